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

    /** The column of view buttons of the 017 main frame. */
    public ButtonScrollPane(SPVFrame owner, Box buttons) {
        super(owner, buttons);
    }
}
