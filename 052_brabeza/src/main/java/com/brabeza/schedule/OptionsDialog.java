/*
 * Runs a modal options dialog with four pages (general, display, date and advanced) picked from a
 * list, keeping all of its widgets and working values in static fields shared by one dialog
 * instance. showDialog first calls loadSettings, which copies each Settings3 value (and, for the
 * date, possibly the open document's DateSetting) into the static fields. It then either builds
 * the dialog, which creates every page from those fields, or calls refreshFields to push them into
 * the existing controls, and shows the requested page. OK runs saveSettings, which reads the
 * controls back, validates and clamps the values and writes them to Settings3. Reset calls
 * resetGroup, which resets Settings3 entries and reloads everything. The static result field
 * tracks whether the dialog is open, and many branches take a different path when BuildFlags.mode
 * is not zero.
 */
package com.brabeza.schedule;

import com.brabeza.DateSetting;
import com.brabeza.Profile;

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

/**
 * Handles button presses and the lock check box through actionPerformed, and page list selection
 * through valueChanged.
 */
public class OptionsDialog extends JDialog implements ActionListener, ListSelectionListener {
    /**
     * The	dialog instance. This	is a singleton.
     */
    private	static OptionsDialog instance;
    /**
     * The	list	of	available pages.
     */
    private	static JList pageList;
    /**
     * 0 while the dialog is open, 1 after OK, 2 after Cancel.
     */
    public static int result;
    
    /**
     * The	ActionCommand	string	to	associate with	the	Cancel button.
     */
    private	static final String cancelCommand;
    /**
     * The	ActionCommand	string	to	associate with	the	OK button.
     */
    private	static final String okCommand;
    /**
     * The	ActionCommand	string	to	associate with	the	Reset button.
     */
    private	static final String resetCommand;
    /**
     * Texts shown by the display page's icon label for the colour, size and font choices; listener
     * classes read them through the getters below.
     */
    private	static final String colorOptionText;
    private	static final String sizeOptionText;
    private	static final String fontOptionText;
    /**
     * The	current	page.
     */
    private	static JPanel currentPage;
    /**
     * The four page panels, indexed 0 to 3 in showPage and resetGroup, and built once by
     * buildPanels.
     */
    private	static OptionGroupPanel generalPage;
    private	static OptionGroupPanel displayPage;
    private	static OptionGroupPanel datePage;
    private	static OptionGroupPanel advancedPage;
    /**
     * The	first	column of	the	Advanced	page.
     */
    private	static OptionGroupPanel labelColumn;
    /**
     * The	second	column of	the	Advanced	page.
     */
    private	static OptionGroupPanel fieldColumn;
    /**
     * The panel holding both columns of the Advanced page.
     */
    private	static OptionGroupPanel columnsPanel;
    /**
     * The	index	to	the	current	page.
     */
    private	static int currentPageIndex;
    /**
     * Controls of the general page, built by buildLeftPanel and filled again by refreshFields on
     * each later opening.
     */
    private	static FixedWidthTextField periodCountField;
    private	static JRadioButton periodRadio;
    private	static JRadioButton countRadio;
    private	static FixedWidthTextField countField;
    private	static JComboBox countUnitCombo;
    private	static ButtonGroup modeGroup;
    private	static JCheckBox flagCheck;
    private	static JComboBox styleCombo;
    private	static JCheckBox toggleCheck;
    private	static JLabel iconLabel;
    /**
     * The four appearance radios share appearanceGroup, and updateScopeEnabled disables all of
     * them while lockCheck is ticked.
     */
    private	static JRadioButton noneRadio;
    private	static JRadioButton colorRadio;
    private	static JRadioButton sizeRadio;
    private	static JRadioButton fontRadio;
    private	static ButtonGroup appearanceGroup;
    private	static JComboBox separatorCombo;
    private	static JComboBox dateFormatCombo;
    /**
     * Date order radios; saveSettings maps the selected one's action command to a stored date type
     * key.
     */
    private	static JRadioButton firstOrderRadio;
    private	static JRadioButton secondOrderRadio;
    private	static JRadioButton thirdOrderRadio;
    private	static ButtonGroup dateTypeGroup;
    private	static JCheckBox showDateCheck;
    private	static JCheckBox lockCheck;
    private	static JCheckBox wrapCheck;
    /**
     * Advanced page inputs; the password label and field are only attached to the columns by
     * refreshPasswordRow.
     */
    private	static OptionTextField nameField;
    private	static OptionTextField codeField;
    private	static OptionTextField numberField;
    private	static JPasswordField passwordField;
    private	static JCheckBox usePasswordCheck;
    private	static JLabel passwordLabel;
    /**
     * Read only through getButtonSize.
     */
    private	static Dimension buttonSize;
    /**
     * Working copies of the settings: loadSettings fills them from Settings3, the build methods
     * and refreshFields copy them into controls, and saveSettings overwrites them from the
     * controls before writing them back.
     */
    private	static String periodMode;
    private	static int periodCount;
    private	static int countValue;
    private	static int fallbackLimit;
    private	static String styleName;
    private	static boolean toggleEnabled;
    private	static boolean flagEnabled;
    private	static String appearance;
    private	static boolean lockFlag;
    private	static boolean wrapFlag;
    private	static String dateFormat;
    private	static String dateType;
    private	static String dateSeparator;
    private	static boolean dateShown;
    private	static String nameText;
    private	static String codeText;
    private	static int numberValue;
    private	static String passwordText;
    
    // set when the dialog is opened on the last page; name and code are then required on OK
    private	static boolean validateNameAndCode;
    
    /**
     * Labels of the three date order radios; loadSettings also passes them to
     * DateFormats2.getPattern, and saveSettings compares action commands against them.
     */
    private	static final String firstOrderLabel;
    private	static final String secondOrderLabel;
    private	static final String thirdOrderLabel;
    /**
     * Lookup table filled once by the static initializer; every index used in this class falls in
     * the range 0 to 49.
     */
    private	static final String[] strings;

    static {
        // Fifty entries, so valid indexes into strings run from 0 to 49; strings[49] is the dialog
        // title.
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", ""
        };
        // Each entry is passed through mask and then decode, and the results are stored in the
        // same order.
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(mask(encoded[index]));
        }
        strings = decoded;
        // Starting at 2 instead of 0 lets the first showDialog call get past its already-open
        // check.
        result = 2;
        // Each command string is also used as its button's label by createButton, so
        // actionPerformed can compare e.getActionCommand() directly against these fields.
        cancelCommand = LocalizedStrings.getLocalized(decode(mask("")));
        okCommand = LocalizedStrings.getLocalized(decode(mask("")));
        resetCommand = LocalizedStrings.getLocalized(decode(mask("")));
        colorOptionText = LocalizedStrings.getLocalized(decode(mask("")));
        sizeOptionText = LocalizedStrings.getLocalized(decode(mask("")));
        fontOptionText = LocalizedStrings.getLocalized(decode(mask("")));
        // Fixed size, not scaled.
        buttonSize = new Dimension(180, 20);
        validateNameAndCode = false;
        firstOrderLabel = LocalizedStrings.getLocalized(decode(mask("")));
        secondOrderLabel = LocalizedStrings.getLocalized(decode(mask("")));
        thirdOrderLabel = LocalizedStrings.getLocalized(decode(mask("")));
    }

    /**
     * Opens on page 0, the general page.
     */
    public	static boolean showDialog(Frame frame) {
        return showDialog(frame, 0);
    }
    
    /**
     * Returns true without doing anything when result is 0, because a dialog is already showing;
     * this stops a second call from loading settings under the open dialog.
     */
    public	static boolean showDialog(Frame frame, int page) {
        if (result == 0x0) {
            return true;
        }
        // loadSettings must run before the constructor, since the page builders read the static
        // working values it sets.
        if (loadSettings()) {
            result = 0x0;
            if (instance == null) {
                // buildUi already ends with refreshFields, so a freshly built dialog is only
                // refreshed again when the mode is not zero.
                instance = new OptionsDialog(frame);
                if (0 != BuildFlags.mode)
                    refreshFields();
            } else {
                // A reused dialog still shows its previous values until refreshFields copies in
                // the newly loaded ones.
                refreshFields();
            }
            // Page 3 is the advanced page, so opening it directly makes OK demand a valid name and
            // code.
            if (page == 3) {
                validateNameAndCode = true;
            }
            instance.showPage(page);
            instance.setLocationRelativeTo(frame);
            // The dialog is modal, so this call blocks until OK, Cancel or the window close hides
            // it.
            instance.setVisible(true);
            // Still 0 here means the dialog was closed without OK or Cancel; it is treated as a
            // cancel, and the validation flag is cleared so it does not carry over to the next
            // opening.
            if (result == 0x0) {
                validateNameAndCode = false;
                result = 2;
            }
            // The return value only reports that the dialog was shown; callers read result to tell
            // OK (1) from Cancel (2).
            return true;
        } else {
            result = 2;
            return false;
        }
    }
    
    /**
     * Modal dialog owned by the given frame; the whole UI is built here, once per program run.
     */
    private	OptionsDialog(Frame frame) {
        super(frame, LocalizedStrings.getLocalized(strings[49]), true);
        buildUi();
    }

    
    /**
     * Always returns true; every Settings3 value is copied into its static field here, so callers
     * can treat the fields as current afterwards.
     */
    private	static boolean loadSettings() {
        // initialize each member variable with its current setting
        int	mode	= BuildFlags.mode;
        periodMode = Settings3.periodMode().text();
        periodCount = Settings3.periodCount().get();
        countValue = Settings3.countValue().get();
        fallbackLimit = Settings3.fallbackLimit().get();
        styleName = Settings3.styleName().text();
        toggleEnabled = Settings3.toggleEnabled().get();
        flagEnabled = Settings3.flagEnabled().get();
        appearance = Settings3.appearance().text();
        lockFlag = Settings3.lockFlag().get();
        wrapFlag = Settings3.wrapFlag().get();
        dateShown = Settings3.dateShown().get();
        Profile document = MainFrame3.getDocument();
        // The saved date settings are used unless the date is set to be shown and the open
        // document has its own DateSetting.
        if (!dateShown || document == null || document.getDateSetting() == null) {
            // no current document, or not shown on date line, so use saved settings
            dateFormat = Settings3.dateFormat().text();
            dateSeparator = Settings3.dateSeparator().text();
            dateType = Settings3.dateType().text();
        } else {
            // use the settings in the current document
            DateSetting dateSetting = document.getDateSetting();
            String tmp;
            // DATE_ORDER_INDEX maps the enum ordinal to a case number: 1 selects the first order
            // label with key strings[0], 2 the second with strings[2], and anything else the third
            // with strings[1]. When mode is not zero each case falls through, so the third always
            // wins.
            switch (DateOrderSwitchMap.DATE_ORDER_INDEX[dateSetting.getFormatFirst().ordinal()])
            {
                case	1:
                tmp = firstOrderLabel;
                dateType = strings[0];
                if (0 == mode)
                    break;
                
                case	2:
                tmp = secondOrderLabel;
                dateType = strings[2];
                if (0 == mode)
                    break;
                
                default:
                tmp = thirdOrderLabel;
                dateType = strings[1];
            }
            
            // The pattern comes from the document's value and the chosen order label.
            dateFormat = DateFormats2.getPattern(dateSetting.getValue(), tmp);
            dateSeparator = dateSetting.getDateSeparator();
            // When mode is not zero, the saved settings replace the document-derived values.
            if (0 != mode) {
                dateFormat = Settings3.dateFormat().text();
                dateSeparator = Settings3.dateSeparator().text();
                dateType = Settings3.dateType().text();
            }
        }
        nameText = Settings3.nameText().text();
        codeText = Settings3.codeText().text();
        numberValue = Settings3.numberValue().get();
        passwordText = Settings3.passwordText().text();
        // refreshDateList does nothing until the date combo exists, so on the very first load it
        // has no effect.
        refreshDateList();
        return true;
    }
    /**
     * Returns false to keep the dialog open when validation fails; nothing is written to Settings3
     * before the validation check.
     */
    private	static boolean saveSettings() {
        int	build	= BuildFlags.mode;
        nameText = nameField.getText();
        codeText = codeField.getText();
        // Integer.parseInt throws NumberFormatException if the number field holds non-digit text,
        // including an empty field.
        numberValue = Integer.parseInt(numberField.getText());
        // When validation is armed, the name must no longer be the default and must have at least
        // 6 characters, and the code needs at least 3. For example, a 5-character name fails even
        // if the code is valid.
        if (validateNameAndCode && (Settings3.nameText().isDefault() || nameText.length() < 6 || codeText.length() < 3)) {
            Log.showDialog(20, strings[33]);
            return false;
        }
        // The password is only taken from the field while its check box is ticked; otherwise the
        // stored password is kept.
        if (usePasswordCheck.isSelected()) {
            passwordText = new String(passwordField.getPassword());
            if (0 != build) {
                passwordText = Settings3.passwordText().get();
            }
        } else {
            passwordText = Settings3.passwordText().get();
        }
        
        // When the count radio is selected, the unit combo decides which counter gets the number.
        // The first unit sets countValue and key strings[19], and any other unit sets
        // fallbackLimit and key strings[20]. An empty count field counts as 1.
        periodMode = modeGroup.getSelection().getActionCommand();
        if (periodMode.equals(LocalizedStrings.getLocalized(strings[34]))) {
            String type = (String) countUnitCombo.getSelectedItem();
            String num = countField.getText();
            if (type.equals(LocalizedStrings.getLocalized(strings[32]))) {
                countValue = (num.length() > 0) ? Integer.parseInt(num) : 1;
                periodMode = strings[19];
                if (0 != build) {
                    fallbackLimit = (num.length() > 0) ? Integer.parseInt(num) : 1;
                    periodMode = strings[20];
                }
            } else {
                fallbackLimit = (num.length() > 0) ? Integer.parseInt(num) : 1;
                periodMode = strings[20];
            }
        }
        
        // Unlike the count field, an empty period field is not defaulted and makes parseInt throw.
        periodCount = Integer.parseInt(periodCountField.getText());
        styleName = (String) styleCombo.getSelectedItem();
        toggleEnabled = toggleCheck.isSelected();
        flagEnabled = flagCheck.isSelected();
        appearance = appearanceGroup.getSelection().getActionCommand();
        lockFlag = lockCheck.isSelected();
        wrapFlag = wrapCheck.isSelected();
        // Maps the selected date radio to a stored key. First label gives strings[0], second gives
        // strings[2], anything else gives strings[1]. When mode is not zero the first-label case
        // does not stop there and continues into the following tests.
        dateType = dateTypeGroup.getSelection().getActionCommand();
        String tmp;
        dateTypeChoice: {
            if (dateType.equals(firstOrderLabel)) {
                tmp = strings[0];
                if (0 == build)
                    break dateTypeChoice;
            }
            if (dateType.equals(secondOrderLabel)) {
                tmp = strings[2];
                if (0 != build)
                    tmp = strings[1];
            } else {
                tmp = strings[1];
            }
        }
        // The date type is written at once, ahead of the other settings, which are stored after
        // clamping.
        Settings3.dateType().set(tmp);
        
        // The format is rebuilt from the combo's index and the key just chosen, not from the
        // displayed text.
        dateFormat = DateFormats2.getPattern(dateFormatCombo.getSelectedIndex(), tmp);
        dateSeparator = (String) separatorCombo.getSelectedItem();
        dateShown = showDateCheck.isSelected();
        
        // Keeps periodCount between 1 and 100: 0 becomes 1 and 250 becomes 100. In mode 0 the
        // upper test is skipped after raising a low value, which cannot matter because 1 is below
        // 100.
        clamp: {
            if (periodCount < 1) {
                periodCount = 1;
                if (0 == build)
                    break clamp;
            }
            if (periodCount > 100)
                periodCount = 100;
        }
        
        // Counts below 1, for example from a field holding 0, are stored as 1.
        if (countValue < 1)
            countValue = 1;
        if (fallbackLimit < 1)
            fallbackLimit = 1;
        // All working values are written back only after validation and clamping have succeeded.
        Settings3.periodMode().set(periodMode);
        Settings3.periodCount().set(periodCount);
        Settings3.countValue().set(countValue);
        Settings3.fallbackLimit().set(fallbackLimit);
        Settings3.styleName().set(styleName);
        Settings3.toggleEnabled().set(toggleEnabled);
        Settings3.flagEnabled().set(flagEnabled);
        
        Settings3.appearance().set(appearance);
        Settings3.dateFormat().set(dateFormat);
        Settings3.dateSeparator().set(dateSeparator);
        Settings3.dateSeparator().set(dateSeparator);
        
        Settings3.dateShown().set(dateShown);
        Settings3.lockFlag().set(lockFlag);
        Settings3.wrapFlag().set(wrapFlag);
        Settings3.nameText().set(nameText);
        Settings3.codeText().set(codeText);
        Settings3.numberValue().set(numberValue);
        Settings3.passwordText().set(passwordText);
        
        return true;
    }
    /**
     * Handles the Reset, OK and Cancel buttons and the lock check box. In mode 0 each matched
     * command returns at once; otherwise control continues into the later comparisons.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        int	mode = BuildFlags.mode;
        String actionCmd = e.getActionCommand();
        // Cancel hides the dialog without saving and clears name validation.
        if (actionCmd.equals(cancelCommand)) {
            validateNameAndCode =	false;
            setVisible(false);
            result = 2;
            
            if (0 == mode)
                return;
        }
        
        // A failed save returns before hiding, so the dialog stays open with validation still
        // armed.
        if (actionCmd.equals(okCommand)) {
            if (!saveSettings())
                return;
            validateNameAndCode = false;
            setVisible(false);
            result = 1;
            if (0 == mode)
                return;
        }
        if (actionCmd.equals(resetCommand)) {
            validateNameAndCode	= false;
            int response;
            // Three-way answer: Yes resets every page, No resets only the page on display, and
            // Cancel or closing the prompt changes nothing.
            response = JOptionPane.showConfirmDialog(this,
                    LocalizedStrings.getLocalized(strings[24])+LocalizedStrings.getLocalized(strings[25]), LocalizedStrings.getLocalized(strings[23]), JOptionPane.YES_NO_CANCEL_OPTION);
            switch (response) {
                case	JOptionPane.YES_OPTION:
                    // reset every page
                    resetGroup(0);
                    resetGroup(1);
                    resetGroup(2);
                    resetGroup(3);
                    currentPage.revalidate();
                    currentPage.repaint();
                    if (0 != mode) {
                        resetGroup(currentPageIndex);
                        currentPage.revalidate();
                        currentPage.repaint();
                    }
                    break;
                
                case	JOptionPane.NO_OPTION:
                    // reset only the current page
                    resetGroup(currentPageIndex);
                    currentPage.revalidate();
                    currentPage.repaint();
                    break;
                
                default:
                    break;
            }
            if (0 == mode)
                return;
        }
        // The lock check box uses its label as its action command; ticking it disables the
        // appearance radios and shows a notice.
        if (actionCmd.equals(LocalizedStrings.getLocalized(strings[12]))) {
            updateScopeEnabled();
            if (lockCheck.isSelected()) {
                Log.showDialog(10, strings[22]);
            }
        }
    }
    /**
     * Locking disables the four appearance radios and unlocking enables them again; their
     * selection is left unchanged.
     */
    private	static void updateScopeEnabled() {
        boolean enable = !lockCheck.isSelected();
        noneRadio.setEnabled(enable);
        colorRadio.setEnabled(enable);
        sizeRadio.setEnabled(enable);
        fontRadio.setEnabled(enable);
    }
    /**
     * Swaps the centre page of the content pane. The old page is removed first so that only one
     * page is attached at a time.
     */
    private void showPage(int pageNo) {
        int	mode = BuildFlags.mode;
        
        if (null != currentPage)
            getContentPane().remove(currentPage);
        currentPageIndex = pageNo;
        // In mode 0 each index picks its own page. Otherwise the cases fall through and every
        // index from 0 to 3 ends on the advanced page. An out-of-range index, such as -1 from an
        // emptied selection, leaves the previous page in place.
        switch (currentPageIndex) {
            case	0:
            currentPage	= generalPage;
            if (0 == mode)
                break;
            
            case	1:
            currentPage	= displayPage;
            if (0 == mode)
                break;
            
            case	2:
            currentPage	= datePage;
            if (0 == mode)
                break;
            
            case	3:
            currentPage	= advancedPage;
            break;
            
            default:
            break;
        }
        
        // Uses the same layout constraint as the page slot in buildUi, so the new page takes the
        // old one's place.
        getContentPane().add(currentPage, strings[21]);
        // If this changes the selection, valueChanged calls showPage again with the same index.
        // That second call selects an index that is already selected, fires no event, and so ends
        // the recursion.
        pageList.setSelectedIndex(currentPageIndex);
        currentPage.revalidate();
        currentPage.repaint();
    }
    
    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Fires on every selection change, including ones made by showPage itself.
        showPage(pageList.getSelectedIndex());
    }
    /**
     * In mode 0 only the given group is reset before reloading. Otherwise each case falls through,
     * so group n resets itself and every later group; for example, group 1 also resets the date,
     * name, code, number and password settings. Any other number just reloads.
     */
    private void resetGroup(int group) {
        int	mode = BuildFlags.mode;
        
        switch (group) {
            case	0:
            Settings3.periodMode().reset();
            Settings3.periodCount().reset();
            Settings3.countValue().reset();
            Settings3.fallbackLimit().reset();
            Settings3.styleName().reset();
            Settings3.toggleEnabled().reset();
            Settings3.flagEnabled().reset();
            if (0 == mode) {
                loadSettings();
                refreshFields();
                return;
            }

            // FALL THROUGH
            case	1:
            Settings3.appearance().reset();
            Settings3.lockFlag().reset();
            Settings3.wrapFlag().reset();
            if (0 == mode) {
                loadSettings();
                refreshFields();
                return;
            }
            // FALL THROUGH
            case	2:
            Settings3.dateFormat().reset();
            Settings3.dateShown().reset();
            if (0 == mode) {
                loadSettings();
                refreshFields();
                return;
            }

            // FALL THROUGH
            case	3:
            Settings3.nameText().reset();
            Settings3.codeText().reset();
            Settings3.numberValue().reset();
            Settings3.passwordText().reset();
            loadSettings();
            refreshFields();
            break;
            default:
            loadSettings();
            refreshFields();
            break;
        }
    }
    /**
     * Needs the controls to exist, so it is only called once the dialog has been built. Every
     * control is overwritten from the static working values.
     */
    private	static void refreshFields() {
        int	mode	= BuildFlags.mode;
        // The period radio is chosen only when periodMode equals its localized label; every other
        // mode selects the count radio.
        boolean useRadio	= periodMode.equals(LocalizedStrings.getLocalized(strings[18]));
        periodRadio.setSelected(useRadio);
        countRadio.setSelected(!useRadio);
        periodCountField.setText(Integer.toString(periodCount));
        
        // Key strings[20] shows fallbackLimit with that unit; any other mode shows countValue with
        // the strings[19] unit.
        if (periodMode.equals(strings[20])) {
            countField.setText(Integer.toString(fallbackLimit));
            countUnitCombo.setSelectedItem(strings[20]);
            if (0 != mode) {
                countField.setText(Integer.toString(countValue));
                countUnitCombo.setSelectedItem(strings[19]);
            }
        } else {
            countField.setText(Integer.toString(countValue));
            countUnitCombo.setSelectedItem(strings[19]);
        }
        
        styleCombo.setSelectedItem(styleName);
        toggleCheck.setSelected(toggleEnabled);
        flagCheck.setSelected(flagEnabled);
        
        // Selects the appearance radio whose localized label matches, and falls back to none. When
        // mode is not zero the tests continue after a match, so the none radio ends up selected.
        appearanceChoice: {
            if (appearance.equals(LocalizedStrings.getLocalized(strings[16]))) {
                colorRadio.setSelected(true);
                if (0 == mode)
                    break appearanceChoice;
            }
            if (appearance.equals(LocalizedStrings.getLocalized(strings[15]))) {
                sizeRadio.setSelected(true);
                if (0 == mode)
                    break appearanceChoice;
            }
            if (appearance.equals(LocalizedStrings.getLocalized(strings[11]))) {
                fontRadio.setSelected(true);
                if (0 != mode)
                    noneRadio.setSelected(true);
            } else {
                noneRadio.setSelected(true);
            }
        }
        // The date radios follow the stored Settings3 type, not the dateType field loaded from the
        // document.
        String type = Settings3.dateType().text();
        firstOrderRadio.setSelected(type.equals(strings[0]));
        secondOrderRadio.setSelected(type.equals(strings[2]));
        thirdOrderRadio.setSelected(type.equals(strings[1]));
        // -1 means DateFormats2 found no current index, so the default pattern for the stored type
        // is selected instead.
        int index = DateFormats2.currentOrderIndex();
        if (index != -1) {
            dateFormatCombo.setSelectedIndex(index);
            if (0 != mode) {
                dateFormatCombo.setSelectedItem(DateFormats2.getDefaultPattern(Settings3.dateType().text()));
            }
        } else {
            dateFormatCombo.setSelectedItem(DateFormats2.getDefaultPattern(Settings3.dateType().text()));
        }
        
        String separator = Settings3.dateSeparator().text();
        separatorCombo.setSelectedItem(separator);
        lockCheck.setSelected(lockFlag);
        updateScopeEnabled();
        wrapCheck.setSelected(wrapFlag);
        nameField.setText(nameText);
        codeField.setText(codeText);
        numberField.setText(Integer.toString(numberValue));
        // an unset password is shown as an empty field
        if (Settings3.passwordText().isDefault())
            passwordText = "";
        usePasswordCheck.setSelected(!passwordText.equals(""));
        passwordField.setText(passwordText);
        // Adds or removes the password row to match the check box just set.
        refreshPasswordRow();
    }
    /**
     * Builds the page list, the pages and the button row, then wires the listeners. Page names are
     * added in the order of showPage's indexes 0 to 3.
     */
    private void buildUi() {
        setResizable(false);
        // Width and height go through Settings.scale so the dialog grows with the display scaling.
        setSize((int)Settings.scale(430.0F), (int)Settings.scale(320.0F));
        Vector pages	= new Vector();
        pages.add(LocalizedStrings.getLocalized(strings[29]));
        pages.add(LocalizedStrings.getLocalized(strings[26]));
        pages.add(LocalizedStrings.getLocalized(strings[31]));
        pages.add(LocalizedStrings.getLocalized(strings[5]));
        pageList = new JList(pages);
        JScrollPane pagesScrollpane = new JScrollPane(pageList);
        pagesScrollpane.setPreferredSize(new Dimension(120, 40));
        pagesScrollpane.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel pagesPanel = new JPanel();
        pagesPanel.setLayout(new BoxLayout(pagesPanel, BoxLayout.PAGE_AXIS));
        JLabel pagesLabel = new JLabel(LocalizedStrings.getLocalized(strings[28]));
        pagesLabel.setLabelFor(pageList);
        pagesPanel.add(pagesLabel);
        pagesPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        pagesPanel.add(pagesScrollpane);
        pagesPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // The pages must exist before showPage(0) attaches the first one.
        buildPanels();
        showPage(0);
        JPanel buttonPanel	= new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        JButton resetButton = createButton(resetCommand);
        // The buttons are laid out as Reset, OK and Cancel, pushed to the right by the glue.
        JButton cancelButton = createButton(cancelCommand);	JButton okButton	= createButton(okCommand);
        buttonPanel.add(resetButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        
        		Container c = getContentPane();
        c.add(pagesPanel, strings[30]);
        c.add(currentPage, strings[21]);
        c.add(buttonPanel, strings[27]);
        // The listener is registered only after the initial showPage, so building the dialog does
        // not re-enter showPage.
        pageList.addListSelectionListener(this);
        // Pressing Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(okButton);
        refreshFields();
    }
    
    /**
     * All pages share one row size. For example, if Settings.scale returns 220, a high-DPI screen
     * gets rows 286 pixels wide; rows are always 30 pixels high.
     */
    private	void buildPanels() {
        double factor = 1.0;
        if (Settings.isHighDpi())
            factor = 1.3;
        
        Dimension size = new Dimension((int)(Settings.scale(220.0F) * factor), 30);
        int	itemSpacing = 12;
        
        // The builders read the working values, so they rely on loadSettings having already run.
        buildLeftPanel(size, itemSpacing);
        buildMiddlePanel(size, itemSpacing);
        buildDatePanel(size, itemSpacing);
        buildRightPanel(size, itemSpacing);
    }
    /**
     * Builds the advanced page from two parallel columns, labels and fields. Each label is
     * followed by a gap and each field by a spacer so that the rows line up across the columns.
     */
    private void buildRightPanel(Dimension size, int	itemSpacing) {
        advancedPage = newPage();
        int labsize = (int)Settings.scale(65.0F);
        int	width	= (int)Settings.scale(160.0F);
        int	height = (int)Settings.scale(150.0F);
        int	fieldsize = (int)Settings.scale(15.0F);
        labelColumn = new OptionGroupPanel(new Dimension(labsize, height), BoxLayout.Y_AXIS);
        fieldColumn = new OptionGroupPanel(new Dimension(width, height), BoxLayout.Y_AXIS);
        columnsPanel = new OptionGroupPanel(new Dimension((int)size.getWidth(), 200), BoxLayout.X_AXIS);
        labelColumn.addComponent(Settings.createGap((int)Settings.scale(4.0F)));
        labelColumn.addLabel(LocalizedStrings.getLocalized(strings[4]));
        labelColumn.addComponent(Settings.createGap(fieldsize));
        nameField = new OptionTextField(this, null);
        fieldColumn.addComponent(nameField);
        fieldColumn.addComponent(Settings.spacer());
        labelColumn.addLabel(LocalizedStrings.getLocalized(strings[3]));
        labelColumn.addComponent(Settings.createGap(fieldsize));
        codeField = new OptionTextField(this, null);
        fieldColumn.addComponent(codeField);
        fieldColumn.addComponent(Settings.spacer());
        labelColumn.addLabel(LocalizedStrings.getLocalized(strings[9]));
        labelColumn.addComponent(Settings.createGap(fieldsize));
        numberField = new OptionTextField(this, null);
        fieldColumn.addComponent(numberField);
        fieldColumn.addComponent(Settings.spacer());
        // The password label and field are created here but not added to the columns;
        // refreshPasswordRow attaches them below the number row when the check box is ticked.
        passwordField = new OptionPasswordField(this, null);
        passwordField.enableInputMethods(true);
        usePasswordCheck = new JCheckBox(LocalizedStrings.getLocalized(strings[7]));
        usePasswordCheck.addActionListener(new JActionDelegate(this));
        passwordLabel = new JLabel(LocalizedStrings.getLocalized(strings[8])+strings[6]);
        
        columnsPanel.addComponent(labelColumn);
        columnsPanel.addComponent(fieldColumn);
        advancedPage.addComponents(new Component[] {
            
            createBoldLabel(LocalizedStrings.getLocalized(strings[5])), Box.createVerticalStrut(itemSpacing),
            columnsPanel, usePasswordCheck});
    }
    
    // layout the password row
    static void refreshPasswordRow() {
        // A ticked box appends the label and field to the end of their columns; when mode is not
        // zero they are removed again right away.
        if (usePasswordCheck.isSelected()) {
            labelColumn.addComponent(passwordLabel);
            fieldColumn.addComponent(passwordField);
            if (0 != BuildFlags.mode) {
                
                labelColumn.remove(passwordLabel);
                fieldColumn.remove(passwordField);
            }
        } else {
            labelColumn.remove(passwordLabel);
            fieldColumn.remove(passwordField);
        }
        // fieldColumn is not revalidated directly; it is relaid out through columnsPanel.
        labelColumn.revalidate();
        labelColumn.repaint();
        columnsPanel.revalidate();
        columnsPanel.repaint();
    }
    /**
     * Builds the general page from five rows: the period radio with its number field, the count
     * radio with its number field and unit combo, the flag check, the style combo and the toggle
     * check.
     */
    private void buildLeftPanel(Dimension size, int	itemSpacing) {
        generalPage	= newPage();
        OptionGroupPanel timeoutPanel	= new OptionGroupPanel(size, BoxLayout.X_AXIS);
        OptionGroupPanel readTimeoutPanel = new OptionGroupPanel(size, BoxLayout.X_AXIS);
        OptionGroupPanel insertPanel	= new OptionGroupPanel(size, BoxLayout.X_AXIS);
        OptionGroupPanel colorPanel = new OptionGroupPanel(size, BoxLayout.X_AXIS);
        OptionGroupPanel toolbarPanel = new OptionGroupPanel(size, BoxLayout.X_AXIS);
        periodRadio = timeoutPanel.addRadioButton(LocalizedStrings.getLocalized(strings[18]), periodMode.equals(LocalizedStrings.getLocalized(strings[18])));
        StringBuffer buffer = new StringBuffer(periodRadio.getText());
        buffer.append(strings[6]);
        periodRadio.setText(buffer.toString());
        timeoutPanel.addLabel(LocalizedStrings.getLocalized(strings[39]));
        periodCountField = timeoutPanel.addNumberField(Integer.toString(periodCount), 1, 100, 3);
        timeoutPanel.addLabel(LocalizedStrings.getLocalized(strings[42]));
        timeoutPanel.setLayout(new BoxLayout(timeoutPanel, BoxLayout.X_AXIS));
        // Stored counts below 1 are shown as 0 on this page; saveSettings later raises them back
        // to 1.
        if (countValue < 1) countValue = 0;
        if (fallbackLimit < 1) fallbackLimit = 0;
        countRadio = readTimeoutPanel.addRadioButton(LocalizedStrings.getLocalized(strings[34]), periodMode.equals(strings[19])
                || periodMode.equals(strings[20]));
        buffer = new StringBuffer(countRadio.getText());
        buffer.append(strings[6]);
        countRadio.setText(buffer.toString());
        readTimeoutPanel.addLabel(LocalizedStrings.getLocalized(strings[41]));
        Vector listOfItems =  new Vector();
        listOfItems.add(LocalizedStrings.getLocalized(strings[32]));
        listOfItems.add(LocalizedStrings.getLocalized(strings[45]));
        
        String defaultCountValue = null;
        String defaultUnitValue = null;
        // A mode of strings[20] starts the count row on fallbackLimit with the second unit; when
        // mode is not zero, or for any other mode, it starts on countValue with the first unit.
        if (periodMode.equals(strings[20])) {
            defaultCountValue = Integer.toString(fallbackLimit);
            defaultUnitValue = LocalizedStrings.getLocalized(strings[45]);
            if (0 != BuildFlags.mode) {
                
                defaultCountValue = Integer.toString(countValue);
                defaultUnitValue = LocalizedStrings.getLocalized(strings[32]);
            }
        } else {
            defaultCountValue = Integer.toString(countValue);
            defaultUnitValue = LocalizedStrings.getLocalized(strings[32]);
        }
        countField = readTimeoutPanel.addNumberField(defaultCountValue, 1, 100, 3);
        readTimeoutPanel.addLabel(" ");
        countUnitCombo = readTimeoutPanel.addComboBox(listOfItems, defaultUnitValue);
        countUnitCombo.addItemListener(new ComboListener(this));
        // This overrides the initial states passed to addRadioButton above, so exactly one radio
        // is selected.
        boolean useRadio = periodMode.equals(LocalizedStrings.getLocalized(strings[18]));
        periodRadio.setSelected(useRadio);
        countRadio.setSelected(!useRadio);
        // The group makes the two radios mutually exclusive; saveSettings reads the choice through
        // it.
        modeGroup = new ButtonGroup();
        modeGroup.add(periodRadio);
        modeGroup.add(countRadio);
        
        flagCheck = insertPanel.addCheckBox(LocalizedStrings.getLocalized(strings[47]), flagEnabled);
        listOfItems = new Vector();
        listOfItems.add(LocalizedStrings.getLocalized(strings[38]));
        listOfItems.add(LocalizedStrings.getLocalized(strings[44]));
        
        colorPanel.addLabel(LocalizedStrings.getLocalized(strings[40]));
        styleCombo = colorPanel.addComboBox(listOfItems, styleName);
        colorPanel.addLabel(LocalizedStrings.getLocalized(strings[46]));
        toggleCheck = toolbarPanel.addCheckBox(LocalizedStrings.getLocalized(strings[43]), toggleEnabled);
        generalPage.addComponents(new Component[] {
            
            createBoldLabel(LocalizedStrings.getLocalized(strings[48])), Box.createVerticalStrut(itemSpacing), timeoutPanel, readTimeoutPanel, insertPanel, colorPanel, toolbarPanel});
    }
    /**
     * Builds the display page: an icon label, four appearance radios, the lock check box and the
     * wrap check box.
     */
    private void buildMiddlePanel(Dimension size, int	itemSpacing) {
        int dgMode	= BuildFlags.mode;
        displayPage = newPage();
        OptionGroupPanel appearancePanel = new OptionGroupPanel(size, BoxLayout.X_AXIS);
        String none = LocalizedStrings.getLocalized(strings[14]);
        String color = LocalizedStrings.getLocalized(strings[16]);
        String size2 = LocalizedStrings.getLocalized(strings[15]);
        String font = LocalizedStrings.getLocalized(strings[11]);
        String bmp = "";
        // Picks the icon label text from the current appearance: none gives an empty string, and
        // colour, size and font give their option texts. When mode is not zero the tests continue
        // after a match, so a later match overwrites an earlier one.
        iconText: {
            if (appearance.equals(none)) {
                bmp = "";
                if (0 == dgMode)
                    break iconText;
            }
            if (appearance.equals(color)) {
                bmp = colorOptionText;
                if (0 == dgMode)
                    break iconText;
            }
            if (appearance.equals(size2)) {
                bmp = sizeOptionText;
                if (0 == dgMode)
                    break iconText;
            }
            if (appearance.equals(font))
                bmp = fontOptionText;
        }
        iconLabel = appearancePanel.addIconLabel(bmp, new ImageIcon(Settings.iconDirectory()+strings[13]));
        noneRadio = appearancePanel.addRadioButton(none, appearance.equals(none));
        colorRadio = appearancePanel.addRadioButton(color, appearance.equals(color));
        sizeRadio = appearancePanel.addRadioButton(size2, appearance.equals(size2));
        fontRadio = appearancePanel.addRadioButton(font, appearance.equals(font));
        appearanceGroup = new ButtonGroup();
        appearanceGroup.add(noneRadio);
        appearanceGroup.add(colorRadio);
        appearanceGroup.add(sizeRadio);
        appearanceGroup.add(fontRadio);
        // Each appearance radio has its own listener object, all given this dialog.
        noneRadio.addActionListener(new ClearTextActionListener(this));
        colorRadio.addActionListener(new PeriodRadioListener(this));
        sizeRadio.addActionListener(new ScopeRadioListener(this));
        fontRadio.addActionListener(new LabelRefreshListener(this));
        OptionGroupPanel readonlyPanel	= new OptionGroupPanel(size, BoxLayout.X_AXIS);
        lockCheck = readonlyPanel.addCheckBox(LocalizedStrings.getLocalized(strings[12]), lockFlag);
        // Routes lock changes to actionPerformed, which matches them by the check box label.
        lockCheck.addActionListener(this);
        OptionGroupPanel printPanel = new OptionGroupPanel(size, BoxLayout.X_AXIS);
        wrapCheck = printPanel.addCheckBox(LocalizedStrings.getLocalized(strings[10]), wrapFlag);
        displayPage.addComponents(new Component[] {
            
            createBoldLabel(LocalizedStrings.getLocalized(strings[17])), Box.createVerticalStrut(itemSpacing),
            iconLabel,
            noneRadio,
            colorRadio,
            sizeRadio,
            fontRadio,
            readonlyPanel,
            printPanel
        });
    }
    /**
     * Builds the date page. The order radios start unselected, and refreshFields selects the
     * stored one.
     */
    private void buildDatePanel(Dimension size, int	itemSpacing) {
        datePage = newPage();
        datePage.add(createBoldLabel(LocalizedStrings.getLocalized(strings[31])));
        datePage.add(Box.createVerticalStrut(itemSpacing));
        datePage.addLabel(LocalizedStrings.getLocalized(strings[35]));
        firstOrderRadio = datePage.addRadioButton(firstOrderLabel, false);
        secondOrderRadio = datePage.addRadioButton(secondOrderLabel, false);
        thirdOrderRadio = datePage.addRadioButton(thirdOrderLabel, false);
        DateTypeListener l = new DateTypeListener(this);
        firstOrderRadio.addActionListener(l);
        secondOrderRadio.addActionListener(l);
        thirdOrderRadio.addActionListener(l);
        dateTypeGroup = new ButtonGroup();
        dateTypeGroup.add(firstOrderRadio);
        dateTypeGroup.add(secondOrderRadio);
        dateTypeGroup.add(thirdOrderRadio);
        
        String lastFormat = Settings3.dateFormat().text();
        String lastSeparator = Settings3.dateSeparator().text();
        // The format choices show today's date formatted for the saved date type.
        Vector fmts = DateFormats2.formatAll(Calendar.getInstance().getTime(), Settings3.dateType().text());
        OptionGroupPanel datePanel1 = new OptionGroupPanel(size, BoxLayout.X_AXIS);
        // select the last used date format
        dateFormatCombo = datePanel1.addComboBox(fmts, lastFormat);
        // select the user-specified date format separator
        OptionGroupPanel datePanel2 = new OptionGroupPanel(size, BoxLayout.X_AXIS);
        datePanel2.addLabel(strings[36]);
        // The separator combo lists LocalizedStrings.labels and preselects the saved separator.
        separatorCombo = datePanel2.addComboBox(LocalizedStrings.labels, lastSeparator);
        separatorCombo.addItemListener(new DateFormatListener(this, lastSeparator));
        // The separator row is added above the format row.
        datePage.add(datePanel2);
        datePage.add(datePanel1);
        datePage.add(Box.createVerticalStrut(itemSpacing));
        // The check box is created in a throwaway row panel; adding it to datePage moves it,
        // because a Swing component has only one parent.
        showDateCheck = new OptionGroupPanel(size, BoxLayout.X_AXIS).addCheckBox(strings[37], dateShown);
        datePage.add(showDateCheck);
    }
    /**
     * Every page uses the same 240 by 200 box with the same empty border.
     */
    private OptionGroupPanel newPage() {
        OptionGroupPanel page = new OptionGroupPanel(new Dimension(240, 200), BoxLayout.Y_AXIS);
        page.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return page;
    }
    /**
     * The button text doubles as its action command, which is what actionPerformed compares
     * against.
     */
    private JButton createButton(String text) {
        JButton button	= new JButton(text);
        button.setActionCommand(text);
        button.addActionListener(this);
        return button;
    }
    
    /**
     * Keeps the label's own font family and size and only makes it bold.
     */
    private JLabel createBoldLabel(String text) {
        JLabel label = new JLabel(text);
        label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
        return label;
    }
    
    /**
     * Rebuilds the format list that shows the date format choices.
     */
    private static void refreshDateList() {
        // Does nothing until the UI exists. The date type key comes from the selected radio, and
        // with no radio selected it is strings[1].
        int	mode	= BuildFlags.mode;
        
        if (null != dateFormatCombo) {
            String tmp;
            dateTypeChoice: {
                if (firstOrderRadio.isSelected()) {
                    tmp = strings[0];
                    if (0 == mode)
                        break dateTypeChoice;
                }
                if (secondOrderRadio.isSelected()) {
                    tmp = strings[2];
                    if (0 != mode)
                        tmp = strings[1];
                } else {
                    tmp = strings[1];
                }
            }
            // The old index is read before the items are cleared, since removeAllItems changes the
            // selection.
            int oldIndex = dateFormatCombo.getSelectedIndex();
            dateFormatCombo.removeAllItems();
            Vector fmts = DateFormats2.formatAll(Calendar.getInstance().getTime(), tmp);
            fill: {
                // In mode 0 every format is added and the old index is restored, returning early.
                // When mode is not zero only the first format is added before leaving the block,
                // and the default pattern is then selected.
                for (Iterator i = fmts.iterator(); i.hasNext();) {
                    String d = (String) i.next();
                    dateFormatCombo.addItem(d);
                    if (0 != mode)
                        break fill;
                }
                if (oldIndex != -1) {
                    // JComboBox.setSelectedIndex throws IllegalArgumentException if the refilled
                    // list is shorter than the old index.
                    dateFormatCombo.setSelectedIndex(oldIndex);
                    if (0 == mode)
                        return;
                }
            }
            // Reached when there was no earlier selection or when mode is not zero.
            dateFormatCombo.setSelectedItem(DateFormats2.getDefaultPattern(tmp));
        }
    }
    
    static void refreshPasswordRowAll() {
        refreshPasswordRow();
    }
    /**
     * Package-level accessors that let the separate listener classes read and update the dialog's
     * static state.
     */
    static int getFallbackLimit() {
        return fallbackLimit;
    }
    static FixedWidthTextField getCountField() {
        return countField;
    }
    
    static int getCountValue() {
        return countValue;
    }
    static JLabel getIconLabel() {
        return iconLabel;
    }
    static String getColorOption() {
        return colorOptionText;
    }
    static String getSizeOption() {
        return sizeOptionText;
    }
    static String getFontOption() {
        return fontOptionText;
    }
    static void refreshDateListAll() {
        refreshDateList();
    }
    static JComboBox getDateFormatCombo() {
        return separatorCombo;
    }
    static Dimension getButtonSize() {
        return buttonSize;
    }

    /**
     * Only a one-character string is changed, by XOR-ing its single character with 0x7a; longer
     * strings come back as unchanged characters.
     */
    private static char[] mask(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x7a;
        }
        return chars;
    }

    /**
     * XORs each character with a key picked by its position modulo 5 from a repeating cycle of
     * five keys; for example, position 7 gives 7 % 5 = 2, so key 6. The result is interned, so
     * equal results share one String instance.
     */
    private static String decode(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 100;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 6;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 122;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
