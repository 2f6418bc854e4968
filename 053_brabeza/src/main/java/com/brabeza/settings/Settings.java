package com.brabeza.settings;

import com.brabeza.spv.prf.BooleanPreference;
import com.brabeza.spv.prf.IntegerPreference;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.spv.prf.StringPreference;

/**
 * The settings of the settings dialog, kept in the main program's preferences
 * ({@link Preferences}) under the names that dialog uses, page by page: printing (limit mode,
 * interval, count, limit, format name, auto option, option), the Gantt chart (radio option,
 * paused, second option), the dates (pattern, separator, style, use path) and the mail account
 * (name, key, size, secret).
 */
public class Settings {

    /** A text setting. */
    public static final class Text {

        private final StringPreference preference;

        Text(StringPreference preference) {
            this.preference = preference;
        }

        public String getValue() {
            return preference.getValue();
        }

        public void setValue(String value) {
            preference.setValue(value);
        }

        public String getDefaultValue() {
            return preference.getDefaultValue();
        }

        public boolean isDefault() {
            return preference.isDefaultValue();
        }

        public void reset() {
            preference.resetToDefaultValue();
        }
    }

    /** A whole-number setting. */
    public static final class Number {

        private final IntegerPreference preference;

        Number(IntegerPreference preference) {
            this.preference = preference;
        }

        public int getValue() {
            return preference.getValue();
        }

        public void setValue(int value) {
            preference.setValue(value);
        }

        public boolean isDefault() {
            return preference.isDefaultValue();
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

        public boolean getValue() {
            return preference.getValue();
        }

        public void setValue(boolean value) {
            preference.setValue(value);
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

    /** The mail account of the settings (see {@link #isMissing()} and {@link #getDirectory()}). */
    public static Settings getInstance() {
        load();
        return instance;
    }

    /** True while no sender address of the mail account has been set. */
    public boolean isMissing() {
        return name().isDefault() || name().getValue().length() == 0;
    }

    /** The mail server the account sends through; empty while none is set. */
    public String getDirectory() {
        return key().getValue();
    }

    /** Print: fit to pages or scale. */
    public static Text limitMode() {
        load();
        return new Text(Preferences.printFitToPagesOrScale());
    }

    /** Print: the scale in percent. */
    public static Number interval() {
        load();
        return new Number(Preferences.printPercentNormal());
    }

    /** Print: the pages wide. */
    public static Number count() {
        load();
        return new Number(Preferences.printPagesWide());
    }

    /** Print: the pages tall. */
    public static Number limit() {
        load();
        return new Number(Preferences.printPagesTall());
    }

    /** Print: the headers printed. */
    public static Text formatName() {
        load();
        return new Text(Preferences.printHeaders());
    }

    /** Print: the page numbers. */
    public static Flag autoOption() {
        load();
        return new Flag(Preferences.printPageNumbers());
    }

    /** Print: the table only. */
    public static Flag option() {
        load();
        return new Flag(Preferences.printTableOnly());
    }

    /** Gantt chart: the text shown right of the bars. */
    public static Text radioOption() {
        load();
        return new Text(Preferences.ganttDisplayToRight());
    }

    /** Gantt chart: the view as Microsoft Project shows it (no text right of the bars then). */
    public static Flag paused() {
        load();
        return new Flag(Preferences.displayMSProjectView());
    }

    /** Gantt chart: the links drawn. */
    public static Flag secondOption() {
        load();
        return new Flag(Preferences.ganttDrawLinks());
    }

    /** Dates: the pattern. */
    public static Text datePattern() {
        load();
        return new Text(Preferences.dateFormat());
    }

    /** Dates: the separator between day, month and year. */
    public static Text dateSeparator() {
        load();
        return new Text(Preferences.dateFormatSeparator());
    }

    /** Dates: which element comes first. */
    public static Text dateStyle() {
        load();
        return new Text(Preferences.dateFormatFirstElement());
    }

    /** Dates: the project's own date format is used. */
    public static Flag usePath() {
        load();
        return new Flag(Preferences.useMPPDateFormat());
    }

    /** Mail: the sender's address. */
    public static Text name() {
        load();
        return new Text(Preferences.emailFromEmail());
    }

    /** Mail: the SMTP server. */
    public static Text key() {
        load();
        return new Text(Preferences.emailSMTPServer());
    }

    /** Mail: the SMTP port. */
    public static Number size() {
        load();
        return new Number(Preferences.emailSMTPPort());
    }

    /** Mail: the password. */
    public static Text secret() {
        load();
        return new Text(Preferences.emailFromPassword());
    }
}
