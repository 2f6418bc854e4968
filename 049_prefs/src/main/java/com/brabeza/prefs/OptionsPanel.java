/*
 * Builds and runs one modal preferences dialog with four sections, picked from a list on the left,
 * whose values are stored as key/value settings through LookupUtil. openAtPage reads the stored
 * values into static fields (loadSettings), creates the shared dialog on first use, copies the
 * fields into the controls (refreshControls) and shows the requested page. OK copies the controls
 * back into the fields and into LookupUtil (saveSettings), Cancel only hides the dialog, and Reset
 * restores defaults for one section or all of them. Every widget and value is static, so the
 * controls must exist before refreshControls runs. Many branches depend on whether
 * LookupUtil.count is zero; actionPerformed increments that count.
 */
package com.brabeza.prefs;

import com.brabeza.picker.NumberField;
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
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.ProfileData;
import com.brabeza.SessionProfile;

public class OptionsPanel extends JDialog implements ActionListener, ListSelectionListener {
    /**
     * Shared string table used by index throughout the class: as LookupUtil setting keys, as text
     * passed through Localizer.localize, as mode and option command values, as layout constraints
     * for the content pane and as the icon file name. Each entry is run through xorChars and then
     * decodeChars once, when the class initializes. Indexes are fixed positions, so inserting or
     * reordering an entry shifts the meaning of every later index used below.
     */
    private static String[] encodedStrings = {
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
            decodeChars(xorChars(""))};
    /**
     * The single dialog, created lazily by openAtPage and reused on every later open so its
     * controls keep their identity.
     */
    private static OptionsPanel instance;
    /**
     * List of section titles; its selected index and selectedSection are kept in step by showPage
     * and valueChanged.
     */
    private static JList sectionList;
    /**
     * Dialog status read by callers: 0 while the dialog is open, 1 after OK saved the settings, 2
     * after Cancel, after a failed load, and at start.
     */
    public static int state = 2;
    /**
     * The three button labels also serve as their action commands (see createButton), so
     * actionPerformed tells the buttons apart by comparing against these same strings.
     */
    private static final String cancelCommand = Localizer.localize(decodeChars(xorChars("")));
    private static final String okCommand = Localizer.localize(decodeChars(xorChars("")));
    private static final String resetCommand = Localizer.localize(decodeChars(xorChars("")));
    /**
     * Captions that the option radio listeners can show in iconLabel, reached through the static
     * getters near the end of the class.
     */
    private static final String firstOptionLabel = Localizer.localize(decodeChars(xorChars("")));
    private static final String secondOptionLabel = Localizer.localize(decodeChars(xorChars("")));
    private static final String thirdOptionLabel = Localizer.localize(decodeChars(xorChars("")));
    /**
     * Section panel currently placed in the content pane; showPage removes it before adding the
     * next one, so only one section is ever attached.
     */
    private static JPanel currentPanel = null;
    private static RowPanel generalPanel = null;
    private static RowPanel modePanel = null;
    private static RowPanel datePanel = null;
    private static RowPanel accountPanel = null;
    /**
     * Index of the section on screen, 0 to 3; resetSection uses it when the user resets only the
     * current section.
     */
    private static int selectedSection = 0;
    /**
     * Controls of the sections, created once by the build methods and read or written by
     * refreshControls and saveSettings. They stay null until buildUi has run.
     */
    private static NumberField countField = null;
    private static JRadioButton firstModeRadio = null;
    private static JRadioButton secondModeRadio = null;
    private static NumberField rangeField = null;
    private static JComboBox rangeCombo = null;
    private static ButtonGroup modeGroup = null;
    private static JCheckBox optionBoxA = null;
    private static JComboBox unitCombo = null;
    private static JCheckBox optionBoxB = null;
    private static JLabel iconLabel = null;
    private static JRadioButton optionRadioA = null;
    private static JRadioButton optionRadioB = null;
    private static JRadioButton optionRadioC = null;
    private static JRadioButton optionRadioD = null;
    private static ButtonGroup optionGroup = null;
    private static JComboBox formatCombo = null;
    private static JComboBox dateCombo = null;
    private static JRadioButton dateRadioA = null;
    private static JRadioButton dateRadioB = null;
    private static ButtonGroup dateGroup = null;
    private static JCheckBox optionBoxE = null;
    private static JCheckBox optionBoxC = null;
    private static JCheckBox optionBoxD = null;
    private static InputField nameField = null;
    private static InputField hostField = null;
    private static InputField codeField = null;
    /**
     * Returned as the same instance by getFieldSize, so any change a caller makes to it is seen by
     * all users.
     */
    private static Dimension fieldSize = new Dimension(180, 20);
    /**
     * Working copies of the settings. loadSettings fills them from LookupUtil, the build methods
     * and refreshControls push them into the controls, and saveSettings fills them from the
     * controls before writing them back.
     */
    private static String modeCommand = "";
    private static int countValue = 0;
    private static int firstCount = 0;
    private static int secondCount = 0;
    private static String unitValue = "";
    private static boolean optionFlagA = false;
    private static boolean optionFlagB = false;
    private static String optionValue = "";
    private static boolean optionFlagC = false;
    private static boolean optionFlagD = true;
    private static String dateFormat = "";
    private static String dateType = "";
    private static String formatValue = "";
    private static boolean optionFlagE = true;
    private static String nameValue = "";
    private static String hostValue = "";
    private static String codeValue = "";
    /**
     * Set when the dialog is opened at page 3; while set, saveSettings refuses to save unless the
     * account fields pass their length checks. Every button press clears it.
     */
    private static boolean showingPage = false;
    /**
     * Labels of the two date style radios. saveSettings compares the selected date command against
     * dateOptionA to decide which style to store and which format list to use.
     */
    private static final String dateOptionA = Localizer.localize(decodeChars(xorChars("")));
    private static final String dateOptionB = Localizer.localize(decodeChars(xorChars("")));

    /**
     * Opens the dialog at the first section; the result has the same meaning as for openAtPage.
     */
    public static boolean open(Frame parent) {
        return openAtPage(parent, 0);
    }

    /**
     * Returns true when the dialog is shown or was already open, and false only when loadSettings
     * fails. The dialog is modal, so setVisible(true) blocks until a button hides it, and state
     * then holds the outcome. A freshly built dialog already ran refreshControls at the end of
     * buildUi, so a second refresh happens only when LookupUtil.count is nonzero; a reused dialog
     * always refreshes, because loadSettings changed only the fields.
     */
    public static boolean openAtPage(Frame parent, int pageNum) {
        // A call made while the dialog is already open (state 0) does nothing, which guards
        // against reopening the modal dialog on top of itself.
        if (state == 0) {
            return true;
        }
        if (!loadSettings()) {
            state = 2;
            return false;
        }
        state = 0;
        if (instance == null) {
            instance = new OptionsPanel(parent);
            if (LookupUtil.count != 0) {
                refreshControls();
            }
        } else {
            refreshControls();
        }
        // Page 3 turns on the account field validation in saveSettings for this session of the
        // dialog.
        if (pageNum == 3) {
            showingPage = true;
        }
        instance.showPage(pageNum);
        instance.setLocationRelativeTo(parent);
        instance.setVisible(true);
        return true;
    }

    /**
     * Modal dialog (third argument true) titled by entry 8 of the string table; buildUi creates
     * all controls and section panels.
     */
    private OptionsPanel(Frame parent) {
        super(parent, Localizer.localize(encodedStrings[8]), true);
        buildUi();
    }

    /**
     * Reads every stored setting into the static fields. It can run before any control exists,
     * because its only widget access, refreshDateItems, checks dateCombo for null.
     * Integer.parseInt throws NumberFormatException if a stored count is not a decimal number, and
     * that exception leaves this method; otherwise every path returns true.
     */
    private static boolean loadSettings() {
        modeCommand = LookupUtil.getValue(encodedStrings[12]);
        countValue = Integer.parseInt(LookupUtil.getValue(encodedStrings[22]));
        firstCount = Integer.parseInt(LookupUtil.getValue(encodedStrings[19]));
        secondCount = Integer.parseInt(LookupUtil.getValue(encodedStrings[26]));
        unitValue = LookupUtil.getValue(encodedStrings[21]);
        optionFlagA = LookupUtil.getValue(encodedStrings[18]).equals("");
        optionFlagB = LookupUtil.getValue(encodedStrings[27]).equals("");
        optionValue = LookupUtil.getValue(encodedStrings[20]);
        optionFlagC = LookupUtil.getValue(encodedStrings[16]).equals("");
        optionFlagD = LookupUtil.getValue(encodedStrings[25]).equals("");
        optionFlagE = LookupUtil.getValue(encodedStrings[15]).equals("");
        // With optionFlagE set and an active session, the date format, format name and date style
        // are taken from the session's profile, and the profile's isHidden result decides the
        // style. Without a session or with the flag clear, the stored values are used. When
        // LookupUtil.count is nonzero, the stored values overwrite the profile values even on the
        // profile path.
        SessionProfile activeSession = MainFrame.getActiveSession();
        if (optionFlagE && activeSession != null) {
            ProfileData data = activeSession.getProfile();
            boolean isEuropean = !data.isHidden();
            dateFormat = DateFormats.formatAt(data.getDate(), isEuropean);
            formatValue = data.getFormat();
            dateType = isEuropean ? "" : "";
            if (LookupUtil.count != 0) {
                dateFormat = LookupUtil.getValue(encodedStrings[14]);
                formatValue = LookupUtil.getValue(encodedStrings[23]);
                dateType = LookupUtil.getValue(encodedStrings[13]);
            }
        } else {
            dateFormat = LookupUtil.getValue(encodedStrings[14]);
            formatValue = LookupUtil.getValue(encodedStrings[23]);
            dateType = LookupUtil.getValue(encodedStrings[13]);
        }
        nameValue = LookupUtil.getValue(encodedStrings[28]);
        hostValue = LookupUtil.getValue(encodedStrings[24]);
        codeValue = LookupUtil.getValue(encodedStrings[17]);
        // Rebuilds the date combo for the current style when the controls already exist.
        refreshDateItems();
        return true;
    }

    /**
     * Validates the account fields, copies every control into the static fields, clamps the counts
     * and writes all values through LookupUtil.setValue. Returns false only when the account check
     * fails, which keeps the dialog open; otherwise it returns true. An empty count text becomes
     * 1, while non-numeric text makes Integer.parseInt throw.
     */
    private static boolean saveSettings() {
        int i = LookupUtil.count;
        nameValue = nameField.getText();
        hostValue = hostField.getText();
        codeValue = codeField.getText();
        // The check applies only when opened at page 3. For example, a name of five characters, or
        // a name equal to the default for key 28, or a host of two characters, or an empty code,
        // shows message 20 and stops before any value is written.
        if (showingPage && (nameValue.equals(LookupUtil.defaultFor(encodedStrings[28])) || nameValue.length() < 6 || hostValue.length() < 3 || codeValue.length() < 1)) {
            MessageBox.show(20, encodedStrings[39]);
            return false;
        }
        // When the second mode radio is chosen, the combo decides which count the range field
        // fills and which stored mode command is used: entry 33 for the first count, entry 32 for
        // the second. With a nonzero LookupUtil.count, the first combo option also fills
        // secondCount and stores entry 32. When the first mode radio is chosen, its own action
        // command is stored as the mode.
        modeCommand = modeGroup.getSelection().getActionCommand();
        if (modeCommand.equals(Localizer.localize(encodedStrings[38]))) {
            String modeOption = (String) rangeCombo.getSelectedItem();
            String modeText = rangeField.getText();
            if (modeOption.equals(Localizer.localize(encodedStrings[40]))) {
                firstCount = modeText.length() > 0 ? Integer.parseInt(modeText) : 1;
                modeCommand = encodedStrings[33];
                if (i != 0) {
                    secondCount = modeText.length() > 0 ? Integer.parseInt(modeText) : 1;
                    modeCommand = encodedStrings[32];
                }
            } else {
                secondCount = modeText.length() > 0 ? Integer.parseInt(modeText) : 1;
                modeCommand = encodedStrings[32];
            }
        }
        String countText = countField.getText();
        countValue = countText.length() > 0 ? Integer.parseInt(countText) : 1;
        unitValue = (String) unitCombo.getSelectedItem();
        // optionFlagA is held by optionBoxB and optionFlagB by optionBoxA; buildGeneralPanel and
        // refreshControls use the same crossed pairing, so all three must change together.
        optionFlagA = optionBoxB.isSelected();
        optionFlagB = optionBoxA.isSelected();
        optionValue = optionGroup.getSelection().getActionCommand();
        optionFlagC = optionBoxC.isSelected();
        optionFlagD = optionBoxD.isSelected();
        // The date format is stored as text by looking up the combo index in the list for the
        // chosen style. For example, index 2 with dateOptionA selected stores
        // DateFormats.formatAt(2, true).
        dateType = dateGroup.getSelection().getActionCommand();
        dateFormat = DateFormats.formatAt(dateCombo.getSelectedIndex(), dateType.equals(dateOptionA));
        formatValue = (String) formatCombo.getSelectedItem();
        optionFlagE = optionBoxE.isSelected();
        // countValue is kept in 1..100: 0 becomes 1 and 150 becomes 100. The two range counts only
        // get a floor of 1, with no upper limit here.
        if (countValue < 1) {
            countValue = 1;
        } else if (countValue > 100) {
            countValue = 100;
        }
        firstCount = firstCount < 1 ? 1 : firstCount;
        secondCount = secondCount < 1 ? 1 : secondCount;
        LookupUtil.setValue(encodedStrings[12], modeCommand);
        LookupUtil.setValue(encodedStrings[22], Integer.toString(countValue));
        LookupUtil.setValue(encodedStrings[19], Integer.toString(firstCount));
        LookupUtil.setValue(encodedStrings[26], Integer.toString(secondCount));
        LookupUtil.setValue(encodedStrings[21], unitValue);
        LookupUtil.setValue(encodedStrings[18], optionFlagA ? "" : "");
        LookupUtil.setValue(encodedStrings[27], optionFlagB ? "" : "");
        LookupUtil.setValue(encodedStrings[20], optionValue);
        LookupUtil.setValue(encodedStrings[14], dateFormat);
        LookupUtil.setValue(encodedStrings[23], formatValue);
        LookupUtil.setValue(encodedStrings[15], optionFlagE ? "" : "");
        String dateTypeValue = dateType.equals(dateOptionA) ? "" : "";
        LookupUtil.setValue(encodedStrings[13], dateTypeValue);
        LookupUtil.setValue(encodedStrings[16], optionFlagC ? "" : "");
        LookupUtil.setValue(encodedStrings[25], optionFlagD ? "" : "");
        LookupUtil.setValue(encodedStrings[28], nameValue);
        LookupUtil.setValue(encodedStrings[24], hostValue);
        LookupUtil.setValue(encodedStrings[17], codeValue);
        return true;
    }

    /**
     * Handles the three buttons. Cancel hides the dialog with state 2. OK saves and, only if
     * saving succeeds, hides with state 1. Reset asks for confirmation: Yes resets all sections,
     * No resets only the visible one, and Cancel or closing the prompt does nothing. Each section
     * reset writes defaults, saves, reloads and refreshes, so the controls show the defaults at
     * once. The labelled block is left after the matched button when LookupUtil.count is zero;
     * otherwise the later comparisons are evaluated too.
     */
    public void actionPerformed(ActionEvent event) {
        int i = LookupUtil.count;
        String command = event.getActionCommand();
        handled: {
            if (command.equals(cancelCommand)) {
                showingPage = false;
                setVisible(false);
                state = 2;
                if (i == 0) {
                    break handled;
                }
            }
            if (command.equals(okCommand)) {
                // A failed save leaves the dialog visible and state at 0, so the user can correct
                // the fields.
                if (!saveSettings()) {
                    break handled;
                }
                showingPage = false;
                setVisible(false);
                state = 1;
                if (i == 0) {
                    break handled;
                }
            }
            if (command.equals(resetCommand)) {
                showingPage = false;
                // The message is built from entries 46 and 48 and the title from entry 47. The
                // three-way prompt maps Yes to all sections, No to the current section and
                // anything else to no change.
                switch (JOptionPane.showConfirmDialog(this, Localizer.localize(encodedStrings[46]) + Localizer.localize(encodedStrings[48]), Localizer.localize(encodedStrings[47]), JOptionPane.YES_NO_CANCEL_OPTION)) {
                    case JOptionPane.YES_OPTION:
                        resetSection(0);
                        resetSection(1);
                        resetSection(2);
                        resetSection(3);
                        // Revalidate and repaint so the visible panel's controls show the reloaded
                        // defaults.
                        currentPanel.revalidate();
                        currentPanel.repaint();
                        if (i != 0) {
                            resetSection(selectedSection);
                            currentPanel.revalidate();
                            currentPanel.repaint();
                        }
                        break;
                    case JOptionPane.NO_OPTION:
                        resetSection(selectedSection);
                        currentPanel.revalidate();
                        currentPanel.repaint();
                        break;
                    default:
                        break;
                }
            }
        }
        // After any button while MainFrame.activeState is nonzero, LookupUtil.count is advanced by
        // one from the value read at entry. That change alters the branches taken in later calls
        // throughout this class.
        if (MainFrame.activeState != 0) {
            i++;
            LookupUtil.count = i;
        }
    }

    /**
     * Swaps the visible section panel and selects the matching list row. With LookupUtil.count
     * zero, each case picks its own panel; otherwise the cases fall through and the account panel
     * ends up shown for every index up to 3. An index outside 0..3 keeps the previous
     * currentPanel, but that panel was already removed and is added back.
     */
    private void showPage(int pageIndex) {
        int i = LookupUtil.count;
        if (null != currentPanel) {
            getContentPane().remove(currentPanel);
        }
        selectedSection = pageIndex;
        switch (selectedSection) {
            case 0:
                currentPanel = generalPanel;
                if (i == 0) {
                    break;
                }
            case 1:
                currentPanel = modePanel;
                if (i == 0) {
                    break;
                }
            case 2:
                currentPanel = datePanel;
                if (i == 0) {
                    break;
                }
            case 3:
                currentPanel = accountPanel;
                break;
            default:
                break;
        }
        // Entry 4 is the content pane constraint for the section area; buildUi uses the same
        // constraint, so the section panel always takes the same slot.
        getContentPane().add(currentPanel, encodedStrings[4]);
        // Setting the selection fires valueChanged only when the index changes, and that calls
        // showPage with the same index, whose own setSelectedIndex no longer changes anything. The
        // re-entry therefore stops after one extra pass.
        sectionList.setSelectedIndex(selectedSection);
        currentPanel.revalidate();
        currentPanel.repaint();
    }

    /**
     * Called by the section list when the user picks a row; it shows the matching section.
     */
    public void valueChanged(ListSelectionEvent event) {
        showPage(sectionList.getSelectedIndex());
    }

    /**
     * Restores LookupUtil defaults for one section's keys, then saves, reloads the fields and
     * refreshes the controls. With LookupUtil.count zero, only the given section's keys are reset;
     * otherwise the cases fall through and every later section is reset too. Key 16 is reset by
     * both section 1 and section 2.
     */
    private void resetSection(int sectionIndex) {
        int i = LookupUtil.count;
        switch (sectionIndex) {
            case 0:
                LookupUtil.loadDefault(encodedStrings[12]);
                LookupUtil.loadDefault(encodedStrings[22]);
                LookupUtil.loadDefault(encodedStrings[19]);
                LookupUtil.loadDefault(encodedStrings[26]);
                LookupUtil.loadDefault(encodedStrings[21]);
                LookupUtil.loadDefault(encodedStrings[18]);
                LookupUtil.loadDefault(encodedStrings[27]);
                if (i == 0) {
                    break;
                }
            case 1:
                LookupUtil.loadDefault(encodedStrings[20]);
                LookupUtil.loadDefault(encodedStrings[16]);
                LookupUtil.loadDefault(encodedStrings[25]);
                if (i == 0) {
                    break;
                }
            case 2:
                LookupUtil.loadDefault(encodedStrings[14]);
                LookupUtil.loadDefault(encodedStrings[16]);
                if (i == 0) {
                    break;
                }
            case 3:
                LookupUtil.loadDefault(encodedStrings[28]);
                LookupUtil.loadDefault(encodedStrings[24]);
                LookupUtil.loadDefault(encodedStrings[17]);
                break;
            default:
                break;
        }
        // Save, reload and refresh must run in this order: the defaults are persisted,
        // loadSettings turns them into field values, and refreshControls shows them. Skipping
        // loadSettings would leave the old values in the fields for the next saveSettings.
        LookupUtil.save();
        loadSettings();
        refreshControls();
    }

    /**
     * Copies the static fields, plus the stored date style and format, into the existing controls.
     * Every control must already exist, so this runs only after buildUi.
     */
    private static void refreshControls() {
        int i = LookupUtil.count;
        boolean isRangeMode = modeCommand.equals(Localizer.localize(encodedStrings[34]));
        firstModeRadio.setSelected(isRangeMode);
        secondModeRadio.setSelected(!isRangeMode);
        countField.setText(Integer.toString(countValue));
        // The range field and combo show the second count when the stored mode is entry 32 and the
        // first count otherwise. With a nonzero LookupUtil.count, the first count is shown in both
        // cases.
        if (modeCommand.equals(encodedStrings[32])) {
            rangeField.setText(Integer.toString(secondCount));
            rangeCombo.setSelectedItem(encodedStrings[32]);
            if (i != 0) {
                rangeField.setText(Integer.toString(firstCount));
                rangeCombo.setSelectedItem(encodedStrings[33]);
            }
        } else {
            rangeField.setText(Integer.toString(firstCount));
            rangeCombo.setSelectedItem(encodedStrings[33]);
        }
        unitCombo.setSelectedItem(unitValue);
        optionBoxB.setSelected(optionFlagA);
        optionBoxA.setSelected(optionFlagB);
        // Selects the option radio whose label matches optionValue, and optionRadioA when none
        // matches. Because the radios share one ButtonGroup, a later setSelected replaces an
        // earlier one, so the last call in a pass decides the selection.
        options: {
            if (optionValue.equals(Localizer.localize(encodedStrings[29]))) {
                optionRadioB.setSelected(true);
                if (i == 0) {
                    break options;
                }
            }
            if (optionValue.equals(Localizer.localize(encodedStrings[30]))) {
                optionRadioC.setSelected(true);
                if (i == 0) {
                    break options;
                }
            }
            if (optionValue.equals(Localizer.localize(encodedStrings[31]))) {
                optionRadioD.setSelected(true);
                if (i != 0) {
                    optionRadioA.setSelected(true);
                }
            } else {
                optionRadioA.setSelected(true);
            }
        }
        // The date style comes from the stored key 13 rather than from the dateType field, so
        // unsaved edits to dateType are not reflected here.
        boolean isEuropeanDate = LookupUtil.getValue(encodedStrings[13]).equals("");
        dateRadioA.setSelected(isEuropeanDate);
        dateRadioB.setSelected(!isEuropeanDate);
        // Selects the stored format by its index in DateFormats. When the format is not found
        // (-1), the default format for the style is chosen; with a nonzero LookupUtil.count the
        // default is chosen even when the format is found.
        int selectedIndex = DateFormats.indexOf(LookupUtil.getValue(encodedStrings[14]));
        if (selectedIndex != -1) {
            dateCombo.setSelectedIndex(selectedIndex);
            if (i != 0) {
                dateCombo.setSelectedItem(DateFormats.defaultFormat(isEuropeanDate));
            }
        } else {
            dateCombo.setSelectedItem(DateFormats.defaultFormat(isEuropeanDate));
        }
        String formatId = LookupUtil.getValue(encodedStrings[23]);
        formatCombo.setSelectedItem(formatId);
        optionBoxC.setSelected(optionFlagC);
        optionBoxD.setSelected(optionFlagD);
        nameField.setText(nameValue);
        hostField.setText(hostValue);
        codeField.setText(codeValue);
    }

    /**
     * Lays out the fixed-size dialog: the section list on one side, the current section panel, and
     * a right-aligned row with Reset, OK and Cancel. The panels are built before showPage(0) needs
     * generalPanel, and the list listener is attached only after that first showPage, so building
     * does not fire valueChanged. refreshControls runs last, once every control exists. OK is the
     * default button, so Enter triggers a save.
     */
    private void buildUi() {
        setResizable(false);
        // Size and other pixel values go through Theme.applyScale, so the dialog grows with the
        // theme scale factor.
        setSize((int) Theme.applyScale(430.0f), (int) Theme.applyScale(260.0f));
        Vector panelData = new Vector();
        panelData.add(Localizer.localize(encodedStrings[5]));
        panelData.add(Localizer.localize(encodedStrings[6]));
        panelData.add(Localizer.localize(encodedStrings[7]));
        panelData.add(Localizer.localize(encodedStrings[2]));
        sectionList = new JList(panelData);
        JScrollPane listScroll = new JScrollPane(sectionList);
        listScroll.setPreferredSize(new Dimension(120, 40));
        listScroll.setAlignmentX(0.0f);
        JPanel listPanel = new JPanel();
        listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.PAGE_AXIS));
        JLabel listLabel = new JLabel(Localizer.localize(encodedStrings[3]));
        listLabel.setLabelFor(sectionList);
        listPanel.add(listLabel);
        listPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        listPanel.add(listScroll);
        listPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        buildPanels();
        showPage(0);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        JButton resetBtn = createButton(resetCommand);
        JButton cancelBtn = createButton(cancelCommand);
        JButton okBtn = createButton(okCommand);
        buttonPanel.add(resetBtn);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okBtn);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelBtn);
        Container contentPane = getContentPane();
        contentPane.add(listPanel, encodedStrings[0]);
        contentPane.add(currentPanel, encodedStrings[4]);
        contentPane.add(buttonPanel, encodedStrings[1]);
        sectionList.addListSelectionListener(this);
        getRootPane().setDefaultButton(okBtn);
        refreshControls();
    }

    /**
     * Column width for all rows is 220 pixels after theme scaling, widened by 1.3 for locales
     * Theme reports as supported. For example, if applyScale returns 220, the width becomes 286;
     * the row height stays 30.
     */
    private void buildPanels() {
        double scale = 1.0d;
        if (Theme.isSupportedLocale()) {
            scale = 1.3d;
        }
        Dimension columnSize = new Dimension((int) (Theme.applyScale(220.0f) * scale), 30);
        int rowGap = 12;
        buildGeneralPanel(columnSize, rowGap);
        buildModePanel(columnSize, rowGap);
        buildDatePanel(columnSize, rowGap);
        buildAccountPanel(columnSize, rowGap);
    }

    /**
     * Account section: a narrow column of three labels beside a wider column of the name, host and
     * code input fields. The vertical struts between labels line each label up with its field.
     */
    private void buildAccountPanel(Dimension columnSize, int rowGap) {
        accountPanel = newSectionPanel();
        int gap2 = (int) Theme.applyScale(40.0f);
        int gap3 = (int) Theme.applyScale(180.0f);
        int gap4 = (int) Theme.applyScale(150.0f);
        int gap5 = (int) Theme.applyScale(10.0f);
        RowPanel leftColumn = new RowPanel(new Dimension(gap2, gap4), 1);
        RowPanel rightColumn = new RowPanel(new Dimension(gap3, gap4), 1);
        RowPanel container = new RowPanel(new Dimension((int) columnSize.getWidth(), 200), 0);
        leftColumn.addComponent(Theme.verticalStrut((int) Theme.applyScale(4.0f)));
        leftColumn.addLabel(Localizer.localize(encodedStrings[11]));
        leftColumn.addComponent(Theme.verticalStrut(gap5));
        nameField = new InputField(this, null);
        rightColumn.addComponent(nameField);
        rightColumn.addComponent(Theme.verticalSpacer());
        leftColumn.addLabel(Localizer.localize(encodedStrings[10]));
        leftColumn.addComponent(Theme.verticalStrut(gap5));
        hostField = new InputField(this, null);
        rightColumn.addComponent(hostField);
        rightColumn.addComponent(Theme.verticalSpacer());
        leftColumn.addLabel(Localizer.localize(encodedStrings[9]));
        codeField = new InputField(this, null);
        rightColumn.addComponent(codeField);
        container.addComponent(leftColumn);
        container.addComponent(rightColumn);
        accountPanel.addComponents(new Component[]{createBoldLabel(Localizer.localize(encodedStrings[2])), Box.createVerticalStrut(rowGap), container});
    }

    /**
     * General section: the two mode radios with the count field and range field plus combo, a
     * checkbox row, the unit combo row and a second checkbox row. The initial control values come
     * from the static fields loaded before the dialog was built.
     */
    private void buildGeneralPanel(Dimension columnSize, int rowGap) {
        generalPanel = newSectionPanel();
        RowPanel modeRow1 = new RowPanel(columnSize, 0);
        RowPanel modeRow2 = new RowPanel(columnSize, 0);
        RowPanel modeRow3 = new RowPanel(columnSize, 0);
        RowPanel unitRow = new RowPanel(columnSize, 0);
        RowPanel checkRow2 = new RowPanel(columnSize, 0);
        firstModeRadio = modeRow1.addRadio(Localizer.localize(encodedStrings[34]), modeCommand.equals(Localizer.localize(encodedStrings[34])));
        // The radio text is extended with entry 56 after creation, so the visible caption differs
        // from the text passed to addRadio.
        StringBuffer textBuffer = new StringBuffer(firstModeRadio.getText());
        textBuffer.append(encodedStrings[56]);
        firstModeRadio.setText(textBuffer.toString());
        modeRow1.addLabel(Localizer.localize(encodedStrings[60]));
        countField = modeRow1.addNumberField(Integer.toString(countValue), 1, 100, 3);
        modeRow1.addLabel(Localizer.localize(encodedStrings[50]));
        modeRow1.setLayout(new BoxLayout(modeRow1, BoxLayout.X_AXIS));
        // Counts below 1 are shown as 0 here; saveSettings raises them to 1 again when the user
        // presses OK.
        if (firstCount < 1) {
            firstCount = 0;
        }
        if (secondCount < 1) {
            secondCount = 0;
        }
        secondModeRadio = modeRow2.addRadio(Localizer.localize(encodedStrings[38]), modeCommand.equals(encodedStrings[33]) || modeCommand.equals(encodedStrings[32]));
        StringBuffer textBuffer2 = new StringBuffer(secondModeRadio.getText());
        textBuffer2.append(encodedStrings[56]);
        secondModeRadio.setText(textBuffer2.toString());
        modeRow2.addLabel(Localizer.localize(encodedStrings[57]));
        Vector rangeOptions = new Vector();
        rangeOptions.add(Localizer.localize(encodedStrings[40]));
        rangeOptions.add(Localizer.localize(encodedStrings[55]));
        String rangeValue;
        String rangeOption;
        // The range field starts with the second count when the stored mode is entry 32 and with
        // the first count otherwise; with a nonzero LookupUtil.count, the first count is used in
        // both cases.
        if (modeCommand.equals(encodedStrings[32])) {
            rangeValue = Integer.toString(secondCount);
            rangeOption = Localizer.localize(encodedStrings[55]);
            if (LookupUtil.count != 0) {
                rangeValue = Integer.toString(firstCount);
                rangeOption = Localizer.localize(encodedStrings[40]);
            }
        } else {
            rangeValue = Integer.toString(firstCount);
            rangeOption = Localizer.localize(encodedStrings[40]);
        }
        rangeField = modeRow2.addNumberField(rangeValue, 1, 100, 3);
        modeRow2.addLabel(" ");
        rangeCombo = modeRow2.addCombo(rangeOptions, rangeOption);
        // The item listener gets this dialog and can read the counts and the range field through
        // the static getters below.
        RangeItemListener rangeListener = new RangeItemListener(this);
        rangeCombo.addItemListener(rangeListener);
        boolean isRangeMode = modeCommand.equals(Localizer.localize(encodedStrings[34]));
        firstModeRadio.setSelected(isRangeMode);
        secondModeRadio.setSelected(!isRangeMode);
        // Grouping makes the two mode radios exclusive, so saveSettings can always read a
        // selection from modeGroup.
        modeGroup = new ButtonGroup();
        modeGroup.add(firstModeRadio);
        modeGroup.add(secondModeRadio);
        optionBoxA = modeRow3.addCheckBox(Localizer.localize(encodedStrings[59]), optionFlagB);
        Vector unitOptions = new Vector();
        unitOptions.add(Localizer.localize(encodedStrings[52]));
        unitOptions.add(Localizer.localize(encodedStrings[54]));
        unitRow.addLabel(Localizer.localize(encodedStrings[53]));
        unitCombo = unitRow.addCombo(unitOptions, unitValue);
        unitRow.addLabel(Localizer.localize(encodedStrings[49]));
        optionBoxB = checkRow2.addCheckBox(Localizer.localize(encodedStrings[58]), optionFlagA);
        generalPanel.addComponents(new Component[]{createBoldLabel(Localizer.localize(encodedStrings[51])), Box.createVerticalStrut(rowGap), modeRow1, modeRow2, modeRow3, unitRow, checkRow2});
    }

    /**
     * Option section: an icon label whose caption follows the chosen option, four exclusive option
     * radios, each with its own action listener, and two checkbox rows. The caption starts with
     * the label for optionValue; with LookupUtil.count zero, the first match decides it, otherwise
     * later matches can overwrite it.
     */
    private void buildModePanel(Dimension columnSize, int rowGap) {
        int i = LookupUtil.count;
        modePanel = newSectionPanel();
        RowPanel radioRow = new RowPanel(columnSize, 0);
        String requestSelected = Localizer.localize(encodedStrings[45]);
        String option1Selected = Localizer.localize(encodedStrings[29]);
        String option2Selected = Localizer.localize(encodedStrings[30]);
        String option3Selected = Localizer.localize(encodedStrings[31]);
        String iconLabelText = "";
        labelText: {
            if (optionValue.equals(requestSelected)) {
                iconLabelText = "";
                if (i == 0) {
                    break labelText;
                }
            }
            if (optionValue.equals(option1Selected)) {
                iconLabelText = firstOptionLabel;
                if (i == 0) {
                    break labelText;
                }
            }
            if (optionValue.equals(option2Selected)) {
                iconLabelText = secondOptionLabel;
                if (i == 0) {
                    break labelText;
                }
            }
            if (optionValue.equals(option3Selected)) {
                iconLabelText = thirdOptionLabel;
            }
        }
        // The icon is loaded from Theme's data folder joined with entry 41.
        iconLabel = radioRow.addIconLabel(iconLabelText, new ImageIcon(Theme.getDataFolder() + encodedStrings[41]));
        optionRadioA = radioRow.addRadio(requestSelected, optionValue.equals(requestSelected));
        optionRadioB = radioRow.addRadio(option1Selected, optionValue.equals(option1Selected));
        optionRadioC = radioRow.addRadio(option2Selected, optionValue.equals(option2Selected));
        optionRadioD = radioRow.addRadio(option3Selected, optionValue.equals(option3Selected));
        // Grouping the four radios makes exactly one selectable, so saveSettings can read
        // optionGroup's selection as the stored option.
        optionGroup = new ButtonGroup();
        optionGroup.add(optionRadioA);
        optionGroup.add(optionRadioB);
        optionGroup.add(optionRadioC);
        optionGroup.add(optionRadioD);
        optionRadioA.addActionListener(new OptionActionListenerA(this));
        optionRadioB.addActionListener(new OptionActionListenerB(this));
        optionRadioC.addActionListener(new OptionActionListenerC(this));
        optionRadioD.addActionListener(new OptionActionListenerD(this));
        RowPanel dateRow = new RowPanel(columnSize, 0);
        optionBoxC = dateRow.addCheckBox(Localizer.localize(encodedStrings[42]), optionFlagC);
        RowPanel emptyRow = new RowPanel(columnSize, 0);
        optionBoxD = emptyRow.addCheckBox(Localizer.localize(encodedStrings[44]), optionFlagD);
        modePanel.addComponents(new Component[]{createBoldLabel(Localizer.localize(encodedStrings[43])), Box.createVerticalStrut(rowGap), iconLabel, optionRadioA, optionRadioB, optionRadioC, optionRadioD, dateRow, emptyRow});
    }

    /**
     * Date section: a caption, the two date style radios, the locale format combo, the date format
     * combo and one checkbox. The format list is built for today's date in the stored style; both
     * radios start unselected until refreshControls picks one.
     */
    private void buildDatePanel(Dimension columnSize, int rowGap) {
        datePanel = newSectionPanel();
        datePanel.add(createBoldLabel(Localizer.localize(encodedStrings[7])));
        datePanel.add(Box.createVerticalStrut(rowGap));
        datePanel.addLabel(Localizer.localize(encodedStrings[36]));
        dateRadioA = datePanel.addRadio(dateOptionA, false);
        dateRadioB = datePanel.addRadio(dateOptionB, false);
        // One listener serves both style radios; it can call refreshDates so the format list
        // follows the chosen style.
        DateActionListener dateListener = new DateActionListener(this);
        dateRadioA.addActionListener(dateListener);
        dateRadioB.addActionListener(dateListener);
        dateGroup = new ButtonGroup();
        dateGroup.add(dateRadioA);
        dateGroup.add(dateRadioB);
        String dateFormatId = LookupUtil.getValue(encodedStrings[14]);
        String formatId = LookupUtil.getValue(encodedStrings[23]);
        Vector dateOptions = DateFormats.listFor(Calendar.getInstance().getTime(), LookupUtil.getValue(encodedStrings[13]).equals(""));
        RowPanel datePickerRow = new RowPanel(columnSize, 0);
        dateCombo = datePickerRow.addCombo(dateOptions, dateFormatId);
        RowPanel formatRow = new RowPanel(columnSize, 0);
        formatRow.addLabel(encodedStrings[35]);
        formatCombo = formatRow.addCombo(Localizer.localeNames, formatId);
        // The format combo listener receives the format stored when the panel was built.
        formatCombo.addItemListener(new SelectionListener(this, formatId));
        datePanel.add(formatRow);
        datePanel.add(datePickerRow);
        datePanel.add(Box.createVerticalStrut(rowGap));
        RowPanel boxRow = new RowPanel(columnSize, 0);
        optionBoxE = boxRow.addCheckBox(encodedStrings[37], optionFlagE);
        // The checkbox is created inside boxRow but then added straight to the section panel; a
        // Swing component has a single parent, so it moves there and boxRow itself is never shown.
        datePanel.add(optionBoxE);
    }

    /**
     * Each section panel has the same 240 by 200 size and a 25-pixel top margin, so switching
     * sections does not shift the layout.
     */
    private RowPanel newSectionPanel() {
        RowPanel panel = new RowPanel(new Dimension(240, 200), 1);
        panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return panel;
    }

    /**
     * The label doubles as the action command, which is what actionPerformed compares against.
     */
    private JButton createButton(String label) {
        JButton button = new JButton(label);
        button.setActionCommand(label);
        button.addActionListener(this);
        return button;
    }

    /**
     * Same font family and size as the default label font, only bold; used for the section
     * captions.
     */
    private JLabel createBoldLabel(String text) {
        JLabel label = new JLabel(text);
        label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
        return label;
    }

    /**
     * Refills the date format combo with today's date in the style chosen by dateRadioA and
     * restores the previous index when there was one. With LookupUtil.count zero, all items are
     * added, the old index is restored and the method returns, and it falls back to the style's
     * default format only when nothing was selected. With a nonzero count, the loop stops after
     * the first item and the default format is selected.
     */
    private static void refreshDateItems() {
        int i = LookupUtil.count;
        if (null != dateCombo) {
            boolean isEuropean = dateRadioA.isSelected();
            int selected = dateCombo.getSelectedIndex();
            dateCombo.removeAllItems();
            Iterator iter = DateFormats.listFor(Calendar.getInstance().getTime(), isEuropean).iterator();
            while (true) {
                if (iter.hasNext()) {
                    dateCombo.addItem((String) iter.next());
                    if (i != 0) {
                        break;
                    }
                    continue;
                }
                if (selected != -1) {
                    dateCombo.setSelectedIndex(selected);
                    if (i == 0) {
                        return;
                    }
                }
                break;
            }
            dateCombo.setSelectedItem(DateFormats.defaultFormat(isEuropean));
        }
    }

    /**
     * Package-private static accessors, so other classes in this package can read the counts, the
     * range field, the icon label, the option captions and the format combo without a dialog
     * reference.
     */
    static int getSecondCount() {
        return secondCount;
    }

    static NumberField getRangeField() {
        return rangeField;
    }

    static int getFirstCount() {
        return firstCount;
    }

    static JLabel getIconLabel() {
        return iconLabel;
    }

    static String getFirstOptionLabel() {
        return firstOptionLabel;
    }

    static String getSecondOptionLabel() {
        return secondOptionLabel;
    }

    static String getThirdOptionLabel() {
        return thirdOptionLabel;
    }

    /**
     * Package-private entry for rebuilding the date format list, for example after the date style
     * changes.
     */
    static void refreshDates() {
        refreshDateItems();
    }

    static JComboBox getFormatCombo() {
        return formatCombo;
    }

    static Dimension getFieldSize() {
        return fieldSize;
    }

    // First stage of the string decoding: a one-character text gets its character xored with 0x77.
    private static char[] xorChars(String text) {
        // A text of two or more characters is returned unchanged, so only one-character texts are
        // altered here.
        char[] chars = text.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        // For example, a single character with code 0x41 becomes 0x36 after this xor.
        chars[0] ^= 0x77;
        return chars;
    }

    // Second stage of the string decoding: every character is xored with a five-value rolling key.
    private static String decodeChars(char[] chars) {
        // The key repeats every five positions: index 7 gives 7 % 5 = 2, so that character is
        // xored with 68.
        int length = chars.length;
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 126;
                    break;
                case 1:
                    key = 102;
                    break;
                case 2:
                    key = 68;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 119;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < length);
        // Interning returns the shared canonical instance, so equal results from separate decodes
        // are the same object.
        return new String(chars).intern();
    }
}
