/*
 * Builds and runs the application's main Swing window. It holds a vertical split pane whose top
 * shows the current view and whose optional bottom shows a detail, summary or table panel, plus a
 * scrollable button bar, the menus and project loading. Nearly all state is static and reached
 * through the instance field, so the constructor must run before any static helper that touches
 * instance, menuBuilder, tabs or splitPane. Opening a linked document goes through openDocument
 * and finishOpen to loadDocument, which either merges into the current project or loads a new one
 * and calls buildNodes; that rebuilds the tabs, runs the load steps, rebuilds the buttons and ends
 * in switchView. switchView picks a ViewPage by view number, and activatePage swaps it into the
 * split pane and enables or disables controls through the shared disabledComponents list, while
 * beginBusy and endBusyState keep a counter that drives the cursor.
 */
package com.brabeza.spv;

import com.brabeza.mfa.MacFileAssociation;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Timer;
import java.util.Vector;
import java.util.concurrent.Semaphore;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.LookAndFeel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import net.sf.mpxj.mspdi.MSPDIReader;

import com.brabeza.ui.FilterToolBar;
import com.brabeza.ui.InputWatcher;
import com.brabeza.ui.JFrameRibbonTest;
import com.brabeza.ui.Messages;
import com.brabeza.ui.NavigationModel;
import com.brabeza.ui.PathLocator;
import com.brabeza.ui.Permissions;
import com.brabeza.ui.Startup;
import com.brabeza.ui.UiEvent;
import com.brabeza.ui.UiSupport;

/**
 * Main application window. Anchors the views, menus and the page navigation,
 * and is reachable from anywhere in the application through {@link #instance}.
 */
public class BaseFrame extends JFrame {
    protected static JFileChooser fileChooser;
    /**
     * Created in the static initializer only when UiSupport.isWindows() returns true and setup
     * succeeds; the constructor reads a file name from it when it is non-null.
     */
    protected static MacFileAssociation macFileAssociation;
    /**
     * Chooses SimpleFileTypeChecker over FullFileTypeChecker once in the constructor, and is
     * passed to every project load, so setSimpleMode must run before construction to affect the
     * checker.
     */
    protected static boolean simpleMode;

    /**
     * Created in the constructor and run as a load step right after all tabs in buildLoadSteps.
     */
    protected FileTracker fileTracker = null;

    /** The currently shown page. */
    public static ViewPage currentPage;

    /**
     * Root panel from buildContentPane, holding the info label, the split pane and the button bar
     * in BorderLayout regions named by table entries.
     */
    static JPanel contentPanel;
    /**
     * Top component is the current page's view; the bottom is null or the detail, summary or table
     * panel that activatePage chooses from the page.
     */
    static JSplitPane splitPane;
    static JLabel infoLabel;
    /**
     * Receives the tool bars and navigator bar of the active view in updateEnabledComponents and
     * loses them again in clearCurrentPage.
     */
    static JPanel toolBarPanel;

    /**
     * Built in the constructor after every view exists; updateEnabledComponents, switchView and
     * the show methods toggle its items directly, so they fail before construction.
     */
    protected static MenuBuilder menuBuilder;
    /**
     * Tab views in display order, rebuilt by buildNodes from the project's tab definitions; index
     * 0 is the fallback tab throughout the class.
     */
    static LinkedList<TabView> tabs;
    /**
     * Most recent tab made by addTemplateTab.
     */
    static TabView ganttTab;
    /**
     * Most recent tab made by addReportTab.
     */
    static TabView resourceTab;
    /**
     * The views are created once in the constructor and reused for every project; switchView maps
     * view numbers onto them and buildLoadSteps feeds most of them each loaded project.
     */
    static TimelineReport reportView;
    static DependencyView dependencyView;
    static TableView tableView;
    static UsageChartView chartView;
    static CalendarView calendarView;
    static DetailView detailView;
    static SummaryView summaryView;
    static TimelineView timelineView;
    static NetworkView filterView;
    static NotesView notesView;

    /** Vertical box holding the buttons of the button bar. */
    protected static Box buttonBox;

    /**
     * Scroll pane around buttonBox; horizontal scrolling is turned off, so the bar stays one
     * column wide.
     */
    protected static JScrollPane buttonScroll;
    /**
     * Holds the Open button of the startup bar, or the first visible tab's button after a project
     * loads; switchView highlights it when it falls back to the first tab.
     */
    protected JButton openButton = null;
    /**
     * Maps a tab name to its button; filled by rebuildButtons(true) and read by switchView to
     * highlight the chosen tab, and null until the first project loads.
     */
    protected HashMap<String, JButton> buttonsByName = null;
    /**
     * Each of these fields keeps the button made for the action passed to createButton in
     * rebuildButtons; switchView highlights them per view number, so this pairing decides which
     * button lights up for which view.
     */
    protected JButton newButton = null;
    protected JButton exportButton = null;
    protected JButton editButton = null;
    protected JButton deleteButton = null;
    protected JButton copyButton = null;
    protected JButton pasteButton = null;
    protected JButton undoButton = null;
    protected JButton redoButton = null;
    /**
     * Button whose text currently carries the highlight prefix from selectButton; null before the
     * first selection.
     */
    protected JButton activeButton = null;

    /**
     * Created once by buildButtons and reused each time rebuildButtons recreates the buttons.
     */
    protected AbstractAction openAction = null;
    protected AbstractAction saveAction = null;
    protected AbstractAction printAction = null;
    protected AbstractAction newAction = null;
    protected AbstractAction exportAction = null;
    protected AbstractAction closeAction = null;
    protected AbstractAction editAction = null;
    protected AbstractAction undoAction = null;
    protected AbstractAction helpAction = null;

    Point dragStart = null;

    /** Application window instance. */
    public static BaseFrame instance;

    /** Currently open project. */
    protected static com.brabeza.DataSet project;

    /** Location of the most recently opened file. */
    public static String filePath;
    /**
     * Trimmed path of the last file loaded as a new project; previousPath and grandparentPath
     * resolve missing linked documents against its directories.
     */
    protected static String lastFilePath;
    /**
     * Handoff used while loadDocument waits for a linked file choice: null means no answer yet, an
     * empty string skips the merge, anything else is the path to merge. volatile, so the polling
     * thread sees a write from another thread.
     */
    protected static volatile String pendingPath;

    /**
     * Replaced by a fresh AppSettings each time the constructor runs.
     */
    public static AppSettings appSettings;

    public static AppController mainFrame;

    /**
     * File name part of filePath set by updateTitle and returned by getFileTitle; null before the
     * first load.
     */
    protected String windowTitle = null;
    /**
     * Set once a load has been started, or when the startup file supplied a path.
     */
    public boolean loaded = false;
    /**
     * Shared timer for the delayed RetryTask runs from the constructor and openDocument.
     */
    protected static Timer timer;

    /** Number of pending busy operations; the default cursor is restored when it drops to zero. */
    protected static int busyCount;

    /**
     * Cleared at the start of loadDocument and set by the first updateTitle pass or by
     * onDocumentLoaded; activatePage uses it to choose updateNavigator(false, ...), and
     * updateTitle uses it to run its re-enable block once per load.
     */
    protected static boolean dirty;

    /**
     * switchView does not build a notes page (view 7) while this is null.
     */
    protected static com.brabeza.License license;
    public static Cursor waitCursor;
    public static Cursor defaultCursor;
    /** Components that are disabled until the next update re-enables them. */
    protected static ArrayList<Component> disabledComponents;

    /**
     * Listeners for notifyListeners, registered without duplicates by addSelectionTab and dropped
     * by clearNodes at each page change.
     */
    protected static Vector<UpdateListener> pendingNodes;

    protected static boolean ready;

    protected static boolean locked;

    protected static String statusText;

    protected static LookAndFeel lookAndFeel;

    protected static Font defaultFont;

    /** Determines file type. */
    protected FileTypeChecker fileTypeChecker;

    protected static boolean initialised;

    protected static Logger logger;

    /** Notified when a project is loaded. */
    protected LinkedList<ProjectListener> listeners = new LinkedList<>();
    /**
     * Rebuilt by buildLoadSteps on each buildNodes call, reusing the same list object after the
     * first.
     */
    protected LinkedList<LoadStep> loadSteps;

    /**
     * Linked documents already merged into the project; openDocument refuses any listed document,
     * and the list is emptied when a new top-level file loads or setFilePath runs.
     */
    protected static ArrayList<com.brabeza.LinkedDocument> openDocuments;
    /**
     * Holds the document between openDocument and the merge in loadDocument; a tracked document is
     * what makes loadDocument merge rather than replace the project.
     */
    protected DocumentTracker documentTracker = new DocumentTracker(this);

    /**
     * Built by menuBuilder; installed in both modes, with zero preferred size in ribbon mode.
     */
    JMenuBar menuBar;

    /**
     * Single-permit semaphore created in the constructor; startLoading does nothing while its
     * permit is taken.
     */
    public Semaphore loadLock = null;
    /**
     * Cleared by startLoading; hasCommandLine reports whether it is set.
     */
    public String[] commandLine = null;
    public boolean autoOpen = false;
    /**
     * True only while updateTitle calls the ribbon model's refreshOptions, so isRefreshing can
     * tell that call apart.
     */
    boolean refreshing = false;

    /**
     * Last dialog opened by showMessage; each call replaces the reference and does not close the
     * earlier dialog.
     */
    public static JDialog messageDialog;
    public static int dialogCount;

    /** Counter of the timed log entries (read by the log) and switch of the ribbon panels. */
    public static int sessionCount = 0;

    /**
     * Table of 99 texts filled once in the static initializer through decode; every title,
     * message, resource name and key in the class is read from it by index, so the indexes must
     * stay stable.
     */
    private static final String[] strings;

    static {
        // each entry is an XOR-masked literal
        String[] decoded = new String[99];
        // Each entry is produced by decode, which reverses the per-position XOR masking.
        for (int index = 0; index < decoded.length; index++) {
            decoded[index] = decode("");
        }
        strings = decoded;
        // Any failure while setting up the file association is ignored and leaves
        // macFileAssociation null, which the constructor checks before use.
        try {
            if (UiSupport.isWindows()) {
                macFileAssociation = new MacFileAssociation();
                macFileAssociation.addFileOpenListener(new FileOpenHandler());
            }
        } catch (Exception e) {
        }
        // The rest of the shared state is set here, before any frame exists, so buildButtons can
        // reuse buttonBox and the static list helpers work before construction.
        buttonBox = Box.createVerticalBox();
        timer = new Timer();
        busyCount = 0;
        dirty = false;
        waitCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
        defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
        disabledComponents = new ArrayList<>();
        pendingNodes = new Vector<>();
        ready = true;
        locked = false;
        statusText = "";
        initialised = false;
        openDocuments = new ArrayList<>();
    }

    /**
     * XORs each character with a key chosen by its position modulo 5, cycling through 122, 48,
     * 124, 125 and 48; position 7, for example, uses 7 % 5 = 2 and so key 124. XOR undoes itself,
     * so the same routine would also mask a plain string.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int position = 0; position < chars.length; position++) {
            int key;
            switch (position % 5) {
                case 0:
                    key = 122;
                    break;
                case 1:
                    key = 48;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 125;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[position] = (char) (chars[position] ^ key);
        }
        // The result is interned, so equal table entries share one String object.
        return new String(chars).intern();
    }

    /** Tells whether the ribbon window is active. */
    public static boolean isRibbonMode() {
        // Reads instance, so it gives false until the constructor assigns it (instanceof on null
        // is false), and true only when the frame object is a JFrameRibbonTest.
        return (JFrame) instance instanceof JFrameRibbonTest;
    }

    /**
     * These accessors dereference instance and so need the frame to exist.
     */
    public static boolean isAutoOpen() { return instance.autoOpen; }
    public static boolean isRefreshing() { return instance.refreshing; }
    public static void setAutoOpen(boolean newValue) {
        instance.autoOpen = newValue;
    }
    public static boolean hasCommandLine() { return instance.commandLine != null; }
    public static String[] getCommandLine() {
        return instance.commandLine;
    }

    /**
     * Main application <code>JFrame</code> constructor
     */
    public BaseFrame() {
        // The window title comes from the string table; updateTitle replaces it after each load.
        super(strings[4]);
        // Registers another project reader with com.brabeza.ui.MSPDIReader before any file can be
        // loaded.
        com.brabeza.ui.MSPDIReader.addJAXBProjectReader(new com.brabeza.spv.uncefact.D09B.MSPDIReader());
        loadLock = new Semaphore(1);
        // instance must be set before isRibbonMode and the other static helpers below run, since
        // all of them read it.
        instance = this;

        // In ribbon mode on platforms other than Windows the frame drops its native decorations;
        // setUndecorated only works before the frame is displayable, which is why it runs this
        // early.
        if (isRibbonMode() && !UiSupport.isWindows()) {
            setUndecorated(true);
        }

        UiSupport.applyFonts(this);
        // simpleMode is read here once, so changing it later does not swap the checker.
        fileTypeChecker = simpleMode ? new SimpleFileTypeChecker() : new FullFileTypeChecker();

        // UiSupport is the first project listener and so is notified first in buildNodes.
        listeners.add(new UiSupport());

        appSettings = new AppSettings();
        // Building the content pane also builds the buttons, and rebuildButtons already calls
        // isRibbonMode and fills disabledComponents.
        setContentPane(buildContentPane());
        restoreWindowBounds();

        UIManager.put(strings[27], new LineBorder(Color.black, 0));
        fileTracker = new FileTracker();

        toolBarPanel = new JPanel();
        toolBarPanel.setLayout(new BorderLayout());

        // Three built-in tabs are shown until buildNodes replaces them with the project's
        // definitions; the one at index 0 becomes the first page.
        tabs = new LinkedList<TabView>();
        addDefaultTab();
        addTemplateTab();
        addReportTab();

        TabView firstTab = tabs.get(0);
        String pageTitle = tabs.get(0).getTabName();
        splitPane.setTopComponent(firstTab.getComponent());
        // The first page is created directly rather than through switchView, because switchView
        // needs menuBuilder, which is built further down.
        currentPage = new ViewPage(firstTab, null, pageTitle);
        firstTab.getComponent().requestFocusInWindow();

        // Each view is initialized straight after creation; all must exist before buildLoadSteps
        // lists them for the first load.
        filterView = new NetworkView(); filterView.initialize();
        dependencyView = new DependencyView(); dependencyView.initialize();
        tableView = new TableView();
        tableView.initialize();
        chartView = new UsageChartView(); chartView.initialize();
        timelineView = new TimelineView(); timelineView.initialize();
        calendarView = new CalendarView(); calendarView.initialize();
        notesView = new NotesView(); notesView.initialize();

        detailView = DetailView.create();
        summaryView = SummaryView.create();
        reportView = new TimelineReport();
        reportView.initialize();

        menuBuilder = new MenuBuilder();
        menuBar = menuBuilder.buildMenuBar(this);

        // Outside ribbon mode the menu bar shows normally; in ribbon mode it is still installed
        // but with zero preferred size, so it takes no room.
        if (!isRibbonMode()) {
            setJMenuBar(menuBar);
        }

        if (isRibbonMode()) {
            menuBar.setPreferredSize(new Dimension(0, 0));
            setJMenuBar(menuBar);
        }

        // A KeyEventDispatcher sees key events before the focused component does, for the whole
        // application.
        KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        focusManager.addKeyEventDispatcher(new KeyDispatcher(this, focusManager));

        addKeyListener(new FrameKeyListener(this));
        addComponentListener(new FrameComponentListener(this));
        addWindowListener(new FrameWindowListener());

        instance.setIconImage(UiSupport.getAppIcon());

        // Startup file handling runs only outside ribbon mode. A path from the startup file wins:
        // loaded and ready are set and the constructor returns at once, leaving the reader and
        // path with the InputWatcher thread started by readStartupPath.
        if (!isRibbonMode()) {
            if (readStartupPath()) {
                loaded = true;
                ready = true;
                return;
            }

            // Otherwise the file association may supply the name; macFileAssociation is non-null
            // only when its setup in the static initializer succeeded.
            if (UiSupport.isWindows()) {
                if (null != macFileAssociation) {
                    filePath = macFileAssociation.getFileName();
                }
            }

            // A non-empty name is checked and loading starts only when checkFileName accepts it,
            // but loaded is set either way. With no name, RetryTask runs after 100 ms on the
            // shared timer.
            if (filePath != null && filePath.length() > 0) {
                filePath = checkFileName(filePath);

                if (filePath != null) {
                    startLoading();
                }
                loaded = true;
            } else {
                filePath = null;
                timer.schedule(new RetryTask(this), 100L);
            }

            ready = true;
        }
    }

    public static AppSettings getSettings() {
        return appSettings;
    }

    /**
     * Re-enables the previously disabled components and disables those that do not apply to the given view.
     * @param uiEvent the view being shown.
     */
    protected static void updateEnabledComponents(UiEvent uiEvent) {
        int tester = Messages.bypassFlag;

        // The components disabled for the previous view are re-enabled and forgotten first, so
        // afterwards the list holds only what the new view does not support.
        for (Component component : disabledComponents) {
            component.setEnabled(true);
            if (0 != tester) break;
        }
        disabledComponents.clear();

        // For view types 7 and 9 the notes timeline items are disabled.
        if (7 == uiEvent.getViewType() || 9 == uiEvent.getViewType()) {
            disabledComponents.add(menuBuilder.notesTimelineItem);
            disabledComponents.add(menuBuilder.notesTimelineToolItem);
        }

        // Each capability is tested by the view's type: a view that does not implement
        // ActionEventType, ToolbarEventType or ResizeEventType gets the matching menu items
        // disabled.
        if (!(uiEvent instanceof ActionEventType)) {
            disabledComponents.add(menuBuilder.actionItem);
            disabledComponents.add(menuBuilder.actionToolItem);
        }
        if (!(uiEvent instanceof ToolbarEventType)) {
            disabledComponents.add(menuBuilder.toolbarItem);
        }
        try {
            // Resize items are also disabled for a ResizeEventType view whose definition name
            // equals the name used by addTemplateTab; if reading the definition throws, the
            // exception is ignored and the items stay enabled.
            if (!(uiEvent instanceof ResizeEventType) || uiEvent.getDefinition().getName().equals(Messages.localize(strings[5]))) {
                disabledComponents.add(menuBuilder.resizeItem);
                disabledComponents.add(menuBuilder.resizeToolItem);
                disabledComponents.add(menuBuilder.resizeOptionItem);
            }
        } catch (Exception e) {
        }

        // Tool bars of the new view are added here and removed again by clearCurrentPage when the
        // next page replaces it.
        if (uiEvent instanceof ToolBarView) {
            JToolBar[] toolBars = ((ToolBarView) uiEvent).getToolBars();

            if (toolBars != null && toolBars.length > 0) {
                for (JToolBar toolBar : toolBars) {
                    toolBarPanel.add(toolBar);
                    if (0 != tester) {
                        break;
                    }
                }
            }
        }
        // A NavigatorView contributes its navigator bar; any other view gets the four navigator
        // items disabled.
        if (uiEvent instanceof NavigatorView) {
            toolBarPanel.add(((NavigatorView) uiEvent).getNavigatorBar());
        } else {
            disabledComponents.add(menuBuilder.navigatorItem);
            disabledComponents.add(menuBuilder.navigatorToolItem);
            disabledComponents.add(menuBuilder.navigatorOptionItem);
            disabledComponents.add(menuBuilder.navigatorExtraItem);
        }

        if (isRibbonMode()) {
            JFrameRibbonTest.addTrackedItems(uiEvent);
        }

        // Disabling happens last, once the list for the new view is complete.
        for (Component component : disabledComponents) {
            component.setEnabled(false);
            if (0 != tester) break;
        }
    }

    /**
     * Create the main content pane for this <code>JFrame</code>: an info label,
     * the main <code>JSplitPane</code> and the button bar.
     */
    public Container buildContentPane() {
        contentPanel = new JPanel(new BorderLayout());
        contentPanel.setOpaque(true);
        contentPanel.setBackground(Color.GRAY);

        infoLabel = new JLabel("");
        contentPanel.add(infoLabel, strings[41]);

        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        // Resize weight 1.0 gives all extra height to the top component, so the bottom panel keeps
        // its size when the window grows.
        splitPane.setResizeWeight(1.0);
        splitPane.setOneTouchExpandable(false);
        contentPanel.add(splitPane, strings[40]);

        // Outside ribbon mode the split pane gets an etched border, replaced by an empty one when
        // Messages.bypassFlag is non-zero; ribbon mode always uses an empty border.
        if (!isRibbonMode()) {
            splitPane.setBorder(BorderFactory.createEtchedBorder());
            if (Messages.bypassFlag != 0) {
                splitPane.setBorder(BorderFactory.createEmptyBorder());
            }
        } else {
            splitPane.setBorder(BorderFactory.createEmptyBorder());
        }

        contentPanel.add(buildButtons(), strings[39]);

        return contentPanel;
    }

    /** Creates the actions and the scrollable button bar.
     * @return the button bar. */
    protected Component buildButtons() {
        // Each icon path is the install directory joined to a table entry; Open, New and every tab
        // button share the icon at strings[12].
        String installDir = UiSupport.getInstallDirectory();

        openAction = new OpenAction(this, Messages.localize(strings[10]), new ImageIcon(installDir + strings[12]));
        saveAction = new SaveAction(this, Messages.localize(strings[11]), new ImageIcon(installDir + strings[14]));
        printAction = new PrintAction(this, Messages.localize(strings[20]), new ImageIcon(installDir + strings[6]));
        newAction = new NewAction(this, Messages.localize(strings[13]), new ImageIcon(installDir + strings[12]));
        exportAction = new ExportAction(this, Messages.localize(strings[19]), new ImageIcon(installDir + strings[7]));
        closeAction = new CloseAction(this, Messages.localize(strings[9]), new ImageIcon(installDir + strings[18]));
        editAction = new EditAction(this, Messages.localize(strings[22]), new ImageIcon(installDir + strings[17]));
        undoAction = new UndoAction(this, Messages.localize(strings[21]), new ImageIcon(installDir + strings[16]));
        helpAction = new HelpAction(this, Messages.localize(strings[8]), new ImageIcon(installDir + strings[15]));

        // buttonBox is the static box from the static initializer, so each call refills the same
        // box.
        buttonBox.setAlignmentX(Component.LEFT_ALIGNMENT);
        buttonScroll = new ButtonScrollPane(this, buttonBox);
        buttonScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        // The first bar has Open and New in place of tab buttons, since no project has been loaded
        // yet.
        rebuildButtons(false);

        return buttonScroll;
    }

    /**
     * Rebuild the buttons contained in the main button bar.
     * @param newTabs if true, one button is created for each tab of the project.
     */
    protected void rebuildButtons(boolean newTabs) {
        int tester = Messages.bypassFlag;
        // The box is emptied and repainted first, so each call builds the bar from scratch and
        // reassigns the button fields.
        buttonBox.removeAll();
        buttonScroll.revalidate();
        buttonScroll.repaint();

        // In ribbon mode the model's pasteButton is disabled until at least one menu action is
        // added below; exceptions from missing ribbon parts are ignored here and throughout.
        try {
            if (isRibbonMode()) {
                ((ToolbarModel) JFrameRibbonTest.mainPanel.contentHost).pasteButton.setEnabled(false);
            }
        } catch (Exception e) {
        }

        int addCount = 0;
        boolean firstAdded = true;

        // With newTabs the name map is reset and one button is made for each visible tab
        // definition, in the project's order.
        if (newTabs) {
            if (buttonsByName == null) {
                buttonsByName = new HashMap<String, JButton>();
                if (0 != tester) buttonsByName.clear();
            } else {
                buttonsByName.clear();
            }
            openButton = null;
            newButton = null;

            // Reads project.getTabDefinitions(), so this branch needs a loaded project.
            for (com.brabeza.TabDefinition node : (LinkedList<com.brabeza.TabDefinition>) (LinkedList) project.getTabDefinitions()) {
                boolean added = node.isVisible();
                if (0 != tester) break;
                if (added) {
                    TabAction buttonAction = new TabAction(this, node.getName(), new ImageIcon(UiSupport.getInstallDirectory() + strings[12]), node);
                    JButton button = createButton(buttonAction, node.getName());
                    String tooltip = button.getText();

                    // The display prefix at strings[25] is stripped before measuring, so it never
                    // counts toward the limit. Names over 15 characters keep their first 12 and
                    // gain the suffix at strings[43]: a 20-character name becomes 12 characters
                    // plus the suffix, while a 15-character name stays whole. The full text
                    // remains the tooltip.
                    String localized = tooltip.startsWith(strings[25]) ? tooltip.substring(strings[25].length()) : tooltip;
                    if (localized.length() > 15)
                        localized = localized.substring(0, 12) + strings[43];

                    button.setText(strings[25] + localized);
                    button.setToolTipText(tooltip);
                    // The first visible tab's button becomes openButton.
                    if (null == openButton)
                        openButton = button;
                    buttonsByName.put(node.getName(), button);
                    buttonBox.add(button);

                    try {
                        // Every tab except the one with the main tab name also becomes a ribbon
                        // menu action, and refreshMenu runs once before the first of them.
                        if (isRibbonMode() && !node.getName().equals(Messages.localize(strings[44]))) {
                            if (firstAdded) {
                                ((ToolbarModel) JFrameRibbonTest.mainPanel.contentHost).refreshMenu();
                                firstAdded = false;
                            }
                            ((ToolbarModel) JFrameRibbonTest.mainPanel.contentHost).addMenuAction(node.getName(), buttonAction);
                            addCount++;
                        }
                    } catch (Exception e) {
                    }
                }
                if (0 != tester) break;
            }
        } else {
            openButton = createButton(openAction, Messages.localize(strings[10]));
            buttonBox.add(openButton);

            newButton = createButton(newAction, Messages.localize(strings[13]));
            buttonBox.add(newButton);
        }

        // Ribbon mode then adds the report and template actions; if no tab action was added,
        // refreshMenu runs here instead, so the menu is refreshed once per rebuild unless an
        // exception cuts it short.
        if (isRibbonMode()) {
            try {
                if (firstAdded) {
                    ((ToolbarModel) JFrameRibbonTest.mainPanel.contentHost).refreshMenu();
                }

                String buttonName = Messages.localize(strings[23]);
                ReportTabAction buttonAction = new ReportTabAction(this, buttonName, new ImageIcon(UiSupport.getInstallDirectory() + strings[12]), buttonName);
                ((ToolbarModel) JFrameRibbonTest.mainPanel.contentHost).addMenuAction(buttonName, buttonAction);

                String templateName = Messages.localize(strings[5]);
                TemplateTabAction buttonAction2 = new TemplateTabAction(this, templateName, new ImageIcon(UiSupport.getInstallDirectory() + strings[12]), templateName);
                ((ToolbarModel) JFrameRibbonTest.mainPanel.contentHost).addMenuAction(templateName, buttonAction2);
                addCount += 2;
            } catch (Exception e) {
            }
        }

        // addCount counts the ribbon menu actions added; the model's pasteButton is enabled only
        // when it is above zero.
        try {
            if (addCount > 0 && isRibbonMode()) {
                ((ToolbarModel) JFrameRibbonTest.mainPanel.contentHost).pasteButton.setEnabled(true);
            }
        } catch (Exception e) {
        }

        // The fixed buttons always follow the tab or startup buttons, in the same order on every
        // rebuild.
        exportButton = createButton(saveAction, Messages.localize(strings[42]));
        buttonBox.add(exportButton);
        editButton = createButton(printAction, Messages.localize(strings[20]));
        buttonBox.add(editButton);
        deleteButton = createButton(exportAction, Messages.localize(strings[19]));
        buttonBox.add(deleteButton);
        copyButton = createButton(closeAction, Messages.localize(strings[9]));
        buttonBox.add(copyButton);
        pasteButton = createButton(editAction, Messages.localize(strings[22]));
        buttonBox.add(pasteButton);
        undoButton = createButton(undoAction, Messages.localize(strings[21]));
        buttonBox.add(undoButton);
        redoButton = createButton(helpAction, Messages.localize(strings[8]));
        buttonBox.add(redoButton);

        // For the startup bar these buttons, and in ribbon mode the model's tool buttons, are only
        // put in disabledComponents, not disabled; the next updateEnabledComponents, or the first
        // updateTitle after a load, enables them and clears the list.
        if (!newTabs) {
            disabledComponents.add(openButton);
            disabledComponents.add(exportButton);
            disabledComponents.add(editButton);
            disabledComponents.add(deleteButton);
            disabledComponents.add(copyButton);
            disabledComponents.add(pasteButton);
            disabledComponents.add(newButton);
            disabledComponents.add(undoButton);
            disabledComponents.add(redoButton);
            try {
                if (isRibbonMode()) {
                    disabledComponents.add(((ToolbarModel) JFrameRibbonTest.mainPanel.contentHost).firstButton);
                    disabledComponents.add(((ToolbarModel) JFrameRibbonTest.mainPanel.contentHost).lastButton);
                    disabledComponents.add(((ToolbarModel) JFrameRibbonTest.mainPanel.contentHost).sortButton);
                    disabledComponents.add(((ToolbarModel) JFrameRibbonTest.mainPanel.contentHost).addButton);
                    disabledComponents.add(((ToolbarModel) JFrameRibbonTest.mainPanel.contentHost).removeButton);
                    disabledComponents.add(((ToolbarModel) JFrameRibbonTest.mainPanel.contentHost).copyButton);
                    disabledComponents.add(((ToolbarModel) JFrameRibbonTest.mainPanel.contentHost).groupButton);
                    disabledComponents.add(((ToolbarModel) JFrameRibbonTest.mainPanel.contentHost).firstButton);
                    disabledComponents.add(((ToolbarModel) JFrameRibbonTest.mainPanel.contentHost).refreshButton);
                }
            } catch (Exception e) {
            }
        }

        buttonBox.setBorder(BorderFactory.createEtchedBorder());
    }

    /**
     * Switches to another view.
     * @param newViewID 0=tabs, 1=dependencies, 2=table, 3=chart, 4=calendar, 5=summary, 6=detail, 7=notes, 9=timeline, 10=filter, 11=report
     * @param additional the item to show in the view, may be null
     */
    public static void switchView(int newViewID, Object additional) {
        int tester = Messages.bypassFlag;
        // beginBusy is paired with endBusyState(true) on each return path, which forces the count
        // to zero rather than decrementing it.
        beginBusy();

        // This local comes from the Permissions history and shadows the static field, so the title
        // and the view used below come from history, while clearSelection still reads the field.
        ViewPage currentPage = Permissions.getCurrentPage();
        menuBuilder.setMenusEnabled(true);
        String title = "";

        // With no history page only view 0 is allowed; a TabSelection's tab name becomes the
        // title.
        if (null == currentPage) {
            if (newViewID != 0) {
                AppLog.logSevere(strings[95]);
                endBusyState(true);
                return;
            }

            if (additional != null && additional instanceof TabSelection) {
                title = ((TabSelection) additional).getTabName();
            }
            currentPage = new ViewPage(0, additional, title);
            if (0 != tester) {
                AppLog.logSevere(strings[95]);
                endBusyState(true);
                return;
            }
        } else {
            title = currentPage.getTitle();
        }

        clearSelection();
        ViewPage nextPage = null;
        // In ribbon mode view 11 shows the main panel's overlay and every other view hides it.
        if (isRibbonMode()) {
            if (newViewID == 11) {
                try {
                    JFrameRibbonTest.mainPanel.showOverlay();
                } catch (Exception e) {
                }
            } else {
                try {
                    JFrameRibbonTest.mainPanel.hideOverlay();
                } catch (Exception e) {
                }
            }
        }

        switch (newViewID) {
            // Finds the tab whose name matches the TabSelection and highlights its button from
            // buttonsByName; with no selection or no match it falls back to the first tab and
            // openButton.
            case 0:
                if (null != additional && additional instanceof TabSelection) {
                    String tabName = ((TabSelection) additional).getTabName();
                    for (TabView testTab : tabs) {
                        if (testTab.getTabName().equals(tabName)) {
                            nextPage = new ViewPage(testTab, additional, tabName);
                            selectButton(instance.buttonsByName.get(tabName));
                            break;
                        }
                    }
                }
                if (null == nextPage) {
                    String tabName = tabs.get(0).getTabName();
                    nextPage = new ViewPage(tabs.get(0), additional, tabName);
                    selectButton(instance.openButton);
                }
                break;
            case 1: {
                    String tabName = Messages.localize(strings[92]);
                    selectButton(instance.deleteButton);
                    nextPage = new ViewPage(dependencyView, additional, tabName);
                }
                break;
            // When another view is current and an item is given, the table goes in the bottom pane
            // under that view with follow-selection off. Otherwise it becomes the top view: a Task
            // shows one row by its id, a Vector shows those rows, null shows all rows, and any
            // other item is logged and the switch abandoned.
            case 2: {
                    TableOptions t = tableView.getOptions();
                    if ((currentPage.getView() != tableView) && (null != additional)) {
                        nextPage = new ViewPage(currentPage.getView(), currentPage.getItem(), tableView, additional, title);
                        t.setFollowSelection(false);
                    } else {
                        String tabName = Messages.localize(strings[88]);
                        nextPage = new ViewPage(tableView, additional, tabName);
                        if (null != additional) {
                            if (additional instanceof com.brabeza.Task) {
                                Vector vect = new Vector<>();
                                vect.add(((com.brabeza.Task) additional).getId());
                                tableView.showRows(vect);
                            } else if (additional instanceof Vector) {
                                tableView.showRows((Vector) additional);
                            } else {
                                AppLog.logSevere(strings[96]);
                                endBusyState(true);
                                return;
                            }
                        } else {
                            tableView.showAll();
                        }
                        t.setFollowSelection(true);
                    }
                    selectButton(instance.copyButton);
                }
                break;
            case 3: {
                    String tabName = Messages.localize(strings[90]);
                    selectButton(instance.pasteButton);
                    chartView.refresh();
                    nextPage = new ViewPage(chartView, additional, tabName);
                }
                break;
            case 4: {
                    String tabName = Messages.localize(strings[93]);
                    selectButton(instance.redoButton);
                    calendarView.refresh();
                    nextPage = new ViewPage(calendarView, additional, tabName);
                }
                break;
            // Summary and detail keep the current view and item on top and put the new view in the
            // bottom pane; summary accepts only a SummaryItem or null.
            case 5: {
                    if (null != additional && !(additional instanceof SummaryItem)) {
                        AppLog.logSevere(strings[97]);
                        endBusyState(true);
                        return;
                    }
                    nextPage = new ViewPage(currentPage.getView(), currentPage.getItem(), summaryView, additional, title);
                }
                break;
            case 6:
                nextPage = new ViewPage(currentPage.getView(), currentPage.getItem(), detailView, additional, title);
                break;
            // The notes view needs both a license and an item, and turns the menus off while
            // shown.
            case 7:
                if (null == license || null == additional) break;
                nextPage = new ViewPage(notesView, additional, Messages.localize(strings[87]));
                menuBuilder.setMenusEnabled(false);
                break;
            case 9: {
                    String tabName = Messages.localize(strings[91]);
                    selectButton(instance.undoButton);
                    timelineView.refresh();
                    nextPage = new ViewPage(timelineView, additional, tabName);
                }
                break;
            case 10: {
                    String tabName = Messages.localize(strings[89]);
                    selectButton(instance.editButton);
                    nextPage = new ViewPage(filterView, additional, tabName);
                }
                break;
            case 11: {
                    String tabName = Messages.localize(strings[42]);
                    selectButton(instance.exportButton);
                    nextPage = new ViewPage(reportView, additional, tabName);
                }
                break;
            // Unknown numbers, 8 among them, are logged and leave the current page as it was.
            default: {
                    endBusyState(true);
                    AppLog.logSevere(strings[94]);
                    return;
                }
        }

        // menuBuilder.selectView runs only after the new page is active.
        activatePage(nextPage);
        menuBuilder.selectView(newViewID);
        endBusyState(true);
    }

    /** Shows the given page in the main split pane.
     * @param pg the page to show */
    static void activatePage(ViewPage pg) {
        int tester = Messages.bypassFlag;
        // The bottom pane and the pending update listeners are cleared before the old page is
        // deactivated, so nothing from it receives updates after the switch.
        splitPane.setBottomComponent(null);

        clearNodes();
        clearCurrentPage();
        currentPage = pg;

        currentPage.activate();
        if (isRibbonMode()) {
            try {
                JFrameRibbonTest.mainPanel.setName(pg.getTitle());
            } catch (Exception e) {
            }
        }

        if (currentPage.getView() instanceof TabView) {
            TabView currentTab = (TabView) currentPage.getView();
            // With the tab settings flag on, a tab is rebuilt every time it is shown.
            if (Startup.tabSettings().getValue()) {
                currentTab.rebuild();
            }

            Object itemRef = pg.getItem();
            // A LinkedDocument item that is not loaded yet has its node selected in the tab.
            if (itemRef instanceof com.brabeza.LinkedDocument) {
                com.brabeza.LinkedDocument item = (com.brabeza.LinkedDocument) itemRef;
                if (!item.isLoaded()) {
                    currentTab.selectNode(item.getNode(), true);
                }
            }
            currentTab.getFocusComponent().requestFocus();
        }
        // Menu states are updated only after currentPage has been replaced, and the view goes into
        // the top pane after that.
        updateEnabledComponents(currentPage.getView());
        splitPane.setTopComponent(currentPage.getView().getComponent());

        // The bottom view picks the helper: detail and summary take their item directly, while the
        // table takes a LinkedDocument (its assignments), a Task (one row) or a Vector (those
        // rows). Any other pairing is logged and the method returns before refreshActions, so the
        // page is not recorded in history.
        UiEvent viewComponent = pg.getBottomView();
        if (null != viewComponent) {
            Object items = pg.getBottomItem();
            if (viewComponent instanceof DetailView) {
                showDetail((DetailItem) items);
            } else if (viewComponent instanceof SummaryView) {
                showSummary((SummaryItem) items);
            } else if (viewComponent instanceof TableView) {
                if (items instanceof com.brabeza.LinkedDocument) {
                    showAssignments((com.brabeza.LinkedDocument) items);
                } else if (items instanceof com.brabeza.Task) {
                    showAssignment((com.brabeza.Task) items);
                } else if (items instanceof Vector) {
                    showTable((Vector) items);
                } else {
                    AppLog.logSevere(strings[69]);
                    endBusyState(true);
                    return;
                }
            } else {
                AppLog.logSevere(strings[70]);
                endBusyState(true);
                return;
            }
            if (0 != tester) splitPane.setBottomComponent(null);
        } else {
            splitPane.setBottomComponent(null);
        }
        // History and the back and forward items are updated before the notes and navigator
        // handling.
        refreshActions(pg);

        // The notes view expects its page item to be a NoteSet.
        if (notesView == currentPage.getView()) {
            NoteSet theNotes = (NoteSet) pg.getItem();
            notesView.showNotes(theNotes);
        }

        splitPane.validate();
        contentPanel.validate();

        // For a navigator view the filter bar is reset, or set from a TabSelection item; while
        // dirty is set the navigator is updated with false and the method returns, otherwise it is
        // updated with true.
        if (currentPage.getView() instanceof NavigatorView) {
            NavigatorView view = (NavigatorView) currentPage.getView();

            FilterToolBar f = view.getNavigatorBar();
            if (null != pg.getItem()) {
                try {
                    Object selectedItem = pg.getItem();
                    if (selectedItem instanceof com.brabeza.LinkedDocument) {
                        f.resetSelections();
                    } else if (selectedItem instanceof TabSelection) {
                        f.setState((TabSelection) selectedItem);
                    }
                } catch (ClassCastException e) {
                    AppLog.logSevere(strings[68]);
                    endBusyState(true);
                    return;
                }
            } else {
                f.resetSelections();
            }

            if (dirty) {
                view.updateNavigator(false, f);
                if (0 == tester) return;
            }
            view.updateNavigator(true, f);
        }
    }

    /** Records the page in the navigation history and updates the back and forward items. */
    public static void refreshActions(ViewPage page) {
        // Adding the page first makes hasPrevious and hasNext reflect it; the last-view setting is
        // taken from the static currentPage, not from the argument.
        Permissions.addPage(page);
        menuBuilder.backItem.setEnabled(Permissions.hasPrevious());
        menuBuilder.forwardItem.setEnabled(Permissions.hasNext());
        Startup.lastView().setValue(currentPage.getView().getViewType());

        if (isRibbonMode()) {
            JFrameRibbonTest.updateEnabledState();
        }
    }

    /** Marks the given button as the active one and restores the text of the previously active button. */
    protected static void selectButton(JButton button) {
        // The highlight is a text swap: the prefix at strings[25] becomes strings[26] on the new
        // button and is turned back on the old one. String.replaceAll treats its first argument as
        // a regular expression and replaces every match. A null button only removes the old
        // highlight.
        BaseFrame theFrame = instance;
        if (null != theFrame.activeButton) {
            String oldText = theFrame.activeButton.getText().replaceAll(strings[26], strings[25]);
            theFrame.activeButton.setText(oldText);
        }
        if (null != button) {
            String newText = button.getText().replaceAll(strings[25], strings[26]);
            button.setText(newText);
        }
        theFrame.activeButton = button;
    }

    protected static void clearCurrentPage() {
        int tester = Messages.bypassFlag;
        // Deactivates the page and removes the tool bars and navigator bar that
        // updateEnabledComponents added, so they do not pile up in toolBarPanel; the top pane is
        // emptied and the hide-bottom controls disabled even when no page existed.
        if (null != currentPage) {
            currentPage.deactivate();
            if (currentPage.getView() instanceof NavigatorView) {
                toolBarPanel.remove(((NavigatorView) currentPage.getView()).getNavigatorBar());
            }

            if (currentPage.getView() instanceof ToolBarView) {
                JToolBar[] toolBars = ((ToolBarView) currentPage.getView()).getToolBars();
                if (toolBars != null && toolBars.length > 0) {
                    for (JToolBar toolBar : toolBars) {
                        toolBarPanel.remove(toolBar);
                        if (0 != tester) break;
                    }
                }
            }
        }

        splitPane.setTopComponent(null);
        menuBuilder.hideBottomItem.setEnabled(false);

        if (isRibbonMode()) {
            ToolbarModel model = (ToolbarModel) JFrameRibbonTest.mainPanel.contentHost;
            model.tooltipButton.setEnabled(false);
        }
    }

    /**
     * Create a <code>JButton</code> for the button bar.
     * @param action is the <code>AbstractAction</code> that should be executed when this <code>JButton</code> is executed.
     * @return the new <code>JButton</code>
     */
    protected JButton createButton(AbstractAction action, String imageNamePath) {
        // The text is the prefix at strings[25] plus the label, which is the prefix selectButton
        // swaps; the tooltip is the label with every occurrence of the text at strings[98]
        // replaced by a space. Text sits below the icon, with no border, margin, focus paint or
        // filled background.
        JButton button = new JButton(action);

        button.setFocusPainted(false);
        button.setBorderPainted(false);
        button.setText(strings[25] + imageNamePath);
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setAlignmentX(Component.CENTER_ALIGNMENT);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setToolTipText(imageNamePath.replace(strings[98], " "));
        button.setContentAreaFilled(false);
        return button;
    }

    protected void restoreWindowBounds() {
        // Stored sizes are doubles truncated by intValue, so 1024.7 becomes 1024.
        Double width = Startup.windowWidth().getValue();
        Double height = Startup.windowHeight().getValue();
        Double originX = Startup.windowX().getValue();
        Double originY = Startup.windowY().getValue();

        setSize(width.intValue(), height.intValue());
        setLocation(originX.intValue(), originY.intValue());
    }

    /** Stores the window location in the settings. */
    public void saveWindowLocation() {
        Rectangle rect = getBounds();
        Startup.windowX().setValue(rect.getX());
        Startup.windowY().setValue(rect.getY());
    }

    /**
     * Stores the size of the window and the divider location of the main tab in the settings.
     */
    public void saveWindowSize() {
        int tester = Messages.bypassFlag;
        Rectangle rect = getBounds();
        Startup.windowHeight().setValue(rect.getHeight());
        Startup.windowWidth().setValue(rect.getWidth());

        // Only the tab named like the main tab is examined: its divider location is stored when
        // its component is a JSplitPane and the location is positive, and the method returns at
        // the first such tab.
        for (TabView tabView : tabs) {
            if (tabView.getTabName().equals(Messages.localize(strings[44]))) {
                JComponent tab = tabView.getComponent();
                if (!(tab instanceof JSplitPane)) return;
                int location = ((JSplitPane) tab).getDividerLocation();
                if (location > 0) Startup.dividerLocation().setValue(location);
                if (0 == tester) return;
            }
            if (0 != tester) break;
        }
    }

    public TableCellRenderer createDefaultRenderer() {
        return createRenderer(30);
    }

    public TableCellRenderer createRenderer(int alignment) {
        // The alignment argument goes only to the ColumnCellRenderer constructor; the standard
        // horizontal alignment is then set to centre.
        DefaultTableCellRenderer renderer = new ColumnCellRenderer(this, alignment);
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        return renderer;
    }

    /** Shows a non-modal dialog with the given text near the window. */
    protected void showMessage(JFrame owner, String textLabel, String dialogTitle) {
        // The label gets a 100-pixel empty border on each side, and the non-modal dialog sits 200
        // pixels right of and below the frame's top-left corner: a frame at (50, 80) puts it at
        // (250, 280).
        JLabel panel = new JLabel(textLabel);
        int borderValue = 100;
        panel.setBorder(BorderFactory.createEmptyBorder(borderValue, borderValue, borderValue, borderValue));
        messageDialog = new JDialog(owner, dialogTitle, false);
        messageDialog.setContentPane(panel);
        Point location = this.getLocation();
        double x = location.getX();
        double y = location.getY();
        messageDialog.setLocation((int) (x + 200.0), (int) (y + 200.0));
        messageDialog.pack();
        messageDialog.setVisible(true);
    }

    public void showDetails() {
        showMessage(this, strings[3], strings[4]);

        // For view types 0 to 4, 9, 10 and 11 a NavigationModel is created for the current view
        // and the method returns; other types fall through to the default dialog. The message
        // dialog opens first in both cases.
        switch (currentPage.getView().getViewType()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 9:
            case 10:
            case 11:
                new NavigationModel(currentPage.getView());
                if (0 != Messages.bypassFlag) break;
                return;
            default:
                break;
        }
        AppLog.showDefaultDialog(strings[2]);
    }

    AbstractAction createIconAction() {
        ImageIcon actionIcon = new ImageIcon(UiSupport.getInstallDirectory() + strings[34]);
        return new IconAction(this, Messages.localize(strings[35]), actionIcon);
    }

    protected void refreshLater() {
        // Posts LinkedFilePrompt to the event dispatch thread; loadDocument calls this and then
        // polls pendingPath.
        SwingUtilities.invokeLater(new LinkedFilePrompt(this));
    }

    public void scheduleRefresh() {
        // Posts RefreshTask to run later on the event dispatch thread.
        SwingUtilities.invokeLater(new RefreshTask(this));
    }

    public void startLoading() {
        // Returns at once while loadLock's permit is taken; the check itself does not take the
        // permit.
        if (loadLock.availablePermits() <= 0) return;

        commandLine = null;
        autoOpen = false;
        // filePath must be set, since new File(null) throws NullPointerException. Files over
        // 2,048,000 bytes schedule LargeFileNotice after 10 ms on a new Timer, not the shared one;
        // a missing file has length 0 and never triggers it.
        if ((new File(filePath)).length() > 2048000L) {
            Timer timer = new Timer();
            timer.schedule(new LargeFileNotice(this), 10L);
        }

        loaded = true;
        // The load itself runs on LoadThread at normal priority, so the caller returns
        // immediately.
        Thread thread = new LoadThread(this);
        thread.setPriority(Thread.NORM_PRIORITY);
        thread.start();
    }

    /** Reads the last non-empty line from a buffered reader */
    public String readLastLine(BufferedReader inputReader) {
        int tester = Messages.bypassFlag;
        String readText = null, inputLine = null;

        // Reads to the end keeping only the latest line, and treats an IOException like end of
        // input. Only the final line is trimmed and tested, so lines "a" and "b " give "b", while
        // a blank final line gives null even if earlier lines had text.
        do {
            try {
                inputLine = inputReader.readLine();
            } catch (IOException ioe) {
                inputLine = null;
            }
            if (inputLine == null) {
                break;
            }

            readText = inputLine;
        } while (0 == tester);

        if (null != readText) {
            readText = readText.trim();

            if (readText.isEmpty()) {
                readText = null;
            }
        }

        return readText;
    }

    /** Reads the startup file for the previous project name.
     * @return true if the contents could be read. */
    public boolean readStartupPath() {
        boolean startupSuccessful = false;
        BufferedReader inputReader = null;

        try {
            // A reader that cannot be opened leaves inputReader null and the result false.
            inputReader = new BufferedReader(new FileReader(strings[1]));
        } catch (Exception e) {
        }

        String lastPath = null;
        if (inputReader != null) {
            try {
                lastPath = readLastLine(inputReader);
            } catch (Exception e) {
            }

            if (lastPath != null) {
                startupSuccessful = true;
            }
        }

        // InputWatcher is started in every case, with a null reader or path when the file could
        // not be read or held no usable line.
        Thread thread = new InputWatcher(this, inputReader, lastPath);
        thread.setPriority(Thread.NORM_PRIORITY);
        thread.start();
        return startupSuccessful;
    }

    /**
     * Checks the passed file name, resolving location files, and verifies its file type.
     *
     * @return the file name to open, or null if the file type is not accepted.
     */
    String checkFileName(String targetFileName) {
        if (targetFileName != null) {
            // The lower-cased copy is used only for the suffix and type tests; an accepted name
            // keeps its case unless a locator replaced it.
            String normalizedPath = targetFileName.toLowerCase();

            // When UiSupport.getPropertyFlag() is 0 and the name ends with the suffix at
            // strings[45], the file is read as a locator and its path replaces the name when valid
            // and not an existing directory.
            if (UiSupport.getPropertyFlag() == 0 && normalizedPath.endsWith(strings[45])) {
                PathLocator locator = new PathLocator();
                locator.loadFromFile(normalizedPath);

                if (locator.isValidPath() && !locator.isExistingDirectory()) {
                    targetFileName = locator.getPath();
                }
            }

            // A rejected type shows a dialog with code 20 and gives null, which the constructor
            // treats as nothing to load.
            if (!fileTypeChecker.accepts(targetFileName.toLowerCase())) {
                AppLog.showCodedDialog(20, strings[46]);
                targetFileName = null;
            }
        }

        return targetFileName;
    }

    /** Tells whether the document is already open. */
    public static boolean isOpen(com.brabeza.LinkedDocument node) {
        return openDocuments.contains(node);
    }

    /**
     * Opens the file of a linked document, searching alternate directories when the file is not at its recorded location.
     * @return true if loading has started
     */
    public boolean openDocument(com.brabeza.LinkedDocument node) {
        // A document already merged is refused before it is tracked.
        if (openDocuments.contains(node)) {
            return false;
        }
        // Tracking comes before the path checks, and an empty path clears the tracker again.
        documentTracker.track(node);

        String targetFileName = node.getPath();
        if (null == targetFileName || targetFileName.trim().isEmpty()) {
            documentTracker.clear();
            return false;
        }

        // A path starting with the text at strings[37] gets strings[38] put in front.
        if (targetFileName.startsWith(strings[37])) {
            targetFileName = strings[38] + targetFileName;
        }

        File targetFile = new File(targetFileName);
        // When the recorded file is missing the search tries, in order, the file name in
        // filePath's directory, in lastFilePath's directory, below the last candidate's parent
        // through findFileInParent, and in the directory above lastFilePath's. With both paths
        // /p/q/main.xml and a missing /old/sub.xml the candidates are /p/q/sub.xml twice, then the
        // parent search, then /p/sub.xml.
        if (!targetFile.exists()) {
            String oldFileName = targetFile.getPath();
            String shortFileName = targetFile.getName();
            targetFileName = siblingPath(shortFileName);

            if (targetFileName != null) {
                targetFile = new File(targetFileName);

                if (!targetFile.exists()) {
                    targetFileName = previousPath(shortFileName);
                    if (targetFileName != null) {
                        targetFile = new File(targetFileName);
                    }
                }

                if (!targetFile.exists()) {
                    String parentDirectory = targetFile.getParent();
                    targetFile = findFileInParent(parentDirectory, oldFileName);
                    if (targetFile != null) {
                        targetFileName = targetFile.getPath();
                    }
                }

                if (targetFile == null || !targetFile.exists()) {
                    targetFileName = grandparentPath(shortFileName);
                    if (targetFileName != null) {
                        targetFile = new File(targetFileName);
                    }
                }

                // When every candidate is missing, RetryTask is scheduled after 100 ms and the
                // document stays tracked but not open.
                if (!targetFile.exists()) {
                    timer.schedule(new RetryTask(this), 100L);
                    return false;
                }
            }
        }

        // The found path becomes filePath, which loadDocument reads for the merge.
        filePath = targetFileName;
        finishOpen();
        return true;
    }

    private File findFileInParent(String parentDirectory, String oldFileName) {
        try {
            // A parent naming a file is replaced by its directory. The old name is returned as is
            // when it still exists; otherwise searchParents moves its directories one by one onto
            // the file name. Any exception, such as an old name with no parent, gives null.
            File parentFile = new File(parentDirectory);
            if (parentFile.isFile()) {
                parentDirectory = parentFile.getParent();
            }

            File targetFile = new File(oldFileName);

            if (targetFile.exists()) {
                return targetFile;
            }

            StringBuffer parentPath = new StringBuffer(targetFile.getParent());
            StringBuffer fileName = new StringBuffer(targetFile.getName());

            targetFile = searchParents(parentDirectory, parentPath, fileName);
            return targetFile;
        } catch (Exception e) {
            return null;
        }
    }

    /** Moves one directory level from <code>pathName</code> to <code>fileName</code> and looks for the result below <code>path</code>. */
    private File searchParents(String path, StringBuffer pathName, StringBuffer fileName) {
        try {
            // Each call moves the last directory of pathName to the front of fileName and tries
            // path plus fileName; the buffers are shared and changed in place. With path /x,
            // pathName /old/proj/docs and fileName f.xml it tries /x/docs/f.xml, then
            // /x/proj/docs/f.xml, and so on. Recursion ends at a match, or at the root, where
            // getParentFile returns null and the resulting exception becomes null.
            File parentPathFile = new File(pathName.toString());

            String tentativeFileName = parentPathFile.getName() + File.separator + fileName.toString();
            fileName.replace(0, fileName.length(), tentativeFileName);

            parentPathFile = parentPathFile.getParentFile();
            pathName.replace(0, pathName.length(), parentPathFile.getPath());

            File targetFile = new File(path + File.separator + fileName.toString());

            if (targetFile.exists()) {
                return targetFile;
            }

            targetFile = searchParents(path, pathName, fileName);
            return targetFile;
        } catch (Exception e) {
            return null;
        }
    }

    protected void finishOpen() {
        // The document is recorded as open before loading, and change tracking is suspended only
        // around loadDocument.
        if (documentTracker.hasDocument()) {
            openDocuments.add(documentTracker.getDocument());
            ChangeTracker.getInstance().suspend();
            loadDocument();
            ChangeTracker.getInstance().resume();
        }
    }

    protected String siblingPath(String originalPath) {
        // Joins filePath's directory with the name, adding a leading separator when missing:
        // filePath /p/q/main.xml and sub.xml give /p/q/sub.xml. Gives null while filePath is
        // unset.
        if (filePath == null) return null;

        if (!originalPath.startsWith(File.separator)) {
            originalPath = File.separator + originalPath;
        }

        File f1 = new File(filePath);
        String parentName = f1.getParent();

        return parentName + originalPath;
    }

    protected String previousPath(String originalPath) {
        // Same join, against the directory of lastFilePath.
        if (lastFilePath == null) return null;
        if (!originalPath.startsWith(File.separator)) {
            originalPath = File.separator + originalPath;
        }

        File f1 = new File(lastFilePath);
        String parentName = f1.getParent();

        return parentName + originalPath;
    }

    protected String grandparentPath(String originalPath) {
        // Uses the directory one level above lastFilePath's: /p/q/main.xml and sub.xml give
        // /p/sub.xml.
        if (lastFilePath == null) return null;
        if (!originalPath.startsWith(File.separator)) {
            originalPath = File.separator + originalPath;
        }

        File f1 = new File(lastFilePath);
        File f2 = new File(f1.getParent());
        String parentName = f2.getParent();

        return parentName + originalPath;
    }

    protected void openPath(String pendingPath) throws com.brabeza.ProjectException {
        // Merges the file into the project with no target document, then rebuilds everything
        // through buildNodes.
        project.merge(null, pendingPath);
        buildNodes();
    }

    /**
     * Loads the project and handles the resulting exceptions if the load fails.
     */
    public void loadDocument() {
        int tester = Messages.bypassFlag;
        // Back and forward are disabled for the load; on success buildNodes reaches switchView,
        // whose refreshActions sets them again from history. Each failure path ends in
        // handleLoadFailure, which forces the busy count to zero.
        beginBusy();
        setActionsEnabled(false);
        dirty = false;

        try {
            if (null == filePath) return;

            // With a tracked document the file is merged into the current project and
            // onDocumentLoaded runs only when merge returns a result; the tabs are not rebuilt.
            if (documentTracker.hasDocument()) {
                com.brabeza.DataSet merged = project.merge(documentTracker.getDocument(), filePath);

                if (merged != null) {
                    onDocumentLoaded(merged);
                }
                return;
            }

            // Otherwise a new project replaces the old one, and the merged-documents list is
            // emptied first.
            openDocuments.clear();
            project = new com.brabeza.DataSet();
            project.load(filePath, simpleMode);
            lastFilePath = filePath.trim();
            // With no linked file, or any answer other than Yes, the project is shown on its own.
            if (!project.hasLinkedFile() || JOptionPane.showOptionDialog(instance, Messages.localize(strings[80]),
                    Messages.localize(strings[76]), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                    null, null, null) != JOptionPane.YES_OPTION) {
                buildNodes();
                return;
            }

            String nextPath = project.getLinkedFilePath();
            // An existing linked file is merged straight away. A missing one triggers the prompt:
            // pendingPath is set to null so an old answer cannot end the wait, then this thread
            // sleeps in 100 ms steps until pendingPath is written. The loop blocks the calling
            // thread, so it must not be the event dispatch thread if the answer comes from the
            // prompt posted there.
            if (nextPath != null) {
                if (new File(nextPath).exists()) {
                    openPath(nextPath);
                    if (0 == tester) return;
                }
                pendingPath = null;
                refreshLater();
                while (pendingPath == null) {
                    Thread.sleep(100L);
                }
                // A non-empty answer is merged; an empty one falls through to buildNodes with only
                // the main file.
                if (pendingPath.length() > 0) {
                    openPath(pendingPath);
                    if (0 == tester) return;
                }
                pendingPath = null;
            }
            buildNodes();
        } catch (com.brabeza.ProjectException pex) {
            pex.printStackTrace();
            String message = pex.getMessage();
            String errorMessage;

            if (null != message) {
                if (message.indexOf(strings[82]) > -1) {
                    AppLog.showTypedDialog(20, Messages.localize(strings[63]));
                    handleLoadFailure();
                    return;
                } else if (message.indexOf(strings[86]) > -1) {
                    errorMessage = Messages.localize(strings[84]);
                } else if ((message.indexOf(strings[74]) > -1) || (message.indexOf(strings[73]) > -1)) {
                    errorMessage = Messages.localize(strings[77]);
                } else if (message.indexOf(strings[75]) > -1) {
                    errorMessage = Messages.localize(strings[85]);
                } else if (message.indexOf(strings[72]) > -1) {
                    errorMessage = Messages.localize(strings[78]);
                } else {
                    errorMessage = Messages.localize(strings[71]);
                }
            } else {
                errorMessage = Messages.localize(strings[71]);
            }

            AppLog.showTypedDialog(30, errorMessage);
            handleLoadFailure();
        } catch (OutOfMemoryError oof) {
            oof.printStackTrace();
            AppLog.showDefaultDialog(strings[60]);
            AppLog.logSevere(Messages.localize(strings[60]) + strings[81] + oof.getMessage());
            handleLoadFailure();
        } catch (Exception ex) {
            ex.printStackTrace();
            AppLog.showDefaultDialog(strings[79]);
            AppLog.logSevere(Messages.localize(strings[79]) + strings[83] + ex.toString());
            handleLoadFailure();
        }
    }

    /** Notifies the listeners of the loaded project, rebuilds the tabs and the load steps and shows the main tab. */
    protected void buildNodes() {
        int tester = Messages.bypassFlag;
        long startTimer = System.currentTimeMillis();

        // Listeners see the project first, in the order they were added.
        for (ProjectListener listener : listeners) {
            listener.projectLoaded(project);
            if (0 != tester) break;
        }

        AppLog.logElapsed(startTimer, strings[56]);

        try {
            AppLog.logElapsed(startTimer, strings[59]);
            // The tab list is rebuilt from the project's definitions; when there are none,
            // addDefaultTab makes the main tab and its definition is moved into the project's
            // list.
            tabs.clear();
            LinkedList displayTabs = project.getTabDefinitions();
            if (null == displayTabs || displayTabs.size() == 0) {
                addDefaultTab();
                displayTabs.add(tabs.removeFirst().getDefinition());
            }

            Iterator tabIterator = displayTabs.iterator();
            while (tabIterator.hasNext()) {
                com.brabeza.TabDefinition tabMap = (com.brabeza.TabDefinition) tabIterator.next();
                // Each tab's content is initialized before the project's settings are applied to
                // it.
                TabView tabView = new TabView(tabMap);
                tabView.getContent().initialize();
                tabs.add(tabView);
                tabView.configure(project.getSettings());

                if (0 != tester) {
                    break;
                }
            }
            AppLog.logElapsed(startTimer, strings[67]);

            // The template and report tabs are appended when the project lacks them, and in ribbon
            // mode they are appended even when present.
            if (!hasTab(Messages.localize(strings[5]))) {
                addTemplateTab();
            } else if (isRibbonMode()) {
                addTemplateTab();
            }

            if (!hasTab(Messages.localize(strings[23]))) {
                addReportTab();
            } else if (isRibbonMode()) {
                addReportTab();
            }

            AppLog.logElapsed(startTimer, strings[58]);
            // Load steps run in buildLoadSteps' order, each timed and logged under its class name.
            buildLoadSteps();

            for (LoadStep step : loadSteps) {
                long startStepTime = System.currentTimeMillis();

                step.load(project);
                AppLog.logElapsed(startStepTime, strings[65] + step.getClass().getName() + strings[54]);

                if (0 != tester) {
                    break;
                }
            }

            AppLog.logElapsed(startTimer, strings[66]);
        } catch (OutOfMemoryError oof) {
            oof.printStackTrace();
            AppLog.showDefaultDialog(strings[60]);
            AppLog.logInfo(Messages.localize(strings[60]) + strings[55] + oof.getMessage());
            handleLoadFailure();
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            if (null != ex.getMessage() && ex.getMessage().indexOf(strings[61]) > -1) {
                AppLog.showDefaultDialog(ex.getMessage());
            } else if (null != ex.getMessage() && ex.getMessage().equals(Messages.localize(strings[64]))) {
                AppLog.showDefaultDialog(strings[63]);
                if (0 != tester) AppLog.showDefaultDialog(strings[52]);
            } else {
                AppLog.showDefaultDialog(strings[52]);
            }
            AppLog.logSevere(Messages.localize(strings[52]) + strings[55] + ex.getMessage());
            handleLoadFailure();
            return;
        }

        int activeTabIndex = 0;
        TabView activeTab = null;

        String tabName = Messages.localize(strings[44]);

        // find the first tab whose definition carries the main tab name
        while (activeTabIndex < tabs.size() && null == activeTab) {
            TabView tabView = tabs.get(activeTabIndex);
            if (tabView.getDefinition().getName().equals(tabName)) {
                activeTab = tabView;
            } else {
                activeTabIndex += 1;
            }
        }
        // The button bar is rebuilt for the new tabs and the navigation history emptied before
        // switching.
        rebuildButtons(true);
        Permissions.clear();

        TabSelection requestedTab;

        // The requested selection uses the main tab's definition: if its expression contains the
        // text at strings[57] and splits into parts, the parts are used, otherwise the whole
        // expression. Without a main tab the first tab's definition is used.
        if (activeTab != null) {
            com.brabeza.TabDefinition tabMap = activeTab.getDefinition();
            String tabNameVal = tabMap.getName();
            if (tabMap.getExpression().contains(strings[57])) {
                LinkedList tabExpression = tabMap.getExpressionParts();
                requestedTab = tabExpression.size() > 0 ? new TabSelection(tabNameVal, tabExpression) : new TabSelection(tabNameVal, tabMap.getExpression());
            } else {
                requestedTab = new TabSelection(tabNameVal, tabMap.getExpression());
            }
        } else {
            String title = tabs.get(0).getDefinition().getName();
            requestedTab = new TabSelection(title, tabs.get(0).getDefinition().getExpression());
        }

        // Open documents that the shown tab accepts are collected before switchView, so the test
        // uses the tab shown before the rebuild; after the switch they are re-added as roots of
        // the new tab.
        ArrayList<com.brabeza.LinkedDocument> list = new ArrayList<>();

        if (currentPage.getView() instanceof TabView) {
            TabView shownTab = (TabView) currentPage.getView();
            list.clear();

            for (com.brabeza.LinkedDocument rootNode : openDocuments) {
                boolean isSuccessful = shownTab.getContent().accepts(rootNode);
                if (0 != tester) break;

                if (isSuccessful) list.add(rootNode);
            }
        }

        switchView(0, requestedTab);

        // switchView(0, ...) always makes a tab page current, so this cast holds once it returns
        // normally.
        TabView currentTab = (TabView) currentPage.getView();

        if (requestedTab != null && requestedTab.isExpanded()) {
            currentTab.updateNavigator(true, currentTab.getNavigatorBar());
        }

        for (com.brabeza.LinkedDocument document : list) {
            currentTab.getContent().addRoot(document.getNode(), false);
            if (0 != tester) return;
        }

        // The title update and the forced busy reset come last.
        updateTitle();

        endBusyState(true);
        AppLog.logElapsed(startTimer, strings[62]);
    }

    protected void onDocumentLoaded(com.brabeza.DataSet merged) {
        com.brabeza.LinkedDocument oldNode = documentTracker.getDocument();

        // Registers the merged content with ChangeTracker under the tracked document and applies
        // the merge messages. The document is normally in openDocuments already from finishOpen,
        // and the check keeps it from being added twice; dirty is set, the tracker cleared and a
        // shown tab marked as merged.
        ChangeTracker.getInstance().register(oldNode, merged.getContent());
        ChangeTracker.getInstance().apply(merged.getMessages());

        if ((null != oldNode) && !openDocuments.contains(oldNode)) {
            openDocuments.add(oldNode);
        }

        dirty = true;
        documentTracker.clear();
        if (currentPage.getView() instanceof TabView) {
            ((TabView) currentPage.getView()).setMerged(true);
        }
    }

    /** Returns the user interface to normal after a file could not be loaded. */
    protected void handleLoadFailure() {
        // Forces the busy cursor off, forgets filePath and requests garbage collection; the
        // project object is left unchanged.
        AppLog.logAt(strings[24], Level.FINE);
        endBusyState(true);
        filePath = null;
        System.gc();
    }

    protected void updateTitle() {
        int tester = Messages.bypassFlag;
        AppLog.logAt(strings[53], Level.FINE);

        try {
            // The title is the text after the last occurrence of the value of the system property
            // at strings[51]; when it does not occur, lastIndexOf gives -1, start becomes 0 and
            // the whole path is used.
            int start = filePath.lastIndexOf(System.getProperty(strings[51])) + 1;
            windowTitle = filePath.substring(start);
            // A read-only project adds a space and a localized marker after the name.
            String additional = project.isReadOnly() ? " " + Messages.localize(strings[50]) : "";
            setTitle(strings[49] + windowTitle + additional);

            if (isRibbonMode()) {
                ((JFrameRibbonTest) (JFrame) this).setStatus(windowTitle + additional);
            }

            // The first call after loadDocument cleared dirty enables everything in
            // disabledComponents, empties the list and sets dirty. In ribbon mode it also
            // refreshes the model's options with refreshing set, and rebuilds history so it holds
            // only the current page.
            if (!dirty) {
                for (Component comp : disabledComponents) {
                    comp.setEnabled(true);
                    if (0 != tester) break;
                }
                dirty = true;
                disabledComponents.clear();
                try {
                    if (isRibbonMode()) {
                        refreshing = true;
                        ((ToolbarModel) JFrameRibbonTest.mainPanel.contentHost).refreshOptions();
                        refreshing = false;
                        Permissions.reset();
                        ViewPage currentPage = Permissions.getCurrentPage();
                        Permissions.clear();
                        if (null != currentPage) Permissions.addPage(currentPage);
                        JFrameRibbonTest.updateEnabledState();
                        menuBuilder.backItem.setEnabled(Permissions.hasPrevious());
                        menuBuilder.forwardItem.setEnabled(Permissions.hasNext());
                    }
                } catch (Exception e) {
                }
            }

            menuBuilder.projectItem.setEnabled(project.isValid());

            if (isRibbonMode()) {
                JFrameRibbonTest test = (JFrameRibbonTest) (JFrame) this;
                JFrameRibbonTest.mainPanel.fileMenu.fourthButton.setEnabled(project.isValid());
            }

            // File history records filePath only while no linked documents are open.
            if (openDocuments.isEmpty()) {
                FileHistory.record(filePath);
                Startup.recentFiles().add(filePath);
            }

            menuBuilder.refreshItems();
            menuBuilder.refreshViews();
            System.gc();
        } catch (Exception ex) {
            ex.printStackTrace();
            AppLog.logSevere(Messages.localize(strings[52]) + strings[48] + ex.getMessage());
            System.gc();
        }
        AppLog.logAt(strings[47], Level.FINE);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public static boolean isLocked() {
        return locked;
    }

    public void dispatchLater(int newViewID) {
        // Switches the view later on the event dispatch thread through ViewSwitchTask.
        SwingUtilities.invokeLater(new ViewSwitchTask(this, newViewID));
    }

    protected void resetView() {
        endBusyState(true);
        ScreenState.restore();
    }

    /** Sets the wait cursor and increments the <code>busyCount</code>. */
    public static void beginBusy() {
        // A negative count is logged, reset to 0 and the wait cursor set without counting this
        // call, so a later endBusy finds 0 and takes its warning branch.
        if (busyCount < 0) {
            AppLog.logAt(Messages.localize(strings[0]), Level.WARNING);
            busyCount = 0;
            instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            return;
        }
        // Only the step from 0 to 1 changes the cursor; from 1 to 2 just counts, so nested calls
        // need matching ends.
        if (busyCount++ == 0) {
            instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    /** Decrements the <code>busyCount</code> and restores the cursor when the count reaches zero. */
    public static void endBusy() {
        endBusyState(false);
    }

    public static void restoreCursor() {
        instance.setCursor(waitCursor);
    }

    /**
     * Decrement the <code>busyCount</code> and reset the cursor to the <code>defaultCursor</code>
     * if the <code>busyCount</code> is zero.
     * @param force if <code>true</code> then the reset is performed regardless of the state of the <code>busyCount</code>.
     */
    public static void endBusyState(boolean force) {
        // Ending with nothing outstanding logs a warning, restores the default cursor and keeps
        // the count at 0.
        if (busyCount <= 0 && !force) {
            AppLog.logAt(Messages.localize(strings[36]), Level.WARNING);
            instance.setCursor(defaultCursor);
            busyCount = 0;
            return;
        }
        // force skips the decrement and zeroes the count, so one forced call cancels every
        // outstanding beginBusy. Without force, 2 becomes 1 with no cursor change, and 1 becomes 0
        // with the default cursor.
        if (force || --busyCount == 0) {
            instance.setCursor(defaultCursor);
            busyCount = 0;
        }
    }

    protected void addDefaultTab() {
        // The three add methods all append to tabs, so callers decide the order; the two boolean
        // flags are true for the main and report tabs and false for the template tab.
        com.brabeza.TabDefinition tabMap = new com.brabeza.TabDefinition(Messages.localize(strings[44]), true, true);
        tabs.add(new TabView(tabMap));
    }

    protected void addTemplateTab() {
        com.brabeza.TabDefinition tabMap = new com.brabeza.TabDefinition(Messages.localize(strings[5]), false, false);
        ganttTab = new TabView(tabMap);
        tabs.add(ganttTab);
    }

    protected void addReportTab() {
        com.brabeza.TabDefinition tabMap = new com.brabeza.TabDefinition(Messages.localize(strings[23]), true, true);
        resourceTab = new TabView(tabMap);
        tabs.add(resourceTab);
    }

    protected boolean hasTab(String tabName) {
        int tester = Messages.bypassFlag;
        boolean hasTab = false;

        // Compares each tab name exactly and stops at the first match; an empty list gives false.
        for (TabView adhoc : tabs) {
            hasTab = adhoc.getTabName().equals(tabName);
            if (hasTab) {
                break;
            }
            if (0 != tester) {
                break;
            }
        }

        return hasTab;
    }

    protected static void showSummary(SummaryItem node) {
        menuBuilder.hideBottomItem.setEnabled(true);

        if (BaseFrame.isRibbonMode()) {
            ToolbarModel model = (ToolbarModel) JFrameRibbonTest.mainPanel.contentHost;
            model.tooltipButton.setEnabled(true);
        }

        try {
            SummaryView.show(node);
        } catch (Exception ize) {
            AppLog.logSevere(ize.getMessage());
        }

        // summaryView is registered for notifyListeners until the next page change clears the
        // list.
        BaseFrame.addSelectionTab((UpdateListener) BaseFrame.summaryView);
        // The bottom pane gets 200 pixels scaled by UiSupport.getScale(): a pane 800 high at scale
        // 1.5 puts the divider at 800 - 300 = 500.
        splitPane.setDividerLocation(splitPane.getSize().height - (int) (200.0F * UiSupport.getScale()));

        splitPane.setBottomComponent(BaseFrame.summaryView);
        splitPane.setAlignmentX(0.0F);
        splitPane.setResizeWeight(1.0);
        splitPane.validate();
    }

    protected static void showAssignments(com.brabeza.LinkedDocument node) {
        int tester = Messages.bypassFlag;
        // Collects each assigned resource's unique id once, in first-seen order, so resources 4,
        // 7, 4 give [4, 7]. With no assignments no table is shown and the bottom pane stays empty.
        Vector targetItems = new Vector<>();

        LinkedList incoming = node.getAssignments();
        if (null == incoming || incoming.size() == 0) {
            return;
        }

        ListIterator iter = incoming.listIterator();
        while (iter.hasNext()) {
            com.brabeza.steelj.SteelJResourceAssignment assignmentNode = (com.brabeza.steelj.SteelJResourceAssignment) iter.next();
            Integer tid = assignmentNode.getResource().getUniqueId();

            if (0 != tester) break;
            if (!targetItems.contains(tid)) {
                targetItems.add(tid);
            }
        }

        showTable(targetItems);
    }

    protected static void showAssignment(com.brabeza.Task a) {
        // A null task shows nothing.
        if (null != a) {
            Vector list = new Vector<>();
            list.add(a.getId());
            showTable(list);
        }
    }

    protected static void showTable(Vector v) {
        if (BaseFrame.isRibbonMode()) {
            ToolbarModel model = (ToolbarModel) JFrameRibbonTest.mainPanel.contentHost;
            model.tooltipButton.setEnabled(true);
        }

        menuBuilder.hideBottomItem.setEnabled(true);

        tableView.showRows(v);
        splitPane.setBottomComponent(tableView.getPanel());
        // Weight 0.66 gives two thirds of any extra height to the top view, whereas detail and
        // summary give all of it to the top.
        splitPane.setResizeWeight(0.66);
        splitPane.validate();
    }

    protected static void showDetail(DetailItem node) {
        if (BaseFrame.isRibbonMode()) {
            ToolbarModel model = (ToolbarModel) JFrameRibbonTest.mainPanel.contentHost;
            model.tooltipButton.setEnabled(true);
        }

        menuBuilder.hideBottomItem.setEnabled(true);

        try {
            DetailView.show(node);
        } catch (Exception ize) {
            AppLog.logSevere(ize.getMessage());
        }

        splitPane.setBottomComponent(BaseFrame.detailView);
        splitPane.setResizeWeight(1.0);
        // The divider leaves room for the detail view's preferred height plus 50 pixels: an
        // 800-pixel pane and a 250-pixel view put it at 500.
        splitPane.setDividerLocation(splitPane.getSize().height - BaseFrame.detailView.getPreferredSize().height - 50);
        splitPane.validate();
    }

    /** The Alt key inverts the default split setting. */
    public static boolean shouldSplit(MouseEvent mouseEvent) {
        return (mouseEvent.isAltDown()) ? !menuBuilder.splitByDefault : menuBuilder.splitByDefault;
    }

    public static boolean isCompact() {
        return menuBuilder.splitByDefault;
    }

    public static void hideBottomPanel() {
        // Does nothing when no bottom component is shown; otherwise also disables the hide-bottom
        // controls.
        if (isBottomPanelShown()) {
            splitPane.setBottomComponent(null);

            menuBuilder.hideBottomItem.setEnabled(false);

            if (BaseFrame.isRibbonMode()) {
                ToolbarModel model = (ToolbarModel) JFrameRibbonTest.mainPanel.contentHost;
                model.tooltipButton.setEnabled(false);
            }
        }
    }

    public static boolean isBottomPanelShown() {
        return (null != splitPane.getBottomComponent());
    }

    public static TabView getFirstTab() {
        return tabs.get(0);
    }

    /** Returns the shown tab, or the first tab if the current page is not a tab. */
    public static TabView getCurrentTab() {
        return currentPage.getView() instanceof TabView ? (TabView) currentPage.getView() : tabs.get(0);
    }

    public static int getViewMode() {
        // Defaults to 1; the tab's own view mode is used only when the tab settings flag is on and
        // the tab has a definition.
        int result = 1;

        if (Startup.tabSettings().getValue()) {
            TabView currentTab = getCurrentTab();
            if (null != currentTab) {
                com.brabeza.TabDefinition tabMap = currentTab.getDefinition();
                if (null != tabMap) {
                    result = tabMap.getViewMode();
                }
            }
        }

        return result;
    }

    public static com.brabeza.License getLicense() {
        return license;
    }

    /**
     * @return the path of the currently open file
     */
    public static String getFilePath() {
        return filePath;
    }

    public static void setFilePath(String path) {
        // Emptying openDocuments makes every linked document openable again.
        openDocuments.clear();
        filePath = path;
    }

    public static void clearSelection() {
        // Reads the static currentPage, which must be set; the tab is made inactive only when the
        // tab settings flag is off.
        if (currentPage.getView() != null && currentPage.getView() instanceof TabView && !Startup.tabSettings().getValue()) {
            ((TabView) currentPage.getView()).setActive(false);
        }
    }

    public static String getStatusText() {
        return statusText;
    }

    /** Converts a file given on the command line.
     * @return 0 on success, 1 if loading failed, 2 if the project is not valid */
    protected static int runCommandLine(String[] inputArgs) {
        int tester = Messages.bypassFlag;
        String fileName = null;
        String newNodeString = null;
        boolean isNewNode = false;

        // An argument equal to strings[30] makes the next non-null argument the export target;
        // every other argument replaces fileName, so the last one wins. For in.xml, that option,
        // out.xml, the project loads from in.xml and is exported to out.xml.
        for (String arg : inputArgs) {
            if (null != arg) {
                if (isNewNode) {
                    newNodeString = arg;
                    isNewNode = false;
                    if (0 == tester) continue;
                }
                if (arg.equals(strings[30])) {
                    isNewNode = true;
                    if (0 != tester) fileName = arg;
                } else {
                    fileName = arg;
                }
            }
            if (0 != tester) break;
        }

        int retValue = 0;
        com.brabeza.Project project = new com.brabeza.Project();
        try {
            // Nothing is loaded unless both names are set, and in that case the method still
            // prints the completion line and returns 0.
            if ((null != fileName) && (null != newNodeString)) {
                project.load(fileName, simpleMode);
                // An invalid project prints an error and returns 2 before exporting; a
                // ProjectException returns 1.
                if (!project.isValid()) {
                    System.err.println(strings[28]);
                    return 2;
                }
                project.exportTo(newNodeString);
                if (0 != tester) {
                    System.err.println(strings[28]);
                    return 2;
                }
            }
        } catch (com.brabeza.ProjectException pex) {
            System.err.println(strings[32] + pex.getMessage());
            retValue = 1;

            return retValue;
        }
        System.out.println(strings[29] + newNodeString + strings[31]);

        return retValue;
    }

    /** Sets the system look and feel. */
    protected static void loadLookAndFeel() {
        try {
            // A failure to set the system look and feel is logged and leaves lookAndFeel
            // unchanged.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            lookAndFeel = UIManager.getLookAndFeel();
        } catch (Exception ex) {
            AppLog.logSevere(strings[33]);
        }
    }

    public static void addSelectionTab(UpdateListener tabNode) {
        // Duplicates are ignored, so a listener is updated once per notifyListeners call.
        if (!pendingNodes.contains(tabNode)) pendingNodes.add(tabNode);
    }

    protected static void clearNodes() {
        pendingNodes.clear();
    }

    public static void notifyListeners(UpdateEvent rootNode) {
        int tester = Messages.bypassFlag;

        if (null != pendingNodes) {
            // Indexes the Vector in place, re-reading its size each step, so listeners appended
            // during the loop are reached too; each receives the same event.
            for (int size = 0; size < pendingNodes.size(); size += 1) {
                pendingNodes.elementAt(size).update(rootNode);
                if (0 != tester) break;
            }
        }
    }

    public String getFileTitle() {
        return windowTitle;
    }

    /** Builds the list of components notified after a project has been loaded. */
    protected void buildLoadSteps() {
        // The list object is reused after the first call. Order is every tab, then fileTracker,
        // filterView, the dependency, table, chart, timeline and calendar views, the shadow data
        // manager wrapped by LoadStep.of, and the report view last; buildNodes runs them in this
        // order.
        if (loadSteps != null) {
            loadSteps.clear();
        } else {
            loadSteps = new LinkedList<>();
        }

        loadSteps.addAll(tabs);
        loadSteps.add(fileTracker);
        loadSteps.add(filterView);
        loadSteps.add(dependencyView);
        loadSteps.add(tableView);
        loadSteps.add(chartView);
        loadSteps.add(timelineView);
        loadSteps.add(calendarView);
        loadSteps.add(LoadStep.of(ShadowDataFileManager.getInstance()));
        loadSteps.add(reportView);
    }

    /** Adds a <code>Component</code> to the <code>disabledComponents</code> list.
     * @param component the <code>Component</code> to add. */
    void addDisabledComponent(Component component) {
        // Adds a component only if it is not listed yet.
        if (!disabledComponents.contains(component)) disabledComponents.add(component);
    }

    /**
     * Returns the live list, so changes made by callers affect the next enable pass.
     */
    public static ArrayList<Component> getDisabledComponents() {
        return disabledComponents;
    }

    public static boolean isDirty() {
        return dirty;
    }

    public static MenuBuilder getMenus() {
        return menuBuilder;
    }

    public static LookAndFeel getLookAndFeel() {
        return lookAndFeel;
    }

    /**
     * @return the current open project instance.
     */
    public static com.brabeza.DataSet getProject() {
        return project;
    }

    public static void setSimpleMode(boolean simpleMode) {
        // Affects the file type checker only if called before the constructor; project loads read
        // it on each call.
        BaseFrame.simpleMode = simpleMode;
    }

    public void setActionsEnabled(boolean enabled) {
        // Only the back and forward items are affected.
        menuBuilder.backItem.setEnabled(enabled);
        menuBuilder.forwardItem.setEnabled(enabled);
    }

}
