package com.brabeza.ui;

import javax.swing.Box;

/**
 * The scroll pane of the main window's column of view buttons: the main program's
 * spv.ButtonScrollPane.
 */
public class ButtonScrollPane extends com.brabeza.spv.ButtonScrollPane {

    public ButtonScrollPane(MainFrame owner, Box buttons) {
        super(owner, buttons);
    }
}
