package com.brabeza.gui;

import java.util.concurrent.Future;

/** A piece of work that can be run and whose result can be awaited ({@link SwingTask}). */
public interface TaskFuture<V> extends Runnable, Future<V> {
    @Override
    void run();
}
