/*
 * Runs a modal, four-page options dialog that copies application settings from Session into static
 * working fields, shows them in Swing controls, and writes the edited values back when OK is
 * pressed. A call to show or showOnPage calls loadSettings, builds the single dialog instance on
 * first use or calls refreshControls on reuse, then blocks while the dialog is visible. A list on
 * the left switches pages through selectPage. The buttons reach actionPerformed, where OK runs
 * saveSettings, Cancel hides the dialog, and Reset restores defaults for one page or all pages.
 * All controls and values are static fields shared by every call, and the public state field tells
 * callers how the last showing ended.
 */
package com.brabeza.viewer;

import com.brabeza.spv.NumberField;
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

import com.brabeza.ActiveDocument;
import com.brabeza.DateFormatKind;

public class OptionsDialog extends JDialog implements ActionListener, ListSelectionListener {
    /**
     * Single dialog instance, created on the first showOnPage call and reused after that; its
     * controls live in the static fields below.
     */
    private static OptionsDialog instance = null;
    private static JList sectionList;
    /**
     * Outcome code: 0 while the modal dialog is open, 1 after OK saved the settings, and 2 before
     * the first showing, after Cancel, or when the window closed without a button press.
     */
    public static int state = 2;
    /**
     * Button captions also serve as action commands, because createButton sets both from one
     * string, so actionPerformed compares each event's command against these values.
     */
    private static final String cancelCommand = Labels.getText(xorString(xorChars("")));
    private static final String okCommand = Labels.getText(xorString(xorChars("")));
    private static final String resetCommand = Labels.getText(xorString(xorChars("")));
    /**
     * Hint texts placed in iconLabel when the second, third or fourth rule option is the stored
     * rule; the first option gets an empty hint.
     */
    private static final String ruleHintB = Labels.getText(xorString(xorChars("")));
    private static final String ruleHintC = Labels.getText(xorString(xorChars("")));
    private static final String ruleHintD = Labels.getText(xorString(xorChars("")));
    private static JPanel currentPanel = null;
    private static BoxPanel pagePanel1 = null;
    private static BoxPanel pagePanel2 = null;
    private static BoxPanel pagePanel3 = null;
    private static BoxPanel pagePanel4 = null;
    private static BoxPanel labelColumn = null;
    private static BoxPanel fieldColumn = null;
    private static BoxPanel wideColumn = null;
    private static int selectedPage = 0;
    private static NumberField countField = null;
    private static JRadioButton modeRadioA = null;
    private static JRadioButton modeRadioB = null;
    private static NumberField secondaryField = null;
    private static JComboBox secondaryCombo = null;
    private static ButtonGroup modeGroup = null;
    private static JCheckBox optionBox = null;
    private static JComboBox valueCombo = null;
    private static JCheckBox toggleBox = null;
    private static JLabel iconLabel = null;
    private static JRadioButton ruleRadioA = null;
    private static JRadioButton ruleRadioB = null;
    private static JRadioButton ruleRadioC = null;
    private static JRadioButton ruleRadioD = null;
    private static ButtonGroup ruleGroup = null;
    private static JComboBox timeZoneCombo = null;
    private static JComboBox dateFormatCombo = null;
    private static JRadioButton intervalRadioA = null;
    private static JRadioButton intervalRadioB = null;
    private static JRadioButton intervalRadioC = null;
    private static ButtonGroup intervalGroup = null;
    private static JCheckBox autoStartBox = null;
    private static JCheckBox overrideBox = null;
    private static JCheckBox compactBox = null;
    private static SizedTextField userField = null;
    private static SizedTextField keyField = null;
    private static SizedTextField limitField = null;
    private static JPasswordField passwordField = null;
    private static JCheckBox usePasswordBox = null;
    private static JLabel passwordLabel = null;
    /**
     * Fixed size handed out through getFieldSize; nothing in this class reads it.
     */
    private static Dimension fieldSize = new Dimension(180, 20);
    /**
     * Working copies of the settings: loadSettings fills them from Session, refreshControls pushes
     * them into the controls, and saveSettings reads the controls back into them and then into
     * Session.
     */
    private static String modeCommand;
    private static int countValue;
    private static int primaryCount;
    private static int secondaryCount;
    private static String valueName;
    private static boolean toggleValue;
    private static boolean optionFlag;
    private static String ruleCommand;
    private static boolean overrideFlag;
    private static boolean compactFlag;
    private static String dateFormatValue;
    private static String intervalCommand;
    private static String dateSeparator;
    private static boolean autoStartFlag;
    private static String userValue;
    private static String keyValue;
    private static int limitValue;
    private static String passwordValue;
    /**
     * Set only when the dialog opens on page 3; while it is true, saveSettings refuses weak
     * account values, and it is cleared on every close path.
     */
    private static boolean strictMode = false;
    /**
     * Captions of the three interval radio buttons; saveSettings matches the selected button's
     * action command against them and maps them to the interval keys at stringTable 9, 8 and 10.
     */
    private static final String intervalCodeDay = Labels.getText(xorString(xorChars("")));
    private static final String intervalCodeWeek = Labels.getText(xorString(xorChars("")));
    private static final String intervalCodeMonth = Labels.getText(xorString(xorChars("")));
    /**
     * Text table indexed by number across the class; some entries pass through Labels.getText and
     * others are used as stored keys, so each index's meaning is fixed by its uses, and reordering
     * the table breaks them.
     */
    private static final String[] stringTable = {xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars(""))};

    /**
     * Opens the dialog on the first page (index 0).
     */
    public static boolean show(Frame parent) {
        return showOnPage(parent, 0);
    }

    /**
     * Returns true when the dialog was already open or has just been shown and closed; callers
     * read state afterwards to learn whether OK saved anything.
     */
    public static boolean showOnPage(Frame parent, int page) {
        // A second call while the modal dialog is open returns at once instead of opening it
        // again.
        if (state == 0) {
            return true;
        }
        if (OptionsDialog.loadSettings()) {
            state = 0;
            // buildUi already ends with refreshControls, so on the first showing the controls are
            // refreshed again only when DebugFlags.enabled is true; a reused instance is always
            // refreshed from the values just loaded.
            if (instance == null) {
                instance = new OptionsDialog(parent);
                if (DebugFlags.enabled) {
                    OptionsDialog.refreshControls();
                }
            } else {
                OptionsDialog.refreshControls();
            }
            // Page 3 is the account page; opening there turns on the credential checks in
            // saveSettings.
            if (page == 3) {
                strictMode = true;
            }
            instance.selectPage(page);
            instance.setLocationRelativeTo(parent);
            // Because the dialog is modal, this call blocks until actionPerformed or the window
            // close hides it.
            instance.setVisible(true);
            // A state still at 0 means the window was closed without OK or Cancel, so strict mode
            // is dropped and the state goes back to idle; after OK the state stays at 1 for the
            // caller.
            if (state == 0) {
                strictMode = false;
                state = 2;
            }
        } else {
            state = 2;
            return false;
        }
        return true;
    }

    /**
     * Builds a modal dialog titled from stringTable[11] and creates all four pages at once.
     */
    private OptionsDialog(Frame frame) {
        super(frame, Labels.getText(stringTable[11]), true);
        this.buildUi();
    }

    /**
     * Reads every setting into the static fields; it returns true on every path, so the failure
     * branch in showOnPage is not reached through it.
     */
    private static boolean loadSettings() {
        boolean flag1 = DebugFlags.enabled;
        modeCommand = Session.modeSetting().getValue();
        countValue = Session.countSetting().getValue();
        primaryCount = Session.primaryCountSetting().getValue();
        secondaryCount = Session.secondaryCountSetting().getValue();
        valueName = Session.valueNameSetting().getValue();
        toggleValue = Session.toggleSetting().getValue();
        optionFlag = Session.optionSetting().getValue();
        ruleCommand = Session.ruleSetting().getValue();
        overrideFlag = Session.overrideSetting().getValue();
        compactFlag = Session.compactSetting().getValue();
        autoStartFlag = Session.autoStartSetting().getValue();
        ActiveDocument active = SPVFrame.navigator();
        // With auto start on and an active document that has a date format, the interval and date
        // format come from that document instead of from the stored settings.
        if (autoStartFlag && null != active && null != active.getDateFormat()) {
            DateFormatKind kind = new DateFormatKind(active.getDateFormat());
            String interval;
            // When DebugFlags.enabled is false, map value 1 picks the day interval, 2 picks the
            // week interval, and any other value picks the month interval; when it is true, each
            // case falls through, so the month choice always ends up in effect.
            block0: switch (FormatOrderSwitchMap.values[kind.getFormatFirst().ordinal()]) {
                case 1: {
                    interval = intervalCodeDay;
                    intervalCommand = stringTable[9];
                    if (!flag1) break;
                }
                case 2: {
                    interval = intervalCodeWeek;
                    intervalCommand = stringTable[8];
                    if (!flag1) break;
                }
                default: {
                    interval = intervalCodeMonth;
                    intervalCommand = stringTable[10];
                }
            }
            // Builds the date format from the document's format kind and the chosen interval
            // caption, and takes the separator from the same kind.
            dateFormatValue = DateFormats.formatFor(kind.getValue(), interval);
            dateSeparator = kind.getDateSeparator();
            // When DebugFlags.enabled is true, the stored settings replace the document-derived
            // values.
            if (flag1) {
                dateFormatValue = Session.dateFormatSetting().getValue();
                dateSeparator = Session.dateSeparatorSetting().getValue();
                intervalCommand = Session.intervalSetting().getValue();
            }
        } else {
            dateFormatValue = Session.dateFormatSetting().getValue();
            dateSeparator = Session.dateSeparatorSetting().getValue();
            intervalCommand = Session.intervalSetting().getValue();
        }
        userValue = Session.userSetting().getValue();
        keyValue = Session.keySetting().getValue();
        limitValue = Session.limitSetting().getValue();
        passwordValue = Session.passwordSetting().getValue();
        // Does nothing on the first load, because dateFormatCombo is still null until
        // buildIntervalPage runs.
        OptionsDialog.refreshIntervalChoices();
        return true;
    }

    /**
     * Copies the controls into the working fields and then into Session; returning false leaves
     * the dialog open and stores nothing.
     */
    private static boolean saveSettings() {
        boolean flag = DebugFlags.enabled;
        userValue = userField.getText();
        keyValue = keyField.getText();
        // parseInt throws NumberFormatException on non-integer text, and the exception leaves
        // before any setting is written.
        limitValue = Integer.parseInt(limitField.getText());
        // In strict mode a user value equal to the default, shorter than 6 characters, or a key
        // shorter than 3 characters is rejected; for example, user "abcde" fails on length.
        if (strictMode && (userValue.equals(Session.userSetting().getDefaultValue()) || userValue.length() < 6 || keyValue.length() < 3)) {
            AppLog.showMessage(20, stringTable[21]);
            return false;
        }
        // The typed password is kept only while the checkbox is ticked; otherwise the setting's
        // default is stored.
        if (usePasswordBox.isSelected()) {
            passwordValue = new String(passwordField.getPassword());
            if (flag) {
                passwordValue = Session.passwordSetting().getDefaultValue();
            }
        } else {
            passwordValue = Session.passwordSetting().getDefaultValue();
        }
        modeCommand = modeGroup.getSelection().getActionCommand();
        // For the second mode, the combo decides whether the shared number field feeds
        // primaryCount or secondaryCount, with empty text counting as 1. modeCommand is then
        // replaced by key 18 or 16 so that refreshControls and buildGeneralPage can tell the two
        // apart.
        if (modeCommand.equals(Labels.getText(stringTable[20]))) {
            String value = (String)secondaryCombo.getSelectedItem();
            String text = secondaryField.getText();
            if (value.equals(Labels.getText(stringTable[19]))) {
                primaryCount = text.length() > 0 ? Integer.parseInt(text) : 1;
                modeCommand = stringTable[18];
                if (flag) {
                    secondaryCount = text.length() > 0 ? Integer.parseInt(text) : 1;
                    modeCommand = stringTable[16];
                }
            } else {
                secondaryCount = text.length() > 0 ? Integer.parseInt(text) : 1;
                modeCommand = stringTable[16];
            }
        }
        // Like the limit field, non-integer text here throws from parseInt.
        countValue = Integer.parseInt(countField.getText());
        valueName = (String)valueCombo.getSelectedItem();
        toggleValue = toggleBox.isSelected();
        optionFlag = optionBox.isSelected();
        ruleCommand = ruleGroup.getSelection().getActionCommand();
        overrideFlag = overrideBox.isSelected();
        compactFlag = compactBox.isSelected();
        intervalCommand = intervalGroup.getSelection().getActionCommand();
        String format;
        block0: {
            // Maps the interval button back to a stored key: day to stringTable[9], week to [8],
            // and anything else to [10], the same keys used by loadSettings and
            // refreshIntervalChoices.
            if (intervalCommand.equals(OptionsDialog.intervalCodeDay)) {
                format = stringTable[9];
                if (!flag) break block0;
            }
            if (intervalCommand.equals(intervalCodeWeek)) {
                format = stringTable[8];
                if (flag) {
                    format = stringTable[10];
                }
            } else {
                format = stringTable[10];
            }
        }
        // The interval is written to Session before the other settings, and before the date format
        // is computed from it.
        Session.intervalSetting().setValue(format);
        // The date format is chosen by the combo's position, not by its preview text.
        dateFormatValue = DateFormats.formatFor(dateFormatCombo.getSelectedIndex(), format);
        dateSeparator = (String)timeZoneCombo.getSelectedItem();
        autoStartFlag = autoStartBox.isSelected();
        block1: {
            // Clamps the count to 1..100: for example, 0 becomes 1 and 150 becomes 100.
            if (countValue < 1) {
                countValue = 1;
                if (!flag) break block1;
            }
            if (countValue > 100) {
                countValue = 100;
            }
        }
        // Counts below 1 become 1, including the 0 that buildGeneralPage shows for an unset count.
        primaryCount = primaryCount < 1 ? 1 : primaryCount;
        secondaryCount = secondaryCount < 1 ? 1 : secondaryCount;
        // Writes every working value back; nothing is stored unless every check above has passed.
        Session.modeSetting().setValue(modeCommand);
        Session.countSetting().setValue(countValue);
        Session.primaryCountSetting().setValue(primaryCount);
        Session.secondaryCountSetting().setValue(secondaryCount);
        Session.valueNameSetting().setValue(valueName);
        Session.toggleSetting().setValue(toggleValue);
        Session.optionSetting().setValue(optionFlag);
        Session.ruleSetting().setValue(ruleCommand);
        Session.dateFormatSetting().setValue(dateFormatValue);
        Session.dateSeparatorSetting().setValue(dateSeparator);
        Session.dateSeparatorSetting().setValue(dateSeparator);
        Session.autoStartSetting().setValue(autoStartFlag);
        Session.overrideSetting().setValue(overrideFlag);
        Session.compactSetting().setValue(compactFlag);
        Session.userSetting().setValue(userValue);
        Session.keySetting().setValue(keyValue);
        Session.limitSetting().setValue(limitValue);
        Session.passwordSetting().setValue(passwordValue);
        return true;
    }

    /**
     * Handles the Reset, OK and Cancel buttons and the override checkbox, matching the event's
     * action command against their captions.
     */
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        boolean bl = DebugFlags.enabled;
        String string = actionEvent.getActionCommand();
        // Cancel hides the dialog without saving and marks the state idle.
        if (string.equals(cancelCommand)) {
            strictMode = false;
            this.setVisible(false);
            state = 2;
            if (!bl) return;
        }
        // OK closes only if saveSettings accepts the input; otherwise the dialog stays open for
        // correction.
        if (string.equals(okCommand)) {
            if (!OptionsDialog.saveSettings()) {
                return;
            }
            strictMode = false;
            this.setVisible(false);
            state = 1;
            if (!bl) return;
        }
        if (string.equals(resetCommand)) {
            strictMode = false;
            // YES resets all four pages, NO resets only the visible page, and CANCEL or closing
            // the prompt changes nothing.
            switch (JOptionPane.showConfirmDialog(this, Labels.getText(stringTable[36]) + Labels.getText(stringTable[34]), Labels.getText(stringTable[37]), JOptionPane.YES_NO_CANCEL_OPTION)) {
                case JOptionPane.YES_OPTION: {
                    this.resetSettings(0);
                    this.resetSettings(1);
                    this.resetSettings(2);
                    this.resetSettings(3);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    if (bl) {
                        this.resetSettings(selectedPage);
                        currentPanel.revalidate();
                        currentPanel.repaint();
                    }
                    break;
                }
                case JOptionPane.NO_OPTION: {
                    this.resetSettings(selectedPage);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    break;
                }
            }
            if (!bl) return;
        }
        // This command is the override checkbox's caption, since a checkbox's action command
        // defaults to its text; ticking the box disables the rule options and shows a message.
        if (string.equals(Labels.getText(stringTable[1]))) {
            OptionsDialog.updateRuleEnabled();
            if (overrideBox.isSelected()) {
                AppLog.showMessage(10, stringTable[35]);
            }
        }
    }

    /**
     * The four rule options are enabled only while the override checkbox is clear.
     */
    private static void updateRuleEnabled() {
        boolean enabled = !overrideBox.isSelected();
        ruleRadioA.setEnabled(enabled);
        ruleRadioB.setEnabled(enabled);
        ruleRadioC.setEnabled(enabled);
        ruleRadioD.setEnabled(enabled);
    }

    /**
     * Swaps the visible page panel in the dialog's content pane and keeps the section list in step
     * with it.
     */
    private void selectPage(int page) {
        boolean bl = DebugFlags.enabled;
        // currentPanel is null only before the very first page is chosen.
        if (null != currentPanel) {
            this.getContentPane().remove(currentPanel);
        }
        selectedPage = page;
        // any other index keeps the current panel
        switch (selectedPage) {
            case 0: {
                currentPanel = pagePanel1;
                if (!bl) break;
            }
            case 1: {
                currentPanel = pagePanel2;
                if (!bl) break;
            }
            case 2: {
                currentPanel = pagePanel3;
                if (!bl) break;
            }
            case 3: {
                currentPanel = pagePanel4;
            }
        }
        // Re-adds the chosen panel with the same layout constraint that buildUi uses for the page
        // area.
        this.getContentPane().add(currentPanel, stringTable[38]);
        // Selecting the index that is already selected raises no new selection event, so the round
        // trip through valueChanged stops after one pass.
        sectionList.setSelectedIndex(selectedPage);
        currentPanel.revalidate();
        currentPanel.repaint();
    }

    /**
     * A cleared list selection gives index -1, which selectPage treats as a request to keep the
     * current panel.
     */
    @Override
    public void valueChanged(ListSelectionEvent listSelectionEvent) {
        int index = sectionList.getSelectedIndex();
        this.selectPage(index);
    }

    /**
     * Restores defaults for one page (0 general, 1 rules, 2 interval, 3 account), then reloads the
     * working fields and the controls from Session.
     */
    private void resetSettings(int n) {
        boolean bl = DebugFlags.enabled;
        switch (n) {
            case 0: {
                Session.modeSetting().reset();
                Session.countSetting().reset();
                Session.primaryCountSetting().reset();
                Session.secondaryCountSetting().reset();
                Session.valueNameSetting().reset();
                Session.toggleSetting().reset();
                Session.optionSetting().reset();
                // When DebugFlags.enabled is true, control falls into the following cases, so the
                // later pages are reset as well.
                if (!bl) break;
            }
            case 1: {
                Session.ruleSetting().reset();
                Session.overrideSetting().reset();
                Session.compactSetting().reset();
                if (!bl) break;
            }
            case 2: {
                Session.dateFormatSetting().reset();
                Session.autoStartSetting().reset();
                if (!bl) break;
            }
            case 3: {
                Session.userSetting().reset();
                Session.keySetting().reset();
                Session.limitSetting().reset();
                Session.passwordSetting().reset();
            }
        }
        // Reloading is needed because reset only changes Session; the static fields and controls
        // would otherwise still show the old values.
        OptionsDialog.loadSettings();
        OptionsDialog.refreshControls();
    }

    /**
     * Pushes the working fields into every control; the controls must already exist, so this runs
     * only after buildUi.
     */
    private static void refreshControls() {
        boolean bl = DebugFlags.enabled;
        // The first mode radio is selected only when the command equals the translated
        // stringTable[17]; every other command selects the second.
        boolean bl2 = modeCommand.equals(Labels.getText(stringTable[17]));
        modeRadioA.setSelected(bl2);
        modeRadioB.setSelected(!bl2);
        countField.setText(Integer.toString(countValue));
        // Key 16 means the shared field holds secondaryCount; any other command shows
        // primaryCount.
        if (modeCommand.equals(stringTable[16])) {
            secondaryField.setText(Integer.toString(secondaryCount));
            secondaryCombo.setSelectedItem(stringTable[16]);
            if (bl) {
                secondaryField.setText(Integer.toString(primaryCount));
                secondaryCombo.setSelectedItem(stringTable[18]);
            }
        } else {
            secondaryField.setText(Integer.toString(primaryCount));
            secondaryCombo.setSelectedItem(stringTable[18]);
        }
        valueCombo.setSelectedItem(valueName);
        toggleBox.setSelected(toggleValue);
        optionBox.setSelected(optionFlag);
        // Selects the rule radio that matches the stored rule; an unrecognised rule falls back to
        // the first option.
        block0: {
            if (ruleCommand.equals(Labels.getText(stringTable[5]))) {
                ruleRadioB.setSelected(true);
                if (!bl) break block0;
            }
            if (ruleCommand.equals(Labels.getText(stringTable[6]))) {
                ruleRadioC.setSelected(true);
                if (!bl) break block0;
            }
            if (ruleCommand.equals(Labels.getText(stringTable[2]))) {
                ruleRadioD.setSelected(true);
                if (bl) {
                    ruleRadioA.setSelected(true);
                }
            } else {
                ruleRadioA.setSelected(true);
            }
        }
        // The interval radios follow the stored interval key; if the key matches none of the
        // three, no radio is selected.
        String value = Session.intervalSetting().getValue();
        intervalRadioA.setSelected(value.equals(stringTable[9]));
        intervalRadioB.setSelected(value.equals(stringTable[8]));
        intervalRadioC.setSelected(value.equals(stringTable[10]));
        // When DateFormats finds no matching id (-1), the combo entry is chosen by looking up the
        // format for the stored interval.
        int index = DateFormats.findMatchingId();
        if (index != -1) {
            dateFormatCombo.setSelectedIndex(index);
            if (bl) {
                String value2 = DateFormats.lookupFormat(Session.intervalSetting().getValue());
                dateFormatCombo.setSelectedItem(value2);
            }
        } else {
            String value2 = DateFormats.lookupFormat(Session.intervalSetting().getValue());
            dateFormatCombo.setSelectedItem(value2);
        }
        String value2 = Session.dateSeparatorSetting().getValue();
        timeZoneCombo.setSelectedItem(value2);
        overrideBox.setSelected(overrideFlag);
        OptionsDialog.updateRuleEnabled();
        compactBox.setSelected(compactFlag);
        userField.setText(userValue);
        keyField.setText(keyValue);
        limitField.setText(Integer.toString(limitValue));
        // A password still at its default is shown as empty, which also leaves the use-password
        // box unticked.
        if (Session.passwordSetting().isDefault()) {
            passwordValue = "";
        }
        usePasswordBox.setSelected(!passwordValue.equals(""));
        passwordField.setText(passwordValue);
        // Adds or removes the password row to match the checkbox that was just set.
        OptionsDialog.updatePasswordRow();
    }

    /**
     * Lays out the dialog: a section list on the left, the current page in the page area, and the
     * Reset, OK and Cancel buttons along the bottom.
     */
    private void buildUi() {
        this.setResizable(false);
        this.setSize((int)UiHelper.scale(430.0f), (int)UiHelper.scale(320.0f));
        // The four entries match page indices 0 to 3 in selectPage: general, rules, interval and
        // account.
        Vector<String> section = new Vector<String>();
        section.add(Labels.getText(stringTable[41]));
        section.add(Labels.getText(stringTable[40]));
        section.add(Labels.getText(stringTable[13]));
        section.add(Labels.getText(stringTable[44]));
        sectionList = new JList<String>(section);
        JScrollPane scrollPane = new JScrollPane(sectionList);
        scrollPane.setPreferredSize(new Dimension(120, 40));
        scrollPane.setAlignmentX(0.0f);
        JPanel left = new JPanel();
        left.setLayout(new BoxLayout(left, BoxLayout.PAGE_AXIS));
        JLabel label = new JLabel(Labels.getText(stringTable[42]));
        label.setLabelFor(sectionList);
        left.add(label);
        left.add(Box.createRigidArea(new Dimension(0, 5)));
        left.add(scrollPane);
        left.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // The panels must exist before selectPage(0), which reads pagePanel1.
        this.buildPanels();
        this.selectPage(0);
        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.LINE_AXIS));
        bottomPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        bottomPanel.add(Box.createHorizontalGlue());
        JButton resetButton = this.createButton(resetCommand);
        JButton cancelButton = this.createButton(cancelCommand);
        JButton okButton = this.createButton(okCommand);
        bottomPanel.add(resetButton);
        bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        bottomPanel.add(okButton);
        bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        bottomPanel.add(cancelButton);
        Container contentPane = this.getContentPane();
        contentPane.add(left, stringTable[39]);
        contentPane.add(currentPanel, stringTable[38]);
        contentPane.add(bottomPanel, stringTable[43]);
        // The listener is attached after the first page is selected, so building the dialog
        // triggers no valueChanged call.
        sectionList.addListSelectionListener(this);
        // Pressing Enter in the dialog activates OK.
        this.getRootPane().setDefaultButton(okButton);
        OptionsDialog.refreshControls();
    }

    /**
     * Uses a width 1.3 times wider for supported locales; for example, if scale returns 220, each
     * row becomes 286 pixels wide and 30 high.
     */
    private void buildPanels() {
        double factor = UiHelper.isSupportedLocale() ? 1.3 : 1.0;
        Dimension fieldWidth = new Dimension((int) (UiHelper.scale(220.0f) * factor), 30);
        this.buildGeneralPage(fieldWidth, 12);
        this.buildRulesPage(fieldWidth, 12);
        this.buildIntervalPage(fieldWidth, 12);
        this.buildAccountPage(fieldWidth, 12);
    }

    /**
     * Builds the account page: a label column and a field column side by side inside wideColumn,
     * with the use-password checkbox below them.
     */
    private void buildAccountPage(Dimension dimension, int spacerHeight) {
        pagePanel4 = this.createPagePanel();
        int labelWidth = (int) UiHelper.scale(65.0f);
        int fieldWidth = (int) UiHelper.scale(160.0f);
        int columnHeight = (int) UiHelper.scale(150.0f);
        int gap = (int) UiHelper.scale(15.0f);
        labelColumn = new BoxPanel(new Dimension(labelWidth, columnHeight), 1);
        fieldColumn = new BoxPanel(new Dimension(fieldWidth, columnHeight), 1);
        wideColumn = new BoxPanel(new Dimension((int)dimension.getWidth(), 200), 0);
        labelColumn.addComponent(UiHelper.createVerticalSpacer((int) UiHelper.scale(4.0f)));
        labelColumn.addLabel(Labels.getText(stringTable[45]));
        labelColumn.addComponent(UiHelper.createVerticalSpacer(gap));
        userField = new SizedTextField(this, null);
        fieldColumn.addComponent(userField);
        fieldColumn.addComponent(UiHelper.createVerticalGap());
        labelColumn.addLabel(Labels.getText(stringTable[47]));
        labelColumn.addComponent(UiHelper.createVerticalSpacer(gap));
        keyField = new SizedTextField(this, null);
        fieldColumn.addComponent(keyField);
        fieldColumn.addComponent(UiHelper.createVerticalGap());
        labelColumn.addLabel(Labels.getText(stringTable[46]));
        labelColumn.addComponent(UiHelper.createVerticalSpacer(gap));
        limitField = new SizedTextField(this, null);
        fieldColumn.addComponent(limitField);
        fieldColumn.addComponent(UiHelper.createVerticalGap());
        // The password field and its label are created here but added to the columns only by
        // updatePasswordRow.
        passwordField = new PasswordInput(this, null);
        passwordField.enableInputMethods(true);
        usePasswordBox = new JCheckBox(Labels.getText(stringTable[48]));
        // The checkbox's listener is an AccessToken built with this dialog.
        AccessToken token = new AccessToken(this);
        usePasswordBox.addActionListener(token);
        passwordLabel = new JLabel(Labels.getText(stringTable[49]) + stringTable[27]);
        wideColumn.addComponent(labelColumn);
        wideColumn.addComponent(fieldColumn);
        pagePanel4.addComponents(new Component[]{this.createLabel(Labels.getText(stringTable[44])), Box.createVerticalStrut(spacerHeight), wideColumn, usePasswordBox});
    }

    /**
     * Appends the password label and field to the ends of the two columns while the box is ticked,
     * and removes them otherwise. When DebugFlags.enabled is true they are removed straight after
     * being added, so the row stays hidden. The columns are then re-laid out.
     */
    private static void updatePasswordRow() {
        if (usePasswordBox.isSelected()) {
            labelColumn.addComponent(passwordLabel);
            fieldColumn.addComponent(passwordField);
            if (DebugFlags.enabled) {
                labelColumn.remove(passwordLabel);
                fieldColumn.remove(passwordField);
            }
        } else {
            labelColumn.remove(passwordLabel);
            fieldColumn.remove(passwordField);
        }
        labelColumn.revalidate();
        labelColumn.repaint();
        wideColumn.revalidate();
        wideColumn.repaint();
    }

    /**
     * Builds the general page: two mode rows joined by one button group, followed by a checkbox, a
     * labelled value combo and a second checkbox.
     */
    private void buildGeneralPage(Dimension dimension, int spacerHeight) {
        pagePanel1 = this.createPagePanel();
        BoxPanel phrase1Box = new BoxPanel(dimension, 0);
        BoxPanel phrase2Box = new BoxPanel(dimension, 0);
        BoxPanel regular3 = new BoxPanel(dimension, 0);
        BoxPanel dropdown = new BoxPanel(dimension, 0);
        BoxPanel regular4 = new BoxPanel(dimension, 0);
        // The radio starts selected when the stored mode equals the translated stringTable[17],
        // and its caption then gets the stringTable[27] suffix.
        modeRadioA = phrase1Box.addRadioButton(Labels.getText(stringTable[17]), modeCommand.equals(Labels.getText(stringTable[17])));
        StringBuffer text = new StringBuffer(modeRadioA.getText());
        text.append(stringTable[27]);
        modeRadioA.setText(text.toString());
        phrase1Box.addLabel(Labels.getText(stringTable[28]));
        countField = phrase1Box.addInputField(Integer.toString(countValue), 1, 100, 3);
        phrase1Box.addLabel(Labels.getText(stringTable[32]));
        phrase1Box.setLayout(new BoxLayout(phrase1Box, BoxLayout.X_AXIS));
        // Unset counts below 1 are shown as 0 here; saveSettings raises them back to 1.
        if (primaryCount < 1) {
            primaryCount = 0;
        }
        if (secondaryCount < 1) {
            secondaryCount = 0;
        }
        // The second radio covers both stored keys, 18 for the primary count and 16 for the
        // secondary count.
        modeRadioB = phrase2Box.addRadioButton(Labels.getText(stringTable[20]), modeCommand.equals(stringTable[18]) || modeCommand.equals(stringTable[16]));
        StringBuffer t2 = new StringBuffer(modeRadioB.getText());
        t2.append(stringTable[27]);
        modeRadioB.setText(t2.toString());
        phrase2Box.addLabel(Labels.getText(stringTable[31]));
        Vector<String> dataSource = new Vector<String>();
        dataSource.add(Labels.getText(stringTable[19]));
        dataSource.add(Labels.getText(stringTable[30]));
        String fieldText;
        String selectionText;
        // Key 16 shows secondaryCount with the second combo entry selected; other commands show
        // primaryCount with the first entry.
        if (modeCommand.equals(stringTable[16])) {
            fieldText = Integer.toString(secondaryCount);
            selectionText = Labels.getText(stringTable[30]);
            if (DebugFlags.enabled) {
                fieldText = Integer.toString(primaryCount);
                selectionText = Labels.getText(stringTable[19]);
            }
        } else {
            fieldText = Integer.toString(primaryCount);
            selectionText = Labels.getText(stringTable[19]);
        }
        secondaryField = phrase2Box.addInputField(fieldText, 1, 100, 3);
        phrase2Box.addLabel(" ");
        secondaryCombo = phrase2Box.addComboBox(dataSource, selectionText);
        // Changes to the combo reach a SecondaryComboListener built with this dialog.
        SecondaryComboListener listener = new SecondaryComboListener(this);
        secondaryCombo.addItemListener(listener);
        // Reapplies the same selection rule that refreshControls uses, so exactly one of the two
        // radios is on before they are grouped.
        boolean enableCountMode = modeCommand.equals(Labels.getText(stringTable[17]));
        modeRadioA.setSelected(enableCountMode);
        modeRadioB.setSelected(!enableCountMode);
        modeGroup = new ButtonGroup();
        modeGroup.add(modeRadioA);
        modeGroup.add(modeRadioB);
        optionBox = regular3.addCheckBox(Labels.getText(stringTable[33]), optionFlag);
        Vector<String> options = new Vector<String>();
        options.add(Labels.getText(stringTable[22]));
        options.add(Labels.getText(stringTable[29]));
        dropdown.addLabel(Labels.getText(stringTable[25]));
        valueCombo = dropdown.addComboBox(options, valueName);
        dropdown.addLabel(Labels.getText(stringTable[24]));
        toggleBox = regular4.addCheckBox(Labels.getText(stringTable[23]), toggleValue);
        pagePanel1.addComponents(new Component[]{this.createLabel(Labels.getText(stringTable[26])), Box.createVerticalStrut(spacerHeight), phrase1Box, phrase2Box, regular3, dropdown, regular4});
    }

    /**
     * Builds the rules page: a hint label, four mutually exclusive rule options, an override
     * checkbox that disables them, and a compact checkbox.
     */
    private void buildRulesPage(Dimension dimension, int spacerHeight) {
        boolean flag = DebugFlags.enabled;
        pagePanel2 = this.createPagePanel();
        BoxPanel layoutBox = new BoxPanel(dimension, 0);
        String stayActiveText = Labels.getText(stringTable[7]);
        String captionText = Labels.getText(stringTable[5]);
        String labelText = Labels.getText(stringTable[6]);
        String iconCode = Labels.getText(stringTable[2]);
        String code = "";
        // Chooses the hint text for the stored rule: empty for the first option and ruleHintB, C
        // or D for the others. With DebugFlags.enabled true the checks fall through, so a later
        // match replaces an earlier one.
        block0: {
            if (ruleCommand.equals(stayActiveText)) {
                code = "";
                if (!flag) break block0;
            }
            if (ruleCommand.equals(captionText)) {
                code = ruleHintB;
                if (!flag) break block0;
            }
            if (ruleCommand.equals(labelText)) {
                code = OptionsDialog.ruleHintC;
                if (!flag) break block0;
            }
            if (ruleCommand.equals(iconCode)) {
                code = ruleHintD;
            }
        }
        // The icon is loaded from stringTable[4] under the base directory reported by UiHelper.
        iconLabel = layoutBox.addIconLabel(code, new ImageIcon(UiHelper.getBaseDirectory() + stringTable[4]));
        ruleRadioA = layoutBox.addRadioButton(stayActiveText, ruleCommand.equals(stayActiveText));
        ruleRadioB = layoutBox.addRadioButton(captionText, ruleCommand.equals(captionText));
        ruleRadioC = layoutBox.addRadioButton(labelText, ruleCommand.equals(labelText));
        ruleRadioD = layoutBox.addRadioButton(iconCode, ruleCommand.equals(iconCode));
        ruleGroup = new ButtonGroup();
        ruleGroup.add(ruleRadioA);
        ruleGroup.add(ruleRadioB);
        ruleGroup.add(ruleRadioC);
        ruleGroup.add(ruleRadioD);
        // Each rule option has its own listener class, each built with this dialog.
        ruleRadioA.addActionListener(new RuleListenerA(this));
        ruleRadioB.addActionListener(new RuleListenerB(this));
        ruleRadioC.addActionListener(new RuleListenerC(this));
        ruleRadioD.addActionListener(new RuleListenerD(this));
        BoxPanel overridePanel = new BoxPanel(dimension, 0);
        overrideBox = overridePanel.addCheckBox(Labels.getText(stringTable[1]), overrideFlag);
        // Routes the override checkbox to actionPerformed, which handles it by its caption.
        overrideBox.addActionListener(this);
        BoxPanel compactPanel = new BoxPanel(dimension, 0);
        compactBox = compactPanel.addCheckBox(Labels.getText(stringTable[3]), compactFlag);
        pagePanel2.addComponents(new Component[]{this.createLabel(Labels.getText(stringTable[0])), Box.createVerticalStrut(spacerHeight), iconLabel, ruleRadioA, ruleRadioB, ruleRadioC, ruleRadioD, overridePanel, compactPanel});
    }

    /**
     * Builds the interval page: three interval radios, a separator combo, a date format combo that
     * previews formats, and the auto-start checkbox.
     */
    private void buildIntervalPage(Dimension dimension, int spacerHeight) {
        pagePanel3 = this.createPagePanel();
        pagePanel3.add(this.createLabel(Labels.getText(stringTable[13])));
        pagePanel3.add(Box.createVerticalStrut(spacerHeight));
        pagePanel3.addLabel(Labels.getText(stringTable[15]));
        // All three radios start unselected; refreshControls selects one from the stored interval.
        intervalRadioA = pagePanel3.addRadioButton(intervalCodeDay, false);
        intervalRadioB = pagePanel3.addRadioButton(intervalCodeWeek, false);
        intervalRadioC = pagePanel3.addRadioButton(intervalCodeMonth, false);
        IntervalListener listener = new IntervalListener(this);
        intervalRadioA.addActionListener(listener);
        intervalRadioB.addActionListener(listener);
        intervalRadioC.addActionListener(listener);
        intervalGroup = new ButtonGroup();
        intervalGroup.add(intervalRadioA);
        intervalGroup.add(intervalRadioB);
        intervalGroup.add(intervalRadioC);
        String savedFormat = Session.dateFormatSetting().getValue();
        String savedSeparator = Session.dateSeparatorSetting().getValue();
        // The format combo lists the current time formatted in each available way for the stored
        // interval.
        Vector previewValues = DateFormats.formatAll(Calendar.getInstance().getTime(), Session.intervalSetting().getValue());
        BoxPanel formatRow = new BoxPanel(dimension, 0);
        dateFormatCombo = formatRow.addComboBox(previewValues, savedFormat);
        BoxPanel separatorRow = new BoxPanel(dimension, 0);
        separatorRow.addLabel(stringTable[14]);
        // The separator choices come from Labels.labels, and the saved separator is preselected.
        timeZoneCombo = separatorRow.addComboBox(Labels.labels, savedSeparator);
        timeZoneCombo.addItemListener(new TimeZoneListener(this, savedSeparator));
        pagePanel3.add(separatorRow);
        pagePanel3.add(formatRow);
        pagePanel3.add(Box.createVerticalStrut(spacerHeight));
        // The checkbox is taken from a temporary row panel and added to the page directly.
        autoStartBox = new BoxPanel(dimension, 0).addCheckBox(stringTable[12], autoStartFlag);
        pagePanel3.add(autoStartBox);
    }

    /**
     * Every page uses the same fixed 240 by 200 size and 25 pixels of top padding.
     */
    private BoxPanel createPagePanel() {
        BoxPanel panel = new BoxPanel(new Dimension(240, 200), 1);
        panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return panel;
    }

    /**
     * Uses the caption as the action command as well, so actionPerformed can compare by text.
     */
    private JButton createButton(String command) {
        JButton button = new JButton(command);
        button.setActionCommand(command);
        button.addActionListener(this);
        return button;
    }

    /**
     * Keeps the label's font family and size and only makes it bold, for page titles.
     */
    private JLabel createLabel(String text) {
        JLabel label = new JLabel(text);
        label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
        return label;
    }

    /**
     * Rebuilds the format previews for the currently selected interval radio; it returns without
     * doing anything until the interval page exists.
     */
    private static void refreshIntervalChoices() {
        boolean flag = DebugFlags.enabled;
        if (null != dateFormatCombo) {
            String interval;
            block0: {
                if (intervalRadioA.isSelected()) {
                    interval = stringTable[9];
                    if (!flag) break block0;
                }
                if (intervalRadioB.isSelected()) {
                    interval = stringTable[8];
                    if (flag) {
                        interval = stringTable[10];
                    }
                } else {
                    interval = stringTable[10];
                }
            }
            int selectedIndex = dateFormatCombo.getSelectedIndex();
            // The previous index is saved first because emptying the combo loses the selection.
            dateFormatCombo.removeAllItems();
            Iterator iterator = DateFormats.formatAll(Calendar.getInstance().getTime(), interval).iterator();
            while (true) {
                if (iterator.hasNext()) {
                    dateFormatCombo.addItem((String) iterator.next());
                    if (flag) break;
                    continue;
                }
                // Restores the old position when there was one; otherwise it selects the entry
                // that matches the format for the chosen interval.
                if (selectedIndex != -1) {
                    dateFormatCombo.setSelectedIndex(selectedIndex);
                    if (!flag) return;
                }
                break;
            }
            dateFormatCombo.setSelectedItem(DateFormats.lookupFormat(interval));
            return;
        }
    }

    /**
     * Package-level access to updatePasswordRow.
     */
    static void refreshPasswordRow() {
        OptionsDialog.updatePasswordRow();
    }

    /**
     * Package-level read access to the current secondary count.
     */
    static int getSecondaryCount() {
        return secondaryCount;
    }

    static NumberField getSecondaryField() {
        return secondaryField;
    }

    static int getPrimaryCount() {
        return primaryCount;
    }

    static JLabel getCaptionLabel() {
        return iconLabel;
    }

    static String getRuleHintB() {
        return ruleHintB;
    }

    static String getRuleHintC() {
        return ruleHintC;
    }

    static String getRuleHintD() {
        return ruleHintD;
    }

    /**
     * Package-level access to refreshIntervalChoices.
     */
    static void refreshIntervals() {
        OptionsDialog.refreshIntervalChoices();
    }

    /**
     * Returns the separator combo held in timeZoneCombo.
     */
    static JComboBox getFormatCombo() {
        return timeZoneCombo;
    }

    static Dimension getFieldSize() {
        return fieldSize;
    }

    // First decoding step: a single-character string has its character xored with 0x16.
    private static char[] xorChars(String string) {
        // Arrays of length 0, or of 2 or more characters, are returned unchanged; the loop body
        // runs only once.
        char[] cArray = string.toCharArray();
        int length;
        do {
            length = cArray.length;
            if (length >= 2 || length == 0) {
                return cArray;
            }
        } while (length == 0);
        cArray[0] ^= 0x16;
        return cArray;
    }

    // Second decoding step: xors each character with a five-value rotating key.
    private static String xorString(char[] cArray) {
        int i = 0;
        do {
            int key;
            // The key repeats every five characters; for example, index 6 gives 6 % 5 = 1 and uses
            // 127.
            switch (i % 5) {
                case 0: {
                    key = 124;
                    break;
                }
                case 1: {
                    key = 127;
                    break;
                }
                case 2: {
                    key = 104;
                    break;
                }
                case 3: {
                    key = 20;
                    break;
                }
                default: {
                    key = 22;
                }
            }
            cArray[i] = (char)(cArray[i] ^ key);
            ++i;
        } while (i < cArray.length);
        // Interning makes equal results share one String instance; the class still compares them
        // with equals.
        return new String(cArray).intern();
    }
}
