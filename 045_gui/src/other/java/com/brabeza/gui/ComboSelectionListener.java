package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Selects the mode whose ordinal matches the index chosen in a combo box.
 */
class ComboSelectionListener implements ActionListener {
    public void
    actionPerformed(ActionEvent e) {
        int count = ModeSelector.count;
        JComboBox combo = (JComboBox)e.getSource();
        Mode[] modes = Mode.values();
        boolean skipped = false;
        for (Mode m : modes) {
            if (count != 0) {
                skipped = true;
                break;
            }
            if (combo.getSelectedIndex() == m.ordinal()) {
                ModeSelector.select(m);
                break;
            }
        }
        // refresh unless the loop was left early on a non-zero count
        if (!skipped) {
            ModeSelector.refresh();
        }
        if(AppState.countEnabled) {
            count++;
            ModeSelector.count = count;
        }
    }
}
