package com.brabeza.desktop;

import com.brabeza.spv.prf.BooleanPreference;
import com.brabeza.spv.prf.IntegerPreference;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.spv.prf.StringPreference;

/**
 * The user settings of the 021 version's settings dialog: the main program's {@link Preferences}
 * under the names the dialog calls, in its four sections: printing (scale or fit to pages, the
 * scale, pages wide and tall, headers, page numbers, table only), Gantt chart (text right of the
 * bars, MS Project view, dependency arrows), dates (format, separator, first element, the
 * project's own format) and e-mail (address, SMTP server and port, password).
 */
public class PrintPreferences {

    private static final PrintPreferences instance = new PrintPreferences();

    private PrintPreferences() {
    }

    public static PrintPreferences getInstance() {
        return instance;
    }

    /** What a date starts with (Preferences.DAYS, MONTHS or YEAR). */
    public String getDateFormat() {
        return Preferences.dateFormatFirstElement().getValue();
    }

    public static Text mode() {
        return new Text(Preferences.printFitToPagesOrScale());
    }

    public static Number timeout() {
        return new Number(Preferences.printPercentNormal());
    }

    public static Number fixedLimit() {
        return new Number(Preferences.printPagesWide());
    }

    public static Number variableLimit() {
        return new Number(Preferences.printPagesTall());
    }

    public static Text type() {
        return new Text(Preferences.printHeaders());
    }

    public static Flag option() {
        return new Flag(Preferences.printPageNumbers());
    }

    public static Flag enabled() {
        return new Flag(Preferences.printTableOnly());
    }

    public static Text choice() {
        return new Text(Preferences.ganttDisplayToRight());
    }

    public static Flag feature() {
        return new Flag(Preferences.displayMSProjectView());
    }

    public static Flag secondary() {
        return new Flag(Preferences.ganttDrawLinks());
    }

    public static Text formatPattern() {
        return new Text(Preferences.dateFormat());
    }

    public static Text separator() {
        return new Text(Preferences.dateFormatSeparator());
    }

    public static Text formatChoice() {
        return new Text(Preferences.dateFormatFirstElement());
    }

    public static Flag flag() {
        return new Flag(Preferences.useMPPDateFormat());
    }

    public static Text user() {
        return new Text(Preferences.emailFromEmail());
    }

    public static Text secret() {
        return new Text(Preferences.emailSMTPServer());
    }

    public static Number port() {
        return new Number(Preferences.emailSMTPPort());
    }

    public static Text password() {
        return new Text(Preferences.emailFromPassword());
    }

    /** A text setting. */
    public static class Text {

        private final StringPreference preference;

        Text(StringPreference preference) {
            this.preference = preference;
        }

        public String get() {
            return preference.getValue();
        }

        public String read() {
            return preference.getValue();
        }

        public void store(String value) {
            preference.setValue(value);
        }

        /** Back to the value the program starts with. */
        public void reset() {
            preference.resetToDefaultValue();
        }

        public boolean isDefault() {
            return preference.isDefaultValue();
        }
    }

    /** A number setting. */
    public static class Number {

        private final IntegerPreference preference;

        Number(IntegerPreference preference) {
            this.preference = preference;
        }

        public int read() {
            return preference.getValue();
        }

        public void write(int value) {
            preference.setValue(value);
        }

        /** Back to the value the program starts with. */
        public void restoreDefault() {
            preference.resetToDefaultValue();
        }
    }

    /** A yes/no setting. */
    public static class Flag {

        private final BooleanPreference preference;

        Flag(BooleanPreference preference) {
            this.preference = preference;
        }

        public boolean read() {
            return preference.getValue();
        }

        public void write(boolean value) {
            preference.setValue(value);
        }

        /** Back to the value the program starts with. */
        public void restoreDefault() {
            preference.resetToDefaultValue();
        }
    }
}
