package com.brabeza.gui;

import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.ScrollPane;

import javax.swing.JFrame;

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
