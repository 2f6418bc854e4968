package com.brabeza.viewer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The pages wide or tall choice of the {@link OptionsDialog}'s print settings: the number field
 * next to it shows the number of pages kept for the choice (wide first, tall second).
 */
public class SecondaryComboListener implements ItemListener {

    private final OptionsDialog dialog;

    public SecondaryComboListener(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED)
            return;
        boolean tall = ((JComboBox) e.getSource()).getSelectedIndex() == 1;
        int pages = tall ? OptionsDialog.getSecondaryCount() : OptionsDialog.getPrimaryCount();
        OptionsDialog.getSecondaryField().setText(Integer.toString(pages));
    }
}
