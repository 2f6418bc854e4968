/*
 * Builds the single main window of a document viewer and drives the loading and display of
 * documents in it. main reads the install folder, checks licensing and arguments, then constructs
 * the frame, which lays out a button pane, a vertical split pane and a status label, creates the
 * default table tabs and the other views, and either starts loading a startup path or schedules an
 * open dialog. startLoading hands loading to a LoadThread, and a fresh load in loadDocument ends
 * in finishLoading, which rebuilds the tabs, gives the document to every listed viewer, rebuilds
 * the buttons and shows view 0. showView turns a view number into an EventMessage, and showPage
 * swaps the split pane's components, toolbars and enabled menu items, recording pages in the
 * ServerConfig history. Most state is static and reached through instance, so the constructor must
 * run before the static view methods, and busyCount pairs each showBusyCursor with a setBusy call.
 */
package com.brabeza.ui;

import ca.beq.util.win32.registry.RegistryKey;
import ca.beq.util.win32.registry.RootKey;

import com.brabeza.mfa.MacFileAssociation;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Timer;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * This class is responsible for initializing the application main window
 * and providing a single instance of the class MainFrame to other classes that
 * require access.
 */
public class MainFrame extends JFrame {
    /**
     * Holds the 117 texts the class indexes by number, for the title, property keys, icon file
     * names, button markers and log and error messages; the static block below fills every slot
     * during class initialization, before the constructor or any static method reads one.
     */
    private static final String[] TEXT = new String[117];

    static {
        // The array is declared just above this block, so it already exists when the loop fills
        // each index from 0 to 116.
        for (int index = 0; index < TEXT.length; index++) {
            TEXT[index] = decode("");
        }
    }

    // each character is xor-ed with a key that repeats every five characters
    private static String decode(String encoded) {
        // Each char is replaced in place in a copy, so the result always has as many characters as
        // the input.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            // index % 5 picks one of five keys, so characters 0, 5 and 10 share a key, and
            // character 7 uses the same key as character 2.
            switch (index % 5) {
                case 0:
                    key = 96;
                    break;
                case 1:
                    key = 59;
                    break;
                case 2:
                    key = 97;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 15;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interning makes the result the JVM's canonical String for its content, so equal texts
        // share one object.
        return new String(chars).intern();
    }

    /**
     * Built in the constructor and put in the viewer list by buildViewerList, so it receives each
     * loaded document along with the tabs.
     */
    protected MainHandler mainHandler = null;

    /**
     * The page on top of the split pane; many static methods read its view without a null check,
     * so the constructor sets it before any view switch, and showPage replaces it afterwards.
     */
    public static EventMessage currentPage;

    /**
     * Static so the static view methods can reach the layout parts without an instance;
     * createContentPane assigns them.
     */
    static JPanel contentPanel;
    static JSplitPane splitPane;
    static JLabel statusLabel;

    /**
     * Holds the toolbars and filter bar of the shown view: updateEnabledState adds them and
     * clearView removes them, so each page switch leaves only the new view's bars.
     */
    static JPanel toolBarPanel;

    /**
     * Created in the constructor after the content pane; showView, updateEnabledState and
     * clearView read its items, so calling them before construction fails with a
     * NullPointerException.
     */
    private static ToolbarOwner menuManager;

    /**
     * Index 0 is the tab shown first and returned by getRootTab; finishLoading clears and refills
     * the list from the document, then adds the second and third default tabs if no tab has their
     * names.
     */
    static LinkedList<TableView> tabs;
    /**
     * Point at the tabs made last by createSecondTab and createThirdTab; when a document brings
     * tabs with those names, finishLoading leaves these on the earlier objects.
     */
    static TableView secondaryTab;
    static TableView thirdTab;
    
    /**
     * One object per view, made in the constructor; showView places them on top of or below the
     * split pane, and buildViewerList passes most of them each loaded document, while chartView
     * and textView come from shared getInstance objects.
     */
    static TimelinePanel summaryView;
    static DataTablePanel reportView;
    static SplitTablePanel listView;
    static EditorPanel editorView;
    static ContentPanel detailView;
    static CalendarPanel chartView;
    static Controller textView;
    static NodeGraph statsView;
    static SplitPanelView overviewView;
    static DiffView diffView;
    
    /**
     * The first button in the box: after a load the button of the first visible document tab,
     * without a document the open button.
     */
    private JButton rootButton = null;
    /**
     * Maps each visible tab name to its button so showView can mark the button of the tab a
     * LineEntry names; it stays null until the first load.
     */
    private HashMap<String, JButton> buttonsByName = null;
    private JButton extraButton = null;
    private JButton backButton = null;
    private JButton forwardButton = null;
    private JButton editButton = null;
    private JButton renameButton = null;
    private JButton deleteButton = null;
    private JButton exportButton = null;
    private JButton closeButton = null;
    /**
     * The button whose label carries the selected marker; selectButton puts the plain marker back
     * on it before marking the next one.
     */
    private JButton activeButton = null;
    
    private AbstractAction openAction = null;
    private AbstractAction backAction = null;
    private AbstractAction forwardAction = null;
    private AbstractAction addAction = null;
    private AbstractAction saveAction = null;
    private AbstractAction printAction = null;
    private AbstractAction exportAction = null;
    private AbstractAction closeAction = null;
    private AbstractAction helpAction = null;
    
    /**
     * Static and created when the class loads, so buildButtons empties and refills this same box
     * every time.
     */
    private static Box buttonBox = Box.createVerticalBox();
    private static JScrollPane scrollPane = null;

    Point dragOrigin = null;

    /**
     * Assigned as the constructor's first step; static methods such as showBusyCursor and
     * selectButton reach the frame only through it.
     */
    public static MainFrame instance = null;

    /**
     * Replaced by a new Project on each fresh load; merges change it through its merge method
     * instead.
     */
    private static com.brabeza.Project currentDocument = null;

    /**
     * Path of the document to load; startLoading and loadDocument read it, openFile and
     * resetAndSetPath set it, and handleLoadFailure clears it.
     */
    private static String currentPath = null;

    /**
     * Trimmed path of the last freshly opened document; resolveBackupPath looks for a merged
     * file's relative path beside it.
     */
    private static String pendingPath = null;

    /**
     * volatile because loadDocument polls it on the loading thread while another thread sets it:
     * null keeps the wait going, a text of length zero lets loading go on without the linked file,
     * and any other text is loaded.
     */
    private static volatile String previousPath = null;

    public static PageSetupDialog settings = null;

    public static Resources resources = null;

    protected String fileName = null;

    /**
     * Becomes true once a startup path is found or startLoading runs, even when normalizePath
     * rejects the startup path.
     */
    private boolean loadStarted = false;

    /**
     * Shared timer for delayed tasks such as the open dialog; a java.util.Timer made this way runs
     * on a thread that is not a daemon.
     */
    private static Timer scheduler = new Timer();

    /**
     * Counts nested busy periods: showBusyCursor increments it and shows the wait cursor on the
     * step from 0 to 1, and setBusy decrements or zeroes it.
     */
    private static int busyCount = 0;

    /**
     * Reset to false at the start of each loadDocument and set again by applyDocument or
     * updateTitleAndState; while false, showPage passes true to showFilterBar.
     */
    private static boolean documentLoaded = false;

    /**
     * Set through setCurrentHelper; showView refuses view 7 while it is null.
     */
    private static com.brabeza.CompareSession currentHelper = null;

    public static Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    public static Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    public static Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    public static boolean devMode = false;
    public static boolean debugMode = false;
    /** Switch the 008 network boxes flip while drawing; off unless a debugging session sets it. */
    public static boolean stateToggle = false;

    /**
     * Components turned off for the current view or state; updateEnabledState enables and clears
     * them on every page switch, and updateTitleAndState does so on the first completed load.
     */
    private static ArrayList<Component> disabledComponents = new ArrayList<Component>();

    /**
     * Receives filter events from notifyListeners; showPage clears it on every switch, so a
     * listener must be added again after each switch, as showTextView does.
     */
    private static Vector<FilterListener> listeners = new Vector<FilterListener>();

    private static boolean initialized = true;

    private static boolean readOnly = false;

    /**
     * Filled from the registry or from a command-line option in main; getInstallPath and
     * getBasePath return it.
     */
    private static String installPath = "";

    private static LookAndFeel lookAndFeel = null;

    private static Font defaultFont = null;

    /**
     * Chosen once in the constructor from alternateMode; normalizePath asks it whether a path may
     * be opened.
     */
    private FileFilterPolicy platformHelper;

    private static boolean debugLogging = false;

    private static Logger logger = null;

    /**
     * Set in main from the second licence check before the frame is built, so the constructor sees
     * it when choosing the file filter; Project.open also receives it.
     */
    private static boolean alternateMode = false;

    /**
     * Run in order at the start of finishLoading, each receiving the loaded document.
     */
    private LinkedList<LoadHook> postLoadHooks = new LinkedList<LoadHook>();

    private LinkedList<DocumentViewer> viewers;

    /**
     * Holds the Account entries merged into the current document: commitPendingFile and
     * applyDocument add to it, a fresh load and resetAndSetPath clear it, and openFile refuses an
     * entry already in it.
     */
    private static ArrayList<com.brabeza.Account> recentFiles = new ArrayList<com.brabeza.Account>();

    private static MacFileAssociation macAssociation = null;

    static {
        // Only where UiHelper.isSpecialOs holds is a MacFileAssociation created and a listener
        // registered; any exception leaves the field null, which the constructor checks before
        // asking it for a file name.
        try {
            if (UiHelper.isSpecialOs()) {
                macAssociation = new MacFileAssociation();
                macAssociation.addFileOpenListener(new MacFileOpenListener());
            }
        } catch (Exception e) {
            // file association support is optional
        }
    }

    /**
     * Holds the Account being merged until applyDocument clears it; while it is pending,
     * loadDocument merges into the current document instead of opening a new project.
     */
    private OpenPendingHolder pendingOpen = new OpenPendingHolder(this, null);

    /**
     * Constructor that initializes the class, sets up the UI and starts loading the given file.
     */
    public MainFrame() {
        // The title is taken from the text table and replaced by updateTitleAndState once a
        // document loads.
        super(TEXT[94]);
        // instance is set before anything else because the helpers called below and the static
        // view methods reach the frame through it.
        instance = this;
        UiHelper.initLookAndFeel();
        UiHelper.applyFonts(this);
        // alternateMode must already be set by main, since the filter chosen here is kept for the
        // frame's lifetime.
        platformHelper = alternateMode ? new AlternateFileFilter() : new StandardFileFilter();

        // A bound method reference on a fresh UiHelper, so applySettings runs for each document
        // finishLoading receives.
        postLoadHooks.add(new UiHelper()::applySettings);

        settings = new PageSetupDialog();

        // createContentPane builds the split pane and button box the rest of the set-up uses;
        // restoreBounds then applies the stored size and position.
        setContentPane(createContentPane());
        restoreBounds();

        UIManager.put(TEXT[95], new LineBorder(Color.black, 0));

        mainHandler = new MainHandler();
        toolBarPanel = new JPanel();
        toolBarPanel.setLayout(new BorderLayout());

        // The default tabs are created in the order root, second, third, so index 0 is the root
        // tab shown first.
        tabs = new LinkedList<TableView>();

        createRootTab();
        createSecondTab();
        createThirdTab();

        // The first page is set directly rather than through showPage, so no history entry,
        // toolbar or enabled-state update happens until the first showView.
        TableView startView = tabs.get(0);
        splitPane.setTopComponent(startView.getMainComponent());
        currentPage = new EventMessage(startView, null);
        startView.getMainComponent().requestFocusInWindow();

        overviewView = new SplitPanelView();
        overviewView.buildLayout();
        reportView = new DataTablePanel();
        reportView.buildTable();
        listView = new SplitTablePanel();
        listView.buildUi();
        editorView = new EditorPanel();
        editorView.init();
        statsView = new NodeGraph();
        statsView.init();
        detailView = new ContentPanel();
        detailView.build();
        diffView = new DiffView();
        diffView.init();
        chartView = CalendarPanel.getInstance();
        textView = Controller.getInstance();
        summaryView = new TimelinePanel();
        summaryView.init();

        // The menu manager exists only from here on; showView, updateEnabledState and clearView
        // read its items.
        menuManager = new ToolbarOwner();
        setJMenuBar(menuManager.createMenuBar(this));
        addKeyListener(new FrameKeyListener(this));
        addComponentListener(new FrameComponentListener(this));
        addWindowListener(new FrameWindowListener());

        instance.setIconImage(UiHelper.getIcon());
        // On that OS the startup path comes from the file association; elsewhere main has already
        // set currentPath from the arguments.
        if (UiHelper.isSpecialOs() && null != macAssociation) {
            currentPath = macAssociation.getFileName();
        }

        // if parameters available launch loading thread
        if ((currentPath != null) && (currentPath.length() > 0)) {
            // If the file filter rejects the path, normalizePath shows a message and returns null,
            // so no load starts, yet loadStarted still becomes true below.
            currentPath = normalizePath(currentPath);
            if (currentPath != null) {
                startLoading();
            }
            loadStarted = true;
        } else {
            // With no startup path an OpenDialogTask runs on the shared timer after 100 ms.
            currentPath = null;
            scheduler.schedule(new OpenDialogTask(this), 100);
        }

        initialized = true;
    }

    public static PageSetupDialog getSettings() {
        return settings;
    }

    /** The language the 014 options panel chose last (a language tag), or null. */
    public static String selectedLanguage = null;

    /** What the 014 options panel's "apply defaults" command does to the window. */
    public static final FrameDefaults handler = new FrameDefaults();

    /** Shows the texts in the language chosen last (the 014 options panel's command). */
    public void reloadLanguage() {
        // Locale.forLanguageTag turns a tag such as "de-CH" into a Locale; updateComponentTreeUI
        // then makes every component reload its UI delegate, and validate lays the tree out again.
        if (selectedLanguage != null && selectedLanguage.length() > 0) {
            java.util.Locale.setDefault(java.util.Locale.forLanguageTag(selectedLanguage));
        }
        SwingUtilities.updateComponentTreeUI(this);
        validate();
    }

    /** Opens the file of a project (the 014 version's name): it is loaded as the current file. */
    public static void open(com.brabeza.ActiveDocument document) {
        // Sets the path and starts loading without normalizing it or clearing the merged entries,
        // unlike openFile(String).
        if (document == null || instance == null || document.getFilePath() == null) {
            return;
        }
        currentPath = document.getFilePath();
        instance.startLoading();
    }

    /** The named filters of the 014 filter bar, added to the open project's filters. */
    public static final FilterManager filterManager = new FilterManager();

    /** Counts the 014 filter bars built while their trace switch is set. */
    public static int flagCount = 0;

    /** Whether the window shares its filters with the other viewers of a session: this window has no shared sessions. */
    public static boolean isSharedMode() {
        return false;
    }

    /** Sends the filter bar's choices to the other viewers of a shared session: there is none, so nothing is sent. */
    public static boolean post(FilterStateMessage message) {
        AppLog.info("no shared session for project " + (message == null ? null : message.getProjectId()));
        return false;
    }

    /** The window's session: closing it stores the window's size, position and table layout (014's name). */
    public static FrameSession getSession() {
        return new FrameSession(instance);
    }

    /** Ends the viewer (the 014 version's exit command); a code other than 2 (the exit command) is logged. */
    public static void exit(int reason, Object message) {
        // The process always ends with status 0; only the log line depends on the arguments.
        if (reason != 2 || message != null) {
            AppLog.info("exit " + reason + (message == null ? "" : ": " + message));
        }
        System.exit(0);
    }

    /** The installation folder (the 014 version's name for {@link #getInstallPath()}). */
    public static String getBasePath() {
        return getInstallPath();
    }

    /** Before the document is saved: keeps the column layout of the table shown (014's name). */
    public static void prepareSave() {
        if (currentPage != null && currentPage.getView() instanceof TableView) {
            ((TableView) currentPage.getView()).saveColumnLayout(false);
        }
    }

    /** Redraws the table shown, fully or not (the 014 version's name for {@link #refreshTab()}). */
    public static void refreshView(boolean full) {
        if (isDocumentLoaded() && currentPage.getView() instanceof TableView) {
            ((TableView) currentPage.getView()).refresh(full);
        }
    }

    /** The look and feel the viewer uses: the system's (the 014 version's name). */
    public static String getPreferredLookAndFeel() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    /**
     * Same as refreshView(true): a full redraw, only while a document is loaded and a table is
     * shown.
     */
    public static void refreshTab(){
        if (isDocumentLoaded() && currentPage.getView() instanceof TableView) {
            ((TableView)currentPage.getView()).refresh(true);
        }
    }

    /**
     * Recomputes which menu items are off for the view now shown: everything listed for the
     * previous view is enabled again first, the list is rebuilt for this view, then every entry is
     * disabled. Example: a view of type 9 that is a StandardTab but not a CustomTab, SubTab or
     * FilterContainer ends with both stats items, the custom-tab item, the three sub-tab items and
     * the four filter items disabled, ten in all.
     */
    private static void updateEnabledState(TableSource table) {

        // enable all disabled components before start new tab activation
        for (Component component : disabledComponents) {
            component.setEnabled(true);
        }
        disabledComponents.clear();

        if (7 == table.getViewType() || 9 == table.getViewType()) {
            disabledComponents.add(menuManager.statsExcludedItem);
            disabledComponents.add(menuManager.statsExcludedSecondItem);
        }

        // standard tab
        if (!(table instanceof StandardTab)) {
            disabledComponents.add(menuManager.standardTabItem);
            disabledComponents.add(menuManager.standardTabSecondItem);
        }
        // custom tab
        if (!(table instanceof CustomTab)) {
            disabledComponents.add(menuManager.customTabItem);
        }
        // sub tab
        if (!(table instanceof SubTab)) {
            disabledComponents.add(menuManager.subTabItem);
            disabledComponents.add(menuManager.subTabSecondItem);
            disabledComponents.add(menuManager.subTabThirdItem);
        }

        // if has toolbar
        if (table instanceof ToolBarRegistry) {
            // The toolbars added here are removed by clearView from a second getToolBars call, so
            // that call must return the same bar objects for the removal to take them off.
            JToolBar[] tools = ((ToolBarRegistry) table).getToolBars();
            if (tools != null && tools.length > 0) {
                for (JToolBar toolBar : tools) {
                    toolBarPanel.add(toolBar);
                }
            }
        }
        if (table instanceof FilterContainer) {
            toolBarPanel.add(((FilterContainer) table).getFilterBar());
        } else {
            disabledComponents.add(menuManager.filterItem);
            disabledComponents.add(menuManager.filterSecondItem);
            disabledComponents.add(menuManager.filterThirdItem);
            disabledComponents.add(menuManager.filterFourthItem);
        }

        for (Component component : disabledComponents) {
            component.setEnabled(false);
        }
    }

    /**
     * Lays out the status label, split pane and button pane in a BorderLayout panel, with
     * positions taken from the text table. The vertical split has resize weight 1.0, so when the
     * window grows all extra height goes to the top component and a bottom view keeps its size.
     */
    public Container createContentPane() {
        contentPanel = new JPanel(new BorderLayout());
        contentPanel.setOpaque(true);
        contentPanel.setBackground(Color.GRAY);

        statusLabel = new JLabel("");
        contentPanel.add(statusLabel, TEXT[84]);

        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        splitPane.setResizeWeight(1.0);
        splitPane.setOneTouchExpandable(false);

        contentPanel.add(splitPane, TEXT[86]);
        splitPane.setBorder(BorderFactory.createEtchedBorder());

        contentPanel.add(createToolPane(), TEXT[85]);

        return contentPanel;
    }

    /**
     * Creates the nine toolbar actions with localized names and icons from the data folder, then
     * wraps the shared button box in a ButtonScrollPane that never scrolls sideways. scrollPane
     * must be assigned before buildButtons, which revalidates it first.
     */
    private Component createToolPane() {
        String dataDir = UiHelper.getDataDir();

        openAction = new ClearAction(this, Messages.localize(TEXT[63]), new ImageIcon(dataDir + TEXT[69]));
        backAction = new BackAction(this, Messages.localize(TEXT[102]), new ImageIcon(dataDir + TEXT[98]));
        forwardAction = new ForwardAction(this, Messages.localize(TEXT[74]), new ImageIcon(dataDir + TEXT[104]));
        addAction = new AddAction(this, Messages.localize(TEXT[71]), new ImageIcon(dataDir + TEXT[69]));
        saveAction = new ResetAction2(this, Messages.localize(TEXT[73]), new ImageIcon(dataDir + TEXT[101]));
        printAction = new ToolbarAction2(this, Messages.localize(TEXT[65]), new ImageIcon(dataDir + TEXT[105]));
        exportAction = new EditorViewAction(this, Messages.localize(TEXT[67]), new ImageIcon(dataDir + TEXT[100]));
        closeAction = new FocusAction(this, Messages.localize(TEXT[64]), new ImageIcon(dataDir + TEXT[99]));
        helpAction = new HelpViewAction(this, Messages.localize(TEXT[72]), new ImageIcon(dataDir + TEXT[103]));

        buttonBox.setAlignmentX(Component.LEFT_ALIGNMENT);
        scrollPane = new ButtonScrollPane(this, buttonBox);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        boolean loaded = false;
        buildButtons(loaded);

        return scrollPane;
    }

    /**
     * Refills the button box. With refresh true, after a load, each visible document tab gets a
     * button; with refresh false only the open and add buttons come first. The same seven fixed
     * buttons follow in both cases.
     */
    private void buildButtons(boolean refresh) {
        buttonBox.removeAll();
        scrollPane.revalidate();
        scrollPane.repaint();

        if (refresh) {
            if (buttonsByName == null) {
                buttonsByName = new HashMap<String, JButton>();
            } else {
                buttonsByName.clear();
            }
            // Clearing rootButton lets it become the first visible tab's button; it stays null if
            // no tab is visible.
            rootButton = null;
            extraButton = null;
            // Reads currentDocument, so the refresh path needs a loaded document.
            LinkedList<com.brabeza.StyleSet> documentTabs = currentDocument.getTabs();
            for (com.brabeza.StyleSet thisTab : documentTabs) {
                if (thisTab.isVisible()) {
                    JButton button = createButton(new TabAction(this, thisTab.getName(), new ImageIcon(UiHelper.getDataDir() + TEXT[69]), thisTab), thisTab.getName());
                    String text = button.getText();
                    // The prefix is stripped before measuring so it does not count toward the
                    // limit: a 20-character name keeps its first 12 characters followed by
                    // TEXT[70], while a 15-character name stays whole.
                    String label = text.startsWith(TEXT[66]) ? text.substring(TEXT[66].length()) : text;
                    if (label.length() > 15) {
                        label = label.substring(0, 12) + TEXT[70];
                    }
                    button.setText(TEXT[66] + label);
                    // The tooltip keeps the untruncated text, prefix included.
                    button.setToolTipText(text);
                    if (rootButton == null) {
                        rootButton = button;
                    }
                    buttonsByName.put(thisTab.getName(), button);
                    buttonBox.add(button);
                }
            }
        } else { // new document or no document loaded
            rootButton = createButton(openAction, Messages.localize(TEXT[63]));
            buttonBox.add(rootButton);
            extraButton = createButton(addAction, Messages.localize(TEXT[71]));
            buttonBox.add(extraButton);
        }

        backButton = createButton(backAction, Messages.localize(TEXT[68]));
        buttonBox.add(backButton);
        forwardButton = createButton(forwardAction, Messages.localize(TEXT[74]));
        buttonBox.add(forwardButton);
        editButton = createButton(saveAction, Messages.localize(TEXT[73]));
        buttonBox.add(editButton);
        renameButton = createButton(printAction, Messages.localize(TEXT[65]));
        buttonBox.add(renameButton);
        deleteButton = createButton(exportAction, Messages.localize(TEXT[67]));
        buttonBox.add(deleteButton);
        exportButton = createButton(closeAction, Messages.localize(TEXT[64]));
        buttonBox.add(exportButton);
        closeButton = createButton(helpAction, Messages.localize(TEXT[72]));
        buttonBox.add(closeButton);

        // disable buttons if they are not applicable
        if (!refresh) {
            // Without a document every button goes into disabledComponents; this method does not
            // call setEnabled itself, and updateTitleAndState or the next updateEnabledState
            // enables and clears whatever the list holds.
            disabledComponents.add(rootButton);
            disabledComponents.add(backButton);
            disabledComponents.add(forwardButton);
            disabledComponents.add(editButton);
            disabledComponents.add(renameButton);
            disabledComponents.add(deleteButton);
            disabledComponents.add(extraButton);
            disabledComponents.add(exportButton);
            disabledComponents.add(closeButton);
        }

        buttonBox.setBorder(BorderFactory.createEtchedBorder());
    }

    /**
     * Switches the main area to the view with the given number, with data telling it what to show.
     * It reads the current page from the ServerConfig history, builds the EventMessage for the
     * target, calls showPage and tells the menus the view type. Every path ends with
     * setBusy(true), which cancels the busy cursor started on entry however deeply nested; a
     * refused combination is logged and leaves the page unchanged.
     */
    public static void showView(int viewType, Object data) {
        showBusyCursor();

        EventMessage desiredEvent = null;
        EventMessage currentEvent = ServerConfig.current();
        menuManager.setMenusEnabled(true);

        // With no history entry yet, only view 0 can be shown; any other number is logged and
        // refused.
        if (currentEvent == null) {
            if (viewType != 0) {
                AppLog.error(TEXT[93]);
                setBusy(true);
                return;
            }
            currentEvent = new EventMessage(0, data);
        }

        // Saves the column layout of the table being left before anything changes.
        deselectTab();

        switch (viewType) {

            case 0:
                // A LineEntry names the tab to show: the first tab whose source name matches is
                // chosen and its button marked. With no match, or other data, the root tab is
                // shown and the root button marked.
                if (data != null && data instanceof LineEntry) {
                    String tabName = ((LineEntry) data).getName();
                    for (TableView firstTab : tabs) {
                        if (firstTab.getSourceName().equals(tabName)) {
                            desiredEvent = new EventMessage(firstTab, data);
                            selectButton(instance.buttonsByName.get(tabName));
                            break;
                        }
                    }
                }
                if (desiredEvent == null) {
                    desiredEvent = new EventMessage(tabs.get(0), data);
                    selectButton(instance.rootButton);
                }
                break;

            case 1:
                selectButton(instance.editButton);
                desiredEvent = new EventMessage(reportView, data);
                break;

            case 2:
                TableSorter sortable = (TableSorter) listView.getModel();

                // When another view is on top and data is given, that view stays on top with the
                // list below it and the sorter is set inactive; otherwise the list fills the top
                // and the sorter is set active.
                if (currentEvent.getView() != listView && null != data) {
                    desiredEvent = new EventMessage(currentEvent.getView(), currentEvent.getData(), listView, data);
                    sortable.setActive(false);
                } else {
                    desiredEvent = new EventMessage(listView, data);
                    // A single LogEntry becomes a one-row list of its line number, a Vector is
                    // used as the rows, no data clears the list, and any other type is refused.
                    if (null != data) {
                        if (data instanceof com.brabeza.LogEntry) {
                            Vector values = new Vector();
                            values.add(((com.brabeza.LogEntry) data).getLineNumber());
                            listView.setRows(values);
                        } else if (data instanceof Vector) {
                            listView.setRows((Vector) data);
                        } else {
                            AppLog.error(TEXT[90]);
                            setBusy(true);
                            return;
                        }
                    } else {
                        listView.clear();
                    }
                    sortable.setActive(true);
                }
                selectButton(instance.renameButton);
                break;

            case 3:
                selectButton(instance.deleteButton);
                editorView.refresh();
                desiredEvent = new EventMessage(editorView, data);
                break;

            case 4:
                selectButton(instance.closeButton);
                detailView.refresh();
                desiredEvent = new EventMessage(detailView, data);
                break;

            case 5:
                // The text view opens under the current page; only null or TextViewData is
                // accepted here, because showPage casts the data to TextViewData.
                if (null == data || data instanceof TextViewData) {
                    desiredEvent = new EventMessage(currentEvent.getView(), currentEvent.getData(), textView, data);
                } else {
                    AppLog.error(TEXT[91]);
                    setBusy(true);
                    return;
                }
                break;

            case 6:
                // The chart opens under the current page with no type check here; showPage casts
                // its data to CalendarData.
                desiredEvent = new EventMessage(currentEvent.getView(), currentEvent.getData(), chartView, data);
                break;

            case 7:
                // The diff view needs both a comparison session and data, and the menus are turned
                // off while it is shown; setMenusEnabled(true) at the start of the next showView
                // turns them on again.
                if (null != currentHelper && null != data) {
                    desiredEvent = new EventMessage(diffView, data);
                    menuManager.setMenusEnabled(false);
                } else {
                    setBusy(true);
                    return;
                }
                break;

            case 9:
                selectButton(instance.exportButton);
                statsView.reset();
                desiredEvent = new EventMessage(statsView, data);
                break;

            case 10:
                selectButton(instance.forwardButton);
                desiredEvent = new EventMessage(overviewView, data);
                break;

            case 11:
                selectButton(instance.backButton);
                desiredEvent = new EventMessage(summaryView, data);
                break;

            default:
                // Numbers without a case, such as 8, are logged and refused.
                setBusy(true);
                AppLog.error(TEXT[92]);
                return;
        }

        showPage(desiredEvent);
        menuManager.setViewType(viewType);
        setBusy(true);
    }

    static void showPage(EventMessage evt) {
        // The order matters: the bottom view and listeners are cleared and clearView deactivates
        // the old page and removes its toolbars before currentPage changes; the new page is
        // activated before updateEnabledState adds its toolbars; and the history entry is written
        // only after the bottom view succeeds, so an unsupported bottom type returns early without
        // recording the page.
        splitPane.setBottomComponent(null);
        clearListeners();
        clearView();
        currentPage = evt;
        currentPage.activate();
        if (currentPage.getView() instanceof TableView) {
            TableView tabData = (TableView) currentPage.getView();
            // Columns are added only while property TEXT[20] is empty; an Account as data scrolls
            // the table to that account's row.
            if (PropertyStore.getProperty(TEXT[20]).equals("")) {
                tabData.addColumns();
            }
            Object param = evt.getData();
            if (param instanceof com.brabeza.Account) {
                tabData.scrollToRow(((com.brabeza.Account) param).getId(), true);
            }
            tabData.getTable().requestFocus();
        }
        updateEnabledState(currentPage.getView());
        splitPane.setTopComponent(currentPage.getView().getMainComponent());

        // The bottom view's type decides how its data is read: the calendar takes CalendarData,
        // the text controller TextViewData, and the list an Account, a LogEntry or a Vector of
        // line numbers.
        TableSource bottomTable = evt.getBottomView();
        if (null != bottomTable) {
            Object param = evt.getBottomData();
            if (bottomTable instanceof CalendarPanel) {
                showChartView((CalendarData) param);
            } else if (bottomTable instanceof Controller) {
                showTextView((TextViewData) param);
            } else if (bottomTable instanceof SplitTablePanel) {
                if (param instanceof com.brabeza.Account) {
                    showReferences((com.brabeza.Account) param);
                } else if (param instanceof com.brabeza.LogEntry) {
                    showSingleReference((com.brabeza.LogEntry) param);
                } else if (param instanceof Vector) {
                    showListView((Vector) param);
                } else {
                    AppLog.error(TEXT[111]);
                    setBusy(true);
                    return;
                }
            } else {
                AppLog.error(TEXT[110]);
                setBusy(true);
                return;
            }
        } else {
            splitPane.setBottomComponent(null);
        }
        updateNavigation(evt);

        if (diffView == currentPage.getView()) {
            // The diff view receives its data cast to ViewState each time it is shown.
            diffView.setData((ViewState) evt.getData());
        }
        splitPane.validate();
        contentPanel.validate();

        // For a view with a filter bar, an Account as data resets the filters, a LineEntry sets
        // them and no data resets them; true goes to showFilterBar only while no document is
        // loaded.
        if (currentPage.getView() instanceof FilterContainer) {
            FilterContainer pageData = (FilterContainer) currentPage.getView();
            LogFilterToolBar filterBar = pageData.getFilterBar();
            if (null != evt.getData()) {
                try {
                    Object param = evt.getData();
                    if (param instanceof com.brabeza.Account) {
                        filterBar.resetFilters();
                    } else if (param instanceof LineEntry) {
                        filterBar.setFilter((LineEntry) param);
                    }
                } catch (ClassCastException e) {
                    // A ClassCastException while the bar applies the data is logged, and the busy
                    // cursor is cancelled before returning.
                    AppLog.error(TEXT[109]);
                    setBusy(true);
                    return;
                }
            } else {
                filterBar.resetFilters();
            }
            if (isDocumentLoaded()) {
                pageData.showFilterBar(false, filterBar);
            } else {
                pageData.showFilterBar(true, filterBar);
            }
        }
    }

    public static void updateNavigation(EventMessage evt) {
        // Pushes evt onto the ServerConfig history, enables back and forward from the history's
        // position, and stores the view type in PropertyStore under TEXT[21].
        ServerConfig.add(evt);
        menuManager.backItem.setEnabled(ServerConfig.hasPrevious());
        menuManager.forwardItem.setEnabled(ServerConfig.hasNext());
        PropertyStore.setProperty(TEXT[21], Integer.toString(currentPage.getView().getViewType()));
    }

    private static void selectButton(JButton button) {
        // Marks a button as selected by replacing the marker TEXT[66] in its label with TEXT[87],
        // and puts TEXT[66] back on the previously selected button. replaceAll reads both markers
        // as regular expressions, not plain text. Passing null only unmarks the previous button.
        MainFrame frame = instance;
        if (frame.activeButton != null) { // nothing to restore on first selection
            String label = frame.activeButton.getText();
            label = label.replaceAll(TEXT[87], TEXT[66]);
            frame.activeButton.setText(label);
        }
        if (button != null) {
            String label = button.getText();
            label = label.replaceAll(TEXT[66], TEXT[87]);
            button.setText(label);
        }
        frame.activeButton = button;
    }
    
    private static void clearView() {
        // Deactivates the page being left and removes the filter bar and toolbars
        // updateEnabledState added for it; the top is then emptied, and the hide-bottom item stays
        // off until a bottom view is shown again.
        if (currentPage != null) {
            currentPage.deactivate();
            if (currentPage.getView() instanceof FilterContainer) {
                toolBarPanel.remove(((FilterContainer) currentPage.getView()).getFilterBar());
            }
            if (currentPage.getView() instanceof ToolBarRegistry) {
                JToolBar[] tools = ((ToolBarRegistry) currentPage.getView()).getToolBars();
                if (tools != null && tools.length > 0) {
                    for (JToolBar toolBar : tools) {
                        toolBarPanel.remove(toolBar);
                    }
                }
            }
        }
        splitPane.setTopComponent(null);
        menuManager.hideBottomItem.setEnabled(false);
    }

    private JButton createButton(AbstractAction action, String text) {
        // Every button starts with the TEXT[66] prefix that selectButton swaps, shows its text
        // under its icon, and paints no border, focus mark or content area; the tooltip is the
        // text with each TEXT[108] replaced by a space.
        JButton button = new JButton(action);
        button.setFocusPainted(false);
        button.setBorderPainted(false);
        button.setText(TEXT[66] + text);

        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setAlignmentX(Component.CENTER_ALIGNMENT);
        button.setMargin(new Insets(0, 0, 0, 0));

        button.setToolTipText(text.replace(TEXT[108], " "));
        button.setContentAreaFilled(false);
        return button;
    }

    /**
     * Recovers the window bounds.
     */
    protected void restoreBounds() {
        // Each stored value is parsed as a double and truncated, so "812.7" gives 812; a missing
        // or empty value keeps the default of 750 by 550 at 30, 30, and a non-numeric value makes
        // Double.valueOf throw NumberFormatException.
        Double width = 750.0;
        Double height = 550.0;
        Double x = 30.0;
        Double y = 30.0;

        String val = PropertyStore.getProperty(TEXT[114]);
        if (val != null && val.length() > 0) {
            width = Double.valueOf(val);
        }

        val = PropertyStore.getProperty(TEXT[115]);
        if (val != null && val.length() > 0) {
            height = Double.valueOf(val);
        }

        val = PropertyStore.getProperty(TEXT[96]);
        if (val != null && val.length() > 0) {
            x = Double.valueOf(val);
        }

        val = PropertyStore.getProperty(TEXT[97]);
        if (val != null && val.length() > 0) {
            y = Double.valueOf(val);
        }

        setSize(width.intValue(), height.intValue());
        setLocation(x.intValue(), y.intValue());
    }

    /**
     * Saves the window location.
     */
    public void saveWindowBounds() {
        // Stores x and y as doubles, the form restoreBounds parses.
        Rectangle bounds = getBounds();
        PropertyStore.setProperty(TEXT[96], Double.toString(bounds.getX()));
        PropertyStore.setProperty(TEXT[97], Double.toString(bounds.getY()));
    }

    /**
     * Saves the window size and the divider position of the root tab.
     */
    public void saveDividerState() {
        // Width and height go under the same keys restoreBounds reads.
        Rectangle bounds = getBounds();
        PropertyStore.setProperty(TEXT[115], Double.toString(bounds.getHeight()));
        PropertyStore.setProperty(TEXT[114], Double.toString(bounds.getWidth()));

        // Only the root tab's divider is saved, and only when positive; if the root tab's
        // component is not a JSplitPane, the method returns without looking further.
        for (TableView sourceTab : tabs) {
            String source = sourceTab.getSourceName();
            if (source.equals(Messages.localize(TEXT[39]))) {
                JComponent holder = sourceTab.getMainComponent();
                if(!(holder instanceof JSplitPane)) {
                    return;
                }
                int position = ((JSplitPane) holder).getDividerLocation();
                if (position > 0) {
                    PropertyStore.setProperty(TEXT[113], Integer.toString(position));
                }
                break;
            }
        }
    }

    /**
     * Obtains default renderer for preview table.
     *
     * @return TableCellRenderer object
     */
    public TableCellRenderer getDefaultRenderer() {
        return createRenderer(30);
    }

    /**
     * Creates new instance of cell renderer object.
     * @param align value passed to the renderer
     * @return reference to cell renderer object
     */
    public TableCellRenderer createRenderer(int align) {
        // The cast requires ColumnCellRenderer to be a DefaultTableCellRenderer, or it throws
        // ClassCastException; the text is centred whatever align is.
        TableCellRenderer dtcr = new ColumnCellRenderer(this, align);
        ((DefaultTableCellRenderer) dtcr).setHorizontalAlignment(SwingConstants.CENTER);
        return dtcr;
    }

    /**
     * Reloads the document.
     */
    public void reload() {
        startBackgroundTask(true);
    }

    /**
     * Starts background thread.
     *
     * @param reload if reload file
     */
    public void startBackgroundTask(boolean reload) {
        // The reload runs on a new ReloadThread, so the caller returns at once.
        ReloadThread sareLauncher = new ReloadThread(this, reload);
        sareLauncher.start();
    }

    AbstractAction createHelpAction() {
        ImageIcon icon = new ImageIcon(UiHelper.getDataDir() + TEXT[107]);
        return new ShowHelpAction(this, Messages.localize(TEXT[106]), icon);
    }

    private void runLater() {
        // Queues a LocateFileTask on the event dispatch thread; loadDocument then waits for its
        // answer through previousPath.
        SwingUtilities.invokeLater(new LocateFileTask(this));
    }

    public void refreshLater() {
        SwingUtilities.invokeLater(new RepaintTask(this));
    }

    public void startLoading() {
        // currentPath must be set, since new File(null) throws a NullPointerException. A file
        // longer than 2,048,000 bytes schedules a LargeFileNoticeTask on a new Timer after 10 ms,
        // alongside the load; File.length gives 0 for a missing file, so no notice appears then.
        // The load itself runs on a new LoadThread at normal priority.
        if (new File(currentPath).length() > 2048000L) {
            new Timer().schedule(new LargeFileNoticeTask(this), 10);
        }
        loadStarted = true;
        Thread loadTask = new LoadThread(this);
        loadTask.setPriority(Thread.NORM_PRIORITY);
        loadTask.start();
    }

    String normalizePath(String logFileName) {
        // Returns the path to load, or null when the file filter rejects it; a null input returns
        // null without a message. The suffix test uses a lower-case copy, while the returned path
        // keeps its case unless PathResolver supplies another. Example: with property flag 0 and a
        // path ending in TEXT[0], the resolver's path replaces it if resolved and not rejected;
        // the filter then checks the result in lower case, and a refusal shows message code 20 and
        // gives null.
        if (logFileName != null) {
            String cleanPath = logFileName.toLowerCase();
            if (UiHelper.getPropertyFlag() == 0) {
                if (cleanPath.endsWith(TEXT[0])) {
                    PathResolver aHelper = new PathResolver();
                    aHelper.parse(cleanPath);
                    if (aHelper.isResolved() && !aHelper.isRejected()) {
                        logFileName = aHelper.getPath();
                    }
                }
            }
            if (!platformHelper.accepts(logFileName.toLowerCase())) {
                AppLog.showMessageByCode(20, TEXT[1]);
                logFileName = null;
            }
        }

        return logFileName;
    }

    /**
     * Opens the file chosen in the file chooser: loads it when the window accepts its path.
     * Returns the path loaded, or null when the file is not accepted.
     */
    String openFile(String path) {
        // An accepted path clears the merged entries through resetAndSetPath before loading
        // starts.
        path = normalizePath(path);
        if (null != path) {
            resetAndSetPath(path);
            startLoading();
        }
        return path;
    }

    public static boolean isOpened(com.brabeza.Account target) {
        // True when the entry is already merged into the current document.
        return recentFiles.contains(target);
    }

    public boolean openFile(com.brabeza.Account entry) {
        // Merges another file into the current document: returns false for an entry already merged
        // or when its file cannot be found, and true once loading has run. The entry's own path is
        // tried first, then its relative path beside the current document, then beside
        // pendingPath; if none exists an open dialog is scheduled after 100 ms and pendingOpen
        // keeps the entry.
        if (recentFiles.contains(entry)) {
            return false;
        }
        pendingOpen.set(entry);
        String path = entry.getPath();
        // A path starting with TEXT[76] gets TEXT[75] put in front of it before the existence
        // check.
        if (path.startsWith(TEXT[76])) {
            path = TEXT[75] + path;
        }
        if (!new File(path).exists()) {
            String reference = entry.getRelativePath();
            // When currentPath is null the relative lookup gives null, the checks below are
            // skipped and currentPath becomes null, so loadDocument returns without loading.
            path = resolveRelativePath(reference);
            if (path != null) {
                File fileMaybe = new File(path);
                if (!fileMaybe.exists()) {
                    path = resolveBackupPath(reference);
                    if (path != null) {
                        fileMaybe = new File(path);
                    }
                }
                if (!fileMaybe.exists()) {
                    scheduler.schedule(new OpenDialogTask(this), 100);
                    return false;
                }
            }
        }
        currentPath = path;
        // Loading runs in the caller's thread here, unlike startLoading.
        commitPendingFile();
        return true;
    }

    private void commitPendingFile() {
        // Only a pending entry is recorded and loaded; endUpdate still runs after a failed load
        // because loadDocument handles LoadException, other exceptions and OutOfMemoryError
        // itself.
        if (pendingOpen.isPending()) {
            recentFiles.add(pendingOpen.get());
            MergedFileRegistry.getInstance().beginUpdate();
            loadDocument();
            MergedFileRegistry.getInstance().endUpdate();
        }
    }


    private String resolveRelativePath(String reference) {
        // Joins reference to the folder holding currentPath, adding a leading separator when
        // missing. Example with "/" as separator: currentPath "/data/main.log" and reference
        // "sub/a.log" give "/data/sub/a.log".
        if (currentPath == null) {
            return null;
        }
        if (!reference.startsWith(File.separator)) {
            reference = File.separator + reference;
        }
        File parentDir = new File(currentPath);
        return parentDir.getParent() + reference;
    }

    private String resolveBackupPath(String reference) {
        // Same joining as resolveRelativePath, but beside pendingPath, the last freshly opened
        // document.
        if (pendingPath == null) {
            return null;
        }
        if (!reference.startsWith(File.separator)) {
            reference = File.separator + reference;
        }
        File parentDir = new File(pendingPath);
        return parentDir.getParent() + reference;
    }

    private void loadFromPath(String path) throws com.brabeza.LoadException {
        // Merges the linked file into the current document with no Account entry, then builds the
        // window's contents; a LoadException goes to loadDocument's handler.
        currentDocument.merge(null, path);
        finishLoading();
    }

    /**
     * Loads the document.
     */
    public void loadDocument() {
        // The busy cursor is started and navigation turned off for the load; documentLoaded is
        // reset so updateTitleAndState enables the held-back components after this load.
        showBusyCursor();
        setNavigationEnabled(false);

        documentLoaded = false;
        try {
            if (currentPath == null) {
                return;
            }

            // A pending Account is merged into the existing document and the result applied;
            // finishLoading does not run on this path.
            if (pendingOpen.isPending()) {
                com.brabeza.Project temp = currentDocument.merge(pendingOpen.get(), currentPath);
                if (temp != null) {
                    applyDocument(temp);
                }
            } else {
                // A fresh load clears the merged entries, opens a new Project and keeps its
                // trimmed path in pendingPath for later relative lookups.
                recentFiles.clear();
                currentDocument = new com.brabeza.Project();
                currentDocument.open(currentPath, alternateMode);
                pendingPath = currentPath.trim();
                // When the document has a linked file the user is asked whether to load it; no
                // linked file, or any answer but yes, finishes loading with the document alone.
                if (!(currentDocument.hasLinkedFile())
                        || (JOptionPane.YES_OPTION !=
                        JOptionPane.showOptionDialog(
                                MainFrame.instance,
                                Messages.localize(TEXT[53]),
                                Messages.localize(TEXT[61]),
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE,
                                null,
                                null,
                                null))) {
                    finishLoading();
                } else {
                    String reference = currentDocument.getLinkedFilePath();
                    if (reference != null) {
                        if (new File(reference).exists()) {
                            loadFromPath(reference);
                        } else {
                            // A linked file that does not exist is looked for through a
                            // LocateFileTask on the event dispatch thread while this thread polls
                            // previousPath every 100 ms; if this ran on the event dispatch thread,
                            // the queued task could not run while the loop waits.
                            previousPath = null;
                            runLater();
                            // wait until the user has chosen a file
                            while (previousPath == null) {
                                Thread.sleep(100);
                            }
                            // A chosen path is loaded as the linked file; a text of length zero
                            // clears previousPath and finishes with the document alone.
                            if (previousPath.length() > 0) {
                                loadFromPath(previousPath);
                                return;
                            }
                            previousPath = null;
                            finishLoading();
                        }
                    } else {
                        finishLoading();
                    }
                }
            }
        } catch (com.brabeza.LoadException e) {
            // The message is checked against markers in a fixed order and the first marker found
            // picks the localized text; the first uses code 20, the others 30, and a message with
            // no marker, or a null message, gets the general text. Every branch ends in
            // handleLoadFailure.
            String logMessage = e.getMessage();
            String message = null;
            if (null != logMessage && logMessage.indexOf(TEXT[62]) > -1) {
                AppLog.showMessageWithCode(20, Messages.localize(TEXT[32]));
                handleLoadFailure();
                return;
            }
            if (null != logMessage && logMessage.indexOf(TEXT[60]) > -1) {
                message = Messages.localize(TEXT[51]);
                AppLog.showMessageWithCode(30, message);
                handleLoadFailure();
                return;
            }
            if (null != logMessage && logMessage.indexOf(TEXT[56]) > -1 ||
                    null != logMessage && logMessage.indexOf(TEXT[52]) > -1) {
                message = Messages.localize(TEXT[55]);
                AppLog.showMessageWithCode(30, message);
                handleLoadFailure();
                return;
            }
            if (null != logMessage && logMessage.indexOf(TEXT[58]) > -1) {
                message = Messages.localize(TEXT[47]);
                AppLog.showMessageWithCode(30, message);
                handleLoadFailure();
                return;
            }
            if (null != logMessage && logMessage.indexOf(TEXT[59]) > -1) {
                message = Messages.localize(TEXT[57]);
                AppLog.showMessageWithCode(30, message);
                handleLoadFailure();
                return;
            }
            message = Messages.localize(TEXT[54]);
            AppLog.showMessageWithCode(30, message);
            handleLoadFailure();
            return;
        } catch (OutOfMemoryError oome) {
            // OutOfMemoryError is caught too, so a load that runs out of memory ends in
            // handleLoadFailure and the frame keeps running.
            oome.printStackTrace();
            AppLog.showCodedError(TEXT[38]);
            AppLog.error(Messages.localize(TEXT[38]) + TEXT[50] + oome.getMessage());
            handleLoadFailure();
        } catch (Exception e) {
            AppLog.showCodedError(TEXT[49]);
            AppLog.error(Messages.localize(TEXT[49]) + TEXT[48] + e.toString());
            handleLoadFailure();
            return;
        }
    }

    private void finishLoading() {
        // Builds the window's contents for currentDocument: hooks, tabs, viewers, buttons, history
        // and the first view, in that order, logging the elapsed time at each stage. An error
        // while building the tabs or viewers is reported and ends in handleLoadFailure before any
        // button or view changes.
        long startTime = System.currentTimeMillis();

        for (LoadHook hook : postLoadHooks) {
            hook.documentLoaded(currentDocument);
        }
        AppLog.logElapsed(startTime, TEXT[30]);
        try {
            // remove system tabs from previous view before building new document
            AppLog.logElapsed(startTime, TEXT[34]);
            // Tabs are rebuilt from the document's tab list; an empty list gets the default root
            // tab's source added, so the rebuilt list holds one tab.
            tabs.clear();
            LinkedList<com.brabeza.StyleSet> loadedTabs = currentDocument.getTabs();
            if (null == loadedTabs || loadedTabs.size() == 0) {
                createRootTab();// handle case for empty system tabs list
                loadedTabs.add(tabs.removeFirst().getSource());
            }
            for (com.brabeza.StyleSet thisTab : loadedTabs) {
                TableView tab = new TableView(thisTab);
                tab.getModel().initColumns();
                tabs.add(tab);
            }
            AppLog.logElapsed(startTime, TEXT[25]);
            // The second and third default tabs are added only when no tab has their localized
            // names, so a document can supply its own.
            if (!hasTab(Messages.localize(TEXT[35]))) {
                createSecondTab();
            }
            if (!hasTab(Messages.localize(TEXT[27]))) {
                createThirdTab();
            }
            AppLog.logElapsed(startTime, TEXT[31]);

            buildViewerList();
            // Each viewer gets the document in the order buildViewerList set, with its own time
            // logged.
            for (DocumentViewer viewer : viewers) {
                long t = System.currentTimeMillis();
                viewer.setDocument(currentDocument);
                AppLog.logElapsed(t, TEXT[24] + viewer.getClass().getName() + TEXT[33]);
            }
            AppLog.logElapsed(startTime, TEXT[37]);
        } catch (Exception ex) {
            ex.printStackTrace();
            // A message containing TEXT[22] is shown as it is, one equal to the localized TEXT[29]
            // gets a fixed text, and any other gets the general error.
            String msg = ex.getMessage();
            if (null != msg && msg.indexOf(TEXT[22]) > -1) {
                AppLog.showCodedError(msg);
            } else if (null != msg && msg.equals(Messages.localize(TEXT[29]))) {
                AppLog.showCodedError(TEXT[32]);
            } else {
                AppLog.showCodedError(TEXT[36]);
            }
            AppLog.error(Messages.localize(TEXT[36]) + TEXT[23] + ex.getMessage());
            handleLoadFailure();
            return;
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
            AppLog.showCodedError(TEXT[38]);
            AppLog.info(Messages.localize(TEXT[38]) + TEXT[23] + oome.getMessage());
            handleLoadFailure();
            return;
        }

        /* find tabs */
        TableView currentTab = null;
        // Finds the root tab by its localized name; the first view's LineEntry is built from it,
        // or from the first tab when it is missing.
        for (TableView thisTab : tabs) {
            if (thisTab.getSource().getName().equals(Messages.localize(TEXT[39]))) {
                currentTab = thisTab;
                break;
            }
        }
        buildButtons(true);
        // The history is emptied, so showView takes its no-history path for view 0.
        ServerConfig.reset();
        LineEntry envMachineInfo;

        if (currentTab != null) {
            com.brabeza.StyleSet tempSettings = currentTab.getSource();
            String name = tempSettings.getName();
            // When the root tab's columns include TEXT[26] and it has custom columns, the
            // LineEntry carries the custom columns; otherwise it carries all columns.
            if (tempSettings.getColumns().contains(TEXT[26])) {
                LinkedList customFields = tempSettings.getCustomColumns();
                if (customFields.size() > 0) {
                    envMachineInfo = new LineEntry(name, customFields);
                } else {
                    envMachineInfo = new LineEntry(name, tempSettings.getColumns());
                }
            } else {
                envMachineInfo = new LineEntry(name, tempSettings.getColumns());
            }
        } else {
            String name = tabs.get(0).getSource().getName();
            envMachineInfo = new LineEntry(name, tabs.get(0).getSource().getColumns());
        }
        ArrayList<com.brabeza.Account> unloadedFiles = new ArrayList<com.brabeza.Account>();
        // Records the merged entries whose rows are selected in the table shown now; after view 0
        // appears, those rows are set unselected in the new table.
        if (currentPage.getView() instanceof TableView) {
            TableView tab = (TableView) currentPage.getView();
            unloadedFiles.clear();
            for (com.brabeza.Account recentFile : recentFiles) {
                if (tab.getModel().isSelected(recentFile.getId())) {
                    unloadedFiles.add(recentFile);
                }
            }
        }
        showView(0, envMachineInfo);
        // View 0 puts a table tab on top, which this cast relies on.
        TableView current = (TableView) currentPage.getView();

        if (envMachineInfo != null && !envMachineInfo.isSimple()) {
            current.showFilterBar(true, current.getFilterBar());
        }
        for (com.brabeza.Account unloadedFile : unloadedFiles) {
            current.getModel().setRowSelected(unloadedFile.getId(), false);
        }
        // Title and enabled state are updated before the busy cursor is forced off.
        updateTitleAndState();
        setBusy(true);
        AppLog.logElapsed(startTime, TEXT[28]);
    }

    private void applyDocument(com.brabeza.Project temp) {
        // Finishes a merge: the merged project's file entries and data are registered with
        // MergedFileRegistry under the pending Account, the Account is recorded once, and the
        // pending entry is cleared so the next load opens a fresh project. The shown table is
        // fully refreshed instead of the tabs being rebuilt.
        com.brabeza.Account top = pendingOpen.get();
        MergedFileRegistry.getInstance().addFile(top, temp.getFileEntries());
        MergedFileRegistry.getInstance().addData(temp.getMergedData());
        if (top != null && !recentFiles.contains(top)) {
            recentFiles.add(top);
        }
        documentLoaded = true;
        pendingOpen.clear();
        if (currentPage.getView() instanceof TableView) {
            ((TableView) currentPage.getView()).refresh(true);
        }
    }

    private void handleLoadFailure() {
        // Ends a failed load: the busy cursor is forced off however deeply nested, currentPath is
        // cleared, and a garbage collection is requested, which matters after an OutOfMemoryError.
        AppLog.log(TEXT[89], Level.FINE);
        setBusy(true);
        currentPath = null;
        System.gc();
    }

    private void updateTitleAndState() {
        // Sets the title from the file name, enables the components held back until the first
        // load, and records the path in the recent list. The name is what follows the last
        // occurrence of the text in system property TEXT[44]: if it holds "/", "/x/y/app.log"
        // gives index 4 + 1 = 5 and "app.log"; with no match the index is -1 + 1 = 0 and the whole
        // path is used.
        AppLog.log(TEXT[45], Level.FINE);
        try {
            int idx = currentPath.lastIndexOf(System.getProperty(TEXT[44])) + 1;
            fileName = currentPath.substring(idx);
            String message = currentDocument.isPartial() ? " " + Messages.localize(TEXT[41]) : "";
            setTitle(TEXT[40] + fileName + message);

            if (!documentLoaded) {
                for (Component component : disabledComponents) {
                    component.setEnabled(true);
                }
                documentLoaded = true;
                disabledComponents.clear();
            }
            menuManager.documentItem.setEnabled(currentDocument.isValid());

            // Only a load with no merged entries goes into the recent-file list and property
            // TEXT[43].
            if (recentFiles.isEmpty()) {
                RecentFileList.add(currentPath);
                PropertyStore.setProperty(TEXT[43], currentPath);
            }
            menuManager.refreshMenus();
            menuManager.refreshToolbar();
            System.gc();
        } catch (Exception ex) {
            // Any error here is logged only; the document stays loaded.
            ex.printStackTrace();
            AppLog.error(Messages.localize(TEXT[36]) + TEXT[46] + ex.getMessage());
            System.gc();
        }
        AppLog.log(TEXT[42], Level.FINE);
    }

    /**
     * Checks if document is loaded.
     *
     * @return true if document is loaded
     */
    public static boolean isDocumentLoaded() {
        return documentLoaded;
    }

    /**
     * Checks if loading of a document has been started.
     *
     * @return true if loading has been started
     */
    public boolean isLoaded() {
        return loadStarted;
    }

    public static boolean isReadOnly() {
        return readOnly;
    }

    public void showStatus(int msgCode) {
        SwingUtilities.invokeLater(new StatusTask(this, msgCode));
    }

    private void resetView() {
        setBusy(true); // ensure busy count is cancelled
        ViewCleaner.clearAll();
    }
    
    public static void showBusyCursor() {
        // Starts a busy period: a negative count is logged and reset to 0 with the wait cursor
        // shown, without counting this call; otherwise the wait cursor is set only on the step
        // from 0 to 1. Example: two calls give a count of 2, and two setBusy(false) calls bring it
        // back to 0, restoring the default cursor at the second.
        if (busyCount < 0) {
            AppLog.log(Messages.localize(TEXT[88]), Level.WARNING);
            busyCount = 0;
            instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        } else if (busyCount++ == 0) {
            instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    public static void endBusy() {
        setBusy(false);
    }

    public static void showHandCursor() {
        instance.setCursor(handCursor);
    }

    public static void setBusy(boolean force) {
        // Ends a busy period: setBusy(false) decrements and restores the default cursor when the
        // count reaches 0, and at 0 or below logs a warning and resets. setBusy(true) restores the
        // default cursor and zeroes the count however many periods are open, which is why showView
        // and the load handlers use it on every exit path.
        if (busyCount <= 0 && !force) {
            AppLog.log(Messages.localize(TEXT[112]), Level.WARNING);
            instance.setCursor(defaultCursor);
            busyCount = 0;
        } else if (force || (--busyCount) == 0) {
            instance.setCursor(defaultCursor);
            busyCount = 0;
        }
    }


    private void createRootTab() {
        // The root tab's name is the localized TEXT[39], which finishLoading and saveDividerState
        // search for; its StyleSet gets both flags true, as the third tab does, while the second
        // gets false.
        com.brabeza.StyleSet rootTab = new com.brabeza.StyleSet(Messages.localize(TEXT[39]), true, true);
        tabs.add(new TableView(rootTab));
    }

    private void createSecondTab() {
        com.brabeza.StyleSet tempSettings = new com.brabeza.StyleSet(Messages.localize(TEXT[35]), false, false);
        secondaryTab = new TableView(tempSettings);
        tabs.add(secondaryTab);
    }

    private void createThirdTab() {
        com.brabeza.StyleSet tempSettings = new com.brabeza.StyleSet(Messages.localize(TEXT[27]), true, true);
        thirdTab = new TableView(tempSettings);
        tabs.add(thirdTab);
    }

    private boolean hasTab(String source) {
        // Compares localized source names with equals, so a name differing only in case counts as
        // missing.
        for (TableView tab : tabs) {
            if (tab.getSourceName().equals(source)) {
                return true;
            }
        }
        return false;
    }

    private static void showTextView(TextViewData data) {
        // Puts the text view under the current page and registers it for filter events, which
        // showPage clears on the next switch. The divider sits 200 pixels times the UI scale above
        // the bottom: an 800-pixel pane at scale 1.5 puts it at 800 - 300 = 500. A failure in
        // setData is logged and the view is shown anyway.
        menuManager.hideBottomItem.setEnabled(true);
        try {
            Controller.setData(data);
        } catch (Exception ex) {
            AppLog.error(ex.getMessage());
        }
        addListener((FilterListener) textView);

        splitPane.setDividerLocation(splitPane.getSize().height - (int)(200.0F * UiHelper.getScale()));
        splitPane.setBottomComponent(textView);
        splitPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        splitPane.setResizeWeight(1.0);
        splitPane.validate();
    }

    private static void showReferences(com.brabeza.Account envInfo) {
        // Collects the distinct line numbers of an Account's entries in first-seen order and lists
        // them below: line numbers 12, 7, 12 give rows 12, 7. An Account with no entries shows
        // nothing, and the bottom stays empty because showPage cleared it.
        Vector pluginPayload = new Vector();
        LinkedList resultPayload = envInfo.getEntries();
        if (null != resultPayload && resultPayload.size() != 0) {
            ListIterator iterator = resultPayload.listIterator();
            while (iterator.hasNext()) {
                com.brabeza.EnumColumnMaps payloadEntry = (com.brabeza.EnumColumnMaps) iterator.next();
                Integer someLineNumber = payloadEntry.getEntry().getLineNumber();
                if (!pluginPayload.contains(someLineNumber)) {
                    pluginPayload.add(someLineNumber);
                }
            }
            showListView(pluginPayload);
        }
    }

    private static void showSingleReference(com.brabeza.LogEntry envInfo) {
        // A null entry shows nothing.
        if (null != envInfo) {
            Vector pluginPayload = new Vector();
            pluginPayload.add(envInfo.getLineNumber());
            showListView(pluginPayload);
        }
    }

    private static void showListView(Vector pluginPayload) {
        // Resize weight 0.66 gives the top 66 percent of any extra height and the list the rest.
        menuManager.hideBottomItem.setEnabled(true);
        listView.setRows(pluginPayload);
        splitPane.setBottomComponent(listView.getMainComponent());
        splitPane.setResizeWeight(0.66);
        splitPane.validate();
    }

    private static void showChartView(CalendarData data) {
        // The divider is placed so the chart gets its preferred height plus 50 pixels: a 700-pixel
        // pane and a 250-pixel chart put it at 400. A configure failure is logged and the chart
        // shown anyway.
        menuManager.hideBottomItem.setEnabled(true);
        try {
            CalendarPanel.configure(data);
        } catch (Exception ex) {
            AppLog.error(ex.getMessage());
        }
        splitPane.setBottomComponent(chartView);

        splitPane.setResizeWeight(1.0);
        splitPane.setDividerLocation(splitPane.getSize().height - chartView.getPreferredSize().height - 50);
        splitPane.validate();
    }

    public static boolean isToggleClick(MouseEvent event) {
        // Alt inverts the toggle option: with the option on, a plain click returns true and an
        // Alt-click false.
        return event.isAltDown() ? !menuManager.toggleOption : menuManager.toggleOption;
    }

    /** Whether a click navigates (the 014 table mouse handler's name for {@link #isToggleClick}). */
    public static boolean isPlainClick(MouseEvent event) {
        return isToggleClick(event);
    }

    /** Puts the normal cursor back, while no work is going on or when forced (the 014 tables' name). */
    public static void setHandCursor(boolean force) {
        if (instance != null && (force || busyCount <= 0)) {
            instance.setCursor(defaultCursor);
        }
    }

    /** Shows the hand cursor over a cell that leads to another view (the 014 tables' name). */
    public static void showIconTip() {
        showHandCursor();
    }

    public static boolean isOptionEnabled() {
        return menuManager.toggleOption;
    }

    public static void hideBottomPanel() {
        // Does nothing when no bottom view is shown, leaving the hide item as it is.
        if (isBottomPanelShown()) {
            splitPane.setBottomComponent(null);
            menuManager.hideBottomItem.setEnabled(false);
        }
    }

    public static boolean isBottomPanelShown() {
        return null != splitPane.getBottomComponent();
    }

    public static TableView getRootTab() {
        // The constructor and finishLoading fill tabs before any view is shown, so index 0 is the
        // root tab.
        return tabs.get(0);
    }

    /** The names the 011 result page ({@link RecordPageView}) calls these members by. */
    public static TableView getFirstTab() {
        return getRootTab();
    }

    public static boolean isRibbonMode() {
        return debugMode;
    }

    public static com.brabeza.CompareSession getLicense() {
        return getCurrentHelper();
    }

    public static com.brabeza.Project getProject() {
        return getCurrentDocument();
    }

    public static void switchView(int viewType, Object data) {
        showView(viewType, data);
    }

    public static TableView getCurrentTab() {
        // Falls back to the root tab when the shown page is not a table, so callers get a table
        // either way.
        return currentPage.getView() instanceof TableView ? (TableView) currentPage.getView() : tabs.get(0);
    }

    public static int getStartIndex() {
        // Uses the shown tab's start index only while property TEXT[20] is empty; otherwise, or
        // without a tab source, returns 1.
        if ("".equals(PropertyStore.getProperty(TEXT[20]))) {
            TableView currentTab = getCurrentTab();
            if (currentTab != null) {
                com.brabeza.StyleSet tempSettings = currentTab.getSource();
                if (tempSettings != null) {
                    return tempSettings.getStartIndex();
                }
            }
        }
        return 1;
    }

    public static com.brabeza.CompareSession getCurrentHelper() {
        return currentHelper;
    }

    /**
     * Access to the current document name.
     *
     * @return the current document name
     */
    public static String getCurrentPath() {
        return currentPath;
    }

    /**
     * Change the current document name.
     * @param logFileName The name of the file.
     */
    public static void resetAndSetPath(String logFileName) {
        // After this, isOpened returns false for every entry merged before.
        recentFiles.clear();
        currentPath = logFileName;
    }

    static void deselectTab() {
        // Saves the layout only while property TEXT[20] is empty, the same condition under which
        // showPage adds columns.
        if (currentPage.getView() != null && currentPage.getView() instanceof TableView) {
            if (PropertyStore.getProperty(TEXT[20]).equals("")) {
                ((TableView) currentPage.getView()).saveColumnLayout(false);
            }
        }
    }

    /**
     * Writes the message to the debug log file when debug logging is enabled.
     *
     * @param message message
     */
    public static void logMessage(String message) {
        // The logger and its file handler are made on the first call with debug logging on. If the
        // handler cannot be opened, the severe message goes through the logger's parent handlers,
        // and later calls log without a file because logger is already set.
        if (debugLogging) {
            if (logger == null) {
                logger = Logger.getLogger(TEXT[82]);
                try {
                    FileHandler fh = new FileHandler(UiHelper.getInstallDir() + TEXT[81]);
                    fh.setLevel(Level.INFO);
                    logger.addHandler(fh);
                } catch (IOException e) {
                    logger.severe(TEXT[83]);
                    return;
                }
            }
            logger.log(Level.INFO, message);
        }
    }

    /**
     * Returns the installation path.
     *
     * @return the installation path
     */
    public static String getInstallPath() {
        return installPath;
    }

    // returns 0 for success, non zero for failure
    private static int runCommandLine(String[] args) {
        // Converts a document without the window. TEXT[5] marks the next argument as the output
        // path, and every other non-null argument becomes the document path, the last one winning:
        // arguments a, TEXT[5], b give document a and output b. Returns 1 when either path is
        // missing or a LoadException occurs, 2 when the opened document is not valid, and 0 after
        // writeTo succeeds.
        String documentPath = null;
        String outputPath = null;
        boolean nextIsOutput = false;
        for (String argument : args) {
            if (null == argument) {
                continue;
            }
            if (nextIsOutput) {
                nextIsOutput = false;
                outputPath = argument;
            } else if (argument.equals(TEXT[5])) {
                nextIsOutput = true;
            } else {
                documentPath = argument;
            }
        }
        com.brabeza.Project tempDoc = new com.brabeza.Project();
        try {
            if (null != documentPath && null != outputPath) {
                tempDoc.open(documentPath, alternateMode);
                if (!tempDoc.isValid()) {
                    System.err.println(TEXT[77]);
                    return 2;
                }
                tempDoc.writeTo(outputPath);
            } else {
                return 1;
            }
        } catch (com.brabeza.LoadException runtimeException) {
            System.err.println(TEXT[78] + runtimeException.getMessage());
            return 1;
        }
        System.out.println(TEXT[80] + outputPath + TEXT[79]);
        return 0;
    }

    private static void initLookAndFeel() {
        // Keeps the system look and feel for getLookAndFeel; a failure is logged and the current
        // look and feel stays.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            lookAndFeel = UIManager.getLookAndFeel();
        } catch (Exception e1) {
            AppLog.error(TEXT[116]);
        }
    }

    public static void addListener(FilterListener listener) {
        // Duplicates, decided by equals, are skipped.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private static void clearListeners() {
        listeners.clear();
    }

    /**
     * Notifies installed listeners of a filter event.
     * @param evt filter event
     */
    public static void notifyListeners(FilterEvent evt) {
        // Calls each listener's filterChanged by index, in the order they were added.
        if (null != listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.elementAt(i).filterChanged(evt);
            }
        }
    }

    public String getFileName() {
        return fileName;
    }

    private void buildViewerList() {
        // Lists everything that receives a new document in finishLoading: tabs first, then the
        // handler and views, with a lambda telling ShadowDataFileManager which file was loaded.
        // chartView and textView are not listed.
        if (viewers != null) {
            viewers.clear();
        } else {
            viewers = new LinkedList<DocumentViewer>();
        }
        viewers.addAll(tabs);
        viewers.add(mainHandler);
        viewers.add(overviewView);
        viewers.add(reportView);
        viewers.add(listView);
        viewers.add(editorView);
        viewers.add(statsView);
        viewers.add(detailView);
        viewers.add(document -> ShadowDataFileManager.getInstance().fileLoaded(document.getFile()));
        viewers.add(summaryView);
    }

    /**
     * Adds a component to the list of components that are enabled again
     * once a document has been loaded.
     * @param component to be altered
     */
    void addDisabled(Component component) {
        // Duplicates are skipped, and the component is not disabled here.
        if (!disabledComponents.contains(component)) {
            disabledComponents.add(component);
        }
    }

    /**
     * Gets list of disabled components.
     * @return list of disabled components
     */
    public static ArrayList<Component> getDisabledComponents() {
        return disabledComponents;
    }

    /**
     * Returns whether a document is loaded.
     *
     * @return true if a document is loaded
     */
    public static boolean isDocumentDirty() {
        return documentLoaded;
    }

    public static ToolbarOwner getMenuManager() {
        return menuManager;
    }

    public static LookAndFeel getLookAndFeel() {
        return lookAndFeel;
    }

    public static com.brabeza.Project getCurrentDocument() {
        return currentDocument;
    }

    public static void setAlternateMode(boolean alternateMode) {
        // Affects the file filter only if called before the frame is constructed, since the
        // constructor chooses it once.
        MainFrame.alternateMode = alternateMode;
    }

    public void setNavigationEnabled(boolean enabled) {
        // loadDocument turns both items off; updateNavigation sets them again from the history.
        menuManager.backItem.setEnabled(enabled);
        menuManager.forwardItem.setEnabled(enabled);
    }


    /**
     * Entry point for the application.
     *
     * @param args command parameters
     */
    public static void main(String[] args) {
        new StartupInit();

        // With property flag 0 the install folder is read from the Windows registry: a file is
        // looked for in one of two places under the folder named by environment variable TEXT[3],
        // its absolute path is passed to RegistryKey.initialize, and value TEXT[16] of key
        // TEXT[13] under HKEY_LOCAL_MACHINE becomes installPath.
        if (UiHelper.getPropertyFlag() == 0) {
            String environmentDir = System.getenv(TEXT[3]);
            AppLog.info(TEXT[18] + environmentDir);
            File testFile = new File(environmentDir + TEXT[19] + TEXT[14]);
            if (!testFile.exists()) {
                testFile = new File(environmentDir + TEXT[11] + TEXT[14]);
            }
            if (testFile.exists()) {
                RegistryKey.initialize(testFile.getAbsolutePath());
                RegistryKey key = new RegistryKey(RootKey.HKEY_LOCAL_MACHINE, TEXT[13]);
                if (key.exists()) {
                    installPath = key.getValue(TEXT[16]).getStringValue();
                    if (!installPath.endsWith("")) {
                        installPath += "";
                    }
                    AppLog.info(TEXT[12] + installPath);
                } else {
                    AppLog.error(TEXT[10]);
                }
            }
        }
        // A failed licence check ends the process with status 0; the second check decides
        // alternateMode, on which the frame's file filter depends.
        if (!UiHelper.checkLicense(false, 0, true)) {
            System.exit(0);
        }
        alternateMode = UiHelper.checkLicense(false, 2, false);

        // Elsewhere the arguments are read here: TEXT[6] takes the next argument as install path
        // only if the registry gave none, TEXT[17] turns on debug logging, and TEXT[5] runs
        // runCommandLine on all arguments and exits with its result, if alternateMode or the
        // licence allows it.
        if (!UiHelper.isSpecialOs()) {
            StringBuffer pathBuilder = new StringBuffer();
            boolean nextIsInstallPath = false;
            for (String arg : args) {
                if (null != arg) {
                    AppLog.info(TEXT[9] + arg + TEXT[7]);
                    if (nextIsInstallPath) {
                        if (installPath.length() == 0) {
                            AppLog.info(TEXT[15]);
                            installPath = arg;
                        }
                        nextIsInstallPath = false;
                    } else if (!arg.startsWith("")) {
                        pathBuilder.append(arg);
                        pathBuilder.append(" ");
                    } else if (arg.equals(TEXT[6])) {
                        nextIsInstallPath = true;
                    } else if (arg.equals(TEXT[17])) {
                        debugLogging = true;
                    } else if (arg.equals(TEXT[5]) && (alternateMode || UiHelper.checkLicense(false, 0, true))) {
                        System.exit(runCommandLine(args));
                    }
                }
            }
            // Whatever pathBuilder holds, trimmed, becomes the startup path; the constructor loads
            // it when it is not empty.
            currentPath = pathBuilder.toString().trim();
        }

        if (UiHelper.getPropertyFlag() == 0) {
            initLookAndFeel();
        }

        System.setProperty(TEXT[2], TEXT[4]);
        System.setProperty(TEXT[8], TEXT[4]);

        // The constructor starts loading or schedules the open dialog before the frame becomes
        // visible; closing the window ends the process.
        MainFrame mainFrame = new MainFrame();
        mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        mainFrame.setVisible(true);
    }

    static String assignPath(String path) {
        // The static helpers from here on let code in this package that holds the frame read and
        // set its private state; assignPath and the setters return the value they store.
        return currentPath = path;
    }

    static boolean isInitialized() {
        return initialized;
    }

    static boolean isLoadStarted(MainFrame main) {
        return main.loadStarted;
    }

    static ToolbarOwner getMenus() {
        return menuManager;
    }

    static JButton getTabButton(MainFrame main) {
        return main.backButton;
    }


    static com.brabeza.Project getDocument() {
        return currentDocument;
    }

    static com.brabeza.CompareSession setCurrentHelper(com.brabeza.CompareSession helper) {
        return currentHelper = helper;
    }

    static com.brabeza.CompareSession getHelper() {
        return currentHelper;
    }

    static FileFilterPolicy getPlatformHelper(MainFrame main) {
        return main.platformHelper;
    }

    static String setPreviousPath(String path) {
        // Setting a non-null value ends the wait in loadDocument; null keeps it waiting.
        return previousPath = path;
    }

    static String getPreviousPath() {
        return previousPath;
    }

    static Timer getScheduler() {
        return scheduler;
    }

    static boolean isAlternateMode() {
        return alternateMode;
    }

    static String getDocumentPath() {
        return currentPath;
    }

    static OpenPendingHolder getPendingOpen(MainFrame main) {
        return main.pendingOpen;
    }

    static void commitPending(MainFrame frame) {
        // Records and loads the pending entry, as openFile(Account) does after finding the file.
        frame.commitPendingFile();
    }

    static void resetOuterView(MainFrame main) {
        main.resetView();
    }
}
