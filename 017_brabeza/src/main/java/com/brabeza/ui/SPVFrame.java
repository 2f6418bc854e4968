/*
 * Builds and drives the main window. It holds a header label, a vertical split pane and a
 * scrollable column of action buttons. The split pane's top shows the current view and its bottom
 * an optional detail view. Nearly all state sits in static fields reached through the singleton
 * `instance`, so the constructor must finish before static helpers that touch `instance`,
 * `splitPane`, `tabs`, `currentState` or `menuManager` are called. A load starts in `loadFile`,
 * which starts a `FileLoadThread`. `openProject` reads the document and `rebuildViews` recreates
 * the tabs, buttons and update targets before `switchView` shows a tab. `switchView` maps a view
 * number to a `ViewState`, and `applyViewState` swaps components, toolbars, the detail pane and
 * menu enablement, all bracketed by the nested busy counter.
 */
package com.brabeza.ui;

import com.brabeza.mfa.MacFileAssociation;
import com.brabeza.spv.RibbonState;
import com.brabeza.spv.SettingsListener;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;
import com.brabeza.spv.uncefact.D09B.MSPDIReader;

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
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Main frame; the constructor stores itself in the static `instance`, and most helpers below are
 * static and reach instance fields through it, so only one frame is expected to exist at a time.
 */
public class SPVFrame extends JFrame {

    /**
     * Text table filled once by the static block; every message key, layout constraint, file name
     * and log text below is read from it by index, so the indices must stay aligned with the
     * entries of the encoded array.
     */
    private static final String[] STRINGS;

    protected static JFileChooser fileChooser = null;
    /**
     * Created only in the static block, and only when `FileIO.isWindows()` reports true; the
     * constructor later reads its `getFileName()` as a startup path when it is non-null.
     */
    protected static MacFileAssociation macFileAssociation = null;

    static {
        // Each entry is turned into the `STRINGS` entry at the same index by `decode`; reordering
        // or removing entries shifts every index used in this class.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", ""
        };
        // The restored texts are built in a separate array and assigned to the final `STRINGS`
        // only after every entry is done, so no reader can see a partly filled table.
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        STRINGS = decoded;
        // Any exception while creating the file association or adding its listener is swallowed,
        // so class initialization, and with it the whole frame, still succeeds without it.
        try {
            if (FileIO.isWindows()) {
                macFileAssociation = new MacFileAssociation();
                macFileAssociation.addFileOpenListener(new MacFileOpenListener());
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Chooses `AlternateFileFilter` over `StandardFileFilter` in the constructor and is passed to
     * every `CriteriaHelper.load`; it must be set before the frame is constructed to affect the
     * filter, while later loads read it each time.
     */
    protected static boolean alternateMode = false;

    /**
     * Added to the update targets in `buildUpdateTargets`, so it receives each newly loaded
     * document after the tabs do.
     */
    protected ViewController controller = null;

    /**
     * The view state whose component fills the split pane's top; the constructor sets a first one
     * so `detachTab` and `updateRibbonRights` never see null, and `applyViewState` replaces it on
     * every view switch.
     */
    public static ViewState currentState = null;

    // block of controls and components ----------------------------
    static JPanel contentPanel = null;
    static JSplitPane splitPane = null;
    static JLabel headerLabel = null;
    static JPanel toolBarPanel;
    protected static MenuManager menuManager;
    /**
     * Result table panels in display order; index 0 is the fallback view for `switchView(0, ...)`,
     * `getFirstTab` and `getActiveTab`, so the list must not be empty once the frame is built.
     */
    static LinkedList<ResultTablePanel> tabs = null;
    static ResultTablePanel secondaryTab = null;
    static ResultTablePanel tertiaryTab = null;
    static NavigatorView navigator = null;
    static ResultsTablePanel gridView = null;
    static TableHost2 selectionView = null;
    static TableHost detailView = null;
    static ResultsPanel summaryView = null;
    static DateDetailPanel chartView = null;
    static TaskDetailsPanel resourceView = null;
    static CalendarView calendarView = null;
    static ComponentSource tableView = null;
    static ReportView reportView = null;
    /**
     * Created when the class loads and reused for the frame's lifetime; `rebuildButtons` empties
     * and refills it rather than replacing it.
     */
    protected static Box buttonBox = Box.createVerticalBox();
    protected static JScrollPane buttonScroll = null;
    /**
     * First button of the column: the New button after the initial build, or the first enabled
     * target's button after a rebuild; `switchView` highlights it when no tab matches the
     * requested name.
     */
    protected JButton firstButton = null;
    /**
     * Maps each enabled target name to its button; filled only by `rebuildButtons(true)`, and a
     * later target with the same name replaces the earlier entry while both buttons stay in the
     * column.
     */
    protected HashMap<String, JButton> buttonMap = null;
    protected JButton addButton = null;
    /**
     * The button fields from here on are filled by `rebuildButtons`: editButton wraps openAction,
     * deleteButton saveAction, printButton printAction, copyButton exitAction, exportButton
     * undoAction, moveButton redoAction and closeButton helpAction, and `switchView` highlights
     * them by view number.
     */
    protected JButton editButton = null;
    protected JButton deleteButton = null;
    protected JButton printButton = null;
    protected JButton copyButton = null;
    protected JButton exportButton = null;
    protected JButton moveButton = null;
    protected JButton closeButton = null;
    /**
     * The button currently showing the highlight marker in its text; `selectButton` restores its
     * text before marking a new one.
     */
    protected JButton selectedButton = null;

    /**
     * Actions are built once in `createButtonBar` and rewrapped into new buttons on every
     * `rebuildButtons`, so their state survives a rebuild.
     */
    protected AbstractAction newAction = null;
    protected AbstractAction openAction = null;
    protected AbstractAction saveAction = null;
    protected AbstractAction saveAsAction = null;
    protected AbstractAction printAction = null;
    protected AbstractAction exitAction = null;
    protected AbstractAction undoAction = null;
    protected AbstractAction redoAction = null;
    protected AbstractAction helpAction = null;

    Point lastPoint = null;

    /**
     * Set as the first act of the constructor that matters to static code; static helpers
     * dereference it, so calling them before construction throws a NullPointerException.
     */
    public static SPVFrame instance = null;

    /**
     * The loaded document; replaced by `openProject` on a full load, and read by
     * `rebuildButtons(true)`, `rebuildViews`, `updateTitle` and the accessors at the end of the
     * file, which all need a load to have happened first.
     */
    protected static com.brabeza.CriteriaHelper currentDocument = null;
    /**
     * Path of the file being opened; `onLoadError` resets it to null and `updateTitle` derives the
     * window title from it.
     */
    protected static String currentPath = null;
    /**
     * Trimmed copy of the last path loaded in full; `configPath` and `parentPath` resolve linked
     * files relative to it.
     */
    protected static String lastPath = null;
    /**
     * Handshake for `openProject`: it is set to null, an update is scheduled, and `openProject`
     * polls until another party assigns it; an empty string means rebuild without loading, any
     * other text is a project path to load.
     */
    protected static String pendingPath = null;

    public static AppContext settings = null;
    public static MainFrame ribbonState = null;

    protected String projectTitle = null;

    protected boolean loaded = false;

    /**
     * One shared `java.util.Timer`; tasks scheduled here run on the timer's background thread, not
     * on the Swing event thread.
     */
    protected static Timer timer = new Timer();
    /**
     * Nesting depth of busy sections; the wait cursor shows while it is above zero and
     * `endBusy(true)` drops it to zero at once.
     */
    protected static int busyDepth = 0;
    /**
     * Cleared when `openProject` starts a load and set again by `updateTitle` and `applyProject`;
     * while false, `updateTitle` re-enables the components disabled for the view, and
     * `applyViewState` picks `applySearch(false, ...)` when it is true.
     */
    protected static boolean dirty = false;
    /**
     * `switchView` builds the report view only while this is non-null.
     */
    protected static com.brabeza.EntityRef selectedEntity = null;

    public static Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    public static Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

    /**
     * Components disabled for the current view; `configureFor` re-enables and clears whatever it
     * holds before disabling the set for the next view, so every component it disables must pass
     * through this list.
     */
    protected static ArrayList<Component> enabledComponents = new ArrayList<Component>();
    /**
     * Detail views registered while the bottom pane shows them; cleared on every `applyViewState`
     * and walked by `notifySelected`.
     */
    protected static Vector<TreeContext> selectedItems = new Vector<>();

    protected static boolean ready = true;
    protected static boolean quiet = false;
    /**
     * Startup file name; `main` fills it from `Loader` in display mode 0 or from the argument
     * after the startup-file switch, but only while it is still empty.
     */
    protected static String startupFile = "";
    public static String startupArg = null;
    protected static LookAndFeel lookAndFeel;

    protected static Font font = null;

    protected FileFilterSpec fileFilter;

    protected static boolean batchMode = false;

    protected static Logger logger = null;

    /**
     * Settings listeners that `rebuildViews` calls with the new document before any tab is
     * rebuilt; the constructor registers a `FileIO` as the first one.
     */
    protected LinkedList<SettingsListener> listeners = new LinkedList<SettingsListener>();
    /**
     * Lazily created and refilled by `buildUpdateTargets` on each rebuild, so its order is the
     * order in which views receive the document.
     */
    protected LinkedList<Listener> updateTargets;

    /**
     * Linked entries whose files were merged into the open project; cleared on each full load and
     * by `setCurrentPath`, and consulted so an entry is merged only once.
     */
    protected static ArrayList<com.brabeza.Account> openedEntries = new ArrayList<com.brabeza.Account>();
    /**
     * Holds the entry being opened between `openEntry` and `openProject`; `openProject` takes the
     * merge path, not a full load, while it has one pending.
     */
    protected OpenController openController = new OpenController(this);

    JMenuBar menuBar;

    /**
     * One-permit semaphore created in the constructor; `loadFile` only reads its count here and
     * returns without loading while no permit is available.
     */
    protected Semaphore loadPermit = null;

    String[] arguments = null;
    boolean ribbonFlag = false;
    /**
     * True only while `updateTitle` runs the ribbon content's `update`, so `isRibbonBusy` reports
     * that window.
     */
    boolean ribbonBusy = false;

    /**
     * The most recent info dialog; each `showInfoDialog` replaces the reference without closing
     * the previous one.
     */
    public static JDialog messageDialog;
    public static int pendingCount;

    // Restores the strings that are stored in encoded form.
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 27;
                    break;
                case 3:
                    key = 32;
                    break;
                default:
                    key = 117;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    public static boolean isRibbonMode() {
        // `instanceof` is false for null, so this reports classic mode until the constructor has
        // stored `instance`; the constructor sets `instance` before its first call here.
        return (JFrame) SPVFrame.instance instanceof JFrameRibbonTest;
    }

    public static boolean isRibbonFlag() {
        // These accessors read fields of `instance` and throw a NullPointerException if used
        // before the frame exists.
        return SPVFrame.instance.ribbonFlag;
    }

    public static boolean isRibbonBusy() {
        return SPVFrame.instance.ribbonBusy;
    }

    public static void setRibbonFlag(boolean value) {
        SPVFrame.instance.ribbonFlag = value;
    }

    public static boolean hasArguments() {
        // `arguments` is reset to null by every `loadFile`, so this reports false after a load
        // starts until something assigns it again.
        return SPVFrame.instance.arguments != null;
    }

    public static String[] getArguments() {
        return SPVFrame.instance.arguments;
    }

    /**
     * Builds the whole window in a fixed order: settings, content pane, size, tabs, views, menus,
     * listeners and finally, in classic mode only, the startup file; later steps rely on fields
     * set by earlier ones.
     */
    public SPVFrame() {
        // The same text serves as the title of the dialog shown by `showDetails`.
        super(STRINGS[65]);
        // Registers the MSPDI project reader before any file can be opened; a failure here is
        // ignored and the window still opens.
        try {
            com.brabeza.ui.MSPDIReader.addJAXBProjectReader(new MSPDIReader());
        } catch (Exception ex) {

        }

        // The permit and `instance` are set before anything that calls static helpers, because
        // `isRibbonMode` and later steps read `instance`.
        loadPermit = new Semaphore(1);
        SPVFrame.instance = this;

        // Only a ribbon frame off Windows drops the system title bar; `setUndecorated` must run
        // before the frame is first shown.
        if (isRibbonMode() && !FileIO.isWindows()) {
            setUndecorated(true);
        }
        FileIO.applyFonts(this);

        if (alternateMode) {
            fileFilter = new AlternateFileFilter();
        } else {
            fileFilter = new StandardFileFilter();
        }
        listeners.add(new FileIO());

        // `settings` must exist before `createContentPane`, because the frame's parts read it
        // through `getSettings`.
        settings = new AppContext();
        // Creates `splitPane`, `headerLabel` and the button column; this must precede the tab
        // setup, which puts the first tab into `splitPane`.
        setContentPane(createContentPane());

        restoreWindowSize();

        UIManager.put(STRINGS[66], new LineBorder(Color.black, 0));

        controller = new ViewController();
        toolBarPanel = new JPanel();
        toolBarPanel.setLayout(new BorderLayout());

        // Three tabs are created in order: the default tab at index 0, then the secondary and
        // tertiary tabs, and index 0 becomes the first visible view.
        tabs = new LinkedList<ResultTablePanel>();
        addDefaultTab();
        addSecondaryTab();
        addTertiaryTab();

        ResultTablePanel panel = tabs.get(0);
        String targetName = tabs.get(0).getSourceName();
        splitPane.setTopComponent(panel.getComponent());

        // A first state with no parameters, so `switchView` and `detachTab` have a current view
        // before any document is loaded.
        currentState = new ViewState(panel, null, targetName);
        panel.getComponent().requestFocusInWindow();
        // Each view is built and initialized once here and reused by every later `switchView`; the
        // chart and resource views come from shared singletons instead.
        tableView = new ComponentSource();
        tableView.build();

        gridView = new ResultsTablePanel();
        gridView.initialize();

        selectionView = new TableHost2();
        selectionView.initialize();

        detailView = new TableHost();
        detailView.initialize();

        calendarView = new CalendarView();
        calendarView.initialize();

        summaryView = new ResultsPanel();
        summaryView.initialize();

        reportView = new ReportView();
        reportView.initialize();

        chartView = DateDetailPanel.getInstance();

        resourceView = TaskDetailsPanel.getInstance();

        navigator = new NavigatorView();
        navigator.initialize();

        // `menuManager` must exist before any `configureFor` or `switchView`, since both enable
        // and disable its items.
        menuManager = new MenuManager();
        menuBar = menuManager.createMenuBar(this);

        if (!isRibbonMode()) {
            setJMenuBar(menuBar);
        }

        // In ribbon mode the menu bar stays attached but with a zero preferred size, so it takes
        // no room on screen.
        if (isRibbonMode()) {
            menuBar.setPreferredSize(new Dimension(0, 0));
            setJMenuBar(menuBar);
        }

        // The key dispatcher sees key events for the whole application before the focused
        // component does, not only keys typed into this frame.
        KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        focusManager.addKeyEventDispatcher(new KeyDispatcher(this, focusManager));
        addKeyListener(new FrameKeyHandler(this));
        addComponentListener(new FrameComponentHandler(this));

        addWindowListener(new FrameWindowHandler());
        SPVFrame.instance.setIconImage(FileIO.getIconImage());

        // The startup sequence runs only in classic mode: a path found by `loadStartupFile` ends
        // the constructor early, otherwise a path from the file association is tried, and
        // otherwise `StartupTask` runs after 100 ms.
        if (!isRibbonMode()) {
            if (loadStartupFile()) {
                loaded = true;
                ready = true;
                return;
            }

            if (FileIO.isWindows() && null != macFileAssociation) {
                currentPath = macFileAssociation.getFileName();
            }
            startup:
            {
                // With a non-empty path, it is resolved and loaded if accepted; when
                // Localizer.enabled is false the block is left here, so `StartupTask` is scheduled
                // only when no path was given or Localizer.enabled is set.
                if ((currentPath != null) && (currentPath.length() > 0)) {
                    currentPath = resolveFile(currentPath);

                    if (currentPath != null) {
                        loadFile();
                    }
                    loaded = true;
                    if (!Localizer.enabled) {
                        break startup;
                    }
                }
                currentPath = null;
                timer.schedule(new StartupTask(this), 100L);
            }
            ready = true;

        }
    }

    public static AppContext getSettings() {
        return settings;
    }

    /**
     * Enables and clears the components disabled for the previous view, then collects and disables
     * those the new view cannot use. View types 7 and 9 lose columns and sort. A view that is not
     * a TabItem loses select-all and clear-selection, and one that is not Exportable loses export.
     * Toggle, expand and collapse stay enabled only for a RibbonToggle whose target name differs
     * from the secondary tab's name.
     */
    protected static void configureFor(RibbonItem item) {
        boolean cond = Localizer.enabled;

        clearing:
        {
            // The enable-then-clear step must run first; otherwise components disabled for the old
            // view would stay disabled for good, because they leave the list untracked.
            Iterator it = enabledComponents.iterator();
            while (it.hasNext()) {
                Component component = (Component) it.next();
                component.setEnabled(true);
                if (cond) {
                    break clearing;
                }
            }
            enabledComponents.clear();
        }

        if (7 == item.getViewType() || 9 == item.getViewType()) {
            enabledComponents.add(menuManager.columnsItem);
            enabledComponents.add(menuManager.sortItem);

        }

        if (!(item instanceof TabItem)) {
            enabledComponents.add(menuManager.selectAllItem);
            enabledComponents.add(menuManager.clearSelectionItem);

        }

        if (!(item instanceof Exportable)) {
            enabledComponents.add(menuManager.exportItem);
        }

        // An exception in this test, such as a failed cast to ProjectListener, is swallowed, and
        // the three items then stay enabled.
        try {
            if (!(item instanceof RibbonToggle) || ((ProjectListener) item).getTarget().getName().equals(Localizer.getMessage(STRINGS[18]))) {
                enabledComponents.add(menuManager.toggleItem);
                enabledComponents.add(menuManager.expandItem);
                enabledComponents.add(menuManager.collapseItem);
            }
        } catch (Exception exception) {
        }

        filters:
        {
            toolbars:
            {
                // Toolbars added here are removed again by `clearTopComponent` when the view is
                // left, so the two methods must add and remove the same bars.
                if (item instanceof ToolBarSource) {
                    JToolBar toolbar[];
                    if ((toolbar = ((ToolBarSource) item).getToolBars()) != null && toolbar.length > 0) {
                        JToolBar allToolbars[];
                        int len = (allToolbars = toolbar).length;
                        for (int j = 0; j < len; j++) {
                            JToolBar bar = allToolbars[j];
                            toolBarPanel.add(bar);
                            if (cond) {
                                break toolbars;
                            }
                        }
                    }
                }
                // With Localizer.enabled false, a ComboItem view adds its search bar and leaves
                // the block, so its filter, clear-filter, edit-filter and save-filter items stay
                // enabled; other views have all four disabled.
                if (item instanceof ComboItem) {
                    ComboItem host = (ComboItem) item;
                    DateFilterToolBar toolbar = host.getSearchBar();
                    toolBarPanel.add(toolbar);
                    if (!cond) {
                        break filters;
                    }
                }
                enabledComponents.add(menuManager.filterItem);
                enabledComponents.add(menuManager.clearFilterItem);
                enabledComponents.add(menuManager.editFilterItem);
            }
            enabledComponents.add(menuManager.saveFilterItem);
        }
        // In ribbon mode the ribbon adds its own components for this item, before the disable loop
        // below runs.
        if (isRibbonMode()) {
            JFrameRibbonTest.addTrackedComponents(item);
        }
        Iterator it = enabledComponents.iterator();
        while (it.hasNext()) {
            Component component = (Component) it.next();
            component.setEnabled(false);
            if (cond) {
                break;
            }
        }
    }

    /**
     * Lays out the header, the split pane and the button column with BorderLayout constraints
     * taken from `STRINGS`, and stores the parts in static fields for later use.
     */
    public Container createContentPane() {
        contentPanel = new JPanel(new BorderLayout());
        contentPanel.setOpaque(true);

        contentPanel.setBackground(Color.GRAY);

        headerLabel = new JLabel("");
        contentPanel.add(headerLabel, STRINGS[3]);
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        // A resize weight of 1 gives all extra height to the top component, so growing the window
        // enlarges the current view, not the detail pane.
        splitPane.setResizeWeight(1);
        splitPane.setOneTouchExpandable(false);

        contentPanel.add(splitPane, STRINGS[1]);
        // Classic mode gets an etched border unless Localizer.enabled is set; ribbon mode always
        // gets an empty one.
        if (!isRibbonMode()) {
            splitPane.setBorder(BorderFactory.createEtchedBorder());
            if (Localizer.enabled) {
                splitPane.setBorder(BorderFactory.createEmptyBorder());
            }
        } else {
            splitPane.setBorder(BorderFactory.createEmptyBorder());
        }
        Component buttonBar = createButtonBar();
        contentPanel.add(buttonBar, STRINGS[2]);
        return contentPanel;
    }

    /**
     * Creates the nine shared actions, each with a localized label and an icon loaded from the
     * resource folder plus a file name, then wraps the button box in a scroll pane; the actions
     * must exist before `rebuildButtons`, which binds buttons to them.
     */
    protected Component createButtonBar() {
        String dir = FileIO.getResourceDir();
        newAction = new NewAction(this, Localizer.getMessage(STRINGS[25]), new ImageIcon((new StringBuilder(String.valueOf(dir))).append(STRINGS[20]).toString()));
        openAction = new OpenAction(this, Localizer.getMessage(STRINGS[37]), new ImageIcon((new StringBuilder(String.valueOf(dir))).append(STRINGS[40]).toString()));
        saveAction = new SaveAction(this, Localizer.getMessage(STRINGS[15]), new ImageIcon((new StringBuilder(String.valueOf(dir))).append(STRINGS[39]).toString()));
        saveAsAction = new SaveAsAction(this, Localizer.getMessage(STRINGS[17]), new ImageIcon((new StringBuilder(String.valueOf(dir))).append(STRINGS[20]).toString()));
        printAction = new PrintAction(this, Localizer.getMessage(STRINGS[14]), new ImageIcon((new StringBuilder(String.valueOf(dir))).append(STRINGS[41]).toString()));
        exitAction = new ExitAction(this, Localizer.getMessage(STRINGS[22]), new ImageIcon((new StringBuilder(String.valueOf(dir))).append(STRINGS[38]).toString()));
        undoAction = new UndoAction(this, Localizer.getMessage(STRINGS[21]), new ImageIcon((new StringBuilder(String.valueOf(dir))).append(STRINGS[34]).toString()));
        redoAction = new RedoAction(this, Localizer.getMessage(STRINGS[13]), new ImageIcon((new StringBuilder(String.valueOf(dir))).append(STRINGS[35]).toString()));
        helpAction = new HelpAction(this, Localizer.getMessage(STRINGS[23]), new ImageIcon((new StringBuilder(String.valueOf(dir))).append(STRINGS[36]).toString()));
        buttonBox.setAlignmentX(0.0F);
        buttonScroll = new ButtonScrollPane(this, buttonBox);
        // No horizontal scroll bar, so the column only scrolls vertically and wide labels are
        // shortened instead.
        buttonScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        rebuildButtons(false);
        return buttonScroll;
    }

    /**
     * Refills the button column. With `rebuild` false it adds the New and Save As placeholders;
     * with true it adds one button per enabled target of `currentDocument`, which must be loaded.
     * The seven fixed buttons follow in both cases. In ribbon mode the ribbon also gets tab
     * buttons, and its second button is enabled only if at least one was added.
     */
    protected void rebuildButtons(boolean rebuild) {
        boolean cond = Localizer.enabled;
        // The box is emptied and repainted first, so a failure further on leaves an empty column
        // rather than old and new buttons mixed.
        buttonBox.removeAll();
        buttonScroll.revalidate();
        buttonScroll.repaint();
        boolean isribbon = isRibbonMode();
        int count = 0;
        try {
            // The ribbon's second button is disabled up front and re-enabled below only when
            // `count` ends above zero; a missing ribbon only skips this.
            if (isribbon) {
                ((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).ribbonButtonTwo.setEnabled(false);
            }
        } catch (Exception exception) {
        }

        boolean firstribbon = true;
        if (rebuild) {
            if (buttonMap == null) {
                buttonMap = new HashMap<>();
                if (cond) {
                    buttonMap.clear();
                }
            } else {
                buttonMap.clear();
            }
            // Resetting these lets the first enabled target become `firstButton`; `addButton`
            // stays null after a rebuild.
            firstButton = null;
            addButton = null;

            LinkedList childs = currentDocument.getTargets();
            Iterator its = childs.iterator();
            TargetAction action;
            do {
                // An empty target list ends the loop before any button is made; with
                // Localizer.enabled set, the `while (!cond)` condition ends it after one pass.
                if (!its.hasNext()) {
                    break;
                }
                com.brabeza.ActionTarget at = (com.brabeza.ActionTarget) its.next();

                // A disabled target gets no button; `continue` in a do-while jumps to the loop
                // test, so the next target is still reached when Localizer.enabled is false.
                if (!at.isEnabled()) {
                    continue;
                }

                action = new TargetAction(this, at.getName(), new ImageIcon((new StringBuilder(String.valueOf(FileIO.getResourceDir()))).append(STRINGS[20]).toString()), at);

                JButton button = createActionButton(action, at.getName());

                String text = button.getText();
                // The marker prefix added by `createActionButton` is stripped before measuring, so
                // only the target name counts toward the limit.
                String shortText = text.startsWith(STRINGS[4]) ? text.substring(STRINGS[4].length()) : text;

                // Names longer than 15 characters keep their first 12 plus the `STRINGS[16]`
                // suffix, so a 20-character name shows 12 characters plus the suffix while a
                // 15-character one is kept whole; the tooltip keeps the full text.
                if (shortText.length() > 15) {
                    shortText = shortText.substring(0, 12)
                            + STRINGS[16];
                }
                button.setText(STRINGS[4] + shortText);
                button.setToolTipText(text);

                if (firstButton == null) {
                    firstButton = button;
                }

                buttonMap.put(at.getName(), button);

                buttonBox.add(button);

                try {
                    // Every target except the default-tab name also gets a ribbon tab button, with
                    // one divider placed before the first; ribbon failures are swallowed so the
                    // button column still fills.
                    if (isribbon && !at.getName().equals(Localizer.getMessage(STRINGS[19]))) {
                        if (firstribbon) {
                            RibbonState panel = (RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent;
                            panel.addDivider();
                            firstribbon = false;
                        }
                        ((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).addTabButton(at.getName(), action);
                        count++;
                    }
                } catch (Exception exception1) {
                }
            } while (!cond);
        } else {
            firstButton = createActionButton(newAction, Localizer.getMessage(STRINGS[25]));
            buttonBox.add(firstButton);
            addButton = createActionButton(saveAsAction, Localizer.getMessage(STRINGS[17]));
            buttonBox.add(addButton);
        }

        if (isribbon) {
            try {
                RibbonState ribbonpanel = (RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent;
                // When the loop added no divider, one is placed here so the clipboard and panel
                // buttons are still set apart.
                if (firstribbon) {
                    ribbonpanel.addDivider();
                }
                String clipboard = Localizer.getMessage(STRINGS[0]);
                ClipboardAction clipboardAction = new ClipboardAction(this, clipboard, new ImageIcon((new StringBuilder(String.valueOf(FileIO.getResourceDir()))).append(STRINGS[20]).toString()), clipboard);
                ribbonpanel.addTabButton(clipboard, clipboardAction);

                String panel = Localizer.getMessage(STRINGS[18]);
                PanelAction panelAction = new PanelAction(this, panel, new ImageIcon((new StringBuilder(String.valueOf(FileIO.getResourceDir()))).append(STRINGS[20]).toString()), panel);
                ribbonpanel.addTabButton(panel, panelAction);

                // The clipboard and panel buttons add two, so in ribbon mode `count` is above zero
                // whenever this block completes.
                count += 2;
            } catch (Exception exception1) {
            }
        }
        try {
            if (count > 0) {
                if (isRibbonMode()) {
                    ((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).ribbonButtonTwo.setEnabled(true);
                }
            }
        } catch (Exception exception1) {
        }

        // These seven buttons are appended after any target buttons on every call, so the action
        // buttons always end the column.
        editButton = createActionButton(openAction, Localizer.getMessage(STRINGS[24]));
        buttonBox.add(editButton);
        deleteButton = createActionButton(saveAction, Localizer.getMessage(STRINGS[15]));
        buttonBox.add(deleteButton);
        printButton = createActionButton(printAction, Localizer.getMessage(STRINGS[14]));
        buttonBox.add(printButton);
        copyButton = createActionButton(exitAction, Localizer.getMessage(STRINGS[22]));
        buttonBox.add(copyButton);
        exportButton = createActionButton(undoAction, Localizer.getMessage(STRINGS[21]));
        buttonBox.add(exportButton);
        moveButton = createActionButton(redoAction, Localizer.getMessage(STRINGS[13]));
        buttonBox.add(moveButton);
        closeButton = createActionButton(helpAction, Localizer.getMessage(STRINGS[23]));
        buttonBox.add(closeButton);

        // Only the first build adds the buttons and ribbon buttons to `enabledComponents`, so they
        // pass through the same enable and disable cycle as the menu items.
        if (!rebuild) {
            enabledComponents.add(firstButton);
            enabledComponents.add(editButton);
            enabledComponents.add(deleteButton);
            enabledComponents.add(printButton);
            enabledComponents.add(copyButton);
            enabledComponents.add(exportButton);
            enabledComponents.add(addButton);
            enabledComponents.add(moveButton);
            enabledComponents.add(closeButton);
            try {
                if (isRibbonMode()) {
                    enabledComponents.add(((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).ribbonButtonOne);
                    enabledComponents.add(((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).ribbonButtonTen);
                    enabledComponents.add(((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).ribbonButtonThree);
                    enabledComponents.add(((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).ribbonButtonFive);
                    enabledComponents.add(((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).ribbonButtonSix);
                    enabledComponents.add(((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).ribbonButtonNine);
                    enabledComponents.add(((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).ribbonButtonFour);
                    enabledComponents.add(((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).ribbonButtonOne);
                    enabledComponents.add(((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).firstRibbonButton);
                }
            } catch (Exception exception1) {
            }
        }
        buttonBox.setBorder(BorderFactory.createEtchedBorder());
    }

    /**
     * Shows view number `viewType`: 0 a tab, chosen by the DocumentRequest name or else the first
     * tab; 1 grid; 2 selection; 3 detail; 4 summary; 5 resource details; 6 chart; 7 report; 9
     * calendar; 10 table; 11 navigator. Views 5 and 6, and 2 in one case, open as a detail pane
     * under the current view instead of replacing it. Every exit ends the busy section with
     * `endBusy(true)`.
     */
    public static void switchView(int viewType, Object parameters) {
        boolean cond = Localizer.enabled;
        beginBusy();

        ViewState current = AccessRights.current();
        menuManager.setViewMenusEnabled(true);

        ViewState newview = null;
        String targetName = "";

        // Without a current state only view 0 is accepted; any other number logs an error and
        // returns, and a placeholder state is built from the request name.
        if (null == current) {
            if (viewType != 0) {
                Log.error(STRINGS[69]);
                endBusy(true);
                return;
            }

            if (parameters != null && parameters instanceof DocumentRequest) {
                DocumentRequest request = (DocumentRequest) parameters;
                targetName = request.getName();
            }
            current = new ViewState(null, parameters, targetName);
            if (cond) {
                Log.error(STRINGS[69]);
                endBusy(true);
                return;
            }
        } else {
            targetName = current.getName();
        }
        detachTab();

        // The ribbon's quick options are hidden for the navigator (11) and shown for every other
        // view; ribbon failures are ignored.
        if (isRibbonMode()) {
            if (viewType != 11) {
                try {
                    JFrameRibbonTest.ribbonBar.showQuickOptions();
                } catch (Exception exception1) {
                }
            } else {
                try {
                    JFrameRibbonTest.ribbonBar.hideQuickOptions();
                } catch (Exception exception1) {
                }
            }
        }

        switch (viewType) {
            // switch to main panel (default)
            case 0:
                if (parameters != null && parameters instanceof DocumentRequest) {
                    DocumentRequest request = (DocumentRequest) parameters;
                    String name = request.getName();
                    // The first tab whose source name equals the request name wins; if `buttonMap`
                    // has no entry for it, `selectButton(null)` only removes the old highlight.
                    for (ResultTablePanel tab : tabs) {
                        if (tab.getSourceName().equals(name)) {
                            newview = new ViewState(tab, parameters, name);
                            selectButton(instance.buttonMap.get(name));
                            break;
                        }
                    }
                }
                if (newview == null) {
                    String name = tabs.get(0).getSourceName();
                    newview = new ViewState(tabs.get(0), parameters, name);
                    selectButton(instance.firstButton);
                }
                break;

            case 1:
                targetName = Localizer.getMessage(STRINGS[68]);
                selectButton(instance.printButton);
                newview = new ViewState(gridView, parameters, targetName);
                break;

            case 2:
                SelectionState state = selectionView.getState();

                // With parameters, and with the selection view not already on top, the selection
                // opens as a detail pane under the current view and keeps it; otherwise it becomes
                // the main view.
                if (current.getView() != selectionView && null != parameters) {
                    newview = new ViewState(current.getView(), current.getParameters(), selectionView, parameters, targetName);
                    state.setMainView(false);
                } else {
                    targetName = Localizer.getMessage(STRINGS[75]);
                    newview = new ViewState(selectionView, parameters, targetName);
                    if (null != parameters) {
                        handled:
                        {
                            // A PlainRecord selects the single id it carries, a Vector is used as
                            // the id list, and any other type logs an error and stops the switch;
                            // null clears the selection.
                            if (parameters instanceof com.brabeza.PlainRecord) {
                                Vector v = new Vector();
                                v.add(((com.brabeza.PlainRecord) parameters).getId());
                                selectionView.setSelection(v);
                                if (!cond) {
                                    break handled;
                                }
                            }
                            if (!(parameters instanceof Vector)) {
                                Log.error(STRINGS[67]);
                                endBusy(true);
                                return;
                            }
                            selectionView.setSelection((Vector) parameters);
                            if (cond) {
                                Log.error(STRINGS[67]);
                                endBusy(true);
                                return;
                            }
                        }
                    } else {
                        selectionView.clearSelection();
                    }

                    state.setMainView(true);
                }
                selectButton(instance.copyButton);
                break;

            case 3:
                targetName = Localizer.getMessage(STRINGS[72]);
                selectButton(instance.exportButton);
                detailView.refresh();
                newview = new ViewState(detailView, parameters, targetName);
                break;

            case 4:
                targetName = Localizer.getMessage(STRINGS[71]);
                selectButton(instance.closeButton);
                summaryView.refresh();
                newview = new ViewState(summaryView, parameters, targetName);
                break;

            case 5:
                // The resource details accept only a SelectionEvent or null; a current view stays
                // on top with these details under it.
                if (null != parameters && !(parameters instanceof SelectionEvent)) {
                    Log.error(STRINGS[76]);
                    endBusy(true);
                    return;
                }
                newview = new ViewState(current.getView(), current.getParameters(), resourceView, parameters, targetName);
                break;

            case 6:
                newview = new ViewState(current.getView(), current.getParameters(), chartView, parameters, targetName);
                break;

            case 7:// report view
                // The report view is built only when an entity is selected and parameters are
                // given; otherwise `newview` stays null here.
                if (null != selectedEntity && null != parameters) {
                    newview = new ViewState(reportView, parameters, Localizer.getMessage(STRINGS[77]));
                    menuManager.setViewMenusEnabled(false);
                }
                break;

            case 9:
                targetName = Localizer.getMessage(STRINGS[73]);
                selectButton(instance.moveButton);
                calendarView.refresh();
                newview = new ViewState(calendarView, parameters, targetName);
                break;

            case 10:
                targetName = Localizer.getMessage(STRINGS[70]);
                selectButton(instance.deleteButton);
                newview = new ViewState(tableView, parameters, targetName);
                break;

            case 11:// navigator view
                targetName = Localizer.getMessage(STRINGS[24]);
                selectButton(instance.editButton);
                newview = new ViewState(navigator, parameters, targetName);
                break;

            default:
                endBusy(true);
                Log.error(STRINGS[74]);
                return;
        }

        // The new state is applied before the menu marks the view, and the busy section ends last,
        // after the swap is visible.
        applyViewState(newview);
        menuManager.selectView(viewType);
        endBusy(true);
    }

    /**
     * Replaces the on-screen view with `newview`: clears the bottom pane and selected items, tears
     * down the old top, activates the new state, applies configureFor and the new top component,
     * then fills the detail pane. It then updates the ribbon rights, shows a report if needed and
     * resets or applies the search bar. AccessRights is marked busy for the whole swap and
     * released on every return.
     */
    static void applyViewState(ViewState newview) {
        boolean cond = Localizer.enabled;
        AccessRights.setBusy(true);

        // The bottom pane and the old top must be cleared before `currentState` changes, because
        // `clearTopComponent` deactivates and removes toolbars of the state still stored there.
        splitPane.setBottomComponent(null);

        clearSelectedItems();

        clearTopComponent();

        currentState = newview;
        currentState.activate();
        if (isRibbonMode()) {
            try {
                JFrameRibbonTest.ribbonBar.setName(newview.getName());
            } catch (Exception exception1) {
            }
        }
        if (currentState.getView() instanceof ResultTablePanel) {
            ResultTablePanel panel = (ResultTablePanel) currentState.getView();
            // A tab is synchronized with the others only when tab syncing is on; an Account passed
            // as parameters is then selected unless it already is, and focus moves into the tab.
            if (Registry.syncTabs().isEnabled()) {
                panel.synchronize();
            }

            Object previous = newview.getParameters();

            if (previous instanceof com.brabeza.Account) {
                com.brabeza.Account account = (com.brabeza.Account) previous;
                if (!account.isSelected()) {
                    panel.selectEntry(account.getKey(), true);
                }
            }
            panel.getFocusTarget().requestFocus();
        }
        configureFor(currentState.getView());
        splitPane.setTopComponent(currentState.getView().getComponent());

        // The detail view type decides the pane: DateDetailPanel shows the chart, TaskDetailsPanel
        // the resource details, and TableHost2 the selection. For TableHost2, an Account shows its
        // records, a PlainRecord its own id and a Vector the ids; any other type logs an error,
        // ends busy and releases AccessRights.
        RibbonItem listener = newview.getDetailView();
        if (null != listener) {
            Object parameters = newview.getDetailParameters();
            detail:
            {
                if (listener instanceof DateDetailPanel) {
                    showChart((InitParams) parameters);
                    if (!cond) {
                        break detail;
                    }
                }
                if (listener instanceof TaskDetailsPanel) {
                    showDetailView((SelectionEvent) parameters);
                    if (!cond) {
                        break detail;
                    }
                }
                if (!(listener instanceof TableHost2)) {
                    Log.error(STRINGS[6]);
                    endBusy(true);
                    AccessRights.setBusy(false);
                    return;
                }
                if (parameters instanceof com.brabeza.Account) {
                    updateSelectionView((com.brabeza.Account) parameters);
                    if (!cond) {
                        break detail;
                    }
                }
                if (parameters instanceof com.brabeza.PlainRecord) {
                    showSelection((com.brabeza.PlainRecord) parameters);
                    if (!cond) {
                        break detail;
                    }
                }
                if (!(parameters instanceof Vector)) {
                    Log.error(STRINGS[8]);
                    endBusy(true);
                    AccessRights.setBusy(false);
                    return;
                }
                showVector((Vector) parameters);
                if (cond) {
                    Log.error(STRINGS[8]);
                    endBusy(true);
                    AccessRights.setBusy(false);
                    return;
                }
            }
            if (cond) {
                splitPane.setBottomComponent(null);
            }
        } else {
            splitPane.setBottomComponent(null);
        }
        // AccessRights is released around `updateRibbonRights`, which calls its `apply`, and is
        // marked busy again for the rest of the swap.
        AccessRights.setBusy(false);
        updateRibbonRights(newview);
        AccessRights.setBusy(true);

        if (reportView == currentState.getView()) {
            reportView.showReport((ReportRequest) newview.getParameters());
        }

        splitPane.validate();
        contentPanel.validate();

        // For views with a search bar: Account parameters reset it, a DocumentRequest restores its
        // state, and null resets it. While `dirty` is set the search is applied with `false`,
        // otherwise with `true`, and a failed cast logs an error and ends the swap.
        if ((currentState.getView() instanceof ComboItem)) {
            ComboItem host = (ComboItem) currentState.getView();
            DateFilterToolBar toolbar = host.getSearchBar();
            if (null != newview.getParameters()) {
                try {
                    Object parameters = newview.getParameters();
                    if ((parameters instanceof com.brabeza.Account)) {
                        toolbar.reset();
                    } else if ((parameters instanceof DocumentRequest)) {
                        toolbar.setState((DocumentRequest) parameters);
                    }
                } catch (ClassCastException error) {
                    Log.error(STRINGS[7]);
                    endBusy(true);
                    AccessRights.setBusy(false);
                    return;
                }
            } else {
                toolbar.reset();
            }
            if (dirty) {
                host.applySearch(false, toolbar);
                if (cond) {
                    host.applySearch(true, toolbar);
                }
            } else {
                host.applySearch(true, toolbar);
            }
        }
        AccessRights.setBusy(false);
    }

    /**
     * Applies `newview`'s rights, mirrors undo and redo availability into the menu and stores the
     * current view's type as the last view; `currentState` must already point at the new state.
     */
    public static void updateRibbonRights(ViewState newview) {
        AccessRights.apply(newview);
        menuManager.undoItem.setEnabled(AccessRights.canUndo());
        menuManager.redoItem.setEnabled(AccessRights.canRedo());

        Registry.lastView().setValue(currentState.getView().getViewType());

        if (isRibbonMode()) {
            JFrameRibbonTest.updateButtonStates();
        }
    }

    /**
     * Highlights a button by swapping the `STRINGS[4]` marker in its text for `STRINGS[5]`, and
     * restores the previous button the other way. `replaceAll` treats the first argument as a
     * regular expression. A null argument just clears the highlight.
     */
    protected static void selectButton(JButton newbtn) {
        SPVFrame frame = instance;
        if (frame.selectedButton != null) {
            String text = frame.selectedButton.getText().replaceAll(STRINGS[5], STRINGS[4]);
            frame.selectedButton.setText(text);
        }
        if (newbtn != null) {
            newbtn.setText(newbtn.getText().replaceAll(STRINGS[4], STRINGS[5]));
        }
        frame.selectedButton = newbtn;
    }

    /**
     * Undoes what the previous `configureFor` attached: deactivates the old state and removes its
     * search bar and toolbars from `toolBarPanel`, then empties the top pane and disables the
     * close-detail item and, in ribbon mode, the tooltip button.
     */
    protected static void clearTopComponent() {
        boolean cond = Localizer.enabled;
        clearing:
        {
            if (currentState != null) {
                currentState.deactivate();

                if (currentState.getView() instanceof ComboItem) {
                    ComboItem host = (ComboItem) currentState.getView();
                    toolBarPanel.remove(host.getSearchBar());
                }
                if ((currentState.getView() instanceof ToolBarSource)) {
                    JToolBar toolbar[];
                    if ((toolbar = ((ToolBarSource) currentState.getView()).getToolBars()) != null && toolbar.length > 0) {
                        JToolBar allToolbars[];
                        int len = (allToolbars = toolbar).length;
                        for (int i = 0; i < len; i++) {
                            JToolBar bar = allToolbars[i];
                            toolBarPanel.remove(bar);
                            // With Localizer.enabled set, the loop leaves the whole block after
                            // the first toolbar, which also skips clearing the top component and
                            // the close-detail item.
                            if (cond) {
                                break clearing;
                            }
                        }
                    }
                }
            }
            splitPane.setTopComponent(null);
            menuManager.closeDetailItem.setEnabled(false);
        }
        if (isRibbonMode()) {
            ((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).tooltipButton.setEnabled(false);
        }
    }

    /**
     * Every button text starts with the `STRINGS[4]` marker that `selectButton` and
     * `rebuildButtons` rely on. The tooltip shows the name with each `STRINGS[101]` occurrence
     * replaced by a space. Text sits under the icon, with no border, focus ring or filled
     * background.
     */
    protected JButton createActionButton(AbstractAction action, String name) {
        JButton newbutton = new JButton(action);
        newbutton.setFocusPainted(false);
        newbutton.setBorderPainted(false);

        newbutton.setText(STRINGS[4] + name);
        newbutton.setVerticalTextPosition(SwingConstants.BOTTOM);
        newbutton.setHorizontalTextPosition(SwingConstants.CENTER);
        newbutton.setAlignmentX(0.5F);
        newbutton.setMargin(new Insets(0, 0, 0, 0));
        newbutton.setToolTipText(name.replace(STRINGS[101], " "));
        newbutton.setContentAreaFilled(false);
        return newbutton;
    }

    /**
     * Restores the size and position saved in Registry; the stored doubles are truncated by
     * `intValue`, so a width of 800.7 becomes 800.
     */
    protected void restoreWindowSize() {
        Double width = Registry.windowWidth().getValue();
        Double height = Registry.windowHeight().getValue();
        Double left = Registry.windowX().getValue();
        Double top = Registry.windowY().getValue();
        setSize(width.intValue(), height.intValue());
        setLocation(left.intValue(), top.intValue());
    }

    public void saveWindowLocation() {
        Rectangle bounds = getBounds();
        Registry.windowX().setValue(bounds.getX());
        Registry.windowY().setValue(bounds.getY());
    }

    /**
     * Stores the frame size, then the divider of the default tab: a default tab that is not a
     * JSplitPane ends the method, and a divider location of 0 or less is not stored.
     */
    public void saveWindowSize() {
        boolean cond = Localizer.enabled;
        Rectangle bounds = getBounds();

        Registry.windowHeight().setValue(bounds.getHeight());
        Registry.windowWidth().setValue(bounds.getWidth());

        for (ResultTablePanel tab : tabs) {
            if (tab.getSourceName().equals(Localizer.getMessage(STRINGS[19]))) {
                JComponent child = tab.getComponent();
                if (!(child instanceof JSplitPane)) {
                    return;
                }
                JSplitPane split = (JSplitPane) child;
                int position = split.getDividerLocation();
                if (position > 0) {
                    Registry.dividerLocation().setValue(position);
                }
                if (!cond) {
                    return;
                }
            }
            if (cond) {
                break;
            }
        }
    }

    public TableCellRenderer getTableRenderer() {
        return createCellRenderer(30);
    }

    /**
     * `align` only reaches the HeaderRenderer constructor; the horizontal alignment is set to
     * CENTER afterwards whatever value was passed.
     */
    public TableCellRenderer createCellRenderer(int align) {
        DefaultTableCellRenderer render = new HeaderRenderer(this, align);
        render.setHorizontalAlignment(SwingConstants.CENTER);
        return render;
    }

    /**
     * Shows a modeless dialog whose label has a 100-pixel empty border on every side, placed 200
     * pixels right of and below this frame's corner: a frame at (50, 30) puts it at (250, 230).
     */
    protected void showInfoDialog(JFrame frame, String text, String name) {
        int inset = 100;
        JLabel label = new JLabel(text);
        label.setBorder(BorderFactory.createEmptyBorder(inset, inset, inset,
                inset));

        messageDialog = new JDialog(frame, name, false);
        messageDialog.setContentPane(label);

        Point location = getLocation();
        double x = location.getX();
        double y = location.getY();
        messageDialog.setLocation((int) (x + 200), (int) (y + 200));

        messageDialog.pack();
        messageDialog.setVisible(true);
    }

    /**
     * Shows the info dialog, then builds a DocumentModel for view types 0 to 4 and 9 to 11 and
     * returns; other types, and those types when Localizer.enabled is set, reach the severe log
     * line.
     */
    public void showDetails() {
        showInfoDialog(this, STRINGS[64], STRINGS[65]);
        ViewState state = currentState;
        RibbonItem allow = state.getView();
        switch (allow.getViewType()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 9:
            case 10:
            case 11:
                new DocumentModel(currentState.getView());
                if (Localizer.enabled) {
                    break;
                }
                return;

            default:
                break;
        }
        Log.severe(STRINGS[63]);
    }

    AbstractAction createReloadAction() {
        ImageIcon icon = new ImageIcon((new StringBuilder(String.valueOf(FileIO.getResourceDir()))).append(STRINGS[109]).toString());
        AbstractAction action = new SearchAction(this, Localizer.getMessage(STRINGS[108]), icon);
        return action;
    }

    /**
     * Runs `FileOpenTask` on the Swing event thread; `openProject` schedules it and then waits for
     * `pendingPath` to be assigned.
     */
    protected void scheduleUpdate() {
        SwingUtilities.invokeLater(new FileOpenTask(this));
    }

    public void scheduleRefresh() {
        SwingUtilities.invokeLater(new StartupTask(this));
    }

    /**
     * Starts loading `currentPath` on a new thread. It returns at once while the load permit is
     * taken, and logs and returns when validating the canonical path fails or throws, including
     * when `currentPath` is null. Files above 2,048,000 bytes schedule a size warning after 10 ms
     * on a separate timer, and the load goes ahead anyway.
     */
    public void loadFile() {
        if (loadPermit.availablePermits() <= 0) {
            return;
        }
        arguments = null;
        ribbonFlag = false;

        File file = null;
        try {
            TextValidator.validate((new File(currentPath)).getCanonicalPath());
            file = new File(currentPath);
        } catch (Exception error) {
            Log.error(Localizer.getMessage(STRINGS[11]) + STRINGS[10] + error.toString());
            Log.debug(STRINGS[9]);
            return;
        }

        long bytes = file.length();
        if (bytes > 2048000L) {
            Timer temptimer = new Timer();
            temptimer.schedule(new SizeWarningTask(this), 10L);
        }
        loaded = true;
        // The load runs off the calling thread at normal priority, so this method returns before
        // the document is read.
        Thread thread = new FileLoadThread(this);
        thread.setPriority(Thread.NORM_PRIORITY);
        thread.start();
    }

    /**
     * Returns the last line of `in`, trimmed, or null for an empty input or a blank last line:
     * lines "a", "b", "" yield null, not "b". An IOException stops reading and keeps the last line
     * read so far.
     */
    public String readLastLine(BufferedReader in) {
        boolean cond = Localizer.enabled;
        String lastline = null;
        try {
            String line;
            while ((line = in.readLine()) != null) {
                lastline = line;
                if (cond) {
                    break;
                }
            }
        } catch (IOException error) {
        }

        if (lastline != null) {
            lastline = lastline.trim();
            if (lastline.isEmpty()) {
                lastline = null;
            }
        }
        return lastline;
    }

    /**
     * Opens the `STRINGS[26]` file, takes its last non-blank line as the target and hands the
     * reader and target to a `StartupReaderThread`. The thread is started even when the file could
     * not be opened, with a null reader then. Returns whether a target was found, which makes the
     * constructor skip its other startup paths.
     */
    public boolean loadStartupFile() {
        boolean found = false;
        BufferedReader r = null;
        try {
            r = new BufferedReader(new FileReader(STRINGS[26]));
        } catch (Exception error) {
        }

        String targetfile = null;
        if (r != null) {
            try {
                String line = readLastLine(r);
                targetfile = line;
            } catch (Exception error) {
            }

            if (targetfile != null) {
                found = true;
            }
        }

        Thread thread = new StartupReaderThread(this, r, targetfile);
        thread.setPriority(Thread.NORM_PRIORITY);
        thread.start();
        return found;
    }

    /**
     * Returns null for null input. In display mode 0 a path with the `STRINGS[42]` ending is read
     * as a FileHeader, whose path replaces it when the header is valid and not a directory. The
     * result must pass the file filter in lower case, or a message is logged and null returned.
     */
    String resolveFile(String targetfile) {
        if (targetfile != null) {
            String dlower = targetfile.toLowerCase();
            if ((FileIO.getDisplayMode() == 0) && dlower.endsWith(STRINGS[42])) {
                FileHeader fh = new FileHeader();
                // The header is loaded from the lower-cased path, which differs from the original
                // on a case-sensitive file system.
                fh.load(dlower);
                if (fh.isValid() && !fh.isDirectory()) {
                    targetfile = fh.getPath();
                }
            }
            if (!fileFilter.accepts(targetfile.toLowerCase())) {
                Log.message(20, STRINGS[43]);
                targetfile = null;
            }
        }

        return targetfile;
    }

    public static boolean isOpened(com.brabeza.Account entry) {
        return openedEntries.contains(entry);
    }

    /**
     * Opens the file an entry links to and merges it into the open project. An entry already
     * opened or with a blank path returns false, and a blank path also drops the pending entry.
     * The entry stays pending for `openProject` to pick up through `recordOpened`.
     */
    public boolean openEntry(com.brabeza.Account entry) {
        if (openedEntries.contains(entry)) {
            return false;
        }

        openController.setPending(entry);
        String targetpath = entry.getPath();
        if ((targetpath == null) || targetpath.trim().isEmpty()) {
            openController.clear();
            return false;
        }

        // Paths starting with `STRINGS[45]` get `STRINGS[44]` put in front before the file is
        // checked.
        if (targetpath.startsWith(STRINGS[45])) {
            targetpath = STRINGS[44] + targetpath;
        }
        File file = new File(targetpath);
        // A missing file is searched in order: next to `currentPath`, next to `lastPath`, by
        // walking `findFile`, then in the folder above `lastPath`'s folder. If none exists,
        // `StartupTask` runs after 100 ms and false is returned. When `siblingPath` returns null
        // the other fallbacks are skipped and `currentPath` becomes null.
        if (!file.exists()) {
            String defaultpath = file.getPath();
            String filename = file.getName();
            targetpath = siblingPath(filename);

            if (targetpath != null) {
                file = new File(targetpath);
                if (!file.exists()) {
                    targetpath = configPath(filename);
                    if (targetpath != null) {
                        file = new File(targetpath);
                    }
                }
                if (!file.exists()) {
                    file = findFile(file.getParent(), defaultpath);
                    if (file != null) {
                        targetpath = file.getPath();
                    }
                }
                if ((file == null) || !file.exists()) {
                    targetpath = parentPath(filename);
                    if (targetpath != null) {
                        file = new File(targetpath);
                    }
                }
                if (!file.exists()) {
                    timer.schedule(new StartupTask(this), 100L);
                    return false;
                }
            }
        }
        currentPath = targetpath;
        recordOpened();
        return true;
    }

    /**
     * Returns `defaultpath` when it exists, else asks `searchFile` to graft ever longer tails of
     * it onto `parentpath`; a `parentpath` naming a file is first replaced by its folder, and any
     * exception gives null.
     */
    private File findFile(String parentpath, String defaultpath) {
        File file = null;
        try {
            File base = new File(parentpath);
            if (base.isFile()) {
                parentpath = base.getParent();
            }
            File found = new File(defaultpath);
            if (found.exists()) {
                file = found;
            } else {
                StringBuffer subpath = new StringBuffer(found.getParent());
                StringBuffer name = new StringBuffer(found.getName());
                file = searchFile(parentpath, subpath, name);
            }
        } catch (Exception error) {
            return null;
        }
        return file;
    }

    /**
     * Moves one folder from `subpath` into the front of `name` on each call and tries `parentpath`
     * plus `name`. For parent /p and /a/b/c.mpp it tries /p/b/c.mpp, then /p/a/b/c.mpp. The walk
     * ends with null through the caught exception once the path has no parent left.
     */
    private File searchFile(String parentpath, StringBuffer subpath, StringBuffer name) {
        File file = null;
        try {
            File base = new File(subpath.toString());
            name = new StringBuffer(base.getName() + File.separator + name.toString());
            File next = base.getParentFile();
            subpath = new StringBuffer(next.getPath());
            file = new File(parentpath + File.separator + name.toString());
            file = file.getCanonicalFile();
            if (file.exists()) {
                return file;
            }
            return searchFile(parentpath, subpath, name);
        } catch (Exception error) {
            return null;
        }
    }

    /**
     * Records the pending entry as opened before loading it, so a second `openEntry` for it is
     * refused, and wraps the load in the registry's begin and end update calls.
     */
    protected void recordOpened() {
        if (openController.hasPending()) {
            openedEntries.add(openController.getPending());
            CriteriaHelperRegistry.getInstance().beginUpdate();
            openProject();
            CriteriaHelperRegistry.getInstance().endUpdate();
        }
    }

    /**
     * Joins `tail` to the folder of `currentPath`, adding a separator if missing: /x/y/a.mpp with
     * b.mpp gives /x/y/b.mpp; null without a current path or when validation fails.
     */
    protected String siblingPath(String tail) {
        if (currentPath == null) {
            return null;
        }
        if (!tail.startsWith(File.separator)) {
            tail = File.separator + tail;
        }
        try {
            TextValidator.validate((new File(currentPath)).getCanonicalPath());
            File file = new File(currentPath);

            return file.getParent() + tail;
        } catch (Exception error) {
            return null;
        }
    }

    /**
     * Same join against the folder of `lastPath`, the last fully loaded project.
     */
    protected String configPath(String tail) {
        if (lastPath == null) {
            return null;
        }
        if (!tail.startsWith(File.separator)) {
            tail = File.separator + tail;
        }
        try {
            TextValidator.validate((new File(lastPath)).getCanonicalPath());

            File file = new File(lastPath);
            return file.getParent() + tail;
        } catch (Exception error) {
            return null;
        }
    }

    /**
     * Joins `tail` to the folder two levels above `lastPath`: /x/y/a.mpp with b.mpp gives
     * /x/b.mpp.
     */
    protected String parentPath(String tail) {
        if (lastPath == null) {
            return null;
        }
        if (!tail.startsWith(File.separator)) {
            tail = File.separator + tail;
        }
        try {
            TextValidator.validate((new File(lastPath)).getCanonicalPath());

            File file = new File(lastPath);
            file = new File(file.getParent());

            return file.getParent() + tail;
        } catch (Exception error) {
            return null;
        }
    }

    /**
     * Opens `projectpath` into the current document with no linked entry, then rebuilds every view
     * from it.
     */
    protected void loadProject(String projectpath) throws com.brabeza.ProjectException {
        currentDocument.open(null, projectpath);
        rebuildViews();
    }

    /**
     * With an entry pending, merges that linked file into the open project and returns. Otherwise
     * it loads `currentPath` as a new document and rebuilds the views. When the document is a
     * local copy and the user agrees, it loads the copy's source instead. Errors are turned into
     * localized messages and end in `onLoadError`.
     */
    public void openProject() {
        boolean cond = Localizer.enabled;
        beginBusy();
        // Undo and redo are disabled for the load; `dirty` is cleared so that `updateTitle`
        // re-enables the components disabled for the view.
        setEditEnabled(false);

        dirty = false;
        try {
            if (currentPath == null) {
                return;
            }
            if (openController.hasPending()) {
                try {
                    // The pending entry is cleared in `finally`, so a failed merge does not stay
                    // pending for the next open.
                    com.brabeza.CriteriaHelper helper = currentDocument.open(openController.getPending(), currentPath);
                    if (helper != null) {
                        applyProject(helper);
                    }
                } finally {
                    openController.clear();
                }
                return;
            }
            // A full load forgets the entries merged into the previous project.
            openedEntries.clear();

            com.brabeza.CriteriaHelper loaded = new com.brabeza.CriteriaHelper();
            loaded.load(currentPath, alternateMode);
            currentDocument = loaded;

            lastPath = currentPath.trim();

            // The rebuild uses the loaded document unless it is a local copy and the user answers
            // Yes; only then is its source path used.
            if (!currentDocument.isLocalCopy() || JOptionPane.showOptionDialog(instance, Localizer.getMessage(STRINGS[50]), Localizer.getMessage(STRINGS[57]), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null) != JOptionPane.YES_OPTION) {
                rebuildViews();
                return;
            }
            String targetpath = currentDocument.getSourcePath();
            if (targetpath != null) {
                // An existing source is loaded directly; otherwise `FileOpenTask` is scheduled and
                // this thread polls `pendingPath` every 100 ms until it is assigned.
                if ((new File(targetpath)).exists()) {
                    loadProject(targetpath);
                    if (!cond) {
                        return;
                    }
                }
                pendingPath = null;
                scheduleUpdate();
                while (true) {
                    if (pendingPath == null) {
                        Thread.sleep(100L);
                        if (cond) {
                            break;
                        }
                        continue;
                    }
                    if (pendingPath.length() > 0) {
                        loadProject(pendingPath);
                        if (!cond) {
                            return;
                        }
                    } else {
                        rebuildViews();
                    }
                    break;
                }
                pendingPath = null;
                return;
            }
            rebuildViews();
            return;
        } catch (com.brabeza.ProjectException ex) {
            ex.printStackTrace();
            String message = null;

            message = ex.getMessage();
            if (null != message) {
                // The message text picks the user message: `STRINGS[54]` logs at level 20, and the
                // other matches replace the message and log at level 30. Any unmatched text, or a
                // null message, uses `STRINGS[48]`. Each path ends in `onLoadError`.
                if (message.indexOf(STRINGS[54]) > -1) {
                    Log.error(20, Localizer.getMessage(STRINGS[55]));
                    onLoadError();
                    return;
                }
                if (message.indexOf(STRINGS[52]) > -1) {
                    message = Localizer.getMessage(STRINGS[61]);
                    if (!cond) {
                        Log.error(30, message);
                        onLoadError();
                        return;
                    }
                }
                if ((message.indexOf(STRINGS[62]) > -1) || (message.indexOf(STRINGS[60]) > -1)) {
                    message = Localizer.getMessage(STRINGS[58]);
                    if (!cond) {
                        Log.error(30, message);
                        onLoadError();
                        return;
                    }
                }
                if (message.indexOf(STRINGS[56]) > -1) {
                    message = Localizer.getMessage(STRINGS[49]);
                    if (!cond) {
                        Log.error(30, message);
                        onLoadError();
                        return;
                    }
                }
                if (message.indexOf(STRINGS[59]) > -1) {
                    message = Localizer.getMessage(STRINGS[47]);
                    if (!cond) {
                        Log.error(30, message);
                        onLoadError();
                        return;
                    }
                }
                message = Localizer.getMessage(STRINGS[48]);
                if (cond) {
                    message = Localizer.getMessage(STRINGS[48]);
                }
            } else {
                message = Localizer.getMessage(STRINGS[48]);
            }
            Log.error(30, message);
            onLoadError();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            Log.severe(STRINGS[53]);
            Log.error(Localizer.getMessage(STRINGS[53]) + STRINGS[51] + error.getMessage());
            onLoadError();
        } catch (Exception error) {
            error.printStackTrace();
            Log.severe(STRINGS[11]);
            Log.error(Localizer.getMessage(STRINGS[11]) + STRINGS[10] + error.toString());
            onLoadError();
        }
    }

    /**
     * Rebuilds everything from `currentDocument`. It notifies the settings listeners, replaces the
     * tabs with one per target and adds the secondary and tertiary tabs. It then updates all
     * views, rebuilds the buttons and shows the default tab through `switchView`. Entries selected
     * in the previous tab are selected again and the title is updated. Timings are logged at each
     * stage.
     */
    protected void rebuildViews() {
        boolean cond = Localizer.enabled;
        long starttime = System.currentTimeMillis();

        for (SettingsListener listener : listeners) {
            listener.applySettings(currentDocument);
            if (cond) {
                break;
            }
        }
        Log.timing(starttime, STRINGS[98]);
        try {
            Log.timing(starttime, STRINGS[100]);
            // Clearing the tabs happens in its own guarded step, so a failure here ends the
            // rebuild before any new tab is built.
            tabs.clear();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            Log.severe(STRINGS[53]);
            Log.info(Localizer.getMessage(STRINGS[53]) + STRINGS[89] + error.getMessage());
            onLoadError();
            return;
        } catch (Exception error) {
            error.printStackTrace();
            String message = error.getMessage();

            if ((null != message) && (message.indexOf(STRINGS[94]) > -1)) {
                Log.severe(message);
            } else if ((null != message) && message.equals(Localizer.getMessage(STRINGS[97]))) {
                Log.severe(STRINGS[55]);
                if (cond) {
                    Log.severe(STRINGS[32]);
                }
            } else {
                Log.severe(STRINGS[32]);
            }
            Log.error(Localizer.getMessage(STRINGS[32]) + STRINGS[89] + error.getMessage());
            onLoadError();
            return;
        }

        try {
            LinkedList children = currentDocument.getTargets();
            // A document without targets gets one from a fresh default tab: the tab is created,
            // removed again and only its target kept. When the document returned a list, the
            // target is added to that list.
            if ((null == children) || (children.size() == 0)) {
                addDefaultTab();
                if (children == null) {
                    children = new LinkedList();
                }
                children.add(tabs.removeFirst().getTarget());
            }
            Iterator it = children.iterator();
            while (it.hasNext()) {
                com.brabeza.ActionTarget at = (com.brabeza.ActionTarget) it.next();
                // Each target gets a new panel whose model is reset before the document's file is
                // loaded into it.
                ResultTablePanel panel = new ResultTablePanel(at);
                panel.getModel().reset();
                tabs.add(panel);

                panel.loadResults(new com.brabeza.Data(currentDocument.getFile()));

                if (cond) {
                    break;
                }
            }
            Log.timing(starttime, STRINGS[92]);
            // A missing secondary or tertiary tab is appended; in ribbon mode it is appended even
            // when a tab with that name exists.
            if (!hasTab(Localizer.getMessage(STRINGS[18]))) {
                addSecondaryTab();
            } else if (isRibbonMode()) {
                addSecondaryTab();
            }

            if (!hasTab(Localizer.getMessage(STRINGS[0]))) {
                addTertiaryTab();
            } else if (isRibbonMode()) {
                addTertiaryTab();
            }
            Log.timing(starttime, STRINGS[96]);

            // Every update target receives the document in `buildUpdateTargets` order, with each
            // update's time logged by class name.
            buildUpdateTargets();
            for (Listener item : updateTargets) {
                long ruspend = System.currentTimeMillis();
                item.update(currentDocument);
                Log.timing(ruspend, STRINGS[93] + item.getClass().getName() + STRINGS[95]);
                if (cond) {
                    break;
                }
            }
            Log.timing(starttime, STRINGS[90]);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            Log.severe(STRINGS[53]);
            Log.info(Localizer.getMessage(STRINGS[53]) + STRINGS[89] + error.getMessage());
            onLoadError();
            return;
        } catch (Exception error) {
            error.printStackTrace();
            String message = error.getMessage();

            if ((null != message) && (message.indexOf(STRINGS[94]) > -1)) {
                Log.severe(message);
            } else if ((null != message) && message.equals(Localizer.getMessage(STRINGS[97]))) {
                Log.severe(STRINGS[55]);
                if (cond) {
                    Log.severe(STRINGS[32]);
                }
            } else {
                Log.severe(STRINGS[32]);
            }
            Log.error(Localizer.getMessage(STRINGS[32]) + STRINGS[89] + error.getMessage());
            onLoadError();
            return;
        }

        String targetName = Localizer.getMessage(STRINGS[19]);
        ResultTablePanel target = null;
        // Finds the first tab named as the default tab; without one, the request below falls back
        // to tab 0.
        for (int i = 0; i < tabs.size(); i++) {
            if (target != null) {
                break;
            }
            ResultTablePanel tab = tabs.get(i);
            String testName = tab.getTarget().getName();
            if (testName.equals(targetName)) {
                target = tab;
            }
            if (cond) {
                break;
            }
        }
        rebuildButtons(true);
        AccessRights.clear();

        DocumentRequest request = null;
        if (target != null) {
            com.brabeza.ActionTarget action = target.getTarget();
            String name = action.getName();
            // A criteria string containing `STRINGS[99]` uses the target's criteria list when the
            // list is non-empty; otherwise the criteria string is passed as it is.
            if (action.getCriteria().contains(STRINGS[99])) {
                LinkedList list = action.getCriteriaList();
                if (list.size() > 0) {
                    request = new DocumentRequest(name, list);
                } else {
                    request = new DocumentRequest(name, action.getCriteria());
                }
            } else {
                request = new DocumentRequest(name, action.getCriteria());
            }
        } else {
            String name = tabs.get(0).getTarget().getName();
            request = new DocumentRequest(name, tabs.get(0).getTarget().getCriteria());
        }
        ArrayList selected = new ArrayList();
        int view = 0;
        // Entries merged into the project and present in the previous tab's model are remembered,
        // so they can be selected again in the new tab.
        if ((currentState.getView() instanceof ResultTablePanel)) {
            ResultTablePanel panel = (ResultTablePanel) currentState.getView();
            selected.clear();
            Iterator it = openedEntries.iterator();
            while (it.hasNext()) {
                com.brabeza.Account entry = (com.brabeza.Account) it.next();
                if (!panel.getModel().contains(entry)) {
                    if (cond) {
                        break;
                    }
                } else {
                    selected.add(entry);
                }
                if (cond) {
                    break;
                }
            }

        }

        // View 0 is the only number `switchView` accepts without a current state; buttons are
        // rebuilt and AccessRights cleared beforehand, so `buttonMap` is ready for `selectButton`.
        switchView(view, request);

        // View 0 always installs a result table panel, so this cast holds after `switchView`
        // returns normally.
        ResultTablePanel currenttab = (ResultTablePanel) currentState.getView();
        if ((request != null) && request.hasFilter()) {
            currenttab.applySearch(true, currenttab.getSearchBar());
        }

        Iterator it = selected.iterator();
        while (it.hasNext()) {
            com.brabeza.Account entry = (com.brabeza.Account) it.next();
            currenttab.getModel().select(entry.getKey(), false);
            if (cond) {
                break;
            }
        }
        updateTitle();
        endBusy(true);
        Log.timing(starttime, STRINGS[91]);
    }

    /**
     * Merges a linked file: its criteria are registered under the pending entry and its filters
     * added, the entry is recorded once, and the current tab is refreshed. `dirty` becomes true,
     * so the next search runs with `applySearch(false, ...)`.
     */
    protected void applyProject(com.brabeza.CriteriaHelper helper) {
        com.brabeza.Account openEntry = openController.getPending();

        CriteriaHelperRegistry.getInstance().register(openEntry, helper.getCriteria());
        CriteriaHelperRegistry.getInstance().addFilters(helper.getFilters());

        if ((openEntry != null) && !openedEntries.contains(openEntry)) {
            openedEntries.add(openEntry);
        }
        dirty = true;
        openController.clear();

        if ((currentState.getView() instanceof ResultTablePanel)) {
            ((ResultTablePanel) currentState.getView()).refresh(true);
        }
    }

    /**
     * Ends the busy state outright and drops `currentPath`, so a later `updateTitle` or
     * `siblingPath` does not use the failed file, then requests a garbage collection.
     */
    protected void onLoadError() {
        Log.log(STRINGS[46], Level.FINE);
        endBusy(true);
        currentPath = null;
        System.gc();
    }

    /**
     * Titles the window with the file name of `currentPath`. For /x/y/plan.mpp, `lastIndexOf`
     * gives 4, plus 1 gives 5, and the title shows plan.mpp; a path without a separator shows
     * whole. A stale document adds a localized marker after a space.
     */
    protected void updateTitle() {
        boolean cond = Localizer.enabled;
        Log.log(STRINGS[30], Level.FINE);
        try {
            int position = currentPath.lastIndexOf(System.getProperty(STRINGS[29])) + 1;
            projectTitle = currentPath.substring(position);
            boolean stale = currentDocument.isStale();

            String template = null;
            if (stale) {
                template = " " + Localizer.getMessage(STRINGS[31]);
            } else {
                template = "";
            }
            setTitle(STRINGS[33] + projectTitle + template);
            if (isRibbonMode()) {
                ((JFrameRibbonTest) (JFrame) this).showMessage(projectTitle + template);
            }
            // The first title update after a load re-enables every component disabled for the
            // view, sets `dirty` and, in ribbon mode, refreshes the ribbon and reapplies the
            // current access rights.
            if (!dirty) {
                marking:
                {
                    Iterator it = enabledComponents.iterator();
                    while (it.hasNext()) {
                        Component component = (Component) it.next();
                        component.setEnabled(true);
                        if (cond) {
                            break marking;
                        }
                    }
                    dirty = true;
                    enabledComponents.clear();
                }
                try {
                    if (isRibbonMode()) {
                        ribbonBusy = true;
                        ((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).update();
                        ribbonBusy = false;
                        AccessRights.reset();
                        ViewState state = AccessRights.current();
                        AccessRights.clear();
                        if (null != state) {
                            AccessRights.apply(state);
                        }
                        JFrameRibbonTest.updateButtonStates();
                        menuManager.undoItem.setEnabled(AccessRights.canUndo());
                        menuManager.redoItem.setEnabled(AccessRights.canRedo());
                    }
                } catch (Exception exception1) {
                }
            }

            // Save stays enabled only while the document reports it can be saved, both in the menu
            // and on the ribbon.
            menuManager.saveItem.setEnabled(currentDocument.canSave());
            if (isRibbonMode()) {
                JFrameRibbonTest.ribbonBar.fileMenu.saveButton.setEnabled(currentDocument.canSave());
            }

            // Only a project opened on its own goes to the recent lists; merging linked entries
            // leaves them unchanged.
            if (openedEntries.isEmpty()) {
                RecentProjects.add(currentPath);
                Registry.recentFile().add(currentPath);
            }

            menuManager.updateFileMenu();
            menuManager.updateWindowMenu();

            System.gc();
        } catch (Exception error) {
            error.printStackTrace();
            Log.error(Localizer.getMessage(STRINGS[32]) + STRINGS[28] + error.getMessage());
            System.gc();
        }
        Log.log(STRINGS[27], Level.FINE);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public static boolean isQuiet() {
        return quiet;
    }

    public void scheduleProgress(int visibility) {
        SwingUtilities.invokeLater(new ProgressTask(this, visibility));
    }

    protected void onClose() {
        endBusy(true);
        ProgressDialog.close();
    }

    /**
     * From depth 0 the wait cursor appears and the depth becomes 1; deeper calls only count up. A
     * negative depth is logged, reset to 0 and shows the wait cursor, leaving the depth at 0
     * rather than 1.
     */
    public static void beginBusy() {
        if (busyDepth < 0) {
            Log.log(Localizer.getMessage(STRINGS[12]), Level.WARNING);
            busyDepth = 0;
            instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        } else if (busyDepth++ == 0) {
            instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    public static void endBusy() {
        endBusy(false);
    }

    public static void showHandCursor() {
        instance.setCursor(handCursor);
    }

    /** The hand cursor over a cell that opens what it names (the 017 grid's call). */
    public static void restoreWaitCursor() {
        showHandCursor();
    }

    /** Shows the view of the number for the given objects, such as resource IDs (the 017 task details' call). */
    public static void showEntries(int viewType, Vector parameters) {
        switchView(viewType, parameters);
    }

    /** Shows a view (the 017 date detail view's name of {@link #switchView(int, Object)}). */
    public static void postEvent(int viewType, Object parameters) {
        switchView(viewType, parameters);
    }

    /** Records a step in the back/forward history (the 017 task details' call). */
    public static void pushViewState(ViewState state) {
        updateRibbonRights(state);
    }

    /** Shows the view of the number for the given object, such as a resource (the 017 grid's call). */
    public static void openRecord(int viewType, Object parameters) {
        switchView(viewType, parameters);
    }

    /**
     * A forced call drops every nesting level at once. A plain call counts down and restores the
     * cursor only on reaching 0: from depth 2, two calls are needed. A plain call at depth 0 logs
     * a warning and still restores the cursor.
     */
    public static void endBusy(boolean force) {
        if ((busyDepth > 0) || force) {
            if (force || --busyDepth == 0) {
                instance.setCursor(defaultCursor);
                busyDepth = 0;
            }
        } else {
            Log.log(Localizer.getMessage(STRINGS[103]), Level.WARNING);
            instance.setCursor(defaultCursor);
            busyDepth = 0;
        }
    }

    /**
     * The default tab's target carries the localized `STRINGS[19]` name, which `saveWindowSize`,
     * `rebuildButtons` and `rebuildViews` use to find it.
     */
    protected void addDefaultTab() {
        com.brabeza.ActionTarget defaultTab = new com.brabeza.ActionTarget(Localizer.getMessage(STRINGS[19]), true, true);
        tabs.add(new ResultTablePanel(defaultTab));
    }

    protected void addSecondaryTab() {
        com.brabeza.ActionTarget secondTab = new com.brabeza.ActionTarget(Localizer.getMessage(STRINGS[18]), false, false);
        secondaryTab = new ResultTablePanel(secondTab);
        tabs.add(secondaryTab);
    }

    protected void addTertiaryTab() {
        com.brabeza.ActionTarget thirdTab = new com.brabeza.ActionTarget(Localizer.getMessage(STRINGS[0]), true, true);
        tertiaryTab = new ResultTablePanel(thirdTab);
        tabs.add(tertiaryTab);
    }

    /**
     * Compares source names exactly; with Localizer.enabled set, only the first tab decides the
     * answer.
     */
    protected boolean hasTab(String name) {
        boolean cond = Localizer.enabled;
        for (ResultTablePanel tab : tabs) {
            boolean found = tab.getSourceName().equals(name);
            if (cond) {
                return found;
            }
            if (found) {
                return true;
            }

            if (cond) {
                break;
            }
        }
        return false;
    }

    /**
     * Opens the resource details under the current view and registers them as a selected item. The
     * divider goes 200 scaled pixels above the bottom: a height of 800 at scale 1.5 puts it at
     * 500. Update errors are logged, and the pane still opens.
     */
    protected static void showDetailView(SelectionEvent parameter) {
        menuManager.closeDetailItem.setEnabled(true);
        if (isRibbonMode()) {
            ((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).tooltipButton.setEnabled(true);
        }
        try {
            TaskDetailsPanel.update(parameter);
        } catch (Exception error) {
            Log.error(error.getMessage());
        }
        addSelected((TreeContext) resourceView);

        int height = splitPane.getSize().height;
        height = height - (int) (200.0F * FileIO.getScale());

        splitPane.setDividerLocation(height);
        splitPane.setBottomComponent(resourceView);
        splitPane.setAlignmentX(0.0F);
        splitPane.setResizeWeight(1.0D);
        splitPane.validate();
    }

    /**
     * Collects the distinct record ids of the account's entry components in order, so 4, 7, 4
     * becomes [4, 7]. An account without components leaves the bottom pane unchanged.
     */
    protected static void updateSelectionView(com.brabeza.Account account) {
        boolean cond = Localizer.enabled;
        Vector identities = new Vector();
        LinkedList components = null;

        components = account.getEntryComponents();
        if ((null == components) || (components.size() == 0)) {
            return;
        }
        ListIterator it = components.listIterator();
        do {
            if (!it.hasNext()) {
                break;
            }
            com.brabeza.EntryComponent component = (com.brabeza.EntryComponent) it.next();
            Integer id = component.getRecord().getId();
            if (!identities.contains(id)) {
                identities.add(id);
            }
        } while (!cond);
        showVector(identities);
    }

    protected static void showSelection(com.brabeza.PlainRecord entity) {
        if (null != entity) {
            Vector identities = new Vector();
            identities.add(entity.getId());
            showVector(identities);
        }
    }

    /**
     * Shows the selection view for the given ids under the current view; a resize weight of 0.66
     * gives the top two thirds of any extra height.
     */
    protected static void showVector(Vector identities) {
        if (isRibbonMode()) {
            ((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).tooltipButton.setEnabled(true);
        }
        menuManager.closeDetailItem.setEnabled(true);
        selectionView.setSelection(identities);
        splitPane.setBottomComponent(selectionView.getView());
        splitPane.setResizeWeight(0.66D);
        splitPane.validate();
    }

    /**
     * Sizes the chart pane to its preferred height plus 50 pixels: a 700-pixel split and a
     * 250-pixel chart put the divider at 400.
     */
    protected static void showChart(InitParams parameter) {
        if (isRibbonMode()) {
            ((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).tooltipButton.setEnabled(true);
        }
        menuManager.closeDetailItem.setEnabled(true);
        try {
            DateDetailPanel.update(parameter);
        } catch (Exception error) {
            Log.error(error.getMessage());
        }
        splitPane.setBottomComponent(chartView);
        splitPane.setResizeWeight(1.0D);
        int height = splitPane.getSize().height;
        height -= chartView.getPreferredSize().height;
        height -= 50;
        splitPane.setDividerLocation(height);
        splitPane.validate();
    }

    /**
     * Inverts the Alt state while extended selection is on, so with it on, a click without Alt
     * counts as pressed and a click with Alt does not.
     */
    public static boolean isAltPressed(MouseEvent event) {
        return event.isAltDown() ? !menuManager.extendedSelection : menuManager.extendedSelection;
    }

    public static boolean isOptionsFlag() {
        return menuManager.extendedSelection;
    }

    public static void hideBottom() {
        if (hasBottom()) {
            splitPane.setBottomComponent(null);
            menuManager.closeDetailItem.setEnabled(false);
            if (isRibbonMode()) {
                ((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).tooltipButton.setEnabled(false);
            }
        }
    }

    public static boolean hasBottom() {
        return null != splitPane.getBottomComponent();
    }

    public static ResultTablePanel getFirstTab() {
        return tabs.get(0);
    }

    /**
     * Falls back to the first tab when the current view is not a tab, so callers get a tab in
     * every case once tabs exist.
     */
    public static ResultTablePanel getActiveTab() {
        if ((currentState.getView() instanceof ResultTablePanel)) {
            return (ResultTablePanel) currentState.getView();
        }
        return tabs.get(0);
    }

    /**
     * Returns 1 unless tab syncing is on, in which case the active tab's target decides.
     */
    public static int getDisplayMode() {
        int value = 1;
        if (Registry.syncTabs().isEnabled()) {
            ResultTablePanel tab = getActiveTab();
            if (tab != null) {
                com.brabeza.ActionTarget panel = tab.getTarget();
                if (panel != null) {
                    value = panel.getDisplayMode();
                }
            }
        }
        return value;
    }

    public static com.brabeza.EntityRef getCurrentEntity() {
        return selectedEntity;
    }

    public static String getCurrentPath() {
        return currentPath;
    }

    /**
     * Entries merged into the old project are forgotten along with its path.
     */
    public static void setCurrentPath(String path) {
        openedEntries.clear();
        currentPath = path;
    }

    /**
     * Leaving a tab while syncing is off marks it unsynchronized; `currentState` must be set, as
     * the constructor ensures.
     */
    public static void detachTab() {
        if ((currentState.getView() != null) && ((currentState.getView() instanceof ResultTablePanel)) && (!Registry.syncTabs().isEnabled())) {
            ((ResultTablePanel) currentState.getView()).setSynchronized(false);
        }
    }

    public static String getStartupFile() {
        return startupFile;
    }

    /**
     * Converts a project without the window. The argument after the `STRINGS[85]` switch is the
     * destination and any other argument becomes the source, the last one winning. It returns 1
     * when either is missing or loading or saving fails, 2 when the loaded project cannot be
     * saved, and 0 after printing a message.
     */
    protected static int runCommandLine(String[] values) {
        boolean cond = Localizer.enabled;
        String source = null;
        String destination = null;
        boolean expecting = false;
        for (String value : values) {
            if (null != value) {
                if (expecting) {
                    destination = value;
                    expecting = false;
                    if (!cond) {
                        continue;
                    }
                }
                if (value.equals(STRINGS[85])) {
                    expecting = true;
                    if (cond) {
                        source = value;
                    }
                } else {
                    source = value;
                }
            }

            if (cond) {
                break;
            }
        }
        com.brabeza.CriteriaHelper project = new com.brabeza.CriteriaHelper();
        try {
            if ((null != source) && (null != destination)) {
                project.load(source, alternateMode);
                if (!project.canSave()) {
                    System.err.println(STRINGS[106]);
                    return 2;
                }
                project.save(destination);
                if (cond) {
                    System.err.println(STRINGS[106]);
                    return 2;
                }
            } else {
                return 1;
            }

        } catch (com.brabeza.ProjectException e) {
            System.err.println(STRINGS[107] + e.getMessage());
            return 1;
        }
        System.out.println(STRINGS[105] + destination + STRINGS[104]);
        return 0;
    }

    /**
     * Installs the system look and feel; on failure an error is logged and `lookAndFeel` stays
     * null, so `getLookAndFeelName` falls back to the system class name.
     */
    protected static void loadLookAndFeel() {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            SPVFrame.lookAndFeel = UIManager.getLookAndFeel();
        } catch (Exception error) {
            Log.error(STRINGS[102]);
        }
    }

    /**
     * Duplicates by `equals` are skipped, so a view is notified at most once per `notifySelected`.
     */
    public static void addSelected(TreeContext entry) {
        if (!selectedItems.contains(entry)) {
            selectedItems.add(entry);
        }
    }

    protected static void clearSelectedItems() {
        selectedItems.clear();
    }

    /**
     * Passes the listener to each selected item in the order they were added.
     */
    public static void notifySelected(EntrySelectionListener listener) {
        boolean cond = Localizer.enabled;
        if (null != selectedItems) {
            for (int i = 0; i < selectedItems.size(); i++) {
                TreeContext entry = selectedItems.elementAt(i);
                entry.handleSelection(listener);
                if (cond) {
                    break;
                }
            }
        }
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    /**
     * Refills the list in the order the views are updated: all tabs first, then the controller and
     * the other views, with the navigator last. A new ShadowDataRefresher is created on every
     * rebuild.
     */
    protected void buildUpdateTargets() {
        if (updateTargets != null) {
            updateTargets.clear();
        } else {
            updateTargets = new LinkedList<>();
        }
        updateTargets.addAll(tabs);
        updateTargets.add(controller);
        updateTargets.add(tableView);
        updateTargets.add(gridView);
        updateTargets.add(selectionView);
        updateTargets.add(detailView);
        updateTargets.add(calendarView);
        updateTargets.add(summaryView);
        updateTargets.add(new ShadowDataRefresher(ShadowDataFileManager.getInstance()));
        updateTargets.add(navigator);
    }

    /**
     * Adds a component only once, so one `configureFor` cycle enables it once.
     */
    void addEnabled(Component component) {
        if (!enabledComponents.contains(component)) {
            enabledComponents.add(component);
        }
    }

    /**
     * Returns the live list, so changes made by callers take part in the next `configureFor`
     * cycle.
     */
    public static ArrayList<Component> getEnabledComponents() {
        return enabledComponents;
    }

    public static boolean isDirty() {
        return dirty;
    }

    public static MenuManager getController() {
        return menuManager;
    }

    public static LookAndFeel getLookAndFeel() {
        return lookAndFeel;
    }

    /** Counters and a switch the 069/070/010 ui files step or read while a debugging session sets them; they only count. */
    public static int counter = 0;
    public static int stateCounter = 0;
    public static boolean invertFlags = false;

    /** The folder the program runs from (the main program's application folder; the 070 utilities' name). */
    public static String getBaseDir() {
        return com.brabeza.spv.SPVFrame.getApplicationFolder();
    }

    /** The open project (the 070 utilities' name of {@link #getProject()}). */
    public static com.brabeza.CriteriaHelper getDocument() {
        return getProject();
    }

    /** Shows the wait cursor while the project is written (the 070 utilities' name of {@link #beginBusy()}). */
    public static void prepareSave() {
        beginBusy();
    }

    /** Ends the wait cursor after the project was written (the 070 utilities' name of {@link #endBusy(boolean)}). */
    public static void setSaved(boolean force) {
        endBusy(force);
    }

    /** The class name of the look and feel the window uses (the system's until one is set). */
    public static String getLookAndFeelName() {
        return (null == lookAndFeel) ? UIManager.getSystemLookAndFeelClassName() : lookAndFeel.getClass().getName();
    }

    public static com.brabeza.CriteriaHelper getProject() {
        return currentDocument;
    }

    /** The open project (the 010 task update form's name of {@link #getProject()}). */
    public static com.brabeza.CriteriaHelper getActiveModel() {
        return getProject();
    }

    /** The open project, whose tasks are found by unique ID (the 070 result table's name of {@link #getProject()}). */
    public static com.brabeza.CriteriaHelper getEntries() {
        return getProject();
    }

    /** Shows a view (the name the 017 menus and commands use for {@link #switchView(int, Object)}). */
    public static void showView(int viewType, Object parameters) {
        switchView(viewType, parameters);
    }

    /** Shows a view (the 017 search's and table commands' name of {@link #switchView(int, Object)}). */
    public static void dispatch(int viewType, Object parameters) {
        switchView(viewType, parameters);
    }

    /** Ends the wait cursor a command started (the 017 search's name of {@link #endBusy()}). */
    public static void cancelBusy() {
        endBusy();
    }

    /** Whether the file the task links to has been opened into the project (see {@link #isOpened}). */
    /** Opens the file of a linked subproject task (the 017 cell actions' name of {@link #openEntry}). */
    public void showAccount(com.brabeza.Account entry) {
        openEntry(entry);
    }

    public static boolean isShown(com.brabeza.Account entry) {
        return isOpened(entry);
    }

    /** Switch the 017 time scale reads while a debugging session sets it; 0 in normal use. */
    public static int buildFlag = 0;

    /**
     * Takes effect on the next load; the file filter chosen in the constructor does not change.
     */
    public static void setAlternateMode(boolean flag) {
        alternateMode = flag;
    }

    /**
     * Turns undo and redo on or off together, with no regard for what AccessRights allows.
     */
    public void setEditEnabled(boolean enable) {
        menuManager.undoItem.setEnabled(enable);
        menuManager.redoItem.setEnabled(enable);
    }

    /**
     * Initializes FileIO and Registry and runs the bootstrap. In display mode 0 it takes the
     * startup file from Loader. When not on Windows it reads the arguments, checks the license and
     * may convert and exit. Otherwise it sets the look and feel and system properties and opens
     * the frame.
     */
    public static void main(String[] args) {
        boolean cond = Localizer.enabled;
        FileIO.initialize();

        Registry.initialize();
        new Bootstrap();

        if (FileIO.getDisplayMode() == 0) {
            Loader task = new Loader();
            SPVFrame.startupFile = task.load();
        }
        String devemail = null;

        boolean autoconvert = false;
        if (!FileIO.isWindows()) {

            StringBuffer concat = new StringBuffer();
            boolean expecting = false;
            boolean expectingEmail = false;
            // Each argument is logged. The one after the startup-file switch becomes the startup
            // file if none is set yet, and the one after the `STRINGS[78]` switch becomes the
            // contact address if none is set yet.
            for (String value : args) {
                if (cond) {
                    break;
                }
                if (value != null) {
                    Log.info(STRINGS[88] + value + STRINGS[84]);

                    if (expecting == true) {
                        if (SPVFrame.startupFile.length() == 0) {
                            Log.info(STRINGS[87]);
                            SPVFrame.startupFile = value;
                        }
                        expecting = false;
                        if (!cond) {
                            continue;
                        }
                    }

                    if (expectingEmail == true) {
                        if (devemail == null || devemail.isEmpty()) {
                            Log.info(STRINGS[82]);
                            devemail = value;
                        }
                        expectingEmail = false;
                        if (!cond) {
                            continue;
                        }
                    }
                    if (!value.startsWith("")) {
                        concat.append(value);
                        concat.append(" ");
                        if (!cond) {
                            continue;
                        }
                    }
                    if (value.equals(STRINGS[86])) {
                        expecting = true;
                        if (!cond) {
                            continue;
                        }
                    }

                    if (value.equals(STRINGS[78])) {
                        expectingEmail = true;
                        if (!cond) {
                            continue;
                        }
                    }
                    if (!value.equals(STRINGS[81])) {
                        if (value.equals(STRINGS[81])) {
                            SPVFrame.batchMode = true;
                            if (!cond) {
                                continue;
                            }
                        }
                        // The `STRINGS[85]` switch requests a conversion; `runCommandLine` later
                        // treats the argument after it as the destination.
                        if (value.equals(STRINGS[85])) {
                            autoconvert = true;
                        }
                    }

                }

                if (cond) {
                    break;
                }
            }

            // A failed license check ends the program with exit code 0 before any window is built.
            if (!FileIO.checkLicenseState(false, 0, true, devemail)) {
                System.exit(0);
            }

            // A conversion sets `alternateMode` from the mode-2 license check and runs when that
            // check or the standard one passes, ending the program with `runCommandLine`'s code;
            // otherwise start-up goes on to the window.
            if (autoconvert) {
                alternateMode = FileIO.checkLicenseState(false, 2, false, devemail);

                if (alternateMode || FileIO.checkLicenseState(false, 0, true, devemail)) {
                    System.exit(runCommandLine(args));
                }
            }
            currentPath = concat.toString().trim();
        }

        if (FileIO.getDisplayMode() == 0) {
            loadLookAndFeel();
        }

        // Both properties are set before the frame is constructed, so the Swing classes created
        // below read them.
        System.setProperty(STRINGS[79], STRINGS[80]);

        System.setProperty(STRINGS[83], STRINGS[80]);
        // The frame is built and shown from `main`'s thread, and closing it ends the program.
        SPVFrame frame = new SPVFrame();
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }

}
