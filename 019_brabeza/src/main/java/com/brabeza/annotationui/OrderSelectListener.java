package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The order radios of the date format dialog: list the formats again in the order chosen.
 */
class OrderSelectListener implements ActionListener {

    final DateFormatDialog dialog;

    OrderSelectListener(DateFormatDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        DateFormatDialog.refreshOrder();
    }
}
