/*
 * Shows one modal settings dialog with four pages (general, display, date, advanced), chosen from
 * a side list. showPage first copies the persisted UserSettings, and date settings from the open
 * document, into static working fields. It then builds the dialog once, or resyncs the existing
 * one through refreshControls, and blocks until the dialog is hidden. On OK, saveSettings reads
 * every control back, checks and clamps the values, and writes them to UserSettings. Reset
 * restores defaults through resetSettings, which reloads and refreshes everything. All controls
 * and values are static, so loadSettings must run before the pages are built or refreshed, and
 * result tells callers how the dialog ended.
 */
package com.brabeza.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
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

import com.brabeza.CellMatcher;
import com.brabeza.DateSettings;

/**
 * Acts as its own listener for the OK, Cancel and Reset buttons, the override check box and the
 * page list, telling clicks apart by action command.
 */
public class OptionsDialog extends JDialog implements ActionListener, ListSelectionListener {

    /**
     * The single dialog, created on the first showPage and reused afterwards; later openings
     * resync its controls instead of rebuilding them.
     */
    private static OptionsDialog instance;
    /**
     * Page list whose indices 0 to 3 match the cases in selectPage; buildContent adds its items in
     * that order.
     */
    private static JList pageList;
    // 0 while the dialog is open, 1 after OK, 2 after cancel.
    public static int result;
    /**
     * Button labels double as action commands (see createButton), so actionPerformed identifies a
     * click by comparing against these strings.
     */
    private static final String cancelCommand;
    private static final String okCommand;
    private static final String resetCommand;
    /**
     * Preview texts for the second, third and fourth display choices, exposed through
     * getFirstChoice and its siblings.
     */
    private static final String firstChoice;
    private static final String secondChoice;
    private static final String thirdChoice;
    /**
     * Panel now in the page area of the content pane; selectPage removes it before adding the next
     * one.
     */
    private static JPanel currentPage = null;
    private static BasePanel2 generalPage = null;
    private static BasePanel2 displayPage = null;
    private static BasePanel2 datePage = null;
    private static BasePanel2 advancedPage = null;
    /**
     * Advanced-page columns kept as fields because updatePasswordFields adds and removes the
     * password row after construction; rows go into labelColumn and inputColumn in the same order
     * so captions line up with inputs.
     */
    private static BasePanel2 labelColumn = null;
    private static BasePanel2 inputColumn = null;
    private static BasePanel2 contentColumn = null;
    /**
     * Index last passed to selectPage; Reset answered with No restores only this page's settings.
     */
    private static int currentPageIndex = 0;
    private static AmountField intervalField = null;
    private static JRadioButton firstModeRadio = null;
    private static JRadioButton secondModeRadio = null;
    private static AmountField countField = null;
    private static JComboBox unitCombo = null;
    private static ButtonGroup modeGroup = null;
    private static JCheckBox optionCheck = null;
    private static JComboBox styleCombo = null;
    private static JCheckBox styleCheck = null;
    private static JLabel previewLabel = null;
    private static JRadioButton choiceRadioOne = null;
    private static JRadioButton choiceRadioTwo = null;
    private static JRadioButton choiceRadioThree = null;
    private static JRadioButton choiceRadioFour = null;
    private static ButtonGroup choiceGroup = null;
    private static JComboBox localeCombo = null;
    private static JComboBox dateFormatCombo = null;
    private static JRadioButton dateRadioOne = null;
    private static JRadioButton dateRadioTwo = null;
    private static JRadioButton dateRadioThree = null;
    private static ButtonGroup dateGroup = null;
    private static JCheckBox enabledCheck = null;
    private static JCheckBox overrideCheck = null;
    private static JCheckBox extraCheck = null;
    private static TextInput userField = null;
    private static TextInput keyField = null;
    private static TextInput numberField = null;
    private static JPasswordField passwordField = null;
    private static JCheckBox showPasswordCheck = null;
    private static JLabel passwordLabel = null;
    /**
     * Returned by getFieldSize; buildPages declares a local of the same name, so the scaled size
     * computed there never changes this one.
     */
    private static Dimension fieldSize = new Dimension(180, 20);

    // Holds the settings before they are saved.  They are saved only if the user
    // selects ok.
    private static String mode;
    private static int interval;
    private static int firstCount;
    private static int secondCount;
    private static String style;
    private static boolean styleFlag;
    private static boolean optionFlag;
    private static String choice;
    private static boolean overrideFlag;
    private static boolean extraFlag;
    private static String dateFormatValue;
    private static String dateStyle;
    private static String dateSeparator;
    private static boolean enabledFlag;
    private static String username;
    private static String key;
    private static int number;
    private static String password;
    /**
     * Set only when the dialog opens on page 3, and cleared on OK, Cancel, Reset or close; while
     * set, saveSettings refuses a default or short username or key.
     */
    private static boolean validating = false;
    /**
     * Action commands of the three date-style radio buttons, which saveSettings maps back to style
     * keys.
     */
    private static final String dateCodeOne;
    private static final String dateCodeTwo;
    private static final String dateCodeThree;
    /**
     * Fifty keys filled in by the static block and addressed by fixed index throughout the class,
     * so each index must keep a single meaning.
     */
    private static final String[] labels = new String[50];

    static {
        labels[0] = "";
        labels[1] = "";
        labels[2] = "";
        labels[3] = "";
        labels[4] = "";
        labels[5] = "";
        labels[6] = "";
        labels[7] = "";
        labels[8] = "";
        labels[9] = "";
        labels[10] = "";
        labels[11] = "";
        labels[12] = "";
        labels[13] = "";
        labels[14] = "";
        labels[15] = "";
        labels[16] = "";
        labels[17] = "";
        labels[18] = "";
        labels[19] = "";
        labels[20] = "";
        labels[21] = "";
        labels[22] = "";
        labels[23] = "";
        labels[24] = "";
        labels[25] = "";
        labels[26] = "";
        labels[27] = "";
        labels[28] = "";
        labels[29] = "";
        labels[30] = "";
        labels[31] = "";
        labels[32] = "";
        labels[33] = "";
        labels[34] = "";
        labels[35] = "";
        labels[36] = "";
        labels[37] = "";
        labels[38] = "";
        labels[39] = "";
        labels[40] = "";
        labels[41] = "";
        labels[42] = "";
        labels[43] = "";
        labels[44] = "";
        labels[45] = "";
        labels[46] = "";
        labels[47] = "";
        labels[48] = "";
        labels[49] = "";
        // Initialize the constants after converting the encoded strings.
        for (int index = 0; index < labels.length; index++)
            labels[index] = decode(encode(labels[index]));
        // Starts out as cancelled, so the first showPage call does not take the dialog for already
        // open.
        result = 2;
        // These run after the labels loop because a static block executes in textual order; each
        // converted key is then looked up through Localizer.
        cancelCommand = Localizer.getString(decode(encode("")));
        okCommand = Localizer.getString(decode(encode("")));
        resetCommand = Localizer.getString(decode(encode("")));
        firstChoice = Localizer.getString(decode(encode("")));
        secondChoice = Localizer.getString(decode(encode("")));
        thirdChoice = Localizer.getString(decode(encode("")));
        dateCodeOne = Localizer.getString(decode(encode("")));
        dateCodeTwo = Localizer.getString(decode(encode("")));
        dateCodeThree = Localizer.getString(decode(encode("")));
    }

    /**
     * A compile-time constant, so encode and decode can use it from the static block above even
     * though it is declared later.
     */
    private static final char MASK = 0x42;

    /**
     * toCharArray returns a fresh array, so decode's in-place changes never touch the caller's
     * string. Only a one-character input is altered; any other length comes back unchanged.
     */
    private static char[] encode(final String s) {
        char[] chars = s.toCharArray();
        // A single character is flipped with the mask; longer strings are
        // left unchanged.
        if (chars.length == 1)
            chars[0] = (char)(chars[0] ^ MASK);
        return chars;
    }

    /**
     * Works in place (out and in are the same array) and returns an interned String, so equal
     * results share one instance.
     */
    private static String decode(final char[] in) {
        char[] out = in;
        // XOR each character with a repeating five-value mask.
        for (int j=0; j<out.length; j++) {
            final char c = in[j];
            final char b;
            // The mask repeats every five positions: position 7 uses the same value as position 2,
            // and positions 4 and 9 both use MASK.
            switch (j % 5) {
                case 0:
                    b = 0x6b;
                    break;
                case 1:
                    b = 0x22;
                    break;
                case 2:
                    b = 0x55;
                    break;
                case 3:
                    b = 0x14;
                    break;
                default:
                    b = MASK;
                    break;
            }
            out[j] = (char)(c ^ b);
        }
        // The characters have been converted.  Return it as a String.
        return new String(out).intern();
    }

    /**
     * Opens the dialog on its first page; the return value has the same meaning as in showPage.
     */
    public static boolean show(Frame frame) {
        return showPage(frame, 0);
    }

    /**
     * loadSettings always returns true, so this returns true whether the dialog was just shown or
     * was already open. Whether OK was pressed must be read from result after the call.
     */
    public static boolean showPage(Frame frame, int page) {
        // The dialog is already open.
        if (result == 0)
            return true;
        else if (loadSettings()) {
            // Marks the dialog as open before it is shown, so a second call while it is up returns
            // early instead of reopening it.
            result = 0;
            // Settings are loaded before construction because the page builders read mode,
            // interval, choice and the other working fields for their initial state; buildContent
            // already ends with refreshControls, so only a reused instance needs the call below.
            if (instance == null) {
                instance = new OptionsDialog(frame);
                if (Flags.debug)
                    refreshControls();
            }
            else
                refreshControls();
            // Page 3 is the advanced page; opening there turns on the username and key check in
            // saveSettings.
            if (page == 3)
                validating = true;
            instance.selectPage(page);
            instance.setLocationRelativeTo(frame);
            // The dialog is modal, so this call blocks until OK or Cancel hides it or the window
            // is closed.
            instance.setVisible(true);
            // A result still at 0 means neither button set one, as when the window is closed; that
            // case counts as cancel and validation is switched off.
            if (result == 0) {
                validating = false;
                result = 2;
            }
            return true;
        }
        // Reached only when loading fails; the dialog stays hidden and counts as cancelled.
        result = 2;
        return false;
    }

    /**
     * Modal dialog owned by frame and titled from labels[49]; buildContent creates every control
     * and stores it in the static fields.
     */
    private OptionsDialog(Frame frame) {
        super(frame, Localizer.getString(labels[49]), true);
        buildContent();
    }

    /**
     * Copies persisted settings into the static working fields and always returns true. It can run
     * before any control exists, which is why refreshDateFormats checks its combo for null.
     */
    private static boolean loadSettings() {

        /***************************************************************
         * This section of code retrieves the settings for the
         * program from the user settings.
         ***************************************************************/
        mode = UserSettings.mode().get();
        interval = UserSettings.interval().get();
        firstCount = UserSettings.firstCount().get();
        secondCount = UserSettings.secondCount().get();
        style = UserSettings.style().get();
        styleFlag = UserSettings.styleFlag().get();
        optionFlag = UserSettings.optionFlag().get();
        choice = UserSettings.choice().get();
        overrideFlag = UserSettings.overrideFlag().get();
        extraFlag = UserSettings.extraFlag().get();
        enabledFlag = UserSettings.enabledFlag().get();

        /***************************************************************
         * This section of code retrieves the date settings from the
         * loaded document, or from the user settings if no document
         * date settings are available.
         ***************************************************************/
        CellMatcher document = AppConfig.getDocument();
        // Document date settings are used only when enabledFlag is on and both the document and
        // its date settings exist; if any of these is missing, the stored user settings are used
        // instead.
        if (enabledFlag && (document != null) && (document.getDateSettings() != null)) {

            // Get the date settings.
            DateSettings dates = document.getDateSettings();

            // Get the preferred styles.
            String styleCode;
            // Maps the document's field order to a style code and a label key: MDY gives
            // dateCodeOne with labels[22], DMY gives dateCodeTwo with labels[23], and any other
            // order gives the third pair.
            switch (dates.getFormatFirst()) {
                case MDY:
                    styleCode = dateCodeOne;
                    dateStyle = labels[22];
                    if (!Flags.debug)
                        break;
                case DMY:
                    styleCode = dateCodeTwo;
                    dateStyle = labels[23];
                    if (!Flags.debug)
                        break;
                default:
                    styleCode = dateCodeThree;
                    dateStyle = labels[24];
            }

            // Get the expanded date values.
            dateFormatValue = DateFormatter.getFormat(dates.getValue(), styleCode);
            dateSeparator = dates.getDateSeparator();
            if (Flags.debug) {
                dateFormatValue = UserSettings.dateFormat().get();
                dateSeparator = UserSettings.dateSeparator().get();
                dateStyle = UserSettings.dateStyle().get();
            }
        }
        else {
            // Used when no document is loaded, the document has no date settings, or enabledFlag
            // is off.
            dateFormatValue = UserSettings.dateFormat().get();
            dateSeparator = UserSettings.dateSeparator().get();
            dateStyle = UserSettings.dateStyle().get();
        }

        /***************************************************************
         * This section of code retrieves the settings for the
         * program from the user settings.
         ***************************************************************/
        username = UserSettings.username().get();
        key = UserSettings.key().get();
        number = UserSettings.number().get();
        password = UserSettings.password().get();

        /***************************************************************
         * This section of code updates the date controls based on
         * the currently selected values.
         ***************************************************************/

        // After the settings are loaded, fill in the available
        // date format options.
        refreshDateFormats();

        // If everything succeeds, return true.
        return true;
    }

    /**
     * Reads every control into the working fields and writes them all to UserSettings. It returns
     * false only when the advanced-page check fails, and in that case nothing is written and the
     * dialog stays open.
     */
    private static boolean saveSettings(){

        // (1) Gather the configuration entered by the user.

        // Get the advanced options.
        username = userField.getText();
        key = keyField.getText();
        // A non-numeric entry makes parseInt throw NumberFormatException out of actionPerformed
        // before anything is written, so the dialog is not hidden.
        number = Integer.parseInt(numberField.getText());

        // Validate these fields, because they are required.  If any of the fields is
        // too short, announce the error to the user.
        if (validating && (username.equals(UserSettings.username().getDefault()) || ((username.length() < 6)
         || (key.length() < 3)))) {
            // For example, with validating set, a five-character username or a two-character key
            // stops the save here even when every other field is valid.
            Dialogs.showMessage(20,
             labels[43]);
            return false;
        }
        else if (showPasswordCheck.isSelected()) {
            // The typed password is kept only while the show-password box is ticked; otherwise the
            // stored password is set back to its default.
            password = new String(passwordField.getPassword());
            if (Flags.debug)
                password = UserSettings.password().getDefault();
        }
        else
            password = UserSettings.password().getDefault();

        // Get the display options.
        mode = modeGroup.getSelection().getActionCommand();
        // In count mode the unit combo decides which count receives the number and which mode key
        // is stored, so mode ends up as labels[12] or labels[0] rather than the radio's command;
        // an empty count field stores 1.
        if (mode.equals(Localizer.getString(labels[9]))) {
            String unit = (String)unitCombo.getSelectedItem();
            String countString = countField.getText();
            // labels[3] is the first entry of the unit combo built in buildGeneralPage, so it
            // fills firstCount; the other entry fills secondCount.
            if (unit.equals(Localizer.getString(labels[3]))) {
                firstCount = (countString.length() > 0)
                 ? Integer.parseInt(countString)
                 : 1;
                mode = labels[12];
                if (Flags.debug) {
                    secondCount = (countString.length() > 0)
                     ? Integer.parseInt(countString)
                     : 1;
                    mode = labels[0];
                }
            }
            else {
                secondCount = (countString.length() > 0)
                 ? Integer.parseInt(countString)
                 : 1;
                mode = labels[0];
            }
        }

        // Get the general options.
        interval = Integer.parseInt(intervalField.getText());
        style = (String)styleCombo.getSelectedItem();
        styleFlag = styleCheck.isSelected();
        optionFlag = optionCheck.isSelected();
        // ButtonGroup.getSelection returns null when no button in the group is selected; this read
        // relies on refreshControls having always selected one choice radio.
        choice = choiceGroup.getSelection().getActionCommand();
        overrideFlag = overrideCheck.isSelected();
        extraFlag = extraCheck.isSelected();

        // (3) Get the date settings.
        dateStyle = dateGroup.getSelection().getActionCommand();
        String styleCode;
        // Turns the selected radio's command back into the label key that refreshControls compares
        // against.
        if (dateStyle.equals(dateCodeOne) && !Flags.debug)
            styleCode = labels[22];
        else if (dateStyle.equals(dateCodeTwo)) {
            styleCode = labels[23];
            if (Flags.debug)
                styleCode = labels[24];
        }
        else
            styleCode = labels[24];
        // Stored at once, ahead of the clamping and the remaining writes below.
        UserSettings.dateStyle().set(styleCode);
        // The format is looked up by the combo's selected position, not by its displayed text.
        dateFormatValue = DateFormatter.getFormat(dateFormatCombo.getSelectedIndex(),
         styleCode);
        dateSeparator = (String)localeCombo.getSelectedItem();
        enabledFlag = enabledCheck.isSelected();

        // (2) In light of the settings, ensure the interval and counts are
        // valid.  If it is not, modify it to be valid.

        // The interval must be within the range of 1 through 100.
        if (interval < 1)
            interval = 1;
        // For example, an interval of 0 becomes 1, 250 becomes 100, and 40 is kept.
        if (interval > 100)
            interval = 100;

        // The counts must be at least 1.
        firstCount = ((firstCount < 1) ? 1 : firstCount);
        // A count field showing 0, as buildGeneralPage writes for a stored count below 1, is saved
        // as 1.
        secondCount = ((secondCount < 1) ? 1 : secondCount);

        // Save the values in the user settings.
        UserSettings.mode().set(mode);
        UserSettings.interval().set(interval);
        UserSettings.firstCount().set(firstCount);
        UserSettings.secondCount().set(secondCount);
        UserSettings.style().set(style);
        UserSettings.styleFlag().set(styleFlag);
        UserSettings.optionFlag().set(optionFlag);
        UserSettings.choice().set(choice);
        UserSettings.dateFormat().set(dateFormatValue);
        UserSettings.dateSeparator().set(dateSeparator);
        UserSettings.dateSeparator().set(dateSeparator);
        UserSettings.enabledFlag().set(enabledFlag);
        UserSettings.overrideFlag().set(overrideFlag);
        UserSettings.extraFlag().set(extraFlag);
        UserSettings.username().set(username);
        UserSettings.key().set(key);
        UserSettings.number().set(number);
        UserSettings.password().set(password);

        // Return true to indicate the settings were saved.
        return true;
    }


    // ActionListener method implementation.
    @Override
    public void actionPerformed(ActionEvent e) {
        // Dispatches on the action command: the three buttons carry their labels (see
        // createButton), and the override check box is matched by its localized text, labels[32].
        String command = e.getActionCommand();
        if (command.equals(cancelCommand)) {
            validating = false;
            setVisible(false);
            // Cancel leaves the working values unsaved; the next showPage reloads them from
            // UserSettings.
            result = 2;
            if (!Flags.debug)
                return;
        }
        if (command.equals(okCommand)) {
            // Save the settings.  If they are valid, make the dialog disappear and
            // set the result to 1.  Otherwise, return immediately while the dialog
            // remains visible.
            if (saveSettings() == false)
                return;

            // The settings are valid.
            validating = false;
            setVisible(false);
            // showPage sees this value once its modal setVisible call returns.
            result = 1;
            if (!Flags.debug)
                return;
        }
        if (command.equals(resetCommand)) {
            validating = false;
            String question = Localizer.getString(labels[35])
             + Localizer.getString(labels[34]);
            // Yes resets every page, No resets only the page in view, and Cancel or closing the
            // prompt changes nothing.
            switch (JOptionPane.showConfirmDialog(this, question,
             Localizer.getString(labels[36]),
             JOptionPane.YES_NO_CANCEL_OPTION)) {
                case JOptionPane.YES_OPTION:
                    // Each resetSettings call also reloads and refreshes every control, so these
                    // four calls reload four times; they differ only in which stored settings they
                    // reset.
                    resetSettings(0);
                    resetSettings(1);
                    resetSettings(2);
                    resetSettings(3);
                    currentPage.revalidate();
                    currentPage.repaint();
                    if (Flags.debug) {
                        resetSettings(currentPageIndex);
                        currentPage.revalidate();
                        currentPage.repaint();
                    }
                    break;
                case JOptionPane.NO_OPTION:
                    resetSettings(currentPageIndex);
                    currentPage.revalidate();
                    currentPage.repaint();
                    break;
            }
            if (!Flags.debug)
                return;
        }
        // The override check box: ticking it disables the choice radios and shows a message, and
        // clearing it enables them again.
        if (command.equals(Localizer.getString(labels[32]))) {
            updateChoices();
            if (overrideCheck.isSelected())
                Dialogs.showMessage(10,
                 labels[33]);
        }
    }

    /**
     * Enables the four choice radios only while the override box is clear; runs on each toggle and
     * on every refreshControls.
     */
    private static void updateChoices() {
        boolean flag = !overrideCheck.isSelected();
        choiceRadioOne.setEnabled(flag);
        choiceRadioTwo.setEnabled(flag);
        choiceRadioThree.setEnabled(flag);
        choiceRadioFour.setEnabled(flag);
    }

    /**
     * Replaces the panel in the page area with the page at index and syncs the list. When showPage
     * passes a new index, setSelectedIndex fires valueChanged, which calls this again with the
     * same index; that second call fires no further event because the selection does not change.
     */
    private void selectPage(int index) {
        if (null != currentPage)
            getContentPane().remove(currentPage);
        currentPageIndex = index;
        // Any other index keeps the current page.
        switch (currentPageIndex) {
            case 0:
                currentPage = generalPage;
                if (!Flags.debug)
                    break;
            case 1:
                currentPage = displayPage;
                if (!Flags.debug)
                    break;
            case 2:
                currentPage = datePage;
                if (!Flags.debug)
                    break;
            case 3:
                currentPage = advancedPage;
        }
        // Uses the same constraint buildContent uses for the page area, so the new page takes the
        // slot of the removed one.
        getContentPane().add(currentPage, labels[17]);
        pageList.setSelectedIndex(currentPageIndex);
        currentPage.revalidate();
        currentPage.repaint();
    }
    // Handler for list selection events.
    @Override
    public void valueChanged(ListSelectionEvent e) {
        // An empty selection gives -1, which matches no case in selectPage and keeps the current
        // page.
        int i = pageList.getSelectedIndex();
        selectPage(i);
    }

    /**
     * Resets the stored settings of one page's group (0 general, 1 display, 2 date, 3 advanced),
     * then reloads the working fields and every control, so unsaved edits on all pages are lost.
     */
    private void resetSettings(int index) {
        switch (index) {
            case 0:
                UserSettings.mode().reset();
                UserSettings.interval().reset();
                UserSettings.firstCount().reset();
                UserSettings.secondCount().reset();
                UserSettings.style().reset();
                UserSettings.styleFlag().reset();
                UserSettings.optionFlag().reset();
                if (!Flags.debug)
                    break;
            case 1:
                UserSettings.choice().reset();
                UserSettings.overrideFlag().reset();
                UserSettings.extraFlag().reset();
                if (!Flags.debug)
                    break;
            case 2:
                UserSettings.dateFormat().reset();
                UserSettings.enabledFlag().reset();
                if (!Flags.debug)
                    break;
            case 3:
                UserSettings.username().reset();
                UserSettings.key().reset();
                UserSettings.number().reset();
                UserSettings.password().reset();
        }
        loadSettings();
        refreshControls();
    }

    /**
     * Pushes the working fields into every control on all four pages. It needs every control to
     * exist, so showPage calls it only once the instance is built. The date controls read
     * dateStyle, dateFormat and dateSeparator straight from UserSettings, not from the fields
     * loadSettings set.
     */
    private static void refreshControls() {

        /***************************************************************
         * Populate the General Page.
         ***************************************************************/

        // Populate the General Page's interval setting.
        boolean first = mode.equals(Localizer.getString(labels[7]));
        // The first mode radio is selected exactly when mode equals its localized text; any other
        // mode selects the count radio.
        firstModeRadio.setSelected(first);
        secondModeRadio.setSelected(!first);
        intervalField.setText(Integer.toString(interval));

        // Set the values of the editable count field and its associated unit combo box.
        if (mode.equals(labels[0])) {
            // labels[0] is the mode saveSettings stores for the second unit, so the field shows
            // secondCount; any other mode shows firstCount with the first unit.
            countField.setText(Integer.toString(secondCount));
            unitCombo.setSelectedItem(labels[0]);
            if (Flags.debug) {
                countField.setText(Integer.toString(firstCount));
                unitCombo.setSelectedItem(labels[12]);
            }
        }
        else {
            countField.setText(Integer.toString(firstCount));
            unitCombo.setSelectedItem(labels[12]);
        }

        // Set the style options.
        styleCombo.setSelectedItem(style);
        styleCheck.setSelected(styleFlag);
        optionCheck.setSelected(optionFlag);

        /***************************************************************
         * Now populate the Display page.
         ***************************************************************/

        // Select the appropriate choice-display option.
        select: {
            // Compares choice with the three non-default radio texts in turn, and a choice
            // matching none selects the first radio, so one radio is always selected before
            // saveSettings reads choiceGroup.
            if (choice.equals(Localizer.getString(labels[31]))) {
                choiceRadioTwo.setSelected(true);
                if (!Flags.debug)
                    break select;
            }
            if (choice.equals(Localizer.getString(labels[28]))) {
                choiceRadioThree.setSelected(true);
                if (!Flags.debug)
                    break select;
            }
            if (choice.equals(Localizer.getString(labels[30]))) {
                choiceRadioFour.setSelected(true);
                if (Flags.debug)
                    choiceRadioOne.setSelected(true);
            }
            else
                choiceRadioOne.setSelected(true);
        }

        /***************************************************************
         * Now populate the Date page.
         ***************************************************************/

        // Select the appropriate date format.
        String styleValue = UserSettings.dateStyle().get();
        // Selects the radio whose label key equals the stored date style.
        dateRadioOne.setSelected(styleValue.equals(labels[22]));
        dateRadioTwo.setSelected(styleValue.equals(labels[23]));
        dateRadioThree.setSelected(styleValue.equals(labels[24]));
        // This local shadows the static result, so the dialog state is untouched. A value of -1
        // makes the combo select the pattern for the stored style instead of a position.
        int result = DateFormatter.findFormatKey();
        if (result != -1) {
            dateFormatCombo.setSelectedIndex(result);
            if (Flags.debug)
                dateFormatCombo.setSelectedItem(DateFormatter.getPatternFor(
                 UserSettings.dateStyle().get()));
        }
        else
            dateFormatCombo.setSelectedItem(DateFormatter.getPatternFor(
             UserSettings.dateStyle().get()));

        // Select the date separator.
        localeCombo.setSelectedItem(UserSettings.dateSeparator().get());

        /***************************************************************
         * Collect and populate advanced settings controls.
         ***************************************************************/

        overrideCheck.setSelected(overrideFlag);

        // Enable or disable the choice radio buttons according to the override.
        updateChoices();

        // Set after updateChoices has applied the override state to the choice radios.
        extraCheck.setSelected(extraFlag);

        // Show the stored values in the appropriate fields.
        userField.setText(username);
        keyField.setText(key);
        numberField.setText(Integer.toString(number));

        // If the stored password is the default, show it as empty.
        if (UserSettings.password().isDefault())
            password = "";
        // A default password was blanked above, so it shows as an empty field with the
        // show-password box clear; the blank is also written into the working password.
        boolean flag = !password.equals("");
        showPasswordCheck.setSelected(flag);
        passwordField.setText(password);
        updatePasswordFields();
    }

    /**
     * Builds the page list panel, all four pages and the OK, Cancel and Reset row, and adds them
     * to the content pane under three constraint keys. The dialog size is 430 by 320, scaled
     * through FontUtil.scale.
     */
    private void buildContent() {
        setResizable(false);
        setSize((int)FontUtil.scale(430.0F),
         (int)FontUtil.scale(320.0F));
        // Items follow the order of selectPage's cases: general, display, date, advanced.
        Vector items = new Vector();
        items.add(Localizer.getString(labels[37]));
        items.add(Localizer.getString(labels[38]));
        items.add(Localizer.getString(labels[18]));
        items.add(Localizer.getString(labels[41]));
        pageList = new JList(items);
        JScrollPane scrollPane = new JScrollPane(pageList);
        scrollPane.setPreferredSize(new Dimension(120, 40));
        scrollPane.setAlignmentX(0);
        JPanel listPanel = new JPanel();
        listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.PAGE_AXIS));
        JLabel label = new JLabel(Localizer.getString(labels[42] ));
        label.setLabelFor(pageList);
        listPanel.add(label);
        listPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        listPanel.add(scrollPane);
        listPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Pages must exist before selectPage(0) places the first one. The list listener is added
        // only at the end, so this initial selection fires no page change.
        buildPages();
        selectPage(0);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        JButton resetButton = createButton(resetCommand);
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);
        buttonPanel.add(resetButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        Container contentPane = getContentPane();
        contentPane.add(listPanel, labels[40]);
        // selectPage already added currentPage; adding it again under the same constraint only
        // moves it, because AWT removes a component from its parent before adding it.
        contentPane.add(currentPage, labels[17]);
        contentPane.add(buttonPanel, labels[39]);
        pageList.addListSelectionListener(this);
        // Pressing Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(okButton);
        // Final sync of all controls; the first showPage relies on this call.
        refreshControls();
    }

    private void buildPages() {
        double factor = 1.0;
        // For example, if FontUtil.scale(220) yields 220, a supported locale widens rows to 286
        // pixels and other locales keep 220; the height stays 30.
        if (FontUtil.isSupportedLocale())
            factor = 1.30;
        Dimension fieldSize = new Dimension((int)(FontUtil.scale(220.0F) * factor), 30);
        int verticalSpacing = 12;
        // Each builder creates its page and fills the static controls that refreshControls and
        // saveSettings use later.
        buildGeneralPage(fieldSize, verticalSpacing);
        buildDisplayPage(fieldSize, verticalSpacing);
        buildDatePage(fieldSize, verticalSpacing);
        buildAdvancedPage(fieldSize, verticalSpacing);
    }

    /**
     * Builds a two-column form: labelColumn holds the captions and inputColumn the fields, side by
     * side in contentColumn, with a spacer after each row in both columns to keep them aligned.
     * The password row is not placed here; updatePasswordFields appends it to the end of both
     * columns.
     */
    private void buildAdvancedPage(Dimension fieldSize,  int columnSpacing) {
        advancedPage = createPagePanel();
        int labelWidth = (int)FontUtil.scale(65.0F);
        int inputWidth = (int)FontUtil.scale(160.0F);
        int columnHeight = (int)FontUtil.scale(150.0F);
        int rowGap = (int)FontUtil.scale(15.0F);
        // Create the label column.
        labelColumn = new BasePanel2(new Dimension(labelWidth, columnHeight),
         BoxLayout.Y_AXIS);
        inputColumn = new BasePanel2(new Dimension(inputWidth, columnHeight),
         BoxLayout.Y_AXIS);
        contentColumn = new BasePanel2(new Dimension((int)fieldSize.getWidth(), 200),
         BoxLayout.X_AXIS);
        labelColumn.addComponent(
         FontUtil.verticalSpacer((int)FontUtil.scale(4.0F))
        );
        labelColumn.addLabel(Localizer.getString(labels[45]));
        labelColumn.addComponent(
         FontUtil.verticalSpacer(rowGap)
        );
        userField = new TextInput(this, null);
        inputColumn.addComponent(userField);
        inputColumn.addComponent(FontUtil.rowSpacer());
        labelColumn.addLabel(Localizer.getString(labels[46]));
        labelColumn.addComponent(
         FontUtil.verticalSpacer(rowGap)
        );
        keyField = new TextInput(this, null);
        inputColumn.addComponent(keyField);
        inputColumn.addComponent(FontUtil.rowSpacer());
        labelColumn.addLabel(Localizer.getString(labels[44]));
        labelColumn.addComponent(
         FontUtil.verticalSpacer(rowGap)
        );
        numberField = new TextInput(this, null);
        inputColumn.addComponent(numberField);
        inputColumn.addComponent(FontUtil.rowSpacer());
        // Created here but not placed; its row appears only while updatePasswordFields sees the
        // show-password box ticked.
        passwordField = new PasswordInput(this, null);
        passwordField.enableInputMethods(true);
        showPasswordCheck = new JCheckBox(Localizer.getString(labels[47]));
        PasswordToggleListener listener  = new PasswordToggleListener(this);
        showPasswordCheck.addActionListener(listener);
        // The caption has labels[13] appended, as the mode radio texts do on the general page.
        passwordLabel = new JLabel(Localizer.getString(labels[48])
         + labels[13]);
        contentColumn.addComponent(labelColumn);
        contentColumn.addComponent(inputColumn);
        advancedPage.addComponents(new Component[]{
            createLabel(Localizer.getString(labels[41])),
            Box.createVerticalStrut(columnSpacing),
            contentColumn,
            showPasswordCheck
        });
    }

    /**
     * Appends the password caption and field to their columns while the show box is ticked and
     * removes them otherwise. Adding a component that is already present only moves it to the end,
     * and removing an absent one does nothing, so repeated calls never duplicate the row.
     */
    private static void updatePasswordFields() {
        if (showPasswordCheck.isSelected()) {
            labelColumn.addComponent(passwordLabel);
            inputColumn.addComponent(passwordField);
            if (Flags.debug) {
                labelColumn.remove(passwordLabel);
                inputColumn.remove(passwordField);
            }
        }
        else {
            labelColumn.remove(passwordLabel);
            inputColumn.remove(passwordField);
        }
        labelColumn.revalidate();
        labelColumn.repaint();
        contentColumn.revalidate();
        contentColumn.repaint();
    }

    /**
     * Builds the general page from the working fields, so loadSettings must have run first. It
     * holds an interval row, a count row with a unit combo, and three option rows. The two mode
     * radios share modeGroup, whose selected action command saveSettings reads.
     */
    private void buildGeneralPage(Dimension fieldSize, int columnSpacing) {
        generalPage = createPagePanel();

        BasePanel2 intervalPanel = new BasePanel2(fieldSize, BoxLayout.X_AXIS);
        BasePanel2 countPanel = new BasePanel2(fieldSize, BoxLayout.X_AXIS);
        BasePanel2 optionPanel = new BasePanel2(fieldSize, BoxLayout.X_AXIS);
        BasePanel2 stylePanel = new BasePanel2(fieldSize, BoxLayout.X_AXIS);
        BasePanel2 styleOptionPanel = new BasePanel2(fieldSize, BoxLayout.X_AXIS);

        firstModeRadio = intervalPanel.addRadioButton(
         Localizer.getString(labels[7]),
         mode.equals(Localizer.getString(labels[7]))
        );
        StringBuffer buffer = new StringBuffer(firstModeRadio.getText());
        buffer = buffer.append(labels[13]);
        firstModeRadio.setText(buffer.toString());
        intervalPanel.addLabel(Localizer.getString(labels[1]));
        intervalField = intervalPanel.addNumberField(Integer.toString(
         interval), 1, 100, 3);
        intervalPanel.addLabel(Localizer.getString(labels[5]));
        intervalPanel.setLayout(new BoxLayout(intervalPanel, BoxLayout.X_AXIS));

        // Reset counts below 1 to 0.
        if (firstCount < 1)
            firstCount = 0;
        // For example, a stored firstCount of -3 shows as 0; saving then reads 0 and clamps it
        // back to 1.
        if (secondCount < 1)
            secondCount = 0;
        // Tests the two mode keys saveSettings stores for count mode, labels[12] and labels[0];
        // the selection is set again from labels[7] further down.
        secondModeRadio = countPanel.addRadioButton(
         Localizer.getString(labels[9]),
         mode.equals(labels[12]) || mode.equals(labels[0])
        );
        StringBuffer buffer2 = new StringBuffer(secondModeRadio.getText());
        buffer2 = buffer2.append(labels[13]);
        secondModeRadio.setText(buffer2.toString());
        countPanel.addLabel(Localizer.getString(labels[10]));
        Vector units = new Vector();
        units.add(Localizer.getString(labels[3]));
        units.add(Localizer.getString(labels[2]));
        String s;
        String unit;
        // Shows secondCount with the second unit when the stored mode is labels[0], and otherwise
        // firstCount with the first unit, matching how saveSettings picks the mode.
        if (mode.equals(labels[0])) {
            s = Integer.toString(secondCount);
            unit = Localizer.getString(labels[2]);
            if (Flags.debug) {
                s = Integer.toString(firstCount);
                unit = Localizer.getString(labels[3]);
            }
        }
        else {
            s = Integer.toString(firstCount);
            unit = Localizer.getString(labels[3]);
        }
        countField = countPanel.addNumberField(s, 1, 100, 3);
        countPanel.addLabel(" ");
        unitCombo = countPanel.addComboBox(units, unit);

        // Create a listener to handle changes to the unit field.
        UnitChangeListener unitChangeListener = new UnitChangeListener(this);
        unitCombo.addItemListener(unitChangeListener);

        // Final mode selection, made with the same rule that refreshControls uses.
        boolean flag = mode.equals(Localizer.getString(labels[7]));
        firstModeRadio.setSelected(flag);
        secondModeRadio.setSelected(!flag);
        modeGroup = new ButtonGroup();
        modeGroup.add(firstModeRadio);
        modeGroup.add(secondModeRadio);
        optionCheck = optionPanel.addCheckBox(
         Localizer.getString(labels[8]), optionFlag
        );
        Vector styles = new Vector();
        styles.add(Localizer.getString(labels[11]));
        styles.add(Localizer.getString(labels[4]));
        stylePanel.addLabel(Localizer.getString(labels[16]));
        styleCombo = stylePanel.addComboBox(styles, style);
        stylePanel.addLabel(Localizer.getString(labels[6]));
        styleCheck = styleOptionPanel.addCheckBox(
         Localizer.getString(labels[15]), styleFlag
        );
        generalPage.addComponents(new Component[]{
            createLabel(Localizer.getString(labels[14])),
            Box.createVerticalStrut(columnSpacing),
            intervalPanel,
            countPanel,
            optionPanel,
            stylePanel,
            styleOptionPanel
        });
    }

    /**
     * Builds the display page: a preview label, four mutually exclusive choice radios that each
     * get their own listener, and the override and extra check boxes.
     */
    private void buildDisplayPage(Dimension fieldSize, int columnSpacing) {
        displayPage = createPagePanel();

        BasePanel2 choicePanel = new BasePanel2(fieldSize, BoxLayout.X_AXIS);
        BasePanel2 overridePanel = new BasePanel2(fieldSize, BoxLayout.X_AXIS);
        BasePanel2 extraDatesPanel = new BasePanel2(fieldSize, BoxLayout.X_AXIS);
        String radioChoice = Localizer.getString(labels[27]);
        String radioChoiceTwo = Localizer.getString(labels[31]);
        String radioChoiceThree = Localizer.getString(labels[28]);
        String radioChoiceFour = Localizer.getString(labels[30]);
        String test = "";
        // Picks the preview text for the stored choice: the second, third and fourth radios map to
        // firstChoice, secondChoice and thirdChoice, and a choice matching none keeps the initial
        // text.
        pick: {
            if (choice.equals(radioChoice)) {
                test = "";
                if (!Flags.debug)
                    break pick;
            }
            if (choice.equals(radioChoiceTwo)) {
                test = firstChoice;
                if (!Flags.debug)
                    break pick;
            }
            if (choice.equals(radioChoiceThree)) {
                test = secondChoice;
                if (!Flags.debug)
                    break pick;
            }
            if (choice.equals(radioChoiceFour))
                test = thirdChoice;
        }
        // Create the components for this page.
        previewLabel = choicePanel.addIconLabel(test,
         new ImageIcon(FontUtil.getBaseDir() + labels[26]));
        // Each radio starts selected only when its text equals choice; refreshControls later makes
        // sure one is selected.
        choiceRadioOne = choicePanel.addRadioButton(radioChoice, choice.equals(radioChoice));
        choiceRadioTwo = choicePanel.addRadioButton(radioChoiceTwo, choice.equals(radioChoiceTwo));
        choiceRadioThree = choicePanel.addRadioButton(radioChoiceThree, choice.equals(radioChoiceThree));
        choiceRadioFour = choicePanel.addRadioButton(radioChoiceFour, choice.equals(radioChoiceFour));
        choiceGroup = new ButtonGroup();
        choiceGroup.add(choiceRadioOne);
        choiceGroup.add(choiceRadioTwo);
        choiceGroup.add(choiceRadioThree);
        choiceGroup.add(choiceRadioFour);

        // Add action listeners to the radio buttons.
        ChoiceListenerOne one = new ChoiceListenerOne(this);
        choiceRadioOne.addActionListener(one);
        ChoiceListenerTwo two = new ChoiceListenerTwo(this);
        choiceRadioTwo.addActionListener(two);
        ChoiceListenerThree three = new ChoiceListenerThree(this);
        choiceRadioThree.addActionListener(three);
        ChoiceListenerFour four = new ChoiceListenerFour(this);
        choiceRadioFour.addActionListener(four);

        // Create the override check box.
        overrideCheck = overridePanel.addCheckBox(
         Localizer.getString(labels[32]),
         overrideFlag
        );
        // The dialog handles this box itself; actionPerformed recognizes it by labels[32] and
        // calls updateChoices.
        overrideCheck.addActionListener(this);

        // Create the extra option check box.
        extraCheck = extraDatesPanel.addCheckBox(Localizer.getString(labels[25]),
         extraFlag);

        displayPage.addComponents(new Component[]{
            createLabel(Localizer.getString(labels[29])),
            Box.createVerticalStrut(columnSpacing),
            previewLabel,
            choiceRadioOne,
            choiceRadioTwo,
            choiceRadioThree,
            choiceRadioFour,
            overridePanel,
            extraDatesPanel
        });
    }

    /**
     * Builds the date page. Its date radios start unselected and are set by refreshControls. The
     * format combo lists the current date in every format for the stored style, and
     * refreshDateFormats rebuilds that list for the selected style.
     */
    private void buildDatePage(Dimension fieldSize, int columnSpacing) {
        datePage = createPagePanel();
        datePage.add(createLabel(Localizer.getString(labels[18])));
        datePage.add(Box.createVerticalStrut(columnSpacing));
        datePage.addLabel(Localizer.getString(labels[21]));
        dateRadioOne = datePage.addRadioButton(dateCodeOne, false);
        dateRadioTwo = datePage.addRadioButton(dateCodeTwo, false);
        dateRadioThree = datePage.addRadioButton(dateCodeThree, false);
        DateStyleListener listener = new DateStyleListener(this);
        dateRadioOne.addActionListener(listener);
        dateRadioTwo.addActionListener(listener);
        dateRadioThree.addActionListener(listener);
        dateGroup = new ButtonGroup();
        dateGroup.add(dateRadioOne);
        dateGroup.add(dateRadioTwo);
        dateGroup.add(dateRadioThree);

        // Setup date formats.
        String selectedFormat = UserSettings.dateFormat().get();
        String locale = UserSettings.dateSeparator().get();
        // Formats are previewed with the current date, so the entries change with the day.
        Date date = Calendar.getInstance().getTime();
        String style = UserSettings.dateStyle().get();
        Vector dateFormats = DateFormatter.formatAll(date, style);

        // Create the components for this page.
        BasePanel2 dateFormatPanel = new BasePanel2(fieldSize, BoxLayout.X_AXIS);
        dateFormatCombo = dateFormatPanel.addComboBox(dateFormats, selectedFormat);
        BasePanel2 localePanel = new BasePanel2(fieldSize, BoxLayout.X_AXIS);
        localePanel.addLabel(labels[19]);
        localeCombo = localePanel.addComboBox(Localizer.entries, locale);
        // The listener is given the separator that was in effect when the page was built.
        localeCombo.addItemListener(new LocaleListener(this, locale));
        datePage.add(localePanel);
        datePage.add(dateFormatPanel);
        datePage.add(Box.createVerticalStrut(columnSpacing));
        BasePanel2 p2 = new BasePanel2(fieldSize, BoxLayout.X_AXIS);
        enabledCheck = p2.addCheckBox(labels[20], enabledFlag);
        datePage.add(enabledCheck);
    }

    /**
     * Every page uses this 240 by 200 vertical panel, with a 25-pixel top margin and 10 pixels on
     * the other sides.
     */
    private BasePanel2 createPagePanel() {
        BasePanel2 result = new BasePanel2(new Dimension(240, 200),
         BoxLayout.Y_AXIS);
        result.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return result;
    }

    /**
     * Sets the action command to the label itself, so actionPerformed can match it against
     * okCommand, cancelCommand and resetCommand.
     */
    private JButton createButton(String label) {
        JButton result = new JButton(label);
        result.setActionCommand(label);
        result.addActionListener(this);
        return result;
    }

    /**
     * Page heading: a bold label in the default label font's family and size.
     */
    private JLabel createLabel(String text) {
        JLabel result = new JLabel(text);
        result.setFont(new Font(
         result.getFont().getName(),
         Font.BOLD,
         result.getFont().getSize()));
        return result;
    }

    /**
     * Rebuilds the format combo for the style of the selected date radio. It keeps the previous
     * position when there was one and otherwise selects the style's pattern. It does nothing
     * before buildDatePage creates the combo, which is the case during the first loadSettings.
     */
    private static void refreshDateFormats() {
        if (null != dateFormatCombo) {
            String styleCode;
            if (dateRadioOne.isSelected() && !Flags.debug)
                styleCode = labels[22];
            else if (dateRadioTwo.isSelected()) {
                styleCode = labels[23];
                if (Flags.debug)
                    styleCode = labels[24];
            }
            else
                styleCode = labels[24];
            // Get the currently selected index so it can be used when the combobox
            // is reloaded.
            int index = dateFormatCombo.getSelectedIndex();
            // The saved index is restored by position, so the rebuilt list must be longer than
            // that index; setSelectedIndex throws IllegalArgumentException for an index past the
            // end.
            dateFormatCombo.removeAllItems();
            Date date = Calendar.getInstance().getTime();
            Iterator iter = DateFormatter.formatAll(date, styleCode).iterator();
            restore: {
                while (iter.hasNext()) {
                    // Reload the combo box with the updated date formats.
                    String format = (String) iter.next();
                    dateFormatCombo.addItem(format);
                    if (Flags.debug)
                        break restore;
                }
                // For example, if the third entry was selected, index 2 is restored after
                // reloading; if nothing was selected (-1), the pattern for styleCode is chosen
                // instead.
                if (index != -1) {
                    // Restore the previously selected position.
                    dateFormatCombo.setSelectedIndex(index);
                    if (!Flags.debug)
                        return;
                }
            }
            dateFormatCombo.setSelectedItem(DateFormatter.getPatternFor(styleCode));
        }
    }

    /**
     * Package-level entry to updatePasswordFields for other classes in the package.
     */
    static void updatePasswordRow() {
        updatePasswordFields();
    }

    /**
     * Package-level accessors give other classes the working values and the live static controls,
     * so any change made through a returned control shows in the dialog.
     */
    static int getSecondCount() {
        return secondCount;
    }

    static AmountField getCountField() {
        return countField;
    }

    static int getFirstCount() {
        return firstCount;
    }

    static JLabel getPreviewLabel() {
        return previewLabel;
    }

    static String getFirstChoice() {
        return firstChoice;
    }

    static String getSecondChoice() {
        return secondChoice;
    }

    static String getThirdChoice() {
        return thirdChoice;
    }

    /**
     * Package-level entry to refreshDateFormats.
     */
    static void reloadDateFormats() {
        refreshDateFormats();
    }

    static JComboBox getLocaleCombo() {
        return localeCombo;
    }

    /**
     * Returns the fixed 180 by 20 size, not the scaled size that buildPages computes.
     */
    static Dimension getFieldSize() {
        return fieldSize;
    }

}
