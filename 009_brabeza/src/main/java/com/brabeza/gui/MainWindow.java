package com.brabeza.gui;

import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.ScrollPane;
import java.util.HashMap;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import com.brabeza.ActiveDocument;

public class MainWindow extends JFrame
{
	@SuppressWarnings("LeakingThisInConstructor")
	public MainWindow(String title, Document docIn) throws HeadlessException
	{	
		super(title);
        SPVFrame.historyStore = this;
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setIconImage(AppEnvironment.getAppIcon());
        
        scrollPane = new ScrollPane();
		pageView = new PagePreviewPanel(docIn, scrollPane);
		scrollPane.add(pageView);      
		
        toolbar = new ExportController(this, pageView, docIn);
        sidePanel = new PrintSetupPanel(docIn);
        
        Container c = getContentPane();

        c.add(scrollPane, strings[2]);
        c.add(toolbar, strings[0]);
        c.add(sidePanel, strings[1]);

        positionWindow();
        
        SPVFrame.messageDialog.dispose();
        
        if (pageView != null)
            pageView.refreshIfBusy();
        
        addComponentListener(new MainWindowListener(this));
	}	

    // Strings are stored XOR-masked with a five-character key.
    private static String[] unmask(String[] masked)
    {
        int[] key = { 58, 58, 4, 42, 98 };
        for (int i = 0; i < masked.length; i++)
        {
            char[] chars = masked[i].toCharArray();
            for (int j = 0; j < chars.length; j++)
                chars[j] = (char) (chars[j] ^ key[j % key.length]);
            masked[i] = new String(chars).intern();
        }
        return masked;
    }

    public boolean isReady()
    {
        return sidePanel.saveSettings();
    }    

    public void showFrame()
    {
		validate();	
        SPVFrame.messageDialog.dispose();
        setVisible(true);       
        pageView.repaint();
    }
    
	private void positionWindow()
	{
		double delta = 25.0;
		Point p = SPVFrame.instance.getLocation();
		
		setLocation((int)(p.getX()+delta), (int)(p.getY()+delta));
        setSize(980, 700);	    
	}    
	
	public void refreshAll()
	{       
		reloadDocument();	
        if (toolbar != null)
            toolbar.updateButtons();
        if (sidePanel != null)
            sidePanel.refresh();
		if (pageView != null)
		{
			pageView.cancelAndRedraw();		
		}
	}    
    @Override
    public void validate()
    {	
		super.validate();
    }

    /** Redraws the pages after a print setting changed. */
    public void refreshPreview()
    {
        if (pageView != null)
            pageView.cancelAndRedraw();
        if (toolbar != null)
            toolbar.updateButtons();
    }

    /** Takes the print setup panel's settings again and redraws the pages. */
    public void update()
    {
        if (sidePanel != null)
            sidePanel.refresh();
        refreshPreview();
    }

    public void updateToolbar(int state)
    {
        if (toolbar != null)
            toolbar.setState(state);
    }	

    public void reloadDocument()
    {
        if (document != null)
            document.setSource(document.getSource());
    }

    public void setDocument(Document doc)
    {
        if (sidePanel != null)
            sidePanel.setPrintJob(doc);
        if (pageView != null)
            pageView.setPrintable(doc);
        if (toolbar != null)
            toolbar.setDocument(doc);
    }

    public PrintSetupPanel getSidePanel()
    {
        return sidePanel;
    }

    static PagePreviewPanel getPageView(MainWindow window)
    {
        return window.pageView;
    }

    
    // The 013 version's main window as its classes call it: static members that forward to the
    // gui version's main window (SPVFrame), its menus (ActionHost) and its views.

    /** The task filters set by the 013 version's grid column menus, by name. */
    public static final HashMap<String, Object> filterStore = new HashMap<String, Object>();

    /** Flow counter of the 013 version's filter toolbar; 0 in normal runs. */
    public static int flowMode = 0;

    /** The main window. */
    public static JFrame getFrame()
    {
        return SPVFrame.instance;
    }

    /** The menus of the main window. */
    public static ActionHost getInstance()
    {
        return SPVFrame.getMenuManager();
    }

    /** The folder the program was started from. */
    public static String getInstallDir()
    {
        return SPVFrame.getLaunchArgument();
    }

    /** The class name of the look and feel the main window chose (the system one until it has chosen). */
    public static String getLookAndFeelClass()
    {
        LookAndFeel lookAndFeel = SPVFrame.getLookAndFeel();
        return null == lookAndFeel ? UIManager.getSystemLookAndFeelClassName() : lookAndFeel.getClass().getName();
    }

    /** Shows the busy cursor while the document is exported. */
    public static void beginExport()
    {
        SPVFrame.beginBusy();
    }

    /** Ends the busy state of the export; with true, every busy call ends. */
    public static void endExport(boolean all)
    {
        SPVFrame.releaseBusy(all);
    }

    /** Shows the busy cursor while a view is built; calls nest. */
    public static void beginUpdate()
    {
        SPVFrame.beginBusy();
    }

    /** Ends one beginUpdate. */
    public static void endUpdate()
    {
        SPVFrame.endBusy();
    }

    /** True when a filter change is to be kept in the view history (a file is open and no result is being built). */
    public static boolean isRecording()
    {
        return SPVFrame.isDirty() && !ResultPane.isBusy();
    }

    /** Keeps the filter change in the view history. */
    public static void record(Command command)
    {
        SPVFrame.applyViewState(command);
    }

    /** Sets the document's task filter of that name to the criteria. */
    public static void setFilter(String name, LinkedList criteria)
    {
        ActiveDocument document = SPVFrame.getDocument();
        if (null != document)
        {
            document.addTaskFilter(name, criteria);
        }
    }

    /** Shows the view of that number for the value. */
    public static void showPage(int viewType, Object value)
    {
        SPVFrame.switchView(viewType, value);
    }

    public static void execute(int viewType, Object value)
    {
        SPVFrame.switchView(viewType, value);
    }

    /** The usage view of the main window. */
    public static TableSplitPanel getResultArea()
    {
        return SPVFrame.historyPanel;
    }

    /** Takes the print settings of the side panel and draws the pages again. */
    public void apply()
    {
        if (isReady())
            refreshPreview();
    }

    /** How often the date formats were rebuilt after the settings store was shut down. */
    public static int refreshCount = 0;

    private PrintSetupPanel sidePanel = null;
    private PagePreviewPanel pageView = null;
    private ExportController toolbar = null;
    private ScrollPane scrollPane = null;
    private Document document = null;

    private static final String[] strings = unmask(
            new String[] { ";z.,yodjy^%,;' !",
                    "\\vce^z",
                    "nc~xV\u0007w{lzk" });
}
