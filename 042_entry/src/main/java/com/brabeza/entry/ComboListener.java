package com.brabeza.entry;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The unit combo of the export options' general page: the count field shows the count kept for
 * the chosen unit (the first unit has the page count, the other the second page count).
 */
class ComboListener implements ItemListener {

    final ExportOptionsDialog owner;

    ComboListener(ExportOptionsDialog owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent e) {
        if (ItemEvent.SELECTED != e.getStateChange()) {
            return;
        }
        int unit = ((JComboBox) e.getSource()).getSelectedIndex();
        int count = (0 == unit) ? ExportOptionsDialog.getPageValue() : ExportOptionsDialog.getAltPageValue();
        ExportOptionsDialog.getPageField().setText(Integer.toString(count));
    }
}
