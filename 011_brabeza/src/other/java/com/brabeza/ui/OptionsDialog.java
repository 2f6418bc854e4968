/*
 * Runs a modal settings dialog with four sections (general view, appearance, date formats, and
 * user and password data), shown one at a time from a list on the left. showForSection first
 * copies preferences into the static fields (loadSettings), builds the dialog once (constructor,
 * initContent, buildPanels), copies those fields into the controls (refreshControls), and then
 * blocks on setVisible. The OK button runs saveSettings, which reads the controls back, validates
 * and clamps them, and writes them to Preferences. Cancel and Reset are also handled in
 * actionPerformed. All state is static and shared with the listener classes through package-level
 * accessors, and RESULT is 0 while shown, 1 after OK and 2 otherwise.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.DataSet;
import com.brabeza.DatePattern;

/**
 * The dialog is the listener for its own Reset, OK and Cancel buttons and for the lock checkbox
 * (actionPerformed), and for the section list (valueChanged).
 */
public class OptionsDialog extends JDialog implements ActionListener,
        ListSelectionListener {

    /** current customize dialog **/
    private static OptionsDialog _instance;

    /** list of option sections **/
    private static JList optionsList;

    /** dialog result: 0 while shown, 1 accepted, 2 cancelled **/
    public static int RESULT;

    /** button commands and dynamic label texts **/
    private static final String cancelCommand, okCommand, resetCommand, labelOne,
            labelTwo, labelThree;

    /** section panel currently shown **/
    private static JPanel currentPanel;

    /** section panels **/
    private static BasePanel2 generalPanel, appearancePanel, datePanel, passwordPanel;

    /** password section columns **/
    private static BasePanel2 labelsPanel, fieldPanel, labelsFieldsPanel;

    /** store selected card **/
    private static int selectedCard = 0;

    /** general panel components **/
    private static AmountField viewPagesSpinner;

    /**
     * Both radios belong to viewGroup, so exactly one is selected. The fixed radio maps to the
     * fixed page count in viewPagesSpinner, and the other maps to the limited modes set through
     * viewMaxSpinner and viewTypeCombo.
     */
    private static JRadioButton viewFixedRadio, viewAllRadio;

    /**
     * One field serves both limited modes: viewTypeCombo decides whether saveSettings stores its
     * number in viewFields or in maxFields, and an empty field counts as 1.
     */
    private static AmountField viewMaxSpinner;

    /**
     * In saveSettings, the item equal to the localized dateFormats[7] stores the amount as
     * viewFields; any other item stores it as maxFields.
     */
    private static JComboBox viewTypeCombo;

    /**
     * Its selected model's action command becomes displayMode in saveSettings.
     */
    private static ButtonGroup viewGroup;

    /**
     * Its state is saved to showOptions.
     */
    private static JCheckBox showOptionsCheck;

    /**
     * The selected style text is saved to style.
     */
    private static JComboBox styleCombo;

    /**
     * Its state is saved to bold.
     */
    private static JCheckBox boldCheck;

    /** appearance panel components **/
    private static JLabel dynamicLabel;

    /**
     * The four dynamic label choices. updateFormatRadios disables all four while the lock checkbox
     * is selected.
     */
    private static JRadioButton radioNone, labelOneRadio, labelTwoRadio, labelThreeRadio;

    /**
     * In saveSettings, the action command of the selected radio becomes dynamicLabelText.
     */
    private static ButtonGroup optionsGroup;

    /** date format panel components **/
    private static JComboBox dateTimeSeparatorCombo;

    /**
     * Lists today's date rendered in every pattern that DateFormats2.formatAll returns for the
     * chosen date order. saveSettings passes its selected index to DateFormats2.getPattern.
     */
    private static JComboBox dateCombo;

    /**
     * Date order choices. saveSettings and refreshDateOptions turn the selected radio into the
     * order key dateFormats[1], [2] or [3].
     */
    private static JRadioButton radioD, radioM, radioY;

    /**
     * Its selected action command becomes lockedFormat in saveSettings.
     */
    private static ButtonGroup formatRadioGroup;

    /**
     * Saved as useProjectFormat. loadSettings uses it to take the date pattern from the open
     * project.
     */
    private static JCheckBox useProjectFormatCheckbox;

    /**
     * Toggling it runs the lock branch of actionPerformed, which enables or disables the label
     * radios.
     */
    private static JCheckBox lockDateFormatCheckbox;

    /**
     * Saved as concatenateDateTime.
     */
    private static JCheckBox concatenateDateTimeCheckbox;

    /** text fields **/
    private static FormTextField userField, userKeyField, timeOutField;

    /** password related fields **/
    private static JPasswordField passwordField;

    /** whether password enabled checkbox **/
    private static JCheckBox usePasswordCheckbox;

    /** password hint label **/
    private static JLabel passwordHintLabel;

    /** store a default component default size **/
    private static Dimension min_size = new Dimension(180, 20);

    /** settings values shown in the dialog **/
    private static String displayMode;

    /**
     * saveSettings clamps fixedFields to 1..100 and raises viewFields and maxFields to at least 1
     * before storing them.
     */
    private static int fixedFields, viewFields, maxFields;

    /**
     * Style text, used as the initially selected styleCombo item.
     */
    private static String style;

    /**
     * Bold flag, mirrored by boldCheck.
     */
    private static boolean bold;

    /**
     * Mirrored by showOptionsCheck.
     */
    private static boolean showOptions;

    /**
     * Compared with localized dateFormats[34] to [36] and [47] to choose which label radio and
     * caption to show.
     */
    private static String dynamicLabelText;

    /**
     * Initial state of the lock checkbox.
     */
    private static boolean lockDateFormat;

    /**
     * Initial state of the concatenate checkbox.
     */
    private static boolean concatenateDateTime;

    /**
     * Pattern built either from the project's DatePattern or from preferences, and rebuilt on save
     * from the combo index.
     */
    private static String dateFormatPattern;

    /**
     * Date order key taken from the project or from preferences, and replaced on save by the
     * selected order radio's action command.
     */
    private static String lockedFormat;

    /**
     * Date separator, from the project or preferences, and on save from dateTimeSeparatorCombo.
     */
    private static String dateSeparator;

    /**
     * Loaded from preferences. When true and a project pattern exists, loadSettings takes the date
     * values from the project.
     */
    private static boolean useProjectFormat;

    /**
     * User name. It must pass the length check when check_if_valid is set.
     */
    private static String userName;

    /**
     * User key. It needs at least 3 characters when check_if_valid is set.
     */
    private static String userKey;

    /**
     * Timeout shown as text. saveSettings parses it back with Integer.parseInt.
     */
    private static int timeOutValue;

    /**
     * Password held between loading and the controls. refreshControls clears it to "" while the
     * preference still has its default, which leaves the password checkbox unchecked.
     */
    private static String refreshPassword;

    /** indicates whether general info (username & key) is validated on accept **/
    private static boolean check_if_valid = false;

    /** date order option texts **/
    private static final String orderDayFirst, orderMonthFirst, orderYearFirst;

    /**
     * Table of display texts and format keys, read by fixed index throughout the class. The
     * initializer builds 50 entries, and the highest index used is 49.
     */
    private static final String[] dateFormats;

    static {
        // Every entry goes through prepare and then decode before it is stored, so the table only
        // holds transformed text.
        String[] strings = new String[] {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", ""
        };
        // The loop rewrites the array in place, so each position keeps the same index after the
        // transform.
        for (int index = 0; index < strings.length; index++) {
            strings[index] = decode(prepare(strings[index]));
        }
        // Assigned once here, because the field is final and static.
        dateFormats = strings;
        // RESULT starts at 2 so the first showForSection call is not mistaken for a dialog that is
        // already open.
        RESULT = 2;
        // The button texts double as their action commands (see createButton), so actionPerformed
        // compares against these same localized strings.
        cancelCommand = Messages.localize(decode(prepare("")));
        okCommand = Messages.localize(decode(prepare("")));
        resetCommand = Messages.localize(decode(prepare("")));
        labelOne = Messages.localize(decode(prepare("")));
        labelTwo = Messages.localize(decode(prepare("")));
        labelThree = Messages.localize(decode(prepare("")));
        // The three date order texts are the radio labels and also the values compared in
        // saveSettings and loadSettings.
        orderDayFirst = Messages.localize(decode(prepare("")));
        orderMonthFirst = Messages.localize(decode(prepare("")));
        orderYearFirst = Messages.localize(decode(prepare("")));
    }

    /**
     * Shows the settings dialog on its first section.
     *
     * @param owner The frame the dialog is placed relative to.
     */
    public static boolean showDialog(Frame owner) {
        // Section 0 is the general panel, so this path never turns on user data validation.
        return showForSection(owner, 0);
    }

    /**
     * Shows the settings dialog on the given section; section 3 also requires
     * valid user data before the dialog can be accepted.
     */
    public static boolean showForSection(Frame owner, int containerNumber) {
        // RESULT is 0 only while the dialog is open. A second call made during that time returns
        // true without opening another dialog.
        if (RESULT == 0) {
            // already shown
            return true;
        }
        else {
            // loadSettings has no return other than true, so the else branch below is reached only
            // if that changes.
            if (loadSettings()) {
                // Marks the dialog as open before the blocking setVisible call, so re-entrant
                // calls see it.
                RESULT = 0;
                // The dialog is built once and reused. Later calls only push the freshly loaded
                // settings into the existing controls.
                if (_instance == null) {
                    // create new dialog
                    _instance = new OptionsDialog(owner);
                    // initContent already ends with refreshControls, so this second refresh runs
                    // only when BuildFlags.flag is nonzero.
                    if (BuildFlags.flag != 0) {
                        refreshControls();
                    }
                }
                else {
                    // restore last state
                    refreshControls();
                }
                // Opening on the password section turns on the check in saveSettings that rejects
                // a default or short user name and a short key.
                if (containerNumber == 3) {
                    check_if_valid = true;
                }
                // show asked section and open the dialog
                _instance.selectSection(containerNumber);
                // The position is set on every call, because the same instance can be shown for
                // different owners.
                _instance.setLocationRelativeTo(owner);
                // The dialog is modal, so this call blocks until it is hidden, and the lines below
                // run after the user has closed it.
                _instance.setVisible(true);
                // If RESULT is still 0, the dialog was closed without OK or Cancel (for example
                // from the window frame), so this is treated as a cancel and validation is turned
                // off again.
                if (RESULT == 0) {
                    check_if_valid = false;
                    RESULT = 2;
                }
                // Returns true whether the user accepted or cancelled; callers read RESULT to tell
                // the two apart.
                return true;
            }
            else {
                // Marks the dialog as not shown, so the next call tries again.
                RESULT = 2;
                return false;
            }
        }
    }

    /**
     * Private, because only showForSection creates the single instance.
     */
    private OptionsDialog(Frame aFrame) {
        // The title comes from dateFormats[37]. The dialog is modal, which makes setVisible block
        // in showForSection.
        super(aFrame, Messages.localize(dateFormats[37]), true);
        // Builds every panel from the static settings, so loadSettings must have run before this
        // constructor is called.
        initContent();
    }

    /**
     * Copies all preferences into the static fields that the controls and saveSettings use.
     */
    private static boolean loadSettings() {
        int flag = BuildFlags.flag;

        displayMode = Preferences.displayModeOption().getValue();
        fixedFields = Preferences.fixedFieldsOption().getValue();
        viewFields = Preferences.viewFieldsOption().getValue();
        maxFields = Preferences.maxFieldsOption().getValue();
        style = Preferences.styleOption().getValue();
        bold = Preferences.boldOption().getValue();
        showOptions = Preferences.showOptionsOption().getValue();
        dynamicLabelText = Preferences.dynamicLabelOption().getValue();
        lockDateFormat = Preferences.lockDateFormatOption().getValue();
        concatenateDateTime = Preferences.concatenateDateTimeOption().getValue();
        useProjectFormat = Preferences.useProjectFormatOption().getValue();

        // The project can be null, for example when nothing is open. In that case the date values
        // come from preferences.
        DataSet project = MainFrame.getProject();

        if (useProjectFormat && project != null &&
                project.getDatePattern() != null) {

            // take the date format from the project
            DatePattern dp = project.getDatePattern();
            // Receives the order text that DateFormats2.getPattern combines with the project's
            // date value.
            String format_pattern;
            // FormatLookup.ordinalMap turns the enum ordinal of the project's first date field
            // into case 1 (day first), case 2 (month first) or another value (year first). With
            // BuildFlags.flag zero each case breaks, so a day-first project gives orderDayFirst
            // and dateFormats[1]. With a nonzero flag the cases fall through, so year first always
            // wins.
            switch (FormatLookup.ordinalMap[dp.getFormatFirst().ordinal()]) {
                case 1:
                    format_pattern = orderDayFirst;
                    // dateFormats[1] to [3] are the order keys that refreshControls compares
                    // against to select radioD, radioM or radioY.
                    lockedFormat = dateFormats[1];
                    if (flag == 0) {
                        break;
                    }
                case 2:
                    format_pattern = orderMonthFirst;
                    lockedFormat = dateFormats[2];
                    if (flag == 0) {
                        break;
                    }
                default:
                    format_pattern = orderYearFirst;
                    lockedFormat = dateFormats[3];
            }
            // Builds the concrete pattern from the project's date value and the chosen order text.
            dateFormatPattern = DateFormats2.getPattern
                    (dp.getValue(), format_pattern);
            // The separator is also taken from the project, so the dialog matches it.
            dateSeparator = dp.getDateSeparator();
            // With a nonzero flag, the project values computed above are replaced by the stored
            // preferences.
            if (flag != 0) {
                /* obtain default date formats values **/
                dateFormatPattern = Preferences.dateFormatPatternOption().getValue();
                dateSeparator = Preferences.dateSeparatorOption().getValue();
                lockedFormat = Preferences.dateOrderOption().getValue();
            }
        }
        else {
            /* obtain default date formats values **/
            dateFormatPattern = Preferences.dateFormatPatternOption().getValue();
            // Same source as the non-project branch, so both paths fill all three date fields.
            dateSeparator = Preferences.dateSeparatorOption().getValue();
            lockedFormat = Preferences.dateOrderOption().getValue();
        }

        // User data is always read from preferences, whatever the date source.
        userName = Preferences.userNameOption().getValue();
        userKey = Preferences.userKeyOption().getValue();
        timeOutValue = Preferences.timeOutOption().getValue();
        // Read as stored. refreshControls later blanks it if it is still the default.
        refreshPassword = Preferences.passwordOption().getValue();

        // When called before the panels exist, dateCombo is null and this does nothing. After a
        // reset it refills the combo for the current order radio.
        refreshDateOptions();

        // The only return value, so showForSection always treats loading as successful.
        return true;
    }

    /**
     * Verifies all settings and stores them in the preferences if they are valid.
     */
    private static boolean saveSettings() {
        // Reads every control, validates, and writes to Preferences. Returning false leaves the
        // dialog open with nothing stored.
        int flag = BuildFlags.flag;

        /** obtain customer data **/
        userName = userField.getText();
        // Read before validation, so a rejected attempt still updates the static fields but not
        // the preferences.
        userKey = userKeyField.getText();
        // Non-numeric or empty text makes Integer.parseInt throw NumberFormatException. The
        // exception leaves actionPerformed before the dialog is hidden, so nothing is stored.
        timeOutValue = Integer.parseInt(timeOutField.getText());

        // Runs only when the dialog was opened on the password section. For example, a 5-character
        // name or a 2-character key is rejected, and so is a name equal to the preference default.
        if (check_if_valid &&
                (userName.equals(Preferences.userNameOption().getDefaultValue()) ||
                        // general data not valid
                        userName.length() < 6 || userKey.length() < 3)) {
            // show user dialog displaying error message
            AppLog.showCodedDialog(20, dateFormats[6]);
            // actionPerformed returns on false before hiding, so the user stays on the dialog
            // after the coded error dialog.
            return false;
        }

        // A checked box stores the typed characters, and an unchecked box stores the default
        // password. With a nonzero flag, the default is stored in both cases.
        if (usePasswordCheckbox.isSelected()) {
            refreshPassword = new String(passwordField.getPassword());
            if (flag != 0) {
                refreshPassword = Preferences.passwordOption().getDefaultValue();
            }
        }
        else {
            // password option unchecked - fall back to the default password
            refreshPassword = Preferences.passwordOption().getDefaultValue();
        }

        /** if automatic (with limits) selected obtain additional data **/
        displayMode = viewGroup.getSelection().getActionCommand();

        // The selected action command equals the localized dateFormats[0] radio text only in
        // limited mode. Only that mode reads the amount and the combo.
        if (displayMode.equals(Messages.localize(dateFormats[0]))) {
            // Combo items are localized texts, so the comparison below uses the localized
            // dateFormats[7].
            String totalType = (String) viewTypeCombo.getSelectedItem();
            String amountStr = viewMaxSpinner.getText();

            // Example: combo on the dateFormats[7] item with "12" typed gives viewFields 12 and
            // displayMode dateFormats[5]. The other item with "12" gives maxFields 12 and
            // displayMode dateFormats[4]. Empty text gives 1.
            if (totalType.equals(Messages.localize(dateFormats[7]))) {
                viewFields = (amountStr.length() > 0) ?
                        Integer.parseInt(amountStr)
                        : 1; // assume default value
                // The stored mode is the raw table entry rather than the localized radio text.
                // refreshControls checks for dateFormats[4] to restore the max mode.
                displayMode = dateFormats[5];
                // With a nonzero flag this branch also sets maxFields and switches the mode to
                // dateFormats[4].
                if (flag != 0) {
                    maxFields = (amountStr.length() > 0) ?
                            Integer.parseInt(amountStr)
                            : 1; // assume default value
                    displayMode = dateFormats[4];
                }
            }
            else {
                // Only maxFields changes here; viewFields keeps its loaded value.
                maxFields = (amountStr.length() > 0) ?
                        Integer.parseInt(amountStr)
                        : 1; // assume default value
                displayMode = dateFormats[4];
            }
        }

        // store fixed number of containers
        fixedFields = Integer.parseInt(viewPagesSpinner.getText());

        // The selected item is cast to String because the combo was filled from a Vector of
        // localized strings.
        style = (String) styleCombo.getSelectedItem();

        bold = boldCheck.isSelected();

        // The checkbox state is kept in the static field before it is written to preferences
        // below.
        showOptions = showOptionsCheck.isSelected();

        // Stores the action command of the selected label radio. refreshControls later compares
        // this value with the localized radio texts.
        dynamicLabelText = optionsGroup.getSelection().getActionCommand();

        // Both checkbox states are read here, before validation, and are written back only if all
        // checks pass.
        lockDateFormat = lockDateFormatCheckbox.isSelected();
        concatenateDateTime = concatenateDateTimeCheckbox.isSelected();

        /** date formats panel **/
        lockedFormat = formatRadioGroup.getSelection().getActionCommand();

        String defaultDateFormat;
        // Maps the order text to the key dateFormats[1] (day first), [2] (month first) or [3]
        // (anything else). With a nonzero flag, day first and month first also map to [3].
        if (lockedFormat.equals(orderDayFirst) && flag == 0) {
            defaultDateFormat = dateFormats[1];
        }
        else if (lockedFormat.equals(orderMonthFirst)) {
            defaultDateFormat = (flag != 0) ? dateFormats[3] : dateFormats[2];
        }
        else {
            defaultDateFormat = dateFormats[3];
        }

        // mark order of date formats
        Preferences.dateOrderOption().setValue(defaultDateFormat);
        // update obtained date format
        dateFormatPattern = DateFormats2.getPattern
                (dateCombo.getSelectedIndex(), defaultDateFormat);
        // obtain date separator
        dateSeparator = (String) dateTimeSeparatorCombo.getSelectedItem();
        // The project-format choice is only saved here; it takes effect the next time loadSettings
        // runs.
        useProjectFormat = useProjectFormatCheckbox.isSelected();

        /** validate entered data **/
        // minimal number of containers
        if (fixedFields < 1) {
            // Example: 0 becomes 1.
            fixedFields = 1;
        }
        // maximum 100 containers in fixed panel
        if (fixedFields > 100) {
            // Example: 250 becomes 100, the same upper bound given to viewPagesSpinner when it was
            // built.
            fixedFields = 100;
        }
        // Values below 1, including the 0 that buildGeneralPanel may show, are stored as 1.
        viewFields = (viewFields < 1) ? 1 : viewFields;
        maxFields = (maxFields < 1) ? 1 : maxFields;

        /** update used preferences **/
        Preferences.displayModeOption().setValue(displayMode);
        // From here on, every value has passed validation, so each preference is overwritten with
        // the dialog's state.
        Preferences.fixedFieldsOption().setValue(fixedFields);
        Preferences.viewFieldsOption().setValue(viewFields);
        Preferences.maxFieldsOption().setValue(maxFields);
        Preferences.styleOption().setValue(style);
        Preferences.boldOption().setValue(bold);
        Preferences.showOptionsOption().setValue(showOptions);
        Preferences.dynamicLabelOption().setValue(dynamicLabelText);
        Preferences.dateFormatPatternOption().setValue(dateFormatPattern);
        Preferences.dateSeparatorOption().setValue(dateSeparator);
        Preferences.dateSeparatorOption().setValue
                (dateSeparator);
        // This value is read back by loadSettings to choose between the project and preferences as
        // the date source.
        Preferences.useProjectFormatOption().setValue(useProjectFormat);
        Preferences.lockDateFormatOption().setValue(lockDateFormat);
        Preferences.concatenateDateTimeOption().setValue(concatenateDateTime);

        // general data panel
        Preferences.userNameOption().setValue(userName);
        // User data is stored only after the optional length check at the top has passed.
        Preferences.userKeyOption().setValue(userKey);
        Preferences.timeOutOption().setValue(timeOutValue);
        // Either the typed password or the preference default, as chosen above.
        Preferences.passwordOption().setValue(refreshPassword);

        // Tells actionPerformed that the values were stored, so it can close the dialog with
        // RESULT 1.
        return true;
    }

    /**
     * Perform user actions depending on which button has been pressed by user.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // With the flag zero, each matched branch returns, so one click handles exactly one
        // command.
        int flag = BuildFlags.flag;

        // obtain command describing user action
        String actionCommand = e.getActionCommand();

        // if option canceled
        if (actionCommand.equals(cancelCommand)) {
            // Cancelling clears validation mode so the next open starts without it unless section
            // 3 is asked for again.
            check_if_valid = false;
            setVisible(false);
            // Set after hiding. showForSection resumes after setVisible and sees 2, so it does not
            // rewrite the value.
            RESULT = 2; // CANCEL
            if (flag == 0) {
                return;
            }
        }

        // if option accepted
        if (actionCommand.equals(okCommand)) {
            // if currently entered data is valid
            if (!saveSettings()) {
                // Leaves the dialog open and RESULT at 0 so the user can correct the input.
                return;
            }
            // Validation is switched off once the values are saved, so the next open starts
            // unchecked unless section 3 is asked for again.
            check_if_valid = false;
            setVisible(false);
            // Set after hiding. showForSection resumes once the modal loop ends and sees 1, so it
            // keeps it.
            RESULT = 1; // OK
            if (flag == 0) {
                return;
            }
        }

        // if option reset
        if (actionCommand.equals(resetCommand)) {
            // The confirm dialog answers 0 (yes) to reset every section, 1 (no) to reset only the
            // visible one, and anything else (cancel or close) to change nothing.
            check_if_valid = false;
            switch (JOptionPane.showConfirmDialog(this,
                    Messages.localize(dateFormats[38]) + Messages.localize(dateFormats[42]),
                    Messages.localize(dateFormats[41]), JOptionPane.YES_NO_CANCEL_OPTION)) {
                // reset all sections
                case 0: {
                    // Each call reloads all settings and refreshes every control. With the flag
                    // zero, each call resets only its own section's preferences.
                    resetSection(0);
                    resetSection(1);
                    resetSection(2);
                    resetSection(3);
                    // revalidate current panel
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    if (flag != 0) {
                        // With a nonzero flag the visible section is reset once more and repainted
                        // again.
                        resetSection(selectedCard);
                        currentPanel.revalidate();
                        currentPanel.repaint();
                    }
                    break;
                }

                // reset current section only
                case 1: {
                    // selectedCard holds the index last given to selectSection, which is the
                    // visible section.
                    resetSection(selectedCard);
                    // revalidate current panel
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    break;
                }
                default: {
                }
            }
            // With the flag zero, a reset ends the handling here and the dialog stays open.
            if (flag == 0) {
                return;
            }
        }

        // lock option toggled
        if (actionCommand.equals(Messages.localize(dateFormats[40]))) {
            // Matches the lock checkbox, whose text is the localized dateFormats[40]. The label
            // radios follow its new state.
            updateFormatRadios();
            // The coded warning is shown only when the lock is switched on, not when it is
            // switched off.
            if (lockDateFormatCheckbox.isSelected()) {
                // lock was selected - display a warning message
                AppLog.showCodedDialog(10, dateFormats[39]);
            }
        }
    }

    /**
     * Enables the dynamic label radio buttons only while the lock option is off.
     */
    private static void updateFormatRadios() {
        // Called both on a toggle and from refreshControls, so the radios also follow a loaded or
        // reset lock value.
        boolean enabled = !lockDateFormatCheckbox.isSelected();
        radioNone.setEnabled(enabled);
        labelOneRadio.setEnabled(enabled);
        labelTwoRadio.setEnabled(enabled);
        labelThreeRadio.setEnabled(enabled);
    }

    /**
     * Switches to the section identified by asked card index.
     *
     * @param containerNumber
     *            The requested card identifier.
     */
    private void selectSection(int containerNumber) {
        // Only one section panel is in the center slot at a time. The old one is removed before
        // the new one is added under the dateFormats[8] constraint.
        int flag = BuildFlags.flag;
        // remove previous panel
        if (null != currentPanel) {
            // currentPanel is null only before the first call, made from initContent.
            getContentPane().remove(currentPanel);
        }
        // update view
        selectedCard = containerNumber;
        // With the flag zero, 0 to 3 pick the general, appearance, date and password panels. With
        // a nonzero flag every case falls through to the password panel. Other values leave the
        // previous panel in place.
        switch (selectedCard) {
            // 0 - general panel
            case 0:
                currentPanel = generalPanel;
                if (flag == 0) {
                    break;
                }
            // 1 - appearance panel
            case 1:
                currentPanel = appearancePanel;
                if (flag == 0) {
                    break;
                }
            // 2 - date formats panel
            case 2:
                currentPanel = datePanel;
                if (flag == 0) {
                    break;
                }
            // 3 - password data panel
            case 3:
                currentPanel = passwordPanel;
        }
        // add selected panel
        getContentPane().add(currentPanel, dateFormats[8]);
        // refresh view
        optionsList.setSelectedIndex(selectedCard);
        // Needed because the content pane changed while it may be visible.
        currentPanel.revalidate();
        currentPanel.repaint();
    }

    /**
     * Invoked when a section is selected in the sections list.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        // The list order matches the section numbers used by selectSection, so the selected index
        // can be passed straight through.
        selectSection(optionsList.getSelectedIndex());
    }

    /**
     * Resets the options of the given section to their defaults and reloads
     * all settings.
     */
    private void resetSection(int containerNumber) {
        // Restores preference defaults for one section and then reloads everything. With a nonzero
        // flag the cases fall through, so the given section and all later ones up to 3 are reset.
        int flag = BuildFlags.flag;
        switch (containerNumber) {

            // 0 - general panel
            case 0:
                // Resets only the general view options. Date and user options are left alone
                // unless later cases run.
                Preferences.displayModeOption().reset();
                Preferences.fixedFieldsOption().reset();
                Preferences.viewFieldsOption().reset();
                Preferences.maxFieldsOption().reset();
                Preferences.styleOption().reset();
                Preferences.boldOption().reset();
                Preferences.showOptionsOption().reset();
                if (flag == 0) {
                    break;
                }

            // 1 - appearance panel
            case 1:
                // The appearance defaults cover the label choice, the lock and the concatenate
                // option.
                Preferences.dynamicLabelOption().reset();
                Preferences.lockDateFormatOption().reset();
                Preferences.concatenateDateTimeOption().reset();
                if (flag == 0) {
                    break;
                }

            // 2 - date formats panel
            case 2:
                // The separator and order preferences are not among these resets.
                Preferences.dateFormatPatternOption().reset();
                Preferences.useProjectFormatOption().reset();
                if (flag == 0) {
                    break;
                }

            // 3 - password data panel
            case 3:
                // The user data defaults include the password. refreshControls then shows an
                // empty, unchecked password row.
                Preferences.userNameOption().reset();
                Preferences.userKeyOption().reset();
                Preferences.timeOutOption().reset();
                Preferences.passwordOption().reset();
                break;
            default: {
            }
        }
        // reload settings to refresh them
        loadSettings();
        // instantly refresh view of all controls
        refreshControls();
    }

    /**
     * Refreshes all controls to match the currently loaded settings.
     */
    private static void refreshControls() {
        // Copies every static setting into its control. It is called after building, on reopen and
        // after every reset.
        int flag = BuildFlags.flag;

        // if fixed page mode (static view)
        boolean enableFixed = displayMode.equals
                (Messages.localize(dateFormats[19]));
        // The fixed radio is selected only when displayMode equals its localized text. Any other
        // mode selects the limited radio.
        viewFixedRadio.setSelected(enableFixed);
        viewAllRadio.setSelected(!enableFixed);
        viewPagesSpinner.setText(Integer.toString(fixedFields));
        // dateFormats[4] marks max mode, so the field shows maxFields. Every other mode shows
        // viewFields.
        if (displayMode.equals(dateFormats[4])) {
            viewMaxSpinner.setText(Integer.toString(maxFields));
            // The combo was filled with localized strings, so the raw key selects nothing unless
            // the two are equal.
            viewTypeCombo.setSelectedItem(dateFormats[4]);
            if (flag != 0) {
                viewMaxSpinner.setText(Integer.toString(viewFields));
                viewTypeCombo.setSelectedItem(dateFormats[5]);
            }
        }
        else {
            // This is also the path for fixed mode, so the limited field still shows viewFields.
            viewMaxSpinner.setText(Integer.toString(viewFields));
            viewTypeCombo.setSelectedItem(dateFormats[5]);
        }

        styleCombo.setSelectedItem(style);
        boldCheck.setSelected(bold);

        showOptionsCheck.setSelected(showOptions);

        // select the radio button matching the dynamic label setting
        selection: {
            // Labelled block: with the flag zero, the first matching text selects its radio and
            // leaves the block. With a nonzero flag the later checks also run.
            if (dynamicLabelText.equals(Messages.localize(dateFormats[35]))) {
                labelOneRadio.setSelected(true);
                if (flag == 0) {
                    break selection;
                }
            }
            if (dynamicLabelText.equals(Messages.localize(dateFormats[36]))) {
                labelTwoRadio.setSelected(true);
                if (flag == 0) {
                    break selection;
                }
            }
            // An unmatched text falls to radioNone, so exactly one radio in the group ends up
            // selected.
            if (dynamicLabelText.equals(Messages.localize(dateFormats[34]))) {
                labelThreeRadio.setSelected(true);
                if (flag != 0) {
                    radioNone.setSelected(true);
                }
            }
            else {
                radioNone.setSelected(true);
            }
        }

        // The order radios follow the stored order preference, not lockedFormat, so a
        // project-derived order is not reflected here.
        String dateOrder = Preferences.dateOrderOption().getValue();
        radioD.setSelected(dateOrder.equals(dateFormats[1]));
        radioM.setSelected(dateOrder.equals(dateFormats[2]));
        radioY.setSelected(dateOrder.equals(dateFormats[3]));
        // A return of -1 means the stored pattern is not in the list, so the default pattern for
        // the stored order is selected instead.
        int currentDateFormat = DateFormats2.findFormatIndex();
        if (currentDateFormat != -1) {
            dateCombo.setSelectedIndex(currentDateFormat);
            if (flag != 0) {
                dateCombo.setSelectedItem(DateFormats2.
                        getDefaultPattern(Preferences.dateOrderOption().
                                getValue()));
            }
        }
        else {
            // no match in the list - select the default pattern
            dateCombo.setSelectedItem(DateFormats2.getDefaultPattern
                    (Preferences.dateOrderOption().getValue()));
        }

        // Reads the separator from preferences, not the project-derived dateSeparator.
        String dateSymbol = Preferences.dateSeparatorOption().getValue();
        dateTimeSeparatorCombo.setSelectedItem(dateSymbol);

        // The lock state is applied before updateFormatRadios so the radios are enabled to match
        // it.
        lockDateFormatCheckbox.setSelected(lockDateFormat);
        updateFormatRadios();
        concatenateDateTimeCheckbox.setSelected(concatenateDateTime);

        // Refilled on every refresh, so text typed and then cancelled is discarded when the dialog
        // is reopened.
        userField.setText(userName);
        userKeyField.setText(userKey);
        timeOutField.setText(Integer.toString(timeOutValue));

        // A default password is presented as none: the field is blank and the checkbox unchecked.
        if (Preferences.passwordOption().isDefault()) {
            refreshPassword = "";
        }
        // An empty password means the option is off.
        usePasswordCheckbox.setSelected(!refreshPassword.equals(""));
        passwordField.setText(refreshPassword);
        // Adds or removes the password row to match the checkbox just set.
        updatePasswordRow();
    }

    /**
     * Order matters: the list must exist before selectSection, the panels must be built before a
     * section is chosen, and refreshControls runs last on the finished controls.
     */
    private void initContent() {
        setResizable(false);
        // The base size is 430 by 320, scaled by UiSupport.
        setSize((int) UiSupport.scaled(430.0f), (int) UiSupport.scaled(320.0f));

        // section names
        Vector listContents = new Vector();
        // These four entries follow the section numbers 0 to 3: general, appearance, date formats,
        // password. The last two reuse the texts used as those panels' titles.
        listContents.add(Messages.localize(dateFormats[28]));
        listContents.add(Messages.localize(dateFormats[27]));
        listContents.add(Messages.localize(dateFormats[24]));
        listContents.add(Messages.localize(dateFormats[26]));

        optionsList = new JList(listContents);
        JScrollPane scrollPane = new JScrollPane(optionsList);
        // The preferred width 120 sets the width of the left column.
        scrollPane.setPreferredSize(new Dimension(120, 40));
        scrollPane.setAlignmentX(LEFT_ALIGNMENT);

        JPanel sectionsPane = new JPanel();
        sectionsPane.setLayout(new BoxLayout(sectionsPane, BoxLayout.PAGE_AXIS));
        // setLabelFor ties the heading to the list for keyboard focus and accessibility.
        JLabel listLabel = new JLabel(Messages.localize(dateFormats[25]));
        listLabel.setLabelFor(optionsList);
        sectionsPane.add(listLabel);
        sectionsPane.add(Box.createRigidArea
                (new Dimension(0, 5)));
        sectionsPane.add(scrollPane);
        sectionsPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Builds all four panels up front, so switching sections only swaps panels.
        buildPanels();
        // Runs before the listener is attached at the end, so the initial selection triggers no
        // extra section switch.
        selectSection(0);

        // create bottom options buttons
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS));
        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonsPanel.add(Box.createHorizontalGlue());

        // build button layout from commands
        JButton resetButton = createButton(resetCommand);
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);

        // Visual order: Reset, OK, Cancel, right-aligned by the glue added above.
        buttonsPanel.add(resetButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonsPanel.add(okButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonsPanel.add(cancelButton);

        // add all content
        Container contentPane = getContentPane();
        // The table entries at indices 22, 8 and 23 are the layout constraints for the left list,
        // the center section and the bottom buttons.
        contentPane.add(sectionsPane, dateFormats[22]);
        contentPane.add(currentPanel, dateFormats[8]);
        contentPane.add(buttonsPanel, dateFormats[23]);

        // Registered last, so building and the first selectSection do not fire valueChanged.
        optionsList.addListSelectionListener(this);

        // Pressing Enter triggers OK, and so runs saveSettings.
        getRootPane().setDefaultButton(okButton);
        refreshControls();
    }

    /**
     * Builds all section panels of the dialog.
     */
    private void buildPanels() {
        // Widens rows by 30 percent for supported locales. For example, a scaled width of 220
        // becomes 286.
        double wr = (UiSupport.isSupportedLocale()) ? 1.3D : 1.0D;
        Dimension dim = new Dimension((int) (UiSupport.scaled(220.0f) * wr), 30);
        // The gap between each section title and its first row.
        int VGAP = 12;

        buildGeneralPanel(dim, VGAP);
        buildAppearancePanel(dim, VGAP);
        buildDatePanel(dim, VGAP);
        buildPasswordPanel(dim, VGAP);
    }

    /**
     * Builds the user data and password section.
     */
    private void buildPasswordPanel(Dimension fieldDim, int vSpacing) {
        // The password section uses two columns, labels on the left and fields on the right,
        // placed side by side in labelsFieldsPanel.
        passwordPanel = newSectionPanel();

        // Column sizes are scaled with the rest of the UI, so the fields line up with their labels
        // at any scale.
        int labelWidth = (int) UiSupport.scaled(65.0f);
        int fieldWidth = (int) UiSupport.scaled(160.0f);
        int panelHeight = (int) UiSupport.scaled(150.0f);
        int scaledGap = (int) UiSupport.scaled(15.0f);

        // The label and field columns line up row by row only through the matching struts and gaps
        // added between entries.
        labelsPanel = new BasePanel2(new Dimension(labelWidth, panelHeight), 1);
        fieldPanel = new BasePanel2(new Dimension(
                fieldWidth, panelHeight), 1);
        labelsFieldsPanel = new BasePanel2(new Dimension(
                (int) fieldDim.getWidth(), 200), 0);

        // A small top strut shifts the label column down to the level of the first field.
        labelsPanel.addComponent(UiSupport.verticalStrut
                ((int) UiSupport.scaled(4.0f)));
        // Each label is followed by a scaled strut that stands in for the height of the field
        // beside it.
        labelsPanel.addLabel(Messages.localize(dateFormats[31]));
        labelsPanel.addComponent(UiSupport.verticalStrut(scaledGap));
        // add user name field
        userField = new FormTextField(this, null);
        // Each field is followed by verticalGap so it stays level with the next label.
        fieldPanel.addComponent(userField);
        fieldPanel.addComponent(UiSupport.verticalGap());

        labelsPanel.addLabel(Messages.localize(dateFormats[29]));
        labelsPanel.addComponent(UiSupport.verticalStrut(scaledGap));
        // add key field
        userKeyField = new FormTextField(this, null);
        fieldPanel.addComponent(userKeyField);
        fieldPanel.addComponent(UiSupport.verticalGap());
        labelsPanel.addLabel(Messages.localize(dateFormats[33]));
        labelsPanel.addComponent(UiSupport.verticalStrut(scaledGap));
        // add timeout field
        timeOutField = new FormTextField(this, null);
        fieldPanel.addComponent(timeOutField);
        fieldPanel.addComponent(UiSupport.verticalGap());
        // create password field, shown only while the password option is on
        passwordField = new FormPasswordField(this, null);
        // The password field is created here but is added to the columns only by
        // updatePasswordRow.
        passwordField.enableInputMethods(true);

        // create password use option
        usePasswordCheckbox = new JCheckBox
                (Messages.localize(dateFormats[30]));
        // The checkbox gets its own listener object. refreshPasswordLayout is the package-level
        // entry that re-runs updatePasswordRow.
        PasswordToggleListener pl =
                new PasswordToggleListener(this);
        usePasswordCheckbox.addActionListener(pl);
        // The hint label gets the same table suffix (dateFormats[17]) as the view radios, and is
        // added or removed together with the password field.
        passwordHintLabel = new JLabel
                (Messages.localize(dateFormats[32]) + dateFormats[17]);
        // create container panels
        labelsFieldsPanel.addComponent(labelsPanel);
        // labelsFieldsPanel places the two columns side by side under the section title.
        labelsFieldsPanel.addComponent(fieldPanel);

        // The checkbox sits below the columns, so adding the password row does not move it.
        passwordPanel.addComponents(new Component[]{
                createLabel(Messages.localize(dateFormats[26]))
                , Box.createVerticalStrut
                (vSpacing)
                , labelsFieldsPanel
                , usePasswordCheckbox
        });
    }

    /**
     * Appends the hint and the password field to the ends of the two columns while the checkbox is
     * selected, and removes them otherwise. Re-adding a component already in a container moves it
     * rather than duplicating it, so repeated calls leave one row.
     */
    private static void updatePasswordRow() {
        // show the password row only while the password option is on
        if (usePasswordCheckbox.isSelected()) {
            labelsPanel.addComponent(passwordHintLabel);
            fieldPanel.addComponent(passwordField);
            // With a nonzero flag, the row is removed again right after being added.
            if (BuildFlags.flag != 0) {
                labelsPanel.remove(passwordHintLabel);
                fieldPanel.remove(passwordField);
            }
        }
        else {
            labelsPanel.remove(passwordHintLabel);
            fieldPanel.remove(passwordField);
        }
        // Both the column and the outer panel are revalidated, because the column's height
        // changed.
        labelsPanel.revalidate();
        labelsPanel.repaint();

        labelsFieldsPanel.revalidate();
        labelsFieldsPanel.repaint();
    }

    /**
     * Builds the general view section.
     */
    private void buildGeneralPanel(Dimension fieldDim, int VGAP) {
        // Reads displayMode, fixedFields, viewFields, maxFields and the style flags, which
        // loadSettings must already have filled.
        generalPanel = newSectionPanel();

        // create general panel rows
        BasePanel2 firstRow = new BasePanel2(fieldDim, 0);
        BasePanel2 secondRow = new BasePanel2(fieldDim, 0);
        BasePanel2 thirdRow = new BasePanel2(fieldDim, 0);
        BasePanel2 fourthRow = new BasePanel2(fieldDim, 0);
        BasePanel2 fifthRow = new BasePanel2(fieldDim, 0);

        // create first radio button and append suffix
        viewFixedRadio = firstRow.addRadioButton
                (Messages.localize(dateFormats[19]), displayMode.equals
                        (Messages.localize(dateFormats[19])));
        // A suffix from the table is appended to the radio text after creation. refreshControls
        // still compares displayMode against the unsuffixed localized text.
        StringBuffer b = new StringBuffer(viewFixedRadio.getText
                ());
        b.append(dateFormats[17]);
        viewFixedRadio.setText(b.toString());
        firstRow.addLabel(Messages.localize(dateFormats[20]));
        // Called with 1, 100 and 3, which match the 1..100 clamp that saveSettings applies to
        // fixedFields.
        viewPagesSpinner =
                firstRow.addAmountField(Integer
                        .toString(fixedFields), 1,
                        100, 3);
        firstRow.addLabel(Messages.localize(dateFormats[21]));
        firstRow.setLayout(new BoxLayout
                (firstRow, BoxLayout.X_AXIS));

        // Values below 1 are shown as 0 here. saveSettings raises them to 1 again on OK.
        if (viewFields < 1) {
            viewFields = 0;
        }
        if (maxFields < 1) {
            maxFields = 0;
        }

        // create second radio button and append suffix
        viewAllRadio = secondRow.addRadioButton(Messages.localize(dateFormats[0]),
                displayMode.equals(dateFormats[5]) || displayMode.equals(dateFormats[4]));
        StringBuffer b2 = new StringBuffer(viewAllRadio.getText());
        b2.append(dateFormats[17]);
        viewAllRadio.setText(b2.toString());

        secondRow.addLabel(Messages.localize(dateFormats[11]));
        // Two limit kinds. The first (dateFormats[7]) stands for viewFields, as saveSettings reads
        // it.
        Vector containerNames = new Vector();
        containerNames.add(Messages.localize(dateFormats[7]));
        containerNames.add(Messages.localize(dateFormats[18]));

        // select starting value from previously saved mode
        String spinnerVal = null, containerName = null;
        // Seeds the shared amount field from whichever counter the saved mode uses, for example
        // maxFields in dateFormats[4] mode.
        if (displayMode.equals(dateFormats[4])) {
            spinnerVal = Integer.toString(maxFields);
            containerName = Messages.localize(dateFormats[18]);
            if (BuildFlags.flag != 0) {
                spinnerVal = Integer.toString(viewFields);
                containerName = Messages.localize(dateFormats[7]);
            }
        }
        else {
            spinnerVal = Integer.toString(viewFields);
            containerName = Messages.localize(dateFormats[7]);
        }
        // Same 1, 100, 3 arguments as the fixed page field.
        viewMaxSpinner = secondRow.addAmountField(spinnerVal, 1, 100, 3);
        secondRow.addLabel(" ");
        viewTypeCombo = secondRow.addComboBox(containerNames, containerName);
        // A separate listener watches the combo. The accessors at the end of the class give such
        // listeners the spinner and both counters.
        ItemSelectionListener il =
                new ItemSelectionListener(this);
        viewTypeCombo.addItemListener(il);

        // select radio button depending on the value loaded from preferences
        boolean showFixedRadio = displayMode.equals(Messages.localize
                (dateFormats[19]));
        viewFixedRadio.setSelected(showFixedRadio);
        viewAllRadio.setSelected(!showFixedRadio);
        // The group is formed after both radios exist, so only one can remain selected from now
        // on.
        viewGroup = new ButtonGroup();
        viewGroup.add(viewFixedRadio);
        viewGroup.add(viewAllRadio);

        // The rows are stacked in order: fixed pages, limited view, show options, style, bold.
        showOptionsCheck = thirdRow.addCheckBox(Messages.localize
                (dateFormats[15]), showOptions);

        Vector styleNames = new Vector();
        styleNames.add(Messages.localize(dateFormats[13]));
        styleNames.add(Messages.localize(dateFormats[12]));
        fourthRow.addLabel(Messages.localize(dateFormats[9]));
        // Preselects the loaded style, which must match one of the two localized names to show as
        // selected.
        styleCombo = fourthRow.addComboBox(styleNames, style);
        fourthRow.addLabel(Messages.localize(dateFormats[14]));

        // The bold row follows the style row.
        boldCheck = fifthRow.addCheckBox(Messages.localize
                (dateFormats[10]), bold);

        // add all rows to the section
        generalPanel.addComponents(new Component[]{
                createLabel(Messages.localize(dateFormats[16]))
                , Box.createVerticalStrut(VGAP)
                , firstRow, secondRow, thirdRow, fourthRow, fifthRow
        });
    }

    /**
     * Builds the appearance section.
     */
    private void buildAppearancePanel(Dimension fieldDim, int vSpacing) {
        // Builds the label radios, the icon label that shows the chosen caption, and the lock and
        // concatenate checkboxes.
        int flag = BuildFlags.flag;
        appearancePanel = newSectionPanel();

        // Holds the icon label. The radios are added to the section directly further down.
        BasePanel2 sectionFirst = new BasePanel2
                (fieldDim, 0);

        // pick the label text matching the loaded setting
        String none = Messages.localize(dateFormats[47]), first =
                Messages.localize(dateFormats[35]), second =
                Messages.localize(dateFormats[36]), third =
                Messages.localize(dateFormats[34]), orderedLabelName = "";
        // Picks the caption for the icon label from the loaded setting. For example, a setting
        // equal to the localized dateFormats[36] gives labelTwo. With the flag zero the first
        // match wins, and no match leaves the caption empty.
        selection: {
            if (dynamicLabelText.equals(none)) {
                orderedLabelName = "";
                if (flag == 0) {
                    break selection;
                }
            }
            if (dynamicLabelText.equals(first)) {
                orderedLabelName = labelOne;
                if (flag == 0) {
                    break selection;
                }
            }
            if (dynamicLabelText.equals(second)) {
                orderedLabelName = labelTwo;
                if (flag == 0) {
                    break selection;
                }
            }
            if (dynamicLabelText.equals(third)) {
                orderedLabelName = labelThree;
            }
        }
        String labelText = dateFormats[48];
        // The icon path is the install directory followed by the file name in dateFormats[48].
        ImageIcon dynamic = new ImageIcon(UiSupport.getInstallDirectory() + labelText);
        // dynamicLabel is exposed through getDynamicLabel, so the radio listeners can reach it.
        dynamicLabel = sectionFirst.addIconLabel(orderedLabelName, dynamic);
        radioNone = sectionFirst.addRadioButton(none, dynamicLabelText.equals(none));
        labelOneRadio = sectionFirst.addRadioButton(first, dynamicLabelText.equals
                (first));
        labelTwoRadio = sectionFirst.addRadioButton(second,
                dynamicLabelText.equals(second));
        labelThreeRadio = sectionFirst.addRadioButton(third,
                dynamicLabelText.equals(third));
        // Grouping makes the four choices exclusive, and its selection is what saveSettings
        // stores.
        optionsGroup = new ButtonGroup();
        optionsGroup.add(radioNone);
        optionsGroup.add(labelOneRadio);
        optionsGroup.add(labelTwoRadio);
        optionsGroup.add(labelThreeRadio);

        // Each radio has its own listener object, built with this dialog.
        radioNone.addActionListener(new NoneRadioListener(this));
        labelOneRadio.addActionListener(new FirstRadioListener(this));
        labelTwoRadio.addActionListener(new SecondRadioListener(this));
        labelThreeRadio.addActionListener(new ThirdRadioListener(this));

        BasePanel2 sectionSecond = new BasePanel2
                (fieldDim, 0);
        lockDateFormatCheckbox = sectionSecond.addCheckBox(Messages.localize
                (dateFormats[40]), lockDateFormat
        );
        // The dialog itself listens, so toggling runs the lock branch of actionPerformed.
        lockDateFormatCheckbox.addActionListener(this);

        BasePanel2 sectionThird = new BasePanel2
                (fieldDim, 0);
        concatenateDateTimeCheckbox = sectionThird.addCheckBox(Messages.
                localize(dateFormats[46]), concatenateDateTime);

        appearancePanel.addComponents(new Component[]{
                createLabel(Messages.localize(dateFormats
                        [49]))
                , Box.createVerticalStrut(vSpacing)
                , dynamicLabel, radioNone, labelOneRadio, labelTwoRadio, labelThreeRadio
                , sectionSecond, sectionThird
        });
    }

    /**
     * Builds the date formats section.
     */
    private void buildDatePanel(Dimension fieldDim, int vSpacing) {
        // Rows in top-down order: title, order heading, three order radios, separator row, format
        // combo, project-format checkbox.
        datePanel = newSectionPanel();

        // add header option row
        datePanel.add(createLabel(Messages.localize(dateFormats[24])));
        datePanel.add(Box.createVerticalStrut(vSpacing));
        datePanel.addLabel(Messages.localize(dateFormats
                [43]));
        // create date order options
        radioD = datePanel.addRadioButton(orderDayFirst, false);
        radioM = datePanel.addRadioButton(orderMonthFirst, false);
        radioY = datePanel.addRadioButton(orderYearFirst, false);

        // One listener is shared by all three order radios. refreshDates exposes
        // refreshDateOptions to package code.
        FormatRadioListener ml = new FormatRadioListener(this);
        radioD.addActionListener(ml);
        radioM.addActionListener(ml);
        radioY.addActionListener(ml);

        // The group makes the three orders exclusive, and its selection is read as lockedFormat on
        // save.
        formatRadioGroup = new ButtonGroup();
        formatRadioGroup.add(radioD);
        formatRadioGroup.add(radioM);
        formatRadioGroup.add(radioY);

        // The initial values come straight from preferences, not from the static fields, so a
        // project-derived pattern is not preselected here.
        String concatenationFormat = Preferences.dateFormatPatternOption().getValue();
        String dateTimeSeparator = Preferences.dateSeparatorOption().getValue();
        String locale = Preferences.dateOrderOption().getValue();
        Calendar calendar = Calendar.getInstance();
        // Today's date is the sample value rendered in each available format.
        java.util.Date date = calendar.getTime();
        // today's date in all available formats
        Vector optionCombo = DateFormats2.formatAll(date, locale);

        BasePanel2 sectionFirst =
                new BasePanel2(fieldDim, 0);
        // Preselects the stored pattern, which only takes effect if that exact text is one of the
        // items.
        dateCombo = sectionFirst.addComboBox(optionCombo, concatenationFormat);

        BasePanel2 sectionSecond =
                new BasePanel2(fieldDim, 0);
        // This label text is used as stored, without localization.
        sectionSecond.addLabel(dateFormats[44]);
        dateTimeSeparatorCombo = sectionSecond.addComboBox
                (Messages.recentValues, dateTimeSeparator);
        // The listener is created with the separator that was selected at build time.
        SeparatorItemListener sil =
                new SeparatorItemListener(this, dateTimeSeparator);
        dateTimeSeparatorCombo.addItemListener(sil);

        // The separator row is added above the format combo.
        datePanel.add(sectionSecond);
        datePanel.add(sectionFirst);
        datePanel.add(Box.createVerticalStrut(vSpacing));

        BasePanel2 sectionThird =
                new BasePanel2(fieldDim, 0);
        useProjectFormatCheckbox =
                sectionThird.addCheckBox(dateFormats[45], useProjectFormat);
        // The checkbox text dateFormats[45] is used without localization, unlike most labels.
        datePanel.add(useProjectFormatCheckbox);
    }

    /**
     * Creates an empty vertical section panel.
     */
    private BasePanel2 newSectionPanel() {
        // Every section has the same size and top border, so switching sections does not resize
        // the dialog.
        BasePanel2 aPanel = new BasePanel2(new Dimension(240, 200), 1);
        aPanel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return aPanel;
    }

    /**
     * Creates a button using the command as its text and action command, with
     * this dialog as listener.
     */
    private JButton createButton(String command) {
        // The text doubles as the action command, so renaming a button changes what
        // actionPerformed must match.
        JButton button = new JButton(command);
        button.setActionCommand(command);
        button.addActionListener(this);
        return button;
    }

    /**
     * Creates a bold section title label.
     */
    private JLabel createLabel(String text) {
        JLabel aLabel = new JLabel(text);
        // Same font family and size, but bold, to mark the section titles.
        aLabel.setFont(new Font(aLabel.getFont().getName(), Font.BOLD, aLabel.getFont().getSize()));
        return aLabel;
    }

    /**
     * Refills the date format combo box for the selected date order.
     */
    private static void refreshDateOptions() {
        // Refills the format combo for the selected order while keeping the selected position.
        // Before the panels are built, dateCombo is null and nothing happens.
        int flag = BuildFlags.flag;
        if (null != dateCombo) {
            // which date order is selected
            String defaultDateFormat;
            // Same order-to-key mapping as in saveSettings, but read from the radios. With no
            // radio selected, it falls to dateFormats[3].
            if (radioD.isSelected() && flag == 0) {
                defaultDateFormat = dateFormats[1];
            }
            else if (radioM.isSelected()) {
                defaultDateFormat = (flag != 0) ? dateFormats[3] : dateFormats[2];
            }
            else {
                defaultDateFormat = dateFormats[3];
            }
            // keep the current selection
            int pattern_index = dateCombo.getSelectedIndex();
            dateCombo.removeAllItems();
            java.util.Date date = Calendar.getInstance().getTime();
            Vector availableFormats = DateFormats2.formatAll(date, defaultDateFormat);
            for (Iterator i = availableFormats.iterator(); i.hasNext(); ) {
                String format = (String) i.next();
                dateCombo.addItem(format);
                // With a nonzero flag, the default pattern is selected after the first item is
                // added and the method stops.
                if (flag != 0) {
                    dateCombo.setSelectedItem(DateFormats2.
                            getDefaultPattern(defaultDateFormat));
                    return;
                }
            }
            // restore the previous selection
            if (pattern_index != -1) {
                dateCombo.setSelectedIndex(pattern_index);
                if (flag == 0) {
                    return;
                }
            }
            // Also reached with a nonzero flag after an index was restored, which then overrides
            // it with the default pattern.
            dateCombo.setSelectedItem(DateFormats2.
                    getDefaultPattern(defaultDateFormat));
        }
    }

    /**
     * Package-level entry for other classes to re-sync the password row with the checkbox.
     */
    static void refreshPasswordLayout() {
        updatePasswordRow();
    }

    /**
     * Package-level read access to the loaded counters for listener classes.
     */
    static int getMaxFields() {
        return maxFields;
    }

    /**
     * Returns the shared amount field used by both limited modes.
     */
    static AmountField getViewMaxSpinner() {
        return viewMaxSpinner;
    }

    static int getViewFields() {
        return viewFields;
    }

    /**
     * Returns the label whose caption follows the selected label radio.
     */
    static JLabel getDynamicLabel() {
        return dynamicLabel;
    }

    /**
     * Caption texts that match the three label radios, shared with their listeners.
     */
    static String getLabelOne() {
        return labelOne;
    }

    static String getLabelTwo() {
        return labelTwo;
    }

    static String getLabelThree() {
        return labelThree;
    }

    /**
     * Package-level entry to refill the format combo after an order change.
     */
    static void refreshDates() {
        refreshDateOptions();
    }

    /**
     * Returns the separator combo for other classes in the package.
     */
    static JComboBox getDateTimeSeparatorCombo() {
        return dateTimeSeparatorCombo;
    }

    /**
     * Default component size (180 by 20) shared with other classes in the package.
     */
    static Dimension getMin_size() {
        return min_size;
    }

    /**
     * First step of the string decoding: a single character is masked on its own.
     */
    private static char[] prepare(String s) {
        // Arrays of two or more characters are returned unchanged. A single character is XORed
        // with 0x35 before decode applies its key.
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x35;
        return chars;
    }

    /**
     * Second step of the string decoding: every character is xor-ed with a
     * repeating five element key.
     */
    private static String decode(char[] chars) {
        // XORs each character with a key that repeats every five positions: 32, 75, 29, 13, 53.
        // For example, index 7 gives 7 % 5 = 2 and uses key 29. The result is interned.
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 32;
                    break;
                case 1:
                    key = 75;
                    break;
                case 2:
                    key = 29;
                    break;
                case 3:
                    key = 13;
                    break;
                default:
                    key = 53;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
