package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The 007 print setup's choice of where the headers are printed, stored with the settings; the
 * preview is drawn again.
 */
class TrayListener implements ActionListener {

    final PrintSetupPanel owner;

    TrayListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object item = owner.trayCombo.getSelectedItem();
        owner.settings.setPaperTray(item == null ? null : item.toString());
        if (MainWindow.sessionInfo != null) {
            MainWindow.sessionInfo.update();
        }
    }
}
