package com.brabeza.ui;

import com.brabeza.spv.subprojects.SubprojectEventListener;
import com.brabeza.spv.subprojects.SubprojectEventManager;

/**
 * Where the ui versions' task models and filter bars register to be told of opened subprojects:
 * the main program's SubprojectEventManager.
 */
public class ListenerRegistry {

    private static final ListenerRegistry instance = new ListenerRegistry();

    private ListenerRegistry() {
    }

    public static ListenerRegistry getInstance() {
        return instance;
    }

    public void register(TaskListener listener) {
        SubprojectEventManager.instance().addListener(listener);
    }

    /** Registers a listener of another version (011's filter bar) under the main program's name. */
    public void register(SubprojectEventListener listener) {
        SubprojectEventManager.instance().addListener(listener);
    }

    public void unregister(TaskListener listener) {
        SubprojectEventManager.instance().removeListener(listener);
    }
}
