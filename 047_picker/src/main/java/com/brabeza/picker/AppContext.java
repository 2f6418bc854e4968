package com.brabeza.picker;

import java.awt.Component;
import java.io.File;
import java.util.LinkedList;
import java.util.Timer;

import javax.swing.UIManager;

import com.brabeza.ActiveDocument;
import com.brabeza.ProfileSettings;
import com.brabeza.schedule.LicenseChecker;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.search.SearchResultsPane;
import com.brabeza.spv.io.LnkParse;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.license.LicenseKey;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;

/**
 * The main window of the picker version: the main program's window ({@link SPVFrame}) under the
 * names the picker classes call, with the project file open in it, its search, its print
 * preview, the filter changes of its views and the busy cursor.
 */
public class AppContext extends SPVFrame {

    /** The window, as the dialogs of the picker version name it (their owner and parent). */
    public static AppContext mainFrame = null;
    public static AppContext owner = null;
    public static Component parentComponent = null;

    /** The print preview of the window, while one is open. */
    public static PreviewWindow previewFrame = null;

    /** Flow counters and switches of the picker classes; they stay 0 in normal runs. */
    public static int counter = 0;
    public static int debugFlag = 0;
    public static int modeFlag = 0;

    /** The filter changes of the window's views, the newest last. */
    static final LinkedList<FilterRecord> records = new LinkedList<FilterRecord>();

    private static final SearchBar searchBar = new SearchBar();
    private static LinkedList<SteelJTask> searchBase = null;

    public AppContext() {
        super();
        mainFrame = this;
        owner = this;
        parentComponent = this;
    }

    /** The folder the program runs from, with a separator at the end. */
    public static String getBaseDir() {
        String dir = getApplicationFolder();
        if (null == dir) {
            dir = System.getProperty("user.dir");
        }
        return dir.endsWith(File.separator) ? dir : dir + File.separator;
    }

    /** The look and feel of the platform. */
    public static String getLookAndFeelClassName() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    /** The file open in the window when it was loaded as an ActiveDocument; null otherwise. */
    public static ActiveDocument getActiveDocument() {
        SteelJFile file = getSteeljFile();
        return file instanceof ActiveDocument ? (ActiveDocument) file : null;
    }

    /** The document the search looks through (the one open), or null. */
    public static ActiveDocument getDatabase() {
        return getActiveDocument();
    }

    /** The document whose number format the entries are read with (the one open), or null. */
    public static ActiveDocument getInstance() {
        return getActiveDocument();
    }

    /** The document Save As writes (the one open), or null. */
    public static ActiveDocument getSaveTarget() {
        return getActiveDocument();
    }

    /** The file open in the window when it was loaded as ProfileSettings; null otherwise. */
    public static ProfileSettings getProfileSettings() {
        SteelJFile file = getSteeljFile();
        return file instanceof ProfileSettings ? (ProfileSettings) file : null;
    }

    /** The search field of the window. */
    public static SearchBar getSearchBar() {
        return searchBar;
    }

    /** A search of the open file's tasks and resources. */
    public static SearchEngine getSearchEngine() {
        return new SearchEngine();
    }

    /** Keeps the tasks the search looks through. */
    public static void setSearchBase(LinkedList<SteelJTask> tasks) {
        searchBase = tasks;
    }

    /** The timer the open dialog is shown again from after a file could not be opened. */
    public static Timer getTimer() {
        return mppFileManagerTimer;
    }

    /** The path of the file chosen to be opened. */
    public static String getFileName() {
        return getSteeljFileName();
    }

    public static void setFileName(String path) {
        setSteeljFileName(path);
    }

    /** Whether the licence on file covers the protected files (their own chooser filter). */
    public static boolean useAlternateFilter() {
        String licenseFile = SPVUtils.getLicenseFile();
        return LicenseKey.licenseFileExists(licenseFile) && LicenseChecker.isValid(LicenseKey.readKey(licenseFile), 2);
    }

    /** Shows the wait cursor while a command runs, until {@link #endBusy}. */
    public static void startBusy() {
        setWaitCursor();
    }

    public static void endBusy() {
        setDefaultCursor();
    }

    /** Shows the wait cursor while the document is written; ended by {@link #setDirty}. */
    public static void prepare() {
        setWaitCursor();
    }

    /** The document was written: ends the wait cursor (forcing the default cursor when set). */
    public static void setDirty(boolean force) {
        setDefaultCursor(force);
    }

    /** Writes the text to the log as an error. */
    public static void log(String text) {
        OutMan.severe(text);
    }

    /** True when a change of the filters is kept: a file is open and no search link is being followed. */
    public static boolean shouldSave() {
        return hasOpenedFile() && !SearchResultsPane.isHandlingHyperlink();
    }

    /** Keeps the change of the filter of a view. */
    public static void save(FilterRecord record) {
        records.add(record);
    }

    /** Shows the view (SPVFrame.VIEW_...) centred on the object. */
    public static void showView(int view, Object center) {
        navigate(view, center);
    }

    /** Opens the file chosen ({@link #getFileName}) in the window. */
    public void loadFile() {
        openMppFileThread();
    }

    /** The file a Windows shortcut points to, else the name itself. */
    public String resolveFileName(String fileName) {
        if (null != fileName && SPVUtils.osDetector() == SPVUtils.OS_WINDOWS
                && fileName.toLowerCase().endsWith(".lnk")) {
            LnkParse link = new LnkParse();
            link.parse(fileName.toLowerCase());
            if (link.isLink() && !link.isDirectory()) {
                return link.getFullPath();
            }
        }
        return fileName;
    }

    /** Opens the print preview of the view shown. */
    public void showPreview() {
        printPreview();
    }
}
