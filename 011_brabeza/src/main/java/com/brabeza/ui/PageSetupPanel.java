/*
 * Builds a Swing page-setup panel that reads the shared PageLayout from BaseFrame, shows controls
 * for printer, margin mode, copies, paper size, orientation, printable area, scale, duplex,
 * collate and paper source, and writes each user change back into that layout. Listener objects
 * created in the constructor reach the private handlers through the static on... methods; most
 * handlers update settings and then ask BaseFrame.mainFrame to redraw. Paper lookup relies on
 * three static maps that initMediaTables fills first; selectPrinter then fills the media combo,
 * and selectMedia resizes the page. Lengths are stored in settings as points and shown in inches,
 * at 72 points per inch, and apply() persists the layout.
 */
package com.brabeza.ui;

import java.awt.Component;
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

public class PageSetupPanel extends JPanel
{
    /**
     * Supplies the page, row and column counts for the summary text and receives the chosen print
     * service from selectPrinter.
     */
    NavigationModel pageModel = null;

    /**
     * Every service found at construction time; an index into this array is also an index into the
     * printer combo, and both selectPrinter and populateMedia rely on that match.
     */
    private  PrintService[]     printServices     = null;
    PrintService          selectedPrinter   = null;
    /**
     * Static and rebuilt by each constructor through initMediaTables, so all panels share the
     * latest tables; paperByName is keyed by internal media name and paperByLabel by display
     * label, each pointing at the same entry.
     */
    private static HashMap<String,PaperSizeEntry>   paperByName = null;
    private static HashMap<String,PaperSizeEntry>   paperByLabel = null;
    /**
     * Filled by populateMedia with the media values the current printer reports, keyed by their
     * toString text, and cleared whenever another printer is chosen.
     */
    private static HashMap<String,Media>            mediaByName = null;
    MediaComboBox         mediaCombo        = null;
    JRadioButton          landscapeRadio;
    JRadioButton          portraitRadio;
    JRadioButton          defaultMarginRadio;
    JRadioButton          customMarginRadio;
    JTextField            offsetXField;
    JTextField            offsetYField;
    JTextField            copiesField;
    JCheckBox             fitToPageBox;
    JLabel                summaryLabel      = null;
    JTextField            widthField;
    JTextField            heightField;
    JTextField            topMarginField;
    JTextField            leftMarginField;
    JSlider               scaleSlider;
    JTextField            customScaleField;
    JRadioButton          scaleRadio;
    JRadioButton          customScaleRadio;
    JComboBox scaleUnitCombo;
    JCheckBox             duplexBox;
    JCheckBox             collateBox;
    JComboBox             paperSourceCombo;

    /**
     * The layout object shared with BaseFrame; handlers write into it directly, so changes take
     * effect before apply() is called.
     */
    PageLayout            settings         = null;

    /**
     * Fallback margins in inches, read by selectMedia only while widthField is still null, which
     * is the case during the constructor's call to selectPrinter.
     */
    private float insetTop    = 1f;
    private float insetBottom = 1f;
    private float insetLeft   = 1f;
    private float insetRight  = 1f;

    // When non-zero, several methods take their alternate paths
    public static int controlFlag;

    public PageSetupPanel(NavigationModel model)
    {
        super();
        pageModel = model;

        // Initialize the media tables
        initMediaTables();

        // Must be set before selectPrinter runs further down, because populateMedia and
        // selectMedia read and write page size and margins through it.
        settings = BaseFrame.getSettings();

        Box b1 = Box.createVerticalBox();
        JPanel pagePanel = new JPanel();
        pagePanel.setBorder(BorderFactory.createTitledBorder(strings[36]));

        Box pagePanelBox = Box.createVerticalBox();

        //Printer row
        Box printerBox = Box.createHorizontalBox();
        printerBox.add(new JLabel(strings[34], JLabel.LEFT));
        printerBox.add(Box.createHorizontalStrut(4));
        // Both null arguments ask for every service; the result can be empty, in which case the
        // combo has no entries and selectPrinter does nothing.
        printServices = PrintServiceLookup.lookupPrintServices(null, null);
        String[] printerNames = new String[printServices.length];
        for (int i = 0; i < printServices.length; i++) printerNames[i] = printServices[i].getName();
        int defaultIndex = 0;
        PrintService defaultService = PrintServiceLookup.lookupDefaultPrintService();

        // Finds the default service by exact name match; when no name matches, defaultIndex stays
        // 0 and the first printer is used.
        if (defaultService != null)
        {
            String defaultName = defaultService.getName();
            int idx = 0;
            while (idx < printServices.length) {
                printerNames[idx] = printServices[idx].getName();
                if (printerNames[idx].compareTo(defaultName) == 0)
                    defaultIndex = idx;
                idx++;
                // With controlFlag non-zero the search stops after the first entry and
                // BaseFrame.sessionCount is incremented.
                if (controlFlag != 0)
                {
                    BaseFrame.sessionCount++;
                    break;
                }
            }
        }

        PrinterComboBox printerCombo = new PrinterComboBox(this, printerNames, null);
        // The combo's selection is set only when a default service exists; otherwise it keeps
        // whatever the combo chose itself.
        if (defaultService != null)
            printerCombo.setSelectedIndex(defaultIndex);
        printerCombo.addItemListener(new PrinterSelectListener(this));
        printerBox.add(printerCombo);
        printerBox.add(Box.createHorizontalGlue());
        pagePanelBox.add(printerBox);

        pagePanelBox.add(Box.createVerticalStrut(4));

        Box marginsBox = Box.createHorizontalBox();
        marginsBox.add(new JLabel(strings[35], JLabel.LEFT));
        marginsBox.add(Box.createHorizontalStrut(4));

        ButtonGroup marginButtonGroup = new ButtonGroup();
        defaultMarginRadio = new JRadioButton(strings[2]);
        defaultMarginRadio.setSelected(true);
        customMarginRadio = new JRadioButton(strings[6]);
        MarginModeListener marginListener = new MarginModeListener(this);
        defaultMarginRadio.addActionListener(marginListener);
        customMarginRadio.addActionListener(marginListener);

        // The offset fields carry client property values 0 and 1 under the same key strings[19],
        // which tells them apart when only the component is at hand.
        offsetXField = new JTextField(2);
        offsetXField.setText("");
        offsetXField.putClientProperty(strings[19], 0);
        JLabel xLabel = new JLabel(strings[29], JLabel.LEFT);
        offsetYField = new JTextField(4);
        // Prefilled with the page count; refresh() overwrites it with the current count whenever
        // it runs.
        offsetYField.setText("" + pageModel.getPageCount());
        offsetYField.putClientProperty(strings[19], 1);
        marginButtonGroup.add(defaultMarginRadio);
        marginButtonGroup.add(customMarginRadio);

        marginsBox.add(defaultMarginRadio);
        marginsBox.add(Box.createHorizontalStrut(4));
        marginsBox.add(customMarginRadio);
        marginsBox.add(Box.createHorizontalStrut(4));
        marginsBox.add(offsetXField);
        marginsBox.add(Box.createHorizontalStrut(4));
        marginsBox.add(xLabel);
        marginsBox.add(Box.createHorizontalStrut(4));
        marginsBox.add(offsetYField);
        marginsBox.add(Box.createHorizontalGlue());
        pagePanelBox.add(marginsBox);

        pagePanelBox.add(Box.createVerticalStrut(4));

        // One verifier instance is shared by both offset fields.
        MarginInputVerifier verifier = new MarginInputVerifier(this);
        offsetXField.setInputVerifier(verifier);
        offsetYField.setInputVerifier(verifier);

        Box copiesBox = Box.createHorizontalBox();
        copiesBox.add(new JLabel(strings[9], JLabel.LEFT));
        copiesBox.add(Box.createHorizontalStrut(4));

        // Starts empty; applyCopies parses it with Integer.parseInt, which throws
        // NumberFormatException on empty or non-numeric text.
        copiesField = new JTextField(2);
        copiesField.setText("");
        copiesField.setInputVerifier(new CopiesInputVerifier(this));
        copiesBox.add(copiesField);
        copiesBox.add(Box.createHorizontalStrut(4));

        fitToPageBox = new JCheckBox(strings[24], false);
        FitToPageListener fitListener = new FitToPageListener(this);
        fitToPageBox.addActionListener(fitListener);
        copiesBox.add(fitToPageBox);
        pagePanelBox.add(copiesBox);
        pagePanelBox.add(Box.createVerticalGlue());

        pagePanel.add(pagePanelBox);

        JPanel paperPanel = new JPanel();
        paperPanel.setBorder(BorderFactory.createTitledBorder(strings[7]));

        Box paperBox = Box.createVerticalBox();

        // Media row
        Box mediaRow = Box.createHorizontalBox();
        mediaRow.add(new JLabel(strings[27], JLabel.LEFT));
        mediaRow.add(Box.createHorizontalStrut(4));

        // A single blank placeholder; selectPrinter below replaces the items at once through
        // populateMedia.
        String[] mediaNames = new String[] {""};
        mediaCombo = new MediaComboBox(this, mediaNames, null);
        // Runs before the media listener is attached, so the initial fill does not trigger it, and
        // before widthField exists, so selectMedia uses the inset fallbacks.
        selectPrinter(defaultIndex);

        MediaSelectListener mediaListener = new MediaSelectListener(this);
        mediaCombo.addItemListener(mediaListener);
        mediaRow.add(mediaCombo);
        mediaRow.add(Box.createHorizontalGlue());
        paperBox.add(mediaRow);
        paperBox.add(Box.createVerticalStrut(4));

        // Orientation row
        Box landscapeRow = Box.createHorizontalBox();
        landscapeRow.add(new JLabel(Messages.localize(strings[11]), JLabel.LEFT));
        landscapeRow.add(Box.createHorizontalStrut(8));

        // 1 selects landscape and 0 portrait; any other value leaves both radios unselected.
        int currentOrientation = settings.getOrientation();

        ButtonGroup orientationGroup = new ButtonGroup();
        landscapeRadio = new JRadioButton(Messages.localize(strings[1]));
        if (currentOrientation == 1)
            landscapeRadio.setSelected(true);
        portraitRadio = new JRadioButton(Messages.localize(strings[22]));
        if (currentOrientation == 0)
            portraitRadio.setSelected(true);
        orientationGroup.add(landscapeRadio);
        orientationGroup.add(portraitRadio);

        OrientationListener   orientationListener = new OrientationListener(this);
        landscapeRadio.addActionListener(orientationListener);
        portraitRadio.addActionListener(orientationListener);

        landscapeRow.add(landscapeRadio);
        landscapeRow.add(Box.createHorizontalStrut(4));
        landscapeRow.add(portraitRadio);
        landscapeRow.add(Box.createHorizontalGlue());
        paperBox.add(landscapeRow);

        paperBox.add(Box.createVerticalStrut(4));

        // Dimensions row
        Box paperDimRow1 = Box.createHorizontalBox();
        JLabel sizeLabel = new JLabel(Messages.localize(strings[30]), JLabel.LEFT);
        sizeLabel.setAlignmentY(Component.BOTTOM_ALIGNMENT);

        paperDimRow1.add(sizeLabel);
        paperDimRow1.add(Box.createHorizontalStrut(4));

        double pageWidth = settings.getPageWidth();      // will be in points
        double pageHeight = settings.getPageHeight();     // will be in points
        double marginRight = settings.getRightMargin();
        double marginBottom = settings.getBottomMargin();
        double marginLeft = settings.getLeftMargin();
        double marginTop = settings.getTopMargin();

        // Converts points to inches for display, e.g. 72 points shows as 1.
        double leftMargin = settings.getLeftMargin() / 72.0;
        double topMargin = settings.getTopMargin() / 72.0;

        // Calculate mockup width/height
        double mockupWidth = (pageWidth == 0.0 ? 0.0 : (pageWidth - marginRight - marginLeft)) / 72.0;
        // For a 612 by 792 point page with 72 point margins on all sides this gives (612-144)/72 =
        // 6.5 and (792-144)/72 = 9.5 inches.
        double mockupHeight = (pageHeight - marginBottom - marginTop) / 72.0;

        // Locale.ROOT forces a '.' decimal separator so applyMargins can read the text back with
        // Double.parseDouble; "0.##" prints at most two decimals, so 6.5 shows as "6.5" and 1.0 as
        // "1".
        DecimalFormat codFormat = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        codFormat.setMaximumFractionDigits(2);
        codFormat.setMinimumFractionDigits(0);

        DimensionInputVerifier dimensionVerifier = new DimensionInputVerifier(this);

        Box vb1 = Box.createVerticalBox();
        // The four size fields hold, in order, left margin, printable width, top margin and
        // printable height in inches, tagged 0 to 3; applyMargins reads them back in this same
        // mapping.
        widthField = new JTextField(3);
        widthField.putClientProperty(strings[19], 0);
        widthField.setText(codFormat.format(leftMargin));
        widthField.setInputVerifier(dimensionVerifier);
        vb1.add(widthField);
        JLabel sizeLabel1 = new JLabel(Messages.localize(strings[14]), JLabel.LEFT);
        // Caption font two points smaller than the default, shared by all four caption labels.
        Font f = sizeLabel1.getFont();
        Font f2 = new Font(f.getName(), f.getStyle(), f.getSize() - 2);
        sizeLabel1.setFont(f2);

        vb1.add(sizeLabel1);
        paperDimRow1.add(vb1);

        paperDimRow1.add(Box.createHorizontalStrut(4));

        Box vb2 = Box.createVerticalBox();
        heightField = new JTextField(3);
        heightField.putClientProperty(strings[19], 1);
        heightField.setText(codFormat.format(mockupWidth));
        heightField.setInputVerifier(dimensionVerifier);
        vb2.add(heightField);
        JLabel sizeLabel2 = new JLabel(Messages.localize(strings[12]), JLabel.LEFT);
        sizeLabel2.setFont(f2);
        vb2.add(sizeLabel2);
        paperDimRow1.add(vb2);

        paperDimRow1.add(Box.createHorizontalStrut(4));

        Box vb3 = Box.createVerticalBox();
        topMarginField = new JTextField(3);
        topMarginField.putClientProperty(strings[19], 2);
        topMarginField.setText(codFormat.format(topMargin));
        topMarginField.setInputVerifier(dimensionVerifier);
        vb3.add(topMarginField);
        JLabel sizeLabel3 = new JLabel(Messages.localize(strings[5]), JLabel.LEFT);
        sizeLabel3.setFont(f2);
        vb3.add(sizeLabel3);
        paperDimRow1.add(vb3);

        paperDimRow1.add(Box.createHorizontalStrut(4));

        Box vb4 = Box.createVerticalBox();
        leftMarginField = new JTextField(3);
        leftMarginField.putClientProperty(strings[19], 3);
        leftMarginField.setText(codFormat.format(mockupHeight));
        leftMarginField.setInputVerifier(dimensionVerifier);
        vb4.add(leftMarginField);
        JLabel sizeLabel4 = new JLabel(Messages.localize(strings[3]), JLabel.LEFT);
        sizeLabel4.setFont(f2);
        vb4.add(sizeLabel4);
        paperDimRow1.add(vb4);

        paperBox.add(paperDimRow1);
        paperBox.add(Box.createVerticalStrut(4));

        // Scale row
        String scaleMode = settings.getScaleMode();
        int scaleWidth = settings.getScaleWidth();
        int scaleHeight = settings.getScaleHeight();

        // Slider mode is chosen when the stored mode equals the localized strings[0]; applyScale
        // stores that same localized value.
        boolean isPercentSlider = scaleMode.equals(Messages.localize(strings[0]));
        int scalePercent = settings.getScalePercent();

        ButtonGroup scaleGroup = new ButtonGroup();

        Box scaleGroupHeaderRow = Box.createHorizontalBox();
        scaleGroupHeaderRow.add(new JLabel(Messages.localize(strings[4]), JLabel.LEFT));
        scaleGroupHeaderRow.add(Box.createHorizontalGlue());
        paperBox.add(scaleGroupHeaderRow);

        Box scaleSliderRow = Box.createHorizontalBox();
        scaleRadio = new JRadioButton(Messages.localize(strings[0]));
        scaleSliderRow.add(scaleRadio);
        scaleSliderRow.add(Box.createHorizontalStrut(4));
        scaleRadio.setSelected(isPercentSlider);

        // Range 0 to 100 starting at the stored percent; JSlider throws IllegalArgumentException
        // if that percent lies outside the range.
        scaleSlider = new JSlider(JSlider.HORIZONTAL, 0, 100, scalePercent);
        //Turn on labels at major tick marks.
        scaleSlider.setMajorTickSpacing(25);
        scaleSlider.setMinorTickSpacing(5);
        scaleSlider.setPaintTicks(true);
        scaleSlider.setPaintLabels(true);
        scaleSlider.addChangeListener(new ScaleSliderListener(this));

        scaleSliderRow.add(scaleSlider);
        scaleSliderRow.add(Box.createHorizontalStrut(4));

        scaleSliderRow.add(new JLabel("", JLabel.LEFT));
        paperBox.add(scaleSliderRow);
        paperBox.add(Box.createVerticalStrut(4));

        Box customScaleRow = Box.createHorizontalBox();
        customScaleRadio = new JRadioButton(Messages.localize(strings[23]));
        customScaleRadio.setSelected(! isPercentSlider);
        customScaleRow.add(customScaleRadio);
        customScaleRow.add(Box.createHorizontalStrut(4));

        ScaleInputVerifier scaleVerifier = new ScaleInputVerifier(this);
        customScaleField = new JTextField(3);
        customScaleField.setInputVerifier(scaleVerifier);
        customScaleRow.add(customScaleField);
        customScaleRow.add(Box.createHorizontalStrut(4));

        customScaleRow.add(new JLabel(Messages.localize(strings[25]), JLabel.LEFT));
        customScaleRow.add(Box.createHorizontalStrut(4));

        String[] scaleUnitNames = { Messages.localize(strings[20]), Messages.localize(strings[18]) };
        scaleUnitCombo = new JComboBox(scaleUnitNames);
        customScaleRow.add(scaleUnitCombo);
        customScaleRow.add(Box.createHorizontalStrut(100));
        paperBox.add(customScaleRow);

        paperBox.add(Box.createVerticalStrut(8));

        scaleGroup.add(scaleRadio);
        scaleGroup.add(customScaleRadio);

        // Mode strings[32] stores a width and pairs with unit index 1; otherwise the height is
        // shown with index 0, the same pairing applyScaleUnit uses when writing.
        if (scaleMode.equals(strings[32]))
        {
            customScaleField.setText(Integer.toString(scaleWidth));
            scaleUnitCombo.setSelectedIndex(1);

            // With controlFlag non-zero the height value and index 0 replace what was just set.
            if (controlFlag != 0)
            {
                customScaleField.setText(Integer.toString(scaleHeight));
                scaleUnitCombo.setSelectedIndex(0);
            }
        }
        else
        {
            customScaleField.setText(Integer.toString(scaleHeight));
            scaleUnitCombo.setSelectedIndex(0);
        }

        // Listeners are added only after the initial setSelectedIndex calls, so those calls fire
        // no ActionEvent into applyScaleUnit.
        ScaleRadioListener scaleRadioListener = new ScaleRadioListener(this);
        scaleRadio.addActionListener(scaleRadioListener);
        customScaleRadio.addActionListener(scaleRadioListener);
        ScaleUnitListener scaleUnitListener = new ScaleUnitListener(this);
        scaleUnitCombo.addActionListener(scaleUnitListener);

        // Slide count row
        String plural = (pageModel.getPageCount() == 1 ? "" : "");
        // Built from page count, row count and column count joined by table strings; refresh()
        // rebuilds the same text.
        String slideCount = pageModel.getPageCount() + " " + strings[33] + plural + strings[26]
                + pageModel.getRowCount() + strings[16] + pageModel.getColumnCount() + strings[10];
        Box slideCountRow = Box.createHorizontalBox();
        summaryLabel = new JLabel(slideCount, JLabel.LEFT);
        slideCountRow.add(summaryLabel);
        slideCountRow.add(Box.createHorizontalGlue());
        paperBox.add(slideCountRow);
        paperBox.add(Box.createVerticalStrut(14));

        Box optionsRow = Box.createHorizontalBox();
        optionsRow.add(new JLabel(strings[17], JLabel.LEFT));
        optionsRow.add(Box.createHorizontalGlue());
        paperBox.add(optionsRow);
        paperBox.add(Box.createVerticalStrut(4));

        // Duplex and collate start from the stored flags; their listeners are attached after
        // setSelected so the initial state fires nothing.
        boolean isDuplex = settings.isDuplex();

        Box duplexRow = Box.createHorizontalBox();
        duplexBox = new JCheckBox(Messages.localize(strings[28]));
        duplexBox.setSelected(isDuplex);
        duplexRow.add(duplexBox);
        duplexRow.add(Box.createHorizontalGlue());
        paperBox.add(duplexRow);
        paperBox.add(Box.createVerticalStrut(4));

        SettingToggleListener duplexListener = new SettingToggleListener(this);
        duplexBox.addActionListener(duplexListener);

        boolean isCollate = settings.isCollate();

        Box collateRow = Box.createHorizontalBox();
        collateBox = new JCheckBox(Messages.localize(strings[15]));
        collateBox.setSelected(isCollate);
        collateRow.add(collateBox);
        collateRow.add(Box.createHorizontalGlue());
        paperBox.add(collateRow);
        paperBox.add(Box.createVerticalStrut(4));

        SettingToggleListener2 collateListener = new SettingToggleListener2(this);
        collateBox.addActionListener(collateListener);

        // Paper source row
        String paperSourceMode = settings.getPaperSource();

        Box paperSourceRow = Box.createHorizontalBox();
        paperSourceRow.add(new JLabel(strings[8], JLabel.LEFT));
        paperSourceRow.add(Box.createHorizontalStrut(4));

        String[] paperSourceNames = { Messages.localize(strings[21]), Messages.localize(strings[13])};

        paperSourceCombo = new JComboBox(paperSourceNames);
        // For this non-editable combo, a stored value matching neither entry leaves the first
        // entry selected.
        paperSourceCombo.setSelectedItem(paperSourceMode);

        paperSourceRow.add(paperSourceCombo);
        paperSourceRow.add(Box.createHorizontalStrut(4));

        PaperSourceListener paperSourceListener = new PaperSourceListener(this);
        // Attached after the initial selection, so restoring the stored value does not fire the
        // listener.
        paperSourceCombo.addActionListener(paperSourceListener);

        paperSourceRow.add(new JLabel(Messages.localize(strings[31]), JLabel.LEFT));
        paperSourceRow.add(Box.createHorizontalGlue());

        paperBox.add(paperSourceRow);
        paperBox.add(Box.createVerticalGlue());

        paperPanel.add(paperBox);

        // Stacks the printer panel above the paper panel.
        b1.add(pagePanel);
        b1.add(paperPanel);

        add(b1);
    }

    /**
     * Handlers have already written every change into settings, so this only persists them; it
     * always returns true.
     */
    public boolean apply()
    {
        settings.save();
        return true;
    }

    /**
     * Apply margins.
     */
    private void applyMargins()
    {
        // Reset the calculated margins, based both on the paper size and the settings from the input fields
        String leftText = widthField.getText();
        String widthText = heightField.getText();
        String topText = topMarginField.getText();
        String heightText = leftMarginField.getText();

        double newMarginLeft = Double.parseDouble(leftText) * 72.0;
        double newMockupWidth = Double.parseDouble(widthText) * 72.0;
        double newMarginTop = Double.parseDouble(topText) * 72.0;
        double newMockupHeight = Double.parseDouble(heightText) * 72.0;

        double pageWidth = settings.getPageWidth();
        double pageHeight = settings.getPageHeight();

        settings.setLeftMargin(newMarginLeft);
        settings.setTopMargin(newMarginTop);

        settings.setRightMargin(pageWidth - newMarginLeft - newMockupWidth);
        settings.setBottomMargin(pageHeight - newMarginTop - newMockupHeight);

        BaseFrame.mainFrame.updateView();
    }

    /**
     * Apply scaling.
     */
    private void applyScale()
    {
        // A slider value of 0 is stored as 1, so the stored percent is never below 1.
        int value = scaleSlider.getValue();

        if (value == 0)
            value = 1;

        // Selecting the slider radio keeps the button group in step when the slider is dragged
        // while custom scale was chosen.
        scaleRadio.setSelected(true);

        settings.setScaleMode(Messages.localize(strings[0]));
        settings.setScalePercent(value);

        // Set new view
        BaseFrame.mainFrame.updateView();
    }

    /**
     * Apply number of copies.
     */
    private void applyCopies()
    {
        // No range check; an unparsable value throws and leaves the stored copies unchanged.
        String copiesStr = copiesField.getText();

        int copies = Integer.parseInt(copiesStr);

        settings.setCopies(copies);
    }

    /**
     * Apply offsets.
     */
    private void applyOffsets()
    {
        // Both fields are parsed before either setter runs, so a parse failure changes neither
        // offset.
        String xPosStr = offsetXField.getText();
        String yPosStr = offsetYField.getText();

        int xPos = Integer.parseInt(xPosStr);
        int yPos = Integer.parseInt(yPosStr);

        settings.setOffsetX(xPos);
        settings.setOffsetY(yPos);
    }

    /**
     * Selects the custom radio, parses the field and stores it as a width under mode strings[32]
     * when index 1 is chosen, otherwise as a height under strings[44]; a parse failure shows an
     * error dialog and returns without touching settings.
     */
    private void applyScaleUnit()
    {
        customScaleRadio.setSelected(true);

        int sel = scaleUnitCombo.getSelectedIndex();
        boolean isPixels = (sel == 1);

        int value;
        try
        {
            value = Integer.parseInt(customScaleField.getText());
        }
        catch (NumberFormatException e1)
        {
            JOptionPane.showMessageDialog(null, strings[46], strings[45], JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (isPixels)
        {
            settings.setScaleMode(strings[32]);
            settings.setScaleWidth(value);
            // With controlFlag non-zero the mode becomes strings[44] and the value is also written
            // as height.
            if (controlFlag != 0)
            {
                settings.setScaleMode(strings[44]);
                settings.setScaleHeight(value);
            }
        }
        else
        {
            settings.setScaleMode(strings[44]);
            settings.setScaleHeight(value);
        }

        //Set new view
        BaseFrame.mainFrame.updateView();
    }

    private void handleMarginMode(ActionEvent e)
    {
        // JRadioButton's action command defaults to its text, so comparing with the default
        // radio's label tells which radio fired.
        String modeStr = e.getActionCommand();

        boolean isDefault = (modeStr.compareTo(strings[2]) == 0);

        // The default mode zeroes both offsets and returns; only the custom mode reads the fields.
        if (isDefault)
        {
            settings.setOffsetX(0);
            settings.setOffsetY(0);
            if (controlFlag == 0)
                return;
        }

        String xPosStr = offsetXField.getText();
        String yPosStr = offsetYField.getText();

        int xPos;
        int yPos;
        // If either field fails to parse, the method returns silently and the offsets keep their
        // previous values.
        try {
            xPos = Integer.parseInt(xPosStr);
            yPos = Integer.parseInt(yPosStr);
        } catch (NumberFormatException ex) {
            return;
        }

        settings.setOffsetX(xPos);
        settings.setOffsetY(yPos);
    }

    private void handleOrientation(ActionEvent e)
    {
        // The command is compared with the localized landscape label the radio was built with; any
        // other command counts as portrait.
        String orientation = e.getActionCommand();

        int orientationInt = settings.getOrientation();

        boolean isLandscape = (orientation.compareTo(Messages.localize(strings[1])) == 0);
        int newOrientation;
        newOrientation = ((isLandscape) ? 1 : 0);
        // With controlFlag non-zero the result is forced to portrait.
        if (controlFlag != 0)
            newOrientation = 0;

        // Settings and the view are touched only when orientation really changes, avoiding a
        // redraw on a repeated click.
        if (newOrientation != orientationInt)
        {
            settings.setOrientation(newOrientation);
            BaseFrame.mainFrame.updateView();
        }
    }

    /**
     * Refresh the orientation buttons, the summary label and the offset field.
     */
    public void refresh()
    {
        int orientation = settings.getOrientation();
        if (orientation == 1)
            landscapeRadio.setSelected(true);
        if (orientation == 0)
            portraitRadio.setSelected(true);

        int pageCount = pageModel.getPageCount();
        String plural = (pageCount == 1 ? "" : "");
        String slideCountInfo = pageCount + " " + strings[33] + plural + strings[26]
                + pageModel.getRowCount() + strings[16] + pageModel.getColumnCount() + strings[10];
        summaryLabel.setText(slideCountInfo);

        String text = "" + pageCount;
        offsetYField.setText(text);
    }

    private void selectPrinter(int printerNumber)
    {
        // Does nothing when no services were found; otherwise printerNumber must be a valid index
        // or the array access throws.
        if (printServices.length > 0)
        {
            selectedPrinter = printServices[printerNumber];

            // The model receives the service before the media list is rebuilt for it.
            pageModel.setPrintService(selectedPrinter);
            populateMedia(printerNumber);
        }

    }

    private void populateMedia(int printerNumber)
    {
        MediaSizeName pageSizeName = null;
        double dPageWidth  = (settings.getPageWidth() / 72D);
        double dPageHeight = (settings.getPageHeight() / 72D);
        // 25400 equals MediaSize.INCH, so findMedia receives the page size in inches, e.g. 612 by
        // 792 points gives 8.5 by 11.
        int units = 25400; // Thousands of an inch (equivalent to microns)

        pageSizeName = MediaSize.findMedia((float) dPageWidth, (float) dPageHeight,
                units);

        PrintService printer = printServices[printerNumber];
        // The service may return null for an unsupported attribute category; that case becomes an
        // empty array so the loop simply does not run.
        Media[] mediaSizes = (Media[]) printer.
                getSupportedAttributeValues(Media.class, null, null);
        if (null == mediaSizes) mediaSizes = new Media[0];

        // Clears both the combo and mediaByName so neither keeps entries from the previously
        // selected printer.
        mediaCombo.removeAllItems();
        mediaByName.clear();

        String initialMedia = "";

        boolean gotInitial = false;

        int withinPos = 0;
        boolean interrupted = false;

        for (Media theSize : mediaSizes)
        {
            int value = theSize.getValue();
            // Only media whose class name text contains strings[38] are listed; the rest are
            // skipped below.
            withinPos = theSize.getClass().toString().indexOf(strings[38]);

            if (controlFlag != 0)
            {
                interrupted = true;
                break;
            }

            if (withinPos < 0)
                continue;

            String mediaName = theSize.toString();

            String mediaDisplayName = displayName(mediaName);

            mediaCombo.addItem(mediaDisplayName);

            mediaByName.put(mediaName, theSize);


            // The first listed media whose integer value equals that of the size found above
            // becomes the initial selection; later matches are ignored.
            if (! gotInitial && pageSizeName != null)
            {
                if (value == pageSizeName.getValue())
                {
                    gotInitial = true;
                    initialMedia = mediaDisplayName;
                }

            }
        }

        // In the normal path a non-empty matched label means a match was found; when the loop was
        // cut short the last indexOf result is used instead.
        int found = interrupted ? withinPos : initialMedia.length();

        //Init to a suitable size.
        if (found > 0)
        {
            mediaCombo.setSelectedItem(initialMedia);
            selectMedia(initialMedia);
            // With controlFlag zero a successful match ends here; otherwise execution falls
            // through to the fallback.
            if (controlFlag == 0)
                return;
        }

        // The fallback uses the label and name registered first in initMediaTables; if that label
        // is not among the combo items, the selection does not change.
        mediaCombo.setSelectedItem(strings[39]);
        selectMedia(strings[37]);
    }

    /**
     * Resolves a display label through paperByLabel, or else a raw media name through mediaByName,
     * sets the page size in points and recomputes right and bottom margins, then redraws.
     */
    private void selectMedia(String name)
    {
        PaperSizeEntry psEntry = null;

        if (paperByLabel.containsKey(name))
            psEntry = paperByLabel.get(name);

        MediaSizeName mediaName = null;

        if (psEntry != null)
        {
            mediaName = psEntry.getMediaSizeName();

            if (controlFlag != 0)
            {
                mediaName = (MediaSizeName) mediaByName.get(name);
            }
        }
        else
            mediaName = (MediaSizeName) mediaByName.get(name);


        // If no size is known for the name, the getSize call throws, the empty catch swallows it
        // and the page stays 8.5 by 11 inches.
        MediaSize selectedSize = MediaSize.getMediaSizeForName(mediaName);
        float widthInches    = 8.5f;
        float heightInches   = 11.0f;

        try
        {
            // Same inch unit as populateMedia; an A4 entry yields about 8.27 by 11.69 inches,
            // which becomes about 595 by 842 points.
            int units        = 25400;
            float[] mSize    = selectedSize.getSize(units);
            widthInches      = mSize[0];
            heightInches     = mSize[1];
        }
        catch ( Exception ex )
        {
        }

        // While the size fields do not exist yet, the inset fields stand in for the margins;
        // afterwards the stored margins are converted to inches.
        double left = insetLeft, right = insetRight, top = insetTop, bottom = insetBottom;
        if (widthField != null)
        {
            left = settings.getLeftMargin() / 72.0;
            top = settings.getTopMargin() / 72.0;
            right = settings.getRightMargin() / 72.0;
            bottom = settings.getBottomMargin() / 72.0;
        }

        double pageWidth  = widthInches * 72.0;
        double pageHeight = heightInches * 72.0;

        double mockupWidth = widthInches - left - right;
        double mockupHeight = heightInches - top - bottom;

        settings.setPageWidth(pageWidth);
        settings.setPageHeight(pageHeight);

        // With stored margins the right and bottom values come out unchanged, because
        // 612-L-(8.5-L/72-R/72)*72 equals R; with the fallback insets and a stored left margin of
        // 36 points on letter paper, right becomes 612-36-468 = 108.
        settings.setBottomMargin(pageHeight - settings.getTopMargin() - mockupHeight * 72.0);  // margin bottom
        settings.setRightMargin(pageWidth - settings.getLeftMargin() - mockupWidth * 72.0);  // margin right

        // The redraw is skipped when BaseFrame.mainFrame is null; this method is also reached from
        // the constructor, and unlike the other handlers it does not assume a main frame.
        if ( BaseFrame.mainFrame != null )
            BaseFrame.mainFrame.updateView();
    }

    @Override
    public void paintComponent(Graphics g)
    {
        // The cast throws ClassCastException if the supplied Graphics is not a Graphics2D.
        super.paintComponent((Graphics2D) g);
    }

    public void setPageModel(NavigationModel pageModel)
    {
        // Labels keep the old model's counts until refresh() runs.
        this.pageModel = pageModel;
    }

    /**
     * Creates fresh maps each time, discarding entries from an earlier panel, and registers three
     * standard sizes: letter, legal and A4.
     */
    private void initMediaTables()
    {
        paperByName = new HashMap<String,PaperSizeEntry>();
        paperByLabel = new HashMap<String,PaperSizeEntry>();
        mediaByName = new HashMap<String,Media>();

        // Add common paper sizes
        registerMedia(strings[37], strings[39], MediaSizeName.NA_LETTER);
        registerMedia(strings[40], strings[42], MediaSizeName.NA_LEGAL);
        registerMedia(strings[41], strings[43], MediaSizeName.ISO_A4);
    }

    private void registerMedia(String name, String label, MediaSizeName ident)
    {
        // The same entry goes into both maps; a repeated name or label overwrites the earlier
        // entry under that key.
        PaperSizeEntry pse = new PaperSizeEntry(this, name, label, ident, null);
        paperByName.put(name, pse);
        paperByLabel.put(label, pse);
    }

    private String displayName(String mediaName)
    {
        // Registered names are shown by their label; any other media name is shown as its own
        // text.
        if (paperByName.containsKey(mediaName))
        {
            PaperSizeEntry pse = paperByName.get(mediaName);
            return pse.getLabel();
        }
        else
            return mediaName;
    }

    public PrintService getSelectedPrinter()
    {
        return selectedPrinter;
    }

    /**
     * These static bridges let the helper listener and verifier classes, which hold only a panel
     * reference, reach the private handlers.
     */
    static void onPrinterSelected(PageSetupPanel panel, int printerNumber)
    {
        panel.selectPrinter(printerNumber);
    }

    static void onMarginModeChanged(PageSetupPanel panel, ActionEvent e)
    {
        panel.handleMarginMode(e);
    }

    static void onMediaSelected(PageSetupPanel panel, String name)
    {
        panel.selectMedia(name);
    }

    static void onOrientationChanged(PageSetupPanel panel, ActionEvent e)
    {
        panel.handleOrientation(e);
    }

    static void onScaleChanged(PageSetupPanel panel)
    {
        panel.applyScale();
    }

    static void onScaleUnitChanged(PageSetupPanel panel)
    {
        panel.applyScaleUnit();
    }

    static void onMarginsChanged(PageSetupPanel panel)
    {
        panel.applyMargins();
    }

    static void onOffsetsChanged(PageSetupPanel panel)
    {
        panel.applyOffsets();
    }

    static void onCopiesChanged(PageSetupPanel panel)
    {
        panel.applyCopies();
    }

    // a positive whole number was entered (PositiveIntVerifier): the copies field is this panel's one
    static void onValidInput(PageSetupPanel panel)
    {
        // Does the same as onCopiesChanged.
        panel.applyCopies();
    }

    /**
     * Lookup table for every label, key and mode string in the class, indexed by fixed positions;
     * the static initializer fills it once at class load, before any constructor runs.
     */
    private static final String[] strings;

    // Decode the obfuscated string table
    static {
        // 47 entries, indices 0 to 46; index 46 is the highest one used.
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++)
        {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++)
            {
                int mask;
                // The mask cycles through five fixed values by character position, so position 7
                // uses the mask for 7 % 5 = 2, which is 114; XOR with the same mask turns the
                // character back.
                switch (pos % 5)
                {
                    case 0:
                        mask = 91;
                        break;
                    case 1:
                        mask = 93;
                        break;
                    case 2:
                        mask = 114;
                        break;
                    case 3:
                        mask = 56;
                        break;
                    default:
                        mask = 30;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
            }
            // Interned, so equal entries share one String instance.
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }

}
