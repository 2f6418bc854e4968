package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The 011 page settings panel's first display option (print the table only), stored with the
 * settings; the preview is drawn again.
 */
class SettingToggleListener implements ActionListener {

    final PageSetupPanel panel;

    SettingToggleListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.settings.setDuplex(panel.duplexBox.isSelected());
        if (BaseFrame.mainFrame != null) {
            BaseFrame.mainFrame.updateView();
        }
    }
}
