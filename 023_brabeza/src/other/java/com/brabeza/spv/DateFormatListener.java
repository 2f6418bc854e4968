package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Fills the date format combo of a preferences dialog again when the date order (radio buttons)
 * or the date separator (combo) changes, so its samples show the new choice.
 */
class DateFormatListener implements ActionListener, ItemListener {

    private MainWindow mainWindow;
    private SettingsDialog settingsDialog;
    private PreferencesDialog preferencesDialog;

    DateFormatListener(MainWindow owner) {
        mainWindow = owner;
    }

    DateFormatListener(SettingsDialog owner) {
        settingsDialog = owner;
    }

    /**
     * The separator the dialog opened with is passed too; the dialog rebuilds its samples from its
     * own controls, so it is not kept.
     */
    DateFormatListener(PreferencesDialog owner, String separator) {
        preferencesDialog = owner;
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
        } else if (settingsDialog != null) {
            SettingsDialog.reloadDateOptions();
        } else if (preferencesDialog != null) {
            PreferencesDialog.refreshDates();
        }
    }
}
