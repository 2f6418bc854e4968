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
    private String storedSeparator;

    DateFormatListener(MainWindow owner) {
        mainWindow = owner;
    }

    /** The date order radios of 056's settings dialog. */
    DateFormatListener(SettingsDialog owner) {
        settingsDialog = owner;
    }

    /**
     * The separator combo of 055's preferences dialog: the samples are made with the separator
     * chosen, then the stored separator is put back.
     */
    DateFormatListener(PreferencesDialog owner, String storedSeparator) {
        preferencesDialog = owner;
        this.storedSeparator = storedSeparator;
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

            String key = PreferencesDialog.getSeparatorKey();
            SettingStore.putSetting(key, (String) PreferencesDialog.getTargetCombo().getSelectedItem());
            PreferencesDialog.refreshDates();
            SettingStore.putSetting(key, storedSeparator);
        }

    }
}
