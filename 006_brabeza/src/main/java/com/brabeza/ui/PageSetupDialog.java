/*
 * Shows a three-tab Swing page setup window and moves settings between PropertyStore, the instance
 * fields and the widgets. loadSettings reads the stored properties into fields and reloads the
 * paper list from the XML file at settingsPath. refreshFields pushes the fields into the widgets,
 * and readFields parses the widgets back into the fields, writing them to PropertyStore only when
 * every entry parses. show builds the window on first use and then, on every call, reloads,
 * refreshes and takes a snapshot dialog that revertFields copies back. The localized texts,
 * property keys and XML names used here are looked up by index in labels, which the static
 * initializer fills once.
 */
package com.brabeza.ui;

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
 * Container for page formatting and page layout option widgets.
 */
public class PageSetupDialog {

	// ================================================================================
	// Constants
	// ================================================================================

	private static final String settingsPath;

	// ================================================================================
	// Data members
	// ================================================================================

	/** Orientation flag: 0 for landscape, otherwise 1. */
	private int copies = 0;

	/**
	 * Assigned at the end of each show with a freshly constructed dialog, whose constructor calls
	 * loadSettings, so it holds the stored settings as they were when the window opened; only
	 * revertFields reads it.
	 */
	private PageSetupDialog instance = null; // record original configuration

	/** Container for all the combo box data */
	private static ArrayList<PaperSize> paperSizes = null;

	/**
	 * Last non-empty list produced by loadPaperSizes; it is returned in place of a fresh read when
	 * the settings file cannot be opened.
	 */
	private static ArrayList<PaperSize> cachedPaperSizes = null;

	/**
	 * Margins are kept in printer points, 72 per inch; refreshFields divides by 72 for display and
	 * readFields multiplies by 72 when storing.
	 */
	private double leftMargin = 0.0;

	private double topMargin = 0.0;

	/**
	 * readFields writes this as paperHeight minus the top and bottom margins, not as a margin
	 * width, and refreshFields derives the bottom margin text from it. Example: paperHeight 792
	 * with 1 inch top and bottom stores 792 - 72 - 72 = 648.
	 */
	private double rightMargin = 0.0;

	/**
	 * readFields writes this as paperWidth minus the left and right margins, or 0 when paperWidth
	 * is not positive, and refreshFields derives the right margin text from it. Example:
	 * paperWidth 612 with 1 inch sides stores 612 - 72 - 72 = 468.
	 */
	private double bottomMargin = 0.0;

	/**
	 * Uses the same units as the PaperSize widths and heights; readFields swaps width and height
	 * for landscape, so refreshFields treats width greater than height as landscape.
	 */
	private double paperWidth = 0.0;

	private double paperHeight = 0.0;

	/**
	 * The selected paper combo index, kept as text because it round-trips through PropertyStore;
	 * refreshFields parses it with Integer.parseInt and selects that index, so it must be a valid
	 * position in the combo.
	 */
	private String paperSizeIndex = "";
	/**
	 * readFields sets it to the localized labels[50] text for percent scaling, to labels[58] for
	 * the width fit or to labels[48] for the height fit; refreshFields compares against these same
	 * forms, so the two methods must change together.
	 */
	private String scaleMode = "";

	/**
	 * readFields reparses only the value that belongs to the active scale mode; the other two keep
	 * their last loaded values and are still written back.
	 */
	private int scalePercent = 0;

	private int fitWidth = 0;

	private int fitHeight = 0;

	/**
	 * Holds the selected tray combo item text, so it must equal one of the localized tray strings
	 * for refreshFields to reselect it; Swing's setSelectedItem leaves an uneditable combo
	 * unchanged when the item is not in its list.
	 */
	private String paperTray = "";
	private boolean printBackground = false;
	private boolean printHeaders = false;

	/** Floating dialog container. */
	private JFrame dialogFrame = null;

	/** Owner frame. */
	private JFrame ownerFrame = null;

	// Controls on the General tab
	/** Paper size selection. */
	JComboBox paperSizeCombo;
	/** Left margin setting. */
	JTextField leftMarginField;

	/** Top margin setting. */
	JTextField topMarginField;

	/** Right margin setting. */
	JTextField rightMarginField;

	/** Bottom margin setting. */
	JTextField bottomMarginField;

	/** Portrait orientation button. */
	JRadioButton portraitButton;

	/** Landscape orientation button. */
	JRadioButton landscapeButton;

	/** Percent scaling method. */
	JRadioButton percentButton;

	/** Fit scaling method */
	JRadioButton fitButton;

	/** Percent scaling entry. */
	JTextField percentField;

	/** Fit scaling entry field. */
	JTextField fitField;

	/** Type of fit scaling (width or height). */
	JComboBox fitModeCombo;

	// Controls on the Options tab
	/** Print headers footers button. */
	JCheckBox headersCheckBox;

	/** Paper tray selection. */
	JComboBox trayCombo;

	/** Print background. */
	JCheckBox backgroundCheckBox;

	/** For debugging normally <b>false</b> */
	public static boolean debugFlag = !true;

	/**
	 * Texts used as UI messages, property keys, XML names and log fragments, looked up by fixed
	 * index; the static initializer fills it once with 72 entries, indices 0 to 71.
	 */
	private static final String[] labels;

	// Decode the string table
	static {
		final ArrayList<String> list = new ArrayList<String>();
		// i starts at -1, so the first pass takes the default branch, appends one entry and moves
		// i to 0. Each case from 0 to 69 then appends one entry and advances i by one, and case 70
		// appends the final entry, so the loop ends after exactly 72 appends.
		int i = -1;
		String encoded = "";
		while (true) {
			// Each pass runs prepare and then decode on the current encoded text; encoded is
			// reassigned before every continue.
			final String value = decode(prepare(encoded));
			switch (i) {
				case 0:
					list.add(value);
					i = 1;
					encoded = "";
					continue;
				case 1:
					list.add(value);
					i = 2;
					encoded = "";
					continue;
				case 2:
					list.add(value);
					i = 3;
					encoded = "";
					continue;
				case 3:
					list.add(value);
					i = 4;
					encoded = "";
					continue;
				case 4:
					list.add(value);
					i = 5;
					encoded = "";
					continue;
				case 5:
					list.add(value);
					i = 6;
					encoded = "";
					continue;
				case 6:
					list.add(value);
					i = 7;
					encoded = "";
					continue;
				case 7:
					list.add(value);
					i = 8;
					encoded = "";
					continue;
				case 8:
					list.add(value);
					i = 9;
					encoded = "";
					continue;
				case 9:
					list.add(value);
					i = 10;
					encoded = "";
					continue;
				case 10:
					list.add(value);
					i = 11;
					encoded = "";
					continue;
				case 11:
					list.add(value);
					i = 12;
					encoded = "";
					continue;
				case 12:
					list.add(value);
					i = 13;
					encoded = "";
					continue;
				case 13:
					list.add(value);
					i = 14;
					encoded = "";
					continue;
				case 14:
					list.add(value);
					i = 15;
					encoded = "";
					continue;
				case 15:
					list.add(value);
					i = 16;
					encoded = "";
					continue;
				case 16:
					list.add(value);
					i = 17;
					encoded = "";
					continue;
				case 17:
					list.add(value);
					i = 18;
					encoded = "";
					continue;
				case 18:
					list.add(value);
					i = 19;
					encoded = "";
					continue;
				case 19:
					list.add(value);
					i = 20;
					encoded = "";
					continue;
				case 20:
					list.add(value);
					i = 21;
					encoded = "";
					continue;
				case 21:
					list.add(value);
					i = 22;
					encoded = "";
					continue;
				case 22:
					list.add(value);
					i = 23;
					encoded = "";
					continue;
				case 23:
					list.add(value);
					i = 24;
					encoded = "";
					continue;
				case 24:
					list.add(value);
					i = 25;
					encoded = "";
					continue;
				case 25:
					list.add(value);
					i = 26;
					encoded = "";
					continue;
				case 26:
					list.add(value);
					i = 27;
					encoded = "";
					continue;
				case 27:
					list.add(value);
					i = 28;
					encoded = "";
					continue;
				case 28:
					list.add(value);
					i = 29;
					encoded = "";
					continue;
				case 29:
					list.add(value);
					i = 30;
					encoded = "";
					continue;
				case 30:
					list.add(value);
					i = 31;
					encoded = "";
					continue;
				case 31:
					list.add(value);
					i = 32;
					encoded = "";
					continue;
				case 32:
					list.add(value);
					i = 33;
					encoded = "";
					continue;
				case 33:
					list.add(value);
					i = 34;
					encoded = "";
					continue;
				case 34:
					list.add(value);
					i = 35;
					encoded = "";
					continue;
				case 35:
					list.add(value);
					i = 36;
					encoded = "";
					continue;
				case 36:
					list.add(value);
					i = 37;
					encoded = "";
					continue;
				case 37:
					list.add(value);
					i = 38;
					encoded = "";
					continue;
				case 38:
					list.add(value);
					i = 39;
					encoded = "";
					continue;
				case 39:
					list.add(value);
					i = 40;
					encoded = "";
					continue;
				case 40:
					list.add(value);
					i = 41;
					encoded = "";
					continue;
				case 41:
					list.add(value);
					i = 42;
					encoded = "";
					continue;
				case 42:
					list.add(value);
					i = 43;
					encoded = "";
					continue;
				case 43:
					list.add(value);
					i = 44;
					encoded = "";
					continue;
				case 44:
					list.add(value);
					i = 45;
					encoded = "";
					continue;
				case 45:
					list.add(value);
					i = 46;
					encoded = "";
					continue;
				case 46:
					list.add(value);
					i = 47;
					encoded = "";
					continue;
				case 47:
					list.add(value);
					i = 48;
					encoded = "";
					continue;
				case 48:
					list.add(value);
					i = 49;
					encoded = "";
					continue;
				case 49:
					list.add(value);
					i = 50;
					encoded = "";
					continue;
				case 50:
					list.add(value);
					i = 51;
					encoded = "";
					continue;
				case 51:
					list.add(value);
					i = 52;
					encoded = "";
					continue;
				case 52:
					list.add(value);
					i = 53;
					encoded = "";
					continue;
				case 53:
					list.add(value);
					i = 54;
					encoded = "";
					continue;
				case 54:
					list.add(value);
					i = 55;
					encoded = "";
					continue;
				case 55:
					list.add(value);
					i = 56;
					encoded = "";
					continue;
				case 56:
					list.add(value);
					i = 57;
					encoded = "";
					continue;
				case 57:
					list.add(value);
					i = 58;
					encoded = "";
					continue;
				case 58:
					list.add(value);
					i = 59;
					encoded = "";
					continue;
				case 59:
					list.add(value);
					i = 60;
					encoded = "";
					continue;
				case 60:
					list.add(value);
					i = 61;
					encoded = "";
					continue;
				case 61:
					list.add(value);
					i = 62;
					encoded = "";
					continue;
				case 62:
					list.add(value);
					i = 63;
					encoded = "";
					continue;
				case 63:
					list.add(value);
					i = 64;
					encoded = "";
					continue;
				case 64:
					list.add(value);
					i = 65;
					encoded = "";
					continue;
				case 65:
					list.add(value);
					i = 66;
					encoded = "";
					continue;
				case 66:
					list.add(value);
					i = 67;
					encoded = "";
					continue;
				case 67:
					list.add(value);
					i = 68;
					encoded = "";
					continue;
				case 68:
					list.add(value);
					i = 69;
					encoded = "";
					continue;
				case 69:
					list.add(value);
					i = 70;
					encoded = "";
					continue;
				case 70:
					list.add(value);
					// This break only leaves the switch; the break that follows the switch is the
					// loop's only exit.
					break;
				default:
					list.add(value);
					i = 0;
					encoded = "";
					continue;
			}
			break;
		}
		// labels is fixed here, before settingsPath is built, because loadPaperSizes and every
		// other method index into it.
		labels = list.toArray(new String[0]);
		// settingsPath is the install directory from UiHelper followed by one decoded suffix;
		// loadPaperSizes opens it with a FileReader as a file path.
		settingsPath = UiHelper.getInstallDir() + decode(prepare(""));
	}

	/**
	 * Constructor
	 */
	public PageSetupDialog() {
		super();
		// Loading in the constructor lets a new dialog's getters report the PropertyStore values
		// without any window being built, which the revert snapshot in show depends on.
		loadSettings();
	}

	/**
	 * Load the paper sizes from an XML file; the last loaded list is reused
	 * when the file cannot be found.
	 * @return List of paper sizes
	 */
	public static ArrayList<PaperSize> loadPaperSizes() {
		// debug copies debugFlag; while it stays false, as initialized, none of the debug branches
		// below run.
		boolean debug = debugFlag;
		// The static list is replaced at the start of every call, so a parse failure leaves only
		// the entries read before it failed.
		paperSizes = new ArrayList<PaperSize>();

		// Label f lets the loop's normal end skip the exception handler and go straight to the
		// caching step.
		f:
		{
			try {
				FileReader fileReader = null;
				try {
					fileReader = new FileReader(settingsPath);
				}
				catch (final FileNotFoundException fe) {
					// When the file is missing, a non-empty cached list is returned as is;
					// paperSizes and cachedPaperSizes then refer to the same list object.
					if (null != cachedPaperSizes && cachedPaperSizes.size() > 0) {
						paperSizes = cachedPaperSizes;
						return paperSizes;
					}
					// With no cache to fall back on, the missing file is reported both to AppLog
					// and through logError, and the method continues into the parsing step.
					final String noFileMsg = settingsPath + labels[70];
					AppLog.error(noFileMsg);
					logError(labels[71], noFileMsg);
				}
				final InputSource inputSource = new InputSource(fileReader);
				final SAXBuilder builder = new SAXBuilder();
				// Do not resolve external entities while reading the paper sizes
				builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
				builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				final Document doc = builder.build(inputSource);
				final Element root = doc.getRootElement();
				// Paper entries are the root's direct children named labels[65]; each supplies
				// name, description, width and height attributes looked up by labels[64],
				// labels[67], labels[66] and labels[68].
				final List children = root.getChildren(labels[65]);

				int i = 0;
				// Each round adds one PaperSize and continues; once i reaches the child count, the
				// count of loaded papers is logged and block f is left.
				do {
					if (i < children.size()) {
						final Element paperElement = (Element) children.get(i);
						final Attribute nameAttr = paperElement.getAttribute(labels[64]);
						if (debug) break;
						String name;
						if (nameAttr != null) {
							name = nameAttr.getValue();
							if (debug) {
								name = "";
							}
						}
						else {
							// A missing name or description attribute gives empty text instead of
							// an error, unlike width and height.
							name = "";
						}
						final Attribute descriptionAttr = paperElement.getAttribute(labels[67]);
						String description;
						if (descriptionAttr != null) {
							description = descriptionAttr.getValue();
							if (debug) {
								description = "";
							}
						}
						else {
							description = "";
						}
						final Attribute widthAttr = paperElement.getAttribute(labels[66]);
						String widthStr;
						if (widthAttr != null) {
							widthStr = widthAttr.getValue();
							if (debug) {
								widthStr = "";
							}
						}
						else {
							widthStr = "";
						}
						// Non-integer width text makes Integer.parseInt throw
						// NumberFormatException; the outer catch logs it and ends the read,
						// keeping the entries already added.
						final int width = Integer.parseInt(widthStr);
						final Attribute heightAttr = paperElement.getAttribute(labels[68]);
						String heightStr;
						if (heightAttr != null) {
							heightStr = heightAttr.getValue();
							if (debug) {
								heightStr = "";
							}
						}
						else {
							heightStr = "";
						}
						final int height = Integer.parseInt(heightStr);
						final PaperSize paper = new PaperSize(name, description, width, height);
						// Entries are appended in document order, and that order becomes the paper
						// combo index order.
						paperSizes.add(paper);
						i++;
						if (!debug) continue;
					}
					logError(labels[71], labels[69] + paperSizes.size());
					break f;
				}
				while (true);
			}
			catch (final Exception e) {
				// Any exception during the read lands here and is logged with its class name; a
				// partly filled list is still cached below if it has entries.
				AppLog.error(e.getMessage());
				logError(labels[71], labels[63] + e.getMessage() + labels[54] + e.getClass().getName());
			}
		}
		// Only a non-empty result replaces the cache, so an empty or failed read never overwrites
		// an earlier good list.
		if (null != paperSizes && paperSizes.size() > 0) {
			cachedPaperSizes = paperSizes;
		}
		return paperSizes;
	}

	/**
	 * The orientation flag
	 * @return 0 for landscape, otherwise 1.
	 */
	public int getCopies() {
		return copies;
	}

	/**
	 * The orientation flag
	 * @param copies 0 for landscape, otherwise 1.
	 */
	public void setCopies(int copies) {
		// readFields calls this with 0 for landscape when paperWidth is positive and with 1
		// otherwise; loadSettings sets the field directly from PropertyStore.
		this.copies = copies;
	}

	/**
	 * The left margin
	 * @return The left margin
	 */
	public double getLeftMargin() {

		// In printer points, not the inch values shown in the text fields.
		return leftMargin;
	}

	/**
	 * The top margin
	 * @return The top margin
	 */
	public double getTopMargin() {

		return topMargin;
	}

	/**
	 * The right margin
	 * @return The right margin
	 */
	public double getRightMargin() {
		// Returns the stored figure of paperHeight minus the vertical margins, not a margin width.
		return rightMargin;
	}

	/**
	 * The bottom margin
	 * @return The bottom margin
	 */
	public double getBottomMargin() {
		// Returns the stored figure of paperWidth minus the horizontal margins, not a margin
		// width.
		return bottomMargin;
	}

	/**
	 * The paper height
	 * @return The paper height
	 */
	public double getPaperHeight() {
		return paperHeight;
	}

	/**
	 * The paper width
	 * @return The paper width
	 */
	public double getPaperWidth() {
		return paperWidth;
	}

	/**
	 * The index of the paper
	 * @return The index of the paper
	 */
	public String getPaperSizeIndex() {
		// The combo index as text, as stored in PropertyStore.
		return paperSizeIndex;
	}

	/**
	 * The scale
	 * @return The scale
	 */
	public String getScaleMode() {
		return scaleMode;
	}

	/**
	 * The scaled percentage
	 * @return The scaled percentage
	 */
	public int getScalePercent() {
		return scalePercent;
	}

	/**
	 * The scaled width
	 * @return The scaled width
	 */
	public int getFitWidth() {
		return fitWidth;
	}

	/**
	 * The sclaed height
	 * @return The scaled height
	 */
	public int getFitHeight() {
		return fitHeight;
	}

	/**
	 * The paper tray
	 * @return The paper tray
	 */
	public String getPaperTray() {
		return paperTray;
	}

	/**
	 * Whether to print the background or not
	 * @return True if the background should be printed
	 */
	public boolean isPrintBackground() {
		return printBackground;
	}

	/**
	 * Whether to print the headers or not
	 * @return True if the headers should be printed
	 */
	public boolean isPrintHeaders() {
		return printHeaders;
	}

	/**
	 * Hide the dialog. 
	 */
	public void hide() {
		// The frame is only hidden, not dropped, so the next show reuses it instead of rebuilding
		// the widgets.
		if (null != dialogFrame) {
			dialogFrame.setVisible(false);
		}
		if (null != ownerFrame) {
			// The owner is validated and repainted after the window disappears so it redraws the
			// area the window covered.
			ownerFrame.validate();
			ownerFrame.repaint();
		}
	}

	/**
	 * Create the dialog if it isn't already created.
	 * @param ownerFrame Owner of the dialog
	 * @return Return the initial result of the dialog
	 */
	public int show(JFrame ownerFrame) {
		// Replaced on every call; hide is the only method that reads it.
		this.ownerFrame = ownerFrame;

		// The window and all its widgets are built only on the first call; later calls just reload
		// and refresh them.
		if (dialogFrame == null) {
			dialogFrame = new JFrame(Messages.localize(labels[43]));
			dialogFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			dialogFrame.setIconImage(new ImageIcon(UiHelper.getIcon()).getImage());
			dialogFrame.addWindowListener(new WindowCloser(this));
			final JPanel panel = buildPanel();
			dialogFrame.setContentPane(panel);
			// The offset is applied to MainFrame.instance's location, not to the ownerFrame passed
			// in.
			double offset = 35;

			final Point p = MainFrame.instance.getLocation();
			final double x = p.getX();
			final double y = p.getY();
			dialogFrame.setLocation((int)(x + offset), (int)(y + offset));
			// Example: with UiHelper.getScale() at 1.0 and a supported locale, the width is
			// (int)(350 * 1.0 * 1.2) = 420 and the height is 290; the locale factor widens the
			// window but never changes its height.
			final double scale = (UiHelper.isLocaleSupported() ? 1.2 : 1.0);
			final int width = (int)(350f * UiHelper.getScale() * scale);
			final int height = (int)(290f * UiHelper.getScale());
			dialogFrame.setSize(width, height);
		}

		// Settings are reread on every show, so the widgets reflect PropertyStore rather than
		// whatever the fields held after an earlier session.
		loadSettings();

		// Refresh must follow the reload, since it copies the freshly loaded fields into the
		// widgets.
		refreshFields();

		dialogFrame.setVisible(true);
		dialogFrame.validate();

		// The snapshot is taken after the window is shown; its constructor reads PropertyStore
		// again, so it matches the values just displayed.
		instance = new PageSetupDialog();
		// Always returns 0, whatever the user later does in the window.
		return 0;
	}

	/**
	 * Construct the paper size combo data.
	 * @return Returns the vector of paper size data.
	 */
	private Vector<String> buildPaperSizeNames() {
		boolean debug = debugFlag;
		final Vector<String> data = new Vector<String>();

		int i = 0;
		// Names are added in list order, so combo index i names paperSizes entry i; readFields
		// relies on this when it calls paperSizes.get with the combo index.
		while (i < paperSizes.size()) {
			final PaperSize paperSize = paperSizes.get(i);
			if (debug) return data;
			data.add(paperSize.getName());
			i++;
			if (debug) break;
		}
		return data;
	}

	/**
	 * Initialize the content panel.
	 * @return The panel of the page setup dialog
	 */
	private JPanel buildPanel() {

		// Initialize the major panel and the manager
		final JPanel panel = new JPanel();
		// The outer panel stacks the tab pane at row 0 and the command button panel at row 1.
		final GridBagLayout gridBagLayout = new GridBagLayout();
		final GridBagConstraints gridBagConstraints = new GridBagConstraints();
		panel.setLayout(gridBagLayout);

		// Initialize the tab pane
		final JTabbedPane tabbedPane = new JTabbedPane();

		// ========================================
		// Create the general tab panel
		// ========================================
		final JPanel generalPanel = new JPanel();

		// Build scale button group
		final ButtonGroup scaleGroup = new ButtonGroup();

		// The General tab uses column 1 for the labels and scale buttons and column 2 for the
		// paper combo, orientation panel, percent panel and fit panel, in rows 1 to 5.
		final GridBagLayout generalLayout = new GridBagLayout();
		final GridBagConstraints generalConstraints = new GridBagConstraints();
		generalPanel.setLayout(generalLayout);

		// Add the paper size label
		final JLabel paperSizeLabel = new JLabel(Messages.localize(labels[6]));
		// Every constraint field is rewritten before each setConstraints call because one
		// GridBagConstraints object is shared; setConstraints stores a copy, so later changes do
		// not affect widgets already placed.
		generalConstraints.gridx = 1;
		generalConstraints.gridy = 1;
		generalConstraints.gridwidth = 1;
		generalConstraints.gridheight = 1;
		generalConstraints.fill = GridBagConstraints.NONE;
		generalConstraints.weightx = 0.0d;
		generalConstraints.weighty = 0.0d;
		generalConstraints.anchor = GridBagConstraints.WEST;
		generalConstraints.insets = new Insets(15, 5, 0, 0);
		generalLayout.setConstraints(paperSizeLabel, generalConstraints);
		generalPanel.add(paperSizeLabel);

		// Add the orientation label
		final JLabel orientationLabel = new JLabel(Messages.localize(labels[15]));
		generalConstraints.gridx = 1;
		generalConstraints.gridy = 2;
		generalConstraints.gridwidth = 1;
		generalConstraints.gridheight = 1;
		generalConstraints.fill = GridBagConstraints.NONE;
		generalConstraints.weightx = 0.0d;
		generalConstraints.weighty = 0.0d;
		generalConstraints.anchor = GridBagConstraints.WEST;
		generalConstraints.insets = new Insets(10, 5, 0, 0);
		generalLayout.setConstraints(orientationLabel, generalConstraints);
		generalPanel.add(orientationLabel);

		// Add the scaling label
		final JLabel scalingLabel = new JLabel(Messages.localize(labels[20]));
		generalConstraints.gridx = 1;
		generalConstraints.gridy = 3;
		generalConstraints.gridwidth = 1;
		generalConstraints.gridheight = 1;
		generalConstraints.fill = GridBagConstraints.NONE;
		generalConstraints.weightx = 0.0d;
		generalConstraints.weighty = 0.0d;
		generalConstraints.anchor = GridBagConstraints.WEST;
		generalConstraints.insets = new Insets(10, 5, 0, 0);
		generalLayout.setConstraints(scalingLabel, generalConstraints);
		generalPanel.add(scalingLabel);

		// Add the paper size combo
		paperSizeCombo = new JComboBox(buildPaperSizeNames());
		// The items come from buildPaperSizeNames, so paperSizes must already be loaded; the
		// constructor's loadSettings has filled it before show calls this method.
		generalConstraints.gridx = 2;
		generalConstraints.gridy = 1;
		generalConstraints.gridwidth = 1;
		generalConstraints.gridheight = 1;
		generalConstraints.fill = GridBagConstraints.NONE;
		generalConstraints.weightx = 0.0d;
		generalConstraints.weighty = 0.0d;
		generalConstraints.anchor = GridBagConstraints.WEST;
		generalConstraints.insets = new Insets(15, 0, 0, 0);
		generalLayout.setConstraints(paperSizeCombo, generalConstraints);
		generalPanel.add(paperSizeCombo);

		// Add the scaling percentage radio button
		percentButton = new JRadioButton(Messages.localize(labels[9]) + " ");
		// The percent and fit buttons share scaleGroup, so selecting one clears the other.
		scaleGroup.add(percentButton);
		generalConstraints.gridx = 1;
		generalConstraints.gridy = 4;
		generalConstraints.gridwidth = 1;
		generalConstraints.gridheight = 1;
		generalConstraints.fill = GridBagConstraints.NONE;
		generalConstraints.weightx = 0.0d;
		generalConstraints.weighty = 0.0d;
		generalConstraints.anchor = GridBagConstraints.WEST;
		generalConstraints.insets = new Insets(10, 15, 0, 0);
		generalLayout.setConstraints(percentButton, generalConstraints);
		generalPanel.add(percentButton);

		// Add the scaling fit radio button
		fitButton = new JRadioButton(Messages.localize(labels[18]));
		// This initial choice, like the other initial selections here, is replaced by the
		// refreshFields call at the end of the method.
		fitButton.setSelected(true);
		scaleGroup.add(fitButton);
		generalConstraints.gridx = 1;
		generalConstraints.gridy = 5;
		generalConstraints.gridwidth = 1;
		generalConstraints.gridheight = 1;
		generalConstraints.fill = GridBagConstraints.NONE;
		generalConstraints.weightx = 0.0d;
		generalConstraints.weighty = 0.0d;
		generalConstraints.anchor = GridBagConstraints.WEST;
		generalConstraints.insets = new Insets(3, 15, 20, 0);
		generalLayout.setConstraints(fitButton, generalConstraints);
		generalPanel.add(fitButton);

		// Build portrait and landscape button panel
		final JPanel landscapePanel = new JPanel();
		// The orientation buttons sit in their own sub-panel and button group, placed in column 2
		// of row 2.
		final ButtonGroup landscapeGroup = new ButtonGroup();

		final GridBagLayout landscapeLayout = new GridBagLayout();
		final GridBagConstraints landscapeConstraints = new GridBagConstraints();
		landscapePanel.setLayout(landscapeLayout);

		// Add the portrait button
		portraitButton = new JRadioButton(Messages.localize(labels[17]));
		portraitButton.setSelected(true);
		landscapeGroup.add(portraitButton);
		// landscapeConstraints is new, so the portrait button gets default zero insets; only the
		// landscape button adds a 15 pixel left gap.
		landscapeConstraints.gridx = 0;
		landscapeConstraints.gridy = 0;
		landscapeConstraints.gridwidth = 3;
		landscapeConstraints.gridheight = 1;
		landscapeConstraints.fill = GridBagConstraints.NONE;
		landscapeConstraints.weightx = 1.0d;
		landscapeConstraints.weighty = 0.0d;
		landscapeConstraints.anchor = GridBagConstraints.WEST;
		landscapeLayout.setConstraints(portraitButton, landscapeConstraints);
		landscapePanel.add(portraitButton);

		// Add the landscape button
		landscapeButton = new JRadioButton(Messages.localize(labels[13]));
		landscapeGroup.add(landscapeButton);
		landscapeConstraints.gridx = 3;
		landscapeConstraints.gridy = 0;
		landscapeConstraints.gridwidth = 2;
		landscapeConstraints.gridheight = 1;
		landscapeConstraints.fill = GridBagConstraints.NONE;
		landscapeConstraints.weightx = 1.0d;
		landscapeConstraints.weighty = 0.0d;
		landscapeConstraints.anchor = GridBagConstraints.WEST;
		landscapeConstraints.insets = new Insets(0, 15, 0, 0);
		landscapeLayout.setConstraints(landscapeButton, landscapeConstraints);
		landscapePanel.add(landscapeButton);

		// Add the portrait and landscape panel
		generalConstraints.gridx = 2;
		generalConstraints.gridy = 2;
		generalConstraints.gridwidth = 1;
		generalConstraints.gridheight = 1;
		generalConstraints.fill = GridBagConstraints.NONE;
		generalConstraints.weightx = 0.0d;
		generalConstraints.weighty = 0.0d;
		generalConstraints.anchor = GridBagConstraints.NORTHWEST;
		generalConstraints.insets = new Insets(10, 0, 0, 0);
		generalLayout.setConstraints(landscapePanel, generalConstraints);
		generalPanel.add(landscapePanel);

		// Create the percent editing panel
		final JPanel percentPanel = new JPanel();

		final GridBagLayout percentLayout = new GridBagLayout();
		final GridBagConstraints percentConstraints = new GridBagConstraints();
		percentPanel.setLayout(percentLayout);

		// Add the percent entry field
		percentField = new JTextField();
		percentConstraints.gridx = 0;
		percentConstraints.gridy = 0;
		percentConstraints.gridwidth = 1;
		percentConstraints.gridheight = 1;
		// The entry field fills horizontally with weight 1 so it takes the spare width next to its
		// label.
		percentConstraints.fill = GridBagConstraints.HORIZONTAL;
		percentConstraints.weightx = 1.0d;
		percentConstraints.weighty = 0.0d;
		percentConstraints.anchor = GridBagConstraints.WEST;
		percentConstraints.insets = new Insets(0, 5, 0, 0);
		percentLayout.setConstraints(percentField, percentConstraints);
		percentPanel.add(percentField);

		// Add the percent label
		final JLabel percentLabel = new JLabel(Messages.localize(labels[4]));
		percentConstraints.gridx = 1;
		percentConstraints.gridy = 0;
		percentConstraints.gridwidth = 1;
		percentConstraints.gridheight = 1;
		percentConstraints.fill = GridBagConstraints.NONE;
		percentConstraints.weightx = 0.0d;
		percentConstraints.weighty = 0.0d;
		percentConstraints.anchor = GridBagConstraints.WEST;
		percentConstraints.insets = new Insets(0, 5, 0, 0);
		percentLayout.setConstraints(percentLabel, percentConstraints);
		percentPanel.add(percentLabel);

		// Add the percent panel
		generalConstraints.gridx = 2;
		generalConstraints.gridy = 4;
		generalConstraints.gridwidth = 1;
		generalConstraints.gridheight = 1;
		generalConstraints.fill = GridBagConstraints.HORIZONTAL;
		generalConstraints.weightx = 0.0d;
		generalConstraints.weighty = 0.0d;
		generalConstraints.anchor = GridBagConstraints.NORTHWEST;
		generalConstraints.insets = new Insets(10, 0, 0, 0);
		generalLayout.setConstraints(percentPanel, generalConstraints);
		generalPanel.add(percentPanel);

		// Build the width and height fit panel
		final JPanel fitPanel = new JPanel();

		final GridBagLayout fitLayout = new GridBagLayout();
		final GridBagConstraints fitConstraints = new GridBagConstraints();
		fitPanel.setLayout(fitLayout);

		// Add the fit entry field
		fitField = new JTextField();
		fitConstraints.gridx = 0;
		fitConstraints.gridy = 0;
		fitConstraints.gridwidth = 1;
		fitConstraints.gridheight = 1;
		fitConstraints.fill = GridBagConstraints.HORIZONTAL;
		fitConstraints.weightx = 1.0d;
		fitConstraints.weighty = 0.0d;
		fitConstraints.anchor = GridBagConstraints.WEST;
		fitConstraints.insets = new Insets(0, 5, 20, 0);
		fitLayout.setConstraints(fitField, fitConstraints);
		fitPanel.add(fitField);

		// Add the width and height combo
		// Note: the order of these strings must match the fit mode index
		final String[] fitString = new String[]{Messages.localize(labels[24]),
			Messages.localize(labels[22])
		};
		// refreshFields selects index 1 when scaleMode is the height value and index 0 otherwise,
		// and readFields reads index 0 as width and any other index as height.
		fitModeCombo = new JComboBox(fitString);
		fitConstraints.gridx = 1;
		fitConstraints.gridy = 0;
		fitConstraints.gridwidth = 1;
		fitConstraints.gridheight = 1;
		fitConstraints.fill = GridBagConstraints.HORIZONTAL;
		fitConstraints.weightx = 1.0d;
		fitConstraints.weighty = 0.0d;
		fitConstraints.anchor = GridBagConstraints.WEST;
		fitConstraints.insets = new Insets(0, 5, 20, 0);
		fitLayout.setConstraints(fitModeCombo, fitConstraints);
		fitPanel.add(fitModeCombo);

		// Add the width and height fit panel
		generalConstraints.gridx = 2;
		generalConstraints.gridy = 5;
		generalConstraints.gridwidth = 1;
		generalConstraints.gridheight = 1;
		generalConstraints.fill = GridBagConstraints.HORIZONTAL;
		generalConstraints.weightx = 0.0d;
		generalConstraints.weighty = 0.0d;
		generalConstraints.anchor = GridBagConstraints.NORTHWEST;
		generalConstraints.insets = new Insets(3, 0, 0, 0);
		generalLayout.setConstraints(fitPanel, generalConstraints);
		generalPanel.add(fitPanel);

		tabbedPane.addTab(Messages.localize(labels[27]), generalPanel);

		// ========================================
		// Create the margins tab panel
		// ========================================
		final JPanel marginsPanel = new JPanel();

		final GridBagLayout marginsLayout = new GridBagLayout();
		final GridBagConstraints marginsConstraints = new GridBagConstraints();
		marginsPanel.setLayout(marginsLayout);

		// Add the margins label
		final JLabel marginsLabel = new JLabel(Messages.localize(labels[23]));
		// The margins heading spans five columns in row 1; left and top use label column 2 and
		// field column 4, and right and bottom use label column 7 and field column 9.
		marginsConstraints.gridx = 2;
		marginsConstraints.gridy = 1;
		marginsConstraints.gridwidth = 5;
		marginsConstraints.gridheight = 1;
		marginsConstraints.fill = GridBagConstraints.NONE;
		marginsConstraints.weightx = 0.0d;
		marginsConstraints.weighty = 0.0d;
		marginsConstraints.anchor = GridBagConstraints.WEST;
		marginsConstraints.insets = new Insets(10, 10, 10, 0);
		marginsLayout.setConstraints(marginsLabel, marginsConstraints);
		marginsPanel.add(marginsLabel);

		// Add the left label
		final JLabel leftLabel = new JLabel(Messages.localize(labels[7]));
		marginsConstraints.gridx = 2;
		marginsConstraints.gridy = 2;
		marginsConstraints.gridwidth = 2;
		marginsConstraints.gridheight = 1;
		marginsConstraints.fill = GridBagConstraints.NONE;
		marginsConstraints.weightx = 0.0d;
		marginsConstraints.weighty = 0.0d;
		marginsConstraints.anchor = GridBagConstraints.NORTH;
		marginsConstraints.insets = new Insets(10, 15, 0, 0);
		marginsLayout.setConstraints(leftLabel, marginsConstraints);
		marginsPanel.add(leftLabel);

		// Add the top label
		final JLabel topLabel = new JLabel(Messages.localize(labels[19]));
		marginsConstraints.gridx = 2;
		marginsConstraints.gridy = 3;
		marginsConstraints.gridwidth = 2;
		marginsConstraints.gridheight = 1;
		marginsConstraints.fill = GridBagConstraints.NONE;
		marginsConstraints.weightx = 0.0d;
		marginsConstraints.weighty = 0.0d;
		marginsConstraints.anchor = GridBagConstraints.WEST;
		marginsConstraints.insets = new Insets(10, 15, 0, 0);
		marginsLayout.setConstraints(topLabel, marginsConstraints);
		marginsPanel.add(topLabel);

		// Add the left margin entry field
		leftMarginField = new JTextField();
		marginsConstraints.gridx = 4;
		marginsConstraints.gridy = 2;
		marginsConstraints.gridwidth = 3;
		marginsConstraints.gridheight = 1;
		marginsConstraints.fill = GridBagConstraints.HORIZONTAL;
		marginsConstraints.weightx = 1.0d;
		marginsConstraints.weighty = 0.0d;
		marginsConstraints.anchor = GridBagConstraints.WEST;
		marginsConstraints.insets = new Insets(10, 5, 0, 0);
		marginsLayout.setConstraints(leftMarginField, marginsConstraints);
		marginsPanel.add(leftMarginField);

		// Add the top margin entry field
		topMarginField = new JTextField();
		marginsConstraints.gridx = 4;
		marginsConstraints.gridy = 3;
		marginsConstraints.gridwidth = 3;
		marginsConstraints.gridheight = 1;
		marginsConstraints.fill = GridBagConstraints.HORIZONTAL;
		marginsConstraints.weightx = 1.0d;
		marginsConstraints.weighty = 0.0d;
		marginsConstraints.anchor = GridBagConstraints.WEST;
		marginsConstraints.insets = new Insets(10, 5, 0, 0);
		marginsLayout.setConstraints(topMarginField, marginsConstraints);
		marginsPanel.add(topMarginField);

		// Add the right label
		final JLabel rightLabel = new JLabel(Messages.localize(labels[16]));
		marginsConstraints.gridx = 7;
		marginsConstraints.gridy = 2;
		marginsConstraints.gridwidth = 2;
		marginsConstraints.gridheight = 1;
		marginsConstraints.fill = GridBagConstraints.NONE;
		marginsConstraints.weightx = 0.0d;
		marginsConstraints.weighty = 0.0d;
		marginsConstraints.anchor = GridBagConstraints.WEST;
		marginsConstraints.insets = new Insets(10, 15, 0, 0);
		marginsLayout.setConstraints(rightLabel, marginsConstraints);
		marginsPanel.add(rightLabel);

		// Add the bottom label
		final JLabel bottomLabel = new JLabel(Messages.localize(labels[2]));
		marginsConstraints.gridx = 7;
		marginsConstraints.gridy = 3;
		marginsConstraints.gridwidth = 2;
		marginsConstraints.gridheight = 1;
		marginsConstraints.fill = GridBagConstraints.NONE;
		marginsConstraints.weightx = 0.0d;
		marginsConstraints.weighty = 0.0d;
		marginsConstraints.anchor = GridBagConstraints.WEST;
		marginsConstraints.insets = new Insets(10, 15, 0, 0);
		marginsLayout.setConstraints(bottomLabel, marginsConstraints);
		marginsPanel.add(bottomLabel);

		// Add the right margin entry field
		rightMarginField = new JTextField();
		marginsConstraints.gridx = 9;
		marginsConstraints.gridy = 2;
		marginsConstraints.gridwidth = 2;
		marginsConstraints.gridheight = 1;
		marginsConstraints.fill = GridBagConstraints.HORIZONTAL;
		marginsConstraints.weightx = 1.0d;
		marginsConstraints.weighty = 0.0d;
		marginsConstraints.anchor = GridBagConstraints.WEST;
		marginsConstraints.insets = new Insets(10, 5, 0, 0);
		marginsLayout.setConstraints(rightMarginField, marginsConstraints);
		marginsPanel.add(rightMarginField);

		// Add the bottom margin entry field
		bottomMarginField = new JTextField();
		marginsConstraints.gridx = 9;
		marginsConstraints.gridy = 3;
		marginsConstraints.gridwidth = 2;
		marginsConstraints.gridheight = 1;
		marginsConstraints.fill = GridBagConstraints.HORIZONTAL;
		marginsConstraints.weightx = 1.0d;
		marginsConstraints.weighty = 0.0d;
		marginsConstraints.anchor = GridBagConstraints.WEST;
		marginsConstraints.insets = new Insets(10, 5, 0, 0);
		marginsLayout.setConstraints(bottomMarginField, marginsConstraints);
		marginsPanel.add(bottomMarginField);

		tabbedPane.addTab(Messages.localize(labels[26]), marginsPanel);

		// ========================================
		// Create the options tab panel
		// ========================================
		final JPanel optionsPanel = new JPanel();

		final GridBagLayout optionsLayout = new GridBagLayout();
		final GridBagConstraints optionsConstraints = new GridBagConstraints();
		optionsPanel.setLayout(optionsLayout);

		// Add the header check box
		headersCheckBox = new JCheckBox(Messages.localize(labels[12]));
		// Overwritten by refreshFields with the stored printHeaders value.
		headersCheckBox.setSelected(true);
		optionsConstraints.gridx = 2;
		optionsConstraints.gridy = 2;
		optionsConstraints.gridwidth = 1;
		optionsConstraints.gridheight = 1;
		optionsConstraints.fill = GridBagConstraints.NONE;
		optionsConstraints.weightx = 0.0d;
		optionsConstraints.weighty = 0.0d;
		optionsConstraints.anchor = GridBagConstraints.WEST;
		optionsConstraints.insets = new Insets(10, 20, 0, 0);
		optionsLayout.setConstraints(headersCheckBox, optionsConstraints);
		optionsPanel.add(headersCheckBox);

		// Build the paper tray label and combo
		final JPanel trayPanel = new JPanel();

		final GridBagLayout trayLayout = new GridBagLayout();
		final GridBagConstraints trayConstraints = new GridBagConstraints();
		trayPanel.setLayout(trayLayout);

		// Add the paper tray label
		final JLabel trayLabel = new JLabel(Messages.localize(labels[25]));
		trayConstraints.gridx = 0;
		trayConstraints.gridy = 0;
		trayConstraints.gridwidth = 1;
		trayConstraints.gridheight = 1;
		trayConstraints.fill = GridBagConstraints.NONE;
		trayConstraints.weightx = 0.0d;
		trayConstraints.weighty = 0.0d;
		trayConstraints.anchor = GridBagConstraints.WEST;
		trayLayout.setConstraints(trayLabel, trayConstraints);
		trayPanel.add(trayLabel);

		// Add the paper tray combo box
		final String[] trays = new String[]{
			Messages.localize(labels[5]),
			Messages.localize(labels[1])};
		// The tray items are localized strings, and readFields stores the selected item text, so a
		// stored tray only reselects while the same localized text is in use.
		trayCombo = new JComboBox(trays);
		trayConstraints.gridx = 1;
		trayConstraints.gridy = 0;
		trayConstraints.gridwidth = 1;
		trayConstraints.gridheight = 1;
		trayConstraints.fill = GridBagConstraints.NONE;
		trayConstraints.weightx = 0.0d;
		trayConstraints.weighty = 0.0d;
		trayConstraints.anchor = GridBagConstraints.WEST;
		trayConstraints.insets = new Insets(0, 10, 0, 0);
		trayLayout.setConstraints(trayCombo, trayConstraints);
		trayPanel.add(trayCombo);

		// Add the paper tray hint label
		final JLabel trayHintLabel = new JLabel(Messages.localize(labels[10]));
		trayConstraints.gridx = 2;
		trayConstraints.gridy = 0;
		trayConstraints.gridwidth = 1;
		trayConstraints.gridheight = 1;
		trayConstraints.fill = GridBagConstraints.HORIZONTAL;
		trayConstraints.weightx = 1.0d;
		trayConstraints.weighty = 1.0d;
		trayConstraints.anchor = GridBagConstraints.NORTH;
		trayConstraints.insets = new Insets(0, 10, 0, 0);
		trayLayout.setConstraints(trayHintLabel, trayConstraints);
		trayPanel.add(trayHintLabel);

		// Add the paper tray panel
		optionsConstraints.gridx = 2;
		optionsConstraints.gridy = 4;
		optionsConstraints.gridwidth = 1;
		optionsConstraints.gridheight = 1;
		optionsConstraints.fill = GridBagConstraints.NONE;
		optionsConstraints.weightx = 0.0d;
		optionsConstraints.weighty = 0.0d;
		optionsConstraints.anchor = GridBagConstraints.NORTHWEST;
		optionsConstraints.insets = new Insets(10, 22, 0, 0);
		optionsLayout.setConstraints(trayPanel, optionsConstraints);
		optionsPanel.add(trayPanel);

		// Add the background check box
		backgroundCheckBox = new JCheckBox(Messages.localize(labels[21]));
		optionsConstraints.gridx = 2;
		// Row 3 places the background box above the tray panel in row 4, even though it is added
		// later; grid position, not add order, decides the layout.
		optionsConstraints.gridy = 3;
		optionsConstraints.gridwidth = 1;
		optionsConstraints.gridheight = 1;
		optionsConstraints.fill = GridBagConstraints.HORIZONTAL;
		optionsConstraints.weightx = 1.0d;
		optionsConstraints.weighty = 0.0d;
		optionsConstraints.anchor = GridBagConstraints.NORTH;
		optionsConstraints.insets = new Insets(10, 20, 0, 0);
		optionsLayout.setConstraints(backgroundCheckBox, optionsConstraints);
		optionsPanel.add(backgroundCheckBox);

		tabbedPane.addTab(Messages.localize(labels[0]), optionsPanel);

		// ========================================
		// Add the tab panel to the container 
		// ========================================
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weightx = 0.0d;
		gridBagConstraints.weighty = 0.0d;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagLayout.setConstraints(tabbedPane, gridBagConstraints);
		panel.add(tabbedPane);

		// Add the command buttons to the panel
		final JPanel buttonPanel = new JPanel();
		final GridBagLayout buttonLayout = new GridBagLayout();
		final GridBagConstraints buttonConstraints = new GridBagConstraints();
		buttonPanel.setLayout(buttonLayout);

		// Add the apply button
		final JButton applyButton = new JButton(Messages.localize(labels[8]));
		buttonConstraints.gridx = 0;
		buttonConstraints.gridy = 0;
		buttonConstraints.gridwidth = 1;
		buttonConstraints.gridheight = 1;
		buttonConstraints.fill = GridBagConstraints.NONE;
		buttonConstraints.weightx = 0.0d;
		buttonConstraints.weighty = 0.0d;
		buttonConstraints.anchor = GridBagConstraints.NORTH;
		buttonConstraints.insets = new Insets(10, 7, 0, 7);
		buttonLayout.setConstraints(applyButton, buttonConstraints);
		buttonPanel.add(applyButton);

		// Add the cancel button
		final JButton cancelButton = new JButton(Messages.localize(labels[11]));
		buttonConstraints.gridx = 1;
		buttonConstraints.gridy = 0;
		buttonConstraints.gridwidth = 1;
		buttonConstraints.gridheight = 1;
		buttonConstraints.fill = GridBagConstraints.NONE;
		buttonConstraints.weightx = 0.0d;
		buttonConstraints.weighty = 0.0d;
		buttonConstraints.anchor = GridBagConstraints.NORTH;
		buttonConstraints.insets = new Insets(10, 7, 0, 7);
		buttonLayout.setConstraints(cancelButton, buttonConstraints);
		buttonPanel.add(cancelButton);

		// Add the print button
		final JButton printButton = new JButton(Messages.localize(labels[3]));
		buttonConstraints.gridx = 2;
		buttonConstraints.gridy = 0;
		buttonConstraints.gridwidth = 1;
		buttonConstraints.gridheight = 1;
		buttonConstraints.fill = GridBagConstraints.NONE;
		buttonConstraints.weightx = 0.0d;
		buttonConstraints.weighty = 0.0d;
		buttonConstraints.anchor = GridBagConstraints.NORTH;
		buttonConstraints.insets = new Insets(10, 7, 0, 7);
		buttonLayout.setConstraints(printButton, buttonConstraints);
		buttonPanel.add(printButton);

		// Add the revert button
		final JButton revertButton = new JButton(Messages.localize(labels[14]));
		buttonConstraints.gridx = 3;
		buttonConstraints.gridy = 0;
		buttonConstraints.gridwidth = 1;
		buttonConstraints.gridheight = 1;
		buttonConstraints.fill = GridBagConstraints.NONE;
		buttonConstraints.weightx = 0.0d;
		buttonConstraints.weighty = 0.0d;
		buttonConstraints.anchor = GridBagConstraints.NORTH;
		buttonConstraints.insets = new Insets(10, 7, 0, 7);
		buttonLayout.setConstraints(revertButton, buttonConstraints);
		buttonPanel.add(revertButton);

		// Add the button panel to the container
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 0.0d;
		gridBagConstraints.weighty = 0.0d;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagLayout.setConstraints(buttonPanel, gridBagConstraints);
		panel.add(buttonPanel);

		// ========================================
		// Add the action listeners to the buttons
		// ========================================
		printButton.addActionListener(new ButtonListener(this));
		revertButton.addActionListener(new ActionDispatcher(this));
		cancelButton.addActionListener(new OwnerActionListener2(this));
		applyButton.addActionListener(new ActionRelay(this));

		// ========================================
		// Add validation for the text boxes
		// ========================================
		percentField.setInputVerifier(new RangeVerifier(1, 100));

		// Must stay after every widget is created, because refreshFields writes to each of them.
		refreshFields();

		return panel;
	}

	/**
	 * Refresh the value of the widgets.
	 */
	private void refreshFields() {
		boolean debug = debugFlag;
		double lm;
		double tm;
		double rm;
		double bm;

		// Select the paper size
		if (paperSizeIndex == null || paperSizeIndex.length() == 0) {
			paperSizeIndex = "";
		}
		// The stored index is parsed and selected directly; setSelectedIndex throws
		// IllegalArgumentException for an index outside the combo's range.
		final int pgSize = Integer.parseInt(paperSizeIndex);
		paperSizeCombo.setSelectedIndex(pgSize);

		// Convert the margins from printer points to inches
		lm = leftMargin / 72.0d;
		tm = topMargin / 72.0d;
		// With no paper width the right margin shows as 0, matching readFields, which stores
		// bottomMargin as 0 when paperWidth is not positive.
		if (paperWidth == 0.0) {
			rm = 0.0;
		}
		else {
			// Inverts readFields' storage. Example: paperWidth 612, bottomMargin 468 and
			// leftMargin 72 give (612 - 468 - 72) / 72 = 1 inch.
			rm = (paperWidth - bottomMargin - leftMargin) / 72.0d;
		}
		// Example: paperHeight 792, rightMargin 648 and topMargin 72 give (792 - 648 - 72) / 72 =
		// 1 inch.
		bm = (paperHeight - rightMargin - topMargin) / 72.0d;

		// Format the margins to compensate for floating point rounding errors
		final DecimalFormat df = new DecimalFormat();
		// At most two decimals and no forced trailing zeros, so 1.0 shows as "1" and 0.756 as
		// "0.76".
		df.setMaximumFractionDigits(2);
		df.setMinimumFractionDigits(0);
		final String lmDim = df.format(lm);
		final String tmDim = df.format(tm);
		final String rmDim = df.format(rm);
		final String bmDim = df.format(bm);

		// Now set the converted margins into the text fields
		leftMarginField.setText(lmDim);
		topMarginField.setText(tmDim);
		rightMarginField.setText(rmDim);
		bottomMarginField.setText(bmDim);

		// Set the portrait/landscape button
		if (paperWidth > paperHeight) {
			landscapeButton.setSelected(true);
			portraitButton.setSelected(false);
			if (debug) {
				portraitButton.setSelected(true);
				landscapeButton.setSelected(false);
			}
		}
		else {
			portraitButton.setSelected(true);
			landscapeButton.setSelected(false);
		}

		// Select the scaling method
		final boolean percent = scaleMode.equals(Messages.localize(labels[50]));
		percentButton.setSelected(percent);
		fitButton.setSelected(!percent);

		// Set the percentage scaling
		percentField.setText(Integer.toString(scalePercent));

		// Set the fit method
		if (scaleMode.equals(labels[48])) {
			fitField.setText(Integer.toString(fitHeight));
			fitModeCombo.setSelectedIndex(1);
			if (debug) {
				fitField.setText(Integer.toString(fitWidth));
				fitModeCombo.setSelectedIndex(0);
			}
		}
		else {
			fitField.setText(Integer.toString(fitWidth));
			fitModeCombo.setSelectedIndex(0);
		}

		// Set the headers on/off switch
		headersCheckBox.setSelected(printHeaders);

		// Set the paper tray combo
		trayCombo.setSelectedItem(paperTray);

		// Set the print background switch
		backgroundCheckBox.setSelected(printBackground);
	}

	/**
	 * Read the form widget values and check for errors. If all values are
	 * valid, the stored settings will be updated.
	 * @return 0 if the data is valid, otherwise -1
	 */
	private int readFields() {
		boolean debug = debugFlag;
		int returnCode = 0;
		double lm;
		double tm;
		double rm;
		double bm;
		boolean percent;
		String fit;

		// pgSize stays 0 if reading the combo throws, and that value is what gets saved as the
		// paper index.
		int pgSize = 0;
		try {
			pgSize = paperSizeCombo.getSelectedIndex();
			// With an empty paper list, the previously loaded width and height are kept; a combo
			// index of -1 makes get throw, which is caught and logged here.
			if (paperSizes.size() > 0) {
				final PaperSize ps = paperSizes.get(pgSize);
				paperWidth = ps.getWidth();
				paperHeight = ps.getHeight();
			}
		}
		catch (Exception e) {
			logError(labels[55], labels[57] + e.getClass().getName() + labels[54] + e.getMessage());
		}

		try {
			// Orientation
			if (landscapeButton.isSelected() && paperWidth > 0.0) {
				double temp;
				temp = paperWidth;
				paperWidth = paperHeight;
				paperHeight = temp;
				setCopies(0);
				if (debug) {
					setCopies(1);
				}
			}
			else {
				setCopies(1);
			}
		}
		catch (Exception e) {
			logError(labels[55], labels[46] + e.getClass().getName() + labels[54] + e.getMessage());
		}

		String leftMarginStr;
		String rightMarginStr;
		String topMarginStr;
		String bottomMarginStr;
		// Margins default to zero so the storage step below still has values when parsing fails.
		lm = 0.0;
		rm = 0.0;
		tm = 0.0;
		bm = 0.0;

		// Check for valid left, right, top and bottom margins
		try {
			leftMarginStr = leftMarginField.getText();
			rightMarginStr = rightMarginField.getText();
			topMarginStr = topMarginField.getText();
			bottomMarginStr = bottomMarginField.getText();

			// Convert the margins to printer points
			lm = 0.0;
			rm = 0.0;
			tm = 0.0;
			bm = 0.0;
			try {
				// Parsing runs in the order left, right, top, bottom; the first failure stops it,
				// so earlier margins keep their parsed values, later ones stay 0, and returnCode
				// becomes -1.
				lm = Double.parseDouble(leftMarginStr);
				rm = Double.parseDouble(rightMarginStr);
				tm = Double.parseDouble(topMarginStr);
				bm = Double.parseDouble(bottomMarginStr);
			}
			catch (NumberFormatException ne) {
				AppLog.showWarning(Messages.localize(labels[56]));
				returnCode = -1;
			}
		}
		catch (Exception e) {
			logError(labels[55], labels[59] + e.getClass().getName() + labels[54] + e.getMessage());
		}

		try {
			// These assignments run even when returnCode is -1, so the in-memory margins change
			// while PropertyStore is left untouched. Example: paperWidth 612 with 1 inch left and
			// right stores bottomMargin 612 - 72 - 72 = 468.
			leftMargin = lm * 72d;
			topMargin = tm * 72d;
			if (paperWidth <= 0.0) {
				bottomMargin = 0.0;
			}
			else {
				bottomMargin = paperWidth - (lm * 72) - (rm * 72);
			}
			rightMargin = paperHeight - (tm * 72) - (bm * 72);
		}
		catch (Exception e) {
			logError(labels[55], labels[62] + e.getClass().getName() + labels[54] + e.getMessage());
		}

		// Percentage scale (true) or fit (false)
		eee:
		{
			// Block eee picks one of three branches; each assigns scaleMode, parses only its own
			// value, and leaves the block through break.
			percent = percentButton.isSelected();
			if (percent) {
				try {
					scaleMode = Messages.localize(labels[50]);
					fit = percentField.getText();

					// Check for a valid scaling percentage
					try {
						scalePercent = Integer.parseInt(fit);
						break eee;
					}
					catch (NumberFormatException ne) {
						AppLog.showWarning(Messages.localize(labels[49]));
						returnCode = -1;
						break eee;
					}
				}
				catch (Exception e) {
					logError(labels[55], labels[61] + e.getClass().getName() + labels[54] + e.getMessage());
					// With debug false, an unexpected exception also leaves the block instead of
					// falling into the fit branches.
					if (!debug) break eee;
				}
			}
			fit = fitField.getText();

			// Width (index 0) or height.
			if (fitModeCombo.getSelectedIndex() == 0) {
				try {
					scaleMode = labels[58];
					// Check for a valid fit width
					try {
						fitWidth = Integer.parseInt(fit);
						break eee;
					}
					catch (NumberFormatException ne) {
						AppLog.showWarning(Messages.localize(labels[53]));
						returnCode = -1;
						break eee;
					}
				}
				catch (Exception e) {
					logError(labels[55], labels[51] + e.getClass().getName() + labels[54] + e.getMessage());
					if (!debug) break eee;
				}
			}
			try {
				scaleMode = labels[48];
				// Check for a valid fit height
				try {
					fitHeight = Integer.parseInt(fit);
				}
				catch (NumberFormatException ne) {
					AppLog.showWarning(Messages.localize(labels[60]));
					returnCode = -1;
				}
			}
			catch (Exception e) {
				logError(labels[55], labels[52] + e.getClass().getName() + labels[54] + e.getMessage());
			}
		}

		// Read outside any try block, unlike the other widgets.
		printHeaders = headersCheckBox.isSelected();

		try {
			paperTray = (String) trayCombo.getSelectedItem();
			printBackground = backgroundCheckBox.isSelected();
		}
		catch (Exception e) {
			logError(labels[55], labels[47] + e.getClass().getName() + labels[54] + e.getMessage());
		}

		// PropertyStore is written only when every parsed entry succeeded; the key indices here
		// must match the ones loadSettings reads, or settings will not round-trip.
		if (returnCode == 0) {
			PropertyStore.setProperty(labels[41], scaleMode);
			PropertyStore.setProperty(labels[33], Integer.toString(scalePercent));
			PropertyStore.setProperty(labels[30], Integer.toString(fitWidth));
			PropertyStore.setProperty(labels[39], Integer.toString(fitHeight));
			PropertyStore.setProperty(labels[34], printHeaders ? "" : "");
			PropertyStore.setProperty(labels[32], paperTray);
			PropertyStore.setProperty(labels[28], printBackground ? "" : "");

			// The stored width and height are the swapped values when landscape is selected.
			PropertyStore.setProperty(labels[42], Double.toString(paperWidth));
			PropertyStore.setProperty(labels[37], Double.toString(paperHeight));
			PropertyStore.setProperty(labels[35], Double.toString(leftMargin));
			PropertyStore.setProperty(labels[29], Double.toString(topMargin));
			PropertyStore.setProperty(labels[31], Double.toString(bottomMargin));
			PropertyStore.setProperty(labels[38], Double.toString(rightMargin));

			PropertyStore.setProperty(labels[40], Integer.toString(copies));
			// The combo index is saved here, and loadSettings reads it back into paperSizeIndex
			// for refreshFields to select.
			PropertyStore.setProperty(labels[36], Integer.toString(pgSize));
		}
		return returnCode;
	}

	/**
	 * Apply the changes to the preferences and close the form.
	 */
	private void applyAndClose() {
		// Close the page setup dialog if processing succeeded
		if (readFields() == 0) {
			// The window is hidden only after a successful read; on failure it stays open with the
			// warning shown.
			hide();

			// The open view is refreshed only when MainFrame.resources exists and is visible.
			if (MainFrame.resources != null && MainFrame.resources.isVisible()) {
				MainFrame.resources.createRenderer(0);
				MainFrame.resources.getSettings();
				MainFrame.resources.refreshTab();
				MainFrame.resources.setVisible(true);
			}
		}
	}

	/**
	 * Revert the values of the fields in the dialog
	 */
	private void revertFields() {
		// Needs a prior show, since instance is assigned only there; every field except copies is
		// copied back from that snapshot.
		leftMargin = instance.getLeftMargin();
		topMargin = instance.getTopMargin();
		rightMargin = instance.getRightMargin();
		bottomMargin = instance.getBottomMargin();
		paperWidth = instance.getPaperWidth();
		paperHeight = instance.getPaperHeight();
		paperSizeIndex = instance.getPaperSizeIndex();
		scaleMode = instance.getScaleMode();
		scalePercent = instance.getScalePercent();
		fitWidth = instance.getFitWidth();
		fitHeight = instance.getFitHeight();
		paperTray = instance.getPaperTray();
		printBackground = instance.isPrintBackground();
		printHeaders = instance.isPrintHeaders();
		// Neither PropertyStore nor the widgets are updated here; the next show reloads the fields
		// from PropertyStore before refreshing the widgets.
		hide();
	}

	/**
	 * Apply the changes to the preferences and refresh the open view,
	 * or reload the main frame when no view is visible.
	 */
	private void applyAndPrint() {
		// Unlike applyAndClose, the window stays open after applying.
		if (readFields() == 0) {
			if (MainFrame.resources != null && MainFrame.resources.isVisible()) {
				MainFrame.resources.createRenderer(0);
				MainFrame.resources.getSettings();
				MainFrame.resources.refreshTab();
				MainFrame.resources.setVisible(true);

				// While debugFlag is false this returns, so reload runs only when no view is
				// visible.
				if (!debugFlag) return;
			}
			// Reached when MainFrame.resources is null or hidden, after the settings have been
			// saved.
			MainFrame.instance.reload();
		}
	}

	/**
	 * Print the page
	 */
	private void printNow() {
		// The settings are parsed and saved before printing, and the window stays open; nothing is
		// printed when any entry fails to parse.
		if (readFields() == 0) {
			ToolbarOwner.print();
		}
	}

	/**
	 * Load the page setup settings.
	 */
	private void loadSettings() {
		// The paper list is reloaded from the XML file on each call, falling back to the cached
		// list when the file is missing.
		paperSizes = loadPaperSizes();
		paperSizeIndex = PropertyStore.getProperty(labels[36]);
		// Each numeric property must parse; if one does not, parseDouble or parseInt throws,
		// nothing here catches it, and the exception propagates to the constructor or to show.
		paperWidth = Double.parseDouble(PropertyStore.getProperty(labels[42]));
		paperHeight = Double.parseDouble(PropertyStore.getProperty(labels[37]));

		leftMargin = Double.parseDouble(PropertyStore.getProperty(labels[35]));
		topMargin = Double.parseDouble(PropertyStore.getProperty(labels[29]));
		bottomMargin = Double.parseDouble(PropertyStore.getProperty(labels[31]));
		rightMargin = Double.parseDouble(PropertyStore.getProperty(labels[38]));

		scaleMode = PropertyStore.getProperty(labels[41]);
		scalePercent = Integer.parseInt(PropertyStore.getProperty(labels[33]));
		fitWidth = Integer.parseInt(PropertyStore.getProperty(labels[30]));
		fitHeight = Integer.parseInt(PropertyStore.getProperty(labels[39]));
		paperTray = PropertyStore.getProperty(labels[32]);
		printBackground = PropertyStore.getProperty(labels[28]).equals("");
		printHeaders = PropertyStore.getProperty(labels[34]).equals("");

		// copies is read from the same key that readFields writes, so orientation survives between
		// sessions.
		copies = Integer.parseInt(PropertyStore.getProperty(labels[40]));
	}
	
	private static void logError(String where, String msg) {
		// Each message is framed by the labels[44] and labels[45] fragments around the place name
		// before it goes to MainFrame.logMessage.
		MainFrame.logMessage(labels[44] + where + labels[45] + msg);
	}

	static void triggerOk(PageSetupDialog psd) {
		// These static wrappers give package-level callers a way into the private actions of a
		// given dialog.
		psd.applyAndClose();
	}

	static void triggerRevert(PageSetupDialog psd) {
		psd.revertFields();
	}

	static void triggerApplyPrint(PageSetupDialog psd) {
		psd.applyAndPrint();
	}

	static void triggerPrint(PageSetupDialog psd) {
		psd.printNow();
	}

	// First step of the string table decoding: XOR of single-character input
	private static char[] prepare(String s) {
		// Input of two or more characters comes back as the same array, unchanged; for a
		// one-character input, that character is XORed with 0x77 in place and the same array is
		// returned.
		char[] chars = s.toCharArray();
		char[] current = chars;
		int length;
		char[] result;
		do {
			length = current.length;
			result = chars;
			if (length >= 2) {
				return result;
			}
			chars = result;
			current = result;
		} while (length == 0);
		result = chars;
		current[0] ^= 0x77;
		return result;
	}

	// Second step of the string table decoding: XOR with a rotating key
	private static String decode(char[] chars) {
		// Each character is XORed in place with a key chosen by its position modulo 5: positions 0
		// and 2 use 5, 1 uses 92, 3 uses 83 and 4 uses 119, so position 7 uses 5 again. The result
		// is returned as an interned String.
		int length = chars.length;
		int position = 0;
		int limit = length;
		char[] buffer = chars;
		int done;
		// done alternates between checking whether position has reached the length and processing
		// one character. A single-character input starts with done at 0, so its character is
		// processed before the first check.
		if (length <= 1) {
			done = 0;
		}
		else {
			done = 1;
		}
		while (true) {
			if (done != 0) {
				if (limit <= position) {
					return new String(buffer).intern();
				}
				done = 0;
				continue;
			}
			char[] target = buffer;
			int index = position;
			while (true) {
				char c = target[index];
				int key;
				switch (position % 5) {
					case 0:
						key = 5;
						break;
					case 1:
						key = 92;
						break;
					case 2:
						key = 5;
						break;
					case 3:
						key = 83;
						break;
					default:
						key = 119;
						break;
				}
				target[index] = (char) (c ^ key);
				position++;
				// After each character, done is set so that the next round checks the end before
				// the next character is processed.
				if (limit != 0) {
					done = 1;
					break;
				}
				target = buffer;
				index = limit;
			}
		}
	}
}
