package com.brabeza.app;

/**
 * The session of the app version's window; its context is the view shown, named by its number.
 */
public class Session {

    private static final Session instance = new Session();

    private Session() {
    }

    public static Session getInstance() {
        return instance;
    }

    public Session getContext() {
        return this;
    }

    /** The number of the view shown, or -1 when none is. */
    public int getId() {
        Object view = MainWindow.currentView;
        return (view instanceof ViewComponent) ? ((ViewComponent) view).getKind() : -1;
    }
}
