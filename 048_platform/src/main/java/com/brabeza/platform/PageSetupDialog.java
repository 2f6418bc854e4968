/*
 * Shows a three-tab Swing window for paper size, orientation, margins, scaling and print options,
 * and keeps those choices in SettingsStore between uses. Paper sizes are read from an XML file
 * under the config path into a static list that all instances share, and the last non-empty list
 * is reused when the file is missing. Each showDialog call reloads the stored settings, copies
 * them into the widgets with populateFields, and takes a snapshot in lastInstance for the restore
 * action. The apply, preview and print actions all go through readFields, which turns the widgets
 * back into points, swaps width and height for landscape, and writes the settings only when each
 * number it reads parses. Margins are kept in points (72 per inch) while the widgets show inches,
 * and two of the margin fields hold the printable height and width rather than margins.
 */
package com.brabeza.platform;

import com.brabeza.ui.RangeVerifier;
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

/**
 * Page setup dialog: paper size, margins, scaling and print options.
 */
public class PageSetupDialog {
	/** The page orientation: 0 when landscape is selected, 1 otherwise */
	private int pageIndex = 0;

	/** Settings as they were saved when the dialog was last shown */
	private PageSetupDialog lastInstance = null;

	/** The list of available paper sizes (from XML) */
	private static ArrayList pages;

	/** The last non-empty list of paper sizes, used when the XML file is not found */
	private static ArrayList cachedPages = null;

	/** The paper margin on the left, in points */
	private double marginLeft = 0D;

	/** The paper margin on the top, in points */
	private double marginTop = 0D;

	/** The printable height (paper height less top and bottom margins), in points */
	private double marginRight = 0D;

	/** The printable width (paper width less left and right margins), in points */
	private double marginBottom = 0D;

	/** The paper width, in points */
	private double paperWidth = 0D;

	/** The paper height, in points */
	private double paperHeight = 0D;

	/** The index of the paper format to print to */
	private String paperIndex = "";

	/** The scaling mode */
	private String unitMode = "";

	/** The scaling percent as a whole number */
	private int scalePercent = 0;

	/** The number of pages wide to print the page across */
	private int fitPagesWide = 0;

	/** The number of pages tall to print the page across */
	private int fitPagesTall = 0;

	/** The printer paper source */
	private String paperSource = "";

	/** If true, print the diagram background */
	private boolean printBackground = false;

	/** If true, print the header & footer text */
	private boolean printHeaderFooter = false;

	/** The setup dialog frame */
	private JFrame frame = null;

	/**
	 * Converts between the points held in the fields and the inches shown in the margin text
	 * fields; for example, 1.5 inches is 108 points and 72 points is 1.0 inch.
	 */
	private static final int pointsPerInch = 72;
	/**
	 * Frame passed to the latest showDialog call; hideAndRepaint validates and repaints it, and it
	 * is null until showDialog has run once.
	 */
	private JFrame owner = null;
	/**
	 * Path of the paper-size XML file, fixed once in the static block from the platform config
	 * path; loadPages opens it again on every call.
	 */
	private static final String dataFilePath;

	/**
	 * Widgets created by buildContentPane; populateFields writes the settings into them and
	 * readFields reads them back, so both methods need buildContentPane to have run first.
	 */
	JComboBox paperSizeCombo;
	JTextField leftMarginField;
	JTextField topMarginField;
	JTextField rightMarginField;
	JTextField bottomMarginField;
	JRadioButton portraitButton;
	JRadioButton landscapeButton;
	JRadioButton percentButton;
	JRadioButton fitButton;
	JTextField scaleField;
	JTextField fitField;
	JComboBox fitUnitCombo;
	JCheckBox headerCheck;
	JComboBox paperSourceCombo;
	JCheckBox backgroundCheck;

	/**
	 * Text table used for settings keys, log and warning messages, XML element and attribute
	 * names, and widget labels; entries are found only by index, so readFields and loadSettings
	 * must keep using the same index for each setting.
	 */
	private static String[] strings = {
			decodeString(decodeChars("")),	// [0]
			decodeString(decodeChars("")),	// [1]
			decodeString(decodeChars("")),	// [2]
			decodeString(decodeChars("")),	// [3]
			decodeString(decodeChars("")),	// [4]
			decodeString(decodeChars("")),	// [5]
			decodeString(decodeChars("")),	// [6]
			decodeString(decodeChars("")),	// [7]
			decodeString(decodeChars("")),	// [8]
			decodeString(decodeChars("")),	// [9]
			decodeString(decodeChars("")),	// [10]
			decodeString(decodeChars("")),	// [11]
			decodeString(decodeChars("")),	// [12]
			decodeString(decodeChars("")),	// [13]
			decodeString(decodeChars("")),	// [14]
			decodeString(decodeChars("")),	// [15]
			decodeString(decodeChars("")),	// [16]
			decodeString(decodeChars("")),	// [17]
			decodeString(decodeChars("")),	// [18]
			decodeString(decodeChars("")),	// [19]
			decodeString(decodeChars("")),	// [20]
			decodeString(decodeChars("")),	// [21]
			decodeString(decodeChars("")),	// [22]
			decodeString(decodeChars("")),	// [23]
			decodeString(decodeChars("")),	// [24]
			decodeString(decodeChars("")),	// [25]
			decodeString(decodeChars("")),	// [26]
			decodeString(decodeChars("")),	// [27]
			decodeString(decodeChars("")),	// [28]
			decodeString(decodeChars("")),	// [29]
			decodeString(decodeChars("")),	// [30]
			decodeString(decodeChars("")),	// [31]
			decodeString(decodeChars("")),	// [32]
			decodeString(decodeChars("")),	// [33]
			decodeString(decodeChars("")),	// [34]
			decodeString(decodeChars("")),	// [35]
			decodeString(decodeChars("")),	// [36]
			decodeString(decodeChars("")),	// [37]
			decodeString(decodeChars("")),	// [38]
			decodeString(decodeChars("")),	// [39]
			decodeString(decodeChars("")),	// [40]
			decodeString(decodeChars("")),	// [41]
			decodeString(decodeChars("")),	// [42]
			decodeString(decodeChars("")),	// [43]
			decodeString(decodeChars("")),	// [44]
			decodeString(decodeChars("")),	// [45]
			decodeString(decodeChars("")),	// [46]
			decodeString(decodeChars("")),	// [47]
			decodeString(decodeChars("")),	// [48]
			decodeString(decodeChars("")),	// [49]
			decodeString(decodeChars("")),	// [50]
			decodeString(decodeChars("")),	// [51]
			decodeString(decodeChars("")),	// [52]
			decodeString(decodeChars("")),	// [53]
			decodeString(decodeChars("")),	// [54]
			decodeString(decodeChars("")),	// [55]
			decodeString(decodeChars("")),	// [56]
			decodeString(decodeChars("")),	// [57]
			decodeString(decodeChars("")),	// [58]
			decodeString(decodeChars("")),	// [59]
			decodeString(decodeChars("")),	// [60]
			decodeString(decodeChars("")),	// [61]
			decodeString(decodeChars("")),	// [62]
			decodeString(decodeChars("")),	// [63]
			decodeString(decodeChars("")),	// [64]
			decodeString(decodeChars("")),	// [65]
			decodeString(decodeChars("")),	// [66]
			decodeString(decodeChars("")),	// [67]
			decodeString(decodeChars("")),	// [68]
			decodeString(decodeChars("")),	// [69]
			decodeString(decodeChars("")),	// [70]
			decodeString(decodeChars("")),	// [71]
			decodeString(decodeChars(""))	// [72]
	};

	static {
		// Computed once at class load, so a config path that changes later is not seen by
		// loadPages.
		dataFilePath = PlatformSupport.getConfigPath() + decodeString(decodeChars(""));
		// The paper list starts as null and is first filled when loadSettings calls loadPages from
		// the constructor.
		pages = null;
		cachedPages = null;
	}

	/**
	 * Constructor
	 */
	public PageSetupDialog() {
		super();
		// Because the constructor reads the stored settings, a plain new instance works as a
		// snapshot of them, which showDialog relies on for lastInstance; it also loads the shared
		// paper list before any widget needs it.
		loadSettings();
	}

	/**
	 * Load information about paper types from the XML config file
	 */
	public static ArrayList loadPages() {
		// Constant false, so the early break at the end of the loop never runs and every attribute
		// value is read.
		final boolean DEBUG = false;

		FileReader inputStreamReader = null;
		// A fresh list replaces the shared one on each call; getPaperNames and readFields work
		// with whatever list is held here.
		pages = new ArrayList();

		try {
			try {
				inputStreamReader = new FileReader(dataFilePath);
			} catch (FileNotFoundException e) {
				// When the file is missing, a cached non-empty list is returned as it stands, so
				// paper sizes loaded earlier survive a file that disappears later.
				if ((null != cachedPages) && (cachedPages.size() > 0)) {
					pages = cachedPages;
					return pages;
				} else {
					// With no cache the problem is shown and logged, and control goes on with no
					// reader; any exception raised by the parsing below is caught by the outer
					// handler and logged, and the empty list is returned and not cached.
					String s = dataFilePath + strings[18];
					Messages.error(s);
					reportError(strings[21], s);
				}
			}
			InputSource inputSource = new InputSource(inputStreamReader);
			SAXBuilder builder = new SAXBuilder();
			// The builder is told not to resolve external general or parameter entities, so only
			// the file's own content is read.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = builder.build(inputSource);

			Element envelope = doc.getRootElement();
			// Only the root's direct children with the paper-size element name are read; any other
			// children are skipped.
			List allPageSizes = envelope.getChildren(strings[26]);

			Element pageSize = null;
			Attribute attr = null;

			int nPageSizes = allPageSizes.size();
			// Each child becomes one PaperSize built from four attributes: label, id, width and
			// height. A missing attribute gives an empty string; for width or height that makes
			// Integer.parseInt throw, which ends the loop and keeps the entries added before it.
			for (int i = 0; i < nPageSizes; ++i) {
				pageSize = (Element)allPageSizes.get(i);

				attr = pageSize.getAttribute(strings[20]);
				String name = (DEBUG ? "" : (attr != null ? attr.getValue() : ""));

				attr = pageSize.getAttribute(strings[23]);
				String id = (DEBUG ? "" : (attr != null ? attr.getValue() : ""));

				attr = pageSize.getAttribute(strings[22]);
				String widthStr = (DEBUG ? "" : (attr != null ? attr.getValue() : ""));
				int width = Integer.parseInt(widthStr);

				attr = pageSize.getAttribute(strings[19]);
				String heightStr = (DEBUG ? "" : (attr != null ? attr.getValue() : ""));
				int height = Integer.parseInt(heightStr);

				PaperSize sizeObject = new PaperSize(name, id, width, height);
				pages.add(sizeObject);
				if (DEBUG)
					break;
			}
			// The count of loaded sizes goes through the same log as the errors, even when loading
			// succeeds.
			reportError(strings[21], strings[25] + pages.size());
		} catch (Exception e) {
			// Any failure in opening, parsing or converting lands here; the exception class and
			// message are logged, and entries added before the failure stay in pages.
			Messages.error(e.getMessage());
			reportError(strings[21], strings[17] + e.getMessage() + strings[24] + e.getClass().getName());
		}

		// Cache loaded page sizes
		if ((null != pages) && (pages.size() > 0)) {
			cachedPages = pages;
		}

		return pages;
	}

	/**
	 * Get the page orientation: 0 when landscape was selected, 1 otherwise.
	 * @return the page orientation
	 */
	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * Set the page orientation: 0 for landscape, 1 otherwise.
	 * @param idx the page orientation
	 */
	public void setPageIndex(int idx) {
		pageIndex = idx;
	}

	/**
	 * Return the left page margin
	 *
	 * @return the left margin as a double
	 */
	public double getMarginLeft() {
		return marginLeft;
	}

	/**
	 * Return the top page margin
	 *
	 * @return the top margin as a double
	 */
	public double getMarginTop() {
		return marginTop;
	}

	/**
	 * Return the printable height
	 *
	 * @return the printable height as a double
	 */
	public double getMarginRight() {
		return marginRight;
	}

	/**
	 * Return the printable width
	 *
	 * @return the printable width as a double
	 */
	public double getMarginBottom() {
		return marginBottom;
	}

	/**
	 * Return the paper height
	 *
	 * @return the height as a double
	 */
	public double getPaperHeight() {
		return paperHeight;
	}

	/**
	 * Return the paper width
	 *
	 * @return the width as a double
	 */
	public double getPaperWidth() {
		return paperWidth;
	}

	/**
	 * Return the paper index in the paper sizes combo box
	 *
	 * @return the paper index in the paper sizes combo box
	 */
	public String getPaperIndex() {
		return paperIndex;
	}

	/**
	 * Return the scale mode
	 *
	 * @return the scale mode
	 */
	public String getUnitMode() {
		return unitMode;
	}

	/**
	 * Get the scale percentage
	 *
	 * @return the scale percentage as a whole number
	 */
	public int getScalePercent() {
		return scalePercent;
	}

	/**
	 * Get the number of pages wide to print the page across
	 *
	 * @return the number of pages wide to print the page across
	 */
	public int getFitPagesWide() {
		return fitPagesWide;
	}

	/**
	 * Get the number of pages tall to print the page across
	 *
	 * @return the number of pages tall to print the page across
	 */
	public int getFitPagesTall() {
		return fitPagesTall;
	}

	/**
	 * Get the printer paper source
	 *
	 * @return the printer paper source
	 */
	public String getPaperSource() {
		return paperSource;
	}

	/**
	 * Return the print background option value
	 *
	 * @return the print background option value
	 */
	public boolean getPrintBackground() {
		return printBackground;
	}

	/**
	 * Return the print header footer option value
	 *
	 * @return the print header footer option value
	 */
	public boolean getPrintHeaderFooter() {
		return printHeaderFooter;
	}

	/**
	 * Hide the dialog and repaint the page
	 */
	public void hideAndRepaint() {
		// Before the first showDialog call both frame and owner are null and this method does
		// nothing.
		if (null != frame) {
			frame.setVisible(false);
		}

		if (null != owner) {
			// Validating before repainting lets the owner lay out its components again before it
			// is drawn with the new page settings.
			owner.validate();
			owner.repaint();
		}
	}

	/**
	 * Show the dialog
	 * @param owner the frame to repaint when the dialog is hidden
	 * @return always 0
	 */
	public int showDialog(JFrame owner) {
		// Stored on each call, so hideAndRepaint refreshes whichever frame opened the dialog most
		// recently.
		this.owner = owner;

		// The window is built only once and kept; later calls just reload the settings and refill
		// its widgets.
		if (frame == null) {
			frame = new JFrame(Strings.localize(strings[72]));
			// Closing through the window decoration disposes the frame, and the listener added
			// below receives the window's events.
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			String iconPath = PlatformSupport.getUserDataPath() + strings[71];
			frame.setIconImage(new ImageIcon(iconPath).getImage());
			frame.addWindowListener(new PageSetupWindowListener(this));
			frame.setContentPane(buildContentPane());

			// Set the position relative to parent frame
			double offset = 35;
			// The dialog opens 35 pixels right of and below the main frame's corner; a main frame
			// at (100, 50) puts it at (135, 85).
			Point position = AppContext.mainFrame.getLocation();
			double x = position.getX();
			double y = position.getY();
			frame.setLocation((int)(x + offset), (int)(y + offset));

			// Base size 350 by 290, scaled by the platform scale, with a further 1.2 factor on the
			// width when isSupportedLocale is true. With scale 1.5 this gives 630 by 435, or 525
			// by 435 without the factor; the compound assignment truncates the height to an int.
			int w = 350;
			int h = 290;
			double scaleAdjustment = (PlatformSupport.isSupportedLocale() ? 1.2 : 1.0);
			w = (int) (w * PlatformSupport.getScale() * scaleAdjustment);
			h *= PlatformSupport.getScale();
			frame.setSize(w, h);
		}
		// Settings are reloaded before the refill, so the widgets show what is stored now rather
		// than values left over from an earlier opening.
		loadSettings();
		populateFields();
		frame.setVisible(true);
		frame.validate();
		// The snapshot's constructor reads the same stored settings just loaded, so
		// restoreFromPrevious can bring back what was stored when the dialog opened; building it
		// also reloads the paper list once more.
		lastInstance = new PageSetupDialog();
		return 0;
	}

	/**
	 * Return the labels of the loaded paper sizes
	 * @return the labels of the loaded paper sizes
	 */
	private Vector getPaperNames() {
		final boolean DEBUG = false;

		Vector v = new Vector();
		// pages is never null here, because loadPages always returns either a new list or the
		// cache. The combo box positions match the list positions, which readFields relies on when
		// it maps the selected index back to a PaperSize.
		int nPages = pages.size();
		for (int i = 0; i < nPages; ++i) {
			PaperSize ps = (PaperSize)pages.get(i);
			v.add(ps.getLabel());
			if (DEBUG) {
				break;
			}
		}
		return v;
	}

	/**
	 * Create the content pane for this dialog
	 * @return the content panel for the dialog
	 */
	private JPanel buildContentPane() {
		// Builds three tabs (paper, margins, options) above a row of four buttons. Each
		// GridBagConstraints object is reused for many components, so every field is set again
		// before each setConstraints call; GridBagLayout copies the constraints, and a field left
		// unset would carry over from the previous component.
		final JPanel contentPane = new JPanel();
		final GridBagLayout gbl = new GridBagLayout();
		final GridBagConstraints c = new GridBagConstraints();
		contentPane.setLayout(gbl);

		// Tabbed panel
		final JTabbedPane tabbedPanel = new JTabbedPane();
		{
			// Tabbed panel 1
			final JPanel paper = new JPanel();
			// Groups the percent and fit radio buttons so that only one scaling mode can be
			// selected at a time.
			final ButtonGroup buttonGroup1 = new ButtonGroup();
			final GridBagLayout gbl1 = new GridBagLayout();
			final GridBagConstraints c1 = new GridBagConstraints();
			paper.setLayout(gbl1);

			// Label of the paper size combo box
			{
				JLabel label = new JLabel(Strings.localize(strings[31]));
				c1.gridx = 1;
				c1.gridy = 1;
				c1.gridwidth = 1;
				c1.gridheight = 1;
				c1.fill = GridBagConstraints.NONE;
				c1.weightx = 0.0;
				c1.weighty = 0.0;
				c1.anchor = GridBagConstraints.WEST;
				c1.insets = new Insets(15, 5, 0, 0);
				gbl1.setConstraints(label, c1);
				paper.add(label);
			}

			// Top-left paper orientation label
			{
				JLabel label = new JLabel(Strings.localize(strings[47]));
				c1.gridx = 1;
				c1.gridy = 2;
				c1.gridwidth = 1;
				c1.gridheight = 1;
				c1.fill = GridBagConstraints.NONE;
				c1.weightx = 0.0;
				c1.weighty = 0.0;
				c1.anchor = GridBagConstraints.WEST;
				c1.insets = new Insets(10, 5, 0, 0);
				gbl1.setConstraints(label, c1);
				paper.add(label);
			}

			// Top-left scaling option label
			{
				JLabel label = new JLabel(Strings.localize(strings[49]));
				c1.gridx = 1;
				c1.gridy = 3;
				c1.gridwidth = 1;
				c1.gridheight = 1;
				c1.fill = GridBagConstraints.NONE;
				c1.weightx = 0.0;
				c1.weighty = 0.0;
				c1.anchor = GridBagConstraints.WEST;
				c1.insets = new Insets(10, 5, 0, 0);
				gbl1.setConstraints(label, c1);
				paper.add(label);
			}

			// Paper size combo box
			{
				// The names come from the paper list as it stands when the window is built; since
				// the window is built once, sizes loaded later never reach this combo box.
				paperSizeCombo = new JComboBox(getPaperNames());
				c1.gridx = 2;
				c1.gridy = 1;
				c1.gridwidth = 1;
				c1.gridheight = 1;
				c1.fill = GridBagConstraints.NONE;
				c1.weightx = 0.0;
				c1.weighty = 0.0;
				c1.anchor = GridBagConstraints.WEST;
				c1.insets = new Insets(15, 0, 0, 0);
				gbl1.setConstraints(paperSizeCombo, c1);
				paper.add(paperSizeCombo);
			}

			// Scaling mode buttons
			{
				percentButton = new JRadioButton(Strings.localize(strings[43]) + " ");
				buttonGroup1.add(percentButton);
				c1.gridx = 1;
				c1.gridy = 4;
				c1.gridwidth = 1;
				c1.gridheight = 1;
				c1.fill = GridBagConstraints.NONE;
				c1.weightx = 0.0;
				c1.weighty = 0.0;
				c1.anchor = GridBagConstraints.WEST;
				c1.insets = new Insets(10, 15, 0, 0);
				gbl1.setConstraints(percentButton, c1);
				paper.add(percentButton);
			}
			{
				fitButton = new JRadioButton(Strings.localize(strings[40]));
				// Fit stays selected only until populateFields sets the mode from the stored
				// settings.
				fitButton.setSelected(true);
				buttonGroup1.add(fitButton);
				c1.gridx = 1;
				c1.gridy = 5;
				c1.gridwidth = 1;
				c1.gridheight = 1;
				c1.fill = GridBagConstraints.NONE;
				c1.weightx = 0.0;
				c1.weighty = 0.0;
				c1.anchor = GridBagConstraints.WEST;
				c1.insets = new Insets(3, 15, 20, 0);
				gbl1.setConstraints(fitButton, c1);
				paper.add(fitButton);
			}

			// Orientation of a page
			{
				final JPanel orientationPanel = new JPanel();
				// Portrait and landscape share their own group, separate from the scaling buttons,
				// so choosing one scaling mode does not clear the orientation.
				final ButtonGroup orientationButtonGroup = new ButtonGroup();
				final GridBagLayout gbl2 = new GridBagLayout();
				final GridBagConstraints c2 = new GridBagConstraints();
				orientationPanel.setLayout(gbl2);
				portraitButton = new JRadioButton(Strings.localize(strings[34]));
				portraitButton.setSelected(true);
				orientationButtonGroup.add(portraitButton);
				c2.gridx = 0;
				c2.gridy = 0;
				c2.gridwidth = 3;
				c2.gridheight = 1;
				c2.fill = GridBagConstraints.NONE;
				c2.weightx = 1.0;
				c2.weighty = 0.0;
				c2.anchor = GridBagConstraints.WEST;
				gbl2.setConstraints(portraitButton, c2);
				orientationPanel.add(portraitButton);
				landscapeButton = new JRadioButton(Strings.localize(strings[35]));
				// These insets also stay in c2 for any later use of it; portrait used the default
				// zero insets because it was set up first.
				orientationButtonGroup.add(landscapeButton);
				c2.gridx = 3;
				c2.gridy = 0;
				c2.gridwidth = 2;
				c2.gridheight = 1;
				c2.fill = GridBagConstraints.NONE;
				c2.weightx = 1.0;
				c2.weighty = 0.0;
				c2.anchor = GridBagConstraints.WEST;
				c2.insets = new Insets(0, 15, 0, 0);
				gbl2.setConstraints(landscapeButton, c2);
				orientationPanel.add(landscapeButton);
				c1.gridx = 2;
				c1.gridy = 2;
				c1.gridwidth = 1;
				c1.gridheight = 1;
				c1.fill = GridBagConstraints.NONE;
				c1.weightx = 0.0;
				c1.weighty = 0.0;
				c1.anchor = GridBagConstraints.NORTHWEST;
				c1.insets = new Insets(10, 0, 0, 0);
				gbl1.setConstraints(orientationPanel, c1);
				paper.add(orientationPanel);
			}

			// Percent scaling field
			{
				// The percent field and its trailing label share a small sub-panel, so the field
				// can stretch horizontally in the second column of the paper tab.
				final JPanel scalePanel = new JPanel();
				final GridBagLayout gbl2 = new GridBagLayout();
				final GridBagConstraints c2 = new GridBagConstraints();
				scalePanel.setLayout(gbl2);
				scaleField = new JTextField();
				c2.gridx = 0;
				c2.gridy = 0;
				c2.gridwidth = 1;
				c2.gridheight = 1;
				c2.fill = GridBagConstraints.HORIZONTAL;
				c2.weightx = 1.0;
				c2.weighty = 0.0;
				c2.anchor = GridBagConstraints.WEST;
				c2.insets = new Insets(0, 5, 0, 0);
				gbl2.setConstraints(scaleField, c2);
				scalePanel.add(scaleField);
				{
					JLabel label = new JLabel(Strings.localize(strings[46]));
					c2.gridx = 1;
					c2.gridy = 0;
					c2.gridwidth = 1;
					c2.gridheight = 1;
					c2.fill = GridBagConstraints.NONE;
					c2.weightx = 0.0;
					c2.weighty = 0.0;
					c2.anchor = GridBagConstraints.WEST;
					c2.insets = new Insets(0, 5, 0, 0);
					gbl2.setConstraints(label, c2);
					scalePanel.add(label);
				}
				c1.gridx = 2;
				c1.gridy = 4;
				c1.gridwidth = 1;
				c1.gridheight = 1;
				c1.fill = GridBagConstraints.HORIZONTAL;
				c1.weightx = 0.0;
				c1.weighty = 0.0;
				c1.anchor = GridBagConstraints.NORTHWEST;
				c1.insets = new Insets(10, 0, 0, 0);
				gbl1.setConstraints(scalePanel, c1);
				paper.add(scalePanel);
			}

			// Fit-to-pages field and wide/tall combo box
			{
				final JPanel fitPanel = new JPanel();
				final GridBagLayout gbl2 = new GridBagLayout();
				final GridBagConstraints c2 = new GridBagConstraints();
				fitPanel.setLayout(gbl2);
				fitField = new JTextField();
				c2.gridx = 0;
				c2.gridy = 0;
				c2.gridwidth = 1;
				c2.gridheight = 1;
				c2.fill = GridBagConstraints.HORIZONTAL;
				c2.weightx = 1.0;
				c2.weighty = 0.0;
				c2.anchor = GridBagConstraints.WEST;
				c2.insets = new Insets(0, 5, 20, 0);
				gbl2.setConstraints(fitField, c2);
				fitPanel.add(fitField);
				{
					// Index 0 means pages wide and index 1 means pages tall; readFields and
					// populateFields choose the fit mode by these positions.
					String[] fitUnits = {Strings.localize(strings[38]), Strings.localize(strings[30])};
					fitUnitCombo = new JComboBox(fitUnits);
					c2.gridx = 1;
					c2.gridy = 0;
					c2.gridwidth = 1;
					c2.gridheight = 1;
					c2.fill = GridBagConstraints.HORIZONTAL;
					c2.weightx = 1.0;
					c2.weighty = 0.0;
					c2.anchor = GridBagConstraints.WEST;
					c2.insets = new Insets(0, 5, 20, 0);
					gbl2.setConstraints(fitUnitCombo, c2);
					fitPanel.add(fitUnitCombo);
				}
				c1.gridx = 2;
				c1.gridy = 5;
				c1.gridwidth = 1;
				c1.gridheight = 1;
				c1.fill = GridBagConstraints.HORIZONTAL;
				c1.weightx = 0.0;
				c1.weighty = 0.0;
				c1.anchor = GridBagConstraints.NORTHWEST;
				c1.insets = new Insets(3, 0, 0, 0);
				gbl1.setConstraints(fitPanel, c1);
				paper.add(fitPanel);
			}

			// Add the page 1 to the first tab
			tabbedPanel.addTab(Strings.localize(strings[44]), paper);
		}

		{
			// Tabbed panel 2
			final JPanel margins = new JPanel();
			final GridBagLayout gbl1 = new GridBagLayout();
			final GridBagConstraints c1 = new GridBagConstraints();
			margins.setLayout(gbl1);

			// Text above the margin fields
			{
				JLabel label = new JLabel(Strings.localize(strings[50]));
				c1.gridx = 2;
				c1.gridy = 1;
				c1.gridwidth = 5;
				c1.gridheight = 1;
				c1.fill = GridBagConstraints.NONE;
				c1.weightx = 0.0;
				c1.weighty = 0.0;
				c1.anchor = GridBagConstraints.WEST;
				c1.insets = new Insets(10, 10, 10, 0);
				gbl1.setConstraints(label, c1);
				margins.add(label);
			}

			// Left margin label
			{
				JLabel label = new JLabel(Strings.localize(strings[32]));
				c1.gridx = 2;
				c1.gridy = 2;
				c1.gridwidth = 2;
				c1.gridheight = 1;
				c1.fill = GridBagConstraints.NONE;
				c1.weightx = 0.0;
				c1.weighty = 0.0;
				c1.anchor = GridBagConstraints.NORTH;
				c1.insets = new Insets(10, 15, 0, 0);
				gbl1.setConstraints(label, c1);
				margins.add(label);
			}

			// Top margin label
			{
				JLabel label = new JLabel(Strings.localize(strings[33]));
				c1.gridx = 2;
				c1.gridy = 3;
				c1.gridwidth = 2;
				c1.gridheight = 1;
				c1.fill = GridBagConstraints.NONE;
				c1.weightx = 0.0;
				c1.weighty = 0.0;
				c1.anchor = GridBagConstraints.WEST;
				c1.insets = new Insets(10, 15, 0, 0);
				gbl1.setConstraints(label, c1);
				margins.add(label);
			}

			// Left margin text field
			{
				leftMarginField = new JTextField();
				c1.gridx = 4;
				c1.gridy = 2;
				c1.gridwidth = 3;
				c1.gridheight = 1;
				c1.fill = GridBagConstraints.HORIZONTAL;
				c1.weightx = 1.0;
				c1.weighty = 0.0;
				c1.anchor = GridBagConstraints.WEST;
				c1.insets = new Insets(10, 5, 0, 0);
				gbl1.setConstraints(leftMarginField, c1);
				margins.add(leftMarginField);
			}

			// Top margin text field
			{
				topMarginField = new JTextField();
				c1.gridx = 4;
				c1.gridy = 3;
				c1.gridwidth = 3;
				c1.gridheight = 1;
				c1.fill = GridBagConstraints.HORIZONTAL;
				c1.weightx = 1.0;
				c1.weighty = 0.0;
				c1.anchor = GridBagConstraints.WEST;
				c1.insets = new Insets(10, 5, 0, 0);
				gbl1.setConstraints(topMarginField, c1);
				margins.add(topMarginField);
			}

			// Right margin label
			{
				JLabel label = new JLabel(Strings.localize(strings[27]));
				c1.gridx = 7;
				c1.gridy = 2;
				c1.gridwidth = 2;
				c1.gridheight = 1;
				c1.fill = GridBagConstraints.NONE;
				c1.weightx = 0.0;
				c1.weighty = 0.0;
				c1.anchor = GridBagConstraints.WEST;
				c1.insets = new Insets(10, 15, 0, 0);
				gbl1.setConstraints(label, c1);
				margins.add(label);
			}

			// Bottom margin label
			{
				JLabel label = new JLabel(Strings.localize(strings[39]));
				c1.gridx = 7;
				c1.gridy = 3;
				c1.gridwidth = 2;
				c1.gridheight = 1;
				c1.fill = GridBagConstraints.NONE;
				c1.weightx = 0.0;
				c1.weighty = 0.0;
				c1.anchor = GridBagConstraints.WEST;
				c1.insets = new Insets(10, 15, 0, 0);
				gbl1.setConstraints(label, c1);
				margins.add(label);
			}

			// Right margin text field
			{
				rightMarginField = new JTextField();
				c1.gridx = 9;
				c1.gridy = 2;
				c1.gridwidth = 2;
				c1.gridheight = 1;
				c1.fill = GridBagConstraints.HORIZONTAL;
				c1.weightx = 1.0;
				c1.weighty = 0.0;
				c1.anchor = GridBagConstraints.WEST;
				c1.insets = new Insets(10, 5, 0, 0);
				gbl1.setConstraints(rightMarginField, c1);
				margins.add(rightMarginField);
			}

			// Bottom margin text field
			{
				bottomMarginField = new JTextField();
				c1.gridx = 9;
				c1.gridy = 3;
				c1.gridwidth = 2;
				c1.gridheight = 1;
				c1.fill = GridBagConstraints.HORIZONTAL;
				c1.weightx = 1.0;
				c1.weighty = 0.0;
				c1.anchor = GridBagConstraints.WEST;
				c1.insets = new Insets(10, 5, 0, 0);
				gbl1.setConstraints(bottomMarginField, c1);
				margins.add(bottomMarginField);
			}

			// Add the page 2 to the second tab
			tabbedPanel.addTab(Strings.localize(strings[42]), margins);
		}

		{
			// Tabbed panel 3
			final JPanel options = new JPanel();
			final GridBagLayout gbl1 = new GridBagLayout();
			final GridBagConstraints c1 = new GridBagConstraints();
			options.setLayout(gbl1);

			// Print header footer checkbox
			headerCheck = new JCheckBox(Strings.localize(strings[53]));
			// Checked by default only until populateFields applies the stored header and footer
			// choice.
			headerCheck.setSelected(true);
			c1.gridx = 2;
			c1.gridy = 2;
			c1.gridwidth = 1;
			c1.gridheight = 1;
			c1.fill = GridBagConstraints.NONE;
			c1.weightx = 0.0;
			c1.weighty = 0.0;
			c1.anchor = GridBagConstraints.WEST;
			c1.insets = new Insets(10, 20, 0, 0);
			gbl1.setConstraints(headerCheck, c1);
			options.add(headerCheck);

			// Paper source panel
			{
				final JPanel paperSourcePanel = new JPanel();
				final GridBagLayout gbl2 = new GridBagLayout();
				final GridBagConstraints c2 = new GridBagConstraints();
				paperSourcePanel.setLayout(gbl2);
				{
					JLabel label = new JLabel(Strings.localize(strings[36]));
					c2.gridx = 0;
					c2.gridy = 0;
					c2.gridwidth = 1;
					c2.gridheight = 1;
					c2.fill = GridBagConstraints.NONE;
					c2.weightx = 0.0;
					c2.weighty = 0.0;
					c2.anchor = GridBagConstraints.WEST;
					gbl2.setConstraints(label, c2);
					paperSourcePanel.add(label);
				}
				{
					// Two fixed source labels; populateFields can select the stored paperSource
					// only when it equals one of them.
					String[] sources = {Strings.localize(strings[37]), Strings.localize(strings[41])};
					paperSourceCombo = new JComboBox(sources);
					c2.gridx = 1;
					c2.gridy = 0;
					c2.gridwidth = 1;
					c2.gridheight = 1;
					c2.fill = GridBagConstraints.NONE;
					c2.weightx = 0.0;
					c2.weighty = 0.0;
					c2.anchor = GridBagConstraints.WEST;
					c2.insets = new Insets(0, 10, 0, 0);
					gbl2.setConstraints(paperSourceCombo, c2);
					paperSourcePanel.add(paperSourceCombo);
				}
				{
					JLabel label = new JLabel(Strings.localize(strings[52]));
					c2.gridx = 2;
					c2.gridy = 0;
					c2.gridwidth = 1;
					c2.gridheight = 1;
					c2.fill = GridBagConstraints.HORIZONTAL;
					c2.weightx = 1.0;
					c2.weighty = 1.0;
					c2.anchor = GridBagConstraints.NORTH;
					c2.insets = new Insets(0, 10, 0, 0);
					gbl2.setConstraints(label, c2);
					paperSourcePanel.add(label);
				}
				c1.gridx = 2;
				c1.gridy = 4;
				c1.gridwidth = 1;
				c1.gridheight = 1;
				c1.fill = GridBagConstraints.NONE;
				c1.weightx = 0.0;
				c1.weighty = 0.0;
				c1.anchor = GridBagConstraints.NORTHWEST;
				c1.insets = new Insets(10, 22, 0, 0);
				gbl1.setConstraints(paperSourcePanel, c1);
				options.add(paperSourcePanel);
			}

			// Print background checkbox
			backgroundCheck = new JCheckBox(Strings.localize(strings[45]));
			c1.gridx = 2;
			c1.gridy = 3;
			c1.gridwidth = 1;
			c1.gridheight = 1;
			c1.fill = GridBagConstraints.HORIZONTAL;
			c1.weightx = 1.0;
			c1.weighty = 0.0;
			c1.anchor = GridBagConstraints.NORTH;
			c1.insets = new Insets(10, 20, 0, 0);
			gbl1.setConstraints(backgroundCheck, c1);
			options.add(backgroundCheck);

			// Add the page options to the third tab
			tabbedPanel.addTab(Strings.localize(strings[29]), options);
		}

		// Put the tabbed panel in the main GridBagLayout
        c.gridx = 0;
        // The tabs sit in row 0 of the content pane and the button row in row 1 below them.
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(tabbedPanel, c);
        contentPane.add(tabbedPanel);

		{
			// Panel of buttons at the bottom
			final JPanel buttonsPanel = new JPanel();
			final GridBagLayout gbl1 = new GridBagLayout();
			final GridBagConstraints c1 = new GridBagConstraints();
			buttonsPanel.setLayout(gbl1);

			{
				// The four buttons are added in a fixed order, and the listeners below find them
				// by that order: 0 print, 1 preview, 2 apply and close, 3 restore. Adding,
				// removing or reordering a button changes which action each one gets.
				JButton button = new JButton(Strings.localize(strings[48]));
				c1.gridx = 0;
				c1.gridy = 0;
				c1.gridwidth = 1;
				c1.gridheight = 1;
				c1.fill = GridBagConstraints.NONE;
				c1.weightx = 0.0;
				c1.weighty = 0.0;
				c1.anchor = GridBagConstraints.NORTH;
				c1.insets = new Insets(10, 7, 0, 7);
				gbl1.setConstraints(button, c1);
				buttonsPanel.add(button);
			}

			{
				JButton button = new JButton(Strings.localize(strings[51]));
				c1.gridx = 1;
				c1.gridy = 0;
				c1.gridwidth = 1;
				c1.gridheight = 1;
				c1.fill = GridBagConstraints.NONE;
				c1.weightx = 0.0;
				c1.weighty = 0.0;
				c1.anchor = GridBagConstraints.NORTH;
				c1.insets = new Insets(10, 7, 0, 7);
				gbl1.setConstraints(button, c1);
				buttonsPanel.add(button);
			}

			{
				JButton button = new JButton(Strings.localize(strings[54]));
				c1.gridx = 2;
				c1.gridy = 0;
				c1.gridwidth = 1;
				c1.gridheight = 1;
				c1.fill = GridBagConstraints.NONE;
				c1.weightx = 0.0;
				c1.weighty = 0.0;
				c1.anchor = GridBagConstraints.NORTH;
				c1.insets = new Insets(10, 7, 0, 7);
				gbl1.setConstraints(button, c1);
				buttonsPanel.add(button);
			}

			{
				JButton button = new JButton(Strings.localize(strings[28]));
				c1.gridx = 3;
				c1.gridy = 0;
				c1.gridwidth = 1;
				c1.gridheight = 1;
				c1.fill = GridBagConstraints.NONE;
				c1.weightx = 0.0;
				c1.weighty = 0.0;
				c1.anchor = GridBagConstraints.NORTH;
				c1.insets = new Insets(10, 7, 0, 7);
				gbl1.setConstraints(button, c1);
				buttonsPanel.add(button);
			}

			// Put the panel of buttons in the main GridBagLayout
			c.gridx = 0;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 0.0;
			c.weighty = 0.0;
			c.anchor = GridBagConstraints.NORTH;
			gbl.setConstraints(buttonsPanel, c);
			contentPane.add(buttonsPanel);

			// Assign callbacks to buttons
			{
				JButton b = (JButton)(buttonsPanel.getComponent(2));
				b.addActionListener(new ApplyAndCloseListener(this));
			}

			{
				JButton b = (JButton)(buttonsPanel.getComponent(3));
				b.addActionListener(new RestoreListener(this));
			}

			{
				JButton b = (JButton)(buttonsPanel.getComponent(1));
				b.addActionListener(new PreviewListener(this));
			}

			{
				JButton b = (JButton)(buttonsPanel.getComponent(0));
				b.addActionListener(new PrintListener(this));
			}
		}
		// Attached once all widgets exist; the verifier is built with the bounds 1 and 100.
		scaleField.setInputVerifier(new RangeVerifier(1, 100));
		// Fills the new widgets at once; showDialog fills them again after it reloads the
		// settings.
		populateFields();

		return contentPane;
	}

	/**
	 * Update the GUI, setting all current user preferences there
	 */
	private void populateFields() {
		final boolean DEBUG = false;
		if ((paperIndex == null) || (paperIndex.length() == 0)) {
			paperIndex = "";
		}
		// The stored index picks the paper combo entry; JComboBox rejects an index outside the
		// list with IllegalArgumentException, so the stored index must fit the current paper list.
		int paperIndexInt = Integer.parseInt(paperIndex);
		paperSizeCombo.setSelectedIndex(paperIndexInt);

		// The margins in the app are in points, but in the GUI they are in inches
		double left = (marginLeft / pointsPerInch);
		double top = (marginTop / pointsPerInch);
		// marginBottom holds the printable width and marginRight the printable height, so the
		// right and bottom margins are what remains after subtracting the printable size and the
		// opposite margin. For Letter, 612 by 792 with 72-point left and top margins, printable
		// width 468 and height 648: right = (612 - 468 - 72) / 72 = 1.0 and bottom = (792 - 648 -
		// 72) / 72 = 1.0. A zero paper width shows a right margin of 0.
		double right = (paperWidth == 0 ? 0 : ((paperWidth - marginBottom - marginLeft) / pointsPerInch));
		double bottom = ((paperHeight - marginRight - marginTop) / pointsPerInch);
		leftMarginField.setText(Double.toString(left));
		topMarginField.setText(Double.toString(top));
		rightMarginField.setText(Double.toString(right));
		bottomMarginField.setText(Double.toString(bottom));

		// Orientation
		if (paperWidth > paperHeight) {
			landscapeButton.setSelected(true);
			portraitButton.setSelected(false);
			if (DEBUG) {
				// This is never executed
				portraitButton.setSelected(true);
				landscapeButton.setSelected(false);
			}
		} else {
			portraitButton.setSelected(true);
			landscapeButton.setSelected(false);
		}

		// Percent mode is recognised by the localized label, while the two fit modes stored by
		// readFields use unlocalized strings; the scale field is filled whichever mode is active.
		boolean percent = (unitMode.equals(Strings.localize(strings[56])));
		percentButton.setSelected(percent);
		fitButton.setSelected(!percent);
		scaleField.setText(Integer.toString(scalePercent));

		// Only the tall mode shows fitPagesTall with combo index 1; any other mode, percent
		// included, shows fitPagesWide with index 0.
		if (unitMode.equals(strings[55])) {
			fitField.setText(Integer.toString(fitPagesTall));
			fitUnitCombo.setSelectedIndex(1);
			if (DEBUG) {
				// This is never executed
				fitField.setText(Integer.toString(fitPagesWide));
				fitUnitCombo.setSelectedIndex(0);
			}
		} else {
			fitField.setText(Integer.toString(fitPagesWide));
			fitUnitCombo.setSelectedIndex(0);
		}

		headerCheck.setSelected(printHeaderFooter);
		// The combo box is not editable, so setSelectedItem leaves the selection unchanged when
		// the stored source matches neither entry.
		paperSourceCombo.setSelectedItem(paperSource);
		backgroundCheck.setSelected(printBackground);
	}

	/**
	 * Read data from the dialog fields, validate it and store as object fields
	 * @return 0 for success, -1 if a value could not be parsed
	 */
	private int readFields() {
		final boolean DEBUG = false;
		int errorCode = 0;
		int idx = 0;

		try {
			// Maps the combo selection back to its PaperSize; with an empty list the previous
			// width and height are kept. An index of -1 or past the end throws, and the exception
			// is only logged, which also keeps the previous size.
			idx = paperSizeCombo.getSelectedIndex();
			if (PageSetupDialog.pages.size() > 0) {
				PaperSize paper = (PaperSize)PageSetupDialog.pages.get(idx);
				paperWidth = paper.getWidth();
				paperHeight = paper.getHeight();
			}
		} catch (Exception e) {
			reportError(strings[66], strings[58] + e.getClass().getName() + strings[24] + e.getMessage());
		}

		try {
			// Landscape swaps the chosen size, so Letter at 612 by 792 becomes 792 by 612; the
			// swap is skipped while the width is zero.
			if ((landscapeButton.isSelected()) && (paperWidth > 0)) {
				double temp = paperWidth;
				paperWidth = paperHeight;
				paperHeight = temp;
				setPageIndex(0);
				if (DEBUG) {
					setPageIndex(1);
				}
			} else {
				setPageIndex(1);
			}
		} catch (Exception e) {
			reportError(strings[66], strings[60] + e.getClass().getName() + strings[24] + e.getMessage());
		}

		// Each margin stays 0.0 until it parses. The four parses run in order, so a bad right
		// margin leaves left with its parsed value and right, top and bottom at 0.0, then shows
		// one warning and sets errorCode to -1.
		double leftField = 0.0, rightField = 0.0, topField = 0.0, bottomField = 0.0;
		try {
			String left = leftMarginField.getText();
			String right = rightMarginField.getText();
			String top = topMarginField.getText();
			String bottom = bottomMarginField.getText();

			try {
				leftField = Double.parseDouble(left);
				rightField = Double.parseDouble(right);
				topField = Double.parseDouble(top);
				bottomField = Double.parseDouble(bottom);
			} catch (NumberFormatException e) {
				Messages.warning(Strings.localize(strings[65]));
				errorCode = -1;
			}
		} catch (Exception e) {
			reportError(strings[66], strings[63] + e.getClass().getName() + strings[24] + e.getMessage());
		}

		// Translate inches to points
		try {
			// A 1-inch margin on each side of landscape Letter (792 by 612) gives marginLeft 72,
			// marginTop 72, marginBottom 792 - 72 - 72 = 648 as the printable width and
			// marginRight 612 - 72 - 72 = 468 as the printable height.
			marginLeft = (leftField * pointsPerInch);
			marginTop = (topField * pointsPerInch);
			marginBottom = (paperWidth <= 0 ? 0 : paperWidth - (leftField * pointsPerInch) - (rightField * pointsPerInch));
			marginRight = (paperHeight - (topField * pointsPerInch) - (bottomField * pointsPerInch));
		} catch (Exception e) {
			reportError(strings[66], strings[61] + e.getClass().getName() + strings[24] + e.getMessage());
		}

		// Scaling settings
		if (percentButton.isSelected()) {
			try {
				unitMode = Strings.localize(strings[56]);
				String scale = scaleField.getText();
				try {
					scalePercent = Integer.parseInt(scale);
				} catch (NumberFormatException e) {
					Messages.warning(Strings.localize(strings[68]));
					errorCode = -1;
				}
			} catch (Exception e) {
				reportError(strings[66], strings[67] + e.getClass().getName() + strings[24] + e.getMessage());
			}

		} else {
			String target = fitField.getText();
			// Combo index 0 selects pages wide, and any other index selects pages tall.
			if (fitUnitCombo.getSelectedIndex() == 0) {
				try {
					unitMode = strings[59];
					try {
						fitPagesWide = Integer.parseInt(target);
					} catch (NumberFormatException e) {
						Messages.warning(Strings.localize(strings[64]));
						errorCode = -1;
					}
				} catch (Exception e) {
					reportError(strings[66], strings[57] + e.getClass().getName() + strings[24] + e.getMessage());
				}
			} else {
				try {
					unitMode = strings[55];
					try {
						fitPagesTall = Integer.parseInt(target);
					} catch (NumberFormatException e) {
						Messages.warning(Strings.localize(strings[62]));
						errorCode = -1;
					}
				} catch (Exception e) {
					reportError(strings[66], strings[69] + e.getClass().getName() + strings[24] + e.getMessage());
				}
			}
		}

		// Misc settings
		printHeaderFooter = headerCheck.isSelected();
		try {
			// The selected label itself is stored, so populateFields can select it again later by
			// equality.
			paperSource = (String)(paperSourceCombo.getSelectedItem());
			printBackground = backgroundCheck.isSelected();
		} catch (Exception e) {
			reportError(strings[66], strings[70] + e.getClass().getName() + strings[24] + e.getMessage());
		}

		// Settings are written only when each parse succeeded. On failure this object's fields
		// still hold the new, partly parsed values, but the store is left alone, so the next
		// loadSettings brings back the last stored settings.
		if (errorCode == 0) {
			SettingsStore.setValue(strings[ 12], unitMode);
			SettingsStore.setValue(strings[  2], Integer.toString(scalePercent));
			SettingsStore.setValue(strings[  6], Integer.toString(fitPagesWide));
			SettingsStore.setValue(strings[  8], Integer.toString(fitPagesTall));
			SettingsStore.setValue(strings[  3], printHeaderFooter ? "" : "");
			SettingsStore.setValue(strings[ 10], paperSource);
			SettingsStore.setValue(strings[  9], printBackground ? "" : "");
			SettingsStore.setValue(strings[ 14], Double.toString(paperWidth));
			SettingsStore.setValue(strings[  1], Double.toString(paperHeight));
			SettingsStore.setValue(strings[ 11], Double.toString(marginLeft));
			SettingsStore.setValue(strings[ 13], Double.toString(marginTop));
			SettingsStore.setValue(strings[  0], Double.toString(marginBottom));
			SettingsStore.setValue(strings[  7], Double.toString(marginRight));
			// idx is saved under the key that loadSettings reads into paperIndex, and the width
			// and height saved are the ones after the landscape swap.
			SettingsStore.setValue(strings[  5], Integer.toString(pageIndex));
			SettingsStore.setValue(strings[  4], Integer.toString(idx));
		}

		return errorCode;
	}

	/**
	 * Save changes and close the dialog
	 */
	private void applyAndClose() {
		// The dialog closes only when readFields returns 0; otherwise it stays open after the
		// warnings. An open preview is reset to its first page and rebuilt from the new settings.
		int error = readFields();
		if (0 == error) {
			hideAndRepaint();
			if (AppContext.printPreview != null && AppContext.printPreview.isVisible()) {
				AppContext.printPreview.setCurrentPage(0);
				AppContext.printPreview.rebuildPages();
				AppContext.printPreview.refreshView();
				AppContext.printPreview.setVisible(true);
			}
		} else {
			// Don't close the dialog
		}
	}

	/**
	 * Restore field values from the last saved object
	 */
	private void restoreFromPrevious() {
		// Copies the snapshot taken when the dialog was last shown into this object's fields, then
		// hides the dialog. Only the in-memory fields change: nothing is written to SettingsStore
		// and the widgets are not refilled, and the next showDialog reloads both from the store.
		marginLeft = lastInstance.getMarginLeft();
		marginTop = lastInstance.getMarginTop();
		marginRight = lastInstance.getMarginRight();
		marginBottom = lastInstance.getMarginBottom();
		paperHeight = lastInstance.getPaperHeight();
		paperWidth = lastInstance.getPaperWidth();
		paperIndex = lastInstance.getPaperIndex();
		unitMode = lastInstance.getUnitMode();
		scalePercent = lastInstance.getScalePercent();
		fitPagesWide = lastInstance.getFitPagesWide();
		fitPagesTall = lastInstance.getFitPagesTall();
		paperSource = lastInstance.getPaperSource();
		printBackground = lastInstance.getPrintBackground();
		printHeaderFooter = lastInstance.getPrintHeaderFooter();
		hideAndRepaint();
	}

	/**
	 * Display preview
	 */
	private void applyAndPreview() {
		int error = readFields();
		if (0 == error) {
			// An open preview is reset to page 0 and rebuilt in place; the main frame opens a new
			// preview only when none is visible.
			if (AppContext.printPreview != null && AppContext.printPreview.isVisible()) {
				AppContext.printPreview.setCurrentPage(0);
				AppContext.printPreview.rebuildPages();
				AppContext.printPreview.refreshView();
				AppContext.printPreview.setVisible(true);
				// The open preview has been refreshed; no new one is needed
				return;
			}
			AppContext.mainFrame.showPrintPreview();
		} else {
			// Don't show a preview if there was an error
		}
	}

	/**
	 * Save, close the dialog and continue to print
	 */
	private void applyAndPrint() {
		int error = readFields();
		if (0 == error) {
			// Printing starts only after the fields were read and stored without error; on failure
			// the warnings already shown are the only result.
			PagePrinter.print();
		} else {
			// Don't try to print if there was an error
		}
	}

	/**
	 * Load last saved settings from disk
	 */
	private void loadSettings() {
		// Reloads the shared paper list, then reads each setting under the same key index
		// readFields writes it with. A stored number that does not parse makes Double.parseDouble
		// or Integer.parseInt throw, and that exception reaches the constructor or showDialog
		// caller uncaught.
		pages = loadPages();
		paperIndex = SettingsStore.getValue(strings[ 4]);
		paperWidth = Double.parseDouble(SettingsStore.getValue(strings[14]));
		paperHeight = Double.parseDouble(SettingsStore.getValue(strings[ 1]));
		marginLeft = Double.parseDouble(SettingsStore.getValue(strings[11]));
		marginTop = Double.parseDouble(SettingsStore.getValue(strings[13]));
		marginBottom = Double.parseDouble(SettingsStore.getValue(strings[ 0]));
		marginRight = Double.parseDouble(SettingsStore.getValue(strings[ 7]));
		unitMode = SettingsStore.getValue(strings[12]);
		scalePercent = Integer.parseInt(SettingsStore.getValue(strings[ 2]));
		fitPagesWide = Integer.parseInt(SettingsStore.getValue(strings[ 6]));
		fitPagesTall = Integer.parseInt(SettingsStore.getValue(strings[ 8]));
		paperSource = SettingsStore.getValue(strings[10]);
		printBackground = SettingsStore.getValue(strings[ 9]).equals("");
		printHeaderFooter = SettingsStore.getValue(strings[ 3]).equals("");
		pageIndex = Integer.parseInt(SettingsStore.getValue(strings[ 5]));
	}

	/**
	 * Log the error
	 */
	private static void reportError(String errorMsg, String errorDetails) {
		// Each log line is built from the message and details placed between fixed prefix and
		// separator strings from the table; loadPages also uses this for its count of loaded
		// sizes.
		AppContext.log(strings[15] + errorMsg + strings[16] + errorDetails);
	}

	/**
	 * Package-level static entry points that each run one private action (apply and close,
	 * restore, preview, print) on the given dialog; the listener objects built in buildContentPane
	 * receive that same dialog.
	 */
	static void handleApplyAndClose(PageSetupDialog dialog) {
		dialog.applyAndClose();
	}

	static void handleRestore(PageSetupDialog dialog) {
		dialog.restoreFromPrevious();
	}

	static void handlePreview(PageSetupDialog dialog) {
		dialog.applyAndPreview();
	}

	static void handlePrint(PageSetupDialog dialog) {
		dialog.applyAndPrint();
	}

	/**
	 * Both helpers produce the table's strings at class load: decodeChars adjusts a one-character
	 * input, and decodeString combines each character with a value chosen by its position modulo 5
	 * and returns the interned result.
	 */
	private static String decodeString(char[] chars) {for (int pos = 0, length = chars.length; pos == 0 || pos < length; pos++) chars[pos] ^= (pos % 5 == 0 ? 59 : (pos % 5 == 1 ? 9 : (pos % 5 == 2 ? 40 : (pos % 5 == 3 ? 108 : 58)))); return new String(chars).intern();}private static char[] decodeChars(String s){char[]c=s.toCharArray();if(c.length>=2)return c;if(c.length==0)return c;c[0]^=(char)58;return c;}
}
