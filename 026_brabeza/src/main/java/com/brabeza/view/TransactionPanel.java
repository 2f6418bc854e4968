/*
 * Builds a Swing input panel that first offers a choice of three modes as radio buttons and, after
 * OK, rebuilds itself with the date, rate, amount and currency fields of the chosen mode. On OK in
 * modes 1 to 3, save reads those fields into a TransactionBuilder, has it validate against the
 * current account, and reports the summary or the first error. Nearly all state is static and
 * shared, and the static methods draw into the last constructed panel held in instance, so a
 * constructor must run before showMode, reset or refreshView. The static initializer fills
 * messages and the command and label strings at class load through xorToString and toXorChars, and
 * skipFlag makes the mode switches in showMode, save and actionPerformed fall through into later
 * cases when it is non-zero.
 */
package com.brabeza.view;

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
import com.brabeza.Currency;
import com.brabeza.Money;

/** Input panel where a mode is chosen first and the matching fields are shown afterwards. */
@SuppressWarnings("serial")
public class TransactionPanel extends BasePanel2 implements ActionListener {

    /**
     * Set to 2 by the static initializer at class load.
     */
    public static int layoutMode;
    /**
     * The three mode texts double as action commands: buildConfirmPanel gives them to the radio
     * buttons, and actionPerformed matches the selected button's command against them.
     */
    private final static String modeCommandOne;
    private final static String modeCommandTwo;
    private final static String modeCommandThree;
    private final static String cancelCommand;
    private final static String okCommand;
    private final static String helpCommand;
    private final static String typeLabel;
    private final static String rateLabel;
    private final static String amountLabel;
    private final static String dateLabel;
    private final static String periodLabel;
    private final static String defaultButtonText;
    private final static String activeButtonText;
    /**
     * Items of every currency combo box; save hands the selected index to Currency.getInstance, so
     * the order of these five entries fixes which index each one maps to.
     */
    private static Vector<String> columnNames = new Vector<String>();
    /**
     * Last constructed panel; every static builder adds into it, so it is null, and those methods
     * throw NullPointerException, until a constructor runs.
     */
    private static TransactionPanel instance;
    private static BasePanel2 listPanel;
    private static BasePanel2 editPanel;
    private static BasePanel2 addPanel;
    private static BasePanel2 removePanel;
    private static BasePanel2 buttonPanel;
    private static ButtonGroup modeGroup;
    private static JButton okButton;
    private static JButton cancelButton;
    private static JButton helpButton;
    private static JButton actionButton;
    private static Account account;
    /**
     * Current panel mode: 0 is the mode choice, 1 to 3 are the input layouts; showMode, save,
     * actionPerformed and rebuildButtons all switch on it.
     */
    private static int mode = 1;
    private static Dimension fieldSize = new Dimension(680, 22);
    private static BasePanel2 dateRow;
    private static BasePanel2 typeRow;
    private static BasePanel2 rateRow;
    private static BasePanel2 amountRow;
    private static BasePanel2 buttonRow;
    private static BasePanel2 titleRow;
    /**
     * Created once in the constructor and re-added by each mode builder, so their text carries
     * over between modes until clearFields empties it.
     */
    private static DateField dateField;
    private static DateField endDateField;
    /**
     * Replaced by each mode builder, so clearFields and save always act on the fields of the last
     * layout built.
     */
    private static AmountField rateField;
    private static AmountField amountField;
    /**
     * Starts as an empty combo box, and the mode builders replace it; clearFields checks the item
     * count because selecting index 0 on an empty JComboBox throws IllegalArgumentException.
     */
    private static JComboBox currencyBox = new JComboBox();
    /**
     * Both labels are rebuilt on every showMode with the date format hint.
     */
    private static JLabel summaryLabel;
    private static JLabel statusLabel;
    private final static Dimension labelSize = new Dimension((int) UiSupport.scale(180.0F), 22);
    private final static Dimension buttonSize = new Dimension((int) UiSupport.scale(60.0F), 22);
    private final static Dimension spacerSize = new Dimension(0, 3);
    // When non-zero, each mode handler runs on into the handlers that follow it.
    public static int skipFlag = 0;

    /**
     * Twenty-four texts read by fixed index throughout the class; the static initializer fills
     * indices 0 to 23.
     */
    private static final String[] messages;
    
    /** Construct a new empty panel. */
    public TransactionPanel(Dimension size, int left, int right) {
        super(size, left, right);
        // The mode-choice list is 1000 pixels wide whatever width the panel gets, but it shares
        // the panel's height.
        listPanel = new BasePanel2(new Dimension(1000, (int) size.getHeight()), left, right);
        editPanel = new BasePanel2(size, left, right);
        addPanel = new BasePanel2(size, left, right);
        removePanel = new BasePanel2(size, left, right);
        // Must be set before the DateFields, which receive it, and before buildUi, whose
        // refreshView draws into it.
        TransactionPanel.instance = this;
        dateField = new DateField(instance, null);
        endDateField = new DateField(instance, null);
        buildUi();
    }

    /**
     * Creates the shared rows and buttons and then shows mode 0; the buttons must exist first
     * because showMode calls clearStatus and rebuildButtons, which use them.
     */
    private void buildUi() {
        titleRow = new BasePanel2(fieldSize, 0);
        typeRow = new BasePanel2(fieldSize, 0);
        rateRow = new BasePanel2(fieldSize, 0);
        amountRow = new BasePanel2(fieldSize, 0);
        buttonRow = new BasePanel2(fieldSize, 0);
        dateRow = new BasePanel2(fieldSize, 0);
        okButton = UiSupport.createButton(okCommand, this);
        buttonPanel = new BasePanel2(fieldSize, 0);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        // The action button's label is switched between the default and active texts through
        // setButtonText.
        ToggleAction action = new ToggleAction(this, defaultButtonText);
        actionButton = new JButton(action);
        helpButton = UiSupport.createButton(helpCommand, this);
        cancelButton = UiSupport.createButton(cancelCommand, this);

        // Opens on the mode choice.
        mode = 0;
        refreshView();

        // Swing first removes a component from its old position when it is added again, so this
        // moves helpButton from the place rebuildButtons gave it to after the OK button, until the
        // next rebuildButtons.
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
    }

    /**
     * Wraps the lowercased date pattern between messages 13 and 14; a pattern of dd.MM.yyyy gives
     * dd.mm.yyyy.
     */
    private static String dateFormatHint() {
        SimpleDateFormat formatter = DateFormats.getDateFormat();
        String pattern = formatter.toPattern();
        return messages[13] + pattern.toLowerCase() + messages[14];
    }
    
    private static void refreshView() {
        showMode(mode);
    }
    
    /**
     * Show the specified panel mode: 0 lets the user choose a mode,
     * 1 to 3 show the fields of the chosen mode.
     */
    public static void showMode(int panelMode) {
        // skipFlag is read once, so the whole switch below sees one value.
        int branchSignal = skipFlag;
        TransactionPanel.mode = panelMode;
        // The panel is hidden and emptied, then refilled and shown again, so the new layout
        // replaces the old one in a single step.
        instance.setVisible(false);
        instance.removeAll();
        SimpleDateFormat formatter = DateFormats.getDateFormat();
        String pattern = formatter.toPattern();
        // Both labels get the same text that dateFormatHint builds.
        summaryLabel = new JLabel(messages[13] + pattern.toLowerCase() + messages[14]);
        statusLabel = new JLabel(messages[13] + pattern.toLowerCase() + messages[14]);
        // The rows are shared by every layout, so each is emptied before the builders below add
        // that mode's components again.
        titleRow.removeAll();
        dateRow.removeAll();
        typeRow.removeAll();
        rateRow.removeAll();
        amountRow.removeAll();
        buttonRow.removeAll();
        // Resets the action button label and empties the status bar, whose text save uses as the
        // description.
        clearStatus();

        // With skipFlag at 0 only the builder of the given mode runs. Otherwise mode 1 also builds
        // the mode 2 and mode 3 layouts; a component has one parent, so the shared rows end up in
        // the last panel built. A mode outside 0 to 3 builds no fields, only the buttons.
        switch (panelMode) {
            case 0:
                buildConfirmPanel();
                if (branchSignal == 0) break;
            case 1:
                buildEditPanel();
                if (branchSignal == 0) break;
            case 2:
                buildAddPanel();
                if (branchSignal == 0) break;
            case 3:
                buildRemovePanel();
                break;
            default:
                break;
        }
        // rebuildButtons empties buttonPanel, so its layout, with cancel only in modes 1 to 3,
        // replaces whatever the mode builders added to it or removed from it.
        rebuildButtons();
        instance.add(buttonPanel);

        instance.setVisible(true);
    }

    /**
     * Returns null after an error dialog for null, empty or unparsable text; save treats null as a
     * refusal and moves the focus to the offending field.
     */
    private Date parseDate(String dateText) {
        Date date = null;
        SimpleDateFormat f;
        if (null == dateText || (dateText.length() == 0)) {
            Dialogs.showError(Messages.getString(messages[20]));
            return null;
        }
        f = DateFormats.getDateFormat();
        // Non-lenient parsing rejects a date such as 31.02.2020 instead of rolling it into March;
        // DateFormat.parse(String) still ignores text after a valid date.
        f.setLenient(false);
        try {
            date = f.parse(dateText);
        } catch (ParseException e) {
            Dialogs.showError(Messages.getString(messages[20]));
            return null;
        }
        return date;
    }
    
    private static void clearStatus() {
        actionButton.setText(defaultButtonText);
        StatusBar.setText("");
    }
    
    /**
     * Shows a notice and opens the options dialog when the settings are missing.
     */
    public static void checkAccount() {
        if (Settings.getInstance().isDefault() || Settings.getInstance().getLocation().equals("")) {
            Dialogs.showNotice(20, messages[12]);
            OptionsDialog.showPage(MainWindow.instance, 3);
        }
    }
    
    /**
     * Lays out mode 0: a bold heading with the document title, an italic instruction, and one
     * radio button per mode, all stacked vertically in listPanel. The buttons start unselected, so
     * OK does nothing until one is picked. modeGroup is replaced here so that actionPerformed
     * reads only these three buttons.
     */
    private static void buildConfirmPanel() {        
        listPanel.removeAll();
        String accountHeading = Messages.getString(messages[21]);
        titleRow.addLabel(accountHeading);
        titleRow.addGap();
        Font f = titleRow.getFont();
        Font boldFont = new Font(f.getName(), Font.BOLD, f.getSize());
        String title = MainWindow.getDocument().getTitle();
        StyledLabel titleLabel = new StyledLabel(title, labelSize, boldFont);
        titleRow.addStyledLabel(titleLabel);
        Font italicFont = new Font(f.getName(), Font.ITALIC, f.getSize());
        String instructions = Messages.getString(messages[11]);
        StyledLabel instructionLabel = new StyledLabel(instructions, labelSize, italicFont);
        dateRow.addStyledLabel(instructionLabel);
        JRadioButton option1 = typeRow.addRadioButton(modeCommandOne, false);
        JRadioButton option2 = rateRow.addRadioButton(modeCommandTwo, false);
        JRadioButton option3 = amountRow.addRadioButton(modeCommandThree, false);
        modeGroup = new ButtonGroup();
        modeGroup.add(option1);
        modeGroup.add(option2);
        modeGroup.add(option3);

        listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.Y_AXIS));
        listPanel.add(titleRow);
        listPanel.add(dateRow);
        listPanel.add(typeRow);
        listPanel.add(rateRow);
        listPanel.add(amountRow);
        // The OK label changes for the mode choice; the input builders set it back to okCommand.
        okButton.setText(Messages.getString(messages[22]));
        buttonPanel.add(cancelButton);

        instance.add(listPanel);
    }
    
    /**
     * Lays out mode 1, with two options. The first reads rateField as a whole number with the
     * chosen currency. The second reads amountField as a date, the end date in save, which is why
     * the date format hint sits beside it.
     */
    private static void buildEditPanel() {
        BasePanel2 p = editPanel;
        String instruction = Messages.getString(messages[9]);
        dateRow.addLabel(instruction);
        dateRow.add(UiSupport.horizontalSpacer());
        dateRow.add(dateField);
        dateRow.add(UiSupport.horizontalSpacer());
        dateRow.addLabel(dateFormatHint());
        typeRow.addLabel(Messages.getString(messages[11]));
        JRadioButton option1 = rateRow.addRadioButton(Messages.getString(messages[5]), false);
        rateRow.add(UiSupport.horizontalSpacer());
        rateField = rateRow.addAmountField("", 0, 32767, 3);
        rateRow.add(UiSupport.horizontalSpacer());
        currencyBox = rateRow.addComboBox(columnNames, rateLabel);
        JRadioButton option2 = amountRow.addRadioButton(Messages.getString(messages[10]), false);
        // Unlike the other layouts, this field is built directly rather than through
        // addAmountField.
        amountField = new AmountField("", 6);
        amountRow.add(UiSupport.horizontalSpacer());
        amountRow.add(amountField);
        amountRow.add(UiSupport.horizontalSpacer());
        amountRow.add(statusLabel);
        // A fresh group of two buttons; save tells the options apart by comparing the selected
        // button's action command with the message texts used here.
        modeGroup = new ButtonGroup();
        modeGroup.add(option1);
        modeGroup.add(option2);

        buttonRow.add(actionButton);
        p.removeAll();
        p.add(dateRow);
        p.add(typeRow);
        p.add(rateRow);
        p.add(amountRow);
        p.add(Box.createRigidArea(spacerSize));
        p.add(buttonRow);
        okButton.setText(okCommand);
        buttonPanel.remove(cancelButton);

        instance.add(p);
    }
    
    /**
     * Lays out mode 2: the first option reads rateField as a whole-number percent, and the second
     * reads amountField as a decimal payment in the chosen currency. Both share the start date
     * from dateField.
     */
    private static void buildAddPanel() {
        String instruction = Messages.getString(messages[17]);
        dateRow.addLabel(instruction);
        dateRow.add(UiSupport.horizontalSpacer());
        dateRow.add(dateField);
        dateRow.add(UiSupport.horizontalSpacer());
        dateRow.add(summaryLabel);
        typeRow.addLabel(Messages.getString(messages[11]));
        JRadioButton option1 = rateRow.addRadioButton(Messages.getString(messages[4]), false);
        rateRow.add(UiSupport.horizontalSpacer());
        rateField = rateRow.addAmountField("", 0, 100, 10);
        rateRow.add(UiSupport.horizontalSpacer());
        rateRow.addLabel(Messages.getString(messages[19]));
        JRadioButton option2 = amountRow.addRadioButton(Messages.getString(messages[18]), false);
        amountRow.add(UiSupport.horizontalSpacer());
        amountField = amountRow.addAmountField("", 0, 32767, 10);
        amountRow.add(UiSupport.horizontalSpacer());
        amountRow.addLabel(Messages.getString(messages[15]));
        amountRow.add(UiSupport.horizontalSpacer());
        currencyBox = amountRow.addComboBox(columnNames, rateLabel);
        amountRow.add(UiSupport.horizontalSpacer());
        amountRow.addLabel(Messages.getString(messages[16]));
        modeGroup = new ButtonGroup();
        modeGroup.add(option1);
        modeGroup.add(option2);

        buttonRow.add(actionButton);
        addPanel.removeAll();
        addPanel.add(dateRow);
        addPanel.add(typeRow);
        addPanel.add(rateRow);
        addPanel.add(amountRow);
        addPanel.add(Box.createRigidArea(spacerSize));
        addPanel.add(buttonRow);
        okButton.setText(okCommand);
        buttonPanel.add(cancelButton);

        instance.add(addPanel);
    }
    
    /**
     * Lays out mode 3: the first option reads endDateField as the last date, and the second reads
     * amountField as a recurring amount in the chosen currency. Both start from the date in
     * dateField.
     */
    private static void buildRemovePanel() {
        String date = Messages.getString(messages[17]);
        dateRow.addLabel(date);
        dateRow.add(UiSupport.horizontalSpacer());
        dateRow.add(dateField);
        dateRow.add(UiSupport.horizontalSpacer());
        dateRow.add(summaryLabel);
        typeRow.addLabel(Messages.getString(messages[11]));
        JRadioButton option1 = rateRow.addRadioButton(Messages.getString(messages[0]), false);
        rateRow.add(UiSupport.horizontalSpacer());
        rateRow.add(endDateField);
        rateRow.add(UiSupport.horizontalSpacer());
        rateRow.add(statusLabel);
        JRadioButton option2 = amountRow.addRadioButton(Messages.getString(messages[23]), false);
        amountRow.add(UiSupport.horizontalSpacer());
        amountField = amountRow.addAmountField("", 0, 32767, 10);
        amountRow.add(UiSupport.horizontalSpacer());
        currencyBox = amountRow.addComboBox(columnNames, rateLabel);
        modeGroup = new ButtonGroup();
        modeGroup.add(option1);
        modeGroup.add(option2);

        buttonRow.add(actionButton);
        removePanel.removeAll();
        removePanel.add(dateRow);
        removePanel.add(typeRow);
        removePanel.add(rateRow);
        removePanel.add(amountRow);
        removePanel.add(Box.createRigidArea(spacerSize));
        removePanel.add(buttonRow);
        okButton.setText(okCommand);
        buttonPanel.add(cancelButton);

        instance.add(removePanel);
    }
    
    /**
     * Clear the fields and return to the mode selection.
     */
    public static void reset() {
        mode = 0;
        clearFields();
        refreshView();
    }
    
    /**
     * Set the current {@link Account}.
     */
    public static void setAccount(Account account) {
        // Stored for save, which hands it to the builder and to validate.
        TransactionPanel.account = account;
    }
    
    private static void clearFields() {
        // The null checks let this run before a mode layout has created the fields.
        if (null != dateField) dateField.setText("");
        if (null != endDateField) endDateField.setText("");
        if (null != rateField) rateField.setText("");
        if (null != amountField) amountField.setText("");
        if (null != currencyBox && currencyBox.getItemCount() > 0) {
            currencyBox.setSelectedIndex(0);
        }
    }
    
    /**
     * Returns true only when the builder validates without errors. Each refusal first shows a
     * dialog or moves the focus to the offending field.
     */
    private boolean save() {
        int branchSignal = skipFlag;
        TransactionBuilder builder = new TransactionBuilder();
        builder.setAccount(account);
        // The date is parsed before the option check, so an empty date and no chosen option show
        // the date error first and then the warning.
        Date dateValue = parseDate(dateField.getText());
        ButtonModel selection = modeGroup.getSelection();
        if (null == selection) {
            Dialogs.showWarning(messages[1]);
            return false;
        }
        String actionCommand = selection.getActionCommand();
        // A null action command returns false with no message.
        if (null != actionCommand) {
            if (null == dateValue) {
                dateField.requestFocusInWindow();
                return false;
            }
            // The status bar text becomes the description; after a successful save clearStatus
            // empties it.
            builder.setDescription(StatusBar.getText());
            
            // Each case follows the current layout. In every case the first option's branch breaks
            // out early, and the second option's fields are read by the code after it. With
            // skipFlag non-zero the cases run on into later ones.
            switch (mode) {
                case 1: {
                    builder.setDate(dateValue);
                    if (actionCommand.equals(Messages.getString(messages[5]))) {
                        Currency currency = Currency.getInstance(currencyBox.getSelectedIndex());
                        String amountText = rateField.getText();
                        if (amountText.length() == 0) {
                            Dialogs.showWarning(messages[6]);
                            rateField.requestFocusInWindow();
                            return false;
                        }
                        // Only whole numbers parse: "12" becomes 12.0, but "12.5" makes
                        // Integer.parseInt throw NumberFormatException to the caller.
                        double parsed = Integer.parseInt(amountText);
                        Money amount = new Money(parsed, currency, MainWindow.getDocument());
                        builder.setAmount(amount);
                        if (branchSignal == 0) break;
                    }
                    // In mode 1 the second field holds a date, parsed with the same rules as the
                    // start date.
                    dateValue = parseDate(amountField.getText());
                    if (null == dateValue) {
                        amountField.requestFocusInWindow();
                        return false;
                    }
                    builder.setEndDate(dateValue);
                    if (branchSignal == 0) break;
                }
                case 2: {
                    builder.setStartDate(dateValue);
                    if (actionCommand.equals(Messages.getString(messages[4]))) {
                        String amountText = rateField.getText();
                        if (amountText.length() == 0) {
                            Dialogs.showWarning(messages[3]);
                            rateField.requestFocusInWindow();
                            return false;
                        }
                        // Whole numbers only, as for the mode 1 rate.
                        builder.setPercent(Integer.parseInt(amountText));
                        if (branchSignal == 0) break;
                    }
                    Currency currency = Currency.getInstance(currencyBox.getSelectedIndex());
                    String amountText = amountField.getText();
                    if (amountText.length() == 0) {
                        Dialogs.showWarning(messages[6]);
                        amountField.requestFocusInWindow();
                        return false;
                    }
                    // Decimals are accepted here: "12.50" gives 12.5.
                    double parsed = Double.parseDouble(amountText);
                    Money amount = new Money(parsed, currency, MainWindow.getDocument());
                    builder.setPayment(amount);
                    if (branchSignal == 0) break;
                }
                case 3: {
                    builder.setStartDate(dateValue);
                    if (actionCommand.equals(Messages.getString(messages[0]))) {
                        dateValue = parseDate(endDateField.getText());
                        if (null == dateValue) {
                            endDateField.requestFocusInWindow();
                            return false;
                        }
                        builder.setLastDate(dateValue);
                        if (branchSignal == 0) break;
                    }
                    Currency currency = Currency.getInstance(currencyBox.getSelectedIndex());
                    String amountText = amountField.getText();
                    if (amountText.length() == 0) {
                        Dialogs.showWarning(messages[7]);
                        amountField.requestFocusInWindow();
                        return false;
                    }
                    double parsed = Double.parseDouble(amountText);
                    Money amount = new Money(parsed, currency, MainWindow.getDocument());
                    // The last case ends with an unconditional break, since no case follows it.
                    builder.setRecurringAmount(amount);
                    break;
                }
            }
            // An empty list means the transaction is valid; otherwise only the first error is
            // shown and false is returned.
            ArrayList<String> errors = builder.validate(account);
            if (errors.isEmpty()) {
                // The confirmation joins messages 2 and the builder's summary with one space;
                // returning true makes actionPerformed call reset.
                Dialogs.showMessage(10, Messages.getString(messages[2]) + " " + builder.getSummary());
                clearStatus();
                return true;
            }
            Dialogs.showMessage(10, errors.get(0));
        }
        return false;
    }

    /** Listen for events from the panel. */
    @Override
    public void actionPerformed(ActionEvent e) {
        // MainWindow is marked busy for the whole handler, and each return path ends the busy
        // state first.
        int branchSignal = skipFlag;
        MainWindow.beginBusy();
        String actionCommand = e.getActionCommand();

        if (actionCommand.equals(okCommand)) {
            switch (mode) {
                case 0:
                    // With no option chosen, the switch breaks without changing mode.
                    ButtonModel selection = modeGroup.getSelection();
                    if (null == selection) break;
                    String selectionCommand = selection.getActionCommand();
                    // The first matching command sets the mode and leaves the labeled block. A
                    // command matching none of the three hits the plain break, which leaves the
                    // whole switch, so refreshView is skipped and the view stays as it is.
                    chosen: {
                        if (selectionCommand.equals(modeCommandOne)) {
                            mode = 1;
                            if (branchSignal == 0) break chosen;
                        }
                        if (selectionCommand.equals(modeCommandTwo)) {
                            mode = 2;
                            if (branchSignal == 0) break chosen;
                        }
                        if (!selectionCommand.equals(modeCommandThree)) break;
                        mode = 3;
                    }
                    refreshView();
                    if (branchSignal == 0) break;
                // In modes 1 to 3, a successful save resets to a cleared mode choice; on failure
                // the entered values stay.
                default:
                    if (save()) reset();
                    break;
            }
            // With skipFlag non-zero, handling continues into the cancel and help checks below.
            if (branchSignal == 0) { 
                MainWindow.endBusy(); 
                return; 
            }
        }
        if (actionCommand.equals(cancelCommand)) {
            // Returns to the mode choice but keeps the entered text, since it does not call
            // clearFields.
            showMode(0);
            if (branchSignal == 0) {
                MainWindow.endBusy(); 
                return; 
            }
        }
        if (actionCommand.equals(helpCommand)) {
            // Hands the launch command, with messages 8 appended, to UiSupport.validateSimple.
            UiSupport.validateSimple(UiSupport.buildLaunchCommand() + messages[8]);
        }
        MainWindow.endBusy();
        return;
    }
    
    /**
     * Rebuilds the button row right-aligned by the leading glue, in the order cancel, help, OK,
     * with 10-pixel gaps; cancel is left out in mode 0.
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
        buttonPanel.add(okButton);
    }
    
    /**
     * True shows the active label and false the default label; clearStatus also restores the
     * default on every showMode and after a save.
     */
    static void setButtonText(boolean flag) {
        actionButton.setText(flag ? activeButtonText : defaultButtonText);
    }

    /**
     * Width scaled by UiSupport, height fixed at 22.
     */
    static Dimension getButtonSize() {
        return buttonSize;
    }

    // XOR key for the string constants
    private static final char[] KEY = {0x42, 0x3C, 0x43, 0x20, 0x2B};

    static {
        // Static initializers run in textual order, so KEY and columnNames, declared above, are
        // already set when this block uses them.
        String[] arr = new String[24];
        
        arr[0] = xorToString(toXorChars(""));
        arr[1] = xorToString(toXorChars(""));
        arr[2] = xorToString(toXorChars(""));
        arr[3] = xorToString(toXorChars(""));
        arr[4] = xorToString(toXorChars(""));
        arr[5] = xorToString(toXorChars(""));
        arr[6] = xorToString(toXorChars(""));
        arr[7] = xorToString(toXorChars(""));
        arr[8] = xorToString(toXorChars(""));
        arr[9] = xorToString(toXorChars(""));
        arr[10] = xorToString(toXorChars(""));
        arr[11] = xorToString(toXorChars(""));
        arr[12] = xorToString(toXorChars(""));
        arr[13] = xorToString(toXorChars(""));
        arr[14] = xorToString(toXorChars(""));
        arr[15] = xorToString(toXorChars(""));
        arr[16] = xorToString(toXorChars(""));
        arr[17] = xorToString(toXorChars(""));
        arr[18] = xorToString(toXorChars(""));
        arr[19] = xorToString(toXorChars(""));
        arr[20] = xorToString(toXorChars(""));
        arr[21] = xorToString(toXorChars(""));
        arr[22] = xorToString(toXorChars(""));
        arr[23] = xorToString(toXorChars(""));
        // messages and the other final fields must each be assigned exactly once in this block.
        messages = arr;
        layoutMode = 2;

        // Each decoded key is looked up through Messages.getString to get the displayed text.
        modeCommandOne = Messages.getString(xorToString(toXorChars("")));
        modeCommandTwo = Messages.getString(xorToString(toXorChars("")));
        modeCommandThree = Messages.getString(xorToString(toXorChars("")));
        cancelCommand = Messages.getString(xorToString(toXorChars("")));
        okCommand = Messages.getString(xorToString(toXorChars("")));
        helpCommand = Messages.getString(xorToString(toXorChars("")));

        typeLabel = Messages.getString(xorToString(toXorChars("")));
        rateLabel = Messages.getString(xorToString(toXorChars("")));
        amountLabel = Messages.getString(xorToString(toXorChars("")));

        dateLabel = Messages.getString(xorToString(toXorChars("")));
        periodLabel = Messages.getString(xorToString(toXorChars("")));
        defaultButtonText = Messages.getString(xorToString(toXorChars("")));
        activeButtonText = Messages.getString(xorToString(toXorChars("")));

        // The order here fixes the currency index that save reads from the combo box.
        columnNames.add(typeLabel);
        columnNames.add(rateLabel);
        columnNames.add(amountLabel);
        columnNames.add(dateLabel);
        columnNames.add(periodLabel);
    }
    
    // Undoes the extra XOR on one-character constants
    private static char[] toXorChars(String s) {
        // toCharArray returns a new array, so the in-place XOR below never changes the source
        // string.
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x2B;
        }
        return chars;
    }
    
    // Decodes a string constant with the repeating XOR key
    private static String xorToString(char[] chars) {
        // The key repeats every five characters: index 7 uses KEY[2] and index 10 wraps to KEY[0].
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= KEY[i % KEY.length]; 
        }
        // intern returns the pooled instance, so equal decoded texts share one String object.
        return new String(chars).intern();
    }
}
