/*
 * Builds a named Swing action with an icon that, when fired, refreshes the main window and then
 * shows its first page.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class CommandAction extends AbstractAction {

    final MainWindow owner;

    CommandAction(MainWindow o, String command, Icon i) {
        super(command, i);
        owner = o;
    }


    public void actionPerformed(ActionEvent e) {
        // Works on the shared MainWindow instance rather than on the stored owner.
        MainWindow.getInstance().refresh();
        MainWindow.showPage(0, null);
    }

}
