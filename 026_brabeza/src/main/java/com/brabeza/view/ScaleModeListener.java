package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Applies the scale or the fit-to-pages size, whichever radio button is selected. */
class ScaleModeListener implements ActionListener {

    final PrintSetupPanel owner;

    ScaleModeListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (owner.scaleRadio.isSelected()) {
            PrintSetupPanel.invokeApplyScale(owner);
        } else {
            PrintSetupPanel.invokeApplyFitToPage(owner);
        }
    }
}
