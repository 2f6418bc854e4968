package com.brabeza.printpreview;

import com.brabeza.spv.prf.BooleanPreference;
import com.brabeza.spv.prf.DoublePreference;
import com.brabeza.spv.prf.IntegerPreference;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.spv.prf.StringPreference;

/**
 * The settings of the print preview version, kept in the main program's {@link Preferences} under
 * the names its page setup dialog, date formats and date header call: the page setup (as the main
 * program's print.PageSetup stores it), the date format and the folder of the file chooser.
 */
public class Settings {

    /** The folder the file choosers open in. */
    public static final class ChooserFolder {

        private ChooserFolder() {
        }

        public String getLastDirectory() {
            load();
            return Preferences.lastExportPath().getValue();
        }

        public void setLastDirectory(String path) {
            load();
            Preferences.lastExportPath().setValue(path);
        }
    }

    private static final ChooserFolder chooserFolder = new ChooserFolder();

    private Settings() {
    }

    /** Reads the main program's preferences from their file the first time they are needed. */
    private static void load() {
        if (null == Preferences.getModel()) {
            Preferences.initialize();
        }
    }

    private static Flags2<String> text(StringPreference preference) {
        return new Flags2<String>(preference, preference::getValue, preference::setValue);
    }

    private static Flags2<Integer> number(IntegerPreference preference) {
        return new Flags2<Integer>(preference, preference::getValue, preference::setValue);
    }

    private static Flags2<Double> amount(DoublePreference preference) {
        return new Flags2<Double>(preference, preference::getValue, preference::setValue);
    }

    private static Flags2<Boolean> flag(BooleanPreference preference) {
        return new Flags2<Boolean>(preference, preference::getValue, preference::setValue);
    }

    public static ChooserFolder getInstance() {
        return chooserFolder;
    }

    /** The names the program's folders are filed under: the maker's, then the application's. */
    public static String getAppName() {
        load();
        return Preferences.getCompanyName();
    }

    public static String getAppVersion() {
        load();
        return Preferences.getApplicationName();
    }

    /** Dates: the pattern, its separator and the field that comes first. */
    public static Flags2<String> dateFormat() {
        load();
        return text(Preferences.dateFormat());
    }

    public static Flags2<String> datePattern() {
        return dateFormat();
    }

    public static Flags2<String> dateSeparator() {
        load();
        return text(Preferences.dateFormatSeparator());
    }

    public static Flags2<String> dateDelimiter() {
        return dateSeparator();
    }

    public static Flags2<String> dateOrder() {
        load();
        return text(Preferences.dateFormatFirstElement());
    }

    /** The printable width of a page, which the date header spans. */
    public static Flags2<Double> contentWidth() {
        return marginRightSetting();
    }

    /** Page setup: fit to pages wide, pages tall or scale. */
    public static Flags2<String> paperNameSetting() {
        load();
        return text(Preferences.printFitToPagesOrScale());
    }

    /** Page setup: the scale in percent. */
    public static Flags2<Integer> customSizeSetting() {
        load();
        return number(Preferences.printPercentNormal());
    }

    /** Page setup: the pages wide and tall. */
    public static Flags2<Integer> rollLengthSetting() {
        load();
        return number(Preferences.printPagesWide());
    }

    public static Flags2<Integer> sheetLengthSetting() {
        load();
        return number(Preferences.printPagesTall());
    }

    /** Page setup: whether page numbers are printed. */
    public static Flags2<Boolean> printBackgroundSetting() {
        load();
        return flag(Preferences.printPageNumbers());
    }

    /** Page setup: the pages the headers are printed on. */
    public static Flags2<String> unitsSetting() {
        load();
        return text(Preferences.printHeaders());
    }

    /** Page setup: whether only the table is printed. */
    public static Flags2<Boolean> fitToPageSetting() {
        load();
        return flag(Preferences.printTableOnly());
    }

    /** Page setup: the paper size in points. */
    public static Flags2<Double> paperWidthSetting() {
        load();
        return amount(Preferences.paperWidth());
    }

    public static Flags2<Double> paperHeightSetting() {
        load();
        return amount(Preferences.paperHeight());
    }

    /** Page setup: the printable area (left, top, width, height) in points. */
    public static Flags2<Double> marginLeftSetting() {
        load();
        return amount(Preferences.pageImageableX());
    }

    public static Flags2<Double> marginTopSetting() {
        load();
        return amount(Preferences.pageImageableY());
    }

    public static Flags2<Double> marginRightSetting() {
        load();
        return amount(Preferences.pageImageableW());
    }

    public static Flags2<Double> marginBottomSetting() {
        load();
        return amount(Preferences.pageImageableH());
    }

    /** Page setup: the orientation (0 landscape, 1 portrait). */
    public static Flags2<Integer> orientationSetting() {
        load();
        return number(Preferences.pageOrientation());
    }

    /** Page setup: the index of the paper size in the list. */
    public static Flags2<Integer> presetIndexSetting() {
        load();
        return number(Preferences.paperIndex());
    }
}
