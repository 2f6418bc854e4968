package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A control of the print preview's {@link PageNavigationBar}: closes the preview. */
public class RemovePageButtonListener implements ActionListener {

    private final PageNavigationBar bar;

    public RemovePageButtonListener(PageNavigationBar bar) {
        this.bar = bar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageNavigationBar.accessShowFirstPage(bar);
    }
}
