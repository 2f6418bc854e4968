package com.brabeza.desktop;

/**
 * The context of the desktop window's classes: the session of its open project.
 */
public class AppContext {

    private static final AppContext instance = new AppContext();

    private AppContext() {
    }

    public static AppContext get() {
        return instance;
    }

    public Session session() {
        return AppState.getSession();
    }
}
