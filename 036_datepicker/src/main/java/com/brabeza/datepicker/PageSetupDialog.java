/*
 * Builds a three-tab Swing page-setup window and keeps its values in instance fields that are
 * loaded from and saved to PropertyStore. Paper sizes are read from an XML file with JDOM into a
 * static list that every instance shares, and a cached copy is reused when the file cannot be
 * opened. Values flow one way at a time: loadSettings fills the fields from the store,
 * updateFields pushes the fields into the controls, and readFields pulls the controls back into
 * the fields and stores them only when every number parsed. The close, preview and print actions
 * each run readFields first and go on only when it returns 0, and the static on… methods forward
 * to those private actions. Labels, setting keys and messages are entries of a static string table
 * built through xorString and xorChars.
 */
package com.brabeza.datepicker;

import com.brabeza.annotationui.PaperSize;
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
 * Each instance owns one lazily built frame plus a snapshot instance, lastDialog, that restoreFrom
 * copies values back from; paperSizes and cachedPaperSizes are static and shared by all instances.
 */
public class PageSetupDialog {
/** The copies. */
private int copies = 0;

/** The last dialog. */
private PageSetupDialog lastDialog = null;

/** The paper sizes. */
private static ArrayList<PaperSize> paperSizes = null;

/** The cached paper sizes. */
private static ArrayList<PaperSize> cachedPaperSizes = null;

/** The margin left. */
private double marginLeft = 0;

/** The margin top. */
private double marginTop = 0;

/** The margin bottom. */
private double marginBottom = 0;

/** The margin right. */
private double marginRight = 0;

/** The paper width. */
private double paperWidth = 0;

/** The paper height. */
private double paperHeight = 0;

/** The paper index. */
private String paperIndex = "";

/** The range mode. */
private String rangeMode = "";

/** The scale percent. */
private int scalePercent = 0;

/** The page count. */
private int pageCount = 0;

/** The page range. */
private int pageRange = 0;

/** The selected option. */
private String selectedOption = "";

/** The extra option. */
private boolean extraOption = false;

/** The collate. */
private boolean collate = false;

/** The frame. */
private JFrame frame = null;

/** The owner. */
private JFrame owner = null;

/** The paper size box. */
JComboBox paperSizeBox;

/** The left margin field. */
JTextField leftMarginField;

/** The top margin field. */
JTextField topMarginField;

/** The right margin field. */
JTextField rightMarginField;

/** The bottom margin field. */
JTextField bottomMarginField;

/** The portrait button. */
JRadioButton portraitButton;

/** The landscape button. */
JRadioButton landscapeButton;

/** The scale button. */
JRadioButton scaleButton;

/** The fit button. */
JRadioButton fitButton;

/** The scale field. */
JTextField scaleField;

/** The pages field. */
JTextField pagesField;

/** The pages unit box. */
JComboBox pagesUnitBox;

/** The collate check box. */
JCheckBox collateCheck;

/** The source box. */
JComboBox sourceBox;

/** The reverse check box. */
JCheckBox reverseCheck;

/** The Constant dataFilePath. */
private static final String dataFilePath = DesktopUtils.getBaseDirectory()
		+ xorString(xorChars(""));

/**
 * Instantiates a new page setup dialog.
 */
public PageSetupDialog() {
	// Filling the fields from the store here means a freshly built instance already holds the
	// saved settings, which is what lets showDialog use a new instance as the restore snapshot.
	loadSettings();
}

/**
 * Loads the paper sizes from the data file.
 * 
 * @return the array list< paper size>
 */
public static ArrayList<PaperSize> loadPaperSizes() {
	// Rebuilds the static paperSizes list from the XML file at dataFilePath, one PaperSize per
	// matching child of the root element, and returns it; the same list object is also remembered
	// in cachedPaperSizes when it is non-empty.
	String name = null, display = null, w = null, h = null;
	PaperSize paperSize = null;

	// A fresh list is assigned before the file is opened, so the shared list is replaced on every
	// call, not appended to.
	paperSizes = new ArrayList<PaperSize>();
	FileReader reader = null;
	try {
		try {
			// An open failure is handled in the inner catch so that a usable cache can
			// short-circuit the whole parse.
			reader = new FileReader(dataFilePath);
		}
		catch (FileNotFoundException e) {
			// Falls back only to a non-empty cache, returning that same list object; with no cache
			// the error is logged and reported, and execution continues into the parse, where any
			// failure is caught by the outer handler.
			if (null != cachedPaperSizes && cachedPaperSizes.size() > 0) {
				//return cached
				paperSizes = cachedPaperSizes;
				return paperSizes;
			}
			String message = dataFilePath + strings[63];
			Logger.error(message);
			showError(strings[71], message);
		}
		// The reader is handed to JDOM through a SAX InputSource, and the whole document is built
		// in memory before the children are walked.
		InputSource is = new InputSource(reader);
		SAXBuilder jdomBuilder = new SAXBuilder();
		Document jdomDocument = jdomBuilder.build(is);
		Element rootElement = jdomDocument.getRootElement();
		// Only direct children of the root with the element name from the string table are read;
		// other elements are ignored.
		List children = rootElement.getChildren(strings[64]);

		// The loop reads four attributes per child; a missing attribute becomes an empty string
		// rather than null, so name and display text are never null.
		for (int i = 0, n = children.size(); i < n; i++) {
			Element child = (Element) children.get(i);
			Attribute attri = child.getAttribute(strings[66]);
			if (null != attri) {
				name = attri.getValue();
			}
			else {
				name = "";
			}
			attri = child.getAttribute(strings[65]);
			if (null != attri) {
				display = attri.getValue();
			}
			else {
				display = "";
			}
			attri = child.getAttribute(strings[69]);
			if (null != attri) {
				w = attri.getValue();
			}
			else {
				w = "";
			}
			// Width and height must be integer text; if parseInt fails, the loop ends in the outer
			// catch and the entries added so far stay in the list.
			int width = Integer.parseInt(w);

			attri = child.getAttribute(strings[70]);
			if (null != attri) {
				h = attri.getValue();
			}
			else {
				h = "";
			}
			int height = Integer.parseInt(h);

			// Entries are appended in file order, and that order later becomes the combo-box index
			// order that readFields relies on.
			paperSize = new PaperSize(name, display, width, height);
			paperSizes.add(paperSize);
		}
		// The size count is reported through showError even on success, so the log records how
		// many sizes were loaded.
		showError(strings[71], strings[67] + paperSizes.size());
	}
	catch (Exception e) {
		// Any parse or attribute failure lands here; paperSizes still holds whatever was added
		// before the failure.
		Logger.error(e.getMessage());
		showError(strings[71], strings[68] + e.getMessage()
				+ strings[21] + e.getClass().getName());
	}
	// Only a non-empty result replaces the cache, so an empty or failed load never wipes out a
	// previously good list.
	if (null != paperSizes && paperSizes.size() > 0) {
		//cache it
		cachedPaperSizes = paperSizes;
	}
	return paperSizes;
}

/**
 * Gets the copies.
 * 
 * @return the copies
 */
public int getCopies() {
	return copies;
}

/**
 * Sets the copies.
 * 
 * @param copies
 *            the new copies
 */
public void setCopies(int copies) {
	this.copies = copies;
}

/**
 * Gets the margin left.
 * 
 * @return the margin left
 */
public double getMarginLeft() {
	return marginLeft;
}

/**
 * Gets the margin top.
 * 
 * @return the margin top
 */
public double getMarginTop() {
	return marginTop;
}

/**
 * Gets the margin bottom.
 * 
 * @return the margin bottom
 */
public double getMarginBottom() {
	return marginBottom;
}

/**
 * Gets the margin right.
 * 
 * @return the margin right
 */
public double getMarginRight() {
	return marginRight;
}

/**
 * Gets the paper height.
 * 
 * @return the paper height
 */
public double getPaperHeight() {
	return paperHeight;
}

/**
 * Gets the paper width.
 * 
 * @return the paper width
 */
public double getPaperWidth() {
	return paperWidth;
}

/**
 * Gets the paper index.
 * 
 * @return the paper index
 */
public String getPaperIndex() {
	return paperIndex;
}

/**
 * Gets the range mode.
 * 
 * @return the range mode
 */
public String getRangeMode() {
	return rangeMode;
}

/**
 * Gets the scale percent.
 * 
 * @return the scale percent
 */
public int getScalePercent() {
	return scalePercent;
}

/**
 * Gets the page count.
 * 
 * @return the page count
 */
public int getPageCount() {
	return pageCount;
}

/**
 * Gets the page range.
 * 
 * @return the page range
 */
public int getPageRange() {
	return pageRange;
}

/**
 * Gets the selected option.
 * 
 * @return the selected option
 */
public String getSelectedOption() {
	return selectedOption;
}

/**
 * Checks if is extra option.
 * 
 * @return true, if is extra option
 */
public boolean isExtraOption() {
	return extraOption;
}

/**
 * Checks if is collate.
 * 
 * @return true, if is collate
 */
public boolean isCollate() {
	return collate;
}

/**
 * Hides the dialog and refreshes the owner frame.
 */
public void hideDialog() {
	// Hiding rather than disposing keeps the frame and its controls for reuse by the next
	// showDialog call.
	if (null != frame) {
		//close the frame
		frame.setVisible(false);
	}
	// The owner is revalidated and repainted so it redraws once the dialog is out of the way;
	// owner is whatever showDialog last received.
	if (null != owner) {
		owner.validate();
		owner.repaint();
	}
}

/**
 * Show dialog.
 * 
 * @param owner
 *            the owner
 * @return the int
 */
public int showDialog(JFrame owner) {
	//show the frame
	this.owner = owner;
	// The frame and its controls are created only on the first call; later calls reuse them and
	// just refresh their values below.
	if (frame == null) {
		// The window uses DISPOSE_ON_CLOSE, and the added WindowCloseListener receives this
		// instance to handle closing events.
		frame = new JFrame(Messages.getString(strings[0]));
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		ImageIcon img = new ImageIcon(DesktopUtils.getIcon());
		frame.setIconImage(img.getImage());
		// Listen for window closings and other things							
		WindowCloseListener wndCloser = new WindowCloseListener(this);
		frame.addWindowListener(wndCloser);

		// The content panel assigns all control fields (paperSizeBox, margin fields, buttons), so
		// updateFields cannot run before this point.
		JPanel mainPanel = createContentPanel();
		frame.setContentPane(mainPanel);

		//set location
		double frameOffset = 35;
		// Places the dialog 35 pixels right of and below the main frame's top-left corner; for
		// example, a main frame at (100, 80) puts the dialog at (135, 115).
		Point location = AppSettings.mainFrame.getLocation();
		double parentX = location.getX();
		double parentY = location.getY();
		frame.setLocation((int) (parentX + frameOffset), (int) (parentY + frameOffset));

		// Resize frame to preferred size
		double localeExtra = DesktopUtils.isSupportedLocale() ? 1.2 : 1;
		// Width is 350 times the desktop scale, widened by a factor of 1.2 when isSupportedLocale
		// is true; at scale 2 that gives 700, or 840 with the locale factor, and the height gives
		// 580.
		int width = (int) (DesktopUtils.getScale() * 350 * localeExtra);
		int height = (int) (DesktopUtils.getScale() * 290);
		frame.setSize(width, height);
	}
	//load the settings
	loadSettings();
	//set tabs fields
	updateFields();

	// Settings are reloaded and pushed into the controls before showing, so any edits left from a
	// previous showing that were not applied are discarded.
	frame.setVisible(true);
	frame.validate();

	//save available settings
	lastDialog = new PageSetupDialog();
	// lastDialog is built after loadSettings, so it snapshots exactly the stored values shown now,
	// and restoreFrom can return to them; the method always returns 0.
	return 0;
}

/**
 * Gets the paper names.
 * 
 * @return the paper names
 */
private Vector<String> getPaperNames() {
	// Names are added in list order, so a combo-box index equals the index of the same PaperSize
	// in paperSizes.
	Vector<String> names = new Vector<String>();
	for (int i = 0, n = paperSizes.size(); i < n; i++) {
		PaperSize itemData = paperSizes.get(i);
		names.add(itemData.getName());
	}
	return names;
}

/**
 * Creates the content panel with its tabs and buttons.
 * 
 * @return the j panel
 */
private JPanel createContentPanel() {
	// Builds the tabbed pane with its three tabs above a row of four buttons, wires the button
	// listeners, and fills the controls from the current fields before returning the panel.
	JPanel contentPane = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	contentPane.setLayout(gridbag);

	JLabel label;
	JPanel panel;
	ButtonGroup bg;
	// One GridBagConstraints per layout is reused for every component; setConstraints stores a
	// copy, so reassigning the object for the next component does not disturb the ones already
	// added.
	JTabbedPane tp = new JTabbedPane();
	JPanel tabPanel = new JPanel();
	// This group makes the scale and fit radio buttons mutually exclusive; the orientation buttons
	// get their own group further down.
	bg = new ButtonGroup();
	GridBagLayout gridbagTab = new GridBagLayout();
	GridBagConstraints cTab = new GridBagConstraints();
	tabPanel.setLayout(gridbagTab);
	// The first tab is a grid with labels in column 1, rows 1 to 3, and the paper combo and
	// orientation panel in column 2; the scale and fit radio buttons sit in column 1, rows 4 and
	// 5, beside their edit panels.
	label = new JLabel(Messages.getString(strings[48]));
	cTab.gridx = 1;
	cTab.gridy = 1;
	cTab.gridwidth = 1;
	cTab.gridheight = 1;
	cTab.fill = GridBagConstraints.NONE;
	cTab.weightx = 0.0;
	cTab.weighty = 0.0;
	cTab.anchor = GridBagConstraints.WEST;
	cTab.insets = new Insets(15, 5, 0, 0);
	gridbagTab.setConstraints(label, cTab);
	tabPanel.add(label);
	label = new JLabel(Messages.getString(strings[38]));
	cTab.gridx = 1;
	cTab.gridy = 2;
	cTab.gridwidth = 1;
	cTab.gridheight = 1;
	cTab.fill = GridBagConstraints.NONE;
	cTab.weightx = 0.0;
	cTab.weighty = 0.0;
	cTab.anchor = GridBagConstraints.WEST;
	cTab.insets = new Insets(10, 5, 0, 0);
	gridbagTab.setConstraints(label, cTab);
	tabPanel.add(label);
	label = new JLabel(Messages.getString(strings[35]));
	cTab.gridx = 1;
	cTab.gridy = 3;
	cTab.gridwidth = 1;
	cTab.gridheight = 1;
	cTab.fill = GridBagConstraints.NONE;
	cTab.weightx = 0.0;
	cTab.weighty = 0.0;
	cTab.anchor = GridBagConstraints.WEST;
	cTab.insets = new Insets(10, 5, 0, 0);
	gridbagTab.setConstraints(label, cTab);
	tabPanel.add(label);

	//add paper size box
	paperSizeBox = new JComboBox(getPaperNames());
	// The paper combo is filled from paperSizes, so the static list must already be loaded when
	// this runs.
	cTab.gridx = 2;
	cTab.gridy = 1;
	cTab.gridwidth = 1;
	cTab.gridheight = 1;
	cTab.fill = GridBagConstraints.NONE;
	cTab.weightx = 0.0;
	cTab.weighty = 0.0;
	cTab.anchor = GridBagConstraints.WEST;
	cTab.insets = new Insets(15, 0, 0, 0);
	gridbagTab.setConstraints(paperSizeBox, cTab);
	tabPanel.add(paperSizeBox);

	//add scale
	scaleButton = new JRadioButton(Messages.getString(strings[49]) + " ");
	bg.add(scaleButton);
	cTab.gridx = 1;
	cTab.gridy = 4;
	cTab.gridwidth = 1;
	cTab.gridheight = 1;
	cTab.fill = GridBagConstraints.NONE;
	cTab.weightx = 0.0;
	cTab.weighty = 0.0;
	cTab.anchor = GridBagConstraints.WEST;
	cTab.insets = new Insets(10, 15, 0, 0);
	gridbagTab.setConstraints(scaleButton, cTab);
	tabPanel.add(scaleButton);
	//add span
	fitButton = new JRadioButton(Messages.getString(strings[39]));
	// Fit is selected by default, but updateFields later overrides this from rangeMode.
	fitButton.setSelected(true);
	bg.add(fitButton);
	cTab.gridx = 1;
	cTab.gridy = 5;
	cTab.gridwidth = 1;
	cTab.gridheight = 1;
	cTab.fill = GridBagConstraints.NONE;
	cTab.weightx = 0.0;
	cTab.weighty = 0.0;
	cTab.anchor = GridBagConstraints.WEST;
	cTab.insets = new Insets(3, 15, 20, 0);
	gridbagTab.setConstraints(fitButton, cTab);
	tabPanel.add(fitButton);

	//add orientation box
	panel = new JPanel();
	// Replacing bg gives portrait and landscape a separate exclusive group, independent of scale
	// and fit.
	bg = new ButtonGroup();
	GridBagLayout gridbagOr = new GridBagLayout();
	GridBagConstraints cOr = new GridBagConstraints();
	panel.setLayout(gridbagOr);
	portraitButton = new JRadioButton(Messages.getString(strings[50]));
	portraitButton.setSelected(true);
	bg.add(portraitButton);
	cOr.gridx = 0;
	cOr.gridy = 0;
	cOr.gridwidth = 3;
	cOr.gridheight = 1;
	cOr.fill = GridBagConstraints.NONE;
	cOr.weightx = 1.0;
	cOr.weighty = 0.0;
	cOr.anchor = GridBagConstraints.WEST;
	gridbagOr.setConstraints(portraitButton, cOr);
	panel.add(portraitButton);
	landscapeButton = new JRadioButton(Messages.getString(strings[43]));
	bg.add(landscapeButton);
	cOr.gridx = 3;
	cOr.gridy = 0;
	cOr.gridwidth = 2;
	cOr.gridheight = 1;
	cOr.fill = GridBagConstraints.NONE;
	cOr.weightx = 1.0;
	cOr.weighty = 0.0;
	cOr.anchor = GridBagConstraints.WEST;
	// Insets are set only for the landscape button, so the 15-pixel left gap separates it from the
	// portrait button on the same row.
	cOr.insets = new Insets(0, 15, 0, 0);
	gridbagOr.setConstraints(landscapeButton, cOr);
	panel.add(landscapeButton);
	cTab.gridx = 2;
	cTab.gridy = 2;
	cTab.gridwidth = 1;
	cTab.gridheight = 1;
	cTab.fill = GridBagConstraints.NONE;
	cTab.weightx = 0.0;
	cTab.weighty = 0.0;
	cTab.anchor = GridBagConstraints.NORTHWEST;
	cTab.insets = new Insets(10, 0, 0, 0);
	gridbagTab.setConstraints(panel, cTab);
	tabPanel.add(panel);

	//scaling edit box
	panel = new JPanel();
	GridBagLayout gridbagPan = new GridBagLayout();
	GridBagConstraints cPan = new GridBagConstraints();
	panel.setLayout(gridbagPan);
	// The scale field and its trailing label share a small sub-panel placed in column 2, row 4,
	// beside the scale radio button.
	scaleField = new JTextField();
	cPan.gridx = 0;
	cPan.gridy = 0;
	cPan.gridwidth = 1;
	cPan.gridheight = 1;
	cPan.fill = GridBagConstraints.HORIZONTAL;
	cPan.weightx = 1.0;
	cPan.weighty = 0.0;
	cPan.anchor = GridBagConstraints.WEST;
	cPan.insets = new Insets(0, 5, 0, 0);
	gridbagPan.setConstraints(scaleField, cPan);
	panel.add(scaleField);
	label = new JLabel(Messages.getString(strings[55]));
	cPan.gridx = 1;
	cPan.gridy = 0;
	cPan.gridwidth = 1;
	cPan.gridheight = 1;
	cPan.fill = GridBagConstraints.NONE;
	cPan.weightx = 0.0;
	cPan.weighty = 0.0;
	cPan.anchor = GridBagConstraints.WEST;
	cPan.insets = new Insets(0, 5, 0, 0);
	gridbagPan.setConstraints(label, cPan);
	panel.add(label);
	cTab.gridx = 2;
	cTab.gridy = 4;
	cTab.gridwidth = 1;
	cTab.gridheight = 1;
	cTab.fill = GridBagConstraints.HORIZONTAL;
	cTab.weightx = 0.0;
	cTab.weighty = 0.0;
	cTab.anchor = GridBagConstraints.NORTHWEST;
	cTab.insets = new Insets(10, 0, 0, 0);
	gridbagTab.setConstraints(panel, cTab);
	tabPanel.add(panel);

	//scaling number of pages
	panel = new JPanel();
	GridBagLayout gridbagNP = new GridBagLayout();
	GridBagConstraints cNP = new GridBagConstraints();
	panel.setLayout(gridbagNP);
	// The page-number field and the unit combo share a sub-panel in column 2, row 5; the unit
	// index selects pageCount (0) or pageRange (1) in readFields and updateFields.
	pagesField = new JTextField();
	cNP.gridx = 0;
	cNP.gridy = 0;
	cNP.gridwidth = 1;
	cNP.gridheight = 1;
	cNP.fill = GridBagConstraints.HORIZONTAL;
	cNP.weightx = 1.0;
	cNP.weighty = 0.0;
	cNP.anchor = GridBagConstraints.WEST;
	cNP.insets = new Insets(0, 5, 20, 0);
	gridbagNP.setConstraints(pagesField, cNP);
	panel.add(pagesField);
	String[] units = {Messages.getString(strings[36]), Messages.getString(strings[54])};
	pagesUnitBox = new JComboBox(units);
	cNP.gridx = 1;
	cNP.gridy = 0;
	cNP.gridwidth = 1;
	cNP.gridheight = 1;
	cNP.fill = GridBagConstraints.HORIZONTAL;
	cNP.weightx = 1.0;
	cNP.weighty = 0.0;
	cNP.anchor = GridBagConstraints.WEST;
	cNP.insets = new Insets(0, 5, 20, 0);
	gridbagNP.setConstraints(pagesUnitBox, cNP);
	panel.add(pagesUnitBox);
	cTab.gridx = 2;
	cTab.gridy = 5;
	cTab.gridwidth = 1;
	cTab.gridheight = 1;
	cTab.fill = GridBagConstraints.HORIZONTAL;
	cTab.weightx = 0.0;
	cTab.weighty = 0.0;
	cTab.anchor = GridBagConstraints.NORTHWEST;
	cTab.insets = new Insets(3, 0, 0, 0);
	gridbagTab.setConstraints(panel, cTab);
	tabPanel.add(panel);

	tp.addTab(Messages.getString(strings[51]), tabPanel);

	//2nd tab
	tabPanel = new JPanel();
	// The second tab gets a new layout and new constraints, so nothing carries over from the first
	// tab's last settings.
	gridbagTab = new GridBagLayout();
	cTab = new GridBagConstraints();
	tabPanel.setLayout(gridbagTab);
	// The margin tab has a heading spanning five columns, labels in columns 2 and 7, and text
	// fields in columns 4 and 9, for rows 2 and 3.
	label = new JLabel(Messages.getString(strings[37]));
	cTab.gridx = 2;
	cTab.gridy = 1;
	cTab.gridwidth = 5;
	cTab.gridheight = 1;
	cTab.fill = GridBagConstraints.NONE;
	cTab.weightx = 0.0;
	cTab.weighty = 0.0;
	cTab.anchor = GridBagConstraints.WEST;
	cTab.insets = new Insets(10, 10, 10, 0);
	gridbagTab.setConstraints(label, cTab);
	tabPanel.add(label);
	label = new JLabel(Messages.getString(strings[47]));
	cTab.gridx = 2;
	cTab.gridy = 2;
	cTab.gridwidth = 2;
	cTab.gridheight = 1;
	cTab.fill = GridBagConstraints.NONE;
	cTab.weightx = 0.0;
	cTab.weighty = 0.0;
	cTab.anchor = GridBagConstraints.NORTH;
	cTab.insets = new Insets(10, 15, 0, 0);
	gridbagTab.setConstraints(label, cTab);
	tabPanel.add(label);
	label = new JLabel(Messages.getString(strings[46]));
	cTab.gridx = 2;
	cTab.gridy = 3;
	cTab.gridwidth = 2;
	cTab.gridheight = 1;
	cTab.fill = GridBagConstraints.NONE;
	cTab.weightx = 0.0;
	cTab.weighty = 0.0;
	cTab.anchor = GridBagConstraints.WEST;
	cTab.insets = new Insets(10, 15, 0, 0);
	gridbagTab.setConstraints(label, cTab);
	tabPanel.add(label);

	// The left and top fields take the extra horizontal space (weightx 1.0) and stretch to fill
	// their cells.
	leftMarginField = new JTextField();
	cTab.gridx = 4;
	cTab.gridy = 2;
	cTab.gridwidth = 3;
	cTab.gridheight = 1;
	cTab.fill = GridBagConstraints.HORIZONTAL;
	cTab.weightx = 1.0;
	cTab.weighty = 0.0;
	cTab.anchor = GridBagConstraints.WEST;
	cTab.insets = new Insets(10, 5, 0, 0);
	gridbagTab.setConstraints(leftMarginField, cTab);
	tabPanel.add(leftMarginField);

	topMarginField = new JTextField();
	cTab.gridx = 4;
	cTab.gridy = 3;
	cTab.gridwidth = 3;
	cTab.gridheight = 1;
	cTab.fill = GridBagConstraints.HORIZONTAL;
	cTab.weightx = 1.0;
	cTab.weighty = 0.0;
	cTab.anchor = GridBagConstraints.WEST;
	cTab.insets = new Insets(10, 5, 0, 0);
	gridbagTab.setConstraints(topMarginField, cTab);
	tabPanel.add(topMarginField);

	label = new JLabel(Messages.getString(strings[44]));
	cTab.gridx = 7;
	cTab.gridy = 2;
	cTab.gridwidth = 2;
	cTab.gridheight = 1;
	cTab.fill = GridBagConstraints.NONE;
	cTab.weightx = 0.0;
	cTab.weighty = 0.0;
	cTab.anchor = GridBagConstraints.WEST;
	cTab.insets = new Insets(10, 15, 0, 0);
	gridbagTab.setConstraints(label, cTab);
	tabPanel.add(label);
	label = new JLabel(Messages.getString(strings[57]));
	cTab.gridx = 7;
	cTab.gridy = 3;
	cTab.gridwidth = 2;
	cTab.gridheight = 1;
	cTab.fill = GridBagConstraints.NONE;
	cTab.weightx = 0.0;
	cTab.weighty = 0.0;
	cTab.anchor = GridBagConstraints.WEST;
	cTab.insets = new Insets(10, 15, 0, 0);
	gridbagTab.setConstraints(label, cTab);
	tabPanel.add(label);

	// In the field layout, the right and bottom values appear in column 9 beside the left and top
	// fields; their stored forms are derived from the paper size in readFields.
	rightMarginField = new JTextField();
	cTab.gridx = 9;
	cTab.gridy = 2;
	cTab.gridwidth = 2;
	cTab.gridheight = 1;
	cTab.fill = GridBagConstraints.HORIZONTAL;
	cTab.weightx = 1.0;
	cTab.weighty = 0.0;
	cTab.anchor = GridBagConstraints.WEST;
	cTab.insets = new Insets(10, 5, 0, 0);
	gridbagTab.setConstraints(rightMarginField, cTab);
	tabPanel.add(rightMarginField);

	bottomMarginField = new JTextField();
	cTab.gridx = 9;
	cTab.gridy = 3;
	cTab.gridwidth = 2;
	cTab.gridheight = 1;
	cTab.fill = GridBagConstraints.HORIZONTAL;
	cTab.weightx = 1.0;
	cTab.weighty = 0.0;
	cTab.anchor = GridBagConstraints.WEST;
	cTab.insets = new Insets(10, 5, 0, 0);
	gridbagTab.setConstraints(bottomMarginField, cTab);
	tabPanel.add(bottomMarginField);

	tp.addTab(Messages.getString(strings[40]), tabPanel);

	//3rd tab
	tabPanel = new JPanel();
	gridbagTab = new GridBagLayout();
	cTab = new GridBagConstraints();
	tabPanel.setLayout(gridbagTab);
	// Collate starts checked, but updateFields replaces this with the stored collate value.
	collateCheck = new JCheckBox(Messages.getString(strings[33]));
	collateCheck.setSelected(true);
	cTab.gridx = 2;
	cTab.gridy = 2;
	cTab.gridwidth = 1;
	cTab.gridheight = 1;
	cTab.fill = GridBagConstraints.NONE;
	cTab.weightx = 0.0;
	cTab.weighty = 0.0;
	cTab.anchor = GridBagConstraints.WEST;
	cTab.insets = new Insets(10, 20, 0, 0);
	gridbagTab.setConstraints(collateCheck, cTab);
	tabPanel.add(collateCheck);

	//source box
	panel = new JPanel();
	GridBagLayout gridbagSb = new GridBagLayout();
	GridBagConstraints cSb = new GridBagConstraints();
	panel.setLayout(gridbagSb);
	label = new JLabel(Messages.getString(strings[34]));
	cSb.gridx = 0;
	cSb.gridy = 0;
	cSb.gridwidth = 1;
	cSb.gridheight = 1;
	cSb.fill = GridBagConstraints.NONE;
	cSb.weightx = 0.0;
	cSb.weighty = 0.0;
	cSb.anchor = GridBagConstraints.WEST;
	gridbagSb.setConstraints(label, cSb);
	panel.add(label);
	// The source combo offers two localized entries; updateFields selects one by matching
	// selectedOption against them.
	String[] sources = {Messages.getString(strings[52]),
		Messages.getString(strings[45])};
	sourceBox = new JComboBox(sources);
	cSb.gridx = 1;
	cSb.gridy = 0;
	cSb.gridwidth = 1;
	cSb.gridheight = 1;
	cSb.fill = GridBagConstraints.NONE;
	cSb.weightx = 0.0;
	cSb.weighty = 0.0;
	cSb.anchor = GridBagConstraints.WEST;
	cSb.insets = new Insets(0, 10, 0, 0);
	gridbagSb.setConstraints(sourceBox, cSb);
	panel.add(sourceBox);
	label = new JLabel(Messages.getString(strings[56]));
	cSb.gridx = 2;
	cSb.gridy = 0;
	cSb.gridwidth = 1;
	cSb.gridheight = 1;
	cSb.fill = GridBagConstraints.HORIZONTAL;
	cSb.weightx = 1.0;
	cSb.weighty = 1.0;
	cSb.anchor = GridBagConstraints.NORTH;
	cSb.insets = new Insets(0, 10, 0, 0);
	gridbagSb.setConstraints(label, cSb);
	panel.add(label);

	cTab.gridx = 2;
	cTab.gridy = 4;
	cTab.gridwidth = 1;
	cTab.gridheight = 1;
	cTab.fill = GridBagConstraints.NONE;
	cTab.weightx = 0.0;
	cTab.weighty = 0.0;
	cTab.anchor = GridBagConstraints.NORTHWEST;
	cTab.insets = new Insets(10, 22, 0, 0);
	gridbagTab.setConstraints(panel, cTab);
	tabPanel.add(panel);

	// The reverse check box is added at row 3, above the source panel at row 4, even though it is
	// created after it.
	reverseCheck = new JCheckBox(Messages.getString(strings[60]));
	cTab.gridx = 2;
	cTab.gridy = 3;
	cTab.gridwidth = 1;
	cTab.gridheight = 1;
	cTab.fill = GridBagConstraints.HORIZONTAL;
	cTab.weightx = 1.0;
	cTab.weighty = 0.0;
	cTab.anchor = GridBagConstraints.NORTH;
	cTab.insets = new Insets(10, 20, 0, 0);
	gridbagTab.setConstraints(reverseCheck, cTab);
	tabPanel.add(reverseCheck);

	tp.addTab(Messages.getString(strings[59]), tabPanel);

	//add tabs		
	c.gridx = 0;
	// The tabbed pane occupies row 0 of the content grid and the button row occupies row 1.
	c.gridy = 0;
	c.gridwidth = 1;
	c.gridheight = 1;
	c.fill = GridBagConstraints.NONE;
	c.weightx = 0.0;
	c.weighty = 0.0;
	c.anchor = GridBagConstraints.WEST;
	gridbag.setConstraints(tp, c);
	contentPane.add(tp);

	//add buttons
	panel = new JPanel();
	GridBagLayout gridbagSb2 = new GridBagLayout();
	GridBagConstraints cSb2 = new GridBagConstraints();
	panel.setLayout(gridbagSb2);
	// The four buttons sit left to right in columns 0 to 3, with 7 pixels of space on each side.
	JButton okBtn = new JButton(Messages.getString(strings[42]));
	cSb2.gridx = 0;
	cSb2.gridy = 0;
	cSb2.gridwidth = 1;
	cSb2.gridheight = 1;
	cSb2.fill = GridBagConstraints.NONE;
	cSb2.weightx = 0.0;
	cSb2.weighty = 0.0;
	cSb2.anchor = GridBagConstraints.NORTH;
	cSb2.insets = new Insets(10, 7, 0, 7);
	gridbagSb2.setConstraints(okBtn, cSb2);
	panel.add(okBtn);
	JButton restoreBtn = new JButton(Messages.getString(strings[53]));
	cSb2.gridx = 1;
	cSb2.gridy = 0;
	cSb2.gridwidth = 1;
	cSb2.gridheight = 1;
	cSb2.fill = GridBagConstraints.NONE;
	cSb2.weightx = 0.0;
	cSb2.weighty = 0.0;
	cSb2.anchor = GridBagConstraints.NORTH;
	cSb2.insets = new Insets(10, 7, 0, 7);
	gridbagSb2.setConstraints(restoreBtn, cSb2);
	panel.add(restoreBtn);
	JButton cancelBtn = new JButton(Messages.getString(strings[41]));
	cSb2.gridx = 2;
	cSb2.gridy = 0;
	cSb2.gridwidth = 1;
	cSb2.gridheight = 1;
	cSb2.fill = GridBagConstraints.NONE;
	cSb2.weightx = 0.0;
	cSb2.weighty = 0.0;
	cSb2.anchor = GridBagConstraints.NORTH;
	cSb2.insets = new Insets(10, 7, 0, 7);
	gridbagSb2.setConstraints(cancelBtn, cSb2);
	panel.add(cancelBtn);
	JButton printBtn = new JButton(Messages.getString(strings[58]));
	cSb2.gridx = 3;
	cSb2.gridy = 0;
	cSb2.gridwidth = 1;
	cSb2.gridheight = 1;
	cSb2.fill = GridBagConstraints.NONE;
	cSb2.weightx = 0.0;
	cSb2.weighty = 0.0;
	cSb2.anchor = GridBagConstraints.NORTH;
	cSb2.insets = new Insets(10, 7, 0, 7);
	gridbagSb2.setConstraints(printBtn, cSb2);
	panel.add(printBtn);

	c.gridx = 0;
	c.gridy = 1;
	c.gridwidth = 1;
	c.gridheight = 1;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.weightx = 0.0;
	c.weighty = 0.0;
	c.anchor = GridBagConstraints.NORTH;
	gridbag.setConstraints(panel, c);
	contentPane.add(panel);

	//set listeners
	cancelBtn.addActionListener(new CancelListener(this));
	// Each listener receives this instance; the static onOk, onRestore, onPreview and onPrint
	// methods below forward to the private actions.
	printBtn.addActionListener(new PreviewListener(this));
	restoreBtn.addActionListener(new RestoreListener(this));
	okBtn.addActionListener(new OkListener(this));

	// The scale field gets an IntegerRangeVerifier built with 1 and 100 as its bounds.
	scaleField.setInputVerifier(new IntegerRangeVerifier(1, 100));

	//set current values
	updateFields();
	// The panel is returned already filled from the current fields by the updateFields call above.
	return contentPane;
}

/**
 * Update fields.
 */
private void updateFields() {
	//set current values
	if (null == paperIndex || paperIndex.length() == 0) {
		paperIndex = "";
	}
	// paperIndex holds the index as text; it is parsed and used directly as the combo-box
	// selection.
	int indexValue = Integer.parseInt(paperIndex);
	paperSizeBox.setSelectedIndex(indexValue);

	//set margins
	double left = marginLeft / 72;
	// Left and top are shown as the stored value divided by 72; a stored 36 shows as 0.5.
	double top = marginTop / 72;
	// The stored right value is the remaining width, so the displayed right margin is recovered as
	// (paperWidth - marginRight - marginLeft) / 72; for width 612, left 72 and marginRight 504,
	// this gives (612 - 504 - 72) / 72 = 0.5. A zero paper width shows 0.
	double right = (paperWidth == 0 ? 0
			: (paperWidth - marginRight - marginLeft) / 72);
	// Bottom is recovered the same way from paperHeight, but without the zero guard that right
	// has.
	double bottom = (paperHeight - marginBottom - marginTop) / 72;
	// At most two decimals and no forced trailing zeros, so 1.0 shows as "1" and 0.3333 shows as
	// "0.33".
	DecimalFormat df = new DecimalFormat();
	df.setMaximumFractionDigits(2);
	df.setMinimumFractionDigits(0);
	String l = df.format(left);
	String t = df.format(top);
	String r = df.format(right);
	String b = df.format(bottom);
	leftMarginField.setText(l);
	topMarginField.setText(t);
	rightMarginField.setText(r);
	bottomMarginField.setText(b);

	//set orientation from width,height
	if (paperWidth > paperHeight) {
		//landscape
		landscapeButton.setSelected(true);
		portraitButton.setSelected(false);
	}
	else {
		//portrait
		portraitButton.setSelected(true);
		landscapeButton.setSelected(false);
	}

	//set range mode
	boolean modeIsScale = rangeMode.equals(Messages.getString(strings[15]));
	// Orientation is derived from the stored dimensions (width greater than height means
	// landscape), because readFields swaps them for landscape instead of storing the orientation
	// itself.
	scaleButton.setSelected(modeIsScale);
	fitButton.setSelected(!modeIsScale);
	// The scale text is always filled, even in fit mode, so switching modes shows the last stored
	// percentage.
	scaleField.setText(Integer.toString(scalePercent));

	//set number of pages
	if (rangeMode.equals(strings[31])) {
		// Only the page-range mode selects unit index 1 and shows pageRange; every other mode,
		// scale included, shows pageCount with unit 0.
		pagesField.setText(Integer.toString(pageRange));
		pagesUnitBox.setSelectedIndex(1);
	}
	else {
		pagesField.setText(Integer.toString(pageCount));
		pagesUnitBox.setSelectedIndex(0);
	}
	//set collate
	collateCheck.setSelected(this.collate);
	//set selected option
	sourceBox.setSelectedItem(selectedOption);
	//reverse mode
	reverseCheck.setSelected(extraOption);
}

/**
 * Read fields.
 * 
 * @return the int
 */
private int readFields() {
	// Returns 0 when every numeric field parsed, or -1 after any NumberFormatException; other
	// exceptions are only reported and do not change the result. The fields are updated in either
	// case, but the values are stored only when the result is 0.
	int res = 0;
	//paper index
	int index = 0;
	// Width and height are first reset to the unswapped list entry, so choosing landscape twice
	// does not swap them back; with an empty list, the previously held dimensions are kept.
	try {
		//read fields
		index = paperSizeBox.getSelectedIndex();
		//set paper width and height
		if (paperSizes.size() > 0) {
			//if itemdata present use it
			PaperSize paperSize = paperSizes.get(index);
			this.paperWidth = paperSize.getWidth();
			this.paperHeight = paperSize.getHeight();
		}
	}
	catch (Exception e) {
		// A selected index of -1 makes get throw; the failure is reported and the earlier width
		// and height stay.
		showError(strings[32], strings[14]
				+ e.getClass().getName() + strings[21] + e.getMessage());
	}

	//orientation
	try {
		// Landscape swaps width and height and sets copies to 0; every other case sets copies to
		// 1. The swap is skipped when the width is not positive.
		if (landscapeButton.isSelected() && paperWidth > 0) {
			//swap width and height
			double width = this.paperWidth;
			this.paperWidth = this.paperHeight;
			this.paperHeight = width;
			//reset copies
			this.setCopies(0);
		}
		else {
			//reset copies to 1
			this.setCopies(1);
		}
	}
	catch (Exception e) {
		showError(strings[32], strings[7]
				+ e.getClass().getName() + strings[21] + e.getMessage());
	}

	//margins
	double left = 0.0;
	double right = 0.0;
	double top = 0.0;
	double bottom = 0.0;
	// Each margin starts at 0; the four values parse in order, so when one fails, the ones before
	// it keep their parsed values and the rest stay 0.
	try {
		String l = leftMarginField.getText();
		String r = rightMarginField.getText();
		String t = topMarginField.getText();
		String b = bottomMarginField.getText();
		left = 0.0;
		right = 0.0;
		top = 0.0;
		bottom = 0.0;
		try {
			left = Double.parseDouble(l);
			right = Double.parseDouble(r);
			top = Double.parseDouble(t);
			bottom = Double.parseDouble(b);
		}
		catch (NumberFormatException e) {
			Logger.warn(Messages.getString(strings[16]));
			res = -1;
		}
	}
	catch (Exception e) {
		showError(strings[32],
				strings[22] + e.getClass().getName() + strings[21] + e.getMessage());
	}

	// Converts back by multiplying by 72 and stores right and bottom as the remaining extent:
	// width 612, left 1 and right 0.5 give marginLeft 72 and marginRight 612 - 72 - 36 = 504.
	try {
		this.marginLeft = left * 72.0;
		this.marginTop = top * 72.0;
		// A non-positive width yields 0, matching the zero guard updateFields uses when displaying
		// the value.
		this.marginRight = (paperWidth <= 0 ? 0
				: paperWidth - left * 72 - right * 72);
		this.marginBottom = paperHeight - top * 72 - bottom * 72;
	}
	catch (Exception e) {
		showError(strings[32],
				strings[4] + e.getClass().getName() + strings[21] + e.getMessage());
	}

	//range mode
	if (scaleButton.isSelected()) {
		try {
			// The scale mode is stored as a localized message, and updateFields compares against
			// the same message to restore the scale selection.
			this.rangeMode = Messages.getString(strings[15]);
			String scale = scaleField.getText();
			try {
				this.scalePercent = Integer.parseInt(scale);
			}
			catch (NumberFormatException e) {
				Logger.warn(Messages.getString(strings[25]));
				res = -1;
			}
		}
		catch (Exception e) {
			showError(strings[32],
					strings[6] + e.getClass().getName() + strings[21] + e.getMessage());
		}
	}
	else {
		//fit
		String pages = pagesField.getText();
		// Unit index 0 stores the mode from strings[2] with pageCount, and index 1 stores
		// strings[31] with pageRange; updateFields tests only for strings[31].
		if (pagesUnitBox.getSelectedIndex() == 0) {
			try {
				this.rangeMode = strings[2];
				try {
					this.pageCount = Integer.parseInt(pages);
				}
				catch (NumberFormatException e) {
					Logger.warn(Messages.getString(strings[30]));
					res = -1;
				}
			}
			catch (Exception e) {
				showError(strings[32],
						strings[29] + e.getClass().getName() + strings[21] + e.getMessage());
			}
		}
		else {
			try {
				this.rangeMode = strings[31];
				try {
					this.pageRange = Integer.parseInt(pages);
				}
				catch (NumberFormatException e) {
					Logger.warn(Messages.getString(strings[1]));
					res = -1;
				}
			}
			catch (Exception e) {
				showError(strings[32],
						strings[27] + e.getClass().getName() + strings[21] + e.getMessage());
			}
		}
	}

	//collate	
	this.collate = collateCheck.isSelected();

	//source box
	try {
		// getSelectedItem is cast to String; the combo holds only the two message strings, so the
		// cast matches them.
		this.selectedOption = (String) (sourceBox.getSelectedItem());
		this.extraOption = reverseCheck.isSelected();
	}
	catch (Exception e) {
		showError(strings[32],
				strings[20] + e.getClass().getName() + strings[21] + e.getMessage());
	}

	// Settings reach PropertyStore only when nothing failed to parse; otherwise the edited values
	// exist only in this instance's fields.
	if (res == 0) {
		//store settings
		PropertyStore.putSetting(strings[12], rangeMode);
		// Numbers are stored as decimal text with Integer.toString or Double.toString, the forms
		// loadSettings parses back.
		PropertyStore.putSetting(strings[28],
				Integer.toString(this.scalePercent));
		PropertyStore.putSetting(strings[11], Integer.toString(pageCount));
		PropertyStore.putSetting(strings[17], Integer.toString(pageRange));
		PropertyStore.putSetting(strings[18], (this.collate ? "" : ""));
		PropertyStore.putSetting(strings[24], selectedOption);
		PropertyStore.putSetting(strings[19], (this.extraOption ? "" : ""));
		PropertyStore.putSetting(strings[5], Double.toString(this.paperWidth));
		PropertyStore.putSetting(strings[8],
				Double.toString(this.paperHeight));
		PropertyStore.putSetting(strings[10],
				Double.toString(this.marginLeft));
		PropertyStore.putSetting(strings[23], Double.toString(this.marginTop));
		PropertyStore.putSetting(strings[9],
				Double.toString(this.marginRight));
		PropertyStore.putSetting(strings[3],
				Double.toString(this.marginBottom));
		//copies
		PropertyStore.putSetting(strings[26], Integer.toString(copies));
		//paper index
		PropertyStore.putSetting(strings[13], Integer.toString(index));
	}
	// Callers act only on 0, so -1 leaves the dialog open and does nothing further.
	return res;
}

/**
 * On ok.
 */
private void applyAndClose() {
	//read and apply
	int retVal = readFields();
	// Closes only after a clean read; if the preview frame is showing, it is reset to page 0,
	// reloaded and refreshed so that it reflects the new settings.
	if (retVal == 0) {
		//refresh printer frame if any
		hideDialog();
		if (null != AppSettings.previewFrame && AppSettings.previewFrame.isVisible()) {
			AppSettings.previewFrame.setPage(0);
			AppSettings.previewFrame.reload();
			AppSettings.previewFrame.refresh();
			AppSettings.previewFrame.setVisible(true);
		}
	}
}

/**
 * On restore.
 */
private void restoreFrom() {
	//restore from last dialog
	marginLeft = lastDialog.getMarginLeft();
	// Copies every value from the snapshot taken in showDialog, except copies; lastDialog is
	// assigned only in showDialog, so this requires the dialog to have been shown. The controls
	// are not updated, and nothing is written to the store.
	marginTop = lastDialog.getMarginTop();
	marginBottom = lastDialog.getMarginBottom();
	marginRight = lastDialog.getMarginRight();
	paperWidth = lastDialog.getPaperWidth();
	paperHeight = lastDialog.getPaperHeight();
	paperIndex = lastDialog.getPaperIndex();
	rangeMode = lastDialog.getRangeMode();
	scalePercent = lastDialog.getScalePercent();
	pageCount = lastDialog.getPageCount();
	pageRange = lastDialog.getPageRange();
	selectedOption = lastDialog.getSelectedOption();
	extraOption = lastDialog.isExtraOption();
	collate = lastDialog.isCollate();

	//hide the dialog
	hideDialog();
}

/**
 * On apply.
 */
private void applyAndPreview() {
	//read and apply then preview
	int retVal = readFields();
	// After a clean read, a visible preview frame is reset and refreshed; the main frame's
	// showPrintPreview is then also called unless that frame was visible and Flags.mode is 0.
	if (retVal == 0) {

		//refresh printer frame if any
		if (null != AppSettings.previewFrame && AppSettings.previewFrame.isVisible()) {
			AppSettings.previewFrame.setPage(0);
			AppSettings.previewFrame.reload();
			AppSettings.previewFrame.refresh();
			AppSettings.previewFrame.setVisible(true);
			if (Flags.mode == 0) {
				return;
			}
		}
		AppSettings.mainFrame.showPrintPreview();
	}
}

/**
 * On print.
 */
private void applyAndPrint() {
	//read and print
	int retVal = readFields();
	// Printer.print runs only when every field parsed, so it works from the settings just stored.
	if (retVal == 0) {
		//print current sheet
		Printer.print();
	}
}

/**
 * Load settings.
 */
private void loadSettings() {
	//load settings
	paperSizes = loadPaperSizes();
	// Every numeric setting goes through parseDouble or parseInt with no fallback, so the store
	// must hold parseable text for each key before any instance is built.
	paperIndex = PropertyStore.getSetting(strings[13]);
	paperWidth = Double.parseDouble(PropertyStore.getSetting(strings[5]));
	paperHeight = Double.parseDouble(PropertyStore.getSetting(strings[8]));
	marginLeft = Double.parseDouble(PropertyStore.getSetting(strings[10]));
	marginTop = Double.parseDouble(PropertyStore.getSetting(strings[23]));
	marginRight = Double.parseDouble(PropertyStore.getSetting(strings[9]));
	marginBottom = Double.parseDouble(PropertyStore.getSetting(strings[3]));
	rangeMode = PropertyStore.getSetting(strings[12]);
	scalePercent = Integer.parseInt(PropertyStore.getSetting(strings[28]));
	pageCount = Integer.parseInt(PropertyStore.getSetting(strings[11]));
	pageRange = Integer.parseInt(PropertyStore.getSetting(strings[17]));
	selectedOption = PropertyStore.getSetting(strings[24]);
	// The two flags are true only when their stored text equals the literal compared here.
	extraOption = PropertyStore.getSetting(strings[19]).equals("");
	collate = PropertyStore.getSetting(strings[18]).equals("");
	copies = Integer.parseInt(PropertyStore.getSetting(strings[26]));
}

/**
 * Show error.
 * 
 * @param title
 *            the title
 * @param msg
 *            the msg
 */
private static void showError(String title, String msg) {
	// Reports only by logging: the title and message are joined with two table strings and passed
	// to AppSettings.log, and no window is opened.
	AppSettings.log(strings[62] + title + strings[61] + msg);
}

/**
 * On ok.
 * 
 * @param dlg
 *            the dlg
 */
static void onOk(PageSetupDialog dlg) {
	// Entry point that forwards to applyAndClose on the given dialog instance.
	dlg.applyAndClose();
}

/**
 * On restore.
 * 
 * @param dlg
 *            the dlg
 */
static void onRestore(PageSetupDialog dlg) {
	// Entry point that forwards to restoreFrom on the given dialog instance.
	dlg.restoreFrom();
}

/**
 * On apply.
 * 
 * @param dlg
 *            the dlg
 */
static void onPreview(PageSetupDialog dlg) {
	// Entry point that forwards to applyAndPreview on the given dialog instance.
	dlg.applyAndPreview();
}

/**
 * On print.
 * 
 * @param dlg
 *            the dlg
 */
static void onPrint(PageSetupDialog dlg) {
	// Entry point that forwards to applyAndPrint on the given dialog instance.
	dlg.applyAndPrint();
}

/**
 * First decoding step: a single-character string gets its character
 * xor-ed with a fixed key.
 * 
 * @param s
 *            the encoded string
 * @return the characters
 */
private static char[] xorChars(String s) {
	char[] chars = s.toCharArray();
	// Only a one-character input is changed here (its character is XOR-ed with 0x12); longer
	// strings are returned as their unchanged character array.
	if (chars.length < 2) {
		chars[0] ^= 0x12;
	}
	return chars;
}

/**
 * Second decoding step: every character is xor-ed with a key chosen by
 * its position.
 * 
 * @param chars
 *            the characters
 * @return the decoded, interned string
 */
private static String xorString(char[] chars) {
	// XORs the characters in place, with a key that cycles every five positions; position 7 gives
	// 7 % 5 = 2, so key 74 is used.
	int i = 0;
	// A do-while loop handles index 0 before the length test.
	do {
		int key;
		// Positions 3 and 4 of each cycle share the same key, because the default branch repeats
		// case 3.
		switch (i % 5) {
			case 0:
				key = 3;
				break;
			case 1:
				key = 28;
				break;
			case 2:
				key = 74;
				break;
			case 3:
				key = 18;
				break;
			default:
				key = 18;
				break;
		}
		chars[i] ^= key;
		i++;
	} while (i < chars.length);
	// Interning makes equal results share one String instance across the table.
	return new String(chars).intern();
}

/**
 * constant strings.
 */
private static final String strings[] = {
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars(""))};
}
