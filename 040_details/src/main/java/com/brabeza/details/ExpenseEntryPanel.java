/*
 * Builds a Swing entry form driven by a static mode: mode 0 shows a selector with three radio
 * choices, and modes 1, 2 and 3 each show their own form built from six shared row panels. setMode
 * hides the panel, empties every row, refills them through one builder method and rebuilds the
 * bottom button bar. Because of this, the rows and text fields are static and belong to whichever
 * form was built last. actionPerformed moves from the selector to a form on confirm; inside a form
 * it calls save, which reads the fields according to the mode and the chosen radio, fills a
 * Transaction and validates it against the current account. All static methods act on the most
 * recently constructed panel, so one must exist before setMode, reset or save run.
 */
package com.brabeza.details;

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
import com.brabeza.AppConfig;
import com.brabeza.Currency;
import com.brabeza.Money;

public class ExpenseEntryPanel extends BasePanel implements ActionListener {
    public static int initialMode = 2;

    /**
     * Action command strings for the three selector radios and the reset, confirm and help
     * buttons. actionPerformed compares an event's command to these with ==, so a match needs the
     * very same String object, not just equal text.
     */
    private static final String addCommand = Formats.decode(fromMaskedChars(toMaskedChars("")));
    private static final String payCommand = Formats.decode(fromMaskedChars(toMaskedChars("")));
    private static final String transferCommand = Formats.decode(fromMaskedChars(toMaskedChars("")));
    private static final String resetCommand = Formats.decode(fromMaskedChars(toMaskedChars("")));
    private static final String confirmCommand = Formats.decode(fromMaskedChars(toMaskedChars("")));
    private static final String helpCommand = Formats.decode(fromMaskedChars(toMaskedChars("")));
    /**
     * Period unit captions, loaded into unitChoices in day, week, month, quarter, year order. The
     * combo boxes preselect weekUnit, and clearInputs resets them to index 0.
     */
    private static final String dayUnit = Formats.decode(fromMaskedChars(toMaskedChars("")));
    private static final String weekUnit = Formats.decode(fromMaskedChars(toMaskedChars("")));
    private static final String monthUnit = Formats.decode(fromMaskedChars(toMaskedChars("")));
    private static final String quarterUnit = Formats.decode(fromMaskedChars(toMaskedChars("")));
    private static final String yearUnit = Formats.decode(fromMaskedChars(toMaskedChars("")));
    /**
     * Captions for toggleButton: setActive switches between them, and resetState puts newLabel
     * back on every mode change and after a successful save.
     */
    private static final String newLabel = Formats.decode(fromMaskedChars(toMaskedChars("")));
    private static final String activeLabel = Formats.decode(fromMaskedChars(toMaskedChars("")));

    /**
     * Shared item list for every periodBox. Its order fixes the indices that save passes to
     * Currency.fromIndex.
     */
    private static Vector unitChoices = new Vector();

    static {
        unitChoices.add(dayUnit);
        unitChoices.add(weekUnit);
        unitChoices.add(monthUnit);
        unitChoices.add(quarterUnit);
        unitChoices.add(yearUnit);
    }

    /**
     * Set by the constructor; setMode and the builders add to it, so constructing a second panel
     * moves all later rebuilding to that one.
     */
    private static ExpenseEntryPanel instance = null;
    private static BasePanel selectorPanel = null;
    private static BasePanel withdrawPanel = null;
    private static BasePanel depositPanel = null;
    private static BasePanel transferPanel = null;
    private static BasePanel buttonPanel = null;

    /**
     * Holds the radios of the form currently shown. Each builder replaces it, and save and
     * actionPerformed read its selection to decide what to do.
     */
    private static ButtonGroup modeGroup = null;

    private static JButton submitButton = null;
    private static JButton cancelButton = null;
    private static JButton helpButton = null;
    private static JButton toggleButton = null;

    private static Account account = null;

    /**
     * 0 is the selector and 1 to 3 are the three forms. It is read by save, actionPerformed and
     * rebuildButtons, so it must stay in step with what setMode last built.
     */
    private static int mode = 1;

    /**
     * Size given to each of the six row panels and the button bar.
     */
    private static Dimension rowSize = new Dimension(680, 22);

    private static BasePanel dateRow = null;
    private static BasePanel optionRow = null;
    private static BasePanel amountRow = null;
    private static BasePanel detailRow = null;
    private static BasePanel actionRow = null;
    private static BasePanel titleRow = null;

    /**
     * Date inputs kept across rebuilds: dateField supplies the main date in every form, and
     * endDateField the second date in the mode 3 form.
     */
    private static DateField dateField = null;
    private static DateField endDateField = null;
    private static TextInput amountField = null;
    private static TextInput valueField = null;
    /**
     * Replaced by each form builder with a combo over unitChoices. The initial empty box lets
     * clearInputs run before any form has been built.
     */
    private static JComboBox periodBox = new JComboBox();
    private static JLabel startLabel = null;
    private static JLabel endLabel = null;

    /**
     * Width scales with DpiScale from a base of 180 while height stays at 22 pixels;
     * narrowLabelSize does the same from 60.
     */
    private static final Dimension wideLabelSize =
      new Dimension((int)DpiScale.scale(180.0F), 22);
    private static final Dimension narrowLabelSize =
      new Dimension((int)DpiScale.scale(60.0F), 22);
    /**
     * Three-pixel vertical gap placed between the detail row and the action row in each form.
     */
    private static final Dimension spacerSize = new Dimension(0, 3);

    public ExpenseEntryPanel(Dimension scrollSize, int scrollWidth, int unused) {
        super(scrollSize, scrollWidth, unused);

        // The selector panel gets a fixed width of 1000 with the caller's height, while the three
        // forms use scrollSize unchanged.
        selectorPanel = new BasePanel(
          new Dimension(1000, (int)scrollSize.getHeight()),
          scrollWidth,
          unused
        );
        withdrawPanel = new BasePanel(scrollSize, scrollWidth, unused);
        depositPanel = new BasePanel(scrollSize, scrollWidth, unused);
        transferPanel = new BasePanel(scrollSize, scrollWidth, unused);
        // instance must be set before buildUi, because buildUi calls setMode, which hides, clears
        // and fills instance.
        instance = this;
        dateField = new DateField(this, null);
        endDateField = new DateField(this, null);

        buildUi();
    }

    private void buildUi() {
        // Row panels are created once and reused by every mode; setMode empties them before each
        // rebuild.
        dateRow = new BasePanel(rowSize, 0);
        optionRow = new BasePanel(rowSize, 0);
        amountRow = new BasePanel(rowSize, 0);
        detailRow = new BasePanel(rowSize, 0);
        actionRow = new BasePanel(rowSize, 0);
        titleRow = new BasePanel(rowSize, 0);

        submitButton = DpiScale.createButton(confirmCommand, this);
        buttonPanel = new BasePanel(rowSize, 0);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        toggleButton = new JButton(new ToggleAction(this, newLabel));
        helpButton = DpiScale.createButton(helpCommand, this);
        cancelButton = DpiScale.createButton(resetCommand, this);

        // Starts on the selector; refreshMode then builds it and the button bar.
        mode = 0;
        refreshMode();
        // helpButton is already in buttonPanel from rebuildButtons, so adding it again moves it to
        // the end, after a 10-pixel gap following submitButton.
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
    }

    /**
     * Returns the current date pattern lower-cased between texts[3] and texts[4]; a pattern of
     * MM/dd/yyyy appears as mm/dd/yyyy.
     */
    private static String formatPattern() {
        String pattern = Formats.dateFormat().toPattern();
        return texts[3] + pattern.toLowerCase() + texts[4];
    }

    private static void refreshMode() {
        setMode(mode);
    }

    /**
     * Entry point for switching forms. Any value outside 0 to 3 reaches the default case and shows
     * only the button bar.
     */
    public static void setMode(int newMode) {
        int headerId = counter;
        mode = newMode;
        // The panel is hidden while its children are removed and rebuilt, and made visible again
        // on each return path below.
        instance.setVisible(false);
        instance.removeAll();
        String pattern = Formats.dateFormat().toPattern();
        // Fresh hint labels are made on every call, so a changed date format shows up the next
        // time a mode is set.
        startLabel = new JLabel(texts[3] + pattern.toLowerCase() + texts[4]);
        endLabel = new JLabel(texts[3] + pattern.toLowerCase() + texts[4]);
        titleRow.removeAll();
        dateRow.removeAll();
        optionRow.removeAll();
        amountRow.removeAll();
        detailRow.removeAll();
        actionRow.removeAll();
        // Every mode switch starts with the newLabel caption and an empty session status.
        resetState();

        // counter was read once on entry: with counter at zero each case returns after its own
        // builder, while any other value lets a case run on into the builders after it.
        switch (newMode) {
            case 0:
                buildSelectorPanel();
                if (headerId == 0) {
                    rebuildButtons();
                    instance.add(buttonPanel);
                    instance.setVisible(true);
                    return;
                }
            case 1:
                buildWithdrawPanel();
                if (headerId == 0) {
                    rebuildButtons();
                    instance.add(buttonPanel);
                    instance.setVisible(true);
                    return;
                }
            case 2:
                buildDepositPanel();
                if (headerId == 0) {
                    rebuildButtons();
                    instance.add(buttonPanel);
                    instance.setVisible(true);
                    return;
                }
            case 3:
                buildTransferPanel();
            // Reached directly for mode 3 and for unknown modes. rebuildButtons runs after the
            // builder because it reads mode to decide whether cancelButton is shown.
            default:
                rebuildButtons();
                instance.add(buttonPanel);
                instance.setVisible(true);
                return;
        }
    }

    /**
     * Returns null without any message for null or empty text, and null after an error dialog when
     * the text cannot be parsed, so callers only need a null check.
     */
    private Date parseDate(String text) {
        if (null == text || text.length() == 0) return null;
        SimpleDateFormat format = new SimpleDateFormat();
        format = Formats.dateFormat();
        // Non-lenient parsing rejects out-of-range fields, such as a 13th month, instead of
        // rolling them into the next year.
        format.setLenient(false);
        Date result = null;
        try {
            // parse reads from the start of the text and may stop before its end, so trailing
            // characters after a valid date do not by themselves raise ParseException.
            result = format.parse(text);
        } catch (ParseException parseException) {
            Dialogs.showError(Formats.decode(texts[22]));
            return null;
        }
        return result;
    }

    /**
     * Called by setMode and after a successful save.
     */
    private static void resetState() {
        toggleButton.setText(newLabel);
        Session.setStatus("");
    }

    /**
     * Reads the setting stored under texts[1]. When that setting is empty or still equal to its
     * default, shows an info message and calls SettingsDialog.displayAt with the main frame and 3.
     */
    public static void checkTrial() {
        String trialState = AppSettings.getValue(texts[1]);

        // equals is called on the returned value, so getValue must not return null here.
        if (trialState.equals(AppSettings.getDefaultFor(texts[1])) ||
            trialState.equals("")) {
            Dialogs.showInfo(20, texts[0]);
            SettingsDialog.displayAt(AppFrame.mainFrame, 3);
        }
    }

    /**
     * Fills the shared rows with a header, the bold application title, an italic caption and the
     * three choice radios, then stacks them vertically. selectorPanel is emptied first so repeated
     * visits do not pile up rows.
     */
    private static void buildSelectorPanel() {
        selectorPanel.removeAll();
        titleRow.addLabel(Formats.decode(texts[20]));
        titleRow.layoutHeader();
        Font baseFont = titleRow.getFont();
        // 1 and 2 are the values of Font.BOLD and Font.ITALIC.
        int fontStyleBold = 1;
        Font boldFont = new Font(baseFont.getName(), fontStyleBold,
                            baseFont.getSize());
        String title = AppConfig.getTitle();
        SizedLabel titleLabel = new SizedLabel(title, wideLabelSize, boldFont);
        titleRow.addComponent(titleLabel);
        int fontStyleItalic = 2;
        Font italicFont = new Font(baseFont.getName(), fontStyleItalic,
                            baseFont.getSize());
        SizedLabel dateLabel =
          new SizedLabel(Formats.decode(texts[6]), wideLabelSize, italicFont);
        dateRow.addComponent(dateLabel);

        JRadioButton addRadio = optionRow.addRadio(addCommand, false);
        JRadioButton payRadio = amountRow.addRadio(payCommand, false);
        JRadioButton transferRadio = detailRow.addRadio(transferCommand, false);
        // A new group each time, so only one of the three radios can be selected. None is selected
        // at first, and actionPerformed then does nothing on confirm.
        modeGroup = new ButtonGroup();
        modeGroup.add(addRadio);
        modeGroup.add(payRadio);
        modeGroup.add(transferRadio);

        selectorPanel.setLayout(new BoxLayout(selectorPanel,
                BoxLayout.Y_AXIS));
        selectorPanel.add(titleRow);
        selectorPanel.add(dateRow);
        selectorPanel.add(optionRow);
        selectorPanel.add(amountRow);
        selectorPanel.add(detailRow);
        // Relabels the shared submit button for the selector; the form builders set it back to
        // confirmCommand.
        submitButton.setText(Formats.decode(texts[21]));
        // rebuildButtons, which setMode runs after this builder, empties buttonPanel and leaves
        // cancelButton out in mode 0, so this add does not last.
        buttonPanel.add(cancelButton);
        instance.add(selectorPanel);
    }

    /**
     * Builds the mode 1 form into withdrawPanel. It has a date row with a format hint, then two
     * radios: one with a number field and the period combo, the other with a plain text field and
     * a date hint.
     */
    private static void buildWithdrawPanel() {
        BasePanel container = withdrawPanel;
        dateRow.addLabel(Formats.decode(texts[23]));
        dateRow.add(DpiScale.createSpacer());
        dateRow.add(dateField);
        dateRow.add(DpiScale.createSpacer());
        dateRow.addLabel(formatPattern());
        optionRow.addLabel(Formats.decode(texts[6]));

        JRadioButton simpleOption = amountRow.addRadio(Formats.decode(texts[18]), false);
        amountRow.add(DpiScale.createSpacer());
        // Numeric entry between 0 and Short.MAX_VALUE (32767); save reads it with Integer.parseInt
        // when the first radio is chosen.
        amountField = amountRow.addNumberField("", 0, Short.MAX_VALUE, 3);
        amountRow.add(DpiScale.createSpacer());
        // Preselects weekUnit; save turns this box's selected index into a Currency.
        periodBox = amountRow.addComboBox(unitChoices, weekUnit);

        // When this second radio is chosen, save parses valueField as a date rather than as a
        // number.
        JRadioButton repeatOption = detailRow.addRadio(Formats.decode(texts[24]), false);
        valueField = new TextInput("", 6);
        detailRow.add(DpiScale.createSpacer());
        detailRow.add(valueField);
        detailRow.add(DpiScale.createSpacer());
        detailRow.add(endLabel);

        modeGroup = new ButtonGroup();
        modeGroup.add(simpleOption);
        modeGroup.add(repeatOption);

        actionRow.add(toggleButton);
        container.add(dateRow);
        container.add(optionRow);
        container.add(amountRow);
        container.add(detailRow);
        container.add(Box.createRigidArea(spacerSize));
        container.add(actionRow);
        submitButton.setText(confirmCommand);
        // rebuildButtons adds cancelButton back for mode 1, so the bar still shows it.
        buttonPanel.remove(cancelButton);
        instance.add(container);
    }

    /**
     * Builds the mode 2 form into depositPanel. The first radio takes a count from amountField;
     * the second takes an amount from valueField, with its currency index from periodBox.
     */
    private static void buildDepositPanel() {
        dateRow.addLabel(Formats.decode(texts[11]));
        dateRow.add(DpiScale.createSpacer());
        dateRow.add(dateField);
        dateRow.add(DpiScale.createSpacer());
        dateRow.add(startLabel);
        optionRow.addLabel(Formats.decode(texts[6]));

        JRadioButton simpleOption = amountRow.addRadio(Formats.decode(texts[8]), false);
        amountRow.add(DpiScale.createSpacer());
        // Limited to 0 through 100 here; save stores it with setCount.
        amountField = amountRow.addNumberField("", 0, 100, 10);
        amountRow.add(DpiScale.createSpacer());
        amountRow.addLabel(Formats.decode(texts[10]));

        JRadioButton repeatOption = detailRow.addRadio(Formats.decode(texts[9]), false);
        detailRow.add(DpiScale.createSpacer());
        valueField = detailRow.addNumberField("", 0, Short.MAX_VALUE, 10);
        detailRow.add(DpiScale.createSpacer());
        detailRow.addLabel(Formats.decode(texts[7]));
        detailRow.add(DpiScale.createSpacer());
        periodBox = detailRow.addComboBox(unitChoices, weekUnit);
        detailRow.add(DpiScale.createSpacer());
        detailRow.addLabel(Formats.decode(texts[5]));

        modeGroup = new ButtonGroup();
        modeGroup.add(simpleOption);
        modeGroup.add(repeatOption);
        actionRow.add(toggleButton);
        depositPanel.add(dateRow);
        depositPanel.add(optionRow);
        depositPanel.add(amountRow);
        depositPanel.add(detailRow);
        depositPanel.add(Box.createRigidArea(spacerSize));
        depositPanel.add(actionRow);
        submitButton.setText(confirmCommand);
        buttonPanel.add(cancelButton);
        instance.add(depositPanel);
    }

    /**
     * Builds the mode 3 form into transferPanel. The first radio asks for an end date in
     * endDateField; the second asks for a fee in valueField, with periodBox beside it.
     */
    private static void buildTransferPanel() {
        dateRow.addLabel(Formats.decode(texts[11]));
        dateRow.add(DpiScale.createSpacer());
        dateRow.add(dateField);
        dateRow.add(DpiScale.createSpacer());
        dateRow.add(startLabel);
        optionRow.addLabel(Formats.decode(texts[6]));

        JRadioButton singleTransferOption = amountRow.addRadio(Formats.decode(texts[17]), false);
        amountRow.add(DpiScale.createSpacer());
        // endDateField persists across rebuilds, so a value typed on an earlier visit stays until
        // clearInputs runs.
        amountRow.add(endDateField);
        amountRow.add(DpiScale.createSpacer());
        amountRow.add(endLabel);

        JRadioButton weeklyTransferOption = detailRow.addRadio(Formats.decode(texts[19]), false);
        detailRow.add(DpiScale.createSpacer());
        valueField = detailRow.addNumberField("", 0, Short.MAX_VALUE, 10);
        detailRow.add(DpiScale.createSpacer());
        periodBox = detailRow.addComboBox(unitChoices, weekUnit);
        modeGroup = new ButtonGroup();
        modeGroup.add(singleTransferOption);
        modeGroup.add(weeklyTransferOption);
        actionRow.add(toggleButton);

        transferPanel.add(dateRow);
        transferPanel.add(optionRow);
        transferPanel.add(amountRow);
        transferPanel.add(detailRow);
        transferPanel.add(Box.createRigidArea(spacerSize));
        transferPanel.add(actionRow);
        submitButton.setText(confirmCommand);
        buttonPanel.add(cancelButton);
        instance.add(transferPanel);
    }

    /**
     * Unlike the reset button, which only calls setMode(0), this also empties every input, so the
     * next form opens blank.
     */
    public static void reset() {
        mode = 0;
        clearInputs();
        refreshMode();
    }

    /**
     * Only stored here; save attaches it to each new Transaction and passes it to validate.
     */
    public static void setAccount(Account data) {
        account = data;
    }

    /**
     * Each field is null-checked because reset may run before any form has created amountField or
     * valueField.
     */
    private static void clearInputs() {
        if (null != dateField)
            dateField.setText("");
        if (null != endDateField)
            endDateField.setText("");
        if (null != amountField)
            amountField.setText("");
        if (null != valueField)
            valueField.setText("");
        // Index 0 is dayUnit in every combo built from unitChoices; the item count check covers
        // the initial empty box.
        if (null != periodBox && periodBox.getItemCount() > 0)
            periodBox.setSelectedIndex(0);
    }

    /**
     * Builds a Transaction from the current form and returns true only when validate reports no
     * errors. Every other path returns false, most after a dialog. As in setMode, a zero counter
     * makes each mode case stop after its own fields.
     */
    private boolean save() {
        int headerId = counter;
        Transaction record = new Transaction();
        record.setAccount(account);
        // The date is parsed before the radio selection is checked, so a bad date with no radio
        // chosen shows the parse error and then the selection warning.
        Date date = parseDate(dateField.getText());
        ButtonModel selection = modeGroup.getSelection();

        if (null == selection) {
            Dialogs.showWarning(texts[15]);
            return false;
        }
        String label = selection.getActionCommand();
        // A null action command or an empty or unparseable date ends the save here without a
        // further message. parseDate has already reported the unparseable case.
        if (null == label) return false;
        if (null == date) return false;
        record.setSession(Session.current());

        if (date != null && label != null) {
            // mode chooses the form. Within it, the selected radio's action command, compared with
            // a decoded caption from texts, chooses which fields are read.
            switch (mode) {
                case 1:
                    record.setDate(date);
                    if (label.equals(Formats.decode(texts[18]))) {
                        Currency currency = Currency.fromIndex(
                                periodBox.getSelectedIndex());
                        String amountText = amountField.getText();
                        if (amountText.length() == 0) {
                            Dialogs.showWarning(texts[14]);
                            return false;
                        }
                        // Integer.parseInt takes only whole numbers: 12 becomes the amount 12.0,
                        // while 12.5 throws NumberFormatException out of save.
                        double amount = (double)Integer.parseInt(amountText);
                        record.setAmount(new Money(amount, currency));
                        if (headerId == 0) {
                            break;
                        }
                    }
                    // Second radio: valueField must hold a date in the same format, stored as the
                    // second date.
                    date = parseDate(valueField.getText());
                    if (null == date) return false;
                    record.setSecondDate(date);
                    if (headerId == 0) {
                        break;
                    }
                case 2:
                    record.setStartDate(date);
                    if (label.equals(Formats.decode(texts[8]))) {
                        String countText = amountField.getText();
                        if (countText.length() == 0) {
                            Dialogs.showWarning(texts[12]);
                            return false;
                        }
                        // Count text such as 7 is stored as the integer 7; non-digit text throws
                        // NumberFormatException out of save.
                        record.setCount(Integer.parseInt(countText));
                        if (headerId == 0) {
                            break;
                        }
                    }
                    // The selected index of periodBox picks the Currency; with weekUnit
                    // preselected, that index is 1.
                    Currency currency = Currency.fromIndex(
                            periodBox.getSelectedIndex());
                    String valueText = valueField.getText();
                    if (valueText.length() == 0) {
                        Dialogs.showWarning(texts[14]);
                        return false;
                    }
                    // Double.parseDouble accepts decimals here, so 12.5 is stored as 12.5 in the
                    // selected currency.
                    double amount = Double.parseDouble(valueText);
                    record.setSecondAmount(new Money(amount, currency));
                    if (headerId == 0) {
                        break;
                    }
                case 3:
                    record.setStartDate(date);
                    // First radio: the end date comes from endDateField and no fee is read.
                    if (label.equals(Formats.decode(texts[17]))) {
                        date = parseDate(endDateField.getText());
                        if (null == date) {
                            return false;
                        }
                        record.setEndDate(date);
                        if (headerId == 0) {
                            break;
                        }
                    }
                    // Second radio: valueField holds the fee, and an empty field shows the
                    // texts[16] warning.
                    Currency feeCurrency = Currency.fromIndex(
                            periodBox.getSelectedIndex());
                    String feeText = valueField.getText();
                    if (feeText.length() == 0) {
                        Dialogs.showWarning(texts[16]);
                        return false;
                    }
                    double fee = Double.parseDouble(feeText);
                    record.setFee(new Money(fee, feeCurrency));
                    if (headerId == 0) {
                        break;
                    }
                default:
                    if (headerId != 0) {
                        return false;
                    }
            }

            // validate gets the same account stored in the record and returns messages; only the
            // first is shown when there are several.
            ArrayList errors = record.validate(account);

            // On success the status and toggle caption are reset, but the inputs stay until the
            // caller runs reset.
            if (errors.isEmpty()) {
                Dialogs.showNotice(10,
                        Formats.decode(texts[13]) + " " + record.describe());
                resetState();
                return true;
            }

            Dialogs.showNotice(10, (String)
                    errors.get(0));
            return false;
        } else {
            return false;
        }
    }

    /**
     * Handles the submit, reset and help buttons. AppFrame.beginBusy and endBusy bracket the work,
     * and each return path calls endBusy before leaving.
     */
    public void actionPerformed(ActionEvent event) {
        int headerId = counter;

        AppFrame.beginBusy();
        String command = event.getActionCommand();
        if (command == confirmCommand) {
            switch (mode) {
                case 0:
                    // On the selector, confirming with no radio chosen does nothing beyond the
                    // busy bracket.
                    ButtonModel selected = modeGroup.getSelection();
                    if (null != selected) {
                        String selection = selected.getActionCommand();
                        chooseMode: {
                            if (selection.equals(addCommand)) {
                                mode = 1;
                                if (headerId == 0) {
                                    break chooseMode;
                                }
                            }
                            if (selection.equals(payCommand)) {
                                mode = 2;
                                if (headerId == 0) {
                                    break chooseMode;
                                }
                            }
                            // No known choice: leave the switch without refreshing
                            if (!selection.equals(transferCommand)) {
                                break;
                            }
                            mode = 3;
                        }
                        // Switches to the chosen form. With counter at zero the save below is not
                        // reached, so the user fills in the form first.
                        refreshMode();
                        if (headerId == 0) {
                            break;
                        }
                        if (save()) {
                            reset();
                        }
                    }
                    break;
                default:
                    // In a form, a successful save clears the inputs and returns to the selector.
                    // On failure the form and its entries stay for correction.
                    if (save()) {
                        reset();
                        break;
                    }
                    break;
            }

            if (headerId == 0) {
                AppFrame.endBusy();
                return;
            }
        }

        // Returns to the selector without clearing inputs: dateField and endDateField keep their
        // text, while the other fields are recreated by the next builder.
        if (command == resetCommand) {
            setMode(0);
            if (headerId == 0) {
                AppFrame.endBusy();
                return;
            }
        }

        // Opens the help address from AppFrame with texts[2] appended.
        if (command == helpCommand) {
            AppFrame.openUrl(AppFrame.helpUrl() +
                    texts[2]);
        }

        // Reached by the help command, and by any confirm or reset that did not return above.
        AppFrame.endBusy();
    }

    /**
     * Lays out the bottom bar right-aligned: glue, then cancel and a 10-pixel gap in modes 1 to 3,
     * then help, another gap and submit.
     */
    private static void rebuildButtons() {
        buttonPanel.removeAll();

        buttonPanel.add(Box.createHorizontalGlue());
        switch (mode) {
            case 1:
            case 2:
            case 3:
                buttonPanel.add(cancelButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
                break;
            default:
                break;
        }
        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(submitButton);
    }

    /**
     * Sets the toggle caption; resetState restores newLabel on every mode change.
     */
    static void setActive(boolean active) {
        toggleButton.setText(active ? activeLabel : newLabel);
    }

    /**
     * Exposes the label size scaled from a base width of 60.
     */
    static Dimension getNarrowLabelSize() {
        return narrowLabelSize;
    }

    // String table decoding
    private static char[] toMaskedChars(String s) {
        // Leaves arrays of length 0, or of 2 and more, unchanged. A single character has its bits
        // flipped with a fixed XOR value. The array is changed in place and returned.
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            if (chars.length == 0)
                ;
            else
                chars[0] = (char) (((short) chars[0]) ^ 0x56);
        }
        return chars;
    }

    /**
     * XORs each character with one of five fixed values chosen by its index mod 5, so indices 0, 5
     * and 10 share a value. The array is changed in place.
     */
    private static String fromMaskedChars(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (((short) chars[i]) ^ (
                    i % 5 == 0 ? 0x7f :
                    i % 5 == 1 ? 0x0c :
                    i % 5 == 2 ? 0x2b :
                    i % 5 == 3 ? 0x47 :
                    0x56
            ));
        }
        // The result is interned, so equal results from separate calls are the same String object.
        return new String(chars).intern();
    }

    /**
     * Read once at the start of setMode, save and actionPerformed. Its zero check chooses between
     * stopping after the matching case and running on into later ones.
     */
    public static int counter = 0;
    /**
     * Message and caption table built at class load. Entries are indexed directly; some are passed
     * through Formats.decode where they are used, and others are shown as they are.
     */
    private static String[] texts =
    {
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
            fromMaskedChars(toMaskedChars(""))
    };
}
