package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A control of the print preview's {@link PageNavigationBar}: goes on one page. */
public class NextButtonListener implements ActionListener {

    private final PageNavigationBar bar;

    public NextButtonListener(PageNavigationBar bar) {
        this.bar = bar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageNavigationBar.accessClearAll(bar);
    }
}
