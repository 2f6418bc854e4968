package com.brabeza.spv;

import com.brabeza.ui.RangeVerifier;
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

public class PageSetup {
    // data members
    private static final String filePath = AppEnvironment.getBaseDirectory() + xorToString(toXorChars(""));
    private int      unitIndex       = 0;
    private PageSetup pendingSetup    = null;

    // paper size variables
    private static ArrayList<PaperSize> paperSizes       = null;
    private static ArrayList<PaperSize> cachedPaperSizes = null;
    private double contentWidth        = 0.0;
    private double contentHeight       = 0.0;
    private double offsetY             = 0.0;
    private double offsetX             = 0.0;
    private double paperWidth          = 0.0;
    private double paperHeight         = 0.0;
    private String paperIndex          = "";

    // margin variable
    private String marginType     = "";
    private int    uniformMargin  = 0;
    private int    marginInches   = 0;
    private int    marginPoints   = 0;

    // other variables
    private String mediaType      = "";
    private boolean fitPage       = false;
    private boolean printHeader   = false;

    // GUI variables
    private JFrame   frame             = null;
    private JFrame   owner             = null;
    JComboBox      paperCombo;
    JTextField     widthField;
    JTextField     heightField;
    JTextField     offsetXField;
    JTextField     offsetYField;
    JRadioButton   portraitRadio;
    JRadioButton   landscapeRadio;
    JRadioButton   customRadio;
    JRadioButton   presetRadio;
    JTextField     uniformMarginField;
    JTextField     marginField;
    JComboBox      marginUnitCombo;
    JCheckBox      printHeaderCheck;
    JComboBox      mediaCombo;
    JCheckBox      fitCheck;

    /**
     * Creates a new dialog to adjust printer page settings.
     */
    public PageSetup() {
        loadSettings();
    }

    /**
     * Returns a list of paper size objects.
     */
    public static ArrayList<PaperSize> loadPaperSizes() {
        int skipAdd = Config.flag;

        paperSizes = new ArrayList<PaperSize>();
        FileReader reader = null;

        // attempt to read paper information
        try {
            // open paper size file
            try {
                reader = new FileReader(filePath);
            } catch (FileNotFoundException e) {
                if (cachedPaperSizes != null && cachedPaperSizes.size() > 0) {
                    paperSizes = cachedPaperSizes;
                    return paperSizes;
                }

                String msg = filePath + keys[65];
                ErrorLog.log(msg);
                showError(keys[67], msg);
            }

            // get paper size list
            InputSource source = new InputSource(reader);
            SAXBuilder builder = new SAXBuilder();
            // do not resolve external entities
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document doc = builder.build(source);
            Element root = doc.getRootElement();
            List elements = root.getChildren(keys[69]);

            // build collection of paper sizes
            readList: {
                int size = elements.size();
                for (int i = 0; i < size; i++) {
                    Element element = (Element) elements.get(i);

                    // get paper name
                    Attribute nameAttr = element.getAttribute(keys[68]);
                    if (skipAdd != 0) break readList;
                    String name = "";
                    if (nameAttr != null) {
                        name = nameAttr.getValue();
                        if (skipAdd != 0) name = "";
                    }

                    // get paper index value
                    Attribute indexAttr = element.getAttribute(keys[62]);
                    String indexStr = "";
                    if (indexAttr != null) {
                        indexStr = indexAttr.getValue();
                        if (skipAdd != 0) indexStr = "";
                    }

                    // get short edge
                    Attribute shortEdgeAttr = element.getAttribute(keys[66]);
                    String shortEdgeStr = "";
                    if (shortEdgeAttr != null) {
                        shortEdgeStr = shortEdgeAttr.getValue();
                        if (skipAdd != 0) shortEdgeStr = "";
                    }

                    int shortEdge = Integer.parseInt(shortEdgeStr);

                    // get long edge
                    Attribute longEdgeAttr = element.getAttribute(keys[63]);
                    String longEdgeStr = "";
                    if (longEdgeAttr != null) {
                        longEdgeStr = longEdgeAttr.getValue();
                        if (skipAdd != 0) longEdgeStr = "";
                    }

                    int longEdge = Integer.parseInt(longEdgeStr);

                    // add paper size to collection
                    PaperSize size2 = new PaperSize(name, indexStr, shortEdge, longEdge);
                    paperSizes.add(size2);
                }

                showError(keys[67], keys[61] + paperSizes.size());
            }
        } catch (Exception e) {
            // catch and display any error
            ErrorLog.log(e.getMessage());
            showError(keys[67], keys[64] + e.getMessage() + keys[25] + e.getClass().getName());
        }

        if (null != paperSizes && paperSizes.size() > 0) {
            cachedPaperSizes = paperSizes;
        }

        return paperSizes;
    } // end loadPaperSizes

    /**
     * Returns the current display mode.
     *
     * @return the display mode.
     */
    public int getMode() {
        return unitIndex;
    }

    /**
     * Sets the current display mode.
     *
     * @param modeValue - the display mode.
     */
    public void setMode(int modeValue) {
        unitIndex = modeValue;
    }

    /**
     * Returns the width of the content area.
     *
     * @return the content area width, in points.
     */
    public double getContentWidth() {
        return contentWidth;
    }

    /**
     * Returns the height of the content area.
     *
     * @return the content area height, in points.
     */
    public double getContentHeight() {
        return contentHeight;
    }

    /**
     * Returns the vertical offset of the content area.
     *
     * @return the page y-offset, in points.
     */
    public double getOffsetY() {
        return offsetY;
    }

    /**
     * Returns the horizontal offset of the content area.
     *
     * @return the page x-offset, in points.
     */
    public double getOffsetX() {
        return offsetX;
    }

    /**
     * Returns the height of the paper.
     *
     * @return the paper height, in points.
     */
    public double getPaperHeight() {
        return paperHeight;
    }

    /**
     * Returns the width of the paper.
     *
     * @return the paper width, in points.
     */
    public double getPaperWidth() {
        return paperWidth;
    }

    /**
     * Returns the paper size index value.
     *
     * @return a string containing the index value.
     */
    public String getPaperIndex() {
        return paperIndex;
    }

    /**
     * Returns the margin type (custom or preset).
     *
     * @return the margin type.
     */
    public String getMarginType() {
        return marginType;
    }

    /**
     * Returns the value of a uniform margin.
     *
     * @return the uniform margin.
     */
    public int getUniformMargin() {
        return uniformMargin;
    }

    /**
     * Returns the margin value, in inches.
     *
     * @return the margin value.
     */
    public int getMarginInches() {
        return marginInches;
    }

    /**
     * Returns the margin value, in points.
     *
     * @return the margin value.
     */
    public int getMarginPoints() {
        return marginPoints;
    }

    /**
     * Returns the media type.
     *
     * @return the media type.
     */
    public String getMediaType() {
        return mediaType;
    }

    /**
     * Returns whether the image is fitted to the page.
     *
     * @return true if the image is to be fitted to the page.
     */
    public boolean isFitPage() {
        return fitPage;
    }

    /**
     * Returns whether the header is printed.
     *
     * @return true if the header is printed.
     */
    public boolean isPrintHeader() {
        return printHeader;
    }

    /**
     * Closes the page setup dialog.
     */
    public void hideFrame() {
        if (null != frame) frame.setVisible(false);
        if (null != owner) {
            owner.validate();
            owner.repaint();
        }
    }

    /**
     * Opens the page setup dialog.
     *
     * @return zero
     */
    public int show(JFrame ownerFrame) {
        final int successful = 0;    // assume successful completion

        owner = ownerFrame;

        // build page setup dialog if necessary
        if (frame == null) {
            frame = new JFrame(StringDecoder.getText(keys[60]));

            // establish default close operation and icon
            frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            ImageIcon icon = new ImageIcon(AppEnvironment.getAppIcon());
            frame.setIconImage(icon.getImage());
            frame.addWindowListener(new DialogWindowListener(this));

            // build frame panel
            JPanel panel = buildPanel();
            frame.setContentPane(panel);

            // set initial location of dialog window
            double offset = 35.0;
            Point location = SPVFrame.spvFrame.getLocation();
            double left = location.getX() + offset, top = location.getY() + offset;
            frame.setLocation((int) left, (int) top);

            // set initial size of dialog window
            double widthScale  = 1.0;

            if (AppEnvironment.isSupportedLocale())
            {
                widthScale = 1.2;
            }

            int fullWidth  = (int) (350.0F * AppEnvironment.getScale() * widthScale);
            int fullHeight = (int) (290.0F * AppEnvironment.getScale());
            frame.setSize(fullWidth, fullHeight);
        } // end if

        loadSettings();

        // load page setup fields and display the frame
        populateFields();
        frame.setVisible(true);
        frame.validate();

        // save page setup values that can be used if cancel is clicked
        pendingSetup = new PageSetup();

        return successful;
    } // end show

    /**
     * Returns a vector containing the paper size names.
     */
    private Vector<String> paperNames() {
        int skipAdd = Config.flag;

        Vector<String> nameList = new Vector<String>();

        int size = paperSizes.size();
        for (int i = 0; i < size; i++) {
            PaperSize paper = paperSizes.get(i);

            if (skipAdd != 0) break;

            nameList.add(paper.getName());
        }

        return nameList;
    } // end paperNames

    /**
     * Returns a panel containing the dialog components.
     */
    private JPanel buildPanel() {
        // create base panel and layout manager
        JPanel basePanel = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        basePanel.setLayout(gridbag);

        // create tabbed pane to contain page setup parameters
        JTabbedPane pagePane = new JTabbedPane();

        // create paper object panel and layout manager
        JPanel paperPanel = new JPanel();
        ButtonGroup marginGroup = new ButtonGroup();
        GridBagLayout paperBag = new GridBagLayout();
        GridBagConstraints paperConstraints = new GridBagConstraints();
        paperPanel.setLayout(paperBag);

        // create paper label and add to panel
        JLabel paperLabel = new JLabel(StringDecoder.getText(keys[51]));
        paperConstraints.gridx      = 1;
        paperConstraints.gridy      = 1;
        paperConstraints.gridwidth  = 1;
        paperConstraints.gridheight = 1;
        paperConstraints.fill       = GridBagConstraints.NONE;
        paperConstraints.weightx    = 0.0;
        paperConstraints.weighty    = 0.0;
        paperConstraints.anchor     = GridBagConstraints.WEST;
        paperConstraints.insets     = new Insets(15, 5, 0, 0);
        paperBag.setConstraints(paperLabel, paperConstraints);
        paperPanel.add(paperLabel);

        // create orientation label and add to panel
        JLabel orientLabel = new JLabel(StringDecoder.getText(keys[47]));
        paperConstraints.gridx      = 1;
        paperConstraints.gridy      = 2;
        paperConstraints.gridwidth  = 1;
        paperConstraints.gridheight = 1;
        paperConstraints.fill       = GridBagConstraints.NONE;
        paperConstraints.weightx    = 0.0;
        paperConstraints.weighty    = 0.0;
        paperConstraints.anchor     = GridBagConstraints.WEST;
        paperConstraints.insets     = new Insets(10, 5, 0, 0);
        paperBag.setConstraints(orientLabel, paperConstraints);
        paperPanel.add(orientLabel);

        // create margin label and add to panel
        JLabel marginLabel = new JLabel(StringDecoder.getText(keys[32]));
        paperConstraints.gridx      = 1;
        paperConstraints.gridy      = 3;
        paperConstraints.gridwidth  = 1;
        paperConstraints.gridheight = 1;
        paperConstraints.fill       = GridBagConstraints.NONE;
        paperConstraints.weightx    = 0.0;
        paperConstraints.weighty    = 0.0;
        paperConstraints.anchor     = GridBagConstraints.WEST;
        paperConstraints.insets     = new Insets(10, 5, 0, 0);
        paperBag.setConstraints(marginLabel, paperConstraints);
        paperPanel.add(marginLabel);

        // create existing paper combo box
        paperCombo = new JComboBox<String>(paperNames());

        // add components to layout manager and then add to panel
        paperConstraints.gridx      = 2;
        paperConstraints.gridy      = 1;
        paperConstraints.gridwidth  = 1;
        paperConstraints.gridheight = 1;
        paperConstraints.fill       = GridBagConstraints.NONE;
        paperConstraints.weightx    = 0.0;
        paperConstraints.weighty    = 0.0;
        paperConstraints.anchor     = GridBagConstraints.WEST;
        paperConstraints.insets     = new Insets(15, 0, 0, 0);
        paperBag.setConstraints(paperCombo, paperConstraints);
        paperPanel.add(paperCombo);

        // create custom paper radio button
        customRadio = new JRadioButton(StringDecoder.getText(keys[59]) + " ");

        // add component to button group and then to panel
        marginGroup.add(customRadio);
        paperConstraints.gridx      = 1;
        paperConstraints.gridy      = 4;
        paperConstraints.gridwidth  = 1;
        paperConstraints.gridheight = 1;
        paperConstraints.fill       = GridBagConstraints.NONE;
        paperConstraints.weightx    = 0.0;
        paperConstraints.weighty    = 0.0;
        paperConstraints.anchor     = GridBagConstraints.WEST;
        paperConstraints.insets     = new Insets(10, 15, 0, 0);
        paperBag.setConstraints(customRadio, paperConstraints);
        paperPanel.add(customRadio);

        // create preset margin radio button
        presetRadio = new JRadioButton(StringDecoder.getText(keys[44]));
        presetRadio.setSelected(true);

        // add component to button group and then to panel
        marginGroup.add(presetRadio);
        paperConstraints.gridx      = 1;
        paperConstraints.gridy      = 5;
        paperConstraints.gridwidth  = 1;
        paperConstraints.gridheight = 1;
        paperConstraints.fill       = GridBagConstraints.NONE;
        paperConstraints.weightx    = 0.0;
        paperConstraints.weighty    = 0.0;
        paperConstraints.anchor     = GridBagConstraints.WEST;
        paperConstraints.insets     = new Insets(3, 15, 20, 0);
        paperBag.setConstraints(presetRadio, paperConstraints);
        paperPanel.add(presetRadio);

        // create orientation panel and layout manager
        JPanel orientPanel = new JPanel();
        ButtonGroup orientGroup = new ButtonGroup();
        GridBagLayout orientBag = new GridBagLayout();
        GridBagConstraints orientCon = new GridBagConstraints();
        orientPanel.setLayout(orientBag);

        // create portrait radio button
        portraitRadio = new JRadioButton(StringDecoder.getText(keys[36]));
        portraitRadio.setSelected(true);

        // add button to button group and then to panel
        orientGroup.add(portraitRadio);
        orientCon.gridx      = 0;
        orientCon.gridy      = 0;
        orientCon.gridwidth  = 3;
        orientCon.gridheight = 1;
        orientCon.fill       = GridBagConstraints.NONE;
        orientCon.weightx    = 1.0;
        orientCon.weighty    = 0.0;
        orientCon.anchor     = GridBagConstraints.WEST;
        orientBag.setConstraints(portraitRadio, orientCon);
        orientPanel.add(portraitRadio);

        // create landscape radio button
        landscapeRadio = new JRadioButton(StringDecoder.getText(keys[58]));

        // add button to button group and then to panel
        orientGroup.add(landscapeRadio);
        orientCon.gridx      = 3;
        orientCon.gridy      = 0;
        orientCon.gridwidth  = 2;
        orientCon.gridheight = 1;
        orientCon.fill       = GridBagConstraints.NONE;
        orientCon.weightx    = 1.0;
        orientCon.weighty    = 0.0;
        orientCon.anchor     = GridBagConstraints.WEST;
        orientCon.insets     = new Insets(0, 15, 0, 0);
        orientBag.setConstraints(landscapeRadio, orientCon);
        orientPanel.add(landscapeRadio);

        // add orientation panel to layout manager and then to panel
        paperConstraints.gridx      = 2;
        paperConstraints.gridy      = 2;
        paperConstraints.gridwidth  = 1;
        paperConstraints.gridheight = 1;
        paperConstraints.fill       = GridBagConstraints.NONE;
        paperConstraints.weightx    = 0.0;
        paperConstraints.weighty    = 0.0;
        paperConstraints.anchor     = GridBagConstraints.NORTHWEST;
        paperConstraints.insets     = new Insets(10, 0, 0, 0);
        paperBag.setConstraints(orientPanel, paperConstraints);
        paperPanel.add(orientPanel);

        // create uniform margin panel and layout manager
        JPanel uniformPanel = new JPanel();
        GridBagLayout uniformBag = new GridBagLayout();
        GridBagConstraints uniformConstraints = new GridBagConstraints();
        uniformPanel.setLayout(uniformBag);

        // create uniform margin field and add to panel
        uniformMarginField = new JTextField();
        uniformConstraints.gridx      = 0;
        uniformConstraints.gridy      = 0;
        uniformConstraints.gridwidth  = 1;
        uniformConstraints.gridheight = 1;
        uniformConstraints.fill       = GridBagConstraints.HORIZONTAL;
        uniformConstraints.weightx    = 1.0;
        uniformConstraints.weighty    = 0.0;
        uniformConstraints.anchor     = GridBagConstraints.WEST;
        uniformConstraints.insets     = new Insets(0, 5, 0, 0);
        uniformBag.setConstraints(uniformMarginField, uniformConstraints);
        uniformPanel.add(uniformMarginField);

        // create uniform margin units label and add to panel
        JLabel uniformPtLabel = new JLabel(StringDecoder.getText(keys[41]));
        uniformConstraints.gridx      = 1;
        uniformConstraints.gridy      = 0;
        uniformConstraints.gridwidth  = 1;
        uniformConstraints.gridheight = 1;
        uniformConstraints.fill       = GridBagConstraints.NONE;
        uniformConstraints.weightx    = 0.0;
        uniformConstraints.weighty    = 0.0;
        uniformConstraints.anchor     = GridBagConstraints.WEST;
        uniformConstraints.insets     = new Insets(0, 5, 0, 0);
        uniformBag.setConstraints(uniformPtLabel, uniformConstraints);
        uniformPanel.add(uniformPtLabel);

        // add components to layout manager and then add to panel
        paperConstraints.gridx      = 2;
        paperConstraints.gridy      = 4;
        paperConstraints.gridwidth  = 1;
        paperConstraints.gridheight = 1;
        paperConstraints.fill       = GridBagConstraints.HORIZONTAL;
        paperConstraints.weightx    = 0.0;
        paperConstraints.weighty    = 0.0;
        paperConstraints.anchor     = GridBagConstraints.NORTHWEST;
        paperConstraints.insets     = new Insets(10, 0, 0, 0);
        paperBag.setConstraints(uniformPanel, paperConstraints);
        paperPanel.add(uniformPanel);

        // create independent margin panel and layout manager
        JPanel marginPanel = new JPanel();
        GridBagLayout marginBag = new GridBagLayout();
        GridBagConstraints marginConstraints = new GridBagConstraints();
        marginPanel.setLayout(marginBag);

        // create margin field and add to panel
        marginField = new JTextField();
        marginConstraints.gridx      = 0;
        marginConstraints.gridy      = 0;
        marginConstraints.gridwidth  = 1;
        marginConstraints.gridheight = 1;
        marginConstraints.fill       = GridBagConstraints.HORIZONTAL;
        marginConstraints.weightx    = 1.0;
        marginConstraints.weighty    = 0.0;
        marginConstraints.anchor     = GridBagConstraints.WEST;
        marginConstraints.insets     = new Insets(0, 5, 20, 0);
        marginBag.setConstraints(marginField, marginConstraints);
        marginPanel.add(marginField);

        // create margin combo box and add to panel
        String[] marginUnits = {StringDecoder.getText(keys[42]),
                                StringDecoder.getText(keys[56])};
        marginUnitCombo = new JComboBox<String>(marginUnits);
        marginConstraints.gridx      = 1;
        marginConstraints.gridy      = 0;
        marginConstraints.gridwidth  = 1;
        marginConstraints.gridheight = 1;
        marginConstraints.fill       = GridBagConstraints.HORIZONTAL;
        marginConstraints.weightx    = 1.0;
        marginConstraints.weighty    = 0.0;
        marginConstraints.anchor     = GridBagConstraints.WEST;
        marginConstraints.insets     = new Insets(0, 5, 20, 0);
        marginBag.setConstraints(marginUnitCombo, marginConstraints);
        marginPanel.add(marginUnitCombo);

        // add component to layout manager and then to panel
        paperConstraints.gridx      = 2;
        paperConstraints.gridy      = 5;
        paperConstraints.gridwidth  = 1;
        paperConstraints.gridheight = 1;
        paperConstraints.fill       = GridBagConstraints.HORIZONTAL;
        paperConstraints.weightx    = 0.0;
        paperConstraints.weighty    = 0.0;
        paperConstraints.anchor     = GridBagConstraints.NORTHWEST;
        paperConstraints.insets     = new Insets(3, 0, 0, 0);
        paperBag.setConstraints(marginPanel, paperConstraints);
        paperPanel.add(marginPanel);

        // add paper panel to tabbed pane container
        pagePane.addTab(StringDecoder.getText(keys[50]), paperPanel);

        // create dimension panel and layout manager
        JPanel dimensionPanel = new JPanel();
        GridBagLayout dimensionBag = new GridBagLayout();
        GridBagConstraints dimensionConstraints = new GridBagConstraints();
        dimensionPanel.setLayout(dimensionBag);

        // create content box label and add to panel
        JLabel boxLabel = new JLabel(StringDecoder.getText(keys[46]));
        dimensionConstraints.gridx      = 2;
        dimensionConstraints.gridy      = 1;
        dimensionConstraints.gridwidth  = 5;
        dimensionConstraints.gridheight = 1;
        dimensionConstraints.fill       = GridBagConstraints.NONE;
        dimensionConstraints.weightx    = 0.0;
        dimensionConstraints.weighty    = 0.0;
        dimensionConstraints.anchor     = GridBagConstraints.WEST;
        dimensionConstraints.insets     = new Insets(10, 10, 10, 0);
        dimensionBag.setConstraints(boxLabel, dimensionConstraints);
        dimensionPanel.add(boxLabel);

        // create content width label and add to panel
        JLabel widthLabel = new JLabel(StringDecoder.getText(keys[52]));
        dimensionConstraints.gridx      = 2;
        dimensionConstraints.gridy      = 2;
        dimensionConstraints.gridwidth  = 2;
        dimensionConstraints.gridheight = 1;
        dimensionConstraints.fill       = GridBagConstraints.NONE;
        dimensionConstraints.weightx    = 0.0;
        dimensionConstraints.weighty    = 0.0;
        dimensionConstraints.anchor     = GridBagConstraints.NORTH;
        dimensionConstraints.insets     = new Insets(10, 15, 0, 0);
        dimensionBag.setConstraints(widthLabel, dimensionConstraints);
        dimensionPanel.add(widthLabel);

        // create content height label and add to panel
        JLabel heightLabel = new JLabel(StringDecoder.getText(keys[43]));
        dimensionConstraints.gridx      = 2;
        dimensionConstraints.gridy      = 3;
        dimensionConstraints.gridwidth  = 2;
        dimensionConstraints.gridheight = 1;
        dimensionConstraints.fill       = GridBagConstraints.NONE;
        dimensionConstraints.weightx    = 0.0;
        dimensionConstraints.weighty    = 0.0;
        dimensionConstraints.anchor     = GridBagConstraints.WEST;
        dimensionConstraints.insets     = new Insets(10, 15, 0, 0);
        dimensionBag.setConstraints(heightLabel, dimensionConstraints);
        dimensionPanel.add(heightLabel);

        // create content width field and add to panel
        widthField = new JTextField();
        dimensionConstraints.gridx      = 4;
        dimensionConstraints.gridy      = 2;
        dimensionConstraints.gridwidth  = 3;
        dimensionConstraints.gridheight = 1;
        dimensionConstraints.fill       = GridBagConstraints.HORIZONTAL;
        dimensionConstraints.weightx    = 1.0;
        dimensionConstraints.weighty    = 0.0;
        dimensionConstraints.anchor     = GridBagConstraints.WEST;
        dimensionConstraints.insets     = new Insets(10, 5, 0, 0);
        dimensionBag.setConstraints(widthField, dimensionConstraints);
        dimensionPanel.add(widthField);

        // create content height field and add to panel
        heightField = new JTextField();
        dimensionConstraints.gridx      = 4;
        dimensionConstraints.gridy      = 3;
        dimensionConstraints.gridwidth  = 3;
        dimensionConstraints.gridheight = 1;
        dimensionConstraints.fill       = GridBagConstraints.HORIZONTAL;
        dimensionConstraints.weightx    = 1.0;
        dimensionConstraints.weighty    = 0.0;
        dimensionConstraints.anchor     = GridBagConstraints.WEST;
        dimensionConstraints.insets     = new Insets(10, 5, 0, 0);
        dimensionBag.setConstraints(heightField, dimensionConstraints);
        dimensionPanel.add(heightField);

        // create content x offset label and add to panel
        JLabel xLabel = new JLabel(StringDecoder.getText(keys[45]));
        dimensionConstraints.gridx      = 7;
        dimensionConstraints.gridy      = 2;
        dimensionConstraints.gridwidth  = 2;
        dimensionConstraints.gridheight = 1;
        dimensionConstraints.fill       = GridBagConstraints.NONE;
        dimensionConstraints.weightx    = 0.0;
        dimensionConstraints.weighty    = 0.0;
        dimensionConstraints.anchor     = GridBagConstraints.WEST;
        dimensionConstraints.insets     = new Insets(10, 15, 0, 0);
        dimensionBag.setConstraints(xLabel, dimensionConstraints);
        dimensionPanel.add(xLabel);

        // create content y offset label and add to panel
        JLabel yLabel = new JLabel(StringDecoder.getText(keys[40]));
        dimensionConstraints.gridx      = 7;
        dimensionConstraints.gridy      = 3;
        dimensionConstraints.gridwidth  = 2;
        dimensionConstraints.gridheight = 1;
        dimensionConstraints.fill       = GridBagConstraints.NONE;
        dimensionConstraints.weightx    = 0.0;
        dimensionConstraints.weighty    = 0.0;
        dimensionConstraints.anchor     = GridBagConstraints.WEST;
        dimensionConstraints.insets     = new Insets(10, 15, 0, 0);
        dimensionBag.setConstraints(yLabel, dimensionConstraints);
        dimensionPanel.add(yLabel);

        // create content x offset field and add to panel
        offsetXField = new JTextField();
        dimensionConstraints.gridx      = 9;
        dimensionConstraints.gridy      = 2;
        dimensionConstraints.gridwidth  = 2;
        dimensionConstraints.gridheight = 1;
        dimensionConstraints.fill       = GridBagConstraints.HORIZONTAL;
        dimensionConstraints.weightx    = 1.0;
        dimensionConstraints.weighty    = 0.0;
        dimensionConstraints.anchor     = GridBagConstraints.WEST;
        dimensionConstraints.insets     = new Insets(10, 5, 0, 0);
        dimensionBag.setConstraints(offsetXField, dimensionConstraints);
        dimensionPanel.add(offsetXField);

        // create content y offset field and add to panel
        offsetYField = new JTextField();
        dimensionConstraints.gridx      = 9;
        dimensionConstraints.gridy      = 3;
        dimensionConstraints.gridwidth  = 2;
        dimensionConstraints.gridheight = 1;
        dimensionConstraints.fill       = GridBagConstraints.HORIZONTAL;
        dimensionConstraints.weightx    = 1.0;
        dimensionConstraints.weighty    = 0.0;
        dimensionConstraints.anchor     = GridBagConstraints.WEST;
        dimensionConstraints.insets     = new Insets(10, 5, 0, 0);
        dimensionBag.setConstraints(offsetYField, dimensionConstraints);
        dimensionPanel.add(offsetYField);

        // add dimension panel to tabbed pane container
        pagePane.addTab(StringDecoder.getText(keys[53]), dimensionPanel);

        // create output panel and layout manager
        JPanel outputPanel = new JPanel();
        GridBagLayout outputBag = new GridBagLayout();
        GridBagConstraints outputCon = new GridBagConstraints();
        outputPanel.setLayout(outputBag);

        // create print header checkbox
        printHeaderCheck = new JCheckBox(StringDecoder.getText(keys[48]));
        printHeaderCheck.setSelected(true);

        // add checkbox to layout manager and then to panel
        outputCon.gridx      = 2;
        outputCon.gridy      = 2;
        outputCon.gridwidth  = 1;
        outputCon.gridheight = 1;
        outputCon.fill       = GridBagConstraints.NONE;
        outputCon.weightx    = 0.0;
        outputCon.weighty    = 0.0;
        outputCon.anchor     = GridBagConstraints.WEST;
        outputCon.insets     = new Insets(10, 20, 0, 0);
        outputBag.setConstraints(printHeaderCheck, outputCon);
        outputPanel.add(printHeaderCheck);

        // create media panel and layout manager
        JPanel mediaPanel = new JPanel();
        GridBagLayout mediaBag = new GridBagLayout();
        GridBagConstraints mediaConstraints = new GridBagConstraints();
        mediaPanel.setLayout(mediaBag);

        // create media label and add to panel
        JLabel mediaLabel = new JLabel(StringDecoder.getText(keys[55]));
        mediaConstraints.gridx      = 0;
        mediaConstraints.gridy      = 0;
        mediaConstraints.gridwidth  = 1;
        mediaConstraints.gridheight = 1;
        mediaConstraints.fill       = GridBagConstraints.NONE;
        mediaConstraints.weightx    = 0.0;
        mediaConstraints.weighty    = 0.0;
        mediaConstraints.anchor     = GridBagConstraints.WEST;
        mediaBag.setConstraints(mediaLabel, mediaConstraints);
        mediaPanel.add(mediaLabel);

        // create media combo box and add to panel
        String[] mediaTypes = {StringDecoder.getText(keys[33]),
                               StringDecoder.getText(keys[54])};
        mediaCombo = new JComboBox<String>(mediaTypes);
        mediaConstraints.gridx      = 1;
        mediaConstraints.gridy      = 0;
        mediaConstraints.gridwidth  = 1;
        mediaConstraints.gridheight = 1;
        mediaConstraints.fill       = GridBagConstraints.NONE;
        mediaConstraints.weightx    = 0.0;
        mediaConstraints.weighty    = 0.0;
        mediaConstraints.anchor     = GridBagConstraints.WEST;
        mediaConstraints.insets     = new Insets(0, 10, 0, 0);
        mediaBag.setConstraints(mediaCombo, mediaConstraints);
        mediaPanel.add(mediaCombo);

        // create label after the media combo box and add to panel
        JLabel hintLabel = new JLabel(StringDecoder.getText(keys[39]));
        mediaConstraints.gridx      = 2;
        mediaConstraints.gridy      = 0;
        mediaConstraints.gridwidth  = 1;
        mediaConstraints.gridheight = 1;
        mediaConstraints.fill       = GridBagConstraints.HORIZONTAL;
        mediaConstraints.weightx    = 1.0;
        mediaConstraints.weighty    = 1.0;
        mediaConstraints.anchor     = GridBagConstraints.NORTH;
        mediaConstraints.insets     = new Insets(0, 10, 0, 0);
        mediaBag.setConstraints(hintLabel, mediaConstraints);
        mediaPanel.add(hintLabel);

        // add media panel to layout manager and then to panel
        outputCon.gridx      = 2;
        outputCon.gridy      = 4;
        outputCon.gridwidth  = 1;
        outputCon.gridheight = 1;
        outputCon.fill       = GridBagConstraints.NONE;
        outputCon.weightx    = 0.0;
        outputCon.weighty    = 0.0;
        outputCon.anchor     = GridBagConstraints.NORTHWEST;
        outputCon.insets     = new Insets(10, 22, 0, 0);
        outputBag.setConstraints(mediaPanel, outputCon);
        outputPanel.add(mediaPanel);

        // create fit-to-page checkbox
        fitCheck = new JCheckBox(StringDecoder.getText(keys[38]));

        // add checkbox to layout manager and then to panel
        outputCon.gridx      = 2;
        outputCon.gridy      = 3;
        outputCon.gridwidth  = 1;
        outputCon.gridheight = 1;
        outputCon.fill       = GridBagConstraints.HORIZONTAL;
        outputCon.weightx    = 1.0;
        outputCon.weighty    = 0.0;
        outputCon.anchor     = GridBagConstraints.NORTH;
        outputCon.insets     = new Insets(10, 20, 0, 0);
        outputBag.setConstraints(fitCheck, outputCon);
        outputPanel.add(fitCheck);

        // add output panel to tabbed pane container
        pagePane.addTab(StringDecoder.getText(keys[34]), outputPanel);

        // add tabbed pane to base panel container
        constraints.gridx      = 0;
        constraints.gridy      = 0;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.fill       = GridBagConstraints.NONE;
        constraints.weightx    = 0.0;
        constraints.weighty    = 0.0;
        constraints.anchor     = GridBagConstraints.WEST;
        gridbag.setConstraints(pagePane, constraints);
        basePanel.add(pagePane);

        // create button panel and layout manager
        JPanel buttonPanel = new JPanel();
        GridBagLayout buttonBag = new GridBagLayout();
        GridBagConstraints buttonCon = new GridBagConstraints();
        buttonPanel.setLayout(buttonBag);

        // create OK button
        JButton okButton = new JButton(StringDecoder.getText(keys[37]));

        // add OK button to layout manager and then to panel
        buttonCon.gridx      = 0;
        buttonCon.gridy      = 0;
        buttonCon.gridwidth  = 1;
        buttonCon.gridheight = 1;
        buttonCon.fill       = GridBagConstraints.NONE;
        buttonCon.weightx    = 0.0;
        buttonCon.weighty    = 0.0;
        buttonCon.anchor     = GridBagConstraints.NORTH;
        buttonCon.insets     = new Insets(10, 7, 0, 7);
        buttonBag.setConstraints(okButton, buttonCon);
        buttonPanel.add(okButton);

        // create show preview button
        JButton previewButton = new JButton(StringDecoder.getText(keys[57]));

        // add preview button to layout manager and then to panel
        buttonCon.gridx      = 1;
        buttonCon.gridy      = 0;
        buttonCon.gridwidth  = 1;
        buttonCon.gridheight = 1;
        buttonCon.fill       = GridBagConstraints.NONE;
        buttonCon.weightx    = 0.0;
        buttonCon.weighty    = 0.0;
        buttonCon.anchor     = GridBagConstraints.NORTH;
        buttonCon.insets     = new Insets(10, 7, 0, 7);
        buttonBag.setConstraints(previewButton, buttonCon);
        buttonPanel.add(previewButton);

        // create cancel button
        JButton cancelButton = new JButton(StringDecoder.getText(keys[35]));

        // add cancel button to layout manager and then to panel
        buttonCon.gridx      = 2;
        buttonCon.gridy      = 0;
        buttonCon.gridwidth  = 1;
        buttonCon.gridheight = 1;
        buttonCon.fill       = GridBagConstraints.NONE;
        buttonCon.weightx    = 0.0;
        buttonCon.weighty    = 0.0;
        buttonCon.anchor     = GridBagConstraints.NORTH;
        buttonCon.insets     = new Insets(10, 7, 0, 7);
        buttonBag.setConstraints(cancelButton, buttonCon);
        buttonPanel.add(cancelButton);

        // create print button
        JButton printButton = new JButton(StringDecoder.getText(keys[49]));

        // add print button to layout manager and then to panel
        buttonCon.gridx      = 3;
        buttonCon.gridy      = 0;
        buttonCon.gridwidth  = 1;
        buttonCon.gridheight = 1;
        buttonCon.fill       = GridBagConstraints.NONE;
        buttonCon.weightx    = 0.0;
        buttonCon.weighty    = 0.0;
        buttonCon.anchor     = GridBagConstraints.NORTH;
        buttonCon.insets     = new Insets(10, 7, 0, 7);
        buttonBag.setConstraints(printButton, buttonCon);
        buttonPanel.add(printButton);

        // add button panel to base panel container
        constraints.gridx      = 0;
        constraints.gridy      = 1;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.fill       = GridBagConstraints.HORIZONTAL;
        constraints.weightx    = 0.0;
        constraints.weighty    = 0.0;
        constraints.anchor     = GridBagConstraints.NORTH;
        gridbag.setConstraints(buttonPanel, constraints);
        basePanel.add(buttonPanel);

        // add button listeners
        cancelButton.addActionListener(new CancelAction(this));
        printButton.addActionListener(new PrintAction(this));
        previewButton.addActionListener(new PreviewAction(this));
        okButton.addActionListener(new ApplyAction(this));

        // assign input verifiers to text fields
        uniformMarginField.setInputVerifier(new RangeVerifier(1, 100));

        // populate fields and return new panel
        populateFields();
        return basePanel;
    } // end buildPanel

    /**
     * Loads values from variables into fields.
     */
    private void populateFields() {
        int skipToCheck = Config.flag;

        // initialize paper index
        if (paperIndex == null || paperIndex.length() == 0) paperIndex = "";

        // set selected paper index
        int index = Integer.parseInt(paperIndex);
        paperCombo.setSelectedIndex(index);

        // convert content dimensions and offsets from points to inches
        double selectedContentWidth = contentWidth / 72.0;
        double selectedContentHeight = contentHeight / 72.0;
        double rightOffset = (paperWidth == 0.0) ? 0.0
                : ((paperWidth - offsetX - contentWidth) / 72.0);
        double bottomOffset = (paperHeight - offsetY - contentHeight) / 72.0;

        // format values
        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(0);
        String widthStr = format.format(selectedContentWidth);
        String heightStr = format.format(selectedContentHeight);
        String xOffsetStr = format.format(rightOffset);
        String yOffsetStr = format.format(bottomOffset);

        // update field values
        widthField.setText(widthStr);
        heightField.setText(heightStr);
        offsetXField.setText(xOffsetStr);
        offsetYField.setText(yOffsetStr);

        // set orientation options
        if (paperWidth > paperHeight) {
            landscapeRadio.setSelected(true);
            portraitRadio.setSelected(false);

            if (skipToCheck != 0) {
                portraitRadio.setSelected(true);
                landscapeRadio.setSelected(false);
            }
        } else {
            portraitRadio.setSelected(true);
            landscapeRadio.setSelected(false);
        }

        // set margin type
        boolean customEnabled = marginType.equals(StringDecoder.getText(keys[24]));
        customRadio.setSelected(customEnabled);
        presetRadio.setSelected(!customEnabled);

        // set uniform margin text field
        uniformMarginField.setText(Integer.toString(uniformMargin));

        // set presets margin units and value
        if (marginType.equals(keys[30])) {
            marginField.setText(Integer.toString(marginPoints));
            marginUnitCombo.setSelectedIndex(1);

            if (skipToCheck != 0) {
                marginField.setText(Integer.toString(marginInches));
                marginUnitCombo.setSelectedIndex(0);
            }
        } else {
            marginField.setText(Integer.toString(marginInches));
            marginUnitCombo.setSelectedIndex(0);
        }

        // set additional settings
        printHeaderCheck.setSelected(printHeader);
        mediaCombo.setSelectedItem(mediaType);
        fitCheck.setSelected(fitPage);
    } // end populateFields

    /**
     * Reads settings and values from fields.
     *
     * @return zero on success, or -1 if a value could not be parsed
     */
    private int readFields() {
        int skipToSetLandscape = Config.flag;

        final int successful = 0;
        final int failed     = -1;

        int result = successful;

        // set default paper index
        int paperSelected = 0;

        // set paper size
        try {
            paperSelected = paperCombo.getSelectedIndex();

            if (paperSizes.size() > 0) {
                PaperSize paper = paperSizes.get(paperSelected);
                paperWidth  = paper.getWidth();
                paperHeight = paper.getHeight();
            }
        } catch (Exception e) {
            showError(keys[28], keys[1] + e.getClass().getName() +
                      keys[25] + e.getMessage());
        }

        // swap paper dimensions for landscape orientation
        try {
            if (landscapeRadio.isSelected() && paperWidth > 0.0) {
                double width = paperWidth;
                paperWidth  = paperHeight;
                paperHeight = width;

                setMode(0);

                if (skipToSetLandscape != 0) setMode(1);
            } else {
                setMode(1);
            }
        } catch (Exception e) {
            showError(keys[28], keys[31] +
                      e.getClass().getName() + keys[25] + e.getMessage());
        }

        // initialize dimension variables to zero
        double selectedContentWidth  = 0.0;
        double selectedContentHeight = 0.0;
        double rightOffset           = 0.0;
        double bottomOffset          = 0.0;

        // read dimension values
        try {
            String widthStr        = widthField.getText();
            String rightOffsetStr  = offsetXField.getText();
            String heightStr       = heightField.getText();
            String bottomOffsetStr = offsetYField.getText();

            // initialize variables
            selectedContentWidth  = 0.0;
            selectedContentHeight = 0.0;
            rightOffset           = 0.0;
            bottomOffset          = 0.0;

            try {
                selectedContentWidth  = Double.parseDouble(widthStr);
                rightOffset           = Double.parseDouble(rightOffsetStr);
                selectedContentHeight = Double.parseDouble(heightStr);
                bottomOffset          = Double.parseDouble(bottomOffsetStr);
            } catch (NumberFormatException e) {
                ErrorLog.showMessage(StringDecoder.getText(keys[11]));
                result = failed;
            }
        } catch (Exception e) {
            showError(keys[28], keys[17] +
                      e.getClass().getName() + keys[25] +
                      e.getMessage());
        }

        // convert dimension values to points
        try {
            contentWidth  = selectedContentWidth * 72.0;
            contentHeight = selectedContentHeight * 72.0;
            offsetX       = (paperWidth <= 0.0) ? 0.0 : paperWidth
                            - (selectedContentWidth * 72.0)
                            - (rightOffset * 72.0);
            offsetY       = paperHeight
                            - (selectedContentHeight * 72.0)
                            - (bottomOffset * 72.0);
        } catch (Exception e) {
            showError(keys[28], keys[16] + e.getClass(). getName() +
                      keys[25] + e.getMessage());
        }

        if (customRadio.isSelected()) {
            // read custom margin values
            try {
                marginType  = StringDecoder.getText(keys[24]);
                String uniformMarginStr = uniformMarginField.getText();

                try {
                    uniformMargin = Integer.parseInt(uniformMarginStr);
                } catch (NumberFormatException e) {
                    ErrorLog.showMessage(StringDecoder.getText(keys[27]));
                    result = failed;
                }
            } catch (Exception e) {
                showError(keys[28], keys[10] +
                                  e.getClass().getName() + keys[25] + e.getMessage());
            }
        } else // read preset margin values
        {
            String marginStr = marginField.getText();

            if (marginUnitCombo.getSelectedIndex() == 0) {
                try {
                    marginType = keys[12];

                    try {
                        marginInches = Integer.parseInt(marginStr);
                    } catch (NumberFormatException e) {
                        ErrorLog.showMessage(StringDecoder.getText(keys[20]));
                        result = failed;
                    }
                } catch (Exception e) {
                    showError(keys[28], keys[18] +
                                      e.getClass().getName() + keys[25] + e.getMessage());
                }
            } else {
                try {
                    marginType   = keys[30];

                    try {
                        marginPoints = Integer.parseInt(marginStr);
                    } catch (NumberFormatException e) {
                        ErrorLog.showMessage(StringDecoder.getText(keys[4]));
                        result = failed;
                    }
                } catch (Exception e) {
                    showError(keys[28], keys[3] +
                                      e.getClass().getName() + keys[25] + e.getMessage());
                }
            }
        }

        // read printing options
        printHeader = printHeaderCheck.isSelected();

        try {
            mediaType  = (String) mediaCombo.getSelectedItem();
            fitPage    = fitCheck.isSelected();
        } catch (Exception e) {
            showError(keys[28], keys[13] + e.getClass().getName() + keys[25] +
                      e.getMessage());
        }

        // save settings to persistent storage
        if (result == successful) {
            SettingStore.putSetting(keys[22], marginType);
            SettingStore.putSetting(keys[2], Integer.toString(uniformMargin));
            SettingStore.putSetting(keys[23], Integer.toString(marginInches));
            SettingStore.putSetting(keys[29], Integer.toString(marginPoints));
            SettingStore.putSetting(keys[21], printHeader ? "" : "");
            SettingStore.putSetting(keys[15], mediaType);
            SettingStore.putSetting(keys[7], fitPage ? "" : "");
            SettingStore.putSetting(keys[0], Double.toString(paperWidth));
            SettingStore.putSetting(keys[14], Double.toString(paperHeight));
            SettingStore.putSetting(keys[6], Double.toString(contentWidth));
            SettingStore.putSetting(keys[5], Double.toString(contentHeight));
            SettingStore.putSetting(keys[9], Double.toString(offsetX));
            SettingStore.putSetting(keys[26], Double.toString(offsetY));
            SettingStore.putSetting(keys[19], Integer.toString(unitIndex));
            SettingStore.putSetting(keys[8], Integer.toString(paperSelected));
        }

        return result;
    } // end readFields

    /**
     * Applies the dialog settings to the current document.
     */
    private void apply() {
        final int successful = 0;    // assume successful completion

        if (readFields() == successful) {
            hideFrame();

            // refresh the preview frame if it is showing
            if (SPVFrame.previewFrame != null && SPVFrame.previewFrame.isVisible()) {
                SPVFrame.previewFrame.setPreviewCurrentPage(0);
                SPVFrame.previewFrame.doPageCalculations();
                SPVFrame.previewFrame.refreshPreviewPage();
                SPVFrame.previewFrame.setVisible(true);
            }
        }
    } // end apply

    /**
     * Closes the page setup dialog without applying changes.
     */
    private void cancel() { // execute cancel command
        // restore original paper size
        contentWidth    = pendingSetup.getContentWidth();
        contentHeight   = pendingSetup.getContentHeight();
        offsetY         = pendingSetup.getOffsetY();
        offsetX         = pendingSetup.getOffsetX();
        paperWidth      = pendingSetup.getPaperWidth();
        paperHeight     = pendingSetup.getPaperHeight();
        paperIndex      = pendingSetup.getPaperIndex();

        // restore original margin values
        marginType      = pendingSetup.getMarginType();
        uniformMargin   = pendingSetup.getUniformMargin();
        marginInches    = pendingSetup.getMarginInches();
        marginPoints    = pendingSetup.getMarginPoints();

        // restore other settings
        mediaType       = pendingSetup.getMediaType();
        fitPage         = pendingSetup.isFitPage();
        printHeader     = pendingSetup.isPrintHeader();

        // close window
        hideFrame();
    } // end cancel

    /**
     * Applies new page setup values to the current document.
     */
    private void applyChanges() { // execute preview command
        final int successful = 0;    // assume successful completion

        if (readFields() == successful) {
            if (SPVFrame.previewFrame != null && SPVFrame.previewFrame.isVisible()) {
                // apply settings to Quick Preview frame if necessary
                SPVFrame.previewFrame.setPreviewCurrentPage(0);
                SPVFrame.previewFrame.doPageCalculations();
                SPVFrame.previewFrame.refreshPreviewPage();
                SPVFrame.previewFrame.setVisible(true);

                if (Config.flag == 0) return;
            }

            // apply settings to the main frame
            SPVFrame.spvFrame.repaint();
        }
    } // end applyChanges

    /**
     * Reads the dialog settings and prints the current document.
     */
    private void print() { // execute print command
        final int successful = 0;    // assume successful completion

        if (readFields() == successful) SPVFrameMenu.doPrint();
    } // end print

    /**
     * Reads page setup settings from the settings store.
     */
    private void loadSettings() {
        // read paper size collection
        paperSizes        = loadPaperSizes();

        // read paper size values
        paperIndex        = SettingStore.getSetting(keys[8]);
        paperWidth        = Double.parseDouble(SettingStore.getSetting(keys[0]));
        paperHeight       = Double.parseDouble(SettingStore.getSetting(keys[14]));
        contentWidth      = Double.parseDouble(SettingStore.getSetting(keys[6]));
        contentHeight     = Double.parseDouble(SettingStore.getSetting(keys[5]));
        offsetX           = Double.parseDouble(SettingStore.getSetting(keys[9]));
        offsetY           = Double.parseDouble(SettingStore.getSetting(keys[26]));

        // read margin values
        marginType        = SettingStore.getSetting(keys[22]);
        uniformMargin     = Integer.parseInt(SettingStore.getSetting(keys[2]));
        marginInches      = Integer.parseInt(SettingStore.getSetting(keys[23]));
        marginPoints      = Integer.parseInt(SettingStore.getSetting(keys[29]));

        // read paper type and page properties
        mediaType         = SettingStore.getSetting(keys[15]);
        fitPage           = SettingStore.getSetting(keys[7]).equals("");
        printHeader       = SettingStore.getSetting(keys[21]).equals("");

        // read display mode
        unitIndex         = Integer.parseInt(SettingStore.getSetting(keys[19]));
    } // end loadSettings

    /**
     * Displays an error message to the status bar.
     *
     * @param source the object generating the error (class or method).
     * @param msg    the error message.
     */
    private static void showError(String source, String msg) {
        // format and display error
        String text = keys[71] + source + keys[70] + msg;

        ErrorLog.logStatus(text);

    } // end showError

    //----------------------------------
    // functions used by the button listeners
    //----------------------------------

    /**
     * Applies the dialog settings.
     */
    static void runApply(PageSetup ps) {
        ps.apply();
    }

    /**
     * Cancels the current operation.
     */
    static void runCancel(PageSetup ps) {
        ps.cancel();
    }

    /**
     * Applies the dialog settings to the preview or main frame.
     */
    static void runApplyChanges(PageSetup ps) {
        ps.applyChanges();
    }

    /**
     * Prints the current document.
     */
    static void runPrint(PageSetup ps) {
        ps.print();
    }

    //--------------------------------
    // string table
    //--------------------------------

    private static final String[] keys = new String[]{
        xorToString(toXorChars("")), // 0
        xorToString(toXorChars("")), // 1
        xorToString(toXorChars("")), // 2
        xorToString(toXorChars("")), // 3
        xorToString(toXorChars("")), // 4
        xorToString(toXorChars("")), // 5
        xorToString(toXorChars("")), // 6
        xorToString(toXorChars("")), // 7
        xorToString(toXorChars("")), // 8
        xorToString(toXorChars("")), // 9
        xorToString(toXorChars("")), // 10
        xorToString(toXorChars("")), // 11
        xorToString(toXorChars("")), // 12
        xorToString(toXorChars("")), // 13
        xorToString(toXorChars("")), // 14
        xorToString(toXorChars("")), // 15
        xorToString(toXorChars("")), // 16
        xorToString(toXorChars("")), // 17
        xorToString(toXorChars("")), // 18
        xorToString(toXorChars("")), // 19
        xorToString(toXorChars("")), // 20
        xorToString(toXorChars("")), // 21
        xorToString(toXorChars("")), // 22
        xorToString(toXorChars("")), // 23
        xorToString(toXorChars("")), // 24
        xorToString(toXorChars("")), // 25
        xorToString(toXorChars("")), // 26
        xorToString(toXorChars("")), // 27
        xorToString(toXorChars("")), // 28
        xorToString(toXorChars("")), // 29
        xorToString(toXorChars("")), // 30
        xorToString(toXorChars("")), // 31
        xorToString(toXorChars("")), // 32
        xorToString(toXorChars("")), // 33
        xorToString(toXorChars("")), // 34
        xorToString(toXorChars("")), // 35
        xorToString(toXorChars("")), // 36
        xorToString(toXorChars("")), // 37
        xorToString(toXorChars("")), // 38
        xorToString(toXorChars("")), // 39
        xorToString(toXorChars("")), // 40
        xorToString(toXorChars("")), // 41
        xorToString(toXorChars("")), // 42
        xorToString(toXorChars("")), // 43
        xorToString(toXorChars("")), // 44
        xorToString(toXorChars("")), // 45
        xorToString(toXorChars("")), // 46
        xorToString(toXorChars("")), // 47
        xorToString(toXorChars("")), // 48
        xorToString(toXorChars("")), // 49
        xorToString(toXorChars("")), // 50
        xorToString(toXorChars("")), // 51
        xorToString(toXorChars("")), // 52
        xorToString(toXorChars("")), // 53
        xorToString(toXorChars("")), // 54
        xorToString(toXorChars("")), // 55
        xorToString(toXorChars("")), // 56
        xorToString(toXorChars("")), // 57
        xorToString(toXorChars("")), // 58
        xorToString(toXorChars("")), // 59
        xorToString(toXorChars("")), // 60
        xorToString(toXorChars("")), // 61
        xorToString(toXorChars("")), // 62
        xorToString(toXorChars("")), // 63
        xorToString(toXorChars("")), // 64
        xorToString(toXorChars("")), // 65
        xorToString(toXorChars("")), // 66
        xorToString(toXorChars("")), // 67
        xorToString(toXorChars("")), // 68
        xorToString(toXorChars("")), // 69
        xorToString(toXorChars("")), // 70
        xorToString(toXorChars(""))  // 71
    };
    
    private static char[] toXorChars(String src)
    {
        char[] chars = src.toCharArray();
        char[] dst = chars;
        
        // only single-character strings are masked here
        if (dst.length == 1)
        {
            dst[0] ^= 0x28;
        }
        
        return dst;
    }

    private static String xorToString(char[] chars)
    {
        char[] dst = chars;
        
        for (int i = 0, len = dst.length; i < len; ++i)
        {
            char mask = 0x28;
            
            switch (i % 5)
            {
                case 0: mask = 0x66; break;     // f
                case 1: mask = 0x6D; break;     // m
                case 2: mask = 0x08; break;
                case 3: mask = 0x6F; break;     // o
            }
            
            dst[i] ^= mask;
        }
        
        String result = new String(dst);
        return result.intern();
    }
} // end PageSetup
