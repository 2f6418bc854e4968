/*
 * Migrates settings once from the old user preferences file into the current Preferences, then
 * deletes the old file. Convert is the entry point: it checks the stored preference version,
 * locates and validates the old file, raises the version and calls convertPreferences.
 * convertPreferences reads each old key through OldUserPrefs.getUserPref and writes it into the
 * matching new preference. The convertTo helpers turn the old text values into booleans, numbers
 * and integer lists on the way.
 */
package com.brabeza.spv.prf;

import com.brabeza.spv.io.PathValidator;
import com.brabeza.spv.prf.oldprefs.OldUserPrefs;

import java.io.File;
import java.util.ArrayList;

public class OldPrefsConverter {    
    /**
     * Nothing happens unless the preference version is exactly "0"; when no old file is found the
     * version stays at "0", so the same check runs again on the next call.
     */
    public void Convert() {
        // Only convert when the preferences are still at version 0.
        if (!Preferences.preferenceVersion().getValue().equals("0")) {
            return;
        }
        
        File oldPreferencesFile;
        Boolean doesPrefsFileExist;
        
        String userPrefsFileName = OldUserPrefs.buildPrefsFileName(false);
        
        try
        {                
            // The canonical form of the name goes to PathValidator.CheckPath; if either that or
            // getCanonicalPath throws, the name is dropped and the exists check below decides
            // whether anything is converted.
            PathValidator.CheckPath(new File(userPrefsFileName).getCanonicalPath());
            oldPreferencesFile = new File(userPrefsFileName);
        }
        catch( Exception e ) {
            // The file name could not be validated, so fall back to an empty file name that does not exist.
            oldPreferencesFile = new File("");
        }

        doesPrefsFileExist = oldPreferencesFile.exists();        
        if (!doesPrefsFileExist) {
            return;
        }
        
        // An old preferences file exists, so copy its values into the current preferences.
        Preferences.preferenceVersion().setValue("1");
        convertPreferences();
        
        File parentFolder = oldPreferencesFile.getParentFile();
        
        // We no longer need the old preference file, so delete it.
        boolean isFileDeleted = oldPreferencesFile.delete();
    }
    
    /**
     * Copies one old key per new preference; plain text values go across as they are, while flags,
     * numbers and column lists go through the convertTo helpers. Any parse failure in a helper
     * propagates out of Convert.
     */
    private void convertPreferences() {
        // Copy each old preference to its matching new preference.
        Preferences.dateFormatFirstElement().setValue(OldUserPrefs.getUserPref("DateFormatFormatFirst"));
        Preferences.dateFormatSeparator().setValue(OldUserPrefs.getUserPref("DateFormatSeparator"));
        Preferences.dateFormat().setValue(OldUserPrefs.getUserPref("DateFormat"));
        Preferences.displayMSProjectView().setValue(convertToBoolean(OldUserPrefs.getUserPref("DisplayMSProjectView")));
        Preferences.displayPrintTableOnly().setValue(convertToBoolean(OldUserPrefs.getUserPref("DisplayPrintTableOnly")));
        Preferences.emailFromEmail().setValue(OldUserPrefs.getUserPref("UserFromEmail"));
        Preferences.emailFromFullName().setValue(OldUserPrefs.getUserPref("UserFullName"));
        Preferences.emailFromPassword().setValue(OldUserPrefs.getUserPref("UserEmailPassword"));
        Preferences.emailSMTPServer().setValue(OldUserPrefs.getUserPref("UserSmtpServer"));
        Preferences.emailSMTPPort().setValue(convertToInteger(OldUserPrefs.getUserPref("UserSmtpPort")));
        Preferences.frameLocationX().setValue(convertToDouble(OldUserPrefs.getUserPref("FrameLocX")));
        Preferences.frameLocationY().setValue(convertToDouble(OldUserPrefs.getUserPref("FrameLocY")));
        Preferences.frameSizeHeight().setValue(convertToDouble(OldUserPrefs.getUserPref("FrameSizeH")));
        Preferences.frameSizeWidth().setValue(convertToDouble(OldUserPrefs.getUserPref("FrameSizeW")));
        // Displayed-column lists and width lists are parsed the same way for each sheet and grid
        // below.
        Preferences.ganttColumnsDisplayed().setValue(convertToIntegerArrayList(OldUserPrefs.getUserPref("GanttColumnsDisplayed")));
        Preferences.ganttColumnWidths().setValue(convertToIntegerArrayList(OldUserPrefs.getUserPref("GanttColumnsSize")));
        Preferences.ganttDisplayToRight().setValue(OldUserPrefs.getUserPref("GanttDisplayToRight"));
        Preferences.ganttDrawLinks().setValue(convertToBoolean(OldUserPrefs.getUserPref("GanttDrawLinks")));
        Preferences.lastEmailTo().setValue(OldUserPrefs.getUserPref("LastEmailTo"));
        Preferences.lastExportPath().setValue(OldUserPrefs.getUserPref("LastExportFolder"));
        Preferences.lastFile().setValue(OldUserPrefs.getUserPref("LastFile"));
        Preferences.lastPath().setValue(OldUserPrefs.getUserPref("LastFolder"));
        Preferences.lastView().setValue(convertToInteger(OldUserPrefs.getUserPref("LastView")));
        // The four MRU entries keep their slots, so old MRU1 stays at index 0 in
        // MRUPreferenceModel.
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
        
        // Old task usage widths with only six columns get an extra column of width 60.
        if (Preferences.taskUsageColumnWidths().getValue().size() == 6) {
            // setValue is called again after the add so the seven-entry list, six old widths
            // followed by 60, goes through the preference's setter; lists of any other length pass
            // through as read.
            ArrayList<Integer> prefs = Preferences.taskUsageColumnWidths().getValue();
            prefs.add(60);
            Preferences.taskUsageColumnWidths().setValue(prefs);
        }
        
        Preferences.useMPPDateFormat().setValue(convertToBoolean(OldUserPrefs.getUserPref("UseMppDateFormat")));
    }
    
    /**
     * Only the exact text "y" maps to true; "Y" or "yes" give false.
     */
    public boolean convertToBoolean(String input) {
        return input.equals("y");
    }
    
    /**
     * Expects decimal integer text; Integer.parseInt throws NumberFormatException for anything
     * else, such as "12.5".
     */
    private int convertToInteger(String input) {
        return Integer.parseInt(input);
    }
    
    /**
     * Double.parseDouble accepts forms like "640" or "640.5" and throws NumberFormatException on
     * text that is not a number.
     */
    private double convertToDouble(String input) {
        return Double.parseDouble(input);
    }
    
    /**
     * A new IntegerArrayListParser is made on each call and turns the old stored text into the
     * list of column indexes or widths.
     */
    private ArrayList<Integer> convertToIntegerArrayList(String input) {
        IntegerArrayListParser parser = new IntegerArrayListParser();
        return parser.stringToArrayList(input);
    }
}
