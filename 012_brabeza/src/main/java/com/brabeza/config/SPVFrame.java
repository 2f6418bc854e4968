package com.brabeza.config;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Timer;

import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

import com.brabeza.DataSet;
import com.brabeza.Parser;
import com.brabeza.Query;
import com.brabeza.spv.FilterChangeEvent;
import com.brabeza.spv.MPPFileFilter;
import com.brabeza.spv.SPPFileFilter;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.license.LicenseKey;
import com.brabeza.steelj.SteelJFile;

/**
 * The main window of the 012 version (package config): the main program's window
 * ({@link com.brabeza.spv.SPVFrame}) under the names the config classes and the 012 filter bar
 * call, with the project open in it as the version's {@link DataSet}.
 */
public class SPVFrame extends com.brabeza.spv.SPVFrame {

    private static final long serialVersionUID = 1L;

    /** The window, as the config classes name it. */
    public static SPVFrame mainFrame = null;
    public static SPVFrame instance = null;

    /** Flow switches of the config classes; off in normal runs. */
    public static boolean switchFlag = false;
    public static boolean flagToggle = false;
    public static boolean stateFlag = false;
    public static boolean countingEnabled = false;

    private static boolean saved = true;

    public SPVFrame() {
        super();
        mainFrame = this;
        instance = this;
    }

    /** The application folder. */
    public static String getBaseDir() {
        return getApplicationFolder();
    }

    /** The open project when it was loaded as a {@link DataSet}, else null. */
    public static DataSet getDataSet() {
        SteelJFile file = getSteeljFile();
        return (file instanceof DataSet) ? (DataSet) file : null;
    }

    public static DataSet getDocument() {
        return getDataSet();
    }

    /** The date format reader of the open project, or null when no project is open. */
    public static Parser getParser() {
        SteelJFile file = getSteeljFile();
        return (null == file) ? null : new Parser(file);
    }

    /** The open project when it hands out its tasks as rows (a {@link Query}), else null. */
    public static Query getRecordMap() {
        SteelJFile file = getSteeljFile();
        return (file instanceof Query) ? (Query) file : null;
    }

    /** Keeps the shown columns before the project is saved. */
    public static void prepareForSave() {
        saveColumnView();
    }

    /** Records whether the project has no changes that are not saved. */
    public static void updateState(boolean isSaved) {
        saved = isSaved;
    }

    public static boolean isSaved() {
        return saved;
    }

    public static String getLookAndFeel() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    public static void beginWait() {
        setWaitCursor();
    }

    public static void endWait() {
        setDefaultCursor();
    }

    public static void resetCursor(boolean force) {
        setDefaultCursor(force);
    }

    /** The factor the rows are made taller by on a scaled display (at least 1). */
    public static int getScaleFactor() {
        return Math.max(1, Math.round(SPVUtils.scaleDimension(1.0f)));
    }

    /** Whether a click navigates (the main program's navigation mode). */
    public static boolean acceptsMouseEvent(MouseEvent event) {
        return isNavModeEnabled(event);
    }

    public static void setCurrentFile(String path) {
        setSteeljFileName(path);
    }

    public static String getCurrentFile() {
        return getSteeljFileName();
    }

    public static Timer getTimer() {
        return mppFileManagerTimer;
    }

    /** Whether the licence on file covers the protected files (their own chooser filter). */
    public static boolean isExtendedFormat() {
        String licenseFile = SPVUtils.getLicenseFile();
        return LicenseKey.licenseFileExists(licenseFile) && LicenseKey.isValidLicense(LicenseKey.readKey(licenseFile));
    }

    /** Whether a project is open. */
    public static boolean isReady() {
        return hasOpenedFile();
    }

    /** Passes the news of a filter change on to the views. */
    public static void showDialog(FilterChangeEvent event) {
        postEvent(event);
    }

    /** The number of the view shown (SPVFrame.VIEW_...), -1 when none. */
    public static int getViewMode() {
        return (null == currentNavInfo || null == currentNavInfo.getTopView()) ? -1
                : currentNavInfo.getTopView().getViewNum();
    }

    /** The path if it names a readable project file of a kind the window opens, else null. */
    public String resolveFile(String path) {
        if (null == path) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile() || !file.canRead()) {
            return null;
        }
        boolean known = isExtendedFormat() ? new SPPFileFilter().hasValidExtension(path)
                : new MPPFileFilter().hasValidExtension(path);
        return known ? path : null;
    }

    /** Opens the file named by getCurrentFile. */
    public void openCurrentFile() {
        openMppFileThread();
    }

    public TableCellRenderer getHeaderRenderer() {
        return createDefaultRenderer();
    }

    /** The renderer of a multi-line header of the given height. */
    public TableCellRenderer getGroupHeaderRenderer(int headerHeight) {
        return createDefaultRenderer(headerHeight);
    }
}
