/*
 * A Swing action that, when fired, closes the current item in MainWindow and opens the item named
 * at construction. It then adds that item to the recent list and saves the list straight away.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class OpenItemAction extends AbstractAction {
        final String itemName;
        final ActionHost owner;

        OpenItemAction(ActionHost owner, String text, Icon icon,String s) {
            super(text, icon);
            this.owner = owner;
            this.itemName = s;
        }

        public void actionPerformed(ActionEvent e) {
            MainWindow.closeCurrent();
            MainWindow.open(itemName);
            MainWindow.recentItems.add(itemName);
            MainWindow.recentItems.save();
        }
    }
