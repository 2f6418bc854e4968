/*
 * Shows a modal, four-page options dialog and moves settings between the Settings store and its
 * Swing controls. A call to show loads every value from Settings into static fields. It builds the
 * single dialog on first use, or otherwise pushes those fields into the existing controls. It then
 * blocks until OK, Cancel or a window close. OK copies the controls back into the fields and
 * writes them to Settings, Reset restores defaults for one page or all pages, and a category list
 * on the left swaps the visible page. Controls, values and the open/closed state are all static,
 * so every caller shares one dialog and one set of values.
 */
package com.brabeza.desktop;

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
import com.brabeza.Query;

/**
 * The static fields hold both the controls and the working values, so static helpers such as
 * refreshControls and updatePasswordRow can reach them without a dialog reference.
 */
public class OptionsDialog extends JDialog implements ActionListener, ListSelectionListener {
    /**
     * Created lazily by the first show call and reused afterwards, so controls are built only
     * once.
     */
    private static OptionsDialog instance = null;
    private static JList categoryList;
    /**
     * Dialog state used by show and actionPerformed: 0 while the dialog is open, 1 after OK saved
     * successfully, 2 after Cancel or when idle.
     */
    public static int result = 2;
    private static final String cancelCommand;
    private static final String okCommand;
    private static final String resetCommand;
    private static final String dateStyleShort;
    private static final String dateStyleLong;
    private static final String dateStyleNone;

    /**
     * The page now in the content pane; showPanel removes it before adding the next one.
     */
    private static JPanel currentPanel = null;

    private static FormPanel generalPanel = null;
    private static FormPanel cachePanel = null;
    private static FormPanel datePanel = null;
    private static FormPanel securityPanel = null;

    /**
     * The security page's label column, field column and the row holding both are kept so
     * updatePasswordRow can add and remove the password row later.
     */
    private static FormPanel labelColumn = null;
    private static FormPanel fieldColumn = null;
    private static FormPanel rowBox = null;
    private static int selectedPanelIndex = 0;

    private static FixedWidthTextField maxEntriesField = null;
    private static JRadioButton pagesRadio = null;
    private static JRadioButton itemsRadio = null;
    private static FixedWidthTextField itemCountField = null;
    private static JComboBox unitCombo = null;
    private static ButtonGroup pagesGroup = null;
    private static JCheckBox clearOnExitCheck = null;
    private static JComboBox timeUnitCombo = null;
    private static JCheckBox promptCheck = null;

    private static JLabel iconLabel = null;
    private static JRadioButton noneRadio = null;
    private static JRadioButton daysRadio = null;
    private static JRadioButton weeksRadio = null;
    private static JRadioButton monthsRadio = null;
    private static ButtonGroup dateStyleGroup = null;

    private static JComboBox formatCombo = null;
    private static JComboBox monthCombo = null;
    private static JRadioButton monthFirstRadio = null;
    private static JRadioButton yearFirstRadio = null;
    private static ButtonGroup orderGroup = null;
    private static JCheckBox fixedDatesCheck = null;
    private static JCheckBox limitCheck = null;
    private static JCheckBox keepDatesCheck = null;

    private static KeyField keyField = null;
    private static KeyField userField = null;
    private static KeyField serverField = null;
    private static JPasswordField passwordField = null;
    private static JCheckBox passwordCheck = null;
    private static JLabel passwordHintLabel = null;
    /**
     * Shared by other classes through getDefaultFieldSize.
     */
    private static Dimension defaultFieldSize = new Dimension(180, 20);

    /**
     * Working copies of the settings: loadSettings fills them from Settings, refreshControls
     * copies them into the controls, and saveSettings reads them back from the controls.
     */
    private static String lastMode = "";
    private static int maxEntries = 0;
    private static int pageCount = 0;
    private static int itemCount = 0;
    private static String unit = "";
    private static boolean promptFlag = false;
    private static boolean clearFlag = false;
    private static String dateStyle = "";
    private static boolean limitFlag = false;
    private static boolean keepFlag = true;
    private static String dateFormat = "";
    private static String orderValue = "";
    private static String separatorValue = "";
    private static boolean monthFlag = true;
    private static String keyValue = "";
    private static String userValue = "";
    private static String serverValue = "";
    private static String passwordValue = "";
    private static final String monthFirstCommand;
    private static final String yearFirstCommand;
    /**
     * Table filled once in the static initializer; most lookups pass an entry through
     * StringDecoder.decode for display or comparison, while entries used as Settings keys are
     * passed as they are.
     */
    private static final String[] strings;

    // second step of the string obfuscation: XOR every character with a five-value key
    private static String decodeString(char[] chars) {
        // Each character at position i is XORed with the entry at i % 5 of a five-entry key, in
        // place, and the result is interned so equal outputs share one instance. Trace for length
        // 1: finished starts true, is cleared, 1 > 0 so the loop goes on, position 0 is XORed,
        // index becomes 1 and finished is set, then 1 <= 1 returns. Length 0 returns at once.
        int length = chars.length, index = 0;
        char[] buffer = chars;
        boolean finished = length <= 1;
        for (; ; ) {
            if (finished) {
                finished = false;
                if (length <= index) return new String(buffer).intern();
                else continue;
            } else {
                char[] target = buffer;
                int position = index;
                for (; ; ) {
                    // The key is chosen from index, which equals position here because position is
                    // index % length and index never reaches length inside the loop.
                    target[position] ^= (char) ((index % 5 == 0) ? 11 :
                            (index % 5 == 1) ? 11 :
                                    (index % 5 == 2) ? 'y' :
                                            (index % 5 == 3) ? 'e' : 'e');
                    ++index;
                    // Once index reaches the array length the inner loop ends, and the outer loop
                    // then returns because length <= index.
                    if (0 != length)
                        finished = index >= buffer.length;
                    if (!finished) {
                        target = buffer;
                        position = index % length;
                    } else break;
                }
            }
        }
    }

    // first step of the string obfuscation: a one-character text gets its own key
    private static char[] decodeChars(String text) {
        // toCharArray gives a new array, so the in-place XOR below never touches the source
        // string.
        char[] chars = text.toCharArray(), view = chars;
        boolean longEnough = view.length >= 2;
        // The body runs at most once and only for exactly one character: length 0 and length 2 or
        // more both skip it.
        for (; !(longEnough || view.length == 0) ; ) {
            view[0] ^= 'e';
            break;
        }
        return chars;
    }

    static {
        // Built at class load, before any show call, because loadSettings and the build methods
        // index into this table.
        strings = new String[]{decodeString(decodeChars("")),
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
                decodeString(decodeChars(""))};
        // The button and radio commands get a second decoding pass; createButton also uses them as
        // captions, so the texts compared in actionPerformed and saveSettings are the same objects
        // the controls carry.
        cancelCommand = StringDecoder.decode(decodeString(decodeChars("")));
        okCommand = StringDecoder.decode(decodeString(decodeChars("")));
        resetCommand = StringDecoder.decode(decodeString(decodeChars("")));
        monthFirstCommand = StringDecoder.decode(decodeString(decodeChars("")));
        yearFirstCommand = StringDecoder.decode(decodeString(decodeChars("")));
        dateStyleShort = StringDecoder.decode(decodeString(decodeChars("")));
        dateStyleLong = StringDecoder.decode(decodeString(decodeChars("")));
        dateStyleNone = StringDecoder.decode(decodeString(decodeChars("")));
    }

    /**
     * Opens on page 0, the first page in the category list.
     */
    public static boolean show(Frame parent) {
        return show(parent, 0);
    }

    /**
     * Returns true at once if the dialog is already open (result 0), so a nested call does not
     * reload settings or show it twice. Otherwise it returns after the modal dialog is hidden;
     * callers read result to tell OK (1) from a cancel (2).
     */
    public static boolean show(Frame parent, int panelIndex) {

        if (0 == result) return true;
        // Settings are loaded before the dialog exists on first use; refreshDateItems inside
        // loadSettings checks for a missing combo box for that reason.
        if (!loadSettings()) {
            result = 2;
            return false;
        }
        result = 0;
        // The constructor's initUi already calls refreshControls, so a new instance does not need
        // a second refresh unless breakFlag is set.
        if (null == instance) {
            instance = new OptionsDialog(parent);
            int breakFlag = Settings.breakFlag;
            if (0 != breakFlag) refreshControls();
        } else {
            refreshControls();
        }
        // opening on the security panel turns on the key field checks
        if (3 == panelIndex) validateFlag = true;
        instance.showPanel(panelIndex);
        instance.setLocationRelativeTo(parent);
        // Blocks here, since the dialog is modal, until actionPerformed or the window close hides
        // it.
        instance.setVisible(true);
        // Still 0 means the window was closed without OK or Cancel, so it counts as a cancel and
        // the open state is cleared for the next show.
        if (0 == result) {
            validateFlag = false;
            result = 2;
        }
        return true;
    }


    private OptionsDialog(Frame parent) {
        // Modal dialog (third argument true), owned by parent.
        super(parent, StringDecoder.decode(strings[61]), true);
        initUi();
    }

    /**
     * Loads every setting into the static working fields and returns true. Integer.parseInt throws
     * NumberFormatException if a stored count is not a whole number, and that propagates to show.
     */
    private static boolean loadSettings() {

        lastMode = Settings.get(strings[30]);
        maxEntries = Integer.parseInt(Settings.get(strings[37]));
        pageCount = Integer.parseInt(Settings.get(strings[42]));
        itemCount = Integer.parseInt(Settings.get(strings[27]));
        unit = Settings.get(strings[38]);
        promptFlag = Settings.get(strings[41]).equals("");
        clearFlag = Settings.get(strings[32]).equals("");
        dateStyle = Settings.get(strings[34]);
        limitFlag = Settings.get(strings[40]).equals("");
        keepFlag = Settings.get(strings[36]).equals("");
        monthFlag = Settings.get(strings[26]).equals("");
        // The date format, separator and order come from the current query's date settings when
        // monthFlag is set and a query exists; otherwise, or when breakFlag is non-zero, they come
        // from the stored settings.
        local:
        {
            Query query = AppState.currentQuery();
            int breakFlag = Settings.breakFlag;
            if (monthFlag && null != query) {
                DateSettings dateSettings = query.getDateSettings();
                // The query stores month-first, but DateFormats.getPattern takes a day-first flag,
                // hence the negation.
                boolean dayFirst = !dateSettings.areMonthsFirst();
                dateFormat = DateFormats.getPattern(
                        dateSettings.getValue(), dayFirst);
                separatorValue = dateSettings.getDateSeparator();
                orderValue = "";
                if (dayFirst) {
                    orderValue = "";
                }
                if (0 != breakFlag) {
                    dateFormat = Settings.get(strings[35]);
                    separatorValue = Settings.get(strings[28]);
                    orderValue = Settings.get(strings[39]);
                    break local;
                } else {
                    break local;
                }
            }
            dateFormat = Settings.get(strings[35]);
            separatorValue = Settings.get(strings[28]);
            orderValue = Settings.get(strings[39]);
        }
        keyValue = Settings.get(strings[31]);
        userValue = Settings.get(strings[25]);
        serverValue = Settings.get(strings[33]);
        passwordValue = Settings.get(strings[29]);
        // Rebuilds the format list for today's date once the dialog exists; on first load the
        // combo is still null and this does nothing.
        refreshDateItems();
        return true;
    }

    /**
     * Copies the controls into the working fields, clamps them and writes them to Settings. It
     * returns false, leaving the dialog open and nothing written, only when security validation
     * fails.
     */
    private static boolean saveSettings() {
        int breakFlag = Settings.breakFlag;

        keyValue = keyField.getText();
        userValue = userField.getText();
        serverValue = serverField.getText();
        // Only checked when the dialog was opened on the security page. Example: key "abc123" that
        // differs from the default passes (6 characters), but user "ab" fails (2 < 3), so the
        // message is logged and false is returned.
        if (validateFlag &&
                (keyValue.equals(Settings.getDefault(strings[31])) ||
                        keyValue.length() < 6 ||
                        userValue.length() < 3 ||
                        serverValue.length() < 1)) {
            Log.write(20, strings[47]);
            return false;
        }
        // When the password check box is off, a placeholder entry is stored instead of the field
        // text; refreshControls turns that placeholder back into an empty field.
        if (passwordCheck.isSelected()) {
            passwordValue = new String(
                    passwordField.getPassword());
            if (0 != breakFlag) passwordValue = strings[46];
        } else {
            passwordValue = strings[46];
        }
        lastMode = pagesGroup.getSelection().getActionCommand();
        // For the count-based mode, the one text field is saved as either the page count or the
        // item count depending on the unit combo, and lastMode is set to the matching stored key.
        // An empty field counts as 1, and non-numeric text throws NumberFormatException.
        if (lastMode.equals(StringDecoder.decode(strings[18]))) {
            String unitString = (String) unitCombo.getSelectedItem();
            String itemText = itemCountField.getText();
            if (unitString.equals(StringDecoder.decode(strings[22]))) {
                pageCount = itemText.length() > 0 ?
                        Integer.parseInt(itemText) : 1;
                lastMode = strings[21];
                if (0 != breakFlag) {
                    itemCount = itemText.length() > 0 ?
                            Integer.parseInt(itemText) : 1;
                    lastMode = strings[9];
                }
            } else {
                itemCount = itemText.length() > 0 ?
                        Integer.parseInt(itemText) : 1;
                lastMode = strings[9];
            }
        }
        // The field is bounded by the control itself, but the value is clamped again below: 0
        // becomes 1 and 250 becomes 100.
        maxEntries = Integer.parseInt(
                OptionsDialog.maxEntriesField.getText());
        unit = (String) timeUnitCombo.getSelectedItem();
        promptFlag = promptCheck.isSelected();
        clearFlag = clearOnExitCheck.isSelected();
        dateStyle = dateStyleGroup.getSelection().getActionCommand();
        limitFlag = limitCheck.isSelected();
        keepFlag = keepDatesCheck.isSelected();
        orderValue = orderGroup.getSelection().getActionCommand();
        // The format is stored as a pattern rebuilt from the combo's position and the chosen
        // order, not as the date text shown in the combo.
        dateFormat = DateFormats.getPattern(monthCombo.getSelectedIndex(),
                orderValue.equals(monthFirstCommand));
        separatorValue = (String) formatCombo.getSelectedItem();
        monthFlag = fixedDatesCheck.isSelected();
        if (maxEntries < 1) {
            maxEntries = 1;
        }
        if (maxEntries > 100) {
            maxEntries = 100;
        }
        // Counts below 1 are stored as 1, including the 0 that buildGeneralPanel uses for negative
        // values.
        pageCount = pageCount < 1 ? 1 : pageCount;
        itemCount = itemCount < 1 ? 1 : itemCount;
        Settings.set(strings[30], lastMode);
        Settings.set(strings[37],
                Integer.toString(maxEntries));
        Settings.set(strings[42],
                Integer.toString(pageCount));
        Settings.set(strings[27],
                Integer.toString(itemCount));
        Settings.set(strings[38], unit);
        Settings.set(strings[41],
                promptFlag ? "" : "");
        Settings.set(strings[32],
                clearFlag ? "" : "");
        Settings.set(strings[34], dateStyle);
        Settings.set(strings[35], dateFormat);
        Settings.set(strings[28], separatorValue);
        Settings.set(strings[26],
                monthFlag ? "" : "");
        String orderSet = orderValue.equals(monthFirstCommand) ? "" : "";
        Settings.set(strings[39], orderSet);
        Settings.set(strings[40],
                limitFlag ? "" : "");
        Settings.set(strings[36],
                keepFlag ? "" : "");
        Settings.set(strings[31], keyValue);
        Settings.set(strings[25], userValue);
        Settings.set(strings[33], serverValue);
        Settings.set(strings[29], passwordValue);
        return true;
    }

    /**
     * Handles the three buttons and the limit check box by comparing action commands. Hiding the
     * modal dialog is what lets the blocked show call return.
     */
    public void actionPerformed(ActionEvent event) {

        int breakFlag = Settings.breakFlag;
        String command = event.getActionCommand();

        handled:
        {
            // Cancel hides the dialog without writing anything; working fields keep any edits
            // until the next loadSettings.
            if (command.equals(cancelCommand)) {
                validateFlag = false;
                setVisible(false);
                result = 2;
                if (0 == breakFlag) break handled;
            }


            if (command.equals(okCommand)) {
                // A failed validation keeps the dialog open and leaves result at 0.
                if (!saveSettings()) break handled;
                validateFlag = false;
                setVisible(false);
                result = 1;
                if (0 == breakFlag) break handled;
            }


            if (command.equals(resetCommand)) {
                validateFlag = false;
                // Yes restores all four pages, No restores only the visible page, and Cancel or
                // closing the prompt (CLOSED_OPTION falls into default) changes nothing.
                int status = JOptionPane.showConfirmDialog(
                        this,
                        StringDecoder.decode(strings[58]) + StringDecoder.decode(strings[57]),
                        StringDecoder.decode(strings[60]),
                        JOptionPane.YES_NO_CANCEL_OPTION);
                switch (status) {
                    case JOptionPane.YES_OPTION:
                        // Each call saves, reloads and refreshes on its own, so Yes saves four
                        // times.
                        resetSettings(0);
                        resetSettings(1);
                        resetSettings(2);
                        resetSettings(3);
                        currentPanel.revalidate();
                        currentPanel.repaint();
                        if (0 != breakFlag) {
                            resetSettings(selectedPanelIndex);
                            currentPanel.revalidate();
                            currentPanel.repaint();
                        }
                        break;
                    case JOptionPane.NO_OPTION:
                        resetSettings(selectedPanelIndex);
                        currentPanel.revalidate();
                        currentPanel.repaint();
                        break;
                    case JOptionPane.CANCEL_OPTION:
                    default:
                        break;
                }
                if (0 == breakFlag) break handled;
            }


            // The limit check box's text doubles as its action command, which is why it is matched
            // here against the same decoded entry.
            if (command.equals(StringDecoder.decode(strings[59]))) {
                updateOptionStates();
                if (limitCheck.isSelected()) {
                    Log.write(10, strings[56]);
                }
            }
        }
        // When AppState.debugFlag is set, every handled event raises the shared
        // Settings.breakFlag, and the non-zero branches throughout this class follow from then on.
        if (AppState.debugFlag) Settings.breakFlag = ++breakFlag;
    }

    /**
     * The four date style radios are usable only while the limit check box is cleared;
     * refreshControls calls this after setting the check box so both stay in step.
     */
    private static void updateOptionStates() {
        boolean enableFlag = !limitCheck.isSelected();
        noneRadio.setEnabled(enableFlag);
        daysRadio.setEnabled(enableFlag);
        weeksRadio.setEnabled(enableFlag);
        monthsRadio.setEnabled(enableFlag);
    }

    /**
     * Page indexes 0 to 3 match the order of the category list built in initUi. An index outside
     * that range leaves currentPanel as it was, so the same page is added back.
     */
    private void showPanel(int which) {
        int breakFlag = Settings.breakFlag;

        if (null != currentPanel) getContentPane().remove(currentPanel);
        selectedPanelIndex = which;


        switch (selectedPanelIndex) {
            case 0:
                currentPanel = generalPanel;
                if (0 == breakFlag) break;
            case 1:
                currentPanel = cachePanel;
                if (0 == breakFlag) break;
            case 2:
                currentPanel = datePanel;
                if (0 == breakFlag) break;
            case 3:
                currentPanel = securityPanel;
                // With breakFlag zero each case stops at its own page; a non-zero value falls
                // through to the security page.
                if (0 == breakFlag) break;
        }
        getContentPane().add(currentPanel,
                strings[3]);
        // Keeps the list in step when a page is opened from show. Setting the index that is
        // already selected fires no new selection event, so the call made from valueChanged does
        // not repeat.
        categoryList.setSelectedIndex(selectedPanelIndex);
        currentPanel.revalidate();
        currentPanel.repaint();
    }

    /**
     * Fired when the user picks a category; showPanel swaps the page to match.
     */
    public void valueChanged(ListSelectionEvent e) {
        showPanel(categoryList.getSelectedIndex());
    }

    /**
     * Restores the default values of one page's settings (0 general, 1 date style, 2 date format,
     * 3 security), then saves, reloads the working fields and refreshes the controls. Any other
     * index only saves and reloads.
     */
    private void resetSettings(int which) {
        int breakFlag = Settings.breakFlag;

        switch (which) {
            case 0:
                Settings.loadDefault(strings[30]);
                Settings.loadDefault(strings[37]);
                Settings.loadDefault(strings[42]);
                Settings.loadDefault(strings[27]);
                Settings.loadDefault(strings[38]);
                Settings.loadDefault(strings[41]);
                Settings.loadDefault(strings[32]);
                // With breakFlag zero each page stops after its own keys; otherwise the later
                // cases run too and restore their keys as well.
                if (0 == breakFlag) {
                    Settings.save();
                    loadSettings();
                    refreshControls();
                    break;
                }
            case 1:
                Settings.loadDefault(strings[34]);
                Settings.loadDefault(strings[40]);
                Settings.loadDefault(strings[36]);
                if (0 == breakFlag) {
                    Settings.save();
                    loadSettings();
                    refreshControls();
                    break;
                }
            case 2:
                Settings.loadDefault(strings[35]);
                Settings.loadDefault(strings[40]);
                if (0 == breakFlag) {
                    Settings.save();
                    loadSettings();
                    refreshControls();
                    break;
                }
            // The security case has no break and always falls into default for the save and
            // reload.
            case 3:
                Settings.loadDefault(strings[31]);
                Settings.loadDefault(strings[25]);
                Settings.loadDefault(strings[33]);
                Settings.loadDefault(strings[29]);
            default:
                Settings.save();
                loadSettings();
                refreshControls();
                break;
        }
    }

    /**
     * Copies the working fields into the controls; every control must already exist, so it runs
     * only after initUi. Order and format are read from Settings rather than from the working
     * fields, so they show the last stored values.
     */
    private static void refreshControls() {
        int breakFlag = Settings.breakFlag;

        boolean pagesFlag = lastMode.equals(StringDecoder.decode(strings[15]));
        pagesRadio.setSelected(pagesFlag);
        itemsRadio.setSelected(!pagesFlag);
        maxEntriesField.setText(Integer.toString(maxEntries));
        // In the item-based mode the shared count field shows the item count and the matching
        // unit; in every other mode it shows the page count.
        if (lastMode.equals(strings[9])) {
            itemCountField.setText(Integer.toString(itemCount));
            unitCombo.setSelectedItem(strings[9]);
            if (0 != breakFlag) {
                itemCountField.setText(Integer.toString(pageCount));
                unitCombo.setSelectedItem(strings[21]);
            }
        } else {
            itemCountField.setText(Integer.toString(pageCount));
            unitCombo.setSelectedItem(strings[21]);
        }
        timeUnitCombo.setSelectedItem(unit);
        promptCheck.setSelected(promptFlag);
        clearOnExitCheck.setSelected(clearFlag);
        local:
        {
            // The first matching style selects its radio; a value matching none of the three
            // selects the none radio.
            if (dateStyle.equals(StringDecoder.decode(strings[54]))) {
                daysRadio.setSelected(true);
                if (0 == breakFlag) break local;
            }
            if (dateStyle.equals(StringDecoder.decode(strings[53]))) {
                weeksRadio.setSelected(true);
                if (0 == breakFlag) break local;
            }
            if (dateStyle.equals(StringDecoder.decode(strings[55]))) {
                monthsRadio.setSelected(true);
                if (0 != breakFlag) noneRadio.setSelected(true);
            } else {
                noneRadio.setSelected(true);
            }
        }
        boolean monthFirstFlag = Settings.get(strings[39]).equals("");
        monthFirstRadio.setSelected(monthFirstFlag);
        yearFirstRadio.setSelected(!monthFirstFlag);
        int dateIndex = DateFormats.findFormatIndex(
                Settings.get(strings[35]));
        // -1 means the stored format is not among the known patterns, so the pattern for the
        // current order is selected instead.
        if (-1 != dateIndex) {
            monthCombo.setSelectedIndex(dateIndex);
            if (0 != breakFlag) monthCombo.setSelectedItem(
                    DateFormats.getCurrentPattern(monthFirstFlag));
        } else {
            monthCombo.setSelectedItem(
                    DateFormats.getCurrentPattern(monthFirstFlag));
        }
        String separatorString = Settings.get(strings[28]);
        formatCombo.setSelectedItem(separatorString);
        limitCheck.setSelected(limitFlag);
        updateOptionStates();
        keepDatesCheck.setSelected(keepFlag);
        keyField.setText(keyValue);
        userField.setText(userValue);
        serverField.setText(serverValue);
        // Turns the stored placeholder back into an empty password, so the check box below ends up
        // cleared.
        if (passwordValue.equals(strings[46])) {
            passwordValue = "";
        }
        passwordCheck.setSelected(!passwordValue.equals(""));
        passwordField.setText(passwordValue);
        // Must follow the check box update, since it decides from the check box whether the
        // password row is shown.
        updatePasswordRow();
    }

    /**
     * Lays out the category list on one side, the page area and the button row, then refreshes the
     * controls from the working fields. The size is 430x320 before scaling.
     */
    private void initUi() {
        setResizable(false);
        final int tW = 430;
        final int tH = 320;
        setSize((int) AppSupport.scale(tW),
                (int) AppSupport.scale(tH));


        // The order of these four names must match the case order in showPanel, as the selected
        // index is passed straight through.
        Vector categoryNames = new Vector();
        categoryNames.add(StringDecoder.decode(strings[0]));
        categoryNames.add(StringDecoder.decode(strings[5]));
        categoryNames.add(StringDecoder.decode(strings[7]));
        categoryNames.add(StringDecoder.decode(strings[6]));
        categoryList = new JList(categoryNames);
        JScrollPane categoryScroll = new JScrollPane(categoryList);
        final int sW = 120;
        final int sH = 40;
        categoryScroll.setPreferredSize(new Dimension(sW, sH));
        categoryScroll.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel categoryPane = new JPanel();
        categoryPane.setLayout(new BoxLayout(categoryPane, BoxLayout.PAGE_AXIS));

        JLabel categoryLabel = new JLabel(StringDecoder.decode(strings[2]));
        categoryLabel.setLabelFor(categoryList);
        categoryPane.add(categoryLabel);
        categoryPane.add(Box.createRigidArea(new Dimension(0, 5)));
        categoryPane.add(categoryScroll);
        categoryPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // The pages must exist before showPanel, which reads the page fields.
        buildPanels();
        showPanel(0);

        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane,
                BoxLayout.LINE_AXIS));
        buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        buttonPane.add(Box.createHorizontalGlue());
        JButton resetButton = createButton(resetCommand);
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);
        buttonPane.add(resetButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(okButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(cancelButton);
        Container contentPane = getContentPane();
        contentPane.add(categoryPane, strings[4]);
        contentPane.add(currentPanel, strings[3]);
        contentPane.add(buttonPane, strings[1]);
        // Added only after showPanel(0) has set the initial selection, so building the dialog does
        // not trigger valueChanged.
        categoryList.addListSelectionListener(this);
        // Pressing Enter in the dialog activates OK.
        getRootPane().setDefaultButton(okButton);
        refreshControls();
    }

    /**
     * All rows share one size: 220 scaled, widened by 1.3 for supported locales, and 30 high.
     * Example: if scaling returns 220, the width is 286 in a supported locale and 220 otherwise.
     */
    private void buildPanels() {

        final double oscaleVal = 1.3;
        double scaleVal = AppSupport.isSupportedLocale() ? oscaleVal : 1.0;


        final int N = 220;
        Dimension panelSize = new Dimension(
                (int) (AppSupport.scale(N) * scaleVal), 30);

        int gap = 12;
        buildGeneralPanel(panelSize, gap);
        buildCachePanel(panelSize, gap);
        buildDatePanel(panelSize, gap);
        buildSecurityPanel(panelSize, gap);
    }

    /**
     * Builds two columns side by side, labels on the left and fields on the right, with spacers
     * that keep each label level with its field. The password field and its hint label are created
     * but not added here; updatePasswordRow adds them when the check box is on.
     */
    private void buildSecurityPanel(Dimension panelSize, int gap) {
        securityPanel = newFormPanel();


        int lblW = (int) AppSupport.scale(65);
        int fldW = (int) AppSupport.scale(160);
        int h = (int) AppSupport.scale(150);
        int mH = (int) AppSupport.scale(15);
        labelColumn = new FormPanel(new Dimension(lblW, h),
                BoxLayout.Y_AXIS);
        final Dimension fieldRSize = new Dimension(fldW, h);
        fieldColumn = new FormPanel(fieldRSize,
                BoxLayout.Y_AXIS);
        rowBox = new FormPanel(new Dimension(
                (int) panelSize.getWidth(), 200),
                BoxLayout.X_AXIS);

        labelColumn.addComponent(AppSupport.verticalSpacer((int)
                AppSupport.scale(4)));
        labelColumn.addLabel(StringDecoder.decode(strings[49]));

        labelColumn.addComponent(AppSupport.verticalSpacer(mH));
        keyField = new KeyField(this);
        fieldColumn.addComponent(keyField);
        fieldColumn.addComponent(AppSupport.defaultVerticalSpacer());
        labelColumn.addLabel(StringDecoder.decode(strings[52]));

        labelColumn.addComponent(AppSupport.verticalSpacer(mH));
        userField = new KeyField(this);
        fieldColumn.addComponent(userField);
        fieldColumn.addComponent(AppSupport.defaultVerticalSpacer());
        labelColumn.addLabel(StringDecoder.decode(strings[51]));

        labelColumn.addComponent(AppSupport.verticalSpacer(mH));
        serverField = new KeyField(this);
        fieldColumn.addComponent(serverField);
        fieldColumn.addComponent(AppSupport.defaultVerticalSpacer());
        // The password field reports to this dialog; it is kept out of the layout until
        // updatePasswordRow adds it.
        passwordField = new PasswordField(this);
        passwordField.enableInputMethods(true);


        passwordCheck = new JCheckBox(
                StringDecoder.decode(strings[50]));
        // Toggling the check box goes through ToggleHandler, which receives this dialog.
        ToggleHandler toggleHandler = new ToggleHandler(this);
        passwordCheck.addActionListener(toggleHandler);
        passwordHintLabel = new JLabel(
                StringDecoder.decode(strings[48]) + strings[20]);
        rowBox.addComponent(labelColumn);
        rowBox.addComponent(fieldColumn);
        securityPanel.addComponents(new Component[]{
                createLabel(StringDecoder.decode(strings[6])),
                Box.createVerticalStrut(gap),
                rowBox,
                passwordCheck});
    }

    /**
     * Appends the hint label and password field to the bottom of the two columns when the check
     * box is selected, and removes them otherwise. Adding a component that is already in the same
     * container moves it to the end, and removing one that is absent does nothing, so repeated
     * calls leave a single row.
     */
    private static void updatePasswordRow() {
        int breakFlag = Settings.breakFlag;
        if (passwordCheck.isSelected()) {
            labelColumn.addComponent(passwordHintLabel);
            fieldColumn.addComponent(passwordField);
            if (0 != breakFlag) {
                labelColumn.remove(passwordHintLabel);
                fieldColumn.remove(passwordField);
            }
        } else {
            labelColumn.remove(passwordHintLabel);
            fieldColumn.remove(passwordField);
        }
        // Both columns and their row are revalidated so the added or removed row is laid out and
        // painted at once.
        labelColumn.revalidate();
        labelColumn.repaint();
        rowBox.revalidate();
        rowBox.repaint();
    }

    /**
     * Builds the general page: a row for the per-page entry limit, a row choosing a count with its
     * unit, a clear-on-exit option, a time unit combo and a prompt option. The two mode radios
     * share pagesGroup, so saveSettings can read which one is selected.
     */
    private void buildGeneralPanel(
            Dimension panelSize, int gap) {
        generalPanel = newFormPanel();
        FormPanel perPageP =
                new FormPanel(panelSize, BoxLayout.X_AXIS);
        FormPanel itemsRow =
                new FormPanel(panelSize, BoxLayout.X_AXIS);
        FormPanel clearPG =
                new FormPanel(panelSize, BoxLayout.X_AXIS);
        FormPanel timeUnitPG =
                new FormPanel(panelSize, BoxLayout.X_AXIS);
        FormPanel promptPG =
                new FormPanel(panelSize, BoxLayout.X_AXIS);


        pagesRadio = perPageP.addRadioButton(
                StringDecoder.decode(strings[15]),
                lastMode.equals(StringDecoder.decode(strings[15])));

        StringBuffer pagesText = new StringBuffer(pagesRadio.getText());
        pagesText.append(strings[20]);
        pagesRadio.setText(pagesText.toString());
        perPageP.addLabel(StringDecoder.decode(strings[23]));
        int minPages = 1;
        int maxPages = 100;
        // Field bounded to 1..100 and three characters wide.
        maxEntriesField = perPageP.addTextField(Integer.toString(maxEntries),
                minPages, maxPages, 3);
        perPageP.addLabel(StringDecoder.decode(strings[12]));
        perPageP.setLayout(
                new BoxLayout(perPageP, BoxLayout.X_AXIS));
        // Counts below 1 are shown as 0 here, for example -5 becomes 0; saveSettings later raises
        // them to at least 1.
        if (pageCount < 1) pageCount = 0;
        if (itemCount < 1) itemCount = 0;


        itemsRadio = itemsRow.addRadioButton(
                StringDecoder.decode(strings[18]),
                lastMode.equals(strings[21]) ||
                        lastMode.equals(strings[9]));
        StringBuffer itemsText = new StringBuffer(itemsRadio.getText());
        itemsText.append(strings[20]);
        itemsRadio.setText(itemsText.toString());
        itemsRow.addLabel(StringDecoder.decode(strings[8]));


        Vector unitNames = new Vector();
        unitNames.add(StringDecoder.decode(strings[22]));
        unitNames.add(StringDecoder.decode(strings[17]));
        String cText = "";
        String unitText = "";
        // The shared count field starts with the item count and its unit in the item-based mode,
        // and with the page count otherwise, matching refreshControls.
        if (lastMode.equals(strings[9])) {
            cText = Integer.toString(itemCount);
            unitText = StringDecoder.decode(strings[17]);
            if (0 != Settings.breakFlag) {
                cText = Integer.toString(pageCount);
                unitText = StringDecoder.decode(strings[22]);
            }
        } else {
            cText = Integer.toString(pageCount);
            unitText = StringDecoder.decode(strings[22]);
        }

        itemCountField = itemsRow.addTextField(
                cText, 1, 100, 3);
        itemsRow.addLabel(" ");
        unitCombo = itemsRow.addComboBox(unitNames, unitText);
        // ComboHandler reacts when the unit changes.
        ComboHandler unitHandler = new ComboHandler(this);
        unitCombo.addItemListener(unitHandler);

        // Overrides the initial selection passed to addRadioButton so exactly one of the two
        // radios starts selected.
        boolean perPagesFlag = lastMode.equals(StringDecoder.decode(strings[15]));
        pagesRadio.setSelected(perPagesFlag);
        itemsRadio.setSelected(!perPagesFlag);
        pagesGroup = new ButtonGroup();
        pagesGroup.add(pagesRadio);
        pagesGroup.add(itemsRadio);
        clearOnExitCheck = clearPG.addCheckBox(
                StringDecoder.decode(strings[11]), clearFlag);


        Vector timeUnitNames = new Vector();
        timeUnitNames.add(StringDecoder.decode(strings[10]));
        timeUnitNames.add(StringDecoder.decode(strings[19]));
        timeUnitPG.addLabel(StringDecoder.decode(strings[14]));
        timeUnitCombo = timeUnitPG.
                addComboBox(timeUnitNames, unit);
        timeUnitPG.addLabel(StringDecoder.decode(strings[24]));
        promptCheck = promptPG.addCheckBox(
                StringDecoder.decode(strings[16]), promptFlag);
        generalPanel.addComponents(new Component[]{
                createLabel(StringDecoder.decode(strings[13])),
                Box.createVerticalStrut(gap),
                perPageP,
                itemsRow,
                clearPG,
                timeUnitPG,
                promptPG});
    }

    /**
     * Builds the date style page: an icon label whose text depends on the current style, four
     * exclusive style radios each with its own handler, and the limit and keep check boxes.
     */
    private void buildCachePanel(Dimension panelSize, int gap) {
        int breakFlag = Settings.breakFlag;

        cachePanel = newFormPanel();
        FormPanel dateStylePG =
                new FormPanel(panelSize, BoxLayout.X_AXIS);
        String noneStr = StringDecoder.decode(strings[63]);
        String daysStr = StringDecoder.decode(strings[54]);
        String weeksStr = StringDecoder.decode(strings[53]);
        String monthsStr = StringDecoder.decode(strings[55]);
        String iconString = "";


        // Picks the icon text for the current style. With breakFlag zero the first match wins; a
        // style matching none of the four leaves the text empty.
        find_icon:
        {
            if (dateStyle.equals(noneStr)) {
                iconString = "";
                if (0 == breakFlag) break find_icon;
            }
            if (dateStyle.equals(daysStr)) {
                iconString = dateStyleShort;
                if (0 == breakFlag) break find_icon;
            }
            if (dateStyle.equals(weeksStr)) {
                iconString = dateStyleLong;
                if (0 == breakFlag) break find_icon;
            }
            if (dateStyle.equals(monthsStr)) {
                iconString = dateStyleNone;
            }
        }
        ImageIcon styleI = new ImageIcon(
                AppSupport.getUserDataDir() +
                        strings[64]);
        iconLabel = dateStylePG.addIconLabel(iconString, styleI);
        boolean noneFlag = dateStyle.equals(noneStr);
        noneRadio = dateStylePG.addRadioButton(noneStr, noneFlag);
        boolean daysFlag = dateStyle.equals(daysStr);
        daysRadio = dateStylePG.addRadioButton(daysStr, daysFlag);
        boolean weeksFlag = dateStyle.equals(weeksStr);
        weeksRadio = dateStylePG.addRadioButton(weeksStr, weeksFlag);
        boolean monthsFlag = dateStyle.equals(monthsStr);
        monthsRadio = dateStylePG.addRadioButton(monthsStr, monthsFlag);


        dateStyleGroup = new ButtonGroup();
        dateStyleGroup.add(noneRadio);
        dateStyleGroup.add(daysRadio);
        dateStyleGroup.add(weeksRadio);
        dateStyleGroup.add(monthsRadio);
        PagesHandler noneHandler = new PagesHandler(this);
        noneRadio.addActionListener(noneHandler);
        ItemsHandler daysHandler = new ItemsHandler(this);
        daysRadio.addActionListener(daysHandler);
        NoneHandler weeksHandler = new NoneHandler(this);
        weeksRadio.addActionListener(weeksHandler);
        MonthsHandler monthsHandler = new MonthsHandler(this);
        monthsRadio.addActionListener(monthsHandler);
        FormPanel saveDatesPG = new FormPanel(panelSize,
                BoxLayout.X_AXIS);
        limitCheck = saveDatesPG.addCheckBox(
                StringDecoder.decode(strings[59]), limitFlag);
        // Routed to actionPerformed, which turns the four style radios on or off.
        limitCheck.addActionListener(this);
        FormPanel keepDatesPG = new FormPanel(panelSize,
                BoxLayout.X_AXIS);
        keepDatesCheck = keepDatesPG.addCheckBox(
                StringDecoder.decode(strings[65]), keepFlag);
        cachePanel.addComponents(new Component[]{
                createLabel(StringDecoder.decode(strings[62])),
                Box.createVerticalStrut(gap),
                iconLabel,
                noneRadio,
                daysRadio,
                weeksRadio,
                monthsRadio,
                saveDatesPG,
                keepDatesPG});
    }

    /**
     * Builds the date format page: month-first or year-first radios, a separator combo, a combo
     * listing today's date in every known format, and the fixed dates check box.
     */
    private void buildDatePanel(Dimension panelSize, int gap) {
        datePanel = newFormPanel();

        datePanel.add(createLabel(StringDecoder.decode(strings[7])));
        datePanel.add(Box.createVerticalStrut(gap));
        datePanel.addLabel(StringDecoder.decode(strings[44]));
        // Both order radios start cleared; refreshControls selects the stored one.
        monthFirstRadio =
                datePanel.addRadioButton(monthFirstCommand, false);
        yearFirstRadio =
                datePanel.addRadioButton(yearFirstCommand, false);
        OrderHandler orderHandler = new OrderHandler(this);
        monthFirstRadio.addActionListener(orderHandler);
        yearFirstRadio.addActionListener(orderHandler);
        orderGroup = new ButtonGroup();
        orderGroup.add(monthFirstRadio);
        orderGroup.add(yearFirstRadio);


        String initialFormat = Settings.get(strings[35]);
        String initialSeparator = Settings.get(strings[28]);
        // Filled with today's date shown in every format, in the stored order, so the user picks
        // by example; refreshDateItems rebuilds this list when the order changes.
        Vector v = DateFormats.formatAllDates(
                Calendar.getInstance().getTime(),
                Settings.get(strings[39]).equals(""));
        FormPanel formatPG = new FormPanel(panelSize,
                BoxLayout.X_AXIS);
        monthCombo = formatPG.addComboBox(v, initialFormat);
        FormPanel separatorRow = new FormPanel(panelSize,
                BoxLayout.X_AXIS);
        separatorRow.addLabel(strings[45]);
        formatCombo = separatorRow.addComboBox(
                StringDecoder.formatNames,
                initialSeparator);
        // The handler receives the separator in effect when the page was built.
        FormatHandler formatHandler = new FormatHandler(this,
                initialSeparator);
        formatCombo.addItemListener(formatHandler);
        datePanel.add(separatorRow);
        datePanel.add(formatPG);
        datePanel.add(Box.createVerticalStrut(gap));
        FormPanel adjustP = new FormPanel(panelSize,
                BoxLayout.X_AXIS);
        fixedDatesCheck = adjustP.addCheckBox(strings[43],
                monthFlag);
        datePanel.add(fixedDatesCheck);
    }

    /**
     * Every page shares this base size, 240x200, with a 25-pixel top margin.
     */
    private FormPanel newFormPanel() {
        FormPanel formPanel = new FormPanel(
                new Dimension(240, 200),
                BoxLayout.Y_AXIS);
        formPanel.setBorder(BorderFactory.createEmptyBorder(
                25, 10, 10, 10));
        return formPanel;
    }

    /**
     * The caption doubles as the action command, so actionPerformed can tell the buttons apart by
     * comparing their commands with the static command constants.
     */
    private JButton createButton(String caption) {
        JButton button = new JButton(caption);
        button.setActionCommand(caption);
        button.addActionListener(this);
        return button;
    }

    /**
     * Page heading: the label's own font face and size, made bold.
     */
    private JLabel createLabel(String labelText) {
        JLabel label = new JLabel(labelText);
        label.setFont(
                new Font(label.getFont().getName(),
                        Font.BOLD,
                        label.getFont().getSize()));
        return label;
    }

    /**
     * Rebuilds the format combo for the current order and tries to keep the same position
     * selected. Before the dialog is built the combo is null and nothing happens.
     */
    private static void refreshDateItems() {
        int breakFlag = Settings.breakFlag;


        if (null != monthCombo) {
            boolean monthFirstFlag = monthFirstRadio.isSelected();
            // Read before removeAllItems, which clears the selection.
            int previus = monthCombo.getSelectedIndex();
            monthCombo.removeAllItems();
            Vector v = DateFormats.formatAllDates(
                    Calendar.getInstance().getTime(),
                    monthFirstFlag);
            fill:
            {
                for (Iterator iter = v.iterator(); iter.hasNext(); ) {
                    monthCombo.addItem(iter.next());
                    if (0 != breakFlag) break fill;
                }
                // -1 means nothing was selected before, so the pattern for the current order is
                // selected instead of restoring a position.
                if (-1 != previus) {
                    monthCombo.setSelectedIndex(previus);
                    if (0 == breakFlag) return;
                }
            }
            monthCombo.setSelectedItem(
                    DateFormats.getCurrentPattern(monthFirstFlag));
        }
    }

    /**
     * Package access to updatePasswordRow for other classes in the package.
     */
    static void refreshPasswordRow() {
        updatePasswordRow();
    }

    /**
     * The package-private getters below expose the shared static values and controls to other
     * classes in the package.
     */
    static int getSecondCount() {
        return itemCount;
    }

    static FixedWidthTextField getCountField() {
        return itemCountField;
    }

    static int getPageCount() {
        return pageCount;
    }

    static JLabel getIconLabel() {
        return iconLabel;
    }

    static String getShortStyle() {
        return dateStyleShort;
    }

    static String getLongStyle() {
        return dateStyleLong;
    }

    static String getNoneStyle() {
        return dateStyleNone;
    }

    /**
     * Package access to refreshDateItems, which rebuilds the format list for the order now
     * selected.
     */
    static void refreshDateItemsAndSelection() {
        refreshDateItems();
    }

    static JComboBox getFormatCombo() {
        return formatCombo;
    }

    static Dimension getDefaultFieldSize() {
        return defaultFieldSize;
    }

    /**
     * True only between a show on the security page and the next close; it turns on the key, user
     * and server checks in saveSettings.
     */
    private static boolean validateFlag = false;
}
