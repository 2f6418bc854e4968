/*
 * Swing action whose label and icon come from its first two arguments. When fired, it refreshes
 * the view menu and then opens the stored command through MainWindow.openFile, passing the command
 * as both FileEntry arguments.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class OpenCommandAction extends AbstractAction {


    final String command;
    final MainWindow frame;

    OpenCommandAction(MainWindow mainwindow, String s1, Icon icon1, String s2) {
        super(s1, icon1);

        frame = mainwindow;

        command = s2;

    }

    public void actionPerformed(ActionEvent e) {

        MainWindow.getMenuBuilder().refreshViewMenu();

        MainWindow.openFile(0, new FileEntry(command, command));

    }


}
