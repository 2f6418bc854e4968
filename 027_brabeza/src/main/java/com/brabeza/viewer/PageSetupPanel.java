/*
 * Builds a Swing panel where the user picks a printer, paper media, orientation, margins, scale or
 * page range, collation and colour mode, and writes each choice into the shared PrintSettings
 * taken from SPVFrame. The constructor lays out two titled sub-panels, presets every control from
 * the current settings, and attaches listener and verifier objects that call back through the
 * static package-level entry points near the end. Those entry points forward to private apply
 * methods, which turn field text into setting values and then ask SPVFrame.recentHistory to
 * refresh. Choosing a printer refills the media list, and the media choice recomputes the paper
 * and printable sizes. All labels come from a string table built once when the class loads.
 */
package com.brabeza.viewer;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.Size2DSyntax;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;

/**
 * Introduces page setup panel
 *
 * @see SPVFrame
 *
 */

public class PageSetupPanel extends JPanel {
    /**
     * Session that supplies the page count and pages across/down for the summary, and that
     * receives the chosen print service in selectPrinter.
     */
    PrintSession printSession = null;
    /**
     * Filled once in the constructor, in the same order as the printer combo entries, so a combo
     * index can be used directly as an index into this array.
     */
    private PrintService[] printerServices = null;
    PrintService selectedPrinter = null;
    /**
     * The three maps are static and shared by every instance; initPaperSizes recreates them on
     * each construction, so a new panel discards whatever an earlier one stored.
     */
    private static HashMap<String, PaperSizeEntry> paperSizesByName;
    private static HashMap<String, PaperSizeEntry> paperSizesByAlias;
    /**
     * Filled by populateMedia with the selected printer's media, keyed by Media.toString(), and
     * cleared each time the media list is rebuilt.
     */
    private static HashMap<String, Media> mediaByName;
    MediaComboBox mediaCombo = null;
    JRadioButton portraitButton;
    JRadioButton landscapeButton;

    JRadioButton autoMarginsButton;
    JRadioButton manualMarginsButton;
    JTextField marginXField;
    JTextField marginYField;
    JTextField pageCountField;
    JCheckBox collateCheckBox;

    JLabel summaryLabel;
    JTextField leftInchField;
    JTextField rightInchField;
    JTextField topInchField;
    JTextField bottomInchField;

    JSlider scaleSlider;
    JTextField rangeField;
    JRadioButton scaleRadio;
    JRadioButton rangeRadio;
    JComboBox rangeTypeCombo;

    JCheckBox autoRotateCheckBox;
    JCheckBox shrinkToFitCheckBox;

    JComboBox colorModeCombo;
    PrintSettings settings = null;

    /**
     * Fallback margins that applyPaperSize uses only while leftInchField is still null, which is
     * the case when the constructor's selectPrinter call runs before the inch fields are created.
     */
    private float topPaperMargin = 1; // in inches
    private float bottomPaperMargin = 1; // in inches
    private float leftPaperMargin = 1; // in inches
    private float rightPaperMargin = 1; // in inches

    /**
     * Static flag checked in several places; when set, those branches take alternate paths, for
     * example stopping the default-printer search after the first service.
     */
    public static boolean debugMode;

    public PageSetupPanel(PrintSession printSession) {
        super();
        this.printSession = printSession;
        // Must run before selectPrinter further down, because populateMedia and applyPaperSize
        // read the static maps that this call recreates.
        initPaperSizes();

        // Every apply method writes into this same settings object, so its changes are visible to
        // any other code that holds it.
        settings = SPVFrame.getSettings();

        /** set up the printer */

        Box mainBox = Box.createVerticalBox(); // contains printer panel and paper options panel

        /**
         * Printer Panel
         */
        JPanel printerPanel = new JPanel();
        printerPanel.setBorder(BorderFactory.createTitledBorder(strings[42]));
        Box printerBox = Box.createVerticalBox();
        Box selectedPrinterBox = Box.createHorizontalBox();
        JLabel selectedPrinterLabel = new JLabel(strings[41], JLabel.LEFT);
        selectedPrinterBox.add(selectedPrinterLabel);
        selectedPrinterBox.add(Box.createHorizontalStrut(4));

        /**
         * set up available printer combo
         */
        printerServices = PrintServiceLookup.lookupPrintServices(null, null);
        String[] presenters = new String[printerServices.length];
        for (int i = 0; i < printerServices.length; i++) presenters[i] = printerServices[i].getName();
        // Stays 0 when there is no default printer or when no service name matches it exactly; if
        // several names match, the last one wins.
        int selectedPrinterIndex = 0; // default index
        PrintService defaultPrinter = PrintServiceLookup.lookupDefaultPrintService();
        if (defaultPrinter != null) {
            String defaultPrinterName = defaultPrinter.getName();
            for (int i = 0; i < printerServices.length; i++) {
                presenters[i] = printerServices[i].getName();
                if (presenters[i].compareTo(defaultPrinterName) == 0)
                    selectedPrinterIndex = i;
                // In debug mode the loop counts a dialog and stops after index 0, so only the
                // first service can be matched.
                if (debugMode) {
                    SPVFrame.dialogCount++;
                    break;
                }
            }
        }
        PrinterComboBox printers = new PrinterComboBox(this, presenters, null);

        // set default selected printer to default printer
        if (defaultPrinter != null)
            printers.setSelectedIndex(selectedPrinterIndex);

        printers.addItemListener(new PrinterListener(this));
        selectedPrinterBox.add(printers);
        selectedPrinterBox.add(Box.createHorizontalGlue());

        printerBox.add(selectedPrinterBox);
        printerBox.add(Box.createVerticalStrut(4));
        /**
         * set up page margins selection
         * radiobutton: auto/manual
         * input fields
         */
        Box marginBox = Box.createHorizontalBox();
        marginBox.add(new JLabel(strings[27], JLabel.LEFT));
        marginBox.add(Box.createHorizontalStrut(4));

        // radio button for automatic margins
        ButtonGroup marginsGroup = new ButtonGroup();
        // Auto mode is selected up front without reading the stored margin values, so the radio
        // state does not reflect earlier manual margins.
        autoMarginsButton = new JRadioButton(strings[7]);
        autoMarginsButton.setSelected(true);
        // radio button for manual margins
        manualMarginsButton = new JRadioButton(strings[24]);

        // when either button is pressed, apply the margin mode
        MarginModeListener marginModeListener = new MarginModeListener(this);
        autoMarginsButton.addActionListener(marginModeListener);
        manualMarginsButton.addActionListener(marginModeListener);

        /**
         * input boxes for the margin values
         **/
        // x margin box configuration
        marginXField = new JTextField(2);
        marginXField.setText("");
        // Tags the field with index 0 under the client property key strings[35]. The y field gets
        // 1 and the inch fields 0 to 3, so code that reads the property can tell apart fields that
        // share one verifier.
        marginXField.putClientProperty(strings[35], 0);

        // x/y margin separator label
        JLabel marginLabel = new JLabel(strings[34], JLabel.LEFT);

        // y margin box configuration
        marginYField = new JTextField(4);
        // Starts as the session's page count, and refreshFields resets it to that count, yet
        // applyMarginValues and onMarginModeChanged read this field as the y margin.
        marginYField.setText("" + printSession.getPageCount());
        marginYField.putClientProperty(strings[35], 1);

        // add margin controls to the panel
        marginsGroup.add(autoMarginsButton);
        marginsGroup.add(manualMarginsButton);
        marginBox.add(autoMarginsButton);
        marginBox.add(Box.createHorizontalStrut(4));
        marginBox.add(manualMarginsButton);
        marginBox.add(Box.createHorizontalStrut(4));
        marginBox.add(marginXField);
        marginBox.add(Box.createHorizontalStrut(4));
        marginBox.add(marginLabel);
        marginBox.add(Box.createHorizontalStrut(4));
        marginBox.add(marginYField);
        marginBox.add(Box.createHorizontalGlue());

        printerBox.add(marginBox);
        printerBox.add(Box.createVerticalStrut(4));

        /**
         * apply margin validator to input fields
         */
        MarginInputVerifier marginInputVerifier = new MarginInputVerifier(this);
        // A single verifier instance is shared by both margin fields.
        marginXField.setInputVerifier(marginInputVerifier);
        marginYField.setInputVerifier(marginInputVerifier);

        /**
         * set up collate input boxes
         * box: page count
         * checkbox: collate
         */
        Box collateBox = Box.createHorizontalBox();
        collateBox.add(new JLabel(strings[21], JLabel.LEFT));
        collateBox.add(Box.createHorizontalStrut(4));

        pageCountField = new JTextField(2);
        // Starts empty. applyPaperCount-style parsing in applyPageCount has no guard, and
        // Integer.parseInt throws NumberFormatException on empty or non-numeric text.
        pageCountField.setText("");
        pageCountField.setInputVerifier(new PageCountVerifier(this));
        collateBox.add(pageCountField);
        collateBox.add(Box.createHorizontalStrut(4));

        // checkbox for collate
        collateCheckBox = new JCheckBox(strings[22], false);

        // configure what happens when collate checkbox is toggled
        CollateListener collateListener = new CollateListener(this);
        collateCheckBox.addActionListener(collateListener);

        collateBox.add(collateCheckBox);

        printerBox.add(collateBox);

        printerBox.add(Box.createVerticalGlue());
        printerPanel.add(printerBox);

        /**
         * Paper Options Panel
         */
        JPanel paperOptionsPanel = new JPanel();
        paperOptionsPanel.setBorder(BorderFactory.createTitledBorder(strings[43]));
        Box paperOptionsBox = Box.createVerticalBox();

        /**
         * set up media selector
         */
        Box mediaBox = Box.createHorizontalBox();
        mediaBox.add(new JLabel(strings[12], JLabel.LEFT));
        mediaBox.add(Box.createHorizontalStrut(4));

        // create and add media choice combo box
        // -- this is temporary, will be replaced when printer is chosen
        String[] tempArray = {""};
        mediaCombo = new MediaComboBox(this, tempArray, null);
        // setup available media for default printer
        selectPrinter(selectedPrinterIndex);
        MediaListener mediaListener = new MediaListener(this);
        mediaCombo.addItemListener(mediaListener);

        mediaBox.add(mediaCombo);
        mediaBox.add(Box.createHorizontalGlue());
        paperOptionsBox.add(mediaBox);
        paperOptionsBox.add(Box.createVerticalStrut(4));

        /**
         * set up orientation radio buttons:
         * portrait/landscape
         */
        Box orientationBox = Box.createHorizontalBox();
        orientationBox.add(new JLabel(Labels.getText(strings[31]), JLabel.LEFT));
        orientationBox.add(Box.createHorizontalStrut(8));

        int orientation = settings.getOrientation();
        ButtonGroup orientationGroup = new ButtonGroup();
        portraitButton = new JRadioButton(Labels.getText(strings[28]));
        // A stored 1 selects portrait and 0 selects landscape; any other value leaves both buttons
        // unselected.
        if (orientation == 1)
            portraitButton.setSelected(true);
        landscapeButton = new JRadioButton(Labels.getText(strings[18]));
        if (orientation == 0)
            landscapeButton.setSelected(true);
        orientationGroup.add(portraitButton);
        orientationGroup.add(landscapeButton);

        OrientationListener orientationListener = new OrientationListener(this);
        portraitButton.addActionListener(orientationListener);
        landscapeButton.addActionListener(orientationListener);

        orientationBox.add(portraitButton);
        orientationBox.add(Box.createHorizontalStrut(4));
        orientationBox.add(landscapeButton);
        orientationBox.add(Box.createHorizontalGlue());
        paperOptionsBox.add(orientationBox);
        paperOptionsBox.add(Box.createVerticalStrut(4));

        /**
         * margins inches
         */
        Box marginsInchBox = Box.createHorizontalBox();
        JLabel marginsInchLabel = new JLabel(Labels.getText(strings[39]), JLabel.LEFT);
        marginsInchLabel.setAlignmentY(JLabel.BOTTOM_ALIGNMENT);
        marginsInchBox.add(marginsInchLabel);
        marginsInchBox.add(Box.createHorizontalStrut(4));

        double pageWidth = settings.getPaperWidth();
        double pageHeight = settings.getPaperHeight();
        double rightMargin = settings.getRightMargin();
        double bottomMargin = settings.getBottomMargin();
        double leftMargin = settings.getLeftMargin();
        double topMargin = settings.getTopMargin();
        // Margins are stored in points, 72 per inch, and are converted to inches for display.
        double leftMarginInch = settings.getLeftMargin() / 72;
        double topMarginInch = settings.getTopMargin() / 72;
        // prevent error if paper width is not set
        double rightMarginInch = pageWidth == 0 ? 0 : ((pageWidth - rightMargin - leftMargin) / 72);
        double bottomMarginInch = ((pageHeight - bottomMargin - topMargin) / 72);

        // set up inch input boxes
        DecimalFormat decimalFormat = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setMinimumFractionDigits(0);
        InchInputVerifier inchInputVerifier = new InchInputVerifier(this);

        // create Left Inch Margin input box
        Box leftInchBox = Box.createVerticalBox();
        leftInchField = new JTextField(3);
        leftInchField.putClientProperty(strings[35], 0);
        leftInchField.setText("" + decimalFormat.format(leftMarginInch));
        leftInchField.setInputVerifier(inchInputVerifier);
        leftInchBox.add(leftInchField);
        JLabel leftInchLabel = new JLabel(Labels.getText(strings[40]), JLabel.LEFT);
        Font inchFont = leftInchLabel.getFont();
        // Caption font two points smaller than the default label font, shared by all four caption
        // labels.
        Font runtFont = new Font(inchFont.getName(), inchFont.getStyle(), inchFont.getSize() - 2);
        leftInchLabel.setFont(runtFont);
        leftInchBox.add(leftInchLabel);
        marginsInchBox.add(leftInchBox);
        marginsInchBox.add(Box.createHorizontalStrut(4));

        // create Right Inch Margin input box
        Box rightInchBox = Box.createVerticalBox();
        rightInchField = new JTextField(3);
        rightInchField.putClientProperty(strings[35], 1);
        rightInchField.setText("" + decimalFormat.format(rightMarginInch));
        rightInchField.setInputVerifier(inchInputVerifier);
        rightInchBox.add(rightInchField);
        JLabel rightInchLabel = new JLabel(Labels.getText(strings[9]), JLabel.LEFT);
        rightInchLabel.setFont(runtFont);
        rightInchBox.add(rightInchLabel);
        marginsInchBox.add(rightInchBox);
        marginsInchBox.add(Box.createHorizontalStrut(4));

        // create Top Inch Margin input box
        Box topInchBox = Box.createVerticalBox();
        topInchField = new JTextField(3);
        topInchField.putClientProperty(strings[35], 2);
        topInchField.setText("" + decimalFormat.format(topMarginInch));
        topInchField.setInputVerifier(inchInputVerifier);
        topInchBox.add(topInchField);
        JLabel topInchLabel = new JLabel(Labels.getText(strings[13]), JLabel.LEFT);
        topInchLabel.setFont(runtFont);
        topInchBox.add(topInchLabel);
        marginsInchBox.add(topInchBox);
        marginsInchBox.add(Box.createHorizontalStrut(4));

        // create Bottom Inch Margin input box
        Box bottomInchBox = Box.createVerticalBox();
        bottomInchField = new JTextField(3);
        bottomInchField.putClientProperty(strings[35], 3);
        bottomInchField.setText("" + decimalFormat.format(bottomMarginInch));
        bottomInchField.setInputVerifier(inchInputVerifier);
        bottomInchBox.add(bottomInchField);
        JLabel bottomInchLabel = new JLabel(Labels.getText(strings[25]), JLabel.LEFT);
        bottomInchLabel.setFont(runtFont);
        bottomInchBox.add(bottomInchLabel);
        marginsInchBox.add(bottomInchBox);

        paperOptionsBox.add(marginsInchBox);
        paperOptionsBox.add(Box.createVerticalStrut(4));

        /**
         * page range selector
         */
        String pageRangeMode = settings.getScaleMode();
        int pages = settings.getPagesValue();
        int presetPageIndex = settings.getRangeValue();
        // True means the range radio is preselected, which happens whenever the stored mode
        // differs from the text of strings[30]; the scale radio gets the negation.
        boolean pageScaleModeSelected = !pageRangeMode.equals(Labels.getText(strings[30]));
        int scale = settings.getScale(); // scale as percentage

        // radio button group
        ButtonGroup rangeGroup = new ButtonGroup();

        Box rangeLabelBox = Box.createHorizontalBox();
        rangeLabelBox.add(new JLabel(Labels.getText(strings[33]), JLabel.LEFT));
        rangeLabelBox.add(Box.createHorizontalGlue());

        paperOptionsBox.add(rangeLabelBox);
        // add scale radio button and slider
        Box scaleBox = Box.createHorizontalBox();
        scaleRadio = new JRadioButton(Labels.getText(strings[30]));
        scaleBox.add(scaleRadio);
        scaleBox.add(Box.createHorizontalStrut(4));
        scaleRadio.setSelected(!pageScaleModeSelected);
        // The stored scale becomes the slider's initial value; JSlider rejects a value outside
        // 0..100 with IllegalArgumentException.
        scaleSlider = new JSlider(JSlider.HORIZONTAL, 0, 100, scale);
        scaleSlider.setMajorTickSpacing(25);
        scaleSlider.setMinorTickSpacing(5);
        scaleSlider.setPaintTicks(true);
        scaleSlider.setPaintLabels(true);
        scaleSlider.addChangeListener(new ScaleListener(this));

        scaleBox.add(scaleSlider);
        scaleBox.add(Box.createHorizontalStrut(4));
        scaleBox.add(new JLabel("", JLabel.LEFT));
        paperOptionsBox.add(scaleBox);
        paperOptionsBox.add(Box.createVerticalStrut(4));

        // add range radio button and control box
        Box rangeBox = Box.createHorizontalBox();
        rangeRadio = new JRadioButton(Labels.getText(strings[19]));
        rangeRadio.setSelected(pageScaleModeSelected);
        rangeBox.add(rangeRadio);
        rangeBox.add(Box.createHorizontalStrut(4));
        // range: input box
        RangeVerifier rangeVerifier = new RangeVerifier(this);
        rangeField = new JTextField(3);
        rangeField.setInputVerifier(rangeVerifier);
        rangeBox.add(rangeField);
        rangeBox.add(Box.createHorizontalStrut(4));
        rangeBox.add(new JLabel(Labels.getText(strings[17]), JLabel.LEFT));
        rangeBox.add(Box.createHorizontalStrut(4));
        // range type options
        String[] options = {Labels.getText(strings[15]), Labels.getText(strings[8])};
        rangeTypeCombo = new JComboBox(options);
        rangeBox.add(rangeTypeCombo);
        rangeBox.add(Box.createHorizontalStrut(100));
        paperOptionsBox.add(rangeBox);
        paperOptionsBox.add(Box.createVerticalStrut(8));

        // bind scale and range
        rangeGroup.add(scaleRadio);
        rangeGroup.add(rangeRadio);

        // populate range field and combo box for preset range/scaling
        if (pageRangeMode.equals(strings[29])) {
            rangeField.setText(Integer.toString(pages));
            rangeTypeCombo.setSelectedIndex(1);
            if (debugMode) {
                rangeField.setText(Integer.toString(presetPageIndex));
                rangeTypeCombo.setSelectedIndex(0);
            }
        } else {
            rangeField.setText(Integer.toString(presetPageIndex));
            rangeTypeCombo.setSelectedIndex(0);
        }

        // prepare listeners for scale/range options
        ScaleModeListener scaleModeListener = new ScaleModeListener(this);
        // The listeners are attached after the presets above, so the setSelectedIndex calls do not
        // trigger RangeTypeListener or ScaleModeListener.
        scaleRadio.addActionListener(scaleModeListener);
        rangeRadio.addActionListener(scaleModeListener);
        RangeTypeListener rangeTypeListener = new RangeTypeListener(this);
        rangeTypeCombo.addActionListener(rangeTypeListener);

        /**
         * pages summary
         */
        String suffix = printSession.getPageCount() == 1 ? "" : "";
        // refreshFields builds the same text, so both must change together to keep the summary's
        // layout consistent.
        String summary = "" + printSession.getPageCount() + " " + strings[38] + suffix +
                strings[23] + printSession.getPagesAcross() +
                strings[20] + printSession.getPagesDown() + strings[32];

        Box summaryBox = Box.createHorizontalBox();
        summaryLabel = new JLabel(summary, JLabel.LEFT);
        summaryBox.add(summaryLabel);
        summaryBox.add(Box.createHorizontalGlue());

        paperOptionsBox.add(summaryBox);
        paperOptionsBox.add(Box.createVerticalStrut(14));

        Box optionsBox = Box.createHorizontalBox();
        optionsBox.add(new JLabel(strings[16], JLabel.LEFT));
        optionsBox.add(Box.createHorizontalGlue());
        paperOptionsBox.add(optionsBox);
        paperOptionsBox.add(Box.createVerticalStrut(4));

        /**
         * auto-rotate
         */
        boolean autoRotate = settings.isAutoRotate();
        Box autoRotateBox = Box.createHorizontalBox();
        autoRotateCheckBox = new JCheckBox(Labels.getText(strings[14]));
        // The checkbox state comes from settings, and AutoRotateListener is added only after
        // setSelected, so the preset is not reported to it.
        autoRotateCheckBox.setSelected(autoRotate);

        autoRotateBox.add(autoRotateCheckBox);
        autoRotateBox.add(Box.createHorizontalGlue());
        paperOptionsBox.add(autoRotateBox);
        paperOptionsBox.add(Box.createVerticalStrut(4));

        AutoRotateListener autoRotateListener = new AutoRotateListener(this);
        autoRotateCheckBox.addActionListener(autoRotateListener);


        /**
         * shrink to fit
         */
        boolean shrinkToFit = settings.isShrinkToFit();
        Box shrinkToFitBox = Box.createHorizontalBox();
        shrinkToFitCheckBox = new JCheckBox(Labels.getText(strings[36]));
        // Same preset-then-listen order as auto-rotate.
        shrinkToFitCheckBox.setSelected(shrinkToFit);
        shrinkToFitBox.add(shrinkToFitCheckBox);
        shrinkToFitBox.add(Box.createHorizontalGlue());
        paperOptionsBox.add(shrinkToFitBox);
        paperOptionsBox.add(Box.createVerticalStrut(4));

        ShrinkListener shrinkListener = new ShrinkListener(this);
        shrinkToFitCheckBox.addActionListener(shrinkListener);


        /**
         * color mode
         */
        String colorModeOption = settings.getColorMode();
        Box colorSpaceBox = Box.createHorizontalBox();
        // label
        colorSpaceBox.add(new JLabel(strings[37], JLabel.LEFT));
        colorSpaceBox.add(Box.createHorizontalStrut(4));
        // combo box
        String[] colorModeOptions = {Labels.getText(strings[11]), Labels.getText(strings[26])};
        colorModeCombo = new JComboBox(colorModeOptions);
        // If the stored colour mode is not one of the two options, the non-editable combo keeps
        // its current selection, index 0.
        colorModeCombo.setSelectedItem(colorModeOption);
        colorSpaceBox.add(colorModeCombo);
        colorSpaceBox.add(Box.createHorizontalStrut(4));
        // add color mode listener
        ColorModeListener colorModeListener = new ColorModeListener(this);
        colorModeCombo.addActionListener(colorModeListener);
        // add color mode label
        colorSpaceBox.add(new JLabel(Labels.getText(strings[10]), JLabel.LEFT));

        colorSpaceBox.add(Box.createHorizontalGlue());
        paperOptionsBox.add(colorSpaceBox);
        // add some space to push content up
        paperOptionsBox.add(Box.createVerticalGlue());


        /**
         * add "decorated" panels to the main panel
         */
        paperOptionsPanel.add(paperOptionsBox);
        mainBox.add(printerPanel);
        mainBox.add(paperOptionsPanel);
        add(mainBox);
    }

    /**
     * saves the settings
     *
     * @return true
     */
    public boolean saveSettings() {
        settings.save();
        return true;
    }

    /**
     * applies new margin settings from input fields
     * - input in inches converted to points and saved
     */
    private void applyInchMargins() {
        // retrieve text from input fields
        String leftInch = leftInchField.getText();
        String rightInch = rightInchField.getText();
        String topInch = topInchField.getText();
        String bottomInch = bottomInchField.getText();

        // convert text to doubles in points
        double left = Double.parseDouble(leftInch) * 72;
        double right = Double.parseDouble(rightInch) * 72;
        double top = Double.parseDouble(topInch) * 72;
        double bottom = Double.parseDouble(bottomInch) * 72;

        // print values are inferred from paper size and margin settings
        double paperWidth = settings.getPaperWidth();
        double paperHeight = settings.getPaperHeight();
        // set margins
        settings.setLeftMargin(left);
        settings.setTopMargin(top);
        settings.setPrintableWidth(paperWidth - left - right);
        settings.setPrintableHeight(paperHeight - top - bottom);
        SPVFrame.recentHistory.refresh();
    }

    /**
     * applies scale input
     */
    private void applyScale() {
        int scale = scaleSlider.getValue();
        // A slider value of 0 is raised to 1, so the stored scale is never zero.
        if (scale == 0) scale = 1;
        // select the scale radio button
        scaleRadio.setSelected(true);
        settings.setScaleMode(Labels.getText(strings[30]));
        settings.setScale(scale);

        SPVFrame.recentHistory.refresh();
    }

    /**
     * apply page count input
     */
    private void applyPageCount() {
        // Throws NumberFormatException on empty or non-numeric text; nothing here catches it.
        int pageCount = Integer.parseInt(pageCountField.getText());
        settings.setPageCount(pageCount);
    }

    /**
     * applies margin input when running in manual mode
     */
    private void applyMarginValues() {
        int x = 0;
        int y = 0;

        // Both values are parsed before either is stored, so a bad y value throws before x
        // changes.
        x = Integer.parseInt(marginXField.getText());
        y = Integer.parseInt(marginYField.getText());
        settings.setMarginX(x);
        settings.setMarginY(y);
    }

    /**
     * applies the selected range
     */
    private void applyRange() {

        // The range radio is selected before parsing, so it stays selected even when the parse
        // fails and nothing is stored.
        rangeRadio.setSelected(true);

        int rangeType = rangeTypeCombo.getSelectedIndex();
        // Any index other than 1, including -1 for no selection, is treated as 0.
        rangeType = (rangeType == 1 ? 1 : 0);
        int range = 0;
        try {
            range = Integer.parseInt(rangeField.getText());
        } catch (NumberFormatException e) {
            // On unparsable text, shows an error dialog and returns, leaving the scale mode and
            // values unchanged.
            JOptionPane.showMessageDialog(null, strings[46], strings[45], JOptionPane.ERROR_MESSAGE);
            return;
        }

        // For type 1 and text "3", the mode becomes strings[29] and pagesValue 3; for type 0 the
        // mode becomes strings[44] and rangeValue 3.
        if (rangeType == 1) {
            settings.setScaleMode(strings[29]);
            settings.setPagesValue(range);
            if (debugMode) {
                settings.setScaleMode(strings[44]);
                settings.setRangeValue(range);
            }
        } else {
            settings.setScaleMode(strings[44]);
            settings.setRangeValue(range);
        }
        SPVFrame.recentHistory.refresh();
    }

    /**
     * method invoked when either auto or manual
     * margins are selected
     *
     * @param e ActionEvent
     */
    private void onMarginModeChanged(ActionEvent e) {
        String command = e.getActionCommand();
        // Auto mode zeroes both margins and returns; in debug mode it falls through and the parsed
        // field values overwrite those zeros.
        if (command.compareTo(strings[7]) == 0) {
            // automatic margins selected
            settings.setMarginX(0);
            settings.setMarginY(0);

            if (!debugMode) return;
        }

        int otherX = 0;
        int bottomY = 0;
        // retrieve new margin values
        try {
            otherX = Integer.parseInt(marginXField.getText());
            bottomY = Integer.parseInt(marginYField.getText());
        } catch (NumberFormatException ex) {
            // Manual mode with an unparsable field returns silently, keeping whatever margins were
            // stored before.
            return;
        }
        settings.setMarginX(otherX);
        settings.setMarginY(bottomY);
    }

    /**
     * listener invoked when landscape/portrait
     * is changed. records the setting
     *
     * @param e ActionEvent
     */
    private void onOrientationChanged(ActionEvent e) {
        // check if any change actually occurred
        String command = e.getActionCommand();
        int orientation = settings.getOrientation();
        int newOrientation = 0;
        // The portrait button's label maps to 1 and any other command to 0, matching the encoding
        // used in the constructor and refreshFields.
        if (command.compareTo(Labels.getText(strings[28])) == 0) {
            newOrientation = 1;
            if (debugMode) {
                newOrientation = 0;
            }
        }

        // Settings are written and the preview refreshed only on an actual change, so clicking the
        // already-selected button causes no refresh.
        if (newOrientation != orientation) {
            // save new settings
            settings.setOrientation(newOrientation);

            SPVFrame.recentHistory.refresh();
        }
    }

    /**
     * Resynchronises orientation, summary and marginYField from settings and the session after
     * they change elsewhere. An orientation other than 0 or 1 leaves the buttons as they were.
     */
    public void refreshFields() {
        int orientation = settings.getOrientation();
        if (orientation == 1)
            portraitButton.setSelected(true);
        if (orientation == 0)
            landscapeButton.setSelected(true);

        int totalPages = printSession.getPageCount();
        String suffix = totalPages == 1 ? "" : "";
        String summary = "" + totalPages + " " + strings[38] + suffix + strings[23] + printSession.getPagesAcross()
                + strings[20] + printSession.getPagesDown() + strings[32];
        summaryLabel.setText(summary);
        marginYField.setText("" + totalPages);
    }

    /**
     * performs internal state changes
     * pertaining to displaying printer services
     * based on new printer selection
     *
     * @param printer int - index of new printer selected
     */
    private void selectPrinter(int printer) {
        // With no services this does nothing. Otherwise the index must lie within printerServices,
        // or array access throws.
        if (printerServices.length > 0) {
            selectedPrinter = printerServices[printer];
            // The session's service is updated before the media list is rebuilt, and the media
            // rebuild then recomputes the paper size in settings.
            printSession.setPrintService(selectedPrinter);

            populateMedia(printer);
        }

    }

    /**
     * populates media items for given printer
     *
     * @param printer int - index of printer
     */
    private void populateMedia(int printer) {
        // Copies the static flag into a local of the same name, which shadows the field for the
        // rest of the method.
        boolean debugMode = PageSetupPanel.debugMode;

        String media = "";
        // preselect a media if we know what paperwidth/height
        MediaSizeName mWidthHeight = MediaSize.findMedia((float) (settings.getPaperWidth() / 72), (float) (settings.getPaperHeight() / 72),
                Size2DSyntax.INCH);

        Media[] mms = (Media[]) printerServices[printer].getSupportedAttributeValues(Media.class, null, null);
        // getSupportedAttributeValues can return null, which is treated as an empty list.
        if (null == mms) mms = new Media[0];
        mediaCombo.removeAllItems();
        mediaByName.clear();
        boolean preset = false;
        boolean interrupted = false;
        int selectionCheck = 0;
        for (Media m : mms) {
            int mMedia = m.getValue();

            // Only media whose class description contains strings[6] reach the combo and the map;
            // the combo shows the translated name while the map keeps the raw name.
            int result = m.getClass().toString().indexOf(strings[6]);
            if (debugMode) {
                selectionCheck = result;
                interrupted = true;
                break;
            }
            if (result >= 0) {
                String mediaName = m.toString();
                String transMediaName = toDisplayName(mediaName);

                mediaCombo.addItem(transMediaName);
                mediaByName.put(mediaName, m);
                // Only the first media whose value equals the found size name is preselected.
                if (!preset && mWidthHeight != null) {
                    if (mMedia == mWidthHeight.getValue()) {
                        media = transMediaName;
                        preset = true;
                    }
                }
            }
        }
        // A non-empty display name means a match was found; in debug mode the value comes from the
        // class-name check instead.
        if (!interrupted) selectionCheck = media.length();
        if (selectionCheck > 0) {
            // Selecting and applying the match returns early, so the fallback below runs only when
            // no match was found.
            mediaCombo.setSelectedItem(media);
            applyPaperSize(media);
            if (!debugMode) return;
        }

        // default to letter
        mediaCombo.setSelectedItem(strings[2]);
        applyPaperSize(strings[4]);
    }

    private void applyPaperSize(String display) {
        // look up the paper size entry for the display name
        PaperSizeEntry entry = null;
        // Resolves the combo text through the alias map first; names not registered there are
        // looked up among the printer's media instead.
        if (paperSizesByAlias.containsKey(display)) {
            entry = paperSizesByAlias.get(display);
        }

        // retrieve the mediasizename from display name
        MediaSizeName mediaSizeName = null;
        if (entry != null) {
            mediaSizeName = entry.getMediaSizeName();
            if (debugMode) mediaSizeName = (MediaSizeName) mediaByName.get(display);
        } else {
            mediaSizeName = (MediaSizeName) mediaByName.get(display);
        }

        // When getMediaSizeForName returns null, getSize throws and the catch falls back to 8.5 by
        // 11 inches.
        MediaSize mediaSize = MediaSize.getMediaSizeForName(mediaSizeName);
        float paperWidth;
        float paperHeight;
        try {
            // get paper width and height
            float[] size = mediaSize.getSize(Size2DSyntax.INCH);
            paperWidth = size[0];
            paperHeight = size[1];
        } catch (Exception e) {
            // default to letter
            paperWidth = 8.5f;
            paperHeight = 11.0f;
        }

        // Before the inch fields exist the fixed fallback margins apply. Afterwards the current
        // margins are read from settings while the old paper size is still stored, which is why
        // this block precedes setPaperWidth and setPaperHeight.
        double left = leftPaperMargin, right = rightPaperMargin, top = topPaperMargin, bottom = bottomPaperMargin;
        if (leftInchField != null) {
            left = settings.getLeftMargin() / 72;
            top = settings.getTopMargin() / 72;
            // For old width 612, getRightMargin 468 and left 1 inch, right = (612 - 468) / 72 - 1
            // = 1 inch; on 8.5-inch paper the printable width then becomes (8.5 - 1 - 1) * 72 =
            // 468.
            right = (settings.getPaperWidth() - settings.getRightMargin()) / 72 - left;
            bottom = (settings.getPaperHeight() - settings.getBottomMargin()) / 72 - top;
        }
        settings.setPaperWidth((paperWidth * 72.0));
        settings.setPaperHeight((paperHeight * 72.0));
        settings.setPrintableHeight(((paperHeight - top - bottom) * 72.0));
        settings.setPrintableWidth(((paperWidth - left - right) * 72.0));

        // Only this method and refreshPreview check recentHistory for null; the constructor
        // reaches this method through selectPrinter.
        if (SPVFrame.recentHistory != null)
            SPVFrame.recentHistory.refresh();
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent((Graphics2D) g);
    }

    /**
     * Replaces only the reference; the print service, summary and marginYField are not updated
     * until selectPrinter or refreshFields runs.
     */
    public void setPrintSession(PrintSession newSession) {
        printSession = newSession;
    }

    /**
     * Replaces all three static maps, including mediaByName, so any media an earlier panel stored
     * are dropped, then registers three standard sizes.
     */
    private void initPaperSizes() {
        // initialize paper sizes
        paperSizesByName = new HashMap<String, PaperSizeEntry>();
        paperSizesByAlias = new HashMap<String, PaperSizeEntry>();
        mediaByName = new HashMap<String, Media>();

        registerPaperSize(strings[4], strings[2], MediaSizeName.NA_LETTER);
        registerPaperSize(strings[0], strings[5], MediaSizeName.NA_LEGAL);
        registerPaperSize(strings[1], strings[3], MediaSizeName.ISO_A4);
    }

    private void registerPaperSize(String displayName, String alias, MediaSizeName mediaSize) {
        // The same entry is stored under its display name and its alias; registering a duplicate
        // key replaces the earlier entry.
        PaperSizeEntry entry = new PaperSizeEntry(this, displayName, alias, mediaSize, null);
        paperSizesByName.put(displayName, entry);
        paperSizesByAlias.put(alias, entry);
    }

    /**
     * Names that match a registered display-name key are replaced by that entry's display name;
     * any other name passes through unchanged.
     */
    private String toDisplayName(String alias) {
        String result = alias;
        if (paperSizesByName.containsKey(alias)) {
            PaperSizeEntry entry = paperSizesByName.get(alias);
            result = entry.getDisplayName();
        }
        return result;
    }

    public PrintService getSelectedPrinter() {
        return selectedPrinter;
    }

    // entry points used by the listener and verifier classes
    static void applyMarginValues(PageSetupPanel panel) {
        panel.applyMarginValues();
    }

    static void marginModeChanged(PageSetupPanel panel, ActionEvent e) {
        panel.onMarginModeChanged(e);
    }

    static void orientationChanged(PageSetupPanel panel, ActionEvent e) {
        panel.onOrientationChanged(e);
    }

    static void applyScale(PageSetupPanel panel) {
        panel.applyScale();
    }

    static void applyRange(PageSetupPanel panel) {
        panel.applyRange();
    }

    static void applyPageCount(PageSetupPanel panel) {
        panel.applyPageCount();
    }

    static void applyInchMargins(PageSetupPanel panel) {
        panel.applyInchMargins();
    }

    static void selectPrinter(PageSetupPanel panel, int printer) {
        panel.selectPrinter(printer);
    }

    static void applyPaperSize(PageSetupPanel panel, String display) {
        panel.applyPaperSize(display);
    }

    /**
     * Null-safe preview refresh for callers that change nothing on the panel itself.
     */
    static void refreshPreview() {
        if (SPVFrame.recentHistory != null)
            SPVFrame.recentHistory.refresh();
    }

    /**
     * Indices into this table are fixed throughout the class; it is filled once by the static
     * block below.
     */
    private static final String[] strings = new String[47];

    // the string table is stored encoded and decoded once at class load
    static {
        // The array must hold exactly 47 entries: more would overflow strings, and fewer would
        // leave trailing entries null.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", ""};
        for (int index = 0; index < encoded.length; index++) {
            strings[index] = decode(encoded[index]);
        }
    }

    /**
     * XORs each character with one of five keys chosen by position modulo 5, so positions 0, 5, 10
     * share the first key. Because XOR undoes itself, applying the same cycle again restores the
     * input.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int position = 0; position < chars.length; position++) {
            int key;
            switch (position % 5) {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 66;
                    break;
                case 3:
                    key = 116;
                    break;
                default:
                    key = 110;
                    break;
            }
            chars[position] = (char) (chars[position] ^ key);
        }
        // Interning makes equal decoded strings share one instance, though callers compare them
        // with equals or compareTo in any case.
        return new String(chars).intern();
    }
}
