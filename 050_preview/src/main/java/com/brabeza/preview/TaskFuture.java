/*
 * Merges Runnable and Future, so one object can be executed and then queried for its result.
 */
package com.brabeza.preview;

import java.util.concurrent.Future;

public interface TaskFuture<V> extends Runnable, Future<V> {

   void run();
}
