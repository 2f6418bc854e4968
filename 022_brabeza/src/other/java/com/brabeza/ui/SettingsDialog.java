/*
 * Presents a modal settings dialog with four pages and keeps every widget and every edited value
 * in static fields, which one lazily created instance shares. openDialog calls loadSettings to
 * copy values from Settings into those fields. It then builds the widgets or refreshes them, shows
 * the requested page and blocks until the dialog is hidden, recording the outcome in dialogResult.
 * The OK button runs saveSettings, which reads the widgets, validates, clamps and writes
 * everything back to Settings. Reset clears groups of Settings and reloads them into the widgets.
 * A static initializer fills the strings table and the button command labels before any instance
 * exists.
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

import com.brabeza.DataSource;
import com.brabeza.DateSettings;

/**
 * Listens both as an ActionListener (the three buttons and the copy check box) and as a
 * ListSelectionListener (the page list on the left).
 */
public class SettingsDialog extends JDialog implements ActionListener, ListSelectionListener {
    /**
     * Created by the first openDialog call and reused by every later call, so widgets persist
     * between openings and must be refreshed rather than rebuilt.
     */
    private static SettingsDialog dialogInstance;

    /**
     * Holds the four page titles in the order showPage uses for indices 0 to 3.
     */
    private static JList pageList;

    /**
     * Holds 0 while the dialog is open, 1 after OK and 2 after Cancel or any other close;
     * openDialog treats 0 as "already showing" and refuses to open a second dialog.
     */
    public static int dialogResult;
    /**
     * Each command string is both the button text and its action command, so actionPerformed can
     * tell the buttons apart by comparing the event's command with these fields.
     */
    private static String cancelCommand;
    private static String okCommand;
    private static String resetCommand;

    /**
     * The page currently placed in the content pane; showPage removes it before adding the next
     * one.
     */
    private static JPanel currentPage;
    private static DialogPanel generalPage;
    private static DialogPanel displayPage;
    private static DialogPanel dataPage;
    private static DialogPanel securityPage;

    /**
     * The security page's label column, field column and the container holding both;
     * updatePasswordRow adds the password row to the two columns or removes it.
     */
    private static DialogPanel labelColumn;
    private static DialogPanel fieldColumn;
    private static DialogPanel formColumn;

    /**
     * Index of the page on display, used when Reset is asked to clear only the current page.
     */
    private static int pageIndex;

    private static AmountInputField pagesField;
    private static JRadioButton modeRadioOne;
    private static JRadioButton modeRadioTwo;
    private static AmountInputField countTwoField;
    private static JComboBox countUnitBox;
    private static ButtonGroup modeGroup;
    private static JCheckBox flagBox;
    private static JComboBox styleBox;
    private static JCheckBox flagBoxTwo;
    private static String iconLabelOne;
    private static String iconLabelTwo;
    private static String iconLabelThree;
    private static JLabel iconLabel;
    private static JRadioButton styleRadioOne;
    private static JRadioButton styleRadioTwo;
    private static JRadioButton styleRadioThree;
    private static JRadioButton styleRadioFour;
    private static ButtonGroup styleGroup;
    private static JComboBox dateSeparatorBox;
    private static JComboBox dateFormatBox;
    private static JRadioButton dateRadioOne;
    private static JRadioButton dateRadioTwo;
    private static JRadioButton dateRadioThree;
    private static ButtonGroup dateGroup;
    private static JCheckBox flagBoxThree;
    private static JCheckBox copyCheck;
    private static JCheckBox flagBoxFour;
    private static TextEntryField nameField;
    private static TextEntryField codeField;
    private static TextEntryField numberField;
    private static JPasswordField passwordField;
    private static JCheckBox passwordCheck;
    private static JLabel passwordLabel;

    /**
     * A fixed 180 by 20 size handed out through getFieldSize.
     */
    private static Dimension fieldSize;

    /**
     * These buffers hold the values being edited: loadSettings fills them from Settings,
     * refreshFields pushes them into the widgets, and saveSettings refills them from the widgets
     * before writing to Settings.
     */
    private static String modeValue;
    private static int pageCount;
    private static int countOne;
    private static int countTwo;
    private static String styleValue;
    private static boolean flagValue;
    private static boolean flagValueTwo;
    private static String styleChoice;
    private static boolean copyValue;
    private static boolean flagValueThree;
    private static String dateSeparatorValue;
    private static String dateFormatValue;
    private static String dateSeparatorChoice;
    private static boolean flagValueFour;
    private static String nameValue;
    private static String codeValue;
    private static int numberValue;
    private static String passwordValue;

    /**
     * Set when the dialog opens on page 3; while true, saveSettings requires a non-default name of
     * at least 6 characters and a code of at least 3.
     */
    private static boolean showingDialog;
    /**
     * Labels of the three date-order radio buttons; saveSettings compares the selected button's
     * command with them to choose a pattern key.
     */
    private static String formatDefault;
    private static String formatAlt;
    private static String formatThird;
    /**
     * Fifty entries filled by the static initializer and indexed throughout the class for message
     * keys, layout constraints and setting values.
     */
    private static String[] strings;

    static {
        // Fills the 50-slot table one slot per pass: each pass runs raw through toXorChars then
        // decodeXor and stores the result. phase starts at -1, so the default branch fills slot 0
        // and moves to slot 1 with phase 0. Each case k fills slot k+1 and moves to slot k+2, and
        // case 48 fills slot 49, giving slots 0 to 49 in order.
        String[] decoded = new String[50];
        String[] target = decoded;
        int slot = 0;
        String raw = "";
        int phase = -1;

        // The label lets the inner loop in case 48 leave both loops at once when the last command
        // string is set.
        l1: while (true) {
            String plain = decodeXor(toXorChars(raw));
            switch (phase) {
                case 0:
                    target[slot] = plain;
                    target = decoded;
                    slot = 2;
                    raw = "";
                    phase = 1;
                    continue;
                case 1:
                    target[slot] = plain;
                    target = decoded;
                    slot = 3;
                    raw = "";
                    phase = 2;
                    continue;
                case 2:
                    target[slot] = plain;
                    target = decoded;
                    slot = 4;
                    raw = "";
                    phase = 3;
                    continue;
                case 3:
                    target[slot] = plain;
                    target = decoded;
                    slot = 5;
                    raw = "";
                    phase = 4;
                    continue;
                case 4:
                    target[slot] = plain;
                    target = decoded;
                    slot = 6;
                    raw = "";
                    phase = 5;
                    continue;
                case 5:
                    target[slot] = plain;
                    target = decoded;
                    slot = 7;
                    raw = "";
                    phase = 6;
                    continue;
                case 6:
                    target[slot] = plain;
                    target = decoded;
                    slot = 8;
                    raw = "";
                    phase = 7;
                    continue;
                case 7:
                    target[slot] = plain;
                    target = decoded;
                    slot = 9;
                    raw = "";
                    phase = 8;
                    continue;
                case 8:
                    target[slot] = plain;
                    target = decoded;
                    slot = 10;
                    raw = "";
                    phase = 9;
                    continue;
                case 9:
                    target[slot] = plain;
                    target = decoded;
                    slot = 11;
                    raw = "";
                    phase = 10;
                    continue;
                case 10:
                    target[slot] = plain;
                    target = decoded;
                    slot = 12;
                    raw = "";
                    phase = 11;
                    continue;
                case 11:
                    target[slot] = plain;
                    target = decoded;
                    slot = 13;
                    raw = "";
                    phase = 12;
                    continue;
                case 12:
                    target[slot] = plain;
                    target = decoded;
                    slot = 14;
                    raw = "";
                    phase = 13;
                    continue;
                case 13:
                    target[slot] = plain;
                    target = decoded;
                    slot = 15;
                    raw = "";
                    phase = 14;
                    continue;
                case 14:
                    target[slot] = plain;
                    target = decoded;
                    slot = 16;
                    raw = "";
                    phase = 15;
                    continue;
                case 15:
                    target[slot] = plain;
                    target = decoded;
                    slot = 17;
                    raw = "";
                    phase = 16;
                    continue;
                case 16:
                    target[slot] = plain;
                    target = decoded;
                    slot = 18;
                    raw = "";
                    phase = 17;
                    continue;
                case 17:
                    target[slot] = plain;
                    target = decoded;
                    slot = 19;
                    raw = "";
                    phase = 18;
                    continue;
                case 18:
                    target[slot] = plain;
                    target = decoded;
                    slot = 20;
                    raw = "";
                    phase = 19;
                    continue;
                case 19:
                    target[slot] = plain;
                    target = decoded;
                    slot = 21;
                    raw = "";
                    phase = 20;
                    continue;
                case 20:
                    target[slot] = plain;
                    target = decoded;
                    slot = 22;
                    raw = "";
                    phase = 21;
                    continue;
                case 21:
                    target[slot] = plain;
                    target = decoded;
                    slot = 23;
                    raw = "";
                    phase = 22;
                    continue;
                case 22:
                    target[slot] = plain;
                    target = decoded;
                    slot = 24;
                    raw = "";
                    phase = 23;
                    continue;
                case 23:
                    target[slot] = plain;
                    target = decoded;
                    slot = 25;
                    raw = "";
                    phase = 24;
                    continue;
                case 24:
                    target[slot] = plain;
                    target = decoded;
                    slot = 26;
                    raw = "";
                    phase = 25;
                    continue;
                case 25:
                    target[slot] = plain;
                    target = decoded;
                    slot = 27;
                    raw = "";
                    phase = 26;
                    continue;
                case 26:
                    target[slot] = plain;
                    target = decoded;
                    slot = 28;
                    raw = "";
                    phase = 27;
                    continue;
                case 27:
                    target[slot] = plain;
                    target = decoded;
                    slot = 29;
                    raw = "";
                    phase = 28;
                    continue;
                case 28:
                    target[slot] = plain;
                    target = decoded;
                    slot = 30;
                    raw = "";
                    phase = 29;
                    continue;
                case 29:
                    target[slot] = plain;
                    target = decoded;
                    slot = 31;
                    raw = "";
                    phase = 30;
                    continue;
                case 30:
                    target[slot] = plain;
                    target = decoded;
                    slot = 32;
                    raw = "";
                    phase = 31;
                    continue;
                case 31:
                    target[slot] = plain;
                    target = decoded;
                    slot = 33;
                    raw = "";
                    phase = 32;
                    continue;
                case 32:
                    target[slot] = plain;
                    target = decoded;
                    slot = 34;
                    raw = "";
                    phase = 33;
                    continue;
                case 33:
                    target[slot] = plain;
                    target = decoded;
                    slot = 35;
                    raw = "";
                    phase = 34;
                    continue;
                case 34:
                    target[slot] = plain;
                    target = decoded;
                    slot = 36;
                    raw = "";
                    phase = 35;
                    continue;
                case 35:
                    target[slot] = plain;
                    target = decoded;
                    slot = 37;
                    raw = "";
                    phase = 36;
                    continue;
                case 36:
                    target[slot] = plain;
                    target = decoded;
                    slot = 38;
                    raw = "";
                    phase = 37;
                    continue;
                case 37:
                    target[slot] = plain;
                    target = decoded;
                    slot = 39;
                    raw = "";
                    phase = 38;
                    continue;
                case 38:
                    target[slot] = plain;
                    target = decoded;
                    slot = 40;
                    raw = "";
                    phase = 39;
                    continue;
                case 39:
                    target[slot] = plain;
                    target = decoded;
                    slot = 41;
                    raw = "";
                    phase = 40;
                    continue;
                case 40:
                    target[slot] = plain;
                    target = decoded;
                    slot = 42;
                    raw = "";
                    phase = 41;
                    continue;
                case 41:
                    target[slot] = plain;
                    target = decoded;
                    slot = 43;
                    raw = "";
                    phase = 42;
                    continue;
                case 42:
                    target[slot] = plain;
                    target = decoded;
                    slot = 44;
                    raw = "";
                    phase = 43;
                    continue;
                case 43:
                    target[slot] = plain;
                    target = decoded;
                    slot = 45;
                    raw = "";
                    phase = 44;
                    continue;
                case 44:
                    target[slot] = plain;
                    target = decoded;
                    slot = 46;
                    raw = "";
                    phase = 45;
                    continue;
                case 45:
                    target[slot] = plain;
                    target = decoded;
                    slot = 47;
                    raw = "";
                    phase = 46;
                    continue;
                case 46:
                    target[slot] = plain;
                    target = decoded;
                    slot = 48;
                    raw = "";
                    phase = 47;
                    continue;
                case 47:
                    target[slot] = plain;
                    target = decoded;
                    slot = 49;
                    raw = "";
                    phase = 48;
                    continue;
                // Final pass: it stores slot 49 and publishes the table, then moves on to the
                // command and label strings, which are run through Messages.getMessage.
                case 48:
                    {
                        target[slot] = plain;
                        strings = decoded;
                        // Without this, dialogResult would keep its default of 0 and the very
                        // first openDialog call would return at once as if a dialog were already
                        // open.
                        dialogResult = 2;
                        String rawB = "";
                        int phaseB = -1;

                        // A second phase loop in the same style as the first. -1 (default) sets
                        // cancelCommand, 0 okCommand, 1 resetCommand, 2 to 4 the three icon
                        // labels, and 5 to 7 the three date-order labels.
                        do {
                            String plainB = decodeXor(toXorChars(rawB));
                            switch (phaseB) {
                            case 0:
                                okCommand = Messages.getMessage(plainB);
                                rawB = "";
                                phaseB = 1;
                                continue;
                            case 1:
                                resetCommand = Messages.getMessage(plainB);
                                rawB = "";
                                phaseB = 2;
                                continue;
                            case 2:
                                iconLabelOne = Messages.getMessage(plainB);
                                rawB = "";
                                phaseB = 3;
                                continue;
                            case 3:
                                iconLabelTwo = Messages.getMessage(plainB);
                                rawB = "";
                                phaseB = 4;
                                continue;
                            case 4:
                                iconLabelThree = Messages.getMessage(plainB);
                                // Alongside the third icon label, this pass puts every widget
                                // reference into a known null state, fixes the field size and
                                // clears showingDialog; buildUi assigns the widgets later.
                                currentPage = null;
                                generalPage = null;
                                displayPage = null;
                                dataPage = null;
                                securityPage = null;
                                labelColumn = null;
                                fieldColumn = null;
                                formColumn = null;
                                pageIndex = 0;
                                SettingsDialog.pagesField = null;
                                modeRadioOne = null;
                                modeRadioTwo = null;
                                countTwoField = null;
                                countUnitBox = null;
                                modeGroup = null;
                                flagBox = null;
                                styleBox = null;
                                flagBoxTwo = null;
                                iconLabel = null;
                                styleRadioOne = null;
                                styleRadioTwo = null;
                                styleRadioThree = null;
                                styleRadioFour = null;
                                styleGroup = null;
                                dateSeparatorBox = null;
                                dateFormatBox = null;
                                dateRadioOne = null;
                                dateRadioTwo = null;
                                dateRadioThree = null;
                                dateGroup = null;
                                flagBoxThree = null;
                                copyCheck = null;
                                flagBoxFour = null;
                                nameField = null;
                                codeField = null;
                                numberField = null;
                                passwordField = null;
                                passwordCheck = null;
                                passwordLabel = null;
                                fieldSize = new Dimension(180, 20);
                                showingDialog = false;
                                rawB = "";
                                phaseB = 5;
                                continue;
                            case 5:
                                formatDefault = Messages.getMessage(plainB);
                                rawB = "";
                                phaseB = 6;
                                continue;
                            case 6:
                                formatAlt = Messages.getMessage(plainB);
                                rawB = "";
                                phaseB = 7;
                                continue;
                            case 7:
                                formatThird = Messages.getMessage(plainB);
                                // Leaves both loops, so initialization ends only after every
                                // string table entry and every command label has been assigned;
                                // the constructor reads strings[40] for the title.
                                break l1;
                            default:
                                cancelCommand = Messages.getMessage(plainB);
                                rawB = "";
                                phaseB = 0;
                                continue;
                            }
                        } while (true);
                    }
                default:
                    target[slot] = plain;
                    target = decoded;
                    slot = 1;
                    raw = "";
                    phase = 0;
                    continue;
            }
        }
    }

    /**
     * Opens on the first page, index 0.
     */
    public static boolean openDialog(Frame frame) {
        return openDialog(frame, 0);
    }

    /**
     * Returns true without doing anything while dialogResult is 0, so a second request during an
     * open dialog is ignored. Otherwise it loads values, marks the dialog open, builds or
     * refreshes the widgets, shows the requested page and blocks until the modal dialog is hidden.
     */
    public static boolean openDialog(Frame frame, int page) {
        if (dialogResult == 0)
            return true;// avoid dialog over dialog

        // Values must be loaded before the constructor runs, because the page builders read
        // buffers such as modeValue and styleChoice directly and would fail on null.
        if (loadSettings()) {
            // Marked open before setVisible, so any openDialog call made while the modal dialog is
            // up hits the guard above.
            dialogResult = 0;
            if (dialogInstance == null) {
                dialogInstance = new SettingsDialog(frame);
                if (RuntimeFlags.flags != 0)
                    refreshFields();
            } else {
                refreshFields();
            }
            // Index 3 is the security page in showPage, so opening there turns on the name and
            // code checks in saveSettings.
            if (page == 3)
                showingDialog = true;

            dialogInstance.showPage(page);
            dialogInstance.setLocationRelativeTo(frame);
            // The dialog is modal (the constructor passes true), so this call returns only when
            // actionPerformed hides it or the window is closed.
            dialogInstance.setVisible(true);
            // Still 0 means neither OK nor Cancel ran, for example after the window was closed;
            // the value is set back to 2 so the next open is not blocked.
            if (dialogResult == 0) {
                showingDialog = false;
                dialogResult = 2;
            }
            return true;
        } else {
            dialogResult = 2;
            return false;
        }
    }

    /**
     * Builds a modal dialog over frame with the title from strings[40]; buildUi depends on the
     * static buffers loadSettings has already filled.
     */
    private SettingsDialog(Frame frame) {
        super(frame, Messages.getMessage(strings[40]), true);
        buildUi();
    }

    /**
     * Copies each Settings value into its static buffer. The date buffers come from the open
     * document's DateSettings when flagValueFour is set and such settings exist; otherwise they
     * come from Settings. Finishes by rebuilding the date samples.
     */
    private static boolean loadSettings() {
        int flag = RuntimeFlags.flags;
        modeValue = Settings.modeSetting().getValue();
        pageCount = Settings.pageCountSetting().getValue();
        countOne = Settings.countOneSetting().getValue();
        countTwo = Settings.countTwoSetting().getValue();
        styleValue = Settings.styleSetting().getValue();
        flagValue = Settings.flagSetting().getValue();
        flagValueTwo = Settings.flagTwoSetting().getValue();
        styleChoice = Settings.styleChoiceSetting().getValue();
        copyValue = Settings.copySetting().getValue();
        flagValueThree = Settings.flagThreeSetting().getValue();
        flagValueFour = Settings.flagFourSetting().getValue();

        DataSource dataSource = ProjectFrame.getDocument();
        // The document's own date settings are used only when all three conditions hold; a false
        // flag, no document or no date settings all fall back to the global Settings below.
        if (flagValueFour && dataSource != null && dataSource.getDateSettings() != null) {
            // If the document holds its own date format, load settings from it.

            DateSettings dateSettings = dataSource.getDateSettings();
            String format;
            l1: {
                l2: {
                    // DateOrderSwitchMap maps the enum ordinal to a case number. With
                    // RuntimeFlags.flags zero, case 1 picks formatDefault and key strings[5] and
                    // case 2 picks formatAlt and key strings[7]. Anything else jumps past both
                    // through break l2 to formatThird and key strings[6].
                    switch (DateOrderSwitchMap.ordinalCases[dateSettings.getFormatFirst().ordinal()]) {
                    case 1:
                        format = formatDefault;
                        dateFormatValue = strings[5];
                        if (flag != 0) {
                            break;
                        }
                        break l1;
                    case 2:
                        break;
                    default:
                        break l2;
                    }

                    format = formatAlt;
                    dateFormatValue = strings[7];
                    if (flag == 0) {
                        break l1;
                    }
                }

                format = formatThird;
                dateFormatValue = strings[6];
            }
            // Builds the stored pattern from the document's value and the chosen order label, then
            // takes the separator straight from the document.
            dateSeparatorValue = DateFormats2.getPattern(dateSettings.getValue(), format);
            dateSeparatorChoice = dateSettings.getDateSeparator();

            // When RuntimeFlags.flags is non-zero the global Settings values replace the document
            // values just read.
            if (flag != 0) {
                dateSeparatorValue = Settings.dateFormatSetting().getValue();
                dateSeparatorChoice = Settings.dateSeparatorSetting().getValue();
                dateFormatValue = Settings.dateOrderSetting().getValue();
            }

        } else {
            // The same three Settings are read here as in the override above, so both paths leave
            // the date buffers in the same form.
            dateSeparatorValue = Settings.dateFormatSetting().getValue();
            dateSeparatorChoice = Settings.dateSeparatorSetting().getValue();
            dateFormatValue = Settings.dateOrderSetting().getValue();
        }

        nameValue = Settings.nameSetting().getValue();
        codeValue = Settings.codeSetting().getValue();
        numberValue = Settings.numberSetting().getValue();
        passwordValue = Settings.passwordSetting().getValue();
        // Rebuilds the date sample list to match the selected order radio; on the first load the
        // combo box does not exist yet and the call returns immediately.
        refreshDateFormats();
        return true;
    }

    /**
     * Returns false only when validation fails. Every widget is read before any Settings write, so
     * a failed check leaves Settings unchanged and the dialog stays open with the user's edits.
     */
    private static boolean saveSettings() {
        int flag = RuntimeFlags.flags;

        // First, check the values that require validation

        // name (min 6)
        nameValue = nameField.getText();
        // code (min 3)
        codeValue = codeField.getText();
        // Integer.parseInt throws NumberFormatException for text that is not a whole number,
        // before anything is written to Settings.
        numberValue = Integer.parseInt(numberField.getText());

        // Checked only when the dialog was opened on the security page. For example, a name of
        // "abcde" (5 characters) or a code of "ab" fails, as does a name setting still at its
        // default. A message based on strings[12] is then shown and false returned.
        if (showingDialog) {
            if (Settings.nameSetting().isDefault()
                    || (nameValue.length() < 6
                    || codeValue.length() < 3)) {
                Log.showDecodedDialog(20, strings[12]);
                return false;
            }
        }

        // The typed password is kept only while its check box is selected; otherwise the setting's
        // default is stored.
        if (passwordCheck.isSelected()) {
            passwordValue = new String(passwordField.getPassword());
            if (flag != 0) {
                passwordValue = Settings.passwordSetting().getDefaultValue();
            }
        } else
            passwordValue = Settings.passwordSetting().getDefaultValue();

        // The mode comes from the selected radio's action command. When it matches the localized
        // second-mode label, the unit combo decides which count receives the field's text and
        // which locale-independent mode value is stored.
        modeValue = modeGroup.getSelection().getActionCommand();
        if (modeValue.equals(Messages.getMessage(strings[10]))) {
            String selectedItem = (String) countUnitBox.getSelectedItem();
            String text = countTwoField.getText();

            // Example: unit item equal to the localized strings[9] and text "5" give countOne = 5
            // and modeValue = strings[11]. Any other unit gives countTwo = 5 and modeValue =
            // strings[8]. Empty text counts as 1.
            if (selectedItem.equals(Messages.getMessage(strings[9]))) {
                countOne = text.length() > 0 ? Integer.parseInt(text) : 1;
                modeValue = strings[11]; // always set in English regardless of Locale
                if (flag != 0) {
                    countTwo = text.length() > 0 ? Integer.parseInt(text) : 1;
                    modeValue = strings[8]; // always set in English regardless of Locale
                }
            } else {
                countTwo = text.length() > 0 ? Integer.parseInt(text) : 1;
                modeValue = strings[8]; // always set in English regardless of Locale
            }
        }

        // Parsed here and clamped to the range 1 to 100 further down.
        pageCount = Integer.parseInt(SettingsDialog.pagesField.getText());
        styleValue = (String) styleBox.getSelectedItem();
        flagValue = flagBoxTwo.isSelected();
        flagValueTwo = flagBox.isSelected();
        styleChoice = styleGroup.getSelection().getActionCommand();
        copyValue = copyCheck.isSelected();
        flagValueThree = flagBoxFour.isSelected();
        // Maps the selected date-order label to a pattern key. formatDefault gives strings[5],
        // formatAlt gives strings[7], and anything else gives strings[6] (when RuntimeFlags.flags
        // is zero). This is the reverse of the mapping in loadSettings.
        dateFormatValue = dateGroup.getSelection().getActionCommand();
        String pattern;
        l1: {
            if (dateFormatValue.equals(formatDefault)) {
                pattern = strings[5];
                if (flag == 0) {
                    break l1;
                }
            }
            if (dateFormatValue.equals(formatAlt)) {
                pattern = strings[7];
                if (flag != 0) {
                    pattern = strings[6];
                }
            } else {
                pattern = strings[6];
            }
        }
        // The order key is written at once; the remaining settings are written in the block
        // further down.
        Settings.dateOrderSetting().setValue(pattern);
        // The stored pattern is derived from the position of the chosen sample in the list plus
        // the order key, not from the sample text.
        dateSeparatorValue = DateFormats2.getPattern(dateFormatBox.getSelectedIndex(), pattern);
        dateSeparatorChoice = (String) dateSeparatorBox.getSelectedItem();
        flagValueFour = flagBoxThree.isSelected();

        // Keeps the count in 1 to 100: 0 becomes 1 and 250 becomes 100 (with RuntimeFlags.flags
        // zero, the lower clamp skips the upper check).
        l2: {
            if (pageCount < 1) {
                pageCount = 1;
                if (flag == 0)
                    break l2;
            }
            if (pageCount > 100)
                pageCount = 100;
        }
        // Counts below 1 become 1 here, undoing the 0 that buildGeneralPage uses for display.
        countOne = countOne < 1 ? 1 : countOne ;
        countTwo = countTwo < 1 ? 1 : countTwo ;
        // All writes happen after every read and check have succeeded.
        Settings.modeSetting().setValue(modeValue);
        Settings.pageCountSetting().setValue(pageCount);
        Settings.countOneSetting().setValue(countOne);
        Settings.countTwoSetting().setValue(countTwo);
        Settings.styleSetting().setValue(styleValue);
        Settings.flagSetting().setValue(flagValue);
        Settings.flagTwoSetting().setValue(flagValueTwo);
        Settings.styleChoiceSetting().setValue(styleChoice);
        Settings.dateFormatSetting().setValue(dateSeparatorValue);
        Settings.dateSeparatorSetting().setValue(dateSeparatorChoice);
        Settings.dateSeparatorSetting().setValue(dateSeparatorChoice);
        Settings.flagFourSetting().setValue(flagValueFour);
        Settings.copySetting().setValue(copyValue);
        Settings.flagThreeSetting().setValue(flagValueThree);
        Settings.nameSetting().setValue(nameValue);
        Settings.codeSetting().setValue(codeValue);
        Settings.numberSetting().setValue(numberValue);
        Settings.passwordSetting().setValue(passwordValue);

        return true;
    }

    /**
     * Handles the three buttons and the copy check box. When RuntimeFlags.flags is zero, each
     * branch returns once it has acted, so only one branch runs per event.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        int flag = RuntimeFlags.flags;

        String actionCommand = event.getActionCommand();
        // Hiding the dialog releases the blocked setVisible call in openDialog, which then sees
        // dialogResult 2.
        if (actionCommand.equals(cancelCommand)) {
            showingDialog = false;
            setVisible(false);
            dialogResult = 2;
            if (flag == 0)
                return;
        }
        // A failed save returns before the dialog is hidden, so the user can correct the fields.
        if (actionCommand.equals(okCommand)) {
            if (!saveSettings())
                return; // did not validate
            showingDialog = false;
            setVisible(false);
            dialogResult = 1;
            if (flag == 0)
                return;
        }

        // Asks whether to reset everything (YES), only the current page (NO), or nothing (CANCEL
        // or closing the prompt); showingDialog is cleared first.
        if (actionCommand.equals(resetCommand)) {
            showingDialog = false;
            switch (JOptionPane.showConfirmDialog(this, (Messages.getMessage(strings[42]) +
                            Messages.getMessage(strings[44])),
                    Messages.getMessage(strings[41]),
                    JOptionPane.YES_NO_CANCEL_OPTION)) {

                // Resets all four sections in turn; each resetSection call reloads the buffers and
                // refreshes the widgets.
                case JOptionPane.YES_OPTION: // Reset everything
                    resetSection(0);
                    resetSection(1);
                    resetSection(2);
                    resetSection(3);
                    // Revalidate and repaint make the refreshed widget values show on the visible
                    // page.
                    currentPage.revalidate();
                    currentPage.repaint();
                    if (flag != 0) {
                        resetSection(pageIndex);
                        currentPage.revalidate();
                        currentPage.repaint();
                    }
                    break;
                case JOptionPane.NO_OPTION: // Reset this page only
                    resetSection(pageIndex);
                    currentPage.revalidate();
                    currentPage.repaint();
                    break;

                default:
            }
            if (flag == 0)
                return;
        }

        // Matches the copy check box's label, Messages for strings[14], which buildDisplayPage
        // registered with this listener.
        if (actionCommand.equals(Messages.getMessage(strings[14]))) {
            updateCopyEnabled();

            // If the copy feature is selected, tell the user why the style options are disabled.
            if (copyCheck.isSelected()) {
                // Explains to the user why the style radios are now disabled.
                Log.showDecodedDialog(10, strings[43]);
            }
        }
    }

    /**
     * Disables the four style radios while copying is selected and enables them otherwise;
     * refreshFields calls it too, so loading and reset keep the two in step.
     */
    private static void updateCopyEnabled() {
        boolean enabled = !copyCheck.isSelected();
        styleRadioOne.setEnabled(enabled);
        styleRadioTwo.setEnabled(enabled);
        styleRadioThree.setEnabled(enabled);
        styleRadioFour.setEnabled(enabled);
    }

    /*
     * Show the page with the given index in the dialog.
     */
    private void showPage(int index) {
        // Indices map to pages 0 general, 1 display, 2 data and 3 security.
        int flag = RuntimeFlags.flags;
        // The old page is removed first so only one page sits in the content pane.
        if (null != currentPage)
            getContentPane().remove(currentPage);

        pageIndex = index;
        l1: {
            l2: {
                l3: {
                    switch (pageIndex) {
                    case 0:
                        currentPage = generalPage;
                        if (flag != 0) {
                            break;
                        }
                        break l1;
                    case 1:
                        break;
                    case 2:
                        break l3;
                    case 3:
                        break l2;
                    // Any other index, such as -1 from a cleared list selection, assigns nothing,
                    // so the page already showing is added back.
                    default:

                        break l1;
                    }

                    currentPage = displayPage;
                    if (flag == 0)
                        break l1;
                }

                currentPage = dataPage;
                if (flag == 0)
                    break l1;
            }

            currentPage = securityPage;
        }
        // Added under the same layout constraint, strings[4], that buildUi uses for the first
        // page.
        getContentPane().add(currentPage, strings[4]);
        // Keeps the list's highlight in step when a page is chosen in code, as openDialog does.
        pageList.setSelectedIndex(pageIndex);
        currentPage.revalidate();
        currentPage.repaint();
    }

    /*
     ************************* ListSelectionListener code
     ************************* *******************************
     */
    @Override
    public void valueChanged(ListSelectionEvent event) {
        // Switches to the page the user picked in the list.
        showPage(pageList.getSelectedIndex());
    }

    /*
     * Reset all settings associated with a page.
     */
    private void resetSection(int section) {
        // Sections follow the page indices: 0 covers mode, counts, style and the two general
        // flags; 1 covers style choice, copy and the third flag; 2 covers date format and the
        // fourth flag; 3 covers name, code, number and password. Any other value only reloads.
        int flag = RuntimeFlags.flags;
        // Every section path ends by reloading the buffers from Settings and refreshing the
        // widgets, so the dialog shows the defaults at once.
        l1: {
            l2: {
                switch (section) {
                case 0:
                    Settings.modeSetting().reset();
                    Settings.pageCountSetting().reset();
                    Settings.countOneSetting().reset();
                    Settings.countTwoSetting().reset();
                    Settings.styleSetting().reset();
                    Settings.flagSetting().reset();
                    Settings.flagTwoSetting().reset();
                    if (flag != 0)
                        break;
                    loadSettings();
                    refreshFields();
                    return;
                case 1:
                    break;
                case 2:
                    break l2;
                case 3:
                    break l1;
                default:
                    loadSettings();
                    refreshFields();
                    return;
                }
                Settings.styleChoiceSetting().reset();
                Settings.copySetting().reset();
                Settings.flagThreeSetting().reset();
                if (flag == 0) {
                    loadSettings();
                    refreshFields();
                    return;
                }
            }
            Settings.dateFormatSetting().reset();
            Settings.flagFourSetting().reset();
            if (flag == 0) {
                loadSettings();
                refreshFields();
                return;
            }
        }
        Settings.nameSetting().reset();
        Settings.codeSetting().reset();
        Settings.numberSetting().reset();
        Settings.passwordSetting().reset();
        loadSettings();
        refreshFields();
    }

    /*
     * Update dialog components with current setting values.
     */
    private static void refreshFields() {
        // Needs the widgets built by buildUi; openDialog calls it only once an instance exists.
        int flag = RuntimeFlags.flags;

        // The first mode radio is selected exactly when the mode equals the localized strings[28]
        // label, and the second radio otherwise.
        boolean equals = modeValue.equals(Messages.getMessage(strings[28]));
        modeRadioOne.setSelected(equals);
        modeRadioTwo.setSelected(!equals);
        pagesField.setText(Integer.toString(pageCount));
        // Mode strings[8] shows countTwo in the field; any other mode shows countOne. saveSettings
        // reverses this mapping.
        if (modeValue.equals(strings[8])) {
            countTwoField.setText(Integer.toString(countTwo));
            countUnitBox.setSelectedItem(strings[8]);
            if (flag != 0) {
                countTwoField.setText(Integer.toString(countOne));
                countUnitBox.setSelectedItem(strings[11]);
            }
        } else {
            countTwoField.setText(Integer.toString(countOne));
            countUnitBox.setSelectedItem(strings[11]);
        }
        styleBox.setSelectedItem(styleValue);

        flagBoxTwo.setSelected(flagValue);
        flagBox.setSelected(flagValueTwo);

        // Compares the style choice with the localized labels strings[20], [16] and [18]; no match
        // selects the first radio (with RuntimeFlags.flags zero).
        l1: {
            if (styleChoice.equals(Messages.getMessage(strings[20]))) {
                styleRadioTwo.setSelected(true);
                if (flag == 0)
                    break l1;
            }
            if (styleChoice.equals(Messages.getMessage(strings[16]))) {
                styleRadioThree.setSelected(true);
                if (flag == 0)
                    break l1;
            }
            if (styleChoice.equals(Messages.getMessage(strings[18]))) {
                styleRadioFour.setSelected(true);
                if (flag != 0)
                    styleRadioOne.setSelected(true);
            } else {
                styleRadioOne.setSelected(true);
            }
        }
        // The date radios follow the stored order key rather than the dateFormatValue buffer; a
        // key matching none of the three leaves all three cleared.
        String formatName = Settings.dateOrderSetting().getValue();
        dateRadioOne.setSelected(formatName.equals(strings[5]));
        dateRadioTwo.setSelected(formatName.equals(strings[7]));
        dateRadioThree.setSelected(formatName.equals(strings[6]));

        // -1 from getDateOrderKey means no matching list position, so the fallback sample for the
        // current order is selected by value instead.
        int index = DateFormats2.getDateOrderKey();
        if (index != -1) {
            dateFormatBox.setSelectedIndex(index);
            if (flag != 0)
                dateFormatBox.setSelectedItem(DateFormats2.getFallbackPattern(Settings.dateOrderSetting().getValue()));
        } else {
            dateFormatBox.setSelectedItem(DateFormats2.getFallbackPattern(Settings.dateOrderSetting().getValue()));
        }

        String separatorName = Settings.dateSeparatorSetting().getValue();
        dateSeparatorBox.setSelectedItem(separatorName);
        copyCheck.setSelected(copyValue);
        updateCopyEnabled();
        flagBoxFour.setSelected(flagValueThree);

        nameField.setText(nameValue);

        codeField.setText(codeValue);
        numberField.setText(Integer.toString(numberValue));

        // A password still at its default is shown as empty, which also clears the check box
        // below.
        if (Settings.passwordSetting().isDefault())
            passwordValue = new String();

        // The check box is selected whenever a password is present, and updatePasswordRow then
        // shows or hides the row to match.
        passwordCheck.setSelected(!passwordValue.equals(new String()));
        passwordField.setText(passwordValue);
        updatePasswordRow();
    }

    /**
     * Lays out a fixed-size window, scaled from 430 by 320, with the page list on the left, the
     * current page in the middle and the buttons along the bottom.
     */
    private void buildUi() {
        setResizable(false);
        setSize((int) Theme.scale(430), (int) Theme.scale(320));

        // The order of these titles must match the page indices in showPage.
        Vector pages = new Vector();
        pages.add(Messages.getMessage(strings[47]));
        pages.add(Messages.getMessage(strings[45]));
        pages.add(Messages.getMessage(strings[1]));
        pages.add(Messages.getMessage(strings[36]));
        pageList = new JList(pages);
        JScrollPane scrollPane = new JScrollPane(pageList);
        scrollPane.setPreferredSize(new Dimension(120, 40));
        scrollPane.setAlignmentX(0);

        JPanel menuPanel = new JPanel();
        menuPanel.setLayout(new BoxLayout(menuPanel, BoxLayout.PAGE_AXIS));
        JLabel menuLabel = new JLabel(Messages.getMessage(strings[49]));
        menuLabel.setLabelFor(pageList);
        menuPanel.add(menuLabel);
        menuPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        menuPanel.add(scrollPane);
        menuPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));


        // The pages must exist before showPage(0) picks the first one.
        buildPages();
        showPage(0);

        JPanel buttonBar = new JPanel();
        buttonBar.setLayout(new BoxLayout(buttonBar, BoxLayout.LINE_AXIS));
        buttonBar.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        // Reset, OK and Cancel, pushed to the right by the leading glue.
        JButton resetButton = createButton(resetCommand);
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);

        buttonBar.add(Box.createHorizontalGlue());
        buttonBar.add(resetButton);
        buttonBar.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonBar.add(okButton);
        buttonBar.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonBar.add(cancelButton);

        Container contentPane = getContentPane();
        contentPane.add(menuPanel, strings[48]);
        contentPane.add(currentPage, strings[4]);
        contentPane.add(buttonBar, strings[46]);
        // Added after showPage(0), so the list selection that call makes does not fire
        // valueChanged during construction.
        pageList.addListSelectionListener(this);
        // Enter triggers OK.
        getRootPane().setDefaultButton(okButton);
        // Syncs the widgets with the buffers, including those the page builders do not set, such
        // as the date radios.
        refreshFields();
    }

    /**
     * Populate the config dialog with pages of the appropriate size
     */
    private void buildPages() {
        // Widens the rows by 1.3 when Theme.isSupportedLocale is true. For example, if
        // Theme.scale(220) gives 220, the width is 286 rather than 220. Every builder reads the
        // buffers, so loadSettings must have run.
        double scale = Theme.isSupportedLocale() ? 1.3 : 1.0;

        Dimension dimension = new Dimension((int) (Theme.scale(220) * scale), 30);
        int gap = 12;

        buildGeneralPage(dimension, gap);
        buildDisplayPage(dimension, gap);
        buildDataPage(dimension, gap);
        buildFormPage(dimension, gap);
    }

    /**
     * Build the optional form settings.
     */
    private void buildFormPage(Dimension dimension, int gap) {
        // Arranges labels and fields as two parallel columns, 65 and 160 wide and 150 tall before
        // scaling, inside formColumn.
        securityPage = newPagePanel();
        int labelWidth = (int) Theme.scale(65);
        int fieldWidth = (int) Theme.scale(160);
        int rowHeight = (int) Theme.scale(150);
        int spacing = (int) Theme.scale(15);

        labelColumn = new DialogPanel(new Dimension(labelWidth, rowHeight), 1);
        fieldColumn = new DialogPanel(new Dimension(fieldWidth, rowHeight), 1);
        formColumn = new DialogPanel(new Dimension((int) dimension.getWidth(), 200), 0);

        // The small strut at the top of the label column lines the labels up with the text fields
        // beside them.
        labelColumn.addComponent(Theme.createVerticalStrut((int) Theme.scale(4)));
        labelColumn.addLabel(Messages.getMessage(strings[35]));
        labelColumn.addComponent(Theme.createVerticalStrut(spacing));
        nameField = new TextEntryField(this, null);
        fieldColumn.addComponent(nameField);
        fieldColumn.addComponent(Theme.createVerticalGap());

        labelColumn.addLabel(Messages.getMessage(strings[39]));
        labelColumn.addComponent(Theme.createVerticalStrut(spacing));
        codeField = new TextEntryField(this, null);
        fieldColumn.addComponent(codeField);
        fieldColumn.addComponent(Theme.createVerticalGap());

        labelColumn.addLabel(Messages.getMessage(strings[34]));
        labelColumn.addComponent(Theme.createVerticalStrut(spacing));
        numberField = new TextEntryField(this, null);
        fieldColumn.addComponent(numberField);
        fieldColumn.addComponent(Theme.createVerticalGap());

        // The password field and its label are built but not placed here; updatePasswordRow adds
        // them to the columns when the check box is selected.
        passwordField = new PasswordInputField(this, null);
        passwordField.enableInputMethods(true);
        passwordCheck = new JCheckBox(Messages.getMessage(strings[37]));
        PasswordToggleListener passwordToggle = new PasswordToggleListener(this);
        passwordCheck.addActionListener(passwordToggle);
        // The label takes the strings[29] suffix that the general page also appends to the mode
        // radio labels.
        passwordLabel = new JLabel(Messages.getMessage(strings[38]) + strings[29]);

        formColumn.addComponent(labelColumn);
        formColumn.addComponent(fieldColumn);
        securityPage.addComponents(new Component[]{
                createBoldLabel(Messages.getMessage(strings[36])),
                Box.createVerticalStrut(gap),
                formColumn, passwordCheck
        });
    }

    /**
     * Gives other classes in this package a way to redraw the password row.
     */
    static void refreshPasswordRow() {
        updatePasswordRow();
    }

    /**
     * With the check box selected, the password label and field go at the end of the two columns;
     * otherwise they are removed.
     */
    private static void updatePasswordRow() {
        // Adding a component already in the column moves it to the end rather than duplicating it,
        // and removing an absent one does nothing, so repeated calls are harmless.
        if (passwordCheck.isSelected()) {
            labelColumn.addComponent(passwordLabel);
            fieldColumn.addComponent(passwordField);
            if (RuntimeFlags.flags != 0) {
                labelColumn.remove(passwordLabel);
                fieldColumn.remove(passwordField);
            }
        } else {
            labelColumn.remove(passwordLabel);
            fieldColumn.remove(passwordField);
        }
        // Revalidate and repaint make the column change visible.
        labelColumn.revalidate();
        labelColumn.repaint();
        formColumn.revalidate();
        formColumn.repaint();
    }

    /**
     * Build the general page.
     */
    private void buildGeneralPage(Dimension dimension, int gap) {
        // Fills five rows: first mode with its page count, second mode with count and unit, a
        // check box, the style combo, and a second check box.
        generalPage = newPagePanel();

        DialogPanel modePanel = new DialogPanel(dimension, 0);
        DialogPanel startAtPanel = new DialogPanel(dimension, 0);
        DialogPanel indexPanel = new DialogPanel(dimension, 0);
        DialogPanel guidePanel = new DialogPanel(dimension, 0);
        DialogPanel languagePanel = new DialogPanel(dimension, 0);

        modeRadioOne = modePanel.addRadioButton(Messages.getMessage(strings[28]), modeValue.equals(Messages.getMessage(strings[28])));
        StringBuffer boxOneLabel = new StringBuffer(modeRadioOne.getText());
        boxOneLabel.append(strings[29]);
        modeRadioOne.setText(boxOneLabel.toString());
        modePanel.addLabel(Messages.getMessage(strings[23]));
        // The field allows 1 to 100 and three columns, the same range saveSettings enforces.
        pagesField = modePanel.addAmountField(Integer.toString(pageCount), 1, 100, 3);
        modePanel.addLabel(Messages.getMessage(strings[33]));
        modePanel.setLayout(new BoxLayout(modePanel, BoxLayout.X_AXIS));

        /*
         * Set countX to 0, if less than 1.
         */
        if (countOne < 1)
            countOne = 0;
        if (countTwo < 1)
            countTwo = 0;

        // The second mode counts as selected for either locale-independent value; the explicit
        // setSelected calls below then settle both radios.
        modeRadioTwo = startAtPanel.addRadioButton(Messages.getMessage(strings[10]), (
                modeValue.equals(strings[11])
                        || modeValue.equals(strings[8])));
        StringBuffer boxTwoLabel = new StringBuffer(modeRadioTwo.getText());
        boxTwoLabel.append(strings[29]);
        modeRadioTwo.setText(boxTwoLabel.toString());
        startAtPanel.addLabel(Messages.getMessage(strings[25]));
        Vector pendingRecords = new Vector();
        pendingRecords.add(Messages.getMessage(strings[9]));
        pendingRecords.add(Messages.getMessage(strings[31]));

        String inputValue;
        String selVal;

        // saveSettings maps the unit back the same way: the localized strings[9] item writes
        // countOne, and the other item writes countTwo.
        if (modeValue.equals(strings[8])) { // Set display fields to Messages.getMessage(strings[31])...
            inputValue = Integer.toString(countTwo);
            selVal = Messages.getMessage(strings[31]);
            if (RuntimeFlags.flags != 0) {
                inputValue = Integer.toString(countOne);
                selVal = Messages.getMessage(strings[9]);
            }
        } else { // ...otherwise set display fields to Messages.getMessage(strings[9])
            inputValue = Integer.toString(countOne);
            selVal = Messages.getMessage(strings[9]);
        }
        countTwoField = startAtPanel.addAmountField(inputValue, 1, 100, 3);
        startAtPanel.addLabel(" ");
        countUnitBox = startAtPanel.addComboBox(pendingRecords, selVal);
        ComboChangeListener optionListener = new ComboChangeListener(this);
        countUnitBox.addItemListener(optionListener);

        boolean equals = modeValue.equals(Messages.getMessage(strings[28]));
        modeRadioOne.setSelected(equals);
        modeRadioTwo.setSelected(!equals);
        // The two mode radios sit in different row panels, so only this group keeps them
        // exclusive.
        modeGroup = new ButtonGroup(); /* want one group for both radio buttons */
        modeGroup.add(modeRadioOne);
        modeGroup.add(modeRadioTwo);
        flagBox = indexPanel.addCheckBox(Messages.getMessage(strings[21]), flagValueTwo);

        Vector indexOptions = new Vector();
        indexOptions.add(Messages.getMessage(strings[27]));
        indexOptions.add(Messages.getMessage(strings[30]));
        guidePanel.addLabel(Messages.getMessage(strings[32]));

        // Two options, with the current styleValue preselected.
        styleBox = guidePanel.addComboBox(indexOptions, styleValue);

        guidePanel.addLabel(Messages.getMessage(strings[22]));
        flagBoxTwo = languagePanel.addCheckBox(Messages.getMessage(strings[26]), flagValue);
        generalPage.addComponents(new Component[]{
                createBoldLabel(Messages.getMessage(strings[24])),
                Box.createVerticalStrut(gap),
                modePanel, startAtPanel, indexPanel, guidePanel,
                languagePanel
        });
    }

    /**
     * Build the display page.
     */
    private void buildDisplayPage(Dimension dimension, int gap) {
        // Shows an icon label whose text follows the style choice, then four style radios, the
        // copy check box and one more check box.
        int flag = RuntimeFlags.flags;
        displayPage = newPagePanel();
        DialogPanel r_datePanel = new DialogPanel(dimension, 0);

        String noneChoice = Messages.getMessage(strings[13]);
        String choiceOne = Messages.getMessage(strings[20]);
        String choiceTwo = Messages.getMessage(strings[16]);
        String choiceThree = Messages.getMessage(strings[18]);
        String inputValue = "";
        // No style choice gives empty text, and the three other choices give iconLabelOne, Two or
        // Three (with RuntimeFlags.flags zero).
        l1: {
            if (styleChoice.equals(noneChoice)) {
                inputValue = "";
                if (flag == 0)
                    break l1;
            }
            if (styleChoice.equals(choiceOne)) {
                inputValue = SettingsDialog.iconLabelOne;
                if (flag == 0)
                    break l1;
            }
            if (styleChoice.equals(choiceTwo)) {
                inputValue = SettingsDialog.iconLabelTwo;
                if (flag == 0)
                    break l1;
            }
            if (styleChoice.equals(choiceThree)) {
                inputValue = SettingsDialog.iconLabelThree;
            }
        }
        // The icon image is loaded from the theme's resource directory with the strings[15] file
        // name.
        iconLabel = r_datePanel.addIconLabel(inputValue, new ImageIcon(Theme.getResourceDirectory() + strings[15]));
        /*
         *  Determine which radio button is selected based on style
         *  string and the default value.
         */
        styleRadioOne = r_datePanel.addRadioButton(noneChoice, styleChoice.equals(noneChoice));
        // Each radio starts selected only if the style choice equals its label.
        styleRadioTwo = r_datePanel.addRadioButton(choiceOne, styleChoice.equals(choiceOne));
        styleRadioThree = r_datePanel.addRadioButton(choiceTwo, styleChoice.equals(choiceTwo));
        styleRadioFour = r_datePanel.addRadioButton(choiceThree, styleChoice.equals(choiceThree));

        styleGroup = new ButtonGroup();
        styleGroup.add(styleRadioOne);
        styleGroup.add(styleRadioTwo);
        styleGroup.add(styleRadioThree);
        styleGroup.add(styleRadioFour);

        // Each style radio gets its own listener class.
        styleRadioOne.addActionListener(new FirstChoiceListener(this));
        styleRadioTwo.addActionListener(new SecondChoiceListener(this));
        styleRadioThree.addActionListener(new ThirdChoiceListener(this));
        styleRadioFour.addActionListener(new FourthChoiceListener(this));

        /*
         *  When the copy option is selected, the style options on this page are disabled.
         */
        DialogPanel copyPanel = new DialogPanel(dimension, 0);
        // This dialog listens to the copy check box itself, which routes clicks into the copy
        // branch of actionPerformed.
        copyCheck = copyPanel.addCheckBox(Messages.getMessage(strings[14]), copyValue);
        copyCheck.addActionListener(this);

        DialogPanel optionPanel = new DialogPanel(dimension, 0);
        flagBoxFour = optionPanel.addCheckBox(Messages.getMessage(strings[19]), flagValueThree);

        displayPage.addComponents(new Component[]{
                createBoldLabel(Messages.getMessage(strings[17])),
                Box.createVerticalStrut(gap),
                iconLabel,
                styleRadioOne, styleRadioTwo, styleRadioThree, styleRadioFour,
                copyPanel,
                optionPanel});
    }

    /**
     * Build the "Data" page which presents options for displaying and entering
     * date/time values.
     */
    private void buildDataPage(Dimension dimension, int gap) {
        // Builds the date-order radios, the separator combo, the sample-date combo and a check
        // box.
        dataPage = newPagePanel();
        dataPage.add(createBoldLabel(Messages.getMessage(strings[1])));
        dataPage.add(Box.createVerticalStrut(gap));
        dataPage.addLabel(Messages.getMessage(strings[0]));
        // The radios start unselected; refreshFields selects one from the stored order key.
        dateRadioOne = dataPage.addRadioButton(formatDefault, false);
        dateRadioTwo = dataPage.addRadioButton(formatAlt, false);
        dateRadioThree = dataPage.addRadioButton(formatThird, false);
        FormatRadioListener formatRadioListener = new FormatRadioListener(this);
        dateRadioOne.addActionListener(formatRadioListener);
        dateRadioTwo.addActionListener(formatRadioListener);
        dateRadioThree.addActionListener(formatRadioListener);
        dateGroup = new ButtonGroup();
        dateGroup.add(dateRadioOne);
        dateGroup.add(dateRadioTwo);
        dateGroup.add(dateRadioThree);
        String formatName = Settings.dateFormatSetting().getValue();
        String separatorName = Settings.dateSeparatorSetting().getValue();

        // Create list of sample dates for the current format order
        Vector dateFormats = DateFormats2.formatAll(Calendar.getInstance().getTime(), Settings.dateOrderSetting().getValue());
        // The samples are today's date in every format for the stored order, with the stored
        // pattern preselected.
        DialogPanel dateFormatPanel = new DialogPanel(dimension, 0);
        dateFormatBox = dateFormatPanel.addComboBox(dateFormats, formatName);

        DialogPanel separatorPanel = new DialogPanel(dimension, 0);
        separatorPanel.addLabel(strings[3]);
        // Separator choices come from Messages.defaults; the listener receives the separator
        // selected at build time.
        dateSeparatorBox = separatorPanel.addComboBox(Messages.defaults, separatorName);
        dateSeparatorBox.addItemListener(new DateSeparatorListener(this, separatorName)); 

        dataPage.add(separatorPanel);
        dataPage.add(dateFormatPanel);
        dataPage.add(Box.createVerticalStrut(gap));
        DialogPanel flagPanel = new DialogPanel(dimension, 0);
        flagBoxThree = flagPanel.addCheckBox(strings[2], flagValueFour);
        dataPage.add(flagBoxThree);
    }

    /**
     * Every page shares a 240 by 200 panel with a 25-pixel top margin.
     */
    private DialogPanel newPagePanel() {
        DialogPanel page = new DialogPanel(new Dimension(240, 200), 1);
        page.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return page;
    }

    /**
     * Uses the text as the action command too, so actionPerformed can match it against the command
     * fields.
     */
    private JButton createButton(String text) {
        JButton button = new JButton(text);
        button.setActionCommand(text);
        button.addActionListener(this);

        return button;
    }

    /**
     * Bold copy of the label's own font, keeping its name and size.
     */
    private JLabel createBoldLabel(String text) {
        JLabel label = new JLabel(text);
        label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));

        return label;
    }

    /*
     * Update the date format combo box to contain up-to-date examples of each format.
     * Attempt to preserve the index location upon updating the values.
     */

    private static void refreshDateFormats() {
        int flag = RuntimeFlags.flags;
        // Returns when the widgets do not exist yet, as during the first loadSettings call.
        if (null == dateFormatBox)
            return;
        String pattern;
        // Radio to key: first gives strings[5], second strings[7], none or third strings[6] (with
        // RuntimeFlags.flags zero), the same mapping as in saveSettings.
        l1: {
            if (dateRadioOne.isSelected()) {
                pattern = strings[5];
                if (flag == 0)
                    break l1;
            }
            if (dateRadioTwo.isSelected()) {
                pattern = strings[7];
                if (flag != 0) {
                    pattern = strings[6];
                }
            } else {
                pattern = strings[6];
            }
        }

        // The old position is kept, so after a radio change the same format position is shown in
        // the new order; for example, index 2 before gives index 2 after.
        int selectedIndex = dateFormatBox.getSelectedIndex();
        dateFormatBox.removeAllItems();
        Iterator itrDate = DateFormats2.formatAll(Calendar.getInstance().getTime(), pattern).iterator();
        l2: {
            // With RuntimeFlags.flags zero every sample is added.
            while (itrDate.hasNext()) {
                String dateSample = (String) itrDate.next();
                dateFormatBox.addItem(dateSample);
                if (flag != 0) {
                    break l2;
                }
                if (flag == 0)
                    continue;
            }

            // Restoring by index needs the new list to be at least as long as the old one, since
            // JComboBox.setSelectedIndex rejects an out-of-range index; with no earlier selection,
            // the fallback sample is chosen by value.
            if (selectedIndex != -1) {
                dateFormatBox.setSelectedIndex(selectedIndex);
                if (flag == 0)
                    return;
            }
        }
        dateFormatBox.setSelectedItem(DateFormats2.getFallbackPattern(pattern));
    }

    /**
     * Package-level getters give other classes in this package the shared static state; the widget
     * getters return the live components themselves.
     */
    static int getCountTwo() {
        return countTwo;
    }

    static AmountInputField getCountTwoField() {
        return countTwoField;
    }

    static int getCountOne() {
        return countOne;
    }

    static JLabel getIconLabel() {
        return iconLabel;
    }

    static String getIconLabelOne() {
        return iconLabelOne;
    }

    static String getIconLabelTwo() {
        return iconLabelTwo;
    }

    static String getIconLabelThree() {
        return iconLabelThree;
    }

    /**
     * Package-level entry to refreshDateFormats.
     */
    static void refreshDateList() {
        refreshDateFormats();
    }

    static JComboBox getDateSeparatorBox() {
        return dateSeparatorBox;
    }

    static Dimension getFieldSize() {
        return fieldSize;
    }


    /**
     * Text of two or more characters is returned unchanged. A single character is XORed with 0x7C
     * in place before decodeXor applies its own key.
     */
    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        char[] work = chars;
        int length;
        char[] out;
        do {
            length = work.length;
            out = chars;
            // The loop ends here for long input; it falls through to the XOR only when the length
            // is 1.
            if (length >= 2) {
                return out;
            }
            chars = out;
            work = out;
        } while (length == 0);

        out = chars;
        work[0] ^= 0x7C;
        return out;
    }

    /**
     * XORs each character in place with a key chosen by its position modulo 5 (0x7E, 0x4C, 0x16,
     * 0x1F, 0x7C), then returns an interned String, so equal results share one instance.
     */
    private static String decodeXor(char[] chars) {
        int length = chars.length;
        int pos = 0;
        int limit = length;
        char[] work = chars;
        int looping;
        // Both paths run the XOR step at position 0 first; the flag only decides whether the end
        // check comes before it.
        if (length <= 1) {
            looping = 0;
        } else {
            looping = 1;
        }
        for (;;) {
            if (looping != 0) {
                if ((limit = limit) <= pos) {
                    // Finishes once pos reaches the array length, after every character has been
                    // changed.
                    return new String(work).intern();
                }
                looping = 0;
                continue;
            }

            char[] current = work;
            int index = pos;
            do {
                char ch = current[index];
                int key;
                // For example, the character at position 7 uses 7 % 5 = 2, so its key is 0x16.
                switch (pos % 5) {
                    case 0:
                        key = 0x7E;
                        break;
                    case 1:
                        key = 0x4C;
                        break;
                    case 2:
                        key = 0x16;
                        break;
                    case 3:
                        key = 0x1F;
                        break;
                    default:
                        key = 0x7C;
                        break;
                }
                current[index] = (char) (ch ^ key);
                pos++;
                // For any array that reaches this point the length is not zero, so control goes
                // back to the end check after each character, one step per position.
                if ((limit = limit) != 0) {
                    looping = 1;
                    break;
                }
                current = work;
                index = limit;
            } while (true);
        }
    }
}
