/*
 * Main application window, built once as a singleton whose state is kept mostly in static fields
 * such as instance, configs, currentState, filePath, disabledComponents and cursorDepth. The
 * static main parses arguments, checks licenses, may run a command-line export, then builds the
 * frame. The constructor creates every view, the configs and the AppController, then picks a
 * startup file, a given path or a delayed load. A load runs loadFile, which fills ConfigData, and
 * then loadViews, which rebuilds the configs, notifies each DataListener, rebuilds the navigation
 * buttons and calls showView(0). showView turns a numeric code into a ViewState, and activate
 * swaps the split pane contents, the toolbars and the enabled tools.
 */
package com.brabeza.gui;

import com.brabeza.Account;
import com.brabeza.AccountEntry;
import com.brabeza.ConfigData;
import com.brabeza.ExportException;
import com.brabeza.Flags;
import com.brabeza.ItemEvent;
import com.brabeza.SelectedObject;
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

public class SPVFrame extends JFrame
{
	/** encoded text table, decoded once when the class is loaded */
	private static final String[] STRINGS;

	protected static JFileChooser fileChooser = null;
	protected static MacFileAssociation macAssociation;

	static
	{
		// Each entry goes through decode in order, so an index into STRINGS matches the position
		// in this array. Code throughout the class reads texts by those fixed indexes.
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
			"", "", "", "", "", "", "", "", ""
		};
		String[] decoded = new String[encoded.length];

		for( int index = 0; index < encoded.length; ++index )
			decoded[index] = decode( encoded[index] );
		STRINGS = decoded;
		try
		{
			// Mac open-file handling is registered at class load, so it exists before the
			// constructor reads macAssociation.getFileName(). If the MacFileAssociation
			// constructor throws, macAssociation stays null, and the constructor checks for that.
			if( Utilities.isMac())
			{
				macAssociation = new MacFileAssociation();
				macAssociation.addFileOpenListener( new FileOpenHandler());
			}
		}
		catch( Exception ex )
		{
		}
	}

	/** xor decoding with a five character key */
	private static String decode( String text )
	{
		char[] chars = text.toCharArray();

		for( int index = 0; index < chars.length; ++index )
		{
			int key;

			// The key repeats with index % 5, so positions 0, 5, 10 and so on share a key. XOR is
			// its own inverse, so decoding a string twice gives back the input.
			switch( index % 5 )
			{
				case 0 :
					key = 56;
					break;
				case 1 :
					key = 104;
					break;
				case 2 :
					key = 23;
					break;
				case 3 :
					key = 40;
					break;
				default :
					key = 79;
					break;
			}
			chars[index] = ( char )( chars[index] ^ key );
		}
		return( new String( chars ).intern());
	}

	/**
	 * Picks SdkValidator over StandardValidator in the constructor and is passed to every
	 * ConfigData.load. main may set it from a license check before it builds the frame.
	 */
	protected static boolean legacyMode = false;
	public static void setLegacyMode( boolean mode )
	{
		legacyMode = mode;
	}
	protected DateRange dateRange = null;
	/**
	 * Holds the view shown in the split pane's top. activate replaces it. The static helpers
	 * dereference it, so they need the constructor to have set it.
	 */
	public static ViewState currentState = null;
	static JPanel rootPanel = null;
	/** split panel */
	static JSplitPane splitPane = null;
	static JLabel statusLabel = null;
	/** for toolbars */
	static JPanel toolbarPanel;
	protected static AppController appController;
	/** configs */
	static LinkedList<Config> configs = null;
	static Config resultsConfig = null;
	static Config otherConfig = null;
	static ReportView reportView = null;
	/** print view */
	static PrintView printView = null;
	/** list view */
	static ListView listView = null;
	static TableHolder tableHolder = null;
	static ResultsTab resultsTab = null;
	/** time range panel */
	static TimeRangePanel timeRangePanel = null;
	/** schedule detail panel */
	static ScheduleDetailPanel scheduleDetail = null;
	/** Task view */
	static TaskView taskView = null;
	static AuxView auxView = null;
	static ResourceScheduleView resourceView = null;
	/** tool button pane */
	protected static Box toolBox = Box.createVerticalBox();
	protected static JScrollPane scrollPane = null;
	protected JButton homeButton = null;
	protected HashMap<String,JButton> buttonMap = null;
	protected JButton secondaryButton = null;
	protected JButton reportButton = null;
	protected JButton auxButton = null;
	protected JButton printButton = null;
	protected JButton listButton = null;
	protected JButton tableButton = null;
	protected JButton taskButton = null;
	protected JButton resultsButton = null;
	protected JButton activeButton = null;
	protected AbstractAction homeAction = null;
	protected AbstractAction reportAction = null;
	protected AbstractAction auxAction = null;
	protected AbstractAction secondaryAction = null;
	protected AbstractAction printAction = null;
	protected AbstractAction listAction = null;
	protected AbstractAction tableAction = null;
	protected AbstractAction taskAction = null;
	protected AbstractAction resultsAction = null;
	Point lastPoint = null;
	/** current instance */
	public static SPVFrame instance = null;
 	protected static ConfigData currentData = null;
	/** file path to load */
 	protected static String filePath = null;
 	protected static String basePath = null;
	/** pending file to load */
 	protected static String pendingPath = null;
	public static PageLayout pageLayout = null;
	public static AuxPanel auxPanel = null;
	/** file title */
	protected String fileName = null;
	/** loaded flag */
	protected boolean loaded = false;
	/** single timer for application */
	protected static Timer timer = new Timer();
	/** wait cursor stack */
	protected static int cursorDepth = 0;
	/**
	 * Cleared by loadFile and set by onDataLoaded and finishLoad. activate passes its inverse to
	 * applyFilter, and finishLoad re-enables the tracked components only while it is false.
	 */
	protected static boolean modified = false;
	protected static SelectedObject selectedItem = null;
	/** predefined hand cursor */
	public static Cursor handCursor = Cursor.getPredefinedCursor( Cursor.HAND_CURSOR );
	/** predefined default cursor */
	public static Cursor defaultCursor = Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR );
	/** disabled components */
	protected static ArrayList<Component> disabledComponents = new ArrayList<Component>();
	/**
	 * Emptied on each activate, so only the detail panel of the current view gets notifyItem
	 * calls.
	 */
	protected static Vector<SelectionListener> selectionListeners = new Vector<SelectionListener>();
	protected static boolean ready = true;
	protected static boolean debugFlag = false;
	/** launch argument */
	protected static String launchArg = "";
	/** look and feel to use */
	protected static LookAndFeel lookAndFeel;
	protected static Font labelFont = null;
	protected LicenseValidator validator;
	protected static boolean headless = false;
	/** logger for this module */
	protected static Logger logger = null;
	protected LinkedList<SettingsListener> settingsListeners = new LinkedList<SettingsListener>();
	protected LinkedList<DataListener> dataListeners;
	protected static ArrayList<Account> openAccounts = new ArrayList<Account>();
	protected Selection selection = new Selection( this );
	JMenuBar menuBar;
	/**
	 * One-permit semaphore. startLoad only checks availablePermits and does not acquire a permit
	 * itself.
	 */
	protected Semaphore loadLock = null;
	/**
	 * startLoad resets it to null, and hasData reports whether it has been set since.
	 */
	String[] extraArgs = null;
	boolean loading = false;
	boolean refreshing = false;
	public static JDialog messageDialog;
	public static boolean messageVisible;

	/**
	 * Ribbon mode depends on the runtime class of the singleton, so it reads false until the
	 * constructor has assigned instance.
	 */
	public static boolean isRibbon()
	{
		return instance instanceof JFrameRibbonTest;
	}
	/**
	 * These static accessors read fields of the singleton and need the constructor to have set
	 * instance first.
	 */
	public static boolean isLoading()
	{
		return instance.loading;
	}
	public static boolean isRefreshing()
	{
		return instance.refreshing;
	}
	public static void setLoading( boolean running )
	{
		instance.loading = running;
	}
	public static boolean hasData()
	{
		return instance.extraArgs != null;
	}
	public static String[] getExtraArgs()
	{
		return instance.extraArgs;
	}
	public SPVFrame()
	{
		super( STRINGS[57] );

		try
		{
			// Registers an extra MSPDI reader with MPXJ. Any failure is ignored and construction
			// goes on.
			net.sf.mpxj.mspdi.MSPDIReader.addJAXBProjectReader( new MSPDIReader());
		}
		catch( Exception ex )
		{

		}
		loadLock = new Semaphore( 1 );
		// Assigned before any isRibbon call or builder below, because they all read instance.
		instance = this;
		// os/x seems to handle ribbon titlebar itself
		if( isRibbon() && !Utilities.isMac())
			setUndecorated( true );
		Utilities.applyFonts( this );
		// Fixed at construction, so calling setLegacyMode later has no effect on path validation.
		validator = legacyMode ? new SdkValidator() : new StandardValidator();
		settingsListeners.add( new Utilities());
		pageLayout = new PageLayout();
		/** set content */
		setContentPane( buildContent());
		restoreBounds();
		UIManager.put( STRINGS[60], new LineBorder( Color.black, 0 ));
		/** create date range panel */
		dateRange = new DateRange();
		/** build toolbar panel */
		toolbarPanel = new JPanel();
		toolbarPanel.setLayout( new BorderLayout());
		/** configuration panes */
		configs = new LinkedList<Config>();
		// Configs are added in a fixed order: the default first at index 0, then the results
		// config, then the other config. The frame starts on index 0.
		addDefaultConfig();
		addResultsConfig();
		addOtherConfig();
		Config config = configs.get( 0 );
		String key = configs.get( 0 ).getName();
		splitPane.setTopComponent( config.getComponent());
		currentState = new ViewState( config, null, key );
		config.getComponent().requestFocusInWindow();
		auxView = new AuxView();
		auxView.init();
		// create print view
		printView = new PrintView();
		printView.init();
		/** create list view */
		listView = new ListView();
		listView.init();
		tableHolder = new TableHolder();
		tableHolder.init();
		// create task view
		taskView = new TaskView();
		taskView.init();
		resultsTab = new ResultsTab();
		resultsTab.buildUi();
		resourceView = new ResourceScheduleView();
		resourceView.init();
		// create time range
		timeRangePanel = TimeRangePanel.getInstance();
		//  create schedule detail
		scheduleDetail = ScheduleDetailPanel.getInstance();
		// create report view
		reportView = new ReportView();
		reportView.init();
		/**
		 * create application control
		 * this is done last since it needs
		 * instances created above
		 */
		appController = new AppController();
		menuBar = appController.buildMenuBar( this );
		// In ribbon mode the menu bar is still installed but given a zero preferred size. The
		// controller's menu items then stay attached to a frame without taking visible space.
		if( !isRibbon())
			setJMenuBar( menuBar );
		if( isRibbon())
		{
			menuBar.setPreferredSize( new Dimension( 0, 0 ));
			setJMenuBar( menuBar );
		}
		KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		kfm.addKeyEventDispatcher( new KeyDispatcher( this, kfm ));
		addKeyListener( new FrameKeyListener( this ));
		addComponentListener( new FrameComponentListener( this ));
		addWindowListener( new FrameWindowListener());
		instance.setIconImage( Utilities.getAppIcon());
		/** preload last file */
		if( !isRibbon())
		{
			if( checkStartupFile())
			{
				loaded = true;
				ready = true;
				return;
			}
			if( Utilities.isMac() && ( null != macAssociation ))
				filePath = macAssociation.getFileName();
			if(( null != filePath ) && ( 0 < filePath.length()))
			{
				// validatePath may return null, in which case no load starts. loaded is still set
				// to true.
				filePath = validatePath( filePath );
				if( null != filePath )
					startLoad();
				loaded = true;
			}
			else
			{
				filePath = null; // check for other startable files
				timer.schedule( new DelayedLoadTask( this ), 100L );
			}
			ready = true;
		}

	}

	public static PageLayout getPageLayout()
	{
		return pageLayout;
	}

	/**
	 * First re-enables everything that was disabled for the previous view, then builds a new
	 * disabled list from what this view supports. View types 7 and 9 lose expand and collapse.
	 * Views that are not group, text or toggle items lose those actions. Views that are not
	 * FilterHost lose the filter items. The toolbars of ToolBarProvider and FilterHost views are
	 * added to toolbarPanel, and clearView takes them off again.
	 */
	protected static void updateToolState( ProjectListener listener )
	{
		Iterator iter = disabledComponents.iterator();

		while( iter.hasNext())
			((Component)iter.next()).setEnabled( true );
		disabledComponents.clear();
		if(( 7 == listener.getViewType()) || ( 9 == listener.getViewType()))
		{
			disabledComponents.add( appController.expandItem );
			disabledComponents.add( appController.collapseItem );
		}
		if( !( listener instanceof RibbonGroupItem ))
		{
			disabledComponents.add( appController.groupItem );
			disabledComponents.add( appController.ungroupItem );
		}
		if( !( listener instanceof RibbonTextItem ))
			disabledComponents.add( appController.textItem );
		try
		{
			if( !( listener instanceof RibbonToggleItem ))
			{
				disabledComponents.add( appController.toggleItem );
				disabledComponents.add( appController.toggleAllItem );
				disabledComponents.add( appController.toggleNoneItem );
			}
			else if( listener.getFlags().getLabel().equals( Messages.lookup( STRINGS[0] )))
			{
				disabledComponents.add( appController.toggleItem );
				disabledComponents.add( appController.toggleAllItem );
				disabledComponents.add( appController.toggleNoneItem );
			}
		}
		catch( Exception ex )
		{
		}
		// handle toolbar
		if( listener instanceof ToolBarProvider )
		{
			JToolBar[] bars = ((ToolBarProvider)listener).getToolBars();

			if(( null != bars ) && ( 0 < bars.length ))
			{
				for( JToolBar bar : bars )
					toolbarPanel.add( bar );
			}
		}
		if( listener instanceof FilterHost )
		{
			toolbarPanel.add((( FilterHost )listener ).getFilterToolBar());
		}
		else
		{
			disabledComponents.add( appController.filterItem );
			disabledComponents.add( appController.clearFilterItem );
			disabledComponents.add( appController.filterBarItem );
			disabledComponents.add( appController.filterSettingsItem );
		}
		if( isRibbon())
			JFrameRibbonTest.collectTargets( listener );
		iter = disabledComponents.iterator();
		while( iter.hasNext())
			((Component)iter.next()).setEnabled( false );
	}

	public Container buildContent()
	{
		rootPanel = new JPanel( new BorderLayout());
		rootPanel.setOpaque( true );
		rootPanel.setBackground( Color.GRAY );
		statusLabel = new JLabel( "" );
		rootPanel.add( statusLabel, STRINGS[51] );
		splitPane = new JSplitPane( JSplitPane.VERTICAL_SPLIT );
		// A resize weight of 1.0 gives all extra height to the top view, so a detail panel in the
		// bottom keeps its height when the window grows.
		splitPane.setResizeWeight( 1.0 );
		splitPane.setOneTouchExpandable( false );
		rootPanel.add( splitPane, STRINGS[52] );
		if( !isRibbon())
		{
			splitPane.setBorder( BorderFactory.createEtchedBorder());
		}
		else
		{
			splitPane.setBorder( BorderFactory.createEmptyBorder());
		}
		rootPanel.add( buildScrollArea(), STRINGS[53] );
		return( rootPanel );
	}

	protected Component buildScrollArea()
	{
		String baseDir = Utilities.getBaseDir();

		// Each navigation action is bound to this frame with a looked-up label and an icon file
		// under the application's base directory. buildButtons then wraps the actions in buttons.
		homeAction = new HomeViewAction( this, Messages.lookup( STRINGS[68] ), new ImageIcon( baseDir + STRINGS[70] ));
		reportAction = new ReportViewAction( this, Messages.lookup( STRINGS[77] ), new ImageIcon( baseDir + STRINGS[76] ));
		auxAction = new AuxViewAction( this, Messages.lookup( STRINGS[69] ), new ImageIcon( baseDir + STRINGS[79] ));
		secondaryAction = new SecondaryViewAction( this, Messages.lookup( STRINGS[66] ), new ImageIcon( baseDir + STRINGS[70] ));
		printAction = new PrintViewAction( this, Messages.lookup( STRINGS[65] ), new ImageIcon( baseDir + STRINGS[78] ));
		listAction = new ListViewAction( this, Messages.lookup( STRINGS[71] ), new ImageIcon( baseDir + STRINGS[75] ));
		tableAction = new TableViewAction( this, Messages.lookup( STRINGS[64] ), new ImageIcon( baseDir + STRINGS[80] ));
		taskAction = new TaskViewAction( this, Messages.lookup( STRINGS[67] ), new ImageIcon( baseDir + STRINGS[82] ));
		resultsAction = new ResultsViewAction( this, Messages.lookup( STRINGS[73] ), new ImageIcon( baseDir + STRINGS[81] ));
		toolBox.setAlignmentX( Component.LEFT_ALIGNMENT );
		scrollPane = new ScrollPanel( this, toolBox );
		scrollPane.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
		buildButtons( false );

		return( scrollPane );
	}

	/**
	 * build primary navigation buttons
	 * @param rebuild
	 */
	protected void buildButtons( boolean rebuild )
	{
		toolBox.removeAll();
		scrollPane.revalidate();
		scrollPane.repaint();
		try
		{
			if( isRibbon())
			{
				((RibbonPanel)JFrameRibbonTest.ribbon.mainPanel).zoomButton.setEnabled( false );
			}
		}
		catch( Exception ex )
		{

		}
		boolean first = true;
		int ribbonCount = 0;

		// With rebuild set, one button per shown Flags entry of currentData replaces the fixed
		// home and secondary buttons. The first such button becomes homeButton. All of them are
		// keyed by label in buttonMap, which showView uses to mark the active button.
		if( rebuild )
		{
			if( null == buttonMap )
			{
				buttonMap = new HashMap<String,JButton>();
			}
			else
				buttonMap.clear();
			homeButton = null;
			secondaryButton = null;
			Iterator iter = currentData.getFlagsList().iterator();

			while( iter.hasNext())
			{
				Flags flags = (Flags)iter.next();

				if( flags.isShown())
				{
					OpenAction eventHandler = new OpenAction( this, flags.getLabel(), new ImageIcon( Utilities.getBaseDir() + STRINGS[70] ), flags );
					JButton button = createButton( eventHandler, flags.getLabel());
					String text = button.getText();
					// Long labels are shortened. The STRINGS[29] prefix is stripped, any label
					// over 15 chars is cut to its first 12 plus the STRINGS[72] suffix, and the
					// prefix is put back. A 20-char label therefore shows 12 chars plus the
					// suffix, while the tooltip keeps the full original text.
					String label = text.startsWith( STRINGS[29] ) ? text.substring( STRINGS[29].length()) : text;

					if( label.length() > 15 )
						label = label.substring( 0, 12 ) + STRINGS[72];
					button.setText( STRINGS[29] + label );
					button.setToolTipText( text );
					if( null == homeButton )
						homeButton = button;
					buttonMap.put( flags.getLabel(), button );
					toolBox.add( button );
					try
					{
						// Ribbon primary entries skip the default config's label. The ribbon menu
						// is reset once, just before the first entry is added.
						if( isRibbon() && !flags.getLabel().equals( Messages.lookup( STRINGS[12] )))
						{
							if( first )
							{
								((RibbonPanel)JFrameRibbonTest.ribbon.mainPanel).resetPrimaryMenu();
								first = false;
							}
							((RibbonPanel)JFrameRibbonTest.ribbon.mainPanel).addPrimaryAction( flags.getLabel(), eventHandler );
							++ribbonCount;
						}
					}
					catch( Exception ex )
					{

					}
				}
			}
		}
		else
		{
			homeButton = createButton( homeAction, Messages.lookup( STRINGS[68] ));
			toolBox.add( homeButton );
			secondaryButton = createButton( secondaryAction, Messages.lookup( STRINGS[66] ));
			toolBox.add( secondaryButton );
		}
		if( isRibbon())
		{
			try
			{
				// If no Flags entry reset the ribbon menu, it is reset here, before the two fixed
				// entries are added after the Flags entries. That adds 2 to ribbonCount, which
				// enables the zoom button.
				if( first )
					((RibbonPanel)JFrameRibbonTest.ribbon.mainPanel).resetPrimaryMenu();
				String cfLabel = Messages.lookup( STRINGS[24] );
				OnAction eventHandler = new OnAction( this, cfLabel, new ImageIcon( Utilities.getBaseDir() + STRINGS[70] ), cfLabel );

				((RibbonPanel)JFrameRibbonTest.ribbon.mainPanel).addPrimaryAction( cfLabel, eventHandler );
				String viewLabel = Messages.lookup( STRINGS[0] );
				ViewAction viewHandler = new ViewAction( this, viewLabel, new ImageIcon( Utilities.getBaseDir() + STRINGS[70] ), viewLabel );

				((RibbonPanel)JFrameRibbonTest.ribbon.mainPanel).addPrimaryAction( viewLabel, viewHandler );
				ribbonCount += 2;
			}
			catch( Exception ex )
			{

			}
		}
		try
		{
			if(( ribbonCount > 0 ) && isRibbon())
				((RibbonPanel)JFrameRibbonTest.ribbon.mainPanel).zoomButton.setEnabled( true );
		}
		catch( Exception ex )
		{}
		reportButton = createButton( reportAction, Messages.lookup( STRINGS[42] ));
		toolBox.add( reportButton );
		auxButton = createButton( auxAction, Messages.lookup( STRINGS[69] ));
		toolBox.add( auxButton );
		printButton = createButton( printAction, Messages.lookup( STRINGS[65] ));
		toolBox.add( printButton );
		listButton = createButton( listAction, Messages.lookup( STRINGS[71] ));
		toolBox.add( listButton );
		tableButton = createButton( tableAction, Messages.lookup( STRINGS[64] ));
		toolBox.add( tableButton );
		taskButton = createButton( taskAction, Messages.lookup( STRINGS[67] ));
		toolBox.add( taskButton );
		resultsButton = createButton( resultsAction, Messages.lookup( STRINGS[73] ));
		toolBox.add( resultsButton );
		// Only the first build marks the navigation buttons as disabled. Both updateToolState and
		// finishLoad re-enable every component in disabledComponents, which is what turns them on.
		if( !rebuild )
		{
			disabledComponents.add( homeButton );
			disabledComponents.add( reportButton );
			disabledComponents.add( auxButton );
			disabledComponents.add( printButton );
			disabledComponents.add( listButton );
			disabledComponents.add( tableButton );
			disabledComponents.add( secondaryButton );
			disabledComponents.add( taskButton );
			disabledComponents.add( resultsButton );
			try
			{
				if( isRibbon())
				{
					disabledComponents.add((( RibbonPanel )JFrameRibbonTest.ribbon.mainPanel ).firstButton );
					disabledComponents.add((( RibbonPanel )JFrameRibbonTest.ribbon.mainPanel ).undoButton );
					disabledComponents.add((( RibbonPanel )JFrameRibbonTest.ribbon.mainPanel ).copyButton );
					disabledComponents.add((( RibbonPanel )JFrameRibbonTest.ribbon.mainPanel ).saveButton );
					disabledComponents.add((( RibbonPanel )JFrameRibbonTest.ribbon.mainPanel ).openButton );
					disabledComponents.add((( RibbonPanel )JFrameRibbonTest.ribbon.mainPanel ).newButton );
					disabledComponents.add((( RibbonPanel )JFrameRibbonTest.ribbon.mainPanel ).cutButton );
					disabledComponents.add((( RibbonPanel )JFrameRibbonTest.ribbon.mainPanel ).firstButton );
					disabledComponents.add((( RibbonPanel )JFrameRibbonTest.ribbon.mainPanel ).pageButton );
				}
			}
			catch( Exception ex )
			{
				
			}
		}
		toolBox.setBorder( BorderFactory.createEtchedBorder());
	}

	/**
	 * Turns a numeric code into a new ViewState and activates it. 0 is a main config matched by
	 * ValueSet name, falling back to index 0. 1 is print, 2 list, 3 table and 4 results. 5 and 6
	 * show schedule detail or time range under the current view. 7 is the resource schedule, 9
	 * task, 10 aux and 11 report. Any other code shows an error. Each return path calls
	 * endWait(true).
	 */
	public static void showView( int code, Object data )
	{
		String key = "";
		beginWait(); // prevent operator interference
		ViewState state = ToolAvailability.current();
		appController.setViewMenuEnabled( true );
		// With no current state only code 0 is accepted. A seed state is built whose title is the
		// ValueSet name when one is given.
		if( null == state )
		{
			if( 0 != code )
			{
				Dialogs.showError( STRINGS[38] );
				endWait( true );
				return;
			}
			if(( null != data ) && ( data instanceof ValueSet ))
				key = (((ValueSet)data).getName());
			state = new ViewState( 0, data, key );
		}
		else
		{
			key = state.getTitle();
		}
		refreshConfigSelection();
		ViewState next = null;

		// Code 11 switches the ribbon to its report tab, and every other code switches it to the
		// view tab.
		if( isRibbon())
		{
			if( 11 == code )
			{
				try
				{
					JFrameRibbonTest.ribbon.showReportTab();
				}
				catch( Exception ex )
				{
				}
			}
			else
			{
				try
				{
					JFrameRibbonTest.ribbon.showViewTab();
				}
				catch( Exception ex )
				{
				}
			}
		}
		switch( code )
		{
			/** main display view */
			case 0 :
				if(( null != data ) && ( data instanceof ValueSet ))
				{	// get the view
					String cfLabel = (((ValueSet)data).getName());
					Iterator iter = configs.iterator();

					while( iter.hasNext())
					{	// find the config
						Config config = (Config)iter.next();

						if( config.getName().equals( cfLabel ))
						{
							next = new ViewState( config, data, cfLabel );
							markActive( instance.buttonMap.get( cfLabel ));
							break;
						}
					}
				}
				if( null == next ) // use default
				{
					String cfLabel = configs.get( 0 ).getName();
					next = new ViewState( configs.get( 0 ), data, cfLabel );
					markActive( instance.homeButton );
				}
				break;
			/** print view */
			case 1 :
			{
				String title = Messages.lookup( STRINGS[34] );
				markActive( instance.printButton );
				next = new ViewState( printView, data, title );
				break;
			}
			/** list view */
			case 2 :
			{
				ListModeSelector views = (ListModeSelector)listView.getModeSelector();
				// When another view is on top and data is given, that view stays on top and the
				// list shows below it in non-list mode. Otherwise the list view becomes the top
				// view and highlights the ItemEvent's id or a Vector of ids, or is cleared when
				// there is no data.
				if(( state.getView() != listView ) && ( null != data ))
				{ // execute in context of current
					next = new ViewState( state.getView(), state.getData(), listView, data, key );
					views.setListMode( false );
				}
				else
				{
					String title = Messages.lookup( STRINGS[36] );
					next = new ViewState( listView, data, title );
					if( null != data )
					{	// this will highlight the item
						if( data instanceof ItemEvent )
						{
							Vector v = new Vector();
							v.add((( ItemEvent )data ).getId());
							listView.showItems( v );
						}
						else
						{
							if( !( data instanceof Vector ))
							{
								Dialogs.showError( STRINGS[35] );
								endWait( true );
								return;
							}
							listView.showItems(( Vector )data );
						}
					}
					else
						listView.clearItems();
					views.setListMode( true );
				}
				markActive( instance.listButton );
				break;
			}
			/** list chart view */
			case 3 :
			{
				String title = Messages.lookup( STRINGS[32] );
				markActive( instance.tableButton );
				tableHolder.refresh();
				next = new ViewState( tableHolder, data, title );
				break;
			}
			/** results tab panel */
			case 4 :
			{
				String title = Messages.lookup( STRINGS[37] );
				markActive( instance.resultsButton );
				resultsTab.refresh();
				next = new ViewState( resultsTab, data, title );
				break;
			}
			/** schedule detail view */
			case 5 :
				// Detail data may be null or a DetailRequest. Any other type shows an error and
				// stops here.
				if( null != data )
				{
					if( !( data instanceof DetailRequest ))
					{
						Dialogs.showError( STRINGS[43] );
						endWait( true );
						return;
					}
				}
				// execute in context of current
				next = new ViewState( state.getView(), state.getData(), scheduleDetail, data, key );
				break;
			/** time range view */
			case 6 :
				next = new ViewState( state.getView(), state.getData(), timeRangePanel, data, key );
				break;
			/** resource schedule view */
			case 7 :
				// Built only when both a selected item and request data are present. The view menu
				// is disabled for this view, and the next showView call turns it back on at its
				// start.
				if(( null == selectedItem ) || ( null == data ))
					break;
				next = new ViewState( resourceView, data, Messages.lookup( STRINGS[39] ));
				appController.setViewMenuEnabled( false );
				break;
			case 9 :
			{
				String title = Messages.lookup( STRINGS[41] );
				markActive( instance.taskButton );
				taskView.refresh();
				next = new ViewState( taskView, data, title );
				break;
			}
			case 10 :
			{
				String title = Messages.lookup( STRINGS[40] );
				markActive( instance.auxButton );
				next = new ViewState( auxView, data, title );
				break;
			}
			case 11 :
			{
				String title = Messages.lookup( STRINGS[42] );
				markActive( instance.reportButton );
				next = new ViewState( reportView, data, title );
				break;
			}
			default :
				endWait( true );
				Dialogs.showError( STRINGS[33] );
				return;
		}
		activate( next );
		appController.selectView( code );
		endWait( true );
	}

	/**
	 * activate state
	 * @param tuple
	 */
	static void activate( ViewState tuple )
	{
		// Tracking is suspended during the swap and resumed only around refreshState, which pushes
		// the tuple onto the history. It is then suspended again for the layout work that follows.
		ToolAvailability.setSuspended( true );
		splitPane.setBottomComponent( null ); // hide bottom view
		clearSelectionListeners();
		clearView();
		// clearView has to run before this assignment because it deactivates the outgoing
		// currentState and removes that state's toolbars.
		currentState = tuple;
		currentState.activate(); /* configure view */
		if( isRibbon())
		{
			try
			{
				JFrameRibbonTest.ribbon.setName( tuple.getTitle());
			}
			catch( Exception ex )
			{

			}
		}
		// For a config view, the saved selection is reloaded when keep-selection is on. A
		// non-excluded Account given as data is selected, and the view's focus component gets
		// focus.
		if( currentState.getView() instanceof Config )
		{
			Config view = (Config)currentState.getView();
			if( AppSettings.keepAccountSelection().getValue())
				view.reloadSelection();
			Object obj = tuple.getData();
			if( obj instanceof Account )
			{
				Account account = (Account)obj;
				if( !account.isExcluded())
					view.selectAccount( account.getId(), true ); // select
			}
			view.getFocusComponent().requestFocus();
		}
		updateToolState( currentState.getView()); /* also sets up toolbar etc */
		splitPane.setTopComponent( currentState.getView().getComponent());
		/** check for supplemental component request */
		ProjectListener listener = tuple.getDetailView();
		if( null != listener )
		{
			Object set = tuple.getDetailData();
			if( listener instanceof TimeRangePanel )
			{
				showTimeRange(( TimeRange )set );
			}
			else if( listener instanceof ScheduleDetailPanel )
			{
				showDetail((DetailRequest)set );
			}
			else if( !( listener instanceof ListView ))
			{
				Dialogs.showError( STRINGS[25] );
				endWait( true );
				ToolAvailability.setSuspended( false );
				return;
			}
			else if( set instanceof Account )
			{
				showResources((Account)set );
			}
			else if( set instanceof ItemEvent )
			{
				showItem(( ItemEvent )set );
			}
			else if( set instanceof Vector )
			{
				showList(( Vector )set );
			}
			else
			{
				Dialogs.showError( STRINGS[26] );
				endWait( true );
				ToolAvailability.setSuspended( false );
				return;
			}
		}
		else
			splitPane.setBottomComponent( null );
		ToolAvailability.setSuspended( false );
		/** This manipulates the toolbar */
		refreshState( tuple );
		ToolAvailability.setSuspended( true );
		if( resourceView == currentState.getView())
			resourceView.show(( ViewRequest )tuple.getData());
		splitPane.validate();
		rootPanel.validate();
		// For a FilterHost view, an Account or no data resets the filter and a ValueSet is set as
		// the filter. applyFilter then receives true only while modified is false.
		if( currentState.getView() instanceof FilterHost )
		{
			FilterHost host = (FilterHost)(currentState.getView());
			FilterToolBar toolbar = host.getFilterToolBar();

			if( null != tuple.getData())
			{
				try
				{
					Object obj = tuple.getData();

					if( obj instanceof Account )
					{
						toolbar.reset();
					}
					else if( obj instanceof ValueSet )
					{
						toolbar.setFilter(( ValueSet ) obj );
					}
				}
				catch( ClassCastException ex )
				{
					Dialogs.showError( STRINGS[27] );
					endWait( true );
					ToolAvailability.setSuspended( false );
					return;
				}
			}
			else
				toolbar.reset();
			if( modified )
				host.applyFilter( false, toolbar );
			else
				host.applyFilter( true, toolbar );
		}
		ToolAvailability.setSuspended( false );
	}

	/**
	 * Pushes the state onto the navigation history, updates the back and forward items to match
	 * and saves the view type as the last one used.
	 */
	public static void refreshState( ViewState tuple )
	{
		ToolAvailability.push( tuple );
		appController.backItem.setEnabled( ToolAvailability.canGoBack());
		appController.forwardItem.setEnabled( ToolAvailability.canGoForward());
		AppSettings.lastViewType().setValue( currentState.getView().getViewType());
		if( isRibbon())
			JFrameRibbonTest.updateButtonStates();
	}

	/**
	 * mark selected tool
	 */
	protected static void markActive( JButton button  )
	{
		// Active marking swaps a text prefix. The previous button's STRINGS[30] becomes
		// STRINGS[29] and the new button's STRINGS[29] becomes STRINGS[30]. replaceAll reads its
		// first argument as a regular expression. A null button only unmarks, for example when
		// buttonMap has no entry for a label.
		SPVFrame frame = instance;

		/** unmark previous selection */
		if( null != frame.activeButton )
		{
			String text = frame.activeButton.getText().replaceAll( STRINGS[30], STRINGS[29] );

			frame.activeButton.setText( text );
		}
		/** mark new selection */
		if( null != button )
		{
			String text = button.getText().replaceAll( STRINGS[29], STRINGS[30] );

			button.setText( text );
		}
		frame.activeButton = button;
	}

	/**
	 * clear previous view
	 */
	protected static void clearView()
	{
		if( null != currentState )
		{
			currentState.deactivate();
			if( currentState.getView() instanceof FilterHost )
			{	// remove local
				toolbarPanel.remove((( FilterHost )currentState.getView() ).getFilterToolBar());
			}
			// handle toolbars
			if( currentState.getView() instanceof ToolBarProvider )
			{	// remove toolbar
				JToolBar[] bars = ((ToolBarProvider)currentState.getView()).getToolBars();

				if( null != bars )
				{
					for( JToolBar bar : bars )
					{
						toolbarPanel.remove( bar );
					}
				}
			}
		}
		splitPane.setTopComponent( null );
		appController.closeDetailItem.setEnabled( false );
		if( isRibbon())
		{
			(( RibbonPanel )JFrameRibbonTest.ribbon.mainPanel ).helpButton.setEnabled( false );
		}
	}

	/**
	 * create navigation button
	 * @param action
	 * @return
	 */
	protected JButton createButton( AbstractAction action, String cfLabel )
	{
		// Every navigation button's text starts with STRINGS[29], which markActive and
		// buildButtons rely on. The tooltip replaces each literal STRINGS[54] with a space.
		JButton button = new JButton( action );

		button.setFocusPainted( false );
		button.setBorderPainted( false );
		button.setText( STRINGS[29] + cfLabel );
		button.setVerticalTextPosition( SwingConstants.BOTTOM );
		button.setHorizontalTextPosition( SwingConstants.CENTER );
		button.setAlignmentX( Component.CENTER_ALIGNMENT );
		button.setMargin( new Insets( 0, 0, 0, 0 ));
		button.setToolTipText(( cfLabel.replace( STRINGS[54], " " )));
		button.setContentAreaFilled( false );

		return( button );
	}

	/**
	 * restore size/position
	 */
	protected void restoreBounds()
	{

		// Saved doubles are cut to int. saveLocation and saveBounds write the same four settings.
		Double dlgWidth = AppSettings.windowWidth().getValue();
		Double dlgHeight = AppSettings.windowHeight().getValue();
		Double dlgX = AppSettings.windowX().getValue();
		Double dlgY = AppSettings.windowY().getValue();

		setSize( dlgWidth.intValue(), dlgHeight.intValue());
		setLocation( dlgX.intValue(), dlgY.intValue());
	}

	public void saveLocation()
	{
		Rectangle bounds = getBounds();

		AppSettings.windowX().setValue( bounds.getX());
		AppSettings.windowY().setValue( bounds.getY());
	}

	/**
	 * save window size
	 */
	public void saveBounds()
	{
		Rectangle bounds = getBounds();

		AppSettings.windowHeight().setValue( bounds.getHeight());
		AppSettings.windowWidth().setValue( bounds.getWidth());

		Iterator<Config> iter = configs.iterator();

		while( iter.hasNext())
		{
			Config config = iter.next();

			// Also saves the divider of the default config's split pane. A location of zero or
			// less is not saved, so the previous value stays.
			if( config.getName().equals( Messages.lookup( STRINGS[12] )))
			{
				JComponent zoom = config.getComponent();

				if( zoom instanceof JSplitPane )
				{
					int ploc = ((JSplitPane)zoom).getDividerLocation();

					if( ploc > 0 )
						AppSettings.dividerLocation().setValue( ploc );
				}
				break;
			}
		}
	}

	/**
	 * create Header renderer
	 */
	public TableCellRenderer getHeaderRenderer()
	{
		return( createRenderer( 30 ));
	}

	/**
	 * create renderer
	 * @param alignment
	 * @return
	 */
	public TableCellRenderer createRenderer( int alignment )
	{
		DefaultTableCellRenderer renderer = new HeaderCellRenderer( this, alignment );

		renderer.setHorizontalAlignment( SwingConstants.CENTER );

		return( renderer );
	}

	/**
	 * window to update users as to progress
	 */
	protected void showMessage( JFrame frame, String text, String title )
	{
		// Non-modal, so the caller goes on at once. The label has 100 px of padding on each side,
		// and the dialog is placed 200 px right of and below the frame's top-left corner. It is
		// kept in the static messageDialog field.
		final int border = 100;
		JLabel dialogLabel = new JLabel( text );

		dialogLabel.setBorder(
			BorderFactory.createEmptyBorder( border, border, border, border ));
		messageDialog = new JDialog( frame, title, false );
		messageDialog.setContentPane( dialogLabel );

		Point p = getLocation();
		double x = p.getX();
		double y = p.getY();

		messageDialog.setLocation(( int )( x + 200.0 ), ( int )( y + 200.0 ));
		messageDialog.pack();
		messageDialog.setVisible( true );
	}

	public void showDetails()
	{
		showMessage( this, STRINGS[58], STRINGS[57] );
		// Only view types 0 to 4 and 9 to 11 are passed to TablePrinter. Any other type ends in a
		// report call.
		switch( SPVFrame.currentState.getView().getViewType())
		{
			case 0 :
			case 1 :
			case 2 :
			case 3 :
			case 4 :
			case 9 :
			case 10 :
			case 11 :
				new TablePrinter( SPVFrame.currentState.getView());
				return;
			default :
				break;
		}
		Dialogs.report( STRINGS[59] );
	}

	AbstractAction createSearchAction()
	{
		ImageIcon icon = new ImageIcon( Utilities.getBaseDir() + STRINGS[56] );

		return( new SearchAction( this, Messages.lookup( STRINGS[55] ), icon ));
	}

	protected void postLoad()
	{
		// Runs LinkedFileRequest on the Swing event thread. loadFile waits on its own thread until
		// pendingPath becomes non-null.
		SwingUtilities.invokeLater( new LinkedFileRequest( this ));
	}

	public void postRefresh()
	{
		SwingUtilities.invokeLater( new RefreshTask( this ));
	}

	/**
	 * start background load
	 */
	public void startLoad()
	{
		// Returns at once when the lock has no free permit. filePath must be set. For a file
		// larger than 2,048,000 bytes, a FrameRefreshTask runs 10 ms later on a new Timer. The
		// load itself runs on a LoadThread at normal priority 5.
		if( loadLock.availablePermits() <= 0 )
			return; // try to avoid double load
		extraArgs = null;// reset
		loading = false;
		if( new File( filePath ).length() > 2048000L )
			new Timer().schedule( new FrameRefreshTask( this ), 10L );
		loaded = true;
		Thread thread = new LoadThread( this );

		thread.setPriority( 5 );
		thread.start();
	}

	/**
	 * Reads to the end and keeps the last line. A read error ends the loop as if at end of file.
	 * The result is trimmed, and a blank or missing last line gives null, so the lines "a" then "
	 * " give null, not "a".
	 */
	public String readLastLine( BufferedReader reader )
	{
		String retval = null;
		String line = null;

		while( true )
		{
			try
			{
				line = reader.readLine();
			}
			catch( IOException ioe )
			{
				line = null;
			}
			if( null == line )
				break;
			retval = line;
		}
		if( null != retval )
		{
			retval = retval.trim();
			if( retval.isEmpty())
				retval = null;
		}
		return( retval );
	}

	/**
	 * A missing startup file leaves reader null. Returns true only when the file's last line is
	 * not blank. A StartupFileThread is started in every case and receives the reader and the
	 * line, either of which may be null.
	 */
	public boolean checkStartupFile()
	{
		boolean retVal = false;
		BufferedReader reader = null;
		try
		{
			reader = new BufferedReader( new FileReader( STRINGS[28] ));
		}
		catch( Exception ex )
		{

		}
		String line = null;

		if( null != reader )
		{
			try
			{
				line = readLastLine( reader );
			}
			catch( Exception ex )
			{

			}
			if( null != line )
			{
				retVal = true;
			}
		}
		Thread thread = new StartupFileThread( this, reader, line );

		thread.setPriority( 5 );
		thread.start();
		return( retVal );
	}

	// validate startup file
	String validatePath( String filePath )
	{
		// In launch mode 0, a path ending with STRINGS[62] has its header read, and the header's
		// path replaces filePath when it is valid and not a directory. The validator is given the
		// lower-cased original path. A rejected path shows a message and returns null.
		if( null != filePath )
		{
			String loc = filePath.toLowerCase();

			if(( Utilities.getLaunchMode() == 0 ) && loc.endsWith( STRINGS[62] ))
			{
				FileHeaderReader reader = new FileHeaderReader();

				reader.load( loc );
				if( reader.isValid() && !reader.isDirectory2())
					filePath = reader.getPath();
			}
			if( !validator.accepts( loc ))
			{
				Dialogs.showMessage( 20, STRINGS[61] );
				filePath = null;
			}
		}
		return( filePath );
	}

	public static boolean isOpen( Account account )
	{
		return( openAccounts.contains( account ));
	}

	public boolean openAccount( Account account )
	{
		// Returns false for an account that is already open or that has a blank file path, and
		// clears the selection in the blank-path case. A path starting with STRINGS[49] gets
		// STRINGS[50] put in front of it.
		if( openAccounts.contains( account ))
			return( false );
		selection.setSelection( account );
		String path = account.getFilePath();
		if(( null == path ) || path.trim().isEmpty())
		{
			selection.clearSelection();
			return( false ); // skip silently
		}
		if( path.startsWith( STRINGS[49] ))
		{
			path = STRINGS[50] + path;
		}
		File file = new File( path );

		// For a missing file, candidates are tried in order: the same name beside filePath, the
		// same name beside basePath, a search upward through the original path's folders, and the
		// folder above basePath's folder. If none exists, a DelayedLoadTask is scheduled and false
		// is returned.
		if( !file.exists())
		{
			String afn = file.getPath();
			String name = file.getName();

			path = siblingOfFile( name );
			if( null != path )
			{	// test sibling
				file = new File( path );
				if( !file.exists())
				{	// test base sibling
					path = siblingOfBase( name );
					if( null != path )
						file = new File( path );
				}
				if( !file.exists())
				{
					file = resolveFile( file.getParent(), afn );
					if( null != file )
						path = file.getPath();
				}
				if(( null == file ) || !file.exists())
				{	// test base grand sibling
					path = grandSiblingOfBase( name );
					if( null != path )
						file = new File( path );
				}
				if( !file.exists())
				{
					timer.schedule( new DelayedLoadTask( this ), 100L );
					return( false );
				}
			}
		}
		filePath = path;
		onAccountOpened();
		return( true );
	}

	private File resolveFile( String projectDir, String origPath )
	{
		// If projectDir names a file, its folder is used instead. The original path is returned
		// when it exists. Otherwise searchUp tries longer and longer tails of it under projectDir.
		// Any exception gives null.
		try
		{
			File file = new File( projectDir );

			if( file.isFile())
				projectDir = file.getParent();
			File src = new File( origPath );

			if( src.exists())
				return( src );
			return( searchUp( projectDir, new StringBuffer( src.getParent()),
				new StringBuffer( src.getName())));
		}
		catch( Exception ex )
		{
			return( null );
		}
	}

	/** moves one parent folder at a time from the original path onto the sought relative path */
	private File searchUp( String projectBase, StringBuffer tracksource,
		StringBuffer sought )
	{
		// Example with original /a/b/c/x.txt under base P: it tries P/c/x.txt, then P/b/c/x.txt,
		// then P/a/b/c/x.txt. At the root getParentFile is null, and the exception from getPath is
		// caught and gives null.
		try
		{
			File parent = new File( tracksource.toString());

			String text = parent.getName() + File.separator + sought.toString();

			sought.replace( 0, sought.length(), text );
			parent = parent.getParentFile();
			tracksource.replace( 0, tracksource.length(), parent.getPath());
			File src = new File( projectBase + File.separator + sought.toString());

			if( src.exists())
				return( src );
			return( searchUp( projectBase, tracksource, sought ));
		}
		catch( Exception ex )
		{
			return( null );
		}
	}

	protected void onAccountOpened()
	{
		// The account counts as open before its load starts. The load runs at once on the calling
		// thread, bracketed by the progress calls.
		if( selection.isSelected())
		{
			openAccounts.add( selection.getSelection());
			LoadProgress.getInstance().start();
			loadFile();
			LoadProgress.getInstance().finish();
		}
	}

	protected String siblingOfFile( String fname )
	{
		// Puts fname in filePath's folder, so /d/main.x with a.x gives /d/a.x. Returns null while
		// filePath is unset. siblingOfBase does the same with basePath.
		if( null == filePath )
			return( null );
		if( !fname.startsWith( File.separator ))
			fname = File.separator + fname;
		File file = new File( filePath );

		return( file.getParent() + fname );
	}

	protected String siblingOfBase( String fname )
	{
		if( null == basePath )
			return( null );
		if( !fname.startsWith( File.separator ))
			fname = File.separator + fname;
		File file = new File( basePath );

		return( file.getParent() + fname );
	}

	protected String grandSiblingOfBase( String fname )
	{
		// Goes one folder above basePath's folder, so /d/e/main.x with a.x gives /d/a.x.
		if( null == basePath )
			return( null );
		if( !fname.startsWith( File.separator ))
			fname = File.separator + fname;
		File file = new File( basePath );
		File parent = new File( file.getParent());

		return( parent.getParent() + fname );
	}

	protected void openDataFile( String filePath ) throws ExportException
	{
		// Loads the linked file with no account, then rebuilds all views from currentData.
		currentData.loadAccount( null, filePath );
		loadViews();
	}

	/**
	 * load file data from disk
	 */
	public void loadFile()
	{
		beginWait();
		setControllersEnabled( false );
		modified = false;
		try
		{
			// With an account selected, that account's data is merged into the existing
			// currentData, and the selection is cleared even if loading throws. Otherwise
			// currentData is replaced by a fresh load of filePath, openAccounts is cleared and
			// basePath is recorded.
			if( null == filePath )
			{
				return;
			}
			if( selection.isSelected())
			{
				try
				{
					ConfigData data = currentData.loadAccount( selection.getSelection(), filePath );
					if( null != data )
					{
						onDataLoaded( data );
					}
				}
				finally
				{
					selection.clearSelection();
				}
				return;
			}
			openAccounts.clear();
			ConfigData loaded = new ConfigData();
			loaded.load( filePath, legacyMode );
			currentData = loaded;
			basePath = filePath.trim();
			// A linked file is followed only when the yes/no dialog returns 0 (yes). If the linked
			// file is missing, postLoad asks the user, and this thread sleeps in 100 ms steps
			// until pendingPath is set. An empty answer falls back to loading the base views.
			if( !currentData.hasLinkedFile() || ( JOptionPane.showOptionDialog( instance,
					Messages.lookup( STRINGS[93] ),
					Messages.lookup( STRINGS[98] ),
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
					null, null, null ) != 0 ))
			{
				loadViews();
				return;
			}
			String path = currentData.getLinkedFile();

			if( path != null )
			{
				if( new File( path ).exists())
				{
					openDataFile( path );
					return;
				}
				pendingPath = null;
				postLoad();
				// wait for the user to supply the linked file
				while( null == pendingPath )
					Thread.sleep( 100L );
				if( pendingPath.length() > 0 )
				{
					openDataFile( pendingPath );
					return;
				}
				pendingPath = null;
			}
			loadViews();
		}
		catch( ExportException ex )
		{
			ex.printStackTrace();
			String message = ex.getMessage();
			if( null != message )
			{
				// The message text picks the user message. One match shows an alert and returns,
				// the others choose a specific looked-up text, and anything else uses STRINGS[88].
				// Every branch ends in onLoadError.
				if( message.indexOf( STRINGS[91] ) > -1 )
				{
					Dialogs.alert( 20, Messages.lookup( STRINGS[22] ));
					onLoadError();
					return;
				}
				else if( message.indexOf( STRINGS[87] ) > -1 )
					message = Messages.lookup( STRINGS[97] );
				else if(( -1 < message.indexOf( STRINGS[95] )) ||
						( -1 < message.indexOf( STRINGS[94] )))
					message = Messages.lookup( STRINGS[85] );
				else if( -1 < message.indexOf( STRINGS[86] ))
					message = Messages.lookup( STRINGS[84] );
				else if( -1 < message.indexOf( STRINGS[89] ))
					message = Messages.lookup( STRINGS[90] );
				else
					message = Messages.lookup( STRINGS[88] );
			}
			else
				message = Messages.lookup( STRINGS[88] );
			Dialogs.alert( 30, message );
			onLoadError();
			return;
		}
		catch( OutOfMemoryError oome )
		{
			oome.printStackTrace();
			Dialogs.report( STRINGS[20] );
			Dialogs.showError( Messages.lookup( STRINGS[20] ) + STRINGS[96] + oome.getMessage());
			onLoadError();
			return;
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			Dialogs.report( STRINGS[83] );
			Dialogs.showError( Messages.lookup( STRINGS[83] ) + STRINGS[92] + ex.toString());
			onLoadError();
			return;
		}
	}

	/**
	 * Applies the settings listeners first so the data is prepared, then rebuilds the configs from
	 * the data's Flags list and notifies each DataListener, logging the time for each.
	 */
	protected void loadViews()
	{
		long time = System.currentTimeMillis();
		/** setup data */
		Iterator<SettingsListener> listenerIterator = settingsListeners.iterator();

		while( listenerIterator.hasNext())
			listenerIterator.next().apply( currentData );
		Dialogs.logElapsed( time, STRINGS[11] );
		/** create configs using display flags */
		try
		{
			Dialogs.logElapsed( time, STRINGS[10] );
			configs.clear();
			LinkedList flags = currentData.getFlagsList();

			if(( null == flags ) || ( flags.size() == 0 ))
			{	// force default view
				// An empty Flags list receives the default config's Flags, so the loop below still
				// builds one config.
				addDefaultConfig();
				flags.add( configs.removeFirst().getFlags());
			}
			Iterator iterator = flags.iterator();

			while( iterator.hasNext())
			{
				Flags entry = (Flags)iterator.next();

				Config config = new Config( entry );
				config.getAccountTree().rebuild();
				configs.add( config );
				config.applyDisplaySettings( currentData.getDisplaySettings());
			}
			Dialogs.logElapsed( time, STRINGS[15] );
			// The results and other configs are added when missing. In ribbon mode they are added
			// even when present.
			if( !hasConfig( Messages.lookup( STRINGS[0] )))
				addResultsConfig(); // move to last
			else if( isRibbon())
				addResultsConfig();
			if( !hasConfig( Messages.lookup( STRINGS[24] )))
				addOtherConfig();
			else if( isRibbon())
				addOtherConfig();
			Dialogs.logElapsed( time, STRINGS[16] );
			rebuildDataListeners();
			Iterator<DataListener> iter = dataListeners.iterator();

			while( iter.hasNext())
			{
				long curTime = System.currentTimeMillis();
				DataListener listener = iter.next();

				listener.dataLoaded( currentData );
				Dialogs.logElapsed( curTime, STRINGS[17] + listener.getClass().getName() + STRINGS[14] );
			}
			Dialogs.logElapsed( time, STRINGS[13] );
		}
		catch( OutOfMemoryError oome )
		{
			oome.printStackTrace();
			Dialogs.report( STRINGS[20] );
			Dialogs.trace( Messages.lookup( STRINGS[20] ) + STRINGS[21] + oome.getMessage());
			onLoadError();
			return;
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			String message = ex.getMessage();

			if(( null != message ) && ( -1 < message.indexOf( STRINGS[9] )))
			{
				Dialogs.report( message );
			}
			else if(( null != message ) && message.equals( Messages.lookup( STRINGS[19] )))
			{
				Dialogs.report( STRINGS[22] );
			}
			else
				Dialogs.report( STRINGS[3] );
			Dialogs.showError( Messages.lookup( STRINGS[3] ) + STRINGS[21] + ex.getMessage());
			onLoadError();
			return;
		}
		/** find main config */
		Config config = null;
		String cfKey = Messages.lookup( STRINGS[12] );

		// The main config is the one labeled like the default config. When none matches, index 0
		// supplies the ValueSet instead.
		for( int index = 0; ( index < configs.size()) && ( null == config ); ++index )
		{
			Config candidate = configs.get( index );

			if( candidate.getFlags().getLabel().equals( cfKey ))
				config = candidate;
		}
		buildButtons( true );
		ToolAvailability.clear();
		/** config current display */
		ValueSet basisSet;

		if( null != config )
		{
			Flags flags = config.getFlags();
			String key = flags.getLabel();

			// When the filters contain STRINGS[23], the expanded filters are used if there are
			// any.
			if( flags.getFilters().contains( STRINGS[23] ))
			{
				LinkedList selected = flags.getExpandedFilters();

				if( selected.size() > 0 )
					basisSet = new ValueSet( key, selected );
				else
					basisSet = new ValueSet( key, flags.getFilters());
			}
			else
				basisSet = new ValueSet( key, flags.getFilters());
		}
		else
		{
			String key = configs.get( 0 ).getFlags().getLabel();
			basisSet = new ValueSet( key, configs.get( 0 ).getFlags().getFilters());
		}
		/** keeps track of accounts */
		ArrayList<Account> saveStack = new ArrayList<Account>();

		if( currentState.getView() instanceof Config )
		{
			Config active = (Config)(currentState.getView());
			saveStack.clear();
			Iterator<Account> iter = openAccounts.iterator();

			while( iter.hasNext())
			{
				Account account = iter.next();

				if( active.getAccountTree().contains( account ))
					saveStack.add( account );
			}
		}
		/** sets display */
		showView( 0, basisSet );
		/** restore Account state selections */
		Config active = (Config)(currentState.getView());	// state may have changed
		if(( null != basisSet ) && basisSet.isFiltered())
			active.applyFilter( true, active.getFilterToolBar());
		Iterator<Account> iter = saveStack.iterator();

		while( iter.hasNext())
		{
			Account account = iter.next();

			active.getAccountTree().select( account.getId(), false );
		}
		finishLoad();
		endWait( true );
		Dialogs.logElapsed( time, STRINGS[18] );
	}

	/**
	 * called when an account data load is complete
	 * @param data
	 */
	protected void onDataLoaded( ConfigData data )
	{
		// Adds the account's records and the summary to the progress display and marks the account
		// open. It sets modified, so finishLoad skips re-enabling components and activate calls
		// applyFilter with false.
		Account account = selection.getSelection();
		LoadProgress.getInstance().addAccount( account, data.getAccountRecords());
		LoadProgress.getInstance().addSummary( data.getSummary());
		if(( null != account ) && !openAccounts.contains( account ))
			openAccounts.add( account );
		modified = true;
		selection.clearSelection();
		if( currentState.getView() instanceof Config )
			((Config)(currentState.getView())).setAccountsChanged( true );
	}

	/**
	 * resets GUI load for open
	 * error
	 */
	protected void onLoadError()
	{
		// Restores the cursor fully with a critical endWait and forgets filePath, so the next load
		// has to set a path again.
		Dialogs.log( STRINGS[31], Level.FINE );
		endWait( true );
		filePath = null;
		System.gc();
	}

	protected void finishLoad()
	{
		Dialogs.log( STRINGS[6], Level.FINE );
		try
		{
			// With no occurrence of the separator read from the STRINGS[5] property, lastIndexOf
			// gives -1, so index 0 keeps the whole path as the file name.
			int index = filePath.lastIndexOf( System.getProperty( STRINGS[5] )) + 1;
			fileName = filePath.substring( index );
			String dec = currentData.isReadOnly() ? " " + Messages.lookup( STRINGS[7] ) : "";

			setTitle( STRINGS[4] + fileName + dec );
			if( isRibbon())
				((JFrameRibbonTest)this).selectTab( fileName + dec );
			// Only the first completion after a fresh file load re-enables the tracked components.
			// In ribbon mode it also resets the history so that it holds only the current state.
			if( !modified )
			{
				Iterator iter = disabledComponents.iterator();

				while( iter.hasNext())
					((Component)iter.next()).setEnabled( true );
				modified = true;
				disabledComponents.clear();
				try
				{
					if( isRibbon())
					{
						refreshing = true;
						(( RibbonPanel )JFrameRibbonTest.ribbon.mainPanel ).resetScopeCombo();
						refreshing = false;
						ToolAvailability.rebuild();
						ViewState tuple = ToolAvailability.current();
						ToolAvailability.clear();
						if( null != tuple )
							ToolAvailability.push( tuple );
						JFrameRibbonTest.updateButtonStates();
						appController.backItem.setEnabled( ToolAvailability.canGoBack());
						appController.forwardItem.setEnabled( ToolAvailability.canGoForward());
					}
				}
				catch( Exception ex )
				{

				}
			}
			appController.exportItem.setEnabled( currentData.canExport());
			if( isRibbon())
				((JFrameRibbonTest)this).ribbon.fileBand.exportButton.setEnabled( currentData.canExport());
			// Recent files are updated only when no accounts are open, which is the case after a
			// full file load.
			if( openAccounts.isEmpty())
			{
				HomePage.notifyOpened( filePath );
				AppSettings.recentFiles().addFile( filePath );
			}
			appController.refreshRecent();
			appController.refreshItems();
			System.gc();
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			Dialogs.showError( Messages.lookup( STRINGS[3] ) + STRINGS[2] + ex.getMessage());
			System.gc();
		}
		Dialogs.log( STRINGS[1], Level.FINE );
	}

	/**
	 * test load status
	 * @return
	 */
	public boolean isLoaded()
	{
		return( loaded );
	}

	/**
	 * test debug mode
	 * @return
	 */
	public static boolean isDebug()
	{
		return( debugFlag );
	}

	public void postEvent( final int messageId )
	{
		SwingUtilities.invokeLater( new MessageTask( this, messageId ));
	}

	protected void hideWaitDialog()
	{
		endWait( true );
		WaitDialog.hide();
	}

	/**
	 * full wait
	 * ( set wait cursor )
	 */
	public static void beginWait()
	{
		// Nested counter: only the step from 0 to 1 sets the wait cursor. A negative depth is
		// logged and reset to 0 with the wait cursor shown, leaving the depth at 0 rather than 1.
		if( cursorDepth < 0 )
		{
			Dialogs.log( Messages.lookup( STRINGS[63] ), Level.WARNING );
			cursorDepth = 0;
			instance.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ));
		}
		else if( cursorDepth++ == 0 )
			instance.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ));
	}

	/**
	 * reset cursor
	 */
	public static void resetWait()
	{
		endWait( false );
	}

	/**
	 * set cursor without changing depth
	 */
	public static void showHandCursor()
	{
		instance.setCursor( handCursor );
	}

	/**
	 * anti wait
	 */
	public static void endWait( boolean critical )
	{
		// critical forces the default cursor and depth 0 whatever the nesting. Otherwise the depth
		// is decremented, and the cursor is restored only on reaching 0. After two beginWait
		// calls, endWait(false) leaves depth 1 and the wait cursor, and endWait(true) then clears
		// both.
		if(( cursorDepth <= 0 ) && !critical )
		{
			Dialogs.log( Messages.lookup( STRINGS[74] ), Level.WARNING );
			instance.setCursor( defaultCursor );
			cursorDepth = 0;
		}
		else if( critical || ( --cursorDepth == 0 ))
		{
			instance.setCursor( defaultCursor );
			cursorDepth = 0;
		}
	}

	/**
	 * add default config as zero
	 */
	protected void addDefaultConfig()
	{
		// The label of this config also marks the main config in loadViews and saveBounds and is
		// left out of the ribbon entries.
		Flags flags = new Flags(
			Messages.lookup( STRINGS[12] ), true, true );

		configs.add( new Config( flags ));
	}

	protected void addResultsConfig()
	{
		Flags flags = new Flags(
			Messages.lookup( STRINGS[0] ), false, false );
		resultsConfig = new Config( flags );
		configs.add( resultsConfig );
	}

	protected void addOtherConfig()
	{
		Flags flags = new Flags(
			Messages.lookup( STRINGS[24] ), true, true );
		otherConfig = new Config( flags );
		configs.add( otherConfig );
	}

	protected boolean hasConfig( String cfKey )
	{
		Iterator iter = configs.iterator();

		while( iter.hasNext())
		{
			Config config = (Config)iter.next();

			if( config.getName().equals( cfKey ))
				return( true );
		}
		return( false );
	}

	/** display a detail view */
	protected static void showDetail( DetailRequest request )
	{
		// The detail panel is registered as a selection listener, and the next activate removes
		// it. A load error is shown, but the panel is still displayed.
		appController.closeDetailItem.setEnabled( true );
		if( isRibbon())
		{
			(( RibbonPanel )JFrameRibbonTest.ribbon.mainPanel ).helpButton.setEnabled( true );
		}
		// setup request
		try
		{
			ScheduleDetailPanel.load( request );
		}
		catch( Exception ex )
		{
			Dialogs.showError( ex.getMessage());
		}
		addSelectionListener(( SelectionListener )scheduleDetail );
		// The divider sits 200 px, scaled by the font scale, above the bottom of the pane: a
		// height of 800 at scale 1.5 puts it at 500.
		splitPane.setDividerLocation( splitPane.getSize().height - ( int )( 200.F * Utilities.getFontScale()));
		splitPane.setBottomComponent( scheduleDetail );
		splitPane.setAlignmentX( Component.LEFT_ALIGNMENT );
		splitPane.setResizeWeight( 1.0 );
		splitPane.validate();
	}

	/** display a list view */
	protected static void showResources( Account account )
	{
		// Collects distinct item ids in entry order. An account with no entries shows nothing.
		Vector displayList = new Vector();
		LinkedList items = account.getEntries();

		if(( null != items ) && ( items.size() != 0 ))
		{
			// get list of ids
			ListIterator iter = (ListIterator)items.iterator();

			while( iter.hasNext())
			{
				Integer id = ((AccountEntry)iter.next()).getItem().getId();

				if( !displayList.contains( id ))
					displayList.add( id );
			}
			showList( displayList );
		}
	}

	/**
	 * display a list item
	 * @param event	event
	 */
	protected static void showItem( ItemEvent event )
	{
		if( null != event )
		{
			Vector list = new Vector();

			list.add( event.getId());
			showList( list );
		}
	}

	/** display a list view */
	protected static void showList( Vector list )
	{
		if( isRibbon())
		{
			(( RibbonPanel )JFrameRibbonTest.ribbon.mainPanel ).helpButton.setEnabled( true );
		}
		appController.closeDetailItem.setEnabled( true );
		listView.showItems( list );
		splitPane.setBottomComponent( listView.getDetailComponent());
		// A weight of 0.66 gives the top view two thirds of any extra height.
		splitPane.setResizeWeight( 0.66 );
		splitPane.validate();
	}

	/** display a time range view */
	protected static void showTimeRange( TimeRange set )
	{
		if( isRibbon())
		{
			(( RibbonPanel )JFrameRibbonTest.ribbon.mainPanel ).helpButton.setEnabled( true );
		}
		appController.closeDetailItem.setEnabled( true );
		try
		{
			TimeRangePanel.initialize( set );
		}
		catch( Exception ex )
		{
			Dialogs.showError( ex.getMessage());
		}
		splitPane.setBottomComponent( timeRangePanel );
		splitPane.setResizeWeight( 1.0 );
		// Gives the time range panel its preferred height plus 50 px at the bottom.
		splitPane.setDividerLocation(
			splitPane.getSize().height - timeRangePanel.getPreferredSize().height - 50 );
		splitPane.validate();
	}

	/**
	 * handle alt-click messages
	 * @param event
	 * @return
	 */
	public static boolean isAltToggle( MouseEvent event )
	{
		// Alt inverts the controller's altSelect. With altSelect false, only an alt-click returns
		// true. With it true, only a plain click does.
		return( event.isAltDown() ? !appController.altSelect : appController.altSelect );
	}

	public static boolean isFlagSet()
	{
		return( appController.altSelect );
	}

	/** hide bottom view */
	public static void hideBottom()
	{
		if( isBottomVisible())
		{
			splitPane.setBottomComponent( null );
			appController.closeDetailItem.setEnabled( false );
			if( isRibbon())
			{
				(( RibbonPanel )JFrameRibbonTest.ribbon.mainPanel ).helpButton.setEnabled( false );
			}
		}
	}

	/**
	 * test visible status of bottom view
	 * @return status
	 */
	public static boolean isBottomVisible()
	{
		return( null != splitPane.getBottomComponent());
	}

	/**
	 * get default config
	 * @return
	 */
	public static Config getFirstConfig()
	{
		return( configs.get( 0 ));
	}

	public static Config getActiveConfig()
	{
		return(( currentState.getView() instanceof Config ) ? ( Config )currentState.getView() : configs.get( 0 ));
	}

	public static int getActiveCount()
	{
		// 1 unless keep-selection is on, in which case it is the active config's minimum count.
		int retVal = 1;

		if( AppSettings.keepAccountSelection().getValue())
		{
			Config config = getActiveConfig();

			if( null != config )
			{
				Flags flags = config.getFlags();

				if( null != flags )
					retVal = flags.getMinimumCount();
			}
		}
		return( retVal );
	}

	public static SelectedObject getSelectedItem()
	{
		return( selectedItem );
	}

	public static String getFilePath()
	{
		return( filePath );
	}

	public static void setFilePath( String path )
	{
		// Clearing openAccounts makes the next load count as a fresh file, which lets finishLoad
		// record it in recent files.
		openAccounts.clear();
		filePath = path;
	}

	public static void refreshConfigSelection()
	{
		if(( null != currentState.getView()) && ( currentState.getView() instanceof Config ))
		{
			if( !AppSettings.keepAccountSelection().getValue())
				((Config)(currentState.getView())).updateSelection( false );
		}
	}

	/**
	 * get launch specified arguments
	 * @return
	 */
	public static String getLaunchArg()
	{
		return( launchArg );
	}

	protected static int runCommandLine( String[] args )
	{
		// The argument after STRINGS[47] is the target, and any other non-null argument becomes
		// the source, with the last one kept. For a, STRINGS[47], b the source is a and the target
		// b. Exit codes: 0 after export, 1 when source or target is missing or the export throws,
		// 2 when the data cannot be exported.
		String source = null, target = null;
		boolean next = false;

		for( String arg : args )
		{
			if( null != arg )
			{
				if( next )
				{
					target = arg;
					next = false;
				}
				else if( arg.equals( STRINGS[47] ))
					next = true;
				else
					source = arg;
			}
		}
		ConfigData data = new ConfigData();
		try
		{
			if(( null != source ) && ( null != target ))
			{
				data.load( source, legacyMode );
				if( !data.canExport())
				{
					System.err.println( STRINGS[46] );
					return( 2 );
				}
				data.export( target );
			}
			else
				return( 1 );
		}
		catch( ExportException ex )
		{
			System.err.println( STRINGS[48] + ex.getMessage());
			return( 1 );
		}
		System.out.println( STRINGS[45] + target + STRINGS[44] );
		return( 0 );
	}

	protected static void initSystemLook()
	{
		try
		{
			UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName());

			lookAndFeel = UIManager.getLookAndFeel();
		}
		catch( Exception ex )
		{
			Dialogs.showError( STRINGS[8] );
		}
	}

	/** add a listener to list/table/tree selections */
	public static void addSelectionListener( SelectionListener sl )
	{
		if( !selectionListeners.contains( sl ))
			selectionListeners.add( sl );
	}

	/** remove all selection listeners */
	protected static void clearSelectionListeners()
	{
		selectionListeners.clear();
	}

	/** notify listeners */
	public static void notifyItem( CurrentItemHolder citem )
	{
		if( null != selectionListeners )
		{
			// Loops by index over the Vector, so every listener registered at the time of the call
			// is notified in order.
			for( int i = 0; i < selectionListeners.size(); ++i )
				selectionListeners.elementAt( i ).itemSelected( citem );
		}
	}

	public String getFileName()
	{
		return( fileName );
	}

	protected void rebuildDataListeners()
	{
		if( null != dataListeners )
			dataListeners.clear();
		else
			dataListeners = new LinkedList<DataListener>();
		// Configs come first and the report view last. loadViews calls dataLoaded in this same
		// order.
		dataListeners.addAll( configs );
		dataListeners.add( dateRange );
		dataListeners.add( auxView );
		dataListeners.add( printView );
		dataListeners.add( listView );
		dataListeners.add( tableHolder );
		dataListeners.add( taskView );
		dataListeners.add( resultsTab );
		dataListeners.add( ShadowDataFileManager.getInstance());
		dataListeners.add( reportView );
	}

	void trackComponent( Component component )
	{
		// A component is added only once, so updateToolState and finishLoad re-enable it a single
		// time.
		if( !disabledComponents.contains( component ))
			disabledComponents.add( component );
	}

	public static ArrayList<Component> getDisabledComponents()
	{
		return( disabledComponents );
	}

	public static boolean isModified()
	{
		return( modified );
	}

	public static AppController getAppController()
	{
		return( appController );
	}


	public static LookAndFeel getLookAndFeel()
	{
		return( lookAndFeel );
	}

	public static ConfigData getData()
	{
		return( currentData );
	}

	public void setControllersEnabled( boolean enabled )
	{
		appController.backItem.setEnabled( enabled );
		appController.forwardItem.setEnabled( enabled );
	}

	/**
	 * main launch
	 * @param args
	 */
	public static void main( String[] args )
	{
		// Settings load before anything else. In launch mode 0, the install path becomes
		// launchArg.
		Utilities.initLookAndFeel();
		AppSettings.load();
		new StartupChecker();
		if( Utilities.getLaunchMode() == 0 )
		{
			launchArg = new InstallLocator().getInstallPath();
		}
		String licenseKey = null;
		boolean launchMode = false;

		if( !Utilities.isMac())
		{
			boolean lArg = false;
			boolean lMode = false;
			StringBuffer buf = new StringBuffer();

			for( String arg : args )
			{
				if( null != arg )
				{
					// The value after STRINGS[106] replaces launchArg only while launchArg is
					// empty. The value after STRINGS[102] becomes the license key when none is set
					// yet. Arguments added to buf are joined with spaces and become filePath.
					Dialogs.trace( STRINGS[103] + arg + STRINGS[107] );
					if( lArg )
					{
						if( 0 == launchArg.length())
						{
							Dialogs.trace( STRINGS[101] );
							launchArg = arg;
						}
						lArg = false;
					}
					else if( lMode )
					{
						if(( null == licenseKey ) || licenseKey.isEmpty())
						{
							Dialogs.trace( STRINGS[99] );
							licenseKey = arg;
						}
						lMode = false;
					}
					else if( !arg.startsWith( "" ))
					{
						buf.append( arg );
						buf.append( " " );
					}
					else if( arg.equals( STRINGS[106] ))
						lArg = true;
					else if( arg.equals( STRINGS[102] ))
						lMode = true;
					else if( !arg.equals( STRINGS[100] ))
					{
						if( arg.equals( STRINGS[100] ))
							headless = true;
						else if( arg.equals( STRINGS[47] ))
							launchMode = true;
					}
				}
			}
			// A failed base license check exits with code 0. In export mode legacyMode comes from
			// a level 2 check, and the process exits with runCommandLine's code without building a
			// frame.
			if( !Utilities.checkLicense( false, 0, true, licenseKey ))
				System.exit( 0 );
			if( launchMode )
			{
				legacyMode = Utilities.checkLicense( false, 2, false, licenseKey );
				if( legacyMode || Utilities.checkLicense( false, 0, true, licenseKey ))
					System.exit( runCommandLine( args ));
			}
			filePath = buf.toString().trim();
		}
		if( Utilities.getLaunchMode() == 0 )
			initSystemLook();
		System.setProperty( STRINGS[104], STRINGS[108] );
		System.setProperty( STRINGS[105], STRINGS[108] );
		// The look and feel and the system properties are set first, so the frame is built with
		// them in effect.
		SPVFrame frame = new SPVFrame();
		frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
		frame.setVisible( true );
	}
}
