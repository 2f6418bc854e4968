package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the 017 print preview's navigation bar ({@link NavigationBar}): shows the last page.
 */
class LastListener implements ActionListener {

    final NavigationBar bar;

    LastListener(NavigationBar bar) {
        this.bar = bar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        NavigationBar.goToLastFor(bar);
    }
}
