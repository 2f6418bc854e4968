/*
 * Shows a modal options dialog with four pages and moves option values between the AppSettings
 * store, a set of static fields and the Swing controls on each page. loadSettings copies stored
 * values into the static fields, and the build methods create the controls from those fields.
 * refreshControls pushes the fields back into the controls whenever the dialog is reopened or
 * reset. Pressing OK runs saveSettings, which reads every control, clamps numeric values and
 * writes them to AppSettings, while Cancel hides the dialog without saving. The one dialog
 * instance and all controls live in static fields, so the public static accessors and refresh
 * methods reach the same controls the dialog shows.
 */
package com.brabeza.spv;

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

import com.brabeza.EntrySource;
import com.brabeza.portfolio.AppSettings;
import com.brabeza.portfolio.CancelAction;
import com.brabeza.portfolio.ChangeEvent2;
import com.brabeza.portfolio.ClearTextListener;
import com.brabeza.portfolio.ClearTextListener2;
import com.brabeza.portfolio.ComboSelectionListener2;
import com.brabeza.portfolio.CountItemListener;
import com.brabeza.portfolio.DateFormats;
import com.brabeza.portfolio.Logger;
import com.brabeza.portfolio.Messages;
import com.brabeza.portfolio.RefreshActionListener;
import com.brabeza.portfolio.ResetTextListener;
import com.brabeza.portfolio.ShowTextListener;
import com.brabeza.portfolio.SizedPasswordField;
import com.brabeza.portfolio.UiHelper;
import com.brabeza.steelj.SteelJDateFormat;
import com.brabeza.steelj.SteelJFile;

/**
 * Dialog displaying application options.
 */
public class Navigator extends JDialog implements ActionListener,
        ListSelectionListener {
    /**
     * The single dialog, created on the first successful show and reused afterwards, so controls
     * and layout survive between openings.
     */
    private static Navigator instance = null;
    /**
     * 0 while the dialog is showing, 1 after OK saved the settings, and 2 at start and after
     * Cancel. show returns at once while it is 0, so a second call cannot reopen the modal dialog.
     */
    public static int state = 2;
    /**
     * Button captions read through Messages. createButton also uses each caption as the button's
     * action command, so actionPerformed tells the buttons apart by comparing commands against
     * these same strings.
     */
    private static final String cancelCommand = Messages
            .getMessage(decodeString(xorChars("")));
    private static final String okCommand = Messages
            .getMessage(decodeString(xorChars("")));
    private static final String resetCommand = Messages
            .getMessage(decodeString(xorChars("")));
    /**
     * Page selector whose four items follow the page numbers 0 to 3 that showPage switches on, so
     * its item order must match those cases.
     */
    private static JList list;
    /**
     * Hint texts shown beside the style preview icon for the second, third and fourth style
     * choice.
     */
    private static final String secondOption = Messages
            .getMessage(decodeString(xorChars("")));
    private static final String thirdOption = Messages
            .getMessage(decodeString(xorChars("")));
    private static final String fourthOption = Messages
            .getMessage(decodeString(xorChars("")));
    /**
     * The page currently attached to the content pane. showPage removes it before adding the next
     * one, so only one page is attached at a time.
     */
    private static JPanel contentPanel = null;
    private static FormPanel page0 = null;
    private static FormPanel page1 = null;
    private static FormPanel page2 = null;
    private static FormPanel page3 = null;
    /**
     * Password page columns and the row that holds them, kept static so updatePasswordFields can
     * add or remove the password label and field after the page is built.
     */
    private static FormPanel labelColumn= null;
    private static FormPanel fieldColumn = null;
    private static FormPanel rowPanel = null;
    /**
     * Page number last passed to showPage. A reset answered with No restores only this page.
     */
    private static int selectedPage = 0;
    private static TextInput countField = null;
    private static JRadioButton radioCount = null;
    private static JRadioButton radioPeriod = null;
    private static TextInput periodField = null;
    private static JComboBox unitCombo = null;
    private static ButtonGroup countGroup = null;
    private static JCheckBox checkBoxA = null;
    private static JComboBox modeCombo = null;
    private static JCheckBox checkBoxB = null;
    private static JLabel iconLabel = null;
    private static JRadioButton styleRadio1 = null;
    private static JRadioButton styleRadio2 = null;
    private static JRadioButton styleRadio3 = null;
    private static JRadioButton styleRadio4 = null;
    private static ButtonGroup styleGroup = null;
    private static JComboBox separatorCombo = null;
    private static JComboBox formatCombo = null;
    private static JRadioButton formatRadio1 = null;
    private static JRadioButton formatRadio2 = null;
    private static JRadioButton formatRadio3 = null;
    private static ButtonGroup formatGroup = null;
    private static JCheckBox includeTimeBox = null;
    private static JCheckBox overrideBox = null;
    private static JCheckBox showDateBox = null;
    private static FixedSizeTextField nameField = null;
    private static FixedSizeTextField keyField = null;
    private static FixedSizeTextField lengthField = null;
    private static JPasswordField passwordField = null;
    private static JCheckBox showPasswordBox = null;
    private static JLabel passwordLabel = null;
    /**
     * Fixed size handed out by getFieldSize. No code in this class changes it.
     */
    private static Dimension fieldSize = new Dimension(180, 20);
    /**
     * Working copies of each option. loadSettings fills them from AppSettings, the build methods
     * and refreshControls show them, and saveSettings replaces them from the controls before
     * writing them back.
     */
    private static String selectionCommand;
    private static int count;
    private static int periodDays;
    private static int periodMonths;
    private static String modeValue;
    private static boolean checkBoxBSelected;
    private static boolean checkBoxASelected;
    private static String styleValue;
    private static boolean overrideSelected;
    private static boolean showDateSelected;
    private static String dateFormat;
    private static String formatKey;
    private static String separatorValue;
    private static boolean includeTimeSelected;
    private static String nameValue;
    private static String keyValue;
    private static int lengthValue;
    private static String passwordValue;
    /**
     * Set when show opens the password page. While it is set, saveSettings refuses a default or
     * short name or a short key. Cancel, a successful OK and the reset command all clear it.
     */
    private static boolean strictMode = false;
    /**
     * Strings referred to by index throughout the class. Some are passed to Messages.getMessage as
     * keys, and others are used directly as stored codes, layout constraints or text, so the
     * position of each entry must stay fixed.
     */
    private static final String[] labels = {
            
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars(""))

                                     };
    /**
     * Captions of the three date-order radio buttons. saveSettings maps the first to labels[2],
     * the second to labels[0] and the third to labels[1] as the stored format code.
     */
    private static final String formatKeyFirst = Messages
            .getMessage(decodeString(xorChars("")));
    private static final String formatKeySecond = Messages
            .getMessage(decodeString(xorChars("")));
    private static final String formatKeyThird = Messages
            .getMessage(decodeString(xorChars("")));

    /**
     * Opens the dialog on its first page.
     */
    public static boolean show(Frame candidate) {
        return show(candidate, 0);
    }

    /**
     * Reloads settings, builds the dialog on first use or refreshes its controls otherwise, then
     * shows it on the requested page. The dialog is modal, so setVisible(true) blocks until Cancel
     * or a successful OK hides it. The return value is true whenever the dialog was shown,
     * including after Cancel, so callers read state for the outcome: 1 means saved, 2 means
     * cancelled.
     */
    public static boolean show(Frame candidate, int initialPage) {
        // A call made while the dialog is already open returns true without showing it again.
        if (state == 0) {
            return true;
        }
        if (loadSettings()) {
            state = 0;
            // On first use the constructor builds every control and ends with refreshControls, so
            // only the reused instance needs the explicit refresh.
            if (instance == null) {
                instance = new Navigator(candidate);
                if (ChangeEvent2.enabled) {
                    refreshControls();
                }
            } else {
                refreshControls();
            }
            // Opening directly on the password page turns on the stricter name and key checks in
            // saveSettings.
            if (initialPage == 3) {
                strictMode = true;
            }
            instance.showPage(initialPage);
            instance.setLocationRelativeTo(candidate);
            instance.setVisible(true);
            return true;
        }
        state = 2;
        return false;
    }

    /**
     * Modal dialog owned by the given frame. Its title comes from labels[34], and all pages and
     * buttons are built before it is first shown.
     */
    private Navigator(Frame candidate) {
        super(candidate, Messages.getMessage(labels[34]), true);
        buildLayout();
    }

    /**
     * Copies every stored option into the static fields. The date format comes from the open
     * SteelJFile when include-time is on and a file is open; otherwise it comes from the stored
     * settings. On the first show this runs before the constructor, so formatCombo is still null
     * and the closing refreshFormatCombo call does nothing; on later calls it rebuilds the format
     * list. It always returns true.
     */
    private static boolean loadSettings() 
    {
                selectionCommand = AppSettings.selectionSetting()
                .getValue();
        count = AppSettings.countSetting().getValue();
        periodDays = AppSettings.periodDaysSetting().getValue();
        periodMonths = AppSettings.periodMonthsSetting().getValue();
        modeValue = AppSettings.modeSetting().getValue();
        checkBoxBSelected = AppSettings.checkBoxBSetting().getValue();
        checkBoxASelected = AppSettings.checkBoxASetting().getValue();
        styleValue = AppSettings.styleSetting().getValue();
        overrideSelected = AppSettings.overrideSetting().getValue();
        showDateSelected = AppSettings.showDateSetting().getValue();
        includeTimeSelected = AppSettings.includeTimeSetting().getValue();
        // When no file is open, the stored format settings are used even with include-time on.
        SteelJFile entry = SPVFrame.getSteeljFile();
        if (includeTimeSelected && entry != null) {
            SteelJDateFormat dateEntry = entry.getDateFormat();
            String formatPattern;
            // The case number comes from DateOrderCases.cases, indexed by the ordinal of the
            // file's first date component. Each case records in formatKey the same code
            // saveSettings writes for that key. With ChangeEvent2.enabled false, each case breaks
            // after setting its own pattern and key.
            switch (DateOrderCases.cases[dateEntry
                    .getFormatFirst().ordinal()]) {
            case 1:
                formatPattern = formatKeyFirst;
                formatKey = labels[2];
                if (!ChangeEvent2.enabled) {
                    break;
                }
            case 2:
                formatPattern = formatKeySecond;
                formatKey = labels[0];
                if (!ChangeEvent2.enabled) {
                    break;
                }
            default:
                formatPattern = formatKeyThird;
                formatKey = labels[1];
            }
            // dateFormat is derived by DateFormats.loadPattern from the file's date value and the
            // chosen key caption, and the separator is taken from the same file entry.
            dateFormat = DateFormats
                    .loadPattern(dateEntry.getValue(), formatPattern);
            separatorValue = dateEntry
                    .getDateSeparator();
            if (ChangeEvent2.enabled) {
                dateFormat = AppSettings.dateFormatSetting().getValue();
                separatorValue = AppSettings.separatorSetting().getValue();
                formatKey = AppSettings.formatKeySetting().getValue();
            }
        } else {
            dateFormat = AppSettings.dateFormatSetting().getValue();
            separatorValue = AppSettings.separatorSetting().getValue();
            formatKey = AppSettings.formatKeySetting().getValue();
        }
        // Name, key, length and password are always read from AppSettings, whatever the date
        // source.
        nameValue = AppSettings.nameSetting().getValue();
        keyValue = AppSettings.keySetting().getValue();
        lengthValue = AppSettings.lengthSetting().getValue();
        passwordValue = AppSettings.passwordSetting().getValue();
        refreshFormatCombo();
        return true;
    }

    /**
     * Reads every control into the static fields, normalises them and writes them to AppSettings.
     * It returns false only when strictMode rejects the name or key, and actionPerformed then
     * keeps the dialog open. Every Integer.parseInt call comes before the first AppSettings write,
     * so a NumberFormatException from non-numeric text leaves the stored settings unchanged.
     */
    private static boolean saveSettings() 
    {
                nameValue = nameField.getText();
        keyValue = keyField.getText();
        lengthValue = Integer.parseInt(lengthField.getText());
        // Strict check example: a six-character name that differs from the default, together with
        // a three-character key, passes. A five-character name or a two-character key is logged
        // and rejected.
        if (strictMode) {
            if (nameValue.equals(AppSettings.nameSetting().getDefaultValue())
                    || nameValue.length() < 6 || keyValue.length() < 3) {
                Logger.log(
                        20, labels[21]);
                return false;
            }
        }
        // A password is taken from the field only while the show box is checked. An unchecked box
        // stores the default value, which refreshControls later displays as an empty field with
        // the box unchecked.
        if (showPasswordBox.isSelected()) {
            passwordValue = new String(passwordField.getPassword());
            if (ChangeEvent2.enabled) {
                passwordValue = AppSettings.passwordSetting()
                        .getDefaultValue();
            }
        } else {
            passwordValue = AppSettings.passwordSetting().getDefaultValue();
        }
        // The count/period group always has a selection here, because buildGeneralPage and
        // refreshControls each select exactly one of its two radios.
        selectionCommand = countGroup.getSelection().getActionCommand();
        // For the period choice, the unit combo decides where the number goes: the labels[17]
        // entry stores it in periodDays under code labels[18], and the other unit stores it in
        // periodMonths under labels[20]. An empty field counts as 1, so a blank period saves as
        // one unit.
        if (selectionCommand.equals(Messages
                .getMessage(labels[19]))) {
            String periodUnit = (String) unitCombo.getSelectedItem();
            String periodText = periodField.getText();
            if (periodUnit.equals(Messages
                    .getMessage(labels[17]))) {
                periodDays = (periodText.length() > 0 ? Integer
                        .parseInt(periodText) : 1);
                selectionCommand = labels[18];
                if (ChangeEvent2.enabled) {
                    periodMonths = (periodText.length() > 0 ? Integer
                            .parseInt(periodText) : 1);
                    selectionCommand = labels[20];
                }
            } else {
                periodMonths = (periodText.length() > 0 ? Integer
                        .parseInt(periodText) : 1);
                selectionCommand = labels[20];
            }
        }
        count = Integer.parseInt(countField.getText());
        modeValue = (String) modeCombo.getSelectedItem();
        checkBoxBSelected = checkBoxB.isSelected();
        checkBoxASelected = checkBoxA.isSelected();
        styleValue = styleGroup.getSelection().getActionCommand();
        overrideSelected = overrideBox.isSelected();
        showDateSelected = showDateBox.isSelected();
        // The selected format radio's command is mapped to a stored code. This mapping must agree
        // with the ones in loadSettings, refreshControls and refreshFormatCombo, or a saved key
        // would reload as a different radio.
        formatKey = formatGroup.getSelection().getActionCommand();
        String formatCode;
        if (formatKey.equals(formatKeyFirst)) {
            formatCode = labels[2];
        } else if (formatKey.equals(formatKeySecond)) {
            formatCode = labels[0];
            if (ChangeEvent2.enabled) {
                formatCode = labels[1];
            }
        } else {
            formatCode = labels[1];
        }
        AppSettings.formatKeySetting().setValue(formatCode);
        // The stored pattern comes from the position picked in the preview combo combined with the
        // format code, not from the preview text itself.
        dateFormat = DateFormats.loadPattern(formatCombo
                .getSelectedIndex(), formatCode);
        separatorValue = (String) separatorCombo.getSelectedItem();
        includeTimeSelected = includeTimeBox.isSelected();
        // Count is clamped to 1..100, so 0 becomes 1 and 250 becomes 100. Days and months below 1
        // are then raised to 1.
        if (count < 1) {
            count = 1;
        } else if (count > 100) {
            count = 100;
        }
        periodDays = periodDays < 1 ? 1 : periodDays;
        periodMonths = periodMonths < 1 ? 1 : periodMonths;
        AppSettings.selectionSetting()
                .setValue(selectionCommand);
        AppSettings.countSetting().setValue(count);
        AppSettings.periodDaysSetting().setValue(periodDays);
        AppSettings.periodMonthsSetting().setValue(periodMonths);
        AppSettings.modeSetting().setValue(modeValue);
        AppSettings.checkBoxBSetting().setValue(
                checkBoxBSelected);
        AppSettings.checkBoxASetting().setValue(
                checkBoxASelected);
        AppSettings.styleSetting().setValue(styleValue);

        AppSettings.dateFormatSetting().setValue(dateFormat);
        AppSettings.separatorSetting().setValue(separatorValue);
        AppSettings.separatorSetting().setValue(
                separatorValue);
        AppSettings.includeTimeSetting().setValue(
                includeTimeSelected);

        AppSettings.overrideSetting().setValue(
                overrideSelected);
        AppSettings.showDateSetting().setValue(showDateSelected);
        AppSettings.nameSetting().setValue(nameValue);
        AppSettings.keySetting().setValue(keyValue);
        AppSettings.lengthSetting().setValue(lengthValue);
        AppSettings.passwordSetting().setValue(passwordValue);
        return true;
    }

    /**
     * Handles the three buttons and the override check box by comparing the action command with
     * their captions. With ChangeEvent2.enabled false, each button branch returns once it is
     * handled.
     */
    public void actionPerformed(ActionEvent event) {
        String command = event.getActionCommand();
        if (command.equals(cancelCommand)) {
            strictMode = false;
            setVisible(false);
            state = 2;
            if (!ChangeEvent2.enabled) {
                return;
            }
        }
        if (command.equals(okCommand)) {
            // A rejected save returns before hiding, so the dialog stays open with state still 0
            // and strictMode still set, and the user can correct the fields.
            if (!saveSettings()) {
                return;
            }
            strictMode = false;
            setVisible(false);
            state = 1;
            if (!ChangeEvent2.enabled) {
                return;
            }
        }
        // Reset asks once. Yes restores defaults on all four pages, No restores only the page
        // currently shown, and any other answer changes nothing. Each resetSettings call reloads
        // the fields and refreshes the controls itself, so only a relayout follows.
        if (command.equals(resetCommand)) {
            strictMode = false;
            int choice = JOptionPane.showConfirmDialog(this, Messages.getMessage(labels[47])
                    + Messages.getMessage(labels[48]),
                    Messages.getMessage(labels[49]), JOptionPane.YES_NO_CANCEL_OPTION);
            switch (choice) {
            case JOptionPane.YES_OPTION:
                resetSettings(0);
                resetSettings(1);
                resetSettings(2);
                resetSettings(3);
                contentPanel.revalidate();
                contentPanel.repaint();
                if (ChangeEvent2.enabled) {

                resetSettings(selectedPage);
                contentPanel.revalidate();
                contentPanel.repaint();
                }
                break;
            case JOptionPane.NO_OPTION:
                resetSettings(selectedPage);
                contentPanel.revalidate();
                contentPanel.repaint();
                break;
            default:
            }
            if (!ChangeEvent2.enabled) {
                return;
            }
        }
        // The override check box's caption uses the same message, so its clicks arrive here. The
        // style radios follow its state, and checking it logs a notice at level 10.
        if (command.equals(Messages
                .getMessage(labels[32]))) {
            updateOverrideState();
            if (overrideBox.isSelected()) {
                Logger.log(
                        10, labels[46]);
            }
        }
    }

    /**
     * Ties the four style radios to the override box: a checked box disables them, an unchecked
     * box enables them. It runs after every refresh and every click on the box.
     */
    private static void updateOverrideState() {
        boolean enabled = !overrideBox.isSelected();
        styleRadio1.setEnabled(enabled);
        styleRadio2.setEnabled(enabled);
        styleRadio3.setEnabled(enabled);
        styleRadio4.setEnabled(enabled);
    }

    /**
     * Swaps the visible page. Page numbers 0 to 3 select page0 to page3. With ChangeEvent2.enabled
     * false, any other value, such as -1 when the list loses its selection, matches no case, so
     * the page just removed is added back unchanged. The list selection is then synced to the page
     * number.
     */
    private void showPage(int pageNumber) 
    {
        if (null != contentPanel) {
            getContentPane().remove(contentPanel);
        }
        selectedPage = pageNumber;
        switch (selectedPage) {
        case 0:
            contentPanel = page0;
            if (!ChangeEvent2.enabled) {
                break;
            }
        case 1:
            contentPanel = page1;
            if (!ChangeEvent2.enabled) {
                break;
            }
        case 2:
            contentPanel = page2;
            if (!ChangeEvent2.enabled) {
                break;
            }
        case 3:
            contentPanel = page3;
            if (!ChangeEvent2.enabled) {
                break;
            }
        default:
        }
        // Uses the same constraint as buildLayout, so the new page takes the slot the old one
        // left.
        getContentPane().add(contentPanel, labels[3]);
        list.setSelectedIndex(selectedPage);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * Runs when the user picks an entry in the page list, which maps list index to page number one
     * to one.
     */
    public void valueChanged(ListSelectionEvent e) {
        showPage(list.getSelectedIndex());
    }

    /**
     * Resets one page's stored settings to their defaults, then reloads them into the fields and
     * controls. With ChangeEvent2.enabled false only the chosen page is reset: page 0 covers
     * count, period, mode and two check boxes; page 1 style, override and show-date; page 2 date
     * format and include-time; page 3 name, key, length and password. Other numbers reset nothing
     * but still reload.
     */
    private void resetSettings(int pageNumber) 
    {
        switch (pageNumber) {
        case 0:
            AppSettings.selectionSetting().reset();
            AppSettings.countSetting().reset();
            AppSettings.periodDaysSetting().reset();
            AppSettings.periodMonthsSetting().reset();
            AppSettings.modeSetting().reset();
            AppSettings.checkBoxBSetting().reset();
            AppSettings.checkBoxASetting().reset();
            if (!ChangeEvent2.enabled) {
                break;
            }
        case 1:
            AppSettings.styleSetting().reset();
            AppSettings.overrideSetting().reset();
            AppSettings.showDateSetting().reset();
            if (!ChangeEvent2.enabled) {
                break;
            }
        case 2:
            AppSettings.dateFormatSetting().reset();
            AppSettings.includeTimeSetting().reset();
            if (!ChangeEvent2.enabled) {
                break;
            }
        case 3:
            AppSettings.nameSetting().reset();
            AppSettings.keySetting().reset();
            AppSettings.lengthSetting().reset();
            AppSettings.passwordSetting().reset();
            if (!ChangeEvent2.enabled) {
                break;
            }
        default:
        }
        loadSettings();
        refreshControls();
    }

    /**
     * Pushes the static fields into the existing controls on reopen and after a reset. The count
     * radio is selected when the stored selection equals its caption message; otherwise the period
     * radio is selected.
     */
    private static void refreshControls() {
        boolean countSelected = selectionCommand.equals(Messages
                .getMessage(labels[33]));
        radioCount.setSelected(countSelected);
        radioPeriod.setSelected(!countSelected);
        countField.setText(Integer.toString(count));
        // A stored month code (labels[20]) shows periodMonths and selects labels[20] in the unit
        // combo. Any other selection shows periodDays with labels[18].
        if (selectionCommand.equals(labels[20])) {
            periodField.setText(Integer.toString(periodMonths));
            unitCombo.setSelectedItem(labels[20]);
            if (ChangeEvent2.enabled) {
                periodField.setText(Integer.toString(periodDays));
                unitCombo
                        .setSelectedItem(labels[18]);
            }
        } else {
            periodField.setText(Integer.toString(periodDays));
            unitCombo.setSelectedItem(labels[18]);
        }
        modeCombo.setSelectedItem(modeValue);
        checkBoxB.setSelected(checkBoxBSelected);
        checkBoxA.setSelected(checkBoxASelected);
        // The stored style is matched against the three non-first captions. Any other value,
        // including an unrecognised one, selects the first style radio.
        if (styleValue.equals(Messages.getMessage(labels[28]))) {
            styleRadio2.setSelected(true);
        } else if (styleValue.equals(Messages.getMessage(labels[31]))) {
            styleRadio3.setSelected(true);
        } else if (styleValue.equals(Messages.getMessage(labels[30]))) {
            styleRadio4.setSelected(true);
            if (ChangeEvent2.enabled) {
                styleRadio1.setSelected(true);
            }
        } else {
            styleRadio1.setSelected(true);
        }
        // Format radios follow the stored format code, using the same code mapping as
        // saveSettings.
        String idealFormatKey = AppSettings.formatKeySetting().getValue();
        formatRadio1.setSelected(idealFormatKey.equals(labels[2]));
        formatRadio2.setSelected(idealFormatKey.equals(labels[0]));
        formatRadio3.setSelected(idealFormatKey.equals(labels[1]));
        // A format index found by DateFormats.detectFormatKey is selected when there is one. When
        // none is found (-1), the default pattern for the stored code is selected instead.
        int formatIndex = DateFormats.detectFormatKey();
        if (formatIndex != -1) {
            formatCombo.setSelectedIndex(formatIndex);
            if (ChangeEvent2.enabled) {
                formatCombo.setSelectedItem(DateFormats
                .defaultPattern(AppSettings.formatKeySetting().getValue()));
            }
        } else {
            formatCombo.setSelectedItem(DateFormats
                    .defaultPattern(AppSettings.formatKeySetting().getValue()));
        }
        String separator = AppSettings.separatorSetting().getValue();
        separatorCombo.setSelectedItem(separator);
        overrideBox.setSelected(overrideSelected);
        updateOverrideState();
        showDateBox.setSelected(showDateSelected);
        nameField.setText(nameValue);
        keyField.setText(keyValue);
        lengthField.setText(Integer.toString(lengthValue));
        // A password still at its default is shown as an empty field with the show box unchecked.
        // Any other stored password checks the box, so updatePasswordFields adds the field.
        if (AppSettings.passwordSetting().isDefault()) {
            passwordValue = "";
        }
        showPasswordBox.setSelected(!passwordValue.equals(""));
        passwordField.setText(passwordValue);
        updatePasswordFields();
    }

    /**
     * Builds the dialog frame: a scaled, non-resizable window holding the page list, the current
     * page and a row of Reset, OK and Cancel buttons, each added to the content pane under its own
     * labels entry.
     */
    private void buildLayout() 
    {
        setResizable(false);
        setSize(
                (int) UiHelper.scaleValue(430.0F),
                (int) UiHelper.scaleValue(320.0F));
        JPanel listPanel = new JPanel();
        Vector<String> pageTitles = new Vector<String>();
        pageTitles.add(Messages
                .getMessage(labels[14]));
        pageTitles.add(Messages
                .getMessage(labels[13]));
        pageTitles.add(Messages
                .getMessage(labels[12]));
        pageTitles.add(Messages
                .getMessage(labels[4]));
        list = new JList<String>(pageTitles);
        JScrollPane listScroller = new JScrollPane(list);
        listScroller.setPreferredSize(new Dimension(120, 40));
        listScroller.setAlignmentX(LEFT_ALIGNMENT);
        listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.PAGE_AXIS));
        JLabel breadcrumbLabel = new JLabel(
                Messages
                        .getMessage(labels[16]));
        breadcrumbLabel.setLabelFor(list);
        listPanel.add(breadcrumbLabel);
        listPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        listPanel.add(listScroller);
        listPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // The pages must exist before showPage(0) picks page0 as contentPanel, which is then added
        // to the content pane below.
        buildPages();
        showPage(0);
        JPanel actionPanel = new JPanel();
        actionPanel.setLayout(new BoxLayout(actionPanel, BoxLayout.LINE_AXIS));
        actionPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        actionPanel.add(Box.createHorizontalGlue());
        JButton resetButton = createButton(resetCommand);
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);
        actionPanel.add(resetButton);
        actionPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        actionPanel.add(okButton);
        actionPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        actionPanel.add(cancelButton);
        Container canvas = getContentPane();
        canvas.add(listPanel, labels[15]);
        canvas.add(contentPanel, labels[3]);
        canvas.add(actionPanel, labels[11]);
        // The list listener is added only after showPage(0) has set the initial selection, so
        // building the dialog does not call valueChanged.
        list.addListSelectionListener(this);
        // Pressing Enter activates OK unless the focused control consumes the key.
        getRootPane().setDefaultButton(okButton);
        // The final refresh selects the format radios and places the password rows, which the page
        // builders leave unset.
        refreshControls();
    }

    /**
     * Builds all four pages with one shared field size. For a locale accepted by
     * UiHelper.isSupportedLocale the width is multiplied by 1.3: if scaleValue(220) returns 220,
     * the width becomes (int)(220 * 1.3) = 286, and otherwise it stays 220. The height is fixed at
     * 30.
     */
    private void buildPages() 
    {
                double scaleFactor = UiHelper.isSupportedLocale()
                ? 1.3
                : 1;
        int fieldWidth = (int) (UiHelper.scaleValue(220.0F) * scaleFactor);
        Dimension fieldMetrics = new Dimension(fieldWidth, 30);
        int sectionGap = 12;
        buildGeneralPage(fieldMetrics, sectionGap);
        buildDisplayPage(fieldMetrics, sectionGap);
        buildFormatPage(fieldMetrics, sectionGap);
        buildPasswordPage(fieldMetrics, sectionGap);
    }

    /**
     * Builds page 3 as a label column and a field column side by side in rowPanel, with a scaled
     * strut after each label so labels line up with their fields. The password label and field are
     * created here but placed by updatePasswordFields, depending on the show box.
     */
    private void buildPasswordPage(
            Dimension dimensions,
            int divider) 
            {
        int labelColumnWidth = (int) UiHelper.scaleValue(65.0F);
        int fieldColumnWidth = (int) UiHelper.scaleValue(160.0F);
        int columnHeight = (int) UiHelper.scaleValue(150.0F);
        labelColumn = new FormPanel(new Dimension(
                labelColumnWidth, columnHeight), 1);
        fieldColumn = new FormPanel(new Dimension(
                fieldColumnWidth, columnHeight), 1);
        int groupPadding = (int) UiHelper.scaleValue(15.0F);
        rowPanel = new FormPanel(new Dimension(
                (int) dimensions.getWidth(), 200), 0);
        labelColumn.addComponent(UiHelper
                .verticalStrut((int) UiHelper.scaleValue(4.0F)));
        labelColumn.addLabel(Messages
                .getMessage(labels[10]));
        labelColumn.addComponent(UiHelper.verticalStrut(groupPadding));

        nameField = new FixedSizeTextField(this, null);
        fieldColumn.addComponent(nameField);
        fieldColumn.addComponent(UiHelper.verticalGap());
        labelColumn.addLabel(Messages
                .getMessage(labels[8]));
        labelColumn.addComponent(UiHelper.verticalStrut(groupPadding));
        keyField = new FixedSizeTextField(this, null);
        fieldColumn.addComponent(keyField);
        fieldColumn.addComponent(UiHelper.verticalGap());
        labelColumn.addLabel(Messages
                .getMessage(labels[7]));
        labelColumn.addComponent(UiHelper.verticalStrut(groupPadding));
        lengthField = new FixedSizeTextField(this, null);
        
        fieldColumn.addComponent(lengthField);
        fieldColumn.addComponent(UiHelper.verticalGap());
        SizedPasswordField secureInput = new SizedPasswordField(this, null);
        passwordField = (JPasswordField) secureInput;
        passwordField.enableInputMethods(true);
        showPasswordBox = new JCheckBox(Messages
                .getMessage(labels[6]));
        CancelAction metricsAction = new CancelAction(this);
        
        showPasswordBox.addActionListener(metricsAction);
        passwordLabel = new JLabel(Messages
                .getMessage(labels[9]) + labels[5]);
        rowPanel.addComponent(labelColumn);
        rowPanel.addComponent(fieldColumn);
        page3 = newPanel();
        page3.addComponents(new Component[] {
                createBoldLabel(Messages
                        .getMessage(labels[4])),
                Box.createVerticalStrut(divider), rowPanel,
                showPasswordBox });
    }

    /**
     * Appends the password label and field to the two columns when the show box is checked and
     * removes them when it is not, then relays out the columns. It needs buildPasswordPage to have
     * run first, since it uses the static columns and password controls.
     */
    private static void 
    updatePasswordFields() 
    {
        if (showPasswordBox.isSelected()) {
            labelColumn.addComponent(passwordLabel);
            fieldColumn.addComponent(passwordField);
            if (ChangeEvent2.enabled) {
                labelColumn.remove(passwordLabel);
                fieldColumn.remove(passwordField);
            }
        } else {
            labelColumn.remove(passwordLabel);
            fieldColumn.remove(passwordField);
        }
        labelColumn.revalidate();
        labelColumn.repaint();
        rowPanel.revalidate();
        rowPanel.repaint();
    }

    /**
     * Builds page 0: a count row and a period row sharing one button group, a mode combo and two
     * check boxes, all seeded from the static fields that loadSettings filled.
     */
    private void buildGeneralPage(
            Dimension dimensions,
            int divider) 
            {
        page0 = newPanel();
        FormPanel columnPanel = new FormPanel(dimensions,
                0);
        FormPanel periodPanel = new FormPanel(dimensions,
                0);
        FormPanel modePanel = new FormPanel(dimensions,
                0);
        FormPanel overridePanel = new FormPanel(dimensions,
                0);
        FormPanel includePanel = new FormPanel(dimensions,
                0);
        radioCount = columnPanel.addRadioButton(Messages
                .getMessage(labels[33]),
                selectionCommand.equals(Messages
                        .getMessage(labels[33])));
        StringBuffer countCaption = new StringBuffer(radioCount.getText());
        countCaption.append(labels[5]);
        radioCount.setText(countCaption.toString());
        columnPanel.addLabel(Messages
                .getMessage(labels[37]));
        
        // The bounds 1 and 100 passed here match the range saveSettings clamps the count to.
        countField = columnPanel.addTextField(
                Integer.toString(count), 1, 100, 3);
        columnPanel.addLabel(Messages
                .getMessage(labels[36]));
        columnPanel.setLayout(new BoxLayout(columnPanel, BoxLayout.X_AXIS));
        // A period below 1 is shown as 0. On OK, saveSettings raises a 0 read back from the field
        // to 1.
        if (periodDays < 1) {
            periodDays = 0;
        }
        if (periodMonths < 1) {
            periodMonths = 0;
        }
        radioPeriod = periodPanel.addRadioButton(
                Messages
                        .getMessage(labels[19]),
                selectionCommand.equals(labels[18])
                        || selectionCommand.equals(labels[20]));
        StringBuffer periodCaption = new StringBuffer(radioPeriod.getText());
        periodCaption.append(labels[5]);
        radioPeriod.setText(periodCaption.toString());
        periodPanel.addLabel(Messages
                .getMessage(labels[39]));
        Vector<String> units = new Vector<String>();
        units
                .add(Messages
                        .getMessage(labels[17]));
        units
                .add(Messages
                        .getMessage(labels[44]));
        String fieldValue = "";
        String unitSelection = "";
        // The period field shows months when the stored selection is the month code labels[20],
        // and days otherwise, with the unit combo set to match.
        if (selectionCommand.equals(labels[20])) {
            fieldValue = Integer.toString(periodMonths);
            unitSelection = Messages
                    .getMessage(labels[44]);
            if (ChangeEvent2.enabled) {
                fieldValue = Integer.toString(periodDays);
                unitSelection = Messages
                        .getMessage(labels[17]);
            }
        } else {
            fieldValue = Integer.toString(periodDays);
            unitSelection = Messages
                    .getMessage(labels[17]);
        }
        periodField = periodPanel.addTextField(fieldValue, 1, 100, 3);
        periodPanel.addLabel(" ");
        unitCombo = periodPanel.addComboBox(units, unitSelection);
        CountItemListener unitListener = new CountItemListener(this);
        unitCombo.addItemListener(unitListener);
        // Exactly one of the two radios starts selected, and the ButtonGroup keeps only one
        // selected on clicks.
        boolean countSelected = selectionCommand.equals(Messages
                .getMessage(labels[33]));
        radioCount.setSelected(countSelected);
        radioPeriod.setSelected(!countSelected);
        countGroup = new ButtonGroup();
        countGroup.add(radioCount);
        countGroup.add(radioPeriod);
        checkBoxA = overridePanel.addCheckBox(Messages
                .getMessage(labels[35]),
                checkBoxASelected);
        Vector<String> modes = new Vector<String>();
        modes.add(Messages
                .getMessage(labels[38]));
        modes.add(Messages
                .getMessage(labels[40]));
        includePanel
                .addLabel(Messages
                        .getMessage(labels[42]));
        modeCombo = includePanel.addComboBox(modes, modeValue);
        includePanel.addLabel(Messages
                .getMessage(labels[45]));
        checkBoxB = modePanel.addCheckBox(Messages
                .getMessage(labels[43]),
                checkBoxBSelected);
        page0.addComponents(new Component[] {
                createBoldLabel(Messages
                        .getMessage(labels[41])),
                Box.createVerticalStrut(divider), columnPanel,
                periodPanel, overridePanel, includePanel, modePanel });
    }

    /**
     * Builds page 1: a preview icon with a hint for the stored style, four mutually exclusive
     * style radios each with its own listener object, and the override and show-date check boxes.
     */
    private void buildDisplayPage(
            Dimension dimensions,
            int divider) 
            {
        page1 = newPanel();
        FormPanel hintPanel = new FormPanel(dimensions,
                0);
        final String captionValue = Messages
                .getMessage(labels[26]);
        final String secondValue = Messages
                .getMessage(labels[28]);
        final String thirdValue = Messages
                .getMessage(labels[31]);
        final String fourthValue = Messages
                .getMessage(labels[30]);
        String hintValue = "";
        // The first style has no hint, and a stored style matching none of the four also leaves
        // the hint empty.
        if (styleValue.equals(captionValue)) {
            hintValue = "";
        } else if (styleValue.equals(secondValue)) {
            hintValue = secondOption;
        } else if (styleValue.equals(thirdValue)) {
            hintValue = thirdOption;
        } else if (styleValue.equals(fourthValue)) {
            hintValue = fourthOption;
        }
        // The preview image path is the application directory from UiHelper followed by
        // labels[29].
        ImageIcon previewIcon = new ImageIcon(UiHelper
                .getAppDir()
                + labels[29]);
        iconLabel = hintPanel.addLabelWithIcon(hintValue, previewIcon);
        styleRadio1 = hintPanel.addRadioButton(captionValue,
                styleValue.equals(captionValue));
        styleRadio2 = hintPanel.addRadioButton(secondValue,
                styleValue.equals(secondValue));
        styleRadio3 = hintPanel.addRadioButton(thirdValue,
                styleValue.equals(thirdValue));
        styleRadio4 = hintPanel.addRadioButton(fourthValue,
                styleValue.equals(fourthValue));
        styleGroup = new ButtonGroup();
        styleGroup.add(styleRadio1);
        styleGroup.add(styleRadio2);
        styleGroup.add(styleRadio3);
        styleGroup.add(styleRadio4);
        ClearTextListener styleListener1 = new ClearTextListener(this);
        ResetTextListener styleListener2 = new ResetTextListener(this);
        ShowTextListener styleListener3 = new ShowTextListener(this);
        ClearTextListener2 styleListener4 = new ClearTextListener2(this);
        styleRadio1.addActionListener(styleListener1);
        styleRadio2.addActionListener(styleListener2);
        styleRadio3.addActionListener(styleListener3);
        styleRadio4.addActionListener(styleListener4);
        FormPanel overridePanel = new FormPanel(dimensions,
                0);
        overrideBox = overridePanel.addCheckBox(Messages
                .getMessage(labels[32]),
                overrideSelected);
        // The dialog itself listens to the override box, so its clicks reach actionPerformed.
        overrideBox.addActionListener(this);
        FormPanel datePanel = new FormPanel(dimensions,
                0);
        showDateBox = datePanel.addCheckBox(Messages
                .getMessage(labels[25]),
                showDateSelected);
        page1.addComponents(new Component[] { createBoldLabel(Messages
                .getMessage(labels[27])),
                Box.createVerticalStrut(divider), iconLabel, styleRadio1,
                styleRadio2, styleRadio3, styleRadio4, overridePanel,
                datePanel });
    }

    /**
     * Builds page 2: three format-order radios that share a RefreshActionListener, a separator
     * combo, a combo previewing the current date in each pattern, and the include-time check box.
     * The radios start unselected, and refreshControls selects one later.
     */
    private void buildFormatPage(
            Dimension dimensions,
            int divider) 
            {
        page2 = newPanel();
        page2.add(createBoldLabel(Messages
                .getMessage(labels[12])));
        page2.add(Box.createVerticalStrut(divider));
        page2.addLabel(Messages
                .getMessage(labels[23]));
        formatRadio1 = page2.addRadioButton(formatKeyFirst, false);
        formatRadio2 = page2.addRadioButton(formatKeySecond, false);
        formatRadio3 = page2.addRadioButton(formatKeyThird, false);
        RefreshActionListener formatListener = new RefreshActionListener(
                this);
        formatRadio1.addActionListener(formatListener);
        formatRadio2.addActionListener(formatListener);
        formatRadio3.addActionListener(formatListener);
        formatGroup = new ButtonGroup();
        formatGroup.add(formatRadio1);
        formatGroup.add(formatRadio2);
        formatGroup.add(formatRadio3);
        String savedPattern = AppSettings.dateFormatSetting().getValue();
        // This local copy of the stored separator shadows the static field of the same name; the
        // static value is not touched here.
        String separatorValue = AppSettings.separatorSetting().getValue();
        // Each preview entry is today's date formatted in one pattern for the stored format code,
        // and the saved pattern is the initial selection.
        Vector<String> previews = DateFormats.formatAll(
                Calendar.getInstance().getTime(),
                AppSettings.formatKeySetting().getValue()); 
        FormPanel previewPanel = new FormPanel(dimensions,
                0);
        formatCombo = previewPanel.addComboBox(previews, savedPattern);
        FormPanel separatorPanel = new FormPanel(dimensions,
                0);
        separatorPanel.addLabel(labels[22]);
        separatorCombo = separatorPanel.addComboBox(Messages.defaultValues,
                separatorValue);
        // The separator listener is given the separator that was stored when the page was built.
        separatorCombo.addItemListener(new ComboSelectionListener2(this,
                separatorValue));
        page2.add(separatorPanel);
        page2.add(previewPanel);
        page2.add(Box.createVerticalStrut(divider));
        FormPanel timePanel = new FormPanel(dimensions,
                0);
        includeTimeBox = timePanel.addCheckBox(labels[24],
                includeTimeSelected);
        page2.add(includeTimeBox);
    }

    /**
     * Common page container: a 240x200 FormPanel with a 25-pixel top margin and 10 pixels on the
     * other sides.
     */
    private FormPanel newPanel() {
        Dimension panelSize = new Dimension(240, 200);
        FormPanel panel = new FormPanel(panelSize, 1);
        panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return panel;
    }

    /**
     * Uses the caption as the action command, so actionPerformed can compare commands with the
     * caption constants.
     */
    private JButton createButton(String caption) {
        JButton caller = new JButton(caption);
        caller.setActionCommand(caption);
        caller.addActionListener(this);
        return caller;
    }

    /**
     * Keeps the label's font family and size and only switches it to bold.
     */
    private JLabel createBoldLabel(String text) {
        JLabel label = new JLabel(text);
        label.setFont(new Font(label.getFont().getName(), Font.BOLD, label
                .getFont().getSize()));
        return label;
    }

    /**
     * Rebuilds the preview combo for the format radio now selected while keeping the selected
     * position. It remembers the selected index, refills the combo with today's date in each
     * pattern for the chosen code, and reselects that index. If nothing was selected (-1), it
     * selects the default pattern for the code instead. Nothing happens before buildFormatPage has
     * created the combo, and buildFormatPage creates the radios before it.
     */
    private static void refreshFormatCombo() {
        if (null != formatCombo) {
            String idealFormatKey;
            if (formatRadio1.isSelected()) {
                idealFormatKey = labels[2];
            } else if (formatRadio2.isSelected()) {
                idealFormatKey = labels[0];
                if (ChangeEvent2.enabled) {
                    idealFormatKey = labels[1];
                }
            } else {
                idealFormatKey = labels[1];
            }
            // removeAllItems clears the selection, which is why the index is read first.
            int formatIndex = formatCombo.getSelectedIndex();
            formatCombo.removeAllItems();
            Vector<String> formatSamples = DateFormats.formatAll(Calendar
                    .getInstance().getTime(), idealFormatKey);
            Iterator<String> formatIterator = formatSamples.iterator();
            while (formatIterator.hasNext()) {
                String formatValue = formatIterator.next();
                formatCombo.addItem(formatValue);
                if (ChangeEvent2.enabled) {
                    break;
                }
            }
            if (formatIndex != -1) {
                formatCombo.setSelectedIndex(formatIndex);
                if (!ChangeEvent2.enabled) {
                    return;
                }
            }
            formatCombo.setSelectedItem(DateFormats
                    .defaultPattern(idealFormatKey));
        }
    }

    /**
     * Public entry to updatePasswordFields, with the same requirement that the password page is
     * built.
     */
    public static void refreshPasswordFields() {
        updatePasswordFields();
    }

    /**
     * The day and month accessors return the values from the last load or save, not the text
     * currently typed into the period field.
     */
    public static int getMonthCount() {
        return periodMonths;
    }

    /**
     * Returns the live period field, unlike getDayCount and getMonthCount.
     */
    public static TextInput getPeriodField() {
        return periodField;
    }

    public static int getDayCount() {
        return periodDays;
    }

    /**
     * Returns the page 1 preview label whose hint buildDisplayPage set.
     */
    public static JLabel getIconLabel() {
        return iconLabel;
    }

    /**
     * Returns the hint for the second style, one of the three texts buildDisplayPage chooses from.
     */
    public static String getSecondOption() {
        return secondOption;
    }

    public static String getThirdOption() {
        return thirdOption;
    }

    public static String getFourthOption() {
        return fourthOption;
    }

    /**
     * Public entry to refreshFormatCombo, which does nothing before the format page exists.
     */
    public static void refreshFormats() {
        refreshFormatCombo();
    }

    /**
     * Returns the live separator combo on page 2.
     */
    public static JComboBox getSeparatorCombo() {
        return separatorCombo;
    }

    public static Dimension getFieldSize() {
        return fieldSize;
    }

        // A single-character input gets its character masked with a fixed key.
        private static char[] xorChars(String input) {
        // An array of two or more characters skips the loop and is returned unchanged.
        char[] characters = input.toCharArray();
        char[] resolved = characters;
        for (; resolved.length < 2; resolved = characters) {
            if (resolved.length != 0) {

                characters[0] ^= 'F';
                return characters;
            }
        }
        return resolved;
    }

        // Unmasks every character with a five-value rotating XOR key.
        private static String decodeString(char[] source) 
    {
                int total = source.length;
        int index = 0;
        do {
            char symbol = source[index];
            char mask;
            // The mask repeats every five positions, so positions 0, 5 and 10 share one mask.
            switch (index % 5) {
            case 0:
                mask = 7;
                break;
            case 1:
                mask = 'q';
                break;
            case 2:
                mask = 'U';
                break;
            case 3:
                mask = 1;
                break;
            default:
                mask = 'F';
            break;
            }
            // The array is changed in place, so the caller's array ends up holding the unmasked
            // characters.
            source[index] = (char) (symbol ^ mask);
            index++;
        } while (index < total);
        String result = new String(source);
        // Interning makes equal results share one String instance.
        return result.intern();
    }

}
