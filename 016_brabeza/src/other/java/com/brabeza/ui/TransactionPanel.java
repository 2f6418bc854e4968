/*
 * Builds a Swing form for entering transactions: an idle screen where the user picks one of three
 * modes by radio button, and three mode-specific forms. All widgets and state live in static
 * fields, so the constructor must run before any static method, because it stores the instance and
 * the date fields that every layout uses. showMode clears the shared rows, lets one layout method
 * refill them, then has rebuildButtons refill the button bar. actionPerformed routes clicks: on
 * the idle screen the submit button picks a mode; otherwise submit reads the fields into a
 * TransactionBuilder and validates them, and on success reset returns to the idle screen.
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
import com.brabeza.Amount;
import com.brabeza.Currency;

public class TransactionPanel extends BasePanel implements ActionListener {

    /**
     * Entries are read by fixed index throughout the class (for example index 20 for every date
     * input error and 21 as a settings key), so reordering this array changes which text each
     * dialog shows.
     */
    private static final String[] messages = {
            decryptChars(xorChars("")),
            decryptChars(xorChars("")),
            decryptChars(xorChars("")),
            decryptChars(xorChars("")),
            decryptChars(xorChars("")),
            decryptChars(xorChars("")),
            decryptChars(xorChars("")),
            decryptChars(xorChars("")),
            decryptChars(xorChars("")),
            decryptChars(xorChars("")),
            decryptChars(xorChars("")),
            decryptChars(xorChars("")),
            decryptChars(xorChars("")),
            decryptChars(xorChars("")),
            decryptChars(xorChars("")),
            decryptChars(xorChars("")),
            decryptChars(xorChars("")),
            decryptChars(xorChars("")),
            decryptChars(xorChars("")),
            decryptChars(xorChars("")),
            decryptChars(xorChars("")),
            decryptChars(xorChars("")),
            decryptChars(xorChars("")),
            decryptChars(xorChars("")),
            decryptChars(xorChars(""))
    };
    /**
     * actionPerformed and submit compare these translated command strings with equals, so each
     * must differ from the others or the first matching branch wins.
     */
    private static final String modeOneCommand = Messages.translate(decryptChars(xorChars("")));
    private static final String modeTwoCommand = Messages.translate(decryptChars(xorChars("")));
    private static final String modeThreeCommand = Messages.translate(decryptChars(xorChars("")));
    private static final String backCommand = Messages.translate(decryptChars(xorChars("")));
    private static final String submitCommand = Messages.translate(decryptChars(xorChars("")));
    private static final String helpCommand = Messages.translate(decryptChars(xorChars("")));
    private static final String choiceOne = Messages.translate(decryptChars(xorChars("")));
    private static final String choiceTwo = Messages.translate(decryptChars(xorChars("")));
    private static final String choiceThree = Messages.translate(decryptChars(xorChars("")));
    private static final String choiceFour = Messages.translate(decryptChars(xorChars("")));
    private static final String choiceFive = Messages.translate(decryptChars(xorChars("")));
    private static final String normalLabel = Messages.translate(decryptChars(xorChars("")));
    private static final String alternateLabel = Messages.translate(decryptChars(xorChars("")));
    /**
     * The order of entries fixes the combo box index, and submit passes that index straight to
     * Currency.getInstance, so position 0 here selects currency 0.
     */
    private static Vector<String> choices = new Vector<>();
    static {
        choices.add(choiceOne);
        choices.add(choiceTwo);
        choices.add(choiceThree);
        choices.add(choiceFour);
        choices.add(choiceFive);
    }
    /**
     * Set by the constructor; showMode and every layout method dereference it, so none of them may
     * run before a TransactionPanel exists.
     */
    private static TransactionPanel instance = null;
    private static BasePanel modePanelOne = null;
    private static BasePanel modePanelTwo = null;
    private static BasePanel modePanelThree = null;
    private static BasePanel modePanelFour = null;
    private static BasePanel buttonBar = null;
    private static ButtonGroup modeGroup = null;
    private static JButton confirmButton = null;
    private static JButton backButton = null;
    private static JButton helpButton = null;
    private static JButton toggleButton = null;
    private static Account account = null;
    /**
     * 0 means the idle chooser and 1 to 3 the add, edit and remove forms; initLayout sets it to 0
     * before the first display, so the initial 1 is never shown.
     */
    private static int mode = 1;
    public static int defaultMode = 2;
    private static Dimension rowSize = new Dimension(680, 22);
    private static BasePanel dateRow = null;
    private static BasePanel modeRow = null;
    private static BasePanel amountRow = null;
    private static BasePanel choiceRow = null;
    private static BasePanel actionRow = null;
    private static BasePanel titleRow = null;
    private static DateField dateField = null;
    private static DateField secondDateField = null;
    private static AmountField amountField = null;
    private static AmountField rateField = null;
    /**
     * Each form layout replaces this with the combo box it creates, and clearInputs resets
     * whichever box is current; the initial empty box has no items, so clearInputs skips it.
     */
    private static JComboBox choiceBox = new JComboBox();
    private static JLabel dateLabel = null;
    private static JLabel dateLabelTwo = null;
    /**
     * Width scales with UiUtils.scaleValue while the height stays fixed at 22 pixels.
     */
    private static final Dimension labelSize = new Dimension((int)UiUtils.scaleValue(180F), 22);
    private static final Dimension buttonSize = new Dimension((int)UiUtils.scaleValue(60F), 22);
    private static final Dimension spacerSize = new Dimension(0, 3);
    // Normally false; when set, the mode branches run on into the next ones.
    public static boolean disabled = false;

    /**
     * Only the first mode panel gets a fixed 1000 pixel width; the others take the given size.
     * Calling the constructor again replaces every shared static panel and field.
     */
    public TransactionPanel(Dimension computedSize, int alignment, int layoutType) {
        super(computedSize, alignment, layoutType);
        modePanelOne = new BasePanel(new Dimension(1000, (int)computedSize.getHeight()),
                alignment, layoutType);
        modePanelTwo = new BasePanel(computedSize, alignment, layoutType);
        modePanelThree = new BasePanel(computedSize, alignment, layoutType);
        modePanelFour = new BasePanel(computedSize, alignment, layoutType);
        // Must be assigned before initLayout, because initLayout calls refresh, which reaches
        // showMode and instance.
        instance = this;
        dateField = new DateField(this, null);
        secondDateField = new DateField(this, null);
        initLayout();
    }

    /**
     * Creates the shared rows and buttons once; each later showMode call only empties and refills
     * them rather than creating new rows.
     */
    private void initLayout() {
        dateRow = new BasePanel(rowSize, 0);
        modeRow = new BasePanel(rowSize, 0);
        amountRow = new BasePanel(rowSize, 0);
        choiceRow = new BasePanel(rowSize, 0);
        actionRow = new BasePanel(rowSize, 0);
        titleRow = new BasePanel(rowSize, 0);
        confirmButton = UiUtils.createButton(submitCommand, this);
        buttonBar = new BasePanel(rowSize, 0);
        buttonBar.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        toggleButton = new JButton(new ToggleAction(this, normalLabel));
        helpButton = UiUtils.createButton(helpCommand, this);
        backButton = UiUtils.createButton(backCommand, this);
        // Forces the first display to be the idle chooser, whatever mode held before.
        mode = 0;
        refresh();
        buttonBar.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonBar.add(helpButton);
    }


    /**
     * Example: a pattern of "dd.MM.yyyy" is shown as "dd.mm.yyyy" between the two fixed message
     * parts; lowercasing affects only the label, not parsing.
     */
    private static String patternLabel() {
        String pattern = DateFormatter.defaultFormat().toPattern();
        return messages[4] + pattern.toLowerCase() + messages[5];
    }

    private static void refresh() {
        showMode(mode);
    }

    /**
     * Any sector other than 0 to 3 shows only the button bar with no form. The disabled flag is
     * read once on entry, so changing it during the rebuild has no effect on this call.
     */
    public static void showMode(int sector) {
        boolean flag = disabled;

        mode = sector;
        // Hidden during the rebuild and made visible again at the end of every branch below, so
        // the user never sees a half-filled panel.
        instance.setVisible(false);
        instance.removeAll();
        String pattern = DateFormatter.defaultFormat().toPattern();
        // New labels are built on each call so they reflect the current date format; the two
        // labels go into different rows because a component can only sit in one container.
        dateLabel = new JLabel(messages[4] + pattern.toLowerCase() + messages[5]);
        dateLabelTwo = new JLabel(messages[4] + pattern.toLowerCase() + messages[5]);
        titleRow.removeAll();
        dateRow.removeAll();
        modeRow.removeAll();
        amountRow.removeAll();
        choiceRow.removeAll();
        actionRow.removeAll();
        // Also clears the status bar text, which submit reads as the note, so switching modes
        // discards any pending note.
        resetLabels();

        // Trace with disabled false and sector 2: only layoutEditMode runs, then the buttons are
        // rebuilt and the switch breaks. With disabled true and sector 0, every layout from idle
        // through remove runs in turn before the buttons are rebuilt.
        switch (sector) {
            case 0: {
                layoutIdle();
                if (!flag) {
                    rebuildButtons();
                    instance.add(buttonBar);
                    instance.setVisible(true);
                    break;
                }
            }
            case 1: {
                layoutAddMode();
                if (!flag) {
                    rebuildButtons();
                    instance.add(buttonBar);
                    instance.setVisible(true);
                    break;
                }
            }
            case 2: {
                layoutEditMode();
                if (!flag) {
                    rebuildButtons();
                    instance.add(buttonBar);
                    instance.setVisible(true);
                    break;
                }
            }
            // The remove form is the last layout, so this branch always finishes the display and
            // breaks regardless of the flag.
            case 3: {
                layoutRemoveMode();
                rebuildButtons();
                instance.add(buttonBar);
                instance.setVisible(true);
                break;
            }
            default: {
                rebuildButtons();
                instance.add(buttonBar);
                instance.setVisible(true);
                break;
            }
        }
    }

    /**
     * Returns null on empty or unparsable text after showing the same input error dialog, so
     * callers only move focus and return false without showing a second message.
     */
    private Date parseDate(String text) {
        if (null == text || text.length() == 0) {
            Dialogs.showInputError(Messages.translate(messages[20]));
            return null;
        }
        SimpleDateFormat format = DateFormatter.defaultFormat();
        // Non-lenient parsing rejects out-of-range fields such as a 30th of February instead of
        // rolling them into the next month. DateFormat.parse still accepts text that only begins
        // with a valid date.
        format.setLenient(false);
        try {
            Date date = format.parse(text);
            return date;
        } catch (ParseException exp) {
            Dialogs.showInputError(Messages.translate(messages[20]));
            return null;
        }
    }

    /**
     * Restores the toggle button caption that setToggleLabel may have switched, and blanks the
     * status bar.
     */
    private static void resetLabels() {
        toggleButton.setText(normalLabel);
        StatusBar.setText("");
    }

    /**
     * A setting that still equals its default or is empty counts as unset; the user is then shown
     * a message and the settings dialog opens on page 3.
     */
    public static void checkRequiredSetting() {
        String value = SettingsStore.getSetting(messages[21]);

        if (value.equals(SettingsStore.getDefaultValue(messages[21])) || value.equals("")) {
            Dialogs.showMessage(20, messages[22]);
            SettingsDialog.show(AppFrame.frame, 3);
        }
    }

    /**
     * Unlike the other layouts, this one empties its own mode panel first before adding the rows
     * to it.
     */
    private static void layoutIdle() {
        modePanelOne.removeAll();
        titleRow.addLabel(Messages.translate(messages[24]));
        titleRow.addGap();
        Font font = titleRow.getFont();
        font = new Font(font.getName(), Font.BOLD, font.getSize());
        // The title row shows the current model's name in bold; the date row below uses an italic
        // version of the same font.
        String title = AppFrame.getCurrentModel().getName();
        LabeledField titleField = new LabeledField(title, labelSize, font);
        titleRow.addField(titleField);
        font = new Font(font.getName(), Font.ITALIC, font.getSize());
        LabeledField dateField = new LabeledField(Messages.translate(messages[2]), labelSize, font);
        dateRow.addField(dateField);
        JRadioButton buttonOne = modeRow.addRadioButton(modeOneCommand, false);
        JRadioButton buttonTwo = amountRow.addRadioButton(modeTwoCommand, false);
        JRadioButton buttonThree = choiceRow.addRadioButton(modeThreeCommand, false);
        // actionPerformed reads this group's selected action command to choose modes 1, 2 or 3, so
        // these three buttons must stay in the group.
        modeGroup = new ButtonGroup();
        modeGroup.add(buttonOne);
        modeGroup.add(buttonTwo);
        modeGroup.add(buttonThree);
        modePanelOne.setLayout(new BoxLayout(modePanelOne, BoxLayout.Y_AXIS));
        modePanelOne.add(titleRow);
        modePanelOne.add(dateRow);
        modePanelOne.add(modeRow);
        modePanelOne.add(amountRow);
        modePanelOne.add(choiceRow);
        // rebuildButtons, which showMode calls right after this method, empties buttonBar and
        // decides from mode whether the back button appears, so the button bar change made here
        // does not last.
        confirmButton.setText(Messages.translate(messages[23]));
        buttonBar.add(backButton);
        instance.add(modePanelOne);
    }

    /**
     * In this form the second radio choice uses rateField as a date entry, which is why the
     * pattern label dateLabelTwo sits next to it; submit parses it with parseDate as the target
     * date.
     */
    private static void layoutAddMode() {
        BasePanel panel = modePanelTwo;
        dateRow.addLabel(Messages.translate(messages[8]));
        dateRow.add(UiUtils.createHorizontalSpacer());
        dateRow.add(dateField);
        dateRow.add(UiUtils.createHorizontalSpacer());
        dateRow.addLabel(patternLabel());
        modeRow.addLabel(Messages.translate(messages[2]));
        JRadioButton radioOne = amountRow.addRadioButton(Messages.translate(messages[6]), false);
        amountRow.add(UiUtils.createHorizontalSpacer());
        // Integer amount limited to 0 to Short.MAX_VALUE (32767); submit reads it with
        // Integer.parseInt.
        amountField = amountRow.addNumberField("", 0, Short.MAX_VALUE, 3);
        amountRow.add(UiUtils.createHorizontalSpacer());
        choiceBox = amountRow.addComboBox(choices, choiceTwo);
        JRadioButton radioTwo = choiceRow.addRadioButton(Messages.translate(messages[7]), false);
        // A new AmountField is created here rather than added through addNumberField, so the
        // earlier rateField is replaced on every visit to this form.
        rateField = new AmountField("", 6);
        choiceRow.add(UiUtils.createHorizontalSpacer());
        choiceRow.add(rateField);
        choiceRow.add(UiUtils.createHorizontalSpacer());
        choiceRow.add(dateLabelTwo);
        modeGroup = new ButtonGroup();
        modeGroup.add(radioOne);
        modeGroup.add(radioTwo);
        actionRow.add(toggleButton);
        panel.add(dateRow);
        panel.add(modeRow);
        panel.add(amountRow);
        panel.add(choiceRow);
        panel.add(Box.createRigidArea(spacerSize));
        panel.add(actionRow);
        confirmButton.setText(submitCommand);
        // The add form is reached from the idle screen, but rebuildButtons re-adds the back button
        // for mode 1 anyway.
        buttonBar.remove(backButton);
        instance.add(panel);
    }

    /**
     * The first radio choice takes a percentage from amountField; the second takes a limit amount
     * from rateField with the currency from the combo box.
     */
    private static void layoutEditMode() {
        dateRow.addLabel(Messages.translate(messages[3]));
        dateRow.add(UiUtils.createHorizontalSpacer());
        dateRow.add(dateField);
        dateRow.add(UiUtils.createHorizontalSpacer());
        dateRow.add(dateLabel);
        modeRow.addLabel(Messages.translate(messages[2]));
        JRadioButton radioOne = amountRow.addRadioButton(Messages.translate(messages[11]), false);
        amountRow.add(UiUtils.createHorizontalSpacer());
        // Percentage field bounded to 0 to 100, passed to setPercent as an int.
        amountField = amountRow.addNumberField("", 0, 100, 10);
        amountRow.add(UiUtils.createHorizontalSpacer());
        amountRow.addLabel(Messages.translate(messages[10]));
        JRadioButton radioTwo = choiceRow.addRadioButton(Messages.translate(messages[13]), false);
        choiceRow.add(UiUtils.createHorizontalSpacer());
        // Read with Double.parseDouble in submit, so decimal amounts are accepted here, unlike the
        // integer amount in the add form.
        rateField = choiceRow.addNumberField("", 0, Short.MAX_VALUE, 10);
        choiceRow.add(UiUtils.createHorizontalSpacer());
        choiceRow.addLabel(Messages.translate(messages[9]));
        choiceRow.add(UiUtils.createHorizontalSpacer());
        choiceBox = choiceRow.addComboBox(choices, choiceTwo);
        choiceRow.add(UiUtils.createHorizontalSpacer());
        choiceRow.addLabel(Messages.translate(messages[12]));
        modeGroup = new ButtonGroup();
        modeGroup.add(radioOne);
        modeGroup.add(radioTwo);
        actionRow.add(toggleButton);
        modePanelThree.add(dateRow);
        modePanelThree.add(modeRow);
        modePanelThree.add(amountRow);
        modePanelThree.add(choiceRow);
        modePanelThree.add(Box.createRigidArea(spacerSize));
        modePanelThree.add(actionRow);
        confirmButton.setText(submitCommand);
        buttonBar.add(backButton);
        instance.add(modePanelThree);
    }

    /**
     * The first radio choice takes an end date from secondDateField; the second takes a total
     * amount from rateField with the currency from the combo box.
     */
    private static void layoutRemoveMode() {
        dateRow.addLabel(Messages.translate(messages[3]));
        dateRow.add(UiUtils.createHorizontalSpacer());
        dateRow.add(dateField);
        dateRow.add(UiUtils.createHorizontalSpacer());
        dateRow.add(dateLabel);
        modeRow.addLabel(Messages.translate(messages[2]));
        JRadioButton radioOne = amountRow.addRadioButton(Messages.translate(messages[1]), false);
        amountRow.add(UiUtils.createHorizontalSpacer());
        // secondDateField is created once in the constructor, so its text survives mode switches
        // until clearInputs blanks it.
        amountRow.add(secondDateField);
        amountRow.add(UiUtils.createHorizontalSpacer());
        amountRow.add(dateLabelTwo);
        JRadioButton radioTwo = choiceRow.addRadioButton(Messages.translate(messages[0]), false);
        choiceRow.add(UiUtils.createHorizontalSpacer());
        rateField = choiceRow.addNumberField("", 0, Short.MAX_VALUE, 10);
        choiceRow.add(UiUtils.createHorizontalSpacer());
        choiceBox = choiceRow.addComboBox(choices, choiceTwo);
        modeGroup = new ButtonGroup();
        modeGroup.add(radioOne);
        modeGroup.add(radioTwo);
        actionRow.add(toggleButton);
        modePanelFour.add(dateRow);
        modePanelFour.add(modeRow);
        modePanelFour.add(amountRow);
        modePanelFour.add(choiceRow);
        modePanelFour.add(Box.createRigidArea(spacerSize));
        modePanelFour.add(actionRow);
        confirmButton.setText(submitCommand);
        buttonBar.add(backButton);
        instance.add(modePanelFour);
    }

    /**
     * Clears inputs before refresh so the idle screen and any later form start empty.
     */
    public static void reset() {
        mode = 0;
        clearInputs();
        refresh();
    }

    public static void setAccount(Account acc) {
        account = acc;
    }

    /**
     * Each field may still be null if no form has been laid out yet, hence the separate checks.
     */
    private static void clearInputs() {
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
        if (null != choiceBox) {
            // Resets to the first choice, whereas each layout first selects choiceTwo, so after a
            // reset the combo box starts on a different currency than on first display.
            if (choiceBox.getItemCount() > 0) {
                choiceBox.setSelectedIndex(0);
            }
        }
    }

    /**
     * Returns true only when the builder validates without errors. Order of checks: the date is
     * parsed first (its own dialog on failure), then a missing radio selection shows messages[18].
     * So with a bad date and no choice made, the user sees two dialogs before false is returned.
     */
    private boolean submit() {
        boolean flag = disabled;
        TransactionBuilder builder = new TransactionBuilder();
        builder.setAccount(account);
        // dateField belongs to every form, so the primary date is always required, in all three
        // modes.
        Date date = parseDate(dateField.getText());
        ButtonModel model = modeGroup.getSelection();
        if (null == model) {
            Dialogs.showError(messages[18]);
            return false;
        }
        String action = model.getActionCommand();
        if (null == action) {
            return false;
        }
        if (null == date) {
            dateField.requestFocusInWindow();
            return false;
        }
        // The note is taken from whatever the status bar currently shows; resetLabels clears it
        // after a successful submit.
        builder.setNote(StatusBar.getText());

        // Mode 0 never reaches submit, because actionPerformed handles it separately. With
        // disabled false, each mode stops after its chosen radio branch. Example in mode 2 with
        // the percent choice: the start date and percent are set, then the switch breaks.
        switch (mode) {
            case 1:
                builder.setDate(date);
                if (action.equals(Messages.translate(messages[6]))) {
                    // The selected combo box index is passed directly as the currency index.
                    Currency currency = Currency.getInstance(choiceBox.getSelectedIndex());
                    String text = amountField.getText();
                    if (text.length() == 0) {
                        Dialogs.showError(messages[16]);
                        amountField.requestFocusInWindow();
                        return false;
                    }
                    double number = (double) Integer.parseInt(text);
                    Amount amt = new Amount(number, currency, AppFrame.getCurrentModel());
                    builder.setAmount(amt);
                    if (!flag)
                        break;
                }
                // Reached when the second radio choice is selected: rateField holds a date here,
                // not a number.
                date = parseDate(rateField.getText());
                if (null == date) {
                    rateField.requestFocusInWindow();
                    return false;
                }
                builder.setTargetDate(date);
                if (!flag)
                    break;
            // setStartDate receives the same primary date that setDate receives in mode 1.
            case 2: {
                builder.setStartDate(date);
                if (action.equals(Messages.translate(messages[11]))) {
                    String text = amountField.getText();
                    if (text.length() == 0) {
                        Dialogs.showError(messages[19]);
                        amountField.requestFocusInWindow();
                        return false;
                    }
                    int num = Integer.parseInt(text);
                    builder.setPercent(num);
                    if (!flag)
                        break;
                }
                // The limit amount pairs the number in rateField with the combo box currency and
                // the current model.
                Currency cur = Currency.getInstance(choiceBox.getSelectedIndex());
                String text = rateField.getText();
                if (text.length() == 0) {
                    Dialogs.showError(messages[16]);
                    rateField.requestFocusInWindow();
                    return false;
                }
                double num = Double.parseDouble(text);
                Amount amt = new Amount(num, cur, AppFrame.getCurrentModel());
                builder.setLimitAmount(amt);
                if (!flag)
                    break;
            }
            // Empty rateField reports messages[15] here, while mode 2 reports messages[16] for the
            // same situation.
            case 3: {
                builder.setStartDate(date);
                if (action.equals(Messages.translate(messages[1]))) {
                    Date endDate = parseDate(secondDateField.getText());
                    if (null == endDate) {
                        secondDateField.requestFocusInWindow();
                        return false;
                    }
                    builder.setEndDate(endDate);
                    if (!flag)
                        break;
                }
                Currency cur = Currency.getInstance(choiceBox.getSelectedIndex());
                String text = rateField.getText();
                if (text.length() == 0) {
                    Dialogs.showError(messages[15]);
                    rateField.requestFocusInWindow();
                    return false;
                }
                double num = Double.parseDouble(text);
                Amount amt = new Amount(num, cur, AppFrame.getCurrentModel());
                builder.setTotalAmount(amt);
            }
        }
        // Only the first error is shown; the remaining errors are not displayed.
        ArrayList errors = builder.validate(account);
        if (errors.isEmpty()) {
            Dialogs.showStatus(10, Messages.translate(messages[17]) + " " +
                    builder.getDescription());
            resetLabels();
            return true;
        }
        Dialogs.showStatus(10, (String) errors.get(0));
        return false;
    }

    /**
     * startBusy is paired with endBusy on each return path: the submit and back branches each end
     * the busy state before returning, and other commands reach the final call.
     */
    public void actionPerformed(ActionEvent event) {
        boolean flag = disabled;

        AppFrame.startBusy();
        String command = event.getActionCommand();
        if (command.equals(submitCommand)) {
            switch (mode) {
                // No radio selection breaks out of the switch without changing mode or calling
                // submit.
                case 0: {
                    ButtonModel selection = modeGroup.getSelection();
                    if (null != selection) {
                        String btnCmd = selection.getActionCommand();
                        selected: {
                            if (btnCmd.equals(modeOneCommand)) {
                                mode = 1;
                                if (!flag)
                                    break selected;
                            }
                            if (btnCmd.equals(modeTwoCommand)) {
                                mode = 2;
                                if (!flag)
                                    break selected;
                            }
                            // This unlabeled break leaves the whole switch, not just the labeled
                            // block, so a command matching none of the three skips refresh and
                            // stays on the idle screen.
                            if (!btnCmd.equals(modeThreeCommand)) {
                                break;
                            }
                            mode = 3;
                        }

                        refresh();
                        if (!flag)
                            break;
                    } else {
                        break;
                    }
                }
                // Modes 1 to 3 come here; on success reset returns to the idle screen, on failure
                // the form and its inputs stay as they are for correction.
                default: {
                    if (submit()) {
                        reset();
                    }
                    break;
                }
            }
            if (!flag) {
                AppFrame.endBusy();
                return;
            }
        }
        // Back only changes the view; unlike reset it does not clear the inputs, so reopening a
        // form shows the earlier values.
        if (command.equals(backCommand)) {
            showMode(0);
            if (!flag) {
                AppFrame.endBusy();
                return;
            }
        }
        // The help file path is the Java path joined directly with messages[14], so any separator
        // must be part of one of them.
        if (command.equals(helpCommand)) {
            UiUtils.openFileNatively(UiUtils.getJavaPath() + messages[14]);
        }

        AppFrame.endBusy();
    }

    /**
     * Buttons appear in this order after leading glue: back (modes 1 to 3 only) with a 10 pixel
     * gap, then help, another 10 pixel gap, then confirm. Mode 0 and unknown modes get no back
     * button.
     */
    private static void rebuildButtons() {
        buttonBar.removeAll();
        buttonBar.add(Box.createHorizontalGlue());
        switch (mode) {
            default:
                break;
            case 1:
            case 2:
            case 3: {
                buttonBar.add(backButton);
                buttonBar.add(Box.createRigidArea(new Dimension(10, 0)));
                break;
            }
        }
        buttonBar.add(helpButton);
        buttonBar.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonBar.add(confirmButton);
    }

    /**
     * resetLabels restores the normal label on every mode change and after a successful submit.
     */
    static void setToggleLabel(boolean flag) {
        toggleButton.setText(flag ? alternateLabel : normalLabel);
    }

    /**
     * Exposes the scaled button size to other classes in the package; nothing else in this class
     * reads it.
     */
    static Dimension getButtonSize() {
        return buttonSize;
    }

    // First stage of decoding the string constants: single characters get an extra mask.
    private static char[] xorChars(String input) {
        char[] array = input.toCharArray();
        if (array.length < 2) {
            array[0] ^= 0x37;
        }
        return array;
    }

    // Second stage: each character is masked with a key that cycles every five positions.
    private static String decryptChars(char[] chars) {
        // The key depends only on the position: index 7 gives 7 % 5 = 2, so key 57; indexes 4 and
        // 9 fall to the default and reuse 55, the same key as index 0.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 55;
                    break;
                case 1:
                    key = 42;
                    break;
                case 2:
                    key = 57;
                    break;
                case 3:
                    key = 107;
                    break;
                default:
                    key = 55;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // intern returns the canonical instance for equal text; comparisons in this class still
        // use equals.
        return new String(chars).intern();
    }

}
