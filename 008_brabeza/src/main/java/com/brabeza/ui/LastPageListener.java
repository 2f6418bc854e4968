package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The first page-step button of the 008 print preview toolbar ({@link NavigationPanel}): shows the previous page.
 */
public class LastPageListener implements ActionListener {

    final NavigationPanel panel;
    private PageNavigator navigator = null;

    public LastPageListener(NavigationPanel panel) {
        this.panel = panel;
    }

    /** The same button of the 007 print preview ({@link PageNavigator}). */
    public LastPageListener(PageNavigator navigator) {
        this.panel = null;
        this.navigator = navigator;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (navigator != null) {
            PageNavigator.handleGoToLastPage(navigator);
            return;
        }
        NavigationPanel.accessDeletePage(panel);
    }
}
