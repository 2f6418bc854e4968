package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A control of the print preview's {@link PageNavigationBar}: goes to the first page. */
public class FastBackButtonListener implements ActionListener {

    private final PageNavigationBar bar;

    public FastBackButtonListener(PageNavigationBar bar) {
        this.bar = bar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        bar.setCurrentPage(0);
    }
}
