/*
 * Builds the main application window, loads project documents into it, and switches which view
 * fills it. The constructor creates the shared views, the layout controllers and a vertical split
 * pane: the active view goes on top and an optional detail panel below. Almost all state is static
 * and reached through instance, so static methods such as showView need a constructed
 * PrintContext. A load starts in openFile on a LoadThread; loadDocument reads the file, buildViews
 * rebuilds the controllers and notifies every FileLoadListener, and showView and finishLoad show
 * the result. View switches from showView, showPrevious and showNext end in activateView, which
 * resets the enabled controls and records the new ViewState in ViewHistory.
 */
package com.brabeza.spv;

import com.brabeza.steelj.SearchManager;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJView;
import com.brabeza.LoadException;
import com.brabeza.ProjectDocument;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.Task;
import com.brabeza.mfa.MacFileAssociation;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;
import com.brabeza.spv.uncefact.D09B.MSPDIReader;
import com.brabeza.spv.facelift.JPanelRibbon;
import com.brabeza.spv.gui.resourceusage.ResourceUsageGrid;
import com.brabeza.spv.gui.search.SearchResultsInfo;
import com.brabeza.spv.gui.taskdetail.TaskDetailViewInfo;
import com.brabeza.spv.io.FileLoadListener;
import com.brabeza.ui.ActionOwner;
import com.brabeza.ui.Controller2;
import com.brabeza.ui.EntryTableView;
import com.brabeza.ui.SavedPath;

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

/**
 * JFrameRibbonTest extends this frame for the ribbon interface. isRibbon tests the runtime class
 * of instance, so much of the code here branches on which frame class is running rather than on a
 * setting.
 */
public class PrintContext extends JFrame
{
    protected static JFileChooser fileChooser = null;
    protected static MacFileAssociation macFileAssociation = null;
    /**
     * Must be chosen before construction. It picks the file filter in the constructor and is
     * passed to every ProjectDocument.load here, including the one in convert.
     */
    protected static boolean alternateFormat = false;

    /**
     * Added to consumers by collectListeners, so it receives fileLoaded for each document together
     * with the views.
     */
    protected ParseListener parseListener = null;

	protected JButton layoutViewButton = null;
	/**
	 * Maps a layout name to its side-panel button. Only buildButtons(true) fills it, and showView
	 * case 0 reads it to highlight the button of the chosen layout.
	 */
	protected HashMap<String, JButton> layoutButtons = null;
	protected JButton secondLayoutButton = null;
	protected JButton outlineButton = null;
	protected JButton mainTableButton = null;
	protected JButton entryTableButton = null;
	protected JButton tableOwnerButton = null;
	protected JButton controllerButton = null;
	protected JButton reportButton = null;
	protected JButton contentButton = null;
	/**
	 * The highlighted button. selectButton restores its plain text before it marks the next one.
	 */
	protected JButton selectedButton = null;
	protected AbstractAction layoutViewAction = null;
	protected AbstractAction outlineAction = null;
	protected AbstractAction mainTableAction = null;
	protected AbstractAction secondLayoutAction = null;
	protected AbstractAction entryTableAction = null;
	protected AbstractAction tableOwnerAction = null;
	protected AbstractAction controllerAction = null;
	protected AbstractAction reportAction = null;
	protected AbstractAction contentAction = null;
    /**
     * The ViewState shown at the top of the split pane. The constructor sets it to the first
     * controller, and after that only activateView replaces it. getCurrentController,
     * leaveController and buildViews read it directly, so it has to be set before they run.
     */
    public static ViewState currentView = null;

    static JPanel mainPanel = null;
    /**
     * The vertical split holds the active view's component on top. The bottom slot holds the
     * detail: task detail, date range or resource rows. hasDetail and closeDetail test and clear
     * that bottom slot.
     */
    static JSplitPane splitPane = null;
    static JLabel emptyLabel = null;
    /**
     * Receives the active view's toolbars in updateComponentStates and loses them in
     * deactivateCurrentView. The two calls must stay paired, or toolbars from earlier views stay
     * in the panel.
     */
    static JPanel toolbarPanel = null;
	protected static ActionOwner actionOwner = null;
    /**
     * Holds one Controller2 per document layout, plus the hidden and aux controllers. Index 0 is
     * the fallback used by showView, getMainController and getCurrentController, so the main
     * layout is put there first.
     */
    static LinkedList<Controller2> controllers = null;
	/**
	 * Only addHiddenController and addAuxController set these two fields, each to the controller
	 * it has just appended.
	 */
	static Controller2 hiddenController = null;
	static Controller2 auxController = null;
	static OutlineView outlineView = null;
	static EntryTableView entryTableView = null;
	static TableOwner tableOwner = null;
	static Controller controller = null;
	static ContentPanel contentView = null;
	static DateRangePanel ganttView = null;
	static DetailPanel detailPanel = null;
	public static ReportView reportView = null;
	public static MainTable mainTable = null;
	static CompareView compareView = null;

    Point anchorPoint = null;
    /**
     * Set at the start of the constructor. isRibbon, the busy cursor methods and the static
     * accessors all go through it.
     */
    public static PrintContext instance = null;
	/**
	 * Each full load replaces this with a new ProjectDocument. A merge writes into the existing
	 * document instead.
	 */
	protected static ProjectDocument document = null;
    /**
     * The path for the next load. The constructor, merge and setFileName set it, and loadFailed
     * resets it to null.
     */
    protected static String fileName = null;
    /**
     * The trimmed path of the last full load. fileName moves to each merged file, but merge still
     * searches this file's folder and that folder's parent for subproject files.
     */
    protected static String originalFileName = null;
    /**
     * A handshake with the linked-file prompt. loadDocument sets it to null and then polls until a
     * path, or an empty string meaning no file, is stored here.
     */
    protected static String linkedFileName = null;
    public static PrintSettings printSettings = null;
    public static ViewHandler viewHandler = null;
    protected String shortFileName = null;
    protected boolean openStarted = false;
    /**
     * A shared timer for the deferred OpenFileTask runs scheduled by the constructor and by merge.
     */
    protected static Timer timer = new Timer();
    /**
     * The nesting depth for beginBusy and releaseBusy. The wait cursor shows while it is above 0.
     */
    protected static int busyCount = 0;
    /**
     * False while a load runs. finishLoad sets it true after the first load re-enables the
     * controls, and applyMerge sets it after a merge. activateView uses it to choose the toolbar
     * sync argument.
     */
    protected static boolean documentLoaded = false;
    protected static SearchManager compareResult = null;
    public static Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    public static Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    /**
     * Components disabled before a document is loaded or for the current view.
     * updateComponentStates and finishLoad re-enable them and empty the list, and
     * addDisabledComponent adds to it without duplicates.
     */
    protected static ArrayList<Component> disabledComponents = new ArrayList();
    /**
     * Every activateView empties this list. showDetail adds the detail panel again when a detail
     * opens.
     */
    protected static Vector<ViewListener> viewListeners = new Vector();
    protected static boolean initialized = true;
    protected static boolean batchMode = false;
    protected static String statusText = "";
    protected static LookAndFeel systemLookAndFeel = null;
    protected static Font defaultFont = null;
    protected FileTypeFilter fileFilter;
    /**
     * Each preprocessor prepares the document, in list order, at the start of buildViews. The
     * constructor adds a Messages instance.
     */
    protected LinkedList<DocumentPreprocessor> preprocessors = new LinkedList();
    /**
     * collectListeners rebuilds this list on every buildViews. It holds all controllers, then the
     * fixed views, and each one receives fileLoaded with the new document.
     */
    protected LinkedList<FileLoadListener> consumers;
    /**
     * Subproject links already merged into the current document. A full load and setFileName clear
     * it. merge checks it so that the same link is never merged twice.
     */
    protected static ArrayList<SteelJTask> mergedLinks = new ArrayList();
    /**
     * Holds the link being merged. merge sets it, loadDocument checks it to choose the merge path,
     * and applyMerge or an empty subproject path clears it.
     */
    protected MergeHelper mergeHelper = new MergeHelper(this);
    protected static boolean verbose = false;
    protected static Box buttonBox = Box.createVerticalBox();
    protected static JScrollPane buttonScrollPane = null;
    JMenuBar menuBar = null;
    /**
     * A single permit. openFile returns at once when no permit is free, so whoever holds the
     * permit blocks any new open.
     */
    protected Semaphore openSemaphore = null;
    protected static Logger logger = null;
    /**
     * openFile resets this to null at the start of each open. hasLoadMessages reports whether
     * anything has been stored since then.
     */
    String[] loadMessages = null;
    boolean abortRequested = false;
    /**
     * True only while finishLoad resets the ribbon panel, so code run during that reset can test
     * it through isRibbonRefreshing.
     */
    boolean ribbonRefreshing = false;
    public static JDialog waitDialog = null;
    public static boolean dialogOpen = false;
    /**
     * The static block at the end fills this by index. Window titles, layout-name keys, icon file
     * names, layout constraints and messages throughout the class are read from it.
     */
    private static final String[] STRINGS;
    protected static boolean saved = true;

    /**
     * True when the running frame is the ribbon subclass. Because it reads instance, it only gives
     * a real answer once the constructor has stored the frame.
     */
    public static boolean isRibbon()
    {
        return (JFrame) instance instanceof JFrameRibbonTest;
    }
    
	/**
	 * These static accessors go through instance, so calling them before any PrintContext is
	 * constructed throws a NullPointerException.
	 */
	public static boolean isAbortRequested() {
		return instance.abortRequested;
	}
	
	public static boolean isRibbonRefreshing() {
		return instance.ribbonRefreshing;
	}
	
	public static void setAbortRequested(boolean paramBoolean) {
		instance.abortRequested = paramBoolean;
	}
	
	public static boolean hasLoadMessages() {
		return instance.loadMessages != null;
	}
	
	public static String[] getLoadMessages() {
		return instance.loadMessages;
	}

    public PrintContext()
    {
        // The window title comes from STRINGS[50]. The static block fills STRINGS before any
        // constructor runs.
        super(STRINGS[50]);
        try
        {
            // Registers the JAXB-based project reader. Any exception is caught and ignored, so the
            // window still opens without it.
            com.brabeza.ui.MSPDIReader.addJAXBProjectReader(new MSPDIReader());
        }
        catch (Exception localException)
        {
        }
        // instance must be set before isRibbon is called on the next line and before any static
        // helper runs, because those all read it.
        this.openSemaphore = new Semaphore(1);
        instance = this;

        // Only the ribbon frame, when Messages.isMac() is false, drops the native window
        // decorations.
        if ((isRibbon()) && (!Messages.isMac())) {
            setUndecorated(true);
        }

        Messages.initFrame(this);
        // The filter chosen here later decides in resolveFileName which file names may be opened.
        this.fileFilter = (alternateFormat ? new AlternateFileFilter() : new StandardFileFilter());
        this.preprocessors.add(new Messages());
        printSettings = new PrintSettings();
        // createContentPane must run before the controllers are added, because it creates
        // splitPane and the button panel that the following steps fill.
        setContentPane(createContentPane());
        restoreBounds();

        // Installs a zero-width black LineBorder under the UIManager key STRINGS[51]. Components
        // created afterwards look that key up.
        UIManager.put(STRINGS[51], new LineBorder(Color.black, 0));

        this.parseListener = new ParseListener();

        toolbarPanel = new JPanel();
        toolbarPanel.setLayout(new BorderLayout());

        // The main controller is added first so it lands at index 0. The hidden and aux
        // controllers follow it.
        controllers = new LinkedList();
        addMainController();
        addHiddenController();
        addAuxController();

        // The first controller becomes the initial top view, and its title names the initial
        // ViewState.
        Controller2 localController = controllers.get(0);
        String str = controllers.get(0).getTitle();
        splitPane.setTopComponent(localController.getComponent());
        currentView = new ViewState(localController, null, str);

        localController.getComponent().requestFocusInWindow();

        // Each fixed view is created and initialized here. collectListeners later registers these
        // same objects as FileLoadListeners, so they must exist before any load starts.
        mainTable = new MainTable();
        mainTable.initialize();
        entryTableView = new EntryTableView();
        entryTableView.initialize();
        tableOwner = new TableOwner();
        tableOwner.initialize();
        controller = new Controller();
        controller.initialize();
        reportView = new ReportView();
        reportView.initialize();
        contentView = new ContentPanel();
        contentView.initialize();
        compareView = new CompareView();
        compareView.initialize();
        // The date-range and detail panels are shared instances. showGantt and showDetail later
        // place them in the bottom of the split pane.
        ganttView = DateRangePanel.getInstance();

        detailPanel = DetailPanel.getInstance();

        outlineView = new OutlineView();
        outlineView.initialize();

        // actionOwner must exist before any view switch or load. updateComponentStates, recordView
        // and the detail helpers all enable and disable its items.
        actionOwner = new ActionOwner();
        this.menuBar = actionOwner.createMenuBar(this);

        // The classic frame shows the menu bar. The ribbon frame also installs it, but with a zero
        // preferred size, so it takes up no space in the window.
        if (!isRibbon()) {
            setJMenuBar(this.menuBar);
        }

        if (isRibbon()) {
            this.menuBar.setPreferredSize(new Dimension(0, 0));
            setJMenuBar(this.menuBar);
        }

        KeyboardFocusManager localKeyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();

        // The dispatcher is installed on the global KeyboardFocusManager, so it sees key events
        // for every focused component, not only for this frame.
        localKeyboardFocusManager.addKeyEventDispatcher(new FocusKeyDispatcher(this, localKeyboardFocusManager));

        addKeyListener(new FrameKeyListener(this));

        addComponentListener(new FrameResizeListener(this));
        addWindowListener(new FrameWindowListener());

        instance.setIconImage(Messages.getAppIcon());
        // The startup file choice below runs only for the classic frame.
        if (!isRibbon()) {
            // A startup file whose last line is not blank takes priority. checkStartupFile has
            // already started a StartupFileThread with that line, so the constructor opens nothing
            // itself.
            if (checkStartupFile()) {
                this.openStarted = true;
                initialized = true;
                return;
            }

            // On macOS a file handed over by the file association supplies the name to open.
            if ((Messages.isMac()) &&
                    (null != macFileAssociation)) {
                fileName = macFileAssociation.getFileName();
            }

            // A non-empty name is checked by resolveFileName and opened at once only if it
            // survives. If resolveFileName rejects it, nothing is opened and, when Localizer.flag
            // is 0, no OpenFileTask is scheduled. With no name, an OpenFileTask runs 100 ms later
            // on the shared timer.
            if ((fileName != null) && (fileName.length() > 0)) {
                fileName = resolveFileName(fileName);
                if (fileName != null) {
                    openFile();
                }
                this.openStarted = true;
                if (Localizer.flag != 0) {
                    fileName = null;
                    timer.schedule(new OpenFileTask(this), 100L);
                }
            } else {
                fileName = null;
                timer.schedule(new OpenFileTask(this), 100L);
            }
            initialized = true;
        }
    }

    public static PrintSettings getPrintSettings()
    {
        return printSettings;
    }

    protected static void updateComponentStates(ProjectView paramView)
    {
        int flag = Localizer.flag;
        boolean exhausted = true;
        // First, every component disabled for the previous view is re-enabled and the list is
        // emptied. Each call therefore starts from a fully enabled set, and only the new view's
        // restrictions apply.
        Iterator localIterator = disabledComponents.iterator();
        while (localIterator.hasNext()) {
            Component localComponent1 = (Component)localIterator.next();
            localComponent1.setEnabled(true);
            if (flag != 0) {
                exhausted = false;
                break;
            }
        }
        if (exhausted) {
            disabledComponents.clear();
        }

        // Restrictions are collected per view. Types 7 and 9 lose outline expand and collapse.
        // Views that do not implement FilterableView, SearchableView or GroupableView lose the
        // matching menu items and buttons.
        if ((7 == paramView.getViewType()) || (9 == paramView.getViewType()))
        {
            disabledComponents.add(actionOwner.expandItem);
            disabledComponents.add(actionOwner.collapseItem);
        }

        if (!(paramView instanceof FilterableView))
        {
            disabledComponents.add(actionOwner.filterItem);
            disabledComponents.add(actionOwner.filterButton);
        }
        if (!(paramView instanceof SearchableView))
        {
            disabledComponents.add(actionOwner.findItem);
        }

        try {
            if (!(paramView instanceof GroupableView)) {
                disabledComponents.add(actionOwner.groupItem);
                disabledComponents.add(actionOwner.groupButton);
                disabledComponents.add(actionOwner.ungroupButton);
            }
            // The layout named by translated STRINGS[13], the name addHiddenController gives,
            // loses grouping even when it is a GroupableView. Exceptions from getProperties or
            // getName are ignored, which keeps the grouping items collected so far.
            if (((paramView instanceof GroupableView) || (flag != 0))
                    && paramView.getProperties().getName().equals(Localizer.translate(STRINGS[13]))) {
                disabledComponents.add(actionOwner.groupItem);
                disabledComponents.add(actionOwner.groupButton);
                disabledComponents.add(actionOwner.ungroupButton);
            }
        } catch (Exception localException) {
        }

        boolean toolBarsStopped = false;
        // A ToolBarProvider contributes all of its toolbars to toolbarPanel. deactivateCurrentView
        // removes the same array when the view is left.
        if ((paramView instanceof ToolBarProvider))
        {
            JToolBar[] arrayOfJToolBar = ((ToolBarProvider)paramView).getToolBars();
            if ((arrayOfJToolBar != null) && (arrayOfJToolBar.length > 0))
            {
                JToolBar[] arrayOfJToolBar1 = arrayOfJToolBar;int i = arrayOfJToolBar1.length;
                for (int j = 0; j < i; j++) {
                    JToolBar localJToolBar = arrayOfJToolBar1[j];
                    toolbarPanel.add(localJToolBar);
                    if (flag != 0) {
                        toolBarsStopped = true;
                        break;
                    }
                }
            }

        }

        if (toolBarsStopped) {
            disabledComponents.add(actionOwner.toolbarItem);
        }
        else if ((paramView instanceof ToolbarView)) {
            toolbarPanel.add(((ToolbarView)paramView).getToolBar());
            if (flag != 0) {
                disabledComponents.add(actionOwner.layoutItem);
                disabledComponents.add(actionOwner.layoutButton);
                disabledComponents.add(actionOwner.layoutSettingsItem);
                disabledComponents.add(actionOwner.toolbarItem);
            }
        }
        else {
            disabledComponents.add(actionOwner.layoutItem);
            disabledComponents.add(actionOwner.layoutButton);
            disabledComponents.add(actionOwner.layoutSettingsItem);
            disabledComponents.add(actionOwner.toolbarItem);
        }

        // The ribbon controls are synced with the view before the collected components are
        // disabled, so the ribbon buttons in the list end up disabled.
        if (isRibbon()) {
            JFrameRibbonTest.syncControlsWithView(paramView);
        }

        // Disables everything collected for this view. The list keeps these components so that the
        // next call can re-enable them.
        Iterator localIterator1 = disabledComponents.iterator();
        while (localIterator1.hasNext()) {
            Component localComponent2 = (Component)localIterator1.next();
            localComponent2.setEnabled(false);
            if (flag != 0) {
                break;
            }
        }
    }

    public Container createContentPane()
    {
        // The panel is opaque and grey. BorderLayout holds the empty label, the split pane and the
        // button panel at the constraints STRINGS[6], STRINGS[4] and STRINGS[5].
        mainPanel = new JPanel(new BorderLayout());
        mainPanel.setOpaque(true);
        mainPanel.setBackground(Color.GRAY);

        emptyLabel = new JLabel("");
        mainPanel.add(emptyLabel, STRINGS[6]);

        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        // A resize weight of 1.0 gives all extra height to the top view, so the detail panel keeps
        // its height when the window grows.
        splitPane.setResizeWeight(1.0D);
        splitPane.setOneTouchExpandable(false);
        mainPanel.add(splitPane, STRINGS[4]);
        // The classic frame draws an etched border around the split pane, and the ribbon frame
        // uses an empty border.
        if (!isRibbon())
        {
            splitPane.setBorder(BorderFactory.createEtchedBorder());
            if (Localizer.flag != 0)
            {
                splitPane.setBorder(BorderFactory.createEmptyBorder());
            }
        }
        else {
            splitPane.setBorder(BorderFactory.createEmptyBorder());
        }
        mainPanel.add(createButtonPanel(), STRINGS[5]);

        return mainPanel;
    }

    protected Component createButtonPanel()
    {
        // Every side-panel action is created before buildButtons runs, because buildButtons wraps
        // these actions in buttons. The layout actions share the icon STRINGS[78].
        String str = Messages.getImageDirectory();
        this.layoutViewAction = new LayoutViewAction(this, Localizer.translate(STRINGS[77]), new ImageIcon(str + STRINGS[78]));
        this.outlineAction = new OutlineViewAction(this, Localizer.translate(STRINGS[90]), new ImageIcon(str + STRINGS[94]));
        this.mainTableAction = new MainTableAction(this, Localizer.translate(STRINGS[75]), new ImageIcon(str + STRINGS[95]));
        this.secondLayoutAction = new SecondLayoutAction(this, Localizer.translate(STRINGS[72]), new ImageIcon(str + STRINGS[78]));
        this.entryTableAction = new EntryTableAction(this, Localizer.translate(STRINGS[71]), new ImageIcon(str + STRINGS[93]));
        this.tableOwnerAction = new TableOwnerAction(this, Localizer.translate(STRINGS[73]), new ImageIcon(str + STRINGS[89]));
        this.controllerAction = new ControllerAction(this, Localizer.translate(STRINGS[70]), new ImageIcon(str + STRINGS[88]));
        this.reportAction = new ReportViewAction(this, Localizer.translate(STRINGS[74]), new ImageIcon(str + STRINGS[91]));
        this.contentAction = new ContentViewAction(this, Localizer.translate(STRINGS[76]), new ImageIcon(str + STRINGS[92]));

        buttonBox.setAlignmentX(0.0F);
        // The scroll pane must exist before buildButtons, which revalidates and repaints it first.
        // Its horizontal scroll bar is never shown, so the button column only scrolls vertically.
        buttonScrollPane = new ButtonScrollPane(this, buttonBox);
        buttonScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        buildButtons(false);

        return buttonScrollPane;
    }

    protected void buildButtons(boolean paramBoolean) {
        int flag = Localizer.flag;
        // Every call starts from an empty button box, so buttons are never duplicated across
        // rebuilds.
        buttonBox.removeAll();
        buttonScrollPane.revalidate();
        buttonScrollPane.repaint();

        try {
            // In the ribbon, the more-views button stays disabled unless the code below adds at
            // least one item to its menu.
            if (isRibbon())
                ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonMoreViews.setEnabled(false);
        } catch (Exception localException1) {
        }

        // bool stays true until the more-views menu has been reset. i counts the items added to
        // that menu.
        boolean bool = true;
        int i = 0;
        boolean showRibbonLayouts = false;
        boolean decided = false;
        // A false argument builds the startup buttons. A true argument, used by buildViews after a
        // load, builds one button per layout that getShowInMenu marks visible, and these replace
        // the two default layout buttons.
        boolean addDefaultButtons = !paramBoolean;

        if (paramBoolean) {
            if (this.layoutButtons == null) {
                this.layoutButtons = new HashMap();
                if (flag != 0) {
                    this.layoutButtons.clear();
                }
            }
            else {
                this.layoutButtons.clear();
            }

            this.layoutViewButton = null;
            this.secondLayoutButton = null;

            // layoutViewButton becomes the first visible layout's button. It stays null when no
            // layout is visible, and selectButton accepts null.
            Iterator localIterator = document.getLayouts().iterator();
            while (localIterator.hasNext()) {
                SteelJView localLayout = (SteelJView)localIterator.next();
                boolean visible = localLayout.getShowInMenu();
                if (flag != 0) {
                    showRibbonLayouts = visible;
                    decided = true;
                    break;
                }

                if (visible) {
                    SelectLayoutAction localAction = new SelectLayoutAction(this, localLayout.getName(), new ImageIcon(Messages.getImageDirectory() + STRINGS[78]), localLayout);

                    JButton localJButton = createButton(localAction, localLayout.getName());
                    String text = localJButton.getText();
                    // The prefix STRINGS[1] that createButton added is stripped before the length
                    // check and added back afterwards. A name longer than 15 characters is cut to
                    // 12 plus STRINGS[69]. For example, a 23-character name keeps its first 12
                    // characters, while the tooltip keeps the full button text.
                    String str = text.startsWith(STRINGS[1]) ? text.substring(STRINGS[1].length()) : text;

                    if (str.length() > 15) {
                        str = str.substring(0, 12) + STRINGS[69];
                    }

                    localJButton.setText(STRINGS[1] + str);

                    localJButton.setToolTipText(text);

                    if (this.layoutViewButton == null) {
                        this.layoutViewButton = localJButton;
                    }
                    this.layoutButtons.put(localLayout.getName(), localJButton);
                    buttonBox.add(localJButton);

                    try {
                        // Every visible layout except the one with the main layout name
                        // (STRINGS[14]) also goes into the ribbon's more-views menu. The menu is
                        // reset once, before the first such item.
                        if ((isRibbon()) && (!localLayout.getName().equals(Localizer.translate(STRINGS[14]))))
                        {
                            if (bool) {
                                ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).moreViewsReset();

                                bool = false;
                            }

                            ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).moreViewsAddItem(localLayout.getName(), localAction);

                            i++;
                        }
                    } catch (Exception localException2) {
                    }
                }
            }
            if (!decided && (flag != 0)) {
                addDefaultButtons = true;
            }
        }
        if (addDefaultButtons)
        {
            this.layoutViewButton = createButton(this.layoutViewAction, Localizer.translate(STRINGS[77]));
            buttonBox.add(this.layoutViewButton);

            this.secondLayoutButton = createButton(this.secondLayoutAction, Localizer.translate(STRINGS[72]));
            buttonBox.add(this.secondLayoutButton);
        }
        // When Localizer.flag is 0, the ribbon frame also lists the aux and hidden layouts in the
        // more-views menu, adding 2 to the count. The menu is reset first if no layout reset it
        // earlier.
        if (!decided) {
            showRibbonLayouts = isRibbon();
        }
        if (showRibbonLayouts) {
            try {
                if (bool) {
                    ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).moreViewsReset();
                }
                String str = Localizer.translate(STRINGS[3]);

                AuxLayoutAction localAuxAction = new AuxLayoutAction(this, str, new ImageIcon(Messages.getImageDirectory() + STRINGS[78]), str);
                ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).moreViewsAddItem(str, localAuxAction);

                String str2 = Localizer.translate(STRINGS[13]);

                HiddenLayoutAction localHiddenAction = new HiddenLayoutAction(this, str2, new ImageIcon(Messages.getImageDirectory() + STRINGS[78]), str2);
                ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).moreViewsAddItem(str2, localHiddenAction);

                i += 2;
            } catch (Exception localException3) {
            }
        }
        try {
            // The more-views button is enabled only when the count above is positive.
            if ((i > 0) && (isRibbon()))
                ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonMoreViews.setEnabled(true);
        } catch (Exception localException4) {
        }
        // The fixed view buttons follow the layout buttons in this order on every build. Each
        // replaces the field that showView highlights through selectButton.
        this.outlineButton = createButton(this.outlineAction, Localizer.translate(STRINGS[32]));
        buttonBox.add(this.outlineButton);
        this.mainTableButton = createButton(this.mainTableAction, Localizer.translate(STRINGS[75]));
        buttonBox.add(this.mainTableButton);
        this.entryTableButton = createButton(this.entryTableAction, Localizer.translate(STRINGS[71]));
        buttonBox.add(this.entryTableButton);
        this.tableOwnerButton = createButton(this.tableOwnerAction, Localizer.translate(STRINGS[73]));
        buttonBox.add(this.tableOwnerButton);
        this.controllerButton = createButton(this.controllerAction, Localizer.translate(STRINGS[70]));
        buttonBox.add(this.controllerButton);
        this.reportButton = createButton(this.reportAction, Localizer.translate(STRINGS[74]));
        buttonBox.add(this.reportButton);
        this.contentButton = createButton(this.contentAction, Localizer.translate(STRINGS[76]));
        buttonBox.add(this.contentButton);

        // Only the startup build adds the view buttons, and in the ribbon its view buttons, to
        // disabledComponents. They stay disabled until finishLoad enables them after the first
        // load.
        if (!paramBoolean) {
            disabledComponents.add(this.layoutViewButton);
            disabledComponents.add(this.outlineButton);
            disabledComponents.add(this.mainTableButton);
            disabledComponents.add(this.entryTableButton);
            disabledComponents.add(this.tableOwnerButton);
            disabledComponents.add(this.controllerButton);
            disabledComponents.add(this.secondLayoutButton);

            disabledComponents.add(this.reportButton);
            disabledComponents.add(this.contentButton);
            try
            {
                if (isRibbon()) {
                    disabledComponents.add(((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonGanttChart);

                    disabledComponents.add(((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonTimeline);
                    disabledComponents.add(((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonNetworkDiagram);
                    disabledComponents.add(((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonResourceSheet);
                    disabledComponents.add(((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonResourceUsage);
                    disabledComponents.add(((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonTaskUsage);
                    disabledComponents.add(((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonResourceGraph);
                    disabledComponents.add(((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonGanttChart);
                    disabledComponents.add(((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonCalendar);
                }
            } catch (Exception localException5) {
            }
        }
        buttonBox.setBorder(BorderFactory.createEtchedBorder());
    }

    /**
     * nType selects the view: 0 layout, 1 entry table, 2 resource rows, 3 controller, 4 content, 5
     * task detail, 6 date range, 7 compare, 9 report, 10 main table, 11 outline. Any other value
     * logs STRINGS[42].
     */
    public static void showView(int nType, Object paramObject)
    {
        int flag = Localizer.flag;
        // Every exit from this method calls releaseBusy(true). That ends the busy state at any
        // depth, including a beginBusy made by a caller such as loadDocument.
        beginBusy();
        ViewState localDmView = ViewHistory.current();
        actionOwner.setNavigationEnabled(true);
        // Holds the name of the view being left. Cases 2, 5 and 6 keep that view on top with a
        // detail under it, so they reuse this name.
        String localController = "";
        // With no history, as on the first switch after a load, only type 0 is accepted. A
        // ViewState built from type 0 and the requested layout name then serves as the previous
        // view for the steps below.
        if (null == localDmView)
        {
            if (nType != 0)
            {
                Logger2.error(STRINGS[39]);
                releaseBusy(true);
                return;
            }
            if (paramObject != null)
                if ((paramObject instanceof LayoutFilter))
                    localController = ((LayoutFilter)paramObject).getLayoutName();
            localDmView = new ViewState(0, paramObject, localController);
            if (flag != 0)
            {
                Logger2.error(STRINGS[39]);
                releaseBusy(true);
                return;
            }
        }
        else {
            localController = localDmView.getName();
        }

        // Before switching away, the outgoing layout hides its outline unless the outline setting
        // is on.
        leaveController();

        ViewState localController2 = null;

        String str = null;
        // In the ribbon, type 11 shows the timeline and every other type removes it. If
        // setTimeline throws while Localizer.flag is 0, the timeline is not removed either.
        if (isRibbon()) {
            boolean switched = false;
            if (nType == 11) {
                try {
                    JFrameRibbonTest.ribbonJPanel1.setTimeline();
                    switched = true;
                }
                catch (Exception localException1)
                {
                    switched = (flag == 0);
                }
            }
            if (!switched) {
                try
                {
                    JFrameRibbonTest.ribbonJPanel1.removeTimeline();
                }
                catch (Exception localException2)
                {
                }
            }
        }

        switch (nType)
        {
            case 0:
                // A LayoutFilter picks the controller whose title equals its layout name and
                // highlights that layout's button. An unknown name, or an argument of another
                // kind, falls back to the first controller and layoutViewButton.
                if ((paramObject != null) &&
                        ((paramObject instanceof LayoutFilter))) {
                    String s = ((LayoutFilter)paramObject).getLayoutName();
                    Iterator localIterator = controllers.iterator();
                    while (localIterator.hasNext()) {
                        Controller2 localController21 = (Controller2)localIterator.next();
                        if (localController21.getTitle().equals(s))
                        {
                            localController2 = new ViewState(localController21, paramObject, s);

                            selectButton(instance.layoutButtons.get(s));
                            break;
                        }
                    }
                }
                if (localController2 == null) {
                    String s1 = controllers.get(0).getTitle();
                    localController2 = new ViewState(controllers.get(0), paramObject, s1);
                    selectButton(instance.layoutViewButton);
                }

                break;
            case 1:
                str = Localizer.translate(STRINGS[33]);
                selectButton(instance.entryTableButton);
                localController2 = new ViewState(entryTableView, paramObject, str);

                break;
            // Case 2 has two forms. If another view is on top and an argument is given, the
            // resource rows open as a detail under that view: the new state keeps the previous
            // view, its data and its name, and the grid hides its active-task part.
            case 2:
                ResourceUsageGrid localState = (ResourceUsageGrid)tableOwner.getState();
                if ((localDmView.getView() != tableOwner) && (null != paramObject)) {
                    localController2 = new ViewState(localDmView.getView(), localDmView.getData(), tableOwner, paramObject, localController);

                    localState.setActiveTaskViewVisible(false);
                }
                else {
                    // Otherwise the resource view itself goes on top. A Task shows the row for its
                    // id, a Vector is used as the row list, null clears the rows, and any other
                    // argument logs STRINGS[34] and stops the switch.
                    str = Localizer.translate(STRINGS[37]);
                    localController2 = new ViewState(tableOwner, paramObject, str);
                    if (null != paramObject) {
                        boolean handled = false;
                        if ((paramObject instanceof Task)) {
                            Vector localVector = new Vector();
                            localVector.add(((Task)paramObject).getId());
                            tableOwner.setRows(localVector);
                            handled = (flag == 0);
                        }
                        if (!handled) {
                            if (!(paramObject instanceof Vector)) {
                                Logger2.error(STRINGS[34]);
                                releaseBusy(true);
                                return;
                            }
                            tableOwner.setRows((Vector)paramObject);
                            if (flag != 0) {
                                Logger2.error(STRINGS[34]);
                                releaseBusy(true);
                                return;
                            }
                        }
                    }
                    else {
                        tableOwner.clearRows();
                    }
                    localState.setActiveTaskViewVisible(true);
                }

                selectButton(instance.tableOwnerButton);

                break;
            // The controller, content and report views are refreshed before their state is built,
            // so they show current document data when activated.
            case 3:
                str = Localizer.translate(STRINGS[43]);
                selectButton(instance.controllerButton);
                controller.refresh();
                localController2 = new ViewState(controller, paramObject, str);

                break;
            case 4:
                str = Localizer.translate(STRINGS[35]);
                selectButton(instance.contentButton);
                contentView.refresh();
                localController2 = new ViewState(contentView, paramObject, str);

                break;
            case 5:
                // Case 5 accepts only null or a TaskDetailViewInfo. The task detail opens under
                // the current view, which stays on top with its data.
                if ((paramObject == null) || ((paramObject instanceof TaskDetailViewInfo))) {
                    localController2 = new ViewState(localDmView.getView(), localDmView.getData(), detailPanel, paramObject, localController);
                }

                else {
                    Logger2.error(STRINGS[36]);
                    releaseBusy(true);
                    return;
                }
                break;
            case 6:
                // The argument is not checked here, but activateView casts it to DateRange when it
                // shows the panel.
                localController2 = new ViewState(localDmView.getView(), localDmView.getData(), ganttView, paramObject, localController);

                break;
            case 7:
                // A compare needs both a stored compare result and an argument. Back and forward
                // navigation stay off while the compare view is shown.
                if ((null != compareResult) && (null != paramObject)) {
                    localController2 = new ViewState(compareView, paramObject, Localizer.translate(STRINGS[40]));

                    actionOwner.setNavigationEnabled(false);
                }

                break;
            case 9:
                str = Localizer.translate(STRINGS[41]);
                selectButton(instance.reportButton);
                reportView.refresh();
                localController2 = new ViewState(reportView, paramObject, str);

                break;
            case 10:
                str = Localizer.translate(STRINGS[38]);
                selectButton(instance.mainTableButton);
                localController2 = new ViewState(mainTable, paramObject, str);

                break;
            case 11:
                str = Localizer.translate(STRINGS[32]);
                selectButton(instance.outlineButton);
                localController2 = new ViewState(outlineView, paramObject, str);

                break;
            default:
                releaseBusy(true);
                Logger2.error(STRINGS[42]);
                return;
        }

        // activateView does the actual component swap and records the new state in the history.
        // actionOwner.selectView then updates the menu selection.
        activateView(localController2);

        actionOwner.selectView(nType);

        releaseBusy(true);
    }

    static void activateView(ViewState paramViewState)
    {
        int flag = Localizer.flag;
        // The history's updating flag is on for the whole switch except the recordView call,
        // during which it is off.
        ViewHistory.setUpdating(true);

        // The bottom slot is emptied first, so an old detail never stays under the new view. It is
        // refilled below only if the new state carries a detail view.
        splitPane.setBottomComponent(null);
        // Listeners belong to the outgoing detail. showDetail registers the detail panel again
        // when a new detail is shown.
        clearViewListeners();
        // Deactivation removes the old view's toolbars from toolbarPanel before
        // updateComponentStates adds the new ones.
        deactivateCurrentView();
        currentView = paramViewState;
        currentView.activate();

        if (isRibbon()) {
            try
            {
                JFrameRibbonTest.ribbonJPanel1.setName(paramViewState.getName());
            }
            catch (Exception localException1)
            {
            }
        }
        // A layout view expands its outline when the outline setting is on. If the data is a
        // non-blank SteelJTask, the layout selects that task's row by unique id. Focus then moves
        // to the layout.
        if ((currentView.getView() instanceof Controller2)) {
            Controller2 localController2 = (Controller2)currentView.getView();
            if (Settings.outlineEnabled().getValue()) {
                localController2.expandOutline();
            }
            Object localObject = paramViewState.getData();
            if ((localObject instanceof SteelJTask)) {
                SteelJTask localLink = (SteelJTask)localObject;
                if (!localLink.isBlank()) {
                    localController2.select(localLink.getUniqueId(), true);
                }

            }

            localController2.getFocusComponent().requestFocus();
        }

        // Component states are updated before the view's component goes on top, so its toolbars
        // are already in toolbarPanel when it appears.
        updateComponentStates(currentView.getView());
        splitPane.setTopComponent(currentView.getView().getComponent());
        // The detail view decides how the detail data is read: DateRangePanel expects a DateRange
        // and DetailPanel a TaskDetailViewInfo. TableOwner takes a SteelJTask, a Task or a Vector.
        // Anything else logs an error and ends the switch without recording it.
        ProjectView localView = paramViewState.getDetailView();

        if (null != localView) {
            Object localObject1 = paramViewState.getDetailData();
            boolean shown = false;

            if ((localView instanceof DateRangePanel)) {
                showGantt((DateRange)localObject1);
                shown = (flag == 0);
            }
            if (!shown && (localView instanceof DetailPanel)) {
                showDetail((TaskDetailViewInfo)localObject1);
                shown = (flag == 0);
            }
            if (!shown) {
                if (!(localView instanceof TableOwner)) {
                    Logger2.error(STRINGS[96]);
                    releaseBusy(true);
                    ViewHistory.setUpdating(false);
                    return;
                }

                // A SteelJTask shows the resources assigned to it, for example assignments to
                // resources 4, 7 and 4 give rows [4, 7]. A Task shows the row for its own id, and
                // a Vector is used as the row list.
                if ((localObject1 instanceof SteelJTask)) {
                    showEntry((SteelJTask)localObject1);
                    shown = (flag == 0);
                }
                if (!shown && (localObject1 instanceof Task)) {
                    showItem((Task)localObject1);
                    shown = (flag == 0);
                }
                if (!shown) {
                    if (!(localObject1 instanceof Vector)) {
                        Logger2.error(STRINGS[98]);
                        releaseBusy(true);
                        ViewHistory.setUpdating(false);
                        return;
                    }
                    showRows((Vector)localObject1);
                    if (flag != 0) {
                        Logger2.error(STRINGS[98]);
                        releaseBusy(true);
                        ViewHistory.setUpdating(false);
                        return;
                    }
                }
            }
            if (flag != 0) {
                splitPane.setBottomComponent(null);
            }
        }
        else {
            // A state without a detail view leaves the bottom empty.
            splitPane.setBottomComponent(null);
        }
        ViewHistory.setUpdating(false);

        // The new state is pushed onto the history only after the detail has been built, so error
        // exits above leave the history unchanged.
        recordView(paramViewState);

        ViewHistory.setUpdating(true);

        // The compare view's data must be a SearchResultsInfo. Case 7 of showView passes its
        // argument through unchanged.
        if (compareView == currentView.getView()) {
            compareView.setCompareData((SearchResultsInfo)paramViewState.getData());
        }

        // Both containers are validated after the top and bottom components change, so the new
        // layout is laid out before the toolbar work below.
        splitPane.validate();
        mainPanel.validate();

        if ((currentView.getView() instanceof ToolbarView)) {
            ToolbarView localToolbarView = (ToolbarView)currentView.getView();

            ViewToolBar localToolBar = localToolbarView.getToolBar();
            // Toolbar state follows the data: a SteelJTask resets it, a LayoutFilter applies its
            // filter, and null resets it. A ClassCastException in this block logs STRINGS[97] and
            // ends the switch.
            if (null != paramViewState.getData()) {
                try {
                    Object localObject1 = paramViewState.getData();
                    boolean reset = false;
                    if ((localObject1 instanceof SteelJTask)) {
                        localToolBar.reset();
                        reset = (flag == 0);
                    }
                    if (!reset && (localObject1 instanceof LayoutFilter))
                        localToolBar.apply((LayoutFilter)localObject1);
                }
                catch (ClassCastException localClassCastException) {
                    Logger2.error(STRINGS[97]);
                    releaseBusy(true);
                    ViewHistory.setUpdating(false);
                    return;
                }
            }
            else {
                localToolBar.reset();
            }

            // The toolbar is synced with false once a document is loaded, and with true while a
            // load is still running, as for the first view shown by buildViews.
            if (documentLoaded) {
                localToolbarView.syncToolBar(false, localToolBar);
                if (flag != 0) {
                    localToolbarView.syncToolBar(true, localToolBar);
                }
            }
            else {
                localToolbarView.syncToolBar(true, localToolBar);
            }

        }

        ViewHistory.setUpdating(false);
    }

    public static void recordView(ViewState paramViewState) {
        // Back and forward availability is read after the push, so the menu items reflect the new
        // position in the history.
        ViewHistory.push(paramViewState);

        actionOwner.backItem.setEnabled(ViewHistory.canGoBack());
        actionOwner.forwardItem.setEnabled(ViewHistory.canGoForward());

        // Stores the view type of what is now on top, so the last view type can be read back from
        // Settings.
        Settings.lastViewType().setValue(currentView.getView().getViewType());

        if (isRibbon())
            JFrameRibbonTest.addToNavLog();
    }

    /**
     * createButton gives every button the plain prefix STRINGS[1]. The selected button swaps it
     * for STRINGS[52], and the previous selection gets the plain prefix back. replaceAll reads its
     * first argument as a regular expression.
     */
    protected static void selectButton(JButton paramJButton) {
        PrintContext frame = instance;
        if (frame.selectedButton != null) {
            String str = frame.selectedButton.getText().replaceAll(STRINGS[52], STRINGS[1]);

            frame.selectedButton.setText(str);
        }
        if (paramJButton != null) {
            paramJButton.setText(paramJButton.getText().replaceAll(STRINGS[1], STRINGS[52]));
        }

        frame.selectedButton = paramJButton;
    }

    protected static void deactivateCurrentView() {
        boolean stopped = false;
        if (currentView != null) {
            // The old ViewState is told first. Then the toolbars that updateComponentStates added
            // for this view are taken back out of toolbarPanel.
            currentView.deactivate();

            if ((currentView.getView() instanceof ToolbarView)) {
                toolbarPanel.remove(((ToolbarView)currentView.getView()).getToolBar());
            }

            if ((currentView.getView() instanceof ToolBarProvider)) {
                JToolBar[] arrayOfJToolBar = ((ToolBarProvider)currentView.getView()).getToolBars();
                if ((arrayOfJToolBar != null) && (arrayOfJToolBar.length > 0))
                {
                    JToolBar[] arrayOfJToolBar1 = arrayOfJToolBar;int i = arrayOfJToolBar1.length;
                    for (int j = 0; j < i; j++) {
                        JToolBar localJToolBar = arrayOfJToolBar1[j];
                        toolbarPanel.remove(localJToolBar);
                        if (Localizer.flag != 0) {
                            stopped = true;
                            break;
                        }
                    }
                }
            }

        }

        if (!stopped) {
            // Clearing the top slot, and disabling close-detail, leaves the split pane empty until
            // activateView puts the new component in.
            splitPane.setTopComponent(null);
            actionOwner.closeDetailItem.setEnabled(false);
        }

        if (isRibbon()) {
            ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonCloseDetail.setEnabled(false);
        }
    }

    protected JButton createButton(AbstractAction paramAbstractAction, String paramString)
    {
        JButton localJButton = new JButton(paramAbstractAction);

        localJButton.setFocusPainted(false);
        localJButton.setBorderPainted(false);
        // The text gets the plain prefix STRINGS[1]. selectButton and buildButtons later swap or
        // strip that prefix.
        localJButton.setText(STRINGS[1] + paramString);
        // The text sits under the icon, centred, with no margin, border, focus ring or fill, so
        // the buttons stack as a flat column in buttonBox.
        localJButton.setVerticalTextPosition(SwingConstants.BOTTOM);

        localJButton.setHorizontalTextPosition(SwingConstants.CENTER);
        localJButton.setAlignmentX(0.5F);

        localJButton.setMargin(new Insets(0, 0, 0, 0));

        // The tooltip shows the name with each STRINGS[0] replaced by a space.
        localJButton.setToolTipText(paramString.replace(STRINGS[0], " "));

        localJButton.setContentAreaFilled(false);

        return localJButton;
    }

    protected void restoreBounds() {
        // Size and position come from the values saved by saveSize and saveLocation. Each Double
        // is unboxed, so Settings must supply non-null values.
        Double localDouble1 = Settings.windowWidth().getValue();
        Double localDouble2 = Settings.windowHeight().getValue();
        Double localDouble3 = Settings.windowX().getValue();
        Double localDouble4 = Settings.windowY().getValue();
        setSize(localDouble1.intValue(), localDouble2.intValue());

        setLocation(localDouble3.intValue(), localDouble4.intValue());
    }

    public void saveLocation() {
        // Only the frame's x and y are stored. saveSize stores the width and height separately.
        Rectangle localRectangle = getBounds();
        Settings.windowX().setValue(localRectangle.getX());
        Settings.windowY().setValue(localRectangle.getY());
    }

    public void saveSize() {
        int flag = Localizer.flag;
        Rectangle localRectangle = getBounds();

        Settings.windowHeight().setValue(localRectangle.getHeight());
        Settings.windowWidth().setValue(localRectangle.getWidth());
        // Besides the window size, this stores the main layout's divider when that layout's
        // component is a JSplitPane and the divider is past 0. When Localizer.flag is 0 it stops
        // at the first controller with the main layout name. A component that is not a split pane
        // ends the method without storing a divider.
        for (Controller2 localController : controllers) {
            if (localController.getTitle().equals(Localizer.translate(STRINGS[14]))) {
                JComponent localJComponent = localController.getComponent();
                if (!(localJComponent instanceof JSplitPane)) {
                    return;
                }

                int i2 = ((JSplitPane)localJComponent).getDividerLocation();
                if (i2 > 0) {
                    Settings.dividerLocation().setValue(i2);
                }
                if (flag == 0) {
                    return;
                }
            }
            if (flag != 0) {
                break;
            }
        }
    }

    public TableCellRenderer createDefaultRenderer()
    {
        // The default renderer passes 30 to createRenderer. Every renderer made here centres its
        // cell text.
        return createRenderer(30);
    }

    public TableCellRenderer createRenderer(final int paramInt)
    {
        DefaultTableCellRenderer l_Renderer = new CenteredCellRenderer(this, paramInt);
        l_Renderer.setHorizontalAlignment(SwingConstants.CENTER);
        return l_Renderer;
    }

    protected void showWaitDialog(JFrame paramJFrame, String paramString1, String paramString2)
    {
        JLabel l_MainLabel = new JLabel(paramString1);
        // The label gets an empty border of 100 pixels on each side, so the dialog is at least 200
        // pixels wider and taller than its text.
        int i = 100;
        l_MainLabel.setBorder(BorderFactory.createEmptyBorder(i, i, i, i));

        // The dialog is not modal, so the caller keeps running while it is shown. It is stored in
        // the static waitDialog.
        waitDialog = new JDialog(paramJFrame, paramString2, false);

        waitDialog.setContentPane(l_MainLabel);
        Point localPoint = getLocation();
        double d1 = localPoint.getX();
        double d2 = localPoint.getY();
        // The dialog is placed 200 pixels right of and below the frame's origin. For example, a
        // frame at (50, 80) puts it at (250, 280).
        waitDialog.setLocation((int)(d1 + 200.0D), (int)(d2 + 200.0D));
        waitDialog.pack();
        waitDialog.setVisible(true);
    }

    public void print()
    {
        String str1 = STRINGS[87];
        // Shows the wait dialog, using STRINGS[87] as the text and STRINGS[50] as the title,
        // before choosing what to print.
        showWaitDialog(this, str1, STRINGS[50]);

        // For the listed view types a PrintDocument is built from the current view. When
        // Localizer.flag is 0 the method then returns, and any other type reaches the STRINGS[86]
        // report.
        switch (currentView.getView().getViewType()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 9:
            case 10:
            case 11:
                PrintDocument localPrintDocument = new PrintDocument(currentView.getView());

                if (Localizer.flag == 0) {
                    return;
                }
                break;
            default:
                break;
        }
        String str2 = STRINGS[86];
        Logger2.report(str2);
    }

    AbstractAction createDeleteAction() {
        // Builds an action with the STRINGS[81] icon from the image directory and the translated
        // STRINGS[80] label.
        ImageIcon localImageIcon = new ImageIcon(Messages.getImageDirectory() + STRINGS[81]);

        return new DeleteAction(this, Localizer.translate(STRINGS[80]), localImageIcon);
    }

    protected void requestLinkedFile()
    {
        // The prompt runs later on the event thread. loadDocument waits for it by polling
        // linkedFileName.
        SwingUtilities.invokeLater(new LinkedFilePrompt(this));
    }

    public void scheduleRefresh() {
        // Queues a RefreshTask on the event thread, so the refresh runs after the events already
        // queued.
        SwingUtilities.invokeLater(new RefreshTask(this));
    }

    public void openFile() {
        // Returns at once while no semaphore permit is free, so no second load starts.
        if (this.openSemaphore.availablePermits() <= 0) {
            return;
        }

        // Messages and the abort request from any earlier open are cleared before the new load
        // starts.
        this.loadMessages = null;
        this.abortRequested = false;
        File localFile = new File(fileName);
        // A file over 2,048,000 bytes gets a LoadProgressTask 10 ms later, on a timer of its own.
        // File.length returns 0 for a missing file, so no progress is shown in that case.
        long l = localFile.length();
        if (l > 2048000L) {
            Timer localTimer = new Timer();
            localTimer.schedule(new LoadProgressTask(this), 10L);
        }

        this.openStarted = true;

        // The load runs on a separate LoadThread at normal priority, and openFile returns as soon
        // as the thread starts.
        Thread localThread = new LoadThread(this);

        localThread.setPriority(Thread.NORM_PRIORITY);
        localThread.start();
    }

    public String readLastLine(BufferedReader paramBufferedReader) {
        String str1 = null;
        // Reads to the end of the stream and keeps the last line read. An IOException ends the
        // reading the same way end of stream does.
        do {
            String str2 = null;
            try {
                str2 = paramBufferedReader.readLine();
            }
            catch (IOException localIOException) {
                str2 = null;
            }
            if (str2 == null) break;
            str1 = str2;
        }
        while (Localizer.flag == 0);

        // The result is trimmed, and a blank last line gives null even when earlier lines had
        // text. For example, lines "a", "  b  " give "b", while lines "x", "" give null.
        if (str1 == null)
            return str1;
        str1 = str1.trim();
        if (str1.isEmpty())
            str1 = null;
        return str1;
    }

    public boolean checkStartupFile()
    {
        boolean bool = false;
        String str = null;
        BufferedReader localBufferedReader = null;
        try {
            // A file named STRINGS[82] that cannot be opened leaves the reader null and the result
            // false.
            localBufferedReader = new BufferedReader(new FileReader(STRINGS[82]));
        } catch (Exception localException1) {
        }
        if (localBufferedReader != null) {
            try {
                str = readLastLine(localBufferedReader);
            } catch (Exception localException2) {
            }
            if (str != null)
                bool = true;
        }
        // A StartupFileThread starts in every case, with the reader and the line, either of which
        // may be null. The reader is handed to that thread and is not closed here.
        Thread localThread = new StartupFileThread(this, localBufferedReader, str);

        localThread.setPriority(Thread.NORM_PRIORITY);
        localThread.start();

        return bool;
    }

    String resolveFileName(String paramString) {
        if (paramString != null)
        {
            String str = paramString.toLowerCase();
            // When Messages.getOsType() returns 0, a name ending in STRINGS[84] is read as a
            // SavedPath. If it points to a valid non-directory, that target replaces the name.
            if ((Messages.getOsType() == 0) && (str.endsWith(STRINGS[84])))
            {
                SavedPath localSavedPath = new SavedPath();
                localSavedPath.loadFromFile(str);
                if ((localSavedPath.isValid()) && (!localSavedPath.isDirectory2())) {
                    paramString = localSavedPath.getPath();
                }
            }
            // A name the file filter rejects shows warning STRINGS[83] and yields null, which
            // callers take as nothing to open.
            if (!this.fileFilter.accepts(str)) {
                Logger2.showWarning(20, STRINGS[83]);
                paramString = null;
            }
        }
        return paramString;
    }

    public static boolean isMerged(SteelJTask paramLink)
    {
        return mergedLinks.contains(paramLink);
    }

    public boolean merge(SteelJTask paramLink) {
        // A link already in mergedLinks returns false without touching mergeHelper.
        if (mergedLinks.contains(paramLink))
        {
            return false;
        }
        this.mergeHelper.setLink(paramLink);
        // A link with no subproject path clears the helper and returns false. Otherwise the helper
        // keeps the link for loadDocument to find.
        String str1 = paramLink.getSubprojectFilePath();
        if ((str1 == null) || (str1.trim().isEmpty())) {
            this.mergeHelper.clear();
            return false;
        }

        // A path starting with STRINGS[16] gets STRINGS[15] put in front of it before the file
        // checks.
        if (str1.startsWith(STRINGS[16])) {
            str1 = STRINGS[15] + str1;
        }

        File localFile1 = new File(str1);
        // A missing path is searched for, in order, in the folder of fileName and the folder of
        // originalFileName, then by findFile, then in the parent of originalFileName's folder. For
        // example, with fileName "/work/plan/main" and a missing "/old/sub/part", the first
        // candidate is "/work/plan/part".
        if (!localFile1.exists())
        {
            String str2 = localFile1.getPath();
            String str3 = localFile1.getName();
            // When fileName is null, siblingOfFile returns null, the search is skipped and the
            // path is used as given.
            str1 = siblingOfFile(str3);

            if (str1 != null) {
                localFile1 = new File(str1);
                if (!localFile1.exists()) {
                    str1 = siblingOfOriginal(str3);
                    if (str1 != null) {
                        localFile1 = new File(str1);
                    }
                }
                if (!localFile1.exists()) {
                    localFile1 = findFile(localFile1.getParent(), str2);
                    if (localFile1 != null) {
                        str1 = localFile1.getPath();
                    }
                }
                if ((localFile1 == null) || (!localFile1.exists())) {
                    str1 = parentSiblingOfOriginal(str3);
                    if (str1 != null) {
                        localFile1 = new File(str1);
                    }
                }
                // If no candidate exists, an OpenFileTask is scheduled 100 ms later and the merge
                // is refused.
                if (!localFile1.exists()) {
                    timer.schedule(new OpenFileTask(this), 100L);

                    return false;
                }
            }
        }
        // fileName moves to the merged file, and loadMerge runs loadDocument on it while
        // mergeHelper still holds the link.
        fileName = str1;
        loadMerge();

        return true;
    }

    private File findFile(String paramSearchBase, String paramString)
    {
        try {
            String path = paramSearchBase;
            File file = new File(paramSearchBase);
            // When the search base names a file, its folder is used as the base instead.
            if (file.isFile())
                path = file.getParent();

            File localFile = new File(paramString);
            // The original path is returned at once if it exists. Otherwise the search moves the
            // missing path's folders one by one onto the part tried under the base.
            if (localFile.exists())
                return localFile;

            StringBuffer root = new StringBuffer(localFile.getParent());
            StringBuffer localStringBuffer2 = new StringBuffer(localFile.getName());
            return findFileUpwards(path, root, localStringBuffer2);
        }
        catch (Exception localException) {
        }
        return null;
    }

    // Moves the last directory of the first buffer onto the relative path and retries under the search base.
    private File findFileUpwards(String paramString, StringBuffer paramStringBuffer1,
                   StringBuffer paramStringBuffer2) {
        try {
            File localFile1 = new File(paramStringBuffer1.toString());
            // Both buffers are changed in place. The root's last folder moves to the front of the
            // relative part, and the root becomes its parent folder.
            String str = localFile1.getName() + File.separator + paramStringBuffer2.toString();
            paramStringBuffer2.replace(0, paramStringBuffer2.length(), str);

            File localFile2 = localFile1.getParentFile();
            paramStringBuffer1.replace(0, paramStringBuffer1.length(), localFile2.getPath());

            // For example, with base "/work/plan", root "/old/x/sub" and part "part", the first
            // try is "/work/plan/sub/part" and the next is "/work/plan/x/sub/part".
            File localFile3 = new File(paramString + File.separator + paramStringBuffer2.toString());
            if (localFile3.exists())
                return localFile3;
            // When the root has no parent, getParentFile returns null, the next getPath throws,
            // and the catch returns null, which ends the recursion.
            return findFileUpwards(paramString, paramStringBuffer1, paramStringBuffer2);
        } catch (Exception localException) {
        }
        return null;
    }

    protected void loadMerge()
    {
        if (this.mergeHelper.hasLink()) {
            // The link is recorded before loading, so applyMerge finds it already present and does
            // not add it twice.
            mergedLinks.add(this.mergeHelper.getLink());
            // MergeTracker's begin and end enclose the load. loadDocument catches its own
            // exceptions and OutOfMemoryError, so end still runs after those failures.
            MergeTracker.getInstance().begin();
            loadDocument();
            MergeTracker.getInstance().end();
        }
    }

    protected String siblingOfFile(String childName) {
        if (fileName == null) {
            return null;
        }

        // A separator is put in front of the child name when it is missing. For example, fileName
        // "/work/plan/main" with "part" gives "/work/plan/part".
        if (childName.startsWith(File.separator) == false) {
            childName = File.separator + childName;
        }

        File localFile = new File(fileName);
        return localFile.getParent() + childName;
    }

    protected String siblingOfOriginal(String childName) {
        if (originalFileName == null) {
            return null;
        }

        if (childName.startsWith(File.separator) == false) {
            childName = File.separator + childName;
        }

        File localFile = new File(originalFileName);
        return localFile.getParent() + childName;
    }

    /**
     * Goes one folder higher than siblingOfOriginal. For example, originalFileName
     * "/work/plan/main" with "part" gives "/work/part".
     */
    protected String parentSiblingOfOriginal(String childName) {
        if (originalFileName == null) {
            return null;
        }

        if (childName.startsWith(File.separator) == false) {
            childName = File.separator + childName;
        }

        File localFile = new File(originalFileName);
        localFile = new File(localFile.getParent());
        return localFile.getParent() + childName;
    }

    protected void loadLinked(String paramString) throws LoadException
    {
        // Merges the linked file with a null link, then rebuilds the views as after a full load.
        document.merge(null, paramString);

        buildViews();
    }

    public void loadDocument() {
        // Successful loads reach releaseBusy through buildViews and showView, and failures reach
        // it through loadFailed.
        beginBusy();

        // Back and forward stay disabled during the load. buildViews clears the history, and
        // recordView enables the items again.
        setHistoryEnabled(false);
        documentLoaded = false;
        try {
            // With no file name nothing is loaded, and the return leaves documentLoaded false.
            if (fileName == null) {
                return;
            }

            // A pending merge loads into the existing document. applyMerge registers the result,
            // and no views are rebuilt for a merge.
            if (this.mergeHelper.hasLink()) {
                ProjectDocument localDocument = document.merge(this.mergeHelper.getLink(), fileName);
                if (localDocument != null) {
                    applyMerge(localDocument);
                }

                return;
            }

            // A full load drops the record of merged links and starts from a new ProjectDocument.
            mergedLinks.clear();

            document = new ProjectDocument();

            document.load(fileName, alternateFormat);
            originalFileName = fileName.trim();

            // The load ends in buildViews unless the document names a linked file and the user
            // answers yes to the STRINGS[63] question.
            if (!document.hasLinkedFile() || JOptionPane.showOptionDialog(instance, Localizer.translate(STRINGS[63]), Localizer.translate(STRINGS[59]), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null) != JOptionPane.YES_OPTION) {
                buildViews();
                return;
            }

            String str = document.getLinkedFile();
            if (str != null) {
                File localFile = new File(str);
                // An existing linked file is merged at once. A missing one clears linkedFileName
                // and asks the user for another file through LinkedFilePrompt.
                if (localFile.exists()) {
                    loadLinked(str);
                    if (Localizer.flag == 0) {
                        return;
                    }
                }
                linkedFileName = null;
                requestLinkedFile();

                // The prompt stores its answer from the event thread while this loop checks every
                // 100 ms. If this method ran on the event thread, the prompt could never run.
                while (true) {
                    if (linkedFileName == null) {
                        Thread.sleep(100L);
                        if (Localizer.flag != 0) {
                            break;
                        }
                        continue;
                    }
                    // A non-empty answer loads that linked file. An empty answer builds the views
                    // without it.
                    if (linkedFileName.length() > 0) {
                        loadLinked(linkedFileName);
                        if (Localizer.flag == 0) {
                            return;
                        }
                    } else {
                        buildViews();
                    }
                    break;
                }

                linkedFileName = null;
                return;
            }
            buildViews();
        } catch (LoadException localLoadException) {
            localLoadException.printStackTrace();
            String str = localLoadException.getMessage();
            String str2;
            if (null != str) {
                if (str.indexOf(STRINGS[64]) > -1)
                {
                    Logger2.showError(20, Localizer.translate(STRINGS[25]));
                    loadFailed();
                    return;
                }
                if (str.indexOf(STRINGS[62]) > -1)
                {
                    str2 = Localizer.translate(STRINGS[66]);
                    if (Localizer.flag == 0) {
                        Logger2.showError(30, str2);
                        loadFailed();
                        return;
                    }
                }
                if ((str.indexOf(STRINGS[68]) > -1) || (str.indexOf(STRINGS[54]) > -1))
                {
                    str2 = Localizer.translate(STRINGS[56]);
                    if (Localizer.flag == 0) {
                        Logger2.showError(30, str2);
                        loadFailed();
                        return;
                    }
                }
                if (str.indexOf(STRINGS[53]) > -1)
                {
                    str2 = Localizer.translate(STRINGS[67]);
                    if (Localizer.flag == 0) {
                        Logger2.showError(30, str2);
                        loadFailed();
                        return;
                    }
                }
                if (str.indexOf(STRINGS[65]) > -1)
                {
                    str2 = Localizer.translate(STRINGS[61]);
                    if (Localizer.flag == 0) {
                        Logger2.showError(30, str2);
                        loadFailed();
                        return;
                    }
                }
                str2 = Localizer.translate(STRINGS[57]);
                if (Localizer.flag != 0) {
                    str2 = Localizer.translate(STRINGS[57]);
                }
            }
            else {
                str2 = Localizer.translate(STRINGS[57]);
            }
            Logger2.showError(30, str2);
            loadFailed();
            return;
        }
        catch (OutOfMemoryError localOutOfMemoryError) {
            // Running out of memory is logged and reported, then handled like any failed load.
            localOutOfMemoryError.printStackTrace();
            Logger2.report(STRINGS[27]);
            Logger2.error(Localizer.translate(STRINGS[27]) + STRINGS[60] + localOutOfMemoryError.getMessage());
            loadFailed();
            return;
        } catch (Exception localException) {
            localException.printStackTrace();
            Logger2.report(STRINGS[55]);
            Logger2.error(Localizer.translate(STRINGS[55]) + STRINGS[58] + localException.toString());
            loadFailed();
            return;
        }
    }

    protected void buildViews() {
        int flag = Localizer.flag;
        long n = System.currentTimeMillis();

        boolean completed = true;
        // Each preprocessor prepares the document before any controller is built. The timing lines
        // are measured from n, taken at entry.
        Iterator localIterator0 = this.preprocessors.iterator();
        while (localIterator0.hasNext()) {
            DocumentPreprocessor localPreprocessor = (DocumentPreprocessor)localIterator0.next();

            localPreprocessor.prepare(document);

            if (flag != 0) {
                completed = false;
                break;
            }
        }
        if (completed) {
            Logger2.timing(n, STRINGS[18]);
        }
        try {
            if (completed) {
                Logger2.timing(n, STRINGS[28]);
                // The previous document's controllers are dropped, and the document's layouts
                // decide the new list.
                controllers.clear();
            }

            LinkedList localLinkedList = document.getLayouts();
            // A document with no layouts gets one. addMainController builds the main layout, it is
            // taken back off the controllers list, and its properties go into the document's list,
            // so the loop turns it into a controller like the others.
            if ((null == localLinkedList) || (localLinkedList.size() == 0)) {
                addMainController();
                localLinkedList.add(controllers.removeFirst().getProperties());
            }
            Iterator localIterator = localLinkedList.iterator();
            boolean stopped = false;
            while (localIterator.hasNext()) {
                SteelJView localLayout = (SteelJView)localIterator.next();
                // Each layout gets a new Controller2 with a reset model and the document's
                // calendar, appended in layout order.
                Controller2 localController21 = new Controller2(localLayout);
                localController21.getModel().reset();

                controllers.add(localController21);
                localController21.setCalendar(document.getCalendar());
                if (flag != 0) {
                    stopped = true;
                    break;
                }
            }
            if (!stopped) {
                Logger2.timing(n, STRINGS[21]);
            }

            // The hidden and aux layouts are added after the document's own if missing. In the
            // ribbon frame each is appended even when the document already has it, which also
            // updates hiddenController and auxController.
            if (!hasController(Localizer.translate(STRINGS[13]))) {
                addHiddenController();
                if ((flag != 0) && (isRibbon())) {
                    addHiddenController();
                }
            }
            else if (isRibbon()) {
                addHiddenController();
            }

            if (!hasController(Localizer.translate(STRINGS[3]))) {
                addAuxController();
                if ((flag != 0) && (isRibbon())) {
                    addAuxController();
                }
            }
            else if (isRibbon()) {
                addAuxController();
            }

            Logger2.timing(n, STRINGS[31]);
            // collectListeners rebuilds consumers from the new controllers. Each one receives
            // fileLoaded, with its own timing line named after its class.
            collectListeners();
            stopped = false;
            for (FileLoadListener inst : this.consumers) {
                 long l3 = System.currentTimeMillis();
                 inst.fileLoaded(document);
                 Logger2.timing(l3, STRINGS[19] + inst.getClass().getName() + STRINGS[17]);
                 if (flag != 0) {
                     stopped = true;
                     break;
                 }
            }
            if (!stopped) {
                Logger2.timing(n, STRINGS[24]);
            }
        }
        catch (OutOfMemoryError localOutOfMemoryError) {
            // Running out of memory while building views is reported as a warning and ends the
            // load through loadFailed.
            localOutOfMemoryError.printStackTrace();
            Logger2.report(STRINGS[27]);
            Logger2.warn(Localizer.translate(STRINGS[27]) + STRINGS[26] + localOutOfMemoryError.getMessage());
            loadFailed();
            return;
        } catch (Exception localException6) {
            localException6.printStackTrace();
            String str2 = localException6.getMessage();
            boolean reported = false;
            if ((null != str2) && (str2.indexOf(STRINGS[23]) > -1)) {
                Logger2.report(str2);
                reported = (flag == 0);
            }
            if (!reported) {
                if ((null != str2) && (str2.equals(Localizer.translate(STRINGS[20])))) {
                    Logger2.report(STRINGS[25]);
                    if (flag != 0)
                        Logger2.report(STRINGS[22]);
                }
                else
                {
                    Logger2.report(STRINGS[22]);
                }
            }
            Logger2.error(Localizer.translate(STRINGS[22]) + STRINGS[26] + localException6.getMessage());
            loadFailed();
            return;
        }

        int i = 0;

        // Looks for the controller whose layout has the main layout name. If none is found,
        // localController2 stays null.
        String str = Localizer.translate(STRINGS[14]);

        Controller2 localController2 = null;
        boolean rebuild = true;
        while ((i < controllers.size()) && (localController2 == null)) {
            if (flag != 0) {
                rebuild = false;
                break;
            }
            Controller2 localController21 = controllers.get(i);
            if (localController21.getProperties().getName().equals(str)) {
                localController2 = localController21;
            }
            else {
                i++;
            }
        }
        // Buttons are rebuilt per layout and the history emptied before showView. The first switch
        // after a load therefore takes showView's no-history path, where type 0 is accepted.
        if (rebuild) {
            buildButtons(true);
            ViewHistory.clear();
        }

        LayoutFilter localObject1;
        if (localController2 != null) {
            SteelJView localObject2 = localController2.getProperties();

            String str2 = localObject2.getName();
            // When the main layout's filter name contains STRINGS[29] and the layout lists visible
            // task ids, the filter is built from those ids. Otherwise only the filter name is
            // used.
            if (localObject2.getFilterName().contains(STRINGS[29])) {
                LinkedList localTerms = localObject2.getListVisibleTaskUniqueIDs();
                if (localTerms.size() > 0) {
                    localObject1 = new LayoutFilter(str2, localTerms);
                } else {
                    localObject1 = new LayoutFilter(str2, localObject2.getFilterName());
                }
            }
            else {
                localObject1 = new LayoutFilter(str2, localObject2.getFilterName());
            }
        }
        else {
            // Without a main layout, the first controller's name and filter are used.
            String str1 = controllers.get(0).getProperties().getName();
            localObject1 = new LayoutFilter(str1, controllers.get(0).getProperties().getFilterName());
        }

        // Before switching, collects the merged links that the still-current layout's model
        // contains, so their rows can be selected again in the new layout.
        ArrayList localArrayList = new ArrayList();
        int viewType = 0;
        if ((currentView.getView() instanceof Controller2)) {
            Controller2 localController = (Controller2)currentView.getView();
            localArrayList.clear();
            Iterator linkIterator = mergedLinks.iterator();
            while (linkIterator.hasNext()) {
                SteelJTask localLink = (SteelJTask)linkIterator.next();

                boolean a = localController.getModel().contains(localLink);

                if (flag != 0) {
                    viewType = a ? 1 : 0;
                    break;
                }
                if (a) {
                    localArrayList.add(localLink);
                }
            }
        }

        showView(viewType, localObject1);

        // showView with type 0 puts a Controller2 on top, and this cast relies on that. An active
        // filter then forces a full toolbar sync.
        Controller2 localController22 = (Controller2)currentView.getView();
        if ((localObject1 != null) && (localObject1.isActive()))
        {
            localController22.syncToolBar(true, localController22.getToolBar());
        }
        // The collected merged links are selected again by unique id, with false as the second
        // argument to select.
        Iterator localObject21 = localArrayList.iterator();
        while (localObject21.hasNext()) {
            SteelJTask localObject3 = (SteelJTask)localObject21.next();
            localController22.getModel().select(localObject3.getUniqueId(), false);
            if (flag != 0)
                return;
        }
        // finishLoad runs only when the loop above finishes, and releaseBusy(true) then drops any
        // remaining busy depth.
        finishLoad();
        releaseBusy(true);
        Logger2.timing(n, STRINGS[30]);
    }

    protected void applyMerge(ProjectDocument paramDocument)
    {
        SteelJTask localLink = this.mergeHelper.getLink();
        // The merged document's mapping and items go to MergeTracker. The link is added to
        // mergedLinks only if loadMerge has not already added it.
        MergeTracker.getInstance().register(localLink, paramDocument.getMapping());

        MergeTracker.getInstance().addItems(paramDocument.getMergedItems());
        if ((localLink != null) && (!mergedLinks.contains(localLink))) {
            mergedLinks.add(localLink);
        }

        // documentLoaded becomes true here because no buildViews or finishLoad follows a merge.
        // The current layout, if one is on top, is marked as merged.
        documentLoaded = true;
        this.mergeHelper.clear();
        if ((currentView.getView() instanceof Controller2))
            ((Controller2)currentView.getView()).setMerged(true);
    }

    protected void loadFailed()
    {
        Logger2.log(STRINGS[7], Level.FINE);
        // Setting fileName to null makes any later loadDocument return at once until a new name is
        // set.
        releaseBusy(true);
        fileName = null;
        System.gc();
    }

    protected void finishLoad() {
        int flag = Localizer.flag;
        Logger2.log(STRINGS[47], Level.FINE);
        String str1 = "";
        try {
            // The short name is the text after the last STRINGS[44] system-property separator. For
            // example, "/work/plan/main" with "/" gives "main". A name without a separator gives
            // lastIndexOf -1 plus 1, so the whole name.
            int i = fileName.lastIndexOf(System.getProperty(STRINGS[44])) + 1;
            this.shortFileName = fileName.substring(i);

            // A read-only document gets the translated STRINGS[49] appended to both the window
            // title and the ribbon title.
            if (document.isReadOnly())
                str1 = " " + Localizer.translate(STRINGS[49]);
            setTitle(STRINGS[48] + this.shortFileName + str1);

            if (isRibbon()) {
                ((JFrameRibbonTest)(JFrame)this).setFaceliftTitle(this.shortFileName + str1);
            }
            // Only the first completed load enables the controls disabled at startup and empties
            // that list, because documentLoaded is false only until then.
            if (!documentLoaded) {
                boolean stopped = false;
                Iterator localIterator = disabledComponents.iterator();
                while (localIterator.hasNext()) {
                    Component localComponent = (Component)localIterator.next();
                    localComponent.setEnabled(true);
                    if (flag != 0) {
                        stopped = true;
                        break;
                    }
                }
                if (!stopped) {
                    documentLoaded = true;
                    disabledComponents.clear();
                }

                try
                {
                    // In the ribbon, ribbonRefreshing is true only while the panel resets. The
                    // history is then pruned and cut back to its current entry, and back and
                    // forward are updated to match.
                    if (isRibbon())
                    {
                        ribbonRefreshing = true;

                        ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).reset();

                        ribbonRefreshing = false;

                        ViewHistory.prune();
                        ViewState localDmView = ViewHistory.current();

                        ViewHistory.clear();

                        if (localDmView != null) {
                            ViewHistory.push(localDmView);
                        }
                        JFrameRibbonTest.addToNavLog();
                        actionOwner.backItem.setEnabled(ViewHistory.canGoBack());
                        actionOwner.forwardItem.setEnabled(ViewHistory.canGoForward());
                    }
                }
                catch (Exception localException1)
                {
                }
            }

            // Save-as follows the document's canSave, in the menu and on the ribbon's file panel.
            actionOwner.saveAsItem.setEnabled(document.canSave());
            if (isRibbon()) {
                JFrameRibbonTest localJFrameRibbonTest = (JFrameRibbonTest)(JFrame)this;
                JFrameRibbonTest.ribbonJPanel1.jPanelFile.jButtonSaveAsXML.setEnabled(document.canSave());
            }
            // A document that has had subprojects merged is left out of the file history and
            // recent files. The recent-files menu is refreshed in both cases.
            if (mergedLinks.isEmpty()) {
                FileHistory.add(fileName);
                Settings.recentFiles().add(fileName);
            }

            actionOwner.updateRecentFiles();
            actionOwner.updateMenus();

            System.gc();
        } catch (Exception localException) {
            localException.printStackTrace();
            Logger2.error(Localizer.translate(STRINGS[22]) + STRINGS[46] + localException.getMessage());
            System.gc();
        }
        Logger2.log(STRINGS[45], Level.FINE);
    }

    public boolean isOpenStarted()
    {
        return this.openStarted;
    }

    public static boolean isBatchMode() {
        return batchMode;
    }

    public void postMessage(int nLocalizerNumber)
    {
        // Queues a MessageTask with the given number to run later on the event thread.
        SwingUtilities.invokeLater(new MessageTask(this, nLocalizerNumber));
    }

    protected void cancelWait()
    {
        // Drops the busy state at any depth and closes the progress screen.
        releaseBusy(true);
        ProgressScreen.close();
    }

    public static void beginBusy()
    {
        // A negative count, which a force release would have reset, logs a warning, resets to 0
        // and shows the wait cursor.
        if (busyCount < 0) {
            Logger2.log(Localizer.translate(STRINGS[2]), Level.WARNING);
            busyCount = 0;
            instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            return;
        }
        // Only the step from 0 to 1 sets the wait cursor. For example, two beginBusy calls give a
        // count of 2 with one cursor change.
        if (busyCount++ == 0)
            instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public static void endBusy()
    {
        releaseBusy(false);
    }

    public static void showHandCursor() {
        instance.setCursor(handCursor);
    }

    public static void releaseBusy(boolean force) {
        // A non-forced release with nothing busy logs STRINGS[85] and shows the default cursor.
        if ((busyCount <= 0) && (!force)) {
            Logger2.log(Localizer.translate(STRINGS[85]), Level.WARNING);
            instance.setCursor(defaultCursor);
            busyCount = 0;
            return;
        }
        // A forced release resets the count to 0 at once. A plain one decrements, so with a count
        // of 2 the first endBusy leaves the wait cursor and the second restores the default.
        if ((force) || (--busyCount == 0)) {
            instance.setCursor(defaultCursor);
            busyCount = 0;
        }
    }

    protected void addMainController()
    {
        // The main layout is created with the name from translated STRINGS[14], the name
        // buildViews, saveSize and buildButtons look for.
        SteelJView localLayout = new SteelJView(Localizer.translate(STRINGS[14]), true, true);

        controllers.add(new Controller2(localLayout));
    }

    protected void addHiddenController()
    {
        // The hidden layout gets the name from translated STRINGS[13] and false for both flags,
        // unlike the main and aux layouts.
        SteelJView localLayout = new SteelJView(Localizer.translate(STRINGS[13]), false, false);

        hiddenController = new Controller2(localLayout);
        controllers.add(hiddenController);
    }

    protected void addAuxController()
    {
        SteelJView localLayout = new SteelJView(Localizer.translate(STRINGS[3]), true, true);

        auxController = new Controller2(localLayout);
        controllers.add(auxController);
    }

    protected boolean hasController(String paramString)
    {
        // A linear search by exact title. When Localizer.flag is 0 it scans every controller.
        Iterator localIterator = controllers.iterator();
        do {
            if (!localIterator.hasNext()) break;
            Controller2 localController2 = (Controller2)localIterator.next();
            if (localController2.getTitle().equals(paramString)) {
                return true;
            }
        }while (Localizer.flag == 0);

        return false;
    }

    protected static void showDetail(TaskDetailViewInfo paramDetail)
    {
        // Close-detail is enabled before the panel is filled. A display failure is logged, and the
        // panel is still shown.
        actionOwner.closeDetailItem.setEnabled(true);
    
        if (isRibbon()) {
            ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonCloseDetail.setEnabled(true);
        }
        try
        {
            DetailPanel.display(paramDetail);
        }
        catch (Exception localException)
        {
            Logger2.error(localException.getMessage());
        }

        // The detail panel listens to view events until the next activateView clears the
        // listeners.
        addViewListener((ViewListener)detailPanel);
        // The detail gets 200 pixels times the display scale. For example, a pane 800 pixels high
        // at scale 1.5 puts the divider at 800 − 300 = 500.
        int i = (int)(200.0F * Messages.getScale());
        splitPane.setDividerLocation(splitPane.getSize().height - i);
        splitPane.setBottomComponent(detailPanel);
        splitPane.setAlignmentX(0.0F);
        splitPane.setResizeWeight(1.0D);
        splitPane.validate();
    }

    protected static void showEntry(SteelJTask paramLink)
    {
        Vector localVector = new Vector();

        // A task with no assignments shows nothing, and the bottom slot stays empty.
        LinkedList args = paramLink.getResourceAssignments();
        if ((null == args) || (args.size() == 0)) {
            return;
        }

        // Collects each resource's unique id once, in assignment order, then shows those rows.
        ListIterator localIterator = (ListIterator)args.iterator();
        while (localIterator.hasNext()) {
            Integer localInteger = ((SteelJResourceAssignment)localIterator.next()).getResource().getUniqueId();
            if (Localizer.flag != 0) {
                break;
            }
            if (localVector.contains(localInteger)) continue;
            localVector.add(localInteger);
        }
        showRows(localVector);
    }

    protected static void showItem(Task paramTask)
    {
        // A null task shows nothing. Otherwise the task's id becomes the single row.
        if (null != paramTask) {
            Vector localVector = new Vector();
            localVector.add(paramTask.getId());
            showRows(localVector);
        }
    }

    protected static void showRows(Vector paramVector)
    {
        if (isRibbon()) {
            ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonCloseDetail.setEnabled(true);
        }
        actionOwner.closeDetailItem.setEnabled(true);

        // Sets the rows before placing the resource detail in the bottom slot.
        tableOwner.setRows(paramVector);

        splitPane.setBottomComponent(tableOwner.getDetailComponent());
        // A resize weight of 0.66 gives the top view two thirds of any extra height, so the
        // resource rows grow with the window.
        splitPane.setResizeWeight(0.66D);
        splitPane.validate();
    }

    protected static void showGantt(DateRange paramRange) {
        if (isRibbon()) {
            ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonCloseDetail.setEnabled(true);
        }
        actionOwner.closeDetailItem.setEnabled(true);
        try
        {
            // A failure setting the range is logged, and the panel is still shown.
            DateRangePanel.setRange(paramRange);
        }
        catch (Exception localException)
        {
            Logger2.error(localException.getMessage());
        }

        splitPane.setBottomComponent(ganttView);
        splitPane.setResizeWeight(1.0D);

        // The divider leaves room for the panel's preferred height plus 50 pixels. For example, a
        // pane 800 pixels high and a panel of 200 give 550.
        int i = splitPane.getSize().height - ganttView.getPreferredSize().height - 50;

        splitPane.setDividerLocation(i);
        splitPane.validate();
    }

    public static boolean isAltMode(MouseEvent paramMouseEvent) {
        // Holding Alt inverts actionOwner.altDefault. With altDefault false, an Alt-click gives
        // true and a plain click gives false.
        if (paramMouseEvent.isAltDown())
            return !actionOwner.altDefault;
        return actionOwner.altDefault;
    }

    public static boolean isAltDefault() {
        return actionOwner.altDefault;
    }

    public static void closeDetail()
    {
        // Only an open detail is closed. Closing also disables the close-detail menu item and, in
        // the ribbon, its button.
        if (hasDetail()) {
            splitPane.setBottomComponent(null);
            actionOwner.closeDetailItem.setEnabled(false);

            if (isRibbon()) {
                ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonCloseDetail.setEnabled(false);
            }
        }
    }

    public static boolean hasDetail()
    {
        return null != splitPane.getBottomComponent();
    }

    public static Controller2 getMainController()
    {
        return controllers.get(0);
    }

    public static Controller2 getCurrentController()
    {
        Controller2 localController = null;
        // When the top view is not a layout, the first controller is returned, so this never
        // yields null while controllers has an entry.
        if ((currentView.getView() instanceof Controller2)) {
            localController = (Controller2)currentView.getView();
        }
        else {
            localController = controllers.get(0);
        }
        return localController;
    }

    public static int getOutlineLevel() {
        // The result is 1 unless the outline setting is on and the current layout has properties.
        // In that case it is that layout's getNumRowsOfTextInCurrentGantt.
        int i = 1;
        if (Settings.outlineEnabled().getValue()) {
            Controller2 l_Controller = getCurrentController();
            if (l_Controller != null) {
                SteelJView l_Properties = l_Controller.getProperties();
                if (l_Properties != null) {
                    i = l_Properties.getNumRowsOfTextInCurrentGantt();
                }
            }
        }
        return i;
    }

    public static SearchManager getCompareResult()
    {
        return compareResult;
    }

    public static String getFileName() {
        return fileName;
    }

    public static void setFileName(String paramString)
    {
        // A new file name drops the merged-link record, so the next load is treated as unrelated
        // to the previous one.
        mergedLinks.clear();
        fileName = paramString;
    }

    public static void leaveController()
    {
        // The outgoing layout hides its outline only when the outline setting is off. showView
        // calls this before switching.
        if ((currentView.getView() != null) &&
                ((currentView.getView() instanceof Controller2)) && (!Settings.outlineEnabled().getValue()))
        {
            ((Controller2)currentView.getView()).setOutlineVisible(false);
        }
    }

    public static String getStatusText()
    {
        return statusText;
    }

    protected static int convert(String[] paramArrayOfString)
    {
        boolean bool = false;

        String str1 = null;
        String str2 = null;
        String[] arrayOfString = paramArrayOfString;
        int i = arrayOfString.length;
        // An argument equal to STRINGS[9] marks the next argument as the output, and the last
        // other argument is the input. For example, {in, STRINGS[9], out} gives input "in" and
        // output "out".
        for (int j = 0; j < i; j++) {
            String str3 = arrayOfString[j];
            if (null != str3) {
                if (bool) {
                    str2 = str3;
                    bool = false;
                    if (Localizer.flag == 0) {
                        continue;
                    }
                }
                if (str3.equals(STRINGS[9])) {
                    bool = true;
                    if (Localizer.flag != 0) {
                        str1 = str3;
                    }
                }
                else {
                    str1 = str3;
                }
            }
            if (Localizer.flag != 0) {
                break;
            }
        }

        ProjectDocument localDocument = new ProjectDocument();
        try {
            // The document is loaded only when both names are present. A document that cannot be
            // saved prints STRINGS[12] and returns 2.
            if ((null != str1) && (null != str2)) {
                localDocument.load(str1, alternateFormat);
                if (!localDocument.canSave()) {
                    System.err.println(STRINGS[12]);
                    return 2;
                }
                localDocument.saveAs(str2);
                if (Localizer.flag != 0) {
                    System.err.println(STRINGS[12]);
                    return 2;
                }
            }
        }
        catch (LoadException localLoadException)
        {
            // A load failure prints its message and returns 1. The return value of 0 reports a
            // completed run after the STRINGS[11] line.
            System.err.println(STRINGS[10] + localLoadException.getMessage());
            return 1;
        }

        System.out.println(STRINGS[11] + str2 + STRINGS[8]);

        return 0;
    }

    protected static void useSystemLookAndFeel() {
        try {
            // A failure is logged as STRINGS[79], and systemLookAndFeel keeps its earlier value.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            systemLookAndFeel = UIManager.getLookAndFeel();
        } catch (Exception localException) {
            Logger2.error(STRINGS[79]);
        }
    }

    public static void addViewListener(ViewListener paramListener)
    {
        // A listener already present is not added twice, so a detail shown again does not receive
        // each event twice.
        if (!viewListeners.contains(paramListener))
            viewListeners.add(paramListener);
    }

    protected static void clearViewListeners() {
        viewListeners.clear();
    }

    public static void notifyViewListeners(ViewEvent paramEvent)
    {
        // Listeners are called by index in the order they were added.
        if (null != viewListeners)
            for (int i = 0; i < viewListeners.size(); i++) {
                ViewListener localListener = viewListeners.elementAt(i);
                localListener.viewChanged(paramEvent);
                if (Localizer.flag != 0) {
                    break;
                }
            }
    }

    public String getShortFileName()
    {
        return this.shortFileName;
    }

    protected void collectListeners()
    {
        // The list is emptied and refilled rather than replaced, and it is created on first use.
        if (this.consumers != null) {
            this.consumers.clear();
            if (Localizer.flag != 0) {
                this.consumers = new LinkedList();
            }
        }
        else
            this.consumers = new LinkedList();
        // Notification order in buildViews is every controller in list order, then parseListener,
        // the fixed views and ShadowDataFileManager, with outlineView last.
        this.consumers.addAll(controllers);
        this.consumers.add(this.parseListener);
        this.consumers.add(mainTable);
        this.consumers.add(entryTableView);
        this.consumers.add(tableOwner);
        this.consumers.add(controller);
        this.consumers.add(reportView);
        this.consumers.add(contentView);
        this.consumers.add(ShadowDataFileManager.getInstance());
        this.consumers.add(outlineView);
    }

    void addDisabledComponent(Component paramComponent) {
        // Duplicates are skipped, so each component is re-enabled once when the list is processed.
        if (!disabledComponents.contains(paramComponent))
            disabledComponents.add(paramComponent);
    }

    public static ArrayList<Component> getDisabledComponents()
    {
        return disabledComponents;
    }

    public static boolean isDocumentLoaded()
    {
        return documentLoaded;
    }

    public static ActionOwner getActionOwner()
    {
        return actionOwner;
    }

    public static LookAndFeel getSystemLookAndFeel()
    {
        return systemLookAndFeel;
    }

    public static ProjectDocument getDocument()
    {
        return document;
    }

    public static void setAlternateFormat(boolean paramBoolean)
    {
        alternateFormat = paramBoolean;
    }

    public void setHistoryEnabled(boolean isEnabled)
    {
        // Both history items are set together. recordView later sets them from the real history
        // state.
        actionOwner.backItem.setEnabled(isEnabled);
        actionOwner.forwardItem.setEnabled(isEnabled);
    }

    /** The folder the program runs from (the 008 utilities' home directory). */
    public static String getHomeDir()
    {
        return System.getProperty("user.dir");
    }

    /** Keeps the column layout of the current layout before the document is written. */
    public static void prepareSave()
    {
        // getCurrentController falls back to the first controller when the top view is not a
        // layout, so in that case the main layout's columns are saved.
        getCurrentController().saveColumnView(true);
    }

    /** Marks the document as written (true) or changed since. */
    public static void setSaved(boolean isSaved)
    {
        saved = isSaved;
    }

    public static boolean isSaved()
    {
        return saved;
    }

    /** True on scaled displays, where the window shows the larger program icon. */
    public static boolean useLargeIcon()
    {
        return Messages.getScale() > 1.0F;
    }

    /** The panel at the top of the window that holds the menu's toolbar and the view's toolbars. */
    public static JPanel getToolbarPanel()
    {
        return toolbarPanel;
    }

    /** Shows the view before the current one in the history. */
    public static void showPrevious()
    {
        // Switches through activateView directly, without showView's busy cursor or button
        // highlighting. A null result means there is no such entry, and nothing changes.
        ViewState localViewState = ViewHistory.back();
        if (localViewState != null) {
            activateView(localViewState);
        }
    }

    /** Shows the view after the current one in the history. */
    public static void showNext()
    {
        ViewState localViewState = ViewHistory.forward();
        if (localViewState != null) {
            activateView(localViewState);
        }
    }

    // Each text is stored XOR-encoded with a five-character key and decoded once when the class loads.
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 124;
                    break;
                case 1:
                    key = 116;
                    break;
                case 2:
                    key = 107;
                    break;
                case 3:
                    key = 4;
                    break;
                default:
                    key = 44;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // intern returns the pooled instance, so equal texts share one String object.
        return new String(chars).intern();
    }

    static
    {
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", ""
        };
        // STRINGS is filled before the Mac association is created, and before any constructor or
        // static method can read it.
        STRINGS = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            STRINGS[i] = decode(encoded[i]);
        }

        try
        {
            // On macOS the file-association handler is registered once per class load. Any
            // exception is ignored and leaves macFileAssociation null, which the constructor
            // checks before using it.
            if (Messages.isMac()) {
                macFileAssociation = new MacFileAssociation();
                macFileAssociation.addFileOpenListener(new FileOpenHandler());
            }
        }
        catch (Exception localException)
        {
        }
    }
}
