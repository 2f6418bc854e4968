/*
 * Shows one Swing panel that guides the user through entering a record. A first screen offers
 * three radio choices, and confirming one rebuilds the panel into one of three forms. Each form
 * asks for a date plus one of two alternative inputs. All components and the current screen number
 * live in static fields, so the static methods redraw the most recently constructed panel, and the
 * constructor must run before setState or reset. setState empties and refills the shared row
 * panels for the chosen screen and then rebuilds the button strip. On a form screen, confirm runs
 * save, which reads the fields into a TransactionDraft, validates it against the stored Record,
 * shows the outcome and returns to the first screen on success.
 */
package com.brabeza.ui;

import com.brabeza.spv.AppLog;
import com.brabeza.spv.MainFrame;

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

import com.brabeza.Money;
import com.brabeza.Record;
import com.brabeza.TimeUnit2;

/**
 * The panel is its own ActionListener for the OK, reset and help buttons; the toggle button uses a
 * ToggleAction built in buildUi instead.
 */
public class RecordEntryPanel extends BasePanel2 implements ActionListener {
    public static int kind = 2;
    /**
     * Each command and option string is computed once at class load by the two-step decoding below
     * and then localized. actionPerformed compares event commands with these exact strings, so
     * buttons built from them must report them as their action command.
     */
    private static final String actionAdd = Messages.localize(decode(prepare("")));
    private static final String actionEdit = Messages.localize(decode(prepare("")));
    private static final String actionRemove = Messages.localize(decode(prepare("")));
    private static final String resetCommand = Messages.localize(decode(prepare("")));
    private static final String confirmCommand = Messages.localize(decode(prepare("")));
    private static final String helpCommand = Messages.localize(decode(prepare("")));
    private static final String optionHours = Messages.localize(decode(prepare("")));
    private static final String optionDays = Messages.localize(decode(prepare("")));
    private static final String optionWeeks = Messages.localize(decode(prepare("")));
    private static final String optionMonths = Messages.localize(decode(prepare("")));
    private static final String optionYears = Messages.localize(decode(prepare("")));
    private static final String labelDefault = Messages.localize(decode(prepare("")));
    private static final String labelAlternate = Messages.localize(decode(prepare("")));
    /**
     * The unit choices are filled in the static block in a fixed order: hours, days, weeks,
     * months, years. save passes the combo's selected index to TimeUnit2.getInstance, so
     * reordering this list changes which unit is stored.
     */
    private static Vector<String> periodOptions;
    /**
     * Set by the constructor. setState and reset call methods on it, so they throw a
     * NullPointerException while it is still null.
     */
    private static RecordEntryPanel instance;
    private static BasePanel2 fieldsPanel;
    private static BasePanel2 formPanel;
    private static BasePanel2 panelB;
    private static BasePanel2 panelC;
    private static BasePanel2 buttonPanel;
    private static ButtonGroup typeGroup;
    private static JButton okButton;
    private static JButton resetButton;
    private static JButton helpButton;
    private static JButton toggleButton;
    /**
     * This Record is handed to every draft and to its validation in save.
     */
    private static Record listener;
    /**
     * Selects the screen: 0 is the choice screen, and 1, 2 and 3 are the forms built by
     * buildDialogB, C and D. setState, save, rebuildButtons and actionPerformed all branch on it.
     */
    private static int state;
    /**
     * Gives the size of every row panel and of the button strip.
     */
    private static Dimension panelSize;
    private static BasePanel2 headerRow;
    private static BasePanel2 typeRow;
    private static BasePanel2 amountRow;
    private static BasePanel2 unitRow;
    private static BasePanel2 buttonRow;
    private static BasePanel2 titleRow;
    private static DateInput dateField;
    private static DateInput secondDateField;
    private static AmountField amountField;
    private static AmountField secondAmountField;
    private static JComboBox unitCombo;
    private static JLabel dateLabel;
    private static JLabel secondDateLabel;
    private static final Dimension wideSize;
    private static final Dimension narrowSize;
    private static final Dimension spacerSize;
    /**
     * Every switch in this class copies this value into a local first. When it is 0, each case
     * stops after its own branch; when it is nonzero, the cases fall through into the next case.
     */
    public static int flag;
    /**
     * Filled in the static block with 24 strings. formatPattern places labels[1] before the date
     * pattern and labels[0] after it, and labels[2] is the date warning text.
     */
    private static final String[] labels;

    /**
     * fieldsPanel gets a fixed width of 1000 pixels, while the other holders take the page size.
     * instance and both date inputs must be set before buildUi, because its first refresh redraws
     * this panel and the form screens place those date inputs.
     */
    public RecordEntryPanel(Dimension pageSize, int marginX, int marginY) {
        super(pageSize, marginX, marginY);
        fieldsPanel = new BasePanel2(new Dimension(1000, (int)pageSize.getHeight()), marginX, marginY);
        formPanel = new BasePanel2(pageSize, marginX, marginY);
        panelB = new BasePanel2(pageSize, marginX, marginY);
        panelC = new BasePanel2(pageSize, marginX, marginY);
        instance = this;
        dateField = new DateInput(this, null);
        secondDateField = new DateInput(this, null);
        buildUi();
    }

    /**
     * Order matters here: buttonPanel, the toggle button and the help, reset and OK buttons must
     * exist before refresh. setState resets the toggle text, and rebuildButtons fills buttonPanel
     * with those buttons. state is forced to 0, overriding the 1 set at class load, so the panel
     * opens on the choice screen.
     */
    private void buildUi() {
        headerRow = new BasePanel2(panelSize, 0);
        typeRow = new BasePanel2(panelSize, 0);
        amountRow = new BasePanel2(panelSize, 0);
        unitRow = new BasePanel2(panelSize, 0);
        buttonRow = new BasePanel2(panelSize, 0);
        titleRow = new BasePanel2(panelSize, 0);
        okButton = UiSupport.createButton(confirmCommand, this);
        buttonPanel = new BasePanel2(panelSize, 0);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        ToggleAction toggleAction = new ToggleAction(this, labelDefault);
        toggleButton = new JButton(toggleAction);
        helpButton = UiSupport.createButton(helpCommand, this);
        resetButton = UiSupport.createButton(resetCommand, this);
        state = 0;
        refresh();
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
    }

    /**
     * Builds the date-format hint by wrapping the lower-cased pattern between labels[1] and
     * labels[0]. For example, the pattern dd.MM.yyyy becomes dd.mm.yyyy in the middle of the hint.
     */
    private static String formatPattern() {
        String pattern = DateFormats2.getDateFormat().toPattern();
        return labels[1] + pattern.toLowerCase() + labels[0];
    }

    /**
     * Redraws the current screen without changing state.
     */
    private static void refresh() {
        setState(state);
    }

    public static void setState(int newState) {
        // Read once, so every case below uses the same fall-through decision.
        int switchFlag = flag;
        state = newState;
        // Hides the panel while its children are removed and rebuilt, and shows it again at the
        // end.
        instance.setVisible(false);
        instance.removeAll();
        String datePattern = DateFormats2.getDateFormat().toPattern();
        // New hint labels are made on each call, so they follow the current date format. They
        // carry the same text that formatPattern builds.
        dateLabel = new JLabel(labels[1] + datePattern.toLowerCase() + labels[0]);
        secondDateLabel = new JLabel(labels[1] + datePattern.toLowerCase() + labels[0]);
        // All four screens share these six row panels, so they are emptied before the builder for
        // the new screen appends to them.
        titleRow.removeAll();
        headerRow.removeAll();
        typeRow.removeAll();
        amountRow.removeAll();
        unitRow.removeAll();
        buttonRow.removeAll();
        resetToggleText();
        // With flag 0, exactly one builder runs for states 0 to 3. A nonzero flag lets each case
        // fall into the next, so state 0 would build all four screens in turn. Any other state
        // value builds no form, only the button strip.
        switch (newState) {
            case 0:
                buildDialogA();
                if (switchFlag == 0) {
                    break;
                }
            case 1:
                buildDialogB();
                if (switchFlag == 0) {
                    break;
                }
            case 2:
                buildDialogC();
                if (switchFlag == 0) {
                    break;
                }
            case 3:
                buildDialogD();
                break;
        }
        rebuildButtons();
        // Added last, so the button strip follows the form among the panel's children.
        instance.add(buttonPanel);
        instance.setVisible(true);
    }

    /**
     * For null, empty or unparsable text, shows the labels[2] warning and returns null, so callers
     * only need to move the focus. Parsing is non-lenient: with a day-month-year pattern, 31
     * February is rejected instead of rolling over into March.
     */
    private Date parseDate(String input) {
        if (null == input || input.length() == 0) {
            AppLog.showWarning(Messages.localize(labels[2]));
            return null;
        }
        SimpleDateFormat format = DateFormats2.getDateFormat();
        format.setLenient(false);
        try {
            return format.parse(input);
        } catch (ParseException e) {
            AppLog.showWarning(Messages.localize(labels[2]));
            return null;
        }
    }

    /**
     * Runs on every rebuild and after a successful save. It also clears the status-bar text, which
     * save copies into the draft before this runs.
     */
    private static void resetToggleText() {
        toggleButton.setText(labelDefault);
        StatusBar.setText("");
    }

    /**
     * When the preference is unset or holds an empty value, shows coded dialog 20 with labels[3]
     * and then opens OptionsDialog on MainFrame with argument 3. Otherwise it does nothing. It
     * reads no panel state, so it works before any panel is constructed.
     */
    public static void checkLicense() {
        if (Preferences.getInstance().isUnset() || Preferences.getInstance().getValue().equals("")) {
            AppLog.showCodedDialog(20, labels[3]);
            OptionsDialog.showDialog(MainFrame.instance, 3);
        }
    }

    /**
     * Builds the choice screen. It shows a title row with labels[20] and the project name, an
     * italic heading, and three radio buttons in separate rows. actionPerformed matches the
     * selected command against actionAdd, actionEdit and actionRemove, so these buttons must carry
     * their label texts as commands.
     */
    private static void buildDialogA() {
        fieldsPanel.removeAll();
        titleRow.addLabel(Messages.localize(labels[20]));
        titleRow.addGlue();
        // The bold and italic variants keep the row font's family and size and change only the
        // style.
        Font baseFont = titleRow.getFont();
        Font boldFont = new Font(baseFont.getName(), Font.BOLD, baseFont.getSize());
        String projectName = MainFrame.getProject().getName();
        TitledLabel projectLabel = new TitledLabel(projectName, wideSize, boldFont);
        titleRow.addTitledLabel(projectLabel);
        Font italicFont = new Font(baseFont.getName(), Font.ITALIC, baseFont.getSize());
        TitledLabel typeLabel = new TitledLabel(Messages.localize(labels[7]), wideSize, italicFont);
        headerRow.addTitledLabel(typeLabel);
        JRadioButton optionAdd = typeRow.addRadioButton(actionAdd, false);
        JRadioButton optionEdit = amountRow.addRadioButton(actionEdit, false);
        JRadioButton optionRemove = unitRow.addRadioButton(actionRemove, false);
        // typeGroup is replaced on every screen. This way getSelection in save and actionPerformed
        // only sees the buttons on view, and each screen starts with nothing selected.
        typeGroup = new ButtonGroup();
        typeGroup.add(optionAdd);
        typeGroup.add(optionEdit);
        typeGroup.add(optionRemove);
        fieldsPanel.setLayout(new BoxLayout(fieldsPanel, BoxLayout.Y_AXIS));
        fieldsPanel.add(titleRow);
        fieldsPanel.add(headerRow);
        fieldsPanel.add(typeRow);
        fieldsPanel.add(amountRow);
        fieldsPanel.add(unitRow);
        okButton.setText(Messages.localize(labels[21]));
        buttonPanel.add(resetButton);
        instance.add(fieldsPanel);
    }

    /**
     * Builds the form for state 1. The header holds the date field and its hint. In the first row,
     * a number field is paired with the unit combo, preselected to days. The second row has a
     * plain text field followed by the date hint, and save parses that field as a finish date, not
     * as a number.
     */
    private static void buildDialogB() {
        BasePanel2 panel = formPanel;
        headerRow.addLabel(Messages.localize(labels[23]));
        headerRow.add(UiSupport.horizontalGap());
        headerRow.add(dateField);
        headerRow.add(UiSupport.horizontalGap());
        headerRow.addLabel(formatPattern());
        typeRow.addLabel(Messages.localize(labels[7]));
        // save picks its branch by comparing the selected command with
        // Messages.localize(labels[14]). This button's text must therefore stay identical to that
        // string.
        JRadioButton optionA = amountRow.addRadioButton(Messages.localize(labels[14]), false);
        amountRow.add(UiSupport.horizontalGap());
        amountField = amountRow.addNumberField("", 0, 32767, 3);
        amountRow.add(UiSupport.horizontalGap());
        // unitCombo is replaced with each form, so clearFields and save act on the combo that is
        // on view.
        unitCombo = amountRow.addComboBox(periodOptions, optionDays);
        JRadioButton optionB = unitRow.addRadioButton(Messages.localize(labels[22]), false);
        secondAmountField = new AmountField("", 6);
        unitRow.add(UiSupport.horizontalGap());
        unitRow.add(secondAmountField);
        unitRow.add(UiSupport.horizontalGap());
        unitRow.add(secondDateLabel);
        typeGroup = new ButtonGroup();
        typeGroup.add(optionA);
        typeGroup.add(optionB);
        buttonRow.add(toggleButton);
        panel.removeAll();
        panel.add(headerRow);
        panel.add(typeRow);
        panel.add(amountRow);
        panel.add(unitRow);
        panel.add(Box.createRigidArea(spacerSize));
        panel.add(buttonRow);
        okButton.setText(confirmCommand);
        buttonPanel.remove(resetButton);
        instance.add(panel);
    }

    /**
     * Builds the form for state 2: a date, then one of two rows. The first row's number is stored
     * by save as a count when labels[10] is selected. The second row's number and unit are stored
     * as an interval.
     */
    private static void buildDialogC() {
        headerRow.addLabel(Messages.localize(labels[8]));
        headerRow.add(UiSupport.horizontalGap());
        headerRow.add(dateField);
        headerRow.add(UiSupport.horizontalGap());
        headerRow.add(dateLabel);
        typeRow.addLabel(Messages.localize(labels[7]));
        JRadioButton optionA = amountRow.addRadioButton(Messages.localize(labels[10]), false);
        amountRow.add(UiSupport.horizontalGap());
        amountField = amountRow.addNumberField("", 0, 100, 10);
        amountRow.add(UiSupport.horizontalGap());
        amountRow.addLabel(Messages.localize(labels[6]));
        JRadioButton optionB = unitRow.addRadioButton(Messages.localize(labels[5]), false);
        unitRow.add(UiSupport.horizontalGap());
        secondAmountField = unitRow.addNumberField("", 0, 32767, 10);
        unitRow.add(UiSupport.horizontalGap());
        unitRow.addLabel(Messages.localize(labels[9]));
        unitRow.add(UiSupport.horizontalGap());
        unitCombo = unitRow.addComboBox(periodOptions, optionDays);
        unitRow.add(UiSupport.horizontalGap());
        unitRow.addLabel(Messages.localize(labels[4]));
        typeGroup = new ButtonGroup();
        typeGroup.add(optionA);
        typeGroup.add(optionB);
        buttonRow.add(toggleButton);
        panelB.removeAll();
        panelB.add(headerRow);
        panelB.add(typeRow);
        panelB.add(amountRow);
        panelB.add(unitRow);
        panelB.add(Box.createRigidArea(spacerSize));
        panelB.add(buttonRow);
        okButton.setText(confirmCommand);
        buttonPanel.add(resetButton);
        instance.add(panelB);
    }

    /**
     * Builds the form for state 3: a date, then either a second date input, which save stores as
     * the end date when labels[18] is selected, or a number with a unit, stored as a length. Both
     * date inputs are created once by the constructor, so their text survives screen changes until
     * clearFields runs.
     */
    private static void buildDialogD() {
        headerRow.addLabel(Messages.localize(labels[8]));
        headerRow.add(UiSupport.horizontalGap());
        headerRow.add(dateField);
        headerRow.add(UiSupport.horizontalGap());
        headerRow.add(dateLabel);
        typeRow.addLabel(Messages.localize(labels[7]));
        JRadioButton optionA = amountRow.addRadioButton(Messages.localize(labels[18]), false);
        amountRow.add(UiSupport.horizontalGap());
        amountRow.add(secondDateField);
        amountRow.add(UiSupport.horizontalGap());
        amountRow.add(secondDateLabel);
        JRadioButton optionB = unitRow.addRadioButton(Messages.localize(labels[19]), false);
        unitRow.add(UiSupport.horizontalGap());
        secondAmountField = unitRow.addNumberField("", 0, 32767, 10);
        unitRow.add(UiSupport.horizontalGap());
        unitCombo = unitRow.addComboBox(periodOptions, optionDays);
        typeGroup = new ButtonGroup();
        typeGroup.add(optionA);
        typeGroup.add(optionB);
        buttonRow.add(toggleButton);
        panelC.removeAll();
        panelC.add(headerRow);
        panelC.add(typeRow);
        panelC.add(amountRow);
        panelC.add(unitRow);
        panelC.add(Box.createRigidArea(spacerSize));
        panelC.add(buttonRow);
        okButton.setText(confirmCommand);
        buttonPanel.add(resetButton);
        instance.add(panelC);
    }

    /**
     * Returns to the choice screen with all inputs emptied. The reset button differs: it calls
     * setState(0) directly and keeps the typed text. Needs a constructed panel.
     */
    public static void reset() {
        state = 0;
        clearFields();
        refresh();
    }

    /**
     * Stores the Record that later drafts are attached to and validated against.
     */
    public static void setListener(Record listener) {
        RecordEntryPanel.listener = listener;
    }

    /**
     * Each field is null-checked because the static block sets them to null, and the amount fields
     * only exist once a form has been built. The item-count guard matters for the empty combo made
     * at class load, because JComboBox.setSelectedIndex(0) on an empty list throws
     * IllegalArgumentException. Index 0 selects hours.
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
        if (null != secondAmountField) {
            secondAmountField.setText("");
        }
        if (null != unitCombo && unitCombo.getItemCount() > 0) {
            unitCombo.setSelectedIndex(0);
        }
    }

    /**
     * Reads the current form into a TransactionDraft for the stored Record and returns true only
     * if the draft validates. Every failure shows a message or moves the focus, returns false and
     * leaves the screen unchanged.
     */
    private boolean save() {
        int localFlag = flag;
        TransactionDraft draft = new TransactionDraft();
        draft.setRecord(listener);
        // The date is parsed before the selection check. A bad or empty date therefore shows its
        // warning even when no option is chosen, and its null result is handled only after the
        // selection tests.
        Date date = parseDate(dateField.getText());
        ButtonModel selected = typeGroup.getSelection();
        if (null == selected) {
            AppLog.showDefaultDialog(labels[16]);
            return false;
        }
        String action = selected.getActionCommand();
        // A null command returns false without any message.
        if (null == action) return false;
        if (null == date) {
            dateField.requestFocusInWindow();
            return false;
        }
        // Copied now, before resetToggleText clears the status bar on success.
        draft.setText(StatusBar.getText());
        // state chooses the form's fields. With flag 0, each case stops after the branch the
        // chosen option selects. State 0 has no case and goes straight to validation.
        switch (state) {
            case 1:
                draft.setStartDate(date);
                if (action.equals(Messages.localize(labels[14]))) {
                    // The combo index, 0 to 4 in periodOptions order, goes to
                    // TimeUnit2.getInstance. The preselected days entry gives index 1.
                    TimeUnit2 unit = TimeUnit2.getInstance(unitCombo.getSelectedIndex());
                    String amountStr = amountField.getText();
                    if (amountStr.length() == 0) {
                        AppLog.showDefaultDialog(labels[12]);
                        amountField.requestFocusInWindow();
                        return false;
                    }
                    // Integer.parseInt turns "12" into 12, which is widened to 12.0 for Money. The
                    // other forms use Double.parseDouble instead.
                    double amount = Integer.parseInt(amountStr);
                    draft.setDuration(new Money(amount, unit, MainFrame.getProject()));
                    if (localFlag == 0) break;
                }
                // For the second option, the text field in the second row holds a date and is
                // parsed with the same non-lenient format.
                date = parseDate(secondAmountField.getText());
                if (null == date) {
                    secondAmountField.requestFocusInWindow();
                    return false;
                }
                draft.setFinishDate(date);
                if (localFlag == 0) break;
            case 2: {
                draft.setDate(date);
                if (action.equals(Messages.localize(labels[10]))) {
                    String repeatStr = amountField.getText();
                    if (repeatStr.length() == 0) {
                        AppLog.showDefaultDialog(labels[17]);
                        amountField.requestFocusInWindow();
                        return false;
                    }
                    // The count comes straight from the first row's field, with no unit.
                    draft.setCount(Integer.parseInt(repeatStr));
                    if (localFlag == 0) break;
                }
                TimeUnit2 unit = TimeUnit2.getInstance(unitCombo.getSelectedIndex());
                String intervalStr = secondAmountField.getText();
                if (intervalStr.length() == 0) {
                    AppLog.showDefaultDialog(labels[12]);
                    secondAmountField.requestFocusInWindow();
                    return false;
                }
                // For example, "2.5" with weeks selected (combo index 2) builds Money(2.5, weeks
                // unit, current project).
                double interval = Double.parseDouble(intervalStr);
                draft.setInterval(new Money(interval, unit, MainFrame.getProject()));
                if (localFlag == 0) break;
            }
            case 3: {
                draft.setDate(date);
                if (action.equals(Messages.localize(labels[18]))) {
                    // parseDate has already shown its warning when this result is null, so only
                    // the focus moves.
                    Date endDate = parseDate(secondDateField.getText());
                    if (null == endDate) {
                        secondDateField.requestFocusInWindow();
                        return false;
                    }
                    draft.setEndDate(endDate);
                    if (localFlag == 0) break;
                }
                TimeUnit2 unit = TimeUnit2.getInstance(unitCombo.getSelectedIndex());
                String durationStr = secondAmountField.getText();
                if (durationStr.length() == 0) {
                    AppLog.showDefaultDialog(labels[15]);
                    secondAmountField.requestFocusInWindow();
                    return false;
                }
                double duration = Double.parseDouble(durationStr);
                draft.setLength(new Money(duration, unit, MainFrame.getProject()));
                break;
            }
        }
        // An empty error list means success: the message joins labels[13], a space and the draft's
        // description. When validation fails, only the first error is shown.
        ArrayList<String> errors = draft.validate(listener);
        if (errors.isEmpty()) {
            AppLog.showTypedDialog(10, Messages.localize(labels[13]) + " " + draft.describe());
            resetToggleText();
            return true;
        }
        AppLog.showTypedDialog(10, errors.get(0));
        return false;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        int loopFlag = flag;
        MainFrame.beginBusy();
        String action = actionEvent.getActionCommand();
        if (action.equals(confirmCommand)) {
            dispatch: {
                // On the choice screen, confirm only switches to the chosen form. On a form screen
                // it saves, and on success reset returns to the choice screen.
                switch (state) {
                    case 0:
                        // With no option chosen, confirm does nothing.
                        ButtonModel selected = typeGroup.getSelection();
                        if (null != selected) {
                            String cmd = selected.getActionCommand();
                            chosen: {
                                // For example, choosing actionEdit sets state to 2, and refresh
                                // then runs buildDialogC. A command matching none of the three
                                // leaves state at 0 and skips the refresh.
                                if (cmd.equals(actionAdd)) {
                                    state = 1;
                                    if (loopFlag == 0) break chosen;
                                }
                                if (cmd.equals(actionEdit)) {
                                    state = 2;
                                    if (loopFlag == 0) break chosen;
                                }
                                if (!cmd.equals(actionRemove)) {
                                    break dispatch;
                                }
                                state = 3;
                            }
                            refresh();
                            // With a nonzero flag, this break leaves only the switch, so save runs
                            // right after the new screen is built.
                            if (loopFlag != 0) break;
                        }
                        break dispatch;
                    default:
                        break;
                }
                if (save()) {
                    reset();
                }
            }
            if (loopFlag == 0) {
                MainFrame.endBusy();
                return;
            }
        }
        if (action.equals(resetCommand)) {
            // Rebuilds the choice screen without clearFields, so typed values stay in the inputs.
            setState(0);
            if (loopFlag == 0) {
                MainFrame.endBusy();
                return;
            }
        }
        if (action.equals(helpCommand)) {
            UiSupport.isValid(UiSupport.getHelpPath() + labels[11]);
        }
        MainFrame.endBusy();
    }

    /**
     * Lays out the strip, pushed right by a leading glue: reset (form screens only), then help,
     * then OK, with 10-pixel gaps between them. It reads state after the builders have run, so the
     * choice screen never shows the reset button, whatever the builders added.
     */
    private static void rebuildButtons() {
        buttonPanel.removeAll();
        buttonPanel.add(Box.createHorizontalGlue());
        switch (state) {
            case 1:
            case 2:
            case 3:
                buttonPanel.add(resetButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
                break;
        }
        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
    }

    /**
     * Sets the toggle button's text to labelAlternate or labelDefault. resetToggleText puts back
     * the default on each rebuild.
     */
    static void setToggleLabel(boolean useAlternate) {
        toggleButton.setText(useAlternate ? labelAlternate : labelDefault);
    }

    /**
     * Returns the scaled narrow width with the fixed height of 22.
     */
    static Dimension getNarrowSize() {
        return narrowSize;
    }

    // First step of the string constant decoding: single characters get an extra XOR.
    private static char[] prepare(String str) {
        // toCharArray returns a new array, so the XOR steps change only this copy and never the
        // argument string.
        char[] chars = str.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 0x37);
        }
        return chars;
    }

    // Second step of the string constant decoding: XOR with a five-value rotating key.
    private static String decode(char[] chars) {
        int index = 0;
        do {
            int key;
            // The key cycles with a period of five over the positions, so characters 0, 5, 10 and
            // so on share one key. Because XOR with the same key undoes itself, applying the same
            // sequence again restores the input.
            switch (index % 5) {
                case 0:
                    key = 28;
                    break;
                case 1:
                    key = 83;
                    break;
                case 2:
                    key = 12;
                    break;
                case 3:
                    key = 68;
                    break;
                default:
                    key = 55;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        // intern returns the pooled instance, so equal decoded strings share one object. The
        // matching elsewhere still uses equals.
        return new String(chars).intern();
    }

    static {
        // Runs after the static field initializers above, since they come first in the text. The
        // option strings are therefore set when periodOptions is filled below.
        String[] strings = new String[24];
        strings[0] = decode(prepare(""));
        strings[1] = decode(prepare(""));
        strings[2] = decode(prepare(""));
        strings[3] = decode(prepare(""));
        strings[4] = decode(prepare(""));
        strings[5] = decode(prepare(""));
        strings[6] = decode(prepare(""));
        strings[7] = decode(prepare(""));
        strings[8] = decode(prepare(""));
        strings[9] = decode(prepare(""));
        strings[10] = decode(prepare(""));
        strings[11] = decode(prepare(""));
        strings[12] = decode(prepare(""));
        strings[13] = decode(prepare(""));
        strings[14] = decode(prepare(""));
        strings[15] = decode(prepare(""));
        strings[16] = decode(prepare(""));
        strings[17] = decode(prepare(""));
        strings[18] = decode(prepare(""));
        strings[19] = decode(prepare(""));
        strings[20] = decode(prepare(""));
        strings[21] = decode(prepare(""));
        strings[22] = decode(prepare(""));
        strings[23] = decode(prepare(""));
        labels = strings;
        periodOptions = new Vector<String>();
        periodOptions.add(optionHours);
        periodOptions.add(optionDays);
        periodOptions.add(optionWeeks);
        periodOptions.add(optionMonths);
        periodOptions.add(optionYears);
        instance = null;
        fieldsPanel = null;
        formPanel = null;
        panelB = null;
        panelC = null;
        buttonPanel = null;
        typeGroup = null;
        okButton = null;
        resetButton = null;
        helpButton = null;
        toggleButton = null;
        listener = null;
        // This is only the class-load value; buildUi sets 0 before the first redraw.
        state = 1;
        panelSize = new Dimension(680, 22);
        headerRow = null;
        typeRow = null;
        amountRow = null;
        unitRow = null;
        buttonRow = null;
        titleRow = null;
        dateField = null;
        secondDateField = null;
        amountField = null;
        secondAmountField = null;
        // Given an empty combo instead of null, so code that touches unitCombo before any form is
        // built finds an object. clearFields checks its item count.
        unitCombo = new JComboBox();
        dateLabel = null;
        secondDateLabel = null;
        // Widths pass through UiSupport.scaled while the height stays at 22. wideSize sizes the
        // bold and italic labels on the choice screen.
        wideSize = new Dimension((int)UiSupport.scaled(180.0f), 22);
        narrowSize = new Dimension((int)UiSupport.scaled(60.0f), 22);
        // Leaves a three-pixel vertical gap above the toggle row on each form.
        spacerSize = new Dimension(0, 3);
    }
}
