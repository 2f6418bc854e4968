package com.brabeza.gui;

/**
 * The menu and tool bar manager of the main window under the name the 001 version's actions give
 * their owner (ClosePanelAction, ConfirmAction2, ExitAction2, ShowItemAction): the gui version's
 * {@link ActionHost} is one.
 */
public abstract class AppController {

    /** The main window's manager. */
    public static AppController current() {
        return SPVFrame.getMenuManager();
    }
}
