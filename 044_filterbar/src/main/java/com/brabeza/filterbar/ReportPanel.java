/*
 * Builds a Swing form whose contents showState rebuilds from scratch for one of four states: state
 * 0 offers three mode radio buttons, and states 1 to 3 show date, value and unit rows for the
 * chosen mode. Every widget and the one ReportPanel instance sit in static fields, so the
 * constructor must run before any static method such as showState, resetAll or setToggleLabel. In
 * state 0, OK moves the form to the chosen mode; in later states, OK passes the field values to a
 * ReportBuilder through validateAndSave and resets the form on success. Edit returns to state 0,
 * and help opens a localized page.
 */
package com.brabeza.filterbar;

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

import com.brabeza.Amount;
import com.brabeza.Unit;

public class ReportPanel extends FormPanel implements ActionListener {

    public static int variant = 2;

    /**
     * Assigned once in the static blocks below. The command strings serve both as button texts and
     * as the action commands that actionPerformed and validateAndSave compare against.
     */
    private final static String dailyCommand;
    private final static String weeklyCommand;
    private final static String monthlyCommand;
    private final static String editCommand;
    private final static String okCommand;
    private final static String helpCommand;
    /**
     * These fill unitOptions in this order. validateAndSave maps the selected combo index straight
     * to Unit.getInstance, so the order decides which Unit each entry yields.
     */
    private final static String hoursUnit;
    private final static String daysUnit;
    private final static String weeksUnit;
    private final static String monthsUnit;
    private final static String yearsUnit;
    private final static String addLabel;
    private final static String cancelLabel;

    /**
     * One shared list backs every unit combo that the mode builders create.
     */
    private static Vector<String> unitOptions = new Vector<String>();

    /**
     * The most recently constructed panel. showState and every builder add to it, so it must be
     * set before any of them runs.
     */
    private static ReportPanel instance = null;
    private static FormPanel headerPanel = null;
    /**
     * State 1 fills weeklyPanel (buildModeTwo), state 2 fills dailyPanel (buildModeThree) and
     * state 3 fills monthlyPanel (buildModeFour).
     */
    private static FormPanel weeklyPanel = null;
    private static FormPanel dailyPanel = null;
    private static FormPanel monthlyPanel = null;
    private static FormPanel buttonPanel = null;
    /**
     * Each builder replaces this group, so it only ever holds the radio buttons of the form last
     * built; validateAndSave and actionPerformed read its selection.
     */
    private static ButtonGroup modeGroup = null;
    private static JButton okButton = null;
    private static JButton editButton = null;
    private static JButton helpButton = null;
    private static JButton toggleButton = null;
    private static Callback callback = null;
    /**
     * 0 is mode selection and 1 to 3 are the detail forms; showState, validateAndSave,
     * layoutButtons and actionPerformed all branch on it.
     */
    private static int state = 1;
    private static Dimension fieldSize = new Dimension(680, 22);
    /**
     * The six row panels are reused across states; showState empties them before a builder refills
     * them.
     */
    private static FormPanel dateRow = null;
    private static FormPanel modeRow = null;
    private static FormPanel valueRow = null;
    private static FormPanel unitRow = null;
    private static FormPanel actionRow = null;
    private static FormPanel titleRow = null;
    /**
     * Both date fields are created once per construction and survive rebuilds, so text typed in
     * them stays until clearFields runs.
     */
    private static DateField dateField = null;
    private static DateField secondDateField = null;
    /**
     * Each builder replaces these, so they always point at the widgets of the last form built.
     */
    private static AmountField amountField = null;
    private static AmountField countField = null;
    /**
     * Starts as an empty combo until a detail builder replaces it; clearFields checks the item
     * count before selecting.
     */
    private static JComboBox unitCombo = new JComboBox();
    /**
     * showState recreates both labels on every rebuild, each holding the date-pattern hint.
     */
    private static JLabel dateLabel = null;
    private static JLabel summaryLabel = null;
    /**
     * Only the widths go through GuiUtils.scale (from 180 and 60); the heights stay at 22 pixels.
     */
    private final static Dimension labelSize;
    private final static Dimension buttonSize;
    /**
     * A 3-pixel vertical gap between the unit row and the action row in each detail form.
     */
    private final static Dimension spacerSize = new Dimension(0, 3);


    static {
        variant = 2;
    }

    static {
        labelSize = new Dimension((int) GuiUtils.scale(180f), 22);
        buttonSize = new Dimension((int) GuiUtils.scale(60f), 22);
    }

    static {
        dailyCommand = StringDecoder.decode(fromXorChars(toXorChars("")));
    }

    static {
        weeklyCommand = StringDecoder.decode(fromXorChars(toXorChars("")));
    }

    static {
        monthlyCommand = StringDecoder.decode(fromXorChars(toXorChars("")));
    }

    static {
        editCommand = StringDecoder.decode(fromXorChars(toXorChars("")));
    }

    static {
        okCommand = StringDecoder.decode(fromXorChars(toXorChars("")));
    }

    static {
        helpCommand = StringDecoder.decode(fromXorChars(toXorChars("")));
    }

    static {
        hoursUnit = StringDecoder.decode(fromXorChars(toXorChars("")));
    }

    static {
        daysUnit = StringDecoder.decode(fromXorChars(toXorChars("")));
    }

    static {
        weeksUnit = StringDecoder.decode(fromXorChars(toXorChars("")));
    }

    static {
        monthsUnit = StringDecoder.decode(fromXorChars(toXorChars("")));
    }

    static {
        yearsUnit = StringDecoder.decode(fromXorChars(toXorChars("")));
    }

    static {
        addLabel = StringDecoder.decode(fromXorChars(toXorChars("")));
    }

    static {
        cancelLabel = StringDecoder.decode(fromXorChars(toXorChars("")));
    }

    static {
        // The combo indexes 0 to 4 follow this order, so index 1 selects daysUnit, the default
        // each builder passes.
        unitOptions.add(hoursUnit);
        unitOptions.add(daysUnit);
        unitOptions.add(weeksUnit);
        unitOptions.add(monthsUnit);
        unitOptions.add(yearsUnit);
    }

    static {
        // Static initializers run in textual order, so the values assigned here replace those from
        // the field declarations and hold once the class has loaded.
        instance = null;
        headerPanel = null;
        weeklyPanel = null;
        dailyPanel = null;
        monthlyPanel = null;
        buttonPanel = null;
        modeGroup = null;
        okButton = null;
        editButton = null;
        helpButton = null;
        toggleButton = null;
        callback = null;
        state = 1;
        fieldSize = new Dimension(680, 22);
        dateRow = null;
        modeRow = null;
        valueRow = null;
        unitRow = null;
        actionRow = null;
        titleRow = null;
        dateField = null;
        secondDateField = null;
        amountField = null;
        countField = null;
        unitCombo = new JComboBox();
        dateLabel = null;
        summaryLabel = null;
    }

    /**
     * Some entries are used as they stand (for example 9 to 12, 16 to 18, 20 and 22), while the
     * rest go through StringDecoder.decode where they are read; the trailing numbers are the
     * indexes used below.
     */
    private final static String[] labels = {
            fromXorChars(toXorChars("")),   //  0
            fromXorChars(toXorChars("")),   //  1
            fromXorChars(toXorChars("")),   //  2
            fromXorChars(toXorChars("")),   //  3
            fromXorChars(toXorChars("")),   //  4
            fromXorChars(toXorChars("")),   //  5
            fromXorChars(toXorChars("")),   //  6
            fromXorChars(toXorChars("")),   //  7
            fromXorChars(toXorChars("")),   //  8
            fromXorChars(toXorChars("")),   //  9
            fromXorChars(toXorChars("")),         // 10
            fromXorChars(toXorChars("")),                  // 11
            fromXorChars(toXorChars("")),                            // 12
            fromXorChars(toXorChars("")),              // 13
            fromXorChars(toXorChars("")),              // 14
            fromXorChars(toXorChars("")),              // 15
            fromXorChars(toXorChars("")),       // 16
            fromXorChars(toXorChars("")),        // 17
            fromXorChars(toXorChars("")),                             // 18
            fromXorChars(toXorChars("")),            // 19
            fromXorChars(toXorChars("")), // 20
            fromXorChars(toXorChars("")),   // 21
            fromXorChars(toXorChars("")),               // 22
            fromXorChars(toXorChars("")),            // 23
            fromXorChars(toXorChars(""))                  // 24
    };

    /**
     * Also controls actionPerformed. At 0, each chain of cases or commands stops after the first
     * match; any other value falls through into the following steps. It defaults to 0.
     */
    public static int debugLevel;


    /**
     * setupDimensions runs before this object is published as instance, and buildComponents ends
     * by showing state 0. Each construction therefore replaces every static widget and returns the
     * form to mode selection.
     */
    public ReportPanel(Dimension preferredSize, int rightAlign, int minFieldWidth) {
        super(preferredSize, rightAlign, minFieldWidth);
        setupDimensions(preferredSize, rightAlign, minFieldWidth);
        instance = this;
        dateField = new DateField(this, null);
        secondDateField = new DateField(this, null);
        buildComponents();
    }

    private void setupDimensions(Dimension preferredSize, int rightAlign, int minFieldWidth) {

        // The header uses a fixed width of 1000 with the caller's height; the three mode panels
        // take the caller's size unchanged.
        Dimension headerSize = new Dimension(1000, (int) preferredSize.getHeight());
        headerPanel = new FormPanel(headerSize, rightAlign, minFieldWidth);
        weeklyPanel = new FormPanel(preferredSize, rightAlign, minFieldWidth);
        dailyPanel = new FormPanel(preferredSize, rightAlign, minFieldWidth);
        monthlyPanel = new FormPanel(preferredSize, rightAlign, minFieldWidth);
    }


    /**
     * toggleButton and the rows must exist before refreshState, because showState empties the rows
     * and resetForm sets toggleButton's text.
     */
    private void buildComponents() {
        dateRow = new FormPanel(fieldSize, 0);
        modeRow = new FormPanel(fieldSize, 0);
        valueRow = new FormPanel(fieldSize, 0);
        unitRow = new FormPanel(fieldSize, 0);
        actionRow = new FormPanel(fieldSize, 0);
        titleRow = new FormPanel(fieldSize, 0);
        okButton = GuiUtils.createButton(okCommand, this);
        buttonPanel = new FormPanel(fieldSize, 0);
        // A 10-pixel empty margin on the left, right and bottom, and none on top.
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        // The toggle button runs a ButtonAction rather than this class's actionPerformed;
        // setToggleLabel switches its text.
        ButtonAction toggleAction = new ButtonAction(this, addLabel);
        toggleButton = new JButton(toggleAction);

        helpButton = GuiUtils.createButton(helpCommand, this);

        editButton = GuiUtils.createButton(editCommand, this);
        // Forces the first screen to be mode selection, whatever state an earlier instance left
        // behind.
        state = 0;
        refreshState();
        // These run after showState has filled buttonPanel through layoutButtons. A Swing
        // container holds a component only once, so re-adding helpButton moves it after the new
        // 10-pixel gap.
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);

    }

    /**
     * Places the lower-cased date pattern between labels 11 and 12, so a pattern of "MM/dd/yyyy"
     * appears as "mm/dd/yyyy".
     */
    private static String datePatternText() {
        String pattern = DateFormats.getDateFormat().toPattern();
        return labels[11] + pattern.toLowerCase() + labels[12];
    }

    private static void refreshState() {
        showState(state);
    }

    /**
     * Keeps the instance hidden while its children are swapped, then builds the form for the given
     * state. layoutButtons and the final add run after the builders, so buttonPanel always ends up
     * last and below the form.
     */
    public static void showState(int state) {
        int debug = debugLevel;
        // The parameter shadows the field, so the class name is needed to store it; refreshState
        // passes the field back in.
        ReportPanel.state = state;
        instance.setVisible(false);
        instance.removeAll();

        String pattern = DateFormats.getDateFormat().toPattern();
        dateLabel = new JLabel(labels[11] + pattern.toLowerCase() + labels[12]);
        summaryLabel = new JLabel(labels[11] + pattern.toLowerCase() + labels[12]);

        titleRow.removeAll();
        dateRow.removeAll();
        modeRow.removeAll();
        valueRow.removeAll();
        unitRow.removeAll();
        actionRow.removeAll();
        // Besides restoring the toggle text, this clears the value in Settings, which
        // validateAndSave later hands to the builder.
        resetForm();

        // With a non-zero debug level each mode also builds the following ones.
        switch (state) {
            case 0:
                buildModeOne();
                if (debug == 0) {
                    break;
                }
            case 1:
                buildModeTwo();
                if (debug == 0) {
                    break;
                }
            case 2:
                buildModeThree();
                if (debug == 0) {
                    break;
                }
            case 3:
                buildModeFour();
                break;
            // Any other state builds no form, leaving only the button row.
            default:
                break;
        }


        layoutButtons();
        instance.add(buttonPanel);
        instance.setVisible(true);
    }

    /**
     * Returns null on empty or unparseable text after logging warning labels[21]; callers treat
     * null as invalid input and move focus to the field.
     */
    private Date parseDate(String value) {
        if (null == value || value.length() == 0) {
            Logger.warning(StringDecoder.decode(labels[21]));
            return null;
        }
        SimpleDateFormat format = DateFormats.getDateFormat();
        // With lenient parsing off, an out-of-range date such as month 13 fails instead of rolling
        // into the next year.
        format.setLenient(false);
        try {
            return format.parse(value);
        } catch (ParseException e) {
            Logger.warning(StringDecoder.decode(labels[21]));
            return null;
        }

    }

    private static void resetForm() {
        toggleButton.setText(addLabel);
        Settings.setValue("");
    }

    public static void checkExpiry() {

        String expiry = Preferences.getString(labels[9]);

        if (expiry.equals(Preferences.defaultValue(labels[9])) || expiry.equals("")) {
            Logger.log(20, labels[10]);
            PreferencesDialog.showDialog(AppContext.mainFrame, 3);
        }

    }

    /**
     * The state 0 screen: a caption, the current context's name in bold, an italic caption, then
     * three radio buttons, each on its own row. actionPerformed compares the selected button's
     * action command with the same command strings used here.
     */
    private static void buildModeOne() {

        headerPanel.removeAll();
        titleRow.addCaption(StringDecoder.decode(labels[24]));
        titleRow.addGlue();

        Font font = titleRow.getFont();

        Font boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
        // Shown in the title row in bold at the label width.
        String unit = (AppContext.getCurrent()).getName();
        StyledLabel titleLabel = new StyledLabel(unit, labelSize, boldFont);

        titleRow.addStyledLabel(titleLabel);

        Font italicFont = new Font(font.getName(), Font.ITALIC, font.getSize());
        StyledLabel dateRowLabel = new StyledLabel(StringDecoder.decode(labels[5]), labelSize, italicFont);
        dateRow.addStyledLabel(dateRowLabel);
        JRadioButton dailyButton = modeRow.addRadioButton(dailyCommand, false);
        JRadioButton weeklyButton = valueRow.addRadioButton(weeklyCommand, false);

        JRadioButton monthlyButton = unitRow.addRadioButton(monthlyCommand, false);
        // A fresh group per build keeps buttons from a previous screen out of the mutual
        // exclusion.
        modeGroup = new ButtonGroup();
        modeGroup.add(dailyButton);
        modeGroup.add(weeklyButton);
        modeGroup.add(monthlyButton);
        headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.Y_AXIS));
        headerPanel.add(titleRow);
        headerPanel.add(dateRow);
        headerPanel.add(modeRow);
        headerPanel.add(valueRow);
        headerPanel.add(unitRow);

        // layoutButtons runs after every builder and empties buttonPanel, so the edit-button
        // changes made in the builders do not decide the final button row.
        okButton.setText(StringDecoder.decode(labels[23]));
        buttonPanel.add(editButton);
        instance.add(headerPanel);
    }

    /**
     * The state 1 form. The first radio pairs an amount with a unit, and the second pairs
     * countField with summaryLabel; validateAndSave reads countField as an end date in this state.
     */
    private static void buildModeTwo() {
        FormPanel panel = weeklyPanel;
        dateRow.addCaption(StringDecoder.decode(labels[13]));
        dateRow.add(GuiUtils.horizontalGap());
        dateRow.add(dateField);
        dateRow.add(GuiUtils.horizontalGap());
        dateRow.addCaption(datePatternText());
        modeRow.addCaption(StringDecoder.decode(labels[5]));

        JRadioButton amountButton = valueRow.addRadioButton(StringDecoder.decode(labels[14]), false);

        valueRow.add(GuiUtils.horizontalGap());
        // validateAndSave reads this text with Integer.parseInt when the first radio is chosen.
        amountField = valueRow.addNumberField("", 0, 32767, 3);
        valueRow.add(GuiUtils.horizontalGap());
        unitCombo = valueRow.addComboBox(unitOptions, daysUnit);

        JRadioButton countButton = unitRow.addRadioButton(StringDecoder.decode(labels[15]), false);

        // This field holds a date here, not a number: case 1 of validateAndSave passes its text to
        // parseDate.
        countField = new AmountField("", 6);
        unitRow.add(GuiUtils.horizontalGap());
        unitRow.add(countField);
        unitRow.add(GuiUtils.horizontalGap());
        unitRow.add(summaryLabel);
        modeGroup = new ButtonGroup();
        modeGroup.add(amountButton);
        modeGroup.add(countButton);
        actionRow.add(toggleButton);
        panel.add(dateRow);
        panel.add(modeRow);
        panel.add(valueRow);
        panel.add(unitRow);
        panel.add(Box.createRigidArea(spacerSize));

        panel.add(actionRow);
        okButton.setText(okCommand);
        buttonPanel.remove(editButton);
        instance.add(panel);
    }

    /**
     * The state 2 form. Its first radio takes a number in amountField, and its second takes a
     * number in countField with a unit from the combo.
     */
    private static void buildModeThree() {
        dateRow.addCaption(StringDecoder.decode(labels[6]));
        dateRow.add(GuiUtils.horizontalGap());
        dateRow.add(dateField);

        dateRow.add(GuiUtils.horizontalGap());
        dateRow.add(dateLabel);
        modeRow.addCaption(StringDecoder.decode(labels[5]));
        JRadioButton amountButton = valueRow.addRadioButton(StringDecoder.decode(labels[2]), false);
        valueRow.add(GuiUtils.horizontalGap());
        // In state 2 this text is read with Integer.parseInt and passed to setCount.
        amountField = valueRow.addNumberField("", 0, 100, 10);
        valueRow.add(GuiUtils.horizontalGap());
        valueRow.addCaption(StringDecoder.decode(labels[4]));
        JRadioButton countButton = unitRow.addRadioButton(StringDecoder.decode(labels[3]), false);
        unitRow.add(GuiUtils.horizontalGap());
        // Read with Double.parseDouble, together with the combo unit, to build the period.
        countField = unitRow.addNumberField("", 0, 32767, 10);
        unitRow.add(GuiUtils.horizontalGap());
        unitRow.addCaption(StringDecoder.decode(labels[0]));
        unitRow.add(GuiUtils.horizontalGap());
        unitCombo = unitRow.addComboBox(unitOptions, daysUnit);
        unitRow.add(GuiUtils.horizontalGap());
        unitRow.addCaption(StringDecoder.decode(labels[1]));
        modeGroup = new ButtonGroup();
        modeGroup.add(amountButton);
        modeGroup.add(countButton);
        actionRow.add(toggleButton);
        dailyPanel.add(dateRow);
        dailyPanel.add(modeRow);
        dailyPanel.add(valueRow);
        dailyPanel.add(unitRow);
        dailyPanel.add(Box.createRigidArea(spacerSize));
        dailyPanel.add(actionRow);
        okButton.setText(okCommand);
        buttonPanel.add(editButton);
        instance.add(dailyPanel);
    }

    /**
     * The state 3 form. Its first radio takes an end date in secondDateField, and its second takes
     * a number and a unit.
     */
    private static void buildModeFour() {
        dateRow.addCaption(StringDecoder.decode(labels[6]));
        dateRow.add(GuiUtils.horizontalGap());
        dateRow.add(dateField);
        dateRow.add(GuiUtils.horizontalGap());
        dateRow.add(dateLabel);
        modeRow.addCaption(StringDecoder.decode(labels[5]));
        JRadioButton rangeButton = valueRow.addRadioButton(StringDecoder.decode(labels[8]), false);
        valueRow.add(GuiUtils.horizontalGap());
        valueRow.add(secondDateField);
        valueRow.add(GuiUtils.horizontalGap());
        valueRow.add(summaryLabel);
        JRadioButton countButton = unitRow.addRadioButton(StringDecoder.decode(labels[7]), false);
        unitRow.add(GuiUtils.horizontalGap());
        countField = unitRow.addNumberField("", 0, 32767, 10);
        unitRow.add(GuiUtils.horizontalGap());
        unitCombo = unitRow.addComboBox(unitOptions, daysUnit);

        modeGroup = new ButtonGroup();
        modeGroup.add(rangeButton);
        modeGroup.add(countButton);
        actionRow.add(toggleButton);
        monthlyPanel.add(dateRow);
        monthlyPanel.add(modeRow);
        monthlyPanel.add(valueRow);
        monthlyPanel.add(unitRow);
        monthlyPanel.add(Box.createRigidArea(spacerSize));
        monthlyPanel.add(actionRow);
        okButton.setText(okCommand);
        buttonPanel.add(editButton);
        instance.add(monthlyPanel);
    }


    /**
     * Clearing before the rebuild matters mostly for the two date fields, which survive rebuilds;
     * the amount and count fields are replaced anyway.
     */
    public static void resetAll() {
        state = 0;
        clearFields();
        refreshState();
    }

    public static void setCallback(Callback callback) {
        ReportPanel.callback = callback;
    }

    /**
     * Each field may still be null if no detail form has been built yet. Calling
     * setSelectedIndex(0) on an empty combo throws IllegalArgumentException, hence the item-count
     * guard.
     */
    private static void clearFields() {

        if (null != dateField) {
            dateField.setText("");
        }

        if (null != secondDateField) {
            secondDateField.setText("");
        }

        if (null != amountField) {
            amountField.setText("");
        }

        if (null != countField) {
            countField.setText("");
        }

        if (null == unitCombo || unitCombo.getItemCount() <= 0) {
            return;
        }

        unitCombo.setSelectedIndex(0);
    }


    /**
     * The checks run in this order: mode selection, then its action command, then the start date.
     * A state-specific block then fills the builder, and builder.validate decides the outcome: an
     * empty list logs the summary, resets the form and returns true; otherwise the first message
     * is logged and false is returned.
     */
    private boolean validateAndSave() {
        int debug = debugLevel;

        ReportBuilder builder = new ReportBuilder();

        builder.setCallback(callback);
        // Parsed before the selection check, so an empty date logs its warning even when no mode
        // is chosen.
        Date date = parseDate(dateField.getText());
        ButtonModel selection = modeGroup.getSelection();

        if (null == selection) {
            Logger.error(labels[18]);
            return false;
        }

        String mode = selection.getActionCommand();

        if (null == mode) {
            return false;
        }

        if (null == date) {
            dateField.requestFocusInWindow();
            return false;
        }

        builder.setValue(Settings.getValue());
        Date secondDate = null;
        Unit selectedUnit = null;
        String unitText = null;
        double unitValue = 0.0D;

        // With a non-zero debug level each mode also applies the following ones.
        switch (state) {
            case 1:
                builder.setStartDate(date);

                // The selected action command is compared with the decoded label that the matching
                // builder used for the radio button.
                if (mode.equals(StringDecoder.decode(labels[14]))) {
                    selectedUnit = Unit.getInstance(unitCombo.getSelectedIndex());
                    unitText = amountField.getText();

                    if (unitText.length() == 0) {
                        Logger.error(labels[17]);
                        amountField.requestFocusInWindow();
                        return false;
                    }

                    // Text that is not a whole number, such as "1.5", throws
                    // NumberFormatException; it is not caught here.
                    unitValue = (double) Integer.parseInt(unitText);

                    // For text "3" with combo index 1 (daysUnit), this builds Amount(3.0,
                    // Unit.getInstance(1), current context) as the duration.
                    Amount amount = new Amount(unitValue, selectedUnit, AppContext.getCurrent());
                    builder.setDuration(amount);

                    if (debug == 0) {
                        break;
                    }
                }

                // Reached when the second radio is chosen; countField then holds the end date.
                date = parseDate(countField.getText());

                if (null == date) {
                    countField.requestFocusInWindow();
                    return false;
                }

                builder.setEndDate(date);
                if (debug == 0) {
                    break;
                }
            case 2:
                builder.setBaseDate(date);

                if (mode.equals(StringDecoder.decode(labels[2]))) {

                    String amountText = amountField.getText();

                    if (amountText.length() == 0) {
                        Logger.error(labels[20]);
                        amountField.requestFocusInWindow();
                        return false;
                    }

                    builder.setCount(Integer.parseInt(amountText));

                    if (debug == 0) {
                        break;
                    }
                }

                selectedUnit = Unit.getInstance(unitCombo.getSelectedIndex());
                unitText = countField.getText();

                if (unitText.length() == 0) {
                    Logger.error(labels[17]);
                    countField.requestFocusInWindow();
                    return false;
                } else {
                    // Accepts fractional text, so "2.5" gives a period of 2.5 of the chosen unit.
                    unitValue = Double.parseDouble(unitText);

                    Amount amount = new Amount(unitValue, selectedUnit, AppContext.getCurrent());

                    builder.setPeriod(amount);

                    if (debug == 0) {
                        break;
                    }
                }
            case 3:
                builder.setBaseDate(date);

                if (mode.equals(StringDecoder.decode(labels[8]))) {
                    // The end date goes through the same strict parser as the start date.
                    secondDate = parseDate(secondDateField.getText());

                    if (null == secondDate) {
                        secondDateField.requestFocusInWindow();
                        return false;
                    }

                    builder.setUntilDate(secondDate);
                    if (debug == 0) {
                        break;
                    }
                }

                selectedUnit = Unit.getInstance(unitCombo.getSelectedIndex());
                unitText = countField.getText();

                if (unitText.length() == 0) {
                    Logger.error(labels[16]);
                    countField.requestFocusInWindow();
                    return false;
                }

                unitValue = Double.parseDouble(unitText);

                // For text "10" with combo index 2 (weeksUnit), the span is Amount(10.0,
                // Unit.getInstance(2), current context).
                Amount amount = new Amount(unitValue, selectedUnit, AppContext.getCurrent());

                builder.setSpan(amount);
            // State 0 adds nothing here; only the common checks above and builder.validate apply.
            case 0:
        }

        ArrayList<String> results = builder.validate(callback);

        if (results.isEmpty()) {
            // Logs at level 10: decoded label 19, a space, then the builder's summary.
            Logger.report(10, StringDecoder.decode(labels[19]) + " " + builder.getSummary());
            resetForm();
            return true;
        }

        Logger.report(10, results.get(0));

        return false;
    }


    /**
     * Each handled command is wrapped in AppContext.beginAction and endAction; every early return
     * calls endAction first.
     */
    public void actionPerformed(ActionEvent event) {
        int debug = debugLevel;

        AppContext.beginAction();

        String command = event.getActionCommand();

        if (command.equals(okCommand)) {

            // A labelled block, so break validate skips the rest of the OK handling and goes
            // straight to the endAction step.
            validate:
            {
                // In state 0, OK only switches forms and runs no validation; choosing
                // weeklyCommand, for example, sets state 2, and refreshState then builds
                // buildModeThree.
                if (state == 0) {
                    ButtonModel selection = modeGroup.getSelection();
                    if (null == selection) {
                        break validate;
                    }

                    String mode = selection.getActionCommand();

                    chooseMode:
                    {
                        if (mode.equals(dailyCommand)) {
                            state = 1;
                            if (debug == 0) {
                                break chooseMode;
                            }
                        }

                        if (mode.equals(weeklyCommand)) {
                            state = 2;
                            if (debug == 0) {
                                break chooseMode;
                            }
                        }

                        // An action command that matches none of the three leaves the state
                        // unchanged and redraws nothing.
                        if (!mode.equals(monthlyCommand)) {
                            break validate;
                        }
                        state = 3;
                    }

                    refreshState();
                    if (debug == 0) {
                        break validate;
                    }
                }

                // On a successful save, the form returns to state 0 with all fields cleared.
                if (validateAndSave()) {
                    resetAll();
                }
            }

            if (debug == 0) {
                AppContext.endAction();
                return;
            }
        }

        if (command.equals(editCommand)) {

            showState(0);

            if (debug == 0) {
                AppContext.endAction();
                return;
            }
        }

        if (command.equals(helpCommand)) {
            // Opens the localized path followed by labels[22], used as it stands.
            GuiUtils.openUrl(GuiUtils.getLocalizedPath() + labels[22]);
        }

        AppContext.endAction();
    }

    /**
     * Glue pushes the buttons to the right. States 1 to 3 get edit plus a 10-pixel gap, then every
     * state gets help, another gap and OK.
     */
    private static void layoutButtons() {

        buttonPanel.removeAll();

        buttonPanel.add(Box.createHorizontalGlue());


        switch (state) {
            case 1:
            case 2:
            case 3:
                buttonPanel.add(editButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
                break;
            default:
                break;
        }

        buttonPanel.add(helpButton);

        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
    }

    /**
     * true shows cancelLabel and false shows addLabel; resetForm also restores addLabel.
     */
    static void setToggleLabel(boolean toggle) {
        toggleButton.setText(toggle ? cancelLabel : addLabel);
    }

    static Dimension getButtonSize() {
        return buttonSize;
    }

    // First stage of the embedded string decoding: flips the first char of one-char strings.
    private static char[] toXorChars(String in) {
        // Arrays of length two or more return at once, unchanged; only a single-char array reaches
        // the XOR below.
        char[] val = in.toCharArray();
        int len;
        do {
            len = val.length;
            if (len >= 2) {
                return val;
            }
        } while (len == 0);

        // XOR is its own inverse, so applying 61 twice restores the original char.
        val[0] = (char) (val[0] ^ 61);
        return val;
    }

    // Second stage of the embedded string decoding: XORs every char with a five-value key.
    private static String fromXorChars(char[] val) {
        // The key depends only on position modulo 5, so positions 0, 5 and 10 share 55 and
        // positions 1, 6 and 11 share 56.
        int len = val.length;
        int i = 0;

        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 55;
                    break;
                case 1:
                    key = 56;
                    break;
                case 2:
                    key = 72;
                    break;
                case 3:
                    key = 49;
                    break;
                default:
                    key = 61;
                    break;
            }
            val[i] = (char) (val[i] ^ key);
            i++;
        } while (i < len);

        // Interning makes equal results share one String instance; the code still compares them
        // with equals.
        return (new String(val)).intern();
    }


}
