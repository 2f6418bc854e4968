/*
 * Builds a Swing form for print setup: printer, page range, copies, fit-to-page, paper media,
 * units, margins, scale, landscape, reverse order and orientation. The constructor seeds every
 * control from the PrintSettings held by PrintContext and attaches listener objects that each
 * receive this panel. The private apply and on-change methods parse the text fields, write the
 * values back into those settings in points (72 per inch), and mostly end by asking
 * PrintContext.fileLoader to refresh. The static media maps must be rebuilt by initMaps before the
 * first printer is selected, because loading and selecting media reads them. All visible labels,
 * keys and messages come from the static strings table built at class load.
 */
package com.brabeza.ui;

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
import javax.swing.SwingConstants;

public class PageSetupPanel extends JPanel
{
    PageDocument document = null;

    /**
     * Filled once in the constructor from the print service lookup; an index into this array is
     * what selectPrinter and loadMedia take.
     */
    private PrintService[] printServices = null;
    PrintService printService = null;

    /**
     * Maps a media toString key to its MediaEntry, used by displayName to turn a printer's media
     * name into a friendlier label.
     */
    private static HashMap<String, MediaEntry> entriesByKey;
    /**
     * Maps the display label of the same entries, so selectMedia can go from a combo label back to
     * a MediaSizeName.
     */
    private static HashMap<String, MediaEntry> entriesByLabel;
    /**
     * Holds the media of the currently loaded printer, keyed by toString; loadMedia clears and
     * refills it on each printer change.
     */
    private static HashMap<String, Media> mediaByName;

    MediaComboBox mediaCombo = null;

    JRadioButton inchButton;
    JRadioButton metricButton;
    JRadioButton allPagesButton;
    JRadioButton rangeButton;
    JTextField rangeFromField;
    JTextField rangeToField;
    JTextField copiesField;
    JCheckBox fitToPageCheck;
    JLabel pageCountLabel;
    JTextField leftMarginField;
    JTextField rightMarginField;
    JTextField topMarginField;
    JTextField bottomMarginField;
    JSlider scaleSlider;
    JTextField scaleValueField;
    JRadioButton scalePercentButton;
    JRadioButton fitButton;
    JComboBox unitCombo;
    JCheckBox landscapeCheck;
    JCheckBox reverseCheck;
    JComboBox orientationCombo;

    /**
     * Shared settings object from PrintContext; every control reads its start value here and every
     * apply step writes back here.
     */
    PrintSettings settings = null;

    /**
     * Margins in inches that selectMedia falls back to while the margin fields have not yet been
     * built.
     */
    private float offsetTop = 1;
    private float offsetBottom = 1;
    private float offsetLeft = 1;
    private float offsetRight = 1;

    /**
     * Static and public, so one value governs every panel; with its default false value each if
     * (enabled) block below is skipped.
     */
    public static boolean enabled = false;

    /**
     * Lays out two titled panels in a vertical box and seeds each control from settings before its
     * listener is added, so the initial values do not pass through the listeners.
     */
    public PageSetupPanel(PageDocument document)
    {
        this.document = document;
        // Must run before selectPrinter further down, since loadMedia and selectMedia look up the
        // static maps it recreates.
        initMaps();

        settings = PrintContext.getSettings();

        Box pageSetupPanel = Box.createVerticalBox();

        // Stays 0 when there is no default printer or no name matches, so the first listed printer
        // is used.
        int defaultPrinterIndex = 0;

        JPanel panel1 = new JPanel();
        {
            // Top segment
            panel1.setBorder(BorderFactory.createTitledBorder(strings[25]));

            Box vbox = Box.createVerticalBox();
            Box hbox = Box.createHorizontalBox();
            hbox.add(new JLabel(strings[40], SwingConstants.LEFT));
            hbox.add(Box.createHorizontalStrut(4));

            // Null flavor and attributes ask for every installed service; an empty array leaves
            // the printer combo empty.
            printServices = PrintServiceLookup.lookupPrintServices(null, null);
            String[] printerList = new String[printServices.length];
            for (int i = 0; i < printServices.length; i++) printerList[i] = printServices[i].getName();

            PrintService defaultPrinterService = PrintServiceLookup.lookupDefaultPrintService();
            if (defaultPrinterService != null)
            {
                String defaultPrinterName = defaultPrinterService.getName();

                // The loop does not stop at a match, so if several services share the default's
                // name the last one wins.
                for (int pos = 0; pos < printServices.length; pos++)
                {
                    printerList[pos] = printServices[pos].getName();
                    if (printerList[pos].compareTo(defaultPrinterName) == 0)
                    {
                        defaultPrinterIndex = pos;
                    }
                    if (enabled)
                    {
                        PrintContext.startupDone = !PrintContext.startupDone;
                        break;
                    }
                }
            }

            // The initial selection is set before the item listener is attached, so
            // PrinterSelectionListener sees only later user changes.
            PrinterComboBox printerCombo = new PrinterComboBox(this, printerList);

            if (defaultPrinterService != null)
            {
                printerCombo.setSelectedIndex(defaultPrinterIndex);
            }
            printerCombo.addItemListener(new PrinterSelectionListener(this));
            hbox.add(printerCombo);
            hbox.add(Box.createHorizontalGlue());

            vbox.add(hbox);
            vbox.add(Box.createVerticalStrut(4));
            hbox = Box.createHorizontalBox();
            hbox.add(new JLabel(strings[20], SwingConstants.LEFT));
            hbox.add(Box.createHorizontalStrut(4));
            ButtonGroup rangeGroup = new ButtonGroup();
            allPagesButton = new JRadioButton(strings[1]);
            allPagesButton.setSelected(true);
            rangeButton = new JRadioButton(strings[35]);
            MarginPresetListener marginPresetListener = new MarginPresetListener(this);
            allPagesButton.addActionListener(marginPresetListener);
            rangeButton.addActionListener(marginPresetListener);

            rangeFromField = new JTextField(2);
            rangeFromField.setText("");
            // Tags the two range fields with 0 and 1 under the same client property key, so the
            // shared verifier below can be given one instance for both.
            rangeFromField.putClientProperty(strings[26], 0);
            JLabel toLabel = new JLabel(strings[43], SwingConstants.LEFT);

            rangeToField = new JTextField(4);
            // The upper bound starts at the document's page count; refresh resets it the same way.
            rangeToField.setText("" + document.getPageCount());
            rangeToField.putClientProperty(strings[26], 1);

            rangeGroup.add(allPagesButton);
            rangeGroup.add(rangeButton);
            hbox.add(allPagesButton);
            hbox.add(Box.createHorizontalStrut(4));
            hbox.add(rangeButton);
            hbox.add(Box.createHorizontalStrut(4));
            hbox.add(rangeFromField);
            hbox.add(Box.createHorizontalStrut(4));
            hbox.add(toLabel);
            hbox.add(Box.createHorizontalStrut(4));
            hbox.add(rangeToField);
            hbox.add(Box.createHorizontalGlue());

            vbox.add(hbox);
            vbox.add(Box.createVerticalStrut(4));

            IntegerFieldVerifier rangeVerifier = new IntegerFieldVerifier(this);
            rangeFromField.setInputVerifier(rangeVerifier);
            rangeToField.setInputVerifier(rangeVerifier);

            hbox = Box.createHorizontalBox();
            hbox.add(new JLabel(strings[24], SwingConstants.LEFT));
            hbox.add(Box.createHorizontalStrut(4));
            copiesField = new JTextField(2);
            copiesField.setText("");
            copiesField.setInputVerifier(new CopiesVerifier(this));
            hbox.add(copiesField);
            hbox.add(Box.createHorizontalStrut(4));
            // Fit-to-page starts unchecked whatever the settings hold.
            fitToPageCheck = new JCheckBox(strings[46], false);
            FitToPageListener fitListener = new FitToPageListener(this);
            fitToPageCheck.addActionListener(fitListener);
            hbox.add(fitToPageCheck);

            vbox.add(hbox);

            vbox.add(Box.createVerticalGlue());

            panel1.add(vbox);
        }

        JPanel panel2 = new JPanel();
        {
            // Second segment
            panel2.setBorder(BorderFactory.createTitledBorder(strings[29]));

            Box vbox = Box.createVerticalBox();

            Box hbox = Box.createHorizontalBox();
            hbox.add(new JLabel(strings[37], SwingConstants.LEFT));
            hbox.add(Box.createHorizontalStrut(4));

            String[] entries = {""};
            // Created with a single empty placeholder because selectPrinter below clears and
            // refills it through loadMedia.
            mediaCombo = new MediaComboBox(this, entries);
            // Runs while the margin fields are still null, so selectMedia uses the offset defaults
            // of 1 inch per side for this first page size.
            selectPrinter(defaultPrinterIndex);
            MediaSelectionListener mediaListener = new MediaSelectionListener(this);
            // Attached only after the first media load, so the items added and selected there do
            // not reach the media listener.
            mediaCombo.addItemListener(mediaListener);

            hbox.add(mediaCombo);
            hbox.add(Box.createHorizontalGlue());

            vbox.add(hbox);
            vbox.add(Box.createVerticalStrut(4));
            hbox = Box.createHorizontalBox();
            hbox.add(new JLabel(Localizer.getText(strings[38]), SwingConstants.LEFT));
            hbox.add(Box.createHorizontalStrut(8));

            // Unit 1 selects the inch button and 0 the metric one; any other value leaves both
            // unselected.
            int unit = settings.getUnit();
            ButtonGroup unitButtonGroup = new ButtonGroup();
            inchButton = new JRadioButton(Localizer.getText(strings[0]));
            if (unit == 1)
            {
                inchButton.setSelected(true);
            }
            metricButton = new JRadioButton(Localizer.getText(strings[34]));
            if (unit == 0)
            {
                metricButton.setSelected(true);
            }
            unitButtonGroup.add(inchButton);
            unitButtonGroup.add(metricButton);
            UnitListener unitListener = new UnitListener(this);
            inchButton.addActionListener(unitListener);
            metricButton.addActionListener(unitListener);

            hbox.add(inchButton);
            hbox.add(Box.createHorizontalStrut(4));
            hbox.add(metricButton);
            hbox.add(Box.createHorizontalGlue());

            vbox.add(hbox);
            vbox.add(Box.createVerticalStrut(4));

            hbox = Box.createHorizontalBox();
            JLabel marginsLabel = new JLabel(Localizer.getText(strings[45]), SwingConstants.LEFT);
            marginsLabel.setAlignmentY(1.0F);
            hbox.add(marginsLabel);
            hbox.add(Box.createHorizontalStrut(4));

            double pageWidth = settings.getPageWidth();
            double pageHeight= settings.getPageHeight();

            double rm = settings.getRightMargin();
            double bm = settings.getBottomMargin();
            double lm = settings.getLeftMargin();
            double tm = settings.getTopMargin();

            // Settings keep margins in points; dividing by 72 shows them in inches, for example 72
            // points becomes 1.
            double mLeft = settings.getLeftMargin() / 72.0;
            double mTop = settings.getTopMargin() / 72.0;
            // The right and bottom fields show page size minus both stored margins; with a 612
            // point width and 72 point margins the field shows (612 - 72 - 72) / 72 = 6.5. A zero
            // width shows 0, while the bottom value has no such guard.
            double mRight  = pageWidth == 0 ? 0 : ((pageWidth - rm - lm) / 72.0);
            double mBottom = (pageHeight - bm - tm) / 72.0;

            // Locale.ROOT keeps the decimal point a period whatever the user locale, so the text
            // stays parseable by Double.parseDouble; up to two fraction digits, none when whole
            // (1.5, 0.25, 2).
            DecimalFormat margFormat = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
            margFormat.setMaximumFractionDigits(2);
            margFormat.setMinimumFractionDigits(0);

            MarginFieldVerifier marginVerifier = new MarginFieldVerifier(this);

            // Left margin
            Box vertBox = Box.createVerticalBox();
            leftMarginField = new JTextField(3);
            // Margin fields are tagged 0 to 3 in left, right, top, bottom order under the same key
            // as the range fields.
            leftMarginField.putClientProperty(strings[26], 0);
            leftMarginField.setText(margFormat.format(mLeft));
            leftMarginField.setInputVerifier(marginVerifier);
            vertBox.add(leftMarginField);
            JLabel label = new JLabel(Localizer.getText(strings[41]), SwingConstants.LEFT);
            Font oldFont = label.getFont();
            // One font two points smaller than the default label font is made here and reused for
            // all four margin captions.
            Font newFont = new Font(oldFont.getName(), oldFont.getStyle(), oldFont.getSize() - 2);
            label.setFont(newFont);
            vertBox.add(label);
            hbox.add(vertBox);
            hbox.add(Box.createHorizontalStrut(4));

            // Right margin
            vertBox = Box.createVerticalBox();
            rightMarginField = new JTextField(3);
            rightMarginField.putClientProperty(strings[26], 1);
            rightMarginField.setText(margFormat.format(mRight));
            rightMarginField.setInputVerifier(marginVerifier);
            vertBox.add(rightMarginField);
            label = new JLabel(Localizer.getText(strings[23]), SwingConstants.LEFT);
            label.setFont(newFont);
            vertBox.add(label);
            hbox.add(vertBox);
            hbox.add(Box.createHorizontalStrut(4));

            // Top margin
            vertBox = Box.createVerticalBox();
            topMarginField = new JTextField(3);
            topMarginField.putClientProperty(strings[26], 2);
            topMarginField.setText(margFormat.format(mTop));
            topMarginField.setInputVerifier(marginVerifier);
            vertBox.add(topMarginField);
            label = new JLabel(Localizer.getText(strings[27]), SwingConstants.LEFT);
            label.setFont(newFont);
            vertBox.add(label);
            hbox.add(vertBox);
            hbox.add(Box.createHorizontalStrut(4));

            // Bottom margin
            vertBox = Box.createVerticalBox();
            bottomMarginField = new JTextField(3);
            bottomMarginField.putClientProperty(strings[26], 3);
            bottomMarginField.setText(margFormat.format(mBottom));
            bottomMarginField.setInputVerifier(marginVerifier);
            vertBox.add(bottomMarginField);
            label = new JLabel(Localizer.getText(strings[30]), SwingConstants.LEFT);
            label.setFont(newFont);
            vertBox.add(label);
            hbox.add(vertBox);

            vbox.add(hbox);
            vbox.add(Box.createVerticalStrut(4));

            String scaleModeProperty = settings.getScaleMode();
            int fitValueProperty = settings.getFitValue();
            int scaleValueProperty = settings.getScaleValue();
            // Fit mode is assumed unless the stored mode equals the localized label of the percent
            // button, which is the same text used when applyScalePercent stores the mode.
            boolean scaleToFit = !scaleModeProperty.equals(Localizer.getText(strings[2]));
            int scalePercentProperty = settings.getScalePercent();
            ButtonGroup scaleGroup = new ButtonGroup();

            hbox = Box.createHorizontalBox();
            hbox.add(new JLabel(Localizer.getText(strings[19]), SwingConstants.LEFT));
            hbox.add(Box.createHorizontalGlue());
            vbox.add(hbox);

            // 'Use of scale percent + slider' radio button + slider
            hbox = Box.createHorizontalBox();
            scalePercentButton = new JRadioButton(Localizer.getText(strings[2]));
            hbox.add(scalePercentButton);
            hbox.add(Box.createHorizontalStrut(4));
            scalePercentButton.setSelected(!scaleToFit);
            // Range is 0 to 100 with the stored percent as the start value; major ticks at 0, 25,
            // 50, 75 and 100, minor ticks every 5.
            scaleSlider = new JSlider(JSlider.HORIZONTAL, 0, 100, scalePercentProperty);
            ScaleSliderListener scaleSliderListener = new ScaleSliderListener(this);
            scaleSlider.setMajorTickSpacing(25);
            scaleSlider.setMinorTickSpacing(5);
            scaleSlider.setPaintTicks(true);
            scaleSlider.setPaintLabels(true);
            scaleSlider.addChangeListener(scaleSliderListener);
            hbox.add(scaleSlider);
            hbox.add(Box.createHorizontalStrut(4));
            label = new JLabel("", SwingConstants.LEFT);
            hbox.add(label);
            vbox.add(hbox);
            vbox.add(Box.createVerticalStrut(4));

            // Scale to fit + fixed page + unit radio buttons + page + unit combobox
            hbox = Box.createHorizontalBox();
            fitButton = new JRadioButton(Localizer.getText(strings[44]));
            fitButton.setSelected(scaleToFit);
            hbox.add(fitButton);
            hbox.add(Box.createHorizontalStrut(4));

            ScaleValueVerifier scaleValueVerifier = new ScaleValueVerifier(this);
            scaleValueField = new JTextField(3);
            scaleValueField.setInputVerifier(scaleValueVerifier);
            hbox.add(scaleValueField);
            hbox.add(Box.createHorizontalStrut(4));
            label = new JLabel(Localizer.getText(strings[33]), SwingConstants.LEFT);
            hbox.add(label);
            hbox.add(Box.createHorizontalStrut(4));
            // Index 0 of this combo pairs with the scale value and index 1 with the fit value, as
            // the branch below and applyScaleValue both assume.
            String[] sizeValues = {Localizer.getText(strings[21]), Localizer.getText(strings[32])};
            unitCombo = new JComboBox(sizeValues);
            hbox.add(unitCombo);
            hbox.add(Box.createHorizontalStrut(100));

            vbox.add(hbox);
            vbox.add(Box.createVerticalStrut(8));

            scaleGroup.add(scalePercentButton);
            scaleGroup.add(fitButton);

            // Mode strings[6] shows the fit value with index 1; any other mode shows the scale
            // value with index 0.
            if (scaleModeProperty.equals(strings[6]))
            {
                scaleValueField.setText(Integer.toString(fitValueProperty));
                unitCombo.setSelectedIndex(1);
                if (enabled)
                {
                    scaleValueField.setText(Integer.toString(scaleValueProperty));
                    unitCombo.setSelectedIndex(0);
                }
            }
            else
            {
                scaleValueField.setText(Integer.toString(scaleValueProperty));
                unitCombo.setSelectedIndex(0);
            }

            ScaleModeListener scaleModeListener = new ScaleModeListener(this);
            scalePercentButton.addActionListener(scaleModeListener);
            fitButton.addActionListener(scaleModeListener);
            ScaleUnitListener scaleUnitListener = new ScaleUnitListener(this);
            unitCombo.addActionListener(scaleUnitListener);

            String pageCountStr = "";
            if (document.getPageCount() == 1)
            {
                pageCountStr = "";
            }

            pageCountStr = document.getPageCount() + " " +
                           strings[16] +
                           pageCountStr + strings[13] +
                           document.getWidth() + strings[14] + document.getHeight() + strings[15];

            hbox = Box.createHorizontalBox();
            // Kept as a field so refresh can rewrite the same text when the document changes.
            pageCountLabel = new JLabel(pageCountStr, SwingConstants.LEFT);
            hbox.add(pageCountLabel);
            hbox.add(Box.createHorizontalGlue());
            vbox.add(hbox);
            vbox.add(Box.createVerticalStrut(14));

            hbox = Box.createHorizontalBox();
            hbox.add(new JLabel(strings[18], SwingConstants.LEFT));
            hbox.add(Box.createHorizontalGlue());
            vbox.add(hbox);
            vbox.add(Box.createVerticalStrut(4));

            boolean landscape = settings.isLandscape();
            hbox = Box.createHorizontalBox();
            landscapeCheck = new JCheckBox(Localizer.getText(strings[31]));
            landscapeCheck.setSelected(landscape);
            hbox.add(landscapeCheck);
            hbox.add(Box.createHorizontalGlue());
            vbox.add(hbox);
            vbox.add(Box.createVerticalStrut(4));
            LandscapeListener landscapeListener = new LandscapeListener(this);
            landscapeCheck.addActionListener(landscapeListener);

            boolean reverseOrder = settings.isReverseOrder();
            hbox = Box.createHorizontalBox();
            reverseCheck = new JCheckBox(Localizer.getText(strings[28]));
            reverseCheck.setSelected(reverseOrder);
            hbox.add(reverseCheck);
            hbox.add(Box.createHorizontalGlue());
            vbox.add(hbox);
            vbox.add(Box.createVerticalStrut(4));
            ReverseOrderListener reverseListener = new ReverseOrderListener(this);
            reverseCheck.addActionListener(reverseListener);

            String orientationProperty = settings.getOrientation();
            hbox = Box.createHorizontalBox();
            hbox.add(new JLabel(strings[36], SwingConstants.LEFT));
            hbox.add(Box.createHorizontalStrut(4));
            String[] orientationValues = {Localizer.getText(strings[39]), Localizer.getText(strings[22])};
            orientationCombo = new JComboBox(orientationValues);
            // For a non-editable JComboBox, a stored value that is not one of the two items leaves
            // the first item selected.
            orientationCombo.setSelectedItem(orientationProperty);
            hbox.add(orientationCombo);
            hbox.add(Box.createHorizontalStrut(4));
            OrientationListener orientationListener = new OrientationListener(this);
            orientationCombo.addActionListener(orientationListener);
            JLabel printXLabel = new JLabel(Localizer.getText(strings[42]), SwingConstants.LEFT);
            hbox.add(printXLabel);
            hbox.add(Box.createHorizontalGlue());

            vbox.add(hbox);
            vbox.add(Box.createVerticalGlue());

            panel2.add(vbox);

        }

        // Printer, range and copies sit above paper, margin, scale and orientation controls.
        pageSetupPanel.add(panel1);
        pageSetupPanel.add(panel2);

        add(pageSetupPanel);
    }

    /**
     * Pushes the accumulated settings through PrintSettings.apply; the result is always true.
     */
    public boolean apply()
    {
        settings.apply();

        return true;
    }

    /**
     * Reads the four margin fields as inches and stores them in points; a field that does not
     * parse throws NumberFormatException out of this method before any setting changes.
     */
    private void applyMargins()
    {
        String leftMargStr = leftMarginField.getText();
        String rightMargStr = rightMarginField.getText();
        String topMargStr = topMarginField.getText();
        String bottomMargStr = bottomMarginField.getText();

        double leftMargin = Double.parseDouble(leftMargStr) * 72;
        double rightMargin = Double.parseDouble(rightMargStr) * 72;
        double topMargin = Double.parseDouble(topMargStr) * 72;
        double bottomMargin = Double.parseDouble(bottomMargStr) * 72;

        // Page size is read before anything is written, so width and height below are computed
        // from the current page.
        double pageWidth = settings.getPageWidth();
        double pageHeight = settings.getPageHeight();
        settings.setLeftMargin(leftMargin);
        settings.setTopMargin(topMargin);

        // Right and bottom margins are stored only through the printable size; with a 612 by 792
        // page and 1 inch margins, width becomes 612 - 72 - 72 = 468 and height 792 - 72 - 72 =
        // 648.
        settings.setWidth(pageWidth - leftMargin - rightMargin);
        settings.setHeight(pageHeight - topMargin - bottomMargin);

        PrintContext.fileLoader.refresh();
    }

    /**
     * Stores the slider value as the scale percent and switches the mode to percent, also
     * selecting its radio button.
     */
    private void applyScalePercent()
    {
        int scaleValue = scaleSlider.getValue();
        // A percent of 0 is raised to 1, so the stored percent is never zero.
        if (scaleValue == 0)
        {
            scaleValue = 1;
        }
        scalePercentButton.setSelected(true);
        settings.setScaleMode(Localizer.getText(strings[2]));
        settings.setScalePercent(scaleValue);

        PrintContext.fileLoader.refresh();
    }

    /**
     * Parses the copies field with Integer.parseInt; text that is not an integer throws
     * NumberFormatException and leaves the copies setting unchanged.
     */
    private void applyCopies()
    {
        String copiesStr = copiesField.getText();
        int copies = Integer.parseInt(copiesStr);
        settings.setCopies(copies);
    }

    /**
     * Both bounds are parsed before either is stored, so a bad value in either field throws before
     * the settings change.
     */
    private void applyRange()
    {
        String fromStr = rangeFromField.getText();
        String toStr = rangeToField.getText();
        int fromPage = Integer.parseInt(fromStr);
        int toPage = Integer.parseInt(toStr);
        settings.setRangeFrom(fromPage);
        settings.setRangeTo(toPage);
    }

    /**
     * Selects fit mode, then stores the number as a page count for unit index 1 or as a scale
     * value for index 0.
     */
    private void applyScaleValue()
    {
        fitButton.setSelected(true);
        boolean pagesValue = unitCombo.getSelectedIndex() == 1;
        int scaleValue = 0;
        // Non-integer text shows an error dialog and returns without touching settings or
        // refreshing.
        try
        {
            scaleValue = Integer.parseInt(scaleValueField.getText());
        }
        catch (NumberFormatException nfe)
        {
            JOptionPane.showMessageDialog(null, strings[4], strings[3], JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (pagesValue)
        {
            settings.setScaleMode(strings[6]);
            settings.setFitValue(scaleValue);
            if (enabled)
            {
                settings.setScaleMode(strings[5]);
                settings.setScaleValue(scaleValue);
            }
        }
        else
        {
            settings.setScaleMode(strings[5]);
            settings.setScaleValue(scaleValue);
        }

        PrintContext.fileLoader.refresh();
    }

    /**
     * Handles both range radio buttons; a JRadioButton's action command defaults to its label, so
     * strings[1] identifies the all-pages button.
     */
    private void onRangeModeChanged(ActionEvent actionEvent)
    {
        int rangeFrom, rangeTo;

        // All pages is stored as the range 0 to 0 and the handler returns there.
        if (actionEvent.getActionCommand().compareTo(strings[1]) == 0)
        {
            settings.setRangeFrom(0);
            settings.setRangeTo(0);
            if (!enabled)
            {
                return;
            }
        }

        // For the range button both fields are parsed; if either fails the method returns and the
        // previous range stays in settings.
        String rangeFromStr = rangeFromField.getText();
        String rangeToStr = rangeToField.getText();
        try
        {
            rangeFrom = Integer.parseInt(rangeFromStr);
            rangeTo = Integer.parseInt(rangeToStr);
        }
        catch (NumberFormatException ex)
        {
            return;
        }

        settings.setRangeFrom(rangeFrom);
        settings.setRangeTo(rangeTo);
    }

    /**
     * The inch button's label maps to unit 1 and any other command to unit 0, matching the
     * constructor's button selection.
     */
    private void onUnitChanged(ActionEvent actionEvent)
    {
        String command = actionEvent.getActionCommand();

        int unit = settings.getUnit();
        int newUnit = 0;
        if (command.compareTo(Localizer.getText(strings[0])) == 0)
        {
            newUnit = 1;
            if (enabled)
            {
                newUnit = 0;
            }
        }
        // Settings are written and the loader refreshed only when the unit actually changes, so
        // clicking the already selected button does nothing.
        if (newUnit != unit)
        {
            settings.setUnit(newUnit);
            PrintContext.fileLoader.refresh();
        }
    }

    /**
     * Re-syncs the unit buttons, page count label and upper range bound after the settings or
     * document change outside this panel.
     */
    public void refresh()
    {
        int unit = settings.getUnit();
        if (unit == 1)
        {
            inchButton.setSelected(true);
        }
        if (unit == 0)
        {
            metricButton.setSelected(true);
        }

        int pageCount = document.getPageCount();
        String pageCountStr = "";
        if (pageCount == 1)
        {
            pageCountStr = "";
        }
        String str = pageCount + " " +
                     strings[16] + pageCountStr + strings[13] +
                     document.getWidth() + strings[14] + document.getHeight() + strings[15];
        pageCountLabel.setText(str);

        // Overwrites any range the user typed with the document's page count.
        rangeToField.setText("" + pageCount);
    }

    /**
     * With no print services nothing happens, so printService stays null; otherwise the index must
     * be within the services array.
     */
    private void selectPrinter(int index)
    {
        if (printServices.length > 0)
        {
            printService = printServices[index];
            document.setPrintService(printService);
            loadMedia(index);
        }
    }

    /**
     * Fills the media combo with the printer's supported media and selects the one nearest the
     * current page size.
     */
    private void loadMedia(int index)
    {
        String defaultMediaStr = "";
        Media mediaObj = null;

        // Settings hold points; dividing by 72 gives inches for MediaSize.findMedia, e.g. 612 by
        // 792 points becomes 8.5 by 11.
        double pageWidth_D = settings.getPageWidth();
        double pageWidth_Orig = pageWidth_D / 72;

        double pageHeight_D = settings.getPageHeight();
        double pageHeight_Orig = pageHeight_D / 72;

        // findMedia returns the standard size name closest to these dimensions, which is only a
        // guess when the page is not a standard size.
        MediaSizeName defaultMediaSizeName = MediaSize.findMedia((float) pageWidth_Orig, (float) pageHeight_Orig,
                Size2DSyntax.INCH);

        // getSupportedAttributeValues may return null, which is replaced by an empty array so the
        // loop below simply adds nothing.
        Media[] mediaArray = (Media[]) printServices[index].getSupportedAttributeValues(Media.class, null, null);
        if (null == mediaArray) mediaArray = new Media[0];

        // Both the combo and mediaByName are emptied, so entries from a previously selected
        // printer never survive a printer change.
        mediaCombo.removeAllItems();
        mediaByName.clear();

        boolean defaultFound = false;

        for (int pos = 0; pos < mediaArray.length; pos++)
        {
            mediaObj = mediaArray[pos];
            int mediaEntryValue = mediaObj.getValue();
            // Only media whose class name contains strings[17] are listed; others are skipped by
            // the continue below.
            int mediaClassIndex = mediaObj.getClass().toString().indexOf(strings[17]);
            if (enabled)
            {
                break;
            }
            if (mediaClassIndex < 0)
            {
                if (enabled)
                {
                    break;
                }
                continue;
            }

            // mediaByName is keyed by the raw toString while the combo shows the display name from
            // displayName.
            String mediaObjStr = mediaObj.toString();

            String entryDisplayName = displayName(mediaObjStr);

            mediaCombo.addItem(entryDisplayName);
            mediaByName.put(mediaObjStr, mediaObj);
            // The first listed media whose integer value equals that of the nearest standard size
            // becomes the default; later matches are ignored.
            if (!defaultFound)
            {
                if (defaultMediaSizeName != null && mediaEntryValue == defaultMediaSizeName.getValue())
                {
                    defaultMediaStr = entryDisplayName;
                    defaultFound = true;
                }
            }
            if (enabled)
            {
                break;
            }
        }

        // When a default was found it is selected and applied and the method returns.
        if (defaultMediaStr.length() > 0)
        {
            mediaCombo.setSelectedItem(defaultMediaStr);
            selectMedia(defaultMediaStr);
            if (!enabled)
            {
                return;
            }
        }
        // Otherwise falls back to the NA_LETTER entry registered by initMaps: its label strings[9]
        // in the combo and its key strings[12] passed to selectMedia.
        mediaCombo.setSelectedItem(strings[9]);
        selectMedia(strings[12]);
    }

    /**
     * Resolves a media name to a size, stores that page size in points and recomputes the
     * printable width and height so the margins in inches stay the same.
     */
    private void selectMedia(String name)
    {
        MediaEntry entry = null;
        MediaSizeName sizeName;

        // Names known as labels of the built-in entries resolve through their MediaEntry; any
        // other name is looked up among the current printer's media.
        if (entriesByLabel.containsKey(name))
        {
            entry = entriesByLabel.get(name);
        }
        if (entry != null)
        {
            sizeName = entry.getSizeName();
            if (enabled)
            {
                sizeName = (MediaSizeName) mediaByName.get(name);
            }
        }
        else
        {
            // The cast throws ClassCastException when the stored Media is not a MediaSizeName.
            sizeName = (MediaSizeName) mediaByName.get(name);
        }

        MediaSize mediaSize = MediaSize.getMediaSizeForName(sizeName);
        float w, h;
        // Any exception while reading the size, such as a null mediaSize, falls back to 8.5 by 11
        // inches.
        try
        {
            float[] dimensions = mediaSize.getSize(Size2DSyntax.INCH);
            w = dimensions[0];
            h = dimensions[1];
        }
        catch (Exception ex)
        {
            w = 8.5F;
            h = 11;
        }

        // The offset defaults apply only while leftMarginField is null, which is the case during
        // the constructor's first media load.
        double left = offsetLeft, right = offsetRight, top = offsetTop, bottom = offsetBottom;
        // Margins are derived in inches from the old page size before setPageWidth and
        // setPageHeight overwrite it.
        if (leftMarginField != null)
        {
            left = settings.getLeftMargin() / 72.0;
            top = settings.getTopMargin() / 72.0;
            right = (settings.getPageWidth() - settings.getRightMargin()) / 72.0 - left;
            bottom = (settings.getPageHeight() - settings.getBottomMargin()) / 72.0 - top;
        }
        settings.setPageWidth(w * 72);
        settings.setPageHeight(h * 72);

        // Printable size is the new page minus the kept margins; with 8.5 by 11 inches and 1 inch
        // per side this gives (8.5 - 2) * 72 = 468 by (11 - 2) * 72 = 648 points.
        settings.setHeight((h - top - bottom) * 72);
        settings.setWidth((w - left - right) * 72);

        // fileLoader can still be null when this runs during startup, so the refresh is skipped
        // then.
        if (PrintContext.fileLoader != null)
        {
            PrintContext.fileLoader.refresh();
        }
    }

    /**
     * Only delegates to JPanel painting; the cast throws ClassCastException if a Graphics that is
     * not a Graphics2D is passed.
     */
    @Override
    public void paintComponent(Graphics graphics)
    {
        Graphics2D g = (Graphics2D) graphics;
        super.paintComponent(g);
    }


    /**
     * Replaces the document reference only; labels and range fields keep old values until refresh
     * runs.
     */
    public void setDocument(PageDocument doc)
    {
        document = doc;
    }

    /**
     * The maps are static, so each new panel replaces the maps of any earlier panel with fresh
     * ones holding the three built-in paper sizes.
     */
    private void initMaps()
    {
        entriesByKey = new HashMap<String, MediaEntry>();
        entriesByLabel = new HashMap<String, MediaEntry>();
        mediaByName = new HashMap<String, Media>();

        // Each entry is keyed by a name and a separate display label, for US letter, US legal and
        // ISO A4.
        addMedia(strings[12], strings[9], MediaSizeName.NA_LETTER);
        addMedia(strings[11], strings[8], MediaSizeName.NA_LEGAL);
        addMedia(strings[7], strings[10], MediaSizeName.ISO_A4);
    }

    /**
     * A repeated key or label replaces the earlier entry in the matching map.
     */
    private void addMedia(String key, String label, MediaSizeName sizeName)
    {
        MediaEntry ms = new MediaEntry(this, key, label, sizeName);

        entriesByKey.put(key, ms);
        entriesByLabel.put(label, ms);
    }

    /**
     * Returns the built-in display name when the key is registered, and the key itself otherwise.
     */
    private String displayName(String key)
    {
        String name = key;
        if (entriesByKey.containsKey(key))
        {
            MediaEntry ms = entriesByKey.get(key);
            name = ms.getDisplayName();
        }

        return name;
    }

    /**
     * Null until selectPrinter runs with at least one print service available.
     */
    public PrintService getPrintService()
    {
        return printService;
    }

    /**
     * Indexed 0 to 46 by the code above for labels, property keys, messages and mode values.
     */
    private static final String[] strings;
    static {
        // 47 entries, so valid indices run from 0 to 46.
        String[] crypt = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", ""
        };
        // Each entry is copied to a char array and transformed into a new array of the same
        // length.
        String[] decoded = new String[crypt.length];
        for (int index = 0; index < crypt.length; index++)
        {
            // Each character is XOR-ed with a key chosen by its position
            char[] chars = crypt[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++)
            {
                int mask;
                // The mask repeats every five characters: positions 0 to 4 use 20, 90, 10, 88 and
                // 95, and position 7 uses 7 % 5 = 2, so mask 10.
                switch (pos % 5)
                {
                    case 0:
                        mask = 20;
                        break;
                    case 1:
                        mask = 90;
                        break;
                    case 2:
                        mask = 10;
                        break;
                    case 3:
                        mask = 88;
                        break;
                    default:
                        mask = 95;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
            }
            // Interning makes equal results share one String instance.
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }
}
