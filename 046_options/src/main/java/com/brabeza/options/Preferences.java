package com.brabeza.options;

import java.util.function.Consumer;
import java.util.function.Supplier;

import com.brabeza.spv.prf.BooleanPreference;
import com.brabeza.spv.prf.IntegerPreference;
import com.brabeza.spv.prf.Preference;
import com.brabeza.spv.prf.StringPreference;

/**
 * The settings of the options version, kept in the main program's preferences
 * (spv.prf.Preferences) under the names its options dialog uses, page by page: printing, the
 * Gantt chart, the dates and the mail account; with the names of the per-user folder and the
 * folder the save chooser opened last.
 */
public class Preferences {

    /** One setting: its value, its default, and whether it still has the default. */
    public static final class Pref<T> {

        private final Preference preference;
        private final Supplier<T> reader;
        private final Consumer<T> writer;
        private final Supplier<T> defaultReader;

        Pref(Preference preference, Supplier<T> reader, Consumer<T> writer, Supplier<T> defaultReader) {
            this.preference = preference;
            this.reader = reader;
            this.writer = writer;
            this.defaultReader = defaultReader;
        }

        public T get() {
            return reader.get();
        }

        public void set(T value) {
            writer.accept(value);
        }

        /** The value the setting has when none is stored: its default. */
        public T getStored() {
            return defaultReader.get();
        }

        /** Puts the default value back. */
        public void reset() {
            preference.resetToDefaultValue();
        }

        /** Whether the setting still has its default value. */
        public boolean isDefault() {
            return preference.isDefaultValue();
        }

        /** The value as text. */
        public String stringValue() {
            return String.valueOf(get());
        }
    }

    private static PathSettings pathSettings = null;

    private Preferences() {
    }

    /** Reads the main program's preferences from their file the first time they are needed. */
    private static void load() {
        if (null == com.brabeza.spv.prf.Preferences.getModel()) {
            com.brabeza.spv.prf.Preferences.initialize();
        }
    }

    private static Pref<String> text(StringPreference preference) {
        return new Pref<String>(preference, preference::getValue, preference::setValue,
                preference::getDefaultValue);
    }

    private static Pref<Integer> number(IntegerPreference preference) {
        return new Pref<Integer>(preference, preference::getValue, preference::setValue,
                preference::getDefaultValue);
    }

    private static Pref<Boolean> flag(BooleanPreference preference) {
        return new Pref<Boolean>(preference, preference::getValue, preference::setValue,
                preference::getDefaultValue);
    }

    /** The product's name: the per-user folder. */
    public static String getSettingsName() {
        return com.brabeza.spv.prf.Preferences.getApplicationName();
    }

    /** The maker's name: the folder above the per-user folder. */
    public static String getSettingsRoot() {
        return com.brabeza.spv.prf.Preferences.getCompanyName();
    }

    /** The per-user folder and the folder the save chooser opened last. */
    public static PathSettings getPathSettings() {
        load();
        if (null == pathSettings) {
            pathSettings = new PathSettings(getSettingsName(), getSettingsRoot());
        }
        return pathSettings;
    }

    /** Printing: fit to pages or scale (the action command of the chosen radio). */
    public static Pref<String> modePref() {
        load();
        return text(com.brabeza.spv.prf.Preferences.printFitToPagesOrScale());
    }

    /** Printing: the scale in percent. */
    public static Pref<Integer> intervalPref() {
        load();
        return number(com.brabeza.spv.prf.Preferences.printPercentNormal());
    }

    /** Printing: the pages wide. */
    public static Pref<Integer> countPref() {
        load();
        return number(com.brabeza.spv.prf.Preferences.printPagesWide());
    }

    /** Printing: the pages tall. */
    public static Pref<Integer> altCountPref() {
        load();
        return number(com.brabeza.spv.prf.Preferences.printPagesTall());
    }

    /** Printing: the headers printed. */
    public static Pref<String> stylePref() {
        load();
        return text(com.brabeza.spv.prf.Preferences.printHeaders());
    }

    /** Printing: whether page numbers are printed. */
    public static Pref<Boolean> enabledPref() {
        load();
        return flag(com.brabeza.spv.prf.Preferences.printPageNumbers());
    }

    /** Printing: whether only the table is printed. */
    public static Pref<Boolean> optionPref() {
        load();
        return flag(com.brabeza.spv.prf.Preferences.printTableOnly());
    }

    /** Gantt chart: the text right of the bars. */
    public static Pref<String> modeSettingPref() {
        load();
        return text(com.brabeza.spv.prf.Preferences.ganttDisplayToRight());
    }

    /** Gantt chart: whether the MS Project view is shown. */
    public static Pref<Boolean> disablePref() {
        load();
        return flag(com.brabeza.spv.prf.Preferences.displayMSProjectView());
    }

    /** Gantt chart: whether the links are drawn. */
    public static Pref<Boolean> secondaryPref() {
        load();
        return flag(com.brabeza.spv.prf.Preferences.ganttDrawLinks());
    }

    /** Dates: the date pattern. */
    public static Pref<String> datePref() {
        load();
        return text(com.brabeza.spv.prf.Preferences.dateFormat());
    }

    /** Dates: the separator of the date fields. */
    public static Pref<String> separatorPref() {
        load();
        return text(com.brabeza.spv.prf.Preferences.dateFormatSeparator());
    }

    /** Dates: the field that comes first (DAYS, MONTHS or YEAR). */
    public static Pref<String> formatPref() {
        load();
        return text(com.brabeza.spv.prf.Preferences.dateFormatFirstElement());
    }

    /** Dates: whether the schedule file's date format is used. */
    public static Pref<Boolean> flagPref() {
        load();
        return flag(com.brabeza.spv.prf.Preferences.useMPPDateFormat());
    }

    /** Mail: the sender's address. */
    public static Pref<String> namePref() {
        load();
        return text(com.brabeza.spv.prf.Preferences.emailFromEmail());
    }

    /** Mail: the server. */
    public static Pref<String> keyPref() {
        load();
        return text(com.brabeza.spv.prf.Preferences.emailSMTPServer());
    }

    /** Mail: the server's port. */
    public static Pref<Integer> lengthPref() {
        load();
        return number(com.brabeza.spv.prf.Preferences.emailSMTPPort());
    }

    /** Mail: the sender's password. */
    public static Pref<String> passwordPref() {
        load();
        return text(com.brabeza.spv.prf.Preferences.emailFromPassword());
    }
}
