/*
 * A modal preferences dialog with four pages. It keeps one shared instance, and all of its
 * controls and working values live in static fields. show first copies every setting from
 * AppConfig into the working fields through loadSettings. It then builds the dialog, or refreshes
 * the controls of the existing one, opens the requested page and blocks until the dialog is
 * hidden. The OK action copies control state back into the working fields with saveSettings,
 * clamps the numbers and writes everything to AppConfig. The Defaults action resets the AppConfig
 * entries for one or all pages and reloads. loadSettings must run before the first construction,
 * because the page builders read the working fields to set their initial control states.
 * Package-private getters give other classes in the package the live controls and values.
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

import com.brabeza.AppWindow;
import com.brabeza.DateSettings;

// JDialog is used to display the preferences
public class  SettingsDialog extends JDialog
    implements ActionListener, ListSelectionListener {
    // Used to communicate which button was pressed
    public static final int CANCEL_OPTION = 2;
    /**
     * Stored in result by actionPerformed after a successful save; show leaves it in place, so
     * callers can read it once show returns.
     */
    public static final int OK_OPTION = 1;
    // Set while the dialog is open
    private static final int SHOWING_OPTION = 0;
    /**
     * Page indices follow the order of the entries initUi puts in sectionList, so a list index can
     * go straight to showPage and resetSettings.
     */
    private static final int PAGE_USER = 3;
    private static final int PAGE_DISPLAY = 1;
    private static final int PAGE_FORMAT = 2;
    private static final int PAGE_GENERAL = 0;

    /**
     * Each button's action command is its label (see createButton), so actionPerformed recognises
     * a button by comparing the event command with these looked-up strings.
     */
    private static final String CANCEL_COMMAND
        = Messages.lookupMessage(decodeChars(xorChars("")));
    private static final String OK_COMMAND
        = Messages.lookupMessage(decodeChars(xorChars("")));
    private static final String DEFAULTS_COMMAND
        = Messages.lookupMessage(decodeChars(xorChars("")));
    /**
     * Text placed on iconLabel for the first, second and third anchor choices in buildDisplayPage,
     * and returned by getOptionOne, getOptionTwo and getOptionThree.
     */
    private static final String OPTION_ONE
        = Messages.lookupMessage(decodeChars(xorChars("")));
    private static final String OPTION_TWO
        = Messages.lookupMessage(decodeChars(xorChars("")));
    private static final String OPTION_THREE
        = Messages.lookupMessage(decodeChars(xorChars("")));
    /**
     * Labels of the three format-kind radio buttons; saveSettings compares the selected button's
     * action command with them, and loadSettings passes one of them to DateFormatUtil.patternFor
     * as the fallback.
     */
    private static final String FORMAT_FIRST
        = Messages.lookupMessage(decodeChars(xorChars("")));
    private static final String FORMAT_SECOND
        = Messages.lookupMessage(decodeChars(xorChars("")));
    private static final String FORMAT_THIRD
        = Messages.lookupMessage(decodeChars(xorChars("")));

    /**
     * Created on the first successful show, with that call's parent frame as owner; later calls
     * reuse it and only refresh its controls.
     */
    private static SettingsDialog instance = null;
    /**
     * Page list on the left of the dialog; each selection change reaches showPage through
     * valueChanged.
     */
    private static JList sectionList;
    /**
     * SHOWING_OPTION while the modal dialog is open, which makes a nested show call return true at
     * once; otherwise the outcome of the last session.
     */
    public static int result = CANCEL_OPTION;

    /**
     * The page panel now in the content pane; showPage removes it before adding the next one, so
     * only one page occupies that slot.
     */
    private static JPanel currentPage = null;
    /**
     * Built once by buildPages and swapped in and out by showPage.
     */
    private static FormPanel generalPage = null;
    private static FormPanel displayPage = null;
    private static FormPanel formatPage = null;
    private static FormPanel advancedPage = null;
    /**
     * Columns of the user page, kept in fields because updatePasswordVisibility adds and removes
     * the password row after the page is built.
     */
    private static FormPanel labelColumn = null;
    private static FormPanel fieldColumn = null;
    private static FormPanel rowPanel = null;
    /**
     * Index of the page on show; answering No to the defaults prompt resets only this page.
     */
    private static int selectedIndex = 0;

    // Component used on pages
    private static NumberField intervalField = null;
    private static JRadioButton primaryRadio = null;
    private static JRadioButton secondaryRadio = null;
    /**
     * Number field shared by both units: saveSettings stores its value in primaryValue or
     * secondaryValue, depending on the unit chosen in unitCombo.
     */
    private static NumberField secondaryField = null;
    private static JComboBox unitCombo = null;
    /**
     * Groups primaryRadio and secondaryRadio; saveSettings reads the selected button's action
     * command as the display mode.
     */
    private static ButtonGroup modeGroup = null;
    private static JCheckBox compactBox = null;
    private static JComboBox styleCombo = null;
    private static JCheckBox autoStartBox = null;
    /**
     * Shows text that depends on the anchor choice; getIconLabel hands it out.
     */
    private static JLabel iconLabel = null;
    private static JRadioButton radioNone = null;
    private static JRadioButton radioFirst = null;
    private static JRadioButton radioSecond = null;
    private static JRadioButton radioThird = null;
    /**
     * Groups the four anchor radios; the selected button's action command becomes anchorChoice on
     * save.
     */
    private static ButtonGroup editGroup = null;
    private static JComboBox separatorCombo = null;
    /**
     * Lists sample dates for the current format kind; refreshDateFormats rebuilds its items, and
     * on save its selected index goes to DateFormatUtil.patternFor.
     */
    private static JComboBox formatCombo = null;
    private static JRadioButton formatRadioOne = null;
    private static JRadioButton formatRadioTwo = null;
    private static JRadioButton formatRadioThree = null;
    /**
     * Groups the three format-kind radios; the selected command decides the stored format kind.
     */
    private static ButtonGroup formatGroup = null;
    private static JCheckBox showHiddenBox = null;
    private static JCheckBox disableEditBox = null;
    private static JCheckBox flagBox = null;
    private static DialogTextField userField = null;
    private static DialogTextField keywordField = null;
    private static DialogTextField cacheField = null;
    /**
     * Added to fieldColumn or removed from it by updatePasswordVisibility, following
     * savePasswordBox.
     */
    private static JPasswordField passwordField = null;
    private static JCheckBox savePasswordBox = null;
    private static JLabel passwordLabel = null;
    /**
     * Fixed size returned by getFieldSize.
     */
    private static Dimension fieldSize = new Dimension(180, 20);

    // The data that the dialog manages
    private static String displayMode;
    /**
     * saveSettings clamps it to 1..100 before storing it, the same range given to intervalField.
     */
    private static int intervalValue;
    /**
     * saveSettings raises values below 1 to 1, while buildGeneralPage turns values below 1 into 0
     * for display.
     */
    private static int primaryValue;
    private static int secondaryValue;
    private static String styleName;
    private static boolean autoStart;
    private static boolean compactMode;
    /**
     * Holds the label of one anchor radio; buildDisplayPage and refreshControls compare it with
     * Messages lookups.
     */
    private static String anchorChoice;
    private static boolean disableEdit;
    private static boolean flagEnabled;
    private static String dateFormat;
    /**
     * Set by loadSettings and by saveSettings; refreshControls reads the kind from AppConfig
     * rather than from this field.
     */
    private static String formatKind;
    private static String separator;
    private static boolean showHidden;
    private static String userName;
    private static String keyword;
    private static int cacheLimit;
    /**
     * refreshControls blanks it while the stored password is the default, and an empty value
     * leaves savePasswordBox unticked.
     */
    private static String password;
    /**
     * Set when show opens on the user page. While set, saveSettings rejects a user name equal to
     * the default or shorter than 6 characters, and a keyword shorter than 3. The Cancel, OK and
     * Defaults actions clear it.
     */
    private static boolean resetPending = false;

    /**
     * Table of 50 strings built when the class is initialised; callers read entries by fixed
     * index, using them as Messages keys, layout constraints, stored values or plain text, so the
     * order of the entries must not change.
     */
    private static final String[] ENCODED_STRINGS = {
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars(""))
    };

    /**
     * Modal (third argument true), so setVisible(true) in show blocks until a handler hides the
     * dialog; initUi reads the working fields, so loadSettings must have run before this.
     */
    private SettingsDialog(Frame owner) {
        super(owner,
            Messages.lookupMessage(ENCODED_STRINGS[21]),
            true);
        initUi();
    }

    /**
     * Opens on index 0, the PAGE_GENERAL page.
     */
    public static boolean show(Frame parent) {
        return show(parent, 0);
    }

    /**
     * Returns true if the dialog was shown or is already showing, and false if loadSettings
     * reports failure; the loadSettings shown here returns true on every path that returns.
     */
    public static boolean show(Frame parent, int startPage) {
        // A call made while the dialog is open finds SHOWING_OPTION and returns true without
        // opening it a second time.
        if (result != SHOWING_OPTION) {
            if (loadSettings()) {
                result = SHOWING_OPTION;
                // On the first call the constructor builds every control from the values just
                // loaded; later calls push the fresh values into the existing controls.
                if (instance == null) {
                    instance = new SettingsDialog(parent);

                    if (BuildFlags.active) {
                        refreshControls();
                    }
                } else { // Reload the dialog
                    refreshControls();
                }

                // Opening straight on the user page turns on the user-name and keyword checks in
                // saveSettings.
                if (PAGE_USER == startPage) {
                    resetPending = true;
                }

                instance.showPage(startPage);
                instance.setLocationRelativeTo(parent);
                // Blocks here because the dialog is modal, until a button handler calls
                // setVisible(false) or the window is closed.
                instance.setVisible(true);
                // A result still at SHOWING_OPTION means no button set it, as when the window is
                // closed from its title bar; that case counts as cancel.
                if (result == SHOWING_OPTION) {
                    resetPending = false;
                    result = CANCEL_OPTION;
                }

                return true;
            }

            result = CANCEL_OPTION;

            return false;
        }

        return true;
    }

    /**
     * Copies every setting from AppConfig into the static working fields, except the date values,
     * which may come from the window's DateSettings. It refreshes formatCombo and leaves the other
     * controls to refreshControls.
     */
    private static boolean loadSettings() {
        boolean added = BuildFlags.active;

        displayMode = AppConfig.displayMode().getValue();
        intervalValue = AppConfig.interval().getValue();
        primaryValue = AppConfig.primaryValue().getValue();
        secondaryValue = AppConfig.secondaryValue().getValue();
        styleName = AppConfig.styleName().getValue();
        autoStart = AppConfig.autoStart().getValue();
        compactMode = AppConfig.compactMode().getValue();
        anchorChoice = AppConfig.anchorChoice().getValue();
        disableEdit = AppConfig.disableEdit().getValue();
        flagEnabled = AppConfig.flagEnabled().getValue();
        showHidden = AppConfig.showHidden().getValue();

        AppWindow wnd = SPVFrame.getAppWindow();

        // With showHidden on and an application window present, the date format, separator and
        // format kind come from the window's DateSettings; otherwise they come from AppConfig.
        if (showHidden && (null != wnd)) {
            DateSettings settings = wnd.getDateSettings();

            String fallback;
            // FormatKindMap.ordinalMap turns the first format's enum ordinal into case 1, case 2
            // or another value. With BuildFlags.active false, each case breaks after its own
            // assignments; when it is true, control falls through, so the last assignments
            // (FORMAT_THIRD and ENCODED_STRINGS[18]) win.
            switch (FormatKindMap.ordinalMap[settings.getFormatFirst().ordinal()]) {
                case 1:
                    fallback = FORMAT_FIRST;
                    formatKind = ENCODED_STRINGS[19];

                    if (!added) {
                        break;
                    }
                case 2:
                    fallback = FORMAT_SECOND;
                    formatKind = ENCODED_STRINGS[17];

                    if (!added) {
                        break;
                    }
                default:
                    fallback = FORMAT_THIRD;
                    formatKind = ENCODED_STRINGS[18];
            }

            // patternFor gets the DateSettings value together with the label of the matching
            // format button as its fallback.
            dateFormat
                = DateFormatUtil.patternFor(settings.getValue(), fallback);
            separator = settings.getDateSeparator();

            // When BuildFlags.active is set, the AppConfig values replace the ones just taken from
            // DateSettings.
            if (BuildFlags.active) {
                dateFormat = AppConfig.dateFormat().getValue();
                separator = AppConfig.separator().getValue();
                formatKind = AppConfig.formatKind().getValue();
            }
        } else {
            dateFormat = AppConfig.dateFormat().getValue();
            separator = AppConfig.separator().getValue();
            formatKind = AppConfig.formatKind().getValue();
        }

        userName = AppConfig.userName().getValue();
        keyword = AppConfig.keyword().getValue();
        cacheLimit = AppConfig.cacheLimit().getValue();
        password = AppConfig.password().getValue();

        // Rebuilds the format samples for the selected format radio; it does nothing before the
        // first construction, because formatCombo is still null then.
        refreshDateFormats();

        return true;
    }

    /**
     * Reads the controls back into the working fields and writes them to AppConfig. It returns
     * false and stores nothing when the resetPending checks fail; actionPerformed then keeps the
     * dialog open. By that point userName, keyword and cacheLimit already hold the typed values.
     * Integer.parseInt throws NumberFormatException if a numeric field holds text that is not a
     * decimal integer.
     */
    private static boolean saveSettings() {
        boolean grew = BuildFlags.active;
        String tmpUnits;
        String tmpTabs;

        userName = userField.getText();
        keyword = keywordField.getText();
        cacheLimit = Integer.parseInt(cacheField.getText());

        // Example: the user name "abcde" (5 characters) or a keyword of 2 characters is rejected,
        // while 6 and 3 characters pass.
        if (resetPending
            && ((userName.equals(AppConfig.userName().getDefaultValue())) || (userName.length() < 6)
            || (keyword.length() < 3))) {
            ErrorLog.report(20, ENCODED_STRINGS[20]);

            return false;
        }

        // A ticked box keeps the typed password; an unticked box stores the configured default.
        if (savePasswordBox.isSelected()) {
            password = new String(passwordField.getPassword());

            if (BuildFlags.active) {
                password = AppConfig.password().getDefaultValue();
            }
        } else {
            password = AppConfig.password().getDefaultValue();
        }

        displayMode = modeGroup.getSelection().getActionCommand();

        // Only the second display mode has a unit choice. The first unit sends the field's number
        // to primaryValue and stores the mode ENCODED_STRINGS[10]; the other unit sends it to
        // secondaryValue and stores ENCODED_STRINGS[16]. An empty field counts as 1.
        if (displayMode.equals(Messages.lookupMessage(ENCODED_STRINGS[13]))) {
            tmpUnits = (String) unitCombo.getSelectedItem();
            tmpTabs = secondaryField.getText();

            if (tmpUnits.equals(Messages.lookupMessage(ENCODED_STRINGS[12]))) {
                if (tmpTabs.length() > 0) {
                    primaryValue = Integer.parseInt(tmpTabs);
                } else {
                    primaryValue = 1;
                }

                displayMode = ENCODED_STRINGS[10];

                // With BuildFlags.active, the same number is also copied into secondaryValue and
                // the mode becomes ENCODED_STRINGS[16].
                if (BuildFlags.active) {
                    if (tmpTabs.length() > 0) {
                        secondaryValue = Integer.parseInt(tmpTabs);
                    } else {
                        secondaryValue = 1;
                    }

                    displayMode = ENCODED_STRINGS[16];
                }
            } else {
                if (tmpTabs.length() > 0) {
                    secondaryValue = Integer.parseInt(tmpTabs);
                } else {
                    secondaryValue = 1;
                }

                displayMode = ENCODED_STRINGS[16];
            }
        }

        intervalValue = Integer.parseInt(intervalField.getText());
        styleName = (String) styleCombo.getSelectedItem();
        autoStart = autoStartBox.isSelected();
        compactMode = compactBox.isSelected();
        anchorChoice = editGroup.getSelection().getActionCommand();
        disableEdit = disableEditBox.isSelected();
        flagEnabled = flagBox.isSelected();
        formatKind = formatGroup.getSelection().getActionCommand();

        String tmpFormat;

        // FORMAT_FIRST maps to ENCODED_STRINGS[19], FORMAT_SECOND to [17] and anything else to
        // [18]. With BuildFlags.active the first match falls on into the later tests, and the
        // second match maps to [18].
        formatChoice: {
            if (formatKind.equals(FORMAT_FIRST)) {
                tmpFormat = ENCODED_STRINGS[19];

                if (!grew) {
                    break formatChoice;
                }
            }

            if (formatKind.equals(FORMAT_SECOND)) {
                tmpFormat = ENCODED_STRINGS[17];

                if (BuildFlags.active) {
                    tmpFormat = ENCODED_STRINGS[18];
                }
            } else {
                tmpFormat = ENCODED_STRINGS[18];
            }
        }

        // Written to AppConfig at once, before the clamps and the block of setValue calls below.
        AppConfig.formatKind().setValue(tmpFormat);
        // The stored pattern is built from the index of the chosen sample in formatCombo together
        // with the chosen kind.
        dateFormat
            = DateFormatUtil.patternFor(formatCombo.getSelectedIndex(), tmpFormat);
        separator = (String) separatorCombo.getSelectedItem();
        showHidden = showHiddenBox.isSelected();

        // Example: an interval of 0 is saved as 1, and 250 is saved as 100.
        if (intervalValue < 1) {
            intervalValue = 1;
        }

        if (intervalValue > 100) {
            intervalValue = 100;
        }

        // Only a lower bound applies to these two values; the field's own range is 1 to 100.
        if (primaryValue < 1) {
            primaryValue = 1;
        }

        if (secondaryValue < 1) {
            secondaryValue = 1;
        }

        // Apart from the format kind above, AppConfig changes only when execution reaches this
        // block.
        AppConfig.displayMode().setValue(displayMode);
        AppConfig.interval().setValue(intervalValue);
        AppConfig.primaryValue().setValue(primaryValue);
        AppConfig.secondaryValue().setValue(secondaryValue);
        AppConfig.styleName().setValue(styleName);
        AppConfig.autoStart().setValue(autoStart);
        AppConfig.compactMode().setValue(compactMode);
        AppConfig.anchorChoice().setValue(anchorChoice);
        AppConfig.dateFormat().setValue(dateFormat);
        AppConfig.separator().setValue(separator);
        AppConfig.separator().setValue(separator);
        AppConfig.showHidden().setValue(showHidden);
        AppConfig.disableEdit().setValue(disableEdit);
        AppConfig.flagEnabled().setValue(flagEnabled);
        AppConfig.userName().setValue(userName);
        AppConfig.keyword().setValue(keyword);
        AppConfig.cacheLimit().setValue(cacheLimit);
        AppConfig.password().setValue(password);

        return true;
    }

    /**
     * Dispatches on the event's action command: the labels of the Cancel, OK and Defaults buttons,
     * and the label of the disable-edit check box. With BuildFlags.active false, each branch
     * returns once it has handled its command; when it is true, the later comparisons still run
     * against the same command.
     */
    public void actionPerformed(ActionEvent e) {
        boolean code = BuildFlags.active;
        String tmpAction = e.getActionCommand();

        // Cancel writes nothing to AppConfig; the next show reloads from it, and refreshControls
        // overwrites any edits left in the controls.
        if (tmpAction.equals(CANCEL_COMMAND)) {
            resetPending = false;

            setVisible(false);

            result = CANCEL_OPTION;

            if (!code) {
                return;
            }
        }

        // A failed save returns before hiding the dialog, with resetPending still set, so the user
        // can correct the fields.
        if (tmpAction.equals(OK_COMMAND)) {
            if (!saveSettings()) {
                return;
            }

            resetPending = false;

            setVisible(false);

            result = OK_OPTION;

            if (!code) {
                return;
            }
        }

        // Yes resets all four pages, No resets only the page on show, and Cancel or closing the
        // prompt changes nothing.
        if (tmpAction.equals(DEFAULTS_COMMAND)) {
            resetPending = false;

            int answer
                = JOptionPane.showConfirmDialog(this,
                Messages.lookupMessage(ENCODED_STRINGS[28])
                    + Messages.lookupMessage(ENCODED_STRINGS[30]),
                Messages.lookupMessage(ENCODED_STRINGS[32]),
                JOptionPane.YES_NO_CANCEL_OPTION);

            switch (answer) {
                case JOptionPane.YES_OPTION:
                    // Each resetSettings call also reloads the working fields and refreshes all
                    // controls.
                    resetSettings(PAGE_GENERAL);
                    resetSettings(PAGE_DISPLAY);
                    resetSettings(PAGE_FORMAT);
                    resetSettings(PAGE_USER);

                    currentPage.revalidate();
                    currentPage.repaint();

                    if (BuildFlags.active) {
                        resetSettings(selectedIndex);
                        currentPage.revalidate();
                        currentPage.repaint();
                    }
                    break;

                case JOptionPane.NO_OPTION:
                    resetSettings(selectedIndex);
                    currentPage.revalidate();
                    currentPage.repaint();
                    break;
            }

            if (!code) {
                return;
            }
        }

        // The disable-edit check box fires with its label as command. The anchor radios are
        // enabled or disabled to match, and ticking the box reports a message through ErrorLog.
        if (tmpAction.equals(Messages.lookupMessage(ENCODED_STRINGS[31]))) {
            updateEditOptions();

            if (disableEditBox.isSelected()) {
                ErrorLog.report(10, ENCODED_STRINGS[29]);
            }
        }
    }

    /**
     * The anchor radios are enabled only while disableEditBox is unticked; their selection is left
     * unchanged.
     */
    private static void updateEditOptions() {
        boolean enabled = !disableEditBox.isSelected();

        radioNone.setEnabled(enabled);
        radioFirst.setEnabled(enabled);
        radioSecond.setEnabled(enabled);
        radioThird.setEnabled(enabled);
    }

    /**
     * Swaps the visible page: removes the current panel, picks the panel for the index and adds it
     * under the same layout constraint. It then syncs the list selection and repaints. With
     * BuildFlags.active false, each case breaks after assigning its own panel; when it is true,
     * every case falls through to advancedPage.
     */
    private void showPage(int index) {
        boolean code = BuildFlags.active;

        if (null != currentPage) {
            getContentPane().remove(currentPage);
        }

        selectedIndex = index;

        switch (selectedIndex) {
            case PAGE_GENERAL:
                currentPage = generalPage;

                if (!code) {
                    break;
                }
            case PAGE_DISPLAY:
                currentPage = displayPage;

                if (!code) {
                    break;
                }
            case PAGE_FORMAT:
                currentPage = formatPage;

                if (!code) {
                    break;
                }
            case PAGE_USER:
                currentPage = advancedPage;
                break;
            // An index outside 0..3 (for example -1, which getSelectedIndex returns when nothing
            // is selected) keeps the panel just removed, and that panel is added back below.
            default:
                break;
        }

        getContentPane().add(currentPage, ENCODED_STRINGS[40]);

        // This fires valueChanged only when the index actually changes, which calls showPage once
        // more with the same index; the second call then finds the index already selected.
        sectionList.setSelectedIndex(selectedIndex);

        currentPage.revalidate();
        currentPage.repaint();
    }

    /**
     * getValueIsAdjusting is not checked, so one drag across the list can call showPage several
     * times.
     */
    public void valueChanged(ListSelectionEvent e) {
        showPage(sectionList.getSelectedIndex());
    }

    /**
     * Resets the AppConfig entries that belong to one page, then reloads every working field and
     * refreshes every control. Unsaved edits on the other pages are therefore replaced by their
     * stored values too. With BuildFlags.active, the cases fall through, so a lower index also
     * resets every section after it.
     */
    private void resetSettings(int section) {
        boolean swapped = BuildFlags.active;

        switch (section) {
            case PAGE_GENERAL:
                AppConfig.displayMode().reset();
                AppConfig.interval().reset();
                AppConfig.primaryValue().reset();
                AppConfig.secondaryValue().reset();
                AppConfig.styleName().reset();
                AppConfig.autoStart().reset();
                AppConfig.compactMode().reset();

                if (!swapped) {
                    loadSettings();
                    refreshControls();

                    return;
                }
            case PAGE_DISPLAY:
                AppConfig.anchorChoice().reset();
                AppConfig.disableEdit().reset();
                AppConfig.flagEnabled().reset();

                if (!swapped) {
                    loadSettings();
                    refreshControls();

                    return;
                }
            case PAGE_FORMAT:
                AppConfig.dateFormat().reset();
                AppConfig.showHidden().reset();

                if (!swapped) {
                    loadSettings();
                    refreshControls();

                    return;
                }
            case PAGE_USER:
                AppConfig.userName().reset();
                AppConfig.keyword().reset();
                AppConfig.cacheLimit().reset();
                AppConfig.password().reset();
                loadSettings();
                refreshControls();
                break;
            default:
                loadSettings();
                refreshControls();
        }
    }

    /**
     * Pushes each working field into its control, so it needs the controls built by initUi; initUi
     * calls it last, and show calls it for later openings.
     */
    private static void refreshControls() {
        boolean stale = BuildFlags.active;
        // primaryRadio is selected only when displayMode equals the looked-up ENCODED_STRINGS[3];
        // any other mode, including both stored second-mode values, selects secondaryRadio.
        boolean singleMode = displayMode.equals(
            Messages.lookupMessage(ENCODED_STRINGS[3]));

        primaryRadio.setSelected(singleMode);
        secondaryRadio.setSelected(!singleMode);
        intervalField.setText(Integer.toString(intervalValue));

        // Mode ENCODED_STRINGS[16] shows secondaryValue; any other mode shows primaryValue with
        // the unit ENCODED_STRINGS[10].
        if (displayMode.equals(ENCODED_STRINGS[16])) {
            secondaryField.setText(Integer.toString(secondaryValue));
            unitCombo.setSelectedItem(ENCODED_STRINGS[16]);

            if (BuildFlags.active) {
                secondaryField.setText(Integer.toString(primaryValue));
                unitCombo.setSelectedItem(ENCODED_STRINGS[10]);
            }
        } else {
            secondaryField.setText(Integer.toString(primaryValue));
            unitCombo.setSelectedItem(ENCODED_STRINGS[10]);
        }

        styleCombo.setSelectedItem(styleName);
        autoStartBox.setSelected(autoStart);
        compactBox.setSelected(compactMode);

        // Selects the anchor radio that matches anchorChoice and falls back to radioNone. With
        // BuildFlags.active, each match falls on into the later tests; because the radios share
        // editGroup, the last setSelected(true) wins.
        anchor: {
            if (anchorChoice.equals(
                Messages.lookupMessage(ENCODED_STRINGS[33]))) {
                radioFirst.setSelected(true);

                if (!stale) {
                    break anchor;
                }
            }

            if (anchorChoice.equals(
                Messages.lookupMessage(ENCODED_STRINGS[35]))) {
                radioSecond.setSelected(true);

                if (!stale) {
                    break anchor;
                }
            }

            if (anchorChoice.equals(
                Messages.lookupMessage(ENCODED_STRINGS[34]))) {
                radioThird.setSelected(true);

                if (stale) {
                    radioNone.setSelected(true);
                }
            } else {
                radioNone.setSelected(true);
            }
        }

        // The kind is read from AppConfig, which saveSettings writes early in its format step.
        String tmpKind = AppConfig.formatKind().getValue();
        formatRadioOne.setSelected(tmpKind.equals(ENCODED_STRINGS[19]));
        formatRadioTwo.setSelected(tmpKind.equals(ENCODED_STRINGS[17]));
        formatRadioThree.setSelected(tmpKind.equals(ENCODED_STRINGS[18]));

        int formatIndex = DateFormatUtil.currentFormatIndex();

        // -1 means there is no current format index, so the default sample for the stored kind is
        // selected instead.
        if (formatIndex != -1) {
            formatCombo.setSelectedIndex(formatIndex);

            if (BuildFlags.active) {
                formatCombo.setSelectedItem(
                    DateFormatUtil.defaultSample(AppConfig.formatKind().getValue()));
            }
        } else {
            formatCombo.setSelectedItem(
                DateFormatUtil.defaultSample(AppConfig.formatKind().getValue()));
        }

        String tmpSep = AppConfig.separator().getValue();
        separatorCombo.setSelectedItem(tmpSep);
        showHiddenBox.setSelected(showHidden);
        updateEditOptions();
        flagBox.setSelected(flagEnabled);
        userField.setText(userName);
        keywordField.setText(keyword);
        cacheField.setText(Integer.toString(cacheLimit));

        // A password still at its default shows as empty, which unticks savePasswordBox and hides
        // the password row through updatePasswordVisibility.
        if (AppConfig.password().isDefault()) {
            password = "";
        }

        savePasswordBox.setSelected(!password.equals(""));
        passwordField.setText(password);
        updatePasswordVisibility();
    }

    /**
     * Builds the layout once: the list of four sections at the top, the page area and the button
     * row, with window size scaled by AppEnvironment.scaleValue. Pages are built before
     * showPage(0), which needs generalPage. The list listener is attached only after that first
     * showPage, and refreshControls runs last, once every control exists.
     */
    private void initUi() {
        setResizable(false);
        setSize((int) AppEnvironment.scaleValue(430f),
            (int) AppEnvironment.scaleValue(320f));

        // The order of the entries must match the PAGE_ constants, because list indices are used
        // as page indices.
        Vector sections = new Vector();

        sections.add(Messages.lookupMessage(ENCODED_STRINGS[46]));
        sections.add(Messages.lookupMessage(ENCODED_STRINGS[41]));
        sections.add(Messages.lookupMessage(ENCODED_STRINGS[43]));
        sections.add(Messages.lookupMessage(ENCODED_STRINGS[26]));

        sectionList = new JList(sections);

        JScrollPane listScroller = new JScrollPane(sectionList);

        listScroller.setPreferredSize(new Dimension(120, 40));
        listScroller.setAlignmentX(Component.LEFT_ALIGNMENT);

        JPanel topPanel = new JPanel();

        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.PAGE_AXIS));

        JLabel headerLabel = new JLabel(
            Messages.lookupMessage(ENCODED_STRINGS[44]));

        headerLabel.setLabelFor(sectionList);
        topPanel.add(headerLabel);
        topPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        topPanel.add(listScroller);
        topPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        buildPages();
        showPage(0);

        JPanel bottomPanel = new JPanel();

        bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.LINE_AXIS));
        bottomPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        bottomPanel.add(Box.createHorizontalGlue());

        JButton resetButton = createButton(DEFAULTS_COMMAND);
        JButton cancelButton = createButton(CANCEL_COMMAND);
        JButton saveButton = createButton(OK_COMMAND);

        bottomPanel.add(resetButton);
        bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        bottomPanel.add(saveButton);
        bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        bottomPanel.add(cancelButton);

        Container container = getContentPane();

        container.add(topPanel, ENCODED_STRINGS[42]);
        // Adding a component that is already in a container moves it, so this re-adds the page
        // placed by showPage(0).
        container.add(currentPage, ENCODED_STRINGS[40]);
        container.add(bottomPanel, ENCODED_STRINGS[45]);
        sectionList.addListSelectionListener(this);
        // The save button is the root pane's default button, so Enter in a field triggers the OK
        // action.
        getRootPane().setDefaultButton(saveButton);
        refreshControls();
    }

    /**
     * Rows are scaleValue(220f) wide, multiplied by 1.3 when isSupportedLocale() is true. For
     * example, if scaleValue returns 220, rows are (int)(220 × 1.3) = 286 pixels wide, or 220
     * otherwise; every row is 30 high, with a 12-pixel strut under each page title.
     */
    private void buildPages() {
        double widthFactor
            = AppEnvironment.isSupportedLocale() ? 1.3 : 1.0;
        int fieldWidth = (int) (AppEnvironment.scaleValue(220f) * widthFactor);
        Dimension rowSize = new Dimension(fieldWidth, 30);
        int gapSize = 12;

        buildGeneralPage(rowSize, gapSize);
        buildDisplayPage(rowSize, gapSize);
        buildFormatPage(rowSize, gapSize);
        buildAdvancedPage(rowSize, gapSize);
    }

    /**
     * Places a label column and a field column side by side in rowPanel and adds three label/field
     * pairs in order. The password label and field are appended to the ends of these columns later
     * by updatePasswordVisibility, so they must stay the last entries.
     */
    private void buildAdvancedPage(Dimension rowSize, int gapSize) {
        advancedPage = createPage();

        int labelWidth = (int) AppEnvironment.scaleValue(65f);
        int fieldWidth = (int) AppEnvironment.scaleValue(160f);
        int colHeight = (int) AppEnvironment.scaleValue(150f);
        int spacerSize = (int) AppEnvironment.scaleValue(15f);
        labelColumn = new FormPanel(new Dimension(labelWidth, colHeight),
            1);
        fieldColumn = new FormPanel(new Dimension(fieldWidth, colHeight),
            1);
        rowPanel = new FormPanel(
            new Dimension((int) rowSize.getWidth(), 200), 0);
        labelColumn.addComponent(AppEnvironment.createVerticalGap(
            (int) AppEnvironment.scaleValue(4f)));
        labelColumn.addLabel(
            Messages.lookupMessage(ENCODED_STRINGS[24]));
        labelColumn.addComponent(AppEnvironment.createVerticalGap(spacerSize));
        userField = new DialogTextField(this, null);
        fieldColumn.addComponent(userField);
        fieldColumn.addComponent(AppEnvironment.createDefaultVerticalGap());
        labelColumn.addLabel(
            Messages.lookupMessage(ENCODED_STRINGS[23]));
        labelColumn.addComponent(AppEnvironment.createVerticalGap(spacerSize));
        keywordField = new DialogTextField(this, null);
        fieldColumn.addComponent(keywordField);
        fieldColumn.addComponent(AppEnvironment.createDefaultVerticalGap());
        labelColumn.addLabel(Messages.lookupMessage(ENCODED_STRINGS[22]));
        labelColumn.addComponent(AppEnvironment.createVerticalGap(spacerSize));
        cacheField = new DialogTextField(this, null);
        fieldColumn.addComponent(cacheField);
        fieldColumn.addComponent(AppEnvironment.createDefaultVerticalGap());
        // PasswordInput is stored in a JPasswordField field, so it is a JPasswordField subtype.
        passwordField = new PasswordInput(this, null);
        passwordField.enableInputMethods(true);
        savePasswordBox = new JCheckBox(
            Messages.lookupMessage(ENCODED_STRINGS[25]));

        SavePasswordListener pwdListener
            = new SavePasswordListener(this);

        savePasswordBox.addActionListener(pwdListener);
        passwordLabel = new JLabel(
            Messages.lookupMessage(ENCODED_STRINGS[27])
                + ENCODED_STRINGS[2]);
        rowPanel.addComponent(labelColumn);
        rowPanel.addComponent(fieldColumn);
        advancedPage.addComponents(new Component[] {
            createLabel(Messages.lookupMessage(ENCODED_STRINGS[26])),
            Box.createVerticalStrut(gapSize), rowPanel, savePasswordBox
        });
    }

    /**
     * While savePasswordBox is ticked, appends the password label and field to the ends of their
     * columns; otherwise it removes them. With BuildFlags.active they are removed in both cases.
     * It then revalidates and repaints so the layout follows at once.
     */
    private static void updatePasswordVisibility() {
        if (savePasswordBox.isSelected()) {
            labelColumn.addComponent(passwordLabel);
            fieldColumn.addComponent(passwordField);

            if (BuildFlags.active) {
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
     * Reads displayMode, intervalValue, primaryValue, secondaryValue, styleName, autoStart and
     * compactMode for the initial control states, so loadSettings must have filled them first.
     */
    private void buildGeneralPage(Dimension rowSize, int strut) {
        generalPage = createPage();

        FormPanel modePanel = new FormPanel(rowSize, 0);
        FormPanel unitPanel = new FormPanel(rowSize, 0);
        FormPanel compactPanel = new FormPanel(rowSize, 0);
        FormPanel stylePanel = new FormPanel(rowSize, 0);
        FormPanel autoStartPanel = new FormPanel(rowSize, 0);

        primaryRadio = modePanel.addRadioButton(
            Messages.lookupMessage(ENCODED_STRINGS[3]),
            displayMode.equals(
                Messages.lookupMessage(ENCODED_STRINGS[3])));

        // Appends ENCODED_STRINGS[2] to the radio's label text.
        StringBuffer buf = new StringBuffer(primaryRadio.getText());

        buf.append(ENCODED_STRINGS[2]);
        primaryRadio.setText(buf.toString());
        modePanel.addLabel(
            Messages.lookupMessage(ENCODED_STRINGS[11]));
        intervalField = modePanel.addNumberField(Integer.toString(intervalValue),
            1, 100, 3);
        modePanel.addLabel(
            Messages.lookupMessage(ENCODED_STRINGS[15]));
        // Axis 0 is BoxLayout.X_AXIS, which lays the mode row out left to right.
        modePanel.setLayout(new BoxLayout(modePanel, 0));

        // Values below 1 are shown as 0 and stored back into the working fields; for example -3
        // shows as 0, and saving unchanged stores 1.
        if (primaryValue < 1) {
            primaryValue = 0;
        }

        if (secondaryValue < 1) {
            secondaryValue = 0;
        }

        secondaryRadio
            = unitPanel.addRadioButton(
            Messages.lookupMessage(ENCODED_STRINGS[13]),
            displayMode.equals(ENCODED_STRINGS[10])
                || displayMode.equals(ENCODED_STRINGS[16]));

        buf = new StringBuffer(secondaryRadio.getText());
        buf.append(ENCODED_STRINGS[2]);
        secondaryRadio.setText(buf.toString());
        unitPanel.addLabel(
            Messages.lookupMessage(ENCODED_STRINGS[4]));

        Vector choices = new Vector();

        choices.add(
            Messages.lookupMessage(ENCODED_STRINGS[12]));
        choices.add(Messages.lookupMessage(ENCODED_STRINGS[7]));

        String tmpMode;
        String tmpUnits;

        // Chooses which value and unit to show first, by the same rule refreshControls uses later.
        if (displayMode.equals(ENCODED_STRINGS[16])) {
            tmpMode = Integer.toString(secondaryValue);
            tmpUnits = Messages.lookupMessage(ENCODED_STRINGS[7]);

            if (BuildFlags.active) {
                tmpMode = Integer.toString(primaryValue);
                tmpUnits
                    = Messages.lookupMessage(ENCODED_STRINGS[12]);
            }
        } else {
            tmpMode = Integer.toString(primaryValue);
            tmpUnits = Messages.lookupMessage(ENCODED_STRINGS[12]);
        }

        secondaryField = unitPanel.addNumberField(tmpMode, 1, 100, 3);
        unitPanel.addLabel(" ");
        unitCombo = unitPanel.addComboBox(choices, tmpUnits);

        UnitItemListener unitListener = new UnitItemListener(this);

        unitCombo.addItemListener(unitListener);

        // Recomputes both radio states from the single ENCODED_STRINGS[3] test, replacing the
        // states passed to addRadioButton, before the radios join modeGroup.
        boolean primaryMode
            = displayMode.equals(
            Messages.lookupMessage(ENCODED_STRINGS[3]));

        primaryRadio.setSelected(primaryMode);
        secondaryRadio.setSelected(!primaryMode);
        modeGroup = new ButtonGroup();
        modeGroup.add(primaryRadio);
        modeGroup.add(secondaryRadio);
        compactBox
            = compactPanel.addCheckBox(
            Messages.lookupMessage(ENCODED_STRINGS[1]),
            compactMode);

        Vector styleOptions = new Vector();

        styleOptions.add(
            Messages.lookupMessage(ENCODED_STRINGS[0]));
        styleOptions.add(Messages.lookupMessage(ENCODED_STRINGS[5]));
        stylePanel.addLabel(
            Messages.lookupMessage(ENCODED_STRINGS[8]));
        styleCombo = stylePanel.addComboBox(styleOptions, styleName);
        stylePanel.addLabel(
            Messages.lookupMessage(ENCODED_STRINGS[14]));
        autoStartBox
            = autoStartPanel.addCheckBox(
            Messages.lookupMessage(ENCODED_STRINGS[6]), autoStart);
        generalPage
            .addComponents(new Component[] {
                createLabel(Messages.lookupMessage(ENCODED_STRINGS[9])),
                Box.createVerticalStrut(strut), modePanel, unitPanel,
                compactPanel, stylePanel, autoStartPanel
            });
    }

    /**
     * Builds the anchor page: an icon label whose text follows anchorChoice, four anchor radios,
     * each with its own listener and all in editGroup, and two check boxes.
     */
    private void buildDisplayPage(Dimension rowSize, int strut) {
        boolean changed = BuildFlags.active;

        displayPage = createPage();

        FormPanel anchorPanel
            = new FormPanel(rowSize, 0);

        String optionNone
            = Messages.lookupMessage(ENCODED_STRINGS[36]);
        String firstChoice
            = Messages.lookupMessage(ENCODED_STRINGS[33]);
        String secondChoice
            = Messages.lookupMessage(ENCODED_STRINGS[35]);
        String thirdChoice
            = Messages.lookupMessage(ENCODED_STRINGS[34]);
        String currentIcon = "";

        // Empty text for the first option and OPTION_ONE, OPTION_TWO or OPTION_THREE for the
        // others. With BuildFlags.active, each match falls on into the later tests.
        iconChoice: {
            if (anchorChoice.equals(optionNone)) {
                currentIcon = "";

                if (!changed) {
                    break iconChoice;
                }
            }

            if (anchorChoice.equals(firstChoice)) {
                currentIcon = OPTION_ONE;

                if (!changed) {
                    break iconChoice;
                }
            }

            if (anchorChoice.equals(secondChoice)) {
                currentIcon = OPTION_TWO;

                if (!changed) {
                    break iconChoice;
                }
            }

            if (anchorChoice.equals(thirdChoice)) {
                currentIcon = OPTION_THREE;
            }
        }

        // The image is loaded from a file in AppEnvironment.getDataDir(), named by
        // ENCODED_STRINGS[39].
        iconLabel = anchorPanel.addIconLabel(currentIcon,
            new ImageIcon(AppEnvironment.getDataDir()
                + ENCODED_STRINGS[39]));
        radioNone = anchorPanel.addRadioButton(optionNone,
            anchorChoice.equals(optionNone));
        radioFirst = anchorPanel.addRadioButton(firstChoice,
            anchorChoice.equals(firstChoice));
        radioSecond = anchorPanel.addRadioButton(secondChoice,
            anchorChoice.equals(secondChoice));
        radioThird = anchorPanel.addRadioButton(thirdChoice,
            anchorChoice.equals(thirdChoice));
        editGroup = new ButtonGroup();
        editGroup.add(radioNone);
        editGroup.add(radioFirst);
        editGroup.add(radioSecond);
        editGroup.add(radioThird);
        radioNone.addActionListener(new EditNoneListener(this));
        radioFirst.addActionListener(new EditFirstListener(this));
        radioSecond.addActionListener(new EditSecondListener(this));
        radioThird.addActionListener(new EditThirdListener(this));

        FormPanel disablePanel
            = new FormPanel(rowSize, 0);

        disableEditBox
            = disablePanel
            .addCheckBox(
            Messages.lookupMessage(ENCODED_STRINGS[31]),
            disableEdit);
        // Its label is the command that actionPerformed matches to update the anchor radios.
        disableEditBox.addActionListener(this);

        FormPanel flagPanel
            = new FormPanel(rowSize, 0);

        flagBox
            = flagPanel
            .addCheckBox(
            Messages.lookupMessage(ENCODED_STRINGS[38]),
            flagEnabled);
        displayPage.addComponents(new Component[] {
            createLabel(Messages.lookupMessage(ENCODED_STRINGS[37])),
            Box.createVerticalStrut(strut), iconLabel, radioNone,
            radioFirst, radioSecond, radioThird, disablePanel, flagPanel
        });
    }

    /**
     * Builds the format page. The three format radios share one FormatKindListener and start
     * unselected, leaving refreshControls to select one. Below them come a combo of sample dates
     * for the stored kind, formatted from the current time, and a separator combo filled from
     * Messages.names.
     */
    private void buildFormatPage(Dimension rowSize, int strut) {
        formatPage = createPage();
        formatPage.add(
            createLabel(Messages.lookupMessage(ENCODED_STRINGS[43])));
        formatPage.add(Box.createVerticalStrut(strut));
        formatPage.addLabel(
            Messages.lookupMessage(ENCODED_STRINGS[49]));
        formatRadioOne = formatPage.addRadioButton(FORMAT_FIRST, false);
        formatRadioTwo = formatPage.addRadioButton(FORMAT_SECOND, false);
        formatRadioThree = formatPage.addRadioButton(FORMAT_THIRD, false);

        FormatKindListener dtformatListener
            = new FormatKindListener(this);

        formatRadioOne.addActionListener(dtformatListener);
        formatRadioTwo.addActionListener(dtformatListener);
        formatRadioThree.addActionListener(dtformatListener);
        formatGroup = new ButtonGroup();
        formatGroup.add(formatRadioOne);
        formatGroup.add(formatRadioTwo);
        formatGroup.add(formatRadioThree);

        String tmpFormat = AppConfig.dateFormat().getValue();
        String tmpSep = AppConfig.separator().getValue();
        Date currentTime = Calendar.getInstance().getTime();

        Vector formatOptions
            = DateFormatUtil
            .formatSamples(currentTime, AppConfig.formatKind().getValue());
        FormPanel comboPanel
            = new FormPanel(rowSize, 0);

        formatCombo = comboPanel.addComboBox(formatOptions, tmpFormat);

        FormPanel sepPanel = new FormPanel(rowSize, 0);

        sepPanel.addLabel(ENCODED_STRINGS[48]);
        separatorCombo = sepPanel.addComboBox(Messages.names, tmpSep);
        // The listener receives the separator that was stored when the page was built.
        separatorCombo
            .addItemListener(new DateFormatSelectionListener(this,
                tmpSep));
        formatPage.add(sepPanel);
        formatPage.add(comboPanel);
        formatPage.add(Box.createVerticalStrut(strut));
        // addCheckBox is called on a FormPanel that is never shown; only the returned check box is
        // placed on the page.
        showHiddenBox
            = (new FormPanel(rowSize, 0))
            .addCheckBox(ENCODED_STRINGS[47], showHidden);
        formatPage.add(showHiddenBox);
    }

    /**
     * Every page shares this 240 by 200 panel with a 25-pixel top margin.
     */
    private FormPanel createPage() {
        FormPanel panel
            = new FormPanel(new Dimension(240, 200), 1);

        panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));

        return panel;
    }

    /**
     * Setting the action command to the text is what lets actionPerformed recognise each button by
     * its label.
     */
    private JButton createButton(String text) {
        JButton button = new JButton(text);

        button.setActionCommand(text);
        button.addActionListener(this);

        return button;
    }

    /**
     * Style 1 is Font.BOLD; the font name and size are kept.
     */
    private JLabel createLabel(String name) {
        JLabel label = new JLabel(name);
        Font font = label.getFont();

        label.setFont(new Font(font.getName(), 1, font.getSize()));

        return label;
    }

    /**
     * Rebuilds formatCombo's samples for the kind chosen by the format radios and does nothing
     * before the page exists. With BuildFlags.active false, it adds every sample and restores the
     * previous index unless that was -1; otherwise it selects the kind's default sample. With the
     * flag set, the loop stops after the first sample.
     */
    private static void refreshDateFormats() {
        boolean flip = BuildFlags.active;

        if (null != formatCombo) {
            String tmpFormat;

            formatChoice: {
                if (formatRadioOne.isSelected()) {
                    tmpFormat = ENCODED_STRINGS[19];

                    if (!flip) {
                        break formatChoice;
                    }
                }

                if (formatRadioTwo.isSelected()) {
                    tmpFormat = ENCODED_STRINGS[17];

                    if (BuildFlags.active) {
                        tmpFormat = ENCODED_STRINGS[18];
                    }
                } else {
                    tmpFormat = ENCODED_STRINGS[18];
                }
            }

            int selectedOption = formatCombo.getSelectedIndex();
            Date currentTime = Calendar.getInstance().getTime();
            Vector formatOptions = DateFormatUtil.formatSamples(currentTime,
                tmpFormat);

            formatCombo.removeAllItems();

            fill: {
                for (Iterator iterator = formatOptions.iterator(); iterator.hasNext();) {
                    String option = (String) iterator.next();

                    formatCombo.addItem(option);

                    if (BuildFlags.active) {
                        break fill;
                    }
                }

                if (selectedOption != -1) {
                    formatCombo.setSelectedIndex(selectedOption);

                    if (!flip) {
                        return;
                    }
                }
            }

            formatCombo.setSelectedItem(DateFormatUtil.defaultSample(tmpFormat));
        }
    }

    /**
     * Lets callers in this package rerun updatePasswordVisibility.
     */
    static void refreshPasswordField() {
        updatePasswordVisibility();
    }

    /**
     * The package-private getters return the live static values and controls, so callers see and
     * can change the dialog's current state.
     */
    static int getSecondaryValue() {
        return secondaryValue;
    }

    static JComboBox getSeparatorCombo() {
        return separatorCombo;
    }

    static Dimension getFieldSize() {
        return fieldSize;
    }

    static NumberField getSecondaryField() {
        return secondaryField;
    }

    static int getPrimaryValue() {
        return primaryValue;
    }

    static JLabel getIconLabel() {
        return iconLabel;
    }

    static String getOptionOne() {
        return OPTION_ONE;
    }

    static String getOptionTwo() {
        return OPTION_TWO;
    }

    static String getOptionThree() {
        return OPTION_THREE;
    }

    /**
     * Gives callers in this package a way to rerun refreshDateFormats.
     */
    static void reloadDateFormats() {
        refreshDateFormats();
    }

    /**
     * Returns arrays of two or more characters unchanged; for a single character it flips the
     * lowest bit in place, so code 0x41 becomes 0x40.
     */
    private static char[] xorChars(String text) {
        char[] data = text.toCharArray();
        int len;

        do {
            len = data.length;

            if (len >= 2) {
                return data;
            }
        } while (len == 0);

        data[0] = (char) (data[0] ^ 0x1);

        return data;
    }

    /**
     * XORs each character in place with a key that repeats every five positions, so index 7 uses
     * the same key as index 2, and applying it twice restores the input. The caller's array is
     * changed, and the result is interned, so equal strings share one instance.
     */
    private static String decodeChars(char[] buffer) {
        char[] data = buffer;
        int i = 0;
        int n = data.length;

        do {
            int key;

            switch (i % 5) {
                case 0:
                    key = 125;
                    break;
                case 1:
                    key = 9;
                    break;
                case 2:
                    key = 66;
                    break;
                case 3:
                    key = 68;
                    break;
                default:
                    key = 1;
                    break;
            }

            data[i] = (char) (data[i] ^ key);
            i++;
        } while (i < n);

        return new String(data).intern();
    }
}
