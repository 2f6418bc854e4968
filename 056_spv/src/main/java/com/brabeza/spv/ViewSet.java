package com.brabeza.spv;

import com.brabeza.spv.gui.SPVView;

/**
 * The views of the main window under the name the 056 version's commands use: the view shown on
 * top of the window.
 */
public class ViewSet {

    /** The view shown on top of the window, or null before one is shown. */
    public SPVView getSelectedView() {
        return null == SPVFrame.currentNavInfo ? null : SPVFrame.currentNavInfo.getTopView();
    }
}
