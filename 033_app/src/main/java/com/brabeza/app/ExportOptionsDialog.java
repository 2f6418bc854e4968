/*
 * Runs a modal, four-page settings dialog whose values live in static fields that mirror entries
 * of SettingsStore. showDialog first copies the store into those fields with loadSettings. It then
 * either builds the single dialog, whose build methods read the fields for their initial state, or
 * pushes the fields into the existing controls with refreshControls, and shows the requested page.
 * OK reads the controls back through saveSettings into the fields and the store; Reset reapplies
 * store defaults and reloads; the public result field reports whether the dialog is open, accepted
 * or cancelled. Many switches and labeled blocks consult SettingsStore.dispatching: while it is
 * zero each handles one case, and while it is nonzero the later cases run as well.
 */
package com.brabeza.app;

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
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.DateContext;
import com.brabeza.DateSettings;

/**
 * Settings dialog that serves as the action listener for its three buttons and the flagY check
 * box, and as the selection listener for the page list. All control references and values are
 * static, so every caller of showDialog shares one dialog and one set of values.
 */
public class ExportOptionsDialog extends JDialog implements ActionListener, ListSelectionListener {

    /**
     * Created on the first showDialog call and reused afterwards, so the controls are built once
     * and later only refreshed.
     */
    private static ExportOptionsDialog instance = null;

    /**
     * Holds the four page captions; a selected index of 0 to 3 is the page number that showPage
     * switches to.
     */
    private static JList categoryList;
    // 0 while the dialog is open, 1 after OK, 2 after cancel
    public static int result = 2;

    /**
     * Each entry is built at class initialisation by passing a literal through maskChars and then
     * decodeChars. Entries used as captions pass through StringDecoder.decode again before
     * display, while setting keys, layout constraints and some mode values are used as they are.
     */
    private static final String[] encodedStrings = {
            decodeChars(maskChars("")), // 0
            decodeChars(maskChars("")), // 1
            decodeChars(maskChars("")), // 2
            decodeChars(maskChars("")), // 3
            decodeChars(maskChars("")), // 4
            decodeChars(maskChars("")), // 5
            decodeChars(maskChars("")), // 6
            decodeChars(maskChars("")), // 7
            decodeChars(maskChars("")), // 8
            decodeChars(maskChars("")), // 9
            decodeChars(maskChars("")), // 10
            decodeChars(maskChars("")), // 11
            decodeChars(maskChars("")), // 12
            decodeChars(maskChars("")), // 13
            decodeChars(maskChars("")), // 14
            decodeChars(maskChars("")), // 15
            decodeChars(maskChars("")), // 16
            decodeChars(maskChars("")), // 17
            decodeChars(maskChars("")), // 18
            decodeChars(maskChars("")), // 19
            decodeChars(maskChars("")), // 20
            decodeChars(maskChars("")), // 21
            decodeChars(maskChars("")), // 22
            decodeChars(maskChars("")), // 23
            decodeChars(maskChars("")), // 24
            decodeChars(maskChars("")), // 25
            decodeChars(maskChars("")), // 26
            decodeChars(maskChars("")), // 27
            decodeChars(maskChars("")), // 28
            decodeChars(maskChars("")), // 29
            decodeChars(maskChars("")), // 30
            decodeChars(maskChars("")), // 31
            decodeChars(maskChars("")), // 32
            decodeChars(maskChars("")), // 33
            decodeChars(maskChars("")), // 34
            decodeChars(maskChars("")), // 35
            decodeChars(maskChars("")), // 36
            decodeChars(maskChars("")), // 37
            decodeChars(maskChars("")), // 38
            decodeChars(maskChars("")), // 39
            decodeChars(maskChars("")), // 40
            decodeChars(maskChars("")), // 41
            decodeChars(maskChars("")), // 42
            decodeChars(maskChars("")), // 43
            decodeChars(maskChars("")), // 44
            decodeChars(maskChars("")), // 45
            decodeChars(maskChars("")), // 46
            decodeChars(maskChars("")), // 47
            decodeChars(maskChars("")), // 48
            decodeChars(maskChars("")), // 49
            decodeChars(maskChars("")), // 50
            decodeChars(maskChars("")), // 51
            decodeChars(maskChars("")), // 52
            decodeChars(maskChars("")), // 53
            decodeChars(maskChars("")), // 54
            decodeChars(maskChars("")), // 55
            decodeChars(maskChars("")), // 56
            decodeChars(maskChars("")), // 57
            decodeChars(maskChars("")), // 58
            decodeChars(maskChars("")), // 59
            decodeChars(maskChars("")), // 60
    };

    /**
     * The page panel currently in the content pane; showPage removes it before adding the next
     * one, so only one page is present at a time.
     */
    private static JPanel currentPanel = null;
    private static FormPanel filePanel = null;
    private static FormPanel modePanel = null;
    private static FormPanel datePanel = null;
    private static FormPanel namePanel = null;
    /**
     * Page index last passed to showPage; a NO answer in the reset prompt resets only this page.
     */
    private static int currentPage = 0;

    /**
     * Controls of page 0 (file options), created in buildFileFields.
     */
    private static NumberField countField = null;
    private static JRadioButton singleModeRadio = null;
    private static JRadioButton multiModeRadio = null;
    private static NumberField rangeField = null;
    private static JComboBox rangeUnitCombo = null;
    private static ButtonGroup modeGroup = null;
    private static JCheckBox secondFlagBox = null;
    private static JComboBox choiceCombo = null;
    private static JCheckBox firstFlagBox = null;

    /**
     * Controls of page 1 (format options), created in buildModeFields; the four format radios
     * share formatGroup.
     */
    private static JLabel imageLabel = null;
    private static JRadioButton defaultFormatRadio = null;
    private static JRadioButton formatOneRadio = null;
    private static JRadioButton formatTwoRadio = null;
    private static JRadioButton formatThreeRadio = null;
    private static ButtonGroup formatGroup = null;

    /**
     * Controls of page 2 (date options), created in buildDateFields.
     */
    private static JComboBox separatorCombo = null;
    private static JComboBox dateCombo = null;
    private static JRadioButton dateOrderRadioA = null;
    private static JRadioButton dateOrderRadioB = null;
    private static ButtonGroup dateOrderGroup = null;
    private static JCheckBox includeDateCheck = null;

    /**
     * flagYCheck and flagZCheck are placed on page 1; the three input fields form page 3.
     */
    private static JCheckBox flagYCheck = null;
    private static JCheckBox flagZCheck = null;
    private static InputField nameField = null;
    private static InputField prefixField = null;
    private static InputField suffixField = null;

    /**
     * Each command string is both the caption and the action command of its button, because
     * createButton uses one string for both; actionPerformed compares incoming commands against
     * these.
     */
    private static final String cancelCommand = StringDecoder.decode(decodeChars(maskChars("")));
    private static final String okCommand = StringDecoder.decode(decodeChars(maskChars("")));
    private static final String resetCommand = StringDecoder.decode(decodeChars(maskChars("")));

    /**
     * Captions that buildModeFields puts on imageLabel for the matching format; they are also
     * exposed through getters.
     */
    private static final String formatOptionOne = StringDecoder.decode(decodeChars(maskChars("")));
    private static final String formatOptionTwo = StringDecoder.decode(decodeChars(maskChars("")));
    private static final String formatOptionThree = StringDecoder.decode(decodeChars(maskChars("")));

    private static Dimension fieldSize = new Dimension(180, 20);

    /**
     * Working copies of stored values: loadSettings fills them, saveSettings writes them back, and
     * the build methods read them to set the initial control state.
     */
    private static String mode = "";
    private static int count = 0;
    /**
     * mode records which of the two sequence values is active; saveSettings clamps both to at
     * least 1 before storing them.
     */
    private static int sequenceStart = 0;
    private static int sequenceEnd = 0;
    private static String choice = "";
    private static boolean firstFlag = false;
    private static boolean secondFlag = false;

    private static String formatKind = "";
    private static boolean flagY = false;
    /**
     * flagZ and includeDate start as true, but loadSettings overwrites every one of these fields
     * before the dialog is built.
     */
    private static boolean flagZ = true;
    private static String dateValue = "";
    private static String dateOrder = "";
    private static String separator = "";
    private static boolean includeDate = true;
    private static String nameText = "";
    private static String prefixText = "";
    private static String suffixText = "";

    /**
     * Set only when the dialog opens on page 3; cancel, a successful OK and reset clear it. While
     * it is set, saveSettings refuses name fields that are too short or equal to the stored
     * default.
     */
    private static boolean needsValidation = false;
    /**
     * saveSettings compares the selected order radio's action command against dateOrderOne to
     * choose the order passed to DateFormats.getPattern.
     */
    private static final String dateOrderOne = StringDecoder.decode(decodeChars(maskChars("")));
    private static final String dateOrderTwo = StringDecoder.decode(decodeChars(maskChars("")));

    /**
     * Opens the dialog on page 0.
     */
    public static boolean showDialog(Frame owner) {
        return showDialog(owner, 0);
    }

    /**
     * Because the dialog is modal, setVisible(true) blocks until OK or cancel hides it, so by the
     * time this returns true, result holds 1 or 2. A call made while result is 0 returns true at
     * once without opening a second dialog.
     */
    public static boolean showDialog(Frame owner, int startPage) {
        if (result == 0)
            return true;

        // loadSettings as shown returns true or throws, for example NumberFormatException from a
        // non-numeric stored count.
        if (!loadSettings()) {
            result = 2;
            return false;
        }

        // Set before the dialog is shown so a nested call during display hits the early return
        // above.
        result = 0;

        // On the first call the constructor builds the controls from the freshly loaded fields,
        // and buildUi ends with its own refreshControls. Later calls push the reloaded fields into
        // the existing controls.
        if (null == instance) {
            instance = new ExportOptionsDialog(owner);
            if (SettingsStore.dispatching != 0) {
                refreshControls();
            }
        } else {
            refreshControls();
        }

        // Only an opening on page 3 turns on the length checks for the name fields.
        if (startPage == 3) {
            needsValidation = true;
        }

        // The page must be chosen before setVisible, because setVisible blocks until the modal
        // dialog closes.
        instance.showPage(startPage);
        instance.setLocationRelativeTo(owner);
        instance.setVisible(true);

        return true;
    }

    /**
     * Modal dialog titled from entry 60; only showDialog creates it, after loadSettings has filled
     * the static fields that buildUi reads.
     */
    private ExportOptionsDialog(Frame frame) {
        super(frame, StringDecoder.decode(encodedStrings[60]), true);
        buildUi();
    }

    /**
     * Copies every setting from SettingsStore into the static fields. The three numeric settings
     * go through Integer.parseInt, so a non-numeric stored value throws NumberFormatException.
     * Each boolean is derived by comparing the stored text with a fixed literal.
     */
    private static boolean loadSettings() {
        mode = SettingsStore.getSetting(encodedStrings[50]);
        count = Integer.parseInt(SettingsStore.getSetting(encodedStrings[53]));
        sequenceStart = Integer.parseInt(SettingsStore.getSetting(encodedStrings[47]));
        sequenceEnd = Integer.parseInt(SettingsStore.getSetting(encodedStrings[46]));
        choice = SettingsStore.getSetting(encodedStrings[51]);
        firstFlag = SettingsStore.getSetting(encodedStrings[45]).equals("") ? true : false;
        secondFlag = SettingsStore.getSetting(encodedStrings[52]).equals("") ? true : false;

        formatKind = SettingsStore.getSetting(encodedStrings[44]);
        flagY = SettingsStore.getSetting(encodedStrings[43]).equals("") ? true : false;
        flagZ = SettingsStore.getSetting(encodedStrings[54]).equals("") ? true : false;
        includeDate = SettingsStore.getSetting(encodedStrings[55]).equals("") ? true : false;

        // With includeDate on and a date context present, the pattern and separator come from the
        // context's DateSettings, and the order is the opposite of areMonthsFirst. Otherwise, and
        // also whenever the dispatch counter is nonzero, the stored keys 12, 11 and 8 supply them.
        DateContext cxt = AppState.getDateContext();
        if (includeDate && null != cxt) {
            DateSettings ds = cxt.getSettings();
            boolean isUSOrder = !ds.areMonthsFirst();
            dateValue = DateFormats.getPattern(ds.getValue(), isUSOrder);
            separator = ds.getDateSeparator();
            dateOrder = isUSOrder ? "" : "";

            if (SettingsStore.dispatching != 0) {
                dateValue = SettingsStore.getSetting(encodedStrings[12]);
                separator = SettingsStore.getSetting(encodedStrings[11]);
                dateOrder = SettingsStore.getSetting(encodedStrings[8]);
            }
        } else {
            dateValue = SettingsStore.getSetting(encodedStrings[12]);
            separator = SettingsStore.getSetting(encodedStrings[11]);
            dateOrder = SettingsStore.getSetting(encodedStrings[8]);
        }

        nameText = SettingsStore.getSetting(encodedStrings[42]);
        prefixText = SettingsStore.getSetting(encodedStrings[49]);
        suffixText = SettingsStore.getSetting(encodedStrings[48]);

        // On the first load dateCombo is still null, so refreshDateItems returns without doing
        // anything; on later loads it rebuilds the date list.
        refreshDateItems();

        return true;
    }

    /**
     * Reads every control into the static fields, normalises the numbers and writes them to
     * SettingsStore. Returns false only when validation fails; in that case the three name fields
     * have already been copied but nothing has been written to the store.
     */
    private static boolean saveSettings() {
        int dbgCycle = SettingsStore.dispatching;

        nameText = nameField.getText();
        prefixText = prefixField.getText();
        suffixText = suffixField.getText();

        // Example: a name of 5 characters, a prefix of 2, or an empty suffix is rejected, as is a
        // name equal to the store default. A warning is logged at level 20 with entry 56.
        if (needsValidation) {
            if (nameText.equals(SettingsStore.getDefault(encodedStrings[42])) ||
                    nameText.length() < 6 ||
                    prefixText.length() < 3 ||
                    suffixText.length() < 1) {
                Log.log(20, encodedStrings[56]);
                return false;
            }
        }

        // The mode comes from the action command of the selected mode radio, so the two radios'
        // commands must match the mode values compared below.
        mode = modeGroup.getSelection().getActionCommand();

        // In multi mode the unit combo decides whether the typed number is the start or the end.
        // Example: unit entry 41 and text "7" give sequenceStart 7 and mode entry 9; the other
        // unit gives sequenceEnd 7 and mode entry 10. An empty field counts as 1. With the
        // dispatch counter nonzero, both values are set and the mode ends as entry 10.
        if (mode.equals(StringDecoder.decode(encodedStrings[36]))) {
            String value = (String)rangeUnitCombo.getSelectedItem();
            String valueText = rangeField.getText();

            if (value.equals(StringDecoder.decode(encodedStrings[41]))) {
                sequenceStart = valueText.length() > 0 ? Integer.parseInt(valueText) : 1;

                mode = encodedStrings[9];

                if (dbgCycle != 0) {
                    sequenceEnd = valueText.length() > 0 ? Integer.parseInt(valueText) : 1;

                    mode = encodedStrings[10];
                }
            } else {
                sequenceEnd = valueText.length() > 0 ? Integer.parseInt(valueText) : 1;
                mode = encodedStrings[10];
            }
        }

        // parseInt throws on non-numeric text in the count field; the value is then limited to 1
        // to 100, so 0 becomes 1 and 250 becomes 100.
        count = Integer.parseInt(countField.getText());
        choice = (String)choiceCombo.getSelectedItem();
        firstFlag = firstFlagBox.isSelected();
        secondFlag = secondFlagBox.isSelected();

        formatKind = formatGroup.getSelection().getActionCommand();
        flagY = flagYCheck.isSelected();
        flagZ = flagZCheck.isSelected();
        dateOrder = dateOrderGroup.getSelection().getActionCommand();
        // The stored pattern is rebuilt from the combo's index and the chosen order, not taken
        // from the displayed sample text.
        dateValue = DateFormats.getPattern(dateCombo.getSelectedIndex(), dateOrder.equals(dateOrderOne));
        separator = (String)separatorCombo.getSelectedItem();
        includeDate = includeDateCheck.isSelected();

        if (count < 1) {
            count = 1;
        }

        if (count > 100) {
            count = 100;
        }

        // When single mode is chosen, the start and end values kept from loading are still stored,
        // raised to at least 1.
        sequenceStart = (sequenceStart < 1 ? 1 : sequenceStart);
        sequenceEnd = (sequenceEnd < 1 ? 1 : sequenceEnd);

        // The same keys that loadSettings reads are written back.
        SettingsStore.setSetting(encodedStrings[50], mode);
        SettingsStore.setSetting(encodedStrings[53], Integer.toString(count));
        SettingsStore.setSetting(encodedStrings[47], Integer.toString(sequenceStart));
        SettingsStore.setSetting(encodedStrings[46], Integer.toString(sequenceEnd));
        SettingsStore.setSetting(encodedStrings[51], choice);
        SettingsStore.setSetting(encodedStrings[45], firstFlag ? "" : "");
        SettingsStore.setSetting(encodedStrings[52], secondFlag ? "" : "");

        SettingsStore.setSetting(encodedStrings[44], formatKind);
        SettingsStore.setSetting(encodedStrings[12], dateValue);
        SettingsStore.setSetting(encodedStrings[11], separator);
        SettingsStore.setSetting(encodedStrings[55], includeDate ? "" : "");
        SettingsStore.setSetting(encodedStrings[8],
                dateOrder.equals(dateOrderOne) ? "" : "");

        SettingsStore.setSetting(encodedStrings[43], flagY ? "" : "");
        SettingsStore.setSetting(encodedStrings[54], flagZ ? "" : "");
        SettingsStore.setSetting(encodedStrings[42], nameText);
        SettingsStore.setSetting(encodedStrings[49], prefixText);
        SettingsStore.setSetting(encodedStrings[48], suffixText);

        return true;
    }

    /**
     * Handles cancel, OK, reset and the flagY check box. While the dispatch counter is zero, a
     * matched command leaves the labeled block at once; while it is nonzero, the later comparisons
     * also run. A failed saveSettings always leaves the block, so the dialog stays open with
     * result still 0.
     */
    public void actionPerformed(ActionEvent e) {
        int dbgCycle = SettingsStore.dispatching;
        String command = e.getActionCommand();

        dispatch: {
            // Hiding the modal dialog lets the blocked setVisible call in showDialog return.
            if (command.equals(cancelCommand)) {
                needsValidation = false;
                setVisible(false);
                result = 2;

                if (dbgCycle == 0) {
                    break dispatch;
                }
            }

            if (command.equals(okCommand)) {
                if (!saveSettings()) {
                    break dispatch;
                }

                needsValidation = false;
                setVisible(false);
                result = 1;

                if (dbgCycle == 0) {
                    break dispatch;
                }
            }

            // The prompt offers YES to reset all four pages, NO to reset only the current page,
            // and CANCEL or closing to change nothing. Each resetSettings call flushes the store
            // and reloads the fields and controls, so YES reloads four times.
            if (command.equals(resetCommand)) {
                needsValidation = false;

                int value = JOptionPane.showConfirmDialog(
                        this,
                        StringDecoder.decode(encodedStrings[22]) + StringDecoder.decode(encodedStrings[23]),
                        StringDecoder.decode(encodedStrings[24]),
                        JOptionPane.YES_NO_CANCEL_OPTION);

                switch (value) {
                    case JOptionPane.YES_OPTION:
                        resetSettings(0);
                        resetSettings(1);
                        resetSettings(2);
                        resetSettings(3);

                        // The controls changed while the page was on screen, so it is laid out and
                        // painted again.
                        currentPanel.revalidate();
                        currentPanel.repaint();

                        if (dbgCycle != 0) {
                            resetSettings(currentPage);

                            currentPanel.revalidate();
                            currentPanel.repaint();
                        }
                        break;

                    case JOptionPane.NO_OPTION:
                        resetSettings(currentPage);
                        currentPanel.revalidate();
                        currentPanel.repaint();
                        break;
                }

                if (dbgCycle == 0) {
                    break dispatch;
                }
            }

            // Compared against the decoded caption of entry 4, the caption the flagY box is
            // created with; its toggling enables or disables the format radios.
            if (command.equals(StringDecoder.decode(encodedStrings[4]))) {
                updateRangeEnabled();
            }
        }

        // After every event, when AppState.debugMode is nonzero, the shared counter becomes the
        // value read at entry plus one. Example: a counter of 0 becomes 1, and from the next call
        // on the fall-through paths in this class run.
        if (AppState.debugMode != 0) {
            dbgCycle++;
            SettingsStore.dispatching = dbgCycle;
        }
    }

    /**
     * The four format radios are enabled only while flagY is unticked. refreshControls calls this
     * after setting flagYCheck, so the radios match the loaded value.
     */
    private static void updateRangeEnabled() {
        boolean enabled = !flagYCheck.isSelected();
        defaultFormatRadio.setEnabled(enabled);
        formatOneRadio.setEnabled(enabled);
        formatTwoRadio.setEnabled(enabled);
        formatThreeRadio.setEnabled(enabled);
    }

    /**
     * Swaps the centre page: removes the old panel, picks one of the four panels, adds it under
     * the same constraint buildUi uses, and syncs the list selection. An index outside 0 to 3
     * matches no case, so the panel just removed is added back.
     */
    private void showPage(int category) {
        int dbgCycle = SettingsStore.dispatching;

        if (null != currentPanel)
            getContentPane().remove(currentPanel);

        currentPage = category;
        // the cases fall through while the dispatch counter is set
        switch (currentPage) {
            case 0:
                currentPanel = filePanel;
                if (dbgCycle == 0) {
                    break;
                }

            case 1:
                currentPanel = modePanel;
                if (dbgCycle == 0) {
                    break;
                }

            case 2:
                currentPanel = datePanel;
                if (dbgCycle == 0) {
                    break;
                }

            case 3:
                currentPanel = namePanel;
                break;
        }
        // Entry 14 is also the constraint buildUi uses for the page area, so the new page takes
        // the old one's place.
        getContentPane().add(currentPanel, encodedStrings[14]);

        // When the index is already selected, the list fires no new event, which ends the exchange
        // between showPage and valueChanged.
        categoryList.setSelectedIndex(currentPage);
        currentPanel.revalidate();
        currentPanel.repaint();
    }

    /**
     * Runs for every selection change of the page list, including the one showPage itself makes.
     */
    public void valueChanged(ListSelectionEvent e) {
        int category = categoryList.getSelectedIndex();
        showPage(category);
    }

    /**
     * Applies store defaults to the keys of one page; while the dispatch counter is nonzero, the
     * later pages are reset too. After that the values are read back into the fields and pushed
     * into the controls.
     */
    private void resetSettings(int panelIndex) {
        int dbgCycle = SettingsStore.dispatching;
        // the cases fall through while the dispatch counter is set
        switch (panelIndex) {
            case 0:
                SettingsStore.applyDefault(encodedStrings[50]);
                SettingsStore.applyDefault(encodedStrings[53]);
                SettingsStore.applyDefault(encodedStrings[47]);
                SettingsStore.applyDefault(encodedStrings[46]);
                SettingsStore.applyDefault(encodedStrings[51]);
                SettingsStore.applyDefault(encodedStrings[45]);
                SettingsStore.applyDefault(encodedStrings[52]);
                if (dbgCycle == 0) {
                    break;
                }
            case 1:
                SettingsStore.applyDefault(encodedStrings[44]);
                SettingsStore.applyDefault(encodedStrings[43]);
                SettingsStore.applyDefault(encodedStrings[54]);
                if (dbgCycle == 0) {
                    break;
                }
            case 2:
                SettingsStore.applyDefault(encodedStrings[12]);
                SettingsStore.applyDefault(encodedStrings[43]);
                if (dbgCycle == 0) {
                    break;
                }
            case 3:
                SettingsStore.applyDefault(encodedStrings[42]);
                SettingsStore.applyDefault(encodedStrings[49]);
                SettingsStore.applyDefault(encodedStrings[48]);
                break;
        }

        // Flushed before loadSettings reads the store back, so the reloaded fields see the
        // defaults just applied.
        SettingsStore.flush();

        loadSettings();
        refreshControls();
    }

    /**
     * Pushes the static fields into the controls, so it needs every control to exist; showDialog
     * calls it only once the instance has been built.
     */
    private static void refreshControls() {
        int dbgCycle = SettingsStore.dispatching;

        // Single mode is recognised by the decoded entry 13. The range field shows the end value
        // only when mode is entry 10, and the start value in every other case.
        boolean isSingleMode = mode.equals(StringDecoder.decode(encodedStrings[13]));
        singleModeRadio.setSelected(isSingleMode);
        multiModeRadio.setSelected(!isSingleMode);
        countField.setText(Integer.toString(count));

        if (mode.equals(encodedStrings[10])) {
            rangeField.setText(Integer.toString(sequenceEnd));
            rangeUnitCombo.setSelectedItem(encodedStrings[10]);

            if (dbgCycle != 0) {
                rangeField.setText(Integer.toString(sequenceStart));
                rangeUnitCombo.setSelectedItem(encodedStrings[9]);
            }
        } else {
            rangeField.setText(Integer.toString(sequenceStart));
            rangeUnitCombo.setSelectedItem(encodedStrings[9]);
        }

        choiceCombo.setSelectedItem(choice);
        firstFlagBox.setSelected(firstFlag);
        secondFlagBox.setSelected(secondFlag);

        // Selects the radio whose format text matches formatKind; a value that matches none
        // selects the default radio. In a ButtonGroup, selecting one radio clears the others.
        formatSelection: {
            if (formatKind.equals(StringDecoder.decode(encodedStrings[1]))) {
                formatOneRadio.setSelected(true);
                if (dbgCycle == 0) {
                    break formatSelection;
                }
            }

            if (formatKind.equals(StringDecoder.decode(encodedStrings[5]))) {
                formatTwoRadio.setSelected(true);
                if (dbgCycle == 0) {
                    break formatSelection;
                }
            }

            if (formatKind.equals(StringDecoder.decode(encodedStrings[0]))) {
                formatThreeRadio.setSelected(true);

                if (dbgCycle != 0) {
                    defaultFormatRadio.setSelected(true);
                }
            } else {
                defaultFormatRadio.setSelected(true);
            }
        }

        // The order, pattern and separator are read straight from the store rather than from the
        // static fields, so values that loadSettings took from the date context do not reach these
        // controls.
        boolean isMonthFirst = SettingsStore.getSetting(encodedStrings[8]).equals("");
        dateOrderRadioA.setSelected(isMonthFirst);
        dateOrderRadioB.setSelected(!isMonthFirst);
        String dateFmt = SettingsStore.getSetting(encodedStrings[12]);
        // A stored pattern that is not in the list gives -1, and the order's default pattern is
        // selected instead.
        int index = DateFormats.indexOfPattern(dateFmt);
        if (index != -1) {
            dateCombo.setSelectedIndex(index);
            if (dbgCycle != 0) {
                dateCombo.setSelectedItem(DateFormats.getDefaultPattern(isMonthFirst));
            }
        } else {
            dateCombo.setSelectedItem(DateFormats.getDefaultPattern(isMonthFirst));
        }

        String sep = SettingsStore.getSetting(encodedStrings[11]);
        separatorCombo.setSelectedItem(sep);

        // flagY must be set before updateRangeEnabled, which reads the check box.
        flagYCheck.setSelected(flagY);
        updateRangeEnabled();
        flagZCheck.setSelected(flagZ);

        nameField.setText(nameText);
        prefixField.setText(prefixText);
        suffixField.setText(suffixText);
    }

    /**
     * Sets a fixed, non-resizable size scaled by AppUtils, then places the page list, the page
     * area and the button row under the constraints in entries 17, 14 and 19. The panels are built
     * before showPage(0) because showPage needs them. The selection listener is attached
     * afterwards, and OK is made the default button, so Enter triggers it.
     */
    private void buildUi() {
        setResizable(false);

        setSize((int)AppUtils.scaleValue(430.0F), (int)AppUtils.scaleValue(260.0F));

        // The list order must match the page indices used by showPage: file, mode, date, name.
        Vector categories = new Vector();
        categories.add(StringDecoder.decode(encodedStrings[20]));
        categories.add(StringDecoder.decode(encodedStrings[18]));
        categories.add(StringDecoder.decode(encodedStrings[16]));
        categories.add(StringDecoder.decode(encodedStrings[15]));

        categoryList = new JList(categories);
        JScrollPane categoryScroll = new JScrollPane(categoryList);
        categoryScroll.setPreferredSize(new Dimension(120, 40));
        categoryScroll.setAlignmentX(LEFT_ALIGNMENT);

        JPanel listPanel = new JPanel();
        listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.PAGE_AXIS));

        JLabel categoryLabel = new JLabel(StringDecoder.decode(encodedStrings[21]));
        categoryLabel.setLabelFor(categoryList);
        listPanel.add(categoryLabel);
        listPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        listPanel.add(categoryScroll);

        listPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        buildPanels();
        showPage(0);

        JPanel footerPanel = new JPanel();
        footerPanel.setLayout(new BoxLayout(footerPanel, BoxLayout.LINE_AXIS));
        footerPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        footerPanel.add(Box.createHorizontalGlue());

        JButton resetButton = createButton(resetCommand);
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);

        footerPanel.add(resetButton);
        footerPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        footerPanel.add(okButton);
        footerPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        footerPanel.add(cancelButton);

        Container content = getContentPane();
        content.add(listPanel, encodedStrings[17]);
        content.add(currentPanel, encodedStrings[14]);
        content.add(footerPanel, encodedStrings[19]);

        categoryList.addListSelectionListener(this);
        getRootPane().setDefaultButton(okButton);

        refreshControls();
    }

    /**
     * Field width is 220 scaled and then multiplied by 1.3 when AppUtils.isSupportedLocale holds;
     * at a scale of 1 that gives 220 or 286 pixels, with a height of 30. Every page uses the same
     * 12-pixel gap under its heading.
     */
    private void buildPanels() {
        double scaleFactor = AppUtils.isSupportedLocale() ? 1.3 : 1.0;
        Dimension fieldDimension = new Dimension((int)(AppUtils.scaleValue(220.0F) * scaleFactor), 30);
        int verticalGap = 12;

        buildFileFields(fieldDimension, verticalGap);
        buildModeFields(fieldDimension, verticalGap);
        buildDateFields(fieldDimension, verticalGap);
        buildNameFields(fieldDimension, verticalGap);
    }

    /**
     * Builds page 3 as two columns: labels 40 scaled pixels wide and inputs 180 wide, both 150
     * high. Vertical struts after the first two labels keep each label level with its input field.
     */
    private void buildNameFields(Dimension fieldDim, int vGap) {
        namePanel = createPagePanel();

        int labelWidth = (int)AppUtils.scaleValue(40.0F);
        int fieldWidth = (int)AppUtils.scaleValue(180.0F);
        int containerHeight = (int)AppUtils.scaleValue(150.0F);
        int controlGap = (int)AppUtils.scaleValue(10.0F);

        FormPanel labelContainer = new FormPanel(new Dimension(labelWidth, containerHeight), BoxLayout.Y_AXIS);
        FormPanel inputContainer = new FormPanel(new Dimension(fieldWidth, containerHeight), BoxLayout.Y_AXIS);
        FormPanel columnPanel = new FormPanel(new Dimension((int)fieldDim.getWidth(), 200), BoxLayout.X_AXIS);

        labelContainer.addComponent(AppUtils.createVerticalStrut((int)AppUtils.scaleValue(4.0F)));
        labelContainer.addLabel(StringDecoder.decode(encodedStrings[25]));
        labelContainer.addComponent(AppUtils.createVerticalStrut(controlGap));
        nameField = new InputField(this, null);
        inputContainer.addComponent(nameField);

        inputContainer.addComponent(AppUtils.createVerticalGap());

        labelContainer.addLabel(StringDecoder.decode(encodedStrings[27]));
        labelContainer.addComponent(AppUtils.createVerticalStrut(controlGap));
        prefixField = new InputField(this, null);
        inputContainer.addComponent(prefixField);

        inputContainer.addComponent(AppUtils.createVerticalGap());

        labelContainer.addLabel(StringDecoder.decode(encodedStrings[26]));
        suffixField = new InputField(this, null);
        inputContainer.addComponent(suffixField);

        columnPanel.addComponent(labelContainer);
        columnPanel.addComponent(inputContainer);

        namePanel.addComponents(new Component[]{
                createLabel(StringDecoder.decode(encodedStrings[15])),
                Box.createVerticalStrut(vGap),
                columnPanel
        });
    }

    /**
     * Builds page 0 from the current static values: a single-mode row with a count field limited
     * to 1 to 100, a multi-mode row with a range field and unit combo, then a check box, a choice
     * combo and another check box.
     */
    private void buildFileFields(Dimension fieldDim, int vGap) {
        filePanel = createPagePanel();

        FormPanel singleModePanel = new FormPanel(fieldDim, BoxLayout.X_AXIS);
        FormPanel multiModePanel = new FormPanel(fieldDim, BoxLayout.X_AXIS);
        FormPanel checkBoxPanel = new FormPanel(fieldDim, BoxLayout.X_AXIS);
        FormPanel comboBoxPanel = new FormPanel(fieldDim, BoxLayout.X_AXIS);
        FormPanel singleFlagPanel = new FormPanel(fieldDim, BoxLayout.X_AXIS);

        singleModeRadio = singleModePanel.addRadioButton(
                StringDecoder.decode(encodedStrings[13]),
                mode.equals(StringDecoder.decode(encodedStrings[13])));

        // Entry 38 is appended raw, without StringDecoder.decode, to the radio caption.
        StringBuffer labelText = new StringBuffer(singleModeRadio.getText());
        labelText.append(encodedStrings[38]);
        singleModeRadio.setText(labelText.toString());
        singleModePanel.addLabel(StringDecoder.decode(encodedStrings[32]));
        countField = singleModePanel.addNumberField(Integer.toString(count), 1, 100, 3);
        singleModePanel.addLabel(StringDecoder.decode(encodedStrings[28]));

        singleModePanel.setLayout(new BoxLayout(singleModePanel, BoxLayout.X_AXIS));

        // Values below 1 are shown as 0 in the initial state only, for example -5 becomes 0;
        // saveSettings later raises them to at least 1.
        if (sequenceStart < 1) sequenceStart = 0;
        if (sequenceEnd < 1) sequenceEnd = 0;

        multiModeRadio = multiModePanel.addRadioButton(
                StringDecoder.decode(encodedStrings[36]),
                mode.equals(encodedStrings[9]) ||
                        mode.equals(encodedStrings[10]));

        StringBuffer labelText2 = new StringBuffer(multiModeRadio.getText());
        labelText2.append(encodedStrings[38]);
        multiModeRadio.setText(labelText2.toString());

        multiModePanel.addLabel(StringDecoder.decode(encodedStrings[34]));

        Vector rangeUnits = new Vector();
        rangeUnits.add(StringDecoder.decode(encodedStrings[41]));
        rangeUnits.add(StringDecoder.decode(encodedStrings[33]));

        String value;
        String selected;

        // Mirrors refreshControls: mode entry 10 shows the end value with unit entry 33, and any
        // other mode shows the start value with unit entry 41.
        if (mode.equals(encodedStrings[10])) {
            value = Integer.toString(sequenceEnd);
            selected = StringDecoder.decode(encodedStrings[33]);

            if (SettingsStore.dispatching != 0) {
                value = Integer.toString(sequenceStart);
                selected = StringDecoder.decode(encodedStrings[41]);
            }
        } else {
            value = Integer.toString(sequenceStart);
            selected = StringDecoder.decode(encodedStrings[41]);
        }

        rangeField = multiModePanel.addNumberField(value, 1, 100, 3);
        multiModePanel.addLabel(" ");

        rangeUnitCombo = multiModePanel.addComboBox(rangeUnits, selected);
        // The listener gets the dialog; the package-level getters below expose the range field and
        // the sequence values.
        RangeUnitListener rangeListener = new RangeUnitListener(this);
        rangeUnitCombo.addItemListener(rangeListener);

        // The initial selection is set again here, so exactly one of the two radios is on even if
        // neither mode value matched above.
        boolean singleModeSelected = mode.equals(StringDecoder.decode(encodedStrings[13]));

        singleModeRadio.setSelected(singleModeSelected);
        multiModeRadio.setSelected(!singleModeSelected);

        modeGroup = new ButtonGroup();
        modeGroup.add(singleModeRadio);
        modeGroup.add(multiModeRadio);

        secondFlagBox = checkBoxPanel.addCheckBox(StringDecoder.decode(encodedStrings[37]), secondFlag);

        Vector choices = new Vector();
        choices.add(StringDecoder.decode(encodedStrings[35]));
        choices.add(StringDecoder.decode(encodedStrings[31]));

        comboBoxPanel.addLabel(StringDecoder.decode(encodedStrings[40]));
        choiceCombo = comboBoxPanel.addComboBox(choices, choice);

        comboBoxPanel.addLabel(StringDecoder.decode(encodedStrings[29]));

        firstFlagBox = singleFlagPanel.addCheckBox(StringDecoder.decode(encodedStrings[30]), firstFlag);

        filePanel.addComponents(new Component[]{
                createLabel(StringDecoder.decode(encodedStrings[39])),
                Box.createVerticalStrut(vGap),
                singleModePanel,
                multiModePanel,
                checkBoxPanel,
                comboBoxPanel,
                singleFlagPanel
        });
    }

    /**
     * Builds page 1: an image label whose caption follows the current format, four format radios
     * in one group, each with its own listener, and the flagY and flagZ check boxes.
     */
    private void buildModeFields(Dimension fieldDim, int vGap) {
        int dbgCycle = SettingsStore.dispatching;

        modePanel = createPagePanel();

        FormPanel formatPanel = new FormPanel(fieldDim, BoxLayout.X_AXIS);

        String formatZero = StringDecoder.decode(encodedStrings[3]);
        String formatOne = StringDecoder.decode(encodedStrings[1]);
        String formatTwo = StringDecoder.decode(encodedStrings[5]);
        String formatThree = StringDecoder.decode(encodedStrings[0]);

        String labelIcon = "";
        // Picks the caption for the format that formatKind matches; while the dispatch counter is
        // nonzero, later matches can overwrite an earlier one.
        iconSelection: {
            if (formatKind.equals(formatZero)) {
                labelIcon = "";
                if (dbgCycle == 0) {
                    break iconSelection;
                }
            }
            if (formatKind.equals(formatOne)) {
                labelIcon = formatOptionOne;
                if (dbgCycle == 0) {
                    break iconSelection;
                }
            }
            if (formatKind.equals(formatTwo)) {
                labelIcon = formatOptionTwo;
                if (dbgCycle == 0) {
                    break iconSelection;
                }
            }
            if (formatKind.equals(formatThree)) {
                labelIcon = formatOptionThree;
            }
        }

        // The icon is loaded from the application's base directory joined with entry 2.
        imageLabel = formatPanel.addIconLabel(labelIcon, new ImageIcon(AppUtils.getBaseDirectory() +
                encodedStrings[2]));

        defaultFormatRadio = formatPanel.addRadioButton(formatZero,
                formatKind.equals(formatZero));
        formatOneRadio = formatPanel.addRadioButton(formatOne,
                formatKind.equals(formatOne));
        formatTwoRadio = formatPanel.addRadioButton(formatTwo,
                formatKind.equals(formatTwo));
        formatThreeRadio = formatPanel.addRadioButton(formatThree,
                formatKind.equals(formatThree));

        formatGroup = new ButtonGroup();
        formatGroup.add(defaultFormatRadio);
        formatGroup.add(formatOneRadio);
        formatGroup.add(formatTwoRadio);
        formatGroup.add(formatThreeRadio);
        defaultFormatRadio.addActionListener(new DefaultFormatListener(this));
        formatOneRadio.addActionListener(new FormatOneListener(this));
        formatTwoRadio.addActionListener(new FormatTwoListener(this));
        formatThreeRadio.addActionListener(new LabelUpdater(this));

        FormPanel flagYPanel = new FormPanel(fieldDim, BoxLayout.X_AXIS);
        flagYCheck = flagYPanel.addCheckBox(StringDecoder.decode(encodedStrings[4]), flagY);
        // flagY toggles go to actionPerformed, which enables or disables the format radios.
        flagYCheck.addActionListener(this);

        FormPanel flagZPanel = new FormPanel(fieldDim, BoxLayout.X_AXIS);
        flagZCheck = flagZPanel.addCheckBox(StringDecoder.decode(encodedStrings[7]), flagZ);

        modePanel.addComponents(new Component[]{
                createLabel(StringDecoder.decode(encodedStrings[6])),
                Box.createVerticalStrut(vGap),
                imageLabel,
                defaultFormatRadio,
                formatOneRadio,
                formatTwoRadio,
                formatThreeRadio,
                flagYPanel,
                flagZPanel
        });
    }

    /**
     * Builds page 2. The order radios start unselected until refreshControls selects one. The date
     * combo lists today's date in every format for the stored order and preselects the stored
     * pattern text; the separator combo offers StringDecoder.separators.
     */
    private void buildDateFields(Dimension fieldDim, int vGap) {
        datePanel = createPagePanel();

        datePanel.add(createLabel(StringDecoder.decode(encodedStrings[16])));
        datePanel.add(Box.createVerticalStrut(vGap));

        datePanel.addLabel(StringDecoder.decode(encodedStrings[58]));
        dateOrderRadioA = datePanel.addRadioButton(dateOrderOne, false);
        dateOrderRadioB = datePanel.addRadioButton(dateOrderTwo, false);

        DateOrderListener orderListener = new DateOrderListener(this);
        dateOrderRadioA.addActionListener(orderListener);
        dateOrderRadioB.addActionListener(orderListener);

        dateOrderGroup = new ButtonGroup();
        dateOrderGroup.add(dateOrderRadioA);
        dateOrderGroup.add(dateOrderRadioB);

        String dateFmt = SettingsStore.getSetting(encodedStrings[12]);
        String separatorStr = SettingsStore.getSetting(encodedStrings[11]);
        // The date items are samples formatted from the current date, so the list text changes
        // from day to day while positions stay the same.
        Date today = Calendar.getInstance().getTime();
        boolean isMonthFirst = SettingsStore.getSetting(encodedStrings[8]).equals("");
        Vector dateFormats = DateFormats.formatAll(today, isMonthFirst);

        FormPanel datePanel1 = new FormPanel(fieldDim, BoxLayout.X_AXIS);
        dateCombo = datePanel1.addComboBox(dateFormats, dateFmt);

        FormPanel separatorPanel = new FormPanel(fieldDim, BoxLayout.X_AXIS);

        separatorPanel.addLabel(encodedStrings[57]);

        separatorCombo = separatorPanel.addComboBox(StringDecoder.separators, separatorStr);

        SeparatorListener sepListener = new SeparatorListener(this, separatorStr);
        separatorCombo.addItemListener(sepListener);

        datePanel.add(separatorPanel);
        datePanel.add(datePanel1);
        datePanel.add(Box.createVerticalStrut(vGap));

        FormPanel includePanel = new FormPanel(fieldDim, BoxLayout.X_AXIS);
        includeDateCheck = includePanel.addCheckBox(encodedStrings[59], includeDate);
        datePanel.add(includeDateCheck);
    }

    /**
     * Common page container: 240 by 200, vertical layout, with a 25-pixel top border that leaves
     * room under the dialog edge.
     */
    private FormPanel createPagePanel() {
        FormPanel panel = new FormPanel(new Dimension(240, 200),
                BoxLayout.Y_AXIS);
        panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return panel;
    }

    /**
     * The caption doubles as the action command that actionPerformed matches.
     */
    private JButton createButton(String name) {
        JButton btn = new JButton(name);
        btn.setActionCommand(name);
        btn.addActionListener(this);
        return btn;
    }

    /**
     * Bold version of the label's default font at the same size, used for page headings.
     */
    private JLabel createLabel(String text) {
        JLabel label = new JLabel(text);
        label.setFont(new Font(label.getFont().getName(), Font.BOLD,
                label.getFont().getSize()));
        return label;
    }

    /**
     * Refills the date combo for the order currently ticked. The selected index is captured first
     * because removeAllItems clears the selection; the same position is selected again, so the
     * same pattern stays chosen in the new order. The order's default pattern is used when nothing
     * was selected, and also when the dispatch counter is nonzero, in which case only the first
     * item is added.
     */
    private static void refreshDateItems() {
        int dbgCycle = SettingsStore.dispatching;
        // Called from loadSettings before the UI exists, when dateCombo is still null.
        if (null == dateCombo) return;

        boolean isMonthFirst = dateOrderRadioA.isSelected();
        int selectedFormat = dateCombo.getSelectedIndex();

        dateCombo.removeAllItems();

        Date today = Calendar.getInstance().getTime();

        Vector dateItems = DateFormats.formatAll(today, isMonthFirst);

        fill: {
            for (Iterator it = dateItems.iterator(); it.hasNext(); ) {
                String dateText = (String)it.next();
                dateCombo.addItem(dateText);
                if (dbgCycle != 0) {
                    break fill;
                }
            }

            if (selectedFormat != -1) {
                dateCombo.setSelectedIndex(selectedFormat);
                if (dbgCycle == 0) {
                    return;
                }
            }
        }

        dateCombo.setSelectedItem(DateFormats.getDefaultPattern(isMonthFirst));
    }

    /**
     * Package-level accessors to the shared static state and controls.
     */
    static int getSequenceEnd() {
        return sequenceEnd;
    }

    static NumberField getRangeField() {
        return rangeField;
    }

    static int getSequenceStart() {
        return sequenceStart;
    }

    static JLabel getImageLabel() {
        return imageLabel;
    }

    static String getFormatOptionOne() {
        return formatOptionOne;
    }

    static String getFormatOptionTwo() {
        return formatOptionTwo;
    }

    static String getFormatOptionThree() {
        return formatOptionThree;
    }

    /**
     * Package-level entry point that rebuilds the date list for the current order selection.
     */
    static void refreshDates() {
        refreshDateItems();
    }

    static JComboBox getSeparatorCombo() {
        return separatorCombo;
    }

    static Dimension getFieldSize() {
        return fieldSize;
    }

    // a one-character text gets its first character masked; an empty one never leaves the loop
    private static char[] maskChars(String text) {
        char[] chars = text.toCharArray();
        int length;
        // The loop body runs exactly once: a length of 0 or of at least 2 returns the array
        // unchanged, and a length of 1 fails the while test and reaches the XOR below.
        do {
            length = chars.length;
            if (length >= 2 || length == 0) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x47;
        return chars;
    }

    /**
     * XORs each character in place with one of five keys chosen by its position modulo 5, so index
     * 7 uses the third key, the same as index 2. The result is interned, so equal results share
     * one String instance.
     */
    private static String decodeChars(char[] chars) {
        int index = 0;
        do {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 102;
                    break;
                case 1:
                    mask = 29;
                    break;
                case 2:
                    mask = 42;
                    break;
                case 3:
                    mask = 90;
                    break;
                default:
                    mask = 71;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

}
