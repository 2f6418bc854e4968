package com.brabeza.gui;

/**
 * The views of the 045 gui version's main window: the one shown is the current entry of the view
 * history ({@link ViewRegistry}).
 */
class Workspace {

    private static final Workspace instance = new Workspace();

    private Workspace() {
    }

    static Workspace getInstance() {
        return instance;
    }

    /** The entry of the view shown, or null before one is shown. */
    CacheKey getCurrentView() {
        return ViewRegistry.current();
    }
}
