package com.brabeza.viewer;

/**
 * The listeners of the subproject events ({@link EventHub}), as the filter bar registers with it.
 */
public class ListenerRegistry {

    private ListenerRegistry() {
    }

    public static EventHub getInstance() {
        return EventHub.instance();
    }
}
