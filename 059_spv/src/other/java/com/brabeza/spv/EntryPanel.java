/*
 * Builds a Swing form for entering records into the current Account in one of four modes,
 * rebuilding the same shared rows each time the mode changes. Mode 0 shows three radio choices;
 * pressing the primary button there switches to mode 1, 2 or 3, each a form with a date field and
 * two radio-selected input options. In those modes the primary button runs saveEntry, which
 * validates the fields, fills an EntryBuilder and commits it. On success the panel returns to mode
 * 0 with its inputs cleared. All widgets and state are static, so static methods such as showMode
 * only work after one EntryPanel has been constructed.
 */
package com.brabeza.spv;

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
import com.brabeza.Quantity;
import com.brabeza.Unit;

/**
 * Панель ввода новых записей в нескольких режимах.
 */
public class EntryPanel extends LayoutPanel implements ActionListener {
    public static int initialMode = 2;
    /**
     * Looked up by position throughout the class: for example 17 and 18 go before and after the
     * date pattern, 16 is the date error and 23 is appended to the help path. Reordering entries
     * changes every such use.
     */
    private static final String[] labels = {xorToString(xorToChars("")),
            xorToString(xorToChars("")), xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")), xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")), xorToString(xorToChars("")),
            xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars("")),
            xorToString(xorToChars("")), xorToString(xorToChars("")),
            xorToString(xorToChars("")), xorToString(xorToChars(""))};
    /**
     * The three option commands are the action commands of the mode 0 radio buttons, and
     * actionPerformed maps them to modes 1, 2 and 3. The reset, submit and help commands are
     * compared against ActionEvent commands.
     */
    private static final String optionOneCommand = StringDecoder.decode(xorToString(xorToChars("")));
    private static final String optionTwoCommand = StringDecoder.decode(xorToString(xorToChars("")));
    private static final String optionThreeCommand = StringDecoder.decode(xorToString(xorToChars("")));
    private static final String resetCommand = StringDecoder.decode(xorToString(xorToChars("")));
    private static final String submitCommand = StringDecoder.decode(xorToString(xorToChars("")));
    private static final String helpCommand = StringDecoder.decode(xorToString(xorToChars("")));
    /**
     * These five names fill unitNames in the static block in this order. saveEntry passes the
     * combo's selected index, not the name, to Unit.getInstance, so a name's position decides the
     * unit.
     */
    private static final String unitNameFirst = StringDecoder.decode(xorToString(xorToChars("")));
    private static final String defaultUnitName = StringDecoder.decode(xorToString(xorToChars("")));
    private static final String unitNameThird = StringDecoder.decode(xorToString(xorToChars("")));
    private static final String unitNameFourth = StringDecoder.decode(xorToString(xorToChars("")));
    private static final String unitNameFifth = StringDecoder.decode(xorToString(xorToChars("")));
    /**
     * clearStatus always restores clearLabel, and setClearLabel switches between this text and
     * clearLabelAlt.
     */
    private static final String clearLabel = StringDecoder.decode(xorToString(xorToChars("")));
    private static final String clearLabelAlt = StringDecoder.decode(xorToString(xorToChars("")));
    /**
     * Shared by every unit combo box built in modes 1 to 3. Index 1 holds defaultUnitName, which
     * each combo preselects.
     */
    private static Vector<String> unitNames;
    /**
     * Set by the constructor so the static layout methods can reach the live panel. Constructing a
     * second EntryPanel replaces it, along with every other static widget.
     */
    private static EntryPanel entryPanel;
    private static LayoutPanel modeZeroPanel;
    private static LayoutPanel modeOnePanel;
    private static LayoutPanel modeTwoPanel;
    private static LayoutPanel modeThreePanel;
    private static LayoutPanel buttonPanel;
    private static ButtonGroup optionGroup;
    private static JButton primaryButton;
    private static JButton backButton;
    private static JButton helpButton;
    private static JButton clearButton;
    private static Account account;
    /**
     * 0 is the choice screen and 1 to 3 are the entry forms. showMode, layoutButtons and saveEntry
     * all switch on this value, so it must be set before refreshMode runs.
     */
    private static int mode;
    private static Dimension rowSize;
    private static LayoutPanel dateRow;
    private static LayoutPanel typeRow;
    private static LayoutPanel valueRow;
    private static LayoutPanel unitRow;
    private static LayoutPanel buttonRow;
    private static LayoutPanel titleRow;
    /**
     * Created once in the constructor and re-added to a row on every rebuild, so their text
     * survives a mode change until clearInputs empties them.
     */
    private static InputField dateField;
    private static InputField secondDateField;
    private static NumberField valueField;
    private static NumberField amountField;
    /**
     * valueField, amountField and unitCombo are replaced by each layout, so saveEntry always reads
     * the widgets built for the current mode.
     */
    private static JComboBox unitCombo;
    /**
     * Both hint labels are recreated on every showMode call because a Swing component can sit in
     * only one container, and modes 1 and 3 use two hints at once.
     */
    private static JLabel hintLabel;
    private static JLabel secondHintLabel;
    private static final Dimension titleSize;
    private static final Dimension buttonSize;
    private static final Dimension spacerSize;
    /**
     * When false, the switches in showMode, saveEntry and actionPerformed stop after the matching
     * case. When true, control falls through into the later cases and checks as well.
     */
    public static boolean suppressed;

    /**
     * rowSize, the command strings and unitNames come from static initialisation, which has
     * finished before this runs, so initComponents can use them.
     */
    public EntryPanel(Dimension dimension, int hgap, int vgap) {
        super(dimension, hgap, vgap);
        // The mode 0 panel gets a fixed width of 1000 and only takes its height from the given
        // dimension. The other mode panels use the dimension as given.
        modeZeroPanel = new LayoutPanel(new Dimension(1000, (int)dimension.getHeight()), hgap, vgap);
        modeOnePanel = new LayoutPanel(dimension, hgap, vgap);
        modeTwoPanel = new LayoutPanel(dimension, hgap, vgap);
        modeThreePanel = new LayoutPanel(dimension, hgap, vgap);
        entryPanel = this;
        // Both date fields need this panel to exist, which is why they are built here rather than
        // in initComponents.
        dateField = new InputField(this, null);
        secondDateField = new InputField(this, null);
        this.initComponents();
    }

    /**
     * Builds the shared rows and buttons, then draws mode 0 via refreshMode. The back, help and
     * primary buttons all send their commands to actionPerformed.
     */
    private void initComponents() {
        dateRow = new LayoutPanel(rowSize, 0);
        typeRow = new LayoutPanel(rowSize, 0);
        valueRow = new LayoutPanel(rowSize, 0);
        unitRow = new LayoutPanel(rowSize, 0);
        buttonRow = new LayoutPanel(rowSize, 0);
        titleRow = new LayoutPanel(rowSize, 0);
        primaryButton = SpvUtils.createButton(submitCommand, this);
        buttonPanel = new LayoutPanel(rowSize, 0);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        ClearAction clearAction = new ClearAction(this, clearLabel);
        clearButton = new JButton(clearAction);
        helpButton = SpvUtils.createButton(helpCommand, this);
        backButton = SpvUtils.createButton(resetCommand, this);
        // Overrides the mode 1 set in the static block, so the first screen shown is always the
        // choice screen.
        mode = 0;
        refreshMode();
        // Runs after refreshMode has laid out the buttons. Adding helpButton again moves it from
        // its earlier place to the end of the button panel.
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
    }

    /**
     * Gives the same text that showMode puts into the hint labels. The pattern is lowercased only
     * for display: a pattern of dd.MM.yyyy would be shown as dd.mm.yyyy, while parseDate still
     * uses the original pattern.
     */
    private static String datePatternLabel() {
        SimpleDateFormat format = DateFormats.createDefaultFormat();
        String pattern = format.toPattern();
        return labels[17] + pattern.toLowerCase() + labels[18];
    }

    private static void refreshMode() {
        showMode(mode);
    }

    /**
     * Rebuilds the panel for newMode from scratch. The panel is hidden while its children and rows
     * are removed and re-added, then made visible at the end. Any other mode value gets only the
     * button bar.
     */
    public static void showMode(int newMode) {
        boolean flag = suppressed;
        mode = newMode;
        entryPanel.setVisible(false);
        entryPanel.removeAll();
        SimpleDateFormat format = DateFormats.createDefaultFormat();
        String pattern = format.toPattern();
        hintLabel = new JLabel(labels[17] + pattern.toLowerCase() + labels[18]);
        secondHintLabel = new JLabel(labels[17] + pattern.toLowerCase() + labels[18]);
        titleRow.removeAll();
        dateRow.removeAll();
        typeRow.removeAll();
        valueRow.removeAll();
        unitRow.removeAll();
        buttonRow.removeAll();
        // Leftover status text would otherwise become the note of the next saved entry, because
        // saveEntry reads it from StatusBar.
        clearStatus();
        // With suppressed false, each case lays out its own mode plus the buttons and returns.
        // With it true, mode 0 falls through and lays out modes 0 to 3 in turn before the buttons.
        switch (newMode) {
            case 0:
                layoutModeZero();
                if (!flag) {
                    layoutButtons();
                    entryPanel.add(buttonPanel);
                    entryPanel.setVisible(true);
                    return;
                }
            case 1:
                layoutModeOne();
                if (!flag) {
                    layoutButtons();
                    entryPanel.add(buttonPanel);
                    entryPanel.setVisible(true);
                    return;
                }
            case 2:
                layoutModeTwo();
                if (!flag) {
                    layoutButtons();
                    entryPanel.add(buttonPanel);
                    entryPanel.setVisible(true);
                    return;
                }
            case 3:
                layoutModeThree();
            default:
                layoutButtons();
                entryPanel.add(buttonPanel);
                entryPanel.setVisible(true);
        }
    }

    /**
     * Returns the parsed date, or null after showing the labels[16] error. An empty string and a
     * parse failure give the same message, and callers only move focus when null comes back.
     */
    private Date parseDate(String text) {
        if (null != text && 0 != text.length()) {
            SimpleDateFormat format = DateFormats.createDefaultFormat();
            // With lenient parsing off, an out-of-range field such as a 32nd day is rejected
            // instead of rolling over into the next month.
            format.setLenient(false);

            try {
                return format.parse(text);
            } catch (ParseException e) {
                ErrorLog.showError(StringDecoder.decode(labels[16]));
                return null;
            }
        } else {
            ErrorLog.showError(StringDecoder.decode(labels[16]));
            return null;
        }
    }

    /**
     * Resets the clear button to its default text and empties the status bar, whose text is used
     * as an entry's note.
     */
    private static void clearStatus() {
        clearButton.setText(clearLabel);
        StatusBar.setText("");
    }

    /**
     * Opens the options dialog with argument 3 when the settings are still the defaults or the
     * stored name is empty. It needs SPVFrame.instance to exist.
     */
    public static void checkRegistration() {
        if (Settings.getInstance().isDefault() || Settings.getInstance().getName().equals("")) {
            String message = labels[0];
            ErrorLog.log(20, message);
            OptionsDialog.showAt(SPVFrame.instance, 3);
        }

    }

    private static void layoutModeZero() {
        modeZeroPanel.removeAll();
        titleRow.addLabel(StringDecoder.decode(labels[19]));
        titleRow.addFiller();
        Font baseFont = titleRow.getFont();
        // Style 1 is Font.BOLD, and 2 on the italic line below is Font.ITALIC. Both keep the row's
        // font family and size.
        Font boldFont = new Font(baseFont.getName(), 1, baseFont.getSize());
        String projectName = SPVFrame.getCurrentProject().getName();
        StyledLabel nameLabel = new StyledLabel(projectName, titleSize, boldFont);
        titleRow.addStyledLabel(nameLabel);
        Font italicFont = new Font(baseFont.getName(), 2, baseFont.getSize());
        StyledLabel promptLabel = new StyledLabel(StringDecoder.decode(labels[2]), titleSize, italicFont);
        dateRow.addStyledLabel(promptLabel);
        // The three choices sit in separate rows but share optionGroup, so selecting one clears
        // the others. Their action commands are what actionPerformed compares when leaving mode 0.
        JRadioButton firstOption = typeRow.addRadioButton(optionOneCommand, false);
        JRadioButton secondOption = valueRow.addRadioButton(optionTwoCommand, false);
        JRadioButton thirdOption = unitRow.addRadioButton(optionThreeCommand, false);
        optionGroup = new ButtonGroup();
        optionGroup.add(firstOption);
        optionGroup.add(secondOption);
        optionGroup.add(thirdOption);
        // Axis 1 is BoxLayout.Y_AXIS, which stacks the title, prompt and three option rows
        // vertically.
        modeZeroPanel.setLayout(new BoxLayout(modeZeroPanel, 1));
        modeZeroPanel.add(titleRow);
        modeZeroPanel.add(dateRow);
        modeZeroPanel.add(typeRow);
        modeZeroPanel.add(valueRow);
        modeZeroPanel.add(unitRow);
        // The back button added on the next line is dropped again when layoutButtons clears the
        // button panel, which gives mode 0 no back button.
        primaryButton.setText(StringDecoder.decode(labels[20]));
        buttonPanel.add(backButton);
        entryPanel.add(modeZeroPanel);
    }

    /**
     * Mode 1 pairs a value with a unit for the first option. The second option reads amountField
     * as a second date, with secondHintLabel showing the pattern next to it.
     */
    private static void layoutModeOne() {
        LayoutPanel panel = modeOnePanel;
        dateRow.addLabel(StringDecoder.decode(labels[21]));
        dateRow.add(SpvUtils.horizontalGap());
        dateRow.add(dateField);
        dateRow.add(SpvUtils.horizontalGap());
        dateRow.addLabel(datePatternLabel());
        typeRow.addLabel(StringDecoder.decode(labels[2]));
        JRadioButton valueOption = valueRow.addRadioButton(StringDecoder.decode(labels[11]), false);
        valueRow.add(SpvUtils.horizontalGap());
        valueField = valueRow.addNumberField("", 0, 32767, 3);
        valueRow.add(SpvUtils.horizontalGap());
        // A new combo is built from unitNames each time. Its selection is what saveEntry turns
        // into a Unit by index.
        unitCombo = valueRow.addComboBox(unitNames, defaultUnitName);
        JRadioButton dateOption = unitRow.addRadioButton(StringDecoder.decode(labels[22]), false);
        // Unlike the other modes, this field is created directly rather than through
        // addNumberField, because saveEntry parses it here as a date, not a number.
        amountField = new NumberField("", 6);
        unitRow.add(SpvUtils.horizontalGap());
        unitRow.add(amountField);
        unitRow.add(SpvUtils.horizontalGap());
        unitRow.add(secondHintLabel);
        optionGroup = new ButtonGroup();
        optionGroup.add(valueOption);
        optionGroup.add(dateOption);
        buttonRow.add(clearButton);
        panel.add(dateRow);
        panel.add(typeRow);
        panel.add(valueRow);
        panel.add(unitRow);
        panel.add(Box.createRigidArea(spacerSize));
        panel.add(buttonRow);
        primaryButton.setText(submitCommand);
        buttonPanel.remove(backButton);
        entryPanel.add(panel);
    }

    /**
     * Mode 2 offers a percentage, read with Integer.parseInt from valueField, or an amount with a
     * unit, read with Double.parseDouble from amountField.
     */
    private static void layoutModeTwo() {
        dateRow.addLabel(StringDecoder.decode(labels[1]));
        dateRow.add(SpvUtils.horizontalGap());
        dateRow.add(dateField);
        dateRow.add(SpvUtils.horizontalGap());
        dateRow.add(hintLabel);
        typeRow.addLabel(StringDecoder.decode(labels[2]));
        JRadioButton valueOption = valueRow.addRadioButton(StringDecoder.decode(labels[6]), false);
        valueRow.add(SpvUtils.horizontalGap());
        valueField = valueRow.addNumberField("", 0, 100, 10);
        valueRow.add(SpvUtils.horizontalGap());
        valueRow.addLabel(StringDecoder.decode(labels[12]));
        // The amount option's row also holds the unit combo, so the selected unit applies only to
        // the amount branch of saveEntry.
        JRadioButton amountOption = unitRow.addRadioButton(StringDecoder.decode(labels[14]), false);
        unitRow.add(SpvUtils.horizontalGap());
        amountField = unitRow.addNumberField("", 0, 32767, 10);
        unitRow.add(SpvUtils.horizontalGap());
        unitRow.addLabel(StringDecoder.decode(labels[13]));
        unitRow.add(SpvUtils.horizontalGap());
        unitCombo = unitRow.addComboBox(unitNames, defaultUnitName);
        unitRow.add(SpvUtils.horizontalGap());
        unitRow.addLabel(StringDecoder.decode(labels[15]));
        optionGroup = new ButtonGroup();
        optionGroup.add(valueOption);
        optionGroup.add(amountOption);
        buttonRow.add(clearButton);
        modeTwoPanel.add(dateRow);
        modeTwoPanel.add(typeRow);
        modeTwoPanel.add(valueRow);
        modeTwoPanel.add(unitRow);
        modeTwoPanel.add(Box.createRigidArea(spacerSize));
        modeTwoPanel.add(buttonRow);
        primaryButton.setText(submitCommand);
        buttonPanel.add(backButton);
        entryPanel.add(modeTwoPanel);
    }

    /**
     * Mode 3 offers either a target date in secondDateField or a target amount with a unit. Both
     * go to the builder alongside the start date from dateField.
     */
    private static void layoutModeThree() {
        dateRow.addLabel(StringDecoder.decode(labels[1]));
        dateRow.add(SpvUtils.horizontalGap());
        dateRow.add(dateField);
        dateRow.add(SpvUtils.horizontalGap());
        dateRow.add(hintLabel);
        typeRow.addLabel(StringDecoder.decode(labels[2]));
        // The first option's command is compared with labels[3] in saveEntry, so the label text
        // doubles as the command that picks the branch.
        JRadioButton dateOption = valueRow.addRadioButton(StringDecoder.decode(labels[3]), false);
        valueRow.add(SpvUtils.horizontalGap());
        valueRow.add(secondDateField);
        valueRow.add(SpvUtils.horizontalGap());
        valueRow.add(secondHintLabel);
        JRadioButton amountOption = unitRow.addRadioButton(StringDecoder.decode(labels[4]), false);
        unitRow.add(SpvUtils.horizontalGap());
        amountField = unitRow.addNumberField("", 0, 32767, 10);
        unitRow.add(SpvUtils.horizontalGap());
        unitCombo = unitRow.addComboBox(unitNames, defaultUnitName);
        optionGroup = new ButtonGroup();
        optionGroup.add(dateOption);
        optionGroup.add(amountOption);
        buttonRow.add(clearButton);
        modeThreePanel.add(dateRow);
        modeThreePanel.add(typeRow);
        modeThreePanel.add(valueRow);
        modeThreePanel.add(unitRow);
        modeThreePanel.add(Box.createRigidArea(spacerSize));
        modeThreePanel.add(buttonRow);
        primaryButton.setText(submitCommand);
        buttonPanel.add(backButton);
        entryPanel.add(modeThreePanel);
    }

    /**
     * Unlike showMode(0), also empties every input and resets the unit choice before the choice
     * screen is rebuilt.
     */
    public static void resetMode() {
        mode = 0;
        clearInputs();
        refreshMode();
    }

    /**
     * Used by saveEntry both as the builder's account and as the commit target.
     */
    public static void setAccount(Account newAccount) {
        account = newAccount;
    }

    /**
     * Each field is null-checked because a field may not have been built yet, for example
     * valueField before any of modes 1 to 3 has been shown.
     */
    private static void clearInputs() {
        if (null != dateField) {
            dateField.setText("");
        }

        if (null != secondDateField) {
            secondDateField.setText("");
        }

        if (null != valueField) {
            valueField.setText("");
        }

        if (null != amountField) {
            amountField.setText("");
        }

        // The placeholder combo from the static block is empty, and setSelectedIndex(0) on an
        // empty combo would fail, so the item count is checked first.
        if (null != unitCombo && unitCombo.getItemCount() > 0) {
            unitCombo.setSelectedIndex(0);
        }

    }

    /**
     * Reads the current mode's fields into an EntryBuilder and commits it to account, returning
     * true only when commit reports no errors. Every failed check shows a warning or moves focus
     * and returns false without committing.
     */
    private boolean saveEntry() {
        boolean flag = suppressed;
        EntryBuilder builder = new EntryBuilder();
        builder.setAccount(account);
        // The date is parsed before the selection is checked, so a bad date shows its error even
        // when no option is chosen.
        Date date = this.parseDate(dateField.getText());
        ButtonModel selection = optionGroup.getSelection();
        if (null == selection) {
            ErrorLog.showWarning(labels[7]);
            return false;
        } else {
            String command = selection.getActionCommand();
            // A selection with no action command is rejected silently, with no message.
            if (null == command) {
                return false;
            } else if (null == date) {
                dateField.requestFocusInWindow();
                return false;
            } else {
                // The status bar text at this moment becomes the entry's note.
                builder.setNote(StatusBar.getText());
                // Each mode has two branches chosen by the selected radio's command. For example,
                // in mode 2 with the amount option, the text 12.5 and combo index 1 become new
                // Quantity(12.5, Unit.getInstance(1), current project) passed to setAmount.
                switch (mode) {
                    case 1:
                        builder.setDate(date);
                        // The first mode 1 option stores an integer value with a unit as the
                        // quantity. The other option stores the second date as the end date.
                        if (command.equals(StringDecoder.decode(labels[11]))) {
                            Unit unit = Unit.getInstance(unitCombo.getSelectedIndex());
                            String valueText = valueField.getText();
                            if (valueText.length() == 0) {
                                ErrorLog.showWarning(labels[8]);
                                valueField.requestFocusInWindow();
                                return false;
                            }

                            int value = Integer.parseInt(valueText);
                            Quantity quantity = new Quantity((double)value, unit, SPVFrame.getCurrentProject());
                            builder.setQuantity(quantity);
                            if (!flag) {
                                break;
                            }
                        }

                        // Parsed with parseDate, so an empty or malformed second date shows the
                        // date error and focuses this field.
                        date = this.parseDate(amountField.getText());
                        if (null == date) {
                            amountField.requestFocusInWindow();
                            return false;
                        }

                        builder.setEndDate(date);
                        if (!flag) {
                            break;
                        }
                    case 2:
                        builder.setStartDate(date);
                        // Selecting labels[6] stores an integer percentage. Any other command
                        // falls to the amount branch below.
                        if (command.equals(StringDecoder.decode(labels[6]))) {
                            String percentText = valueField.getText();
                            if (percentText.length() == 0) {
                                ErrorLog.showWarning(labels[9]);
                                valueField.requestFocusInWindow();
                                return false;
                            }

                            builder.setPercentage(Integer.parseInt(percentText));
                            if (!flag) {
                                break;
                            }
                        }

                        // The empty-text check guards only against an empty field. parseDouble is
                        // then used directly on the text.
                        Unit amountUnit = Unit.getInstance(unitCombo.getSelectedIndex());
                        String amountText = amountField.getText();
                        if (amountText.length() == 0) {
                            ErrorLog.showWarning(labels[8]);
                            amountField.requestFocusInWindow();
                            return false;
                        }

                        double amount = Double.parseDouble(amountText);
                        Quantity amountQuantity = new Quantity(amount, amountUnit, SPVFrame.getCurrentProject());
                        builder.setAmount(amountQuantity);
                        if (!flag) {
                            break;
                        }
                    case 3:
                        builder.setStartDate(date);
                        // Selecting labels[3] stores a second date as the target. Otherwise the
                        // target amount with its unit is read.
                        if (command.equals(StringDecoder.decode(labels[3]))) {
                            Date targetDate = this.parseDate(secondDateField.getText());
                            if (null == targetDate) {
                                secondDateField.requestFocusInWindow();
                                return false;
                            }

                            builder.setTargetDate(targetDate);
                            if (!flag) {
                                break;
                            }
                        }

                        Unit targetUnit = Unit.getInstance(unitCombo.getSelectedIndex());
                        String targetText = amountField.getText();
                        if (targetText.length() == 0) {
                            ErrorLog.showWarning(labels[5]);
                            amountField.requestFocusInWindow();
                            return false;
                        }

                        double targetAmount = Double.parseDouble(targetText);
                        Quantity targetQuantity = new Quantity(targetAmount, targetUnit, SPVFrame.getCurrentProject());
                        builder.setTargetAmount(targetQuantity);
                    default:
                }

                // Only the first of the returned errors is shown. On success the summary is shown
                // and the status bar cleared, so the note is not reused.
                ArrayList errors = builder.commit(account);
                if (errors.isEmpty()) {
                    ErrorLog.showMessage(10, StringDecoder.decode(labels[10]) + " " + builder.getSummary());
                    clearStatus();
                    return true;
                } else {
                    ErrorLog.showMessage(10, (String)errors.get(0));
                    return false;
                }
            }
        }
    }

    /**
     * Dispatches the submit, reset and help commands between SPVFrame.beginAction and endAction.
     * With suppressed false, each handled command returns right after endAction, so endAction runs
     * once per event.
     */
    public void actionPerformed(ActionEvent event) {
        boolean flag = suppressed;
        SPVFrame.beginAction();
        String command = event.getActionCommand();
        if (command.equals(submitCommand)) {
            switch (mode) {
                // No selection leaves the mode unchanged and does nothing else.
                case 0:
                    // В нулевом режиме кнопка только выбирает режим ввода.
                    ButtonModel selection = optionGroup.getSelection();
                    if (null != selection) {
                        String selectedCommand = selection.getActionCommand();
                        if (selectedCommand.equals(optionOneCommand)) {
                            mode = 1;
                            if (!flag) {
                                this.refreshMode();
                                break;
                            }
                        }

                        if (selectedCommand.equals(optionTwoCommand)) {
                            mode = 2;
                            if (!flag) {
                                this.refreshMode();
                                break;
                            }
                        }

                        if (selectedCommand.equals(optionThreeCommand)) {
                            mode = 3;
                            this.refreshMode();
                            if (flag && this.saveEntry()) {
                                resetMode();
                            }
                        }
                    }
                    break;
                // In modes 1 to 3, a successful save returns to the cleared choice screen. A
                // failed one keeps the form and its input.
                default:
                    if (this.saveEntry()) {
                        resetMode();
                    }
            }

            if (!flag) {
                SPVFrame.endAction();
                return;
            }
        }

        // showMode(0) goes back to the choice screen without clearing inputs, so the entered text
        // is still there on return to a form.
        if (command.equals(resetCommand)) {
            showMode(0);
            if (!flag) {
                SPVFrame.endAction();
                return;
            }
        }

        // Appends labels[23] to the localized help path and passes the result to
        // SpvUtils.validate.
        if (command.equals(helpCommand)) {
            SpvUtils.validate(SpvUtils.getLocalizedHelpPath() + labels[23]);
        }

        SPVFrame.endAction();
    }

    /**
     * Starts with removeAll, so any back button changes made by the layout methods are replaced.
     * Horizontal glue pushes the buttons to the right edge.
     */
    private static void layoutButtons() {
        buttonPanel.removeAll();
        buttonPanel.add(Box.createHorizontalGlue());
        // Modes 1 to 3 fall into the default case, giving back, gap, help, gap, primary. Mode 0
        // and other values get only help, gap, primary.
        switch (mode) {
            case 1:
            case 2:
            case 3:
                buttonPanel.add(backButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
            default:
                buttonPanel.add(helpButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
                buttonPanel.add(primaryButton);
        }
    }

    /**
     * Chooses between the two clear button texts. Nothing here changes the clear action itself.
     */
    static void setClearLabel(boolean alternative) {
        clearButton.setText(alternative ? clearLabelAlt : clearLabel);
    }

    /**
     * Width is 60 passed through SpvUtils.applyScale, and height is fixed at 22.
     */
    static Dimension getButtonSize() {
        return buttonSize;
    }

    static {
        // Runs once at class load, after the field initialisers above it in source order, so the
        // unit names are already computed when they are added here.
        unitNames = new Vector();
        unitNames.add(unitNameFirst);
        unitNames.add(defaultUnitName);
        unitNames.add(unitNameThird);
        unitNames.add(unitNameFourth);
        unitNames.add(unitNameFifth);
        entryPanel = null;
        modeZeroPanel = null;
        modeOnePanel = null;
        modeTwoPanel = null;
        modeThreePanel = null;
        buttonPanel = null;
        optionGroup = null;
        primaryButton = null;
        backButton = null;
        helpButton = null;
        clearButton = null;
        account = null;
        // This value is not what the first screen shows: initComponents sets mode to 0 before the
        // first refreshMode.
        mode = 1;
        rowSize = new Dimension(680, 22);
        dateRow = null;
        typeRow = null;
        valueRow = null;
        unitRow = null;
        buttonRow = null;
        titleRow = null;
        dateField = null;
        secondDateField = null;
        valueField = null;
        amountField = null;
        // An empty placeholder until a mode 1 to 3 layout replaces it. clearInputs checks its item
        // count for that reason.
        unitCombo = new JComboBox();
        hintLabel = null;
        secondHintLabel = null;
        // Title and button widths go through SpvUtils.applyScale, while the heights stay fixed at
        // 22 like rowSize.
        titleSize = new Dimension((int) SpvUtils.applyScale(180.0F), 22);
        buttonSize = new Dimension((int) SpvUtils.applyScale(60.0F), 22);
        spacerSize = new Dimension(0, 3);
    }


    // Первый шаг раскодирования: односимвольные строки маскируются отдельным ключом.
    private static char[] xorToChars(String s) {
        // Changes the array from toCharArray in place and returns it for xorToString.
        char[] chars = s.toCharArray();

        // An array with fewer than two characters gets its first char XORed with 0x74 as well.
        // Combined with key 1 at index 0 in xorToString, a one-char string's char ends up XORed
        // with 0x75.
        if (chars.length < 2) {
            chars[0] ^= 0x74;
        }

        return chars;
    }

    // Второй шаг раскодирования: XOR с циклическим ключом из пяти значений.
    private static String xorToString(char[] arr) {
        // The key cycles with i % 5 through 1, 39, 71, 11, 116. For example, index 6 gives 6 % 5 =
        // 1, so key 39.
        for(int i = 0; i < arr.length; ++i) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 1;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 71;
                    break;
                case 3:
                    key = 11;
                    break;
                default:
                    key = 116;
            }

            arr[i] ^= (char)key;
        }

        // Interning returns the shared pooled instance, so equal results are the same String
        // object.
        return (new String(arr)).intern();
    }
}
