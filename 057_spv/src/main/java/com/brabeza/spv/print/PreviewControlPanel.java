/*
 * Builds the Swing control panel beside a report preview and writes every accepted edit into the
 * shared PageSetup from SPVFrame, usually asking SPVFrame.previewFrame to redraw afterwards. The
 * constructor lays out a print-settings group (printer, page range, copies, collate) and a
 * page-setup group (paper, orientation, margins, scaling, display options), reading initial values
 * from pageSetup and the report. Text fields are guarded by InputVerifier subclasses that, on
 * acceptance, call a private change method which re-reads the field text and updates pageSetup.
 * Choosing a printer rebuilds the paper list from that service's supported media, and choosing a
 * paper resizes the page in points (72 per inch) while keeping the current margins. The three
 * static media maps are rebuilt by each constructor before the paper list is filled.
 */
package com.brabeza.spv.print;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.io.OutMan;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.logging.Level;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.InputVerifier;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PreviewControlPanel extends JPanel {
    /**
     * Orientation codes compared directly with the int returned by pageSetup.getOrientation(); a
     * value matching neither leaves both orientation buttons unselected.
     */
    private static final int LANDSCAPE = 0;
    private static final int PORTRAIT = 1;
    /**
     * Side codes stored as the "id" client property of the four margin fields, so one shared
     * MarginInputVerifier can tell which side was edited.
     */
    private static final int  LEFT = 0;
    private static final int  RIGHT = 1;
    private static final int  TOP = 2;
    private static final int  BOTTOM = 3;
    /**
     * Stored as the "id" client property of the page range fields so PageRangeInputVerifier knows
     * which end of the range it is checking.
     */
    private static final int FROM = 0;
    private static final int  TO = 1;
    /**
     * PageSetup holds sizes in points while the margin fields show inches, so values are divided
     * or multiplied by this factor; a 1 inch margin is 72 points.
     */
    private static final double UPI = 72.0;      // units per inch

    Report report = null;

    private PrintService[] services = null;
    PrintService activeService = null;
    /**
     * Keyed by raw media name (for example "na-letter"); used by getPrettyName to turn a service's
     * media names into display text.
     */
    private static HashMap<String, MediaDescriptor> mediaMap;
    /**
     * Keyed by display text such as "Letter (8.5 x 11 in.)"; lets paperSelected resolve an entry
     * picked in the paper combo.
     */
    private static HashMap<String, MediaDescriptor> prettyMap;
    /**
     * Raw media name to the Media object reported by the active print service; cleared and
     * refilled each time updatePaperSizes runs, so it only reflects the current printer.
     */
    private static HashMap<String, Media> mediaSizeNameMap;
    PaperComboBox cbPaper = null;

    JRadioButton rbPortrait;
    JRadioButton rbLandscape;
    JRadioButton rbAllPages;
    JRadioButton rbSomePages;
    JTextField textPageFrom;
    JTextField textPageTo;
    JTextField textCopies;
    JCheckBox cbCollate;
    JLabel statusLabel;

    JTextField textLeftMargin;
    JTextField textRightMargin;
    JTextField textTopMargin;
    JTextField textBottomMargin;

    JSlider sliderPercent;
    JTextField textFitPages;

    JRadioButton rbScale;
    JRadioButton rbFit;

    JComboBox comboWideOrTall;
    JCheckBox cbLeftOnly;
    JCheckBox cbPageNumbers;
    JComboBox comboHeadings;


    PageSetup pageSetup = null;



    private float topMargin = 1;
    private float bottomMargin = 1;
    private float leftMargin = 1;
    private float rightMargin = 1;


    public PreviewControlPanel(Report report) {
        this.report = report;
        initMaps();
        // Every listener below mutates this one shared PageSetup object, so changes here are
        // visible to whatever else reads SPVFrame.getPageSetup().
        pageSetup = SPVFrame.getPageSetup();

        Box bMaster = Box.createVerticalBox();

        // Print Settings Panel
        JPanel panePrintSettings = new JPanel();
        panePrintSettings.setBorder(BorderFactory.createTitledBorder("Print Settings"));
        Box bPrintSettings = Box.createVerticalBox();
        Box bHorizName = Box.createHorizontalBox();
        JLabel labName = new JLabel("Name:", SwingConstants.LEFT);
        bHorizName.add(labName);
        bHorizName.add(Box.createHorizontalStrut(4));
        // With both arguments null, the lookup returns every available service; an empty array
        // leaves the printer combo empty and makes printerSelected a no-op.
        services = PrintServiceLookup.lookupPrintServices(null, null);
        String[] printerNames = new String[services.length];
        int defaultIndex = 0;
        PrintService defaultPrintService = PrintServiceLookup.lookupDefaultPrintService();
        String defaultPrinterName = (defaultPrintService != null) ? defaultPrintService.getName() : null;
        for (int j = 0; j < services.length; j++) {
            printerNames[j] = services[j].getName();
            // The default printer is matched by name; when none matches or there is no default,
            // defaultIndex stays 0 and the first service is used.
            if (defaultPrinterName != null && printerNames[j].compareTo(defaultPrinterName) == 0)
                defaultIndex = j;
        }
        PrintersComboBox cbPrinters = new PrintersComboBox(printerNames);
        cbPrinters.requestFocusInWindow();
        if (defaultPrintService != null)
            cbPrinters.setSelectedIndex(defaultIndex);

        // Attached after the initial setSelectedIndex so that selection does not trigger
        // printerSelected; the constructor calls printerSelected itself once cbPaper exists.
        cbPrinters.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent event) {
                // Logs every item event, including the deselection of the previous printer; only
                // the SELECTED event switches the service.
                OutMan.log("PRINTER SELECTED EVENT: " + event.paramString(), Level.INFO);
                if (event.getStateChange() == ItemEvent.SELECTED) {
                    PrintersComboBox o = (PrintersComboBox) event.getSource();
                    int index = o.getSelectedIndex();
                    printerSelected(index);
                    OutMan.log("PRINTER SELECTED EVENT: Printer " + Integer.toString(index), Level.INFO);
                }
            }
        });

        bHorizName.add(cbPrinters);
        bHorizName.add(Box.createHorizontalGlue());
        bPrintSettings.add(bHorizName);
        bPrintSettings.add(Box.createVerticalStrut(4));

        Box bHorizRange = Box.createHorizontalBox();
        JLabel labRange = new JLabel("Range:", SwingConstants.LEFT);
        bHorizRange.add(labRange);
        bHorizRange.add(Box.createHorizontalStrut(4));
        ButtonGroup bgRange = new ButtonGroup();
        rbAllPages = new JRadioButton("All");
        rbAllPages.setSelected(true);
        rbSomePages = new JRadioButton("Pages from");
        // One listener serves both range buttons; pageRangeButtonPressed tells them apart by
        // action command.
        ActionListener radioButtonReportLimitAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pageRangeButtonPressed(e);
            }
        };
        rbAllPages.addActionListener(radioButtonReportLimitAction);
        rbSomePages.addActionListener(radioButtonReportLimitAction);
        textPageFrom = new JTextField(2);
        textPageFrom.setText("1");
        // The Integer is read back and unboxed by PageRangeInputVerifier to decide which field
        // holds the other end of the range.
        textPageFrom.putClientProperty("id", FROM);
        JLabel labTo = new JLabel("to", SwingConstants.LEFT);
        textPageTo = new JTextField(4);
        // The upper bound starts at the report's total page count; refreshControlPanel resets it
        // after the report is repaginated.
        textPageTo.setText(""+ report.getTotalPages());
        textPageTo.putClientProperty("id", TO);
        bgRange.add(rbAllPages);
        bgRange.add(rbSomePages);
        bHorizRange.add(rbAllPages);
        bHorizRange.add(Box.createHorizontalStrut(4));
        bHorizRange.add(rbSomePages);
        bHorizRange.add(Box.createHorizontalStrut(4));
        bHorizRange.add(textPageFrom);
        bHorizRange.add(Box.createHorizontalStrut(4));
        bHorizRange.add(labTo);
        bHorizRange.add(Box.createHorizontalStrut(4));
        bHorizRange.add(textPageTo);
        bHorizRange.add(Box.createHorizontalGlue());
        bPrintSettings.add(bHorizRange);
        bPrintSettings.add(Box.createVerticalStrut(4));

        // One verifier instance is shared by both fields; it records the field being checked on
        // each call so reject can detach and reattach the right one.
        PageRangeInputVerifier pageRangeVerifier = new PageRangeInputVerifier();
        textPageFrom.setInputVerifier(pageRangeVerifier);
        textPageTo.setInputVerifier(pageRangeVerifier);


        Box bHorizCopies = Box.createHorizontalBox();
        JLabel labCopies = new JLabel("Number of Copies:", SwingConstants.LEFT);
        bHorizCopies.add(labCopies);
        bHorizCopies.add(Box.createHorizontalStrut(4));
        textCopies = new JTextField(2);
        textCopies.setText("1");
        textCopies.setInputVerifier(new CopiesInputVerifier());
        bHorizCopies.add(textCopies);
        bHorizCopies.add(Box.createHorizontalStrut(4));
        // Collate goes straight into pageSetup without a preview refresh, since it does not affect
        // page layout.
        cbCollate = new JCheckBox("Collate",false);
        ActionListener collateCheckboxAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pageSetup.setCollate(cbCollate.isSelected());
            }
        };
        cbCollate.addActionListener(collateCheckboxAction);
        bHorizCopies.add(cbCollate);
        bPrintSettings.add(bHorizCopies);

        bPrintSettings.add(Box.createVerticalGlue());
        panePrintSettings.add(bPrintSettings);


        // Page Setup Panel
        JPanel panePageSetup = new JPanel();
        panePageSetup.setBorder(BorderFactory.createTitledBorder("Page Setup"));
        Box bPageSetup = Box.createVerticalBox();

        // Paper size combo
        Box bHorizPaper = Box.createHorizontalBox();
        JLabel labPaper = new JLabel("Paper Size:", SwingConstants.LEFT);
        bHorizPaper.add(labPaper);
        bHorizPaper.add(Box.createHorizontalStrut(4));
        // A single empty placeholder item; updatePaperSizes replaces the list as soon as a print
        // service exists.
        String items[] = { "" };
        cbPaper = new PaperComboBox(items);
        // Must run after cbPaper is created and after initMaps, because it fills the paper list;
        // the margin text fields do not exist yet, so paperSelected takes its margins from the
        // float fields. The paper listener is attached only after this call.
        printerSelected(defaultIndex);
        ItemListener myItemListenerPaper = new ItemListener() {
            public void itemStateChanged(ItemEvent event) {
                // JComboBox fires a DESELECTED event for the old item and a SELECTED event for the
                // new one; acting only on SELECTED runs paperSelected once per change.
                if (event.getStateChange() == ItemEvent.SELECTED) {
                    // A selection was just made... do something once
                    PaperComboBox o = (PaperComboBox) event.getSource();
                    // Passes the display text shown in the combo; paperSelected resolves it
                    // through prettyMap, or through mediaSizeNameMap when the name was not mapped
                    // to a display name.
                    paperSelected(o.getSelectedItem().toString());
                }
            }
        };
        cbPaper.addItemListener(myItemListenerPaper);
        bHorizPaper.add(cbPaper);
        bHorizPaper.add(Box.createHorizontalGlue());
        bPageSetup.add(bHorizPaper);
        bPageSetup.add(Box.createVerticalStrut(4));


        Box bHorizOrient = Box.createHorizontalBox();
        JLabel labOrient = new JLabel(SPVStrings.getString("PAGEDLG_ORIENTATION"), SwingConstants.LEFT);
        bHorizOrient.add(labOrient);
        bHorizOrient.add(Box.createHorizontalStrut(8));
        // Radio buttons are preselected from the stored orientation before the listener is
        // attached, so building the panel does not trigger a refresh.
        int currentOrientation = pageSetup.getOrientation();
        ButtonGroup bgOrient = new ButtonGroup();
        rbPortrait = new JRadioButton(SPVStrings.getString("PAGEDLG_PORTRAIT"));
        if (currentOrientation == PORTRAIT)
            rbPortrait.setSelected(true);
        rbLandscape = new JRadioButton(SPVStrings.getString("PAGEDLG_LANDSCAPE"));
        if (currentOrientation == LANDSCAPE)
            rbLandscape.setSelected(true);
        bgOrient.add(rbPortrait);
        bgOrient.add(rbLandscape);
        ActionListener radioButtonOrientationAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                orientationButtonPressed(e);
            }
        };
        rbPortrait.addActionListener(radioButtonOrientationAction);
        rbLandscape.addActionListener(radioButtonOrientationAction);
        bHorizOrient.add(rbPortrait);
        bHorizOrient.add(Box.createHorizontalStrut(4));
        bHorizOrient.add(rbLandscape);

        bHorizOrient.add(Box.createHorizontalGlue());
        bPageSetup.add(bHorizOrient);
        bPageSetup.add(Box.createVerticalStrut(4));

        // Margins
        Box bHorizMargins = Box.createHorizontalBox();
        JLabel labMargins = new JLabel(SPVStrings.getString("PAGEDLG_MARGINS"), SwingConstants.LEFT);
        labMargins.setAlignmentY(JLabel.BOTTOM_ALIGNMENT);
        
        bHorizMargins.add(labMargins);
        bHorizMargins.add(Box.createHorizontalStrut(4));
        // All six values are in points; the margins below are derived from them in inches.
        double paperWidth = pageSetup.getPaperWidth();
        double paperHeight = pageSetup.getPaperHeight();
        double imageableWidth = pageSetup.getImageableWidth();
        double imageableHeight = pageSetup.getImageableHeight();
        double imageableX = pageSetup.getImageableX();
        double imageableY = pageSetup.getImageableY();
        // These locals shadow the float margin fields. Example for Letter (612 x 792 points) with
        // imageable X 72 and width 468: left = 72 / 72 = 1, right = (612 - 468 - 72) / 72 = 1.
        double leftMargin = pageSetup.getImageableX() / UPI;
        double topMargin = pageSetup.getImageableY() / UPI;
        double rightMargin = (paperWidth == 0) ? 0.0 :
            (paperWidth - imageableWidth - imageableX) / UPI;
        double bottomMargin = (paperHeight - imageableHeight - imageableY) / UPI;
        // Locale.ROOT forces a '.' decimal separator so the text can be read back by
        // Float.parseFloat and Double.parseDouble; 0.756 shows as "0.76" and 1.0 as "1".
        DecimalFormat df = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(0);
        MarginInputVerifier marginVerifier = new MarginInputVerifier();

        Box bVertLeftMargin = Box.createVerticalBox();
        textLeftMargin = new JTextField(3);
        textLeftMargin.putClientProperty("id", LEFT);
        textLeftMargin.setText(df.format(leftMargin));
        textLeftMargin.setInputVerifier(marginVerifier);
        bVertLeftMargin.add(textLeftMargin);
        JLabel labLeft = new JLabel(SPVStrings.getString("PAGEDLG_LEFT"), SwingConstants.LEFT);
        Font f = labLeft.getFont();
        // The smaller font is derived once from the left label and reused for all four side
        // labels.
        Font smallerFont = new Font(f.getName(), f.getStyle(), f.getSize() - 2);
        labLeft.setFont(smallerFont);
        bVertLeftMargin.add(labLeft);
        bHorizMargins.add(bVertLeftMargin);
        bHorizMargins.add(Box.createHorizontalStrut(4));

        Box bVertRightMargin = Box.createVerticalBox();
        textRightMargin = new JTextField(3);
        textRightMargin.putClientProperty("id", RIGHT);
        textRightMargin.setText(df.format(rightMargin));
        textRightMargin.setInputVerifier(marginVerifier);
        bVertRightMargin.add(textRightMargin);
        JLabel labRight = new JLabel(SPVStrings.getString("PAGEDLG_RIGHT"), SwingConstants.LEFT);
        labRight.setFont(smallerFont);
        bVertRightMargin.add(labRight);
        bHorizMargins.add(bVertRightMargin);
        bHorizMargins.add(Box.createHorizontalStrut(4));

        Box bVertTopMargin = Box.createVerticalBox();
        textTopMargin = new JTextField(3);
        textTopMargin.putClientProperty("id", TOP);
        textTopMargin.setText(df.format(topMargin));
        textTopMargin.setInputVerifier(marginVerifier);
        bVertTopMargin.add(textTopMargin);
        JLabel labTop = new JLabel(SPVStrings.getString("PAGEDLG_TOP"), SwingConstants.LEFT);
        labTop.setFont(smallerFont);
        bVertTopMargin.add(labTop);
        bHorizMargins.add(bVertTopMargin);
        bHorizMargins.add(Box.createHorizontalStrut(4));

        Box bVertBottomMargin = Box.createVerticalBox();
        textBottomMargin = new JTextField(3);
        textBottomMargin.putClientProperty("id", BOTTOM);
        textBottomMargin.setText(df.format(bottomMargin));
        textBottomMargin.setInputVerifier(marginVerifier);
        bVertBottomMargin.add(textBottomMargin);
        JLabel labBottom = new JLabel(SPVStrings.getString("PAGEDLG_BOTTOM"), SwingConstants.LEFT);
        labBottom.setFont(smallerFont);
        bVertBottomMargin.add(labBottom);
        bHorizMargins.add(bVertBottomMargin);

        bPageSetup.add(bHorizMargins);
        bPageSetup.add(Box.createVerticalStrut(4));


        // Scaling
        String fitTo = pageSetup.getPrintFitTo();
        int pagesTall = pageSetup.getPrintPagesTall();
        int pagesWide = pageSetup.getPrintPagesWide();
        // Any fitTo value other than the localized scale string selects the Fit button instead.
        boolean scaleState = fitTo.equals(SPVStrings.getString("PREFDLG_PRINT_FIT_TO_SCALE"));
        int printAdjustPercentage = pageSetup.getPrintAdjustPercentage();
        ButtonGroup bgScale = new ButtonGroup();


        Box bHorizScaling = Box.createHorizontalBox();
        JLabel labScaling = new JLabel(SPVStrings.getString("PAGEDLG_SCALING"), SwingConstants.LEFT);
        bHorizScaling.add(labScaling);
        bHorizScaling.add(Box.createHorizontalGlue());
        bPageSetup.add(bHorizScaling);

        Box bHorizPercent = Box.createHorizontalBox();
        rbScale = new JRadioButton(SPVStrings.getString("PREFDLG_PRINT_FIT_TO_SCALE"));
        bHorizPercent.add(rbScale);
        bHorizPercent.add(Box.createHorizontalStrut(4));
        rbScale.setSelected(scaleState);

        // Scaling percent slider
        sliderPercent = new JSlider(JSlider.HORIZONTAL, 0, 100, printAdjustPercentage);
        sliderPercent.setMajorTickSpacing(25);
        sliderPercent.setMinorTickSpacing(5);
        sliderPercent.setPaintTicks(true);
        sliderPercent.setPaintLabels(true);
        // The listener applies a value only once dragging ends, which avoids a preview refresh for
        // every intermediate position.
        sliderPercent.addChangeListener(new ScaleSliderListener());
        bHorizPercent.add(sliderPercent);
        bHorizPercent.add(Box.createHorizontalStrut(4));
        bHorizPercent.add(new JLabel("%", SwingConstants.LEFT));
        bPageSetup.add(bHorizPercent);
        bPageSetup.add(Box.createVerticalStrut(4));


        Box bHorizFit = Box.createHorizontalBox();
        rbFit = new JRadioButton(SPVStrings.getString("PREFDLG_FIT_TO"));
        rbFit.setSelected(!scaleState);
        bHorizFit.add(rbFit);
        bHorizFit.add(Box.createHorizontalStrut(4));

        // Fit Pages setting
        FitPagesInputVerifier fitPagesVerifier = new FitPagesInputVerifier();
        textFitPages = new JTextField(3);
        textFitPages.setInputVerifier(fitPagesVerifier);
        bHorizFit.add(textFitPages);
        bHorizFit.add(Box.createHorizontalStrut(4));
        JLabel labFit = new JLabel(SPVStrings.getString("PREFDLG_PRINT_FIT_TO_PAGES"), SwingConstants.LEFT);
        bHorizFit.add(labFit);
        bHorizFit.add(Box.createHorizontalStrut(4));
        String wideTall[] = { SPVStrings.getString("PREFDLG_WIDE"), SPVStrings.getString("PREFDLG_TALL")};
        comboWideOrTall = new JComboBox (wideTall);
        bHorizFit.add(comboWideOrTall);
        // A fixed 100-pixel strut pads the right end of the fit row.
        bHorizFit.add(Box.createHorizontalStrut(100));
        bPageSetup.add(bHorizFit);
        bPageSetup.add(Box.createVerticalStrut(8));


        // Both scaling buttons are grouped so exactly one mode is selected.
        bgScale.add(rbScale);
        bgScale.add(rbFit);
        // The field shows the stored pages-tall count only in "PagesTall" mode; in every other
        // mode, including scale mode, it shows pages wide with "wide" selected. The combo is set
        // before its listener is attached, so this does not trigger fitToPagesChanged.
        if (fitTo.equals("PagesTall")) {
            textFitPages.setText(Integer.toString(pagesTall));
            comboWideOrTall.setSelectedIndex(1);
        }
        else  {
            textFitPages.setText(Integer.toString(pagesWide));
            comboWideOrTall.setSelectedIndex(0);
        }

        // Clicking either mode button reapplies that mode from its current control: Scale uses the
        // slider value, Fit uses the field text and combo choice.
        ActionListener scaleOrFitAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (rbScale.isSelected())
                    scaleChanged();
                else
                    fitToPagesChanged();
            }
        };
        rbScale.addActionListener(scaleOrFitAction);
        rbFit.addActionListener(scaleOrFitAction);
        // Picking wide or tall implies fit-to-pages mode, so the Fit button is selected before the
        // setting is applied.
        ActionListener wideOrTallAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                rbFit.setSelected(true);
                fitToPagesChanged();
            }
        };
        comboWideOrTall.addActionListener(wideOrTallAction);





        // Status
        String sPage = (report.getTotalPages() == 1) ? "" : "s";
        String sStatus = report.getTotalPages() + " page" + sPage +
                " (" + report.getHorizPages() + " wide by " + report.getVertPages() + " tall)";
        Box bHorizStatus = Box.createHorizontalBox();
        statusLabel = new JLabel(sStatus, SwingConstants.LEFT);
        bHorizStatus.add(statusLabel);
        bHorizStatus.add(Box.createHorizontalGlue());
        bPageSetup.add(bHorizStatus);
        bPageSetup.add(Box.createVerticalStrut(14));


        // Display Options
        Box bHorizDisplay = Box.createHorizontalBox();
        JLabel labDisplay = new JLabel("Display:", SwingConstants.LEFT);
        bHorizDisplay.add(labDisplay);
        bHorizDisplay.add(Box.createHorizontalGlue());
        bPageSetup.add(bHorizDisplay);
        bPageSetup.add(Box.createVerticalStrut(4));

        // The "left column only" checkbox is backed by the printTableOnly setting.
        boolean leftColumnOnly = pageSetup.getPrintTableOnly();
        Box bHorizLeftOnly = Box.createHorizontalBox();
        cbLeftOnly = new JCheckBox(SPVStrings.getString("PREFDLG_LEFT_COLUMN_ONLY"));
        cbLeftOnly.setSelected(leftColumnOnly);
        bHorizLeftOnly.add(cbLeftOnly);
        bHorizLeftOnly.add(Box.createHorizontalGlue());
        bPageSetup.add(bHorizLeftOnly);
        bPageSetup.add(Box.createVerticalStrut(4));
        ActionListener leftColumnAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pageSetup.setPrintTableOnly(cbLeftOnly.isSelected());
                SPVFrame.previewFrame.refreshPreviewPage();
            }
        };
        cbLeftOnly.addActionListener(leftColumnAction);


        boolean pageNumbersOnly = pageSetup.getPrintPageNumbers();
        Box bHorizPageNumbers = Box.createHorizontalBox();
        cbPageNumbers = new JCheckBox(SPVStrings.getString("PREFDLG_PAGE_NUMBERS"));
        cbPageNumbers.setSelected(pageNumbersOnly);
        bHorizPageNumbers.add(cbPageNumbers);
        bHorizPageNumbers.add(Box.createHorizontalGlue());
        bPageSetup.add(bHorizPageNumbers);
        bPageSetup.add(Box.createVerticalStrut(4));
        ActionListener pageNumbersAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pageSetup.setPrintPageNumbers(cbPageNumbers.isSelected());
                SPVFrame.previewFrame.refreshPreviewPage();
            }
        };
        cbPageNumbers.addActionListener(pageNumbersAction);

        String sHeadings = pageSetup.getPrintHeaders();
        Box bHorizHeadings = Box.createHorizontalBox();
        JLabel labHeadings = new JLabel("Headings on", SwingConstants.LEFT);
        bHorizHeadings.add(labHeadings);
        bHorizHeadings.add(Box.createHorizontalStrut(4));
        String headingOptions[] = { SPVStrings.getString("PREFDLG_PRINT_HEADERS_ALL"),
            SPVStrings.getString("PREFDLG_PRINT_HEADERS_TOP")};
        comboHeadings = new JComboBox (headingOptions);
        // On a non-editable JComboBox, a stored string that matches no option leaves the selection
        // on the first option. The listener is added afterwards, so this does not write back.
        comboHeadings.setSelectedItem(sHeadings);
        bHorizHeadings.add(comboHeadings);
        bHorizHeadings.add(Box.createHorizontalStrut(4));
        ActionListener headersAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String sHeadingsSetting = (String) comboHeadings.getSelectedItem();
                pageSetup.setPrintHeaders(sHeadingsSetting);
                SPVFrame.previewFrame.refreshPreviewPage();
            }
        };
        comboHeadings.addActionListener(headersAction);

        JLabel labPages = new JLabel(SPVStrings.getString("PREFDLG_PAGES"), SwingConstants.LEFT);
        bHorizHeadings.add(labPages);
        bHorizHeadings.add(Box.createHorizontalGlue());
        bPageSetup.add(bHorizHeadings);
        bPageSetup.add(Box.createVerticalGlue());


        panePageSetup.add(bPageSetup);

        bMaster.add(panePrintSettings);
        bMaster.add(panePageSetup);
        add(bMaster);
    }


    /**
     * Persistence is delegated entirely to PageSetup; the result is always true.
     */
    public boolean saveSettings() {
        pageSetup.saveSettings();
        return true;
    }

    /**
     * Only the orientation buttons are affected; every other control stays enabled.
     */
    public void disableControls() {
        rbPortrait.setEnabled(false);
        rbLandscape.setEnabled(false);
    }

    public void enableControls() {
        rbPortrait.setEnabled(true);
        rbLandscape.setEnabled(true);
    }

    /**
     * Converts the four inch values to points and rebuilds the imageable rectangle from them; the
     * paper size itself is unchanged. Example on Letter (612 points wide) with left and right 1
     * inch: X = 72, width = 612 - 72 - 72 = 468. Called by MarginInputVerifier after the edited
     * field has passed its checks.
     */
    private void marginsChanged() {
        // pageSetup contains paper width and height (in points)
        String sLeft = textLeftMargin.getText();
        String sRight = textRightMargin.getText();
        String sTop = textTopMargin.getText();
        String sBottom = textBottomMargin.getText();
        double left = Double.parseDouble(sLeft) * UPI;
        double right = Double.parseDouble(sRight) * UPI;
        double top = Double.parseDouble(sTop) * UPI;
        double bottom = Double.parseDouble(sBottom) * UPI;
        double paperWidth = pageSetup.getPaperWidth();          // in points
        double paperHeight = pageSetup.getPaperHeight();        // in points
        double imageableX = left;
        double imageableY = top;
        double imageableWidth = paperWidth - left - right;
        double imageableHeight = paperHeight - top - bottom;
        pageSetup.setImageableX(imageableX);
        pageSetup.setImageableY(imageableY);
        pageSetup.setImageableWidth(imageableWidth);
        pageSetup.setImageableHeight(imageableHeight);
        SPVFrame.previewFrame.refreshPreviewPage();
    }

    /**
     * A slider value of 0 is stored as 1, so the stored percentage is at least 1. Any slider
     * change also switches the panel and pageSetup into scale mode.
     */
    private void scaleChanged() {
        int value = sliderPercent.getValue();
        if (value == 0)
            value = 1;
        rbScale.setSelected(true);
        pageSetup.setPrintFitTo(SPVStrings.getString("PREFDLG_PRINT_FIT_TO_SCALE"));
        pageSetup.setPrintAdjustPercentage(value);
        SPVFrame.previewFrame.refreshPreviewPage();
    }

    /**
     * Called only from CopiesInputVerifier after the entry has been checked as a positive integer.
     */
    private void numberOfCopiesChanged() {
        String copies = textCopies.getText();
        int copiesVal = Integer.parseInt(copies);
        pageSetup.setCopies(copiesVal);
    }

    /**
     * Writes both ends of the range from the text fields, whichever range button is selected.
     */
    private void pageRangeChanged() {
        String from = textPageFrom.getText();
        String to = textPageTo.getText();
        int fromVal = Integer.parseInt(from);
        int toVal = Integer.parseInt(to);
        pageSetup.setPageRangeLower(fromVal);
        pageSetup.setPageRangeUpper(toVal);
    }

    /**
     * Index 1 of the combo is "tall". Only the count for the chosen direction is updated; the
     * other stored count is kept. Text that does not parse shows an error dialog and leaves
     * pageSetup untouched.
     */
    private void fitToPagesChanged() {
        rbFit.setSelected(true);
        boolean tall = comboWideOrTall.getSelectedIndex() == 1;

        int pages;
        String sPages = textFitPages.getText();
        try {
            pages = Integer.parseInt(sPages);
        }
        catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Invalid fit to pages setting.", SPVUtils.getAppTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (tall) {
            pageSetup.setPrintFitTo("PagesTall");
            pageSetup.setPrintPagesTall(pages);
        }
        else {
            pageSetup.setPrintFitTo("PagesWide");
            pageSetup.setPrintPagesWide(pages);
        }
        SPVFrame.previewFrame.refreshPreviewPage();
    }

    /**
     * A JRadioButton's action command defaults to its label, so "All" identifies the All button; 0
     * for both bounds is stored in that case. The other button copies the current From and To
     * field values.
     */
    private void pageRangeButtonPressed(ActionEvent e) {
        if (e.getActionCommand().compareTo("All") == 0) {
            pageSetup.setPageRangeLower(0);
            pageSetup.setPageRangeUpper(0);
        }
        else {
            String from = textPageFrom.getText();
            String to = textPageTo.getText();
            int fromVal = Integer.parseInt(from);
            int toVal = Integer.parseInt(to);
            pageSetup.setPageRangeLower(fromVal);
            pageSetup.setPageRangeUpper(toVal);
        }        
    }

    /**
     * The action command is the button label, compared with the localized portrait string;
     * anything else is treated as landscape. The preview is refreshed only when the orientation
     * actually changes.
     */
    private void orientationButtonPressed(ActionEvent e) {
        int testOrientation;
        String sOrient = e.getActionCommand();
        int currentOrientation = pageSetup.getOrientation();
        if (sOrient.compareTo(SPVStrings.getString("PAGEDLG_PORTRAIT")) == 0)
            testOrientation = PORTRAIT;
        else
            testOrientation = LANDSCAPE;
        if (testOrientation != currentOrientation) {
            pageSetup.setOrientation(testOrientation);
            SPVFrame.previewFrame.refreshPreviewPage();
        }
    }

    /**
     * Resyncs the controls after the report or pageSetup changed elsewhere: the orientation
     * buttons, the page-count status and the upper page bound, which is reset to the new total.
     */
    public void refreshControlPanel() {
        int orient = pageSetup.getOrientation();
        if (orient == PORTRAIT)
            rbPortrait.setSelected(true);
        if (orient == LANDSCAPE)
            rbLandscape.setSelected(true);

        int totalPages = report.getTotalPages();

        // status label
        String sPage = (totalPages == 1) ? "" : "s";
        String sStatus = totalPages + " page" + sPage +
                " (" + report.getHorizPages() + " wide by " + report.getVertPages() + " tall)";
        statusLabel.setText(sStatus);
        textPageTo.setText(""+ totalPages);
    }


    /**
     * The index comes from the printer combo, whose order matches services. With no services
     * nothing happens, so the paper list keeps its placeholder.
     */
    private void printerSelected(int index) {
        if (services.length > 0) {
            activeService = services[index];
            report.setActiveService(activeService);
            updatePaperSizes(index);
        }
    }

    /**
     * Finds the standard size closest to the current paper dimensions in inches (Letter, 612 x 792
     * points, gives 8.5 x 11) so the same paper can be reselected on the new printer. Once the
     * paper listener is attached, adding the first item and calling setSelectedItem each fire it,
     * so paperSelected may run more than once here.
     */
    private void updatePaperSizes(int serviceIndex) {
        MediaSizeName initSize = MediaSize.findMedia((float) (pageSetup.getPaperWidth() / UPI),
            (float) (pageSetup.getPaperHeight() / UPI), MediaSize.INCH);
        // A service that reports no Media values yields null, which is replaced by an empty array
        // so the loop simply adds nothing.
        Media[] supportedValues = (Media[]) services[serviceIndex].getSupportedAttributeValues(Media.class,null,null);
        if (null == supportedValues) supportedValues = new Media[0];
        int mediaValue;
        String selectedName = "";
        String sName;
        String sPrettyName;
        int found = 0;
        cbPaper.removeAllItems();
        mediaSizeNameMap.clear();
        for (Media mediaName : supportedValues) {
            mediaValue = mediaName.getValue();
            // Keeps only entries whose class name contains "MediaSize", which drops other Media
            // kinds such as trays from the paper list.
            if (mediaName.getClass().toString().indexOf("MediaSize") >= 0) {
                sName = mediaName.toString();
                // The combo shows the display name for the three mapped sizes and the raw name
                // otherwise; mediaSizeNameMap is keyed by the raw name so paperSelected can still
                // resolve unmapped entries.
                sPrettyName = getPrettyName(sName);
                cbPaper.addItem(sPrettyName);
                mediaSizeNameMap.put(sName, mediaName);
                // The first supported size whose enum value equals the matched standard size wins;
                // later matches are ignored.
                if (found == 0 && initSize != null && mediaValue == initSize.getValue()) {
                    selectedName = sPrettyName;
                    found = 1;
                }
            }
        }
        if (selectedName.length() > 0) {
            cbPaper.setSelectedItem(selectedName);
            paperSelected(selectedName);
        }
        else {
            // With no match, the Letter display text is selected, and paperSelected gets the raw
            // name "na-letter", which it resolves through mediaSizeNameMap because prettyMap is
            // keyed by display text.
            cbPaper.setSelectedItem("Letter (8.5 x 11 in.)");
            paperSelected("na-letter");
        }
    }

    /**
     * Accepts either a display name (resolved through prettyMap) or a raw media name (resolved
     * through mediaSizeNameMap). Paper size is taken in inches, falling back to 8.5 x 11 when no
     * size can be read, and stored in points.
     */
    private void paperSelected(String sMedia) {
        MediaSizeName mediaName;
        MediaDescriptor mediaDescriptor = null;

        if (prettyMap.containsKey(sMedia))
            mediaDescriptor = prettyMap.get(sMedia);

        if (mediaDescriptor != null)
            mediaName = mediaDescriptor.getMediaSizeName();
        else
            mediaName = (MediaSizeName) mediaSizeNameMap.get(sMedia);

        float x = 0;
        float y = 0;
        MediaSize mediaSize = MediaSize.getMediaSizeForName(mediaName);
        try {
            float[] dimensions = mediaSize.getSize(MediaSize.INCH);
            x = dimensions[0];
            y = dimensions[1];
        }
        catch (Exception e) {
            x = 8.5f;
            y = 11f;
        }
        double left = leftMargin, right = rightMargin, top = topMargin, bottom = bottomMargin;
        // The current margins are recovered in inches from the old page before it is resized.
        // Example: 612 x 792 points with X 72, Y 72, width 468, height 648 gives left 1, top 1,
        // right (612 - 468) / 72 - 1 = 1 and bottom (792 - 648) / 72 - 1 = 1.
        if (textLeftMargin != null) {
            left = pageSetup.getImageableX() / UPI;
            top = pageSetup.getImageableY() / UPI;
            right = (pageSetup.getPaperWidth() - pageSetup.getImageableWidth()) / UPI - left;
            bottom = (pageSetup.getPaperHeight() - pageSetup.getImageableHeight()) / UPI - top;
        }
        pageSetup.setPaperWidth(x * UPI);
        pageSetup.setPaperHeight(y * UPI);

        // Once the margin text boxes exist, the imageable size keeps the current margins; before
        // that it comes from the four float margin fields, which stay at 1 inch. Imageable X and
        // Y are left unchanged. Example for Letter with 1 inch margins: (11 - 1 - 1) * 72 = 648
        // high and (8.5 - 1 - 1) * 72 = 468 wide.
        double imageableHeight = (y - top - bottom) * UPI;
        double imageableWidth = (x - left - right) * UPI;
        pageSetup.setImageableHeight(imageableHeight);
        pageSetup.setImageableWidth(imageableWidth);

        // Unlike the other change methods, this one skips the redraw when SPVFrame.previewFrame is
        // null.
        if (SPVFrame.previewFrame != null)
            SPVFrame.previewFrame.refreshPreviewPage();
    }


    public void paintComponent(Graphics g) {
        super.paintComponent((Graphics2D) g);

    }

    /**
     * Forwards the page to the report, which holds the preview position.
     */
    public void setPreviewCurrentPage(int currentPage) {
        report.setPreviewCurrentPage(currentPage);
    }

    /**
     * Only swaps the report reference; refreshControlPanel must be called for the status and page
     * bound to reflect it.
     */
    public void setReport(Report report) {
        this.report = report;
    }




    /**
     * Reports a fixed 200-pixel width as both preferred and maximum size, with JComboBox's own
     * preferred height, so the horizontal Box does not stretch the paper combo.
     */
    private class PaperComboBox extends JComboBox {
        private static final int WIDTH =  200;

        private PaperComboBox(Object[] objects) {
            super (objects);
        }

        public Dimension getMaximumSize() {
            return new Dimension(WIDTH, (int) super.getPreferredSize().getHeight());
        }

        public Dimension getPreferredSize() {
            return new Dimension(WIDTH, (int) super.getPreferredSize().getHeight());
        }
    }

    /**
     * Same fixed 200-pixel sizing as PaperComboBox, used for the printer list.
     */
    private class PrintersComboBox extends JComboBox {
        private static final int WIDTH =  200;

        private PrintersComboBox(Object[] objects) {
            super (objects);
        }

        public Dimension getMaximumSize() {
            return new Dimension(WIDTH, (int) super.getPreferredSize().getHeight());
        }

        public Dimension getPreferredSize() {
            return new Dimension(WIDTH, (int) super.getPreferredSize().getHeight());
        }
    }

    /**
     * Links one paper's raw media name, its display text and its MediaSizeName constant, so a
     * lookup by either name returns all three.
     */
    private class MediaDescriptor {
        private String mediaName;
        private String prettyName;
        private MediaSizeName mediaSizeName;

        private MediaDescriptor(String mediaName, String prettyName, MediaSizeName mediaSizeName) {
            this.mediaName = mediaName;
            this.prettyName = prettyName;
            this.mediaSizeName = mediaSizeName;
        }

        public String getMediaName() {
            return mediaName;
        }

        public String getPrettyName() {
            return prettyName;
        }

        public MediaSizeName getMediaSizeName() {
            return mediaSizeName;
        }
    }


    /**
     * The static maps are reallocated on every construction; only Letter, Legal and A4 get display
     * names, and mediaSizeNameMap stays empty until updatePaperSizes fills it.
     */
    private void initMaps() {
        mediaMap = new HashMap<String, MediaDescriptor>();
        prettyMap = new HashMap<String, MediaDescriptor>();
        mediaSizeNameMap = new HashMap<String, Media>();
        mapit("na-letter", "Letter (8.5 x 11 in.)", MediaSizeName.NA_LETTER);
        mapit("na-legal", "Legal (8.5 x 14 in.)", MediaSizeName.NA_LEGAL);
        mapit("iso-a4", "A4 (210 x 297 mm)", MediaSizeName.ISO_A4);
    }

    /**
     * Registers the same descriptor under both names: by raw name for getPrettyName and by display
     * text for paperSelected.
     */
    private void mapit(String sMediaName, String sPrettyName, MediaSizeName mediaSizeName) {
        MediaDescriptor mediaDescriptor = new MediaDescriptor(sMediaName, sPrettyName, mediaSizeName);
        mediaMap.put(sMediaName, mediaDescriptor);
        prettyMap.put(sPrettyName, mediaDescriptor);
    }

    /**
     * Names with no descriptor are returned unchanged, so unmapped sizes are shown by their raw
     * media name.
     */
    private String getPrettyName(String sMediaName) {
        MediaDescriptor md;
        if (mediaMap.containsKey(sMediaName)) {
            md = mediaMap.get(sMediaName);
            return md.getPrettyName();
        }
        return sMediaName;
    }

    public PrintService getPrintService() {
        return activeService;
    }


    /**
     * Verifies the copies field when focus tries to leave it; returning false keeps focus in the
     * field. Blank, non-numeric and non-positive entries are refused ("3" passes, "0" and "two"
     * fail), and an accepted value is written through numberOfCopiesChanged.
     */
    public class CopiesInputVerifier extends InputVerifier {
        JComponent component;

        /**
         * The verifier is detached while the modal dialog is shown so the focus change caused by
         * the dialog does not call verify again, then reattached.
         */
        private void reject(String msg) {
            component.setInputVerifier(null);
            JOptionPane.showMessageDialog(null, msg, SPVUtils.getAppTitle(), JOptionPane.ERROR_MESSAGE);
            component.setInputVerifier(this);
        }

        public boolean verify(JComponent input) {
            component = input;
            JTextField textField = (JTextField) input;
            String entry = textField.getText().trim();

            if (entry.equals("")) {
                reject("The number of copies value cannot be blank.");
                return false;
            }

            int number;
            try {
                number = Integer.parseInt(entry);
            }
            catch (NumberFormatException ex) {
                reject("A valid number of copies value was not provided.");
                return false;
            }

            if (number <= 0) {
                reject("A valid number of copies value was not provided.");
                return false;
            }

            numberOfCopiesChanged();
            return true;
        }
    }

    /**
     * Checks one end of the page range against the current text of the other field, chosen by the
     * "id" client property. Example: From 5 with To 3 is refused, while From 2 with To 2 passes
     * since only From greater than To is rejected. An accepted entry is stored through
     * pageRangeChanged.
     */
    public class PageRangeInputVerifier extends InputVerifier {
        JComponent component;

        private void reject(String msg) {
            component.setInputVerifier(null);
            JOptionPane.showMessageDialog(null, msg, SPVUtils.getAppTitle(), JOptionPane.ERROR_MESSAGE);
            component.setInputVerifier(this);
        }

        public boolean verify(JComponent input) {
            boolean accept = true;
            component = input;
            JTextField textField;
            int fromValue;
            int toValue;
            String entry;

            textField = (JTextField) input;
            int id = (Integer) textField.getClientProperty("id");
            entry = textField.getText().trim();

            if (entry.equals("")) {
                reject("The page range value cannot be blank.");
                return false;
            }

            int number;
            try {
                number = Integer.parseInt(entry);
            }
            catch (NumberFormatException ex) {
                reject("A valid numeric page range value was not provided.");
                return false;
            }

            if (number <= 0) {
                reject("A valid numeric page range value was not provided.");
                return false;
            }

            if (id == FROM) {
                fromValue = number;
                toValue = Integer.parseInt(textPageTo.getText());
            }
            else {
                fromValue = Integer.parseInt(textPageFrom.getText());
                toValue = number;
            }

            if (fromValue > toValue) {
                reject("A valid page range (From < To) was not provided.");
                return false;
            }

            pageRangeChanged();
            return accept;
        }
    }

    /**
     * Requires a whole number of at least 1; an accepted value goes through fitToPagesChanged,
     * which also switches the panel to fit mode.
     */
    public class FitPagesInputVerifier extends InputVerifier {
        JComponent component;

        private void reject(String msg) {
            component.setInputVerifier(null);
            JOptionPane.showMessageDialog(null, msg, SPVUtils.getAppTitle(), JOptionPane.ERROR_MESSAGE);
            component.setInputVerifier(this);
        }

        public boolean verify(JComponent input) {
            boolean accept = true;
            component = input;
            JTextField textField;
            int fit;
            String entry;

            textField = (JTextField) input;
            entry = textField.getText().trim();

            if (entry.equals("")) {
                reject("The fit to pages value cannot be blank.");
                return false;
            }

            try {
                fit = Integer.parseInt(entry);
            }
            catch (NumberFormatException ex) {
                reject("A valid numeric fit to pages value was not provided.");
                return false;
            }

            if (fit < 1) {
                reject("The fit to pages value is too small.");
                return false;
            }

            fitToPagesChanged();
            return accept;
        }
    }

    /**
     * Slider events arrive continuously while dragging; scale is applied only on the final event,
     * when getValueIsAdjusting is false.
     */
    public class ScaleSliderListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            JSlider source = (JSlider)e.getSource();
            if (!source.getValueIsAdjusting()) {
                scaleChanged();
            }
        }
    }

    /**
     * Checks one margin entry in inches: it must parse, be at least 0.5 and leave a positive
     * printable width and height. The other three margins are rebuilt from pageSetup, and only the
     * edited side is replaced. An accepted value is applied through marginsChanged.
     */
    public class MarginInputVerifier extends InputVerifier {
        JComponent component;

        private void reject(String msg) {
            component.setInputVerifier(null);
            JOptionPane.showMessageDialog(null, msg, SPVUtils.getAppTitle(), JOptionPane.ERROR_MESSAGE);
            component.setInputVerifier(this);
        }

        public boolean verify(JComponent input) {
            component = input;
            JTextField textField;
            int id;
            Float margin = null;
            String entry;

            textField = (JTextField) input;
            id = (Integer) textField.getClientProperty("id");
            entry = textField.getText().trim();

            if (entry.equals("")) {
                reject("The margin value cannot be blank.");
                return false;
            }

            try {
                margin = Float.parseFloat(entry);
            }
            catch (NumberFormatException ex) {
                reject("A valid numeric margin value was not provided.");
                return false;
            }

            if (margin < .5) {
                reject("The margin is too small (outside of the printable area).");
                return false;
            }

            // All values are converted to inches here, so the margins derived below are in inches
            // too.
            double paperWidth = pageSetup.getPaperWidth() / UPI;
            double paperHeight = pageSetup.getPaperHeight() / UPI;
            double imageableWidth = pageSetup.getImageableWidth() / UPI;
            double imageableHeight = pageSetup.getImageableHeight() / UPI;
            double imageableX = pageSetup.getImageableX() / UPI;
            double imageableY = pageSetup.getImageableY() / UPI;

            double leftMargin = pageSetup.getImageableX() / UPI;
            double topMargin = pageSetup.getImageableY() / UPI;
            double rightMargin = (paperWidth == 0) ? 0.0 :
                    paperWidth - imageableWidth - imageableX;
            double bottomMargin = paperHeight - imageableHeight - imageableY;

            // The client property set in the constructor selects which side takes the new value;
            // an unknown id changes nothing but is still checked against the page.
            switch (id) {
                case LEFT:
                    leftMargin = margin;
                    break;
                case RIGHT:
                    rightMargin = margin;
                    break;
                case TOP:
                    topMargin = margin;
                    break;
                case BOTTOM:
                    bottomMargin = margin;
                    break;
                default:
                    break;
            }

            // Example on Letter, 8.5 inches wide with a 1 inch right margin: a new left of 7.5
            // leaves 8.5 - 7.5 - 1 = 0 and is refused, while 7 leaves 0.5 and passes.
            if ((paperWidth - leftMargin - rightMargin <= 0) ||
                    (paperHeight - topMargin - bottomMargin <= 0)) {
                reject("The margin value does not leave any printable area on the page.");
                return false;
            }

            marginsChanged();
            return true;
        }
    }


}
