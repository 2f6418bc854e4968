package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The 011 page settings panel's second display option, stored with the settings under the name the
 * panel reads it by; the preview is drawn again.
 */
class SettingToggleListener2 implements ActionListener {

    final PageSetupPanel panel;

    SettingToggleListener2(PageSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.settings.setCollate(panel.collateBox.isSelected());
        if (BaseFrame.mainFrame != null) {
            BaseFrame.mainFrame.updateView();
        }
    }
}
