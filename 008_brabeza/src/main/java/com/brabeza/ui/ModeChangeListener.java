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
    /** The 017 print preview's navigation bar, when the combo stands in that one. */
    final NavigationBar bar;

    public ModeChangeListener(NavigationPanel panel) {
        this.panel = panel;
        this.bar = null;
    }

    public ModeChangeListener(NavigationBar bar) {
        this.panel = null;
        this.bar = bar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (bar != null) {
            NavigationBar.selectPageFor(bar, ((JComboBox) e.getSource()).getSelectedIndex());
            return;
        }
        NavigationPanel.accessApplyMode(panel, ((JComboBox) e.getSource()).getSelectedIndex());
    }
}
