/*
 * A Swing form panel for adding an entry to the active portfolio. Mode 0 shows a chooser of three
 * radio buttons. Pressing submit there switches to mode 1, 2 or 3, and each of those builds its
 * own form of date, option, amount and unit rows. Submitting a form fills an EntryBuilder,
 * validates it against the portfolio, reports the first error or a summary, and returns to the
 * chooser. All widgets and state are static and shared through one instance, so the constructor
 * must run before setMode, reset or any other static method touches the layout.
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

import com.brabeza.Portfolio;
import com.brabeza.SecurityType;
import com.brabeza.Trade;

/**
 * The single panel instance registers itself as the listener for its own submit, reset and help
 * buttons, and every layout is rebuilt into it on each mode change.
 */
public class DataEntryPanel extends FormPanel implements ActionListener {
    /**
     * Text constants resolved once at class load and read by position. For example, entries 7 and
     * 8 wrap the date-pattern hint, and entry 17 is the message key looked up for any date that
     * cannot be parsed.
     */
    private static final String[] labels = new String[] {
        unscrambleToString(toScrambledChars("")),
        unscrambleToString(toScrambledChars("")),
        unscrambleToString(toScrambledChars("")),
        unscrambleToString(toScrambledChars("")),
        unscrambleToString(toScrambledChars("")),
        unscrambleToString(toScrambledChars("")),
        unscrambleToString(toScrambledChars("")),
        unscrambleToString(toScrambledChars("")),
        unscrambleToString(toScrambledChars("")),
        unscrambleToString(toScrambledChars("")),
        unscrambleToString(toScrambledChars("")),
        unscrambleToString(toScrambledChars("")),
        unscrambleToString(toScrambledChars("")),
        unscrambleToString(toScrambledChars("")),
        unscrambleToString(toScrambledChars("")),
        unscrambleToString(toScrambledChars("")),
        unscrambleToString(toScrambledChars("")),
        unscrambleToString(toScrambledChars("")),
        unscrambleToString(toScrambledChars("")),
        unscrambleToString(toScrambledChars("")),
        unscrambleToString(toScrambledChars("")),
        unscrambleToString(toScrambledChars("")),
        unscrambleToString(toScrambledChars("")),
        unscrambleToString(toScrambledChars(""))
    };
    /**
     * Set to 2 by the static initializer; nothing in this class reads it.
     */
    public static int initialMode;
    /**
     * The three chooser commands, resolved through Messages.get. actionPerformed compares the
     * selected radio model's action command against them to pick mode 1, 2 or 3.
     */
    private static final String firstModeCommand;
    private static final String secondModeCommand;
    private static final String thirdModeCommand;
    /**
     * Command strings for the buttons; actionPerformed dispatches on them by string equality.
     */
    private static final String resetCommand;
    private static final String submitCommand;
    private static final String helpCommand;

    /**
     * The unit names are added to unitOptions in a fixed order. The combo's selected index is
     * handed straight to SecurityType.getInstance, so that order sets which type each name yields.
     */
    private static final String primaryUnit;

    /**
     * Passed to every addComboBox call as the initial choice of the unit combo.
     */
    private static final String defaultUnit;
    private static final String secondaryUnit;
    private static final String tertiaryUnit;
    private static final String quaternaryUnit;
    private static final String idleToggleLabel;
    private static final String activeToggleLabel;
    private static Vector<String> unitOptions;
    /**
     * Set by the constructor; the static layout methods add to it and call setVisible on it, so
     * they need a constructed panel.
     */
    private static DataEntryPanel instance;
    /**
     * One container per mode; mode 0 uses firstModePanel and modes 1 to 3 use the second, third
     * and fourth.
     */
    private static FormPanel firstModePanel;
    private static FormPanel secondModePanel;
    private static FormPanel thirdModePanel;
    private static FormPanel fourthModePanel;
    private static FormPanel buttonPanel;
    private static ButtonGroup modeGroup;
    private static JButton submitButton;
    private static JButton cancelButton;
    private static JButton helpButton;
    private static JButton toggleButton;
    /**
     * Set through setPortfolio; submitEntry passes it to the builder and to validate.
     */
    private static Portfolio activePortfolio;
    /**
     * 0 is the chooser and 1 to 3 are the forms. The static initializer sets 1, but initComponents
     * sets 0 before the first refresh.
     */
    private static int currentMode;
    private static Dimension fieldSize;
    /**
     * These rows are shared by all layouts. setMode empties them before each build, and an AWT
     * component has only one parent, so adding a row to a mode panel moves it there.
     */
    private static FormPanel dateRow;
    private static FormPanel modeRow;
    private static FormPanel quantityRow;
    private static FormPanel priceRow;
    private static FormPanel buttonRow;
    private static FormPanel headerRow;
    /**
     * Created once in the constructor and re-added by each form layout, so typed text survives a
     * rebuild until clearFields runs.
     */
    private static DateInputField dateField;
    private static DateInputField secondDateField;
    /**
     * Replaced each time a layout that builds them runs, so they always point at the widgets on
     * screen.
     */
    private static NumberField quantityField;
    private static NumberField amountField;
    /**
     * Starts as an empty combo so clearFields works before any form layout has replaced it.
     */
    private static JComboBox unitCombo;
    /**
     * Recreated on every setMode, so a changed date format shows up in the hint the next time a
     * layout is built.
     */
    private static JLabel dateLabel;
    private static JLabel valueLabel;
    private static final Dimension labelWidth;
    private static final Dimension buttonWidth;
    private static final Dimension spacerSize;
    // Control-flow flag; while it is 0 every mode builds or submits only its own section.
    public static int branchFlag;

    /**
     * Builds the four mode containers and both date fields, stores the instance, then lays out the
     * widgets. instance and dateField must exist before initComponents, because its refresh adds
     * to instance and the form layouts add dateField.
     */
    public DataEntryPanel(Dimension minSize, int mode, int orientation) {
        super(minSize, mode, orientation);

        // The chooser container is 1000 wide with the given minimum height; the form containers
        // use minSize as given.
        firstModePanel = new FormPanel(new Dimension(1000, (int) minSize.getHeight()), mode, orientation);

        secondModePanel = new FormPanel(minSize, mode, orientation);
        thirdModePanel = new FormPanel(minSize, mode, orientation);
        fourthModePanel = new FormPanel(minSize, mode, orientation);

        instance = this;
        dateField = new DateInputField(this, null);
        secondDateField = new DateInputField(this, null);

        initComponents();
    }

    /**
     * Creates the rows and buttons that setMode clears and fills. toggleButton must exist before
     * refresh, because setMode calls clearStatus, which sets its text.
     */
    private void initComponents() {
        dateRow = new FormPanel(fieldSize, 0);
        modeRow = new FormPanel(fieldSize, 0);
        quantityRow = new FormPanel(fieldSize, 0);
        priceRow = new FormPanel(fieldSize, 0);
        buttonRow = new FormPanel(fieldSize, 0);
        headerRow = new FormPanel(fieldSize, 0);

        submitButton = AppEnvironment.createButton(submitCommand, this);

        buttonPanel = new FormPanel(fieldSize, 0);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        ToggleAction toggleAction = new ToggleAction(this, idleToggleLabel);
        toggleButton = new JButton(toggleAction);
        helpButton = AppEnvironment.createButton(helpCommand, this);
        cancelButton = AppEnvironment.createButton(resetCommand, this);
        // Shows the chooser first, whatever the static initializer left in currentMode.
        currentMode = 0;
        refresh();
        // These run after refresh, which has already put helpButton on buttonPanel. Re-adding a
        // child moves it to the end, so the first screen ends with submit, a gap and then help.
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
    }

    /**
     * Lower-cases the pattern of the shared date format and wraps it in two labels. For example,
     * "MM/dd/yyyy" becomes "mm/dd/yyyy" between labels[8] and labels[7].
     */
    private static String datePatternLabel() {
        SimpleDateFormat format = DateFormatUtil.getDateFormat();
        String pattern = format.toPattern();
        return labels[8] + pattern.toLowerCase() + labels[7];
    }

    /**
     * Chooser layout: a header with the active model's name in bold, an italic prompt, and three
     * radio buttons on separate rows, stacked vertically. rebuildButtons runs after this and sets
     * the final button order.
     */
    private static void buildFirstModeLayout() {
        firstModePanel.removeAll();
        headerRow.addLabel(Messages.get(labels[13]));
        headerRow.addSpacing();
        Font baseFont = headerRow.getFont();
        Font boldFont = new Font(baseFont.getName(), Font.BOLD,
            baseFont.getSize());

        String displayName = SPVFrame.getActiveModel().getDisplayName();
        TitledLabel titledLabel = new TitledLabel(displayName, labelWidth, boldFont);
        headerRow.addTitledLabel(titledLabel);
        Font italicFont = new Font(baseFont.getName(), Font.ITALIC, baseFont.getSize());
        TitledLabel messageLabel = new TitledLabel(Messages.get(labels[6]), labelWidth, italicFont);
        dateRow.addTitledLabel(messageLabel);
        JRadioButton button1 = modeRow.addRadioButton(firstModeCommand, false);
        JRadioButton button2 = quantityRow.addRadioButton(secondModeCommand, false);
        JRadioButton button3 = priceRow.addRadioButton(thirdModeCommand, false);

        // A fresh group each build replaces the previous one, so only the buttons on screen are
        // mutually exclusive and getSelection reads them.
        modeGroup = new ButtonGroup();
        modeGroup.add(button1);
        modeGroup.add(button2);
        modeGroup.add(button3);

        firstModePanel.setLayout(new BoxLayout(firstModePanel, BoxLayout.Y_AXIS));
        firstModePanel.add(headerRow);
        firstModePanel.add(dateRow);
        firstModePanel.add(modeRow);
        firstModePanel.add(quantityRow);
        firstModePanel.add(priceRow);

        submitButton.setText(Messages.get(labels[14]));
        buttonPanel.add(cancelButton);
        instance.add(firstModePanel);
    }

    /**
     * Mode 1 form: a date with format hint, then a choice between a quantity with unit and a
     * second field read as a date, followed by the toggle button row.
     */
    private static void buildSecondModeLayout() {
        FormPanel targetPanel = secondModePanel;
        dateRow.addLabel(Messages.get(labels[9]));
        dateRow.add(AppEnvironment.createDefaultHorizontalGap());
        dateRow.add(dateField);
        dateRow.add(AppEnvironment.createDefaultHorizontalGap());
        dateRow.addLabel(datePatternLabel());
        modeRow.addLabel(Messages.get(labels[6]));
        // submitEntry tells the two options apart by comparing this text,
        // Messages.get(labels[11]), with the selected action command.
        JRadioButton button1 = quantityRow.addRadioButton(
            Messages.get(labels[11]), false);
        quantityRow.add(AppEnvironment.createDefaultHorizontalGap());
        quantityField = quantityRow.addNumberField("", 0, 32767, 3);
        quantityRow.add(AppEnvironment.createDefaultHorizontalGap());
        unitCombo = quantityRow.addComboBox(unitOptions, defaultUnit);
        JRadioButton button2 = priceRow.addRadioButton(
            Messages.get(labels[10]), false);
        // This field is parsed by parseDate in submitEntry mode 1, not as a number.
        amountField = new NumberField("", 6);
        priceRow.add(AppEnvironment.createDefaultHorizontalGap());
        priceRow.add(amountField);
        priceRow.add(AppEnvironment.createDefaultHorizontalGap());
        priceRow.add(valueLabel);
        modeGroup = new ButtonGroup();
        modeGroup.add(button1);
        modeGroup.add(button2);
        buttonRow.add(toggleButton);
        targetPanel.add(dateRow);
        targetPanel.add(modeRow);
        targetPanel.add(quantityRow);
        targetPanel.add(priceRow);
        targetPanel.add(Box.createRigidArea(spacerSize));
        targetPanel.add(buttonRow);
        submitButton.setText(submitCommand);
        buttonPanel.remove(cancelButton);
        instance.add(targetPanel);
    }

    /**
     * Mode 2 form: a start date, then either a count or an amount with a unit choice.
     */
    private static void buildThirdModeLayout() {
        dateRow.addLabel(Messages.get(labels[2]));
        dateRow.add(AppEnvironment.createDefaultHorizontalGap());
        dateRow.add(dateField);
        dateRow.add(AppEnvironment.createDefaultHorizontalGap());
        dateRow.add(dateLabel);
        modeRow.addLabel(Messages.get(labels[6]));
        JRadioButton button1 = quantityRow.addRadioButton(
            Messages.get(labels[0]), false);
        quantityRow.add(AppEnvironment.createDefaultHorizontalGap());
        // The count field read by submitEntry when the labels[0] option is selected.
        quantityField = quantityRow.addNumberField("", 0, 100, 10);
        quantityRow.add(AppEnvironment.createDefaultHorizontalGap());
        quantityRow.addLabel(Messages.get(labels[3]));
        JRadioButton button2 = priceRow.addRadioButton(
            Messages.get(labels[1]), false);
        priceRow.add(AppEnvironment.createDefaultHorizontalGap());
        amountField = priceRow.addNumberField("", 0, 32767, 10);
        priceRow.add(AppEnvironment.createDefaultHorizontalGap());
        priceRow.addLabel(Messages.get(labels[4]));
        priceRow.add(AppEnvironment.createDefaultHorizontalGap());
        unitCombo = priceRow.addComboBox(unitOptions, defaultUnit);
        priceRow.add(AppEnvironment.createDefaultHorizontalGap());
        priceRow.addLabel(Messages.get(labels[5]));
        modeGroup = new ButtonGroup();
        modeGroup.add(button1);
        modeGroup.add(button2);
        buttonRow.add(toggleButton);
        thirdModePanel.add(dateRow);
        thirdModePanel.add(modeRow);
        thirdModePanel.add(quantityRow);
        thirdModePanel.add(priceRow);
        thirdModePanel.add(Box.createRigidArea(spacerSize));
        thirdModePanel.add(buttonRow);
        submitButton.setText(submitCommand);
        buttonPanel.add(cancelButton);
        instance.add(thirdModePanel);
    }

    /**
     * Mode 3 form: a start date, then either a second date (labels[16]) or an amount with unit
     * (labels[15]).
     */
    private static void buildFourthModeLayout() {
        dateRow.addLabel(Messages.get(labels[2]));
        dateRow.add(AppEnvironment.createDefaultHorizontalGap());
        dateRow.add(dateField);
        dateRow.add(AppEnvironment.createDefaultHorizontalGap());
        dateRow.add(dateLabel);
        modeRow.addLabel(Messages.get(labels[6]));
        JRadioButton button1 = quantityRow.addRadioButton(
            Messages.get(labels[16]), false);
        quantityRow.add(AppEnvironment.createDefaultHorizontalGap());
        quantityRow.add(secondDateField);
        quantityRow.add(AppEnvironment.createDefaultHorizontalGap());
        quantityRow.add(valueLabel);
        JRadioButton button2 = priceRow.addRadioButton(
            Messages.get(labels[15]), false);
        priceRow.add(AppEnvironment.createDefaultHorizontalGap());
        amountField = priceRow.addNumberField("", 0, 32767, 10);
        priceRow.add(AppEnvironment.createDefaultHorizontalGap());
        unitCombo = priceRow.addComboBox(unitOptions, defaultUnit);

        modeGroup = new ButtonGroup();
        modeGroup.add(button1);
        modeGroup.add(button2);
        buttonRow.add(toggleButton);
        fourthModePanel.add(dateRow);
        fourthModePanel.add(modeRow);
        fourthModePanel.add(quantityRow);
        fourthModePanel.add(priceRow);
        fourthModePanel.add(Box.createRigidArea(spacerSize));
        fourthModePanel.add(buttonRow);
        submitButton.setText(submitCommand);
        buttonPanel.add(cancelButton);
        instance.add(fourthModePanel);
    }

    /**
     * Rebuilds the current layout from scratch.
     */
    private static void refresh() {
        setMode(currentMode);
    }

    /**
     * Hides the panel, empties it and every shared row, and resets the status. It then builds the
     * layout for mode, restores the buttons and shows the panel again, so it is never displayed
     * half built.
     */
    public static void setMode(int mode) {
        int branch = branchFlag;
        currentMode = mode;
        instance.setVisible(false);
        instance.removeAll();
        SimpleDateFormat format = DateFormatUtil.getDateFormat();
        String pattern = format.toPattern();
        dateLabel = new JLabel(labels[8] + pattern.toLowerCase() + labels[7]);
        valueLabel = new JLabel(labels[8] + pattern.toLowerCase() + labels[7]);
        headerRow.removeAll();
        dateRow.removeAll();
        modeRow.removeAll();
        quantityRow.removeAll();
        priceRow.removeAll();
        buttonRow.removeAll();
        clearStatus();

        // When branchFlag is 0 each case stops after its own layout. Otherwise it falls through:
        // mode 1 with a nonzero flag builds modes 1, 2 and 3 in turn, and the shared rows end up
        // in fourthModePanel.
        switch (mode) {
            case 0:
                buildFirstModeLayout();
                if (branch == 0) {
                    break;
                }
            case 1:
                buildSecondModeLayout();
                if (branch == 0) {
                    break;
                }
            case 2:
                buildThirdModeLayout();
                if (branch == 0) {
                    break;
                }
            case 3:
                buildFourthModeLayout();
                break;
        }
        // Runs after the layout builders so its button order overrides the add and remove calls
        // they make on buttonPanel.
        rebuildButtons();
        instance.add(buttonPanel);
        instance.setVisible(true);
    }

    /**
     * Returns null and shows the labels[17] error for null, empty or unparseable text; callers
     * then focus the field. Strict parsing rejects values such as month 13 instead of rolling them
     * into the next year.
     */
    private Date parseDate(String dateString) {
        if (null == dateString || dateString.length() == 0) {
            ErrorLog.showError(Messages.get(labels[17]));
            return null;
        }
        SimpleDateFormat format = DateFormatUtil.getDateFormat();
        format.setLenient(false);
        try {
            return format.parse(dateString);
        } catch (ParseException parseException) {
            ErrorLog.showError(Messages.get(labels[17]));
            return null;
        }
    }

    /**
     * Puts the toggle back to its idle text and empties the StatusStore value that submitEntry
     * copies into the builder.
     */
    private static void clearStatus() {
        toggleButton.setText(idleToggleLabel);
        StatusStore.setValue("");
    }

    /**
     * If the config value is unset or empty, logs labels[18] with the level shown and opens the
     * settings dialog with the argument shown.
     */
    public static void checkConfigured() {
        if (AppConfig.getInstance().isUnset() || AppConfig.getInstance().getValue().equals("")) {
            ErrorLog.logMessage(20, labels[18]);
            SettingsDialog.open(SPVFrame.instance, 3);
        }
    }

    /**
     * Clears the inputs before refresh, because the form layouts re-add dateField and
     * secondDateField with whatever text they still hold.
     */
    public static void reset() {
        currentMode = 0;
        clearFields();
        refresh();
    }

    public static void setPortfolio(Portfolio portfolio) {
        activePortfolio = portfolio;
    }

    /**
     * Each field is null until some layout creates it, hence the guards. The combo goes to index
     * 0, the first unit, not defaultUnit.
     */
    private static void clearFields() {
        if (null != dateField) {
            dateField.setText("");
        }
        if (null != secondDateField) {
            secondDateField.setText("");
        }
        if (null != quantityField) {
            quantityField.setText("");
        }
        if (null != amountField) {
            amountField.setText("");
        }
        if (null != unitCombo && unitCombo.getItemCount() > 0) {
            unitCombo.setSelectedIndex(0);
        }
    }

    /**
     * Checks run in a fixed order. The date is parsed first, so a bad date shows its error even
     * when no option is selected. Then the option selection is checked, then the date result. Only
     * after all three pass is the status copied and the mode-specific values read. Returns true
     * only when validate reports no errors.
     */
    private boolean submitEntry() {
        int branch = branchFlag;
        EntryBuilder builder = new EntryBuilder();
        builder.setPortfolio(activePortfolio);
        String dateText = dateField.getText();
        Date parsedDate = parseDate(dateText);
        // Null when no radio button in the current group is selected.
        ButtonModel buttonModel = modeGroup.getSelection();
        if (null == buttonModel) {
            ErrorLog.showErrorKey(labels[22]);
            return false;
        }
        String selectionCommand = buttonModel.getActionCommand();
        if (null == selectionCommand) {
            return false;
        }
        if (null == parsedDate) {
            dateField.requestFocusInWindow();
            return false;
        }
        builder.setStatus(StatusStore.getValue());

        // With branchFlag 0, each case takes its first option if that label is selected, otherwise
        // its second, then breaks to validation. For example, mode 2 with the count option and "5"
        // sets the start date and a count of 5. A nonzero flag lets a case run into the ones
        // below.
        block1: switch (currentMode) {
            case 1: {
                builder.setDate(parsedDate);
                if (selectionCommand.equals(Messages.get(labels[11]))) {
                    int unitIndex = unitCombo.getSelectedIndex();
                    SecurityType unitType = SecurityType.getInstance(unitIndex);
                    String quantityStr = quantityField.getText();
                    if (quantityStr.length() == 0) {
                        ErrorLog.showErrorKey(labels[21]);
                        quantityField.requestFocusInWindow();
                        return false;
                    }
                    // Integer.parseInt requires digits only; a value such as "12.5" throws
                    // NumberFormatException here. The int is then widened to a double for the
                    // Trade.
                    double quantity = Integer.parseInt(quantityStr);
                    builder.setAmount(new Trade(quantity, unitType, SPVFrame.getActiveModel()));
                    if (branch == 0) break block1;
                }
                // Mode 1's second option reads amountField as a second date and stores it as the
                // end date.
                String amountStr = amountField.getText();
                parsedDate = parseDate(amountStr);
                if (null == parsedDate) {
                    amountField.requestFocusInWindow();
                    return false;
                }
                builder.setEndDate(parsedDate);
                if (branch == 0) break block1;
            }
            case 2: {
                builder.setStartDate(parsedDate);
                if (selectionCommand.equals(Messages.get(labels[0]))) {
                    String quantityStr = quantityField.getText();
                    if (quantityStr.length() == 0) {
                        ErrorLog.showErrorKey(labels[23]);
                        quantityField.requestFocusInWindow();
                        return false;
                    }
                    int quantity = Integer.parseInt(quantityStr);
                    builder.setCount(quantity);
                    if (branch == 0) break block1;
                }
                int unitIndex = unitCombo.getSelectedIndex();
                SecurityType unitType = SecurityType.getInstance(unitIndex);
                String amountStr = amountField.getText();
                if (amountStr.length() == 0) {
                    ErrorLog.showErrorKey(labels[21]);
                    amountField.requestFocusInWindow();
                    return false;
                }
                // Accepts decimals; for example, "12.5" gives an amount of 12.5 in the selected
                // unit type.
                double amount = Double.parseDouble(amountStr);
                builder.setPeriodAmount(new Trade(amount, unitType, SPVFrame.getActiveModel()));
                if (branch == 0) break block1;
            }
            case 3: {
                builder.setStartDate(parsedDate);
                if (selectionCommand.equals(Messages.get(labels[16]))) {
                    String secondDateStr = secondDateField.getText();
                    Date secondDate = parseDate(secondDateStr);
                    if (null == secondDate) {
                        secondDateField.requestFocusInWindow();
                        return false;
                    }
                    builder.setTargetDate(secondDate);
                    if (branch == 0) break block1;
                }
                int unitIndex = unitCombo.getSelectedIndex();
                SecurityType unitType = SecurityType.getInstance(unitIndex);
                String amountStr = amountField.getText();
                if (amountStr.length() == 0) {
                    ErrorLog.showErrorKey(labels[20]);
                    amountField.requestFocusInWindow();
                    return false;
                }
                double amount = Double.parseDouble(amountStr);
                builder.setTargetAmount(new Trade(amount, unitType, SPVFrame.getActiveModel()));
            }
        }

        // An empty list means success. Otherwise only the first message is shown, and the form
        // keeps its input.
        ArrayList<String> errors = builder.validate(activePortfolio);
        if (errors.isEmpty()) {
            String message = Messages.get(labels[19]) + " "
                + builder.getSummary();
            ErrorLog.showMessage(10, message);
            clearStatus();
            return true;
        }
        ErrorLog.showMessage(10, errors.get(0));
        return false;
    }

    /**
     * beginBusy is paired with endBusy on every return path. With branchFlag 0, at most one of the
     * submit, reset and help branches runs for an event.
     */
    public void actionPerformed(ActionEvent event) {
        int branch = branchFlag;
        SPVFrame.beginBusy();
        String command = event.getActionCommand();

        if (command.equals(submitCommand)) {
            // Breaking out of handled skips submitEntry. The chooser case always leaves this way
            // when the flag is 0, so it only switches mode and never submits.
            handled: {
                switch (currentMode) {
                    case 0:
                        ButtonModel selected = modeGroup.getSelection();
                        if (null != selected) {
                            String selectedCommand = selected.getActionCommand();
                            chosen: {
                                // Maps the selected chooser option to a form: the first command
                                // goes to mode 1, the second to mode 2, the third to mode 3. Any
                                // other command leaves the mode unchanged.
                                if (selectedCommand.equals(firstModeCommand)) {
                                    currentMode = 1;
                                    if (branch == 0) break chosen;
                                }
                                if (selectedCommand.equals(secondModeCommand)) {
                                    currentMode = 2;
                                    if (branch == 0) break chosen;
                                }
                                if (!selectedCommand.equals(thirdModeCommand)) break handled;
                                currentMode = 3;
                            }
                            refresh();
                            if (branch != 0) break;
                        }
                        break handled;
                    // Modes 1 to 3 reach submitEntry, and on success reset clears the fields and
                    // returns to the chooser.
                    default:
                        break;
                }
                if (submitEntry()) {
                    reset();
                }
            }
            if (branch == 0) {
                SPVFrame.endBusy();
                return;
            }
        }
        // Unlike reset, this only rebuilds the chooser; it does not clear the fields.
        if (command.equals(resetCommand)) {
            setMode(0);
            if (branch == 0) {
                SPVFrame.endBusy();
                return;
            }
        }
        if (command.equals(helpCommand)) {
            // Opens the document at the base location with labels[12] appended.
            AppEnvironment.openDocument(AppEnvironment.getDocumentBase() + labels[12]);
        }
        SPVFrame.endBusy();
    }

    /**
     * Horizontal glue pushes the buttons right. In mode 0 the row is help, gap, submit; in modes 1
     * to 3 it is cancel, gap, help, gap, submit.
     */
    private static void rebuildButtons() {
        buttonPanel.removeAll();
        buttonPanel.add(Box.createHorizontalGlue());
        switch (currentMode) {
            case 1:
            case 2:
            case 3:
                buttonPanel.add(cancelButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
                break;
        }
        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(submitButton);
    }

    /**
     * Switches the toggle button between its two labels; clearStatus also sets it back to idle.
     */
    static void setToggleLabel(boolean active) {
        toggleButton.setText(active ? activeToggleLabel : idleToggleLabel);
    }

    static Dimension getButtonSize() {
        return buttonWidth;
    }

    static {
        // Resolves all command, unit and toggle strings before any instance exists, since the
        // field initializers and constructor depend on them.
        initialMode = 2;
        firstModeCommand = Messages.get(unscrambleToString(toScrambledChars("")));
        secondModeCommand = Messages.get(unscrambleToString(toScrambledChars("")));
        thirdModeCommand = Messages.get(unscrambleToString(toScrambledChars("")));
        resetCommand = Messages.get(unscrambleToString(toScrambledChars("")));
        submitCommand = Messages.get(unscrambleToString(toScrambledChars("")));
        helpCommand = Messages.get(unscrambleToString(toScrambledChars("")));
        primaryUnit = Messages.get(unscrambleToString(toScrambledChars("")));
        defaultUnit = Messages.get(unscrambleToString(toScrambledChars("")));
        secondaryUnit = Messages.get(unscrambleToString(toScrambledChars("")));
        tertiaryUnit = Messages.get(unscrambleToString(toScrambledChars("")));
        quaternaryUnit = Messages.get(unscrambleToString(toScrambledChars("")));
        idleToggleLabel = Messages.get(unscrambleToString(toScrambledChars("")));
        activeToggleLabel = Messages.get(unscrambleToString(toScrambledChars("")));

        // Index order here is the index later passed to SecurityType.getInstance. For example,
        // when the combo shows defaultUnit, index 1 is passed.
        DataEntryPanel.unitOptions = new Vector<String>();
        DataEntryPanel.unitOptions.add(primaryUnit);
        DataEntryPanel.unitOptions.add(defaultUnit);
        DataEntryPanel.unitOptions.add(secondaryUnit);
        DataEntryPanel.unitOptions.add(tertiaryUnit);
        DataEntryPanel.unitOptions.add(quaternaryUnit);

        instance = null;
        firstModePanel = null;
        secondModePanel = null;
        thirdModePanel = null;
        fourthModePanel = null;
        buttonPanel = null;
        modeGroup = null;
        submitButton = null;
        cancelButton = null;
        helpButton = null;
        toggleButton = null;
        activePortfolio = null;
        currentMode = 1;
        fieldSize = new Dimension(680, 22);
        dateRow = null;
        modeRow = null;
        quantityRow = null;
        priceRow = null;
        buttonRow = null;
        headerRow = null;
        dateField = null;
        secondDateField = null;
        quantityField = null;
        amountField = null;
        unitCombo = new JComboBox();
        dateLabel = null;
        valueLabel = null;
        // Widths scale through AppEnvironment.scaleValue from bases of 180 and 60; the height
        // stays fixed at 22.
        labelWidth = new Dimension((int) AppEnvironment.scaleValue(180.0f), 22);
        buttonWidth = new Dimension((int) AppEnvironment.scaleValue(60.0f), 22);
        spacerSize = new Dimension(0, 3);
    }

    // First step of decoding an obfuscated string constant: single characters get their bits flipped.
    private static char[] toScrambledChars(String inputStr) {
        char[] result;
        char[] chars = result = inputStr.toCharArray();
        int n = chars.length;
        // A while loop that returns on its first pass, so it acts as an if. The first character of
        // a one-character array is changed in place, and arrays of two or more characters come
        // back untouched. Either way the same array is returned, not a copy.
        while (n < 2) {
            result[0] = (char) (result[0] ^ 0x14);
            return result;
        }
        return result;
    }

    // Second step of decoding: XOR every character with a five-value rotating key.
    private static String unscrambleToString(char[] buffer) {
        // The do-while runs its body before testing the length. The key is chosen by i % 5, so for
        // example index 7 uses the same key as index 2, and the buffer is modified in place.
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 59;
                    break;
                case 2:
                    key = 110;
                    break;
                case 3:
                    key = 25;
                    break;
                default:
                    key = 20;
                    break;
            }
            buffer[i] = (char) (buffer[i] ^ key);
            i++;
        } while (i < buffer.length);
        // intern returns the canonical instance, so equal results share one String object.
        return new String(buffer).intern();
    }
}
