package com.brabeza.view;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Applies the scale of the print setup panel's slider once it is released. */
class ScaleChangeListener implements ChangeListener {

    final PrintSetupPanel owner;

    ScaleChangeListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        if (!((JSlider) e.getSource()).getValueIsAdjusting()) {
            PrintSetupPanel.invokeApplyScale(owner);
        }
    }
}
