package com.brabeza.desktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The OK button of the page setup dialog (039) or the print setup dialog (021): applies the
 * settings and closes the dialog.
 */
class OkButtonListener implements ActionListener {

    final PageSetupDialog pageSetup;
    final PrintSetupDialog printSetup;

    OkButtonListener(PageSetupDialog owner) {
        pageSetup = owner;
        printSetup = null;
    }

    OkButtonListener(PrintSetupDialog owner) {
        pageSetup = null;
        printSetup = owner;
    }

    public void actionPerformed(ActionEvent event) {
        if (null != pageSetup) {
            PageSetupDialog.triggerApply(pageSetup);
        } else {
            PrintSetupDialog.apply(printSetup);
        }
    }
}
