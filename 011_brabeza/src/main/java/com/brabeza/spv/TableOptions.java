package com.brabeza.spv;

/**
 * The options of the resource usage table of the 011 main frame: whether it follows the
 * selection of the view above it (it lists all resources) or lists only the resources it is
 * given.
 */
public class TableOptions {

    private boolean followSelection = true;

    public void setFollowSelection(boolean follow) {
        followSelection = follow;
    }
}
