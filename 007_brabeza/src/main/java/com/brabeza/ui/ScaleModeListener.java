package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The choice between scaling by the slider and fitting to the size field in the 007 print setup.
 */
class ScaleModeListener implements ActionListener {

    final PrintSetupPanel owner;

    ScaleModeListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (owner.percentScaleRadio.isSelected()) {
            PrintSetupPanel.invokeApplyScale(owner);
        } else {
            PrintSetupPanel.invokeApplySizeField(owner);
        }
    }
}
