package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The close button of the 008 print preview toolbar ({@link NavigationPanel}): closes the preview.
 */
public class PasteListener implements ActionListener {

    final NavigationPanel panel;

    public PasteListener(NavigationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        NavigationPanel.accessClearDocument(panel);
    }
}
