package com.brabeza.app;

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
 * Manages page setup settings and the page setup dialog.
 */
public class PageSetup
{
    private static final String dataPath = AppUtils.getConfigDir() + decodeString(toXorChars(""));

    private int pageIndex = 0;       // 0: landscape, 1: portrait

    private PageSetup savedSettings = null;

    private static ArrayList paperSizes = null;

    private static ArrayList cachedPaperSizes = null;

    private double leftMargin = 0.0;
    private double topMargin = 0.0;
    private double bottomMargin = 0.0;
    private double rightMargin = 0.0;
    private double paperWidth = 0.0;
    private double paperHeight = 0.0;

    private String paperSizeIndex = "";
    private String scaleMode = "";
    private int scalePercent = 0;
    private int fitWidePages = 0;
    private int fitTallPages = 0;
    private String paperType = "";
    private boolean printBackground = false;
    private boolean printHeaders = false;

    private JFrame frame = null;
    private JFrame ownerFrame = null;

    JComboBox paperSizeBox;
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
    JComboBox fitCombo;
    JCheckBox headerCheck;
    JComboBox paperTypeBox;
    JCheckBox backgroundCheck;

    private static String[] strings = {
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
    };

    /**
     * Default constructor.
     */
    public PageSetup()
    {
        loadSettings();
    }

    /**
     * Loads paper size definitions from the XML file.
     *
     * @return List of PaperSize objects
     */
    public static ArrayList loadPaperSizes() {
        int dbg = DebugFlags.level;
        paperSizes = new ArrayList();
        try {
            FileReader fileReader = null;
            try {
                fileReader = new FileReader(dataPath);
            }
            catch (FileNotFoundException ex1) {
                // Use cached paper sizes
                if (null != cachedPaperSizes && cachedPaperSizes.size() > 0) {
                    paperSizes = cachedPaperSizes;
                    return paperSizes;
                }

                // Report error
                String errMsg = dataPath + strings[51];
                Dialogs.showError(errMsg);
                reportError(strings[57], errMsg);
            }

            // Parse the paper sizes tree
            InputSource in = new InputSource(fileReader);
            SAXBuilder builder = new SAXBuilder();
            // Keep the parser from resolving external entities
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document doc = builder.build(in);
            Element root = doc.getRootElement();
            List items = root.getChildren(strings[55]);
            int n = items.size();
            for (int i = 0; i < n; i++) {
                Element item = (Element) items.get(i);

                // Name attribute
                Attribute attr = item.getAttribute(strings[53]);
                if (dbg != 0) {
                    return paperSizes;
                }
                String name = "";
                if (attr != null) {
                    name = attr.getValue();
                    if (dbg != 0) {
                        name = "";
                    }
                }

                // Code attribute
                String code = "";
                attr = item.getAttribute(strings[58]);
                if (attr != null) {
                    code = attr.getValue();
                    if (dbg != 0) {
                        code = "";
                    }
                }

                // Width attribute
                String str = "";
                attr = item.getAttribute(strings[49]);
                if (attr != null) {
                    str = attr.getValue();
                    if (dbg != 0) {
                        str = "";
                    }
                }
                int width = Integer.parseInt(str);

                // Height attribute
                str = "";
                attr = item.getAttribute(strings[52]);
                if (attr != null) {
                    str = attr.getValue();
                    if (dbg != 0) {
                        str = "";
                    }
                }
                int height = Integer.parseInt(str);

                // Append a PaperSize object
                PaperSize size = new PaperSize(name, code, width, height);
                paperSizes.add(size);

                // Stop parsing
                if (dbg != 0) {
                    break;
                }
            }

            // Report status
            reportError(strings[57], strings[56] + paperSizes.size());

        }
        catch (Exception ex) {
            // Report a run-time error
            Dialogs.showError(ex.getMessage());
            reportError(strings[57], strings[50]
                    + ex.getMessage() + strings[54] + ex.getClass().getName());
        }

        // Cache paper sizes for other instances of this class
        if (null != paperSizes && paperSizes.size() > 0) {
            cachedPaperSizes = paperSizes;
        }
        return paperSizes;
    }

    /**
     * Returns current page orientation: landscape or portrait.
     *
     * @return 0: landscape, 1: portrait
     */
    public int getPageIndex()
    {
        return pageIndex;
    }

    /**
     * Sets current page orientation: landscape or portrait.
     *
     * @param pageIndex 0: landscape, 1: portrait
     */
    public void setPageIndex(int pageIndex)
    {
        this.pageIndex = pageIndex;
    }

    /**
     * Retrieves left margin in points (1/72 inch).
     */
    public double getLeftMargin()
    {
        return leftMargin;
    }

    /**
     * Retrieves top margin in points (1/72 inch).
     */
    public double getTopMargin()
    {
        return topMargin;
    }

    /**
     * Retrieves bottom margin in points (1/72 inch).
     */
    public double getBottomMargin()
    {
        return bottomMargin;
    }

    /**
     * Retrieves right margin in points (1/72 inch).
     */
    public double getRightMargin()
    {
        return rightMargin;
    }

    /**
     * Retrieves paper height in points (1/72 inch).
     */
    public double getPaperHeight()
    {
        return paperHeight;
    }

    /**
     * Retrieves paper width in points (1/72 inch).
     */
    public double getPaperWidth()
    {
        return paperWidth;
    }
    
    /**
     * Retrieves the index of selected paper size.
     */
    public String getPaperSizeIndex()
    {
        return paperSizeIndex;
    }

    /**
     * Returns the scale mode.
     */
    public String getScaleMode()
    {
        return scaleMode;
    }

    /**
     * Retrieves the percentage of document scaling.
     */
    public int getScalePercent()
    {
        return scalePercent;
    }

    /**
     * Retrieves the number of horizontal pages to fit the document.
     */
    public int getFitWidePages()
    {
        return fitWidePages;
    }

    /**
     * Retrieves the number of vertical pages to fit the document.
     */
    public int getFitTallPages()
    {
        return fitTallPages;
    }

    /**
     * Retrieves the selected paper type.
     */
    public String getPaperType()
    {
        return paperType;
    }

    /**
     * Checks if backgrounds should be printed.
     */
    public boolean isPrintBackground()
    {
        return printBackground;
    }

    /**
     * Checks if headers should be printed.
     */
    public boolean isPrintHeaders()
    {
        return printHeaders;
    }

    /**
     * Hides the dialog and refreshes the owner window.
     */
    public void hideAndRefresh() {
        if (null != frame) {
            frame.setVisible(false);
        }
        if (null != ownerFrame) {
            ownerFrame.validate();
            ownerFrame.repaint();
        }
    }

    /**
     * Invokes a Page setup dialog.
     *
     * @return always 0
     */
    public int show(JFrame ownerFrame) {
        this.ownerFrame = ownerFrame;

        if (frame == null) {
            // Create a new window
            frame = new JFrame(Messages.get(strings[46]));
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            ImageIcon logo = new ImageIcon(AppUtils.getDataDir() + strings[45]);
            frame.setIconImage(logo.getImage());
            frame.addWindowListener(new FrameCloseListener(this));
            frame.setContentPane(this.buildPanel());

            // Position the window offset from the main window
            double delta = 35.0;
            Point p = AppContext.mainWindow.getLocation();
            double dx = delta;
            double dy = delta;
            double x = p.getX();
            double y = p.getY();
            frame.setLocation((int) (x + dx), (int) (y + dy));

            // Set overall width
            double factor = 1.0;
            if (AppUtils.isSupportedLocale()) {
                factor = 1.2;
            }
            int w = (int) (350.0f * AppUtils.getScale() * factor);

            // Set overall height
            int h = (int) (290.0f * AppUtils.getScale());

            // Finalize
            frame.setSize(w, h);
        }

        // Pull initial page settings from the global store
        loadSettings();
        populateFields();
        frame.setVisible(true);
        frame.validate();

        // Save settings for restoring state
        savedSettings = new PageSetup();

        return 0;
    }

    /**
     * Builds the list of paper size names.
     */
    private Vector buildPaperSizeNames() {
        int dbg = DebugFlags.level;
        Vector names = new Vector();
        int n = paperSizes.size();
        for (int i = 0; i < n; i++) {
            PaperSize size = (PaperSize) paperSizes.get(i);
            if (dbg != 0) {
                break;
            }
            names.add(size.getName());
        }
        return names;
    }

    /**
     * Constructs the panel with current page settings.
     */
    private JPanel buildPanel()
    {
        JPanel mainPanel = new JPanel();
        GridBagLayout mainLayout = new GridBagLayout();
        GridBagConstraints mainConstrain = new GridBagConstraints();
        mainPanel.setLayout(mainLayout);

        // Put everything inside the tabbed pane
        JTabbedPane tabPane = new JTabbedPane();

        // Build the General tab
        JPanel generalPanel = new JPanel();
        ButtonGroup sizeGroup = new ButtonGroup();
        GridBagLayout generalLayout = new GridBagLayout();
        GridBagConstraints generalConstrain = new GridBagConstraints();
        generalPanel.setLayout(generalLayout);
        {
            // Label for the paper size box
            JLabel paperSizeLbl = new JLabel(Messages.get(strings[24]));
            generalConstrain.gridx = 1;
            generalConstrain.gridy = 1;
            generalConstrain.gridwidth = 1;
            generalConstrain.gridheight = 1;
            generalConstrain.fill = GridBagConstraints.NONE;
            generalConstrain.weightx = 0.0;
            generalConstrain.weighty = 0.0;
            generalConstrain.anchor = GridBagConstraints.WEST;
            generalConstrain.insets = new Insets(15, 5, 0, 0);
            generalLayout.setConstraints(paperSizeLbl, generalConstrain);
            generalPanel.add(paperSizeLbl);

            // Label for the orientation row
            JLabel orientationLbl = new JLabel(Messages.get(strings[10]));
            generalConstrain.gridx = 1;
            generalConstrain.gridy = 2;
            generalConstrain.gridwidth = 1;
            generalConstrain.gridheight = 1;
            generalConstrain.fill = GridBagConstraints.NONE;
            generalConstrain.weightx = 0.0;
            generalConstrain.weighty = 0.0;
            generalConstrain.anchor = GridBagConstraints.WEST;
            generalConstrain.insets = new Insets(10, 5, 0, 0);
            generalLayout.setConstraints(orientationLbl, generalConstrain);
            generalPanel.add(orientationLbl);

            // Label above the scaling options
            JLabel scalingLbl = new JLabel(Messages.get(strings[20]));
            generalConstrain.gridx = 1;
            generalConstrain.gridy = 3;
            generalConstrain.gridwidth = 1;
            generalConstrain.gridheight = 1;
            generalConstrain.fill = GridBagConstraints.NONE;
            generalConstrain.weightx = 0.0;
            generalConstrain.weighty = 0.0;
            generalConstrain.anchor = GridBagConstraints.WEST;
            generalConstrain.insets = new Insets(10, 5, 0, 0);
            generalLayout.setConstraints(scalingLbl, generalConstrain);
            generalPanel.add(scalingLbl);

            // Paper size options
            Vector names = buildPaperSizeNames();
            paperSizeBox = new JComboBox(names);
            generalConstrain.gridx = 2;
            generalConstrain.gridy = 1;
            generalConstrain.gridwidth = 1;
            generalConstrain.gridheight = 1;
            generalConstrain.fill = GridBagConstraints.NONE;
            generalConstrain.weightx = 0.0;
            generalConstrain.weighty = 0.0;
            generalConstrain.anchor = GridBagConstraints.WEST;
            generalConstrain.insets = new Insets(15, 0, 0, 0);
            generalLayout.setConstraints(paperSizeBox, generalConstrain);
            generalPanel.add(paperSizeBox);

            // Scale to percentage radio button
            percentButton = new JRadioButton(Messages.get(strings[17]) + " ");
            sizeGroup.add(percentButton);
            generalConstrain.gridx = 1;
            generalConstrain.gridy = 4;
            generalConstrain.gridwidth = 1;
            generalConstrain.gridheight = 1;
            generalConstrain.fill = GridBagConstraints.NONE;
            generalConstrain.weightx = 0.0;
            generalConstrain.weighty = 0.0;
            generalConstrain.anchor = GridBagConstraints.WEST;
            generalConstrain.insets = new Insets(10, 15, 0, 0);
            generalLayout.setConstraints(percentButton, generalConstrain);
            generalPanel.add(percentButton);

            // Scale to pages radio button
            fitButton = new JRadioButton(Messages.get(strings[18]));
            fitButton.setSelected(true);
            sizeGroup.add(fitButton);
            generalConstrain.gridx = 1;
            generalConstrain.gridy = 5;
            generalConstrain.gridwidth = 1;
            generalConstrain.gridheight = 1;
            generalConstrain.fill = GridBagConstraints.NONE;
            generalConstrain.weightx = 0.0;
            generalConstrain.weighty = 0.0;
            generalConstrain.anchor = GridBagConstraints.WEST;
            generalConstrain.insets = new Insets(3, 15, 20, 0);
            generalLayout.setConstraints(fitButton, generalConstrain);
            generalPanel.add(fitButton);

            // Add a row with portrait and landscape options
            JPanel row = new JPanel();
            ButtonGroup rowGroup = new ButtonGroup();
            GridBagLayout rowLayout = new GridBagLayout();
            GridBagConstraints rowConstrain = new GridBagConstraints();
            row.setLayout(rowLayout);

            // Add the actual radio buttons
            portraitButton = new JRadioButton(Messages.get(strings[9]));
            portraitButton.setSelected(true);
            rowGroup.add(portraitButton);
            rowConstrain.gridx = 0;
            rowConstrain.gridy = 0;
            rowConstrain.gridwidth = 3;
            rowConstrain.gridheight = 1;
            rowConstrain.fill = GridBagConstraints.NONE;
            rowConstrain.weightx = 1.0;
            rowConstrain.weighty = 0.0;
            rowConstrain.anchor = GridBagConstraints.WEST;
            rowLayout.setConstraints(portraitButton, rowConstrain);
            row.add(portraitButton);
            landscapeButton = new JRadioButton(Messages.get(strings[14]));
            rowGroup.add(landscapeButton);
            rowConstrain.gridx = 3;
            rowConstrain.gridy = 0;
            rowConstrain.gridwidth = 2;
            rowConstrain.gridheight = 1;
            rowConstrain.fill = GridBagConstraints.NONE;
            rowConstrain.weightx = 1.0;
            rowConstrain.weighty = 0.0;
            rowConstrain.anchor = GridBagConstraints.WEST;
            rowConstrain.insets = new Insets(0, 15, 0, 0);
            rowLayout.setConstraints(landscapeButton, rowConstrain);
            row.add(landscapeButton);

            // Add the row to the parent
            generalConstrain.gridx = 2;
            generalConstrain.gridy = 2;
            generalConstrain.gridwidth = 1;
            generalConstrain.gridheight = 1;
            generalConstrain.fill = GridBagConstraints.NONE;
            generalConstrain.weightx = 0.0;
            generalConstrain.weighty = 0.0;
            generalConstrain.anchor = GridBagConstraints.NORTHWEST;
            generalConstrain.insets = new Insets(10, 0, 0, 0);
            generalLayout.setConstraints(row, generalConstrain);
            generalPanel.add(row);

            // Add a row with the percent field
            row = new JPanel();
            rowLayout = new GridBagLayout();
            rowConstrain = new GridBagConstraints();
            row.setLayout(rowLayout);

            // Insert the percentage field
            percentField = new JTextField();
            rowConstrain.gridx = 0;
            rowConstrain.gridy = 0;
            rowConstrain.gridwidth = 1;
            rowConstrain.gridheight = 1;
            rowConstrain.fill = GridBagConstraints.HORIZONTAL;
            rowConstrain.weightx = 1.0;
            rowConstrain.weighty = 0.0;
            rowConstrain.anchor = GridBagConstraints.WEST;
            rowConstrain.insets = new Insets(0, 5, 0, 0);
            rowLayout.setConstraints(percentField, rowConstrain);
            row.add(percentField);

            // Add a label after the percentage field
            JLabel percentSymbolLbl = new JLabel(Messages.get(strings[19]));
            rowConstrain.gridx = 1;
            rowConstrain.gridy = 0;
            rowConstrain.gridwidth = 1;
            rowConstrain.gridheight = 1;
            rowConstrain.fill = GridBagConstraints.NONE;
            rowConstrain.weightx = 0.0;
            rowConstrain.weighty = 0.0;
            rowConstrain.anchor = GridBagConstraints.WEST;
            rowConstrain.insets = new Insets(0, 5, 0, 0);
            rowLayout.setConstraints(percentSymbolLbl, rowConstrain);
            row.add(percentSymbolLbl);

            // Add the row to the parent
            generalConstrain.gridx = 2;
            generalConstrain.gridy = 4;
            generalConstrain.gridwidth = 1;
            generalConstrain.gridheight = 1;
            generalConstrain.fill = GridBagConstraints.HORIZONTAL;
            generalConstrain.weightx = 0.0;
            generalConstrain.weighty = 0.0;
            generalConstrain.anchor = GridBagConstraints.NORTHWEST;
            generalConstrain.insets = new Insets(10, 0, 0, 0);
            generalLayout.setConstraints(row, generalConstrain);
            generalPanel.add(row);

            // Add a row with wide and tall pages fields
            row = new JPanel();
            rowLayout = new GridBagLayout();
            rowConstrain = new GridBagConstraints();
            row.setLayout(rowLayout);

            // Insert the pages field
            pagesField = new JTextField();
            rowConstrain.gridx = 0;
            rowConstrain.gridy = 0;
            rowConstrain.gridwidth = 1;
            rowConstrain.gridheight = 1;
            rowConstrain.fill = GridBagConstraints.HORIZONTAL;
            rowConstrain.weightx = 1.0;
            rowConstrain.weighty = 0.0;
            rowConstrain.anchor = GridBagConstraints.WEST;
            rowConstrain.insets = new Insets(0, 5, 20, 0);
            rowLayout.setConstraints(pagesField, rowConstrain);
            row.add(pagesField);

            // Add a combo box for selecting wide or tall pages
            String options[] = {Messages.get(strings[4]), Messages.get(strings[27])};
            fitCombo = new JComboBox(options);
            rowConstrain.gridx = 1;
            rowConstrain.gridy = 0;
            rowConstrain.gridwidth = 1;
            rowConstrain.gridheight = 1;
            rowConstrain.fill = GridBagConstraints.HORIZONTAL;
            rowConstrain.weightx = 1.0;
            rowConstrain.weighty = 0.0;
            rowConstrain.anchor = GridBagConstraints.WEST;
            rowConstrain.insets = new Insets(0, 5, 20, 0);
            rowLayout.setConstraints(fitCombo, rowConstrain);
            row.add(fitCombo);

            // Add the row to the parent
            generalConstrain.gridx = 2;
            generalConstrain.gridy = 5;
            generalConstrain.gridwidth = 1;
            generalConstrain.gridheight = 1;
            generalConstrain.fill = GridBagConstraints.HORIZONTAL;
            generalConstrain.weightx = 0.0;
            generalConstrain.weighty = 0.0;
            generalConstrain.anchor = GridBagConstraints.NORTHWEST;
            generalConstrain.insets = new Insets(3, 0, 0, 0);
            generalLayout.setConstraints(row, generalConstrain);
            generalPanel.add(row);
        }
        tabPane.addTab(Messages.get(strings[12]), generalPanel);

        // Build the Margins tab
        JPanel marginsPanel = new JPanel();
        GridBagLayout marginsLayout = new GridBagLayout();
        GridBagConstraints marginsConstrain = new GridBagConstraints();
        marginsPanel.setLayout(marginsLayout);
        {
            // Heading label spanning the columns
            JLabel generalLabel = new JLabel(Messages.get(strings[23]));
            marginsConstrain.gridx = 2;
            marginsConstrain.gridy = 1;
            marginsConstrain.gridwidth = 5;
            marginsConstrain.gridheight = 1;
            marginsConstrain.fill = GridBagConstraints.NONE;
            marginsConstrain.weightx = 0.0;
            marginsConstrain.weighty = 0.0;
            marginsConstrain.anchor = GridBagConstraints.WEST;
            marginsConstrain.insets = new Insets(10, 10, 10, 0);
            marginsLayout.setConstraints(generalLabel, marginsConstrain);
            marginsPanel.add(generalLabel);

            // Label for the left margin input box
            JLabel leftLabel = new JLabel(Messages.get(strings[11]));
            marginsConstrain.gridx = 2;
            marginsConstrain.gridy = 2;
            marginsConstrain.gridwidth = 2;
            marginsConstrain.gridheight = 1;
            marginsConstrain.fill = GridBagConstraints.NONE;
            marginsConstrain.weightx = 0.0;
            marginsConstrain.weighty = 0.0;
            marginsConstrain.anchor = GridBagConstraints.NORTH;
            marginsConstrain.insets = new Insets(10, 15, 0, 0);
            marginsLayout.setConstraints(leftLabel, marginsConstrain);
            marginsPanel.add(leftLabel);

            // Label for the top margin input box
            JLabel topLabel = new JLabel(Messages.get(strings[1]));
            marginsConstrain.gridx = 2;
            marginsConstrain.gridy = 3;
            marginsConstrain.gridwidth = 2;
            marginsConstrain.gridheight = 1;
            marginsConstrain.fill = GridBagConstraints.NONE;
            marginsConstrain.weightx = 0.0;
            marginsConstrain.weighty = 0.0;
            marginsConstrain.anchor = GridBagConstraints.WEST;
            marginsConstrain.insets = new Insets(10, 15, 0, 0);
            marginsLayout.setConstraints(topLabel, marginsConstrain);
            marginsPanel.add(topLabel);

            // Left margin input field
            leftField = new JTextField();
            marginsConstrain.gridx = 4;
            marginsConstrain.gridy = 2;
            marginsConstrain.gridwidth = 3;
            marginsConstrain.gridheight = 1;
            marginsConstrain.fill = GridBagConstraints.HORIZONTAL;
            marginsConstrain.weightx = 1.0;
            marginsConstrain.weighty = 0.0;
            marginsConstrain.anchor = GridBagConstraints.WEST;
            marginsConstrain.insets = new Insets(10, 5, 0, 0);
            marginsLayout.setConstraints(leftField, marginsConstrain);
            marginsPanel.add(leftField);

            // Top margin input field
            topField = new JTextField();
            marginsConstrain.gridx = 4;
            marginsConstrain.gridy = 3;
            marginsConstrain.gridwidth = 3;
            marginsConstrain.gridheight = 1;
            marginsConstrain.fill = GridBagConstraints.HORIZONTAL;
            marginsConstrain.weightx = 1.0;
            marginsConstrain.weighty = 0.0;
            marginsConstrain.anchor = GridBagConstraints.WEST;
            marginsConstrain.insets = new Insets(10, 5, 0, 0);
            marginsLayout.setConstraints(topField, marginsConstrain);
            marginsPanel.add(topField);

            // Label for the right margin input box
            JLabel rightLabel = new JLabel(Messages.get(strings[7]));
            marginsConstrain.gridx = 7;
            marginsConstrain.gridy = 2;
            marginsConstrain.gridwidth = 2;
            marginsConstrain.gridheight = 1;
            marginsConstrain.fill = GridBagConstraints.NONE;
            marginsConstrain.weightx = 0.0;
            marginsConstrain.weighty = 0.0;
            marginsConstrain.anchor = GridBagConstraints.WEST;
            marginsConstrain.insets = new Insets(10, 15, 0, 0);
            marginsLayout.setConstraints(rightLabel, marginsConstrain);
            marginsPanel.add(rightLabel);

            // Label for the bottom margin input box
            JLabel bottomLabel = new JLabel(Messages.get(strings[6]));
            marginsConstrain.gridx = 7;
            marginsConstrain.gridy = 3;
            marginsConstrain.gridwidth = 2;
            marginsConstrain.gridheight = 1;
            marginsConstrain.fill = GridBagConstraints.NONE;
            marginsConstrain.weightx = 0.0;
            marginsConstrain.weighty = 0.0;
            marginsConstrain.anchor = GridBagConstraints.WEST;
            marginsConstrain.insets = new Insets(10, 15, 0, 0);
            marginsLayout.setConstraints(bottomLabel, marginsConstrain);
            marginsPanel.add(bottomLabel);

            // Right margin input field
            rightField = new JTextField();
            marginsConstrain.gridx = 9;
            marginsConstrain.gridy = 2;
            marginsConstrain.gridwidth = 2;
            marginsConstrain.gridheight = 1;
            marginsConstrain.fill = GridBagConstraints.HORIZONTAL;
            marginsConstrain.weightx = 1.0;
            marginsConstrain.weighty = 0.0;
            marginsConstrain.anchor = GridBagConstraints.WEST;
            marginsConstrain.insets = new Insets(10, 5, 0, 0);
            marginsLayout.setConstraints(rightField, marginsConstrain);
            marginsPanel.add(rightField);

            // Bottom margin input field
            bottomField = new JTextField();
            marginsConstrain.gridx = 9;
            marginsConstrain.gridy = 3;
            marginsConstrain.gridwidth = 2;
            marginsConstrain.gridheight = 1;
            marginsConstrain.fill = GridBagConstraints.HORIZONTAL;
            marginsConstrain.weightx = 1.0;
            marginsConstrain.weighty = 0.0;
            marginsConstrain.anchor = GridBagConstraints.WEST;
            marginsConstrain.insets = new Insets(10, 5, 0, 0);
            marginsLayout.setConstraints(bottomField, marginsConstrain);
            marginsPanel.add(bottomField);
        }
        tabPane.addTab(Messages.get(strings[21]), marginsPanel);

        // Build the Options tab
        JPanel optionsPanel = new JPanel();
        GridBagLayout optionsLayout = new GridBagLayout();
        GridBagConstraints optionsConstraints = new GridBagConstraints();
        optionsPanel.setLayout(optionsLayout);
        {
            // Headers checkbox
            headerCheck = new JCheckBox(Messages.get(strings[5]));
            headerCheck.setSelected(true);
            optionsConstraints.gridx = 2;
            optionsConstraints.gridy = 2;
            optionsConstraints.gridwidth = 1;
            optionsConstraints.gridheight = 1;
            optionsConstraints.fill = GridBagConstraints.NONE;
            optionsConstraints.weightx = 0.0;
            optionsConstraints.weighty = 0.0;
            optionsConstraints.anchor = GridBagConstraints.WEST;
            optionsConstraints.insets = new Insets(10, 20, 0, 0);
            optionsLayout.setConstraints(headerCheck, optionsConstraints);
            optionsPanel.add(headerCheck);

            // Add a row with paper type fields
            JPanel row = new JPanel();
            GridBagLayout rowLayout = new GridBagLayout();
            GridBagConstraints rowConstrain = new GridBagConstraints();
            row.setLayout(rowLayout);
            {
                // Enter the label for paper type box
                JLabel paperTypeLbl = new JLabel(Messages.get(strings[0]));
                rowConstrain.gridx = 0;
                rowConstrain.gridy = 0;
                rowConstrain.gridwidth = 1;
                rowConstrain.gridheight = 1;
                rowConstrain.fill = GridBagConstraints.NONE;
                rowConstrain.weightx = 0.0;
                rowConstrain.weighty = 0.0;
                rowConstrain.anchor = GridBagConstraints.WEST;
                rowLayout.setConstraints(paperTypeLbl, rowConstrain);
                row.add(paperTypeLbl);

                // Add a combo box for selecting the paper type
                String options[] = {Messages.get(strings[13]), Messages.get(strings[15])};
                paperTypeBox = new JComboBox(options);
                rowConstrain.gridx = 1;
                rowConstrain.gridy = 0;
                rowConstrain.gridwidth = 1;
                rowConstrain.gridheight = 1;
                rowConstrain.fill = GridBagConstraints.NONE;
                rowConstrain.weightx = 0.0;
                rowConstrain.weighty = 0.0;
                rowConstrain.anchor = GridBagConstraints.WEST;
                rowConstrain.insets = new Insets(0, 10, 0, 0);
                rowLayout.setConstraints(paperTypeBox, rowConstrain);
                row.add(paperTypeBox);

                // Trailing label after the paper type box
                JLabel scaleLbl = new JLabel(Messages.get(strings[3]));
                rowConstrain.gridx = 2;
                rowConstrain.gridy = 0;
                rowConstrain.gridwidth = 1;
                rowConstrain.gridheight = 1;
                rowConstrain.fill = GridBagConstraints.HORIZONTAL;
                rowConstrain.weightx = 1.0;
                rowConstrain.weighty = 1.0;
                rowConstrain.anchor = GridBagConstraints.NORTH;
                rowConstrain.insets = new Insets(0, 10, 0, 0);
                rowLayout.setConstraints(scaleLbl, rowConstrain);
                row.add(scaleLbl);
            }

            // Add the row to the parent
            optionsConstraints.gridx = 2;
            optionsConstraints.gridy = 4;
            optionsConstraints.gridwidth = 1;
            optionsConstraints.gridheight = 1;
            optionsConstraints.fill = GridBagConstraints.NONE;
            optionsConstraints.weightx = 0.0;
            optionsConstraints.weighty = 0.0;
            optionsConstraints.anchor = GridBagConstraints.NORTHWEST;
            optionsConstraints.insets = new Insets(10, 22, 0, 0);
            optionsLayout.setConstraints(row, optionsConstraints);
            optionsPanel.add(row);

            // Print background checkbox
            backgroundCheck = new JCheckBox(Messages.get(strings[26]));
            optionsConstraints.gridx = 2;
            optionsConstraints.gridy = 3;
            optionsConstraints.gridwidth = 1;
            optionsConstraints.gridheight = 1;
            optionsConstraints.fill = GridBagConstraints.HORIZONTAL;
            optionsConstraints.weightx = 1.0;
            optionsConstraints.weighty = 0.0;
            optionsConstraints.anchor = GridBagConstraints.NORTH;
            optionsConstraints.insets = new Insets(10, 20, 0, 0);
            optionsLayout.setConstraints(backgroundCheck, optionsConstraints);
            optionsPanel.add(backgroundCheck);
        }
        tabPane.addTab(Messages.get(strings[25]), optionsPanel);

        // Add the tab pane to the main panel
        mainConstrain.gridx = 0;
        mainConstrain.gridy = 0;
        mainConstrain.gridwidth = 1;
        mainConstrain.gridheight = 1;
        mainConstrain.fill = GridBagConstraints.NONE;
        mainConstrain.weightx = 0.0;
        mainConstrain.weighty = 0.0;
        mainConstrain.anchor = GridBagConstraints.WEST;
        mainLayout.setConstraints(tabPane, mainConstrain);
        mainPanel.add(tabPane);

        // Build a panel with buttons: print, cancel, apply, preview
        JPanel buttonPanel = new JPanel();
        GridBagLayout buttonLayout = new GridBagLayout();
        GridBagConstraints buttonConstrain = new GridBagConstraints();
        buttonPanel.setLayout(buttonLayout);
        {
            // Insert the print button
            JButton printButton = new JButton(Messages.get(strings[8]));
            buttonConstrain.gridx = 0;
            buttonConstrain.gridy = 0;
            buttonConstrain.gridwidth = 1;
            buttonConstrain.gridheight = 1;
            buttonConstrain.fill = GridBagConstraints.NONE;
            buttonConstrain.weightx = 0.0;
            buttonConstrain.weighty = 0.0;
            buttonConstrain.anchor = GridBagConstraints.NORTH;
            buttonConstrain.insets = new Insets(10, 7, 0, 7);
            buttonLayout.setConstraints(printButton, buttonConstrain);
            buttonPanel.add(printButton);

            // Insert cancel button
            JButton cancelButton = new JButton(Messages.get(strings[2]));
            buttonConstrain.gridx = 1;
            buttonConstrain.gridy = 0;
            buttonConstrain.gridwidth = 1;
            buttonConstrain.gridheight = 1;
            buttonConstrain.fill = GridBagConstraints.NONE;
            buttonConstrain.weightx = 0.0;
            buttonConstrain.weighty = 0.0;
            buttonConstrain.anchor = GridBagConstraints.NORTH;
            buttonConstrain.insets = new Insets(10, 7, 0, 7);
            buttonLayout.setConstraints(cancelButton, buttonConstrain);
            buttonPanel.add(cancelButton);

            // Insert apply button
            JButton applyButton = new JButton(Messages.get(strings[16]));
            buttonConstrain.gridx = 2;
            buttonConstrain.gridy = 0;
            buttonConstrain.gridwidth = 1;
            buttonConstrain.gridheight = 1;
            buttonConstrain.fill = GridBagConstraints.NONE;
            buttonConstrain.weightx = 0.0;
            buttonConstrain.weighty = 0.0;
            buttonConstrain.anchor = GridBagConstraints.NORTH;
            buttonConstrain.insets = new Insets(10, 7, 0, 7);
            buttonLayout.setConstraints(applyButton, buttonConstrain);
            buttonPanel.add(applyButton);

            // Add preview button
            JButton previewButton = new JButton(Messages.get(strings[22]));
            buttonConstrain.gridx = 3;
            buttonConstrain.gridy = 0;
            buttonConstrain.gridwidth = 1;
            buttonConstrain.gridheight = 1;
            buttonConstrain.fill = GridBagConstraints.NONE;
            buttonConstrain.weightx = 0.0;
            buttonConstrain.weighty = 0.0;
            buttonConstrain.anchor = GridBagConstraints.NORTH;
            buttonConstrain.insets = new Insets(10, 7, 0, 7);
            buttonLayout.setConstraints(previewButton, buttonConstrain);
            buttonPanel.add(previewButton);

            // Finalize
            mainConstrain.gridx = 0;
            mainConstrain.gridy = 1;
            mainConstrain.gridwidth = 1;
            mainConstrain.gridheight = 1;
            mainConstrain.fill = GridBagConstraints.HORIZONTAL;
            mainConstrain.weightx = 0.0;
            mainConstrain.weighty = 0.0;
            mainConstrain.anchor = GridBagConstraints.NORTH;
            mainLayout.setConstraints(buttonPanel, mainConstrain);
            mainPanel.add(buttonPanel);

            // Setup event processing
            applyButton.addActionListener(new SetupApplyAction(this));
            previewButton.addActionListener(new PreviewAction(this));
            cancelButton.addActionListener(new CancelAction(this));
            printButton.addActionListener(new PrintAction(this));
            percentField.setInputVerifier(new RangeVerifier(1, 100));
        }

        // Populate all input fields
        populateFields();

        return mainPanel;
    }

    /**
     * Assigns initial values to all input fields.
     */
    private void populateFields()
    {
        int dbg = DebugFlags.level;

        // Fall back to an empty index when none is stored
        if (paperSizeIndex == null || paperSizeIndex.length() == 0) {
            paperSizeIndex = "";
        }
        int sizeIndex = Integer.parseInt(paperSizeIndex);
        paperSizeBox.setSelectedIndex(sizeIndex);

        // Fill in the margin boxes with object's values
        double factor = 72.0;
        double left = leftMargin / factor;
        double top = topMargin / factor;
        double right = paperWidth == 0.0
                ? 0.0 : (paperWidth - rightMargin - leftMargin) / factor;
        double bottom = (paperHeight - bottomMargin - topMargin) / factor;
        leftField.setText(Double.toString(left));
        topField.setText(Double.toString(top));
        rightField.setText(Double.toString(right));
        bottomField.setText(Double.toString(bottom));

        // Define orientation
        if (paperWidth > paperHeight) {
            landscapeButton.setSelected(true);
            portraitButton.setSelected(false);
            if (dbg != 0) {
                // Exchange landscape and portrait options
                portraitButton.setSelected(true);
                landscapeButton.setSelected(false);
            }
        }
        else {
            portraitButton.setSelected(true);
            landscapeButton.setSelected(false);
        }

        // Define scaling mode
        boolean percentMode = scaleMode.equals(Messages.get(strings[28]));
        percentButton.setSelected(percentMode);
        fitButton.setSelected(!percentMode);

        // Assign percent scaling
        percentField.setText(Integer.toString(scalePercent));

        // Insert the number of pages fit to
        if (scaleMode.equals(strings[29])) {
            pagesField.setText(Integer.toString(fitTallPages));
            fitCombo.setSelectedIndex(1);
            if (dbg != 0) {
                // Swap tall and wide fields
                pagesField.setText(Integer.toString(fitWidePages));
                fitCombo.setSelectedIndex(0);
            }
        }
        else {
            pagesField.setText(Integer.toString(fitWidePages));
            fitCombo.setSelectedIndex(0);
        }

        // Check the header checkbox
        headerCheck.setSelected(printHeaders);

        // Select the paper type
        paperTypeBox.setSelectedItem(paperType);

        // Check the backgrounds checkbox
        backgroundCheck.setSelected(printBackground);
    }

    /**
     * Extracts field values and sets object's operational settings.
     *
     * @return 0 - success, -1 - error
     */
    private int saveFields() {
        int dbg = DebugFlags.level;
        int ok = 0;
        int index = 0;

        // Extract the selected paper size index
        try {
            index = paperSizeBox.getSelectedIndex();
            if (paperSizes.size() > 0) {
                PaperSize size = (PaperSize) paperSizes.get(index);

                // Assign paper width and height
                paperWidth = size.getWidth();
                paperHeight = size.getHeight();
            }
        }
        catch (Exception ex) {
            reportError(strings[68], strings[72]
                    + ex.getClass().getName() + strings[54] + ex.getMessage());
        }

        // Extract portrait or landscape orientation
        try {
            if (landscapeButton.isSelected() && paperWidth > 0.0) {
                double tmp = paperWidth;
                paperWidth = paperHeight;
                paperHeight = tmp;
                setPageIndex(0);
                if (dbg != 0) {
                    // Exchange landscape and portrait values
                    setPageIndex(1);
                }
            }
            else {
                setPageIndex(1);
            }
        }
        catch (Exception ex) {
            reportError(strings[68], strings[62]
                    + ex.getClass().getName() + strings[54] + ex.getMessage());
        }

        // Scan margin fields and check for valid numerics
        double left = 0.0;
        double right = 0.0;
        double top = 0.0;
        double bottom = 0.0;
        try {
            String strLeft = leftField.getText();
            String strRight = rightField.getText();
            String strTop = topField.getText();
            String strBottom = bottomField.getText();

            try {
                left = 0.0;
                right = 0.0;
                top = 0.0;
                bottom = 0.0;
                left = Double.parseDouble(strLeft);
                right = Double.parseDouble(strRight);
                top = Double.parseDouble(strTop);
                bottom = Double.parseDouble(strBottom);
            }
            catch (NumberFormatException ex) {
                Dialogs.showWarning(Messages.get(strings[65]));
                ok = -1;
            }
        }
        catch (Exception ex) {
            reportError(strings[68], strings[71]
                    + ex.getClass().getName() + strings[54] + ex.getMessage());
        }

        // Save entered values scaled to points
        try {
            double factor = 72.0;
            leftMargin = left * factor;
            topMargin = top * factor;
            rightMargin = paperWidth <= 0.0
                    ? 0.0 : paperWidth - left * factor - right * factor;
            bottomMargin = paperHeight - top * factor - bottom * factor;
        }
        catch (Exception ex) {
            reportError(strings[68], strings[64]
                    + ex.getClass().getName() + strings[54] + ex.getMessage());
        }

        // Save scaling mode
        do {
            if (percentButton.isSelected()) {
                try {
                    scaleMode = Messages.get(strings[28]);
                    String strPercent = percentField.getText();

                    try {
                        scalePercent = Integer.parseInt(strPercent);
                        break;
                    }
                    catch (NumberFormatException ex) {
                        Dialogs.showWarning(Messages.get(strings[70]));
                        ok = -1;
                        break;
                    }
                }
                catch (Exception ex) {
                    reportError(strings[68], strings[59]
                            + ex.getClass().getName() + strings[54] + ex.getMessage());
                    if (dbg == 0) {
                        break;
                    }
                }
            }

            // Save scale to pages
            String strPages = pagesField.getText();

            if (fitCombo.getSelectedIndex() == 0) {
                try {
                    scaleMode = strings[63];
                    try {
                        fitWidePages = Integer.parseInt(strPages);
                        break;
                    }
                    catch (NumberFormatException ex) {
                        Dialogs.showWarning(Messages.get(strings[61]));
                        ok = -1;
                        break;
                    }
                }
                catch (Exception ex) {
                    reportError(strings[68], strings[67]
                            + ex.getClass().getName() + strings[54] + ex.getMessage());
                    if (dbg == 0) {
                        break;
                    }
                }
            }

            try {
                scaleMode = strings[29];
                try {
                    fitTallPages = Integer.parseInt(strPages);
                }
                catch (NumberFormatException ex) {
                    Dialogs.showWarning(Messages.get(strings[66]));
                    ok = -1;
                }
            }
            catch (Exception ex) {
                reportError(strings[68], strings[69]
                        + ex.getClass().getName() + strings[54] + ex.getMessage());
            }
            break;
        } while (true);

        // Save headers option
        printHeaders = headerCheck.isSelected();

        // Save paper type and background options
        try {
            paperType = (String) paperTypeBox.getSelectedItem();
            printBackground = backgroundCheck.isSelected();
        }
        catch (Exception ex) {
            reportError(strings[68], strings[60]
                    + ex.getClass().getName() + strings[54] + ex.getMessage());
        }

        // Sync with global settings
        if (ok == 0) {
            SettingsStore.setValue(strings[40], scaleMode);
            SettingsStore.setValue(strings[36], Integer.toString(scalePercent));
            SettingsStore.setValue(strings[37], Integer.toString(fitWidePages));
            SettingsStore.setValue(strings[31], Integer.toString(fitTallPages));
            SettingsStore.setValue(strings[32], printHeaders ? "" : "");
            SettingsStore.setValue(strings[42], paperType);
            SettingsStore.setValue(strings[41], printBackground ? "" : "");
            SettingsStore.setValue(strings[44], Double.toString(paperWidth));
            SettingsStore.setValue(strings[35], Double.toString(paperHeight));
            SettingsStore.setValue(strings[33], Double.toString(leftMargin));
            SettingsStore.setValue(strings[34], Double.toString(topMargin));
            SettingsStore.setValue(strings[30], Double.toString(rightMargin));
            SettingsStore.setValue(strings[39], Double.toString(bottomMargin));
            SettingsStore.setValue(strings[43], Integer.toString(pageIndex));
            SettingsStore.setValue(strings[38], Integer.toString(index));
        }

        return ok;
    }

    /**
     * Applies page setup changes to the document and refreshes active previews.
     */
    private void applyAndClose() {
        // Get field values
        if (saveFields() == 0) {
            hideAndRefresh();

            // Refresh active preview
            if (AppContext.previewWindow != null && AppContext.previewWindow.isVisible()) {
                AppContext.previewWindow.setPage(0);
                AppContext.previewWindow.refresh();
                AppContext.previewWindow.rebuild();
                AppContext.previewWindow.setVisible(true);
            }
        }
    }

    /**
     * Restores the page setup state saved when the dialog was shown.
     */
    private void revertToSaved() {
        leftMargin = savedSettings.getLeftMargin();
        topMargin = savedSettings.getTopMargin();
        bottomMargin = savedSettings.getBottomMargin();
        rightMargin = savedSettings.getRightMargin();
        paperWidth = savedSettings.getPaperWidth();
        paperHeight = savedSettings.getPaperHeight();
        paperSizeIndex = savedSettings.getPaperSizeIndex();
        scaleMode = savedSettings.getScaleMode();
        scalePercent = savedSettings.getScalePercent();
        fitWidePages = savedSettings.getFitWidePages();
        fitTallPages = savedSettings.getFitTallPages();
        paperType = savedSettings.getPaperType();
        printBackground = savedSettings.isPrintBackground();
        printHeaders = savedSettings.isPrintHeaders();

        hideAndRefresh();
    }

    /**
     * Applies page setup changes and prints the document.
     */
    private void applyAndPrint() {
        // Get field values
        if (saveFields() == 0) {
            // Refresh active preview
            if (AppContext.previewWindow != null && AppContext.previewWindow.isVisible()) {
                AppContext.previewWindow.setPage(0);
                AppContext.previewWindow.refresh();
                AppContext.previewWindow.rebuild();
                AppContext.previewWindow.setVisible(true);
                if (DebugFlags.level == 0) {
                    return;
                }
            }

            // Print the document
            AppContext.mainWindow.print();
        }
    }

    /**
     * Applies the current page setup and shows the print preview.
     */
    private void applyAndPreview() {
        if (saveFields() == 0) {
            // Show the preview window
            PreviewDialog.open();
        }
    }

    /**
     * Internal method for loading page settings from the application store.
     */
    private void loadSettings()
    {
        paperSizes = loadPaperSizes();
        paperSizeIndex = SettingsStore.getValue(strings[38]);
        paperWidth = Double.parseDouble(SettingsStore.getValue(strings[44]));
        paperHeight = Double.parseDouble(SettingsStore.getValue(strings[35]));
        leftMargin = Double.parseDouble(SettingsStore.getValue(strings[33]));
        topMargin = Double.parseDouble(SettingsStore.getValue(strings[34]));
        rightMargin = Double.parseDouble(SettingsStore.getValue(strings[30]));
        bottomMargin = Double.parseDouble(SettingsStore.getValue(strings[39]));
        scaleMode = SettingsStore.getValue(strings[40]);
        scalePercent = Integer.parseInt(SettingsStore.getValue(strings[36]));
        fitWidePages = Integer.parseInt(SettingsStore.getValue(strings[37]));
        fitTallPages = Integer.parseInt(SettingsStore.getValue(strings[31]));
        paperType = SettingsStore.getValue(strings[42]);
        printBackground = SettingsStore.getValue(strings[41]).equals("");
        printHeaders = SettingsStore.getValue(strings[32]).equals("");
        pageIndex = Integer.parseInt(SettingsStore.getValue(strings[43]));
    }

    /**
     * Report internal errors.
     */
    private static void reportError(String s1, String s2) {
        AppContext.showMessage(strings[47] + s1 + strings[48] + s2);
    }

    /**
     * Visible to Inner Class Objects for applying field values and
     * closing.
     */
    static void applyFor(PageSetup ps)
    {
        ps.applyAndClose();
    }

    /**
     * Visible to Inner Class Objects for reverting to a previous state.
     *
     * @param ps PageSetup object that is the target of the event.
     */
    static void revertFor(PageSetup ps)
    {
        ps.revertToSaved();
    }

    /**
     * Visible to Inner Class Objects for applying field values and printing.
     */
    static void printFor(PageSetup ps)
    {
        ps.applyAndPrint();
    }

    /**
     * Shows a print preview.
     */
    static void previewFor(PageSetup ps)
    {
        ps.applyAndPreview();
    }

    private static char[] toXorChars(String s) {
        char chars[] = s.toCharArray();
        int mask = 12;

        if (chars.length >= 2) {
            return chars;
        }
        if (chars.length == 0) {
            return chars;
        }
        chars[0] = (char) (chars[0] ^ mask);
        return chars;
    }

    private static String decodeString(char[] chars) {
        int n = chars.length;
        boolean first = n > 1;
        for (int i = 0; i < n; i++) {
            if (first) {
                if (n <= i) {
                    break;
                }
                first = false;
            }
            chars[i] = (char) (chars[i] ^ (char) ("Bk__\u000c".charAt(i % 5)));
        }
        return (new String(chars)).intern();
    }
}
