package com.brabeza.view;

import java.util.function.Consumer;
import java.util.function.Supplier;

import com.brabeza.spv.prf.BooleanPreference;
import com.brabeza.spv.prf.IntegerPreference;
import com.brabeza.spv.prf.Preference;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.spv.prf.StringPreference;

/**
 * The user settings of the options dialog, each a handle on one of the program's stored
 * preferences (printing, Gantt display, date format and e-mail account).
 */
public final class UserSettings {

    private UserSettings() {
    }

    /** One stored setting: read, write, compare with and reset to its default. */
    public static final class Entry<T> {

        private final Preference preference;
        private final Supplier<T> getter;
        private final Consumer<T> setter;
        private final Supplier<T> defaultValue;

        Entry(Preference preference, Supplier<T> getter, Consumer<T> setter, Supplier<T> defaultValue) {
            this.preference = preference;
            this.getter = getter;
            this.setter = setter;
            this.defaultValue = defaultValue;
        }

        public T get() {
            return getter.get();
        }

        public void set(T value) {
            setter.accept(value);
        }

        public boolean isDefault() {
            return preference.isDefaultValue();
        }

        public T getDefault() {
            return defaultValue.get();
        }

        public void reset() {
            preference.resetToDefaultValue();
        }

        public String getName() {
            return preference.getName();
        }
    }

    private static Entry<String> of(StringPreference p) {
        return new Entry<>(p, p::getValue, p::setValue, p::getDefaultValue);
    }

    private static Entry<Integer> of(IntegerPreference p) {
        return new Entry<>(p, p::getValue, p::setValue, p::getDefaultValue);
    }

    private static Entry<Boolean> of(BooleanPreference p) {
        return new Entry<>(p, p::getValue, p::setValue, p::getDefaultValue);
    }

    /** Fit to pages or scale. */
    public static Entry<String> mode() {
        return of(Preferences.printFitToPagesOrScale());
    }

    /** Scale percentage. */
    public static Entry<Integer> interval() {
        return of(Preferences.printPercentNormal());
    }

    /** Pages wide. */
    public static Entry<Integer> firstCount() {
        return of(Preferences.printPagesWide());
    }

    /** Pages tall. */
    public static Entry<Integer> secondCount() {
        return of(Preferences.printPagesTall());
    }

    /** Where the column headings are printed. */
    public static Entry<String> style() {
        return of(Preferences.printHeaders());
    }

    /** Print page numbers. */
    public static Entry<Boolean> styleFlag() {
        return of(Preferences.printPageNumbers());
    }

    /** Print the table only. */
    public static Entry<Boolean> optionFlag() {
        return of(Preferences.printTableOnly());
    }

    /** What the Gantt chart shows right of the bars. */
    public static Entry<String> choice() {
        return of(Preferences.ganttDisplayToRight());
    }

    /** Show the views as Microsoft Project does. */
    public static Entry<Boolean> overrideFlag() {
        return of(Preferences.displayMSProjectView());
    }

    /** Draw the links between Gantt bars. */
    public static Entry<Boolean> extraFlag() {
        return of(Preferences.ganttDrawLinks());
    }

    /** Use the date format of the project file. */
    public static Entry<Boolean> enabledFlag() {
        return of(Preferences.useMPPDateFormat());
    }

    public static Entry<String> dateFormat() {
        return of(Preferences.dateFormat());
    }

    public static Entry<String> dateSeparator() {
        return of(Preferences.dateFormatSeparator());
    }

    /** Which date element comes first (month, day or year). */
    public static Entry<String> dateStyle() {
        return of(Preferences.dateFormatFirstElement());
    }

    /** Sender address of e-mail. */
    public static Entry<String> username() {
        return of(Preferences.emailFromEmail());
    }

    /** SMTP server. */
    public static Entry<String> key() {
        return of(Preferences.emailSMTPServer());
    }

    /** SMTP port. */
    public static Entry<Integer> number() {
        return of(Preferences.emailSMTPPort());
    }

    public static Entry<String> password() {
        return of(Preferences.emailFromPassword());
    }
}
