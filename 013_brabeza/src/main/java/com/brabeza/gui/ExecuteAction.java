/*
 * Swing action that, when fired, clears the main window's result area first and then calls
 * MainWindow.execute with 3 and null.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ExecuteAction extends AbstractAction 
{
	final MainWindow window;

    ExecuteAction(MainWindow ref, String s, Icon icon)
    {
       super(s, icon);
       window = ref;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
       MainWindow.getResultArea().reset();
       
       MainWindow.execute(3, null);
    }
}
