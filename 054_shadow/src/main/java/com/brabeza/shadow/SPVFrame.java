package com.brabeza.shadow;

import java.util.LinkedList;
import java.util.Timer;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.UIManager;

import com.brabeza.ActiveDocument;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.io.LnkParse;
import com.brabeza.spv.io.OutMan;

/**
 * The main window of the shadow version: the main program's window
 * ({@link com.brabeza.spv.SPVFrame}) under the names the shadow classes call, with the open
 * project as they read it, the file the chooser picked, its search box and the filter changes of
 * its views.
 */
public class SPVFrame extends com.brabeza.spv.SPVFrame {

    /** The window, as the shadow classes name it. */
    public static SPVFrame mainFrame = null;
    public static SPVFrame instance = null;
    public static SPVFrame frame = null;

    /** The print preview of the window, while one is open. */
    public static PreviewWindow previewWindow = null;

    /** Counts the filter bars built while their flow flag is set. */
    public static int controlCounter = 0;

    private static String filePath = null;
    private static final Timer timer = new Timer(true);

    /** Takes the view settings of the open project (hidden columns, hidden costs). */
    private static final SettingsConsumer utilities = new SpvUtils();

    /** The filter changes of the window's views, the newest last. */
    static final LinkedList<ShadowRequest> requests = new LinkedList<ShadowRequest>();

    /** The search box of the tool bar and what it searches (as the main program's search types). */
    final JTextField searchField;
    final JComboBox filterBox = new JComboBox(new String[] { "All", "Resources", "Tasks", "Notes", "Dates" });

    public SPVFrame() {
        super();
        mainFrame = this;
        instance = this;
        frame = this;
        searchField = frameMenu.fieldSearch;
    }

    public static SPVFrame getInstance() {
        return instance;
    }

    /** The open project as the shadow classes read it; null while no file is open. */
    public static DocumentView getDocumentView() {
        return null == getSteeljFile() ? null : new DocumentView(getSteeljFile());
    }

    /** The open project, whose resources the grouped grid lists; null while no file is open. */
    public static DocumentView getView() {
        return getDocumentView();
    }

    /** The open project the search looks through; null while no file is open. */
    public static DocumentView getDatabase() {
        return getDocumentView();
    }

    /** The search of the open project's tasks, resources, notes and dates. */
    public static ProjectSearch getSearchEngine() {
        return new ProjectSearch();
    }

    /** The open file when it was loaded as an ActiveDocument (Save As); null otherwise. */
    public static ActiveDocument getActiveDocument() {
        return steeljFile instanceof ActiveDocument ? (ActiveDocument) steeljFile : null;
    }

    /** Takes the view settings of the project for the utilities (hidden columns, hidden costs). */
    public static void applySettings(com.brabeza.DocumentView settings) {
        utilities.applySettings(settings);
    }

    /** Shows the view of the number (SPVFrame.VIEW_SEARCH_RESULTS ...) with the search results. */
    public static void showScreen(int view, SearchResults results) {
        navigate(view, results);
    }

    /** True when a change of the filters is kept: a file is open. */
    public static boolean isShadowing() {
        return hasOpenedFile();
    }

    /** Keeps a filter change of a view, the newest last. */
    public static void send(ShadowRequest request) {
        requests.add(request);
    }

    /** The folder the program runs from. */
    public static String getInstallPath() {
        return getApplicationFolder();
    }

    public static String getFilePath() {
        return filePath;
    }

    public static void setFilePath(String path) {
        filePath = path;
    }

    public static Timer getTimer() {
        return timer;
    }

    /** The look and feel of the system. */
    public static String getLookAndFeelName() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    /** Writes the text to the log. */
    public static void appendLog(String text) {
        OutMan.info(text);
    }

    /** Shows the wait cursor while a command runs; each call is ended by {@link #endAction}. */
    public static void beginAction() {
        setWaitCursor();
    }

    public static void endAction() {
        setDefaultCursor();
    }

    /** Shows the wait cursor while the document is written; ended by {@link #setSaved}. */
    public static void commitEdits() {
        setWaitCursor();
    }

    /** The document was written: ends the wait cursor (forcing the default cursor when set). */
    public static void setSaved(boolean force) {
        setDefaultCursor(force);
    }

    /**
     * The target of a Windows shortcut (.lnk) the chooser picked; any other path as it is (as the
     * main program reads a chosen file).
     */
    public String resolvePath(String path) {
        if (null != path && SPVUtils.osDetector() == SPVUtils.OS_WINDOWS && path.toLowerCase().endsWith(".lnk")) {
            LnkParse link = new LnkParse();
            link.parse(path.toLowerCase());
            if (link.isLink() && !link.isDirectory()) {
                return link.getFullPath();
            }
        }
        return path;
    }

    /** Opens the file the chooser picked. */
    public void openSelectedFile() {
        steeljFileName = filePath;
        openMppFileThread();
    }

    /** Draws the views again after the page setup changed. */
    public void updateView() {
        refreshGantt();
        repaint();
    }
}
