package com.brabeza.picker;

import com.brabeza.spv.navigation.NavigationInfo;
import com.brabeza.spv.navigation.NavigationLog;

/**
 * The session of the picker version's window; its current place is the view shown (the newest
 * entry of the main program's navigation log), named by its number.
 */
public class Session {

    private static final Session instance = new Session();

    private Session() {
    }

    public static Session getInstance() {
        return instance;
    }

    /** The place the window shows now. */
    public Session getCurrent() {
        return this;
    }

    /** The number of the view shown, or -1 when none is. */
    public int getKey() {
        NavigationInfo current = NavigationLog.getCurrent();
        return (null == current || null == current.getTopView()) ? -1 : current.getTopView().getViewNum();
    }
}
