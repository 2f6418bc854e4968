/*
 * Menu or toolbar action that runs MainWindow.shutdown and then ends the JVM with status 0.
 */
package com.brabeza.filter;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ExitAction extends AbstractAction {
    final MainWindow window;

    ExitAction(MainWindow mainWindow, String msg, Icon icon) {
        super(msg, icon);
        this.window = mainWindow;
    }

    public void actionPerformed(ActionEvent evt) {
        MainWindow.shutdown();
        // Runs only after shutdown returns, so shutdown's work finishes before the process ends.
        System.exit(0);

    }
}
