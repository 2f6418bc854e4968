/*
 * Edits and stores print page settings: a paper size picked from a list read from an XML config
 * file, orientation, margins, copy count or page range, and a few display options. loadSettings
 * fills the instance fields from PropertyStore, populateFields copies those fields into the Swing
 * widgets, and readFields reads the widgets back, converts inches to points and writes to
 * PropertyStore only when every numeric field parsed. showDialog builds the window once, reloads
 * the settings, fills the widgets and then creates a second instance as a snapshot for Revert. The
 * four buttons reach the private handlers that apply and hide, apply and refresh, apply and start,
 * or revert. The paper list sits in static fields shared by all instances, so each loadSettings
 * call reloads it for all of them. Labels and property keys come from a static table of encoded
 * strings that is decoded when the class loads, and some entries pass through StringDecoder again.
 */
package com.brabeza.gui;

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
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class PageSetupDialog {

    /**
     * Config file path
     */
    private static final String dataFilePath =
            AppSupport.getConfigDir() + decryptString(xorChars(""));

    // Page format settings
    private int pageNumber = 0; // 0=landscape, 1=portrait
    /**
     * A separate instance created at the end of showDialog. Its constructor reads the stored
     * properties, so it holds the values as they were when the dialog opened, and
     * revertFromSnapshot copies from it.
     */
    private PageSetupDialog snapshot = null; // snapshot of settings for revert
    /**
     * Static, so every instance shares one list, and each loadPaperSizes call replaces it. Its
     * order defines the indices shown in paperSizeBox and used by readFields to pick a PaperSize.
     */
    private static ArrayList paperSizes = null; // loaded paper sizes
    /**
     * The last non-empty list that was loaded. It is only read when the config file cannot be
     * opened.
     */
    private static ArrayList cachedPaperSizes = null; // cached paper sizes
    /**
     * Margins are in points, 72 per inch. leftMargin and topMargin are offsets from the left and
     * top edges, but readFields stores the printable width and height in rightMargin and
     * bottomMargin, not the right and bottom offsets.
     */
    private double leftMargin = 0.0;
    private double topMargin = 0.0;
    private double bottomMargin = 0.0;
    private double rightMargin = 0.0;
    /**
     * Paper dimensions in points, stored after the landscape swap in readFields. A width greater
     * than the height therefore means landscape when populateFields reads them back.
     */
    private double paperWidth = 0.0;
    private double paperHeight = 0.0;
    /**
     * The stored combo index as text. populateFields parses it with Integer.parseInt to select the
     * paper entry.
     */
    private String paperIndex = "";
    /**
     * Used by both the unit buttons and the page range choice. readFields stores the millimetre
     * value when that button is selected; otherwise it stores one of two values that say whether
     * pageRangeField holds the start page or the end page.
     */
    private String unitMode = "";
    /**
     * Read from the form only when the millimetre button is selected; otherwise it keeps its
     * previous value.
     */
    private int copyCount = 0;
    /**
     * readFields updates only one of pageStart and pageEnd per call, chosen by the pageRangeBox
     * index.
     */
    private int pageStart = 0;
    private int pageEnd = 0;
    /**
     * Holds the selected item text of fitModeBox, which populateFields reselects by equal item.
     */
    private String fitMode = "";
    private boolean autoRotate = false;
    private boolean showMargins = false;
    /**
     * Created by the first showDialog call and reused after that; hideDialog only hides it.
     */
    private JFrame frame = null;

    /**
     * Parent frame
     */
    private JFrame ownerFrame = null;

    // UI widgets
    JComboBox paperSizeBox;
    /**
     * The margin fields hold inches as decimal text, and readFields turns them into points by
     * multiplying by 72.
     */
    JTextField leftMarginField;
    JTextField topMarginField;
    JTextField rightMarginField;
    JTextField bottomMarginField;
    /**
     * Portrait and landscape share one ButtonGroup and the two unit buttons share another, so
     * selecting one button clears its partner.
     */
    JRadioButton portraitButton;
    JRadioButton landscapeButton;
    JRadioButton unitMmButton;
    JRadioButton unitInchButton;
    /**
     * createContentPanel installs a RangeVerifier on copyCountField with bounds 1 and 100.
     */
    JTextField copyCountField;
    /**
     * pageRangeField holds a single page number. pageRangeBox index 0 marks it as the start page
     * and index 1 as the end page.
     */
    JTextField pageRangeField;
    JComboBox pageRangeBox;
    JCheckBox showMarginsBox;
    JComboBox fitModeBox;
    JCheckBox autoRotateBox;

    /**
     * obfuscated string table
     */
    private static String[] encodedStrings = new String[]{
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
        decryptString(xorChars("")),
    };

    /**
     * Because loading happens in the constructor, every new instance, the snapshot included,
     * re-reads the paper file and the stored properties. A non-numeric stored value makes a parse
     * in loadSettings throw out of the constructor.
     */
    public PageSetupDialog() {
        loadSettings();
    }

    /**
     * Load paper size definitions from XML config
     */
    public static ArrayList loadPaperSizes() {
        // Rebuilds the shared list from the XML file at dataFilePath. Each child of the root
        // element with the name in entry 0 becomes one PaperSize built from four attributes. When
        // the file is missing, a non-empty list from an earlier load is returned at once. Any
        // exception while parsing is logged and reported, and entries added before it stay in the
        // list.
        boolean configFlag = Config.flowFlag;
        // The fresh list replaces the static field seen by every instance, including the snapshot
        // built in showDialog.
        paperSizes = new ArrayList();
        try {
            FileReader reader = null;
            try {
                reader = new FileReader(dataFilePath);
            } catch (FileNotFoundException ex) {
                // The fallback works only if an earlier call loaded at least one size. The object
                // returned is the same list held in cachedPaperSizes.
                if (null != cachedPaperSizes && cachedPaperSizes.size() > 0) {
                    paperSizes = cachedPaperSizes;
                    return paperSizes;
                }
                // With no cached list, the missing file is logged and reported. Control then
                // continues to the parse below, and the outer handler catches any exception from
                // there.
                String errMsg = dataFilePath + encodedStrings[5];
                Log.error(errMsg);
                reportError(encodedStrings[6], errMsg);
            }
            InputSource source = new InputSource(reader);
            SAXBuilder builder = new SAXBuilder();
            // Do not resolve external entities
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            org.jdom.Document doc = builder.build(source);
            Element root = doc.getRootElement();
            // Only children whose element name matches entry 0 are read; other child elements of
            // the root are ignored.
            List children = root.getChildren(encodedStrings[0]);
            int count = children.size();
            int i = 0;
            // The loop adds one PaperSize per element while i is below count. When i reaches
            // count, it reports how many sizes were loaded and exits. When Config.flowFlag is set
            // and there is at least one element, the loop breaks at the first one before adding
            // anything and skips the count report.
            while (true) {
                if (i < count) {
                    Element elem = (Element) children.get(i);
                    Attribute nameAttr = elem.getAttribute(encodedStrings[2]);
                    if (configFlag) {
                        break;
                    }
                    String name = nameAttr != null ? nameAttr.getValue() : "";
                    if (configFlag) name = "";
                    Attribute labelAttr = elem.getAttribute(encodedStrings[1]);
                    String label = labelAttr != null ? labelAttr.getValue() : "";
                    if (configFlag) label = "";
                    Attribute widthAttr = elem.getAttribute(encodedStrings[4]);
                    String widthStr = widthAttr != null ? widthAttr.getValue() : "";
                    if (configFlag) widthStr = "";
                    // Width and height must be integer text. A non-numeric value throws
                    // NumberFormatException, which ends the loop in the outer catch, keeping only
                    // the elements read before it.
                    int width = Integer.parseInt(widthStr);
                    Attribute heightAttr = elem.getAttribute(encodedStrings[9]);
                    String heightStr = heightAttr != null ? heightAttr.getValue() : "";
                    if (configFlag) heightStr = "";
                    int height = Integer.parseInt(heightStr);
                    // Entries are appended in document order, and that order becomes the combo
                    // order that readFields indexes into.
                    PaperSize paperSize = new PaperSize(name, label, width, height);
                    paperSizes.add(paperSize);
                    i++;
                    if (!configFlag) continue;
                }
                // The count goes out through reportError, so it reaches MainWindow.log with title
                // entry 6 rather than being shown as an error dialog here.
                reportError(encodedStrings[6], encodedStrings[7] + paperSizes.size());
                break;
            }
        } catch (Exception ex) {
            String msg = ex.getMessage();
            Log.error(msg);
            // The reported text joins the exception message and the exception class name, with
            // entry 3 between them.
            reportError(encodedStrings[6], encodedStrings[8] + ex.getMessage() + encodedStrings[3] + ex.getClass().getName());
        }
        // The cache is updated only for a non-empty result, so a failed or empty load never
        // replaces the last good list.
        if (null != paperSizes && paperSizes.size() > 0) {
            cachedPaperSizes = paperSizes;
        }
        return paperSizes;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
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

    public double getPaperHeight() {
        return paperHeight;
    }

    public double getPaperWidth() {
        return paperWidth;
    }

    public String getPaperIndex() {
        return paperIndex;
    }

    public String getUnitMode() {
        return unitMode;
    }

    public int getCopyCount() {
        return copyCount;
    }

    public int getPageStart() {
        return pageStart;
    }

    public int getPageEnd() {
        return pageEnd;
    }

    public String getFitMode() {
        return fitMode;
    }

    public boolean isAutoRotate() {
        return autoRotate;
    }

    public boolean isShowMargins() {
        return showMargins;
    }

    /**
     * Hide the dialog and repaint the owner frame
     */
    public void hideDialog() {
        // frame is null until the first showDialog call, so hiding before then only refreshes the
        // owner.
        if (null != frame) {
            frame.setVisible(false);
        }
        // ownerFrame is whatever was passed to the most recent showDialog call.
        if (null != ownerFrame) {
            ownerFrame.validate();
            ownerFrame.repaint();
        }
    }

    /**
     * Show the Page Setup dialog
     */
    public int showDialog(JFrame owner) {
        // The steps run in a fixed order: build the window once, reload the stored settings, push
        // them into the widgets, show the window, then capture the snapshot. The snapshot is built
        // after loadSettings and nothing is stored until an apply succeeds, so Revert returns to
        // the values stored when this call began. The method returns 0 in every case.
        this.ownerFrame = owner;
        if (frame == null) {
            // The title is decoded from entry 70, and the icon is loaded from the data directory
            // plus entry 69.
            frame = new JFrame(StringDecoder.decode(encodedStrings[70]));
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.setIconImage(new ImageIcon(AppSupport.getDataDir() + encodedStrings[69]).getImage());
            // The close listener receives this dialog. DISPOSE_ON_CLOSE releases the window, but
            // frame keeps its reference, so the next showDialog shows the same window again
            // instead of rebuilding it.
            frame.addWindowListener(new WindowCloseListener(this));
            JPanel contentPane = createContentPanel();
            frame.setContentPane(contentPane);
            // The window opens 35 pixels right of and below the main window's top-left corner; for
            // example, a main window at (100, 80) puts it at (135, 115).
            double offset = 35.0;
            Point parentPos = MainWindow.frame.getLocation();
            double px = parentPos.getX();
            double py = parentPos.getY();
            frame.setLocation((int) (offset + px), (int) (offset + py));
            // Only the width gets the 1.2 factor for supported locales. With font scale 1.5 and a
            // supported locale, width = (int)(350 × 1.5 × 1.2) = 630 and height = (int)(290 × 1.5)
            // = 435.
            double scaleFactor = AppSupport.isSupportedLocale() ? 1.2 : 1.0;
            int width = (int) (350.0f * AppSupport.getFontScale() * scaleFactor);
            int height = (int) (290.0f * AppSupport.getFontScale());
            frame.setSize(width, height);
        }
        // This runs on every call, not only the first, so reopening shows the stored values rather
        // than edits left unapplied the last time the window was open.
        loadSettings();
        populateFields();
        frame.setVisible(true);
        frame.validate();
        // The snapshot's constructor calls loadSettings, which reloads the shared static paper
        // list once more.
        snapshot = new PageSetupDialog();
        return 0;
    }

    /**
     * Names are added in list order, so combo index i matches paperSizes.get(i), which readFields
     * relies on. When Config.flowFlag is set, an empty vector is returned and the combo gets no
     * entries.
     */
    private Vector getPaperSizeNames() {
        boolean configFlag = Config.flowFlag;
        Vector names = new Vector();
        int count = paperSizes.size();
        int i = 0;
        while (i < count) {
            PaperSize ps = (PaperSize) paperSizes.get(i);
            if (configFlag) {
                return names;
            }
            names.add(ps.getName());
            i++;
            if (configFlag) {
                break;
            }
        }
        return names;
    }

    /**
     * Create the main content panel with tabbed pane and action buttons
     */
    private JPanel createContentPanel() {
        // Builds three tabs (page, margins, options) above a row of four buttons, wires the
        // buttons and the copy-count verifier, and fills the widgets. It assigns the widget
        // fields, so it must run before populateFields or readFields touch them; showDialog calls
        // it only when the frame does not exist yet.
        JPanel contentPanel = new JPanel();
        // GridBagLayout.setConstraints stores a copy of the constraints object. That is why pgc,
        // mgbc and the other constraint objects can be reassigned for the next component without
        // moving earlier ones.
        GridBagLayout mainLayout = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        contentPanel.setLayout(mainLayout);

        JTabbedPane tabbedPane = new JTabbedPane();

        // Page tab
        JPanel pagePanel = new JPanel();
        ButtonGroup unitGroup = new ButtonGroup();
        GridBagLayout pageLayout = new GridBagLayout();
        GridBagConstraints pgc = new GridBagConstraints();
        pagePanel.setLayout(pageLayout);

        // Page tab grid: column 1 holds the three labels in rows 1 to 3 and the two unit buttons
        // in rows 4 and 5. Column 2 holds the paper combo, orientation panel, copy panel and range
        // panel in rows 1, 2, 4 and 5.
        JLabel paperLabel = new JLabel(StringDecoder.decode(encodedStrings[25]));
        pgc.gridx = 1;
        pgc.gridy = 1;
        pgc.gridwidth = 1;
        pgc.gridheight = 1;
        pgc.fill = GridBagConstraints.NONE;
        pgc.weightx = 0.0;
        pgc.weighty = 0.0;
        pgc.anchor = GridBagConstraints.WEST;
        pgc.insets = new Insets(15, 5, 0, 0);
        pageLayout.setConstraints(paperLabel, pgc);
        pagePanel.add(paperLabel);

        JLabel orientLabel = new JLabel(StringDecoder.decode(encodedStrings[23]));
        pgc.gridx = 1;
        pgc.gridy = 2;
        pgc.gridwidth = 1;
        pgc.gridheight = 1;
        pgc.fill = GridBagConstraints.NONE;
        pgc.weightx = 0.0;
        pgc.weighty = 0.0;
        pgc.anchor = GridBagConstraints.WEST;
        pgc.insets = new Insets(10, 5, 0, 0);
        pageLayout.setConstraints(orientLabel, pgc);
        pagePanel.add(orientLabel);

        JLabel unitLabel = new JLabel(StringDecoder.decode(encodedStrings[22]));
        pgc.gridx = 1;
        pgc.gridy = 3;
        pgc.gridwidth = 1;
        pgc.gridheight = 1;
        pgc.fill = GridBagConstraints.NONE;
        pgc.weightx = 0.0;
        pgc.weighty = 0.0;
        pgc.anchor = GridBagConstraints.WEST;
        pgc.insets = new Insets(10, 5, 0, 0);
        pageLayout.setConstraints(unitLabel, pgc);
        pagePanel.add(unitLabel);

        // Paper size combo
        paperSizeBox = new JComboBox(getPaperSizeNames());
        // The combo entries come from getPaperSizeNames, which needs paperSizes loaded; the
        // constructor's loadSettings has done that before showDialog gets here.
        pgc.gridx = 2;
        pgc.gridy = 1;
        pgc.gridwidth = 1;
        pgc.gridheight = 1;
        pgc.fill = GridBagConstraints.NONE;
        pgc.weightx = 0.0;
        pgc.weighty = 0.0;
        pgc.anchor = GridBagConstraints.WEST;
        pgc.insets = new Insets(15, 0, 0, 0);
        pageLayout.setConstraints(paperSizeBox, pgc);
        pagePanel.add(paperSizeBox);

        unitMmButton = new JRadioButton(StringDecoder.decode(encodedStrings[31]) + " ");
        unitGroup.add(unitMmButton);
        pgc.gridx = 1;
        pgc.gridy = 4;
        pgc.gridwidth = 1;
        pgc.gridheight = 1;
        pgc.fill = GridBagConstraints.NONE;
        pgc.weightx = 0.0;
        pgc.weighty = 0.0;
        pgc.anchor = GridBagConstraints.WEST;
        pgc.insets = new Insets(10, 15, 0, 0);
        pageLayout.setConstraints(unitMmButton, pgc);
        pagePanel.add(unitMmButton);

        unitInchButton = new JRadioButton(StringDecoder.decode(encodedStrings[26]));
        // Inches and portrait start selected, but populateFields overwrites both from the stored
        // settings straight after construction.
        unitInchButton.setSelected(true);
        unitGroup.add(unitInchButton);
        pgc.gridx = 1;
        pgc.gridy = 5;
        pgc.gridwidth = 1;
        pgc.gridheight = 1;
        pgc.fill = GridBagConstraints.NONE;
        pgc.weightx = 0.0;
        pgc.weighty = 0.0;
        pgc.anchor = GridBagConstraints.WEST;
        pgc.insets = new Insets(3, 15, 20, 0);
        pageLayout.setConstraints(unitInchButton, pgc);
        pagePanel.add(unitInchButton);

        // Orientation sub-panel
        JPanel orientPanel = new JPanel();
        ButtonGroup orientGroup = new ButtonGroup();
        GridBagLayout orientLayout2 = new GridBagLayout();
        GridBagConstraints ogbc = new GridBagConstraints();
        orientPanel.setLayout(orientLayout2);

        portraitButton = new JRadioButton(StringDecoder.decode(encodedStrings[17]));
        portraitButton.setSelected(true);
        orientGroup.add(portraitButton);
        // Inside the orientation panel, portrait spans grid columns 0 to 2 and landscape columns 3
        // to 4. ogbc.insets keeps its default for portrait and gets a 15-pixel left gap for
        // landscape.
        ogbc.gridx = 0;
        ogbc.gridy = 0;
        ogbc.gridwidth = 3;
        ogbc.gridheight = 1;
        ogbc.fill = GridBagConstraints.NONE;
        ogbc.weightx = 1.0;
        ogbc.weighty = 0.0;
        ogbc.anchor = GridBagConstraints.WEST;
        orientLayout2.setConstraints(portraitButton, ogbc);
        orientPanel.add(portraitButton);

        landscapeButton = new JRadioButton(StringDecoder.decode(encodedStrings[28]));
        orientGroup.add(landscapeButton);
        ogbc.gridx = 3;
        ogbc.gridy = 0;
        ogbc.gridwidth = 2;
        ogbc.gridheight = 1;
        ogbc.fill = GridBagConstraints.NONE;
        ogbc.weightx = 1.0;
        ogbc.weighty = 0.0;
        ogbc.anchor = GridBagConstraints.WEST;
        ogbc.insets = new Insets(0, 15, 0, 0);
        orientLayout2.setConstraints(landscapeButton, ogbc);
        orientPanel.add(landscapeButton);

        pgc.gridx = 2;
        pgc.gridy = 2;
        pgc.gridwidth = 1;
        pgc.gridheight = 1;
        pgc.fill = GridBagConstraints.NONE;
        pgc.weightx = 0.0;
        pgc.weighty = 0.0;
        pgc.anchor = GridBagConstraints.NORTHWEST;
        pgc.insets = new Insets(10, 0, 0, 0);
        pageLayout.setConstraints(orientPanel, pgc);
        pagePanel.add(orientPanel);

        // Copy count sub-panel
        JPanel copyPanel = new JPanel();
        GridBagLayout copyLayout = new GridBagLayout();
        GridBagConstraints cgbc = new GridBagConstraints();
        copyPanel.setLayout(copyLayout);

        copyCountField = new JTextField();
        // The copy count field stretches horizontally with weight 1, and the label sits to its
        // right.
        cgbc.gridx = 0;
        cgbc.gridy = 0;
        cgbc.gridwidth = 1;
        cgbc.gridheight = 1;
        cgbc.fill = GridBagConstraints.HORIZONTAL;
        cgbc.weightx = 1.0;
        cgbc.weighty = 0.0;
        cgbc.anchor = GridBagConstraints.WEST;
        cgbc.insets = new Insets(0, 5, 0, 0);
        copyLayout.setConstraints(copyCountField, cgbc);
        copyPanel.add(copyCountField);

        JLabel copiesLabel = new JLabel(StringDecoder.decode(encodedStrings[37]));
        cgbc.gridx = 1;
        cgbc.gridy = 0;
        cgbc.gridwidth = 1;
        cgbc.gridheight = 1;
        cgbc.fill = GridBagConstraints.NONE;
        cgbc.weightx = 0.0;
        cgbc.weighty = 0.0;
        cgbc.anchor = GridBagConstraints.WEST;
        cgbc.insets = new Insets(0, 5, 0, 0);
        copyLayout.setConstraints(copiesLabel, cgbc);
        copyPanel.add(copiesLabel);

        pgc.gridx = 2;
        pgc.gridy = 4;
        pgc.gridwidth = 1;
        pgc.gridheight = 1;
        pgc.fill = GridBagConstraints.HORIZONTAL;
        pgc.weightx = 0.0;
        pgc.weighty = 0.0;
        pgc.anchor = GridBagConstraints.NORTHWEST;
        pgc.insets = new Insets(10, 0, 0, 0);
        pageLayout.setConstraints(copyPanel, pgc);
        pagePanel.add(copyPanel);

        // Page range sub-panel
        JPanel rangePanel = new JPanel();
        GridBagLayout rangeLayout = new GridBagLayout();
        GridBagConstraints rgbc = new GridBagConstraints();
        rangePanel.setLayout(rangeLayout);

        pageRangeField = new JTextField();
        rgbc.gridx = 0;
        rgbc.gridy = 0;
        rgbc.gridwidth = 1;
        rgbc.gridheight = 1;
        rgbc.fill = GridBagConstraints.HORIZONTAL;
        rgbc.weightx = 1.0;
        rgbc.weighty = 0.0;
        rgbc.anchor = GridBagConstraints.WEST;
        rgbc.insets = new Insets(0, 5, 20, 0);
        rangeLayout.setConstraints(pageRangeField, rgbc);
        rangePanel.add(pageRangeField);

        // Item order matters: populateFields sets indices 0 and 1 and readFields reads them back
        // to choose between the start page and the end page.
        String[] rangeItems = {StringDecoder.decode(encodedStrings[12]),
                StringDecoder.decode(encodedStrings[19])};
        pageRangeBox = new JComboBox(rangeItems);
        rgbc.gridx = 1;
        rgbc.gridy = 0;
        rgbc.gridwidth = 1;
        rgbc.gridheight = 1;
        rgbc.fill = GridBagConstraints.HORIZONTAL;
        rgbc.weightx = 1.0;
        rgbc.weighty = 0.0;
        rgbc.anchor = GridBagConstraints.WEST;
        rgbc.insets = new Insets(0, 5, 20, 0);
        rangeLayout.setConstraints(pageRangeBox, rgbc);
        rangePanel.add(pageRangeBox);

        pgc.gridx = 2;
        pgc.gridy = 5;
        pgc.gridwidth = 1;
        pgc.gridheight = 1;
        pgc.fill = GridBagConstraints.HORIZONTAL;
        pgc.weightx = 0.0;
        pgc.weighty = 0.0;
        pgc.anchor = GridBagConstraints.NORTHWEST;
        pgc.insets = new Insets(3, 0, 0, 0);
        pageLayout.setConstraints(rangePanel, pgc);
        pagePanel.add(rangePanel);

        tabbedPane.addTab(StringDecoder.decode(encodedStrings[35]), pagePanel);

        // Margins tab
        JPanel marginsPanel = new JPanel();
        GridBagLayout marginsLayout = new GridBagLayout();
        GridBagConstraints mgbc = new GridBagConstraints();
        marginsPanel.setLayout(marginsLayout);

        // Margins tab: labels sit in columns 2 and 7 with their fields in columns 4 and 9, so left
        // and top form one pair of rows with right and bottom beside them. The unit label spans
        // five columns across the top.
        JLabel marginsUnitLabel = new JLabel(StringDecoder.decode(encodedStrings[20]));
        mgbc.gridx = 2;
        mgbc.gridy = 1;
        mgbc.gridwidth = 5;
        mgbc.gridheight = 1;
        mgbc.fill = GridBagConstraints.NONE;
        mgbc.weightx = 0.0;
        mgbc.weighty = 0.0;
        mgbc.anchor = GridBagConstraints.WEST;
        mgbc.insets = new Insets(10, 10, 10, 0);
        marginsLayout.setConstraints(marginsUnitLabel, mgbc);
        marginsPanel.add(marginsUnitLabel);

        JLabel leftLabel = new JLabel(StringDecoder.decode(encodedStrings[24]));
        mgbc.gridx = 2;
        mgbc.gridy = 2;
        mgbc.gridwidth = 2;
        mgbc.gridheight = 1;
        mgbc.fill = GridBagConstraints.NONE;
        mgbc.weightx = 0.0;
        mgbc.weighty = 0.0;
        mgbc.anchor = GridBagConstraints.NORTH;
        mgbc.insets = new Insets(10, 15, 0, 0);
        marginsLayout.setConstraints(leftLabel, mgbc);
        marginsPanel.add(leftLabel);

        JLabel topLabel = new JLabel(StringDecoder.decode(encodedStrings[13]));
        mgbc.gridx = 2;
        mgbc.gridy = 3;
        mgbc.gridwidth = 2;
        mgbc.gridheight = 1;
        mgbc.fill = GridBagConstraints.NONE;
        mgbc.weightx = 0.0;
        mgbc.weighty = 0.0;
        mgbc.anchor = GridBagConstraints.WEST;
        mgbc.insets = new Insets(10, 15, 0, 0);
        marginsLayout.setConstraints(topLabel, mgbc);
        marginsPanel.add(topLabel);

        leftMarginField = new JTextField();
        mgbc.gridx = 4;
        mgbc.gridy = 2;
        mgbc.gridwidth = 3;
        mgbc.gridheight = 1;
        mgbc.fill = GridBagConstraints.HORIZONTAL;
        mgbc.weightx = 1.0;
        mgbc.weighty = 0.0;
        mgbc.anchor = GridBagConstraints.WEST;
        mgbc.insets = new Insets(10, 5, 0, 0);
        marginsLayout.setConstraints(leftMarginField, mgbc);
        marginsPanel.add(leftMarginField);

        topMarginField = new JTextField();
        mgbc.gridx = 4;
        mgbc.gridy = 3;
        mgbc.gridwidth = 3;
        mgbc.gridheight = 1;
        mgbc.fill = GridBagConstraints.HORIZONTAL;
        mgbc.weightx = 1.0;
        mgbc.weighty = 0.0;
        mgbc.anchor = GridBagConstraints.WEST;
        mgbc.insets = new Insets(10, 5, 0, 0);
        marginsLayout.setConstraints(topMarginField, mgbc);
        marginsPanel.add(topMarginField);

        JLabel rightLabel = new JLabel(StringDecoder.decode(encodedStrings[14]));
        mgbc.gridx = 7;
        mgbc.gridy = 2;
        mgbc.gridwidth = 2;
        mgbc.gridheight = 1;
        mgbc.fill = GridBagConstraints.NONE;
        mgbc.weightx = 0.0;
        mgbc.weighty = 0.0;
        mgbc.anchor = GridBagConstraints.WEST;
        mgbc.insets = new Insets(10, 15, 0, 0);
        marginsLayout.setConstraints(rightLabel, mgbc);
        marginsPanel.add(rightLabel);

        JLabel bottomLabel = new JLabel(StringDecoder.decode(encodedStrings[32]));
        mgbc.gridx = 7;
        mgbc.gridy = 3;
        mgbc.gridwidth = 2;
        mgbc.gridheight = 1;
        mgbc.fill = GridBagConstraints.NONE;
        mgbc.weightx = 0.0;
        mgbc.weighty = 0.0;
        mgbc.anchor = GridBagConstraints.WEST;
        mgbc.insets = new Insets(10, 15, 0, 0);
        marginsLayout.setConstraints(bottomLabel, mgbc);
        marginsPanel.add(bottomLabel);

        rightMarginField = new JTextField();
        mgbc.gridx = 9;
        mgbc.gridy = 2;
        mgbc.gridwidth = 2;
        mgbc.gridheight = 1;
        mgbc.fill = GridBagConstraints.HORIZONTAL;
        mgbc.weightx = 1.0;
        mgbc.weighty = 0.0;
        mgbc.anchor = GridBagConstraints.WEST;
        mgbc.insets = new Insets(10, 5, 0, 0);
        marginsLayout.setConstraints(rightMarginField, mgbc);
        marginsPanel.add(rightMarginField);

        bottomMarginField = new JTextField();
        mgbc.gridx = 9;
        mgbc.gridy = 3;
        mgbc.gridwidth = 2;
        mgbc.gridheight = 1;
        mgbc.fill = GridBagConstraints.HORIZONTAL;
        mgbc.weightx = 1.0;
        mgbc.weighty = 0.0;
        mgbc.anchor = GridBagConstraints.WEST;
        mgbc.insets = new Insets(10, 5, 0, 0);
        marginsLayout.setConstraints(bottomMarginField, mgbc);
        marginsPanel.add(bottomMarginField);

        tabbedPane.addTab(StringDecoder.decode(encodedStrings[29]), marginsPanel);

        // Options tab
        JPanel optionsPanel = new JPanel();
        GridBagLayout optionsLayout = new GridBagLayout();
        GridBagConstraints ogbc2 = new GridBagConstraints();
        optionsPanel.setLayout(optionsLayout);

        showMarginsBox = new JCheckBox(StringDecoder.decode(encodedStrings[36]));
        // Checked by default here, but populateFields replaces this with the stored showMargins
        // value.
        showMarginsBox.setSelected(true);
        ogbc2.gridx = 2;
        ogbc2.gridy = 2;
        ogbc2.gridwidth = 1;
        ogbc2.gridheight = 1;
        ogbc2.fill = GridBagConstraints.NONE;
        ogbc2.weightx = 0.0;
        ogbc2.weighty = 0.0;
        ogbc2.anchor = GridBagConstraints.WEST;
        ogbc2.insets = new Insets(10, 20, 0, 0);
        optionsLayout.setConstraints(showMarginsBox, ogbc2);
        optionsPanel.add(showMarginsBox);

        // Fit mode sub-panel
        JPanel fitPanel = new JPanel();
        GridBagLayout fitLayout = new GridBagLayout();
        GridBagConstraints fgbc = new GridBagConstraints();
        fitPanel.setLayout(fitLayout);

        JLabel fitLabel = new JLabel(StringDecoder.decode(encodedStrings[11]));
        fgbc.gridx = 0;
        fgbc.gridy = 0;
        fgbc.gridwidth = 1;
        fgbc.gridheight = 1;
        fgbc.fill = GridBagConstraints.NONE;
        fgbc.weightx = 0.0;
        fgbc.weighty = 0.0;
        fgbc.anchor = GridBagConstraints.WEST;
        fitLayout.setConstraints(fitLabel, fgbc);
        fitPanel.add(fitLabel);

        // populateFields restores the choice with setSelectedItem(fitMode). A stored value that
        // matches neither item leaves the selection unchanged, because the combo is not editable.
        String[] fitItems = {StringDecoder.decode(encodedStrings[21]),
                StringDecoder.decode(encodedStrings[34])};
        fitModeBox = new JComboBox(fitItems);
        fgbc.gridx = 1;
        fgbc.gridy = 0;
        fgbc.gridwidth = 1;
        fgbc.gridheight = 1;
        fgbc.fill = GridBagConstraints.NONE;
        fgbc.weightx = 0.0;
        fgbc.weighty = 0.0;
        fgbc.anchor = GridBagConstraints.WEST;
        fgbc.insets = new Insets(0, 10, 0, 0);
        fitLayout.setConstraints(fitModeBox, fgbc);
        fitPanel.add(fitModeBox);

        JLabel fitHintLabel = new JLabel(StringDecoder.decode(encodedStrings[27]));
        fgbc.gridx = 2;
        fgbc.gridy = 0;
        fgbc.gridwidth = 1;
        fgbc.gridheight = 1;
        fgbc.fill = GridBagConstraints.HORIZONTAL;
        fgbc.weightx = 1.0;
        fgbc.weighty = 1.0;
        fgbc.anchor = GridBagConstraints.NORTH;
        fgbc.insets = new Insets(0, 10, 0, 0);
        fitLayout.setConstraints(fitHintLabel, fgbc);
        fitPanel.add(fitHintLabel);

        ogbc2.gridx = 2;
        ogbc2.gridy = 4;
        ogbc2.gridwidth = 1;
        ogbc2.gridheight = 1;
        ogbc2.fill = GridBagConstraints.NONE;
        ogbc2.weightx = 0.0;
        ogbc2.weighty = 0.0;
        ogbc2.anchor = GridBagConstraints.NORTHWEST;
        ogbc2.insets = new Insets(10, 22, 0, 0);
        optionsLayout.setConstraints(fitPanel, ogbc2);
        optionsPanel.add(fitPanel);

        autoRotateBox = new JCheckBox(StringDecoder.decode(encodedStrings[16]));
        // autoRotateBox is added after the fit panel but placed in row 3, above it: grid
        // coordinates decide placement, not the order of add calls.
        ogbc2.gridx = 2;
        ogbc2.gridy = 3;
        ogbc2.gridwidth = 1;
        ogbc2.gridheight = 1;
        ogbc2.fill = GridBagConstraints.HORIZONTAL;
        ogbc2.weightx = 1.0;
        ogbc2.weighty = 0.0;
        ogbc2.anchor = GridBagConstraints.NORTH;
        ogbc2.insets = new Insets(10, 20, 0, 0);
        optionsLayout.setConstraints(autoRotateBox, ogbc2);
        optionsPanel.add(autoRotateBox);

        tabbedPane.addTab(StringDecoder.decode(encodedStrings[30]), optionsPanel);

        // Add tabbed pane to main layout
        gbc.gridx = 0;
        // The tabbed pane takes row 0 of the content panel and the button panel row 1.
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        mainLayout.setConstraints(tabbedPane, gbc);
        contentPanel.add(tabbedPane);

        // Button panel at bottom
        JPanel buttonPanel = new JPanel();
        GridBagLayout buttonLayout = new GridBagLayout();
        GridBagConstraints bgc = new GridBagConstraints();
        buttonPanel.setLayout(buttonLayout);

        JButton applyPrintButton = new JButton(StringDecoder.decode(encodedStrings[10]));
        // The buttons run left to right in columns 0 to 3, in the same order as their labels from
        // entries 10, 15, 18 and 33.
        bgc.gridx = 0;
        bgc.gridy = 0;
        bgc.gridwidth = 1;
        bgc.gridheight = 1;
        bgc.fill = GridBagConstraints.NONE;
        bgc.weightx = 0.0;
        bgc.weighty = 0.0;
        bgc.anchor = GridBagConstraints.NORTH;
        bgc.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(applyPrintButton, bgc);
        buttonPanel.add(applyPrintButton);

        JButton applyRefreshButton = new JButton(StringDecoder.decode(encodedStrings[15]));
        bgc.gridx = 1;
        bgc.gridy = 0;
        bgc.gridwidth = 1;
        bgc.gridheight = 1;
        bgc.fill = GridBagConstraints.NONE;
        bgc.weightx = 0.0;
        bgc.weighty = 0.0;
        bgc.anchor = GridBagConstraints.NORTH;
        bgc.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(applyRefreshButton, bgc);
        buttonPanel.add(applyRefreshButton);

        JButton applyButton = new JButton(StringDecoder.decode(encodedStrings[18]));
        bgc.gridx = 2;
        bgc.gridy = 0;
        bgc.gridwidth = 1;
        bgc.gridheight = 1;
        bgc.fill = GridBagConstraints.NONE;
        bgc.weightx = 0.0;
        bgc.weighty = 0.0;
        bgc.anchor = GridBagConstraints.NORTH;
        bgc.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(applyButton, bgc);
        buttonPanel.add(applyButton);

        JButton revertButton = new JButton(StringDecoder.decode(encodedStrings[33]));
        bgc.gridx = 3;
        bgc.gridy = 0;
        bgc.gridwidth = 1;
        bgc.gridheight = 1;
        bgc.fill = GridBagConstraints.NONE;
        bgc.weightx = 0.0;
        bgc.weighty = 0.0;
        bgc.anchor = GridBagConstraints.NORTH;
        bgc.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(revertButton, bgc);
        buttonPanel.add(revertButton);

        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.NORTH;
        mainLayout.setConstraints(buttonPanel, gbc);
        contentPanel.add(buttonPanel);

        // Wire up actions
        applyButton.addActionListener(new ApplyAction(this));
        // Each listener is given this dialog. The static invoke methods at the end of the class
        // forward to the private handlers, so classes in this package can call them.
        revertButton.addActionListener(new RevertAction(this));
        applyRefreshButton.addActionListener(new ApplyRefreshAction(this));
        applyPrintButton.addActionListener(new ApplyPrintAction(this));

        // Input verifier for copy count
        copyCountField.setInputVerifier(new RangeVerifier(1, 100));

        // Fills the new widgets straight away; showDialog fills them again after calling
        // loadSettings.
        populateFields();
        return contentPanel;
    }

    /**
     * Populate form fields from current settings
     */
    private void populateFields() {
        // Converts the stored points to inches for the margin fields, dividing by 72 whichever
        // unit button is selected. It also picks the orientation from the paper dimensions and
        // restores the unit, count or range, and option widgets. It needs createContentPanel to
        // have run, so that the widget fields exist.
        boolean configFlag = Config.flowFlag;
        if (paperIndex == null || paperIndex.length() == 0) {
            paperIndex = "";
        }
        // The parsed index must lie within the combo's entries; JComboBox.setSelectedIndex throws
        // IllegalArgumentException for any index below -1 or at or past the item count.
        int idx = Integer.parseInt(paperIndex);
        paperSizeBox.setSelectedIndex(idx);
        // For example, a leftMargin of 54 points shows as 0.75.
        double leftInches = leftMargin / 72.0;
        double topInches = topMargin / 72.0;
        // Because rightMargin and bottomMargin hold the printable width and height, the right and
        // bottom offsets come back by subtraction. With paperWidth 612, rightMargin 504 and
        // leftMargin 72, the right field shows (612 − 504 − 72) / 72 = 0.5. A zero width shows 0.0
        // for the right margin; the bottom has no such guard.
        double rightInches = paperWidth == 0.0 ? 0.0 : (paperWidth - rightMargin - leftMargin) / 72.0;
        double bottomInches = (paperHeight - bottomMargin - topMargin) / 72.0;
        leftMarginField.setText(Double.toString(leftInches));
        topMarginField.setText(Double.toString(topInches));
        rightMarginField.setText(Double.toString(rightInches));
        bottomMarginField.setText(Double.toString(bottomInches));
        // A width greater than the height, as readFields leaves it after a landscape swap, selects
        // landscape; an equal or smaller width selects portrait. Config.flowFlag forces portrait.
        if (paperWidth > paperHeight) {
            landscapeButton.setSelected(true);
            portraitButton.setSelected(false);
            if (configFlag) {
                portraitButton.setSelected(true);
                landscapeButton.setSelected(false);
            }
        } else {
            portraitButton.setSelected(true);
            landscapeButton.setSelected(false);
        }
        // The millimetre test compares against decoded entry 55, while the range test below
        // compares against raw entry 40. readFields stores the values in those same two forms, so
        // each side must change together with its partner.
        boolean isMM = unitMode.equals(StringDecoder.decode(encodedStrings[55]));
        unitMmButton.setSelected(isMM);
        unitInchButton.setSelected(!isMM);
        copyCountField.setText(Integer.toString(copyCount));
        // Raw entry 40 means pageRangeField holds the end page, so the field shows pageEnd with
        // combo index 1. Any other unitMode shows pageStart with index 0, and Config.flowFlag
        // forces the start-page display.
        if (unitMode.equals(encodedStrings[40])) {
            pageRangeField.setText(Integer.toString(pageEnd));
            pageRangeBox.setSelectedIndex(1);
            if (configFlag) {
                pageRangeField.setText(Integer.toString(pageStart));
                pageRangeBox.setSelectedIndex(0);
            }
        } else {
            pageRangeField.setText(Integer.toString(pageStart));
            pageRangeBox.setSelectedIndex(0);
        }
        showMarginsBox.setSelected(showMargins);
        fitModeBox.setSelectedItem(fitMode);
        autoRotateBox.setSelected(autoRotate);
    }

    /**
     * Read form fields and apply to settings
     */
    private int readFields() {
        // Reads each group of widgets in its own try block, so a failure in one is reported and
        // the rest still run. Only a NumberFormatException from the margin, copy or page text sets
        // exitCode to -1; other exceptions are reported but leave it at 0. Everything is written
        // to PropertyStore only when exitCode is 0, and callers use the return value to decide
        // whether to go on.
        boolean configFlag = Config.flowFlag;
        int exitCode = 0;
        int selectedIndex = 0;
        try {
            // The selected index picks the PaperSize. An index of -1 or one past the list end
            // makes ArrayList.get throw; that is reported here, and paperWidth and paperHeight
            // keep their previous values.
            selectedIndex = paperSizeBox.getSelectedIndex();
            if (paperSizes.size() > 0) {
                PaperSize ps = (PaperSize) paperSizes.get(selectedIndex);
                paperWidth = ps.getWidth();
                paperHeight = ps.getHeight();
            }
        } catch (Exception ex) {
            reportError(encodedStrings[66], encodedStrings[62] +
                    ex.getClass().getName() + encodedStrings[3] + ex.getMessage());
        }
        try {
            // Landscape is stored by swapping width and height, for example 612 × 792 becomes 792
            // × 612, with pageNumber 0. Portrait keeps the list dimensions with pageNumber 1.
            // There is no swap while the width is zero, and Config.flowFlag sets pageNumber 1 even
            // after a swap.
            if (landscapeButton.isSelected() && paperWidth > 0.0) {
                double temp = paperWidth;
                paperWidth = paperHeight;
                paperHeight = temp;
                setPageNumber(0); // landscape
                if (configFlag) setPageNumber(1);
            } else {
                setPageNumber(1); // portrait
            }
        } catch (Exception ex) {
            reportError(encodedStrings[66], encodedStrings[50] +
                    ex.getClass().getName() + encodedStrings[3] + ex.getMessage());
        }
        double leftVal = 0.0, topVal = 0.0, rightVal = 0.0, bottomVal = 0.0;
        try {
            String leftStr = leftMarginField.getText();
            String rightStr = rightMarginField.getText();
            String topStr = topMarginField.getText();
            String bottomStr = bottomMarginField.getText();
            // If one value fails to parse, the values before it keep their parsed numbers and the
            // rest stay 0. The margin fields below are still updated in memory, but exitCode -1
            // keeps all of them out of the store.
            leftVal = 0.0;
            rightVal = 0.0;
            topVal = 0.0;
            bottomVal = 0.0;
            try {
                leftVal = Double.parseDouble(leftStr);
                rightVal = Double.parseDouble(rightStr);
                topVal = Double.parseDouble(topStr);
                bottomVal = Double.parseDouble(bottomStr);
            } catch (NumberFormatException ex) {
                Log.warn(StringDecoder.decode(encodedStrings[48]));
                exitCode = -1;
            }
        } catch (Exception ex) {
            reportError(encodedStrings[66], encodedStrings[52] +
                    ex.getClass().getName() + encodedStrings[3] + ex.getMessage());
        }
        try {
            // Converts inches to points. For example, left 1.0 and right 0.5 on a paperWidth of
            // 612 give leftMargin 72 and rightMargin 612 − 72 − 36 = 504, the printable width. A
            // zero or negative width stores 0 instead. bottomMargin is likewise the paper height
            // minus top and bottom in points, with no guard.
            double pointFactor = 72.0;
            leftMargin = leftVal * pointFactor;
            topMargin = topVal * pointFactor;
            rightMargin = paperWidth <= 0.0 ? 0.0 : paperWidth - leftVal * pointFactor - rightVal * pointFactor;
            bottomMargin = paperHeight - topVal * pointFactor - bottomVal * pointFactor;
        } catch (Exception ex) {
            reportError(encodedStrings[66], encodedStrings[56] +
                    ex.getClass().getName() + encodedStrings[3] + ex.getMessage());
        }
        // Unit mode and copy count / page range
        if (unitMmButton.isSelected()) {
            // With millimetres selected, only copyCountField is read and the page range is left
            // alone. Otherwise only the page range is read and copyCount keeps its old value.
            try {
                unitMode = StringDecoder.decode(encodedStrings[55]);
                String copyStr = copyCountField.getText();
                try {
                    copyCount = Integer.parseInt(copyStr);
                } catch (NumberFormatException ex) {
                    Log.warn(StringDecoder.decode(encodedStrings[45]));
                    exitCode = -1;
                }
            } catch (Exception ex) {
                reportError(encodedStrings[66], encodedStrings[46] +
                        ex.getClass().getName() + encodedStrings[3] + ex.getMessage());
            }
        } else {
            String rangeStr = pageRangeField.getText();
            // Combo index 0 stores the start page and sets unitMode to raw entry 44; index 1
            // stores the end page with raw entry 40. populateFields uses entry 40 to tell the two
            // apart.
            if (pageRangeBox.getSelectedIndex() == 0) {
                try {
                    unitMode = encodedStrings[44];
                    try {
                        pageStart = Integer.parseInt(rangeStr);
                    } catch (NumberFormatException ex) {
                        Log.warn(StringDecoder.decode(encodedStrings[51]));
                        exitCode = -1;
                    }
                } catch (Exception ex) {
                    reportError(encodedStrings[66], encodedStrings[43] +
                            ex.getClass().getName() + encodedStrings[3] + ex.getMessage());
                }
            } else {
                try {
                    unitMode = encodedStrings[40];
                    try {
                        pageEnd = Integer.parseInt(rangeStr);
                    } catch (NumberFormatException ex) {
                        Log.warn(StringDecoder.decode(encodedStrings[58]));
                        exitCode = -1;
                    }
                } catch (Exception ex) {
                    reportError(encodedStrings[66], encodedStrings[65] +
                            ex.getClass().getName() + encodedStrings[3] + ex.getMessage());
                }
            }
        }
        // This is read outside any try block, since isSelected on the checkbox is not expected to
        // throw.
        showMargins = showMarginsBox.isSelected();
        try {
            fitMode = (String) fitModeBox.getSelectedItem();
            autoRotate = autoRotateBox.isSelected();
        } catch (Exception ex) {
            reportError(encodedStrings[66], encodedStrings[39] +
                    ex.getClass().getName() + encodedStrings[3] + ex.getMessage());
        }
        // Persist settings
        if (exitCode == 0) {
            // These keys must match the ones loadSettings reads: 63 for the index, 59 and 64 for
            // the size, 67, 54, 53 and 57 for the margins, 60 for the unit, 42 for copies, 61 and
            // 49 for the range, 68 for fit, 38 for rotate, 41 for show margins, and 47 for
            // orientation.
            PropertyStore.set(encodedStrings[60], unitMode);
            PropertyStore.set(encodedStrings[42], Integer.toString(copyCount));
            PropertyStore.set(encodedStrings[61], Integer.toString(pageStart));
            PropertyStore.set(encodedStrings[49], Integer.toString(pageEnd));
            PropertyStore.set(encodedStrings[41], showMargins ? "" : "");
            PropertyStore.set(encodedStrings[68], fitMode);
            PropertyStore.set(encodedStrings[38], autoRotate ? "" : "");
            PropertyStore.set(encodedStrings[59], Double.toString(paperWidth));
            PropertyStore.set(encodedStrings[64], Double.toString(paperHeight));
            PropertyStore.set(encodedStrings[67], Double.toString(leftMargin));
            PropertyStore.set(encodedStrings[54], Double.toString(topMargin));
            PropertyStore.set(encodedStrings[53], Double.toString(rightMargin));
            PropertyStore.set(encodedStrings[57], Double.toString(bottomMargin));
            PropertyStore.set(encodedStrings[47], Integer.toString(pageNumber));
            // The live combo index is stored rather than the paperIndex field, so the next
            // loadSettings restores this selection.
            PropertyStore.set(encodedStrings[63], Integer.toString(selectedIndex));
        }
        // Returns 0 for a clean read or -1 if any numeric text failed; the detail of each failure
        // has gone to Log.warn.
        return exitCode;
    }

    /**
     * Apply settings and hide dialog
     */
    private void applyAndHide() {
        // Only a clean read closes the window and refreshes the viewer. On -1 the dialog stays
        // open with the user's text in place for correction.
        int result = readFields();
        if (result == 0) {
            hideDialog();
            // The viewer is refreshed only if it exists and is showing: it goes back to page 0, is
            // reloaded, re-laid out and made visible again, in that order.
            if (MainWindow.viewerFrame != null && MainWindow.viewerFrame.isVisible()) {
                MainWindow.viewerFrame.setPageIndex(0);
                MainWindow.viewerFrame.reload();
                MainWindow.viewerFrame.refreshLayout();
                MainWindow.viewerFrame.setVisible(true);
            }
        }
    }

    /**
     * Revert settings from snapshot
     */
    private void revertFromSnapshot() {
        // Restores from the snapshot taken when the dialog was last shown. snapshot is null until
        // showDialog has run, so that call must come first. pageNumber and the widget contents are
        // not copied, and nothing is written to PropertyStore, so the store keeps any values
        // applied earlier.
        leftMargin = snapshot.getLeftMargin();
        topMargin = snapshot.getTopMargin();
        bottomMargin = snapshot.getBottomMargin();
        rightMargin = snapshot.getRightMargin();
        paperWidth = snapshot.getPaperWidth();
        paperHeight = snapshot.getPaperHeight();
        paperIndex = snapshot.getPaperIndex();
        unitMode = snapshot.getUnitMode();
        copyCount = snapshot.getCopyCount();
        pageStart = snapshot.getPageStart();
        pageEnd = snapshot.getPageEnd();
        fitMode = snapshot.getFitMode();
        autoRotate = snapshot.isAutoRotate();
        showMargins = snapshot.isShowMargins();
        hideDialog();
    }

    /**
     * Apply settings and refresh the display
     */
    private void applyAndRefresh() {
        // Unlike applyAndHide, the window stays open. If the viewer is showing, it is refreshed
        // and the method returns unless Config.flowFlag is set. MainWindow.frame.refreshView runs
        // when no viewer is showing, or after the viewer refresh when the flag is set.
        int result = readFields();
        if (result == 0) {
            if (MainWindow.viewerFrame != null && MainWindow.viewerFrame.isVisible()) {
                MainWindow.viewerFrame.setPageIndex(0);
                MainWindow.viewerFrame.reload();
                MainWindow.viewerFrame.refreshLayout();
                MainWindow.viewerFrame.setVisible(true);
                if (!Config.flowFlag) {
                    return;
                }
            }
            MainWindow.frame.refreshView();
        }
    }

    /**
     * Apply settings and trigger the follow-up action
     */
    private void applyAndStart() {
        // Actions.execute runs only after a clean read, so it sees the settings just stored; the
        // window is not hidden.
        int result = readFields();
        if (result == 0) {
            Actions.execute();
        }
    }

    /**
     * Load settings from the property store and the paper size list
     */
    private void loadSettings() {
        // Loads the paper list first, then each stored value by the keys readFields writes.
        // Numeric values go through Double.parseDouble or Integer.parseInt with no catch, so a
        // non-numeric stored value throws to the caller, the constructor or showDialog. The two
        // booleans are stored as text and read back with an equals comparison.
        paperSizes = loadPaperSizes();
        paperIndex = PropertyStore.get(encodedStrings[63]);
        paperWidth = Double.parseDouble(PropertyStore.get(encodedStrings[59]));
        paperHeight = Double.parseDouble(PropertyStore.get(encodedStrings[64]));
        leftMargin = Double.parseDouble(PropertyStore.get(encodedStrings[67]));
        topMargin = Double.parseDouble(PropertyStore.get(encodedStrings[54]));
        rightMargin = Double.parseDouble(PropertyStore.get(encodedStrings[53]));
        bottomMargin = Double.parseDouble(PropertyStore.get(encodedStrings[57]));
        unitMode = PropertyStore.get(encodedStrings[60]);
        copyCount = Integer.parseInt(PropertyStore.get(encodedStrings[42]));
        pageStart = Integer.parseInt(PropertyStore.get(encodedStrings[61]));
        pageEnd = Integer.parseInt(PropertyStore.get(encodedStrings[49]));
        fitMode = PropertyStore.get(encodedStrings[68]);
        autoRotate = PropertyStore.get(encodedStrings[38]).equals("");
        showMargins = PropertyStore.get(encodedStrings[41]).equals("");
        pageNumber = Integer.parseInt(PropertyStore.get(encodedStrings[47]));
    }

    /**
     * Report an error through the main window
     */
    private static void reportError(String title, String details) {
        // Builds one line: prefix entry 72, the title, separator entry 71, then the details. That
        // line goes to MainWindow.log, and nothing is thrown from here.
        String entry = encodedStrings[72] + title + encodedStrings[71] + details;
        MainWindow.log(entry);
    }

    /**
     * Package-visible bridges that give other classes in this package access to the private
     * handlers; each passes straight through to its handler.
     */
    static void invokeApply(PageSetupDialog dialog) {
        dialog.applyAndHide();
    }

    static void invokeRevert(PageSetupDialog dialog) {
        dialog.revertFromSnapshot();
    }

    static void invokeApplyRefresh(PageSetupDialog dialog) {
        dialog.applyAndRefresh();
    }

    static void invokeApplyStart(PageSetupDialog dialog) {
        dialog.applyAndStart();
    }

    /**
     * XOR helper that masks the first character of strings shorter than two characters
     */
    private static char[] xorChars(String s) {
        // For a string of two or more characters, the array is returned unchanged. For a single
        // character, that character is XORed with 74 first. The result goes to decryptString,
        // which changes the array in place.
        char[] chars = s.toCharArray();
        int len;
        do {
            len = chars.length;
            if (len >= 2) {
                return chars;
            }
        } while (len == 0);
        chars[0] ^= 74;
        return chars;
    }

    /**
     * String decryption with rolling key
     */
    private static String decryptString(char[] encrypted) {
        // XORs each character in place with a key chosen by its position modulo 5, cycling through
        // 71, 9, 94, 86 and 74; for example, position 7 uses 94, since 7 mod 5 = 2. The result is
        // interned, so equal entries share one String instance.
        int len = encrypted.length;
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 71;
                    break;
                case 1:
                    key = 9;
                    break;
                case 2:
                    key = 94;
                    break;
                case 3:
                    key = 86;
                    break;
                default:
                    key = 74;
                    break;
            }
            encrypted[i] = (char) (encrypted[i] ^ key);
            i++;
        } while (i < len);
        return new String(encrypted).intern();
    }
}
