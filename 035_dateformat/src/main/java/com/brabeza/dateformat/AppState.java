package com.brabeza.dateformat;

import java.awt.Component;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.util.LinkedList;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import com.brabeza.LocaleSource;
import com.brabeza.ReportEntry;
import com.brabeza.Selection;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.steelj.SteelJException;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.view.LicenseFile;

/**
 * The main window of the dateformat version and the state its classes share: the main
 * program's window ({@link SPVFrame}) under the names these classes call, with the project
 * open in it, its search, the search bar and the navigation log.
 */
public class AppState extends SPVFrame {

    /** The window. */
    public static Frame mainFrame = null;

    /** Flow switch of the date formats (0 in normal runs). */
    public static int guardFlag = 0;

    /** The project open in the window, or null; and its last search. */
    public static LocaleSource project = null;
    public static Selection search = null;

    /** The search field and search scope of the window's tool bar. */
    public static SearchBar toolbar = null;

    /** The navigation log of the window's views. */
    public static final NavigationModel model = new NavigationModel();

    private static boolean saved = true;

    /** Whether the stored preferences can be read (else the defaults are loaded). */
    final DataProbe probe = new DataProbe();

    public AppState() {
        super();
        mainFrame = this;
        toolbar = new SearchBar(getFrameMenu().fieldSearch);
    }

    public static AppState getInstance() {
        return (mainFrame instanceof AppState) ? (AppState) mainFrame : null;
    }

    /** Opens the project file (a Windows shortcut gives the file it links to). */
    public static void open(String path) {
        try {
            LocaleSource loaded = new LocaleSource();
            loaded.load(path, false);
            project = loaded;
            search = null;
            saved = true;
        } catch (SteelJException e) {
            OutMan.forceReportToUser(OutMan.SEVERITY_ERROR, e.getMessage());
        }
    }

    public static LocaleSource getDocument() {
        return project;
    }

    public static LocaleSource getActiveDocument() {
        return project;
    }

    /** The folder the application is installed in. */
    public static String getBaseDir() {
        return SPVFrame.getApplicationFolder();
    }

    public static String getLookAndFeel() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    /** Whether a licence key that passes the checks is on file. */
    public static boolean isRegistered() {
        String file = SPVUtils.getLicenseFile();
        if (!LicenseFile.exists(file)) {
            return false;
        }
        String key = LicenseFile.readKey(file);
        return LicenseFile.isValidFor(key, 0) && !LicenseFile.isExpired(key) && !LicenseFile.isBroken(key);
    }

    /** Shows the view (SPVFrame.VIEW_...) centred on the object. */
    public static void showView(int view, Object center) {
        navigate(view, center);
    }

    public static void setState(int view, Object center) {
        navigate(view, center);
    }

    /** Shows the wait cursor while a command runs. */
    public static void beginWork() {
        setWaitCursor();
    }

    public static void endWork() {
        setDefaultCursor();
    }

    /** Ends the cell editing of the table that has the focus, so its value is saved. */
    public static void prepareSave() {
        Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        JTable table = (focused instanceof JTable) ? (JTable) focused
                : (JTable) SwingUtilities.getAncestorOfClass(JTable.class, focused);
        if (null != table && table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
    }

    public static void setSaved(boolean isSaved) {
        saved = isSaved;
    }

    public static boolean isSaved() {
        return saved;
    }

    /** The tasks of the open project (no blank rows), in their order; empty while none is open. */
    public LinkedList<ReportEntry> getEntries() {
        LinkedList<ReportEntry> entries = new LinkedList<ReportEntry>();
        if (null != project) {
            for (SteelJTask task : project.getAllNonBlankTasks()) {
                entries.add(new ReportEntry(task));
            }
        }
        return entries;
    }

    /** Reads the stored preferences. */
    public void loadData() {
        Preferences.initialize();
    }

    /** Puts the date settings back to their defaults. */
    public void loadDefaults() {
        Settings.dateFormat().reset();
        Settings.dateSeparator().reset();
        Settings.dateOrder().reset();
        Settings.autoDetect().reset();
    }
}
