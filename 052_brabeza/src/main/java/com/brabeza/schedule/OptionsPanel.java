/*
 * Builds the print options panel and writes each change straight into a settings snapshot taken
 * from BaseFrame. The constructor looks up the print services and picks the default printer. It
 * fills the paper list from that printer's supported media, then lays out offsets, copies,
 * margins, scaling, preview and grid check boxes, and a second combo in two titled sections.
 * Listener and verifier classes call back through the static bridge methods near the end, each of
 * which runs one private apply or select method; several of these then call
 * BaseFrame.uiState.update(). Paper lookups use three static maps that every constructor rebuilds,
 * and save() hands the snapshot on.
 */
package com.brabeza.schedule;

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

public class OptionsPanel extends JPanel {
    /**
     * Supplies the page counts for the summary text and the offset field, and receives the chosen
     * print service; setHost replaces it.
     */
    TablePrinter host = null;
    /**
     * Every print service found at construction, in lookup order; the printer combo lists their
     * names in the same order, so a combo index is also an index here.
     */
    private PrintService[] printServices = null;
    /**
     * The service of the chosen printer; it stays null when there is no print service at all.
     */
    PrintService selectedService = null;

    /**
     * All three maps are static and shared by every panel. sizesByName maps a registered size name
     * to its entry, sizesByLabel maps the shown label to that same entry, and mediaByName maps
     * each listed media's toString() to the Media. Each constructor replaces all three.
     */
    private static HashMap<String, MediaSizeEntry> sizesByName;
    private static HashMap<String, MediaSizeEntry> sizesByLabel;
    private static HashMap<String, Media> mediaByName;
    /**
     * Starts with one empty item so it can be built before the printer's media are known;
     * loadMediaSizes replaces its items.
     */
    FixedWidthComboBox paperCombo = null;

    JRadioButton unitCmRadio;
    JRadioButton unitInchRadio;
    JRadioButton defaultRadio;
    JRadioButton customRadio;
    /**
     * offsetXField starts empty and offsetYField starts at the host's total page count; their
     * values are stored as the settings' window X and Y.
     */
    JTextField offsetXField;
    JTextField offsetYField;
    JTextField copiesField;
    JCheckBox collateCheck;
    JLabel summaryLabel;
    /**
     * Whatever their names say, these four fields hold the left, right, top and bottom margins in
     * inches, in that order. This matches their client property values 0 to 3 and the order in
     * which applyMargins reads them.
     */
    JTextField widthField;
    JTextField heightField;
    JTextField leftMarginField;
    JTextField rightMarginField;
    JSlider scaleSlider;
    JTextField customScaleField;
    JRadioButton percentRadio;
    JRadioButton fitRadio;
    JComboBox scaleModeCombo;
    JCheckBox previewCheck;
    JCheckBox optionCheck;
    JComboBox orientationCombo;
    /**
     * Every apply and select method writes into this snapshot; save() passes it to saveToSettings.
     */
    SettingsSnapshot settings = null;

    /**
     * Margins in inches that selectMedia uses only while widthField is still null, that is, during
     * construction before the margin fields exist.
     */
    private float topMargin = 1.0f;
    private float bottomMargin = 1.0f;
    private float leftMargin = 1.0f;
    private float rightMargin = 1.0f;

    /**
     * Static switch, 0 unless set elsewhere. Any nonzero value changes the printer search, the
     * offset and unit handling, the custom-scale storage and the media list, as noted at each
     * branch.
     */
    public static int legacyMode = 0;

    public OptionsPanel(TablePrinter host) {
        this.host = host;
        // Must run before selectPrinter further down: loadMediaSizes clears mediaByName and
        // selectMedia reads sizesByLabel, so both maps have to exist by then.
        registerMediaSizes();

        settings = BaseFrame.getSettings();

        Box optionsColumns = Box.createVerticalBox();

        // 1. Printer section
        JPanel printerSection = new JPanel();
        printerSection.setBorder(BorderFactory.createTitledBorder(strings[21]));
        Box printerSectionContents = Box.createVerticalBox();

        // 2. Name of printer
        Box selectorGroup = Box.createHorizontalBox();
        selectorGroup.add(new JLabel(strings[18], SwingConstants.LEFT));
        selectorGroup.add(Box.createHorizontalStrut(4));

        // Null flavor and attributes request every service; item i of the printer combo is service
        // i, so the combo index can be used directly as printerIndex.
        printServices = PrintServiceLookup.lookupPrintServices(null, null);
        String[] printerNames = new String[printServices.length];
        for (int i = 0; i < printServices.length; i++) printerNames[i] = printServices[i].getName();
        PrintService defaultPrintService = PrintServiceLookup.lookupDefaultPrintService();
        // Stays 0 when there is no default service or its name matches none of the listed ones, so
        // the first service is used.
        int printerIndex = 0;
        if (defaultPrintService != null) {
            String printerName = defaultPrintService.getName();
            for (int i = 0; i < printServices.length; i++) {
                printerNames[i] = printServices[i].getName();
                // An exact, case-sensitive name match; because the loop keeps going, the last
                // matching service wins if several share the name.
                if (printerNames[i].compareTo(printerName) == 0) {
                    printerIndex = i;
                }
                // With legacyMode nonzero, the loop ends after index 0 and adds one to
                // BaseFrame.counter, so only the first service can match.
                if (legacyMode != 0) {
                    BaseFrame.counter++;
                    break;
                }
            }
        }
        SizedComboBox printersCombo = new SizedComboBox(this, printerNames, null);
        // The item listener is attached only after the default is selected, so this initial
        // selection does not reach SelectionListener.
        if (defaultPrintService != null) printersCombo.setSelectedIndex(printerIndex);
        SelectionListener selectionListener = new SelectionListener(this);
        printersCombo.addItemListener(selectionListener);
        selectorGroup.add(printersCombo);
        selectorGroup.add(Box.createHorizontalGlue());
        printerSectionContents.add(selectorGroup);
        printerSectionContents.add(Box.createVerticalStrut(4));

        // 3. Offset options
        Box offsetGroup = Box.createHorizontalBox();
        offsetGroup.add(new JLabel(strings[10], SwingConstants.LEFT));
        offsetGroup.add(Box.createHorizontalStrut(4));
        ButtonGroup offsetChoiceGroup = new ButtonGroup();
        // A radio's action command is its text unless set otherwise; onDefaultToggled compares it
        // with strings[3] to tell the default choice from the custom one.
        defaultRadio = new JRadioButton(strings[3]);
        defaultRadio.setSelected(true);
        customRadio = new JRadioButton(strings[22]);
        ButtonListener offsetButtonListener = new ButtonListener(this);
        defaultRadio.addActionListener(offsetButtonListener);
        customRadio.addActionListener(offsetButtonListener);

        offsetXField = new JTextField(2);
        offsetXField.setText("");
        // Tagged 0 and 1 under the key strings[43], the same key the margin fields carry with 0 to
        // 3.
        offsetXField.putClientProperty(strings[43], 0);
        JLabel offsetDashLabel = new JLabel(strings[28], SwingConstants.LEFT);
        offsetYField = new JTextField(4);
        // refresh() writes the page count into this field again every time it runs.
        offsetYField.setText(""+host.getTotalPages());
        offsetYField.putClientProperty(strings[43], 1);

        offsetChoiceGroup.add(defaultRadio);
        offsetChoiceGroup.add(customRadio);
        offsetGroup.add(defaultRadio);
        offsetGroup.add(Box.createHorizontalStrut(4));
        offsetGroup.add(customRadio);
        offsetGroup.add(Box.createHorizontalStrut(4));
        offsetGroup.add(offsetXField);
        offsetGroup.add(Box.createHorizontalStrut(4));
        offsetGroup.add(offsetDashLabel);
        offsetGroup.add(Box.createHorizontalStrut(4));
        offsetGroup.add(offsetYField);
        offsetGroup.add(Box.createHorizontalGlue());
        printerSectionContents.add(offsetGroup);

        // 4. Copies
        printerSectionContents.add(Box.createVerticalStrut(4));
        // One verifier serves both offset fields: it accepts only text that parses as an int after
        // trimming, and on success stores both fields through applyOffsets.
        OffsetVerifier offsetVerifier = new OffsetVerifier(this);
        offsetXField.setInputVerifier(offsetVerifier);
        offsetYField.setInputVerifier(offsetVerifier);

        Box copyGroup = Box.createHorizontalBox();
        copyGroup.add(new JLabel(strings[36], SwingConstants.LEFT));
        copyGroup.add(Box.createHorizontalStrut(4));
        copiesField = new JTextField(2);
        copiesField.setText("");
        // The cast requires this panel to be a PageSetupPanel, otherwise it throws
        // ClassCastException; the same holds for the casts for the margin verifier and the slider
        // listener below.
        copiesField.setInputVerifier(new PositiveIntegerVerifier((PageSetupPanel) this));
        copyGroup.add(copiesField);
        copyGroup.add(Box.createHorizontalStrut(4));

        // Starts unchecked, whatever the settings hold.
        collateCheck = new JCheckBox(strings[15], false);
        CollateListener collateCheckListener = new CollateListener(this);
        collateCheck.addActionListener(collateCheckListener);
        copyGroup.add(collateCheck);

        printerSectionContents.add(copyGroup);
        printerSectionContents.add(Box.createVerticalGlue());

        printerSection.add(printerSectionContents);

        // 5. Page layout
        JPanel layoutSection = new JPanel();
        layoutSection.setBorder(BorderFactory.createTitledBorder(strings[16]));
        Box layoutSectionContents = Box.createVerticalBox();

        // 6. Paper size
        Box pageGroup = Box.createHorizontalBox();
        pageGroup.add(new JLabel(strings[12], SwingConstants.LEFT));
        pageGroup.add(Box.createHorizontalStrut(4));
        String[] sampleMediaList = new String[1];
        sampleMediaList[0] = "";
        paperCombo = new FixedWidthComboBox(sampleMediaList);
        // Fills paperCombo and stores the chosen paper size in settings before any margin field
        // exists, so selectMedia uses the 1-inch float margins here.
        selectPrinter(printerIndex);
        // The item listener is attached only after the fill, so the items and selection set by
        // loadMediaSizes do not reach ComboListener.
        ComboListener paperSizeListener = new ComboListener(this);
        paperCombo.addItemListener(paperSizeListener);
        pageGroup.add(paperCombo);
        pageGroup.add(Box.createHorizontalGlue());
        layoutSectionContents.add(pageGroup);

        layoutSectionContents.add(Box.createVerticalStrut(4));

        // 7. Measurement units
        Box unitGroup = Box.createHorizontalBox();
        unitGroup.add(new JLabel(LocalizedStrings.getLocalized(strings[23]), SwingConstants.LEFT));
        unitGroup.add(Box.createHorizontalStrut(8));

        // The measuring unit lives in the settings' row height value: 1 selects unitCmRadio and 0
        // selects unitInchRadio; any other value leaves both unselected.
        int measureUnit = settings.getRowHeight();
        ButtonGroup unitChoiceGroup = new ButtonGroup();
        unitCmRadio = new JRadioButton(LocalizedStrings.getLocalized(strings[8]));
        if (measureUnit == 1) unitCmRadio.setSelected(true);
        unitInchRadio = new JRadioButton(LocalizedStrings.getLocalized(strings[35]));
        if (measureUnit == 0) unitInchRadio.setSelected(true);
        unitChoiceGroup.add(unitCmRadio);
        unitChoiceGroup.add(unitInchRadio);
        UnitRadioListener unitRadioListener = new UnitRadioListener(this);
        unitCmRadio.addActionListener(unitRadioListener);
        unitInchRadio.addActionListener(unitRadioListener);

        unitGroup.add(unitCmRadio);
        unitGroup.add(Box.createHorizontalStrut(4));
        unitGroup.add(unitInchRadio);
        unitGroup.add(Box.createHorizontalGlue());
        layoutSectionContents.add(unitGroup);

        layoutSectionContents.add(Box.createVerticalStrut(4));

        // 8. Page dimentions and margins
        Box dimentionGroup = Box.createHorizontalBox();
        JLabel dimentionLabel = new JLabel(LocalizedStrings.getLocalized(strings[32]), SwingConstants.LEFT);
        dimentionLabel.setAlignmentY(1.0f);
        dimentionGroup.add(dimentionLabel);
        dimentionGroup.add(Box.createHorizontalStrut(4));

        // In settings, marginTop and marginBottom hold the paper width and height in points,
        // scaleX and scaleY hold the left and top margins, and marginRight and marginLeft hold the
        // printable width and height. This is how selectMedia and applyMargins write them.
        double topSize = settings.getMarginTop();
        double bottomSize = settings.getMarginBottom();
        double rightSize = settings.getMarginRight();
        double leftSize = settings.getMarginLeft();
        double maxWidth = settings.getScaleX();
        double maxHeight = settings.getScaleY();

        // Dividing by 72 gives inches. Example: Letter with 1-inch margins stores 612, 792, 72,
        // 72, 468 and 648, which gives left 72/72 = 1, right (612 - 468 - 72)/72 = 1, top 1 and
        // bottom (792 - 648 - 72)/72 = 1.
        double actualWidth = settings.getScaleX() / 72.0; // points to inches
        double actualHeight = settings.getScaleY() / 72.0;
        // A stored paper width of 0 shows a right margin of 0 instead of the difference.
        double actualLeft = topSize == 0 ? 0 : (topSize - rightSize - maxWidth) / 72.0;
        double actualRight = (bottomSize - leftSize - maxHeight) / 72.0;

        // Locale.ROOT keeps the dot as decimal separator, so Double.parseDouble in applyMargins
        // can read the text back. The format shows at most two decimals and none for whole
        // numbers: 1.0 shows as 1 and 0.3937 as 0.39.
        DecimalFormat formatter = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumFractionDigits(0);

        // One verifier is shared by all four margin fields, which it can tell apart by their
        // client property 0 to 3.
        PointSizeVerifier pageMarginVerifier = new PointSizeVerifier((PageSetupPanel) this);

        Box widthGroup = Box.createVerticalBox();
        widthField = new JTextField(3);
        widthField.putClientProperty(strings[43], 0);
        widthField.setText(formatter.format(actualWidth));
        widthField.setInputVerifier(pageMarginVerifier);
        widthGroup.add(widthField);
        JLabel widthLabel = new JLabel(LocalizedStrings.getLocalized(strings[17]), SwingConstants.LEFT);
        Font currentFont = widthLabel.getFont();
        // The captions under the margin fields use the label font at two points smaller.
        Font smallFont = new Font(currentFont.getName(), currentFont.getStyle(), currentFont.getSize() - 2);
        widthLabel.setFont(smallFont);
        widthGroup.add(widthLabel);
        dimentionGroup.add(widthGroup);

        dimentionGroup.add(Box.createHorizontalStrut(4));

        Box heightGroup = Box.createVerticalBox();
        heightField = new JTextField(3);
        heightField.putClientProperty(strings[43], 1);
        heightField.setText(formatter.format(actualLeft));
        heightField.setInputVerifier(pageMarginVerifier);
        heightGroup.add(heightField);
        JLabel heightLabel = new JLabel(LocalizedStrings.getLocalized(strings[11]), SwingConstants.LEFT);
        heightLabel.setFont(smallFont);
        heightGroup.add(heightLabel);
        dimentionGroup.add(heightGroup);

        dimentionGroup.add(Box.createHorizontalStrut(4));

        Box leftGroup = Box.createVerticalBox();
        leftMarginField = new JTextField(3);
        leftMarginField.putClientProperty(strings[43], 2);
        leftMarginField.setText(formatter.format(actualHeight));
        leftMarginField.setInputVerifier(pageMarginVerifier);
        leftGroup.add(leftMarginField);
        JLabel leftLabel = new JLabel(LocalizedStrings.getLocalized(strings[24]), SwingConstants.LEFT);
        leftLabel.setFont(smallFont);
        leftGroup.add(leftLabel);
        dimentionGroup.add(leftGroup);

        dimentionGroup.add(Box.createHorizontalStrut(4));

        Box rightGroup = Box.createVerticalBox();
        rightMarginField = new JTextField(3);
        rightMarginField.putClientProperty(strings[43], 3);
        rightMarginField.setText(formatter.format(actualRight));
        rightMarginField.setInputVerifier(pageMarginVerifier);
        rightGroup.add(rightMarginField);
        JLabel rightLabel = new JLabel(LocalizedStrings.getLocalized(strings[34]), SwingConstants.LEFT);
        rightLabel.setFont(smallFont);
        rightGroup.add(rightLabel);
        dimentionGroup.add(rightGroup);
        layoutSectionContents.add(dimentionGroup);

        layoutSectionContents.add(Box.createVerticalStrut(4));

        // 9. Scaling options
        String fontName = settings.getFontName();
        int tabWidth = settings.getTabWidth();
        int lineSpacing = settings.getLineSpacing();
        // The scaling mode lives in the settings' font name: a value equal to the localized
        // strings[29], the percent radio's own text, means percent scaling, and anything else
        // means fit scaling. The percent value is kept in font size, and the custom values in tab
        // width and line spacing.
        boolean percentage = fontName.equals(LocalizedStrings.getLocalized(strings[29]));
        int fontSize = settings.getFontSize();

        ButtonGroup scaleOptionGroup = new ButtonGroup();
        // 9.1 Header for block 5
        Box sliderText = Box.createHorizontalBox();
        sliderText.add(new JLabel(LocalizedStrings.getLocalized(strings[19]), SwingConstants.LEFT));
        sliderText.add(Box.createHorizontalGlue());
        layoutSectionContents.add(sliderText);

        // 9.2 Block 1 radio button
        Box percentControls = Box.createHorizontalBox();
        percentRadio = new JRadioButton(LocalizedStrings.getLocalized(strings[29]));
        percentControls.add(percentRadio);
        percentControls.add(Box.createHorizontalStrut(4));
        percentRadio.setSelected(percentage);

        // JSlider rejects a starting value outside 0..100 with IllegalArgumentException, so the
        // stored font size must lie in that range.
        scaleSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 100, fontSize);
        scaleSlider.setMajorTickSpacing(25);
        scaleSlider.setMinorTickSpacing(5);
        scaleSlider.setPaintTicks(true);
        scaleSlider.setPaintLabels(true);
        SliderChangeListener sliderChangeListener = new SliderChangeListener((PageSetupPanel) this);
        scaleSlider.addChangeListener(sliderChangeListener);
        percentControls.add(scaleSlider);

        // 9.4. Block 2 of controls
        percentControls.add(Box.createHorizontalStrut(4));
        percentControls.add(new JLabel("", SwingConstants.LEFT));
        layoutSectionContents.add(percentControls);

        layoutSectionContents.add(Box.createVerticalStrut(4));

        // 10.1. Block 2 of controls
        Box fitControls = Box.createHorizontalBox();
        fitRadio = new JRadioButton(LocalizedStrings.getLocalized(strings[38]));
        fitRadio.setSelected(!percentage);
        fitControls.add(fitRadio);
        fitControls.add(Box.createHorizontalStrut(4));

        CustomScaleVerifier customScaleVerifier = new CustomScaleVerifier(this);
        customScaleField = new JTextField(3);
        customScaleField.setInputVerifier(customScaleVerifier);
        fitControls.add(customScaleField);
        fitControls.add(Box.createHorizontalStrut(4));
        fitControls.add(new JLabel(LocalizedStrings.getLocalized(strings[25]), SwingConstants.LEFT));
        fitControls.add(Box.createHorizontalStrut(4));

        String[] scaleTypes = {
                LocalizedStrings.getLocalized(strings[31]),
                LocalizedStrings.getLocalized(strings[9])
        };
        // Item 0 goes with the line spacing value and item 1 with the tab width value, as the
        // block below and applyCustomScale use them.
        scaleModeCombo = new JComboBox(scaleTypes);
        fitControls.add(scaleModeCombo);
        fitControls.add(Box.createHorizontalStrut(100));
        layoutSectionContents.add(fitControls);

        layoutSectionContents.add(Box.createVerticalStrut(8));

        scaleOptionGroup.add(percentRadio);
        scaleOptionGroup.add(fitRadio);

        // When the font name equals strings[13], the field shows the tab width and the combo item
        // 1; otherwise it shows the line spacing and item 0. With legacyMode nonzero, the first
        // branch ends the same way as the second.
        if (fontName.equals(strings[13])) {
            customScaleField.setText(Integer.toString(tabWidth));
            scaleModeCombo.setSelectedIndex(1);
            if (legacyMode != 0) {
                customScaleField.setText(Integer.toString(lineSpacing));
                scaleModeCombo.setSelectedIndex(0);
            }
        } else {
            customScaleField.setText(Integer.toString(lineSpacing));
            scaleModeCombo.setSelectedIndex(0);
        }
        SelectionToggleListener selectionToggleListener = new SelectionToggleListener(this);
        percentRadio.addActionListener(selectionToggleListener);
        fitRadio.addActionListener(selectionToggleListener);

        // Attached after setSelectedIndex above, because JComboBox fires action events on
        // programmatic selection too; attaching earlier would call back into the panel during
        // construction.
        ScaleModeListener scaleModeListener = new ScaleModeListener(this);
        scaleModeCombo.addActionListener(scaleModeListener);

        // Summary information
        String pagesSuffix = host.getTotalPages() == 1 ? "" : "";
        // The summary joins the total page count, pages across and pages down with fixed texts;
        // refresh() builds the same text again after changes.
        String pagesText = host.getTotalPages() + " " + strings[40] + pagesSuffix + strings[30] + host.getPagesAcross() + strings[42] + host.getPagesDown() + strings[39];

        Box summaryGroup = Box.createHorizontalBox();
        summaryLabel = new JLabel(pagesText, SwingConstants.LEFT);
        summaryGroup.add(summaryLabel);
        summaryGroup.add(Box.createHorizontalGlue());
        layoutSectionContents.add(summaryGroup);

        layoutSectionContents.add(Box.createVerticalStrut(14));

        Box markupGroup = Box.createHorizontalBox();
        markupGroup.add(new JLabel(strings[14], SwingConstants.LEFT));
        markupGroup.add(Box.createHorizontalGlue());
        layoutSectionContents.add(markupGroup);
        layoutSectionContents.add(Box.createVerticalStrut(4));

        // The preview check box reflects the settings' show-labels flag, and the grid check box
        // below reflects show-grid; each has its own listener, attached after the initial state is
        // set.
        boolean previewRows = settings.isShowLabels();
        Box showPageRows = Box.createHorizontalBox();
        previewCheck = new JCheckBox(LocalizedStrings.getLocalized(strings[26]));
        previewCheck.setSelected(previewRows);
        showPageRows.add(previewCheck);
        showPageRows.add(Box.createHorizontalGlue());
        layoutSectionContents.add(showPageRows);
        layoutSectionContents.add(Box.createVerticalStrut(4));
        ToggleActionListener previewListener = new ToggleActionListener(this);
        previewCheck.addActionListener(previewListener);

        boolean showGrid = settings.isShowGrid();
        Box gridGroup = Box.createHorizontalBox();
        optionCheck = new JCheckBox(LocalizedStrings.getLocalized(strings[37]));
        optionCheck.setSelected(showGrid);
        gridGroup.add(optionCheck);
        gridGroup.add(Box.createHorizontalGlue());
        layoutSectionContents.add(gridGroup);
        layoutSectionContents.add(Box.createVerticalStrut(4));
        OptionCheckListener optionListener = new OptionCheckListener(this);
        optionCheck.addActionListener(optionListener);

        // Language options
        String optionName = settings.getLanguage();

        Box languageGroup = Box.createHorizontalBox();
        languageGroup.add(new JLabel(strings[33], SwingConstants.LEFT));
        languageGroup.add(Box.createHorizontalStrut(4));

        String[] languageOptions = new String[] {
                LocalizedStrings.getLocalized(strings[27]),
                LocalizedStrings.getLocalized(strings[20])
        };
        // A non-editable JComboBox ignores setSelectedItem for an item it does not hold, so the
        // first item stays selected when the stored language matches neither localized text.
        orientationCombo = new JComboBox(languageOptions);
        orientationCombo.setSelectedItem(optionName);
        languageGroup.add(orientationCombo);
        languageGroup.add(Box.createHorizontalStrut(4));
        ComboSelectListener langOptionsListener = new ComboSelectListener(this);
        orientationCombo.addActionListener(langOptionsListener);
        languageGroup.add(new JLabel(LocalizedStrings.getLocalized(strings[41]), SwingConstants.LEFT));
        languageGroup.add(Box.createHorizontalGlue());
        layoutSectionContents.add(languageGroup);

        layoutSectionContents.add(Box.createVerticalGlue());

        layoutSection.add(layoutSectionContents);

        optionsColumns.add(printerSection);
        optionsColumns.add(layoutSection);
        add(optionsColumns);
    }

    /**
     * Hands the snapshot to saveToSettings and reports success in every case; the method itself
     * checks nothing.
     */
    public boolean save() {
        settings.saveToSettings();
        return true;
    }

    // Applying settings (block 8)
    private void applyMargins() {
        // Reads the four fields as left, right, top and bottom in inches. Every Double.parseDouble
        // runs before any setter, so text that is not a number throws NumberFormatException and
        // leaves settings unchanged.
        String leftText = widthField.getText();
        String rightText = heightField.getText();
        String topText = leftMarginField.getText();
        String bottomText = rightMarginField.getText();
        double inputLeft = Double.parseDouble(leftText);
        double inputRight = Double.parseDouble(rightText);
        double inputTop = Double.parseDouble(topText);
        double inputBottom = Double.parseDouble(bottomText);
        // Multiplying by 72 turns inches into points, e.g. 0.5 in becomes 36 pt.
        inputLeft *= 72.0; // inches to points
        inputRight *= 72.0;
        inputTop *= 72.0;
        inputBottom *= 72.0;

        // Printable width and height are the stored paper size less the margins. Example: a width
        // of 612 pt with left 36 pt and right 72 pt gives 612 - 36 - 72 = 504 pt.
        double maxWidth = settings.getMarginTop();
        double maxHeight = settings.getMarginBottom();
        settings.setScaleX(inputLeft);
        settings.setScaleY(inputTop);
        settings.setMarginRight(maxWidth - inputLeft - inputRight);
        settings.setMarginLeft(maxHeight - inputTop - inputBottom);
        BaseFrame.uiState.update();
    }

    // Applying scale (slider, block 9)
    private void applyScale() {
        // A slider at 0 is stored as 1, so the stored percent is never 0.
        int slideVal = scaleSlider.getValue();
        if (slideVal == 0) slideVal = 1;
        // Moving the slider also switches to percent mode, both in the radio and in the stored
        // font name.
        percentRadio.setSelected(true);
        settings.setFontName(LocalizedStrings.getLocalized(strings[29]));
        // Save scaling options to Settings
        settings.setFontSize(slideVal);
        BaseFrame.uiState.update();
    }

    // Applying copies (block 4)
    private void applyCopies() {
        // The copies count is stored in the settings' window height value; parseInt does not trim,
        // so text with spaces, or that is not an int, throws NumberFormatException.
        String valString = copiesField.getText();
        int intVal = Integer.parseInt(valString);
        settings.setWindowHeight(intVal);
    }

    // Applying offsets (block 3)
    private void applyOffsets() {
        // Both fields are parsed before either is stored, so a NumberFormatException from either
        // one leaves both stored values as they were and passes to the caller.
        String xVal = offsetXField.getText();
        int intX = Integer.parseInt(xVal);
        String yVal = offsetYField.getText();
        int intY = Integer.parseInt(yVal);
        settings.setWindowX(intX);
        settings.setWindowY(intY);
    }

    // Applying custom scale (block 10)
    private void applyCustomScale() {
        // Fit mode is selected before parsing, so the radio switches even when the entry is then
        // rejected.
        fitRadio.setSelected(true);
        boolean printLineFeeds = scaleModeCombo.getSelectedIndex() == 1;
        String scalar = customScaleField.getText();
        int scalarInt;
        try {
            scalarInt = Integer.parseInt(scalar);
        } catch (NumberFormatException ex) {
            // A non-integer entry shows an error dialog and returns, storing nothing and skipping
            // the UI update.
            JOptionPane.showMessageDialog(null, strings[44], strings[46], JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Combo item 1 stores the value as tab width with font name strings[13]; item 0 stores it
        // as line spacing with strings[45]. With legacyMode nonzero, item 1 first sets the tab
        // width and then ends as item 0 does.
        if (printLineFeeds) {
            settings.setFontName(strings[13]);
            settings.setTabWidth(scalarInt);
            if (legacyMode != 0) {
                settings.setFontName(strings[45]);
                settings.setLineSpacing(scalarInt);
            }
        } else {
            settings.setFontName(strings[45]);
            settings.setLineSpacing(scalarInt);
        }
        BaseFrame.uiState.update();
    }

    /**
     * Both offset radios lead here, and the action command is the clicked radio's text. The
     * default radio zeroes both stored offsets. The custom radio stores the two fields when both
     * parse as ints, and otherwise keeps what was stored.
     */
    private void onDefaultToggled(ActionEvent event) {
        String actionString = event.getActionCommand();
        if (actionString.compareTo(strings[3]) == 0) {
            // Save default offset options to Settings
            settings.setWindowX(0);
            settings.setWindowY(0);
            // With legacyMode nonzero, the default choice does not stop here and goes on to store
            // the fields, replacing the zeros when both parse.
            if (legacyMode == 0) {
                return;
            }
        }
        // Save custom offsets to Settings
        String xValueString = offsetXField.getText();
        String yValueString = offsetYField.getText();
        int xValueInt;
        int yValueInt;
        try {
            xValueInt = Integer.parseInt(xValueString);
            yValueInt = Integer.parseInt(yValueString);
        } catch (NumberFormatException ex) {
            return;
        }
        settings.setWindowX(xValueInt);
        settings.setWindowY(yValueInt);
    }

    private void onUnitChanged(ActionEvent event) {
        String actionString = event.getActionCommand();
        int selectedUnit = settings.getRowHeight();
        // The clicked radio maps to 1 when its action command equals the localized strings[8],
        // unitCmRadio's text, and to 0 otherwise; legacyMode nonzero always gives 0.
        int activeUnit = actionString.compareTo(LocalizedStrings.getLocalized(strings[8])) == 0
                ? 1
                : 0;
        if (legacyMode != 0) {
            activeUnit = 0;
        }
        // Store the unit only if it changed
        if (activeUnit != selectedUnit) {
            settings.setRowHeight(activeUnit);
            // Only a real change triggers uiState.update(), so clicking the radio that is already
            // selected does nothing.
            BaseFrame.uiState.update();
        }
    }

    /**
     * Brings the panel back in line with settings and the host after outside changes: it reselects
     * the unit radio, rebuilds the page summary and resets offsetYField to the page count,
     * dropping any value typed there.
     */
    public void refresh() {
        // Selecting units
        int measureUnit = settings.getRowHeight();
        if (measureUnit == 1) unitCmRadio.setSelected(true);
        if (measureUnit == 0) unitInchRadio.setSelected(true);

        // Displaying page describtion
        int totalPageCount = host.getTotalPages();
        String plural = totalPageCount == 1 ? "" : "";
        String summary = totalPageCount + " " + strings[40] + plural + strings[30] + host.getPagesAcross() + strings[42] + host.getPagesDown() + strings[39];
        summaryLabel.setText(summary);

        offsetYField.setText(""+totalPageCount);
    }

    private void selectPrinter(int printerIndex) {
        // With no print service, nothing happens: selectedService stays null, the host is not told
        // and paperCombo keeps what it holds. Otherwise printerIndex must be a valid index into
        // printServices.
        if (printServices.length > 0) {
            selectedService = printServices[printerIndex];
            host.setPrintService(selectedService);
            loadMediaSizes(printerIndex);
        }
    }

    /**
     * Rebuilds paperCombo from the chosen printer's supported media and selects the entry matching
     * the stored paper size, or else the first registered size, passing the choice on to
     * selectMedia.
     */
    private void loadMediaSizes(int printerIndex) {
        int legacy = legacyMode;
        String printerMedia = "";
        int selectedMedia = 0;
        // findMedia gives the standard size name that matches, or comes closest to, the stored
        // paper size in inches, e.g. 612 by 792 points gives 8.5 by 11; the null check below
        // covers a missing result.
        MediaSizeName selectedMediaName = MediaSize.findMedia((float)(settings.getMarginTop() / 72.0), (float)(settings.getMarginBottom() / 72.0), Size2DSyntax.INCH);
        // A null result is treated as an empty list (len 0), so the loop adds nothing and the
        // fallback selection follows.
        Media[] mediaList = (Media[]) printServices[printerIndex].getSupportedAttributeValues(Media.class, null, null);
        // Clearing first keeps a newly chosen printer's media from mixing with the previous one's;
        // mediaByName is cleared along with it, while the two size maps stay.
        paperCombo.removeAllItems();
        mediaByName.clear();
        Media[] medias = mediaList;
        int len = mediaList == null ? 0 : mediaList.length;
        int pos = 0;
        int selectItem;

        // Walks the media once. Only entries whose class name contains strings[1] are listed, each
        // under its display name, and the first one whose int value equals that of the size found
        // above becomes printerMedia. With legacyMode nonzero, the loop stops at the first entry
        // and takes the class-name position as selectItem.
        while (true) {
            if (pos < len) {
                Media media = medias[pos];
                int mediaIsSidesType = media.getValue();
                Class c = media.getClass();
                String className = c.toString();
                int classNameIndex = className.indexOf(strings[1]);
                if (legacy != 0) {
                    selectItem = classNameIndex;
                    break;
                }
                if (classNameIndex >= 0) {
                    String mediaName = media.toString();
                    String mediaLabel = displayName(mediaName);
                    paperCombo.addItem(mediaLabel);
                    mediaByName.put(mediaName, media);
                    if (selectedMedia == 0) {
                        if (selectedMediaName != null) {
                            // The match compares the int values only, and only the first match is
                            // kept because selectedMedia then becomes 1.
                            if (mediaIsSidesType == selectedMediaName.getValue()) {
                                printerMedia = mediaLabel; // matches the current page size
                                selectedMedia = 1;
                            }
                        }
                    }
                }
                pos++;
                if (legacy == 0) {
                    continue;
                }
            }
            // The length of printerMedia serves as the found flag: it is non-zero only after a
            // match.
            selectItem = printerMedia.length();
            break;
        }

        // On a match, the combo shows it and selectMedia stores its size. Otherwise, and with
        // legacyMode nonzero also after a match, the combo is set to the label strings[2] and
        // selectMedia gets the name strings[0], the pair registered with NA_LETTER.
        if (selectItem > 0) {
            paperCombo.setSelectedItem(printerMedia);
            selectMedia(printerMedia);
            if (legacy == 0) {
                return;
            }
        }
        paperCombo.setSelectedItem(strings[2]);
        selectMedia(strings[0]);
    }

    /**
     * A registered label yields its entry's MediaSizeName, or mediaByName's value instead when
     * legacyMode is nonzero. Anything else is looked up in mediaByName and cast to MediaSizeName.
     */
    private void selectMedia(String mediaName) {
        MediaSizeEntry entry = null;
        if (sizesByLabel.containsKey(mediaName)) entry = sizesByLabel.get(mediaName);
        MediaSizeName mediaSizeName = null;
        if (entry != null) {
            mediaSizeName = entry.getMediaSizeName();
            if (legacyMode != 0) {
                mediaSizeName = (MediaSizeName)mediaByName.get(mediaName);
            }
        } else {
            mediaSizeName = (MediaSizeName) mediaByName.get(mediaName);
        }

        // Letter, 8.5 by 11 inches, is the fallback: when no MediaSize is found for the name,
        // getSize fails on the null result and the catch keeps these values.
        float wf = 8.5f;
        float hf = 11f;
        MediaSize mediaSize = MediaSize.getMediaSizeForName(mediaSizeName);
        try {
            float[] mediaSizeValues = mediaSize.getSize(Size2DSyntax.INCH);
            wf = mediaSizeValues[0];
            hf = mediaSizeValues[1];
        } catch (Exception ex) {
            // fall back to US Letter size
        }
        // The four margins in inches are gathered first because storing the new paper size below
        // changes the values they are recovered from. The printable area is then the paper less
        // them: 8.5 by 11 inches with 1-inch margins stores 612, 792, (11 - 2) * 72 = 648 and (8.5
        // - 2) * 72 = 468.
        double left = leftMargin, right = rightMargin, top = topMargin, bottom = bottomMargin;
        // widthField is null only during construction, when selectPrinter runs before the margin
        // fields exist, so the 1-inch float defaults apply; later the margins are recovered from
        // settings, e.g. right = (612 - 468)/72 - 1 = 1.
        if (widthField != null) {
            left = settings.getScaleX() / 72.0;
            top = settings.getScaleY() / 72.0;
            right = (settings.getMarginTop() - settings.getMarginRight()) / 72.0 - left;
            bottom = (settings.getMarginBottom() - settings.getMarginLeft()) / 72.0 - top;
        }
        // Inches to points (block 8)
        settings.setMarginTop(wf * 72.0);
        settings.setMarginBottom(hf * 72.0);
        settings.setMarginLeft((hf - top - bottom) * 72.0);
        settings.setMarginRight((wf - left - right) * 72.0);
        // The update is skipped while BaseFrame.uiState is still null.
        if (BaseFrame.uiState != null) BaseFrame.uiState.update();
    }

    @Override
    public void paintComponent(Graphics graphics) {
        Graphics2D g2D = (Graphics2D)graphics;
        super.paintComponent(g2D);
    }

    /**
     * Only swaps the reference; the summary and offset field reflect the new host at the next
     * refresh().
     */
    public void setHost(TablePrinter host) {
        this.host = host;
    }

    /**
     * Rebuilds the three static maps, so a new panel drops whatever media an earlier panel put in
     * mediaByName. It then registers NA_LETTER, NA_LEGAL and ISO_A4, each under a name and a label
     * taken from strings.
     */
    private void registerMediaSizes() {
        sizesByName = new HashMap<String, MediaSizeEntry>();
        sizesByLabel = new HashMap<String, MediaSizeEntry>();
        mediaByName = new HashMap<String, Media>();
        registerMediaSize(strings[0], strings[2], MediaSizeName.NA_LETTER);
        registerMediaSize(strings[6], strings[5], MediaSizeName.NA_LEGAL);
        registerMediaSize(strings[4], strings[7], MediaSizeName.ISO_A4);
    }

    /**
     * The same entry can be reached by name and by label; a repeated name or label replaces the
     * earlier entry in that map.
     */
    private void registerMediaSize(String sizeName, String sizeLabel, MediaSizeName mediaNameAPI) {
        MediaSizeEntry entry = new MediaSizeEntry(sizeName, sizeLabel, mediaNameAPI);
        sizesByName.put(sizeName, entry);
        sizesByLabel.put(sizeLabel, entry);
    }

    /**
     * Returns the registered label for a name, or the name itself, so unregistered media appear in
     * the combo under their own toString().
     */
    private String displayName(String sizeName) {
        String displayName = sizeName;
        if (sizesByName.containsKey(sizeName)) {
            MediaSizeEntry entry = sizesByName.get(sizeName);
            displayName = entry.getLabel();
        }
        return displayName;
    }

    /**
     * Null until a printer has been selected, and it remains null when no print service exists.
     */
    public PrintService getPrintService() {
        return selectedService;
    }

    // Entry points for the panel's listeners and verifiers
    /** An opaque flag of the panel's property change support; 0 unless set. */
    public static int controlFlag = 0;

    /**
     * selectPrinterAt and selectPrinter lead to the same private method, as do handleDefaultAction
     * and onDefaultToggled; the panel is passed in because these bridges are static.
     */
    static void selectPrinterAt(OptionsPanel panel, int printerIndex) {
        selectPrinter(panel, printerIndex);
    }

    static void handleDefaultAction(OptionsPanel panel, ActionEvent event) {
        onDefaultToggled(panel, event);
    }

    static void selectPrinter(OptionsPanel panel, int printerIndex) {
        panel.selectPrinter(printerIndex);
    }

    static void onDefaultToggled(OptionsPanel panel, ActionEvent event) {
        panel.onDefaultToggled(event);
    }

    static void selectMedia(OptionsPanel panel, String mediaName) {
        panel.selectMedia(mediaName);
    }

    static void onUnitChanged(OptionsPanel panel, ActionEvent event) {
        panel.onUnitChanged(event);
    }

    static void applyScale(OptionsPanel panel) {
        panel.applyScale();
    }

    static void applyCustomScale(OptionsPanel panel) {
        panel.applyCustomScale();
    }

    static void applyMargins(OptionsPanel panel) {
        panel.applyMargins();
    }

    static void applyOffsets(OptionsPanel panel) {
        panel.applyOffsets();
    }

    static void applyCopies(OptionsPanel panel) {
        panel.applyCopies();
    }

    /**
     * The panel's texts: 47 slots referred to by index throughout the class, filled once when the
     * class loads.
     */
    private static final String[] strings = new String[47];
    static {
        // Each pass of l2 transforms the characters of originalStr by XOR with a key chosen by
        // position modulo 5, interns the result and stores it in slot count; the switch then sets
        // the next slot and pass index.
        final String[] strDec = strings;
        int count = 0;
        String originalStr = "";
        int index = -1;
        l2: while (true) {
            int current = index;
            char[] charArr = originalStr.toCharArray();
            int charArrLength = charArr.length;
            int pos = 0;
            // the first character is decoded before the length check
            boolean checkEnd = charArrLength > 1;

            // checkEnd false means the character at pos has not been transformed yet; once it is,
            // checkEnd becomes true and the length check decides whether the string is finished.
            while (true) {
                if (!checkEnd) {
                    int decPos = pos;
                    while (true) {
                        char ch = charArr[decPos];
                        int keyValue;
                        switch (pos % 5) {
                            case 0:
                                keyValue = 61;
                                break;
                            case 1:
                                keyValue = 15;
                                break;
                            case 2:
                                keyValue = 83;
                                break;
                            case 3:
                                keyValue = 17;
                                break;
                            default:
                                keyValue = 118;
                                break;
                        }
                        charArr[decPos] = (char) (ch ^ keyValue);
                        pos++;
                        if (charArrLength != 0) {
                            break;
                        }
                        decPos = charArrLength;
                    }
                    checkEnd = true;
                    continue;
                }

                if (charArrLength <= pos) {
                    String decoded = new String(charArr).intern();
                    // The first pass has index -1 and falls into default, filling slot 0; case k
                    // fills slot k + 1, and case 45 fills slot 46 and ends the loop, so all 47
                    // slots are written in order.
                    switch (current) {
                        case 0:
                            strDec[count] = decoded;
                            count = 2;
                            originalStr = "";
                            index = 1;
                            continue l2;
                        case 1:
                            strDec[count] = decoded;
                            count = 3;
                            originalStr = "";
                            index = 2;
                            continue l2;
                        case 2:
                            strDec[count] = decoded;
                            count = 4;
                            originalStr = "";
                            index = 3;
                            continue l2;
                        case 3:
                            strDec[count] = decoded;
                            count = 5;
                            originalStr = "";
                            index = 4;
                            continue l2;
                        case 4:
                            strDec[count] = decoded;
                            count = 6;
                            originalStr = "";
                            index = 5;
                            continue l2;
                        case 5:
                            strDec[count] = decoded;
                            count = 7;
                            originalStr = "";
                            index = 6;
                            continue l2;
                        case 6:
                            strDec[count] = decoded;
                            count = 8;
                            originalStr = "";
                            index = 7;
                            continue l2;
                        case 7:
                            strDec[count] = decoded;
                            count = 9;
                            originalStr = "";
                            index = 8;
                            continue l2;
                        case 8:
                            strDec[count] = decoded;
                            count = 10;
                            originalStr = "";
                            index = 9;
                            continue l2;
                        case 9:
                            strDec[count] = decoded;
                            count = 11;
                            originalStr = "";
                            index = 10;
                            continue l2;
                        case 10:
                            strDec[count] = decoded;
                            count = 12;
                            originalStr = "";
                            index = 11;
                            continue l2;
                        case 11:
                            strDec[count] = decoded;
                            count = 13;
                            originalStr = "";
                            index = 12;
                            continue l2;
                        case 12:
                            strDec[count] = decoded;
                            count = 14;
                            originalStr = "";
                            index = 13;
                            continue l2;
                        case 13:
                            strDec[count] = decoded;
                            count = 15;
                            originalStr = "";
                            index = 14;
                            continue l2;
                        case 14:
                            strDec[count] = decoded;
                            count = 16;
                            originalStr = "";
                            index = 15;
                            continue l2;
                        case 15:
                            strDec[count] = decoded;
                            count = 17;
                            originalStr = "";
                            index = 16;
                            continue l2;
                        case 16:
                            strDec[count] = decoded;
                            count = 18;
                            originalStr = "";
                            index = 17;
                            continue l2;
                        case 17:
                            strDec[count] = decoded;
                            count = 19;
                            originalStr = "";
                            index = 18;
                            continue l2;
                        case 18:
                            strDec[count] = decoded;
                            count = 20;
                            originalStr = "";
                            index = 19;
                            continue l2;
                        case 19:
                            strDec[count] = decoded;
                            count = 21;
                            originalStr = "";
                            index = 20;
                            continue l2;
                        case 20:
                            strDec[count] = decoded;
                            count = 22;
                            originalStr = "";
                            index = 21;
                            continue l2;
                        case 21:
                            strDec[count] = decoded;
                            count = 23;
                            originalStr = "";
                            index = 22;
                            continue l2;
                        case 22:
                            strDec[count] = decoded;
                            count = 24;
                            originalStr = "";
                            index = 23;
                            continue l2;
                        case 23:
                            strDec[count] = decoded;
                            count = 25;
                            originalStr = "";
                            index = 24;
                            continue l2;
                        case 24:
                            strDec[count] = decoded;
                            count = 26;
                            originalStr = "";
                            index = 25;
                            continue l2;
                        case 25:
                            strDec[count] = decoded;
                            count = 27;
                            originalStr = "";
                            index = 26;
                            continue l2;
                        case 26:
                            strDec[count] = decoded;
                            count = 28;
                            originalStr = "";
                            index = 27;
                            continue l2;
                        case 27:
                            strDec[count] = decoded;
                            count = 29;
                            originalStr = "";
                            index = 28;
                            continue l2;
                        case 28:
                            strDec[count] = decoded;
                            count = 30;
                            originalStr = "";
                            index = 29;
                            continue l2;
                        case 29:
                            strDec[count] = decoded;
                            count = 31;
                            originalStr = "";
                            index = 30;
                            continue l2;
                        case 30:
                            strDec[count] = decoded;
                            count = 32;
                            originalStr = "";
                            index = 31;
                            continue l2;
                        case 31:
                            strDec[count] = decoded;
                            count = 33;
                            originalStr = "";
                            index = 32;
                            continue l2;
                        case 32:
                            strDec[count] = decoded;
                            count = 34;
                            originalStr = "";
                            index = 33;
                            continue l2;
                        case 33:
                            strDec[count] = decoded;
                            count = 35;
                            originalStr = "";
                            index = 34;
                            continue l2;
                        case 34:
                            strDec[count] = decoded;
                            count = 36;
                            originalStr = "";
                            index = 35;
                            continue l2;
                        case 35:
                            strDec[count] = decoded;
                            count = 37;
                            originalStr = "";
                            index = 36;
                            continue l2;
                        case 36:
                            strDec[count] = decoded;
                            count = 38;
                            originalStr = "";
                            index = 37;
                            continue l2;
                        case 37:
                            strDec[count] = decoded;
                            count = 39;
                            originalStr = "";
                            index = 38;
                            continue l2;
                        case 38:
                            strDec[count] = decoded;
                            count = 40;
                            originalStr = "";
                            index = 39;
                            continue l2;
                        case 39:
                            strDec[count] = decoded;
                            count = 41;
                            originalStr = "";
                            index = 40;
                            continue l2;
                        case 40:
                            strDec[count] = decoded;
                            count = 42;
                            originalStr = "";
                            index = 41;
                            continue l2;
                        case 41:
                            strDec[count] = decoded;
                            count = 43;
                            originalStr = "";
                            index = 42;
                            continue l2;
                        case 42:
                            strDec[count] = decoded;
                            count = 44;
                            originalStr = "";
                            index = 43;
                            continue l2;
                        case 43:
                            strDec[count] = decoded;
                            count = 45;
                            originalStr = "";
                            index = 44;
                            continue l2;
                        case 44:
                            strDec[count] = decoded;
                            count = 46;
                            originalStr = "";
                            index = 45;
                            continue l2;
                        case 45:
                            strDec[count] = decoded;
                            break l2;
                        default:
                            strDec[count] = decoded;
                            count = 1;
                            originalStr = "";
                            index = 0;
                            continue l2;
                    }
                }
                checkEnd = false;
            }
        }
    }
}
