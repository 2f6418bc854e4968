/*
 * Wraps the default executor thread factory and prepends a fixed prefix to the name of each thread
 * it creates.
 */
package com.brabeza.ui;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Thread factory which prefixes thread names.
 */
final class PrefixedThreadFactory implements ThreadFactory {

    final ThreadFactory delegate = Executors.defaultThreadFactory();
    /**
     * Set once in the static initializer from the strings table.
     */
    private static final String namePrefix;
    
    @Override
    public Thread newThread(Runnable r) {
        Thread thread = delegate.newThread(r);
        thread.setName(namePrefix + thread.getName());
        return thread;
    }

    
    private static final String[] strings = {
        (""),

    };
    static {
        namePrefix = (strings[0]);
    }

}
