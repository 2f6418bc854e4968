/*
 * A modal options dialog that reads settings from SettingsStore into static fields, shows them in
 * four switchable right-hand panels chosen from a list on the left, and writes the edited values
 * back when OK is pressed. show drives the cycle: loadSettings fills the cached fields,
 * refreshControls copies them into the widgets, and the modal setVisible(true) blocks until a
 * button hides the dialog. On OK, saveSettings reads the widgets back, clamps the numbers and
 * stores every key. All widgets and values are static and shared by one reused instance, and the
 * static result field records whether the dialog is open, accepted or cancelled.
 */
package com.brabeza.dateselect;

import com.brabeza.details.NumberField;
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

import com.brabeza.DateInfo;
import com.brabeza.RowMatcher;

/**
 * The single instance is the listener for its own buttons, the lock checkbox and the panel list.
 * Every widget and cached value is static, so the package-level getters at the end can hand them
 * to other classes in this package without a reference to the dialog.
 */
public class OptionsDialog extends JDialog implements ActionListener, ListSelectionListener {
    // 0 while the dialog is open, 1 after OK, 2 after cancel or a failed load
    public static int result;
    /**
     * Button captions double as action commands (createButton sets both), so actionPerformed tells
     * the buttons apart by comparing the command string with these fields.
     */
    private static final String cancelCommand;
    private static final String okCommand;
    private static final String resetCommand;
    /**
     * Captions for the type icon label, chosen in buildTypePanel from the current type and also
     * returned by the getters below.
     */
    private static final String fixedLabelText;
    private static final String weeklyLabelText;
    private static final String dailyLabelText;
    /**
     * Created on the first successful show and reused afterwards; later calls only refresh its
     * controls from the cached values.
     */
    private static OptionsDialog instance;
    /**
     * The right-hand panel currently in the content pane; showPanel removes it before adding the
     * next one, so only one of the four panels is attached at a time.
     */
    private static JPanel currentPanel;
    private static LabeledRow scheduleFieldsPanel, typePanel, datePanel, generalPanel;
    /**
     * Index 0..3 of the visible panel; the NO answer of the reset prompt resets only this panel.
     */
    private static int selectedTab;
    private static JList optionList;
    private static NumberField intervalField;
    private static JRadioButton timeRadio, countRadio;
    private static NumberField countSpinner;
    private static JComboBox countUnitCombo;
    private static ButtonGroup timeGroup;
    private static JCheckBox randomCheck;
    private static JComboBox modeCombo;
    private static JCheckBox enabledCheck;
    private static JLabel typeIconLabel;
    private static JRadioButton noneRadio, fixedRadio, weeklyRadio, dailyRadio;
    private static ButtonGroup typeGroup;
    private static JComboBox zoneCombo, dateCombo;
    private static JRadioButton dateRadioA, dateRadioB;
    private static ButtonGroup dateGroup;
    private static JCheckBox skipCheck, lockCheck, hiddenCheck;
    private static InputField field1, field2, field3;
    private static Dimension defaultSize = new Dimension(180, 20);
    /**
     * Cached setting values: loadSettings fills them from SettingsStore, the build methods and
     * refreshControls show them, and saveSettings overwrites them from the widgets before storing
     * them.
     */
    private static String mode = "";
    private static int interval = 0, countA = 0, countB = 0;
    private static String modeName = "";
    private static boolean enabled = false, random = false;
    private static String type = "";
    private static boolean locked = false, hidden = true;
    private static String dateValue = "", zoneValue = "", dateMode = "";
    private static boolean skip = true;
    private static String value1 = "", value2 = "", value3 = "";
    /**
     * Set when the dialog opens on panel 3; while it is set, saveSettings refuses OK unless the
     * three general fields pass their checks. Every close path clears it.
     */
    private static boolean validating = false;
    /**
     * Lookup table filled at class load and read by fixed index throughout. Some entries go
     * through StringDecoder.decode before display, while others are used as they are: as setting
     * keys, as stored mode values, or as layout constraints for the content pane.
     */
    private static String[] texts = new String[]{decodeString(xorChars("")),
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

    static {
        // Starting at 2 rather than 0 keeps the first show from taking the already-open early
        // return.
        result = 2;
        cancelCommand = StringDecoder.decode(decodeString(xorChars("")));
        okCommand = StringDecoder.decode(decodeString(xorChars("")));
        resetCommand = StringDecoder.decode(decodeString(xorChars("")));
        fixedLabelText = StringDecoder.decode(decodeString(xorChars("")));
        weeklyLabelText = StringDecoder.decode(decodeString(xorChars("")));
        dailyLabelText = StringDecoder.decode(decodeString(xorChars("")));
        // Widget fields start null and are created only in buildUi, so code that touches them must
        // run after the first construction.
        instance = null;
        currentPanel = null;
        scheduleFieldsPanel = typePanel = datePanel = generalPanel = null;
        selectedTab = 0;
        optionList = null;
        intervalField = null;
        timeRadio = countRadio = null;
        countSpinner = null;
        countUnitCombo = null;
        timeGroup = null;
        randomCheck = null;
        modeCombo = null;
        enabledCheck = null;
        typeIconLabel = null;
        noneRadio = fixedRadio = weeklyRadio = dailyRadio = null;
        typeGroup = null;
        zoneCombo = dateCombo = null;
        dateRadioA = dateRadioB = null;
        dateGroup = null;
        skipCheck = null;
        lockCheck = hiddenCheck = null;
        field1 = field2 = field3 = null;
    }

    /**
     * Captions and action commands of the two date radios; saveSettings compares the selected
     * radio's command with dateCommandA to pick the format mode.
     */
    private static final String dateCommandA;
    private static final String dateCommandB;

    static {
        dateCommandA = StringDecoder.decode(decodeString(xorChars("")));
        dateCommandB = StringDecoder.decode(decodeString(xorChars("")));
    }

    /**
     * The dialog is modal and owned by the frame, with a title taken from texts[11]. buildUi
     * creates and wires every widget, so the static widget fields are non-null only after this
     * runs once.
     */
    private OptionsDialog(Frame frame) {
        super(frame, StringDecoder.decode(texts[11]), true);
        buildUi();
    }

    /**
     * Opens the dialog on the first panel.
     */
    public static boolean show(Frame frame) {
        return OptionsDialog.show(frame, 0);
    }

    /**
     * Returns true at once, without opening a second dialog, while one is already open. Otherwise
     * it loads settings, builds or refreshes the single instance, and blocks in the modal
     * setVisible(true) until OK, Cancel or the window close hides it. It returns true after both
     * OK and Cancel, so callers learn which one happened from result, not from the return value.
     */
    public static boolean show(Frame frame, int startTab) {
        // result stays 0 for as long as a dialog is showing, which blocks re-entry.
        if (result == 0) {
            return true;
        }

        // loadSettings returns true whenever it finishes. A stored count or interval that is not a
        // number makes Integer.parseInt throw out of show instead of reaching the else branch.
        if (loadSettings()) {
            result = 0;
            // buildUi already ends with refreshControls, so on first construction the extra
            // refresh runs only when SettingsStore.flag is set. A reused instance always needs a
            // refresh, because the cached values were just reloaded.
            if (instance == null) {
                instance = new OptionsDialog(frame);
                if (SettingsStore.flag) {
                    refreshControls();
                }
            } else
                refreshControls();
            // Only opening on the general panel turns on the field validation used by
            // saveSettings.
            if (startTab == 3) {
                validating = true;
            }
            instance.showPanel(startTab);
            instance.setLocationRelativeTo(frame);
            instance.setVisible(true);
            // Closing through the title bar hides the dialog without touching result, which leaves
            // it at 0. Resetting it to 2 here keeps the next show from being swallowed by the
            // early return.
            if (result == 0) {
                validating = false;
                result = 2;
            }
            return true;
        } else {
            result = 2;
            return false;
        }
    }

    /**
     * Copies every stored value into the static fields. Numeric settings are parsed with
     * Integer.parseInt, and each boolean is derived by comparing its stored text with a fixed
     * marker string, the same marker saveSettings writes for the matching state.
     */
    private static boolean loadSettings() {

        mode = SettingsStore.getSetting(texts[20]);
        interval = Integer.parseInt(SettingsStore.getSetting(texts[28]));
        countA = Integer.parseInt(SettingsStore.getSetting(texts[26]));
        countB = Integer.parseInt(SettingsStore.getSetting(texts[23]));
        modeName = SettingsStore.getSetting(texts[14]);
        enabled = SettingsStore.getSetting(texts[29]).equals("");
        random = SettingsStore.getSetting(texts[21]).equals("");
        type = SettingsStore.getSetting(texts[18]);
        locked = SettingsStore.getSetting(texts[19]).equals("");
        hidden = SettingsStore.getSetting(texts[17]).equals("");
        skip = SettingsStore.getSetting(texts[12]).equals("");

        // When skip is set and a matcher is active, the date format and time zone come from that
        // matcher's DateInfo instead of the store. With SettingsStore.flag set, the stored values
        // then overwrite them.
        RowMatcher selection = MainWindow.getActiveMatcher();
        if (skip && (selection != null)) {
            DateInfo info = selection.getDateInfo();
            boolean isShortFormat = info.isLongFormat() ? false : true;
            // The format is rebuilt from the matcher's format index together with the short/long
            // choice, which is the negation of isLongFormat.
            dateValue = DateFormats.formatForIndex(info.getFormatIndex(), isShortFormat);
            zoneValue = info.getTimeZone();
            dateMode = (isShortFormat ? "" : "");
            if (SettingsStore.flag) {
                dateValue = SettingsStore.getSetting(texts[8]);
                zoneValue = SettingsStore.getSetting(texts[4]);
                dateMode = SettingsStore.getSetting(texts[6]);
            }
        } else {
            dateValue = SettingsStore.getSetting(texts[8]);
            zoneValue = SettingsStore.getSetting(texts[4]);
            dateMode = SettingsStore.getSetting(texts[6]);
        }

        value1 = SettingsStore.getSetting(texts[25]);
        value2 = SettingsStore.getSetting(texts[15]);
        value3 = SettingsStore.getSetting(texts[30]);

        // This rebuilds the date samples only if the combo already exists; during the very first
        // load dateCombo is still null and nothing happens.
        refreshDateItems();
        return true;
    }

    /**
     * Reads every widget back into the static fields, clamps the numbers and writes all keys to
     * SettingsStore. It returns false only when validation fails, which leaves the dialog open
     * with result still 0.
     */
    private static boolean saveSettings() {
        boolean markerCurrent = SettingsStore.flag;
        value1 = field1.getText();
        value2 = field2.getText();
        value3 = field3.getText();
        // With validation on, value1 must differ from its stored default and have at least 6
        // characters, value2 at least 3 and value3 at least 1. For example, "abcde" in the first
        // field is rejected for length before anything is stored.
        if ((validating) && (value1.equals(SettingsStore.defaultFor(texts[25]))
                || (value1.length() < 6)
                || (value2.length() < 3)
                || (value3.length() < 1))) {
            Messages.showMessage(20, texts[22]);
            return false;
        }

        // The mode starts as the action command of the selected button in timeGroup. If that is
        // the count button, it is then replaced below by one of two count modes.
        mode = timeGroup.getSelection().getActionCommand();
        // With the count button chosen, the unit combo decides which counter gets the spinner
        // value and which mode string is stored. An empty spinner counts as 1; for example, unit
        // texts[16] with text "5" gives countA 5 and mode texts[13].
        if (mode.equals(StringDecoder.decode(texts[24]))) {
            String countUnitStr = (String) countUnitCombo.getSelectedItem();
            String countIntStr = countSpinner.getText();

            if (countUnitStr.equals(StringDecoder.decode(texts[16]))) {
                countA = (countIntStr.length() > 0 ? Integer.parseInt(countIntStr) : 1);
                mode = texts[13];
                if (markerCurrent) {
                    countB = (countIntStr.length() > 0 ? Integer.parseInt(countIntStr) : 1);
                    mode = texts[27];
                }
            } else {
                countB = (countIntStr.length() > 0 ? Integer.parseInt(countIntStr) : 1);
                mode = texts[27];
            }
        }

        // The interval field must hold digits for parseInt. The clamp below then keeps the value
        // within 1..100, so 0 becomes 1 and 250 becomes 100.
        interval = Integer.parseInt(intervalField.getText());
        modeName = (String) modeCombo.getSelectedItem();
        enabled = enabledCheck.isSelected();
        random = randomCheck.isSelected();
        type = typeGroup.getSelection().getActionCommand();
        locked = lockCheck.isSelected();
        hidden = hiddenCheck.isSelected();
        dateMode = dateGroup.getSelection().getActionCommand();
        // The stored format is rebuilt from the combo's position and whether radio A is selected,
        // not from the sample text shown in the combo.
        dateValue = DateFormats.formatForIndex(dateCombo.getSelectedIndex(), (dateMode.equals(dateCommandA) ? true : false));
        zoneValue = (String) zoneCombo.getSelectedItem();
        skip = skipCheck.isSelected();

        // check and fix values
        if (interval < 1)
            interval = 1;
        if (interval > 100)
            interval = 100;
        // Counts below 1 are raised to 1. This undoes the 0 that buildScheduleFields shows for
        // them.
        countA = (countA < 1 ? 1 : countA);
        countB = (countB < 1 ? 1 : countB);

        // Each boolean is written as one of two fixed strings that loadSettings later compares
        // against.
        SettingsStore.putSetting(texts[20], mode);
        SettingsStore.putSetting(texts[28], Integer.toString(interval));
        SettingsStore.putSetting(texts[26], Integer.toString(countA));
        SettingsStore.putSetting(texts[23], Integer.toString(countB));
        SettingsStore.putSetting(texts[14], modeName);
        SettingsStore.putSetting(texts[29], (enabled ? "" : ""));
        SettingsStore.putSetting(texts[21], (random ? "" : ""));
        SettingsStore.putSetting(texts[18], type);
        SettingsStore.putSetting(texts[8], dateValue);
        SettingsStore.putSetting(texts[4], zoneValue);
        SettingsStore.putSetting(texts[12], skip ? "" : "");

        // The date mode is stored as one of two fixed strings, chosen by whether the selected date
        // radio is radio A.
        String settingsStr = (dateMode.equals(dateCommandA) ? "" : "");
        String dateModeSetting = texts[6];
        SettingsStore.putSetting(dateModeSetting, settingsStr);
        SettingsStore.putSetting(texts[19], (locked ? "" : ""));
        SettingsStore.putSetting(texts[17], (hidden ? "" : ""));

        SettingsStore.putSetting(texts[25], value1);
        SettingsStore.putSetting(texts[15], value2);
        SettingsStore.putSetting(texts[30], value3);

        return true;
    }

    /**
     * Dispatches on the action command string. When SettingsStore.flag is not set, each recognised
     * command returns after it is handled; when it is set, the later comparisons are still
     * evaluated.
     */
    public void actionPerformed(ActionEvent e) {
        boolean markerOptionsDialog = SettingsStore.flag;
        String cmd = e.getActionCommand();
        // Hiding the modal dialog lets the setVisible(true) call blocked in show return, and
        // result 2 tells the caller the dialog was cancelled.
        if (cmd.equals(cancelCommand)) {
            validating = false;
            setVisible(false);
            result = 2;
            if (!markerOptionsDialog)
                return;
        }

        if (cmd.equals(okCommand)) {
            // A failed save keeps the dialog visible with result 0, so the user can correct the
            // general fields.
            if (!saveSettings())
                return;
            validating = false;
            setVisible(false);
            result = 1;
            if (!markerOptionsDialog)
                return;
        }

        // A three-way prompt: YES resets all four panels, NO resets only the visible one, and
        // Cancel or closing the prompt changes nothing. Each resetSettings call stores defaults,
        // reloads the cached fields and refreshes every widget.
        if (cmd.equals(resetCommand)) {
            validating = false;
            switch (JOptionPane.showConfirmDialog(this,
                    StringDecoder.decode(texts[0])
                            + StringDecoder.decode(texts[2]),
                    StringDecoder.decode(texts[1]),
                    JOptionPane.YES_NO_CANCEL_OPTION)
            ) {
                case JOptionPane.YES_OPTION:
                    resetSettings(0);
                    resetSettings(1);
                    resetSettings(2);
                    resetSettings(3);
                    // Revalidating and repainting the visible panel makes the refreshed values
                    // appear without switching panels.
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    if (markerOptionsDialog) {
                        resetSettings(selectedTab);
                        currentPanel.revalidate();
                        currentPanel.repaint();
                    }
                    break;
                case JOptionPane.NO_OPTION:
                    resetSettings(selectedTab);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    break;
                default:
                    break;
            }
            if (!markerOptionsDialog)
                return;
        }

        // This matches the lock checkbox, created in buildTypePanel with this caption and
        // registered with this dialog.
        if (cmd.equals(StringDecoder.decode(texts[3]))) {
            updateEnabledState();
        }
    }

    /**
     * The four type radios are enabled only while the lock box is unchecked. The local enabled
     * shadows the static field of the same name, which stays untouched here.
     */
    private static void updateEnabledState() {
        boolean enabled = !lockCheck.isSelected();
        noneRadio.setEnabled(enabled);
        fixedRadio.setEnabled(enabled);
        weeklyRadio.setEnabled(enabled);
        dailyRadio.setEnabled(enabled);
    }

    /**
     * Swaps the right-hand panel for the one at panelIndex. Without SettingsStore.flag each case
     * stops after choosing its panel; an index outside 0..3 leaves currentPanel as it was and adds
     * it back.
     */
    private void showPanel(int panelIndex) {
        boolean markerShowPanel = SettingsStore.flag;
        if (null != currentPanel)
            getContentPane().remove(currentPanel);
        selectedTab = panelIndex;
        switch (selectedTab) {
            case 0:
                currentPanel = scheduleFieldsPanel;
                if (!markerShowPanel)
                    break;
            case 1:
                currentPanel = typePanel;
                if (!markerShowPanel)
                    break;
            case 2:
                currentPanel = datePanel;
                if (!markerShowPanel)
                    break;
            case 3:
                currentPanel = generalPanel;
                if (!markerShowPanel)
                    break;
        }
        getContentPane().add(currentPanel, texts[44]);
        // Selecting a different list index fires valueChanged, which calls showPanel again with
        // the same index. That second call selects an index that is already selected, so it fires
        // nothing further.
        optionList.setSelectedIndex(selectedTab);
        currentPanel.revalidate();
        currentPanel.repaint();
    }

    /**
     * Each list selection change, including the intermediate events of a mouse drag, re-runs
     * showPanel for the selected index.
     */
    public void valueChanged(ListSelectionEvent e) {
        int index = optionList.getSelectedIndex();
        showPanel(index);
    }

    /**
     * Restores defaults for a fixed group of keys per panel index, then saves quietly, reloads the
     * cached fields and refreshes the widgets. The reload and refresh are needed because the
     * dialog shows cached values, not the store.
     */
    private void resetSettings(int panelIndex) {
        boolean markerResetSettings = SettingsStore.flag;
        switch (panelIndex) {
            case 0:
                SettingsStore.applyDefault(texts[20]);
                SettingsStore.applyDefault(texts[28]);
                SettingsStore.applyDefault(texts[26]);
                SettingsStore.applyDefault(texts[23]);
                SettingsStore.applyDefault(texts[14]);
                SettingsStore.applyDefault(texts[29]);
                SettingsStore.applyDefault(texts[21]);
                if (!markerResetSettings)
                    break;
            case 1:
                SettingsStore.applyDefault(texts[18]);
                SettingsStore.applyDefault(texts[19]);
                SettingsStore.applyDefault(texts[17]);
                if (!markerResetSettings)
                    break;
            case 2:
                SettingsStore.applyDefault(texts[8]);
                SettingsStore.applyDefault(texts[19]);
                if (!markerResetSettings)
                    break;
            case 3:
                SettingsStore.applyDefault(texts[25]);
                SettingsStore.applyDefault(texts[15]);
                SettingsStore.applyDefault(texts[30]);
        }
        SettingsStore.saveQuietly();
        loadSettings();
        refreshControls();
    }

    /**
     * Pushes the cached values into the widgets. The date format and zone are read straight from
     * SettingsStore into locals that shadow the static fields, so values taken from an active
     * matcher in loadSettings are not shown here.
     */
    private static void refreshControls() {
        boolean markerRefreshControls = SettingsStore.flag;
        // left panel fields
        boolean timeModeCheck = mode.equals(StringDecoder.decode(texts[43]));
        timeRadio.setSelected(timeModeCheck);
        countRadio.setSelected(!timeModeCheck);
        intervalField.setText(Integer.toString(interval));
        // Mode texts[27] shows countB with that unit; any other mode shows countA with unit
        // texts[13].
        if (mode.equals(texts[27])) {
            countSpinner.setText(Integer.toString(countB));
            countUnitCombo.setSelectedItem(texts[27]);
            if (markerRefreshControls) {
                countSpinner.setText(Integer.toString(countA));
                countUnitCombo.setSelectedItem(texts[13]);
            }
        } else {
            countSpinner.setText(Integer.toString(countA));
            countUnitCombo.setSelectedItem(texts[13]);
        }

        modeCombo.setSelectedItem(modeName);
        enabledCheck.setSelected(enabled);
        randomCheck.setSelected(random);
        // The do/while(false) only gives break a place to leave the chain. Without the flag, the
        // first matching type selects its radio, and a type that matches none of the three selects
        // noneRadio.
        do {
            if (type.equals(StringDecoder.decode(texts[56]))) {
                fixedRadio.setSelected(true);
                if (!markerRefreshControls)
                    break;
            }

            if (type.equals(StringDecoder.decode(texts[55]))) {
                weeklyRadio.setSelected(true);
                if (!markerRefreshControls)
                    break;
            }
            if (type.equals(StringDecoder.decode(texts[51]))) {
                dailyRadio.setSelected(true);
                if (markerRefreshControls) {
                    noneRadio.setSelected(true);
                }
            } else
                noneRadio.setSelected(true);
        } while (false);

        // The two date radios are set in opposite states, so exactly one of them ends up selected.
        boolean isDateModeA = SettingsStore.getSetting(texts[6]).equals("");
        dateRadioA.setSelected(isDateModeA);
        dateRadioB.setSelected(!isDateModeA);
        String dateValue = SettingsStore.getSetting(texts[8]);
        int index = DateFormats.indexOfFormat(dateValue);
        // A stored format that DateFormats cannot find (index -1) falls back to the default sample
        // for the current date mode.
        if (index != -1) {
            dateCombo.setSelectedIndex(index);
            if (markerRefreshControls)
                dateCombo.setSelectedItem(DateFormats.defaultSample(isDateModeA));
        } else
            dateCombo.setSelectedItem(DateFormats.defaultSample(isDateModeA));
        String zoneValue = SettingsStore.getSetting(texts[4]);
        zoneCombo.setSelectedItem(zoneValue);
        skipCheck.setSelected(skip);
        updateEnabledState();
        hiddenCheck.setSelected(hidden);
        field1.setText(value1);
        field2.setText(value2);
        field3.setText(value3);
    }

    /**
     * The order matters: the panels must exist before showPanel(0), and the list listener is added
     * only after that first showPanel, so its setSelectedIndex cannot trigger valueChanged early.
     * refreshControls runs last because it touches every widget.
     */
    private void buildUi() {
        setResizable(false);
        // The dialog size is fixed and scaled by AppSupport, and resizing is disabled so the panel
        // layout stays stable.
        setSize((int) AppSupport.scaleValue(430), (int) AppSupport.scaleValue(260));

        // left panel
        Vector listItems = new Vector();
        listItems.add(StringDecoder.decode(texts[50]));
        listItems.add(StringDecoder.decode(texts[47]));
        listItems.add(StringDecoder.decode(texts[9]));
        listItems.add(StringDecoder.decode(texts[49]));
        // create item list
        optionList = new JList(listItems);
        JScrollPane listScrollPane = new JScrollPane(optionList);
        listScrollPane.setPreferredSize(new Dimension(120, 40));
        listScrollPane.setAlignmentX(LEFT_ALIGNMENT);

        JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.PAGE_AXIS));

        JLabel listLabel = new JLabel(StringDecoder.decode(texts[46]));
        listLabel.setLabelFor(optionList);
        leftPanel.add(listLabel);

        leftPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        leftPanel.add(listScrollPane);
        leftPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // right panels
        buildPanels();
        showPanel(0);

        // bottom panel
        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.LINE_AXIS));
        bottomPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        bottomPanel.add(Box.createHorizontalGlue());
        JButton resetButton = createButton(resetCommand);
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);

        bottomPanel.add(resetButton);
        bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        bottomPanel.add(okButton);
        bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        bottomPanel.add(cancelButton);


        // now, arrange dialog panels
        Container contentPane = getContentPane();
        contentPane.add(leftPanel, texts[48]);
        // currentPanel was already added by showPanel(0); adding it again under the same
        // constraint keeps it in the centre slot.
        contentPane.add(currentPanel, texts[44]);
        contentPane.add(bottomPanel, texts[45]);
        // action listeners
        optionList.addListSelectionListener(this);

        // With OK as the default button, Enter in any field runs saveSettings.
        getRootPane().setDefaultButton(okButton);

        refreshControls();

    }

    /**
     * Panel width is 220 scaled, widened by 1.3 when AppSupport.isSupportedLocale holds; for
     * example, at scale 1 the width is (int) 286.0 = 286. Each build method assigns its own static
     * panel and widget fields.
     */
    private void buildPanels() {
        double sizeModifier = 1.0;
        if (AppSupport.isSupportedLocale()) {
            sizeModifier = 1.3;
        }
        int panelWidth = (int) (AppSupport.scaleValue(220) * sizeModifier);
        // scheduling, type, general panels
        Dimension panelSize = new Dimension(panelWidth, 30);
        int panelSpace = 12;

        // scheduling panel
        buildScheduleFields(panelSize, panelSpace);
        // type panel
        buildTypePanel(panelSize, panelSpace);
        // date panel
        buildDatePanel(panelSize, panelSpace);
        // general panel
        buildGeneralPanel(panelSize, panelSpace);
    }

    /**
     * Builds two columns, labels on the left and input fields on the right, with spacers that keep
     * each label level with its field. The fields start empty; refreshControls fills them with
     * value1..value3.
     */
    private void buildGeneralPanel(Dimension size, int panelSpace) {
        generalPanel = createPanel();
        Dimension leftSize = new Dimension((int) AppSupport.scaleValue(40), (int) AppSupport.scaleValue(150));
        Dimension rightSize = new Dimension((int) AppSupport.scaleValue(180), (int) AppSupport.scaleValue(150));
        int topSize = (int) AppSupport.scaleValue(10);

        LabeledRow panelLeft = new LabeledRow(leftSize, 1);
        LabeledRow panelRight = new LabeledRow(rightSize, 1);
        LabeledRow panelRow = new LabeledRow(new Dimension((int) size.getWidth(), 200), 0);


        panelLeft.addComponent(AppSupport.verticalSpacer((int) AppSupport.scaleValue(4)));
        panelLeft.addLabel(StringDecoder.decode(texts[60]));
        panelLeft.addComponent(AppSupport.verticalSpacer(topSize));
        field1 = new InputField(this, null);
        panelRight.addComponent(field1);

        panelRight.addComponent(AppSupport.smallVerticalSpacer());
        panelLeft.addLabel(StringDecoder.decode(texts[58]));
        panelLeft.addComponent(AppSupport.verticalSpacer(topSize));
        field2 = new InputField(this, null);
        panelRight.addComponent(field2);

        panelRight.addComponent(AppSupport.smallVerticalSpacer());
        panelLeft.addLabel(StringDecoder.decode(texts[59]));
        field3 = new InputField(this, null);
        panelRight.addComponent(field3);

        panelRow.addComponent(panelLeft);
        panelRow.addComponent(panelRight);

        //add all to panel
        generalPanel.addComponents(new Component[]{createLabel(StringDecoder.decode(texts[49])),
                Box.createVerticalStrut(panelSpace),
                panelRow,});
    }

    /**
     * Row A holds the time radio and an interval field limited to 1..100, three characters wide.
     * Row B holds the count radio, a count field and its unit combo; rows C to E hold the random
     * box, the mode combo and the enabled box.
     */
    private void buildScheduleFields(Dimension size, int panelSpace) {
        Dimension rowSize = size;
        scheduleFieldsPanel = createPanel();

        LabeledRow rowA = new LabeledRow(rowSize, 0);
        LabeledRow rowB = new LabeledRow(rowSize, 0);
        LabeledRow rowC = new LabeledRow(rowSize, 0);
        LabeledRow rowD = new LabeledRow(rowSize, 0);
        LabeledRow rowE = new LabeledRow(rowSize, 0);

        timeRadio = rowA.addRadioButton(StringDecoder.decode(texts[43]), mode.equals(StringDecoder.decode(texts[43])));
        // texts[42] is appended to the decoded caption of each schedule radio.
        StringBuffer sb = new StringBuffer(timeRadio.getText());
        sb.append(texts[42]);
        timeRadio.setText(sb.toString());
        rowA.addLabel(StringDecoder.decode(texts[41]));
        intervalField = rowA.addNumberField(Integer.toString(interval), 1, 100, 3);
        rowA.addLabel(StringDecoder.decode(texts[38]));
        rowA.setLayout(new BoxLayout(rowA, BoxLayout.X_AXIS));

        // Counts below 1 are shown as 0 here; for example, a stored -3 appears as 0, and
        // saveSettings raises it back to 1.
        countA = (countA < 1 ? 0 : countA);
        countB = (countB < 1 ? 0 : countB);
        countRadio = rowB.addRadioButton(StringDecoder.decode(texts[24]), mode.equals(texts[13]) || mode.equals(texts[27]));
        sb = new StringBuffer(countRadio.getText());
        sb.append(texts[42]);
        countRadio.setText(sb.toString());
        rowB.addLabel(StringDecoder.decode(texts[39]));
        Vector spinnerItems = new Vector();

        spinnerItems.add(StringDecoder.decode(texts[16]));
        spinnerItems.add(StringDecoder.decode(texts[37]));

        String text = "";
        String unit = "";
        // Chooses which counter and unit to show with the same rule as refreshControls.
        if (mode.equals(texts[27])) {
            text = Integer.toString(countB);
            unit = StringDecoder.decode(texts[37]);
            if (SettingsStore.flag) {
                text = Integer.toString(countA);
                unit = StringDecoder.decode(texts[16]);
            }
        } else {
            text = Integer.toString(countA);
            unit = StringDecoder.decode(texts[16]);
        }
        countSpinner = rowB.addNumberField(text, 1, 100, 3);
        rowB.addLabel(" ");
        countUnitCombo = rowB.addComboBox(spinnerItems, unit);
        CountUnitListener countUnitListener = new CountUnitListener(this);
        countUnitCombo.addItemListener(countUnitListener);

        // The selection is set explicitly before the two radios join timeGroup, so exactly one of
        // them starts selected whatever addRadioButton chose.
        boolean markerSelect = mode.equals(StringDecoder.decode(texts[43]));
        timeRadio.setSelected(markerSelect);
        countRadio.setSelected(!markerSelect);
        timeGroup = new ButtonGroup();
        timeGroup.add(timeRadio);
        timeGroup.add(countRadio);

        randomCheck = rowC.addCheckBox(StringDecoder.decode(texts[34]), random);

        // mode select
        Vector items = new Vector();
        items.add(StringDecoder.decode(texts[32]));
        items.add(StringDecoder.decode(texts[33]));
        rowD.addLabel(StringDecoder.decode(texts[36]));
        modeCombo = rowD.addComboBox(items, modeName);
        rowD.addLabel(StringDecoder.decode(texts[35]));

        enabledCheck = rowE.addCheckBox(StringDecoder.decode(texts[31]), enabled);
        Component[] comps = new Component[]{createLabel(StringDecoder.decode(texts[40])),
                Box.createVerticalStrut(panelSpace),
                rowA,
                rowB,
                rowC,
                rowD,
                rowE,};
        scheduleFieldsPanel.addComponents(comps);
    }

    /**
     * Picks the icon caption from the current type with the same do/while(false) chain that
     * refreshControls uses for the radios. It then creates the four type radios in one group, each
     * with its own listener, followed by the lock and hide boxes.
     */
    private void buildTypePanel(Dimension size, int panelSpace) {
        boolean markerTypePanel = SettingsStore.flag;

        typePanel = createPanel();
        // type
        LabeledRow iconRow = new LabeledRow(size, 0);
        String noneText = StringDecoder.decode(texts[57]);
        String fixedText = StringDecoder.decode(texts[56]);
        String weeklyText = StringDecoder.decode(texts[55]);
        String dailyText = StringDecoder.decode(texts[51]);
        String type_icon = "";
        do {
            if (type.equals(noneText)) {
                type_icon = "";
                if (!markerTypePanel)
                    break;
            }
            if (type.equals(fixedText)) {
                type_icon = fixedLabelText;
                if (!markerTypePanel)
                    break;
            }
            if (type.equals(weeklyText)) {
                type_icon = weeklyLabelText;
                if (!markerTypePanel)
                    break;

            }
            if (type.equals(dailyText))
                type_icon = dailyLabelText;
        } while (false);


        // The icon image file is looked up under AppSupport.getConfigDir() using the name in
        // texts[52].
        ImageIcon imageIcon = new ImageIcon(AppSupport.getConfigDir() + texts[52]);
        typeIconLabel = iconRow.addIconLabel(type_icon, imageIcon);
        noneRadio = iconRow.addRadioButton(noneText, type.equals(noneText));
        fixedRadio = iconRow.addRadioButton(fixedText, type.equals(fixedText));
        weeklyRadio = iconRow.addRadioButton(weeklyText, type.equals(weeklyText));
        dailyRadio = iconRow.addRadioButton(dailyText, type.equals(dailyText));
        typeGroup = new ButtonGroup();
        typeGroup.add(noneRadio);
        typeGroup.add(fixedRadio);
        typeGroup.add(weeklyRadio);
        typeGroup.add(dailyRadio);

        noneRadio.addActionListener(new NoneRadioListener(this));
        fixedRadio.addActionListener(new FixedRadioListener(this));
        weeklyRadio.addActionListener(new WeeklyRadioListener(this));
        dailyRadio.addActionListener(new DailyRadioListener(this));
        // lock
        LabeledRow lockRow = new LabeledRow(size, 0);
        lockCheck = lockRow.addCheckBox(StringDecoder.decode(texts[3]), locked);
        // Toggling the lock box reaches actionPerformed, which enables or disables the type radios
        // through updateEnabledState.
        lockCheck.addActionListener(this);
        // hide
        LabeledRow hideRow = new LabeledRow(size, 0);
        hiddenCheck = hideRow.addCheckBox(StringDecoder.decode(texts[54]), hidden);

        // add all to panel
        typePanel.addComponents(new Component[]{createLabel(StringDecoder.decode(texts[53])),
                Box.createVerticalStrut(panelSpace),
                typeIconLabel,
                noneRadio, fixedRadio, weeklyRadio, dailyRadio, lockRow, hideRow,});
    }

    /**
     * Both date radios start unselected; refreshControls later selects one from the stored mode.
     * The format samples are made from the current time in the stored mode, so they show today's
     * date in each available format.
     */
    private void buildDatePanel(Dimension size, int panelSpace) {
        datePanel = createPanel();
        datePanel.add(createLabel(StringDecoder.decode(texts[9])));
        datePanel.add(Box.createVerticalStrut(panelSpace));
        // modes
        datePanel.addLabel(StringDecoder.decode(texts[7]));
        dateRadioA = datePanel.addRadioButton(dateCommandA, false);
        dateRadioB = datePanel.addRadioButton(dateCommandB, false);
        DateModeListener formatModeListener = new DateModeListener(this);
        dateRadioA.addActionListener(formatModeListener);
        dateRadioB.addActionListener(formatModeListener);
        // button group
        dateGroup = new ButtonGroup();
        dateGroup.add(dateRadioA);
        dateGroup.add(dateRadioB);

        String dateFormatStr = SettingsStore.getSetting(texts[8]);
        String timeZone = SettingsStore.getSetting(texts[4]);
        String formatModeStr = SettingsStore.getSetting(texts[6]);
        boolean isDateModeA = formatModeStr.equals("");

        Date currentDate = Calendar.getInstance().getTime();
        Vector dateItems = DateFormats.formatSamples(currentDate, isDateModeA);
        LabeledRow formatRow = new LabeledRow(size, 0);
        dateCombo = formatRow.addComboBox(dateItems, dateFormatStr);

        LabeledRow zoneRow = new LabeledRow(size, 0);
        zoneRow.addLabel(texts[10]);
        zoneCombo = zoneRow.addComboBox(StringDecoder.zoneNames, timeZone);
        // The zone listener gets the stored zone at build time.
        zoneCombo.addItemListener(new ZoneListener(this, timeZone));

        datePanel.add(zoneRow);
        datePanel.add(formatRow);
        datePanel.add(Box.createVerticalStrut(panelSpace));

        LabeledRow pasteRow = new LabeledRow(size, 0);
        skipCheck = pasteRow.addCheckBox(texts[5], skip);
        datePanel.add(skipCheck);
    }

    /**
     * Every right-hand panel has the same fixed size and padding, so swapping panels does not
     * change the dialog layout.
     */
    private LabeledRow createPanel() {
        LabeledRow panel = new LabeledRow(new Dimension(240, 200), 1);
        panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return panel;
    }

    /**
     * The caption is also set as the action command so actionPerformed can compare it with the
     * command fields.
     */
    private JButton createButton(String caption) {
        JButton button = new JButton(caption);
        button.setActionCommand(caption);
        button.addActionListener(this);
        return button;
    }

    /**
     * Bold copy of the label's own font at the same size, used for panel headings.
     */
    private JLabel createLabel(String text) {
        JLabel label = new JLabel(text);
        label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
        return label;
    }

    /**
     * Rebuilds the date sample items for the current time and the date radio now selected, then
     * reselects the previous position. For example, an item at index 2 stays at index 2 after the
     * rebuild. If nothing was selected (index -1), the default sample for the mode is chosen
     * instead.
     */
    private static void refreshDateItems() {
        boolean markerFormats = SettingsStore.flag;
        if (null != dateCombo) {
            // rebuild items if sample format is changed

            boolean isDateModeA = dateRadioA.isSelected();
            int index = dateCombo.getSelectedIndex();
            // removeAllItems clears the selection, which is why the index is read first.
            dateCombo.removeAllItems();
            Date currentDate = Calendar.getInstance().getTime();
            Vector v = DateFormats.formatSamples(currentDate, isDateModeA);
            Iterator j = v.iterator();
            while (true) {
                if (j.hasNext()) {
                    String item = (String) j.next();
                    dateCombo.addItem(item);
                    if (markerFormats)
                        break;
                    continue;
                }
                if (index != -1) {
                    dateCombo.setSelectedIndex(index);
                    if (!markerFormats)
                        return;
                }
                break;
            }
            dateCombo.setSelectedItem(DateFormats.defaultSample(isDateModeA));
        }
    }

    /**
     * Package-level accessors that give other classes in this package access to the shared static
     * state.
     */
    static int getCountB() {
        return countB;
    }

    static NumberField getCountSpinner() {
        return countSpinner;
    }

    static int getCountA() {
        return countA;
    }

    static JLabel getTypeIconLabel() {
        return typeIconLabel;
    }

    static String getFixedLabelText() {
        return fixedLabelText;
    }

    static String getWeeklyLabelText() {
        return weeklyLabelText;
    }

    static String getDailyLabelText() {
        return dailyLabelText;
    }

    /**
     * Lets other classes rebuild the date samples, for example after the date mode changes.
     */
    static void refreshDates() {
        OptionsDialog.refreshDateItems();
    }

    static JComboBox getZoneCombo() {
        return zoneCombo;
    }

    static Dimension getDefaultSize() {
        return defaultSize;
    }

    // first stage of the string table decoding: flips the single char of one-char strings
    private static char[] xorChars(String obfuscated) {
        // toCharArray returns a fresh array, so XORing in place leaves the argument string
        // unchanged. Arrays of two or more chars are returned as they are.
        char[] chars = obfuscated.toCharArray();
        do {
            if (chars.length >= 2)
                return chars;
        }
        while (chars.length == 0);
        chars[0] ^= 0xc;
        return chars;
    }

    // second stage: XORs every char with a key cycling over five values
    private static String decodeString(char[] chars) {
        // Each char is XORed with a key chosen by its position modulo 5: 16, 22, 111, 12, 12. For
        // example, position 2 uses 111 and position 5 uses 16 again.
        char[] buffer = chars;
        int counter = 0;
        int offset = (chars.length <= 1 ? 0 : 1);
        do {
            // offset alternates so that a bounds check runs before each char after the first. Once
            // counter reaches the length, the buffer becomes an interned String, so equal results
            // share one instance.
            if (offset != 0) {
                if (buffer.length <= counter)
                    return new String(buffer).intern();
                offset = 0;
                continue;
            }
            char c = buffer[counter];
            int key;
            switch (counter % 5) {
                case 0:
                    key = 16;
                    break;
                case 1:
                    key = 22;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 12;
                    break;
                default:
                    key = 12;
                    break;
            }
            c ^= key;
            buffer[counter] = c;
            counter++;
            offset = 1;
        }
        while (true);
    }
}
