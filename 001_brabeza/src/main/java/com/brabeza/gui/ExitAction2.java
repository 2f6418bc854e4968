/*
 * A Swing action that stops the process when the first Utilities.checkLicense call returns false,
 * and otherwise passes a second call's result to SPVFrame.setCompactMode.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ExitAction2 extends AbstractAction
{
    final AppController owner;

    ExitAction2(AppController sc)
    {
        super();
        owner = sc;
    }

    public void actionPerformed(ActionEvent ev)
    {
        if (!Utilities.checkLicense(true, 0, true, null))
        {
            System.exit(0);
        }
        // Reached only when the first check returned true.
        boolean allowExit = Utilities.checkLicense(false,
            2, false, null);
        SPVFrame.setCompactMode(allowExit);
    }
}
