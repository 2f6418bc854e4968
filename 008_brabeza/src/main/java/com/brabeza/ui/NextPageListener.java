package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The second page-step button of the 008 print preview toolbar ({@link NavigationPanel}): shows the next page.
 */
public class NextPageListener implements ActionListener {

    final NavigationPanel panel;
    private PageNavigator navigator = null;

    public NextPageListener(NavigationPanel panel) {
        this.panel = panel;
    }

    /** The same button of the 007 print preview ({@link PageNavigator}). */
    public NextPageListener(PageNavigator navigator) {
        this.panel = null;
        this.navigator = navigator;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (navigator != null) {
            PageNavigator.handleRemoveCurrentPage(navigator);
            return;
        }
        NavigationPanel.accessAddPage(panel);
    }
}
