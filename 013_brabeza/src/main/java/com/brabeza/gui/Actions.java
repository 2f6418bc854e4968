package com.brabeza.gui;

/**
 * The menus and actions of the 013 gui version's main window: the gui version's menu bar owner
 * ({@link ActionHost}) under that version's name.
 */
public class Actions extends ActionHost {

    /** Gives the zoom items the texts of the time-scaled views. */
    public static void trigger() {
        reset();
    }
}
