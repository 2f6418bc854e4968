/*
 * Swing action that resets MainWindow's active view with argument 0 when that view implements
 * Resettable, and otherwise does nothing.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ResetAction extends AbstractAction {

    ResetAction(Actions a) {
        super();
    }

    public void actionPerformed(ActionEvent e) {
            if (MainWindow.activeView instanceof Resettable) {
                ((Resettable) MainWindow.activeView).reset(0);
            }
        }
    }
