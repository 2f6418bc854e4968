/*
 * Builds a Swing entry form that runs in two steps: a first page offers three entry kinds as radio
 * buttons, and submitting it rebuilds the panel for the chosen kind, whose fields saveEntry then
 * reads into an EntryBuilder. Almost all state is static: the row panels, inputs, button group and
 * flowState are shared by every instance, and the constructor must run before change_mode_to or
 * resetMode, since both use the panels it creates. Each mode change clears the shared row panels,
 * refills them into the container for the current flowState and rebuilds the button row.
 * actionPerformed dispatches on the action command of the submit, back and help buttons.
 */
package com.brabeza.entry;

import com.brabeza.valuation.StatusBar;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.Quantity;
import com.brabeza.SourceData;
import com.brabeza.UnitType;

public class EntryPanel extends FormPanel
    implements ActionListener {

    // a non-zero value lets the mode and save steps run on into the following ones
    public static int debugFlag = 0;

    /**
     * Text table used by index throughout. Each entry goes through toXorChars and then decodeChars
     * at class load. Some callers pass an entry further through StringDecoder.decode and others
     * use it as it stands, so the same index is not interchangeable between the two kinds of use
     * site. Entries 6 and 7 wrap the lowercased date pattern in the date hints.
     */
    private static final String Strings[] = {
        decodeChars(toXorChars("")),
        decodeChars(toXorChars("")),
        decodeChars(toXorChars("")),
        decodeChars(toXorChars("")), decodeChars(toXorChars("")),
        decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
        decodeChars(toXorChars("")), decodeChars(toXorChars("")),
        decodeChars(toXorChars("")), decodeChars(toXorChars("")),
        decodeChars(toXorChars("")),
        decodeChars(toXorChars("")),
        decodeChars(toXorChars("")),
        decodeChars(toXorChars("")),
        decodeChars(toXorChars("")),
        decodeChars(toXorChars("")),
        decodeChars(toXorChars("")),
        decodeChars(toXorChars("")),
        decodeChars(toXorChars("")),
        decodeChars(toXorChars("")),
        decodeChars(toXorChars("")),
        decodeChars(toXorChars(""))
    };

    public static int defaultStep = 2;
    /**
     * actionPerformed compares the selected first-page button's action command with these three
     * values, choosing flowState 1, 2 or 3 respectively.
     */
    private static final String singleOption = StringDecoder.decode(decodeChars(toXorChars("")));
    private static final String rangeOption = StringDecoder.decode(decodeChars(toXorChars("")));
    private static final String recurringOption = StringDecoder.decode(decodeChars(toXorChars("")));
    /**
     * actionPerformed compares each event's action command with these three labels to decide
     * between submitting, going back and opening help.
     */
    private static final String backLabel = StringDecoder.decode(decodeChars(toXorChars("")));
    private static final String submitLabel = StringDecoder.decode(decodeChars(toXorChars("")));
    private static final String helpLabel = StringDecoder.decode(decodeChars(toXorChars("")));
    /**
     * Unit names for the combo boxes; their order in quantityBoxList fixes the index that
     * saveEntry hands to UnitType.getInstance.
     */
    private static final String firstUnit = StringDecoder.decode(decodeChars(toXorChars("")));
    private static final String secondUnit = StringDecoder.decode(decodeChars(toXorChars("")));
    private static final String thirdUnit = StringDecoder.decode(decodeChars(toXorChars("")));
    private static final String fourthUnit = StringDecoder.decode(decodeChars(toXorChars("")));
    private static final String fifthUnit = StringDecoder.decode(decodeChars(toXorChars("")));
    private static final String toggleOffText = StringDecoder.decode(decodeChars(toXorChars("")));
    private static final String toggleOnText = StringDecoder.decode(decodeChars(toXorChars("")));

    /**
     * Filled once in the static block below, so index 0 is firstUnit and index 1 is secondUnit,
     * the default selection in every mode page.
     */
    private static Vector<String> quantityBoxList = new Vector<String>();
    static {
        quantityBoxList.add(firstUnit);
        quantityBoxList.add(secondUnit);
        quantityBoxList.add(thirdUnit);
        quantityBoxList.add(fourthUnit);
        quantityBoxList.add(fifthUnit);
    }
    /**
     * Set to the EntryPanel being constructed; being static, the most recently constructed
     * instance is the one every static method rebuilds.
     */
    private static FormPanel currentPanelStructure = null;
    /**
     * initialPanelStructure holds flowState 0 (the kind picker, 1000 wide), and m1, m2 and m3 hold
     * the pages for flowState 1, 2 and 3.
     */
    private static FormPanel initialPanelStructure = null;
    private static FormPanel m1PanelStructure = null;
    private static FormPanel m2PanelStructure = null;
    private static FormPanel m3PanelStructure = null;
    private static FormPanel buttonFlowPanel = null;
    private static ButtonGroup transactionTypeGroup = null;
    private static JButton submitButton = null;
    private static JButton backButton = null;
    private static JButton helpButton = null;
    private static JButton quantityToggleButton = null;
    private static SourceData sourceData = null;
    /**
     * 0 means the first page and 1 to 3 the entry pages; buildComponents sets it to 0 before
     * anything is shown, and saveEntry and manageButtonFlowPanel both switch on it.
     */
    private static int flowState = 1;
    /**
     * Shared size of every row panel, so all rows line up at the same width.
     */
    private static Dimension fieldSize = new Dimension(680, 22);
    private static FormPanel dateFieldPanel = null;
    private static FormPanel transactionSourcePanel = null;
    private static FormPanel transactionTypePanel = null;
    private static FormPanel quantityPanel = null;
    private static FormPanel buttonCellPanel = null;
    private static FormPanel titleCellPanel = null;
    /**
     * The date inputs are created once and moved between pages, so their text survives a mode
     * change unless clearTransactionFormInputs runs.
     */
    private static DateInput dateFieldInput = null;
    private static DateInput secondDateFieldInput = null;
    /**
     * Reassigned to freshly created fields each time a mode page is built, so saveEntry always
     * reads the fields of the page on screen.
     */
    private static TextInput quantityField = null;
    private static TextInput quantityPriceField = null;
    /**
     * Starts as an empty combo so clearTransactionFormInputs has an object to check before any
     * mode page has supplied the real one.
     */
    private static JComboBox quantityLengthComboBox = new JComboBox();
    /**
     * Recreated on every mode change so they show the date pattern DateFormats returns at that
     * moment.
     */
    private static JLabel dateFieldLabel = null;
    private static JLabel secondDateFieldLabel = null;
    /**
     * Widths scale through AppSupport.scaleValue, while the 22-pixel height stays fixed.
     */
    private static final Dimension labelDimension = new Dimension((int)AppSupport.scaleValue(180.0F), 22);
    private static final Dimension buttonDimension = new Dimension((int)AppSupport.scaleValue(60.0F), 22);
    private static final Dimension smallVerticalDimension = new Dimension(0, 3);

    /**
     * Order matters: the four containers, the two date inputs and currentPanelStructure must be
     * set before buildComponents, because it shows the first page at once and that fills these
     * objects.
     */
    public EntryPanel(Dimension panelSize, int hgap, int vgap) {
        super(panelSize, hgap, vgap);
        initialPanelStructure = new FormPanel(new Dimension(1000, (int)panelSize.getHeight()), hgap, vgap);
        m1PanelStructure = new FormPanel(panelSize, hgap, vgap);
        m2PanelStructure = new FormPanel(panelSize, hgap, vgap);
        m3PanelStructure = new FormPanel(panelSize, hgap, vgap);
        currentPanelStructure = this;
        dateFieldInput = new DateInput(this, null);
        secondDateFieldInput = new DateInput(this, null);
        buildComponents();
    }

    /**
     * Creates the row panels and all four buttons before showCurrentMode, since change_mode_to
     * empties those panels and sets the toggle button's text. The two adds after it append to the
     * row that manageButtonFlowPanel has just built; a component added again to the same container
     * is moved to the end, so the help button ends up last.
     */
    private void buildComponents() {
        dateFieldPanel = new FormPanel(fieldSize, 0);
        transactionSourcePanel = new FormPanel(fieldSize, 0);
        transactionTypePanel = new FormPanel(fieldSize, 0);
        quantityPanel = new FormPanel(fieldSize, 0);
        buttonCellPanel = new FormPanel(fieldSize, 0);
        titleCellPanel = new FormPanel(fieldSize, 0);
        submitButton = AppSupport.createButton(submitLabel, this);
        buttonFlowPanel = new FormPanel(fieldSize, 0);
        buttonFlowPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        quantityToggleButton = new JButton(new ToggleAction(this, toggleOffText));
        helpButton = AppSupport.createButton(helpLabel, this);
        backButton = AppSupport.createButton(backLabel, this);
        flowState = 0;
        showCurrentMode();
        buttonFlowPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonFlowPanel.add(helpButton);
    }

    /**
     * Wraps the lowercased pattern between Strings[6] and Strings[7]; for a pattern such as
     * MM/dd/yyyy the hint reads mm/dd/yyyy, which is display text only and is never parsed.
     */
    private static String dateFieldToolTip() {
        SimpleDateFormat debugformat = DateFormats.getDateFormat();
        return Strings[6] + debugformat.toPattern().toLowerCase() + Strings[7];
    }

    private static void showCurrentMode() {
        change_mode_to(flowState);
    }

    /**
     * Hides the panel while it is rebuilt and shows it again at the end. Every shared row panel is
     * emptied because each build method refills the same panels and adds them to a different
     * container, and a Swing component has only one parent. A mode outside 0 to 3 leaves only the
     * button row on screen.
     */
    public static void change_mode_to(int mode) {
        // The flag is read once, so the whole rebuild uses one value even if another thread
        // changes it.
        int debug = debugFlag;
        flowState = mode;
        currentPanelStructure.setVisible(false);
        currentPanelStructure.removeAll();
        String debugstring =(DateFormats.getDateFormat().toPattern());
        dateFieldLabel = new JLabel(Strings[6] + debugstring.toLowerCase() + Strings[7]);
        secondDateFieldLabel = new JLabel(Strings[6] + debugstring.toLowerCase() + Strings[7]);
        titleCellPanel.removeAll();
        dateFieldPanel.removeAll();
        transactionSourcePanel.removeAll();
        transactionTypePanel.removeAll();
        quantityPanel.removeAll();
        buttonCellPanel.removeAll();
        // Every mode change resets the toggle button to its off text and empties the status bar.
        clearQuantityButtonLabel();
        switch (flowState) {
        case 0:
            buildInitialPanel();
            if(debug == 0) {break;}
        case 1:
            buildSingleDatePanel();
            if(debug == 0) {break;}
        case 2:
            buildRangePanel();
            if(debug == 0) {break;}
        case 3:
            buildRecurringPanel();
            if(debug == 0) {break;}
        default:
            break;
        }
        // The button row is rebuilt for the new flowState and added after the page container, so
        // it always sits at the bottom.
        manageButtonFlowPanel();
        currentPanelStructure.add(buttonFlowPanel);
        currentPanelStructure.setVisible(true);
    }

    /**
     * Returns null after logging Strings[8] for null, empty or unparsable text. Non-lenient
     * parsing rejects an impossible date such as a 31st of February instead of rolling it into
     * March. SimpleDateFormat.parse(String) stops once it has read a full date and ignores any
     * text after it.
     */
    private Date getDateFromField(String datestring) {
        if (null == datestring || 0 == datestring.length()) { ErrorLogger.error(StringDecoder.decode(Strings[8]));return null;}
        SimpleDateFormat dateFormat = DateFormats.getDateFormat();
        dateFormat.setLenient(false);
        Date theDate = null;
        try {
            theDate = dateFormat.parse(datestring);
        } catch (ParseException pe) {
            ErrorLogger.error(StringDecoder.decode(Strings[8]));
            return null;
        }
        return theDate;
    }

    /**
     * Called on every mode change and after a successful save, so the toggle text and status bar
     * never carry over to the next entry.
     */
    private static void clearQuantityButtonLabel() {
        quantityToggleButton.setText(toggleOffText);
        StatusBar.setText("");
    }

    /**
     * Treats a configuration that is empty or has an empty name as unset: it logs Strings[1] and
     * opens the settings dialog on the main frame.
     */
    public static void validateSettings() {
        if (AppConfig.getInstance().isEmpty() ||
            AppConfig.getInstance().getName().equals("")) {
            ErrorLogger.log(20, Strings[1]);
            SettingsDialog.open(SPVFrame.mainFrame, 3);
        }
    }

    /**
     * Builds the kind picker: a heading, the preference title in bold, an italic caption, then one
     * radio button per row stacked vertically. The back button added here does not last, because
     * manageButtonFlowPanel clears the row and leaves back out on page 0.
     */
    private static void buildInitialPanel() {
        initialPanelStructure.removeAll();
        titleCellPanel.addLabel(StringDecoder.decode(Strings[9]));
        titleCellPanel.nextRow();
        Font dl = titleCellPanel.getFont();
        Font bl = new Font(dl.getName(), Font.BOLD, dl.getSize());
        String title = SPVFrame.getPreferences().getTitle();
        TitleLabel titleLabel = new TitleLabel(title, labelDimension, bl);
        titleCellPanel.addTitle(titleLabel);
        Font il = new Font(dl.getName(), Font.ITALIC, dl.getSize());
        TitleLabel l1 = new TitleLabel(StringDecoder.decode(Strings[4]), labelDimension, il);
        dateFieldPanel.addTitle(l1);
        JRadioButton b1 = transactionSourcePanel.addRadioButton(singleOption, false);
        JRadioButton b2 = transactionTypePanel.addRadioButton(rangeOption, false);
        JRadioButton b3 = quantityPanel.addRadioButton(recurringOption, false);
        // A new group replaces the old one on every visit, so no earlier selection survives and
        // the static field always refers to the buttons on screen, which is what actionPerformed
        // and saveEntry read.
        transactionTypeGroup = new ButtonGroup();
        transactionTypeGroup.add(b1);
        transactionTypeGroup.add(b2);
        transactionTypeGroup.add(b3);
        initialPanelStructure.setLayout(new BoxLayout(initialPanelStructure, BoxLayout.Y_AXIS));
        initialPanelStructure.add(titleCellPanel);
        initialPanelStructure.add(dateFieldPanel);
        initialPanelStructure.add(transactionSourcePanel);
        initialPanelStructure.add(transactionTypePanel);
        initialPanelStructure.add(quantityPanel);
        submitButton.setText(StringDecoder.decode(Strings[10]));
        buttonFlowPanel.add(backButton);
        currentPanelStructure.add(initialPanelStructure);
    }

    /**
     * Page for flowState 1: the start date, then a choice between an integer quantity with a unit
     * and a second date typed into quantityPriceField. The pattern label beside that field is
     * there because saveEntry parses it as the end date.
     */
    private static void buildSingleDatePanel() {
        dateFieldPanel.addLabel(StringDecoder.decode(Strings[22]));
        dateFieldPanel.add(AppSupport.createHorizontalGap());
        dateFieldPanel.add(dateFieldInput);
        dateFieldPanel.add(AppSupport.createHorizontalGap());
        dateFieldPanel.addLabel(dateFieldToolTip());
        transactionSourcePanel.addLabel(StringDecoder.decode(Strings[4]));
        JRadioButton b2 = transactionTypePanel.addRadioButton(StringDecoder.decode(Strings[21]), false);
        transactionTypePanel.add(AppSupport.createHorizontalGap());
        // saveEntry reads this with Integer.parseInt, so only whole numbers are accepted here.
        quantityField = transactionTypePanel.addTextField("", 0, 32767, 3);
        transactionTypePanel.add(AppSupport.createHorizontalGap());
        quantityLengthComboBox = transactionTypePanel.addComboBox(quantityBoxList, secondUnit);
        JRadioButton b3 = quantityPanel.addRadioButton(StringDecoder.decode(Strings[23]), false);
        // A plain TextInput rather than addTextField, because in this mode it holds a date, not an
        // amount.
        quantityPriceField = new TextInput("", 6);
        quantityPanel.add(AppSupport.createHorizontalGap());
        quantityPanel.add(quantityPriceField);
        quantityPanel.add(AppSupport.createHorizontalGap());
        quantityPanel.add(secondDateFieldLabel);
        transactionTypeGroup = new ButtonGroup();
        transactionTypeGroup.add(b2);
        transactionTypeGroup.add(b3);
        buttonCellPanel.add(quantityToggleButton);
        m1PanelStructure.add(dateFieldPanel);
        m1PanelStructure.add(transactionSourcePanel);
        m1PanelStructure.add(transactionTypePanel);
        m1PanelStructure.add(quantityPanel);
        m1PanelStructure.add(Box.createRigidArea(smallVerticalDimension));
        m1PanelStructure.add(buttonCellPanel);
        submitButton.setText(submitLabel);
        buttonFlowPanel.remove(backButton);
        currentPanelStructure.add(m1PanelStructure);
    }

    /**
     * Page for flowState 2: the reference date, then a choice between an integer count and an
     * amount with a unit. saveEntry reads the count with Integer.parseInt and the amount with
     * Double.parseDouble.
     */
    private static void buildRangePanel() {
        dateFieldPanel.addLabel(StringDecoder.decode(Strings[3]));
        dateFieldPanel.add(AppSupport.createHorizontalGap());
        dateFieldPanel.add(dateFieldInput);
        dateFieldPanel.add(AppSupport.createHorizontalGap());
        dateFieldPanel.add(dateFieldLabel);
        transactionSourcePanel.addLabel(StringDecoder.decode(Strings[4]));
        JRadioButton b2 = transactionTypePanel.addRadioButton(StringDecoder.decode(Strings[15]), false);
        transactionTypePanel.add(AppSupport.createHorizontalGap());
        quantityField = transactionTypePanel.addTextField("", 0, 100, 10);
        transactionTypePanel.add(AppSupport.createHorizontalGap());
        transactionTypePanel.addLabel(StringDecoder.decode(Strings[14]));
        JRadioButton b3 = quantityPanel.addRadioButton(StringDecoder.decode(Strings[13]), false);
        quantityPanel.add(AppSupport.createHorizontalGap());
        quantityPriceField = quantityPanel.addTextField("", 0, 32767, 10);
        quantityPanel.add(AppSupport.createHorizontalGap());
        quantityPanel.addLabel(StringDecoder.decode(Strings[11]));
        quantityPanel.add(AppSupport.createHorizontalGap());
        quantityLengthComboBox = quantityPanel.addComboBox(quantityBoxList, secondUnit);
        quantityPanel.add(AppSupport.createHorizontalGap());
        quantityPanel.addLabel(StringDecoder.decode(Strings[12]));
        transactionTypeGroup = new ButtonGroup();
        transactionTypeGroup.add(b2);
        transactionTypeGroup.add(b3);
        buttonCellPanel.add(quantityToggleButton);
        m2PanelStructure.add(dateFieldPanel);
        m2PanelStructure.add(transactionSourcePanel);
        m2PanelStructure.add(transactionTypePanel);
        m2PanelStructure.add(quantityPanel);
        m2PanelStructure.add(Box.createRigidArea(smallVerticalDimension));
        m2PanelStructure.add(buttonCellPanel);
        submitButton.setText(submitLabel);
        buttonFlowPanel.add(backButton);
        currentPanelStructure.add(m2PanelStructure);
    }

    /**
     * Page for flowState 3: the reference date, then a choice between a target date in
     * secondDateFieldInput and an amount with a unit, read as an offset by saveEntry.
     */
    private static void buildRecurringPanel() {
        dateFieldPanel.addLabel(StringDecoder.decode(Strings[3]));
        dateFieldPanel.add(AppSupport.createHorizontalGap());
        dateFieldPanel.add(dateFieldInput);
        dateFieldPanel.add(AppSupport.createHorizontalGap());
        dateFieldPanel.add(dateFieldLabel);
        transactionSourcePanel.addLabel(StringDecoder.decode(Strings[4]));
        JRadioButton b2 = transactionTypePanel.addRadioButton(StringDecoder.decode(Strings[2]), false);
        transactionTypePanel.add(AppSupport.createHorizontalGap());
        transactionTypePanel.add(secondDateFieldInput);
        transactionTypePanel.add(AppSupport.createHorizontalGap());
        transactionTypePanel.add(secondDateFieldLabel);
        JRadioButton b3 = quantityPanel.addRadioButton(StringDecoder.decode(Strings[5]), false);
        quantityPanel.add(AppSupport.createHorizontalGap());
        quantityPriceField = quantityPanel.addTextField("", 0, 32767, 10);
        quantityPanel.add(AppSupport.createHorizontalGap());
        quantityLengthComboBox = quantityPanel.addComboBox(quantityBoxList, secondUnit);
        transactionTypeGroup = new ButtonGroup();
        transactionTypeGroup.add(b2);
        transactionTypeGroup.add(b3);
        buttonCellPanel.add(quantityToggleButton);
        m3PanelStructure.add(dateFieldPanel);
        m3PanelStructure.add(transactionSourcePanel);
        m3PanelStructure.add(transactionTypePanel);
        m3PanelStructure.add(quantityPanel);
        m3PanelStructure.add(Box.createRigidArea(smallVerticalDimension));
        m3PanelStructure.add(buttonCellPanel);
        submitButton.setText(submitLabel);
        buttonFlowPanel.add(backButton);
        currentPanelStructure.add(m3PanelStructure);
    }

    /**
     * Runs after a successful save: inputs are cleared first and then the first page is shown
     * again.
     */
    public static void resetMode() {
        flowState = 0;
        clearTransactionFormInputs();
        showCurrentMode();
    }

    public static void setSourceData(SourceData sourceData) {
        EntryPanel.sourceData = sourceData;
    }

    /**
     * Each field is null-checked because quantityField and quantityPriceField do not exist until a
     * mode page is built. The combo is reset only when it has items, because setSelectedIndex(0)
     * on an empty JComboBox throws IllegalArgumentException.
     */
    private static void clearTransactionFormInputs() {
        if (null != dateFieldInput) { dateFieldInput.setText(""); }
        if (null != secondDateFieldInput) { secondDateFieldInput.setText(""); }
        if (null != quantityField) { quantityField.setText("");}
        if (null != quantityPriceField) { quantityPriceField.setText(""); }
        if (null != quantityLengthComboBox) {
            if (quantityLengthComboBox.getItemCount() > 0) {
                quantityLengthComboBox.setSelectedIndex(0);
            }
        }
    }

    /**
     * Returns true only when the builder's validation reports no errors. The primary date is
     * parsed before the radio selection is checked, so an empty date logs its error even when no
     * option is chosen. No selection warns with Strings[19]; a bad date moves focus back to the
     * date field.
     */
    private boolean saveEntry() {
        int debug = debugFlag;
        EntryBuilder entryBuilder = new EntryBuilder();
        entryBuilder.setSource(sourceData);
        Date primaryDate = getDateFromField(dateFieldInput.getText());
        ButtonModel buttonModel = transactionTypeGroup.getSelection();
        if (null == buttonModel) { ErrorLogger.warn(Strings[19]);return false;}
        String selectedTypeString = buttonModel.getActionCommand();
        if (null == selectedTypeString) { return false; }
        if (null == primaryDate) {
            dateFieldInput.requestFocusInWindow();
            return false;
        }
        // The status bar text goes into the builder before the mode-specific values.
        entryBuilder.setStatus(StatusBar.getText());
        switch (flowState) {
        case 1:
            entryBuilder.setStartDate(primaryDate);
            // Compared with the same decoded text that buildSingleDatePanel gave the quantity
            // radio button. For input 3 with the combo on index 1, the duration becomes
            // Quantity(3.0, UnitType.getInstance(1), preferences). Text that is not a whole
            // number, such as 2.5, makes Integer.parseInt throw NumberFormatException, which
            // nothing here catches.
            if (selectedTypeString.equals(StringDecoder.decode(Strings[21]))) {
                UnitType quantityUnitType = UnitType.getInstance(quantityLengthComboBox.getSelectedIndex());
                String debugdata = quantityField.getText();
                if (0 == debugdata.length()) {
                    ErrorLogger.warn(Strings[16]);
                    quantityField.requestFocusInWindow();
                    return false;
                }
                double thequantity = (double)Integer.parseInt(debugdata);
                entryBuilder.setDuration(new Quantity(thequantity, quantityUnitType, SPVFrame.getPreferences()));
                if(debug == 0) {break;}
            }
            // The other single-date option: quantityPriceField is parsed as the end date, and
            // focus moves there when parsing fails.
            primaryDate = getDateFromField(quantityPriceField.getText());
            if (null == primaryDate){
                quantityPriceField.requestFocusInWindow();
                return false;
            }
            entryBuilder.setEndDate(primaryDate);
            if(debug == 0) {break;}
        case 2:
            entryBuilder.setReferenceDate(primaryDate);
            // The count option; an empty field warns with Strings[18]. Otherwise the amount is
            // read as a double, so 1.5 is accepted, and combined with the combo's unit into the
            // interval.
            if (selectedTypeString.equals(StringDecoder.decode(Strings[15]))) {
                String do_not_recyclable = quantityField.getText();
                if (0 == do_not_recyclable.length()) {
                    ErrorLogger.warn(Strings[18]);
                    quantityField.requestFocusInWindow();
                    return false;
                }
                int thequantity = Integer.parseInt(do_not_recyclable);
                entryBuilder.setCount(thequantity);
                if(debug == 0) {break;}
            }
            {
            UnitType benefitType = UnitType.getInstance(quantityLengthComboBox.getSelectedIndex());
            String benefitString = quantityPriceField.getText();
            if (0 == benefitString.length()) {
                ErrorLogger.warn(Strings[16]);
                quantityPriceField.requestFocusInWindow();
                return false;
            }
            double debitamount = Double.parseDouble(benefitString);
            entryBuilder.setInterval(new Quantity(debitamount, benefitType, SPVFrame.getPreferences()));
            }
            if(debug == 0) {break;}
        case 3:
            entryBuilder.setReferenceDate(primaryDate);
            // The target-date option reads secondDateFieldInput; otherwise the amount is read as
            // an offset, and an empty amount warns with Strings[17].
            if (selectedTypeString.equals(StringDecoder.decode(Strings[2]))) {
                Date salvageDate = getDateFromField(secondDateFieldInput.getText());
                if (null == salvageDate){
                    secondDateFieldInput.requestFocusInWindow();
                    return false;
                }
                entryBuilder.setTargetDate(salvageDate);
                if(debug == 0) {break;}
            }
            {
            UnitType benefitType = UnitType.getInstance(quantityLengthComboBox.getSelectedIndex());
            String recyclableString = quantityPriceField.getText();
            if (0 == recyclableString.length()) {
                ErrorLogger.warn(Strings[17]);
                quantityPriceField.requestFocusInWindow();
                return false;
            }
            double salvageamount = Double.parseDouble(recyclableString);
            entryBuilder.setOffset(new Quantity(salvageamount, benefitType, SPVFrame.getPreferences()));
            }
            break;
        default:
            break;
        }
        // Validation runs against the same sourceData given to the builder. Only the first message
        // is reported; on success the report is Strings[20] followed by the builder's description.
        ArrayList<String> errorMsgs = entryBuilder.validate(sourceData);
        boolean hasErrors = !errorMsgs.isEmpty();
        String outMessage = (hasErrors) ? errorMsgs.get(0) : StringDecoder.decode(Strings[20]) + " " + entryBuilder.getDescription();
        ErrorLogger.report(10, outMessage);
        if (hasErrors) { return(false); }
        clearQuantityButtonLabel();
        return(true);
    }

    /**
     * Every path starts with beginWait and reaches endWait. On page 0, submit only records the
     * chosen kind and rebuilds; with no selection, or a command matching none of the three
     * options, the page stays as it is. On later pages, submit saves and returns to page 0 only on
     * success. Back returns to page 0 without clearing inputs, unlike resetMode.
     */
    public void actionPerformed(ActionEvent e) {
        int debug = debugFlag;
        SPVFrame.beginWait();
        String lastInputFieldSetting;
        lastInputFieldSetting = e.getActionCommand();
        if (lastInputFieldSetting.equals(submitLabel)) {
            submit: {
                if (flowState == 0) {
                    // the first page only picks the kind of entry to show next
                    ButtonModel buttonModel = transactionTypeGroup.getSelection();
                    if (null == buttonModel) { break submit;}
                    String selectedTypeString = buttonModel.getActionCommand();
                    pick: {
                        // The first two matches leave the pick block directly. The third test
                        // leaves the whole submit block, skipping the rebuild, when the command is
                        // not recurringOption either.
                        if (selectedTypeString.equals(singleOption)) {
                            flowState = 1;
                            if(debug == 0) {break pick;}
                        }
                        if (selectedTypeString.equals(rangeOption)) {
                            flowState = 2;
                            if(debug == 0) {break pick;}
                        }
                        if (!selectedTypeString.equals(recurringOption)) { break submit; }
                        flowState = 3;
                    }
                    showCurrentMode();
                    if(debug == 0) {break submit;}
                }
                if (saveEntry()) { resetMode(); }
            }
            if(debug == 0) {SPVFrame.endWait();return;}
        }
        if (lastInputFieldSetting.equals(backLabel)) {
            change_mode_to(0);
            if(debug == 0) {SPVFrame.endWait();return;}
        }
        if (lastInputFieldSetting.equals(helpLabel)) {
            // Help passes the base path joined with Strings[0] to AppSupport.validateWithDefault.
            AppSupport.validateWithDefault(AppSupport.getBasePath() + Strings[0]);
        }
        SPVFrame.endWait();
    }

    /**
     * Horizontal glue first pushes the buttons to the right. Back appears only on pages 1 to 3,
     * followed by help and then submit, each separated by a 10-pixel gap.
     */
    private static void manageButtonFlowPanel() {
        buttonFlowPanel.removeAll();
        buttonFlowPanel.add(Box.createHorizontalGlue());
        switch(flowState) {
        case 1:
        case 2:
        case 3:
            buttonFlowPanel.add(backButton);
            buttonFlowPanel.add(Box.createRigidArea(new Dimension(10, 0)));
            break;
        default:
            break;
        }
        buttonFlowPanel.add(helpButton);
        buttonFlowPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonFlowPanel.add(submitButton);
    }

    /**
     * Sets the toggle button's text from the flag, on text when true and off text when false.
     */
    static void updateButtonText(boolean isCopynEntry) {
        String buttonText = (isCopynEntry) ? toggleOnText : toggleOffText;
        quantityToggleButton.setText(buttonText);
    }

    /**
     * Returns the shared Dimension itself, so a caller that changes it changes the size every
     * caller sees.
     */
    static Dimension getButtonSize() {
        return buttonDimension;
    }

    // single-character strings get one extra mask on their only character
    private static char[] toXorChars(String s) {
        char[] c = s.toCharArray();
        int length;
        do {
            length = c.length;
            if (length >= 2) {
                return c;
            }
        } while (length == 0);
        c[0] ^= 38;
        return c;
    }

    // XOR every character with a key that cycles over five values
    private static String decodeChars(char[] in) {
        // XORs each character in place with a key chosen by position modulo 5: index 7 gives 7 % 5
        // = 2 and takes key 21. Applying the same keys again restores the input. Interning makes
        // equal results share one String instance.
        int i = 0;
        do {
            switch (i % 5) {
                case 0: in[i] = (char)(in[i] ^ 75); break;
                case 1: in[i] = (char)(in[i] ^  8); break;
                case 2: in[i] = (char)(in[i] ^ 21); break;
                case 3: in[i] = (char)(in[i] ^ 24); break;
                default: in[i] = (char)(in[i] ^ 38); break;
            }
            i++;
        } while (i < in.length);
        return new String(in).intern();
    }

}
