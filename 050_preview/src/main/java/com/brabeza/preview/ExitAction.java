/*
 * Exits the process with status 0 when the first install check fails; otherwise it passes the
 * result of a second check to MainWindow.
 */
package com.brabeza.preview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ExitAction extends AbstractAction
{
    final AppFrame owner;

    ExitAction(final AppFrame owner)
    {
        super();
        this.owner = owner;
    }

    public void actionPerformed(final ActionEvent actionevent)
    {
        if (!AppUi.isValidInstall(true, 0, true))
            System.exit(0);
        MainWindow.setValidInstall(AppUi.isValidInstall(false, 2, false));
    }
}
