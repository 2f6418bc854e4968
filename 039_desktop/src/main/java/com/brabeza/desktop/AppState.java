package com.brabeza.desktop;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import com.brabeza.Query;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.datedetail.DateDetailView;
import com.brabeza.spv.io.OutMan;
import com.brabeza.steelj.SteelJException;

/**
 * The main window of the desktop version and the state its classes share: the frame, the project
 * open in it ({@link Query}), the view it shows, its navigation and its busy cursor. Showing a view
 * goes through the main program's {@link SPVFrame#navigate}.
 */
public class AppState {

    /** Background jobs of the window, run by index ({@link WorkerThread}). */
    public static final Vector<Runnable> TASK_LIST = new Vector<Runnable>();

    /** The window's frame, the owner of the date pickers, and the view it shows. */
    public static JFrame mainWindow = null;
    public static Frame pickerOwner = null;
    public static Pane currentView = null;

    /** The header renderers of the grids. */
    public static final HeaderFactory headerFactory = new HeaderFactory();

    /** The linked subprojects already opened, which the grid shows expanded. */
    public static final LinkedFiles excluded = new LinkedFiles();

    /** Flow switches of the filter bar, tables and dialogs; off unless a debugging session turns them on. */
    public static boolean filterHidden = false;
    public static boolean toggleEnabled = false;
    public static boolean toggled = false;
    public static boolean debugFlag = false;

    private static AppState instance = null;
    private static Query document = null;
    private static boolean saved = true;
    private static int busyCount = 0;
    private static final NavigationHistory navigator = new NavigationHistory();
    private static final Session session = new Session();
    private static DetailsModel detailsModel = null;

    /** Makes the frame the window the desktop classes use. */
    public AppState(JFrame frame) {
        mainWindow = frame;
        pickerOwner = frame;
        instance = this;
    }

    /** The folder the program is installed in. */
    public static String getRootDir() {
        return SPVFrame.getApplicationFolder();
    }

    /** The look and feel of the platform. */
    public static String getLookAndFeel() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    /** The open project, or null. */
    public static Query current() {
        return document;
    }

    public static Query currentQuery() {
        return document;
    }

    public static Query getInstance() {
        return document;
    }

    public static Query getProject() {
        return document;
    }

    public static Query getModule() {
        return document;
    }

    /** Whether a project is open. */
    public static boolean hasSession() {
        return null != document;
    }

    /** The open project as its resource table and filter requests see it. */
    public static Session getSession() {
        return session;
    }

    /** The window, whose task grid the detail panel reads. */
    public static AppState getSchedule() {
        return instance;
    }

    /** The task grid of the window as the detail panel reads it, or null before a grid is shown. */
    public DetailsModel getDetailsModel() {
        return detailsModel;
    }

    /** Loads the project file and makes it the open project. */
    public static boolean open(String path) {
        try {
            Query loaded = new Query();
            loaded.load(path, false);
            document = loaded;
            saved = true;
            if (null != mainWindow) {
                mainWindow.setTitle(SPVUtils.getAppTitle() + SPVStrings.APP_TITLE_SPACER + new File(path).getName());
            }
            return true;
        } catch (SteelJException e) {
            OutMan.forceReportToUser(OutMan.SEVERITY_ERROR, e.getMessage());
            return false;
        }
    }

    /** Records whether the project has no changes that are not saved. */
    public static void setModuleSaved(boolean isSaved) {
        saved = isSaved;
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

    /** The navigation history of the window. */
    public static NavigationHistory getNavigator() {
        return navigator;
    }

    /** Adds the entry to the navigation history. */
    public static void publish(NavigationEntry entry) {
        navigator.add(entry);
    }

    /** Records a filter change of the open project. */
    public static void submit(SaveRequest request) {
        session.add(request);
    }

    /**
     * Shows the view with the given number, centred on the object (a row, a date ...); a date
     * with its span ({@link DatePeriod}) is handed to the date detail view as its date and time frame.
     */
    public static void showView(int view, Object center) {
        if (center instanceof DatePeriod) {
            DatePeriod period = (DatePeriod) center;
            center = new DateDetailView.DateAndTimeFrame(period.date, period.unit.toTimeFrame());
        }
        SPVFrame.navigate(view, center);
    }

    public static void postAction(int view, Object center) {
        showView(view, center);
    }

    public static void runCommand(int view, Object center) {
        showView(view, center);
    }

    /** Opens the file the path names, as a file picked in the open dialog. */
    public static void handle(String path) {
        if (null != path) {
            open(path);
        }
    }

    /** The filter of the project files in the folder. */
    public static ExtensionFileFilter getInputSource(String folder) {
        return ExtensionFileFilter.projectFiles();
    }

    /** Whether a click means navigation: single clicks in navigation mode, Alt inverting it. */
    public static boolean isClickEvent(MouseEvent event) {
        return SPVFrame.isNavModeEnabled(event);
    }

    /** The factor of the row heights (2 on a screen scaled up, else 1). */
    public static int getScale() {
        return (AppSupport.getScaleFactor() >= 2.0f) ? 2 : 1;
    }

    /** Shows the busy cursor while a view is filled; calls nest. */
    public static synchronized void beginUpdate() {
        busyCount++;
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /** Ends one busy period; the cursor comes back when the last one ends. */
    public static synchronized void endUpdate() {
        if (busyCount > 0) {
            busyCount--;
        }
        if (0 == busyCount) {
            setCursor(Cursor.getDefaultCursor());
        }
    }

    public static void startRefresh() {
        beginUpdate();
    }

    public static void endRefresh() {
        endUpdate();
    }

    /** Ends the busy cursor (force: whatever the count of busy calls). */
    public static synchronized void setBusyCursor(boolean force) {
        if (force) {
            busyCount = 0;
            setCursor(Cursor.getDefaultCursor());
        } else {
            endUpdate();
        }
    }

    private static void setCursor(Cursor cursor) {
        if (null != mainWindow) {
            mainWindow.setCursor(cursor);
        }
    }

    /** Lays the window out and paints it again. */
    public void refresh() {
        if (null != mainWindow) {
            mainWindow.validate();
            mainWindow.repaint();
        }
    }

    public void setFont(Font font) {
        if (null != mainWindow) {
            mainWindow.setFont(font);
        }
    }
}
