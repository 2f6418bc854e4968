package com.brabeza.gui;

/**
 * The views of the 013 gui version's main window: the one shown is the current entry of the view
 * history ({@link ViewRegistry}).
 */
class Session {

    private static final Session instance = new Session();

    private Session() {
    }

    static Session getInstance() {
        return instance;
    }

    /** The entry of the view shown, or null before one is shown. */
    CacheKey getCurrent() {
        return ViewRegistry.current();
    }
}
