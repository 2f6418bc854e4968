/*
 * Builds and runs the main Swing window of the application, keeping almost all of its state in
 * static fields reached through the single frame stored in instance. The constructor lays out a
 * vertical split pane with a status label and a scrolling button column, creates three data-table
 * pages plus a set of auxiliary panels, installs the menu bar, and then opens a startup or
 * command-line file. Loading goes openCurrentFile, then reloadDocument, which rebuilds the pages
 * from the document's catalogs, hands the document to each DataView worker, rebuilds the buttons
 * and calls switchView. switchView maps an integer view type to a CacheKey, and showView puts its
 * owner in the top half of the split pane and any secondary panel in the bottom half. beginBusy
 * and releaseBusy keep a counter that drives the wait cursor around these steps.
 */
package com.brabeza.gui;

import com.brabeza.Account;
import com.brabeza.ActiveDocument;
import com.brabeza.Catalog;
import com.brabeza.ConfigData;
import com.brabeza.DocumentException;
import com.brabeza.Item;
import com.brabeza.Record;
import com.brabeza.Selection;
import com.brabeza.mfa.MacFileAssociation;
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class SPVFrame extends JFrame {

	protected static JFileChooser fileChooser;

	/**
	 * Created in the static initializer only when AppEnvironment.isWindows() is true and
	 * construction throws nothing; the constructor checks it for null before reading a startup
	 * file name from it.
	 */
	protected static MacFileAssociation macFileAssociation;

	/**
	 * Chooses the constructor's file filter and is passed to ConfigData.load and
	 * ActiveDocument.load; main may set it from validateStartup before a batch conversion.
	 */
	protected static boolean compactMode;

	/**
	 * Created by the constructor and appended to the worker list by buildWorkerList, so it
	 * receives each loaded document after the pages do.
	 */
	protected SystemClock dataModel = null;

	/**
	 * The view whose owner fills the top of the split pane. The constructor sets it before any
	 * other method runs, and many methods call currentView.getOwner() without a null check, so it
	 * must never be cleared once set.
	 */
	public static CacheKey currentView;

	static JPanel contentPanel;

	static JSplitPane splitPane;

	static JLabel statusLabel;

	static JPanel toolBarHolder;

	protected static ActionHost menuManager;

	/**
	 * Every method that needs a fallback page reads index 0 here. The constructor and
	 * reloadDocument both refill the list, so it is non-empty whenever a view is shown.
	 */
	static LinkedList<DataTablePanel> pageList;

	/**
	 * Holds the most recent page made by addFilesPage, which replaces it on each call.
	 */
	static DataTablePanel secondaryPage;

	/**
	 * Holds the most recent page made by addTablesPage, which replaces it on each call.
	 */
	static DataTablePanel tertiaryPage;

	static TimelinePanel2 statsPanel;

	static ResultTablePanel dataPanel;

	static MainWindow2 comparePanel;

	static TableSplitPanel historyPanel;

	static CellStyle filterPanel;

	static DatePanel chartPanel;

	static TaskDetailPanel detailPanel;

	static ScrollPane2 reportPanel;

	static TreeView summaryPanel;

	static TabPanel listPanel;

	/**
	 * Created eagerly in the static initializer because createButtonPanel, run from the
	 * constructor, wraps it before any document exists; rebuildButtons empties and refills it.
	 */
	protected static Box buttonBox;

	protected static JScrollPane buttonScroll;

	/**
	 * Either the first visible catalog button or the button for newAction, depending on
	 * rebuildButtons; switchView highlights it when it falls back to the first page.
	 */
	protected JButton defaultButton = null;

	/**
	 * Maps each visible catalog name to its button, so switchView can highlight the button whose
	 * name equals a FilterSpec's name.
	 */
	protected HashMap<String, JButton> buttonsByName = null;

	protected JButton searchButton = null;

	protected JButton printButton = null;

	protected JButton exportButton = null;

	protected JButton copyButton = null;

	protected JButton pasteButton = null;

	protected JButton deleteButton = null;

	protected JButton refreshButton = null;

	protected JButton helpButton = null;

	/**
	 * The button currently carrying the highlight caption prefix; highlightButton swaps the prefix
	 * back on it before highlighting another button.
	 */
	protected JButton activeButton = null;

	protected AbstractAction newAction = null;

	protected AbstractAction openAction = null;

	protected AbstractAction saveAction = null;

	protected AbstractAction reloadAction = null;

	protected AbstractAction closeAction = null;

	protected AbstractAction exportAction = null;

	protected AbstractAction printAction = null;

	protected AbstractAction extraAction = null;

	protected AbstractAction aboutAction = null;

	Point dragOrigin = null;

	/**
	 * Set by the constructor; the static helpers dereference it directly, so none of them may run
	 * before a frame exists.
	 */
	public static SPVFrame instance;

	/**
	 * Replaced by openCurrentFile with a newly loaded ConfigData, and extended in place when a
	 * linked file is opened into it.
	 */
	protected static ActiveDocument document;

	/**
	 * The main file being opened; handleLoadError resets it to null, and updateTitleAndState
	 * derives the window title from it.
	 */
	protected static String filePath;

	/**
	 * The trimmed path of the last main file that loaded; the path-search helpers look next to it
	 * for linked files that have moved.
	 */
	protected static String lastFilePath;

	/**
	 * The file chosen on the event thread: null means openCurrentFile is still waiting, an empty
	 * string means the choice was declined, and any other value is a path to open.
	 */
	protected static String pendingPath;

	public static PageLayout preferences;

	public static MainWindow historyStore;

	protected String fileName = null;

	protected boolean fileLoaded = false;

	protected static Timer timer;

	/* reentrant entry count */
	protected static int busyCount;

	/**
	 * Set to false when a file starts opening. It becomes true once updateTitleAndState has
	 * re-enabled the components, or once a linked file has been merged. showView passes its
	 * negation to onChanged.
	 */
	protected static boolean dirty;

	/**
	 * Replaced by a fresh Selection on each reload; view type 7 is refused while it is null.
	 */
	protected static Selection selectionHolder;

	public static Cursor waitCursor;

	public static Cursor defaultCursor;

	/**
	 * Components disabled for the current view or until a document loads. updateEnabledState
	 * re-enables and forgets them all before collecting a new set.
	 */
	protected static ArrayList<Component> disabledComponents;

	/**
	 * Cleared on every view change, so only panels registered after the change, such as the detail
	 * panel, receive selection events.
	 */
	protected static Vector<SelectionListener> selectionListeners;

	protected static boolean ready;

	protected static boolean readOnlyMode;

	/**
	 * Read from StartupArgument for flavor 0 and from the command line in main, where a value is
	 * only taken while this is still empty.
	 */
	protected static String launchArgument;

	protected static LookAndFeel lookAndFeel;

	protected static Font defaultFont;

	/**
	 * validateFilePath rejects any path, lower-cased, that this filter does not accept.
	 */
	protected OptionBase fileFilter;

	protected static boolean quietMode;

	protected static Logger logger;

	/**
	 * Each listener's applySettings receives the document at the start of reloadDocument, before
	 * any page is rebuilt.
	 */
	protected LinkedList<ConfigListener> loaders = new LinkedList<>();

	/**
	 * Rebuilt by buildWorkerList; reloadDocument calls loadModel on each entry in list order.
	 */
	protected LinkedList<DataView> workers;

	/**
	 * Accounts whose linked files have been opened into the current document. setFilePath and a
	 * fresh main-file load clear it, and openItem refuses an account already listed.
	 */
	protected static ArrayList<Account> openedItems;

	/**
	 * Holds the account whose linked file is being opened. openCurrentFile tests it to choose
	 * between merging a linked file and loading a new main file, and clears it afterwards.
	 */
	protected LinkResolver fileResolver = new LinkResolver(this);

	JMenuBar menuBar;

	/**
	 * Has a single permit; loadCurrentFile returns without doing anything whenever no permit is
	 * available.
	 */
	protected Semaphore loadPermit = null;

	/**
	 * hasExtraArgs reports whether this is non-null; loadCurrentFile resets it to null before each
	 * load.
	 */
	String[] extraArgs = null;

	/**
	 * Cleared by loadCurrentFile; isRefreshPending and isFilterEnabled both report it.
	 */
	boolean refreshPending = false;

	/**
	 * True only while updateTitleAndState resets the ribbon mode combo, so isUpdatingRibbon
	 * returns true during that reset and false otherwise.
	 */
	boolean updatingRibbon = false;

	public static JDialog messageDialog;

	public static boolean dialogShown;

	/**
	 * Filled once by the static initializer with 110 entries that the rest of the class reaches
	 * only by index, as captions, message keys, layout constraints and option names; changing an
	 * entry's position changes every use of that index.
	 */
	private static final String[] TEXT;

	static {
		/* each entry is decoded from its masked literal */
		String[] decoded = new String[110];
		for (int index = 0; index < decoded.length; index++) {
			decoded[index] = decode("");
		}
		TEXT = decoded;
		fileChooser = null;
		macFileAssociation = null;
		// Any exception while creating the association is swallowed, which leaves the field null;
		// the constructor tests for null before using it.
		try {
			if (AppEnvironment.isWindows()) {
				macFileAssociation = new MacFileAssociation();
				macFileAssociation.addFileOpenListener(new FileOpenHandler());
			}
		} catch (Exception ignored) {
		}
		compactMode = false;
		currentView = null;
		contentPanel = null;
		splitPane = null;
		statusLabel = null;
		pageList = null;
		secondaryPage = null;
		tertiaryPage = null;
		statsPanel = null;
		dataPanel = null;
		comparePanel = null;
		historyPanel = null;
		filterPanel = null;
		chartPanel = null;
		detailPanel = null;
		reportPanel = null;
		summaryPanel = null;
		listPanel = null;
		buttonBox = Box.createVerticalBox();
		buttonScroll = null;
		instance = null;
		document = null;
		filePath = null;
		lastFilePath = null;
		pendingPath = null;
		preferences = null;
		historyStore = null;
		// One shared Timer runs the delayed FrameRefreshTask scheduled by the constructor and by
		// openItem.
		timer = new Timer();
		busyCount = 0;
		dirty = false;
		selectionHolder = null;
		waitCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
		defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		disabledComponents = new ArrayList<>();
		selectionListeners = new Vector<>();
		ready = true;
		readOnlyMode = false;
		launchArgument = "";
		defaultFont = null;
		quietMode = false;
		logger = null;
		openedItems = new ArrayList<>();
	}

	/** XOR-unmasks one entry of the text table */
	private static String decode(String encoded) {
		// XORs each character with a key chosen by its position modulo 5 from the cycle 98, 3, 37,
		// 18, 22; for example, index 7 gives 7 % 5 = 2 and key 37. Applying it twice returns the
		// input, and the result is interned.
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 98;
					break;
				case 1:
					key = 3;
					break;
				case 2:
					key = 37;
					break;
				case 3:
					key = 18;
					break;
				default:
					key = 22;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	/** Switches tested by the branches of the views and the ribbon; false unless set. */
	public static boolean invertFlag = false;
	public static boolean debugState = false;
	public static boolean flowToggle = false;
	public static boolean tracing = false;

	/**
	 * The print preview window of the 001 version's print jobs ({@link TablePrinter}): made by the
	 * first preview, then shown again for each.
	 */
	public static PreviewDialog previewDialog = null;

	/** True while the 001 version's print preview window shows. */
	private static boolean previewShown = false;

	/** Whether the print preview shows; the window's actions are off meanwhile. */
	public static void setPreviewVisible(boolean visible) {
		// Only the flag changes before a frame exists; afterwards the back and forward items are
		// turned off while the preview shows and back on when it closes.
		previewShown = visible;
		if (null != instance) {
			instance.setActionsEnabled(!visible);
		}
	}

	/** Makes the page layout of the print jobs when the window has none yet. */
	public static void ensureInitialized() {
		// The constructor always installs a new PageLayout, so this only matters for callers that
		// run before a frame is built.
		if (null == preferences) {
			preferences = new PageLayout();
		}
	}

	/** The open project file under the 001 version's name (ConfigData), or null. */
	public static ConfigData getConfig() {
		// Returns null both when no document is open and when the open document is some other
		// ActiveDocument type.
		return document instanceof ConfigData ? (ConfigData) document : null;
	}

	/** Opens the file chosen in the file chooser (the pending path), as the 001 version's chooser action does. */
	public void loadSelectedRound() {
		// A null or empty pending path means nothing was chosen; setFilePath also clears
		// openedItems, so linked accounts are dropped before the new main file loads.
		if (null != pendingPath && pendingPath.length() > 0) {
			setFilePath(pendingPath);
			loadCurrentFile();
		}
	}

	/** The names the views and the ribbon use for members below. */
	public static boolean isAltClick(MouseEvent event) {
		return isAlternate(event);
	}

	public static boolean isShowingLabels() {
		return isAlternateMode();
	}

	public static boolean isDetailPanelShown() {
		return hasBottomPanel();
	}

	public static Selection getSelection() {
		return getSelectionHolder();
	}

	public static boolean hasExtraSource() {
		return hasExtraArgs();
	}

	public static boolean isFilterEnabled() {
		// Reports the refresh-pending flag under a second name.
		return isRefreshPending();
	}

	public static boolean isRibbonMode() {
		// Depends on instance, so it returns false until the constructor has assigned it; that is
		// why the constructor sets instance before its first ribbon check.
		return instance instanceof JFrameRibbonTest;
	}

	public static boolean isRefreshPending() {
		// This and the following instance accessors dereference instance and therefore require a
		// constructed frame.
		return instance.refreshPending;
	}

	public static boolean isUpdatingRibbon() {
		return instance.updatingRibbon;
	}

	public static void setRefreshPending(boolean b) {
		instance.refreshPending = b;
	}

	public static boolean hasExtraArgs() {
		return instance.extraArgs != null;
	}

	public static String[] getExtraArgs() {
		return instance.extraArgs;
	}

	public SPVFrame() {
		/* set the title of the application window */
		super(TEXT[92]);

		try {
			// MPXJ 4.7.1 keeps no registry of project readers: MSPDIReader reads MSPDI files itself.
		} catch (Exception ignore) {
		}

		// The permit and the instance must exist before anything else, since isRibbonMode and
		// loadCurrentFile read them later in this constructor.
		loadPermit = new Semaphore(1);
		instance = this;

		if (isRibbonMode() && !AppEnvironment.isWindows()) {
			this.setUndecorated(true);
		}

		AppEnvironment.applyFonts(this);

		// compactMode must already be set, by main or setCompactMode, because the filter is chosen
		// once here and validateFilePath uses it for every later path.
		fileFilter = compactMode ? new OptionDescriptor()
				: new AllFilesFilter();
		loaders.add(new AppEnvironment());

		preferences = new PageLayout();

		// Must run before the pages are added, because it creates splitPane, statusLabel and
		// buttonScroll, which the next steps use.
		setContentPane(createContentPane());

		restoreWindowBounds();

		UIManager.put(TEXT[94], new LineBorder(
				Color.black, 0));
		dataModel = new SystemClock();
		toolBarHolder = new JPanel();
		toolBarHolder.setLayout(new BorderLayout());
		// Three pages are made in a fixed order: start, files, tables. Index 0 is therefore the
		// start page until the first reload.
		pageList = new LinkedList<>();
		addStartPage();
		addFilesPage();
		addTablesPage();
		DataTablePanel firstPage = pageList.get(0);
		String name = pageList.get(0).getConfigName();
		splitPane.setTopComponent(firstPage.getComponent());
		// currentView is set here so that switchView, showView and deactivateCurrentPage always
		// find a non-null view.
		currentView = new CacheKey(firstPage,
				null, name);
		firstPage.getComponent().requestFocusInWindow();
		// Each auxiliary panel is built and then initialised with its own setup call; every panel
		// except the chart and detail panels is later fed the document through buildWorkerList.
		summaryPanel = new TreeView();
		summaryPanel.initComponents();
		dataPanel = new ResultTablePanel();
		dataPanel.createTable();
		comparePanel = new MainWindow2();
		comparePanel.init();
		historyPanel = new TableSplitPanel();
		historyPanel.buildView();
		reportPanel = new ScrollPane2();
		reportPanel.build();
		filterPanel = new CellStyle();
		filterPanel.build();
		listPanel = new TabPanel();
		listPanel.initBox();
		chartPanel = DatePanel.getInstance();
		detailPanel = TaskDetailPanel.getInstance();
		statsPanel = new TimelinePanel2();
		statsPanel.initialize();
		// The menu manager is created after the panels; updateEnabledState and the view methods
		// read its items.
		menuManager = new ActionHost();
		menuBar = menuManager.createMenuBar(this);
		if (!isRibbonMode()) {
			setJMenuBar(menuBar);
		}
		// In ribbon mode the menu bar is still attached to the frame but given a zero preferred
		// size, so it takes up no room.
		if (isRibbonMode()) {
			menuBar.setPreferredSize(new Dimension(0, 0));
			setJMenuBar(menuBar);
		}

		// Registers a dispatcher that sees every key event in the application before the focused
		// component does.
		final KeyboardFocusManager keyboardFocusManager = KeyboardFocusManager
				.getCurrentKeyboardFocusManager();
		keyboardFocusManager
				.addKeyEventDispatcher(new MenuKeyDispatcher(
						this, keyboardFocusManager));

		/* set action listeners */
		addKeyListener(new FrameKeyListener(this));
		addComponentListener(new FrameComponentListener(this));
		addWindowListener(new FrameWindowListener());

		instance.setIconImage(AppEnvironment.getAppIcon());

		// Startup opening runs only without the ribbon. A remembered file from checkStartupFile
		// wins first; then a Windows file association; then the command-line path that main stored
		// in filePath.
		if (!isRibbonMode()) {
			if (checkStartupFile()) {
				fileLoaded = true;
				ready = true;
				return;
			}
			// Replaces any command-line path with the file name reported by the association.
			if (AppEnvironment.isWindows() && null != macFileAssociation) {
				filePath = macFileAssociation.getFileName();
			}

			openFile: {
				// A rejected path still sets fileLoaded, but skips loadCurrentFile. With
				// Messages.trace false, any non-empty path ends the block here.
				if (filePath != null && filePath.length() > 0) {
					filePath = validateFilePath(filePath);
					if (filePath != null) {
						loadCurrentFile();
					}
					fileLoaded = true;
					if (!Messages.trace) {
						break openFile;
					}
				}
				// When no path was given, a FrameRefreshTask runs after 100 ms on the shared
				// timer.
				filePath = null;
				timer.schedule(new FrameRefreshTask(this), 100L);
			}
			ready = true;
		}
	}

	public static PageLayout getPreferences() {
		return preferences;
	}

	/**
	 * Computes which menu items and buttons suit page. With Messages.trace false, it first
	 * re-enables and forgets every component disabled for the previous page, then collects new
	 * ones and disables them in the final loop.
	 */
	protected static void updateEnabledState(TabContent page) {
		boolean trace = Messages.trace;
		Iterator<Component> iterator = disabledComponents.iterator();
		while (true) {
			if (iterator.hasNext()) {
				iterator.next().setEnabled(true);
				if (trace) {
					break;
				}
				if (!trace) {
					continue;
				}
			}
			disabledComponents.clear();
			break;
		}

		// View types 7 and 9 lose sorting and filtering.
		if (7 == page.getViewType() || 9 == page.getViewType()) {
			disabledComponents.add(menuManager.sortItem);
			disabledComponents.add(menuManager.filterItem);
		}

		// Pages that do not implement Selectable, Exportable or ZoomControl lose the matching menu
		// items.
		if (!(page instanceof Selectable)) {
			disabledComponents.add(menuManager.selectAllItem);
			disabledComponents.add(menuManager.selectNoneItem);
		}

		if (!(page instanceof Exportable)) {
			disabledComponents.add(menuManager.exportViewItem);
		}

		zoom: {
			try {
				if (!(page instanceof ZoomControl)) {
					disabledComponents.add(menuManager.zoomInItem);
					disabledComponents.add(menuManager.zoomOutItem);
					disabledComponents.add(menuManager.zoomResetItem);
					if (!trace) {
						break zoom;
					}
				}
				// The page whose catalog name equals the one given by addFilesPage also loses
				// zoom; any exception here, such as from a page without a config, is swallowed.
				if (page.getConfig().getName().equals(Messages.getString(TEXT[1]))) {
					disabledComponents.add(menuManager.zoomInItem);
					disabledComponents.add(menuManager.zoomOutItem);
					disabledComponents.add(menuManager.zoomResetItem);
				}
			} catch (Exception ex) {
			}
		}

		// With Messages.trace false, an ItemSource page adds its filter toolbar and keeps all four
		// filter items. Any other page loses show, clear, save and load filter.
		// RelationToolBarProvider toolbars are added to toolBarHolder either way, and
		// clearCurrentView removes them again.
		filterBar: {
			noFilterBar: {
				if (page instanceof RelationToolBarProvider) {
					JToolBar[] toolBars = ((RelationToolBarProvider) page).getToolBars();
					if (toolBars != null && toolBars.length > 0) {
						for (JToolBar toolBar : toolBars) {
							SPVFrame.toolBarHolder.add(toolBar);
							if (trace) {
								break noFilterBar;
							}
						}
					}
				}
				if (page instanceof ItemSource) {
					SPVFrame.toolBarHolder.add(((ItemSource) page).getCurrent());
					if (!trace) {
						break filterBar;
					}
				}
				disabledComponents.add(menuManager.showFilterItem);
				disabledComponents.add(menuManager.clearFilterItem);
				disabledComponents.add(menuManager.saveFilterItem);
			}
			disabledComponents.add(menuManager.loadFilterItem);
		}

		// Lets the ribbon register its own items for the page as well.
		if (isRibbonMode()) {
			JFrameRibbonTest.registerItems(page);
		}

		// disable all relevant Frame components
		for (Component disabledComponent : disabledComponents) {
			disabledComponent.setEnabled(false);
			if (trace) {
				break;
			}
		}
	}

	/**
	 * Resize weight 1.0 gives all extra height to the top component, so a bottom panel keeps its
	 * size when the window grows.
	 */
	public Container createContentPane() {
		contentPanel = new JPanel(new BorderLayout());
		contentPanel.setOpaque(true);
		contentPanel.setBackground(Color.GRAY);

		statusLabel = new JLabel("");
		contentPanel.add(statusLabel, TEXT[58]);

		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		// The bottom component is left empty; showView and the show helpers fill it.
		splitPane.setResizeWeight(1.0);
		splitPane.setOneTouchExpandable(false);
		contentPanel.add(splitPane, TEXT[57]);
		if (!isRibbonMode()) {
			splitPane.setBorder(BorderFactory.createEtchedBorder());
			if (Messages.trace) {
				splitPane.setBorder(BorderFactory.createEmptyBorder());
			}
		} else {
			splitPane.setBorder(BorderFactory.createEmptyBorder());
		}

		/* add a panel of default application buttons */
		contentPanel.add(createButtonPanel(), TEXT[59]);
		return contentPanel;
	}

	// set up the button panel
	protected Component createButtonPanel() {
		// Nine actions are created with icons under the base directory. What runs on a click is
		// the action class assigned to each field, not the field name, and rebuildButtons wires
		// the fields to buttons.
		String resDir = AppEnvironment.getBaseDir();
		newAction = new ResetAction(this,
				Messages.getString(TEXT[16]), new ImageIcon(resDir
						+ TEXT[8]));
		openAction = new ShowPanelAction(this,
				Messages.getString(TEXT[13]), new ImageIcon(resDir
						+ TEXT[11]));
		saveAction = new ShowSummaryAction(this, Messages.getString(TEXT[15]),
				new ImageIcon(resDir + TEXT[9]));
		reloadAction = new ReloadAction(this,
				Messages.getString(TEXT[17]), new ImageIcon(resDir
						+ TEXT[8]));
		closeAction = new ShowDataAction(this,
				Messages.getString(TEXT[7]), new ImageIcon(resDir
						+ TEXT[6]));
		exportAction = new ShowCompareAction(this,
				Messages.getString(TEXT[20]), new ImageIcon(resDir
						+ TEXT[21]));
		printAction = new ShowHistoryAction(this,
				Messages.getString(TEXT[14]), new ImageIcon(resDir
						+ TEXT[19]));
		extraAction = new ShowReportAction(this,
				Messages.getString(TEXT[18]), new ImageIcon(resDir
						+ TEXT[12]));
		aboutAction = new ShowFilterAction(this,
				Messages.getString(TEXT[5]), new ImageIcon(resDir
						+ TEXT[10]));

		buttonBox.setAlignmentX(0.0f);

		buttonScroll = new ScrollPaneWrapper(this,
				buttonBox);
		buttonScroll
				.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		rebuildButtons(false);
		return buttonScroll;
	}

	/**
	 * Refills the button column. With forSave true, called from reloadDocument, it adds one button
	 * per visible catalog of the document; otherwise it adds the two default buttons for newAction
	 * and reloadAction. The same seven view buttons follow in both cases.
	 */
	protected void rebuildButtons(boolean forSave) {
		final boolean trace = Messages.trace;
		buttonBox.removeAll();
		buttonScroll.revalidate();
		buttonScroll.repaint();

		// The ribbon print button starts disabled and is enabled at the end only if menu actions
		// were added.
		try {
			if (isRibbonMode()) {
				JFrameRibbonTest.ribbon.menuPanel.printButton
						.setEnabled(false);
			}
		} catch (Exception ignore) {
		}

		// Acts as a flag: the ribbon menu is refreshed once, before the first action is added,
		// then firstEntry drops to 0.
		int firstEntry = 1;
		int buttonCount = 0;
		boolean showEntry;
		done: {
			defaults: {
				// buttonsByName and defaultButton are reset so that catalogs removed since the
				// last load leave no stale buttons behind.
				if (forSave) {
					if (buttonsByName == null) {
						buttonsByName = new HashMap<>();
						if (trace) {
							buttonsByName.clear();
						}
					} else {
						buttonsByName.clear();
					}
					defaultButton = null;
					searchButton = null;

					// add button for each catalog
					for (Catalog catalog : Catalog.listOf(document.getCatalogs())) {
						// Invisible catalogs get no button; with Messages.trace false, the loop
						// visits every catalog.
						showEntry = catalog.isVisible();
						if (trace) {
							break done;
						}
						if (showEntry) {
							final RecentItemAction action = new RecentItemAction(
									this, catalog.getName(),
									new ImageIcon(AppEnvironment.getBaseDir() +
											TEXT[8]), catalog.getName());
							final JButton button = createToolButton(action,
									catalog.getName());
							String text = button.getText();
							// Captions longer than 15 characters are cut to 12 plus a suffix
							// entry; a 20-character name shows its first 12 characters. The
							// tooltip keeps the full text.
							String caption = text.startsWith(TEXT[3]) ? text.substring(TEXT[3].length()) : text;
							if (caption.length() > 15) {
								caption = caption.substring(0, 12) + TEXT[84];
							}
							// tweak caption and tooltip
							button.setText(TEXT[3] + caption);
							button.setToolTipText(text);
							if (defaultButton == null) {
								defaultButton = button;
							}
							buttonsByName.put(catalog.getName(), button);
							buttonBox.add(button);
							// In ribbon mode, every catalog except the start catalog also gets a
							// menu action, and buttonCount counts those actions.
							try {
								if (isRibbonMode()
										&& !catalog.getName().equals(
												Messages.getString(TEXT[2]))) {
									if (firstEntry != 0) {
										JFrameRibbonTest.ribbon.menuPanel.refreshMenu();
										firstEntry = 0;
									}
									JFrameRibbonTest.ribbon.menuPanel.addMenuAction(
											catalog.getName(), action);
									buttonCount++;
								}
							} catch (Exception ignore) {
							}
						}
						if (trace) {
							break;
						}
					}
					// With Messages.trace false, the save path skips the two default buttons, so
					// defaultButton stays the first catalog button, or null if no catalog is
					// visible.
					if (!trace) {
						break defaults;
					}
				}
				defaultButton = createToolButton(newAction,
						Messages.getString(TEXT[16]));
				buttonBox.add(defaultButton);
				searchButton = createToolButton(reloadAction,
						Messages.getString(TEXT[17]));
				buttonBox.add(searchButton);
			}
			// In ribbon mode, the tables and files page actions are appended after the catalogs.
			showEntry = isRibbonMode();
		}
		if (showEntry) {
			// add 2 buttons
			try {
				// These two ribbon entries add 2 to buttonCount, which is enough by itself to
				// enable the print button.
				if (firstEntry != 0) {
					JFrameRibbonTest.ribbon.menuPanel.refreshMenu();
					firstEntry = 0;
				}
				final String tablesKey = Messages.getString(TEXT[0]);
				final TablesPageAction tablesAction = new TablesPageAction(
						this, tablesKey,
						new ImageIcon(AppEnvironment.getBaseDir() +
								TEXT[8]), tablesKey);
				JFrameRibbonTest.ribbon.menuPanel
						.addMenuAction(tablesKey, tablesAction);
				final String filesKey = Messages.getString(TEXT[1]);
				final FilesPageAction filesAction = new FilesPageAction(this, filesKey,
						new ImageIcon(AppEnvironment.getBaseDir() +
								TEXT[8]), filesKey);
				JFrameRibbonTest.ribbon.menuPanel
						.addMenuAction(filesKey, filesAction);
				buttonCount += 2;
			} catch (Exception ignore) {
			}
		}

		// Exceptions from ribbon parts are ignored so that the plain button column is still built.
		try {
			if (buttonCount > 0 && isRibbonMode()) {
				JFrameRibbonTest.ribbon.menuPanel.printButton
						.setEnabled(true);
			}
		} catch (Exception ignore) {
		}
		// Each view button is stored in a field that switchView passes to highlightButton.
		printButton = createToolButton(openAction,
				Messages.getString(TEXT[65]));
		buttonBox.add(printButton);
		exportButton = createToolButton(saveAction,
				Messages.getString(TEXT[15]));
		buttonBox.add(exportButton);
		copyButton = createToolButton(closeAction,
				Messages.getString(TEXT[7]));
		buttonBox.add(copyButton);
		pasteButton = createToolButton(exportAction,
				Messages.getString(TEXT[20]));
		buttonBox.add(pasteButton);
		deleteButton = createToolButton(printAction,
				Messages.getString(TEXT[14]));
		buttonBox.add(deleteButton);
		refreshButton = createToolButton(extraAction,
				Messages.getString(TEXT[18]));
		buttonBox.add(refreshButton);
		helpButton = createToolButton(aboutAction,
				Messages.getString(TEXT[5]));
		buttonBox.add(helpButton);

		// Before a document exists, every button is disabled until updateTitleAndState re-enables
		// the list.
		if (!forSave) {
			/* disable any dependent buttons on the button panel */
			disabledComponents.add(defaultButton);
			disabledComponents.add(printButton);
			disabledComponents.add(exportButton);
			disabledComponents.add(copyButton);
			disabledComponents.add(pasteButton);
			disabledComponents.add(deleteButton);
			disabledComponents.add(searchButton);
			disabledComponents.add(refreshButton);
			disabledComponents.add(helpButton);
			// ribbon:
			try {
				if (isRibbonMode()) {
					disabledComponents
							.add(JFrameRibbonTest.ribbon.menuPanel.firstButton);
					disabledComponents
							.add(JFrameRibbonTest.ribbon.menuPanel.openButton);
					disabledComponents
							.add(JFrameRibbonTest.ribbon.menuPanel.saveButton);
					disabledComponents
							.add(JFrameRibbonTest.ribbon.menuPanel.sortButton);
					disabledComponents
							.add(JFrameRibbonTest.ribbon.menuPanel.filterButton);
					disabledComponents
							.add(JFrameRibbonTest.ribbon.menuPanel.copyButton);
					disabledComponents
							.add(JFrameRibbonTest.ribbon.menuPanel.refreshButton);
					disabledComponents
							.add(JFrameRibbonTest.ribbon.menuPanel.firstButton);
					disabledComponents
							.add(JFrameRibbonTest.ribbon.menuPanel.exportButton);
				}
			} catch (Exception ignore) {
			}
		}

		buttonBox.setBorder(BorderFactory.createEtchedBorder());
	}

	/**
	 * Maps viewType to the next CacheKey: 0 is a data page, 1 to 4 and 9 to 11 are the standalone
	 * panels, 5 and 6 attach a detail or chart panel beneath the current view, 2 may do either,
	 * and 7 is the list panel. Each exit calls releaseBusy(true), which resets the busy count to
	 * zero rather than decrementing it. deactivateCurrentPage saves the old page's columns before
	 * the view is replaced.
	 */
	public static void switchView(int viewType, Object value) {
		final boolean trace = Messages.trace;
		// The busy count is raised before any early return, and each early return releases it
		// again.
		beginBusy();
		CacheKey cached = ViewRegistry.getCurrent();
		menuManager.setViewActionsEnabled(true);
		String label = "";
		// Without a registered current view, only type 0 is allowed; the FilterSpec name, if any,
		// becomes the label.
		if (null == cached) {
			if (viewType != 0) {
				Log.logError(TEXT[68]);
				releaseBusy(true);
				return;
			}
			if (value != null && value instanceof FilterSpec) {
				label = ((FilterSpec) value).getName();
			}
			// Made with the integer constructor for type 0; only its label is read later, by the
			// types that stack under the current view.
			cached = new CacheKey(0, value, label);
			if (trace) {
				Log.logError(TEXT[68]);
				releaseBusy(true);
				return;
			}
		} else {
			label = cached.getLabel();
		}

		// save column layout
		deactivateCurrentPage();
		CacheKey next = null;
		// In ribbon mode, type 11 selects the statistics tab and every other type selects the home
		// tab; if selecting the statistics tab throws, the home tab is not tried.
		ribbonTab: {
			if (isRibbonMode()) {
				if (viewType == 11) {
					try {
						JFrameRibbonTest.ribbon.selectStatsTab();
						break ribbonTab;
					} catch (Exception ex) {
						if (!trace) {
							break ribbonTab;
						}
					}
				}
				try {
					JFrameRibbonTest.ribbon.selectHomeTab();
				} catch (Exception ignore) {
				}
			}
		}

		switch (viewType) {
			case 0:
				found: {
					// Finds the page whose catalog name equals the FilterSpec name and highlights
					// that catalog's button; the do-while ends at the first match.
					if (value != null && value instanceof FilterSpec) {
						String buttonName = ((FilterSpec) value).getName();
						Iterator<DataTablePanel> iterator = pageList.iterator();
						DataTablePanel page;
						do {
							if (!iterator.hasNext()) {
								break found;
							}
							page = iterator.next();
						} while (!page.getConfigName().equals(buttonName));
						next = new CacheKey(page, value, buttonName);
						highlightButton(instance.buttonsByName.get(buttonName));
					}
				}
				// if not found, use first page
				if (next == null) {
					// When no page matched, or value is not a FilterSpec, the first page and
					// defaultButton are used.
					String buttonName = pageList.get(0).getConfigName();
					next = new CacheKey(pageList.get(0), value, buttonName);
					highlightButton(instance.defaultButton);
				}
				break;
			case 1: {
				String buttonName = Messages.getString(TEXT[67]);
				highlightButton(instance.copyButton);
				next = new CacheKey(dataPanel, value, buttonName);
				break;
			}
			case 2: {
				// If the current owner is not the compare panel and value is non-null, the compare
				// panel becomes the secondary of the current view. Otherwise it stands alone: a
				// Record shows one id, a Vector shows its ids, null clears the panel, and any
				// other value logs an error and returns.
				WsView view = comparePanel.getView();
				if (cached.getOwner() != comparePanel && null != value) {
					next = new CacheKey(cached.getOwner(), cached.getValue(),
							comparePanel, value, label);
					view.setStandalone(false);
				} else {
					String buttonName = Messages.getString(TEXT[62]);
					next = new CacheKey(comparePanel, value, buttonName);
					items: {
						if (null != value) {
							if (value instanceof Record) {
								Vector ids = new Vector<>();
								ids.add(((Record) value).getId());
								comparePanel.showItems(ids);
								if (!trace) {
									break items;
								}
							}
							if (!(value instanceof Vector)) {
								Log.logError(TEXT[70]);
								releaseBusy(true);
								return;
							}
							comparePanel.showItems((Vector) value);
							if (trace) {
								Log.logError(TEXT[70]);
								releaseBusy(true);
								return;
							}
						} else {
							// clear panel
							comparePanel.clear();
						}
					}
					view.setStandalone(true);
				}
				highlightButton(instance.pasteButton);
				break;
			}
			case 3: {
				String buttonName = Messages.getString(TEXT[72]);
				highlightButton(instance.deleteButton);
				historyPanel.refresh();
				next = new CacheKey(historyPanel, value, buttonName);
				break;
			}
			case 4: {
				String buttonName = Messages.getString(TEXT[63]);
				highlightButton(instance.helpButton);
				filterPanel.refresh();
				next = new CacheKey(filterPanel, value, buttonName);
				break;
			}
			case 5:
				// Only null or a ProjectSelection may be shown in the detail panel.
				if (null != value && !(value instanceof ProjectSelection)) {
					Log.logError(TEXT[71]);
					releaseBusy(true);
					return;
				}
				next = new CacheKey(cached.getOwner(), cached.getValue(),
						detailPanel, value, label);
				break;
			case 6:
				next = new CacheKey(cached.getOwner(), cached.getValue(),
						chartPanel, value, label);
				break;
			case 7:
				// The list view needs a loaded selection and a value; it also turns the view
				// actions off.
				if (null != selectionHolder && null != value) {
					next = new CacheKey(listPanel, value,
							Messages.getString(TEXT[73]));
					menuManager.setViewActionsEnabled(false);
				} else {
					releaseBusy(true);
					return;
				}
				break;
			case 9: {
				String buttonName = Messages.getString(TEXT[66]);
				highlightButton(instance.refreshButton);
				reportPanel.refresh();
				next = new CacheKey(reportPanel, value, buttonName);
				break;
			}
			case 10: {
				String buttonName = Messages.getString(TEXT[64]);
				highlightButton(instance.exportButton);
				next = new CacheKey(summaryPanel, value, buttonName);
				break;
			}
			case 11: {
				String buttonName = Messages.getString(TEXT[65]);
				highlightButton(instance.printButton);
				next = new CacheKey(statsPanel, value, buttonName);
				break;
			}
			// Type 8 and any unlisted number fall through to this error.
			default:
				releaseBusy(true);
				Log.logError(TEXT[69]);
				return;
		}
		// The secondary panels are placed by showView, and updateForView then adjusts the menus
		// for viewType.
		showView(next);
		/* enable compatible menu items */
		menuManager.updateForView(viewType);
		releaseBusy(true);
	}

	/**
	 * Installs newItem. The old view is cleared and the new one activated, the owner goes into the
	 * top of the split pane, any secondary goes into the bottom, the view is registered, and the
	 * filter bar is brought into line. ViewRegistry's switching flag is raised for the whole
	 * switch.
	 */
	static void showView(CacheKey newItem) {
		final boolean trace = Messages.trace;
		// The bottom panel and the selection listeners are dropped first, so nothing from the old
		// view receives events for the new one.
		ViewRegistry.setSwitching(true);
		splitPane.setBottomComponent(null);
		clearSelectionListeners();
		clearCurrentView();
		currentView = newItem;
		currentView.activate();
		if (isRibbonMode()) {
			try {
				JFrameRibbonTest.ribbon.setName(newItem.getLabel());
			} catch (Exception ignore) {
			}
		}
		// For a data page, grouping adds columns, and an Account value that is not loaded has its
		// row selected.
		if (currentView.getOwner() instanceof DataTablePanel) {
			DataTablePanel page = (DataTablePanel) currentView.getOwner();
			if (AppPreferences.groupingEnabled().getValue()) {
				page.addColumns();
			}
			Object value = newItem.getValue();
			if (value instanceof Account) {
				Account account = (Account) value;
				if (!account.isLoaded()) {
					page.setRowSelected(account.getRow(), true);
				}
			}
			page.getTable().requestFocus();
		}
		// Runs before the owner is placed, so the toolbars and enabled items match the new page.
		updateEnabledState(currentView.getOwner());
		splitPane.setTopComponent(currentView.getOwner().getComponent());

		// Secondary types are tested in order: DatePanel, TaskDetailPanel, then MainWindow2, whose
		// value may be an Account, a Record or a Vector. Any other secondary or value logs an
		// error and returns early, releasing the busy count and lowering the switching flag.
		TabContent secondary = newItem.getSecondary();
		if (null != secondary) {
			Object secondValue = newItem.getSecondValue();
			shown: {
				if (secondary instanceof DatePanel) {
					showChartPanel((DateSelection) secondValue);
					if (!trace) {
						break shown;
					}
				}
				if (secondary instanceof TaskDetailPanel) {
					showDetailPanel((ProjectSelection) secondValue);
					if (!trace) {
						break shown;
					}
				}
				if (!(secondary instanceof MainWindow2)) {
					Log.logError(TEXT[85]);
					releaseBusy(true);
					ViewRegistry.setSwitching(false);
					return;
				}
				if (secondValue instanceof Account) {
					showAssignments((Account) secondValue);
					if (!trace) {
						break shown;
					}
				}
				if (secondValue instanceof Record) {
					showSingleItem((Record) secondValue);
					if (!trace) {
						break shown;
					}
				}
				if (!(secondValue instanceof Vector)) {
					Log.logError(TEXT[86]);
					releaseBusy(true);
					ViewRegistry.setSwitching(false);
					return;
				}
				showListPanel((Vector) secondValue);
				if (trace) {
					Log.logError(TEXT[86]);
					releaseBusy(true);
					ViewRegistry.setSwitching(false);
					return;
				}
			}
			if (trace) {
				splitPane.setBottomComponent(null);
			}
		} else {
			splitPane.setBottomComponent(null);
		}
		// The switching flag is lowered only around applyViewState, so the registration there
		// happens outside the switching state.
		ViewRegistry.setSwitching(false);
		applyViewState(newItem);
		ViewRegistry.setSwitching(true);

		// The list panel's value is cast to ListPage, which is what switchView type 7 must supply.
		if (listPanel == currentView.getOwner()) {
			listPanel.showPage((ListPage) newItem.getValue());
		}

		splitPane.validate();
		contentPanel.validate();
		// With Messages.trace false, an Account value or a null value resets the filter combos and
		// a FilterSpec value is applied. A ClassCastException aborts the switch.
		if (currentView.getOwner() instanceof ItemSource) {
			ItemSource source = (ItemSource) currentView.getOwner();
			EventFilterToolBar filterBar = source.getCurrent();
			filter: {
				if (null != newItem.getValue()) {
					try {
						Object value = newItem.getValue();
						if (value instanceof Account) {
							filterBar.resetCombos();
							if (!trace) {
								break filter;
							}
						}
						if (value instanceof FilterSpec) {
							filterBar.setFilter((FilterSpec) value);
						}
					} catch (ClassCastException ex) {
						Log.logError(TEXT[87]);
						releaseBusy(true);
						ViewRegistry.setSwitching(false);
						return;
					}
				} else {
					// clear fields in table filter
					filterBar.resetCombos();
				}
			}
			// onChanged receives false after a file has been loaded and its components enabled
			// (dirty true), and true otherwise.
			if (dirty) {
				source.onChanged(false, filterBar);
				if (trace) {
					source.onChanged(true, filterBar);
				}
			} else {
				source.onChanged(true, filterBar);
			}
		}
		ViewRegistry.setSwitching(false);
	}

	/**
	 * Records the view in the history, sets back and forward from it, and stores the owner's view
	 * type as the last view.
	 */
	public static void applyViewState(CacheKey item) {
		ViewRegistry.register(item);
		menuManager.backItem.setEnabled(ViewRegistry.canGoBack());
		menuManager.forwardItem.setEnabled(ViewRegistry.canGoForward());
		AppPreferences.lastView().setValue(currentView.getOwner().getViewType());

		if (isRibbonMode()) {
			JFrameRibbonTest.updateNavigation();
		}
	}

	/**
	 * Swaps the caption prefix entry for the highlight entry on the new button and reverses it on
	 * the old one; replaceAll treats both entries as regular expressions. A null button only
	 * removes the old highlight.
	 */
	protected static void highlightButton(JButton button) {
		SPVFrame target = instance;
		if (target.activeButton != null) {
			String s = target.activeButton.getText()
					.replaceAll(TEXT[75], TEXT[3]);
			target.activeButton.setText(s);
		}
		if (button != null) {
			button.setText(button.getText().replaceAll(TEXT[3],
					TEXT[75]));
		}
		target.activeButton = button;
	}

	/**
	 * Deactivates the current view and removes the toolbars that updateEnabledState added for it,
	 * then empties the top half and disables close-detail.
	 */
	protected static void clearCurrentView() {
		final boolean trace = Messages.trace;
		cleared: {
			if (currentView != null) {
				currentView.deactivate();
				if (currentView.getOwner() instanceof ItemSource) {
					toolBarHolder.remove(((ItemSource) currentView
							.getOwner()).getCurrent());
				}
				if (currentView.getOwner() instanceof RelationToolBarProvider) {
					JToolBar[] toolBars = ((RelationToolBarProvider) currentView
							.getOwner()).getToolBars();
					if (toolBars != null && toolBars.length > 0) {
						for (JToolBar toolBar : toolBars) {
							SPVFrame.toolBarHolder.remove(toolBar);
							if (trace) {
								break cleared;
							}
						}
					}
				}
			}
			splitPane.setTopComponent(null);
			menuManager.closeDetailItem.setEnabled(false);
		}
		if (isRibbonMode()) {
			JFrameRibbonTest.ribbon.menuPanel.helpButton
					.setEnabled(false);
		}
	}

	/**
	 * Every button caption starts with the prefix entry, which highlightButton later swaps. The
	 * tooltip replaces each occurrence of another entry with a space. With no border, no focus
	 * painting and no fill, only the icon and the text show.
	 */
	protected JButton createToolButton(AbstractAction action, String caption) {
		JButton button = new JButton(action);
		button.setFocusPainted(false);
		button.setBorderPainted(false);
		button.setText(TEXT[3] + caption);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setAlignmentX(0.5f);
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setToolTipText(caption.replace(TEXT[4], " "));
		button.setContentAreaFilled(false);
		return button;
	}

	/**
	 * Sizes and positions are stored as Doubles and truncated by intValue, so a stored width of
	 * 1024.7 becomes 1024.
	 */
	protected void restoreWindowBounds() {
		Double w = AppPreferences.windowWidth().getValue();
		Double h = AppPreferences.windowHeight().getValue();
		Double x = AppPreferences.windowX().getValue();
		Double y = AppPreferences.windowY().getValue();
		/* set window size */
		setSize(w.intValue(), h.intValue());
		/* set window location */
		setLocation(x.intValue(), y.intValue());
	}

	/** get location of Window in order to persist at next startup */
	public void saveWindowLocation() {
		// Only the position is saved here; saveLayout saves the size.
		Rectangle bounds = this.getBounds();
		AppPreferences.windowX().setValue(bounds.getX());
		AppPreferences.windowY().setValue(bounds.getY());
	}

	/**
	 * Saves the window size, then the divider position of the first start page, but only when that
	 * page's component is a split pane and the position is positive.
	 */
	public void saveLayout() {
		final boolean trace = Messages.trace;
		Rectangle bounds = this.getBounds();
		AppPreferences.windowHeight().setValue(bounds.getHeight());
		AppPreferences.windowWidth().setValue(bounds.getWidth());

		// With Messages.trace false, the method returns at the first start page; a start page that
		// is not a split pane ends it without saving a divider.
		for (DataTablePanel page : pageList) {
			if (page.getConfigName().equals(
					Messages.getString(TEXT[2]))) {
				JComponent component = page.getComponent();
				if (!(component instanceof JSplitPane)) {
					return;
				}
				int dividerLocation = ((JSplitPane) component).getDividerLocation();
				if (dividerLocation > 0) {
					AppPreferences.dividerLocation().setValue(dividerLocation);
				}
				if (!trace) {
					return;
				}
			}
			if (trace) {
				break;
			}
		}
	}

	public TableCellRenderer createCellRenderer() {
		return createAlignedRenderer(30);
	}

	public TableCellRenderer createAlignedRenderer(int alignmentType) {
		DefaultTableCellRenderer renderer = new HeaderRenderer(
				this, alignmentType);
		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		return renderer;
	}

	/**
	 * Shows a non-modal dialog, placed 200 pixels right of and below the frame's origin, with 100
	 * pixels of empty border around the label. Each call replaces the shared messageDialog
	 * reference.
	 */
	protected void showMessageDialog(JFrame parent, String message,
			String title) {
		int n = 100;
		JLabel area = new JLabel(message);
		area.setBorder(BorderFactory.createEmptyBorder(n, n, n, n));
		messageDialog = new JDialog(parent, title, false);
		messageDialog.setContentPane(area);
		Point loc = this.getLocation();
		double x = loc.getX();
		double y = loc.getY();
		messageDialog.setLocation((int) (x + 200.0), (int) (y + 200.0));
		messageDialog.pack();
		messageDialog.setVisible(true);
	}

	/**
	 * The non-modal message dialog stays up while a PageInfoDialog opens for view types 0 to 4 and
	 * 9 to 11; every other type gets an alert instead.
	 */
	public void showPageInfo() {
		showMessageDialog(this, TEXT[93], TEXT[92]);

		switch (currentView.getOwner().getViewType()) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 9:
			case 10:
			case 11:
				new PageInfoDialog(currentView.getOwner());
				if (Messages.trace) {
					break;
				}
				return;
			default:
				break;
		}
		Log.showAlert(TEXT[91]);
	}

	AbstractAction createHelpAction() {
		ImageIcon helpIcon = new ImageIcon(AppEnvironment.getBaseDir() + TEXT[54]);
		return new HelpAction(this,
				Messages.getString(TEXT[55]), helpIcon);
	}

	/**
	 * Queues FileOpenTask on the event thread; openCurrentFile then polls pendingPath, so the task
	 * must get the chance to run before a path appears.
	 */
	protected void scheduleRefresh() {
		SwingUtilities.invokeLater(new FileOpenTask(this));
	}

	public void scheduleFinish() {
		SwingUtilities.invokeLater(new OpenFileTask(this));
	}

	/**
	 * Returns at once when loadPermit has no permit. It resets the extra arguments and the refresh
	 * flag, canonicalises filePath after FileUtils.checkPath, and starts a FrameUpdateThread to do
	 * the load.
	 */
	public void loadCurrentFile() {
		if (loadPermit.availablePermits() <= 0) {
			return;
		}
		extraArgs = null;
		refreshPending = false;
		File file;
		try {
			/* check for name problems before opening the file */
			FileUtils.checkPath(filePath);
			file = new File(filePath).getCanonicalFile();
		} catch (Exception ex) {
			Log.logError(Messages.getString(TEXT[90])
					+ TEXT[88] + ex.toString());
			Log.showError(TEXT[89]);
			return;
		}

		// Files over 2,048,000 bytes also schedule a FrameRefreshTask2 after 10 ms on a new Timer.
		if (file.length() > 2048000L) {
			new Timer().schedule(new FrameRefreshTask2(this), 10L);
		}

		fileLoaded = true;
		// fileLoaded is set before the thread starts, so isFileLoaded is already true while
		// loading is still under way.
		Thread refreshThread = new FrameUpdateThread(this);
		refreshThread.setPriority(Thread.NORM_PRIORITY);
		refreshThread.start();
	}

	/** reads to EOF and returns last line processed */
	public String readLastLine(BufferedReader reader) {
		// With Messages.trace false, it reads to the end; an IOException counts as the end. The
		// last line is trimmed and a blank last line gives null: lines "a" and "  b  " give "b",
		// while "a" followed by "" gives null.
		final boolean trace = Messages.trace;
		String lastLine = null;
		String nextLine;

		do {
			try {
				nextLine = reader.readLine();
			} catch (IOException e) {
				nextLine = null;
			}
			if (null == nextLine) {
				break;
			}
			lastLine = nextLine;
		} while (!trace);

		if (lastLine != null) {
			lastLine = lastLine.trim();
			if (lastLine.isEmpty()) {
				lastLine = null;
			}
		}
		return lastLine;
	}

	/**
	 * Opens the startup file named by a table entry; a missing file leaves the stream null. It
	 * returns true only when a non-blank last line was read. A FileLoaderThread is started in
	 * every case, possibly with a null stream and a null path.
	 */
	public boolean checkStartupFile() {
		boolean flag = false;
		BufferedReader stream = null;
		// A failure to open is ignored, and the null stream is handed to the loader thread.
		try {
			stream = new BufferedReader(new FileReader(TEXT[95]));
		} catch (Exception ex) {
		}

		String path = null;
		if (null != stream) {
			try {
				path = readLastLine(stream);
			} catch (Exception ex) {
			}
			if (path != null) {
				flag = true;
			}
		}
		Thread t = new FileLoaderThread(this, stream, path);
		t.setPriority(Thread.NORM_PRIORITY);
		t.start();
		return flag;
	}

	/**
	 * For flavor 0 and paths ending in a particular entry, the path is read as a LicenseFile, and
	 * a valid file that is not a directory supplies the real path. The result must then pass
	 * fileFilter, or an alert with code 20 appears and null is returned.
	 */
	String validateFilePath(String path) {
		if (null != path) {
			String lowerCase = path.toLowerCase();
			if (AppEnvironment.getFlavor() == 0 && lowerCase.endsWith(TEXT[83])) {
				LicenseFile lf = new LicenseFile();
				lf.load(lowerCase);
				if (lf.isValid() && !lf.isDirectory2()) {
					path = lf.getFullPath();
				}
			}

			if (!fileFilter.accepts(path.toLowerCase())) {
				Log.showCodedAlert(20, TEXT[82]);
				path = null;
			}
		}
		return path;
	}

	public static boolean isOpened(Account account) {
		return openedItems.contains(account);
	}

	/**
	 * Returns false for an account already opened or one without a path. Otherwise it looks for
	 * the file, sets filePath and calls recordOpenedItem, which loads the file into the current
	 * document.
	 */
	public boolean openItem(Account refItem) {
		if (openedItems.contains(refItem)) {
			// work summary already open
			return false;
		}
		fileResolver.setItem(refItem);
		String path = refItem.getPath();
		if (path != null && !path.trim().isEmpty()) {
			// Paths beginning with one table entry are prefixed with another before use.
			if (path.startsWith(TEXT[60])) {
				path = TEXT[61] + path;
			}
			File f = new File(path);
			// A missing file is looked for in order: beside the current main file, beside the last
			// loaded file, under the found candidate's parent by searchParentDirs, then in the
			// last file's grandparent folder.
			if (!f.exists()) {
				String originalPath = f.getPath();
				String name = f.getName();
				path = pathNextToFile(name);
				if (path != null) {
					File candidate = new File(path);
					if (!candidate.exists()) {
						path = pathNextToPrevious(name);
						if (path != null) {
							candidate = new File(path);
						}
					}
					if (!candidate.exists()) {
						candidate = findFile(candidate.getParent(), originalPath);
						if (candidate != null) {
							path = candidate.getPath();
						}
					}
					if (candidate == null || !candidate.exists()) {
						path = pathInGrandparentDir(name);
						if (path != null) {
							candidate = new File(path);
						}
					}
					// When nothing exists, a refresh runs after 100 ms and false is returned;
					// fileResolver keeps the account in this case.
					if (!candidate.exists()) {
						timer.schedule(new FrameRefreshTask(this), 100L);
						return false;
					}
				}
			}

			filePath = path;
			recordOpenedItem();
			return true;
		}
		fileResolver.clear();
		return false;
	}

	/**
	 * A root that is a file is replaced by its parent folder. The child path is returned as is if
	 * it exists; otherwise searchParentDirs tries it relative to the root, and any exception gives
	 * null.
	 */
	private File findFile(String rootDir, String childPath) {
		try {
			File root = new File(rootDir);
			if (root.isFile()) {
				rootDir = root.getParent();
			}
			File f = new File(childPath);
			if (f.exists()) {
				return f;
			}
			return searchParentDirs(rootDir, new StringBuffer(f.getParent()),
					new StringBuffer(f.getName()));
		} catch (Exception e) {
			return null;
		}
	}

	/** moves one folder level from the folder path into the relative path and tries it under the root */
	private File searchParentDirs(String rootDir,
			StringBuffer folderPath,
			StringBuffer relativePath) {
		// Moves one folder name from folderPath to the front of relativePath on each call and
		// tries root plus relativePath. With root /r, folder /a/b and name c.txt, it tries
		// /r/b/c.txt, then /r/a/b/c.txt. Both buffers change in place, and the exception raised
		// once no parent remains ends the search with null.
		try {
			File folder = new File(folderPath.toString());
			String relative = folder.getName() + File.separator
					+ relativePath.toString();
			relativePath.replace(0, relativePath.length(), relative);
			File parent = folder.getParentFile();
			folderPath.replace(0, folderPath.length(), parent.getPath());
			File candidate = new File(rootDir + File.separator
					+ relativePath.toString()).getCanonicalFile();
			if (candidate.exists()) {
				return candidate;
			}
			return searchParentDirs(rootDir, folderPath, relativePath);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Does nothing unless fileResolver holds an account. The ListenerRegistry is suspended around
	 * openCurrentFile, so its listeners are not notified during the merge.
	 */
	protected void recordOpenedItem() {
		if (fileResolver.hasItem()) {
			openedItems.add(fileResolver.getItem());
			ListenerRegistry.getInstance().suspend();
			openCurrentFile();
			ListenerRegistry.getInstance().resume();
		}
	}

	/**
	 * Joins name onto the parent of the canonical current filePath: /p/main.x and data.y give
	 * /p/data.y. Returns null when there is no filePath or the path fails checking.
	 */
	protected String pathNextToFile(String name) {
		if (null == filePath) {
			return null;
		}
		if (!name.startsWith(File.separator)) {
			name = File.separator + name;
		}
		try {
			FileUtils.checkPath(filePath);
			File f = new File(filePath).getCanonicalFile();
			return f.getParent() + name;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Same as pathNextToFile, but based on lastFilePath.
	 */
	protected String pathNextToPrevious(String name) {
		if (null == lastFilePath) {
			return null;
		}
		if (!name.startsWith(File.separator)) {
			name = File.separator + name;
		}
		try {
			FileUtils.checkPath(lastFilePath);
			File f = new File(lastFilePath).getCanonicalFile();
			return f.getParent() + name;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Uses the folder two levels above lastFilePath: /p/q/main.x and data.y give /p/data.y.
	 */
	protected String pathInGrandparentDir(String name) {
		if (null == lastFilePath) {
			return null;
		}
		if (!name.startsWith(File.separator)) {
			name = File.separator + name;
		}
		try {
			FileUtils.checkPath(lastFilePath);
			File f = new File(lastFilePath).getCanonicalFile();
			File parent = new File(f.getParent());
			return parent.getParent() + name;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Merges the file at path into the current document without an account, then rebuilds every
	 * view.
	 */
	protected void openFileAt(String path) throws DocumentException {
		document.openLinked(null, path);
		reloadDocument();
	}

	/**
	 * Runs off the event thread, because it sleeps while waiting for pendingPath. The busy count
	 * and the back and forward items are changed first, and dirty is cleared so
	 * updateTitleAndState re-enables the components afterwards.
	 */
	public void openCurrentFile() {
		final boolean trace = Messages.trace;
		beginBusy();
		setActionsEnabled(false);
		dirty = false;
		try {
			// Without a path it returns at once; busy state and actions are left as set above.
			if (filePath == null) {
				return;
			}
			// A pending linked account means the file is merged into the current document instead
			// of replacing it; the resolver is cleared even when the merge throws.
			if (fileResolver.hasItem()) {
				try {
					document.openLinked(fileResolver.getItem(), filePath);
					ActiveDocument linked = document;
					if (linked != null) {
						onDocumentLoaded(linked);
					}
				} finally {
					fileResolver.clear();
				}
				return;
			}
			// A new main file drops every linked account and keeps the trimmed path as
			// lastFilePath for later link searches.
			openedItems.clear();
			ConfigData loaded = new ConfigData();
			loaded.load(filePath, compactMode);
			document = loaded;
			lastFilePath = filePath.trim();
			// A document without a linked project, or a user answer other than yes, loads only the
			// main file.
			if (!document.hasLinkedProject()
					|| JOptionPane.showOptionDialog(instance,
							Messages.getString(TEXT[109]),
							Messages.getString(TEXT[107]),
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE,
							null,
							null,
							null) != JOptionPane.YES_OPTION) {
				reloadDocument();
				return;
			}
			// An existing linked file is merged directly; a missing one makes the user choose via
			// scheduleRefresh.
			String linkedPath = document.getLinkedPath();
			if (linkedPath != null) {
				if (new File(linkedPath).exists()) {
					openFileAt(linkedPath);
					if (!trace) {
						return;
					}
				}
				pendingPath = null;
				scheduleRefresh();
				// wait for the path chosen on the event thread
				while (true) {
					// Polls every 100 ms until the event-thread task stores a choice; a non-empty
					// path is merged, and an empty one loads only the main file.
					if (pendingPath == null) {
						Thread.sleep(100L);
						if (trace) {
							break;
						}
						if (!trace) {
							continue;
						}
					}
					if (pendingPath.length() > 0) {
						openFileAt(pendingPath);
						if (!trace) {
							return;
						}
					} else {
						reloadDocument();
					}
					break;
				}
				pendingPath = null;
				return;
			}
			reloadDocument();
			return;
		} catch (DocumentException noe) {
			noe.printStackTrace();
			String msg = noe.getMessage();
			String s;
			// The DocumentException message is matched against table entries in a fixed order, and
			// the first match picks the dialog text; the first match uses dialog code 20 and the
			// rest 30. No match, or a null message, gives the generic text. Each path ends in
			// handleLoadError.
			if (null != msg) {
				if (msg.indexOf(TEXT[108]) > -1) {
					Log.showDialog(20, Messages.getString(TEXT[28]));
					handleLoadError();
					return;
				}
				if (msg.indexOf(TEXT[103]) > -1) {
					s = Messages.getString(TEXT[98]);
					if (!trace) {
						Log.showDialog(30, s);
						handleLoadError();
						return;
					}
				}
				if (msg.indexOf(TEXT[100]) > -1
						|| msg.indexOf(TEXT[96]) > -1) {
					s = Messages.getString(TEXT[101]);
					if (!trace) {
						Log.showDialog(30, s);
						handleLoadError();
						return;
					}
				}
				if (msg.indexOf(TEXT[102]) > -1) {
					s = Messages.getString(TEXT[106]);
					if (!trace) {
						Log.showDialog(30, s);
						handleLoadError();
						return;
					}
				}
				if (msg.indexOf(TEXT[99]) > -1) {
					s = Messages.getString(TEXT[97]);
					if (!trace) {
						Log.showDialog(30, s);
						handleLoadError();
						return;
					}
				}
				s = Messages.getString(TEXT[105]);
				if (trace) {
					s = Messages.getString(TEXT[105]);
				}
			} else {
				s = Messages.getString(TEXT[105]);
			}

			Log.showDialog(30, s);
			handleLoadError();
			return;
		} catch (OutOfMemoryError err) {
			err.printStackTrace();
			Log.showAlert(TEXT[33]);
			Log.logError(Messages.getString(TEXT[33])
					+ TEXT[104]
					+ err.getMessage());
			handleLoadError();
			return;
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.showAlert(TEXT[90]);
			Log.logError(Messages.getString(TEXT[90])
					+ TEXT[88] + ex.toString());
			handleLoadError();
			return;
		}
	}

	/**
	 * Rebuilds everything from document. With Messages.trace false, it first applies each loader's
	 * settings, then clears and rebuilds the pages from the catalogs, ensures the files and tables
	 * pages, and hands the document to each worker. It then picks a start filter, switches to view
	 * 0 and updates the title. Exceptions and memory errors leave the loop to the error reports at
	 * the end.
	 */
	protected void reloadDocument() {
		final boolean trace = Messages.trace;
		long time = System.currentTimeMillis();
		// Each ConfigListener applies its settings before any page reads the document.
		Iterator<ConfigListener> loaderIterator = loaders.iterator();
		OutOfMemoryError memoryError;
		while (true) {
			Exception failure;
			failed: {
				cleared: {
					if (loaderIterator.hasNext()) {
						loaderIterator.next().applySettings(document);
						if (trace) {
							break cleared;
						}
						if (!trace) {
							continue;
						}
					}
					Log.logElapsed(time, TEXT[23]);
					try {
						Log.logElapsed(time, TEXT[27]);
						// The old pages are dropped before the new ones are built, so pageList is
						// briefly empty.
						pageList.clear();
					} catch (OutOfMemoryError err) {
						memoryError = err;
						break;
					} catch (Exception ex) {
						failure = ex;
						break failed;
					}
				}
				try {
					// With no catalogs, a start page is built just to take its catalog, so there
					// is always at least one page.
					LinkedList catalogs = Catalog.listOf(document.getCatalogs());
					if (null == catalogs || catalogs.size() == 0) {
						addStartPage();
						catalogs.add(pageList.removeFirst().getConfig());
					}
					Iterator catalogIterator = catalogs.iterator();
					// Each catalog gets a fresh page with a reset item list, loaded from the
					// document in catalog order.
					pages: while (true) {
						if (catalogIterator.hasNext()) {
							Catalog catalog = (Catalog) catalogIterator.next();
							DataTablePanel page = new DataTablePanel(catalog);
							page.getItemList().reset();
							pageList.add(page);
							page.loadModel(document);
							if (!trace) {
								if (!trace) {
									continue;
								}
								Log.logElapsed(time, TEXT[35]);
							}
						} else {
							Log.logElapsed(time, TEXT[35]);
						}
						// A files page and a tables page are added when missing; in ribbon mode,
						// one is also added when a page of that name already exists.
						filesPage: {
							if (!hasPage(Messages.getString(TEXT[1]))) {
								addFilesPage();
								if (!trace) {
									break filesPage;
								}
							}
							if (isRibbonMode()) {
								addFilesPage();
							}
						}
						tablesPage: {
							if (!hasPage(Messages.getString(TEXT[0]))) {
								addTablesPage();
								if (!trace) {
									break tablesPage;
								}
							}
							if (isRibbonMode()) {
								addTablesPage();
							}
						}
						// The worker list is rebuilt from the new pages, and a fresh Selection
						// replaces the old one before the workers load.
						Log.logElapsed(time, TEXT[36]);
						buildWorkerList();
						selectionHolder = new Selection();
						for (DataView worker : workers) {
							long workerStart = System.currentTimeMillis();
							worker.loadModel(document);
							Log.logElapsed(workerStart, TEXT[25]
									+ worker.getClass().getName() + TEXT[31]);
							if (trace) {
								break pages;
							}
							if (trace) {
								break;
							}
						}
						Log.logElapsed(time, TEXT[34]);
						break;
					}
				} catch (OutOfMemoryError err) {
					memoryError = err;
					break;
				} catch (Exception ex) {
					failure = ex;
					break failed;
				}

				// With Messages.trace false, it looks for the first page named like the start
				// catalog and stops at the first match; startPage stays null when there is none.
				// Buttons and the view history are rebuilt afterwards.
				int index = 0;
				DataTablePanel startPage = null;
				String startName = Messages.getString(TEXT[2]);
				DataTablePanel found;
				while (true) {
					if (index < pageList.size()) {
						found = startPage;
						if (trace) {
							break;
						}
						if (found == null) {
							DataTablePanel candidate = pageList.get(index);
							if (candidate.getConfig().getName().equals(startName)) {
								startPage = candidate;
								if (trace) {
									index++;
								}
							} else {
								index++;
							}
							if (!trace) {
								continue;
							}
						}
					}
					rebuildButtons(true);
					ViewRegistry.reset();
					found = startPage;
					break;
				}

				// The start page's filter uses its column ids when its column spec contains a
				// certain entry and ids exist, and the column spec otherwise; with no start page,
				// the first page's name and spec are used.
				FilterSpec filter;
				chosen: {
					if (found != null) {
						Catalog config = startPage.getConfig();
						String caption = config.getName();
						if (config.getColumnSpec().contains(TEXT[30])) {
							LinkedList columns = config.getColumnIds();
							columnFilter: {
								if (columns.size() > 0) {
									filter = new FilterSpec(caption, columns);
									if (!trace) {
										break columnFilter;
									}
								}
								filter = new FilterSpec(caption, config.getColumnSpec());
							}
							if (!trace) {
								break chosen;
							}
						}
						filter = new FilterSpec(caption, config.getColumnSpec());
						if (!trace) {
							break chosen;
						}
					}
					// otherwise, use first
					String caption = pageList.get(0).getConfig().getName();
					filter = new FilterSpec(caption, pageList.get(0).getConfig().getColumnSpec());
				}

				// maintain user selection
				ArrayList<Account> selection = new ArrayList<>();
				// Accounts already opened and present in the current data page's item list are
				// collected; with Messages.trace false, viewType always ends as 0.
				int viewType;
				collect: {
					if (SPVFrame.currentView.getOwner() instanceof DataTablePanel) {
						DataTablePanel current = (DataTablePanel) SPVFrame.currentView.getOwner();
						selection.clear();
						Iterator<Account> opened = openedItems.iterator();
						do {
							if (!opened.hasNext()) {
								break;
							}
							Account account = opened.next();
							viewType = current.getItemList().contains(account) ? 1 : 0;
							if (trace) {
								break collect;
							}
							if (viewType != 0) {
								selection.add(account);
							}
						} while (!trace);
					}
					viewType = 0;
				}
				// After the switch, a filter with indexes is applied again, and each collected
				// account's row gets setSelected with false.
				switchView(viewType, filter);

				final DataTablePanel activePage = (DataTablePanel) SPVFrame.currentView.getOwner();
				if (filter != null && filter.hasIndexes()) {
					activePage.onChanged(true, activePage.getCurrent());
				}

				for (Account account : selection) {
					activePage.getItemList().setSelected(account.getRow(), false);
					if (trace) {
						return;
					}
					if (trace) {
						break;
					}
				}

				// The title update also re-enables the components, and the forced release resets
				// the busy count.
				updateTitleAndState();
				releaseBusy(true);
				Log.logElapsed(time, TEXT[29]);
				return;
			}
			// A message containing a certain entry is shown as is; a message equal to a known
			// message gets its own alert; anything else gets the generic load alert.
			failure.printStackTrace();
			String msg = failure.getMessage();
			reported: {
				if (null != msg && msg.indexOf(TEXT[24]) > -1) {
					Log.showAlert(msg);
					if (!trace) {
						break reported;
					}
				}
				if (null != msg && msg.equals(Messages.getString(TEXT[26]))) {
					Log.showAlert(TEXT[28]);
					if (trace) {
						Log.showAlert(TEXT[32]);
					}
				} else {
					Log.showAlert(TEXT[32]);
				}
			}
			Log.logError(Messages.getString(TEXT[32])
					+ TEXT[22]
					+ failure.getMessage());
			handleLoadError();
			return;
		}
		// Reached only when an OutOfMemoryError broke out of the loop.
		memoryError.printStackTrace();
		Log.showAlert(TEXT[33]);
		Log.info(Messages.getString(TEXT[33])
				+ TEXT[22]
				+ memoryError.getMessage());
		handleLoadError();
	}

	/**
	 * Updates the ListenerRegistry with the merged file's properties and links, adds the account
	 * to openedItems once, sets dirty and clears the resolver. A data page in view is then marked
	 * as linked.
	 */
	protected void onDocumentLoaded(ActiveDocument loaded) {
		Account ref = fileResolver.getItem();
		ListenerRegistry.getInstance().updateAccount(ref, loaded.getFileProperties());
		ListenerRegistry.getInstance().updateLinks(loaded.getUrlProperties());
		if (ref != null && !openedItems.contains(ref)) {
			openedItems.add(ref);
		}
		dirty = true;
		fileResolver.clear();

		if (currentView.getOwner() instanceof DataTablePanel) {
			((DataTablePanel) currentView.getOwner()).setLinked(true);
		}
	}

	/**
	 * Forces the busy count to zero and clears filePath, so later title updates do not use the
	 * failed path.
	 */
	protected void handleLoadError() {
		Log.log(TEXT[42], Level.FINE);
		releaseBusy(true);
		filePath = null;
		System.gc();
	}

	/**
	 * Sets the title from the part of filePath after the last separator given by a system
	 * property; lastIndexOf returns -1 when none is found, so the whole path is used. With
	 * /d/plan.x and "/", the index is 2 + 1 = 3, giving plan.x.
	 */
	protected void updateTitleAndState() {
		final boolean trace = Messages.trace;
		Log.log(TEXT[76], Level.FINE);
		// update application title
		try {
			int slashIndex = filePath
					.lastIndexOf(System.getProperty(TEXT[78])) + 1;
			fileName = filePath.substring(slashIndex);
			// Read-only documents get a space and a read-only caption after the name.
			String s = document.isReadOnly() ? " " + Messages.getString(TEXT[79]) : "";
			setTitle(TEXT[77] + fileName + s);
			if (isRibbonMode()) {
				((JFrameRibbonTest) this).displayText(fileName + s);
			}

			// enable certain components for main window
			if (!dirty) {
				// Runs once per opened main file: dirty false means the components are still
				// disabled. They are all re-enabled and forgotten, and dirty becomes true.
				Iterator<Component> iterator = disabledComponents.iterator();
				while (true) {
					if (iterator.hasNext()) {
						iterator.next().setEnabled(true);
						if (!trace) {
							if (!trace) {
								continue;
							}
							dirty = true;
							disabledComponents.clear();
						}
					} else {
						dirty = true;
						disabledComponents.clear();
					}
					// In ribbon mode, the mode combo is reset with updatingRibbon raised, and the
					// history is cleared except for the current view.
					try {
						if (isRibbonMode()) {
							updatingRibbon = true;
							JFrameRibbonTest.ribbon.menuPanel.resetModeCombo();
							updatingRibbon = false;
							ViewRegistry.clearHistory();
							CacheKey cv = ViewRegistry.getCurrent();
							ViewRegistry.reset();
							if (cv != null) {
								ViewRegistry.register(cv);
							}
							JFrameRibbonTest.updateNavigation();
							menuManager.backItem.setEnabled(ViewRegistry.canGoBack());
							menuManager.forwardItem.setEnabled(ViewRegistry.canGoForward());
						}
						break;
					} catch (Exception e) {
						break;
					}
				}
			}
			// Export is enabled only for exportable documents, on the menu and the ribbon alike.
			menuManager.exportItem.setEnabled(document.isExportable());
			if (isRibbonMode()) {
				JFrameRibbonTest.ribbon.toolPanel.exportButton
						.setEnabled(document.isExportable());
			}
			// maintain most recent files list
			if (openedItems.isEmpty()) {
				// Only main files, opened when no linked accounts exist, go into the recent files
				// list.
				PathGuard.remember(filePath);
				AppPreferences.recentFiles().addFile(filePath);
			}
			menuManager.updateRecentFiles();
			menuManager.updateWindowMenu();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
			Log.logError(Messages.getString(TEXT[32])
					+ TEXT[80]
					+ e.getMessage());
			System.gc();
		}
		Log.log(TEXT[81], Level.FINE);
	}

	public boolean isFileLoaded() {
		return fileLoaded;
	}

	public static boolean isReadOnly() {
		return readOnlyMode;
	}

	/**
	 * Queues a StartupThread with count on the event thread.
	 */
	public void scheduleAction(int count) {
		SwingUtilities.invokeLater(new StartupThread(this, count));
	}

	/**
	 * Forces the busy state off and dismisses the progress dialog.
	 */
	protected void closeDocument() {
		releaseBusy(true);
		ProgressDialog.dismiss();
	}

	/**
	 * Shows the wait cursor when the count goes from 0 to 1. A negative count is logged and reset
	 * to 0 with the wait cursor shown, and it is not raised. Two begins and one endBusy leave 1,
	 * so the wait cursor stays.
	 */
	public static void beginBusy() {
		if (busyCount < 0) {
			Log.log(Messages.getString(TEXT[53]), Level.WARNING);
			busyCount = 0;
			instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			return;
		}
		if (busyCount++ == 0) {
			instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
	}

	/**
	 * The unforced release: it lowers the count by one and restores the cursor only at zero.
	 */
	public static void endBusy() {
		releaseBusy(false);
	}

	/**
	 * Changes the cursor without touching the busy count.
	 */
	public static void showWaitCursor() {
		instance.setCursor(waitCursor);
	}

	/**
	 * An unforced release at zero or below is logged and restores the cursor. A forced release
	 * always zeroes the count and restores the cursor, whatever the nesting.
	 */
	public static void releaseBusy(boolean force) {
		if (busyCount <= 0 && !force) {
			Log.log(Messages.getString(TEXT[56]), Level.WARNING);
			instance.setCursor(defaultCursor);
			busyCount = 0;
			return;
		}
		if (force || --busyCount == 0) {
			instance.setCursor(defaultCursor);
			busyCount = 0;
		}
	}

	/**
	 * The start catalog's name is the one reloadDocument and saveLayout search for.
	 */
	protected void addStartPage() {
		Catalog catalog = new Catalog(Messages.getString(TEXT[2]), true, true);
		pageList.add(new DataTablePanel(catalog));
	}

	/**
	 * The files catalog name also marks the page that loses zoom in updateEnabledState.
	 */
	protected void addFilesPage() {
		Catalog catalog = new Catalog(Messages.getString(TEXT[1]), false, false);
		secondaryPage = new DataTablePanel(catalog);
		pageList.add(secondaryPage);
	}

	protected void addTablesPage() {
		Catalog catalog = new Catalog(Messages.getString(TEXT[0]), true, true);
		tertiaryPage = new DataTablePanel(catalog);
		pageList.add(tertiaryPage);
	}

	/**
	 * With Messages.trace false, it returns true at the first page whose catalog name equals name,
	 * and false for an empty list.
	 */
	protected boolean hasPage(String name) {
		final boolean trace = Messages.trace;
		boolean equals;
		for (DataTablePanel page : pageList) {
			equals = page.getConfigName().equals(name);
			if (trace) {
				return equals;
			}
			if (equals) {
				return true;
			}
			if (trace) {
				break;
			}
		}
		equals = false;
		return equals;
	}

	/**
	 * Shows task data for the selection, logging any failure, and registers the detail panel for
	 * selection events.
	 */
	protected static void showDetailPanel(ProjectSelection selection) {
		menuManager.closeDetailItem.setEnabled(true);
		if (isRibbonMode()) {
			JFrameRibbonTest.ribbon.menuPanel.helpButton
					.setEnabled(true);
		}
		try {
			TaskDetailPanel.showTaskData(selection);
		} catch (Exception e) {
			Log.logError(e.getMessage());
		}
		addSelectionListener((SelectionListener) detailPanel);
		// Sets the divider 200 scaled pixels above the bottom: a height of 800 and a scale of 1.5
		// give 800 − 300 = 500.
		splitPane.setDividerLocation(splitPane.getSize().height
				- (int) (200.0F * AppEnvironment.getScale()));
		splitPane.setBottomComponent(detailPanel);
		splitPane.setAlignmentX(0.0F);
		splitPane.setResizeWeight(1.0);
		splitPane.validate();
	}

	/**
	 * Collects the distinct record ids of the account's items in order, so records 4, 7, 4 give
	 * [4, 7]. An account with no items shows nothing.
	 */
	protected static void showAssignments(Account account) {
		final boolean trace = Messages.trace;
		Vector ids = new Vector<>();
		LinkedList items = account.getItems();
		if (null != items && items.size() != 0) {
			ListIterator iterator = (ListIterator) items.iterator();
			Vector result;
			while (true) {
				if (iterator.hasNext()) {
					Integer id = ((Item) iterator.next()).getRecord().getId();
					result = ids;
					if (trace) {
						break;
					}
					if (!result.contains(id)) {
						ids.add(id);
					}
					if (!trace) {
						continue;
					}
				}
				result = ids;
				break;
			}
			showListPanel(result);
		}
	}

	/**
	 * A null record shows nothing; otherwise the list panel shows one id.
	 */
	protected static void showSingleItem(Record record) {
		if (null != record) {
			Vector ids = new Vector<>();
			ids.add(record.getId());
			showListPanel(ids);
		}
	}

	protected static void showListPanel(Vector ids) {
		if (isRibbonMode()) {
			JFrameRibbonTest.ribbon.menuPanel.helpButton
					.setEnabled(true);
		}
		menuManager.closeDetailItem.setEnabled(true);
		comparePanel.showItems(ids);
		splitPane.setBottomComponent(comparePanel.getComponent());
		// A resize weight of 0.66 gives the top view about two thirds of any extra height.
		splitPane.setResizeWeight(0.66);
		splitPane.validate();
	}

	/**
	 * Hands the data to the chart panel, logging any failure, and places it beneath the view.
	 */
	protected static void showChartPanel(DateSelection data) {
		if (isRibbonMode()) {
			JFrameRibbonTest.ribbon.menuPanel.helpButton
					.setEnabled(true);
		}
		menuManager.closeDetailItem.setEnabled(true);
		try {
			DatePanel.setData(data);
		} catch (Exception e) {
			Log.logError(e.getMessage());
		}
		splitPane.setBottomComponent(chartPanel);
		splitPane.setResizeWeight(1.0);
		// Leaves the chart its preferred height plus 50: a height of 800 and a preferred height of
		// 250 put the divider at 500.
		splitPane.setDividerLocation(splitPane.getSize().height
				- chartPanel.getPreferredSize().height - 50);
		splitPane.validate();
	}

	/**
	 * Alt inverts the menu's alt mode: with the mode off, an Alt-click counts as alternate, and
	 * with it on, a plain click does.
	 */
	public static boolean isAlternate(MouseEvent event) {
		return event.isAltDown() ? !menuManager.altMode : menuManager.altMode;
	}

	public static boolean isAlternateMode() {
		return menuManager.altMode;
	}

	/**
	 * Does nothing when no bottom panel shows; otherwise it removes the panel and disables
	 * close-detail.
	 */
	public static void closeBottomPanel() {
		if (hasBottomPanel()) {
			splitPane.setBottomComponent(null);
			menuManager.closeDetailItem.setEnabled(false);
			if (isRibbonMode()) {
				JFrameRibbonTest.ribbon.menuPanel.helpButton
						.setEnabled(false);
			}
		}
	}

	public static boolean hasBottomPanel() {
		return null != splitPane.getBottomComponent();
	}

	public static DataTablePanel getFirstPage() {
		return pageList.get(0);
	}

	/**
	 * Falls back to the first page when the current owner is not a data page.
	 */
	public static DataTablePanel getCurrentPage() {
		return currentView.getOwner() instanceof DataTablePanel
				? (DataTablePanel) currentView.getOwner()
				: pageList.get(0);
	}

	/**
	 * Returns 1 unless grouping is on and the current page's catalog is available, in which case
	 * the catalog's level is used.
	 */
	public static int getCurrentPageLevel() {
		int level = 1;
		if (AppPreferences.groupingEnabled().getValue()) {
			DataTablePanel page = getCurrentPage();
			if (page != null) {
				Catalog catalog = page.getConfig();
				if (catalog != null) {
					level = catalog.getLevel();
				}
			}
		}
		return level;
	}

	public static Selection getSelectionHolder() {
		return selectionHolder;
	}

	public static String getFilePath() {
		return filePath;
	}

	/**
	 * A new main path drops every linked account.
	 */
	public static void setFilePath(String path) {
		openedItems.clear();
		filePath = path;
	}

	/**
	 * Saves the current data page's columns only when grouping is off.
	 */
	public static void deactivateCurrentPage() {
		if (currentView.getOwner() != null
				&& currentView.getOwner() instanceof DataTablePanel
				&& !AppPreferences.groupingEnabled().getValue()) {
			((DataTablePanel) currentView.getOwner()).saveColumns(false);
		}
	}

	public static String getLaunchArgument() {
		return launchArgument;
	}

	/** converts a document given on the command line without opening the window */
	protected static int runBatch(String[] args) {
		// With Messages.trace false, an argument equal to a certain entry makes the next argument
		// the target, and any other argument becomes the source, the last one winning. The result
		// is 0 after a successful export, 1 for a missing source or target or a load error, and 2
		// for a document that cannot be exported.
		final boolean trace = Messages.trace;
		String source = null;
		String target = null;
		int expectTarget = 0;
		int index = 0;
		while (index < args.length) {
			String arg = args[index];
			handled: {
				if (null != arg) {
					if (expectTarget != 0) {
						target = arg;
						expectTarget = 0;
						if (!trace) {
							break handled;
						}
					}
					if (arg.equals(TEXT[41])) {
						expectTarget = 1;
						if (trace) {
							source = arg;
						}
					} else {
						source = arg;
					}
				}
			}
			index++;
			if (trace) {
				break;
			}
		}
		// A plain ActiveDocument is used, so no window or page is involved.
		ActiveDocument batchDocument = new ActiveDocument();
		try {
			if (null != source && null != target) {
				batchDocument.load(source, compactMode);
				if (!batchDocument.isExportable()) {
					System.err.println(TEXT[40]);
					return 2;
				}
				batchDocument.exportTo(target);
				if (trace) {
					System.err.println(TEXT[40]);
					return 2;
				}
			} else {
				return 1;
			}
		} catch (DocumentException ex) {
			System.err.println(TEXT[38] + ex.getMessage());
			return 1;
		}
		System.out.println(TEXT[39] + target + TEXT[37]);
		return 0;
	}

	/**
	 * If the system look and feel fails, the error is logged and lookAndFeel keeps its previous
	 * value.
	 */
	protected static void installSystemLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			lookAndFeel = UIManager.getLookAndFeel();
		} catch (Exception e) {
			Log.logError(TEXT[74]);
		}
	}

	/**
	 * Duplicates are ignored, so a panel added on each view change is notified only once.
	 */
	public static void addSelectionListener(SelectionListener listener) {
		if (!selectionListeners.contains(listener)) {
			selectionListeners.add(listener);
		}
	}

	protected static void clearSelectionListeners() {
		selectionListeners.clear();
	}

	/**
	 * Listeners are called in the order they were added; with Messages.trace false, every listener
	 * is called.
	 */
	public static void notifySelectionListeners(ProjectModel data) {
		final boolean trace = Messages.trace;
		if (null != selectionListeners) {
			int index = 0;
			do {
				if (index >= selectionListeners.size()) {
					return;
				}
				selectionListeners.elementAt(index).selectionChanged(data);
				index++;
			} while (!trace);
		}
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * Reuses the list when present. Pages come first, then the data model, the panels and the
	 * shadow data manager, with statistics last; reloadDocument loads them in this order.
	 */
	protected void buildWorkerList() {
		reset: {
			if (workers != null) {
				workers.clear();
				if (!Messages.trace) {
					break reset;
				}
			}
			workers = new LinkedList<>();
		}
		workers.addAll(pageList);
		workers.add(dataModel);
		workers.add(summaryPanel);
		workers.add(dataPanel);
		workers.add(comparePanel);
		workers.add(historyPanel);
		workers.add(reportPanel);
		workers.add(filterPanel);
		workers.add(DataView.of(ShadowDataFileManager.getInstance()));
		workers.add(statsPanel);
	}

	/**
	 * Adds component only if absent, so it is re-enabled once.
	 */
	void addDisabledComponent(Component component) {
		if (!disabledComponents.contains(component)) {
			disabledComponents.add(component);
		}
	}

	public static ArrayList<Component> getDisabledComponents() {
		return disabledComponents;
	}

	public static boolean isDirty() {
		return dirty;
	}

	public static ActionHost getMenuManager() {
		return menuManager;
	}

	public static LookAndFeel getLookAndFeel() {
		return lookAndFeel;
	}

	public static ActiveDocument getDocument() {
		return document;
	}

	public static void setCompactMode(boolean compact) {
		compactMode = compact;
	}

	/**
	 * Affects only the back and forward items.
	 */
	public void setActionsEnabled(boolean enabled) {
		menuManager.backItem.setEnabled(enabled);
		menuManager.forwardItem.setEnabled(enabled);
	}

	/**
	 * Initialises the environment and preferences and installs a StartupHook before reading any
	 * argument. Command-line arguments are parsed only off Windows; the frame is then created and
	 * shown, and closing it exits the process.
	 */
	public static void main(String[] args) {
		final boolean trace = Messages.trace;
		AppEnvironment.init();
		AppPreferences.load();
		new StartupHook();
		// For flavor 0, the launch argument comes from StartupArgument before the command line is
		// read.
		if (AppEnvironment.getFlavor() == 0) {
			launchArgument = new StartupArgument().read();
		}
		String optionValue = null;
		int batch = 0;
		// With Messages.trace false, one option entry takes the next argument as the launch
		// argument, another takes it as the option value (the first non-empty one is kept), and a
		// third requests batch mode. A failed validateStartup exits with 0.
		if (!AppEnvironment.isWindows()) {
			StringBuffer buffer = new StringBuffer();
			int expectLaunchArgument = 0;
			int expectOptionValue = 0;
			int index = 0;
			while (true) {
				if (index < args.length) {
					String arg = args[index];
					if (trace) {
						break;
					}
					handled: {
						if (null != arg) {
							Log.info(TEXT[51] + arg + TEXT[43]);
							if (expectLaunchArgument != 0) {
								if (launchArgument.length() == 0) {
									Log.info(TEXT[50]);
									launchArgument = arg;
								}
								expectLaunchArgument = 0;
								if (!trace) {
									break handled;
								}
							}
							if (expectOptionValue != 0) {
								if (optionValue == null || optionValue.isEmpty()) {
									Log.info(TEXT[49]);
									optionValue = arg;
								}
								expectOptionValue = 0;
								if (!trace) {
									break handled;
								}
							}
							if (!arg.startsWith("")) {
								buffer.append(arg);
								buffer.append(" ");
								if (!trace) {
									break handled;
								}
							}
							if (arg.equals(TEXT[48])) {
								expectLaunchArgument = 1;
								if (!trace) {
									break handled;
								}
							}
							if (arg.equals(TEXT[44])) {
								expectOptionValue = 1;
								if (!trace) {
									break handled;
								}
							}
							if (!arg.equals(TEXT[46])) {
								if (arg.equals(TEXT[46])) {
									quietMode = true;
									if (!trace) {
										break handled;
									}
								}
								if (arg.equals(TEXT[41])) {
									batch = 1;
								}
							}
						}
					}
					index++;
					if (!trace) {
						continue;
					}
				}
				if (!AppEnvironment.validateStartup(false, 0, true, optionValue)) {
					System.exit(0);
				}
				break;
			}
			// In batch mode, compactMode comes from one validation; if that or the standard check
			// passes, the process exits with runBatch's code, and no window is created.
			if (batch != 0) {
				compactMode = AppEnvironment.validateStartup(false, 2, false, optionValue);
				if (compactMode || AppEnvironment.validateStartup(false, 0, true, optionValue)) {
					System.exit(runBatch(args));
				}
			}
			// The collected buffer text, trimmed, becomes the path the constructor tries to open.
			filePath = buffer.toString().trim();
		}
		// For flavor 0, the system look and feel is installed before any component is created.
		if (AppEnvironment.getFlavor() == 0) {
			installSystemLookAndFeel();
		}
		// Both system properties are set before the frame is built, so its components are created
		// with them in place.
		System.setProperty(TEXT[47], TEXT[45]);
		System.setProperty(TEXT[52], TEXT[45]);
		// The constructor may already have started a load thread before the frame becomes visible.
		SPVFrame frame = new SPVFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}
}
