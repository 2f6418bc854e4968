/*
 * Builds and runs the main window of a project-file viewer. main reads the command-line arguments
 * and runs the license checks, then constructs the frame. The constructor creates every view and
 * either opens a file passed in on a worker thread or schedules a file chooser. Opening runs
 * openMppFileThread, then openMppFile, then continueOpenFile, which rebuilds the Gantt views from
 * the loaded file, notifies the listeners, refills the left icon box and navigates to the default
 * Gantt. All view switching goes through navigate(int, Object), which builds a NavigationInfo and
 * hands it to navigate(NavigationInfo); that method swaps the split pane's top and bottom
 * components, syncs the controls and records history. Most state is static and reaches the one
 * instance through spvFrame; setWaitCursor and setDefaultCursor share a counter that keeps nested
 * wait cursors paired.
 */
package com.brabeza.spv;

import com.brabeza.mfa.MacFileAssociation;
import com.brabeza.mfa.MacFileOpenListener;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;
import com.brabeza.spv.export.ExportCapable;
import com.brabeza.spv.gui.ActiveTaskChangeListener;
import com.brabeza.spv.gui.CopyCapable;
import com.brabeza.spv.gui.HasActiveTask;
import com.brabeza.spv.gui.SPVView;
import com.brabeza.spv.gui.Zoomable;
import com.brabeza.spv.gui.calendar.CalendarView;
import com.brabeza.spv.gui.datedetail.DateDetailView;
import com.brabeza.spv.gui.gantt.Gantt;
import com.brabeza.spv.gui.gantt.GanttViewInfo;
import com.brabeza.spv.gui.networkdiagram.NetworkDiagramView;
import com.brabeza.spv.gui.resourcegraph.ResourceGraphView;
import com.brabeza.spv.gui.resourcesheet.ResourceSheet;
import com.brabeza.spv.gui.resourceusage.ResourceUsageGrid;
import com.brabeza.spv.gui.resourceusage.ResourceUsageView;
import com.brabeza.spv.gui.search.SearchResultsInfo;
import com.brabeza.spv.gui.search.SearchResultsView;
import com.brabeza.spv.gui.taskdetail.TaskDetailView;
import com.brabeza.spv.gui.taskdetail.TaskDetailViewInfo;
import com.brabeza.spv.gui.taskusage.TaskUsageView;
import com.brabeza.spv.gui.timeline.TimelineView;
import com.brabeza.spv.gui.toolbar.FilterBar;
import com.brabeza.spv.gui.toolbar.HasCustomToolbars;
import com.brabeza.spv.gui.toolbar.HasFilterBar;
import com.brabeza.spv.io.FileChangeListener;
import com.brabeza.spv.io.FileLoadListener;
import com.brabeza.spv.io.LnkParse;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.license.InstallFolderModel;
import com.brabeza.spv.license.ReleaseManager;
import com.brabeza.spv.navigation.NavigationInfo;
import com.brabeza.spv.navigation.NavigationLog;
import com.brabeza.spv.prf.DateTimeFormats;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.spv.print.PageSetup;
import com.brabeza.spv.print.PreviewFrame;
import com.brabeza.spv.print.Report;
import com.brabeza.spv.subprojects.SubprojectEventManager;
import com.brabeza.steelj.SearchManager;
import com.brabeza.steelj.SteelJException;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.LookAndFeel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * The window and the static hub most of the GUI goes through. The split pane's top holds the
 * active view and its bottom an optional detail view, and a column of view buttons sits on the
 * left. Static methods use spvFrame and currentNavInfo without checks, so they work only after the
 * constructor has run.
 */
public class SPVFrame extends JFrame {
	private static MacFileAssociation macFileAssociation = null;
	static {
		try {
			if (SPVUtils.isMac()) {
				macFileAssociation = new MacFileAssociation();
				macFileAssociation.addFileOpenListener(new MacFileOpenListener() {
					public void macFileHasOpened(String fileName) {
						// The handler can only reach static state, so the name goes into the
						// shared steeljFileName that openMppFile reads.
						steeljFileName = fileName;
						if (ctorFinished) {
							spvFrame.openMppFile();
						}
					}
				});
			}
		} catch (Exception ex) {
			OutMan.severe("Error creating Mac file association: " + ex.toString());
		}
	}
	public static final int 			HEADER_HEIGHT   						  = 30; // Height of headers for views with flat tables
	public static final int 			ROW_HEIGHT   									  = 19; // Height of row for views with flat tables
	/**
	 * A file longer than this many bytes makes openMppFileThread schedule the progress dialog.
	 */
	private static final long     MAX_MPP_FILE_SIZE                       = 2048000;
	/**
	 * These flags are read only by the argument loop in main, which runs only off the Mac. The
	 * value after "-f" becomes the application folder, and "-x" hands the whole argument array to
	 * convertFileToXML.
	 */
	private static final String   ARG_APPLICATION_FOLDER                  = "-f";
	private static final String   ARG_WRITE_DEBUG_INFO                    = "-d";
	private static final String   ARG_CONVERT_TO_XML                      = "-x";
	/**
	 * Set in main from a license check before the frame is built. It picks the file filter and is
	 * passed to every SteelJFile.load call.
	 */
	private static boolean        isSppEnabled                            = false;
	protected ProjectData         projectData                             = null;
	/**
	 * The navigation shown now. It stays null until the constructor sets it, and saveColumnView,
	 * getTopView and getCurrentGantt dereference it without a check.
	 */
	public static NavigationInfo  currentNavInfo                          = null;
	/**
	 * View numbers that are compared against SPVView.getViewNum(). navigate(int, Object) has no
	 * case for VIEW_TRACKING_GANT or VIEW_TASK_SHEET, so passing either one logs an error and
	 * returns; the tracking Gantt is shown through navigate(NavigationInfo) instead.
	 */
	public static final int 			VIEW_GANTT                              = 0;
	public static final int 			VIEW_RESOURCE_SHEET                     = 1;
	public static final int 			VIEW_RESOURCE_USAGE                     = 2;
	public static final int 			VIEW_TASK_USAGE                         = 3;
	public static final int 			VIEW_CALENDAR                           = 4;
	public static final int 			VIEW_TASK_DETAIL                        = 5;
    public static final int       VIEW_DATE_DETAIL                        = 6;
    public static final int       VIEW_SEARCH_RESULTS                     = 7;
    public static final int       VIEW_RESOURCE_GRAPH                     = 9;
    public static final int       VIEW_NETWORK_DIAGRAM                    = 10;
    public static final int       VIEW_TIMELINE                           = 11;
    public static final int       VIEW_TRACKING_GANT                      = 12;
    public static final int       VIEW_TASK_SHEET                         = 13;
	
	JCheckBoxMenuItem printGanttTableOnly;

	/**
	 * Built once by createContentPane and shared by the static navigation and detail methods.
	 */
	static JPanel 		      		contentPane                             = null;
	static JSplitPane         		splitPane                               = null;
	static JLabel             		output                                  = null;
	static JPanel                 toolbarPanel                            = null;
	private static SPVFrameMenu   frameMenu                               = null;
	/**
	 * The current Gantt views. Index 0 is the fallback in navigate, getGantt and getCurrentGantt.
	 * The list holds three default views after construction and is cleared and rebuilt from the
	 * file on every top-level open.
	 */
	static LinkedList<Gantt>      ganttViews                              = null;
	/**
	 * Set only by addDefaultGanttSheetView and addDefaultTrackingGanttView. After a file loads,
	 * they keep pointing at the old objects if the file supplied views with those names.
	 */
	static Gantt                  ganttSheet                              = null;
	static Gantt                  trackingGantt                           = null;
	static TimelineView           timelineView                            = null;
	static ResourceSheet	    	resourceSheet                           = null;
	static ResourceUsageView     	resourceUsageView                       = null;
	static TaskUsageView          taskUsageView                           = null;
	static CalendarView          	calendarView                            = null;
	static DateDetailView         dateDetailView                          = null;
	static TaskDetailView         taskDetailView                          = null;
	static ResourceGraphView      resourceGraphView                       = null;
	static NetworkDiagramView   	networkDiagramView                      = null;
	static SearchResultsView      searchResultsView                       = null;
	/**
	 * Filled and refilled by populateIconBox and wrapped in paneIconBox.
	 */
	private static Box            iconBox                                 = Box.createVerticalBox();
	private static JScrollPane    paneIconBox                             = null;
	private JButton               btnGanttView                            = null;
    /**
     * One button per SteelJView that is shown in the menu, keyed by view name. navigate looks a
     * button up here from the view name in a GanttViewInfo so it can highlight it.
     */
    private HashMap<String,JButton> ganttButtons                          = null;
	private JButton               btnTrackingGantt                        = null;
	private JButton               btnTimelineView                         = null;
	private JButton               btnNetworkDiagramView                   = null;
	private JButton               btnResourceSheet                        = null;
	private JButton               btnResourceUsage                        = null;
	private JButton               btnTaskUsage                            = null;
	private JButton               btnResourceGraph                        = null;
	private JButton               btnCalendar                             = null;
	/**
	 * The button now drawn in bold. setActiveViewButton strips its markup before it styles the
	 * next one.
	 */
	private JButton               btnActiveView                           = null;
	private AbstractAction        actionGanttView                         = null;
	private AbstractAction        actionTimelineView                      = null;
	private AbstractAction        actionNetworkDiagramView                = null;
	private AbstractAction        actionTrackingGanttView                 = null;
	private AbstractAction        actionResourceSheetView                 = null;
	private AbstractAction        actionResourceUsageView                 = null;
	private AbstractAction        actionTaskUsageView                     = null;
	private AbstractAction        actionResourceGraphView                 = null;
	private AbstractAction        actionCalendarView                      = null;
	Point               		    pointClicked                            = null;

	/**
	 * The single instance, assigned first in the constructor. Static code reaches instance fields
	 * and methods through it.
	 */
	public static SPVFrame             spvFrame                                = null;
	private static SteelJFile             steeljFile                              = null;
	/**
	 * The path that will be or has been opened. The chooser, the Mac handler, addLinkedFile and
	 * the open methods all write it. When it is null, openMppFile returns at once.
	 */
	private static String                 steeljFileName                          = null;
  /**
   * The top-level file's path, trimmed. addLinkedFile resolves subproject paths against its folder
   * and that folder's parent.
   */
  private static String                 parentSteeljFileName                    = null;
	/**
	 * A hand-off from the chooser on the event thread to openMppFile polling on the worker thread.
	 * null means still waiting, an empty string means cancelled, and anything else is the chosen
	 * path. volatile makes the worker see the write.
	 */
	private	static volatile String		            m_resourcePoolFilename          	      = null;
	public static PageSetup       		pageSetup                               = null;
  public static PreviewFrame          previewFrame                            = null;
	protected String                      fileNameOnly                            = null;
	/**
	 * Until this is true, resize and move events are not written to Preferences. It becomes true
	 * once a file name reaches the constructor or openMppFileThread runs.
	 */
	private boolean                       canSavePrefs                            = false;
	/**
	 * Runs the delayed chooser and progress-dialog tasks on its own thread. The tasks hop onto the
	 * event thread through invokeLater.
	 */
	private static Timer 		     	    mppFileManagerTimer                     = new Timer();
	private static int 			     	    waitCursorCount                         = 0;      //  Keeps all waits and defaults in synch
	/**
	 * False while a file is being opened and true once one is shown. navigate passes its negation
	 * to filterRefresh, and fileHasOpened uses it to enable the startup-disabled controls.
	 */
	private static boolean          	  hasOpenedFile                           = false;
	private static SearchManager        searchManager                           = null;
	public static Cursor                handCursor                              = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	public static Cursor                defaultCursor                           = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	/**
	 * The components that are now disabled. Each syncControlsWithView re-enables and empties the
	 * list before rebuilding it for the new view, and fileHasOpened empties it on a top-level
	 * open.
	 */
	private static ArrayList<Component> listDisabledItems                       = new ArrayList<Component>();
	/**
	 * Emptied on every navigate(NavigationInfo). A detail view registers again when it is shown,
	 * so only the current detail view hears changes.
	 */
	private static Vector<ActiveTaskChangeListener> activeTaskChangeListeners = new Vector<ActiveTaskChangeListener>();
	
	/**
	 * Lets the Mac handler tell whether the frame can open a file yet.
	 */
	private static boolean                ctorFinished                            = false;
	private static boolean                displayingViewFromFile                  = false;
  private static String                 applicationFolder                       = "";
  private static LookAndFeel            windowsLookAndFeel                      = null;
	private static Font                   localizedFont                           = null;
	private SPVFileFilter                 spvFileFilter                           = null;
  private static boolean                writeDebugInfo                          = false;
  private static Logger                 debugLogger                             = null;
  
  private LinkedList<FileChangeListener> listFileChangeListeners                = new LinkedList<FileChangeListener>();
  /**
   * Stays null until the first continueOpenFile, which rebuilds it so the freshly created Gantts
   * are the ones notified.
   */
  private LinkedList<FileLoadListener>   listFileLoadListeners                  = null;
  /**
   * The tasks whose subproject files are loaded into the current file. A new top-level open and
   * setSteeljFileName clear it, and openSubprojectFile and continueOpenLinkedFile add to it.
   */
  private static ArrayList<SteelJTask>   arrayLinkedFilesLoaded                 = new ArrayList<SteelJTask>();
  
  /**
   * Tracks a pending subproject open between addLinkedFile, openMppFileThread and openMppFile.
   */
  private LinkedFileInfo linkedFileInfo                                         = new LinkedFileInfo();

  /**
   * Holds the last dialog made by displayNonBlockingMessage. printPreview disposes it when the
   * view can't be printed.
   */
  public static JDialog printLoadingDialog                                      = null;

	/**
	 * Build order matters here: spvFrame first, then the content pane, the placeholder Gantts and
	 * currentNavInfo, the other views, and last the menu, which the navigation code reads. Only
	 * then does it choose between opening a file and asking for one.
	 */
	public SPVFrame() {
		super("Brabeza Project Viewer");
		// Assigned before anything else, because static helpers such as setWaitCursor and
		// setActiveViewButton go through spvFrame.
		spvFrame = this;
		SPVUtils.localizedSetup(this);
		
		
		// isSppEnabled has already been set by main, so the filter matches the license.
		spvFileFilter = (isSppEnabled ? new SPPFileFilter() : new MPPFileFilter());
    // SPVUtils receives fileChanged in continueOpenFile before any Gantt view is rebuilt.
    listFileChangeListeners.add(new SPVUtils());
		pageSetup = new PageSetup();

		// Building the content pane also builds the icon box, whose view buttons start in
		// listDisabledItems. Size and location are applied after it exists.
		setContentPane(createContentPane());
		loadSizeLocation();
		//Sets focus highlight to a solid line around cell (default is dotted line)
		UIManager.put("Table.focusCellHighlightBorder", new LineBorder(Color.black, 0));

		projectData = new ProjectData();
		
		toolbarPanel = new JPanel();
		toolbarPanel.setLayout(new BorderLayout());
		
		// Three placeholder Gantts make sure index 0 exists before any file is open.
		// continueOpenFile replaces them.
		ganttViews =  new LinkedList<Gantt>();
		
		addDefaultGanttView();
		addDefaultGanttSheetView();
		addDefaultTrackingGanttView();

		Gantt defaultView = ganttViews.get(0);

	  // The first Gantt is installed directly, without navigate, so no history entry or control
	  // sync happens at startup.
	  splitPane.setTopComponent(defaultView.getView());

		// The other views are created after this line, and NavigationInfo is built here straight
		// from a Gantt.
		currentNavInfo = new NavigationInfo(defaultView, null);
		defaultView.getView().requestFocusInWindow();

		// Each view is created and initialized once here. File loads then reach them through
		// setFileLoadListeners.
		networkDiagramView = new NetworkDiagramView();
		networkDiagramView.initialize();
    resourceSheet = new ResourceSheet();
    resourceSheet.initialize();
    resourceUsageView = new ResourceUsageView();
    resourceUsageView.initialize();
    taskUsageView = new TaskUsageView();
    taskUsageView.initialize();
    resourceGraphView = new ResourceGraphView();
    resourceGraphView.initialize();
    calendarView = new CalendarView();
    calendarView.initialize();
    searchResultsView = new SearchResultsView();
    searchResultsView.initialize();
		dateDetailView = DateDetailView.instance(); // only created once
		taskDetailView = TaskDetailView.instance(); // only created once
		timelineView = new TimelineView();
		timelineView.initialize();
		// The menu is created after all the views. The icon actions and navigate read frameMenu's
		// buttons and items only when they run, so nothing needs it earlier.
		frameMenu = new SPVFrameMenu();
		setJMenuBar(frameMenu.createMenuBar(this));
    
    // Alt+F9 is caught globally here, before focus handling, so it works whichever component has
    // focus.
    KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    kfm.addKeyEventDispatcher( new AltKbdDispatcher(kfm) );
    
		// F10 toggles SPVUtils' debug mode, but only when the frame itself has keyboard focus,
		// because this is a plain KeyListener.
		addKeyListener(new KeyAdapter() {
			public void keyPressed (KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_F10) {
					SPVUtils.setDebugModeEnabled(!SPVUtils.isDebugModeEnabled());
          return;
				}
			}
		});
		
		// Size and location are stored only after canSavePrefs becomes true, so the bounds set by
		// loadSizeLocation during construction are not written back.
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				if (canSavePrefs) {
					saveSize();
				}
			}
			public void componentMoved(ComponentEvent e) {
				if (canSavePrefs) {
					saveLocation();
				}
			}
		});

		// Saves the Gantt columns on close and then exits.
		addWindowListener(new CloseHandler());

		spvFrame.setIconImage(SPVUtils.get16ApplicationIcon());

		// The Mac handler may have captured a file before the frame existed.
		if (SPVUtils.isMac() && null != macFileAssociation) {
			steeljFileName = macFileAssociation.getFileName();
		}

		// If no file was passed in, ask the user for one
		if (steeljFileName == null || steeljFileName.length() <= 0)
		{
		  // An empty name becomes null, so nothing tries to open "".
		  steeljFileName = null;
		  // The chooser opens 100 ms later on the timer thread, after the constructor returns and
		  // main has made the frame visible.
		  mppFileManagerTimer.schedule(new DisplayFileChooserTask(), 100);
		}
		else
		{
			// When the extension is rejected, retrieveFileInfo tells the user and returns null. In
			// that case nothing opens and no chooser follows.
			steeljFileName = retrieveFileInfo(steeljFileName);
			if(steeljFileName != null)
				openMppFileThread();
			canSavePrefs = true;
		}
    // From here on, the Mac handler opens files itself instead of only storing the name.
    ctorFinished = true;
  }  // end of SPVFrame constructor

	public static PageSetup getPageSetup() {
      return pageSetup;
  }

  public static PreviewFrame getPreviewFrame() {
    return previewFrame;
  }
	
	/**
	 * Refreshes the current view if it is a Gantt and a file is open.
	 */
	public static void refreshGantt() {
		// Does nothing before the first file has finished opening.
		if (hasOpenedFile && currentNavInfo.getTopView() instanceof Gantt) {
			((Gantt)currentNavInfo.getTopView()).update(true);
		}
	}

	/**
   * Makes sure the specified view's controls are active and all others are disabled.
   *
   * @param view The view to match controls with.
   */
  private static void syncControlsWithView(SPVView view)
  {
    for (Component c : listDisabledItems) {
      c.setEnabled(true);
    }
    listDisabledItems.clear();

    // If on a view which does not provide printing, disable the print buttons
    if(VIEW_SEARCH_RESULTS == view.getViewNum() ||
       VIEW_RESOURCE_GRAPH == view.getViewNum())
    {
      listDisabledItems.add(frameMenu.btnPrint);
      listDisabledItems.add(frameMenu.btnPrintPreview);
    }    

	  if(!(view instanceof CopyCapable)) {
      listDisabledItems.add(frameMenu.editCopyItem);
      listDisabledItems.add(frameMenu.btnCopy);
    }
    if(!(view instanceof ExportCapable))
      listDisabledItems.add(frameMenu.fileExportMenu);
    if(!(view instanceof Zoomable)) {
      listDisabledItems.add(frameMenu.zoomMenu);
      listDisabledItems.add(frameMenu.btnZoomIn);
      listDisabledItems.add(frameMenu.btnZoomOut);
    }
    if (view instanceof HasCustomToolbars) {
    	JToolBar[] toolbars = ((HasCustomToolbars)view).getToolbars();
    	if (toolbars != null && toolbars.length > 0) {
    		for(JToolBar toolbar : toolbars) {
    			toolbarPanel.add(toolbar);
    		}
    	}
    }
    // Only manage the filter bar for Views that have one.
    if(view instanceof HasFilterBar)
      toolbarPanel.add(((HasFilterBar)view).filterBar());
    else
    {
      listDisabledItems.add(frameMenu.viewExpandAll);
      listDisabledItems.add(frameMenu.viewCollapseAll);
      listDisabledItems.add(frameMenu.btnExpandAll);
      listDisabledItems.add(frameMenu.btnCollapseAll);
    }

    // Disable the controls this view does not support
    for (Component c : listDisabledItems) {
      c.setEnabled(false);
    }
  }

  /**
   * Lays out the status label at the bottom, the split pane in the center and the icon box on the
   * left. A resize weight of 1 gives all extra height to the top view, so the detail pane keeps
   * its height when the window grows.
   */
  public Container createContentPane()
  {
    contentPane = new JPanel(new BorderLayout());
    contentPane.setOpaque(true);
    contentPane.setBackground(Color.GRAY);

    output = new JLabel("");
    contentPane.add(output, BorderLayout.PAGE_END);

    splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    splitPane.setResizeWeight(1);
    splitPane.setOneTouchExpandable(false);

    contentPane.add(splitPane, BorderLayout.CENTER);
    splitPane.setBorder(BorderFactory.createEtchedBorder());
    contentPane.add(createIconBox(), BorderLayout.LINE_START);

    return contentPane;
  }

  /**
   * Creates the actions for the fixed views once. populateIconBox reuses them on every refill.
   * Each action reads frameMenu only when clicked, which is why they can be built before the menu
   * exists.
   */
  private Component createIconBox()
  {
    String iconPath = SPVUtils.getIconsDir();
		actionGanttView = new AbstractAction(SPVStrings.getString("VIEW_GANTT_CHART"), new ImageIcon(iconPath + "gantt.gif")) {
			public void actionPerformed(ActionEvent e) {
				frameMenu.setMenuText();
				navigate(VIEW_GANTT, null);
			}
		};

		actionTimelineView = new AbstractAction(SPVStrings.getString("VIEW_TIMELINE_VIEW"), new ImageIcon(iconPath + "timeline.gif")) {
			public void actionPerformed(ActionEvent e) {
				btnTimelineView.setSelected(true);
				frameMenu.setMenuText();
				navigate(VIEW_TIMELINE, null);
			}
		};
		// Resets the network diagram before showing it: it looks up task row 0, re-initializes and
		// resizes the pane, scrolls to the origin and marks it dirty so it repaints.
		actionNetworkDiagramView = new AbstractAction(SPVStrings.getString("VIEW_NETWORK_DIAGRAM"), new ImageIcon(iconPath + "networkDiagramView.gif")) {
			public void actionPerformed(ActionEvent e) {
				frameMenu.setNetworkDiagramMenuText();
				networkDiagramView.taskRowColumnFind(0);
				networkDiagramView.getNetworkDiagramPane().initialize();
				networkDiagramView.getNetworkDiagramPane().setPanelSize();
				networkDiagramView.getNetworkScrollPane().getHorizontalScrollBar().setValue(0);
				networkDiagramView.getNetworkScrollPane().getVerticalScrollBar().setValue(0);
				networkDiagramView.getNetworkDiagramPane().setDirty(true);
				navigate(VIEW_NETWORK_DIAGRAM, null);
			}
		};
		// The tracking Gantt has no case in navigate(int, Object), so this action repeats its
		// steps by hand. It saves the columns, highlights the button, navigates with a
		// NavigationInfo and marks the Gantt menu item. It sets no wait cursor.
		actionTrackingGanttView = new AbstractAction(SPVStrings.getString("VIEW_TRACKINGGANTT_CHART"), new ImageIcon(iconPath + "gantt.gif")) {
			public void actionPerformed(ActionEvent e) {
				frameMenu.setMenuText();
				saveColumnView();
				setActiveViewButton(btnTrackingGantt);
				navigate(new NavigationInfo(trackingGantt, null));
				frameMenu.setActiveNavigationItem(VIEW_GANTT);
			}
		};
		actionResourceSheetView = new AbstractAction(SPVStrings.getString("VIEW_RESOURCE_SHEET"), new ImageIcon(iconPath + "resource.gif")) {
			public void actionPerformed(ActionEvent e) {
				frameMenu.setMenuText();
				navigate(VIEW_RESOURCE_SHEET, null);
			}
		};
		actionResourceUsageView = new AbstractAction(SPVStrings.getString("VIEW_RESOURCE_USAGE"), new ImageIcon(iconPath + "resourceUsage.gif")) {
			public void actionPerformed(ActionEvent e) {
				frameMenu.setMenuText();
				navigate(VIEW_RESOURCE_USAGE, null);
			}
		};
		actionTaskUsageView = new AbstractAction(SPVStrings.getString("VIEW_TASK_USAGE"), new ImageIcon(iconPath + "taskUsage.gif")) {
			public void actionPerformed(ActionEvent e) {
				frameMenu.setMenuText();
				navigate(VIEW_TASK_USAGE, null);
			}
		};
		actionResourceGraphView = new AbstractAction(SPVStrings.getString("VIEW_RESOURCE_GRAPH"), new ImageIcon(iconPath + "resourceGraphView.gif")) {
			public void actionPerformed(ActionEvent e) {
				frameMenu.setMenuText();
				navigate(VIEW_RESOURCE_GRAPH, null);
				// Focus moves to the graph's scroll bar after navigate has installed the view.
				resourceGraphView.getLeftScrollBar().requestFocus();
			}
		};
		actionCalendarView = new AbstractAction(SPVStrings.getString("VIEW_CALENDAR"), new ImageIcon(iconPath + "calendar.gif")) {
			public void actionPerformed(ActionEvent e) {
				navigate(VIEW_CALENDAR, null);
			}
		};

    iconBox.setAlignmentX(0.0f);
    paneIconBox = new JScrollPane(iconBox)
    {
      // A fixed width scaled from 120 and a height of 2000. Horizontal scrolling is off, so long
      // labels wrap or are cut instead of widening the column.
      Dimension dim = new Dimension((int)SPVUtils.scaleDimension(120), 2000);

      @Override
      public Dimension getPreferredSize() {
        return dim;
      }
    };
    paneIconBox.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

    populateIconBox(false);
    return paneIconBox;
  }

  /**
   * With isFile false it adds the fixed Gantt and tracking buttons and marks all view buttons
   * disabled for the no-file state. With isFile true it adds one button per file view with
   * getShowInMenu, leaves btnTrackingGantt null, and makes btnGanttView the first such button. The
   * fixed view buttons follow in both cases.
   */
  private void populateIconBox(boolean isFile)
  {
    // Old buttons are removed first, so repeated file opens don't stack duplicates.
    iconBox.removeAll();
    paneIconBox.revalidate();
    paneIconBox.repaint();
    if(isFile)
    {
      if (ganttButtons == null) {
          ganttButtons = new HashMap<String,JButton>();
      }
      else {
          ganttButtons.clear();
      }
      btnGanttView = null;
      btnTrackingGantt = null;
      LinkedList<SteelJView> views = steeljFile.getViews();
      for(final SteelJView finalView : views)
      {
        if(finalView.getShowInMenu())
        {
          // Each button keeps its own SteelJView, so clicking it sends navigate a GanttViewInfo
          // with that view's name and filter.
          AbstractAction action = new AbstractAction(finalView.getName(), new ImageIcon(SPVUtils.getIconsDir() + "gantt.gif")) {
            public void actionPerformed(ActionEvent e) {
              frameMenu.setMenuText();
              navigate(VIEW_GANTT, new GanttViewInfo(finalView.getName(),
                finalView.getFilterName()));
            }
          };
          JButton button = addViewButton(action, finalView.getName());
          // Force tooltip to full name, as names longer than 15 characters are truncated
          String text = button.getText();
          // The addViewButton prefix is stripped before measuring. A name longer than 15
          // characters is cut to 12 plus "...", so "Detailed Gantt Chart" (20 characters) becomes
          // "Detailed Gan...". The tooltip keeps the full HTML text.
          String viewName = text.startsWith("<html><center>") ? text.substring("<html><center>".length()) : text;
          if (viewName.length() > 15)
            viewName = viewName.substring(0, 12) + "...";
          button.setText("<html><center>" + viewName);
          button.setToolTipText(text);            
          if(btnGanttView == null) {
            btnGanttView = button;
          }
          ganttButtons.put(finalView.getName(), button);
          iconBox.add(button);
        }
      } 
    }
    else
    {
      btnGanttView = addViewButton(actionGanttView, SPVStrings.getString("VIEW_GANTT_CHART"));
      iconBox.add(btnGanttView);
      btnTrackingGantt = addViewButton(actionTrackingGanttView, SPVStrings.getString("VIEW_TRACKINGGANTT_CHART"));
      iconBox.add(btnTrackingGantt);
    }
    
    btnTimelineView = addViewButton(actionTimelineView, SPVStrings.getString("VIEW_MENU_TIMELINE"));
    iconBox.add(btnTimelineView);
    btnNetworkDiagramView = addViewButton(actionNetworkDiagramView, SPVStrings.getString("VIEW_NETWORK_DIAGRAM"));
    iconBox.add(btnNetworkDiagramView);
    btnResourceSheet = addViewButton(actionResourceSheetView, SPVStrings.getString("VIEW_RESOURCE_SHEET"));
    iconBox.add(btnResourceSheet);
    btnResourceUsage = addViewButton(actionResourceUsageView, SPVStrings.getString("VIEW_RESOURCE_USAGE"));
    iconBox.add(btnResourceUsage);
    btnTaskUsage = addViewButton(actionTaskUsageView, SPVStrings.getString("VIEW_TASK_USAGE"));
    iconBox.add(btnTaskUsage);
    btnResourceGraph = addViewButton(actionResourceGraphView, SPVStrings.getString("VIEW_RESOURCE_GRAPH"));
    iconBox.add(btnResourceGraph);
    btnCalendar = addViewButton(actionCalendarView, SPVStrings.getString("VIEW_CALENDAR"));
    iconBox.add(btnCalendar);

    // Before a file is open, every view button goes into listDisabledItems. fileHasOpened or the
    // next syncControlsWithView enables them again.
    if(!isFile)
    {
      listDisabledItems.add(btnGanttView);
      listDisabledItems.add(btnTimelineView);
      listDisabledItems.add(btnNetworkDiagramView);
      listDisabledItems.add(btnResourceSheet);
      listDisabledItems.add(btnResourceUsage);
      listDisabledItems.add(btnTaskUsage);
      listDisabledItems.add(btnTrackingGantt);
      listDisabledItems.add(btnResourceGraph);
      listDisabledItems.add(btnCalendar);
    }

    iconBox.setBorder(BorderFactory.createEtchedBorder());
    
  }

  /**
   * Navigates to the specified view.
   *
   * @param view The view to navigate to.
   * @param center The center of view.
   */
  public static void navigate(int view, Object center) {
		setWaitCursor();
  	
  	// Get current navigation.  If null, check to ensure we're navigating to a gantt, otherwise no navigation can take place.
    NavigationInfo navInfo = NavigationLog.getCurrent();
    frameMenu.setPrintActionsEnabled(true);
    // With no history yet, only the Gantt can be shown. The placeholder navInfo is read by none of
    // the Gantt case's steps.
    if (null == navInfo) {
      if (view != VIEW_GANTT) {
      	OutMan.severe("currentNavInfo is null and we're not switching to gantt! in SPVFrame.navigate(int, Object)");
      	setDefaultCursor(true);
      	return;
      }
      navInfo = new NavigationInfo(VIEW_GANTT, center);
    }

    // Save the current view's table's columns
    saveColumnView();
    
    // Switch to desired view
    NavigationInfo tempNav = null;
    switch (view) {
    case VIEW_GANTT:
    	// The view named in a GanttViewInfo is matched by exact name. When there is no center, no
    	// match, or another kind of center, the first Gantt and btnGanttView are used.
    	if(center != null && center instanceof GanttViewInfo) {
        String viewName = ((GanttViewInfo)center).getViewName();
        for(Gantt theGantt : ganttViews) {
          if (theGantt.getName().equals(viewName)) {
            tempNav = new NavigationInfo(theGantt, center);
            setActiveViewButton(spvFrame.ganttButtons.get(viewName));
            break;
          }
        }
      }
      if (tempNav == null) {
        tempNav = new NavigationInfo(ganttViews.get(0), center);
        setActiveViewButton(spvFrame.btnGanttView);
      }
      break;
    case VIEW_RESOURCE_SHEET:
    	setActiveViewButton(spvFrame.btnResourceSheet);
      tempNav = new NavigationInfo(resourceSheet, center);   
      break;
    case VIEW_RESOURCE_USAGE:
      ResourceUsageGrid resourceUsageTable = (ResourceUsageGrid)resourceUsageView .getGridTable();
      // Coming from another view with a center, resource usage opens as a bottom detail under the
      // old top view. Otherwise it becomes the top view: a SteelJResource shows that one
      // resource's id, a Vector shows the given ids, and null shows everything.
      if (navInfo.getTopView() != resourceUsageView && null != center) { //Moving from another view
        tempNav = new NavigationInfo(
          navInfo.getTopView(), navInfo.getTopCenter(), 
          resourceUsageView, center);
        resourceUsageTable.setActiveTaskViewVisible(false);
      }
      else {
      	tempNav = new NavigationInfo(resourceUsageView, center);

				if (null != center) {
					if (center instanceof SteelJResource) {
						Vector<Integer> temp = new Vector<Integer>();
						temp.add(((SteelJResource)center).getUniqueId());
						// Update view using the list of selected sortedRows.
						resourceUsageView.update(temp);
					} else if (center instanceof Vector) {
						// Update view using the list of selected sortedRows.
						resourceUsageView.update((Vector<Integer>)center);
					} else {
		        OutMan.severe("Invalid center passed into navigate() for ResourceUsageView.");
		        setDefaultCursor(true);
						return;
					}
				} else {
					resourceUsageView.update();
				}
        resourceUsageTable.setActiveTaskViewVisible(true); // when resource is selected and task views are shown
      }
    	setActiveViewButton(spvFrame.btnResourceUsage);	
    	break;
    case VIEW_TASK_USAGE:
    	setActiveViewButton(spvFrame.btnTaskUsage);
      taskUsageView.update();
      tempNav = new NavigationInfo(taskUsageView, center);    	
      break;
    case VIEW_CALENDAR:
    	setActiveViewButton(spvFrame.btnCalendar);
    	calendarView.update();
    	tempNav = new NavigationInfo(calendarView, center);
    	break;
    case VIEW_TASK_DETAIL:
      // The task and date detail views keep the current top view and its center and add themselves
      // as the bottom view.
      if (null != center && !(center instanceof TaskDetailViewInfo)) {
        OutMan.severe("Invalid center when displaying Task Detail View.  Must be a TaskDetailViewInfo instsance!");
        setDefaultCursor(true);
        return;
      }
      tempNav = new NavigationInfo(navInfo.getTopView(), navInfo.getTopCenter(), taskDetailView, center);
      break;
    case VIEW_DATE_DETAIL:
    	tempNav = new NavigationInfo(navInfo.getTopView(), navInfo.getTopCenter(), dateDetailView, center);
      break;
    case VIEW_SEARCH_RESULTS:
      // A results view needs both a search manager and a center; getActionSearch supplies both.
      // Printing is turned off for results.
      if (null != searchManager && null != center) {
        tempNav = new NavigationInfo(searchResultsView, center);
        frameMenu.setPrintActionsEnabled(false);
      }
      break;
    case VIEW_RESOURCE_GRAPH:
      setActiveViewButton(spvFrame.btnResourceGraph);
      resourceGraphView.update();
      tempNav = new NavigationInfo(resourceGraphView, center);
      break;
    case VIEW_NETWORK_DIAGRAM:
    	setActiveViewButton(spvFrame.btnNetworkDiagramView);
			tempNav = new NavigationInfo(networkDiagramView, center);
			break;
    case VIEW_TIMELINE:
    	setActiveViewButton(spvFrame.btnTimelineView);
    	tempNav = new NavigationInfo(timelineView, center);   
    	break;
    default:
    	setDefaultCursor(true);
    	OutMan.severe("Invalid view passed to SPVFrame.navigate()");
      return;
    }

    navigate(tempNav);
    
    // Menu highlighting uses the view number that was requested, not the view that was finally
    // chosen.
    frameMenu.setActiveNavigationItem(view);

    setDefaultCursor(true);
  }

  /**
   * Navigates to the specified view.
   *
   * @param navInfo The NavigationInfo to navigate to.
   */
  static void navigate(NavigationInfo navInfo) {
  	// Remove the detail pane
      splitPane.setBottomComponent(null);

      // Get rid of any action listeners
      removeAllActiveTaskChangeListeners();

      // Remove the active component
      removeActiveView();

      // Sets the "current" navigation information
      currentNavInfo = navInfo;
      // Listeners are attached only after the old NavigationInfo has released its own.
      currentNavInfo.addExpandCollapseListeners();

    if (currentNavInfo.getTopView() instanceof Gantt) {
      Gantt gantt = (Gantt) currentNavInfo.getTopView();
      
    // restores the columns at current view
      if(Preferences.displayMSProjectView().getValue())
        gantt.displaySavedColumns();
      
			Object obj = navInfo.getTopCenter();
			// A SteelJTask center scrolls the Gantt to that task by unique id.
			if(obj instanceof SteelJTask)
				gantt.goToTaskInChart(((SteelJTask)obj).getUniqueId(), true);			

	    	// Have the focus listener up and running in the Gantt right away
    	 gantt.getTable().requestFocus();
    }
    // The controls are synced before the new component appears, so the disabled set matches what
    // the user sees.
    syncControlsWithView(currentNavInfo.getTopView());

		// Update the appropriate views
	splitPane.setTopComponent(currentNavInfo.getTopView().getView());
    SPVView bottomView = navInfo.getBottomView();
    if (null != bottomView) {
      Object bottomCenter = navInfo.getBottomCenter();
      // Each bottom view has its own display method, which also turns on the Close Detail item.
      if (bottomView instanceof DateDetailView) {
        displayDateDetail((DateDetailView.DateAndTimeFrame)bottomCenter);
      } else if (bottomView instanceof TaskDetailView) {
        displayTaskDetail((TaskDetailViewInfo)bottomCenter);
      } else if (bottomView instanceof ResourceUsageView) {
        if (bottomCenter instanceof SteelJTask) {
          displayResourceDetail((SteelJTask)bottomCenter);
        } else if (bottomCenter instanceof SteelJResource) {
          displayResourceDetail((SteelJResource)bottomCenter);
        } else if (bottomCenter instanceof Vector) {
          displayResourceDetail((Vector)bottomCenter);
        } else {
          OutMan.severe("Invalid Bottom Center passed into navigate() - displayResourceDetail()");
          setDefaultCursor(true);
          return;
        }
      } else {
        OutMan.severe("Invalid Bottom View passed into navigate()");
        setDefaultCursor(true);
        return;
      }
    } else	{
    	splitPane.setBottomComponent(null);
    }
    addToNavLog(navInfo);

		// Search results are initiated from a toolbar button and not from a menu item.
		// Therefore, it can't set the search text in the frame menu, so it needs this
		// special call to set the search index.
		if (searchResultsView == currentNavInfo.getTopView()) {
			searchResultsView.searchPerformed((SearchResultsInfo)navInfo.getTopCenter());
		}

    splitPane.validate();
    contentPane.validate();

    // Only manage the filter bar for Views that have one.
    if(currentNavInfo.getTopView() instanceof HasFilterBar) {
      HasFilterBar hasFilterBar = (HasFilterBar)currentNavInfo.getTopView();
      FilterBar filterBar = hasFilterBar.filterBar();
      if (null != navInfo.getTopCenter()) {
        try {
          Object center = navInfo.getTopCenter();
          if (center instanceof SteelJTask)
          	filterBar.reset();
          else if (center instanceof GanttViewInfo) {
          	filterBar.setGanttViewInfo((GanttViewInfo)center);
          }
        } catch (ClassCastException e) {
          // Invalid center passed in - should be GanttViewInfo or SteelJTask instance!
          OutMan.severe("Invalid object <center> for Gantt in SPVFrame.navigate().  Must be <GanttViewInfo> or <SteelJTask> instance.");
          setDefaultCursor(true);
          return;
        }
      } else // If not navigating to a specific task, reset the filter
        filterBar.reset();
      // While a file is still opening (hasOpenedFile false), the refresh gets true.
      if(hasOpenedFile)
        hasFilterBar.filterRefresh(false, filterBar);
      else
    	  hasFilterBar.filterRefresh(true, filterBar);
		}
  }

  /**
   * Adds the entry and enables the back and forward buttons from the log. It stores the current
   * top view's number, not navInfo's, as the last-view preference, so callers should pass the
   * navigation they just made current.
   */
  public static void addToNavLog(NavigationInfo navInfo) {
    NavigationLog.add(navInfo);
    frameMenu.btnNavBack.setEnabled(NavigationLog.hasBack());
    frameMenu.btnNavForward.setEnabled(NavigationLog.hasNext());
    int viewNum = currentNavInfo.getTopView().getViewNum();
    Preferences.lastView().setValue(viewNum);
  }

  /**
   * Highlighting works by rewriting the HTML prefix that addViewButton adds.
   * "<html><center>Calendar" becomes "<html><center><strong><span style='color: black'>Calendar",
   * and the old button is rewritten back. A null argument only clears the old highlight.
   */
  private static void setActiveViewButton(JButton button) {
		// Clear out style changes from the current button.
		if (spvFrame.btnActiveView != null) {
			spvFrame.btnActiveView.setText(spvFrame.btnActiveView.getText()
					.replaceAll("<html><center><strong><span style='color: black'>", "<html><center>"));
		}

		if (button != null) {
			button.setText(button.getText().replaceAll("<html><center>", "<html><center><strong><span style='color: black'>"));
		}

		spvFrame.btnActiveView = button;
	}

  /**
   * Removes the old view's filter bar and custom toolbars from toolbarPanel, which
   * syncControlsWithView added, and empties the top component.
   */
  private static void removeActiveView() {
    // Only manage the filter bar for Views that have one.
    if(currentNavInfo != null)
    {
      currentNavInfo.removeExpandCollapseListeners();
      if (currentNavInfo.getTopView() instanceof HasFilterBar) {
        HasFilterBar hasFilterBar = (HasFilterBar)currentNavInfo.getTopView();
        toolbarPanel.remove(hasFilterBar.filterBar());
      }
      if (currentNavInfo.getTopView() instanceof HasCustomToolbars) {
      	JToolBar[] toolbars = ((HasCustomToolbars)currentNavInfo.getTopView()).getToolbars();
      	if (toolbars != null && toolbars.length > 0) {
      		for(JToolBar toolbar : toolbars) {
      			toolbarPanel.remove(toolbar);
      		}
      	}
      }
    }
    splitPane.setTopComponent(null);
    frameMenu.viewCloseDetailItem.setEnabled(false);
  }

  /**
   * Builds a flat, borderless button with its text under the icon. The "<html><center>" prefix
   * lets the label wrap and is the marker setActiveViewButton relies on. The tooltip turns "<br>"
   * into spaces so it reads as one line.
   */
  private JButton addViewButton(AbstractAction action, String buttonText) {
    final JButton button = new JButton(action);
    button.setFocusPainted(false);
    button.setBorderPainted(false);
    button.setText("<html><center>" + buttonText);
    button.setVerticalTextPosition(SwingConstants.BOTTOM);
    button.setHorizontalTextPosition(SwingConstants.CENTER);
    button.setAlignmentX(0.5f);
    button.setMargin(new Insets(0, 0, 0, 0));
    button.setToolTipText(buttonText.replace("<br>", " "));
    button.setContentAreaFilled(false);
    return button;
  }

  /**
   * The stored Double values are truncated to int pixels.
   */
  protected void loadSizeLocation() {
    Double sizeWidth = Preferences.frameSizeWidth().getValue();
    Double sizeHeight = Preferences.frameSizeHeight().getValue();
    Double locationX = Preferences.frameLocationX().getValue();
    Double locationY = Preferences.frameLocationY().getValue();

    this.setSize(sizeWidth.intValue(), sizeHeight.intValue());
    this.setLocation(locationX.intValue(), locationY.intValue());
  }

  public void saveLocation()
  {
    Rectangle location = getBounds();

    Preferences.frameLocationX().setValue(location.getX());
    Preferences.frameLocationY().setValue(location.getY());
  }

  /**
   * Also stores the divider position of the view with the default Gantt name, if its view is a
   * JSplitPane. A position of 0 or less, as in a collapsed or not yet laid-out pane, is not saved.
   */
  public void saveSize()
  {
    Rectangle size = getBounds();

    Preferences.frameSizeHeight().setValue(size.getHeight());
    Preferences.frameSizeWidth().setValue(size.getWidth());
    
        //Saving the divider location of the Gantt Chart's top component
  	for(Gantt view : ganttViews)
  		if (view.getName().equals(SPVStrings.getString("VIEW_MENU_GANTT_CHART")))
  		{
  			Component view1 = view.getView();
  			if (view1 instanceof JSplitPane)
  			{
  				int dividerLoc = ((JSplitPane)view1).getDividerLocation();
  				if (dividerLoc > 0)
  					Preferences.splitterLocation().setValue(dividerLoc); 
  			}
  			break;
  		}
  }
    
  /**
   * Get a table cell renderer for a plain column header which displays a string.
   * This one has a preferred header height of 30 as defined at the top of this class
   *
   * @return the default table cell renderer
   */
	public TableCellRenderer createDefaultRenderer() {
		return createDefaultRenderer(HEADER_HEIGHT);
	}

  /**
   * Get a table cell renderer for a plain column header which displays a string.
   *
   * @param rowHeight the preferred height of the header
   *
   * @return the default table cell renderer
   */
  public TableCellRenderer createDefaultRenderer(final int rowHeight) {
    DefaultTableCellRenderer label = new DefaultTableCellRenderer()
    {
      public Component getTableCellRendererComponent(
        JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column)
      {
        // inherit the colors and font from the header component
        if (table != null)
        {
          JTableHeader header = table.getTableHeader();

          if (header != null)
          {
            setForeground(header.getForeground());
            setBackground(header.getBackground());
            setFont(header.getFont());
          }
        }

        setText((value == null) ? "" : value.toString());
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));

        return this;
      }

      public Dimension getPreferredSize() 
      {
        Dimension dim = super.getPreferredSize();
        dim.height = rowHeight;
        return dim;
      }
    };

    label.setHorizontalAlignment(SwingConstants.CENTER);

    return label;
  }

  /**
   * Shows a modeless dialog and returns at once, so the caller keeps working while it is visible.
   * The label has a 100-pixel empty border on each side and is placed 200 pixels right of and
   * below the frame's corner. The dialog replaces any earlier one held in printLoadingDialog.
   */
  protected void displayNonBlockingMessage(JFrame frame, String message, String title) {
    JLabel msgLabel = new JLabel(message);
	int strokeMagin = 100;
    msgLabel.setBorder(BorderFactory.createEmptyBorder(strokeMagin, strokeMagin, strokeMagin, strokeMagin));
    printLoadingDialog = new JDialog(frame, title, false);
    printLoadingDialog.setContentPane(msgLabel);
    Point frameLocation = getLocation();
    double frameLocX = frameLocation.getX();
    double frameLocY = frameLocation.getY();
	int magin = 200;
    printLoadingDialog.setLocation((int)(frameLocX + magin), (int)(frameLocY + magin));
    printLoadingDialog.pack();
    printLoadingDialog.setVisible(true);
  }

  /**
   * The loading dialog appears before the view number is checked. Printable views go to a new
   * Report. For any other view the dialog is disposed here and the user is told printing is
   * unavailable.
   */
  public void printPreview() {
    displayNonBlockingMessage(this, "Loading Print Preview . . .",
      "Brabeza Project Viewer");
    switch(currentNavInfo.getTopView().getViewNum()) {
      case VIEW_GANTT:
      case VIEW_RESOURCE_SHEET:
      case VIEW_RESOURCE_USAGE:
      case VIEW_TASK_USAGE:
      case VIEW_CALENDAR:
      case VIEW_RESOURCE_GRAPH:
      case VIEW_NETWORK_DIAGRAM:
      case VIEW_TIMELINE:
      	new Report(currentNavInfo.getTopView());
      	break;
		default:
			printLoadingDialog.dispose();
			OutMan.reportToUser("PRINTING_VIEW_UNAVAILABLE");
			break;
    }
  }

  /**
   * Creates a SearchManager for the current file, performs a search based on the current settings,
   * and navigates to the SearchResultsView.
   */
	AbstractAction getActionSearch() {
		ImageIcon icon = new ImageIcon(SPVUtils.getIconsDir() + "search16x16.gif");
		return new AbstractAction(SPVStrings.getString("TOOLBAR_BTN_SEARCH"), icon) {
			public void actionPerformed(ActionEvent e) {
				if(null == steeljFile) {
					OutMan.reportToUser("NO_SEARCH_RESULTS_FOUND");
					return;
				}
				setWaitCursor();
				String searchTxt = frameMenu.fieldSearch.getText();
				if (searchTxt.length() > 0) {
					// Commas and double quotes become spaces before trimming, so "\"foo, bar\""
					// becomes "foo  bar".
					searchTxt = searchTxt.replace(',', ' ');
					searchTxt = searchTxt.replace('"', ' ');
					searchTxt = searchTxt.trim();

					int searchRadioID = frameMenu.comboSearchTypes.getSelectedIndex();
					// The manager is kept in the static field because navigate only shows results
					// when searchManager is set.
					searchManager = steeljFile.getSearchManager();

					String firstFormatElement = Preferences.dateFormatFirstElement().getValue();

					Vector results = searchManager.search(
					  searchTxt, searchRadioID, DateTimeFormats.getDateOrder(firstFormatElement), steeljFile);

					if(results.size() != 0) {
						SearchResultsInfo searchResultsInfo = new SearchResultsInfo(results, 0, -1);
						navigate(VIEW_SEARCH_RESULTS, searchResultsInfo);
          } else {
            OutMan.reportToUser("NO_SEARCH_RESULTS_FOUND");
          }
        }  // matches if (searchTxt.length() > 0)
        setDefaultCursor();
      }
    };
  }

 	/**
 	 * Runs on the event thread and reports through m_resourcePoolFilename to openMppFile, which
 	 * polls it from the worker thread. A rejected extension reopens the chooser and leaves the
 	 * field null, so the poller keeps waiting. Cancelling stores an empty string.
 	 */
 	private void displayFileChooserForResourcePool() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (SPVUtils.isMacAqua()) {
					FileDialog fd = new FileDialog(spvFrame);
					// Directories always pass so the user can browse. Files pass only if the
					// filter accepts their canonical path, and a path that can't be resolved is
					// hidden.
					fd.setFilenameFilter(
						new FilenameFilter() {
							public boolean accept(File dir, String name) {
								File f = new File(dir, name);
								if (f.isDirectory())
									return true;

								String canonicalPath;
								try {
									canonicalPath = f.getCanonicalPath();
								} catch (Exception e2) {
									return false;
								}
								return spvFileFilter.hasValidExtension(canonicalPath);
							}
						}
					);

					fd.setTitle(SPVStrings.getString("OPEN_FILE_DLG_TITLE"));
          String lastPath = Preferences.lastPath().getValue();
          if (lastPath != null && (lastPath.length() > 0)) {
            fd.setDirectory(lastPath);
          }
          // setVisible blocks until the native dialog closes, so the field is written only after
          // the user decides.
          fd.setVisible(true);
          if (null != fd.getFile()) {
            m_resourcePoolFilename = fd.getDirectory() + fd.getFile();
            m_resourcePoolFilename = retrieveFileInfo(m_resourcePoolFilename);
            if(m_resourcePoolFilename == null)
              displayFileChooserForResourcePool();
          } else {
            m_resourcePoolFilename = "";
          }
        } else {
          JFileChooser retrieveFirstFileDlg = new JFileChooser();
          retrieveFirstFileDlg.setFileFilter(isSppEnabled ? (new SPPFileFilter()) : (new MPPFileFilter()));
          retrieveFirstFileDlg.setDialogTitle(SPVStrings.getString("OPEN_FILE_DLG_TITLE"));

          String lastPath = Preferences.lastPath().getValue();
          if (lastPath != null && (lastPath.length() > 0)) {
            File lastFile = new File(lastPath);
            retrieveFirstFileDlg.setCurrentDirectory(lastFile);
          }

          // Approve stores the checked path; any other action command counts as cancel.
          retrieveFirstFileDlg.addActionListener(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
              if (e.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) {
                JFileChooser fcd = (JFileChooser)e.getSource();
                File currentFile = fcd.getSelectedFile();
                m_resourcePoolFilename = currentFile.getAbsolutePath();
                m_resourcePoolFilename = retrieveFileInfo(m_resourcePoolFilename);
                if(m_resourcePoolFilename == null)
                  displayFileChooserForResourcePool();
              } else {
                m_resourcePoolFilename = "";
              }
            }
          });
          // Closing the chooser from the title bar fires no action, so it counts as cancel here.
          if (retrieveFirstFileDlg.showOpenDialog(spvFrame) == JFileChooser.ERROR_OPTION)
            m_resourcePoolFilename = "";
        }
      }
    });	
	}
  
  /**
   * Asks for the top-level file on the event thread. A valid choice starts openMppFileThread. A
   * rejected extension schedules the chooser again 100 ms later, and cancelling leaves everything
   * as it was.
   */
  public void displayFileChooser()
  {
    SwingUtilities.invokeLater(new Runnable(){
      public void run(){
        if (SPVUtils.isMacAqua()) {
          FileDialog fd = new FileDialog(spvFrame);
          fd.setFilenameFilter(new FilenameFilter() {
            public boolean accept(File dir, String name) {
              File f = new File(dir, name);

              if (f.isDirectory())
                return true;

              String file = null;

              try {
                file = f.getCanonicalPath();
              } catch (Exception e) {
                return false;
              }

              // Same rule as the resource pool chooser: directories pass, and files pass on their
              // canonical path's extension.
              return spvFileFilter.hasValidExtension(file);
            }
          });

          fd.setTitle(SPVStrings.getString("OPEN_FILE_DLG_TITLE"));
          String lastPath = Preferences.lastPath().getValue();
          if (lastPath != null && (lastPath.length() > 0)) {
            fd.setDirectory(lastPath);
          }
          fd.setVisible(true);
          if (null != fd.getFile()) {
            steeljFileName = fd.getDirectory() + fd.getFile();
            steeljFileName = retrieveFileInfo(steeljFileName);

            if (steeljFileName == null) {
              mppFileManagerTimer.schedule(new DisplayFileChooserTask(), 100);
            } else {
              openMppFileThread();
            }
          }
        } else {    // not MacAqua
          JFileChooser retrieveFirstFileDlg = new JFileChooser();

          retrieveFirstFileDlg.setFileFilter(isSppEnabled ? (new SPPFileFilter()) : (new MPPFileFilter()));
          retrieveFirstFileDlg.setDialogTitle(SPVStrings.getString("OPEN_FILE_DLG_TITLE"));
          String lastPath = Preferences.lastPath().getValue();
          if (lastPath != null && (lastPath.length() > 0)) {
            File lastFile = new File(lastPath);
            retrieveFirstFileDlg.setCurrentDirectory(lastFile);
          }

          retrieveFirstFileDlg.addActionListener(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {

              if (e.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) {
                JFileChooser fcd = (JFileChooser)e.getSource();
                File currentFile = fcd.getSelectedFile();
                steeljFileName = currentFile.getAbsolutePath();
                steeljFileName = retrieveFileInfo(steeljFileName);

                if (steeljFileName == null)
                  mppFileManagerTimer.schedule(new DisplayFileChooserTask(), 100);
                else
                  openMppFileThread();
              }
            }
          });
          retrieveFirstFileDlg.showOpenDialog(spvFrame);

	      }
	    }  // matches method run()
	  });  // matches invokeLater()
  }  // matches method displayFileChooser
  
  
  /**
   * Starts the open on a new thread so the event thread stays free. A file longer than
   * MAX_MPP_FILE_SIZE bytes gets the progress dialog 10 ms later; a missing file has length 0 and
   * gets none. Afterwards the dialog is hidden and the cursor forced back on the event thread.
   */
  public void openMppFileThread() {
    File mppFile = new File(steeljFileName);
    // If the selected MPP file is fairly large, show the processing MPP File dialog
    if (mppFile.length() > MAX_MPP_FILE_SIZE) {
      mppFileManagerTimer.schedule(new DisplayFileProgressTask(), 10);
    }
    
    canSavePrefs = true;
		Thread thread = new Thread() {
			public void run() {
        // While a subproject open is pending from addLinkedFile, a chosen file loads as a
        // subproject instead of replacing the current file.
        if (linkedFileInfo.isAddingLinkedFile()) {
          openSubprojectFile();
        } else {
          openMppFile();
        }
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						hideFileProgressDlg();
					}
				});
			}
		};
		thread.setPriority(Thread.NORM_PRIORITY);
		thread.start();
      }
  
  /**
   * Checks a chosen path and returns the path to open, or null after telling the user. When
   * SPVUtils.osDetector() returns 0, a .lnk shortcut that points at a file is replaced by its
   * target. The extension is checked in lower case, but the returned path keeps its original case,
   * so "C:\Plans\Q.ABC" is tested as "c:\plans\q.abc".
   */
  String retrieveFileInfo(String fileNamePassed) {
    // If a file is selected in the file browser
    if (fileNamePassed != null) {
      String fileName = fileNamePassed.toLowerCase();

      if (SPVUtils.osDetector() == 0) {
        if (fileName.endsWith(".lnk")) {
          LnkParse lp = new LnkParse();
          lp.parse(fileName);

          if ((lp.isLink()) && (!lp.isDirectory())) {
            fileNamePassed = lp.getFullPath();
            // The target's extension is the one that matters, so the lower-case copy is rebuilt
            // from it.
            fileName = fileNamePassed.toLowerCase();  // check the extension of the link target
          }
        }
      }
      
      if (!spvFileFilter.hasValidExtension(fileName)) {
        OutMan.reportToUser(20, "MSG_PLEASE_OPEN_MPP_EXT_FILE");
        fileNamePassed = null;
      }
    }
    return fileNamePassed;
  }
  
  public static boolean isSubprojectTaskOpen(SteelJTask task) {
    return arrayLinkedFilesLoaded.contains(task);
  }
  
  /**
   * Attempts to add a linked file to the current MPP file.
   * 
   * @param task The task pointing at the linked file.
   * @return False if the linked file is already loaded or could not be found; otherwise, true.
   */
  public boolean addLinkedFile(SteelJTask task) {
    if (arrayLinkedFilesLoaded.contains(task))
      return false;
    
    // Set this so a check for it in openMppFileThread will succeed.
    linkedFileInfo.setLinkedFileInfo(task);
    
    String linkedFileName = task.getSubprojectFilePath();
    
    File linkedFile = new File(linkedFileName);
    if (!linkedFile.exists()) {
      String fileName = linkedFile.getName();
      linkedFileName = getPathRelativeToCurrentlyOpenFile(fileName);
      if (linkedFileName != null) {
        linkedFile = new File(linkedFileName);
        if (!linkedFile.exists()) {
          linkedFileName = getPathRelativeToParentFile(fileName);
          if (linkedFileName != null) {
            linkedFile = new File(linkedFileName);
          }
        }
        if (!linkedFile.exists()) {
          linkedFileName = getPathRelativeToParentSiblingFolder(fileName);
          if (linkedFileName != null) {
            linkedFile = new File(linkedFileName);
          }
        }
        if (!linkedFile.exists()) {
          mppFileManagerTimer.schedule(new DisplayFileChooserTask(), 100);
          return false;
        }
      }
    }

    // steeljFileName is replaced by the subproject path, and openMppFile reads it from there.
    steeljFileName = linkedFileName;
    openSubprojectFile();
        
    return true;
  }
  
  /**
   * The task is recorded before loading, and subproject listeners are told before and after
   * openMppFile.
   */
  private void openSubprojectFile() {
    if (linkedFileInfo.isAddingLinkedFile()) {
      // Add this file to the list of opened subprojects
      arrayLinkedFilesLoaded.add(linkedFileInfo.getLinkedFileTask());
      SubprojectEventManager.instance().fireSubprojectOpening();
      openMppFile();
      SubprojectEventManager.instance().fireSubprojectOpened();
    }
  }
  
  /**
   * Joins the file name to the open file's folder. A separator is added in front when missing, so
   * "sub.x" with "/a/b/main.x" open gives "/a/b/sub.x". Returns null when nothing is open.
   */
  private String getPathRelativeToCurrentlyOpenFile(String fileName) {
    if (steeljFileName == null) {
      return null;
    }
    if (!fileName.startsWith(File.separator)) {
      fileName = File.separator + fileName;
    }
    File currentFile = new File(steeljFileName);
    String path = currentFile.getParent();
    path += fileName;
    return path;
  }
  
  /**
   * Same join as above, against the parent file's folder.
   */
  private String getPathRelativeToParentFile(String fileName) {
    if (parentSteeljFileName == null) {
      return null;
    }
    if (!fileName.startsWith(File.separator)) {
      fileName = File.separator + fileName;
    }
    File currentFile = new File(parentSteeljFileName);
    String path = currentFile.getParent();
    path += fileName;
    return path;
  }
  
  /**
   * Joins the name to the parent file's grandparent folder, so "/a/b/main.x" gives "/a/sub.x".
   */
  private String getPathRelativeToParentSiblingFolder(String fileName) {
    if (parentSteeljFileName == null) {
      return null;
    }
    if (!fileName.startsWith(File.separator)) {
      fileName = File.separator + fileName;
    }
    File currentFile = new File(parentSteeljFileName);
    File parentFolder = new File(currentFile.getParent());
    String path = parentFolder.getParent();
    path += fileName;
    return path;
  }
  
  /**
   * The pool is added with no owning task, then the normal finish runs.
   */
  private void addResourcePool(String resoucePoolFileName) throws SteelJException {
    steeljFile.addFile(null, resoucePoolFileName);
    continueOpenFile();
  }

  /**
   * Loads steeljFileName either as a subproject of the current file or as a new top-level file,
   * and turns failures into user messages. Navigation buttons stay disabled until the next
   * addToNavLog sets them from the log. Runs on the worker thread from openMppFileThread, or
   * directly from the Mac handler.
   */
  public void openMppFile() {
	  setWaitCursor();
	  enableNavigation(false);
	  hasOpenedFile = false;
    try {
      if(steeljFileName == null) {
        return;
      }

      // A subproject is merged into the existing SteelJFile. The views are not rebuilt;
      // continueOpenLinkedFile only notifies and refreshes.
      if (linkedFileInfo.isAddingLinkedFile()) {
        SteelJFile steeljFileLinked = steeljFile.addFile(linkedFileInfo.getLinkedFileTask(), steeljFileName);
        if (steeljFileLinked != null) {
          continueOpenLinkedFile(steeljFileLinked);
        }
        return;
      }

      // A new top-level file drops every subproject recorded for the old one.
      arrayLinkedFilesLoaded.clear();
      
      steeljFile = new SteelJFile();
      steeljFile.load(steeljFileName, isSppEnabled);

      // Keep track of the parent (or the only) file name for use by the Subproject view
      parentSteeljFileName = steeljFileName.trim();
      
      //If the Parent MPP file has a separate Resource Pool file, and the file
      //exists, then add this as a linked subproject.
      if (steeljFile.hasResourcePool()) {
        // The long text is passed as the message. With no custom options, the dialog shows the
        // standard yes and no buttons. Anything but yes continues without the pool.
        Object[] options = {SPVStrings.getString("OPEN_REOURCE_POOL_LONG")};
        String titleStr = SPVStrings.getString("OPEN_REOURCE_POOL_SHORT");
        int result = JOptionPane.showOptionDialog(spvFrame, options[0], titleStr,
          JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
        if(result != JOptionPane.YES_OPTION) {
          continueOpenFile();
          return;
        }
        
        String resourcePoolFileName = steeljFile.getResourcePoolFilename();
        if (resourcePoolFileName != null) {
          File resourcePoolFile = new File(resourcePoolFileName);
          if (resourcePoolFile.exists())
            addResourcePool(resourcePoolFileName);
          else {
          	// The field is reset to null so the loop below waits for this chooser's answer. The
          	// worker checks every 100 ms until the event thread writes a path or an empty string;
          	// an empty string means cancel, and the file opens without a pool.
          	m_resourcePoolFilename = null;
            displayFileChooserForResourcePool();
            while (m_resourcePoolFilename == null)
            	Thread.sleep(100);
						if (m_resourcePoolFilename.length() > 0) {
            	addResourcePool(m_resourcePoolFilename);
						} else {
							m_resourcePoolFilename = null;
							continueOpenFile();
						}
          }
        } else {
          continueOpenFile();
        }
      } else {
        continueOpenFile();
      }
    } catch (SteelJException e) { //Catch specific MPP exceptions which should be written to the log.
    	String errorMsg = e.getMessage();
    	if (null != errorMsg) {
    		// Known library messages are matched by substring and mapped to localized text. A file
    		// with no tasks is reported on its own path and returns early. Any other message, or
    		// none at all, becomes the generic error.
    		if (errorMsg.indexOf("This project file contains no tasks.") > -1) {
    			OutMan.forceReportToUser(20, SPVStrings.getString("MSG_FILE_NO_TASKS"));
    			returnFromFileException();
    			return;
    		}
    		else if (errorMsg.indexOf("File is password protected") > -1) {
    			errorMsg = SPVStrings.getString("FILE_PASSWORD_PROTECTED");
    		} else if (errorMsg.indexOf("Invalid file format") > -1 || errorMsg.indexOf("Error reading file") > -1) {
  				errorMsg = SPVStrings.getString("MSG_MPX_INVALID_FILE_FORMAT");
    		} else if(errorMsg.indexOf("Subproject file not found or invalid.") > -1) {
    		  errorMsg = SPVStrings.getString("SUBPROJECT_FILE_NOT_FOUND");
    		} else if(errorMsg.indexOf("Cannot open protected file") > -1){
    		  errorMsg = SPVStrings.getString("MSG_CANNOT_OPEN_PROTECTED_FILE");
    		} else {
    			errorMsg = SPVStrings.getString("MSG_MPX_ERROR");
    		}
    	}	else {
    		errorMsg = SPVStrings.getString("MSG_MPX_ERROR");
    	}
		OutMan.forceReportToUser(30, errorMsg);
    returnFromFileException();
		return;
    } catch (OutOfMemoryError e) {
		  e.printStackTrace();
      OutMan.reportToUser("EXCEPTION_OUT_OF_MEMORY");
		  OutMan.severe(SPVStrings.getString("EXCEPTION_OUT_OF_MEMORY") + " in new mppFile(): " + e.getMessage());
		  returnFromFileException();
		  return;
    } catch (Exception e) {
		  OutMan.reportToUser("MSG_FILE_ERROR");
		  OutMan.severe(SPVStrings.getString("MSG_FILE_ERROR") +
		  "  " + e.toString());
		  returnFromFileException();
		  return;
    }
  }

  /**
   * Finishes opening the loaded file: rebuilds the Gantt views, notifies the listeners
   * and navigates to the default Gantt view.
   */
	private void continueOpenFile() {
		long interval = System.currentTimeMillis();

		// Notify any interested classes that a file has loaded
		for (FileChangeListener listener : listFileChangeListeners) {
			listener.fileChanged(steeljFile);
		}
		OutMan.logTimeElapsed(interval, "FileChangeListeners processed");

		try {
			OutMan.logTimeElapsed(interval, "Start of View section");
			// The placeholder or previous Gantts are dropped, so index 0 becomes the first view of
			// the new file.
			ganttViews.clear();

			LinkedList<SteelJView> views = steeljFile.getViews();
			if (null == views || views.size() == 0) {
				addDefaultGanttView();
				views.add(ganttViews.get(0).getSteelJView());
			}
			// Every column is loaded up front so that header widths that fill automatically can be
			// computed.
			for (SteelJView view : views) {
				Gantt gantt = new Gantt(view);
				// Load all the columns so auto fill header widths are honored.
				gantt.getTaskTableModel().loadAllColumns();
				ganttViews.add(gantt);
				gantt.setFileName(steeljFile.getLocalFilePath()); // To show the source file name for this gantt view in the tooltip
			}
			OutMan.logTimeElapsed(interval, "Processed Gantt Views");

			// Missing defaults are detected by their localized names, so a file view with the same
			// name takes the place of the built-in one.
			if (!containsView(SPVStrings.getString("VIEW_MENU_TASK_SHEET"))) {
				addDefaultGanttSheetView();
			}

			if (!containsView(SPVStrings.getString("VIEW_MENU_TRACKINGGANTT_CHART"))) {
				addDefaultTrackingGanttView();
			}
			OutMan.logTimeElapsed(interval, "Processed Tracking and Gantt Sheet");
			// The listener list is rebuilt after ganttViews, so the new Gantts, not the replaced
			// ones, get fileLoaded.
			setFileLoadListeners();
			for (FileLoadListener fileLoadListener : listFileLoadListeners) {
				long interval2 = System.currentTimeMillis();
				fileLoadListener.fileLoaded(steeljFile);
				OutMan.logTimeElapsed(interval2,
						"Processed " + fileLoadListener.getClass().getName() + " fileLoaded()");
			}
			OutMan.logTimeElapsed(interval, "Processed File Loaded");
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			OutMan.reportToUser("EXCEPTION_OUT_OF_MEMORY");
			OutMan.info(
					SPVStrings.getString("EXCEPTION_OUT_OF_MEMORY") + " in openMppFile(): " + e.getMessage());
			returnFromFileException();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			// Reset cursor and report the error
			String errMsg = e.getMessage();
			// A message that contains "MSG_FILE" is passed on as a message key. The no-tasks text
			// maps to its own key, and everything else becomes the unknown-error key.
			if (null != errMsg && errMsg.indexOf("MSG_FILE") > -1) {
				OutMan.reportToUser(errMsg);
			} else if (null != errMsg && errMsg.equals(SPVStrings.getString("EXCEPTION_NO_TASKS"))) {
				OutMan.reportToUser("MSG_FILE_NO_TASKS");
			} else {
				OutMan.reportToUser("EXCEPTION_UNKNOWN");
			}
			OutMan.severe(SPVStrings.getString("EXCEPTION_UNKNOWN") + " in openMppFile(): " + e.getMessage());
			returnFromFileException();
			return;
		}

		Gantt defaultView = null;
		int i = 0;

		String name = SPVStrings.getString("VIEW_MENU_GANTT_CHART");
		// Looks for the view with the localized default Gantt name; when none matches, the first
		// view is used below.
		while (i < ganttViews.size() && defaultView == null) {
			Gantt gantt = ganttViews.get(i);
			if (gantt.getSteelJView().getName().equals(name)) {
				defaultView = gantt;
			} else {
				i++;
			}
		}
		// Create the gantt button icons
		populateIconBox(true);

		// History restarts with the new file, so back can't return to a view of the old one.
		NavigationLog.clear();

		GanttViewInfo info = null;

		if (defaultView != null) {
			SteelJView steelView = defaultView.getSteelJView();
			String viewName = steelView.getName();

			// An "All Tasks" filter with a stored list of visible task ids opens on exactly those
			// ids. An empty list, or any other filter, opens by filter name.
			if (steelView.getFilterName().contains("All Tasks")) {
				LinkedList<Integer> listTaskUniqueIDs = steelView.getListVisibleTaskUniqueIDs();
				if (listTaskUniqueIDs.size() > 0) {
					info = new GanttViewInfo(viewName, listTaskUniqueIDs);
				} else {
					info = new GanttViewInfo(viewName, steelView.getFilterName());
				}

			} else
				info = new GanttViewInfo(viewName, steelView.getFilterName());
		} else {
			name = ganttViews.get(0).getSteelJView().getName();
			info = new GanttViewInfo(name, ganttViews.get(0).getSteelJView().getFilterName());
		}

		// Remember which loaded subprojects are collapsed in the current Gantt
		ArrayList<SteelJTask> listCollapsedSubprojectTasks = new ArrayList<SteelJTask>();
		// Collapse state is read from the Gantt shown before navigation, for each task in
		// arrayLinkedFilesLoaded, and applied again after navigate with expandCollapseTask(id,
		// false).
		if (currentNavInfo.getTopView() instanceof Gantt)
		{
			Gantt gantt = (Gantt) currentNavInfo.getTopView();

			listCollapsedSubprojectTasks.clear();
			Iterator<SteelJTask> iterator = SPVFrame.arrayLinkedFilesLoaded.iterator();
			while (iterator.hasNext()) {
				SteelJTask subproject = iterator.next();

				if (gantt.getTaskTableModel().isTaskCollapsed(subproject))
					listCollapsedSubprojectTasks.add(subproject);
			}
		}

		navigate(VIEW_GANTT, info);

		Gantt gantt = (Gantt) currentNavInfo.getTopView();

		// A view opened from an id list gets a full filter refresh once it is current.
		if (info != null && info.isUsingListUniqueIDs()) {
			gantt.filterRefresh(true, ((HasFilterBar) gantt).filterBar());
		}

		for (SteelJTask subproject : listCollapsedSubprojectTasks) {
			gantt.getTaskTableModel().expandCollapseTask(subproject.getUniqueId(), false);
		}

		// The title, the controls and the recent-file list are updated after the view is shown.
		// The forced cursor reset then ends the wait cursor that openMppFile set.
		fileHasOpened();
		setDefaultCursor(true);
		OutMan.logTimeElapsed(interval, "openMppFile()");
	}
	
	/**
	 * Finishes a subproject merge. It announces the new tasks and resources, records the owning
	 * task at most once (openSubprojectFile may already have added it), marks a file as open, and
	 * clears linkedFileInfo so the next open is top-level. The current Gantt, if one is shown, is
	 * redrawn.
	 */
	private void continueOpenLinkedFile(SteelJFile steeljFileLinked) {
	  // Get the task pointing at the subproject
	  SteelJTask task = linkedFileInfo.getLinkedFileTask();
	  SubprojectEventManager.instance().fireSubprojectTasksAdded(task, steeljFileLinked.getAllTasks());
	  SubprojectEventManager.instance().fireSubprojectResourcesAdded(steeljFileLinked.getAllResources());
	  
	  if (task != null) {
	    if (!arrayLinkedFilesLoaded.contains(task)) {
	      arrayLinkedFilesLoaded.add(task);
	    }
	  }
	  
	  hasOpenedFile = true;
	  
    linkedFileInfo.setFileOpened();
	  
    if (currentNavInfo.getTopView() instanceof Gantt) {
      Gantt gantt = (Gantt)currentNavInfo.getTopView();
      gantt.update(true);
    }
	}
	
  /**
   * The forced reset sets the wait-cursor count to 0, and clearing steeljFileName stops later
   * steps from using the failed path.
   */
  private void returnFromFileException()
  {
    OutMan.log("returnFromFileException", Level.FINE);
    
  	// reporting is done by the caller
    setDefaultCursor(true);
    steeljFileName = null;
    System.gc();
  }

  /**
   * Runs on each top-level open, because openMppFile clears hasOpenedFile first; every listed
   * component is then enabled and the list emptied. The title uses the text after the last
   * separator, so "/a/b/plan.x" shows "plan.x", plus a protected marker when applicable. The
   * recent-files list and last path change only when no subprojects are loaded.
   */
  private void fileHasOpened()
  {
    OutMan.log("fileHasOpened() begin", Level.FINE);
    try {
      String opening = System.getProperty("file.separator");
      int opLastIndex = steeljFileName.lastIndexOf(opening) + 1;
      
      //Sets the window name:
      fileNameOnly = steeljFileName.substring(opLastIndex);
      String protectedFragment = steeljFile.isProtectedFile() ? " " + SPVStrings.getString("PROTECTED") : "";
      setTitle("Brabeza Project Viewer - " + fileNameOnly + protectedFragment);
      
      if (!hasOpenedFile) {
        for (Component c : listDisabledItems) {
          c.setEnabled(true); //enabled one-by-one
        }
        hasOpenedFile = true;
        listDisabledItems.clear();
      }
      
      //The Save as XML menu option will only be available if the file can have its information written out in xml format.
      frameMenu.fileSaveAsXMLItem.setEnabled(steeljFile.canWriteXML());
      
      if(arrayLinkedFilesLoaded.isEmpty())
      {
        //Puts the file into the MRU (Most Recently Used) list.
        MRUCache.putFile(steeljFileName);
        
          //Remembers the last opened file.
          Preferences.lastPath().setValue(steeljFileName);
      }

      frameMenu.saveMruList();
      frameMenu.loadMruList();
      
      System.gc();            
    }
    catch(Exception omInfo)
    {
      omInfo.printStackTrace();
      OutMan.severe(SPVStrings.getString("EXCEPTION_UNKNOWN") + " in fileHasOpened(); " + omInfo.getMessage());

      System.gc();
    }
    OutMan.log("fileHasOpened() end", Level.FINE);
  }
  
  public static boolean getHasOpenedFile(){
    return hasOpenedFile;
  }
  
  public boolean canSavePrefs() {
    return canSavePrefs;
  }

  public static boolean isDisplayingViewFromFile() {
    return displayingViewFromFile;
  }
  
  /** Opens the Processing File Dialog
   *
   * @param whatfor  The kind of progress dialog to show
   */
  public void displayFileProgressDlg(final int whatfor) {
  	SwingUtilities.invokeLater(new Thread() {
  		public void run() {
  	    FileProgressDialog.showDialog(SPVFrame.spvFrame, whatfor);
  		}
  	});
  }

  /**  Closes File Progress Dialog. */
  private void hideFileProgressDlg() {
    setDefaultCursor(true);
    FileProgressDialog.hideDialog();
  } 

	/**
	********************************************************************************
	Sets the wait cursor
	********************************************************************************
	*/
	public static void setWaitCursor()
	{
		if (waitCursorCount < 0)
		{
			OutMan.log(SPVStrings.getString("EXCEPTION_SET_WAIT_CURSOR_BAD_CALL"), Level.WARNING);
			waitCursorCount = 0;
			spvFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
		else if (waitCursorCount++ == 0)
			spvFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	/**
	********************************************************************************
	Sets the default cursor
	********************************************************************************
	*/
	public static void setDefaultCursor()
	{
		setDefaultCursor(false);
	}

  public static void setHandCursor(){
    spvFrame.setCursor(handCursor);
  }

	/**
	********************************************************************************
	Sets the default cursor
	********************************************************************************
	*/
	public static void setDefaultCursor(boolean forceDefault){
			if (waitCursorCount <= 0 && !forceDefault)
		{
			OutMan.log(SPVStrings.getString("EXCEPTION_SET_WAIT_CURSOR_CALLS_EXCEEDED"), Level.WARNING);
			spvFrame.setCursor(defaultCursor);
      waitCursorCount = 0;
		}
		else if (forceDefault || --waitCursorCount == 0)  {
			spvFrame.setCursor(defaultCursor);
      waitCursorCount = 0;
    }
	}

	public ProjectData getProjectData() {
		return projectData;
	}

	/**
	 * The placeholder views have the localized names that continueOpenFile and saveSize look for.
	 */
	private void addDefaultGanttView() {
		SteelJView view = new SteelJView(SPVStrings.getString("VIEW_MENU_GANTT_CHART"), true, true);
		ganttViews.add(new Gantt(view));
	}
	
	private void addDefaultGanttSheetView() {
	  SteelJView taskSheetView = new SteelJView(SPVStrings.getString("VIEW_MENU_TASK_SHEET"), false, false);
	  ganttSheet = new Gantt(taskSheetView);
    ganttViews.add(ganttSheet);
	}
	
	private void addDefaultTrackingGanttView() {
	  SteelJView view = new SteelJView(SPVStrings.getString("VIEW_MENU_TRACKINGGANTT_CHART"), true, true);
	  trackingGantt = new Gantt(view);
	  ganttViews.add(trackingGantt);
	}
	
	/**
	 * Compares exact names across the current Gantt list.
	 */
	private boolean containsView(String name) {
	  for (Gantt gantt : ganttViews) {
	    if (gantt.getName().equals(name)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Displays the Task Detail View
   */
  private static void displayTaskDetail(TaskDetailViewInfo center) {
	  frameMenu.viewCloseDetailItem.setEnabled(true);
    try {
      TaskDetailView.show(center);
    }
    catch(Exception exception){
      OutMan.severe(exception.getMessage());
    }
    addActiveTaskChangeListener(taskDetailView);
    splitPane.setDividerLocation(splitPane.getSize().height - (int)(200F * SPVUtils.getOsScaler()));
    splitPane.setBottomComponent(taskDetailView);
    splitPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
    splitPane.setResizeWeight(1D);
    splitPane.validate();
  }

  /**
   * Displays the Resource Detail View
   */
  private static void displayResourceDetail(SteelJTask center) {
    Vector<Integer> resourceUniqueIDs = new Vector<Integer>();
    LinkedList<SteelJResourceAssignment> rscAssignments = center.getResourceAssignments();
    if (null != rscAssignments && rscAssignments.size() != 0) {
      Iterator<SteelJResourceAssignment> i = rscAssignments.iterator();
      while (i.hasNext()) {
        SteelJResourceAssignment resource = i.next();
        Integer uniqueID = resource.getResource().getUniqueId();
        if (!resourceUniqueIDs.contains(uniqueID)) {
          resourceUniqueIDs.add(uniqueID);
        }
      }

      // Pass along the list of unique resource IDs
      displayResourceDetail(resourceUniqueIDs);
    }
  }

  private static void displayResourceDetail(SteelJResource center) {
    if (null == center)
      return;
    else {
      Vector<Integer> resourceUniqueIDs = new Vector<Integer>();
      resourceUniqueIDs.add(center.getUniqueId());
      // Pass along the list of unique resource IDs
      displayResourceDetail(resourceUniqueIDs);
    }
  }

  /**
   * The top view gets 66 percent of any extra height and the usage detail the rest.
   */
  private static void displayResourceDetail(Vector<Integer> uniqueIDs) {
	  frameMenu.viewCloseDetailItem.setEnabled(true);
    resourceUsageView.update(uniqueIDs);
    splitPane.setBottomComponent(resourceUsageView.getSplitPane());
    splitPane.setResizeWeight(0.66D);
    splitPane.validate();
  }


  /**
   * Displays the Date Detail View
   */
  private static void displayDateDetail(DateDetailView.DateAndTimeFrame center) {
    frameMenu.viewCloseDetailItem.setEnabled(true);
    try {
      DateDetailView.show(center);
    } catch (Exception exception) {
      OutMan.severe(exception.getMessage());
    }
    splitPane.setBottomComponent(dateDetailView);
    splitPane.setResizeWeight(1D);

    int height = dateDetailView.getPreferredSize().height;
	int estimatedTitleAndBorderHeight = 50;
    int dividerLocation = splitPane.getSize().height - height - estimatedTitleAndBorderHeight;
    splitPane.setDividerLocation(dividerLocation);
    splitPane.validate();
  }

	/**
	 * Gets the navigation mode for a mouse event; holding alt/option inverts
	 * the Keep View Positions menu setting.
	 *
	 * @param event The mouse event used to determine modifiers.
	 * @return Boolean value of the navigation mode.
	 */
  public static boolean isNavModeEnabled(MouseEvent event) {
		if (event.isAltDown())
			return !frameMenu.isNavModeEnabled;
		else
			return frameMenu.isNavModeEnabled;
	}

	/**
	********************************************************************************
	Gets the status of the Keep View Positions menu setting.
    @return Boolean value of the navigation mode.
	********************************************************************************
	*/
  public static boolean isNavModeEnabled(){
		return frameMenu.isNavModeEnabled;
	}
  
	public static void closeDetailView() {
		if (isDetailViewOpen()) {
			splitPane.setBottomComponent(null);
			frameMenu.viewCloseDetailItem.setEnabled(false);
		}
	}

	public static boolean isDetailViewOpen() {
		// A detail view counts as open whenever the split pane has a bottom component.
		return (null != splitPane.getBottomComponent()) ? true : false;
	}
	
	public static SPVView getTopView() {
	    return currentNavInfo.getTopView();
	  }

	public static Gantt getGantt() {
		return ganttViews.get(0);
	}
	
	/**
	 * @return the Gantt object currently displayed; if not a Gantt View, returns the default Gantt
	 */
	public static Gantt getCurrentGantt() {
	  return (currentNavInfo.getTopView() instanceof Gantt ? (Gantt)currentNavInfo.getTopView() : ganttViews.get(0));
	}

	/**
	 * Returns 1 unless the displayMSProjectView preference is on and the current Gantt's
	 * SteelJView gives a count.
	 */
	public static int getNumRowsOfTextInCurrentGantt(){
		int rows = 1;
		if(Preferences.displayMSProjectView().getValue()){
			Gantt gantt = getCurrentGantt();
			if(gantt!=null){
				SteelJView gView = gantt.getSteelJView();
				if(gView!=null)
					rows = gView.getNumRowsOfTextInCurrentGantt();
			}
		}
		return rows;
	}
  
  public static SearchManager getSearchManager() {
    return searchManager;
  }
  
  public static String getSteeljFileName() {
    return steeljFileName;
  }

  /**
   * Changing the file name drops the record of loaded subprojects.
   */
  public static void setSteeljFileName(String steeljFileName) {
    arrayLinkedFilesLoaded.clear();
    SPVFrame.steeljFileName = steeljFileName;
  }
  
  /**
   * Saves the column view on the Gantt table if we're not being viewed in MS Project view.
   */
  static void saveColumnView() {
    if (null != currentNavInfo.getTopView() &&
			currentNavInfo.getTopView() instanceof Gantt &&
    		!Preferences.displayMSProjectView().getValue()) {
    	((Gantt)currentNavInfo.getTopView()).saveColumnView(false);
		}
  }

	public static Font getLocalizedFont() {
		return localizedFont;
	}

  /**
   * Writes only when "-d" was given. The first call creates the logger and attaches a debug.log
   * handler in the data folder. If that fails, it logs and returns, but the logger is already set,
   * so later calls skip setup and log without the file handler.
   */
  public static void writeDebugInfo(String statement)
  {
    // If debugging is enabled, write the debug statement to a log file
    if (writeDebugInfo) {

      if (debugLogger == null) {
        // Setup the logging object and put output in the data folder
        debugLogger = Logger.getLogger("com.brabeza.spv.debug");

        try {
          FileHandler fh = new FileHandler(SPVUtils.getDataDir() + "debug.log");
          fh.setLevel(Level.INFO);
          debugLogger.addHandler(fh);
        }
        catch (IOException ioe) {
          debugLogger.severe("Unable to create log file.");
          return;
        }
      }

      debugLogger.log(Level.INFO, statement);
    }
  }

  public static String getApplicationFolder() {
    return applicationFolder;
  }

  /**
   * Converts a supported file into XML and writes it to the specified path.
   *
   * @param args Path to the incoming file, and path to the new file to create
   *
   * @return 0 if successful, 1 if an error occurs, 2 if the source format cannot be converted
   */
  private static int convertFileToXML(String[] args) {
    // Get the incoming file and destination xml file
    String fileIn = null;
    String fileOut = null;
    boolean getDest = false;
    for (String arg : args) {
      if (null == arg) {
          continue;
      }
      else if(getDest)
      {
        fileOut = arg;
        getDest = false;
        continue;
      }
      
      if (arg.equals(ARG_CONVERT_TO_XML)) {
        getDest = true;
        continue;
      }

      // If not getting the destination file, assume that a source is specified
      fileIn = arg;
    }

      // Attempt to create the Steel J File
        SteelJFile steeljFile = new SteelJFile();
      try {
      if(null != fileIn && null != fileOut) {
        steeljFile.load(fileIn, isSppEnabled);

        // Check that the incoming format can be exported to xml
        if (!steeljFile.canWriteXML()) {
          System.err.println("Invalid source file format for conversion.");
          return 2;
        }

        // Write out the file
        steeljFile.writeXML(fileOut);
      } else {
        System.err.println("Missing source or destination file for conversion.");
        return 1;
      }
    }
    catch (SteelJException e) {
      System.err.println("Error converting file: " + e.getMessage());
      return 1;
    }

    System.out.println("Success: " + fileOut + " written.");
    return 0;
  }

  /**
   * Applies the platform look and feel and keeps it for getWindowsLookAndFeel. On failure the
   * field stays null.
   */
  private static void setWindowsLookAndFeel() {
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      windowsLookAndFeel = UIManager.getLookAndFeel();
    }
    catch (Exception exception) {
      OutMan.severe("Error instantiating WindowsLookAndFeel.");
    }
  }

	/**
	 * Add the specified ActiveTaskChangeListener to the listeners list.
	 * @param listener The listener to add.
	 */
	public static void addActiveTaskChangeListener(ActiveTaskChangeListener listener) {
		if (!activeTaskChangeListeners.contains(listener)) {
			activeTaskChangeListeners.add(listener);
		}
	}

	/**
	 * Removes the specified <code>ActiveTaskChangeListener</code>
	 * @param listener The listener to remove.
	 */
	public void removeActiveTaskChangeListener(final ActiveTaskChangeListener listener) {
		if (activeTaskChangeListeners.contains(listener)) {
			activeTaskChangeListeners.remove(listener);
		}
	}

	private static void removeAllActiveTaskChangeListeners() {
		activeTaskChangeListeners.clear();
	}

	/**
	 * Notifies all <code>ActiveTaskChangeListener</code>s that
	 * the task has changed.
	 * @param task The task.
	 */
	public static void notifyActiveTaskChangeListeners(HasActiveTask task) {
		if (null != activeTaskChangeListeners) {
			for (int i = 0; i < activeTaskChangeListeners.size(); i++) {
				activeTaskChangeListeners.elementAt(i).activeTaskChanged(task);
			}
		}
	}

	/**
	 * Get the file name only (without the path) for the current file. Returns null if no file is opened.
	 */
	public String getFileNameOnly(){
		return fileNameOnly;
	}
	
	/**
	 * Listener order is the Gantts, then the project data and the other views, with the shadow
	 * data manager and timeline last.
	 */
	private void setFileLoadListeners() {
	  if (listFileLoadListeners != null) {
      listFileLoadListeners.clear();
    }
	  else {
      listFileLoadListeners = new LinkedList<FileLoadListener>();
    }
	  listFileLoadListeners.addAll(ganttViews);
	  listFileLoadListeners.add(projectData);
    listFileLoadListeners.add(networkDiagramView);
		listFileLoadListeners.add(resourceSheet);
		listFileLoadListeners.add(resourceUsageView);
		listFileLoadListeners.add(taskUsageView);
		listFileLoadListeners.add(resourceGraphView);
		listFileLoadListeners.add(calendarView);
		listFileLoadListeners.add(ShadowDataFileManager.getInstance());
		listFileLoadListeners.add(timelineView);
	}

  /**
   * Items added here are re-enabled by the next syncControlsWithView, which empties the list
   * before rebuilding it.
   */
  void addDisabledItem(Component c) {
    if (!listDisabledItems.contains(c)) {
      listDisabledItems.add(c);
    }
  }

	public static ArrayList<Component> getListDisabledItems() {
		return listDisabledItems;
	}

	public static boolean hasOpenedFile() {
		return hasOpenedFile;
	}

  public static SPVFrameMenu getFrameMenu() {
    return frameMenu;
  }
  
  public static LookAndFeel getWindowsLookAndFeel() {
    return windowsLookAndFeel;
  }
  
  public static SteelJFile getSteeljFile(){
    return steeljFile;
  }
  
  public static boolean isSppEnabled() {
    return isSppEnabled;
  }
  
  public static void setSppEnabled(boolean isSppEnabled) {
    SPVFrame.isSppEnabled = isSppEnabled;
  }
  
	public void enableNavigation(boolean enable) {
		// Enable/Disable toolbar buttons
		frameMenu.btnNavBack.setEnabled(enable);
		frameMenu.btnNavForward.setEnabled(enable);
	}
	
	/**
	 * Start-up order: OS setup, loading Preferences before anything reads them, the release
	 * manager, the application folder, then a license check that exits on failure. isSppEnabled
	 * must be set before the frame builds its file filter. The look and feel and the Apple
	 * properties are applied before the frame is created.
	 */
	public static void main(String[] args) {
		SPVUtils.osSetup();
		
		//Initialize and load the Preferences.
		Preferences.initialize();

		new ReleaseManager();

    //On Windows, get the application folder:
    if(SPVUtils.osDetector() == 0)
    {
      InstallFolderModel checkFolder = new InstallFolderModel();
      applicationFolder = checkFolder.getApplicationFolder();
    }
    
		//Exit if the license check fails:
		if (!SPVUtils.licenseCheck(false, 0, true)) {
			System.exit(0);
		}

		isSppEnabled = SPVUtils.licenseCheck(false, 2, false);

		//If not OS X, we need a way to get the steeljFileName that was passed in on the command line.
		if (!SPVUtils.isMac()) {
			StringBuffer buf = new StringBuffer();
			boolean getApplicationFolder = false;
			for (String arg : args) {
				if (arg == null) {
					continue;
				}

				OutMan.info("Arg: " + arg + "; ");

				// Checks for a previous "-f" argument
				if (getApplicationFolder) {
					if (applicationFolder.length() == 0) {
						OutMan.info("Setting applicationFolder to Arg");
						applicationFolder = arg;
					}
					getApplicationFolder = false;
					continue;
				}

				// Get file name. All arguments that do not begin with '-'
				// contribute to the file name. Some systems
				// pass in the path and filename as multiple args.
				if (!arg.startsWith("-")) {
					buf.append(arg);
					buf.append(" ");
					continue;
				}

				if (arg.equals(ARG_APPLICATION_FOLDER)) {
					getApplicationFolder = true;
					continue;
				}

				if (arg.equals(ARG_WRITE_DEBUG_INFO)) {
					writeDebugInfo = true;
					continue;
				}

				// With "-x", the process exits with convertFileToXML's return code when the
				// license call allows it. Otherwise parsing goes on and the GUI starts.
				if (arg.equals(ARG_CONVERT_TO_XML)) {
					if (isSppEnabled || SPVUtils.licenseCheck(false, 0, true)) {
						System.exit(convertFileToXML(args));
					}
				}
			}

			steeljFileName = buf.toString().trim();
		}

		// On Windows, use the system look and feel:
		if (SPVUtils.osDetector() == 0) {
			setWindowsLookAndFeel();
		}

		System.setProperty("apple.laf.useScreenMenuBar", "true");
		System.setProperty("apple.awt.brushMetalLook", "true");

		// The constructor may have scheduled the chooser for 100 ms later, and setVisible shows
		// the frame before it opens.
		SPVFrame spvFrame = new SPVFrame();
		spvFrame.setDefaultCloseOperation(SPVFrame.EXIT_ON_CLOSE);
		spvFrame.setVisible(true);
	}  // matches method main

	/**
	 * Handles Alt+F9 on key press before normal dispatch by creating a DataScope. It returns true
	 * so no component also receives the key.
	 */
	class AltKbdDispatcher implements KeyEventDispatcher {
		KeyboardFocusManager manager;
		AltKbdDispatcher( KeyboardFocusManager manager ) {
			this.manager = manager;
		}

		public boolean dispatchKeyEvent( KeyEvent event ) {
			int modifiers = event.getModifiersEx();
			if (event.getID() == KeyEvent.KEY_PRESSED &&
				event.getKeyCode() == KeyEvent.VK_F9 &&
				(modifiers & InputEvent.ALT_DOWN_MASK) != 0) {
					new DataScope();
				return true;
			}
			return false;
		}
	}

  /**
   * Saves the current Gantt columns on window close, then ends the process.
   */
  protected static class CloseHandler extends WindowAdapter {
    public void windowClosing(WindowEvent e) {
      // Save the table's columns
      saveColumnView();
      System.exit(0);
    }
  }

  // Used to display the file chooser
  public class DisplayFileChooserTask
  extends TimerTask
  {
    private SteelJTask subprojectTask = null;
    
    public DisplayFileChooserTask() {
      
    }
    
    public DisplayFileChooserTask(SteelJTask task) {
      subprojectTask = task;
    }

    public void run()
    {
      if (subprojectTask != null) {
        
      }
      displayFileChooser();
      subprojectTask = null;
    }
  }
  
  // Used to display a dialog only if an MPP file being opened is large
  public class DisplayFileProgressTask
  extends TimerTask
  {
    public void run()
    {
      displayFileProgressDlg(0);
    }
  }
  
  /**
   * The subproject open that is pending. addLinkedFile sets it, openMppFileThread and openMppFile
   * read it, and continueOpenLinkedFile clears it with setFileOpened.
   */
  private class LinkedFileInfo {
    private boolean addingLinkedFile  = false;
    private SteelJTask linkedFileTask = null;

    public LinkedFileInfo() {

    }

    public void setLinkedFileInfo(SteelJTask task) {
      addingLinkedFile = true;
      linkedFileTask = task;
    }

    /**
     * Both the flag and a non-null task are required, so a cleared task alone ends the pending
     * state.
     */
    public boolean isAddingLinkedFile() {
      if (linkedFileTask == null) {
        return false;
      }

      return addingLinkedFile;
    }

    public SteelJTask getLinkedFileTask() {
      return linkedFileTask;
    }

    public void setFileOpened() {
      linkedFileTask = null;
      addingLinkedFile = false;
    }
  }
}
