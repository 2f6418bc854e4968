package com.brabeza.chart;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Watches the chart version's value dialog window: closing it counts as cancelling the dialog.
 */
public class DialogHandler extends WindowAdapter {

    private final ValueSelectDialog dialog;

    DialogHandler(ValueSelectDialog dialog) {
        this.dialog = dialog;
        dialog.addWindowListener(this);
    }

    @Override
    public void windowClosing(WindowEvent e) {
        ValueSelectDialog.result = 2;
        dialog.setVisible(false);
    }
}
