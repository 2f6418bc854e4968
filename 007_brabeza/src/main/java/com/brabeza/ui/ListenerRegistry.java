package com.brabeza.ui;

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

    public void unregister(TaskListener listener) {
        SubprojectEventManager.instance().removeListener(listener);
    }
}
