/*
 * Action with only a display name that calls Controller.refresh whenever it is fired.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RefreshAction3 extends AbstractAction {
    RefreshAction3(String s) {
        super(s);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Controller.refresh();
    }
}
