/*
 * A Swing action that marks the window's export button as selected, has the menu builder refresh
 * the view menu, and then runs command 11 with a null argument, in that order.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ShortcutAction extends AbstractAction {
        final MainWindow window;

        ShortcutAction(MainWindow window, String text, Icon icon) {
            super(text, icon);
            this.window = window;
        }

        public void actionPerformed(ActionEvent e) {
            window.exportButton.setSelected(true);
            MainWindow.getMenuBuilder().refreshViewMenu();
            MainWindow.runCommand(11, null);
        }
    }
