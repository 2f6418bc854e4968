/*
 * Migrates settings from the old preference file into the new preference model once, when the
 * stored preference version is "0" and the old file exists. Convert validates the old file path,
 * marks the version as "1", copies each old value into its typed preference, then deletes the old
 * file. Values arrive from OldUserPrefs as strings and are turned into booleans, ints, doubles or
 * integer lists to match each target preference.
 */
package com.brabeza.spv.prf;

import com.brabeza.spv.io.PathValidator;
import com.brabeza.spv.prf.oldprefs.OldUserPrefs;

import java.io.File;
import java.util.ArrayList;

public class OldPrefsConverter {

    /**
     * Holds no state; every call reads and writes the shared Preferences.
     */
    public OldPrefsConverter() {
    }

    public void Convert() {
        String version = Preferences.preferenceVersion().getValue();

        // Only version "0" triggers migration; any other value makes Convert do nothing.
        if (version.equals("0"))
        {
            File prefs;
            File oldPrefsFolder = null;
            String filename = OldUserPrefs.buildPrefsFileName(false);

            try {
                // The canonical form of the old file name is checked before use; if the check or
                // the path resolution throws, an empty path replaces the file.
                PathValidator.CheckPath((new File(filename)).getCanonicalPath());
                prefs = new File(filename);
            }  catch (Exception e) {
                prefs = new File("");
            }

            // Without an old file nothing changes, so the version stays "0" and the check repeats
            // on the next call.
            if (prefs.exists()) {
                // The version is raised before copying, so even if a conversion below throws,
                // later calls see "1" and do not migrate again.
                Preferences.preferenceVersion().setValue("1");
                convertPreferences();
                oldPrefsFolder = prefs.getParentFile();
                // The old file is removed only after every value has been copied, since a throw in
                // convertPreferences skips this line.
                prefs.delete();
            }
        }

    }

    /**
     * This method will convert the value stored in the old preferences file for the
     * new preferences model.
     */
    private void convertPreferences()
    {
        // Each line reads one old key and stores it, converted where needed, into the matching new
        // preference; key names differ from the new names, for example UserFromEmail feeds
        // emailFromEmail.
        Preferences.dateFormatFirstElement().setValue(OldUserPrefs.getUserPref("DateFormatFormatFirst"));
        Preferences.dateFormatSeparator().setValue(OldUserPrefs.getUserPref("DateFormatSeparator"));
        Preferences.dateFormat().setValue(OldUserPrefs.getUserPref("DateFormat"));
        // Flags stored as "y" become true; any other text becomes false.
        Preferences.displayMSProjectView().setValue(convertToBoolean(OldUserPrefs.getUserPref("DisplayMSProjectView")));
        Preferences.displayPrintTableOnly().setValue(convertToBoolean(OldUserPrefs.getUserPref("DisplayPrintTableOnly")));
        Preferences.emailFromEmail().setValue(OldUserPrefs.getUserPref("UserFromEmail"));
        Preferences.emailFromFullName().setValue(OldUserPrefs.getUserPref("UserFullName"));
        Preferences.emailFromPassword().setValue(OldUserPrefs.getUserPref("UserEmailPassword"));
        Preferences.emailSMTPServer().setValue(OldUserPrefs.getUserPref("UserSmtpServer"));
        // Numeric text is parsed strictly, so an unparsable value throws NumberFormatException and
        // stops the rest of the migration.
        Preferences.emailSMTPPort().setValue(convertToInteger(OldUserPrefs.getUserPref("UserSmtpPort")));
        Preferences.frameLocationX().setValue(convertToDouble(OldUserPrefs.getUserPref("FrameLocX")));
        Preferences.frameLocationY().setValue(convertToDouble(OldUserPrefs.getUserPref("FrameLocY")));
        Preferences.frameSizeHeight().setValue(convertToDouble(OldUserPrefs.getUserPref("FrameSizeH")));
        Preferences.frameSizeWidth().setValue(convertToDouble(OldUserPrefs.getUserPref("FrameSizeW")));
        // Column settings arrive as one string each and are turned into integer lists through
        // convertToIntegerArrayList.
        Preferences.ganttColumnsDisplayed().setValue(convertToIntegerArrayList(OldUserPrefs.getUserPref("GanttColumnsDisplayed")));
        Preferences.ganttColumnWidths().setValue(convertToIntegerArrayList(OldUserPrefs.getUserPref("GanttColumnsSize")));
        // Some settings are copied as text without conversion, such as GanttDisplayToRight and
        // OpenLastFile.
        Preferences.ganttDisplayToRight().setValue(OldUserPrefs.getUserPref("GanttDisplayToRight"));
        Preferences.ganttDrawLinks().setValue(convertToBoolean(OldUserPrefs.getUserPref("GanttDrawLinks")));
        Preferences.lastEmailTo().setValue(OldUserPrefs.getUserPref("LastEmailTo"));
        Preferences.lastExportPath().setValue(OldUserPrefs.getUserPref("LastExportFolder"));
        Preferences.lastFile().setValue(OldUserPrefs.getUserPref("LastFile"));
        Preferences.lastPath().setValue(OldUserPrefs.getUserPref("LastFolder"));
        Preferences.lastView().setValue(convertToInteger(OldUserPrefs.getUserPref("LastView")));
        // The four MRU slots map one to one onto mru1 to mru4, the same entries MRUPreferenceModel
        // lists.
        Preferences.mru1().setValue(OldUserPrefs.getUserPref("MRU1"));
        Preferences.mru2().setValue(OldUserPrefs.getUserPref("MRU2"));
        Preferences.mru3().setValue(OldUserPrefs.getUserPref("MRU3"));
        Preferences.mru4().setValue(OldUserPrefs.getUserPref("MRU4"));
        Preferences.openLastFile().setValue(OldUserPrefs.getUserPref("OpenLastFile"));
        Preferences.paperHeight().setValue(convertToDouble(OldUserPrefs.getUserPref("PageHeight")));
        Preferences.pageImageableH().setValue(convertToDouble(OldUserPrefs.getUserPref("PageHeightImageableH")));
        Preferences.pageImageableW().setValue(convertToDouble(OldUserPrefs.getUserPref("PageHeightImageableW")));
        Preferences.pageImageableX().setValue(convertToDouble(OldUserPrefs.getUserPref("PageHeightImageableX")));
        Preferences.pageImageableY().setValue(convertToDouble(OldUserPrefs.getUserPref("PageHeightImageableY")));
        Preferences.paperIndex().setValue(convertToInteger(OldUserPrefs.getUserPref("PagePaperIndex")));
        Preferences.paperWidth().setValue(convertToDouble(OldUserPrefs.getUserPref("PageWidth")));
        Preferences.printFitToPagesOrScale().setValue(OldUserPrefs.getUserPref("PrintFitToPagesOrScale"));
        Preferences.printHeaders().setValue(OldUserPrefs.getUserPref("PrintHeadersOnPages"));
        Preferences.printPageNumbers().setValue(convertToBoolean(OldUserPrefs.getUserPref("PrintPageNumbers")));
        Preferences.pageOrientation().setValue(convertToInteger(OldUserPrefs.getUserPref("PrintPageOrientation")));
        Preferences.printPagesTall().setValue(convertToInteger(OldUserPrefs.getUserPref("PrintPagesTall")));
        Preferences.printPagesWide().setValue(convertToInteger(OldUserPrefs.getUserPref("PrintPagesWide")));
        Preferences.printPercentNormal().setValue(convertToInteger(OldUserPrefs.getUserPref("PrintPercentNormal")));
        Preferences.printTableOnly().setValue(convertToBoolean(OldUserPrefs.getUserPref("PrintTableOnly")));
        Preferences.resourceSheetColumnsDisplayed().setValue(convertToIntegerArrayList(OldUserPrefs.getUserPref("ResourceSheetColumnsDisplayed")));
        Preferences.resourceSheetColumnWidths().setValue(convertToIntegerArrayList(OldUserPrefs.getUserPref("ResourceSheetColumnsSize")));
        Preferences.resourceUsageColumnsDisplayed().setValue(convertToIntegerArrayList(OldUserPrefs.getUserPref("ResourceUsageGridColumnsDisplayed")));
        Preferences.resourceUsageColumnWidths().setValue(convertToIntegerArrayList(OldUserPrefs.getUserPref("ResourceUsageGridColumnsSize")));
        Preferences.splitterLocation().setValue(convertToInteger(OldUserPrefs.getUserPref("SplitterLocation")));
        Preferences.taskSheetColumnsDisplayed().setValue(convertToIntegerArrayList(OldUserPrefs.getUserPref("TaskSheetColumnsDisplayed")));
        Preferences.taskSheetColumnWidths().setValue(convertToIntegerArrayList(OldUserPrefs.getUserPref("TaskSheetColumnsSize")));
        Preferences.taskUsageColumnsDisplayed().setValue(convertToIntegerArrayList(OldUserPrefs.getUserPref("TaskUsageGridColumnsDisplayed")));
        Preferences.taskUsageColumnWidths().setValue(convertToIntegerArrayList(OldUserPrefs.getUserPref("TaskUsageGridColumnsSize")));
        Preferences.trackingGanttColumnsDisplayed().setValue(convertToIntegerArrayList(OldUserPrefs.getUserPref("TrackingGanttColumnsDisplayed")));
        Preferences.trackingGanttColumnWidths().setValue(convertToIntegerArrayList(OldUserPrefs.getUserPref("TrackingGanttColumnsSize")));

        // We have to add one more column value to the list
        if (Preferences.taskUsageColumnWidths().getValue().size() == 6) {
        ArrayList<Integer> value = Preferences.taskUsageColumnWidths().getValue();
        value.add(60);
        Preferences.taskUsageColumnWidths().setValue(value);
        }
        // UseMppDateFormat is read last, after the width adjustment, and follows the same "y"
        // rule.
        Preferences.useMPPDateFormat().setValue(convertToBoolean(OldUserPrefs.getUserPref("UseMppDateFormat")));
    }

    public boolean convertToBoolean(
        final String aValue)
    {
        // Exact, case-sensitive match: "y" gives true, while "Y" or "yes" give false.
        return aValue.equals("y");
    }

    private int convertToInteger(
        final String aValue)
    {
        // Accepts an optional sign and decimal digits only; "12" gives 12, while "12.0" or
        // surrounding spaces throw.
        return Integer.parseInt(aValue);
    }

    private double convertToDouble(
            final String aValue)
    {
        // Double.parseDouble tolerates surrounding whitespace, so " 3.5 " gives 3.5.
        return Double.parseDouble(aValue);
    }

    private ArrayList<Integer> convertToIntegerArrayList(
        final String aValue)
    {
        // A new parser is made per call, so no parse state is shared between lists.
        IntegerArrayListParser parser = new IntegerArrayListParser();
        return parser.stringToArrayList(aValue);
    }
}
