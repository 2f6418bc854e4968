package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A control of the print preview's {@link PageNavigationBar}: goes back one page. */
public class PreviousButtonListener implements ActionListener {

    private final PageNavigationBar bar;

    public PreviousButtonListener(PageNavigationBar bar) {
        this.bar = bar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageNavigationBar.accessInsertPage(bar);
    }
}
