package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the page setup dialog: applies the settings and shows the preview (or the window) again.
 */
class PreviewListener implements ActionListener {

    final PageSetupDialog dialog;

    PreviewListener(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.callApplyAndRefresh(dialog);
    }
}
