package com.brabeza.entry;

import com.brabeza.spv.SPVFrame;

/**
 * The search shortcut of the entry window: puts the focus in the search field of the window's
 * menu bar.
 */
public class ActionHandler {

    private ActionHandler() {
    }

    public static void perform() {
        if (null != SPVFrame.getFrameMenu() && null != SPVFrame.getFrameMenu().fieldSearch) {
            SPVFrame.getFrameMenu().fieldSearch.requestFocusInWindow();
        }
    }
}
