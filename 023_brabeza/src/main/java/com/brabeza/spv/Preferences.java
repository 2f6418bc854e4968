package com.brabeza.spv;

import java.util.function.Consumer;
import java.util.function.Supplier;

import com.brabeza.spv.prf.BooleanPreference;
import com.brabeza.spv.prf.IntegerPreference;
import com.brabeza.spv.prf.Preference;
import com.brabeza.spv.prf.StringPreference;

/**
 * The settings of the 023 version's preferences dialog (spv.MainWindow), kept in the main
 * program's preferences (spv.prf.Preferences) under the names that dialog uses, page by page:
 * printing, the Gantt chart, the dates and the mail account.
 */
public class Preferences {

    /** One setting: its value, its default, and whether it still has the default. */
    public static final class Setting<T> {

        private final Preference preference;
        private final Supplier<T> reader;
        private final Consumer<T> writer;
        private final Supplier<T> defaultReader;

        Setting(Preference preference, Supplier<T> reader, Consumer<T> writer, Supplier<T> defaultReader) {
            this.preference = preference;
            this.reader = reader;
            this.writer = writer;
            this.defaultReader = defaultReader;
        }

        public T getValue() {
            return reader.get();
        }

        public void setValue(T value) {
            writer.accept(value);
        }

        public T getDefaultValue() {
            return defaultReader.get();
        }

        /** Puts the default value back. */
        public void reset() {
            preference.resetToDefaultValue();
        }

        /** Whether the setting still has its default value. */
        public boolean isUnset() {
            return preference.isDefaultValue();
        }

        /** The same under the name of the 056 version's settings dialog. */
        public boolean isDefault() {
            return preference.isDefaultValue();
        }

        /** The value as it is stored (the 056 version's name of getValue). */
        public T getSavedValue() {
            return reader.get();
        }
    }

    /** The folder the file choosers open in. */
    public static final class ChooserSettings {

        public String getLastDirectory() {
            load();
            return com.brabeza.spv.prf.Preferences.lastExportPath().getValue();
        }

        public void setLastDirectory(String path) {
            load();
            com.brabeza.spv.prf.Preferences.lastExportPath().setValue(path);
        }

        /** The same under the name of the 056 version's SpvHelper. */
        public void setLastPath(String path) {
            setLastDirectory(path);
        }

    }

    private static final ChooserSettings chooserSettings = new ChooserSettings();

    private Preferences() {
    }

    /** Reads the main program's preferences from their file the first time they are needed. */
    private static void load() {
        if (null == com.brabeza.spv.prf.Preferences.getModel()) {
            com.brabeza.spv.prf.Preferences.initialize();
        }
    }

    private static Setting<String> text(StringPreference preference) {
        return new Setting<String>(preference, preference::getValue, preference::setValue,
                preference::getDefaultValue);
    }

    private static Setting<Integer> number(IntegerPreference preference) {
        return new Setting<Integer>(preference, preference::getValue, preference::setValue,
                preference::getDefaultValue);
    }

    private static Setting<Boolean> flag(BooleanPreference preference) {
        return new Setting<Boolean>(preference, preference::getValue, preference::setValue,
                preference::getDefaultValue);
    }

    public static String getVendor() {
        load();
        return com.brabeza.spv.prf.Preferences.getCompanyName();
    }

    public static String getAppName() {
        load();
        return com.brabeza.spv.prf.Preferences.getApplicationName();
    }

    /**
     * The stored value of the named setting (the 005 version's page setup window, CacheManager,
     * reads its settings by name), "" when it has none.
     */
    public static String getSetting(String name) {
        load();
        return com.brabeza.spv.prf.Preferences.getModel().getValue(name, "");
    }

    /** Stores the value of the named setting. */
    public static void setSetting(String name, String value) {
        load();
        com.brabeza.spv.prf.Preferences.getModel().setValue(name, value, "");
    }

    public static ChooserSettings getChooserSettings() {
        return chooserSettings;
    }

    /** Printing: fit to pages or scale (the action command of the chosen radio). */
    public static Setting<String> modeSetting() {
        load();
        return text(com.brabeza.spv.prf.Preferences.printFitToPagesOrScale());
    }

    /** Printing: the scale in percent. */
    public static Setting<Integer> limitSetting() {
        load();
        return number(com.brabeza.spv.prf.Preferences.printPercentNormal());
    }

    /** Printing: the pages wide. */
    public static Setting<Integer> primaryLimitSetting() {
        load();
        return number(com.brabeza.spv.prf.Preferences.printPagesWide());
    }

    /** Printing: the pages tall. */
    public static Setting<Integer> secondaryLimitSetting() {
        load();
        return number(com.brabeza.spv.prf.Preferences.printPagesTall());
    }

    /** Printing: the headers printed. */
    public static Setting<String> styleSetting() {
        load();
        return text(com.brabeza.spv.prf.Preferences.printHeaders());
    }

    /** Printing: whether page numbers are printed. */
    public static Setting<Boolean> flagSetting() {
        load();
        return flag(com.brabeza.spv.prf.Preferences.printPageNumbers());
    }

    /** Printing: whether only the table is printed. */
    public static Setting<Boolean> trackSetting() {
        load();
        return flag(com.brabeza.spv.prf.Preferences.printTableOnly());
    }

    /** Gantt chart: the text right of the bars. */
    public static Setting<String> styleKeySetting() {
        load();
        return text(com.brabeza.spv.prf.Preferences.ganttDisplayToRight());
    }

    /** Gantt chart: whether the MS Project view is shown. */
    public static Setting<Boolean> lockStylesSetting() {
        load();
        return flag(com.brabeza.spv.prf.Preferences.displayMSProjectView());
    }

    /** Gantt chart: whether the links are drawn. */
    public static Setting<Boolean> secondarySetting() {
        load();
        return flag(com.brabeza.spv.prf.Preferences.ganttDrawLinks());
    }

    /** Dates: the date pattern. */
    public static Setting<String> dateSetting() {
        load();
        return text(com.brabeza.spv.prf.Preferences.dateFormat());
    }

    /** Dates: the separator of the date fields. */
    public static Setting<String> dateSeparatorSetting() {
        load();
        return text(com.brabeza.spv.prf.Preferences.dateFormatSeparator());
    }

    /** Dates: the field that comes first (DAYS, MONTHS or YEAR). */
    public static Setting<String> dateFormatKeySetting() {
        load();
        return text(com.brabeza.spv.prf.Preferences.dateFormatFirstElement());
    }

    /** Dates: whether the schedule file's date format is used. */
    public static Setting<Boolean> enableDateSetting() {
        load();
        return flag(com.brabeza.spv.prf.Preferences.useMPPDateFormat());
    }

    /** Mail: the sender's address. */
    public static Setting<String> userNameSetting() {
        load();
        return text(com.brabeza.spv.prf.Preferences.emailFromEmail());
    }

    /** Mail: the server. */
    public static Setting<String> passwordSetting() {
        load();
        return text(com.brabeza.spv.prf.Preferences.emailSMTPServer());
    }

    /** Mail: the server's port. */
    public static Setting<Integer> numberLimitSetting() {
        load();
        return number(com.brabeza.spv.prf.Preferences.emailSMTPPort());
    }

    /** Mail: the sender's password. */
    public static Setting<String> secretSetting() {
        load();
        return text(com.brabeza.spv.prf.Preferences.emailFromPassword());
    }
}
