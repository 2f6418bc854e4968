package com.brabeza.desktop;

import com.brabeza.spv.prf.BooleanPreference;
import com.brabeza.spv.prf.DoublePreference;
import com.brabeza.spv.prf.IntegerPreference;
import com.brabeza.spv.prf.Preferences;

/**
 * The settings of the 021 version's timeline header, date dialog and print setup: the main
 * program's {@link Preferences} under the names these classes call.
 */
public class AppSettings {

    private AppSettings() {
    }

    /** The date format pattern. */
    public static BuildFlags getDateFormatSetting() {
        return new BuildFlags(Preferences.dateFormat());
    }

    /** What a date starts with (Preferences.DAYS, MONTHS or YEAR). */
    public static BuildFlags getDateOrderSetting() {
        return new BuildFlags(Preferences.dateFormatFirstElement());
    }

    public static BuildFlags getDateSeparatorSetting() {
        return new BuildFlags(Preferences.dateFormatSeparator());
    }

    /** The printable width of a page, which the timeline header spans. */
    public static BuildFlags getPanelWidthSetting() {
        return new BuildFlags(Preferences.pageImageableW());
    }

    /** Fit to pages or scale. */
    public static BuildFlags printUnitType() {
        return new BuildFlags(Preferences.printFitToPagesOrScale());
    }

    /** The scale in percent. */
    public static IntegerPreference printPageLimit() {
        return Preferences.printPercentNormal();
    }

    /** The pages wide to fit to. */
    public static IntegerPreference printSheetCount() {
        return Preferences.printPagesWide();
    }

    /** The pages tall to fit to. */
    public static IntegerPreference printRowCount() {
        return Preferences.printPagesTall();
    }

    /** Whether the pages are numbered. */
    public static BooleanPreference printCentered() {
        return Preferences.printPageNumbers();
    }

    /** The headers printed. */
    public static BuildFlags printPaperSize() {
        return new BuildFlags(Preferences.printHeaders());
    }

    /** Whether only the table is printed. */
    public static BooleanPreference printShowFrame() {
        return Preferences.printTableOnly();
    }

    public static DoublePreference printPaperWidth() {
        return Preferences.paperWidth();
    }

    public static DoublePreference printPaperHeight() {
        return Preferences.paperHeight();
    }

    /** The printable area of the page. */
    public static DoublePreference printPageWidth() {
        return Preferences.pageImageableW();
    }

    public static DoublePreference printPageHeight() {
        return Preferences.pageImageableH();
    }

    public static DoublePreference printLeftMargin() {
        return Preferences.pageImageableX();
    }

    public static DoublePreference printTopMargin() {
        return Preferences.pageImageableY();
    }

    /** The page orientation (0 landscape, 1 portrait). */
    public static IntegerPreference printViewMode() {
        return Preferences.pageOrientation();
    }

    /** The paper size's index in the list. */
    public static IntegerPreference printPaperIndex() {
        return Preferences.paperIndex();
    }
}
