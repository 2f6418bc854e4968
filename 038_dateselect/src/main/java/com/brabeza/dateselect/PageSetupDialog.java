/*
 * A Swing page-setup window that edits print layout settings (paper size, orientation, margins,
 * scaling, paper tray, headers and gridlines) and hands them to the preview and print code.
 * loadFromStore reads the persisted values from SettingsStore and the list of paper sizes parsed
 * by loadPageSizes from an XML file in the data directory. fillFields copies those values into the
 * widgets and converts points to inches. When a button is pressed, readFields converts the widget
 * values back into points and writes them to SettingsStore only when every number parsed; the
 * apply, preview and run paths then hide the window, refresh the preview frame or start
 * PrintJobRunner. showWindow takes a fresh snapshot instance on each opening so that cancelling
 * can restore the earlier in-memory values, while the page-size lists are static and shared by all
 * instances.
 */
package com.brabeza.dateselect;

import com.brabeza.datefmt.RangeInputVerifier;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.DecimalFormat;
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
 * Holds the model values (lengths in points, 72 per inch) and the widgets that edit them. One
 * instance drives the window, and a second instance built in showWindow serves only as a snapshot
 * for restoreSnapshot.
 */
public class PageSetupDialog {
	/**
	 * Full path of the page-size XML file: AppSupport.getDataDir() followed by a fixed suffix. It
	 * is resolved once, when the class loads.
	 */
	private static final String	settingsPath;
	/**
	 * Orientation code written by readFields: 0 for landscape with a known paper width, 1
	 * otherwise. It is persisted with the other settings.
	 */
	private int					pageIndex		= 0;
	/**
	 * Instance reloaded from SettingsStore at the end of each showWindow. restoreSnapshot reads
	 * from it, so the window must have been shown at least once before a restore.
	 */
	private PageSetupDialog		snapshot		= null;
	/**
	 * Shared list of PageSize objects, replaced by every loadPageSizes call. Its order matches the
	 * combo entries, so a combo index is also an index into this list.
	 */
	private static ArrayList	pageSizes		= null;
	/**
	 * Last non-empty page-size list. It is used when the XML file cannot be opened.
	 */
	private static ArrayList	cachedPageSizes	= null;
	/**
	 * Width and height of the printable area in points. readFields computes them as the inch
	 * values from the margin tab multiplied by 72.
	 */
	private double				pageWidth		= 0;
	private double				pageHeight		= 0;
	/**
	 * Offsets of the printable area from the top and left paper edges, in points. They are derived
	 * from the paper size minus the area size minus the bottom or right margin.
	 */
	private double				marginTop		= 0;
	private double				marginLeft		= 0;
	/**
	 * Paper dimensions in points, taken from the selected PageSize. They are swapped when
	 * landscape is chosen, so for landscape the stored width exceeds the height.
	 */
	private double				paperWidth		= 0;
	private double				paperHeight		= 0;
	/**
	 * Combo index kept as a string because SettingsStore holds strings. fillFields parses it with
	 * Integer.parseInt.
	 */
	private String				pageSizeIndex	= "";
	/**
	 * Holds one of three markers written by readFields: decoded entry 0 of encodedStrings for
	 * percent scaling, raw entry 38 for fit-wide and raw entry 1 for fit-tall.
	 */
	private String				scaleMode		= "";
	/**
	 * Scale in percent. The percent field's RangeInputVerifier limits input to 1 through 100.
	 */
	private int					scalePercent	= 0;
	/**
	 * Page counts for the two fit modes. Only the count matching the chosen mode is updated on
	 * apply, but both are persisted.
	 */
	private int					fitWide			= 0;
	private int					fitTall			= 0;
	private String				paperTray		= "";
	private boolean				printGridlines	= false;
	private boolean				printHeaders	= false;
	/**
	 * Window created lazily by the first showWindow and reused afterwards. refreshWindow only
	 * hides it.
	 */
	private JFrame				frame			= null;
	/**
	 * Frame passed to the last showWindow call. It is revalidated and repainted when the dialog is
	 * hidden.
	 */
	private JFrame				ownerFrame		= null;
	/**
	 * Widgets created by buildContent. fillFields writes model values into them and readFields
	 * reads them back, so neither method may run before buildContent.
	 */
	JComboBox					pageSizeCombo;
	JTextField					widthField;
	JTextField					heightField;
	JTextField					rightMarginField;
	JTextField					bottomMarginField;
	JRadioButton				portraitRadio;
	JRadioButton				landscapeRadio;
	JRadioButton				percentRadio;
	JRadioButton				fitRadio;
	JTextField					percentField;
	JTextField					pagesField;
	JComboBox					fitModeCombo;
	JCheckBox					headersCheckBox;
	JComboBox					paperTrayCombo;
	JCheckBox					gridlinesCheckBox;
	
	// Encoded strings
	private static String[]	encodedStrings		= {
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars(""))
	};
	
	static {
		// Runs once at class load. A later change of the data directory is not picked up by
		// settingsPath.
		settingsPath = AppSupport.getDataDir() + decodeString(xorChars(""));
	}
	
	/**
	 * Loads settings at once, which also rereads the page-size file. A value in SettingsStore that
	 * is not numeric where a number is expected makes this constructor throw.
	 */
	public PageSetupDialog() {
		loadFromStore();
	}
	
	/**
	 * Parses the page-size XML into a fresh list of PageSize objects and returns it. Each matching
	 * child of the root supplies two text attributes and two integer attributes (width, height). A
	 * parse or number error is reported and logged, and the sizes read before it stay in the list.
	 * A non-empty result becomes the new cache for later calls that cannot open the file.
	 */
	public static ArrayList loadPageSizes() {
		// When Flags.branchFlag is set, the loop below leaves on its first pass before adding
		// anything, and the count log is skipped as well.
		boolean done = Flags.branchFlag;
		// A new list replaces the old one rather than clearing it, so a list already held in
		// cachedPageSizes keeps its contents.
		pageSizes = new ArrayList();
		
		try {
			FileReader reader = null;
			try {
				reader = new FileReader(settingsPath);
			} catch (FileNotFoundException e) {
				// If the file is missing, fall back to the previously cached copy of
				// page sizes (if any)
				if (null != cachedPageSizes && cachedPageSizes.size() > 0) {
					// Returns early with the cache itself, so pageSizes and cachedPageSizes become
					// the same object and the caching step at the end is skipped.
					pageSizes = cachedPageSizes;
					return pageSizes;
				}
				// Otherwise report the missing file
				String msg = settingsPath + PageSetupDialog.encodedStrings[19];
				// The missing file is both shown to the user and logged, under area entry 25 of
				// encodedStrings.
				Messages.showMessage(msg);
				logError(PageSetupDialog.encodedStrings[25], msg);
			}
			
			// Parse the page size list
			InputSource source = new InputSource(reader);
			SAXBuilder builder = new SAXBuilder();
			// Turns off expansion of external general and parameter entities, so references inside
			// the file are not resolved from outside sources.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = builder.build(source);
			Element root = doc.getRootElement();
			// Only children with the element name in entry 27 of encodedStrings are read; other
			// children are ignored.
			List children = root.getChildren(PageSetupDialog.encodedStrings[27]);
			
			int size = children.size();
			// The label lets break parse skip both the rest of the loop and the count log that
			// follows it.
			parse: {
				for (int i = 0; i < size; i++) {
					Element elem = (Element) children.get(i);
					// Attribute names come from entries 23 (key), 20 (description), 22 (width) and
					// 24 (height) of encodedStrings, and the values go into PageSize in that
					// order.
					Attribute attr = elem.getAttribute(PageSetupDialog.encodedStrings[23]);
					String key;
					if (done) {
						break parse;
					}
					if (null != attr) {
						
						key = attr.getValue();
						if (done) {
							key = "";
						}
					} else {
						key = "";
					}
					attr = elem.getAttribute(PageSetupDialog.encodedStrings[20]);
					String desc;
					if (null != attr) {
						
						desc = attr.getValue();
						if (done) {
							desc = "";
						}
					} else {
						desc = "";
					}
					attr = elem.getAttribute(PageSetupDialog.encodedStrings[22]);
					String val;
					if (null != attr) {
						
						val = attr.getValue();
						if (done) {
							val = "";
						}
					} else {
						val = "";
					}
					// A non-numeric width throws NumberFormatException here. The outer catch
					// handles it, so this element and all later ones are dropped.
					int w = Integer.parseInt(val);
					attr = elem.getAttribute(PageSetupDialog.encodedStrings[24]);
					if (null != attr) {
						
						val = attr.getValue();
						if (done) {
							val = "";
						}
					} else {
						val = "";
					}
					int h = Integer.parseInt(val);
					// Sizes are appended in file order, which fixes their combo positions.
					// Reordering the file therefore changes what a stored combo index refers to.
					PageSize ps = new PageSize(key, desc, w, h);
					pageSizes.add(ps);
					if (done) {
						break;
					}
				}
				// Logs how many sizes were read, for example 12 after twelve elements.
				logError(PageSetupDialog.encodedStrings[25],
						PageSetupDialog.encodedStrings[28] + pageSizes.size());
			}
		} catch (Exception e) {
			// Handles any failure from opening, parsing or number conversion in one place. The
			// user sees the exception message, and the log also records the exception class.
			Messages.showMessage(e.getMessage());
			logError(PageSetupDialog.encodedStrings[25],
					PageSetupDialog.encodedStrings[26] + e.getMessage()
							+ PageSetupDialog.encodedStrings[21] + e.getClass().getName());
		}
		// Cache the page sizes to be potentially used if there is an error later when reading the
		// file again
		if (null != pageSizes && pageSizes.size() > 0) {
			PageSetupDialog.cachedPageSizes = pageSizes;
		}
		return pageSizes;
	}
	
	/**
	 * Returns 0 or 1 as set by readFields, or the value last loaded from SettingsStore.
	 */
	public int getPageIndex() {
		return pageIndex;
	}
	
	public void setPageIndex(int index) {
		pageIndex = index;
	}
	
	/**
	 * Like the other getters below, returns the in-memory value in points. restoreSnapshot uses
	 * these getters to copy values from the snapshot instance.
	 */
	public double getPageWidth() {
		return pageWidth;
	}
	
	public double getPageHeight() {
		return pageHeight;
	}
	
	public double getMarginTop() {
		return marginTop;
	}
	
	public double getMarginLeft() {
		return marginLeft;
	}
	
	public double getPaperHeight() {
		return paperHeight;
	}
	
	public double getPaperWidth() {
		return paperWidth;
	}
	
	public String getPageSizeIndex() {
		return pageSizeIndex;
	}
	
	public String getScaleMode() {
		return scaleMode;
	}
	
	public int getScalePercent() {
		return scalePercent;
	}
	
	public int getFitWide() {
		return fitWide;
	}
	
	public int getFitTall() {
		return fitTall;
	}
	
	public String getPaperTray() {
		return paperTray;
	}
	
	public boolean getPrintGridlines() {
		return printGridlines;
	}
	
	public boolean getPrintHeaders() {
		return printHeaders;
	}
	
	/**
	 * Hides the dialog without disposing it, so showWindow can show the same frame again. It then
	 * revalidates and repaints the owner window so the owner reflects any changes.
	 */
	public void refreshWindow() {
		if (null != frame) {
			frame.setVisible(false);
		}
		if (null != ownerFrame) {
			ownerFrame.validate();
			ownerFrame.repaint();
		}
	}
	
	/**
	 * Builds the frame only on the first call. Every call rereads the settings and refills the
	 * widgets, so edits that were never applied are discarded. The snapshot is taken after
	 * showing, from the same store contents, and the return value is 0 on every call.
	 */
	public int showWindow(JFrame ownerframe) {
		ownerFrame = ownerframe;
		if (frame == null) {
			frame = new JFrame(
					StringDecoder.decode(PageSetupDialog.encodedStrings[3]));
			frame.setDefaultCloseOperation(
					JFrame.DISPOSE_ON_CLOSE);
			ImageIcon icon = new ImageIcon(AppSupport.getConfigDir()
					+ PageSetupDialog.encodedStrings[2]);
			frame.setIconImage(icon.getImage());
			frame.addWindowListener(new WindowCloseListener(this));
			frame.setContentPane(buildContent());
			double offset = 35.0;
			// Places the dialog 35 pixels right of and below the main frame's corner, which
			// requires MainWindow.mainFrame to exist.
			Point p = MainWindow.mainFrame.getLocation();
			double x = p.getX();
			double y = p.getY();
			frame.setLocation((int) (x + offset), (int) (y + offset));
			double fullLocaleFactor = 1;
			if (AppSupport.isSupportedLocale()) {
				fullLocaleFactor = 1.2;
			}
			// Only the width gets the locale factor. For example, a scale of 1.0 with a supported
			// locale gives 350 × 1.0 × 1.2 = 420 pixels wide and 290 pixels high.
			int width = (int) (350F * AppSupport.getScale() * fullLocaleFactor);
			int height = (int) (290F * AppSupport.getScale());
			frame.setSize(width, height);
		}
		// buildContent has already filled the fields on the first call. This reload makes later
		// openings show the stored values and not the widget contents from the last session.
		loadFromStore();
		fillFields();
		frame.setVisible(true);
		frame.validate();
		// The snapshot constructor reads SettingsStore again, including the page-size file, so it
		// matches the values just shown.
		snapshot = new PageSetupDialog();
		return 0;
	}
	
	/**
	 * Returns the names in list order, so combo index i maps to pageSizes index i, which
	 * readFields relies on. When Flags.branchFlag is set, the result is empty.
	 */
	private Vector getPageSizeNames() {
		boolean done = Flags.branchFlag;
		Vector result = new Vector();
		int i = 0;
		int size = pageSizes.size();
		for (; i < size; i++) {
			PageSize size0 = (PageSize) pageSizes.get(i);
			if (done) {
				break;
			}
			result.add(size0.getName());
			if (done) {
				break;
			}
		}
		return result;
	}
	
	/**
	 * Builds three tabs (page, margins, other options) above a row of four buttons, stores each
	 * editable widget in its field and wires the listeners. It requires pageSizes to be loaded
	 * first, because the size combo is filled from it.
	 */
	private JPanel buildContent() {
		JPanel contentpanel = new JPanel();
		GridBagLayout gbl = new GridBagLayout();
		// Each block reuses one GridBagConstraints object and resets every property before
		// setConstraints. Only insets are left out in some blocks, so they carry over from the
		// previous widget unless set again.
		GridBagConstraints gc = new GridBagConstraints();
		contentpanel.setLayout(gbl);
		JTabbedPane tabbedPane = new JTabbedPane();
		{
			JPanel pagePanel = new JPanel();
			ButtonGroup btGrp;
			GridBagLayout gbl1;
			{
				// Groups the percent and fit radios so that choosing one clears the other.
				btGrp = new ButtonGroup();
				gbl1 = new GridBagLayout();
				GridBagConstraints gc0 = new GridBagConstraints();
				pagePanel.setLayout(gbl1);
				{
					JLabel lbl = new JLabel(
							StringDecoder.decode(PageSetupDialog.encodedStrings[69]));
					gc0.gridx = 1;
					gc0.gridy = 1;
					gc0.gridwidth = 1;
					gc0.gridheight = 1;
					gc0.fill = GridBagConstraints.NONE;
					gc0.weightx = 0.0D;
					gc0.weighty = 0.0D;
					gc0.anchor = GridBagConstraints.WEST;
					gc0.insets = new Insets((int) 15F, (int) 5F, (int) 0F,
							(int) 0F);
					gbl1.setConstraints(lbl, gc0);
					pagePanel.add(lbl);
				}
				{
					JLabel lbl2 = new JLabel(
							StringDecoder.decode(PageSetupDialog.encodedStrings[60]));
					gc0.gridx = 1;
					gc0.gridy = 2;
					gc0.gridwidth = 1;
					gc0.gridheight = 1;
					gc0.fill = GridBagConstraints.NONE;
					gc0.weightx = 0.0D;
					gc0.weighty = 0.0D;
					gc0.anchor = GridBagConstraints.WEST;
					gc0.insets = new Insets((int) 10F, (int) 5F, (int) 0F,
							(int) 0F);
					gbl1.setConstraints(lbl2, gc0);
					pagePanel.add(lbl2);
				}
				{
					JLabel lbl3 = new JLabel(
							StringDecoder.decode(PageSetupDialog.encodedStrings[55]));
					gc0.gridx = 1;
					gc0.gridy = 3;
					gc0.gridwidth = 1;
					gc0.gridheight = 1;
					gc0.fill = GridBagConstraints.NONE;
					gc0.weightx = 0.0D;
					gc0.weighty = 0.0D;
					gc0.anchor = GridBagConstraints.WEST;
					gc0.insets = new Insets((int) 10F, (int) 5F, (int) 0F,
							(int) 0F);
					gbl1.setConstraints(lbl3, gc0);
					pagePanel.add(lbl3);
				}
				// Page size combo box
				{
					// The combo's item order must stay in step with pageSizes, because readFields
					// converts the selected index straight into a list lookup.
					Vector items = getPageSizeNames();
					pageSizeCombo = new JComboBox(items);
					gc0.gridx = 2;
					gc0.gridy = 1;
					gc0.gridwidth = 1;
					gc0.gridheight = 1;
					gc0.fill = GridBagConstraints.NONE;
					gc0.weightx = 0.0D;
					gc0.weighty = 0.0D;
					gc0.anchor = GridBagConstraints.WEST;
					gc0.insets = new Insets((int) 15F, (int) 0F, (int) 0F,
							(int) 0F);
					gbl1.setConstraints(pageSizeCombo, gc0);
					pagePanel.add(pageSizeCombo);
				}
				// Percent radio button
				{
					percentRadio = new JRadioButton(StringDecoder
							.decode(PageSetupDialog.encodedStrings[50])
							+ " ");
					btGrp.add(percentRadio);
					gc0.gridx = 1;
					gc0.gridy = 4;
					gc0.gridwidth = 1;
					gc0.gridheight = 1;
					gc0.fill = GridBagConstraints.NONE;
					gc0.weightx = 0.0D;
					gc0.weighty = 0.0D;
					gc0.anchor = GridBagConstraints.WEST;
					gc0.insets = new Insets((int) 10F, (int) 15F, (int) 0F,
							(int) 0F);
					gbl1.setConstraints(percentRadio, gc0);
					pagePanel.add(percentRadio);
				}
				// Fit radio button
				{
					fitRadio = new JRadioButton(
							StringDecoder.decode(PageSetupDialog.encodedStrings[61]));
					// Sets a default before fillFields runs. fillFields then chooses between
					// percent and fit from scaleMode.
					fitRadio.setSelected(true);
					btGrp.add(fitRadio);
					gc0.gridx = 1;
					gc0.gridy = 5;
					gc0.gridwidth = 1;
					gc0.gridheight = 1;
					gc0.fill = GridBagConstraints.NONE;
					gc0.weightx = 0.0D;
					gc0.weighty = 0.0D;
					gc0.anchor = GridBagConstraints.WEST;
					gc0.insets = new Insets((int) 3F, (int) 15F, (int) 20F,
							(int) 0F);
					gbl1.setConstraints(fitRadio, gc0);
					pagePanel.add(fitRadio);
				}
				// Orientation panel
				{
					JPanel orientPanel;
					{
						orientPanel = new JPanel();
						// Uses a separate button group so the orientation choice is independent of
						// the scaling choice.
						ButtonGroup btGrp0 = new ButtonGroup();
						GridBagLayout gbl0 = new GridBagLayout();
						GridBagConstraints gc1 = new GridBagConstraints();
						orientPanel.setLayout(gbl0);
						{
							portraitRadio = new JRadioButton(StringDecoder
									.decode(PageSetupDialog.encodedStrings[52]));
							portraitRadio.setSelected(true);
							btGrp0.add(portraitRadio);
							gc1.gridx = 0;
							gc1.gridy = 0;
							// Portrait spans columns 0 to 2 and landscape starts at column 3, both
							// in row 0 of the inner orientation panel.
							gc1.gridwidth = 3;
							gc1.gridheight = 1;
							gc1.fill = GridBagConstraints.NONE;
							gc1.weightx = 1.0D;
							gc1.weighty = 0.0D;
							gc1.anchor = GridBagConstraints.WEST;
							gbl0.setConstraints(portraitRadio, gc1);
							orientPanel.add(portraitRadio);
						}
						{
							landscapeRadio = new JRadioButton(
									StringDecoder.decode(PageSetupDialog.encodedStrings[46]));
							btGrp0.add(landscapeRadio);
							gc1.gridx = 3;
							gc1.gridy = 0;
							gc1.gridwidth = 2;
							gc1.gridheight = 1;
							gc1.fill = GridBagConstraints.NONE;
							gc1.weightx = 1.0D;
							gc1.weighty = 0.0D;
							gc1.anchor = GridBagConstraints.WEST;
							gc1.insets = new Insets((int) 0F, (int) 15F,
									(int) 0F, (int) 0F);
							gbl0.setConstraints(landscapeRadio, gc1);
							orientPanel.add(landscapeRadio);
						}
					}
					gc0.gridx = 2;
					gc0.gridy = 2;
					gc0.gridwidth = 1;
					gc0.gridheight = 1;
					gc0.fill = GridBagConstraints.NONE;
					gc0.weightx = 0.0D;
					gc0.weighty = 0.0D;
					gc0.anchor = GridBagConstraints.NORTHWEST;
					gc0.insets = new Insets((int) 10F, (int) 0F, (int) 0F,
							(int) 0F);
					gbl1.setConstraints(orientPanel, gc0);
					pagePanel.add(orientPanel);
				}
				// Percent input panel
				{
					JPanel scalePanel;
					GridBagLayout gbl0;
					GridBagConstraints gc1;
					{
						scalePanel = new JPanel();
						gbl0 = new GridBagLayout();
						gc1 = new GridBagConstraints();
						scalePanel.setLayout(gbl0);
						{
							percentField = new JTextField();
							gc1.gridx = 0;
							gc1.gridy = 0;
							gc1.gridwidth = 1;
							gc1.gridheight = 1;
							gc1.fill = GridBagConstraints.HORIZONTAL;
							gc1.weightx = 1.0D;
							gc1.weighty = 0.0D;
							gc1.anchor = GridBagConstraints.WEST;
							gc1.insets = new Insets((int) 0F, (int) 5F,
									(int) 0F, (int) 0F);
							gbl0.setConstraints(percentField, gc1);
							scalePanel.add(percentField);
						}
						{
							JLabel lbl4 = new JLabel(
									StringDecoder.decode(PageSetupDialog.encodedStrings[65]));
							gc1.gridx = 1;
							gc1.gridy = 0;
							gc1.gridwidth = 1;
							gc1.gridheight = 1;
							gc1.fill = GridBagConstraints.NONE;
							gc1.weightx = 0.0D;
							gc1.weighty = 0.0D;
							gc1.anchor = GridBagConstraints.WEST;
							gc1.insets = new Insets((int) 0F, (int) 5F,
									(int) 0F, (int) 0F);
							gbl0.setConstraints(lbl4, gc1);
							scalePanel.add(lbl4);
						}
					}
					gc0.gridx = 2;
					gc0.gridy = 4;
					gc0.gridwidth = 1;
					gc0.gridheight = 1;
					gc0.fill = GridBagConstraints.HORIZONTAL;
					gc0.weightx = 0.0D;
					gc0.weighty = 0.0D;
					gc0.anchor = GridBagConstraints.NORTHWEST;
					gc0.insets = new Insets((int) 10F, (int) 0F, (int) 0F,
							(int) 0F);
					gbl1.setConstraints(scalePanel, gc0);
					pagePanel.add(scalePanel);
				}
				// Fit panel
				{
					JPanel fitPanel;
					GridBagLayout gbl0;
					GridBagConstraints gc1;
					{
						fitPanel = new JPanel();
						gbl0 = new GridBagLayout();
						gc1 = new GridBagConstraints();
						fitPanel.setLayout(gbl0);
						{
							pagesField = new JTextField();
							gc1.gridx = 0;
							gc1.gridy = 0;
							gc1.gridwidth = 1;
							gc1.gridheight = 1;
							gc1.fill = GridBagConstraints.HORIZONTAL;
							gc1.weightx = 1.0D;
							gc1.weighty = 0.0D;
							gc1.anchor = GridBagConstraints.WEST;
							gc1.insets = new Insets((int) 0F, (int) 5F,
									(int) 20F, (int) 0F);
							gbl0.setConstraints(pagesField, gc1);
							fitPanel.add(pagesField);
						}
						{
							// Index 0 of this combo means fit-wide and index 1 means fit-tall.
							// fillFields and readFields both depend on this order.
							String[] items = { StringDecoder
									.decode(PageSetupDialog.encodedStrings[66]),
									StringDecoder.decode(PageSetupDialog.encodedStrings[48]) };
							fitModeCombo = new JComboBox(items);
							gc1.gridx = 1;
							gc1.gridy = 0;
							gc1.gridwidth = 1;
							gc1.gridheight = 1;
							gc1.fill = GridBagConstraints.HORIZONTAL;
							gc1.weightx = 1.0D;
							gc1.weighty = 0.0D;
							gc1.anchor = GridBagConstraints.WEST;
							gc1.insets = new Insets((int) 0F, (int) 5F,
									(int) 20F, (int) 0F);
							gbl0.setConstraints(fitModeCombo, gc1);
							fitPanel.add(fitModeCombo);
						}
					}
					gc0.gridx = 2;
					gc0.gridy = 5;
					gc0.gridwidth = 1;
					gc0.gridheight = 1;
					gc0.fill = GridBagConstraints.HORIZONTAL;
					gc0.weightx = 0.0D;
					gc0.weighty = 0.0D;
					gc0.anchor = GridBagConstraints.NORTHWEST;
					gc0.insets = new Insets((int) 3F, (int) 0F, (int) 0F,
							(int) 0F);
					gbl1.setConstraints(fitPanel, gc0);
					pagePanel.add(fitPanel);
				}
			}
			tabbedPane.addTab(
					StringDecoder.decode(PageSetupDialog.encodedStrings[47]),
					pagePanel);
		}
		{
			// The margin tab shows inches: width and height fields sit in column 4 and the right
			// and bottom margin fields in column 9, on rows 2 and 3.
			JPanel marginPanel = new JPanel();
			GridBagLayout gbl1;
			{
				gbl1 = new GridBagLayout();
				GridBagConstraints gc0 = new GridBagConstraints();
				marginPanel.setLayout(gbl1);
				{
					JLabel lbl = new JLabel(
							StringDecoder.decode(PageSetupDialog.encodedStrings[56]));
					gc0.gridx = 2;
					gc0.gridy = 1;
					gc0.gridwidth = 5;
					gc0.gridheight = 1;
					gc0.fill = GridBagConstraints.NONE;
					gc0.weightx = 0.0D;
					gc0.weighty = 0.0D;
					gc0.anchor = GridBagConstraints.WEST;
					gc0.insets = new Insets((int) 10F, (int) 10F, (int) 10F,
							(int) 0F);
					gbl1.setConstraints(lbl, gc0);
					marginPanel.add(lbl);
				}
				{
					JLabel lbl2 = new JLabel(
							StringDecoder.decode(PageSetupDialog.encodedStrings[62]));
					gc0.gridx = 2;
					gc0.gridy = 2;
					gc0.gridwidth = 2;
					gc0.gridheight = 1;
					gc0.fill = GridBagConstraints.NONE;
					gc0.weightx = 0.0D;
					gc0.weighty = 0.0D;
					gc0.anchor = GridBagConstraints.NORTH;
					gc0.insets = new Insets((int) 10F, (int) 15F, (int) 0F,
							(int) 0F);
					gbl1.setConstraints(lbl2, gc0);
					marginPanel.add(lbl2);
				}
				{
					JLabel lbl3 = new JLabel(
							StringDecoder.decode(PageSetupDialog.encodedStrings[70]));
					gc0.gridx = 2;
					gc0.gridy = 3;
					gc0.gridwidth = 2;
					gc0.gridheight = 1;
					gc0.fill = GridBagConstraints.NONE;
					gc0.weightx = 0.0D;
					gc0.weighty = 0.0D;
					gc0.anchor = GridBagConstraints.WEST;
					gc0.insets = new Insets((int) 10F, (int) 15F, (int) 0F,
							(int) 0F);
					gbl1.setConstraints(lbl3, gc0);
					marginPanel.add(lbl3);
				}
				{
					widthField = new JTextField();
					gc0.gridx = 4;
					gc0.gridy = 2;
					gc0.gridwidth = 3;
					gc0.gridheight = 1;
					gc0.fill = GridBagConstraints.HORIZONTAL;
					gc0.weightx = 1.0D;
					gc0.weighty = 0.0D;
					gc0.anchor = GridBagConstraints.WEST;
					gc0.insets = new Insets((int) 10F, (int) 5F, (int) 0F,
							(int) 0F);
					gbl1.setConstraints(widthField, gc0);
					marginPanel.add(widthField);
				}
				{
					heightField = new JTextField();
					gc0.gridx = 4;
					gc0.gridy = 3;
					gc0.gridwidth = 3;
					gc0.gridheight = 1;
					gc0.fill = GridBagConstraints.HORIZONTAL;
					gc0.weightx = 1.0D;
					gc0.weighty = 0.0D;
					gc0.anchor = GridBagConstraints.WEST;
					gc0.insets = new Insets((int) 10F, (int) 5F, (int) 0F,
							(int) 0F);
					gbl1.setConstraints(heightField, gc0);
					marginPanel.add(heightField);
				}
				{
					JLabel lbl4 = new JLabel(
							StringDecoder.decode(PageSetupDialog.encodedStrings[53]));
					gc0.gridx = 7;
					gc0.gridy = 2;
					gc0.gridwidth = 2;
					gc0.gridheight = 1;
					gc0.fill = GridBagConstraints.NONE;
					gc0.weightx = 0.0D;
					gc0.weighty = 0.0D;
					gc0.anchor = GridBagConstraints.WEST;
					gc0.insets = new Insets((int) 10F, (int) 15F, (int) 0F,
							(int) 0F);
					gbl1.setConstraints(lbl4, gc0);
					marginPanel.add(lbl4);
				}
				{
					JLabel lbl5 = new JLabel(
							StringDecoder.decode(PageSetupDialog.encodedStrings[58]));
					gc0.gridx = 7;
					gc0.gridy = 3;
					gc0.gridwidth = 2;
					gc0.gridheight = 1;
					gc0.fill = GridBagConstraints.NONE;
					gc0.weightx = 0.0D;
					gc0.weighty = 0.0D;
					gc0.anchor = GridBagConstraints.WEST;
					gc0.insets = new Insets((int) 10F, (int) 15F, (int) 0F,
							(int) 0F);
					gbl1.setConstraints(lbl5, gc0);
					marginPanel.add(lbl5);
				}
				{
					rightMarginField = new JTextField();
					gc0.gridx = 9;
					gc0.gridy = 2;
					gc0.gridwidth = 2;
					gc0.gridheight = 1;
					gc0.fill = GridBagConstraints.HORIZONTAL;
					gc0.weightx = 1.0D;
					gc0.weighty = 0.0D;
					gc0.anchor = GridBagConstraints.WEST;
					gc0.insets = new Insets((int) 10F, (int) 5F, (int) 0F,
							(int) 0F);
					gbl1.setConstraints(rightMarginField, gc0);
					marginPanel.add(rightMarginField);
				}
				{
					bottomMarginField = new JTextField();
					gc0.gridx = 9;
					gc0.gridy = 3;
					gc0.gridwidth = 2;
					gc0.gridheight = 1;
					gc0.fill = GridBagConstraints.HORIZONTAL;
					gc0.weightx = 1.0D;
					gc0.weighty = 0.0D;
					gc0.anchor = GridBagConstraints.WEST;
					gc0.insets = new Insets((int) 10F, (int) 5F, (int) 0F,
							(int) 0F);
					gbl1.setConstraints(bottomMarginField, gc0);
					marginPanel.add(bottomMarginField);
				}
			}
			tabbedPane.addTab(
					StringDecoder.decode(PageSetupDialog.encodedStrings[68]),
					marginPanel);
		}
		{
			// Widgets are added in the order headers, tray, gridlines, but gridy places them in
			// rows 2, 4 and 3, so the add order does not control position.
			JPanel otherPanel = new JPanel();
			GridBagLayout gbl1;
			{
				gbl1 = new GridBagLayout();
				GridBagConstraints gc0 = new GridBagConstraints();
				otherPanel.setLayout(gbl1);
				// Headers check box
				{
					headersCheckBox = new JCheckBox(
							StringDecoder.decode(PageSetupDialog.encodedStrings[49]));
					headersCheckBox.setSelected(true);
					gc0.gridx = 2;
					gc0.gridy = 2;
					gc0.gridwidth = 1;
					gc0.gridheight = 1;
					gc0.fill = GridBagConstraints.NONE;
					gc0.weightx = 0.0D;
					gc0.weighty = 0.0D;
					gc0.anchor = GridBagConstraints.WEST;
					gc0.insets = new Insets((int) 10F, (int) 20F, (int) 0F,
							(int) 0F);
					gbl1.setConstraints(headersCheckBox, gc0);
					otherPanel.add(headersCheckBox);
				}
				// Paper tray
				{
					JPanel trayPanel = new JPanel();
					GridBagLayout gbl0 = new GridBagLayout();
					GridBagConstraints gc1 = new GridBagConstraints();
					trayPanel.setLayout(gbl0);
					{
						JLabel lbl2 = new JLabel(
								StringDecoder.decode(PageSetupDialog.encodedStrings[57]));
						gc1.gridx = 0;
						gc1.gridy = 0;
						gc1.gridwidth = 1;
						gc1.gridheight = 1;
						gc1.fill = GridBagConstraints.NONE;
						gc1.weightx = 0.0D;
						gc1.weighty = 0.0D;
						gc1.anchor = GridBagConstraints.WEST;
						gbl0.setConstraints(lbl2, gc1);
						trayPanel.add(lbl2);
					}
					{
						String[] items = { StringDecoder
								.decode(PageSetupDialog.encodedStrings[51]),
								StringDecoder.decode(PageSetupDialog.encodedStrings[67]) };
						// fillFields selects the entry whose text equals the stored tray string,
						// and readFields stores the selected entry's text back.
						paperTrayCombo = new JComboBox(items);
						gc1.gridx = 1;
						gc1.gridy = 0;
						gc1.gridwidth = 1;
						gc1.gridheight = 1;
						gc1.fill = GridBagConstraints.NONE;
						gc1.weightx = 0.0D;
						gc1.weighty = 0.0D;
						gc1.anchor = GridBagConstraints.WEST;
						gc1.insets = new Insets((int) 0F, (int) 10F, (int) 0F,
								(int) 0F);
						gbl0.setConstraints(paperTrayCombo, gc1);
						trayPanel.add(paperTrayCombo);
					}
					{
						JLabel lbl3 = new JLabel(
								StringDecoder.decode(PageSetupDialog.encodedStrings[54]));
						gc1.gridx = 2;
						gc1.gridy = 0;
						gc1.gridwidth = 1;
						gc1.gridheight = 1;
						gc1.fill = GridBagConstraints.HORIZONTAL;
						gc1.weightx = 1.0D;
						gc1.weighty = 1.0D;
						gc1.anchor = GridBagConstraints.NORTH;
						gc1.insets = new Insets((int) 0F, (int) 10F, (int) 0F,
								(int) 0F);
						gbl0.setConstraints(lbl3, gc1);
						trayPanel.add(lbl3);
					}
					gc0.gridx = 2;
					gc0.gridy = 4;
					gc0.gridwidth = 1;
					gc0.gridheight = 1;
					gc0.fill = GridBagConstraints.NONE;
					gc0.weightx = 0.0D;
					gc0.weighty = 0.0D;
					gc0.anchor = GridBagConstraints.NORTHWEST;
					gc0.insets = new Insets((int) 10F, (int) 22F, (int) 0F,
							(int) 0F);
					gbl1.setConstraints(trayPanel, gc0);
					otherPanel.add(trayPanel);
				}
				// Gridlines check box
				{
					gridlinesCheckBox = new JCheckBox(
							StringDecoder.decode(PageSetupDialog.encodedStrings[64]));
					gc0.gridx = 2;
					gc0.gridy = 3;
					gc0.gridwidth = 1;
					gc0.gridheight = 1;
					gc0.fill = GridBagConstraints.HORIZONTAL;
					gc0.weightx = 1.0D;
					gc0.weighty = 0.0D;
					gc0.anchor = GridBagConstraints.NORTH;
					gc0.insets = new Insets((int) 10F, (int) 20F, (int) 0F,
							(int) 0F);
					gbl1.setConstraints(gridlinesCheckBox, gc0);
					otherPanel.add(gridlinesCheckBox);
				}
			}
			tabbedPane.addTab(
					StringDecoder.decode(PageSetupDialog.encodedStrings[63]),
					otherPanel);
		}
		// Puts the tabbed pane in row 0 and the button panel in row 1 of the content panel.
		gc.gridx = 0;
		gc.gridy = 0;
		gc.gridwidth = 1;
		gc.gridheight = 1;
		gc.fill = GridBagConstraints.NONE;
		gc.weightx = 0.0D;
		gc.weighty = 0.0D;
		gc.anchor = GridBagConstraints.WEST;
		gbl.setConstraints(tabbedPane, gc);
		contentpanel.add(tabbedPane);
		JPanel buttonPanel = new JPanel();
		GridBagLayout gbl0;
		JButton runButton;
		JButton applyButton;
		JButton previewButton;
		JButton cancelButton;
		{
			gbl0 = new GridBagLayout();
			GridBagConstraints gc0 = new GridBagConstraints();
			buttonPanel.setLayout(gbl0);
			{
				// From left to right the buttons are run, apply, preview and cancel, in columns 0
				// to 3.
				runButton = new JButton(
						StringDecoder.decode(PageSetupDialog.encodedStrings[59]));

				gc0.gridx = 0;
				gc0.gridy = 0;
				gc0.gridwidth = 1;
				gc0.gridheight = 1;
				gc0.fill = GridBagConstraints.NONE;
				gc0.weightx = 0.0D;
				gc0.weighty = 0.0D;
				gc0.anchor = GridBagConstraints.NORTH;
				gc0.insets = new Insets((int) 10F, (int) 7F, (int) 0F,
						(int) 7F);
				gbl0.setConstraints(runButton, gc0);
				buttonPanel.add(runButton);
			}
			{
				applyButton = new JButton(
						StringDecoder.decode(PageSetupDialog.encodedStrings[72]));

				gc0.gridx = 1;
				gc0.gridy = 0;
				gc0.gridwidth = 1;
				gc0.gridheight = 1;
				gc0.fill = GridBagConstraints.NONE;
				gc0.weightx = 0.0D;
				gc0.weighty = 0.0D;
				gc0.anchor = GridBagConstraints.NORTH;
				gc0.insets = new Insets((int) 10F, (int) 7F, (int) 0F,
						(int) 7F);
				gbl0.setConstraints(applyButton, gc0);
				buttonPanel.add(applyButton);
			}
			{
				previewButton = new JButton(
						StringDecoder.decode(PageSetupDialog.encodedStrings[71]));

				gc0.gridx = 2;
				gc0.gridy = 0;
				gc0.gridwidth = 1;
				gc0.gridheight = 1;
				gc0.fill = GridBagConstraints.NONE;
				gc0.weightx = 0.0D;
				gc0.weighty = 0.0D;
				gc0.anchor = GridBagConstraints.NORTH;
				gc0.insets = new Insets((int) 10F, (int) 7F, (int) 0F,
						(int) 7F);
				gbl0.setConstraints(previewButton, gc0);
				buttonPanel.add(previewButton);
			}
			{
				cancelButton = new JButton(
						StringDecoder.decode(PageSetupDialog.encodedStrings[45]));

				gc0.gridx = 3;
				gc0.gridy = 0;
				gc0.gridwidth = 1;
				gc0.gridheight = 1;
				gc0.fill = GridBagConstraints.NONE;
				gc0.weightx = 0.0D;
				gc0.weighty = 0.0D;
				gc0.anchor = GridBagConstraints.NORTH;
				gc0.insets = new Insets((int) 10F, (int) 7F, (int) 0F,
						(int) 7F);
				gbl0.setConstraints(cancelButton, gc0);
				buttonPanel.add(cancelButton);
			}
		}
		gc.gridx = 0;
		gc.gridy = 1;
		gc.gridwidth = 1;
		gc.gridheight = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.weightx = 0.0D;
		gc.weighty = 0.0D;
		gc.anchor = GridBagConstraints.NORTH;
		gbl.setConstraints(buttonPanel, gc);
		contentpanel.add(buttonPanel);
		// Add listeners and callback behavior
		previewButton.addActionListener(new PreviewButtonListener(this));
		cancelButton.addActionListener(new RestoreButtonListener(this));
		applyButton.addActionListener(new ApplyButtonListener(this));
		runButton.addActionListener(new RunButtonListener(this));
		// The verifier limits the percent field to the range 1 to 100 when focus leaves it.
		percentField.setInputVerifier(new RangeInputVerifier(1, 100));
		// Runs last, because it uses every widget field created above.
		fillFields();
		return contentpanel;
	}
	
	/**
	 * Copies the model into the widgets, dividing lengths in points by 72 to get inches. The right
	 * and bottom margins are not stored; they are recomputed here from the paper size, the area
	 * offsets and the area size. Percent and fit values are filled even when that mode is not
	 * selected.
	 */
	private void fillFields() {
		boolean done = Flags.branchFlag;
		if (null == pageSizeIndex || pageSizeIndex.length() == 0) {
			pageSizeIndex = "";
		}
		int i = Integer.parseInt(pageSizeIndex);
		pageSizeCombo.setSelectedIndex(i);
		// For example, a pageHeight of 648 points becomes 9 inches.
		double pageHeightIn = pageHeight / 72.0;
		double pageWidthIn = pageWidth / 72.0;
		double rightMarginIn;
		// Without a known paper width, the right margin shows as 0, matching readFields, which
		// sets marginLeft to 0 in that case.
		if (paperWidth == 0) {
			rightMarginIn = 0.0;
		} else {
			// Example: paper 612, marginLeft 72 and pageWidth 468 give (612 − 72 − 468) / 72 = 1
			// inch.
			rightMarginIn = (paperWidth - marginLeft - pageWidth) / 72.0;
		}
		double bottomMarginIn = (paperHeight - marginTop - pageHeight) / 72.0;
		// Shows at most two decimals, so 6.5 is shown as "6.5" and 25/3 as "8.33".
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		df.setMinimumFractionDigits(0);
		String pageWidthStr = df.format(pageWidthIn);
		String pageHeightStr = df.format(pageHeightIn);
		String rightMarginStr = df.format(rightMarginIn);
		String bottomMarginStr = df.format(bottomMarginIn);
		widthField.setText(pageWidthStr);
		heightField.setText(pageHeightStr);
		rightMarginField.setText(rightMarginStr);
		bottomMarginField.setText(bottomMarginStr);
		// Determine portrait vs. landscape
		if (paperWidth > paperHeight) {
			landscapeRadio.setSelected(true);
			portraitRadio.setSelected(false);
			// When Flags.branchFlag is set, portrait is reselected even for wide paper.
			if (done) {
				portraitRadio.setSelected(true);
				landscapeRadio.setSelected(false);
			}
		} else {
			portraitRadio.setSelected(true);
			landscapeRadio.setSelected(false);
		}
		// Percent mode is recognised by the same decoded marker that readFields stores when the
		// percent radio is chosen.
		boolean percentMode = scaleMode
				.equals(StringDecoder.decode(PageSetupDialog.encodedStrings[0]));
		percentRadio.setSelected(percentMode);
		fitRadio.setSelected(!percentMode);
		percentField.setText(Integer.toString(scalePercent));
		// Compares against raw entry 1, the marker readFields stores for fit-tall. Any other
		// marker shows the fit-wide count with combo index 0.
		if (scaleMode.equals(PageSetupDialog.encodedStrings[1])) {
			pagesField.setText(Integer.toString(fitTall));
			fitModeCombo.setSelectedIndex(1);
			if (done) {
				pagesField.setText(Integer.toString(fitWide));
				fitModeCombo.setSelectedIndex(0);
			}
		} else {
			pagesField.setText(Integer.toString(fitWide));
			fitModeCombo.setSelectedIndex(0);
		}
		headersCheckBox.setSelected(printHeaders);
		paperTrayCombo.setSelectedItem(paperTray);
		gridlinesCheckBox.setSelected(printGridlines);
	}
	
	/**
	 * Copies the widgets into the model, converting inches to points, and returns 0 on success or
	 * −1 if any number failed to parse. Each stage has its own try, so an unexpected error is
	 * logged under area entry 41 and the later stages still run. Model fields change even when −1
	 * is returned; only the write to SettingsStore is skipped.
	 */
	private int readFields() {
		boolean done = Flags.branchFlag;
		int result = 0;
		int ps = 0;
		try {
			// If the list is empty, the paper dimensions keep their previous values. A selection
			// index of −1 makes the list lookup throw, which the catch below logs.
			ps = pageSizeCombo.getSelectedIndex();
			if (pageSizes.size() > 0) {
				PageSize pageSize = (PageSize) pageSizes.get(ps);
				paperWidth = pageSize.getWidth();
				paperHeight = pageSize.getHeight();
			}
		} catch (Exception e) {
			logError(PageSetupDialog.encodedStrings[41],
					PageSetupDialog.encodedStrings[33] + e.getClass().getName()
							+ PageSetupDialog.encodedStrings[21] + e.getMessage());
		}
		try {
			// Swaps the dimensions for landscape, so 612 × 792 becomes 792 × 612. Landscape sets
			// pageIndex to 0 and everything else sets it to 1.
			if (landscapeRadio.isSelected() && paperWidth > 0) {
				double temp = paperWidth;
				paperWidth = paperHeight;
				paperHeight = temp;
				setPageIndex(0);
				// When Flags.branchFlag is set, pageIndex becomes 1 even for landscape.
				if (done) {
					setPageIndex(1);
				}
			} else {
				setPageIndex(1);
			}
		} catch (Exception e) {
			logError(PageSetupDialog.encodedStrings[41],
					PageSetupDialog.encodedStrings[36] + e.getClass().getName()
							+ PageSetupDialog.encodedStrings[21] + e.getMessage());
		}
		double width = 0.0;
		double rightMargin = 0.0;
		double height = 0.0;
		double bottomMargin = 0.0;
		try {
			String widthStr = widthField.getText();
			String rightMarginStr = rightMarginField.getText();
			String heightStr = heightField.getText();
			String bottomMarginStr = bottomMarginField.getText();
			// The four values are parsed in order, and the first bad one stops the rest. With a
			// width of "abc", all four stay 0.0, one error message is shown and the result becomes
			// −1.
			try {
				width = Double.parseDouble(widthStr);
				rightMargin = Double.parseDouble(rightMarginStr);
				height = Double.parseDouble(heightStr);
				bottomMargin = Double.parseDouble(bottomMarginStr);
			} catch (NumberFormatException e) {
				Messages.showError(
						StringDecoder.decode(PageSetupDialog.encodedStrings[31]));
				result = -1;
			}
		} catch (Exception e) {
			logError(PageSetupDialog.encodedStrings[41],
					PageSetupDialog.encodedStrings[32] + e.getClass().getName()
							+ PageSetupDialog.encodedStrings[21] + e.getMessage());
		}
		try {
			// Example: a width of 6.5 inches gives 468 points. With 612-point paper and a 1-inch
			// right margin, marginLeft = 612 − 468 − 72 = 72.
			pageWidth = width * 72.0;
			pageHeight = height * 72.0;
			if (paperWidth <= 0) {
				marginLeft = 0.0;
			} else {
				marginLeft = paperWidth - width * 72.0 - rightMargin * 72.0;
			}
			// Unlike marginLeft, this has no guard for a zero paper size. Example: 792 − 9 × 72 −
			// 1 × 72 = 72.
			marginTop = paperHeight - height * 72.0 - bottomMargin * 72.0;
		} catch (Exception e) {
			logError(PageSetupDialog.encodedStrings[41],
					PageSetupDialog.encodedStrings[44] + e.getClass().getName()
							+ PageSetupDialog.encodedStrings[21] + e.getMessage());
		}
		// Chooses exactly one scaling mode: the percent radio wins, then combo index 0 (fit-wide),
		// otherwise fit-tall. Every break leaves the block so a later branch cannot overwrite the
		// mode. Only when an unexpected exception escapes a branch and Flags.branchFlag is set
		// does control fall through to the next branch.
		scaleFields: {
			if (percentRadio.isSelected()) {
				try {
					// The mode is set before the number is parsed, so it changes even when the
					// parse fails.
					scaleMode = StringDecoder.decode(PageSetupDialog.encodedStrings[0]);
					String percentScale = percentField.getText();
					try {
						scalePercent = Integer.parseInt(percentScale);
						break scaleFields;
					} catch (NumberFormatException e) {
						Messages.showError(StringDecoder.decode(
								PageSetupDialog.encodedStrings[34]));
						result = -1;
						break scaleFields;
					}
				} catch (Exception e) {
					logError(PageSetupDialog.encodedStrings[41], PageSetupDialog.encodedStrings[40]
							+ e.getClass().getName() + PageSetupDialog.encodedStrings[21] + e.getMessage());
					if (!done)
						break scaleFields;
				}
			}
			// One text field serves both fit modes. Only the matching count is updated, and the
			// other keeps its previous value.
			String fit = pagesField.getText();
			if (fitModeCombo.getSelectedIndex() == 0) {
				try {
					// Stores the raw entry 38, which fillFields treats as fit-wide because it is
					// neither of the markers it compares against.
					scaleMode = PageSetupDialog.encodedStrings[38];
					try {
						fitWide = Integer.parseInt(fit);
						break scaleFields;
					} catch (NumberFormatException e) {
						Messages.showError(
								StringDecoder.decode(PageSetupDialog.encodedStrings[35]));
						result = -1;
						break scaleFields;
					}
				} catch (Exception e) {
					logError(PageSetupDialog.encodedStrings[41], PageSetupDialog.encodedStrings[37]
							+ e.getClass().getName() + PageSetupDialog.encodedStrings[21] + e.getMessage());
					if (!done)
						break scaleFields;
				}
			}
			// Reached for fit-tall, that is, with the fit radio selected and a combo index other
			// than 0.
			try {
				scaleMode = PageSetupDialog.encodedStrings[1];
				try {
					fitTall = Integer.parseInt(fit);
				} catch (NumberFormatException e) {
					Messages.showError(
							StringDecoder.decode(PageSetupDialog.encodedStrings[43]));
					result = -1;
				}
			} catch (Exception e) {
				logError(PageSetupDialog.encodedStrings[41],
						PageSetupDialog.encodedStrings[42] + e.getClass().getName()
								+ PageSetupDialog.encodedStrings[21] + e.getMessage());
			}
		}
		
		printHeaders = headersCheckBox.isSelected();
		try {
			paperTray = (String) paperTrayCombo.getSelectedItem();
			printGridlines = gridlinesCheckBox.isSelected();
		} catch (Exception e) {
			logError(PageSetupDialog.encodedStrings[41],
					PageSetupDialog.encodedStrings[39] + e.getClass().getName()
							+ PageSetupDialog.encodedStrings[21] + e.getMessage());
		}
		// Persists only when every parse succeeded. Numbers are written as text, for example
		// Double.toString(468.0) gives "468.0", under the same keys that loadFromStore reads.
		if (result == 0) {
			SettingsStore.putSetting(PageSetupDialog.encodedStrings[12],
					scaleMode);
			SettingsStore.putSetting(PageSetupDialog.encodedStrings[10],
					Integer.toString(scalePercent));
			SettingsStore.putSetting(PageSetupDialog.encodedStrings[8],
					Integer.toString(fitWide));
			SettingsStore.putSetting(PageSetupDialog.encodedStrings[17],
					Integer.toString(fitTall));
			SettingsStore.putSetting(PageSetupDialog.encodedStrings[9],
					(printHeaders ? "" : ""));
			SettingsStore.putSetting(PageSetupDialog.encodedStrings[16],
					paperTray);
			SettingsStore.putSetting(PageSetupDialog.encodedStrings[18],
					(printGridlines ? "" : ""));
			SettingsStore.putSetting(PageSetupDialog.encodedStrings[15],
					Double.toString(paperWidth));
			SettingsStore.putSetting(PageSetupDialog.encodedStrings[6],
					Double.toString(paperHeight));
			SettingsStore.putSetting(PageSetupDialog.encodedStrings[13],
					Double.toString(pageWidth));
			SettingsStore.putSetting(PageSetupDialog.encodedStrings[5],
					Double.toString(pageHeight));
			SettingsStore.putSetting(PageSetupDialog.encodedStrings[4],
					Double.toString(marginLeft));
			SettingsStore.putSetting(PageSetupDialog.encodedStrings[11],
					Double.toString(marginTop));
			SettingsStore.putSetting(PageSetupDialog.encodedStrings[7],
					Integer.toString(pageIndex));
			// The selected combo index is saved under the key that loadFromStore reads back into
			// pageSizeIndex.
			SettingsStore.putSetting(PageSetupDialog.encodedStrings[14],
					Integer.toString(ps));
		}
		return result;
	}
	
	/**
	 * On success, hides the dialog and, if the preview window is open, resets it to page 0 and
	 * reloads it. On a parse error, the dialog stays open so the values can be corrected.
	 */
	private void applySettings() {
		if (readFields() == 0) {
			refreshWindow();
			if (null != MainWindow.previewFrame && MainWindow.previewFrame.isVisible()) {
				MainWindow.previewFrame.setPage(0);
				MainWindow.previewFrame.reload();
				MainWindow.previewFrame.update();
				MainWindow.previewFrame.setVisible(true);
			}
		}
	}
	
	/**
	 * Resets the in-memory settings to the values captured when the window was last shown, then
	 * hides the window. SettingsStore keeps whatever readFields last wrote, and the next
	 * showWindow reloads from there.
	 */
	private void restoreSnapshot() {
		pageWidth = snapshot.getPageWidth();
		pageHeight = snapshot.getPageHeight();
		marginTop = snapshot.getMarginTop();
		marginLeft = snapshot.getMarginLeft();
		paperHeight = snapshot.getPaperHeight();
		paperWidth = snapshot.getPaperWidth();
		pageSizeIndex = snapshot.getPageSizeIndex();
		scaleMode = snapshot.getScaleMode();
		scalePercent = snapshot.getScalePercent();
		fitWide = snapshot.getFitWide();
		fitTall = snapshot.getFitTall();
		paperTray = snapshot.getPaperTray();
		printGridlines = snapshot.getPrintGridlines();
		printHeaders = snapshot.getPrintHeaders();
		refreshWindow();
	}
	
	/**
	 * Applies the fields without hiding the dialog. An open preview is refreshed in place;
	 * otherwise the main frame opens a new preview. When Flags.branchFlag is set, showPreview is
	 * also called after refreshing an open preview.
	 */
	private void applyAndPreview() {
		boolean done = Flags.branchFlag;
		if (readFields() == 0) {
			if (null != MainWindow.previewFrame && MainWindow.previewFrame.isVisible()) {
				MainWindow.previewFrame.setPage(0);
				MainWindow.previewFrame.reload();
				MainWindow.previewFrame.update();
				MainWindow.previewFrame.setVisible(true);
				if (!done)
					return;
			}
			MainWindow.mainFrame.showPreview();
		}
	}
	
	/**
	 * Starts the print job only when every field parsed. The dialog stays as it is.
	 */
	private void applyAndRun() {
		if (readFields() == 0) {
			PrintJobRunner.run();
		}
	}
	
	/**
	 * Rereads the page-size file, then every setting. Numeric settings go through parseDouble or
	 * parseInt without a catch, so a missing or malformed stored number makes this method, and any
	 * constructor calling it, throw.
	 */
	private void loadFromStore() {
		pageSizes = loadPageSizes();
		pageSizeIndex = SettingsStore.getSetting(PageSetupDialog.encodedStrings[14]);
		paperWidth = Double.parseDouble(SettingsStore.getSetting(PageSetupDialog.encodedStrings[15]));
		paperHeight = Double.parseDouble(SettingsStore.getSetting(PageSetupDialog.encodedStrings[6]));
		pageWidth = Double.parseDouble(SettingsStore.getSetting(PageSetupDialog.encodedStrings[13]));
		pageHeight = Double.parseDouble(SettingsStore.getSetting(PageSetupDialog.encodedStrings[5]));
		marginLeft = Double.parseDouble(SettingsStore.getSetting(PageSetupDialog.encodedStrings[4]));
		marginTop = Double.parseDouble(SettingsStore.getSetting(PageSetupDialog.encodedStrings[11]));
		scaleMode = SettingsStore.getSetting(PageSetupDialog.encodedStrings[12]);
		scalePercent = Integer.parseInt(SettingsStore.getSetting(PageSetupDialog.encodedStrings[10]));
		fitWide = Integer.parseInt(SettingsStore.getSetting(PageSetupDialog.encodedStrings[8]));
		fitTall = Integer.parseInt(SettingsStore.getSetting(PageSetupDialog.encodedStrings[17]));
		paperTray = SettingsStore.getSetting(PageSetupDialog.encodedStrings[16]);
		printGridlines = SettingsStore.getSetting(PageSetupDialog.encodedStrings[18]).equals("");
		printHeaders = SettingsStore.getSetting(PageSetupDialog.encodedStrings[9]).equals("");
		pageIndex = Integer.parseInt(SettingsStore.getSetting(PageSetupDialog.encodedStrings[7]));
	}
	
	/**
	 * Builds one log line from two fixed pieces (entries 30 and 29 of encodedStrings) around the
	 * area name, followed by the message, and passes it to MainWindow.log.
	 */
	private static void logError(String area,
			String message) {
		MainWindow.log(PageSetupDialog.encodedStrings[30] + area + PageSetupDialog.encodedStrings[29] + message);
	}
	
	/**
	 * Like the three helpers below, lets other classes in the package call a private action on a
	 * given dialog.
	 */
	static void applyFor(PageSetupDialog dialog) {
		dialog.applySettings();
	}
	
	static void restoreFrom(PageSetupDialog dialog) {
		dialog.restoreSnapshot();
	}
	
	static void previewFor(PageSetupDialog dialog) {
		dialog.applyAndPreview();
	}
	
	static void runFor(PageSetupDialog dialog) {
		dialog.applyAndRun();
	}
	
	// First decoding step: flips the only character of a one-character string
	private static char[] xorChars(String input) {
		char[] data = input.toCharArray();
		if (data.length >= 2) {
			return data;
		}
		while (data.length == 0) {
			// an empty input never leaves this loop
		}
		// XOR is its own inverse, so applying 46 twice returns the original character.
		data[0] ^= 46;
		return data;
	}
	
	// Second decoding step: XOR with a repeating five-value key
	private static String decodeString(char[] data) {
		int i = 0;
		do {
			int xorKey = switch (i % 5) {
			case 0 -> 8;
			case 1 -> 3;
			case 2 -> 14;
			case 3 -> 91;
			default -> 46;
			};
			data[i] = (char) (data[i] ^ xorKey);
			i++;
		} while (i < data.length);
		// Interning makes equal results share one String instance across the table.
		return new String(data).intern();
	}
}
