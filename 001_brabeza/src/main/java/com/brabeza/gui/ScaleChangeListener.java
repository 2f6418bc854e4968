package com.brabeza.gui;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Takes the scale of the print settings' slider once it is released, and shows the preview again.
 */
class ScaleChangeListener implements ChangeListener {

    final SettingsPanel owner;

    ScaleChangeListener(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        if (!((JSlider) e.getSource()).getValueIsAdjusting()) {
            SettingsPanel.dispatchApplyScale(owner);
        }
    }
}
