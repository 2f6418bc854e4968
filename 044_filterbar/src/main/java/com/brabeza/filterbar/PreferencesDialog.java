/*
 * Shows a modal preferences dialog with a page list on the left, one page panel in the centre, and
 * Reset, OK and Cancel buttons along the bottom. The four pages are an options page, a mode-radio
 * page, a date order and format page, and a credentials page. showDialog first calls loadSettings,
 * which copies stored Config values into static fields. It then builds the single instance, or on
 * later calls pushes those fields into the widgets through refreshFields, shows the requested page
 * and blocks until the dialog is hidden. OK runs saveSettings, which reads the widgets back,
 * clamps the numbers and writes every value to Config. Reset applies Config defaults for one or
 * all pages, saves, reloads and refreshes. All widgets and values are static and shared between
 * calls, and many branches take a different path when Config.notifying is set.
 */
package com.brabeza.filterbar;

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

import com.brabeza.DateSettings;
import com.brabeza.LocaleConfig;

/**
 * The dialog is its own listener for the three buttons, the disable-modes check box and the page
 * list, so actionPerformed and valueChanged receive events from all of them.
 */
public class PreferencesDialog extends JDialog implements ActionListener, ListSelectionListener {
    /**
     * Created lazily by showDialog on the first call and reused on every later call; the
     * constructor is private, so no other instance is made by the code shown.
     */
    private static PreferencesDialog instance;

    /**
     * Page selector whose selected index matches currentPage and the case numbers used in showPage
     * and resetSection (0 to 3).
     */
    private static JList list;
    /**
     * Dialog state shared with callers: 0 while the dialog is open, 1 after OK saved successfully,
     * and 2 after Cancel, a window close, or before the first show.
     */
    public static int result = 2;

    /**
     * Each command string is both the button label and its action command (see createButton), and
     * actionPerformed matches incoming commands against these same fields.
     */
    private final static String cancelCommand = StringDecoder.decodeString(decodeChars(xorChars("")));
    private final static String okCommand = StringDecoder.decodeString(decodeChars(xorChars("")));
    private final static String resetCommand = StringDecoder.decodeString(decodeChars(xorChars("")));
    /**
     * Mode label texts chosen in buildModePanel for the icon label, and exposed to other package
     * classes through the getters near the end of the class.
     */
    private final static String secondModeKey = StringDecoder.decodeString(decodeChars(xorChars("")));
    private final static String thirdModeKey = StringDecoder.decodeString(decodeChars(xorChars("")));
    private final static String fourthModeKey = StringDecoder.decodeString(decodeChars(xorChars("")));

    /**
     * The page panel currently in the content pane; showPage removes it before adding the next
     * one, so only one page is attached at a time.
     */
    private static JPanel currentPanel = null;

    /**
     * One FormPanel per page plus the three credentials sub-panels; the left and right columns are
     * kept so refreshPasswordVisibility can later add or remove the password hint and field.
     */
    private static FormPanel modePanel = null;
    private static FormPanel formatPanel = null;
    private static FormPanel orderPanel = null;
    private static FormPanel credentialsPanel = null;
    private static FormPanel credentialsLeftPanel = null;
    private static FormPanel credentialsRightPanel = null;
    private static FormPanel credentialsColumns = null;

    /**
     * Index of the page last shown, used by Reset when the user answers No to reset only that
     * page.
     */
    private static int currentPage = 0;

    /**
     * Widget references stay null until buildUi runs on the first instance, so refreshFields and
     * saveSettings may only run after the dialog has been built.
     */
    private static AmountField primaryValueField = null;
    private static JRadioButton firstOptionRadio = null;
    private static JRadioButton secondOptionRadio = null;
    private static AmountField secondaryField = null;
    private static JComboBox unitCombo = null;
    private static ButtonGroup optionGroup = null;
    private static JCheckBox optionCheckBox = null;
    private static JComboBox choiceCombo = null;
    private static JCheckBox boolCheckBox = null;

    private static JLabel iconLabel = null;
    private static JRadioButton defaultModeRadio = null;
    private static JRadioButton secondModeRadio = null;
    private static JRadioButton thirdModeRadio = null;
    private static JRadioButton fourthModeRadio = null;
    private static ButtonGroup modeGroup = null;
    private static JComboBox itemCombo = null;
    private static JComboBox monthCombo = null;
    private static JRadioButton firstOrderRadio = null;
    private static JRadioButton secondOrderRadio = null;
    private static ButtonGroup orderGroup = null;
    private static JCheckBox monthsCheckBox = null;
    private static JCheckBox disableModesBox = null;
    private static JCheckBox secondaryFlagBox = null;

    private static TextInput nameField = null;
    private static TextInput codeField = null;
    private static TextInput sizeField = null;
    private static JPasswordField passwordField = null;
    private static JCheckBox showPasswordBox = null;
    private static JLabel passwordHintLabel = null;

    /**
     * Returned by getFieldSize; buildContent declares a local variable with the same name, so the
     * panels are sized by that local and not by this field.
     */
    private static Dimension fieldSize = new Dimension(180, 20);

    /**
     * In-memory copy of the stored settings: loadSettings fills these, refreshFields copies them
     * into widgets, and saveSettings reads widgets back into them before writing them to Config.
     */
    private static String mode = "";
    private static int primaryValue = 0;
    private static int primaryCount = 0;
    private static int secondaryCount = 0;
    private static String choice = "";
    private static boolean boolOption = false;
    private static boolean checkOption = false;
    private static String modeKey = "";
    private static boolean disableModes = false;
    private static boolean secondaryFlag = true;
    private static String formatValue = "";
    private static String orderKey = "";
    private static String separator = "";
    private static boolean monthsFlag = true;
    private static String nameValue = "";
    private static String codeValue = "";
    private static String sizeValue = "";
    private static String passwordValue = "";

    /**
     * Set only when page 3 is requested; while set, saveSettings rejects incomplete credentials,
     * so OK leaves the dialog open. It is cleared by Cancel, a successful OK, Reset, or the dialog
     * closing with result still 0.
     */
    private static boolean strictMode = false;

    /**
     * Displays modal dialog
     *
     * @return boolean success or failure variable
     */
    public static boolean show(final Frame owner) {
        // Convenience entry point that always opens on page 0.
        return showDialog(owner, 0);
    }

    /**
     * Displays modal dialog
     *
     * @return boolean success or failure
     */
    public static boolean showDialog(final Frame owner, final int page) {
        // If a dialog pass is already open (result 0), returns at once instead of starting a
        // second one.
        if (result == 0) {
            return true;
        }
        // loadSettings as written either returns true or throws, for example a
        // NumberFormatException from Integer.parseInt when a stored number is not numeric, which
        // then propagates out of this method.
        if (!loadSettings()) {
            result = 2;
            return false;
        }

        // Marked open before the instance is built or shown, so a reentrant call made during
        // construction or display hits the guard above.
        result = 0;

        // A new instance needs no refresh because buildUi ends with refreshFields; a reused
        // instance must be refreshed so the widgets show the values just loaded and not leftovers
        // from the last pass.
        if (null == instance) {
            instance = new PreferencesDialog(owner);
            if (Config.notifying) {
                refreshFields();
            }
        }
        else {
            refreshFields();
        }

        // Only the credentials page turns on strict validation, so opening on that page forces
        // name, code and size to be filled before OK succeeds.
        if (page == 3) {
            strictMode = true;
        }

        instance.showPage(page);
        instance.setLocationRelativeTo(owner);
        // The dialog is modal, so this call blocks until actionPerformed hides it or the user
        // closes the window.
        instance.setVisible(true);
        // Result still 0 here means the window was closed without OK or Cancel, so it is treated
        // as a cancel. The method returns true in every case that reaches this point, and callers
        // read result to tell OK from Cancel.
        if (result == 0) {
            strictMode = false;
            result = 2;
        }

        return true;
    }

    /**
     * Private constructor. Forces user of this dialog to use non-instantiable manner.
     */
    private PreferencesDialog(final Frame owner) {
        // Modal dialog owned by the given frame. buildUi reads the static values, so showDialog
        // runs loadSettings before this constructor.
        super(owner, StringDecoder.decodeString(encodedStrings[28]), true);
        buildUi();
    }

    /**
     * Loads settings from the configuration into the dialog state
     *
     * @return boolean operation result
     */
    private static boolean loadSettings() {
        // Reads every stored key; numbers are parsed with Integer.parseInt, and each boolean flag
        // is true only when its stored string equals the literal it is compared with.
        mode = Config.getString(encodedStrings[7]);
        primaryValue = Integer.parseInt(Config.getString(encodedStrings[13]));
        primaryCount = Integer.parseInt(Config.getString(encodedStrings[4]));
        secondaryCount = Integer.parseInt(Config.getString(encodedStrings[0]));

        choice = Config.getString(encodedStrings[1]);
        boolOption = Config.getString(encodedStrings[21]).equals("");
        checkOption = Config.getString(encodedStrings[9]).equals("");
        modeKey = Config.getString(encodedStrings[15]);
        disableModes = Config.getString(encodedStrings[16]).equals("");
        secondaryFlag = Config.getString(encodedStrings[3]).equals("");
        monthsFlag = Config.getString(encodedStrings[10]).equals("");

        // When monthsFlag is on and a LocaleConfig is available, the date format, separator and
        // order come from the locale's date settings; otherwise they come from the stored keys.
        // With notifying set, the stored keys override the locale values.
        final LocaleConfig config = AppContext.getLocaleConfig();
        if (monthsFlag && null != config) {
            final DateSettings settings = config.getDateSettings();
            // DateFormats.format takes "months last", so the locale's areMonthsFirst answer is
            // negated before the call.
            final boolean monthsLast = !settings.areMonthsFirst();

            formatValue = DateFormats.format(settings.getValue(), monthsLast);
            separator = settings.getDateSeparator();

            orderKey = monthsLast ? "" : "";

            if (Config.notifying) {
                formatValue = Config.getString(encodedStrings[18]);
                separator = Config.getString(encodedStrings[19]);
                orderKey = Config.getString(encodedStrings[22]);
            }
        }
        else {
            formatValue = Config.getString(encodedStrings[18]);
            separator = Config.getString(encodedStrings[19]);
            orderKey = Config.getString(encodedStrings[22]);
        }

        nameValue = Config.getString(encodedStrings[6]);
        codeValue = Config.getString(encodedStrings[11]);
        sizeValue = Config.getString(encodedStrings[5]);
        passwordValue = Config.getString(encodedStrings[14]);

        // On the very first call monthCombo is still null and this does nothing; on later calls it
        // refills the format combo for the currently selected order radio.
        refreshMonthItems();

        return true;
    }

    /**
     * Converts current data to properties format
     * Saves data to properties using Config API
     *
     * @return boolean operation result
     */
    private static boolean saveSettings() {
        // Snapshot of the flag, so a toggle during this call cannot mix branches.
        final boolean notifying = Config.notifying;
        boolean success = true;

        // The text fields are copied before the strict check, so the typed values are kept in
        // memory even when validation fails.
        nameValue = nameField.getText();
        codeValue = codeField.getText();
        sizeValue = sizeField.getText();

        // Strict check example: a five-character name fails on length, while a six-character name,
        // a three-character code and a one-character size pass unless the name equals the Config
        // default. On failure it only logs and returns false, writes nothing to Config, and leaves
        // the dialog open.
        if (strictMode &&
                (nameValue.equals(Config.defaultValue(encodedStrings[6])) ||
                nameValue.length() < 6 ||
                codeValue.length() < 3 ||
                sizeValue.length() < 1)) {
            success = false;
            Logger.log(20, encodedStrings[20]);
        }
        else {
            // The password is read from the field only when the show box is checked; otherwise the
            // entry at index 23 is stored, and refreshFields turns that value back into an empty
            // field on the next load.
            if (showPasswordBox.isSelected()) {
                passwordValue = new String(passwordField.getPassword());

                if (notifying) {
                    passwordValue = encodedStrings[23];
                }
            }
            else {
                passwordValue = encodedStrings[23];
            }

            // A radio in optionGroup must be selected, because ButtonGroup.getSelection returns
            // null when none is, and calling getActionCommand on null would throw.
            mode = optionGroup.getSelection().getActionCommand();
            // For the second option the unit combo decides which counter receives the typed number
            // and which mode key is stored. An empty field counts as 1, so "" stores 1 and "7"
            // stores 7.
            if (mode.equals(StringDecoder.decodeString(encodedStrings[12]))) {
                final String unitString = (String) unitCombo.getSelectedItem();
                final String countString = secondaryField.getText();

                if (unitString.equals(StringDecoder.decodeString(encodedStrings[17]))) {
                    primaryCount = countString.length() > 0 ? Integer.parseInt(countString) : 1;
                    mode = encodedStrings[2];

                    if (notifying) {
                        secondaryCount = countString.length() > 0 ? Integer.parseInt(countString) : 1;
                        mode = encodedStrings[8];
                    }
                }
                else {
                    secondaryCount = countString.length() > 0 ? Integer.parseInt(countString) : 1;
                    mode = encodedStrings[8];
                }
            }

            // Integer.parseInt throws on empty or non-numeric text; the value is then clamped
            // below, so 0 becomes 1 and 250 becomes 100.
            primaryValue = Integer.parseInt(primaryValueField.getText());
            choice = (String) choiceCombo.getSelectedItem();
            boolOption = boolCheckBox.isSelected();
            checkOption = optionCheckBox.isSelected();
            modeKey = modeGroup.getSelection().getActionCommand();
            disableModes = disableModesBox.isSelected();
            secondaryFlag = secondaryFlagBox.isSelected();
            orderKey = orderGroup.getSelection().getActionCommand();
            // The stored format is rebuilt from the combo's position and from whether the first
            // order radio is chosen, so the list order and the radio must agree for the index to
            // mean the same format.
            formatValue = DateFormats.format(monthCombo.getSelectedIndex(), orderKey.equals(firstOrderKey));
            separator = (String) itemCombo.getSelectedItem();
            monthsFlag = monthsCheckBox.isSelected();

            if (primaryValue < 1) {
                primaryValue = 1;
            }
            if (primaryValue > 100) {
                primaryValue = 100;
            }

            // Counts are forced to at least 1; a count shown as 0 by buildGeneralPanel is stored
            // as 1.
            primaryCount = primaryCount < 1 ? 1 : primaryCount;
            secondaryCount = secondaryCount < 1 ? 1 : secondaryCount;

            // Every value is written back as a string. Booleans go through a ternary to two fixed
            // literals, matching the equals checks in loadSettings.
            Config.setString(encodedStrings[7], mode);
            Config.setString(encodedStrings[13], Integer.toString(primaryValue));
            Config.setString(encodedStrings[4], Integer.toString(primaryCount));
            Config.setString(encodedStrings[0], Integer.toString(secondaryCount));
            Config.setString(encodedStrings[1], choice);
            Config.setString(encodedStrings[21], boolOption ? "" : "");
            Config.setString(encodedStrings[9], checkOption ? "" : "");
            Config.setString(encodedStrings[15], modeKey);
            Config.setString(encodedStrings[18], formatValue);
            Config.setString(encodedStrings[19], separator);
            Config.setString(encodedStrings[10], monthsFlag ? "" : "");
            // The order radio is stored as a flag string rather than as its key, and refreshFields
            // and buildOrderPanel read it back with equals.
            final String orderValue = orderKey.equals(firstOrderKey) ? "" : "";
            Config.setString(encodedStrings[22], orderValue);
            Config.setString(encodedStrings[16], disableModes ? "" : "");
            Config.setString(encodedStrings[3], secondaryFlag ? "" : "");
            Config.setString(encodedStrings[6], nameValue);
            Config.setString(encodedStrings[11], codeValue);
            Config.setString(encodedStrings[5], sizeValue);
            Config.setString(encodedStrings[14], passwordValue);
        }

        return success;
    }

    /**
     * Handles the dialog buttons and the mode check box
     */
    public void actionPerformed(final ActionEvent e) {
        final boolean notifying = Config.notifying;
        final String command = e.getActionCommand();

        // unless the notifying flag is set, only the first matching command is handled
        commandHandling:
        {
            // Cancel hides the dialog, which returns control to the blocked setVisible call in
            // showDialog, and sets result to 2 so the caller sees a cancel.
            if (command.equals(cancelCommand)) {
                strictMode = false;
                setVisible(false);
                result = 2;

                if (!notifying) {
                    break commandHandling;
                }
            }

            // A failed save returns early, so the dialog stays visible with result still 0 and the
            // user can correct the fields.
            if (command.equals(okCommand)) {
                if (!saveSettings()) {
                    break commandHandling;
                }
                strictMode = false;
                setVisible(false);
                result = 1;

                if (!notifying) {
                    break commandHandling;
                }
            }

            // Yes resets all four pages and No resets only the page on screen; Cancel or closing
            // the prompt changes nothing. Each resetSection call saves and reloads on its own.
            if (command.equals(resetCommand)) {
                strictMode = false;
                final int dialogResult =
                        JOptionPane.showConfirmDialog(this,
                                StringDecoder.decodeString(encodedStrings[52]) +
                                        StringDecoder.decodeString(encodedStrings[51])
                                , StringDecoder.decodeString(encodedStrings[54])
                                , JOptionPane.YES_NO_CANCEL_OPTION);
                switch (dialogResult) {
                    case JOptionPane.YES_OPTION:
                        resetSection(0);
                        resetSection(1);
                        resetSection(2);
                        resetSection(3);

                        // The page on screen is revalidated and repainted because refreshFields
                        // inside resetSection changed its widgets while it was displayed.
                        currentPanel.revalidate();
                        currentPanel.repaint();

                        if (notifying) {
                            resetSection(currentPage);

                            currentPanel.revalidate();
                            currentPanel.repaint();
                        }
                        break;
                    case JOptionPane.NO_OPTION:
                        resetSection(currentPage);

                        currentPanel.revalidate();
                        currentPanel.repaint();
                        break;
                }

                if (!notifying) {
                    break commandHandling;
                }
            }

            // The disable-modes check box shares this listener; its command is compared with the
            // same decoded text used as its label, and the mode radios are enabled or disabled to
            // match it.
            if (command.equals(StringDecoder.decodeString(encodedStrings[53]))) {
                setModeRadiosEnabled();

                if (disableModesBox.isSelected()) {
                    Logger.log(10, encodedStrings[55]);
                }
            }
        }

        // With a nonzero debugMode, every action flips Config.notifying, so the next event and
        // every later Config.notifying check take the other branch.
        if (AppContext.debugMode != 0) {
            Config.notifying = !notifying;
        }
    }

    /**
     * The four mode radios follow the check box: a checked box disables all of them, and an
     * unchecked box enables them again.
     */
    private static void setModeRadiosEnabled() {
        final boolean enabled = !disableModesBox.isSelected();
        defaultModeRadio.setEnabled(enabled);
        secondModeRadio.setEnabled(enabled);
        thirdModeRadio.setEnabled(enabled);
        fourthModeRadio.setEnabled(enabled);
    }

    /**
     * Shows panel specified by <code>selectedIndex</code> parameter
     *
     * @param selectedIndex selected index
     */
    private void showPage(final int selectedIndex) {
        // Snapshot of the flag for the page choice below; with it set, every page index shows the
        // credentials panel.
        final boolean notifying = Config.notifying;

        // The old page is detached first, so the content pane never holds two page panels in the
        // same position.
        if (null != currentPanel) {
            getContentPane().remove(currentPanel);
        }

        currentPage = selectedIndex;
        // An index outside 0 to 3, such as -1 from a cleared list, matches no case and re-adds the
        // previous panel.
        switch (currentPage) {
            case 0:
                currentPanel = modePanel;

                if (notifying) {
                    currentPanel = credentialsPanel;
                }
                break;
            case 1:
                currentPanel = formatPanel;

                if (notifying) {
                    currentPanel = credentialsPanel;
                }
                break;
            case 2:
                currentPanel = orderPanel;

                if (notifying) {
                    currentPanel = credentialsPanel;
                }
                break;
            case 3:
                currentPanel = credentialsPanel;
                break;
        }

        getContentPane().add(currentPanel, encodedStrings[60]);

        // If the list shows a different index, this fires valueChanged, which calls showPage again
        // with the same index. That second pass finds the selection unchanged, fires no event, and
        // so the recursion stops after one extra pass.
        list.setSelectedIndex(currentPage);

        currentPanel.revalidate();
        currentPanel.repaint();
    }

    /**
     * Defines value changing logic for the list contained on the left side of the dialog
     *
     * @param e list selection event
     */
    public void valueChanged(final ListSelectionEvent e) {
        // The list drives page changes: selecting row n shows page n.
        showPage(list.getSelectedIndex());
    }

    /**
     * Resets the settings of the given page to their defaults and reloads the dialog.
     *
     * @param section page index
     */
    private void resetSection(final int section) {
        // Without notifying, only the keys of the given page are reset. With it set, the switch
        // falls through, so resetting page 1 also resets pages 2 and 3.
        final boolean notifying = Config.notifying;

        switch (section) {
            case 0:
                // Page 0 resets the option keys and counts. Page 1 resets the mode key and its two
                // flags, page 2 the format key and the key at index 16 again, and page 3 the four
                // credentials keys.
                Config.applyDefault(encodedStrings[7]);
                Config.applyDefault(encodedStrings[13]);
                Config.applyDefault(encodedStrings[4]);
                Config.applyDefault(encodedStrings[0]);
                Config.applyDefault(encodedStrings[1]);
                Config.applyDefault(encodedStrings[21]);
                Config.applyDefault(encodedStrings[9]);

                if (!notifying) {
                    break;
                }
            case 1:
                Config.applyDefault(encodedStrings[15]);
                Config.applyDefault(encodedStrings[16]);
                Config.applyDefault(encodedStrings[3]);

                if (!notifying) {
                    break;
                }
            case 2:
                Config.applyDefault(encodedStrings[18]);
                Config.applyDefault(encodedStrings[16]);

                if (!notifying) {
                    break;
                }
            case 3:
                Config.applyDefault(encodedStrings[6]);
                Config.applyDefault(encodedStrings[11]);
                Config.applyDefault(encodedStrings[5]);
                Config.applyDefault(encodedStrings[14]);
                break;
        }

        // Defaults are saved, reloaded into the static fields and pushed to every widget, so
        // unsaved edits on other pages are also replaced by the stored values.
        Config.saveProperties();
        loadSettings();
        refreshFields();
    }

    /**
     * Refreshes dialog fields
     * This method is here to provide display of actual data
     */
    private static void refreshFields() {
        // Snapshot of the flag used by every branch in this refresh.
        final boolean notifying = Config.notifying;

        // Exactly one of the two option radios ends up selected, driven by whether the loaded mode
        // equals the first option's text.
        final boolean activeFirst = mode.equals(StringDecoder.decodeString(encodedStrings[44]));
        firstOptionRadio.setSelected(activeFirst);
        secondOptionRadio.setSelected(!activeFirst);
        primaryValueField.setText(Integer.toString(primaryValue));

        // The count field shows secondaryCount only when the mode is the secondary key, and
        // primaryCount in every other case, so the field and unit combo always describe the same
        // counter.
        if (mode.equals(encodedStrings[8])) {
            secondaryField.setText(Integer.toString(secondaryCount));
            unitCombo.setSelectedItem(encodedStrings[8]);

            if (notifying) {
                secondaryField.setText(Integer.toString(primaryCount));
                unitCombo.setSelectedItem(encodedStrings[2]);
            }
        }
        else {
            secondaryField.setText(Integer.toString(primaryCount));
            unitCombo.setSelectedItem(encodedStrings[2]);
        }

        choiceCombo.setSelectedItem(choice);
        boolCheckBox.setSelected(boolOption);
        optionCheckBox.setSelected(checkOption);

        // Selects the radio whose text equals the loaded mode key. Without notifying, the first
        // match wins, and a key that matches none selects the default radio.
        modeSelection:
        {
            if (modeKey.equals(StringDecoder.decodeString(encodedStrings[50]))) {
                secondModeRadio.setSelected(true);

                if (!notifying) {
                    break modeSelection;
                }
            }
            if (modeKey.equals(StringDecoder.decodeString(encodedStrings[49]))) {
                thirdModeRadio.setSelected(true);

                if (!notifying) {
                    break modeSelection;
                }
            }
            if (modeKey.equals(StringDecoder.decodeString(encodedStrings[48]))) {
                fourthModeRadio.setSelected(true);

                if (notifying) {
                    defaultModeRadio.setSelected(true);
                }
            }
            else {
                defaultModeRadio.setSelected(true);
            }
        }

        // The order radios follow the stored order flag read directly from Config, not the
        // orderKey field, which may hold a locale-derived value.
        final boolean monthsFirst = Config.getString(encodedStrings[22]).equals("");

        firstOrderRadio.setSelected(monthsFirst);
        secondOrderRadio.setSelected(!monthsFirst);

        // DateFormats.indexOf returns -1 when the stored format is not in the list, and the
        // default format for the chosen order is selected instead.
        final int index = DateFormats.indexOf(Config.getString(encodedStrings[18]));
        if (index != -1) {
            monthCombo.setSelectedIndex(index);

            if (notifying) {
                monthCombo.setSelectedItem(DateFormats.defaultFormat(monthsFirst));
            }
        }
        else {
            monthCombo.setSelectedItem(DateFormats.defaultFormat(monthsFirst));
        }

        // The separator combo is set from the stored value; setSelectedItem on a JComboBox that is
        // not editable leaves the selection unchanged when the value is not in the list.
        final String separatorValue = Config.getString(encodedStrings[19]);
        itemCombo.setSelectedItem(separatorValue);
        disableModesBox.setSelected(disableModes);
        // Runs after the check box is set, so the radios' enabled state matches the loaded
        // disableModes value.
        setModeRadiosEnabled();

        secondaryFlagBox.setSelected(secondaryFlag);

        nameField.setText(nameValue);
        codeField.setText(codeValue);
        sizeField.setText(sizeValue);

        // The stored placeholder stands for no password, so the show box is checked only when a
        // real password was stored.
        if (passwordValue.equals(encodedStrings[23])) {
            passwordValue = "";
        }

        showPasswordBox.setSelected(!passwordValue.equals(""));
        passwordField.setText(passwordValue);

        // Adds or removes the password row so the credentials layout matches the show box that was
        // just set.
        refreshPasswordVisibility();
    }

    /**
     * Builds dialog user interface
     * This method must be called only during new instance creation
     */
    private void buildUi() {
        // Fixed size scaled by GuiUtils.scale; the dialog cannot be resized, so the pages must fit
        // 430 by 320 scaled units.
        setResizable(false);
        setSize((int) GuiUtils.scale(430.0F), (int) GuiUtils.scale(320.0F));

        // The list rows must be in page order 0 to 3, because the selected row index is used
        // directly as the page index.
        final Vector listItems = new Vector();
        listItems.add(StringDecoder.decodeString(encodedStrings[61]));
        listItems.add(StringDecoder.decodeString(encodedStrings[58]));
        listItems.add(StringDecoder.decodeString(encodedStrings[27]));
        listItems.add(StringDecoder.decodeString(encodedStrings[34]));

        list = new JList(listItems);
        final JScrollPane scrollPane = new JScrollPane(list);
        scrollPane.setPreferredSize(new Dimension(120, 40));
        scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);

        final JPanel navigationPanel = new JPanel();
        navigationPanel.setLayout(new BoxLayout(navigationPanel, BoxLayout.PAGE_AXIS));

        final JLabel listLabel =
                new JLabel(StringDecoder.decodeString(encodedStrings[56]));
        listLabel.setLabelFor(list);
        navigationPanel.add(listLabel);
        navigationPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        navigationPanel.add(scrollPane);

        navigationPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Pages are built before showPage(0), which needs modePanel and the list to exist.
        buildContent();

        showPage(0);

        final JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel,
                BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        final JButton resetButton = createButton(resetCommand);
        final JButton cancelButton = createButton(cancelCommand);
        final JButton okButton = createButton(okCommand);
        buttonPanel.add(resetButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        final Container contentPane = getContentPane();
        // The navigation, page and button panels are added with layout constraint strings for the
        // content pane.
        contentPane.add(navigationPanel, encodedStrings[57]);
        contentPane.add(currentPanel, encodedStrings[60]);
        contentPane.add(buttonPanel, encodedStrings[59]);

        // The listener is added after the first showPage, so the initial selection does not
        // re-enter showPage during construction.
        list.addListSelectionListener(this);

        // Pressing Enter triggers OK and therefore saveSettings.
        getRootPane().setDefaultButton(okButton);

        // Runs last, once every widget on all four pages exists.
        refreshFields();
    }

    /**
     * Inserts pages into dialog panel
     */
    private void buildContent() {
        // Supported locales get wider fields; for example, scale(220) returning 220 gives a width
        // of 286 with the 1.3 factor.
        double factor = 1.0D;
        if (GuiUtils.isSupportedLocale()) {
            factor = 1.3;
        }

        final Dimension fieldSize = new Dimension((int)(GuiUtils.scale(220.0F) * factor), 30);
        final int gap = 12;

        // buildGeneralPanel fills modePanel (page 0), buildModePanel fills formatPanel (page 1),
        // buildOrderPanel fills orderPanel (page 2) and buildCredentialsPanel fills
        // credentialsPanel (page 3).
        buildGeneralPanel(fieldSize, gap);
        buildModePanel(fieldSize, gap);
        buildOrderPanel(fieldSize, gap);
        buildCredentialsPanel(fieldSize, gap);
    }

    /**
     * Builds user interface for credentials page
     */
    private void buildCredentialsPanel(final Dimension fieldSize,
                                       final int gap) {
        // Credentials page with two columns, labels on the left and inputs on the right, so each
        // label lines up with its field through matching spacers.
        credentialsPanel = createSectionPanel();

        final int labelWidth = (int) GuiUtils.scale(65.0F);
        final int fieldWidth = (int) GuiUtils.scale(160.0F);
        final int panelHeight = (int) GuiUtils.scale(150.0F);
        final int space = (int) GuiUtils.scale(15.0F);

        credentialsLeftPanel = new FormPanel(new Dimension(labelWidth, panelHeight), BoxLayout.Y_AXIS);

        credentialsRightPanel = new FormPanel(new Dimension(fieldWidth, panelHeight), BoxLayout.Y_AXIS);

        // The row holding both columns takes the caller's field width and a fixed height of 200.
        credentialsColumns = new FormPanel(new Dimension((int) fieldSize.getWidth(), 200), BoxLayout.X_AXIS);

        credentialsLeftPanel.addSpace(GuiUtils.verticalSpacer((int) GuiUtils.scale(4.0F)));
        credentialsLeftPanel.addLabel(StringDecoder.decodeString(encodedStrings[32]));
        credentialsLeftPanel.addSpace(GuiUtils.verticalSpacer(space));
        nameField = new TextInput(this, null);
        credentialsRightPanel.addComponent(nameField);
        credentialsRightPanel.addSpace(GuiUtils.verticalGap());

        credentialsLeftPanel.addLabel(StringDecoder.decodeString(encodedStrings[30]));
        credentialsLeftPanel.addSpace(GuiUtils.verticalSpacer(space));
        codeField = new TextInput(this, null);
        credentialsRightPanel.addComponent(codeField);
        credentialsRightPanel.addSpace(GuiUtils.verticalGap());

        credentialsLeftPanel.addLabel(StringDecoder.decodeString(encodedStrings[35]));
        credentialsLeftPanel.addSpace(GuiUtils.verticalSpacer(space));
        sizeField = new TextInput(this, null);
        credentialsRightPanel.addComponent(sizeField);
        credentialsRightPanel.addSpace(GuiUtils.verticalGap());

        // The password field and its hint label are created here but not added;
        // refreshPasswordVisibility attaches them only when the show box is checked.
        passwordField = new PasswordInput(this, null);
        passwordField.enableInputMethods(true);

        showPasswordBox =
                new JCheckBox(StringDecoder.decodeString(encodedStrings[31]));
        // The show box's listener receives this dialog.
        final ShowPasswordListener showListener = new ShowPasswordListener(this);
        showPasswordBox.addActionListener(showListener);

        passwordHintLabel = new JLabel(StringDecoder.decodeString(encodedStrings[33])
                        + encodedStrings[29]);

        credentialsColumns.addComponent(credentialsLeftPanel);
        credentialsColumns.addComponent(credentialsRightPanel);

        // The show box is placed below the columns, so the password row it controls appears above
        // it inside the columns.
        credentialsPanel.addRows(new Component[]
                {
                        createLabel(StringDecoder.decodeString(encodedStrings[34])),
                        Box.createVerticalStrut(gap),
                        credentialsColumns,
                        showPasswordBox});
    }

    /**
     * AWT's Container.add first removes a component from its current parent, so calling this twice
     * with the box checked does not duplicate the password row, and remove on a missing child does
     * nothing.
     */
    private static void refreshPasswordVisibility() {
        if (showPasswordBox.isSelected()) {
            credentialsLeftPanel.addComponent(passwordHintLabel);
            credentialsRightPanel.addComponent(passwordField);

            if (Config.notifying) {
                credentialsLeftPanel.remove(passwordHintLabel);
                credentialsRightPanel.remove(passwordField);
            }
        }
        else {
            credentialsLeftPanel.remove(passwordHintLabel);
            credentialsRightPanel.remove(passwordField);
        }

        // Both the column and the enclosing row are revalidated, because adding a row changes the
        // column's preferred height.
        credentialsLeftPanel.revalidate();
        credentialsLeftPanel.repaint();

        credentialsColumns.revalidate();
        credentialsColumns.repaint();
    }

    /**
     * Builds user interface for modes page
     */
    private void buildGeneralPanel(final Dimension fieldSize,
                                   final int gap) {
        // Builds page 0: two option radios, each with its own count field, a unit combo for the
        // second option, two check boxes and a choice combo.
        modePanel = createSectionPanel();

        final FormPanel firstRow = new FormPanel(fieldSize, BoxLayout.X_AXIS);
        final FormPanel secondRow = new FormPanel(fieldSize, BoxLayout.X_AXIS);
        final FormPanel thirdRow = new FormPanel(fieldSize, BoxLayout.X_AXIS);
        final FormPanel fourthRow = new FormPanel(fieldSize, BoxLayout.X_AXIS);
        final FormPanel fifthRow = new FormPanel(fieldSize, BoxLayout.X_AXIS);

        // The radio is pre-selected from the loaded mode, and its label gets the entry at index 29
        // appended.
        firstOptionRadio = firstRow.addRadioButton(StringDecoder.decodeString(encodedStrings[44]),
                mode.equals(StringDecoder.decodeString(encodedStrings[44])));
        final StringBuffer text = new StringBuffer(firstOptionRadio.getText());
        text.append(encodedStrings[29]);
        firstOptionRadio.setText(text.toString());

        firstRow.addLabel(StringDecoder.decodeString(encodedStrings[45]));
        // The field starts with the loaded primaryValue; saveSettings later parses it and clamps
        // it to 1 through 100.
        primaryValueField = firstRow.addAmount(Integer.toString(primaryValue),
                1,
                100,
                3);

        firstRow.addLabel(StringDecoder.decodeString(encodedStrings[43]));

        firstRow.setLayout(new BoxLayout(firstRow, BoxLayout.X_AXIS));

        // Counts below 1 are shown as 0 here, and saveSettings raises them back to 1 on OK.
        if (primaryCount < 1) {
            primaryCount = 0;
        }
        if (secondaryCount < 1) {
            secondaryCount = 0;
        }

        secondOptionRadio = secondRow.addRadioButton(
                StringDecoder.decodeString(encodedStrings[12]),
                mode.equals(encodedStrings[2]) || mode.equals(encodedStrings[8]));
        final StringBuffer text2 = new StringBuffer(secondOptionRadio.getText());
        text2.append(encodedStrings[29]);
        secondOptionRadio.setText(text2.toString());

        secondRow.addLabel(StringDecoder.decodeString(encodedStrings[42]));

        final Vector units = new Vector();
        units.add(StringDecoder.decodeString(encodedStrings[17]));
        units.add(StringDecoder.decodeString(encodedStrings[38]));

        String totalCount = Integer.toString(primaryCount);
        String activeUnit = StringDecoder.decodeString(encodedStrings[17]);

        // The count and unit shown follow the stored mode: secondaryCount and the second unit only
        // for the secondary mode key, otherwise primaryCount and the first unit.
        if (mode.equals(encodedStrings[8])) {
            totalCount = Integer.toString(secondaryCount);
            activeUnit = StringDecoder.decodeString(encodedStrings[38]);

            if (Config.notifying) {
                totalCount = Integer.toString(primaryCount);
                activeUnit = StringDecoder.decodeString(encodedStrings[17]);
            }
        }

        secondaryField = secondRow.addAmount(totalCount,
                1,
                100,
                3);

        secondRow.addLabel(" ");

        unitCombo = secondRow.addChoice(units, activeUnit);
        final UnitListener unitListener = new UnitListener(this);
        unitCombo.addItemListener(unitListener);

        // The two radios are set again from the loaded mode so that exactly one is selected before
        // they join the group.
        final boolean select = mode.equals(StringDecoder.decodeString(encodedStrings[44]));

        firstOptionRadio.setSelected(select);
        secondOptionRadio.setSelected(!select);

        optionGroup = new ButtonGroup();
        optionGroup.add(firstOptionRadio);
        optionGroup.add(secondOptionRadio);

        optionCheckBox =
                fourthRow.addCheckBox(
                        StringDecoder.decodeString(encodedStrings[40]),
                        checkOption);

        // Two fixed entries; the loaded choice selects one of them through addChoice.
        final Vector choices = new Vector();

        choices.add(StringDecoder.decodeString(encodedStrings[41]));
        choices.add(StringDecoder.decodeString(encodedStrings[47]));

        fifthRow.addLabel(StringDecoder.decodeString(encodedStrings[39]));
        choiceCombo = fifthRow.addChoice(choices, choice);

        fifthRow.addLabel(StringDecoder.decodeString(encodedStrings[36]));

        boolCheckBox =
                thirdRow.addCheckBox(StringDecoder.decodeString(encodedStrings[46]), boolOption);

        // Rows are shown in the order header, first, second, fourth, fifth and third, so the
        // on-screen order differs from the variable names.
        modePanel.addRows(new Component[]
                {
                        createLabel(StringDecoder.decodeString(encodedStrings[37])),
                        Box.createVerticalStrut(gap),
                        firstRow,
                        secondRow,
                        fourthRow,
                        fifthRow,
                        thirdRow
                });
    }

    /**
     * Builds user interface for format page
     */
    private void buildModePanel(final Dimension fieldSize,
                                final int gap) {
        // Builds page 1: an icon label, four mutually exclusive mode radios, and two check boxes.
        final boolean notifying = Config.notifying;

        formatPanel = createSectionPanel();

        final FormPanel modeRadioPanel = new FormPanel(fieldSize, BoxLayout.X_AXIS);

        final String DEFAULT_KEY = StringDecoder.decodeString(encodedStrings[63]);
        final String secondKey = StringDecoder.decodeString(encodedStrings[50]);
        final String thirdKey = StringDecoder.decodeString(encodedStrings[49]);
        final String fourthKey = StringDecoder.decodeString(encodedStrings[48]);

        // Picks the icon label text for the loaded mode key. Without notifying the first match
        // wins, and a key matching none leaves the text empty.
        String key = "";
        keySelection:
        {
            if (modeKey.equals(DEFAULT_KEY)) {
                key = "";

                if (!notifying) {
                    break keySelection;
                }
            }
            if (modeKey.equals(secondKey)) {
                key = secondModeKey;

                if (!notifying) {
                    break keySelection;
                }
            }
            if (modeKey.equals(thirdKey)) {
                key = thirdModeKey;

                if (!notifying) {
                    break keySelection;
                }
            }
            if (modeKey.equals(fourthKey)) {
                key = fourthModeKey;
            }
        }

        // The icon image is loaded from the install directory plus a fixed relative path.
        iconLabel =
                modeRadioPanel
                        .addIconLabel(key, new ImageIcon(GuiUtils.getInstallDir() + encodedStrings[62]));

        // Each radio starts selected only if the loaded key equals its own text; refreshFields
        // later makes sure one is selected.
        defaultModeRadio = modeRadioPanel.addRadioButton(DEFAULT_KEY, modeKey.equals(DEFAULT_KEY));
        secondModeRadio = modeRadioPanel.addRadioButton(secondKey, modeKey.equals(secondKey));
        thirdModeRadio = modeRadioPanel.addRadioButton(thirdKey, modeKey.equals(thirdKey));
        fourthModeRadio = modeRadioPanel.addRadioButton(fourthKey, modeKey.equals(fourthKey));

        modeGroup = new ButtonGroup();

        modeGroup.add(defaultModeRadio);
        modeGroup.add(secondModeRadio);
        modeGroup.add(thirdModeRadio);
        modeGroup.add(fourthModeRadio);

        // Each mode radio has its own listener object built with this dialog.
        defaultModeRadio.addActionListener(new FirstModeListener(this));
        secondModeRadio.addActionListener(new SecondModeListener(this));
        thirdModeRadio.addActionListener(new ThirdModeListener(this));
        fourthModeRadio.addActionListener(new FourthModeListener(this));

        final FormPanel disableModesPanel = new FormPanel(fieldSize, BoxLayout.X_AXIS);
        disableModesBox = disableModesPanel.addCheckBox(
                StringDecoder.decodeString(encodedStrings[53]), disableModes);
        // The check box reports to actionPerformed, which enables or disables the four mode
        // radios.
        disableModesBox.addActionListener(this);

        final FormPanel secondaryPanel = new FormPanel(fieldSize, BoxLayout.X_AXIS);
        secondaryFlagBox = secondaryPanel.addCheckBox(
                StringDecoder.decodeString(encodedStrings[65]), secondaryFlag);

        formatPanel.addRows(new Component[]
                {
                        createLabel(StringDecoder.decodeString(encodedStrings[64])),
                        Box.createVerticalStrut(gap),
                        iconLabel,
                        defaultModeRadio,
                        secondModeRadio,
                        thirdModeRadio,
                        fourthModeRadio,
                        disableModesPanel,
                        secondaryPanel
                });
    }

    /**
     * Builds user interface for order page
     */
    private void buildOrderPanel(final Dimension fieldSize,
                                 final int gap) {
        // Builds page 2: two order radios, a separator combo, a date format combo and a months
        // check box.
        orderPanel = createSectionPanel();

        orderPanel.add(createLabel(StringDecoder.decodeString(encodedStrings[27])));
        orderPanel.add(Box.createVerticalStrut(gap));

        orderPanel.addLabel(StringDecoder.decodeString(encodedStrings[25]));

        // Both radios start unselected; refreshFields selects one from the stored order flag.
        firstOrderRadio = orderPanel.addRadioButton(firstOrderKey, false);
        secondOrderRadio = orderPanel.addRadioButton(secondOrderKey, false);

        final OrderListener orderListener = new OrderListener(this);

        firstOrderRadio.addActionListener(orderListener);
        secondOrderRadio.addActionListener(orderListener);

        orderGroup = new ButtonGroup();
        orderGroup.add(firstOrderRadio);
        orderGroup.add(secondOrderRadio);

        // These values are read directly from Config rather than from the static fields, so the
        // combos start from what is stored.
        final String formatValue = Config.getString(encodedStrings[18]);
        final String separatorValue = Config.getString(encodedStrings[19]);
        final boolean monthsFirst = Config.getString(encodedStrings[22]).equals("");
        // The format list is rendered for the current date and ordered by the stored order flag;
        // refreshMonthItems rebuilds it when the order changes.
        final Vector monthItems = DateFormats.listFormats(Calendar.getInstance().getTime(), monthsFirst);

        final FormPanel formatRow = new FormPanel(fieldSize, BoxLayout.X_AXIS);
        monthCombo = formatRow.addChoice(monthItems, formatValue);

        final FormPanel separatorRow = new FormPanel(fieldSize, BoxLayout.X_AXIS);
        separatorRow.addLabel(encodedStrings[26]);
        itemCombo = separatorRow.addChoice(StringDecoder.SEPARATORS, separatorValue);
        // The separator listener is given the starting separator value along with this dialog.
        itemCombo.addItemListener(new FormatChangeListener(this, separatorValue));

        orderPanel.add(separatorRow);
        orderPanel.add(formatRow);

        orderPanel.add(Box.createVerticalStrut(gap));

        // The check box is created through a temporary FormPanel, and only the check box is added
        // to the page.
        monthsCheckBox = new FormPanel(fieldSize, BoxLayout.X_AXIS).addCheckBox(
                encodedStrings[24], monthsFlag);

        orderPanel.add(monthsCheckBox);
    }

    /**
     * Creates FormPanel instance, configured with appropriate settings
     *
     * @return FormPanel instance to be used on the 'form'
     */
    private FormPanel createSectionPanel() {
        // Every page panel has the same fixed 240 by 200 size and a 25-pixel top margin, which
        // leaves room for the bold page heading.
        final FormPanel newPanel = new FormPanel(new Dimension(240, 200), BoxLayout.Y_AXIS);
        newPanel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));

        return newPanel;
    }

    /**
     * Creates instance of JButton with set text and action command
     *
     * @param text button text and action command
     * @return instance of JButton
     */
    private JButton createButton(final String text) {
        // The label doubles as the action command, so actionPerformed can match button events
        // against the command strings.
        final JButton button = new JButton(text);
        button.setActionCommand(text);
        button.addActionListener(this);

        return button;
    }

    /**
     * Creates a label with bold font
     *
     * @return JLabel instance
     */
    private JLabel createLabel(final String text) {
        // Same font family and size as the default label, only bold.
        final JLabel label = new JLabel(text);
        label.setFont(new Font(label.getFont().getName(),
                Font.BOLD,
                label.getFont().getSize()));

        return label;
    }

    /**
     * Refills the date format combo box according to the selected date order
     */
    private static void refreshMonthItems() {
        // Rebuilds the format list for the selected order and restores the previously selected
        // index. For example, index 2 stays 2, and no prior selection (-1) selects the default
        // format. With notifying set, it stops after the first item and selects the default
        // format.
        final boolean notifying = Config.notifying;

        // monthCombo is null until buildOrderPanel runs, which is the case when loadSettings is
        // first called from showDialog.
        if (null != monthCombo) {
            // The radio exists whenever the combo does, because buildOrderPanel creates both
            // radios before the combo.
            final boolean isFirst = firstOrderRadio.isSelected();
            final int index = monthCombo.getSelectedIndex();

            // removeAllItems clears the selection, so the old index is saved before it.
            monthCombo.removeAllItems();
            final Vector items = DateFormats.listFormats(Calendar.getInstance().getTime(), isFirst);
            final Iterator iterator = items.iterator();

            while (iterator.hasNext()) {
                final String item = (String) iterator.next();
                monthCombo.addItem(item);

                if (notifying) {
                    monthCombo.setSelectedItem(DateFormats.defaultFormat(isFirst));
                    return;
                }
            }

            if (index != -1) {
                monthCombo.setSelectedIndex(index);

                if (!notifying) {
                    return;
                }
            }

            monthCombo.setSelectedItem(DateFormats.defaultFormat(isFirst));
        }
    }

    /**
     * Refresher method proxy
     */
    static void refreshPasswordField() {
        // Package-level entry point to the private layout update for the password row.
        refreshPasswordVisibility();
    }

    /**
     * Package-level read access to the dialog's static state for the helper listener classes in
     * this package.
     */
    static int getSecondaryCount() {
        return secondaryCount;
    }

    static AmountField getSecondaryField() {
        return secondaryField;
    }

    static int getPrimaryCount() {
        return primaryCount;
    }

    static JLabel getIconLabel() {
        return iconLabel;
    }

    static String getSecondModeKey() {
        return secondModeKey;
    }

    static String getThirdModeKey() {
        return thirdModeKey;
    }

    static String getFourthModeKey() {
        return fourthModeKey;
    }

    /**
     * Refreshes month combo box item list
     */
    static void refreshMonthCombo() {
        refreshMonthItems();
    }

    static JComboBox getItemCombo() {
        return itemCombo;
    }

    static Dimension getFieldSize() {
        return fieldSize;
    }

    /**
     * Date order keys
     */
    private final static String firstOrderKey = StringDecoder.decodeString(decodeChars(xorChars("")));
    /**
     * Together with firstOrderKey, these are the order radio labels and action commands;
     * saveSettings compares orderKey with firstOrderKey to choose the stored flag. Static fields
     * are initialised in text order, so initialisers above must not read these or encodedStrings,
     * which would still be null at that point.
     */
    private final static String secondOrderKey = StringDecoder.decodeString(decodeChars(xorChars("")));

    /**
     * Encoded strings section
     */
    private final static String[] encodedStrings = new String[]{
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars(""))
    };

    // single characters are masked separately before the cyclic XOR
    private static char[] xorChars(final String data) {
        // toCharArray returns a new array, so the input string is untouched; a one-character input
        // gets an extra XOR with 6 before decodeChars applies its own mask to position 0.
        final char[] chars = data.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 6;
        }

        return chars;
    }

    private static String decodeChars(final char[] chars) {
        // Each character is XORed in place with a mask chosen by its position modulo 5, so the
        // masks repeat every five characters; for example position 7 uses case 2 because 7 % 5 is
        // 2. XOR is its own inverse, so applying the same masks twice restores the input.
        for (int i = 0, len = chars.length; i < len; i++) {
            switch (i % 5) {
                case 0:
                    chars[i] ^= 28;
                    break;
                case 1:
                    chars[i] ^= 24;
                    break;
                case 2:
                    chars[i] ^= 64;
                    break;
                case 3:
                    chars[i] ^= 24;
                    break;
                default:
                    chars[i] ^= 6;
            }
        }

        // intern returns the pooled instance, so equal results share one String object; the code
        // still compares with equals.
        return new String(chars).intern();
    }
}
