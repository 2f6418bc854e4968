/*
 * Keeps print page setup for the application and offers a three-tab Swing window to edit it. Paper
 * sizes are read from an XML file in the config directory into static lists that every instance
 * shares. Margins, page size, scale mode and the header, footer and source options are parsed from
 * Preferences strings into instance fields. The constructor calls loadSettings, which calls
 * loadPaperSizes first. The show method builds the frame once through buildPanel, reloads
 * settings, copies them into the widgets with populateFields and stores a fresh snapshot for
 * revert. Each button reaches a private method through a static helper, and every apply path runs
 * readInputs, which writes Preferences only when every number parsed.
 */
package com.brabeza.spv;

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

import com.brabeza.valuation.App;
import com.brabeza.valuation.FileUtils;
import com.brabeza.valuation.Messages;
import com.brabeza.valuation.ToolbarPanel;
import com.brabeza.valuation.UiConfig;

public class CacheManager {
	/**
	 * Static final, so the config directory is read once at class initialisation and later changes
	 * to it are not seen here. The decoding helpers are static methods, so they can run this
	 * early.
	 */
	private final static String settingsFilePath = UiConfig.getConfigDir() + decodeString(toXorChars(""));

	/**
	 * readInputs sets this to 0 after a landscape swap when Flags.value is zero, and to 1
	 * otherwise. It is saved under the texts[33] preference, and loadSettings reads it back.
	 */
	private int paperIndex = 0;
	/**
	 * Snapshot made at the end of show. revertChanges reads every value from it, so show must have
	 * run before revert.
	 */
	private CacheManager instance = null;
	/**
	 * Static despite the instance-style assignment in loadSettings, so every instance sees the
	 * same list. Each loadPaperSizes call replaces it, except when the file is missing and the
	 * cache is used.
	 */
	private static ArrayList paperSizes = null;
	/**
	 * Holds the last non-empty list that loadPaperSizes produced. It is only used when the
	 * settings file cannot be opened.
	 */
	private static ArrayList cachedPaperSizes = null;
	/**
	 * Margins and page size are in points, 72 per inch. Right and top do not hold margins: they
	 * hold the width or height left after both margins, as readInputs computes them and
	 * populateFields reverses them.
	 */
	private double leftMargin = 0;
	private double bottomMargin = 0;
	private double topMargin = 0;
	private double rightMargin = 0;
	private double pageWidth = 0;
	private double pageHeight = 0;
	/**
	 * Holds the combo index as text, as readInputs saved it under texts[35]. populateFields parses
	 * it to choose the paper size entry.
	 */
	private String selectedPaperText = "";
	/**
	 * Compared with the translated texts[31] for percent mode and with texts[30] for
	 * fit-to-height. readInputs stores texts[62] for fit-to-width.
	 */
	private String scaleMode = "";
	private int scalePercent = 0;
	private int fitWidthPages = 0;
	private int fitHeightPages = 0;
	private String paperSource = "";
	private boolean printHeaders = false;
	private boolean printFooters = false;
	/**
	 * Created lazily by the first show and reused by later calls. hideWindow only hides it.
	 */
	private JFrame frame = null;
	private JFrame ownerFrame = null;
	
	/**
	 * Widgets are assigned in buildPanel. populateFields and readInputs use them directly, so the
	 * panel must be built before either runs.
	 */
	JComboBox paperSizeBox;
	JTextField leftMarginField;
	JTextField bottomMarginField;
	JTextField rightMarginField;
	JTextField topMarginField;
	JRadioButton portraitButton;
	JRadioButton landscapeButton;
	JRadioButton percentModeButton;
	JRadioButton fitModeButton;
	JTextField percentField;
	JTextField fitPagesField;
	JComboBox fitUnitsBox;
	JCheckBox footersCheck;
	JComboBox sourceBox;
	JCheckBox headersCheck;

	
	/**
	 * Decoded once at class load. Entries are reached by index for labels, XML attribute names,
	 * preference keys and log text, so changing the order of entries changes every one of those
	 * uses.
	 */
	private static String[] texts = new String[] {
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
	};
	
	static {
		// Both lists start empty of content. The first loadPaperSizes call fills paperSizes, and
		// cachedPaperSizes stays null until some load yields at least one entry.
		paperSizes = null;
		cachedPaperSizes = null;
	}
	
	/**
	 * Building an instance reads the paper file and all Preferences at once. A numeric preference
	 * that does not parse makes the constructor throw.
	 */
	public CacheManager() {
		loadSettings();
	}		
	
	/**
	 * Loads the paper sizes without constructing the UI.
	 * @return The loaded ArrayList of paper sizes.
	 */
	public static ArrayList loadPaperSizes() {
		// Flags.value is read once into a local, so one run of the loop sees a single value. While
		// it is nonzero, the loop leaves the labelled block on its first element and skips the
		// count log.
		int flag = Flags.value;
		
		// A fresh list each call, so entries from earlier loads are never mixed in. The cache
		// branch below is the one case that hands back an older list.
		CacheManager.paperSizes = new ArrayList();
		try {
			FileReader reader = null;
			try {
				// When the file is missing, the catch either returns the cached list or reports
				// the problem and goes on with reader still null. Any exception from the parse
				// below is caught by the outer handler.
				reader = new FileReader(settingsFilePath);
			}
			catch (FileNotFoundException fnfe) {
				// fall back to the last successfully loaded list, if any
				if (null != CacheManager.cachedPaperSizes && CacheManager.cachedPaperSizes.size() > 0) {
					// After this, paperSizes and cachedPaperSizes refer to the same list object,
					// and the method returns before parsing.
					CacheManager.paperSizes = CacheManager.cachedPaperSizes;
					return CacheManager.paperSizes;
				}
				else {
					// The path is joined with a fixed text from texts. It is shown to the user and
					// also written to the log under the texts[56] class label.
					String s = settingsFilePath + texts[53];
					Messages.report(s);
					logError(texts[56], s);
				}
			}
			InputSource is = new InputSource(reader);

		    SAXBuilder builder = new SAXBuilder();
		    // Turning off both SAX entity features keeps entity references in the file from being
		    // resolved to outside resources while the document is built.
		    builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    Document document = builder.build(is);
		    // Each child of the root with the element name texts[58] describes one paper size.
		    // Other children are ignored.
		    List children = document.getRootElement().getChildren(texts[58]);
		    
		    int len = children.size();
		    // The label lets break parsing jump past both the loop and the count log in one step.
		    parsing: {
		        for (int i = 0; i < len; i++) {
		            Element nextElement = (Element) children.get(i);
		            Attribute firstAttribute = nextElement.getAttribute(texts[54]);
		            if (flag != 0) {
		                break parsing;
		            }
		            // A missing attribute becomes an empty string. For the two numeric attributes
		            // this makes Integer.parseInt throw, and the outer catch ends the load.
		            // Entries added before that element stay in the list.
		            String firstText = (firstAttribute != null) ? firstAttribute.getValue() : "";
		            firstText = (flag != 0) ? "" : firstText;
		            Attribute secondAttribute = nextElement.getAttribute(texts[50]);
		            String secondText = (secondAttribute != null) ? secondAttribute.getValue() : "";
		            secondText = (flag != 0) ? "" : secondText;
		            Attribute thirdAttribute = nextElement.getAttribute(texts[55]);
		            String thirdText = (thirdAttribute != null) ? thirdAttribute.getValue() : "";
		            thirdText = (flag != 0) ? "" : thirdText;
		            // For example, an element whose third and fourth attributes are "612" and
		            // "792" gives firstNumber 612 and secondNumber 792.
		            int firstNumber = Integer.parseInt(thirdText);
		            Attribute fourthAttribute = nextElement.getAttribute(texts[52]);
		            String fourthText = (fourthAttribute != null) ? fourthAttribute.getValue() : "";
		            fourthText = (flag != 0) ? "" : fourthText;
		            int secondNumber = Integer.parseInt(fourthText);

		            // getName, getWidth and getHeight are read from these objects later. getName
		            // fills the combo, and the width and height fill readInputs.
		            PaperSize ps = new PaperSize(firstText, secondText, firstNumber, secondNumber);
		            paperSizes.add(ps);
		            if (flag != 0) {
		                break;
		            }
		        }
		        // Logs how many entries were loaded. This is reached only when the loop ends
		        // normally.
		        logError(texts[56], texts[49] + paperSizes.size());
		    }
		}
		catch (Exception e) {
			// The exception message is both shown to the user and logged, with the exception class
			// name joined by the texts[57] separator.
			Messages.report(e.getMessage());
			logError(texts[56], texts[51] + e.getMessage() + texts[57] + e.getClass().getName());
		}
		// Only a non-empty result replaces the cache. An empty or failed load leaves the last good
		// list for the missing-file fallback.
		if (null != paperSizes && paperSizes.size() > 0) {
			CacheManager.cachedPaperSizes = paperSizes;
		}
		return paperSizes;
	}

	public int getPaperIndex() {
		return paperIndex;
	}

	public void setPaperIndex(int paperIndex) {
		this.paperIndex = paperIndex;
	}

	/**
	 * Values are in points. Right and top return the remaining printable width and height, not
	 * margins.
	 */
	public double getLeftMargin() {
		return leftMargin;
	}

	public double getBottomMargin() {
		return bottomMargin;
	}

	public double getTopMargin() {
		return topMargin;
	}

	public double getRightMargin() {
		return rightMargin;
	}

	public double getPageHeight() {
		return pageHeight;
	}

	public double getPageWidth() {
		return pageWidth;
	}

	public String getSelectedPaperText() {
		return selectedPaperText;
	}

	public String getScaleMode() {
		return scaleMode;
	}

	public int getScalePercent() {
		return scalePercent;
	}

	public int getFitWidthPages() {
		return fitWidthPages;
	}

	public int getFitHeightPages() {
		return fitHeightPages;
	}

	public String getPaperSource() {
		return paperSource;
	}

	public boolean isPrintHeaders() {
		return printHeaders;
	}

	public boolean isPrintFooters() {
		return printFooters;
	}

	/**
	 * The frame is hidden but not disposed, so the next show can reuse it. The owner is validated
	 * and repainted so it redraws under the closed window.
	 */
	public void hideWindow() {
		if (null != this.frame) {
			this.frame.setVisible(false);
		}
		if (null != this.ownerFrame) {
			this.ownerFrame.validate();
			this.ownerFrame.repaint();
		}
	}
	
	/**
	 * rv is never assigned after this line, so the method returns 0. The owner is kept so
	 * hideWindow can repaint it later.
	 */
	public int show(JFrame ownerFrame) {
		this.ownerFrame = ownerFrame;
		int rv = 0;
		// The window is built on the first call only. Later calls reuse the widgets and only
		// refresh their contents.
		if (this.frame == null) {
			this.frame = new JFrame(FileUtils.translate(texts[47]));
			// Closing from the title bar disposes the frame, while this.frame keeps its reference.
			// The listener gets this instance.
			this.frame.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			this.frame.setIconImage(new ImageIcon(UiConfig.getUserDataPath() + texts[48]).getImage());
			this.frame.addWindowListener(new WindowCloseListener(this));
			this.frame.setContentPane(buildPanel());
			// Places the window 35 pixels right of and 35 pixels below the main window's top-left
			// corner.
			double initialMargin = 35.0D;
			Point pt = App.mainWindow.getLocation();
			double x = pt.getX() + initialMargin;
			double y = pt.getY() + initialMargin;
			this.frame.setLocation((int)x, (int)y);
			// Width is 350 times the UI scale, times 1.2 for a supported locale. With scale 1.0
			// and a supported locale the window is 420 by 290. With scale 1.5 it is 630 by 435.
			double adjustment = (UiConfig.isSupportedLocale()) ? 1.2D : 1.0D;
			int tst = (int)(350 * UiConfig.getScale() * adjustment);
			int tsth = (int)(290 * UiConfig.getScale());
			this.frame.setSize(tst, tsth);
		}
		
		// Stored settings are reloaded on every show, so edits left unsaved from an earlier
		// showing are dropped. The combo's paper names were fixed when the panel was first built.
		loadSettings();
		populateFields();
		this.frame.setVisible(true);
		this.frame.validate();
		
		// snapshot of the stored settings, used to revert user edits
		this.instance = new CacheManager();
		return rv;
	}
	
	/**
	 * Builds the page, margin and options tabs above a row of four buttons. One constraints object
	 * is reused per layout, and every field is set again before each add. This works because
	 * GridBagLayout.setConstraints keeps a copy of the object.
	 */
	private JPanel buildPanel()
	{
		JPanel panel = new JPanel();
		
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		panel.setLayout(layout);
		
		JTabbedPane tabbedPane = new JTabbedPane();
		
		JPanel pageSetupPanel = new JPanel();
		
		ButtonGroup buttonGroup = null;
		GridBagLayout pageLayout = new GridBagLayout();
		GridBagConstraints pageConstraints = new GridBagConstraints();
		pageSetupPanel.setLayout(pageLayout);
		
		JLabel paperSizeLabel = new JLabel(FileUtils.translate(texts[24]));
		pageConstraints.gridx = 1;
		pageConstraints.gridy = 1;
		pageConstraints.gridwidth = 1;
		pageConstraints.gridheight = 1;
		pageConstraints.fill = GridBagConstraints.NONE;
		pageConstraints.weightx = 0;
		pageConstraints.weighty = 0;
		pageConstraints.anchor = GridBagConstraints.WEST;	
		pageConstraints.insets = new Insets(15, 5, 0, 0);
		pageLayout.setConstraints(paperSizeLabel, pageConstraints);
		pageSetupPanel.add(paperSizeLabel);
		JLabel orientationLabel = new JLabel(FileUtils.translate(texts[5]));
		pageConstraints.gridx = 1;
		pageConstraints.gridy = 2;
		pageConstraints.gridwidth = 1;
		pageConstraints.gridheight = 1;
		pageConstraints.fill = GridBagConstraints.NONE;
		pageConstraints.weightx = 0;
		pageConstraints.weighty = 0;
		pageConstraints.anchor = GridBagConstraints.WEST;
		pageConstraints.insets = new Insets(10, 5, 0, 0);
		pageLayout.setConstraints(orientationLabel, pageConstraints);
		pageSetupPanel.add(orientationLabel);
		JLabel scaleLabel = new JLabel(FileUtils.translate(texts[11]));
		pageConstraints.gridx = 1;
		pageConstraints.gridy = 3;
		pageConstraints.gridwidth = 1;
		pageConstraints.gridheight = 1;
		pageConstraints.fill = GridBagConstraints.NONE;
		pageConstraints.weightx = 0;
		pageConstraints.weighty = 0;
		pageConstraints.anchor = GridBagConstraints.WEST;
		pageConstraints.insets = new Insets(10, 5, 0, 0);
		pageLayout.setConstraints(scaleLabel, pageConstraints);
		pageSetupPanel.add(scaleLabel);
		// Needs paperSizes already filled, which the constructor's loadSettings has done. Combo
		// positions match list positions.
		paperSizeBox = new JComboBox(buildPaperNames());
		pageConstraints.gridx = 2;
		pageConstraints.gridy = 1;
		pageConstraints.gridwidth = 1;
		pageConstraints.gridheight = 1;
		pageConstraints.fill = GridBagConstraints.NONE;
		pageConstraints.weightx = 0;
		pageConstraints.weighty = 0;
		pageConstraints.anchor = GridBagConstraints.WEST;
		pageConstraints.insets = new Insets(15, 0, 0, 0);
		pageLayout.setConstraints(paperSizeBox, pageConstraints);
		pageSetupPanel.add(paperSizeBox);
		
		// Percent and fit modes share one group, so selecting one clears the other. Fit starts
		// selected until populateFields sets the stored mode.
		percentModeButton = new JRadioButton(FileUtils.translate(texts[6]) + " ");
		buttonGroup = new ButtonGroup();
		buttonGroup.add(percentModeButton);
		pageConstraints.gridx = 1;
		pageConstraints.gridy = 4;
		pageConstraints.gridwidth = 1;
		pageConstraints.gridheight = 1;
		pageConstraints.fill = GridBagConstraints.NONE;
		pageConstraints.weightx = 0;
		pageConstraints.weighty = 0;
		pageConstraints.anchor = GridBagConstraints.WEST;
		pageConstraints.insets = new Insets(10, 15, 0, 0);
		pageLayout.setConstraints(percentModeButton, pageConstraints);
		pageSetupPanel.add(percentModeButton);
		fitModeButton = new JRadioButton(FileUtils.translate(texts[15]));
		fitModeButton.setSelected(true);
		buttonGroup.add(fitModeButton);
		pageConstraints.gridx = 1;
		pageConstraints.gridy = 5;
		pageConstraints.gridwidth = 1;
		pageConstraints.gridheight = 1;
		pageConstraints.fill = GridBagConstraints.NONE;
		pageConstraints.weightx = 0;
		pageConstraints.weighty = 0;
		pageConstraints.anchor = GridBagConstraints.WEST;
		pageConstraints.insets = new Insets(3, 15, 20, 0);
		pageLayout.setConstraints(fitModeButton, pageConstraints);
		pageSetupPanel.add(fitModeButton);
		
		JPanel portraitPanel = new JPanel();
		// A separate group for orientation, so it does not clear the scale mode buttons.
		buttonGroup = new ButtonGroup();
		GridBagLayout portraitLayout = new GridBagLayout();
		GridBagConstraints portraitConstraints = new GridBagConstraints();
		portraitPanel.setLayout(portraitLayout);
		
		portraitButton = new JRadioButton(FileUtils.translate(texts[4]));
		portraitButton.setSelected(true);
		buttonGroup.add(portraitButton);
		portraitConstraints.gridx = 0;
		portraitConstraints.gridy = 0;
		portraitConstraints.gridwidth = 3;
		portraitConstraints.gridheight = 1;
		portraitConstraints.fill = GridBagConstraints.NONE;
		portraitConstraints.weightx = 1;
		portraitConstraints.weighty = 0;
		portraitConstraints.anchor = GridBagConstraints.WEST;
		portraitLayout.setConstraints(portraitButton, portraitConstraints);
		portraitPanel.add(portraitButton);
		landscapeButton = new JRadioButton(FileUtils.translate(texts[10]));
		buttonGroup.add(landscapeButton);
		portraitConstraints.gridx = 3;
		portraitConstraints.gridy = 0;
		portraitConstraints.gridwidth = 2;
		portraitConstraints.gridheight = 1;
		portraitConstraints.fill = GridBagConstraints.NONE;
		portraitConstraints.weightx = 1;
		portraitConstraints.weighty = 0;
		portraitConstraints.anchor = GridBagConstraints.WEST;
		portraitConstraints.insets = new Insets(0, 15, 0, 0);
		portraitLayout.setConstraints(landscapeButton, portraitConstraints);
		portraitPanel.add(landscapeButton);
		
		pageConstraints.gridx = 2;
		pageConstraints.gridy = 2;
		pageConstraints.gridwidth = 1;
		pageConstraints.gridheight = 1;
		pageConstraints.fill = GridBagConstraints.NONE;
		pageConstraints.weightx = 0;
		pageConstraints.weighty = 0;
		pageConstraints.anchor = GridBagConstraints.NORTHWEST;
		pageConstraints.insets = new Insets(10, 0, 0, 0);
		pageLayout.setConstraints(portraitPanel, pageConstraints);
		pageSetupPanel.add(portraitPanel);
		
		JPanel percentPanel = new JPanel();
		GridBagLayout percentLayout = new GridBagLayout();
		GridBagConstraints percentConstraints = new GridBagConstraints();
		percentPanel.setLayout(percentLayout);
		
		percentField = new JTextField();
		percentConstraints.gridx = 0;
		percentConstraints.gridy = 0;
		percentConstraints.gridwidth = 1;
		percentConstraints.gridheight = 1;
		percentConstraints.fill = GridBagConstraints.HORIZONTAL;
		percentConstraints.weightx = 1;
		percentConstraints.weighty = 0;
		percentConstraints.anchor = GridBagConstraints.WEST;
		percentConstraints.insets = new Insets(0, 5, 0, 0);
		percentLayout.setConstraints(percentField, percentConstraints);
		percentPanel.add(percentField);
		JLabel percentUnitLabel = new JLabel(FileUtils.translate(texts[8]));
		percentConstraints.gridx = 1;
		percentConstraints.gridy = 0;
		percentConstraints.gridwidth = 1;
		percentConstraints.gridheight = 1;
		percentConstraints.fill = GridBagConstraints.NONE;
		percentConstraints.weightx = 0;
		percentConstraints.weighty = 0;
		percentConstraints.anchor = GridBagConstraints.WEST;
		percentConstraints.insets = new Insets(0, 5, 0, 0);
		percentLayout.setConstraints(percentUnitLabel, percentConstraints);
		percentPanel.add(percentUnitLabel);
		
		pageConstraints.gridx = 2;
		pageConstraints.gridy = 4;
		pageConstraints.gridwidth = 1;
		pageConstraints.gridheight = 1;
		pageConstraints.fill = GridBagConstraints.HORIZONTAL;
		pageConstraints.weightx = 0;
		pageConstraints.weighty = 0;
		pageConstraints.anchor = GridBagConstraints.NORTHWEST;
		pageConstraints.insets = new Insets(10, 0, 0, 0);
		pageLayout.setConstraints(percentPanel, pageConstraints);
		pageSetupPanel.add(percentPanel);
		
		JPanel fitPanel = new JPanel();
		GridBagLayout fitLayout = new GridBagLayout();
		GridBagConstraints fitConstraints = new GridBagConstraints();
		fitPanel.setLayout(fitLayout);
		
		fitPagesField = new JTextField();
		fitConstraints.gridx = 0;
		fitConstraints.gridy = 0;
		fitConstraints.gridwidth = 1;
		fitConstraints.gridheight = 1;
		fitConstraints.fill = GridBagConstraints.HORIZONTAL;
		fitConstraints.weightx = 1;
		fitConstraints.weighty = 0;
		fitConstraints.anchor = GridBagConstraints.WEST;
		fitConstraints.insets = new Insets(0, 5, 20, 0);
		fitLayout.setConstraints(fitPagesField, fitConstraints);
		fitPanel.add(fitPagesField);
		// The position in this combo sets the saved field: readInputs treats index 0 as a page
		// count for width and any other index as a count for height.
		String[] pageOptions = { FileUtils.translate(texts[26]), FileUtils.translate(texts[12]) };
		fitUnitsBox = new JComboBox(pageOptions);
		fitConstraints.gridx = 1;
		fitConstraints.gridy = 0;
		fitConstraints.gridwidth = 1;
		fitConstraints.gridheight = 1;
		fitConstraints.fill = GridBagConstraints.HORIZONTAL;
		fitConstraints.weightx = 1;
		fitConstraints.weighty = 0;
		fitConstraints.anchor = GridBagConstraints.WEST;
		fitConstraints.insets = new Insets(0, 5, 20, 0);
		fitLayout.setConstraints(fitUnitsBox, fitConstraints);
		fitPanel.add(fitUnitsBox);
		
		pageConstraints.gridx = 2;
		pageConstraints.gridy = 5;
		pageConstraints.gridwidth = 1;
		pageConstraints.gridheight = 1;
		pageConstraints.fill = GridBagConstraints.HORIZONTAL;
		pageConstraints.weightx = 0;
		pageConstraints.weighty = 0;
		pageConstraints.anchor = GridBagConstraints.NORTHWEST;
		pageConstraints.insets = new Insets(3, 0, 0, 0);
		pageLayout.setConstraints(fitPanel, pageConstraints);
		pageSetupPanel.add(fitPanel);
		
		tabbedPane.addTab(FileUtils.translate(texts[9]), pageSetupPanel);
		
		// Left and bottom sit in the left column pair and right and top in the right pair. All
		// four take inches, which readInputs converts to points.
		JPanel marginsPanel = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		marginsPanel.setLayout(gridbag);
		
		JLabel marginsHintLabel = new JLabel(FileUtils.translate(texts[7]));
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 5;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 10, 10, 0);
		gridbag.setConstraints(marginsHintLabel, c);
		marginsPanel.add(marginsHintLabel);
		JLabel leftLabel = new JLabel(FileUtils.translate(texts[14]));
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTH;
		c.insets = new Insets(10, 15, 0, 0);
		gridbag.setConstraints(leftLabel, c);
		marginsPanel.add(leftLabel);
		JLabel bottomLabel = new JLabel(FileUtils.translate(texts[27]));
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 15, 0, 0);
		gridbag.setConstraints(bottomLabel, c);
		marginsPanel.add(bottomLabel);
		
		leftMarginField = new JTextField();
		c.gridx = 4;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 5, 0, 0);
		gridbag.setConstraints(leftMarginField, c);
		marginsPanel.add(leftMarginField);
		bottomMarginField = new JTextField();
		c.gridx = 4;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 5, 0, 0);
		gridbag.setConstraints(bottomMarginField, c);
		marginsPanel.add(bottomMarginField);
		
		JLabel rightLabel = new JLabel(FileUtils.translate(texts[20]));
		c.gridx = 7;
		c.gridy = 2;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 15, 0, 0);
		gridbag.setConstraints(rightLabel, c);
		marginsPanel.add(rightLabel);
		JLabel topLabel = new JLabel(FileUtils.translate(texts[3]));
		c.gridx = 7;
		c.gridy = 3;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 15, 0, 0);
		gridbag.setConstraints(topLabel, c);
		marginsPanel.add(topLabel);
		rightMarginField = new JTextField();
		c.gridx = 9;
		c.gridy = 2;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 5, 0, 0);
		gridbag.setConstraints(rightMarginField, c);
		marginsPanel.add(rightMarginField);
		topMarginField = new JTextField();
		c.gridx = 9;
		c.gridy = 3;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 5, 0, 0);
		gridbag.setConstraints(topMarginField, c);
		marginsPanel.add(topMarginField);
		
		tabbedPane.addTab(FileUtils.translate(texts[1]), marginsPanel);
		
		JPanel optionsPanel = new JPanel();
		GridBagLayout optionsLayout = new GridBagLayout();
		GridBagConstraints optionsConstraints = new GridBagConstraints();
		optionsPanel.setLayout(optionsLayout);
		
		footersCheck = new JCheckBox(FileUtils.translate(texts[19]));
		footersCheck.setSelected(true);
		optionsConstraints.gridx = 2;
		optionsConstraints.gridy = 2;
		optionsConstraints.gridwidth = 1;
		optionsConstraints.gridheight = 1;
		optionsConstraints.fill = GridBagConstraints.NONE;
		optionsConstraints.weightx = 0;
		optionsConstraints.weighty = 0;
		optionsConstraints.anchor = GridBagConstraints.WEST;
		optionsConstraints.insets = new Insets(10, 20, 0, 0);
		optionsLayout.setConstraints(footersCheck, optionsConstraints);
		optionsPanel.add(footersCheck);
		JPanel sourcePanel = new JPanel();
		GridBagLayout sourceLayout = new GridBagLayout();
		GridBagConstraints sourceConstraints = new GridBagConstraints();
		sourcePanel.setLayout(sourceLayout);
		JLabel paperSourceLabel = new JLabel(FileUtils.translate(texts[25]));
		sourceConstraints.gridx = 0;
		sourceConstraints.gridy = 0;
		sourceConstraints.gridwidth = 1;
		sourceConstraints.gridheight = 1;
		sourceConstraints.fill = GridBagConstraints.NONE;
		sourceConstraints.weightx = 0;
		sourceConstraints.weighty = 0;
		sourceConstraints.anchor = GridBagConstraints.WEST;
		sourceLayout.setConstraints(paperSourceLabel, sourceConstraints);
		sourcePanel.add(paperSourceLabel);
		// populateFields selects by equal item, so a stored paper source should match one of these
		// two translated strings.
		String[] sources = { FileUtils.translate(texts[23]), FileUtils.translate(texts[0]) };
		sourceBox = new JComboBox(sources);
		sourceConstraints.gridx = 1;
		sourceConstraints.gridy = 0;
		sourceConstraints.gridwidth = 1;
		sourceConstraints.gridheight = 1;
		sourceConstraints.fill = GridBagConstraints.NONE;
		sourceConstraints.weightx = 0;
		sourceConstraints.weighty = 0;
		sourceConstraints.anchor = GridBagConstraints.WEST;
		sourceConstraints.insets = new Insets(0, 10, 0, 0);
		sourceLayout.setConstraints(sourceBox, sourceConstraints);
		sourcePanel.add(sourceBox);
		JLabel sourceHintLabel = new JLabel(FileUtils.translate(texts[22]));
		sourceConstraints.gridx = 2;
		sourceConstraints.gridy = 0;
		sourceConstraints.gridwidth = 1;
		sourceConstraints.gridheight = 1;
		sourceConstraints.fill = GridBagConstraints.HORIZONTAL;
		sourceConstraints.weightx = 1;
		sourceConstraints.weighty = 1;
		sourceConstraints.anchor = GridBagConstraints.NORTH;
		sourceConstraints.insets = new Insets(0, 10, 0, 0);
		sourceLayout.setConstraints(sourceHintLabel, sourceConstraints);
		sourcePanel.add(sourceHintLabel);
		
		optionsConstraints.gridx = 2;
		optionsConstraints.gridy = 4;
		optionsConstraints.gridwidth = 1;
		optionsConstraints.gridheight = 1;
		optionsConstraints.fill = GridBagConstraints.NONE;
		optionsConstraints.weightx = 0;
		optionsConstraints.weighty = 0;
		optionsConstraints.anchor = GridBagConstraints.NORTHWEST;
		optionsConstraints.insets = new Insets(10, 22, 0, 0);
		optionsLayout.setConstraints(sourcePanel, optionsConstraints);
		optionsPanel.add(sourcePanel);

		headersCheck = new JCheckBox(FileUtils.translate(texts[2]));
		optionsConstraints.gridx = 2;
		optionsConstraints.gridy = 3;
		optionsConstraints.gridwidth = 1;
		optionsConstraints.gridheight = 1;
		optionsConstraints.fill = GridBagConstraints.HORIZONTAL;
		optionsConstraints.weightx = 1;
		optionsConstraints.weighty = 0;
		optionsConstraints.anchor = GridBagConstraints.NORTH;
		optionsConstraints.insets = new Insets(10, 20, 0, 0);
		optionsLayout.setConstraints(headersCheck, optionsConstraints);
		optionsPanel.add(headersCheck);
		
		tabbedPane.addTab(FileUtils.translate(texts[16]), optionsPanel);
		
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.WEST;
		layout.setConstraints(tabbedPane, constraints);
		panel.add(tabbedPane);
		
		JPanel buttonsPanel = new JPanel();
		GridBagLayout buttonsLayout = new GridBagLayout();
		GridBagConstraints dc = new GridBagConstraints();
		buttonsPanel.setLayout(buttonsLayout);
		JButton okButton = new JButton(FileUtils.translate(texts[13]));
		dc.gridx = 0;
		dc.gridy = 0;
		dc.gridwidth = 1;
		dc.gridheight = 1;
		dc.fill = GridBagConstraints.NONE;
		dc.weightx = 0;
		dc.weighty = 0;
		dc.anchor = GridBagConstraints.NORTH;
		dc.insets = new Insets(10, 7, 0, 7);
		buttonsLayout.setConstraints(okButton, dc);
		buttonsPanel.add(okButton);
		JButton previewButton = new JButton(FileUtils.translate(texts[21]));
		dc.gridx = 1;
		dc.gridy = 0;
		dc.gridwidth = 1;
		dc.gridheight = 1;
		dc.fill = GridBagConstraints.NONE;
		dc.weightx = 0;
		dc.weighty = 0;
		dc.anchor = GridBagConstraints.NORTH;
		dc.insets = new Insets(10, 7, 0, 7);
		buttonsLayout.setConstraints(previewButton, dc);
		buttonsPanel.add(previewButton);
		JButton cancelButton = new JButton(FileUtils.translate(texts[18]));
		dc.gridx = 2;
		dc.gridy = 0;
		dc.gridwidth = 1;
		dc.gridheight = 1;
		dc.fill = GridBagConstraints.NONE;
		dc.weightx = 0;
		dc.weighty = 0;
		dc.anchor = GridBagConstraints.NORTH;
		dc.insets = new Insets(10, 7, 0, 7);
		buttonsLayout.setConstraints(cancelButton, dc);
		buttonsPanel.add(cancelButton);
		JButton printButton = new JButton(FileUtils.translate(texts[17]));
		dc.gridx = 3;
		dc.gridy = 0;
		dc.gridwidth = 1;
		dc.gridheight = 1;
		dc.fill = GridBagConstraints.NONE;
		dc.weightx = 0;
		dc.weighty = 0;
		dc.anchor = GridBagConstraints.NORTH;
		dc.insets = new Insets(10, 7, 0, 7);
		buttonsLayout.setConstraints(printButton, dc);
		buttonsPanel.add(printButton);
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.NORTH;
		layout.setConstraints(buttonsPanel, constraints);
		panel.add(buttonsPanel);
		
		// Each listener gets this instance and reaches the private methods through the static
		// helpers below.
		cancelButton.addActionListener(new ActionDelegate(this));
		printButton.addActionListener(new PrintAction(this));
		previewButton.addActionListener(new PreviewAction(this));
		okButton.addActionListener(new OkAction(this));
		// Swing calls an InputVerifier before focus leaves the field. This one is built with
		// bounds 1 and 100.
		percentField.setInputVerifier(new RangeInputVerifier(1, 100));
		
		// The widgets exist at this point, so the stored values can be shown even before show
		// populates them again.
		populateFields();
		
		return panel;
	}
	
	/**
	 * Names are added in list order, so combo index i is the PaperSize at index i. readInputs
	 * relies on this when it maps the selection back to a size.
	 */
	private Vector buildPaperNames() {
		int flag = Flags.value;

		Vector v = new Vector();
		int x = 0;
		int len = paperSizes.size();
		for (x = 0; x < len; x++) {
			PaperSize size = (PaperSize)paperSizes.get(x);
			// When Flags.value is nonzero, this returns before any name is added, giving an empty
			// vector.
			if (flag != 0) {
				return v;
			}
			String s = size.getName();
			v.add(s);
			if (flag != 0) {
				x = len;
			}
		}
		return v;
	}
	
	private void populateFields()
	{
		int flag = Flags.value;

		if (null == this.selectedPaperText || this.selectedPaperText.length() == 0) {
			this.selectedPaperText = "";
		}
		// The text is the combo index saved by readInputs. For example, "2" selects the third
		// paper name.
		int paperIndex = Integer.parseInt(this.selectedPaperText);
		paperSizeBox.setSelectedIndex(paperIndex);
		
		// stored values are in points (72 per inch); fields show inches
		double actualLeft = leftMargin / 72.0D;
		double actualBottom = bottomMargin / 72.0D;
		// This reverses readInputs. With width 612, leftMargin 72 and stored rightMargin 504, the
		// field shows (612 - 504 - 72) / 72 = 0.5 inches. A zero width shows 0.
		double actualRight = (this.pageWidth == 0) ? 0 : (this.pageWidth - rightMargin - leftMargin) / 72.0D;
		// Top is derived the same way from height. With height 792, bottomMargin 72 and stored
		// topMargin 648, the field shows (792 - 648 - 72) / 72 = 1.0.
		double actualTop = (pageHeight - topMargin - bottomMargin) / 72.0D;
		
		leftMarginField.setText(Double.toString(actualLeft));
		bottomMarginField.setText(Double.toString(actualBottom));
		rightMarginField.setText(Double.toString(actualRight));
		topMarginField.setText(Double.toString(actualTop));
		
		// Orientation is inferred from the stored size, because readInputs swaps width and height
		// for landscape. Equal sides count as portrait.
		if (this.pageWidth > pageHeight)
		{
			landscapeButton.setSelected(true);
			portraitButton.setSelected(false);
			if (flag != 0) {
				portraitButton.setSelected(true);
				landscapeButton.setSelected(false);
			}
		}
		else
		{
			portraitButton.setSelected(true);
			landscapeButton.setSelected(false);
		}
		
		// Percent mode applies only when the stored mode equals the translated texts[31]. Any
		// other value, including an empty one, selects fit mode.
		boolean temp = this.scaleMode.equals(FileUtils.translate(texts[31]));
		percentModeButton.setSelected(temp);
		fitModeButton.setSelected(!(temp));
		
		percentField.setText(Integer.toString(this.scalePercent));
		
		// texts[30] is the mode readInputs stores for a height page count. Any other mode shows
		// the width count with units index 0.
		if (this.scaleMode.equals(texts[30])) {
			fitPagesField.setText(Integer.toString(this.fitHeightPages));
			fitUnitsBox.setSelectedIndex(1);
			if (flag != 0) {
				fitPagesField.setText(Integer.toString(this.fitWidthPages));
				fitUnitsBox.setSelectedIndex(0);
			}
		}
		else
		{
			fitPagesField.setText(Integer.toString(this.fitWidthPages));
			fitUnitsBox.setSelectedIndex(0);
		}
		
		footersCheck.setSelected(this.printFooters);
		sourceBox.setSelectedItem(this.paperSource);
		headersCheck.setSelected(this.printHeaders);
	}
	
	/**
	 * Reads every widget back into the fields and returns 0 on success or -1 when any number
	 * failed to parse. Fields are updated as it goes, so a failed read can leave some fields
	 * changed while Preferences stay untouched.
	 */
	private int readInputs() 
	{
		int flag = Flags.value;

		int rv = 0;
		
		int index = 0;
		try {
			index = paperSizeBox.getSelectedIndex();
			// With an empty list the width and height keep their previous values.
			if (paperSizes.size() > 0) {
				PaperSize size = (PaperSize)paperSizes.get(index);
				this.pageWidth = size.getWidth();
				this.pageHeight = size.getHeight();
			}
		}
		catch (Exception e) {
			logError(texts[65], texts[60] + e.getClass().getName()  + texts[57] + e.getMessage());
		}
		try {
			// Landscape swaps the two sides. For example, 612 by 792 becomes 792 by 612. A zero
			// width skips the swap and takes the else branch.
			boolean turn = landscapeButton.isSelected();
			if (turn && this.pageWidth > 0) {
				double a = this.pageWidth;
				this.pageWidth = this.pageHeight;
				this.pageHeight = a;
				setPaperIndex(0);
				if (flag != 0) {
					setPaperIndex(1);
				}
			}
			else {
				setPaperIndex(1);
			}
		}
		catch (Exception e) {
			logError(texts[65], texts[66] + e.getClass().getName() + texts[57] + e.getMessage());
		}
		String leftText = "";
		String rightText = "";
		String bottomText = "";
		String topText = "";
		double left = 0;
		double bottom = 0; 
		double right = 0;
		double top = 0;
		try {
			leftText = leftMarginField.getText();
			rightText = rightMarginField.getText();
			bottomText = bottomMarginField.getText();
			topText = topMarginField.getText();
			try {
				// These parse in order, and the first bad value skips the rest. Those locals stay
				// 0, and rv becomes -1, so nothing is saved.
				left = Double.parseDouble(leftText);
				right = Double.parseDouble(rightText);
				bottom = Double.parseDouble(bottomText);
				top = Double.parseDouble(topText);
			}
			catch (NumberFormatException nfe) {
				Messages.warn(FileUtils.translate(texts[64]));
				rv = -1;
			}
		}
		catch (Exception e) {
			logError(texts[65], texts[61] + e.getClass().getName() + texts[57] + e.getMessage());
		}
		try {
			// Inches are turned into points. Left 1 and right 0.5 on a 612-wide page give
			// leftMargin 72 and rightMargin 612 - 72 - 36 = 504.
			double PIXELS = 72.0D;
			this.leftMargin = left * PIXELS;
			this.bottomMargin = bottom * PIXELS;
			this.rightMargin = (this.pageWidth > 0) ? (this.pageWidth - (left * PIXELS) - (right * PIXELS)) : 0;
			// Height 792 with bottom 1 and top 1 gives bottomMargin 72 and topMargin 792 - 72 - 72
			// = 648.
			this.topMargin = (this.pageHeight - (bottom * PIXELS) - (top * PIXELS));
		}
		catch (Exception e) {
			logError(texts[65], texts[72] + e.getClass().getName() + texts[57] + e.getMessage());
		}
		boolean percentMode = percentModeButton.isSelected();
		if (percentMode) {
			try {
				// The stored mode is the translated text, which is the same value populateFields
				// compares against when it chooses percent mode.
				this.scaleMode = FileUtils.translate(texts[31]);
				String score = percentField.getText();
				try {
					this.scalePercent = Integer.parseInt(score);
				}
				catch (NumberFormatException nfe) {
					Messages.warn(FileUtils.translate(texts[59]));
					rv = -1;
				}
			}
			catch (Exception e) {
				logError(texts[65], texts[63] + e.getClass().getName() + texts[57] + e.getMessage());
				if (flag != 0) {
					percentMode = false;
				}
			}
		}
		// Both fit modes read the one pages field. The units combo decides whether the count goes
		// to fitWidthPages with mode texts[62], or to fitHeightPages with mode texts[30].
		if (!percentMode) {
			String score = fitPagesField.getText();
			int factor = fitUnitsBox.getSelectedIndex();
			if (factor == 0) {
				try {
					this.scaleMode = texts[62];
					try {
						this.fitWidthPages = Integer.parseInt(score);
					}
					catch (NumberFormatException nfe) {
						Messages.warn(FileUtils.translate(texts[69]));
						rv = -1;
					}
				}
				catch (Exception e) {
					logError(texts[65], texts[70] + e.getClass().getName() + texts[57] + e.getMessage());
					if (flag != 0) {
						factor = 1;
					}
				}
			}
			if (factor != 0) {
				try {
					this.scaleMode = texts[30];
					try {
						this.fitHeightPages = Integer.parseInt(score);
					}
					catch (NumberFormatException nfe) {
						Messages.warn(FileUtils.translate(texts[67]));
						rv = -1;
					}
				}
				catch (Exception e) {
					logError(texts[65], texts[71] + e.getClass().getName() + texts[57] + e.getMessage());
				}
			}
		}
		this.printFooters = footersCheck.isSelected();
		try {
			this.paperSource = (String)sourceBox.getSelectedItem();
			this.printHeaders = headersCheck.isSelected();
		}
		catch (Exception e) {
			logError(texts[65], texts[68] + e.getClass().getName() + texts[57] + e.getMessage());
		}
		// All settings are saved together only when every parse succeeded. The combo index goes
		// under texts[35], which loadSettings reads back into selectedPaperText.
		if (rv == 0) {
			Preferences.setSetting(texts[36], this.scaleMode);
			Preferences.setSetting(texts[32], Integer.toString(this.scalePercent));
			Preferences.setSetting(texts[38], Integer.toString(this.fitWidthPages));
			Preferences.setSetting(texts[34], Integer.toString(this.fitHeightPages));
			// Each boolean is written as one of two constant strings. loadSettings turns it back
			// into a boolean with equals.
			Preferences.setSetting(texts[40], (this.printFooters) ? "" : "");
			Preferences.setSetting(texts[46], this.paperSource);
			Preferences.setSetting(texts[45], (this.printHeaders) ? "" : "");
			Preferences.setSetting(texts[43], Double.toString(this.pageWidth));
			Preferences.setSetting(texts[42], Double.toString(this.pageHeight));
			Preferences.setSetting(texts[41], Double.toString(this.leftMargin));
			Preferences.setSetting(texts[39], Double.toString(this.bottomMargin));
			Preferences.setSetting(texts[44], Double.toString(this.rightMargin));
			Preferences.setSetting(texts[37], Double.toString(this.topMargin));
			Preferences.setSetting(texts[33], Integer.toString(this.paperIndex));
			Preferences.setSetting(texts[35], Integer.toString(index));
		}
		return rv;
	}
	
	/**
	 * On success the window closes and a visible preview goes back to page 0 and redraws. On
	 * failure the window stays open for correction.
	 */
	private void applyChanges() {
		int i = readInputs();
		if (i == 0) {
			this.hideWindow();
			if (null != App.preview && App.preview.isVisible()) {
				App.preview.showPage(0);
				App.preview.refreshThumbnails();
				App.preview.redraw();
				App.preview.setVisible(true);
			}
		}
	}
	
	/**
	 * Copies the snapshot from show back into the fields and hides the window. Preferences are
	 * left as they are.
	 */
	private void revertChanges() {
		this.leftMargin = instance.getLeftMargin();
		this.bottomMargin = instance.getBottomMargin();
		this.topMargin = instance.getTopMargin();
		this.rightMargin = instance.getRightMargin();
		this.pageWidth = instance.getPageWidth();
		this.pageHeight = instance.getPageHeight();
		this.selectedPaperText = instance.getSelectedPaperText();
		this.scaleMode = instance.getScaleMode();
		this.scalePercent = instance.getScalePercent();
		this.fitWidthPages = instance.getFitWidthPages();
		this.fitHeightPages = instance.getFitHeightPages();
		this.paperSource = instance.getPaperSource();
		this.printHeaders = instance.isPrintHeaders();
		this.printFooters = instance.isPrintFooters();
		this.hideWindow();
	}
	
	/**
	 * Keeps the window open. A visible preview is redrawn, and when Flags.value is zero the method
	 * stops there. Otherwise the main window is refreshed.
	 */
	private void applyAndPreview() {
		int i = readInputs();
		if (i == 0) {
			if (null != App.preview && App.preview.isVisible()) {
				App.preview.showPage(0);
				App.preview.refreshThumbnails();
				App.preview.redraw();
				App.preview.setVisible(true);
				if (Flags.value == 0) {
					return;
				}
			}
			App.mainWindow.refresh();
		}
	}

	/**
	 * On success only the toolbar state is updated, and the window stays open.
	 */
	private void applyAndPrint() {
		int rv = readInputs();
		if (rv == 0) {
			ToolbarPanel.updateState();
		}
	}
	
	/**
	 * Paper sizes load first so buildPaperNames has a list. Every numeric preference must parse,
	 * or this throws out of the constructor or show.
	 */
	private void loadSettings() {
		this.paperSizes = loadPaperSizes();
		this.selectedPaperText = Preferences.getSetting(texts[35]);

		this.pageWidth = Double.parseDouble(Preferences.getSetting(texts[43]));
		this.pageHeight = Double.parseDouble(Preferences.getSetting(texts[42]));
		this.leftMargin = Double.parseDouble(Preferences.getSetting(texts[41]));
		this.bottomMargin = Double.parseDouble(Preferences.getSetting(texts[39]));
		this.rightMargin = Double.parseDouble(Preferences.getSetting(texts[44]));
		this.topMargin = Double.parseDouble(Preferences.getSetting(texts[37]));
		this.scaleMode = Preferences.getSetting(texts[36]);
		this.scalePercent = Integer.parseInt(Preferences.getSetting(texts[32]));
		this.fitWidthPages = Integer.parseInt(Preferences.getSetting(texts[38]));
		this.fitHeightPages = Integer.parseInt(Preferences.getSetting(texts[34]));
		this.paperSource = Preferences.getSetting(texts[46]);
		// Each boolean is true only when the stored string equals the constant that readInputs
		// writes for true.
		this.printHeaders = Preferences.getSetting(texts[45]).equals("");
		this.printFooters = Preferences.getSetting(texts[40]).equals("");
		this.paperIndex = Integer.parseInt(Preferences.getSetting(texts[33]));

	}
	
	/**
	 * Joins a fixed prefix, the class label, a separator and the message, then passes the result
	 * to the application log.
	 */
	private static void logError(String className, String message) {
		App.logMessage(texts[28] + className + texts[29] + message);
	}

	/**
	 * Static entry points that the listener classes use to reach the private apply, revert,
	 * preview and print methods. Only applyFor is public.
	 */
	public static void applyFor(CacheManager mgr) {
		mgr.applyChanges();
	}
	
	static void revertFor(CacheManager mgr) {
		mgr.revertChanges();
	}

	static void previewFor(CacheManager mgr) {
		mgr.applyAndPreview();
	}

	static void printFor(CacheManager mgr) {
		mgr.applyAndPrint();
	}


	// first step of unmasking a string constant: single-character input gets its char flipped
	private static char[] toXorChars(String input) {
		// An empty array comes back at once. Two or more chars come back unchanged. A single char
		// has value 4 toggled by XOR, so 97 becomes 101 and 101 becomes 97.
		char[] chars = input.toCharArray();
		int len;
		if (chars.length == 0) {
			return chars;
		}
		do {
			len = chars.length;
			if (len >= 2) {
				return chars;
			}
		} while (len == 0);
		chars[0] ^= 4;
		return chars;
	}

	// second step: XOR every char with a key cycling over five values
	private static String decodeString(char[] cur) {
		// Changes the passed array in place. The key depends on position modulo 5, so positions 0
		// and 5 use 8 and positions 1 and 6 use 93. Applying it twice gives back the input. An
		// empty array skips the loop, which would otherwise touch index 0.
		int cnt = 0;
		int len = cur.length;
		if (len == 0) {
			return new String(cur).intern();
		}
		do {
			cur[cnt] ^= (cnt % 5 == 0) ? 8 : (cnt % 5 == 1) ? 93 : (cnt % 5 == 2) ? 47 : (cnt % 5 == 3) ? 127 : 4;
			cnt++;
		} while (cnt < len);
		// The result is interned, so equal decoded values share one String instance.
		return new String(cur).intern();
	}


}
