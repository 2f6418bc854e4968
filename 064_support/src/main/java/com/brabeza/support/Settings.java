package com.brabeza.support;

import com.brabeza.spv.prf.BooleanPreference;
import com.brabeza.spv.prf.IntegerPreference;
import com.brabeza.spv.prf.Preference;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.spv.prf.StringPreference;

/**
 * The settings of the support version, kept in the main program's {@link Preferences} under the
 * names its options dialog uses, page by page: printing (size mode, threads, size value, fixed
 * size value, look and feel, gdi, anti-aliasing), the Gantt chart (quality, show errors, error
 * log), the dates (format, separator, order, auto date) and the mail account (name, email, port,
 * password); with the folder of the file chooser and the date pattern.
 */
public class Settings {

    /** A setting of one type: read, write, put back to its default. */
    public static final class Setting<T> {

        private final Preference preference;
        private final java.util.function.Supplier<T> getter;
        private final java.util.function.Consumer<T> setter;
        private final T defaultValue;

        Setting(Preference preference, java.util.function.Supplier<T> getter, java.util.function.Consumer<T> setter,
                T defaultValue) {
            this.preference = preference;
            this.getter = getter;
            this.setter = setter;
            this.defaultValue = defaultValue;
        }

        public T get() {
            return getter.get();
        }

        public T getValue() {
            return getter.get();
        }

        public void set(T value) {
            setter.accept(value);
        }

        public T getDefault() {
            return defaultValue;
        }

        public boolean isDefault() {
            return preference.isDefaultValue();
        }

        public void reset() {
            preference.resetToDefaultValue();
        }
    }

    private static final Settings instance = new Settings();

    private Settings() {
    }

    /** Reads the main program's preferences from their file the first time they are needed. */
    private static void load() {
        if (null == Preferences.getModel()) {
            Preferences.initialize();
        }
    }

    private static Setting<String> text(StringPreference preference) {
        load();
        return new Setting<String>(preference, preference::getValue, preference::setValue, preference.getDefaultValue());
    }

    private static Setting<Integer> number(IntegerPreference preference) {
        load();
        return new Setting<Integer>(preference, preference::getValue, preference::setValue, preference.getDefaultValue());
    }

    private static Setting<Boolean> flag(BooleanPreference preference) {
        load();
        return new Setting<Boolean>(preference, preference::getValue, preference::setValue, preference.getDefaultValue());
    }

    /** The folder of the file chooser, the date pattern and the chart's right-hand text. */
    public static Settings getInstance() {
        load();
        return instance;
    }

    public String getLastDirectory() {
        return Preferences.lastExportPath().getValue();
    }

    public void setLastDirectory(String path) {
        Preferences.lastExportPath().setValue(path);
    }

    public String getDatePattern() {
        return Preferences.dateFormat().getValue();
    }

    /** The text shown right of the bars, which widens the timeline's range. */
    public String getHighlightSetting() {
        return Preferences.ganttDisplayToRight().getValue();
    }

    /** The names the program's folders are filed under: the maker's, then the application's. */
    public static String getVendorName() {
        load();
        return Preferences.getCompanyName();
    }

    public static String getProductName() {
        load();
        return Preferences.getApplicationName();
    }

    /** Print: fit to pages or scale. */
    public static Setting<String> sizeMode() {
        return text(Preferences.printFitToPagesOrScale());
    }

    /** Print: the scale in percent. */
    public static Setting<Integer> threads() {
        return number(Preferences.printPercentNormal());
    }

    /** Print: the pages wide and tall. */
    public static Setting<Integer> sizeValue() {
        return number(Preferences.printPagesWide());
    }

    public static Setting<Integer> fixedSizeValue() {
        return number(Preferences.printPagesTall());
    }

    /** Print: the headers printed. */
    public static Setting<String> lookAndFeel() {
        return text(Preferences.printHeaders());
    }

    /** Print: the page numbers. */
    public static Setting<Boolean> gdi() {
        return flag(Preferences.printPageNumbers());
    }

    /** Print: the table only. */
    public static Setting<Boolean> antiAliasing() {
        return flag(Preferences.printTableOnly());
    }

    /** Gantt chart: the text shown right of the bars. */
    public static Setting<String> quality() {
        return text(Preferences.ganttDisplayToRight());
    }

    /** Gantt chart: the view as Microsoft Project shows it (no text right of the bars then). */
    public static Setting<Boolean> showErrors() {
        return flag(Preferences.displayMSProjectView());
    }

    /** Gantt chart: the links drawn. */
    public static Setting<Boolean> errorLog() {
        return flag(Preferences.ganttDrawLinks());
    }

    /** Dates: the pattern, its separator and the field that comes first. */
    public static Setting<String> dateFormat() {
        return text(Preferences.dateFormat());
    }

    public static Setting<String> dateSeparator() {
        return text(Preferences.dateFormatSeparator());
    }

    public static Setting<String> dateOrder() {
        return text(Preferences.dateFormatFirstElement());
    }

    /** Dates: the project's own date format is used. */
    public static Setting<Boolean> autoDate() {
        return flag(Preferences.useMPPDateFormat());
    }

    /** Mail: the sender's address, the SMTP server, its port and the password. */
    public static Setting<String> accountName() {
        return text(Preferences.emailFromEmail());
    }

    public static Setting<String> accountEmail() {
        return text(Preferences.emailSMTPServer());
    }

    public static Setting<Integer> accountPort() {
        return number(Preferences.emailSMTPPort());
    }

    public static Setting<String> accountPassword() {
        return text(Preferences.emailFromPassword());
    }
}
