package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A control of the print preview's {@link PageNavigationBar}: goes to the last page. */
public class FastForwardButtonListener implements ActionListener {

    private final PageNavigationBar bar;

    public FastForwardButtonListener(PageNavigationBar bar) {
        this.bar = bar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageNavigationBar.accessRemoveLastPage(bar);
    }
}
