/*
 * Swing action built from name text and an icon; firing it calls AppUtils.exit() whatever the
 * event holds.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ExitAction extends AbstractAction
{
    final ToolbarOwner owner;

    ExitAction(ToolbarOwner owner, String tip, Icon icon)
    {
        super(tip, icon);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        AppUtils.exit();
    }
}
