/*
 * Builds and runs a three-tab page-setup window (paper, margins, misc) whose values are loaded
 * from ConfigStore and written back to it. When the window opens, loadSettings copies the stored
 * values into fields and populateControls turns those fields into control contents. The OK,
 * Preview and Print actions call readControls, which reverses that step and saves the result only
 * when every number parsed. The static loadPaperSizes parses paper sizes from an XML data file
 * into a list that all instances share, and the last non-empty list is kept as a fallback. show
 * takes a snapshot instance that revert copies from.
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
import org.xml.sax.InputSource;

/**
 * Each instance owns at most one JFrame, created on the first call to show and reused after that;
 * the static paper list and the text table are shared by every instance.
 */
public class PageSetupDialog
{

    /**
     * Location of the paper-size XML data file. It is set once in the static block from the config
     * directory and opened again on every call to loadPaperSizes.
     */
    private static final String dataFilePath;

    /**
     * Orientation code that readControls writes: 0 when landscape is chosen and a paper width is
     * known, 1 otherwise (AppFlags2.flag can change this). It is loaded from ConfigStore and saved
     * back to it.
     */
    private int selection         = 0;
    /**
     * Snapshot instance made at the end of show. Its constructor reads the stored config again, so
     * revert can copy back the values that were stored before the user changed anything.
     */
    private PageSetupDialog savedDialog = null;

    /**
     * Shared by all instances and replaced on every call to loadPaperSizes. The paper-size combo
     * is built from this list and readControls indexes into it by combo position, so the list
     * order must stay the same as the combo order.
     */
    private static ArrayList paperSizes       = null;
    /**
     * Only a non-empty list is ever stored here, so an empty or failed load never replaces an
     * earlier good result.
     */
    private static ArrayList cachedPaperSizes = null;  // set when loadPaperSizes() succeeds

    /**
     * Values are in points, 72 to the unit shown in the fields: populateControls divides by 72 and
     * readControls multiplies by 72. The right and bottom values hold the extent that remains
     * after both margins, not the margin itself. For example, width 612 with left 1 and right 1
     * gives rightMargin 612 - 72 - 72 = 468.
     */
    private double leftMargin      = 0;
    private double topMargin       = 0;
    private double bottomMargin    = 0;
    private double rightMargin     = 0;
    private double paperWidth      = 0;
    private double paperHeight     = 0;
    /**
     * The combo position is kept as text because it travels through ConfigStore. populateControls
     * parses it back to an int to select the entry.
     */
    private String paperSizeIndex = "";
    /**
     * Holds one of three values taken from the string table: the percent mode (as localized text
     * from Messages), fit by width, or fit by height. populateControls compares against the same
     * slots to choose the radio button and the unit.
     */
    private String scaleMode       = "";
    private int scalePercent     = 0;
    private int fitWidth        = 0;
    private int fitHeight        = 0;
    private String paperType       = "";
    private boolean printBackground = false;
    private boolean printHeaders    = false;

    private JFrame dialogFrame = null;
    private JFrame ownerFrame  = null;

    /**
     * These controls are created only by buildContentPanel. populateControls and readControls use
     * them directly, so the panel must be built before either method runs.
     */
    JComboBox     paperSizeCombo;
    JTextField    leftMarginField;
    JTextField    topMarginField;
    JTextField    rightMarginField;
    JTextField    bottomMarginField;
    JRadioButton  portraitButton;
    JRadioButton  landscapeButton;
    JRadioButton  percentScaleButton;
    JRadioButton  fitScaleButton;
    JTextField    scalePercentField;
    JTextField    fitField;
    JComboBox     fitUnitCombo;
    JCheckBox     headersCheckBox;
    JComboBox     paperTypeCombo;
    JCheckBox     backgroundCheckBox;

    /**
     * Text table addressed by slot number across the class: XML element and attribute names,
     * message keys passed to Messages.getText, ConfigStore keys, and parts of error messages. Each
     * entry is produced at class load by xorChars and then decodeString. readControls and
     * loadSettings must use the same slot for each stored setting, or saved values will not be
     * read back.
     */
    private static String[] strings = {
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars(""))
    };

    /**
     * Reads the stored settings and the paper list at construction. This lets show use a new
     * instance as a snapshot of what ConfigStore currently holds.
     */
    public PageSetupDialog()
    {
        loadSettings();
    }

    /**
     * Rebuilds the static paper list with one PaperSize for each matching child of the root
     * element, using its name, code, width and height attributes. It returns the new list, or the
     * cached list when the data file is missing and a non-empty cache exists.
     */
    public static ArrayList loadPaperSizes()
    {
        // When AppFlags2.flag is true, the loop leaves the labeled block at its first element. No
        // entry is added and the count message is not shown.
        boolean flag = AppFlags2.flag;
        // The list is reset first, so a failed parse returns an empty or partial list rather than
        // the previous contents.
        paperSizes = new ArrayList();

        try {
            FileReader reader = null;
            try {
                reader = new FileReader(dataFilePath);
            }
            catch (FileNotFoundException fope) {
                // Data file missing — fall back to previously cached paper sizes if available.
                if (null != cachedPaperSizes && cachedPaperSizes.size() > 0) {
                    // Returning here skips both parsing and the caching step at the end; the
                    // returned list is the cached object itself.
                    paperSizes = cachedPaperSizes;
                    return paperSizes;
                }

                // When there is no cache, the missing file is logged and shown, and parsing then
                // continues with a null reader; any exception this raises is handled by the outer
                // catch.
                String err_text = dataFilePath + strings[9];
                AppLog.log(err_text);
                showError(strings[6], err_text);
            }

            InputSource            ips = new InputSource(reader);
            org.jdom.input.SAXBuilder  pct = new org.jdom.input.SAXBuilder();
            // the data file must not pull in external entities
            pct.setFeature("http://xml.org/sax/features/external-general-entities", false);
            pct.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // Any parse error from build goes to the outer catch while the list is still empty, so
            // no cache update happens.
            org.jdom.Document          doc = pct.build(ips);
            org.jdom.Element           rot = doc.getRootElement();
            // Only direct children of the root that have the element name in slot 0 are read; all
            // other children are ignored.
            List                             lst = rot.getChildren(strings[0]);

            int num = lst.size();

            readEntries:
            {
                for ( int i = 0; i < num; i = i + 1 ) {

                    org.jdom.Element elem = (org.jdom.Element) lst.get(i);
                    // Each of the four attributes is read the same way: a missing attribute
                    // becomes an empty string.
                    Attribute att    = elem.getAttribute(strings[4]);

                    if (flag) break readEntries;

                    String        name;
                    if ( att != null ) {
                        name = att.getValue();
                        if (flag) name = "";
                    } else
                        name = "";

                    att = elem.getAttribute(strings[7]);
                    String code;
                    if ( att != null ) {
                        code = att.getValue();
                        if (flag) code = "";
                    } else
                        code = "";

                    att = elem.getAttribute(strings[1]);
                    String wStr;
                    if ( att != null ) {
                        wStr = att.getValue();
                        if (flag) wStr = "";
                    } else
                        wStr = "";
                    // Integer.parseInt throws NumberFormatException on empty or non-integer text.
                    // An element without a valid width or height therefore stops the loop there,
                    // the outer catch reports it, and the entries added before it stay in the
                    // list.
                    int ps_w = Integer.parseInt(wStr);

                    att = elem.getAttribute(strings[2]);
                    String hStr;
                    if ( att != null ) {
                        hStr = att.getValue();
                        if (flag) hStr = "";
                    } else
                        hStr = "";
                    int ps_h = Integer.parseInt(hStr);

                    // Entries are added in file order, and that order becomes the order of the
                    // combo entries.
                    PaperSize paperSize = new PaperSize(name, code, ps_w, ps_h);
                    paperSizes.add(paperSize);

                    if (flag) break;
                }

                // The count is reported through showError, so a successful load also shows a
                // message to the user.
                showError(strings[6], strings[8] + paperSizes.size());
            }
        }
        catch (Exception err) {
            // Failures from reading, parsing or number conversion all end here. The message is
            // logged and then shown together with the exception class name.
            String err_text = err.getMessage();

            AppLog.log(err_text);
            showError(strings[6], strings[5] + err_text + strings[3] + err.getClass().getName());
        }

        if( null != paperSizes && paperSizes.size() > 0 )
        {
            // cache results so we can fall back if the file is not found next time
            cachedPaperSizes = paperSizes;
        }

        // The returned list is the same object as the static field and, when non-empty, as the
        // cache, so changing it changes both.
        return paperSizes;
    }

    public int getSelection()
    {
        return selection;
    }

    /**
     * The value is stored unchecked; within this class it is only called with 0 or 1 from
     * readControls.
     */
    public void setSelection(int num)
    {
        selection = num;
    }

    public double getLeftMargin()
    {
        return leftMargin;
    }

    public double getTopMargin()
    {
        return topMargin;
    }

    public double getBottomMargin()
    {
        return bottomMargin;
    }

    public double getRightMargin()
    {
        return rightMargin;
    }

    public double getPaperHeight()
    {
        return paperHeight;
    }

    public double getPaperWidth()
    {
        return paperWidth;
    }

    public String getPaperSizeIndex()
    {
        return paperSizeIndex;
    }

    public String getScaleMode()
    {
        return scaleMode;
    }

    public int getScalePercent()
    {
        return scalePercent;
    }

    public int getFitWidth()
    {
        return fitWidth;
    }

    public int getFitHeight()
    {
        return fitHeight;
    }

    public String getPaperType()
    {
        return paperType;
    }

    public boolean getPrintBackground()
    {
        return printBackground;
    }

    public boolean getPrintHeaders()
    {
        return printHeaders;
    }

    /**
     * Hides the frame instead of disposing it, so the frame and its controls remain for the next
     * show. The owner frame is validated and repainted so the area behind the dialog is redrawn.
     */
    public void close()
    {
        if ( null != dialogFrame )
            dialogFrame.setVisible(false);

        if ( null != ownerFrame ) {
            ownerFrame.validate();
            ownerFrame.repaint();
        }
    }


    public int show(JFrame owner_frame)
    {
        // The owner is kept only so that close can refresh it.
        ownerFrame = owner_frame;

        // The window is built once per instance. Later calls reuse it and only refresh its
        // contents.
        if (dialogFrame == null) {
            dialogFrame = new JFrame( Messages.getText( strings[58] ) );
            // 2 is WindowConstants.DISPOSE_ON_CLOSE. CloseListener receives this instance so it
            // can act on window events.
            dialogFrame.setDefaultCloseOperation(2);
            dialogFrame.setIconImage(
                    new ImageIcon( UiUtils.getHomePath() + strings[57] ).getImage() );
            dialogFrame.addWindowListener( new CloseListener(this) );
            dialogFrame.setContentPane( buildContentPanel() );

            final double offset = 35;

            // Places the dialog 35 pixels right of and below the main window's corner; this
            // requires MainFrame.window to exist.
            Point p      = MainFrame.window.getLocation();
            double p_x   = p.getX(); 
            double p_y   = p.getY();

            dialogFrame.setLocation( (int) ( p_x + offset ), (int) ( p_y + offset ) );

            // In supported locales the width is multiplied by 1.2. At scale 1.0 that gives 420 by
            // 290, otherwise 350 by 290. The casts truncate: at scale 1.25 the size is 525 by 362,
            // because 290 × 1.25 = 362.5.
            double x_scale = 1.0;

            if ( UiUtils.isSupportedLocale() ) {
                x_scale = 1.2;
            }

            int width  = (int) ( 350f * UiUtils.getScale() * x_scale );
            int height = (int) ( 290f * UiUtils.getScale() );

            dialogFrame.setSize( width, height );
        }

        // Settings are reloaded on every opening, so edits that were not saved in an earlier
        // session are discarded before the controls are filled.
        loadSettings();

        populateControls();

        dialogFrame.setVisible(true);
        dialogFrame.validate();

        // The snapshot is a new instance whose constructor reads ConfigStore and reloads the paper
        // file. revert copies its values back. The method itself returns 0 on every path.
        savedDialog = new PageSetupDialog();

        return 0;
    }

    /**
     * Returns list of PaperSize Name fields from ArrayList of PaperSize objects.
     */
    private Vector getPaperSizeNames()
    {
        // Names are collected in list order, so combo index i refers to paperSizes element i. When
        // AppFlags2.flag is set the vector stays empty. paperSizes must already be loaded.
        boolean  flag     = AppFlags2.flag;
        Vector   psNames  = new Vector();
        int      numSizes = paperSizes.size();

        for(int i = 0; i < numSizes; i++) {
            PaperSize paperSize = (PaperSize) paperSizes.get(i);
            if (flag)
                break;
            psNames.add( paperSize.getName() );
            if (flag)
                break;
        }

        return psNames;
    }

    /**
     * Creates the paper, margins and misc tabs and the button row inside a GridBagLayout, and
     * assigns every control field. Each constraints object is reused for several components.
     * GridBagLayout.setConstraints copies the constraints, so later changes do not affect
     * components already placed, but any member that is not reset, such as insets, carries over to
     * the next component.
     */
    private JPanel buildContentPanel()
    {
        JPanel      contentPane          = new JPanel();
        GridBagLayout        gridBagLayout        = new GridBagLayout();
        GridBagConstraints   gridBagConstraints   = new GridBagConstraints();
        contentPane.setLayout(gridBagLayout);

        JTabbedPane     tabPane              = new JTabbedPane();
        JPanel          paperPane            = new JPanel();
        ButtonGroup              buttonGroup          = new ButtonGroup();
        GridBagLayout            paperGridBagLayout   = new GridBagLayout();
        GridBagConstraints       paperGridBagConstraints = new GridBagConstraints();
        paperPane.setLayout(paperGridBagLayout);

        JLabel          paperSizeLabel;
        paperSizeLabel = new JLabel(Messages.getText(strings[36]));

        // Paper tab grid: column 1 holds the size, orientation and scale labels in rows 1 to 3 and
        // the two scale radio buttons in rows 4 and 5. Column 2 holds the matching control in each
        // row.
        paperGridBagConstraints.gridx = 1;
        paperGridBagConstraints.gridy = 1;
        paperGridBagConstraints.gridwidth = 1;
        paperGridBagConstraints.gridheight = 1;
        // fill 0 and anchor 17 are GridBagConstraints.NONE and WEST. Elsewhere in this method,
        // fill 2 is HORIZONTAL, anchor 11 is NORTH and anchor 18 is NORTHWEST.
        paperGridBagConstraints.fill = 0;
        paperGridBagConstraints.weightx = 0;
        paperGridBagConstraints.weighty = 0;
        paperGridBagConstraints.anchor = 17;
        paperGridBagConstraints.insets = new Insets(15, 5, 0, 0);
        paperGridBagLayout.setConstraints(paperSizeLabel, paperGridBagConstraints);
        paperPane.add(paperSizeLabel);

        JLabel          orientationLabel;
        orientationLabel = new JLabel(Messages.getText(strings[31]));

        paperGridBagConstraints.gridx = 1;
        paperGridBagConstraints.gridy = 2;
        paperGridBagConstraints.gridwidth = 1;
        paperGridBagConstraints.gridheight = 1;
        paperGridBagConstraints.fill = 0;
        paperGridBagConstraints.weightx = 0;
        paperGridBagConstraints.weighty = 0;
        paperGridBagConstraints.anchor = 17;
        paperGridBagConstraints.insets = new Insets(10, 5, 0, 0);
        paperGridBagLayout.setConstraints(orientationLabel, paperGridBagConstraints);
        paperPane.add(orientationLabel);

        JLabel          scaleLabel;
        scaleLabel = new JLabel(Messages.getText(strings[39]));

        paperGridBagConstraints.gridx = 1;
        paperGridBagConstraints.gridy = 3;
        paperGridBagConstraints.gridwidth = 1;
        paperGridBagConstraints.gridheight = 1;
        paperGridBagConstraints.fill = 0;
        paperGridBagConstraints.weightx = 0;
        paperGridBagConstraints.weighty = 0;
        paperGridBagConstraints.anchor = 17;
        paperGridBagConstraints.insets = new Insets(10, 5, 0, 0);
        paperGridBagLayout.setConstraints(scaleLabel, paperGridBagConstraints);
        paperPane.add(scaleLabel);

        // The combo needs paperSizes to be loaded already, which the constructor's call to
        // loadSettings ensures.
        paperSizeCombo = new JComboBox( getPaperSizeNames() );  

        paperGridBagConstraints.gridx = 2;
        paperGridBagConstraints.gridy = 1;
        paperGridBagConstraints.gridwidth = 1;
        paperGridBagConstraints.gridheight = 1;
        paperGridBagConstraints.fill = 0;
        paperGridBagConstraints.weightx = 0;
        paperGridBagConstraints.weighty = 0;
        paperGridBagConstraints.anchor = 17;
        paperGridBagConstraints.insets = new Insets(15, 0, 0, 0); 
        paperGridBagLayout.setConstraints(paperSizeCombo, paperGridBagConstraints);
        paperPane.add(paperSizeCombo);

        // Both scale buttons share one ButtonGroup, so at most one is selected. The fit button
        // starts selected until populateControls sets the choice from scaleMode.
        percentScaleButton = new JRadioButton( Messages.getText( strings[47] ) + " " );
        buttonGroup.add(percentScaleButton);

        paperGridBagConstraints.gridx = 1;
        paperGridBagConstraints.gridy = 4;
        paperGridBagConstraints.gridwidth = 1;
        paperGridBagConstraints.gridheight = 1;
        paperGridBagConstraints.fill = 0;
        paperGridBagConstraints.weightx = 0;
        paperGridBagConstraints.weighty = 0;
        paperGridBagConstraints.anchor = 17;
        paperGridBagConstraints.insets = new Insets(10, 15, 0, 0);
        paperGridBagLayout.setConstraints(percentScaleButton, paperGridBagConstraints);
        paperPane.add(percentScaleButton);

        fitScaleButton = new JRadioButton( Messages.getText( strings[50] ) );
        fitScaleButton.setSelected(true);
        buttonGroup.add(fitScaleButton);

        paperGridBagConstraints.gridx = 1;
        paperGridBagConstraints.gridy = 5;
        paperGridBagConstraints.gridwidth = 1;
        paperGridBagConstraints.gridheight = 1;
        paperGridBagConstraints.fill = 0;
        paperGridBagConstraints.weightx = 0;
        paperGridBagConstraints.weighty = 0;
        paperGridBagConstraints.anchor = 17;
        paperGridBagConstraints.insets = new Insets(3, 15, 20, 0);
        paperGridBagLayout.setConstraints(fitScaleButton, paperGridBagConstraints);
        paperPane.add(fitScaleButton);

        JPanel  portLandPanel = new JPanel();
        ButtonGroup      orientationGroup        = new ButtonGroup();
        GridBagLayout    portLandLayout         = new GridBagLayout();
        GridBagConstraints portLandConstraints      = new GridBagConstraints();
        portLandPanel.setLayout(portLandLayout);                           

        // Portrait and landscape share their own group, separate from the scale buttons.
        portraitButton  = new JRadioButton( Messages.getText( strings[48] ));
        portraitButton.setSelected(true);
        orientationGroup.add(portraitButton);

        // Portrait spans columns 0 to 2 of the small panel and landscape spans columns 3 and 4.
        // Portrait keeps the fresh object's zero insets, while landscape gets a 15-pixel left gap.
        portLandConstraints.gridx = 0;
        portLandConstraints.gridy = 0;
        portLandConstraints.gridwidth = 3;
        portLandConstraints.gridheight = 1;
        portLandConstraints.fill = 0;
        portLandConstraints.weightx = 1;
        portLandConstraints.weighty = 0;
        portLandConstraints.anchor = 17;
        portLandLayout.setConstraints(portraitButton, portLandConstraints);
        portLandPanel.add(portraitButton);

        landscapeButton = new JRadioButton( Messages.getText( strings[30] ) );
        orientationGroup.add(landscapeButton);

        portLandConstraints.gridx = 3;
        portLandConstraints.gridy = 0;
        portLandConstraints.gridwidth = 2;
        portLandConstraints.gridheight = 1;
        portLandConstraints.fill = 0;
        portLandConstraints.weightx = 1;
        portLandConstraints.weighty = 0;
        portLandConstraints.anchor = 17;
        portLandConstraints.insets = new Insets(0, 15, 0, 0);
        portLandLayout.setConstraints(landscapeButton, portLandConstraints);

        portLandPanel.add(landscapeButton);

        paperGridBagConstraints.gridx = 2;
        paperGridBagConstraints.gridy = 2;
        paperGridBagConstraints.gridwidth = 1;
        paperGridBagConstraints.gridheight = 1;
        paperGridBagConstraints.fill = 0;
        paperGridBagConstraints.weightx = 0;
        paperGridBagConstraints.weighty = 0;
        paperGridBagConstraints.anchor = 18;
        paperGridBagConstraints.insets = new Insets(10, 0, 0, 0);
        paperGridBagLayout.setConstraints(portLandPanel, paperGridBagConstraints);
        paperPane.add(portLandPanel);

        JPanel  percentScalePanel = new JPanel();
        GridBagLayout    percentScaleLayout           = new GridBagLayout();
        GridBagConstraints percentScaleConstraints       = new GridBagConstraints();
        percentScalePanel.setLayout(percentScaleLayout);

        scalePercentField = new JTextField();

        percentScaleConstraints.gridx = 0;
        percentScaleConstraints.gridy = 0;
        percentScaleConstraints.gridwidth = 1;
        percentScaleConstraints.gridheight = 1;
        percentScaleConstraints.fill = 2;
        percentScaleConstraints.weightx = 1;
        percentScaleConstraints.weighty = 0;
        percentScaleConstraints.anchor = 17;
        percentScaleConstraints.insets = new Insets(0, 5, 0, 0);
        percentScaleLayout.setConstraints(scalePercentField, percentScaleConstraints);
        percentScalePanel.add(scalePercentField);

        JLabel          scalePercentSuffixLabel;
        scalePercentSuffixLabel = new JLabel(Messages.getText(strings[45]));

        percentScaleConstraints.gridx = 1;
        percentScaleConstraints.gridy = 0;
        percentScaleConstraints.gridwidth = 1;
        percentScaleConstraints.gridheight = 1;
        percentScaleConstraints.fill = 0;
        percentScaleConstraints.weightx = 0;
        percentScaleConstraints.weighty = 0;
        percentScaleConstraints.anchor = 17;
        percentScaleConstraints.insets = new Insets(0, 5, 0, 0);
        percentScaleLayout.setConstraints(scalePercentSuffixLabel, percentScaleConstraints);
        percentScalePanel.add(scalePercentSuffixLabel);

        paperGridBagConstraints.gridx = 2;
        paperGridBagConstraints.gridy = 4;
        paperGridBagConstraints.gridwidth = 1;
        paperGridBagConstraints.gridheight = 1;
        paperGridBagConstraints.fill = 2;
        paperGridBagConstraints.weightx = 0;
        paperGridBagConstraints.weighty = 0;
        paperGridBagConstraints.anchor = 18;
        paperGridBagConstraints.insets = new Insets(10, 0, 0, 0);
        paperGridBagLayout.setConstraints(percentScalePanel, paperGridBagConstraints);
        paperPane.add(percentScalePanel);

        JPanel  fitScalePanel = new JPanel();
        GridBagLayout    fitScaleLayout           = new GridBagLayout();
        GridBagConstraints fitScaleConstraints       = new GridBagConstraints();
        fitScalePanel.setLayout(fitScaleLayout);

        fitField = new JTextField();

        fitScaleConstraints.gridx = 0;
        fitScaleConstraints.gridy = 0;
        fitScaleConstraints.gridwidth = 1;
        fitScaleConstraints.gridheight = 1;
        fitScaleConstraints.fill = 2;
        fitScaleConstraints.weightx = 1;
        fitScaleConstraints.weighty = 0;
        fitScaleConstraints.anchor = 17;
        fitScaleConstraints.insets = new Insets(0, 5, 20, 0);
        fitScaleLayout.setConstraints(fitField, fitScaleConstraints);
        fitScalePanel.add(fitField);

        // Index 0 of this combo means fit by width and index 1 means fit by height. Both
        // populateControls and readControls depend on this order.
        String fitUnitOptions[] = { Messages.getText( strings[42] ), Messages.getText( strings[34] ) };
        fitUnitCombo = new JComboBox(fitUnitOptions);

        fitScaleConstraints.gridx = 1;
        fitScaleConstraints.gridy = 0;
        fitScaleConstraints.gridwidth = 1;
        fitScaleConstraints.gridheight = 1;
        fitScaleConstraints.fill = 2;
        fitScaleConstraints.weightx = 1;
        fitScaleConstraints.weighty = 0;
        fitScaleConstraints.anchor = 17;
        fitScaleConstraints.insets = new Insets(0, 5, 20, 0);
        fitScaleLayout.setConstraints(fitUnitCombo, fitScaleConstraints);
        fitScalePanel.add(fitUnitCombo);

        paperGridBagConstraints.gridx = 2;
        paperGridBagConstraints.gridy = 5;
        paperGridBagConstraints.gridwidth = 1;
        paperGridBagConstraints.gridheight = 1;
        paperGridBagConstraints.fill = 2;
        paperGridBagConstraints.weightx = 0;
        paperGridBagConstraints.weighty = 0;
        paperGridBagConstraints.anchor = 18;
        paperGridBagConstraints.insets = new Insets(3, 0, 0, 0);
        paperGridBagLayout.setConstraints(fitScalePanel, paperGridBagConstraints);
        paperPane.add(fitScalePanel);

        // The tab title text comes from Messages using the key in slot 28.
        tabPane.addTab(Messages.getText(strings[28]), paperPane);  

        JPanel          marginsPane          = new JPanel();
        GridBagLayout            marginsGridBagLayout    = new GridBagLayout();
        GridBagConstraints       marginsGridBagConstraints = new GridBagConstraints();
        marginsPane.setLayout(marginsGridBagLayout);

        JLabel marginLabel;
        marginLabel = new JLabel( Messages.getText( strings[51] ) );

        // Margins tab grid: a heading that spans five columns in row 1; labels in columns 2 and 7
        // and fields in columns 4 and 9. Left and right are in row 2, top and bottom in row 3.
        marginsGridBagConstraints.gridx = 2;
        marginsGridBagConstraints.gridy = 1;
        marginsGridBagConstraints.gridwidth = 5;
        marginsGridBagConstraints.gridheight = 1;
        marginsGridBagConstraints.fill = 0;
        marginsGridBagConstraints.weightx = 0;
        marginsGridBagConstraints.weighty = 0;
        marginsGridBagConstraints.anchor = 17;
        marginsGridBagConstraints.insets = new Insets(10, 10, 10, 0);
        marginsGridBagLayout.setConstraints(marginLabel, marginsGridBagConstraints);
        marginsPane.add(marginLabel);

        JLabel leftLabel;
        leftLabel = new JLabel( Messages.getText( strings[37] ) );

        marginsGridBagConstraints.gridx = 2;
        marginsGridBagConstraints.gridy = 2;
        marginsGridBagConstraints.gridwidth = 2;
        marginsGridBagConstraints.gridheight = 1;
        marginsGridBagConstraints.fill = 0;
        marginsGridBagConstraints.weightx = 0;
        marginsGridBagConstraints.weighty = 0;
        marginsGridBagConstraints.anchor = 11;
        marginsGridBagConstraints.insets = new Insets(10,15,0,0);
        marginsGridBagLayout.setConstraints(leftLabel, marginsGridBagConstraints);
        marginsPane.add(leftLabel);

        JLabel topLabel;
        topLabel = new JLabel( Messages.getText( strings[44] ) );

        marginsGridBagConstraints.gridx = 2;
        marginsGridBagConstraints.gridy = 3;
        marginsGridBagConstraints.gridwidth = 2;
        marginsGridBagConstraints.gridheight = 1;
        marginsGridBagConstraints.fill = 0;
        marginsGridBagConstraints.weightx = 0;
        marginsGridBagConstraints.weighty = 0;
        marginsGridBagConstraints.anchor = 17;
        marginsGridBagConstraints.insets = new Insets(10,15,0,0);
        marginsGridBagLayout.setConstraints(topLabel, marginsGridBagConstraints);
        marginsPane.add(topLabel);

        leftMarginField = new JTextField();

        marginsGridBagConstraints.gridx = 4;
        marginsGridBagConstraints.gridy = 2;
        marginsGridBagConstraints.gridwidth = 3;
        marginsGridBagConstraints.gridheight = 1;
        marginsGridBagConstraints.fill = 2;
        marginsGridBagConstraints.weightx = 1;
        marginsGridBagConstraints.weighty = 0;
        marginsGridBagConstraints.anchor = 17;
        marginsGridBagConstraints.insets = new Insets(10, 5, 0, 0);
        marginsGridBagLayout.setConstraints(leftMarginField, marginsGridBagConstraints);
        marginsPane.add(leftMarginField);

        topMarginField = new JTextField();

        marginsGridBagConstraints.gridx = 4;
        marginsGridBagConstraints.gridy = 3;
        marginsGridBagConstraints.gridwidth = 3;
        marginsGridBagConstraints.gridheight = 1;
        marginsGridBagConstraints.fill = 2;
        marginsGridBagConstraints.weightx = 1;
        marginsGridBagConstraints.weighty = 0;
        marginsGridBagConstraints.anchor = 17;
        marginsGridBagConstraints.insets = new Insets(10, 5, 0, 0);
        marginsGridBagLayout.setConstraints(topMarginField, marginsGridBagConstraints);
        marginsPane.add(topMarginField);

        JLabel rightLabel;
        rightLabel = new JLabel( Messages.getText( strings[27] ) );

        marginsGridBagConstraints.gridx = 7;
        marginsGridBagConstraints.gridy = 2;
        marginsGridBagConstraints.gridwidth = 2;
        marginsGridBagConstraints.gridheight = 1;
        marginsGridBagConstraints.fill = 0;
        marginsGridBagConstraints.weightx = 0;
        marginsGridBagConstraints.weighty = 0;
        marginsGridBagConstraints.anchor = 17;
        marginsGridBagConstraints.insets = new Insets(10,15,0,0);
        marginsGridBagLayout.setConstraints(rightLabel, marginsGridBagConstraints);
        marginsPane.add(rightLabel);

        JLabel bottomLabel;
        bottomLabel = new JLabel( Messages.getText( strings[38] ) );

        marginsGridBagConstraints.gridx = 7;
        marginsGridBagConstraints.gridy = 3;
        marginsGridBagConstraints.gridwidth = 2;
        marginsGridBagConstraints.gridheight = 1;
        marginsGridBagConstraints.fill = 0;
        marginsGridBagConstraints.weightx = 0;
        marginsGridBagConstraints.weighty = 0;
        marginsGridBagConstraints.anchor = 17;
        marginsGridBagConstraints.insets = new Insets(10,15,0,0);
        marginsGridBagLayout.setConstraints(bottomLabel, marginsGridBagConstraints);
        marginsPane.add(bottomLabel);

        rightMarginField = new JTextField();

        marginsGridBagConstraints.gridx = 9;
        marginsGridBagConstraints.gridy = 2;
        marginsGridBagConstraints.gridwidth = 2;
        marginsGridBagConstraints.gridheight = 1;
        marginsGridBagConstraints.fill = 2;
        marginsGridBagConstraints.weightx = 1;
        marginsGridBagConstraints.weighty = 0;
        marginsGridBagConstraints.anchor = 17;
        marginsGridBagConstraints.insets = new Insets(10, 5, 0, 0);
        marginsGridBagLayout.setConstraints(rightMarginField, marginsGridBagConstraints);
        marginsPane.add(rightMarginField);

        bottomMarginField = new JTextField();

        marginsGridBagConstraints.gridx = 9;
        marginsGridBagConstraints.gridy = 3;
        marginsGridBagConstraints.gridwidth = 2;
        marginsGridBagConstraints.gridheight = 1;
        marginsGridBagConstraints.fill = 2;
        marginsGridBagConstraints.weightx = 1;
        marginsGridBagConstraints.weighty = 0;
        marginsGridBagConstraints.anchor = 17;
        marginsGridBagConstraints.insets = new Insets(10, 5, 0, 0);
        marginsGridBagLayout.setConstraints(bottomMarginField, marginsGridBagConstraints);
        marginsPane.add(bottomMarginField);

        tabPane.addTab(Messages.getText( strings[40] ), marginsPane );

        JPanel  miscPane                 = new JPanel();
        GridBagLayout    miscLayout                 = new GridBagLayout();
        GridBagConstraints miscConstraints             = new GridBagConstraints();
        miscPane.setLayout(miscLayout);

        // Starts checked; populateControls then sets it from printHeaders.
        headersCheckBox = new JCheckBox(Messages.getText(strings[41]));
        headersCheckBox.setSelected(true);

        miscConstraints.gridx = 2;
        miscConstraints.gridy = 2;
        miscConstraints.gridwidth = 1;
        miscConstraints.gridheight = 1;
        miscConstraints.fill = 0;
        miscConstraints.weightx = 0;
        miscConstraints.weighty = 0;
        miscConstraints.anchor = 17;
        miscConstraints.insets = new Insets(10, 20, 0, 0);
        miscLayout.setConstraints( headersCheckBox, miscConstraints);
        miscPane.add( headersCheckBox );

        JPanel  typePanel = new JPanel();
        GridBagLayout    typeLayout          = new GridBagLayout();
        GridBagConstraints typeConstraints      = new GridBagConstraints();
        typePanel.setLayout(typeLayout);

        JLabel          paperTypeLabel;
        paperTypeLabel = new JLabel(Messages.getText(strings[33]));

        typeConstraints.gridx = 0;
        typeConstraints.gridy = 0;
        typeConstraints.gridwidth = 1;
        typeConstraints.gridheight = 1;
        typeConstraints.fill = 0;
        typeConstraints.weightx = 0;
        typeConstraints.weighty = 0;
        typeConstraints.anchor = 17;
        typeLayout.setConstraints(paperTypeLabel, typeConstraints);
        typePanel.add(paperTypeLabel);

        // The items are localized texts. populateControls selects by the stored paperType and
        // readControls stores the text of the selected item, so the saved value is that localized
        // text.
        String typeOptions[] = { Messages.getText( strings[26] ), Messages.getText( strings[29] ) };
        paperTypeCombo = new JComboBox(typeOptions);  

        typeConstraints.gridx = 1;
        typeConstraints.gridy = 0;
        typeConstraints.gridwidth = 1;
        typeConstraints.gridheight = 1;
        typeConstraints.fill = 0;
        typeConstraints.weightx = 0;
        typeConstraints.weighty = 0;
        typeConstraints.anchor = 17;
        typeConstraints.insets = new Insets(0, 10, 0, 0);
        typeLayout.setConstraints(paperTypeCombo, typeConstraints);
        typePanel.add(paperTypeCombo);

        JLabel          paperTypeNoteLabel;
        paperTypeNoteLabel = new JLabel(Messages.getText(strings[46]));

        typeConstraints.gridx = 2;
        typeConstraints.gridy = 0;
        typeConstraints.gridwidth = 1;
        typeConstraints.gridheight = 1;
        typeConstraints.fill = 2;
        typeConstraints.weightx = 1;
        typeConstraints.weighty = 1;
        typeConstraints.anchor = 11;
        typeConstraints.insets = new Insets(0, 10, 0, 0);
        typeLayout.setConstraints(paperTypeNoteLabel, typeConstraints);
        typePanel.add(paperTypeNoteLabel);

        // The type panel goes in row 4 even though it is added before the background box in row 3:
        // the grid position, not the order of adding, decides where it appears.
        miscConstraints.gridx = 2;
        miscConstraints.gridy = 4;
        miscConstraints.gridwidth = 1;
        miscConstraints.gridheight = 1;
        miscConstraints.fill = 0;
        miscConstraints.weightx = 0;
        miscConstraints.weighty = 0;
        miscConstraints.anchor = 18;
        miscConstraints.insets = new Insets(10, 22, 0, 0);
        miscLayout.setConstraints(typePanel, miscConstraints);
        miscPane.add(typePanel);

        backgroundCheckBox = new JCheckBox( Messages.getText( strings[52] ) );

        miscConstraints.gridx = 2;
        miscConstraints.gridy = 3;
        miscConstraints.gridwidth = 1;
        miscConstraints.gridheight = 1;
        miscConstraints.fill = 2;
        miscConstraints.weightx = 1;
        miscConstraints.weighty = 0;
        miscConstraints.anchor = 11;
        miscConstraints.insets = new Insets(10, 20, 0, 0);
        miscLayout.setConstraints(backgroundCheckBox, miscConstraints);
        miscPane.add(backgroundCheckBox);

        tabPane.addTab(Messages.getText(strings[25]), miscPane);

        // Outer layout: the tabs are in row 0 and the button row is in row 1, stretched
        // horizontally.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.fill = 0;
        gridBagConstraints.weightx = 0;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.anchor = 17;
        gridBagLayout.setConstraints(tabPane, gridBagConstraints);
        contentPane.add(tabPane);

        JPanel  buttonPane  = new JPanel();
        GridBagLayout    buttonLayout = new GridBagLayout();
        GridBagConstraints buttonConstraints = new GridBagConstraints();
        buttonPane.setLayout(buttonLayout);

        // Buttons in columns 0 to 3, left to right: cancel, OK, preview and print, each with
        // 7-pixel side gaps.
        JButton  buttonCancel = new JButton(Messages.getText(strings[32]));   
        buttonConstraints.gridx = 0;
        buttonConstraints.gridy = 0;
        buttonConstraints.gridwidth = 1;
        buttonConstraints.gridheight = 1;
        buttonConstraints.fill = 0;
        buttonConstraints.weightx = 0;
        buttonConstraints.weighty = 0;
        buttonConstraints.anchor = 11;
        buttonConstraints.insets = new Insets(10, 7, 0, 7);            // control space around buttons
        buttonLayout.setConstraints(buttonCancel, buttonConstraints);
        buttonPane.add(buttonCancel);

        JButton  buttonOk = new JButton(Messages.getText(strings[35]));       
        buttonConstraints.gridx = 1;
        buttonConstraints.gridy = 0;
        buttonConstraints.gridwidth = 1;
        buttonConstraints.gridheight = 1;
        buttonConstraints.fill = 0;
        buttonConstraints.weightx = 0;
        buttonConstraints.weighty = 0;
        buttonConstraints.anchor = 11;
        buttonConstraints.insets = new Insets(10, 7, 0, 7);        // control space around buttons
        buttonLayout.setConstraints(buttonOk, buttonConstraints);
        buttonPane.add(buttonOk);

        JButton  buttonPreview = new JButton(Messages.getText(strings[49]));  
        buttonConstraints.gridx = 2;
        buttonConstraints.gridy = 0;
        buttonConstraints.gridwidth = 1;
        buttonConstraints.gridheight = 1;
        buttonConstraints.fill = 0;
        buttonConstraints.weightx = 0;
        buttonConstraints.weighty = 0;
        buttonConstraints.anchor = 11;
        buttonConstraints.insets = new Insets(10, 7, 0, 7); 
        buttonLayout.setConstraints(buttonPreview, buttonConstraints);
        buttonPane.add(buttonPreview);

        JButton  buttonPrint = new JButton(Messages.getText(strings[43]));    
        buttonConstraints.gridx = 3;
        buttonConstraints.gridy = 0;
        buttonConstraints.gridwidth = 1;
        buttonConstraints.gridheight = 1;
        buttonConstraints.fill = 0;
        buttonConstraints.weightx = 0;
        buttonConstraints.weighty = 0;
        buttonConstraints.anchor = 11;
        buttonConstraints.insets = new Insets(10, 7, 0, 7);        // control space around buttons
        buttonLayout.setConstraints(buttonPrint, buttonConstraints);
        buttonPane.add(buttonPrint);

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.fill = 2;
        gridBagConstraints.weightx = 0;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.anchor = 11;
        gridBagLayout.setConstraints(buttonPane, gridBagConstraints);
        contentPane.add(buttonPane);

        // Each listener receives this instance so that it can act on this instance's settings.
        buttonPreview.addActionListener( new PreviewListener(this) );
        buttonPrint.addActionListener( new PrintListener(this) );
        buttonOk.addActionListener( new OkListener(this) );
        buttonCancel.addActionListener( new CancelListener(this) );
        // The percent field gets an IntRangeVerifier built with 1 and 100. readControls still
        // parses the text and treats non-numeric input as a failed read.
        scalePercentField.setInputVerifier( new IntRangeVerifier(1, 100) );
        
        // Fills the controls from the values the constructor loaded; show fills them again after
        // reloading.
        populateControls();
        
        return contentPane;
    }

    /**
     * Turns the stored fields into control state, converting points to field units and working out
     * orientation and scale mode. It requires buildContentPanel to have created every control.
     */
    private void populateControls()
    {
        boolean  flag = AppFlags2.flag;

        if( paperSizeIndex == null || paperSizeIndex.length() == 0 )
        {
            paperSizeIndex = "";
        }

        // The stored index is used directly as the combo position, which matches paperSizes order.
        int selected_index = Integer.parseInt( paperSizeIndex );
        paperSizeCombo.setSelectedIndex( selected_index );
        
        // Points are divided by 72 for display; for example, leftMargin 72 shows as "1.0". The
        // right field shows (paperWidth - rightMargin) - leftMargin, for example 612 - 468 - 72 =
        // 72, which shows as "1.0". A zero width shows 0.0 for the right margin; the bottom margin
        // has no such guard.
        double left     = leftMargin;
        left           /= 72.0;
        double top      = topMargin;
        top            /= 72.0;
        double right    = ( paperWidth == 0 ) ? 0.0 : ( ( paperWidth - rightMargin ) - leftMargin );
        right          /= 72.0;
        double bottom   = ( paperHeight - bottomMargin ) - topMargin;
        bottom         /= 72.0;
        leftMarginField.setText( Double.toString( left ) );
        topMarginField.setText( Double.toString( top ) );
        rightMarginField.setText( Double.toString( right ) );
        bottomMarginField.setText( Double.toString( bottom ) );

        // Set landscape/portrait button accordingly
        if ( paperWidth > paperHeight )
        {
            // Because readControls swaps the sides for landscape, a stored size that is wider than
            // tall means landscape. Equal sides count as portrait. When AppFlags2.flag is set,
            // portrait is forced.
            landscapeButton.setSelected(true);
            portraitButton.setSelected(false);
            
            if( flag )
            {
                portraitButton.setSelected(true);
                landscapeButton.setSelected(false);
            }
        }
        else
        {
            portraitButton.setSelected(true);
            landscapeButton.setSelected(false);
        }

        // The percent mode is matched against the same localized text that readControls saves.
        boolean percent_selected = scaleMode.equals( Messages.getText( strings[54] ) );
        
        percentScaleButton.setSelected( percent_selected );
        fitScaleButton.setSelected( !percent_selected );

        // populate the fields
        scalePercentField.setText( Integer.toString( scalePercent ) );
        // The fit field shows the height with unit index 1 when the mode is the height slot. In
        // every other mode, percent included, it shows the width with unit index 0.
        if( scaleMode.equals( strings[53] ) )
        {
            fitField.setText( Integer.toString( fitHeight ) );
            fitUnitCombo.setSelectedIndex(1);
            if( flag )
            {
                fitField.setText( Integer.toString( fitWidth ) );
                fitUnitCombo.setSelectedIndex(0);
            }
        }
        else
        {
            fitField.setText( Integer.toString( fitWidth ) );
            fitUnitCombo.setSelectedIndex(0);
        }

        // The remaining controls are copied from the fields unchanged.
        headersCheckBox.setSelected( printHeaders );
        paperTypeCombo.setSelectedItem( paperType );
        backgroundCheckBox.setSelected( printBackground );

    }

    /**
     * Copies control state back into fields in this order: paper size, orientation, margins,
     * scale, headers, paper type. It returns 0, or -1 if any number fails to parse. Each step has
     * its own catch, so a failure in one step does not stop the rest. Only NumberFormatException
     * changes the status; other exceptions are shown but do not prevent saving.
     */
    private int readControls()
    {
        boolean  flag = AppFlags2.flag;

        int status = 0;
        int fmc_index  = 0;

        // read the paper size
        try {

            // getSelectedIndex returns -1 when nothing is selected. paperSizes.get(-1) then throws
            // into the catch below and the paper dimensions keep their old values.
            fmc_index = paperSizeCombo.getSelectedIndex();

            if ( paperSizes.size() > 0 )                // avoid "index not in range" error
            {
                PaperSize paperSize = (PaperSize) paperSizes.get(fmc_index);

                paperWidth  = paperSize.getWidth();
                paperHeight = paperSize.getHeight();
            }
        }
        catch ( Exception err ) {

            showError(strings[69], strings[70] + err.getClass().getName() + strings[3] + err.getMessage());
        }

        // The size is read fresh before this step, so the landscape swap never compounds across
        // calls. For example, 612 by 792 becomes 792 by 612 with selection 0. Portrait, or a zero
        // width, leaves the sides as they are with selection 1.
        try {

            // Page orientation
            if ( landscapeButton.isSelected() && paperWidth > 0.0 )
            {
                // Swap width and height:
                double temp = paperWidth;
                paperWidth  = paperHeight;
                paperHeight = temp;
                setSelection(0);
                if( flag )
                setSelection(1);
            }
            else
            {
                setSelection(1);
            }
        }
        catch( Exception err ) {

            showError(strings[69], strings[67] + err.getClass().getName() + strings[3] + err.getMessage());
        }

        // read the margin controls

        double left = 0.0, right = 0.0, top = 0.0, bottom = 0.0;
        // The margins are parsed in the order left, right, top, bottom. The first failure leaves
        // that value and every later one at 0.0. Those zeros still overwrite the margin fields
        // below, but nothing is saved because the status becomes -1.
        try {

            String left_text   = leftMarginField.getText();
            String top_text    = topMarginField.getText();
            String right_text  = rightMarginField.getText();
            String bottom_text = bottomMarginField.getText();

            try {
                left   = Double.parseDouble( left_text );
                right  = Double.parseDouble( right_text );
                top    = Double.parseDouble( top_text );
                bottom = Double.parseDouble( bottom_text );
            }
            catch( NumberFormatException fnfe ) {

                AppLog.warn( Messages.getText( strings[61] ) );
                status = -1;
            }
        }
        catch( Exception err ) {

            showError(strings[69], strings[60] + err.getClass().getName() + strings[3] + err.getMessage());
        }

        try {

            // Field values are multiplied by 72. With width 612, left 0.5 and right 0.75,
            // leftMargin is 36 and rightMargin is 612 - 36 - 54 = 522. The bottom is computed from
            // paperHeight in the same way, but without a zero guard.
            double scale = 72.0;
            leftMargin   = left * scale;
            topMargin    = top * scale;
            rightMargin  = ( paperWidth <= 0.0 ) ? 0.0 : paperWidth - ( left * scale ) - ( right * scale );
            bottomMargin = paperHeight - ( top * scale ) - ( bottom * scale );
        }
        catch( Exception err ) {

            showError(strings[69], strings[62] + err.getClass().getName() + strings[3] + err.getMessage());
        }

        // read the scale controls
        readScale:
        {
            // Only one scale branch is meant to run: break readScale ends the block after a
            // successful parse or a parse failure. The percent button wins if selected. Otherwise
            // the unit combo chooses: index 0 means width, any other index means height.
            if ( percentScaleButton.isSelected() ) {
                try {

                    scaleMode            = Messages.getText( strings[54] );
                    String percent_text  = scalePercentField.getText();

                    try {
                        scalePercent = Integer.parseInt(percent_text);
                        break readScale;
                    }
                    catch( NumberFormatException nfe ) {

                        AppLog.warn( Messages.getText( strings[64] ) );
                        status = -1;
                        break readScale;
                    }

                }
                catch( Exception err ) {

                    showError(strings[69], strings[71] + err.getClass().getName() + strings[3] + err.getMessage());
                    // After any other exception the block ends, unless AppFlags2.flag is set, in
                    // which case control falls through into the fit branches.
                    if( !flag )
                    break readScale;
                }
            }

            // fitScale_button
            String fit_text = fitField.getText();
            // The fit text is read once and stored as width or height depending on the unit; the
            // value that is not chosen keeps its previous number.
            if( fitUnitCombo.getSelectedIndex() == 0 )
            {
                try {
                    scaleMode = strings[65];

                    try {
                        fitWidth = Integer.parseInt(fit_text);
                        break readScale;
                    }
                    catch( NumberFormatException nfe ) {

                        AppLog.warn( Messages.getText( strings[66] ) );
                        status = -1;
                        break readScale;
                    }

                }
                catch( Exception err ) {

                    showError(strings[69], strings[59] + err.getClass().getName() + strings[3] + err.getMessage());
                    if( !flag )
                    break readScale;
                }
            }

            // Reached for unit index 1, or for -1 when the combo has no selection.
            try {
                scaleMode = strings[53];

                try {
                    fitHeight = Integer.parseInt(fit_text);
                }
                catch( NumberFormatException nfe ) {

                    AppLog.warn( Messages.getText( strings[63] ) );
                    status = -1;
                }

            }
            catch( Exception err ) {

                showError(strings[69], strings[68] + err.getClass().getName() + strings[3] + err.getMessage());
            }

        }

        // read headers
        printHeaders = headersCheckBox.isSelected();

        // read paper type
        try {
            paperType            = (String) paperTypeCombo.getSelectedItem();
            printBackground      = backgroundCheckBox.isSelected();
        }
        catch( Exception err ) {

            showError(strings[69], strings[72] + err.getClass().getName() + strings[3] + err.getMessage());
        }

        // if no errors, save the settings as the defaults
        if( status == 0 )
        {
            // Settings are saved only when every number parsed. After a failure, ConfigStore keeps
            // its old values while the fields already hold the partly read new ones. The saved
            // width and height reflect any landscape swap, and fmc_index is saved as the combo
            // position that populateControls restores.
            ConfigStore.setSetting( strings[18],  scaleMode );
            ConfigStore.setSetting( strings[13],  Integer.toString( scalePercent ) );
            ConfigStore.setSetting( strings[21],  Integer.toString( fitWidth ) );
            ConfigStore.setSetting( strings[16],  Integer.toString( fitHeight ) );

            ConfigStore.setSetting( strings[15],    printHeaders ? "" : "" );
            ConfigStore.setSetting( strings[23],    paperType );
            ConfigStore.setSetting( strings[20],    printBackground ? "" : "" );

            // update margins
            ConfigStore.setSetting( strings[10],                Double.toString( paperWidth ) );
            ConfigStore.setSetting( strings[12],                Double.toString( paperHeight ) );
            ConfigStore.setSetting( strings[24],                Double.toString( leftMargin ) );
            ConfigStore.setSetting( strings[17],                Double.toString( topMargin ) );
            ConfigStore.setSetting( strings[22],                Double.toString( rightMargin ) );
            ConfigStore.setSetting( strings[14],                Double.toString( bottomMargin ) );
            ConfigStore.setSetting( strings[11],                Integer.toString( selection ) );
            ConfigStore.setSetting( strings[19],                Integer.toString( fmc_index ) );

        }

		return status;

	}

    /**
     * On a parse failure the dialog stays open with the user's input. On success it closes first
     * and then rebuilds the result panel in mode 0, but only if that panel exists and is visible.
     */
    private void applyAndClose()
    {
        int err = readControls();
        if (err == 0)  {

            // close this window before redisplaying the result panel
            close();
            if (MainFrame.resultPanel != null && MainFrame.resultPanel.isVisible()) {

                // rebuild the result panel with the new settings
                MainFrame.resultPanel.setMode(0);
                MainFrame.resultPanel.build();
                MainFrame.resultPanel.createToolbar();
                MainFrame.resultPanel.setVisible(true);
            }
        }
    }

    /**
     * Restores every field from the snapshot except selection, then hides the window. Nothing is
     * written to ConfigStore and the controls are refilled on the next show. This relies on show
     * having run, because only show sets savedDialog.
     */
    private void revert()
    {
        leftMargin      = savedDialog.getLeftMargin();
        topMargin       = savedDialog.getTopMargin();
        bottomMargin    = savedDialog.getBottomMargin();
        rightMargin     = savedDialog.getRightMargin();
        paperWidth      = savedDialog.getPaperWidth();
        paperHeight     = savedDialog.getPaperHeight();
        paperSizeIndex  = savedDialog.getPaperSizeIndex();
        scaleMode       = savedDialog.getScaleMode();
        scalePercent    = savedDialog.getScalePercent();
        fitWidth        = savedDialog.getFitWidth();
        fitHeight       = savedDialog.getFitHeight();
        paperType       = savedDialog.getPaperType();
        printBackground = savedDialog.getPrintBackground();
        printHeaders    = savedDialog.getPrintHeaders();

        close();
    }

    /**
     * Saves the settings and keeps the dialog open. If the result panel is visible it is rebuilt
     * and the method returns (unless AppFlags2.flag is set); otherwise, and after the flag case,
     * the main window is refreshed.
     */
    private void applyAndPreview()
    {
        int err = readControls();
        if (err == 0)  {

            if (MainFrame.resultPanel != null && MainFrame.resultPanel.isVisible()) {

                // rebuild the result panel with the new settings
                MainFrame.resultPanel.setMode(0);
                MainFrame.resultPanel.build();
                MainFrame.resultPanel.createToolbar();
                MainFrame.resultPanel.setVisible(true);
                if( !AppFlags2.flag )
                    return;
            }
            MainFrame.window.refresh();
        }
    }

    /**
     * Saves the settings, then runs OptionsPanel.apply only when every number parsed. The dialog
     * stays open.
     */
    private void applyAndPrint()
    {
        int err = readControls();
        if (err == 0)  {

            OptionsPanel.apply();
        }
    }

    /**
     * Reloads the paper list and then reads each stored setting using the same slots that
     * readControls writes. Numeric values are parsed directly, so a value that does not parse
     * throws NumberFormatException out of the constructor or out of show.
     */
    private void loadSettings()
    {
        paperSizes       = loadPaperSizes();

        // Assigning the static list from an instance method updates it for every instance.
        paperSizeIndex   = ConfigStore.getSetting(strings[19]);
        paperWidth       = Double.parseDouble(ConfigStore.getSetting(strings[10]));
        paperHeight      = Double.parseDouble(ConfigStore.getSetting(strings[12]));
        leftMargin       = Double.parseDouble(ConfigStore.getSetting(strings[24]));
        topMargin        = Double.parseDouble(ConfigStore.getSetting(strings[17]));
        rightMargin      = Double.parseDouble(ConfigStore.getSetting(strings[22]));
        bottomMargin     = Double.parseDouble(ConfigStore.getSetting(strings[14]));
        scaleMode        = ConfigStore.getSetting(strings[18]);
        scalePercent     = Integer.parseInt(ConfigStore.getSetting(strings[13]));
        fitWidth         = Integer.parseInt(ConfigStore.getSetting(strings[21]));
        fitHeight        = Integer.parseInt(ConfigStore.getSetting(strings[16]));
        paperType        = ConfigStore.getSetting(strings[23]);
        printBackground  = ConfigStore.getSetting(strings[20]).equals("");
        printHeaders     = ConfigStore.getSetting(strings[15]).equals("");
        selection        = Integer.parseInt(ConfigStore.getSetting(strings[11]));
    }

    /**
     * Wraps the step label and the detail between two fixed pieces from the table and shows the
     * result through MainFrame.showMessage. It is static so that loadPaperSizes can use it as
     * well.
     */
    private static void showError(String method_name, String err_msg)
    {
        MainFrame.showMessage( strings[56] + method_name + strings[55] + err_msg );
    }

    /**
     * Package-level static entry points that let other classes in this package run the private
     * actions on a given instance.
     */
    static void triggerApply(PageSetupDialog dlg)   {  dlg.applyAndClose();    }
    static void triggerRevert(PageSetupDialog dlg)  {  dlg.revert();           }
    static void triggerPreview(PageSetupDialog dlg) {  dlg.applyAndPreview();  }
    static void triggerPrint(PageSetupDialog dlg)   {  dlg.applyAndPrint();    }

    /**
     * This block runs after the strings initializer because it comes later in the source, and it
     * needs UiUtils.getConfigPath to work at class load.
     */
    static
    {
        dataFilePath    = UiUtils.getConfigPath() + decodeString(xorChars(""));
    }

    // Flips the first character of a one-character string; longer strings pass unchanged.
    private static char[] xorChars(String s) {
        // Changes the array in place and returns it; decodeString then modifies the same array
        // again.
        char[] chars = s.toCharArray();
        while (chars.length < 2) {
            if (chars.length != 0) {
                chars[0] ^= 0x007a;
                break;
            }
        }
        return chars;
    }

    // XORs every character with a key that repeats every five positions.
    private static String decodeString(char[] buf) {
        // Position i is XORed with keyFor(i % 5); for example, position 7 uses slot 2 and position
        // 10 uses slot 0. The buffer is changed in place, and intern makes identical results share
        // one String instance.
        int keyIdx = 0;
        while (true) {
            buf[keyIdx] ^= keyFor(keyIdx % 5);
            keyIdx++;
            if (keyIdx >= buf.length) break;
        }
        return new String(buf).intern();
    }

    /**
     * Slots 0 to 3 have their own arms. Slot 4, the only other value the modulo can produce, is
     * handled by the default arm.
     */
    private static int keyFor(int slot) {
        return switch (slot) {
            case 0 -> 0x0070;
            case 1 -> 22;
            case 2 -> 6;
            case 3 -> 9;
            default -> 0x007a;
        };
    }

}
