/*
 * Main application window. It builds a split content pane with a vertical button column and
 * switches one static set of shared pages by view mode number. showView picks the page for a mode
 * and hands a BindingInfo to activatePage. activatePage detaches the old page, installs the new
 * top and optional bottom components, sets the enabled controls and records the entry in
 * NavigationHistory. File loads go from startFileLoad to loadCurrentDocument, which reads a
 * Profile, and then to rebuildPages, which recreates the page list, runs post-load tasks and shows
 * view 0 again.
 */
package com.brabeza.schedule;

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
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import net.sf.mpxj.mspdi.MSPDIReader;

/**
 * Nearly all state is static, and many static methods dereference instance. They need the
 * constructor to have run first, and a second frame would overwrite the shared pages, panels and
 * instance.
 */
public class BaseFrame extends JFrame {

	//Texts are stored encoded and decoded once when the class is loaded.
	private static final String[] TEXT;

	static {
		// The position of each entry is the index the rest of the class uses to reach its decoded
		// text through TEXT, so entries must keep their order and count.
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "KSp", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", ""
		};
		// Every slot is filled in this loop, so TEXT holds no null once the class is initialised.
		TEXT = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			TEXT[i] = decode(encoded[i]);
		}
	}

	//Each character is XORed with a key that repeats every five characters.
	private static String decode(String encoded) {
		// toCharArray hands back a new array, so the literal in encoded stays unchanged while its
		// characters are rewritten here.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key depends only on the position modulo 5, so positions 0, 5 and 10 share one
			// key, positions 1, 6 and 11 the next, and so on.
			switch (i % 5) {
				case 0:
					key = 101;
					break;
				case 1:
					key = 125;
					break;
				case 2:
					key = 94;
					break;
				case 3:
					key = 26;
					break;
				default:
					key = 77;
					break;
			}
			// XOR with the same key undoes itself, so passing a result through decode a second
			// time gives back the encoded text.
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes equal decoded texts share one String instance.
		return new String(chars).intern();
	}

	protected static JFileChooser fileChooser = null;

	//OS X open document handling.
	protected static MacFileAssociation macFileAssociation = null;

	static {
		// On macOS the file association is set up once, when the class loads, and it gets a
		// listener for open-document events. Any exception leaves macFileAssociation null, and the
		// constructor checks for null before asking it for a file name.
		try {
			if (Settings.isMac()) {
				macFileAssociation = new MacFileAssociation();
				macFileAssociation.addFileOpenListener(new MacFileOpenListener());
			}
		}
		catch (Exception error) {}
	}

	/**
	 * Read by the constructor to choose the format checker, and passed to every Profile.read call.
	 * It therefore has to be set through setLegacyMode before the frame is built for the checker
	 * to follow it.
	 */
	protected static boolean legacyMode = false;

	protected RootState rootState = null;
	/**
	 * The entry on screen: primary page, its value and an optional secondary page with its value.
	 * Only activatePage replaces it after the constructor sets the first one.
	 */
	public static BindingInfo currentState = null;

	/**
	 * Created by createContentPane and static so that the static view methods can reach the split
	 * pane and status label without an instance.
	 */
	static JPanel contentPanel = null;
	static JSplitPane splitPane = null;
	static JLabel statusLabel = null;

	/**
	 * Holds the toolbars and filter toolbar of the primary page. updateEnabledControls adds them
	 * and detachCurrentPage removes them again.
	 */
	static JPanel toolBarPanel = null;
	protected static ToolbarOwner menus;

	/**
	 * Index 0 is the fallback page for showView mode 0, getHomePage and getActivePage, so the list
	 * must not be empty while a view is shown. sessionPage and recentPage keep the latest file and
	 * recent pages that were added.
	 */
	static LinkedList<PageView> pageList = null;
	static PageView sessionPage = null;
	static PageView recentPage = null;

	/**
	 * Shared panels created once in the constructor and reused for every document. rebuildPages
	 * hands most of them the new document through buildPostLoadTasks.
	 */
	static TimelinePanel summaryPage = null;
	static ReportPage reportPage = null;
	static ListPage listPage = null;
	static SchedulePanel graphPage = null;
	static ResourceTab chartPage = null;
	static TimeRangePanel infoPage = null;
	static RelationsPanel detailPage = null;
	static DataPage dataPage = null;
	static Hierarchy treePage = null;
	static ViewPanel settingsPage = null;

	/**
	 * Created when the class loads. refreshButtons empties and refills it each time the button
	 * column changes.
	 */
	protected static Box buttonBox = Box.createVerticalBox();
	protected static JScrollPane buttonScroll = null;
	protected JButton mainButton = null;
	/**
	 * Tab buttons keyed by tab name, so showView mode 0 can highlight the button of the page it
	 * finds by name.
	 */
	protected HashMap<String, JButton> recentButtons = null;
	protected JButton backButton = null;
	protected JButton reloadButton = null;
	protected JButton closeButton = null;
	protected JButton searchButton = null;
	protected JButton exportButton = null;
	protected JButton printButton = null;
	protected JButton zoomButton = null;
	protected JButton optionsButton = null;
	/**
	 * The one highlighted button. activateButton swaps its text prefix back before marking the
	 * next one.
	 */
	protected JButton selectedButton = null;
	protected AbstractAction openAction = null;
	protected AbstractAction reloadAction = null;
	protected AbstractAction closeAction = null;
	protected AbstractAction backAction = null;
	protected AbstractAction searchAction = null;
	protected AbstractAction exportAction = null;
	protected AbstractAction printAction = null;
	protected AbstractAction shortcutAction = null;
	protected AbstractAction optionsAction = null;

	Point lastMousePoint = null;

	/**
	 * Ribbon mode exists only when the frame is a JFrameRibbonTest, so every ribbon branch below
	 * depends on the runtime class of instance.
	 */
	public static boolean isRibbonMode() {
		return instance instanceof JFrameRibbonTest;
	}

	public static boolean isPreviewMode() {
		return instance.previewMode;
	}

	public static boolean isRefreshing() {
		return instance.refreshing;
	}

	public static void setPreviewMode(boolean mode) {
		instance.previewMode = mode;
	}

	public static boolean hasCommandLineArgs() {
		return instance.commandLineArgs != null;
	}

	public static String[] getCommandLineArgs() {
		return instance.commandLineArgs;
	}

	public static BaseFrame instance = null;

	protected static com.brabeza.Profile document = null;

	/**
	 * currentFilePath is the file being shown or loaded, lastFilePath is the trimmed path of the
	 * last full read, and openDocument searches beside lastFilePath for linked files.
	 */
	protected static String currentFilePath = null;
	protected static String lastFilePath = null;
	/**
	 * Volatile because FileScanner writes it on the event thread while loadCurrentDocument polls
	 * it from the loading thread. null means no answer yet, and an empty string means the user
	 * gave no file.
	 */
	protected static volatile String pendingFilePath = null;

	public static SettingsSnapshot configStore = null;
	public static MainFrame2 uiState = null;

	protected String fileTitle = null;
	protected boolean fileLoaded = false;

	/**
	 * One shared timer thread for the delayed TimerCleanupTask runs.
	 */
	protected static Timer timer = new Timer();

	/**
	 * Nesting depth of busy sections. The wait cursor shows while it is above zero.
	 */
	protected static int busyCount = 0;

	/**
	 * Cleared at the start of each load. refreshWindowTitle sets it after re-enabling the
	 * controls, and onDocumentLoaded sets it after a linked file is merged. activatePage passes
	 * false to applyFilter while it is set and true otherwise.
	 */
	protected static boolean dirty = false;

	/**
	 * A single permit. startFileLoad does nothing while it is taken.
	 */
	protected Semaphore loadLock = null;

	protected static com.brabeza.Session activeSession = null;

	public static Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	public static Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	/**
	 * Controls disabled for the primary page. The next updateEnabledControls, or the first
	 * refreshWindowTitle after a load, re-enables them and empties the list.
	 */
	protected static ArrayList<Component> disabledComponents = new ArrayList<Component>();

	/**
	 * Bottom panels that notifyListeners updates with a selected item. activatePage clears the
	 * list on each page change.
	 */
	protected static Vector<PageSpec> pageHistory = new Vector<PageSpec>();

	protected String[] commandLineArgs = null;
	boolean previewMode = false;
	boolean refreshing = false;

	protected static boolean initialized = true;
	protected static boolean readOnlyMode = false;
	protected static String startupMessage = "";

	protected static LookAndFeel lookAndFeel = null;
	protected static Font defaultFont = null;

	protected OptionBase formatChecker = null;

	protected static boolean suppressPrompts = false;

	protected static Logger logger = null;

	/**
	 * Run over the document in rebuildPages before any page is built. The constructor registers
	 * one Settings handler.
	 */
	protected LinkedList<EventHandler> processors = new LinkedList<EventHandler>();
	protected LinkedList<PostLoadTask> postLoadTasks;

	/**
	 * Linked documents merged into the current one. openDocument refuses any value already here,
	 * and a fresh read or setDocumentPath clears the list.
	 */
	protected static ArrayList<com.brabeza.DetailResultValue> recentDocuments = new ArrayList<com.brabeza.DetailResultValue>();

	/**
	 * Holds the linked document being opened between openDocument and the merge. While it has a
	 * value, loadCurrentDocument merges into the existing Profile instead of reading a new one.
	 */
	protected ValueHolder pathTracker = new ValueHolder(this);

	public BaseFrame() {
		super(TEXT[19]);

		// MPXJ 4.7.1 keeps no registry of project readers: MSPDIReader reads MSPDI files itself.
		loadLock = new Semaphore(1);

		// Set before anything else, because isRibbonMode and the static helpers called below all
		// read instance.
		instance = this;
		s_instance = this;
		documentPanel = this;

		// Undecorated is only allowed before the frame is displayed, so it must be set here, and
		// only for the ribbon frame outside macOS.
		if (isRibbonMode() && !Settings.isMac()) {
			this.setUndecorated(true);
		}

		Settings.setMainWindow(this);

		// The format checker is fixed here, so a later setLegacyMode changes Profile.read but not
		// which paths resolveFilePath accepts.
		formatChecker = legacyMode ? new DescriptionProvider() : new StandardOptions();

		processors.add(new Settings());

		configStore = new SettingsSnapshot();

		// createContentPane creates splitPane and the button column, and the home page is placed
		// into splitPane further down, so this call must come first.
		setContentPane(createContentPane());
		applyStoredBounds();

		UIManager.put(TEXT[66], new LineBorder(Color.black, 0));
		rootState = new RootState();
		toolBarPanel = new JPanel();
		toolBarPanel.setLayout(new BorderLayout());

		// Home, file and recent pages are added in this order, so the home page is index 0 until
		// rebuildPages replaces the list.
		pageList = new LinkedList<PageView>();
		addHomePage();
		addFilePage();
		addRecentPage();

		//The startup home page.
		PageView page = pageList.get(0);
		// The home page becomes the first currentState with no value, so later code that reads
		// currentState.getPrimary() finds a page even before a document is loaded.
		String viewName = pageList.get(0).getPageName();
		splitPane.setTopComponent(page.getView());
		currentState = new BindingInfo(page, null, viewName);
		page.getView().requestFocusInWindow();

		//The globally useful sub-panels.
		treePage = new Hierarchy();
		// Each shared panel is built and initialised once here, before menus exist. Their
		// initialisers therefore cannot rely on menus.
		treePage.initialize();

		reportPage = new ReportPage();
		reportPage.initialize();

		listPage = new ListPage();
		listPage.initialize();

		graphPage = new SchedulePanel();
		graphPage.initComponents();

		dataPage = new DataPage();
		dataPage.initialize();

		chartPage = new ResourceTab();
		chartPage.buildLayout();

		settingsPage = new ViewPanel();
		settingsPage.createContainer();

		infoPage = TimeRangePanel.getInstance();
		detailPage = RelationsPanel.getInstance();

		summaryPage = new TimelinePanel();
		summaryPage.initialize();

		// Menus are created after the pages because updateEnabledControls and showView reach their
		// items through the static menus field.
		menus = new ItemModel();
		menuBar = menus.createMenuBar(this);

		//In ribbon mode the menu bar is still set, but with zero height.
		if (!isRibbonMode()) {
			setJMenuBar(menuBar);
		}

		if (isRibbonMode()) {
			// The bar stays installed on the frame but takes no space, since in ribbon mode the
			// ribbon replaces it.
			menuBar.setPreferredSize(new Dimension(0, 0));
			setJMenuBar(menuBar);
		}

		// A dispatcher on the global focus manager sees key events before any focused component
		// does.
		KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		manager.addKeyEventDispatcher(new FrameKeyDispatcher(this, manager));

		// The cast needs this frame to be a MainFrame3; constructing any other BaseFrame subclass
		// fails here with ClassCastException, and again in createActionButtons.
		this.addKeyListener(new DebugToggleKeyListener((MainFrame3) this));

		addComponentListener(new FrameBoundsListener(this));

		addWindowListener(new FrameWindowListener());

		instance.setIconImage(Settings.getAppIcon());

		if (!isRibbonMode()) {

			// checkStartupFile starts a LogReader thread in every case. When it finds a non-blank
			// last line, the constructor returns at once and does no file opening of its own.
			boolean loadRecent = checkStartupFile();

			if (loadRecent) {
				fileLoaded = true;
				initialized = true;
				return;
			}

			// A file handed over by the macOS association replaces any path set before.
			if (Settings.isMac() && null != macFileAssociation) {
				currentFilePath = macFileAssociation.getFileName();
			}

			//If there is a file to open, load it.
			if (currentFilePath != null && currentFilePath.length() > 0) {
				// resolveFilePath may replace the path with the one read from a FileHeader, or
				// return null when the format checker rejects it. Only a non-null result is
				// loaded.
				currentFilePath = resolveFilePath(currentFilePath);
				if (null != currentFilePath) {
					startFileLoad();
				}

				// fileLoaded is set even when the path was rejected. With Localizer.stateCode at 0
				// the constructor ends here, and otherwise it goes on to clear the path below.
				fileLoaded = true;
				if (Localizer.stateCode == 0) {
					initialized = true;
					return;
				}
			}
			currentFilePath = null;

			// Runs 100 ms later on the shared timer thread when no file was opened at startup.
			timer.schedule(new TimerCleanupTask(this), 100L);
			initialized = true;

		}

	}

	public static SettingsSnapshot getSettings() {
		return configStore;
	}

	/**
	 * First re-enables every control disabled for the previous page and empties the list, then
	 * collects what the new page cannot use and disables all of it at the end. For example, a page
	 * whose getIndex2() is 7 and that is not a ScalableView loses expand all, collapse all and the
	 * time scale controls. Toolbars of a ToolBarProvider and the filter toolbar of a FilterOwner
	 * are added to toolBarPanel.
	 */
	protected static void updateEnabledControls(Renderable page) {

		int dummy = Localizer.stateCode;

		//Re-enable the previously disabled controls, then collect the ones to disable.
		for (Component eachComponent: disabledComponents) {
			// When Localizer.stateCode is non-zero, this loop and the two others in this method
			// stop after their first component.
			eachComponent.setEnabled(true);
			if (dummy != 0) {
				break;
			}
		}
		disabledComponents.clear();

		if (7 == page.getIndex2() ||
			9 == page.getIndex2()) {
			disabledComponents.add(menus.expandAllItem);
			disabledComponents.add(menus.collapseAllItem);
		}

		if (!(page instanceof ScalableView)) {
			disabledComponents.add(menus.timeScaleMenu);
			disabledComponents.add(menus.timeScaleButton);
		}

		if (!(page instanceof ModalView)) {
			disabledComponents.add(menus.graphModeMenu);
		}

		// Any exception, such as a page with no model, leaves the group controls enabled.
		try {
			if (!(page instanceof Indexed) ||
				page.getModel2().getName().equals(Localizer.getLocalized(TEXT[37]))) {
				disabledComponents.add(menus.groupMenu);
				disabledComponents.add(menus.groupItem);
				disabledComponents.add(menus.groupButton);
			}
		}
		catch (Exception error) {}

		if (page instanceof ToolBarProvider) {
			JToolBar[] bars = ((ToolBarProvider)page).getToolBars();
			if (null != bars && bars.length > 0) {
				for (JToolBar eachBar : bars) {
					toolBarPanel.add(eachBar);
					if (dummy != 0) {
						break;
					}
				}
			}
		}

		// Only a FilterOwner can export or print. It contributes its filter toolbar, and every
		// other page loses the four export and print controls.
		if (!(page instanceof FilterOwner)) {
			disabledComponents.add(menus.exportMenuItem);
			disabledComponents.add(menus.printMenuItem);
			disabledComponents.add(menus.exportToolItem);
			disabledComponents.add(menus.printToolItem);
		}
		else {
			toolBarPanel.add(((FilterOwner)page).getFilterToolBar());
		}

		if (isRibbonMode()) {
			JFrameRibbonTest.addComponentsFor(page);
		}

		// Disabling comes last so the list holds exactly the controls that the next call must
		// re-enable.
		for (Component eachComponent: disabledComponents) {
			eachComponent.setEnabled(false);
			if (dummy != 0) {
				break;
			}
		}

	}

	public Container createContentPane() {

		//Create the content-pane-to-be.
		contentPanel = new JPanel(new BorderLayout());
		contentPanel.setOpaque(true);
		contentPanel.setBackground(Color.GRAY);

		statusLabel = new JLabel("");
		contentPanel.add(statusLabel, TEXT[11]);

		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		// Weight 1.0 gives all extra height to the top page, so a bottom panel keeps its size when
		// the window grows.
		splitPane.setResizeWeight(1.0);
		splitPane.setOneTouchExpandable(false);
		contentPanel.add(splitPane, TEXT[10]);

		if (!isRibbonMode()) {
			splitPane.setBorder(BorderFactory.createEtchedBorder());
			// An etched border outside ribbon mode, unless Localizer.stateCode is non-zero; the
			// ribbon frame always gets an empty border.
			if (Localizer.stateCode != 0) {
				splitPane.setBorder(BorderFactory.createEmptyBorder());
			}
		}
		else {
			splitPane.setBorder(BorderFactory.createEmptyBorder());
		}

		contentPanel.add(createActionButtons(), TEXT[12]);
		return contentPanel;

	}

	protected Component createActionButtons() {

		String path = Settings.getImageDirectory();

		// Each action gets a localized name and an icon from the image folder. openAction and
		// backAction load the same icon file.
		openAction = new OpenAction(this, Localizer.getLocalized(TEXT[40]), new ImageIcon(path + TEXT[39]));
		reloadAction = new ReloadAction((ItemModel) menus, Localizer.getLocalized(TEXT[95]), new ImageIcon(path + TEXT[98]));
		closeAction = new CloseAction(this, Localizer.getLocalized(TEXT[42]), new ImageIcon(path + TEXT[93]));
		backAction = new BackAction(this, Localizer.getLocalized(TEXT[32]), new ImageIcon(path + TEXT[39]));
		searchAction = new SearchAction(this, Localizer.getLocalized(TEXT[38]), new ImageIcon(path + TEXT[96]));
		exportAction = new ExportAction(this, Localizer.getLocalized(TEXT[36]), new ImageIcon(path + TEXT[91]));
		printAction = new PrintAction(this, Localizer.getLocalized(TEXT[44]), new ImageIcon(path + TEXT[92]));
		shortcutAction = new ShortcutAction(this, Localizer.getLocalized(TEXT[33]), new ImageIcon(path + TEXT[97]));
		optionsAction = new OptionsAction(this, Localizer.getLocalized(TEXT[35]), new ImageIcon(path + TEXT[94]));

		buttonBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		// The cast again requires a MainFrame3. Horizontal scrolling is turned off so the column
		// keeps its width and only scrolls vertically.
		buttonScroll = new NarrowScrollPane((MainFrame3) this, buttonBox);

		buttonScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// The first column has no document: Open and Back plus the common buttons.
		refreshButtons(false);

		return buttonScroll;

	}

	/**
	 * Rebuilds the button column. With clearToolbar true, after a load, it makes one button per
	 * visible tab definition of the document, registered in recentButtons by tab name. With false
	 * it makes the Open and Back buttons. Both cases then add the seven common buttons. With
	 * false, all of them are put into disabledComponents, so the next updateEnabledControls or the
	 * first refreshWindowTitle re-enables them and drops them from the list.
	 */
	protected void refreshButtons(boolean clearToolbar) {

		int dummy = Localizer.stateCode;

		buttonBox.removeAll();
		buttonScroll.revalidate();
		buttonScroll.repaint();

		try {
			// The ribbon copy button stays disabled unless the count check below finds that at
			// least one ribbon item was added.
			if (isRibbonMode()){
				((RibbonToolbar)JFrameRibbonTest.ribbon.toolbar).copyButton.setEnabled(false);
			}
		}
		catch(Exception error) {}

		// Makes sure the ribbon popup is closed once, before its first new item is added.
		boolean doReset = true;
		int count = 0;

		if (clearToolbar) {

			if (recentButtons == null) {
				recentButtons = new HashMap<String, JButton>();
				if (dummy != 0) {
					recentButtons.clear();
				}
			}
			else {
				recentButtons.clear();
			}

			mainButton = null;
			backButton = null;

			// getTabDefinitions returns a raw LinkedList, hence the double cast.
			for (com.brabeza.TabDefinition page : (LinkedList<com.brabeza.TabDefinition>) (LinkedList) document.getTabDefinitions()) {

				if (page.isVisible()) {

					OpenProjectAction action = new OpenProjectAction(this, page.getName(), new ImageIcon(Settings.getImageDirectory() + TEXT[39]), page);
					JButton button = createToolButton(action, page.getName());
					String text = button.getText();
					// The prefix createToolButton put in front is stripped before measuring. A
					// label over 15 characters is cut to its first 12 plus a suffix, so a
					// 20-character name keeps 12 characters, and the full text stays in the
					// tooltip.
					String label = text.startsWith(TEXT[1]) ? text.substring(TEXT[1].length()) : text;

					if (label.length() > 15) {
						label = label.substring(0, 12) + TEXT[41];
					}

					button.setText(TEXT[1] + label);
					button.setToolTipText(text);

					// The first visible tab becomes mainButton, the button showView highlights
					// when it falls back to the first page.
					if (null == mainButton) {
						mainButton = button;
					}

					recentButtons.put(page.getName(), button);
					buttonBox.add(button);

					try {
						// In ribbon mode, every visible tab except the one with the home page's
						// name also becomes a ribbon menu item, and each one is counted.
						if (isRibbonMode() && !page.getName().equals(Localizer.getLocalized(TEXT[34]))) {
							if (doReset) {
								((RibbonToolbar)JFrameRibbonTest.ribbon.toolbar).closePopup();
								doReset = false;
							}

							((RibbonToolbar)JFrameRibbonTest.ribbon.toolbar).addMenuItem(page.getName(), action);
							count++;
						}
					}
					catch(Exception error) {}

				}

				// When Localizer.stateCode is non-zero, only the first tab definition is looked
				// at.
				if (dummy != 0) {
					break;
				}

			}

		}
		else {
			mainButton = this.createToolButton(openAction, Localizer.getLocalized(TEXT[40]));
			buttonBox.add(mainButton);

			backButton = this.createToolButton(backAction, Localizer.getLocalized(TEXT[32]));
			buttonBox.add(backButton);

		}

		// The ribbon always gets two more items, named like the recent page and the file page, and
		// they add 2 to the count.
		if (isRibbonMode()) {

			try {

				if (doReset) {
					((RibbonToolbar)JFrameRibbonTest.ribbon.toolbar).closePopup();
					doReset = false;
				}

				String path = Localizer.getLocalized(TEXT[43]);
				AbstractAction action = new ShowPanelAction(this, path, new ImageIcon(Settings.getImageDirectory() + TEXT[39]), path);
				((RibbonToolbar)JFrameRibbonTest.ribbon.toolbar).addMenuItem(path, action);

				path = Localizer.getLocalized(TEXT[37]);
				action = new SwitchViewAction(this, path, new ImageIcon(Settings.getImageDirectory() + TEXT[39]), path);
				((RibbonToolbar)JFrameRibbonTest.ribbon.toolbar).addMenuItem(path, action);

				count += 2;

			}
			catch(Exception error) {}

		}

		try {
			if (count > 0 && isRibbonMode()) {
				((RibbonToolbar)JFrameRibbonTest.ribbon.toolbar).copyButton.setEnabled(true);
			}
		}
		catch(Exception error) {}

		reloadButton = this.createToolButton(reloadAction, Localizer.getLocalized(TEXT[25]));
		buttonBox.add(reloadButton);

		closeButton = this.createToolButton(closeAction, Localizer.getLocalized(TEXT[42]));
		buttonBox.add(closeButton);

		searchButton = this.createToolButton(searchAction, Localizer.getLocalized(TEXT[38]));
		buttonBox.add(searchButton);

		exportButton = this.createToolButton(exportAction, Localizer.getLocalized(TEXT[36]));
		buttonBox.add(exportButton);

		printButton = this.createToolButton(printAction, Localizer.getLocalized(TEXT[44]));
		buttonBox.add(printButton);

		zoomButton = this.createToolButton(shortcutAction, Localizer.getLocalized(TEXT[33]));
		buttonBox.add(zoomButton);

		optionsButton = this.createToolButton(optionsAction, Localizer.getLocalized(TEXT[35]));
		buttonBox.add(optionsButton);

		if (!clearToolbar) {
			disabledComponents.add(mainButton);
			disabledComponents.add(reloadButton);
			disabledComponents.add(closeButton);
			disabledComponents.add(searchButton);
			disabledComponents.add(exportButton);
			disabledComponents.add(printButton);
			disabledComponents.add(backButton);
			disabledComponents.add(zoomButton);
			disabledComponents.add(optionsButton);

			try {
				if (isRibbonMode()) {

					disabledComponents.add(((RibbonToolbar)JFrameRibbonTest.ribbon.toolbar).newButton);
					disabledComponents.add(((RibbonToolbar)JFrameRibbonTest.ribbon.toolbar).exportButton);
					disabledComponents.add(((RibbonToolbar)JFrameRibbonTest.ribbon.toolbar).printButton);
					disabledComponents.add(((RibbonToolbar)JFrameRibbonTest.ribbon.toolbar).openButton);
					disabledComponents.add(((RibbonToolbar)JFrameRibbonTest.ribbon.toolbar).closeButton);
					disabledComponents.add(((RibbonToolbar)JFrameRibbonTest.ribbon.toolbar).undoButton);
					disabledComponents.add(((RibbonToolbar)JFrameRibbonTest.ribbon.toolbar).saveButton);
					disabledComponents.add(((RibbonToolbar)JFrameRibbonTest.ribbon.toolbar).newButton);
					disabledComponents.add(((RibbonToolbar)JFrameRibbonTest.ribbon.toolbar).editButton);

				}
			}
			catch(Exception error) {}

		}

		buttonBox.setBorder(BorderFactory.createEtchedBorder());

	}

	/*
		Switches the main area to the view of the given mode. Modes 5 and 6 keep
		the current primary page and add a bottom panel to it.
	*/
	public static void showView(int mode, Object value) {

		int dummy = Localizer.stateCode;

		// Every return path below calls decrementBusy(true), which resets the busy count to zero
		// whatever the nesting.
		beginBusy();

		// Modes 2, 5 and 6 build on the primary page and value of this entry. Without an entry
		// only mode 0 can go on, and it then builds one from the value.
		BindingInfo newMode = NavigationHistory.current();
		menus.setViewMenusEnabled(true);
		String viewName = "";

		if (null == newMode) {
			if (mode != 0) {
				Log.logSevere(TEXT[26]);
				decrementBusy(true);
				return;
			}
			else {
				// A ViewState value provides the label of the entry built here.
				if (null != value && value instanceof ViewState) {
					viewName = ((ViewState) value).getPageName();
				}
				newMode = new BindingInfo(0, value, viewName);
				if (dummy != 0) {
					Log.logSevere(TEXT[26]);
					decrementBusy(true);
					return;
				}
			}
		}
		else {
			viewName = newMode.getLabel();
		}

		// Runs before any mode check, so even a mode that later returns early has already turned
		// off the outline state of the previous page.
		deactivateCurrentPage();

		BindingInfo page = null;

		// In ribbon mode the summary layout is entered only for mode 11 and left for every other
		// mode.
		if (isRibbonMode()) {
			if (mode == 11) {
				try {
					JFrameRibbonTest.ribbon.enterSummaryMode();
				}
				catch (Exception error) {
				}
			}
			else {
				try {
					JFrameRibbonTest.ribbon.leaveSummaryMode();
				}
				catch (Exception error) {
				}
			}
		}

		switch (mode) {

			case 0: {

				// The page is found by comparing the ViewState page name with each page's name.
				// Its button in recentButtons is highlighted, and without a match the first page
				// and mainButton are used.
				if (null != value && value instanceof ViewState) {

					String pageViewName = ((ViewState) value).getPageName();

					for (PageView eachPage : pageList) {
						if (eachPage.getPageName().equals(pageViewName)) {
							page = new BindingInfo(eachPage, value, pageViewName);
							activateButton(instance.recentButtons.get(pageViewName));
							break;
						}
					}
				}

				//If there's no page or we found none, show the first page.
				if (null == page) {
					String mainViewName = pageList.get(0).getPageName();
					page = new BindingInfo(pageList.get(0), value, mainViewName);
					activateButton(instance.mainButton);
				}
				break;
			}

			case 1: {
				viewName = Localizer.getLocalized(TEXT[28]);
				activateButton(instance.searchButton);
				page = new BindingInfo(reportPage, value, viewName);
				break;
			}

			case 2: {

				ActivityListView view = (ActivityListView) listPage.getListView();

				// When another page is primary and a value is given, the list goes below that page
				// and its reload is disabled. Otherwise the list page becomes primary and shows
				// everything for null, one activity, or a Vector of ids. Any other value type is
				// logged and the mode is dropped.
				if (newMode.getPrimary() != listPage && null != value) {
					//Keeps the primary page of the current entry and shows the list below it.
					page = new BindingInfo(newMode.getPrimary(), newMode.getPrimaryValue(), listPage, value, viewName);
					view.setReloadEnabled(false);
				}
				else {

					viewName = Localizer.getLocalized(TEXT[29]);
					page = new BindingInfo(listPage, value, viewName);

					if (null == value) {
						listPage.showAll();
					}
					else {
						if (value instanceof com.brabeza.Activity) {
							Vector selectedNodes = new Vector();
							selectedNodes.add(((com.brabeza.Activity) value).getId());
							listPage.showActivities(selectedNodes);
						}
						else {
							if (!(value instanceof Vector)) {
								Log.logSevere(TEXT[27]);
								decrementBusy(true);
								return;
							}
							else {
								listPage.showActivities((Vector) value);
							}
						}
					}

					view.setReloadEnabled(true);

				}

				activateButton(instance.exportButton);
				break;

			}

			case 3: {
				viewName = Localizer.getLocalized(TEXT[24]);
				activateButton(instance.printButton);
				// The graph and chart panels, and the data panel in mode 9, are refreshed before
				// they are installed, so they show the current document.
				graphPage.refresh();
				page = new BindingInfo(graphPage, value, viewName);
				break;
			}

			case 4: {

				viewName = Localizer.getLocalized(TEXT[23]);
				activateButton(instance.optionsButton);
				chartPage.refresh();
				page = new BindingInfo(chartPage, value, viewName);
				break;
			}

			case 5: {

				// Mode 5 takes only null or a DetailRequest, because activatePage casts the
				// secondary value of a RelationsPanel to DetailRequest.
				if (null != value && !(value instanceof DetailRequest)) {
					Log.logSevere(TEXT[30]);
					decrementBusy(true);
					return;
				}

				page = new BindingInfo(newMode.getPrimary(), newMode.getPrimaryValue(), detailPage, value, viewName);
				break;
			}

			case 6: {

				page = new BindingInfo(newMode.getPrimary(), newMode.getPrimaryValue(), infoPage, value, viewName);
				break;
			}

			case 7: {

				// The settings view needs an active session and a value. It also disables the view
				// menus, which the top of this method re-enables on the next call.
				if (null != activeSession && null != value) {
					page = new BindingInfo(settingsPage, value, Localizer.getLocalized(TEXT[20]));
					menus.setViewMenusEnabled(false);
				}
				else {
					decrementBusy(true);
					return;
				}

				break;
			}

			case 9: {

				viewName = Localizer.getLocalized(TEXT[31]);
				activateButton(instance.zoomButton);
				dataPage.refresh();
				page = new BindingInfo(dataPage, value, viewName);
				break;
			}

			case 10: {

				viewName = Localizer.getLocalized(TEXT[22]);
				activateButton(instance.closeButton);

				page = new BindingInfo(treePage, value, viewName);
				break;

			}

			case 11: {

				viewName = Localizer.getLocalized(TEXT[25]);

				activateButton(instance.reloadButton);

				page = new BindingInfo(summaryPage, value, viewName);
				break;

			}

			// Unknown modes, for example 8 or 12, log and return without installing a page, so the
			// current entry stays in place.
			default: {
				decrementBusy(true);
				Log.logSevere(TEXT[21]);
				return;

			}

		}

		// activatePage must run before menus.selectView so that the menu selection matches the
		// page that is really installed.
		activatePage(page);

		menus.selectView(mode);
		decrementBusy(true);

	}

	/**
	 * Installs info as the shown entry. It clears the bottom panel and the panel history, detaches
	 * the old page and registers the new entry. It puts the primary page on top and the secondary
	 * page below according to its type, then records the entry in NavigationHistory. For a
	 * FilterOwner it finally applies the filter that matches the entry's value.
	 */
	static void activatePage(BindingInfo info) {

		splitPane.setBottomComponent(null);

		clearHistory();
		detachCurrentPage();

		currentState = info;
		// register pairs with the unregister call in detachCurrentPage, which always runs on the
		// previous entry first.
		currentState.register();

		if (isRibbonMode()) {

			try {
				JFrameRibbonTest.ribbon.setName(info.getLabel());
			}
			catch (Exception error) {
			}

		}

		if (currentState.getPrimary() instanceof PageView) {

			PageView page = (PageView) currentState.getPrimary();

			// The saved outline is restored only while the outline option is on;
			// deactivateCurrentPage turns it off when the option is off.
			if (Preferences.outlineOption().isEnabled()) {
				page.restoreOutline();
			}

			Object detailObject = info.getPrimaryValue();

			// A linked document value that is not yet selected has its node selected in the page.
			if (detailObject instanceof com.brabeza.DetailResultValue) {
				com.brabeza.DetailResultValue detailResult = (com.brabeza.DetailResultValue) detailObject;
				if (!detailResult.isSelected()) {
					page.selectNode(detailResult.getNode(), true);
				}
			}

			page.getTable().requestFocus();

		}

		// Controls are re-enabled and disabled for the new page before it becomes visible.
		updateEnabledControls(currentState.getPrimary());
		splitPane.setTopComponent(currentState.getPrimary().getView());

		Renderable bottomPage = info.getSecondary();

		if (null != bottomPage) {

			Object value = info.getSecondaryValue();

			// Each bottom panel type needs its own value type: RangeSelection for TimeRangePanel,
			// DetailRequest for RelationsPanel, and a DetailResultValue, Activity or Vector for
			// ListPage. A mismatch logs and returns before refreshPageState, so the entry is not
			// recorded in the history.
			if (bottomPage instanceof TimeRangePanel) {
				showTextPage((RangeSelection) value);
			}
			else {
				if (bottomPage instanceof RelationsPanel) {
					showDetailPage((DetailRequest) value);
				}
				else {
					if (!(bottomPage instanceof ListPage)) {
						Log.logSevere(TEXT[15]);
						decrementBusy(true);
						return;
					}
					else {

						if (value instanceof com.brabeza.DetailResultValue) {
							showFieldSelection((com.brabeza.DetailResultValue) value);
						}
						else if (value instanceof com.brabeza.Activity) {
							showItemPage((com.brabeza.Activity) value);
						}
						else if (!(value instanceof Vector)) {
							Log.logSevere(TEXT[13]);
							decrementBusy(true);
							return;
						}
						else {
							showListPage((Vector) value);
						}

					}

				}

			}

		}
		else {
			splitPane.setBottomComponent(null);
		}

		// Only entries that got this far are recorded in NavigationHistory.
		refreshPageState(info);

		if (settingsPage == currentState.getPrimary()) {
			settingsPage.showDetails((ResultList) info.getPrimaryValue());
		}

		// Validating the split pane and the panel makes the layout take in the new top and bottom
		// components.
		splitPane.validate();
		contentPanel.validate();

		if (currentState.getPrimary() instanceof FilterOwner) {

			FilterOwner filterPanel = (FilterOwner) currentState.getPrimary();
			FilterToolBar filterToolBar = filterPanel.getFilterToolBar();

			// A linked document value resets the filter, and a ViewState restores a saved filter
			// state. If that restore throws a ClassCastException, it is logged and the filter is
			// not applied.
			if (null != info.getPrimaryValue()) {
				try {
					Object filterConfig = info.getPrimaryValue();
					if (filterConfig instanceof com.brabeza.DetailResultValue) {
						filterToolBar.reset();
					}
					else {
						if (filterConfig instanceof ViewState) {
							filterToolBar.applyFilterState((ViewState) filterConfig);
						}
					}
				}
				catch (ClassCastException badObject) {
					Log.logSevere(TEXT[14]);
					decrementBusy(true);
					return;
				}
			}
			else {
				filterToolBar.reset();
			}

			// While dirty is set, the filter is applied with false and the method ends here.
			// Otherwise it is applied with true.
			if (dirty) {
				filterPanel.applyFilter(false, filterToolBar);
				return;
			}

			filterPanel.applyFilter(true, filterToolBar);

		}

	}
	/**
	 * Updates various state-dependent status items for the given page mode.
	 *
	 * @param pageInfo the mode or page.
	 */
	public static void refreshPageState(BindingInfo pageInfo) {

		// Also updates the enabled state of Back and Forward from the new history position.
		NavigationHistory.add(pageInfo);

		menus.backItem.setEnabled(NavigationHistory.canGoBack());
		menus.forwardItem.setEnabled(NavigationHistory.canGoForward());

		// Stores the page number of the primary page as the last view in the preferences.
		Preferences.lastView().setValue(currentState.getPrimary().getIndex2());

		if (isRibbonMode()) {
			JFrameRibbonTest.updateEnabledState();
		}

	}

	/**
	 * Highlights by swapping text prefixes. The old selected button's TEXT[2] matches become
	 * TEXT[1], and the new button's TEXT[1] matches become TEXT[2]. createToolButton starts every
	 * label with TEXT[1], so the prefix tells the selected button apart. replaceAll reads its
	 * first argument as a regular expression. A null button only clears the selection.
	 */
	protected static void activateButton(JButton button) {

		BaseFrame frame = instance;
		if (frame.selectedButton != null) {
			String text = frame.selectedButton.getText().replaceAll(TEXT[2], TEXT[1]);
			frame.selectedButton.setText(text);
		}

		if (null != button) {
			String text = button.getText().replaceAll(TEXT[1], TEXT[2]);
			button.setText(text);
		}

		frame.selectedButton = button;

	}

	protected static void detachCurrentPage() {

		int dummy = Localizer.stateCode;

		// With no current entry there is nothing to unregister, but the top component and
		// close-panel item are still cleared.
		if (null != currentState) {
			currentState.unregister();

			if (currentState.getPrimary() instanceof FilterOwner) {
				toolBarPanel.remove(((FilterOwner) currentState.getPrimary()).getFilterToolBar());
			}

			if (currentState.getPrimary() instanceof ToolBarProvider) {
				JToolBar[] bars = ((ToolBarProvider)currentState.getPrimary()).getToolBars();
				if (null != bars && bars.length > 0) {
					for (JToolBar eachBar : bars) {
						toolBarPanel.remove(eachBar);
						if (dummy != 0) {
							break;
						}
					}
				}
			}

		}

		// The close-panel item and ribbon help button belong to the bottom panel, and the show
		// methods below enable them again.
		splitPane.setTopComponent(null);
		menus.closePanelItem.setEnabled(false);

		if (isRibbonMode()) {
			RibbonToolbar toolbar = (RibbonToolbar)JFrameRibbonTest.ribbon.toolbar;
			RibbonToolbar.helpButton.setEnabled(false);
		}

	}

	/**
	 * A flat button with its text under its icon. The label gets the TEXT[1] prefix that
	 * activateButton swaps, and the tooltip is the label with each TEXT[65] replaced by a space.
	 */
	protected JButton createToolButton(AbstractAction action, String label) {

		JButton result = new JButton(action);
		result.setFocusPainted(false);
		result.setBorderPainted(false);
		result.setText(TEXT[1] + label);
		result.setVerticalTextPosition(JButton.BOTTOM);
		result.setHorizontalTextPosition(JButton.CENTER);
		result.setAlignmentX(Component.CENTER_ALIGNMENT);
		result.setMargin(new Insets(0, 0, 0, 0));
		result.setToolTipText(label.replace(TEXT[65], " "));
		result.setContentAreaFilled(false);
		return result;

	}

	/**
	 * The stored Doubles are cut toward zero by intValue, so a stored width of 812.7 sets a width
	 * of 812.
	 */
	protected void applyStoredBounds() {
		Double width = Preferences.windowWidth().getValue();
		Double height = Preferences.windowHeight().getValue();
		Double xPos = Preferences.windowX().getValue();
		Double yPos = Preferences.windowY().getValue();
		this.setSize(width.intValue(), height.intValue());
		this.setLocation(xPos.intValue(), yPos.intValue());
	}

	/**
	 * Saves the main window position.
	 */
	public void saveWindowPosition() {
		// Only the position is stored here. AppUtils.exit calls this, while prepareExit stores the
		// size through saveWindowSize.
		Rectangle rect = this.getBounds();
		Preferences.windowX().setValue(rect.getX());
		Preferences.windowY().setValue(rect.getY());
	}

	/**
	 * Save the home page divider position and the main window size.
	 */
	public void saveWindowSize() {

		int dummy = Localizer.stateCode;

		Rectangle rect = this.getBounds();
		Preferences.windowHeight().setValue(rect.getHeight());
		Preferences.windowWidth().setValue(rect.getWidth());

		// Only the page named like the home page counts. Its divider is stored if the view is a
		// split pane and the divider is above zero, and the search ends at that page either way.
		for (PageView eachPage : pageList) {
			if (eachPage.getPageName().equals(Localizer.getLocalized(TEXT[34]))) {
				JComponent component = eachPage.getView();
				if (!(component instanceof JSplitPane)) {
					return;
				}
				else {
					int divider = ((JSplitPane) component).getDividerLocation();
					if (divider > 0) {
						Preferences.dividerLocation().setValue(divider);
					}
					return;
				}
			}
			if (dummy != 0) {
				break;
			}
		}

	}

	public TableCellRenderer createDefaultRenderer() {
		return this.createAlignedRenderer(30);
	}

	public TableCellRenderer createAlignedRenderer(int size) {
		// The size goes to ColumnCellRenderer, and text is centred. createDefaultRenderer passes
		// 30.
		DefaultTableCellRenderer result = new ColumnCellRenderer(this, size);
		result.setHorizontalAlignment(JLabel.CENTER);
		return result;
	}

	protected JMenuBar menuBar;

	/**
	 * The dialog is not modal, so the caller goes on at once. It has 100 pixels of padding on
	 * every side, sits 200 pixels right of and below the frame's top-left corner, and is kept in
	 * messageDialog.
	 */
	protected void showMessageDialog(JFrame parent, String message, String title) {
		int border = 100;
		JLabel label = new JLabel(message);
		label.setBorder(BorderFactory.createEmptyBorder(border, border, border, border));
		messageDialog = new JDialog(parent, title, false);
		messageDialog.setContentPane(label);

		Point location = this.getLocation();
		double xPos = location.getX();
		double yPos = location.getY();
		messageDialog.setLocation((int) (xPos + 200.0), (int) (yPos + 200.0));

		messageDialog.pack();
		messageDialog.setVisible(true);
	}

	public static JDialog messageDialog = null;

	public static int dialogState;

	public void showPageProperties() {

		showMessageDialog(this, TEXT[18], TEXT[19]);

		// For page numbers 0 to 4 and 9 to 11 a PropertiesDialog opens for the primary page. Any
		// other number, for example 5, ends in a warning.
		switch (currentState.getPrimary().getIndex2()) {

			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 9:
			case 10:
			case 11: {
				new PropertiesDialog(currentState.getPrimary());
				return;
			}
			default: {
				break;
			}

		}

		Log.showWarning(TEXT[17]);

	}

	AbstractAction createHelpAction() {
		ImageIcon icon = new ImageIcon(Settings.getImageDirectory() + TEXT[60]);
		return new HelpAction(this, Localizer.getLocalized(TEXT[61]), icon);
	}

	//Asks for a file path on the event queue; the answer arrives in pendingFilePath.
	protected void requestFilePath() {
		SwingUtilities.invokeLater(new FileScanner(this));
	}

	public void scheduleRefresh() {
		// FileOpener runs later on the event thread, after the events already queued.
		SwingUtilities.invokeLater(new FileOpener(this));
	}

	public void startFileLoad() {

		// With the permit taken, the call is dropped rather than queued.
		if (loadLock.availablePermits() <= 0) {
			return;
		}

		commandLineArgs = null;
		previewMode = false;

		File projectFile = new File(currentFilePath);

		// A file larger than 2048000 bytes also gets a RefreshTask 10 ms later on a new Timer. A
		// missing file has length 0 and gets none.
		if (projectFile.length() > 2048000L) {
			new Timer().
				schedule(
					new RefreshTask(this),
					10L);
		}

		fileLoaded = true;

		// The load runs in RefreshThread, off the event thread, which loadCurrentDocument needs
		// for its polling loop.
		Thread thread = new RefreshThread((MainFrame3) this);
		thread.setPriority(Thread.NORM_PRIORITY);
		thread.start();

	}

	// Read the last line from a BufferedReader, trimmed; null when it is blank
	public String readLastLine(BufferedReader reader) {
		int dummy = Localizer.stateCode;
		String lastLine = null;

		// Reads to the end and keeps only the last line. An IOException counts as the end. For
		// lines a, b and three blanks, the last line trims to empty and null is returned, not b.
		// When Localizer.stateCode is non-zero, only the first line is read.
		do {
			String line;
			try {
				line = reader.readLine();
			} catch (IOException e) {
				line = null;
			}
			if (line == null) {
				break;
			}
			lastLine = line;
		} while (dummy == 0);

		if (lastLine != null) {
			lastLine = lastLine.trim();
			if (lastLine.isEmpty()) {
				lastLine = null;
			}
		}

		return lastLine;
	}

	public boolean checkStartupFile() {

		boolean loadRecent = false;

		BufferedReader logReader = null;

		try {
			// A file that cannot be opened leaves logReader null. The LogReader thread below is
			// still started, with the null reader.
			logReader = new BufferedReader(new FileReader(TEXT[45]));

		} catch (Exception error) { /* A missing file keeps the normal startup. */
		}

		String lastLine = null;

		if (logReader != null) {

			try {
				// The reader has already been read to its end when LogReader receives it.
				lastLine = readLastLine(logReader);
			} catch (Exception error) {
			}

			if (lastLine != null) {
				loadRecent = true;
			}

		}
		Thread thread = new LogReader(this, logReader, lastLine);

		thread.setPriority(Thread.NORM_PRIORITY);
		thread.start();

		return loadRecent;
	}

	String resolveFilePath(String filePath) {

		if (null != filePath) {

			String lowerCasePath = filePath.toLowerCase();

			// On platform 0, a path with this ending is read as a FileHeader, and a valid header
			// that is not a directory supplies the path instead. The header is read from the
			// lower-cased path.
			if (Settings.getPlatformId() == 0 && lowerCasePath.endsWith(TEXT[84])) {

				FileHeader header = new FileHeader();
				header.readFile(lowerCasePath);

				if (header.isValid() && !header.isDirectory2()) {
					filePath = header.getPath();
				}

			}

			//Verify the file is a supported format.
			if (!formatChecker.accepts(filePath.toLowerCase())) {
				Log.showDialog(20, TEXT[85]);
				filePath = null;
			}

		}

		return filePath;
	}

	public static boolean containsDocument(com.brabeza.DetailResultValue value) {
		return recentDocuments.contains(value);
	}

	/**
	 * Attaches a linked document and returns false if it was already merged or has a blank path. A
	 * path starting with TEXT[63] gets TEXT[64] in front. If the file is missing, its name is
	 * tried beside currentFilePath, then beside lastFilePath, then one folder above: for a
	 * lastFilePath of /p/q/main, those are /p/q/name and /p/name. If every try fails, a cleanup
	 * task is scheduled and false is returned.
	 */
	public boolean openDocument(com.brabeza.DetailResultValue value) {

		if (recentDocuments.contains(value)) {
			return false;
		}

		pathTracker.setValue(value);

		String relativePath = value.getPath();

		if (relativePath == null || relativePath.trim().isEmpty()) {
			pathTracker.clear();
			return false;
		}

		if (relativePath.startsWith(TEXT[63])) {
			relativePath = TEXT[64] + relativePath;
		}

		File file = new File(relativePath);

		if (!file.exists()) {
			String fileName = file.getName();
			relativePath = findSiblingPath(fileName);
			if (null != relativePath) {
				File testFile = new File(relativePath);

				if (!testFile.exists()) {
					relativePath = findPreviousSiblingPath(fileName);
					if (null != relativePath) {
						testFile = new File(relativePath);
					}
				}

				if (!testFile.exists()) {
					relativePath = findGrandparentSiblingPath(fileName);
					if (null != relativePath) {
						testFile = new File(relativePath);
					}
				}

				if (!testFile.exists()) {
					timer.schedule(new TimerCleanupTask(this), 100L);
					return false;
				}

			}
		}

		// The linked file becomes currentFilePath, and registerDocument loads it through
		// pathTracker.
		currentFilePath = relativePath;

		registerDocument();

		return true;

	}

	protected void registerDocument() {

		// The value enters recentDocuments before the load, so containsDocument already reports it
		// while the merge runs. Refresh and reset events surround the load.
		if (pathTracker.hasValue()) {
			recentDocuments.add(pathTracker.getValue());
			ListenerRegistry.getInstance().fireRefresh();
			loadCurrentDocument();
			ListenerRegistry.getInstance().fireReset();
		}

	}

	protected String findSiblingPath(String expectedName) {

		if (null == currentFilePath) {
			return null;
		}
		else {
			// A separator is put in front of the name unless it already starts with one, so the
			// parent folder and the name join into one path.
			if (!expectedName.startsWith(File.separator)) {
				expectedName = File.separator + expectedName;
			}
		}

		File file = new File(currentFilePath);
		return file.getParent() + expectedName;

	}

	protected String findPreviousSiblingPath(String expectedName) {

		if (null == lastFilePath) {
			return null;
		}
		else {
			if (!expectedName.startsWith(File.separator)) {
				expectedName = File.separator + expectedName;
			}
		}

		File file = new File(lastFilePath);
		return file.getParent() + expectedName;

	}

	protected String findGrandparentSiblingPath(String expectedName) {
		if (null == lastFilePath) {
			return null;
		}
		else {
			if (!expectedName.startsWith(File.separator)) {
				expectedName = File.separator + expectedName;
			}
		}

		File file = new File(lastFilePath);
		// Goes up two levels: for /p/q/main the parent of /p/q is /p.
		File parentFile = new File(file.getParent());
		return parentFile.getParent() + expectedName;
	}

	/**
	 * Loads the given file into the document and builds the pages.
	 */
	protected void loadDocumentFile(String filePath)
	throws com.brabeza.LoadException {
		// Loads with no linked value, then rebuilds every page from the result.
		document.load(null, filePath);
		rebuildPages();
	}

	/**
	 * Has two paths. With pathTracker set, the linked file is merged into the existing Profile and
	 * onDocumentLoaded publishes it. Otherwise a new Profile is read, recentDocuments is cleared,
	 * and the user may be offered the cache file. Every failure ends in handleLoadFailure, which
	 * resets the busy state and forgets the path.
	 */
	public void loadCurrentDocument() {

		int dummy = Localizer.stateCode;

		beginBusy();
		this.setToolbarsEnabled(false);

		// Cleared so that the first refreshWindowTitle after this load re-enables the collected
		// controls.
		BaseFrame.dirty = false;

		try {

			if (null == currentFilePath) {
				decrementBusy(true);
				menus.backItem.setEnabled(NavigationHistory.canGoBack());
				menus.forwardItem.setEnabled(NavigationHistory.canGoForward());
				return;
			}

			if (pathTracker.hasValue()) {
				com.brabeza.Profile result = document.load(pathTracker.getValue(), currentFilePath);
				if (result != null) {
					onDocumentLoaded(result);
				}
				decrementBusy(true);
				menus.backItem.setEnabled(NavigationHistory.canGoBack());
				menus.forwardItem.setEnabled(NavigationHistory.canGoForward());
				return;
			}

			recentDocuments.clear();
			document = new com.brabeza.Profile();
			document.read(currentFilePath, legacyMode);

			// The trimmed path is kept for findPreviousSiblingPath and findGrandparentSiblingPath.
			lastFilePath = currentFilePath.trim();

			//Without a cache file, or when the user declines it, the document is shown as read.
			if (!document.hasCacheFile() || JOptionPane.showOptionDialog(instance,
					Localizer.getLocalized(TEXT[74]),
					Localizer.getLocalized(TEXT[69]),
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null) != JOptionPane.YES_OPTION) {
				rebuildPages();
				return;
			}

			String cachedFilePath = document.getCacheFilePath();

			if (null != cachedFilePath) {

				// An existing cache file is loaded straight away. Otherwise FileScanner asks the
				// user on the event thread while this thread polls every 100 ms. That only works
				// off the event thread, since polling there would block FileScanner. An empty
				// answer falls through to showing the document as read.
				if (new File(cachedFilePath).exists()) {
					loadDocumentFile(cachedFilePath);
					return;
				}

				pendingFilePath = null;
				requestFilePath();

				while (pendingFilePath == null) {
					Thread.sleep(100L);
					// When Localizer.stateCode is non-zero, the poll stops after one sleep.
					if (dummy != 0) {
						break;
					}
				}

				if (pendingFilePath.length() > 0) {
					loadDocumentFile(pendingFilePath);
					return;
				}

				pendingFilePath = null;

			}
			rebuildPages();

		} catch (com.brabeza.LoadException error) {
			error.printStackTrace();

			String errorMessage = error.getMessage();
			String messageString = null;

			if (null != errorMessage) {

				// Markers in the exception message are checked in order and the first match
				// chooses the dialog. TEXT[71] uses type 20 and text TEXT[57]; the others use type
				// 30. A null message or no match gives TEXT[72].
				if (errorMessage.indexOf(TEXT[71]) > -1) {
					Log.showDialogWithOptions(20, Localizer.getLocalized(TEXT[57]));
					handleLoadFailure();
					return;
				}

				if (errorMessage.indexOf(TEXT[79]) > -1) {
					messageString = Localizer.getLocalized(TEXT[80]);
					Log.showDialogWithOptions(30, messageString);
					handleLoadFailure();
					return;
				}

				if (errorMessage.indexOf(TEXT[77]) > -1 ||
						errorMessage.indexOf(TEXT[75]) > -1) {
					messageString = Localizer.getLocalized(TEXT[81]);
					Log.showDialogWithOptions(30, messageString);
					handleLoadFailure();
					return;
				}

				if (errorMessage.indexOf(TEXT[70]) > -1) {
					messageString = Localizer.getLocalized(TEXT[78]);
					Log.showDialogWithOptions(30, messageString);
					handleLoadFailure();
					return;
				}

				if (errorMessage.indexOf(TEXT[73]) > -1) {
					messageString = Localizer.getLocalized(TEXT[83]);
					Log.showDialogWithOptions(30, messageString);
					handleLoadFailure();
					return;
				}

				messageString = Localizer.getLocalized(TEXT[72]);
			}
			else {
				messageString = Localizer.getLocalized(TEXT[72]);
			}

			Log.showDialogWithOptions(30, messageString);
			handleLoadFailure();
			return;

		} catch (OutOfMemoryError error) {
			error.printStackTrace();

			Log.showWarning(TEXT[59]);
			Log.logSevere(Localizer.getLocalized(TEXT[59]) + TEXT[68] + error.getMessage());
			handleLoadFailure();
			return;

		} catch (Exception error) {
			error.printStackTrace();

			Log.showWarning(TEXT[82]);
			Log.logSevere(Localizer.getLocalized(TEXT[82]) + TEXT[76] + error.toString());
			handleLoadFailure();
			return;

		}

	}

	/**
	 * Runs the processors over the document, rebuilds pageList from its tab definitions and adds
	 * the file and recent pages when absent, or always in ribbon mode. It then runs every
	 * post-load task, rebuilds the button column, clears the history and shows view 0 with the
	 * home page's filter. Exceptions or running out of memory while building warn and call
	 * handleLoadFailure before any view is shown.
	 */
	protected void rebuildPages() {

		long start = System.currentTimeMillis();

		//Allow the processors to pre-process the file content.
		for (EventHandler eachHandler : processors) {
			eachHandler.handle(document);
		}

		Log.logElapsed(start, TEXT[56]);

		try {

			Log.logElapsed(start, TEXT[55]);
			pageList.clear();

			LinkedList pageSpecs = document.getTabDefinitions();

			// With an empty definition list, addHomePage builds a default home page spec and moves
			// it into the list, so the loop below builds exactly one page from it.
			if (null == pageSpecs || pageSpecs.size() == 0) {
				addHomePage();
				pageSpecs.add(pageList.removeFirst().getModel2());
			}

			for (Object eachSpec : pageSpecs) {

				PageView newPage = new PageView((com.brabeza.TabDefinition) eachSpec);
				// Each page's tree is initialised and its project data set as the page is added,
				// in the order of the definitions.
				newPage.getTree().initialize();

				pageList.add(newPage);

				newPage.setProjectData(document.getProjectData());

			}

			Log.logElapsed(start, TEXT[53]);

			if (!hasPageNamed(Localizer.getLocalized(TEXT[37]))) {
				addFilePage();
			}
			else if (isRibbonMode()) {
				addFilePage();
			}

			if (!hasPageNamed(Localizer.getLocalized(TEXT[43]))) {
				addRecentPage();
			}
			else if (isRibbonMode()) {
				addRecentPage();
			}

			Log.logElapsed(start, TEXT[52]);

			// Built after pageList is complete, because the task list copies the new pages.
			buildPostLoadTasks();

			for (PostLoadTask eachTask : postLoadTasks) {

				long processStart = System.currentTimeMillis();

				eachTask.process(document);

				Log.logElapsed(processStart, TEXT[47] + eachTask.getClass().getName() + TEXT[50]);

			}

			Log.logElapsed(start, TEXT[49]);

		} catch (OutOfMemoryError error) {

			error.printStackTrace();

			Log.showWarning(TEXT[59]);
			Log.logInfo(Localizer.getLocalized(TEXT[59]) + TEXT[46] + error.getMessage());
			handleLoadFailure();
			return;

		} catch (Exception error) {

			error.printStackTrace();

			String errorMessage = error.getMessage();

			// A message containing TEXT[54] is shown as it is. One equal to the localized TEXT[48]
			// shows TEXT[57], and any other shows TEXT[3].
			if (null != errorMessage && errorMessage.indexOf(TEXT[54]) > -1) {
				Log.showWarning(errorMessage);
			}
			else {
				if (null != errorMessage && errorMessage.equals(Localizer.getLocalized(TEXT[48]))) {
					Log.showWarning(TEXT[57]);
				}
				else {
					Log.showWarning(TEXT[3]);
				}
			}

			Log.logSevere(Localizer.getLocalized(TEXT[3]) + TEXT[46] + error.getMessage());
			handleLoadFailure();
			return;

		}

		String viewName = Localizer.getLocalized(TEXT[34]);
		PageView homePage = null;

		// The first page whose model name equals the localized home page name is taken. Without
		// one, the first page's name and filter are used.
		for (int i = 0; i < pageList.size() && null == homePage; i++) {
			PageView eachPage = pageList.get(i);
			if (eachPage.getModel2().getName().equals(viewName)) {
				homePage = eachPage;
			}
		}

		// The button column is rebuilt from the new tab definitions, and the history is cleared,
		// before the first view of the document is shown.
		this.refreshButtons(true);

		NavigationHistory.clear();

		ViewState state = null;

		if (null != homePage) {
			com.brabeza.TabDefinition homePageSpec = homePage.getModel2();
			String name = homePageSpec.getName();
			// A home spec whose filter contains TEXT[58] opens on its ids if it has any. Every
			// other spec opens on its filter string.
			if (homePageSpec.getFilter().contains(TEXT[58])) {
				LinkedList ids = homePageSpec.getIds();
				if (ids.size() > 0) {
					state = new ViewState(name, ids);
				}
				else {
					state = new ViewState(name, homePageSpec.getFilter());
				}
			}
			else {
				state = new ViewState(name, homePageSpec.getFilter());
			}
		}
		else {

			String homePageName = pageList.get(0).getModel2().getName();
			state = new ViewState(homePageName, pageList.get(0).getModel2().getFilter());

		}

		//Keep the loaded documents that the current page contains as selected values.
		ArrayList<com.brabeza.DetailResultValue> selectedObjects = new ArrayList<com.brabeza.DetailResultValue>();

		// currentState still refers to the page shown before the rebuild. Linked documents found
		// in its tree are collected now and selected again in the new page's tree after showView
		// replaces it.
		if (currentState.getPrimary() instanceof PageView) {

			PageView page = (PageView) currentState.getPrimary();
			selectedObjects.clear();

			for (com.brabeza.DetailResultValue eachObject : recentDocuments) {
				if (page.getTree().contains(eachObject)) {
					selectedObjects.add(eachObject);
				}
			}

		}

		showView(0, state);

		// Mode 0 installs a page from pageList, so the primary page is a PageView here.
		PageView page = (PageView) currentState.getPrimary();

		if (null != state && state.hasIds()) {
			page.applyFilter(true, page.getFilterToolBar());
		}

		for (com.brabeza.DetailResultValue eachObject : selectedObjects) {
			page.getTree().selectNode(eachObject.getNode(), false);
		}

		this.refreshWindowTitle();
		decrementBusy(true);

		Log.logElapsed(start, TEXT[51]);

	}

	/**
	 * Announces the merged root node and activities, adds the linked value to recentDocuments if
	 * it is missing, sets dirty and clears pathTracker. It then marks a PageView primary page as
	 * changed.
	 */
	protected void onDocumentLoaded(com.brabeza.Profile result) {

		com.brabeza.DetailResultValue detailResult = pathTracker.getValue();

		ListenerRegistry.getInstance().fireNodeChanged(detailResult, result.getRootNode());
		ListenerRegistry.getInstance().fireActivitiesChanged(result.getActivities());

		if (detailResult != null && !recentDocuments.contains(detailResult)) {
			recentDocuments.add(detailResult);
		}

		dirty = true;
		pathTracker.clear();

		if (currentState.getPrimary() instanceof PageView) {
			((PageView) currentState.getPrimary()).markChanged(true);
		}

	}

	protected void handleLoadFailure() {
		Log.log(TEXT[0], Level.FINE);
		decrementBusy(true);
		// Forgetting the path makes refresh() skip the title, and findSiblingPath return null.
		currentFilePath = null;
		System.gc();
	}

	protected void refreshWindowTitle() {

		Log.log(TEXT[4], Level.FINE);

		try {

			// The title is the text after the last occurrence of the value of the system property
			// named by TEXT[7]. When it does not occur, -1 + 1 = 0 keeps the whole path.
			int textStart = currentFilePath.lastIndexOf(System.getProperty(TEXT[7])) + 1;
			fileTitle = currentFilePath.substring(textStart);

			String modificationString = document.isModified() ? (" " + Localizer.getLocalized(TEXT[8])) : "";

			this.setTitle(TEXT[5] + fileTitle + modificationString);

			if (isRibbonMode()) {
				((JFrameRibbonTest)this).showMessage(fileTitle + modificationString);
			}

			// Only the first call after a load, while dirty is clear, re-enables the collected
			// controls and empties the list. In ribbon mode it also collapses the history to its
			// current entry, and refreshing is true while the range options are rebuilt so
			// isRefreshing reports it.
			if (!dirty) {

				for (Component eachComponent : disabledComponents) {
					eachComponent.setEnabled(true);
				}

				dirty = true;
				disabledComponents.clear();

				try {
					if (isRibbonMode()) {
						this.refreshing = true;
						RibbonToolbar toolbar = (RibbonToolbar)JFrameRibbonTest.ribbon.toolbar;
						toolbar.refreshRangeOptions();
						this.refreshing = false;

						NavigationHistory.rewind();
						BindingInfo current = NavigationHistory.current();
						NavigationHistory.clear();
						if (current != null) {
							NavigationHistory.add(current);
						}
						JFrameRibbonTest.updateEnabledState();
						menus.backItem.setEnabled(NavigationHistory.canGoBack());
						menus.forwardItem.setEnabled(NavigationHistory.canGoForward());
					}
				}
				catch (Exception error) {
				}

			}

			menus.saveItem.setEnabled(document.canSave());

			if (isRibbonMode()) {
				JFrameRibbonTest ribbonFrame = (JFrameRibbonTest)this;
				JFrameRibbonTest.ribbon.fileMenu.saveButton.setEnabled(document.canSave());
			}

			// Only a load with no merged linked documents is saved to the session store and the
			// recent file list.
			if (recentDocuments.isEmpty()) {
				SessionStore.save(currentFilePath);
				Preferences.recentFiles().add(currentFilePath);
			}

			menus.updateFileMenu();
			menus.updateRecentMenu();

			System.gc();

		} catch (Exception error) {

			// Any exception is logged, and the title and menus may be left partly updated.
			error.printStackTrace();

			Log.logSevere(Localizer.getLocalized(TEXT[3]) + TEXT[6] + error.getMessage());

			System.gc();

		}

		Log.log(TEXT[9], Level.FINE);

	}

	public boolean isFileLoaded() {
		return fileLoaded;
	}

	public static boolean isReadOnlyMode() {
		return readOnlyMode;
	}

	public void postProgressUpdate(final int progress) {
		// Progress reported from a loading thread is shown on the event thread through
		// ProgressUpdater.
		SwingUtilities.invokeLater(new ProgressUpdater(this, progress));
	}

	protected void resetSession() {

		decrementBusy(true);

		ProgressDialog.hideDialog();

	}

	public static void beginBusy() {
		// The first entry sets the wait cursor. A negative count is logged and reset to 0 without
		// being raised, so after -1 the count stays 0 and the next decrementBusy(false) logs a
		// warning.
		if (busyCount < 0) {
			Log.log(Localizer.getLocalized(TEXT[62]), Level.WARNING);
			busyCount = 0;
			instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
		else {
			if (busyCount++ == 0) {
				instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			}
		}
	}

	public static void endBusy() {
		decrementBusy(false);
	}

	public static void setHandCursor() {
		instance.setCursor(handCursor);
	}

	//Counts down the busy state; with ignoreRequests the default cursor is restored at once.
	public static void decrementBusy(boolean ignoreRequests) {
		// After two beginBusy calls the count is 2. One decrementBusy(false) leaves 1 with the
		// wait cursor kept, and the next brings 0 and the default cursor. With true, the count
		// drops to 0 even if outer busy sections are still open.
		if (busyCount <= 0 && !ignoreRequests) {
			Log.log(Localizer.getLocalized(TEXT[67]), Level.WARNING);
			instance.setCursor(defaultCursor);
			busyCount = 0;
		}
		else {
			if (ignoreRequests || --busyCount == 0) {
				instance.setCursor(defaultCursor);
				busyCount = 0;
			}
		}
	}

	protected void addHomePage() {

		// The home and recent pages are built with true, true and the file page with false, false.
		// rebuildPages looks these pages up by their localized names.
		com.brabeza.TabDefinition spec = new com.brabeza.TabDefinition(Localizer.getLocalized(TEXT[34]), true, true);
		pageList.add(new PageView(spec));

	}

	protected void addFilePage() {
		com.brabeza.TabDefinition spec = new com.brabeza.TabDefinition(Localizer.getLocalized(TEXT[37]), false, false);
		sessionPage = new PageView(spec);
		pageList.add(sessionPage);
	}

	protected void addRecentPage() {
		com.brabeza.TabDefinition spec = new com.brabeza.TabDefinition(Localizer.getLocalized(TEXT[43]), true, true);
		recentPage = new PageView(spec);
		pageList.add(recentPage);
	}


	protected boolean hasPageNamed(String pageName) {

		int dummy = Localizer.stateCode;

		boolean result = false;

		// Stops at the first page with that name. When Localizer.stateCode is non-zero, only the
		// first page is compared.
		for (PageView eachPage : pageList) {
			result = eachPage.getPageName().equals(pageName);
			if (dummy != 0) {
				return result;
			}
			if (result) {
				return true;
			}
		}

		result = false;
		return result;

	}

	protected static void showDetailPage(DetailRequest detailRequest) {

		menus.closePanelItem.setEnabled(true);

		if (isRibbonMode()) {

			RibbonToolbar toolbar = (RibbonToolbar)JFrameRibbonTest.ribbon.toolbar;
			RibbonToolbar.helpButton.setEnabled(true);

		}

		try {
			// A failure to show the request is logged, and the panel is still installed.
			RelationsPanel.showRequest(detailRequest);
		} catch (Exception error) {
			Log.logSevere(error.getMessage());
		}

		// Registered so that notifyListeners passes later selections to the detail panel.
		addHistoryEntry((PageSpec) detailPage);

		// The divider sits 200 scaled pixels above the bottom. With a height of 800 and a scale of
		// 1.5 it lands at 500.
		splitPane.setDividerLocation(splitPane.getSize().height - (int) (200.0F * Settings.getScale()));

		splitPane.setBottomComponent(detailPage);
		splitPane.setAlignmentX(0.0f);
		splitPane.setResizeWeight(1.0);
		splitPane.validate();

	}

	protected static void showFieldSelection(com.brabeza.DetailResultValue detailResult) {

		int dummy = Localizer.stateCode;

		// Collects each activity id once, in the order of the assignments, so assignments to
		// activities 4, 7 and 4 give 4 and 7. No assignments means no list is shown.
		Vector selectedNodes = new Vector();
		LinkedList assignments = detailResult.getAssignments();

		if (null == assignments || assignments.size() == 0) {
			return;
		}

		ListIterator iterator = assignments.listIterator();

		while (iterator.hasNext()) {

			Integer id = ((com.brabeza.Assignment) iterator.next()).getActivity().getId();

			if (dummy != 0) {
				break;
			}

			if (!selectedNodes.contains(id)) {
				selectedNodes.add(id);
			}

		}

		showListPage(selectedNodes);

	}

	protected static void showItemPage(com.brabeza.Activity activity) {

		if (null == activity) {
			return;
		}

		Vector activityIds = new Vector();
		activityIds.add(activity.getId());

		showListPage(activityIds);

	}

	protected static void showListPage(Vector activityIds) {

		if (isRibbonMode()) {

			RibbonToolbar toolbar = (RibbonToolbar)JFrameRibbonTest.ribbon.toolbar;
			RibbonToolbar.helpButton.setEnabled(true);

		}

		menus.closePanelItem.setEnabled(true);

		listPage.showActivities(activityIds);

		splitPane.setBottomComponent(listPage.getPanel());
		// Weight 0.66 gives two thirds of any extra height to the top page and the rest to the
		// list.
		splitPane.setResizeWeight(0.66);
		splitPane.validate();

	}

	protected static void showTextPage(RangeSelection selection) {

		if (isRibbonMode()) {

			RibbonToolbar toolbar = (RibbonToolbar)JFrameRibbonTest.ribbon.toolbar;
			RibbonToolbar.helpButton.setEnabled(true);

		}

		menus.closePanelItem.setEnabled(true);

		try {
			TimeRangePanel.showRange(selection);
		} catch (Exception error) {
			Log.logSevere(error.getMessage());
		}

		splitPane.setBottomComponent(infoPage);
		splitPane.setResizeWeight(1.0);
		// The divider leaves the panel its preferred height plus 50 pixels.
		splitPane.setDividerLocation(splitPane.getSize().height - infoPage.getPreferredSize().height - 50);
		splitPane.validate();

	}

	/**
	 * Checks the selection mode, reversed while the alt key is held.
	 *
	 * @param event
	 * @return whether selection mode is active
	 */
	public static boolean isSelectionModeFor(MouseEvent event) {
		// Alt reverses the mode: with altSelectMode true and Alt held, the result is false.
		return event.isAltDown() ? !menus.altSelectMode : menus.altSelectMode;
	}

	/**
	 * Checks whether the selection mode is active.
	 *
	 * @return whether compact mode is active
	 */
	public static boolean isCompactMode() {
		return menus.altSelectMode;
	}

	public static void hideBottomPanel() {
		// Clears the bottom panel and disables the close-panel item and ribbon help button only
		// when a bottom panel is shown.
		if (isBottomPanelVisible()) {
			splitPane.setBottomComponent(null);
			menus.closePanelItem.setEnabled(false);
			if (isRibbonMode()) {
				RibbonToolbar toolbar = (RibbonToolbar)JFrameRibbonTest.ribbon.toolbar;
				RibbonToolbar.helpButton.setEnabled(false);
			}

		}
	}

	public static boolean isBottomPanelVisible() {
		return null != splitPane.getBottomComponent();
	}

	public static PageView getHomePage() {
		return pageList.get(0);
	}

	public static PageView getActivePage() {
		// A primary page that is not a PageView, such as a shared panel, falls back to the first
		// page.
		return (currentState.getPrimary() instanceof PageView) ?
				(PageView) currentState.getPrimary() : pageList.get(0);
	}

	public static int getActivePageIndex() {

		// The active page's level counts only while the outline option is on. Otherwise, or
		// without a spec, the answer is 1.
		if (Preferences.outlineOption().isEnabled()) {

			PageView page = getActivePage();

			if (null != page) {
				com.brabeza.TabDefinition spec = page.getModel2();
				return spec == null ? 1 : spec.getLevel();
			}
			else {
				return 1;
			}

		}
		else {
			return 1;
		}
	}

	public static com.brabeza.Session getActiveSession() {
		return activeSession;
	}

	public static String getDocumentPath() {
		return currentFilePath;
	}

	public static void setDocumentPath(String documentPath) {
		// A new path drops the merged linked documents, so openDocument accepts them again.
		recentDocuments.clear();
		currentFilePath = documentPath;
	}

	public static void deactivateCurrentPage() {

		// Turns off the outline state of a PageView only when the outline option is off.
		if (currentState.getPrimary() != null &&
			currentState.getPrimary() instanceof PageView &&
			!Preferences.outlineOption().isEnabled()) {

			((PageView) currentState.getPrimary()).setOutlineState(false);

		}

	}

	public static String getStartupMessage() {
		return startupMessage;
	}

	//The argument after the flag is the output path, any other argument the input file.
	protected static int runCommandLine(String[] args) {

		// For the arguments in.x, the TEXT[86] flag and out.x, the input is in.x and the output
		// out.x. A later plain argument replaces an earlier one. It returns 0 after saving, 1 for
		// a missing input or output or a LoadException, and 2 when the profile cannot be saved. A
		// trailing flag leaves no output and returns 1.
		String filePath = null;
		String outputPath = null;
		boolean expectOutput = false;

		for (String eachArg : args) {

			if (null != eachArg) {
				if (expectOutput) {
					outputPath = eachArg;
					expectOutput = false;
				}
				else if (eachArg.equals(TEXT[86])) {
					expectOutput = true;
				}
				else {
					filePath = eachArg;
				}
			}

		}

		com.brabeza.Profile profile = new com.brabeza.Profile();

		try {

			if (null != filePath && null != outputPath) {

				profile.read(filePath, legacyMode);

				if (!profile.canSave()) {
					System.err.println(TEXT[90]);
					return 2;
				}

				profile.saveTo(outputPath);

			}
			else {
				return 1;
			}

		} catch (com.brabeza.LoadException storageException) {
			System.err.println(TEXT[89] + storageException.getMessage());
			return 1;
		}

		System.out.println(TEXT[87] + outputPath + TEXT[88]);
		return 0;

	}

	protected static void setSystemLookAndFeel() {

		try {
			// A failure is logged, and lookAndFeel keeps its earlier value.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			lookAndFeel = UIManager.getLookAndFeel();
		} catch (Exception uiError) {
			Log.logSevere(TEXT[16]);
		}

	}

	public static void addHistoryEntry(PageSpec renderer) {
		// Each panel is kept once, in the order it was first added.
		if (!pageHistory.contains(renderer)) {
			pageHistory.add(renderer);
		}
	}

	protected static void clearHistory() {
		pageHistory.clear();
	}

	public static void notifyListeners(PlanItem selectedItem) {

		if (null != pageHistory) {
			// Panels are updated in the order they were added.
			for (int i = 0; i < pageHistory.size(); i++) {
				pageHistory.elementAt(i).update(selectedItem);
			}
		}

	}

	public String getDocumentTitle() {
		return fileTitle;
	}

	protected void buildPostLoadTasks() {
		// The list is reused and emptied. The new pages come first, then the root state, the
		// shared panels and the shadow data manager, with the summary panel last.
		if (postLoadTasks != null) {
			postLoadTasks.clear();
		} else {
			postLoadTasks = new LinkedList<PostLoadTask>();
		}
		postLoadTasks.addAll(pageList);
		postLoadTasks.add(rootState);
		postLoadTasks.add(treePage);
		postLoadTasks.add(reportPage);
		postLoadTasks.add(listPage);
		postLoadTasks.add(graphPage);
		postLoadTasks.add(dataPage);
		postLoadTasks.add(chartPage);
		postLoadTasks.add(PostLoadTask.of(ShadowDataFileManager.getInstance()));
		postLoadTasks.add(summaryPage);
	}

	void addDisabledComponent(Component component) {
		// A control already in the list is not added twice.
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

	public static ToolbarOwner getMenus() {
		return menus;
	}

	public static LookAndFeel getLookAndFeel() {
		return lookAndFeel;
	}

	public static com.brabeza.Profile getDocument() {
		return document;
	}

	public static void setLegacyMode(boolean legacy) {
		legacyMode = legacy;
	}

	public void setToolbarsEnabled(boolean enabled) {
		// Only Back and Forward are affected. The load paths that use refreshPageState or return
		// early set them again from the history.
		menus.backItem.setEnabled(enabled);
		menus.forwardItem.setEnabled(enabled);
	}


	// ---- Members under the names the other schedule classes call the main window's by ----

	/** The controls disabled for the view shown (the list disabledComponents). */
	protected static ArrayList<Component> items = disabledComponents;

	/** The main window, as dialogs take it for their parent and recent files open through it. */
	public static BaseFrame s_instance = null;
	/**
	 * Set to the frame in the constructor, together with s_instance.
	 */
	public static BaseFrame documentPanel = null;

	/** Opaque counters of the frame, the task choice and the print options; 0 unless set. */
	public static int pendingTasks = 0;
	public static int flagCounter = 0;
	public static int counter = 0;
	public static int controlFlag = 0;

	/** The cursor over cells that lead elsewhere. */
	public static Cursor textCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

	/** Held while a file asked for from outside is being opened. */
	Semaphore refreshLock = new Semaphore(1);

	/** The task of this unique ID in the file open; null without one. */
	public com.brabeza.DetailResultValue findDetail(Integer uniqueId) {
		// Returns null when no document is loaded or the id is null.
		return (null == document || null == uniqueId) ? null : document.getEntryById(uniqueId);
	}

	public static BaseFrame getInstance() {
		return instance;
	}

	/** Shows the view of this number, with what it is to show. */
	public static void showPage(int mode, Object value) {
		showView(mode, value);
	}

	/** Shows the view and value of a navigation entry again. */
	public static void reload(BindingInfo info) {
		// A null entry is ignored. Unlike showView, this does not touch the busy cursor or the
		// menu selection.
		if (null != info) {
			activatePage(info);
		}
	}

	public static void setTextCursor() {
		setHandCursor();
	}

	/** Sets the system look and feel before the window is made. */
	protected static void initLookAndFeel() {
		setSystemLookAndFeel();
	}

	/** Keeps the divider place and size of the window before the program ends. */
	public static void prepareExit() {
		// The size and divider are stored only when a file was loaded.
		if (null != instance && instance.isFileLoaded()) {
			instance.saveWindowSize();
		}
	}

	/** Zooms the view shown in (true) or out (false). */
	public void setLocked(boolean in) {
		// Views that are not a ScalableView ignore the call.
		if (null != currentState && currentState.getActiveView() instanceof ScalableView) {
			((ScalableView) currentState.getActiveView()).zoom(in);
		}
	}

	public String readLastNonEmptyLine(BufferedReader reader) {
		return readLastLine(reader);
	}

	/** Opens this file in place of the one shown. */
	public void open(String filePath) {
		currentFilePath = filePath;
		// Subject to the load permit: while a load holds it, the new path is stored but nothing is
		// loaded.
		startFileLoad();
	}

	/** Shows the name of the file opened in the title. */
	public void refresh() {
		// Without a current path the title is left as it is.
		if (null != currentFilePath) {
			refreshWindowTitle();
		}
	}

	/** Shows the progress of reading a large file (0) or of writing one (1). */
	public void refresh(int type) {
		ProgressDialog.showDialog(this, type);
	}

	/** Reads the file asked for from outside. */
	public void update() {
		// Runs the whole load on the caller's thread. When the cache file is missing, the load
		// polls for an answer from the event thread, so it must not be called from the event
		// thread.
		loadCurrentDocument();
	}
}
