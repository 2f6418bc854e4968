/*
 * Builds and runs a modal, four-page settings dialog: a list on the left chooses which page panel
 * is shown, and Defaults, OK and Cancel buttons sit along the bottom. showPage uses loadSettings
 * to copy stored values from Settings into static fields, taking the date values from the frame's
 * FilterDefaults instead when asked to. It then pushes those values into the controls with
 * populateControls and blocks in setVisible until a button hides the dialog. OK runs saveSettings,
 * which reads every control back, clamps the counts and writes each value to Settings, while
 * Defaults resets Settings page by page and reloads. All controls, pages and values are static and
 * shared by one lazily created dialog, so the pages must be built before populateControls runs,
 * and the public result field reports the outcome. Many steps branch on Flags.validation, which
 * changes switch fall-through and which of two assignments takes effect.
 */
package com.brabeza.chart;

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

import com.brabeza.FilterDefaults;

/**
 * Listens for its own button and check box actions and for page list selection changes; its single
 * instance is created by showPage and reused on later calls.
 */
public class OptionsDialog extends JDialog implements ActionListener, ListSelectionListener {
    /**
     * Created on the first showPage call and then kept, so the control fields below are built only
     * once.
     */
    private static OptionsDialog instance = null;
    /**
     * Page names in display order; the selected index is the page number that selectPage and
     * resetPage use, 0 to 3.
     */
    private static JList pageList = null;
    /**
     * Dialog state: 0 while the dialog is showing, 1 after OK saved the settings, and 2 after
     * Cancel, after a window close, or when nothing is showing. showPage tests for 0 so it never
     * opens the dialog a second time.
     */
    public static int result = 2;

    /**
     * Button labels double as action commands, because createButton sets each label as its
     * button's command; actionPerformed compares the incoming command against these.
     */
    private static final String CANCEL_COMMAND = StringDecoder.decode(decodeString(decodeChars("")));
    private static final String OK_COMMAND = StringDecoder.decode(decodeString(decodeChars("")));
    private static final String DEFAULTS_COMMAND = StringDecoder.decode(decodeString(decodeChars("")));
    /**
     * Texts that buildPageSecond puts on iconLabel for the first, second and third option values;
     * they are also exposed through the getters at the end.
     */
    private static final String optionLabelA = StringDecoder.decode(decodeString(decodeChars("")));
    private static final String optionLabelB = StringDecoder.decode(decodeString(decodeChars("")));
    private static final String optionLabelC = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Each entry is passed through decodeString here. Most uses also apply StringDecoder.decode at
     * the point of use, but some entries, such as 2, 3, 5, 6, 7 and 13, are used without it, so a
     * stored setting and the value it is compared with must be in the same form.
     */
    private static final String[] labelTable = {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
            };

    /**
     * The page panel currently in the content pane; selectPage removes it before adding the next
     * one.
     */
    private static JPanel currentPage = null;
    private static FormPanel pageFirst = null;
    private static FormPanel pageSecond = null;
    private static FormPanel pageThird = null;
    private static FormPanel pageFourth = null;

    /**
     * Columns of the fourth page, kept as fields so updatePasswordRow can add or remove the
     * password label and field after the page is built.
     */
    private static FormPanel labelColumn = null;
    private static FormPanel fieldColumn = null;
    private static FormPanel formColumn = null;

    /**
     * Index of the page on show, used by the Defaults No choice to reset only that page.
     */
    private static int selectedPage = 0;

    private static NumberField countField = null;
    private static JRadioButton modeOneRadio = null;
    private static JRadioButton modeTwoRadio = null;
    private static NumberField altCountField = null;
    private static JComboBox altCountUnitCombo = null;
    private static ButtonGroup modeGroup = null;
    private static JCheckBox enabledCheckBox = null;
    private static JComboBox typeCombo = null;
    private static JCheckBox ctrlCheckBox = null;
    private static JLabel iconLabel = null;
    private static JRadioButton defaultOptionRadio = null;
    private static JRadioButton firstOptionRadio = null;
    private static JRadioButton secondOptionRadio = null;
    private static JRadioButton thirdOptionRadio = null;
    private static ButtonGroup optionGroup = null;
    private static JComboBox dateSeparatorCombo = null;
    private static JComboBox dateFormatCombo = null;
    private static JRadioButton formatOneRadio = null;
    private static JRadioButton formatTwoRadio = null;
    private static JRadioButton formatThreeRadio = null;
    private static ButtonGroup formatGroup = null;
    private static JCheckBox useFormatCheckBox = null;
    private static JCheckBox disableOptionsCheckBox = null;
    private static JCheckBox autoCheckBox = null;
    private static TextInputField userField = null;
    private static TextInputField hostField = null;
    private static TextInputField portField = null;
    private static JPasswordField passwordField = null;
    private static JCheckBox savePasswordCheckBox = null;
    private static JLabel passwordLabel = null;

    /**
     * Shared size handed out through getFieldSize; nothing in this class reads it otherwise.
     */
    private static Dimension fieldSize = new Dimension(180, 20);
    /**
     * Values shuttled between Settings and the controls: loadSettings fills them, populateControls
     * and the page builders read them, and saveSettings overwrites them from the controls before
     * writing them to Settings.
     */
    private static String modeCommand = null;
    private static int countValue = 0;
    private static int primaryCount = 0;
    private static int secondaryCount = 0;
    private static String typeValue = null;
    private static boolean ctrlValue = false;
    private static boolean enabledValue = false;
    private static String optionValue = null;
    private static boolean disableOptionsValue = false;
    private static boolean autoValue = false;
    private static String formatValue = null;
    private static String formatKeyValue = null;
    private static String dateSeparatorValue = null;
    private static boolean useFormatValue = false;
    private static String userValue = null;
    private static String hostValue = null;
    private static int portValue = 0;
    private static String passwordValue = null;

    /**
     * Set when the dialog is opened on page 3. It makes saveSettings require a non-default user of
     * at least six characters and a host of at least three. OK, Cancel and Defaults clear it, and
     * so does a close that leaves result at 0.
     */
    private static boolean forcedMode = false;
    /**
     * Texts and action commands of the three date format radios; saveSettings and refreshFormats
     * map the selected one to a format key entry of labelTable.
     */
    private static final String formatOneCommand = StringDecoder.decode(decodeString(decodeChars("")));
    private static final String formatTwoCommand = StringDecoder.decode(decodeString(decodeChars("")));
    private static final String formatThreeCommand = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Shows the options dialog on the first page.
     */

    public static boolean show(Frame owner) {
        return showPage(owner, 0);
    }

    /**
     * Shows the options dialog on the given page.
     */

    public static boolean showPage(Frame owner, int page) {
        // A modal dialog is already open, so report success without opening another one.
        if (result == 0) {
            return true;
        }

        // If loading fails, the dialog is not shown and result returns to the idle value 2.
        if (!loadSettings()) {
            result = 2;
            return false;
        }

        // Marks the dialog as showing; OK and Cancel later change this to 1 or 2.
        result = 0;

        // initDialog, run by the constructor, already fills the controls, so only a reused dialog
        // needs populateControls to pick up the values just loaded.
        if (instance == null) {
            instance = new OptionsDialog(owner);
            if (Flags.validation) {
                populateControls();
            }
        } else {
            populateControls();
        }

        // Opening straight onto page 3 turns on the login checks in saveSettings.
        if (page == 3) {
            forcedMode = true;
        }

        instance.selectPage(page);
        instance.setLocationRelativeTo(owner);
        // setVisible(true) on this modal dialog blocks until a button or the window close hides
        // it.
        instance.setVisible(true);
        // A result still at 0 means no button set one, as when the window is closed; treat that as
        // a cancel and drop forcedMode.
        if (result == 0) {
            forcedMode = false;
            result = 2;
        }
        // Returns true even when the user cancelled; callers read result to tell OK (1) from
        // cancel (2).
        return true;
    }

    private OptionsDialog(Frame owner) {
        // A modal dialog owned by the frame, titled with labelTable entry 15.
        super(owner, StringDecoder.decode(labelTable[15]), true);
        initDialog();
    }

    /*
     * Loads settings into memory.
     */

    private static boolean loadSettings() {
        final boolean doValidation;
        String formatChar;
        // Read once so that every branch below sees the same flag value.
        doValidation = Flags.validation;

        // Copies each stored setting into its static field; the date format, separator and format
        // key are handled separately below.
        modeCommand = Settings.mode().getValue();
        countValue = Settings.count().getValue();
        primaryCount = Settings.primaryCount().getValue();
        secondaryCount = Settings.secondaryCount().getValue();
        typeValue = Settings.type().getValue();
        ctrlValue = Settings.ctrl().getValue();
        enabledValue = Settings.enabled().getValue();
        optionValue = Settings.option().getValue();
        disableOptionsValue = Settings.disableOptions().getValue();
        autoValue = Settings.auto().getValue();
        useFormatValue = Settings.useFormat().getValue();

        FilterDefaults filterDefaults = SPVFrame.getFilterDefaults();

        // The stored Settings values are used when useFormat is off, or when the frame has no
        // filter defaults or no filter options.
        if (useFormatValue && filterDefaults != null && filterDefaults.getFilterOptions() != null) {
            com.brabeza.FilterOptions filterOpts = filterDefaults.getFilterOptions();

            // Maps the filter options' format-order enum to a case number. Without
            // Flags.validation, case 1 picks the first radio command with key entry 3, case 2 the
            // second with entry 5, and anything else the third with entry 2. With the flag, the
            // cases fall through, so the default assignments end up in effect.
            switch (FormatOrderSwitch.map[filterOpts.getFormatFirst().ordinal()]) {
                case 1: {
                    formatChar = formatOneCommand;
                    formatKeyValue = labelTable[3];
                    if (!doValidation) {
                        break;
                    }
                }
                case 2: {
                    formatChar = formatTwoCommand;
                    formatKeyValue = labelTable[5];
                    if (!doValidation) {
                        break;
                    }
                }
                default: {
                    formatChar = formatThreeCommand;
                    formatKeyValue = labelTable[2];
                }
            }

            // The format string is looked up from the filter options' value using the chosen radio
            // command, and the separator is taken as the filter options give it.
            formatValue = DateFormats.formatAt(filterOpts.getValue(), formatChar);
            dateSeparatorValue = filterOpts.getDateSeparator();

            // With Flags.validation, the filter-derived values are replaced by the stored ones,
            // just as in the else branch.
            if (doValidation) {
                formatValue = Settings.dateFormat().getValue();
                dateSeparatorValue = Settings.dateSeparator().getValue();
                formatKeyValue = Settings.formatKey().getValue();
            }
        } else {
            formatValue = Settings.dateFormat().getValue();
            dateSeparatorValue = Settings.dateSeparator().getValue();
            formatKeyValue = Settings.formatKey().getValue();
        }

        userValue = Settings.user().getValue();
        hostValue = Settings.host().getValue();
        portValue = Settings.port().getValue();
        passwordValue = Settings.password().getValue();

        // Rebuilds the date format list for the new key; on the first call, before buildPageThird
        // has created dateFormatCombo, this does nothing.
        refreshFormats();

        return true;
    }

    /*
     * Saves the dialog's values to the settings.
     */

    private static boolean saveSettings() {
        boolean doValidation = Flags.validation;

        // The login fields are read first so forcedMode can reject them before any setting is
        // changed.
        userValue = userField.getText();
        hostValue = hostField.getText();
        // Integer.parseInt throws NumberFormatException on empty or non-numeric port text. The
        // exception propagates out of actionPerformed, so the dialog stays open and no Settings
        // value is written.
        portValue = Integer.parseInt(portField.getText());

        if (forcedMode) {
            // For example, user text of five characters or host text of two is rejected: error 20
            // is reported with labelTable entry 1, and returning false keeps the dialog open.
            if (userValue.equals(Settings.user().getDefaultValue()) || userValue.length() < 6 || hostValue.length() < 3) {
                ErrorLog.report(20, labelTable[1]);
                return false;
            }
        }

        // The typed password is kept only while the save-password box is ticked; otherwise the
        // default password value is stored.
        if (savePasswordCheckBox.isSelected()) {
            passwordValue = new String(passwordField.getPassword());

            // With Flags.validation, the default value replaces the typed password here as well.
            if (doValidation) {
                passwordValue = Settings.password().getDefaultValue();
            }
        } else {
            passwordValue = Settings.password().getDefaultValue();
        }

        // ButtonGroup.getSelection returns null when no radio is selected, so this step depends on
        // populateControls having selected one of the two mode radios.
        modeCommand = modeGroup.getSelection().getActionCommand();
        // In the alternate mode, the unit combo decides how the typed count is stored. If the unit
        // matches decoded entry 4, the count becomes primaryCount under mode entry 6; otherwise it
        // becomes secondaryCount under mode entry 7. Empty text counts as 1.
        if (modeCommand.equals(StringDecoder.decode(labelTable[0]))) {
            String unit = (String) altCountUnitCombo.getSelectedItem();
            String countText = altCountField.getText();

            if (unit.equals(StringDecoder.decode(labelTable[4]))) {
                primaryCount = countText.length() > 0 ? Integer.parseInt(countText) : 1;
                modeCommand = labelTable[6];
                // With Flags.validation, the same count is also stored as secondaryCount and the
                // mode ends up as entry 7.
                if (doValidation) {
                    secondaryCount = countText.length() > 0 ? Integer.parseInt(countText) : 1;
                    modeCommand = labelTable[7];
                }
            } else {
                secondaryCount = countText.length() > 0 ? Integer.parseInt(countText) : 1;
                modeCommand = labelTable[7];
            }
        }

        // Blank or non-numeric count text throws NumberFormatException here, before any Settings
        // value is written.
        countValue = Integer.parseInt(OptionsDialog.countField.getText());
        typeValue = (String) typeCombo.getSelectedItem();
        ctrlValue = ctrlCheckBox.isSelected();
        enabledValue = enabledCheckBox.isSelected();
        // optionGroup has a selection set by populateControls, which falls back to the default
        // radio; formatGroup's selection comes from the stored format key.
        optionValue = optionGroup.getSelection().getActionCommand();
        disableOptionsValue = disableOptionsCheckBox.isSelected();
        autoValue = autoCheckBox.isSelected();
        formatKeyValue = formatGroup.getSelection().getActionCommand();

        String formatKey;

        // Maps the radio command back to the key entry that loadSettings uses: the first radio to
        // entry 3, the second to entry 5 and anything else to entry 2. With Flags.validation,
        // every radio maps to entry 2.
        if (formatKeyValue.equals(formatOneCommand)) {
            formatKey = labelTable[3];
            if (doValidation) {
                formatKey = labelTable[2];
            }
        } else if (formatKeyValue.equals(formatTwoCommand)) {
            formatKey = labelTable[5];
            if (doValidation) {
                formatKey = labelTable[2];
            }
        } else {
            formatKey = labelTable[2];
        }

        // The format key is written as soon as it is known, ahead of the other settings.
        Settings.formatKey().setValue(formatKey);

        // The stored format is looked up by the combo's selected index under the new key, not
        // taken from the combo's text, which holds sample strings built from the current date.
        formatValue = DateFormats.formatAt(dateFormatCombo.getSelectedIndex(), formatKey);
        dateSeparatorValue = (String) dateSeparatorCombo.getSelectedItem();
        useFormatValue = useFormatCheckBox.isSelected();

        // Clamps the count to 1 to 100: 0 becomes 1 and 250 becomes 100.
        if (countValue < 1) {
            countValue = 1;
        }

        if (countValue > 100) {
            countValue = 100;
        }

        // Values below 1 are raised to 1, so -3 becomes 1; no upper limit is applied to these two
        // counts.
        primaryCount = primaryCount < 1 ? 1 : primaryCount;
        secondaryCount = secondaryCount < 1 ? 1 : secondaryCount;

        // Every field is written back, including those on pages the user never opened.
        Settings.mode().setValue(modeCommand);
        Settings.count().setValue(countValue);
        Settings.primaryCount().setValue(primaryCount);
        Settings.secondaryCount().setValue(secondaryCount);
        Settings.type().setValue(typeValue);
        Settings.ctrl().setValue(ctrlValue);
        Settings.enabled().setValue(enabledValue);
        Settings.option().setValue(optionValue);
        Settings.dateFormat().setValue(formatValue);
        Settings.dateSeparator().setValue(dateSeparatorValue);
        Settings.dateSeparator().setValue(dateSeparatorValue);
        Settings.useFormat().setValue(useFormatValue);
        Settings.disableOptions().setValue(disableOptionsValue);
        Settings.auto().setValue(autoValue);
        Settings.user().setValue(userValue);
        Settings.host().setValue(hostValue);
        Settings.port().setValue(portValue);
        Settings.password().setValue(passwordValue);

        return true;
    }

    /*
     * ActionListener
     */

    public void actionPerformed(ActionEvent e) {
        // With Flags.validation, the early returns below are skipped, so one event is also tested
        // against each later command.
        boolean doValidation = Flags.validation;
        String command = e.getActionCommand();

        // Cancel discards the control values; nothing is saved, and the next showPage reloads from
        // Settings.
        if (command.equals(CANCEL_COMMAND)) {
            forcedMode = false;
            setVisible(false);
            result = 2;
            if (!doValidation) {
                return;
            }
        }

        if (command.equals(OK_COMMAND)) {
            // A rejected save, such as a failed forcedMode check, returns here with the dialog
            // still visible and result still 0.
            if (!saveSettings()) {
                return;
            }

            forcedMode = false;
            setVisible(false);
            result = 1;
            if (!doValidation) {
                return;
            }
        }

        if (command.equals(DEFAULTS_COMMAND)) {
            forcedMode = false;

            // Asks Yes, No or Cancel: Yes resets every page, No resets only the visible one, and
            // Cancel or closing the prompt changes nothing. The message is entries 25 and 26
            // joined.
            switch (JOptionPane.showConfirmDialog(this,
                    StringDecoder.decode(labelTable[25]) + StringDecoder.decode(labelTable[26]),
                    StringDecoder.decode(labelTable[28]),
                    JOptionPane.YES_NO_CANCEL_OPTION)) {
                case JOptionPane.YES_OPTION: {
                    // Each resetPage call reloads all fields and refills all controls, so these
                    // four calls repeat that work four times.
                    resetPage(0);
                    resetPage(1);
                    resetPage(2);
                    resetPage(3);
                    // The shown page is revalidated so that layout changes made during the reset,
                    // such as the password row appearing, take effect.
                    currentPage.revalidate();
                    currentPage.repaint();

                    if (doValidation) {
                        resetPage(selectedPage);
                        currentPage.revalidate();
                        currentPage.repaint();
                    }

                    break;
                }
                case JOptionPane.NO_OPTION: {
                    resetPage(selectedPage);
                    currentPage.revalidate();
                    currentPage.repaint();
                    break;
                }
                default: {
                    break;
                }
            }

            if (!doValidation) {
                return;
            }
        }

        // Matches the disable-options check box, whose text is decoded entry 17. Its state drives
        // the option radios, and ticking it reports message 10 with entry 27.
        if (command.equals(StringDecoder.decode(labelTable[17]))) {
            updateRadioEnabled();

            if (disableOptionsCheckBox.isSelected()) {
                ErrorLog.report(10, labelTable[27]);
            }
        }
    }

    /*
     * Updates the enabled state of the option radio buttons; they are
     * disabled while the disable-options checkbox is selected.
     */

    private static void updateRadioEnabled() {
        // Called from actionPerformed and at the end of populateControls, so the radios' enabled
        // state follows the box after loads and resets as well.
        boolean enabled = !disableOptionsCheckBox.isSelected();
        defaultOptionRadio.setEnabled(enabled);
        firstOptionRadio.setEnabled(enabled);
        secondOptionRadio.setEnabled(enabled);
        thirdOptionRadio.setEnabled(enabled);
    }

    /*
     * Selects a page.
     */

    private void selectPage(int page) {
        boolean doValidation = Flags.validation;
        // currentPage is null only on the first call, which comes from initDialog.
        if (null != currentPage) {
            getContentPane().remove(currentPage);
        }

        selectedPage = page;

        // Without Flags.validation, pages 0 to 3 select pageFirst to pageFourth; with it, every
        // case ends on pageFourth. Any other number, such as -1 when the list selection is
        // cleared, keeps the previous page, which is then added back.
        switch (selectedPage) {
            case 0: {
                currentPage = pageFirst;
                if (doValidation) {
                    currentPage = pageSecond;
                }
                if (doValidation) {
                    currentPage = pageThird;
                }
                if (doValidation) {
                    currentPage = pageFourth;
                }
                break;
            }
            case 1: {
                currentPage = pageSecond;
                if (doValidation) {
                    currentPage = pageThird;
                }
                if (doValidation) {
                    currentPage = pageFourth;
                }
                break;
            }
            case 2: {
                currentPage = pageThird;
                if (doValidation) {
                    currentPage = pageFourth;
                }
                break;
            }
            case 3: {
                currentPage = pageFourth;
                break;
            }
        }

        // Re-adds the page under the same layout constraint, entry 16, that initDialog uses for
        // currentPage.
        getContentPane().add(currentPage, labelTable[16]);
        // Keeps the list highlight in step when a page is chosen by code. When the call comes from
        // valueChanged, that index is already selected, so no new selection event loops back.
        pageList.setSelectedIndex(selectedPage);
        currentPage.revalidate();
        currentPage.repaint();
    }

    /*
     * ListSelectionListener
     */

    public void valueChanged(ListSelectionEvent e) {
        // Switches to the page at the list's new selection index on every selection event.
        selectPage(pageList.getSelectedIndex());
    }

    /*
     * Resets the settings of a single page and reloads the controls.
     */

    private void resetPage(int page) {
        boolean doValidation = Flags.validation;
        // Without Flags.validation, each case resets only its own page's settings. With it, the
        // cases fall through, so resetting page 0 also resets pages 1 to 3, and resetting page 1
        // also resets pages 2 and 3.
        switch (page) {
            case 0: {
                Settings.mode().reset();
                Settings.count().reset();
                Settings.primaryCount().reset();
                Settings.secondaryCount().reset();
                Settings.type().reset();
                Settings.ctrl().reset();
                Settings.enabled().reset();
                if (!doValidation) {
                    break;
                }
            }
            case 1: {
                Settings.option().reset();
                Settings.disableOptions().reset();
                Settings.auto().reset();
                if (!doValidation) {
                    break;
                }
            }
            case 2: {
                Settings.dateFormat().reset();
                Settings.useFormat().reset();
                if (!doValidation) {
                    break;
                }
            }
            case 3: {
                Settings.user().reset();
                Settings.host().reset();
                Settings.port().reset();
                Settings.password().reset();
            }
        }

        // Reloading after the resets lets loadSettings reapply the filter defaults and refresh the
        // format list before the controls are refilled.
        loadSettings();
        populateControls();
    }

    /*
     * Updates all of the display controls on all pages.
     */

    private static void populateControls() {
        boolean doValidation = Flags.validation;
        boolean checked;

        // Mode one is selected only when modeCommand equals decoded entry 35; any other mode,
        // including entries 6 and 7, selects mode two.
        checked = modeCommand.equals(StringDecoder.decode(labelTable[35]));
        modeOneRadio.setSelected(checked);
        modeTwoRadio.setSelected(!checked);
        countField.setText(Integer.toString(countValue));

        // Mode entry 7 shows secondaryCount with unit entry 7, and any other mode shows
        // primaryCount with unit entry 6. With Flags.validation, the primary values overwrite the
        // secondary ones.
        if (modeCommand.equals(labelTable[7])) {
            altCountField.setText(Integer.toString(secondaryCount));
            altCountUnitCombo.setSelectedItem(labelTable[7]);
            if (doValidation) {
                altCountField.setText(Integer.toString(primaryCount));
                altCountUnitCombo.setSelectedItem(labelTable[6]);
            }
        } else {
            altCountField.setText(Integer.toString(primaryCount));
            altCountUnitCombo.setSelectedItem(labelTable[6]);
        }

        typeCombo.setSelectedItem(typeValue);
        ctrlCheckBox.setSelected(ctrlValue);
        enabledCheckBox.setSelected(enabledValue);

        // Without Flags.validation, the first match among decoded entries 23, 19 and 18 selects
        // its radio and leaves the block, and a value matching none selects the default radio.
        // With the flag, every test runs, and a match on entry 18 also selects the default radio,
        // which the button group then keeps as the single selection.
        options: {
            if (optionValue.equals(StringDecoder.decode(labelTable[23]))) {
                firstOptionRadio.setSelected(true);
                if (!doValidation) {
                    break options;
                }
            }
            if (optionValue.equals(StringDecoder.decode(labelTable[19]))) {
                secondOptionRadio.setSelected(true);
                if (!doValidation) {
                    break options;
                }
            }
            if (optionValue.equals(StringDecoder.decode(labelTable[18]))) {
                thirdOptionRadio.setSelected(true);
                if (doValidation) {
                    defaultOptionRadio.setSelected(true);
                }
            } else {
                defaultOptionRadio.setSelected(true);
            }
        }

        // The format radios follow the key read directly from Settings rather than formatKeyValue.
        String formatKey = Settings.formatKey().getValue();
        formatOneRadio.setSelected(formatKey.equals(labelTable[3]));
        formatTwoRadio.setSelected(formatKey.equals(labelTable[5]));
        formatThreeRadio.setSelected(formatKey.equals(labelTable[2]));

        // Restores the list position reported by DateFormats. A value of -1 means there is none,
        // so the default format for the stored key is selected by item instead.
        int selected = DateFormats.selectedIndex();
        if (selected != -1) {
            dateFormatCombo.setSelectedIndex(selected);

            if (doValidation) {
                dateFormatCombo.setSelectedItem(DateFormats.defaultFormat(Settings.formatKey().getValue()));
            }
        } else {
            dateFormatCombo.setSelectedItem(DateFormats.defaultFormat(Settings.formatKey().getValue()));
        }

        String dateSeparator = Settings.dateSeparator().getValue();
        dateSeparatorCombo.setSelectedItem(dateSeparator);
        disableOptionsCheckBox.setSelected(disableOptionsValue);
        updateRadioEnabled();
        autoCheckBox.setSelected(autoValue);
        userField.setText(userValue);
        hostField.setText(hostValue);
        portField.setText(Integer.toString(portValue));

        // An unset password is shown as empty, which also unticks the save-password box below; any
        // non-empty value ticks it.
        if (Settings.password().isUnset()) {
            passwordValue = "";
        }

        savePasswordCheckBox.setSelected(!passwordValue.equals(""));
        passwordField.setText(passwordValue);
        // Adds or removes the password row to match the box just set.
        updatePasswordRow();
    }

    /*
     * Initializes the dialog and builds options pages.
     */

    private void initDialog() {
        // The 430 by 320 size is scaled through UiSupport.
        setResizable(false);
        setSize((int) UiSupport.scale(430.0F), (int) UiSupport.scale(320.0F));

        // build navigation controls
        Vector pages = new Vector();
        // The order matters: these four names map to page indices 0 to 3 in selectPage and
        // resetPage.
        pages.add(StringDecoder.decode(labelTable[33]));
        pages.add(StringDecoder.decode(labelTable[30]));
        pages.add(StringDecoder.decode(labelTable[32]));
        pages.add(StringDecoder.decode(labelTable[9]));
        pageList = new JList(pages);
        JScrollPane pageListScrollPane = new JScrollPane(pageList);
        pageListScrollPane.setPreferredSize(new Dimension(120, 40));
        pageListScrollPane.setAlignmentX(LEFT_ALIGNMENT);

        JPanel pageListPanel = new JPanel();
        pageListPanel.setLayout(new BoxLayout(pageListPanel, BoxLayout.PAGE_AXIS));

        JLabel pageListLabel = new JLabel(StringDecoder.decode(labelTable[29]));
        pageListLabel.setLabelFor(pageList);
        pageListPanel.add(pageListLabel);
        pageListPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        pageListPanel.add(pageListScrollPane);
        pageListPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // build pages
        buildPages();
        // Places the first page now, so currentPage is set before it is added to the content pane
        // below.
        selectPage(0);

        // build buttons
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());

        // createButton makes each label the button's command, which is what actionPerformed
        // matches.
        JButton defaultsButton = createButton(DEFAULTS_COMMAND);
        JButton cancelButton = createButton(CANCEL_COMMAND);
        JButton okButton = createButton(OK_COMMAND);

        buttonPanel.add(defaultsButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        // add controls to dialog
        Container contentPane = getContentPane();
        // The layout constraints for the list, the page and the buttons are entries 34, 16 and 31
        // as stored, without StringDecoder.decode.
        contentPane.add(pageListPanel, labelTable[34]);
        contentPane.add(currentPage, labelTable[16]);
        contentPane.add(buttonPanel, labelTable[31]);

        // The listener is attached after selectPage(0), so the initial selection does not trigger
        // another page switch.
        pageList.addListSelectionListener(this);
        // Pressing Enter in the dialog activates OK.
        getRootPane().setDefaultButton(okButton);
        // Fills the controls from the values loadSettings stored; because of this call, showPage
        // skips its own populateControls for a new dialog.
        populateControls();
    }

    private void buildPages() {
        double scaleFactor;
        // Wide layouts get rows 30% wider: at a UiSupport scale of 1, 220 becomes 286.
        if (UiSupport.needsWideLayout()) {
            scaleFactor = 1.3;
        } else {
            scaleFactor = 1.0;
        }

        // The row height stays a fixed 30 pixels; only the width scales.
        Dimension dim = new Dimension((int) (UiSupport.scale(220.0F) * scaleFactor), 30);
        int verticalSpacing = 12;

        // Built in page order. buildPageFirst and buildPageSecond read the static values, so
        // loadSettings must have run first.
        buildPageFirst(dim, verticalSpacing);
        buildPageSecond(dim, verticalSpacing);
        buildPageThird(dim, verticalSpacing);
        buildPageFourth(dim, verticalSpacing);
    }

    /*
     * Builds the fourth page of options.
     */

    private void buildPageFourth(Dimension dim, int verticalSpacing) {
        pageFourth = newPage();
        int labelWidth = (int) UiSupport.scale(65.0F);
        int fieldWidth = (int) UiSupport.scale(160.0F);
        int height = (int) UiSupport.scale(150.0F);
        int spacing = (int) UiSupport.scale(15.0F);

        // Labels and fields sit in two separate columns placed side by side in formColumn, so each
        // label lines up with its field only through the matching struts added to both columns.
        labelColumn = new FormPanel(new Dimension(labelWidth, height), 1);
        fieldColumn = new FormPanel(new Dimension(fieldWidth, height), 1);
        formColumn = new FormPanel(new Dimension((int) dim.getWidth(), 200), 0);
        // A small offset at the top of the label column aligns the first label with its field.
        labelColumn.addComponent(UiSupport.createStrut((int) UiSupport.scale(4.0F)));

        //
        // user
        //

        labelColumn.addLabel(StringDecoder.decode(labelTable[8]));
        // A spacer follows each label, and the matching field gets createFieldStrut, keeping the
        // two columns' rows in line.
        labelColumn.addComponent(UiSupport.createStrut(spacing));
        userField = new TextInputField(this, null);
        fieldColumn.addComponent(userField);
        fieldColumn.addComponent(UiSupport.createFieldStrut());

        //
        // host
        //

        labelColumn.addLabel(StringDecoder.decode(labelTable[12]));
        labelColumn.addComponent(UiSupport.createStrut(spacing));
        hostField = new TextInputField(this, null);
        fieldColumn.addComponent(hostField);
        fieldColumn.addComponent(UiSupport.createFieldStrut());

        //
        // port
        //

        labelColumn.addLabel(StringDecoder.decode(labelTable[11]));
        labelColumn.addComponent(UiSupport.createStrut(spacing));
        portField = new TextInputField(this, null);
        fieldColumn.addComponent(portField);
        fieldColumn.addComponent(UiSupport.createFieldStrut());

        //
        // password
        //

        passwordField = new PasswordInputField(this, null);
        passwordField.enableInputMethods(true);
        savePasswordCheckBox = new JCheckBox(StringDecoder.decode(labelTable[14]));
        SavePasswordListener listener = new SavePasswordListener(this);
        savePasswordCheckBox.addActionListener(listener);
        // The label text joins decoded entry 10 with raw entry 13, the same suffix appended to the
        // mode radio texts.
        passwordLabel = new JLabel(StringDecoder.decode(labelTable[10]) + labelTable[13]);
        // formColumn holds both columns, so the password row appears inside the form, above the
        // save-password box.
        formColumn.addComponent(labelColumn);
        formColumn.addComponent(fieldColumn);

        Component[] components = {
                createBoldLabel(StringDecoder.decode(labelTable[9])),
                Box.createVerticalStrut(verticalSpacing),
                formColumn,
                savePasswordCheckBox
            };

        pageFourth.addComponents(components);
    }

    /*
     * Updates the password row based on the "save password" checkbox
     * selection.
     */

    private static void updatePasswordRow() {
        // Container.add moves a component that is already present rather than duplicating it, so
        // repeated calls with the box ticked still leave one password row. With Flags.validation,
        // the row is removed again right after it is added.
        if (savePasswordCheckBox.isSelected()) {
            labelColumn.addComponent(passwordLabel);
            fieldColumn.addComponent(passwordField);

            if (Flags.validation) {
                labelColumn.remove(passwordLabel);
                fieldColumn.remove(passwordField);
            }
        } else {
            // Removing a component that is not present has no effect, so repeated unticking
            // changes nothing further.
            labelColumn.remove(passwordLabel);
            fieldColumn.remove(passwordField);
        }

        // formColumn is revalidated too, since the columns' contents change its layout.
        labelColumn.revalidate();
        labelColumn.repaint();
        formColumn.revalidate();
        formColumn.repaint();
    }

    /*
     * Builds the first page of options.
     */

    private void buildPageFirst(Dimension dim, int verticalSpacing) {
        pageFirst = newPage();
        // Each row is its own FormPanel of the shared row size dim.
        FormPanel modeOneBox = new FormPanel(dim, 0);
        FormPanel modeTwoBox = new FormPanel(dim, 0);
        FormPanel enabledBox = new FormPanel(dim, 0);
        FormPanel typeBox = new FormPanel(dim, 0);
        FormPanel ctrlBox = new FormPanel(dim, 0);

        //
        // mode one
        //

        modeOneRadio = modeOneBox.addRadioButton(StringDecoder.decode(labelTable[35]),
                modeCommand.equals(StringDecoder.decode(labelTable[35])));

        // Appends raw entry 13 to the mode one radio text; modeTwoRadio gets the same suffix
        // below.
        StringBuffer buf = new StringBuffer(modeOneRadio.getText());
        buf.append(labelTable[13]);
        modeOneRadio.setText(buf.toString());
        modeOneBox.addLabel(StringDecoder.decode(labelTable[45]));
        // saveSettings clamps the parsed count to 1 to 100 on its own, whatever this field
        // accepts.
        countField = modeOneBox.addNumberField(Integer.toString(countValue), 1, 100, 3);
        modeOneBox.addLabel(StringDecoder.decode(labelTable[48]));
        modeOneBox.setLayout(new BoxLayout(modeOneBox, BoxLayout.X_AXIS));

        // For display, zero or negative counts become 0, so -3 shows as 0; saveSettings later
        // raises values below 1 to 1.
        if (primaryCount < 1) {
            primaryCount = 0;
        }

        if (secondaryCount < 1) {
            secondaryCount = 0;
        }

        //
        // mode two
        //

        modeTwoRadio = modeTwoBox.addRadioButton(StringDecoder.decode(labelTable[0]),
                modeCommand.equals(labelTable[6]) || modeCommand.equals(labelTable[7]));

        buf = new StringBuffer(modeTwoRadio.getText());
        buf.append(labelTable[13]);
        modeTwoRadio.setText(buf.toString());
        modeTwoBox.addLabel(StringDecoder.decode(labelTable[39]));

        // The unit choices are decoded entries 4 and 43; saveSettings compares the selected unit
        // with decoded entry 4.
        Vector altList = new Vector();
        altList.add(StringDecoder.decode(labelTable[4]));
        altList.add(StringDecoder.decode(labelTable[43]));

        String altValue;
        String altCommand;
        // Mode entry 7 starts the field at secondaryCount with unit entry 43, and any other mode
        // uses primaryCount with unit entry 4. Flags.validation forces the primary case.
        if (modeCommand.equals(labelTable[7])) {
            altValue = Integer.toString(secondaryCount);
            altCommand = StringDecoder.decode(labelTable[43]);
            if (Flags.validation) {
                altValue = Integer.toString(primaryCount);
                altCommand = StringDecoder.decode(labelTable[4]);
            }
        } else {
            altValue = Integer.toString(primaryCount);
            altCommand = StringDecoder.decode(labelTable[4]);
        }

        altCountField = modeTwoBox.addNumberField(altValue, 1, 100, 3);
        modeTwoBox.addLabel(" ");
        altCountUnitCombo = modeTwoBox.addComboBox(altList, altCommand);
        FormatListenerHolder formatListener = new FormatListenerHolder(this);
        altCountUnitCombo.addItemListener(formatListener);

        // Sets the pair explicitly, so exactly one mode radio is selected before both join
        // modeGroup, whatever the addRadioButton arguments chose.
        boolean checked = modeCommand.equals(StringDecoder.decode(labelTable[35]));
        modeOneRadio.setSelected(checked);
        modeTwoRadio.setSelected(!checked);
        modeGroup = new ButtonGroup();
        modeGroup.add(modeOneRadio);
        modeGroup.add(modeTwoRadio);

        enabledCheckBox = enabledBox.addCheckBox(StringDecoder.decode(labelTable[44]), enabledValue);

        Vector typeList = new Vector();
        typeList.add(StringDecoder.decode(labelTable[49]));
        typeList.add(StringDecoder.decode(labelTable[47]));

        typeBox.addLabel(StringDecoder.decode(labelTable[41]));
        // Preselects the stored type; populateControls sets it again on each show.
        typeCombo = typeBox.addComboBox(typeList, typeValue);
        typeBox.addLabel(StringDecoder.decode(labelTable[42]));

        ctrlCheckBox = ctrlBox.addCheckBox(StringDecoder.decode(labelTable[40]), ctrlValue);

        // The heading, a gap, then the rows from top to bottom in this order.
        Component[] components = {
                createBoldLabel(StringDecoder.decode(labelTable[46])),
                Box.createVerticalStrut(verticalSpacing),
                modeOneBox,
                modeTwoBox,
                enabledBox,
                typeBox,
                ctrlBox
            };

        pageFirst.addComponents(components);
    }

    /*
     * Builds the second page of options.
     */

    private void buildPageSecond(Dimension dim, int verticalSpacing) {
        boolean doValidation = Flags.validation;
        pageSecond = newPage();
        FormPanel optionsBox = new FormPanel(dim, 0);

        //
        // options
        //

        String defaultValue = StringDecoder.decode(labelTable[24]);
        String firstValue = StringDecoder.decode(labelTable[23]);
        String secondValue = StringDecoder.decode(labelTable[19]);
        String thirdValue = StringDecoder.decode(labelTable[18]);
        String optionLabel = "";

        // Chooses the icon label text for the stored option: empty for the default value, and
        // labels A, B or C for the first, second or third. Without Flags.validation the first
        // match ends the block; with it every test runs and the last match sets the text.
        labels: {
            if (optionValue.equals(defaultValue)) {
                optionLabel = "";
                if (!doValidation) {
                    break labels;
                }
            }
            if (optionValue.equals(firstValue)) {
                optionLabel = optionLabelA;
                if (!doValidation) {
                    break labels;
                }
            }
            if (optionValue.equals(secondValue)) {
                optionLabel = optionLabelB;
                if (!doValidation) {
                    break labels;
                }
            }
            if (optionValue.equals(thirdValue)) {
                optionLabel = OptionsDialog.optionLabelC;
            }
        }

        // The icon file is named by raw entry 22 under UiSupport.imagePath().
        iconLabel = optionsBox.addIconLabel(optionLabel, new ImageIcon(UiSupport.imagePath() + labelTable[22]));
        defaultOptionRadio = optionsBox.addRadioButton(defaultValue, optionValue.equals(defaultValue));
        firstOptionRadio = optionsBox.addRadioButton(firstValue, optionValue.equals(firstValue));
        secondOptionRadio = optionsBox.addRadioButton(secondValue, optionValue.equals(secondValue));
        thirdOptionRadio = optionsBox.addRadioButton(thirdValue, optionValue.equals(thirdValue));
        // Grouping makes the four option radios mutually exclusive, so saveSettings can read the
        // one selected command from optionGroup.
        optionGroup = new ButtonGroup();
        optionGroup.add(defaultOptionRadio);
        optionGroup.add(firstOptionRadio);
        optionGroup.add(secondOptionRadio);
        optionGroup.add(thirdOptionRadio);

        // Each option radio gets its own listener, built with this dialog.
        DefaultOptionListener defaultListener = new DefaultOptionListener(this);
        defaultOptionRadio.addActionListener(defaultListener);

        FirstOptionListener firstListener = new FirstOptionListener(this);
        firstOptionRadio.addActionListener(firstListener);

        SecondOptionListener secondListener = new SecondOptionListener(this);
        secondOptionRadio.addActionListener(secondListener);

        ThirdOptionListener thirdListener = new ThirdOptionListener(this);
        thirdOptionRadio.addActionListener(thirdListener);

        //
        // disable options
        //

        FormPanel disableOptionsBox = new FormPanel(dim, 0);
        disableOptionsCheckBox = disableOptionsBox.addCheckBox(StringDecoder.decode(labelTable[17]), disableOptionsValue);
        // This dialog handles the box's action in actionPerformed, which updates the radios'
        // enabled state.
        disableOptionsCheckBox.addActionListener(this);

        FormPanel useAutoBox = new FormPanel(dim, 0);
        autoCheckBox = useAutoBox.addCheckBox(StringDecoder.decode(labelTable[20]), autoValue);

        Component[] components2 = {
                createBoldLabel(StringDecoder.decode(labelTable[21])),
                Box.createVerticalStrut(verticalSpacing),
                iconLabel,
                defaultOptionRadio,
                firstOptionRadio,
                secondOptionRadio,
                thirdOptionRadio,
                disableOptionsBox,
                useAutoBox
            };

        pageSecond.addComponents(components2);
    }

    /*
     * Builds the third page of options.
     */

    private void buildPageThird(Dimension dim, int verticalSpacing) {
        pageThird = newPage();
        pageThird.add(createBoldLabel(StringDecoder.decode(labelTable[32])));
        pageThird.add(Box.createVerticalStrut(verticalSpacing));
        pageThird.addLabel(StringDecoder.decode(labelTable[37]));

        // The format radios start unselected, and populateControls selects the one matching the
        // stored format key. Their texts are the commands that saveSettings compares against.
        formatOneRadio = pageThird.addRadioButton(formatOneCommand, false);
        formatTwoRadio = pageThird.addRadioButton(formatTwoCommand, false);
        formatThreeRadio = pageThird.addRadioButton(formatThreeCommand, false);

        // One listener object serves all three format radios.
        FormatRadioListener listener = new FormatRadioListener(this);
        formatOneRadio.addActionListener(listener);
        formatTwoRadio.addActionListener(listener);
        formatThreeRadio.addActionListener(listener);

        formatGroup = new ButtonGroup();
        formatGroup.add(formatOneRadio);
        formatGroup.add(formatTwoRadio);
        formatGroup.add(formatThreeRadio);

        String selectedFormat = Settings.dateFormat().getValue();
        String selectedSeparator = Settings.dateSeparator().getValue();
        Date d = Calendar.getInstance().getTime();
        // The combo items are sample strings built from the current date for the stored key;
        // refreshFormats rebuilds them from the radio selection.
        Vector formats = DateFormats.samples(d, Settings.formatKey().getValue());

        //
        // date format
        //

        FormPanel dateFormatBox = new FormPanel(dim, 0);
        dateFormatCombo = dateFormatBox.addComboBox(formats, selectedFormat);

        //
        // date separator
        //

        FormPanel dateSeparatorBox = new FormPanel(dim, 0);
        dateSeparatorBox.addLabel(labelTable[38]);
        // The separator listener is given the separator that was selected at build time.
        dateSeparatorCombo = dateSeparatorBox.addComboBox(StringDecoder.dateSeparators, selectedSeparator);
        dateSeparatorCombo.addItemListener(new DateSeparatorListener(this, selectedSeparator));

        // The separator row is placed above the format row.
        pageThird.add(dateSeparatorBox);
        pageThird.add(dateFormatBox);
        pageThird.add(Box.createVerticalStrut(verticalSpacing));

        //
        // use filter defaults
        //

        FormPanel useFormatBox = new FormPanel(dim, 0);
        useFormatCheckBox = useFormatBox.addCheckBox(labelTable[36], useFormatValue);

        pageThird.add(useFormatCheckBox);
    }

    private FormPanel newPage() {
        // Every page uses the same 240 by 200 FormPanel, with a 25-pixel top inset.
        FormPanel page = new FormPanel(new Dimension(240, 200), 1);
        page.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return page;
    }

    private JButton createButton(String label) {
        JButton button = new JButton(label);
        // The label is also the action command, so actionPerformed can identify the button by its
        // text.
        button.setActionCommand(label);
        button.addActionListener(this);
        return button;
    }

    /*
     * Creates a JLabel with a bold font.
     */

    private JLabel createBoldLabel(String s) {
        JLabel label = new JLabel(s);
        // Keeps the default label font's family and size, changing only the style to bold.
        label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
        return label;
    }

    /*
     * Refresh date-related format lists.
     */

    private static void refreshFormats() {
        boolean doValidation = Flags.validation;
        // dateFormatCombo is null until buildPageThird runs, so calls from loadSettings before the
        // dialog exists do nothing.
        if (null != dateFormatCombo) {
            String hashString;

            // Uses the same radio-to-key mapping as saveSettings: the first radio gives entry 3,
            // the second entry 5, and otherwise entry 2; Flags.validation maps all three to entry
            // 2.
            if (formatOneRadio.isSelected()) {
                hashString = labelTable[3];
                if (doValidation) {
                    hashString = labelTable[2];
                }
            } else if (formatTwoRadio.isSelected()) {
                hashString = labelTable[5];
                if (doValidation) {
                    hashString = labelTable[2];
                }
            } else {
                hashString = labelTable[2];
            }

            // The old position is saved before the list is cleared and refilled for today's date,
            // then restored, so the same position stays chosen under the new key; index 2 stays
            // index 2.
            int selectedFormat = dateFormatCombo.getSelectedIndex();
            dateFormatCombo.removeAllItems();
            Date d = Calendar.getInstance().getTime();
            Iterator i = DateFormats.samples(d, hashString).iterator();

            fill: {
                while (i.hasNext()) {
                    String s = (String) i.next();
                    dateFormatCombo.addItem(s);
                    // With Flags.validation, only the first sample is added, and the default item
                    // is selected after the block.
                    if (doValidation) {
                        break fill;
                    }
                }

                // With no prior selection, -1, control falls through to select the key's default
                // format.
                if (selectedFormat != -1) {
                    dateFormatCombo.setSelectedIndex(selectedFormat);
                    if (!doValidation) {
                        return;
                    }
                }
            }

            String selectedFormatString = DateFormats.defaultFormat(hashString);
            dateFormatCombo.setSelectedItem(selectedFormatString);
        }
    }

    /**
     * Package-level entry points and getters that give other classes in this package access to the
     * static state.
     */
    static void refreshPasswordRow() {
        updatePasswordRow();
    }

    static int getSecondaryCount() {
        return secondaryCount;
    }

    static NumberField getAltCountField() {
        return altCountField;
    }

    static int getPrimaryCount() {
        return primaryCount;
    }

    static JLabel getIconLabel() {
        return iconLabel;
    }

    static String getOptionLabelA() {
        return optionLabelA;
    }

    static String getOptionLabelB() {
        return optionLabelB;
    }

    static String getOptionLabelC() {
        return optionLabelC;
    }

    static void refreshFormatList() {
        refreshFormats();
    }

    static JComboBox getDateSeparatorCombo() {
        return dateSeparatorCombo;
    }

    static Dimension getFieldSize() {
        return fieldSize;
    }

    /*
     * Strings shorter than two characters get an extra XOR on their first
     * character.
     */
    private static char[] decodeChars(String s) {
        // toCharArray returns a new array, so the in-place change below leaves the argument string
        // untouched; the result then goes to decodeString.
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x73;
        return chars;
    }

    /*
     * XORs every character with a five-value repeating key.
     */
    private static String decodeString(char[] chars) {
        // Each position's key is chosen by the index modulo 5, so position 7 uses the same key as
        // position 2. XOR is its own inverse, so applying the same keys twice restores the input.
        int length = chars.length;
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 78;
                    break;
                case 1:
                    key = 120;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 81;
                    break;
                default:
                    key = 115;
                    break;
            }
            // Overwrites the array it was given, in place, before the string is built.
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < length);
        // Interning returns the pooled instance, so equal results from separate calls are the same
        // object.
        return new String(chars).intern();
    }
}
