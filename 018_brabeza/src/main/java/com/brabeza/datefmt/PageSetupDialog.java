/*
 * Presents a three-tab Swing window for page settings (paper and scaling, margins, options) and
 * keeps the chosen values in instance fields that other code reads through the getters. Values
 * move in a fixed cycle: loadSettings reads them from SettingsStore, and populateFields copies
 * them into the widgets. collectInput then parses the widgets back, converts inches to points and
 * writes everything to SettingsStore only when every checked number parsed. Paper presets are
 * parsed from an XML file with JDOM into a static list shared by all instances, and its order must
 * match the paper combo box because selection works by index. The widget fields exist only after
 * show has built the frame through buildContentPane, and a second instance taken when the window
 * opens holds the stored values that revertFromPrevious copies back.
 */
package com.brabeza.datefmt;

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

public class PageSetupDialog {

    private static final String configPath;
    /**
     * Set by collectInput from the orientation step and persisted with the other settings;
     * loadSettings reads it back, but revertFromPrevious does not restore it.
     */
    private int copies = 0;
    /**
     * Snapshot created at the end of show, so it stays null until the window has been shown once.
     */
    private PageSetupDialog previousDialog = null;
    /**
     * Static and shared by every instance; each loadPaperSizes call replaces it wholesale, and it
     * is read by position wherever a combo selection is mapped to a paper.
     */
    private static ArrayList<PaperSize> presets;
    /**
     * Holds the last non-empty preset list, and loadPaperSizes returns it in place of a fresh read
     * when the paper file cannot be opened.
     */
    private static ArrayList<PaperSize> presetCache;
    /**
     * Left and top are offsets in points at 72 per inch; right and bottom hold the width and
     * height remaining between the margins, as collectInput derives them, not the margin widths
     * themselves.
     */
    private double leftMargin = 0.0;
    private double topMargin = 0.0;
    private double bottomMargin = 0.0;
    private double rightMargin = 0.0;
    /**
     * Paper size in the same point unit the margins use, with width and height already swapped
     * when landscape was chosen.
     */
    private double paperWidth = 0.0;
    private double paperHeight = 0.0;
    /**
     * Combo index kept as text, because it is read from and written to SettingsStore as a string.
     */
    private String paperIndex = "";
    /**
     * Text naming the scaling choice; populateFields and collectInput compare it with table
     * entries to pick percent, pages across or pages down.
     */
    private String scaleMode = "";
    private int scalePercent = 0;
    /**
     * collectInput updates only the count for the selected direction; the other count keeps its
     * last value.
     */
    private int pagesAcross = 0;
    private int pagesDown = 0;
    private String paperTray = "";
    private boolean printGridlines = false;
    private boolean centered = false;
    /**
     * Created on the first show and reused afterwards; closeFrame only hides it.
     */
    private JFrame dialogFrame = null;
    private JFrame ownerFrame = null;
    /**
     * Widget fields are package-visible and stay null until buildContentPane creates them.
     */
    JComboBox paperSizeCombo;
    JTextField leftMarginField;
    JTextField topMarginField;
    JTextField rightMarginField;
    JTextField bottomMarginField;
    JRadioButton portraitButton;
    JRadioButton landscapeButton;
    JRadioButton percentScaleButton;
    JRadioButton fitToPagesButton;
    JTextField scalePercentField;
    JTextField pagesField;
    JComboBox fitUnitCombo;
    JCheckBox centeredCheckBox;
    JComboBox trayCombo;
    JCheckBox printGridlinesCheckBox;
    /**
     * Filled once when the class loads and read only by position, so inserting or reordering
     * entries shifts the meaning of every index used below. Java runs static initializers in
     * textual order, so this array is ready before the static block below runs.
     */
    private static final String[] stringTable = {
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars(""))};

    static {
        // Resolved once per class load, so the file loadPaperSizes opens does not follow later
        // changes to the install directory.
        configPath = UiFactory.getInstallDir() + decodeString(toXorChars(""));
        // Both lists start null; the first loadPaperSizes call replaces presets, and presetCache
        // stays null until a read yields at least one paper.
        presets = null;
        presetCache = null;
    }

    /**
     * Every construction rereads the paper file and all stored settings through loadSettings, so
     * creating an instance replaces the static preset list and reads the settings store.
     */
    public PageSetupDialog() {
        loadSettings();
    }

    public static ArrayList<PaperSize> loadPaperSizes() {
        boolean dbg = DebugFlags.debug;
        // A new list is made before reading, so the caller never sees entries from an earlier read
        // mixed with this one.
        presets = new ArrayList<PaperSize>();
        try {
            String defaultMetric;
            FileReader inputReader = null;
            try {
                // FileReader throws FileNotFoundException when the path is missing or cannot be
                // opened for reading.
                inputReader = new FileReader(configPath);
            } catch (FileNotFoundException ex) {
                String message;
                if (null != presetCache && presetCache.size() > 0) {
                    presets = presetCache;
                    return presets;
                }
                // With no earlier non-empty list to fall back on, the message is shown to the user
                // and logged, and execution carries on to the parse step with inputReader still
                // null, so any exception from there lands in the outer catch.
                message = configPath + stringTable[0X7];
                Dialogs.showMessage(message);
                PageSetupDialog.showError(stringTable[0X4], message);
            }
            InputSource inp = new InputSource(inputReader);
            SAXBuilder builder = new SAXBuilder();
            // These standard SAX feature flags stop the parser from fetching external general and
            // parameter entities referenced by the file.
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document doc = builder.build(inp);
            Element root = doc.getRootElement();
            // Only direct children of the root with the matching element name count; each becomes
            // one PaperSize, in document order, which is also the order of the names in the paper
            // combo box.
            List paperNodes = root.getChildren(stringTable[0X6]);
            int i = 0;
            int n = paperNodes.size();
            // Leaving this labelled block by break skips the count log after the loop, so that
            // line is written only when the loop ends normally.
            readPapers:
            {
                while (i < n) {
                    Element paperElement = (Element) paperNodes.get(i);
                    Attribute nameElement = paperElement.getAttribute(stringTable[0X9]);
                    // With DebugFlags.debug set, the block is left on the first paper before
                    // anything is added, so the list comes back empty and no count is logged.
                    if (dbg) {
                        break readPapers;
                    }
                    // An absent name or metric attribute gives an empty string, which PaperSize
                    // receives as is.
                    String PaperName = nameElement != null ? nameElement.getValue() : "";
                    nameElement = paperElement.getAttribute(stringTable[0X5]);
                    String PaperMetric = nameElement != null ? nameElement.getValue() : "";
                    nameElement = paperElement.getAttribute(stringTable[0X0]);
                    defaultMetric = nameElement != null ? nameElement.getValue() : "";
                    // A missing or non-numeric width or height makes parseInt throw
                    // NumberFormatException; the outer catch reports it, and papers added before
                    // that element remain in presets.
                    int PaperWidth = Integer.parseInt(defaultMetric);
                    nameElement = paperElement.getAttribute(stringTable[0X2]);
                    defaultMetric = nameElement != null ? nameElement.getValue() : "";
                    int PaperHeigth = Integer.parseInt(defaultMetric);
                    PaperSize curpaper = new PaperSize(PaperName, PaperMetric, PaperWidth, PaperHeigth);
                    presets.add(curpaper);
                    ++i;
                }
                // Logs how many papers were read, under the same component tag as the missing-file
                // branch.
                showError(stringTable[0X4], stringTable[0X1] + presets.size());
            }
        } catch (Exception ex) {
            // Any exception from opening, parsing or number conversion is shown to the user with
            // its message and logged with the exception class name; the method still returns
            // whatever was added so far.
            Dialogs.showMessage(ex.getMessage());
            showError(stringTable[0X4], stringTable[0X8] + ex.getMessage() + stringTable[0X3] + ex.getClass().getName());
        }
        // Only a non-empty result refreshes the cache, so a later empty or failed read leaves the
        // last good list for the missing-file fallback even though presets itself is returned
        // empty.
        if (null != presets && presets.size() > 0) {
            presetCache = presets;
        }
        return presets;
    }

    public int getCopies() {
        return this.copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public double getLeftMargin() {
        return this.leftMargin;
    }

    public double getTopMargin() {
        return this.topMargin;
    }

    public double getBottomMargin() {
        return this.bottomMargin;
    }

    public double getRightMargin() {
        return this.rightMargin;
    }

    public double getPaperHeight() {
        return this.paperHeight;
    }

    public double getPaperWidth() {
        return this.paperWidth;
    }

    public String getPaperIndex() {
        return this.paperIndex;
    }

    public String getScaleMode() {
        return this.scaleMode;
    }

    public int getScalePercent() {
        return this.scalePercent;
    }

    public int getPagesAcross() {
        return this.pagesAcross;
    }

    public int getPagesDown() {
        return this.pagesDown;
    }

    public String getPaperTray() {
        return this.paperTray;
    }

    public boolean isPrintGridlines() {
        return this.printGridlines;
    }

    public boolean isCentered() {
        return this.centered;
    }

    /**
     * Hiding rather than disposing keeps the built frame and widgets for the next show call; the
     * owner is then validated and repainted. Either frame may be null and is then skipped.
     */
    public void closeFrame() {
        if (null != this.dialogFrame) {
            this.dialogFrame.setVisible(false);
        }
        if (null != this.ownerFrame) {
            this.ownerFrame.validate();
            this.ownerFrame.repaint();
        }
    }

    /**
     * Builds the frame only on the first call and reuses it afterwards; every call then reloads
     * stored settings and copies them into the widgets, so edits left from an earlier session that
     * was not applied are replaced. The return value is always 0.
     */
    public int show(JFrame owner) {
        this.ownerFrame = owner;
        if (this.dialogFrame == null) {
            this.dialogFrame = new JFrame(Translator.translate(stringTable[0X45]));
            // Closing from the title bar disposes the frame, while the listener added next is
            // handed this dialog so it can act on its state.
            this.dialogFrame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            this.dialogFrame.setIconImage(new ImageIcon(UiFactory.getAppIcon()).getImage());
            this.dialogFrame.addWindowListener(new PageSetupWindowListener(this));
            JPanel framepanel = this.buildContentPane();
            this.dialogFrame.setContentPane(framepanel);
            // Offsets the window 35 pixels right and down from the main frame: a main frame at
            // (100, 200) places it at (135, 235).
            double WorkPosX = 35.0;
            double WorkPosY = 35.0;
            Point shv_pos = SPVFrame.mainFrame.getLocation();
            WorkPosX += shv_pos.getX();
            WorkPosY += shv_pos.getY();
            this.dialogFrame.setLocation((int) WorkPosX, (int) WorkPosY);
            // Width grows by a fifth for locales UiFactory reports as supported, while height
            // follows only the scale. With a scale of 1.5 and a supported locale, width is
            // (int)(350 × 1.5 × 1.2) = 630 and height (int)(290 × 1.5) = 435; without that locale,
            // width is 525.
            double multiplier = UiFactory.isSupportedLocale() ? 1.2 : 1.0;
            int WorkX = (int) (350.0f * UiFactory.getScale() * multiplier);
            int WorkY = (int) (290.0f * UiFactory.getScale());
            this.dialogFrame.setSize(WorkX, WorkY);
        }
        // On the first call buildContentPane has already filled the widgets from the constructor's
        // load; reloading here picks up anything saved since, and populating must come after the
        // load so the widgets show the fresh values.
        this.loadSettings();
        this.populateFields();
        this.dialogFrame.setVisible(true);
        this.dialogFrame.validate();
        // The snapshot is a new instance whose constructor reads the stored settings as they are
        // at this moment, so an Apply later in this session does not change what
        // revertFromPrevious restores.
        this.previousDialog = new PageSetupDialog();
        return 0;
    }

    /**
     * Keeps preset order so combo index i names presets.get(i), which collectInput relies on when
     * it maps the selection back to a paper. With DebugFlags.debug set the loop stops before
     * adding anything and the combo ends up empty.
     */
    private Vector<String> getPaperSizeNames() {
        boolean dbg = DebugFlags.debug;
        Vector<String> result = new Vector<String>();
        int i = 0;
        int n = presets.size();
        while (i < n) {
            PaperSize curpaper = presets.get(i);
            if (dbg) {
                break;
            }
            result.add(curpaper.getName());
            ++i;
        }
        return result;
    }

    /**
     * Assembles the page, margins and options tabs plus a row of four buttons, stores the
     * interactive widgets in the instance fields, wires the listeners and finally fills the
     * widgets. Each group has its own GridBagLayout, and one constraints object per layout is
     * rewritten before each component, which works because setConstraints keeps its own copy of
     * the values passed.
     */
    private JPanel buildContentPane() {
        JPanel panelPrimary = new JPanel();
        GridBagLayout gridbagPrimary = new GridBagLayout();
        GridBagConstraints cPrimary = new GridBagConstraints();
        panelPrimary.setLayout(gridbagPrimary);
        JTabbedPane tabbedPane = new JTabbedPane();
        JPanel panelPage = new JPanel();
        // Grouping makes the percent and fit-to-pages options mutually exclusive; fit-to-pages
        // starts selected, and populateFields later sets the stored choice.
        ButtonGroup buttonGroup9 = new ButtonGroup();
        GridBagLayout gridbagPage = new GridBagLayout();
        GridBagConstraints cPage = new GridBagConstraints();
        panelPage.setLayout(gridbagPage);
        // The page tab uses column 1 for labels and scaling options and column 2 for the matching
        // controls, on rows 1 to 5: paper size, orientation, a label alone on row 3, percent
        // scaling and fit-to-pages.
        JLabel label2 = new JLabel(Translator.translate(stringTable[54]));
        cPage.gridx = 1;
        cPage.gridy = 1;
        cPage.gridwidth = 1;
        cPage.gridheight = 1;
        cPage.fill = GridBagConstraints.NONE;
        cPage.weightx = 0.0;
        cPage.weighty = 0.0;
        cPage.anchor = GridBagConstraints.WEST;
        cPage.insets = new Insets(15, 5, 0, 0);
        gridbagPage.setConstraints(label2, cPage);
        panelPage.add(label2);
        JLabel label3 = new JLabel(Translator.translate(stringTable[0X2C]));
        cPage.gridx = 1;
        cPage.gridy = 2;
        cPage.gridwidth = 1;
        cPage.gridheight = 1;
        cPage.fill = GridBagConstraints.NONE;
        cPage.weightx = 0.0;
        cPage.weighty = 0.0;
        cPage.anchor = GridBagConstraints.WEST;
        cPage.insets = new Insets(10, 5, 0, 0);
        gridbagPage.setConstraints(label3, cPage);
        panelPage.add(label3);
        JLabel label4 = new JLabel(Translator.translate(stringTable[0X29]));
        cPage.gridx = 1;
        cPage.gridy = 3;
        cPage.gridwidth = 1;
        cPage.gridheight = 1;
        cPage.fill = GridBagConstraints.NONE;
        cPage.weightx = 0.0;
        cPage.weighty = 0.0;
        cPage.anchor = GridBagConstraints.WEST;
        cPage.insets = new Insets(10, 5, 0, 0);
        gridbagPage.setConstraints(label4, cPage);
        panelPage.add(label4);
        // Built from the preset names, so it is empty when reading the paper file produced no
        // papers.
        this.paperSizeCombo = new JComboBox(this.getPaperSizeNames());
        cPage.gridx = 2;
        cPage.gridy = 1;
        cPage.gridwidth = 1;
        cPage.gridheight = 1;
        cPage.fill = GridBagConstraints.NONE;
        cPage.weightx = 0.0;
        cPage.weighty = 0.0;
        cPage.anchor = GridBagConstraints.WEST;
        cPage.insets = new Insets(15, 0, 0, 0);
        gridbagPage.setConstraints(this.paperSizeCombo, cPage);
        panelPage.add(this.paperSizeCombo);
        this.percentScaleButton = new JRadioButton(Translator.translate(stringTable[0X40]) + " ");
        buttonGroup9.add(this.percentScaleButton);
        cPage.gridx = 1;
        cPage.gridy = 4;
        cPage.gridwidth = 1;
        cPage.gridheight = 1;
        cPage.fill = GridBagConstraints.NONE;
        cPage.weightx = 0.0;
        cPage.weighty = 0.0;
        cPage.anchor = GridBagConstraints.WEST;
        cPage.insets = new Insets(10, 15, 0, 0);
        gridbagPage.setConstraints(this.percentScaleButton, cPage);
        panelPage.add(this.percentScaleButton);
        this.fitToPagesButton = new JRadioButton(Translator.translate(stringTable[0X41]));
        this.fitToPagesButton.setSelected(true);
        buttonGroup9.add(this.fitToPagesButton);
        cPage.gridx = 1;
        cPage.gridy = 5;
        cPage.gridwidth = 1;
        cPage.gridheight = 1;
        cPage.fill = GridBagConstraints.NONE;
        cPage.weightx = 0.0;
        cPage.weighty = 0.0;
        cPage.anchor = GridBagConstraints.WEST;
        cPage.insets = new Insets(3, 15, 20, 0);
        gridbagPage.setConstraints(this.fitToPagesButton, cPage);
        panelPage.add(this.fitToPagesButton);
        // Orientation gets its own nested grid so both radio buttons share one cell of the page
        // tab; portrait spans three columns and landscape two, with equal horizontal weight. Its
        // button group is separate from buttonGroup9, so orientation and scaling choices do not
        // affect each other.
        JPanel orientationPanel = new JPanel();
        ButtonGroup orientationButtonGroup = new ButtonGroup();
        GridBagLayout gridbagOrientation = new GridBagLayout();
        GridBagConstraints constraintsOrientation = new GridBagConstraints();
        orientationPanel.setLayout(gridbagOrientation);
        this.portraitButton = new JRadioButton(Translator.translate(stringTable[0X31]));
        this.portraitButton.setSelected(true);
        orientationButtonGroup.add(this.portraitButton);
        constraintsOrientation.gridx = 0;
        constraintsOrientation.gridy = 0;
        constraintsOrientation.gridwidth = 3;
        constraintsOrientation.gridheight = 1;
        constraintsOrientation.fill = GridBagConstraints.NONE;
        constraintsOrientation.weightx = 1.0;
        constraintsOrientation.weighty = 0.0;
        constraintsOrientation.anchor = GridBagConstraints.WEST;
        gridbagOrientation.setConstraints(this.portraitButton, constraintsOrientation);
        orientationPanel.add(this.portraitButton);
        this.landscapeButton = new JRadioButton(Translator.translate(stringTable[0X3A]));
        orientationButtonGroup.add(this.landscapeButton);
        constraintsOrientation.gridx = 3;
        constraintsOrientation.gridy = 0;
        constraintsOrientation.gridwidth = 2;
        constraintsOrientation.gridheight = 1;
        constraintsOrientation.fill = GridBagConstraints.NONE;
        constraintsOrientation.weightx = 1.0;
        constraintsOrientation.weighty = 0.0;
        constraintsOrientation.anchor = GridBagConstraints.WEST;
        // This constraints object had no insets set before, so portrait uses the default zero
        // insets and only landscape is indented 15 pixels.
        constraintsOrientation.insets = new Insets(0, 15, 0, 0);
        gridbagOrientation.setConstraints(this.landscapeButton, constraintsOrientation);
        orientationPanel.add(this.landscapeButton);
        cPage.gridx = 2;
        cPage.gridy = 2;
        cPage.gridwidth = 1;
        cPage.gridheight = 1;
        cPage.fill = GridBagConstraints.NONE;
        cPage.weightx = 0.0;
        cPage.weighty = 0.0;
        cPage.anchor = GridBagConstraints.NORTHWEST;
        cPage.insets = new Insets(10, 0, 0, 0);
        gridbagPage.setConstraints(orientationPanel, cPage);
        panelPage.add(orientationPanel);
        // The percentage field stretches horizontally with its label to the right, and the whole
        // panel occupies column 2 of the percent row.
        JPanel percentPanel = new JPanel();
        GridBagLayout gridbagPercent = new GridBagLayout();
        GridBagConstraints constraintsPercent = new GridBagConstraints();
        percentPanel.setLayout(gridbagPercent);
        this.scalePercentField = new JTextField();
        constraintsPercent.gridx = 0;
        constraintsPercent.gridy = 0;
        constraintsPercent.gridwidth = 1;
        constraintsPercent.gridheight = 1;
        constraintsPercent.fill = GridBagConstraints.HORIZONTAL;
        constraintsPercent.weightx = 1.0;
        constraintsPercent.weighty = 0.0;
        constraintsPercent.anchor = GridBagConstraints.WEST;
        constraintsPercent.insets = new Insets(0, 5, 0, 0);
        gridbagPercent.setConstraints(this.scalePercentField, constraintsPercent);
        percentPanel.add(this.scalePercentField);
        JLabel label1 = new JLabel(Translator.translate(stringTable[0X3B]));
        constraintsPercent.gridx = 1;
        constraintsPercent.gridy = 0;
        constraintsPercent.gridwidth = 1;
        constraintsPercent.gridheight = 1;
        constraintsPercent.fill = GridBagConstraints.NONE;
        constraintsPercent.weightx = 0.0;
        constraintsPercent.weighty = 0.0;
        constraintsPercent.anchor = GridBagConstraints.WEST;
        constraintsPercent.insets = new Insets(0, 5, 0, 0);
        gridbagPercent.setConstraints(label1, constraintsPercent);
        percentPanel.add(label1);
        cPage.gridx = 2;
        cPage.gridy = 4;
        cPage.gridwidth = 1;
        cPage.gridheight = 1;
        cPage.fill = GridBagConstraints.HORIZONTAL;
        cPage.weightx = 0.0;
        cPage.weighty = 0.0;
        cPage.anchor = GridBagConstraints.NORTHWEST;
        cPage.insets = new Insets(10, 0, 0, 0);
        gridbagPage.setConstraints(percentPanel, cPage);
        panelPage.add(percentPanel);
        // The pages field and the unit combo share row 5; the combo's two translated choices are
        // added in a fixed order, and both populateFields and collectInput read index 0 as pages
        // across and index 1 as pages down.
        JPanel pagesPanel = new JPanel();
        GridBagLayout gridbagPages = new GridBagLayout();
        GridBagConstraints constraintsPages = new GridBagConstraints();
        pagesPanel.setLayout(gridbagPages);
        this.pagesField = new JTextField();
        constraintsPages.gridx = 0;
        constraintsPages.gridy = 0;
        constraintsPages.gridwidth = 1;
        constraintsPages.gridheight = 1;
        constraintsPages.fill = GridBagConstraints.HORIZONTAL;
        constraintsPages.weightx = 1.0;
        constraintsPages.weighty = 0.0;
        constraintsPages.anchor = GridBagConstraints.WEST;
        constraintsPages.insets = new Insets(0, 5, 20, 0);
        gridbagPages.setConstraints(this.pagesField, constraintsPages);
        pagesPanel.add(this.pagesField);
        String[] choices0 = new String[]{Translator.translate(stringTable[0X30]), Translator.translate(stringTable[0X3E])};
        this.fitUnitCombo = new JComboBox(choices0);
        constraintsPages.gridx = 1;
        constraintsPages.gridy = 0;
        constraintsPages.gridwidth = 1;
        constraintsPages.gridheight = 1;
        constraintsPages.fill = GridBagConstraints.HORIZONTAL;
        constraintsPages.weightx = 1.0;
        constraintsPages.weighty = 0.0;
        constraintsPages.anchor = GridBagConstraints.WEST;
        constraintsPages.insets = new Insets(0, 5, 20, 0);
        gridbagPages.setConstraints(this.fitUnitCombo, constraintsPages);
        pagesPanel.add(this.fitUnitCombo);
        cPage.gridx = 2;
        cPage.gridy = 5;
        cPage.gridwidth = 1;
        cPage.gridheight = 1;
        cPage.fill = GridBagConstraints.HORIZONTAL;
        cPage.weightx = 0.0;
        cPage.weighty = 0.0;
        cPage.anchor = GridBagConstraints.NORTHWEST;
        cPage.insets = new Insets(3, 0, 0, 0);
        gridbagPage.setConstraints(pagesPanel, cPage);
        panelPage.add(pagesPanel);
        // Tab titles come from translated table entries, added in the order page, margins,
        // options.
        tabbedPane.addTab(Translator.translate(stringTable[43]), panelPage);
        // The margins grid puts labels in columns 2 and 7 and text fields in columns 4 and 9; the
        // left and top fields sit in column 4 on rows 2 and 3, the right and bottom fields in
        // column 9, under a heading spanning five columns on row 1.
        JPanel panelMargins = new JPanel();
        GridBagLayout gridbagMargins = new GridBagLayout();
        GridBagConstraints constraintsMargins = new GridBagConstraints();
        panelMargins.setLayout(gridbagMargins);
        JLabel labelTopLeftCorner = new JLabel(Translator.translate(stringTable[0x3F]));
        constraintsMargins.gridx = 2;
        constraintsMargins.gridy = 1;
        constraintsMargins.gridwidth = 5;
        constraintsMargins.gridheight = 1;
        constraintsMargins.fill = GridBagConstraints.NONE;
        constraintsMargins.weightx = 0.0;
        constraintsMargins.weighty = 0.0;
        constraintsMargins.anchor = GridBagConstraints.WEST;
        constraintsMargins.insets = new Insets(10, 10, 10, 0);
        gridbagMargins.setConstraints(labelTopLeftCorner, constraintsMargins);
        panelMargins.add(labelTopLeftCorner);
        JLabel labelLeft = new JLabel(Translator.translate(stringTable[51]));
        constraintsMargins.gridx = 2;
        constraintsMargins.gridy = 2;
        constraintsMargins.gridwidth = 2;
        constraintsMargins.gridheight = 1;
        constraintsMargins.fill = GridBagConstraints.NONE;
        constraintsMargins.weightx = 0.0;
        constraintsMargins.weighty = 0.0;
        constraintsMargins.anchor = GridBagConstraints.NORTH;
        constraintsMargins.insets = new Insets(10, 15, 0, 0);
        gridbagMargins.setConstraints(labelLeft, constraintsMargins);
        panelMargins.add(labelLeft);
        JLabel labelTop = new JLabel(Translator.translate(stringTable[47]));
        constraintsMargins.gridx = 2;
        constraintsMargins.gridy = 3;
        constraintsMargins.gridwidth = 2;
        constraintsMargins.gridheight = 1;
        constraintsMargins.fill = GridBagConstraints.NONE;
        constraintsMargins.weightx = 0.0;
        constraintsMargins.weighty = 0.0;
        constraintsMargins.anchor = GridBagConstraints.WEST;
        constraintsMargins.insets = new Insets(10, 15, 0, 0);
        gridbagMargins.setConstraints(labelTop, constraintsMargins);
        panelMargins.add(labelTop);
        this.leftMarginField = new JTextField();
        constraintsMargins.gridx = 4;
        constraintsMargins.gridy = 2;
        constraintsMargins.gridwidth = 3;
        constraintsMargins.gridheight = 1;
        constraintsMargins.fill = GridBagConstraints.HORIZONTAL;
        constraintsMargins.weightx = 1.0;
        constraintsMargins.weighty = 0.0;
        constraintsMargins.anchor = GridBagConstraints.WEST;
        constraintsMargins.insets = new Insets(10, 5, 0, 0);
        gridbagMargins.setConstraints(this.leftMarginField, constraintsMargins);
        panelMargins.add(this.leftMarginField);
        this.topMarginField = new JTextField();
        constraintsMargins.gridx = 4;
        constraintsMargins.gridy = 3;
        constraintsMargins.gridwidth = 3;
        constraintsMargins.gridheight = 1;
        constraintsMargins.fill = GridBagConstraints.HORIZONTAL;
        constraintsMargins.weightx = 1.0;
        constraintsMargins.weighty = 0.0;
        constraintsMargins.anchor = GridBagConstraints.WEST;
        constraintsMargins.insets = new Insets(10, 5, 0, 0);
        gridbagMargins.setConstraints(this.topMarginField, constraintsMargins);
        panelMargins.add(this.topMarginField);
        JLabel labelRight = new JLabel(Translator.translate(stringTable[0X3D]));
        constraintsMargins.gridx = 7;
        constraintsMargins.gridy = 2;
        constraintsMargins.gridwidth = 2;
        constraintsMargins.gridheight = 1;
        constraintsMargins.fill = GridBagConstraints.NONE;
        constraintsMargins.weightx = 0.0;
        constraintsMargins.weighty = 0.0;
        constraintsMargins.anchor = GridBagConstraints.WEST;
        constraintsMargins.insets = new Insets(10, 15, 0, 0);
        gridbagMargins.setConstraints(labelRight, constraintsMargins);
        panelMargins.add(labelRight);
        JLabel labelBottom = new JLabel(Translator.translate(stringTable[0X2D]));
        constraintsMargins.gridx = 7;
        constraintsMargins.gridy = 3;
        constraintsMargins.gridwidth = 2;
        constraintsMargins.gridheight = 1;
        constraintsMargins.fill = GridBagConstraints.NONE;
        constraintsMargins.weightx = 0.0;
        constraintsMargins.weighty = 0.0;
        constraintsMargins.anchor = GridBagConstraints.WEST;
        constraintsMargins.insets = new Insets(10, 15, 0, 0);
        gridbagMargins.setConstraints(labelBottom, constraintsMargins);
        panelMargins.add(labelBottom);
        this.rightMarginField = new JTextField();
        constraintsMargins.gridx = 9;
        constraintsMargins.gridy = 2;
        constraintsMargins.gridwidth = 2;
        constraintsMargins.gridheight = 1;
        constraintsMargins.fill = GridBagConstraints.HORIZONTAL;
        constraintsMargins.weightx = 1.0;
        constraintsMargins.weighty = 0.0;
        constraintsMargins.anchor = GridBagConstraints.WEST;
        constraintsMargins.insets = new Insets(10, 5, 0, 0);
        gridbagMargins.setConstraints(this.rightMarginField, constraintsMargins);
        panelMargins.add(this.rightMarginField);
        this.bottomMarginField = new JTextField();
        constraintsMargins.gridx = 9;
        constraintsMargins.gridy = 3;
        constraintsMargins.gridwidth = 2;
        constraintsMargins.gridheight = 1;
        constraintsMargins.fill = GridBagConstraints.HORIZONTAL;
        constraintsMargins.weightx = 1.0;
        constraintsMargins.weighty = 0.0;
        constraintsMargins.anchor = GridBagConstraints.WEST;
        constraintsMargins.insets = new Insets(10, 5, 0, 0);
        gridbagMargins.setConstraints(this.bottomMarginField, constraintsMargins);
        panelMargins.add(this.bottomMarginField);
        tabbedPane.addTab(Translator.translate(stringTable[0X37]), panelMargins);
        // Options rows are placed by gridy, not by insertion order: the centering box is on row 2,
        // the gridlines box on row 3 and the tray panel on row 4, although the tray panel is added
        // before the gridlines box.
        JPanel panelOptions = new JPanel();
        GridBagLayout gridbagOptions = new GridBagLayout();
        GridBagConstraints constraintsOptions = new GridBagConstraints();
        panelOptions.setLayout(gridbagOptions);
        this.centeredCheckBox = new JCheckBox(Translator.translate(stringTable[0x2E]));
        // Starts checked, but populateFields overwrites it with the stored flag.
        this.centeredCheckBox.setSelected(true);
        constraintsOptions.gridx = 2;
        constraintsOptions.gridy = 2;
        constraintsOptions.gridwidth = 1;
        constraintsOptions.gridheight = 1;
        constraintsOptions.fill = GridBagConstraints.NONE;
        constraintsOptions.weightx = 0.0;
        constraintsOptions.weighty = 0.0;
        constraintsOptions.anchor = GridBagConstraints.WEST;
        constraintsOptions.insets = new Insets(10, 20, 0, 0);
        gridbagOptions.setConstraints(this.centeredCheckBox, constraintsOptions);
        panelOptions.add(this.centeredCheckBox);
        JPanel panelTray = new JPanel();
        GridBagLayout gridbagTray = new GridBagLayout();
        GridBagConstraints constraintsTray = new GridBagConstraints();
        panelTray.setLayout(gridbagTray);
        JLabel labelPageSource = new JLabel(Translator.translate(stringTable[0x42]));
        constraintsTray.gridx = 0;
        constraintsTray.gridy = 0;
        constraintsTray.gridwidth = 1;
        constraintsTray.gridheight = 1;
        constraintsTray.fill = GridBagConstraints.NONE;
        constraintsTray.weightx = 0.0;
        constraintsTray.weighty = 0.0;
        constraintsTray.anchor = GridBagConstraints.WEST;
        gridbagTray.setConstraints(labelPageSource, constraintsTray);
        panelTray.add(labelPageSource);
        // populateFields selects the tray by item, so a stored tray string that equals neither
        // translated choice leaves the current selection in place, since a non-editable JComboBox
        // ignores items that are not in its list.
        String[] choices = new String[]{Translator.translate(stringTable[0x32]), Translator.translate(stringTable[0x34])};
        this.trayCombo = new JComboBox(choices);
        constraintsTray.gridx = 1;
        constraintsTray.gridy = 0;
        constraintsTray.gridwidth = 1;
        constraintsTray.gridheight = 1;
        constraintsTray.fill = GridBagConstraints.NONE;
        constraintsTray.weightx = 0.0;
        constraintsTray.weighty = 0.0;
        constraintsTray.anchor = GridBagConstraints.WEST;
        constraintsTray.insets = new Insets(0, 10, 0, 0);
        gridbagTray.setConstraints(this.trayCombo, constraintsTray);
        panelTray.add(this.trayCombo);
        JLabel labelTrayPrompt = new JLabel(Translator.translate(stringTable[0x3C]));
        constraintsTray.gridx = 2;
        constraintsTray.gridy = 0;
        constraintsTray.gridwidth = 1;
        constraintsTray.gridheight = 1;
        constraintsTray.fill = GridBagConstraints.HORIZONTAL;
        constraintsTray.weightx = 1.0;
        constraintsTray.weighty = 1.0;
        constraintsTray.anchor = GridBagConstraints.NORTH;
        constraintsTray.insets = new Insets(0, 10, 0, 0);
        gridbagTray.setConstraints(labelTrayPrompt, constraintsTray);
        panelTray.add(labelTrayPrompt);
        constraintsOptions.gridx = 2;
        constraintsOptions.gridy = 4;
        constraintsOptions.gridwidth = 1;
        constraintsOptions.gridheight = 1;
        constraintsOptions.fill = GridBagConstraints.NONE;
        constraintsOptions.weightx = 0.0;
        constraintsOptions.weighty = 0.0;
        constraintsOptions.anchor = GridBagConstraints.NORTHWEST;
        constraintsOptions.insets = new Insets(10, 22, 0, 0);
        gridbagOptions.setConstraints(panelTray, constraintsOptions);
        panelOptions.add(panelTray);
        this.printGridlinesCheckBox = new JCheckBox(Translator.translate(stringTable[0x43]));
        constraintsOptions.gridx = 2;
        constraintsOptions.gridy = 3;
        constraintsOptions.gridwidth = 1;
        constraintsOptions.gridheight = 1;
        constraintsOptions.fill = GridBagConstraints.HORIZONTAL;
        constraintsOptions.weightx = 1.0;
        constraintsOptions.weighty = 0.0;
        constraintsOptions.anchor = GridBagConstraints.NORTH;
        constraintsOptions.insets = new Insets(10, 20, 0, 0);
        gridbagOptions.setConstraints(this.printGridlinesCheckBox, constraintsOptions);
        panelOptions.add(this.printGridlinesCheckBox);
        tabbedPane.addTab(Translator.translate(stringTable[0x2A]), panelOptions);
        cPrimary.gridx = 0;
        cPrimary.gridy = 0;
        cPrimary.gridwidth = 1;
        cPrimary.gridheight = 1;
        cPrimary.fill = GridBagConstraints.NONE;
        cPrimary.weightx = 0.0;
        cPrimary.weighty = 0.0;
        cPrimary.anchor = GridBagConstraints.WEST;
        gridbagPrimary.setConstraints(tabbedPane, cPrimary);
        panelPrimary.add(tabbedPane);
        // Four buttons sit on one row beneath the tabs, in columns 0 to 3.
        JPanel panelButtons = new JPanel();
        GridBagLayout gridbagButtons = new GridBagLayout();
        GridBagConstraints constraintsButtons = new GridBagConstraints();
        panelButtons.setLayout(gridbagButtons);
        JButton okButton = new JButton(Translator.translate(stringTable[0x35]));
        constraintsButtons.gridx = 0;
        constraintsButtons.gridy = 0;
        constraintsButtons.gridwidth = 1;
        constraintsButtons.gridheight = 1;
        constraintsButtons.fill = GridBagConstraints.NONE;
        constraintsButtons.weightx = 0.0;
        constraintsButtons.weighty = 0.0;
        constraintsButtons.anchor = GridBagConstraints.NORTH;
        constraintsButtons.insets = new Insets(10, 7, 0, 7);
        gridbagButtons.setConstraints(okButton, constraintsButtons);
        panelButtons.add(okButton);
        JButton applyButton = new JButton(Translator.translate(stringTable[0x38]));
        constraintsButtons.gridx = 1;
        constraintsButtons.gridy = 0;
        constraintsButtons.gridwidth = 1;
        constraintsButtons.gridheight = 1;
        constraintsButtons.fill = GridBagConstraints.NONE;
        constraintsButtons.weightx = 0.0;
        constraintsButtons.weighty = 0.0;
        constraintsButtons.anchor = GridBagConstraints.NORTH;
        constraintsButtons.insets = new Insets(10, 7, 0, 7);
        gridbagButtons.setConstraints(applyButton, constraintsButtons);
        panelButtons.add(applyButton);
        JButton cancelButton = new JButton(Translator.translate(stringTable[0x39]));
        constraintsButtons.gridx = 2;
        constraintsButtons.gridy = 0;
        constraintsButtons.gridwidth = 1;
        constraintsButtons.gridheight = 1;
        constraintsButtons.fill = GridBagConstraints.NONE;
        constraintsButtons.weightx = 0.0;
        constraintsButtons.weighty = 0.0;
        constraintsButtons.anchor = GridBagConstraints.NORTH;
        constraintsButtons.insets = new Insets(10, 7, 0, 7);
        gridbagButtons.setConstraints(cancelButton, constraintsButtons);
        panelButtons.add(cancelButton);
        JButton resetButton = new JButton(Translator.translate(stringTable[0x44]));
        constraintsButtons.gridx = 3;
        constraintsButtons.gridy = 0;
        constraintsButtons.gridwidth = 1;
        constraintsButtons.gridheight = 1;
        constraintsButtons.fill = GridBagConstraints.NONE;
        constraintsButtons.weightx = 0.0;
        constraintsButtons.weighty = 0.0;
        constraintsButtons.anchor = GridBagConstraints.NORTH;
        constraintsButtons.insets = new Insets(10, 7, 0, 7);
        gridbagButtons.setConstraints(resetButton, constraintsButtons);
        panelButtons.add(resetButton);
        cPrimary.gridx = 0;
        cPrimary.gridy = 1;
        cPrimary.gridwidth = 1;
        cPrimary.gridheight = 1;
        cPrimary.fill = GridBagConstraints.HORIZONTAL;
        cPrimary.weightx = 0.0;
        cPrimary.weighty = 0.0;
        cPrimary.anchor = GridBagConstraints.NORTH;
        gridbagPrimary.setConstraints(panelButtons, cPrimary);
        panelPrimary.add(panelButtons);
        // Each listener receives this dialog so that it acts on this instance's widgets and
        // fields.
        cancelButton.addActionListener(new CancelButtonListener(this));
        resetButton.addActionListener(new ResetButtonListener(this));
        applyButton.addActionListener(new ApplyButtonListener(this));
        okButton.addActionListener(new OkButtonListener(this));
        // The percentage field is given a RangeInputVerifier with bounds 1 and 100; collectInput
        // itself only checks that the text parses as an integer.
        this.scalePercentField.setInputVerifier(new RangeInputVerifier(1, 100));
        // Filling must come last here because populateFields writes to every widget field created
        // above.
        this.populateFields();
        return panelPrimary;
    }

    /**
     * Copies the instance fields into the widgets and needs buildContentPane to have run, since
     * every widget field is null before that. Stored margins are in points and are shown as inches
     * with at most two decimals.
     */
    private void populateFields() {
        boolean dbg = DebugFlags.debug;
        if (this.paperIndex == null || this.paperIndex.length() == 0) {
            this.paperIndex = "";
        }
        // The parsed index selects the combo row directly, and an index outside -1 to size-1 makes
        // setSelectedIndex throw IllegalArgumentException.
        int paperIndex = Integer.parseInt(this.paperIndex);
        this.paperSizeCombo.setSelectedIndex(paperIndex);
        // Left and top are plain offsets and convert straight to inches; the stored right and
        // bottom values are the space left between the margins, so the inches shown are recovered
        // by subtraction. With width 612, left 72 and stored right 468, the right field shows (612
        // − 468 − 72) / 72 = 1.
        double leftMarginInches = this.leftMargin / 72.0;
        double topMarginInches = this.topMargin / 72.0;
        // A zero paper width shows the right margin as 0 instead of deriving it; the bottom value
        // has no such guard.
        double rightMarginInches = this.paperWidth == 0.0 ? 0.0 : (this.paperWidth - this.rightMargin - this.leftMargin) / 72.0;
        double bottomMarginInches = (this.paperHeight - this.bottomMargin - this.topMargin) / 72.0;
        // At most two decimals and none forced: 1.0 shows as 1, 0.5 as 0.5 and 0.3333 as 0.33.
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(0);
        String leftMarginText = df.format(leftMarginInches);
        String topMarginText = df.format(topMarginInches);
        String rightMarginText = df.format(rightMarginInches);
        String bottomMarginText = df.format(bottomMarginInches);
        this.leftMarginField.setText(leftMarginText);
        this.topMarginField.setText(topMarginText);
        this.rightMarginField.setText(rightMarginText);
        this.bottomMarginField.setText(bottomMarginText);
        // Orientation is inferred from the stored size: wider than tall means landscape, while a
        // square or zero size means portrait. collectInput swaps width and height for landscape,
        // which is what lets this test recover the choice on the next load.
        if (this.paperWidth > this.paperHeight) {
            this.landscapeButton.setSelected(true);
            this.portraitButton.setSelected(false);
            if (dbg) {
                this.portraitButton.setSelected(true);
                this.landscapeButton.setSelected(false);
            }
        } else {
            this.portraitButton.setSelected(true);
            this.landscapeButton.setSelected(false);
        }
        // Percent mode is matched against the translated entry, the same translated text
        // collectInput stores, whereas the pages-down mode below is matched untranslated, again as
        // collectInput stores it.
        boolean percent = this.scaleMode.equals(Translator.translate(stringTable[0x16]));
        this.percentScaleButton.setSelected(percent);
        this.fitToPagesButton.setSelected(!percent);
        this.scalePercentField.setText(Integer.toString(this.scalePercent));
        // Any mode other than pages down, including percent, fills the pages field with
        // pagesAcross and selects combo index 0.
        if (this.scaleMode.equals(stringTable[0x25])) {
            this.pagesField.setText(Integer.toString(this.pagesDown));
            this.fitUnitCombo.setSelectedIndex(1);
            if (dbg) {
                this.pagesField.setText(Integer.toString(this.pagesAcross));
                this.fitUnitCombo.setSelectedIndex(0);
            }
        } else {
            this.pagesField.setText(Integer.toString(this.pagesAcross));
            this.fitUnitCombo.setSelectedIndex(0);
        }
        this.centeredCheckBox.setSelected(this.centered);
        this.trayCombo.setSelectedItem(this.paperTray);
        this.printGridlinesCheckBox.setSelected(this.printGridlines);
    }

    /**
     * Reads every widget back into the fields, converts inches to points and persists the
     * settings, returning 0 on success or -1 when a margin or the relevant percentage or page
     * count fails to parse; those failures also show a warning. Other exceptions are only logged
     * through showError and do not change the result. Fields are updated even when the result is
     * -1, but nothing is written to SettingsStore then.
     */
    private int collectInput() {
        boolean dbg = DebugFlags.debug;
        int results = 0;
        int paperTypeIndex = 0;
        try {
            // The selected combo index picks the preset; an empty preset list leaves the previous
            // width and height in place, and a selection of -1 makes get throw, which is logged
            // and also leaves them unchanged.
            paperTypeIndex = this.paperSizeCombo.getSelectedIndex();
            if (presets.size() > 0) {
                PaperSize curpaper = presets.get(paperTypeIndex);
                this.paperWidth = curpaper.getWidth();
                this.paperHeight = curpaper.getHeight();
            }
        } catch (Exception ex) {
            PageSetupDialog.showError(stringTable[0x17], stringTable[0x13] + ex.getClass().getName() + stringTable[0x3] + ex.getMessage());
        }
        try {
            // Landscape swaps width and height so that the stored width exceeds the height: 612 by
            // 792 becomes 792 by 612. A zero width skips the swap, and copies becomes 0 for a
            // swapped page and 1 otherwise.
            if (this.landscapeButton.isSelected() && this.paperWidth > 0.0) {
                double tempWidth = this.paperWidth;
                this.paperWidth = this.paperHeight;
                this.paperHeight = tempWidth;
                this.setCopies(0);
                if (dbg) {
                    this.setCopies(1);
                }
            } else {
                this.setCopies(1);
            }
        } catch (Exception ex) {
            PageSetupDialog.showError(stringTable[0x17], stringTable[0x11] + ex.getClass().getName() + stringTable[0x3] + ex.getMessage());
        }
        double leftMarginInches = 0.0;
        double rightMarginInches = 0.0;
        double topMarginInches = 0.0;
        double bottomMarginInches = 0.0;
        try {
            String leftMarginString = this.leftMarginField.getText();
            String rightMarginString = this.rightMarginField.getText();
            String topMarginString = this.topMarginField.getText();
            String bottomMarginString = this.bottomMarginField.getText();
            // The four parses share one try, so the first bad value stops the rest: if the right
            // field fails, left keeps its parsed value while right, top and bottom stay 0.0, and
            // those zeros are still converted below.
            try {
                leftMarginInches = Double.parseDouble(leftMarginString);
                rightMarginInches = Double.parseDouble(rightMarginString);
                topMarginInches = Double.parseDouble(topMarginString);
                bottomMarginInches = Double.parseDouble(bottomMarginString);
            } catch (NumberFormatException e) {
                Dialogs.showWarning(Translator.translate(stringTable[0x1E]));
                results = -1;
            }
        } catch (Exception ex) {
            PageSetupDialog.showError(stringTable[0x17], stringTable[0x27] + ex.getClass().getName() + stringTable[0x3] + ex.getMessage());
        }
        // Left and top become point offsets, while right and bottom are stored as the width and
        // height remaining between the margins. With width 612 and margins of 1 and 0.5 inches,
        // rightMargin = 612 − 72 − 36 = 504. A width of zero or less stores rightMargin as 0; the
        // height has no such guard.
        try {
            double pointsPerInch = 72.0;
            this.leftMargin = leftMarginInches * pointsPerInch;
            this.topMargin = topMarginInches * pointsPerInch;
            this.rightMargin = this.paperWidth <= 0.0 ? 0.0 : this.paperWidth - leftMarginInches * pointsPerInch - rightMarginInches * pointsPerInch;
            this.bottomMargin = this.paperHeight - topMarginInches * pointsPerInch - bottomMarginInches * pointsPerInch;
        } catch (Exception ex) {
            PageSetupDialog.showError(stringTable[0x17], stringTable[0x1B] + ex.getClass().getName() + stringTable[0x3] + ex.getMessage());
        }
        // Normally exactly one scaling branch runs: percent when its radio button is selected,
        // otherwise pages across for combo index 0 and pages down for any other index, and each
        // break leaves the block. Only when DebugFlags.debug is set does an unexpected exception
        // let control fall into the next branch.
        scaleInput:
        {
            if (this.percentScaleButton.isSelected()) {
                try {
                    // Stores the translated mode text, which populateFields later compares with
                    // the same translated entry.
                    this.scaleMode = Translator.translate(stringTable[0x16]);
                    String scalePercentString = this.scalePercentField.getText();
                    try {
                        this.scalePercent = Integer.parseInt(scalePercentString);
                        break scaleInput;
                    } catch (NumberFormatException e) {
                        Dialogs.showWarning(Translator.translate(stringTable[0x21]));
                        results = -1;
                        break scaleInput;
                    }
                } catch (Exception ex) {
                    PageSetupDialog.showError(stringTable[0x17], stringTable[0x1F] + ex.getClass().getName() + stringTable[0x3] + ex.getMessage());
                    if (!dbg) {
                        break scaleInput;
                    }
                }
            }
            // Read once and used by whichever of the two page-count branches runs.
            String pagesString = this.pagesField.getText();
            if (this.fitUnitCombo.getSelectedIndex() == 0) {
                try {
                    this.scaleMode = stringTable[0x26];
                    try {
                        this.pagesAcross = Integer.parseInt(pagesString);
                        break scaleInput;
                    } catch (NumberFormatException e) {
                        Dialogs.showWarning(Translator.translate(stringTable[0x24]));
                        results = -1;
                        break scaleInput;
                    }
                } catch (Exception ex) {
                    PageSetupDialog.showError(stringTable[0x17], stringTable[0x10] + ex.getClass().getName() + stringTable[0x3] + ex.getMessage());
                    if (!dbg) {
                        break scaleInput;
                    }
                }
            }
            try {
                this.scaleMode = stringTable[0x25];
                try {
                    // Only the count for the chosen direction is updated; the other count keeps
                    // its earlier value and is persisted unchanged.
                    this.pagesDown = Integer.parseInt(pagesString);
                } catch (NumberFormatException e) {
                    Dialogs.showWarning(Translator.translate(stringTable[0x1C]));
                    results = -1;
                }
            } catch (Exception ex) {
                PageSetupDialog.showError(stringTable[0x17], stringTable[0xD] + ex.getClass().getName() + stringTable[0x3] + ex.getMessage());
            }
        }
        // Read outside any try, so it is taken even when earlier steps failed.
        this.centered = this.centeredCheckBox.isSelected();
        try {
            // The cast matches the String choices the tray combo was built from in
            // buildContentPane.
            this.paperTray = (String) this.trayCombo.getSelectedItem();
            this.printGridlines = this.printGridlinesCheckBox.isSelected();
        } catch (Exception ex) {
            PageSetupDialog.showError(stringTable[0x17], stringTable[0x23] + ex.getClass().getName() + stringTable[0x3] + ex.getMessage());
        }
        // Settings reach SettingsStore only when every checked parse succeeded. The stored paper
        // index is the combo index read above, which populateFields selects again on the next
        // load.
        if (results == 0) {
            SettingsStore.setSetting(stringTable[0xF], this.scaleMode);
            SettingsStore.setSetting(stringTable[0x14], Integer.toString(this.scalePercent));
            SettingsStore.setSetting(stringTable[0x22], Integer.toString(this.pagesAcross));
            SettingsStore.setSetting(stringTable[0x15], Integer.toString(this.pagesDown));
            SettingsStore.setSetting(stringTable[0x20], this.centered ? "" : "");
            SettingsStore.setSetting(stringTable[0xA], this.paperTray);
            SettingsStore.setSetting(stringTable[0x19], this.printGridlines ? "" : "");
            SettingsStore.setSetting(stringTable[0x28], Double.toString(this.paperWidth));
            SettingsStore.setSetting(stringTable[0xC], Double.toString(this.paperHeight));
            SettingsStore.setSetting(stringTable[0xB], Double.toString(this.leftMargin));
            SettingsStore.setSetting(stringTable[0x1D], Double.toString(this.topMargin));
            SettingsStore.setSetting(stringTable[0xE], Double.toString(this.rightMargin));
            SettingsStore.setSetting(stringTable[0x18], Double.toString(this.bottomMargin));
            // copies is stored as the orientation step set it: 0 for a swapped landscape page and
            // 1 otherwise.
            SettingsStore.setSetting(stringTable[0x12], Integer.toString(this.copies));
            SettingsStore.setSetting(stringTable[0x1A], Integer.toString(paperTypeIndex));
        }
        return results;
    }

    /**
     * On success hides the window and, when the preview frame exists and is visible, returns it to
     * the first page, rebuilds the pages and redraws; on failure the window stays open with the
     * warnings already shown.
     */
    private void applyAndClose() {
        int result = this.collectInput();
        if (result == 0) {
            this.closeFrame();
            if (SPVFrame.previewFrame != null && SPVFrame.previewFrame.isVisible()) {
                SPVFrame.previewFrame.setPageIndex(0);
                SPVFrame.previewFrame.rebuildPages();
                SPVFrame.previewFrame.refreshView();
                SPVFrame.previewFrame.setVisible(true);
            }
        }
    }

    /**
     * Restores the fields from the snapshot taken when the window was last shown, then hides the
     * window; it writes nothing to SettingsStore and leaves copies as it is. previousDialog is
     * null until show has run, so this must only follow a show call.
     */
    private void revertFromPrevious() {
        this.leftMargin = this.previousDialog.getLeftMargin();
        this.topMargin = this.previousDialog.getTopMargin();
        this.bottomMargin = this.previousDialog.getBottomMargin();
        this.rightMargin = this.previousDialog.getRightMargin();
        this.paperWidth = this.previousDialog.getPaperWidth();
        this.paperHeight = this.previousDialog.getPaperHeight();
        this.paperIndex = this.previousDialog.getPaperIndex();
        this.scaleMode = this.previousDialog.getScaleMode();
        this.scalePercent = this.previousDialog.getScalePercent();
        this.pagesAcross = this.previousDialog.getPagesAcross();
        this.pagesDown = this.previousDialog.getPagesDown();
        this.paperTray = this.previousDialog.getPaperTray();
        this.printGridlines = this.previousDialog.isPrintGridlines();
        this.centered = this.previousDialog.isCentered();
        this.closeFrame();
    }

    /**
     * Applies like applyAndClose but keeps the window open: a visible preview is reset to page one
     * and rebuilt, and otherwise the main frame applies the new page setup. The break skips the
     * main-frame step once the preview was handled, except in debug mode, where both run.
     */
    private void applyAndRefresh() {
        int result = this.collectInput();
        if (result == 0) {
            block4:
            {
                boolean dbg = DebugFlags.debug;
                if (SPVFrame.previewFrame != null && SPVFrame.previewFrame.isVisible()) {
                    SPVFrame.previewFrame.setPageIndex(0);
                    SPVFrame.previewFrame.rebuildPages();
                    SPVFrame.previewFrame.refreshView();
                    SPVFrame.previewFrame.setVisible(true);
                    if (!dbg) break block4;
                }
                SPVFrame.mainFrame.applyPageSetup();
            }
        }
    }

    /**
     * Keeps the window open and, after a successful collect, asks PreviewController to refresh.
     */
    private void applyAndNotify() {
        int result = this.collectInput();
        if (result == 0) {
            PreviewController.refresh();
        }
    }

    /**
     * Replaces the static preset list by rereading the paper file, then reads each setting by its
     * table key into the fields; the keys are the ones collectInput writes, which is how applied
     * values return. Nothing here catches parse errors, so a stored number that is not numeric
     * throws out of the constructor or show.
     */
    private void loadSettings() {
        presets = PageSetupDialog.loadPaperSizes();
        this.paperIndex = SettingsStore.getSetting(stringTable[0x1A]);
        // Paper size and margins are read as doubles in points, the form collectInput writes with
        // Double.toString.
        this.paperWidth = Double.parseDouble(SettingsStore.getSetting(stringTable[0x28]));
        this.paperHeight = Double.parseDouble(SettingsStore.getSetting(stringTable[0xC]));
        this.leftMargin = Double.parseDouble(SettingsStore.getSetting(stringTable[0xB]));
        this.topMargin = Double.parseDouble(SettingsStore.getSetting(stringTable[0x1D]));
        this.rightMargin = Double.parseDouble(SettingsStore.getSetting(stringTable[0xE]));
        this.bottomMargin = Double.parseDouble(SettingsStore.getSetting(stringTable[0x18]));
        this.scaleMode = SettingsStore.getSetting(stringTable[0xF]);
        this.scalePercent = Integer.parseInt(SettingsStore.getSetting(stringTable[0x14]));
        this.pagesAcross = Integer.parseInt(SettingsStore.getSetting(stringTable[0x22]));
        this.pagesDown = Integer.parseInt(SettingsStore.getSetting(stringTable[0x15]));
        this.paperTray = SettingsStore.getSetting(stringTable[0xA]);
        this.printGridlines = SettingsStore.getSetting(stringTable[0x19]).equals("");
        this.centered = SettingsStore.getSetting(stringTable[0x20]).equals("");
        this.copies = Integer.parseInt(SettingsStore.getSetting(stringTable[0x12]));
    }

    /**
     * Despite being called on error paths it only writes a debug log line through SPVFrame,
     * joining the component tag and the message with two table entries; nothing is shown to the
     * user here.
     */
    private static void showError(String component, String errorMessage) {
        SPVFrame.logDebug(stringTable[70] + component + stringTable[71] + errorMessage);
    }

    /**
     * Package-level entry that lets code outside the class run the private apply-and-close action
     * on a given dialog.
     */
    static void handleApply(PageSetupDialog owner) {
        owner.applyAndClose();
    }

    /**
     * Package-level entry for reverting a given dialog to its snapshot and closing it.
     */
    static void handleRevert(PageSetupDialog owner) {
        owner.revertFromPrevious();
    }

    /**
     * Package-level entry for applying and refreshing the preview or main frame while the given
     * dialog stays open.
     */
    static void handleApplyRefresh(PageSetupDialog owner) {
        owner.applyAndRefresh();
    }

    /**
     * Package-level entry for applying and notifying PreviewController while the given dialog
     * stays open.
     */
    static void handleApplyNotify(PageSetupDialog owner) {
        owner.applyAndNotify();
    }

    // First decoding step: single-character strings get their only char XOR-ed.
    private static char[] toXorChars(String rawValue) {
        // toCharArray returns a fresh array, so changing it here and in decodeString never alters
        // the source literal; empty and longer inputs pass through untouched.
        char[] src = rawValue.toCharArray();
        if (src.length < 2 && src.length != 0) {
            src[0] = (char) (src[0] ^ 0x35);
        }
        return src;
    }

    // Second decoding step: XOR with a five-value repeating key.
    private static String decodeString(char[] encoded) {
        for (int i = 0; i < encoded.length; i++) {
            int key;
            // The key depends only on the position modulo 5: positions 0, 5 and 10 use 103, and
            // position 7 uses the key for 7 % 5 = 2, which is 119. Because XOR undoes itself,
            // passing a result through again restores its input.
            switch (i % 5) {
                case 0: {
                    key = 103;
                    break;
                }
                case 1: {
                    key = 31;
                    break;
                }
                case 2: {
                    key = 119;
                    break;
                }
                case 3: {
                    key = 79;
                    break;
                }
                default: {
                    key = 53;
                }
            }
            encoded[i] = (char) (encoded[i] ^ key);
        }
        // intern returns the pooled copy, so equal results from different entries share one String
        // object and also compare equal with ==.
        return new String(encoded).intern();
    }
}
