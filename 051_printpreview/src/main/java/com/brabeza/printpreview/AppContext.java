package com.brabeza.printpreview;

/**
 * The session of the print preview version: the window with the open document.
 */
public class AppContext {

    private static final AppContext instance = new AppContext();

    private AppContext() {
    }

    public static AppContext getInstance() {
        return instance;
    }

    /** The window showing the open document, or null before it is built. */
    public SPVFrame getDocument() {
        return SPVFrame.mainFrame;
    }
}
