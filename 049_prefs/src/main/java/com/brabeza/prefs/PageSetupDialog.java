/*
 * Shows and persists page setup for printing: a Swing window, built once, edits paper size,
 * orientation, scaling, margins, centering, paper type and colour on three tabs. loadSettings
 * pulls every value from PropertyStore into the instance fields and loads the paper-size list from
 * an XML file. populateFields copies those fields into the widgets, and applyFields reads the
 * widgets back, recomputes page dimensions and margins, and writes to PropertyStore only when
 * every number parsed. show takes a snapshot of the stored values in a second instance so that
 * revertChanges can restore them. The static *From helpers let the action classes reach the
 * private apply, revert, refresh and print paths.
 */
package com.brabeza.prefs;

import com.brabeza.ui.RangeVerifier;
import com.brabeza.datefmt.PaperSize;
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

public class PageSetupDialog {
	/**
	 * Set to 0 by applyFields when landscape is chosen and a page width is known, otherwise to 1;
	 * it is persisted with the other settings and read back by loadSettings.
	 */
	private int scale = 0;
	/**
	 * A fresh instance created at the end of show; its constructor reloads the persisted values,
	 * so it holds what was stored when the dialog was last opened, and revertChanges copies its
	 * fields back.
	 */
	private PageSetupDialog savedSettings = null;
	/**
	 * Shared by all instances and replaced on every loadEntries call. Its order is the order of
	 * the paper-size combo box, so a selected combo index is also an index into this list.
	 */
	private static ArrayList paperSizes = null;
	/**
	 * The last non-empty list loadEntries produced; used as a fallback when the XML file can't be
	 * opened, and never overwritten by an empty result.
	 */
	private static ArrayList cachedPaperSizes = null;

	/**
	 * Left and top hold the field value times 72; right and bottom hold the page dimension minus
	 * both margins rather than the margin itself (see applyFields).
	 */
	private double leftMargin = 0;
	private double topMargin = 0;
	private double bottomMargin = 0;
	private double rightMargin = 0;
	/**
	 * Dimensions of the chosen paper entry, swapped by applyFields for landscape; a width greater
	 * than the height is what populateFields reads as landscape.
	 */
	private double pageWidth = 0;
	private double pageHeight = 0;
	/**
	 * The persisted combo index kept as text; populateFields parses it to select the paper size.
	 */
	private String paperSizeIndex = "";
	/**
	 * Holds one of the three marker values written by applyFields (zoom, pages wide or pages
	 * high), which populateFields compares to pick the radio button and the unit.
	 */
	private String scaleMode = "";
	private int zoomPercent = 0;
	private int pagesWide = 0;
	private int pagesHigh = 0;
	private String paperType = "";
	private boolean color = false;
    private boolean centered = false;

	/**
	 * Built on the first show and only hidden afterwards, so later shows reuse the same widgets.
	 */
	private JFrame frame = null;
	/**
	 * The window passed to the last show; it is revalidated and repainted when the dialog hides.
	 */
	private JFrame owner = null;

	JComboBox paperSizeBox;
	JTextField leftMarginField;
	JTextField topMarginField;
	JTextField rightMarginField;
	JTextField bottomMarginField;
	JRadioButton portraitButton;
	JRadioButton landscapeButton;
	JRadioButton zoomRadio;
	JRadioButton pagesRadio;
	JTextField zoomField;
	JTextField pagesField;
	JComboBox pagesUnitBox;
	JCheckBox centeredBox;
	JComboBox paperTypeBox;
	JCheckBox colorBox;

	/**
	 * Reads the persisted settings and the paper-size list at once, so even an instance that is
	 * never shown, such as savedSettings, carries the stored values.
	 */
	public PageSetupDialog() {
        loadSettings();
    }

	/**
	 * Rebuilds the shared paper-size list from the XML file at filePath. Each child element with
	 * the expected tag becomes one PaperSize, built from its name, display name, width and height
	 * attributes. If the file can't be opened and a cached list exists, that list is returned
	 * without parsing.
	 */
	public static ArrayList loadEntries() {
		boolean blocked = ControlFlags.blocked;
		// Starting from a new list means a failed parse with no cache yields an empty list rather
		// than stale entries.
		paperSizes = new ArrayList();

		try {
			FileReader reader = null;
			try {
				reader = new FileReader(filePath);
			} catch (FileNotFoundException fnf) {
				// Falls back only to a non-empty cache; an empty cache goes on to the error
				// report.
				if (null != cachedPaperSizes && cachedPaperSizes.size() > 0) {
					paperSizes = cachedPaperSizes;
					return paperSizes;
				}

				String message = filePath + encodedStrings[39];
				Dialogs.showError(message);
				reportError(encodedStrings[42], message);
			}

			InputSource source = new InputSource(reader);
			SAXBuilder jdomBuilder = new SAXBuilder();
			Document jdomDocument = jdomBuilder.build(source);
			Element top = jdomDocument.getRootElement();
			// Only direct children of the root with this one tag name are read; other elements are
			// ignored.
			List children = top.getChildren(encodedStrings[38]);
			int childCount = children.size();
			readEntries:
			{
				for (int i = 0; i < childCount; i++) {
					Element el = (Element) children.get(i);
					Attribute aName = el.getAttribute(encodedStrings[40]);

					// When the flag is set, leaving the labelled block before any entry is added
					// also skips the count report after the loop.
					if (blocked)
						break readEntries;
					String name = "";
					if (aName != null) {
						name = aName.getValue();
						if (blocked)
							name = "";
					}
					Attribute aDisplayName = el.getAttribute(encodedStrings[41]);
					String displayName = "";
					if (aDisplayName != null) {
						displayName = aDisplayName.getValue();
						if (blocked)
							displayName = "";
					}
					Attribute aWidth = el.getAttribute(encodedStrings[37]);
					String stringWidth = "";
					if (aWidth != null) {
						stringWidth = aWidth.getValue();
						if (blocked)
							stringWidth = "";
					}
					// Integer.parseInt throws NumberFormatException on the empty default, so an
					// entry without this attribute ends the whole loop through the outer catch.
					int width = Integer.parseInt(stringWidth);
					Attribute aHeight = el.getAttribute(encodedStrings[36]);
					String stringHeight = "";
					if (aHeight != null) {
						stringHeight = aHeight.getValue();
						if (blocked)
							stringHeight = "";
					}
					int height = Integer.parseInt(stringHeight);

					PaperSize paperSize = new PaperSize(name, displayName, width, height);
					paperSizes.add(paperSize);
				}
				// Logs how many entries were read; this is reached only after a complete pass over
				// the children.
				reportError(encodedStrings[42], encodedStrings[44] + paperSizes.size());
			}
		} catch (Exception e) {
			Dialogs.showError(e.getMessage());
			reportError(encodedStrings[42], encodedStrings[43] + e.getMessage() + encodedStrings[12] + e.getClass().getName());
		}

		// Only a non-empty result refreshes the cache, so one bad read doesn't erase the fallback
		// for later calls.
		if (null != paperSizes && paperSizes.size() > 0) {
			cachedPaperSizes = paperSizes;
		}

		return paperSizes;
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public double getLeftMargin() {
		return leftMargin;
	}

	public double getTopMargin() {
		return topMargin;
	}

	public double getBottomMargin() {
		return bottomMargin;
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

	public String getPaperSizeIndex() {
		return paperSizeIndex;
	}

	public String getScaleMode() {
		return scaleMode;
	}

	public int getZoomPercent() {
		return zoomPercent;
	}

	public int getPagesWide() {
		return pagesWide;
	}

	public int getPagesHigh() {
		return pagesHigh;
	}

	public String getPaperType() {
		return paperType;
	}

	public boolean isColor() {
        return color;
    }

	public boolean isCentered() {
        return centered;
    }

	/**
	 * Hides the frame rather than disposing of it, so the frame and its widgets survive for the
	 * next show.
	 */
	public void hideDialog() {
		if (null != frame) {
            frame.setVisible(false);
        }
		if (null != owner) {
			owner.validate();
			owner.repaint();
		}
	}

	/**
	 * Builds the window on the first call only, then reloads the persisted settings into the
	 * fields and widgets on every call, so edits left unapplied when the dialog was hidden are
	 * discarded. Always returns 0.
	 */
	public int show(JFrame ownerFrame) {
		owner = ownerFrame;
		if (frame == null) {
			frame = new JFrame(Messages.get(encodedStrings[0]));
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

			String imagePath = UiHelper.getDataFolder() + encodedStrings[1];
			frame.setIconImage(new ImageIcon(imagePath).getImage());

			frame.addWindowListener(new PageSetupWindowListener(this));
			// buildContent reads paperSizes, which the constructor's loadSettings has already
			// filled, so the list exists before the combo box is built.
			JPanel contentPane = buildContent();
			frame.setContentPane(contentPane);

			// Places the window 35 pixels right of and below the main window's top-left corner; a
			// main window at (100, 50) puts the dialog at (135, 85).
			double defaultDx = 35;
            Point masterLoc = AppContext.mainWindow.getLocation();
            double masterX = masterLoc.getX();
            double masterY = masterLoc.getY();
            frame.setLocation((int)(masterX + defaultDx), (int)(masterY + defaultDx));

            // The start size scales with UiHelper.getScale, and the width grows by a further
            // factor of 1.2 when UiHelper.isSupportedLocale is true; a scale of 1.0 then gives 420
            // × 290 instead of 350 × 290.
            double localizedCorrection = UiHelper.isSupportedLocale() ? 1.2 : 1.0;
            int startWidth = (int) (350 * UiHelper.getScale() * localizedCorrection);
			int startHeight = (int) (290 * UiHelper.getScale());
			frame.setSize(startWidth, startHeight);
        }
		// loadSettings calls loadEntries again, so the shared paper list is re-read before the
		// fields are filled.
		loadSettings();
		populateFields();

		frame.setVisible(true);
		frame.validate();
		// Taken after the window is shown. Its constructor reads the same PropertyStore values,
		// giving revertChanges a copy that later edits to this instance don't touch.
		savedSettings = new PageSetupDialog();
		return 0;
	}

	/**
	 * Adds names in list order, which keeps the combo indices aligned with paperSizes for
	 * applyFields and populateFields.
	 */
	private Vector entryNames() {
        boolean blocked = ControlFlags.blocked;
        Vector vector = new Vector();
		int count = paperSizes.size();
		for (int i = 0; i < count; i++) {
			PaperSize paperSize = (PaperSize) paperSizes.get(i);
            if (blocked)
                return vector;
			vector.add(paperSize.getName());
            if (blocked)
                return vector;
        }
		return vector;
	}

	/**
	 * Lays out the content pane, with a tabbed pane in row 0 and a row of four buttons in row 1,
	 * and gives each button an action object that holds this instance. It must run after
	 * paperSizes is loaded, because the combo box is filled from it. It ends with populateFields
	 * so the widgets show the current field values.
	 */
	private JPanel buildContent() {
		JPanel panel = new JPanel();
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		panel.setLayout(gbl);

		JTabbedPane tabbedPane = new JTabbedPane();

		JPanel pagePanel = new JPanel();
		// Groups the zoom and pages radio buttons so only one can be selected; pagesRadio starts
		// selected until populateFields sets the stored choice.
		ButtonGroup zoomGroup = new ButtonGroup();
		GridBagLayout gbLayout1 = new GridBagLayout();
		GridBagConstraints gbConstraints1 = new GridBagConstraints();
		pagePanel.setLayout(gbLayout1);

		JLabel paperSizeLabel = new JLabel(Messages.get(encodedStrings[48]));
		gbConstraints1.gridx = 1; gbConstraints1.gridy = 1; gbConstraints1.gridwidth = 1; gbConstraints1.gridheight = 1;
		gbConstraints1.fill = GridBagConstraints.NONE;
		gbConstraints1.weightx = 0; gbConstraints1.weighty = 0;
		gbConstraints1.anchor = GridBagConstraints.WEST; gbConstraints1.insets = new Insets(15, 5, 0, 0);
		gbLayout1.setConstraints(paperSizeLabel, gbConstraints1);
		pagePanel.add(paperSizeLabel);

		JLabel orientationLabel = new JLabel(Messages.get(encodedStrings[70]));
		gbConstraints1.gridx = 1; gbConstraints1.gridy = 2; gbConstraints1.gridwidth = 1; gbConstraints1.gridheight = 1;
		gbConstraints1.fill = GridBagConstraints.NONE;
		gbConstraints1.weightx = 0; gbConstraints1.weighty = 0;
		gbConstraints1.anchor = GridBagConstraints.WEST; gbConstraints1.insets = new Insets(10, 5, 0, 0);
		gbLayout1.setConstraints(orientationLabel, gbConstraints1);
		pagePanel.add(orientationLabel);

		JLabel scaleLabel = new JLabel(Messages.get(encodedStrings[72]));
		gbConstraints1.gridx = 1; gbConstraints1.gridy = 3; gbConstraints1.gridwidth = 1; gbConstraints1.gridheight = 1;
		gbConstraints1.fill = GridBagConstraints.NONE;
		gbConstraints1.weightx = 0; gbConstraints1.weighty = 0;
		gbConstraints1.anchor = GridBagConstraints.WEST; gbConstraints1.insets = new Insets(10, 5, 0, 0);
		gbLayout1.setConstraints(scaleLabel, gbConstraints1);
		pagePanel.add(scaleLabel);

		// The combo's items are fixed here; a later reload of paperSizes changes only the list
		// that applyFields indexes, not the items shown.
		paperSizeBox = new JComboBox((entryNames()));
		gbConstraints1.gridx = 2; gbConstraints1.gridy = 1; gbConstraints1.gridwidth = 1; gbConstraints1.gridheight = 1;
		gbConstraints1.fill = GridBagConstraints.NONE;
		gbConstraints1.weightx = 0; gbConstraints1.weighty = 0;
		gbConstraints1.anchor = GridBagConstraints.WEST; gbConstraints1.insets = new Insets(15, 0, 0, 0);
		gbLayout1.setConstraints(paperSizeBox, gbConstraints1);
		pagePanel.add(paperSizeBox);

		zoomRadio = new JRadioButton(Messages.get(encodedStrings[62]) + " ");
		zoomGroup.add(zoomRadio);
		gbConstraints1.gridx = 1; gbConstraints1.gridy = 4; gbConstraints1.gridwidth = 1; gbConstraints1.gridheight = 1;
		gbConstraints1.fill = GridBagConstraints.NONE;
		gbConstraints1.weightx = 0; gbConstraints1.weighty = 0;
		gbConstraints1.anchor = GridBagConstraints.WEST; gbConstraints1.insets = new Insets(10, 15, 0, 0);
		gbLayout1.setConstraints(zoomRadio, gbConstraints1);
		pagePanel.add(zoomRadio);

		pagesRadio = new JRadioButton(Messages.get(encodedStrings[45]));
		pagesRadio.setSelected(true);
		zoomGroup.add(pagesRadio);
		gbConstraints1.gridx = 1; gbConstraints1.gridy = 5; gbConstraints1.gridwidth = 1; gbConstraints1.gridheight = 1;
		gbConstraints1.fill = GridBagConstraints.NONE;
		gbConstraints1.weightx = 0; gbConstraints1.weighty = 0;
		gbConstraints1.anchor = GridBagConstraints.WEST; gbConstraints1.insets = new Insets(3, 15, 20, 0);
		gbLayout1.setConstraints(pagesRadio, gbConstraints1);
		pagePanel.add(pagesRadio);

		JPanel leftPanel = new JPanel();
		// Makes portrait and landscape mutually exclusive; this sub-panel sits in column 2 of the
		// orientation row.
		ButtonGroup p1Group = new ButtonGroup();
		GridBagLayout gbLayout2 = new GridBagLayout();
		GridBagConstraints gbConstraints2 = new GridBagConstraints();
		leftPanel.setLayout(gbLayout2);

		portraitButton = new JRadioButton(Messages.get(encodedStrings[58]));
		portraitButton.setSelected(true);
		p1Group.add(portraitButton);
		gbConstraints2.gridx = 0; gbConstraints2.gridy = 0; gbConstraints2.gridwidth = 3; gbConstraints2.gridheight = 1;
		gbConstraints2.fill = GridBagConstraints.NONE;
		gbConstraints2.weightx = 1.0; gbConstraints2.weighty = 0;
		gbConstraints2.anchor = GridBagConstraints.WEST;
		gbLayout2.setConstraints(portraitButton, gbConstraints2);
		leftPanel.add(portraitButton);
		landscapeButton = new JRadioButton(Messages.get(encodedStrings[68]));
		p1Group.add(landscapeButton);
		gbConstraints2.gridx = 3; gbConstraints2.gridy = 0; gbConstraints2.gridwidth = 2; gbConstraints2.gridheight = 1;
		gbConstraints2.fill = GridBagConstraints.NONE;
		gbConstraints2.weightx = 1.0; gbConstraints2.weighty = 0;
		gbConstraints2.anchor = GridBagConstraints.WEST; gbConstraints2.insets = new Insets(0, 15, 0, 0);
		gbLayout2.setConstraints(landscapeButton, gbConstraints2);
		leftPanel.add(landscapeButton);

		gbConstraints1.gridx = 2; gbConstraints1.gridy = 2; gbConstraints1.gridwidth = 1; gbConstraints1.gridheight = 1;
		gbConstraints1.fill = GridBagConstraints.NONE;
		gbConstraints1.weightx = 0; gbConstraints1.weighty = 0;
		gbConstraints1.anchor = GridBagConstraints.NORTHWEST; gbConstraints1.insets = new Insets(10, 0, 0, 0);
		gbLayout1.setConstraints(leftPanel, gbConstraints1);
		pagePanel.add(leftPanel);

		JPanel zoomPanel = new JPanel();
		GridBagLayout gbLayout5 = new GridBagLayout();
		GridBagConstraints gbConstraints5 = new GridBagConstraints();
		zoomPanel.setLayout(gbLayout5);

		zoomField = new JTextField();
		gbConstraints5.gridx = 0; gbConstraints5.gridy = 0; gbConstraints5.gridwidth = 1; gbConstraints5.gridheight = 1;
		gbConstraints5.fill = GridBagConstraints.HORIZONTAL;
		gbConstraints5.weightx = 1.0; gbConstraints5.weighty = 0;
		gbConstraints5.anchor = GridBagConstraints.WEST; gbConstraints5.insets = new Insets(0, 5, 0, 0);
		gbLayout5.setConstraints(zoomField, gbConstraints5);
		zoomPanel.add(zoomField);

		JLabel percentLabel = new JLabel(Messages.get(encodedStrings[52]));
		gbConstraints5.gridx = 1; gbConstraints5.gridy = 0; gbConstraints5.gridwidth = 1; gbConstraints5.gridheight = 1;
		gbConstraints5.fill = GridBagConstraints.NONE;
		gbConstraints5.weightx = 0; gbConstraints5.weighty = 0;
		gbConstraints5.anchor = GridBagConstraints.WEST; gbConstraints5.insets = new Insets(0, 5, 0, 0);
		gbLayout5.setConstraints(percentLabel, gbConstraints5);
		zoomPanel.add(percentLabel);

		gbConstraints1.gridx = 2; gbConstraints1.gridy = 4; gbConstraints1.gridwidth = 1; gbConstraints1.gridheight = 1;
		gbConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gbConstraints1.weightx = 0; gbConstraints1.weighty = 0;
		gbConstraints1.anchor = GridBagConstraints.NORTHWEST; gbConstraints1.insets = new Insets(10, 0, 0, 0);
		gbLayout1.setConstraints(zoomPanel, gbConstraints1);
		pagePanel.add(zoomPanel);

		JPanel pagePanel1 = new JPanel();
		GridBagLayout efLayout = new GridBagLayout();
		GridBagConstraints efConstraints = new GridBagConstraints();
		pagePanel1.setLayout(efLayout);

		pagesField = new JTextField();
		efConstraints.gridx = 0; efConstraints.gridy = 0; efConstraints.gridwidth = 1; efConstraints.gridheight = 1;
		efConstraints.fill = GridBagConstraints.HORIZONTAL;
		efConstraints.weightx = 1.0; efConstraints.weighty = 0;
		efConstraints.anchor = GridBagConstraints.WEST; efConstraints.insets = new Insets(0, 5, 20, 0);
		efLayout.setConstraints(pagesField, efConstraints);
		pagePanel1.add(pagesField);

		// Index 0 of this combo means pages wide and index 1 means pages high, matching the
		// unitIndex test in applyFields and the indices set by populateFields.
		String[] unitsContent = new String[]{Messages.get(encodedStrings[51]), Messages.get(encodedStrings[46])};
		pagesUnitBox = new JComboBox(unitsContent);
		efConstraints.gridx = 1; efConstraints.gridy = 0; efConstraints.gridwidth = 1; efConstraints.gridheight = 1;
		efConstraints.fill = GridBagConstraints.HORIZONTAL;
		efConstraints.weightx = 1.0; efConstraints.weighty = 0;
		efConstraints.anchor = GridBagConstraints.WEST; efConstraints.insets = new Insets(0, 5, 20, 0);
		efLayout.setConstraints(pagesUnitBox, efConstraints);
		pagePanel1.add(pagesUnitBox);

		gbConstraints1.gridx = 2; gbConstraints1.gridy = 5; gbConstraints1.gridwidth = 1; gbConstraints1.gridheight = 1;
		gbConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gbConstraints1.weightx = 0; gbConstraints1.weighty = 0;
		gbConstraints1.anchor = GridBagConstraints.NORTHWEST; gbConstraints1.insets = new Insets(3, 0, 0, 0);
		gbLayout1.setConstraints(pagePanel1, gbConstraints1);
		pagePanel.add(pagePanel1);

		tabbedPane.addTab(Messages.get(encodedStrings[55]), pagePanel);

		JPanel pvPanel = new JPanel();
		GridBagLayout gbLayout3 = new GridBagLayout();
		GridBagConstraints gbConstraints3 = new GridBagConstraints();
		pvPanel.setLayout(gbLayout3);

		JLabel marginsLabel = new JLabel(Messages.get(encodedStrings[65]));
		gbConstraints3.gridx = 2; gbConstraints3.gridy = 1; gbConstraints3.gridwidth = 5; gbConstraints3.gridheight = 1;
		gbConstraints3.fill = GridBagConstraints.NONE;
		gbConstraints3.weightx = 0; gbConstraints3.weighty = 0;
		gbConstraints3.anchor = GridBagConstraints.WEST; gbConstraints3.insets = new Insets(10, 10, 10, 0);
		gbLayout3.setConstraints(marginsLabel, gbConstraints3);
		pvPanel.add(marginsLabel);

		JLabel leftMarginLabel2 = new JLabel(Messages.get(encodedStrings[63]));
		gbConstraints3.gridx = 2; gbConstraints3.gridy = 2; gbConstraints3.gridwidth = 2; gbConstraints3.gridheight = 1;
		gbConstraints3.fill = GridBagConstraints.NONE;
		gbConstraints3.weightx = 0; gbConstraints3.weighty = 0;
		gbConstraints3.anchor = GridBagConstraints.NORTH; gbConstraints3.insets = new Insets(10, 15, 0, 0);
		gbLayout3.setConstraints(leftMarginLabel2, gbConstraints3);
		pvPanel.add(leftMarginLabel2);

		JLabel topLabel2 = new JLabel(Messages.get(encodedStrings[66]));
		gbConstraints3.gridx = 2; gbConstraints3.gridy = 3; gbConstraints3.gridwidth = 2; gbConstraints3.gridheight = 1;
		gbConstraints3.fill = GridBagConstraints.NONE;
		gbConstraints3.weightx = 0; gbConstraints3.weighty = 0;
		gbConstraints3.anchor = GridBagConstraints.WEST; gbConstraints3.insets = new Insets(10, 15, 0, 0);
		gbLayout3.setConstraints(topLabel2, gbConstraints3);
		pvPanel.add(topLabel2);

		leftMarginField = new JTextField();
		gbConstraints3.gridx = 4; gbConstraints3.gridy = 2; gbConstraints3.gridwidth = 3; gbConstraints3.gridheight = 1;
		gbConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gbConstraints3.weightx = 1.0; gbConstraints3.weighty = 0;
		gbConstraints3.anchor = GridBagConstraints.WEST; gbConstraints3.insets = new Insets(10, 5, 0, 0);
		gbLayout3.setConstraints(leftMarginField, gbConstraints3);
		pvPanel.add(leftMarginField);

		topMarginField = new JTextField();
		gbConstraints3.gridx = 4; gbConstraints3.gridy = 3; gbConstraints3.gridwidth = 3; gbConstraints3.gridheight = 1;
		gbConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gbConstraints3.weightx = 1.0; gbConstraints3.weighty = 0;
		gbConstraints3.anchor = GridBagConstraints.WEST; gbConstraints3.insets = new Insets(10, 5, 0, 0);
		gbLayout3.setConstraints(topMarginField, gbConstraints3);
		pvPanel.add(topMarginField);

		JLabel rightMarginLabel = new JLabel(Messages.get(encodedStrings[49]));
		gbConstraints3.gridx = 7; gbConstraints3.gridy = 2; gbConstraints3.gridwidth = 2; gbConstraints3.gridheight = 1;
		gbConstraints3.fill = GridBagConstraints.NONE;
		gbConstraints3.weightx = 0; gbConstraints3.weighty = 0;
		gbConstraints3.anchor = GridBagConstraints.WEST; gbConstraints3.insets = new Insets(10, 15, 0, 0);
		gbLayout3.setConstraints(rightMarginLabel, gbConstraints3);
		pvPanel.add(rightMarginLabel);

		JLabel bottomMarginLabel = new JLabel(Messages.get(encodedStrings[53]));
		gbConstraints3.gridx = 7; gbConstraints3.gridy = 3; gbConstraints3.gridwidth = 2; gbConstraints3.gridheight = 1;
		gbConstraints3.fill = GridBagConstraints.NONE;
		gbConstraints3.weightx = 0; gbConstraints3.weighty = 0;
		gbConstraints3.anchor = GridBagConstraints.WEST; gbConstraints3.insets = new Insets(10, 15, 0, 0);
		gbLayout3.setConstraints(bottomMarginLabel, gbConstraints3);
		pvPanel.add(bottomMarginLabel);

		rightMarginField = new JTextField();
		gbConstraints3.gridx = 9; gbConstraints3.gridy = 2; gbConstraints3.gridwidth = 2; gbConstraints3.gridheight = 1;
		gbConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gbConstraints3.weightx = 1.0; gbConstraints3.weighty = 0;
		gbConstraints3.anchor = GridBagConstraints.WEST; gbConstraints3.insets = new Insets(10, 5, 0, 0);
		gbLayout3.setConstraints(rightMarginField, gbConstraints3);
		pvPanel.add(rightMarginField);

		bottomMarginField = new JTextField();
		gbConstraints3.gridx = 9; gbConstraints3.gridy = 3; gbConstraints3.gridwidth = 2; gbConstraints3.gridheight = 1;
		gbConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gbConstraints3.weightx = 1.0; gbConstraints3.weighty = 0;
		gbConstraints3.anchor = GridBagConstraints.WEST; gbConstraints3.insets = new Insets(10, 5, 0, 0);
		gbLayout3.setConstraints(bottomMarginField, gbConstraints3);
		pvPanel.add(bottomMarginField);

		tabbedPane.addTab(Messages.get(encodedStrings[71]) , pvPanel);

		JPanel ppPanel = new JPanel();
		GridBagLayout gbLayout4 = new GridBagLayout();
		GridBagConstraints gbConstraints4 = new GridBagConstraints();
		ppPanel.setLayout(gbLayout4);

		centeredBox = new JCheckBox(Messages.get(encodedStrings[57]));
		centeredBox.setSelected(true);
		gbConstraints4.gridx = 2; gbConstraints4.gridy = 2; gbConstraints4.gridwidth = 1; gbConstraints4.gridheight = 1;
		gbConstraints4.fill = GridBagConstraints.NONE;
		gbConstraints4.weightx = 0; gbConstraints4.weighty = 0;
		gbConstraints4.anchor = GridBagConstraints.WEST; gbConstraints4.insets = new Insets(10, 20, 0, 0);
		gbLayout4.setConstraints(centeredBox, gbConstraints4);
		ppPanel.add(centeredBox);

		JPanel paperTypePanel = new JPanel();
		GridBagLayout efLayout1 = new GridBagLayout();
		GridBagConstraints efConstraints1 = new GridBagConstraints();
		paperTypePanel.setLayout(efLayout1);

		JLabel paperTypeLabel = new JLabel(Messages.get(encodedStrings[60]));
		efConstraints1.gridx = 0; efConstraints1.gridy = 0; efConstraints1.gridwidth = 1; efConstraints1.gridheight = 1;
		efConstraints1.fill = GridBagConstraints.NONE;
		efConstraints1.weightx = 0; efConstraints1.weighty = 0;
		efConstraints1.anchor = GridBagConstraints.WEST;
		efLayout1.setConstraints(paperTypeLabel, efConstraints1);
		paperTypePanel.add(paperTypeLabel);

		// paperTypeBox is later selected by item text, so a stored paperType takes effect only if
		// it equals one of these two localized strings.
		String[] paperTypesContent = new String[]{Messages.get(encodedStrings[54]), Messages.get(encodedStrings[47])};
		paperTypeBox = new JComboBox(paperTypesContent);
		efConstraints1.gridx = 1; efConstraints1.gridy = 0; efConstraints1.gridwidth = 1; efConstraints1.gridheight = 1;
		efConstraints1.fill = GridBagConstraints.NONE;
		efConstraints1.weightx = 0; efConstraints1.weighty = 0;
		efConstraints1.anchor = GridBagConstraints.WEST;
		efConstraints1.insets = new Insets(0, 10, 0, 0);
		efLayout1.setConstraints(paperTypeBox, efConstraints1);
		paperTypePanel.add(paperTypeBox);

		// Takes all spare horizontal and vertical weight in the paper-type row, which keeps the
		// label and the combo packed to the left.
		JLabel filler2 = new JLabel(Messages.get(encodedStrings[61]));
		efConstraints1.gridx = 2; efConstraints1.gridy = 0; efConstraints1.gridwidth = 1; efConstraints1.gridheight = 1;
		efConstraints1.fill = GridBagConstraints.HORIZONTAL;
		efConstraints1.weightx = 1.0; efConstraints1.weighty = 1.0;
		efConstraints1.anchor = GridBagConstraints.NORTH;
		efConstraints1.insets = new Insets(0, 10, 0, 0);
		efLayout1.setConstraints(filler2, efConstraints1);
		paperTypePanel.add(filler2);

		gbConstraints4.gridx = 2; gbConstraints4.gridy = 4; gbConstraints4.gridwidth = 1; gbConstraints4.gridheight = 1;
		gbConstraints4.fill = GridBagConstraints.NONE;
		gbConstraints4.weightx = 0; gbConstraints4.weighty = 0;
		gbConstraints4.anchor = GridBagConstraints.NORTHWEST; gbConstraints4.insets = new Insets(10, 22, 0, 0);
		gbLayout4.setConstraints(paperTypePanel, gbConstraints4);
		ppPanel.add(paperTypePanel);

		colorBox = new JCheckBox(Messages.get(encodedStrings[59]));
		gbConstraints4.gridx = 2; gbConstraints4.gridy = 3; gbConstraints4.gridwidth = 1; gbConstraints4.gridheight = 1;
		gbConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gbConstraints4.weightx = 1.0; gbConstraints4.weighty = 0;
		gbConstraints4.anchor = GridBagConstraints.NORTH; gbConstraints4.insets = new Insets(10, 20, 0, 0);
		gbLayout4.setConstraints(colorBox, gbConstraints4);
		ppPanel.add(colorBox);

		tabbedPane.addTab(Messages.get(encodedStrings[69]), ppPanel);

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.WEST;
		gbl.setConstraints(tabbedPane, gbc);
		panel.add(tabbedPane);

		JPanel buttonPanel = new JPanel();
		GridBagLayout gbLayout11 = new GridBagLayout();
		GridBagConstraints gbConstraints11 = new GridBagConstraints();
		buttonPanel.setLayout(gbLayout11);

		JButton applyButton = new JButton(Messages.get(encodedStrings[64]));
		gbConstraints11.gridx = 0; gbConstraints11.gridy = 0; gbConstraints11.gridwidth = 1; gbConstraints11.gridheight = 1;
		gbConstraints11.fill = GridBagConstraints.NONE;
		gbConstraints11.weightx = 0; gbConstraints11.weighty = 0;
		gbConstraints11.anchor = GridBagConstraints.NORTH; gbConstraints11.insets = new Insets(10, 7, 0, 7);
		gbLayout11.setConstraints(applyButton, gbConstraints11);
		buttonPanel.add(applyButton);

		JButton printBtn = new JButton(Messages.get(encodedStrings[56]));
		gbConstraints11.gridx = 1; gbConstraints11.gridy = 0; gbConstraints11.gridwidth = 1; gbConstraints11.gridheight = 1;
		gbConstraints11.fill = GridBagConstraints.NONE;
		gbConstraints11.weightx = 0; gbConstraints11.weighty = 0;
		gbConstraints11.anchor = GridBagConstraints.NORTH; gbConstraints11.insets = new Insets(10, 7, 0, 7);
		gbLayout11.setConstraints(printBtn, gbConstraints11);
		buttonPanel.add(printBtn);

		JButton cancelButton = new JButton(Messages.get(encodedStrings[67]));
		gbConstraints11.gridx = 2; gbConstraints11.gridy = 0; gbConstraints11.gridwidth = 1; gbConstraints11.gridheight = 1;
		gbConstraints11.fill = GridBagConstraints.NONE;
		gbConstraints11.weightx = 0; gbConstraints11.weighty = 0;
		gbConstraints11.anchor = GridBagConstraints.NORTH; gbConstraints11.insets = new Insets(10, 7, 0, 7);
		gbLayout11.setConstraints(cancelButton, gbConstraints11);
		buttonPanel.add(cancelButton);

		JButton revertButton = new JButton(Messages.get(encodedStrings[50]));
		gbConstraints11.gridx = 3; gbConstraints11.gridy = 0; gbConstraints11.gridwidth = 1; gbConstraints11.gridheight = 1;
		gbConstraints11.fill = GridBagConstraints.NONE;
		gbConstraints11.weightx = 0; gbConstraints11.weighty = 0;
		gbConstraints11.anchor = GridBagConstraints.NORTH; gbConstraints11.insets = new Insets(10, 7, 0, 7);
		gbLayout11.setConstraints(revertButton, gbConstraints11);
		buttonPanel.add(revertButton);

		gbc.gridx = 0; gbc.gridy = 1; gbc.gridwidth = 1; gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 0.0; gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.NORTH;
		gbl.setConstraints(buttonPanel, gbc);
		panel.add(buttonPanel);

		// Each action receives this instance; the static *From helpers below give such classes
		// access to the private apply, revert, refresh and print methods.
		cancelButton.addActionListener(new CancelAction(this));
		revertButton.addActionListener(new RevertAction(this));
		printBtn.addActionListener(new PrintAction(this));
		applyButton.addActionListener(new ApplyAction(this));
		// The zoom field gets a RangeVerifier built with bounds 1 and 100. The other numeric
		// fields get no verifier, so they are checked only by the parsing in applyFields.
		zoomField.setInputVerifier(new RangeVerifier(1, 100));

		// Fills the new widgets from the fields that the constructor or show loaded.
		populateFields();

		return panel;
	}

	/**
	 * Copies the instance fields into the widgets, the inverse of applyFields. Margins are divided
	 * by 72 for display, and the right and bottom values are rebuilt from the page size. With
	 * pageWidth 612, leftMargin 72 and rightMargin 468, the right field shows (612 − 468 − 72) /
	 * 72 = 1.0.
	 */
	private void populateFields() {
        boolean blocked = ControlFlags.blocked;
        if (null == paperSizeIndex || paperSizeIndex.length() == 0) {
            paperSizeIndex = "";
		}
		// JComboBox.setSelectedIndex throws for an index outside the combo's range, so the stored
		// index must fit the current paper list.
		int sizeIndex = Integer.parseInt(paperSizeIndex);
		paperSizeBox.setSelectedIndex(sizeIndex);

		double lm = leftMargin / 72;
		double tm = topMargin / 72;
		// A zero page width shows 0 instead of deriving a right margin from it.
		double rm = pageWidth == 0 ? 0 : (pageWidth - rightMargin - leftMargin) / 72;
		double bm = (pageHeight - bottomMargin - topMargin) / 72;
		leftMarginField.setText(Double.toString(lm));
		topMarginField.setText(Double.toString(tm));
		rightMarginField.setText(Double.toString(rm));
		bottomMarginField.setText(Double.toString(bm));

		// The stored dimensions are already swapped for landscape, so a page wider than it is tall
		// selects the landscape button.
		if (pageWidth > pageHeight) {
			landscapeButton.setSelected(true);
			portraitButton.setSelected(false);
			if (blocked) { //NOSONAR
                portraitButton.setSelected(true);
                landscapeButton.setSelected(false);
            }
		} else {
			portraitButton.setSelected(true);
			landscapeButton.setSelected(false);
		}

		// The zoom marker is the localized message and the page markers are the raw strings,
		// exactly as applyFields stores them.
		boolean zoomSelected = scaleMode.equals(Messages.get(encodedStrings[18]));
		zoomRadio.setSelected(zoomSelected);
		pagesRadio.setSelected(!zoomSelected);
		zoomField.setText(Integer.toString(zoomPercent));
		// Pages-high mode shows pagesHigh with unit index 1; any other mode shows pagesWide with
		// index 0.
		if (scaleMode.equals(encodedStrings[25])) {
            pagesField.setText(Integer.toString(pagesHigh));
            pagesUnitBox.setSelectedIndex(1);
            if (blocked) {
                pagesField.setText(Integer.toString(pagesWide));
                pagesUnitBox.setSelectedIndex(0);
            }
        } else {
            pagesField.setText(Integer.toString(pagesWide));
            pagesUnitBox.setSelectedIndex(0);
        }
		centeredBox.setSelected(centered);

		paperTypeBox.setSelectedItem(paperType);
		colorBox.setSelected(color);

	}

	/**
	 * Reads the widgets back into the fields and, only when every number parsed, writes all
	 * settings to PropertyStore. Returns 0 on success, or -1 after showing a warning. Fields
	 * assigned before a parse failure keep their new values even though nothing is persisted.
	 * Other exceptions are logged, and the remaining steps still run.
	 */
	private int applyFields() {
        boolean blocked = ControlFlags.blocked;
        int result = 0; // OK

        int sizeIndex = 0;
		try {
			// Dimensions come fresh from the selected paper entry on every call, so the landscape
			// swap below never accumulates across repeated applies.
			sizeIndex = paperSizeBox.getSelectedIndex();
			if (paperSizes.size() > 0) {
				// A combo index of -1 (nothing selected) throws here; the catch logs it and the
				// previous dimensions stay.
				PaperSize paperSize = (PaperSize) paperSizes.get(sizeIndex);
            	pageWidth = paperSize.getWidth();
            	pageHeight = paperSize.getHeight();
			}
		} catch (Exception e) {
			reportError(encodedStrings[20],
                    encodedStrings[35] + e.getClass().getName() +
                            encodedStrings[12] + e.getMessage());
		}

		try {
			// The swap must come before the margin step, which derives rightMargin and
			// bottomMargin from the possibly swapped width and height. A zero width skips the swap
			// and sets scale to 1.
			if (landscapeButton.isSelected() && pageWidth > 0) {
				double tw = pageWidth;
				pageWidth = pageHeight;
				pageHeight = tw;
				setScale(0);
				if (blocked) //NOSONAR
                    setScale(1);
			} else {
				setScale(1);
			}
		} catch (Exception e) {
			reportError(encodedStrings[20],
                    encodedStrings[17] + e.getClass().getName() +
					encodedStrings[12] + e.getMessage());
		}

        double lm = 0;
        double rm = 0;
        double tm = 0;
        double bm = 0;

        try {
			String flm = leftMarginField.getText();
			String frm = rightMarginField.getText();
			String ftm = topMarginField.getText();
			String fbm = bottomMarginField.getText();

			// Parsed in the order left, right, top, bottom; a bad value leaves itself and every
			// value after it at 0 and sets result to -1.
			try {
				lm = Double.parseDouble(flm);
				rm = Double.parseDouble(frm);
				tm = Double.parseDouble(ftm);
				bm = Double.parseDouble(fbm);
			} catch (NumberFormatException nfe) {
				Dialogs.showWarning(Messages.get(encodedStrings[6]));
				result = -1;
			}
		} catch (Exception e) {
			reportError(encodedStrings[20],
                    encodedStrings[13] + e.getClass().getName() +
                    encodedStrings[12] + e.getMessage());
		}

		// For a 612 × 792 page with 1.0 in every field: leftMargin = 72, topMargin = 72,
		// rightMargin = 612 − 72 − 72 = 468 and bottomMargin = 792 − 72 − 72 = 648.
		try {
            leftMargin = lm * 72;
			topMargin = tm * 72;
            // With no positive page width the right value is forced to 0, mirroring the zero-width
            // case in populateFields.
            rightMargin = pageWidth <= 0 ? 0 : pageWidth - lm * 72 - rm * 72;
            bottomMargin = pageHeight - tm * 72 - bm * 72;
		} catch (Exception e) {
			reportError(encodedStrings[20],
                    encodedStrings[5] + e.getClass().getName() +
                            encodedStrings[12] + e.getMessage());
		}

		// The first matching path sets scaleMode and parses its number, then leaves the block with
		// break. Zoom is chosen when its radio is selected; otherwise unit index 0 gives pages
		// wide, and any other index gives pages high.
		scaleSettings:
		{
			if (zoomRadio.isSelected()) {
                try {
                    scaleMode = Messages.get(encodedStrings[18]);
                    String f3 = zoomField.getText();
                    try {
                        zoomPercent = Integer.parseInt(f3);
                        break scaleSettings;
                    } catch (NumberFormatException nfe) {
                        Dialogs.showWarning(Messages.get(encodedStrings[29]));
                        result = -1;
                        break scaleSettings;
                    }
                } catch (Exception e) {
                    reportError(encodedStrings[20],
                            encodedStrings[24] + e.getClass().getName() +
                                    encodedStrings[12] + e.getMessage());
                    if (!blocked)
                        break scaleSettings;
                }
            }

			// Reached when the zoom radio isn't selected, since each zoom outcome breaks out above
			// while the blocked flag is clear.
			String f5 = pagesField.getText();
			int unitIndex = pagesUnitBox.getSelectedIndex();
			if (unitIndex == 0) {
                try {
                    scaleMode = encodedStrings[26];
                    try {
                        pagesWide = Integer.parseInt(f5);
                        break scaleSettings;
                    } catch (NumberFormatException nfe) {
                        Dialogs.showWarning(Messages.get(encodedStrings[16]));
                        result = -1;
                        break scaleSettings;
                    }
                } catch (Exception e) {
                    reportError(encodedStrings[20],
                            encodedStrings[14] + e.getClass().getName() +
                                    encodedStrings[12] + e.getMessage());
                    if (!blocked)
                        break scaleSettings;
                }
            }

			// The fallback for any unit index other than 0, which with the two-item unit combo
			// means pages high.
			try {
                scaleMode = encodedStrings[25];
                try {
                    pagesHigh = Integer.parseInt(f5);
                } catch (NumberFormatException nfe) {
                    Dialogs.showWarning(Messages.get(encodedStrings[30]));
                    result = -1;
                }
            } catch (Exception e) {
                reportError(encodedStrings[20],
                        encodedStrings[27] + e.getClass().getName() +
                        encodedStrings[12] + e.getMessage());
            }
		}

		centered = centeredBox.isSelected();
		try {
			// getSelectedItem returns one of the two localized strings, which populateFields later
			// passes back to setSelectedItem.
			paperType = (String) paperTypeBox.getSelectedItem();
			color = colorBox.isSelected();
		} catch (Exception e) {
			reportError(encodedStrings[20],
                    encodedStrings[34] + e.getClass().getName() +
                    encodedStrings[12] + e.getMessage());
		}

		// Persists only on success, so a failed apply leaves the stored settings unchanged, and
		// with them what the next show or savedSettings reads.
		if (result == 0) {
			PropertyStore.setValue(encodedStrings[8], scaleMode);
			PropertyStore.setValue(encodedStrings[28], Integer.toString(zoomPercent));
			PropertyStore.setValue(encodedStrings[19], Integer.toString(pagesWide));
			PropertyStore.setValue(encodedStrings[15], Integer.toString(pagesHigh));

			PropertyStore.setValue(encodedStrings[11], centered ? "" : "");

            PropertyStore.setValue(encodedStrings[9], paperType);
			PropertyStore.setValue(encodedStrings[33], color ? "" : "");

			PropertyStore.setValue(encodedStrings[32], Double.toString(pageWidth));
			PropertyStore.setValue(encodedStrings[31], Double.toString(pageHeight));
			PropertyStore.setValue(encodedStrings[10], Double.toString(leftMargin));
			PropertyStore.setValue(encodedStrings[7], Double.toString(topMargin));

			PropertyStore.setValue(encodedStrings[23], Double.toString(rightMargin));
			PropertyStore.setValue(encodedStrings[22], Double.toString(bottomMargin));

			PropertyStore.setValue(encodedStrings[4], Integer.toString(scale));
			// The combo index is stored as text, and loadSettings reads it back into
			// paperSizeIndex.
			PropertyStore.setValue(encodedStrings[21], Integer.toString(sizeIndex));
		}
		return result;
	}

	/**
	 * Closes the dialog only when applyFields succeeded; after a failure it stays open with the
	 * warning already shown. A visible preview window is then reset to its first page and
	 * reloaded.
	 */
	private void applyChanges() {
        if (applyFields() == 0) {
            hideDialog();
            if (AppContext.previewWindow != null && AppContext.previewWindow.isVisible()) {
                AppContext.previewWindow.setPage(0);
                AppContext.previewWindow.reload();
                AppContext.previewWindow.refresh();
                AppContext.previewWindow.setVisible(true);
            }
        }
    }

	/**
	 * Restores the fields from the snapshot taken in show and hides the dialog without touching
	 * PropertyStore; scale is not copied back.
	 */
	private void revertChanges() {
        leftMargin = savedSettings.getLeftMargin();
        topMargin = savedSettings.getTopMargin();
        bottomMargin = savedSettings.getBottomMargin();
        rightMargin = savedSettings.getRightMargin();
        pageWidth = savedSettings.getPageWidth();
        pageHeight = savedSettings.getPageHeight();
        paperSizeIndex = savedSettings.getPaperSizeIndex();
        scaleMode = savedSettings.getScaleMode();
        zoomPercent = savedSettings.getZoomPercent();
        pagesWide = savedSettings.getPagesWide();
        pagesHigh = savedSettings.getPagesHigh();
        paperType = savedSettings.getPaperType();
        color = savedSettings.isColor();
        centered = savedSettings.isCentered();
        hideDialog();
	}

    /**
     * Applies without hiding the dialog. A visible preview is reloaded on page 0, and while the
     * blocked flag is clear the main window is not refreshed. With no visible preview, the main
     * window's view is refreshed instead.
     */
    private void applyAndRefresh() {
        if (applyFields() == 0) {
            if (AppContext.previewWindow != null && AppContext.previewWindow.isVisible()) {
                AppContext.previewWindow.setPage(0);
                AppContext.previewWindow.reload();
                AppContext.previewWindow.refresh();
                AppContext.previewWindow.setVisible(true);
                if (!ControlFlags.blocked)
                    return;
            }
            AppContext.mainWindow.refreshView();
        }
    }

    /**
     * Printing starts only after a successful apply; a parse failure stops before
     * PrintManager.print is called.
     */
    private void applyAndPrint() {
        if (applyFields() == 0) {
            PrintManager.print();
        }
    }

    /**
     * Every setting comes from PropertyStore by key, and the numeric ones go through parseDouble
     * or parseInt, which throw on text that isn't a number. Nothing here catches that, so the
     * exception leaves the constructor or show.
     */
    private void loadSettings() {
        paperSizes = loadEntries();
        paperSizeIndex = PropertyStore.getValue(encodedStrings[21]);
        pageWidth = Double.parseDouble(PropertyStore.getValue(encodedStrings[32]));
        pageHeight = Double.parseDouble(PropertyStore.getValue(encodedStrings[31]));
        leftMargin = Double.parseDouble(PropertyStore.getValue(encodedStrings[10]));
        topMargin = Double.parseDouble(PropertyStore.getValue(encodedStrings[7]));
        rightMargin = Double.parseDouble(PropertyStore.getValue(encodedStrings[23]));
        bottomMargin = Double.parseDouble(PropertyStore.getValue(encodedStrings[22]));
        scaleMode = PropertyStore.getValue(encodedStrings[8]);
        zoomPercent = Integer.parseInt(PropertyStore.getValue(encodedStrings[28]));
        pagesWide = Integer.parseInt(PropertyStore.getValue(encodedStrings[19]));
        pagesHigh = Integer.parseInt(PropertyStore.getValue(encodedStrings[15]));
        paperType = PropertyStore.getValue(encodedStrings[9]);
        color = PropertyStore.getValue(encodedStrings[33]).equals("");
        centered = PropertyStore.getValue(encodedStrings[11]).equals("");
        scale = Integer.parseInt(PropertyStore.getValue(encodedStrings[4]));
    }

	/**
	 * Logs through AppContext, joining the failing step and its detail with fixed prefix and
	 * separator strings.
	 */
	private static void reportError(String method, String text) {
		AppContext.log(encodedStrings[2] + method +
                encodedStrings[3] + text);
	}

	/**
	 * Static entry points that forward to the private instance methods of the given dialog.
	 */
	static void applyChangesFrom(PageSetupDialog d) {
		d.applyChanges();
	}

	static void revertChangesFrom(PageSetupDialog d) {
		d.revertChanges();
	}

	static void applyAndRefreshFrom(PageSetupDialog d) {
		d.applyAndRefresh();
	}

	static void applyAndPrintFrom(PageSetupDialog d) {
		d.applyAndPrint();
	}

	/**
	 * Returns the characters unchanged when there are two or more; a single character is XORed
	 * with 28 first.
	 */
	private static char[] xorChars(String in) {
		char[] out = in.toCharArray();
		if (out.length >= 2)
			return out;
		// an empty input never leaves this loop
		while (out.length == 0) {
		}
		out[0] ^= 28;
		return out;
	}

	/**
	 * XORs each character in place with one of five keys chosen by its position modulo 5, so
	 * positions 0, 5 and 10 share a key, then interns the result. The array passed in is modified.
	 */
	private static String decodeString(char[] encoded) {
		int len = encoded.length;
		int i = 0;
		do {
			switch (i % 5) {
				case 0:
					encoded[i] ^= 36;
					break;
				case 1:
					encoded[i] ^= 106;
					break;
				case 2:
					encoded[i] ^= 61;
					break;
				case 3:
					encoded[i] ^= 95;
					break;
				default:
					encoded[i] ^= 28;
					break;
			}
			i++;
		} while (i < len);
		return new String(encoded).intern();
	}

	/**
	 * Location of the paper-size XML that loadEntries reads, under UiHelper.getHomeFolder().
	 */
	private static final String filePath = UiHelper.getHomeFolder() +
			decodeString(xorChars(""));
    
	/**
	 * Message keys, property keys, XML tag and attribute names and log texts used throughout the
	 * class, looked up by index and built once when the class loads.
	 */
	private static String[] encodedStrings = {
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars(""))
	};
}
