/*
 * A Swing action with a name and an icon that deactivates the frame's current page and then ends
 * the JVM with status zero.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ExitAction extends AbstractAction
{
    final ActionHost owner;

    ExitAction(ActionHost host, String name, Icon icon)
    {
        super(name, icon);
        owner = host;
    }

    @Override
    public void actionPerformed(ActionEvent ae)
    {
        // This runs before System.exit so that the page is deactivated while the program is still
        // running.
        SPVFrame.deactivateCurrentPage();
        System.exit(0);
    }
}
