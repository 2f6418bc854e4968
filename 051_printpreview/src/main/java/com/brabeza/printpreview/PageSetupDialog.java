/*
 * Presents and persists page settings for printing: paper preset, orientation, margins, a custom
 * size or a roll or sheet length, display units, fit-to-page and background printing. Values move
 * from Settings into the instance fields through loadSettings, from the fields into the Swing
 * widgets through updateFields, and back from the widgets through parsing into the fields and
 * Settings through validateAndSave. Paper presets are parsed from an XML file into a static list
 * shared by every instance, and the last non-empty list is kept as a fallback for when the file is
 * not found. The frame is built on the first showDialog and afterwards only hidden and shown
 * again, and the apply, print and close-after-apply actions all run validateAndSave first and act
 * only when it returns 0.
 */
package com.brabeza.printpreview;

import com.brabeza.datefmt.DebugFlags;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class PageSetupDialog 
{
	
	// Helper functions that decode the scrambled string constants of this class
	private static char[] prepareChars(String s) { char[] c = s.toCharArray(); if( c.length == 1 ) c[0]^=0x46; return c; }
	private static String unscramble(char[] sa) { char[] c = sa; int l = c.length; for( int i = 0; i < l; i++ ) { switch( i % 5 ) { case 0: c[i]^=6; break; case 1: c[i]^=22; break; case 2: c[i]^=101; break; case 3: c[i]^=41; break; default: c[i]^=70; break; }} return (new String(c)).intern(); }
	
	/**
	 * Resolved once when the class loads; loadPresets opens the preset XML at this path on every
	 * call.
	 */
	private static final String configPath = SwingHelper.getInstallDirectory() + unscramble(prepareChars(""));

	/**
	 * Set by validateAndSave to 0 when landscape is applied to a paper with positive width, and to
	 * 1 otherwise.
	 */
	private int orientation = 0;
	/**
	 * A fresh instance made at the end of each showDialog; its constructor reads Settings, so
	 * copyFromChild can restore the values saved before the dialog was shown.
	 */
	private PageSetupDialog childDialog = null;
	
	/**
	 * Static and shared by all instances; loadPresets replaces it on each call, and getPresetNames
	 * and validateAndSave index into it.
	 */
	private static ArrayList<Preset> presets = null;
	/**
	 * Holds the last non-empty preset list, returned in place of parsing when the config file
	 * cannot be found.
	 */
	private static ArrayList<Preset> cachedPresets = null;
	
	/**
	 * Margins and paper size are kept in points: the dialog divides by 72 to show inches and
	 * multiplies by 72 when reading the fields back.
	 */
	private double marginLeft = 0.0;
	private double marginTop = 0.0;
	private double marginBottom = 0.0;
	private double marginRight = 0.0;
	private double paperWidth = 0.0;
	private double paperHeight = 0.0;
	/**
	 * Index into presets and into presetCombo; the two line up because the combo items come from
	 * getPresetNames in list order.
	 */
	private int presetIndex = 0;
	private String paperName = "";
	/**
	 * Only the one of these three that matches the chosen paper kind is updated by
	 * validateAndSave, but all three are written to Settings.
	 */
	private int customSize = 0;
	private int rollLength = 0;
	private int sheetLength = 0;
	private String units = "";
	private boolean fitToPage = false;
	private boolean printBackground = false;
	
	/**
	 * Created lazily by showDialog and reused afterwards; closeDialog only hides it.
	 */
	private JFrame dialog = null;
	/**
	 * The frame passed to the latest showDialog, revalidated and repainted when the dialog closes.
	 */
	private JFrame owner = null;
	
	/**
	 * Package-visible widgets, all created in buildContentPane; updateFields and validateAndSave
	 * need them to exist.
	 */
	JComboBox presetCombo;
	JTextField leftMarginField;
	JTextField topMarginField;
	JTextField rightMarginField;
	JTextField bottomMarginField;
	JRadioButton portraitButton;
	JRadioButton landscapeButton;
	JRadioButton customButton;
	JRadioButton presetButton;
	JTextField customField;
	JTextField sizeField;
	JComboBox sizeUnitCombo;
	JCheckBox printBackgroundCheck;
	JComboBox unitsCombo;
	JCheckBox fitToPageCheck;
	
	/**
	 * Entries are looked up by fixed index throughout the class, some passed through
	 * StringDecoder.decode for display and some used as they are for XML element and attribute
	 * names, log text and stored paper names; inserting or removing one shifts every later index.
	 */
	private static final String[] strings = {
		unscramble(prepareChars("")), unscramble(prepareChars("")), unscramble(prepareChars("")),
		unscramble(prepareChars("")), unscramble(prepareChars("")), unscramble(prepareChars("")),
		unscramble(prepareChars("")), unscramble(prepareChars("")), unscramble(prepareChars("")),
		unscramble(prepareChars("")), unscramble(prepareChars("")), unscramble(prepareChars("")),
		unscramble(prepareChars("")), unscramble(prepareChars("")), unscramble(prepareChars("")),
		unscramble(prepareChars("")), unscramble(prepareChars("")), unscramble(prepareChars("")),
		unscramble(prepareChars("")), unscramble(prepareChars("")), unscramble(prepareChars("")),
		unscramble(prepareChars("")), unscramble(prepareChars("")), unscramble(prepareChars("")),
		unscramble(prepareChars("")), unscramble(prepareChars("")), unscramble(prepareChars("")),
		unscramble(prepareChars("")), unscramble(prepareChars("")), unscramble(prepareChars("")),
		unscramble(prepareChars("")), unscramble(prepareChars("")), unscramble(prepareChars("")),
		unscramble(prepareChars("")), unscramble(prepareChars("")), unscramble(prepareChars("")),
		unscramble(prepareChars("")), unscramble(prepareChars("")), unscramble(prepareChars("")),
		unscramble(prepareChars("")), unscramble(prepareChars("")), unscramble(prepareChars("")),
		unscramble(prepareChars("")), unscramble(prepareChars("")), unscramble(prepareChars("")),
		unscramble(prepareChars("")), unscramble(prepareChars("")), unscramble(prepareChars("")),
		unscramble(prepareChars("")), unscramble(prepareChars("")), unscramble(prepareChars("")),
		unscramble(prepareChars("")), unscramble(prepareChars("")), unscramble(prepareChars("")),
		unscramble(prepareChars("")), unscramble(prepareChars("")), unscramble(prepareChars(""))
		};
	
	/**
	 * Loading here matters: buildContentPane reads presets and the fields before showDialog runs
	 * its own loadSettings.
	 */
	public PageSetupDialog()
	{
		loadSettings();
	}
	
	/**
	 * Opens the config file, collects one Preset per matching child of the root element, and
	 * caches the result when it is non-empty. Any exception during parsing is logged and stops the
	 * loop, but presets already added are kept and returned. Problems are only logged, never
	 * thrown to the caller.
	 */
	public static ArrayList<Preset> loadPresets() {
		
	    boolean busted = DebugFlags.debug;
		
		// The static list is replaced before the file is read, so callers see an empty list if
		// nothing can be parsed.
		presets = new ArrayList<Preset>();  
		
		try
    	{  
    		FileReader fr = null;
    		try	{ 
    			fr = new FileReader(configPath); 
    		}
    		catch( FileNotFoundException fnf)
    		{		
    			// A missing file with a non-empty cache returns the cached list at once and skips
    			// parsing.
    			if( null != cachedPresets && cachedPresets.size() > 0 )
    			{
    				presets = cachedPresets;
    				
    				return presets;
    			}
    			
    			// Without a cache the error is logged and execution goes on to the parser with fr
    			// still null, which ends in the outer catch.
    			String error = configPath + strings[7];
    			Dialogs.logError(error);
    			showError(strings[11], error);
    		}
    		
            SAXBuilder parser = new SAXBuilder();
            InputSource is = new InputSource(fr);
            Document doc = parser.build(is);
            Element root = doc.getRootElement();            
            // Only direct children of the root with this element name count as presets; other
            // elements are ignored.
            List<Element> presetElements = root.getChildren(strings[4]);
            
            Element element;
            Attribute attribute;
            parsing:
            {
	            // Each preset needs a name, a media name, a width and a height, read from four
	            // attributes.
	            for( int i = 0, max = presetElements.size(); i < max; i++ )  
	            {	
	            	element = presetElements.get(i);
	                
	            	String name = "";
	                attribute = element.getAttribute(strings[12]);
	                if( busted ) { break parsing; }
	                if ( attribute != null )  {
	                	name = attribute.getValue(); 
	                	if( busted ) { name = ""; }
	                }
	                
	            	String mediaName = "";
	                attribute = element.getAttribute(strings[9]);
	                if ( attribute != null )  {
	                	mediaName = attribute.getValue();
	                	if( busted ) { mediaName = ""; }
	                }
	                
	                String widthString = "";
	                attribute = element.getAttribute(strings[10]);
	                if ( attribute != null )  {
	                	widthString = attribute.getValue();
	                	if( busted ) { widthString = ""; }
	                }
	                // A missing width attribute leaves the string empty, so parseInt throws and
	                // the outer catch ends parsing after the presets read so far.
	                int width = Integer.parseInt(widthString);
	                
	                String heightString = "";
	                int height = 0;
	                attribute = element.getAttribute(strings[6]);
	                if ( attribute != null )  {
	                	heightString = attribute.getValue();
	                	if( busted ) { heightString = ""; }
	                }
	                height = Integer.parseInt(heightString);
	                
	                // Width and height stay integers here; validateAndSave later copies them into
	                // the double paper size fields.
	                Preset preset = new Preset(name, mediaName, width, height);
	                presets.add(preset);
	
	                if( busted ) { break; }
	            }
	            
	            // Logs the number of presets parsed, for example a file with three valid entries
	            // logs a count of 3.
	            showError(strings[11], strings[8] + presets.size());
            }
    	}       
    	catch (Exception e) 
    	{	      
    		// Reports both the exception message and its class name so a parse failure can be told
    		// apart from an I/O failure.
    		Dialogs.logError(e.getMessage());
    		showError(strings[11], strings[5] + e.getMessage() + strings[13] + e.getClass().getName());		      
    	}     
    	
    	// Caching only non-empty lists means one bad read cannot wipe out a good earlier cache.
    	if( null != presets && presets.size() > 0 )
    	{
    		cachedPresets = presets;
    	}
    	
    	return presets;	 	    	
	}	
	
	public int getOrientation() { return orientation; }
	public void setOrientation(int i) { orientation = i; }
	
	public double getMarginLeft() { return marginLeft; }
	public double getMarginTop() { return marginTop; }
	public double getMarginBottom() { return marginBottom; }
	public double getMarginRight() { return marginRight; }
	public double getPaperHeight() { return paperHeight; }
	public double getPaperWidth() { return paperWidth; }
	public int getPresetIndex() { return presetIndex; }
	
	public String getPaperName() { return paperName; }
	public int getCustomSize() { return customSize; }		
	public int getRollLength() { return rollLength; }
	public int getSheetLength() { return sheetLength; }		
	
	public String getUnits() { return units; }
	public boolean isFitToPage() { return fitToPage; }
	public boolean isPrintBackground() { return printBackground; }
	
	/**
	 * Hides the frame rather than disposing it, so the next showDialog reuses the same widgets.
	 */
	public void closeDialog()
	{
		if( null != dialog ) { dialog.setVisible(false); } 
		if( null != owner ) { owner.validate(); owner.repaint(); }
	}
	
	/**
	 * The first call builds the frame, places it and sizes it; every call then reloads Settings
	 * into the widgets, so edits that were not applied are dropped when the dialog is reopened.
	 * Always returns 0.
	 */
	public int showDialog(JFrame parent)
	{
		owner = parent;
		if( dialog == null)
		{
			dialog = new JFrame(StringDecoder.decode(strings[56]));    
			dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			dialog.setIconImage(new ImageIcon(SwingHelper.getIconImage()).getImage());
			dialog.addWindowListener(new WindowCloseListener(this));      
			dialog.setContentPane(buildContentPane());
			
			// Offsets the dialog 35 pixels right of and below the main frame's top-left corner,
			// for example a main frame at (100, 50) puts the dialog at (135, 85).
			double dpi_multiplier = 35.0;
			
			Point mainWin = SPVFrame.mainFrame.getLocation();
			double dx = mainWin.getX();
			double dy = mainWin.getY();
			dx += dpi_multiplier;
			dy += dpi_multiplier;
			
			dialog.setLocation( (int)(dx), (int)(dy) );
			
			// A supported locale widens the dialog by 20 percent: with a font scale of 1.0 the
			// size is 420 by 290 instead of 350 by 290.
			double multiplier = SwingHelper.isSupportedLocale() ? 1.2 : 1.0;
			int sized = (int) (350.0f * SwingHelper.getFontScale() * multiplier);
			int sizeh = (int) (290.0f * SwingHelper.getFontScale());
			
			dialog.setSize(sized, sizeh);
		}
		
		// Runs after the frame exists so updateFields can fill the widgets that buildContentPane
		// created.
		loadSettings();
		updateFields();
    	
		dialog.setVisible(true);
		dialog.validate();
		
		// Constructing it reads Settings again and also reloads presets, which replaces the shared
		// static list.
		childDialog = new PageSetupDialog();
			
	    return 0;
	}
	
	/**
	 * Builds the combo items from the static presets list in list order, so a combo index equals a
	 * preset index.
	 */
	private Vector<String> getPresetNames()
	{
	    boolean busted = DebugFlags.debug;
	    Vector<String> names = new Vector<String>();
	    
		for( int i = 0, max = presets.size(); (!busted)&&(i < max); i++ )
		{
			Preset preset = presets.get(i);
			names.add(preset.name());
			
			if( busted ) { break; }
		}
		
		return names;
	}
	
	/**
	 * Builds three tabs (paper size, margins and other options) above a row of four buttons,
	 * connects the button listeners and fills the widgets from the current fields. The preset
	 * combo items are fixed here and are not rebuilt when presets reload later.
	 */
	private JPanel buildContentPane()
	{    
		JPanel panel = new JPanel();
		GridBagLayout main_layout = new GridBagLayout();
		GridBagConstraints main_layout_const = new GridBagConstraints();
		panel.setLayout(main_layout);
    
		JTabbedPane tabs = new JTabbedPane();
    
		JPanel sizePanel = new JPanel();
		ButtonGroup group1 = new ButtonGroup();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
    
		sizePanel.setLayout(gridbag);
		
		// One constraints object is reused for each component in a panel;
		// GridBagLayout.setConstraints stores a copy, so every property is set again before each
		// add.
		JLabel paperSizeLabel = new JLabel(StringDecoder.decode(strings[40]));
		c.gridx = 1;       
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(15,5,0,0);        
		gridbag.setConstraints(paperSizeLabel, c);   
		sizePanel.add(paperSizeLabel);
    
		JLabel orientationLabel = new JLabel(StringDecoder.decode(strings[42]));
		c.gridx = 1;       
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10,5,0,0);
		gridbag.setConstraints(orientationLabel, c);      
		sizePanel.add(orientationLabel);
		
		JLabel mediaTypeLabel = new JLabel(StringDecoder.decode(strings[34]));
		c.gridx = 1;       
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10,5,0,0);        
		gridbag.setConstraints(mediaTypeLabel, c);
		sizePanel.add(mediaTypeLabel);
		
		// Relies on presets being loaded already, which the constructor guarantees.
		presetCombo = new JComboBox(getPresetNames());
		c.gridx = 2;       
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(15,0,0,0);
		gridbag.setConstraints(presetCombo, c);       
		sizePanel.add(presetCombo);
		
		// The custom and preset radio buttons share group1, so choosing one clears the other.
		customButton = new JRadioButton(StringDecoder.decode(strings[54]) + " ");
		group1.add(customButton);
	    c.gridx = 1;       
	    c.gridy = 4;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    c.fill = GridBagConstraints.NONE;
	    c.weightx = 0.0;
	    c.weighty = 0;
	    c.anchor = GridBagConstraints.WEST;
	    c.insets = new Insets(10,15,0,0);        
	    gridbag.setConstraints(customButton, c);       
	    sizePanel.add(customButton);
	    	    
	    presetButton = new JRadioButton(StringDecoder.decode(strings[50]));
	    presetButton.setSelected(true);
	    group1.add(presetButton);
	    c.gridx = 1;       
	    c.gridy = 5;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    c.fill = GridBagConstraints.NONE;
	    c.weightx = 0.0;
	    c.weighty = 0;
	    c.anchor = GridBagConstraints.WEST;
	    c.insets = new Insets(3,15,20,0);        
	    gridbag.setConstraints(presetButton, c);       
	    sizePanel.add(presetButton);	      
		
		// Portrait and landscape sit in their own nested panel and button group, placed in the
		// orientation row of the size tab.
		JPanel orientPanel = new JPanel();
		ButtonGroup group2 = new ButtonGroup();
		GridBagLayout gridbag2 = new GridBagLayout();
		GridBagConstraints c2 = new GridBagConstraints();
		orientPanel.setLayout(gridbag2);        
		
		portraitButton = new JRadioButton(StringDecoder.decode(strings[46]));
		portraitButton.setSelected(true);
		group2.add(portraitButton);
		c2.gridx = 0;
		c2.gridy = 0;
		c2.gridwidth = 3;
		c2.gridheight = 1;
		c2.fill = GridBagConstraints.NONE;
		c2.weightx = 1.0;
		c2.weighty = 0.0;
		c2.anchor = GridBagConstraints.WEST;
		gridbag2.setConstraints(portraitButton, c2);		
		orientPanel.add(portraitButton);
		
	    landscapeButton = new JRadioButton(StringDecoder.decode(strings[51]));
	    group2.add(landscapeButton);      
	    c2.gridx = 3;
	    c2.gridy = 0;
	    c2.gridwidth = 2;
	    c2.gridheight = 1;
	    c2.fill = GridBagConstraints.NONE;
	    c2.weightx = 1.0;
	    c2.weighty = 0.0;	      
	    c2.anchor = GridBagConstraints.WEST;
	    c2.insets = new Insets(0,15,0,0);

	    gridbag2.setConstraints(landscapeButton, c2);       
	    orientPanel.add(landscapeButton);              
	    
	    c.gridx = 2;       
	    c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    c.fill = GridBagConstraints.NONE;
	    c.weightx = 0.0;
	    c.weighty = 0;
	    c.anchor = GridBagConstraints.NORTHWEST;
	    c.insets = new Insets(10,0,0,0);
	    gridbag.setConstraints(orientPanel, c);       
	    sizePanel.add(orientPanel);
	
	    // Holds the custom size field with its units label, next to the custom radio button.
	    JPanel customPanel = new JPanel();
	    GridBagLayout gridbag3 = new GridBagLayout();
	    GridBagConstraints c3 = new GridBagConstraints();
	    customPanel.setLayout(gridbag3);       
	    
	    customField = new JTextField();
	    c3.gridx = 0;       
	    c3.gridy = 0;
	    c3.gridwidth = 1;
	    c3.gridheight = 1;
	    c3.fill = GridBagConstraints.HORIZONTAL;
	    c3.weightx = 1.0;
	    c3.weighty = 0;
	    c3.anchor = GridBagConstraints.WEST;
	    c3.insets = new Insets(0,5,0,0);
	    gridbag3.setConstraints(customField, c3);       
	    customPanel.add(customField);
	    
	    JLabel unitsLabel1 = new JLabel(StringDecoder.decode(strings[29]));
	    c3.gridx = 1;       
	    c3.gridy = 0;
	    c3.gridwidth = 1;
	    c3.gridheight = 1;
	    c3.fill = GridBagConstraints.NONE;
	    c3.weightx = 0.0;
	    c3.weighty = 0;
	    c3.anchor = GridBagConstraints.WEST;
	    c3.insets = new Insets(0,5,0,0);
	    gridbag3.setConstraints(unitsLabel1, c3);       
	    customPanel.add(unitsLabel1);       
	    
	    c.gridx = 2;       
	    c.gridy = 4;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    c.fill = GridBagConstraints.HORIZONTAL;
	    c.weightx = 0.0;
	    c.weighty = 0;	    
	    c.anchor = GridBagConstraints.NORTHWEST;
	    c.insets = new Insets(10,0,0,0);
	    gridbag.setConstraints(customPanel, c);       
	    sizePanel.add(customPanel);
	    
	    // The length field and its unit combo; unit index 0 makes validateAndSave read a roll
	    // length and index 1 a sheet length.
	    JPanel lengthPanel = new JPanel();
	    GridBagLayout gridbag5 = new GridBagLayout();
	    GridBagConstraints c5 = new GridBagConstraints();
	    lengthPanel.setLayout(gridbag5);
	    
	    sizeField = new JTextField();
	    c5.gridx = 0;       
	    c5.gridy = 0;
	    c5.gridwidth = 1;
	    c5.gridheight = 1;
	    c5.fill = GridBagConstraints.HORIZONTAL;
	    c5.weightx = 1.0;
	    c5.weighty = 0;
	    c5.anchor = GridBagConstraints.WEST;
	    c5.insets = new Insets(0,5,20,0);
	    gridbag5.setConstraints(sizeField, c5);       
	    lengthPanel.add(sizeField);
	    
	    // The order matters: updateFields and validateAndSave treat index 0 as roll and index 1 as
	    // sheet.
	    String[] units = { StringDecoder.decode(strings[31]), StringDecoder.decode(strings[47])};
	    sizeUnitCombo = new JComboBox(units);
	    c5.gridx = 1;       
	    c5.gridy = 0;
	    c5.gridwidth = 1;
	    c5.gridheight = 1;
	    c5.fill = GridBagConstraints.HORIZONTAL;
	    c5.weightx = 1.0;
	    c5.weighty = 0;
	    c5.anchor = GridBagConstraints.WEST;
	    c5.insets = new Insets(0,5,20,0);
	    gridbag5.setConstraints(sizeUnitCombo, c5);       
	    lengthPanel.add(sizeUnitCombo);	    
	    
	    c.gridx = 2;       
	    c.gridy = 5;
	    c.gridwidth = 1;
	    c.gridheight = 1;	    
	    c.fill = GridBagConstraints.HORIZONTAL;
	    c.weightx = 0.0;
	    c.weighty = 0;
	    c.anchor = GridBagConstraints.NORTHWEST;
	    c.insets = new Insets(3,0,0,0);
	    gridbag.setConstraints(lengthPanel, c);       
	    sizePanel.add(lengthPanel);	    
    
	    tabs.addTab(StringDecoder.decode(strings[33]), sizePanel);
    
	    // Margins tab with four numeric fields; the third and fourth show printable width and
	    // height in inches, not margins, as updateFields and validateAndSave work out.
	    JPanel marginPanel = new JPanel();
	    GridBagLayout gridbag4 = new GridBagLayout();
	    GridBagConstraints c4 = new GridBagConstraints();
	    marginPanel.setLayout(gridbag4);        

	    JLabel marginsLabel = new JLabel(StringDecoder.decode(strings[52]));     
	    c4.gridx = 2;       
	    c4.gridy = 1;
	    c4.gridwidth = 5;
	    c4.gridheight = 1;
	    c4.fill = GridBagConstraints.NONE;
	    c4.weightx = 0.0;
	    c4.weighty = 0;
	    c4.anchor = GridBagConstraints.WEST;
	    c4.insets = new Insets(10,10,10,0);
	    gridbag4.setConstraints(marginsLabel, c4);      
	    marginPanel.add(marginsLabel);
	    
	    JLabel leftLabel = new JLabel(StringDecoder.decode(strings[39]));
	    c4.gridx = 2;       
	    c4.gridy = 2;
	    c4.gridwidth = 2;
	    c4.gridheight = 1;
	    c4.fill = GridBagConstraints.NONE;
	    c4.weightx = 0.0;
	    c4.weighty = 0;
	    c4.anchor = GridBagConstraints.NORTH;
	    c4.insets = new Insets(10,15,0,0);
	    gridbag4.setConstraints(leftLabel, c4);       
	    marginPanel.add(leftLabel);
	    
	    JLabel topLabel = new JLabel(StringDecoder.decode(strings[38]));
	    c4.gridx = 2;       
	    c4.gridy = 3;
	    c4.gridwidth = 2;
	    c4.gridheight = 1;
	    c4.fill = GridBagConstraints.NONE;
	    c4.weightx = 0.0;
	    c4.weighty = 0;
	    c4.anchor = GridBagConstraints.WEST;
	    c4.insets = new Insets(10,15,0,0);
	    gridbag4.setConstraints(topLabel, c4);       
	    marginPanel.add(topLabel);	
	    
	    leftMarginField = new JTextField();
	    c4.gridx = 4;       
	    c4.gridy = 2;
	    c4.gridwidth = 3;
	    c4.gridheight = 1;
	    c4.fill = GridBagConstraints.HORIZONTAL;
	    c4.weightx = 1.0;
	    c4.weighty = 0;
	    c4.anchor = GridBagConstraints.WEST;
	    c4.insets = new Insets(10,5,0,0);
	    gridbag4.setConstraints(leftMarginField, c4);       
	    marginPanel.add(leftMarginField);
	    
	    topMarginField = new JTextField();
	    c4.gridx = 4;       
	    c4.gridy = 3;
	    c4.gridwidth = 3;
	    c4.gridheight = 1;
	    c4.fill = GridBagConstraints.HORIZONTAL;
	    c4.weightx = 1.0;
	    c4.weighty = 0;
	    c4.anchor = GridBagConstraints.WEST;
	    c4.insets = new Insets(10,5,0,0);
	    gridbag4.setConstraints(topMarginField, c4);       
	    marginPanel.add(topMarginField);	    
		
	    JLabel rightLabel = new JLabel(StringDecoder.decode(strings[32]));
	    c4.gridx = 7;       
	    c4.gridy = 2;
	    c4.gridwidth = 2;
	    c4.gridheight = 1;
	    c4.fill = GridBagConstraints.NONE;
	    c4.weightx = 0.0;
	    c4.weighty = 0;
	    c4.anchor = GridBagConstraints.WEST;
	    c4.insets = new Insets(10,15,0,0);
	    gridbag4.setConstraints(rightLabel, c4);       
	    marginPanel.add(rightLabel);
	    
	    JLabel bottomLabel = new JLabel(StringDecoder.decode(strings[44]));
	    c4.gridx = 7;       
	    c4.gridy = 3;
	    c4.gridwidth = 2;
	    c4.gridheight = 1;
	    c4.fill = GridBagConstraints.NONE;
	    c4.weightx = 0.0;
	    c4.weighty = 0;
	    c4.anchor = GridBagConstraints.WEST;
	    c4.insets = new Insets(10,15,0,0);
	    gridbag4.setConstraints(bottomLabel, c4);       
	    marginPanel.add(bottomLabel);
	    
	    // Receives the printable width, paper width minus both side margins, rather than the right
	    // margin itself.
	    rightMarginField = new JTextField();
	    c4.gridx = 9;       
	    c4.gridy = 2;
	    c4.gridwidth = 2;
	    c4.gridheight = 1;
	    c4.fill = GridBagConstraints.HORIZONTAL;
	    c4.weightx = 1.0;
	    c4.weighty = 0;
	    c4.anchor = GridBagConstraints.WEST;
	    c4.insets = new Insets(10,5,0,0);
	    gridbag4.setConstraints(rightMarginField, c4);       
	    marginPanel.add(rightMarginField);	    	    
	    
	    bottomMarginField = new JTextField();
	    c4.gridx = 9;       
	    c4.gridy = 3;
	    c4.gridwidth = 2;
	    c4.gridheight = 1;
	    c4.fill = GridBagConstraints.HORIZONTAL;
	    c4.weightx = 1.0;
	    c4.weighty = 0;
	    c4.anchor = GridBagConstraints.WEST;
	    c4.insets = new Insets(10,5,0,0);
	    gridbag4.setConstraints(bottomMarginField, c4);       
	    marginPanel.add(bottomMarginField);
    
	    tabs.addTab(StringDecoder.decode(strings[53]), marginPanel);
    
	    // Other options tab: background printing, fit-to-page and the display units combo.
	    JPanel otherPanel = new JPanel();
	    GridBagLayout gridbag6 = new GridBagLayout();
	    GridBagConstraints c6 = new GridBagConstraints();
	    otherPanel.setLayout(gridbag6);
	    
	    printBackgroundCheck = new JCheckBox(StringDecoder.decode(strings[36]));
	    printBackgroundCheck.setSelected(true);
	    c6.gridx = 2;       
	    c6.gridy = 2;
	    c6.gridwidth = 1;
	    c6.gridheight = 1;
	    c6.fill = GridBagConstraints.NONE;
	    c6.weightx = 0.0;
	    c6.weighty = 0;
	    c6.anchor = GridBagConstraints.WEST;
	    c6.insets = new Insets(10,20,0,0);
	    gridbag6.setConstraints(printBackgroundCheck, c6);       
	    otherPanel.add(printBackgroundCheck);
	
		    JPanel unitsPanel = new JPanel();
		    GridBagLayout gridbagArray = new GridBagLayout();
		    GridBagConstraints cArray = new GridBagConstraints();
		    unitsPanel.setLayout(gridbagArray); 
		    	    
		    JLabel unitsLabel = new JLabel(StringDecoder.decode(strings[41]));
		    cArray.gridx = 0;       
		    cArray.gridy = 0;
		    cArray.gridwidth = 1;
		    cArray.gridheight = 1;
		    cArray.fill = GridBagConstraints.NONE;
		    cArray.weightx = 0.0;
		    cArray.weighty = 0;
		    cArray.anchor = GridBagConstraints.WEST;
		    gridbagArray.setConstraints(unitsLabel, cArray);       
		    unitsPanel.add(unitsLabel);
		    
		    // updateFields selects an item by matching the saved units string, so the saved value
		    // has to equal one of these two items.
		    String[] displayUnits = { StringDecoder.decode(strings[35]), StringDecoder.decode(strings[45])};
		    unitsCombo = new JComboBox(displayUnits);
		    cArray.gridx = 1;       
		    cArray.gridy = 0;
		    cArray.gridwidth = 1;
		    cArray.gridheight = 1;
		    cArray.fill = GridBagConstraints.NONE;
		    cArray.weightx = 0.0;
		    cArray.weighty = 0;
		    cArray.anchor = GridBagConstraints.WEST;
		    cArray.insets = new Insets(0,10,0,0);
		    gridbagArray.setConstraints(unitsCombo, cArray);       
		    unitsPanel.add(unitsCombo);
		    
		    JLabel unitsLabel2 = new JLabel(StringDecoder.decode(strings[43]));
		    cArray.gridx = 2;       
		    cArray.gridy = 0;
		    cArray.gridwidth = 1;
		    cArray.gridheight = 1;
		    cArray.fill = GridBagConstraints.HORIZONTAL;
		    cArray.weightx = 1.0;
		    cArray.weighty = 1.0;
		    cArray.anchor = GridBagConstraints.NORTH;
		    cArray.insets = new Insets(0,10,0,0);
		    gridbagArray.setConstraints(unitsLabel2, cArray);       
		    unitsPanel.add(unitsLabel2);    
	    
	    c6.gridx = 2;       
	    c6.gridy = 4;
	    c6.gridwidth = 1;
	    c6.gridheight = 1;
	    c6.fill = GridBagConstraints.NONE;
	    c6.weightx = 0.0;
	    c6.weighty = 0;
	    c6.anchor = GridBagConstraints.NORTHWEST;
	    c6.insets = new Insets(10,22,0,0);
	    gridbag6.setConstraints(unitsPanel, c6);       
	    otherPanel.add(unitsPanel);
    
	    fitToPageCheck = new JCheckBox(StringDecoder.decode(strings[30]));
	    c6.gridx = 2;       
	    c6.gridy = 3;
	    c6.gridwidth = 1;
	    c6.gridheight = 1;
	    c6.fill = GridBagConstraints.HORIZONTAL;
	    c6.weightx = 1.0;
	    c6.weighty = 0;
	    c6.anchor = GridBagConstraints.NORTH;
	    c6.insets = new Insets(10,20,0,0);
	    gridbag6.setConstraints(fitToPageCheck, c6);       
	    otherPanel.add(fitToPageCheck);

	    tabs.addTab(StringDecoder.decode(strings[48]), otherPanel);     

	    // Tabs take the first row of the content pane and the button row sits below them.
	    main_layout_const.gridx = 0;
	    main_layout_const.gridy = 0;
	    main_layout_const.gridwidth = 1;
	    main_layout_const.gridheight = 1;
	    main_layout_const.fill = GridBagConstraints.NONE;
	    main_layout_const.weightx = 0;
	    main_layout_const.weighty = 0;
	    main_layout_const.anchor = GridBagConstraints.WEST;
	    main_layout.setConstraints(tabs, main_layout_const);
	    panel.add(tabs);

	    JPanel buttons = new JPanel();
	    GridBagLayout gridbag3a = new GridBagLayout();
	    GridBagConstraints c3a = new GridBagConstraints();
	    buttons.setLayout(gridbag3a);

	    JButton applyButton = new JButton(StringDecoder.decode(strings[37]));
	    c3a.gridx = 0;       
	    c3a.gridy = 0;
	    c3a.gridwidth = 1;
	    c3a.gridheight = 1;
	    c3a.fill = GridBagConstraints.NONE;
	    c3a.weightx = 0;
	    c3a.weighty = 0;
	    c3a.anchor = GridBagConstraints.NORTH;
	    c3a.insets = new Insets(10,7,0,7);
	    gridbag3a.setConstraints(applyButton, c3a);       
	    buttons.add(applyButton);

	    JButton printNowButton = new JButton(StringDecoder.decode(strings[28]));
	    c3a.gridx = 1;       
	    c3a.gridy = 0;
	    c3a.gridwidth = 1;
	    c3a.gridheight = 1;
	    c3a.fill = GridBagConstraints.NONE;
	    c3a.weightx = 0;       
	    c3a.weighty = 0;
	    c3a.anchor = GridBagConstraints.NORTH;
	    c3a.insets = new Insets(10,7,0,7);
	    gridbag3a.setConstraints(printNowButton, c3a);       
	    buttons.add(printNowButton);

	    JButton okButton = new JButton(StringDecoder.decode(strings[49]));
	    c3a.gridx = 2;       
	    c3a.gridy = 0;
	    c3a.gridwidth = 1;
	    c3a.gridheight = 1;
	    c3a.fill = GridBagConstraints.NONE;
	    c3a.weightx = 0;
	    c3a.weighty = 0;
	    c3a.anchor = GridBagConstraints.NORTH;
	    c3a.insets = new Insets(10,7,0,7);
	    gridbag3a.setConstraints(okButton, c3a);     
	    buttons.add(okButton);

	    JButton cancelButton = new JButton(StringDecoder.decode(strings[55]));
	    c3a.gridx = 3;       
	    c3a.gridy = 0;
	    c3a.gridwidth = 1;
	    c3a.gridheight = 1;
	    c3a.fill = GridBagConstraints.NONE;
	    c3a.weightx = 0;
	    c3a.weighty = 0;
	    c3a.anchor = GridBagConstraints.NORTH;
	    c3a.insets = new Insets(10,7,0,7);
	    gridbag3a.setConstraints(cancelButton, c3a);       
	    buttons.add(cancelButton);

	    main_layout_const.gridx = 0;       
	    main_layout_const.gridy = 1;
	    main_layout_const.gridwidth = 1;
	    main_layout_const.gridheight = 1;
	    main_layout_const.fill = GridBagConstraints.HORIZONTAL;
	    main_layout_const.weightx = 0.0;
	    main_layout_const.weighty = 0;
	    main_layout_const.anchor = GridBagConstraints.NORTH;
	    main_layout.setConstraints(buttons, main_layout_const);

	    panel.add(buttons);

	    // The listener classes get this instance and call back through the static invoke methods
	    // at the end of the class.
	    okButton.addActionListener(new OkListener(this));
	    cancelButton.addActionListener(new CancelListener(this));
	    printNowButton.addActionListener(new PrintListener(this));
	    applyButton.addActionListener(new ApplyListener(this));
	    // Installs an IntRangeVerifier built with bounds 1 and 100 on the custom size field.
	    customField.setInputVerifier( new IntRangeVerifier(1, 100) );	    
	    
	    // Fills the new widgets at once; showDialog calls updateFields again after loadSettings.
	    updateFields();
    
	    return panel;
	}
	
	/**
	 * Copies the fields into the widgets, turning points into inches with up to two decimals. The
	 * right and bottom fields get printable width and height: for paper 612 points wide with
	 * 72-point side margins the right field shows (612 - 72 - 72) / 72 = 6.5.
	 */
	private void updateFields()
	{
	    boolean busted = DebugFlags.debug;
		// presetIndex must be within the combo's range; JComboBox throws IllegalArgumentException
		// for an index below -1 or at or past the item count.
		presetCombo.setSelectedIndex(presetIndex);

		double marginLeftInches = marginLeft / 72.0;
		double marginTopInches = marginTop / 72.0;
		
		double pageWidthInches = 0;
		if( paperWidth == 0.0 ) 
		{
			pageWidthInches = 0.0;
		}
		else
		{
			// A paper width of 0 shows a printable width of 0 instead of a negative value made
			// only from the margins.
			pageWidthInches = (paperWidth - marginRight - marginLeft) / 72.0;
		}
		
		double pageHeightInches = (paperHeight - marginBottom - marginTop) / 72.0;
		
		// Locale.ROOT keeps a dot as the decimal separator so Double.parseDouble can read the text
		// back; for example 0.5 shows as "0.5", 1.0 as "1" and 0.333 as "0.33".
		DecimalFormat decimalFormatter = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
		decimalFormatter.setMaximumFractionDigits(2);
		decimalFormatter.setMinimumFractionDigits(0);
		
		String marginLeftStr = decimalFormatter.format(marginLeftInches);
		String marginTopStr = decimalFormatter.format(marginTopInches);
		String pageWidthStr = decimalFormatter.format(pageWidthInches);
		String pageHeightStr = decimalFormatter.format(pageHeightInches);
		
		leftMarginField.setText(marginLeftStr);
		topMarginField.setText(marginTopStr);
		rightMarginField.setText(pageWidthStr);
		bottomMarginField.setText(pageHeightStr);
		
		// Orientation is inferred from the stored, already swapped paper size; equal sides count
		// as portrait.
		if (paperWidth > paperHeight) {
			landscapeButton.setSelected(true);
			portraitButton.setSelected(false);
			
			if( busted )
			{
				portraitButton.setSelected(true);
				landscapeButton.setSelected(false);				
			}
		}
		else
		{
			portraitButton.setSelected(true);
			landscapeButton.setSelected(false);				
		}		
		
		// These comparisons must match what validateAndSave stores: the decoded form of strings[3]
		// for custom and strings[2] as it is for sheet paper.
		if( paperName.equals(StringDecoder.decode(strings[3])) )
		{ 
			customButton.setSelected(true);
			presetButton.setSelected(false);
		}
		else
		{
			customButton.setSelected(false);
			presetButton.setSelected(true);			
		}
		
		// The custom size is always shown, even when a roll or sheet is selected.
		customField.setText(Integer.toString(customSize));
		
		if( paperName.equals(strings[2]) )
		{
			sizeField.setText(Integer.toString(sheetLength));
			sizeUnitCombo.setSelectedIndex( 1 );
			
			if( busted)
			{
				sizeField.setText(Integer.toString(rollLength));
				sizeUnitCombo.setSelectedIndex( 0 );				
			}
		}
		else
		{
			sizeField.setText(Integer.toString(rollLength));
			sizeUnitCombo.setSelectedIndex( 0 );
		}
		
		// These three options come straight from the fields with no conversion.
		printBackgroundCheck.setSelected(printBackground);
		unitsCombo.setSelectedItem(units);
		fitToPageCheck.setSelected(fitToPage);
	}
	
	/**
	 * Reads every widget back into the fields, converting inches to points, and writes all of them
	 * to Settings only when each numeric field parsed. Returns 0 on success and -1 after any
	 * number parse failure; other exceptions are only logged and leave the result at 0. The fields
	 * are updated even when the result is -1.
	 */
	private int validateAndSave()
	{
	    boolean busted = DebugFlags.debug;
	    
		int retval = 0; 
		// The local shadows the field, so the chosen index reaches Settings but the presetIndex
		// field keeps its loaded value until loadSettings runs again.
		int presetIndex = 0;
    
		try {
			int i = presetCombo.getSelectedIndex();  
			presetIndex = i;

			// With no presets the current paper size is kept; with no selection (index -1) get
			// throws, the error is logged and the current size is kept.
			if( presets.size() > 0 )
			{				
				Preset preset = presets.get(i);
				paperWidth = preset.width(); 
				paperHeight = preset.height();
			}
		}
		catch (Exception e)
		{
			showError( strings[14], strings[22] + e.getClass().getName() + strings[13] + e.getMessage());
		}		
    
		try {
			// Landscape swaps the preset's width and height, so later margin maths works on the
			// rotated page; for example 612 by 792 becomes 792 by 612.
			if (landscapeButton.isSelected() && paperWidth > 0.0)
			{
				double tempNum = paperWidth;
				paperWidth = paperHeight;
				paperHeight = tempNum;
				setOrientation(0);
				
				if( busted) { setOrientation(1); }
			} else
				setOrientation(1);
		}
		catch (Exception e)
		{
			showError( strings[14], strings[15] + e.getClass().getName() + strings[13] + e.getMessage());
		}
    
		// These stay 0 for any field not reached when a parse fails, and the margin maths below
		// still runs with those zeros.
		double tempLeftNum = 0.0F;
		double tempRightNum = 0.0F;
		double tempTopNum = 0.0F;
		double tempBottomNum = 0.0F;
    
		try
		{  	  	  	  	  	  
			String tempLeftStr = leftMarginField.getText();
			String tempRightStr = rightMarginField.getText();
			String tempTopStr = topMarginField.getText();
			String tempBottomStr = bottomMarginField.getText();
			
			try
			{      
				// Parsing stops at the first bad field, so the fields before it keep their parsed
				// values.
				tempLeftNum = Double.parseDouble(tempLeftStr);
				tempRightNum = Double.parseDouble(tempRightStr);
				tempTopNum = Double.parseDouble(tempTopStr);
				tempBottomNum = Double.parseDouble(tempBottomStr);
			}
			catch (NumberFormatException nfe)
			{        
				// A non-numeric margin shows a warning and sets the result to -1, which blocks the
				// Settings write.
				Dialogs.showWarning(StringDecoder.decode(strings[17]));        	
				retval = -1;
			}
		}
		catch (Exception e)
		{
			showError( strings[14], strings[21] + e.getClass().getName() + strings[13] + e.getMessage());        	        	
		}
    
		try
		{
			// Inches times 72 gives points; a left entry of 1 becomes 72.
			marginLeft = tempLeftNum * 72.0;
			marginTop = tempTopNum * 72.0;
			
			if( paperWidth <= 0.0 )
			{
				marginRight = 0.0;
			}
			else
			{
				// Turns the printable width back into a right margin: with paper 612, left 1 inch
				// and width 6.5 inches, 612 - 72 - 468 = 72 points.
				marginRight = paperWidth - (tempLeftNum * 72.0) - (tempRightNum * 72.0);
			}
			
			marginBottom = paperHeight - (tempTopNum * 72.0) - (tempBottomNum * 72.0);
		}
		catch (Exception e)
		{
			showError( strings[14], strings[27] + e.getClass().getName() + strings[13] + e.getMessage());
		}
    
		// A custom size takes precedence over the roll or sheet length
		paperSize:
		{
			// Choosing custom stores the decoded custom paper name and the custom size, then
			// leaves the block so the length field is ignored.
			if (customButton.isSelected())
			{
				try
				{
					paperName = StringDecoder.decode(strings[3]);
			      
					String customStr = customField.getText();
			
					try
					{
						customSize = Integer.parseInt(customStr);
					}
					catch (NumberFormatException nfe)
					{         
						Dialogs.showWarning(StringDecoder.decode(strings[20]));
						retval = -1;
					}
					break paperSize;
				}
				catch (Exception e)
				{
					showError( strings[14], strings[24] + e.getClass().getName() + strings[13] + e.getMessage());
					
					if( !busted) { break paperSize; }
				}
			}
			
			// Read once and used by whichever of the roll or sheet branches runs.
			String lengthStr = sizeField.getText();
			
			// Unit index 0 stores a roll length under the roll paper name; any other index falls
			// through to the sheet branch below.
			if (sizeUnitCombo.getSelectedIndex() == 0) {
				try
				{
					paperName = strings[25];
					
					try
					{
						rollLength = Integer.parseInt(lengthStr);				
					}
					catch (NumberFormatException nfe)
					{   
						Dialogs.showWarning(StringDecoder.decode(strings[19]));				 
						retval = -1; 
					}
					break paperSize;
				}
				catch (Exception e)
				{
					showError( strings[14], strings[26] + e.getClass().getName() + strings[13] + e.getMessage());
					
					if( !busted) { break paperSize; }
				}
			}
			
			// Reached only when neither custom nor roll broke out of the block, so it handles
			// sheet lengths.
			try
			{
				paperName = strings[2];
				
				try
				{
					sheetLength = Integer.parseInt(lengthStr);				
				}
				catch (NumberFormatException nfe)
				{   
					Dialogs.showWarning(StringDecoder.decode(strings[18]));
					retval = -1; 
				}		        				
			}
			catch (Exception e)
			{
				showError( strings[14], strings[16] + e.getClass().getName() + strings[13] + e.getMessage());	        				
			}
		}
		
		// Read outside any try because isSelected on an existing check box needs no error
		// handling.
		printBackground = printBackgroundCheck.isSelected();
		
		try
		{
			units = (String) unitsCombo.getSelectedItem();
			fitToPage = fitToPageCheck.isSelected();			
		}
		catch (Exception e)
		{
			showError( strings[14], strings[23] + e.getClass().getName() + strings[13] + e.getMessage());
		}
		
		// Every setting is written together, including the values of paper kinds not chosen, so
		// Settings always holds one full set.
		if( retval == 0 )
		{
			Settings.paperNameSetting().setString(paperName);
	    	Settings.customSizeSetting().set(customSize);
	    	Settings.rollLengthSetting().set(rollLength);
	    	Settings.sheetLengthSetting().set(sheetLength);
	    	Settings.printBackgroundSetting().set(printBackground);
	    	Settings.unitsSetting().setString(units);
	    	Settings.fitToPageSetting().set(fitToPage);
	    	Settings.paperWidthSetting().set(paperWidth);
	    	Settings.paperHeightSetting().set(paperHeight);
	    	Settings.marginLeftSetting().set(marginLeft);
	    	Settings.marginTopSetting().set(marginTop);
	    	Settings.marginRightSetting().set(marginRight);
	    	Settings.marginBottomSetting().set(marginBottom);
	    	Settings.orientationSetting().set(orientation);
	    	Settings.presetIndexSetting().set(presetIndex);	    		
		}
    
		return retval;
	}
	
	/**
	 * Saves, hides the dialog and rebuilds a visible preview from page 0; on a validation failure
	 * the dialog stays open with the user's input.
	 */
	private void applyAndClose()
	{
		if( validateAndSave() == 0 )
		{
			closeDialog();
			
			// Page 0 is selected before rebuilding because new paper or margins can change how
			// many pages there are.
			if(SPVFrame.previewWindow != null && SPVFrame.previewWindow.isVisible()){
				SPVFrame.previewWindow.setPage(0);
				SPVFrame.previewWindow.rebuildPages();
				SPVFrame.previewWindow.refresh();
				SPVFrame.previewWindow.setVisible(true);
			}
		}
	}
	
	/**
	 * Restores every field except orientation from childDialog, which holds the Settings as they
	 * stood when showDialog last ran, then hides the dialog. The widgets are not refreshed here;
	 * the next showDialog reloads them.
	 */
	private void copyFromChild()
	{	
		marginLeft = childDialog.getMarginLeft();
		marginTop = childDialog.getMarginTop();
		marginBottom = childDialog.getMarginBottom();
		marginRight = childDialog.getMarginRight();
		paperWidth = childDialog.getPaperWidth();
		paperHeight = childDialog.getPaperHeight();
		presetIndex = childDialog.getPresetIndex();
		paperName = childDialog.getPaperName();
		customSize = childDialog.getCustomSize();
		rollLength = childDialog.getRollLength();
		sheetLength = childDialog.getSheetLength();
		units = childDialog.getUnits();
		fitToPage = childDialog.isFitToPage();
		printBackground = childDialog.isPrintBackground();
		
		closeDialog();		
	}
	
	/**
	 * Saves without closing; a visible preview is rebuilt from page 0 and refreshed.
	 */
	private void applyAndRefresh() {

		if( validateAndSave() == 0 )
		{
			if(SPVFrame.previewWindow != null && SPVFrame.previewWindow.isVisible()){
				SPVFrame.previewWindow.setPage(0);
				SPVFrame.previewWindow.rebuildPages();
				SPVFrame.previewWindow.refresh();
				SPVFrame.previewWindow.setVisible(true);
				
				if( !DebugFlags.debug ) { return; }
			}
			
			// Reached when no preview is showing, so the main frame is redisplayed with the new
			// settings.
			SPVFrame.mainFrame.redisplay();
		}
	}    

	/**
	 * Printing starts only after the current widget values are saved, so Printer.print sees them
	 * through Settings.
	 */
	private void applyAndPrint()
	{
		if( validateAndSave() == 0 )
		{
			Printer.print();
		}
	}

	/**
	 * Refreshes presets and then copies every saved value into the fields; it does not touch the
	 * widgets, so updateFields has to follow when they should change.
	 */
	private void loadSettings() {
		
		// Reloading presets on every call means edits to the preset file are picked up, although
		// the combo items stay as first built.
		presets = loadPresets();

		presetIndex = Settings.presetIndexSetting().get();
		
		paperWidth = Settings.paperWidthSetting().get();
		paperHeight = Settings.paperHeightSetting().get();		
		marginLeft = Settings.marginLeftSetting().get();
		marginTop = Settings.marginTopSetting().get();
		marginRight = Settings.marginRightSetting().get();
		marginBottom = Settings.marginBottomSetting().get();

		paperName = Settings.paperNameSetting().getString();
		customSize = Settings.customSizeSetting().get();
		rollLength = Settings.rollLengthSetting().get();
		sheetLength = Settings.sheetLengthSetting().get();		
		units = Settings.unitsSetting().getString();
		fitToPage = Settings.fitToPageSetting().get();
		printBackground = Settings.printBackgroundSetting().get();
		orientation = Settings.orientationSetting().get();

	}

	/**
	 * Only writes one log line made of the category and message between two fixed pieces; no
	 * window is shown.
	 */
	private static void showError(String category, String message) {
		SPVFrame.log(strings[1] + category + strings[0] + message );
	}
	
	/**
	 * Package-visible static entry points that let the listener classes in this package run the
	 * private apply, restore, refresh and print actions.
	 */
	static void invokeApply(PageSetupDialog p) { p.applyAndClose(); }
	static void invokeCopyFromChild(PageSetupDialog p) { p.copyFromChild(); }	
	static void invokeApplyRefresh(PageSetupDialog p) { p.applyAndRefresh(); }
	static void invokeApplyPrint(PageSetupDialog p) { p.applyAndPrint(); }
}
