/*
 * Shows a three-tab page setup window for paper size, orientation, scaling, margins, headers,
 * footers and page order, and keeps these choices in the SettingsStore. loadSettings reads the
 * store and the paper-size XML into instance fields. populateFields copies those fields into the
 * widgets, and readFields copies the widget values back, writing them to the store only when every
 * number parsed. The paper-size list is static and is rebuilt on each settings load, falling back
 * to a cached list when the file is missing. Apply, Preview and Print each run readFields before
 * acting; Revert restores a snapshot taken when the window was shown.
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

/**
 * Page setup window: paper size, margins, scaling and header/footer options.<br>
 * The values are kept in the SettingsStore.
 */
public class PageSetupDialog {

    /**
     * Path of the paper-size XML read by loadPages: the library folder from UiSupport followed by
     * a fixed suffix produced once by xorToString when the class loads.
     */
    private static final String settingsPath = UiSupport.getLibraryPath() + xorToString(toXorChars(""));

    /**
     * Margins and paper sizes are held in points: readFields multiplies the inch values typed in
     * the fields by 72, and populateFields divides by 72. leftMargin and topMargin are plain
     * offsets from the paper edge.
     */
    private double leftMargin = 0;
    private double topMargin = 0;
    /**
     * bottomMargin and rightMargin do not hold the typed bottom and right widths. readFields
     * stores paper size minus both typed margins. For example, on a 612-point width with one inch
     * typed on each side, rightMargin becomes 612 - 72 - 72 = 468. Height gives bottomMargin the
     * same way.
     */
    private double bottomMargin = 0;
    private double rightMargin = 0;
    /**
     * Taken from the selected PaperSize and swapped by readFields when landscape is chosen. A
     * width greater than the height is what populateFields later treats as landscape.
     */
    private double paperWidth = 0;
    private double paperHeight = 0;

    /**
     * Holds a combo index as decimal text. It goes to and from the store under one key and is
     * parsed into an index by populateFields.
     */
    private String paperSizeIndex = ""; //user's selection

    /**
     * Records which scaling branch readFields took: the localized percent text, or one of two
     * fixed texts for fit by width and fit by height. populateFields compares against the same
     * values to restore the radio buttons and the unit combo.
     */
    private String scaleMode = "";
    /**
     * Used only in percent mode. The two fit counts below are filled one at a time, depending on
     * the unit combo, and the other keeps its earlier value.
     */
    private int scalePercent = 0;
    private int fitPagesWide = 0;
    private int fitPagesTall = 0;
    /**
     * Holds the text of the selected combo item itself, so populateFields can reselect it by
     * equality.
     */
    private String pageOrder = "";
    private boolean footersShown = false;
    private boolean headersShown = false;

    /**
     * Shared by every instance and replaced on every loadPages call. readFields indexes it with
     * the paper combo's selection, so its order has to match the combo items.
     */
    private static ArrayList pages = null; //list of PaperSizes
    /**
     * Updated only when a load yields at least one entry, so a later load that finds no file can
     * fall back to it.
     */
    private static ArrayList cachedPages = null; //last non-empty list of PaperSizes
    /**
     * Set by readFields to 0 for landscape and 1 for portrait, then stored together with the other
     * settings.
     */
    private int copies = 0;

    /**
     * A separate dialog built at the end of show. Its constructor reloads the stored settings, and
     * revertChanges copies its fields back. Because it is a full instance, building it also
     * reloads the static paper list.
     */
    private PageSetupDialog lastInstance = null;

    //GUI:
    private JFrame frame = null;
    /**
     * Window passed to the most recent show. refreshOwner revalidates and repaints it after hiding
     * the dialog. The frame field above is built once and then reused.
     */
    private JFrame ownerFrame = null;
    /**
     * Package-visible widgets, each assigned in buildContentPane. They stay null until the first
     * show builds the frame, so populateFields and readFields can only run after that.
     */
    JComboBox paperSizeCombo;
    JTextField leftMarginField;
    JTextField topMarginField;
    JTextField rightMarginField;
    JTextField bottomMarginField;
    JRadioButton portraitButton;
    JRadioButton landscapeButton;
    JRadioButton scalePercentButton;
    JRadioButton fitPagesButton;
    JTextField scalePercentField;
    JTextField fitPagesField;
    JComboBox fitUnitCombo;
    JCheckBox headersCheckBox;
    JComboBox pageOrderCombo;
    JCheckBox footersCheckBox;

	/**
     * Load required settings.
     */
    public PageSetupDialog() {
        // A new instance already mirrors the saved settings. A stored number that is missing or
        // cannot be parsed comes out of the constructor as an exception.
        loadSettings();
    }

    /**
     * Fixed texts used by position throughout the class: as localization keys, settings keys, XML
     * element and attribute names, an icon suffix and log fragments. Readers and writers share the
     * same indexes, so entries must keep their order. Each entry is produced once at class load by
     * xorToString.
     */
    private static String[] strings = {
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
    };

	/**
     * Load the collection of supported Paper Sizes from the settings file.
     * If the file is missing, the previously loaded list is returned.
     * @return List of paper sizes, empty if nothing could be loaded.
     */
    public static ArrayList loadPages() {

        // Read once, so the whole load sees one value. When it is set, the loop below leaves at
        // the first record before any page is added, and the count message at the end of the block
        // is not shown.
        boolean skip = Flags.skip;

        // The static list is replaced before anything is read. Callers therefore see an empty list
        // after a failed load, unless the missing-file branch below swaps in the cached one.
        pages = new ArrayList();
        FileReader fileReader = null;
        List list = null;

        try {
            try {
                fileReader = new FileReader(settingsPath);
            } catch (FileNotFoundException e) {
                // Missing file with a non-empty cache: the cached list becomes the current one and
                // is returned at once, with no parsing and no message.
                if (null != cachedPages && cachedPages.size() > 0) {
                    pages = cachedPages;
                    return pages;
                } else {
                    // Missing file and no cache: the path plus a fixed suffix is logged and shown.
                    // Execution then continues to the parse without an open reader, any failure
                    // there is reported by the outer catch, and pages stays empty.
                    String s = settingsPath + strings[9];
                    Logger.error(s);
                    logMessage(strings[11], s);
                }
            }

            InputSource xmlsource = new InputSource(fileReader);

            SAXBuilder saxb = new SAXBuilder();
            // These standard SAX features switch off loading of external general and parameter
            // entities, so the parse reads only the file's own content.
            saxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            //  create Document from an XML source
            Document doc = saxb.build(xmlsource);

            // Only direct children of the root that carry one fixed element name are read, in
            // document order. Other elements and deeper nesting are ignored.
            Element rootElement = doc.getRootElement();

            list = rootElement.getChildren(strings[10]);

            int l = list.size();

            // Labelled so that leaving early also skips the count message at the end of the block.
            // An exception skips that message too.
            readRecords: {
                for (int i = 0; i < l; i++) {
                    Element current = (Element) list.get(i);

                    //check if attributes exist:
                    Attribute attName = current.getAttribute(strings[5]);
                    if (skip) break readRecords;

                    // A missing name or value attribute leaves an empty string, which is still
                    // passed to PaperSize.
                    String pageName = "";
                    if (attName != null) {
                        pageName = attName.getValue();
                        if (skip) pageName = "";
                    }

                    Attribute attValue = current.getAttribute(strings[6]);
                    String pageValue = "";
                    if (attValue != null) {
                        pageValue = attValue.getValue();
                        if (skip) pageValue = "";
                    }

                    Attribute attNum = current.getAttribute(strings[13]);
                    String mediaWidthString = "";
                    if (attNum != null) {
                        mediaWidthString = attNum.getValue();
                        if (skip) mediaWidthString = "";
                    }
                    // The width and height attributes must parse as integers. A missing one leaves
                    // an empty string and parseInt throws, which ends the loop in the outer catch.
                    // Records already added are kept and still cached.
                    int mediaWidth = Integer.parseInt(mediaWidthString);

                    Attribute attNum2 = current.getAttribute(strings[7]);
                    String mediaHeightString = "";
                    if (attNum2 != null) {
                        mediaHeightString = attNum2.getValue();
                        if (skip) mediaHeightString = "";
                    }
                    // Same rule as the width. For example, if the third record lacks this
                    // attribute, the list ends with the first two pages.
                    int mediaHeight = Integer.parseInt(mediaHeightString);

                    // Pages are appended in file order, which is also the order the paper combo
                    // shows them.
                    PaperSize page = new PaperSize(pageName, pageValue, mediaWidth, mediaHeight);

                    pages.add(page);

                    if (skip) break;
                }

                int s = pages.size();
                // Reports how many pages were read. Reached only when the loop ran to its end.
                logMessage(strings[11], strings[12] + s);
            }

        } catch (Exception e) {
            // The Logger gets the raw message, and the on-screen message also carries the
            // exception's class name.
            Logger.error(e.getMessage());
            logMessage(strings[11], strings[4] + e.getMessage() + strings[8] + e.getClass().getName());
        }

        // Only a list with at least one entry replaces the cache, so a failed or empty load leaves
        // the last good list available.
        if (null != pages && pages.size() > 0) {
            cachedPages = pages;
        }

        return pages;
    }

	/**
     * Get the stored copies value.
     *
     * @return copies value.
     */
    public int getCopies() {
        // Stored under its own settings key and restored by loadSettings.
        return copies;
    }

	/**
     * Set the copies value.
     *
     * @param copies copies value.
     */
    public void setCopies(int copies) {
        this.copies = copies;
    }

	/**
	 * Get user's preferred left margin width.
	 * 
	 * @return left margin width.
	 */
	public double getLeftMargin() {
	    	// In points, not the inches shown in the field.
	    	return leftMargin;
	    }

	/**
	 * Get user's preferred top margin height.
	 * 
	 * @return top margin height.
	 */
	public double getTopMargin() {
	    	return topMargin;
	    }

	/**
	 * Get user's preferred bottom margin height.
	 * 
	 * @return bottom margin height.
	 */
	public double getBottomMargin() {
	    	return bottomMargin;
	    }

	/**
	 * Get user's preferred right margin width.
	 * 
	 * @return right margin width.
	 */
	public double getRightMargin() {
	    	// Returns the derived value described at the margin fields, not the typed right
	    	// margin.
	    	return rightMargin;
	    }

	/**
	 * Get user's preferred paper height.
	 * 
	 * @return paper height.
	 */
	public double getPaperHeight() {
	    	// Already swapped for landscape by readFields when that orientation was applied.
	    	return paperHeight;
	    }

	/**
	 * Get user's preferred paper width.
	 * 
	 * @return paper width.
	 */
	public double getPaperWidth() {
	    	return paperWidth;
	    }

	/**
	 * Get user's preferred location of paper size item to select.
	 * 
	 * @return user's preferred location of paper size item to select.
	 */
	public String getPaperSizeIndex() {
	    // The raw text as stored. populateFields parses it into a combo index.
	    return paperSizeIndex;
	}

	/**
	 * Get user's choice of scaling mode.
	 * 
	 * @return user's choice of scaling mode.
	 */
	public String getScaleMode() {
	    	// Compared by populateFields against the percent text and the fit-by-height text to
	    	// pick the radio button and the unit.
	    	return scaleMode;
	    }

	/**
	 * Get user's preferred % of printing scale.
	 * 
	 * @return % of printing scale.
	 */
	public int getScalePercent() {
	    	return scalePercent;
	    }

	/**
	 * Get user's preferred number of pages available for scaling in horizontal direction.
	 * 
	 * @return user's preferred number of pages available for scaling in horizontal direction.
	 */
	public int getFitPagesWide() {
	    	// Filled only when readFields ran with the unit combo at position 0.
	    	return fitPagesWide;
	    }

	/**
	 * Get user's preferred number of pages available for scaling in vertical direction.
	 * 
	 * @return user's preferred number of pages available for scaling in vertical direction.
	 */
	public int getFitPagesTall() {
	    	// Filled only when readFields ran with the unit combo at a position other than 0.
	    	return fitPagesTall;
	    }

	/**
	 * Get user's choice of ordering pages for printing.
	 * 
	 * @return user's choice of ordering pages for printing.
	 */
	public String getPageOrder() {
	    	// The text of the page-order item, in the language active when it was chosen.
	    	return pageOrder;
	    }

	/**
	 * Get user's preference of printing footers.
	 * 
	 * @return user's preference of printing footers.
	 */
	public boolean isFooterShown() {
	    	return footersShown;
	    }

	/**
	 * Get user's preference of printing headers.
	 * 
	 * @return user's preference of printing headers.
	 */
	public boolean isHeaderShown() {
	    	return headersShown;
	    }

    /**
     * Hides the frame rather than disposing it, so the next show reuses the same widgets. It then
     * revalidates and repaints the owner. Either reference may be null, for example before the
     * first show.
     */
    public void refreshOwner() {
        if (null != frame) {
            frame.setVisible(false);
        }
        if (null != ownerFrame) {
            ownerFrame.validate();
            ownerFrame.repaint();
        }
    }

    /**
     * Initialize user interface components and with a list of values: PaperSize collection.
     *
     * @param ownerFrame owner's frame
     * @return always 0
     */
    public int show(JFrame ownerFrame) {
        // Stored on every call, so refreshOwner uses the latest owner even though the frame is
        // built only once.
        this.ownerFrame = ownerFrame;
        // The frame and all its widgets are built on the first show only. Later calls go straight
        // to reloading and refilling.
        if (frame == null) {

            frame = new JFrame(Localizer.localize(strings[0]));
            frame.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
            // The icon is read from the settings folder with a fixed suffix appended.
            frame.setIconImage(new ImageIcon(UiSupport.getSettingsPath() + strings[1]).getImage());
            frame.addWindowListener(new FrameCloseListener(this));
            // buildContentPane assigns every widget field and fills the widgets once from the
            // current instance fields.
            frame.setContentPane(buildContentPane());

            // Offsets the dialog 35 pixels right and down from the main window's top-left corner.
            // For example, a main window at (100, 50) puts the dialog at (135, 85).
            int offset = 35;
            Point p = AppContext.mainWindow.getLocation();
            double ax = p.getX();
            double ay = p.getY();

            frame.setLocation((int) (ax + offset), (int) (ay + offset));

            // Width grows by a fifth when UiSupport reports locale support; height does not. With
            // scale 1.0 this gives 420 by 290, or 350 by 290 without the factor. The products are
            // truncated toward zero by the int casts.
            double factorForLocalization = 1.0;
            if (UiSupport.isLocaleSupported()) factorForLocalization = 1.2;

            int dlgWidth = (int) (350.0f * UiSupport.getScale() * factorForLocalization);
            int dlgHeight = (int) (290.0f * UiSupport.getScale());

            frame.setSize(dlgWidth, dlgHeight);

        }

        // Settings are reloaded and pushed into the widgets on every show, so values stored since
        // the last show appear. On the first show this repeats the fill done in buildContentPane.
        // The paper combo's items are not rebuilt here.
        loadSettings();
        populateFields();

        frame.setVisible(true);

        // The snapshot below is taken after this reload, so Revert restores what was stored when
        // this show began.
        frame.validate();

        //lastInstance holds the stored settings, revertChanges() restores them from it
        lastInstance = new PageSetupDialog();

        return 0;
    }

    /**
     * Lists the names of the static pages in order, so combo position i matches pages.get(i) in
     * readFields. It is called only while the frame is built, so later reloads of pages do not
     * change the combo items.
     */
    private Vector getPaperSizeNames() {

        boolean skip = Flags.skip;

        Vector result = new Vector();
        int pageSize = pages.size();
        for (int i = 0; i < pageSize; i++) {
            PaperSize page = (PaperSize) pages.get(i);
            // When skip is set, the result is returned empty.
            if (skip) return result;
            result.add(page.getName());
            if (skip) break;
        }

        return result;
    }

    /**
     * Build GUI components.
     *
     * @return GUI component consisting of tabs and few buttons to close the dialog correspondingly.
     */
    private JPanel buildContentPane() {

        // Row 0 of the frame panel holds the tabbed pane and row 1 the button row. Each panel
        // reuses one GridBagConstraints object, so every field is reassigned before each
        // setConstraints call. The layout copies the values at that call, so later changes do not
        // move components already placed.
        JPanel framePanel = new JPanel();
        GridBagLayout framePanelLayout = new GridBagLayout();
        GridBagConstraints framePanelConstraints = new GridBagConstraints();
        framePanel.setLayout(framePanelLayout);

        JTabbedPane tabsPanel = new JTabbedPane();
        JPanel panel1 = new JPanel();

        // Groups the percent and fit-pages radios so that selecting one clears the other.
        ButtonGroup panel1_scalegroup = new ButtonGroup();

        GridBagLayout panel1Layout = new GridBagLayout();
        GridBagConstraints panel1Constraints = new GridBagConstraints();
        panel1.setLayout(panel1Layout);

        // First tab: labels sit in column 1, rows 1 to 3; paper, orientation and scaling controls
        // sit in column 2; the two scaling radios take column 1, rows 4 and 5.
        JLabel paperSizeLabel = new JLabel(Localizer.localize(strings[53]));
        panel1Constraints.gridx = 1;
        panel1Constraints.gridy = 1;
        panel1Constraints.gridwidth = 1;
        panel1Constraints.gridheight = 1;
        panel1Constraints.fill = GridBagConstraints.NONE;
        panel1Constraints.weightx = 0;
        panel1Constraints.weighty = 0;
        panel1Constraints.anchor = GridBagConstraints.WEST;
        panel1Constraints.insets = new Insets(15, 5, 0, 0);
        panel1Layout.setConstraints(paperSizeLabel, panel1Constraints);
        panel1.add(paperSizeLabel);

        JLabel orientationLabel = new JLabel(Localizer.localize(strings[50]));
        panel1Constraints.gridx = 1;
        panel1Constraints.gridy = 2;
        panel1Constraints.gridwidth = 1;
        panel1Constraints.gridheight = 1;
        panel1Constraints.fill = GridBagConstraints.NONE;
        panel1Constraints.weightx = 0;
        panel1Constraints.weighty = 0;
        panel1Constraints.anchor = GridBagConstraints.WEST;
        panel1Constraints.insets = new Insets(10, 5, 0, 0);
        panel1Layout.setConstraints(orientationLabel, panel1Constraints);
        panel1.add(orientationLabel);

        JLabel scalingLabel = new JLabel(Localizer.localize(strings[51]));
        panel1Constraints.gridx = 1;
        panel1Constraints.gridy = 3;
        panel1Constraints.gridwidth = 1;
        panel1Constraints.gridheight = 1;
        panel1Constraints.fill = GridBagConstraints.NONE;
        panel1Constraints.weightx = 0;
        panel1Constraints.weighty = 0;
        panel1Constraints.anchor = GridBagConstraints.WEST;
        panel1Constraints.insets = new Insets(10, 5, 0, 0);
        panel1Layout.setConstraints(scalingLabel, panel1Constraints);
        panel1.add(scalingLabel);

        // Items come from the static pages list as it is at build time. See getPaperSizeNames for
        // how positions line up with pages.
        paperSizeCombo = new javax.swing.JComboBox(getPaperSizeNames());
        panel1Constraints.gridx = 2;
        panel1Constraints.gridy = 1;
        panel1Constraints.gridwidth = 1;
        panel1Constraints.gridheight = 1;
        panel1Constraints.fill = GridBagConstraints.NONE;
        panel1Constraints.weightx = 0;
        panel1Constraints.weighty = 0;
        panel1Constraints.anchor = GridBagConstraints.WEST;
        panel1Constraints.insets = new Insets(15, 0, 0, 0);
        panel1Layout.setConstraints(paperSizeCombo, panel1Constraints);
        panel1.add(paperSizeCombo);

        scalePercentButton = new JRadioButton(Localizer.localize(strings[59]) + " ");
        panel1_scalegroup.add(scalePercentButton);
        panel1Constraints.gridx = 1;
        panel1Constraints.gridy = 4;
        panel1Constraints.gridwidth = 1;
        panel1Constraints.gridheight = 1;
        panel1Constraints.fill = GridBagConstraints.NONE;
        panel1Constraints.weightx = 0;
        panel1Constraints.weighty = 0;
        panel1Constraints.anchor = GridBagConstraints.WEST;
        panel1Constraints.insets = new Insets(10, 15, 0, 0);
        panel1Layout.setConstraints(scalePercentButton, panel1Constraints);
        panel1.add(scalePercentButton);

        fitPagesButton = new JRadioButton(Localizer.localize(strings[60]));
        // This default, like the portrait default below, only holds until populateFields sets the
        // radios from the stored settings.
        fitPagesButton.setSelected(true);
        panel1_scalegroup.add(fitPagesButton);
        panel1Constraints.gridx = 1;
        panel1Constraints.gridy = 5;
        panel1Constraints.gridwidth = 1;
        panel1Constraints.gridheight = 1;
        panel1Constraints.fill = GridBagConstraints.NONE;
        panel1Constraints.weightx = 0;
        panel1Constraints.weighty = 0;
        panel1Constraints.anchor = GridBagConstraints.WEST;
        panel1Constraints.insets = new Insets(3, 15, 20, 0);
        panel1Layout.setConstraints(fitPagesButton, panel1Constraints);
        panel1.add(fitPagesButton);

        // Orientation has its own panel and button group, independent of the scaling group.
        JPanel panel1_orientationPanel = new JPanel();
        ButtonGroup panel1_orientationPanel_panel1_orientationGroup = new ButtonGroup();
        GridBagLayout panel1_orientationPanelLayout = new GridBagLayout();
        GridBagConstraints panel1_orientationPanelConstraints = new GridBagConstraints();
        panel1_orientationPanel.setLayout(panel1_orientationPanelLayout);

        portraitButton = new JRadioButton(Localizer.localize(strings[62]));
        portraitButton.setSelected(true);
        panel1_orientationPanel_panel1_orientationGroup.add(portraitButton);
        panel1_orientationPanelConstraints.gridx = 0;
        panel1_orientationPanelConstraints.gridy = 0;
        panel1_orientationPanelConstraints.gridwidth = 3;
        panel1_orientationPanelConstraints.gridheight = 1;
        panel1_orientationPanelConstraints.fill = GridBagConstraints.NONE;
        panel1_orientationPanelConstraints.weightx = 1;
        panel1_orientationPanelConstraints.weighty = 0;
        panel1_orientationPanelConstraints.anchor = GridBagConstraints.WEST;
        panel1_orientationPanelLayout.setConstraints(portraitButton, panel1_orientationPanelConstraints);
        panel1_orientationPanel.add(portraitButton);

        landscapeButton = new JRadioButton(Localizer.localize(strings[63]));
        panel1_orientationPanel_panel1_orientationGroup.add(landscapeButton);
        panel1_orientationPanelConstraints.gridx = 3;
        panel1_orientationPanelConstraints.gridy = 0;
        panel1_orientationPanelConstraints.gridwidth = 2;
        panel1_orientationPanelConstraints.gridheight = 1;
        panel1_orientationPanelConstraints.fill = GridBagConstraints.NONE;
        panel1_orientationPanelConstraints.weightx = 1;
        panel1_orientationPanelConstraints.weighty = 0;
        panel1_orientationPanelConstraints.anchor = GridBagConstraints.WEST;
        panel1_orientationPanelConstraints.insets = new Insets(0, 15, 0, 0);
        panel1_orientationPanelLayout.setConstraints(landscapeButton, panel1_orientationPanelConstraints);
        panel1_orientationPanel.add(landscapeButton);

        panel1Constraints.gridx = 2;
        panel1Constraints.gridy = 2;
        panel1Constraints.gridwidth = 1;
        panel1Constraints.gridheight = 1;
        panel1Constraints.fill = GridBagConstraints.NONE;
        panel1Constraints.weightx = 0;
        panel1Constraints.weighty = 0;
        panel1Constraints.anchor = GridBagConstraints.NORTHWEST;
        panel1Constraints.insets = new Insets(10, 0, 0, 0);
        panel1Layout.setConstraints(panel1_orientationPanel, panel1Constraints);
        panel1.add(panel1_orientationPanel);

        // The percent text field stretches across its panel, with a label after it.
        JPanel panel1_scalePercentPanel = new JPanel();
        GridBagLayout panel1_scalePercentPanelLayout = new GridBagLayout();
        GridBagConstraints panel1_scalePercentPanelConstraints = new GridBagConstraints();
        panel1_scalePercentPanel.setLayout(panel1_scalePercentPanelLayout);

        scalePercentField = new JTextField();
        panel1_scalePercentPanelConstraints.gridx = 0;
        panel1_scalePercentPanelConstraints.gridy = 0;
        panel1_scalePercentPanelConstraints.gridwidth = 1;
        panel1_scalePercentPanelConstraints.gridheight = 1;
        panel1_scalePercentPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        panel1_scalePercentPanelConstraints.weightx = 1;
        panel1_scalePercentPanelConstraints.weighty = 0;
        panel1_scalePercentPanelConstraints.anchor = GridBagConstraints.WEST;
        panel1_scalePercentPanelConstraints.insets = new Insets(0, 5, 0, 0);
        panel1_scalePercentPanelLayout.setConstraints(scalePercentField, panel1_scalePercentPanelConstraints);
        panel1_scalePercentPanel.add(scalePercentField);

        JLabel percentLabel = new JLabel(Localizer.localize(strings[58]));
        panel1_scalePercentPanelConstraints.gridx = 1;
        panel1_scalePercentPanelConstraints.gridy = 0;
        panel1_scalePercentPanelConstraints.gridwidth = 1;
        panel1_scalePercentPanelConstraints.gridheight = 1;
        panel1_scalePercentPanelConstraints.fill = GridBagConstraints.NONE;
        panel1_scalePercentPanelConstraints.weightx = 0;
        panel1_scalePercentPanelConstraints.weighty = 0;
        panel1_scalePercentPanelConstraints.anchor = GridBagConstraints.WEST;
        panel1_scalePercentPanelConstraints.insets = new Insets(0, 5, 0, 0);
        panel1_scalePercentPanelLayout.setConstraints(percentLabel, panel1_scalePercentPanelConstraints);
        panel1_scalePercentPanel.add(percentLabel);

        panel1Constraints.gridx = 2;
        panel1Constraints.gridy = 4;
        panel1Constraints.gridwidth = 1;
        panel1Constraints.gridheight = 1;
        panel1Constraints.fill = GridBagConstraints.HORIZONTAL;
        panel1Constraints.weightx = 0;
        panel1Constraints.weighty = 0;
        panel1Constraints.anchor = GridBagConstraints.NORTHWEST;
        panel1Constraints.insets = new Insets(10, 0, 0, 0);
        panel1Layout.setConstraints(panel1_scalePercentPanel, panel1Constraints);
        panel1.add(panel1_scalePercentPanel);

        // Fit-pages panel: a count field plus a unit combo. Position 0 means fit by width and any
        // other position means fit by height, in both readFields and populateFields.
        JPanel panel1_fitPagesPanel = new JPanel();

        GridBagLayout panel1_fitPagesPanelLayout = new GridBagLayout();
        GridBagConstraints panel1_fitPagesPanelConstraints = new GridBagConstraints();
        panel1_fitPagesPanel.setLayout(panel1_fitPagesPanelLayout);

        fitPagesField = new JTextField();
        panel1_fitPagesPanelConstraints.gridx = 0;
        panel1_fitPagesPanelConstraints.gridy = 0;
        panel1_fitPagesPanelConstraints.gridwidth = 1;
        panel1_fitPagesPanelConstraints.gridheight = 1;
        panel1_fitPagesPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        panel1_fitPagesPanelConstraints.weightx = 1;
        panel1_fitPagesPanelConstraints.weighty = 0;
        panel1_fitPagesPanelConstraints.anchor = GridBagConstraints.WEST;
        panel1_fitPagesPanelConstraints.insets = new Insets(0, 5, 20, 0);
        panel1_fitPagesPanelLayout.setConstraints(fitPagesField, panel1_fitPagesPanelConstraints);
        panel1_fitPagesPanel.add(fitPagesField);

        String[] panel1_fitPagesPanelList1Items = {Localizer.localize(strings[64]), Localizer.localize(strings[52])};
        fitUnitCombo = new JComboBox(panel1_fitPagesPanelList1Items);
        panel1_fitPagesPanelConstraints.gridx = 1;
        panel1_fitPagesPanelConstraints.gridy = 0;
        panel1_fitPagesPanelConstraints.gridwidth = 1;
        panel1_fitPagesPanelConstraints.gridheight = 1;
        panel1_fitPagesPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        panel1_fitPagesPanelConstraints.weightx = 1;
        panel1_fitPagesPanelConstraints.weighty = 0;
        panel1_fitPagesPanelConstraints.anchor = GridBagConstraints.WEST;
        panel1_fitPagesPanelConstraints.insets = new Insets(0, 5, 20, 0);
        panel1_fitPagesPanelLayout.setConstraints(fitUnitCombo, panel1_fitPagesPanelConstraints);
        panel1_fitPagesPanel.add(fitUnitCombo);

        panel1Constraints.gridx = 2;
        panel1Constraints.gridy = 5;
        panel1Constraints.gridwidth = 1;
        panel1Constraints.gridheight = 1;
        panel1Constraints.fill = GridBagConstraints.HORIZONTAL;
        panel1Constraints.weightx = 0;
        panel1Constraints.weighty = 0;
        panel1Constraints.anchor = GridBagConstraints.NORTHWEST;
        panel1Constraints.insets = new Insets(3, 0, 0, 0);
        panel1Layout.setConstraints(panel1_fitPagesPanel, panel1Constraints);
        panel1.add(panel1_fitPagesPanel);

        // Adds the first tab with a localized title.
        tabsPanel.addTab(Localizer.localize(strings[61]), panel1);

        // Second tab for margins. The left and top controls use columns 2 to 6 and the right and
        // bottom controls columns 7 to 10. Grid columns that hold nothing take no space.
        JPanel panel2 = new JPanel();
        GridBagLayout panel2Layout = new GridBagLayout();
        GridBagConstraints panel2Constraints = new GridBagConstraints();
        panel2.setLayout(panel2Layout);

        JLabel pageMarginsLabel = new JLabel(Localizer.localize(strings[70]));
        panel2Constraints.gridx = 2;
        panel2Constraints.gridy = 1;
        panel2Constraints.gridwidth = 5;
        panel2Constraints.gridheight = 1;
        panel2Constraints.fill = GridBagConstraints.NONE;
        panel2Constraints.weightx = 0;
        panel2Constraints.weighty = 0;
        panel2Constraints.anchor = GridBagConstraints.WEST;
        panel2Constraints.insets = new Insets(10, 10, 10, 0);
        panel2Layout.setConstraints(pageMarginsLabel, panel2Constraints);
        panel2.add(pageMarginsLabel);

        JLabel panel2_leftMarginLabel = new JLabel(Localizer.localize(strings[46]));
        panel2Constraints.gridx = 2;
        panel2Constraints.gridy = 2;
        panel2Constraints.gridwidth = 2;
        panel2Constraints.gridheight = 1;
        panel2Constraints.fill = GridBagConstraints.NONE;
        panel2Constraints.weightx = 0;
        panel2Constraints.weighty = 0;
        panel2Constraints.anchor = GridBagConstraints.NORTH;
        panel2Constraints.insets = new Insets(10, 15, 0, 0);
        panel2Layout.setConstraints(panel2_leftMarginLabel, panel2Constraints);
        panel2.add(panel2_leftMarginLabel);

        JLabel panel2_topMarginLabel = new JLabel(Localizer.localize(strings[48]));
        panel2Constraints.gridx = 2;
        panel2Constraints.gridy = 3;
        panel2Constraints.gridwidth = 2;
        panel2Constraints.gridheight = 1;
        panel2Constraints.fill = GridBagConstraints.NONE;
        panel2Constraints.weightx = 0;
        panel2Constraints.weighty = 0;
        panel2Constraints.anchor = GridBagConstraints.WEST;
        panel2Constraints.insets = new Insets(10, 15, 0, 0);
        panel2Layout.setConstraints(panel2_topMarginLabel, panel2Constraints);
        panel2.add(panel2_topMarginLabel);

        // Text fields get weightx 1, so extra width is shared among the four margin fields rather
        // than given to the labels.
        leftMarginField = new JTextField();
        panel2Constraints.gridx = 4;
        panel2Constraints.gridy = 2;
        panel2Constraints.gridwidth = 3;
        panel2Constraints.gridheight = 1;
        panel2Constraints.fill = GridBagConstraints.HORIZONTAL;
        panel2Constraints.weightx = 1;
        panel2Constraints.weighty = 0;
        panel2Constraints.anchor = GridBagConstraints.WEST;
        panel2Constraints.insets = new Insets(10, 5, 0, 0);
        panel2Layout.setConstraints(leftMarginField, panel2Constraints);
        panel2.add(leftMarginField);

        topMarginField = new JTextField();
        panel2Constraints.gridx = 4;
        panel2Constraints.gridy = 3;
        panel2Constraints.gridwidth = 3;
        panel2Constraints.gridheight = 1;
        panel2Constraints.fill = GridBagConstraints.HORIZONTAL;
        panel2Constraints.weightx = 1;
        panel2Constraints.weighty = 0;
        panel2Constraints.anchor = GridBagConstraints.WEST;
        panel2Constraints.insets = new Insets(10, 5, 0, 0);
        panel2Layout.setConstraints(topMarginField, panel2Constraints);
        panel2.add(topMarginField);

        JLabel panel2_rightMarginLabel = new JLabel(Localizer.localize(strings[45]));
        panel2Constraints.gridx = 7;
        panel2Constraints.gridy = 2;
        panel2Constraints.gridwidth = 2;
        panel2Constraints.gridheight = 1;
        panel2Constraints.fill = GridBagConstraints.NONE;
        panel2Constraints.weightx = 0;
        panel2Constraints.weighty = 0;
        panel2Constraints.anchor = GridBagConstraints.WEST;
        panel2Constraints.insets = new Insets(10, 15, 0, 0);
        panel2Layout.setConstraints(panel2_rightMarginLabel, panel2Constraints);
        panel2.add(panel2_rightMarginLabel);

        JLabel panel2_bottomMarginLabel = new JLabel(Localizer.localize(strings[66]));
        panel2Constraints.gridx = 7;
        panel2Constraints.gridy = 3;
        panel2Constraints.gridwidth = 2;
        panel2Constraints.gridheight = 1;
        panel2Constraints.fill = GridBagConstraints.NONE;
        panel2Constraints.weightx = 0;
        panel2Constraints.weighty = 0;
        panel2Constraints.anchor = GridBagConstraints.WEST;
        panel2Constraints.insets = new Insets(10, 15, 0, 0);
        panel2Layout.setConstraints(panel2_bottomMarginLabel, panel2Constraints);
        panel2.add(panel2_bottomMarginLabel);

        rightMarginField = new JTextField();
        panel2Constraints.gridx = 9;
        panel2Constraints.gridy = 2;
        panel2Constraints.gridwidth = 2;
        panel2Constraints.gridheight = 1;
        panel2Constraints.fill = GridBagConstraints.HORIZONTAL;
        panel2Constraints.weightx = 1;
        panel2Constraints.weighty = 0;
        panel2Constraints.anchor = GridBagConstraints.WEST;
        panel2Constraints.insets = new Insets(10, 5, 0, 0);
        panel2Layout.setConstraints(rightMarginField, panel2Constraints);
        panel2.add(rightMarginField);

        bottomMarginField = new JTextField();
        panel2Constraints.gridx = 9;
        panel2Constraints.gridy = 3;
        panel2Constraints.gridwidth = 2;
        panel2Constraints.gridheight = 1;
        panel2Constraints.fill = GridBagConstraints.HORIZONTAL;
        panel2Constraints.weightx = 1;
        panel2Constraints.weighty = 0;
        panel2Constraints.anchor = GridBagConstraints.WEST;
        panel2Constraints.insets = new Insets(10, 5, 0, 0);
        panel2Layout.setConstraints(bottomMarginField, panel2Constraints);
        panel2.add(bottomMarginField);

        tabsPanel.addTab(Localizer.localize(strings[72]), panel2);

        // Third tab: the headers checkbox is in row 2, footers in row 3 and the page-order panel
        // in row 4. They are added in a different order from their rows.
        JPanel panel3 = new JPanel();
        GridBagLayout panel3Layout = new GridBagLayout();
        GridBagConstraints panel3Constraints = new GridBagConstraints();
        panel3.setLayout(panel3Layout);

        headersCheckBox = new JCheckBox(Localizer.localize(strings[49]));
        // Only a default; populateFields sets it from headersShown.
        headersCheckBox.setSelected(true);
        panel3Constraints.gridx = 2;
        panel3Constraints.gridy = 2;
        panel3Constraints.gridwidth = 1;
        panel3Constraints.gridheight = 1;
        panel3Constraints.fill = GridBagConstraints.NONE;
        panel3Constraints.weightx = 0;
        panel3Constraints.weighty = 0;
        panel3Constraints.anchor = GridBagConstraints.WEST;
        panel3Constraints.insets = new Insets(10, 20, 0, 0);
        panel3Layout.setConstraints(headersCheckBox, panel3Constraints);
        panel3.add(headersCheckBox);

        JPanel panel3_pageOrderPanel = new JPanel();
        GridBagLayout panel3_pageOrderPanelLayout = new GridBagLayout();
        GridBagConstraints panel3_pageOrderPanelConstraints = new GridBagConstraints();
        panel3_pageOrderPanel.setLayout(panel3_pageOrderPanelLayout);

        JLabel panel3_pageOrderPanel_panel3_pageOrderLabel = new JLabel(Localizer.localize(strings[57]));
        panel3_pageOrderPanelConstraints.gridx = 0;
        panel3_pageOrderPanelConstraints.gridy = 0;
        panel3_pageOrderPanelConstraints.gridwidth = 1;
        panel3_pageOrderPanelConstraints.gridheight = 1;
        panel3_pageOrderPanelConstraints.fill = GridBagConstraints.NONE;
        panel3_pageOrderPanelConstraints.weightx = 0;
        panel3_pageOrderPanelConstraints.weighty = 0;
        panel3_pageOrderPanelConstraints.anchor = GridBagConstraints.WEST;
        panel3_pageOrderPanelLayout.setConstraints(panel3_pageOrderPanel_panel3_pageOrderLabel, panel3_pageOrderPanelConstraints);
        panel3_pageOrderPanel.add(panel3_pageOrderPanel_panel3_pageOrderLabel);

        // The items are localized texts. readFields stores the chosen text itself, and
        // populateFields reselects it by that text. A stored text that matches no item leaves this
        // non-editable combo's selection unchanged.
        String[] panel3_pageOrderPanelList1Items = {Localizer.localize(strings[68]), Localizer.localize(strings[65])};
        pageOrderCombo = new JComboBox(panel3_pageOrderPanelList1Items);
        panel3_pageOrderPanelConstraints.gridx = 1;
        panel3_pageOrderPanelConstraints.gridy = 0;
        panel3_pageOrderPanelConstraints.gridwidth = 1;
        panel3_pageOrderPanelConstraints.gridheight = 1;
        panel3_pageOrderPanelConstraints.fill = GridBagConstraints.NONE;
        panel3_pageOrderPanelConstraints.weightx = 0;
        panel3_pageOrderPanelConstraints.weighty = 0;
        panel3_pageOrderPanelConstraints.anchor = GridBagConstraints.WEST;
        panel3_pageOrderPanelConstraints.insets = new Insets(0, 10, 0, 0);
        panel3_pageOrderPanelLayout.setConstraints(pageOrderCombo, panel3_pageOrderPanelConstraints);
        panel3_pageOrderPanel.add(pageOrderCombo);

        JLabel panel3_pageOrderPanel_panel3_pageOrderLabel2 = new JLabel(Localizer.localize(strings[71]));
        panel3_pageOrderPanelConstraints.gridx = 2;
        panel3_pageOrderPanelConstraints.gridy = 0;
        panel3_pageOrderPanelConstraints.gridwidth = 1;
        panel3_pageOrderPanelConstraints.gridheight = 1;
        panel3_pageOrderPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        panel3_pageOrderPanelConstraints.weightx = 1;
        panel3_pageOrderPanelConstraints.weighty = 1;
        panel3_pageOrderPanelConstraints.anchor = GridBagConstraints.NORTH;
        panel3_pageOrderPanelConstraints.insets = new Insets(0, 10, 0, 0);
        panel3_pageOrderPanelLayout.setConstraints(panel3_pageOrderPanel_panel3_pageOrderLabel2, panel3_pageOrderPanelConstraints);
        panel3_pageOrderPanel.add(panel3_pageOrderPanel_panel3_pageOrderLabel2);

        panel3Constraints.gridx = 2;
        panel3Constraints.gridy = 4;
        panel3Constraints.gridwidth = 1;
        panel3Constraints.gridheight = 1;
        panel3Constraints.fill = GridBagConstraints.NONE;
        panel3Constraints.weightx = 0;
        panel3Constraints.weighty = 0;
        panel3Constraints.anchor = GridBagConstraints.NORTHWEST;
        panel3Constraints.insets = new Insets(10, 22, 0, 0);
        panel3Layout.setConstraints(panel3_pageOrderPanel, panel3Constraints);
        panel3.add(panel3_pageOrderPanel);

        footersCheckBox = new JCheckBox(Localizer.localize(strings[47]));

        panel3Constraints.gridx = 2;
        panel3Constraints.gridy = 3;
        panel3Constraints.gridwidth = 1;
        panel3Constraints.gridheight = 1;
        panel3Constraints.fill = GridBagConstraints.HORIZONTAL;
        panel3Constraints.weightx = 1;
        panel3Constraints.weighty = 0;
        panel3Constraints.anchor = GridBagConstraints.NORTH;
        panel3Constraints.insets = new Insets(10, 20, 0, 0);
        panel3Layout.setConstraints(footersCheckBox, panel3Constraints);
        panel3.add(footersCheckBox);

        tabsPanel.addTab(Localizer.localize(strings[67]), panel3);

        // The tabbed pane keeps its preferred size, with no fill and no weight.
        framePanelConstraints.gridx = 0;
        framePanelConstraints.gridy = 0;
        framePanelConstraints.gridwidth = 1;
        framePanelConstraints.gridheight = 1;
        framePanelConstraints.fill = GridBagConstraints.NONE;
        framePanelConstraints.weightx = 0;
        framePanelConstraints.weighty = 0;
        framePanelConstraints.anchor = GridBagConstraints.WEST;
        framePanelLayout.setConstraints(tabsPanel, framePanelConstraints);
        framePanel.add(tabsPanel);

        // Button row: Apply, Revert, Print and Preview in columns 0 to 3, each with 7-pixel side
        // gaps.
        JPanel panel4 = new JPanel();
        GridBagLayout panel4Layout = new GridBagLayout();
        GridBagConstraints panel4Constraints = new GridBagConstraints();
        panel4.setLayout(panel4Layout);

        JButton panel4ApplyButton = new JButton(Localizer.localize(strings[56]));
        panel4Constraints.gridx = 0;
        panel4Constraints.gridy = 0;
        panel4Constraints.gridwidth = 1;
        panel4Constraints.gridheight = 1;
        panel4Constraints.fill = GridBagConstraints.NONE;
        panel4Constraints.weightx = 0;
        panel4Constraints.weighty = 0;
        panel4Constraints.anchor = GridBagConstraints.NORTH;
        panel4Constraints.insets = new Insets(10, 7, 0, 7);
        panel4Layout.setConstraints(panel4ApplyButton, panel4Constraints);
        panel4.add(panel4ApplyButton);

        JButton panel4RevertButton = new JButton(Localizer.localize(strings[55]));
        panel4Constraints.gridx = 1;
        panel4Constraints.gridy = 0;
        panel4Constraints.gridwidth = 1;
        panel4Constraints.gridheight = 1;
        panel4Constraints.fill = GridBagConstraints.NONE;
        panel4Constraints.weightx = 0;
        panel4Constraints.weighty = 0;
        panel4Constraints.anchor = GridBagConstraints.NORTH;
        panel4Constraints.insets = new Insets(10, 7, 0, 7);
        panel4Layout.setConstraints(panel4RevertButton, panel4Constraints);
        panel4.add(panel4RevertButton);

        JButton panel4PrintButton = new JButton(Localizer.localize(strings[69]));
        panel4Constraints.gridx = 2;
        panel4Constraints.gridy = 0;
        panel4Constraints.gridwidth = 1;
        panel4Constraints.gridheight = 1;
        panel4Constraints.fill = GridBagConstraints.NONE;
        panel4Constraints.weightx = 0;
        panel4Constraints.weighty = 0;
        panel4Constraints.anchor = GridBagConstraints.NORTH;
        panel4Constraints.insets = new Insets(10, 7, 0, 7);
        panel4Layout.setConstraints(panel4PrintButton, panel4Constraints);
        panel4.add(panel4PrintButton);

        JButton panel4PreviewButton = new JButton(Localizer.localize(strings[54]));
        panel4Constraints.gridx = 3;
        panel4Constraints.gridy = 0;
        panel4Constraints.gridwidth = 1;
        panel4Constraints.gridheight = 1;
        panel4Constraints.fill = GridBagConstraints.NONE;
        panel4Constraints.weightx = 0;
        panel4Constraints.weighty = 0;
        panel4Constraints.anchor = GridBagConstraints.NORTH;
        panel4Constraints.insets = new Insets(10, 7, 0, 7);
        panel4Layout.setConstraints(panel4PreviewButton, panel4Constraints);
        panel4.add(panel4PreviewButton);

        framePanelConstraints.gridx = 0;
        framePanelConstraints.gridy = 1;
        framePanelConstraints.gridwidth = 1;
        framePanelConstraints.gridheight = 1;
        framePanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        framePanelConstraints.weightx = 0;
        framePanelConstraints.weighty = 0;
        framePanelConstraints.anchor = GridBagConstraints.NORTH;
        framePanelLayout.setConstraints(panel4, framePanelConstraints);
        framePanel.add(panel4);

        // Each listener gets this dialog. The static methods named after the actions, at the end
        // of the class, give package code a way into the private actions.
        panel4PrintButton.addActionListener(new PrintListener(this));
        panel4PreviewButton.addActionListener(new PreviewListener(this));
        panel4RevertButton.addActionListener(new RevertListener(this));
        panel4ApplyButton.addActionListener(new ApplyListener(this));

        // Attaches a RangeVerifier built with the bounds 1 and 100 to the percent field.
        scalePercentField.setInputVerifier(new RangeVerifier(1, 100));

        // Runs last because it touches every widget created above.
        populateFields();

        return framePanel;
    }

    /**
     * Copies the instance fields into the widgets: margins are turned from points into inches,
     * orientation is inferred from the paper size, and the scaling radio and fit unit come from
     * scaleMode.
     */
    private void populateFields() {
    	
	    boolean skip = Flags.skip;
	    if (null == paperSizeIndex || paperSizeIndex.length() == 0) paperSizeIndex = "";
	    int selectionIndex = Integer.parseInt(paperSizeIndex);
	    // JComboBox throws IllegalArgumentException for an index below -1 or at or beyond its item
	    // count. The stored index therefore has to fit the combo built from the page list.
	    paperSizeCombo.setSelectedIndex(selectionIndex);

	    // Points to inches; for example, 54 points shows as 0.75.
	    double left = leftMargin / 72;
	    double top = topMargin / 72;
	    double right = 0;
	    // The right and bottom fields show what is left after both stored values. With paperWidth
	    // 612, rightMargin 468 and leftMargin 72, the right field shows (612 - 468 - 72) / 72 =
	    // 1.0. A zero paper width shows 0.
	    if (paperWidth == 0) right = 0;
	    else right = (paperWidth - rightMargin - leftMargin) / 72;

	    // With height 792, bottomMargin 648 and topMargin 72, the bottom field shows (792 - 648 -
	    // 72) / 72 = 1.0.
	    double bottom = (paperHeight - bottomMargin - topMargin) / 72;

	    // Double.toString always includes a decimal part, so one inch shows as 1.0.
	    leftMarginField.setText(Double.toString(left));
	    topMarginField.setText(Double.toString(top));
	    rightMarginField.setText(Double.toString(right));
	    bottomMarginField.setText(Double.toString(bottom));
	
	    // Equal width and height count as portrait.
	    if (paperWidth > paperHeight) {
	        landscapeButton.setSelected(true);
	        portraitButton.setSelected(false);
	        if (skip) {
	            portraitButton.setSelected(true);
	            landscapeButton.setSelected(false);
	        }
	    } else {
	        portraitButton.setSelected(true);
	        landscapeButton.setSelected(false);
	    }
	
	    // Percent mode is matched against the localized text, as readFields writes it. Any other
	    // mode selects the fit-pages radio.
	    boolean isPercentSelected = scaleMode.equals(Localizer.localize(strings[24]));
	
	    scalePercentButton.setSelected(isPercentSelected);
	    fitPagesButton.setSelected(!isPercentSelected);
	
	    // The percent field is filled even in fit mode, so switching radios shows the last
	    // percent.
	    scalePercentField.setText(Integer.toString(scalePercent));
	
	    // Fit-by-height mode shows the tall count with unit position 1. Every other mode, percent
	    // included, shows the wide count with unit 0.
	    if (scaleMode.equals(strings[28])) {
	        fitPagesField.setText(Integer.toString(fitPagesTall));
	        fitUnitCombo.setSelectedIndex(1);
	        if (skip) {
	            fitPagesField.setText(Integer.toString(fitPagesWide));
	            fitUnitCombo.setSelectedIndex(0);
	        }
	    } else {
	        fitPagesField.setText(Integer.toString(fitPagesWide));
	        fitUnitCombo.setSelectedIndex(0);
	    }
	
	    headersCheckBox.setSelected(headersShown);
	    // Selects by item text; see the page-order items in buildContentPane.
	    pageOrderCombo.setSelectedItem(pageOrder);
	    footersCheckBox.setSelected(footersShown);
	}

	/**
	 * Reads the widgets into the instance fields and returns 0, or -1 when a number failed to
	 * parse; on -1 nothing goes to the store. Instance fields are updated in both cases, so after
	 * a failure they can mix new values with zeros. Other exceptions in each step are only shown
	 * through logMessage and do not set the flag.
	 */
	private int readFields() {
	    
		boolean skip = Flags.skip;
	    int failureFlag = 0;
	
	    // Paper Size:
	    int getActionTypeLastPageSizeId = 0;
	    try {
	        // Selected index of the paper combo, -1 when nothing is selected. pages.get(-1) then
	        // throws and is logged, the paper size keeps its earlier values, and -1 is what gets
	        // stored as the index.
	        int selectedPageSize = paperSizeCombo.getSelectedIndex();
	        getActionTypeLastPageSizeId = selectedPageSize;
	
	        // With an empty list the paper size also keeps its earlier values.
	        if (PageSetupDialog.pages.size() > 0) {
	            PaperSize paperSize = (PaperSize) PageSetupDialog.pages.get(selectedPageSize);
	            this.paperWidth = paperSize.getWidth();
	            this.paperHeight = paperSize.getHeight();
	        }
	    } catch (Exception e) {
	        logMessage(strings[18], strings[33] + e.getClass().getName() + strings[8] + e.getMessage());
	    }
	
	    try {
	        // Landscape swaps the sizes just read, so 612 x 792 becomes 792 x 612. A zero width
	        // skips the swap.
	        if (landscapeButton.isSelected() && paperWidth > 0) {
	            double temp = this.paperWidth;
	            this.paperWidth = this.paperHeight;
	            this.paperHeight = temp;
	
	            // Landscape stores 0 copies and portrait stores 1.
	            setCopies(0);
	            if (skip) setCopies(1);
	        } else { //Portrait:
	
	            setCopies(1);
	        }
	    } catch (Exception e) {
	        logMessage(strings[18], strings[34] + e.getClass().getName() + strings[8] + e.getMessage());
	    }
	
	    double left = 0;
	    double right = 0;
	    double top = 0;
	    double bottom = 0;
	
	    try {
	        String tLeft = leftMarginField.getText();
	        String tRight = rightMarginField.getText();
	        String tTop = topMarginField.getText();
	        String tBottom = bottomMarginField.getText();
	
			// Each value starts at 0. Parsing stops at the first bad field: with left "1" and
			// right "x", left is 1 while right, top and bottom stay 0.
			left = 0;
			right = 0;
	        top = 0;
	        bottom = 0;
	
	        try {
	            left = Double.parseDouble(tLeft);
	            right = Double.parseDouble(tRight);
	            top = Double.parseDouble(tTop);
	            bottom = Double.parseDouble(tBottom);
	        } catch (NumberFormatException ex) {
	            Logger.warning(Localizer.localize(strings[32]));
	            failureFlag = -1; //the settings are saved only when all fields were read
	        }
	
	    } catch (Exception e) {
	        logMessage(strings[18], strings[16] + e.getClass().getName() + strings[8] + e.getMessage());
	    }
	
	    try {
	        double conversionRate = 72.0; //conversion rate inches to "points"
	
	        // Inches to points; for example, 0.5 inch gives 36.
	        this.leftMargin = left * conversionRate;
	        this.topMargin = top * conversionRate;
	
	        // With paperWidth 612 and one inch typed on each side this gives 612 - 72 - 72 = 468,
	        // which populateFields turns back into 1.0. A zero or negative width stores 0.
	        this.rightMargin = paperWidth <= 0 ? 0 : paperWidth - left * conversionRate - right * conversionRate;
	        // Same derivation for the height: 792 - 72 - 72 = 648.
	        this.bottomMargin = paperHeight - top * conversionRate - bottom * conversionRate;
	
	    } catch (Exception e) {
	        logMessage(strings[18], strings[43] + e.getClass().getName() + strings[8] + e.getMessage());
	    }
	
	    // Exactly one scaling mode is written: percent, fit by width (unit 0) or fit by height
	    // (any other unit). A branch that parses, or that fails to parse, leaves the labelled
	    // block with break, so the later branches run only when the earlier ones do not apply.
	    boolean isScaleSelected = scalePercentButton.isSelected();
	    readScaling: {
	        if (isScaleSelected) {
	
	            try {
	                // Stored as the localized text, which is what populateFields compares against.
	                this.scaleMode = Localizer.localize(strings[24]);
	                String selectScale = scalePercentField.getText();
	
	                try {
	                	// "75" stores 75. "75%" fails, sets the flag and keeps the previous
	                	// percent.
	                	this.scalePercent = Integer.parseInt(selectScale);
	                	break readScaling;
	                } catch (NumberFormatException ex) {
	                    Logger.warning(Localizer.localize(strings[31]));
	                    failureFlag = -1;
	                    break readScaling;
	                }
	            } catch (Exception e) {
	                logMessage(strings[18], strings[26] + e.getClass().getName() + strings[8] + e.getMessage());
	
	                if (!skip) break readScaling;
	            }
	        }

	        // Shared by both fit branches; the unit combo decides which count receives it.
	        String fitPagesTo = fitPagesField.getText();
	
	        if (fitUnitCombo.getSelectedIndex() == 0) {
	
	            try {
	                this.scaleMode = strings[39];
	
	                try {
	                    // Only the wide count changes; the tall count keeps its previous value.
	                    this.fitPagesWide = Integer.parseInt(fitPagesTo);
	                    break readScaling;
	                } catch (NumberFormatException ex) {
	                    Logger.warning(Localizer.localize(strings[14]));
	                    failureFlag = -1;
	                    break readScaling;
	                }
	            } catch (Exception e) {
	                logMessage(strings[18], strings[44] + e.getClass().getName() + strings[8] + e.getMessage());
	
	                if (!skip) break readScaling;
	            }
	        }

	        try {
	            // Reached only when neither the percent radio nor unit position 0 applied.
	            this.scaleMode = strings[28];
	
	            try {
	                this.fitPagesTall = Integer.parseInt(fitPagesTo);
	            } catch (NumberFormatException ex) {
	                Logger.warning(Localizer.localize(strings[20]));
	                failureFlag = -1;
	            }
	        } catch (Exception e) {
	            logMessage(strings[18], strings[40] + e.getClass().getName() + strings[8] + e.getMessage());
	        }
	    }
	
	    headersShown = headersCheckBox.isSelected();
	
	    try {
	        // The items are Strings, so the cast holds. An empty selection gives null.
	        this.pageOrder = (String) pageOrderCombo.getSelectedItem();
	        footersShown = footersCheckBox.isSelected();
	    } catch (Exception e) {
	        logMessage(strings[18], strings[23] + e.getClass().getName() + strings[8] + e.getMessage());
	    }
	
	    // Persists only when every number parsed. These keys must match the ones loadSettings
	    // reads; for example, the key holding the selected index here is read back into
	    // paperSizeIndex.
	    if (failureFlag == 0) {

			SettingsStore.setSetting(strings[30], this.scaleMode);
	    	SettingsStore.setSetting(strings[17], Integer.toString(this.scalePercent));
	    	SettingsStore.setSetting(strings[19], Integer.toString(this.fitPagesWide));
	    	SettingsStore.setSetting(strings[42], Integer.toString(this.fitPagesTall));
	    	SettingsStore.setSetting(strings[29], headersShown ? "" : "");
	    	SettingsStore.setSetting(strings[25], pageOrder);
	    	SettingsStore.setSetting(strings[21], footersShown ? "" : "");
	    	// Paper size is stored already swapped for landscape, which is how populateFields
	    	// later infers orientation.
	    	SettingsStore.setSetting(strings[15], Double.toString(this.paperWidth));
	    	SettingsStore.setSetting(strings[38], Double.toString(this.paperHeight));
	    	SettingsStore.setSetting(strings[35], Double.toString(this.leftMargin));
	    	SettingsStore.setSetting(strings[27], Double.toString(this.topMargin));
	    	SettingsStore.setSetting(strings[41], Double.toString(this.rightMargin));
	    	SettingsStore.setSetting(strings[37], Double.toString(this.bottomMargin));
		    SettingsStore.setSetting(strings[22], Integer.toString(this.copies));
			// The raw combo index read above, -1 if nothing was selected.
			SettingsStore.setSetting(strings[36], Integer.toString(getActionTypeLastPageSizeId));
		}
	    return failureFlag;
	}

    /**
     * Apply user's changes, close the dialog.
     */
    private void applyChanges() {
        // On failure the dialog stays open with the typed values, so they can be corrected.
        int failed = readFields();
        if (failed == 0) {
            // Hides the dialog and refreshes the owner. Then a visible preview window gets
            // setPageIndex(0), refresh, updateView and setVisible in that order. A hidden or
            // absent preview is left alone.
            refreshOwner();
            if (AppContext.previewWindow != null) {
                if (AppContext.previewWindow.isVisible()) {
                    AppContext.previewWindow.setPageIndex(0);
                    AppContext.previewWindow.refresh();
                    AppContext.previewWindow.updateView();
                    AppContext.previewWindow.setVisible(true);
                }
            }
        }
    }

    /**
     * Discard: Undo all the changes made by user, close the dialog.
     */
    private void revertChanges() {
        // Copies the setting fields back from the snapshot taken at show. Neither the widgets nor
        // the store are touched, so values already saved by Apply, Preview or Print stay stored.
        // Show reloads from the store, so these restored values last until the next show.
        leftMargin = lastInstance.getLeftMargin();
        topMargin = lastInstance.getTopMargin();
        bottomMargin = lastInstance.getBottomMargin();
        rightMargin = lastInstance.getRightMargin();
        paperWidth = lastInstance.getPaperWidth();
        paperHeight = lastInstance.getPaperHeight();
        paperSizeIndex = lastInstance.getPaperSizeIndex();
        scaleMode = lastInstance.getScaleMode();
        scalePercent= lastInstance.getScalePercent();
        fitPagesWide = lastInstance.getFitPagesWide();
        fitPagesTall = lastInstance.getFitPagesTall();
        pageOrder = lastInstance.getPageOrder();
        footersShown = lastInstance.isFooterShown();
        headersShown = lastInstance.isHeaderShown();

        // Hides the dialog and refreshes the owner, as Apply does.
        refreshOwner();
    }

    /**
     * Like Apply, but the dialog stays visible. A visible preview window is refreshed at page 0
     * and the method returns; otherwise the main window's updateState is called. Nothing happens
     * after a parse failure.
     */
    private void previewPages() {

	    boolean skip = Flags.skip;
	
	    int failureFlag = readFields();
	
	    if (failureFlag == 0) {
			//refresh the open preview window, otherwise let the main window update
	
	        if (AppContext.previewWindow != null) {
	            if (AppContext.previewWindow.isVisible()) {
	                AppContext.previewWindow.setPageIndex(0);
	                AppContext.previewWindow.refresh();
	                AppContext.previewWindow.updateView();
	                AppContext.previewWindow.setVisible(true);
	                if (!skip) return;
				}
	        }
	        AppContext.mainWindow.updateState();
	    }
	}
	
	/**
	 * Read the fields and start printing.
	 */
	private void printPages() {
	    // PrintJobs.start takes no arguments and runs only after the fields were read and stored
	    // without a parse failure.
	    int failureFlag = readFields();
	    if (failureFlag == 0) {
			PrintJobs.start();
	    }
	}
	
	/**
	 * Reloads the static paper list, then every setting from the store by the same keys readFields
	 * writes. Each numeric value must parse. A missing or malformed one throws out of this method,
	 * leaving the fields read before it updated and the rest unchanged.
	 */
	private void loadSettings() {

		// loadPages also assigns the static list itself; this assignment repeats what it returns.
		pages = loadPages();

		paperSizeIndex = SettingsStore.getSetting(strings[36]);
	    String tmpPaperWidth = SettingsStore.getSetting(strings[15]);
		// Sizes and margins come back in points, as readFields stored them.
		this.paperWidth = Double.parseDouble(tmpPaperWidth);
	    String tmpPaperHeight = SettingsStore.getSetting(strings[38]);
		this.paperHeight = Double.parseDouble(tmpPaperHeight);

	    String mLeft = SettingsStore.getSetting(strings[35]);
	    String mTop = SettingsStore.getSetting(strings[27]);
	    String mRight = SettingsStore.getSetting(strings[41]);
	    String mBottom = SettingsStore.getSetting(strings[37]);
	    
	    this.leftMargin = Double.parseDouble(mLeft);
		this.topMargin = Double.parseDouble(mTop);
	    this.rightMargin = Double.parseDouble(mRight);
		bottomMargin = Double.parseDouble(mBottom);
		
	    // Percent mode comes back in the language active when it was saved. If populateFields does
	    // not find it equal to the current localized text, it selects fit pages.
	    this.scaleMode = SettingsStore.getSetting(strings[30]);
	
	    String tmpScalePercent = SettingsStore.getSetting(strings[17]);
		this.scalePercent = Integer.parseInt(tmpScalePercent);
	    
	    String tmpFitPagesWide = SettingsStore.getSetting(strings[19]);
	    this.fitPagesWide = Integer.parseInt(tmpFitPagesWide);
	    
	    String tmpFitPagesTall = SettingsStore.getSetting(strings[42]);
	    this.fitPagesTall = Integer.parseInt(tmpFitPagesTall);
	    
	    this.pageOrder = SettingsStore.getSetting(strings[25]);
	    
	    String tmpFooterSetting = SettingsStore.getSetting(strings[21]);
		this.footersShown = (tmpFooterSetting.equals("") ? true : false);
	
	    String tmpHeaderSetting = SettingsStore.getSetting(strings[29]);
	    this.headersShown = (tmpHeaderSetting.equals("") ? true : false);
	
	    String tmpCopies = SettingsStore.getSetting(strings[22]);
		// The copies value that readFields last derived from the orientation.
		copies = Integer.parseInt(tmpCopies);
	}

	/**
	 * Puts the action label and the message between two fixed fragments and shows the result
	 * through AppContext. It serves both the load and the read failures.
	 */
	private static void logMessage(String action, String message) {
	    AppContext.showMessage(strings[2] + action + strings[3] + message);
	}
	
	//accessors for the button listeners:
	
	static void applyFor(PageSetupDialog dialog) { dialog.applyChanges(); }

	/**
	 * Like applyFor: a static package entry that runs the private revertChanges of the given
	 * dialog.
	 */
	static void revertFor(PageSetupDialog dialog) { dialog.revertChanges(); }

	/**
	 * Runs the private previewPages of the given dialog.
	 */
	static void previewFor(PageSetupDialog dialog) { dialog.previewPages(); }

	/**
	 * Runs the private printPages of the given dialog.
	 */
	static void printFor(PageSetupDialog dialog) { dialog.printPages(); }

    //----------------------------- string decoding -----------------------------

    private static char[] toXorChars(String s) {
        // Returns arrays of two or more characters unchanged. A single character is XORed with 94,
        // the key xorToString also uses for positions 4, 9, 14 and so on.
        char[] chars = s.toCharArray();
        int l;
        do {
            l = chars.length;
            if (l >= 2) {
                return chars;
            }
        } while (l == 0);
        chars[0] ^= 94;
        return chars;
    }

    /**
     * XORs each character in place with a key picked by its position modulo 5: 69, 100, 67, 100,
     * then 94. For example, position 7 gives 7 % 5 = 2 and uses 67. Applying the same keys again
     * restores the input. The result is interned, so equal texts share one String instance.
     */
    private static String xorToString(char[] c) {
        int l = c.length;
        int i = 0;
        do {
            // Overwritten by the switch on every pass; the default case sets the same 94.
            int xor7 = 94;
            switch (i%5) {
                case 0:
                    xor7 = 69; break;
                case 1:
                    xor7 = 100; break;
                case 2:
                    xor7 = 67; break;
                case 3:
                    xor7 = 100; break;
                default:
                    xor7 = 94;
            }
            // The caller's array is changed in place, and the char cast keeps the result within 16
            // bits.
            c[i] = (char)(c[i] ^ xor7);
            i++;
        } while (i < l);
        // Interning runs once per entry, since every caller is a static initializer.
        return new String(c).intern();
    }

    //-----------------------------------------------------------------------------

}
