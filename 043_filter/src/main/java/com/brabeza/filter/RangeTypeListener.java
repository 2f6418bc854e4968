package com.brabeza.filter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The page range combo of the options dialog: shows the first page to print when its first entry
 * is chosen, else the last.
 */
class RangeTypeListener implements ItemListener {

    final Navigator owner;

    RangeTypeListener(Navigator owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent e) {
        if (ItemEvent.SELECTED != e.getStateChange()) {
            return;
        }
        int page = (0 == ((JComboBox) e.getSource()).getSelectedIndex())
                ? Navigator.getStartPage() : Navigator.getEndPage();
        Navigator.getRangeField().setText(Integer.toString(page));
    }
}
