package com.brabeza.view;

import com.brabeza.spv.subprojects.SubprojectEventManager;

/**
 * Hands the filter bars to the main program's {@link SubprojectEventManager}, so they refill
 * their lists when a subproject is opened into the file.
 */
public class WindowThemeManager {

    private static final WindowThemeManager instance = new WindowThemeManager();

    private WindowThemeManager() {
    }

    public static WindowThemeManager getInstance() {
        return instance;
    }

    public void register(FindingsObserver bar) {
        SubprojectEventManager.instance().addListener(bar);
    }
}
