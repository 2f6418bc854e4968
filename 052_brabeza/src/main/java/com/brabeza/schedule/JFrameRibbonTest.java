/*
 * Builds and shows the application's main window: a ribbon across the top of a border-layout
 * content pane, with look-and-feel colours, fonts, window shape and the startup file chosen before
 * it appears. main sets up licensing, command-line arguments and UIManager defaults, then
 * constructs the frame, whose constructor fills the inherited items list with ribbon controls and
 * decides whether to load a file now or schedule a delayed task. The static ribbon, defaultFont2
 * and instance2 fields are shared state set by the constructor, so the static helpers that read
 * them need a frame to exist first. Every UI key, font name and message comes from lookupStrings,
 * which a static initializer builds before any of this code runs.
 */
package com.brabeza.schedule;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import com.brabeza.spv.SPVUtils;

public class JFrameRibbonTest extends MainFrame3
{
	/**
	 * Points at the most recently constructed frame; it is set before Startup.init runs, so code
	 * called from there can already reach it.
	 */
	public static JFrameRibbonTest instance2;
	/**
	 * Base font chosen in the constructor; it stays null until then, and applyFont and
	 * applyFontSize do nothing while it is null.
	 */
	public static Font defaultFont2;
	static boolean initialized2;
	private JPanel splitHost;
	private JPanel contentPane;
	private JSplitPane splitPane2; 
	
	/**
	 * Assigned only in initComponents, so addComponentsFor, updateEnabledState and every ribbon
	 * access throw NullPointerException if called before a frame is built.
	 */
	public static RibbonBar ribbon;
    
	/**
	 * Adds to the shared items list the ribbon controls that apply to the selected item, choosing
	 * groups by its index and by which interfaces it does not implement. For example, an item with
	 * index 7 that implements none of the tested interfaces gets the print buttons and every group
	 * below.
	 */
	protected static void addComponentsFor(Renderable selectedItem) 
	{
		if (7 == selectedItem.getIndex2() || 9 == selectedItem.getIndex2())
		{
			items.add(ribbon.printButton);
			items.add(ribbon.fileMenu.printPreviewButton);
		}
		if (!(selectedItem instanceof ClipboardActions) )
		{
			items.add(((ButtonHandler) ribbon.buttonHandler).prevButton);
			items.add(((ButtonHandler) ribbon.buttonHandler).nextButton);
		}
		if (!(selectedItem instanceof FileActions) )
		{
			items.add(ribbon.fileMenu.saveButton);
			items.add(ribbon.fileMenu.saveAsButton);	
			items.add(ribbon.fileMenu.propertiesButton);
		}
		// errors while reading the item's model are ignored
		try
		{
			// The model is read only for Indexed items, because the || short-circuits; if
			// getModel2 or getName throws, the show, hide and menu buttons are skipped and the
			// remaining groups are still handled.
			if (!(selectedItem instanceof Indexed) || selectedItem.getModel2().getName().equals(Localizer.getLocalized(lookupStrings[31])))
			{
				items.add(((ButtonHandler) ribbon.buttonHandler).showButton);
				items.add(((ButtonHandler) ribbon.buttonHandler).hideButton);
				items.add(((ButtonHandler) ribbon.buttonHandler).menuButton);
			}
		}
		catch (Exception e) {}
		if (!(selectedItem instanceof FilterOwner) )
		{
			items.add(((ButtonHandler) ribbon.buttonHandler).fitButton);
			items.add(((ButtonHandler) ribbon.buttonHandler).navigateButton);
			items.add(((ButtonHandler) ribbon.buttonHandler).timeCombo);
			items.add(((ButtonHandler) ribbon.buttonHandler).rangeCombo);
			items.add(((ButtonHandler) ribbon.buttonHandler).groupCombo);
			items.add(((ButtonHandler) ribbon.buttonHandler).filterCombo);
			items.add(((ButtonHandler) ribbon.buttonHandler).subFilterCombo);
			items.add(((ButtonHandler) ribbon.buttonHandler).showDatesCheck);			
			items.add(((ButtonHandler) ribbon.buttonHandler).rangeTypeLabel);
			items.add(((ButtonHandler) ribbon.buttonHandler).scopeTypeLabel);
			items.add(((ButtonHandler) ribbon.buttonHandler).groupTypeLabel);
			items.add(((ButtonHandler) ribbon.buttonHandler).filterTypeLabel);
			items.add(((ButtonHandler) ribbon.buttonHandler).statusTypeLabel);
		} 
	}
	/**
	 * Re-reads the permission checks each time it is called, so callers must invoke it after any
	 * change that affects them.
	 */
	public static void updateEnabledState()
	{
		ribbon.primaryButton.setEnabled(PermissionChecker.canUsePrimary());  
		ribbon.undoButton.setEnabled(PermissionChecker.canUndo());  
	}     
     
 	public void setQuickButtonsEnabled (boolean newState) 
	{    
		ribbon.printButton.setEnabled (newState);
		ribbon.fileMenu.printPreviewButton.setEnabled (newState); 
	}
  
	/**
	 * Delegates straight to the superclass; custom painting belongs here.
	 */
	@Override
	public void paint(Graphics g)
	{
		super.paint(g);
	}  

	/**
	 * The order matters: the root pane is replaced before initComponents creates the ribbon, and
	 * the ribbon must exist before content is added and its controls are registered.
	 */
	public JFrameRibbonTest()
	{
		super();	
		instance2 = this;
		com.brabeza.Startup.init();
		// Worked example: on a Mac or Unix system the size starts at 10 and on others at 12; if
		// the localized string differs from the comparison value, both become 11.
		int defFontSize = (AppUtils.isMac() || (AppUtils.getPlatformType() == SPVUtils.OS_UNIX)) ? 10: 12;
		if (!Localizer.getLocalized(lookupStrings[29]).equals(lookupStrings[30])) 
			defFontSize = 11;
		
		// Falls back through three font names in turn; the last attempt has no handler, so an
		// exception there escapes the constructor.
		try{defaultFont2 = new Font(lookupStrings[24], Font.PLAIN, defFontSize);}
		catch(Exception e) {try{defaultFont2 = new Font(lookupStrings[27], Font.PLAIN, defFontSize);}
							catch(Exception e2) {defaultFont2 = new Font(lookupStrings[28], Font.PLAIN, defFontSize);} }
		setRootPane(new RootPaneFactory(this));		
		initComponents(); 		
		ribbon.addContent(splitPane); 
		
		// These four controls are registered as disabled components; their enabled state is then
		// driven by updateEnabledState and setQuickButtonsEnabled.
		addDisabledComponent(ribbon.printButton);
		addDisabledComponent(ribbon.fileMenu.printPreviewButton);
		addDisabledComponent(ribbon.primaryButton );  
		addDisabledComponent(ribbon.undoButton);

		items.add(ribbon.fileMenu.saveButton);
		items.add(ribbon.fileMenu.saveAsButton);	
		items.add(ribbon.fileMenu.propertiesButton);
		items.add(((ButtonHandler) ribbon.buttonHandler).prevButton);
		items.add(((ButtonHandler) ribbon.buttonHandler).nextButton);  
		items.add(((ButtonHandler) ribbon.buttonHandler).showButton);
		items.add(((ButtonHandler) ribbon.buttonHandler).hideButton);
		items.add(((ButtonHandler) ribbon.buttonHandler).menuButton);				
		items.add(((ButtonHandler) ribbon.buttonHandler).fitButton);
		items.add(((ButtonHandler) ribbon.buttonHandler).navigateButton);			
		items.add(((ButtonHandler) ribbon.buttonHandler).prevButton);
		items.add(((ButtonHandler) ribbon.buttonHandler).nextButton);
		items.add(((ButtonHandler) ribbon.buttonHandler).viewRadioA);
		items.add(((ButtonHandler) ribbon.buttonHandler).viewRadioB);		
		items.add(((ButtonHandler) ribbon.buttonHandler).viewToggleButton);
		items.add(((ButtonHandler) ribbon.buttonHandler).viewButtonB);
		items.add(((ButtonHandler) ribbon.buttonHandler).timeCombo);
		items.add(((ButtonHandler) ribbon.buttonHandler).rangeCombo);
		items.add(((ButtonHandler) ribbon.buttonHandler).groupCombo);
		items.add(((ButtonHandler) ribbon.buttonHandler).filterCombo);
		items.add(((ButtonHandler) ribbon.buttonHandler).subFilterCombo);
		items.add(((ButtonHandler) ribbon.buttonHandler).showDatesCheck);			
		items.add(((ButtonHandler) ribbon.buttonHandler).rangeTypeLabel);
		items.add(((ButtonHandler) ribbon.buttonHandler).scopeTypeLabel);
		items.add(((ButtonHandler) ribbon.buttonHandler).groupTypeLabel);
		items.add(((ButtonHandler) ribbon.buttonHandler).filterTypeLabel);
		items.add(((ButtonHandler) ribbon.buttonHandler).statusTypeLabel);	
		items.add(((ButtonHandler) ribbon.buttonHandler).zoomInButton);
		items.add(((ButtonHandler) ribbon.buttonHandler).zoomOutButton);
		items.add(((ButtonHandler) ribbon.buttonHandler).zoomFitButton);
		items.add(((ButtonHandler) ribbon.buttonHandler).expandAllButton);
		items.add(((ButtonHandler) ribbon.buttonHandler).collapseAllButton);				
		items.add(((ButtonHandler) ribbon.buttonHandler).levelCombo);	
		items.add(((ButtonHandler) ribbon.buttonHandler).levelLabel);
		items.add(((ButtonHandler) ribbon.buttonHandler).zoomInButton);		
		items.add(((ButtonHandler) ribbon.buttonHandler).legendButton);
		// Keeps the window at least 525 by 50 pixels; the ribbon's top panel then becomes the
		// handle for dragging the window.
		this.setMinimumSize(new Dimension(525,50));
		new DragMover(this).addListeners(ribbon.getTopPanel());		
		
		if (!AppUtils.isMac())
		{
			new FrameDecorator(this);
			this.getSize();
			
			// Runs the listener once with a null event so the shape is applied at the current size
			// before any real resize happens.
			ComponentAdapter c = new ShapeResizeListener(this);
			addComponentListener(c);
			c.componentResized(null);
		}
		// On a Mac the tool panel is emptied and no decorator or shape listener is attached.
		if (AppUtils.isMac()) ribbon.toolPanel.removeAll(); 
		
		this.pack();		
		
		applyStoredBounds();  
		// When a startup file is handled, the frame is shown at once, and the path resolution,
		// delayed task and stateCode step below are all skipped.
		if (checkStartupFile())
		{
    		fileLoaded = true; 
			initialized = true;
			this.setVisible(true);
			return;
		} 
		if (AppUtils.isMac() && null != macFileAssociation) currentFilePath = macFileAssociation.getFileName();
		if (currentFilePath != null && currentFilePath.length() > 0)
		{
			currentFilePath = resolveFilePath(currentFilePath);
			// fileLoaded becomes true even when the path cannot be resolved and no load starts.
			if (null != currentFilePath) startFileLoad();
			fileLoaded = true;
		}
		else
		{
			// An empty path is turned into null, and the follow-up work runs on the shared timer
			// after 100 ms instead of blocking construction.
			currentFilePath = null;
			timer.schedule(new DelayedTask(this), 100); 
		}
	
		initialized = true;		
		this.setVisible(true);
		// stateCode is incremented only after the frame is visible, and only when pendingTasks is
		// nonzero.
		if (0 != pendingTasks) Localizer.stateCode++;	
	}
	
	/**
	 * Only a request that includes both maximized bits changes the maximized bounds; any other
	 * state goes straight to the superclass.
	 */
	@Override
	public void setExtendedState(int state) 
	{
		if ( (state & JFrame.MAXIMIZED_BOTH) == JFrame.MAXIMIZED_BOTH ) {
			GraphicsConfiguration gc = getGraphicsConfiguration();
			Rectangle screenBounds = gc.getBounds();
			Rectangle maxBounds = null;
			// For a screen at origin 0,0 the maximized area excludes the screen insets. For
			// example, a 1920x1080 screen with a 40-pixel bottom inset gives (0, 0, 1920, 1040).
			// On any other screen the bounds are null.
			if (screenBounds.x == 0 && screenBounds.y == 0) {
			    Insets insets = getToolkit().getScreenInsets(gc);
			    maxBounds = new Rectangle(insets.left, insets.top, screenBounds.width-insets.right - insets.left, screenBounds.height - insets.bottom - insets.top);
			}			
			super.setMaximizedBounds(maxBounds); 
		}
	    super.setExtendedState(state);
	}		
  
	/**
	 * Creates the content pane, the ribbon and a split-pane host, and packs the frame once; the
	 * constructor packs again after adding its own controls.
	 */
	private void initComponents()
	{
    	contentPane = new JPanel();
    	ribbon = new RibbonHeader();
    	splitHost = new JPanel();
    	splitPane2 = new JSplitPane();

    	contentPane.setOpaque(false);    	
		this.setContentPane(contentPane);
		contentPane.setLayout(new BorderLayout());
		ribbon.setBackground(new Color(102, 255, 102));
		// The ribbon is placed using the BorderLayout constraint held in lookupStrings[26];
		// splitHost uses the same constraint for the split pane.
		contentPane.add(ribbon, lookupStrings[26]);
		
		splitHost.setLayout(new BorderLayout());
		splitPane2.setBorder(null);
		splitHost.add(splitPane2, lookupStrings[26]);

		this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		this.setTitle(lookupStrings[25]);
		this.setFont(new Font(lookupStrings[24], Font.PLAIN, 12));
		this.pack();
	} 

	/**
	 * Startup order: platform and settings setup, the license gate, argument parsing, then
	 * UIManager defaults, and only then the frame, so that the defaults apply to every component
	 * it creates.
	 */
	public static void main(String args[]) 
	{
		AppUtils.init();
		SettingsRegistry.load();    

		new LauncherInit();
 		if (SPVUtils.OS_WINDOWS == AppUtils.getPlatformType())
 		{
 			ConfigLoader configLoader = new ConfigLoader();
 			startupMessage = configLoader.readStartupMessage();
 		} 
		// If the first license check fails, the process exits with status 0 before any UI is
		// created.
		if (!AppUtils.checkLicense(false, 0, true)) System.exit(0);
		legacyMode = AppUtils.checkLicense(false, 2, false);

		if (!AppUtils.isMac()) 
		{
			StringBuffer buf = new StringBuffer();
			boolean isMessage = false;
			// Parsing stops as soon as stateCode becomes nonzero, and null arguments are skipped.
			for (String s : args)
			{
				if (0 != Localizer.stateCode) break;
				if (null != s)
				{
					Logger2.logInfo(lookupStrings[0] + s + lookupStrings[10]);
					// After the flag argument, the next argument is taken as the startup message,
					// but only when no message is set yet; it is consumed either way.
					if (isMessage)
					{
						if (0 == startupMessage.length())
						{
							Logger2.logInfo(lookupStrings[16]);
							startupMessage = s;
						}
						isMessage = false;
						continue;
					}
					
					if (!s.startsWith("")) {buf.append(s); buf.append(" "); continue;} 
					if (s.equals(lookupStrings[13]))  {isMessage = true; continue;}
					if (s.equals(lookupStrings[19]))  {suppressPrompts = true; continue;} 
					// Hands the whole argument array to runCommandLine and exits the process with
					// its return value, so no window is created.
					if (s.equals(lookupStrings[21]) && (legacyMode ||  AppUtils.checkLicense(false, 0, true))) System.exit(runCommandLine(args)); 	
				}
			}
			// The arguments collected in buf, joined by single spaces and trimmed, become the path
			// the constructor tries to open.
			currentFilePath = buf.toString().trim();
		}
		// Both branches put the same colours and sizes; they differ only in using the Alt button
		// and tab colour scheme classes off Windows.
		if (SPVUtils.OS_WINDOWS != AppUtils.getPlatformType()) 
		{
			initLookAndFeel();
			UIManager.put(lookupStrings[7], new Color(235, 237, 240));
			UIManager.put(lookupStrings[8], Color.white);
			UIManager.put(lookupStrings[5] , new Color(235, 237, 240));
			UIManager.put(lookupStrings[23], new Color(223, 227, 232));
			UIManager.put(lookupStrings[11] , new Color(235, 237, 240));
			UIManager.put(lookupStrings[4], new Color(235, 237, 240));
			UIManager.put(lookupStrings[22], new Color(235, 237, 240));
			UIManager.put(lookupStrings[17], Color.white);
			UIManager.put(lookupStrings[8], new Color(235, 237, 240));
			UIManager.put(lookupStrings[1], new Color(235, 237, 240));
			UIManager.put(lookupStrings[3], new Color(235, 237, 240));  
			UIManager.put(lookupStrings[20], new Color(235, 237, 240));
			
			ButtonColorSchemeAlt cs = new ButtonColorSchemeAlt(0, new Color(223, 227, 232), new Color(223, 227, 232), new Color(177, 181, 186), new Color(223, 227, 232));
			UIManager.put (lookupStrings[12], cs);	
			TabColorSchemeAlt tcs = new TabColorSchemeAlt(0, new Color(223, 227, 232), new Color(223, 227, 232), new Color(177, 181, 186), new Color(223, 227, 232));
			UIManager.put(lookupStrings[18], tcs);
			UIManager.put(lookupStrings[14], tcs);
			UIManager.getDimension(lookupStrings[15]);
			UIManager.put(lookupStrings[6], new Dimension(17, 17));
		}else 
		{
			initLookAndFeel();
			UIManager.put(lookupStrings[7], new Color(235, 237, 240));
			UIManager.put(lookupStrings[8], Color.white);
			UIManager.put(lookupStrings[5] , new Color(235, 237, 240));
			UIManager.put(lookupStrings[23], new Color(223, 227, 232));
			UIManager.put(lookupStrings[11] , new Color(235, 237, 240));
			UIManager.put(lookupStrings[4], new Color(235, 237, 240));
			UIManager.put(lookupStrings[22], new Color(235, 237, 240));
			UIManager.put(lookupStrings[17], Color.white);
			UIManager.put(lookupStrings[8], new Color(235, 237, 240));
			UIManager.put(lookupStrings[1], new Color(235, 237, 240));
			UIManager.put(lookupStrings[3], new Color(235, 237, 240));  
			UIManager.put(lookupStrings[20], new Color(235, 237, 240));
			
			ButtonColorScheme cs = new ButtonColorScheme(0, new Color(223, 227, 232), new Color(223, 227, 232), new Color(177, 181, 186), new Color(223, 227, 232));
			UIManager.put (lookupStrings[12], cs);			
			TabColorScheme tcs = new TabColorScheme(0, new Color(223, 227, 232), new Color(223, 227, 232), new Color(177, 181, 186), new Color(223, 227, 232));
			UIManager.put(lookupStrings[18], tcs);
			UIManager.put(lookupStrings[14], tcs);
			UIManager.getDimension(lookupStrings[15]);
			UIManager.put(lookupStrings[6], new Dimension(17, 17));
		}
		if (!lookupStrings[9].isEmpty()) System.setProperty(lookupStrings[9], lookupStrings[2]);
		new JFrameRibbonTest().setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
	}
	
	/**
	 * Applies the shared default font to c and everything inside it; this does nothing while
	 * defaultFont2 is null.
	 */
	public static void applyFont(Container c)
	{
		applyFontRecursive(c, defaultFont2);
	}
	/**
	 * Keeps the default font's face name but changes its size; for example, a 12-point default
	 * with newSize 14 builds a new 14-point plain font, while newSize 12 reuses the default.
	 */
	public static void applyFontSize(Container c, int newSize)
	{
		Font f = defaultFont2;
		if (null == defaultFont2) return;
		if (defaultFont2.getSize() != newSize) f = new Font(defaultFont2.getFontName(), Font.PLAIN, newSize); 
		applyFontRecursive(c, f);  
	}
	/**
	 * Walks the tree depth first: every nested Container gets the font and is recursed into, and
	 * leaf buttons, labels and combo boxes also get it. A null font leaves the tree untouched.
	 */
	public static void applyFontRecursive(Container c, Font font)
	{
		if (null == font) return;
		c.setFont(font); 
		Component[] comps = c.getComponents();
		for (int i=0;i<comps.length;i++)
		{
			if (comps[i] instanceof Container)
			{
				Container cc = (Container) comps[i]; 
				cc.setFont( font); 
				applyFontRecursive(cc, font);
			}
			else if (comps[i] instanceof JRootPane)
			{
				Container cc = (Container) comps[i]; 
				cc.setFont( font); 
				applyFontRecursive(cc, font);
			}
			else 
			{
				if (comps[i] instanceof JButton || comps[i] instanceof JLabel || comps[i] instanceof JComboBox)
					((JComponent) comps[i]).setFont(font);
			}
		}
	}

	public void showMessage(String s) 
	{
		ribbon.showMessage(s); 
	}   
	/**
	 * Copies the items of the given combo box into the ribbon's selector, so later changes to the
	 * source box are not reflected there.
	 */
	public void bindComboBox(JComboBox model2mode) 
	{
		ribbon.getSelector().copyItemsFrom(model2mode);
	}
	public void onAction(ActionEvent e)
	{
		closeAction.actionPerformed(e);
	}     
	public void setStatusActive(boolean active)
	{
		statusPanel.setActive(active);
	}

	/**
	 * Holds 32 strings indexed by position; they are used as UI keys, font names, log text and
	 * argument flags throughout the class.
	 */
	private static final String[] lookupStrings;

	static {
		// The loop fills one slot per pass while phase climbs from -1; cases 0 to 30 continue, and
		// phase 31 falls out and breaks, so indexes 0 to 31 are all written.
		String[] decoded = new String[32];
		int i = 0;
		StringBuilder sb = new StringBuilder();
		int phase = -1;
		while (true)
		{
		String s = sb.toString();
		char[] chars = s.toCharArray();
		// each char is XORed with a key picked by its position
		int j = 0;
		if (chars.length > 0) do
		{
			chars[j] ^= j % 5 == 0 ? 'b' : j % 5 == 1 ? '^' : j % 5 == 2 ? '6' : j % 5 == 3 ? 'I' : '"';
			j++;
		}
		while (j < chars.length);
		// The result is interned, so equal entries share one String instance.
		decoded[i] = new String(chars).intern();
		i = i+1;
		sb = new StringBuilder();
		phase += 1;
		switch (phase)
		{
		case 0: ;
		case 1: ;
		case 2: ;
		case 3: ;
		case 4: ;
		case 5: ;
		case 6: ;
		case 7: ;
		case 8: ;
		case 9: ;
		case 10: ;
		case 11: ;
		case 12: ;
		case 13: ;
		case 14: ;
		case 15: ;
		case 16: ;
		case 17: ;
		case 18: ;
		case 19: ;
		case 20: ;
		case 21: ;
		case 22: ;
		case 23: ;
		case 24: ;
		case 25: ;
		case 26: ;
		case 27: ;
		case 28: ;
		case 29: ;
		case 30: 
			continue;
		}
		break;
		}
		lookupStrings = decoded;
		// These static fields are reset here, so until a frame is constructed instance2 and
		// defaultFont2 read as null and initialized2 as false.
		instance2 = null;
		defaultFont2 = null;
		initialized2 = false;
	}
}
