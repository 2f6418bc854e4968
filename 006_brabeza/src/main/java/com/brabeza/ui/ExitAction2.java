/*
 * Swing action labelled with the given name; every activation simply calls the static
 * Controller.exit.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ExitAction2 extends AbstractAction {
    ExitAction2(String name) {
        super(name);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Controller.exit();
    }
}
