package com.brabeza.picker;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The page range combo of the options dialog: the number field beside it shows the page of the
 * entry chosen (the first entry the first page, the second the last page).
 */
class RangeTypeListener implements ItemListener {

    final DateFormatDialog owner;

    RangeTypeListener(DateFormatDialog owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent e) {
        if (ItemEvent.SELECTED != e.getStateChange()) {
            return;
        }
        int index = ((JComboBox) e.getSource()).getSelectedIndex();
        int page = (0 == index) ? DateFormatDialog.getFromPage() : DateFormatDialog.getToPage();
        DateFormatDialog.getFromField().setText(Integer.toString(page));
    }
}
