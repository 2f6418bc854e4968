package com.brabeza.view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Takes the paper size chosen in the print setup panel's paper list. */
class PaperSizeSelectionListener implements ItemListener {

    final PrintSetupPanel owner;

    PaperSizeSelectionListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            PrintSetupPanel.invokeSelectPaperSize(owner, (String) e.getItem());
        }
    }
}
