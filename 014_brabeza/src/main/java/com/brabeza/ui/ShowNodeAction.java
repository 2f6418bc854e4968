/*
 * A Swing action that takes its name and icon from the caller and, when fired, passes
 * Documents.current() to MainFrame.open.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ShowNodeAction extends AbstractAction
{

    ShowNodeAction(
        final OptionsPanel op, 
        final String name, 
        final Icon icon)
    {
        super(name, icon);
        this.op = op;
    }

    public void actionPerformed(final ActionEvent e)
    {
        MainFrame.open(Documents.current());
    }

    final OptionsPanel op;


}
