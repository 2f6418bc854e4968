package com.brabeza.annotationui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The unit box of the date format dialog's range row: shows the stored count of the unit chosen
 * (the first entry's or the second's) and replaces what was typed.
 */
class RangeModeListener implements ItemListener {

    final DateFormatDialog dialog;

    RangeModeListener(DateFormatDialog dialog) {
        this.dialog = dialog;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        boolean first = ((JComboBox) e.getSource()).getSelectedIndex() == 0;
        DateFormatDialog.getRangeField().setText(
                Integer.toString(first ? DateFormatDialog.getFirstCount() : DateFormatDialog.getSecondCount()));
    }
}
