package com.brabeza.gui;

/**
 * The menus and buttons of the 045 gui version's main window: brings what they enable up to date
 * with the view shown, after the page settings changed.
 */
class MenuOwner {

    private MenuOwner() {
    }

    static void refresh() {
        if (null != SPVFrame.currentView) {
            SPVFrame.updateEnabledState(SPVFrame.currentView.getOwner());
        }
    }
}
