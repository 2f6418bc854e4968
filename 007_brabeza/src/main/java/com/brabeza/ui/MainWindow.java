/*
 * Builds and runs the main application frame. The content panel holds a header label, a vertical
 * split pane and a scrolling column of view buttons; the top of the split shows the current view
 * and the bottom an optional detail panel. Almost all state is static and reached through the
 * single instance that the constructor stores, so the static methods expect a MainWindow to exist
 * first. reloadDocument reads a document and hands it to finishLoad, which rebuilds the result
 * tabs and buttons, refreshes every registered view and shows view 0. showView turns a view number
 * into a ViewState and passes it to showViewState, which swaps the split pane contents, updates
 * the toolbars and disabled components, and records the step.
 */
package com.brabeza.ui;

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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import com.brabeza.spv.UiHelper;
import com.brabeza.spv.RibbonState;
import com.brabeza.spv.ButtonScrollPane;
import com.brabeza.spv.ToolBarProvider;
import com.brabeza.spv.RibbonBar;

public class MainWindow extends JFrame {

    /**
     * Set to null in the static initializer.
     */
    protected static JFileChooser fileChooser;

    // support for file open events on the mac

    protected static MacFileAssociation macFileAssociation;

    /**
     * Read by the constructor to choose the file filter, and passed to Data.load by reloadDocument
     * and runCommandLine. setRibbonMode must be called before construction for the filter choice
     * to see the new value.
     */
    protected static boolean ribbonMode;

    /**
     * Created in the constructor and added to viewListeners by refreshViewsList, so it is
     * refreshed after every full load.
     */
    protected MainHelper mainHelper = null;

    // the view state that is currently shown

    public static ViewState currentView;

    /**
     * The shared view components all start null in the static initializer. buildContentPane or the
     * constructor creates them, so static methods that touch them need a constructed window.
     */
    static JPanel contentPanel;
    static JSplitPane splitPane;
    protected static JLabel headerLabel;
    static JPanel toolBarPanel;
    protected static ActionHost menuBuilder;
    /**
     * Result panels in display order. Index 0 is the fallback for view 0, getFirstTab and
     * getCurrentTab. finishLoad clears and rebuilds this list from the document's environments.
     */
    static LinkedList<ResultTablePanel> tabs;
    /**
     * Each call to addSecondTab or addThirdTab replaces these references, even when an earlier
     * panel is still in tabs.
     */
    static ResultTablePanel secondTab;
    static ResultTablePanel thirdTab;
    static FontFactory reportView;
    static TableOnlyPrintSource tableView;
    static UsageSplitView listView;
    static MapView mapView;
    static ResultsPanel chartView;
    static DateDetailPanel detailsPanel;
    static TaskDetailsPanel infoPanel;
    static BandPrintSource summaryView;
    static ComponentSource gridView;
    static TimelineView timelineView;
    /**
     * Created in the static initializer rather than left null, so it already exists when
     * buildButtonPanel wraps it in the scroll pane.
     */
    protected static Box buttonBox;
    protected static JScrollPane buttonScrollPane;

    // buttons for main display

    protected JButton defaultButton = null;
    /**
     * Maps environment names to their buttons. It stays null until rebuildButtons(true) first
     * runs, and each later call clears and refills it.
     */
    protected HashMap<String, JButton> buttonsByName = null;
    protected JButton closeButton = null;
    protected JButton exportButton = null;
    protected JButton settingsButton = null;
    protected JButton searchButton = null;
    protected JButton importButton = null;
    protected JButton filterButton = null;
    protected JButton sortButton = null;
    protected JButton helpButton = null;
    /**
     * The button whose caption currently carries the highlight marker that setSelectedButton swaps
     * in; null when no button is highlighted.
     */
    protected JButton selectedButton = null;

    /**
     * All nine actions are created in buildButtonPanel before rebuildButtons runs, because
     * rebuildButtons wraps them in buttons.
     */
    protected AbstractAction openAction = null;
    protected AbstractAction newAction = null;
    protected AbstractAction saveAction = null;
    protected AbstractAction closeAction = null;
    protected AbstractAction exportAction = null;
    protected AbstractAction printAction = null;
    protected AbstractAction searchAction = null;
    protected AbstractAction filterAction = null;
    protected AbstractAction sortAction = null;

    Point dragStart = null;

    /**
     * Assigned by the constructor. Static helpers such as beginBusy, setSelectedButton and
     * isRibbonHidden dereference it.
     */
    public static MainWindow instance;

    /**
     * Replaced by a new Data on every full reload. An overlay load opens onto it without replacing
     * it.
     */
    protected static com.brabeza.Data document;
    /**
     * Path of the document being loaded or shown. handleLoadFailure sets it to null, and
     * reloadDocument then returns at once until a new path is set.
     */
    protected static String filePath;
    /**
     * Trimmed copy of filePath taken at the last full load. siblingPathInBackup and
     * parentSiblingPath build their candidates from its directory.
     */
    protected static String originalPath;
    /**
     * reloadDocument clears this and then polls it from its own thread until some code sets it to
     * a non-null value. volatile makes a write from another thread visible to that loop. An empty
     * string means that no file was chosen.
     */
    protected static volatile String pendingPath;

    /**
     * Replaced by a new AppConfig on each construction; getSettings returns it.
     */
    public static AppConfig appSettings;

    public static NavController sessionInfo;

    protected String documentTitle = null;

    protected boolean loaded = false;

    /**
     * One Timer thread shared by the DelayedTask schedules. startLoading uses a separate Timer for
     * its size warning.
     */
    protected static Timer timer;

    // number of callers that requested the wait cursor

    protected static int busyCount;

    /**
     * Cleared at the start of each reloadDocument. updateTitleAndState sets it once it has
     * re-enabled the components that were disabled before the load, and applyDocument sets it
     * after an overlay load. showViewState passes its negation to applySearch.
     */
    protected static boolean modified;

    /**
     * A new Selection is created by each finishLoad. Until then it is null, and showView refuses
     * view 7.
     */
    protected static com.brabeza.Selection selection;

    public static Cursor handCursor;

    public static Cursor defaultCursor;

    // components that stay disabled until a document is loaded

    protected static ArrayList<Component> disabledComponents;

    /**
     * Listeners that notifyHistory tells about selection changes. showViewState empties it on
     * every switch and showInfoPanel adds to it, skipping any listener already present.
     */
    protected static Vector<SelectionListener> navigationHistory;

    protected static boolean ready;

    protected static boolean sessionLocked;
    protected static String userName;
    protected static LookAndFeel lookAndFeel;

    protected static Font defaultFont;

    /**
     * Chosen in the constructor from ribbonMode. normalizePath rejects any path this filter does
     * not accept.
     */
    protected BaseFileFilter formatChecker;

    protected static boolean readOnly;

    static Logger logger;

    /**
     * Each listener receives documentLoaded at the start of finishLoad. The constructor adds a
     * UiHelper.
     */
    protected LinkedList<ConfigListener> listeners = new LinkedList<>();

    // all of the views that must be refreshed when the document is loaded

    protected LinkedList<Refreshable> viewListeners;

    // the list of files opened on top of the document

    protected static ArrayList<com.brabeza.Item> recentFiles;

    /**
     * Holds the item being opened on top. While it has an item, reloadDocument takes the overlay
     * branch instead of loading filePath afresh.
     */
    protected ShadowFileLoader fileResolver = new ShadowFileLoader(this);
    JMenuBar menuBar;

    // prevents more than one thread from loading a file

    protected Semaphore loadPermit = null;

    /**
     * Set to null by each startLoading; hasRawLines and getRawLines read it through the instance.
     */
    String[] rawLines = null;
    /**
     * Reset to false by each startLoading.
     */
    boolean ribbonHidden = false;
    /**
     * True only while the ribbon content's update runs in updateTitleAndState, so isUpdatingRibbon
     * can report that moment.
     */
    boolean updatingRibbon = false;

    /**
     * Holds the dialog from the most recent showMessageDialog; each call replaces it.
     */
    public static JDialog messageDialog;

    public static int dialogCount;

    /**
     * Every caption, key, file name and pattern in the class is read from this table by index, so
     * the order of the entries fixes the meaning of each index.
     */
    private static final String[] stringTable;

    static {
        // Each encoded entry goes through decode once at class load. The loop indexes this array
        // with the table's index, so it needs at least 99 entries.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", ""
        };
        String[] table = new String[99];

        for (int index = 0; index < table.length; index++) {
            table[index] = decode(encoded[index]);
        }

        stringTable = table;

        fileChooser = null;
        macFileAssociation = null;

        // Registering the Mac file-open listener during class load catches open events that arrive
        // before the window exists. Any exception is swallowed and leaves macFileAssociation null,
        // which the constructor checks before it reads the file name.
        try {
            if (UiHelper.isMac()) {
                macFileAssociation = new MacFileAssociation();
                macFileAssociation.addFileOpenListener(new FileOpenHandler());
            }
        } catch (Exception x) {
        }

        ribbonMode = false;
        currentView = null;
        contentPanel = null;
        splitPane = null;
        headerLabel = null;
        tabs = null;
        secondTab = null;
        thirdTab = null;
        reportView = null;
        tableView = null;
        listView = null;
        mapView = null;
        chartView = null;
        detailsPanel = null;
        infoPanel = null;
        summaryView = null;
        gridView = null;
        timelineView = null;
        // The only component built here. The button panel needs the box before any window is
        // constructed.
        buttonBox = Box.createVerticalBox();
        buttonScrollPane = null;
        instance = null;
        document = null;
        filePath = null;
        originalPath = null;
        pendingPath = null;
        appSettings = null;
        sessionInfo = null;
        // Creating this Timer starts its background thread at class load.
        timer = new Timer();
        busyCount = 0;
        modified = false;
        selection = null;
        handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
        defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
        disabledComponents = new ArrayList<>();
        navigationHistory = new Vector<>();
        ready = true;
        sessionLocked = false;
        userName = "";
        defaultFont = null;
        readOnly = false;
        logger = null;
        recentFiles = new ArrayList<>();
    }

    // reverses the string table encoding

    private static String decode(String value) {
        // Each character is XORed with one of five fixed keys, chosen by its position modulo 5, so
        // the keys repeat every five characters. Position 7, for example, gives 7 % 5 = 2 and uses
        // the third key. Because XOR with the same key undoes itself, the same routine both
        // encodes and decodes. The result is interned, so equal table entries share one String
        // instance.
        char[] chars = value.toCharArray();

        for (int index = 0; index < chars.length; index++) {
            int key;

            switch (index % 5) {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 33;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 36;
                    break;
            }

            chars[index] = (char) (chars[index] ^ key);
        }

        return new String(chars).intern();
    }

    /**
     * True only when the stored instance is a JFrameRibbonTest. Before any window is constructed
     * instance is null, and instanceof returns false.
     */
    public static boolean isRibbon() {
        return instance instanceof JFrameRibbonTest;
    }

    /**
     * This accessor and the following ones read fields of the stored instance, so they need a
     * constructed window.
     */
    public static boolean isRibbonHidden() {
        return instance.ribbonHidden;
    }

    public static boolean isUpdatingRibbon() {
        return instance.updatingRibbon;
    }

    public static void setRibbonHidden(boolean z) {
        instance.ribbonHidden = z;
    }

    public static boolean hasRawLines() {
        return instance.rawLines != null;
    }

    public static String[] getRawLines() {
        return instance.rawLines;
    }

    public MainWindow() {
        // The window title comes from the same table slot that printCurrentView uses as its dialog
        // title.
        super(stringTable[69]);

        // Registers a reader with MSPDIReader before any document can be loaded by this window.
        MSPDIReader.addJAXBProjectReader(new com.brabeza.spv.uncefact.D09B.MSPDIReader());

        // One permit: startLoading refuses to start a loader when none is available.
        loadPermit = new Semaphore(1);

        // save a reference to ourselves

        instance = this;

        // Only ribbon frames on platforms other than the Mac lose the system window decoration.
        if (isRibbon() && !UiHelper.isMac()) {
            this.setUndecorated(true);
        }

        UiHelper.applyFonts(this);

        // Reads ribbonMode, so setRibbonMode must have run before construction to select
        // ImportFileFilter.
        formatChecker = ribbonMode ? new ImportFileFilter() : new LocaleSetting();

        listeners.add(new UiHelper());

        appSettings = new AppConfig();

        // initialize main window and content

        this.setContentPane(buildContentPane());

        // restore the size & position of the window

        restoreWindowBounds();

        // The key for this UI default comes from the table; the zero-width black LineBorder is
        // stored under it.
        UIManager.put(stringTable[94], new LineBorder(Color.black, 0));

        // Created after the content pane is built, and later refreshed through viewListeners.
        mainHelper = new MainHelper();

        // panel to hold toolbars

        toolBarPanel = new JPanel();
        // The content pane was built before this point, so splitPane exists when the first tab is
        // placed into it below.
        toolBarPanel.setLayout(new BorderLayout());

        // create initial tabs and view states

        tabs = new LinkedList<>();

        // The tabs are added in this order, so index 0 is the default tab that becomes the first
        // top component and current view.
        addDefaultTab();
        addSecondTab();
        addThirdTab();

        // This is the same panel as the default tab; its source name becomes the reference of the
        // first view state.
        ResultTablePanel resultTablePanel = tabs.get(0);
        String sourceName = tabs.get(0).getSourceName();

        splitPane.setTopComponent(resultTablePanel.getComponent());

        // The first view state is assigned directly instead of through showView, so no history
        // step is recorded and the toolbar state is left as built.
        currentView = new ViewState(resultTablePanel, null, sourceName);

        resultTablePanel.getComponent().requestFocusInWindow();

        // now that default tabs are initialized, initialize the other views

        gridView = new ComponentSource();
        // The remaining views are created after currentView exists, and each is initialized right
        // away. refreshViewsList later registers them for refresh after a load.
        gridView.initialize();

        tableView = new TableOnlyPrintSource();
        tableView.initialize();

        listView = new UsageSplitView();
        listView.buildLayout();

        mapView = new MapView();
        mapView.initialize();

        summaryView = new BandPrintSource();
        summaryView.initialize();

        chartView = new ResultsPanel();
        chartView.build();

        timelineView = new TimelineView();
        timelineView.initialize();

        // Both detail panels are shared instances fetched through getInstance rather than created
        // here.
        detailsPanel = DateDetailPanel.getInstance();
        infoPanel = TaskDetailsPanel.getInstance();

        reportView = new FontFactory();
        reportView.initialize();

        // menu builder

        menuBuilder = new ActionHost();
        // menuBuilder must exist before showView or updateToolbarState runs, because both read its
        // actions.
        menuBar = menuBuilder.createMenuBar(this);

        // Without a ribbon the menu bar is shown normally.
        if (!isRibbon()) {
            this.setJMenuBar(menuBar);
        }

        // Ribbon frames still install the menu bar, but with a zero preferred size, so it takes no
        // space.
        if (isRibbon()) {
            menuBar.setPreferredSize(new Dimension(0, 0));
            this.setJMenuBar(menuBar);
        }

        KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // The dispatcher is registered with the global focus manager, so it sees key events for
        // every window of the application, not only this frame.
        manager.addKeyEventDispatcher(new KeyDispatcher(this, manager));

        this.addKeyListener(new MainKeyListener(this));

        this.addComponentListener(new MainComponentListener(this));

        this.addWindowListener(new MainWindowListener());

        // set the app icon

        instance.setIconImage(UiHelper.getAppIcon());

        // Ribbon frames skip all startup loading, so loaded keeps its initial false value for
        // them.
        if (!isRibbon()) {
            // restoreLastSession starts its loader thread whether or not a last path was found;
            // true here only means that a non-blank last line was read.
            if (this.restoreLastSession()) {
                loaded = true;
                ready = true;
                return;
            }

            // On the Mac a file named by the open event takes the place of filePath.
            if (UiHelper.isMac() && null != macFileAssociation) {
                filePath = macFileAssociation.getFileName();
            }

            // attempt to load the file

            if (filePath != null && filePath.length() > 0) {
                // normalizePath returns null for an unsupported file. In that case no loader
                // starts, but loaded still becomes true.
                filePath = normalizePath(filePath);

                if (filePath != null) {
                    startLoading();
                }

                loaded = true;
            } else {
                filePath = null;

                // With no file to open, DelayedTask runs after 100 ms on the shared timer.
                timer.schedule(new DelayedTask(this), 100L);
            }

            ready = true;
        }
    }

    public static AppConfig getSettings() {
        return appSettings;
    }

    /**
     * updates the enabled state of the menus for the given view
     */

    protected static void updateToolbarState(RibbonItem rootItem) {
        // First undoes the previous call: every component that was disabled for the last view is
        // enabled again and the list is emptied before the new view's set is built.
        for (Component component : disabledComponents) {
            component.setEnabled(true);
        }

        disabledComponents.clear();

        // Views of type 7 and 9 disable the special view action and option.
        if (7 == rootItem.getViewType() || 9 == rootItem.getViewType()) {
            disabledComponents.add(menuBuilder.specialViewAction);
            disabledComponents.add(menuBuilder.specialViewOption);
        }

        // Only tab, button and group items keep their matching entries enabled.
        if (!(rootItem instanceof TabItem)) {
            disabledComponents.add(menuBuilder.tabAction);
            disabledComponents.add(menuBuilder.tabOption);
        }

        if (!(rootItem instanceof ButtonItem)) {
            disabledComponents.add(menuBuilder.buttonAction);
        }

        // Any exception from the environment lookup is swallowed and leaves the group entries
        // enabled for that view.
        try {
            if (!(rootItem instanceof GroupItem)) {
                disabledComponents.add(menuBuilder.groupAction);
                disabledComponents.add(menuBuilder.groupOption);
                disabledComponents.add(menuBuilder.groupSetting);
            } else if (rootItem.getEnvironment().getName().equals(Messages.getMessage(stringTable[22]))) {
                disabledComponents.add(menuBuilder.groupAction);
                disabledComponents.add(menuBuilder.groupOption);
                disabledComponents.add(menuBuilder.groupSetting);
            }
        } catch (Exception e) {
        }

        // A view's own toolbars are added to toolBarPanel here, and detachCurrentView removes them
        // again when the view is left.
        if (rootItem instanceof ToolBarProvider) {

            // some views bring their own toolbars

            JToolBar[] toolBars = ((ToolBarProvider) rootItem).getToolBars();

            if (null != toolBars && toolBars.length > 0) {
                for (JToolBar bar : toolBars) {
                    toolBarPanel.add(bar);
                }
            }
        }

        // Only ComboItem views contribute a search bar; every other view disables the four combo
        // entries.
        if (rootItem instanceof ComboItem) {
            toolBarPanel.add(((ComboItem) rootItem).getSearchBar());
        } else {
            disabledComponents.add(menuBuilder.comboAction);
            disabledComponents.add(menuBuilder.comboOption);
            disabledComponents.add(menuBuilder.comboSetting);
            disabledComponents.add(menuBuilder.extraAction);
        }

        // The ribbon's enabled items are registered before the collected components are disabled.
        if (isRibbon()) {
            JFrameRibbonTest.registerEnabledItems(rootItem);
        }

        // Disabling happens last, after every rule above has added its components.
        for (Component c : disabledComponents) {
            c.setEnabled(false);
        }
    }

    /**
     * Creates the app view
     *
     * @return the content panel
     */

    public Container buildContentPane() {
        // A gray opaque background shows around the split pane and button column.
        contentPanel = new JPanel(new BorderLayout());
        contentPanel.setOpaque(true);
        contentPanel.setBackground(Color.GRAY);

        headerLabel = new JLabel("");
        // The table entry is used as a BorderLayout constraint, as are the entries used for the
        // split pane and the button panel.
        contentPanel.add(headerLabel, stringTable[68]);

        // this is the main area on the window where the tables are displayed

        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        // A resize weight of 1.0 gives all extra height to the top component, so a detail panel at
        // the bottom keeps its height when the window grows.
        splitPane.setResizeWeight(1.0d);
        splitPane.setOneTouchExpandable(false);

        contentPanel.add(splitPane, stringTable[66]);

        // Only ribbon frames get an empty border instead of the etched one.
        if (!isRibbon()) {
            splitPane.setBorder(BorderFactory.createEtchedBorder());
        } else {
            splitPane.setBorder(BorderFactory.createEmptyBorder());
        }

        // buildButtonPanel also creates the actions, so it must run before any button is built.
        contentPanel.add(buildButtonPanel(), stringTable[67]);

        return contentPanel;
    }

    /**
     * create the button panel
     */

    protected Component buildButtonPanel() {
        // Icon paths are the resource directory followed by a file name from the table.
        final String dir = UiHelper.getResourceDir();

        // Four of the actions are ViewSwitchActions. openAction, exportAction, searchAction and
        // sortAction receive the numbers 0, 1, 3 and 4.
        openAction = new ViewSwitchAction(this, Messages.getMessage(stringTable[48]), new ImageIcon(dir + stringTable[45]), 0);
        newAction = new NewAction(this, Messages.getMessage(stringTable[40]), new ImageIcon(dir + stringTable[47]));
        saveAction = new SaveAction(this, Messages.getMessage(stringTable[52]), new ImageIcon(dir + stringTable[56]));
        closeAction = new CloseAction(this, Messages.getMessage(stringTable[44]), new ImageIcon(dir + stringTable[45]));

        exportAction = new ViewSwitchAction(this, Messages.getMessage(stringTable[41]), new ImageIcon(dir + stringTable[46]), 1);
        printAction = new PrintAction(this, Messages.getMessage(stringTable[49]), new ImageIcon(dir + stringTable[55]));
        searchAction = new ViewSwitchAction(this, Messages.getMessage(stringTable[54]), new ImageIcon(dir + stringTable[43]), 3);
        filterAction = new FilterAction(this, Messages.getMessage(stringTable[51]), new ImageIcon(dir + stringTable[50]));
        sortAction = new ViewSwitchAction(this, Messages.getMessage(stringTable[53]), new ImageIcon(dir + stringTable[42]), 4);

        // An X alignment of 0.0 aligns the box with the left edge of its parent.
        buttonBox.setAlignmentX(0.0f);

        buttonScrollPane = new ButtonScrollPane(this, buttonBox);
        // Horizontal scrolling is turned off, so only the vertical bar can appear when the buttons
        // overflow.
        buttonScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        // The initial buttons are built without a document; finishLoad later calls
        // rebuildButtons(true).
        this.rebuildButtons(false);

        return buttonScrollPane;
    }

    protected void rebuildButtons(boolean create_b) {
        // The old buttons are removed and the scroll pane revalidated before the new set is added.
        buttonBox.removeAll();
        buttonScrollPane.revalidate();
        buttonScrollPane.repaint();

        try {
            // The ribbon's second button stays disabled until at least one ribbon tab button has
            // been added; it is enabled again further down.
            if (isRibbon()) {
                ((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).ribbonButtonTwo.setEnabled(false);
            }
        } catch (Exception e) {
        }

        // The flag makes sure only one divider is added before the first ribbon tab button; the
        // counter decides whether the second button is enabled again.
        boolean addRibbonDivider_b = true;
        int ribbonCount_i = 0;

        // create the buttons here

        if (create_b) {
            // The map is reused when it exists, so it holds only the buttons of the current
            // document.
            if (buttonsByName == null) {
                this.buttonsByName = new HashMap<>();
            } else {
                buttonsByName.clear();
            }

            defaultButton = null;
            closeButton = null;

            // The environments list is cast from a raw type, and every element is assumed to be an
            // Environment.
            for (com.brabeza.Environment w : (LinkedList<com.brabeza.Environment>) (LinkedList) document.getEnvironments()) {
                // Hidden environments get neither a button nor a ribbon tab.
                if (w.isVisible()) {
                    EnvironmentAction action = new EnvironmentAction(this, w.getName(), new ImageIcon(UiHelper.getResourceDir() + stringTable[45]), w);
                    JButton b = createButton(action, w.getName());

                    // truncated caption, tooltip with the full text

                    String text = b.getText();
                    // The caption prefix is stripped before the length test and put back
                    // afterwards. A 16-character name keeps its first 12 characters plus the
                    // table's suffix, while a 15-character name is kept whole.
                    String title = text.startsWith(stringTable[19]) ? text.substring(stringTable[19].length()) : text;

                    if (title.length() > 15) {
                        title = title.substring(0, 12) + stringTable[98];
                    }

                    // The tooltip is replaced by the full, untruncated caption, including its
                    // prefix.
                    b.setText(stringTable[19] + title);
                    b.setToolTipText(text);

                    // The first visible environment's button becomes defaultButton, which showView
                    // selects when no tab name matches.
                    if (defaultButton == null) {
                        defaultButton = b;
                    }

                    // With duplicate environment names, the map keeps only the last button, but
                    // every button is still added to the box.
                    buttonsByName.put(w.getName(), b);

                    buttonBox.add(b);

                    try {
                        // Environments named like the default tab get no ribbon tab button. Any
                        // ribbon failure is swallowed so the side buttons are still built.
                        if (isRibbon() && !w.getName().equals(Messages.getMessage(stringTable[21]))) {
                            if (addRibbonDivider_b) {
                                ((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).addDivider();
                                addRibbonDivider_b = false;
                            }

                            ((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).addTabButton(w.getName(), action);
                            ribbonCount_i++;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            // Without a document only the open and close buttons come before the common ones.
            defaultButton = createButton(openAction, Messages.getMessage(stringTable[48]));
            buttonBox.add(defaultButton);

            closeButton = createButton(closeAction, Messages.getMessage(stringTable[44]));
            buttonBox.add(closeButton);
        }

        // Ribbon frames always add two fixed tab buttons, named like the third and second tabs,
        // after any environment tabs.
        if (isRibbon()) {
            try {
                if (addRibbonDivider_b) {
                    ((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).addDivider();
                    addRibbonDivider_b = false;
                }

                String label_s = Messages.getMessage(stringTable[0]);
                FirstRibbonTabAction firstAction = new FirstRibbonTabAction(this, label_s, new ImageIcon(UiHelper.getResourceDir() + stringTable[45]), label_s);
                ((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).addTabButton(label_s, firstAction);

                String secondLabel_s = Messages.getMessage(stringTable[22]);
                SecondRibbonTabAction secondAction = new SecondRibbonTabAction(this, secondLabel_s, new ImageIcon(UiHelper.getResourceDir() + stringTable[45]), secondLabel_s);
                ((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).addTabButton(secondLabel_s, secondAction);

                // The two fixed tabs count toward enabling the ribbon's second button.
                ribbonCount_i += 2;
            } catch (Exception e) {
            }
        }

        try {
            if (ribbonCount_i > 0 && isRibbon()) {
                ((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).ribbonButtonTwo.setEnabled(true);
            }
        } catch (Exception e) {
        }

        // The field names do not follow the actions. exportButton holds newAction, settingsButton
        // saveAction, searchButton exportAction, importButton printAction, filterButton
        // searchAction, sortButton filterAction and helpButton sortAction. showView highlights
        // these fields by view, so each field must stay paired with its action.
        exportButton = createButton(newAction, Messages.getMessage(stringTable[30]));
        buttonBox.add(exportButton);
        settingsButton = createButton(saveAction, Messages.getMessage(stringTable[52]));
        buttonBox.add(settingsButton);
        searchButton = createButton(exportAction, Messages.getMessage(stringTable[41]));
        buttonBox.add(searchButton);
        importButton = createButton(printAction, Messages.getMessage(stringTable[49]));
        buttonBox.add(importButton);
        filterButton = createButton(searchAction, Messages.getMessage(stringTable[54]));
        buttonBox.add(filterButton);
        sortButton = createButton(filterAction, Messages.getMessage(stringTable[51]));
        buttonBox.add(sortButton);
        helpButton = createButton(sortAction, Messages.getMessage(stringTable[53]));
        buttonBox.add(helpButton);

        // These entries stay in disabledComponents until updateTitleAndState or updateToolbarState
        // enables them and clears the list.
        if (!create_b) {
            // nothing is loaded yet, keep the buttons disabled
            disabledComponents.add(defaultButton);
            disabledComponents.add(exportButton);
            disabledComponents.add(settingsButton);
            disabledComponents.add(searchButton);
            disabledComponents.add(importButton);
            disabledComponents.add(filterButton);
            disabledComponents.add(closeButton);
            disabledComponents.add(sortButton);
            disabledComponents.add(helpButton);

            try {
                if (isRibbon()) {
                    disabledComponents.add(((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).ribbonButtonOne);
                    disabledComponents.add(((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).ribbonButtonTen);
                    disabledComponents.add(((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).ribbonButtonThree);
                    disabledComponents.add(((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).ribbonButtonFive);
                    disabledComponents.add(((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).ribbonButtonSix);
                    disabledComponents.add(((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).ribbonButtonNine);
                    disabledComponents.add(((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).ribbonButtonFour);
                    disabledComponents.add(((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).ribbonButtonOne);
                    disabledComponents.add(((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).firstRibbonButton);
                }
            } catch (Exception e) {
            }
        }

        // The border is set after the buttons are added, on every rebuild.
        buttonBox.setBorder(BorderFactory.createEtchedBorder());
    }

    /**
     * switches to the view of the given type, the object selects what the view
     * shows
     */

    public static void showView(int view_i, Object object) {
        // Every exit from this method calls endBusyState(true), which resets the busy count to
        // zero, so outer beginBusy callers lose their pending count.
        beginBusy();

        // When FeatureFlags.current() returns null, only view 0 may be shown, and a fresh state is
        // built from the view number.
        ViewState state_srs = FeatureFlags.current();

        // Re-enabled on every switch; only view 7 turns it off again.
        menuBuilder.setSelectionEnabled(true);

        String reference = "";

        // if there's no existing view state, then we create a default view

        if (null == state_srs) {
            if (0 != view_i) {
                Logger2.error(stringTable[25]);
                endBusyState(true);
                return;
            }

            // A SearchFilter's name becomes the reference of the new state.
            if (object != null && object instanceof SearchFilter) {
                reference = ((SearchFilter) object).getName();
            }

            state_srs = new ViewState(view_i, object, reference);
        } else {
            reference = state_srs.getReference();
        }

        // deselectCurrentTab dereferences currentView, which the constructor sets before any
        // showView can run.
        deselectCurrentTab();

        ViewState oldWs = null;

        // On ribbon frames the quick options are shown only for view 11 and hidden for every other
        // view; failures are ignored.
        if (isRibbon()) {
            if (view_i == 11) {
                try {
                    JFrameRibbonTest.ribbonBar.showQuickOptions();
                } catch (Exception e) {
                }
            } else {
                try {
                    JFrameRibbonTest.ribbonBar.hideQuickOptions();
                } catch (Exception e) {
                }
            }
        }

        switch (view_i) {
            case 0:

                // use the table whose name matches the search filter

                if (object != null && object instanceof SearchFilter) {
                    String name = ((SearchFilter) object).getName();

                    // The first tab whose source name equals the filter name wins, and its button
                    // is looked up by that name.
                    for (ResultTablePanel rp : tabs) {
                        if (rp.getSourceName().equals(name)) {
                            oldWs = new ViewState(rp, object, name);
                            setSelectedButton(instance.buttonsByName.get(name));
                            break;
                        }
                    }
                }

                // With no filter or no matching tab, the first tab and defaultButton are used.
                if (oldWs == null) {
                    String name = tabs.get(0).getSourceName();
                    oldWs = new ViewState(tabs.get(0), object, name);

                    setSelectedButton(instance.defaultButton);
                }

                break;

            case 1: {
                // The view name comes from the message catalog through a table key, like the other
                // named views.
                String name = Messages.getMessage(stringTable[32]);
                setSelectedButton(instance.searchButton);
                oldWs = new ViewState(tableView, object, name);
                break;
            }

            case 2: {
                // In this case the list view is either placed below the current view as a detail,
                // or shown as the main view.
                javax.swing.JTable tabPlaceHolder = listView.getMainTable();

                // A non-null object while another view is shown makes the list a detail of that
                // view, with row selection turned off.
                if (state_srs.getView() != listView && null != object) {
                    oldWs = new ViewState(state_srs.getView(), state_srs.getViewObject(), listView, object, reference);
                    tabPlaceHolder.setRowSelectionAllowed(false);
                } else {
                    String name = Messages.getMessage(stringTable[24]);
                    oldWs = new ViewState(listView, object, name);

                    if (null != object) {
                        // As the main view, an Assignment becomes a one-element id vector and a
                        // Vector is used as the rows. Any other object logs an error and leaves
                        // the view unchanged.
                        if (object instanceof com.brabeza.Assignment) {
                            Vector taskList_ = new Vector<>();
                            taskList_.add(((com.brabeza.Assignment) object).getId());
                            listView.setRows(taskList_);
                        } else if (object instanceof Vector) {
                            listView.setRows((Vector) object);
                        } else {
                            Logger2.error(stringTable[27]);
                            endBusyState(true);
                            return;
                        }
                    } else {
                        // A null object empties the list.
                        listView.clearRows();
                    }

                    tabPlaceHolder.setRowSelectionAllowed(true);
                }

                // The import button is highlighted in both branches.
                setSelectedButton(instance.importButton);
                break;
            }

            case 3: {
                String name = Messages.getMessage(stringTable[29]);

                setSelectedButton(instance.filterButton);

                // The map view is refreshed before it becomes current, and so are the chart and
                // summary views below.
                mapView.refresh();
                oldWs = new ViewState(mapView, object, name);
                break;
            }

            case 4: {
                String name = Messages.getMessage(stringTable[28]);

                setSelectedButton(instance.helpButton);

                chartView.refresh();
                oldWs = new ViewState(chartView, object, name);
                break;
            }

            case 5:

                // the info panel only accepts task objects

                if (null != object && !(object instanceof TaskInfo)) {
                    Logger2.error(stringTable[31]);
                    endBusyState(true);
                    return;
                }

                oldWs = new ViewState(state_srs.getView(), state_srs.getViewObject(), infoPanel, object, reference);
                break;

            case 6:
                // The details panel is placed as the detail of the current view without checking
                // the object's type.
                oldWs = new ViewState(state_srs.getView(), state_srs.getViewObject(), detailsPanel, object, reference);
                break;

            case 7:
                // View 7 needs both a loaded document's selection and an object; otherwise the
                // call only ends the busy state.
                if (null != selection && null != object) {
                    oldWs = new ViewState(timelineView, object, Messages.getMessage(stringTable[23]));
                    menuBuilder.setSelectionEnabled(false);
                } else {
                    endBusyState(true);
                    return;
                }
                break;

            case 9: {
                // There is no case 8, so view 8, like any other unlisted number, reaches the
                // default branch and logs an error.
                String name = Messages.getMessage(stringTable[33]);

                setSelectedButton(instance.sortButton);

                summaryView.refresh();
                oldWs = new ViewState(summaryView, object, name);
                break;
            }

            case 10: {
                String name = Messages.getMessage(stringTable[34]);

                setSelectedButton(instance.settingsButton);

                oldWs = new ViewState(gridView, object, name);
                break;
            }

            case 11: {
                String name = Messages.getMessage(stringTable[30]);

                setSelectedButton(instance.exportButton);

                oldWs = new ViewState(reportView, object, name);
                break;
            }

            // The default branch ends the busy state before it logs.
            default:
                endBusyState(true);
                Logger2.error(stringTable[26]);
                return;
        }

        // now we change the state of the GUI

        showViewState(oldWs);

        // The menus are updated only after the new state is on screen.
        menuBuilder.updateForView(view_i);

        endBusyState(true);
    }

    /**
     * displays a view state object
     */

    static void showViewState(ViewState ws) {
        // The old detail panel and history listeners are dropped before anything new is shown.
        splitPane.setBottomComponent(null);

        clearHistory();

        // This must run while currentView still names the old view, because detachCurrentView
        // removes that view's toolbars and search bar.
        detachCurrentView();

        currentView = ws;
        // activate runs right after currentView is assigned and before any component is placed.
        currentView.activate();

        if (isRibbon()) {
            try {
                JFrameRibbonTest.ribbonBar.setName(ws.getReference());
            } catch (Exception e) {
            }
        }

        // Table views reapply their level when keepLevel is set, scroll to an enabled item's key,
        // and take the focus.
        if (currentView.getView() instanceof ResultTablePanel) {
            ResultTablePanel tab = (ResultTablePanel) currentView.getView();

            if (SettingsStore2.keepLevel().getValue()) {
                tab.applyLevel();
            }

            Object viewObject = ws.getViewObject();

            if (viewObject instanceof com.brabeza.Item) {
                com.brabeza.Item item = (com.brabeza.Item) viewObject;

                if (!item.isDisabled()) {
                    tab.scrollToRow(item.getKey(), true);
                }
            }

            tab.getTable().requestFocus();
        }

        // Runs after detachCurrentView has removed the old toolbars, so only the new view's
        // toolbars are added.
        updateToolbarState(currentView.getView());

        splitPane.setTopComponent(currentView.getView().getComponent());

        // The detail object's type must match the detail view: DateDetailPanel takes a DateValue,
        // TaskDetailsPanel a TaskInfo, and UsageSplitView an Item, an Assignment or a Vector. Any
        // other combination logs an error and returns before recordView, so the step is shown but
        // not recorded.
        RibbonItem detailView = ws.getDetailView();

        if (null != detailView) {
            Object detailObject = ws.getDetailObject();

            if (detailView instanceof DateDetailPanel) {
                showDetailsPanel((DateValue) detailObject);
            } else if (detailView instanceof TaskDetailsPanel) {
                showInfoPanel((TaskInfo) detailObject);
            } else if (!(detailView instanceof UsageSplitView)) {
                Logger2.error(stringTable[95]);
                endBusyState(true);
                return;
            } else if (detailObject instanceof com.brabeza.Item) {
                showSelectedItems((com.brabeza.Item) detailObject);
            } else if (detailObject instanceof com.brabeza.Assignment) {
                showAssignment((com.brabeza.Assignment) detailObject);
            } else if (!(detailObject instanceof Vector)) {
                Logger2.error(stringTable[96]);
                endBusyState(true);
                return;
            } else {
                showListView((Vector) detailObject);
            }
        } else {
            splitPane.setBottomComponent(null);
        }

        // The step is recorded only after its detail panel has been placed.
        recordView(ws);

        // A timeline view requires its view object to be a TimelineSource; any other object throws
        // ClassCastException here.
        if (timelineView == currentView.getView()) {
            timelineView.show((TimelineSource) ws.getViewObject());
        }

        splitPane.validate();
        contentPanel.validate();

        // Combo views restore their search bar: an Item or a null object resets it, and a
        // SearchFilter restores its saved state.
        if (currentView.getView() instanceof ComboItem) {
            ComboItem comboItem = (ComboItem) currentView.getView();
            DateFilterToolBar searchBar = comboItem.getSearchBar();

            if (null != ws.getViewObject()) {
                try {
                    Object viewObject = ws.getViewObject();

                    if (viewObject instanceof com.brabeza.Item) {
                        searchBar.reset();
                    } else if (viewObject instanceof SearchFilter) {
                        searchBar.setState((SearchFilter) viewObject);
                    }
                } catch (ClassCastException e) {
                    Logger2.error(stringTable[97]);
                    endBusyState(true);
                    return;
                }
            } else {
                searchBar.reset();
            }

            // applySearch gets false while modified is set and true otherwise.
            if (modified) {
                comboItem.applySearch(false, searchBar);
                return;
            }

            comboItem.applySearch(true, searchBar);
        }
    }

    /**
     * adds the view state to the navigation history
     */

    public static void recordView(ViewState wi1) {
        // FeatureFlags.push receives the state, and the back and forward actions follow canGoBack
        // and canGoForward right after.
        FeatureFlags.push(wi1);

        menuBuilder.backAction.setEnabled(FeatureFlags.canGoBack());
        menuBuilder.forwardAction.setEnabled(FeatureFlags.canGoForward());

        // The view type is stored in the lastView setting.
        SettingsStore2.lastView().setValue(currentView.getView().getViewType());

        if (isRibbon()) {
            JFrameRibbonTest.updateToolbarState();
        }
    }

    /**
     * replaceAll treats its first argument as a regular expression, so both marker entries of the
     * table act as patterns here.
     */
    protected static void setSelectedButton(JButton b) {
        MainWindow yt1 = instance;

        // The previous button gets its normal prefix back before the new button gets the highlight
        // marker, so at most one button shows the marker.
        if (yt1.selectedButton != null) {
            String new_s = yt1.selectedButton.getText().replaceAll(stringTable[62], stringTable[19]);
            yt1.selectedButton.setText(new_s);
        }

        if (b != null) {
            b.setText(b.getText().replaceAll(stringTable[19], stringTable[62]));
        }

        yt1.selectedButton = b;
    }

    /**
     * remove the components describing the current view from the screen
     */

    protected static void detachCurrentView() {
        // Only the search bar and toolbars contributed by the current view are removed from
        // toolBarPanel.
        if (currentView != null) {
            currentView.deactivate();

            if (currentView.getView() instanceof ComboItem) {
                toolBarPanel.remove(((ComboItem) currentView.getView()).getSearchBar());
            }

            if (currentView.getView() instanceof ToolBarProvider) {
                JToolBar[] toolBars = ((ToolBarProvider) currentView.getView()).getToolBars();

                if (null != toolBars && toolBars.length > 0) {
                    for (JToolBar bar : toolBars) {
                        toolBarPanel.remove(bar);
                    }
                }
            }
        }

        // Clearing the top component leaves the split pane empty until showViewState places the
        // new view.
        splitPane.setTopComponent(null);
        // The hide-detail action and the ribbon tooltip button are enabled again only by the
        // detail panel methods.
        menuBuilder.hideDetailAction.setEnabled(false);

        if (isRibbon()) {
            RibbonState ribbonPanel = (RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent;
            ribbonPanel.tooltipButton.setEnabled(false);
        }
    }

    /**
     * Creates a flat button for the button panel with the given text.
     */

    protected JButton createButton(AbstractAction action, String text) {
        // The action supplies the icon; the text it sets is replaced by the prefixed caption
        // below.
        JButton b = new JButton(action);

        // No focus ring, border or filled background is painted, so the button looks flat.
        b.setFocusPainted(false);
        b.setBorderPainted(false);

        b.setText(stringTable[19] + text);

        // The text sits centered below the icon, and the button is centered in the vertical box.
        b.setVerticalTextPosition(SwingConstants.BOTTOM);
        b.setHorizontalTextPosition(SwingConstants.CENTER);
        b.setAlignmentX(0.5f);
        b.setMargin(new Insets(0, 0, 0, 0));

        // set the tooltip

        b.setToolTipText(text.replace(stringTable[20], " "));

        // The tooltip keeps the unprefixed text, with every occurrence of the table's separator
        // entry replaced by a space.
        b.setContentAreaFilled(false);

        return b;
    }

    /**
     * Get the dimensions of the window from the application settings.
     */

    protected void restoreWindowBounds() {
        // The stored Doubles are cut to ints, so a width of 812.9 becomes 812.
        Double width_f = SettingsStore2.windowWidth().getValue();
        Double height_f = SettingsStore2.windowHeight().getValue();
        Double x_f = SettingsStore2.windowX().getValue();
        Double y_f = SettingsStore2.windowY().getValue();

        setSize(width_f.intValue(), height_f.intValue());
        setLocation(x_f.intValue(), y_f.intValue());
    }

    /**
     * Save the position of the window in the application settings.
     */

    public void saveWindowPosition() {
        // Only the position is stored here; saveWindowSize stores the size.
        Rectangle bounds = this.getBounds();

        SettingsStore2.windowX().setValue(bounds.getX());
        SettingsStore2.windowY().setValue(bounds.getY());
    }

    public void saveWindowSize() {
        // The size is stored before the tab loop, so it is kept even when the loop returns early.
        Rectangle bounds = this.getBounds();

        SettingsStore2.windowHeight().setValue(bounds.getHeight());
        SettingsStore2.windowWidth().setValue(bounds.getWidth());

        // Only the default tab's divider is saved. If that tab's component is not a JSplitPane the
        // method returns, and a divider location of zero or less is not stored.
        for (ResultTablePanel rp : tabs) {
            if (rp.getSourceName().equals(Messages.getMessage(stringTable[21]))) {
                JComponent component = rp.getComponent();

                if (!(component instanceof JSplitPane)) {
                    return;
                }

                int location = ((JSplitPane) component).getDividerLocation();

                if (location > 0) {
                    SettingsStore2.dividerLocation().setValue(location);
                }

                break;
            }
        }
    }

    public TableCellRenderer getCellRenderer() {
        // 30 is the value passed to createCellRenderer by default.
        return createCellRenderer(30);
    }

    public TableCellRenderer createCellRenderer(int value_i) {
        // Every renderer made here centers its text horizontally.
        DefaultTableCellRenderer cellRenderer = new CenteredCellRenderer(this, value_i);

        cellRenderer.setHorizontalAlignment(JLabel.CENTER);

        return cellRenderer;
    }

    /**
     * Show an informative message to the user in a non-modal window
     *
     * @param parentFrame              - the parent window of the dialog
     * @param messageString_s          - a message to display to the user
     * @param messageDialogTitleString - the title of the message dialog
     */

    protected void showMessageDialog(JFrame parentFrame, String messageString_s, String messageDialogTitleString) {
        // The label is padded by 100 pixels on every side.
        final int pad_i = 100;
        final JLabel messageTextLabel = new JLabel(messageString_s);

        messageTextLabel.setBorder(BorderFactory.createEmptyBorder(pad_i, pad_i, pad_i, pad_i));

        // The dialog is not modal, so the caller goes on at once while it stays open.
        messageDialog = new JDialog(parentFrame, messageDialogTitleString, false);
        messageDialog.setContentPane(messageTextLabel);

        // place the dialog 200px below and to the right of this window
        Point p = getLocation();
        double x_f = p.getX();
        double y_f = p.getY();

        // Offset from this window's position, for example a window at (50, 40) puts the dialog at
        // (250, 240).
        messageDialog.setLocation((int) (x_f + 200.0), (int) (y_f + 200.0));
        messageDialog.pack();
        messageDialog.setVisible(true);
    }

    public void printCurrentView() {
        // The dialog is shown before the view type is checked, even for views that are not
        // printed.
        this.showMessageDialog(this, stringTable[70], stringTable[69]);

        // Only these view types are passed to a new ViewPrinter; any other type reaches only the
        // debug log.
        switch (currentView.getView().getViewType()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 9:
            case 10:
            case 11:
                new ViewPrinter(currentView.getView());
                return;

            default:
                break;
        }

        Logger2.debug(stringTable[71]);
    }

    AbstractAction createHelpAction() {
        // The icon path is the resource directory followed by a table entry.
        ImageIcon icon = new ImageIcon(UiHelper.getResourceDir() + stringTable[37]);

        return new HelpAction(this, Messages.getMessage(stringTable[38]), icon);
    }

    protected void promptForFile() {
        // invokeLater queues the chooser on the event dispatch thread and returns at once;
        // reloadDocument relies on this when it waits for pendingPath.
        SwingUtilities.invokeLater(new FileChooserTask(this));
    }

    public void refreshUiLater() {
        // The refresh task runs later on the event dispatch thread.
        SwingUtilities.invokeLater(new UiRefreshTask(this));
    }

    /**
     * starts a worker thread that loads the file
     */

    public void startLoading() {
        // Only checks the permit; no permit is acquired in this method.
        if (loadPermit.availablePermits() <= 0) {
            return;
        }

        // Per-file state is reset before the loader thread starts.
        this.rawLines = null;
        this.ribbonHidden = false;

        // warn the user when loading a large file

        if (new File(filePath).length() > 2048000L) {
            new Timer().schedule(new FileSizeWarningTask(this), 10L);
        }

        // loaded becomes true before the thread runs, not after the load ends.
        loaded = true;

        Thread t = new LoaderThread(this);

        // The loader runs at normal priority.
        t.setPriority(Thread.NORM_PRIORITY);
        t.start();
    }

    /**
     * reads the last line of a text file
     */
    public String readLastLine(BufferedReader file) {
        // Reads the reader to its end. An IOException is treated as the end of the input, so the
        // last line read before it is kept.
        String lastLine_s = null;

        // read all the lines
        while (true) {
            String currentLine;

            try {
                currentLine = file.readLine();
            } catch (IOException e) {
                currentLine = null;
            }

            if (currentLine == null) {
                break;
            } else {
                lastLine_s = currentLine;
            }
        }

        // The last line is trimmed, and a blank one gives null. A file ending in an empty line
        // therefore returns null rather than the line before it.
        if (lastLine_s != null) {
            lastLine_s = lastLine_s.trim();

            if (lastLine_s.isEmpty()) {
                lastLine_s = null;
            }
        }

        return lastLine_s;
    }

    /**
     * reopens the last file asynchronously
     */

    public boolean restoreLastSession() {
        // The table entry names the file that holds the last session path.
        boolean found_b = false;
        BufferedReader reader_idx = null;

        try {
            // A missing or unreadable file leaves the reader null and the result false.
            reader_idx = new BufferedReader(new FileReader(stringTable[92]));
        } catch (Exception e) {
        }

        String filePath_s = null;

        if (reader_idx != null) {
            try {
                filePath_s = readLastLine(reader_idx);
            } catch (Exception x) {
            }

            if (filePath_s != null) {
                found_b = true;
            }
        }

        // The thread starts in every case, even with a null reader or a null path.
        Thread t = new FileLoaderThread(this, reader_idx, filePath_s);

        t.setPriority(Thread.NORM_PRIORITY);
        t.start();

        return found_b;
    }

    /**
     * checks that the given file is supported
     *
     * @param path_s
     * @return the path to load, or null
     */

    String normalizePath(String path_s) {
        // A null path is returned unchanged.
        if (path_s != null) {
            String fn = path_s.toLowerCase();

            // When the property flag is 0 and the lower-cased name ends with the table's
            // extension, the header is read from the lower-cased path. The path it records
            // replaces the input only if it is valid and isDirectory2 is false.
            if (UiHelper.getPropertyFlag() == 0 && fn.endsWith(stringTable[35])) {
                PathRecord pr = new PathRecord();

                pr.loadHeader(fn);

                if (pr.isValid() && !pr.isDirectory2()) {
                    path_s = pr.getPath();
                }
            }

            // The filter sees the lower-cased path; a rejected path logs a level-20 warning and
            // becomes null.
            if (!formatChecker.accepts(path_s.toLowerCase())) {
                Logger2.warn(20, stringTable[36]);
                path_s = null;
            }
        }

        return path_s;
    }

    public static boolean isOpened(com.brabeza.Item recentItem_fos) {
        // Uses contains, so it follows the items' equals method.
        return recentFiles.contains(recentItem_fos);
    }

    public boolean openDocument(com.brabeza.Item recentItem_fos) {
        // An item that is already open is refused before the resolver is changed.
        if (recentFiles.contains(recentItem_fos)) {
            return false;
        }

        // The resolver keeps the item even when the file is not found below; only a blank path
        // clears it.
        fileResolver.setItem(recentItem_fos);

        String filePath_s = recentItem_fos.getPath();

        if (filePath_s != null && !filePath_s.trim().isEmpty()) {
            // Paths starting with one table entry get another entry put in front before the
            // existence check.
            if (filePath_s.startsWith(stringTable[64])) {
                filePath_s = stringTable[65] + filePath_s;
            }

            File file = new File(filePath_s);

            // A missing file is looked for in this order: the current file's directory, the
            // original file's directory, an upward search, and the parent of the original
            // directory.
            if (!file.exists()) {
                String originalPath_s = file.getPath();
                String fname = file.getName();

                // When no file is open this gives null, and the whole search is skipped.
                filePath_s = siblingPathInCurrentDir(fname);

                if (filePath_s != null) {
                    File found = new File(filePath_s);

                    if (!found.exists()) {
                        filePath_s = siblingPathInBackup(fname);

                        if (filePath_s != null) {
                            found = new File(filePath_s);
                        }
                    }

                    if (!found.exists()) {

                        // search upwards from the directory of the candidate

                        found = resolveFile(found.getParent(), originalPath_s);

                        if (found != null) {
                            filePath_s = found.getPath();
                        }
                    }

                    if (found == null || !found.exists()) {
                        filePath_s = parentSiblingPath(fname);

                        if (filePath_s != null) {
                            found = new File(filePath_s);
                        }
                    }

                    // When every candidate is missing, DelayedTask is scheduled after 100 ms and
                    // the item is not opened.
                    if (!found.exists()) {
                        timer.schedule(new DelayedTask(this), 100L);
                        return false;
                    }
                }
            }

            // The found path becomes filePath, so addRecentFile reloads with the overlay item
            // against it.
            filePath = filePath_s;

            addRecentFile();

            return true;
        }

        fileResolver.clear();
        return false;
    }

    /**
     * If the path has no parent, the StringBuffer constructor throws and the catch returns null.
     */
    private File resolveFile(String basePath, String filePath) {
        File fl;

        try {

            // make sure we start the search in a directory

            File initialFile = new File(basePath);

            // A file given as the base is replaced by its parent directory, so candidates are
            // built below a directory.
            if (initialFile.isFile()) {
                basePath = initialFile.getParent();
            }

            // The original path is returned as is if it already exists.
            fl = new File(filePath);

            if (fl.exists()) {
                return fl;
            }

            StringBuffer parentDir_sb = new StringBuffer(fl.getParent());
            StringBuffer fn_sb = new StringBuffer(fl.getName());

            fl = searchParentDirs(basePath, parentDir_sb, fn_sb);

        } catch (Exception e) {
            fl = null;
        }

        return fl;
    }

    /**
     * moves one parent directory from the path onto the relative file name and
     * checks whether it exists below the base path; recurses until the root is
     * reached.
     */

    private File searchParentDirs(String basePath, StringBuffer parentDir_sb, StringBuffer fn_sb) {
        // Each call moves one more directory from the parent onto the relative name and tests it
        // below the base. With base /b and path /x/y/z.dat, the first call tests /b/y/z.dat and
        // the second /b/x/y/z.dat. At the root getParentFile returns null, the next getPath
        // throws, and the catch returns null.
        File fl;

        try {
            fl = new File(parentDir_sb.toString());

            String fn_s = fl.getName() + File.separator + fn_sb.toString();

            fn_sb.replace(0, fn_sb.length(), fn_s);

            // at the root the parent is null and the search ends

            fl = fl.getParentFile();
            parentDir_sb.replace(0, parentDir_sb.length(), fl.getPath());

            fl = new File(basePath + File.separator + fn_sb.toString());

            if (fl.exists()) {
                return fl;
            }

            return searchParentDirs(basePath, parentDir_sb, fn_sb);

        } catch (Exception e) {
            fl = null;
        }

        return fl;
    }

    /**
     * Does nothing without a resolver item.
     */
    protected void addRecentFile() {
        if (fileResolver.hasItem()) {
            // The item is listed before the reload, and the history is saved before it and
            // refreshed after it.
            recentFiles.add(fileResolver.getItem());

            ImportHistory.getInstance().save();

            // The resolver still holds the item, so reloadDocument takes its overlay branch.
            reloadDocument();

            ImportHistory.getInstance().refresh();
        }
    }

    /**
     * builds a path in the directory of the current file
     */

    protected String siblingPathInCurrentDir(String newName) {
        // With filePath /d/a.mpp and the name b.dat this returns /d/b.dat; without an open file it
        // returns null.
        if (filePath == null) {
            return null;
        }

        // A separator is put in front of a name that lacks one, so the join never runs two names
        // together.
        if (!newName.startsWith(File.separator)) {
            newName = File.separator + newName;
        }

        File f = new File(filePath);

        return f.getParent() + newName;
    }

    /**
     * builds a path in the directory of the original file
     */

    protected String siblingPathInBackup(String newName) {
        // Same join as siblingPathInCurrentDir, but based on originalPath.
        if (originalPath == null) {
            return null;
        }

        if (!newName.startsWith(File.separator)) {
            newName = File.separator + newName;
        }

        File f = new File(originalPath);

        return f.getParent() + newName;
    }

    /**
     * builds a path in the parent directory of the original file's directory
     */

    protected String parentSiblingPath(String newName) {
        // With originalPath /d/e/a.mpp and the name b.dat this returns /d/b.dat.
        if (originalPath == null) {
            return null;
        }

        if (!newName.startsWith(File.separator)) {
            newName = File.separator + newName;
        }

        File f_0 = new File(originalPath);

        // traverse up one directory

        File f_1 = new File(f_0.getParent());

        return f_1.getParent() + newName;
    }

    /**
     * Used for a temporary or chosen file. The file is opened onto the current document, and the
     * tabs are then rebuilt by finishLoad.
     */
    protected void loadFile(String path_s) throws com.brabeza.SaveException {
        document.open(null, path_s);
        finishLoad();
    }

    /**
     * loads the document at filePath, or the shadow file selected in the
     * resolver
     */

    public void reloadDocument() {
        // The busy cursor starts and back/forward navigation is disabled before any loading;
        // modified is cleared so updateTitleAndState re-enables the components.
        beginBusy();
        setNavigationEnabled(false);
        modified = false;

        try {
            if (null == filePath) {
                return;
            }

            // Overlay branch: the item is opened onto the current document, and a non-null result
            // is registered by applyDocument. No finishLoad follows, so the tabs are not rebuilt.
            if (fileResolver.hasItem()) {
                com.brabeza.Data newDocument = document.open(fileResolver.getItem(), filePath);

                if (newDocument != null) {
                    applyDocument(newDocument);
                }

                return;
            }

            // A full load drops all overlays and replaces the document with a new Data.
            recentFiles.clear();

            document = new com.brabeza.Data();
            document.load(filePath, ribbonMode);

            // originalPath is recorded only after load has returned normally.
            originalPath = filePath.trim();

            // Without a temporary file, or when the user gives any answer other than Yes,
            // including closing the dialog, the freshly loaded document is shown by finishLoad.
            if (!document.hasTempFile() || JOptionPane.showOptionDialog(instance, Messages.getMessage(stringTable[13]), Messages.getMessage(stringTable[16]),
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null) != JOptionPane.YES_OPTION) {
                finishLoad();
                return;
            }

            // An existing temporary file is opened onto the document. A missing one makes the user
            // choose a file.
            String loadedTemp_s = document.getTempFilePath();

            if (loadedTemp_s != null) {
                if (new File(loadedTemp_s).exists()) {
                    loadFile(loadedTemp_s);
                    return;
                }

                // ask the user for the file and wait for the answer

                pendingPath = null;

                promptForFile();

                // Polls every 100 ms until pendingPath is set. This must run off the event
                // dispatch thread, because there the queued prompt could never run and the loop
                // would not end.
                while (pendingPath == null) {
                    Thread.sleep(100L);
                }

                // An empty answer means no file was chosen; pendingPath is cleared and the loaded
                // document is shown as is.
                if (pendingPath.length() > 0) {
                    loadFile(pendingPath);
                    return;
                }

                pendingPath = null;
            }
            finishLoad();
        } catch (com.brabeza.SaveException e) {
            e.printStackTrace();
            String message_s = e.getMessage();
            String error_s;

            if (null != message_s) {
                if (message_s.indexOf(stringTable[14]) > -1) {
                    Logger2.error(20, Messages.getMessage(stringTable[10]));
                    handleLoadFailure();
                    return;
                }

                if (message_s.indexOf(stringTable[1]) > -1) {
                    error_s = Messages.getMessage(stringTable[15]);
                } else if (message_s.indexOf(stringTable[12]) > -1 || message_s.indexOf(stringTable[7]) > -1) {
                    error_s = Messages.getMessage(stringTable[18]);
                } else if (message_s.indexOf(stringTable[9]) > -1) {
                    error_s = Messages.getMessage(stringTable[5]);
                } else if (message_s.indexOf(stringTable[4]) > -1) {
                    error_s = Messages.getMessage(stringTable[2]);
                } else {
                    error_s = Messages.getMessage(stringTable[3]);
                }
            } else {
                error_s = Messages.getMessage(stringTable[3]);
            }

            Logger2.error(30, error_s);
            handleLoadFailure();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();

            Logger2.debug(stringTable[6]);
            Logger2.error(Messages.getMessage(stringTable[6]) + stringTable[8] + e.getMessage());

            handleLoadFailure();
        } catch (Exception e) {
            // Any other exception is logged with its toString and handled the same way.
            e.printStackTrace();
            Logger2.debug(stringTable[17]);
            Logger2.error(Messages.getMessage(stringTable[17]) + stringTable[11] + e.toString());

            handleLoadFailure();
        }
    }

    protected void finishLoad() {
        // Every timing entry below is measured from this one start time, so the logged times add
        // up over the steps.
        long then = System.currentTimeMillis();

        // The listeners see the document before the tabs are rebuilt.
        for (ConfigListener listener : listeners) {
            listener.documentLoaded(document);
        }

        Logger2.timing(then, stringTable[84]);

        try {
            Logger2.timing(then, stringTable[80]);
            // The old panels are dropped here; the panels rebuilt below replace them in tabs.
            tabs.clear();

            // recreate the tables of the document

            LinkedList environments = document.getEnvironments();

            // When the document has no environments, a default tab's environment is added to the
            // list, and the temporary panel is removed so the loop builds it afresh.
            if (null == environments || environments.size() == 0) {
                addDefaultTab();
                environments.add(tabs.removeFirst().getEnvironment());
            }

            // Each environment gets a new panel that is collapsed, listed and filled from the
            // document, in list order.
            for (Object element : environments) {
                com.brabeza.Environment w_exs = (com.brabeza.Environment) element;

                ResultTablePanel rp = new ResultTablePanel(w_exs);

                rp.getModel().collapseAll();
                tabs.add(rp);

                rp.loadResults(document);
            }

            Logger2.timing(then, stringTable[77]);

            // The second and third tabs are added when no tab has their name. Ribbon frames add
            // them even when one exists, so two tabs can share a name there.
            if (!hasTab(Messages.getMessage(stringTable[22]))) {
                addSecondTab();
            } else if (isRibbon()) {
                addSecondTab();
            }

            if (!hasTab(Messages.getMessage(stringTable[0]))) {
                addThirdTab();
            } else if (isRibbon()) {
                addThirdTab();
            }

            Logger2.timing(then, stringTable[75]);

            // The view list is rebuilt after the tabs, so the new panels are the ones refreshed;
            // each refresh is timed separately.
            refreshViewsList();
            selection = new com.brabeza.Selection();

            // notify the other views

            for (Refreshable listener : viewListeners) {
                long now = System.currentTimeMillis();
                listener.refresh(document);
                // The timing entry is built from two table entries around the listener's class
                // name.
                Logger2.timing(now, stringTable[78] + listener.getClass().getName() + stringTable[79]);
            }

            Logger2.timing(then, stringTable[81]);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();

            Logger2.debug(stringTable[6]);
            Logger2.message(Messages.getMessage(stringTable[6]) + stringTable[83] + e.getMessage());

            handleLoadFailure();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            String message_s = e.getMessage();

            // The message only selects which debug entry is written; the user sees the same error
            // either way.
            if (null != message_s && message_s.indexOf(stringTable[82]) > -1) {
                Logger2.debug(message_s);
            } else if (null != message_s && message_s.equals(Messages.getMessage(stringTable[85]))) {
                Logger2.debug(stringTable[10]);
            } else {
                Logger2.debug(stringTable[76]);
            }

            Logger2.error(Messages.getMessage(stringTable[76]) + stringTable[83] + e.getMessage());

            handleLoadFailure();
            return;
        }

        // look for the tab that is shown first

        String selectedTabName_s = Messages.getMessage(stringTable[21]);

        ResultTablePanel rp = null;
        int tabIndex_i = 0;

        while (tabIndex_i < tabs.size() && rp == null) {
            ResultTablePanel candidate = tabs.get(tabIndex_i);

            if (candidate.getEnvironment().getName().equals(selectedTabName_s)) {
                rp = candidate;
            } else {
                tabIndex_i++;
            }
        }

        // The buttons are rebuilt for the document before the history is cleared, so no step from
        // the previous document remains.
        rebuildButtons(true);

        FeatureFlags.clear();

        // build the filter of the tab to show

        SearchFilter reference;

        // If the query contains the table's marker and the environment has a predefined selection,
        // the filter uses that list; otherwise it uses the query.
        if (rp != null) {
            com.brabeza.Environment w_exs = rp.getEnvironment();
            String searchPhrase_s = w_exs.getName();

            if (w_exs.getQuery().contains(stringTable[73])) {
                LinkedList predefinedSelection = w_exs.getSelectionList();

                if (predefinedSelection.size() > 0) {
                    reference = new SearchFilter(searchPhrase_s, predefinedSelection);
                } else {
                    reference = new SearchFilter(searchPhrase_s, w_exs.getQuery());
                }
            } else {
                reference = new SearchFilter(searchPhrase_s, w_exs.getQuery());
            }
        } else {
            // Without a matching tab the first tab's name and query are used.
            String name_s = tabs.get(0).getEnvironment().getName();

            reference = new SearchFilter(name_s, tabs.get(0).getEnvironment().getQuery());
        }

        // remember which opened files the current tab contains

        ArrayList<com.brabeza.Item> wb_i = new ArrayList<>();

        if (currentView.getView() instanceof ResultTablePanel) {
            ResultTablePanel gui_tab = (ResultTablePanel) currentView.getView();

            wb_i.clear();

            for (com.brabeza.Item item_fos : recentFiles) {
                if (gui_tab.getModel().isTaskVisible(item_fos)) {
                    wb_i.add(item_fos);
                }
            }
        }

        // showView(0) picks the tab whose source name equals the filter's name.
        showView(0, reference);

        // Assumes that view 0 left a result table current.
        ResultTablePanel gui_tabs = (ResultTablePanel) currentView.getView();

        // An active filter is applied again to the new table through its search bar.
        if (reference != null && reference.isActive()) {
            gui_tabs.applySearch(true, gui_tabs.getSearchBar());
        }

        // select the remembered files in the new tab
        for (com.brabeza.Item wb1 : wb_i) {
            // Collapses the row of each remembered item in the new tab by its key.
            gui_tabs.getModel().setExpanded(wb1.getKey(), false);
        }

        updateTitleAndState();

        // The forced end resets the busy count that reloadDocument's beginBusy raised.
        endBusyState(true);

        Logger2.timing(then, stringTable[74]);
    }

    protected void applyDocument(com.brabeza.Data newDocument) {
        // The resolver's item and the new document's shadow data and import info go into the
        // import history.
        com.brabeza.Item recentFile_fos = fileResolver.getItem();

        ImportHistory.getInstance().add(recentFile_fos, newDocument.getShadowData());
        ImportHistory.getInstance().addInfo(newDocument.getImportInfo());

        // The item is listed only once, even when addRecentFile has already added it.
        if (recentFile_fos != null && !recentFiles.contains(recentFile_fos)) {
            recentFiles.add(recentFile_fos);
        }

        modified = true;

        // Clearing the resolver makes the next reloadDocument a full load again.
        fileResolver.clear();

        // Only a table view reloads its cells; other views are left as they are.
        if (currentView.getView() instanceof ResultTablePanel) {
            ((ResultTablePanel) currentView.getView()).reloadCells();
        }
    }

    protected void handleLoadFailure() {
        // Logs at FINE, forces the busy state off and clears filePath, so a later reloadDocument
        // returns at once until a new path is set.
        Logger2.log(stringTable[63], Level.FINE);
        endBusyState(true);

        filePath = null;

        System.gc();
    }

    /**
     * Set the caption of the main window and enable the components
     */

    protected void updateTitleAndState() {
        Logger2.log(stringTable[91], Level.FINE);

        try {
            // The title is the text after the last occurrence of the table's system property
            // value. When it does not occur, lastIndexOf gives -1, the start becomes 0, and the
            // whole path is used.
            int titleStartIndex_i = filePath.lastIndexOf(System.getProperty(stringTable[89])) + 1;

            documentTitle = filePath.substring(titleStartIndex_i);

            // Saved versions get a space and a message appended to the title.
            String saved_s = document.isSavedVersion() ? " " + Messages.getMessage(stringTable[90]) : "";

            this.setTitle(stringTable[88] + documentTitle + saved_s);

            if (isRibbon()) {
                ((JFrameRibbonTest) this).showMessage(documentTitle + saved_s);
            }

            // Only the first call after a reload enables the components disabled before loading;
            // setting modified makes later calls skip this.
            if (!modified) {
                for (Component component : disabledComponents) {
                    component.setEnabled(true);
                }

                modified = true;

                disabledComponents.clear();

                try {
                    if (isRibbon()) {
                        // updatingRibbon is true only while the ribbon content updates, so
                        // isUpdatingRibbon can report that moment.
                        this.updatingRibbon = true;

                        ((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).update();

                        this.updatingRibbon = false;

                        // The history is trimmed, and only its current step is kept, pushed back
                        // after the clear.
                        FeatureFlags.trim();
                        ViewState ws_srs = FeatureFlags.current();
                        FeatureFlags.clear();

                        if (ws_srs != null) {
                            FeatureFlags.push(ws_srs);
                        }

                        JFrameRibbonTest.updateToolbarState();

                        menuBuilder.backAction.setEnabled(FeatureFlags.canGoBack());
                        menuBuilder.forwardAction.setEnabled(FeatureFlags.canGoForward());
                    }
                } catch (Exception e) {
                }
            }

            // Export is enabled only when the document can be exported, in the menu and on the
            // ribbon save button.
            menuBuilder.exportItem.setEnabled(document.canExport());

            if (isRibbon()) {
                JFrameRibbonTest ribbonFrame = (JFrameRibbonTest) this;
                JFrameRibbonTest.ribbonBar.fileMenu.saveButton.setEnabled(document.canExport());
            }

            // add to the recent file history

            if (recentFiles.isEmpty()) {
                RecentFileList.add(filePath);
                SettingsStore2.recentFiles().add(filePath);
            }

            // Both menus are rebuilt after the recent list changes.
            menuBuilder.refreshFileMenu();
            menuBuilder.refreshViewMenu();

            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(Messages.getMessage(stringTable[76]) + stringTable[87] + e.getMessage());

            System.gc();
        }

        Logger2.log(stringTable[86], Level.FINE);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public static boolean isSessionLocked() {
        return sessionLocked;
    }

    public void showProgressLater(int size) {
        SwingUtilities.invokeLater(new ProgressTask(this, size));
    }

    protected void endBusyAndHideProgress() {
        endBusyState(true);
        ProgressIndicator.dismiss();
    }

    /**
     * show the wait cursor; calls are counted and ended by endBusy()
     */

    public static void beginBusy() {
        // A negative count is reset to zero with a warning and the wait cursor shown; the count is
        // not raised on that call.
        if (busyCount < 0) {
            Logger2.log(Messages.getMessage(stringTable[93]), Level.WARNING);

            busyCount = 0;
            instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            return;
        }

        // Only the first caller changes the cursor. Two calls raise the count to 2, the first
        // endBusy lowers it to 1 with the wait cursor kept, and the second restores the default
        // cursor at 0.
        if (busyCount++ == 0) {
            instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    public static void endBusy() {
        // A non-forced end removes a single busy level.
        endBusyState(false);
    }

    /** Counters the 067 views step while a debugging switch is set; they only count. */
    public static int counter = 0;
    public static int toggleCount = 0;

    /** Shows the wait cursor while a view is rebuilt (the 067 views' name of {@link #beginBusy}). */
    public static void beginUpdate() {
        beginBusy();
    }

    /** Ends the wait cursor of {@link #beginUpdate}. */
    public static void endUpdate() {
        endBusy();
    }

    /** Keeps the window's place and size before the program ends (the 067 window closer's call). */
    public static void shutdown() {
        // The window's position and size are stored in the settings only when a window exists;
        // saveWindowSize also stores the default tab's divider.
        if (null != instance) {
            instance.saveWindowPosition();
            instance.saveWindowSize();
        }
    }

    /** Asks for a file to open, as the window does when it starts without one (067's RefreshTask). */
    public void refresh(int mode) {
        promptForFile();
    }

    public static void showHandCursor() {
        // Set directly on the frame; the next end of the busy state puts the default cursor back.
        instance.setCursor(handCursor);
    }

    /**
     * ends one busy state, or all of them if force is set
     *
     * @param force
     */

    public static void endBusyState(boolean force) {
        // A non-forced end at zero logs a warning and resets the cursor and the count.
        if (busyCount <= 0 && !force) {
            Logger2.log(Messages.getMessage(stringTable[39]), Level.WARNING);

            instance.setCursor(defaultCursor);
            busyCount = 0;
            return;
        }

        // A forced end always clears the count; otherwise the count is lowered, and only reaching
        // zero restores the cursor.
        if (force || --busyCount == 0) {
            instance.setCursor(defaultCursor);
            busyCount = 0;
        }
    }

    protected void addDefaultTab() {
        // The default and third tabs pass true, true to Environment; the second tab passes false,
        // false.
        com.brabeza.Environment w = new com.brabeza.Environment(Messages.getMessage(stringTable[21]), true, true);

        tabs.add(new ResultTablePanel(w));
    }

    protected void addSecondTab() {
        com.brabeza.Environment w = new com.brabeza.Environment(Messages.getMessage(stringTable[22]), false, false);

        secondTab = new ResultTablePanel(w);
        tabs.add(secondTab);
    }

    protected void addThirdTab() {
        com.brabeza.Environment w = new com.brabeza.Environment(Messages.getMessage(stringTable[0]), true, true);

        thirdTab = new ResultTablePanel(w);
        tabs.add(thirdTab);
    }

    /**
     * test to see if a tab with this name exists
     *
     * @param captionName_s
     * @return
     */

    protected boolean hasTab(String captionName_s) {
        // Compares source names exactly, in tab order.
        for (ResultTablePanel rp : tabs) {
            if (rp.getSourceName().equals(captionName_s)) {
                return true;
            }
        }

        return false;
    }

    /**
     * shows the task details panel below the current view
     *
     * @param task
     */

    protected static void showInfoPanel(TaskInfo task) {
        // The hide-detail action and the ribbon tooltip button are enabled before the panel is
        // loaded.
        menuBuilder.hideDetailAction.setEnabled(true);

        if (isRibbon()) {
            RibbonState ribbonPanel = (RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent;
            ribbonPanel.tooltipButton.setEnabled(true);
        }

        try {
            // A load failure is logged and the panel is still shown.
            TaskDetailsPanel.loadSchedule(task);
        } catch (Exception x) {
            Logger2.error(x.getMessage());
        }

        // Registering the panel lets notifyHistory pass it selection changes; showViewState drops
        // it on the next switch.
        addHistory((SelectionListener) infoPanel);

        // The divider goes 200 scaled pixels above the bottom, so a height of 800 at scale 1 puts
        // it at 600.
        splitPane.setDividerLocation(splitPane.getSize().height - (int) (200.0F * UiHelper.getScale()));
        splitPane.setBottomComponent(infoPanel);
        splitPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        splitPane.setResizeWeight(1.0d);
        splitPane.validate();
    }

    /**
     * shows the list of the assignments of the parts of the item
     *
     * @param item
     */

    protected static void showSelectedItems(com.brabeza.Item item) {
        // Assignment ids are collected without duplicates, in order of first appearance.
        Vector<Integer> assignmentIds_ = new Vector<>();

        LinkedList parts = com.brabeza.Part.of(item, item.getParts());

        // An item without parts shows nothing and leaves the bottom panel as it is.
        if (null != parts && parts.size() != 0) {
            Iterator i = parts.iterator();

            while (i.hasNext()) {
                Integer id = ((com.brabeza.Part) i.next()).getAssignment().getId();

                if (!assignmentIds_.contains(id)) {
                    assignmentIds_.add(id);
                }
            }

            showListView(assignmentIds_);
        }
    }

    protected static void showAssignment(com.brabeza.Assignment assignment2) {
        // A null assignment leaves the bottom panel unchanged.
        if (null != assignment2) {
            Vector resourceIds_ = new Vector<>();
            resourceIds_.add(assignment2.getId());
            showListView(resourceIds_);
        }
    }

    /**
     * shows the list view below the current view
     *
     * @param resourceIds_
     */

    protected static void showListView(Vector resourceIds_) {
        // The ribbon tooltip button and the hide-detail action are enabled before the rows are
        // set.
        if (isRibbon()) {
            RibbonState ribbonPanel = (RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent;
            ribbonPanel.tooltipButton.setEnabled(true);
        }

        menuBuilder.hideDetailAction.setEnabled(true);

        listView.setRows(resourceIds_);

        // A resize weight of 0.66 gives the top view two thirds of any extra height.
        splitPane.setBottomComponent(listView.getComponent());
        splitPane.setResizeWeight(0.66d);
        splitPane.validate();
    }

    /**
     * shows the timeline details panel below the current view
     *
     * @param timeframe_
     */

    protected static void showDetailsPanel(DateValue timeframe_) {
        // The ribbon tooltip button and the hide-detail action are enabled before the panel is
        // loaded.
        if (isRibbon()) {
            RibbonState ribbonPanel = (RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent;
            ribbonPanel.tooltipButton.setEnabled(true);
        }

        menuBuilder.hideDetailAction.setEnabled(true);

        try {
            // A load failure is logged and the panel is still shown.
            DateDetailPanel.load(timeframe_);
        } catch (Exception x) {
            Logger2.error(x.getMessage());
        }

        splitPane.setBottomComponent(detailsPanel);
        splitPane.setResizeWeight(1.0d);
        // The divider leaves room for the panel's preferred height plus 50 pixels: a height of 800
        // with a 250-pixel panel puts it at 500.
        splitPane.setDividerLocation(splitPane.getSize().height - detailsPanel.getPreferredSize().height - 50);
        splitPane.validate();
    }

    /**
     * the compact flag, inverted while the alt key is down
     */

    public static boolean shouldToggle(MouseEvent e) {
        // Holding Alt inverts the flag, so compact mode with Alt down gives false.
        return e.isAltDown() ? !menuBuilder.compactMode : menuBuilder.compactMode;
    }

    public static boolean isCompact() {
        return menuBuilder.compactMode;
    }

    /**
     * hides the bottom component if present
     */

    public static void hideBottomPanel() {
        // The hide-detail action and the ribbon tooltip button are disabled only when a bottom
        // component was present.
        if (hasBottomComponent()) {
            splitPane.setBottomComponent(null);
            menuBuilder.hideDetailAction.setEnabled(false);

            if (isRibbon()) {
                RibbonState ribbonPanel = (RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent;
                ribbonPanel.tooltipButton.setEnabled(false);
            }
        }
    }

    public static boolean hasBottomComponent() {
        return null != splitPane.getBottomComponent();
    }

    public static ResultTablePanel getFirstTab() {
        // Reads index 0 directly, so tabs must not be empty.
        return tabs.get(0);
    }

    public static ResultTablePanel getCurrentTab() {
        // Views that are not tables fall back to the first tab.
        return currentView.getView() instanceof ResultTablePanel ? (ResultTablePanel) currentView.getView() : tabs.get(0);
    }

    /**
     * the level of the current tab if the setting is on, otherwise 1
     */

    public static int getCurrentLevel() {
        // The result is 1 unless keepLevel is set and the current tab has an environment.
        int level_i = 1;

        if (SettingsStore2.keepLevel().getValue()) {
            ResultTablePanel p = getCurrentTab();

            if (p != null) {
                com.brabeza.Environment w = p.getEnvironment();

                if (w != null) {
                    level_i = w.getLevel();
                }
            }
        }

        return level_i;
    }

    public static com.brabeza.Selection getSelection() {
        return selection;
    }

    public static String getFilePath() {
        return filePath;
    }

    public static void openPath(String filePath_s) {
        // The overlays are cleared and the path set, but nothing is loaded; open also calls
        // startLoading.
        recentFiles.clear();
        filePath = filePath_s;
    }

    public static void deselectCurrentTab() {
        // Only while the keepLevel setting is off is the current table's own keep-level turned
        // off.
        if (currentView.getView() != null && currentView.getView() instanceof ResultTablePanel && !SettingsStore2.keepLevel().getValue()) {
            ((ResultTablePanel) currentView.getView()).setKeepLevel(false);
        }
    }

    public static String getUserName() {
        return userName;
    }

    /**
     * runs without the GUI: loads the file and exports it to the folder
     * given after the option
     *
     * @param args
     * @return 0 on success, 1 on a load error, 2 if the file cannot be exported
     */

    protected static int runCommandLine(String[] args) {
        // The table's option makes the next argument the output folder, and every other argument
        // becomes the input, so a later input replaces an earlier one. With "a opt out b" the
        // input is b and the output is out.
        String inputFile = null;
        String outputFolder = null;
        boolean isNextWd = false;

        for (String s : args) {
            if (null != s) {
                if (isNextWd) {
                    outputFolder = s;
                    isNextWd = false;
                } else if (s.equals(stringTable[58])) {
                    isNextWd = true;
                } else {
                    inputFile = s;
                }
            }
        }

        com.brabeza.Data lf = new com.brabeza.Data();

        try {
            // A missing input or output folder returns 1 without loading.
            if (null != inputFile && null != outputFolder) {
                lf.load(inputFile, ribbonMode);

                // A loaded document that cannot be exported returns 2.
                if (!lf.canExport()) {
                    System.err.println(stringTable[59]);
                    return 2;
                }

                lf.export(outputFolder);
            } else {
                return 1;
            }
        } catch (com.brabeza.SaveException | com.brabeza.ProjectException e) {
            System.err.println(stringTable[57] + e.getMessage());
            return 1;
        }

        // Success prints the output folder between two table entries and returns 0.
        System.out.println(stringTable[61] + outputFolder + stringTable[60]);

        return 0;
    }

    protected static void setSystemLookAndFeel() {
        try {
            // The look and feel in use is stored only when installing the system one succeeds; a
            // failure only logs.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

            lookAndFeel = UIManager.getLookAndFeel();
        } catch (Exception x) {
            Logger2.error(stringTable[72]);
        }
    }

    public static void addHistory(SelectionListener w) {
        // A listener is added at most once.
        if (!navigationHistory.contains(w)) {
            navigationHistory.add(w);
        }
    }

    protected static void clearHistory() {
        navigationHistory.clear();
    }

    /**
     * notify all the registered views that the selection has changed
     */

    public static void notifyHistory(SelectionModel selectionModel) {
        // Indexes the Vector on every pass and reads its size anew, so each listener receives the
        // same selection model in the order it was added.
        if (null != navigationHistory) {
            for (int i = 0; i < navigationHistory.size(); i++) {
                navigationHistory.elementAt(i).selectionChanged(selectionModel);
            }
        }
    }

    public String getDocumentTitle() {
        return documentTitle;
    }

    /**
     * collects the views that are refreshed after a document is loaded
     */

    protected void refreshViewsList() {
        // The list is reused after its first creation. The tabs come first, then the helper and
        // the views, and a new ShadowDataRefresher is made on every call.
        if (viewListeners != null) {
            viewListeners.clear();
        } else {
            viewListeners = new LinkedList<>();
        }

        viewListeners.addAll(tabs);
        viewListeners.add(mainHelper);
        viewListeners.add(gridView);
        viewListeners.add(tableView);
        viewListeners.add(listView);
        viewListeners.add(mapView);
        viewListeners.add(summaryView);
        viewListeners.add(chartView);
        viewListeners.add(new ShadowDataRefresher(ShadowDataFileManager.getInstance()));
        viewListeners.add(reportView);
    }

    void addDisabledComponent(Component component) {
        // Ignores a component that is already listed.
        if (!disabledComponents.contains(component)) {
            disabledComponents.add(component);
        }
    }

    /** Adds a component to the ones that stay disabled until a document is loaded. */
    void enableComponent(Component component) {
        if (!disabledComponents.contains(component)) {
            disabledComponents.add(component);
        }
    }

    /** The current step changed in place (another task in the detail pane): it replaces the step. */
    public static void updateActions(ViewState ws) {
        // The current history step is replaced and currentView updated without any change on
        // screen.
        FeatureFlags.replaceCurrent(ws);
        currentView = ws;
    }

    /** Shows the step before the current one of the navigation history. */
    public static void goBack() {
        // A null result from FeatureFlags.back leaves the view as it is.
        ViewState ws = FeatureFlags.back();
        if (ws != null) {
            showViewState(ws);
        }
    }

    /** Shows the step after the current one of the navigation history. */
    public static void goForward() {
        // A null result from FeatureFlags.forward leaves the view as it is.
        ViewState ws = FeatureFlags.forward();
        if (ws != null) {
            showViewState(ws);
        }
    }

    /** Shows the view of the given type (the other files' name for {@link #showView}). */
    public static void switchView(int view_i, Object object) {
        showView(view_i, object);
    }

    /** Shows the view of the given type (the 067 commands' name for {@link #showView}). */
    public static void runCommand(int view_i, Object object) {
        showView(view_i, object);
    }

    /**
     * Shows the table of the given name with its filter (the 067 view bar's command; its entry
     * names the table twice): view 0 with a {@link SearchFilter}.
     */
    public static void openFile(int view_i, SearchFilter entry) {
        showView(view_i, entry);
    }

    /** The recently opened files, as the 067 recent-file command keeps them. */
    static final SettingsStore2.RecentFiles recentItems = SettingsStore2.recentFiles();

    /** Leaves the table shown before another file is opened (the 067 recent-file command). */
    public static void closeCurrent() {
        // Only a table view with keepLevel off is affected.
        if (null != currentView) {
            deselectCurrentTab();
        }
    }

    /** Opens the file at the path, as the recent-file items of the menu do. */
    public static void open(String path) {
        // The instance must exist, because startLoading is called on it.
        openPath(path);
        instance.startLoading();
    }

    public static ArrayList<Component> getDisabledComponents() {
        return disabledComponents;
    }

    public static boolean isModified() {
        return modified;
    }

    public static ActionHost getMenuBuilder() {
        return menuBuilder;
    }

    public static LookAndFeel getLookAndFeel() {
        return lookAndFeel;
    }

    public static com.brabeza.Data getDocument() {
        return document;
    }

    public static void setRibbonMode(boolean ribbonMode_b) {
        ribbonMode = ribbonMode_b;
    }

    public void setNavigationEnabled(boolean z) {
        // Both navigation actions follow the same flag.
        menuBuilder.backAction.setEnabled(z);
        menuBuilder.forwardAction.setEnabled(z);
    }
}
