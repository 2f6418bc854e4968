package com.brabeza.spv;

import com.brabeza.mfa.MacFileAssociation;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;
import com.brabeza.spv.export.ExportCapable;
import com.brabeza.spv.facelift.ComponentResizer;
import com.brabeza.spv.facelift.JPanelRibbon;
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
import com.brabeza.spv.io.PathValidator;
import com.brabeza.spv.license.EditionManager;
import com.brabeza.spv.license.InstallFolderModel;
import com.brabeza.spv.license.LicenseKey;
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.Semaphore;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * The single application window. The constructor stores itself in spvFrame, and most static
 * methods below reach the frame, its buttons and its highlight flags through that field, so they
 * must not run before construction.
 */
public class SPVFrame extends JFrame {

    /**
     * Created on the first non-Mac call of displayFileChooser and reused afterwards, so its
     * approve listener is attached only once.
     */
    protected static JFileChooser mainJFileChooser = null;
    protected static MacFileAssociation macFileAssociation = null;
    /**
     * Default header height in pixels used by the no-argument createDefaultRenderer().
     */
    public static final int HEADER_HEIGHT = 30;
    public static final int ROW_HEIGHT = 19;
    protected static final long MAX_MPP_FILE_SIZE = 2048000;  //file size above which the progress dialog is shown

    /**
     * Command-line switches read by startUp; -f and -k take the next argument as their value, and
     * for -x convertFileToXML takes the argument after it as the target path.
     */
    protected static final String ARG_APPLICATION_FOLDER = "-f";
    protected static final String ARG_WRITE_DEBUG_INFO = "-d";
    protected static final String ARG_CONVERT_TO_XML = "-x";
    protected static final String ARG_LICENSE_KEY = "-k";
    protected static final String ARG_XER_ID = "-id";

    /**
     * Registered as a FileLoadListener in setFileLoadListeners, so it receives each newly loaded
     * file.
     */
    protected ProjectData projectData = null;

    /**
     * The navigation step on screen. navigate(NavigationInfo) replaces it, and getTopView,
     * saveColumnView and refreshGantt read it without a null check, so it must be set before they
     * run; the constructor sets it directly.
     */
    public static NavigationInfo currentNavInfo = null;
    /**
     * View numbers passed to navigate(int, Object), compared with SPVView.getViewNum() and stored
     * as the last-view preference; printPreview accepts only the top-level ones.
     */
    public static final int VIEW_GANTT = 0;
    public static final int VIEW_RESOURCE_SHEET = 1;
    public static final int VIEW_RESOURCE_USAGE = 2;
    public static final int VIEW_TASK_USAGE = 3;
    public static final int VIEW_CALENDAR = 4;
    public static final int VIEW_TASK_DETAIL = 5;
    public static final int VIEW_DATE_DETAIL = 6;
    public static final int VIEW_SEARCH_RESULTS = 7;
    public static final int VIEW_RESOURCE_GRAPH = 9;
    public static final int VIEW_NETWORK_DIAGRAM = 10;
    public static final int VIEW_TIMELINE = 11;
    public static final int VIEW_TRACKING_GANT = 12;
    public static final int VIEW_TASK_SHEET = 13;
    
    JCheckBoxMenuItem printGanttTableOnly; 


    /**
     * Swing parts shared by all static helpers: splitPane holds the main view on top and an
     * optional detail view at the bottom, output is the label along the bottom of the content
     * pane, and toolbarPanel collects the filter bar and custom toolbars of the active view.
     */
    static JPanel contentPane = null;
    static JSplitPane splitPane = null;
    static JLabel output = null;
    static JPanel toolbarPanel;
    protected static SPVFrameMenu frameMenu;
    /**
     * All Gantt-type views of the open file. continueOpenFile rebuilds it, and index 0 is the
     * fallback view wherever no named Gantt matches.
     */
    static LinkedList<Gantt> ganttViews = null;
    /**
     * The task sheet Gantt made most recently by addDefaultGanttSheetView.
     */
    static Gantt ganttSheet = null;
    static Gantt trackingGantt = null;
    static TimelineView timelineView = null;
    static ResourceSheet resourceSheet = null;
    static ResourceUsageView resourceUsageView = null;
    static TaskUsageView taskUsageView = null;
    static CalendarView calendarView = null;
    static DateDetailView dateDetailView = null;
    static TaskDetailView taskDetailView = null;
    static ResourceGraphView resourceGraphView = null;
    static NetworkDiagramView networkDiagramView = null;
    static SearchResultsView searchResultsView = null;
    /**
     * The views under the names of the 056 version's commands (ViewRefreshAction): views gives
     * the view shown on top; primaryView and secondaryView are that version's two Gantt views
     * (EditorPanel) when a window shows them. The main program's window builds none, so they
     * stay null here.
     */
    public static final ViewSet views = new ViewSet();
    public static EditorPanel primaryView = null;
    public static EditorPanel secondaryView = null;
    /**
     * Vertical column of view buttons on the left edge, emptied and refilled by populateIconBox.
     */
    protected static Box iconBox = Box.createVerticalBox();
    protected static JScrollPane paneIconBox = null;

    protected JButton btnGanttView = null;
    /**
     * Maps each shown file view name to its icon box button, so navigate can highlight the button
     * of a named Gantt view; null until the first populateIconBox(true).
     */
    protected HashMap<String,JButton> ganttButtons = null;
    protected JButton btnTimelineView = null;
    protected JButton btnNetworkDiagramView = null;
    protected JButton btnResourceSheet = null;
    protected JButton btnResourceUsage = null;
    protected JButton btnTaskUsage = null;
    protected JButton btnResourceGraph = null;
    protected JButton btnCalendar = null;
    protected JButton btnActiveView = null; //the current icon box button that is selected

    /**
     * Actions behind the fixed view buttons; populateIconBox reuses them each time it rebuilds the
     * box.
     */
    protected AbstractAction actionGanttView = null;
    protected AbstractAction actionTimelineView = null;
    protected AbstractAction actionNetworkDiagramView = null;
    protected AbstractAction actionResourceSheetView = null;
    protected AbstractAction actionResourceUsageView = null;
    protected AbstractAction actionTaskUsageView = null;
    protected AbstractAction actionResourceGraphView = null;
    protected AbstractAction actionCalendarView = null;

    Point pointClicked = null;
    /**
     * Set first thing in the constructor; isFacelift and all static cursor, highlight and button
     * helpers reach the frame through it.
     */
    public static SPVFrame spvFrame = null;
    /**
     * The loaded project. openMppFile replaces it with a new SteelJFile and puts the previous one
     * back when loading throws.
     */
    protected static SteelJFile steeljFile = null;
    /**
     * Path of the file to open next or last opened. startUp, the choosers, the pipe thread and
     * addLinkedFile write it before openMppFile reads it, and returnFromFileException clears it.
     */
    protected static String steeljFileName = null;
    /**
     * When set, openMppFile treats the file as .xer and picks the project of this name without
     * asking the user.
     */
    protected static String xerID = null;
    /**
     * Trimmed path of the last top-level file loaded; the relative lookups used by addLinkedFile
     * start from it.
     */
    protected static String parentSteeljFileName = null;
    /**
     * Hand-off from the resource pool chooser on the event thread to openMppFile on the loading
     * thread: null while waiting, empty when cancelled, else the chosen path. It is volatile so
     * the polling loop sees the change made by the other thread.
     */
    protected static volatile String m_resourcePoolFilename = null;
    public static PageSetup pageSetup = null;
    public static PreviewFrame previewFrame = null;
    protected String fileNameOnly = null;
    /**
     * Resizes and moves of the frame are written to preferences only while this is true; the
     * constructor, openMppFileThread and the pipe thread set it.
     */
    protected boolean canSavePrefs = false;

    /**
     * One background timer runs the delayed chooser and progress dialog tasks; those tasks reach
     * Swing through invokeLater.
     */
    protected static Timer mppFileManagerTimer = new Timer();

    /**
     * Nesting depth of setWaitCursor calls; the wait cursor shows while it is above zero.
     */
    protected static int waitCursorCount = 0;
    /**
     * False before the first file and during each top-level load. refreshGantt, the filter refresh
     * in navigate and the enabling step in fileHasOpened depend on it.
     */
    protected static boolean hasOpenedFile = false;
    protected static SearchManager searchManager = null;
    public static Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    public static Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    /**
     * Controls queued for disabling. syncControlsWithView re-enables and clears the list before
     * filling it for the new view, and fileHasOpened enables and clears it after a top-level file
     * opens.
     */
    protected static ArrayList<Component> listDisabledItems = new ArrayList<Component>();
    /**
     * Cleared on every navigate, so a detail view that follows the active task (as
     * displayTaskDetail registers it) must register again after each switch.
     */
    protected static Vector<ActiveTaskChangeListener> activeTaskChangeListeners = new Vector<ActiveTaskChangeListener>();
    protected static boolean ctorFinished = true;

    protected static boolean displayingViewFromFile = false; //indicates if user is currently viewing data from file
    protected String fileName_;

    protected static String applicationFolder = "";
    public static String substitutedFont = null;
    protected static LookAndFeel windowsLookAndFeel = null;
    protected static Font localizedFont = null;

    protected SPVFileFilter spvFileFilter;
    protected static boolean writeDebugInfo = false;
    protected static Logger debugLogger = null;

    /**
     * Told of the new SteelJFile at the start of continueOpenFile, before the views are rebuilt.
     */
    protected LinkedList<FileChangeListener> listFileChangeListeners = new LinkedList<FileChangeListener>();
    /**
     * Rebuilt by setFileLoadListeners on every top-level load; null until the first one.
     */
    protected LinkedList<FileLoadListener> listFileLoadListeners;

    /**
     * Subproject tasks whose files have been merged into the open project. It is cleared when a
     * new top-level file loads, and while it is non-empty fileHasOpened keeps the path out of the
     * recent-file list.
     */
    protected static ArrayList<SteelJTask> arrayLinkedFilesLoaded = new ArrayList<SteelJTask>();

    /**
     * Tracks the subproject task whose linked file is currently being loaded.
     */
    protected LinkedFileInfo linkedFileInfo = new LinkedFileInfo();

    JMenuBar menuBar;

    /**
     * One permit: a loading thread holds it for the whole open, while the choosers,
     * openMppFileThread and the pipe thread check availablePermits() to avoid starting a second
     * open.
     */
    protected Semaphore openFileSemaphore = null;
    /**
     * Items received on the pipe together with the file name; kept only when more than one
     * comma-separated item arrived, which is what isSPAData reports.
     */
    String[] analyzerStrings = null;
    boolean bAnalyzerHighlight = false;
    /**
     * True only while fileHasOpened resets the ribbon, so code run during that reset can tell it
     * apart from a user action.
     */
    boolean bInitHighlight = false;

    public static EditionManager editionManager = null;
    public static JDialog printLoadingDialog;

    static {
    	try { 
			if (SPVUtils.isMac ()) {
    		}
    	} catch (Exception e) {
    	}
    }

    /**
     * The ribbon layout is the JFrameRibbonTest subclass, and every branch that reaches
     * JFrameRibbonTest.ribbonJPanel1 sits behind this test; it is false while spvFrame is still
     * null.
     */
    public static boolean isFacelift() {
        return (spvFrame instanceof JFrameRibbonTest) ? true : false;
    }
    
    public static boolean isSPAHighlight() {
    	return spvFrame.bAnalyzerHighlight;
    }
    
    public static boolean isInitHighlight() {
    	return spvFrame.bInitHighlight;
    }
    
    public static void setSPAHighlight(boolean bAnalyzerHighlight) {
    	spvFrame.bAnalyzerHighlight = bAnalyzerHighlight;
    }

    /**
     * True once a pipe message brought more than the file name; openMppFileThread and the pipe
     * thread reset it for each new open.
     */
    public static boolean isSPAData() {
    	return spvFrame.analyzerStrings != null;
    }
    
    public static String[] getSPAData() {
    	return spvFrame.analyzerStrings;
    }
    
    /**
     * Order matters here: spvFrame is set before isFacelift is called because that test reads it,
     * createContentPane builds splitPane before the first Gantt is placed in it, and frameMenu is
     * created only after every view exists.
     */
    public SPVFrame() {
        super("Example Project Viewer");

        final String appTitle = SPVUtils.getAppTitle();
        this.setTitle(appTitle);
        this.openFileSemaphore = new Semaphore(1);
        spvFrame = this;

        // An undecorated ribbon window on non-Mac systems gets its own edge-drag resizing,
        // snapping in 10 pixel steps.
        if (isFacelift() && !SPVUtils.isMac()) {

            this.setUndecorated(true);

            ComponentResizer componentResizer = new ComponentResizer();
            componentResizer.registerComponent(spvFrame);
            componentResizer.setSnapSize(new Dimension(10, 10));
        }

        com.brabeza.spv.SPVUtils.localizedSetup(this);
        spvFileFilter = new com.brabeza.spv.ViewerFileFilter();
        listFileChangeListeners.add(new SPVUtils());
        pageSetup = new PageSetup();
        // createContentPane also builds the icon box, whose fixed buttons are queued in
        // listDisabledItems until a file opens.
        setContentPane (createContentPane());
        loadSizeLocation();
        // A zero-width line border hides the focused-cell outline in every table created
        // afterwards.
        UIManager.put ("Table.focusCellHighlightBorder", new LineBorder (Color.black, 0));

        projectData = new ProjectData();
        toolbarPanel = new JPanel();
        toolbarPanel.setLayout (new BorderLayout());

        ganttViews = new LinkedList<Gantt>();
        // Both default Gantt views exist before any file is loaded so that ganttViews.get(0) below
        // has an entry; continueOpenFile replaces them.
        addDefaultGanttView();
        addDefaultGanttSheetView();

        Gantt gantt = ganttViews.get(0);
        String viewName = ganttViews.get(0).getName();
        splitPane.setTopComponent (gantt.getView());
        // The first NavigationInfo is assigned directly rather than through navigate, so
        // NavigationLog holds nothing yet.
        currentNavInfo = new NavigationInfo (gantt, null, viewName);
        gantt.getView().requestFocusInWindow();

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

        // The two detail views come from their instance() methods rather than new objects.
        dateDetailView = DateDetailView.instance();
        taskDetailView = TaskDetailView.instance();

        timelineView = new TimelineView();
        timelineView.initialize();

        // frameMenu must exist before any navigate or syncControlsWithView call, because both read
        // its buttons and menu items.
        frameMenu = new SPVFrameMenu(); 
        menuBar = frameMenu.createMenuBar(SPVFrame.this);
        
        // In the ribbon layout the menu bar is still installed, but with zero preferred size so it
        // takes no room.
        if (!isFacelift())
            this.setJMenuBar(menuBar);

        if (isFacelift()) {
            menuBar.setPreferredSize ( new Dimension (0, 0));
            this.setJMenuBar(menuBar);
        }

        //ALT-F9 opens the DataScope window
        final KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager ();
        manager.addKeyEventDispatcher (new AltKbdDispatcher(manager));

        //add key listener for debug menu
        this.addKeyListener (new KeyAdapter() {
            // F10 flips the debug mode flag kept by SPVUtils.
            public void keyPressed (KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_F10)
                    SPVUtils.setDebugModeEnabled (! SPVUtils.isDebugModeEnabled());
            }
        });

        this.addComponentListener (new ComponentAdapter() { //detect resizing of frame or moving of the frame and save
            public void componentResized (ComponentEvent e) {
                if (canSavePrefs) {
                    saveSize();
                }
            }

            public void componentMoved (ComponentEvent e) {
                if (canSavePrefs) {
                    saveLocation();
                }
            }
        });

        this.addWindowListener (new CloseHandler()); //catch the close window event so we can save our user column settings
        spvFrame.setIconImage (SPVUtils.get16ApplicationIcon());

        // Only the classic layout decides here how the first file is chosen.
        if (!isFacelift()) {
            // When the pipe already delivered a file name, the pipe thread opens it, so the
            // command-line name and the start-up chooser are both skipped.
            if (startIPCThread()) {
                canSavePrefs = true;
                ctorFinished = true;
                return;
            }

            // On Mac the name comes from the file association, because startUp skips the arguments
            // there.
            if (SPVUtils.isMac() && null != macFileAssociation) {
                steeljFileName = macFileAssociation.getFileName();
            }

            // A name from the command line or the Mac association goes through retrieveFileInfo
            // and is opened at once; without one, the file chooser appears 100 ms after start-up.
            if (steeljFileName != null && steeljFileName.length() > 0) {
                steeljFileName = retrieveFileInfo (steeljFileName);
                if (null != steeljFileName)
                    openMppFileThread();
                canSavePrefs = true;
            } else {
                steeljFileName = null;
                mppFileManagerTimer.schedule (new DisplayFileChooserTask(), 100); //show file chooser after startup
            }

            ctorFinished = true; //signal done with constructor
        }
    }
    
    public static PageSetup getPageSetup() {
    	return pageSetup;
    }
    
    public static PreviewFrame getPreviewFrame () {
    	return previewFrame;
    }
    
    /**
     * Does nothing until a file has opened or while the top view is not a Gantt.
     */
    public static void refreshGantt() {
    	if (hasOpenedFile && currentNavInfo.getTopView() instanceof Gantt ) 
			((Gantt) currentNavInfo.getTopView()).update(true);
    }


    /**
     * Called by navigate for each new top view. It first undoes the previous view's disabling,
     * then gathers the controls the new view cannot use, adds the view's custom toolbars and
     * filter bar to toolbarPanel, and disables the gathered controls at the very end.
     */
    protected static void syncControlsWithView(SPVView currentView) {
    	
    	for (Component component: listDisabledItems)
    		component.setEnabled(true);
    	listDisabledItems.clear();
    	
        if (VIEW_SEARCH_RESULTS == currentView.getViewNum()
        || VIEW_RESOURCE_GRAPH == currentView.getViewNum()) {
            listDisabledItems.add (frameMenu.btnPrint);
            listDisabledItems.add (frameMenu.btnPrintPreview);
        }


        //disable copy
        if (! (currentView instanceof CopyCapable)) {
            listDisabledItems.add (frameMenu.editCopyItem);
            listDisabledItems.add (frameMenu.btnCopy);
        }

        //disable export
        if (! (currentView instanceof ExportCapable)) {
            listDisabledItems.add (frameMenu.fileExportMenu);
        }

        //disable zoom in/out
        try {
	        if (! (currentView instanceof Zoomable)) {
	            listDisabledItems.add (frameMenu.zoomMenu);
	            listDisabledItems.add (frameMenu.btnZoomIn);
	            listDisabledItems.add (frameMenu.btnZoomOut);
	        } else if (currentView.getSteelJView().getName().equals(SPVStrings.getString("VIEW_MENU_TASK_SHEET"))) {
	            listDisabledItems.add (frameMenu.zoomMenu);
	            listDisabledItems.add (frameMenu.btnZoomIn);
	            listDisabledItems.add (frameMenu.btnZoomOut);
	        }
        } catch (Exception e) {};


        //custom toolbars
        if (currentView instanceof HasCustomToolbars) {
            JToolBar toolbars[] = ((HasCustomToolbars)currentView).getToolbars();
            if (null != toolbars && toolbars.length > 0) {
                for (JToolBar bar : toolbars) {
                    toolbarPanel.add (bar);
                }
            }
        }

        //expand/collapse tasks
        if (currentView instanceof HasFilterBar) {
            //add filter toolbar
            toolbarPanel.add (((HasFilterBar)currentView).filterBar());
        } else {
            //disable the filter toolbar
            listDisabledItems.add (SPVFrame.frameMenu.viewExpandAll);
            listDisabledItems.add (SPVFrame.frameMenu.viewCollapseAll);
            listDisabledItems.add (SPVFrame.frameMenu.btnExpandAll);
            listDisabledItems.add (SPVFrame.frameMenu.btnCollapseAll );     	
        }
        
        
        // The ribbon's own sync runs before the final loop, so everything in listDisabledItems
        // when it returns is disabled together with the rest.
        if (isFacelift()) {
        	JFrameRibbonTest.syncControlsWithView(currentView);
        }   
        
        
        for (Component component: listDisabledItems)
    		component.setEnabled(false);
    }


    /**
     * Lays out the frame: icon box on the left, splitPane in the centre and the output label at
     * the bottom.
     */
    public Container createContentPane () {
        contentPane = new JPanel (new BorderLayout());

        contentPane.setOpaque (true);
        contentPane.setBackground (Color.GRAY);

        output = new JLabel ("");
        contentPane.add (output, BorderLayout.PAGE_END);

        splitPane = new JSplitPane (JSplitPane.VERTICAL_SPLIT);
        // Resize weight 1 gives all extra height to the top view, so a detail view at the bottom
        // keeps its height when the window grows.
        splitPane.setResizeWeight (1);
        splitPane.setOneTouchExpandable (false);


        contentPane.add (splitPane, BorderLayout.CENTER);

        //setup splitter looks
        if (!isFacelift()) {
            splitPane.setBorder (BorderFactory.createEtchedBorder());
        } else {
            splitPane.setBorder (BorderFactory.createEmptyBorder());
        }

        contentPane.add (createIconBox(), BorderLayout.LINE_START);

        return contentPane;
    }

    /**
     * Creates the fixed view actions once, wraps the icon box in a scroll pane of fixed preferred
     * size, then fills it with populateIconBox(false), the state before any file is open.
     */
    protected Component createIconBox() {

        final String iconsDir = SPVUtils.getIconsDir();

        actionGanttView = new AbstractAction (SPVStrings.getString("VIEW_GANTT_CHART"), new ImageIcon (iconsDir + "gantt.gif")) {
            public void actionPerformed (ActionEvent e) {
                frameMenu.setMenuText();
                navigate (VIEW_GANTT, null);
            }
        };
        actionTimelineView = new AbstractAction (SPVStrings.getString("VIEW_TIMELINE_VIEW"), new ImageIcon (iconsDir + "timeline.gif")) {
            public void actionPerformed (ActionEvent e) {
            	btnTimelineView.setSelected(true);
                frameMenu.setMenuText();
                navigate (VIEW_TIMELINE, null);
            }
        };
        // Before switching, the diagram is rebuilt from its first row and column, resized,
        // scrolled to its top-left corner and marked dirty so it repaints for the current data.
        actionNetworkDiagramView = new AbstractAction (SPVStrings.getString("VIEW_NETWORK_DIAGRAM"), new ImageIcon (iconsDir + "networkDiagramView.gif")) {
            public void actionPerformed (ActionEvent e) {
                frameMenu.setNetworkDiagramMenuText();
                
                networkDiagramView.taskRowColumnFind(0); 
                networkDiagramView.getNetworkDiagramPane().initialize();
                networkDiagramView.getNetworkDiagramPane().setPanelSize();
                networkDiagramView.getNetworkScrollPane().getHorizontalScrollBar().setValue(0);
                networkDiagramView.getNetworkScrollPane().getVerticalScrollBar().setValue(0);
                
                networkDiagramView.getNetworkDiagramPane().setDirty(true);
                
                navigate (VIEW_NETWORK_DIAGRAM, null);
            }
        };
        actionResourceSheetView = new AbstractAction (SPVStrings.getString("VIEW_RESOURCE_SHEET"), new ImageIcon (iconsDir + "resource.gif")) {
            public void actionPerformed (ActionEvent e) {
                frameMenu.setMenuText();
                navigate (VIEW_RESOURCE_SHEET, null);
            }
        };
        actionResourceUsageView = new AbstractAction (SPVStrings.getString("VIEW_RESOURCE_USAGE"), new ImageIcon (iconsDir + "resourceUsage.gif")) {
            public void actionPerformed (ActionEvent e) {
                frameMenu.setMenuText();
                navigate (VIEW_RESOURCE_USAGE, null);
            }
        };
        actionTaskUsageView = new AbstractAction (SPVStrings.getString("VIEW_TASK_USAGE"), new ImageIcon (iconsDir + "taskUsage.gif")) {
            public void actionPerformed (ActionEvent e) {
            	frameMenu.setMenuText();
                navigate (VIEW_TASK_USAGE, null);
            }
        };
        actionResourceGraphView = new AbstractAction (SPVStrings.getString("VIEW_RESOURCE_GRAPH"), new ImageIcon (iconsDir + "resourceGraphView.gif")) {
            public void actionPerformed (ActionEvent e) {
            	frameMenu.setMenuText();
                navigate (VIEW_RESOURCE_GRAPH, null);
                resourceGraphView.getLeftScrollBar().requestFocus();
            }
        };
        actionCalendarView = new AbstractAction (SPVStrings.getString("VIEW_CALENDAR"), new ImageIcon (iconsDir + "calendar.gif")) {
            public void actionPerformed (ActionEvent e) {
                navigate (VIEW_CALENDAR, null);
            }
        };

        iconBox.setAlignmentX (Component.LEFT_ALIGNMENT);

        final int maxHeight = 2000;
        // Preferred width is 120 scaled by SPVUtils.scaleDimension and height a fixed 2000, so the
        // left column keeps its width whatever the buttons need; only vertical scrolling is
        // offered.
        paneIconBox = new JScrollPane (iconBox) {
            Dimension dim = new Dimension ((int)SPVUtils.scaleDimension (120f), maxHeight);
            public Dimension getPreferredSize() {
                return dim;
            }
        };

        paneIconBox.setHorizontalScrollBarPolicy (JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        populateIconBox(false);

        return paneIconBox;

    }
    
    /**
     * Rebuilds the icon box. With false it shows one generic Gantt button; with true, called after
     * a file loads, it adds one button per file view flagged for the menu, each navigating to that
     * named Gantt. In the ribbon layout the more-views list gets those views except the default
     * Gantt chart, plus the task sheet. The fixed buttons for the other views follow in both
     * cases.
     */
    protected void populateIconBox(boolean addDynamicViewsToMoreViewsMenu) {
    	iconBox.removeAll();
    	paneIconBox.revalidate();
        paneIconBox.repaint();

        // clearing menu items before adding them
        try {
	        // More views stays disabled unless an entry is added further down.
	        if (isFacelift()) {
	        	((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonMoreViews.setEnabled(false); 
	        }
        } catch (Exception e) {}

        boolean resetMoreViewButton = true;
        int moreViewsCount = 0;

        if (addDynamicViewsToMoreViewsMenu) {
            if (ganttButtons == null)
                ganttButtons = new HashMap<String,JButton>();
            else
                ganttButtons.clear();
            // btnGanttView becomes the first file view's button, which navigate highlights when no
            // named view matches.
            btnGanttView = null;

            for (SteelJView view : steeljFile.getViews()) {
                if (!view.getShowInMenu())
                    continue;

                // Each action captures its SteelJView, so a click passes that view's name and
                // filter name in a GanttViewInfo.
                AbstractAction viewAction = new AbstractAction (view.getName(), new ImageIcon (SPVUtils.getIconsDir() + "gantt.gif")) {
                    public void actionPerformed (ActionEvent e) {
                        frameMenu.setMenuText();
                        navigate (VIEW_GANTT, new GanttViewInfo(view.getName(), view.getFilterName()));
                    }
                };

                JButton button = addViewButton (viewAction, view.getName());

                //shorten long view names on the button, keep the full text as tooltip
                String fullText = button.getText();
                String shortText = fullText.startsWith("<html><center>") ? fullText.substring("<html><center>".length()) : fullText;
                if (shortText.length() > 15)
                    shortText = shortText.substring(0, 12) + "...";
                button.setText("<html><center>" + shortText);
                button.setToolTipText(fullText);

                if (btnGanttView == null)
                    btnGanttView = button;
                ganttButtons.put(view.getName(), button);
                iconBox.add (button);

                try {
                    if (isFacelift() && !view.getName().equals(SPVStrings.getString("VIEW_MENU_GANTT_CHART"))) {
                        if (resetMoreViewButton) {
                            ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).moreViewsReset();
                            resetMoreViewButton = false;
                        }
                        ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).moreViewsAddItem(view.getName(), viewAction);
                        moreViewsCount++;
                    }
                } catch (Exception e) {}
            }
        } else {
        	btnGanttView = addViewButton (actionGanttView, SPVStrings.getString ("VIEW_GANTT_CHART"));
        	iconBox.add (btnGanttView);
        }

        if (isFacelift()) {
            try {
                if (resetMoreViewButton) {
                    ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).moreViewsReset();
                    resetMoreViewButton = false;
                }

                final String menuItem = SPVStrings.getString("VIEW_MENU_TASK_SHEET");
                AbstractAction actionName = new AbstractAction (menuItem, new ImageIcon (SPVUtils.getIconsDir() + "gantt.gif")) {
                    public void actionPerformed (ActionEvent e) {
                        frameMenu.setMenuText();
                        navigate (VIEW_GANTT, new GanttViewInfo(menuItem, menuItem));
                    }
                };

                ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).moreViewsAddItem(menuItem, actionName);
                // Any positive count is enough to enable the more-views button below.
                moreViewsCount += 2;
            } catch (Exception e) {}
        }

        try {
            if (moreViewsCount > 0 && isFacelift()) {
                ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonMoreViews.setEnabled(true);
            }
        } catch (Exception e) {}

        btnTimelineView = addViewButton (actionTimelineView, SPVStrings.getString ("VIEW_MENU_TIMELINE"));
        iconBox.add (btnTimelineView);            

        btnNetworkDiagramView = addViewButton (actionNetworkDiagramView, SPVStrings.getString ("VIEW_NETWORK_DIAGRAM"));
        iconBox.add (btnNetworkDiagramView);

        btnResourceSheet = addViewButton (actionResourceSheetView, SPVStrings.getString ("VIEW_RESOURCE_SHEET"));
        iconBox.add (btnResourceSheet);

        btnResourceUsage = addViewButton (actionResourceUsageView, SPVStrings.getString ("VIEW_RESOURCE_USAGE"));
        iconBox.add (btnResourceUsage);

        btnTaskUsage = addViewButton (actionTaskUsageView, SPVStrings.getString ("VIEW_TASK_USAGE"));
        iconBox.add (btnTaskUsage);
        
        btnResourceGraph = addViewButton (actionResourceGraphView, SPVStrings.getString ("VIEW_RESOURCE_GRAPH"));
        iconBox.add (btnResourceGraph);

        btnCalendar = addViewButton (actionCalendarView, SPVStrings.getString ("VIEW_CALENDAR"));
        iconBox.add (btnCalendar);
        
		// Before a file is open all view buttons, and the ribbon's view buttons, are queued as
		// disabled; fileHasOpened later enables and clears them.
		if (!addDynamicViewsToMoreViewsMenu) {
			listDisabledItems.add(btnGanttView);
            listDisabledItems.add(btnTimelineView);
            listDisabledItems.add(btnNetworkDiagramView);
            listDisabledItems.add(btnResourceSheet);
            listDisabledItems.add(btnResourceUsage);
            listDisabledItems.add(btnTaskUsage);
            listDisabledItems.add(btnResourceGraph);
            listDisabledItems.add(btnCalendar);
            
            try {
	            if (isFacelift()) {
	            	listDisabledItems.add(((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonGanttChart);
		            listDisabledItems.add(((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonTimeline);
		            listDisabledItems.add(((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonNetworkDiagram);
		            listDisabledItems.add(((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonResourceSheet);
		            listDisabledItems.add(((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonResourceUsage);
		            listDisabledItems.add(((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonTaskUsage);
		            listDisabledItems.add(((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonResourceGraph);
		            listDisabledItems.add(((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonGanttChart);
		            listDisabledItems.add(((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonCalendar);
	            }
            } catch (Exception e) {}
		}

        iconBox.setBorder (BorderFactory.createEtchedBorder());
    }

    /**
     * Turns a view number and an optional center (a GanttViewInfo, task, resource, ID Vector,
     * detail info or search info, depending on the view) into a NavigationInfo and shows it. Task
     * detail, date detail, and resource usage given a center while another view is on top keep the
     * current top view and center and place the new view at the bottom. The wait cursor set here
     * is cleared with setDefaultCursor(true) on each early return and at the end.
     */
    public static void navigate (int view, Object center) {
        setWaitCursor();
        NavigationInfo newNavInfo = null;
        // This local shadows the static field and reads the log's current entry, which is null
        // when nothing has been logged yet, for example right after continueOpenFile clears the
        // log.
        NavigationInfo currentNavInfo = NavigationLog.getCurrent();
        frameMenu.setPrintActionsEnabled (true);
        String viewName = "";

        if (null == currentNavInfo) {
            // Without a previous step only a Gantt target is accepted, because the detail cases
            // below need a current top view to keep.
            if (view != VIEW_GANTT) {
                OutMan.severe ("currentNavInfo is null and we're not switching to gantt! in SPVFrame.navigate(int, Object)");
                setDefaultCursor (true);
                return;
            } else {
                if (null != center && center instanceof GanttViewInfo)
                	viewName = ((GanttViewInfo)center).getViewName();
            }
            currentNavInfo = new NavigationInfo (VIEW_GANTT, center, viewName);
        } else {
            viewName = currentNavInfo.getViewName();
        }

        // Column layouts of the Gantt being left are stored before any switch.
        saveColumnView();
        
        if (isFacelift()) {
        	if (view == VIEW_TIMELINE) {
        		try {
        			JFrameRibbonTest.ribbonJPanel1.setTimeline();
        		} catch (Exception e) {}
        	}
        	else {
        		try {
        			JFrameRibbonTest.ribbonJPanel1.removeTimeline();
        		} catch (Exception e) {}
        	}
        }

        switch (view) {
            case VIEW_GANTT: //check if a specific gantt view is selected
            	
                // A named Gantt view is matched by exact name and its ganttButtons entry is
                // highlighted; an unknown name, or no GanttViewInfo at all, falls through to
                // ganttViews.get(0) and btnGanttView.
                if (center != null && center instanceof GanttViewInfo) {
                	String ganttName = ((GanttViewInfo)center).getViewName();    
                	for (Gantt gantt: ganttViews) {
                		if (gantt.getName().equals(ganttName)) {
                    		newNavInfo = new NavigationInfo(gantt, center, ganttName);
                    		setActiveViewButton(spvFrame.ganttButtons.get(ganttName));
                    		break;
                		}
                	}
                }
                  
                if (newNavInfo == null) {
                	//no matching view, load the first item
                	String ganttName = ganttViews.get(0).getName();
                	
                    newNavInfo = new NavigationInfo (ganttViews.get(0), center, ganttName);
                    setActiveViewButton (spvFrame.btnGanttView);
                }
                break;
            case VIEW_RESOURCE_SHEET:
            	String currentView = SPVStrings.getString("VIEW_MENU_RESOURCE_SHEET");
                setActiveViewButton (spvFrame.btnResourceSheet);
                newNavInfo = new NavigationInfo (resourceSheet, center, currentView);
                break;
            case VIEW_RESOURCE_USAGE:
                ResourceUsageGrid resourceUsageGrid = (ResourceUsageGrid)resourceUsageView.getGridTable();

                // Resource usage becomes the top view when it already is on top or no center is
                // given; otherwise it opens as a bottom detail under the current top view, with
                // its active task panel hidden.
                if (currentNavInfo.getTopView() == resourceUsageView || null == center) {
                	currentView = SPVStrings.getString("VIEW_MENU_RESOURCE_USAGE");
                    newNavInfo = new NavigationInfo (resourceUsageView, center, currentView);
                    if (null != center) {
                        if (center instanceof SteelJResource) {
                            // A single resource is wrapped in a one-element Vector of its unique
                            // ID, so update always receives a list of IDs.
                            Vector<Integer> vct = new Vector<Integer>();
                            vct.add (((SteelJResource)center).getUniqueId());
                            resourceUsageView.update (vct);
                        } else if (center instanceof Vector) {
                            resourceUsageView.update ((Vector<Integer>)center);
                        } else {
                            OutMan.severe ("Invalid center passed into navigate() for ResourceUsageView.");
                            setDefaultCursor (true);
                            return;
                        }
                    } else {
                        resourceUsageView.update();
                    }

                    resourceUsageGrid.setActiveTaskViewVisible (true);
                } else { //we're doing a detail view, not a regular navigate() call
                    newNavInfo = new NavigationInfo (currentNavInfo.getTopView(), currentNavInfo.getTopCenter(),
                            resourceUsageView, center, viewName);
                    resourceUsageGrid.setActiveTaskViewVisible (false);
                }

                setActiveViewButton (spvFrame.btnResourceUsage);
                break;
            case VIEW_TASK_USAGE:
            	currentView = SPVStrings.getString("VIEW_MENU_TASK_USAGE");
                setActiveViewButton (spvFrame.btnTaskUsage);
                taskUsageView.update();
                newNavInfo = new NavigationInfo (taskUsageView, center, currentView);
                break;
            case VIEW_CALENDAR:
            	currentView = SPVStrings.getString("VIEW_MENU_CALENDAR");
                setActiveViewButton (spvFrame.btnCalendar);
                calendarView.update();
                newNavInfo = new NavigationInfo (calendarView, center, currentView);
                break;

            case VIEW_TASK_DETAIL:
                if (null == center || center instanceof TaskDetailViewInfo) //allow null to be passed in for toggling of task detail view on
                    newNavInfo = new NavigationInfo (currentNavInfo.getTopView(), currentNavInfo.getTopCenter(),
                            taskDetailView, center, viewName);
                else {
                    OutMan.severe ("Invalid center when displaying Task Detail View.  Must be a TaskDetailViewInfo instsance!");
                    setDefaultCursor (true);
                    return;
                }
                break;
            case VIEW_DATE_DETAIL:
                newNavInfo = new NavigationInfo (currentNavInfo.getTopView(), currentNavInfo.getTopCenter(),
                        dateDetailView, center, viewName);
                break;
            case VIEW_SEARCH_RESULTS:
                // Search results open only when a search has run and results are given; the print
                // actions are switched off for them.
                if (null != searchManager && null != center) {
                    newNavInfo = new NavigationInfo (searchResultsView, center, SPVStrings.getString ("SEARCH_RESULTS"));
                    SPVFrame.frameMenu.setPrintActionsEnabled (false);
                }
                break;
            case VIEW_RESOURCE_GRAPH:
            	currentView = SPVStrings.getString("VIEW_MENU_RESOURCE_GRAPH");
                setActiveViewButton (spvFrame.btnResourceGraph);
                resourceGraphView.update();
                newNavInfo = new NavigationInfo (resourceGraphView, center, currentView);
                break;
            case VIEW_NETWORK_DIAGRAM:
            	currentView = SPVStrings.getString("VIEW_MENU_NETWORK_DIAGRAM");
                setActiveViewButton (spvFrame.btnNetworkDiagramView);
                newNavInfo = new NavigationInfo (networkDiagramView, center, currentView);
                break;
            case VIEW_TIMELINE:
            	currentView = SPVStrings.getString("VIEW_MENU_TIMELINE");
            	setActiveViewButton (spvFrame.btnTimelineView);
                newNavInfo = new NavigationInfo (timelineView, center, currentView);
                break;
            default:
                setDefaultCursor (true);
                OutMan.severe ("Invalid view passed to SPVFrame.navigate()");
                return;
        }

        // The menu's active item is updated after the view is shown.
        navigate (newNavInfo);
        frameMenu.setActiveNavigationItem (view);
        setDefaultCursor (true);
    }

    /**
     * Swaps the shown views for navInfo and records the step. The log stays locked while views are
     * removed and added and is unlocked only around addToNavLog. An invalid bottom view or bottom
     * center returns before logging, so that step is never recorded, and each early return unlocks
     * the log first.
     */
    static void navigate (NavigationInfo navInfo) {
        NavigationLog.lock (true);

        //populate top split pane
        splitPane.setBottomComponent (null); //clear bottom of splitpane before we remove active view
        removeAllActiveTaskChangeListeners(); //the current view manages its own listeners
        removeActiveView();

        currentNavInfo = navInfo;
        currentNavInfo.addExpandCollapseListeners();
        
        if (isFacelift()) {
        	try {
        		JFrameRibbonTest.ribbonJPanel1.setName(navInfo.getViewName());
        	} catch (Exception e) {};
        }

        // For a Gantt on top, saved columns are applied only when a file is open, it is not a .xer
        // file, and either the view's name differs from the Gantt chart preferences category or
        // the displayMSProjectView preference is on. A task center scrolls the chart to that task
        // unless the task is blank.
        if (currentNavInfo.getTopView() instanceof Gantt) {
            Gantt gantt = (Gantt)currentNavInfo.getTopView();

            if (getSteeljFile() != null && 
            	!getSteeljFile().getLocalFilePath().toLowerCase().endsWith(".xer") && 
            	(navInfo.getViewName().compareTo(SPVStrings.getString("PREFDLG_CATEGORY_GANTT_CHART")) != 0 || Preferences.displayMSProjectView().getValue()))
                gantt.displaySavedColumns();

            Object center = navInfo.getTopCenter();
            if (center instanceof SteelJTask) {
                SteelJTask task = (SteelJTask)center;
                if (!task.isBlank()) {
                    gantt.goToTaskInChart (task.getUniqueId(), true);
                }
            }
            gantt.getTable().requestFocus();
        }

        // Controls are synced before the new top component is placed.
        syncControlsWithView(currentNavInfo.getTopView());
        splitPane.setTopComponent (currentNavInfo.getTopView().getView());

        //populate bottom of the split pane with the detail view
        SPVView activeViewBottom = navInfo.getBottomView();

        if (null != activeViewBottom) {
            Object ctrBottom = navInfo.getBottomCenter();
            if (activeViewBottom instanceof DateDetailView) {
                displayDateDetail ((DateDetailView.DateAndTimeFrame)ctrBottom);
            } else if (activeViewBottom instanceof TaskDetailView) {
                displayTaskDetail ((TaskDetailViewInfo)ctrBottom);
            } else if (activeViewBottom instanceof ResourceUsageView) {
                if (ctrBottom instanceof SteelJTask)
                    displayResourceDetail ((SteelJTask)ctrBottom);
                else if (ctrBottom instanceof SteelJResource)
                    displayResourceDetail ((SteelJResource)ctrBottom);
                else if (ctrBottom instanceof Vector)
                    displayResourceDetail ((Vector)ctrBottom);
                else {
                    OutMan.severe ("Invalid Bottom Center passed into navigate() - displayResourceDetail()");
                    setDefaultCursor (true);
                    NavigationLog.lock (false);
                    return; //don't add to nav log or anything
                }
            } else {
                OutMan.severe ("Invalid Bottom View passed into navigate()");
                setDefaultCursor (true);
                NavigationLog.lock (false);
                return; //don't add to nav log or anything
            }
        } else { //no detail bottom panel
            splitPane.setBottomComponent (null);
        }

        // Unlocked just for addToNavLog, then locked again for the filter bar work that follows.
        NavigationLog.lock (false);
        addToNavLog (currentNavInfo);
        NavigationLog.lock (true);

        // Search results are computed only after the view is in place and logged.
        if (searchResultsView == currentNavInfo.getTopView()) {
            searchResultsView.searchPerformed ((SearchResultsInfo)currentNavInfo.getTopCenter());
        }

        splitPane.validate();
        contentPane.validate();


        //synchronize filter bar with view being displayed
        if (currentNavInfo.getTopView() instanceof HasFilterBar) {
            HasFilterBar view = (HasFilterBar)currentNavInfo.getTopView();
            FilterBar filterBar = view.filterBar();

            // A task center resets the filter, a GanttViewInfo applies its view's filter, and any
            // other center leaves the filter as it is.
            if (null != navInfo.getTopCenter()) {
                try {
                    Object center = navInfo.getTopCenter();
                    if (center instanceof SteelJTask) {
                        filterBar.reset();
                    } else if (center instanceof GanttViewInfo) {
                        filterBar.setGanttViewInfo ((GanttViewInfo)center);
                    }
                } catch (ClassCastException ex) {
                    OutMan.severe ("Invalid object <center> for Gantt in SPVFrame.navigate().  Must be <GanttViewInfo> or <SteelJTask> instance.");
                    setDefaultCursor (true);
                    NavigationLog.lock (false);
                    return; //don't add to nav log or anything
                }
            } else {
                filterBar.reset();
            }

            //force the filter refresh until a file has been opened
            if (!hasOpenedFile) {
                view.filterRefresh (true, filterBar);
            } else {
                view.filterRefresh (false, filterBar);
            }
        }

        NavigationLog.lock (false);
    }

    /**
     * Records the step, sets the back and forward buttons from the log and stores the top view
     * number as the last-view preference. That preference is read from the static currentNavInfo,
     * not from navInfo, so callers set currentNavInfo first.
     */
    public static void addToNavLog (NavigationInfo navInfo) {
        NavigationLog.add (navInfo);
        frameMenu.btnNavBack.setEnabled (NavigationLog.hasBack());
        frameMenu.btnNavForward.setEnabled (NavigationLog.hasNext());

        Preferences.lastView ().setValue (currentNavInfo.getTopView ().getViewNum ());
        
        if (isFacelift()) {
        	JFrameRibbonTest.addToNavLog();
        }
    }

    /**
     * Highlights a view button by rewriting its HTML text: the previous active button loses the
     * bold black span after its centring prefix and the new button gains it. Passing null, as a
     * missing ganttButtons entry does, just clears the highlight.
     */
    protected static void setActiveViewButton (JButton newActiveViewBtn) {
        SPVFrame frame = spvFrame;

        if (null != frame.btnActiveView) {
            String activeText = frame.btnActiveView.getText();
            String oldActiveText = activeText.replaceAll ("<html><center><strong><span style='color: black'>", "<html><center>");
            frame.btnActiveView.setText (oldActiveText);
        }

        if (null != newActiveViewBtn) {
            String currentText = newActiveViewBtn.getText();
            currentText = currentText.replaceAll ("<html><center>", "<html><center><strong><span style='color: black'>");
            newActiveViewBtn.setText (currentText);
        }

        frame.btnActiveView = newActiveViewBtn;
    }

    /**
     * Undoes what the current view added: its expand and collapse listeners, filter bar and custom
     * toolbars leave toolbarPanel, the top of the split pane is emptied and the close-detail
     * controls are disabled.
     */
    protected static void removeActiveView() {
        if (null != currentNavInfo) {
            currentNavInfo.removeExpandCollapseListeners();

            if (currentNavInfo.getTopView() instanceof HasFilterBar)
                toolbarPanel.remove (((HasFilterBar)currentNavInfo.getTopView()).filterBar());

            if (currentNavInfo.getTopView() instanceof HasCustomToolbars) {
                JToolBar toolbars[] = ((HasCustomToolbars)currentNavInfo.getTopView()).getToolbars();
                if (null != toolbars && toolbars.length > 0)
                    for (JToolBar bar: toolbars)
                        toolbarPanel.remove (bar);
            }
        }

        splitPane.setTopComponent (null);
        frameMenu.viewCloseDetailItem.setEnabled (false);
        if (isFacelift()) {
        	((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonCloseDetail.setEnabled(false);
        }
    }


    /**
     * Builds a flat button with its text under the icon. The text starts with the HTML centring
     * prefix that setActiveViewButton and populateIconBox rely on, and the tooltip turns
     * line-break tags into spaces.
     */
    protected JButton addViewButton (AbstractAction buttonAction, String viewTitle) {
        JButton button = new JButton (buttonAction);

        button.setFocusPainted (false);
        button.setBorderPainted (false);

        button.setText ("<html><center>" + viewTitle);
        button.setVerticalTextPosition (AbstractButton.BOTTOM);
        button.setHorizontalTextPosition (AbstractButton.CENTER);
        button.setAlignmentX (Component.CENTER_ALIGNMENT);
        button.setMargin (new Insets (0, 0, 0, 0));

        button.setToolTipText (viewTitle.replace("<br>", " "));
        
        button.setContentAreaFilled(false);
        
        return button;
    }

    /**
     * Restores the frame bounds from four preference values, truncating the stored doubles to int,
     * e.g. a width of 1024.7 becomes 1024.
     */
    protected void loadSizeLocation() {
        Double WIDTH = Preferences.frameSizeWidth().getValue();
        Double HEIGHT = Preferences.frameSizeHeight().getValue();
        Double X = Preferences.frameLocationX().getValue();
        Double Y = Preferences.frameLocationY().getValue();
        this.setSize(WIDTH.intValue(), HEIGHT.intValue());
        this.setLocation(X.intValue(), Y.intValue());
    }

    public void saveLocation() {
        Rectangle rect = this.getBounds();
        Preferences.frameLocationX().setValue(rect.getX());
        Preferences.frameLocationY().setValue(rect.getY());
    }

    /**
     * Besides the frame size, stores the divider of the first Gantt named like the Gantt chart
     * menu entry when its component is a JSplitPane and the divider is past 0; e.g. a divider at
     * 420 is saved, one at 0 is not.
     */
    public void saveSize() {
        Rectangle rect = this.getBounds();

        Preferences.frameSizeHeight().setValue(rect.getHeight());
        Preferences.frameSizeWidth().setValue(rect.getWidth());

        for ( Gantt gantt : ganttViews ) {
        	String currentGanttViewName = gantt.getName();
        	String disabledGanttViewName = SPVStrings.getString("VIEW_MENU_GANTT_CHART");
        	if (currentGanttViewName.equals(disabledGanttViewName)) {
	            Component component = gantt.getView();
	            if ( component instanceof javax.swing.JSplitPane ) {
	            	javax.swing.JSplitPane splitPane1 = (javax.swing.JSplitPane) component;
	            	
	            	int splitterLocation = splitPane1.getDividerLocation();
	            	if ( splitterLocation > 0 ) {
	            		Preferences.splitterLocation().setValue(Integer.valueOf(splitterLocation));
	            	}
	            }
	            break;
        	}
        }
        
    }

    public TableCellRenderer createDefaultRenderer() {
        return createDefaultRenderer(HEADER_HEIGHT);
    }

    /**
     * Returns a header-styled renderer: colours and font copied from the table's header when there
     * is one, the header cell border, centred text, null shown as empty text and a preferred
     * height fixed at headerHeightInt (30 by default) whatever the font.
     */
    public TableCellRenderer createDefaultRenderer(final int headerHeightInt) {
        DefaultTableCellRenderer label = new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                if (null != table) {
                    JTableHeader header = table.getTableHeader();
                    if (null != header) {
                        setForeground (header.getForeground());
                        setBackground (header.getBackground());
                        setFont (header.getFont());
                    }
                }

                setText ((value ==null) ? "" : value.toString());
                setBorder (UIManager.getBorder ("TableHeader.cellBorder"));

                return this;
            }

            public Dimension getPreferredSize() {
                Dimension preferredSize = super.getPreferredSize();
                return new Dimension (preferredSize.width, headerHeightInt);
            }

        };

        label.setHorizontalAlignment (SwingConstants.CENTER);

        return label;
    }
    
    /**
     * Shows a modeless dialog kept in printLoadingDialog, with 100 pixels of padding round the
     * message, placed 200 pixels right of and below the frame's corner; e.g. a frame at (50, 80)
     * puts it at (250, 280).
     */
    protected void displayNonBlockingMessage(JFrame aFrame, String msg, String title) {

        int padding = 100;
        JLabel label = new JLabel(msg);
        label.setBorder(BorderFactory.createEmptyBorder(padding, padding, padding, padding));
        
        printLoadingDialog = new JDialog(aFrame, title, false); // false means non modal    
        printLoadingDialog.setContentPane(label);
        Point location = getLocation();
        double x = location.getX();
        double y = location.getY();
        printLoadingDialog.setLocation((int)(x + 200), (int)(y + 200));
        printLoadingDialog.pack(); // to "invoke" the layout
        printLoadingDialog.setVisible(true);
    }
    
    /**
     * Creates a Report for the printable top-level views; for any other top view, such as search
     * results, the loading dialog is closed and the user is told printing is unavailable.
     */
    public void printPreview() {
    	
    	displayNonBlockingMessage(this, "Loading Print Preview . . .", SPVUtils.getAppTitle());
    	
        int topView = currentNavInfo.getTopView().getViewNum();
        switch (topView) {
            case VIEW_GANTT:
            case VIEW_RESOURCE_SHEET:
            case VIEW_RESOURCE_USAGE:
            case VIEW_TASK_USAGE:
            case VIEW_CALENDAR:
            case VIEW_RESOURCE_GRAPH:
            case VIEW_NETWORK_DIAGRAM:
            case VIEW_TIMELINE:
                new Report (currentNavInfo.getTopView());
                break;
            default:
                printLoadingDialog.dispose();
                OutMan.reportToUser ("PRINTING_VIEW_UNAVAILABLE");
                break;
        }
    }
    
    /**
     * Builds the toolbar search action. Commas and double quotes become spaces before trimming, so
     * typing a quoted design, review searches for design and review separated by two spaces. The
     * chosen search type index and the date order of the date format preference go to the file's
     * SearchManager, which is kept in searchManager for navigate's search-results check.
     */
    AbstractAction getActionSearch () {
        final ImageIcon iconSearch = new ImageIcon(SPVUtils.getIconsDir() + "search16x16.gif");
        final AbstractAction actionSearch = new AbstractAction( SPVStrings.getString("TOOLBAR_BTN_SEARCH"), iconSearch ) {
            public void actionPerformed (ActionEvent e) {
                if (null == steeljFile) {
                    OutMan.reportToUser ("NO_SEARCH_RESULTS_FOUND");
                    return;
                }

                setWaitCursor();

                String searchText = frameMenu.fieldSearch.getText();
                if (searchText.length() > 0) {
                    searchText = searchText.replace (',', ' ').replace ('"', ' ').trim();
                    int searchType = frameMenu.comboSearchTypes.getSelectedIndex();
                    searchManager = steeljFile.getSearchManager();

                    String dateFmt = Preferences.dateFormatFirstElement().getValue();
                    Vector results = searchManager.search (searchText, searchType,
                            DateTimeFormats.getDateOrder (dateFmt), steeljFile);

                    if (results.size() != 0) {
                        navigate (VIEW_SEARCH_RESULTS, new SearchResultsInfo (results, 0, -1));
                    } else {
                        OutMan.reportToUser ("NO_SEARCH_RESULTS_FOUND");
                    }
                }

                setDefaultCursor();
            }
        };

        return actionSearch;
    }

    /**
     * Asks for the resource pool file on the event thread and reports through
     * m_resourcePoolFilename: the chosen path, or an empty string on cancel or on closing without
     * a choice, which ends the polling loop in openMppFile.
     */
    protected void displayFileChooserForResourcePool()
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (SPVUtils.isMacAqua()) {
                    FileDialog fd = new FileDialog(SPVFrame.spvFrame);
                    // Folders stay listed so the user can browse; files pass only when their
                    // canonical path has an extension spvFileFilter accepts, and a path that
                    // cannot be resolved is hidden.
                    fd.setFilenameFilter(new FilenameFilter() {
                        public boolean accept(File dir, String name) {
                            File thefile = new File(dir, name);

                            if (thefile.isDirectory())
                                return true;

                            String canonicalPath;
                            try {
                                canonicalPath = thefile.getCanonicalPath();
                            } catch (Exception e) {
                                return false;
                            }
                            return spvFileFilter.hasValidExtension(canonicalPath);
                        }
                    });

                    fd.setTitle(SPVStrings.getString("OPEN_FILE_DLG_TITLE"));
                    
                    String path = Preferences.lastPath().getValue();
                    if (null != path && path.length() > 0) {
                        fd.setDirectory (path);
                    }
                    
                    fd.setVisible(true);
                    
                    if (null != fd.getFile()) {
                        SPVFrame.m_resourcePoolFilename = fd.getDirectory() + fd.getFile();
                        SPVFrame.m_resourcePoolFilename = retrieveFileInfo (SPVFrame.m_resourcePoolFilename);
                        if (null == SPVFrame.m_resourcePoolFilename) {
                            mppFileManagerTimer.schedule (new DisplayFileChooserTask(), 100);
                        }
                    }
                    else
                        SPVFrame.m_resourcePoolFilename = "";
                        
                } else {
	            	JFileChooser chooser = new JFileChooser();
	                ViewerFileFilter filter = new ViewerFileFilter();
	                chooser.resetChoosableFileFilters();
	
	                chooser.setFileFilter (filter);
	                chooser.setDialogTitle (SPVStrings.getString ("OPEN_FILE_DLG_TITLE"));
	
	                String path = Preferences.lastPath().getValue();
	                if (null != path && path.length() > 0) {
	                    // The remembered folder is used only if PathValidator accepts its
	                    // canonical path; otherwise the chooser starts in its default folder.
	                    try {
	                        PathValidator.CheckPath(new File(path).getCanonicalPath());
	                        chooser.setCurrentDirectory (new File(path));
	                    } catch (Exception ex) {
	                        chooser.setCurrentDirectory (null);
	                    }
	                }
	
	                chooser.addActionListener (new AbstractAction() {
	                    public void actionPerformed (ActionEvent e) {
	                        if (e.getActionCommand().equals (JFileChooser.APPROVE_SELECTION)) {
	                            SPVFrame.m_resourcePoolFilename = ((JFileChooser) e.getSource()).getSelectedFile().getAbsolutePath();
	                            SPVFrame.m_resourcePoolFilename = retrieveFileInfo (SPVFrame.m_resourcePoolFilename);
	                            if (null == SPVFrame.m_resourcePoolFilename) {
	                                mppFileManagerTimer.schedule (new DisplayFileChooserTask(), 100);
	                            }				        				
	
	                        } else { //cancelled
	                        	SPVFrame.m_resourcePoolFilename = "";	                        	
	                        }
	                    }
	                });
	
	                chooser.showOpenDialog (SPVFrame.spvFrame);
	                // showOpenDialog blocks until the dialog closes, and the approve or cancel
	                // listener has run by then, so a value still null means neither event arrived.
	                if (null == SPVFrame.m_resourcePoolFilename) { //closed without a choice
	                    SPVFrame.m_resourcePoolFilename = "";
	                }
                }
                
            }
        });
    }

    /**
     * Shows the open file dialog on the event dispatch thread, unless a file is already being opened.
     */
    public void displayFileChooser() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (openFileSemaphore.availablePermits() <= 0)
                    return; //already opening a file

                if (SPVUtils.isMacAqua()) {
                    FileDialog fd = new FileDialog(SPVFrame.spvFrame);
                    fd.setFilenameFilter(new FilenameFilter() {
                        public boolean accept(File dir, String name) {
                            File thefile = new File(dir, name);

                            if (thefile.isDirectory())
                                return true;

                            String canonicalPath;
                            try {
                                canonicalPath = thefile.getCanonicalPath();
                            } catch (Exception e) {
                                return false;
                            }
                            return spvFileFilter.hasValidExtension(canonicalPath);
                        }
                    });

                    fd.setTitle(SPVStrings.getString("OPEN_FILE_DLG_TITLE"));
                    
                    String path = Preferences.lastPath().getValue();
                    if (null != path && path.length() > 0) {
                        fd.setDirectory (path);
                    }
                    
                    fd.setVisible(true);
                    
                    // A chosen file goes through retrieveFileInfo and is loaded on a worker
                    // thread; on cancel getFile returns null and nothing changes.
                    if (null != fd.getFile()) {
                        SPVFrame.steeljFileName = fd.getDirectory() + fd.getFile();
                        SPVFrame.steeljFileName = retrieveFileInfo (SPVFrame.steeljFileName);
                        if (null == SPVFrame.steeljFileName) {
                            mppFileManagerTimer.schedule (new DisplayFileChooserTask(), 100);
                        } else {
                            openMppFileThread();
                        }
                    }
                        
                } else {

	            	// The Swing chooser is kept between calls so its folder and view persist; the
	            	// approve listener is attached only to a newly made chooser, so one approval
	            	// never starts two opens.
	            	boolean isNewFileChooser = false;
	                if (null == mainJFileChooser) {
	                    mainJFileChooser = new JFileChooser();
	                    isNewFileChooser = true;
	                }
	                JFileChooser chooser = mainJFileChooser;
	
	                ViewerFileFilter filter = new ViewerFileFilter();
	                chooser.resetChoosableFileFilters();
	
	                chooser.setFileFilter (filter);
	                chooser.setDialogTitle (SPVStrings.getString ("OPEN_FILE_DLG_TITLE"));
	                // Rescanning picks up files created since the chooser was last shown.
	                chooser.rescanCurrentDirectory();
	
	                String path = Preferences.lastPath().getValue();
	                if (null != path && path.length() > 0) {
	                    try {
	                        PathValidator.CheckPath(new File(path).getCanonicalPath());
	                        chooser.setCurrentDirectory (new File(path));
	                    } catch (Exception ex) {
	                        chooser.setCurrentDirectory (null);
	                    }
	                }
	
	                if (isNewFileChooser) {
	                    chooser.addActionListener (new AbstractAction() {
	                        public void actionPerformed (ActionEvent e) {
	                            if (e.getActionCommand().equals (JFileChooser.APPROVE_SELECTION)) {
	                                SPVFrame.steeljFileName = ((JFileChooser) e.getSource()).getSelectedFile().getAbsolutePath();
	                                SPVFrame.steeljFileName = retrieveFileInfo (SPVFrame.steeljFileName);
	                                if (null == SPVFrame.steeljFileName) {
	                                    mppFileManagerTimer.schedule (new DisplayFileChooserTask(), 100);
	                                } else {
	                                    openMppFileThread();
	                                }				        				
	                            }
	                        }
	                    });
	                }
	
	                chooser.showOpenDialog (SPVFrame.spvFrame);
                }
            }
        });
}

    public void updateUser() {
    }

    /**
     * Starts loading steeljFileName on a new thread unless a load already holds the semaphore. The
     * path is checked with PathValidator first, and a file over MAX_MPP_FILE_SIZE, e.g. 3,000,000
     * bytes, gets the progress dialog after 10 ms. The thread opens either a subproject or a
     * top-level file, releases the permit, and hides the progress dialog on the event thread even
     * when tryAcquire failed.
     */
    public void openMppFileThread() {
        if (openFileSemaphore.availablePermits() <= 0)
            return; //already opening a file

        // Pipe data from an earlier open does not carry over to a file opened this way.
        analyzerStrings = null;
        bAnalyzerHighlight = false;
        File file = null;
        try {
            PathValidator.CheckPath(new File(steeljFileName).getCanonicalPath());
            file = new File(steeljFileName);
        } catch (Exception ex) {
            OutMan.severe (SPVStrings.getString ("MSG_FILE_ERROR") + "  " + ex.toString());
            OutMan.errorMessage ("Invalid File Name");
            return;
        }

        if (file.length() > MAX_MPP_FILE_SIZE)
            mppFileManagerTimer.schedule (new DisplayFileProgressTask(), 10);

        canSavePrefs = true;

        Thread thread = new Thread() {
            public void run() {
                if (openFileSemaphore.tryAcquire()) { //like a lock
                    if (linkedFileInfo.isAddingLinkedFile())
                        openSubprojectFile();
                    else
                        openMppFile();
                    openFileSemaphore.release();
                }

                SwingUtilities.invokeLater(new Runnable() { //do hide/show dialog on GUI thread
                    public void run() {
                        hideFileProgressDlg();
                    }});
            }
        };

        thread.setPriority (Thread.NORM_PRIORITY);
        thread.start();
    }
    
    /**
     * Reads the stream to its end and returns the last line trimmed, or null when there were no
     * lines or the last line is blank. An IOException ends the reading with the last line read so
     * far; e.g. lines a.mpp and b.mpp with surrounding spaces give b.mpp.
     */
    public String readStream(BufferedReader stream)
    {
    	String lastLine = null;
    	
    	while (true) {
    		String line = null;
    		try {
    			line = stream.readLine();
    		} catch (IOException e) {
    			line = null;
    		}
    		
    		if (line == null)
    			break;
    		
    		lastLine = line;
    	} 
    	
    	if (null != lastLine) {
        	lastLine = lastLine.trim();
        	if (lastLine.isEmpty()) {
        		lastLine = null;
        	}
    	}
    	
    	return lastLine;
    }

    /**
     * Listens on a named pipe for files to open. One read is tried here so the constructor learns
     * at once whether a sender is waiting, and the returned flag is true only if that read gave a
     * line. The thread then loops every 2 seconds, reopening the pipe when nothing is pending and
     * opening the last line read once no load holds the semaphore.
     */
    public boolean startIPCThread()
    {
    	BufferedReader initialStream = null;
    	boolean initialConnected = false;
    	try {
    		initialStream = new BufferedReader(new FileReader("\\\\.\\pipe\\spaspv"));
       	} catch (Exception e) {
		}  	
    	
    	String initialLine = null;

    	if (initialStream != null) {
    		try {
        		initialLine = readStream(initialStream);
    		} catch (Exception e) {
    		}
    		
    		if (initialLine != null) {
    			initialConnected = true;
    		}
    	}
    	
    	final BufferedReader initialStream2 = initialStream;
    	final String initialLine2 = initialLine;
    		
    	Thread thread = new Thread() {

            public void run() {
            	
            	BufferedReader stream = initialStream2;
            	String line = initialLine2;
            	
                while (true) {
                	// A line kept from an earlier round is not overwritten by a new read until it
                	// has been handled.
                	if (stream == null && line == null) {
                    	try {
                    		stream = new BufferedReader(new FileReader("\\\\.\\pipe\\spaspv"));
                    	} catch (Exception e) {
                    	} 
                    	line = null;
                	} 
                	
                	if (stream != null) {
                		if (line == null) {
                        	try {
                        		line = readStream(stream);
                        	} catch (Exception e) {
                        	} 
                		}
                		
                		// The stream is closed after every read, so each round opens the pipe
                		// anew.
                		try {
                    		stream.close();
                    	} catch (Exception e) {
                    	} 
                		
                		stream = null;
                	} 
                	
                	// While a load runs, the line stays pending and is tried again on the next
                	// round, 2 seconds later.
                	if (line != null && openFileSemaphore.availablePermits() > 0) {
                    	String[] items = null;
                    	
                    	try {
                    		// The first comma-separated item is the path; with more items the
                    		// whole array, path included, is kept as analyzerStrings. E.g.
                    		// C:\p\plan.mpp,A,B opens C:\p\plan.mpp and keeps three analyzer
                    		// strings.
                    		items = line.split(",");
                    	} catch (Exception e) {
	                    }
                       	
                        bAnalyzerHighlight = false;
                        if (items == null) {
                        	steeljFileName = line;
                        	analyzerStrings = null;
                        } else {
                        	steeljFileName = items[0];
                        	int itemCount = items.length;
                        	if (itemCount == 1) {
	                        	analyzerStrings = null;
                        	} else {
	                        	analyzerStrings = items;
                        	}
                        }
                        
                        canSavePrefs = true;
                        
                        line = null;

                        File file = null;
                        try {
	                        PathValidator.CheckPath(new File(steeljFileName).getCanonicalPath());
                            file = new File(steeljFileName);
                        } catch (Exception ex) {
                            // A path PathValidator rejects gives an empty File of length 0, so no
                            // progress dialog appears for it.
                            file = new File("");
                        }
                        
                        if (file.length() > MAX_MPP_FILE_SIZE) {
                            mppFileManagerTimer.schedule(new DisplayFileProgressTask(), 10);
                        }

        	        	// Unlike openMppFileThread, this thread always opens a top-level file,
        	        	// never a subproject.
        	        	Thread openThread = new Thread() {

                            public void run() {
                                if (openFileSemaphore.tryAcquire()) { //like a lock
                                	openMppFile();
                                    openFileSemaphore.release();
                                }
                                SwingUtilities.invokeLater(new Runnable() { //do hide/show dialog on GUI thread
                                    public void run() {
                                        hideFileProgressDlg();
                                    }});
                            }
                        };

                        openThread.setPriority (Thread.NORM_PRIORITY);
                        openThread.start();                            
                	}
                    
                    try {
                        Thread.sleep(2000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        
        thread.setPriority(Thread.NORM_PRIORITY);
        thread.start();
        return initialConnected;
    }

    /**
     * Check to see if the given fileName is a Windows Shortcut.  If so, return the full file path to the linked/target file.
     * @returns The target path if the file is a link, otherwise the name we were given.
     */
    String retrieveFileInfo (String fileName) {
        if (null != fileName) {
            String lowerFileName = fileName.toLowerCase();
            if (SPVUtils.osDetector() == SPVUtils.OS_WINDOWS && lowerFileName.endsWith (".lnk")) {
                LnkParse temp = new LnkParse();
                temp.parse (lowerFileName);
                if (temp.isLink() && !temp.isDirectory()) //make sure not a folder
                    fileName = temp.getFullPath();
            }
        }
        return fileName;
    }

    /**
     * True for a subproject task whose file has been merged since the current top-level file was
     * loaded.
     */
    public static boolean isSubprojectTaskOpen (SteelJTask task) {
        return arrayLinkedFilesLoaded.contains (task);
    }

    /**
     * Adds a linked file to the currently loaded project.  If the file was not found, display file chooser to locate
     * file.
     * @param linkTask the subproject task whose file is loaded
     * @return True if file opening, false if problem encountered.
     */
    public boolean addLinkedFile (SteelJTask linkTask) {

        // A task already merged is refused so that its tasks are not added twice.
        if (arrayLinkedFilesLoaded.contains ((linkTask)))
            return false;  //return false if linked file already open

        // From here isAddingLinkedFile is true, which also routes a later open from the file
        // chooser to openSubprojectFile.
        linkedFileInfo.setLinkedFileInfo (linkTask);

        //attempt to load the given linkTask using path provided
        String filePath = linkTask.getSubprojectFilePath();
        // An empty stored path ends the request: the linked file state is cleared and false
        // returned.
        if (filePath != null && !filePath.trim().isEmpty()) {

            //keep network (UNC) paths as stored
            if (filePath.startsWith("\\\\")) {
	            // Paths starting with two backslashes are used as stored when the File is
	            // built.
	            filePath = new File(filePath).getPath();
            }
        	
            File file = new File (filePath);

            // A stored path that no longer exists is searched by file name in order: the open
            // file's folder, the parent file's folder, sub-folders rebuilt from the stored path's
            // folder names under that first candidate's folder, then the folder above the parent
            // file's.
            if (!file.exists()) { //if file not found, try to locate on disk using name only
            	
            	String originalPath = file.getPath();
            	
                String fileNameOnly = file.getName();
                //see if relative sibling/sub-folder relationship exists
                filePath = getPathRelativeToCurrentlyOpenFile (fileNameOnly);
                // When the open file's folder cannot be resolved, the other lookups are skipped
                // and filePath stays null.
                if (null != filePath) {
                    file = new File (filePath);
                    if (!file.exists()) {
                        filePath = getPathRelativeToParentFile (fileNameOnly);
                        if (null != filePath)
                            file = new File (filePath); //keep trying in path relationship
                    }
                    
                    if (!file.exists()) {
                    	file = getFileInSubFolders(file.getParent(), originalPath);
                    	if (file != null) {
                    		filePath = file.getPath();
                    	}
                    }
                    
                    if ( file == null || !file.exists() ) {
                        filePath = getPathRelativeToParentSiblingFolder (fileNameOnly);
                        if (null != filePath) //keep trying in path relationship
                            file = new File (filePath);
                    }
                    

                    // Not found anywhere: the chooser is shown, and because linkedFileInfo is
                    // still set, the chosen file is merged as this subproject.
                    if (!file.exists()) { //not found in relative locations, display FileChooser
                        mppFileManagerTimer.schedule (new DisplayFileChooserTask(), 100);
                        return false;
                    }
                }
            }

            // The found path replaces steeljFileName and is merged on the calling thread, not
            // through openMppFileThread.
            steeljFileName = filePath;
            openSubprojectFile();
            return true;
        }

        linkedFileInfo.setFileOpened();
        return false;
    }

    
    /**
     * Gets file in the sub folders from the starting folder.
     * @return returns file if success otherwise returns null.
     */
    private File getFileInSubFolders(String startingFolderPath, String filePath) {

    	// Looks for the stored file by putting its trailing folder names one at a time under
    	// startingFolderPath, or under that path's folder when it names a file; the stored path
    	// itself wins when it exists. E.g. start C:\new with stored C:\old\proj\sub\a.mpp tries
    	// C:\new\sub\a.mpp, then C:\new\proj\sub\a.mpp, then C:\new\old\proj\sub\a.mpp.
    	File startingFile;
    	try {
	    	startingFile = new File(startingFolderPath);

    		if (startingFile.isFile()) {
    			startingFolderPath = startingFile.getParent();
    		}

        	File file = new File(filePath);
        	
        	if (file.exists()) {
        		return file;
        	}

        	StringBuffer candidateFolderPath = new StringBuffer(file.getParent());
        	StringBuffer candidateFileName = new StringBuffer(file.getName());
        	
    		return getFileInSubFolders(startingFolderPath, candidateFolderPath, candidateFileName);
    		
    	} catch (Exception e) {}
    	
    	return null;
    }

    /**
     * Gets file in the sub folders from the starting folder.
     * @return returns file if success otherwise returns null.
     */
    private File getFileInSubFolders(String startingFolderPath, StringBuffer candidateFolderPath, StringBuffer candidateFileName)
    {
    	// Each call moves the last folder name of candidateFolderPath to the front of
    	// candidateFileName, changing both buffers in place for the next call. Recursion stops at
    	// a match, or once the folder is a root: getParentFile then gives null and the caught
    	// exception returns null.
    	try {
        	File file = new File(candidateFolderPath.toString());
        	String candidateFileString = file.getName() + File.separator + candidateFileName.toString();
        	candidateFileName.replace(0, candidateFileName.length(), candidateFileString);
        	File parentFile = file.getParentFile();
        	candidateFolderPath.replace(0, candidateFolderPath.length(), parentFile.getPath());
        	File candidateFile = new File(startingFolderPath + File.separator + candidateFileName.toString());
        	candidateFile = candidateFile.getCanonicalFile();
        	if (candidateFile.exists()) {
        		return candidateFile;
        	}
        	return getFileInSubFolders(startingFolderPath, candidateFolderPath, candidateFileName);
    	} catch (Exception e) {}
    	
    	return null;
    }
    
    /**
     * Marks the task as loaded before reading the file and brackets the read with the subproject
     * opening and opened events; does nothing unless a linked file is being added.
     */
    protected void openSubprojectFile() {
        if (linkedFileInfo.isAddingLinkedFile()) {
            arrayLinkedFilesLoaded.add (linkedFileInfo.getLinkedFileTask()); //add before opening the file
            SubprojectEventManager.instance().fireSubprojectOpening();
            openMppFile();
            SubprojectEventManager.instance().fireSubprojectOpened();
        }
    }

    /**
     * Puts fileNameOnly in the folder of steeljFileName; e.g. C:\p\main.mpp and sub.mpp give
     * C:\p\sub.mpp. Null when no file name is set or the path fails PathValidator.
     */
    protected String getPathRelativeToCurrentlyOpenFile (String fileNameOnly) {
    	if (steeljFileName == null)
    		return null;
		if (!fileNameOnly.startsWith (File.separator))
			fileNameOnly = File.separator + fileNameOnly;
		try {
			PathValidator.CheckPath(new File(steeljFileName).getCanonicalPath());
            File currentFile = new File (steeljFileName);
            return currentFile.getParent() + fileNameOnly;
        } catch (Exception ex) {
            return null;
        }    	
    }

    /**
     * Same as getPathRelativeToCurrentlyOpenFile but from the top-level file's folder, which
     * differs once a subproject path has replaced steeljFileName.
     */
    protected String getPathRelativeToParentFile (String fileNameOnly) {
    	if (parentSteeljFileName == null)
    		return null;
		if (!fileNameOnly.startsWith (File.separator))
			fileNameOnly = File.separator + fileNameOnly;
		try {
			PathValidator.CheckPath(new File(parentSteeljFileName).getCanonicalPath());
            File parentFile = new File(parentSteeljFileName);
            return parentFile.getParent() + fileNameOnly;
        } catch (Exception ex) {
            return null;
        }    	
    }

    /**
     * Puts fileNameOnly one folder above the top-level file's folder; e.g. C:\p\a\main.mpp and
     * sub.mpp give C:\p\sub.mpp.
     */
    protected String getPathRelativeToParentSiblingFolder (String fileNameOnly) {
    	if (parentSteeljFileName == null)
    		return null;
		if (!fileNameOnly.startsWith (File.separator))
			fileNameOnly = File.separator + fileNameOnly;
		try {
			PathValidator.CheckPath(new File(parentSteeljFileName).getCanonicalPath());
            File parentFile = new File(parentSteeljFileName);
            File parentFolder = new File(parentFile.getParent());
            return parentFolder.getParent() + fileNameOnly;
        } catch (Exception ex) {
            return null;
        }    	
    }

    /**
     * Merges the pool file into the open SteelJFile with no parent task, then finishes the open as
     * for a file without a pool.
     */
    protected void addResourcePool(String resourcePoolFilename) throws SteelJException {
        steeljFile.addFile(null, resourcePoolFilename);
        continueOpenFile();
    }
    
    /**
     * Loads steeljFileName on the calling thread; openMppFileThread and the pipe thread run it on
     * worker threads. A subproject is merged into the open file and finished by
     * continueOpenLinkedFile. Otherwise a new SteelJFile is read, with a project choice for .xer
     * files and an optional resource pool, and continueOpenFile rebuilds the views. When loading
     * throws, the previous SteelJFile is put back and the user is told.
     */
    public void openMppFile() {
        setWaitCursor();
        enableNavigation(false);
        // hasOpenedFile stays false until fileHasOpened or continueOpenLinkedFile sets it, which
        // makes refreshGantt do nothing during the load.
        hasOpenedFile = false;
        
        // -1 loads the file's default project; for a .xer file it is replaced by the chosen
        // project's ID.
        Integer projectID = -1; //use for xer multi-project
        SteelJFile previousFile = steeljFile;
        try {
            if (steeljFileName == null)
                return;

            if (linkedFileInfo.isAddingLinkedFile()) //add to existing SteelJFile and return
            {
                try {
                    SteelJFile loadedFile = steeljFile.addFile(linkedFileInfo.getLinkedFileTask(), steeljFileName);
                    if (loadedFile != null) {
                    	continueOpenLinkedFile(loadedFile);
                    }
                } finally {
                    // The finally block clears the linked file state even when addFile throws, so
                    // the next open is not taken for another subproject.
                    linkedFileInfo.setFileOpened();
                }
                return;
            } else { //create a new steeljFile
                steeljFile = new SteelJFile();
            }

            String steeljFileNameLower = steeljFileName.toLowerCase();
            // A .xer file can hold several projects: xerID picks one by name, otherwise a single
            // project is taken directly and several are offered in a dialog, where cancelling
            // gives null and ends the open. The chosen name is matched to its ID ignoring case.
            if (steeljFileNameLower.endsWith (".xer") || null != xerID) { //XER file?
                String baseFolder = steeljFileName;
                if (steeljFileNameLower.contains (".xer") && steeljFileNameLower.indexOf (".xer") + 3 < steeljFileNameLower.length()) {
                    Integer endIndex = steeljFileNameLower.indexOf (".xer") + 4;
                    Integer mostRecentSlashOrBackslashIndex = steeljFileNameLower.lastIndexOf (System.getProperty ("file.separator")) + 1;
                    baseFolder = steeljFileName.substring (mostRecentSlashOrBackslashIndex, endIndex);
                }
                HashMap<Integer, String> projectIDNames = steeljFile.getProjectIds (steeljFileName); //Map of projectID : projectName - pulled from XER file
                
                String projectName = null;
                if (null != xerID)
                	projectName  = xerID;
                else {
                	String[] projectNames = projectIDNames.values().toArray (new String[0]);
                	if (projectNames.length > 1) {
                		projectName = (String) JOptionPane.showInputDialog (null,
                				"There are multiple schedules in this file.  Select by Activity ID:",
                				"Select Which Project", JOptionPane.QUESTION_MESSAGE, null, projectNames, projectNames[0]);
                	} 
                	else {
                		projectName = projectNames[0];
                	}
                	
                	if (null == projectName)
                		return;
                }
                
                for (Map.Entry<Integer, String> pairMapItem: projectIDNames.entrySet()) {
                    String valueLowerCase = pairMapItem.getValue().toLowerCase();
                	if (valueLowerCase.equals(projectName.toLowerCase())) {
                		projectID = pairMapItem.getKey();
                		break;
                	}
                }
                
                if (null == projectID) {
                    return;
                }
            }
            
            arrayLinkedFilesLoaded.clear(); //we are opening a new project, clear out the loaded subproject list
            steeljFile.load (steeljFileName, projectID);

            String dateFmt = Preferences.dateFormat().getValue();
            SimpleDateFormat settings = new SimpleDateFormat (dateFmt);
            steeljFile.updateDateText (settings);
            parentSteeljFileName = steeljFileName.trim(); //remember this in case we need to load siblings
            
            // Resource Pool code.
            if ( steeljFile.hasResourcePool() ) {

                // The pool is merged only if the user agrees and the file names one; a pool
                // missing on disk is asked for with a chooser.
                int rpAnswer = JOptionPane.showOptionDialog( spvFrame, SPVStrings.getString( "OPEN_REOURCE_POOL_LONG"),
                		SPVStrings.getString( "OPEN_REOURCE_POOL_SHORT"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                		null, null, null );
                
                if ( rpAnswer == JOptionPane.YES_OPTION) {
            		
                	String resourceName = steeljFile.getResourcePoolFilename();
                	
            	    if (resourceName != null) {
            	    	File resourceFile=  new File(resourceName);
            	    	boolean exists = resourceFile.exists();
            	    	
                        if  ( exists ) {
                        	addResourcePool(resourceName);
                        }
               	    	else {
    	        			m_resourcePoolFilename  = null;
    	        			
    	        			displayFileChooserForResourcePool();
    	        			
    	        			//wait until the chooser sets a file name ("" when cancelled)
    	        			while (m_resourcePoolFilename == null) {
    	        				// Sleeping 100 ms per check keeps this loading thread waiting
    	        				// while the chooser runs on the event thread.
    	        				Thread.sleep(100);
    	        			}
    	        			
    	        			// An empty value means the user cancelled, so the open goes on without
    	        			// a pool and the field is reset to null for next time.
    	        			if ( m_resourcePoolFilename.length() > 0 ) {
    	        				addResourcePool(m_resourcePoolFilename);    	        			
    	        			}
    	        			else {
    	        				m_resourcePoolFilename  = null;
    	        				continueOpenFile();
    	        			}
            	    	}            	    	
            	    }
            	    else {
            	    	continueOpenFile();
            	    }
            	}
            	else {
                	continueOpenFile();           		
            	}
            }
            else {
            	continueOpenFile();
            }

        } catch (SteelJException exc) {
            steeljFile = previousFile;
            exc.printStackTrace();
            String msg = exc.getMessage();

            String errKey = null;
            // The message text picks the string shown: e.g. one containing File is password
            // protected shows FILE_PASSWORD_PROTECTED, and one with no known phrase, or no message
            // at all, shows MSG_MPX_ERROR. A file with no tasks is reported with its own code and
            // returns at once.
            if (null != msg) {
                if (msg.indexOf ("This project file contains no tasks.") > -1) {
                    OutMan.forceReportToUser (20, SPVStrings.getString ("MSG_FILE_NO_TASKS"));
                    returnFromFileException();
                    return;
                } else if (msg.indexOf ("File is password protected") > -1) {
                    errKey = SPVStrings.getString ("FILE_PASSWORD_PROTECTED");
                } else if (msg.indexOf ("Invalid file format") > -1 || msg.indexOf ("Error reading file") > -1) {
                    errKey = SPVStrings.getString ("MSG_MPX_INVALID_FILE_FORMAT");
                } else if (msg.indexOf ("Subproject file not found or invalid.") > -1) {
                    errKey = SPVStrings.getString ("SUBPROJECT_FILE_NOT_FOUND");
                } else if (msg.indexOf ("Cannot open protected file") > -1) {
                    errKey = SPVStrings.getString ("MSG_CANNOT_OPEN_PROTECTED_FILE");
                } else {
                    errKey = SPVStrings.getString ("MSG_MPX_ERROR");
                }
            } else {
                errKey = SPVStrings.getString ("MSG_MPX_ERROR");
            }
            OutMan.forceReportToUser (30, errKey);
            returnFromFileException();
            return;
        } catch (OutOfMemoryError err) {
            // OutOfMemoryError is not an Exception, so it has its own catch that still restores
            // the previous file and warns the user.
            err.printStackTrace();
            OutMan.reportToUser ("EXCEPTION_OUT_OF_MEMORY");
            OutMan.severe (SPVStrings.getString ("EXCEPTION_OUT_OF_MEMORY") + " in new mppFile(): " + err.getMessage());
            steeljFile = previousFile;
            returnFromFileException();
            return;
        } catch (Exception exc) {
            exc.printStackTrace();
            OutMan.reportToUser ("MSG_FILE_ERROR");
            OutMan.severe (SPVStrings.getString ("MSG_FILE_ERROR") + "  " + exc.toString());
            steeljFile = previousFile;
            returnFromFileException();
            return;
        }
    }

    
    /**
     * Finishes a top-level open: it tells the FileChangeListeners, rebuilds ganttViews from the
     * file's views, refreshes every FileLoadListener, rebuilds the icon box and navigation, and
     * shows the file's Gantt chart. Each stage's time goes to OutMan.logTimeElapsed. Errors here
     * are reported and end the open without restoring a previous file.
     */
    protected void continueOpenFile()
    {
    	long processStartTime = System.currentTimeMillis();
       
       for (FileChangeListener listener: listFileChangeListeners)
            listener.fileChanged (steeljFile);
       
        OutMan.logTimeElapsed(processStartTime,"FileChangeListeners processed");

        try {
            OutMan.logTimeElapsed(processStartTime,"Start of View section");
            ganttViews.clear();
            LinkedList<SteelJView> listViews = steeljFile.getViews();

            // A file without views gets the default Gantt view: it is made, taken back out of
            // ganttViews, and its SteelJView is turned into a Gantt below like any file view.
            if (null == listViews || listViews.size() == 0) {
                if (null == listViews)
                    listViews = new LinkedList<SteelJView>();
                addDefaultGanttView();
                listViews.add (ganttViews.removeFirst().getSteelJView());
            }

            // Each file view becomes a fresh Gantt with all columns loaded and the file's local
            // path set.
            for (SteelJView view: listViews) {
                Gantt newView = new Gantt(view);
                newView.getTaskTableModel().loadAllColumns();
                ganttViews.add(newView);
                newView.setFileName(steeljFile.getLocalFilePath());
            }

            OutMan.logTimeElapsed(processStartTime,"Processed Gantt Views");

            // The task sheet is added when the file has none; in the ribbon layout it is added in
            // every case.
            if (!containsView(SPVStrings.getString ("VIEW_MENU_TASK_SHEET"))) {
            	addDefaultGanttSheetView();
            } else if (isFacelift()) {
            	addDefaultGanttSheetView();
            }
            
            OutMan.logTimeElapsed(processStartTime,"Processed Tracking and Gantt Sheet");

            //iterate across all FileLoaderListener and fire off work
            setFileLoadListeners();
            // Listeners run in the order setFileLoadListeners builds: Gantt views first, then
            // project data, the other views, shadow data, and the timeline last.
            for (FileLoadListener loader: listFileLoadListeners) {
            	long processStartTime2 = System.currentTimeMillis();
                loader.fileLoaded (steeljFile);
                OutMan.logTimeElapsed(processStartTime2,"Processed " + loader.getClass().getName() + " fileLoaded()");
            }
            
            OutMan.logTimeElapsed(processStartTime,"Processed File Loaded");
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
            OutMan.reportToUser ("EXCEPTION_OUT_OF_MEMORY");
            OutMan.info (SPVStrings.getString ("EXCEPTION_OUT_OF_MEMORY") + " in openMppFile(): " + err.getMessage());
            returnFromFileException();
            return;
        } catch (Exception exc) {
            exc.printStackTrace();
            String errStr = exc.getMessage();

            // Messages containing MSG_FILE are already string keys and go to reportToUser as they
            // are.
            if (null != errStr && errStr.indexOf ("MSG_FILE") > -1) //a reportToUser/forcereport to user message
                OutMan.reportToUser (errStr);
            else if (null != errStr && errStr.equals (SPVStrings.getString ("EXCEPTION_NO_TASKS")))
                OutMan.reportToUser ("MSG_FILE_NO_TASKS");
            else {
                JOptionPane.showMessageDialog(null, exc.getMessage());
                OutMan.reportToUser ("EXCEPTION_UNKNOWN");
            }

            OutMan.severe (SPVStrings.getString ("EXCEPTION_UNKNOWN") + " in openMppFile(): " + exc.getMessage());
            returnFromFileException();
            return;
        }

        //find the default Gantt Chart view
        Gantt desiredView = null;
        String desiredViewName = SPVStrings.getString("VIEW_MENU_GANTT_CHART");
        int i = 0;
        // The first view whose name equals the Gantt chart menu text becomes the start view; if
        // none does, the first Gantt is used.
        while (i < ganttViews.size() && desiredView == null) {
        	Gantt currentView = ganttViews.get(i);
        	if (currentView.getSteelJView().getName().equals(desiredViewName)) {
        		desiredView = currentView;
        	} else {
        		i++;
        	}
        }
        
        populateIconBox(true);

        NavigationLog.clear(); //dump any <navigate()> from the past file
        
        GanttViewInfo desiredGantViewInfo = null;
        if (desiredView != null) {
        	SteelJView viewObject = desiredView.getSteelJView();
        	String desiredAppName = viewObject.getName();
        	String desiredFilterName = viewObject.getFilterName();
        	
        	// An All Tasks filter with a stored list of visible task IDs opens with that list
        	// instead of the filter, and the filter is refreshed once more after navigation.
        	if(desiredFilterName.contains("All Tasks")) {
        		LinkedList<Integer> uniqueIDList = viewObject.getListVisibleTaskUniqueIDs();
        		if (uniqueIDList.size() > 0) {
        			desiredGantViewInfo = new GanttViewInfo(desiredAppName, uniqueIDList);
        		} else {
        			desiredGantViewInfo = new GanttViewInfo(desiredAppName, viewObject.getFilterName()); 
        		}
        	} else {
        		desiredGantViewInfo = new GanttViewInfo(desiredAppName, viewObject.getFilterName());
        	}
        	
        } else {
        	String desiredViewNameStr = ganttViews.get(0).getSteelJView().getName();
	        desiredGantViewInfo = new GanttViewInfo(
	        		desiredViewNameStr, ganttViews.get(0).getSteelJView().getFilterName());
        }

        // Subproject tasks collapsed in the current Gantt are noted before re-navigating and
        // passed back to expandCollapseTask with false afterwards.
        ArrayList<SteelJTask> collapsedTasks = new ArrayList<SteelJTask>();
        if (currentNavInfo.getTopView() instanceof Gantt) {
        	Gantt gantt = (Gantt)currentNavInfo.getTopView();
        	collapsedTasks.clear();
        	for (SteelJTask subprojectTask: arrayLinkedFilesLoaded) {
        		if (gantt.getTaskTableModel().isTaskCollapsed(subprojectTask)) {
        			collapsedTasks.add(subprojectTask);
        		}
        	}
        }
        
        navigate (VIEW_GANTT, desiredGantViewInfo); //re-navigate to gantt chart to refresh all views
        
        // navigate with VIEW_GANTT puts a Gantt on top, so the cast holds here.
        Gantt gantt = (Gantt)currentNavInfo.getTopView();

        if (desiredGantViewInfo != null && desiredGantViewInfo.isUsingListUniqueIDs()) {
        	HasFilterBar filterView = (HasFilterBar) gantt;
        	filterView.filterRefresh(true, filterView.filterBar());
        }
        
        for (SteelJTask subprojectTask: collapsedTasks) {
        	gantt.getTaskTableModel().expandCollapseTask(subprojectTask.getUniqueId(), false);
        }
        
        fileHasOpened(); //enable menu items, set cursor, change the JFrame title, etc
        setDefaultCursor (true);

        // processStartTime was taken at the start of this method, so this entry covers the whole
        // open.
        OutMan.logTimeElapsed(processStartTime,"openMppFile()");
    }

    /**
     * Announces the merged tasks under the parent task and the merged resources, records the task
     * as loaded if openSubprojectFile did not already, ends the linked file state and redraws the
     * Gantt if it is on top.
     */
    protected void continueOpenLinkedFile(SteelJFile linkedFile) {
    	
        //fire off subproject listeners
        SteelJTask parentTask = linkedFileInfo.getLinkedFileTask();
        
        SubprojectEventManager.instance().fireSubprojectTasksAdded(parentTask, linkedFile.getAllTasks());
        SubprojectEventManager.instance().fireSubprojectResourcesAdded(linkedFile.getAllResources());

        if (null != parentTask)
            if (!arrayLinkedFilesLoaded.contains(parentTask))
                arrayLinkedFilesLoaded.add (parentTask);

        hasOpenedFile = true;
        linkedFileInfo.setFileOpened();

        if (currentNavInfo.getTopView() instanceof Gantt ) 
        	((Gantt)currentNavInfo.getTopView()).update(true);
    }

    /**
     * Common exit after a failed open: resets the cursor whatever its nesting, forgets the file
     * name and asks for garbage collection to reclaim the partly loaded data.
     */
    protected void returnFromFileException() {
        OutMan.log ("returnFromFileException", Level.FINE);
        setDefaultCursor (true);
        steeljFileName = null;
        System.gc();
    }

    /**
     * Completes a successful top-level open: window title, enabling of queued controls, the
     * save-as-XML item and the recent-file list. The name is the part after the last separator, so
     * C:\p\plan.mpp titles the window with the app title, a dash and plan.mpp, plus the protected
     * marker when the file is protected.
     */
    protected void fileHasOpened() {
        OutMan.log ("fileHasOpened() begin", Level.FINE);


        try {
            String frameTitle = SPVUtils.getAppTitle();
            if (null == steeljFileName) {
                return;
            }

            int index = steeljFileName.lastIndexOf (System.getProperty ("file.separator")) + 1;
            fileNameOnly = steeljFileName.substring (index);
            String protectedFlag = (steeljFile.isProtectedFile()) ? " " + SPVStrings.getString ("PROTECTED") : "";

            this.setTitle (frameTitle + " - " + fileNameOnly + protectedFlag);
            
            if (isFacelift()) {
            	((JFrameRibbonTest)spvFrame).setFaceliftTitle(fileNameOnly + protectedFlag);
            }

            // openMppFile resets hasOpenedFile at the start of each top-level load, so this runs
            // after every one. In the ribbon layout the reset is followed by stepping the log back
            // one entry and keeping only that entry as the new history.
            if (!hasOpenedFile) {
                for (Component comp: listDisabledItems)
                    comp.setEnabled (true);

                hasOpenedFile = true;
                listDisabledItems.clear();
                
                try {
            		if (isFacelift()) {
            			bInitHighlight = true;
	                	((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).reset();
	                	bInitHighlight = false;
	                	
	                	NavigationLog.back();
	                	NavigationInfo navInfo = NavigationLog.getCurrent();
	                	
	                	NavigationLog.clear();
	                    if (navInfo != null)
	                        NavigationLog.add(navInfo);
	                    
	                    JFrameRibbonTest.addToNavLog();
	                    frameMenu.btnNavBack.setEnabled (NavigationLog.hasBack());
	                    frameMenu.btnNavForward.setEnabled (NavigationLog.hasNext());
            		}
                } catch (Exception e) {};
            }
            
            frameMenu.fileSaveAsXMLItem.setEnabled (steeljFile.canWriteXML());
            if (isFacelift()) {
            	JFrameRibbonTest.ribbonJPanel1.jPanelFile.jButtonSaveAsXML.setEnabled (steeljFile.canWriteXML());
            }

            //only put a file in the MRU if it is not a linked file
            if (arrayLinkedFilesLoaded.isEmpty()) {
                MRUCache.putFile (steeljFileName);
                //initial location of the Open File dialog
                Preferences.lastPath().setValue (steeljFileName);
            }

            // The recent-file list is saved and then reloaded so the menu shows the new entry.
            frameMenu.saveMruList();
            frameMenu.loadMruList();


            System.gc();
        } catch (Exception excep) {
            excep.printStackTrace();
            OutMan.severe (SPVStrings.getString ("EXCEPTION_UNKNOWN") + " in fileHasOpened(); " + excep.getMessage());
            System.gc();
        }

        OutMan.log ("fileHasOpened() end", Level.FINE);
    }

    public boolean canSavePrefs() {
        return this.canSavePrefs;
    }

    public static boolean isDisplayingViewFromFile() {
        return displayingViewFromFile;
    }

    /**
     * Shows the progress dialog on the event thread; the Thread object only serves as a Runnable
     * and is never started.
     */
    public void displayFileProgressDlg (final int type) {
        SwingUtilities.invokeLater (new Thread() {
            public void run() {
                FileProgressDialog.showDialog (spvFrame, type);
            }
        });
    }

    /**
     * Also forces the default cursor, clearing any wait nesting left by the load.
     */
    protected void hideFileProgressDlg() {
        setDefaultCursor (true);
        FileProgressDialog.hideDialog();
    }

    /**
     * Counts nested busy periods and changes the cursor only on the first call: e.g. two calls
     * take the count from 0 to 2, and two setDefaultCursor() calls bring it back, restoring the
     * cursor on the second. A negative count is logged and reset to 0 with the wait cursor shown,
     * leaving the count at 0.
     */
    public static void setWaitCursor() {
        if (waitCursorCount < 0) { //unbalanced calls - log and reset
            OutMan.log (SPVStrings.getString ("EXCEPTION_SET_WAIT_CURSOR_BAD_CALL"), Level.WARNING);
            waitCursorCount = 0;
            spvFrame.setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
        } else if (waitCursorCount++ == 0) {
            spvFrame.setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
        }
    }

    public static void setDefaultCursor() {
        setDefaultCursor (false);
    }

    public static void setHandCursor() {
        spvFrame.setCursor (handCursor);
    }

    /**
     * forceUI restores the default cursor and zeroes the count whatever the nesting; without it, a
     * call at count 0 or below is logged as unbalanced and still restores the cursor.
     */
    public static void setDefaultCursor (boolean forceUI) {
        if (waitCursorCount <= 0 && !forceUI) {
            OutMan.log (SPVStrings.getString ("EXCEPTION_SET_WAIT_CURSOR_CALLS_EXCEEDED"), Level.WARNING);
            spvFrame.setCursor (defaultCursor);
            waitCursorCount = 0;
        } else if (forceUI || --waitCursorCount == 0) {
            spvFrame.setCursor (defaultCursor);
            waitCursorCount = 0;
        }
    }

    public ProjectData getProjectData() {
        return projectData;
    }

    /**
     * Timer task that shows the open file chooser; scheduled after start-up without a file, after
     * a chosen name resolves to null, and when a linked file cannot be found.
     */
    public class DisplayFileChooserTask extends TimerTask {
        protected SteelJTask subprojectTask = null; //tells us the subproject we care about - may be null

        public DisplayFileChooserTask() {
        }
        public DisplayFileChooserTask(SteelJTask task) {
            subprojectTask = task;
        }
        public void run() {
            if (null != subprojectTask) {
            }
            displayFileChooser();
            subprojectTask = null;
        }
    }

    /**
     * Timer task that shows the file progress dialog with type 0.
     */
    public class DisplayFileProgressTask extends TimerTask {
        public void run() {
            displayFileProgressDlg (0);
        }
    }

    /**
     * Opens the DataScope window on ALT-F9.
     */
    class AltKbdDispatcher implements KeyEventDispatcher {
        KeyboardFocusManager manager;

        AltKbdDispatcher(KeyboardFocusManager manager) {
            this.manager = manager;
        }

        /**
         * On key press, Alt with F9 creates a DataScope and consumes the event; every other event
         * passes on.
         */
        public boolean dispatchKeyEvent(KeyEvent e) {
            int modifiers = e.getModifiersEx();
            if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_F9
                    && (modifiers & KeyEvent.ALT_DOWN_MASK) != 0) {
                new DataScope();
                return true; //do not propagate event
            }

            return false;
        }
    }

    /**
     * Launches SPVFrame.  Arguments: file name, -f application folder, -k license key, -d write debug info,
     * -x convert to XML.
     * @param args
     */
    public static void main (String[] args) {
        startUp(args);

        SPVFrame frame;
        // startUp runs first so preferences, licence and look and feel are in place before any
        // Swing component is made.
        frame = new SPVFrame();
        
        frame.setDefaultCloseOperation (JFrame.EXIT_ON_CLOSE);
        frame.setVisible (true);
    }

    /**
     * The start sequence shared by SPVFrame.main and JFrameRibbonTest.main: settings, release list,
     * arguments, licence check, edition and look and feel. Conversion to XML exits here.
     */
    protected static void startUp (String[] args) {
        SPVUtils.osSetup();
        Preferences.initialize();
        new ReleaseManager();

        // The folder read here is what getApplicationFolder returns afterwards unless -f fills it.
        if (SPVUtils.osDetector() == SPVUtils.OS_WINDOWS) {
            applicationFolder = new InstallFolderModel().getApplicationFolder();
        }

        String licenseKey = null;
        boolean convertToXML = false;
        
        if (!SPVUtils.isMac()) { //skip arguments on Mac
	        StringBuilder mppFName = new StringBuilder();
	        boolean getFolder = false;
	        boolean getKey = false;
	        
	        // Arguments not starting with a dash are joined with spaces into one file name, e.g.
	        // C:\My and Plans\a.mpp become C:\My Plans\a.mpp after trimming; -f and -k consume the
	        // argument after them, and only the first -k value is kept.
	        for (String arg : args) {
	            if (null == arg) {
	                continue;
	            }
	            OutMan.info("Arg: " + arg + "; ");
	            
	            // The value after -f is used only when no folder was found already, so an
	            // installed folder found by osDetector() == OS_WINDOWS takes precedence.
	            if (getFolder) {
	            	if (applicationFolder.length() == 0) {
	                    OutMan.info("Setting applicationFolder to Arg");
	            		applicationFolder = arg;
	            	}           	
	            	getFolder = false;
	            }
	            else if (getKey) {
	            	if (licenseKey == null || licenseKey.isEmpty()) {
	                    OutMan.info("Setting license key to Arg");
	            		licenseKey = arg;
	            	}           	
	            	getKey = false;
	            }
	            else if (!arg.startsWith("-")) {
	                mppFName.append (arg); //allow spaces by appending; add the space back
	                mppFName.append (" ");
	            }
	            else if (arg.equals(ARG_APPLICATION_FOLDER)) {
	            	getFolder = true;
	            }
	            else if (arg.equals(ARG_LICENSE_KEY)) {
	            	getKey = true;
	            }
	            else if (arg.equals(ARG_WRITE_DEBUG_INFO)) {
                    writeDebugInfo = true;
	            }
	            else if (arg.equals(ARG_CONVERT_TO_XML)) {
                    convertToXML = true;
	            }
	        } 

	        // A failed licence check ends the program before any window is made; a requested
	        // conversion then exits with the code convertFileToXML returns.
	        if (!SPVUtils.licenseCheck(false, true, licenseKey))
	        	System.exit(0);
	        
	        if (convertToXML && SPVUtils.licenseCheck(false, true, licenseKey)) {
	        	System.exit(convertFileToXML(args));
	        }
	        
            // An empty result means no file was given, which makes the constructor show the
            // chooser.
            steeljFileName = mppFName.toString().trim();
        }

        // The edition comes from the key the licence check accepted: the -k key, else license.dat.
        editionManager = new EditionManager();
        editionManager.init((null != licenseKey && LicenseKey.isValidLicense(licenseKey)) ? licenseKey : LicenseKey.getLicenseKey());

        // The system look and feel is set on Windows only; the two properties below are Mac
        // runtime options, one putting menus in the screen menu bar.
        if (SPVUtils.osDetector() == SPVUtils.OS_WINDOWS) {
            setWindowsLookAndFeel();
        }
        
        System.setProperty ("apple.laf.useScreenMenuBar", "true");
        System.setProperty ("apple.awt.brushMetalLook", "true");
    }

    public String getFileNameOnly() {
        return fileNameOnly;
    }

    /**
     * Alt held inverts the menu's navigation mode for this mouse event, e.g. mode on plus Alt
     * gives false.
     */
    public static boolean isNavModeEnabled (MouseEvent event) {
        boolean isNavMode = isNavModeEnabled();
        return ( event.isAltDown() ) ? !isNavMode : isNavMode;
    }

    public static boolean isNavModeEnabled() {
        return frameMenu.isNavModeEnabled;
    }

    /**
     * Empties the bottom of the split pane without touching the navigation log.
     */
    public static void closeDetailView() {
        if (isDetailViewOpen()) {
            splitPane.setBottomComponent (null);
            frameMenu.viewCloseDetailItem.setEnabled (false);
            if (isFacelift()) {
            	((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonCloseDetail.setEnabled(false);
            }
        }
    }

    /**
     * Open means the split pane currently has a bottom component.
     */
    public static boolean isDetailViewOpen() {
        return null != splitPane.getBottomComponent();
    }

    /**
     * Shows the task detail at the bottom, registers it for active task changes and sets the
     * divider 200 scaled pixels above the bottom; e.g. a 900 pixel split pane with a scaler of 1
     * puts it at 700. Errors from TaskDetailView.show are logged and the view is still shown.
     */
    protected static void displayTaskDetail (TaskDetailViewInfo tdvInfo) {
        frameMenu.viewCloseDetailItem.setEnabled (true);
        
        if (isFacelift()) {
        	((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonCloseDetail.setEnabled(true);
        }
        
        try {
            TaskDetailView.show(tdvInfo);
        } catch (Exception exc) {
            OutMan.severe (exc.getMessage());
        }

        addActiveTaskChangeListener (taskDetailView);
        splitPane.setDividerLocation (splitPane.getSize().height - (int)(200 * SPVUtils.getOsScaler()));
        splitPane.setBottomComponent (taskDetailView);
        splitPane.setAlignmentX (Component.LEFT_ALIGNMENT);
        splitPane.setResizeWeight (1);
        splitPane.validate();
    }

    /**
     * Collects each assigned resource's unique ID once, e.g. three assignments to two resources
     * give two IDs; a task without assignments shows nothing.
     */
    protected static void displayResourceDetail (SteelJTask task) {
        Vector<Integer> vector = new Vector<Integer>();
        LinkedList<SteelJResourceAssignment> listAssignments = task.getResourceAssignments();
        if (null != listAssignments && listAssignments.size() != 0) {
            ListIterator<SteelJResourceAssignment> iter = listAssignments.listIterator();
            while (iter.hasNext()) {
                SteelJResourceAssignment assignment = iter.next();
                Integer resourceID = assignment.getResource().getUniqueId();
                if (!vector.contains (resourceID))
                    vector.add (resourceID);
            }

            displayResourceDetail (vector);
        }
    }

    protected static void displayResourceDetail (SteelJResource resource) {
        if (null != resource) {
            Vector<Integer> vct = new Vector<Integer>();
            vct.add (resource.getUniqueId());
            displayResourceDetail (vct);
        }
    }

    /**
     * Resize weight .66 gives two thirds of any extra height to the top view, unlike the other
     * detail views, which give it all.
     */
    protected static void displayResourceDetail (Vector resourceIDs) {

    	if (isFacelift()) {
        	((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonCloseDetail.setEnabled(true);
        }

        frameMenu.viewCloseDetailItem.setEnabled (true);

        resourceUsageView.update (resourceIDs);
        splitPane.setBottomComponent (resourceUsageView.getSplitPane());
        splitPane.setResizeWeight (.66);
        splitPane.validate();
    }

    /**
     * The divider leaves room for the date detail's preferred height plus 50 pixels.
     */
    protected static void displayDateDetail (DateDetailView.DateAndTimeFrame dateForDetail) {
    	if (isFacelift()) {
        	((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jButtonCloseDetail.setEnabled(true);
        }
    	
        frameMenu.viewCloseDetailItem.setEnabled (true);
        
        try {
            DateDetailView.show (dateForDetail);
        } catch (Exception exc) {
            OutMan.severe (exc.getMessage());
        }

        splitPane.setBottomComponent (dateDetailView);
        splitPane.setResizeWeight (1);
        splitPane.setDividerLocation (splitPane.getSize().height - dateDetailView.getPreferredSize().height - 50);
        splitPane.validate();
    }

    public static SPVView getTopView() {
        return currentNavInfo.getTopView();
    }

    /**
     * The first Gantt in the list, which after a load is the file's first view, not necessarily
     * the one on screen.
     */
    public static Gantt getGantt() {
        return ganttViews.get(0);
    }

    public static Gantt getCurrentGantt() {
        // Falls back to the first Gantt when a non-Gantt view is on top.
        return (currentNavInfo.getTopView() instanceof Gantt) ? (Gantt)currentNavInfo.getTopView() : ganttViews.get(0);
    }

    /**
     * One text row per Gantt row unless the displayMSProjectView preference is on and the current
     * Gantt's view gives another count.
     */
    public static int getNumRowsOfTextInCurrentGantt() {
    	int retVal = 1;
    	if (Preferences.displayMSProjectView().getValue()) {
	    	Gantt currentGantt = getCurrentGantt();
	    	if (currentGantt != null) {
	    		SteelJView currentSteelJView = currentGantt.getSteelJView();
	    		if (currentSteelJView != null) {
	    			retVal = currentSteelJView.getNumRowsOfTextInCurrentGantt();
	    		}
	    	}
    	}
    	return retVal;
    }

    public static SearchManager getSearchManager() {
        return searchManager;
    }

    public static String getSteeljFileName() {
        return steeljFileName;
    }

    /**
     * Setting a new name clears the merged-subproject list, so the next open starts with no
     * subprojects recorded.
     */
    public static void setSteeljFileName(String name) {
    	arrayLinkedFilesLoaded.clear();
        steeljFileName = name;
    }

    /**
     * Called before each navigation and on window close; it needs currentNavInfo to be set.
     */
    public static void saveColumnView() {
        if (null != currentNavInfo.getTopView() && currentNavInfo.getTopView() instanceof Gantt
                && !Preferences.displayMSProjectView().getValue()) //only set columns if we're not using MS PV
            ((Gantt)currentNavInfo.getTopView()).saveColumnView (false);
    }

    public static Font getLocalizedFont() {
        return localizedFont;
    }

    /**
     * Writes only when -d was given. The logger and its debug.log handler in the data folder are
     * made on first use; if the handler cannot be created the failure is logged and this message
     * is dropped, while later calls skip the setup because debugLogger is no longer null.
     */
    public static void writeDebugInfo(String info) {
        if (writeDebugInfo) {
            if (debugLogger == null) {
                debugLogger = Logger.getLogger("com.brabeza.spv.debug");
                try {
                    FileHandler fileHandler = new FileHandler(SPVUtils.getDataDir() + "debug.log");
                    fileHandler.setLevel(Level.INFO);
                    debugLogger.addHandler(fileHandler);
                } catch (IOException e) {
                    debugLogger.severe("Unable to create log file.");
                    return;
                }
            }
            debugLogger.log(Level.INFO, info);
        }
    }

    public static String getApplicationFolder() {
        return applicationFolder;
    }

    /**
     * Column layout is saved before exit because the process ends here.
     */
    protected static class CloseHandler extends WindowAdapter {
        public void windowClosing (WindowEvent ev) {
            saveColumnView();
            System.exit (0);
        }
    }

    /**
     * windowsLookAndFeel keeps the installed system look and feel for getWindowsLookAndFeel and
     * getLookAndFeelName.
     */
    protected static void setWindowsLookAndFeel() {
        try {
            UIManager.setLookAndFeel (UIManager.getSystemLookAndFeelClassName());
            windowsLookAndFeel = UIManager.getLookAndFeel();
        } catch (Exception exc) {
            OutMan.severe ("Error instantiating WindowsLookAndFeel.");
        }
    }

    /**
     * Switches to Nimbus when it is installed; if it is absent or fails to load, the current look
     * and feel stays.
     */
    protected static void setNimbusLookAndFeel() {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (UnsupportedLookAndFeelException e) {
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * Duplicates are ignored, so a view registered on each display gets each notification once.
     */
    public static void addActiveTaskChangeListener (ActiveTaskChangeListener listener) {
        if (!activeTaskChangeListeners.contains (listener))
            activeTaskChangeListeners.add (listener);
    }

    public void removeActiveTaskChangeListener (ActiveTaskChangeListener listener) {
        if (activeTaskChangeListeners.contains (listener))
            activeTaskChangeListeners.remove (listener);
    }

    protected static void removeAllActiveTaskChangeListeners() {
        activeTaskChangeListeners.clear();
    }

    /**
     * Listeners are called in registration order with the source of the change.
     */
    public static void notifyActiveTaskChangeListeners (HasActiveTask source) {
        if (null != activeTaskChangeListeners)
            for (int i = 0; i < activeTaskChangeListeners.size(); ++i) {
                activeTaskChangeListeners.elementAt (i).activeTaskChanged (source);
            }
    }

    /**
     * Rebuilds the list on each load so it holds the ganttViews objects continueOpenFile has just
     * made; the order set here is the order in which fileLoaded is called.
     */
    protected void setFileLoadListeners() {
        if (null != listFileLoadListeners)
            listFileLoadListeners.clear();
        else
            listFileLoadListeners = new LinkedList<FileLoadListener>();
        listFileLoadListeners.addAll(ganttViews);
        listFileLoadListeners.add (projectData);
        listFileLoadListeners.add (networkDiagramView);
        listFileLoadListeners.add (resourceSheet);
        listFileLoadListeners.add (resourceUsageView);
        listFileLoadListeners.add (taskUsageView);
        listFileLoadListeners.add (resourceGraphView);
        listFileLoadListeners.add (calendarView);
        listFileLoadListeners.add (ShadowDataFileManager.getInstance());
        listFileLoadListeners.add (timelineView);
    }

    /**
     * Queues a control for the next disabling pass, without duplicates; syncControlsWithView
     * applies it and fileHasOpened undoes it.
     */
    void addDisabledItem (Component comp) {
        if (!listDisabledItems.contains (comp))
            listDisabledItems.add (comp);
    }


    public static ArrayList<Component> getListDisabledItems() {
        return listDisabledItems;
    }

    /**
     * The default Gantt chart view, named by the Gantt chart menu text; used before a file is
     * loaded and for files without views.
     */
    protected void addDefaultGanttView() {
    	SteelJView defaultView = new SteelJView(SPVStrings.getString ("VIEW_MENU_GANTT_CHART"), true, true);
    	Gantt gantt = new Gantt(defaultView);
    	ganttViews.add(gantt);
    }

    /**
     * The task sheet view, whose name syncControlsWithView checks to disable zoom.
     */
    protected void addDefaultGanttSheetView() {
    	SteelJView defaultView = new SteelJView(SPVStrings.getString ("VIEW_MENU_TASK_SHEET"), false, false);
    	ganttSheet = new Gantt(defaultView);
        ganttViews.add(ganttSheet);
    }

    protected boolean containsView( String viewName ) {
    	boolean containsView = false;
    	
    	for ( Gantt gantt : ganttViews ) {
    		if ( gantt.getName().equals(viewName) ) {
    			containsView = true;
    			break;
    		}
    	}
    	return containsView;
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

    public static SteelJFile getSteeljFile() {
        return steeljFile;
    }

    /**
     * The open file as the project of the other versions' classes in this package (055, 056),
     * or null when no file is open.
     */
    public static com.brabeza.Project getCurrentProject() {
        // A new wrapper around the open SteelJFile is made on every call, so two calls never
        // return the same object.
        return null == steeljFile ? null : new com.brabeza.Project(steeljFile);
    }

    public static com.brabeza.Project getCurrentDocument() {
        return getCurrentProject();
    }

    public static com.brabeza.Project currentProject() {
        return getCurrentProject();
    }

    /** The open file as the project of the 059 version's classes, or null when no file is open. */
    public static com.brabeza.ProjectWindow getProjectWindow() {
        // Like getCurrentProject, a new wrapper is made on every call.
        return null == steeljFile ? null : new com.brabeza.ProjectWindow(steeljFile);
    }

    public static com.brabeza.ProjectWindow getProject() {
        return getProjectWindow();
    }

    /** The application folder (the 010 version's DialogUtils name for {@link #getApplicationFolder()}). */
    public static String getHomeDir() {
        return getApplicationFolder();
    }

    /** Shows the wait cursor before the file is written (the 010 version's DialogUtils name). */
    public static void prepareSave() {
        setWaitCursor();
    }

    /** Ends the wait cursor after the file was written (the 010 version's DialogUtils name). */
    public static void afterSave(boolean forceUI) {
        setDefaultCursor(forceUI);
    }

    /** The class name of the look and feel the window uses (the system's until one is set). */
    public static String getLookAndFeelName() {
        return (null == windowsLookAndFeel) ? UIManager.getSystemLookAndFeelClassName() : windowsLookAndFeel.getClass().getName();
    }


    /**
     * The open file when it was loaded as the settings file of the other versions' classes
     * (com.brabeza.AppSettings, which 055's filter bar and preferences read); null otherwise.
     */
    public static com.brabeza.AppSettings getSettings() {
        return steeljFile instanceof com.brabeza.AppSettings ? (com.brabeza.AppSettings) steeljFile : null;
    }

    /**
     * Whether the filter bars of the other versions' classes pass a filter change on to the
     * other views: unless a view is setting its filter from another's (SyncState).
     */
    public static boolean isFilterSyncEnabled() {
        return !SyncState.isSuspended();
    }

    /** Tells the filter listeners of the other versions' filter bars that a view's filter changed. */
    public static void postEvent(FilterChangeEvent event) {
        ListenerRegistry.getInstance().fireFilterChanged();
    }


    
    /**
     * Handles -x conversion without a window. The argument after -x is the target and every other
     * non-null argument the source, the last one winning; e.g. a.mpp -x a.xml converts a.mpp to
     * a.xml. Returns 0 on success, 1 when either path is missing or a SteelJException is thrown,
     * and 2 when the loaded file cannot be written as XML.
     */
    protected static int convertFileToXML(String[] args)
    {
    	String sourceFile = null;
    	String targetFile = null;
    	boolean targetNext = false;
    	
    	for (String arg: args) {
    		if (null == arg)
    			continue;
    		
    		if (targetNext) {
    			targetFile = arg;
    			targetNext = false;
    		}
    		else if (arg.equals("-x")) {
    			targetNext = true;
    		}
    		else {
    			sourceFile = arg;
    		}
    	}
    	
    	SteelJFile file = new SteelJFile();
    	try {
			if (null != sourceFile && null != targetFile) {
				file.load(sourceFile, -1);
				if (!file.canWriteXML()) {
			    	System.err.println("Invalid source file format for conversion.");
			    	return 2;
				}
				file.writeXML(targetFile);
			} else {
				System.err.println("Missing source or target file for conversion.");
				return 1;
			}
		} catch (SteelJException e) {
			System.err.println("Error converting file: " + e.getMessage());
			return 1;
		}
    	
    	System.out.println("Success: " + targetFile + " written.");
    	return 0;  	
    }
    
   
    /**
     * Turns both navigation buttons on or off together; openMppFile turns them off, and
     * addToNavLog later sets them again from the log.
     */
    public void enableNavigation(boolean isEnable) {
    	frameMenu.btnNavBack.setEnabled (isEnable);
    	frameMenu.btnNavForward.setEnabled (isEnable);
    }
    
    /**
     * Shared by addLinkedFile, the loading thread and continueOpenLinkedFile: set before a
     * subproject open and cleared by setFileOpened when it ends or fails.
     */
    protected class LinkedFileInfo {
        /** True while a linked file is being loaded. */
        protected boolean addingLinkedFile = false;
        
        /** The SteelJTask for the Subproject we are loading - may be null. */
        protected SteelJTask linkedFileTask = null;

        public void setLinkedFileInfo (SteelJTask subprojectTask) {
            addingLinkedFile = true;
            linkedFileTask = subprojectTask;
        }

        /**
         * Both the flag and a task are needed, so a request without a task is treated as a normal
         * top-level open.
         */
        public boolean isAddingLinkedFile() { //trying to load a linked file right now
            return (null != linkedFileTask && addingLinkedFile);
        }

        public SteelJTask getLinkedFileTask() {
            return linkedFileTask;
        }

        public void setFileOpened() {
            linkedFileTask = null;
            addingLinkedFile = false;
        }
    }

    /**
     * Only the ribbon layout shows a user name; otherwise the call does nothing.
     */
    public static void SetUser(String usr) {
    	if (isFacelift()) {
    		JFrameRibbonTest.setUsername(usr);
    	} 
    }
}
