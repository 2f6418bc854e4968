package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the 017 print preview's navigation bar ({@link NavigationBar}): closes the preview.
 */
class RedoListener implements ActionListener {

    final NavigationBar bar;

    RedoListener(NavigationBar bar) {
        this.bar = bar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        NavigationBar.flushFor(bar);
    }
}
