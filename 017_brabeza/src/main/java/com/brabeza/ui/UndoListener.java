package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the 017 print preview's navigation bar ({@link NavigationBar}): prints the printout, once the setup is valid.
 */
class UndoListener implements ActionListener {

    final NavigationBar bar;

    UndoListener(NavigationBar bar) {
        this.bar = bar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        NavigationBar.applyChangesFor(bar);
    }
}
