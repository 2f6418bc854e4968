/*
 * Builds the side panel of the print preview, with a "Print Settings" group (printer, page range,
 * copies, collate) and a "Page Setup" group (paper, orientation, margins, scale or fit-to-pages,
 * display options). Most controls write straight into the PageSetup taken from SPVFrame, and most
 * then call SPVFrame.previewFrame.refreshPreviewPage() so the preview redraws. Text fields are
 * checked by the InputVerifier inner classes, which call the matching *Changed method only when
 * the value passes. Picking a printer runs printerSelected, then updatePaperSizes, then
 * paperSelected, which rebuilds the paper list and resizes the paper and imageable area. PageSetup
 * holds sizes in units of 1/72 inch while the fields show inches.
 */
package com.brabeza.spv.print;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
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

/**
 * A JPanel with no title or frame of its own; the host window supplies the Report and places this
 * panel next to the preview.
 */
public class PreviewControlPanel extends JPanel {

    /**
     * Orientation codes compared with PageSetup.getOrientation(); a value other than these two
     * leaves both orientation buttons unselected.
     */
    private static final int LANDSCAPE = 0;
    private static final int PORTRAIT = 1;

    /**
     * Margin field ids, stored in each margin field's "id" client property and read back by
     * MarginInputVerifier to know which edge is being edited.
     */
    private static final int LEFT = 0;
    private static final int RIGHT = 1;
    private static final int TOP = 2;
    private static final int BOTTOM = 3;
    /**
     * Page range field ids, stored in the "id" client property so PageRangeInputVerifier can tell
     * which end of the range changed.
     */
    private static final int FROM = 0;
    private static final int TO = 1;

    /**
     * Units per inch. PageSetup sizes are divided by it to show inches and multiplied by it to
     * store them, so 1.5 in becomes 108.
     */
    private static final double UPI = 72.0;

    /**
     * Supplies the page counts shown in the status line and receives the chosen print service.
     */
    Report report = null;
    /**
     * All print services found at construction; combo box indexes map straight onto this array.
     */
    private PrintService services[] = null;

    /**
     * Service of the printer last chosen; stays null when no print service exists.
     */
    PrintService activeService = null;

    /**
     * Built-in paper names keyed by the name MediaSizeName.toString gives, such as "na-letter".
     * These static maps are rebuilt by every constructor, so all instances share the newest set.
     */
    private static HashMap<String,MediaDescriptor> mediaMap;
    /**
     * The same descriptors keyed by display name, so a combo box selection can be turned back into
     * a MediaSizeName.
     */
    private static HashMap<String,MediaDescriptor> prettyMap;
    /**
     * Paper sizes supported by the current printer, keyed by raw name; cleared and refilled on
     * each printer change.
     */
    private static HashMap<String,Media> mediaSizeNameMap;

    PaperComboBox cbPaper = null;
    JRadioButton rbPortrait, rbLandscape;
    JRadioButton rbAllPages, rbSomePages;
    JTextField textPageFrom, textPageTo, textCopies;
    JCheckBox cbCollate;
    JLabel statusLabel;
    JTextField textLeftMargin, textRightMargin, textTopMargin, textBottomMargin;
    JSlider sliderPercent;
    JTextField textFitPages;
    JRadioButton rbScale, rbFit;
    JComboBox comboWideOrTall;
    JCheckBox cbLeftOnly, cbPageNumbers;
    JComboBox comboHeadings;


    /**
     * Settings object shared with SPVFrame; every control here reads its start value from it and
     * writes changes back to it.
     */
    PageSetup pageSetup = null;

    /**
     * Margins in inches that paperSelected uses only while the margin text fields do not yet
     * exist, that is during the constructor.
     */
    private float topMargin = 1.0f, bottomMargin = 1.0f, leftMargin = 1.0f, rightMargin = 1.0f;


    /**
     * Builds both groups top to bottom inside one vertical Box. The order of steps matters: the
     * maps must exist before any paper lookup, and cbPaper must exist before the first
     * printerSelected call. Most listeners are attached only after the start values are set, so
     * filling the controls does not write back into PageSetup or refresh the preview.
     */
    public PreviewControlPanel(Report report)
    {
        this.report = report;
        // initMaps must run first, because printerSelected below reaches getPrettyName and
        // mediaSizeNameMap through updatePaperSizes.
        initMaps();

        pageSetup = SPVFrame.getPageSetup();

        Box mainBox = Box.createVerticalBox();
        JPanel p, pageSetupPanel;

        p = new JPanel();
        p.setBorder(BorderFactory.createTitledBorder("Print Settings"));
        Box pBox = Box.createVerticalBox();

        //------------------------
        Box b1 = Box.createHorizontalBox();
        JLabel l1 =  new JLabel("Name:", SwingConstants.LEFT);
        b1.add(l1);
        b1.add(Box.createHorizontalStrut(4));
        // With null flavor and attributes, this returns every print service; an empty array leaves
        // the printer combo empty and makes printerSelected do nothing.
        services = PrintServiceLookup.lookupPrintServices(null, null);

        String[] printerNames = new String[services.length];
        for (int i = 0; i < services.length; i++) printerNames[i] = services[i].getName();
        int selectedPrinter = 0;
        // The default printer is found by exact name. When several services share the name, the
        // last one wins; when there is no default, index 0 is used.
        PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
        if (printService != null) {
            String defaultPrinterName = printService.getName();

            for (int i = 0; i < services.length; i++) {
                printerNames[i] = services[i].getName();
                if (printerNames[i].compareTo(defaultPrinterName) == 0) {
                    selectedPrinter = i;
                }
            }
        }

        PrintersComboBox printersComboBox = new PrintersComboBox(printerNames);
        printersComboBox.requestFocusInWindow();
        if (printService != null) {
            // The item listener is not attached yet, so this selection does not call
            // printerSelected; the explicit call after cbPaper is built does that.
            printersComboBox.setSelectedIndex(selectedPrinter);
        }

        // A change of selection fires a DESELECTED event for the old item and a SELECTED event for
        // the new one; both are logged, but only SELECTED acts.
        ItemListener il = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                OutMan.log("PRINTER SELECTED EVENT: " + e.paramString(), Level.INFO);
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    PrintersComboBox cb = (PrintersComboBox)e.getSource();
                    int sel = cb.getSelectedIndex();
                    printerSelected(sel);
                    OutMan.log("PRINTER SELECTED EVENT: Printer " + Integer.toString(sel), Level.INFO);
                }
            }
        };

        printersComboBox.addItemListener(il);
        b1.add(printersComboBox);
        b1.add(Box.createHorizontalGlue());
        pBox.add(b1);
        pBox.add(Box.createVerticalStrut(4));

        //------------------------
        b1 = Box.createHorizontalBox();
        l1 = new JLabel("Range:", SwingConstants.LEFT);
        b1.add(l1);
        b1.add(Box.createHorizontalStrut(4));

        ButtonGroup rbgRange = new ButtonGroup();

        // "All" starts selected. pageRangeButtonPressed tells the two buttons apart by their
        // action command, which defaults to the button text, so renaming "All" changes that check.
        rbAllPages = new JRadioButton("All");
        rbAllPages.setSelected(true);
        rbSomePages = new JRadioButton("Pages from");
        ActionListener pageRangeActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                pageRangeButtonPressed(e);
            }
        };
        rbAllPages.addActionListener(pageRangeActionListener);
        rbSomePages.addActionListener(pageRangeActionListener);

        textPageFrom = new JTextField(2);
        textPageFrom.setText("1");
        // The boxed int stored here is cast back to Integer by PageRangeInputVerifier.
        textPageFrom.putClientProperty("id", FROM);

        l1 = new JLabel("to", SwingConstants.LEFT);

        textPageTo = new JTextField(4);
        // "To" starts at the report's total page count, so the initial range, from 1 to the total,
        // covers the whole report.
        textPageTo.setText("" + report.getTotalPages());
        textPageTo.putClientProperty("id", TO);

        rbgRange.add(rbAllPages);
        rbgRange.add(rbSomePages);

        b1.add(rbAllPages);
        b1.add(Box.createHorizontalStrut(4));
        b1.add(rbSomePages);
        b1.add(Box.createHorizontalStrut(4));
        b1.add(textPageFrom);

        b1.add(Box.createHorizontalStrut(4));
        b1.add(l1);
        b1.add(Box.createHorizontalStrut(4));
        b1.add(textPageTo);

        b1.add(Box.createHorizontalGlue());
        pBox.add(b1);
        pBox.add(Box.createVerticalStrut(4));

        // One verifier instance serves both range fields; it uses the "id" property to decide
        // which side the edited value belongs to.
        PageRangeInputVerifier priv = new PageRangeInputVerifier();
        textPageFrom.setInputVerifier(priv);
        textPageTo.setInputVerifier(priv);

        //------------------------
        b1 = Box.createHorizontalBox();
        l1 = new JLabel("Number of Copies:", SwingConstants.LEFT);
        b1.add(l1);
        b1.add(Box.createHorizontalStrut(4));

        textCopies = new JTextField(2);
        textCopies.setText("1");
        // The copy count reaches PageSetup only through this verifier, when the field loses focus
        // with a positive integer.
        textCopies.setInputVerifier(new CopiesInputVerifier());
        b1.add(textCopies);
        b1.add(Box.createHorizontalStrut(4));

        cbCollate = new JCheckBox("Collate", false);
        ActionListener collateActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Collate is applied at once but does not refresh the preview, since it does not
                // change the page layout.
                pageSetup.setCollate(cbCollate.isSelected());
            }
        };
        cbCollate.addActionListener(collateActionListener);

        b1.add(cbCollate);
        pBox.add(b1);

        pBox.add(Box.createVerticalGlue());
        p.add(pBox);

        //===================
        pageSetupPanel = new JPanel();
        pageSetupPanel.setBorder(BorderFactory.createTitledBorder("Page Setup"));
        pBox = Box.createVerticalBox();

        //------------------------
        b1 = Box.createHorizontalBox();
        l1 = new JLabel("Paper Size:", SwingConstants.LEFT);
        b1.add(l1);
        b1.add(Box.createHorizontalStrut(4));

        // A placeholder item so the combo can be built; updatePaperSizes replaces it with the
        // printer's paper list.
        String[] papers = {""};
        cbPaper = new PaperComboBox(papers);
        // This runs while the margin text fields are still null, so paperSelected sizes the
        // imageable area from the fixed 1 in margin fields.
        printerSelected(selectedPrinter);

        // Attached after the first paper list is built, so later rebuilds by updatePaperSizes will
        // trigger it whenever the selection changes.
        ItemListener pil = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    PaperComboBox cb = (PaperComboBox)e.getSource();
                    paperSelected(cb.getSelectedItem().toString());
                }
            }
        };

        cbPaper.addItemListener(pil);
        b1.add(cbPaper);
        b1.add(Box.createHorizontalGlue());
        pBox.add(b1);
        pBox.add(Box.createVerticalStrut(4));


        //------------------------
        b1 = Box.createHorizontalBox();
        l1 = new JLabel(SPVStrings.getString("PAGEDLG_ORIENTATION"), SwingConstants.LEFT);
        b1.add(l1);
        b1.add(Box.createHorizontalStrut(8));

        // Starts the buttons from the stored orientation; the listeners added below write back
        // only on a real change.
        int orientation = pageSetup.getOrientation();
        ButtonGroup rbgOrientation = new ButtonGroup();
        rbPortrait = new JRadioButton(SPVStrings.getString("PAGEDLG_PORTRAIT"));
        if (orientation == PORTRAIT) {
            rbPortrait.setSelected(true);
        }
        rbLandscape = new JRadioButton(SPVStrings.getString("PAGEDLG_LANDSCAPE"));
        if (orientation == LANDSCAPE) {
            rbLandscape.setSelected(true);
        }

        rbgOrientation.add(rbPortrait);
        rbgOrientation.add(rbLandscape);

        // Both buttons share one listener, which tells them apart by the action command, that is
        // the localized button text.
        ActionListener orientationActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                orientationButtonPressed(e);
            }
        };
        rbPortrait.addActionListener(orientationActionListener);
        rbLandscape.addActionListener(orientationActionListener);

        b1.add(rbPortrait);
        b1.add(Box.createHorizontalStrut(4));
        b1.add(rbLandscape);

        b1.add(Box.createHorizontalGlue());
        pBox.add(b1);
        pBox.add(Box.createVerticalStrut(4));


        //------------------------
        b1 = Box.createHorizontalBox();
        l1 = new JLabel(SPVStrings.getString("PAGEDLG_MARGINS"), SwingConstants.LEFT);
        l1.setAlignmentY(Box.BOTTOM_ALIGNMENT);
        b1.add(l1);
        b1.add(Box.createHorizontalStrut(4));

        double paperWidth = pageSetup.getPaperWidth();
        double paperHeight = pageSetup.getPaperHeight();
        double imageableWidth = pageSetup.getImageableWidth();
        double imageableHeight = pageSetup.getImageableHeight();
        double imageableX = pageSetup.getImageableX();
        double imageableY = pageSetup.getImageableY();

        // Margins in inches are derived from the imageable rectangle. For Letter (612 x 792) with
        // imageable X 72 and width 468, left is 72/72 = 1 and right is (612 - 468 - 72)/72 = 1.
        double left = pageSetup.getImageableX()/UPI;
        double top = pageSetup.getImageableY()/UPI;
        // A zero paper width would give a negative right margin, so the right margin shows as 0
        // instead; the bottom margin has no such guard.
        double right = paperWidth == 0.0 ? 0.0 : ((paperWidth - imageableWidth) - imageableX)/UPI;
        double bottom = ((paperHeight - imageableHeight) - imageableY)/UPI;
        // Locale.ROOT makes the decimal separator a dot, which Double.parseDouble in
        // marginsChanged can read. With "0.##", 1.0 shows as "1" and 0.755 shows as "0.76".
        DecimalFormat decFormat = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        decFormat.setMaximumFractionDigits(2);
        decFormat.setMinimumFractionDigits(0);

        // One verifier serves all four margin fields; each field's "id" tells it which margin to
        // replace when it checks the remaining printable area.
        MarginInputVerifier miv = new MarginInputVerifier();
        Box mb;
        mb = Box.createVerticalBox();
        textLeftMargin = new JTextField(3);
        textLeftMargin.putClientProperty("id", LEFT);
        textLeftMargin.setText(decFormat.format(left));
        textLeftMargin.setInputVerifier(miv);
        mb.add(textLeftMargin);
        l1 = new JLabel(SPVStrings.getString("PAGEDLG_LEFT"), SwingConstants.LEFT);
        Font curFont = l1.getFont();
        // Caption labels under the margin boxes use a font two points smaller than the default
        // label font.
        Font marginFont = new Font(curFont.getName(), curFont.getStyle(), curFont.getSize() - 2);
        l1.setFont(marginFont);
        mb.add(l1);
        b1.add(mb);
        b1.add(Box.createHorizontalStrut(4));

        mb = Box.createVerticalBox();
        textRightMargin = new JTextField(3);
        textRightMargin.putClientProperty("id", RIGHT);
        textRightMargin.setText(decFormat.format(right));
        textRightMargin.setInputVerifier(miv);
        mb.add(textRightMargin);
        l1 = new JLabel(SPVStrings.getString("PAGEDLG_RIGHT"), SwingConstants.LEFT);
        l1.setFont(marginFont);
        mb.add(l1);
        b1.add(mb);
        b1.add(Box.createHorizontalStrut(4));

        mb = Box.createVerticalBox();
        textTopMargin = new JTextField(3);
        textTopMargin.putClientProperty("id", TOP);
        textTopMargin.setText(decFormat.format(top));
        textTopMargin.setInputVerifier(miv);
        mb.add(textTopMargin);
        l1 = new JLabel(SPVStrings.getString("PAGEDLG_TOP"), SwingConstants.LEFT);
        l1.setFont(marginFont);
        mb.add(l1);
        b1.add(mb);
        b1.add(Box.createHorizontalStrut(4));

        mb = Box.createVerticalBox();
        textBottomMargin = new JTextField(3);
        textBottomMargin.putClientProperty("id", BOTTOM);
        textBottomMargin.setText(decFormat.format(bottom));
        textBottomMargin.setInputVerifier(miv);
        mb.add(textBottomMargin);
        l1 = new JLabel(SPVStrings.getString("PAGEDLG_BOTTOM"), SwingConstants.LEFT);
        l1.setFont(marginFont);
        mb.add(l1);
        b1.add(mb);

        pBox.add(b1);
        pBox.add(Box.createVerticalStrut(4));

        //------------------------
        String printFitTo = pageSetup.getPrintFitTo();
        int printPagesTall = pageSetup.getPrintPagesTall();
        int printPagesWide = pageSetup.getPrintPagesWide();
        // Scale mode is detected by comparing with the localized scale label, the same string
        // scaleChanged stores; any other value, such as "PagesTall" or "PagesWide", selects Fit.
        boolean usesScale = printFitTo.equals(SPVStrings.getString("PREFDLG_PRINT_FIT_TO_SCALE"));
        int printAdjustPercentage = pageSetup.getPrintAdjustPercentage();

        ButtonGroup sbg = new ButtonGroup();

        b1 = Box.createHorizontalBox();
        l1 = new JLabel(SPVStrings.getString("PAGEDLG_SCALING"), SwingConstants.LEFT);
        b1.add(l1);

        b1.add(Box.createHorizontalGlue());
        pBox.add(b1);

        //------------------------
        b1 = Box.createHorizontalBox();
        rbScale = new JRadioButton(SPVStrings.getString("PREFDLG_PRINT_FIT_TO_SCALE"));
        b1.add(rbScale);
        b1.add(Box.createHorizontalStrut(4));

        rbScale.setSelected(usesScale);

        // The range is 0 to 100 percent, but scaleChanged stores 1 when the slider sits at 0.
        sliderPercent = new JSlider(JSlider.HORIZONTAL, 0, 100, printAdjustPercentage);
        sliderPercent.setMajorTickSpacing(25);
        sliderPercent.setMinorTickSpacing(5);
        sliderPercent.setPaintTicks(true);
        sliderPercent.setPaintLabels(true);
        // Only the final value of a drag is applied; see ScaleSliderListener.
        sliderPercent.addChangeListener(new ScaleSliderListener());
        b1.add(sliderPercent);

        b1.add(Box.createHorizontalStrut(4));
        l1 = new JLabel("%", SwingConstants.LEFT);
        b1.add(l1);
        pBox.add(b1);
        pBox.add(Box.createVerticalStrut(4));

        //------------------------
        b1 = Box.createHorizontalBox();
        rbFit = new JRadioButton(SPVStrings.getString("PREFDLG_FIT_TO"));
        // Scale and Fit start as opposites and are joined in one ButtonGroup below, so exactly one
        // shows as selected.
        rbFit.setSelected(!usesScale);
        b1.add(rbFit);
        b1.add(Box.createHorizontalStrut(4));

        FitPagesInputVerifier fpiv = new FitPagesInputVerifier();

        textFitPages = new JTextField(3);
        textFitPages.setInputVerifier(fpiv);
        b1.add(textFitPages);
        b1.add(Box.createHorizontalStrut(4));

        l1 = new JLabel(SPVStrings.getString("PREFDLG_PRINT_FIT_TO_PAGES"), SwingConstants.LEFT);
        b1.add(l1);
        b1.add(Box.createHorizontalStrut(4));

        String[] wtItems = { SPVStrings.getString("PREFDLG_WIDE"),
                SPVStrings.getString("PREFDLG_TALL") };
        comboWideOrTall = new JComboBox(wtItems);
        b1.add(comboWideOrTall);
        b1.add(Box.createHorizontalStrut(100));
        pBox.add(b1);
        pBox.add(Box.createVerticalStrut(8));

        sbg.add(rbScale);
        sbg.add(rbFit);

        // Initial setup of values.
        if (printFitTo.equals("PagesTall")) {
            // Only the stored target "PagesTall" picks the Tall entry, index 1; every other value
            // shows the wide count with Wide selected. Its listener is added later, so this does
            // not fire.
            textFitPages.setText(Integer.toString(printPagesTall));
            comboWideOrTall.setSelectedIndex(1);
        }
        else {
            textFitPages.setText(Integer.toString(printPagesWide));
            comboWideOrTall.setSelectedIndex(0);
        }

        // Clicking either radio button re-applies the settings of that mode, so clicking Fit
        // stores the current fit count even if nothing was typed.
        ActionListener scalingActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                if (rbScale.isSelected()) {
                    scaleChanged();
                }
                else {
                    fitToPagesChanged();
                }
            }
        };
        rbScale.addActionListener(scalingActionListener);
        rbFit.addActionListener(scalingActionListener);

        // Any Wide/Tall choice switches to Fit mode and stores the page count under the chosen
        // direction.
        ActionListener wideOrTallActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                rbFit.setSelected(true);
                fitToPagesChanged();
            }
        };
        comboWideOrTall.addActionListener(wideOrTallActionListener);

        //------------------------
        String plural = report.getTotalPages() == 1 ? "" : "s";
        // For example, a total of 6, 3 horizontal and 2 vertical pages gives "6 pages (3 wide by 2
        // tall)", and a total of 1 drops the "s".
        String statusValue = "" + report.getTotalPages() + " " + "page" + plural + " (" +
                report.getHorizPages() + " wide by " + report.getVertPages() + " tall)";
        b1 = Box.createHorizontalBox();
        statusLabel = new JLabel(statusValue, SwingConstants.LEFT);
        b1.add(statusLabel);
        b1.add(Box.createHorizontalGlue());
        pBox.add(b1);
        pBox.add(Box.createVerticalStrut(14));

        // Display group box
        b1 = Box.createHorizontalBox();
        l1 = new JLabel("Display:", SwingConstants.LEFT);
        b1.add(l1);
        b1.add(Box.createHorizontalGlue());
        pBox.add(b1);
        pBox.add(Box.createVerticalStrut(4));

        //------------------------
        boolean printTableOnly = pageSetup.getPrintTableOnly();
        // The left-column-only option is applied at once and redraws the preview, since it changes
        // what each page holds.
        b1 = Box.createHorizontalBox();
        cbLeftOnly = new JCheckBox(SPVStrings.getString("PREFDLG_LEFT_COLUMN_ONLY"));
        cbLeftOnly.setSelected(printTableOnly);
        b1.add(cbLeftOnly);
        b1.add(Box.createHorizontalGlue());
        pBox.add(b1);
        pBox.add(Box.createVerticalStrut(4));

        // The preview frame is reached through a static field of SPVFrame, so these listeners
        // assume the preview window exists when a user clicks.
        ActionListener leftSideActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                pageSetup.setPrintTableOnly(cbLeftOnly.isSelected());
                SPVFrame.previewFrame.refreshPreviewPage();
            }
        };
        cbLeftOnly.addActionListener(leftSideActionListener);

        //------------------------
        boolean printPageNumbers = pageSetup.getPrintPageNumbers();
        // The page number option is stored and the preview refreshed right away.
        b1 = Box.createHorizontalBox();
        cbPageNumbers = new JCheckBox(SPVStrings.getString("PREFDLG_PAGE_NUMBERS"));
        cbPageNumbers.setSelected(printPageNumbers);
        b1.add(cbPageNumbers);
        b1.add(Box.createHorizontalGlue());
        pBox.add(b1);
        pBox.add(Box.createVerticalStrut(4));

        ActionListener pageNumbersActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                pageSetup.setPrintPageNumbers(cbPageNumbers.isSelected());
                SPVFrame.previewFrame.refreshPreviewPage();
            }
        };
        cbPageNumbers.addActionListener(pageNumbersActionListener);

        //------------------------
        String printHeadings = pageSetup.getPrintHeaders();
        // The headings choice is stored as the displayed localized string, and the combo is
        // matched back by that same string.
        b1 = Box.createHorizontalBox();
        l1 = new JLabel("Headings on", SwingConstants.LEFT);
        b1.add(l1);
        b1.add(Box.createHorizontalStrut(4));

        String[] headingItems = { SPVStrings.getString("PREFDLG_PRINT_HEADERS_ALL"),
                SPVStrings.getString("PREFDLG_PRINT_HEADERS_TOP")
        };

        comboHeadings = new JComboBox(headingItems);
        // A non-editable JComboBox ignores a value not in its list, so an unknown stored value
        // leaves the first entry selected.
        comboHeadings.setSelectedItem(printHeadings);
        b1.add(comboHeadings);
        b1.add(Box.createHorizontalStrut(4));

        // The listener is attached after the start selection, so construction does not write the
        // value back or refresh.
        ActionListener headingsActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                String s = (String)comboHeadings.getSelectedItem();
                pageSetup.setPrintHeaders(s);
                SPVFrame.previewFrame.refreshPreviewPage();
            }
        };
        comboHeadings.addActionListener(headingsActionListener);

        l1 = new JLabel(SPVStrings.getString("PREFDLG_PAGES"), SwingConstants.LEFT);
        b1.add(l1);
        b1.add(Box.createHorizontalGlue());
        pBox.add(b1);
        pBox.add(Box.createVerticalGlue());

        // Add page setup panel
        pageSetupPanel.add(pBox);

        //============================
        mainBox.add(p);
        // The print group sits above the page setup group in the vertical box.
        mainBox.add(pageSetupPanel);
        add (mainBox);
    }

    /**
     * Persists the shared settings through PageSetup and always reports success.
     */
    public boolean saveSettings()
    {
        pageSetup.saveSettings();
        return (true);
    }

    /**
     * Only the orientation buttons are turned off; every other control stays active.
     */
    public void disableControls()
    {
        rbPortrait.setEnabled(false);
        rbLandscape.setEnabled(false);
    }

    /**
     * Turns the orientation buttons back on, matching disableControls.
     */
    public void enableControls()
    {
        rbPortrait.setEnabled(true);
        rbLandscape.setEnabled(true);
    }

    /**
     * Rebuilds the imageable rectangle from all four margin fields. It needs each field to hold a
     * parseable number, either its formatted start value or one its verifier accepted. Example:
     * Letter 612 wide with left 1 and right 0.5 gives X 72 and width 612 - 72 - 36 = 504.
     */
    private void marginsChanged()
    {
        String sLeft = textLeftMargin.getText();
        String sRight = textRightMargin.getText();
        String sTop = textTopMargin.getText();
        String sBottom = textBottomMargin.getText();

        double dLeft = Double.parseDouble(sLeft) * UPI;
        double dRight = Double.parseDouble(sRight) * UPI;
        double dTop = Double.parseDouble(sTop) * UPI;
        double dBottom = Double.parseDouble(sBottom) * UPI;

        double paperWidth = pageSetup.getPaperWidth();
        double paperHeight = pageSetup.getPaperHeight();

        // X and Y are the left and top margins; the width and height are what remains of the paper
        // after both opposite margins.
        pageSetup.setImageableX(dLeft);
        pageSetup.setImageableY(dTop);
        pageSetup.setImageableWidth(paperWidth - dLeft - dRight);
        pageSetup.setImageableHeight(paperHeight - dTop - dBottom);

        SPVFrame.previewFrame.refreshPreviewPage();
    }

    /**
     * Switches to scale mode and stores the slider value, with 0 raised to 1 so the stored
     * percentage is never zero.
     */
    private void scaleChanged()
    {
        int scale = sliderPercent.getValue();
        if (scale == 0) {
            scale = 1;
        }

        rbScale.setSelected(true);
        pageSetup.setPrintFitTo(SPVStrings.getString("PREFDLG_PRINT_FIT_TO_SCALE"));
        pageSetup.setPrintAdjustPercentage(scale);
        SPVFrame.previewFrame.refreshPreviewPage();
    }

    /**
     * Called only after CopiesInputVerifier accepts the text, so the parse gets a positive
     * integer.
     */
    private void numberOfCopiesChanged()
    {
        int copies = Integer.parseInt(textCopies.getText());
        pageSetup.setCopies(copies);
    }

    /**
     * Stores both ends of the typed range, whatever the state of the All/Pages buttons; it is
     * called after PageRangeInputVerifier accepts one of the fields.
     */
    private void pageRangeChanged()
    {
        int rangeFrom = Integer.parseInt(textPageFrom.getText());
        int rangeTo = Integer.parseInt(textPageTo.getText());
        pageSetup.setPageRangeLower(rangeFrom);
        pageSetup.setPageRangeUpper(rangeTo);
    }

    /**
     * Selects Fit mode and stores the typed count under the direction picked in the Wide/Tall
     * combo.
     */
    private void fitToPagesChanged()
    {
        rbFit.setSelected(true);

        // Index 1 is Tall, matching the order of wtItems.
        boolean fitToTall = comboWideOrTall.getSelectedIndex() == 1;

        int pages;
        try {
            pages = Integer.parseInt(textFitPages.getText());

        } catch (NumberFormatException e) {
            // On text that is not an integer, an error box is shown and PageSetup is left as it
            // was, with no refresh.
            JOptionPane.showMessageDialog(null, "Invalid fit to pages setting.", "Plan Browser", JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (fitToTall) {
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
     * "All" stores a 0 to 0 range; any other button copies both range fields into PageSetup as
     * typed.
     */
    private void pageRangeButtonPressed(ActionEvent e)
    {
        String action = e.getActionCommand();

        if (action.compareTo("All") == 0) {
            pageSetup.setPageRangeLower(0);
            pageSetup.setPageRangeUpper(0);
        }
        else {
            int lower = Integer.parseInt(textPageFrom.getText());
            int upper = Integer.parseInt(textPageTo.getText());
            pageSetup.setPageRangeLower(lower);
            pageSetup.setPageRangeUpper(upper);
        }
    }

    /**
     * Maps the pressed button to an orientation code and refreshes only when it differs from the
     * stored one, so clicking the selected button again does nothing.
     */
    private void orientationButtonPressed(ActionEvent e)
    {
        String action = e.getActionCommand();
        int currentOrientation = pageSetup.getOrientation();
        int orientation;

        // The action command is the button text, so it is compared with the same localized string
        // used to build rbPortrait.
        if (action.compareTo(SPVStrings.getString("PAGEDLG_PORTRAIT")) == 0) {
            orientation = PORTRAIT;
        }
        else {
            orientation = LANDSCAPE;
        }

        if (orientation != currentOrientation) {
            pageSetup.setOrientation(orientation);
            SPVFrame.previewFrame.refreshPreviewPage();
        }
    }

    /**
     * Brings the panel back in line with PageSetup and the report: the orientation buttons, the
     * status line and the "to" field. Only the text of "to" is reset; the range stored in
     * PageSetup is not touched.
     */
    public void refreshControlPanel()
    {
        int orientation = pageSetup.getOrientation();
        if (orientation == PORTRAIT) {
            rbPortrait.setSelected(true);
        }
        if (orientation == LANDSCAPE) {
            rbLandscape.setSelected(true);
        }
        int totalPages = report.getTotalPages();
        String plural = totalPages == 1 ? "" : "s";
        String statusValue = "" + totalPages + " " + "page" + plural + " (" +
                report.getHorizPages() + " wide by " + report.getVertPages() + " tall)";
        statusLabel.setText(statusValue);
        // The "to" field is reset to the new total even when a custom range was typed.
        textPageTo.setText("" + totalPages);
    }

    /**
     * Does nothing when no print service exists. Otherwise it hands the chosen service to the
     * report and rebuilds the paper list for it. sel indexes services, in the same order as the
     * combo items.
     */
    private void printerSelected(int sel) {
        if (services.length > 0) {
            activeService = services[sel];
            report.setActiveService(activeService);
            updatePaperSizes(sel);
        }
    }

    /**
     * Rebuilds the paper combo with the printer's supported sizes and selects the one closest to
     * the current paper. If none matches, it falls back to Letter.
     */
    private void updatePaperSizes(int printerNum)
    {
        // The current paper size is turned into inches and matched to the nearest standard size;
        // for example, 612 x 792 gives 8.5 x 11 in, which findMedia resolves to NA_LETTER.
        double w = pageSetup.getPaperWidth()/72.0;
        double h = pageSetup.getPaperHeight()/72.0;

        MediaSizeName preferredMediaName = MediaSize.findMedia((float)w, (float)h, MediaSize.INCH);

        PrintService ps = services[printerNum];
        Class mediaClass = Media.class;
        // A null result is treated as an empty list, so the combo simply ends up empty.
        Media[] supportedMedia = (Media[]) ps.getSupportedAttributeValues(mediaClass, null, null);
        if (null == supportedMedia) supportedMedia = new Media[0];

        // After construction, clearing and refilling fires the paper item listener too, so
        // paperSelected can run more than once per rebuild.
        cbPaper.removeAllItems();
        mediaSizeNameMap.clear();

        String bestFitItem = "";
        boolean foundMatch = false;

        for (Media media : supportedMedia) {
            int mediaValue = media.getValue();
            String className = media.getClass().toString();
            // Supported Media values can include kinds other than paper sizes; only those whose
            // class name contains "MediaSize" are listed, and they are cast to MediaSizeName
            // later.
            if (className.indexOf("MediaSize") >= 0) {
                String mediaName = media.toString();
                String prettyName = getPrettyName(mediaName);
                cbPaper.addItem(prettyName);
                mediaSizeNameMap.put(mediaName, media);

                // The first size whose enum value equals the preferred one wins; later duplicates
                // are still listed but not chosen.
                if (!foundMatch && preferredMediaName != null) {
                    if (mediaValue == preferredMediaName.getValue()) {
                        bestFitItem = prettyName;
                        foundMatch = true;
                    }
                }
            }
        }

        // bestFitItem is the display name when it is one of the three built-in sizes, and the raw
        // name otherwise; paperSelected accepts either.
        if (bestFitItem.length() > 0) {
            cbPaper.setSelectedItem(bestFitItem);
            paperSelected(bestFitItem);
        }
        else {
            // The combo is given the Letter display name, but paperSelected receives the raw name
            // "na-letter", which it resolves through mediaSizeNameMap.
            cbPaper.setSelectedItem("Letter (8.5 x 11 in.)");
            paperSelected("na-letter");
        }
    }

    /**
     * Resolves a display name or a raw name to a MediaSizeName, sets the paper to that size and
     * resizes the imageable area to keep the margins.
     */
    private void paperSelected(String name)
    {
        MediaDescriptor md = null;
        // Built-in display names are tried first; anything else is taken as a raw name of a size
        // the printer listed.
        if (prettyMap.containsKey(name)) {
            md = prettyMap.get(name);
        }

        MediaSizeName mediaSizeName;
        if (md != null) {
            mediaSizeName = md.getMediaSizeName();
        }
        else {
            mediaSizeName = (MediaSizeName) mediaSizeNameMap.get(name);
        }

        MediaSize mediaSize = MediaSize.getMediaSizeForName(mediaSizeName);
        float w, h;

        // Any failure while reading the size, such as a null MediaSize, falls back to 8.5 x 11 in.
        try {
            float dim[] = mediaSize.getSize(MediaSize.INCH);
            w = dim[0];
            h = dim[1];
        }
        catch (Exception e) {
            w = 8.5f;
            h = 11.0f;
        }

        // The margins must be read from PageSetup before the paper size is overwritten below.
        // Example: old Letter 612 wide with X 72 and width 468 gives left 1 and right (612 -
        // 468)/72 - 1 = 1.
        double left = leftMargin, right = rightMargin, top = topMargin, bottom = bottomMargin;
        // A null margin field means the constructor is still running, so the fixed 1 in fields are
        // kept.
        if (textLeftMargin != null) {
            left = pageSetup.getImageableX() / UPI;
            top = pageSetup.getImageableY() / UPI;
            right = (pageSetup.getPaperWidth() - pageSetup.getImageableWidth()) / UPI - left;
            bottom = (pageSetup.getPaperHeight() - pageSetup.getImageableHeight()) / UPI - top;
        }

        pageSetup.setPaperWidth(w * UPI);
        pageSetup.setPaperHeight(h * UPI);
        // Once the margin text boxes exist, the imageable size keeps the current margins; before
        // that it comes from the fixed 1 in margin fields. Imageable X and Y are left as they
        // were. Example: Letter with 1 in margins gives 6.5 x 9 in, which is 468 x 648.
        pageSetup.setImageableHeight((h - top - bottom) * UPI);
        pageSetup.setImageableWidth((w - left - right) * UPI);

        // previewFrame may not exist yet while the panel is first built, so the refresh is skipped
        // then.
        if (SPVFrame.previewFrame != null) {
            SPVFrame.previewFrame.refreshPreviewPage();
        }
    }

    /**
     * Only casts to Graphics2D and passes the call to JPanel; no custom drawing is done.
     */
    @Override
    public void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g;
        super.paintComponent(g2);
    }

    /**
     * Passes the page number to the report; nothing on this panel changes.
     */
    public void setPreviewCurrentPage(int n)
    {
        report.setPreviewCurrentPage(n);
    }

    /**
     * Replaces the report used for status text and page counts; the controls are not updated until
     * refreshControlPanel runs.
     */
    public void setReport(Report report)
    {
        this.report = report;
    }

    /**
     * Fixes the printer combo at 200 pixels wide for both preferred and maximum size, with the
     * default height, so the horizontal Box neither stretches it nor sizes it to the longest name.
     */
    private class PrintersComboBox extends JComboBox {

        private static final int WIDTH = 200;

        private PrintersComboBox(Object[] items) {
            super(items);
        }

        /**
         * The height comes from the superclass preferred size, so only the width is fixed.
         */
        public Dimension getMaximumSize() {
            return new Dimension(WIDTH, (int) super.getPreferredSize().getHeight());
        }

        public Dimension getPreferredSize() {
            return new Dimension(WIDTH, (int) super.getPreferredSize().getHeight());
        }

    }

    /**
     * Paper combo with the same fixed 200 pixel width and default height as PrintersComboBox.
     */
    private class PaperComboBox extends JComboBox {

        private static final int WIDTH = 200;

        private PaperComboBox(Object[] items) {
            super(items);
        }

        public Dimension getMaximumSize() {
            return new Dimension(WIDTH, (int) super.getPreferredSize().getHeight());
        }

        public Dimension getPreferredSize() {
            return new Dimension(WIDTH, (int) super.getPreferredSize().getHeight());
        }

    }

    /**
     * Ties a raw paper name, its display name and its MediaSizeName together so both name maps can
     * reach the same size.
     */
    private class MediaDescriptor {
        private String mediaName;
        private String prettyName;
        private MediaSizeName mediaSizeName;

        private MediaDescriptor(String mediaName, String prettyName, MediaSizeName mediaSizeName)
        {
            this.mediaName = mediaName;
            this.prettyName = prettyName;
            this.mediaSizeName = mediaSizeName;
        }

        public String getMediaName()
        {
            return mediaName;
        }

        public String getPrettyName()
        {
            return prettyName;
        }

        public MediaSizeName getMediaSizeName()
        {
            return mediaSizeName;
        }
    }

    /**
     * Creates fresh maps and registers the three sizes that get display names; every other paper
     * keeps its raw name in the combo.
     */
    private void initMaps()
    {
        // The maps are static but reassigned here, so each new panel replaces the maps any earlier
        // panel was using.
        mediaMap = new HashMap<String,MediaDescriptor>();
        prettyMap = new HashMap<String,MediaDescriptor>();
        mediaSizeNameMap = new HashMap<String,Media>();

        mapit("na-letter", "Letter (8.5 x 11 in.)", MediaSizeName.NA_LETTER);
        mapit("na-legal", "Legal (8.5 x 14 in.)", MediaSizeName.NA_LEGAL);
        mapit("iso-a4", "A4 (210 x 297 mm)", MediaSizeName.ISO_A4);
    }

    /**
     * Registers one descriptor in both directions: by raw name for display and by display name for
     * resolving a selection.
     */
    private void mapit(String rawName, String prettyName, MediaSizeName mediaSizeName)
    {
        MediaDescriptor md = new MediaDescriptor(rawName, prettyName, mediaSizeName);
        mediaMap.put(rawName, md);
        prettyMap.put(prettyName, md);
    }

    /**
     * Unknown raw names come back unchanged, which is why paperSelected also looks names up in
     * mediaSizeNameMap.
     */
    private String getPrettyName(String rawName)
    {
        if (mediaMap.containsKey(rawName)) {
            MediaDescriptor md = mediaMap.get(rawName);
            return md.getPrettyName();
        }
        else {
            return rawName;
        }
    }

    /**
     * Returns the service of the last chosen printer, or null if none was ever chosen.
     */
    public PrintService getPrintService() {
        return activeService;
    }

    /**
     * Checks a margin field when it loses focus: it must be a number of at least 0.5 in that still
     * leaves a positive printable width and height. On success it applies all four margins through
     * marginsChanged. Returning false keeps focus in the field.
     */
    public class MarginInputVerifier extends InputVerifier {

        JComponent component;

        /**
         * The verifier is removed while the error box is shown, so focus moving to the dialog does
         * not run verify on this field again, and then it is put back.
         */
        private void reject(String msg) {
            component.setInputVerifier(null);
            JOptionPane.showMessageDialog(null, msg, "Plan Browser", JOptionPane.ERROR_MESSAGE);
            component.setInputVerifier(this);
        }

        /**
         * The component is kept in a field so reject can reach it.
         */
        @Override
        public boolean verify(JComponent component) {
            this.component = component;
            JTextField tf = (JTextField)component;
            int id = (Integer)tf.getClientProperty("id");
            String sMargin = tf.getText().trim();

            // Blank text, including text that is only spaces, is rejected before parsing.
            if (sMargin.equals("")) {
                reject("The margin value cannot be blank.");
                return false;
            }

            Float fMargin;
            try {
                fMargin = Float.parseFloat(sMargin);

            } catch (NumberFormatException e) {
                reject("A valid numeric margin value was not provided.");
                return false;
            }

            // Half an inch is the smallest margin accepted on any edge.
            if (fMargin < 0.5) {
                reject("The margin is too small (outside of the printable area).");
                return false;
            }


            // The current margins are rebuilt in inches. Because the values are already divided by
            // UPI, right and bottom need no further division.
            double paperWidth = pageSetup.getPaperWidth()/UPI;
            double paperHeight = pageSetup.getPaperHeight()/UPI;
            double imageableWidth = pageSetup.getImageableWidth()/UPI;
            double imageableHeight = pageSetup.getImageableHeight()/UPI;
            double imageableX = pageSetup.getImageableX()/UPI;
            double imageableY = pageSetup.getImageableY()/UPI;
            double left = pageSetup.getImageableX()/UPI;
            double top = pageSetup.getImageableY()/UPI;
            double right = paperWidth == 0.0 ? 0.0 : (paperWidth - imageableWidth) - imageableX;
            double bottom = ((paperHeight - imageableHeight) - imageableY);

            // Only the edited edge takes the typed value; the other three keep their current
            // values from PageSetup.
            switch (id) {
                case LEFT:
                    left = (double)fMargin;
                    break;
                case RIGHT:
                    right = (double)fMargin;
                    break;
                case TOP:
                    top = (double)fMargin;
                    break;
                case BOTTOM:
                    bottom = (double)fMargin;
                    break;
            }

            // Example: Letter is 8.5 in wide; with right at 1, a left of 7.5 leaves a width of 0,
            // which is rejected below.
            double newPageWidth = paperWidth - left - right;
            double newPageHeight = paperHeight - top - bottom;

            if (newPageWidth <= 0.0 || newPageHeight <= 0.0) {
                reject("The margin value does not leave any printable area on the page.");
                return false;
            }

            // All four fields are re-read here, not just this one.
            marginsChanged();
            return true;
        }
    }

    /**
     * Applies the scale only when the slider stops adjusting, so a drag causes one update and one
     * preview refresh rather than one per step.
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
     * Checks the fit-to-pages count: it must be an integer of at least 1, and then it is applied
     * through fitToPagesChanged, which also selects Fit.
     */
    public class FitPagesInputVerifier extends InputVerifier {

        JComponent component;

        private void reject(String msg) {
            component.setInputVerifier(null);
            JOptionPane.showMessageDialog(null, msg, "Plan Browser", JOptionPane.ERROR_MESSAGE);
            component.setInputVerifier(this);
        }

        /**
         * Same reject pattern as MarginInputVerifier: removing the verifier during the dialog
         * avoids a re-entrant check.
         */
        @Override
        public boolean verify(JComponent component) {
            this.component = component;
            JTextField tf = (JTextField)component;
            String sFitPages = tf.getText().trim();

            if (sFitPages.equals("")) {
                reject("The fit to pages value cannot be blank.");
                return false;
            }

            int iFitPages;
            try {
                iFitPages = Integer.parseInt(sFitPages);

            } catch (NumberFormatException e) {
                reject("A valid numeric fit to pages value was not provided.");
                return false;
            }

            // Zero and negative counts are refused, so PageSetup never gets a fit target below one
            // page.
            if (iFitPages < 1) {
                reject("The fit to pages value is too small.");
                return false;
            }

            fitToPagesChanged();
            return true;
        }
    }

    /**
     * Checks one end of the page range: it must be a positive integer that is not above the "to"
     * value or below the "from" value. The range is then stored through pageRangeChanged.
     */
    public class PageRangeInputVerifier extends InputVerifier {

        JComponent component;

        private void reject(String msg) {
            component.setInputVerifier(null);
            JOptionPane.showMessageDialog(null, msg, "Plan Browser", JOptionPane.ERROR_MESSAGE);
            component.setInputVerifier(this);
        }

        /**
         * Relies on the "id" client property set in the constructor to know which end was edited.
         */
        @Override
        public boolean verify(JComponent component) {
            this.component = component;
            JTextField tf = (JTextField)component;
            int id = (Integer)tf.getClientProperty("id");
            String sValue = tf.getText().trim();

            if (sValue.equals("")) {
                reject("The page range value cannot be blank.");
                return false;
            }

            int iValue;
            try {
                iValue = Integer.parseInt(sValue);

            } catch (NumberFormatException e) {
                reject("A valid numeric page range value was not provided.");
                return false;
            }

            if (iValue <= 0) {
                reject("A valid numeric page range value was not provided.");
                return false;
            }

            // The other end is parsed straight from its field, so it must already hold an integer,
            // either its start value or one this verifier accepted.
            int from, to;
            if (id == FROM) {
                from = iValue;
                to = Integer.parseInt(textPageTo.getText());
            }
            else {
                from = Integer.parseInt(textPageFrom.getText());
                to = iValue;
            }

            // Equal ends are allowed, so a single page works; from 5 and to 3 is rejected.
            if (from > to) {
                reject("A valid page range (From < To) was not provided.");
                return false;
            }

            pageRangeChanged();
            return true;
        }
    }

    /**
     * Checks the number of copies: it must be an integer of at least 1, and then it is stored
     * through numberOfCopiesChanged.
     */
    public class CopiesInputVerifier extends InputVerifier {

        JComponent component;

        private void reject(String msg) {
            component.setInputVerifier(null);
            JOptionPane.showMessageDialog(null, msg, "Plan Browser", JOptionPane.ERROR_MESSAGE);
            component.setInputVerifier(this);
        }

        @Override
        public boolean verify(JComponent component) {
            this.component = component;
            JTextField tf = (JTextField)component;
            String sCopies = tf.getText().trim();

            if (sCopies.equals("")) {
                reject("The number of copies value cannot be blank.");
                return false;
            }

            int iCopies;
            try {
                iCopies = Integer.parseInt(sCopies);

            } catch (NumberFormatException e) {
                reject("A valid number of copies value was not provided.");
                return false;
            }

            // Zero and negative counts get the same message as text that is not a number.
            if (iCopies <= 0) {
                reject("A valid number of copies value was not provided.");
                return false;
            }

            numberOfCopiesChanged();
            return true;
        }
    }
}
