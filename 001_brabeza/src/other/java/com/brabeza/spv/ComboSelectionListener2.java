package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Combo listener of two panels: the preview mode combo of the print preview controls, which sets
 * the preview's mode, and the date separator combo of the options dialog, which fills the format
 * samples with the chosen separator and then restores the saved one.
 */
class ComboSelectionListener2 implements ActionListener, ItemListener {

    private UpdateController controller;
    private Navigator navigator;
    /** The separator saved in the settings when the dialog opened. */
    private String savedSeparator;

    ComboSelectionListener2(UpdateController owner) {
        controller = owner;
    }

    ComboSelectionListener2(Navigator owner, String savedSeparator) {
        navigator = owner;
        this.savedSeparator = savedSeparator;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (controller != null) {
            controller.preview.setMode(controller.modeCombo.getSelectedIndex());
            controller.updateState();
        }
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (navigator != null) {
            String separator = (String) Navigator.getSeparatorCombo().getSelectedItem();
            AppSettings.separatorSetting().setValue(separator);
            Navigator.refreshFormats();
            AppSettings.separatorSetting().setValue(savedSeparator);
        }
    }
}
