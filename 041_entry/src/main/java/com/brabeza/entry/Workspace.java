package com.brabeza.entry;

import com.brabeza.spv.SPVFrame;

/**
 * The workspace of the entry version's window: the view it shows, named by the view's number.
 */
public class Workspace {

    private static final Workspace instance = new Workspace();

    private Workspace() {
    }

    public static Workspace getInstance() {
        return instance;
    }

    /** The view shown. */
    public Workspace getCurrentView() {
        return this;
    }

    /** The number of the view shown, or -1 when none is. */
    public int getKey() {
        if (null == SPVFrame.currentNavInfo || null == SPVFrame.currentNavInfo.getTopView()) {
            return -1;
        }
        return SPVFrame.currentNavInfo.getTopView().getViewNum();
    }
}
