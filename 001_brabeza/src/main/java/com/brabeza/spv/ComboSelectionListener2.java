package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Combo listener of the preview mode combo of the print preview controls, which sets the
 * preview's mode. (058's options dialog, spv.Navigator, uses portfolio.ComboSelectionListener2.)
 */
class ComboSelectionListener2 implements ActionListener {

    private UpdateController controller;

    ComboSelectionListener2(UpdateController owner) {
        controller = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (controller != null) {
            controller.preview.setMode(controller.modeCombo.getSelectedIndex());
            controller.updateState();
        }
    }
}
