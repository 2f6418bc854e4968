package com.brabeza.filterbar;

import com.brabeza.LocaleConfig;

/**
 * The work session of the filterbar version's window: the document it has open.
 */
public class Workspace {

    private static final Workspace session = new Workspace();

    private Workspace() {
    }

    public static Workspace getSession() {
        return session;
    }

    /** The document open in the window, or null. */
    public LocaleConfig getStore() {
        return AppContext.getConfig();
    }
}
