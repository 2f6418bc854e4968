package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Applies the fit-to-pages size again when its unit (pages wide or tall) changes. */
class FitUnitsListener implements ActionListener {

    final PrintSetupPanel owner;

    FitUnitsListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintSetupPanel.invokeApplyFitToPage(owner);
    }
}
