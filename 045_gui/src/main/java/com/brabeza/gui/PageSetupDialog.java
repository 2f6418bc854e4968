/*
 * Implements a page-setup window with Page, Margins and Options tabs that edits print settings
 * kept in the Settings store. loadSettings copies stored values into the instance fields, and
 * fillFields pushes those fields into the widgets. readFields pulls the widgets back, converts
 * inches to points at 72 per inch, and writes Settings only when every number parses. Paper sizes
 * are read by the static loadPaperSizes from an XML file under the install directory, shared
 * through a static list and kept in a static cache. Each show call also creates a second instance
 * as a snapshot, which restoreSaved copies back.
 */
package com.brabeza.gui;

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
     * Assigned once in the static block at the end of the class as the install directory plus a
     * fixed suffix; loadPaperSizes opens the XML file at this path.
     */
    private static final String settingsFilePath;
    /**
     * readFields sets this to 0 when a landscape swap is applied and to 1 otherwise. It is saved
     * and reloaded with the other settings.
     */
    private int pageIndex = 0;
    /**
     * Snapshot instance created at the end of every show call. Its constructor reads Settings, so
     * it holds the stored values as they were when the dialog opened. restoreSaved copies them
     * back. It never builds widgets.
     */
    private PageSetupDialog previous = null;
    /**
     * Static, so every instance shares it, and each loadPaperSizes call replaces it. It holds
     * PageEntry objects in file order, and buildPaperSizeNames keeps that order so a combo index i
     * selects paperSizes.get(i).
     */
    private static ArrayList paperSizes;
    /**
     * Last non-empty list returned by loadPaperSizes. It stands in for the file when the file
     * cannot be opened.
     */
    private static ArrayList cachedPaperSizes;

    /**
     * Margins are held in points; fillFields divides by 72 and readFields multiplies by 72. Left
     * and top are distances from the paper edge. Right and bottom hold the width and height left
     * between the margins: on a 612-point-wide sheet with 1-inch side margins, rightMargin is 612
     * - 72 - 72 = 468.
     */
    private double leftMargin = 0.0;
    private double topMargin = 0.0;
    private double bottomMargin = 0.0;
    private double rightMargin = 0.0;
    /**
     * Paper size in points. After a landscape swap in readFields the width is the larger value,
     * and fillFields uses width > height to select the landscape button.
     */
    private double paperWidth = 0.0;
    private double paperHeight = 0.0;

    /**
     * Combo index of the chosen paper size, kept as text because it comes straight from Settings;
     * fillFields parses it.
     */
    private String paperSizeIndex = "";
    /**
     * Holds the scaling mode, not the page direction. It is Labels.getLabel(encodedStrings[55])
     * for a percentage, encodedStrings[52] for fit wide and encodedStrings[58] for fit tall. The
     * page direction is derived from paperWidth versus paperHeight.
     */
    private String orientation = "";
    /**
     * readFields writes only the one of scalePercent, fitWide and fitTall that matches the chosen
     * mode. The other two keep their older values and are saved as well.
     */
    private int scalePercent = 0;
    private int fitWide = 0;
    private int fitTall = 0;
    /**
     * The text of the selected paperSourceBox item, stored as is.
     */
    private String paperSource = "";

    private boolean printBackground = false;
    private boolean printHeaders = false;

    /**
     * dialogFrame is created on the first show and reused afterwards; ownerFrame is redrawn when
     * the dialog hides.
     */
    private JFrame dialogFrame = null;
    private JFrame ownerFrame = null;

    /**
     * Widget fields stay null until buildPanel runs on the first show; fillFields and readFields
     * need them set.
     */
    JComboBox paperSizeBox;
    JTextField leftMarginField, topMarginField, rightMarginField, bottomMarginField;
    JRadioButton portraitButton, landscapeButton;
    JRadioButton scalePercentButton, fitToPagesButton;
    JTextField scalePercentField, fitPagesField;
    JComboBox fitUnitBox;
    JCheckBox printHeadersBox;
    JComboBox paperSourceBox;
    JCheckBox printBackgroundBox;

    /**
     * Loads the stored settings at construction, so the getters work on an instance that never
     * shows a window; show relies on this for its snapshot.
     */
    public PageSetupDialog() {
        loadSettings();
    }

    /**
     * Rebuilds the static list from the XML file on every call and returns it. Each matching child
     * element becomes one PageEntry, in file order. If the file is missing, a non-empty cached
     * list is returned instead. If parsing fails, the list keeps whatever entries were added
     * before the failure.
     */
    public static ArrayList loadPaperSizes() {
        boolean inline = Flags.flag;
        // A fresh list each call, so entries never accumulate across loads; the returned list is
        // never null.
        paperSizes = new ArrayList();
        try {
            FileReader reader = null;
            try {
                reader = new FileReader(settingsFilePath);
            } catch (FileNotFoundException e) {
                // Missing file with a usable cache: the cached list becomes the shared list and is
                // returned without touching the parser.
                if (null != cachedPaperSizes && cachedPaperSizes.size() > 0) {
                    paperSizes = cachedPaperSizes;
                    return paperSizes;
                } else {
                    // Missing file with no cache: the message is shown and logged. Control then
                    // continues to the parse step with reader still null, and any failure there is
                    // handled by the outer catch.
                    String message = settingsFilePath + encodedStrings[68];
                    MessageBox.report(message);
                    logError(encodedStrings[65], message);
                }
            }
            InputSource source = new InputSource(reader);
            SAXBuilder builder = new SAXBuilder();
            // do not resolve external entities
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // Parses the whole document into memory. Any failure here skips the loop and leaves
            // the list empty.
            Document document = builder.build(source);
            Element rootElement = document.getRootElement();
            // Only children whose name matches encodedStrings[63] count; other children are
            // ignored. Their order becomes the combo order.
            List pageEntryList = rootElement.getChildren(encodedStrings[63]);
            int size = pageEntryList.size();
            int i;
            for (i = 0; i < size; i++) {
                Element element = (Element)pageEntryList.get(i);
                Attribute nameAttribute = element.getAttribute(encodedStrings[62]);
                // When Flags.flag is set, the loop ends here on the first entry, before anything
                // is added.
                if (inline) break;
                String name = (nameAttribute != null ? 
            nameAttribute.getValue() : "");
                if (inline) name = "";
                Attribute codeAttribute = element.getAttribute(encodedStrings[70]);
                String code = (codeAttribute != null ? 
            codeAttribute.getValue() : "");
                if (inline) code = "";
                Attribute widthAttribute = element.getAttribute(encodedStrings[66]);
                String widthString = (widthAttribute != null ? 
            widthAttribute.getValue() : "");
                if (inline) widthString = "";
                // A width that is not an integer makes parseInt throw. The outer catch reports it,
                // and entries already added stay in the list.
                int width = Integer.parseInt(widthString);
                Attribute heightAttribute = element.getAttribute(encodedStrings[64]);
                String heightString = (heightAttribute != null ?
            heightAttribute.getValue() : "");
                if (inline) heightString = "";
                int height = Integer.parseInt(heightString);
                // Width and height of this record later become paperWidth and paperHeight in
                // readFields.
                PageEntry record = new PageEntry(name, code, width, height);
                paperSizes.add(record);
                if (inline) break;
            }
            // The success path also goes through logError and records how many entries were
            // loaded.
            logError(encodedStrings[65], encodedStrings[69] + paperSizes.size());
        } catch (Exception e) {
            MessageBox.report(e.getMessage());
            logError(encodedStrings[65], encodedStrings[67] + e.getMessage() + encodedStrings[44] + e.getClass().getName());
        }
        // Only a non-empty result refreshes the cache, so an empty or failed load keeps the older
        // cache for a later missing-file case.
        if (null != paperSizes && paperSizes.size() > 0) {
            cachedPaperSizes = paperSizes;
        }
        return paperSizes;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * These getters return the last value loaded from Settings or read from the widgets;
     * restoreSaved reads them from the snapshot instance.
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

    public double getPaperHeight() {
        return paperHeight;
    }

    public double getPaperWidth() {
        return paperWidth;
    }

    public String getPaperSizeIndex() {
        return paperSizeIndex;
    }

    public String getOrientation() {
        return orientation;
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

    public String getPaperSource() {
        return paperSource;
    }

    public boolean isPrintBackground() {
        return printBackground;
    }

    public boolean isPrintHeaders() {
        return printHeaders;
    }

    /**
     * Hides the frame without disposing it, so show can reuse it. The owner is revalidated and
     * repainted so the area behind the dialog is redrawn.
     */
    public void hideDialog() {
        if (null != dialogFrame) dialogFrame.setVisible(false);
        if (null != ownerFrame) {
            ownerFrame.validate();
            ownerFrame.repaint();
        }
    }

    /**
     * Builds the frame and its panel on the first call only. Every call reloads stored settings,
     * refills the widgets, shows the window and takes a new snapshot. The return value is always
     * 0.
     */
    public int show(JFrame owner) {
        this.ownerFrame = owner;
        if (dialogFrame == null) {
            dialogFrame = new JFrame(Labels.getLabel(encodedStrings[71]));
            dialogFrame.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            dialogFrame.setIconImage(new ImageIcon(AppConfig.getDataDir() + encodedStrings[72]).getImage());
            // The window listener receives this instance; it is built once along with the frame.
            dialogFrame.addWindowListener(new DialogWindowListener(this));
            dialogFrame.setContentPane(buildPanel());
            // Places the dialog 35 pixels right of and below the main frame: a main frame at (100,
            // 50) puts the dialog at (135, 85).
            double offset = 35;
            Point point = SPVFrame.instance.getLocation();
            double mainX = point.getX();
            double mainY = point.getY();
            dialogFrame.setLocation((int)(mainX + offset), (int)(mainY + offset));
            double factor = 1.0;
            // Only the width gets the 1.2 factor. With font scale 1.0 and a supported locale the
            // frame is 350 * 1.0 * 1.2 = 420 by 290 pixels; otherwise it is 350 by 290.
            if (AppConfig.isSupportedLocale()) factor = 1.2;
            int width = (int)(350.0F * AppConfig.getFontScale() * factor);
            int height = (int)(290.0F * AppConfig.getFontScale());
            dialogFrame.setSize(width, height);
        }
        // Reloading here discards any widget edits from an earlier opening that were not saved
        // through readFields.
        loadSettings();
        fillFields();
        dialogFrame.setVisible(true);
        dialogFrame.validate();
        // The snapshot must be taken after this call's loadSettings; restoreSaved uses it.
        previous = new PageSetupDialog();
        return 0;
    }

    /**
     * Returns the paper names in list order, so the combo index matches the paperSizes index. It
     * reads the static list, which must already be loaded; the constructor and loadSettings load
     * it.
     */
    private Vector buildPaperSizeNames() {
        boolean inline = Flags.flag;
        Vector result = new Vector();
        int size = paperSizes.size();
        int i;
        for (i = 0; i < size; i++) {
            PageEntry entry = (PageEntry)paperSizes.get(i);
            if (inline) return result;
            String name = entry.getName();
            result.add(name);
            if (inline) break;
        }
        return result;
    }

    /**
     * Builds the three tabs and the button row, wires the listeners, then fills the widgets from
     * the current fields. Called once per frame, from show.
     */
    private JPanel buildPanel() {
        JPanel panel = new JPanel();
        GridBagLayout gb = new GridBagLayout();
        // Each GridBagConstraints object is reused for several components, and leftover values
        // carry over between them. For that reason every block below sets each property again.
        GridBagConstraints gc = new GridBagConstraints();
        panel.setLayout(gb);

        JTabbedPane tabbedPane = new JTabbedPane();
        // Page tab
        {
            // Page tab grid: labels sit in column 1 and controls in column 2. Rows are paper size
            // (1), orientation (2), scale label (3), percent option (4) and fit option (5).
            JPanel panelPage = new JPanel();
            // Groups the percent and fit radio buttons so selecting one clears the other.
            ButtonGroup bg = new ButtonGroup();
            GridBagLayout gbPage = new GridBagLayout();
            GridBagConstraints gcPage = new GridBagConstraints();
            panelPage.setLayout(gbPage);
            // paperSize label
            JLabel paperSizeLabel = new JLabel(Labels.getLabel(encodedStrings[18]));
            gcPage.gridx = 1;
            gcPage.gridy = 1;
            gcPage.gridwidth = 1;
            gcPage.gridheight = 1;
            gcPage.fill = GridBagConstraints.NONE;
            gcPage.weightx = 0.0;
            gcPage.weighty = 0.0;
            gcPage.anchor = GridBagConstraints.WEST;
            gcPage.insets = new Insets(15, 5, 0, 0);
            gbPage.setConstraints(paperSizeLabel, gcPage);
            panelPage.add(paperSizeLabel);
            // orientation label
            JLabel orientationLabel = new JLabel(Labels.getLabel(encodedStrings[30]));
            gcPage.gridx = 1;
            gcPage.gridy = 2;
            gcPage.gridwidth = 1;
            gcPage.gridheight = 1;
            gcPage.fill = GridBagConstraints.NONE;
            gcPage.weightx = 0.0;
            gcPage.weighty = 0.0;
            gcPage.anchor = GridBagConstraints.WEST;
            gcPage.insets = new Insets(10, 5, 0, 0);
            gbPage.setConstraints(orientationLabel, gcPage);
            panelPage.add(orientationLabel);
            // scale label
            JLabel scaleLabel = new JLabel(Labels.getLabel(encodedStrings[36]));
            gcPage.gridx = 1;
            gcPage.gridy = 3;
            gcPage.gridwidth = 1;
            gcPage.gridheight = 1;
            gcPage.fill = GridBagConstraints.NONE;
            gcPage.weightx = 0.0;
            gcPage.weighty = 0.0;
            gcPage.anchor = GridBagConstraints.WEST;
            gcPage.insets = new Insets(10, 5, 0, 0);
            gbPage.setConstraints(scaleLabel, gcPage);
            panelPage.add(scaleLabel);
            // paperSize field data
            paperSizeBox = new JComboBox(buildPaperSizeNames());
            gcPage.gridx = 2;
            gcPage.gridy = 1;
            gcPage.gridwidth = 1;
            gcPage.gridheight = 1;
            gcPage.fill = GridBagConstraints.NONE;
            gcPage.weightx = 0.0;
            gcPage.weighty = 0.0;
            gcPage.anchor = GridBagConstraints.WEST;
            gcPage.insets = new Insets(15, 0, 0, 0);
            gbPage.setConstraints(paperSizeBox, gcPage);
            panelPage.add(paperSizeBox);
            // scale percent button
            scalePercentButton = new JRadioButton(Labels.getLabel(encodedStrings[22]) + " ");
            bg.add(scalePercentButton);
            gcPage.gridx = 1;
            gcPage.gridy = 4;
            gcPage.gridwidth = 1;
            gcPage.gridheight = 1;
            gcPage.fill = GridBagConstraints.NONE;
            gcPage.weightx = 0.0;
            gcPage.weighty = 0.0;
            gcPage.anchor = GridBagConstraints.WEST;
            gcPage.insets = new Insets(10, 15, 0, 0);
            gbPage.setConstraints(scalePercentButton, gcPage);
            panelPage.add(scalePercentButton);
            // fit to pages button
            fitToPagesButton = new JRadioButton(Labels.getLabel(encodedStrings[20]));
            // Default only; fillFields overwrites the selection from the stored mode.
            fitToPagesButton.setSelected(true);
            bg.add(fitToPagesButton);
            gcPage.gridx = 1;
            gcPage.gridy = 5;
            gcPage.gridwidth = 1;
            gcPage.gridheight = 1;
            gcPage.fill = GridBagConstraints.NONE;
            gcPage.weightx = 0.0;
            gcPage.weighty = 0.0;
            gcPage.anchor = GridBagConstraints.WEST;
            gcPage.insets = new Insets(3, 15, 20, 0);
            gbPage.setConstraints(fitToPagesButton, gcPage);
            panelPage.add(fitToPagesButton);
            // orientation panel
            JPanel orientationPanel = new JPanel();
            // Separate group for portrait and landscape, independent of the scale/fit group.
            ButtonGroup orientationGroup = new ButtonGroup();
            GridBagLayout orientationLayout = new GridBagLayout();
            GridBagConstraints orientationConstraints = new GridBagConstraints();
            orientationPanel.setLayout(orientationLayout);
            // portrait button
            portraitButton = new JRadioButton(Labels.getLabel(encodedStrings[32]));
            // Default only; fillFields selects portrait or landscape from the stored width and
            // height.
            portraitButton.setSelected(true);
            orientationGroup.add(portraitButton);
            orientationConstraints.gridx = 0;
            orientationConstraints.gridy = 0;
            orientationConstraints.gridwidth = 3;
            orientationConstraints.gridheight = 1;
            orientationConstraints.fill = GridBagConstraints.NONE;
            orientationConstraints.weightx = 1.0;
            orientationConstraints.weighty = 0.0;
            orientationConstraints.anchor = GridBagConstraints.WEST;
            orientationLayout.setConstraints(portraitButton, orientationConstraints);
            orientationPanel.add(portraitButton);
            // landscape button
            landscapeButton = new JRadioButton(Labels.getLabel(encodedStrings[39]));
            orientationGroup.add(landscapeButton);
            orientationConstraints.gridx = 3;
            orientationConstraints.gridy = 0;
            orientationConstraints.gridwidth = 2;
            orientationConstraints.gridheight = 1;
            orientationConstraints.fill = GridBagConstraints.NONE;
            orientationConstraints.weightx = 1.0;
            orientationConstraints.weighty = 0.0;
            orientationConstraints.anchor = GridBagConstraints.WEST;
            // portraitButton got no insets and so used the default of zero; from here on the
            // landscape button sits 15 pixels to its right.
            orientationConstraints.insets = new Insets(0, 15, 0, 0);
            orientationLayout.setConstraints(landscapeButton, orientationConstraints);
            orientationPanel.add(landscapeButton);
            // orientation panel into page layout
            gcPage.gridx = 2;
            gcPage.gridy = 2;
            gcPage.gridwidth = 1;
            gcPage.gridheight = 1;
            gcPage.fill = GridBagConstraints.NONE;
            gcPage.weightx = 0.0;
            gcPage.weighty = 0.0;
            gcPage.anchor = GridBagConstraints.NORTHWEST;
            gcPage.insets = new Insets(10, 0, 0, 0);
            gbPage.setConstraints(orientationPanel, gcPage);
            panelPage.add(orientationPanel);
            // percent field panel
            JPanel percentPanel = new JPanel();
            GridBagLayout percentLayout = new GridBagLayout();
            GridBagConstraints percentConstraints = new GridBagConstraints();
            percentPanel.setLayout(percentLayout);
            // scale percent field
            scalePercentField = new JTextField();
            percentConstraints.gridx = 0;
            percentConstraints.gridy = 0;
            percentConstraints.gridwidth = 1;
            percentConstraints.gridheight = 1;
            // The percent text field stretches horizontally within its subpanel, and the percent
            // label follows it in column 1.
            percentConstraints.fill = GridBagConstraints.HORIZONTAL;
            percentConstraints.weightx = 1.0;
            percentConstraints.weighty = 0.0;
            percentConstraints.anchor = GridBagConstraints.WEST;
            percentConstraints.insets = new Insets(0, 5, 0, 0);
            percentLayout.setConstraints(scalePercentField, percentConstraints);
            percentPanel.add(scalePercentField);
            // percent label
            JLabel percentLabel = new JLabel(Labels.getLabel(encodedStrings[16]));
            percentConstraints.gridx = 1;
            percentConstraints.gridy = 0;
            percentConstraints.gridwidth = 1;
            percentConstraints.gridheight = 1;
            percentConstraints.fill = GridBagConstraints.NONE;
            percentConstraints.weightx = 0.0;
            percentConstraints.weighty = 0.0;
            percentConstraints.anchor = GridBagConstraints.WEST;
            percentConstraints.insets = new Insets(0, 5, 0, 0);
            percentLayout.setConstraints(percentLabel, percentConstraints);
            percentPanel.add(percentLabel);
            // percent panel into page layout
            gcPage.gridx = 2;
            gcPage.gridy = 4;
            gcPage.gridwidth = 1;
            gcPage.gridheight = 1;
            gcPage.fill = GridBagConstraints.HORIZONTAL;
            gcPage.weightx = 0.0;
            gcPage.weighty = 0.0;
            gcPage.anchor = GridBagConstraints.NORTHWEST;
            gcPage.insets = new Insets(10, 0, 0, 0);
            gbPage.setConstraints(percentPanel, gcPage);
            panelPage.add(percentPanel);
            // fit panel
            JPanel fitPanel = new JPanel();
            GridBagLayout fitLayout = new GridBagLayout();
            GridBagConstraints fitConstraints = new GridBagConstraints();
            fitPanel.setLayout(fitLayout);
            // fit pages field
            fitPagesField = new JTextField();
            fitConstraints.gridx = 0;
            fitConstraints.gridy = 0;
            fitConstraints.gridwidth = 1;
            fitConstraints.gridheight = 1;
            fitConstraints.fill = GridBagConstraints.HORIZONTAL;
            fitConstraints.weightx = 1.0;
            fitConstraints.weighty = 0.0;
            fitConstraints.anchor = GridBagConstraints.WEST;
            fitConstraints.insets = new Insets(0, 5, 20, 0);
            fitLayout.setConstraints(fitPagesField, fitConstraints);
            fitPanel.add(fitPagesField);
            // page units
            String[] units = new String[]{Labels.getLabel(encodedStrings[29]), Labels.getLabel(encodedStrings[24])};
            fitUnitBox = new JComboBox(units);
            fitConstraints.gridx = 1;
            fitConstraints.gridy = 0;
            fitConstraints.gridwidth = 1;
            fitConstraints.gridheight = 1;
            fitConstraints.fill = GridBagConstraints.HORIZONTAL;
            fitConstraints.weightx = 1.0;
            fitConstraints.weighty = 0.0;
            fitConstraints.anchor = GridBagConstraints.WEST;
            fitConstraints.insets = new Insets(0, 5, 20, 0);
            fitLayout.setConstraints(fitUnitBox, fitConstraints);
            fitPanel.add(fitUnitBox);
            // fit panel into page layout
            gcPage.gridx = 2;
            gcPage.gridy = 5;
            gcPage.gridwidth = 1;
            gcPage.gridheight = 1;
            gcPage.fill = GridBagConstraints.HORIZONTAL;
            gcPage.weightx = 0.0;
            gcPage.weighty = 0.0;
            gcPage.anchor = GridBagConstraints.NORTHWEST;
            gcPage.insets = new Insets(3, 0, 0, 0);
            gbPage.setConstraints(fitPanel, gcPage);
            panelPage.add(fitPanel);
            // page tab
            tabbedPane.addTab(Labels.getLabel(encodedStrings[17]), panelPage);
        }
        // Margins tab
        {
            // Margins tab grid: labels in columns 2 and 7, fields in columns 4 and 9. Left and top
            // form the first pair; right and bottom form the second.
            JPanel panelMargins = new JPanel();
            GridBagLayout gbMargins = new GridBagLayout();
            GridBagConstraints gcMargins = new GridBagConstraints();
            panelMargins.setLayout(gbMargins);
            // Margins label
            JLabel marginsLabel = new JLabel(Labels.getLabel(encodedStrings[41]));
            gcMargins.gridx = 2;
            gcMargins.gridy = 1;
            gcMargins.gridwidth = 5;
            gcMargins.gridheight = 1;
            gcMargins.fill = GridBagConstraints.NONE;
            gcMargins.weightx = 0.0;
            gcMargins.weighty = 0.0;
            gcMargins.anchor = GridBagConstraints.WEST;
            gcMargins.insets = new Insets(10, 10, 10, 0);
            gbMargins.setConstraints(marginsLabel, gcMargins);
            panelMargins.add(marginsLabel);
            // left margin label
            JLabel leftMarginLabel = new JLabel(Labels.getLabel(encodedStrings[35]));
            gcMargins.gridx = 2;
            gcMargins.gridy = 2;
            gcMargins.gridwidth = 2;
            gcMargins.gridheight = 1;
            gcMargins.fill = GridBagConstraints.NONE;
            gcMargins.weightx = 0.0;
            gcMargins.weighty = 0.0;
            gcMargins.anchor = GridBagConstraints.NORTH;
            gcMargins.insets = new Insets(10, 15, 0, 0);
            gbMargins.setConstraints(leftMarginLabel, gcMargins);
            panelMargins.add(leftMarginLabel);
            // top margin label
            JLabel topMarginLabel = new JLabel(Labels.getLabel(encodedStrings[28]));
            gcMargins.gridx = 2;
            gcMargins.gridy = 3;
            gcMargins.gridwidth = 2;
            gcMargins.gridheight = 1;
            gcMargins.fill = GridBagConstraints.NONE;
            gcMargins.weightx = 0.0;
            gcMargins.weighty = 0.0;
            gcMargins.anchor = GridBagConstraints.WEST;
            gcMargins.insets = new Insets(10, 15, 0, 0);
            gbMargins.setConstraints(topMarginLabel, gcMargins);
            panelMargins.add(topMarginLabel);
            // left margin field
            leftMarginField = new JTextField();
            gcMargins.gridx = 4;
            gcMargins.gridy = 2;
            gcMargins.gridwidth = 3;
            gcMargins.gridheight = 1;
            gcMargins.fill = GridBagConstraints.HORIZONTAL;
            gcMargins.weightx = 1.0;
            gcMargins.weighty = 0.0;
            gcMargins.anchor = GridBagConstraints.WEST;
            gcMargins.insets = new Insets(10, 5, 0, 0);
            gbMargins.setConstraints(leftMarginField, gcMargins);
            panelMargins.add(leftMarginField);
            // top margin field
            topMarginField = new JTextField();
            gcMargins.gridx = 4;
            gcMargins.gridy = 3;
            gcMargins.gridwidth = 3;
            gcMargins.gridheight = 1;
            gcMargins.fill = GridBagConstraints.HORIZONTAL;
            gcMargins.weightx = 1.0;
            gcMargins.weighty = 0.0;
            gcMargins.anchor = GridBagConstraints.WEST;
            gcMargins.insets = new Insets(10, 5, 0, 0);
            gbMargins.setConstraints(topMarginField, gcMargins);
            panelMargins.add(topMarginField);
            // right margin label
            JLabel rightMarginLabel = new JLabel(Labels.getLabel(encodedStrings[23]));
            gcMargins.gridx = 7;
            gcMargins.gridy = 2;
            gcMargins.gridwidth = 2;
            gcMargins.gridheight = 1;
            gcMargins.fill = GridBagConstraints.NONE;
            gcMargins.weightx = 0.0;
            gcMargins.weighty = 0.0;
            gcMargins.anchor = GridBagConstraints.WEST;
            gcMargins.insets = new Insets(10, 15, 0, 0);
            gbMargins.setConstraints(rightMarginLabel, gcMargins);
            panelMargins.add(rightMarginLabel);
            // bottom margin label
            JLabel bottomMarginLabel = new JLabel(Labels.getLabel(encodedStrings[40]));
            gcMargins.gridx = 7;
            gcMargins.gridy = 3;
            gcMargins.gridwidth = 2;
            gcMargins.gridheight = 1;
            gcMargins.fill = GridBagConstraints.NONE;
            gcMargins.weightx = 0.0;
            gcMargins.weighty = 0.0;
            gcMargins.anchor = GridBagConstraints.WEST;
            gcMargins.insets = new Insets(10, 15, 0, 0);
            gbMargins.setConstraints(bottomMarginLabel, gcMargins);
            panelMargins.add(bottomMarginLabel);
            // right margin field
            rightMarginField = new JTextField();
            gcMargins.gridx = 9;
            gcMargins.gridy = 2;
            gcMargins.gridwidth = 2;
            gcMargins.gridheight = 1;
            gcMargins.fill = GridBagConstraints.HORIZONTAL;
            gcMargins.weightx = 1.0;
            gcMargins.weighty = 0.0;
            gcMargins.anchor = GridBagConstraints.WEST;
            gcMargins.insets = new Insets(10, 5, 0, 0);
            gbMargins.setConstraints(rightMarginField, gcMargins);
            panelMargins.add(rightMarginField);
            // bottom margin field
            bottomMarginField = new JTextField();
            gcMargins.gridx = 9;
            gcMargins.gridy = 3;
            gcMargins.gridwidth = 2;
            gcMargins.gridheight = 1;
            gcMargins.fill = GridBagConstraints.HORIZONTAL;
            gcMargins.weightx = 1.0;
            gcMargins.weighty = 0.0;
            gcMargins.anchor = GridBagConstraints.WEST;
            gcMargins.insets = new Insets(10, 5, 0, 0);
            gbMargins.setConstraints(bottomMarginField, gcMargins);
            panelMargins.add(bottomMarginField);
            // margins tab
            tabbedPane.addTab(Labels.getLabel(encodedStrings[33]), panelMargins);
        }
        // Options tab
        {
            JPanel panelOptions = new JPanel();
            GridBagLayout gbOptions = new GridBagLayout();
            GridBagConstraints gcOptions = new GridBagConstraints();
            panelOptions.setLayout(gbOptions);
            // print headers check box
            printHeadersBox = new JCheckBox(Labels.getLabel(encodedStrings[26]));
            // Default only; fillFields sets it from the stored printHeaders value.
            printHeadersBox.setSelected(true);
            gcOptions.gridx = 2;
            gcOptions.gridy = 2;
            gcOptions.gridwidth = 1;
            gcOptions.gridheight = 1;
            gcOptions.fill = GridBagConstraints.NONE;
            gcOptions.weightx = 0.0;
            gcOptions.weighty = 0.0;
            gcOptions.anchor = GridBagConstraints.WEST;
            gcOptions.insets = new Insets(10, 20, 0, 0);
            gbOptions.setConstraints(printHeadersBox, gcOptions);
            panelOptions.add(printHeadersBox);
            // source panel
            JPanel sourcePanel = new JPanel();
            GridBagLayout sourceLayout = new GridBagLayout();
            GridBagConstraints sourceConstraints = new GridBagConstraints();
            sourcePanel.setLayout(sourceLayout);
            // paper source label
            JLabel paperSourceLabel = new JLabel(Labels.getLabel(encodedStrings[19]));
            sourceConstraints.gridx = 0;
            sourceConstraints.gridy = 0;
            sourceConstraints.gridwidth = 1;
            sourceConstraints.gridheight = 1;
            sourceConstraints.fill = GridBagConstraints.NONE;
            sourceConstraints.weightx = 0.0;
            sourceConstraints.weighty = 0.0;
            sourceConstraints.anchor = GridBagConstraints.WEST;
            sourceLayout.setConstraints(paperSourceLabel, sourceConstraints);
            sourcePanel.add(paperSourceLabel);
            // paper source box
            String[] sourceItems = {Labels.getLabel(encodedStrings[42]), Labels.getLabel(encodedStrings[21])};
            paperSourceBox = new JComboBox(sourceItems);
            sourceConstraints.gridx = 1;
            sourceConstraints.gridy = 0;
            sourceConstraints.gridwidth = 1;
            sourceConstraints.gridheight = 1;
            sourceConstraints.fill = GridBagConstraints.NONE;
            sourceConstraints.weightx = 0.0;
            sourceConstraints.weighty = 0.0;
            sourceConstraints.anchor = GridBagConstraints.WEST;
            sourceConstraints.insets = new Insets(0, 10, 0, 0);
            sourceLayout.setConstraints(paperSourceBox, sourceConstraints);
            sourcePanel.add(paperSourceBox);
            // label after the paper source box
            JLabel sourceExtraLabel = new JLabel(Labels.getLabel(encodedStrings[25]));
            sourceConstraints.gridx = 2;
            sourceConstraints.gridy = 0;
            sourceConstraints.gridwidth = 1;
            sourceConstraints.gridheight = 1;
            sourceConstraints.fill = GridBagConstraints.HORIZONTAL;
            sourceConstraints.weightx = 1.0;
            // Weights of 1.0 let this trailing label take the subpanel's spare space.
            sourceConstraints.weighty = 1.0;
            sourceConstraints.anchor = GridBagConstraints.NORTH;
            sourceConstraints.insets = new Insets(0, 10, 0, 0);
            sourceLayout.setConstraints(sourceExtraLabel, sourceConstraints);
            sourcePanel.add(sourceExtraLabel);
            // source panel into options layout
            gcOptions.gridx = 2;
            gcOptions.gridy = 4;
            gcOptions.gridwidth = 1;
            gcOptions.gridheight = 1;
            gcOptions.fill = GridBagConstraints.NONE;
            gcOptions.weightx = 0.0;
            gcOptions.weighty = 0.0;
            gcOptions.anchor = GridBagConstraints.NORTHWEST;
            gcOptions.insets = new Insets(10, 22, 0, 0);
            gbOptions.setConstraints(sourcePanel, gcOptions);
            panelOptions.add(sourcePanel);
            // print background check box
            printBackgroundBox = new JCheckBox(Labels.getLabel(encodedStrings[27]));
            gcOptions.gridx = 2;
            gcOptions.gridy = 3;
            gcOptions.gridwidth = 1;
            gcOptions.gridheight = 1;
            gcOptions.fill = GridBagConstraints.HORIZONTAL;
            gcOptions.weightx = 1.0;
            gcOptions.weighty = 0.0;
            gcOptions.anchor = GridBagConstraints.NORTH;
            gcOptions.insets = new Insets(10, 20, 0, 0);
            gbOptions.setConstraints(printBackgroundBox, gcOptions);
            panelOptions.add(printBackgroundBox);
            // options tab
            tabbedPane.addTab(Labels.getLabel(encodedStrings[15]), panelOptions);
        }
        // tabbed pane into basic layout
        gc.gridx = 0;
        gc.gridy = 0;
        gc.gridwidth = 1;
        gc.gridheight = 1;
        gc.fill = GridBagConstraints.NONE;
        gc.weightx = 0.0;
        gc.weighty = 0.0;
        gc.anchor = GridBagConstraints.WEST;
        gb.setConstraints(tabbedPane, gc);
        panel.add(tabbedPane);
        // buttons panel
        {
            JPanel buttonPanel = new JPanel();
            GridBagLayout gbButtonPanel = new GridBagLayout();
            GridBagConstraints gcButtonPanel = new GridBagConstraints();
            buttonPanel.setLayout(gbButtonPanel);
            // restore button
            JButton restoreButton = new JButton(Labels.getLabel(encodedStrings[34]));
            // Buttons run left to right in grid columns 0 to 3: restore, ok, preview, print.
            gcButtonPanel.gridx = 0;
            gcButtonPanel.gridy = 0;
            gcButtonPanel.gridwidth = 1;
            gcButtonPanel.gridheight = 1;
            gcButtonPanel.fill = GridBagConstraints.NONE;
            gcButtonPanel.weightx = 0.0;
            gcButtonPanel.weighty = 0.0;
            gcButtonPanel.anchor = GridBagConstraints.NORTH;
            gcButtonPanel.insets = new Insets(10, 7, 0, 7);
            gbButtonPanel.setConstraints(restoreButton, gcButtonPanel);
            buttonPanel.add(restoreButton);
            // ok button
            JButton okButton = new JButton(Labels.getLabel(encodedStrings[31]));
            gcButtonPanel.gridx = 1;
            gcButtonPanel.gridy = 0;
            gcButtonPanel.gridwidth = 1;
            gcButtonPanel.gridheight = 1;
            gcButtonPanel.fill = GridBagConstraints.NONE;
            gcButtonPanel.weightx = 0.0;
            gcButtonPanel.weighty = 0.0;
            gcButtonPanel.anchor = GridBagConstraints.NORTH;
            gcButtonPanel.insets = new Insets(10, 7, 0, 7);
            gbButtonPanel.setConstraints(okButton, gcButtonPanel);
            buttonPanel.add(okButton);
            // preview button
            JButton previewButton = new JButton(Labels.getLabel(encodedStrings[38]));
            gcButtonPanel.gridx = 2;
            gcButtonPanel.gridy = 0;
            gcButtonPanel.gridwidth = 1;
            gcButtonPanel.gridheight = 1;
            gcButtonPanel.fill = GridBagConstraints.NONE;
            gcButtonPanel.weightx = 0.0;
            gcButtonPanel.weighty = 0.0;
            gcButtonPanel.anchor = GridBagConstraints.NORTH;
            gcButtonPanel.insets = new Insets(10, 7, 0, 7);
            gbButtonPanel.setConstraints(previewButton, gcButtonPanel);
            buttonPanel.add(previewButton);
            // print button
            JButton printButton = new JButton(Labels.getLabel(encodedStrings[37]));
            gcButtonPanel.gridx = 3;
            gcButtonPanel.gridy = 0;
            gcButtonPanel.gridwidth = 1;
            gcButtonPanel.gridheight = 1;
            gcButtonPanel.fill = GridBagConstraints.NONE;
            gcButtonPanel.weightx = 0.0;
            gcButtonPanel.weighty = 0.0;
            gcButtonPanel.anchor = GridBagConstraints.NORTH;
            gcButtonPanel.insets = new Insets(10, 7, 0, 7);
            gbButtonPanel.setConstraints(printButton, gcButtonPanel);
            buttonPanel.add(printButton);
            // buttons panel into basic layout
            gc.gridx = 0;
            gc.gridy = 1;
            gc.gridwidth = 1;
            gc.gridheight = 1;
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.weightx = 0.0;
            gc.weighty = 0.0;
            gc.anchor = GridBagConstraints.NORTH;
            gb.setConstraints(buttonPanel, gc);
            panel.add(buttonPanel);
            // attach listeners
            previewButton.addActionListener(new PreviewListener(this));
            printButton.addActionListener(new PrintListener(this));
            okButton.addActionListener(new OkListener(this));
            restoreButton.addActionListener(new RestoreListener(this));
        }
        // set input verifiers
        scalePercentField.setInputVerifier(new RangeInputVerifier(1, 100));
        // The widgets exist at this point, so they can be filled; show fills them again after
        // reloading settings.
        fillFields();
        return panel;
    }

    /**
     * Copies the instance fields into the widgets. It converts points to inches, derives the right
     * and bottom margins from the stored widths, picks the direction from width versus height, and
     * picks the scale mode from the orientation field.
     */
    private void fillFields() {
        boolean inline = Flags.flag;
        if (paperSizeIndex == null || paperSizeIndex.length() == 0) {
            paperSizeIndex = "";
        }
        // No catch here: text that is not an integer makes parseInt throw out of fillFields and
        // out of its caller.
        int index = Integer.parseInt(paperSizeIndex);
        // JComboBox throws IllegalArgumentException for an index below -1 or at or past the item
        // count. The stored index therefore has to fit the current paper list.
        paperSizeBox.setSelectedIndex(index);
        // Points to inches: 72 points shows as 1.
        double dLeftMargin = leftMargin / 72.0;
        double dTopMargin = topMargin / 72.0;
        // Inverts the storage used by readFields: (612 - 468 - 72) / 72 = 1 inch. A zero paper
        // width shows 0 instead of being derived from that width.
        double dRightMargin = (paperWidth == 0.0 ? 0.0 :
            (paperWidth - rightMargin - leftMargin) / 72.0);
        double dBottomMargin = (paperHeight - bottomMargin - topMargin) / 72.0;
        // At most two decimals and no forced trailing zeros: 1.3333 shows as 1.33, and 1.0 shows
        // as 1.
        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(0);
        String leftMarginText = format.format(dLeftMargin);
        String rightMarginText = format.format(dRightMargin);
        String topMarginText = format.format(dTopMargin);
        String bottomMarginText = format.format(dBottomMargin);
        leftMarginField.setText(leftMarginText);
        rightMarginField.setText(rightMarginText);
        topMarginField.setText(topMarginText);
        bottomMarginField.setText(bottomMarginText);
        // A stored width greater than the height means readFields swapped the dimensions for
        // landscape, so landscape is selected.
        if (paperWidth > paperHeight) {
            landscapeButton.setSelected(true);
            portraitButton.setSelected(false);
            if (inline) {
                portraitButton.setSelected(true);
                landscapeButton.setSelected(false);
            }
        } else {
            portraitButton.setSelected(true);
            landscapeButton.setSelected(false);
        }
        // The percent option is chosen only when the mode equals the localized label that
        // readFields stores for it; any other mode selects the fit option.
        boolean scaleVisible = orientation.equals(Labels.getLabel(encodedStrings[55]));
        scalePercentButton.setSelected(scaleVisible);
        fitToPagesButton.setSelected(!scaleVisible);
        scalePercentField.setText(Integer.toString(scalePercent));
        // A fit-tall mode shows fitTall with unit index 1; any other mode shows fitWide with unit
        // index 0.
        if (orientation.equals(encodedStrings[58])) {
            fitPagesField.setText(Integer.toString(fitTall));
            fitUnitBox.setSelectedIndex(1);
            if (inline) {
                fitPagesField.setText(Integer.toString(fitWide));
                fitUnitBox.setSelectedIndex(0);
            }
        } else {
            fitPagesField.setText(Integer.toString(fitWide));
            fitUnitBox.setSelectedIndex(0);
        }
        printHeadersBox.setSelected(printHeaders);
        paperSourceBox.setSelectedItem(paperSource);
        printBackgroundBox.setSelected(printBackground);
    }

    /**
     * Reads every widget into the instance fields and returns 0, or -1 if any number failed to
     * parse, after alerting the user. The fields are overwritten even on failure. Settings are
     * written only when the result is 0. Errors other than parsing are logged and do not change
     * the result.
     */
    private int readFields() {
        boolean inline = Flags.flag;
        int result = 0;
        String scaleValue;
        int index = 0;
        try {
            // An index of -1, when nothing is selected, makes get throw; the catch logs it, and
            // the paper dimensions keep their previous values.
            index = paperSizeBox.getSelectedIndex();
            // With an empty paper list the dimensions are also left as they were.
            if (paperSizes.size() > 0) {
                PageEntry entry = (PageEntry)paperSizes.get(index);
                paperWidth = entry.getWidth();
                paperHeight = entry.getHeight();
            }
        } catch (Exception pwe) {
            logError(encodedStrings[51], encodedStrings[46] + pwe.getClass().getName() + encodedStrings[44] + pwe.getMessage());
        }
        // swap dimensions according to orientation
        try {
            // Landscape swaps the dimensions read from the entry: 612 x 792 becomes 792 x 612,
            // which fillFields later shows as landscape. A zero width skips the swap.
            if (landscapeButton.isSelected() && paperWidth > 0) {
                double temp = paperWidth;
                paperWidth = paperHeight;
                paperHeight = temp;
                setPageIndex(0);
                if (inline) setPageIndex(1);
            } else {
                setPageIndex(1);
            }
        } catch (Exception ph) {
            logError(encodedStrings[51], encodedStrings[47] + ph.getClass().getName() + encodedStrings[44] + ph.getMessage());
        }
        double dLeftMargin = 0.0;
        double dRightMargin = 0.0;
        double dTopMargin = 0.0;
        double dBottomMargin = 0.0;
        // read margin fields
        try {
            String leftMarginText = leftMarginField.getText();
            String rightMarginText = rightMarginField.getText();
            String topMarginText = topMarginField.getText();
            String bottomMarginText = bottomMarginField.getText();
            try {
                // Parsed in order, so on a failure the margins parsed earlier keep their values
                // and the rest stay 0. Those values are still converted and stored below.
                dLeftMargin = Double.parseDouble(leftMarginText);
                dRightMargin = Double.parseDouble(rightMarginText);
                dTopMargin = Double.parseDouble(topMarginText);
                dBottomMargin = Double.parseDouble(bottomMarginText);
            } catch (NumberFormatException pme) {
                MessageBox.alert(Labels.getLabel(encodedStrings[50]));
                result = -1;
            }
        } catch (Exception ml) {
            logError(encodedStrings[51], encodedStrings[45] + ml.getClass().getName() + encodedStrings[44] + ml.getMessage());
        }
        // store margins
        try {
            // Inches to points, with right and bottom stored as the space between margins. Width
            // 612 with 1-inch left and right margins gives rightMargin = 612 - 72 - 72 = 468.
            double inchSize = 72.0;
            leftMargin = dLeftMargin * inchSize;
            topMargin = dTopMargin * inchSize;
            // A zero or negative paper width stores 0 for the right value instead of a negative
            // number.
            rightMargin = (paperWidth <= 0 ? 0 :
                paperWidth - dLeftMargin * inchSize - dRightMargin * inchSize);
            bottomMargin = paperHeight - dTopMargin * inchSize - dBottomMargin * inchSize;
        } catch (Exception mp) {
            logError(encodedStrings[51], encodedStrings[57] + mp.getClass().getName() + encodedStrings[44] + mp.getMessage());
        }
        // Each branch ends with break, so when Flags.flag is false the block runs once and applies
        // exactly one of percent, fit wide or fit tall.
        do {
            if (scalePercentButton.isSelected()) {
                try {
                    // The mode stored here is the localized label, the same value fillFields
                    // compares against.
                    orientation = Labels.getLabel(encodedStrings[55]);
                    scaleValue = scalePercentField.getText();
                    try {
                        scalePercent = Integer.parseInt(scaleValue);
                    } catch (NumberFormatException pmp) {
                        MessageBox.alert(Labels.getLabel(encodedStrings[48]));
                        result = -1;
                    }
                } catch (Exception os) {
                    logError(encodedStrings[51], encodedStrings[53] + os.getClass().getName() + encodedStrings[44] + os.getMessage());
                }
                break;
            }
            scaleValue = fitPagesField.getText();
            // Unit index 0 means the fit number is a page count across: it goes to fitWide and
            // sets the fit-wide mode.
            if (fitUnitBox.getSelectedIndex() == 0) {
                try {
                    orientation = encodedStrings[52];
                    try {
                        fitWide = Integer.parseInt(scaleValue);
                    } catch (NumberFormatException fl) {
                        MessageBox.alert(Labels.getLabel(encodedStrings[59]));
                        result = -1;
                    }
                } catch (Exception ol) {
                    logError(encodedStrings[51], encodedStrings[56] + ol.getClass().getName() + encodedStrings[44] + ol.getMessage());
                }
                break;
            }
            try {
                // Otherwise the number goes to fitTall and the mode becomes fit tall.
                orientation = encodedStrings[58];
                try {
                    fitTall = Integer.parseInt(scaleValue);
                } catch (NumberFormatException fp) {
                    MessageBox.alert(Labels.getLabel(encodedStrings[49]));
                    result = -1;
                }
            } catch (Exception op) {
                logError(encodedStrings[51], encodedStrings[54] + op.getClass().getName() + encodedStrings[44] + op.getMessage());
            }
        } while (inline);
        printHeaders = printHeadersBox.isSelected();
        try {
            // Stores the item's text, so the saved value depends on the current label text.
            paperSource = (String)paperSourceBox.getSelectedItem();
            printBackground = printBackgroundBox.isSelected();
        } catch (Exception bp) {
            logError(encodedStrings[51], encodedStrings[43] + bp.getClass().getName() + encodedStrings[44] + bp.getMessage());
        }
        // Persists everything only when every parse succeeded. The paper size is saved after any
        // landscape swap, and the combo index is saved with it so loadSettings and fillFields can
        // select the same entry.
        if (result == 0) {
            Settings.setValue(encodedStrings[5], orientation);
            Settings.setValue(encodedStrings[13], Integer.toString(scalePercent));
            Settings.setValue(encodedStrings[10], Integer.toString(fitWide));
            Settings.setValue(encodedStrings[1], Integer.toString(fitTall));
            Settings.setValue(encodedStrings[9], (printHeaders ? "" : ""));
            Settings.setValue(encodedStrings[12], paperSource);
            Settings.setValue(encodedStrings[11], (printBackground ? "" : ""));
            Settings.setValue(encodedStrings[0], Double.toString(paperWidth));
            Settings.setValue(encodedStrings[2], Double.toString(paperHeight));
            Settings.setValue(encodedStrings[6], Double.toString(leftMargin));
            Settings.setValue(encodedStrings[4], Double.toString(topMargin));
            Settings.setValue(encodedStrings[3], Double.toString(rightMargin));
            Settings.setValue(encodedStrings[8], Double.toString(bottomMargin));
            Settings.setValue(encodedStrings[7], Integer.toString(pageIndex));
            Settings.setValue(encodedStrings[14], Integer.toString(index));
        }
        // 0 on success, -1 after any parse failure.
        return result;
    }

    /**
     * Applies the widgets and, only on success, hides the dialog. A preview window that is showing
     * is then reset to level 0, refreshed, reloaded and shown again so it reflects the new
     * settings.
     */
    private void applyAndClose() {
        int error = readFields();
        if (error == 0) {
            hideDialog();
            if (AppState.previewDialog != null && AppState.previewDialog.isVisible()) {
                AppState.previewDialog.setLevel(0);
                AppState.previewDialog.refresh();
                AppState.previewDialog.reload();
                AppState.previewDialog.setVisible(true);
            }
        }
    }

    /**
     * Copies the snapshot taken at show time back into the fields and hides the dialog. Settings
     * and the widgets are not written here.
     */
    private void restoreSaved() {
        leftMargin = previous.getLeftMargin();
        topMargin = previous.getTopMargin();
        bottomMargin = previous.getBottomMargin();
        rightMargin = previous.getRightMargin();
        paperWidth = previous.getPaperWidth();
        paperHeight = previous.getPaperHeight();
        paperSizeIndex = previous.getPaperSizeIndex();
        orientation = previous.getOrientation();
        scalePercent = previous.getScalePercent();
        fitWide = previous.getFitWide();
        fitTall = previous.getFitTall();
        paperSource = previous.getPaperSource();
        printBackground = previous.isPrintBackground();
        printHeaders = previous.isPrintHeaders();
        hideDialog();
    }

    /**
     * Applies the widgets without closing. On success, a visible preview window is refreshed in
     * place; if none is visible, AppState.reload runs instead.
     */
    private void applyAndPreview() {
        int error = readFields();
        if (error == 0) {
            if (AppState.previewDialog != null && AppState.previewDialog.isVisible()) {
                AppState.previewDialog.setLevel(0);
                AppState.previewDialog.refresh();
                AppState.previewDialog.reload();
                AppState.previewDialog.setVisible(true);
                // When Flags.flag is false this return skips the AppState.reload call below once
                // the preview window has been refreshed.
                if (!Flags.flag) return;
            }
            AppState.reload();
        }
    }

    /**
     * Applies the widgets and, only on success, calls MenuOwner.refresh.
     */
    private void applyAndPrint() {
        int error = readFields();
        if (error == 0) MenuOwner.refresh();
    }

    /**
     * Reloads the paper list from the file, then reads every setting by key into the fields.
     * Nothing here catches a parse error, so a stored number that does not parse makes the
     * constructor or show fail.
     */
    private void loadSettings() {
        // Assigns the shared static list, so a reload in any instance is seen by all instances.
        paperSizes = loadPaperSizes();
        paperSizeIndex = Settings.getValue(encodedStrings[14]);
        paperWidth = Double.parseDouble(Settings.getValue(encodedStrings[0]));
        paperHeight = Double.parseDouble(Settings.getValue(encodedStrings[2]));
        leftMargin = Double.parseDouble(Settings.getValue(encodedStrings[6]));
        topMargin = Double.parseDouble(Settings.getValue(encodedStrings[4]));
        rightMargin = Double.parseDouble(Settings.getValue(encodedStrings[3]));
        bottomMargin = Double.parseDouble(Settings.getValue(encodedStrings[8]));
        orientation = Settings.getValue(encodedStrings[5]);
        scalePercent = Integer.parseInt(Settings.getValue(encodedStrings[13]));
        fitWide = Integer.parseInt(Settings.getValue(encodedStrings[10]));
        fitTall = Integer.parseInt(Settings.getValue(encodedStrings[1]));
        paperSource = Settings.getValue(encodedStrings[12]);
        printBackground = Settings.getValue(encodedStrings[11]).equals("");
        printHeaders = Settings.getValue(encodedStrings[9]).equals("");
        pageIndex = Integer.parseInt(Settings.getValue(encodedStrings[7]));
    }

    private static void logError(String from, String message) {
        // Builds one line from two fixed parts around the source tag and the message, and passes
        // it to AppState.log.
        AppState.log(encodedStrings[60] + from + encodedStrings[61] + message);
    }

    /**
     * Package-level static entry points that run the private button handlers on a given dialog.
     */
    static void onOkClicked(PageSetupDialog dialog) {
        dialog.applyAndClose();
    }

    static void onRestoreClicked(PageSetupDialog dialog) {
        dialog.restoreSaved();
    }

    static void onPreviewClicked(PageSetupDialog dialog) {
        dialog.applyAndPreview();
    }

    static void onPrintClicked(PageSetupDialog dialog) {
        dialog.applyAndPrint();
    }

    // first decoding stage: a single-character string gets its character xor-ed
    private static char[] toDecodedChars(String value) {
        // The first stage changes only single-character strings; strings of two or more characters
        // come back untouched.
        char[] chars = value.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) return chars;
        } while (length == 0);
        // A one-character value has its only character XOR-ed with 0x7c before the second stage.
        chars[0] ^= 0x7c;
        return chars;
    }

    // second decoding stage: every character is xor-ed with a key cycling over five values
    private static String decodeChars(char[] chars) {
        // XOR with a key chosen by position modulo 5. Position 6 gives 6 % 5 = 1, so it uses key
        // 11. Applying the same keys twice restores the input.
        int length = chars.length;
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 67;
                    break;
                case 1:
                    key = 11;
                    break;
                case 2:
                    key = 86;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 124;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < length);
        // Interning returns the pooled instance, so equal decoded values share one String object.
        return new String(chars).intern();
    }

    /**
     * Each entry is produced once, at class initialisation, by running a literal through both
     * stages. The rest of the class refers to these values only by index, as keys, labels and
     * message parts.
     */
    private static String[] encodedStrings = {decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")), decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")), decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")), decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")), decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")), decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")), decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")), decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")), decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")), decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")), decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")), decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")), decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")), decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")), decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")), decodeChars(toDecodedChars("")), decodeChars(toDecodedChars("")), decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")), decodeChars(toDecodedChars("")), decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")), decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")), decodeChars(toDecodedChars("")),
        decodeChars(toDecodedChars("")), decodeChars(toDecodedChars(""))
    };

    static {
        // The path is fixed at class load, so changing the install directory afterwards does not
        // move the paper-size file.
        settingsFilePath = AppConfig.getInstallDir() + decodeChars(toDecodedChars(""));
        paperSizes = null;
        cachedPaperSizes = null;
    }
}
