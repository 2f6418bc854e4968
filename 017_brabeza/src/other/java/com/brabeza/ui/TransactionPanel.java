/*
 * Swing panel for one account that switches between a main choice view and add, update and delete
 * forms, then sends the typed values to an EntryValidator. All state is static and shared. The
 * constructor sets instance, and initComponents then calls showCurrentMode, so instance must exist
 * before any static show or build call runs. showMode clears the shared rows, rebuilds them for
 * currentMode and lays out the button strip. actionPerformed moves between modes on OK and back.
 * In an edit mode, submit reads the fields for the selected radio, validates them and returns to
 * the main view on success.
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
import com.brabeza.Duration;
import com.brabeza.TimeUnit;

/**
 * Panel with a main view and views for adding, updating and deleting entries of an account.
 */
public class TransactionPanel extends FormPanel implements ActionListener {

    /**
     * Set by the constructor. Every static builder adds to it, hides it or shows it, so calling
     * showMode before a panel is constructed dereferences null.
     */
    private static TransactionPanel instance = null;
    /**
     * Holds the five unit labels in a fixed order. Each edit view uses them as the unit combo's
     * items, and submit turns the selected index into a TimeUnit through TimeUnit.getInstance, so
     * the order decides the unit.
     */
    private static Vector<String> options = new Vector<String>();

    /**
     * Containers for each view. showMode empties the panel and adds back exactly one of them.
     */
    private static FormPanel summaryPanel = null;
    private static FormPanel addPanel = null;
    private static FormPanel updatePanel = null;
    private static FormPanel deletePanel = null;
    private static FormPanel buttonPanel = null;

    /**
     * Rebuilt by every view builder. In the main view it groups the three mode radios; in an edit
     * view it groups that view's two alternative radios. submit and actionPerformed read its
     * selection.
     */
    private static ButtonGroup modeGroup = null;
    private static JButton okButton = null;
    private static JButton backButton = null;
    private static JButton helpButton = null;
    private static JButton submitButton = null;

    /**
     * Passed to the validator both through setAccount and as the argument to validate. It stays
     * null until setAccount is called.
     */
    private static Account account = null;
    /**
     * Holds one of the mode constants below. initComponents overwrites the initial value with
     * MODE_NORMAL before anything is shown.
     */
    private static int currentMode = 1;

    /**
     * Shared size of every row, so all rows of a view line up at the same width.
     */
    private static Dimension panelSize = new Dimension(680, 22);
    private static FormPanel titleRow = null;
    private static FormPanel dateRow = null;
    private static FormPanel amountRow = null;
    private static FormPanel noteRow = null;
    private static FormPanel buttonRow = null;
    private static FormPanel headerRow = null;

    /**
     * Created once in the constructor and reused by every rebuild, so typed dates survive mode
     * switches until clearFields empties them.
     */
    private static DateField dateField = null;
    private static DateField secondDateField = null;
    /**
     * Reassigned whenever an edit view is built, so these always refer to the widgets of the most
     * recently built view.
     */
    private static NumberField amountField = null;
    private static NumberField rateField = null;
    /**
     * Starts as an empty combo. clearFields checks the item count before selecting index 0.
     */
    private static JComboBox unitCombo = new JComboBox();
    private static JLabel dateLabel = null;
    private static JLabel secondDateLabel = null;

    /**
     * Width comes from FileIO.scaleValue applied to the base value; height stays at a fixed 22
     * pixels.
     */
    private static final Dimension comboSize = new Dimension((int)FileIO.scaleValue(180.0f), 22);
    private static final Dimension buttonSize = new Dimension((int)FileIO.scaleValue(60.0f), 22);
    private static final Dimension spacerSize = new Dimension(0, 3);

    /**
     * Read once at the start of showMode, submit and actionPerformed. When it is true, their
     * switch statements skip the break or return after a case and run on into the cases below it.
     */
    public static boolean suppressRefresh = false;

    /**
     * Resolved through Messages when the class loads. actionPerformed compares event action
     * commands against these, and the main view compares radio commands against the first three.
     */
    private static final String addCommand = Messages.getMessage(charsToString(stringToXorChars("")));
    private static final String editCommand = Messages.getMessage(charsToString(stringToXorChars("")));
    private static final String deleteCommand = Messages.getMessage(charsToString(stringToXorChars("")));
    private static final String backCommand = Messages.getMessage(charsToString(stringToXorChars("")));
    private static final String okCommand = Messages.getMessage(charsToString(stringToXorChars("")));
    private static final String helpCommand = Messages.getMessage(charsToString(stringToXorChars("")));
    /**
     * Unit labels, in the order the static block below stores them in options.
     */
    private static final String optionFirst = Messages.getMessage(charsToString(stringToXorChars("")));
    private static final String optionSecond = Messages.getMessage(charsToString(stringToXorChars("")));
    private static final String optionThird = Messages.getMessage(charsToString(stringToXorChars("")));
    private static final String optionFourth = Messages.getMessage(charsToString(stringToXorChars("")));
    private static final String optionFifth = Messages.getMessage(charsToString(stringToXorChars("")));
    /**
     * submit and resetStatus put submitText on the submit button; setSubmitText switches between
     * the two texts.
     */
    private static final String submitText = Messages.getMessage(charsToString(stringToXorChars("")));
    private static final String submitAltText = Messages.getMessage(charsToString(stringToXorChars("")));

    static {
        // Static initializers run in source order, so these option fields are already set here.
        // Moving the block above their declarations would fill options with nulls.
        options.add(optionFirst);
        options.add(optionSecond);
        options.add(optionThird);
        options.add(optionFourth);
        options.add(optionFifth);
    }

    public static int mode = 2;

    /**
     * Values that showMode, submit and layoutButtons switch on. In showMode, any other value
     * reaches the default branch, which shows only the button strip.
     */
    private static final int MODE_NORMAL = 0;
    private static final int ADD = 1;
    private static final int UPDATE = 2;
    private static final int DELETE = 3;

    /**
     * Text table that is read only by index, so an item's position is part of its meaning. Most
     * items go through Messages.getMessage; 7 to 10 are shown as warnings directly, 19 and 20 wrap
     * the date pattern, 22 is the help path suffix and 23 is a log text. Inserting an item shifts
     * every later index.
     */
    private static final String[] strings = new String[] {
        charsToString(stringToXorChars("")),
        charsToString(stringToXorChars("")),
        charsToString(stringToXorChars("")),
        charsToString(stringToXorChars("")),
        charsToString(stringToXorChars("")),
        charsToString(stringToXorChars("")),
        charsToString(stringToXorChars("")),
        charsToString(stringToXorChars("")),
        charsToString(stringToXorChars("")),
        charsToString(stringToXorChars("")),
        charsToString(stringToXorChars("")),
        charsToString(stringToXorChars("")),
        charsToString(stringToXorChars("")),
        charsToString(stringToXorChars("")),
        charsToString(stringToXorChars("")),
        charsToString(stringToXorChars("")),
        charsToString(stringToXorChars("")),
        charsToString(stringToXorChars("")),
        charsToString(stringToXorChars("")),
        charsToString(stringToXorChars("")),
        charsToString(stringToXorChars("")),
        charsToString(stringToXorChars("")),
        charsToString(stringToXorChars("")),
        charsToString(stringToXorChars(""))
    };

    /**
     * Instantiates the view.
     *
     * @param size the size of the panel
     * @param anchor the anchor of the panel
     * @param fill the fill of the panel
     */
    public TransactionPanel(Dimension size, int anchor, int fill) {
        super(size, anchor, fill);

        // The summary container gets a fixed width of 1000 and only borrows the height from the
        // size argument.
        summaryPanel = new FormPanel(new Dimension(1000, (int)size.getHeight()), anchor, fill);
        addPanel = new FormPanel(size, anchor, fill);
        updatePanel = new FormPanel(size, anchor, fill);
        deletePanel = new FormPanel(size, anchor, fill);

        // Must come before initComponents, because initComponents calls showCurrentMode, which
        // works on instance.
        instance = this;
        // Only the two date fields are built here. The number fields and the combo are created by
        // the edit view builders.
        dateField = new DateField(this, null);
        secondDateField = new DateField(this, null);
        initComponents();
    }

    /**
     *  Sets up the components with the default settings.
     */
    private void initComponents() {

        // These six rows are shared by all four views. showMode empties them before each rebuild
        // because the builders only append.
        titleRow = new FormPanel(panelSize, 0);
        dateRow = new FormPanel(panelSize, 0);
        amountRow = new FormPanel(panelSize, 0);
        noteRow = new FormPanel(panelSize, 0);
        buttonRow = new FormPanel(panelSize, 0);
        headerRow = new FormPanel(panelSize, 0);

        // OK, help and back report to actionPerformed through this listener; the submit button
        // runs its SubmitAction instead.
        okButton = FileIO.createButton(okCommand, this);
        buttonPanel = new FormPanel(panelSize, 0);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        SubmitAction submitAction = new SubmitAction(this, submitText);
        submitButton = new JButton(submitAction);
        helpButton = FileIO.createButton(helpCommand, this);
        backButton = FileIO.createButton(backCommand, this);

        // set the initial view to the main summary panel
        currentMode = MODE_NORMAL;
        // Builds the main view and lays out buttonPanel before the two lines below append to it.
        showCurrentMode();

        // Appends a 10-pixel gap and then adds helpButton again. Swing removes a component from
        // its current parent before adding it, so help moves to the end of the strip.
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);

    }

    /**
     * Gets the date format to use in the panel.
     *
     * @return the date format as a String
     */
    private static String datePattern() {
        // Puts the lowercased pattern between strings[20] and strings[19] to form hint text; for
        // example, a pattern of dd/MM/yyyy is shown as dd/mm/yyyy. The result is only displayed,
        // never used for parsing.
        SimpleDateFormat format = DateFormats.createDateFormat();
        String pattern = format.toPattern();
        return strings[20] + pattern.toLowerCase() + strings[19];
    }

    /**
     * Displays the current mode.
     */
    private static void showCurrentMode() {
        // Rebuilds the panel for whatever mode is stored, for example after reset or a mode
        // change.
        showMode(currentMode);
    }

    /**
     * Displays the panel in the passed mode.
     *
     * @param newMode the mode to switch to
     */
    public static void showMode(int newMode) {
        // Reads the flag once, so a change made during the rebuild does not alter this pass.
        boolean suppress = suppressRefresh;
        currentMode = newMode;

        // Hidden while its contents are replaced, then shown again by whichever branch finishes.
        instance.setVisible(false);
        instance.removeAll();

        SimpleDateFormat dateFormat = DateFormats.createDateFormat();
        String datePattern = dateFormat.toPattern();
        // Recreated on every call, so a changed default date format shows up at the next rebuild.
        dateLabel = new JLabel(strings[20] + datePattern.toLowerCase() + strings[19]);
        secondDateLabel = new JLabel(strings[20] + datePattern.toLowerCase() + strings[19]);
        // The builders only append to the rows, so without this every switch would add a second
        // copy of the labels and fields.
        headerRow.removeAll();
        titleRow.removeAll();
        dateRow.removeAll();
        amountRow.removeAll();
        noteRow.removeAll();
        buttonRow.removeAll();
        // Puts the default text back on the submit button and empties the message dialog before
        // the new view appears.
        TransactionPanel.resetStatus();

        // with suppressRefresh set, each view falls through to the following ones
        switch (newMode) {
            // For example, with newMode ADD and the flag false, only the add view is built,
            // buttons are laid out, and the method returns. With the flag true, the add, update
            // and delete builders run in turn on the same rows before the final layout.
            case MODE_NORMAL:
                TransactionPanel.buildMainView();
                if (!suppress) {
                    TransactionPanel.layoutButtons();
                    instance.add(TransactionPanel.buttonPanel);
                    instance.setVisible(true);
                    return;
                }
            case ADD:
                TransactionPanel.buildAddView();
                if (!suppress) {
                    TransactionPanel.layoutButtons();
                    instance.add(TransactionPanel.buttonPanel);
                    instance.setVisible(true);
                    return;
                }
            case UPDATE:
                TransactionPanel.buildUpdateView();
                if (!suppress) {
                    TransactionPanel.layoutButtons();
                    instance.add(TransactionPanel.buttonPanel);
                    instance.setVisible(true);
                    return;
                }
            case DELETE:
                TransactionPanel.buildDeleteView();
                TransactionPanel.layoutButtons();
                instance.add(TransactionPanel.buttonPanel);
                instance.setVisible(true);
                return;
            // Modes outside 0 to 3 get no form, only the button strip.
            default:
                TransactionPanel.layoutButtons();
                instance.add(TransactionPanel.buttonPanel);
                instance.setVisible(true);
                break;
        }
    }

    /**
     * Converts a date String to a Date using the default format.
     *
     * @param text the String to parse
     *
     * @return a Date
     */
    private Date parseDate(String text) {
        // An empty or null entry shows the strings[21] error and returns null. Callers treat null
        // as a failed entry and move focus back to the field.
        if (null == text || text.length() == 0) {
            Logger2.showError(Messages.getMessage(strings[21]));
            return null;
        }

        SimpleDateFormat format = DateFormats.createDateFormat();
        // Strict parsing rejects values such as day 32, which lenient SimpleDateFormat parsing
        // would roll into the next month.
        format.setLenient(false);

        try {
            Date date = format.parse(text);
            return date;
        }
        catch (ParseException ex) {
            Logger2.showError(Messages.getMessage(strings[21]));
            return null;
        }
    }

    /**
     * Clears all user status messages.
     */
    private static void resetStatus() {
        // Clears both the submit button text and the shared message dialog; submit relies on this
        // after a successful entry.
        TransactionPanel.submitButton.setText(submitText);
        MessageDialog.setText("");
    }

    /**
     * Displays the settings dialog when no valid session is available.
     */
    public static void checkSession() {
        // Opens the settings dialog when the context reports itself invalid or holds an empty
        // token, logging strings[23] at level 20 first.
        if (Context.getInstance().isInvalid() || Context.getInstance().getToken().equals("")) {
            Logger2.log(20, strings[23]);
            SettingsDialog.showDialog(SPVFrame.instance, 3);
        }
    }

    /**
     * Displays the main view for the panel.
     */
    private static void buildMainView() {
        // summaryPanel is static, so going through instance reaches the same field.
        instance.summaryPanel.removeAll();

        headerRow.addLabel(Messages.getMessage(strings[16]));
        headerRow.clear();
        // The header reuses the row's own font: bold for the project name and italic for the label
        // in the title row.
        Font baseFont = headerRow.getFont();
        Font font = new Font(baseFont.getName(), Font.BOLD, baseFont.getSize());
        String currentName = SPVFrame.getProject().getName();
        FixedLabel accountLabel = new FixedLabel(currentName, comboSize, font);
        headerRow.addLabel(accountLabel);
        font = new Font(baseFont.getName(), Font.ITALIC, baseFont.getSize());
        FixedLabel label = new FixedLabel(Messages.getMessage(strings[1]), comboSize, font);
        titleRow.addLabel(label);

        // All three start unselected. If OK is pressed with none of them chosen, actionPerformed
        // stays in the main view.
        JRadioButton addRadio = dateRow.addRadio(TransactionPanel.addCommand, false);
        JRadioButton editRadio = amountRow.addRadio(TransactionPanel.editCommand, false);
        JRadioButton deleteRadio = noteRow.addRadio(TransactionPanel.deleteCommand, false);

        // A new group each time keeps radios from an earlier view out of the selection that
        // actionPerformed reads.
        modeGroup = new ButtonGroup();
        modeGroup.add(addRadio);
        modeGroup.add(editRadio);
        modeGroup.add(deleteRadio);

        summaryPanel.setLayout(new BoxLayout(summaryPanel, BoxLayout.Y_AXIS));
        summaryPanel.add(headerRow);
        summaryPanel.add(titleRow);
        summaryPanel.add(dateRow);
        summaryPanel.add(amountRow);
        summaryPanel.add(noteRow);
        // layoutButtons runs right after this builder and clears buttonPanel, so the buttons shown
        // come from its layout.
        TransactionPanel.okButton.setText(Messages.getMessage(strings[17]));
        TransactionPanel.buttonPanel.add(backButton);
        instance.add(summaryPanel);
    }

    /**
     * Displays the add view for the panel.
     */
    private static void buildAddView() {
        // In the add view, enterRadio means an amount plus a unit, and specificRadio means an end
        // date typed into rateField, which is why secondDateLabel shows the date pattern after it.
        FormPanel panel = TransactionPanel.addPanel;

        TransactionPanel.titleRow.addLabel(Messages.getMessage(strings[15]));
        TransactionPanel.titleRow.add(FileIO.createDefaultHorizontalGap());
        TransactionPanel.titleRow.add(TransactionPanel.dateField);
        TransactionPanel.titleRow.add(FileIO.createDefaultHorizontalGap());
        TransactionPanel.titleRow.addLabel(TransactionPanel.datePattern());

        TransactionPanel.dateRow.addLabel(Messages.getMessage(strings[1]));
        JRadioButton enterRadio = TransactionPanel.amountRow.addRadio(Messages.getMessage(strings[11]), false);
        TransactionPanel.amountRow.add(FileIO.createDefaultHorizontalGap());
        TransactionPanel.amountField = TransactionPanel.amountRow.addNumberField("", 0, 32767, 3);
        TransactionPanel.amountRow.add(FileIO.createDefaultHorizontalGap());
        // The unit combo starts on the second option whenever this view is built.
        TransactionPanel.unitCombo = TransactionPanel.amountRow.addComboBox(options, optionSecond);
        JRadioButton specificRadio = TransactionPanel.noteRow.addRadio(Messages.getMessage(strings[14]), false);
        TransactionPanel.rateField = new NumberField("", 6);
        TransactionPanel.noteRow.add(FileIO.createDefaultHorizontalGap());
        TransactionPanel.noteRow.add(TransactionPanel.rateField);
        TransactionPanel.noteRow.add(FileIO.createDefaultHorizontalGap());
        TransactionPanel.noteRow.add(TransactionPanel.secondDateLabel);

        // submit tells the two choices apart by comparing the selected action command with the
        // message for strings[11].
        TransactionPanel.modeGroup = new ButtonGroup();
        TransactionPanel.modeGroup.add(enterRadio);
        TransactionPanel.modeGroup.add(specificRadio);

        buttonRow.add(submitButton);

        panel.removeAll();

        panel.add(titleRow);
        panel.add(dateRow);
        panel.add(amountRow);
        panel.add(noteRow);

        panel.add(Box.createRigidArea(spacerSize));
        panel.add(buttonRow);

        // OK keeps its plain command text in edit modes; in the main view it carries the
        // strings[17] message instead.
        TransactionPanel.okButton.setText(okCommand);
        TransactionPanel.buttonPanel.remove(backButton);
        instance.add(panel);
    }

    /**
     * Displays the update view for the panel.
     */
    private static void buildUpdateView() {

        // In the update view the first radio takes a whole-number percentage from amountField. The
        // second takes a new duration from rateField and the unit combo.
        TransactionPanel.titleRow.addLabel(Messages.getMessage(strings[5]));
        TransactionPanel.titleRow.add(FileIO.createDefaultHorizontalGap());
        TransactionPanel.titleRow.add(TransactionPanel.dateField);
        TransactionPanel.titleRow.add(FileIO.createDefaultHorizontalGap());
        TransactionPanel.titleRow.add(TransactionPanel.dateLabel);

        TransactionPanel.dateRow.addLabel(Messages.getMessage(strings[1]));
        JRadioButton enterRadio = TransactionPanel.amountRow.addRadio(Messages.getMessage(strings[4]), false);
        TransactionPanel.amountRow.add(FileIO.createDefaultHorizontalGap());
        // amountField is replaced here, so submit reads this view's field rather than the add
        // view's.
        TransactionPanel.amountField = TransactionPanel.amountRow.addNumberField("", 0, 100, 10);
        TransactionPanel.amountRow.add(FileIO.createDefaultHorizontalGap());
        TransactionPanel.amountRow.addLabel(Messages.getMessage(strings[6]));
        JRadioButton specificRadio = TransactionPanel.noteRow.addRadio(Messages.getMessage(strings[0]), false);
        TransactionPanel.noteRow.add(FileIO.createDefaultHorizontalGap());
        TransactionPanel.rateField = TransactionPanel.noteRow.addNumberField("", 0, 32767, 10);
        TransactionPanel.noteRow.add(FileIO.createDefaultHorizontalGap());
        TransactionPanel.noteRow.addLabel(Messages.getMessage(strings[2]));
        TransactionPanel.noteRow.add(FileIO.createDefaultHorizontalGap());
        TransactionPanel.unitCombo = TransactionPanel.noteRow.addComboBox(options, optionSecond);
        TransactionPanel.noteRow.add(FileIO.createDefaultHorizontalGap());
        TransactionPanel.noteRow.addLabel(Messages.getMessage(strings[3]));

        // submit compares the selected command with the message for strings[4] to choose between
        // percentage and duration.
        TransactionPanel.modeGroup = new ButtonGroup();
        TransactionPanel.modeGroup.add(enterRadio);
        TransactionPanel.modeGroup.add(specificRadio);

        buttonRow.add(submitButton);

        updatePanel.removeAll();

        updatePanel.add(titleRow);
        updatePanel.add(dateRow);
        updatePanel.add(amountRow);
        updatePanel.add(noteRow);

        updatePanel.add(Box.createRigidArea(spacerSize));
        updatePanel.add(buttonRow);

        TransactionPanel.okButton.setText(okCommand);
        TransactionPanel.buttonPanel.add(backButton);
        instance.add(updatePanel);
    }

    /**
     * Displays the delete view for the panel.
     */
    private static void buildDeleteView() {

        // In the delete view, the first radio takes a removal date from secondDateField. The
        // second takes a removal duration from rateField and the unit combo.
        TransactionPanel.titleRow.addLabel(Messages.getMessage(strings[5]));
        TransactionPanel.titleRow.add(FileIO.createDefaultHorizontalGap());
        TransactionPanel.titleRow.add(TransactionPanel.dateField);
        TransactionPanel.titleRow.add(FileIO.createDefaultHorizontalGap());
        TransactionPanel.titleRow.add(TransactionPanel.dateLabel);

        TransactionPanel.dateRow.addLabel(Messages.getMessage(strings[1]));
        JRadioButton enterRadio = TransactionPanel.amountRow.addRadio(Messages.getMessage(strings[12]), false);
        TransactionPanel.amountRow.add(FileIO.createDefaultHorizontalGap());
        // secondDateField is the shared instance from the constructor, so its text stays between
        // visits until clearFields runs.
        TransactionPanel.amountRow.add(TransactionPanel.secondDateField);
        TransactionPanel.amountRow.add(FileIO.createDefaultHorizontalGap());
        TransactionPanel.amountRow.add(TransactionPanel.secondDateLabel);
        JRadioButton specificRadio = TransactionPanel.noteRow.addRadio(Messages.getMessage(strings[18]), false);
        TransactionPanel.noteRow.add(FileIO.createDefaultHorizontalGap());
        TransactionPanel.rateField = TransactionPanel.noteRow.addNumberField("", 0, 32767, 10);
        TransactionPanel.noteRow.add(FileIO.createDefaultHorizontalGap());
        TransactionPanel.unitCombo = TransactionPanel.noteRow.addComboBox(options, optionSecond);

        // submit compares the selected command with the message for strings[12] to choose between
        // removal date and removal duration.
        TransactionPanel.modeGroup = new ButtonGroup();
        TransactionPanel.modeGroup.add(enterRadio);
        TransactionPanel.modeGroup.add(specificRadio);

        buttonRow.add(submitButton);

        TransactionPanel.deletePanel.removeAll();

        deletePanel.add(titleRow);
        deletePanel.add(dateRow);
        deletePanel.add(amountRow);
        deletePanel.add(noteRow);

        deletePanel.add(Box.createRigidArea(spacerSize));
        deletePanel.add(buttonRow);

        TransactionPanel.okButton.setText(okCommand);
        TransactionPanel.buttonPanel.add(backButton);
        instance.add(TransactionPanel.deletePanel);
    }

    /**
     * Resets the panel to the initial state.
     */
    public static void reset() {
        // The mode is set before the rebuild so that showCurrentMode draws the main view with
        // emptied fields.
        currentMode = MODE_NORMAL;
        clearFields();
        showCurrentMode();
    }

    /**
     * Sets the source account.
     *
     * @param newAccount the source account to set
     */
    public static void setAccount(Account newAccount) {
        account = newAccount;
    }

    /**
     * Clears all fields back to the default settings.
     */
    private static void clearFields() {
        // Each field is checked for null because the number fields do not exist until an edit view
        // has been built once. The combo may still be the empty one created at class load.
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
        if (null != unitCombo && unitCombo.getItemCount() > 0) {
            unitCombo.setSelectedIndex(0);
        }
    }

    /**
     * Validates the entered data against the account.  Returns true
     * if the transaction was successful, otherwise false.
     *
     * @return true if the transaction was successful, otherwise false
     */
    private boolean submit() {
        // Checks happen in a fixed order: the start date is parsed first, then the radio
        // selection, then the start date's result, and then the mode-specific fields. Only the
        // first failure is reported.
        boolean suppress = TransactionPanel.suppressRefresh;
        EntryValidator validator = new EntryValidator();
        validator.setAccount(account);
        Date startDate;

        // all rows have a start date
        startDate = parseDate(TransactionPanel.dateField.getText());

        ButtonModel radioButton = modeGroup.getSelection();

        if (null == radioButton) {
            Logger2.showWarning(strings[8]);
            return false;
        }

        String buttonCommand = radioButton.getActionCommand();

        if (null == buttonCommand) {
            return false;
        }

        // The date failure is acted on only after the radio checks, which puts focus on the date
        // field.
        if (null == startDate) {
            dateField.requestFocusInWindow();
            return false;
        }

        // The comment is taken from the shared message dialog text that resetStatus clears.
        validator.setComment(MessageDialog.getText());

        // with suppressRefresh set, each mode falls through to the following ones
        switch (currentMode) {
            // For example, an amount of 12 with the second unit option gives Duration(12.0,
            // TimeUnit.getInstance(1), project). Integer.parseInt throws NumberFormatException for
            // text that is not a whole number, and nothing in this method catches it.
            case ADD:
                validator.setStartDate(startDate);

                // set the duration or the end date depending on which is selected
                if (buttonCommand.equals(Messages.getMessage(strings[11]))) {
                    TimeUnit amountUnit = TimeUnit.getInstance(unitCombo.getSelectedIndex());
                    String amountText = amountField.getText();
                    if (amountText.length() == 0) {
                        Logger2.showWarning(strings[9]);
                        amountField.requestFocusInWindow();
                        return false;
                    }
                    double amount = Integer.parseInt(amountText);
                    Duration amountDuration = new Duration(amount, amountUnit, SPVFrame.getProject());
                    validator.setDuration(amountDuration);
                    if (!suppress) {
                        break;
                    }
                }

                // The end-date branch reuses startDate to hold the date parsed from rateField.
                startDate = parseDate(rateField.getText());

                if (null == startDate) {
                    rateField.requestFocusInWindow();
                    return false;
                }

                validator.setEndDate(startDate);
                if (!suppress) {
                    break;
                }
            // The start date is given to the validator as the reference date of the entry being
            // changed.
            case UPDATE:
                validator.setReferenceDate(startDate);

                // if editing amount, parse amount field
                if (buttonCommand.equals(Messages.getMessage(strings[4]))) {
                    String amountText = amountField.getText();

                    if (amountText.length() == 0) {
                        Logger2.showWarning(strings[10]);
                        amountField.requestFocusInWindow();
                        return false;
                    }

                    // Passed to the validator as a whole number; a value such as 50 reaches
                    // setPercentage unchanged.
                    int newPercentage = Integer.parseInt(amountText);
                    validator.setPercentage(newPercentage);
                    if (!suppress) {
                        break;
                    }
                }

                // otherwise parse the duration fields
                TimeUnit vestNotification = TimeUnit.getInstance(unitCombo.getSelectedIndex());
                String vestValue = rateField.getText();

                if (vestValue.length() == 0) {
                    Logger2.showWarning(strings[9]);
                    rateField.requestFocusInWindow();
                    return false;
                }

                // Double.parseDouble accepts fractions, so a value such as 1.5 gives a duration of
                // one and a half units.
                double vests = Double.parseDouble(vestValue);
                Duration vestDuration = new Duration(vests, vestNotification, SPVFrame.getProject());
                validator.setNewDuration(vestDuration);
                if (!suppress) {
                    break;
                }
            // As in update, the typed start date selects the entry, and the chosen radio decides
            // between a removal date and a removal duration.
            case DELETE:
                validator.setReferenceDate(startDate);

                // if deleting by date, parse the second date field
                if (buttonCommand.equals(Messages.getMessage(strings[12]))) {
                    startDate = parseDate(secondDateField.getText());

                    if (null == startDate) {
                        secondDateField.requestFocusInWindow();
                        return false;
                    }

                    validator.setRemovalDate(startDate);

                    if (!suppress) {
                        break;
                    }
                }

                // A removal duration is read from rateField with the unit picked in the combo.
                TimeUnit nextNotification = TimeUnit.getInstance(unitCombo.getSelectedIndex());
                String nextValue = rateField.getText();

                if (nextValue.length() == 0) {
                    Logger2.showWarning(strings[7]);
                    rateField.requestFocusInWindow();
                    return false;
                }

                double revests = Double.parseDouble(nextValue);
                Duration revestDuration = new Duration(revests, nextNotification, SPVFrame.getProject());
                validator.setRemovalDuration(revestDuration);
                break;
        }

        // On success the status line shows the strings[13] message and the validator's
        // description, and the submit text is restored. On failure only the first error in the
        // list is shown.
        ArrayList<String> errorList = validator.validate(account);

        if (errorList.isEmpty()) {
            Logger2.showStatus(10, Messages.getMessage(strings[13]) + " " + validator.getDescription());
            resetStatus();
            return true;
        } else {
            Logger2.showStatus(10, (String)errorList.get(0));
            return false;
        }
    }

    /**
     * Called when the user clicks on one of the buttons on the panel.
     *
     * @param event the event that triggered the call
     */
    @Override
    public void actionPerformed(ActionEvent event) {

        // Every path that leaves this method calls cancelBusy after the beginBusy below, which
        // keeps the two calls paired.
        boolean suppress = TransactionPanel.suppressRefresh;

        SPVFrame.beginBusy();

        // get the action command to figure out what button has been pressed
        String buttonCommand = event.getActionCommand();

        if (buttonCommand.equals(okCommand)) {
            switch (currentMode) {
                // In the main view OK does not submit. It changes currentMode to match the
                // selected radio and rebuilds the panel.
                case MODE_NORMAL:
                    // get which radio button was selected and switch modes
                    ButtonModel radioButton = TransactionPanel.modeGroup.getSelection();
                    if (null != radioButton) {
                        String mode = radioButton.getActionCommand();
                        if (mode.equals(addCommand)) {
                            currentMode = ADD;
                            if (!suppress) {
                                TransactionPanel.showCurrentMode();
                                break;
                            }
                        }
                        if (mode.equals(editCommand)) {
                            currentMode = UPDATE;
                            if (!suppress) {
                                TransactionPanel.showCurrentMode();
                                break;
                            }
                        }
                        // With the flag set, choosing delete also submits straight away and
                        // returns to the main view if the entry passes.
                        if (mode.equals(deleteCommand)) {
                            currentMode = DELETE;
                            TransactionPanel.showCurrentMode();
                            if (!suppress) {
                                break;
                            }
                            if (submit()) {
                                reset();
                            }
                        }
                    }
                    break;
                // In any edit mode OK submits the form. On success reset clears the fields and
                // goes back to the main view; on failure the form stays as typed.
                default:
                    // submit the entered data
                    if (submit()) {
                        // clear fields
                        reset();
                    }
                    break;
            }
            if (!suppress)  {
                SPVFrame.cancelBusy();
                return;
            }
        }

        // Back always rebuilds the main view, whatever the current mode.
        if (buttonCommand.equals(backCommand)) {
            TransactionPanel.showMode(MODE_NORMAL);
            if (!suppress) {
                SPVFrame.cancelBusy();
                return;
            }
        }

        if (buttonCommand.equals(helpCommand)) {
            // The help path is the locale config path followed by strings[22], passed to
            // FileIO.checkFile.
            StringBuilder builder = new StringBuilder(128);
            builder.append(FileIO.getLocaleConfigPath());
            builder.append(strings[22]);
            FileIO.checkFile(builder.toString());
        }

        SPVFrame.cancelBusy();
    }

    /**
     * Performs layout and adds buttons to the panel.
     */
    private static void layoutButtons() {

        // Emptied first so repeated layouts do not pile up buttons. The glue pushes the rest of
        // the strip to the right edge.
        buttonPanel.removeAll();
        buttonPanel.add(Box.createHorizontalGlue());

        // draw back button in edit modes
        switch (currentMode) {
            case ADD:
            case UPDATE:
            case DELETE:
                buttonPanel.add(backButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
                break;
        }

        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(TransactionPanel.okButton);
    }

    /**
     * Sets the submit button's text to the alternate text.
     *
     * @param alternate whether the alternate text should be used
     */
    static void setSubmitText(boolean alternate) {
        // Called from outside this class to switch the submit button between its two texts;
        // resetStatus goes back to submitText.
        TransactionPanel.submitButton.setText(alternate ? submitAltText : submitText);
    }

    /**
     * Gets the button dimension.
     *
     * @return the button size
     */
    static Dimension getButtonSize() {
        // Gives other classes in this package the scaled button size defined above.
        return TransactionPanel.buttonSize;
    }

    /**
     * First decoding step: a single-character string gets an extra key.
     * @param str the String to convert
     * @return the characters of the argument
     */
    private static char[] stringToXorChars(String str) {
        // toCharArray returns a new array, so the change below leaves the argument unchanged. Only
        // a one-character input is XORed with 'S'; longer input passes through untouched.
        char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 'S';
        }
        return chars;
    }


    /**
     * Second decoding step.
     *
     * @param arr the encoded array of char
     *
     * @return the decoded String
     */
    private static String charsToString(char[] arr) {
        // Each character is XORed with a key picked by its position modulo 5 from the sequence
        // 'D', 'Q', 28, 'S', 'S'. For example, index 7 gives 7 % 5 = 2, so it uses 28. The array
        // is changed in place, and the result is interned so equal texts share one String
        // instance.
        for (int i = 0, len = arr.length; i < len; i++) {
            int r;
            switch (i % 5) {
                case 0: {
                    r = 'D';
                    break;
                }
                case 1: {
                    r = 'Q';
                    break;
                }
                case 2: {
                    r = 28;
                    break;
                }
                case 3: {
                    r = 'S';
                    break;
                }
                default: {
                    r = 'S';
                    break;
                }
            }
            arr[i] ^= r;
        }
        return new String(arr).intern();
    }
}
