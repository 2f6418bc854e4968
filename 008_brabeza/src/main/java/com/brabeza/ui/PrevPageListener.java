package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The fourth page-step button of the 008 print preview toolbar ({@link NavigationPanel}): shows the last page.
 */
public class PrevPageListener implements ActionListener {

    final NavigationPanel panel;
    private PageNavigator navigator = null;

    public PrevPageListener(NavigationPanel panel) {
        this.panel = panel;
    }

    /** The same button of the 007 print preview ({@link PageNavigator}). */
    public PrevPageListener(PageNavigator navigator) {
        this.panel = null;
        this.navigator = navigator;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (navigator != null) {
            PageNavigator.handleDuplicateCurrentPage(navigator);
            return;
        }
        NavigationPanel.accessGoToLastPage(panel);
    }
}
