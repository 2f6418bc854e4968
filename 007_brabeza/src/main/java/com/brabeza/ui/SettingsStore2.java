package com.brabeza.ui;

import com.brabeza.spv.prf.BooleanPreference;
import com.brabeza.spv.prf.DoublePreference;
import com.brabeza.spv.prf.IntegerCollectionPreference;
import com.brabeza.spv.prf.IntegerPreference;
import com.brabeza.spv.prf.StringPreference;
import com.brabeza.spv.prf.Preferences;

/**
 * The stored window settings of the 007 main window, under the names that version uses: the
 * main program's {@link Preferences}, plus the one setting it adds (keep the outline level when
 * a table is shown again).
 */
public class SettingsStore2 {

    private static BooleanPreference keepLevel;
    private static final RecentFiles recentFiles = new RecentFiles();

    /** The recently opened files, as the main program stores them (four at most). */
    public static class RecentFiles {

        /** Puts the file first and stores the list. */
        public void add(String path) {
            com.brabeza.spv.MRUCache.putFile(path);
            Object[] files = com.brabeza.spv.MRUCache.getFiles();
            for (int i = 0; i < files.length; i++) {
                Preferences.mrus(i).setValue(files[i] == null ? null : files[i].toString());
            }
        }

        /** Stores the list as it stands. */
        public void save() {
            Object[] files = com.brabeza.spv.MRUCache.getFiles();
            for (int i = 0; i < files.length; i++) {
                Preferences.mrus(i).setValue(files[i] == null ? null : files[i].toString());
            }
        }
    }

    public static RecentFiles recentFiles() {
        return recentFiles;
    }

    public static DoublePreference windowWidth() {
        return Preferences.frameSizeWidth();
    }

    public static DoublePreference windowHeight() {
        return Preferences.frameSizeHeight();
    }

    public static DoublePreference windowX() {
        return Preferences.frameLocationX();
    }

    public static DoublePreference windowY() {
        return Preferences.frameLocationY();
    }

    public static IntegerPreference dividerLocation() {
        return Preferences.splitterLocation();
    }

    public static IntegerPreference lastView() {
        return Preferences.lastView();
    }

    /** Whether a table shown again keeps the outline level it had. */
    public static synchronized BooleanPreference keepLevel() {
        if (keepLevel == null) {
            keepLevel = new BooleanPreference(Preferences.getModel(), "KeepLevel", false);
        }
        return keepLevel;
    }

    /** A stored whole number, under the names the 007 tables read it by. */
    public static class IntSetting {

        private final IntegerPreference preference;

        IntSetting(IntegerPreference preference) {
            this.preference = preference;
        }

        public int getIntValue() {
            return preference.getValue();
        }

    }

    /** A stored switch, under the names the 007 tables read it by. */
    public static class FlagSetting {

        private final BooleanPreference preference;

        FlagSetting(BooleanPreference preference) {
            this.preference = preference;
        }

        public boolean getBooleanValue() {
            return preference.getValue();
        }

        public void setBooleanValue(boolean value) {
            preference.setValue(value);
        }
    }

    /** A stored list of whole numbers (column IDs or widths). */
    public static class ListSetting {

        private final IntegerCollectionPreference preference;

        ListSetting(IntegerCollectionPreference preference) {
            this.preference = preference;
        }

        public java.util.ArrayList getList() {
            return new java.util.ArrayList<Integer>(preference.getValue());
        }

        @SuppressWarnings("unchecked")
        public void setList(java.util.ArrayList list) {
            preference.setValue(new java.util.ArrayList<Integer>(list));
        }
    }

    /** A stored text (a date pattern, an address). */
    public static class TextSetting {

        private final StringPreference preference;

        TextSetting(StringPreference preference) {
            this.preference = preference;
        }

        public String getValue() {
            return preference.getValue();
        }

        public String getPattern() {
            return getValue();
        }

        public boolean isUnset() {
            return preference.isEmpty() || preference.getValue() == null;
        }

        public void setValue(String value) {
            preference.setValue(value);
        }
    }

    /** Where the divider between the table and the chart stands. */
    public static IntSetting getDividerSetting() {
        return new IntSetting(Preferences.splitterLocation());
    }

    /** Whether the tables show the columns of the file's own view (then their layout is not stored). */
    public static FlagSetting getColumnResetFlag() {
        return new FlagSetting(Preferences.displayMSProjectView());
    }

    /** The columns the task table shows, in order. */
    public static ListSetting getColumnOrderSetting() {
        return new ListSetting(Preferences.ganttColumnsDisplayed());
    }

    /** The widths of the columns the task table shows. */
    public static ListSetting getColumnWidthSetting() {
        return new ListSetting(Preferences.ganttColumnWidths());
    }

    /** The date pattern the tables show and export dates with. */
    public static TextSetting getDateFormatSetting() {
        return new TextSetting(Preferences.dateFormat());
    }

    /** The sender's e-mail address the task update form sends with. */
    public static TextSetting getInstance() {
        return new TextSetting(Preferences.emailFromEmail());
    }
}
