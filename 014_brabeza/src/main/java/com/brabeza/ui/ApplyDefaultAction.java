/*
 * A Swing action that takes its name and icon from the caller and, when fired, asks
 * MainFrame.handler to apply itself to MainFrame.instance.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ApplyDefaultAction extends AbstractAction
{

    ApplyDefaultAction(
        final OptionsPanel op, 
        final String name, 
        final Icon icon)
    {
        super(name, icon);
        this.op = op;
    }

    public void actionPerformed(final ActionEvent e)
    {
        MainFrame.handler.apply(MainFrame.instance);
    }

    final OptionsPanel op;


}
