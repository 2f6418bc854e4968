/*
 * Runs the program's main window and keeps most of its state in static fields, reached through the
 * single instance that the constructor sets. The constructor lays out a message label, a vertical
 * split pane and a scrollable button column, then creates the page panels, the view panels and the
 * menu bar. Unless the frame is a JFrameRibbonTest, it also starts loading a start-up file. A full
 * load runs openDocument, which reads a DataSource, and then finishLoad, which rebuilds the pages
 * and buttons and calls showView. showView picks a panel by view number and setCurrentView
 * installs it with its toolbars and its bottom detail panel. Nested busy states share one counter
 * kept by beginBusy and setBusy.
 */
package com.brabeza.spv;

import com.brabeza.mfa.MacFileAssociation;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;
import com.brabeza.ui.*;
import com.brabeza.ui.Log;
import com.brabeza.ui.FilterToolBar;
import com.brabeza.ui.FileTypeFilter;
import com.brabeza.spv.gui.toolbar.HasCustomToolbars;
import com.brabeza.spv.gui.SPVView;
import com.brabeza.spv.print.Report;
import com.brabeza.spv.facelift.JPanelRibbon;
import com.brabeza.ui.NewAction;
import com.brabeza.view.HeaderCellRenderer;
import com.brabeza.view.PrintAction;
import com.brabeza.ui.Refreshable;
import com.brabeza.spv.io.FileLoadListener;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.spv.subprojects.SubprojectEventManager;
import com.brabeza.view.LicenseCheck;
import com.brabeza.spv.gui.ActiveTaskChangeListener;
import com.brabeza.spv.gui.resourceusage.ResourceUsageGrid;
import com.brabeza.spv.gui.search.SearchResultsInfo;
import com.brabeza.spv.gui.taskdetail.TaskDetailView;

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

import com.brabeza.ui.MSPDIReader;

/**
 * Main application window.  Builds the menus, the button bar and the view
 * panels, and loads documents.
 */
public class AppContext2 
    extends JFrame 
{
    /**
     * Encoded text table, decoded once when the class is loaded
     */
    private static final String[] ENCODED = {
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", ""
    };

    /**
     * Sized to match ENCODED, so each index names one decoded entry; every label, key and message
     * text in this class is read from this array by index.
     */
    private static final String[] STRINGS = new String[ENCODED.length];

    /**
     * Static initializers run in textual order when the class loads, so this block fills STRINGS
     * before the next static block and before any constructor can read STRINGS[88].
     */
    static
    {
        for( int i = 0; i < ENCODED.length; i++ ){
            // Each entry is decoded exactly once here, and later code only indexes the array.
            STRINGS[i] = decode( ENCODED[i] );
        }
    }

    /**
     * Reverses the XOR encoding of a text table entry.
     */
    private static String decode( String encoded ){
        // Works on a copy of the characters and XORs each one with one of five masks chosen by its
        // position. Because XOR with the same value undoes itself, running decode twice on a text
        // gives the input back.
        char[] chars = encoded.toCharArray();
        for( int i = 0; i < chars.length; i++ ){
            int mask;
            // The mask is picked by position modulo 5, so the masks repeat every five characters.
            // For example, index 7 gives 7 % 5 = 2 and uses the case 2 mask, and index 10 wraps
            // back to case 0.
            switch( i % 5 ){
            case 0:
                mask = 48;
                break;
            case 1:
                mask = 121;
                break;
            case 2:
                mask = 29;
                break;
            case 3:
                mask = 118;
                break;
            default:
                mask = 12;
                break;
            }
            // XOR on a char produces an int. The cast keeps its low 16 bits, and since every mask
            // is below 128 only the low seven bits of a character can change.
            chars[i] = (char) (chars[i] ^ mask);
        }
        // intern returns the pooled copy, so equal decoded texts share one String object.
        return new String(chars).intern();
    }

	/**
	 * Static file dialog, used to hold state
	 */
	protected static JFileChooser fileChooser = null;

    /**
     * Stays null unless the static block below creates it; the constructor checks for null before
     * reading a file name from it.
     */
    protected static MacFileAssociation macAssociation = null;

    static
    {
        // Any exception thrown while setting up the association is swallowed so that class loading
        // goes on. If the constructor throws, the field stays null; if only addFileOpenListener
        // throws, the field is already set but has no listener.
        try {
            // The association is created only when Theme.isWindowsOs() returns true, and the
            // constructor guards its use with the same test.
            if( Theme.isWindowsOs() ){
                macAssociation = new MacFileAssociation();
                macAssociation.addFileOpenListener(new FileOpenHandler());
            }
        }
        catch( Exception e ){
        }
    }

    /**
     * Selects the file validator and is passed on when documents are loaded
     */
    public static boolean ribbonEnabled = false;
    
    /**
     * The view entry that is currently displayed
     */
    public static ViewEntry currentView = null;

    /**
     * Created in the constructor and added to the updaters by rebuildUpdaterList, so it receives
     * fileLoaded for every loaded document.
     */
    protected ProjectData mainListener = null;
    
    /**
     * Container panel for main display
     */
    static JPanel contentPanel = null;
    
    /**
     * Main display panel
     */
    static JSplitPane splitPane = null;
    
    /**
     * Message label at the top of the window
     */
    static JLabel messageLabel = null;
    
    /**
     * panel holding current active toolbar
     */
    static JPanel toolBarPanel = null;
    
    /**
     * Main menu bar object
     */
    protected static ActionHost menuFactory = null;
    
    /**
     * tracks page components
     */
    static LinkedList<EntryTablePanel> pages = null;
	
    /**
     * Points at the panel made by the latest addLocalPage call; finishLoad can replace it with a
     * new panel on each load.
     */
    static EntryTablePanel localPage = null;
    
    /**
     * Points at the panel made by the latest addRemotePage call; it is replaced on each load in
     * the same way as localPage.
     */
    static EntryTablePanel remotePage = null;
    
    /**
     * Shown as the main view for view number 11, and also given each loaded document through the
     * updaters.
     */
    static FontFactory dataManager = null;
    
    /**
     * Main view for view number 1; built once in the constructor and reused on every switch.
     */
    static ResourceSheetPanel xgPanel = null;
    
    /**
     * Used for view number 2, either as the main view or as a detail below another view; showList
     * also places its detail panel in the bottom half.
     */
    static ResourceUsagePanel listPanel = null;
    
    /**
     * Main view for view number 3; showView refreshes it before every display.
     */
    static PhasePanel phPanel = null;
    
    /**
     * Main view for view number 4; showView refreshes it before every display.
     */
    static CalendarViewPanel mePanel = null;

    /**
     * Obtained from TimelinePanel2.getInstance; used only as the bottom detail panel for view 6
     * through showSettings.
     */
    static TimelinePanel2 settingsPanel = null;
    
    /**
     * Obtained from TaskDetailView.instance; used only as the bottom detail panel for view 5
     * through showPreview.
     */
    static TaskDetailView previewPanel = null;
    
    /**
     * Main view for view number 9; showView reloads it before every display.
     */
    static HistoryPanel historyPanel = null;
    
    /**
     * Main view for view number 10.
     */
    static ViewState2 jgPanel = null;
    
    /**
     * Main view for view number 7; setCurrentView passes the view context to it as
     * SearchResultsInfo.
     */
    static InfoPanel infoPanel = null;

    /**
     * Holds action buttons on the right side of the display
     */
    protected static Box buttonBox = Box.createVerticalBox();
    
    /**
     * Main action button pane
     */
    protected static JScrollPane buttonScroll = null;
    
    // Main toolbar buttons
    protected JButton recentButton = null;
    
    /**
     * Page buttons, mapped to page names
     */
    protected HashMap<String, JButton> recentButtons = null;
    
    /**
     * Set only when rebuildButtons runs without dataCleared. After a document loads,
     * rebuildButtons(true) sets it to null, and recentButton becomes the first visible page
     * button.
     */
    protected JButton reloadButton = null;
    protected JButton newButton = null;
    protected JButton saveButton = null;
    /**
     * Apart from running its action, showView marks this button active for view 1. In the same way
     * it marks export for view 2, share for 3, settings for 4, help for 9, save for 10 and new for
     * 11.
     */
    protected JButton printButton = null;
    protected JButton exportButton = null;
    protected JButton shareButton = null;
    protected JButton helpButton = null;
    protected JButton settingsButton = null;
     
    /**
     * tracks currently active toolbar button
     */
    protected JButton activeButton = null;

    // Main toolbar actions 
    protected AbstractAction openAction = null;
    /**
     * All actions are created once in createButtonPanel. Each rebuildButtons call wraps the same
     * action objects in new buttons, so action state survives a rebuild.
     */
    protected AbstractAction newAction = null;
    protected AbstractAction saveAction = null;
    protected AbstractAction reloadAction = null;
    protected AbstractAction printAction = null;
    protected AbstractAction exportAction = null;
    protected AbstractAction shareAction = null;
    protected AbstractAction helpAction = null;
    protected AbstractAction settingsAction = null;

    Point lastPoint = null;

    /**
     * Application window instance
     */
    public static AppContext2 instance = null;

    /**
     * Document model for current file
     */
    protected static com.brabeza.DataSource document = null;

    /**
     * full name of the current document file 
     */
    protected static String currentFilePath = null;
    
    /**
     * previous document file name (used to locate files under different path)
     */
    protected static String previousFilePath = null;
    
    /**
     * holds path of selected file when current file prompt is active
     */
    public static String pendingFilePath = null;
    
    /**
     * Created in the constructor before the content pane is built; getAppSettings returns it.
     */
    public static PageCounter appSettings = null;
    
    public static PageNavigator sessionState = null;
    
    /**
     * name only, no path, for current document
     */
    protected String fileName = null;
    
    /**
     * true when a file load has been started
     */
    protected boolean fileLoaded = false;
    
    /**
     * Shared java.util.Timer that runs each DelayedStartTask on the timer's own thread, not on the
     * Swing event thread.
     */
    public static Timer timer = new Timer();
    
    /**
     * tracks nested calls to beginBusy/setBusy
     */
    protected static int busyCount = 0;
    
    /**
     * Cleared when openDocument starts. Set again by finishOpening after its first enable pass,
     * and by applyDocument after a merge. setCurrentView passes false to applyFilter while it is
     * set and true otherwise.
     */
    protected static boolean dirty = false;
    
    /**
     * View 7 is built only while this is non-null.
     */
    protected static com.brabeza.Selection selection = null;
    
    /**
     * restoreCursor shows this cursor; setBusy always resets to defaultCursor instead.
     */
    public static Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    
    public static Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

    /**
     * lists components that toggle when a document is opened or closed, as appropriate.
     */
    protected static ArrayList<Component> toggleComponents = new ArrayList<Component>();
    
    /**
     * Registered view components that receive view events
     */
    protected static Vector<ActiveTaskChangeListener> activeViews = new Vector<ActiveTaskChangeListener>();

    /**
     * Set to true on each path through the constructor.
     */
    protected static boolean ready = true;
    
    protected static boolean loading = false;
    
    /**
     * Read through getStatusText.
     */
    protected static String statusText = "";
    
    /**
     * Filled by initLookAndFeel once the system look and feel is installed; it keeps its old value
     * if that fails.
     */
    protected static LookAndFeel lookAndFeel = null;

    protected static Font defaultFont = null;
    
    protected static boolean closing = false;
    
    protected static Logger logger = null;

    /**
     * Chosen in the constructor from ribbonEnabled. validateFile alerts the user and rejects any
     * path whose lowercase form it does not accept.
     */
    protected ProductBase fileValidator = null;
    
    /**
     * listeners notified when a document is loaded
     */
    protected LinkedList<SettingsListener> loaders = new LinkedList<SettingsListener>();
    
    /**
     * components that receive the loaded document
     */
    protected LinkedList<FileLoadListener> updaters = null;
    
    /**
     * Entries whose files have been merged into the current document. A full openDocument and
     * setCurrentFilePath clear it, and openFile refuses an entry already in it. finishOpening
     * writes the recent-file record only while it is empty.
     */
    protected static ArrayList<com.brabeza.Account> recentFiles = new ArrayList<com.brabeza.Account>();
    
    /**
     * Holds the entry that is pending between openFile and openDocument; applyDocument clears it
     * after the merge.
     */
    protected FileTracker fileHandler = new FileTracker();

    /**
     * Main menu bar object
     */
    JMenuBar menuBar = null;
    
    /**
     * lock to prevent concurrent file loads
     */
    protected Semaphore loadLock = null;
    
    /**
     * startLoading clears it, so hasArguments returns false once any load has started.
     */
    String[] arguments = null;
    
    /**
     * startLoading resets this to false each time a load starts.
     */
    boolean menuHidden = false;
     
    /**
     * True only while finishOpening resets the ribbon panel, so code called during that reset can
     * tell through isRefreshing.
     */
    boolean refreshing = false;
     
    /**
     * Holds the dialog from the latest showMessage call; each call replaces it.
     */
    public static JDialog messageDialog;
    
    public static int pendingCount;

	/**
	 * The cast to Object lets the instanceof test compile whatever the declared types. It is false
	 * while instance is still null, and true only when the frame is a JFrameRibbonTest.
	 */
	public static boolean isRibbon(){
		return ((Object) instance instanceof JFrameRibbonTest);
	}

	/**
	 * This and the other instance accessors below need the constructor to have run, since they
	 * read instance without a null check.
	 */
	public static boolean isMenuHidden(){
		return instance.menuHidden;
	}
	
	public static boolean isRefreshing(){
		return instance.refreshing;
	}

	public static void setMenuHidden(boolean isOn){
		instance.menuHidden = isOn;
	}

	/**
	 * Check for command line arguments
	 */
	public static boolean hasArguments(){
		return (instance.arguments != null);
	}	
	
	public static String[] getArguments() {
		return instance.arguments;
	}	
    
    /**
     * Constructor
     */
    public AppContext2()
    {
        // Takes the window title from the text table; the static initializers have already filled
        // STRINGS by now.
        super( STRINGS[88] );
        
        // Registers the project reader before any file can be loaded by the code below.
        MSPDIReader.addJAXBProjectReader(new MspdiProjectReader());
        
        // One permit. startLoading refuses to start a load while no permit is available.
        loadLock = new Semaphore(1);
        
        // Must be set early, because isRibbon, setBusy and the other static helpers called during
        // the rest of construction all read instance.
        instance = this;
        
        // Only the ribbon frame off Windows loses its decorations. Swing allows this only before
        // the frame is displayable, so it must come before the frame is shown.
        if( isRibbon() && 
        	!Theme.isWindowsOs() ){
        	setUndecorated(true);
        }

        Theme.applyFonts(this);
        
        // ribbonEnabled is read only here, so setRibbonEnabled must be called before construction
        // to select FileTypeFilter.
        if( ribbonEnabled ){
        	fileValidator = new FileTypeFilter();
        }
        else {
        	fileValidator = new PlainFileValidator();
        }
        
        // finishLoad calls onDocumentLoaded on every entry in this list, so Theme hears of each
        // loaded document before the pages are rebuilt.
        loaders.add( new Theme() );
        appSettings = new PageCounter();
        	
        // Creates splitPane, messageLabel, buttonScroll and the toolbar actions. The code below
        // needs splitPane to exist before the start page is set into it.
        setContentPane(createContentPane());
        // restore last window bounds
        restoreWindowBounds();
       
        // Installs a zero-width black LineBorder as a UIManager default under the key held in
        // STRINGS[87].
        UIManager.put(STRINGS[87], new LineBorder(Color.black, 0));

    	mainListener = new ProjectData();

        // updateToolbarState adds each view's toolbars and filter bar to this panel, and
        // detachCurrentView removes them again.
        toolBarPanel = new JPanel();
        toolBarPanel.setLayout(new BorderLayout());
        
        // Create tab panels
        pages = new LinkedList<EntryTablePanel>();

        // The start page is added first so that pages.get(0) below, and later getHomePage, return
        // it; the local and remote pages follow.
        addStartPage();
        addLocalPage();
        addRemotePage();
        
        // Set default view
        EntryTablePanel dt = pages.get(0);
        String title = pages.get(0).getSourceName();
        
        // Until a document loads, the top of the split pane shows the empty start page.
        splitPane.setTopComponent(dt.getComponent());
        // currentView is assigned directly here rather than through setCurrentView, so no toolbar
        // update or history entry happens for this first view.
        currentView = new ViewEntry(dt, null, title);
        dt.getComponent().requestFocusInWindow();
        
        // Each view panel is built once here and then reused on every view switch. Each
        // initializing call must follow its constructor before the panel is shown.
        jgPanel = new ViewState2();
        jgPanel.applyDefaults();
        
        xgPanel = new ResourceSheetPanel();
        xgPanel.buildTable();

        listPanel = new ResourceUsagePanel();
        listPanel.initComponents();
        
        phPanel = new PhasePanel();
        phPanel.loadColumns();
        
        historyPanel = new HistoryPanel();
        historyPanel.applySettings();
        
        mePanel = new CalendarViewPanel();
        mePanel.buildUi();
        
        infoPanel = new InfoPanel();
        infoPanel.initialize();

        settingsPanel = TimelinePanel2.getInstance();
        
        previewPanel = TaskDetailView.instance();
        
        dataManager = new FontFactory();
        dataManager.initialize();
        
        // create menu manager
        menuFactory = new ActionHost();
       
        // add menu bar
        menuBar = menuFactory.createMenuBar(this);
        
        // Both branches install the menu bar; the ribbon frame gives it a zero preferred size, so
        // it stays in the frame but takes no visible height.
        if( !isRibbon() ){
        	setJMenuBar(menuBar);
        }

        if( isRibbon() ){
        	menuBar.setPreferredSize(new Dimension(0,0));
            setJMenuBar(menuBar);
        }
        
        // The dispatcher is registered with the global focus manager, so it sees key events before
        // the focused component does.
        KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        manager.addKeyEventDispatcher(new KeyDispatcher(this, manager));
        
        addKeyListener( new FrameKeyListener( this ) );
        
        addComponentListener( new FrameComponentListener(this) );
        
        addWindowListener(new FrameWindowListener(this));
        
        // instance is this frame here, so this sets this frame's icon.
        instance.setIconImage(Theme.getAppIcon());
 
        // start doc load if there is a file name
        if( !isRibbon() ){
	        // loadInitialFile always starts a StartupFileThread. It returns true only when the
	        // record file held a path; in that case construction ends here without the delayed
	        // start task.
	        if( loadInitialFile() ){
	            fileLoaded=true;
	            ready=true;
	            return;
	        }

	        // With no recorded path, the file name from the file association, if it exists,
	        // becomes the load candidate.
	        if( Theme.isWindowsOs() && 
				null != AppContext2.macAssociation ){
	        	currentFilePath = AppContext2.macAssociation.getFileName();
	        }
	        
	        // A non-empty candidate goes through validateFile, which may alert the user and return
	        // null; only a validated path starts a background load.
	        if( currentFilePath!=null && 
				currentFilePath.length()>0 ){
	        	// validation notifies user of bad data, if found
	        	currentFilePath = validateFile( currentFilePath );
	        	
	        	if( currentFilePath!=null ){
	        		startLoading();
	        	}
	        	
	        	// Marked loaded even when validation rejected the path, because the attempt counts
	        	// as started.
	        	fileLoaded=true;

	            // When Messages.mode is 0 construction stops here. Otherwise it goes on to clear
	            // the path and schedule the delayed start like the no-file case.
	            if( Messages.mode==0 ){
	            	ready=true;
	            	return;
	            }
	        }

	        // With nothing to open, the path is cleared, and a DelayedStartTask runs 100 ms later
	        // on the shared timer.
	        currentFilePath=null;

	        timer.schedule( new DelayedStartTask(this), 100);
	        
	        ready=true;
        }
    }

    /**
     * @return PageCounter holding app settings
     */
    public static PageCounter getAppSettings(){
    	return appSettings;
    }
    
    /**
     * Enables the previously disabled components, then disables the components
     * that do not apply to the supplied view
     */
    protected static void updateToolbarState( Panel av )
    {
    	// The components disabled for the previous view are re-enabled and the list is cleared
    	// first, so afterwards the list holds only what the new view disables.
    	boolean yoked = (Messages.mode!=0);
        // Enable components
        Iterator<Component> it = toggleComponents.iterator();
        while( it.hasNext() )
        {
            it.next().setEnabled(true);
            if( yoked )
                break;
        }
        toggleComponents.clear();
        
        // View types 7 and 9 disable both detail menu items.
        if( (7==av.getViewType()) || (9==av.getViewType())){
        	toggleComponents.add( menuFactory.detailItem );
        	toggleComponents.add( menuFactory.detailOptionsItem );
        }
            
        // Views that are not Refreshable lose both refresh items, and views that are not
        // RibbonGroupItem lose the group item.
        if( !(av instanceof Refreshable) ){
        	toggleComponents.add( menuFactory.refreshItem );
        	toggleComponents.add( menuFactory.refreshAllItem );
		}
        
        if( !(av instanceof RibbonGroupItem) ){
        	toggleComponents.add( menuFactory.groupItem );
		}
        
        // Guards the definition-name lookup. If it throws, the copy items added so far stay in the
        // list and the remaining steps still run.
        try {
	        if( !(av instanceof Copyable) ){
	        	toggleComponents.add( menuFactory.copyItem );
	        	toggleComponents.add( menuFactory.copyAllItem );
	        	toggleComponents.add( menuFactory.copyTextItem );
	        }
	        else if( av.getDefinition().getName().equals(Messages.getMessage(STRINGS[0])) ){
	        	toggleComponents.add( menuFactory.copyItem );
	        	toggleComponents.add( menuFactory.copyAllItem );
	        	toggleComponents.add( menuFactory.copyTextItem );
	        }
        } 
        catch (Exception e) {
        }
        
        // handle adding actions by view type
        if( av instanceof HasCustomToolbars ){
        	// The bars are added to toolBarPanel. detachCurrentView later removes the bars from a
        	// second getToolbars call, so they leave the panel only if that call returns the same
        	// instances.
        	HasCustomToolbars tbh = (HasCustomToolbars) av;
        	JToolBar[] bars = tbh.getToolbars();
        	if( null!=bars && 
        		bars.length > 0 ){
        		for( JToolBar bar : bars ){
        			toolBarPanel.add(bar);
        			if( yoked )
        				break;
        		}
        	}
        }
        
        // Views with a filter bar show it in the toolbar panel; any other view has the four filter
        // menu items disabled instead.
        if( av instanceof RibbonMenuItem ){
        	toolBarPanel.add( ((RibbonMenuItem)av).getFilterBar() );
        }
        else {
        	toggleComponents.add( menuFactory.filterItem );
        	toggleComponents.add( menuFactory.clearFilterItem );
        	toggleComponents.add( menuFactory.filterOptionsItem );
        	toggleComponents.add( menuFactory.filterBarItem );
        }
        
        // In ribbon mode every view reaching this point is cast to SPVView, so a view that is not
        // one ends here with a ClassCastException.
        if( isRibbon() ){
        	JFrameRibbonTest.syncControlsWithView( (SPVView) av );	
        }
        
        // Disable components
        it = toggleComponents.iterator();
        while( it.hasNext() )
        {
            it.next().setEnabled(false);
            if( yoked )
                break;
        }
    }
    
    /**
     * Instantiates and lays out the content pane widgets.
     */
    public Container createContentPane()
    {
        // BorderLayout holds three regions: the message label, the split pane and the button
        // column, each placed under a constraint text from the table.
        contentPanel = new JPanel(new BorderLayout());
        contentPanel.setOpaque(true);
        contentPanel.setBackground(Color.GRAY);
        
        messageLabel = new JLabel("");
        
        contentPanel.add(messageLabel, STRINGS[10]);
        
        splitPane = new JSplitPane( JSplitPane.VERTICAL_SPLIT);
        
        // A resize weight of 1.0 gives all extra height to the top view, so a shown bottom detail
        // panel keeps its height when the window grows.
        splitPane.setResizeWeight(1.0);
        
        splitPane.setOneTouchExpandable(false);
        
        contentPanel.add( splitPane
            ,STRINGS[8] );

        // put border around the split pane
        if( !isRibbon() ){
        	// A non-ribbon frame gets an etched border, but a non-zero Messages.mode replaces it
        	// right away with an empty one; the ribbon frame always has an empty border.
        	splitPane.setBorder( BorderFactory.createEtchedBorder() );
        	
        	if( Messages.mode!=0 )
        		splitPane.setBorder( BorderFactory.createEmptyBorder() );
        }
        else {
        	splitPane.setBorder( BorderFactory.createEmptyBorder() );
        }
        
        // create button panel
        contentPanel.add( createButtonPanel()
                     ,STRINGS[9] );

        return contentPanel;
    }
    
    /**
     * Creates the toolbar actions and returns the scrollable button panel
     */
    protected Component createButtonPanel()
    {
        // The resource directory text is joined to each icon name below without adding a
        // separator.
        String resDir = Theme.getResourceDirectory();
        
        // Create toolbar actions
        openAction = new OpenAction(this
            ,Messages.getMessage( STRINGS[25] )
            ,new ImageIcon(resDir+ STRINGS[19]));
        newAction = new NewAction(this
            ,Messages.getMessage( STRINGS[26] )
            ,new ImageIcon(resDir+ STRINGS[20]));
        saveAction = new SaveAction(this
            ,Messages.getMessage( STRINGS[21] )
            ,new ImageIcon(resDir+ STRINGS[23]));
        // The reload action uses the same icon entry, STRINGS[19], as the open action and the page
        // buttons.
        reloadAction = new ReloadAction(this
            ,Messages.getMessage( STRINGS[32] )
            ,new ImageIcon(resDir+ STRINGS[19]));
        printAction = new PrintAction(this
            ,Messages.getMessage( STRINGS[29] )
            ,new ImageIcon(resDir+ STRINGS[33]));
        exportAction = new ExportAction(this
            ,Messages.getMessage( STRINGS[24] )
            ,new ImageIcon(resDir+ STRINGS[22]));
        shareAction = new ShareAction(this
            ,Messages.getMessage( STRINGS[28] )
            ,new ImageIcon(resDir+ STRINGS[27]));
        helpAction = new HelpAction(this
            ,Messages.getMessage( STRINGS[31] )
            ,new ImageIcon(resDir+ STRINGS[18]));
        settingsAction = new SettingsAction(this
            ,Messages.getMessage( STRINGS[17] )
            ,new ImageIcon(resDir+ STRINGS[30]));
            
        buttonBox.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        // Create scroll pane
        buttonScroll = new ButtonScrollPane(this, buttonBox);
        // Horizontal scrolling is turned off, so only a vertical bar can appear when the buttons
        // overflow.
        buttonScroll.setHorizontalScrollBarPolicy(
                 JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        
        // Fills the column with the open and reload buttons plus the fixed buttons, and adds them
        // to toggleComponents. That list is the one updateToolbarState and finishOpening enable
        // and clear.
        rebuildButtons(false);
        
        return buttonScroll;
    }
    
    /**
     * Releases, creates, and places rightside button components
     * @param dataCleared true to create one button per document page instead of the open and reload buttons
     */
    protected void rebuildButtons(boolean dataCleared){
    	// Builds the button column and, for the ribbon, the more-views dropdown, counting dropdown
    	// items in ribcount.
    	boolean yoked = (Messages.mode!=0);
    	// true until the ribbon dropdown has been cleared
    	boolean clearDropdown = true;
    	int ribcount = 0;
    	// Tear down button panels
        buttonBox.removeAll();
        buttonScroll.revalidate();
        buttonScroll.repaint();
        
        // The more-views button is disabled until at least one dropdown item is added further
        // down. Failures while reaching the ribbon panel are swallowed.
        try {
	        if( isRibbon() )
	        	((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonMoreViews.setEnabled(false);
        }
        catch(Exception e){
        }
        
        // This branch reads document.getPages, so document must already be loaded; finishLoad is
        // the caller that passes true.
        if( dataCleared )
        {
            // The page map is created on first use and then cleared and reused on later rebuilds.
            if( null==recentButtons )
            {
            	recentButtons = new HashMap<String, JButton>();
                
                if( yoked )
                	recentButtons.clear();
            }
            else {
            	recentButtons.clear();
            }
            
            // Both are reset so that the first visible page button becomes recentButton below, and
            // no reload button is kept.
            recentButton = null;
            reloadButton = null;
            
            LinkedList<com.brabeza.Options> docs = document.getPages();
            Iterator<com.brabeza.Options> it = docs.iterator();
            while( it.hasNext() ){
                com.brabeza.Options doc = it.next();

                // Hidden pages get neither a button nor a dropdown item.
                if( doc.isVisible() ){
	                PageAction action = new PageAction(this
		                ,doc.getName()
		                ,new ImageIcon(Theme.getResourceDirectory()+ STRINGS[19])
		                ,doc );

	                // createButton prefixes the label with STRINGS[6], and the next steps work on
	                // the text without that prefix.
	                JButton recentButton = createButton(action, doc.getName());
	                // strip the button prefix and shorten long names
	                String text = recentButton.getText();
	                String bName = text;
	                
	                // The prefix is stripped so that the length limit counts only the page name.
	                if( bName.startsWith( STRINGS[6] ) )
	                    bName = bName.substring( STRINGS[6].length() );
	                
	                // Names longer than 15 characters are cut to 12 and get the STRINGS[96]
	                // suffix. A 20-character name becomes its first 12 characters plus the suffix;
	                // a 15-character name is left as is.
	                int max_len = 15;
	                
	                if( bName.length() > max_len )
	                    bName = bName.substring(0, (max_len-3)) + STRINGS[96];
	                
	                recentButton.setText(
	                     STRINGS[6] +bName );
	                // tool tip keeps the full text
	                recentButton.setToolTipText( text );
	                // Only the first visible page button is kept as recentButton; showView falls
	                // back to it when no page matches.
	                if( this.recentButton==null )
	                    this.recentButton = recentButton;
	                
	                // Add to button set (so we can lookup by page name later)
	                recentButtons.put(doc.getName(), recentButton);
	                
	                buttonBox.add(recentButton);
	                
	                try {
		                // Every visible page except the one named by STRINGS[53], the start page
		                // name, goes into the ribbon dropdown. The dropdown is reset once, just
		                // before its first item, through clearDropdown.
		                if( isRibbon() &&
		                	!doc.getName().equals(Messages.getMessage(STRINGS[53])) ){
		                	if( clearDropdown ){
		                		((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).moreViewsReset();
		                		clearDropdown=false;
		                	}
		                		
			                ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).moreViewsAddItem( doc.getName(), action );
		                	ribcount++;
		                }
	                }
	                catch(Exception e){
	                }
                }

                if( yoked )
                    break;
            }
        }
        else {
	        recentButton = createButton(openAction, Messages.getMessage( STRINGS[25] ));
	        buttonBox.add(recentButton);
	        reloadButton = createButton(reloadAction, Messages.getMessage( STRINGS[32] ));
	        buttonBox.add(reloadButton);
        }
            
        // If no page item reset the dropdown yet, it is reset here. The remote and local page
        // entries are then appended after any page items, and both count toward ribcount.
        if( isRibbon() ){
            try {
            	if( clearDropdown ){
            		((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).moreViewsReset();
            	}

            	String name = Messages.getMessage( STRINGS[52] );
            	ThirdPageAction action = new ThirdPageAction( this
    	            ,name
    	            ,new ImageIcon(Theme.getResourceDirectory()+STRINGS[19]) 
    	            ,name );
            		
	            ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).moreViewsAddItem( name, action );
	               
	            name = Messages.getMessage( STRINGS[0] );
	            SecondPageAction laction = new SecondPageAction( this
		            ,name
		            ,new ImageIcon(Theme.getResourceDirectory()+STRINGS[19]) 
		            ,name );
	            ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).moreViewsAddItem( name, laction );
	            ribcount+=2;
            }
            catch(Exception e){
            }
        }
        
        try {
	        // The more-views button is enabled only when at least one dropdown item was added.
	        if( ribcount > 0 && isRibbon() ){
		        ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonMoreViews.setEnabled(true);
	        }
        }
        catch(Exception e){
        }
        
        // The fixed buttons always follow the page buttons, or the open and reload buttons, in
        // this order.
        newButton = createButton(newAction, Messages.getMessage( STRINGS[76] ));
        buttonBox.add(newButton);
        saveButton = createButton(saveAction, Messages.getMessage( STRINGS[21] ));
        buttonBox.add(saveButton);
        printButton = createButton(printAction, Messages.getMessage( STRINGS[29] ));
        buttonBox.add(printButton);
        exportButton = createButton(exportAction, Messages.getMessage( STRINGS[24] ));
        buttonBox.add(exportButton);
        shareButton = createButton(shareAction, Messages.getMessage( STRINGS[28] ));
        buttonBox.add(shareButton);
        helpButton = createButton(helpAction, Messages.getMessage( STRINGS[31] ));
        buttonBox.add(helpButton);
        settingsButton = createButton(settingsAction, Messages.getMessage( STRINGS[17] ));
        buttonBox.add(settingsButton);
        
        // buttons stay disabled until a document is opened
        if( !dataCleared )
        {
            toggleComponents.add( recentButton );
            toggleComponents.add( newButton );    
            toggleComponents.add( saveButton );
            toggleComponents.add( printButton );
            toggleComponents.add( exportButton );
            toggleComponents.add( shareButton );
            toggleComponents.add( reloadButton );
            toggleComponents.add( helpButton );
            toggleComponents.add( settingsButton );
            
            try {
                if( isRibbon() )
                {
                	// In ribbon mode the view buttons are also registered, so they are enabled
                	// together with the side buttons.
                	toggleComponents.add(((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonGanttChart);
                    toggleComponents.add(((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonTimeline);
                	toggleComponents.add(((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonNetworkDiagram);            	            	
                	toggleComponents.add(((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonResourceSheet);
                	toggleComponents.add(((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonResourceUsage);
                	toggleComponents.add(((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonTaskUsage);
                	toggleComponents.add(((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonResourceGraph);
                	toggleComponents.add(((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonGanttChart);
                	toggleComponents.add(((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonCalendar); 
                }
            }
            catch(Exception e){
            }
        }

        buttonBox.setBorder( BorderFactory.createEtchedBorder() );
    }
    
    /**
     * Builds the view entry for the supplied view type and context, and makes it
     * the current view.
     */
    public static void showView( int view, Object context )
    {
        // Every return below calls setBusy(true), which ends the busy state by setting the counter
        // to zero however deeply beginBusy calls were nested.
        beginBusy();
        
    	// This local shadows the static currentView field, so this method reads the history's
    	// current entry, not the installed view.
    	ViewEntry currentView = LicenseCheck.getCurrent();
    	menuFactory.setViewActionsEnabled(true);
    	
    	String viewName = "";
    	// With no history entry only view 0 is allowed; any other number logs an error and ends
    	// the busy state.
    	if( null==currentView ){
    		if( view!=0 ){
	    		Log.error( STRINGS[70] );
	        	setBusy(true);
	        	return;
    		}
    		
    		if( null!=context && context instanceof FilterEntry){
    			FilterEntry cef = (FilterEntry) context;
    			viewName = cef.getName();
    		}
    		// A placeholder entry supplies the name and context that the detail-style views below
    		// copy from.
    		currentView = new ViewEntry(0, context, viewName);
    	}
    	else {
    		viewName = currentView.getName();
    	}
    	
    	// The current page's column layout is saved before it is replaced.
    	deselectCurrentPage();
    	
    	ViewEntry newView = null;
    	
    	// The ribbon shows its timeline only for view 11 and removes it for every other view;
    	// failures are swallowed.
    	if( isRibbon() ) {
    		if( view==11 ){
	    		try {
	    			JFrameRibbonTest.ribbonJPanel1.setTimeline();
	    		}
	    		catch(Exception e){
	    		}
    		}
    		else {
	    		try {
	    			JFrameRibbonTest.ribbonJPanel1.removeTimeline();
	    		}
	    		catch(Exception e){
	    		}
    		}
    	}

        switch( view ){
        // Finds the page whose source name equals the filter name. For example, a FilterEntry
        // named like the remote page selects that page and its button. No match, a null context or
        // another context type falls back to the first page and recentButton.
        case 0: {
                if( null!=context && context instanceof FilterEntry){
                    FilterEntry cef = (FilterEntry) context;
                    String vn = cef.getName();
                    
                    Iterator<EntryTablePanel> it = pages.iterator();
                    while( it.hasNext() ){
                        EntryTablePanel sp = it.next();
                        
                        if( sp.getSourceName().equals(vn) ){
                            newView = new ViewEntry(sp, context, vn);
                            setActiveButton( instance.recentButtons.get(vn) );
                            break;
                        }
                    }
                } 
                
                if( null==newView ){
                	String vn = pages.get(0).getSourceName();
                	newView = new ViewEntry(pages.get(0), context, vn);
                	setActiveButton( instance.recentButton );
                }
            }
            break;
        case 1:
            {    
                String viewString = Messages.getMessage( STRINGS[69] );
                
                setActiveButton( instance.printButton );
                
                newView = new ViewEntry(xgPanel, context, viewString);
            }
            break;
        case 2:
        {   
            // getOverview must return a ResourceUsageGrid, or this cast throws before any view
            // changes.
            ResourceUsageGrid spt = (ResourceUsageGrid) listPanel.getOverview();
            
        	// When another view is showing and a context is given, the list opens below it. The
        	// five-argument entry keeps the current view and context and adds listPanel with the
        	// new context as the detail, and the overview's active-task view is hidden.
        	if( currentView.getView()!=listPanel && null!=context ){
        		newView = new ViewEntry(currentView.getView(), currentView.getContext(), listPanel, context, viewName);
        		spt.setActiveTaskViewVisible(false);
        	}
        	else {
        		String viewString = Messages.getMessage( STRINGS[74] );
        		newView = new ViewEntry(listPanel, context, viewString);

        		// An Item shows its single row, a Vector is passed on as row ids, and a null
        		// context clears the rows. Any other type logs an error and ends the busy state
        		// without switching.
        		if( null!=context ){
        			if( context instanceof com.brabeza.Item ){
        				com.brabeza.Item item = (com.brabeza.Item) context;
        				Vector<Integer> keys = new Vector<Integer>();
        				keys.add(item.getId());
        				listPanel.showRows(keys);
        			}
        			else if( context instanceof Vector ){
        				listPanel.showRows((Vector)context);
        			}
        			else {
                		Log.error( STRINGS[77] );
                        setBusy(true);
                    	return;
        			}
        		}
        		else {
        			listPanel.clearRows();
        		}

        		spt.setActiveTaskViewVisible(true);
        	}
        	
        	setActiveButton( instance.exportButton );
        }
        break;    
        case 3:
        {   
            String  viewString = Messages.getMessage( STRINGS[72] );
            setActiveButton( instance.shareButton );
            
            // The panel is refreshed before the entry is built, so it shows current data.
            phPanel.refresh();
            newView = new ViewEntry(
            		phPanel, context, viewString);
        }
        break;
        case 4:
        {   
            String  viewString = Messages.getMessage( STRINGS[71] );
            setActiveButton( instance.settingsButton );
            mePanel.refresh();
            newView = new ViewEntry(
            		mePanel, context, viewString);
        }
        break;
        case 5:
        {   
        	// A task detail needs an ActionTask or null context; it opens below the current view,
        	// keeping that view's entry on top.
        	if( null!=context 
        		&& !(context instanceof ActionTask) ){
        		Log.error( STRINGS[68] );
                setBusy(true);
            	return;
        	}
        	
            newView = new ViewEntry(currentView.getView(), currentView.getContext(), previewPanel, context, viewName);
		}
        break;   
        case 6:
        {   
            // The settings panel also opens below the current view, which stays on top.
            newView = new ViewEntry(currentView.getView(), currentView.getContext(), settingsPanel, context, viewName);
		}
        break;   
        case 7:
        {   
        	// The search view is built only when a selection exists and a context is given; its
        	// view actions are then disabled.
        	if( null!=AppContext2.selection &&
        		null!=context ){
        		newView = new ViewEntry(infoPanel, context, Messages.getMessage( STRINGS[79] ));
        		menuFactory.setViewActionsEnabled(false);
        	}
		}
        break;   
        case 9:
        {   
            String  viewString = Messages.getMessage( STRINGS[78] );
            setActiveButton( instance.helpButton );
            historyPanel.reload();

            newView = new ViewEntry(
            		historyPanel, context, viewString);
        }
        break;
        case 10:
        {  
        	String  viewString = Messages.getMessage( STRINGS[75] );
            setActiveButton( instance.saveButton );

            newView = new ViewEntry(jgPanel, context, viewString);
        }
        break;   
        case 11:
        {  
        	String  viewString = Messages.getMessage( STRINGS[76] );
            setActiveButton( instance.newButton );
            
            newView = new ViewEntry(dataManager, context, viewString);
        }
        break;   
        // Any view number without a case, 8 for example, logs an error and ends the busy state.
        default:
        	setBusy(true);
            Log.error( STRINGS[73] );
            return;
        }

        // The view is installed before the menu selection changes, and the busy state ends last.
        setCurrentView(newView);
        menuFactory.selectView(view);
        
        setBusy(true);
    }
    
    /**
     * Installs specified view in the main panel, and updates the toolbar state
     */
    static void setCurrentView(ViewEntry view){
    	// The bottom half is cleared first and registered views are forgotten, so only detail
    	// panels shown for this view, such as the preview through registerView, get view events.
    	splitPane.setBottomComponent(null);
    	
        clearViews();
        
        detachCurrentView();
        
        currentView = view;
            
        // activate runs after the field is assigned, so code it calls sees the new entry as
        // currentView.
        currentView.activate();
        
        if( isRibbon() ){
        	try {
        		JFrameRibbonTest.ribbonJPanel1.setName(view.getName());	
        	}
        	catch( Exception e){
        	}
        }
        
        // For a page view: columns are added when the per-page preference is on, an Account
        // context scrolls to its row unless hidden, and the table takes focus.
        if( currentView.getView() instanceof EntryTablePanel ){
        	EntryTablePanel tabPanel = (EntryTablePanel) currentView.getView();
        	
        	if( Preferences.displayMSProjectView().getValue() ){
                tabPanel.addColumns();
        	}
        	
        	Object context = view.getContext();
        	if(context instanceof com.brabeza.Account){
        		com.brabeza.Account event = (com.brabeza.Account) context;
        		
        		if( !event.isHidden() )
        			tabPanel.scrollToItem(event.getKey(), true);
        	}
        	
            tabPanel.getTable2().requestFocus();
        }
        
        // Runs after detachCurrentView removed the old toolbars and before the new top component
        // is set.
        updateToolbarState(currentView.getView());
        
        splitPane.setTopComponent(currentView.getView().getComponent());
        
        // The detail view type picks the bottom panel, and its context must match the cast for
        // that type or a ClassCastException ends the switch.
        Panel av = view.getDetailView();
        
        if( null!=av ){
            Object context = view.getDetailContext();
            // the detail view type determines the bottom panel
            if( av instanceof TimelinePanel2 )
                showSettings(
               		(DateSpan)context);
            else if( av instanceof TaskDetailView )
            {
                showPreview( (ActionTask)context);
            }
            else if( av instanceof ResourceUsagePanel ) 
            {
                if( context instanceof com.brabeza.Account ){
                    showTags(
                   		(com.brabeza.Account)context);
                }
                else if( context instanceof com.brabeza.Item ){
                    showItem(
                   		(com.brabeza.Item)context);
                }
                else if(context instanceof Vector ){
                    showList(
                        (Vector<Integer>)context);
                }
                else {
                	// An unknown context for the usage panel, or an unknown detail view type, logs
                	// an error and returns early. The history, validation and filter steps below
                	// are then skipped.
                	Log.error( STRINGS[14] );
                    setBusy(true);
                	return;
                }
            }
            else {
            	Log.error( STRINGS[13] );
                setBusy(true);
            	return;
            }
        }
        else
            splitPane.setBottomComponent(null);
        
        // Update toolbar state according to new view
        updateViewState(view);
        
        // The search view receives its context as SearchResultsInfo, so view 7 needs a context of
        // that type.
        if( infoPanel==currentView.getView() )
            infoPanel.searchPerformed( (SearchResultsInfo)view.getContext() );
        
        splitPane.validate();
        contentPanel.validate();
        
        // Filter bar state follows the context: an Account or null context resets the selections,
        // and a FilterEntry restores its saved state. A failed cast logs and ends the busy state.
        if( currentView.getView() instanceof RibbonMenuItem ){
        	RibbonMenuItem rmi = (RibbonMenuItem) currentView.getView();
        	FilterToolBar itm = rmi.getFilterBar();
        	
        	if( null!=view.getContext() ){
        		try {
	        		Object data = view.getContext();
	                if( data instanceof com.brabeza.Account ){
	                	itm.resetSelections();
	                }
	                else if( data instanceof FilterEntry ){
	                    itm.setState((FilterEntry)data);
	                }
        		}
        		catch( ClassCastException cce ){
        			Log.error( STRINGS[12] );
                    setBusy(true);
                	return;
        		}
        	}
        	else {
        		itm.resetSelections();
        	}
        	
        	// After a merge (dirty set) the filter is applied with false, otherwise with true.
        	if( dirty ){
        		rmi.applyFilter(false, itm);
        		return;
        	}
        	
        	rmi.applyFilter(true, itm);
        }
    }
    
    /**
     * Records the view in the history and updates the navigation state
     */
    public static void updateViewState( ViewEntry view_entry ){
        // The entry is added to the history first, so the back and forward items reflect the
        // history that now includes it.
        LicenseCheck.add( view_entry );

    	menuFactory.backItem.setEnabled(LicenseCheck.isPinEnabled());
    	menuFactory.forwardItem.setEnabled(LicenseCheck.isForwardEnabled());
        
    	// Stores the view type of the installed view, read from the currentView field that
    	// setCurrentView just assigned.
    	Preferences.lastView().setValue( currentView.getView().getViewType() );
    	
        if( isRibbon() ){
        	JFrameRibbonTest.addToNavLog();
        }
    }
    
    /**
     * Activates the supplied button component, and deactivates the current one (if any)
     * @param button
     */
    protected static void setActiveButton( JButton button ){
    	// Active marking is done through the text alone: the STRINGS[6] prefix is swapped for
    	// STRINGS[98] on the new button and back on the old one. replaceAll treats both texts as
    	// regular expressions. A null button only clears the mark.
    	AppContext2 a = instance;
        if( a.activeButton!=null ) {
            String recentName = a.activeButton.getText().replaceAll(STRINGS[98], STRINGS[6]);
            a.activeButton.setText(recentName);
        }
        if( button!=null ){
            button.setText(button.getText().replaceAll(STRINGS[6], STRINGS[98]));
        }
        a.activeButton = button;
    }
    
    /**
     * Removes the current view and its toolbars from the window
     */
    protected static void detachCurrentView(){
    	// The old view is deactivated first, then its filter bar and toolbars leave the toolbar
    	// panel. The top half is emptied and the close-detail controls are disabled.
    	boolean yoked = (Messages.mode!=0);
        if( null!=currentView ) {
            currentView.deactivate();

            if( currentView.getView() instanceof RibbonMenuItem )
                toolBarPanel.remove( ((RibbonMenuItem)currentView.getView()).getFilterBar() );
            
            if( currentView.getView() instanceof HasCustomToolbars ){
            	HasCustomToolbars tbh = (HasCustomToolbars) currentView.getView();
            	JToolBar[] bars = tbh.getToolbars();
            	if( null!=bars &&
		        	bars.length > 0 ){
            		for( JToolBar bar : bars ){
            			toolBarPanel.remove(bar);
            			if( yoked )
            				break;
            		}
		        }
            }
        }
          
        splitPane.setTopComponent(null);
        
        menuFactory.closeBottomItem.setEnabled(false);
        
        if( isRibbon() ){
        	JPanelRibbon rp = (JPanelRibbon) JFrameRibbonTest.ribbonJPanel1.jPanelRibbon;
        	rp.jButtonCloseDetail.setEnabled(false);
        }
    }
    
    /**
     * Creates a button by associating the supplied action with a
     * pre-defined look.  Does not add the new button to the button bar.
     */
    protected JButton createButton(AbstractAction action, String label){
        // Text sits below the icon with no border, focus paint or fill. The label gets the
        // STRINGS[6] prefix that setActiveButton and rebuildButtons rely on.
        JButton button = new JButton(action);
        button.setFocusPainted(false);
        button.setBorderPainted(false);
        button.setText(STRINGS[6] + label);
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setAlignmentX(Component.CENTER_ALIGNMENT);
        button.setMargin(new Insets(0,0,0,0));
        // The tooltip is the bare label with every STRINGS[7] occurrence replaced by a space;
        // String.replace matches literally, not as a pattern.
        button.setToolTipText(label.replace(STRINGS[7], " "));
        button.setContentAreaFilled(false);
        return button;
    }
    
    /**
     * Restore previous session's window size and position
     */
    protected void restoreWindowBounds(){
    	// The stored Double values are cut to ints by intValue; a width of 812.7 becomes 812.
    	Double width = Preferences.frameSizeWidth().getValue();
    	Double height= Preferences.frameSizeHeight().getValue();
    	Double x = Preferences.frameLocationX().getValue();
    	Double y = Preferences.frameLocationY().getValue();
    	setSize( width.intValue(), height.intValue() );
    	setLocation( x.intValue(), y.intValue() );
    }
    
    /**
     * Stores current window position
     */
    public void saveWindowPosition(){
    	// Only the location is stored here; saveWindowSize stores the size.
    	Rectangle bounds = getBounds();
    	Preferences.frameLocationX().setValue(bounds.getX());
  	    Preferences.frameLocationY().setValue(bounds.getY());
    }
    
    /**
     * Stores current window size and the split position of the first matching page
     */
    public void saveWindowSize(){
    	// Stores the frame size, then looks for the page named by STRINGS[53]. If that page's
    	// component is a split pane, its divider is stored when positive; the method stops at the
    	// first page with that name.
    	boolean yoked = (Messages.mode!=0);
        Rectangle bounds = getBounds();
  	    Preferences.frameSizeHeight().setValue(bounds.getHeight());
  	    Preferences.frameSizeWidth().setValue(bounds.getWidth());
  	    
  	    Iterator<EntryTablePanel> it = pages.iterator();
  	    while( it.hasNext() ){
  	    	EntryTablePanel pt = it.next();
  	    	
  	    	if(  pt.getSourceName().equals(Messages.getMessage(STRINGS[53])) ){
  	    		JComponent comp = pt.getComponent();
  	    		if(!(comp instanceof JSplitPane))
  	    			return;
  	    	    int bottom = ((JSplitPane)comp).getDividerLocation();
  	    	    
  	    	    if( bottom > 0 ){
  	    	    	Preferences.splitterLocation().setValue( bottom );
	  	    	}
  	    	    return;
  	    	}
  	    	
  	    	if( yoked ){
  	    		break;
  	    	}
  	    }
    }
    
    /**
     * Returns the standard table cell renderer
     */
    public TableCellRenderer getDefaultRenderer(){
        return createCellRenderer(30);
    }

    /**
     * Creates a centered JTable cell renderer
     */
    public TableCellRenderer createCellRenderer(int datatype){
        // HeaderCellRenderer receives this frame and the datatype, and the text is centered.
        DefaultTableCellRenderer dtcr = new HeaderCellRenderer(this, datatype);
        dtcr.setHorizontalAlignment(JLabel.CENTER);
        return dtcr;
    }

    /**
     * Shows the supplied message in a non-modal window relative to the
     * parent frame.
     * @param parent frame
     * @param msg to display
     * @param title of window
     */
    protected void showMessage( JFrame parent, String msg, String title ){
        // The label gets 100 pixels of empty border on each side. The dialog is non-modal and
        // placed 200 pixels right of and below this frame's own location, not the parent's; a
        // frame at (50, 80) puts it at (250, 280).
        int moveTwo = 100;
        JLabel label = new JLabel(msg);
        label.setBorder( BorderFactory.createEmptyBorder(
        		moveTwo, moveTwo, moveTwo, moveTwo ));
        messageDialog = new JDialog(parent, title, false);
        messageDialog.setContentPane(label);
        Point loc = getLocation();
        double x = loc.getX();
        double y = loc.getY();
        messageDialog.setLocation((int)(x + 200.0 ), (int)(y + 200.0 ));
        messageDialog.pack();
        messageDialog.setVisible(true);
    }

    /**
     * Shows details in a non-modal dialog
     */
    public void showDetails(){
        // The message dialog opens first and stays open. Listed view types then build a Report
        // from the view cast to SPVView; any other type only shows a notice.
        showMessage( this, STRINGS[91], STRINGS[88] );
        
        switch( currentView.getView().getViewType() )
        {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 9:
        case 10:
        case 11:
            new Report((SPVView) currentView.getView());
            break;
        default:
            Log.showNotice( STRINGS[92] );
            return;
        }
    }
    
    /**
     * create search action
     */
    AbstractAction createFileAction(){
    	// Builds a SearchAction with a localized label and an icon from the resource directory;
    	// the caller owns placing it.
    	ImageIcon icon = 
			new ImageIcon(Theme.getResourceDirectory()+ STRINGS[16] );
    	AbstractAction fAction = new SearchAction(this, 
			Messages.getMessage( STRINGS[15] ), icon);
    	return fAction;
    }	
    
    /**
     * Runs a FileOpener on the Swing event thread.
     */
    protected void refreshLater(){
        // FileOpener runs later on the event thread; openDocument relies on it to fill
        // pendingFilePath while it waits.
        SwingUtilities.invokeLater(new FileOpener(this));
    }

    /**
     * Runs an UpdateLaterTask on the Swing event thread.
     */
    public void updateLater(){
        // Queues a RefreshTask for the Swing event thread, so it can be called from any thread.
        SwingUtilities.invokeLater(new RefreshTask(this));
    }
    
    /**
     * Starts loading currentFilePath in a background thread, unless a load is in progress
     */
    public void startLoading(){
    	// Returns at once when the lock has no permit; no permit is taken here.
    	if( loadLock.availablePermits() <= 0 ){
    		return;
    	}

        arguments = null;
        
        menuHidden = false;
        
        // currentFilePath must be non-null here, or the File constructor throws. File.length is 0
        // for a missing file, so no progress task is started for one.
        File file = new File( currentFilePath );
        // Files larger than 2,048,000 bytes get a ProgressTask after 10 ms on a new timer. A
        // 3,000,000-byte file shows progress; a 1,500,000-byte file does not.
        if( file.length() > 2048000L ){
            Timer timer = new Timer();
            timer.schedule( new ProgressTask( this ), 10);
        }

        fileLoaded=true;
        
        // Start doc loader
        Thread loader = new LoadThread( this );
        loader.setPriority( Thread.NORM_PRIORITY );
        loader.start();
    }

    /**
     * Reads the reader to its end and returns the last line, trimmed, or null
     * if there is none or it is empty
     */
    public String readNonEmptyLine(BufferedReader reader){
    	// Reads until end of input and keeps the last line read, and an IOException counts as end
    	// of input. The last line is trimmed, and a blank one gives null. Lines "a" and "  b  "
    	// give "b"; if the last line is blank the result is null even when earlier lines had text.
    	boolean yoked = (Messages.mode!=0);
    	String rvr = null;
    	
    	while(true){
    		String s;
    		try {
    			s = reader.readLine();
    		}
    		catch(IOException e){
    			s = null;
    		}
    		if( s==null && !yoked ){
    			break;
    		}
    		rvr = s;
    		if( yoked )
    			break;
    	}
    	
    	if(rvr!=null){
    		rvr=rvr.trim();
    		if(rvr.isEmpty())
    			rvr=null;
    	}
    	return rvr;
    }
    
    /**
     * Reads the last file path from the current file record and starts a
     * FileLoaderThread with it.
     * @return true if a path was found
     */
    public boolean loadInitialFile(){
    	boolean rvr = false;
  
    	// Opens the record file named by STRINGS[11]. A missing or unreadable file leaves the
    	// reader null, and the load thread still starts with it.
    	final String filename = STRINGS[11];
    	BufferedReader in  = null;
    	try {
        	in = new BufferedReader( new FileReader( STRINGS[11] ));
        }
        catch( Exception e ){
        }
    	
        String filepath = null;
        if( null!=in ){
        	try {
        		// Failures while reading are swallowed, leaving filepath null so the method
        		// returns false.
        		filepath = readNonEmptyLine(in);
            }
            catch( Exception e ){
            }
            if( null!=filepath )
                rvr=true;
        }   
        
        // The reader and the path found, possibly null, are handed to the thread, which owns the
        // reader from here; it is not closed in this method.
        StartupFileThread loader = new StartupFileThread(this, in, filepath);
        loader.setPriority( Thread.NORM_PRIORITY );
        loader.start();
        
        return rvr;
    }

    /**
     * Validates the supplied file path.
     * @return validated path, or null if the specified path is invalid
     */
    public String validateFile( String currentFilePath ){
    	// Returns the path unchanged, a replacement path from FileInfo, or null when rejected.
    	String rvr = currentFilePath;
        if( null != rvr ){
        	String lc = rvr.toLowerCase();
            // When the system flag is 0 and the lowercase path ends with STRINGS[94], FileInfo
            // reads that lowercase path. Its key replaces the result when it is valid and not a
            // directory.
            if( Theme.getSystemFlag()==0 &&
            	lc.endsWith(STRINGS[94])){
                FileInfo fileInfo = new FileInfo();
                fileInfo.load(lc);
                if(fileInfo.isValid() && !fileInfo.isDirectory2()){
                    rvr = fileInfo.getKey();
                }
            }

        	// Acceptance is tested on the lowercase original path, not on the FileInfo
        	// replacement. A rejected path alerts the user and gives null.
        	if( !fileValidator.accepts(lc) ){
        		Log.showAlert(20, STRINGS[95]);
                rvr = null;
            }
        }
        return rvr;
    }
    
    /**
     * True when the supplied entry's file is already loaded.  
     */
    public static boolean isOpened( com.brabeza.Account event ){
    	// Uses the list's equals-based contains, so it matches entries equal to a merged one.
    	return recentFiles.contains(event);
    }
    
    /**
     * Loads the file of the supplied entry, looking for it in other folders
     * when it does not exist at its recorded path.
     */
    public boolean openFile(com.brabeza.Account event){
    	
    	// A file already merged is not opened twice.
    	if( recentFiles.contains(event) ){
    		return false;
    	}
    	
    	// The entry is made pending before any check. An empty path clears it, but a failed search
    	// below returns with it still pending.
    	fileHandler.setPending(event);
        String filepath = event.getPath();
        String edited = null;
        
        if( null==filepath || 
        	filepath.trim().isEmpty() ){
            fileHandler.clearPending();
            return false;
        }
        
        // A path starting with STRINGS[89] gets STRINGS[90] put in front of it.
        if( filepath.startsWith( STRINGS[89] )){
        	String a = STRINGS[90];
        	filepath = a+filepath;
        }
        
    	// If the recorded file is missing, it is searched for, in order: beside the current
    	// document, beside the previous document, below the parent folders through findFile, and
    	// one folder above the previous document.
    	File testTarget = new File(filepath);
        if( !testTarget.exists() ){
        	edited = testTarget.getPath();
        	String filename = testTarget.getName();
        	
        	// First look beside the current document
        	filepath = siblingPath(filename);
        	if( null!=filepath ){
	        	File check = new File(filepath);
	        	if( !check.exists() ){
	        		// Next: look beside the previously loaded document
	        		filepath = originalSiblingPath(filename);
	        		if( null!=filepath )
	        			check = new File(filepath);
	        	}
	
	        	if( !check.exists() ){
	        		// Then search the parent folders of the recorded path
	        		check = findFile( check.getParent(), edited);
	        		if( null!=check )
	        			filepath = check.getPath();
	        	}
	        		
	        	if( null==check || !check.exists() ){
	        		// Last: look one folder above the previously loaded document
	        		filepath = grandparentSiblingPath(filename);
	        		if( null!=filepath )
	        			check = new File(filepath);
	        	}
	
	        	// If nothing is found, a DelayedStartTask runs 100 ms later and the open is
	        	// refused.
	        	if( !check.exists() ){
	        		timer.schedule( new DelayedStartTask(this), 100);
		        	return false;
		        }
        	}
        }
        
        // The found path becomes the current file, and recordRecentFile merges it while the entry
        // is still pending.
        currentFilePath = filepath;

        recordRecentFile();
            
        return true;
    }
    
    /**
     * Looks for the supplied file path, then for its trailing parts below the
     * supplied folder.
     * @return the found file, or null
     */
    private File findFile( String currentFilePath, String filepath ){
    	// The first argument may name a file, in which case its folder is used. The recorded path
    	// is returned if it exists; otherwise its trailing folders are tried below that folder.
    	// Any exception gives null.
    	try {
    		File v = new File(currentFilePath);
    		if( v.isFile() )
    			currentFilePath = v.getParent();
    		
    		File test = new File(filepath);
    		if( test.exists() )
    			return test;
			
    		return findFileRecursive( currentFilePath, new StringBuffer(test.getParent()), new StringBuffer(test.getName()));
    	}
    	catch(Exception le){
    		return null;
    	}
    }
    
    /**
     * Moves one more folder from filePart to sfileName and checks whether the
     * result exists below currentFilePath
     */
    private File findFileRecursive( String currentFilePath, StringBuffer filePart, StringBuffer sfileName ){
    	// Each call moves one folder name from the front part onto the tail and tests the base
    	// folder plus the tail. With base /work and recorded /old/proj/sub/a.mpp it tries
    	// /work/sub/a.mpp, then /work/proj/sub/a.mpp, then /work/old/proj/sub/a.mpp. At the root
    	// the parent is null, so getPath throws and the search returns null.
    	try {
    		File cursor = new File(filePart.toString());
    		String filename = cursor.getName();
    		String newPath = filename+File.separator+sfileName.toString();
    		// Both buffers are changed in place, so the next call goes on from this step's state.
    		sfileName.replace(0, sfileName.length(), newPath);
    		File parent = cursor.getParentFile();
    		filePart.replace(0, filePart.length(), parent.getPath());
    		File edit = new File(currentFilePath+File.separator+sfileName.toString());
    		if( edit.exists() )
    			return edit;
    		
    		return findFileRecursive( currentFilePath, filePart, sfileName );
    	}
    	catch(Exception le){
    		return null;
    	}
    }
    
    /**
     * Records the pending entry as loaded and opens its document
     */
    protected void recordRecentFile(){
    	// The entry is recorded as merged before openDocument runs, and the subproject events
    	// surround the load. The entry is still pending, so openDocument takes its merge branch.
    	if(fileHandler.hasPending()){
    		recentFiles.add(fileHandler.getPending());
        	SubprojectEventManager.instance().fireSubprojectOpening();
        	openDocument();
        	SubprojectEventManager.instance().fireSubprojectOpened();
    	}
    }
    
    /**
     * Joins the current document's folder with the file name. With current /p/main.mpp and name
     * sub.mpp it gives /p/sub.mpp; with no current document it gives null.
     */
    protected String siblingPath(String filename){
        String rvr = null;
        if( null==currentFilePath )
            return null;
        if( !filename.startsWith(File.separator))
        	filename = File.separator + filename;
        File file = new File(currentFilePath);
        String parent = file.getParent();
        rvr = parent + filename;
        return rvr;
    }

    /**
     * Same as siblingPath but based on the previously loaded document's path.
     */
    protected String originalSiblingPath(String filename){
        String rvr = null;
        if( null==previousFilePath )
            return null;
        if( !filename.startsWith(File.separator))
        	filename = File.separator + filename;
        File file = new File(previousFilePath);
        String parent = file.getParent();
        rvr = parent + filename;
        return rvr;
    }
    
    /**
     * Goes up one more folder than originalSiblingPath; with previous /a/b/prev.mpp and name
     * sub.mpp it gives /a/sub.mpp.
     */
    protected String grandparentSiblingPath(String filename){
        String rvr = null;
        if( null==previousFilePath )
            return null;
        if( !filename.startsWith(File.separator))
        	filename = File.separator + filename;
        File file = new File(previousFilePath);
        file = new File(file.getParent());
        String parent = file.getParent();
        rvr = parent + filename;
        return rvr;
    }
    
    // opens the supplied file into the current document
    protected void loadDocument( String newPath ) throws com.brabeza.SaveException{
    	// Opens the path with no entry, then finishes the load. A SaveException reaches
    	// openDocument's handler.
    	document.open(null,newPath);
        finishLoad();
    }
    
    /**
     * Loads the document specified by currentFilePath property
     */
    public void openDocument(){
        // Busy state begins and the back and forward items are disabled until updateViewState sets
        // them from the history again.
        beginBusy();
        setMenuItemsEnabled(false);
        dirty=false;
        try {
        	if( null==currentFilePath )
        		return;

            // A pending entry means a merge. The result of open is passed to applyDocument, and a
            // null result merges nothing.
            if( fileHandler.hasPending() ){
            	com.brabeza.DataSource ds = document.open(fileHandler.getPending(), currentFilePath);
            	if( null!=ds ){
            		applyDocument( ds );
            	}
            	return;
            }
                
            // A full load forgets merged entries, replaces the document and records the trimmed
            // path as the previous document for later file searches.
            recentFiles.clear();
            document = new com.brabeza.DataSource();
            document.load(currentFilePath, ribbonEnabled);
            previousFilePath = currentFilePath.trim();
                
            // Short-circuit: with no missing baseline the question is never asked. Any answer
            // other than yes also just finishes the load.
            if( !document.hasMissingBaseline() ||
            	JOptionPane.showOptionDialog(instance, 
                	Messages.getMessage(STRINGS[41]),
                	Messages.getMessage(STRINGS[40]), 
                	JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                	null, null, null ) != JOptionPane.YES_OPTION ){
                finishLoad();
                return;
            }

            // An existing baseline file is opened at once. Otherwise the user is asked through
            // FileOpener and this thread polls every 100 ms until pendingFilePath is set. This
            // method must therefore not run on the event thread, where FileOpener has to run to
            // end the wait.
            String s = document.getBaselinePath();
            if( null!=s ){
                File f = new File(s);
                if( f.exists() ){
                	loadDocument( s );
                	return;
                }
                        	
                // wait until the user has chosen a file
                pendingFilePath = null;
                refreshLater();
                        	
                while(pendingFilePath==null){
                	Thread.sleep(100);
                }

                // A non-empty choice is opened; an empty one means no file and the load finishes
                // without it.
                if( pendingFilePath.length()>0 ){
                    loadDocument(pendingFilePath);
                    return;
                }
                pendingFilePath = null;
            }
            finishLoad();
        }
        catch( com.brabeza.SaveException scs ){
        	// The failure text is matched against table substrings to choose a localized message;
        	// a null message gets the generic one.
        	scs.printStackTrace();
        	String errorMsg = null;
        	String detail = scs.getMessage();
        	
        	if( null==detail ){
        		errorMsg = Messages.getMessage(STRINGS[35]);
        	}
        	else if( detail.indexOf(STRINGS[51])>-1){
	        	// This case shows its own dialog at level 20 and returns, skipping the level 30
	        	// dialog below.
	        	Log.showDialog(20, Messages.getMessage( STRINGS[42] ));
	            handleLoadFailure();
	            return;
        	}
        	else if( detail.indexOf(STRINGS[44])>-1){
        		errorMsg = Messages.getMessage( STRINGS[38] );
        	}
        	else if( detail.indexOf(STRINGS[43])>-1 ||
        			 detail.indexOf(STRINGS[37])>-1 ){
        		errorMsg = Messages.getMessage( STRINGS[36] );
        	}
        	else if( detail.indexOf(STRINGS[46])>-1 ){
        		errorMsg = Messages.getMessage( STRINGS[50] );
        	}
        	else if( detail.indexOf(STRINGS[39])>-1 ){
        		errorMsg = Messages.getMessage( STRINGS[49] );
        	}
        	else {
	        	errorMsg = Messages.getMessage( STRINGS[35] );
        	}
        	
			Log.showDialog(30, errorMsg);
        	
            handleLoadFailure();
        }
        catch(OutOfMemoryError oome){
        	// OutOfMemoryError is an Error, not an Exception, so it needs its own handler to reach
        	// handleLoadFailure.
        	oome.printStackTrace();
        	Log.showNotice(STRINGS[45]);
            Log.error(Messages.getMessage(STRINGS[45])+STRINGS[34]+oome.getMessage());
            handleLoadFailure();
        }
        catch( Exception e ){
        	e.printStackTrace();
        	Log.showNotice(STRINGS[48]);
            Log.error(Messages.getMessage(STRINGS[48])+STRINGS[47]+e.toString());
            handleLoadFailure();
        }
    }
    
    /**
     * Called when a file was loaded successfully.
     */
    protected void finishLoad(){
    	// Listeners are notified, pages rebuilt, updaters fed, buttons rebuilt and the start view
    	// shown, in that order; timings are logged against one start time.
    	boolean yoked = (Messages.mode!=0);
        long startTime = System.currentTimeMillis();
        Iterator<SettingsListener> it = loaders.iterator();
        while( it.hasNext() ){
            it.next().onDocumentLoaded(document);
            if( yoked )
            	break;
        }
        Log.logTiming( startTime, STRINGS[62] );
        
        try {
        	Log.logTiming( startTime, STRINGS[67] );
            // The old page panels are dropped, and the loop below creates new ones from the
            // document's page options.
            pages.clear();
            
            LinkedList<com.brabeza.Options> docs = document.getPages();
            // Recreate pages...
            if( null==docs ||
                docs.size()==0 ){
                addStartPage();
                docs.add(pages.removeFirst().getOptions());
            }
            
            Iterator<com.brabeza.Options> pit = docs.iterator();
            while(pit.hasNext()){
                com.brabeza.Options doc = pit.next();
                // Each page gets a new panel whose model is initialized before the document is
                // loaded into it.
                EntryTablePanel sp = new EntryTablePanel(doc);
                sp.getModel().initialize();
                pages.add(sp);
                sp.reload(document);
                
                if( yoked ){
                	break;
                }
            }
 
            Log.logTiming( startTime, STRINGS[57] );
            
            // The local and remote pages are added when missing. The ribbon frame adds a fresh one
            // even when the document already has such a page.
            if( !hasPage( Messages.getMessage(STRINGS[0])) ){
                addLocalPage();
            }
            else if( isRibbon() ){
            	addLocalPage();
            }
            
            if( !hasPage( Messages.getMessage(STRINGS[52])) ){
                addRemotePage();
            }
            else if( isRibbon() ){
            	addRemotePage();
            }	            

            Log.logTiming( startTime, STRINGS[64] );

            // Built after the pages are final, so each new page panel receives fileLoaded.
            rebuildUpdaterList();
            
            for( FileLoadListener l : updaters) {	            	
            	// time each build step
            	long stepTime = System.currentTimeMillis();
            	
            	l.fileLoaded(document);

	            // Each listener's step is timed on its own and logged with its class name.
	            Log.logTiming(stepTime, STRINGS[58] + l.getClass().getName() + STRINGS[65]); 
	            if( yoked )
	            	break;
            }	            
            Log.logTiming( startTime, STRINGS[60] );
        }
        catch(OutOfMemoryError oome){
            oome.printStackTrace();
            Log.showNotice(STRINGS[45]);
            Log.info(Messages.getMessage(STRINGS[45])+STRINGS[63]+oome.getMessage());
            handleLoadFailure();
            return;
        }
        catch( Exception e ){
            e.printStackTrace();
            String detail = e.getMessage();
            // A message containing STRINGS[66] is shown as it is; one equal to the STRINGS[56]
            // message shows the STRINGS[42] notice.
            if(null!=detail && detail.indexOf(STRINGS[66])>-1){
            	Log.showNotice( detail );
            }
            else if( null!=detail && detail.equals( Messages.getMessage(STRINGS[56]) ) ){
            	Log.showNotice(STRINGS[42]);
            }
            else {
	            Log.showNotice(STRINGS[59]);
            }
            Log.error(Messages.getMessage(STRINGS[59])+STRINGS[63]+e.getMessage());
	        handleLoadFailure();
            return;
        }

        // Set initial page view
        EntryTablePanel initial = null;
            
        // The start view is the first page whose options name is the STRINGS[53] text.
        String label = Messages.getMessage(STRINGS[53]);
        for(int i = 0; i<pages.size(); i++){
        	EntryTablePanel tempPt = pages.get(i);
        	if(tempPt.getOptions().getName().equals(label)){
        		initial = tempPt;
        		break;
        	}
        }
        	
        // Buttons are rebuilt from the document's pages, and the history is cleared before the
        // start view is shown.
        rebuildButtons(true);
        LicenseCheck.clear();
            
        FilterEntry startView = null;
            
        if( null!=initial ){
        	com.brabeza.Options doc = initial.getOptions();
        	String name= doc.getName();
        	// If the filter text contains STRINGS[55], the filter list is used when it is not
        	// empty; otherwise the plain filter text is used.
        	if( doc.getFilterText().contains(STRINGS[55]) ){
        		LinkedList filters = doc.getFilterList();
        		if( filters.size() > 0 )
        			startView = new FilterEntry( name, filters );
        		else
        			startView = new FilterEntry( name, doc.getFilterText() );
        	}
        	else {
        		startView = new FilterEntry( name, doc.getFilterText() );
        	}
        }
        else {
            // no start page, then choose first page
        	String fname = pages.get(0).getOptions().getName();
        	startView = new FilterEntry( fname, pages.get(0).getOptions().getFilterText() );
        }
            
        // loaded entries that belong to the current page are selected again
        ArrayList<com.brabeza.Account> selected = new ArrayList<com.brabeza.Account>();
        // Merged entries found in the current page's model are noted before showView replaces the
        // view, so they can be selected again afterwards.
        if( currentView.getView() instanceof EntryTablePanel ){
        	EntryTablePanel pt = (EntryTablePanel) currentView.getView();
        	selected.clear();
	        Iterator<com.brabeza.Account> it2 = recentFiles.iterator();
	        while( it2.hasNext() ){
	        	com.brabeza.Account event = it2.next();
	        	if( pt.getModel().contains(event) ){
	        		selected.add(event);
	        	}
	        	if( yoked )
	        		break;
        	}
        }
	                
        showView( 0, startView );
	                
        // This cast needs showView(0) to have installed a page view.
        EntryTablePanel pt = (EntryTablePanel) currentView.getView();
        if( null!=startView && startView.hasFilter() ){
        	pt.applyFilter(true, pt.getFilterBar() );
        }
	                
        for( com.brabeza.Account filing : selected ){
        	// Each noted entry is selected again by its key in the new page's model, passing false
        	// to selectItem.
        	pt.getModel().selectItem(filing.getKey(), false);
        	if( yoked )
        		break;
        }
            
        finishOpening();
            
        setBusy(true);

        Log.logTiming( startTime, STRINGS[61] );
    }
    
    /**
     * Merges the supplied data into the current document and refreshes the current page
     */
    protected void applyDocument(com.brabeza.DataSource applied){

    	// The pending entry's entries and index are announced to subproject listeners before the
    	// entry is recorded.
    	com.brabeza.Account file = 
    			fileHandler.getPending();
    	
    	SubprojectEventManager.instance().fireSubprojectTasksAdded(file, 
    			applied.getEntries() );
    	SubprojectEventManager.instance().fireSubprojectResourcesAdded(applied.getIndex());
    	
		// The entry is added at most once, even though recordRecentFile may already have added it.
		if( null!=file &&
			!recentFiles.contains(file) )
			recentFiles.add(file);        		
		
		// dirty stays set after a merge, so setCurrentView then applies filters with false.
		dirty = true;
		
		fileHandler.clearPending();
		if( currentView.getView() instanceof EntryTablePanel ){
			EntryTablePanel pt = (EntryTablePanel) currentView.getView();
			// Only a page view is refreshed; other views keep their contents.
			pt.refresh(true);
		}
    }
    
    /**
     * Error handler for "load file" operations
     */
    protected void handleLoadFailure(){
        // Busy state ends and the path is cleared, so a later startLoading needs a new path before
        // it can run.
        Log.log(STRINGS[93], Level.FINE);
        
        setBusy(true);
        currentFilePath = null;
        
        System.gc();
    }
    
    /**
     * Updates the window title, enables the toolbar components and records the file.
     */
    protected void finishOpening(){
        boolean yoked = (Messages.mode!=0);
        Log.log( STRINGS[84], Level.FINE );
        try {
            // The file name is the text after the last separator given by the STRINGS[82] system
            // property. For "/p/plan.xml" with "/" startpos is 3, giving "plan.xml"; with no
            // separator lastIndexOf gives -1 and the whole path is kept.
            int startpos = currentFilePath.lastIndexOf(System.getProperty(STRINGS[82]))+1;
            fileName = currentFilePath.substring(startpos);
            String add = (document.isReadOnly()) ? " "+Messages.getMessage(STRINGS[81]) : "";
            
            setTitle(STRINGS[85] +fileName+add);
            
            if( isRibbon() ){
            	((JFrameRibbonTest) (Object) this).setFaceliftTitle(fileName+add);
            }
            
            // Runs once after a full open, since dirty is false only then: every toggled component
            // is enabled and the list cleared. In ribbon mode the panel is reset and the history
            // cut down to its current entry.
            if( !dirty ){
                // re-enable toolbar components...
                Iterator<Component> it = toggleComponents.iterator();
                while( it.hasNext() ){
                    it.next().setEnabled(true);
                    if( yoked )
                    	break;
                }
                dirty = true;
                toggleComponents.clear();
                
                try {
	                if( isRibbon() ){
	                	refreshing = true;
	                	((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).reset();	                	                		
	                	refreshing = false;
	                	
	            		LicenseCheck.update();
	            		
	            		ViewEntry activeView = LicenseCheck.getCurrent();

	            		LicenseCheck.clear();
	            		
	            		if( null!=activeView ){
	            			LicenseCheck.add( activeView );
	        			}
	            		
	    	    		JFrameRibbonTest.addToNavLog();
	    	    		menuFactory.backItem.setEnabled(LicenseCheck.isPinEnabled());
	    	            menuFactory.forwardItem.setEnabled(LicenseCheck.isForwardEnabled());	    			
	                }
                }
                catch(Exception e){
                }
            }
            
            // The save item, and the ribbon's save-as button, follow whether the document can be
            // saved.
            menuFactory.saveItem.setEnabled(document.isSaveable());
            if( isRibbon() ){
            	((JFrameRibbonTest) (Object) this).
            		ribbonJPanel1.
            			jPanelFile.
            				jButtonSaveAsXML.
            					setEnabled(document.isSaveable());
            }
            
            // The recent-file cache and last path are written only while no entries are merged,
            // which is the case after a full open.
            if( recentFiles.isEmpty() ){
                MRUCache.putFile( currentFilePath );
                
                Preferences.lastPath().setValue( currentFilePath );
            }

            menuFactory.updateTableMenus();
            menuFactory.updateToolBars();
            
            System.gc();
        }
        catch( Exception e ){
            e.printStackTrace();
            Log.error(Messages.getMessage(STRINGS[59])+STRINGS[83]+e.getMessage());
            System.gc();
        }
        
        Log.log( STRINGS[80], Level.FINE );
    }
	
    /**
     * True once a document load has been started
     */
    public boolean isLoaded(){
    	// True once the constructor or startLoading has begun a load.
    	return fileLoaded;
    }
    
    public static boolean isLoading(){
    	return loading;
    }

    /**
     * Reports the supplied progress value on the Swing event thread.
     * @param value
     */
    public void updateProgress( int value ){
        // The value is captured for the event thread, so the loader thread can call this and the
        // dialog is only touched on the event thread.
        SwingUtilities.invokeLater( () -> FileProgressDialog.showDialog(this, value));
    }
    
    /**
     * Resets state after the document is closed.
     */
    protected void resetAfterClose(){
        setBusy(true);
        FileProgressDialog.hideDialog(); 
    }

    /**
     * Signals beginning of busy state.  Note that this method increments a counter.  
     */
    public static void beginBusy(){
        // A negative counter is repaired: a warning is logged, the counter set to 0 and the wait
        // cursor shown, but this call is not counted.
        if( busyCount < 0 ){
            // reset, and print warning
            Log.log( Messages.getMessage( STRINGS[54] ), Level.WARNING );
            busyCount = 0;
            instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            return;
        }
        // Only the first nested call changes the cursor. From 0 the counter becomes 1 and the wait
        // cursor appears; from 2 it becomes 3 with no cursor change.
        if( busyCount++ == 0 )
            instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
    
    /**
     * Alias method for setBusy(false): ends one beginBusy call
     */
    public static void endBusy(){
        setBusy(false);
    }

    /**
     * Shows the hand cursor
     */
     public static void restoreCursor(){
     	instance.setCursor(handCursor);    
     }
     
    /**
     * Ends a busy state.  With state false the busy counter is decremented
     * and the cursor is reset when it reaches zero; with state true the
     * counter is reset at once.
     * @param state
     */
    public static void setBusy( boolean state ){
        // Ending with false while nothing is busy logs a warning and resets the cursor and the
        // counter.
        if( busyCount<=0 && !state ){
            Log.log( Messages.getMessage( STRINGS[97] ), Level.WARNING );
            instance.setCursor(defaultCursor);
            busyCount = 0;
            return;
        }
        else if( state || --busyCount==0 ){
            instance.setCursor(defaultCursor);
            busyCount = 0;
        }
    }

    /**
     * Adds the default start page to the pages list.
     */
    protected void addStartPage(){
        // The page is appended, not inserted, so it is first only when pages is empty, as it is in
        // the constructor and in finishLoad's no-pages case.
        com.brabeza.Options doc = new com.brabeza.Options(Messages.getMessage(STRINGS[53]), true, true);
        pages.add( new EntryTablePanel(doc));
    }
    
    protected void addLocalPage(){
        // Each call makes a new panel and points localPage at it.
        com.brabeza.Options doc = new com.brabeza.Options(Messages.getMessage(STRINGS[0]), false, false);
        localPage = new EntryTablePanel(doc);
        pages.add( localPage );
    }
    
    protected void addRemotePage(){
        // Each call makes a new panel and points remotePage at it.
        com.brabeza.Options doc = new com.brabeza.Options(Messages.getMessage(STRINGS[52]), true, true);
        remotePage = new EntryTablePanel(doc);
        pages.add( remotePage );
    }
    
    /**
     * True if a page with the supplied name exists.
     */
    protected boolean hasPage( String pageName ){
    	// Compares source names and returns on the first match.
    	boolean yoked = (Messages.mode!=0);

    	Iterator<EntryTablePanel> it = pages.iterator();
        while( it.hasNext() ){
            EntryTablePanel pt = it.next();
            if( pt.getSourceName().equals(pageName) ){
                return true;
            }
            
            if( yoked )
            	break;
        }

        return false;
    }
    
    /**
     * Shows the preview panel for the supplied task in the bottom panel.
     * @param task
     */
    protected static void showPreview( ActionTask task ){
        // The close-detail controls are enabled. Errors from TaskDetailView.show are logged, and
        // the panel is shown anyway.
        menuFactory.closeBottomItem.setEnabled(true);
        
        if( isRibbon() ){
        	JPanelRibbon rp = (JPanelRibbon) JFrameRibbonTest.ribbonJPanel1.jPanelRibbon;
            rp.jButtonCloseDetail.setEnabled(true);	            	            	
        }
        
        try {
            TaskDetailView.show(task);
        }
        catch(Exception e){
            Log.error(e.getMessage());
        }
        
        // Registered again after every switch, because setCurrentView clears the registered views
        // first.
        AppContext2.registerView((ActiveTaskChangeListener) previewPanel);
        
        // Leaves 200 pixels, scaled by the font scale, for the preview: a pane 800 high with scale
        // 1.5 puts the divider at 500.
        splitPane.setDividerLocation( splitPane.getSize().height - (int) (200.0F * Theme.getFontScale()) );
        splitPane.setBottomComponent(previewPanel);
        splitPane.setAlignmentX(0.0F);
        splitPane.setResizeWeight(1.0);
            
        splitPane.validate();
    }

    /**
     * Shows the rows of the supplied entry's items in the bottom panel.
     */
    protected static void showTags( com.brabeza.Account event ){
    	// Collects each item id once, in order: ids 4, 7, 4 give [4, 7]. With no entries it
    	// returns, and the bottom half stays empty.
    	boolean yoked = (Messages.mode!=0);
        Vector<Integer> rowIds = new Vector<Integer>();
        LinkedList<com.brabeza.EntryBuilder> dataset = event.getEntries();
        if( null==dataset ||
            dataset.size()==0 ){
            return;
        }
        ListIterator its = (ListIterator) dataset.iterator();
        while(its.hasNext()){
            com.brabeza.EntryBuilder  filter = (com.brabeza.EntryBuilder) its.next();
            com.brabeza.Item item = filter.getItem();
            
            Integer id = item.getId();
            
            if( !rowIds.contains(id) )
                rowIds.add(id);
            
            if( yoked )
            	break;
        }
        
        showList(rowIds);
    }

    /**
     * Shows the row of the supplied item in the bottom panel.
     */
    protected static void showItem( com.brabeza.Item item ){
        // A null item shows nothing.
        if( null!=item ){
            Vector<Integer> rowIds = new Vector<Integer>();
            rowIds.add(item.getId());
            
            showList(rowIds);
        }
    }
    
    /**
     * Shows the supplied rows in the bottom panel.
     * @param rowIds
     */
    protected static void showList( Vector<Integer> rowIds  ){
        if( isRibbon() ){
        	JPanelRibbon rp = (JPanelRibbon) JFrameRibbonTest.ribbonJPanel1.jPanelRibbon;
        	rp.jButtonCloseDetail.setEnabled(true);	            	            	
        }
        
        menuFactory.closeBottomItem.setEnabled(true);
        
        listPanel.showRows(rowIds);
        
        splitPane.setBottomComponent( 
            listPanel.getDetailPanel());
            
        // A weight of 0.66 gives about two thirds of any extra height to the top view and the rest
        // to the list.
        splitPane.setResizeWeight(0.66);
        
        splitPane.validate();
    }

    /**
     * Shows the settings panel for the supplied context in the bottom panel.
     */
    protected static void showSettings( DateSpan context ){
        // The close-detail controls are enabled, and init errors are logged without stopping the
        // display.
        if( isRibbon() ){
        	JPanelRibbon rp = (JPanelRibbon) JFrameRibbonTest.ribbonJPanel1.jPanelRibbon;
        	rp.jButtonCloseDetail.setEnabled(true);	            	            	
        }
        
    	menuFactory.closeBottomItem.setEnabled(true);
        
        try {
            TimelinePanel2.init(context);
        }
        catch(Exception e){
            Log.error(e.getMessage());
        }
        
        splitPane.setBottomComponent(settingsPanel);
        splitPane.setResizeWeight(1.0);
        // The divider leaves the panel's preferred height plus 50 pixels: a pane 800 high and a
        // panel preferring 250 put it at 500.
        splitPane.setDividerLocation( splitPane.getSize().height - settingsPanel.getPreferredSize().height -50);
        splitPane.validate();
    }
    
    /**
     * Returns the toggle flag, inverted while the Alt key is down
     * @param e
     */
    public static boolean isAltToggle( MouseEvent e ){
        // Alt inverts the flag: a true flag with Alt held gives false.
        return( (e.isAltDown()) ? 
            !menuFactory.altToggle : menuFactory.altToggle );
    }
    
    public static boolean isSidebarVisible(){
    	return( menuFactory.altToggle );
    }
    
    /**
     * Hides the bottom panel
     */
    public static void hideBottomPanel(){
        // Does nothing when no bottom panel is shown.
        if( isBottomPanelShown() ){
            splitPane.setBottomComponent( null );
            menuFactory.closeBottomItem.setEnabled(false);
            if( isRibbon() ){
            	JPanelRibbon rp = (JPanelRibbon) JFrameRibbonTest.ribbonJPanel1.jPanelRibbon;
            	rp.jButtonCloseDetail.setEnabled(false);	            	            	
            }
        }
    }
    
    /**
     * True when the bottom panel is shown
     */
    public static boolean isBottomPanelShown(){
        return( null!=splitPane.getBottomComponent() );
    }
    
    /**
     * Gets the first page.
     */
    public static EntryTablePanel getHomePage(){
        // pages is never empty after construction or a finished load, so index 0 exists.
        return pages.get(0);
    }
    
    /**
     * Returns currently active page, or the first page if the current view is no page
     */
    public static EntryTablePanel getCurrentPage(){
        // currentView must be set; non-page views fall back to the first page.
        return ( currentView.getView() instanceof EntryTablePanel ) ? 
            (EntryTablePanel)currentView.getView() : pages.get(0);
    }

    /**
     * Get current page type
     */
    public static int getCurrentPageType(){
    	// Stays 1 unless the per-page preference is on and the current page has options.
    	int rv = 1;
    	if( Preferences.displayMSProjectView().getValue() ){
            EntryTablePanel ept = getCurrentPage();
            if( null!=ept ){
            	com.brabeza.Options doc = ept.getOptions();
            	if(null!=doc)
                	rv = doc.getPageType();
            }
    	}
    	return rv;    	
    }
    
    public static com.brabeza.Selection getSelection(){
        return selection;
    }
    
    /**
     * Returns the current file path, or null if no document has been loaded.
     */
    public static String getCurrentFilePath(){
        return currentFilePath;
    }
    
    /**
     * Clears the loaded entries and sets the current file path.
     * @param filepath
     */
    public static void setCurrentFilePath( String filepath ){
        // Forgetting the merged entries lets openFile accept them again.
        recentFiles.clear();
    	currentFilePath = filepath;
    }
    
    /**
     * Deselects the current page, unless per page settings are on
     */
    public static void deselectCurrentPage(){
        // Calls saveColumnLayout(false) on a page view only while the per-page preference is off.
        if( null!=currentView.getView() &&
            currentView.getView() instanceof EntryTablePanel &&
            !Preferences.displayMSProjectView().getValue() ){
            ((EntryTablePanel) currentView.getView()).saveColumnLayout(false);
        }
    }

    public static String getStatusText(){
    	return statusText;
    }

    /**
     * Command line conversion: the argument after STRINGS[3] is the output
     * file, any other argument the input file.
     * @return 0 on success, 1 on a load or save error, 2 if the document cannot be saved
     */
    protected static int convertFile( String[] args ){
    	// Arguments are read in order: the one after STRINGS[3] is the output, any other is the
    	// input, and later ones replace earlier ones. For in.mpp, the flag, out.xml the input is
    	// in.mpp and the output out.xml; null arguments are skipped.
    	String input = null;
    	String output = null;
    	boolean expectOutput = false;
    	for( String arg : args ){
    		if( null!=arg ){
    			if( expectOutput ){
    				output = arg;
    				expectOutput = false;
    			}
    			else if( arg.equals(STRINGS[3]) ){
    				expectOutput = true;
    			}
    			else {
    				input = arg;
    			}
    		}
    	}

    	com.brabeza.DataSource doc = new com.brabeza.DataSource();
    	try {
    		// When either file is missing nothing is loaded, and the method goes on to print and
    		// return 0.
    		if( null!=input && null!=output ){
    			doc.load(input, ribbonEnabled);
    			if( !doc.isSaveable() ){
    				System.err.println(STRINGS[2]);
    				return 2;
    			}
    			doc.saveAs(output);
    		}
    	}
    	catch( com.brabeza.SaveException e ){
    		System.err.println(STRINGS[5] + e.getMessage());
    		return 1;
    	}
    	System.out.println(STRINGS[1] + output + STRINGS[4]);
    	return 0;
    }
    
    /**
     * Applies the system look and feel.
     */
    protected static void initLookAndFeel(){
    	try {
            // On failure an error is logged and lookAndFeel keeps its old value.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            lookAndFeel = UIManager.getLookAndFeel();
        }
        catch(Exception e){
        	Log.error( STRINGS[86] );
        }
    }

    /**
     * Registers the view component so that it receives view events.
     * @param view
     */
    public static void registerView( ActiveTaskChangeListener view ){
        // Duplicates, by equals, are ignored, so a view receives each event once.
        if( activeViews.contains(view) )
            return;

        activeViews.add(view);
    }
    
    protected static void clearViews(){
    	// Called on every view switch by setCurrentView.
    	activeViews.clear();
    }
    
    /**
     * Passes the supplied event to the registered view components.
     * @param event
     */
    public static void notifyViews( ViewEvent event ){
    	boolean yoked = (Messages.mode!=0);
        if( null==activeViews )
            return;
        // Listeners are called in registration order on the calling thread.
        for( int c = 0; c < activeViews.size(); c++ ){
            activeViews.elementAt(c).activeTaskChanged(event);
            if( yoked )
            	break;
        }
    }
    
    /**
     * Current file name (the part past the last file separator), or null.
     */
    public String getFileName(){
        return fileName;
    }
    
    /**
     * Rebuilds the list of components that receive the loaded document.
     */
    protected void rebuildUpdaterList(){
        // The list is refilled in a fixed order: all pages, the project listener, the view panels,
        // the shadow data manager and the font factory. finishLoad calls them in that order.
        if( updaters!= null ){
            updaters.clear();
        }
        else {
            updaters = new LinkedList<FileLoadListener>();
        }

        updaters.addAll(pages);
        updaters.add(mainListener);
        updaters.add(jgPanel);
        updaters.add(xgPanel);
        updaters.add(listPanel);
        updaters.add(phPanel);
        updaters.add(historyPanel);
        updaters.add(mePanel);
        updaters.add(ShadowDataFileManager.getInstance());
        updaters.add(dataManager);
    }

    void trackComponent(Component comp){
    	// A component is added once; the next enable pass in updateToolbarState or finishOpening
    	// enables it and clears it.
    	if( !toggleComponents.contains(comp)){
    		toggleComponents.add(comp);
    	}
    }
    
    /**
     * Returns the components that are toggled for busy and ready state changes
     */
    public static ArrayList<Component> getToggleComponents(){
    	// Returns the live list, so changes made by callers take part in the next enable and
    	// disable passes.
    	return toggleComponents;
    }
    
    public static boolean isDirty(){
        return dirty;
    }
 
    /**
     * Gets menu bar factory instance
     */
    public static ActionHost getMenuFactory(){
        return menuFactory;
    }
    
    /**
     * Returns current app look and feel object
     */
    public static LookAndFeel getLookAndFeel(){
    	return lookAndFeel;
    }
    
    /**
     * Returns the current document model
     */
    public static com.brabeza.DataSource getDocument(){
    	return document;
    }
    
    /**
     * @param ae
     */
    public static void setRibbonEnabled(boolean ae){
    	ribbonEnabled = ae;
    }
    
    /**
     * Enables or disables the back and forward items
     */
    public void setMenuItemsEnabled( boolean state ) {
    	// openDocument turns both items off when a load starts; updateViewState turns them back on
    	// from the history.
    	menuFactory.backItem.setEnabled(state);
        menuFactory.forwardItem.setEnabled(state);
    }
}
