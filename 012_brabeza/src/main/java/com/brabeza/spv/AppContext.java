package com.brabeza.spv;

/**
 * The session of the 012 version's spv classes: its owner is the project open in the window,
 * where the filter bar's changes come from.
 */
public class AppContext {

    /** The session of the window. */
    public static class Session {

        /** The project open in the window, or null. */
        public Object getOwner() {
            return SPVFrame.getSteeljFile();
        }
    }

    private static final AppContext instance = new AppContext();

    private final Session session = new Session();

    private AppContext() {
    }

    public static AppContext getInstance() {
        return instance;
    }

    public Session getSession() {
        return session;
    }
}
