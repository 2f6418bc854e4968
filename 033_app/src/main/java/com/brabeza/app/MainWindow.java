package com.brabeza.app;

import java.awt.Component;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.Timer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import com.brabeza.DateContext;
import com.brabeza.ProfileInfo;
import com.brabeza.schedule.LicenseChecker;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.license.LicenseKey;
import com.brabeza.steelj.SteelJException;

/**
 * The main window of the app version and the state its classes share: the frame, the project
 * file open in it, the views it shows and its navigation. Showing a view goes through the main
 * program's {@link SPVFrame#navigate}.
 */
public class MainWindow {

    /** The window's frame (also under the names mainFrame and, for the window itself, instance). */
    public static JFrame frame = null;
    public static JFrame mainFrame = null;
    public static MainWindow instance = null;
    public static MainWindow mainWindow = null;

    /** Flow counters the app classes step; they only count. */
    public static int counter = 0;
    public static int flowCounter = 0;

    /** The view shown, and the grid views the window has open. */
    public static Object currentView = null;
    public static Vector<DocumentView> openViews = new Vector<DocumentView>();

    /** The report view of the window and its print preview, when they exist. */
    public static ReportView view = null;
    public static PreviewDialog preview = null;

    private static DateContext document = null;
    private static String currentFile = null;
    private static boolean saved = true;
    private static String status = "";
    private static final Timer timer = new Timer(true);
    private static final Navigator navigator = new Navigator();
    private static final ViewController controller = new ViewController();

    /** Makes the window of the frame the one the app classes use. */
    public MainWindow(JFrame windowFrame) {
        frame = windowFrame;
        mainFrame = windowFrame;
        instance = this;
        mainWindow = this;
    }

    public static String getInstallDirectory() {
        return SPVFrame.getApplicationFolder();
    }

    public static String getLookAndFeelClassName() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    /** The open project, or null. */
    public static DateContext getDateContext() {
        return document;
    }

    public static DateContext getMapSheet() {
        return document;
    }

    public static DateContext getSearchEngine() {
        return document;
    }

    public static DateContext getRowRegistry() {
        return document;
    }

    /** Whether a project is open. */
    public static boolean isActive() {
        return null != document;
    }

    public static boolean hasOpenViews() {
        return !openViews.isEmpty();
    }

    /** Records a filter change of a view in the navigation log and shows the views again. */
    public static void dispatch(FilterChangeRequest request) {
        navigator.add(request);
        if (null != instance) {
            instance.refresh();
        }
    }

    public static Navigator getNavigator() {
        return navigator;
    }

    public static ViewController getController() {
        return controller;
    }

    /** Shows the view with the given number, centred on the object (a row, a date ...). */
    public static void setMode(int viewNumber, Object center) {
        SPVFrame.navigate(viewNumber, center);
    }

    public static void post(int viewNumber, Object center) {
        setMode(viewNumber, center);
    }

    public static Timer getTimer() {
        return timer;
    }

    public static String getCurrentFile() {
        return currentFile;
    }

    public static void setCurrentFile(String path) {
        currentFile = path;
    }

    /** Whether the project file has no changes that are not saved. */
    public static boolean isSaved() {
        return saved;
    }

    public static void setSaved(boolean isSaved) {
        saved = isSaved;
    }

    /** Shows the text in the title of the window. */
    public static void setStatus(String text) {
        status = text;
        if (null != frame) {
            frame.setTitle(SPVUtils.getAppTitle() + " - " + text);
        }
    }

    public static String getStatus() {
        return status;
    }

    /** Ends the cell editing of the grid that has the focus, so its value is kept. */
    public static void stopEditing() {
        Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        JTable table = (focused instanceof JTable) ? (JTable) focused
                : (JTable) SwingUtilities.getAncestorOfClass(JTable.class, focused);
        if (null != table && table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
    }

    /** Whether the licence on file covers the protected files (their own chooser filter). */
    public static boolean useAltFileFilter() {
        String licenseFile = SPVUtils.getLicenseFile();
        return LicenseKey.licenseFileExists(licenseFile) && LicenseChecker.isValid(LicenseKey.readKey(licenseFile), 2);
    }

    /** Lays the window out and paints it again. */
    public void refresh() {
        if (null != frame) {
            frame.validate();
            frame.repaint();
        }
    }

    /**
     * The path when it names a project file that exists; otherwise the user is told and null is
     * given back.
     */
    public String validateFile(String path) {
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

    public String resolvePath(String path) {
        return validateFile(path);
    }

    /** Loads the current file and makes it the open project. */
    public void openFile() {
        if (null == currentFile) {
            return;
        }
        try {
            DateContext loaded = new DateContext();
            loaded.load(currentFile, false);
            document = loaded;
            saved = true;
            setStatus(new File(currentFile).getName());
            refresh();
        } catch (SteelJException e) {
            OutMan.forceReportToUser(OutMan.SEVERITY_ERROR, e.getMessage());
        }
    }

    public void refreshAll() {
        openFile();
    }

    /** The date format of the open project, or null. */
    public ProfileInfo getProfile() {
        return (null == document) ? null : document.getProfile();
    }

    public Point getLocation() {
        return (null == frame) ? new Point(0, 0) : frame.getLocation();
    }

    public void setFont(Font font) {
        if (null != frame) {
            frame.setFont(font);
        }
    }

    /** Prints the report view on the printer the user picks. */
    public void print() {
        if (null == view) {
            return;
        }
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(view);
        if (job.printDialog()) {
            try {
                job.print();
            } catch (PrinterException e) {
                OutMan.forceReportToUser(OutMan.SEVERITY_ERROR, e.getMessage());
            }
        }
    }
}
