package com.brabeza.view;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.spv.prf.IntegerCollectionPreference;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.spv.prf.StringPreference;

/**
 * Stored settings the 026 utilities and views read: the main program's {@link Preferences} under
 * the names these call (the owner names of the settings folder, the export folder, the column
 * layout of the task usage grid, the mail server).
 */
public class Settings {

    private static final Settings instance = new Settings();

    private Settings() {
    }

    public static String getLocationRoot() {
        return Preferences.getCompanyName();
    }

    public static String getLocationName() {
        return Preferences.getApplicationName();
    }

    public static Settings getInstance() {
        return instance;
    }

    public static Settings getPreferences() {
        return instance;
    }

    /** The folder of the last export, or null. */
    public String getLastDirectory() {
        return Preferences.lastExportPath().getValue();
    }

    public void setLastDirectory(String directory) {
        Preferences.lastExportPath().setValue(directory);
    }

    /** True while no mail server has been set. */
    public boolean isDefault() {
        return mailServer().isDefaultValue();
    }

    /** The mail server the task updates are sent through. */
    public String getLocation() {
        String server = mailServer().getValue();
        return (server == null) ? "" : server;
    }

    private static StringPreference mailServer() {
        return Preferences.emailSMTPServer();
    }

    public static ColumnLayout columnOrders() {
        return new ColumnLayout(Preferences.taskUsageColumnsDisplayed());
    }

    public static ColumnLayout columnWidths() {
        return new ColumnLayout(Preferences.taskUsageColumnWidths());
    }

    /** One stored list of numbers of a grid's columns (their order or their widths). */
    public static class ColumnLayout {

        private final IntegerCollectionPreference preference;

        ColumnLayout(IntegerCollectionPreference preference) {
            this.preference = preference;
        }

        public List<Integer> load() {
            return preference.getValue();
        }

        public void save(List<Integer> values) {
            preference.setValue(new ArrayList<Integer>(values));
        }
    }
}
