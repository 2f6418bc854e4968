package com.brabeza.dateselect;

import com.brabeza.spv.SPVFrame;

/**
 * The session of the date selection version's window; its current context is the view shown,
 * named by its number.
 */
public class Workspace {

    private static final Workspace instance = new Workspace();

    private Workspace() {
    }

    public static Workspace getInstance() {
        return instance;
    }

    public Workspace getCurrent() {
        return this;
    }

    /** The number of the view shown, or -1 when none is. */
    public int getId() {
        return (null == SPVFrame.currentNavInfo || null == SPVFrame.currentNavInfo.getTopView()) ? -1
                : SPVFrame.currentNavInfo.getTopView().getViewNum();
    }
}
