package com.brabeza.dateformat;

import com.brabeza.spv.prf.BooleanPreference;
import com.brabeza.spv.prf.IntegerPreference;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.spv.prf.StringPreference;

/**
 * The settings of the dateformat options dialog, kept in the main program's preferences
 * ({@link Preferences}) under the names that dialog uses, page by page: printing (mode, count,
 * range counts, style, bold, flag), the Gantt chart (option, lock, extra), the dates (format,
 * separator, order, auto-detect) and the mail account (label, value, number, password).
 */
public class Settings {

    /** A text setting. */
    public static final class Text {

        private final StringPreference preference;

        Text(StringPreference preference) {
            this.preference = preference;
        }

        public String get() {
            return preference.getValue();
        }

        public String value() {
            return preference.getValue();
        }

        public void set(String value) {
            preference.setValue(value);
        }

        public String getDefault() {
            return preference.getDefaultValue();
        }

        public void reset() {
            preference.resetToDefaultValue();
        }

        public boolean isEmpty() {
            return preference.isEmpty();
        }
    }

    /** A whole-number setting. */
    public static final class Number {

        private final IntegerPreference preference;

        Number(IntegerPreference preference) {
            this.preference = preference;
        }

        public int get() {
            return preference.getValue();
        }

        public void set(int value) {
            preference.setValue(value);
        }

        public void reset() {
            preference.resetToDefaultValue();
        }
    }

    /** A yes/no setting. */
    public static final class Flag {

        private final BooleanPreference preference;

        Flag(BooleanPreference preference) {
            this.preference = preference;
        }

        public boolean get() {
            return preference.getValue();
        }

        public void set(boolean value) {
            preference.setValue(value);
        }

        public void reset() {
            preference.resetToDefaultValue();
        }
    }

    /** The folder the file choosers open in. */
    public static final class RecentPaths {

        public String getLastDirectory() {
            return text(Preferences.lastExportPath()).get();
        }

        public void setLastDirectory(String path) {
            text(Preferences.lastExportPath()).set(path);
        }
    }

    private static final RecentPaths recentPaths = new RecentPaths();

    private Settings() {
    }

    /** Reads the main program's preferences from their file the first time they are needed. */
    private static void load() {
        if (null == Preferences.getModel()) {
            Preferences.initialize();
        }
    }

    private static Text text(StringPreference preference) {
        return new Text(preference);
    }

    /** Print: fit to pages or scale. */
    public static Text mode() {
        load();
        return text(Preferences.printFitToPagesOrScale());
    }

    /** Print: the scale in percent. */
    public static Number count() {
        load();
        return new Number(Preferences.printPercentNormal());
    }

    /** Print: the pages wide. */
    public static Number rangeCount() {
        load();
        return new Number(Preferences.printPagesWide());
    }

    /** Print: the pages tall. */
    public static Number rangeCountAlt() {
        load();
        return new Number(Preferences.printPagesTall());
    }

    /** Print: the headers printed. */
    public static Text style() {
        load();
        return text(Preferences.printHeaders());
    }

    /** Print: the page numbers. */
    public static Flag bold() {
        load();
        return new Flag(Preferences.printPageNumbers());
    }

    /** Print: the table only. */
    public static Flag flag() {
        load();
        return new Flag(Preferences.printTableOnly());
    }

    /** Gantt chart: the text shown right of the bars. */
    public static Text option() {
        load();
        return text(Preferences.ganttDisplayToRight());
    }

    /** Gantt chart: the view as Microsoft Project shows it. */
    public static Flag lock() {
        load();
        return new Flag(Preferences.displayMSProjectView());
    }

    /** Gantt chart: the links drawn. */
    public static Flag extra() {
        load();
        return new Flag(Preferences.ganttDrawLinks());
    }

    /** Dates: the pattern. */
    public static Text dateFormat() {
        load();
        return text(Preferences.dateFormat());
    }

    /** Dates: the separator between day, month and year. */
    public static Text dateSeparator() {
        load();
        return text(Preferences.dateFormatSeparator());
    }

    /** Dates: which element comes first. */
    public static Text dateOrder() {
        load();
        return text(Preferences.dateFormatFirstElement());
    }

    /** Dates: the project's own date format is used. */
    public static Flag autoDetect() {
        load();
        return new Flag(Preferences.useMPPDateFormat());
    }

    /** Mail: the sender's address. */
    public static Text label() {
        load();
        return text(Preferences.emailFromEmail());
    }

    /** Mail: the SMTP server. */
    public static Text value() {
        load();
        return text(Preferences.emailSMTPServer());
    }

    /** Mail: the SMTP port. */
    public static Number number() {
        load();
        return new Number(Preferences.emailSMTPPort());
    }

    /** Mail: the password. */
    public static Text password() {
        load();
        return text(Preferences.emailFromPassword());
    }

    public static RecentPaths getRecentPaths() {
        load();
        return recentPaths;
    }

    /** The company and application names that place the licence folder. */
    public static String getLocationRoot() {
        load();
        return Preferences.getCompanyName();
    }

    public static String getLocationName() {
        load();
        return Preferences.getApplicationName();
    }
}
