/*
 * Lets the user view and edit the date picker's stored settings in a modal dialog with four pages:
 * general, choice, date format and password. A list on the left picks the page. show() copies the
 * stored values from PropertyStore into static working fields with loadSettings. It builds the
 * single dialog on first use, pushes those values into the controls with refreshControls, and then
 * blocks while the dialog is visible. OK runs saveSettings, which reads the controls back, clamps
 * the numbers and writes every value under the same keys that loadSettings reads; Reset restores
 * defaults page by page. All state is static and outlives each showing, and the controls exist
 * only after initLayout has run, so loadSettings must precede refreshControls.
 */
package com.brabeza.datepicker;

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

import com.brabeza.ConfigRecord;
import com.brabeza.DateFormatKind;

/**
 * A single modal dialog that is also its own listener for the buttons, the category list and the
 * choice-page checkbox; every widget and setting lives in static fields shared by all calls.
 */
public class SettingsDialog extends JDialog implements ActionListener, ListSelectionListener {
    /**
     * Created lazily by the first show call and then reused, so later showings keep the same
     * widgets and only refresh their contents.
     */
    private static SettingsDialog instance = null;
    /**
     * Static so that showPage and valueChanged can reach the list; its indices match the page
     * constants.
     */
    private static JList categoryList;
    // 0 while the dialog is showing, 1 after OK, 2 otherwise.
    public static int result = 2;
    /**
     * Each command text serves as both the button label and its action command through
     * createButton, and actionPerformed compares the event against these same strings.
     */
    private static final String cancelCommand = Messages.getString(decodeString(xorChars("")));
    private static final String okCommand = Messages.getString(decodeString(xorChars("")));
    private static final String resetCommand = Messages.getString(decodeString(xorChars("")));
    /**
     * Texts for the choice page's icon label; buildChoicePage picks one of them from the stored
     * choice command, and the package-level getters expose them.
     */
    private static final String labelOne = Messages.getString(decodeString(xorChars("")));
    private static final String labelTwo = Messages.getString(decodeString(xorChars("")));
    private static final String labelThree = Messages.getString(decodeString(xorChars("")));
    /**
     * The page currently placed in the centre of the content pane; showPage removes it before
     * adding the next one, so only one page is shown at a time.
     */
    private static JPanel currentPage = null;
    private static OptionPanel generalPage = null;
    private static OptionPanel choicePage = null;
    private static OptionPanel formatPage = null;
    private static OptionPanel passwordPage = null;
    /**
     * The password page's label column, field column and body are kept static so that
     * updatePasswordRow can add or remove the password row long after the page is built.
     */
    private static OptionPanel labelColumn = null;
    private static OptionPanel fieldColumn = null;
    private static OptionPanel pageBody = null;
    /**
     * Index of the shown page, on the same numbering as the page constants and the category list;
     * Reset's "No" choice resets only this page.
     */
    private static int selectedPage = 0;
    /**
     * Widgets of the four pages, assigned by the build methods; they stay null until the first
     * dialog has been constructed.
     */
    private static NumberField valueField = null;
    private static JRadioButton firstModeRadio = null;
    private static JRadioButton secondModeRadio = null;
    private static NumberField secondValueField = null;
    private static JComboBox unitCombo = null;
    private static ButtonGroup modeGroup = null;
    private static JCheckBox autoCheck = null;
    private static JComboBox choiceCombo = null;
    private static JCheckBox secondCheck = null;
    private static JLabel iconLabel = null;
    private static JRadioButton choiceRadio1 = null;
    private static JRadioButton choiceRadio2 = null;
    private static JRadioButton choiceRadio3 = null;
    private static JRadioButton choiceRadio4 = null;
    private static ButtonGroup choiceGroup = null;
    private static JComboBox separatorCombo = null;
    private static JComboBox formatCombo = null;
    private static JRadioButton formatRadio1 = null;
    private static JRadioButton formatRadio2 = null;
    private static JRadioButton formatRadio3 = null;
    private static ButtonGroup formatGroup = null;
    private static JCheckBox enabledCheck = null;
    private static JCheckBox flagCheck = null;
    private static JCheckBox flagCheck2 = null;
    private static SettingsField userField = null;
    private static SettingsField orgField = null;
    private static SettingsField keyField = null;
    private static JPasswordField passwordField = null;
    private static JCheckBox usePasswordCheck = null;
    private static JLabel passwordHintLabel = null;
    private static Dimension fieldSize = new Dimension(180, 20);
    /**
     * Working copies of the stored settings: loadSettings fills them, refreshControls copies them
     * into the widgets, and saveSettings refills them from the widgets before writing them back.
     */
    private static String modeCommand = "";
    private static int primaryValue = 0;
    private static int primaryCount = 0;
    private static int secondaryCount = 0;
    private static String choiceValue = "";
    private static boolean secondFlag = false;
    private static boolean autoFlag = false;
    private static String choiceCommand = "";
    private static boolean flagOne = false;
    private static boolean flagTwo = true;
    private static String formatValue = "";
    private static String formatKey = "";
    private static String separatorValue = "";
    private static boolean enabledFlag = true;
    private static String userValue = "";
    private static String orgValue = "";
    private static String keyValue = "";
    /**
     * When no password is in use this holds the value of stringTable[21] rather than user text,
     * and refreshControls turns it back into an empty string for display.
     */
    private static String passwordValue = "";
    /**
     * Set only when the dialog is opened on the password page; it makes saveSettings require user,
     * organisation and key details, and every close path clears it.
     */
    private static boolean openedFromMenu = false;
    /**
     * Labels of the three format radio buttons; saveSettings compares the selected button's action
     * command against them to pick the format key.
     */
    private static final String formatIdFirst = Messages.getString(decodeString(xorChars("")));
    private static final String formatIdSecond = Messages.getString(decodeString(xorChars("")));
    private static final String formatIdThird = Messages.getString(decodeString(xorChars("")));
    /**
     * Setting keys, message keys and layout constraints, decoded once when the class loads; the
     * rest of the class refers to entries only by index, so the order of this array must not
     * change.
     */
    private static final String[] stringTable = new String[]{
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars(""))};

    /**
     * Opens the dialog on the general page, index 0.
     */
    public static boolean show(Frame frame) {
        return show(frame, 0);
    }

    /**
     * Shows the settings dialog on the given page.
     *
     * @param frame    Parent frame.
     * @param pageType The page to show, from 0 to 3.
     * @return true unless the settings could not be loaded.
     */
    public static boolean show(Frame frame, int pageType) {
        // The local result is the return value, while SettingsDialog.result tracks the dialog's
        // state across calls.
        boolean result = true;
        int b = PropertyStore.breakFlag;

        // Guards against re-entry: while the modal dialog is up, result stays 0, so a second
        // request returns at once instead of building or showing it again.
        if (SettingsDialog.result == 0) {
            // The settings dialog is already showing.
            return true;
        }

        // The static working fields must be filled before any control is refreshed from them.
        if (loadSettings()) {
            SettingsDialog.result = 0;

            // On the first call the constructor runs initLayout, which ends with refreshControls,
            // so a second refresh happens here only when b is non-zero; a reused dialog is
            // refreshed so that edits left unsaved in an earlier showing are replaced by the
            // stored values.
            if (instance == null) {
                instance = new SettingsDialog(frame);
                if (b != 0)
                    refreshControls();
            } else
                refreshControls();

            // Opening straight on the password page switches on the required-details check in
            // saveSettings.
            if (pageType == PASSWORD_PAGE) openedFromMenu = true;
            instance.showPage(pageType);
            instance.setLocationRelativeTo(frame);
            // The dialog is modal, so this call blocks until OK or Cancel hides the dialog or the
            // window is closed.
            instance.setVisible(true);
            // After OK the state is 1 and after Cancel it is 2; a value still at 0 means the
            // window was closed some other way, so the state and the password-page flag are
            // restored here.
            if (SettingsDialog.result == 0) {
                openedFromMenu = false;
                SettingsDialog.result = 2;
            }
        } else {
            // Reports failure and leaves the dialog marked as not showing.
            result = false;
            SettingsDialog.result = 2;
        }
        return result;
    }

    private SettingsDialog(Frame frame) {
        // The third argument makes the dialog modal, which gives show() its blocking behaviour.
        super(frame, Messages.getString(stringTable[54]), true);
        initLayout();
    }

    /**
     * Reads every setting from PropertyStore into the static working fields; Integer.parseInt
     * throws NumberFormatException when a stored count is not numeric, and that exception leaves
     * show() unhandled.
     */
    private static boolean loadSettings() {
        int b = PropertyStore.breakFlag;
        modeCommand = PropertyStore.getSetting(stringTable[2]);
        primaryValue = Integer.parseInt(PropertyStore.getSetting(stringTable[4]));
        primaryCount = Integer.parseInt(PropertyStore.getSetting(stringTable[13]));
        secondaryCount = Integer.parseInt(PropertyStore.getSetting(stringTable[8]));
        choiceValue = PropertyStore.getSetting(stringTable[12]);
        // These boolean settings are derived by comparing the stored text with a fixed string, not
        // by parsing it.
        secondFlag = PropertyStore.getSetting(stringTable[0]).equals("");
        autoFlag = PropertyStore.getSetting(stringTable[14]).equals("");
        choiceCommand = PropertyStore.getSetting(stringTable[10]);
        flagOne = PropertyStore.getSetting(stringTable[9]).equals("");
        flagTwo = PropertyStore.getSetting(stringTable[7]).equals("");
        enabledFlag = PropertyStore.getSetting(stringTable[27]).equals("");
        // With the automatic format enabled and a configuration record present, the format comes
        // from that record; otherwise the stored format, separator and key are used.
        ConfigRecord clc = AppSettings.getConfigRecord();
        if (enabledFlag && clc != null) {
            // Take the date format from the current configuration.
            DateFormatKind dateFormat = new DateFormatKind(clc.getDateFormat());
            String pattern;
            // The switch map turns the first date field into a case index.
            switch (FormatOrderSwitch.ordinalMap[dateFormat.getFormatFirst().ordinal()]) {
                case 1:
                    pattern = formatIdFirst;
                    formatKey = stringTable[29];
                    // When b is zero each case stops at its own break; otherwise control falls
                    // through and the default case's pattern and key are the ones kept.
                    if (b == 0)
                        break;
                case 2:
                    pattern = formatIdSecond;
                    formatKey = stringTable[25];
                    if (b == 0)
                        break;
                default:
                    pattern = formatIdThird;
                    formatKey = stringTable[24];
                    break;
            }

            // The stored display pattern is built from the record's date format value and the
            // pattern id chosen above, and the separator is taken from the same record.
            formatValue = DateFormats.patternFor(dateFormat.getValue(), pattern);
            separatorValue = dateFormat.getDateSeparator();
            if (b != 0) {
                formatValue = PropertyStore.getSetting(stringTable[6]);
                separatorValue = PropertyStore.getSetting(stringTable[20]);
                formatKey = PropertyStore.getSetting(stringTable[17]);
            }
        } else {
            // The automatic format is off or no record exists, so the values last written by
            // saveSettings are used unchanged.
            formatValue = PropertyStore.getSetting(stringTable[6]);

            //Get the value for user-specified date separator.
            separatorValue = PropertyStore.getSetting(stringTable[20]);
            formatKey = PropertyStore.getSetting(stringTable[17]);
        }

        userValue = PropertyStore.getSetting(stringTable[11]);
        orgValue = PropertyStore.getSetting(stringTable[1]);
        keyValue = PropertyStore.getSetting(stringTable[5]);
        passwordValue = PropertyStore.getSetting(stringTable[3]);
        // On the first show formatCombo is still null, so this returns at once; on later shows it
        // rebuilds the format list for the selected radio button.
        refreshFormatCombo();
        // Returns true whenever it completes; parse failures come out as exceptions instead of a
        // false result.
        return true;
    }

    /**
     * Copies the controls into the working fields, validates and clamps them, and writes each
     * value to PropertyStore; a false result keeps the dialog open.
     */
    private static boolean saveSettings() {
        int b = PropertyStore.breakFlag;
        String key = null;
        // The three texts are copied before the check below, so a rejected save still leaves them
        // in the static fields but writes nothing to PropertyStore.
        userValue = userField.getText();
        orgValue = orgField.getText();
        keyValue = keyField.getText();

        // Only applies when the dialog was opened on the password page; for example, a
        // five-character user name or a two-character organisation is rejected, as is a user name
        // equal to its stored default.
        if (openedFromMenu && (
                (userValue.equals(PropertyStore.defaultValue(stringTable[11])))
                        || (userValue.length() < 6)
                        || (orgValue.length() < 3)
                        || (keyValue.length() < 1)
        )) {
            // The details are required when the dialog was opened on the password page.
            Logger.log(20, stringTable[22]);
            // Returning false makes actionPerformed skip hiding the dialog, so the user can
            // correct the details.
            return false;
        }
        // The password text is kept only while the checkbox is ticked; otherwise the value of
        // stringTable[21] is stored in its place.
        if (usePasswordCheck.isSelected()) {
            passwordValue = new String(passwordField.getPassword());
            if (b != 0)
                passwordValue = stringTable[21];
        } else
            passwordValue = stringTable[21];

        // The selected mode radio's action command is read; the second mode is then replaced by
        // one of two unit-specific commands, depending on the unit combo.
        modeCommand = modeGroup.getSelection().getActionCommand();
        if (modeCommand.equals(Messages.getString(stringTable[30]))) {
            String selectedItem = (String) unitCombo.getSelectedItem();
            String num = secondValueField.getText();
            if (selectedItem.equals(Messages.getString(stringTable[26]))) {
                // An empty field counts as 1, so "" gives 1 and "7" gives 7; text that is not
                // numeric makes parseInt throw.
                primaryCount = num.length() > 0 ? Integer.parseInt(num) : 1;
                modeCommand = stringTable[23];
                if (b != 0) {
                    secondaryCount = num.length() > 0 ? Integer.parseInt(num) : 1;
                    modeCommand = stringTable[28];
                }
            } else {
                // The other unit writes secondaryCount instead, so only one of the two counts
                // changes per save.
                secondaryCount = num.length() > 0 ? Integer.parseInt(num) : 1;
                modeCommand = stringTable[28];
            }
        }

        // Unlike the count field, an empty or non-numeric value here is not defaulted, and
        // parseInt throws.
        primaryValue = Integer.parseInt(SettingsDialog.valueField.getText());
        choiceValue = (String) choiceCombo.getSelectedItem();
        secondFlag = secondCheck.isSelected();
        autoFlag = autoCheck.isSelected();
        choiceCommand = choiceGroup.getSelection().getActionCommand();
        flagOne = flagCheck.isSelected();
        flagTwo = flagCheck2.isSelected();
        // The selected format radio's action command is mapped to one of three format keys; the
        // same mapping appears in loadSettings, refreshFormatCombo and refreshControls.
        formatKey = formatGroup.getSelection().getActionCommand();
        if (formatKey.equals(formatIdFirst)) {
            key = stringTable[29];
            if (b != 0)
                key = stringTable[24];
        } else if (formatKey.equals(formatIdSecond)) {
            key = stringTable[25];
            if (b != 0)
                key = stringTable[24];
        } else
            key = stringTable[24];

        // The key is written before the pattern is computed, and refreshControls later reads it
        // back from PropertyStore to select the format radio.
        PropertyStore.putSetting(stringTable[17], key);
        // The stored pattern is derived from the combo's position together with the key, not from
        // the displayed sample text.
        formatValue = DateFormats.patternFor(formatCombo.getSelectedIndex(), key);

        separatorValue = (String) separatorCombo.getSelectedItem();
        enabledFlag = enabledCheck.isSelected();
        //check for valid value
        if (primaryValue < 1)
            primaryValue = 1;
        if (primaryValue > 100)
            primaryValue = 100;
        if (primaryCount < 1)
            primaryCount = 1;
        if (secondaryCount < 1)
            secondaryCount = 1;
        //Save values to property list.
        PropertyStore.putSetting(stringTable[2], modeCommand);
        PropertyStore.putSetting(stringTable[4], Integer.toString(primaryValue));
        PropertyStore.putSetting(stringTable[13], Integer.toString(primaryCount));
        PropertyStore.putSetting(stringTable[8], Integer.toString(secondaryCount));
        PropertyStore.putSetting(stringTable[12], choiceValue);
        PropertyStore.putSetting(stringTable[0], secondFlag ? "" : "");
        PropertyStore.putSetting(stringTable[14], autoFlag ? "" : "");
        PropertyStore.putSetting(stringTable[10], choiceCommand);
        PropertyStore.putSetting(stringTable[6], formatValue);

        //Save the user-specified date separator.
        PropertyStore.putSetting(stringTable[20], separatorValue);

        PropertyStore.putSetting(stringTable[27], enabledFlag ? "" : "");
        PropertyStore.putSetting(stringTable[9], flagOne ? "" : "");
        PropertyStore.putSetting(stringTable[7], flagTwo ? "" : "");
        PropertyStore.putSetting(stringTable[11], userValue);
        PropertyStore.putSetting(stringTable[1], orgValue);
        PropertyStore.putSetting(stringTable[5], keyValue);
        PropertyStore.putSetting(stringTable[3], passwordValue);
        return true;
    }

    /**
     * Handles the three buttons and the choice-page checkbox; the test order is Cancel, OK, Reset,
     * then the checkbox.
     */
    public void actionPerformed(ActionEvent event) {
        int b = PropertyStore.breakFlag;
        String string = event.getActionCommand();
        // break handled jumps past the remaining tests to the final update of the shared value.
        handled:
        {
            //Cancel button.
            if (string.equals(cancelCommand)) {
                openedFromMenu = false;
                setVisible(false);
                SettingsDialog.result = 2;
                // When b is zero handling stops here; otherwise control falls into the later tests
                // as well.
                if (b == 0)
                    break handled;
            }
            //OK button.
            if (string.equals(okCommand)) {
                // A failed save skips hiding, so result stays 0 and the modal dialog remains open.
                if (saveSettings() == false)
                    break handled;
                openedFromMenu = false;
                setVisible(false);
                SettingsDialog.result = 1;
                if (b == 0)
                    break handled;
            }
            //Reset button.
            if (string.equals(resetCommand)) {
                openedFromMenu = false;
                //Ask whether to reset all pages or only the current one.
                int option = JOptionPane.showConfirmDialog(
                        this,
                        Messages.getString(stringTable[64])
                                + Messages.getString(stringTable[63]),
                        Messages.getString(stringTable[62]),
                        JOptionPane.YES_NO_CANCEL_OPTION);

                switch (option) {
                    //Yes: all pages.
                    case JOptionPane.YES_OPTION:
                        // Each resetPage call saves, reloads and refreshes on its own, so
                        // resetting all pages runs that cycle four times.
                        resetPage(SettingsDialog.GENERAL_PAGE);
                        resetPage(SettingsDialog.CHOICE_PAGE);
                        resetPage(SettingsDialog.FORMAT_PAGE);
                        resetPage(SettingsDialog.PASSWORD_PAGE);
                        currentPage.revalidate();
                        currentPage.repaint();
                        if (b != 0) {
                            resetPage(selectedPage);
                            currentPage.revalidate();
                            currentPage.repaint();
                        }
                        break;
                    //No: the current page only.
                    case JOptionPane.NO_OPTION:
                        resetPage(selectedPage);
                        currentPage.revalidate();
                        currentPage.repaint();
                        break;
                }
                if (b == 0)
                    break handled;
            }
            //Checkbox on the choice page.
            if (string.equals(Messages.getString(stringTable[61]))) {
                setChoicesEnabled();
                if (flagCheck.isSelected()) {
                    Logger.log(10, stringTable[60]);
                }
            }
        }

        // After any event, when AppSettings.breakEnabled is set, the shared
        // PropertyStore.breakFlag is set to b plus one.
        if (AppSettings.breakEnabled)
            PropertyStore.breakFlag = ++b;
    }

    /**
     * When flagCheck is ticked all four choice radios are disabled, and when it is cleared they
     * are enabled; actionPerformed and refreshControls call it after the checkbox state changes.
     */
    private static void setChoicesEnabled() {
        boolean enabled = !flagCheck.isSelected();
        choiceRadio1.setEnabled(enabled);
        choiceRadio2.setEnabled(enabled);
        choiceRadio3.setEnabled(enabled);
        choiceRadio4.setEnabled(enabled);
    }

    /**
     * Swaps the centre page of the content pane and keeps the category list's selection in step
     * with it.
     */
    private void showPage(int pageType) {
        int b = PropertyStore.breakFlag;
        // currentPage is null only on the first call, from initLayout.
        if (null != currentPage)
            getContentPane().remove(currentPage);
        // Recorded before the switch so that Reset's "No" choice knows the page; an index outside
        // 0..3, such as -1 from a cleared list selection, matches no case and re-adds the previous
        // page.
        selectedPage = pageType;
        switch (selectedPage) {
            //General page.
            case SettingsDialog.GENERAL_PAGE:
                currentPage = generalPage;
                if (b != 0) currentPage = passwordPage;
                break;
            //Choice page.
            case SettingsDialog.CHOICE_PAGE:
                currentPage = choicePage;
                if (b != 0) currentPage = passwordPage;
                break;
            //Format page.
            case SettingsDialog.FORMAT_PAGE:
                currentPage = formatPage;
                if (b != 0) currentPage = passwordPage;
                break;
            //Password page.
            case SettingsDialog.PASSWORD_PAGE:
                currentPage = passwordPage;
                break;
        }
        //Add the page to the dialog.
        getContentPane().add(currentPage, stringTable[31]);
        //Update page selection.
        categoryList.setSelectedIndex(selectedPage);
        //Update page layout.
        currentPage.revalidate();
        // revalidate and repaint are needed because a component was swapped in an already visible
        // container.
        currentPage.repaint();
    }

    /**
     * Works because initLayout adds the categories in page-constant order, so a list index is also
     * a page number.
     */
    public void valueChanged(ListSelectionEvent listSelectionEvent) {
        showPage(categoryList.getSelectedIndex());
    }

    /**
     * Restores the stored defaults for one page's keys, then persists, reloads and refreshes so
     * that the controls show the defaults at once.
     */
    private void resetPage(int page) {
        int b = PropertyStore.breakFlag;
        switch (page) {
            case SettingsDialog.GENERAL_PAGE:
                PropertyStore.storeDefault(stringTable[2]);
                PropertyStore.storeDefault(stringTable[4]);
                PropertyStore.storeDefault(stringTable[13]);
                PropertyStore.storeDefault(stringTable[8]);
                PropertyStore.storeDefault(stringTable[12]);
                PropertyStore.storeDefault(stringTable[0]);
                PropertyStore.storeDefault(stringTable[14]);
                // When b is zero each case stops after its own keys; otherwise control falls
                // through and the following pages are reset as well.
                if (b == 0)
                    break;

            case SettingsDialog.CHOICE_PAGE:
                PropertyStore.storeDefault(stringTable[10]);
                PropertyStore.storeDefault(stringTable[9]);
                PropertyStore.storeDefault(stringTable[7]);
                if (b == 0) break;

            case SettingsDialog.FORMAT_PAGE:
                PropertyStore.storeDefault(stringTable[6]);
                // stringTable[9] is also the key behind flagOne, so resetting the format page also
                // resets that choice-page checkbox.
                PropertyStore.storeDefault(stringTable[9]);
                if (b == 0) break;

            case SettingsDialog.PASSWORD_PAGE:
                PropertyStore.storeDefault(stringTable[11]);
                PropertyStore.storeDefault(stringTable[1]);
                PropertyStore.storeDefault(stringTable[5]);
                PropertyStore.storeDefault(stringTable[3]);
                break;
        }

        // The order matters: the defaults are persisted first, loadSettings then copies them into
        // the working fields, and refreshControls finally pushes those into the widgets.
        PropertyStore.save();
        loadSettings();
        refreshControls();
    }

    /**
     * Copies the static working fields into every widget; the widgets must already exist, which
     * holds because it is only called from initLayout's end, from show after construction, and
     * from resetPage.
     */
    private static void refreshControls() {
        int b = PropertyStore.breakFlag;
        //General page.
        boolean selected = modeCommand.equals(Messages.getString(stringTable[44]));
        firstModeRadio.setSelected(selected);
        secondModeRadio.setSelected(!selected);
        SettingsDialog.valueField.setText(Integer.toString(primaryValue));
        // The second-unit command shows secondaryCount in the count field; anything else shows
        // primaryCount.
        if (modeCommand.equals(stringTable[28])) {
            secondValueField.setText(Integer.toString(secondaryCount));
            unitCombo.setSelectedItem(stringTable[28]);
            if (b != 0) {
                secondValueField.setText(Integer.toString(primaryCount));
                unitCombo.setSelectedItem(stringTable[23]);
            }
        } else {
            secondValueField.setText(Integer.toString(primaryCount));
            unitCombo.setSelectedItem(stringTable[23]);
        }
        choiceCombo.setSelectedItem(choiceValue);
        secondCheck.setSelected(secondFlag);
        autoCheck.setSelected(autoFlag);

        //Choice page.
        if (choiceCommand.equals(Messages.getString(stringTable[53]))) {
            choiceRadio2.setSelected(true);
            if (b != 0) {
                choiceRadio1.setSelected(true);
            }
        } else if (choiceCommand.equals(Messages.getString(stringTable[51]))) {
            choiceRadio3.setSelected(true);
            if (b != 0) {
                choiceRadio1.setSelected(true);
            }
        } else if (choiceCommand.equals(Messages.getString(stringTable[52]))) {
            choiceRadio4.setSelected(true);
            if (b != 0) {
                choiceRadio1.setSelected(true);
            }
        } else {
            choiceRadio1.setSelected(true);
        }
        //Format page.
        String key = PropertyStore.getSetting(stringTable[17]);
        formatRadio1.setSelected(key.equals(stringTable[29]));
        formatRadio2.setSelected(key.equals(stringTable[25]));
        formatRadio3.setSelected(key.equals(stringTable[24]));
        // A result of -1 means no index is available, so the default pattern for the stored key is
        // selected by value instead.
        int value = DateFormats.currentFormatKey();
        if (value != -1) {
            formatCombo.setSelectedIndex(value);
            if (b != 0) {
                formatCombo.setSelectedItem(DateFormats.defaultPattern(PropertyStore.getSetting(stringTable[17])));
            }
        } else {
            formatCombo.setSelectedItem(DateFormats.defaultPattern(PropertyStore.getSetting(stringTable[17])));
        }
        String separator = PropertyStore.getSetting(stringTable[20]);
        separatorCombo.setSelectedItem(separator);

        //Choice page checkboxes.
        flagCheck.setSelected(flagOne);
        // Runs after flagCheck is set so that the radios' enabled state matches the restored
        // checkbox.
        setChoicesEnabled();
        flagCheck2.setSelected(flagTwo);

        //Password page.
        userField.setText(userValue);
        orgField.setText(orgValue);
        keyField.setText(keyValue);
        // This also rewrites the static field, so a later save with the checkbox unticked stores
        // the value of stringTable[21] again.
        if (passwordValue.equals(stringTable[21]))
            passwordValue = "";
        // The checkbox is ticked exactly when a real password is held, and updatePasswordRow then
        // shows or hides the password row to match.
        usePasswordCheck.setSelected(!passwordValue.equals(""));
        passwordField.setText(passwordValue);
        updatePasswordRow();
    }

    /**
     * Builds the whole dialog once: the category list on the left, the pages in the centre and the
     * buttons at the bottom, then fills the controls.
     */
    private void initLayout() {
        setResizable(false);
        // The size is scaled through DesktopUtils, and setResizable(false) keeps the fixed page
        // dimensions from being stretched.
        setSize((int) DesktopUtils.scale(430.0f), (int) DesktopUtils.scale(320.0f));

        // Initialise categoryList.
        Vector categories = new Vector();
        // The four entries must stay in the order of the page constants, because valueChanged
        // passes the list index straight to showPage.
        categories.add(Messages.getString(stringTable[58]));
        categories.add(Messages.getString(stringTable[59]));
        categories.add(Messages.getString(stringTable[15]));
        categories.add(Messages.getString(stringTable[47]));
        categoryList = new JList(categories);

        // Initialise scroll pane.
        JScrollPane scrollPane = new JScrollPane(categoryList);
        // The preferred width of 120 fixes the left column's width inside the box layout.
        scrollPane.setPreferredSize(new Dimension(120, 40));
        scrollPane.setAlignmentX(JScrollPane.LEFT_ALIGNMENT);

        // Initialise left panel.
        JPanel categoriesPanel = new JPanel();
        categoriesPanel.setLayout(new BoxLayout(categoriesPanel, BoxLayout.PAGE_AXIS));
        JLabel label = new JLabel(Messages.getString(stringTable[55]));
        label.setLabelFor(categoryList);
        categoriesPanel.add(label);
        categoriesPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        categoriesPanel.add(scrollPane);
        categoriesPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Create pages.
        buildPages();
        // Show the first page.
        showPage(SettingsDialog.GENERAL_PAGE);

        // Initialise bottom panel.
        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.LINE_AXIS));
        bottomPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        // Add buttons to bottom panel.
        bottomPanel.add(Box.createHorizontalGlue());
        // Each button's label doubles as its action command, which actionPerformed compares
        // against.
        JButton resetButton = createButton(resetCommand);
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);
        bottomPanel.add(resetButton);
        bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        bottomPanel.add(okButton);
        bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        bottomPanel.add(cancelButton);

        // Add panels to content pane.
        Container content = getContentPane();
        content.add(categoriesPanel, stringTable[56]);
        content.add(currentPage, stringTable[31]);
        content.add(bottomPanel, stringTable[57]);
        // The listener is attached only after the first showPage, so that call's setSelectedIndex
        // cannot re-enter showPage through valueChanged.
        categoryList.addListSelectionListener(this);
        // Make the OK button the default button
        getRootPane().setDefaultButton(okButton);
        // Called last, once every page's widgets exist, so that no control is touched while still
        // null.
        refreshControls();
    }

    /**
     * Builds all four pages up front; showPage only swaps ready-made panels.
     */
    private void buildPages() {
        Dimension rowDimension = null;
        double d = 1.0;
        if (DesktopUtils.isSupportedLocale())
            d = 1.3;
        // The row width is 220 scaled, times 1.3 for locales DesktopUtils supports; at a scale
        // factor of 1 that gives 220 or 286 pixels, with a fixed height of 30.
        rowDimension = new Dimension((int) (DesktopUtils.scale(220.0f) * d), 30);
        buildGeneralPage(rowDimension, 12);
        buildChoicePage(rowDimension, 12);
        buildFormatPage(rowDimension, 12);
        buildPasswordPage(rowDimension, 12);
    }

    /**
     * Lays out label and field columns side by side, with three text rows plus an optional
     * password row added later.
     */
    private void buildPasswordPage(Dimension parentDimension, int strut) {
        passwordPage = newPagePanel();
        int labelWidth = (int) DesktopUtils.scale(65.0f);
        int fieldWidth = (int) DesktopUtils.scale(160.0f);
        int height = (int) DesktopUtils.scale(150.0f);
        int vGap = (int) DesktopUtils.scale(15.0f);
        // The two columns are assigned to static fields rather than locals so that
        // updatePasswordRow can change them later.
        labelColumn = new OptionPanel(new Dimension(labelWidth, height),
                BoxLayout.Y_AXIS);
        fieldColumn = new OptionPanel(new Dimension(fieldWidth, height),
                BoxLayout.Y_AXIS);
        pageBody = new OptionPanel(new Dimension((int) parentDimension.getWidth(),
                200), BoxLayout.X_AXIS);

        labelColumn.addComponent(DesktopUtils.createGap((int) DesktopUtils.scale(4.0f)));
        labelColumn.addLabel(Messages.getString(stringTable[45]));
        labelColumn.addComponent(DesktopUtils.createGap(vGap));
        userField = new SettingsField(this, null);
        fieldColumn.addComponent(userField);
        fieldColumn.addComponent(DesktopUtils.createFieldGap());

        labelColumn.addLabel(Messages.getString(stringTable[46]));
        labelColumn.addComponent(DesktopUtils.createGap(vGap));
        orgField = new SettingsField(this, null);
        fieldColumn.addComponent(orgField);
        fieldColumn.addComponent(DesktopUtils.createFieldGap());

        labelColumn.addLabel(Messages.getString(stringTable[48]));
        labelColumn.addComponent(DesktopUtils.createGap(vGap));
        keyField = new SettingsField(this, null);
        fieldColumn.addComponent(keyField);
        fieldColumn.addComponent(DesktopUtils.createFieldGap());

        // The password field and its hint label are created here but not placed; updatePasswordRow
        // adds them when the checkbox is ticked.
        passwordField = new PasswordInput(this, null);
        passwordField.enableInputMethods(true);
        usePasswordCheck = new JCheckBox(Messages.getString(stringTable[50]));
        // Ticking or clearing the checkbox goes through this listener, which is given the dialog
        // itself.
        PasswordToggleListener ptl = new PasswordToggleListener(this);
        usePasswordCheck.addActionListener(ptl);

        passwordHintLabel = new JLabel(Messages.getString(stringTable[49]) + stringTable[35]);
        pageBody.addComponent(labelColumn);
        pageBody.addComponent(fieldColumn);
        passwordPage.addComponents(new Component[]{createLabel(Messages.getString(stringTable[47])),
                Box.createVerticalStrut(strut), pageBody, usePasswordCheck});
    }

    /**
     * Appends the hint label and password field below the key row, or removes them, according to
     * usePasswordCheck.
     */
    private static void updatePasswordRow() {
        // The password row is only shown while usePasswordCheck is ticked.
        if (usePasswordCheck.isSelected()) {
            labelColumn.addComponent(passwordHintLabel);
            fieldColumn.addComponent(passwordField);
            if (PropertyStore.breakFlag != 0) {
                labelColumn.remove(passwordHintLabel);
                fieldColumn.remove(passwordField);
            }
        } else {
            labelColumn.remove(passwordHintLabel);
            fieldColumn.remove(passwordField);
        }
        // Both the column and the page body are revalidated, because adding or removing a row
        // changes the body's layout.
        labelColumn.revalidate();
        labelColumn.repaint();
        pageBody.revalidate();
        pageBody.repaint();
    }

    /**
     * Builds five rows: the first mode with its value, the second mode with a count and unit, the
     * automatic checkbox, the choice combo and the second checkbox.
     */
    private void buildGeneralPage(Dimension parentDimension, int strut) {
        generalPage = newPagePanel();

        //A row panel for the primary value.
        OptionPanel optionPanel1 = new OptionPanel(parentDimension, BoxLayout.X_AXIS);
        //A row panel for the secondary value.
        OptionPanel optionPanel2 = new OptionPanel(parentDimension, BoxLayout.X_AXIS);
        OptionPanel optionPanel3 = new OptionPanel(parentDimension, BoxLayout.X_AXIS);
        OptionPanel optionPanel4 = new OptionPanel(parentDimension, BoxLayout.X_AXIS);
        OptionPanel optionPanel5 = new OptionPanel(parentDimension, BoxLayout.X_AXIS);

        // The radio starts from the stored mode, and its text then gets the value of
        // stringTable[35] appended.
        SettingsDialog.firstModeRadio = optionPanel1.addRadioButton(Messages.getString(stringTable[44]), modeCommand.equals(Messages.getString(stringTable[44])));
        StringBuffer sb = new StringBuffer(firstModeRadio.getText());
        sb.append(stringTable[35]);
        firstModeRadio.setText(sb.toString());

        optionPanel1.addLabel(Messages.getString(stringTable[33]));
        SettingsDialog.valueField = optionPanel1.addNumberField(Integer.toString(primaryValue), 1, 100, 3);
        optionPanel1.addLabel(Messages.getString(stringTable[39]));
        optionPanel1.setLayout(new BoxLayout(optionPanel1, BoxLayout.X_AXIS));

        // Stored counts below 1 are shown as 0 here, while saveSettings never writes a count below
        // 1.
        if (primaryCount < 1) primaryCount = 0;
        if (secondaryCount < 1) secondaryCount = 0;
        SettingsDialog.secondModeRadio = optionPanel2.addRadioButton(Messages.getString(stringTable[30]),
                modeCommand.equals(
                        stringTable[23])
                        || modeCommand.equals(stringTable[28]));
        sb = new StringBuffer(secondModeRadio.getText());
        sb.append(stringTable[35]);
        secondModeRadio.setText(sb.toString());

        optionPanel2.addLabel(Messages.getString(stringTable[36]));
        //Create a vector for the unit of the second value
        Vector v = new Vector();
        v.add(Messages.getString(stringTable[26]));
        v.add(Messages.getString(stringTable[34]));
        String value1 = "", value2 = "";
        // The count field and unit combo start on the secondary count when the stored mode is the
        // second-unit command, and on the primary count otherwise.
        if (modeCommand.equals(stringTable[28])) {
            value1 = Integer.toString(secondaryCount);
            value2 = Messages.getString(stringTable[34]);
            if (PropertyStore.breakFlag != 0) {
                value1 = Integer.toString(primaryCount);
                value2 = Messages.getString(stringTable[26]);
            }
        } else {
            value1 = Integer.toString(primaryCount);
            value2 = Messages.getString(stringTable[26]);
        }
        SettingsDialog.secondValueField = optionPanel2.addNumberField(value1, 1, 100, 3);
        optionPanel2.addLabel(" ");
        SettingsDialog.unitCombo = optionPanel2.addComboBox(v, value2);
        UnitListener ul = new UnitListener(this);
        unitCombo.addItemListener(ul);

        // The final selection is set before the buttons are grouped, so the two radios never start
        // both selected.
        boolean selected = modeCommand.equals(Messages.getString(stringTable[44]));
        firstModeRadio.setSelected(selected);
        secondModeRadio.setSelected(!selected);
        // The group makes the two mode radios mutually exclusive, and its selection supplies the
        // action command that saveSettings reads.
        modeGroup = new ButtonGroup();
        modeGroup.add(firstModeRadio);
        modeGroup.add(secondModeRadio);

        SettingsDialog.autoCheck = optionPanel3.addCheckBox(Messages.getString(stringTable[41]), autoFlag);
        Vector choiceVector = new Vector();
        choiceVector.add(Messages.getString(stringTable[37]));
        choiceVector.add(Messages.getString(stringTable[32]));
        optionPanel4.addLabel(Messages.getString(stringTable[43]));
        SettingsDialog.choiceCombo = optionPanel4.addComboBox(choiceVector, choiceValue);
        optionPanel4.addLabel(Messages.getString(stringTable[42]));
        SettingsDialog.secondCheck = optionPanel5.addCheckBox(Messages.getString(stringTable[38]), secondFlag);
        //Add the rows to the page.
        generalPage.addComponents(new Component[]{
                createLabel(Messages.getString(stringTable[40])),
                Box.createVerticalStrut(strut),
                optionPanel1,
                optionPanel2,
                optionPanel3,
                optionPanel4,
                optionPanel5
        });
    }

    /**
     * Builds the choice page: an icon label, four grouped choice radios, and two checkboxes below
     * them.
     */
    private void buildChoicePage(Dimension parentDimension, int strut) {
        choicePage = newPagePanel();
        //A row panel for the label and the icon.
        OptionPanel panel1 = new OptionPanel(parentDimension, BoxLayout.X_AXIS);

        String label = "";
        String s1 = Messages.getString(stringTable[68]);
        String s2 = Messages.getString(stringTable[53]);
        String s3 = Messages.getString(stringTable[51]);
        String s4 = Messages.getString(stringTable[52]);
        // The icon label's text comes from the stored choice command; the first choice, or an
        // unknown command, leaves it empty.
        if (choiceCommand.equals(s1)) {
            label = "";
        } else if (choiceCommand.equals(s2)) {
            label = labelOne;
        } else if (choiceCommand.equals(s3)) {
            label = labelTwo;
        } else if (choiceCommand.equals(s4)) {
            label = labelThree;
        }
        // The icon is loaded from a fixed file name inside DesktopUtils' data directory.
        SettingsDialog.iconLabel = panel1.addIconLabel(label,
                new ImageIcon(
                        DesktopUtils.getDataDirectory()
                                + stringTable[67]));
        SettingsDialog.choiceRadio1 = panel1.addRadioButton(s1, choiceCommand.equals(s1));
        SettingsDialog.choiceRadio2 = panel1.addRadioButton(s2, choiceCommand.equals(s2));
        SettingsDialog.choiceRadio3 = panel1.addRadioButton(s3, choiceCommand.equals(s3));
        SettingsDialog.choiceRadio4 = panel1.addRadioButton(s4, choiceCommand.equals(s4));
        // The group keeps one choice selected at a time, and saveSettings reads its selection's
        // action command.
        SettingsDialog.choiceGroup = new ButtonGroup();
        choiceGroup.add(choiceRadio1);
        choiceGroup.add(choiceRadio2);
        choiceGroup.add(choiceRadio3);
        choiceGroup.add(choiceRadio4);
        //Add action listeners for choice radio buttons.
        ChoiceListener1 cl1 = new ChoiceListener1(this);
        choiceRadio1.addActionListener(cl1);
        ChoiceListener2 cl2 = new ChoiceListener2(this);
        choiceRadio2.addActionListener(cl2);
        ChoiceListener3 cl3 = new ChoiceListener3(this);
        choiceRadio3.addActionListener(cl3);
        ChoiceListener4 cl4 = new ChoiceListener4(this);
        choiceRadio4.addActionListener(cl4);
        OptionPanel optionPanel2 = new OptionPanel(parentDimension, BoxLayout.X_AXIS);

        // flagCheck reports to this dialog, and actionPerformed then enables or disables the four
        // radios.
        flagCheck = optionPanel2.addCheckBox(Messages.getString(stringTable[61]), flagOne);
        flagCheck.addActionListener(this); // toggles the choice buttons
        OptionPanel optionPanel3 = new OptionPanel(parentDimension, BoxLayout.X_AXIS);
        flagCheck2 = optionPanel3.addCheckBox(Messages.getString(stringTable[66]), flagTwo);

        //Add the rows to the page.
        choicePage.addComponents(new Component[]{
                createLabel(Messages.getString(stringTable[65])),
                Box.createVerticalStrut(strut),
                iconLabel,
                choiceRadio1,
                choiceRadio2,
                choiceRadio3,
                choiceRadio4,
                optionPanel2,
                optionPanel3
        });
    }

    /**
     * Builds the format page: three format radios, a separator combo, a combo of sample dates, and
     * the automatic-format checkbox.
     */
    private void buildFormatPage(Dimension parentDimension, int strut) {
        formatPage = newPagePanel();
        formatPage.add(createLabel(Messages.getString(stringTable[15])));
        formatPage.add(Box.createVerticalStrut(strut));
        formatPage.addLabel(Messages.getString(stringTable[16]));

        // All three radios start unselected; refreshControls selects one from the stored format
        // key.
        SettingsDialog.formatRadio1 = formatPage.addRadioButton(formatIdFirst, false);
        SettingsDialog.formatRadio2 = formatPage.addRadioButton(formatIdSecond, false);
        SettingsDialog.formatRadio3 = formatPage.addRadioButton(formatIdThird, false);
        FormatListener fl = new FormatListener(this);
        formatRadio1.addActionListener(fl);
        formatRadio2.addActionListener(fl);
        formatRadio3.addActionListener(fl);

        // Grouping the radios lets saveSettings read the selected one's action command through
        // formatGroup.
        formatGroup = new ButtonGroup();
        formatGroup.add(formatRadio1);
        formatGroup.add(formatRadio2);
        formatGroup.add(formatRadio3);

        String format = PropertyStore.getSetting(stringTable[6]);
        //Get the settings value for separator.
        String separator = PropertyStore.getSetting(stringTable[20]);

        // The combo lists today's date rendered in each pattern for the stored key;
        // refreshFormatCombo rebuilds the list when the format kind changes.
        Vector formatList = DateFormats.formatAllPatterns(Calendar.getInstance().getTime(), PropertyStore.getSetting(stringTable[17]));

        OptionPanel optionPanel1 = new OptionPanel(parentDimension, BoxLayout.X_AXIS);
        formatCombo = optionPanel1.addComboBox(formatList, format);

        OptionPanel optionPanel2 = new OptionPanel(parentDimension, BoxLayout.X_AXIS);
        //Label for the separator combo.
        optionPanel2.addLabel(stringTable[19]);
        //Add our Date separator combo.
        separatorCombo = optionPanel2.addComboBox(Messages.dateSeparators, separator);
        // The listener is given the separator in effect when the page was built.
        SeparatorListener sepListener = new SeparatorListener(this, separator);
        separatorCombo.addItemListener(sepListener);
        // The separator row is added before the format combo's row, so it appears above it.
        formatPage.add(optionPanel2);

        formatPage.add(optionPanel1);
        formatPage.add(Box.createVerticalStrut(strut));
        OptionPanel autoFormatPanel = new OptionPanel(parentDimension, BoxLayout.X_AXIS);
        // The checkbox is added to the page itself, so it sits below the format combo.
        enabledCheck = autoFormatPanel.addCheckBox(stringTable[18], enabledFlag);
        formatPage.add(enabledCheck);
    }

    /**
     * Every page shares these 240 by 200 dimensions and the 25-pixel top border, so switching
     * pages keeps the layout steady.
     */
    private OptionPanel newPagePanel() {
        OptionPanel optionPanel = new OptionPanel(new Dimension(240, 200), BoxLayout.Y_AXIS);
        optionPanel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return optionPanel;
    }

    /**
     * The action command is set equal to the label so that actionPerformed can compare it with the
     * command constants.
     */
    private JButton createButton(String value) {
        JButton button = new JButton(value);
        button.setActionCommand(value);
        button.addActionListener(this);
        return button;
    }

    /**
     * Copies the label's current font name and size with bold style, for page headings.
     */
    private JLabel createLabel(String text) {
        JLabel label = new JLabel(text);
        // Create a new font with bold style.
        Font boldFont = new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize());
        label.setFont(boldFont);
        return label;
    }

    /**
     * Refills the format combo with sample dates for the format kind of the selected radio,
     * keeping the selected position where possible.
     */
    private static void refreshFormatCombo() {
        int formatSetting = 0;
        String valueAtDateFormat = null;
        int b = PropertyStore.breakFlag;

        //Check that we've been set up yet...
        if (null == formatCombo)
            return;

        // Pick the format kind from the selected radio button.
        if (formatRadio1.isSelected()) {
            valueAtDateFormat = stringTable[29];
            if (b != 0)
                valueAtDateFormat = stringTable[24];
        } else if (formatRadio2.isSelected()) {
            valueAtDateFormat = stringTable[25];
            if (b != 0)
                valueAtDateFormat = stringTable[24];
        } else
            valueAtDateFormat = stringTable[24];

        //Get our selected item.
        formatSetting = formatCombo.getSelectedIndex();
        // The index was read before clearing, because removeAllItems discards the selection.
        formatCombo.removeAllItems();
        Vector formatList = DateFormats.formatAllPatterns(Calendar.getInstance().getTime(), valueAtDateFormat);
        // When b is non-zero the loop stops after the first item and selects the default pattern
        // for that kind.
        for (Iterator iter = formatList.iterator(); iter.hasNext(); ) {
            String formattedTime = (String) iter.next();
            formatCombo.addItem(formattedTime);
            if (b != 0) {
                formatCombo.setSelectedItem(DateFormats.defaultPattern(valueAtDateFormat));
                return;
            }
        }

        // For example, if the third entry was selected, the third entry of the new list is
        // selected; an index of -1, meaning nothing was selected, falls back to the default
        // pattern by value.
        if (formatSetting != -1) {
            formatCombo.setSelectedIndex(formatSetting);
            if (b == 0)
                return;
        }
        formatCombo.setSelectedItem(DateFormats.defaultPattern(valueAtDateFormat));
    }

    /**
     * Package-level entry points that give other classes in this package access to the static
     * widgets and values.
     */
    static void refreshPasswordRow() {
        updatePasswordRow();
    }

    static int getSecondaryCount() {
        return secondaryCount;
    }

    static NumberField getSecondField() {
        return secondValueField;
    }

    static int getPrimaryCount() {
        return primaryCount;
    }

    static JLabel getIconLabel() {
        return iconLabel;
    }

    static String getLabelOne() {
        return labelOne;
    }

    static String getLabelTwo() {
        return labelTwo;
    }

    static String getLabelThree() {
        return labelThree;
    }

    static void refreshFormats() {
        refreshFormatCombo();
    }

    static JComboBox getSeparatorCombo() {
        return separatorCombo;
    }

    /**
     * A fixed 180 by 20 size, shared through this accessor.
     */
    static Dimension getFieldSize() {
        return fieldSize;
    }

    /**
     * These values equal the category list's indices, which showPage and valueChanged rely on.
     */
    private static final int GENERAL_PAGE = 0;
    private static final int CHOICE_PAGE = 1;
    private static final int FORMAT_PAGE = 2;
    private static final int PASSWORD_PAGE = 3;

    /**
     * Arrays of two or more characters are returned unchanged; a single character is XOR-ed with
     * 0x30 before being returned.
     */
    private static char[] xorChars(String s) {
        char[] cs = s.toCharArray();
        int length;
        do {
            length = cs.length;
            if (length >= 2) {
                return cs;
            }
        } while (length == 0);

        // A single character is additionally masked here.
        cs[0] ^= 0x30;
        return cs;
    }

    /**
     * Modifies the given array in place, masking character i with the key byte at position i % 5
     * (index 7 uses the third byte, since 7 % 5 = 2), and returns the result as a new string.
     */
    private static String decodeString(char[] cs) {
        int length = cs.length;
        int i = 0;
        // Each character is masked with a repeating five-byte key.
        do {
            int magicByte;
            switch (i % 5) {
                case 0:
                    magicByte = 0x42;
                    break;
                case 1:
                    magicByte = 0x39;
                    break;
                case 2:
                    magicByte = 0x1d;
                    break;
                case 3:
                    magicByte = 0x05;
                    break;
                default:
                    magicByte = 0x30;
                    break;
            }
            cs[i] = (char) (cs[i] ^ magicByte);
            i++;
        } while (i < length);
        // Interning makes equal decoded strings share one instance, though the class compares them
        // with equals throughout.
        return new String(cs).intern();
    }
}
