package com.brabeza.shadow;

import com.brabeza.spv.prf.BooleanPreference;
import com.brabeza.spv.prf.DoublePreference;
import com.brabeza.spv.prf.IntegerPreference;
import com.brabeza.spv.prf.Preference;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.spv.prf.StringPreference;

/**
 * The settings of the shadow version, kept in the main program's {@link Preferences} under the
 * names its classes call: the page setup (as the main program's print.PageSetup stores it), the
 * mail account of the task update, the date order of the search and the folder of the file
 * chooser.
 */
public class AppSettings {

    /** A setting of one type: read, write, put back to its default. */
    public static final class Setting<T> {

        private final Preference preference;
        private final java.util.function.Supplier<T> getter;
        private final java.util.function.Consumer<T> setter;

        Setting(Preference preference, java.util.function.Supplier<T> getter, java.util.function.Consumer<T> setter) {
            this.preference = preference;
            this.getter = getter;
            this.setter = setter;
        }

        public T getValue() {
            return getter.get();
        }

        public void setValue(T value) {
            setter.accept(value);
        }

        public void reset() {
            preference.resetToDefaultValue();
        }
    }

    /** The folder the file choosers open in. */
    public static final class RecentFiles {

        private RecentFiles() {
        }

        public String getLastPath() {
            load();
            return Preferences.lastExportPath().getValue();
        }

        public void setLastPath(String path) {
            load();
            Preferences.lastExportPath().setValue(path);
        }
    }

    private static final AppSettings instance = new AppSettings();
    private static final RecentFiles recentFiles = new RecentFiles();

    private AppSettings() {
    }

    /** Reads the main program's preferences from their file the first time they are needed. */
    private static void load() {
        if (null == Preferences.getModel()) {
            Preferences.initialize();
        }
    }

    private static Setting<String> text(StringPreference preference) {
        return new Setting<String>(preference, preference::getValue, preference::setValue);
    }

    private static Setting<Integer> number(IntegerPreference preference) {
        return new Setting<Integer>(preference, preference::getValue, preference::setValue);
    }

    private static Setting<Double> amount(DoublePreference preference) {
        return new Setting<Double>(preference, preference::getValue, preference::setValue);
    }

    private static Setting<Boolean> flag(BooleanPreference preference) {
        return new Setting<Boolean>(preference, preference::getValue, preference::setValue);
    }

    /** The mail account and the date order (see {@link #isDefault()}, {@link #getValue()}). */
    public static AppSettings getInstance() {
        load();
        return instance;
    }

    /** True while no sender address of the mail account has been set. */
    public boolean isDefault() {
        return Preferences.emailFromEmail().isDefaultValue();
    }

    /** The mail server the account sends through; empty while none is set. */
    public String getValue() {
        return Preferences.emailSMTPServer().getValue();
    }

    /** The order dates are typed in: DAYS, MONTHS or YEAR first. */
    public String getInputLanguage() {
        return Preferences.dateFormatFirstElement().getValue();
    }

    public static RecentFiles getRecentFiles() {
        return recentFiles;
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

    /** Page setup: fit to pages wide, pages tall or scale. */
    public static Setting<String> unitSetting() {
        load();
        return text(Preferences.printFitToPagesOrScale());
    }

    /** Page setup: the scale in percent. */
    public static Setting<Integer> percentValueSetting() {
        load();
        return number(Preferences.printPercentNormal());
    }

    /** Page setup: the pages wide and tall. */
    public static Setting<Integer> fixedSizeSetting() {
        load();
        return number(Preferences.printPagesWide());
    }

    public static Setting<Integer> pagesPerSheetSetting() {
        load();
        return number(Preferences.printPagesTall());
    }

    /** Page setup: the pages the headers are printed on. */
    public static Setting<String> outputFormatSetting() {
        load();
        return text(Preferences.printHeaders());
    }

    /** Page setup: whether page numbers are printed. */
    public static Setting<Boolean> showBordersSetting() {
        load();
        return flag(Preferences.printPageNumbers());
    }

    /** Page setup: whether only the table is printed. */
    public static Setting<Boolean> autoRotateSetting() {
        load();
        return flag(Preferences.printTableOnly());
    }

    /** Page setup: the paper size in points. */
    public static Setting<Double> paperWidthSetting() {
        load();
        return amount(Preferences.paperWidth());
    }

    public static Setting<Double> paperHeightSetting() {
        load();
        return amount(Preferences.paperHeight());
    }

    /** Page setup: the printable area (left, top, width, height) in points. */
    public static Setting<Double> marginLeftSetting() {
        load();
        return amount(Preferences.pageImageableX());
    }

    public static Setting<Double> marginTopSetting() {
        load();
        return amount(Preferences.pageImageableY());
    }

    public static Setting<Double> marginRightSetting() {
        load();
        return amount(Preferences.pageImageableW());
    }

    public static Setting<Double> marginBottomSetting() {
        load();
        return amount(Preferences.pageImageableH());
    }

    /** Page setup: the orientation (0 landscape, 1 portrait). */
    public static Setting<Integer> pageIndexSetting() {
        load();
        return number(Preferences.pageOrientation());
    }

    /** Page setup: the index of the paper size in the list. */
    public static Setting<Integer> selectedIndexSetting() {
        load();
        return number(Preferences.paperIndex());
    }
}
