package com.brabeza.ui;

import com.brabeza.spv.subprojects.SubprojectEventListener;
import com.brabeza.spv.subprojects.SubprojectEventManager;

/**
 * Where the 007 filter bar registers to be told of opened subprojects (their tasks and
 * resources): the main program's SubprojectEventManager.
 */
public class ChangeNotifier {

    private static final ChangeNotifier instance = new ChangeNotifier();

    private ChangeNotifier() {
    }

    public static ChangeNotifier getInstance() {
        return instance;
    }

    public void addListener(SubprojectEventListener listener) {
        SubprojectEventManager.instance().addListener(listener);
    }

    public void removeListener(SubprojectEventListener listener) {
        SubprojectEventManager.instance().removeListener(listener);
    }
}
