package com.brabeza.spv;

import com.brabeza.mfa.MacFileAssociation;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;
import com.brabeza.view.DateRange;
import com.brabeza.view.ActivityDetailPanel;
import com.brabeza.view.ButtonItem;
import com.brabeza.view.ChartHost;
import com.brabeza.view.CloseAction;
import com.brabeza.view.DelayedOpenTask;
import com.brabeza.view.DescriptionBase;
import com.brabeza.view.DetailLoader;
import com.brabeza.view.FileLocator;
import com.brabeza.view.FilterCriteria;
import com.brabeza.view.GalleryItem;
import com.brabeza.view.GanttView;
import com.brabeza.view.GaugeModel;
import com.brabeza.view.HeaderCellRenderer;
import com.brabeza.view.JFrameRibbonTest;
import com.brabeza.view.LicenseCheck;
import com.brabeza.view.ListView;
import com.brabeza.view.Localizer;
import com.brabeza.view.Log;
import com.brabeza.view.MenuItem;
import com.brabeza.view.OptionDescriptor;
import com.brabeza.view.PrintAction;
import com.brabeza.view.PrintContext;
import com.brabeza.view.RefreshSource;
import com.brabeza.view.RibbonPanel;
import com.brabeza.view.SeparatorItem;
import com.brabeza.view.SessionContext;
import com.brabeza.view.SettingsStore;
import com.brabeza.view.TablePanel;
import com.brabeza.view.TimeSource;
import com.brabeza.view.ViewState;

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

/**
 * Main application window supporting both the classic and the ribbon
 * ({@link JFrameRibbonTest}) UI. Manages the pages, the menu, the toolbar
 * buttons, the detail panels and the loading of documents.
 */
public class AppConfig extends JFrame {
    protected static boolean ribbonMode = false;
    protected static JFileChooser fileChooser;
    protected static MacFileAssociation macFileAssociation;
    protected TimeSource welcomePage = null;
    public static ViewEntry currentView;

    // --- UI layout components ---

    /** Root content pane containing the status label and split pane. */
    static JPanel topPanel;
    /** Vertical split between the main view (top) and detail panels (bottom). */
    protected static JSplitPane splitPane;
    /** Status label displayed above the split pane. */
    static JLabel statusLabel;
    /** Panel that accumulates toolbars contributed by the active view. */
    static JPanel toolbarPanel;
    /** Application menu. */
    protected static MainMenu mainMenu;

    // --- Page instances ---

    static LinkedList<GanttView> pageList;
    static GanttView secondaryPage;
    static GanttView tertiaryPage;
    static SummaryPanel summaryPage;
    static DataPanel dataPage;
    static ListPanel listPage;
    static EditPanel editPage;
    static TablePanel viewPage;
    static PropertiesPanel filterPage;

    // --- Detail panels loaded into the bottom split pane ---

    static TaskDetailPanel detailPane;
    static ActivityDetailPanel chartPane;
    static ChartHost searchPage;

    static GaugeModel historyPage;
    /** Vertical box holding the toolbar buttons. */
    protected static Box toolButtonBox;
    /** Scrollable wrapper around the toolbar buttons. */
    protected static JScrollPane buttonScroll;
    /** First button of the toolbar. */
    protected JButton homeButton = null;
    /** Lookup map from page name to its toolbar button. */
    protected HashMap<String, JButton> buttonsByName = null;
    protected JButton revertButton = null;
    /** Buttons for the remaining pages, always present. */
    protected JButton firstTabButton = null;
    protected JButton secondTabButton = null;
    protected JButton thirdTabButton = null;
    protected JButton fourthTabButton = null;
    protected JButton fifthTabButton = null;
    protected JButton sixthTabButton = null;
    protected JButton seventhTabButton = null;
    protected JButton selectedButton = null;
    /** Toolbar actions, one per toolbar button. */
    protected AbstractAction openAction = null;
    protected AbstractAction saveAction = null;
    protected AbstractAction closeAction = null;
    protected AbstractAction reloadAction = null;
    protected AbstractAction printAction = null;
    protected AbstractAction exportAction = null;
    protected AbstractAction aboutAction = null;
    protected AbstractAction recentAction = null;
    protected AbstractAction helpAction = null;
    Point lastMousePoint = null;
    public static AppConfig instance;
    protected static com.brabeza.CellMatcher document;
    public static String filePath;
    protected static String originalPath;
    protected static String pendingPath;
    public static SettingsStore settingsStore;
    public static DialogHolder dialogHolder;
    protected String fileName = null;
    protected boolean loaded = false;
    /** Timer used to schedule deferred UI tasks. */
    public static Timer timer;
    /** Reference count for nested busy periods; cursor reverts when this reaches 0. */
    protected static int busyCount;
    protected static boolean documentChanged;
    protected static com.brabeza.Selection selectedItem;
    public static Cursor waitCursor;
    public static Cursor defaultCursor;
    /** Components whose enabled state is toggled on view switches and document loads. */
    protected static ArrayList<Component> toggledComponents;
    /** Listeners notified through {@link #notifyListeners}. */
    protected static Vector<SelectionListener> listeners;
    protected static boolean initialized;
    protected static boolean readOnly;
    protected static String lastAction;
    protected static LookAndFeel lookAndFeel;
    protected static Font font;
    protected DescriptionBase pathValidator;
    protected static boolean closing;
    protected static Logger logger;
    protected LinkedList<SettingsListener> documentLoaders = new LinkedList<SettingsListener>();
    protected LinkedList<Listener> postLoadHooks;
    /** Documents added to the current session. */
    protected static ArrayList<com.brabeza.Account> openedDocuments;
    protected PendingDocument pendingSource = new PendingDocument(this);
    JMenuBar menuBar;
    /** Excludes concurrent loads in {@link #startLoadThread()}. */
    protected Semaphore loadLock = new Semaphore(1);
    String[] commandLineArgs = null;
    boolean uiReady = false;
    boolean refreshing = false;
    public static JDialog dialog;
    public static boolean showingDialog;
    private static final String[] STRINGS;

    public static boolean isRibbonUi() {
        return instance instanceof JFrameRibbonTest;
    }

    public static boolean isUiReady() {
        return instance.uiReady;
    }

    public static boolean isRefreshing() {
        return instance.refreshing;
    }

    public static void setUiReady(boolean ready) {
        instance.uiReady = ready;
    }

    /**
     * @return true when command-line arguments are present
     */
    public static boolean hasCommandLineArgs() {
        return instance.commandLineArgs != null;
    }

    /**
     * @return the raw command-line argument array, or {@code null} if none supplied.
     */
    public static String[] getCommandLineArgs() {
        return instance.commandLineArgs;
    }

    /**
     * Creates and initialises the main application window.
     */
    public AppConfig() {
        super(STRINGS[16]);

        instance = this;

        if (isRibbonUi()) {
            if(!FontUtil.isWindows())
                setUndecorated(true);
        }
        FontUtil.applyFonts(this);
        pathValidator = ribbonMode ? new OptionDescriptor() : new PlainDescriptor();

        documentLoaders.add(new FontUtil());
        settingsStore = new SettingsStore();

        setContentPane(createContentPane());
        restoreWindowBounds();
        UIManager.put(STRINGS[55], new LineBorder(Color.black, 0));

        welcomePage = new TimeSource();
        toolbarPanel = new JPanel();
        toolbarPanel.setLayout(new BorderLayout());
        pageList = new LinkedList<GanttView>();
        addDefaultPage();	// the first page is the default page
        addSecondPage();
        addThirdPage();
        GanttView firstPage = pageList.get(0);
        String firstTitle = pageList.get(0).getTitle();
        splitPane.setTopComponent(firstPage.getComponent());
        currentView = new ViewEntry(firstPage, null, firstTitle);
        firstPage.getComponent().requestFocusInWindow();
        
        historyPage = new GaugeModel();
        historyPage.init();
        dataPage = new DataPanel();
        dataPage.init();
        listPage = new ListPanel();
        listPage.init();
        editPage = new EditPanel();
        editPage.init();
        searchPage = new ChartHost();
        searchPage.init();
        viewPage = new TablePanel();   
        viewPage.initLayout();                       
        filterPage = new PropertiesPanel();
        filterPage.init();
        detailPane = TaskDetailPanel.getInstance();
        chartPane = ActivityDetailPanel.getInstance();
        summaryPage = new SummaryPanel();
        summaryPage.init();
        mainMenu = new MainMenu();
        menuBar = mainMenu.createMenuBar(this);   
        if (!isRibbonUi()) { 
          setJMenuBar(menuBar);
        }
        if (isRibbonUi()) {          
          menuBar.setPreferredSize(new Dimension(0, 0));
          setJMenuBar(menuBar);
        }

        KeyboardFocusManager kfManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        kfManager.addKeyEventDispatcher(new KeyDispatcher(this, kfManager));
        addKeyListener(new FrameKeyListener(this));
        addComponentListener(new FrameComponentListener(this));
        addWindowListener(new FrameWindowListener());
        instance.setIconImage(FontUtil.getIconImage());
        if (!isRibbonUi()) {
            if (checkStartupFile()) {
            	// found the startup file, a thread was started to handle it
                loaded = true;
                initialized = true;
                return;
            }
            // the file association may deliver the file name to open
            if (FontUtil.isWindows() && null != macFileAssociation) filePath = macFileAssociation.getFileName();
            if (filePath != null && filePath.length() > 0) {
                filePath = validatePath(filePath);
                if (filePath != null) startLoadThread();
                loaded = true;
            }
            else {
                filePath = null;// no file to load
                timer.schedule(new DelayedOpenTask(this), 100);
            }
            initialized = true;
        }
    }

    public static SettingsStore getSettingsStore() {
        return settingsStore;
    }

    /**
     * Re-enables the previously disabled components and then disables the
     * menu items that do not apply to the given panel. Also adds the toolbars
     * contributed by the panel to {@link #toolbarPanel}.
     */
    protected static void updateEnabledComponents(Panel panel) {
        Iterator<Component> it = toggledComponents.iterator();

        while (it.hasNext()) it.next().setEnabled(true);
        toggledComponents.clear();
        if (7 == panel.getId()
                || 9 == panel.getId())
        {
            toggledComponents.add(mainMenu.firstEditItem);
            toggledComponents.add(mainMenu.secondEditItem);
        }
        if (!(panel instanceof ButtonItem)) {
            toggledComponents.add(mainMenu.buttonViewItem);
            toggledComponents.add(mainMenu.buttonViewSecondItem);
        }
        if (!(panel instanceof SeparatorItem)) toggledComponents.add(mainMenu.separatorViewItem);
        try {
            if (!(panel instanceof GalleryItem) || panel.getDefinition().getName().equals(Localizer.getString(STRINGS[11]))) {
                toggledComponents.add(mainMenu.galleryViewItem);
                toggledComponents.add(mainMenu.galleryViewSecondItem);
                toggledComponents.add(mainMenu.galleryViewThirdItem);
            }
        } catch (Exception aue) {
        }
        if (panel instanceof ToolBarProvider) {
            JToolBar[] tb = ((ToolBarProvider) panel).getToolBars();
            if (tb != null && tb.length > 0) {
                for (JToolBar b : tb) toolbarPanel.add(b);
            }
        }
        if(panel instanceof MenuItem) {
        	toolbarPanel.add(((MenuItem) panel).getRefresher());
        } else {
            toggledComponents.add(mainMenu.menuViewItem);
            toggledComponents.add(mainMenu.menuViewSecondItem);
            toggledComponents.add(mainMenu.menuViewThirdItem);
            toggledComponents.add(mainMenu.menuViewFourthItem);
        }
        if (isRibbonUi()) {
            JFrameRibbonTest.collectRibbonTargets(panel);
        }
        // Disable all components in the toggled list
        Iterator<Component> offIt = toggledComponents.iterator();
        while (offIt.hasNext()) {
            offIt.next().setEnabled(false);
        }
    }

    /**
     * Builds and returns the main content {@link Container} for this frame:
     * the status label, the split pane and the toolbar button panel.
     *
     * @return the top panel, also stored in {@link #topPanel}
     */
    public Container createContentPane() {
        topPanel = new JPanel(new BorderLayout());
        topPanel.setOpaque(true);
        topPanel.setBackground(Color.GRAY);

        statusLabel = new JLabel("");
        topPanel.add(statusLabel, STRINGS[59]);

        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        splitPane.setResizeWeight(1);
        splitPane.setOneTouchExpandable(false);
        topPanel.add(splitPane, STRINGS[58]);
        if (!isRibbonUi()) {
        	splitPane.setBorder(BorderFactory.createEtchedBorder());
        	if (Localizer.enabled != 0) splitPane.setBorder(BorderFactory.createEmptyBorder());
        } else {
        	splitPane.setBorder(BorderFactory.createEmptyBorder());
        }

        topPanel.add(createButtonPanel(), STRINGS[57]);

        return topPanel;
    }

    /**
     * Creates the toolbar actions and the scrolling panel holding the toolbar buttons.
     *
     * @return a scrolling panel with the toolbar buttons
     */
    protected Component createButtonPanel() {
        String imageDir = FontUtil.getBaseDir();

        openAction = new OpenAction(this, Localizer.getString(STRINGS[40]), new ImageIcon(imageDir + STRINGS[46]));
        saveAction = new SaveAction(this, Localizer.getString(STRINGS[45]), new ImageIcon(imageDir + STRINGS[52]));
        closeAction = new CloseAction(this, Localizer.getString(STRINGS[43]), new ImageIcon(imageDir + STRINGS[54]));
        reloadAction = new ReloadAction(this, Localizer.getString(STRINGS[50]), new ImageIcon(imageDir + STRINGS[46]));
        printAction = new PrintAction(this, Localizer.getString(STRINGS[41]), new ImageIcon(imageDir + STRINGS[49]));
        exportAction = new ExportAction(this, Localizer.getString(STRINGS[51]), new ImageIcon(imageDir + STRINGS[39]));
        aboutAction = new AboutAction(this, Localizer.getString(STRINGS[42]), new ImageIcon(imageDir + STRINGS[44]));
        recentAction = new RecentAction(this, Localizer.getString(STRINGS[38]), new ImageIcon(imageDir + STRINGS[48]));
        helpAction = new HelpAction(this, Localizer.getString(STRINGS[47]), new ImageIcon(imageDir + STRINGS[53]));
        toolButtonBox.setAlignmentX(JComponent.LEFT_ALIGNMENT);

        buttonScroll = new ButtonScrollPane(this, toolButtonBox);
        
        // Never show horizontal scrollbar
        buttonScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        
        rebuildButtons(false);

        return buttonScroll;
    }

    /**
     * Removes all buttons from {@link #toolButtonBox} and adds them again.
     * With {@code buildMenu=true} one button is created per visible page of
     * the document; otherwise two fixed buttons are created. The remaining
     * buttons are always added in the same order.
     *
     * @param buildMenu {@code true} to create the page buttons from the document
     */
    protected void rebuildButtons(boolean buildMenu) {
        toolButtonBox.removeAll();
		buttonScroll.revalidate();
		buttonScroll.repaint();
        try {
			if (isRibbonUi()) { 
			    ((RibbonPanel) JFrameRibbonTest.ribbon.panel).undoButton.setEnabled(false);
			}
		} catch (Exception ignored) {}     
        boolean first = true;
        boolean changed = false;
        if (buildMenu) {
            if (buttonsByName == null) {
                buttonsByName = new HashMap<String, JButton>();
            } else buttonsByName.clear();
            homeButton = null;
            revertButton = null;
            LinkedList sheets = document.getPages();
            for (Iterator<com.brabeza.AppBootstrap> i = sheets.iterator(); i.hasNext(); ) {
                com.brabeza.AppBootstrap jk = i.next();
                boolean vis = jk.isVisible();
                if (vis) {
                    PageAction a = new PageAction(this, jk.getName(), new ImageIcon(FontUtil.getBaseDir() + STRINGS[46]), jk);
                    JButton b = createButton(a, jk.getName());
                    String text = b.getText();
                    String bText = text;
                    // remove the label prefix before shortening
                    if (bText.startsWith(STRINGS[33]))
                        bText = bText.substring(STRINGS[33].length());
                    if (bText.length() > 15) bText = bText.substring(0, 12) + STRINGS[95];
                    b.setText(STRINGS[33] + bText);
                    b.setToolTipText(text);

                    if (null == homeButton) homeButton = b;
                    buttonsByName.put(jk.getName(), b);
                    toolButtonBox.add(b);
                    try {
						if (isRibbonUi() && !jk.getName().equals(Localizer.getString(STRINGS[17]))) {
						    if (first) {
						        ((RibbonPanel) JFrameRibbonTest.ribbon.panel).hideMenu();
								first = false;
						    }
						    ((RibbonPanel) JFrameRibbonTest.ribbon.panel).addMenuItem(jk.getName(), a);
						    changed = true;
						}
                    } catch (Exception ignored) {}

                }
            }
        } else {
        	homeButton = createButton(openAction, Localizer.getString(STRINGS[40]));
            toolButtonBox.add(homeButton);
            revertButton = createButton(reloadAction, Localizer.getString(STRINGS[50]));
            toolButtonBox.add(revertButton);
        }
		if (isRibbonUi()) {
			try {
				if (first) {
				    ((RibbonPanel) JFrameRibbonTest.ribbon.panel).hideMenu();
					first = false;
				}	
		        String s1 = Localizer.getString(STRINGS[10]);
				ThirdPageAction a1 = new ThirdPageAction(this, s1, new ImageIcon(FontUtil.getBaseDir() + STRINGS[46]), s1);
		        ((RibbonPanel) JFrameRibbonTest.ribbon.panel).addMenuItem(s1, a1);
		        String s2 = Localizer.getString(STRINGS[11]);
				SecondPageAction a2 = new SecondPageAction(this, s2, new ImageIcon(FontUtil.getBaseDir() + STRINGS[46]), s2);
		        ((RibbonPanel) JFrameRibbonTest.ribbon.panel).addMenuItem(s2, a2);				
				changed = true;
			} catch (Exception ignored) {}			
		}
		try {
	        if (changed && isRibbonUi()) {
				((RibbonPanel) JFrameRibbonTest.ribbon.panel).undoButton.setEnabled(true);			        	
	        }	
		} catch (Exception ignored) {}				
        // these buttons are always there in the same order:
        firstTabButton = createButton(saveAction, Localizer.getString(STRINGS[88]));
        toolButtonBox.add(firstTabButton);
        secondTabButton = createButton(closeAction, Localizer.getString(STRINGS[43]));
        toolButtonBox.add(secondTabButton);
        thirdTabButton = createButton(printAction, Localizer.getString(STRINGS[41]));
        toolButtonBox.add(thirdTabButton);
        fourthTabButton = createButton(exportAction, Localizer.getString(STRINGS[51]));
        toolButtonBox.add(fourthTabButton);
        fifthTabButton = createButton(aboutAction, Localizer.getString(STRINGS[42]));
        toolButtonBox.add(fifthTabButton);
        sixthTabButton = createButton(recentAction, Localizer.getString(STRINGS[38]));
        toolButtonBox.add(sixthTabButton);
        seventhTabButton = createButton(helpAction, Localizer.getString(STRINGS[47]));
        toolButtonBox.add(seventhTabButton); 
        if (!buildMenu) {
            // list button components that we want to be enabled/disabled 
            toggledComponents.add(homeButton);
            toggledComponents.add(firstTabButton);
            toggledComponents.add(secondTabButton);
            toggledComponents.add(thirdTabButton);
            toggledComponents.add(fourthTabButton);
            toggledComponents.add(fifthTabButton);
            toggledComponents.add(revertButton);
            toggledComponents.add(sixthTabButton);
            toggledComponents.add(seventhTabButton);
			try {
		        if (isRibbonUi()) {		
					toggledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.panel).printButton);
					toggledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.panel).italicButton);
					toggledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.panel).redoButton);
					toggledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.panel).copyButton);					
					toggledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.panel).pasteButton);
					toggledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.panel).boldButton);
					toggledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.panel).cutButton);
					toggledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.panel).printButton);
					toggledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.panel).helpButton);						
		        }   
			} catch (Exception e) {} 
        }
        toolButtonBox.setBorder(BorderFactory.createEtchedBorder());
    }

    /**
     * Switches the main content pane to the requested view and marks the
     * matching toolbar button as selected. A busy cursor is displayed for
     * the duration.
     *
     * @param view   the destination view id
     * @param object optional data to pass to the view (type depends on the view)
     */
    public static void switchView(int view, Object object) {
        beginBusy();

        ViewEntry currentView2 = LicenseCheck.getCurrent();

        mainMenu.setActivityControls(true);

        String tabName = "";
        ViewEntry newView = null;

        if (null == currentView2) {
            if (view != 0) {
                Log.showError(STRINGS[90]);

                setBusy(true);//clear busy state
                return;
            } else {
                if (object != null && object instanceof FilterCriteria) {
                    FilterCriteria criteria = (FilterCriteria) object;
                    tabName = criteria.getName();
                }

                currentView2 = new ViewEntry(0, object, tabName);
            }
        } else tabName = currentView2.getTitle();

        releaseCurrentPage();
        String s = null;

        if (isRibbonUi()) {        	       
            if (view == 11) {
				try {
			        JFrameRibbonTest.ribbon.showQuickBar(); 
				} catch (Exception ignored) {}
			} else {
				try {
					 JFrameRibbonTest.ribbon.hideQuickBar(); 
				} catch (Exception ignored) {} 
			}
        }         
        switch (view) {
        case 0:
            // a FilterCriteria names the page to switch to
            if (object != null && object instanceof FilterCriteria) {
                FilterCriteria fc = (FilterCriteria) object;
                String pageName = fc.getName();
                for (Iterator<GanttView> i = pageList.iterator(); i.hasNext(); ) {
                    GanttView p = i.next();
                    if (p.getTitle().equals(pageName)) {
                        newView = new ViewEntry(p, object, pageName);
                        setSelectedButton(instance.buttonsByName.get(pageName));
                        break;
                    }
                }
            }
            // no matching page found, bring the first one
            if (newView == null) {
                s = pageList.get(0).getTitle();
                newView = new ViewEntry(pageList.get(0), object, s);
                setSelectedButton(instance.homeButton);
            }
            break;
        case 1:
            s = Localizer.getString(STRINGS[85]);
            setSelectedButton(instance.thirdTabButton);
            newView = new ViewEntry(dataPage, object, s);
            break;
        case 2:
            ListView listView = listPage.getView();

            if (currentView2.getPanel() != listPage && null != object) {
                newView = new ViewEntry(currentView2.getPanel(), currentView2.getParameter(), listPage, object, tabName);
                listView.setPrimary(false);
            } else {
                s = Localizer.getString(STRINGS[83]);
                newView = new ViewEntry(listPage, object, s);
                if (null != object) {
                    if (object instanceof com.brabeza.TextCell) {
                        Vector matches = new Vector();
                        com.brabeza.TextCell tc = (com.brabeza.TextCell) object;
                        matches.add(tc.getId());
                        listPage.setData(matches);
                    } else if (object instanceof Vector) {
                        listPage.setData((Vector) object);
                    } else {
                        Log.showError(STRINGS[87]);

                        setBusy(true);

                        return;
                    }
                } else listPage.clearData();
                listView.setPrimary(true);
            }
            setSelectedButton(instance.fourthTabButton);
            break;
        case 3:
            s = Localizer.getString(STRINGS[84]);
            setSelectedButton(instance.fifthTabButton);
            editPage.reload();
            newView = new ViewEntry(editPage, object, s);
            break;
        case 4:
            s = Localizer.getString(STRINGS[93]);
            setSelectedButton(instance.seventhTabButton);
            viewPage.reload();
            newView = new ViewEntry(viewPage, object, s);
            break;
        case 5:
            if (null != object
                    && !(object instanceof DetailLoader)
            ) {
                Log.showError(STRINGS[86]);

                setBusy(true);

                return;
            }
            newView = new ViewEntry(currentView2.getPanel(), currentView2.getParameter(), chartPane, object, tabName);
            break;
        case 6:
            newView = new ViewEntry(currentView2.getPanel(), currentView2.getParameter(), detailPane, object, tabName);
            break;
        case 7:
            if (null != selectedItem
                    && null != object
            ) {
                newView = new ViewEntry(filterPage, object, Localizer.getString(STRINGS[82]));
                mainMenu.setActivityControls(false);
            }
            break;
        case 9:
            s = Localizer.getString(STRINGS[91]);
            setSelectedButton(instance.sixthTabButton);
            searchPage.reload();
            newView = new ViewEntry(searchPage, object, s);
            break;
        case 10:
            s = Localizer.getString(STRINGS[89]);
            setSelectedButton(instance.secondTabButton);
            newView = new ViewEntry(historyPage, object, s);
            break;
        case 11:
            s = Localizer.getString(STRINGS[88]);
            setSelectedButton(instance.firstTabButton);
            newView = new ViewEntry(summaryPage, object, s);
            break;
        default:
            setBusy(true);

            Log.showError(STRINGS[92]);

            return;
        }

        activateView(newView);
        mainMenu.selectView(view);

        // cancel the wait cursor
        setBusy(true);
    }

    /**
     * Makes {@code newView} the current view: installs its component as the
     * top pane of {@link #splitPane}, fills the bottom pane if the view asks
     * for one, updates the enabled components and refreshes the view.
     *
     * @param newView the view to activate
     */
    static void activateView(ViewEntry newView) {
        splitPane.setBottomComponent(null);

        clearListeners();
        removeViewToolBars();

        currentView = newView;
        currentView.activate();
        if (isRibbonUi()) {
			try {
            	JFrameRibbonTest.ribbon.setName(newView.getTitle());
			} catch (Exception ignored) {}
		} 
        if (currentView.getPanel() instanceof GanttView) {
            GanttView g1 = (GanttView) currentView.getPanel();
            if (SessionContext.levelMode().getValue()) g1.applyLevel();
            Object object = newView.getParameter();
            if (object instanceof com.brabeza.Account) {
                com.brabeza.Account jkb = (com.brabeza.Account) object;
                if (!jkb.isExcluded()) g1.select(jkb.getKey(), true);
            }

            g1.getFocusComponent().requestFocus();
        }
        updateEnabledComponents(currentView.getPanel());
        splitPane.setTopComponent(currentView.getPanel().getComponent());

        // customize the lower panel if any
        Panel windowPanel = newView.getWindowPanel();
        if (null != windowPanel) {
            Object object = newView.getWindowParameter();
            if (windowPanel instanceof TaskDetailPanel) {
                showDetail((DateRange) object);
            } else if (windowPanel instanceof ActivityDetailPanel) {
                showChart((DetailLoader) object);
            } else if (windowPanel instanceof ListPanel) {
                if (object instanceof com.brabeza.Account) updateSelection((com.brabeza.Account) object); 
                else if (object instanceof com.brabeza.TextCell) showSummary((com.brabeza.TextCell) object);
                else if (object instanceof Vector) showFilterList((Vector) object);
                else {
                    Log.showError(STRINGS[34]);

                    setBusy(true);	// we are out of here

                    return;
                }
            } else {
                Log.showError(STRINGS[36]);

                setBusy(true);	// we are out of here

                return;
            }
        } else {
            splitPane.setBottomComponent(null);
        }

        onViewChanged(newView);
        if (filterPage == currentView.getPanel())
        {
            filterPage.setState((ViewState) newView.getParameter());	// pass view state
        }

        splitPane.validate();
        topPanel.validate();

        if (currentView.getPanel() instanceof MenuItem) {
            MenuItem picture = (MenuItem) currentView.getPanel();
            RefreshSource refresher = picture.getRefresher();
            // initialize controls with passed parameters (if any)
            if (null != newView.getParameter()) {
                try {
                    Object params = newView.getParameter();
                    if (params instanceof com.brabeza.Account) refresher.refresh();
                    else if (params instanceof FilterCriteria) refresher.apply((FilterCriteria) params);
                } catch (ClassCastException cce) {
                    Log.showError(STRINGS[35]);

                    setBusy(true);	// we are out of here

                    return;
                }
            } else refresher.refresh();
            if (documentChanged) {
                picture.redraw(false, refresher);
                return;
            }
            picture.redraw(true, refresher);
        }
    }

    /**
     * Records the newly active view in the navigation history, updates the
     * menu items that depend on it and remembers the view id in the session.
     *
     * @param b the view that just became active
     */
    public static void onViewChanged(ViewEntry b) {
    	LicenseCheck.add(b);
    	mainMenu.pinItem.setEnabled(LicenseCheck.isPinEnabled());	
    	mainMenu.forwardItem.setEnabled(LicenseCheck.isForwardEnabled());
    	SessionContext.lastView().setValue(currentView.getPanel().getId());
		if (isRibbonUi()) {
			JFrameRibbonTest.refreshEnabledState();
		}
    }

    /**
     * Moves the selected-button marker from the previously selected toolbar
     * button to {@code jb} by swapping the label prefixes.
     *
     * @param jb the button to mark as selected
     */
    protected static void setSelectedButton(JButton jb) {
        AppConfig app = instance;
        if (app.selectedButton != null) {
            String s = app.selectedButton.getText().replaceAll(STRINGS[81], STRINGS[33]);
            app.selectedButton.setText(s);
        }
        if (jb != null) {
            jb.setText(jb.getText().replaceAll(STRINGS[33], STRINGS[81]));
        }
        app.selectedButton = jb;
    }

    /**
     * Removes the current view's toolbar contributions from {@link #toolbarPanel},
     * clears the top component of {@link #splitPane} and disables the
     * detail-panel controls.
     */
    protected static void removeViewToolBars() {
        if (null != currentView) {
            currentView.deactivate();

            if (currentView.getPanel() instanceof MenuItem) {
                toolbarPanel.remove(((MenuItem) currentView.getPanel()).getRefresher());
            }

            if (currentView.getPanel() instanceof ToolBarProvider) {
                JToolBar[] tb = ((ToolBarProvider) currentView.getPanel()).getToolBars();

                if (tb != null && tb.length > 0) {
                    for (JToolBar b : tb) toolbarPanel.remove(b);
                }
            }
        }

        splitPane.setTopComponent(null);
        mainMenu.hideDetailsItem.setEnabled(false);
        if (isRibbonUi()){	
        	((RibbonPanel) JFrameRibbonTest.ribbon.panel).settingsButton.setEnabled(false);
        }
    }

    /**
     * Creates a styled toolbar {@link JButton} bound to {@code a}.
     * The button is transparent (no border or fill) and shows its text below
     * the icon.
     *
     * @param a    the action to attach; supplies the icon and click handler
     * @param text the display label for the button
     * @return the configured {@link JButton}
     */
    protected JButton createButton(AbstractAction a, String text) {
        JButton b = new JButton(a);
        b.setFocusPainted(false);
        b.setBorderPainted(false);
        b.setText(STRINGS[33] + text);
        b.setVerticalTextPosition(SwingConstants.BOTTOM);
        b.setHorizontalTextPosition(SwingConstants.CENTER);
        b.setAlignmentX(Component.CENTER_ALIGNMENT);
        b.setMargin(new Insets(0, 0, 0, 0));
        b.setToolTipText(text.replace(STRINGS[32], " "));
        b.setContentAreaFilled(false);
        return b;
    }

    /**
     * Restores the frame size and position from the session settings.
     */
    protected void restoreWindowBounds() {
        Double lastWidth = SessionContext.windowWidth().getValue();
        Double lastHeight = SessionContext.windowHeight().getValue();
        Double lastLeft = SessionContext.windowLeft().getValue();
        Double lastTop = SessionContext.windowTop().getValue();
        setSize(lastWidth.intValue(), lastHeight.intValue());
        setLocation(lastLeft.intValue(), lastTop.intValue());
    }

    /**
     * Stores the current frame position in the session settings.
     */
    public void saveWindowPosition() {
        Rectangle bounds = getBounds();
        SessionContext.windowLeft().setValue(bounds.getX()); //left
        SessionContext.windowTop().setValue(bounds.getY()); //top
    }

    /**
     * Stores the current frame size and the divider of the default page in
     * the session settings.
     */
    public void saveWindowSize() {
        Rectangle bounds = getBounds();
        SessionContext.windowHeight().setValue(bounds.getHeight());
        SessionContext.windowWidth().setValue(bounds.getWidth());
        // remember the split pane divider position
        for (GanttView p : pageList) {
            if (p.getTitle().equals(Localizer.getString(STRINGS[17]))) {
                JComponent c = p.getComponent();
                if (!(c instanceof JSplitPane)) return;
                int dl = ((JSplitPane) c).getDividerLocation();
                if (dl > 0) SessionContext.dividerLocation().setValue(dl);
                break;
            }
        }
    }

    /**
     * @return a horizontally centred table cell renderer
     */
    public TableCellRenderer createRenderer() {
        return createRenderer(30);
    }

    /**
     * @param spacingColumnWidth value passed to the renderer
     * @return a horizontally centred table cell renderer
     */
    public TableCellRenderer createRenderer(int spacingColumnWidth) {
        DefaultTableCellRenderer sr = new HeaderCellRenderer(this, spacingColumnWidth);
        sr.setHorizontalAlignment(SwingConstants.CENTER);
        return sr;
    }

    /**
     * Displays a simple modeless information dialog.
     *
     * @param f       parent frame
     * @param message the message text
     * @param title   the dialog title
     */
    protected void showMessageDialog(JFrame f, String message, String title) {
        int border = 100;
        JLabel l = new JLabel(message);
        l.setBorder(BorderFactory.createEmptyBorder(border, border, border, border));
        dialog = new JDialog(f, title, false);
        dialog.setContentPane(l);
        Point location2 = getLocation();
        double x = location2.getX();
        double y = location2.getY();
        dialog.setLocation((int) x + 200, (int) y + 200);
        dialog.pack();
        dialog.setVisible(true);
    }

    /**
     * Shows a message dialog and starts printing of the current view when
     * the view supports it.
     */
    public void showInfo() {
        showMessageDialog(this, STRINGS[15], STRINGS[16]);
        int aPanelId = currentView.getPanel().getId();
        switch (aPanelId) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 9:
        case 10:
        case 11:
            new PrintContext(currentView.getPanel());
            return;
        default:
            break;
        }
        Log.logError(STRINGS[14]);
    }

    /**
     * Creates the help action with localized text.
     *
     * @return the help action
     */
    AbstractAction createHelpAction() {
        ImageIcon icon2 = new ImageIcon(FontUtil.getBaseDir() + STRINGS[98]);
        return new ShowHelpAction(this, Localizer.getString(STRINGS[97]), icon2);
    }

    /**
     * Schedules the asynchronous open task on the Swing event-dispatch thread.
     */
    protected void scheduleAsyncOpen() {
        SwingUtilities.invokeLater(new AsyncOpenTask(this));
    }

    /**
     * Schedules the refresh task on the Swing event-dispatch thread.
     */
    public void scheduleRefresh() {
        SwingUtilities.invokeLater(new RefreshTask(this));
    }

    /**
     * Starts the background thread that loads the document at
     * {@link #filePath}. If a load is already in progress the call is ignored.
     * For files larger than about 2000 KB a progress task is scheduled.
     */
    public void startLoadThread() {
        if (loadLock.availablePermits() <= 0) return;	// loading is in progress

        commandLineArgs = null;
        uiReady = false;

        if (new File(filePath).length() > 2 * 1000 * 1024) {	// this is approximate
            // no reason to show progress for small files
            new Timer().schedule(new ProgressTask(this), 10);
        }
        loaded = true;
        Thread t = new LoadThread(this);
        t.setPriority(Thread.NORM_PRIORITY);
        t.start();
    }

    /**
     * Reads all lines of {@code reader} and returns the last one, trimmed.
     *
     * @param reader open {@link BufferedReader}
     * @return the last line, or {@code null} if there is none or it is blank
     */
    public String readLastLine(BufferedReader reader) {
        String tmp = null;
        String lastLine = null;
        do {
            try {
                tmp = reader.readLine();
            } catch (IOException ioe) {
                tmp = null;
            }
            if (tmp != null) {
                lastLine = tmp;
                continue;
            }
            break;
        } while (true);
        if (lastLine != null) {
            // this may be an empty line, so discard it
            lastLine = lastLine.trim();
            if (lastLine.isEmpty()) lastLine = null;
        }
        return lastLine;
    }

    /**
     * Reads the last line of the startup file, if present, and starts a
     * thread that handles the reader and the line read.
     *
     * @return {@code true} if a line was read from the startup file
     */
    public boolean checkStartupFile() {
        boolean present = false;

        BufferedReader br = null;
        String lastLine = null;
        try {
            br = new BufferedReader(new FileReader(STRINGS[94]));
        } catch (Exception ignored) {
        }

        if (br != null) {
            try {
                lastLine = readLastLine(br);
            } catch (Exception e) {
                lastLine = null;
            }
            if (lastLine != null) present = true;
        }

        final BufferedReader finalBr = br;
        final String finalLastLine = lastLine;
        Thread t = new StartupFileThread(this, finalBr, finalLastLine);
        t.setPriority(Thread.NORM_PRIORITY);
        t.start();
        return present;
    }

    /**
     * Validates {@code path} before attempting to open it. A locator file may
     * be resolved to the path it refers to.
     *
     * @param path the raw path string
     * @return the path to open, or {@code null} if validation failed
     */
    protected String validatePath(String path) {
        if (null != path) {
            String lowerPath = path.toLowerCase();
            if (FontUtil.getSessionType() == 0)
            {
                if (lowerPath.endsWith(STRINGS[12]))
                {
                    // read the locator file and get the actual path
                    FileLocator dfl = new FileLocator();
                    dfl.readHeader(lowerPath);
                    if (dfl.isValid())
                    {
                        if (!dfl.isDirectory2()) path = dfl.getPath();
                    }
                }
            }
            if (!pathValidator.accepts(path.toLowerCase())) {
                Log.showMessage(20, STRINGS[13]);

                path = null;	// prohibit usage
            }
        }
        return path;
    }

    public static boolean isDocumentOpened(com.brabeza.Account b) {
        return openedDocuments.contains(b);
    }

    /**
     * Adds the document identified by {@code source} to the session. If its
     * file does not exist, files with the same name are looked up next to the
     * current and the original file.
     *
     * @param source the {@link com.brabeza.Account} giving access to the file to load
     * @return {@code true} if the load was started
     */
    public boolean openDocument(com.brabeza.Account source) {
        if (openedDocuments.contains(source)) return false;
        pendingSource.set(source);
        String path = source.getPath();
        if (path == null || path.trim().isEmpty()) {
            pendingSource.clear();
            return false;
        }
        if (path.startsWith(STRINGS[0]))
            path = STRINGS[1] + path;
        File f = new File(path);
        if (!f.exists()) {
            // check whether there is a file with the same name in the directory of the active file
            String name = f.getName();
            path = findSiblingPath(name);
            if (path != null) {
                f = new File(path);
                if (!f.exists()) {
                    // check if it is inside original file directory
                    path = findAlternatePath(name);
                    if (path != null) f = new File(path);
                }
                if (!f.exists()) {
                    // check if it is inside original file parent directory
                    path = findGrandparentPath(name);
                    if (path != null) f = new File(path);
                }
                if (!f.exists()) {
                    timer.schedule(new DelayedOpenTask(this), 100);
                    return false;
                }
            }
        }
        filePath = path;
        finishOpen();
        return true;
    }

    protected void finishOpen() {
        if (pendingSource.isSet()) {
            openedDocuments.add(pendingSource.get());
            DocumentRegistry.getInstance().beginUpdate();
            loadDocument();
            DocumentRegistry.getInstance().endUpdate();
        }
    }

    protected String findSiblingPath(String postfix) {
        if (filePath == null) return null;
        
        if (!postfix.startsWith(File.separator))
            postfix = File.separator + postfix;
        
        File file = new File(filePath);
        String parentDir = file.getParent();
        return parentDir + postfix;
    }

    protected String findAlternatePath(String postfix) {
        if (originalPath == null) return null;
        
        if (!postfix.startsWith(File.separator))
            postfix = File.separator + postfix;
        
        File file = new File(originalPath);
        String parentDir = file.getParent();
        return parentDir + postfix;
    }

    protected String findGrandparentPath(String postfix) {
        if (originalPath == null) return null;
        
        if (!postfix.startsWith(File.separator))
            postfix = File.separator + postfix;
        
        File originalFile = new File(originalPath);
        File originalParent = new File((originalFile).getParent());
        String parentDir = originalParent.getParent();
        return parentDir + postfix;
    }

    protected void openFile(String path)
            throws com.brabeza.LicenseException {
        document.open(null, path);
        
        refreshViews();
    }

    /**
     * Opens the file at {@link #filePath}. A pending source document is opened
     * into the current document; otherwise a new {@link com.brabeza.CellMatcher}
     * is loaded and all pages are rebuilt by {@link #refreshViews()}.
     * For a read-only document the user is asked whether to continue; on
     * confirmation its shadow file is opened, or the user is asked for one.
     * Load errors are reported to the user.
     */
    public void loadDocument() {
        beginBusy();
        setToolbarsEnabled(false);
        documentChanged = false;
        try {
            if (filePath == null) return;

            if (pendingSource.isSet()) {
                com.brabeza.CellMatcher dc = document.open(pendingSource.get(), filePath);
                if (dc != null) onDocumentLoaded(dc);
            } else {
                // clear the list
                openedDocuments.clear();
                document = new com.brabeza.CellMatcher();
                document.load(filePath, ribbonMode);
                originalPath = filePath.trim();
                if (document.isReadOnly()) {
                    // request a permission to proceed
                    int isType2 = JOptionPane.showOptionDialog(instance, Localizer.getString(STRINGS[77]), Localizer.getString(STRINGS[75]), JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE, null, null, null);
                    if (isType2 != JOptionPane.OK_OPTION) {
                        refreshViews();
                        return;
                    }

                    String shadowFile = document.getShadowFile();
                    if (null != shadowFile) {
                        File f = new File(shadowFile);

                        if (f.exists()) {
                            openFile(shadowFile);
                            return;
                        }
                        pendingPath = null;	// reset it, so we can tell whether it was set

                        scheduleAsyncOpen();
                        // wait until the user has provided pendingPath
                        while (pendingPath == null)
                        {
                            Thread.sleep(100);
                        }
                        if (pendingPath.length() > 0) {
                            openFile(pendingPath);
                            return;
                        }
                        pendingPath = null;
                    }
                    refreshViews();
                    return;
                }
                refreshViews();
            }
        } catch (com.brabeza.LicenseException le) {
            le.printStackTrace();
            String message = le.getMessage();
            String text;
            if (null != message) {
                if (message.indexOf(STRINGS[68]) > -1) {
                    Log.showError(20, Localizer.getString(STRINGS[28]));
                    handleLoadError();
                    return;
                }
                if (message.indexOf(STRINGS[73]) > -1) text = Localizer.getString(STRINGS[71]);
                else if (message.indexOf(STRINGS[67]) > -1 || message.indexOf(STRINGS[65]) > -1) text = Localizer.getString(STRINGS[66]);
                else if (message.indexOf(STRINGS[80]) > -1) text = Localizer.getString(STRINGS[74]);
                else if (message.indexOf(STRINGS[72]) > -1) text = Localizer.getString(STRINGS[70]);
                else text = Localizer.getString(STRINGS[76]);
            } else text = Localizer.getString(STRINGS[76]);
            Log.showError(30, text);

            handleLoadError();
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();

            Log.logError(STRINGS[29]);

            Log.showError(Localizer.getString(STRINGS[29]) + STRINGS[79] + oom.getMessage());

            handleLoadError();
        } catch (Exception e) {
            e.printStackTrace();

            Log.logError(STRINGS[69]);

            Log.showError(Localizer.getString(STRINGS[69]) + STRINGS[78] + e.toString());

            handleLoadError();
        }
    }

    /**
     * Notifies the document loaders, rebuilds the pages from the document,
     * updates all post-load listeners, rebuilds the toolbar buttons and
     * switches to the default page.
     */
    protected void refreshViews() {
        long start = System.currentTimeMillis();
        Iterator<SettingsListener> i = documentLoaders.iterator();
        while (i.hasNext()) {
            i.next().apply(document);
        }
        Log.logElapsed(start, STRINGS[21]);
        try {
            Log.logElapsed(start, STRINGS[27]);
            pageList.clear();   
            LinkedList sheets = document.getPages();         
            if (null == sheets || sheets.size() == 0) {
                // a page entry must exist, reuse the default one
                addDefaultPage();
                sheets.add(pageList.removeFirst().getDefinition());
            }
            for (Iterator<com.brabeza.AppBootstrap> it = sheets.iterator(); it.hasNext(); ) {
                com.brabeza.AppBootstrap b = it.next();
                GanttView p = new GanttView(b);
                p.getTable().init();
                pageList.add(p);      
                p.applySettings(document.getSettings());	
            }
            
            Log.logElapsed(start, STRINGS[26]);
            if (!hasPage(Localizer.getString(STRINGS[11]))) addSecondPage();
            else if (isRibbonUi()) addSecondPage();
            if (!hasPage(Localizer.getString(STRINGS[10]))) addThirdPage();
            else if (isRibbonUi()) addThirdPage();
            Log.logElapsed(start, STRINGS[20]);
            initPostLoadHooks();
            for (Iterator<Listener> list = postLoadHooks.iterator(); list.hasNext(); ) {
                long time = System.currentTimeMillis();
                Listener yd = list.next();
                yd.update(document);
                Log.logElapsed(time, STRINGS[19] + yd.getClass().getName() + STRINGS[31]);
            }
            Log.logElapsed(start, STRINGS[23]);
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();

            Log.logError(STRINGS[29]);

            Log.showMessage(Localizer.getString(STRINGS[29]) + STRINGS[24] + oom.getMessage());

            handleLoadError();
            return;
        } catch (Exception e) {
            e.printStackTrace();

            if (null != e.getMessage() && e.getMessage().indexOf(STRINGS[22]) > -1) {
                Log.logError(e.getMessage());
            } else if (null != e.getMessage() && e.getMessage().equals(Localizer.getString(STRINGS[25]))) {
                Log.logError(STRINGS[28]);
            } else {
                Log.logError(STRINGS[6]);
            }

            Log.showError(Localizer.getString(STRINGS[6]) + STRINGS[24] + e.getMessage());

            handleLoadError();
            return;
        }
        // look for the default page
        GanttView ap = null;
        String secPageName = Localizer.getString(STRINGS[17]);
        for (int j = 0; j < pageList.size(); j++) {
            GanttView p = pageList.get(j);
            if (ap == null) {
                if (p.getDefinition().getName().equals(secPageName)) ap = p;
            } else break;
        }
        rebuildButtons(true);
        LicenseCheck.clear();
        FilterCriteria fc = null;
        if (ap != null) {
            com.brabeza.AppBootstrap b = ap.getDefinition();
            String itemName = b.getName();
            if (b.getFilter().contains(STRINGS[30])) {
                LinkedList field = b.getFilterList();
                if (field.size() > 0) fc = new FilterCriteria(itemName, field);
                else fc = new FilterCriteria(itemName, b.getFilter());
            } else fc = new FilterCriteria(itemName, b.getFilter());
        } else {
            // go to the first page
            String m = pageList.get(0).getDefinition().getName();
            fc = new FilterCriteria(m, pageList.get(0).getDefinition().getFilter());
        }
        // remember the opened documents shown by the active page
        ArrayList<com.brabeza.Account> tempList = new ArrayList<>();
        if (currentView.getPanel() instanceof GanttView) {
            GanttView g1 = (GanttView) currentView.getPanel();
            tempList.clear();
            Iterator it = openedDocuments.iterator();

            while (it.hasNext()) {
                com.brabeza.Account jkb = (com.brabeza.Account) it.next();
                if (g1.getTable().contains(jkb)) tempList.add(jkb);
            }
        }
        switchView(0, fc);
        GanttView g1 = (GanttView) currentView.getPanel();

        if (fc != null && fc.needsRefresh()) {
            g1.redraw(true, g1.getRefresher());
        }
        
        for (com.brabeza.Account jkb : tempList) {
            g1.getTable().select(jkb.getKey(), false);
        }
        
        updateTitleAndState();

        setBusy(true);

        Log.logElapsed(start, STRINGS[18]);
    }

    /**
     * Registers the loaded document, adds the pending account to
     * {@link #openedDocuments} if not already present, marks the document as
     * changed, clears the pending source and refreshes a {@link GanttView}.
     *
     * @param dc the newly loaded {@link com.brabeza.CellMatcher}
     */
    protected void onDocumentLoaded(com.brabeza.CellMatcher dc) {
        com.brabeza.Account here = pendingSource.get();
        DocumentRegistry.getInstance().register(here, dc.getAccountInfo());
        DocumentRegistry.getInstance().update(dc.getSummary());
        if (null != here && !openedDocuments.contains(here)) //it makes no sense to open the same document twice
        {
            openedDocuments.add(here);
        }
        documentChanged = true;
        pendingSource.clear();
        if (currentView.getPanel() instanceof GanttView) {
            GanttView p = (GanttView) currentView.getPanel();
            
            p.refreshAppearance(true);
        }
    }

    /**
     * Called when a document fails to load; resets the file path and the
     * busy state.
     */
    protected void handleLoadError() {
        Log.log(STRINGS[37], Level.FINE);

        setBusy(true);

        filePath = null;	// explicitly reset file path

        System.gc();
    }

    /**
     * Updates the window title, the document-dependent component states and
     * the recent-file lists. Exceptions are shown as an error message.
     */
    protected void updateTitleAndState() {
        Log.log(STRINGS[8], Level.FINE);

        try {
            int nameStart = filePath.lastIndexOf(System.getProperty(STRINGS[3])) + 1;
            fileName = filePath.substring(nameStart);
            String change = "";
            if (document.isChanged()) {
                change = " " + Localizer.getString(STRINGS[5]);
            }
            setTitle(STRINGS[7] + fileName + change);
			if (isRibbonUi()) {
				((JFrameRibbonTest) this).openFile2(fileName + change);
			}
            if (!documentChanged) {
                // enable the options
                Iterator<Component> it = toggledComponents.iterator();
                while (it.hasNext()) {
                	it.next().setEnabled(true);
                }
                documentChanged = true;
                toggledComponents.clear();                
				try { 
					if (isRibbonUi()) {
						refreshing = true;
						((RibbonPanel)JFrameRibbonTest.ribbon.panel).refreshFontModel();
						refreshing = false;
				        LicenseCheck.update();
				        ViewEntry ns = LicenseCheck.getCurrent();
				        LicenseCheck.clear();
						if (ns != null) LicenseCheck.add(ns);
						JFrameRibbonTest.refreshEnabledState();
				    	mainMenu.pinItem.setEnabled(LicenseCheck.isPinEnabled());	
				    	mainMenu.forwardItem.setEnabled(LicenseCheck.isForwardEnabled());
					}
				} catch (Exception e) {}
            }

            mainMenu.documentActionItem.setEnabled(document.isValid());
            if (isRibbonUi()){ 
            	((JFrameRibbonTest) this).ribbon.fileMenu.exitButton.setEnabled(document.isValid());
            }

            if (openedDocuments.isEmpty()) {
                FileHistory.record(filePath);
                SessionContext.recentFiles().add(filePath);
            }
            mainMenu.refreshRecentFiles();
            mainMenu.refreshModifiedFiles();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();

            Log.showError(Localizer.getString(STRINGS[6]) + STRINGS[2] + e.getMessage());

            System.gc();
        }

        Log.log(STRINGS[4], Level.FINE);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public static boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Schedules a progress update on the event-dispatch thread.
     *
     * @param progressPercent integer percentage complete
     */
    public void scheduleProgress(int progressPercent) {
        SwingUtilities.invokeLater(new ProgressUpdateTask(this, progressPercent));
    }

    /**
     * Resets the busy state and closes the progress screen.
     */
    protected void onClose() {
        setBusy(true);
        ProgressScreen.close();        
    }

    /**
     * Begins a busy (wait-cursor) period by incrementing the global busy counter.
     * Each call must be paired with a subsequent call to {@link #endBusy()}.
     */
    public static void beginBusy() {
        if (busyCount < 0) {
            Log.log(Localizer.getString(STRINGS[9]), Level.WARNING);
            busyCount = 0;
            instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        } else if (busyCount++ == 0) instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /**
     * Decrements the global busy counter via {@link #setBusy(boolean)}.
     */
    public static void endBusy() {
        setBusy(false);
    }

    public static void resetCursor() {
        instance.setCursor(waitCursor);
    }

    /**
     * Ends busy periods and restores the default cursor.
     *
     * <p>Mismatched calls are tolerated: a warning is logged and the cursor
     * is reset to default.</p>
     *
     * @param busy {@code true} to end all busy periods at once,
     *	           {@code false} to end one busy period
     */
    public static void setBusy(boolean busy) {
        if (busyCount <= 0 && !busy) {
            Log.log(Localizer.getString(STRINGS[96]), Level.WARNING);
            instance.setCursor(defaultCursor);


            busyCount = 0;
        } else if (busy || (--busyCount == 0)) {
            instance.setCursor(defaultCursor);
            busyCount = 0;
        }
    }

    /**
     * Creates the default {@link GanttView} page and adds it to {@link #pageList}.
     */
    protected void addDefaultPage() {
        com.brabeza.AppBootstrap jk = new com.brabeza.AppBootstrap(Localizer.getString(STRINGS[17]), true, true);
        pageList.add(new GanttView(jk));
    }

    /**
     * Adds the second page to {@link #pageList}.
     */
    protected void addSecondPage() {
        com.brabeza.AppBootstrap jk = new com.brabeza.AppBootstrap(Localizer.getString(STRINGS[11]), false, false);
        
        secondaryPage = new GanttView(jk);
        
        pageList.add(secondaryPage);
    }

    /**
     * Adds the third page to {@link #pageList}.
     */
    protected void addThirdPage() {
        com.brabeza.AppBootstrap jk = new com.brabeza.AppBootstrap(Localizer.getString(STRINGS[10]), true, true);
        
        tertiaryPage = new GanttView(jk);
        
        pageList.add(tertiaryPage);
    }

    /**
     * @param name page name to search for
     * @return {@code true} if a page with this name is in {@link #pageList}
     */
    protected boolean hasPage(String name) {
        for (Iterator<GanttView> i = pageList.iterator(); i.hasNext(); ) {
            GanttView p = i.next();
            boolean sameName = p.getTitle().equals(name);
            if (sameName) return true;
        }
        return false;
    }

    /**
     * Loads {@code loader} into {@link #chartPane} and shows it as the
     * bottom component of {@link #splitPane}.
     *
     * @param loader describes the data to display
     */
    protected static void showChart(DetailLoader loader) {
        mainMenu.hideDetailsItem.setEnabled(true);
        if (isRibbonUi()){
        	((RibbonPanel) JFrameRibbonTest.ribbon.panel).settingsButton.setEnabled(true);
        }
        try {
            ActivityDetailPanel.open(loader);
        } catch (Exception ioe) {
            // Alert the user but do not interrupt the normal flow of the application
            Log.showError(ioe.getMessage());
        }
        addListener((SelectionListener) chartPane);
        splitPane.setDividerLocation(splitPane.getSize().height - (int) (200.0F * FontUtil.getFontScale()));
        splitPane.setBottomComponent(chartPane);
        splitPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        splitPane.setResizeWeight(1);
        splitPane.validate();
    }

    /**
     * Collects the distinct ids of the subtasks of {@code c} and shows them
     * in {@link #listPage}.
     *
     * @param c the account whose subtasks determine the list contents
     */
    protected static void updateSelection(com.brabeza.Account c) {
        Vector<Integer> idList = new Vector<>();
        LinkedList activeTasks = c.getSubtasks();
        int len = 0;
        if (null != activeTasks) len = activeTasks.size();
        if (0 == len) return;

        for (ListIterator<com.brabeza.Subtask> it = activeTasks.listIterator(); it.hasNext(); ) {
            com.brabeza.Subtask at = it.next();
            Integer accumulatedID = at.getActivity().getId();

            if (!idList.contains(accumulatedID)) idList.add(accumulatedID);
        }
        showFilterList(idList);
    }

    /**
     * Shows the id of {@code c} in {@link #listPage}.
     *
     * @param c the cell whose id is to be shown
     */
    protected static void showSummary(com.brabeza.TextCell c) {
        if (null == c) return;
        Vector<Integer> vector = new Vector<>();
        vector.add(c.getId());
        showFilterList(vector);
    }

    /**
     * Loads {@code data} into {@link #listPage} and installs it as the bottom
     * split-pane component.
     *
     * @param data list of ids to display
     */
    protected static void showFilterList(Vector data) {
        if (isRibbonUi()) {
        	((RibbonPanel) JFrameRibbonTest.ribbon.panel).settingsButton.setEnabled(true);
        }
        mainMenu.hideDetailsItem.setEnabled(true);
        listPage.setData(data);
        splitPane.setBottomComponent(listPage.getSplitPane());
        splitPane.setResizeWeight(0.66);
        splitPane.validate();
    }

    /**
     * Loads {@code dtp} into {@link #detailPane} and installs it as the
     * bottom split-pane component, sized to its preferred height.
     *
     * @param dtp the range to display
     */
    protected static void showDetail(DateRange dtp) {
        if (isRibbonUi()) {
        	((RibbonPanel) JFrameRibbonTest.ribbon.panel).settingsButton.setEnabled(true);
        }
        mainMenu.hideDetailsItem.setEnabled(true);
        try {
            TaskDetailPanel.load(dtp);
        } catch (Exception ioe) {
            // Alert the user but do not interrupt the normal flow of the application
            Log.showError(ioe.getMessage());
        }

        splitPane.setBottomComponent(detailPane);

        splitPane.setResizeWeight(1.0);
        splitPane.setDividerLocation(splitPane.getSize().height - detailPane.getPreferredSize().height - 50);
        splitPane.validate();
    }

    /**
     * Returns the menu's list setting, inverted while the Alt key is held.
     *
     * @param me the {@link MouseEvent} to inspect for the Alt modifier
     * @return the effective setting for this mouse click
     */
    public static boolean isToggled(MouseEvent me) {
        return me.isAltDown() ? !mainMenu.showList : mainMenu.showList;
    }

    public static boolean isSidebarHidden() {
        return mainMenu.showList;
    }

    /**
     * Removes the bottom component of {@link #splitPane}, if any, and
     * disables the controls that hide it.
     */
    public static void hideBottomPanel() {
        if (isBottomPanelShown()) {
            splitPane.setBottomComponent(null);

            mainMenu.hideDetailsItem.setEnabled(false);
            if (isRibbonUi()){
            	((RibbonPanel) JFrameRibbonTest.ribbon.panel).settingsButton.setEnabled(false);
            }
        }
    }

    /**
     * @return {@code true} when {@link #splitPane} has a bottom component
     */
    public static boolean isBottomPanelShown() {
        return null != splitPane.getBottomComponent();
    }

    /**
     * @return the first page
     */
    public static GanttView getFirstPage() {
        return pageList.get(0);
    }

    /**
     * @return the active page, or the first page if the current view is not a page
     */
    public static GanttView getActivePage() {
        GanttView aPage = null;
        if (currentView.getPanel() instanceof GanttView) {
            aPage = (GanttView) currentView.getPanel();
        } else aPage = pageList.get(0);

        return aPage;
    }

    /**
     * @return the level of the active page when the level mode is set, otherwise 1
     */
    public static int getActiveLevel() {
        int aLevel = 1;	// level of the active page
        if (SessionContext.levelMode().getValue()) {
            GanttView ap = getActivePage();
            if (ap != null) {
                com.brabeza.AppBootstrap jk = ap.getDefinition();
                if (jk != null) aLevel = jk.getLevel();
            }
        }

        return aLevel;
    }

    public static com.brabeza.Selection getSelection() {
        return selectedItem;
    }

    public static String getFilePath() {
        return filePath;
    }

    /**
     * Sets the file path and clears the list of opened documents.
     *
     * @param filePath the file path to set
     */
    public static void setFilePath(String filePath) {
        openedDocuments.clear();
        AppConfig.filePath = filePath;

    }

    /**
     * Collapses the current page unless the level mode is set.
     */
    public static void releaseCurrentPage() {
        if (null != currentView.getPanel()
                && currentView.getPanel() instanceof GanttView
                && !SessionContext.levelMode().getValue()
        ) {
            GanttView p = (GanttView) currentView.getPanel();
            p.setExpanded(false);
        }
    }

    public static String getLastAction() {
        return lastAction;
    }

    /**
     * Loads the document given on the command line and, when a second file
     * name follows the flag argument, exports to it.
     *
     * @param args command-line arguments
     * @return 0 on success, 1 on a license exception, 2 if the document is not valid
     */
    protected static int runCommandLine(String[] args) {
        String arg = null;
        String fileNameArg = null;
        boolean printDoc = false;
        for (String a : args) {
            if (null != a) {
                if (printDoc) {
                    fileNameArg = a;
                    printDoc = false;
                } else if (a.equals(STRINGS[63])) {
                    printDoc = true;
                } else arg = a;
            }
        }
        com.brabeza.CellMatcher dc = new com.brabeza.CellMatcher();
        try {
            if (null != arg && null != fileNameArg) {
                dc.load(arg, ribbonMode);
                if (!dc.isValid()) {
                    System.err.println(STRINGS[62]);
                    return 2;
                }
                dc.export(fileNameArg);
            } else {
                return 1;
            }
        } catch (com.brabeza.LicenseException le) {
            System.err.println(STRINGS[61] + le.getMessage());
            return 1;
        }
        System.out.println(STRINGS[64] + fileNameArg + STRINGS[60]);
        return 0;
    }

    /**
     * Sets the system look-and-feel.
     */
    protected static void applySystemLookAndFeel() {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            lookAndFeel = UIManager.getLookAndFeel();
        } catch (Exception e) {
            Log.showError(STRINGS[56]);
        }
    }

    public static void addListener(SelectionListener p) {
        if (!listeners.contains(p)) listeners.add(p);
    }

    protected static void clearListeners() {
        listeners.clear();
    }

    /**
     * Passes {@code message} to every registered listener.
     *
     * @param message the message each listener shall act on
     */
    public static void notifyListeners(ViewMessage message) {
        if (null != listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.elementAt(i).handle(message);
            }
        }
    }

    /**
     * @return short name of the currently open file
     */
    public String getFileName() {
        return fileName;
    }

    protected void initPostLoadHooks() {
        if (postLoadHooks != null) postLoadHooks.clear();
        else postLoadHooks = new LinkedList<Listener>();
        postLoadHooks.addAll(pageList);
        postLoadHooks.add(welcomePage);
        postLoadHooks.add(historyPage);
        postLoadHooks.add(dataPage);
        postLoadHooks.add(listPage);
        postLoadHooks.add(editPage);
        postLoadHooks.add(searchPage);
        postLoadHooks.add(viewPage);
        postLoadHooks.add(document -> ShadowDataFileManager.getInstance().fileLoaded(document));
        postLoadHooks.add(summaryPage);
    }

    protected void addEnabledComponent(Component c) {
        if (!toggledComponents.contains(c)) toggledComponents.add(c);
    }

    public static ArrayList<Component> getEnabledComponents() {
        return toggledComponents;
    }

    public static boolean isDirty() {
        return documentChanged;
    }

    public static MainMenu getMenu() {
        return mainMenu;
    }

    public static LookAndFeel getLookAndFeel() {
        return lookAndFeel;
    }

    public static com.brabeza.CellMatcher getDocument() {
        return document;
    }
    

    public static void setRibbonMode(boolean ribbonModeFlag) {
        ribbonMode = ribbonModeFlag;
    }

    public void setToolbarsEnabled(boolean enabled) {
        mainMenu.pinItem.setEnabled(enabled);
        mainMenu.forwardItem.setEnabled(enabled);
    }

    static {
        // decode the string table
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
        String[] decoded = new String[99];
        for (int n = 0; n < decoded.length; n++) {
            char[] data = encoded[n].toCharArray();
            int pos = 0;
            while (pos < data.length) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 48;
                        break;
                    case 1:
                        key = 85;
                        break;
                    case 2:
                        key = 110;
                        break;
                    case 3:
                        key = 6;
                        break;
                    default:
                        key = 88;
                        break;
                }
                data[pos] = (char) (data[pos] ^ key);
                pos++;
            }
            decoded[n] = new String(data).intern();
        }
        STRINGS = decoded;

        fileChooser = null;
        macFileAssociation = null;
        try {
            if(FontUtil.isWindows()){
                macFileAssociation = new MacFileAssociation();
                macFileAssociation.addFileOpenListener(new FileOpenHandler());
            }
        } catch (Exception mafo) {
            // no file association available
        }
        ribbonMode = false;
        currentView = null;
        topPanel = null;
        splitPane = null;
        statusLabel = null;
        pageList = null;
        secondaryPage = null;
        tertiaryPage = null;
        summaryPage = null;
        dataPage = null;
        listPage = null;
        editPage = null;
        viewPage = null;
        detailPane = null;
        chartPane = null;
        searchPage = null;
        historyPage = null;
        filterPage = null;
        toolButtonBox = Box.createVerticalBox();
        buttonScroll = null;
        instance = null;
        document = null;
        filePath = null;
        originalPath = null;
        pendingPath = null;
        settingsStore = null;
        dialogHolder = null;
        timer = new Timer();
        busyCount = 0;
        documentChanged = false;
        selectedItem = null;
        waitCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
        defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
        toggledComponents = new ArrayList<Component>();
        listeners = new Vector<SelectionListener>();
        initialized = true;
        readOnly = false;
        lastAction = "";
        font = null;
        closing = false;
        logger = null;
        openedDocuments = new ArrayList<com.brabeza.Account>();
    }
}
