/*
 * Builds a Swing panel that first offers three calculation modes as radio buttons, then shows the
 * form for the chosen mode and passes its dates, counts and amounts to a CashFlowCalculation. All
 * widgets and state sit in static fields, so one panel is live at a time: the constructor stores
 * itself in currentPanel and must run before showMode, reset, clearStatus or updateSubmitText,
 * which all dereference those fields. actionPerformed drives the flow: in mode 0 the calculate
 * button reads the chosen radio button, sets mode and redraws through refresh and showMode; in
 * modes 1 to 3 it calls saveEntry, and on success reset returns to mode 0. A nonzero skipFlag
 * makes showMode, saveEntry and actionPerformed run on into later branches instead of stopping at
 * the first one.
 */
package com.brabeza.ui;

import com.brabeza.Account;
import com.brabeza.DurationValue;
import com.brabeza.Instrument;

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

/**
 * The panel is passed as the listener when its calculate, reset and help buttons are created, so
 * their clicks come back to actionPerformed.
 */
public class CalculatorPanel extends BasePanel implements ActionListener {

    public static int initState = 2;

    /**
     * These strings serve as button texts and also as the action commands that actionPerformed and
     * saveEntry compare against with equals, so each must stay distinct from the others for
     * dispatch to pick the right branch.
     */
    private static final String modeOneCommand = Messages.localize(fromMaskedChars(toMaskedChars("")));
    private static final String modeTwoCommand = Messages.localize(fromMaskedChars(toMaskedChars("")));
    private static final String modeThreeCommand = Messages.localize(fromMaskedChars(toMaskedChars("")));
    private static final String resetCommand = Messages.localize(fromMaskedChars(toMaskedChars("")));
    private static final String calculateCommand = Messages.localize(fromMaskedChars(toMaskedChars("")));
    private static final String helpCommand = Messages.localize(fromMaskedChars(toMaskedChars("")));
    private static final String optionOne = Messages.localize(fromMaskedChars(toMaskedChars("")));
    private static final String optionTwo = Messages.localize(fromMaskedChars(toMaskedChars("")));
    private static final String optionThree = Messages.localize(fromMaskedChars(toMaskedChars("")));
    private static final String optionFour = Messages.localize(fromMaskedChars(toMaskedChars("")));
    private static final String optionFive = Messages.localize(fromMaskedChars(toMaskedChars("")));
    /**
     * submitLabel is the default submit text that clearStatus restores; toggledSubmitLabel
     * replaces it only through updateSubmitText(true).
     */
    private static final String submitLabel = Messages.localize(fromMaskedChars(toMaskedChars("")));
    private static final String toggledSubmitLabel = Messages.localize(fromMaskedChars(toMaskedChars("")));
    /**
     * Every instrument combo box is filled from this list, and saveEntry passes the selected index
     * to Instrument.getInstance, so the order fixed in the static block below decides which
     * instrument indices 0 to 4 select; optionTwo is passed as each box's initial choice.
     */
    private static Vector<String> optionLabels = new Vector<String>();

    static {
        optionLabels.add(optionOne);
        optionLabels.add(optionTwo);
        optionLabels.add(optionThree);
        optionLabels.add(optionFour);
        optionLabels.add(optionFive);
    }

    /**
     * Set by the constructor; every static builder draws into this panel, so calling them before a
     * panel exists fails on a null reference.
     */
    private static CalculatorPanel currentPanel = null;


    /**
     * Created once in the constructor and reused on every redraw, so each layout builder adds rows
     * into the same container instance.
     */
    private static BasePanel headerPanel = null;
    private static BasePanel modeOnePanel = null;
    private static BasePanel modeTwoPanel = null;
    private static BasePanel modeThreePanel = null;
    private static BasePanel buttonPanel = null;
    /**
     * Each layout builder replaces this group, so it holds only the radio buttons of the layout
     * drawn last, and that is the group whose selection saveEntry and actionPerformed read.
     */
    private static ButtonGroup modeGroup = null;
    private static JButton calcButton = null;
    private static JButton resetButton = null;
    private static JButton helpButton = null;
    private static JButton submitButton = null;
    private static Account context = null;
    /**
     * 0 is the mode picker and 1 to 3 are the forms; any other value makes showMode draw only the
     * button bar.
     */
    private static int mode = 1;

    private static Dimension fieldSize = new Dimension(680, 22);

    /**
     * The same six row panels are shared by every layout; showMode empties all of them before a
     * builder refills them.
     */
    private static BasePanel firstRow = null;
    private static BasePanel secondRow = null;
    private static BasePanel thirdRow = null;
    private static BasePanel fourthRow = null;
    private static BasePanel actionRow = null;
    private static BasePanel titleRow = null;

    /**
     * The date fields are made once in the constructor, while countField and amountField are
     * recreated by each form builder and stay null until a form has been drawn, which is why
     * clearFields checks them for null.
     */
    private static DateField startDateField = null;
    private static DateField endDateField = null;
    private static NumberField countField = null;
    private static NumberField amountField = null;

    /**
     * Starts as an empty box; the form builders replace it with one filled from optionLabels.
     */
    private static JComboBox instrumentCombo = new JComboBox();

    /**
     * Two separate labels are needed because a Swing component can sit in only one container, and
     * mode three shows a date hint on two rows.
     */
    private static JLabel formatLabelA = null;
    private static JLabel formatLabelB = null;

    /**
     * Widths go through UiHelper.scaleValue while heights stay fixed at 22 pixels.
     */
    private static final Dimension labelSize = new Dimension((int) UiHelper.scaleValue(180.0F), 22);
    private static final Dimension buttonSize = new Dimension((int) UiHelper.scaleValue(60.0F), 22);
    private static final Dimension spacerSize = new Dimension(0, 3);

    /**
     * Each method copies this value into a local at its start, so a change made during a call does
     * not alter that call's path.
     */
    public static int skipFlag = 0;

    /**
     * Order matters here: currentPanel and both date fields must be set before buildLayout,
     * because buildLayout draws into currentPanel through refresh and, with skipFlag nonzero, also
     * places the date fields.
     */
    public CalculatorPanel(Dimension size, int rows, int columns) {
        super(size, rows, columns);
        headerPanel = new BasePanel(new Dimension(1000, (int) size.getHeight()), rows, columns);
        modeOnePanel = new BasePanel(size, rows, columns);
        modeTwoPanel = new BasePanel(size, rows, columns);
        modeThreePanel = new BasePanel(size, rows, columns);
        currentPanel = this;
        startDateField = new DateField(this, null);
        endDateField = new DateField(this, null);
        buildLayout();
    }

    /**
     * Rows and buttons are created before refresh because showMode empties the rows and
     * clearStatus sets submitButton's text. After refresh the gap and helpButton are appended
     * again; re-adding a component moves it, so mode 0 ends as glue, help, gap, calc, then glue,
     * gap, calc, gap, help.
     */
    private void buildLayout() {
        firstRow = new BasePanel(fieldSize, 0);
        secondRow = new BasePanel(fieldSize, 0);
        thirdRow = new BasePanel(fieldSize, 0);
        fourthRow = new BasePanel(fieldSize, 0);
        actionRow = new BasePanel(fieldSize, 0);
        titleRow = new BasePanel(fieldSize, 0);
        calcButton = UiHelper.createButton(calculateCommand, this);
        buttonPanel = new BasePanel(fieldSize, 0);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        // Clicks on the submit button go to this OpenAction rather than to actionPerformed, since
        // the button is built from the action instead of through UiHelper.createButton.
        OpenAction openAction = new OpenAction(this, submitLabel);
        submitButton = new JButton(openAction);
        helpButton = UiHelper.createButton(helpCommand, this);
        resetButton = UiHelper.createButton(resetCommand, this);
        // Mode 0 makes the first draw the mode picker.
        mode = 0;
        refresh();
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
    }

    /**
     * Wraps the lowercased short date pattern between two table entries, so a pattern such as
     * "MM/dd/yyyy" appears as "mm/dd/yyyy" in the hint.
     */
    private static String formatHint() {
        SimpleDateFormat format = DateFormats.createShortFormat();
        String pattern = format.toPattern();
        return strings[14] + pattern.toLowerCase() + strings[13];
    }

    /**
     * Redraws whatever mode is current; the form builders rely on mode already being set.
     */
    private static void refresh() {
        showMode(mode);
    }

    /**
     * The panel is hidden while it is emptied and refilled and shown again at the end, so the swap
     * appears at once. Every branch finishes with refreshButtons, then adds buttonPanel last so
     * the buttons sit under the form, then makes the panel visible.
     */
    public static void showMode(int mode) {
        int condMask = skipFlag;
        CalculatorPanel.mode = mode;
        currentPanel.setVisible(false);
        currentPanel.removeAll();
        SimpleDateFormat format = DateFormats.createShortFormat();
        String pattern = format.toPattern();
        // New labels are built on each draw, so a change to the short date pattern shows up on the
        // next redraw.
        formatLabelA = new JLabel(strings[14] + pattern.toLowerCase() + strings[13]);
        formatLabelB = new JLabel(strings[14] + pattern.toLowerCase() + strings[13]);
        titleRow.removeAll();
        firstRow.removeAll();
        secondRow.removeAll();
        thirdRow.removeAll();
        fourthRow.removeAll();
        actionRow.removeAll();
        // Resets the submit text and the shared message before drawing, so nothing from the
        // previous mode carries over.
        clearStatus();
        switch (mode) {
            case 0:
                buildHeaderLayout();
                // With skipFlag zero, mode 0 draws only the header; otherwise the header and then
                // all three forms are drawn into the shared rows.
                if (condMask == 0) {
                    refreshButtons();
                    currentPanel.add(buttonPanel);
                    currentPanel.setVisible(true);
                    return;
                }
                // with skipFlag set, continues into the following layouts
            case 1:
                // With skipFlag nonzero a start in mode 1 runs the mode one, two and three
                // builders in turn, each appending to the same rows; with it zero only the mode
                // one form is drawn.
                buildModeOneLayout();
                if (condMask == 0) {
                    refreshButtons();
                    currentPanel.add(buttonPanel);
                    currentPanel.setVisible(true);
                    return;
                }
                buildModeTwoLayout();
                if (condMask == 0) {
                    refreshButtons();
                    currentPanel.add(buttonPanel);
                    currentPanel.setVisible(true);
                    return;
                }
                buildModeThreeLayout();
                refreshButtons();
                currentPanel.add(buttonPanel);
                currentPanel.setVisible(true);
                return;
            case 2:
                buildModeTwoLayout();
                if (condMask == 0) {
                    refreshButtons();
                    currentPanel.add(buttonPanel);
                    currentPanel.setVisible(true);
                    return;
                }
                buildModeThreeLayout();
                refreshButtons();
                currentPanel.add(buttonPanel);
                currentPanel.setVisible(true);
                return;
            case 3:
                buildModeThreeLayout();
                refreshButtons();
                currentPanel.add(buttonPanel);
                currentPanel.setVisible(true);
                return;
            // Unknown modes leave the panel with just the button bar.
            default:
                refreshButtons();
                currentPanel.add(buttonPanel);
                currentPanel.setVisible(true);
                return;
        }
    }

    /**
     * Returns null and shows a warning for null, empty or unparsable text. Strict parsing rejects
     * impossible dates such as the 30th of February instead of rolling them into the next month;
     * DateFormat.parse(String) still accepts text with trailing characters after a valid date.
     */
    private Date parseDate(String value) {
        Date result = null;
        if (null == value || value.length() == 0) {
            AppLog.showWarning(Messages.localize(strings[9]));
            return null;
        }
        SimpleDateFormat format = DateFormats.createShortFormat();
        format.setLenient(false);
        try {
            result = format.parse(value);
        } catch (ParseException e) {
            AppLog.showWarning(Messages.localize(strings[9]));
        }
        return result;
    }

    /**
     * Restores the default submit text and blanks the shared message; called on every redraw and
     * after a successful save.
     */
    private static void clearStatus() {
        submitButton.setText(submitLabel);
        MessageDialog.setMessage("");
    }

    /**
     * Treats the setting as missing when it equals its default or is empty, then shows a coded
     * message and opens page 3 of the settings dialog.
     */
    public static void checkRequiredSetting() {
        String value = PropertyStore.getProperty(strings[15]);
        if (value.equals(PropertyStore.defaultValue(strings[15])) || value.equals("")) {
            AppLog.showMessageByCode(20, strings[16]);
            SettingsDialog.showPage(MainFrame.instance, 3);
        }
    }

    /**
     * Draws the picker: a title label, a bold label holding the text that isLoaded() returns for
     * the current document, an italic label, and three radio buttons that start unselected.
     * Pressing calculate with none of them chosen leaves mode at 0, since actionPerformed finds no
     * selection.
     */
    private static void buildHeaderLayout() {
        headerPanel.removeAll();
        titleRow.addLabel(Messages.localize(strings[8]));
        titleRow.addSpacer();
        Font oldFont = titleRow.getFont();
        Font newFont = new Font(oldFont.getName(), Font.BOLD, oldFont.getSize());
        String val = MainFrame.getCurrentDocument().isLoaded();
        StyledLabel label = new StyledLabel(val, labelSize, newFont);
        titleRow.addStyledLabel(label);
        Font labelFont = new Font(oldFont.getName(), Font.ITALIC, oldFont.getSize());
        label = new StyledLabel(Messages.localize(strings[6]), labelSize, labelFont);
        firstRow.addStyledLabel(label);
        JRadioButton btn1 = secondRow.addRadioButton(modeOneCommand, false);
        JRadioButton btn2 = thirdRow.addRadioButton(modeTwoCommand, false);
        JRadioButton btn3 = fourthRow.addRadioButton(modeThreeCommand, false);
        modeGroup = new ButtonGroup();
        modeGroup.add(btn1);
        modeGroup.add(btn2);
        modeGroup.add(btn3);
        headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.Y_AXIS));
        headerPanel.add(titleRow);
        headerPanel.add(firstRow);
        headerPanel.add(secondRow);
        headerPanel.add(thirdRow);
        headerPanel.add(fourthRow);
        // In mode 0 the calculate button shows a different table entry; each form builder sets its
        // text back to calculateCommand.
        calcButton.setText(Messages.localize(strings[7]));
        buttonPanel.add(resetButton);
        currentPanel.add(headerPanel);
    }

    /**
     * Mode one form: a start date row, then two choices, one with a count and an instrument and
     * one with a value typed into amountField. saveEntry reads that value with parseDate, which is
     * why the date hint formatLabelB follows it.
     */
    private static void buildModeOneLayout() {
        BasePanel panel = modeOnePanel;
        firstRow.addLabel(Messages.localize(strings[19]));
        firstRow.add(UiHelper.horizontalGap());
        firstRow.add(startDateField);
        firstRow.add(UiHelper.horizontalGap());
        firstRow.addLabel(formatHint());
        secondRow.addLabel(Messages.localize(strings[6]));
        JRadioButton btn1 = thirdRow.addRadioButton(Messages.localize(strings[17]), false);
        thirdRow.add(UiHelper.horizontalGap());
        countField = thirdRow.addNumberField("", 0, 32767, 3);
        thirdRow.add(UiHelper.horizontalGap());
        instrumentCombo = thirdRow.addComboBox(optionLabels, optionTwo);
        JRadioButton btn2 = fourthRow.addRadioButton(Messages.localize(strings[18]), false);
        amountField = new NumberField("", 6);
        fourthRow.add(UiHelper.horizontalGap());
        fourthRow.add(amountField);
        fourthRow.add(UiHelper.horizontalGap());
        fourthRow.add(formatLabelB);
        modeGroup = new ButtonGroup();
        modeGroup.add(btn1);
        modeGroup.add(btn2);
        actionRow.add(submitButton);
        panel.add(firstRow);
        panel.add(secondRow);
        panel.add(thirdRow);
        panel.add(fourthRow);
        panel.add(Box.createRigidArea(spacerSize));
        panel.add(actionRow);
        calcButton.setText(calculateCommand);
        buttonPanel.remove(resetButton);
        currentPanel.add(panel);
    }

    /**
     * Mode two form: a start date, then either a count or an amount with an instrument, the two
     * choices forming a new two-button group.
     */
    private static void buildModeTwoLayout() {
        firstRow.addLabel(Messages.localize(strings[4]));
        firstRow.add(UiHelper.horizontalGap());
        firstRow.add(startDateField);
        firstRow.add(UiHelper.horizontalGap());
        firstRow.add(formatLabelA);
        secondRow.addLabel(Messages.localize(strings[6]));
        JRadioButton btn1 = thirdRow.addRadioButton(Messages.localize(strings[2]), false);
        thirdRow.add(UiHelper.horizontalGap());
        // Unlike the other forms, this count field is built with 100 as its second number
        // argument.
        countField = thirdRow.addNumberField("", 0, 100, 10);
        thirdRow.add(UiHelper.horizontalGap());
        thirdRow.addLabel(Messages.localize(strings[3]));
        JRadioButton btn2 = fourthRow.addRadioButton(Messages.localize(strings[5]), false);
        fourthRow.add(UiHelper.horizontalGap());
        amountField = fourthRow.addNumberField("", 0, 32767, 10);
        fourthRow.add(UiHelper.horizontalGap());
        fourthRow.addLabel(Messages.localize(strings[1]));
        fourthRow.add(UiHelper.horizontalGap());
        instrumentCombo = fourthRow.addComboBox(optionLabels, optionTwo);
        fourthRow.add(UiHelper.horizontalGap());
        fourthRow.addLabel(Messages.localize(strings[0]));
        modeGroup = new ButtonGroup();
        modeGroup.add(btn1);
        modeGroup.add(btn2);
        actionRow.add(submitButton);
        modeTwoPanel.add(firstRow);
        modeTwoPanel.add(secondRow);
        modeTwoPanel.add(thirdRow);
        modeTwoPanel.add(fourthRow);
        modeTwoPanel.add(Box.createRigidArea(spacerSize));
        modeTwoPanel.add(actionRow);
        calcButton.setText(calculateCommand);
        buttonPanel.add(resetButton);
        currentPanel.add(modeTwoPanel);
    }

    /**
     * Mode three form: a start date, then either an end date, using the second date field and the
     * second hint label, or an amount with an instrument.
     */
    private static void buildModeThreeLayout() {
        firstRow.addLabel(Messages.localize(strings[4]));
        firstRow.add(UiHelper.horizontalGap());
        firstRow.add(startDateField);
        firstRow.add(UiHelper.horizontalGap());
        firstRow.add(formatLabelA);
        secondRow.addLabel(Messages.localize(strings[6]));
        JRadioButton btn1 = thirdRow.addRadioButton(Messages.localize(strings[12]), false);
        thirdRow.add(UiHelper.horizontalGap());
        thirdRow.add(endDateField);
        thirdRow.add(UiHelper.horizontalGap());
        thirdRow.add(formatLabelB);
        JRadioButton btn2 = fourthRow.addRadioButton(Messages.localize(strings[11]), false);
        fourthRow.add(UiHelper.horizontalGap());
        amountField = fourthRow.addNumberField("", 0, 32767, 10);
        fourthRow.add(UiHelper.horizontalGap());
        instrumentCombo = fourthRow.addComboBox(optionLabels, optionTwo);
        modeGroup = new ButtonGroup();
        modeGroup.add(btn1);
        modeGroup.add(btn2);
        actionRow.add(submitButton);
        modeThreePanel.add(firstRow);
        modeThreePanel.add(secondRow);
        modeThreePanel.add(thirdRow);
        modeThreePanel.add(fourthRow);
        modeThreePanel.add(Box.createRigidArea(spacerSize));
        modeThreePanel.add(actionRow);
        calcButton.setText(calculateCommand);
        buttonPanel.add(resetButton);
        currentPanel.add(modeThreePanel);
    }

    /**
     * Full return to the picker: unlike showMode(0) it also blanks the entry fields;
     * actionPerformed calls it after saveEntry succeeds.
     */
    public static void reset() {
        mode = 0;
        clearFields();
        refresh();
    }

    /**
     * The account is stored as given and handed to each CashFlowCalculation, both through
     * setAccount and as the argument of calculate; it stays null until set.
     */
    public static void setContext(Account account) {
        context = account;
    }

    /**
     * Only fields that exist are cleared, and the combo box is reset to its first item only when
     * it has items, because the initial box is empty.
     */
    private static void clearFields() {
        if (null != startDateField) {
            startDateField.setText("");
        }
        if (null != endDateField) {
            endDateField.setText("");
        }
        if (null != countField) {
            countField.setText("");
        }
        if (null != amountField) {
            amountField.setText("");
        }
        if (null == instrumentCombo || instrumentCombo.getItemCount() <= 0) {
            return;
        }
        instrumentCombo.setSelectedIndex(0);
    }

    /**
     * Returns true only when the calculation reports no messages. Each failed check shows a
     * message or focuses the field at fault and returns false. The start date is parsed before the
     * radio selection is checked, so its warning appears even when no choice has been made.
     */
    private boolean saveEntry() {
        int condMask = skipFlag;
        CashFlowCalculation calculation = new CashFlowCalculation();
        calculation.setAccount(context);
        Date startDate = parseDate(startDateField.getText());
        ButtonModel model = modeGroup.getSelection();
        if (null == model) {
            AppLog.showCodedError(strings[21]);
            return false;
        }
        String actionText = model.getActionCommand();
        if (null == actionText) {
            // A selection without an action command fails silently, with no message shown.
            return false;
        }
        if (null == startDate) {
            startDateField.requestFocusInWindow();
            return false;
        }
        calculation.setMessage(MessageDialog.getMessage());
        switch (mode) {
            // Mode one with the count choice: the count is parsed as an int and widened to double
            // for DurationValue, so "12" becomes 12.0. With skipFlag zero the break skips the
            // target-date step below.
            case 1: {
                calculation.setReferenceDate(startDate);
                if (actionText.equals(Messages.localize(strings[17]))) {
                    Instrument instrument = Instrument.getInstance(instrumentCombo.getSelectedIndex());
                    String text = countField.getText();
                    if (text.length() == 0) {
                        AppLog.showCodedError(strings[20]);
                        countField.requestFocusInWindow();
                        return false;
                    }
                    double duration = Integer.parseInt(text);
                    DurationValue amount = new DurationValue(duration, instrument, MainFrame.getCurrentDocument().getFile());
                    calculation.setDuration(amount);
                    if (condMask == 0) break;
                }
                // The other mode one choice reuses amountField as a target date; with skipFlag
                // nonzero this step also runs after the count step, and the code then falls into
                // mode two's handling.
                startDate = parseDate(amountField.getText());
                if (null == startDate) {
                    amountField.requestFocusInWindow();
                    return false;
                }
                calculation.setTargetDate(startDate);
                if (condMask == 0) break;
            }
            // Mode two: the count choice sets only a count; otherwise the amount is parsed as a
            // double and paired with the selected instrument and the current document's file.
            case 2: {
                calculation.setStartDate(startDate);
                if (actionText.equals(Messages.localize(strings[2]))) {
                    String text = countField.getText();
                    if (text.length() == 0) {
                        AppLog.showCodedError(strings[22]);
                        countField.requestFocusInWindow();
                        return false;
                    }
                    int count = Integer.parseInt(text);
                    calculation.setCount(count);
                    if (condMask == 0) break;
                }
                Instrument instrument = Instrument.getInstance(instrumentCombo.getSelectedIndex());
                String amountText = amountField.getText();
                if (amountText.length() == 0) {
                    AppLog.showCodedError(strings[20]);
                    amountField.requestFocusInWindow();
                    return false;
                }
                double amountValue = Double.parseDouble(amountText);
                DurationValue amount = new DurationValue(amountValue, instrument, MainFrame.getCurrentDocument().getFile());
                calculation.setAmount(amount);
                if (condMask == 0) break;
            }
            // Mode three: the end-date choice sets an end date; otherwise the amount becomes a
            // target amount. This is the last case, so it always breaks.
            case 3: {
                calculation.setStartDate(startDate);
                if (actionText.equals(Messages.localize(strings[12]))) {
                    Date endDate = parseDate(endDateField.getText());
                    if (null == endDate) {
                        endDateField.requestFocusInWindow();
                        return false;
                    }
                    calculation.setEndDate(endDate);
                    if (condMask == 0) break;
                }
                Instrument instrument = Instrument.getInstance(instrumentCombo.getSelectedIndex());
                String amountText = amountField.getText();
                if (amountText.length() == 0) {
                    AppLog.showCodedError(strings[24]);
                    amountField.requestFocusInWindow();
                    return false;
                }
                double amountValue = Double.parseDouble(amountText);
                DurationValue amount = new DurationValue(amountValue, instrument, MainFrame.getCurrentDocument().getFile());
                calculation.setTargetAmount(amount);
                break;
            }
            default:
                break;
        }
        // An empty list from calculate means success: a coded message with the result id is shown,
        // the status is cleared and true lets the caller reset the form. Otherwise the first entry
        // is shown and the form stays filled so the user can correct it.
        ArrayList list = calculation.calculate(context);
        if (list.isEmpty()) {
            AppLog.showMessageWithCode(10, Messages.localize(strings[23]) + " " + calculation.getResultId());
            clearStatus();
            return true;
        }
        AppLog.showMessageWithCode(10, (String) list.get(0));
        return false;
    }

    /**
     * Shows the busy cursor first and ends it on every path out. In mode 0, calculate only changes
     * mode and redraws, for example choosing the second mode sets mode 2 and draws that form
     * without calling saveEntry. In modes 1 to 3 it submits through saveEntry. With skipFlag
     * nonzero, the handling also runs on into the reset and help checks.
     */
    @Override
    public void actionPerformed(ActionEvent inputEvent) {
        int flags = skipFlag;
        MainFrame.showBusyCursor();
        String actionCommand = inputEvent.getActionCommand();
        if (actionCommand.equals(calculateCommand)) {
            handled:
            {
                switch (mode) {
                    case 0:
                        ButtonModel selection = modeGroup.getSelection();
                        if (null != selection) {
                            String command = selection.getActionCommand();
                            chosen:
                            {
                                if (command.equals(modeOneCommand)) {
                                    mode = 1;
                                    if (flags == 0) break chosen;
                                }
                                if (command.equals(modeTwoCommand)) {
                                    mode = 2;
                                    if (flags == 0) break chosen;
                                }
                                // A selection matching none of the mode commands leaves the mode
                                // unchanged and skips both the redraw and saveEntry.
                                if (!command.equals(modeThreeCommand)) break handled;
                                mode = 3;
                            }
                            refresh();
                            // With skipFlag nonzero this break leaves only the switch, so
                            // saveEntry runs right after the new form is drawn.
                            if (flags != 0) break;
                        }
                        break handled;
                    default:
                        break;
                }
                boolean result = saveEntry();
                if (result) {
                    reset();
                }
            }
            if (flags == 0) {
                MainFrame.endBusy();
                return;
            }
        }
        // Returns to the picker without blanking the fields, unlike reset(), so values typed
        // earlier remain when a form is shown again.
        if (actionCommand.equals(resetCommand)) {
            showMode(0);
            if (flags == 0) {
                MainFrame.endBusy();
                return;
            }
        }
        // Opens the help page at the help path joined with a table entry, in the system browser.
        if (actionCommand.equals(helpCommand)) {
            UiHelper.openInBrowser(UiHelper.getHelpPath() + strings[10]);
        }
        MainFrame.endBusy();
    }

    /**
     * Leading glue pushes the buttons to the right. Modes 1 to 3 deliberately fall through into
     * default, so forms get reset, gap, help, gap, calc, while mode 0 and unknown modes get only
     * help, gap, calc.
     */
    private static void refreshButtons() {
        buttonPanel.removeAll();
        buttonPanel.add(Box.createHorizontalGlue());
        switch (mode) {
            case 1:
            case 2:
            case 3:
                buttonPanel.add(resetButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
            default:
                buttonPanel.add(helpButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
                buttonPanel.add(calcButton);
        }
    }

    /**
     * Package-level hook that switches the submit text; the next clearStatus, run on every redraw,
     * puts the default back.
     */
    static void updateSubmitText(boolean action) {
        submitButton.setText(action ? toggledSubmitLabel : submitLabel);
    }

    /**
     * Width is the scaled value computed once when the class loads; height is 22.
     */
    static Dimension getButtonSize() {
        return buttonSize;
    }

    /**
     * Entries are looked up by position throughout the class, so inserting or removing one shifts
     * every later index and changes the text each caller gets.
     */
    private static final String[] strings = new String[]{
            fromMaskedChars(toMaskedChars("")),
            fromMaskedChars(toMaskedChars("")),
            fromMaskedChars(toMaskedChars("")),
            fromMaskedChars(toMaskedChars("")),
            fromMaskedChars(toMaskedChars("")),
            fromMaskedChars(toMaskedChars("")),
            fromMaskedChars(toMaskedChars("")),
            fromMaskedChars(toMaskedChars("")),
            fromMaskedChars(toMaskedChars("")),
            fromMaskedChars(toMaskedChars("")),
            fromMaskedChars(toMaskedChars("")),
            fromMaskedChars(toMaskedChars("")),
            fromMaskedChars(toMaskedChars("")),
            fromMaskedChars(toMaskedChars("")),
            fromMaskedChars(toMaskedChars("")),
            fromMaskedChars(toMaskedChars("")),
            fromMaskedChars(toMaskedChars("")),
            fromMaskedChars(toMaskedChars("")),
            fromMaskedChars(toMaskedChars("")),
            fromMaskedChars(toMaskedChars("")),
            fromMaskedChars(toMaskedChars("")),
            fromMaskedChars(toMaskedChars("")),
            fromMaskedChars(toMaskedChars("")),
            fromMaskedChars(toMaskedChars("")),
            fromMaskedChars(toMaskedChars("")),
    };

    // Single-character strings get an extra XOR on their first char before the table mask
    private static char[] toMaskedChars(String source) {
        // Input of two or more chars comes back unchanged. The returned array is the one
        // toCharArray made, so the single-char change never touches the caller's string.
        char[] chars = source.toCharArray();
        char[] mask = {'T', '2', 'D', '\r', 'H'};
        char[] target = chars;
        if (target.length < 2) {
            char[] dummy = chars;
            dummy[0] = (char) (dummy[0] ^ mask[0]);
        }
        return target;
    }

    // XORs every char with a repeating five-char key
    private static String fromMaskedChars(char[] chars) {
        // The array is changed in place before the String is built, and intern makes equal results
        // share one instance; callers still compare them with equals. The key index cycles, so
        // char 7 uses mask[2].
        char[] mask = {'H', '2', 'D', '\r', 'T'};
        char[] target = chars;
        for (int idx = 0; idx < chars.length; idx++) {
            chars[idx] = (char) (chars[idx] ^ mask[idx % 5]);
        }
        return new String(target).intern();
    }
}
