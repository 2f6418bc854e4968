package com.brabeza.gui;

import java.awt.Component;

/**
 * The comments of the update entered on the 045 gui version's entry tab: its button shows the
 * comments dialog of the entry tab ({@link InputDialog2}) over the window given.
 */
class StatusLog {

    private StatusLog() {
    }

    /** Shows the comments dialog centred on the owner. */
    static void record(Component owner) {
        InputDialog2.getDialog().setLocationRelativeTo(owner);
        InputDialog2.showDialog();
    }
}
