/*
 * When fired, the action ends the JVM if AppUtils.checkLicenseState(true, 0, true) returns false.
 * Otherwise it passes the result of a second check, checkLicenseState(false, 2, false), to
 * MainWindow.setLicensed.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ExitAction extends AbstractAction {


    final ToolbarPanel parent;

    ExitAction(ToolbarPanel tp) {
        parent = tp;

    }

    public void actionPerformed(ActionEvent actionevent) {

        if (!AppUtils.checkLicenseState(true, 0, true)) {
            System.exit(0);
        }

        MainWindow.setLicensed(AppUtils.checkLicenseState(false, 2, false));
    }


}
