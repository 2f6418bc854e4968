package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A control of the print preview's {@link PageNavigationBar}: prints the pages. */
public class AddPageButtonListener implements ActionListener {

    private final PageNavigationBar bar;

    public AddPageButtonListener(PageNavigationBar bar) {
        this.bar = bar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageNavigationBar.accessRefreshIfEnabled(bar);
    }
}
