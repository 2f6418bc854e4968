package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Takes where the column headings are printed (first page or every page) and shows the preview again. */
class OrientationListener implements ActionListener {

    final PrintSetupPanel owner;

    OrientationListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.printSettings.setOrientation((String) owner.orientationCombo.getSelectedItem());
        if (MainWindow.dialogHolder != null) {
            MainWindow.dialogHolder.update();
        }
    }
}
