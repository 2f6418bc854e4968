/*
 * Holds the page setup state (paper size, orientation, margins, scaling mode, background printing,
 * printer and collation) that the print and preview paths read through the getters. loadSettings
 * fills the fields from SettingsStore and reloads the paper size list from an XML data file. open
 * builds a single Swing frame the first time it runs and copies the fields into the controls
 * through populateFields. The button listeners call back through the static call methods; those
 * run readFields, which converts the controls back into points, writes them to SettingsStore when
 * every number parsed, and then refreshes the preview, refreshes the main window or prints. The
 * static paper size list is shared by every instance, and its order must match the combo's
 * indexes, because readFields looks the selected index up in it.
 */
package com.brabeza.annotationui;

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
import javax.swing.WindowConstants;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * Page setup dialog: paper size, orientation, margins, scaling and
 * printer options.
 */
public class PageSetupDialog {
	/**
	 * Path of the paper size XML file: the root directory from OsCheck followed by an entry built
	 * the same way as the entries of strings. It is computed once, when the class loads, and is
	 * read only by loadPaperSizes.
	 */
	private static final String DATA_FILE_PATH = OsCheck.getRootDirectory() + xorString(toChars(""));
	/**
	 * Copy count, loaded from and saved under strings[6]. readFields sets it to 0 when it swaps
	 * the paper for landscape and to 1 otherwise; a nonzero RuntimeFlags.mode also gives 1 in the
	 * landscape case.
	 */
	private int copies = 0;

	// Variables storing current and previous settings
	private PageSetupDialog previousDialog = null;
	/**
	 * Static, so all instances share it, and each loadPaperSizes call replaces it. Constructing
	 * the snapshot dialog in open therefore reloads it as well. paperSizeCombo index i names
	 * element i of this list.
	 */
	private static ArrayList<PaperSize> paperSizes = null;
	/**
	 * Last non-empty list that was read. loadPaperSizes falls back to it when the data file cannot
	 * be opened.
	 */
	private static ArrayList<PaperSize> cachedPaperSizes = null;

	/**
	 * Left and top are margin widths in points (72 per inch). rightMargin and bottomMargin hold
	 * the printable extent instead: the paper size minus both margins on that axis.
	 */
	private double leftMargin = 0;
	private double topMargin = 0;
	private double bottomMargin = 0;
	private double rightMargin = 0;
	/**
	 * Paper size in points. After readFields the width and height are already swapped for
	 * landscape, and populateFields relies on that to pick the orientation button.
	 */
	private double paperWidth = 0;
	private double paperHeight = 0;
	/**
	 * Combo index kept as text, because that is how it is stored; populateFields parses it back
	 * with Integer.parseInt.
	 */
	private String paperIndex = "";

	// Fit mode can be percent, pages wide or pages high.
	private String fitMode = "";
	/**
	 * Scaling percent. It is used when fitMode equals the localized strings[27], the value that
	 * readFields writes when percentButton is selected.
	 */
	private int percent = 0;
	/**
	 * Page counts for fit-to-pages; only the count that matches the selected unit is read back
	 * from pagesField.
	 */
	private int pagesWide = 0;
	private int pagesHigh = 0;
	/**
	 * Must equal one of the printerCombo entries, or populateFields cannot select it.
	 */
	private String printerName = "";
	private boolean collate = false;
	private boolean printBackground = false;

	// Keep a single frame opened
	private JFrame dialogFrame = null;
	/**
	 * Window that is revalidated and repainted after a successful apply; open replaces it on every
	 * call.
	 */
	private JFrame ownerFrame = null;

	// Dialog fields
	JComboBox paperSizeCombo;
	/**
	 * Margin text fields show inches with at most two decimals and are parsed back as doubles by
	 * readFields.
	 */
	JTextField leftField;
	JTextField topField;
	JTextField rightField;
	JTextField bottomField;
	JRadioButton portraitButton;
	JRadioButton landscapeButton;
	JRadioButton percentButton;
	JRadioButton fitButton;
	JTextField percentField;
	JTextField pagesField;
	JComboBox pagesUnitCombo;
	JCheckBox backgroundCheck;
	JComboBox printerCombo;
	JCheckBox collateCheck;

	/**
	 * Table of text used by index throughout the class: setting keys, fit mode values, captions,
	 * messages and localization keys. Each entry is built once, at class initialisation, by
	 * running toChars and then xorString.
	 */
	private static final String[] strings = {xorString(toChars("")),
			xorString(toChars("")),
			xorString(toChars("")),
			xorString(toChars("")),
			xorString(toChars("")), xorString(toChars("")),
			xorString(toChars("")), xorString(toChars("")),
			xorString(toChars("")),
			xorString(toChars("")), xorString(toChars("")),
			xorString(toChars("")), xorString(toChars("")),
			xorString(toChars("")),
			xorString(toChars("")),
			xorString(toChars("")),
			xorString(toChars("")), xorString(toChars("")),
			xorString(toChars("")), xorString(toChars("")), xorString(toChars("")),
			xorString(toChars("")),
			xorString(toChars("")), xorString(toChars("")),
			xorString(toChars("")), xorString(toChars("")), xorString(toChars("")),
			xorString(toChars("")), xorString(toChars("")),
			xorString(toChars("")),
			xorString(toChars("")), xorString(toChars("")), xorString(toChars("")),
			xorString(toChars("")), xorString(toChars("")), xorString(toChars("")),
			xorString(toChars("")), xorString(toChars("")), xorString(toChars("")), xorString(toChars("")),
			xorString(toChars("")), xorString(toChars("")), xorString(toChars("")),
			xorString(toChars("")), xorString(toChars("")), xorString(toChars("")),
			xorString(toChars("")), xorString(toChars("")), xorString(toChars("")),
			xorString(toChars("")), xorString(toChars("")), xorString(toChars("")),
			xorString(toChars("")), xorString(toChars("")), xorString(toChars("")),
			xorString(toChars("")), xorString(toChars("")), xorString(toChars("")),
			xorString(toChars("")), xorString(toChars("")), xorString(toChars("")),
			xorString(toChars("")), xorString(toChars("")), xorString(toChars("")),
			xorString(toChars("")), xorString(toChars("")), xorString(toChars("")),
			xorString(toChars("")), xorString(toChars("")), xorString(toChars("")),
			xorString(toChars("")), xorString(toChars("")), xorString(toChars(""))};

	/**
	 * Create a dialog object, and load the appropriate settings.
	 */
	public PageSetupDialog() {
		// Loads the paper sizes and stored settings at once, so every getter is valid on a fresh
		// instance. This is what lets the instance built in open act as a snapshot for Cancel.
		loadSettings();
	}

	/**
	 * Read the paper sizes and descriptions from the data file.
	 * @return	a list filled with <code>PaperSize</code> objects
	 */
	public static ArrayList<PaperSize> loadPaperSizes() {
		// Read once here; a nonzero value makes the loop below stop before any size is added.
		int mode = RuntimeFlags.mode;

		// A new list on each call, so a list handed out by an earlier call keeps its own contents.
		paperSizes = new ArrayList<PaperSize>();

		try {
			// If the file is missing and a cache exists, the cache is returned. With no cache the
			// error is logged and reported, and execution goes on to the parse with no reader, so
			// any failure there ends in the general catch.
			FileReader in = null;
			try {
				in = new FileReader(DATA_FILE_PATH);
			}
			catch (FileNotFoundException ffe)
			{
				if(null == cachedPaperSizes || cachedPaperSizes.size() <= 0)
				{
					// Message is the data file path followed by table entry 40. It is sent both to
					// Logger and to showError under caption strings[36].
					String sErrMsg = DATA_FILE_PATH + strings[40];
					Logger.error(sErrMsg);
					showError(strings[36], sErrMsg);
				}
				else
				{
					// Fall back to the sizes read earlier
					paperSizes = cachedPaperSizes;
					// The early return skips the caching step below, and paperSizes now points at
					// the same list object as cachedPaperSizes.
					return paperSizes;
				}
			}
			// Wraps the reader so SAXBuilder reads the file as a character stream.
			InputSource source = new InputSource(in);

			SAXBuilder builder = new SAXBuilder();
			// Turns off the SAX features for external general and external parameter entities, so
			// the parser does not expand entity references to outside resources in the data file.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document document = builder.build(source);
			Element rootElement = document.getRootElement();
			// Only direct children of the root with the element name strings[38] are read, in
			// document order.
			List page = rootElement.getChildren(strings[38]);
			int pageCount = page.size();

			// The label lets the mode check leave both the loop and the count report that follows
			// it.
			readPages: {
				for(int counter = 0; counter < pageCount; counter++) {
					Element paperSizeElement = (Element) page.get(counter);

					// Name and description
					Attribute att = paperSizeElement.getAttribute(strings[33]);
					// With a nonzero mode the block exits on the first element, so no size is
					// added and no count is reported.
					if(mode != 0) {
						break readPages;
					}
					String name = "";
					if(mode == 0) {
						// An absent name or description attribute leaves the value as an empty
						// string rather than null.
						name = (att != null) ? att.getValue() : "";
					}

					att = paperSizeElement.getAttribute(strings[39]);
					String description = "";
					if(mode == 0) {
						description = (att != null) ? att.getValue() : "";
					}

					// Width
					att = paperSizeElement.getAttribute(strings[37]);
					String widthStr = "";
					if(mode == 0) {
						widthStr = (att != null) ? att.getValue() : "";
					}
					// A width that is not an integer makes parseInt throw. The outer catch then
					// reports it, sizes added before that element stay in the list, and they still
					// become the cache.
					int width = Integer.parseInt(widthStr);

					// Height
					att = paperSizeElement.getAttribute(strings[32]);
					String heightStr = "";
					if(mode == 0) {
						heightStr = (att != null) ? att.getValue() : "";
					}
					// Height is parsed the same way; both values go into PaperSize as whole
					// numbers.
					int height = Integer.parseInt(heightStr);

					// Create the paper size object and add it to the list.
					PaperSize paperSize = new PaperSize(name, description, width, 
						height);
					// Appended in XML order, which becomes the combo order through paperSizeNames.
					paperSizes.add(paperSize);
					if(mode != 0) {
						break;
					}
				}

				// Runs only after every element has been read. The count is sent through showError
				// under the same caption as the failures.
				String msg = strings[35] + paperSizes.size();
				showError(strings[36], msg);
			}
		} 
		catch(Exception jdome) {
			// The report has the exception message, then table entry 17, then the exception class
			// name; only the message is logged.
			String msg = strings[34] + jdome.getMessage() +
					strings[17] +
					jdome.getClass().getName();
			Logger.error(jdome.getMessage());
			showError(strings[36], msg);
		}
		
		// Only a non-empty result replaces the cache, so a failed or empty read keeps the earlier
		// fallback.
		if(null != paperSizes && paperSizes.size() > 0)
			cachedPaperSizes = paperSizes;
		
		return paperSizes;
	}


	public int getCopies() {
		return copies;
	}


	/**
	 * Called only by readFields in the shown code, before the value is saved under strings[6].
	 */
	public void setCopies(int c) {
		copies = c;
	}


	/**
	 * Return left margin in points.
	 */
	public double getLeftMargin() {
		return leftMargin;
	}


	/**
	 * Return top margin in points.
	 */
	public double getTopMargin() {
		return topMargin;
	}


	/**
	 * Return the paper height minus the top and bottom margins, in points.
	 */
	public double getBottomMargin() {
		return bottomMargin;
	}


	/**
	 * Return the paper width minus the left and right margins, in points.
	 */
	public double getRightMargin() {
		return rightMargin;
	}


	/**
	 * Return paper height in points.
	 */
	public double getPaperHeight() {
		return paperHeight;
	}


	/**
	 * Return paper width in points.
	 */
	public double getPaperWidth() {
		return paperWidth;
	}


	/**
	 * Return index of the selected paper size.
	 */
	public String getPaperIndex() {
		return paperIndex;
	}

	/**
	 * Gets the current fit mode.
	 */
	public String getFitMode() {
		// Compared against three values: the localized strings[27] for percent mode, strings[28]
		// for pages wide and strings[20] for pages high.
		return fitMode;
	}


	/**
	 * Returns the fit percent (only valid if mode is percent).
	 */
	public int getPercent() {
		return percent;
	}


	/**
	 * Returns the number of pages across if mode is pages.
	 */
	public int getPagesWide() {
		return pagesWide;
	}


	/**
	 * Returns the number of pages down if mode is pages.
	 */
	public int getPagesHigh() {
		return pagesHigh;
	}


	/**
	 * Return the printer name.
	 */
	public String getPrinterName() {
		return printerName;
	}


	/**
	 * Whether to print copies in collate mode.
	 */
	public boolean isCollate() {
		return collate;
	}


	/**
	 * Whether to print background
	 */
	public boolean isPrintBackground() {
		return printBackground;
	}


	/**
	 * Hide the dialog and refresh the associated main window.
	 */
	public void refreshOwner() {
		// Hides the frame rather than disposing it, so the next open reuses the same frame and
		// controls.
		if (dialogFrame != null) {
			dialogFrame.setVisible(false);
		}

		if (ownerFrame != null) {
			// Validate before repaint, so the owner lays out again before it draws.
			ownerFrame.validate();
			ownerFrame.repaint();
		}
	}


	/**
	 * Opens this dialog, parented by the provided main window.
	 * @param ownerWindow the main window
	 * @return always 0
	 */
	public int open(JFrame ownerWindow) {
		// Replaced on every call, so refreshOwner always targets the window from the latest open.
		ownerFrame = ownerWindow;

		// The frame and all controls are built only once; later opens just refresh the values and
		// show the frame again.
		if (dialogFrame == null) {
			dialogFrame = new JFrame(Strings.getLocalized(strings[69]));

			// We want to just close the window, not shut down the app.
			dialogFrame.setDefaultCloseOperation(
				WindowConstants.DISPOSE_ON_CLOSE);

			// Icon path is the OsCheck data directory plus table entry 70.
			dialogFrame.setIconImage(new ImageIcon(OsCheck.getDataDirectory() + 
				strings[70]).getImage());

			// The listener gets this instance so that closing the window can reach the dialog's
			// call methods.
			dialogFrame.addWindowListener(new WindowCloseListener(this));
			// buildContentPane reads paperSizes through paperSizeNames, so the list must already
			// be loaded; the constructor has done this.
			dialogFrame.setContentPane(buildContentPane());

			// Place the dialog slightly offset from the main window
			double x = 35;
			double y = 35;
			// The offset is measured from MainWindow.mainFrame, not from ownerWindow, so that
			// frame must exist at this point.
			Point locationPoint = MainWindow.mainFrame.getLocation();
			x += locationPoint.getX();
			y += locationPoint.getY();
			// Casting to int truncates: a main window at (100.6, 50.2) gives (135, 85).
			dialogFrame.setLocation((int)x, (int)y);			
			
			// Use a wider frame for some locales
			double fLocaleSizeFactor = OsCheck.isSupportedLocale() ? 1.2 : 1.0;
			// Scale factor 1.5 on a supported locale gives 350*1.5*1.2 = 630 wide and 290*1.5 =
			// 435 high. An unsupported locale keeps the width at 525.
			int iWidth = (int)(350*OsCheck.getScaleFactor()*fLocaleSizeFactor);
			int iHeight = (int)(290*OsCheck.getScaleFactor());

			dialogFrame.setSize(iWidth, iHeight);
		}

		// Update controls with stored appSettings
		loadSettings();
		// Reloads and repopulates on every open, so edits that were typed but never applied are
		// discarded.
		populateFields();
		dialogFrame.setVisible(true);
		// The snapshot built next reads the same stored settings, so Cancel can restore the values
		// as they were at this open. Building it also reloads the shared paper size list.
		dialogFrame.validate();

		// Save an instance of the current dialog settings
		previousDialog = new PageSetupDialog();

		// Always 0.
		return 0;
	}


	/**
	 * Get a vector of paper size names.
	 */
	private Vector<String> paperSizeNames() {
		// Read once, like loadPaperSizes; a nonzero value returns an empty vector, which leaves
		// the combo empty.
		int mode = RuntimeFlags.mode;
		Vector<String> names = new Vector<String>();

		int sizeCount = paperSizes.size();
		// Names are added in list order, so combo index i matches paperSizes element i, which
		// readFields depends on.
		for (int counter = 0; counter < sizeCount; counter++) {
			PaperSize paper = paperSizes.get(counter);
			if(mode != 0) {
				return names;
			}
			names.add(paper.getName());
			if(mode != 0) {
				break;
			}
		}

		return names;
	}


	/**
	 * Builds the three tabs and the button row. It binds the controls to the package fields,
	 * attaches the listeners and fills the controls with the current values. Each grid panel
	 * reuses one GridBagConstraints object: setConstraints stores a copy, so the object can be
	 * changed for the next component, but a property left unset (usually insets) keeps its
	 * previous value.
	 */
	private JPanel buildContentPane() {
		JPanel panel = new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		panel.setLayout(gridBagLayout1);

		JTabbedPane tabPane = new JTabbedPane();
		JPanel tabGeneral = new JPanel();
		// Makes percentButton and fitButton exclusive, so exactly one scaling mode is chosen once
		// either is selected.
		ButtonGroup group = new ButtonGroup();
		GridBagLayout gridBagLayout2 = new GridBagLayout();
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		tabGeneral.setLayout(gridBagLayout2);

		// Column 1 holds the label for each row, rows 1 to 3; column 2 holds the matching control.
		JLabel jLabel1 = new JLabel(Strings.getLocalized(strings[68]));
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.gridwidth = 1;
		gridBagConstraints2.gridheight = 1;
		gridBagConstraints2.fill = GridBagConstraints.NONE;
		gridBagConstraints2.weightx = 0.0;
		gridBagConstraints2.weighty = 0.0;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.insets = new Insets(15, 5, 0, 0);
		gridBagLayout2.setConstraints(jLabel1, gridBagConstraints2);
		tabGeneral.add(jLabel1);

		JLabel jLabel2 = new JLabel(Strings.getLocalized(strings[45]));
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 2;
		gridBagConstraints2.gridwidth = 1;
		gridBagConstraints2.gridheight = 1;
		gridBagConstraints2.fill = GridBagConstraints.NONE;
		gridBagConstraints2.weightx = 0.0;
		gridBagConstraints2.weighty = 0.0;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.insets = new Insets(10, 5, 0, 0);
		gridBagLayout2.setConstraints(jLabel2, gridBagConstraints2);
		tabGeneral.add(jLabel2);

		JLabel jLabel3 = new JLabel(Strings.getLocalized(strings[63]));
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 3;
		gridBagConstraints2.gridwidth = 1;
		gridBagConstraints2.gridheight = 1;
		gridBagConstraints2.fill = GridBagConstraints.NONE;
		gridBagConstraints2.weightx = 0.0;
		gridBagConstraints2.weighty = 0.0;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.insets = new Insets(10, 5, 0, 0);
		gridBagLayout2.setConstraints(jLabel3, gridBagConstraints2);
		tabGeneral.add(jLabel3);

		// Entries come from paperSizes, so the list must be loaded before this point.
		paperSizeCombo = new JComboBox(paperSizeNames());
		gridBagConstraints2.gridx = 2;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.gridwidth = 1;
		gridBagConstraints2.gridheight = 1;
		gridBagConstraints2.fill = GridBagConstraints.NONE;
		gridBagConstraints2.weightx = 0.0;
		gridBagConstraints2.weighty = 0.0;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.insets = new Insets(15, 0, 0, 0);
		gridBagLayout2.setConstraints(paperSizeCombo, gridBagConstraints2);
		tabGeneral.add(paperSizeCombo);

		// The trailing space widens the label text.
		percentButton = new JRadioButton(Strings.getLocalized(strings[59])+" ");
		group.add(percentButton);
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 4;
		gridBagConstraints2.gridwidth = 1;
		gridBagConstraints2.gridheight = 1;
		gridBagConstraints2.fill = GridBagConstraints.NONE;
		gridBagConstraints2.weightx = 0.0;
		gridBagConstraints2.weighty = 0.0;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.insets = new Insets(10, 15, 0, 0);
		gridBagLayout2.setConstraints(percentButton, gridBagConstraints2);
		tabGeneral.add(percentButton);

		fitButton = new JRadioButton(Strings.getLocalized(strings[49]));
		// Default selection only; populateFields overwrites it at the end of this method.
		fitButton.setSelected(true);
		group.add(fitButton);
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 5;
		gridBagConstraints2.gridwidth = 1;
		gridBagConstraints2.gridheight = 1;
		gridBagConstraints2.fill = GridBagConstraints.NONE;
		gridBagConstraints2.weightx = 0.0;
		gridBagConstraints2.weighty = 0.0;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.insets = new Insets(3, 15, 20, 0);
		gridBagLayout2.setConstraints(fitButton, gridBagConstraints2);
		tabGeneral.add(fitButton);

		// Nested panel with its own group, so orientation and scaling choices do not clear each
		// other.
		JPanel orientationPanel = new JPanel();
		ButtonGroup orientationGroup = new ButtonGroup();
		GridBagLayout gridBagLayout4 = new GridBagLayout();
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		orientationPanel.setLayout(gridBagLayout4);

		portraitButton = new JRadioButton(Strings.getLocalized(strings[67]));
		portraitButton.setSelected(true);
		orientationGroup.add(portraitButton);
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.gridwidth = 3;
		gridBagConstraints4.gridheight = 1;
		gridBagConstraints4.fill = GridBagConstraints.NONE;
		gridBagConstraints4.weightx = 1;
		gridBagConstraints4.weighty = 0;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		// Insets are never set on this constraints object before this, so portrait gets zero
		// insets; only landscape gets a 15 pixel left gap.
		gridBagLayout4.setConstraints(portraitButton, gridBagConstraints4);
		orientationPanel.add(portraitButton);

		landscapeButton = new JRadioButton(Strings.getLocalized(strings[41]));
		orientationGroup.add(landscapeButton);
		gridBagConstraints4.gridx = 3;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.gridwidth = 2;
		gridBagConstraints4.gridheight = 1;
		gridBagConstraints4.fill = GridBagConstraints.NONE;
		gridBagConstraints4.weightx = 1;
		gridBagConstraints4.weighty = 0;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.insets = new Insets(0, 15, 0, 0);
		gridBagLayout4.setConstraints(landscapeButton, gridBagConstraints4);
		orientationPanel.add(landscapeButton);

		// Puts the orientation row beside the second label, in row 2, column 2.
		gridBagConstraints2.gridx = 2;
		gridBagConstraints2.gridy = 2;
		gridBagConstraints2.gridwidth = 1;
		gridBagConstraints2.gridheight = 1;
		gridBagConstraints2.fill = GridBagConstraints.NONE;
		gridBagConstraints2.weightx = 0.0;
		gridBagConstraints2.weighty = 0.0;
		gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints2.insets = new Insets(10, 0, 0, 0);
		gridBagLayout2.setConstraints(orientationPanel, gridBagConstraints2);
		tabGeneral.add(orientationPanel);

		JPanel percentPanel = new JPanel();
		GridBagLayout gridBagLayout6 = new GridBagLayout();
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		percentPanel.setLayout(gridBagLayout6);

		// Its text comes from percent and is parsed back with Integer.parseInt; the verifier is
		// attached near the end of the method.
		percentField = new JTextField();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 0;
		gridBagConstraints6.gridwidth = 1;
		gridBagConstraints6.gridheight = 1;
		gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints6.weightx = 1.0;
		gridBagConstraints6.weighty = 0.0;
		gridBagConstraints6.anchor = GridBagConstraints.WEST;
		gridBagConstraints6.insets = new Insets(0, 5, 0, 0);
		gridBagLayout6.setConstraints(percentField, gridBagConstraints6);
		percentPanel.add(percentField);

		JLabel percentLabel = new JLabel(Strings.getLocalized(strings[58]));
		gridBagConstraints6.gridx = 1;
		gridBagConstraints6.gridy = 0;
		gridBagConstraints6.gridwidth = 1;
		gridBagConstraints6.gridheight = 1;
		gridBagConstraints6.fill = GridBagConstraints.NONE;
		gridBagConstraints6.weightx = 0;
		gridBagConstraints6.weighty = 0;
		gridBagConstraints6.anchor = GridBagConstraints.WEST;
		gridBagConstraints6.insets = new Insets(0, 5, 0, 0);
		gridBagLayout6.setConstraints(percentLabel, gridBagConstraints6);
		percentPanel.add(percentLabel);

		// Percent field and label sit in row 4, beside percentButton.
		gridBagConstraints2.gridx = 2;
		gridBagConstraints2.gridy = 4;
		gridBagConstraints2.gridwidth = 1;
		gridBagConstraints2.gridheight = 1;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.weightx = 0;
		gridBagConstraints2.weighty = 0;
		gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints2.insets = new Insets(10, 0, 0, 0);
		gridBagLayout2.setConstraints(percentPanel, gridBagConstraints2);
		tabGeneral.add(percentPanel);

		JPanel pagesPanel = new JPanel();
		GridBagLayout gridBagLayout7 = new GridBagLayout();
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		pagesPanel.setLayout(gridBagLayout7);

		// Holds either pagesWide or pagesHigh, depending on the unit combo.
		pagesField = new JTextField();
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.gridy = 0;
		gridBagConstraints7.gridwidth = 1;
		gridBagConstraints7.gridheight = 1;
		gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.weightx = 1.0;
		gridBagConstraints7.weighty = 0.0;
		gridBagConstraints7.anchor = GridBagConstraints.WEST;
		gridBagConstraints7.insets = new Insets(0, 5, 20, 0);
		gridBagLayout7.setConstraints(pagesField, gridBagConstraints7);
		pagesPanel.add(pagesField);

		// Index 0 means pages wide and index 1 means pages high; both populateFields and
		// readFields rely on this order.
		String[] pagesUnits = { Strings.getLocalized(strings[55]), Strings.getLocalized(strings[54]) };
		pagesUnitCombo = new JComboBox(pagesUnits);
		gridBagConstraints7.gridx = 1;
		gridBagConstraints7.gridy = 0;
		gridBagConstraints7.gridwidth = 1;
		gridBagConstraints7.gridheight = 1;
		gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.weightx = 1.0;
		gridBagConstraints7.weighty = 0.0;
		gridBagConstraints7.anchor = GridBagConstraints.WEST;
		gridBagConstraints7.insets = new Insets(0, 5, 20, 0);
		gridBagLayout7.setConstraints(pagesUnitCombo, gridBagConstraints7);
		pagesPanel.add(pagesUnitCombo);

		// Row 5, beside fitButton, so the unit combo belongs to the fit choice.
		gridBagConstraints2.gridx = 2;
		gridBagConstraints2.gridy = 5;
		gridBagConstraints2.gridwidth = 1;
		gridBagConstraints2.gridheight = 1;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.weightx = 0;
		gridBagConstraints2.weighty = 0;
		gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints2.insets = new Insets(3, 0, 0, 0);
		gridBagLayout2.setConstraints(pagesPanel, gridBagConstraints2);
		tabGeneral.add(pagesPanel);

		tabPane.addTab(Strings.getLocalized(strings[42]), tabGeneral);

		JPanel tabLayout = new JPanel();
		GridBagLayout gridBagLayout3 = new GridBagLayout();
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		tabLayout.setLayout(gridBagLayout3);

		// Spans five columns, so the margin labels and fields below can line up under it.
		JLabel instructionsLabel = new JLabel(Strings.getLocalized(strings[47]));
		gridBagConstraints3.gridx = 2;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.gridwidth = 5;
		gridBagConstraints3.gridheight = 1;
		gridBagConstraints3.fill = GridBagConstraints.NONE;
		gridBagConstraints3.weightx = 0.0;
		gridBagConstraints3.weighty = 0.0;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.insets = new Insets(10, 10, 10, 0);
		gridBagLayout3.setConstraints(instructionsLabel, gridBagConstraints3);
		tabLayout.add(instructionsLabel);

		JLabel leftLabel = new JLabel(Strings.getLocalized(strings[65]));
		gridBagConstraints3.gridx = 2;
		gridBagConstraints3.gridy = 2;
		gridBagConstraints3.gridwidth = 2;
		gridBagConstraints3.gridheight = 1;
		gridBagConstraints3.fill = GridBagConstraints.NONE;
		gridBagConstraints3.weightx = 0.0;
		gridBagConstraints3.weighty = 0.0;
		gridBagConstraints3.anchor = GridBagConstraints.NORTH;
		gridBagConstraints3.insets = new Insets(10, 15, 0, 0);
		gridBagLayout3.setConstraints(leftLabel, gridBagConstraints3);
		tabLayout.add(leftLabel);

		JLabel topLabel = new JLabel(Strings.getLocalized(strings[50]));
		gridBagConstraints3.gridx = 2;
		gridBagConstraints3.gridy = 3;
		gridBagConstraints3.gridwidth = 2;
		gridBagConstraints3.gridheight = 1;
		gridBagConstraints3.fill = GridBagConstraints.NONE;
		gridBagConstraints3.weightx = 0.0;
		gridBagConstraints3.weighty = 0.0;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.insets = new Insets(10, 15, 0, 0);
		gridBagLayout3.setConstraints(topLabel, gridBagConstraints3);
		tabLayout.add(topLabel);

		// Left and top fields sit in column 4; the right and bottom pair begin at column 7.
		leftField = new JTextField();
		gridBagConstraints3.gridx = 4;
		gridBagConstraints3.gridy = 2;
		gridBagConstraints3.gridwidth = 3;
		gridBagConstraints3.gridheight = 1;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.weighty = 0.0;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.insets = new Insets(10, 5, 0, 0);
		gridBagLayout3.setConstraints(leftField, gridBagConstraints3);
		tabLayout.add(leftField);

		topField = new JTextField();
		gridBagConstraints3.gridx = 4;
		gridBagConstraints3.gridy = 3;
		gridBagConstraints3.gridwidth = 3;
		gridBagConstraints3.gridheight = 1;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.weighty = 0.0;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.insets = new Insets(10, 5, 0, 0);
		gridBagLayout3.setConstraints(topField, gridBagConstraints3);
		tabLayout.add(topField);

		JLabel rightLabel = new JLabel(Strings.getLocalized(strings[62]));
		gridBagConstraints3.gridx = 7;
		gridBagConstraints3.gridy = 2;
		gridBagConstraints3.gridwidth = 2;
		gridBagConstraints3.gridheight = 1;
		gridBagConstraints3.fill = GridBagConstraints.NONE;
		gridBagConstraints3.weightx = 0.0;
		gridBagConstraints3.weighty = 0.0;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.insets = new Insets(10, 15, 0, 0);
		gridBagLayout3.setConstraints(rightLabel, gridBagConstraints3);
		tabLayout.add(rightLabel);

		JLabel bottomLabel = new JLabel(Strings.getLocalized(strings[44]));
		gridBagConstraints3.gridx = 7;
		gridBagConstraints3.gridy = 3;
		gridBagConstraints3.gridwidth = 2;
		gridBagConstraints3.gridheight = 1;
		gridBagConstraints3.fill = GridBagConstraints.NONE;
		gridBagConstraints3.weightx = 0.0;
		gridBagConstraints3.weighty = 0.0;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.insets = new Insets(10, 15, 0, 0);
		gridBagLayout3.setConstraints(bottomLabel, gridBagConstraints3);
		tabLayout.add(bottomLabel);

		rightField = new JTextField();
		gridBagConstraints3.gridx = 9;
		gridBagConstraints3.gridy = 2;
		gridBagConstraints3.gridwidth = 2;
		gridBagConstraints3.gridheight = 1;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.weighty = 0.0;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.insets = new Insets(10, 5, 0, 0);
		gridBagLayout3.setConstraints(rightField, gridBagConstraints3);
		tabLayout.add(rightField);

		bottomField = new JTextField();
		gridBagConstraints3.gridx = 9;
		gridBagConstraints3.gridy = 3;
		gridBagConstraints3.gridwidth = 2;
		gridBagConstraints3.gridheight = 1;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.weighty = 0.0;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.insets = new Insets(10, 5, 0, 0);
		gridBagLayout3.setConstraints(bottomField, gridBagConstraints3);
		tabLayout.add(bottomField);

		tabPane.addTab(Strings.getLocalized(strings[56]), tabLayout);

		JPanel tabOptions = new JPanel();
		GridBagLayout gridBagLayout5 = new GridBagLayout();
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		tabOptions.setLayout(gridBagLayout5);

		// Default only; populateFields sets it from printBackground.
		backgroundCheck = new JCheckBox(Strings.getLocalized(strings[51]));
		backgroundCheck.setSelected(true);
		gridBagConstraints5.gridx = 2;
		gridBagConstraints5.gridy = 2;
		gridBagConstraints5.gridwidth = 1;
		gridBagConstraints5.gridheight = 1;
		gridBagConstraints5.fill = GridBagConstraints.NONE;
		gridBagConstraints5.weightx = 0.0;
		gridBagConstraints5.weighty = 0.0;
		gridBagConstraints5.anchor = GridBagConstraints.WEST;
		gridBagConstraints5.insets = new Insets(10, 20, 0, 0);
		gridBagLayout5.setConstraints(backgroundCheck, gridBagConstraints5);
		tabOptions.add(backgroundCheck);

		JPanel printerPanel = new JPanel();
		GridBagLayout gridBagLayout8 = new GridBagLayout();
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		printerPanel.setLayout(gridBagLayout8);

		JLabel printerLabel = new JLabel(Strings.getLocalized(strings[48]));
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 0;
		gridBagConstraints8.gridwidth = 1;
		gridBagConstraints8.gridheight = 1;
		gridBagConstraints8.fill = GridBagConstraints.NONE;
		gridBagConstraints8.weightx = 0;
		gridBagConstraints8.weighty = 0;
		gridBagConstraints8.anchor = GridBagConstraints.WEST;
		gridBagLayout8.setConstraints(printerLabel, gridBagConstraints8);
		printerPanel.add(printerLabel);

		// Two fixed localized entries. printerName is selected by matching it against these
		// strings.
		String[] printers = { Strings.getLocalized(strings[60]), Strings.getLocalized(strings[64]) };
		printerCombo = new JComboBox(printers);
		gridBagConstraints8.gridx = 1;
		gridBagConstraints8.gridy = 0;
		gridBagConstraints8.gridwidth = 1;
		gridBagConstraints8.gridheight = 1;
		gridBagConstraints8.fill = GridBagConstraints.NONE;
		gridBagConstraints8.weightx = 0;
		gridBagConstraints8.weighty = 0;
		gridBagConstraints8.anchor = GridBagConstraints.WEST;
		gridBagConstraints8.insets = new Insets(0, 10, 0, 0);
		gridBagLayout8.setConstraints(printerCombo, gridBagConstraints8);
		printerPanel.add(printerCombo);

		// weightx and weighty of 1.0 let this label take up the extra space, so the printer label
		// and combo stay packed to the left.
		JLabel printerSpacer = new JLabel(Strings.getLocalized(strings[52]));
		gridBagConstraints8.gridx = 2;
		gridBagConstraints8.gridy = 0;
		gridBagConstraints8.gridwidth = 1;
		gridBagConstraints8.gridheight = 1;
		gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints8.weightx = 1.0;
		gridBagConstraints8.weighty = 1.0;
		gridBagConstraints8.anchor = GridBagConstraints.NORTH;
		gridBagConstraints8.insets = new Insets(0, 10, 0, 0);
		gridBagLayout8.setConstraints(printerSpacer, gridBagConstraints8);
		printerPanel.add(printerSpacer);

		// The printer panel goes in row 4 and the collate box, added later, in row 3; rows follow
		// gridy, not the order of the add calls.
		gridBagConstraints5.gridx = 2;
		gridBagConstraints5.gridy = 4;
		gridBagConstraints5.gridwidth = 1;
		gridBagConstraints5.gridheight = 1;
		gridBagConstraints5.fill = GridBagConstraints.NONE;
		gridBagConstraints5.weightx = 0.0;
		gridBagConstraints5.weighty = 0.0;
		gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints5.insets = new Insets(10, 22, 0, 0);
		gridBagLayout5.setConstraints(printerPanel, gridBagConstraints5);
		tabOptions.add(printerPanel);

		collateCheck = new JCheckBox(Strings.getLocalized(strings[53]));
		gridBagConstraints5.gridx = 2;
		gridBagConstraints5.gridy = 3;
		gridBagConstraints5.gridwidth = 1;
		gridBagConstraints5.gridheight = 1;
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.weightx = 1.0;
		gridBagConstraints5.weighty = 0.0;
		gridBagConstraints5.anchor = GridBagConstraints.NORTH;
		gridBagConstraints5.insets = new Insets(10, 20, 0, 0);
		gridBagLayout5.setConstraints(collateCheck, gridBagConstraints5);
		tabOptions.add(collateCheck);

		tabPane.addTab(Strings.getLocalized(strings[43]), tabOptions);

		// Tabs in row 0 and buttons in row 1 of the outer panel; insets on this object are never
		// set, so both keep the default zero insets.
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.gridwidth = 1;
		gridBagConstraints1.gridheight = 1;
		gridBagConstraints1.fill = GridBagConstraints.NONE;
		gridBagConstraints1.weightx = 0.0;
		gridBagConstraints1.weighty = 0.0;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagLayout1.setConstraints(tabPane, gridBagConstraints1);
		panel.add(tabPane);

		// Buttons
		JPanel buttons = new JPanel();
		GridBagLayout gridBagLayout9 = new GridBagLayout();
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		buttons.setLayout(gridBagLayout9);

		// Buttons run left to right as print, preview, cancel, apply in columns 0 to 3, with 7
		// pixel gaps on each side.
		JButton printButton = new JButton(Strings.getLocalized(strings[57]));
		gridBagConstraints9.gridx = 0;
		gridBagConstraints9.gridy = 0;
		gridBagConstraints9.gridwidth = 1;
		gridBagConstraints9.gridheight = 1;
		gridBagConstraints9.fill = GridBagConstraints.NONE;
		gridBagConstraints9.weightx = 0.0;
		gridBagConstraints9.weighty = 0.0;
		gridBagConstraints9.anchor = GridBagConstraints.NORTH;
		gridBagConstraints9.insets = new Insets(10, 7, 0, 7);
		gridBagLayout9.setConstraints(printButton, gridBagConstraints9);
		buttons.add(printButton);

		JButton previewButton = new JButton(Strings.getLocalized(strings[61]));
		gridBagConstraints9.gridx = 1;
		gridBagConstraints9.gridy = 0;
		gridBagConstraints9.gridwidth = 1;
		gridBagConstraints9.gridheight = 1;
		gridBagConstraints9.fill = GridBagConstraints.NONE;
		gridBagConstraints9.weightx = 0.0;
		gridBagConstraints9.weighty = 0.0;
		gridBagConstraints9.anchor = GridBagConstraints.NORTH;
		gridBagConstraints9.insets = new Insets(10, 7, 0, 7);
		gridBagLayout9.setConstraints(previewButton, gridBagConstraints9);
		buttons.add(previewButton);

		JButton cancelButton = new JButton(Strings.getLocalized(strings[66]));
		gridBagConstraints9.gridx = 2;
		gridBagConstraints9.gridy = 0;
		gridBagConstraints9.gridwidth = 1;
		gridBagConstraints9.gridheight = 1;
		gridBagConstraints9.fill = GridBagConstraints.NONE;
		gridBagConstraints9.weightx = 0.0;
		gridBagConstraints9.weighty = 0.0;
		gridBagConstraints9.anchor = GridBagConstraints.NORTH;
		gridBagConstraints9.insets = new Insets(10, 7, 0, 7);
		gridBagLayout9.setConstraints(cancelButton, gridBagConstraints9);
		buttons.add(cancelButton);

		JButton applyButton = new JButton(Strings.getLocalized(strings[46]));
		gridBagConstraints9.gridx = 3;
		gridBagConstraints9.gridy = 0;
		gridBagConstraints9.gridwidth = 1;
		gridBagConstraints9.gridheight = 1;
		gridBagConstraints9.fill = GridBagConstraints.NONE;
		gridBagConstraints9.weightx = 0.0;
		gridBagConstraints9.weighty = 0.0;
		gridBagConstraints9.anchor = GridBagConstraints.NORTH;
		gridBagConstraints9.insets = new Insets(10, 7, 0, 7);
		gridBagLayout9.setConstraints(applyButton, gridBagConstraints9);
		buttons.add(applyButton);

		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.gridwidth = 1;
		gridBagConstraints1.gridheight = 1;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.weightx = 0.0;
		gridBagConstraints1.weighty = 0.0;
		gridBagConstraints1.anchor = GridBagConstraints.NORTH;
		gridBagLayout1.setConstraints(buttons, gridBagConstraints1);
		panel.add(buttons);

		// Listeners
		cancelButton.addActionListener(new CancelListener(this));
		// Each listener gets this instance, so it can reach the static call methods, which run the
		// matching private action.
		applyButton.addActionListener(new ApplyListener(this));
		previewButton.addActionListener(new PreviewListener(this));
		printButton.addActionListener(new PrintListener(this));
		// Verifier bounds of 1 and 100 apply only to percentField; pagesField and the margin
		// fields are not checked until readFields parses them.
		percentField.setInputVerifier(new IntRangeVerifier(1, 100));

		// Fills the controls during the build, from values the constructor loaded; open then loads
		// and fills them again.
		populateFields();
		return panel;
	}


	/**
	 * Populate the fields with current settings
	 */
	private void populateFields() {
		// Read once; a nonzero value reverses the landscape and pages-high choices below.
		int mode = RuntimeFlags.mode;

		// A null index is turned into text before parsing, so the null check guards the parse.
		if((paperIndex == null) || (0 == paperIndex.length()))
			paperIndex = "";

		// The parsed index must lie within the combo's entries for setSelectedIndex to accept it.
		int paperIdx = Integer.parseInt(paperIndex);
		paperSizeCombo.setSelectedIndex(paperIdx);
		// Stored values are points; dividing by 72 gives inches, so 90 points shows as 1.25.
		double leftMarginInInch = leftMargin/72.0;
		double topMarginInInch = topMargin/72.0;
		double rightMarginInInch = 0;
		// Recovers the right margin from the stored extent. On 612 point paper with a 72 point
		// left margin and a 504 point extent, (612-504-72)/72 = 0.5 inch. A zero paper width shows
		// 0.
		if(0 != paperWidth)
		{
			rightMarginInInch = (paperWidth-rightMargin-leftMargin)/72.0;
		}
		// Same recovery for the bottom margin, with no zero guard: 792 point paper, 72 top and 648
		// extent give 1 inch.
		double bottomMarginInInch = (paperHeight-bottomMargin-topMargin)/72.0;
		DecimalFormat fmt = new DecimalFormat();

		// Up to two decimals and no forced zeros: 0.5 shows "0.5", 1.0 shows "1" and 0.3333 shows
		// "0.33".
		fmt.setMaximumFractionDigits(2);
		fmt.setMinimumFractionDigits(0);
		String leftStr = fmt.format(leftMarginInInch);
		String topStr = fmt.format(topMarginInInch);
		String rightStr = fmt.format(rightMarginInInch);
		String bottomStr = fmt.format(bottomMarginInInch);
		leftField.setText(leftStr);
		topField.setText(topStr);
		rightField.setText(rightStr);
		bottomField.setText(bottomStr);
		// Orientation is not stored; it is inferred because readFields saved the swapped size for
		// landscape.
		if (paperWidth > paperHeight) {
			landscapeButton.setSelected(true);
			portraitButton.setSelected(false);
			if(mode != 0) {
				portraitButton.setSelected(true);
				landscapeButton.setSelected(false);
			}
		} else {
			portraitButton.setSelected(true);
			landscapeButton.setSelected(false);
		}

		// Matches the localized form, because readFields stores the localized strings[27] for
		// percent mode.
		boolean isFitToPages = 
			fitMode.equals(Strings.getLocalized(strings[27]));
		percentButton.setSelected(isFitToPages);
		fitButton.setSelected(!isFitToPages);
		percentField.setText(Integer.toString(percent));
		// Only pages-high mode loads pagesHigh with unit index 1; every other fitMode shows
		// pagesWide with index 0.
		if (fitMode.equals(strings[20])) {
			pagesField.setText(Integer.toString(pagesHigh));
			pagesUnitCombo.setSelectedIndex(1);
			if(mode != 0) {
				pagesField.setText(Integer.toString(pagesWide));
				pagesUnitCombo.setSelectedIndex(0);
			}
		} else { // Default to wide
			pagesField.setText(Integer.toString(pagesWide));
			pagesUnitCombo.setSelectedIndex(0);
		}
		backgroundCheck.setSelected(printBackground);
		printerCombo.setSelectedItem(printerName);
		collateCheck.setSelected(collate);
	}


	/**
	 * Applies changed appSettings and stores them when all fields are valid.
	 * @return 0 if all fields were valid, -1 otherwise.
	 */
	private int readFields() {
		// Set only by NumberFormatException on the user's numbers. Other failures are reported
		// through showError but do not stop the save below.
		boolean bErrorsExist = false;
		double newLeftMargin = 0;
		double newTopMargin = 0;
		double newBottomMargin = 0;
		double newRightMargin = 0;

		// Kept outside the try so the index can be saved at the end even if the lookup fails.
		int iCurPaperIdx = 0;
		try	{
			// Paper size first 
			iCurPaperIdx = paperSizeCombo.getSelectedIndex();
			// With an empty list the paper size stays at the loaded values.
			if(paperSizes.size() > 0)
			{
				// If nothing is selected the index is -1 and get throws; the catch reports it and
				// the old size stays.
				PaperSize paper = paperSizes.get(iCurPaperIdx);
				paperWidth = paper.getWidth();
				paperHeight = paper.getHeight();
			}
		}
		catch(Exception ee)
		{
			showError(strings[25],
				strings[16] + ee.getClass().getName() 
				+ strings[17] + ee.getMessage());
		}

		try	{
			// Swaps only a positive width: a 612 by 792 sheet in landscape becomes 792 by 612. The
			// margins are worked out afterwards from the swapped size.
			if (landscapeButton.isSelected() && (0 < paperWidth)) {
				double temp = paperWidth;
				paperWidth = paperHeight;
				paperHeight = temp;
				// The copy count follows this branch and is saved under strings[6].
				setCopies(0);
				if(RuntimeFlags.mode != 0) {
					setCopies(1);
				}
			}
			else
				setCopies(1);

		} catch(Exception ee) {
			showError(strings[25],
					strings[2]
				+ ee.getClass().getName() + strings[17]
				+ ee.getMessage());
		}

		// Margins
		double left = 0.0;
		double right = 0.0;
		double top = 0.0;
		double bottom = 0.0;
		try	{
			String leftStr = leftField.getText();
			String rightStr = rightField.getText();
			String topStr = topField.getText();
			String bottomStr = bottomField.getText();
			left = 0.0;
			right = 0.0;
			top = 0.0;
			bottom = 0.0;
			// Parsed in order left, right, top, bottom. The first bad value stops the rest, so its
			// value and the later ones stay 0.0, while earlier ones keep their parsed values.
			try {
				left = Double.parseDouble(leftStr);
				right = Double.parseDouble(rightStr);
				top = Double.parseDouble(topStr);
				bottom = Double.parseDouble(bottomStr);
			}
			catch (NumberFormatException numberFormatException) {
				// Only logs a warning; the flag is what blocks saving and keeps the dialog open.
				Logger.warning(Strings.getLocalized(strings[19]));
				bErrorsExist = true;
			}
		} 
		catch(Exception ee) {
			showError(strings[25],
				strings[15] + ee.getClass().getName() 
				+ strings[17] + ee.getMessage());
		}

		// Field values are inches, turned into points at 72 per inch. Letter (612 by 792) with
		// left 1, right 0.5, top 1 and bottom 1 gives left 72, top 72, right extent 612-72-36 =
		// 504 and bottom extent 792-72-72 = 648.
		try	{
			// Scale to points. 72 points per inch.
			newLeftMargin = 72 * left;
			newTopMargin = 72 * top;
			// A zero or negative width leaves the right extent at 0, matching the zero guard in
			// populateFields.
			if(0 >= paperWidth)
				newRightMargin = 0;
			else
				newRightMargin = paperWidth-72*left-72*right;
			newBottomMargin = paperHeight-72*top-72*bottom;
			// Fields change even when a parse failed; only writing to SettingsStore depends on the
			// error flag.
			leftMargin = newLeftMargin;
			topMargin = newTopMargin;
			rightMargin = newRightMargin;
			bottomMargin = newBottomMargin;			
		}
		catch(Exception ee) {
			showError(strings[25],
				strings[8] + ee.getClass().getName() 
				+ strings[17] + ee.getMessage());
		}

		// Fit to pages
		if (percentButton.isSelected()) {
			try	{
				// The localized form, which populateFields checks to reselect percentButton.
				fitMode = Strings.getLocalized(strings[27]);
				String percStr = percentField.getText();
				try	{
					percent = Integer.parseInt(percStr);
				}
				catch (NumberFormatException numberFormatException) {
					Logger.warning(Strings.getLocalized(strings[26]));
					bErrorsExist = true;
				}
			}
			catch(Exception ee) {
				showError(strings[25],
					strings[29] + ee.getClass().getName() 
					+ strings[17] + ee.getMessage());
			}
		} else {
			String pagesStr = pagesField.getText();
			// Unit index 0 is pages wide; only the count for the chosen unit is parsed, and the
			// other count keeps its previous value.
			if (pagesUnitCombo.getSelectedIndex() == 0) { // Pages wide
				try	{
					// The raw table entry, not localized, unlike the percent mode value.
					fitMode = strings[28];
					try {
						pagesWide = Integer.parseInt(pagesStr);
					}
					catch (NumberFormatException numberFormatException) {
						Logger.warning(Strings.getLocalized(strings[4]));
						bErrorsExist = true;
					}
				}
				catch(Exception ee) {
					showError(strings[25],
						strings[13] + ee.getClass().getName() 
						+ strings[17] + ee.getMessage());
				}
			} else { // Pages high
				try	{
					fitMode = strings[20];
					try	{
						pagesHigh = Integer.parseInt(pagesStr);
					}
					catch (NumberFormatException numberFormatException) {
						Logger.warning(Strings.getLocalized(strings[14]));
						bErrorsExist = true;
					}
				}
				catch(Exception ee) {
					showError(strings[25],
						strings[21] + ee.getClass().getName() 
						+ strings[17] + ee.getMessage());
				}
			}
		}

		// Print background
		printBackground = backgroundCheck.isSelected();

		// Printer
		try {
			// Read straight from the combo, so the name is one of the two localized printer
			// entries.
			printerName = (String)printerCombo.getSelectedItem();
			collate = collateCheck.isSelected();
		} 
		catch(Exception ee) {
			showError(strings[25],
				strings[3] + ee.getClass().getName() 
				+ strings[17] + ee.getMessage());
		}
		
		// Save settings only when there are no errors
		if(!bErrorsExist) {
			// Keys are table entries. The same keys are read back in loadSettings, so a key
			// changed here must also change there.
			SettingsStore.putSetting(strings[9], fitMode);
			SettingsStore.putSetting(strings[31], Integer.toString(percent));
			SettingsStore.putSetting(strings[22], Integer.toString(pagesWide));
			SettingsStore.putSetting(strings[18], Integer.toString(pagesHigh));
			SettingsStore.putSetting(strings[24], printBackground ? "" : "");
			SettingsStore.putSetting(strings[23], printerName);
			SettingsStore.putSetting(strings[7], collate ? "" : "");
			// Saves the swapped size, which is how the next populateFields recovers landscape.
			SettingsStore.putSetting(strings[12], Double.toString(paperWidth));
			SettingsStore.putSetting(strings[30], Double.toString(paperHeight));
			SettingsStore.putSetting(strings[10], Double.toString(leftMargin));
			SettingsStore.putSetting(strings[5], Double.toString(topMargin));
			SettingsStore.putSetting(strings[11], Double.toString(rightMargin));
			SettingsStore.putSetting(strings[0], Double.toString(bottomMargin));
			SettingsStore.putSetting(strings[6], Integer.toString(copies));
			// The combo index read at the start, saved as text under strings[1], the key
			// loadSettings reads into paperIndex.
			int iNewPaperIdx = iCurPaperIdx;
			SettingsStore.putSetting(strings[1], Integer.toString(iNewPaperIdx));
		}

		// 0 lets the caller go on to close, refresh or print; -1 leaves the dialog as it is.
		return bErrorsExist ? -1 : 0;
	}


	/**
	 * Apply the changes to the application.
	 */
	private void applyChanges() {
		// Nothing happens unless every number parsed.
		int doClose = readFields();
		if (doClose == 0) {
			// Hides the dialog and redraws the owner window.
			refreshOwner();
			// A visible preview goes back to the first page, then reloads, redraws and stays
			// shown, so it matches the new margins and size.
			if(null != MainWindow.previewFrame && MainWindow.previewFrame.isVisible())
			{
				MainWindow.previewFrame.setPageIndex(0);
				MainWindow.previewFrame.reload();
				MainWindow.previewFrame.redraw();
				MainWindow.previewFrame.setVisible(true);
			}
		}
	}


	/**
	 * Revert to the previous settings and refresh.
	 */
	private void revertToPrevious() {
		// Needs open to have run, because previousDialog is created there. Copies and
		// SettingsStore are left as they are, and the controls are not refilled until the next
		// open.
		leftMargin = previousDialog.getLeftMargin();
		topMargin = previousDialog.getTopMargin();
		bottomMargin = previousDialog.getBottomMargin();
		rightMargin = previousDialog.getRightMargin();
		paperWidth = previousDialog.getPaperWidth();
		paperHeight = previousDialog.getPaperHeight();
		paperIndex = previousDialog.getPaperIndex();
		fitMode = previousDialog.getFitMode();
		percent = previousDialog.getPercent();
		pagesWide = previousDialog.getPagesWide();
		pagesHigh = previousDialog.getPagesHigh();
		printerName = previousDialog.getPrinterName();
		collate = previousDialog.isCollate();
		printBackground = previousDialog.isPrintBackground();
		// Hides the dialog, so the old values take effect without another apply.
		refreshOwner();
	}


	/**
	 * Apply the changes to the application and refresh the display.
	 */
	private void applyAndRefresh() {
		// Same check as applyChanges, but the dialog stays open.
		int doClose = readFields();

		if (doClose == 0) {
			if(null != MainWindow.previewFrame && MainWindow.previewFrame.isVisible())
			{
				MainWindow.previewFrame.setPageIndex(0);
				MainWindow.previewFrame.reload();
				MainWindow.previewFrame.redraw();
				MainWindow.previewFrame.setVisible(true);
				// With mode 0 and a visible preview, only the preview refreshes; otherwise the
				// main frame view is refreshed.
				if(RuntimeFlags.mode == 0)
					return;
			}
			MainWindow.mainFrame.refreshView();
		}
	}


	/**
	 * Apply changes and print.
	 */
	private void applyAndPrint() {

		int doPrint = readFields();

		if (doPrint == 0) {
			// Prints only after readFields has saved valid settings, so the print path sees the
			// current values.
			PrintService.print();
		}
	}


	/**
	 * Load the available paper sizes and the stored settings.
	 */
	private void loadSettings() {

		// Load available paper sizes
		paperSizes = loadPaperSizes();

		// Settings
		paperIndex = SettingsStore.getSetting(strings[1]);
		// Every numeric setting must exist and parse. A NumberFormatException is not caught here,
		// so it reaches the constructor or open.
		paperWidth = Double.parseDouble(SettingsStore.getSetting(strings[12]));
		paperHeight = Double.parseDouble(
			SettingsStore.getSetting(strings[30]));
		leftMargin = Double.parseDouble(SettingsStore.getSetting(strings[10]));
		topMargin = Double.parseDouble(SettingsStore.getSetting(strings[5]));
		rightMargin = Double.parseDouble(
			SettingsStore.getSetting(strings[11]));
		bottomMargin = Double.parseDouble(
			SettingsStore.getSetting(strings[0]));
		// Kept as stored text; populateFields compares it with the three mode values.
		fitMode = SettingsStore.getSetting(strings[9]);
		percent = Integer.parseInt(SettingsStore.getSetting(strings[31]));
		pagesWide = Integer.parseInt(SettingsStore.getSetting(strings[22]));
		pagesHigh = Integer.parseInt(SettingsStore.getSetting(strings[18]));
		printerName = SettingsStore.getSetting(strings[23]);
		collate = SettingsStore.getSetting(strings[7]).equals("") ?
			true : false;
		printBackground = SettingsStore.getSetting(strings[24]).equals("") ? 
			true : false;
		// Copy count comes back from the key readFields writes.
		copies = Integer.parseInt(SettingsStore.getSetting(strings[6]));
	}


	private static void showError(String caption, String msg) {
		// Joins table entry 72, the caption, table entry 71 and the message, and passes the result
		// to MainWindow.logError.
		MainWindow.logError(strings[72] + caption + strings[71] + msg);
	}

	// Entry points used by the listener classes
	static void callApplyChanges(PageSetupDialog dialog) {
		// Static entry points let the listeners run the private actions on the dialog they were
		// given.
		dialog.applyChanges();
	}

	static void callRevertToPrevious(PageSetupDialog dialog) {
		dialog.revertToPrevious();
	}

	static void callApplyAndRefresh(PageSetupDialog dialog) {
		dialog.applyAndRefresh();
	}

	static void callApplyAndPrint(PageSetupDialog dialog) {
		dialog.applyAndPrint();
	}

	// First step of decoding the string table: masks single-character strings
	private static char[] toChars(String s) {
		// A single character is XORed with 0x27 in place; input of two or more characters is
		// returned unchanged.
		char[] chars = s.toCharArray();
		char[] current = chars;
		int length;
		char[] result;
		do {
			length = current.length;
			result = chars;
			// For two or more characters the same array is returned untouched, so xorString
			// receives the caller's characters.
			if (length >= 2) {
				return result;
			}
			chars = result;
			current = result;
		} while (length == 0);
		result = chars;
		// Changes the array in place; the caller gets back the same array object.
		current[0] ^= 0x27;
		return result;
	}

	// Second step of decoding the string table: XOR with a five-value key
	private static String xorString(char[] chars) {
		// XORs each character with a key chosen by its index modulo 5, then returns the result as
		// an interned String. The checkEnd flag alternates between testing for the end and
		// changing the next character.
		int length = chars.length;
		int index = 0;
		int end = length;
		char[] buffer = chars;
		int checkEnd;
		// With one character the first pass skips the end test, changes index 0 and then stops;
		// longer arrays test for the end before each character.
		if (length <= 1) {
			checkEnd = 0;
		} else {
			checkEnd = 1;
		}
		while (true) {
			if (checkEnd != 0) {
				if (end <= index) {
					return new String(buffer).intern();
				}
				checkEnd = 0;
				continue;
			}
			char[] target = buffer;
			int position = index;
			while (true) {
				char c = target[position];
				int key;
				// The key depends only on the index modulo 5, so index 5 uses the same key as
				// index 0, and index 7 the same key as index 2.
				switch (index % 5) {
					case 0:
						key = 27;
						break;
					case 1:
						key = 56;
						break;
					case 2:
						key = 27;
						break;
					case 3:
						key = 122;
						break;
					default:
						key = 39;
						break;
				}
				// Overwrites the input array, so the caller's characters are changed as well.
				target[position] = (char) (c ^ key);
				index++;
				// A non-zero length always breaks back to the outer loop, which checks whether
				// index has reached the end before changing the next character.
				if (end != 0) {
					checkEnd = 1;
					break;
				}
				target = buffer;
				position = end;
			}
		}
	}
}
