package com.brabeza.dateselect;

import java.awt.Font;
import java.awt.Point;
import java.io.File;
import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.Timer;

import javax.swing.JFrame;

import com.brabeza.RowMatcher;
import com.brabeza.app.HeaderRenderers;
import com.brabeza.app.PreviewDialog;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.license.LicenseKey;
import com.brabeza.steelj.SteelJException;

/**
 * The main window of the date selection version and the state its classes share: the frame, the
 * project open in it (a {@link RowMatcher}) and its filter bars. It is this version's counterpart
 * of the app version's MainWindow; its project is a RowMatcher, and refresh opens the file chosen.
 */
public class MainWindow {

    /** The window's frame. */
    public static JFrame frame = null;

    /** The window itself. */
    public static MainWindow mainFrame = null;

    /** The header renderers of the window's tables. */
    public static final HeaderRenderers headerFactory = new HeaderRenderers();

    /** The print preview of the window, once it has been shown. */
    public static PreviewDialog previewFrame = null;

    /** Flow switch of the dialogs; 0 unless a debugging session sets it. */
    public static int state = 0;

    private static RowMatcher document = null;
    private static String selectedFile = null;
    private static boolean saved = true;
    private static final Timer scheduler = new Timer(true);
    private static final LinkedList<DateFilterToolBar> toolBars = new LinkedList<DateFilterToolBar>();

    /** Makes the window of the frame the one the date selection classes use. */
    public MainWindow(JFrame windowFrame) {
        frame = windowFrame;
        mainFrame = this;
        AppContext.mainFrame = windowFrame;
    }

    public static MainWindow getInstance() {
        return mainFrame;
    }

    /** The open project, or null. */
    public static RowMatcher getDocument() {
        return document;
    }

    public static RowMatcher getRowMatcher() {
        return document;
    }

    public static RowMatcher getActiveMatcher() {
        return document;
    }

    /** The file chosen to open, or null. */
    public static String getSelectedFile() {
        return selectedFile;
    }

    public static void selectFile(String path) {
        selectedFile = path;
    }

    /** The folder the program is installed in. */
    public static String getBaseDir() {
        return SPVFrame.getApplicationFolder();
    }

    public static String getLookAndFeelName() {
        return javax.swing.UIManager.getSystemLookAndFeelClassName();
    }

    /** Whether the licence on file covers the protected files (their own chooser filter). */
    public static boolean isDirectoryMode() {
        String licenseFile = SPVUtils.getLicenseFile();
        return LicenseKey.licenseFileExists(licenseFile) && LicenseKey.isValidLicense(LicenseKey.readKey(licenseFile));
    }

    public static Timer getScheduler() {
        return scheduler;
    }

    /** How many times the default row height the tables' rows are. */
    public static int getRowScale() {
        return Math.max(1, (int) AppSupport.getScale());
    }

    /** Whether the project has no changes that are not saved. */
    public static boolean isSaved() {
        return saved;
    }

    public static void setSaved(boolean isSaved) {
        saved = isSaved;
    }

    /** Ends the cell editing of the table that has the focus, so its value is saved with the project. */
    public static void prepareSave() {
        com.brabeza.app.MainWindow.stopEditing();
    }

    /** Shows the text in the title of the window. */
    public static void setStatus(String text) {
        if (null != frame) {
            frame.setTitle(SPVUtils.getAppTitle() + " - " + text);
        }
    }

    /** Blocks the window, with the wait cursor, while a long task runs; endWork ends it. */
    public static void beginWork() {
        setBusy(false);
    }

    public static void endWork() {
        setBusy(true);
    }

    /** Enables the window (true) or blocks it with the wait cursor (false). */
    public static void setBusy(boolean enabled) {
        if (null != frame) {
            frame.setEnabled(enabled);
            frame.setCursor(java.awt.Cursor.getPredefinedCursor(enabled ? java.awt.Cursor.DEFAULT_CURSOR
                    : java.awt.Cursor.WAIT_CURSOR));
        }
    }

    /** Writes the text to the log. */
    public static void log(String text) {
        OutMan.info(text);
    }

    /** Keeps the filter bar, which is reset when another project is opened. */
    static void addToolBar(DateFilterToolBar toolBar) {
        toolBars.add(toolBar);
    }

    /**
     * The path when it names a project file that exists; otherwise the user is told and null is
     * given back.
     */
    public String formatPath(String path) {
        if (null == path) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            OutMan.forceReportToUser(OutMan.SEVERITY_WARNING, path);
            return null;
        }
        return file.getAbsolutePath();
    }

    /** Opens the file chosen and makes it the open project; the filter bars start again. */
    public void refresh() {
        if (null == selectedFile) {
            return;
        }
        try {
            RowMatcher loaded = new RowMatcher();
            loaded.load(selectedFile, false);
            document = loaded;
            saved = true;
            setStatus(new File(selectedFile).getName());
            for (DateFilterToolBar toolBar : toolBars) {
                toolBar.reset();
            }
            if (null != frame) {
                frame.validate();
                frame.repaint();
            }
        } catch (SteelJException e) {
            OutMan.forceReportToUser(OutMan.SEVERITY_ERROR, e.getMessage());
        }
    }

    public Point getLocation() {
        return (null == frame) ? new Point(0, 0) : frame.getLocation();
    }

    public void setFont(Font font) {
        if (null != frame) {
            frame.setFont(font);
        }
    }

    /** Shows the print preview of the window's report. */
    public void showPreview() {
        PreviewDialog.open();
        previewFrame = com.brabeza.app.MainWindow.preview;
    }

    /** The number format of the user's locale. */
    public NumberFormat getNumberFormat() {
        return NumberFormat.getInstance();
    }
}
