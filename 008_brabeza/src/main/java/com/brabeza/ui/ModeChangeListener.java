package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * The zoom choice of the 008 print preview toolbar ({@link NavigationPanel}): shows the pages at
 * the chosen zoom.
 */
public class ModeChangeListener implements ActionListener {

    final NavigationPanel panel;

    public ModeChangeListener(NavigationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        NavigationPanel.accessApplyMode(panel, ((JComboBox) e.getSource()).getSelectedIndex());
    }
}
