/*
 * Runs a Swing page-setup dialog. It loads paper sizes from an XML file, restores page settings
 * from Settings into the dialog's widgets, and on apply, preview or print reads the widgets back,
 * converts them and stores them again. The constructor and showDialog both call loadSettings;
 * showDialog builds the frame once through buildPanel, then refills the fields and takes a fresh
 * PageSetup snapshot into previous so that a revert can restore it. Button listeners reach the
 * static hooks at the end of the class, and each hook calls an apply method that runs readFields
 * first. The paper-size list is static, so every instance shares it, and all text comes from the
 * labels table decoded when the class loads.
 */
package com.brabeza.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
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

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class PageSetup {

	/** Flow switch the 022 page bar and settings readers test; 0 unless a debugging session sets it. */
	public static int suppressEvents = 0;

	/**
	 * Built once when the class loads, from the data directory plus a decoded file name;
	 * loadPaperSizes opens this path on every call.
	 */
	private static final String xmlPath = Environment.getDataPath() + decodeString(toXorChars(""));
	
	/**
	 * Written as 0 when landscape is chosen and 1 otherwise by readFields, then stored under
	 * settings key labels[1] and reloaded by loadSettings.
	 */
	private int copies = 0;
	/**
	 * Snapshot made by showDialog with its own loadSettings call, so it holds the stored settings
	 * as they were when the dialog opened; copyFrom reads it back and needs showDialog to have run
	 * first.
	 */
	private PageSetup previous = null;
	
	/**
	 * Shared by all instances and replaced on each loadPaperSizes call; the dialog's combo-box
	 * index is used as an index into this list, so both must keep the same order.
	 */
	private static ArrayList paperSizes = null;
	/**
	 * Holds the last non-empty list read, so a later call can still return sizes when the XML file
	 * cannot be opened.
	 */
	private static ArrayList cachedSizes = null;
	
	/**
	 * Left and top hold the field value times 72. Right and bottom hold what is left of the paper
	 * after both margins on that axis; readFields and populateFields convert to and from this
	 * form.
	 */
	private double leftMargin = 0;
	private double topMargin = 0;
	private double bottomMargin = 0;
	private double rightMargin = 0;
	private double paperWidth = 0;
	private double paperHeight = 0;
	/**
	 * Kept as text and parsed with Integer.parseInt in populateFields, so it must hold a valid
	 * decimal index into paperSizes.
	 */
	private String paperIndex = "";
	/**
	 * Compared against the decoded labels entries 32 and 39 to choose the scaling widgets, so it
	 * must hold exactly the value readFields wrote.
	 */
	private String scaleMode = "";
	private int scalePercent = 0;
	private int fitWidth = 0;
	private int fitHeight = 0;
	private String paperTray = "";
	private boolean includeHeaders = false;
	private boolean printFooter = false;
	
	// UI elements
	
	private JFrame frame = null;
	/**
	 * Window that called showDialog; hideAndRefresh validates and repaints it after the dialog
	 * hides.
	 */
	private JFrame owner = null;
	
	/**
	 * Package-private widgets created in buildPanel; populateFields and readFields use them, so
	 * neither may run before the frame is built.
	 */
	JComboBox paperSizeBox;
	JTextField leftField;
	JTextField topField;
	JTextField rightField;
	JTextField bottomField;
	JRadioButton portraitRadio;
	JRadioButton landscapeRadio;
	JRadioButton percentRadio;
	JRadioButton fitRadio;
	JTextField percentField;
	JTextField fitField;
	JComboBox fitUnitBox;
	JCheckBox printFooterBox;
	JComboBox trayBox;
	JCheckBox headerBox;
	
	/**
	 * Every settings key, XML element and attribute name, message key and log text is picked by
	 * position in this table, so inserting or reordering entries changes every lookup that comes
	 * after the change.
	 */
	private static String[] labels = {
		decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
		decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
		decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
		decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
		decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
		decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
		decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
		decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
		decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
		decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
		decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
		decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
		decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
		decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
		decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")) };
	
	/**
	 * Loads paper sizes and stored settings at once, so the getters return saved values even if
	 * the dialog is never shown.
	 */
	public PageSetup()
	{
		loadSettings();
	}
	
	/**
	 * Replaces the shared list with a fresh one, fills it with one PaperSize per matching child of
	 * the root element, caches the result when it is not empty, and returns it. The return value
	 * is never null, because the list is created at the start or taken from the cache.
	 */
	public static ArrayList loadPaperSizes()
	{
        paperSizes = new ArrayList();

        try
        {
            FileReader reader = null;

            try
            {
                // When this fails, the catch below either returns the cached sizes or reports the
                // missing file and lets parsing continue.
                reader = new FileReader( xmlPath );
            }
            catch (FileNotFoundException e)
            {
				// The cache is used only when an earlier call found at least one size; on the
				// first failing call there is nothing to fall back to.
				if (null != cachedSizes  &&  cachedSizes.size() > 0)
				{
					paperSizes = cachedSizes;
					return paperSizes;
				}
                // Report the missing file
                String message = xmlPath + labels[20];
                // The message is shown in a dialog and also written to the log through showError.
                Dialogs.showMessage( message );
                showError( labels[18], message );
            }

            InputSource source = new InputSource( reader );

            SAXBuilder builder = new SAXBuilder();
            // Turning off both external-entity features stops the SAX parser from resolving
            // entities outside the file while it builds the document.
            builder.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            builder.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );

            Document paperDocument = builder.build( source );

            Element root = paperDocument.getRootElement();

            // Only direct children of the root with this element name are read; other elements are
            // skipped.
            List paperList = root.getChildren( labels[24] );
            int sheetCount = paperList.size();

            for (int i = 0; i < sheetCount; i++)
            {
                Element sheetElement = (Element) paperList.get( i );

                Attribute nameAtt = sheetElement.getAttribute( labels[15] );
                String name = nameAtt != null ? nameAtt.getValue() : "";

                Attribute descAtt = sheetElement.getAttribute( labels[19] );
                String desc = descAtt != null ? descAtt.getValue() : "";

                Attribute widthAtt = sheetElement.getAttribute( labels[22] );
                String widthString = widthAtt != null ? widthAtt.getValue() : "";
                // A missing or non-numeric width gives Integer.parseInt an invalid string, and it
                // throws. The outer catch then ends the loop, so sizes added before the bad
                // element stay in the list.
                int width = Integer.parseInt( widthString );

                Attribute heightAtt = sheetElement.getAttribute( labels[17] );
                String heightString = heightAtt != null ? heightAtt.getValue() : "";
                int height = Integer.parseInt( heightString );

                PaperSize paper = new PaperSize( name, desc, width, height );
                paperSizes.add( paper );
            }
            // Logs the number of sizes read after a complete pass.
            showError( labels[18], labels[21] + paperSizes.size() );
        }
        catch (Exception e)
        {
        	// Any failure, whether in the parser, an attribute or the number format, is shown to
        	// the user and logged with its exception class name.
        	Dialogs.showMessage( e.getMessage() );
            showError( labels[18], labels[23] + e.getMessage() + labels[16] + e.getClass().getName() );
        }
		// A failed or empty read never overwrites a good cache, so the next call with a missing
		// file can still return the older sizes.
		if (null != paperSizes  &&  paperSizes.size() > 0)
		{
			cachedSizes = paperSizes;
		}
        
        return paperSizes;
	}
	
	public int getCopies()
	{
		return copies;
	}
	
	/**
	 * Overwritten by readFields on every apply, preview or print, so a value set here lasts only
	 * until the next read of the fields.
	 */
	public void setCopies(int copies)
	{
		this.copies = copies;
	}
	
	public double getLeftMargin()
	{
		return leftMargin;
	}
	public double getTopMargin()
	{
		return topMargin;
	}
	public double getBottomMargin()
	{
		return bottomMargin;
	}
	public double getRightMargin()
	{
		return rightMargin;
	}
	public double getPaperHeight()
	{
		return paperHeight;
	}
	public double getPaperWidth()
	{
		return paperWidth;
	}
	public String getPaperIndex()
	{
		return paperIndex;
	}
	public String getScaleMode()
	{
		return scaleMode;
	}
	public int getScalePercent()
	{
		return scalePercent;
	}
	public int getFitWidth()
	{
		return fitWidth;
	}
	public int getFitHeight()
	{
		return fitHeight;
	}
	public String getPaperTray()
	{
		return paperTray;
	}
	public boolean getIncludeHeaders()
	{
		return includeHeaders;
	}
	public boolean getPrintFooter()
	{
		return printFooter;
	}
	
	/**
	 * Called on apply and revert; only hides the frame and keeps it, so the next showDialog reuses
	 * the same widgets.
	 */
	public void hideAndRefresh()
	{
		if (null != frame)
		{
			frame.setVisible(false);
		}
		if (null != owner)
		{
			owner.validate();
			owner.repaint();
		}
	}
	
	/**
	 * Builds the frame only the first time. Every call then reloads the stored settings, fills the
	 * widgets from them, shows the frame and takes a new snapshot for revert. The return value is
	 * always 0.
	 */
	public int showDialog(JFrame owner)
	{
		// Save owner
		this.owner = owner;
		
		// First time creation?
		if (frame == null)
		{
			// Build frame
			frame = new JFrame( MessageText.get(labels[72]));
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

			// Set frame properties
			ImageIcon icon = new ImageIcon( Environment.getImagePath() + labels[71]);
			frame.setIconImage( icon.getImage() );
			frame.addWindowListener( new PageSetupWindowListener(this));

			// Add panel
			JPanel panel = buildPanel();
			frame.setContentPane(panel);

			// Position frame relative to the main window
			double offset = 35;
			// Puts the dialog 35 pixels right of and below the top-left corner of the
			// application's main window.
			Point point = AppState.instance.getLocation();
			double x = point.getX();
			double y = point.getY();
			frame.setLocation( (int) (x + offset), (int) (y + offset));
			
			// Compute size scaling factor
			double dimFactor = Environment.needsWideLayout() ? 1.2 : 1.0;
			// Width is 350 times the environment scale factor, with another 1.2 when a wide layout
			// is needed; for example a scale of 1.0 with wide layout gives 420 by 290, and without
			// it 350 by 290. Height ignores the wide-layout factor.
			int width = (int)(350 * Environment.getScaleFactor() * dimFactor);
			int height = (int)(290 * Environment.getScaleFactor());
			
			frame.setSize( width, height );
		}
		
		// Load settings and fill fields
		loadSettings();
		// Refills the widgets even when the frame already existed, so changes left from a
		// cancelled session are replaced by the stored values.
		populateFields();
		
		// Show page setup dialog
		frame.setVisible(true);
		frame.validate();

		// Taken after the fields are shown; because the constructor calls loadSettings, it also
		// reloads the shared paper-size list.
		previous = new PageSetup();
		
		return 0;
	}
	
	/**
	 * Names come out in list order, so the combo index picked by the user is the same index
	 * readFields uses with paperSizes.get.
	 */
	private Vector paperSizeNames()
	{
		Vector names = new Vector();
		
		int count = paperSizes.size();
		
		for (int i = 0; i < count;  ++i)
		{
			PaperSize paper = (PaperSize)paperSizes.get(i);
			names.add(paper.getName());
		}
		
		return names;
	}
	
	/**
	 * Lays out three tabs (page size and scaling, margins, other options) above a row of four
	 * buttons. The paper combo is filled from the shared list at this moment and not refreshed
	 * later, so paperSizes must be loaded before this runs.
	 */
	private JPanel buildPanel()
	{
		// Begin construction of main page setup dialog panel
		
		JPanel panel = new JPanel();
		GridBagLayout panelGrid = new GridBagLayout();
		GridBagConstraints mainC = new GridBagConstraints();
		panel.setLayout(panelGrid);
		
		// Tabs
		
		JTabbedPane tabPane = new JTabbedPane();
		
		// Paper size tab
		
		JPanel pageSizePanel = new JPanel();
		// This first group links the percentage and fit radios so only one scaling mode can be
		// chosen; the orientation radios get a group of their own further down.
		ButtonGroup bg = new ButtonGroup();

		GridBagLayout pageSizeGrid = new GridBagLayout();
		GridBagConstraints sizeC = new GridBagConstraints();
		pageSizePanel.setLayout(pageSizeGrid);

		// Paper size
		
		JLabel sizeLabel = new JLabel(MessageText.get(labels[61]));
		
		// Captions sit in column 1, rows 1 to 3, and the matching controls in column 2 of the same
		// rows; the scaling radios take rows 4 and 5.
		sizeC.gridx = 1;
		sizeC.gridy = 1;
		sizeC.gridwidth = 1;
		sizeC.gridheight = 1;
		sizeC.fill = GridBagConstraints.NONE;
		sizeC.weightx = 0.0;
		sizeC.weighty = 0.0;
		sizeC.anchor = GridBagConstraints.WEST;
		sizeC.insets = new Insets(15, 5, 0, 0);
		
		pageSizeGrid.setConstraints(sizeLabel, sizeC);
		pageSizePanel.add(sizeLabel);

		// Orientation

		JLabel orientationLabel = new JLabel(MessageText.get(labels[47]));
		
		sizeC.gridx = 1;
		sizeC.gridy = 2;
		sizeC.gridwidth = 1;
		sizeC.gridheight = 1;
		sizeC.fill = GridBagConstraints.NONE;
		sizeC.weightx = 0.0;
		sizeC.weighty = 0.0;
		sizeC.anchor = GridBagConstraints.WEST;
		sizeC.insets = new Insets(10, 5, 0, 0);
		
		pageSizeGrid.setConstraints(orientationLabel, sizeC);
		pageSizePanel.add(orientationLabel);

		// Scale
		
		JLabel scaleLabel = new JLabel(MessageText.get(labels[65]));
		
		sizeC.gridx = 1;
		sizeC.gridy = 3;
		sizeC.gridwidth = 1;
		sizeC.gridheight = 1;
		sizeC.fill = GridBagConstraints.NONE;
		sizeC.weightx = 0.0;
		sizeC.weighty = 0.0;
		sizeC.anchor = GridBagConstraints.WEST;
		sizeC.insets = new Insets(10, 5, 0, 0);
		
		pageSizeGrid.setConstraints(scaleLabel, sizeC);
		pageSizePanel.add(scaleLabel);
		
		// Paper size dropdown
		
		paperSizeBox = new JComboBox(paperSizeNames());

		// Placed in the same row as the size caption so the two line up; it keeps its preferred
		// width because fill is NONE.
		sizeC.gridx = 2;
		sizeC.gridy = 1;
		sizeC.gridwidth = 1;
		sizeC.gridheight = 1;
		sizeC.fill = GridBagConstraints.NONE;
		sizeC.weightx = 0.0;
		sizeC.weighty = 0.0;
		sizeC.anchor = GridBagConstraints.WEST;
		sizeC.insets = new Insets(15, 0, 0, 0);
		
		pageSizeGrid.setConstraints(paperSizeBox, sizeC);
		pageSizePanel.add(paperSizeBox);
		
		// By percentage radio
		
		percentRadio = new JRadioButton(MessageText.get(labels[55]) + " ");
		bg.add(percentRadio);
				
		sizeC.gridx = 1;
		sizeC.gridy = 4;
		sizeC.gridwidth = 1;
		sizeC.gridheight = 1;
		sizeC.fill = GridBagConstraints.NONE;
		sizeC.weightx = 0.0;
		sizeC.weighty = 0.0;
		sizeC.anchor = GridBagConstraints.WEST;
		sizeC.insets = new Insets(10, 15, 0, 0);
		
		pageSizeGrid.setConstraints(percentRadio, sizeC);
		pageSizePanel.add(percentRadio);

		// Fit radio
	
		fitRadio = new JRadioButton(MessageText.get(labels[46]));
		// Default choice only until populateFields sets the radios from the stored scale mode.
		fitRadio.setSelected(true);
		bg.add(fitRadio);
				
		sizeC.gridx = 1;
		sizeC.gridy = 5;
		sizeC.gridwidth = 1;
		sizeC.gridheight = 1;
		sizeC.fill = GridBagConstraints.NONE;
		sizeC.weightx = 0.0;
		sizeC.weighty = 0.0;
		sizeC.anchor = GridBagConstraints.WEST;
		sizeC.insets = new Insets(3, 15, 20, 0);
		
		pageSizeGrid.setConstraints(fitRadio, sizeC);
		pageSizePanel.add(fitRadio);

		// Orientation radios panel
		
		JPanel orientationPanel = new JPanel();
		// A new group, so choosing an orientation does not clear the scaling radio chosen in the
		// first group.
		bg = new ButtonGroup();

		GridBagLayout orientationGrid = new GridBagLayout();
		GridBagConstraints orientationC = new GridBagConstraints();
		orientationPanel.setLayout(orientationGrid);
		
		// Portrait option
		
		portraitRadio = new JRadioButton(MessageText.get(labels[50]));
		portraitRadio.setSelected(true);
		bg.add(portraitRadio);
		
		orientationC.gridx = 0;
		orientationC.gridy = 0;
		// Portrait spans columns 0 to 2 and landscape starts at column 3; both have weight 1, so
		// extra width is shared between them.
		orientationC.gridwidth = 3;
		orientationC.gridheight = 1;
		orientationC.fill = GridBagConstraints.NONE;
		orientationC.weightx = 1.0;
		orientationC.weighty = 0.0;
		orientationC.anchor = GridBagConstraints.WEST;
		
		orientationGrid.setConstraints(portraitRadio, orientationC);
		orientationPanel.add(portraitRadio);

		// Landscape option
		
		landscapeRadio = new JRadioButton(MessageText.get(labels[42]));
		bg.add(landscapeRadio);

		orientationC.gridx = 3;
		orientationC.gridy = 0;
		orientationC.gridwidth = 2;
		orientationC.gridheight = 1;
		orientationC.fill = GridBagConstraints.NONE;
		orientationC.weightx = 1.0;
		orientationC.weighty = 0.0;
		orientationC.anchor = GridBagConstraints.WEST;
		orientationC.insets = new Insets(0, 15, 0, 0);
		
		orientationGrid.setConstraints(landscapeRadio, orientationC);
		orientationPanel.add(landscapeRadio);
		
		// Add the orientation panel to the page size tab panel
		
		sizeC.gridx = 2;
		sizeC.gridy = 2;
		sizeC.gridwidth = 1;
		sizeC.gridheight = 1;
		sizeC.fill = GridBagConstraints.NONE;
		sizeC.weightx = 0.0;
		sizeC.weighty = 0.0;
		sizeC.anchor = GridBagConstraints.NORTHWEST;
		sizeC.insets = new Insets(10, 0, 0, 0);
		
		pageSizeGrid.setConstraints(orientationPanel, sizeC);
		pageSizePanel.add(orientationPanel);
		
		// Percentage scaling panel
		
		JPanel percentPanel = new JPanel();
		GridBagLayout percentGrid = new GridBagLayout();
		GridBagConstraints percentC = new GridBagConstraints();
		percentPanel.setLayout(percentGrid);
		
		// Percentage scaling amount
		
		percentField = new JTextField();
		
		percentC.gridx = 0;
		percentC.gridy = 0;
		percentC.gridwidth = 1;
		percentC.gridheight = 1;
		percentC.fill = GridBagConstraints.HORIZONTAL;
		percentC.weightx = 1.0;
		percentC.weighty = 0.0;
		percentC.anchor = GridBagConstraints.WEST;
		percentC.insets = new Insets(0, 5, 0, 0);
		
		percentGrid.setConstraints(percentField, percentC);
		percentPanel.add(percentField);

		// Percentage scaling unit label
		
		JLabel percentUnitLabel = new JLabel(MessageText.get(labels[62]));

		percentC.gridx = 1;
		percentC.gridy = 0;
		percentC.gridwidth = 1;
		percentC.gridheight = 1;
		percentC.fill = GridBagConstraints.NONE;
		percentC.weightx = 0.0;
		percentC.weighty = 0.0;
		percentC.anchor = GridBagConstraints.WEST;
		percentC.insets = new Insets(0, 5, 0, 0);
		
		percentGrid.setConstraints(percentUnitLabel, percentC);
		percentPanel.add(percentUnitLabel);

		// Add the percentage panel to the page size tab panel
		
		sizeC.gridx = 2;
		sizeC.gridy = 4;
		sizeC.gridwidth = 1;
		sizeC.gridheight = 1;
		// Horizontal fill lets the percentage field stretch across the cell; without it the empty
		// text field would collapse to almost no width.
		sizeC.fill = GridBagConstraints.HORIZONTAL;
		sizeC.weightx = 0.0;
		sizeC.weighty = 0.0;
		sizeC.anchor = GridBagConstraints.NORTHWEST;
		sizeC.insets = new Insets(10, 0, 0, 0);
		
		pageSizeGrid.setConstraints(percentPanel, sizeC);
		pageSizePanel.add(percentPanel);

		// Fit scaling panel
		
		JPanel fitPanel = new JPanel();
		GridBagLayout fitGrid = new GridBagLayout();
		GridBagConstraints fitC = new GridBagConstraints();
		fitPanel.setLayout(fitGrid);
		
		// Fit scaling amount
		
		fitField = new JTextField();

		fitC.gridx = 0;
		fitC.gridy = 0;
		fitC.gridwidth = 1;
		fitC.gridheight = 1;
		fitC.fill = GridBagConstraints.HORIZONTAL;
		fitC.weightx = 1.0;
		fitC.weighty = 0.0;
		fitC.anchor = GridBagConstraints.WEST;
		fitC.insets = new Insets(0, 5, 20, 0);
		
		fitGrid.setConstraints(fitField, fitC);
		fitPanel.add(fitField);

		// Fit unit box
		
		String[] strings = {MessageText.get(labels[49]), MessageText.get(labels[57])};

		// The order of these two entries matters: index 0 means fit by width and index 1 fit by
		// height in both populateFields and readFields.
		fitUnitBox = new JComboBox(strings);

		fitC.gridx = 1;
		fitC.gridy = 0;
		fitC.gridwidth = 1;
		fitC.gridheight = 1;
		fitC.fill = GridBagConstraints.HORIZONTAL;
		fitC.weightx = 1.0;
		fitC.weighty = 0.0;
		fitC.anchor = GridBagConstraints.WEST;
		fitC.insets = new Insets(0, 5, 20, 0);
		
		fitGrid.setConstraints(fitUnitBox, fitC);
		fitPanel.add(fitUnitBox);

		// Add the fit panel to the page size tab panel
		
		sizeC.gridx = 2;
		sizeC.gridy = 5;
		sizeC.gridwidth = 1;
		sizeC.gridheight = 1;
		sizeC.fill = GridBagConstraints.HORIZONTAL;
		sizeC.weightx = 0.0;
		sizeC.weighty = 0.0;
		sizeC.anchor = GridBagConstraints.NORTHWEST;
		sizeC.insets = new Insets(3, 0, 0, 0);
		
		pageSizeGrid.setConstraints(fitPanel, sizeC);
		pageSizePanel.add(fitPanel);

		// Add the page size tab to the tabbed pane
		
		tabPane.addTab(MessageText.get(labels[53]), pageSizePanel);
		
		// Margins tab
		
		JPanel marginsPanel = new JPanel();

		GridBagLayout marginsGrid = new GridBagLayout();
		GridBagConstraints marginsC = new GridBagConstraints();
		marginsPanel.setLayout(marginsGrid);
	
		// Margins heading label
		
		JLabel marginsTitle = new JLabel(MessageText.get(labels[56]));
		
		// The margins grid puts captions in columns 2 and 7 and fields in columns 4 and 9, so left
		// and top share one column pair and right and bottom the other.
		marginsC.gridx = 2;
		marginsC.gridy = 1;
		marginsC.gridwidth = 5;
		marginsC.gridheight = 1;
		marginsC.fill = GridBagConstraints.NONE;
		marginsC.weightx = 0.0;
		marginsC.weighty = 0.0;
		marginsC.anchor = GridBagConstraints.WEST;
		marginsC.insets = new Insets(10, 10, 10, 0);
		
		marginsGrid.setConstraints(marginsTitle, marginsC);
		marginsPanel.add(marginsTitle);
		
		// Left margin label
		
		JLabel leftLabel = new JLabel(MessageText.get(labels[66]));
		
		marginsC.gridx = 2;
		marginsC.gridy = 2;
		marginsC.gridwidth = 2;
		marginsC.gridheight = 1;
		marginsC.fill = GridBagConstraints.NONE;
		marginsC.weightx = 0.0;
		marginsC.weighty = 0.0;
		marginsC.anchor = GridBagConstraints.NORTH;
		marginsC.insets = new Insets(10, 15, 0, 0);
		
		marginsGrid.setConstraints(leftLabel, marginsC);
		marginsPanel.add(leftLabel);

		// Top margin label
		
		JLabel topLabel = new JLabel(MessageText.get(labels[64]));
		
		marginsC.gridx = 2;
		marginsC.gridy = 3;
		marginsC.gridwidth = 2;
		marginsC.gridheight = 1;
		marginsC.fill = GridBagConstraints.NONE;
		marginsC.weightx = 0.0;
		marginsC.weighty = 0.0;
		marginsC.anchor = GridBagConstraints.WEST;
		marginsC.insets = new Insets(10, 15, 0, 0);
		
		marginsGrid.setConstraints(topLabel, marginsC);
		marginsPanel.add(topLabel);

		// Left margin field
		
		leftField = new JTextField();

		marginsC.gridx = 4;
		marginsC.gridy = 2;
		marginsC.gridwidth = 3;
		marginsC.gridheight = 1;
		marginsC.fill = GridBagConstraints.HORIZONTAL;
		marginsC.weightx = 1.0;
		marginsC.weighty = 0.0;
		marginsC.anchor = GridBagConstraints.WEST;
		marginsC.insets = new Insets(10, 5, 0, 0);
		
		marginsGrid.setConstraints(leftField, marginsC);
		marginsPanel.add(leftField);
		
		// Top margin field

		topField = new JTextField();

		marginsC.gridx = 4;
		marginsC.gridy = 3;
		marginsC.gridwidth = 3;
		marginsC.gridheight = 1;
		marginsC.fill = GridBagConstraints.HORIZONTAL;
		marginsC.weightx = 1.0;
		marginsC.weighty = 0.0;
		marginsC.anchor = GridBagConstraints.WEST;
		marginsC.insets = new Insets(10, 5, 0, 0);
		
		marginsGrid.setConstraints(topField, marginsC);
		marginsPanel.add(topField);

		//	Right margin label
		
		JLabel rightLabel = new JLabel(MessageText.get(labels[67]));
		
		marginsC.gridx = 7;
		marginsC.gridy = 2;
		marginsC.gridwidth = 2;
		marginsC.gridheight = 1;
		marginsC.fill = GridBagConstraints.NONE;
		marginsC.weightx = 0.0;
		marginsC.weighty = 0.0;
		marginsC.anchor = GridBagConstraints.WEST;
		marginsC.insets = new Insets(10, 15, 0, 0);
		
		marginsGrid.setConstraints(rightLabel, marginsC);
		marginsPanel.add(rightLabel);

		// Bottom margin label
		
		JLabel bottomLabel = new JLabel(MessageText.get(labels[68]));
		
		marginsC.gridx = 7;
		marginsC.gridy = 3;
		marginsC.gridwidth = 2;
		marginsC.gridheight = 1;
		marginsC.fill = GridBagConstraints.NONE;
		marginsC.weightx = 0.0;
		marginsC.weighty = 0.0;
		marginsC.anchor = GridBagConstraints.WEST;
		marginsC.insets = new Insets(10, 15, 0, 0);
		
		marginsGrid.setConstraints(bottomLabel, marginsC);
		marginsPanel.add(bottomLabel);

		// Right margin field
		
		rightField = new JTextField();

		marginsC.gridx = 9;
		marginsC.gridy = 2;
		marginsC.gridwidth = 2;
		marginsC.gridheight = 1;
		marginsC.fill = GridBagConstraints.HORIZONTAL;
		marginsC.weightx = 1.0;
		marginsC.weighty = 0.0;
		marginsC.anchor = GridBagConstraints.WEST;
		marginsC.insets = new Insets(10, 5, 0, 0);
		
		marginsGrid.setConstraints(rightField, marginsC);
		marginsPanel.add(rightField);

		// Bottom margin field
		
		bottomField = new JTextField();

		marginsC.gridx = 9;
		marginsC.gridy = 3;
		marginsC.gridwidth = 2;
		marginsC.gridheight = 1;
		marginsC.fill = GridBagConstraints.HORIZONTAL;
		marginsC.weightx = 1.0;
		marginsC.weighty = 0.0;
		marginsC.anchor = GridBagConstraints.WEST;
		marginsC.insets = new Insets(10, 5, 0, 0);
		
		marginsGrid.setConstraints(bottomField, marginsC);
		marginsPanel.add(bottomField);

		// Add the margins panel to the tabbed pane

		tabPane.addTab(MessageText.get(labels[60]), marginsPanel);
		
		// Other options tab
		
		JPanel optionsPanel = new JPanel();
		GridBagLayout optionsGrid = new GridBagLayout();
		GridBagConstraints optionsC = new GridBagConstraints();
		optionsPanel.setLayout(optionsGrid);

		// Print footer checkbox
		
		printFooterBox = new JCheckBox(MessageText.get(labels[59]));
		// Checked only until populateFields applies the stored footer setting.
		printFooterBox.setSelected(true);
		
		optionsC.gridx = 2;
		optionsC.gridy = 2;
		optionsC.gridwidth = 1;
		optionsC.gridheight = 1;
		optionsC.fill = GridBagConstraints.NONE;
		optionsC.weightx = 0.0;
		optionsC.weighty = 0.0;
		optionsC.anchor = GridBagConstraints.WEST;
		optionsC.insets = new Insets(10, 20, 0, 0);
		
		optionsGrid.setConstraints(printFooterBox, optionsC);
		optionsPanel.add(printFooterBox);

		// Paper tray selection panel
		
		JPanel trayPanel = new JPanel();
		GridBagLayout trayGrid = new GridBagLayout();
		GridBagConstraints trayC = new GridBagConstraints();
		trayPanel.setLayout(trayGrid);

		// Tray label
		
		JLabel trayLabel = new JLabel(MessageText.get(labels[41]));
		
		trayC.gridx = 0;
		trayC.gridy = 0;
		trayC.gridwidth = 1;
		trayC.gridheight = 1;
		trayC.fill = GridBagConstraints.NONE;
		trayC.weightx = 0.0;
		trayC.weighty = 0.0;
		trayC.anchor = GridBagConstraints.WEST;
		
		trayGrid.setConstraints(trayLabel, trayC);
		trayPanel.add(trayLabel);

		// Tray dropdown
		
		strings = new String[] {
				MessageText.get(labels[58]),
				MessageText.get(labels[45]),
		};
		// populateFields selects an entry by matching the stored tray string, and readFields
		// stores the selected entry's text, so the stored value is always one of these texts or
		// stays unchanged.
		trayBox = new JComboBox(strings);

		trayC.gridx = 1;
		trayC.gridy = 0;
		trayC.gridwidth = 1;
		trayC.gridheight = 1;
		trayC.fill = GridBagConstraints.NONE;
		trayC.weightx = 0.0;
		trayC.weighty = 0.0;
		trayC.anchor = GridBagConstraints.WEST;
		trayC.insets = new Insets(0, 10, 0, 0);
		
		trayGrid.setConstraints(trayBox, trayC);
		trayPanel.add(trayBox);

		// Tray filler label
		
		JLabel trayFillerLabel = new JLabel(MessageText.get(labels[63]));

		// This filler label takes all spare width and height, which keeps the tray caption and
		// combo packed against the left edge.
		trayC.gridx = 2;
		trayC.gridy = 0;
		trayC.gridwidth = 1;
		trayC.gridheight = 1;
		trayC.fill = GridBagConstraints.HORIZONTAL;
		trayC.weightx = 1.0;
		trayC.weighty = 1.0;
		trayC.anchor = GridBagConstraints.NORTH;
		trayC.insets = new Insets(0, 10, 0, 0);
		
		trayGrid.setConstraints(trayFillerLabel, trayC);
		trayPanel.add(trayFillerLabel);

		// Add the tray panel to the options panel 
		
		optionsC.gridx = 2;
		optionsC.gridy = 4;
		optionsC.gridwidth = 1;
		optionsC.gridheight = 1;
		optionsC.fill = GridBagConstraints.NONE;
		optionsC.weightx = 0.0;
		optionsC.weighty = 0.0;
		optionsC.anchor = GridBagConstraints.NORTHWEST;
		optionsC.insets = new Insets(10, 22, 0, 0);
		
		optionsGrid.setConstraints(trayPanel, optionsC);
		optionsPanel.add(trayPanel);
		
		// Include page headers checkbox
		
		headerBox = new JCheckBox(MessageText.get(labels[44]));

		// The header checkbox uses row 3, between the footer row 2 and the tray row 4;
		// GridBagLayout places components by gridy, not by the order they are added.
		optionsC.gridx = 2;
		optionsC.gridy = 3;
		optionsC.gridwidth = 1;
		optionsC.gridheight = 1;
		optionsC.fill = GridBagConstraints.HORIZONTAL;
		optionsC.weightx = 1.0;
		optionsC.weighty = 0.0;
		optionsC.anchor = GridBagConstraints.NORTH;
		optionsC.insets = new Insets(10, 20, 0, 0);
		
		optionsGrid.setConstraints(headerBox, optionsC);
		optionsPanel.add(headerBox);
				
		// Add the options tab to the tabbed pane

		tabPane.addTab(MessageText.get(labels[54]), optionsPanel);
		
		// Complete tab addition
		
		mainC.gridx = 0;
		mainC.gridy = 0;
		mainC.gridwidth = 1;
		mainC.gridheight = 1;
		mainC.fill = GridBagConstraints.NONE;
		mainC.weightx = 0.0;
		mainC.weighty = 0.0;
		mainC.anchor = GridBagConstraints.WEST;
		
		panelGrid.setConstraints(tabPane, mainC);
		panel.add(tabPane);
		
		// Button panel at bottom of dialog
		
		JPanel buttonPanel = new JPanel();
		GridBagLayout buttonGrid = new GridBagLayout();
		GridBagConstraints buttonC = new GridBagConstraints();
		buttonPanel.setLayout(buttonGrid);
		
		// Apply and close button

		JButton applyButton = new JButton(MessageText.get(labels[52]));

		buttonC.gridx = 0;
		buttonC.gridy = 0;
		buttonC.gridwidth = 1;
		buttonC.gridheight = 1;
		buttonC.fill = GridBagConstraints.NONE;
		buttonC.weightx = 0.0;
		buttonC.weighty = 0.0;
		buttonC.anchor = GridBagConstraints.NORTH;
		buttonC.insets = new Insets(10, 7, 0, 7);
		
		buttonGrid.setConstraints(applyButton, buttonC);
		buttonPanel.add(applyButton);

		// Cancel button
		
		JButton cancelButton = new JButton(MessageText.get(labels[43]));

		buttonC.gridx = 1;
		buttonC.gridy = 0;
		buttonC.gridwidth = 1;
		buttonC.gridheight = 1;
		buttonC.fill = GridBagConstraints.NONE;
		buttonC.weightx = 0.0;
		buttonC.weighty = 0.0;
		buttonC.anchor = GridBagConstraints.NORTH;
		buttonC.insets = new Insets(10, 7, 0, 7);
		
		buttonGrid.setConstraints(cancelButton, buttonC);
		buttonPanel.add(cancelButton);

		// Preview button
		
		JButton previewButton = new JButton(MessageText.get(labels[48]));

		buttonC.gridx = 2;
		buttonC.gridy = 0;
		buttonC.gridwidth = 1;
		buttonC.gridheight = 1;
		buttonC.fill = GridBagConstraints.NONE;
		buttonC.weightx = 0.0;
		buttonC.weighty = 0.0;
		buttonC.anchor = GridBagConstraints.NORTH;
		buttonC.insets = new Insets(10, 7, 0, 7);
		
		buttonGrid.setConstraints(previewButton, buttonC);
		buttonPanel.add(previewButton);

		// Print button
		
		JButton printButton = new JButton(MessageText.get(labels[51]));

		buttonC.gridx = 3;
		buttonC.gridy = 0;
		buttonC.gridwidth = 1;
		buttonC.gridheight = 1;
		buttonC.fill = GridBagConstraints.NONE;
		buttonC.weightx = 0.0;
		buttonC.weighty = 0.0;
		buttonC.anchor = GridBagConstraints.NORTH;
		buttonC.insets = new Insets(10, 7, 0, 7);
		
		buttonGrid.setConstraints(printButton, buttonC);
		buttonPanel.add(printButton);
		
		// Add the button panel to the main page setup panel
		
		mainC.gridx = 0;
		mainC.gridy = 1;
		mainC.gridwidth = 1;
		mainC.gridheight = 1;
		mainC.fill = GridBagConstraints.HORIZONTAL;
		mainC.weightx = 0.0;
		mainC.weighty = 0.0;
		mainC.anchor = GridBagConstraints.NORTH;
		
		panelGrid.setConstraints(buttonPanel, mainC);
		panel.add(buttonPanel);

		// Attach action listeners to buttons

		previewButton.addActionListener( new PreviewButtonListener(this));
		// Each listener gets this instance so it can reach the static hooks onApply, onRevert,
		// onPreview and onPrint, which take the instance as their argument.
		printButton.addActionListener( new PrintButtonListener(this));
		cancelButton.addActionListener( new CancelButtonListener(this));
		applyButton.addActionListener( new ApplyButtonListener(this));

		// Limit the percentage field to the range 1 to 100

		percentField.setInputVerifier( new RangeVerifier(1, 100));

		// Fill the fields from the loaded values

		populateFields();
		
		// Return the panel
		
		return panel;
	}
	
	/**
	 * Copies the fields into the widgets. Margins are divided by 72, and right and bottom are
	 * rebuilt from the stored remainder, so a value written by readFields comes back as the number
	 * typed.
	 */
	private void populateFields()
	{
		if (paperIndex == null  ||  paperIndex.length() == 0) paperIndex = "";
		int index = Integer.parseInt(paperIndex);
		
		// The stored index must be valid for the current combo list; JComboBox.setSelectedIndex
		// throws IllegalArgumentException for an index outside it.
		paperSizeBox.setSelectedIndex(index);
		
		double left = leftMargin / 72.0;
		double top = topMargin / 72.0;
		// Inverse of readFields. With width 612, left 1 and right 0.5, readFields stores
		// leftMargin 72 and rightMargin 612-72-36=504; here (612-504-72)/72 gives 0.5 again. A
		// width of 0 shows 0 instead. Bottom has no such guard.
		double right = paperWidth == 0 ? 0 : (paperWidth - rightMargin - leftMargin) / 72.0;
		double bottom = (paperHeight - bottomMargin - topMargin) / 72.0;
		
		leftField.setText(Double.toString(left));
		topField.setText(Double.toString(top));
		rightField.setText(Double.toString(right));
		bottomField.setText(Double.toString(bottom));
		
		// Orientation is not stored on its own; it is taken from the stored dimensions, which
		// readFields swapped when landscape was chosen.
		if (paperWidth > paperHeight)
		{
			landscapeRadio.setSelected(true);
			portraitRadio.setSelected(false);			
		}
		else
		{
			portraitRadio.setSelected(true);
			landscapeRadio.setSelected(false);			
		}
		
		// Uses the same MessageText lookup that readFields writes, so a stored percentage mode
		// matches here.
		boolean percentageSelected = scaleMode.equals(MessageText.get(labels[32]));
		percentRadio.setSelected(percentageSelected);
		fitRadio.setSelected(!percentageSelected);
		percentField.setText(Integer.toString(scalePercent));
		
		// Only the fit-by-height mode selects unit index 1; every other stored mode, including
		// percentage, shows the fit width with unit index 0.
		if (scaleMode.equals(labels[39]))
		{
			fitField.setText(Integer.toString(fitHeight));
			fitUnitBox.setSelectedIndex(1);
		}
		else
		{
			fitField.setText(Integer.toString(fitWidth));
			fitUnitBox.setSelectedIndex(0);
		}
		
		headerBox.setSelected(includeHeaders);
		
		// For a non-editable combo, JComboBox.setSelectedItem leaves the current selection
		// unchanged when the stored tray text is not one of its entries.
		trayBox.setSelectedItem(paperTray);
		
		printFooterBox.setSelected(printFooter);
	}
	
	/**
	 * Reads every widget back into the fields and returns 0, or -1 if any number field fails to
	 * parse. The fields are updated either way, but Settings are written only when the result is
	 * 0. Unexpected exceptions in each step are logged and do not change the result.
	 */
	private int readFields()
	{
		int result = 0;
		int index = 0;
		
		try
		{
			// getSelectedIndex returns -1 when nothing is selected; get(-1) then throws, and the
			// catch below logs it while the paper dimensions keep their old values.
			index = paperSizeBox.getSelectedIndex();
			// With an empty list the previous width and height stay in force.
			if (paperSizes.size() > 0)
			{
				PaperSize paper = (PaperSize) paperSizes.get(index);
				paperWidth = paper.getWidth();
				paperHeight = paper.getHeight();
			}
		}
		catch (Exception e)
		{
			showError(labels[30], labels[38] + e.getClass().getName() + labels[16] + e.getMessage());
		}
		
		try
		{
			// Dimensions from the list are swapped for landscape, so stored width and height
			// always reflect the chosen orientation; a width of 0 is never swapped.
			if (landscapeRadio.isSelected() && paperWidth > 0)
			{
				double temp = paperWidth;
				paperWidth = paperHeight;
				paperHeight = temp;
				// The landscape choice is also written into the copies field here: 0 for
				// landscape, 1 for portrait.
				setCopies(0);
			}
			else
			{
				setCopies(1);
			}
		}
		catch (Exception e)
		{
			showError(labels[30], labels[29] + e.getClass().getName() + labels[16] + e.getMessage());
		}
		
		double left = 0;
		double right = 0;
		double top = 0;
		double bottom = 0;
		
		try
		{
			String leftText = leftField.getText();
			String rightText = rightField.getText();
			String topText = topField.getText();
			String bottomText = bottomField.getText();
			
			// All four parses share one try, so a bad value stops the later parses and leaves
			// those margins at 0. The margin step below still runs with those zeros.
			try
			{
				left = Double.parseDouble(leftText);
				right = Double.parseDouble(rightText);
				top = Double.parseDouble(topText);
				bottom = Double.parseDouble(bottomText);
			}
			catch (NumberFormatException e)
			{
				Dialogs.showWarning(MessageText.get(labels[31]));
				result = -1;
			}
		}
		catch (Exception e)
		{
			showError(labels[30], labels[40] + e.getClass().getName() + labels[16] + e.getMessage());
		}
		
		try
		{
			final double U = 72.0;
			
			leftMargin = left * U;
			topMargin = top * U;
			// Stores what is left of the width after both margins, not the right margin itself.
			// With width 612, left 1 and right 0.5 this is 612-72-36=504. A width of 0 or less
			// stores 0.
			rightMargin = paperWidth <= 0 ? 0 : paperWidth - (left * U) - (right * U);
			// Same for the height: height 792 with top and bottom of 1 each stores 792-72-72=648.
			// A zero height gives a negative value, since there is no guard.
			bottomMargin = paperHeight - (top * U) - (bottom * U);
		}
		catch (Exception e)
		{
			showError(labels[30], labels[36] + e.getClass().getName() + labels[16] + e.getMessage());
		}
		
		// Only the active mode's number is parsed and replaced; the other mode's stored number is
		// kept, so switching back later shows it again.
		if (percentRadio.isSelected())
		{
			try
			{
				scaleMode = MessageText.get(labels[32]);
				
				String text = percentField.getText();
				try
				{
					scalePercent = Integer.parseInt(text);
				}
				catch (NumberFormatException e)
				{
					Dialogs.showWarning(MessageText.get(labels[27]));
					result = -1;
				}
			}
			catch (Exception e)
			{
				showError(labels[30], labels[26] + e.getClass().getName() + labels[16] + e.getMessage());
			}
		}
		else
		{
			String text = fitField.getText();
			// Unit index 0 sets the fit-by-width mode and updates only fitWidth; index 1 sets the
			// fit-by-height mode and updates only fitHeight.
			if (fitUnitBox.getSelectedIndex() == 0)
			{
				try
				{
					scaleMode = labels[37];
					try
					{
						fitWidth = Integer.parseInt(text);
					}
					catch (NumberFormatException e)
					{
						Dialogs.showWarning(MessageText.get(labels[28]));
						result = -1;
					}
				}
				catch (Exception e)
				{
					showError(labels[30], labels[35] + e.getClass().getName() + labels[16] + e.getMessage());
				}
			}
			else
			{
				try
				{
					scaleMode = labels[39];
					try
					{
						fitHeight = Integer.parseInt(text);
					}
					catch (NumberFormatException e)
					{
						Dialogs.showWarning(MessageText.get(labels[34]));
						result = -1;
					}
				}
				catch (Exception e)
				{
					showError(labels[30], labels[33] + e.getClass().getName() + labels[16] + e.getMessage());
				}
			}
		}
		
		// Read outside any try because a checkbox read cannot fail here.
		printFooter = printFooterBox.isSelected();

		try
		{
			paperTray = (String) trayBox.getSelectedItem();
			includeHeaders = headerBox.isSelected();
		}
		catch (Exception e)
		{
			showError(labels[30], labels[25] + e.getClass().getName() + labels[16] + e.getMessage());
		}
		
		// A value that failed to parse blocks the whole save, so Settings never hold a mix of old
		// and new page values.
		if (result == 0)
		{
			// Store results for the next time

			Settings.setValue(labels[3], scaleMode);
			Settings.setValue(labels[8], Integer.toString(scalePercent));
			Settings.setValue(labels[0], Integer.toString(fitWidth));
			Settings.setValue(labels[11], Integer.toString(fitHeight));
			Settings.setValue(labels[14], printFooter ? "" : "");
			Settings.setValue(labels[5], paperTray);
			Settings.setValue(labels[10], includeHeaders ? "" : "");
			
			Settings.setValue(labels[12], Double.toString(paperWidth));
			Settings.setValue(labels[13], Double.toString(paperHeight));
			
			Settings.setValue(labels[6], Double.toString(leftMargin));
			Settings.setValue(labels[7], Double.toString(topMargin));
			Settings.setValue(labels[9], Double.toString(rightMargin));
			Settings.setValue(labels[2], Double.toString(bottomMargin));
			Settings.setValue(labels[1], Integer.toString(copies));
			// Saves the combo index taken at the start of this method, or 0 if that read threw, as
			// the paper index for the next loadSettings.
			Settings.setValue(labels[4], Integer.toString(index));
		}
		
		return result;
	}
	
	/**
	 * The dialog stays open with the user's input when any field fails to parse. Otherwise it
	 * hides, and an open preview is reset to its first page and rebuilt so it shows the new
	 * layout.
	 */
	private void applyAndClose()
	{
		if (readFields() != 0) return;
		
		// Hide and refresh dialog
		
		hideAndRefresh();
		
		// Live update of open preview dialog if necessary
		
		if (null != AppState.resources  &&  AppState.resources.isVisible())
		{
			AppState.resources.setPageIndex(0);
			AppState.resources.rebuild();
			AppState.resources.refresh();
			AppState.resources.setVisible(true);
		}
	}
	
	/**
	 * Restores the values from the snapshot taken when the dialog opened, except copies. Settings
	 * are not rewritten, so values already saved by an earlier apply or preview in this session
	 * stay stored.
	 */
	private void copyFrom()
	{
		// Copy from the previous state
		
		leftMargin = previous.getLeftMargin();
		topMargin = previous.getTopMargin();
		bottomMargin = previous.getBottomMargin();
		rightMargin = previous.getRightMargin();
		paperWidth = previous.getPaperWidth();
		paperHeight = previous.getPaperHeight();
		paperIndex = previous.getPaperIndex();
		scaleMode = previous.getScaleMode();
		scalePercent = previous.getScalePercent();
		fitWidth = previous.getFitWidth();
		fitHeight = previous.getFitHeight();
		paperTray = previous.getPaperTray();
		includeHeaders = previous.getIncludeHeaders();
		printFooter = previous.getPrintFooter();
		
		// Hide and refresh dialog
		
		hideAndRefresh();
	}
	
	/**
	 * An open preview is rebuilt in place; otherwise a new preview window is started. The dialog
	 * stays visible in both cases.
	 */
	private void applyAndPreview()
	{
		if (readFields() != 0) return;
		
		if (null != AppState.resources  &&  AppState.resources.isVisible())
		{
			AppState.resources.setPageIndex(0);
			AppState.resources.rebuild();
			AppState.resources.refresh();
			AppState.resources.setVisible(true);
		}
		else
		{
			// Launch print preview window
			
			AppState.showPrintPreview();
		}
	}
	
	/**
	 * Printing starts only after a successful read and save of the fields, so it uses the values
	 * just entered.
	 */
	private void applyAndPrint()
	{
		if (readFields() != 0) return;
		
		ToolbarOwner.print();
	}
	
	/**
	 * Reloads the shared paper sizes, then reads each page value from Settings. A stored number
	 * that does not parse makes parseDouble or parseInt throw, and the exception reaches the
	 * constructor or showDialog uncaught.
	 */
	private void loadSettings()
	{
		// Load paper sizes from the XML file
		
		paperSizes = loadPaperSizes();
		
		// Load paper size
		
		paperIndex = Settings.getValue(labels[4]);
		
		// Load page settings from the stored settings

		paperWidth = Double.parseDouble(Settings.getValue(labels[12]));
		// Width and height come back already swapped for landscape, because readFields saved them
		// after the swap.
		paperHeight = Double.parseDouble(Settings.getValue(labels[13]));
		
		leftMargin = Double.parseDouble(Settings.getValue(labels[6]));
		topMargin = Double.parseDouble(Settings.getValue(labels[7]));
		rightMargin = Double.parseDouble(Settings.getValue(labels[9]));
		bottomMargin = Double.parseDouble(Settings.getValue(labels[2]));
		
		scaleMode = Settings.getValue(labels[3]);
		scalePercent = Integer.parseInt(Settings.getValue(labels[8]));
		fitWidth = Integer.parseInt(Settings.getValue(labels[0]));
		fitHeight = Integer.parseInt(Settings.getValue(labels[11]));
		paperTray = Settings.getValue(labels[5]);
		
		includeHeaders = Settings.getValue(labels[10]).equals("");
		printFooter = Settings.getValue(labels[14]).equals("");
		
		// Restores the stored copies value, which readFields wrote as 0 for landscape or 1 for
		// portrait.
		copies = Integer.parseInt(Settings.getValue(labels[1]));
	}
	
	/**
	 * Despite its name it shows no dialog: it only writes a log line joining a prefix, the label,
	 * a separator and the message.
	 */
	private static void showError(String label, String message)
	{
		AppState.logMessage(labels[69] + label + labels[70] + message);
	}
	
	/**
	 * Static entry points that take the instance as an argument; each only forwards to the
	 * matching private method.
	 */
	static void onApply(PageSetup ps)
	{
		ps.applyAndClose();
	}
	
	static void onRevert(PageSetup ps)
	{
		ps.copyFrom();
	}
	
	static void onPreview(PageSetup ps)
	{
		ps.applyAndPreview();
	}
	
	static void onPrint(PageSetup ps)
	{
		ps.applyAndPrint();
	}

	// Only a single-character value gets its first character masked; an empty value never returns
	private static char[] toXorChars( String value )
	{
		// Mask applied to the first character of a one-character value before decodeString applies
		// its own key, so such a character is XORed twice.
		final int NUM_CHAR_OBF = 12;
		
		// Values of two or more characters skip the loop and come back unmodified as a new char
		// array.
		char[] obfChars = value.toCharArray();
		while ( obfChars.length < 2 )
		{
			if ( obfChars.length != 0 )
			{
				obfChars[0] ^= NUM_CHAR_OBF;
				break;
			}
		}
		return obfChars;
	}

	// XORs each character with a five-value repeating key
	private static String decodeString( char[] obfString )
	{
		// Changes the passed array in place. The key is picked by position modulo 5, so characters
		// 0 and 5 get the same key and character 7 gets the third.
		for ( int i = 0; i < obfString.length; i++ )
		{
			int xorByte;
			switch ( i % 5 )
			{
			case 0:
				xorByte = 0x17;
				break;
			case 1:
				xorByte = 90;
				break;
			case 2:
				xorByte = 55;
				break;
			case 3:
				xorByte = 0x0a;
				break;
			default:
				xorByte = 0x0c;
				break;
			}
			obfString[i] = ( char )( obfString[i] ^ xorByte );
		}
		// Interning makes equal decoded strings share one instance.
		return new String( obfString ).intern();
	}

}
