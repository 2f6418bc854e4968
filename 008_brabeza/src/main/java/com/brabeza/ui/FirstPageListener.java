package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The third page-step button of the 008 print preview toolbar ({@link NavigationPanel}): shows the first page.
 */
public class FirstPageListener implements ActionListener {

    final NavigationPanel panel;
    private PageNavigator navigator = null;

    public FirstPageListener(NavigationPanel panel) {
        this.panel = panel;
    }

    /** The same button of the 007 print preview ({@link PageNavigator}). */
    public FirstPageListener(PageNavigator navigator) {
        this.panel = null;
        this.navigator = navigator;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (navigator != null) {
            navigator.selectPage(0);
            return;
        }
        panel.goToPage(0);
    }
}
