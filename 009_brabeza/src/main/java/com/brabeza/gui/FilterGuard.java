package com.brabeza.gui;

/**
 * Keeps a filter from being applied while the main window moves through its view history (the
 * history then restores the filters itself).
 */
public class FilterGuard {

    private FilterGuard() {
    }

    /** True while the main window is switching views. */
    public static boolean isActive() {
        return ViewRegistry.isSwitching();
    }
}
