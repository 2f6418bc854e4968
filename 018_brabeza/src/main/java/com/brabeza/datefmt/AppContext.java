package com.brabeza.datefmt;

import com.brabeza.FilterProvider;

/**
 * The context of the datefmt version's window: the document it shows, which its filter bar names
 * as the source of its changes.
 */
public class AppContext {

    /** The document the window shows. */
    public static class Current {

        /** The path of the open project, or "" when none is open. */
        public String getId() {
            FilterProvider provider = SPVFrame.getProvider();
            String path = (null == provider) ? null : provider.getProjectFilePath();
            return (null == path) ? "" : path;
        }
    }

    private static final AppContext instance = new AppContext();

    private final Current current = new Current();

    private AppContext() {
    }

    public static AppContext getInstance() {
        return instance;
    }

    public Current getCurrent() {
        return current;
    }
}
