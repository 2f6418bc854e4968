package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A control of the print preview's {@link PageNavigationBar}: shows the pages in the mode chosen. */
public class ViewModeComboListener implements ActionListener {

    private final PageNavigationBar bar;

    public ViewModeComboListener(PageNavigationBar bar) {
        this.bar = bar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageNavigationBar.accessSelectPage(bar, bar.viewModeCombo.getSelectedIndex());
    }
}
