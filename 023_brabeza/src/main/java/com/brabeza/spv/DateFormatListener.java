package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Fills the date format combo of a preferences dialog again when the date order (radio buttons)
 * or the date separator (combo) changes, so its samples show the new choice.
 * (055's PreferencesDialog and 056's SettingsDialog add their constructors when they are built.)
 */
class DateFormatListener implements ActionListener, ItemListener {

    private MainWindow mainWindow;

    DateFormatListener(MainWindow owner) {
        mainWindow = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        refresh();
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            refresh();
        }
    }

    private void refresh() {
        if (mainWindow != null) {
            MainWindow.refreshDates();
        }
    }
}
