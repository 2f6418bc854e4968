package com.brabeza.view;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Watches the column filter dialog's window: closing it counts as cancelling the dialog. */
public class DialogHandler extends WindowAdapter {

    private final FilterDialog dialog;
    private boolean closedByWindow;

    public DialogHandler(FilterDialog dialog) {
        this.dialog = dialog;
        dialog.addWindowListener(this);
    }

    @Override
    public void windowOpened(WindowEvent e) {
        closedByWindow = false;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        closedByWindow = true;
        dialog.setVisible(false);
    }
}
