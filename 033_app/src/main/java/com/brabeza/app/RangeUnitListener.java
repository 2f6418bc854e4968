package com.brabeza.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The range unit choice of the export options: the count field shows the count kept for the
 * chosen unit (the first unit has the start count, the other the end count).
 */
class RangeUnitListener implements ItemListener {

    final ExportOptionsDialog owner;

    RangeUnitListener(ExportOptionsDialog owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent e) {
        if (ItemEvent.SELECTED != e.getStateChange()) {
            return;
        }
        int unit = ((JComboBox) e.getSource()).getSelectedIndex();
        int count = (0 == unit) ? ExportOptionsDialog.getSequenceStart() : ExportOptionsDialog.getSequenceEnd();
        ExportOptionsDialog.getRangeField().setText(Integer.toString(count));
    }
}
