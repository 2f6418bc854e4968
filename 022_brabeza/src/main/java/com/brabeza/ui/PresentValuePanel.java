/*
 * Builds a Swing panel that first offers three kinds of present-value calculation and then shows
 * an input form for the chosen kind. When the calculate command arrives on a form, the entries are
 * validated, turned into a PresentValueCalculation, applied to the current Account, and the
 * outcome is reported in a dialog. Nearly all state is static: rows, fields, button group, buttons
 * and mode are shared, and setMode rebuilds the one owner instance by emptying every row and
 * refilling it through the builder for the mode. The constructor must run before setMode, reset or
 * any builder, because the static initializer leaves owner, the rows and the buttons null.
 */
package com.brabeza.ui;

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

import com.brabeza.Account;
import com.brabeza.Frequency;
import com.brabeza.MoneyAmount;
import com.brabeza.spv.AppContext2;

/**
 * The constructor stores the new instance in the static owner, and every builder adds into owner,
 * so constructing another instance repoints all later rebuilds and replaces the shared panels and
 * fields.
 */
public class PresentValuePanel extends DialogPanel implements ActionListener {

    public static int mode2 = 2;
    /**
     * Resolved once through Messages.getMessage in the static initializer; the three option labels
     * are later compared with the selected radio button's action command to pick modes 1, 2 or 3.
     */
    private static final String optionLabelOne;
    private static final String optionLabelTwo;
    private static final String optionLabelThree;
    /**
     * actionPerformed dispatches by comparing the event's action command with resetLabel,
     * calculateLabel and helpLabel, in that order of checks: calculate, then reset, then help.
     */
    private static final String resetLabel;
    private static final String calculateLabel;
    private static final String helpLabel;
    private static final String unitLabelOne;
    private static final String unitLabelTwo;
    private static final String unitLabelThree;
    private static final String unitLabelFour;
    private static final String unitLabelFive;
    private static final String clearLabel;
    private static final String clearAltLabel;
    /**
     * The five unit labels in fixed order; a form's combo is filled from this vector, and its
     * selected index is passed straight to Frequency.getInstance, so reordering it changes which
     * frequency each entry means.
     */
    private static Vector<String> unitNames;
    /**
     * Last constructed instance; setMode hides, empties, refills and shows this panel.
     */
    private static PresentValuePanel owner;
    /**
     * One container per screen: the first is the chooser (mode 0) and the next three are the forms
     * for modes 1, 2 and 3.
     */
    private static DialogPanel firstPanel;
    private static DialogPanel secondPanel;
    private static DialogPanel thirdPanel;
    private static DialogPanel fourthPanel;
    /**
     * Bottom row that layoutButtons clears and refills on every mode change; setMode adds it to
     * owner after the form so it sits below it.
     */
    private static DialogPanel buttonPanel;
    /**
     * Replaced by whichever builder ran last, so validateAndSave and actionPerformed read the
     * selection of the form currently shown.
     */
    private static ButtonGroup optionGroup;
    private static JButton calculateButton;
    private static JButton backButton;
    private static JButton helpButton;
    /**
     * Built from a ButtonAction; resetStatus and setCalculateText switch its text between
     * clearLabel and clearAltLabel.
     */
    private static JButton actionButton;
    /**
     * Account handed to the calculation both through setDataSource and as the argument of apply;
     * it stays null until setDataSource is called.
     */
    private static Account dataSource;
    /**
     * 0 shows the chooser; 1 to 3 show the matching form. The static initializer sets 1, but
     * buildComponents sets 0 before the first rebuild.
     */
    private static int mode;
    private static Dimension rowSize;
    /**
     * The same six rows serve all four screens; setMode empties each of them before a builder
     * refills it and adds it to that screen's panel.
     */
    private static DialogPanel dateRow;
    private static DialogPanel modeRow;
    private static DialogPanel amountRow;
    private static DialogPanel rateRow;
    private static DialogPanel buttonRow;
    private static DialogPanel headerRow;
    /**
     * The two date fields are created once in the constructor and reused by every form, so their
     * text outlives a setMode call and is only wiped by clearFields.
     */
    private static DateInputField dateField;
    private static DateInputField secondDateField;
    /**
     * Reassigned by each form builder, and their meaning depends on mode: in mode 1 rateField
     * holds a date, in mode 2 amountField holds a whole percentage and rateField an amount, in
     * mode 3 rateField holds an offset.
     */
    private static AmountInputField amountField;
    private static AmountInputField rateField;
    /**
     * Starts as an empty JComboBox so clearFields can run before any form exists; each form
     * builder replaces it with the combo it adds.
     */
    private static JComboBox periodCombo;
    /**
     * Rebuilt on every setMode call to show the current date pattern, wrapped the same way
     * datePattern wraps it.
     */
    private static JLabel dateLabel;
    private static JLabel resultLabel;
    private static final Dimension labelSize;
    private static final Dimension buttonSize;
    private static final Dimension spacerSize;
    // Control flag; it is 0 in normal operation, so the switch cases below end at their breaks.
    public static int flag;
    /**
     * Twenty-four message keys and fixed texts read by index, for example index 23 for the
     * invalid-date warning and index 21 for the notice when no option is selected.
     */
    private static final String[] labels;

    /**
     * Order matters: the screen panels, owner and both date fields must exist before
     * buildComponents, because its call to setMode adds dateField to rows and calls
     * owner.setVisible. The chooser panel is 1000 pixels wide whatever size is passed; the other
     * three use the given size.
     */
    public PresentValuePanel(Dimension size, int width, int height) {
        super(size, width, height);
        firstPanel = new DialogPanel(new Dimension(1000, (int) size.getHeight()), width, height);
        secondPanel = new DialogPanel(size, width, height);
        thirdPanel = new DialogPanel(size, width, height);
        fourthPanel = new DialogPanel(size, width, height);
        this.owner = this;
        dateField = new DateInputField(this, null);
        secondDateField = new DateInputField(this, null);
        buildComponents();
    }

    /**
     * Creates the shared rows and buttons, then sets mode 0 and rebuilds, so the first screen
     * shown is the chooser. The rows must exist before refreshMode, since setMode empties each of
     * them.
     */
    private void buildComponents() {
        this.dateRow = new DialogPanel(rowSize, 0);
        this.modeRow = new DialogPanel(rowSize, 0);
        this.amountRow = new DialogPanel(rowSize, 0);
        this.rateRow = new DialogPanel(rowSize, 0);
        this.buttonRow = new DialogPanel(rowSize, 0);
        this.headerRow = new DialogPanel(rowSize, 0);
        this.calculateButton = Theme.createButton(calculateLabel, this);
        this.buttonPanel = new DialogPanel(rowSize, 0);
        this.buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        ButtonAction buttonChecker = new ButtonAction(this, clearLabel);
        this.actionButton = new JButton(buttonChecker);
        this.helpButton = Theme.createButton(helpLabel, this);
        this.backButton = Theme.createButton(resetLabel, this);
        this.mode = 0;
        refreshMode();
        // layoutButtons has already placed helpButton in buttonPanel, and Container.add moves a
        // component that already has a parent, so these two calls append a 10-pixel spacer and
        // move the help button to the end of the row, after calculate, until the next setMode lays
        // the row out again.
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
    }

    /**
     * Produces the date hint as labels[12] + lowercased pattern + labels[11]; a pattern
     * "dd/MM/yyyy" appears as "dd/mm/yyyy" between those two texts.
     */
    private static String datePattern() {
        String pattern;
        pattern = DateFormats2.getDateFormat().toPattern();
        String arr = labels[12];
        arr = arr.concat(pattern.toLowerCase());
        arr = arr.concat(labels[11]);
        pattern = arr;
        return pattern;
    }

    /**
     * Rebuilds the screen for the mode already stored, for callers that changed mode themselves.
     */
    private static void refreshMode() {
        setMode(mode);
    }

    /**
     * Rebuilds owner for newMode: hide, drop every child, make fresh date-hint labels, empty the
     * six shared rows, clear the status, run one builder, lay out the buttons, append buttonPanel
     * and show again. The rows must be emptied first because each builder only appends to them.
     */
    public static void setMode(int newMode) {
        String dateFormat;
        int bitFlag = flag;
        mode = newMode;
        owner.setVisible(false);
        owner.removeAll();
        dateFormat = DateFormats2.getDateFormat().toPattern();
        dateLabel = new JLabel(labels[12] + dateFormat.toLowerCase() + labels[11]);
        resultLabel = new JLabel(labels[12] + dateFormat.toLowerCase() + labels[11]);
        headerRow.removeAll();
        dateRow.removeAll();
        modeRow.removeAll();
        amountRow.removeAll();
        rateRow.removeAll();
        buttonRow.removeAll();
        resetStatus();
        // With flag at 0, exactly one builder runs for modes 0 to 3; any other mode adds no form,
        // so only the button row is shown.
        switch(newMode) {
            case 0:
                buildFirstPanel();
                if ( bitFlag == 0 ) break;
            case 1:
                buildSecondPanel();
                if ( bitFlag == 0 ) break;
            case 2: 
                buildThirdPanel(); 
                if ( bitFlag == 0 ) break;
            case 3:
                buildFourthPanel();
                break;
        }
        layoutButtons();
        owner.add(buttonPanel);
        owner.setVisible(true);
    }

    /**
     * Returns null, after showing the labels[23] warning, for null, empty or unparseable text, so
     * callers only move focus on null. Leniency is turned off so an impossible date such as month
     * 13 fails instead of rolling over into the next year.
     */
    private Date parseDate(String dateStr) {
        Date date;
        if (null == dateStr || dateStr.length() == 0) {
            Dialogs.showWarning(Messages.getMessage(labels[23]));
            return null;
        }
        SimpleDateFormat dateFormat;
        dateFormat = DateFormats2.getDateFormat();
        dateFormat.setLenient(false);
        try {
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            Dialogs.showWarning(Messages.getMessage(labels[23]));
            return null;
        }
        return date;
    }

    /**
     * Restores the action button text and empties the status bar; runs on every mode change and
     * after a successful calculation.
     */
    private static void resetStatus() {
        actionButton.setText(clearLabel);
        StatusBar.setStatus("");
    }

    /**
     * When Settings reports the product unregistered, or its registration key is blank, shows a
     * message and then opens SettingsDialog with argument 3.
     */
    public static void checkRegistration() {
        if (Settings.getInstance().isUnregistered() || Settings.getInstance().getRegistrationKey().equals("")) {
            Dialogs.showDecodedDialog(20, labels[13]);
            SettingsDialog.openDialog(AppContext2.instance, 3);
        }
    }

    /**
     * Chooser screen: a header with the labels[17] message, a separator and the document title in
     * bold, an italic description, and three grouped radio buttons stacked vertically. The
     * calculate button here is relabelled with the labels[16] message.
     */
    private static void buildFirstPanel() {
        StyledLabel nameLabel;
        StyledLabel copyLabel;
        firstPanel.removeAll();
        headerRow.addLabel(Messages.getMessage(labels[17]));
        headerRow.addSeparator();
        Font baseFont;
        Font headerFont;
        String docTitle;
        baseFont = headerRow.getFont();
        // Keeps the row font's family and size and changes only the style, so the bold title and
        // the italic line below match the rest of the row.
        headerFont = new Font(baseFont.getName(), Font.BOLD, baseFont.getSize());
        docTitle = AppContext2.getDocument().getTitle();
        nameLabel = new StyledLabel(docTitle, labelSize, headerFont);
        headerRow.addStyledLabel(nameLabel);
        Font descFont;
        descFont = new Font(baseFont.getName(), Font.ITALIC, baseFont.getSize());
        copyLabel = new StyledLabel(Messages.getMessage(labels[6]), labelSize, descFont);
        dateRow.addStyledLabel(copyLabel);

        JRadioButton opt1;
        JRadioButton opt2;
        JRadioButton opt3;
        opt1 = modeRow.addRadioButton(optionLabelOne, false);
        opt2 = amountRow.addRadioButton(optionLabelTwo, false);
        opt3 = rateRow.addRadioButton(optionLabelThree, false);
        optionGroup = new ButtonGroup();
        optionGroup.add(opt1);
        optionGroup.add(opt2);
        optionGroup.add(opt3);
        firstPanel.setLayout(new BoxLayout(firstPanel, BoxLayout.Y_AXIS));
        firstPanel.add(headerRow);
        firstPanel.add(dateRow);
        firstPanel.add(modeRow);
        firstPanel.add(amountRow);
        firstPanel.add(rateRow);
        calculateButton.setText(Messages.getMessage(labels[16]));
        buttonPanel.add(backButton);
        owner.add(firstPanel);
    }

    /**
     * Mode 1 form: a base date, then either the labels[9] option with a number and a unit combo,
     * or the labels[8] option with a second date typed into rateField and followed by the
     * date-format hint. validateAndSave tells the two apart by the labels[9] text.
     */
    private static void buildSecondPanel() {
        DialogPanel materialLabel;
        materialLabel = secondPanel;
        dateRow.addLabel(Messages.getMessage(labels[10]));
        dateRow.add(Theme.createGap());
        dateRow.add(dateField);
        dateRow.add(Theme.createGap());
        dateRow.addLabel(datePattern());
        modeRow.addLabel(Messages.getMessage(labels[6]));
        JRadioButton amountButton;
        amountButton = amountRow.addRadioButton(Messages.getMessage(labels[9]), false);
        amountRow.add(Theme.createGap());
        amountField = amountRow.addNumberField("", 0, Short.MAX_VALUE, 3);
        amountRow.add(Theme.createGap());
        periodCombo = amountRow.addComboBox(unitNames, unitLabelTwo);
        JRadioButton rateButton;
        rateButton = rateRow.addRadioButton(Messages.getMessage(labels[8]), false);
        rateField = new AmountInputField("", 6);
        rateRow.add(Theme.createGap());
        rateRow.add(rateField);
        rateRow.add(Theme.createGap());
        rateRow.add(resultLabel);
        // A new group, so the chooser's three buttons no longer share a selection with these two.
        optionGroup = new ButtonGroup();
        optionGroup.add(amountButton);
        optionGroup.add(rateButton);
        buttonRow.add(actionButton);
        materialLabel.removeAll();
        materialLabel.add(dateRow);
        materialLabel.add(modeRow);
        materialLabel.add(amountRow);
        materialLabel.add(rateRow);
        materialLabel.add(Box.createRigidArea(spacerSize));
        materialLabel.add(buttonRow);
        calculateButton.setText(calculateLabel);
        buttonPanel.remove(backButton);
        owner.add(materialLabel);
    }

    /**
     * Mode 2 form: a start date, then either the labels[2] option with a whole number in
     * amountField, or the labels[4] option with a value in rateField and a unit combo, with
     * captions from labels[5], labels[3] and labels[1].
     */
    private static void buildThirdPanel() {
        dateRow.addLabel(Messages.getMessage(labels[0]));
        dateRow.add(Theme.createGap());
        dateRow.add(dateField);
        dateRow.add(Theme.createGap());
        dateRow.add(dateLabel);
        modeRow.addLabel(Messages.getMessage(labels[6]));
        JRadioButton exactButton;
        exactButton = amountRow.addRadioButton(Messages.getMessage(labels[2]), false);
        amountRow.add(Theme.createGap());
        amountField = amountRow.addNumberField("", 0, 100, 10);
        amountRow.add(Theme.createGap());
        amountRow.addLabel(Messages.getMessage(labels[5]));
        JRadioButton opt2;
        opt2 = rateRow.addRadioButton(Messages.getMessage(labels[4]), false);
        rateRow.add(Theme.createGap());
        rateField = rateRow.addNumberField("", 0, Short.MAX_VALUE, 10);
        rateRow.add(Theme.createGap());
        rateRow.addLabel(Messages.getMessage(labels[3]));
        rateRow.add(Theme.createGap());
        periodCombo = rateRow.addComboBox(unitNames, unitLabelTwo);
        rateRow.add(Theme.createGap());
        rateRow.addLabel(Messages.getMessage(labels[1]));
        optionGroup = new ButtonGroup();
        optionGroup.add(exactButton);
        optionGroup.add(opt2);
        buttonRow.add(actionButton);
        thirdPanel.removeAll();
        thirdPanel.add(dateRow);
        thirdPanel.add(modeRow);
        thirdPanel.add(amountRow);
        thirdPanel.add(rateRow);
        thirdPanel.add(Box.createRigidArea(spacerSize));
        thirdPanel.add(buttonRow);
        calculateButton.setText(calculateLabel);
        buttonPanel.add(backButton);
        owner.add(thirdPanel);
    }

    /**
     * Mode 3 form: a start date, then either the labels[15] option with a second date in
     * secondDateField, or the labels[14] option with a value in rateField and a unit combo.
     */
    private static void buildFourthPanel() {
        DialogPanel materialLabel;
        materialLabel = fourthPanel;
        dateRow.addLabel(Messages.getMessage(labels[0]));
        dateRow.add(Theme.createGap());
        dateRow.add(dateField);
        dateRow.add(Theme.createGap());
        dateRow.add(dateLabel);
        modeRow.addLabel(Messages.getMessage(labels[6]));
        JRadioButton exactButton;
        exactButton = amountRow.addRadioButton(Messages.getMessage(labels[15]), false);
        amountRow.add(Theme.createGap());
        amountRow.add(secondDateField);
        amountRow.add(Theme.createGap());
        amountRow.add(resultLabel);
        JRadioButton rateButton;
        rateButton = rateRow.addRadioButton(Messages.getMessage(labels[14]), false);
        rateRow.add(Theme.createGap());
        rateField = rateRow.addNumberField("", 0, Short.MAX_VALUE, 10);
        rateRow.add(Theme.createGap());
        periodCombo = rateRow.addComboBox(unitNames, unitLabelTwo);
        optionGroup = new ButtonGroup();
        optionGroup.add(exactButton);
        optionGroup.add(rateButton);
        buttonRow.add(actionButton);
        // Empties the panel before refilling it through the materialLabel alias, so rows from an
        // earlier visit are not stacked twice.
        fourthPanel.removeAll();
        materialLabel.add(dateRow);
        materialLabel.add(modeRow);
        materialLabel.add(amountRow);
        materialLabel.add(rateRow);
        materialLabel.add(Box.createRigidArea(spacerSize));
        materialLabel.add(buttonRow);
        calculateButton.setText(calculateLabel);
        buttonPanel.add(backButton);
        owner.add(fourthPanel);
    }

    /**
     * Returns to the chooser with every input emptied; actionPerformed calls it after a successful
     * calculation. setMode(0) alone keeps the typed text in the reused date fields.
     */
    public static void reset() {
        mode = 0;
        clearFields();
        refreshMode();
    }

    /**
     * Stores the Account that the next validateAndSave passes to the calculation.
     */
    public static void setDataSource(Account cf) {
        dataSource = cf;
    }

    /**
     * Each field is checked for null because it may not exist yet. The combo is reset only when it
     * has items, since JComboBox.setSelectedIndex(0) on an empty list throws
     * IllegalArgumentException.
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
        if (null != rateField) {
            rateField.setText("");
        }
        if (null != periodCombo && periodCombo.getItemCount() > 0) {
            periodCombo.setSelectedIndex(0);
        }
    }

    /**
     * Returns true only when the calculation runs and apply returns an empty list; any missing or
     * invalid input, or any message from apply, returns false so the form stays open. The base
     * date is parsed before the selection is checked, so an empty date with no option chosen shows
     * the date warning and then the labels[21] notice.
     */
    private boolean validateAndSave() {
        int frequencyPos;
        ButtonModel selection;
        double amountValue;
        double rateValue;
        int bitFlag;
        PresentValueCalculation calcResult;
        bitFlag = flag;
        calcResult = new PresentValueCalculation();
        calcResult.setDataSource(dataSource);
        Date calcDate;
        String dateText;
        dateText = dateField.getText();
        calcDate = parseDate(dateText);
        selection = optionGroup.getSelection();
        if (null == selection) {
            Dialogs.showNotice(labels[21]);
            return false;
        }
        // A selected button with no action command ends validation without a message.
        String groupIndexStr = selection.getActionCommand();
        if (null == groupIndexStr) {
            return false;
        }
        if (null == calcDate) {
            dateField.requestFocusInWindow();
            return false;
        }
        // Copies the current status-bar text into the calculation before the mode-specific fields
        // are read.
        calcResult.setStatus(StatusBar.getStatus());
        switch (mode) {
            case 1:
                calcResult.setDate(calcDate);
                // Duration option: e.g. "12" with the second unit selected gives MoneyAmount(12.0,
                // Frequency.getInstance(1), document), since the text is read by Integer.parseInt
                // and widened to double.
                if (groupIndexStr.equals(Messages.getMessage(labels[9]))) {
                    frequencyPos = periodCombo.getSelectedIndex();
                    Frequency selectedFrequency = Frequency.getInstance(frequencyPos);
                    String input = amountField.getText();
                    if (input.length() == 0) {
                        Dialogs.showNotice(labels[20]);
                        amountField.requestFocusInWindow();
                        return false;
                    }
                    MoneyAmount amountObj;
                    amountValue = Integer.parseInt(input);
                    amountObj = new MoneyAmount(amountValue, selectedFrequency, AppContext2.getDocument());
                    calcResult.setDuration(amountObj);
                    if ( bitFlag == 0 ) break;
                }
                // Other mode 1 option: rateField holds a date here, checked by parseDate like the
                // base date.
                dateText = rateField.getText();
                calcDate = parseDate(dateText);
                if (null == calcDate) {
                    rateField.requestFocusInWindow();
                    return false;
                }
                calcResult.setEndDate(calcDate);
                if ( bitFlag == 0 ) {
                    break;
                }
            case 2:
                calcResult.setStartDate(calcDate);
                // Percentage option: amountField is read as a whole number, e.g. "5" sets percent
                // 5; other modes are not consulted because the case ends at break.
                if (groupIndexStr.equals(Messages.getMessage(labels[2]))) {
                    dateText = amountField.getText();
                    if (dateText.length() == 0) {
                        Dialogs.showNotice(labels[19]);
                        amountField.requestFocusInWindow();
                        return false;
                    }
                    calcResult.setPercent(Integer.parseInt(dateText));
                    if ( bitFlag == 0 ) {
                        break;
                    }
                }   
                // Other mode 2 option: rateField is read with Double.parseDouble, so "2.5" with
                // unit index 0 gives MoneyAmount(2.5, Frequency.getInstance(0), document).
                frequencyPos = periodCombo.getSelectedIndex();
                Frequency selectedFrequency2 = Frequency.getInstance(frequencyPos);
                dateText = rateField.getText();
                if (dateText.length() == 0) {
                    Dialogs.showNotice(labels[20]);
                    rateField.requestFocusInWindow();
                    return false;
                }
                rateValue = Double.parseDouble(dateText);
                MoneyAmount amountObj2;
                amountObj2 = new MoneyAmount(rateValue, selectedFrequency2, AppContext2.getDocument());
                calcResult.setAmount(amountObj2);
                if ( bitFlag == 0 ) break;
            case 3: calcResult.setStartDate(calcDate);
                // Target-date option: the second date is parsed with the same strict format, and a
                // failure focuses secondDateField.
                if (groupIndexStr.equals(Messages.getMessage(labels[15]))) {
                    Date specificDate2;
                    specificDate2 = parseDate(secondDateField.getText());
                    if (null == specificDate2) {
                        secondDateField.requestFocusInWindow();
                        return false;
                    }
                    calcResult.setTargetDate(specificDate2);
                    if ( bitFlag == 0 ) break;
                }
                // Other mode 3 option: builds the offset like the mode 2 amount, but an empty
                // field shows the labels[22] notice.
                frequencyPos = periodCombo.getSelectedIndex();
                Frequency selectedFrequency3 = Frequency.getInstance(frequencyPos);
                dateText = rateField.getText();
                if (dateText.length() == 0) {
                    Dialogs.showNotice(labels[22]);
                    rateField.requestFocusInWindow();
                    return false;
                }
                rateValue = Double.parseDouble(dateText);
                MoneyAmount amountObj3;
                amountObj3 = new MoneyAmount(rateValue, selectedFrequency3, AppContext2.getDocument());
                calcResult.setOffset(amountObj3);
                break;
            default:
        }
        ArrayList resultsList;
        // apply returns messages; an empty list counts as success and shows the labels[18] message
        // with the calculation summary, while otherwise only the first message is shown.
        resultsList = calcResult.apply(dataSource);
        if (resultsList.isEmpty()) {
            Dialogs.showDialog(10, Messages.getMessage(labels[18]) + " " + calcResult.getSummary());
            resetStatus();
            return true;
        }
        Dialogs.showDialog(10, (String) resultsList.get(0));
        return false;
    }

    /**
     * beginBusy runs first, and with flag at 0 each handled branch calls endBusy before it
     * returns. In mode 0, calculate only switches to the chosen form; in modes 1 to 3, it
     * validates and on success returns to the chooser.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        int bugChecker;
        bugChecker = flag;
        AppContext2.beginBusy();
        String command = evt.getActionCommand();
        if (command.equals(calculateLabel)) {
            handled: {
                switch (mode) {
                    case 0:
                        // With nothing selected, or a command matching none of the three options,
                        // the labelled break leaves handled without changing mode or validating.
                        ButtonModel selection = optionGroup.getSelection();
                        if (null != selection) {
                            String radioValue = selection.getActionCommand();
                            optionChosen: {
                                if (radioValue.equals(optionLabelOne)) {
                                    mode = 1;
                                    if (bugChecker == 0 ) break optionChosen;
                                }
                                if (radioValue.equals(optionLabelTwo)) {
                                    mode = 2;
                                    if (bugChecker == 0 ) break optionChosen;
                                }
                                if (!radioValue.equals(optionLabelThree)) {
                                    break handled;
                                }
                                mode = 3;
                            }
                            refreshMode();
                            if (bugChecker != 0) {
                                break;
                            }
                        }
                        break handled;
                    default:
                        break;
                }
                if (validateAndSave()) reset();
            }
            if ( bugChecker == 0 ) {
                AppContext2.endBusy();
                return;
            }
        }
        // Back goes straight to the chooser without clearing fields, unlike reset.
        if (command.equals(resetLabel)) {
                setMode(0);
                if ( bugChecker == 0 ) {
                AppContext2.endBusy();
                return;    
            }
        }
        // Hands Theme.validateInput the locale path joined with labels[7].
        if (command.equals(helpLabel)) {
            Theme.validateInput(Theme.getLocalePath() + labels[7]);
        }
        AppContext2.endBusy();
    }

    /**
     * The leading glue right-aligns the buttons; back appears only on forms 1 to 3, giving [back,
     * gap] help, gap, calculate.
     */
    private static void layoutButtons() {
        buttonPanel.removeAll();
        buttonPanel.add(Box.createHorizontalGlue());
        switch(mode) {
            case 1:
            case 2:
            case 3:
                buttonPanel.add(backButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
                break;
        }
        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(calculateButton);
    }

    /**
     * true shows clearAltLabel on the action button, false restores clearLabel.
     */
    static void setCalculateText(boolean hasText) {
        actionButton.setText(hasText ? clearAltLabel : clearLabel);
    }

    static Dimension getButtonSize() {
        return buttonSize;
    }

    // First decoding step: a single-character string gets its character XORed with 2.
    private static char[] toXorChars(String stringValue) {
        // Arrays of two or more characters are returned untouched and are transformed only by
        // toInternedString.
        char[] chars = stringValue.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] = (char) (chars[0] ^ 2);
        return chars;
    }

    // Second decoding step: XORs every character with a five-value rolling key.
    private static String toInternedString(char[] chars) {
        // b alternates: when true, the end of the array is checked before the next character. It
        // starts false for a one-character array, so that character is transformed before the
        // first check; either way each character is XORed once, and the key repeats every five
        // positions, e.g. index 7 uses 7 % 5 = 2 and so the '<' key.
        int lower;
        char[] input;
        lower = chars.length;
        input = chars;
        boolean b = false;
        int index = 0;
        if (lower > 1) {
            b = true;
        }
        while (true) {
            if (b) {
                if (lower <= index) {
                    // intern returns the canonical instance, so equal results share one String
                    // object.
                    return new String(input).intern();
                }
                b = false;
                continue;
            }
            char[] localInput = input;
            int localPos = index;
            char c = localInput[localPos];
            int key;
            switch (index % 5) {
                case 0:
                    key = '!';
                    break;
                case 1:
                    key = '*';
                    break;
                case 2:
                    key = '<';
                    break;
                case 3:
                    key = 'e';
                    break;
                default:
                    key = 2;
                    break;
            }
            // Changes the array in place; toCharArray gave toXorChars a copy, so the source
            // literal is left unchanged.
            localInput[localPos] = (char) (c ^ key);
            index++;
            b = true;
        }
    }

    static {
        // Fills labels before the label constants, because datePattern and the builders read
        // labels by index. Each label constant is then looked up through Messages.getMessage.
        String[] arr = new String[24];
        arr[0] = toInternedString(toXorChars(""));
        arr[1] = toInternedString(toXorChars(""));
        arr[2] = toInternedString(toXorChars(""));
        arr[3] = toInternedString(toXorChars(""));
        arr[4] = toInternedString(toXorChars(""));
        arr[5] = toInternedString(toXorChars(""));
        arr[6] = toInternedString(toXorChars(""));
        arr[7] = toInternedString(toXorChars(""));
        arr[8] = toInternedString(toXorChars(""));
        arr[9] = toInternedString(toXorChars(""));
        arr[10] = toInternedString(toXorChars(""));
        arr[11] = toInternedString(toXorChars(""));
        arr[12] = toInternedString(toXorChars(""));
        arr[13] = toInternedString(toXorChars(""));
        arr[14] = toInternedString(toXorChars(""));
        arr[15] = toInternedString(toXorChars(""));
        arr[16] = toInternedString(toXorChars(""));
        arr[17] = toInternedString(toXorChars(""));
        arr[18] = toInternedString(toXorChars(""));
        arr[19] = toInternedString(toXorChars(""));
        arr[20] = toInternedString(toXorChars(""));
        arr[21] = toInternedString(toXorChars(""));
        arr[22] = toInternedString(toXorChars(""));
        arr[23] = toInternedString(toXorChars(""));
        labels = arr;
        mode2 = 2;
        optionLabelOne = Messages.getMessage(toInternedString(toXorChars("")));
        optionLabelTwo = Messages.getMessage(toInternedString(toXorChars("")));
        optionLabelThree = Messages.getMessage(toInternedString(toXorChars("")));
        resetLabel = Messages.getMessage(toInternedString(toXorChars("")));
        calculateLabel = Messages.getMessage(toInternedString(toXorChars("")));
        helpLabel = Messages.getMessage(toInternedString(toXorChars("")));
        unitLabelOne = Messages.getMessage(toInternedString(toXorChars("")));
        unitLabelTwo = Messages.getMessage(toInternedString(toXorChars("")));
        unitLabelThree = Messages.getMessage(toInternedString(toXorChars("")));
        unitLabelFour = Messages.getMessage(toInternedString(toXorChars("")));
        unitLabelFive = Messages.getMessage(toInternedString(toXorChars("")));
        clearLabel = Messages.getMessage(toInternedString(toXorChars("")));
        clearAltLabel = Messages.getMessage(toInternedString(toXorChars("")));
        // The order of these additions fixes the combo index passed to Frequency.getInstance:
        // index 0 is unitLabelOne and index 4 is unitLabelFive.
        unitNames = new Vector();
        unitNames.add(unitLabelOne);
        unitNames.add(unitLabelTwo);
        unitNames.add(unitLabelThree);
        unitNames.add(unitLabelFour);
        unitNames.add(unitLabelFive);
        // Only placeholders; the constructor and buildComponents create these panels, buttons and
        // rows, and mode is set to 0 there.
        owner = null;
        firstPanel = null;
        secondPanel = null;
        thirdPanel = null;
        fourthPanel = null;
        buttonPanel = null;
        optionGroup = null;
        calculateButton = null;
        backButton = null;
        helpButton = null;
        actionButton = null;
        dataSource = null;
        mode = 1;
        rowSize = new Dimension(680, 22);
        dateRow = null;
        modeRow = null;
        amountRow = null;
        rateRow = null;
        buttonRow = null;
        headerRow = null;
        dateField = null;
        secondDateField = null;
        amountField = null;
        rateField = null;
        periodCombo = new JComboBox();
        dateLabel = null;
        resultLabel = null;
        // Widths pass through Theme.scale while heights stay at 22 pixels, the same height as
        // rowSize.
        labelSize = new Dimension((int) Theme.scale(180f), 22);
        buttonSize = new Dimension((int) Theme.scale(60f), 22);
        spacerSize = new Dimension(0, 3);
    }
}
