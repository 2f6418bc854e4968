/*
 * Fills the options dialog's count field with the stored count that matches a newly selected fit
 * unit.
 */
package com.brabeza.view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/** Shows the stored pages-wide or pages-tall count when the options dialog's fit unit changes. */
class UnitChangeListener implements ItemListener {

    final OptionsDialog owner;

    UnitChangeListener(OptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // A change also fires a DESELECTED event for the old entry; returning on it writes the
        // field only once per change.
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        int index = ((JComboBox) e.getSource()).getSelectedIndex();
        int count = index == 0 ? OptionsDialog.getFirstCount() : OptionsDialog.getSecondCount();
        OptionsDialog.getCountField().setText(Integer.toString(count));
    }
}
