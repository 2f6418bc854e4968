package com.brabeza.desktop;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Timer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import com.brabeza.ActiveDocument;
import com.brabeza.Item;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.io.OutMan;
import com.brabeza.steelj.SearchManager;
import com.brabeza.steelj.SteelJException;
import com.brabeza.steelj.SteelJTask;

/**
 * The main window of the 021 version: its frame with the search bar, the document open in it, its
 * print preview and the file it opens. Showing a view, the cursors and the linked subprojects go
 * through the main program's {@link com.brabeza.spv.SPVFrame}.
 */
public class SPVFrame extends JFrame {

    /** The window (also under the name instance). */
    public static SPVFrame mainFrame = null;
    public static SPVFrame instance = null;

    /** The print preview of the running program. */
    public static final PreviewWindow previewFrame = new PreviewWindow();

    /** Opens the linked subprojects of the grid's tasks. */
    public static final ItemTracker itemTracker = new ItemTracker();

    private static ActiveDocument document = null;
    private static String filePath = null;
    private static final Timer timer = new Timer(true);
    private static ScopedSearch searcher = null;

    /** The search bar: the text searched for and what to search (all, resources, tasks, notes, dates). */
    final JTextField searchField = new JTextField(20);
    final JComboBox searchScopeBox = new JComboBox(new String[] { "All", "Resources", "Tasks", "Notes", "Dates" });

    /** The window with its search bar, as the main program's tool bar has it. */
    public SPVFrame(String title) {
        super(title);
        mainFrame = this;
        instance = this;
        JToolBar searchBar = new JToolBar();
        searchBar.setFloatable(false);
        searchBar.add(searchField);
        searchBar.addSeparator();
        searchBar.add(new JButton(new SearchAction(this, SPVStrings.getString("TOOLBAR_BTN_SEARCH"),
                new ImageIcon(SPVUtils.getIconsDir() + "search16x16.gif"))));
        searchBar.add(searchScopeBox);
        getContentPane().add(searchBar, BorderLayout.NORTH);
    }

    public static SPVFrame getInstance() {
        return instance;
    }

    /** The document open in the window, or null. */
    public static ActiveDocument current() {
        return document;
    }

    /** The tasks of the open document as items (null when none is open). */
    public static ItemManager getItemManager() {
        return (null == document) ? null : new ItemManager(document);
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

    /** What the search bar searches, or null when no document is open. */
    public static SearchContext getSearchContext() {
        return (null == document) ? null : new SearchContext(document);
    }

    /** Makes the search the one the search bar runs. */
    public static void setScope(SearchManager scope) {
        searcher = new ScopedSearch(scope);
    }

    public static ScopedSearch getSearcher() {
        return searcher;
    }

    /** The busy cursor while a search runs. */
    public static void beginSearch() {
        com.brabeza.spv.SPVFrame.setWaitCursor();
    }

    public static void endSearch() {
        com.brabeza.spv.SPVFrame.setDefaultCursor();
    }

    /** The hand cursor over a link. */
    public static void showLinkCursor() {
        com.brabeza.spv.SPVFrame.setHandCursor();
    }

    /** The default cursor again (force: whatever the count of busy calls). */
    public static void resetCursor(boolean force) {
        com.brabeza.spv.SPVFrame.setDefaultCursor(force);
    }

    /** Shows the view with the given number, centred on the object (an item stands for its task). */
    public static void showView(int view, Object center) {
        com.brabeza.spv.SPVFrame.navigate(view, TaskItem.unwrap(center));
    }

    /** Whether the subproject the item's task links to is open. */
    public static boolean isOpen(Item item) {
        Object task = TaskItem.unwrap(item);
        return task instanceof SteelJTask && com.brabeza.spv.SPVFrame.isSubprojectTaskOpen((SteelJTask) task);
    }

    /** Writes the text to the log. */
    public static void logMessage(String text) {
        OutMan.info(text);
    }

    /** Lays the window out and paints it again. */
    public void refreshView() {
        validate();
        repaint();
    }

    /**
     * The path when it names a file that exists; otherwise the user is told and null is given back.
     */
    public String resolvePath(String path) {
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

    /** Lets the user choose the file to open; the choice is handled by {@link FileChooserAction}. */
    public void displayFileChooser() {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(ExtensionFileFilter.projectFiles());
        chooser.addActionListener(new FileChooserAction(new FileOpenHandler(this)));
        chooser.showOpenDialog(this);
    }

    /** Loads the file chosen and makes it the open document. */
    public void openSelectedFile() {
        if (null == filePath) {
            return;
        }
        try {
            ActiveDocument loaded = new ActiveDocument();
            loaded.load(filePath, false);
            document = loaded;
            setTitle(SPVUtils.getAppTitle() + " - " + new File(filePath).getName());
            refreshView();
        } catch (SteelJException e) {
            OutMan.forceReportToUser(OutMan.SEVERITY_ERROR, e.getMessage());
        }
    }
}
