package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The print button of the 008 print preview toolbar ({@link NavigationPanel}): checks the page settings, closes the preview and prints.
 */
public class CopyListener implements ActionListener {

    final NavigationPanel panel;

    public CopyListener(NavigationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        NavigationPanel.accessConfirmClear(panel);
    }
}
