package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date order choice of the export options: the date samples are shown in the new order.
 */
class DateOrderListener implements ActionListener {

    final ExportOptionsDialog owner;

    DateOrderListener(ExportOptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ExportOptionsDialog.refreshDates();
    }
}
