package com.brabeza.datepicker;

import com.brabeza.spv.SPVFrame;

/**
 * The workspace of the datepicker version's window: the project view it shows, named by the
 * view's number.
 */
public class Workspace {

    private static final Workspace current = new Workspace();

    private Workspace() {
    }

    public static Workspace getCurrent() {
        return current;
    }

    /** The view shown in the workspace. */
    public Workspace getProject() {
        return this;
    }

    /** The number of the view shown, or -1 when none is. */
    public int getId() {
        if (null == SPVFrame.currentNavInfo || null == SPVFrame.currentNavInfo.getTopView()) {
            return -1;
        }
        return SPVFrame.currentNavInfo.getTopView().getViewNum();
    }
}
