/*
 * Lets the user edit page size, orientation, margins, scaling and print options, and keeps these
 * settings in Config between sessions. Paper sizes come from an XML file read by loadPaperSizes; a
 * static cache stands in when that file cannot be opened. The data moves in a cycle: loadSettings
 * pulls Config into the fields, populateFields copies the fields into the widgets, and readFields
 * copies the widgets back into the fields, writing Config only when every number parsed.
 * showDialog must run before any button action, because it builds the widgets and takes the
 * pending snapshot that Cancel restores. The fields hold margins in points, while the text fields
 * show them in inches.
 */
package com.brabeza.filterbar;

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

public class PageSetupDialog {
    /**
     * Path of the paper-size XML file. It is final and assigned once, in the static block below,
     * from the application root directory plus a decoded suffix.
     */
    private static final String xmlPath;
    /**
     * Read from and written to Config like the other settings. While flowFlag is false, readFields
     * sets it to 0 when it swaps width and height for landscape, and to 1 otherwise.
     */
    private int copies = 0;
    /**
     * Snapshot of the saved settings, created after each showDialog. revertFields copies its
     * values back, so it stays null until the first showDialog, and Cancel needs it.
     */
    private PageSetupDialog pending = null;

    /**
     * Shared by every instance and replaced by each loadPaperSizes call. paperNames and readFields
     * both index it by combo position, so the combo order must match the list order.
     */
    private static ArrayList<PaperSize> paperSizes = null;
    /**
     * The last non-empty list that was loaded. loadPaperSizes returns it when the XML file cannot
     * be opened, so one successful read covers later missing-file cases.
     */
    private static ArrayList<PaperSize> cachedPaperSizes = null;
    private double leftMargin = 0.0;
    private double topMargin = 0.0;
    private double bottomMargin = 0.0;
    /**
     * Stored in points. leftMargin and topMargin are plain offsets, but readFields stores
     * rightMargin as pageWidth minus both horizontal margins and bottomMargin as pageHeight minus
     * both vertical margins. populateFields reverses those formulas.
     */
    private double rightMargin = 0.0;
    /**
     * Page size in points, swapped by readFields for landscape. populateFields treats width
     * greater than height as landscape.
     */
    private double pageWidth = 0.0;
    private double pageHeight = 0.0;

    /**
     * Selected paper combo index in text form, as saved under Config key encodedStrings[0].
     * populateFields parses it to reselect the combo entry.
     */
    private String paperIndex = "";
    /**
     * Holds one of three mode strings: the StringDecoder text of encodedStrings[25] for percent,
     * encodedStrings[63] for across, or encodedStrings[26] for down. readFields and populateFields
     * compare against these same forms.
     */
    private String pageMode = "";
    private int percent = 0;
    private int pagesAcross = 0;
    private int pagesDown = 0;
    /**
     * Holds the item chosen in orderCombo. populateFields reselects that combo by this value.
     */
    private String paperName = "";
    private boolean collate = false;
    private boolean printHeaders = false;

    /**
     * Created lazily by the first showDialog and reused afterwards; hideDialog only hides it.
     */
    private JFrame frame = null;
    /**
     * The window passed to the latest showDialog. hideDialog revalidates and repaints it.
     */
    private JFrame owner = null;

    /**
     * These widget fields are assigned only in buildContentPane. They stay null until the first
     * showDialog, so populateFields and readFields depend on that call having happened.
     */
    JComboBox paperCombo;
    JTextField leftMarginField;
    JTextField topMarginField;
    JTextField rightMarginField;
    JTextField bottomMarginField;
    JRadioButton portraitRadio;
    JRadioButton landscapeRadio;
    JRadioButton percentRadio;
    JRadioButton fitRadio;
    JTextField percentField;
    JTextField pagesField;
    JComboBox pagesModeCombo;
    JCheckBox headersCheck;
    JComboBox orderCombo;
    JCheckBox collateCheck;

    /**
     * Table of text that the rest of the class reads by position. Entries 0 to 14 serve as Config
     * keys, others as log and error message parts, and some are passed through
     * StringDecoder.getText for display. Each entry is decoded once at class load, and every index
     * used below depends on the order here.
     */
    private static final String[] encodedStrings = new String[]{
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars(""))
    };

    static {
        // Static initialisers run in source order, so this runs after encodedStrings is built. The
        // suffix is decoded directly here and not taken from the table.
        xmlPath = GuiUtils.getRootDir() + decodeString(toXorChars(""));
    }

    /**
     * Builds no widgets: it only loads paper sizes and saved settings. The same path creates both
     * the visible dialog and the pending snapshot that showDialog makes.
     */
    public PageSetupDialog() {
        loadSettings();
    }

    /**
     * Rebuilds the shared paper list from the XML file and returns it, also storing it in
     * paperSizes. Failures are reported through showError, never thrown, so callers always get a
     * list, which may be empty or partial.
     */
    public static ArrayList<PaperSize> loadPaperSizes() {
        // Read once into a local variable. When it is true, the loop below exits before adding its
        // first entry.
        boolean flowFlag = RuntimeFlags.flowFlag;
        // The shared list is replaced before parsing starts. If parsing fails midway, the entries
        // added so far stay in paperSizes.
        paperSizes = new ArrayList<PaperSize>();

        try {
            FileReader xmlReader = null;
            try {
                xmlReader = new FileReader(xmlPath);
            } catch (FileNotFoundException ex) {
                // A missing file is covered by the last good list, if there is one, and the XML is
                // not read at all.
                if (cachedPaperSizes != null && cachedPaperSizes.size() > 0) {
                    paperSizes = cachedPaperSizes;
                    return paperSizes;
                }

                // With no cache, the missing path is logged and reported, and execution continues
                // with a null reader into the parse step.
                String err = xmlPath + encodedStrings[18];
                Logger.error(err);
                showError(encodedStrings[17], err);
            }
            InputSource xmlIn = new InputSource(xmlReader);

            SAXBuilder builder = new SAXBuilder();
            // These two standard SAX features keep the parser from resolving external general and
            // parameter entities while it builds the document.
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            Document xmlDocument = builder.build(xmlIn);

            Element root = xmlDocument.getRootElement();
            // Only root children with the element name in encodedStrings[16] become paper sizes;
            // any other children are skipped.
            List children = root.getChildren(encodedStrings[16]);
            int childCount = children.size();

            int i = 0;
            // Each pass handles child i. Once i reaches childCount, the entry count is reported
            // through showError and the loop exits. When flowFlag is true, it exits earlier
            // through the breaks.
            while (true) {
                if (i < childCount) {
                    Element paperElement = (Element) children.get(i);

                    Attribute attr;
                    attr = paperElement.getAttribute(encodedStrings[15]);
                    if (flowFlag)
                        break;
                    String name = "";
                    // A missing attribute leaves the value as an empty string.
                    if (attr != null) {
                        name = attr.getValue();
                        if (flowFlag) name = "";
                    }

                    String category = "";
                    attr = paperElement.getAttribute(encodedStrings[22]);
                    if (attr != null) {
                        category = attr.getValue();
                        if (flowFlag) category = "";
                    }

                    String strWidth = "";
                    attr = paperElement.getAttribute(encodedStrings[21]);
                    if (attr != null) {
                        strWidth = attr.getValue();
                        if (flowFlag) strWidth = "";
                    }
                    // A missing or non-numeric width throws NumberFormatException, which is caught
                    // by the outer handler. If the third element fails, for example, the list
                    // keeps the first two and is still cached below.
                    int width = Integer.parseInt(strWidth);

                    String strHeight = "";
                    attr = paperElement.getAttribute(encodedStrings[24]);
                    if (attr != null) {
                        strHeight = attr.getValue();
                        if (flowFlag) strHeight = "";
                    }
                    // Height follows the same rule as width: a missing or non-numeric value ends
                    // the loop through the outer catch.
                    int height = Integer.parseInt(strHeight);

                    // Entries are appended in XML order, and that order becomes the order of the
                    // paper combo.
                    PaperSize ps = new PaperSize(name, category, width, height);

                    paperSizes.add(ps);

                    i++;
                    if (!flowFlag)
                        continue;
                }
                // Despite the error helper, this only logs a count message, such as one ending in
                // 12 for twelve entries, through AppContext.log.
                showError(encodedStrings[17], encodedStrings[20] + paperSizes.size());
                break;
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
            String err = encodedStrings[23] + e.getMessage() + encodedStrings[19]
                    + e.getClass().getName();
            showError(encodedStrings[17], err);
        }

        // Only a non-empty result updates the cache, so a failed or empty read never replaces an
        // earlier good list.
        if (paperSizes != null && paperSizes.size() > 0)
            cachedPaperSizes = paperSizes;

        return paperSizes;
    }

    public int getCopies() {
        return copies;
    }

    /**
     * readFields calls this to store the orientation-dependent value, and loadSettings restores it
     * from Config.
     */
    public void setCopies(int copies) {
        this.copies = copies;
    }

    /**
     * These getters let revertFields read back the pending snapshot's values.
     */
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

    public String getPaperIndex() {
        return paperIndex;
    }

    public String getPageMode() {
        return pageMode;
    }

    public int getPercent() {
        return percent;
    }

    public int getPagesAcross() {
        return pagesAcross;
    }

    public int getPagesDown() {
        return pagesDown;
    }

    public String getPaperName() {
        return paperName;
    }

    public boolean isCollate() {
        return collate;
    }

    public boolean isPrintHeaders() {
        return printHeaders;
    }

    /**
     * Hides the window without disposing it, so the same frame and widgets return on the next
     * showDialog. The owner is revalidated and repainted so the area the dialog covered redraws.
     */
    public void hideDialog() {
        if (null != frame)
            frame.setVisible(false);
        if (null != owner) {
            owner.validate();
            owner.repaint();
        }
    }

    /**
     * Shows the dialog for the given owner. On the first call it also builds the frame. Every call
     * reloads Config into the widgets, so edits that were never applied do not survive a reopen.
     */
    public int showDialog(JFrame owner) {
        this.owner = owner;
        // The frame and its widgets are built only once, and later calls reuse them.
        if (frame == null) {
            frame = new JFrame(StringDecoder.getText(encodedStrings[27]));
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.setIconImage(new ImageIcon(GuiUtils.getIcon()).getImage());
            // The close listener gets this instance. DISPOSE_ON_CLOSE releases the frame, but the
            // frame field keeps its reference.
            frame.addWindowListener(new WindowCloseListener(this));
            JPanel contentPane = buildContentPane();
            frame.setContentPane(contentPane);
            // Places the window 35 pixels right of and below the main window. A main window at
            // (100, 50) puts the dialog at (135, 85).
            double windowOffset = 35.0;
            Point parentPos = AppContext.mainFrame.getLocation();
            double xPos = parentPos.getX();
            double yPos = parentPos.getY();
            frame.setLocation((int) (xPos + windowOffset), (int) (yPos + windowOffset));
            // Only the width is widened for supported locales. With a scale factor of 1.0, a
            // supported locale gives 350 × 1.2 = 420 by 290 pixels, and any other locale gives 350
            // by 290.
            double fontExpansion = GuiUtils.isSupportedLocale()
                    ? 1.2 : 1.0;
            int windowWidth = (int) (CONSTANT_WIDTH * GuiUtils.getScaleFactor()
                    * fontExpansion);
            int windowHeight = (int) (CONSTANT_HEIGHT * GuiUtils.getScaleFactor());
            frame.setSize(windowWidth, windowHeight);
        }

        // Reloading before populating makes the widgets show the saved Config values, not field
        // values left over from an earlier failed apply.
        loadSettings();
        populateFields();
        frame.setVisible(true);
        frame.validate();

        // A fresh instance reads Config in its constructor, so this snapshot equals the saved
        // state at opening time, which is what Cancel restores.
        pending = new PageSetupDialog();

        // Always returns 0, whatever happened above.
        return 0;
    }

    /**
     * Base window size in pixels before the scale factor and locale widening are applied.
     */
    private static final float CONSTANT_WIDTH = 350.0F;
    private static final float CONSTANT_HEIGHT = 290.0F;

    /**
     * Lists paper names in paperSizes order, so combo index i matches paperSizes.get(i). It needs
     * paperSizes already loaded, which the constructor handles.
     */
    private Vector<String> paperNames() {
        boolean flowFlag = RuntimeFlags.flowFlag;
        Vector<String> names = new Vector<String>();

        int count = paperSizes.size();
        for (int i = 0; i < count; i++) {
            PaperSize ps = paperSizes.get(i);
            // When flowFlag is true, an empty vector comes back and the combo starts with no
            // entries.
            if (flowFlag) return names;
            names.add(ps.getName());
            if (flowFlag) break;
        }
        return names;
    }

    /**
     * Builds the three tabs (page, margins, options) and the button row, and wires the buttons to
     * this instance. Every widget field must exist before populateFields runs at the end.
     */
    private JPanel buildContentPane() {
        JPanel contentPane = new JPanel();
        GridBagLayout gbLayout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();

        contentPane.setLayout(gbLayout);

        JTabbedPane tabPane = new JTabbedPane();

        // page panel
        {
            // Page tab grid: labels sit in column 1, rows 1 to 3; the paper combo and orientation
            // panel sit in column 2; the two scaling radios take rows 4 and 5, each paired with
            // its input panel in column 2.
            JPanel pagePanel = new JPanel();
            ButtonGroup group;
            {
                // One group for the percent and fit radios, so selecting one clears the other.
                group = new ButtonGroup();
                JLabel label;
                GridBagLayout gbLayout1 = new GridBagLayout();
                GridBagConstraints gc = new GridBagConstraints();
                pagePanel.setLayout(gbLayout1);
                {
                    label = new JLabel(StringDecoder.getText(encodedStrings[52]));
                    {
                        // The same constraints object serves every component.
                        // GridBagLayout.setConstraints stores a copy, so every field is reassigned
                        // each time to keep earlier values from leaking into the next component.
                        gc.gridx = 1;
                        gc.gridy = 1;
                        gc.gridwidth = 1;
                        gc.gridheight = 1;
                        gc.fill = GridBagConstraints.NONE;
                        gc.weightx = 0.0;
                        gc.weighty = 0.0;
                        gc.anchor = GridBagConstraints.WEST;
                        gc.insets = new Insets(15, 5, 0, 0);
                        gbLayout1.setConstraints(label, gc);
                    }
                    pagePanel.add(label);
                }
                {
                    label = new JLabel(StringDecoder.getText(encodedStrings[35]));
                    {
                        gc.gridx = 1;
                        gc.gridy = 2;
                        gc.gridwidth = 1;
                        gc.gridheight = 1;
                        gc.fill = GridBagConstraints.NONE;
                        gc.weightx = 0.0;
                        gc.weighty = 0.0;
                        gc.anchor = GridBagConstraints.WEST;
                        gc.insets = new Insets(10, 5, 0, 0);
                        gbLayout1.setConstraints(label, gc);
                    }
                    pagePanel.add(label);
                }
                {
                    label = new JLabel(StringDecoder.getText(encodedStrings[39]));
                    {
                        gc.gridx = 1;
                        gc.gridy = 3;
                        gc.gridwidth = 1;
                        gc.gridheight = 1;
                        gc.fill = GridBagConstraints.NONE;
                        gc.weightx = 0.0;
                        gc.weighty = 0.0;
                        gc.anchor = GridBagConstraints.WEST;
                        gc.insets = new Insets(10, 5, 0, 0);
                        gbLayout1.setConstraints(label, gc);
                    }
                    pagePanel.add(label);
                }
                {
                    // The combo shows the names in list order, so its selected index can index
                    // paperSizes directly in readFields.
                    Vector<String> pNames = paperNames();
                    paperCombo = new JComboBox(pNames);
                    {
                        gc.gridx = 2;
                        gc.gridy = 1;
                        gc.gridwidth = 1;
                        gc.gridheight = 1;
                        gc.fill = GridBagConstraints.NONE;
                        gc.weightx = 0.0;
                        gc.weighty = 0.0;
                        gc.anchor = GridBagConstraints.WEST;
                        gc.insets = new Insets(15, 0, 0, 0);
                        gbLayout1.setConstraints(paperCombo, gc);
                    }
                    pagePanel.add(paperCombo);
                }
                {
                    percentRadio = new JRadioButton(StringDecoder.getText(encodedStrings[57])
                            + " ");
                    group.add(percentRadio);
                    {
                        gc.gridx = 1;
                        gc.gridy = 4;
                        gc.gridwidth = 1;
                        gc.gridheight = 1;
                        gc.fill = GridBagConstraints.NONE;
                        gc.weightx = 0.0;
                        gc.weighty = 0.0;
                        gc.anchor = GridBagConstraints.WEST;
                        gc.insets = new Insets(10, 15, 0, 0);
                        gbLayout1.setConstraints(percentRadio, gc);
                    }
                    pagePanel.add(percentRadio);
                }
                {
                    fitRadio = new JRadioButton(
                            StringDecoder.getText(encodedStrings[36]));
                    // Fit starts selected; populateFields later replaces this with the saved mode.
                    fitRadio.setSelected(true);
                    group.add(fitRadio);
                    {
                        gc.gridx = 1;
                        gc.gridy = 5;
                        gc.gridwidth = 1;
                        gc.gridheight = 1;
                        gc.fill = GridBagConstraints.NONE;
                        gc.weightx = 0.0;
                        gc.weighty = 0.0;
                        gc.anchor = GridBagConstraints.WEST;
                        gc.insets = new Insets(3, 15, 20, 0);
                        gbLayout1.setConstraints(fitRadio, gc);
                    }
                    pagePanel.add(fitRadio);
                }
                {
                    // The orientation radios get their own button group and layout, and the
                    // subpanel sits in column 2, row 2, beside the label built from
                    // encodedStrings[35].
                    JPanel orientPanel = new JPanel();
                    ButtonGroup group1 = new ButtonGroup();
                    GridBagLayout gbLayout2 = new GridBagLayout();
                    GridBagConstraints gbc = new GridBagConstraints();
                    orientPanel.setLayout(gbLayout2);
                    portraitRadio = new JRadioButton(
                            StringDecoder.getText(encodedStrings[42]));
                    portraitRadio.setSelected(true);
                    group1.add(portraitRadio);
                    {
                        // gbc is new, so its insets stay at the default of zero until the
                        // landscape radio sets a 15-pixel left gap.
                        gbc.gridx = 0;
                        gbc.gridy = 0;
                        gbc.gridwidth = 3;
                        gbc.gridheight = 1;
                        gbc.fill = GridBagConstraints.NONE;
                        gbc.weightx = 1.0;
                        gbc.weighty = 0.0;
                        gbc.anchor = GridBagConstraints.WEST;
                        gbLayout2.setConstraints(portraitRadio, gbc);
                    }
                    orientPanel.add(portraitRadio);
                    landscapeRadio = new JRadioButton(
                            StringDecoder.getText(encodedStrings[30]));
                    group1.add(landscapeRadio);
                    {
                        gbc.gridx = 3;
                        gbc.gridy = 0;
                        gbc.gridwidth = 2;
                        gbc.gridheight = 1;
                        gbc.fill = GridBagConstraints.NONE;
                        gbc.weightx = 1.0;
                        gbc.weighty = 0.0;
                        gbc.anchor = GridBagConstraints.WEST;
                        gbc.insets = new Insets(0, 15, 0, 0);
                        gbLayout2.setConstraints(landscapeRadio, gbc);
                    }
                    orientPanel.add(landscapeRadio);
                    {
                        gc.gridx = 2;
                        gc.gridy = 2;
                        gc.gridwidth = 1;
                        gc.gridheight = 1;
                        gc.fill = GridBagConstraints.NONE;
                        gc.weightx = 0.0;
                        gc.weighty = 0.0;
                        gc.anchor = GridBagConstraints.NORTHWEST;
                        gc.insets = new Insets(10, 0, 0, 0);
                        gbLayout1.setConstraints(orientPanel, gc);
                    }
                    pagePanel.add(orientPanel);
                }
                {
                    // Text field plus label, placed in column 2, row 4, on the same row as
                    // percentRadio. The field stretches horizontally inside the subpanel.
                    JPanel percentPanel = new JPanel();
                    GridBagLayout gbLayout3 = new GridBagLayout();
                    GridBagConstraints gbc1 = new GridBagConstraints();
                    percentPanel.setLayout(gbLayout3);
                    percentField = new JTextField();
                    {
                        gbc1.gridx = 0;
                        gbc1.gridy = 0;
                        gbc1.gridwidth = 1;
                        gbc1.gridheight = 1;
                        gbc1.fill = GridBagConstraints.HORIZONTAL;
                        gbc1.weightx = 1.0;
                        gbc1.weighty = 0.0;
                        gbc1.anchor = GridBagConstraints.WEST;
                        gbc1.insets = new Insets(0, 5, 0, 0);
                        gbLayout3.setConstraints(percentField, gbc1);
                    }
                    percentPanel.add(percentField);
                    {
                        label = new JLabel(StringDecoder.getText(encodedStrings[49]));
                        {
                            gbc1.gridx = 1;
                            gbc1.gridy = 0;
                            gbc1.gridwidth = 1;
                            gbc1.gridheight = 1;
                            gbc1.fill = GridBagConstraints.NONE;
                            gbc1.weightx = 0.0;
                            gbc1.weighty = 0.0;
                            gbc1.anchor = GridBagConstraints.WEST;
                            gbc1.insets = new Insets(0, 5, 0, 0);
                            gbLayout3.setConstraints(label, gbc1);
                        }
                    }
                    percentPanel.add(label);
                    {
                        gc.gridx = 2;
                        gc.gridy = 4;
                        gc.gridwidth = 1;
                        gc.gridheight = 1;
                        gc.fill = GridBagConstraints.HORIZONTAL;
                        gc.weightx = 0.0;
                        gc.weighty = 0.0;
                        gc.anchor = GridBagConstraints.NORTHWEST;
                        gc.insets = new Insets(10, 0, 0, 0);
                        gbLayout1.setConstraints(percentPanel, gc);
                    }
                    pagePanel.add(percentPanel);
                }
                {
                    // Count field plus mode combo, placed in row 5 beside fitRadio. readFields
                    // reads combo index 0 as pages across and any other index as pages down.
                    JPanel pagesPanel = new JPanel();
                    GridBagLayout gbLayout4 = new GridBagLayout();
                    GridBagConstraints gbc2 = new GridBagConstraints();
                    pagesPanel.setLayout(gbLayout4);
                    pagesField = new JTextField();
                    {
                        gbc2.gridx = 0;
                        gbc2.gridy = 0;
                        gbc2.gridwidth = 1;
                        gbc2.gridheight = 1;
                        gbc2.fill = GridBagConstraints.HORIZONTAL;
                        gbc2.weightx = 1.0;
                        gbc2.weighty = 0.0;
                        gbc2.anchor = GridBagConstraints.WEST;
                        gbc2.insets = new Insets(0, 5, 20, 0);
                        gbLayout4.setConstraints(pagesField, gbc2);
                    }
                    pagesPanel.add(pagesField);
                    {
                        // Choice 0 selects the across mode and choice 1 the down mode;
                        // populateFields selects index 1 only for the down mode.
                        String[] choices = {
                                StringDecoder.getText(encodedStrings[32]),
                                StringDecoder.getText(encodedStrings[33])
                        };
                        pagesModeCombo = new JComboBox(choices);
                        {
                            gbc2.gridx = 1;
                            gbc2.gridy = 0;
                            gbc2.gridwidth = 1;
                            gbc2.gridheight = 1;
                            gbc2.fill = GridBagConstraints.HORIZONTAL;
                            gbc2.weightx = 1.0;
                            gbc2.weighty = 0.0;
                            gbc2.anchor = GridBagConstraints.WEST;
                            gbc2.insets = new Insets(0, 5, 20, 0);
                            gbLayout4.setConstraints(pagesModeCombo, gbc2);
                        }
                        pagesPanel.add(pagesModeCombo);
                    }
                    {
                        gc.gridx = 2;
                        gc.gridy = 5;
                        gc.gridwidth = 1;
                        gc.gridheight = 1;
                        gc.fill = GridBagConstraints.HORIZONTAL;
                        gc.weightx = 0.0;
                        gc.weighty = 0.0;
                        gc.anchor = GridBagConstraints.NORTHWEST;
                        gc.insets = new Insets(3, 0, 0, 0);
                        gbLayout1.setConstraints(pagesPanel, gc);
                    }
                    pagePanel.add(pagesPanel);
                }
            }
            tabPane.addTab(StringDecoder.getText(encodedStrings[50]), pagePanel);
        }

        // margins panel
        {
            // Margins tab grid: a heading on row 1, then two label-field pairs per row. Left and
            // top are in columns 2 to 4, right and bottom in columns 7 to 9.
            JPanel marginPanel = new JPanel();
            JLabel label;
            GridBagLayout gbLayout5 = new GridBagLayout();
            GridBagConstraints gbc3 = new GridBagConstraints();
            marginPanel.setLayout(gbLayout5);
            {
                // The heading spans five columns so it reaches across the left-hand pairs.
                label = new JLabel(StringDecoder.getText(encodedStrings[31]));
                {
                    gbc3.gridx = 2;
                    gbc3.gridy = 1;
                    gbc3.gridwidth = 5;
                    gbc3.gridheight = 1;
                    gbc3.fill = GridBagConstraints.NONE;
                    gbc3.weightx = 0.0;
                    gbc3.weighty = 0.0;
                    gbc3.anchor = GridBagConstraints.WEST;
                    gbc3.insets = new Insets(10, 10, 10, 0);
                    gbLayout5.setConstraints(label, gbc3);
                }
                marginPanel.add(label);
            }
            {
                label = new JLabel(StringDecoder.getText(encodedStrings[44]));
                {
                    gbc3.gridx = 2;
                    gbc3.gridy = 2;
                    gbc3.gridwidth = 2;
                    gbc3.gridheight = 1;
                    gbc3.fill = GridBagConstraints.NONE;
                    gbc3.weightx = 0.0;
                    gbc3.weighty = 0.0;
                    gbc3.anchor = GridBagConstraints.NORTH;
                    gbc3.insets = new Insets(10, 15, 0, 0);
                    gbLayout5.setConstraints(label, gbc3);
                }
                marginPanel.add(label);
            }
            {
                label = new JLabel(StringDecoder.getText(encodedStrings[48]));
                {
                    gbc3.gridx = 2;
                    gbc3.gridy = 3;
                    gbc3.gridwidth = 2;
                    gbc3.gridheight = 1;
                    gbc3.fill = GridBagConstraints.NONE;
                    gbc3.weightx = 0.0;
                    gbc3.weighty = 0.0;
                    gbc3.anchor = GridBagConstraints.WEST;
                    gbc3.insets = new Insets(10, 15, 0, 0);
                    gbLayout5.setConstraints(label, gbc3);
                }
                marginPanel.add(label);
            }
            {
                // Left and top fields take inches. readFields multiplies them by POINTS_PER_INCH.
                leftMarginField = new JTextField();
                {
                    gbc3.gridx = 4;
                    gbc3.gridy = 2;
                    gbc3.gridwidth = 3;
                    gbc3.gridheight = 1;
                    gbc3.fill = GridBagConstraints.HORIZONTAL;
                    gbc3.weightx = 1.0;
                    gbc3.weighty = 0.0;
                    gbc3.anchor = GridBagConstraints.WEST;
                    gbc3.insets = new Insets(10, 5, 0, 0);
                    gbLayout5.setConstraints(leftMarginField, gbc3);
                }
                marginPanel.add(leftMarginField);
            }
            {
                topMarginField = new JTextField();
                {
                    gbc3.gridx = 4;
                    gbc3.gridy = 3;
                    gbc3.gridwidth = 3;
                    gbc3.gridheight = 1;
                    gbc3.fill = GridBagConstraints.HORIZONTAL;
                    gbc3.weightx = 1.0;
                    gbc3.weighty = 0.0;
                    gbc3.anchor = GridBagConstraints.WEST;
                    gbc3.insets = new Insets(10, 5, 0, 0);
                    gbLayout5.setConstraints(topMarginField, gbc3);
                }
                marginPanel.add(topMarginField);
            }
            {
                label = new JLabel(StringDecoder.getText(encodedStrings[41]));
                {
                    gbc3.gridx = 7;
                    gbc3.gridy = 2;
                    gbc3.gridwidth = 2;
                    gbc3.gridheight = 1;
                    gbc3.fill = GridBagConstraints.NONE;
                    gbc3.weightx = 0.0;
                    gbc3.weighty = 0.0;
                    gbc3.anchor = GridBagConstraints.WEST;
                    gbc3.insets = new Insets(10, 15, 0, 0);
                    gbLayout5.setConstraints(label, gbc3);
                }
                marginPanel.add(label);
            }
            {
                label = new JLabel(StringDecoder.getText(encodedStrings[53]));
                {
                    gbc3.gridx = 7;
                    gbc3.gridy = 3;
                    gbc3.gridwidth = 2;
                    gbc3.gridheight = 1;
                    gbc3.fill = GridBagConstraints.NONE;
                    gbc3.weightx = 0.0;
                    gbc3.weighty = 0.0;
                    gbc3.anchor = GridBagConstraints.WEST;
                    gbc3.insets = new Insets(10, 15, 0, 0);
                    gbLayout5.setConstraints(label, gbc3);
                }
                marginPanel.add(label);
            }
            {
                // Right and bottom fields also take inches, but readFields stores them folded into
                // page width and height, as the field notes above describe.
                rightMarginField = new JTextField();
                {
                    gbc3.gridx = 9;
                    gbc3.gridy = 2;
                    gbc3.gridwidth = 2;
                    gbc3.gridheight = 1;
                    gbc3.fill = GridBagConstraints.HORIZONTAL;
                    gbc3.weightx = 1.0;
                    gbc3.weighty = 0.0;
                    gbc3.anchor = GridBagConstraints.WEST;
                    gbc3.insets = new Insets(10, 5, 0, 0);
                    gbLayout5.setConstraints(rightMarginField, gbc3);
                }
                marginPanel.add(rightMarginField);
            }
            {
                bottomMarginField = new JTextField();
                {
                    gbc3.gridx = 9;
                    gbc3.gridy = 3;
                    gbc3.gridwidth = 2;
                    gbc3.gridheight = 1;
                    gbc3.fill = GridBagConstraints.HORIZONTAL;
                    gbc3.weightx = 1.0;
                    gbc3.weighty = 0.0;
                    gbc3.anchor = GridBagConstraints.WEST;
                    gbc3.insets = new Insets(10, 5, 0, 0);
                    gbLayout5.setConstraints(bottomMarginField, gbc3);
                }
                marginPanel.add(bottomMarginField);
            }
            tabPane.addTab(StringDecoder.getText(encodedStrings[43]), marginPanel);
        }

        // options panel
        {
            // Options tab: the headers checkbox goes on row 2, the collate checkbox on row 3, and
            // the order panel on row 4.
            JPanel optionsPanel = new JPanel();
            GridBagLayout gbLayout6 = new GridBagLayout();
            GridBagConstraints gbc4 = new GridBagConstraints();
            optionsPanel.setLayout(gbLayout6);
            {
                headersCheck = new JCheckBox(
                        StringDecoder.getText(encodedStrings[37]));
                // Starts checked until populateFields applies printHeaders.
                headersCheck.setSelected(true);
                {
                    gbc4.gridx = 2;
                    gbc4.gridy = 2;
                    gbc4.gridwidth = 1;
                    gbc4.gridheight = 1;
                    gbc4.fill = GridBagConstraints.NONE;
                    gbc4.weightx = 0.0;
                    gbc4.weighty = 0.0;
                    gbc4.anchor = GridBagConstraints.WEST;
                    gbc4.insets = new Insets(10, 20, 0, 0);
                    gbLayout6.setConstraints(headersCheck, gbc4);
                }
                optionsPanel.add(headersCheck);
            }
            {
                JPanel orderPanel = new JPanel();
                GridBagLayout gbLayout7 = new GridBagLayout();
                GridBagConstraints gbc5 = new GridBagConstraints();
                orderPanel.setLayout(gbLayout7);
                {
                    JLabel label;
                    {
                        label = new JLabel(StringDecoder.getText(encodedStrings[38]));
                        {
                            gbc5.gridx = 0;
                            gbc5.gridy = 0;
                            gbc5.gridwidth = 1;
                            gbc5.gridheight = 1;
                            gbc5.fill = GridBagConstraints.NONE;
                            gbc5.weightx = 0.0;
                            gbc5.weighty = 0.0;
                            gbc5.anchor = GridBagConstraints.WEST;
                            gbLayout7.setConstraints(label, gbc5);
                        }
                        orderPanel.add(label);
                    }
                    String[] choices = {
                            StringDecoder.getText(encodedStrings[34]),
                            StringDecoder.getText(encodedStrings[46])
                    };

                    // Its selected item becomes paperName in readFields and is saved under Config
                    // key encodedStrings[1].
                    orderCombo = new JComboBox(choices);
                    {
                        gbc5.gridx = 1;
                        gbc5.gridy = 0;
                        gbc5.gridwidth = 1;
                        gbc5.gridheight = 1;
                        gbc5.fill = GridBagConstraints.NONE;
                        gbc5.weightx = 0.0;
                        gbc5.weighty = 0.0;
                        gbc5.anchor = GridBagConstraints.WEST;
                        gbc5.insets = new Insets(0, 10, 0, 0);
                        gbLayout7.setConstraints(orderCombo, gbc5);
                    }
                    orderPanel.add(orderCombo);
                    {
                        label = new JLabel(StringDecoder.getText(encodedStrings[40]));
                        {
                            gbc5.gridx = 2;
                            gbc5.gridy = 0;
                            gbc5.gridwidth = 1;
                            gbc5.gridheight = 1;
                            gbc5.fill = GridBagConstraints.HORIZONTAL;
                            gbc5.weightx = 1.0;
                            gbc5.weighty = 1.0;
                            gbc5.anchor = GridBagConstraints.NORTH;
                            gbc5.insets = new Insets(0, 10, 0, 0);
                            gbLayout7.setConstraints(label, gbc5);
                        }
                        orderPanel.add(label);
                    }
                    {
                        // The order panel is added before collateCheck but placed on row 4, below
                        // it. The on-screen order follows gridy, not the order of the add calls.
                        gbc4.gridx = 2;
                        gbc4.gridy = 4;
                        gbc4.gridwidth = 1;
                        gbc4.gridheight = 1;
                        gbc4.fill = GridBagConstraints.NONE;
                        gbc4.weightx = 0.0;
                        gbc4.weighty = 0.0;
                        gbc4.anchor = GridBagConstraints.NORTHWEST;
                        gbc4.insets = new Insets(10, 22, 0, 0);
                        gbLayout6.setConstraints(orderPanel, gbc4);
                    }
                    optionsPanel.add(orderPanel);
                }
                collateCheck = new JCheckBox(StringDecoder.getText(encodedStrings[47]));
                {
                    gbc4.gridx = 2;
                    gbc4.gridy = 3;
                    gbc4.gridwidth = 1;
                    gbc4.gridheight = 1;
                    gbc4.fill = GridBagConstraints.HORIZONTAL;
                    gbc4.weightx = 1.0;
                    gbc4.weighty = 0.0;
                    gbc4.anchor = GridBagConstraints.NORTH;
                    gbc4.insets = new Insets(10, 20, 0, 0);
                    gbLayout6.setConstraints(collateCheck, gbc4);
                }
                optionsPanel.add(collateCheck);
            }
            tabPane.addTab(StringDecoder.getText(encodedStrings[54]), optionsPanel);
        }

        // The tabs take row 0 and the button panel row 1 of the outer grid.
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.anchor = GridBagConstraints.WEST;
        gbLayout.setConstraints(tabPane, constraints);
        contentPane.add(tabPane);

        JButton printButton;
        JButton previewButton;
        JButton applyButton;
        JButton cancelButton;
        {
            // Four buttons in one row, columns 0 to 3, each with 7 pixels on both sides.
            JPanel buttonPanel = new JPanel();
            GridBagLayout gbLayout8 = new GridBagLayout();
            GridBagConstraints gbc6 = new GridBagConstraints();
            buttonPanel.setLayout(gbLayout8);
            {
                {
                    printButton = new JButton(StringDecoder.getText(encodedStrings[56]));
                    {
                        gbc6.gridx = 0;
                        gbc6.gridy = 0;
                        gbc6.gridwidth = 1;
                        gbc6.gridheight = 1;
                        gbc6.fill = GridBagConstraints.NONE;
                        gbc6.weightx = 0.0;
                        gbc6.weighty = 0.0;
                        gbc6.anchor = GridBagConstraints.NORTH;
                        gbc6.insets = new Insets(10, 7, 0, 7);
                        gbLayout8.setConstraints(printButton, gbc6);
                    }
                    buttonPanel.add(printButton);
                }
                {
                    previewButton = new JButton(StringDecoder.getText(encodedStrings[55]));
                    {
                        gbc6.gridx = 1;
                        gbc6.gridy = 0;
                        gbc6.gridwidth = 1;
                        gbc6.gridheight = 1;
                        gbc6.fill = GridBagConstraints.NONE;
                        gbc6.weightx = 0.0;
                        gbc6.weighty = 0.0;
                        gbc6.anchor = GridBagConstraints.NORTH;
                        gbc6.insets = new Insets(10, 7, 0, 7);
                        gbLayout8.setConstraints(previewButton, gbc6);
                    }
                    buttonPanel.add(previewButton);
                }
                {
                    applyButton = new JButton(StringDecoder.getText(encodedStrings[51]));
                    {
                        gbc6.gridx = 2;
                        gbc6.gridy = 0;
                        gbc6.gridwidth = 1;
                        gbc6.gridheight = 1;
                        gbc6.fill = GridBagConstraints.NONE;
                        gbc6.weightx = 0.0;
                        gbc6.weighty = 0.0;
                        gbc6.anchor = GridBagConstraints.NORTH;
                        gbc6.insets = new Insets(10, 7, 0, 7);
                        gbLayout8.setConstraints(applyButton, gbc6);
                    }
                    buttonPanel.add(applyButton);
                }
                {
                    cancelButton = new JButton(
                            StringDecoder.getText(encodedStrings[45]));
                    {
                        gbc6.gridx = 3;
                        gbc6.gridy = 0;
                        gbc6.gridwidth = 1;
                        gbc6.gridheight = 1;
                        gbc6.fill = GridBagConstraints.NONE;
                        gbc6.weightx = 0.0;
                        gbc6.weighty = 0.0;
                        gbc6.anchor = GridBagConstraints.NORTH;
                        gbc6.insets = new Insets(10, 7, 0, 7);
                        gbLayout8.setConstraints(cancelButton, gbc6);
                    }
                    buttonPanel.add(cancelButton);
                }
                {
                    constraints.gridx = 0;
                    constraints.gridy = 1;
                    constraints.gridwidth = 1;
                    constraints.gridheight = 1;
                    constraints.fill = GridBagConstraints.HORIZONTAL;
                    constraints.weightx = 0.0;
                    constraints.weighty = 0.0;
                    constraints.anchor = GridBagConstraints.NORTH;
                    gbLayout.setConstraints(buttonPanel, constraints);
                }
                contentPane.add(buttonPanel);
            }
        }
        {
            // Each listener receives this instance, so the button actions act on this dialog's
            // fields and widgets.
            applyButton.addActionListener(new ApplyListener(this));
            cancelButton.addActionListener(new CancelListener(this));
            previewButton.addActionListener(new PreviewListener(this));
            // The print button is wired to OkListener.
            printButton.addActionListener(new OkListener(this));
            // The percent field gets a verifier built with the bounds 1 and 100.
            percentField.setInputVerifier(new IntRangeVerifier(1, 100));
        }
        // Fills the new widgets right away. showDialog then calls loadSettings and populateFields
        // again after this method returns.
        populateFields();
        return contentPane;
    }

    /**
     * Copies the in-memory settings into the widgets, converting points back to inches. Every
     * widget field must already exist, so buildContentPane has to run first.
     */
    private void populateFields() {
        boolean flowFlag = RuntimeFlags.flowFlag;
        // A null index is turned into an empty string before it is parsed.
        if (paperIndex == null || paperIndex.length() == 0)
            paperIndex = "";
        int index = Integer.parseInt(paperIndex);
        paperCombo.setSelectedIndex(index);
        // Points to inches. A leftMargin of 72 shows as 1, and 36 shows as 0.5.
        double leftPts = leftMargin / POINTS_PER_INCH;
        double topPts = topMargin / POINTS_PER_INCH;
        // Reverses readFields' formula. With pageWidth 612, leftMargin 72 and rightMargin 468,
        // (612 − 468 − 72) / 72 gives a right margin of 1 inch. A zero width shows 0 and skips the
        // subtraction.
        double rightPts = (pageWidth == 0.0) ? 0.0
                : ((pageWidth - rightMargin - leftMargin) / POINTS_PER_INCH);
        // The same reversal applied vertically. With pageHeight 792, topMargin 36 and bottomMargin
        // 702, (792 − 702 − 36) / 72 = 0.75 inch. No zero check is made here.
        double bottomPts = (pageHeight - bottomMargin - topMargin)
                / POINTS_PER_INCH;

        // Up to two decimal places, with trailing zeros dropped. 1.0 shows as "1", and 0.6944 as
        // "0.69".
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(0);
        String left = df.format(leftPts);
        String top = df.format(topPts);
        String right = df.format(rightPts);
        String bottom = df.format(bottomPts);

        leftMarginField.setText(left);
        topMarginField.setText(top);
        rightMarginField.setText(right);
        bottomMarginField.setText(bottom);

        // Orientation is inferred from the stored dimensions. After a landscape swap to 792 by
        // 612, width is greater, so landscape is reselected. Equal sides count as portrait.
        if (pageWidth > pageHeight) {
            landscapeRadio.setSelected(true);
            portraitRadio.setSelected(false);
            if (flowFlag) {
                portraitRadio.setSelected(true);
                landscapeRadio.setSelected(false);
            }
        } else {
            portraitRadio.setSelected(true);
            landscapeRadio.setSelected(false);
        }
        // Compared against the StringDecoder text of encodedStrings[25], the form readFields
        // stores for percent mode.
        boolean isPercent = pageMode.equals(StringDecoder.getText(encodedStrings[25]));
        percentRadio.setSelected(isPercent);
        fitRadio.setSelected(!isPercent);
        percentField.setText(Integer.toString(percent));
        // The down mode is compared against the raw encodedStrings[26], matching what readFields
        // stores. Any other mode, including percent, shows pagesAcross with combo index 0.
        if (pageMode.equals(encodedStrings[26])) {
            pagesField.setText(Integer.toString(pagesDown));
            pagesModeCombo.setSelectedIndex(1);
            if (flowFlag) {
                pagesField.setText(Integer.toString(pagesAcross));
                pagesModeCombo.setSelectedIndex(0);
            }
        } else {
            pagesField.setText(Integer.toString(pagesAcross));
            pagesModeCombo.setSelectedIndex(0);
        }
        headersCheck.setSelected(printHeaders);
        // Selects by value. For a non-editable JComboBox, a value not in the list leaves the
        // current selection as it is.
        orderCombo.setSelectedItem(paperName);
        collateCheck.setSelected(collate);
    }

    /**
     * Copies the widgets into the fields, converting inches to points and applying the landscape
     * swap. It returns 0 when every number parsed and −1 otherwise. Config is written only on 0,
     * but the fields are updated either way.
     */
    private int readFields() {
        boolean flowFlag = RuntimeFlags.flowFlag;
        int result = 0;
        int paperSelection = 0;
        try {
            paperSelection = paperCombo.getSelectedIndex();
            // With an empty paper list, the previous width and height stay in place.
            if (paperSizes.size() > 0) {
                PaperSize ps = paperSizes.get(paperSelection);
                pageWidth = ps.getWidth();
                pageHeight = ps.getHeight();
            }
        } catch (Exception e1) {
            showError(encodedStrings[66], encodedStrings[61] + e1.getClass().getName()
                    + encodedStrings[19] + e1.getMessage());
        }
        try {
            // Landscape swaps the paper's dimensions: 612 by 792 becomes 792 by 612. The
            // zero-width check means a page without a known size is never swapped.
            if (landscapeRadio.isSelected() && pageWidth > 0.0) {
                double scratch = pageWidth;
                pageWidth = pageHeight;
                pageHeight = scratch;
                setCopies(0);
                if (flowFlag)
                    setCopies(1);
            } else {
                // Portrait, or a zero width, sets copies to 1.
                setCopies(1);
            }
        } catch (Exception e1) {
            showError(encodedStrings[66], encodedStrings[62] + e1.getClass().getName()
                    + encodedStrings[19] + e1.getMessage());
        }
        double leftValue = 0.0;
        double rightValue = 0.0;
        double topValue = 0.0;
        double bottomValue = 0.0;
        try {
            String leftString = leftMarginField.getText();
            String rightString = rightMarginField.getText();
            String topString = topMarginField.getText();
            String bottomString = bottomMarginField.getText();

            // Parsing runs left, right, top, bottom. At the first failure the rest keep 0.0,
            // result becomes −1, and the margins below are still computed from those values.
            try {
                leftValue = Double.parseDouble(leftString);
                rightValue = Double.parseDouble(rightString);
                topValue = Double.parseDouble(topString);
                bottomValue = Double.parseDouble(bottomString);
            } catch (NumberFormatException nfe1) {
                Logger.warn(StringDecoder.getText(encodedStrings[67]));
                result = -1;
            }
        } catch (Exception e1) {
            showError(encodedStrings[66], encodedStrings[58] + e1.getClass().getName()
                    + encodedStrings[19] + e1.getMessage());
        }
        try {
            // Inches to points. One inch left becomes 72, and half an inch top becomes 36.
            leftMargin = leftValue * POINTS_PER_INCH;
            topMargin = topValue * POINTS_PER_INCH;
            // pageWidth 612 with 1-inch margins on each side gives rightMargin = 612 − 72 − 72 =
            // 468. A width of zero or less stores 0.
            rightMargin = (pageWidth <= 0.0) ? 0.0 : pageWidth - leftValue
                    * POINTS_PER_INCH - rightValue * POINTS_PER_INCH;
            // pageHeight 792 with top 0.5 and bottom 0.75 inches gives bottomMargin = 792 − 36 −
            // 54 = 702.
            bottomMargin = pageHeight - topValue * POINTS_PER_INCH
                    - bottomValue * POINTS_PER_INCH;
        } catch (Exception e1) {
            showError(encodedStrings[66], encodedStrings[65] + e1.getClass().getName()
                    + encodedStrings[19] + e1.getMessage());
        }
        // The labelled block settles on exactly one mode: percent when its radio is selected,
        // otherwise across when the pages combo is at index 0, otherwise down. Each earlier branch
        // leaves the block with break.
        pageSettings:
        {
            if (percentRadio.isSelected()) {
                try {
                    pageMode = StringDecoder.getText(encodedStrings[25]);
                    String pcString = percentField.getText();
                    try {
                        percent = Integer.parseInt(pcString);
                    } catch (NumberFormatException nfe1) {
                        Logger.warn(StringDecoder.getText(encodedStrings[60]));
                        result = -1;
                    }
                    // Leaving here skips both pages branches, so pagesAcross and pagesDown keep
                    // their old values in percent mode.
                    break pageSettings;
                } catch (Exception e1) {
                    showError(encodedStrings[66], encodedStrings[64] + e1.getClass().getName()
                            + encodedStrings[19] + e1.getMessage());
                    // While flowFlag is false, an unexpected failure also leaves the block, so
                    // pageMode keeps whatever was assigned before the failure.
                    if (!flowFlag)
                        break pageSettings;
                }
            }
            // The same text field feeds either pagesAcross or pagesDown, depending on the combo
            // selection.
            String pagesString = pagesField.getText();
            if (pagesModeCombo.getSelectedIndex() == 0) {
                try {
                    pageMode = encodedStrings[63];
                    try {
                        pagesAcross = Integer.parseInt(pagesString);
                    } catch (NumberFormatException nfe1) {
                        Logger.warn(StringDecoder.getText(encodedStrings[68]));
                        result = -1;
                    }
                    break pageSettings;
                } catch (Exception e1) {
                    showError(encodedStrings[66], encodedStrings[69] + e1.getClass().getName()
                            + encodedStrings[19] + e1.getMessage());
                    if (!flowFlag)
                        break pageSettings;
                }
            }
            // Reached only when the combo is not at index 0, or after a failure while flowFlag is
            // true.
            try {
                pageMode = encodedStrings[26];
                try {
                    pagesDown = Integer.parseInt(pagesString);
                } catch (NumberFormatException nfe1) {
                    Logger.warn(StringDecoder.getText(encodedStrings[71]));
                    result = -1;
                }
            } catch (Exception e1) {
                showError(encodedStrings[66], encodedStrings[70] + e1.getClass().getName()
                        + encodedStrings[19] + e1.getMessage());
            }
        }
        // Read whatever the mode and parse result, so the in-memory value always follows the
        // checkbox.
        printHeaders = headersCheck.isSelected();
        try {
            paperName = (String) orderCombo.getSelectedItem();
            collate = collateCheck.isSelected();
        } catch (Exception e1) {
            showError(encodedStrings[66], encodedStrings[59] + e1.getClass().getName()
                    + encodedStrings[19] + e1.getMessage());
        }
        // Persists only when no number failed to parse, so Config never holds a half-applied edit.
        // Every setting is written, including modes that are not active.
        if (result == 0) {
            Config.setString(encodedStrings[12], pageMode);
            Config.setString(encodedStrings[8], Integer.toString(percent));
            Config.setString(encodedStrings[11], Integer.toString(pagesAcross));
            Config.setString(encodedStrings[10], Integer.toString(pagesDown));
            Config.setString(encodedStrings[3], printHeaders ? ""
                    : "");
            Config.setString(encodedStrings[1], paperName);
            Config.setString(encodedStrings[13], collate ? ""
                    : "");
            Config.setString(encodedStrings[14], Double.toString(pageWidth));
            Config.setString(encodedStrings[6], Double.toString(pageHeight));
            Config.setString(encodedStrings[7], Double.toString(leftMargin));
            Config.setString(encodedStrings[2], Double.toString(topMargin));
            Config.setString(encodedStrings[9], Double.toString(rightMargin));
            Config.setString(encodedStrings[4], Double.toString(bottomMargin));
            Config.setString(encodedStrings[5], Integer.toString(copies));
            // The combo index is saved under the key that loadSettings reads into paperIndex,
            // closing the loop with populateFields.
            Config.setString(encodedStrings[0], Integer.toString(paperSelection));
        }
        return result;
    }

    /**
     * On a successful read, hides the dialog and refreshes a visible print preview from page 0. On
     * a parse failure, nothing is saved and the dialog stays open.
     */
    private void applyAndClose() {
        if (readFields() == 0) {
            hideDialog();

            if (AppContext.printView != null && AppContext.printView.isVisible()) {
                AppContext.printView.setPageIndex(0);
                AppContext.printView.updateLayout();
                AppContext.printView.refresh();

                AppContext.printView.setVisible(true);
            }
        }
    }

    /**
     * Restores every field except copies from the snapshot taken at showDialog, then hides the
     * dialog. The widgets are not reset here; the next showDialog reloads and repopulates them.
     */
    private void revertFields() {
        leftMargin = pending.getLeftMargin();
        topMargin = pending.getTopMargin();
        bottomMargin = pending.getBottomMargin();
        rightMargin = pending.getRightMargin();
        pageWidth = pending.getPageWidth();
        pageHeight = pending.getPageHeight();
        paperIndex = pending.getPaperIndex();
        pageMode = pending.getPageMode();
        percent = pending.getPercent();
        pagesAcross = pending.getPagesAcross();
        pagesDown = pending.getPagesDown();
        paperName = pending.getPaperName();
        collate = pending.isCollate();
        printHeaders = pending.isPrintHeaders();

        hideDialog();
    }

    /**
     * Applies the settings, then either refreshes the visible preview or opens a new one through
     * the main frame when none is showing.
     */
    private void applyAndPreview() {
        if (readFields() == 0) {
            if (AppContext.printView != null && AppContext.printView.isVisible()) {
                AppContext.printView.setPageIndex(0);
                AppContext.printView.updateLayout();
                AppContext.printView.refresh();

                AppContext.printView.setVisible(true);
                // While flowFlag is false, a preview that was already visible is only refreshed,
                // and no second preview is opened.
                if (!RuntimeFlags.flowFlag)
                    return;
            }

            AppContext.mainFrame.openPrintPreview();
        }
    }

    /**
     * Printing starts only after a fully successful read; parse errors cancel it silently apart
     * from the log warnings.
     */
    private void applyAndPrint() {
        if (readFields() == 0)
            PrintService.print();
    }

    /**
     * Loads the paper list, then reads every setting from Config. Nothing here catches errors, so
     * a non-numeric stored number makes the parse throw out of the constructor or out of
     * showDialog.
     */
    private void loadSettings() {
        // Reassigns the shared static list, so every instance sees the most recent load.
        paperSizes = loadPaperSizes();
        paperIndex = Config.getString(encodedStrings[0]);
        pageWidth = Double.parseDouble(Config.getString(encodedStrings[14]));
        pageHeight = Double.parseDouble(Config.getString(encodedStrings[6]));
        leftMargin = Double.parseDouble(Config.getString(encodedStrings[7]));
        topMargin = Double.parseDouble(Config.getString(encodedStrings[2]));
        rightMargin = Double.parseDouble(Config.getString(encodedStrings[9]));
        bottomMargin = Double.parseDouble(Config.getString(encodedStrings[4]));
        pageMode = Config.getString(encodedStrings[12]);
        percent = Integer.parseInt(Config.getString(encodedStrings[8]));
        pagesAcross = Integer.parseInt(Config.getString(encodedStrings[11]));
        pagesDown = Integer.parseInt(Config.getString(encodedStrings[10]));
        paperName = Config.getString(encodedStrings[1]);
        // collate and printHeaders become true only when their stored text equals the literal
        // compared here.
        collate = Config.getString(encodedStrings[13])
                .equals("");
        printHeaders = Config.getString(encodedStrings[3])
                .equals("");
        copies = Integer.parseInt(Config.getString(encodedStrings[5]));
    }

    /**
     * Joins the short and long messages with two table pieces and passes the result to
     * AppContext.log. No window is shown from here.
     */
    private static void showError(String shortMesssage, String longMessage) {
        AppContext
                .log(encodedStrings[29] + shortMesssage
                        + encodedStrings[28] + longMessage);
    }

    /**
     * Package-private static entry points that forward to the private instance actions, so code
     * outside the instance can trigger them with a dialog reference.
     */
    static void handleOk(PageSetupDialog parent) {
        parent.applyAndClose();
    }

    static void handleCancel(PageSetupDialog parent) {
        // Cancel maps to revertFields, which needs pending to be set by an earlier showDialog.
        parent.revertFields();
    }

    static void handlePreview(PageSetupDialog parent) {
        parent.applyAndPreview();
    }

    static void handlePrint(PageSetupDialog parent) {
        parent.applyAndPrint();
    }

    /**
     * XORs each character in place with a key chosen by its position modulo 5, so the keys repeat
     * every five characters; position 6, for example, uses the same key as position 1. intern
     * returns the pooled copy of the result.
     */
    private static String decodeString(char chars[]) {
        int n = 0;
        // at least one character is always processed
        do {
            chars[n] = (char) (chars[n] ^
                    (n % 5 == 0 ? 78 : (n % 5 == 1 ? 125 : (n % 5 == 2 ? 15 : (n % 5 == 3 ? 8 : 9)))));
            n++;
        } while (n < chars.length);
        return new String(chars).intern();
    }

    /**
     * toCharArray returns a new array, so the in-place changes in decodeString never touch the
     * string literal itself.
     */
    private static char[] toXorChars(String s) {
        char c[] = s.toCharArray();
        int length;
        // only a single-character string gets its character masked; an empty one never returns
        do {
            length = c.length;
            if (length >= 2)
                return c;
        } while (length == 0);
        c[0] ^= 9;
        return c;
    }

    /**
     * Typographic points per inch, used for every conversion between inches and points. A 1.5-inch
     * margin becomes 108 points.
     */
    private static final double POINTS_PER_INCH = 72.0;

}
