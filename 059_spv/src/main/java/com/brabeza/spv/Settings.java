package com.brabeza.spv;

import com.brabeza.spv.Preferences.ChooserSettings;
import com.brabeza.spv.Preferences.Setting;

/**
 * The settings of the 059 version's options dialog and utilities: the main program's preferences
 * (spv.prf.Preferences, through {@link Preferences}) under the names these use, page by page:
 * printing, the Gantt chart, the dates and the mail account. A text setting is read and written
 * as text; a number or yes/no setting by value.
 */
public class Settings {

    /** A text setting as the 059 dialog reads it. */
    public static final class TextSetting {

        private final Setting<String> setting;

        TextSetting(Setting<String> setting) {
            this.setting = setting;
        }

        public String getText() {
            return setting.getValue();
        }

        public void setText(String text) {
            setting.setValue(text);
        }

        /** The default text (what the dialog stores when the setting is not used). */
        public String getValue() {
            return setting.getDefaultValue();
        }

        /** Puts the default back. */
        public void reset() {
            setting.reset();
        }

        /** Whether the setting still has its default. */
        public boolean isEmpty() {
            return setting.isUnset();
        }
    }

    /** A number or yes/no setting as the 059 dialog reads it. */
    public static final class ValueSetting<T> {

        private final Setting<T> setting;

        ValueSetting(Setting<T> setting) {
            this.setting = setting;
        }

        public T getValue() {
            return setting.getValue();
        }

        public void setValue(T value) {
            setting.setValue(value);
        }

        /** Puts the default back and gives it as text (the name the dialog's reset calls). */
        public String getText() {
            setting.reset();
            return String.valueOf(setting.getValue());
        }
    }

    private Settings() {
    }

    public static String getVendor() {
        return Preferences.getVendor();
    }

    public static String getProduct() {
        return Preferences.getAppName();
    }

    /** The folder the file choosers open in. */
    public static ChooserSettings getFileHistory() {
        return Preferences.getChooserSettings();
    }

    /** Printing: fit to pages or scale. */
    public static TextSetting modeSetting() {
        return new TextSetting(Preferences.modeSetting());
    }

    /** Printing: the scale in percent. */
    public static ValueSetting<Integer> countSetting() {
        return new ValueSetting<Integer>(Preferences.limitSetting());
    }

    /** Printing: the pages wide. */
    public static ValueSetting<Integer> firstSetting() {
        return new ValueSetting<Integer>(Preferences.primaryLimitSetting());
    }

    /** Printing: the pages tall. */
    public static ValueSetting<Integer> secondSetting() {
        return new ValueSetting<Integer>(Preferences.secondaryLimitSetting());
    }

    /** Printing: the headers printed. */
    public static TextSetting unitSetting() {
        return new TextSetting(Preferences.styleSetting());
    }

    /** Printing: whether page numbers are printed. */
    public static ValueSetting<Boolean> flagOneSetting() {
        return new ValueSetting<Boolean>(Preferences.flagSetting());
    }

    /** Printing: whether only the table is printed. */
    public static ValueSetting<Boolean> flagTwoSetting() {
        return new ValueSetting<Boolean>(Preferences.trackSetting());
    }

    /** Gantt chart: the text right of the bars. */
    public static TextSetting radioChoiceSetting() {
        return new TextSetting(Preferences.styleKeySetting());
    }

    /** Gantt chart: whether the MS Project view is shown. */
    public static ValueSetting<Boolean> flagThreeSetting() {
        return new ValueSetting<Boolean>(Preferences.lockStylesSetting());
    }

    /** Gantt chart: whether the links are drawn. */
    public static ValueSetting<Boolean> flagFourSetting() {
        return new ValueSetting<Boolean>(Preferences.secondarySetting());
    }

    /** Dates: whether the schedule file's date format is used. */
    public static ValueSetting<Boolean> flagFiveSetting() {
        return new ValueSetting<Boolean>(Preferences.enableDateSetting());
    }

    /** Dates: the date pattern. */
    public static TextSetting loggerSetting() {
        return new TextSetting(Preferences.dateSetting());
    }

    /** Dates: the separator of the date fields. */
    public static TextSetting dateSeparatorSetting() {
        return new TextSetting(Preferences.dateSeparatorSetting());
    }

    /** Dates: the field that comes first (DAYS, MONTHS or YEAR). */
    public static TextSetting bootSetting() {
        return new TextSetting(Preferences.dateFormatKeySetting());
    }

    /** Mail: the sender's address. */
    public static TextSetting eventSetting() {
        return new TextSetting(Preferences.userNameSetting());
    }

    /** Mail: the server. */
    public static TextSetting configSetting() {
        return new TextSetting(Preferences.passwordSetting());
    }

    /** Mail: the server's port. */
    public static ValueSetting<Integer> minimumSetting() {
        return new ValueSetting<Integer>(Preferences.numberLimitSetting());
    }

    /** Mail: the sender's password. */
    public static TextSetting hotSetting() {
        return new TextSetting(Preferences.secretSetting());
    }

    /** The 008 main window: the width of the window. */
    public static com.brabeza.spv.prf.DoublePreference windowWidth() {
        return com.brabeza.spv.prf.Preferences.frameSizeWidth();
    }

    /** The 008 main window: the height of the window. */
    public static com.brabeza.spv.prf.DoublePreference windowHeight() {
        return com.brabeza.spv.prf.Preferences.frameSizeHeight();
    }

    /** The 008 main window: the left edge of the window. */
    public static com.brabeza.spv.prf.DoublePreference windowX() {
        return com.brabeza.spv.prf.Preferences.frameLocationX();
    }

    /** The 008 main window: the top edge of the window. */
    public static com.brabeza.spv.prf.DoublePreference windowY() {
        return com.brabeza.spv.prf.Preferences.frameLocationY();
    }

    /** The 008 main window: the place of the divider of the Gantt layout. */
    public static com.brabeza.spv.prf.IntegerPreference dividerLocation() {
        return com.brabeza.spv.prf.Preferences.splitterLocation();
    }

    /** The 008 main window: the number of the view shown last. */
    public static com.brabeza.spv.prf.IntegerPreference lastViewType() {
        return com.brabeza.spv.prf.Preferences.lastView();
    }

    /** The 008 main window: whether the layouts open as the file shows them (the MS Project view). */
    public static com.brabeza.spv.prf.BooleanPreference outlineEnabled() {
        return com.brabeza.spv.prf.Preferences.displayMSProjectView();
    }

    /** The 008 main window: the files opened last. */
    public static com.brabeza.view.SessionContext.RecentFiles recentFiles() {
        return com.brabeza.view.SessionContext.recentFiles();
    }
}
