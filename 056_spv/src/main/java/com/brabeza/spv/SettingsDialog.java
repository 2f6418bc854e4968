/*
 * Runs a modal settings dialog whose widgets and cached settings all live in static fields shared
 * by a single lazily built instance and the package-level accessors at the end of the class. A
 * call to show first copies values from PreferenceStore into the cached fields with loadSettings,
 * then either builds the dialog (constructor, initLayout, buildPanels and the build*Section
 * methods read those cached fields) or pushes them into the existing widgets with refreshFields.
 * It then blocks in setVisible until a button hides it. OK runs saveSettings, which reads the
 * widgets back, validates and clamps them and writes them to PreferenceStore; Reset clears store
 * entries and reloads; Cancel writes nothing. The static result field reports the outcome to the
 * caller: 0 while shown, 1 after saving, 2 otherwise. Several branches depend on Flags.value,
 * which is read fresh in most methods.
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

import com.brabeza.Project;
import com.brabeza.ProjectEntry;

/**
 * Modal settings dialog. A list on the left selects the section whose
 * panel is shown; OK stores the settings, Cancel discards them and
 * Reset restores factory defaults.
 */
public class SettingsDialog extends JDialog
        implements ActionListener, ListSelectionListener {

    /**
     * Created on the first show and reused afterwards; because every widget field is static, a
     * second instance would replace the widgets the first one displays.
     */
    private static SettingsDialog instance = null;
    /**
     * The section list's positions 0 to 3 match the case numbers used by showSection and
     * resetSection, so its entry order in initLayout must stay aligned with both switches.
     */
    private static JList sectionList;

    // Dialog state: 0 while shown, 1 after saving, 2 after cancelling.
    public static int result = 2;

    // Command IDs (used to special-case button processing)
    private static final String cancelCommand =
            AppConstants.localize(decodeString(decodeChars("")));

    /**
     * createButton uses each of these strings as the button text and also as its action command,
     * so actionPerformed can tell the buttons apart by comparing the command with the same
     * constants.
     */
    private static final String okCommand =
            AppConstants.localize(decodeString(decodeChars("")));

    /**
     * Compared in actionPerformed to open the reset confirmation.
     */
    private static final String resetCommand =
            AppConstants.localize(decodeString(decodeChars("")));

    // Dynamic Labels
    private static final String groupValue =
            AppConstants.localize(decodeString(decodeChars("")));

    /**
     * Header text for the third display choice, picked by buildDisplaySection and also returned by
     * getHashValue.
     */
    private static final String hashValue =
            AppConstants.localize(decodeString(decodeChars("")));

    private static final String dateValue =
            AppConstants.localize(decodeString(decodeChars("")));

    // Panels, Tables and Tabs
    private static JPanel currentPanel = null;
    /**
     * One panel per section; showSection swaps exactly one of them into the content pane as
     * currentPanel.
     */
    private static FormPanel generalPanel = null;
    private static FormPanel displayPanel = null;
    private static FormPanel miscPanel = null;
    private static FormPanel formPanel = null;
    /**
     * The form section's two columns and their grid are kept static so that refreshPasswordRow can
     * add or remove the password row after the panel is built.
     */
    private static FormPanel labelColumn = null;
    private static FormPanel fieldColumn = null;
    private static FormPanel formGrid = null;
    /**
     * Index of the section currently shown; the No answer in the reset confirmation resets only
     * this section.
     */
    private static int sectionIndex = 0;

    // General Tab
    private static NumberField rangeField = null;
    /**
     * The two mode radios; refreshFields selects modeRadioA when mode equals the localized
     * labels[21], and modeRadioB otherwise.
     */
    private static JRadioButton modeRadioA = null;
    private static JRadioButton modeRadioB = null;
    /**
     * A single spinner that holds either countValue or limitValue, depending on which unit
     * countUnitCombo shows.
     */
    private static NumberField countField = null;
    private static JComboBox countUnitCombo = null;
    /**
     * The mode group's selected action command becomes mode in saveSettings.
     */
    private static ButtonGroup modeGroup = null;
    private static JCheckBox checkBox = null;
    private static JComboBox unitCombo = null;
    private static JCheckBox flagCheck = null;

    // Display Tab
    private static JLabel headerLabel = null;
    /**
     * Enabled only while featureCheck is unticked; updateAlternativesEnabled keeps all four in
     * step.
     */
    private static JRadioButton choiceRadioFirst = null;
    private static JRadioButton choiceRadioSecond = null;
    private static JRadioButton choiceRadioThird = null;
    private static JRadioButton choiceRadioFourth = null;
    private static ButtonGroup choiceGroup = null;

    /**
     * dateCombo lists separators; dateOptionCombo lists date formats and is refilled by
     * refreshDateOptions whenever the date type changes.
     */
    private static JComboBox dateCombo = null;
    private static JComboBox dateOptionCombo = null;

    /**
     * Date-type radios; refreshFields selects the one that matches the stored date type.
     */
    private static JRadioButton dateRadioA = null;
    private static JRadioButton dateRadioB = null;
    private static JRadioButton dateRadioC = null;

    /**
     * The selected radio's action command is read by saveSettings and mapped to the stored
     * date-type label.
     */
    private static ButtonGroup dateTypeGroup = null;
    /**
     * Controls whether an open project's date settings override the global ones in loadSettings.
     */
    private static JCheckBox enabledCheck = null;
    private static JCheckBox featureCheck = null;
    private static JCheckBox extraCheck = null;

    // Form Tab
    private static InputField nameField = null;
    /**
     * Text inputs of the form section; numberField must hold a decimal integer when OK is pressed.
     */
    private static InputField codeField = null;
    private static InputField numberField = null;
    /**
     * Part of the form grid only while showPasswordBox is ticked; refreshPasswordRow adds and
     * removes it.
     */
    private static JPasswordField passwordField = null;
    private static JCheckBox showPasswordBox = null;
    private static JLabel passwordWarning = null;
    /**
     * Not used inside this class except through getPreferredFieldSize.
     */
    private static Dimension fieldSize = new Dimension(180, 20);

    // Persistent Settings
    private static String mode;
    /**
     * Cached copies of the stored settings: loadSettings fills them from PreferenceStore,
     * refreshFields and the build methods copy them into widgets, and saveSettings refills them
     * from the widgets before writing them back.
     */
    private static int rangeValue;
    private static int countValue;
    /**
     * Fed from secondCountSetting, while rangeValue is fed from limitSetting; the pairs are
     * crossed in the same way in loadSettings and saveSettings.
     */
    private static int limitValue;
    private static String unitChoice;
    private static boolean flagValue;
    private static boolean checkValue;
    private static String choiceValue;
    private static boolean featureValue;
    private static boolean extraValue;
    /**
     * Format string derived either from the project entry or from the global format setting.
     */
    private static String formatValue;
    private static String separatorValue;
    /**
     * Held in the stored-label form (labels[26], labels[27] or labels[28]), not as the localized
     * radio text.
     */
    private static String dateType;
    private static boolean enabledValue;
    /**
     * The form-section values are written back in step 4 of saveSettings.
     */
    private static String nameValue;
    private static String codeValue;
    private static int numberValue;
    /**
     * Holds an empty string in the widgets while the stored password still has its default value;
     * refreshFields makes that substitution.
     */
    private static String passwordValue;

    /**
     * Set when the dialog opens at section 3; while it is set, saveSettings refuses to store a
     * name or code that is too short. Every button and every closing of the dialog clears it
     * again.
     */
    private static boolean strictMode = false;

    /**
     * Localized texts of the three date-type radios; saveSettings compares the selected radio's
     * action command with them, and loadSettings passes them to DateFormats as the type.
     */
    private static final String dateTypeA =
            AppConstants.localize(decodeString(decodeChars("")));

    /**
     * Second date type; it maps to the stored label labels[28].
     */
    private static final String dateTypeB =
            AppConstants.localize(decodeString(decodeChars("")));

    /**
     * Third date type; it maps to labels[26] and is the fallback in each mapping.
     */
    private static final String dateTypeC =
            AppConstants.localize(decodeString(decodeChars("")));


    // Encoded string labels
    private static final String[] labels = {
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
     * Convenience method for showing the settings dialogue in a
     * default state.
     */
    public static boolean show(Frame parent) {
        // Opens at section 0, the general panel.
        return show(parent, 0);
    }

    /** Shows the settings dialogue at the section (the 013 version's name of show). */
    public static boolean open(Frame parent, int section) {
        // Another entry point that only forwards to the two-argument show.
        return show(parent, section);
    }

    /**
     * Convenience method for showing the settings dialogue in a
     * specific state.
     */
    public static boolean show(Frame parent,
                               int section) {
        // A result of 0 means the dialog is already showing; a nested call then returns true and
        // does nothing else.
        if (result != 0) {
            // The settings must be loaded before the constructor runs, because the build methods
            // read mode, choiceValue and the other cached values to preselect widgets.
            if (loadSettings() == true) {
                // Marks the dialog as open; actionPerformed later sets 1 or 2.
                result = 0;
                if (instance == null) {
                    // The constructor builds every panel from the freshly loaded values;
                    // initLayout ends with refreshFields, so the widgets already match.
                    instance = new SettingsDialog(parent);
                    if (Flags.value != 0) {
                        // With a nonzero Flags.value, the new widgets are refreshed a second time.
                        refreshFields();
                    }
                } else {
                    // A reused dialog may still hold edits from an earlier Cancel, so the reloaded
                    // values are pushed back into its widgets.
                    refreshFields();
                }
                // Section 3 is the form-defaults panel; opening it this way turns on the name and
                // code length check in saveSettings.
                if (section == 3) {
                    strictMode = true;
                }
                // Picks the panel before the window becomes visible, so the user first sees the
                // requested section.
                instance.showSection(section);
                instance.setLocationRelativeTo(parent);
                // The dialog is modal, so this call blocks until actionPerformed hides it or the
                // user closes the window.
                instance.setVisible(true);
                // Still 0 means the window was closed without any button; the state is then
                // normalized to cancelled and strict mode is dropped.
                if (result == 0) {
                    strictMode = false;
                    result = 2;
                }
                // Returns true both after saving and after cancelling; the caller reads result to
                // tell them apart (1 saved, 2 cancelled).
                return true;
            } else {
                // When loading fails the dialog is never shown and the outcome counts as
                // cancelled.
                result = 2;
                // False tells the caller that the dialog did not open.
                return false;
            }
        }

        // Reached only through the re-entrant case described above.
        return true;
    }

    /**
     * Initializes Dialog Box.
     */
    private SettingsDialog(Frame parent) {

        // Modal dialog owned by parent; the title comes from labels[49].
        super(parent, AppConstants.localize(labels[49]), true);
        // Builds the widgets only once; later opens reuse them.
        initLayout();
    }

    /**
     * Load existing settings so dialog starts OK.
     */
    private static boolean loadSettings() {

        // Read once here; a nonzero value makes the date-type switch below fall through to its
        // default and makes the global date settings replace the project ones.
        int value = Flags.value;

        // 1. Settings.
        mode = PreferenceStore.modeSetting().getValue();
        // The range spinner's value comes from limitSetting, not from a setting named after range.
        rangeValue = PreferenceStore.limitSetting().getValue();
        countValue = PreferenceStore.firstCountSetting().getValue();
        limitValue = PreferenceStore.secondCountSetting().getValue();
        unitChoice = PreferenceStore.unitSetting().getValue();
        flagValue = PreferenceStore.flagSetting().getValue();
        checkValue = PreferenceStore.checkSetting().getValue();
        // Must match the localized text of one of the four display choices for refreshFields to
        // select a radio other than the first.
        choiceValue = PreferenceStore.choiceSetting().getValue();
        featureValue = PreferenceStore.featureSetting().getValue();
        extraValue = PreferenceStore.extraSetting().getValue();
        // Read before step 2 because it decides whether the project's date settings are used.
        enabledValue = PreferenceStore.enabledSetting().getValue();

        // 2. Project-specific settings.
        Project project = SPVFrame.currentProject();

        // Project values are used only when this option is enabled and a project is open;
        // otherwise the global settings apply.
        if (enabledValue == true && project != null) {

            // Load project-specific value by default.
            ProjectEntry entry = project.getEntry();
            // Becomes the localized type passed to DateFormats, while dateType receives the
            // matching stored label.
            String type = null;

            // Do established value translation.
            switch (FormatIndex.formatOrdinals[entry.getFormatFirst().ordinal()]) {

            // The entry's first format ordinal is translated through FormatIndex.formatOrdinals: 1
            // selects the first type (labels[27]), 2 the second (labels[28]), and anything else
            // the third (labels[26]). With a nonzero Flags.value, cases 1 and 2 fall through, so
            // the default assignments win.
            case 1:
                type = dateTypeA;
                dateType = labels[27];
                if (value == 0) {
                    break;
                }
            case 2:
                type = dateTypeB;
                dateType = labels[28];
                if (value == 0) {
                    break;
                }
            default:
                type = dateTypeC;
                dateType = labels[26];
            }

            // Work out correct format.
            formatValue = DateFormats.valueAt(entry.getValue(), type);
            // The separator is taken directly from the project entry.
            separatorValue = entry.getDateSeparator();

            // With a nonzero Flags.value, all three project-derived values are replaced by the
            // global settings.
            if (value != 0) {
                // Fall back to global settings.
                formatValue =
                        PreferenceStore.formatSetting().getValue();
                separatorValue =
                        PreferenceStore.separatorSetting().getValue();
                dateType =
                        PreferenceStore.dateTypeSetting().getValue();
            }
        } else {
            // No project data, use global settings.
            formatValue =
                    PreferenceStore.formatSetting().getValue();
            // Global separator, used when no project data applies.
            separatorValue =
                    PreferenceStore.separatorSetting().getValue();
            dateType =
                    PreferenceStore.dateTypeSetting().getValue();
        }

        // 3. Form entry settings.
        nameValue = PreferenceStore.nameSetting().getValue();
        // Unlike the date settings, the form values always come from the global store.
        codeValue = PreferenceStore.codeSetting().getValue();
        numberValue = PreferenceStore.numberSetting().getValue();
        // Read here and shown only if non-empty; refreshFields blanks it while the stored value is
        // the default.
        passwordValue = PreferenceStore.passwordSetting().getValue();

        // 4. Refresh date format options.
        refreshDateOptions();

        // All is well.
        return true;
    }

    /**
     * Acquires the dialogue state and stores it in the preferences.
     */
    private static boolean saveSettings() {

        // Read once; a nonzero value changes the password, mode and date-type branches below.
        int value = Flags.value;

        // 1. Store fields.
        nameValue = nameField.getText();
        // Code text is taken as typed; only strict mode checks its length.
        codeValue = codeField.getText();
        // The text must parse as an int; otherwise parseInt throws NumberFormatException and
        // nothing is stored.
        numberValue = Integer.parseInt(numberField.getText());

        // 2.0 In strict mode a name and a code have to be entered.
        if (strictMode) {
            // Strict mode rejects a name equal to the default, a name under 6 characters or a code
            // under 3; for example, the name "abcde" fails because it has only 5 characters.
            if (nameValue.equals(PreferenceStore.nameSetting().getDefaultValue()) ||
                    nameValue.length() < 6 || codeValue.length() < 3) {

                // Shows message labels[43] with code 20; returning false keeps the dialog open
                // with result still 0.
                MessageLog.show(20,
                                labels[43]);
                return false;
            }
        }

        // 2.1 Password.
        if (showPasswordBox.isSelected()) {
            // The typed password is used only while the show box is ticked; with a nonzero
            // Flags.value, the saved value replaces it anyway.
            passwordValue = new String(passwordField.getPassword());
            if (value != 0) {
                passwordValue =
                        PreferenceStore.passwordSetting().getSavedValue();
            }
        } else {
            // Tickbox not selected, keep the saved value.
            passwordValue =
                    PreferenceStore.passwordSetting().getSavedValue();
        }

        // 2.2 Mode setting.
        mode = modeGroup.getSelection().getActionCommand();
        // When the second mode is chosen, the shared count spinner is stored into countValue or
        // limitValue according to its unit, and mode is replaced by a stored label; when the first
        // mode is chosen, mode keeps the radio's action command.
        if (mode.equals(AppConstants.localize(labels[9]))) {
            String event = (String) countUnitCombo.getSelectedItem();
            String values = countField.getText();

            // The shared number field is stored according to the
            // selected unit.
            if (event.equals(AppConstants.localize(labels[10]))) {
                // An empty spinner stores 1; for example, "" with the first unit gives countValue
                // 1 and mode labels[24].
                countValue = (values.length() > 0) ?
                        Integer.parseInt(values) : 1;
                // labels[24] marks the stored count as the first unit; refreshFields and
                // buildGeneralSection test for it.
                mode = labels[24];
                if (value != 0) {
                    limitValue = (values.length() > 0) ?
                            Integer.parseInt(values) : 1;
                    // With a nonzero Flags.value, the first unit also writes limitValue and
                    // switches mode to labels[15].
                    mode = labels[15];
                }
            } else {
                // Any other unit stores the spinner text into limitValue.
                limitValue = (values.length() > 0) ?
                        Integer.parseInt(values) : 1;
                // labels[15] tells refreshFields to show limitValue in the spinner.
                mode = labels[15];
            }
        }

        // 2.3. Range spinner.
        rangeValue = Integer.parseInt((SettingsDialog.rangeField.getText()));

        // 2.4. Unit drop-down.
        unitChoice = (String) unitCombo.getSelectedItem();

        // 2.5. Check boxes.
        flagValue = flagCheck.isSelected();
        // Both check boxes are saved as their current ticked state.
        checkValue = checkBox.isSelected();

        // 2.6. Choice value.
        choiceValue = choiceGroup.getSelection().getActionCommand();

        // 2.7. Feature & Group Display
        featureValue = featureCheck.isSelected();
        // Saved as ticked, whether or not the feature option disables the choice radios.
        extraValue = extraCheck.isSelected();
        // Holds the localized radio text until it is mapped to a stored label just below.
        dateType = dateTypeGroup.getSelection().getActionCommand();

        // Map the selected radio button to the stored date type.
        String type;
        // Same mapping as loadSettings and refreshDateOptions: the first type becomes labels[27]
        // (only when Flags.value is zero), the second becomes labels[28] (labels[26] when
        // nonzero), and everything else becomes labels[26].
        if (dateType.equals(dateTypeA) && value == 0) {
            type = labels[27];
        } else if (dateType.equals(dateTypeB)) {
            type = labels[28];
            if (value != 0) {
                type = labels[26];
            }
        } else {
            type = labels[26];
        }

        // Date Type saved as established value.
        PreferenceStore.dateTypeSetting().setValue(type);

        // Acquire selected Date Format from CBO.
        formatValue = DateFormats.valueAt(dateOptionCombo.getSelectedIndex(),
                type);

        // Acquire selected Date Separator from CBO.
        separatorValue = (String) dateCombo.getSelectedItem();

        // Enabled setting.
        enabledValue = enabledCheck.isSelected();

        // 2.8 Do simple validation
        if (rangeValue < 1) {
            // Clamped to the spinner's bounds of 1 to 100; for example, 150 is stored as 100 and 0
            // as 1.
            rangeValue = 1;
        } else if (rangeValue > 100) {
            rangeValue = 100;
        }

        // 2.9 Ranged values have a minimum of 1.
        countValue = (countValue < 1) ? 1 : countValue;
        // A count below 1 is stored as 1, so an entry of -3 saves as 1.
        limitValue = (limitValue < 1) ? 1 : limitValue;

        // 3. Store values.
        PreferenceStore.modeSetting().setValue(mode);
        // Writes go into the same crossed pairs that loadSettings reads, so the values round-trip.
        PreferenceStore.limitSetting().setValue(rangeValue);
        PreferenceStore.firstCountSetting().setValue(countValue);
        PreferenceStore.secondCountSetting().setValue(limitValue);
        PreferenceStore.unitSetting().setValue(unitChoice);
        PreferenceStore.flagSetting().setValue(flagValue);
        PreferenceStore.checkSetting().setValue(checkValue);
        PreferenceStore.choiceSetting().setValue(choiceValue);
        // formatValue was computed above from the selected combo index and the mapped type.
        PreferenceStore.formatSetting().setValue(formatValue);
        PreferenceStore.separatorSetting().setValue(separatorValue);
        PreferenceStore.separatorSetting().setValue(separatorValue);
        // Takes effect on the next loadSettings, when it decides whether project date settings are
        // used.
        PreferenceStore.enabledSetting().setValue(enabledValue);
        PreferenceStore.featureSetting().setValue(featureValue);
        PreferenceStore.extraSetting().setValue(extraValue);

        // 4. Save form values.
        PreferenceStore.nameSetting().setValue(nameValue);
        PreferenceStore.codeSetting().setValue(codeValue);
        PreferenceStore.numberSetting().setValue(numberValue);
        // Written even when unchanged, because the unticked case above copied the saved value back
        // into passwordValue.
        PreferenceStore.passwordSetting().setValue(passwordValue);

        // OK.
        return true;
    }

    /**
     * Handle button clicks.
     */
    public void actionPerformed(ActionEvent event) {

        // Read once; with a nonzero value, each handled command continues into the later checks
        // instead of returning.
        int value = Flags.value;

        // 1. Get command.
        String command = event.getActionCommand();

        // 2. Handle Cancel.
        if (command.equals(cancelCommand)) {

            // 2.1 Strict mode is no longer in effect.
            strictMode = false;

            // 2.2 Dismiss without changing settings.
            this.setVisible(false);

            // 2.3 Let the caller see that we cancelled.
            result = 2;
            // When Flags.value is zero, the cancel path ends here; otherwise the remaining command
            // checks still run.
            if (value == 0) {
                return;
            }
        }

        // 3. Handle request to save settings.
        if (command.equals(okCommand)) {
            // A failed validation returns before the dialog is hidden, so the user can correct the
            // fields.
            if (!saveSettings()) {

                // Keep the dialog open.
                return;
            }

            // 3.1 Strict mode is no longer in effect.
            strictMode = false;

            // 3.2 Dismiss window.
            this.setVisible(false);

            // 3.3 Let the caller see that we saved the settings.
            result = 1;
            // Result 1 is what the blocked show call reports to its caller.
            if (value == 0) {
                return;
            }
        }

        // 4. Handle reset to factory defaults.
        if (command.equals(resetCommand)) {

            // 4.1 Strict mode is no longer in effect.
            strictMode = false;

            // 4.2 Yes resets all sections, No only the current one.
            int result = JOptionPane.showConfirmDialog(this,
                                                       AppConstants.localize(labels[3])
                                                       + AppConstants.localize(labels[4]),
                                                       AppConstants.localize(labels[2]),
                                                       JOptionPane.YES_NO_CANCEL_OPTION);

            // The local result shadows the static field, so answering this prompt never changes
            // the dialog's outcome state. YES resets every section, NO resets only the current
            // one, and Cancel or closing the prompt does nothing.
            switch (result) {
            case JOptionPane.YES_OPTION:
                // Each resetSection call reloads and refreshes on its own, so all four sections
                // end up at their defaults.
                resetSection(0);
                resetSection(1);
                resetSection(2);
                resetSection(3);
                // Only the panel on screen needs a repaint; the other panels are refreshed when
                // showSection swaps them in.
                currentPanel.revalidate();
                currentPanel.repaint();
                if (value != 0) {
                    // With a nonzero Flags.value, the current section is reset once more.
                    resetSection(sectionIndex);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                }

                break;

            case JOptionPane.NO_OPTION:
                // sectionIndex is kept up to date by showSection.
                resetSection(sectionIndex);
                currentPanel.revalidate();
                currentPanel.repaint();
                break;

            // Cancel or a closed prompt leaves every setting unchanged.
            default:
                break;
            }
            if (value == 0) {
                return;
            }
        }

        // The feature check box sends its own label as its action command, since it was registered
        // with this listener in buildDisplaySection; ticking it greys out the choice radios and
        // shows message labels[1] with code 10.
        if (command.equals(AppConstants.localize(labels[0]))) {
            updateAlternativesEnabled();
            if (featureCheck.isSelected() == true) {
                MessageLog.show(10,
                                labels[1]);
            }
        }
    }

    /**
     * The local disabled is true when the feature box is unticked, and that value enables the four
     * radios, so ticking the box disables all of them.
     */
    private static void updateAlternativesEnabled() {
        boolean disabled = !featureCheck.isSelected();
        choiceRadioFirst.setEnabled(disabled);
        choiceRadioSecond.setEnabled(disabled);
        choiceRadioThird.setEnabled(disabled);
        choiceRadioFourth.setEnabled(disabled);
    }

    /**
     * Shows the settings panel of the given section.
     */
    private void showSection(int index) {

        // A nonzero value makes every case fall through to the form panel.
        int value = Flags.value;

        // 1. Remove current panel, if available.
        if (null != currentPanel) {
            // The old panel is removed first; otherwise both panels would stay in the content
            // pane.
            this.getContentPane().remove(currentPanel);
        }

        // Stored before the switch so that Reset with No and the list selection use the same
        // index.
        SettingsDialog.sectionIndex = index;

        // 2. Pick relevant panel.
        switch (sectionIndex) {
        // When Flags.value is zero, each case selects its own panel; an index outside 0 to 3, such
        // as -1 from a cleared list selection, keeps the previous panel and adds it back.
        case 0:
            // General
            currentPanel = generalPanel;
            if (value == 0) {
                break;
            }
        case 1:
            // Display
            currentPanel = displayPanel;
            if (value == 0) {
                break;
            }
        case 2:
            // Miscellaneous
            currentPanel = miscPanel;
            if (value == 0) {
                break;
            }
        case 3:
            // Form defaults
            currentPanel = formPanel;
            break;
        // Out-of-range indexes fall here and leave currentPanel unchanged.
        default:
            break;
        }

        // 3. Show panel.
        this.getContentPane().add(currentPanel, labels[29]);
        // Keeps the list in step when the section was chosen in code; the listener is added only
        // after initLayout's first showSection call, so that call does not fire valueChanged.
        sectionList.setSelectedIndex(sectionIndex);
        // Revalidation is needed after swapping children of a visible container, or the new panel
        // may not be laid out.
        currentPanel.revalidate();
        currentPanel.repaint();
    }

    /**
     * Required by {@link ListSelectionListener} interface.
     * Responsible for showing relevant settings panel
     * whenever a different section is selected.
     */
    public void valueChanged(ListSelectionEvent e) {
        // Every selection event calls showSection with the list's current index, including -1 when
        // the list has nothing selected.
        showSection(sectionList.getSelectedIndex());
    }

    /**
     * Resets specified section to factory defaults.
     */
    private void resetSection(int index) {

        // A nonzero value makes each case fall through into all later sections.
        int value = Flags.value;

        // Only PreferenceStore entries are reset; the widgets catch up through the loadSettings
        // and refreshFields calls after the switch. Section 0 is general, 1 is display, 2 is
        // miscellaneous and 3 is form defaults.
        switch (index) {
        case 0:

            // General
            PreferenceStore.modeSetting().reset();
            PreferenceStore.limitSetting().reset();
            PreferenceStore.firstCountSetting().reset();
            PreferenceStore.secondCountSetting().reset();
            PreferenceStore.unitSetting().reset();
            PreferenceStore.flagSetting().reset();
            PreferenceStore.checkSetting().reset();
            if (value == 0) {
                break;
            }

        case 1:

            // Display
            PreferenceStore.choiceSetting().reset();
            PreferenceStore.featureSetting().reset();
            PreferenceStore.extraSetting().reset();
            if (value == 0) {
                break;
            }
        case 2:

            // Misc
            PreferenceStore.formatSetting().reset();
            // The miscellaneous case resets the format and enabled settings.
            PreferenceStore.enabledSetting().reset();
            if (value == 0) {
                break;
            }
        case 3:

            // Form defaults
            PreferenceStore.nameSetting().reset();
            PreferenceStore.codeSetting().reset();
            PreferenceStore.numberSetting().reset();
            // Resetting the password brings back its default, which refreshFields then shows as an
            // empty field.
            PreferenceStore.passwordSetting().reset();
            if (value == 0) {
                break;
            }
        default:
            break;
        }

        // Reload settings and update dialogue.
        loadSettings();
        // Pushes the reloaded cached values into every widget, not just the ones in the reset
        // section.
        refreshFields();
    }

    /**
     * Sets each field to be updated to appropriate value.
     */
    private static void refreshFields() {

        // Read once; a nonzero value changes the count spinner, choice and date-format branches.
        int value = Flags.value;

        // 1. Update general tab.
        boolean activeMode = mode.equals(AppConstants.localize(labels[21]));
        // Exactly one mode radio ends up selected because the two calls use opposite values.
        modeRadioA.setSelected(activeMode);
        modeRadioB.setSelected(!activeMode);
        // The spinner shows the cached range value as decimal text.
        rangeField.setText(Integer.toString(rangeValue));

        // A mode of labels[15] means the spinner shows limitValue; any other mode shows countValue
        // with labels[24] as the unit, and a nonzero Flags.value forces that second form.
        if (mode.equals(labels[15])) {
            countField.setText(Integer.toString(limitValue));
            countUnitCombo.setSelectedItem(labels[15]);
            if (value != 0) {
                countField.setText(Integer.toString(countValue));
                countUnitCombo.setSelectedItem(labels[24]);
            }
        } else {
            countField.setText(Integer.toString(countValue));
            countUnitCombo.setSelectedItem(labels[24]);
        }

        // Selects the stored unit by its value.
        unitCombo.setSelectedItem(unitChoice);
        flagCheck.setSelected(flagValue);
        checkBox.setSelected(checkValue);

        // 2. Display settings.
        choice: {
            // Tested in order; when Flags.value is zero, the first match exits the block. A
            // choiceValue equal to the localized labels[30] selects the third radio, and a value
            // matching none of the three tests selects the first.
            if (choiceValue.equals(AppConstants.localize(labels[31]))) {
                choiceRadioSecond.setSelected(true);
                if (value == 0) {
                    break choice;
                }
            }
            if (choiceValue.equals(AppConstants.localize(labels[30]))) {
                choiceRadioThird.setSelected(true);
                if (value == 0) {
                    break choice;
                }
            }
            if (choiceValue.equals(AppConstants.localize(labels[32]))) {
                choiceRadioFourth.setSelected(true);
                if (value != 0) {
                    choiceRadioFirst.setSelected(true);
                }
            } else {
                choiceRadioFirst.setSelected(true);
            }
        }

        // This local reads the store directly and shadows the cached field dateType.
        String dateType = PreferenceStore.dateTypeSetting().getValue();
        // At most one radio matches; a stored value outside labels[26] to labels[28] leaves all
        // three unselected.
        dateRadioA.setSelected(dateType.equals(labels[27]));
        dateRadioB.setSelected(dateType.equals(labels[28]));
        dateRadioC.setSelected(dateType.equals(labels[26]));

        // An index of -1 from DateFormats.currentIndex means there is no current format, so the
        // option is chosen by the label for the stored type instead.
        int index = DateFormats.currentIndex();
        if (index != -1) {
            dateOptionCombo.setSelectedIndex(index);
            if (value != 0) {
                dateOptionCombo.setSelectedItem(DateFormats.labelFor(
                        PreferenceStore.dateTypeSetting().getValue()));
            }
        } else {
            dateOptionCombo.setSelectedItem(DateFormats.labelFor(
                    PreferenceStore.dateTypeSetting().getValue()));
        }

        // The separator is read from the store rather than from the cached separatorValue.
        String separator = PreferenceStore.separatorSetting().getValue();
        dateCombo.setSelectedItem(separator);

        // 3. Feature & Group settings
        featureCheck.setSelected(featureValue);
        // setSelected fires no ActionEvent, so the radios' enabled state has to be updated here by
        // hand.
        updateAlternativesEnabled();
        extraCheck.setSelected(extraValue);

        // 4. Form settings.
        nameField.setText(nameValue);
        codeField.setText(codeValue);
        // The number is shown as plain decimal text, which saveSettings parses back.
        numberField.setText(Integer.toString(numberValue));

        // Revert to empty String when using factory defaults.
        if (PreferenceStore.passwordSetting().isDefault()) {
            // A default password is shown as empty, which also leaves the show box unticked.
            passwordValue = "";
        }

        // Show password checkbox and field if it is filled.
        showPasswordBox.setSelected(!passwordValue.equals(""));

        // The field is filled even while hidden, so ticking the box shows the current value.
        passwordField.setText(passwordValue);
        // Adds or removes the password row so that it matches the box just set.
        refreshPasswordRow();
    }

    // Utility function for initializing dialog window
    // and all its components.
    private void initLayout() {

        // 0. Prevents resizing.
        this.setResizable(false);

        // The dialog size is scaled by SpvHelper.applyScale and cannot be changed by the user.
        this.setSize((int) SpvHelper.applyScale(430),
                     (int) SpvHelper.applyScale(320));

        // 1. Create and acquire list of sections.
        Vector sections = new Vector();
        // The order of these four entries fixes their list indexes 0 to 3, which must match the
        // switches in showSection and resetSection.
        sections.add(AppConstants.localize(labels[45]));
        sections.add(AppConstants.localize(labels[47]));
        sections.add(AppConstants.localize(labels[8]));
        sections.add(AppConstants.localize(labels[38]));

        // 2. Creating and apply properties to JList.
        sectionList = new JList(sections);
        // The list is wrapped in a scroll pane so that long section names or small sizes stay
        // usable.
        JScrollPane listScroller;

        // The scroll pane becomes the list's visible container.
        listScroller = new JScrollPane(sectionList);

        // Fixed preferred size for the section list column.
        listScroller.setPreferredSize(new Dimension(120, 40));
        listScroller.setAlignmentX(Component.LEFT_ALIGNMENT);

        // 3. Create align box.
        JPanel listPane = new JPanel();

        // Stacks the header, the spacing and the list vertically.
        listPane.setLayout(new BoxLayout(listPane, BoxLayout.PAGE_AXIS));

        // 4. Heading Label.
        JLabel listHeader = new JLabel(AppConstants.localize(labels[48]));

        // Associates the header with the list for keyboard and accessibility support.
        listHeader.setLabelFor(sectionList);
        listPane.add(listHeader);

        // A little bit of space between list header and list.
        listPane.add(Box.createRigidArea(new Dimension(0, 5)));
        // Placed after the spacing so the list sits below the header.
        listPane.add(listScroller);

        // Generic border for a bit of room at the edges of the dialog.
        listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // 5. Build settings panels;
        buildPanels();

        // 6. Show default panel.
        showSection(0);

        // 7. Build button panel.
        JPanel buttonPane = new JPanel();

        // Lays the buttons out in a row with padding below and at the sides.
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        // The glue pushes the buttons to the right edge.
        buttonPane.add(Box.createHorizontalGlue());

        // 7.1 Buttons.
        JButton resetButton = createButton(resetCommand);
        // Each button's text doubles as the action command compared in actionPerformed.
        JButton cancelButton = createButton(cancelCommand);
        // The OK button is also made the default button below.
        JButton okButton = createButton(okCommand);

        // 7.2 Adding buttons to pane.
        buttonPane.add(resetButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(okButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(cancelButton);

        // 8. Add sections to primary panel.
        Container contentPane = this.getContentPane();

        // The list, the section panel and the buttons are placed with the constraint strings
        // labels[44], labels[29] and labels[46].
        contentPane.add(listPane, labels[44]);
        contentPane.add(currentPanel, labels[29]);
        contentPane.add(buttonPane, labels[46]);

        // Added only after showSection(0) has already selected index 0, so building the dialog
        // does not trigger valueChanged.
        sectionList.addListSelectionListener(this);
        // Pressing Enter in the dialog triggers OK and therefore saveSettings.
        this.getRootPane().setDefaultButton(okButton);

        // 9. Load current settings into the fields.
        refreshFields();
    }

    /**
     * Responsible for constructing each pane.
     */
    private void buildPanels() {

        // This dimension should work for all panels.
        double scale = (SpvHelper.isSupportedLocale() ? 1.3 : 1.0);
        // The row width is applyScale(220) times 1.3 for supported locales; if applyScale returns
        // 220 unchanged, rows are 286 pixels wide, and otherwise 220. The height is always 30.
        Dimension rowDim =
                new Dimension((int) (SpvHelper.applyScale(220) * scale), 30);

        // Gaps.
        int gap = 12;

        // Building sections.
        buildGeneralSection(rowDim, gap);
        // Every build method reads the cached settings, so loadSettings must have run before
        // buildPanels.
        buildDisplaySection(rowDim, gap);
        buildMiscSection(rowDim, gap);
        // The form section is built last; it has no dependency on the other panels.
        buildFormSection(rowDim, gap);
    }

    /**
     * Form section.
     */
    private void buildFormSection(Dimension rowDim,
                                  int gap) {

        // 1. Create panel.
        formPanel = createSectionPanel();

        // 0. Row dimensions.
        int lWidth = (int) SpvHelper.applyScale(65);
        // The field column is wider than the label column; both share the scaled height.
        int fWidth = (int) SpvHelper.applyScale(160);
        // Column height before any password row is added.
        int height = (int) SpvHelper.applyScale(150);
        // Gap placed under each label so that labels line up with field-plus-gap pairs in the
        // other column.
        int strut = (int) SpvHelper.applyScale(15);

        // 2. Create label and field columns.
        labelColumn = new FormPanel(new Dimension(lWidth, height),
                                    BoxLayout.Y_AXIS);
        // The label and field columns are stacked side by side by formGrid.
        fieldColumn = new FormPanel(new Dimension(fWidth, height),
                                    BoxLayout.Y_AXIS);

        // 3. Formatting container for side-by-side columns.
        formGrid = new FormPanel(new Dimension((int) rowDim.getWidth(), 200),
                                 BoxLayout.X_AXIS);

        // 4. Build name row.
        labelColumn.addComponent(SpvHelper.verticalStrut((int) SpvHelper.applyScale(4)));
        // Each label is followed by a strut of the same size as the field's trailing gap, which
        // keeps the rows aligned.
        labelColumn.addLabel(AppConstants.localize(labels[39]));
        labelColumn.addComponent(SpvHelper.verticalStrut(strut));
        // The name field is the first of three text fields with matching labels in the left
        // column.
        nameField = new InputField(this, null);
        // Fields go into the right column in the same order as their labels.
        fieldColumn.addComponent(nameField);
        fieldColumn.addComponent(SpvHelper.verticalGap());

        // 5. Build code row.
        labelColumn.addLabel(AppConstants.localize(labels[37]));
        labelColumn.addComponent(SpvHelper.verticalStrut(strut));
        codeField = new InputField(this, null);
        // The code field is the second row.
        fieldColumn.addComponent(codeField);
        fieldColumn.addComponent(SpvHelper.verticalGap());

        // 6. Build number row.
        labelColumn.addLabel(AppConstants.localize(labels[40]));
        labelColumn.addComponent(SpvHelper.verticalStrut(strut));
        numberField = new InputField(this, null);
        // The number field is the third row; its text is parsed as an int on OK.
        fieldColumn.addComponent(numberField);
        fieldColumn.addComponent(SpvHelper.verticalGap());

        // 7. Build password row.
        passwordField = new PasswordInput(this, null);
        // Input methods are enabled on the password field.
        passwordField.enableInputMethods(true);
        // This check box controls whether the password row is visible.
        showPasswordBox = new JCheckBox(AppConstants.localize(labels[42]));
        // Toggling the box is handled by a separate listener class that receives this dialog.
        PasswordToggleListener listener = new PasswordToggleListener(this);
        // Registered on the box only; the password row itself is added later by
        // refreshPasswordRow.
        showPasswordBox.addActionListener(listener);
        // The warning label and the password field are not added here; refreshPasswordRow adds
        // them as the password row.
        passwordWarning = new JLabel(AppConstants.localize(labels[41]) +
                labels[14]);

        // 8. Add columns to grid, then grid to panel.
        formGrid.addComponent(labelColumn);
        // The label column is added first so it sits on the left of the field column.
        formGrid.addComponent(fieldColumn);
        // The heading, a gap, the two-column grid and the show box are stacked in the form panel.
        formPanel.addComponents(new java.awt.Component[] {
                createBoldLabel(AppConstants.localize(labels[38])),
                Box.createVerticalStrut(gap),
                formGrid,
                showPasswordBox
        });
    }

    /**
     * Shows or hides the password row depending on the password
     * check box.
     */
    private static void refreshPasswordRow() {
        // Ticked adds the warning label and the field; unticked removes them. With a nonzero
        // Flags.value, a ticked box adds and then immediately removes both.
        if (showPasswordBox.isSelected()) {
            labelColumn.addComponent(passwordWarning);
            fieldColumn.addComponent(passwordField);
            // With a nonzero Flags.value, the row added just above is removed again.
            if (Flags.value != 0) {
                labelColumn.remove(passwordWarning);
                fieldColumn.remove(passwordField);
            }
        } else {
            // Removing a component that is not a child of the container does nothing, so this is
            // harmless when the row is already absent.
            labelColumn.remove(passwordWarning);
            fieldColumn.remove(passwordField);
        }
        // Both the changed column and the grid are revalidated, so the new row height is laid out.
        labelColumn.revalidate();
        labelColumn.repaint();
        formGrid.revalidate();
        formGrid.repaint();
    }

    /**
     * General section.
     */
    private void buildGeneralSection(Dimension rowDim,
                                     int gap) {

        // 1. Create panel.
        generalPanel = createSectionPanel();

        // 2. Build each row.
        FormPanel rowA = new FormPanel(rowDim, BoxLayout.X_AXIS);
        // Five horizontal rows, each sized to rowDim.
        FormPanel rowB = new FormPanel(rowDim, BoxLayout.X_AXIS);
        FormPanel rowC = new FormPanel(rowDim, BoxLayout.X_AXIS);
        FormPanel rowD = new FormPanel(rowDim, BoxLayout.X_AXIS);
        FormPanel rowE = new FormPanel(rowDim, BoxLayout.X_AXIS);

        // 3.1 Row A - Mode One
        modeRadioA =
                rowA.addRadioButton(AppConstants.localize(labels[21]),
                                    mode.equals(AppConstants.localize(labels[21])));
        // Appends labels[14] to the radio's text after creation.
        StringBuffer strBuff = new StringBuffer(modeRadioA.getText());

        strBuff.append(labels[14]);
        modeRadioA.setText(strBuff.toString());
        rowA.addLabel(AppConstants.localize(labels[16]));
        // The spinner is bounded from 1 to 100, the same range that saveSettings clamps to.
        rangeField = rowA.addSpinner(Integer.toString(rangeValue), 1, 100, 3);
        rowA.addLabel(AppConstants.localize(labels[19]));
        // The row's horizontal layout is set again after its children have been added.
        rowA.setLayout(new BoxLayout(rowA, BoxLayout.X_AXIS));

        // 3.2 Row B - Mode Two
        if (countValue < 1) {
            // Negative or zero counts are shown as 0 rather than the minimum of 1 that
            // saveSettings stores.
            countValue = 0;
        }

        if (limitValue < 1) {
            limitValue = 0;
        }

        // The second mode radio starts selected when mode holds either stored count label; the
        // lines further down recompute both selections.
        modeRadioB =
                rowB.addRadioButton(AppConstants.localize(labels[9]),
                                    mode.equals(labels[24]) || mode.equals(labels[15]));
        strBuff = new StringBuffer(modeRadioB.getText());
        strBuff.append(labels[14]);
        modeRadioB.setText(strBuff.toString());
        rowB.addLabel(AppConstants.localize(labels[23]));

        // The two unit choices for the shared count spinner, in localized form.
        Vector comboValues = new Vector();
        comboValues.add(AppConstants.localize(labels[10]));
        comboValues.add(AppConstants.localize(labels[13]));

        String countValueText;
        String unitChoiceText;

        // Uses the same choice between limitValue and countValue as refreshFields, but with the
        // localized unit names.
        if (mode.equals(labels[15])) {
            countValueText = Integer.toString(limitValue);
            unitChoiceText = AppConstants.localize(labels[13]);
            if (Flags.value != 0) {
                countValueText = Integer.toString(countValue);
                unitChoiceText = AppConstants.localize(labels[10]);
            }
        } else {
            countValueText = Integer.toString(countValue);
            unitChoiceText = AppConstants.localize(labels[10]);
        }

        // The spinner starts with the value that belongs to the chosen unit.
        countField = rowB.addSpinner(countValueText, 1, 100, 3);
        rowB.addLabel(" ");
        // Starts on the unit that matches the number shown in the spinner.
        countUnitCombo = rowB.addComboBox(comboValues, unitChoiceText);
        // The unit combo's item listener is a separate class that receives this dialog.
        CountChangeListener countListener = new CountChangeListener(this);
        countUnitCombo.addItemListener(countListener);

        // 3.3 Select the radio button of the current mode and group them.
        boolean defaultMode = mode.equals(AppConstants.localize(labels[21]));
        // Replaces the initial selections given above; radio A is selected only when mode equals
        // the localized labels[21].
        modeRadioA.setSelected(defaultMode);
        modeRadioB.setSelected(!defaultMode);

        // Grouped after selection; because A and B already hold opposite states, the group starts
        // with exactly one selected.
        modeGroup = new ButtonGroup();
        modeGroup.add(modeRadioA);
        modeGroup.add(modeRadioB);

        // 3.4 Row C - Check box
        checkBox = rowC.addCheckBox(AppConstants.localize(labels[17]), checkValue);

        // 3.5 Row D - Unit choices
        Vector locationChoices = new Vector();
        // The two choices for the unit combo.
        locationChoices.add(AppConstants.localize(labels[12]));
        locationChoices.add(AppConstants.localize(labels[11]));

        // The combo sits between two labels on row D.
        rowD.addLabel(AppConstants.localize(labels[25]));
        // Preselects the cached unitChoice.
        unitCombo = rowD.addComboBox(locationChoices, unitChoice);
        // The label that follows the combo on the same row.
        rowD.addLabel(AppConstants.localize(labels[20]));

        // 3.6 Row E - Flag
        flagCheck = rowE.addCheckBox(AppConstants.localize(labels[18]), flagValue);

        // 4. Add rows to panel.
        generalPanel.addComponents(new java.awt.Component[] {
                createBoldLabel(AppConstants.localize(labels[22])),
                Box.createVerticalStrut(gap),
                rowA,
                rowB,
                rowC,
                rowD,
                rowE
        });
    }

    /**
     * Display section.
     */
    private void buildDisplaySection(Dimension rowDim,
                                     int gap) {

        // Read once; a nonzero value lets later header matches overwrite earlier ones.
        int value = Flags.value;

        // 1. Create panel.
        displayPanel = createSectionPanel();

        // 2. Build header row.
        FormPanel rowA = new FormPanel(rowDim, BoxLayout.X_AXIS);

        // 3.0 Row A - Choices.
        String fixedChoice = AppConstants.localize(labels[33]);
        // Localized once and reused as radio texts and as comparison values, so choiceValue must
        // hold the localized form.
        String viewChoice = AppConstants.localize(labels[31]);
        String alphaChoice = AppConstants.localize(labels[30]);
        String dateChoice = AppConstants.localize(labels[32]);
        // The fixed choice, or a value that matches no choice, leaves the header empty.
        String headerText = "";

        // The fixed choice gives an empty header, the view choice groupValue, the alpha choice
        // hashValue and the date choice dateValue; with Flags.value zero, the first match ends the
        // block.
        header: {
            if (choiceValue.equals(fixedChoice)) {
                headerText = "";
                if (value == 0) {
                    break header;
                }
            }

            if (choiceValue.equals(viewChoice)) {
                headerText = groupValue;
                if (value == 0) {
                    break header;
                }
            }

            if (choiceValue.equals(alphaChoice)) {
                headerText = hashValue;
                if (value == 0) {
                    break header;
                }
            }

            if (choiceValue.equals(dateChoice)) {
                headerText = dateValue;
            }
        }

        // The icon is loaded from SpvHelper.getBaseDir() plus labels[35].
        ImageIcon headerIcon =
                new ImageIcon(SpvHelper.getBaseDir() + labels[35]);

        // The header label and the four radios are created in rowA but added directly to
        // displayPanel further down; a Swing component has one parent, so that move leaves rowA
        // unused.
        headerLabel = rowA.addLabel(headerText, headerIcon);

        // Each radio starts selected when choiceValue equals its localized text.
        choiceRadioFirst =
                rowA.addRadioButton(fixedChoice,
                                    choiceValue.equals(fixedChoice));

        choiceRadioSecond =
                rowA.addRadioButton(viewChoice,
                                    choiceValue.equals(viewChoice));

        choiceRadioThird =
                rowA.addRadioButton(alphaChoice,
                                    choiceValue.equals(alphaChoice));

        choiceRadioFourth =
                rowA.addRadioButton(dateChoice,
                                    choiceValue.equals(dateChoice));

        // Grouping makes the four radios mutually exclusive.
        choiceGroup = new ButtonGroup();
        choiceGroup.add(choiceRadioFirst);
        choiceGroup.add(choiceRadioSecond);
        choiceGroup.add(choiceRadioThird);
        choiceGroup.add(choiceRadioFourth);
        // Each radio has its own listener class, and each listener receives this dialog.
        choiceRadioFirst.addActionListener(new FirstChoiceListener(this));
        choiceRadioSecond.addActionListener(new SecondChoiceListener(this));
        choiceRadioThird.addActionListener(new ThirdChoiceListener(this));
        choiceRadioFourth.addActionListener(new FourthChoiceListener(this));

        FormPanel rowC = new FormPanel(rowDim, BoxLayout.X_AXIS);
        // The feature check box starts ticked when the cached featureValue is true.
        featureCheck =
                rowC.addCheckBox(AppConstants.localize(labels[0]), featureValue);

        // Toggles are handled by actionPerformed, which recognises this box by its localized
        // label.
        featureCheck.addActionListener(this);

        // 4.0 Extra option row.
        FormPanel rowD = new FormPanel(rowDim, BoxLayout.X_AXIS);
        // The extra option check box sits on its own row.
        extraCheck =
                rowD.addCheckBox(AppConstants.localize(labels[34]), extraValue);

        // 5. Add remaining rows to content pane.
        displayPanel.addComponents(new java.awt.Component[] {
                createBoldLabel(AppConstants.localize(labels[36])),
                Box.createVerticalStrut(gap),
                headerLabel,
                choiceRadioFirst,
                choiceRadioSecond,
                choiceRadioThird,
                choiceRadioFourth,
                rowC,
                rowD
        });
    }

    /**
     * Miscellaneous.
     */
    private void buildMiscSection(Dimension rowDim,
                                  int gap) {

        // 1. Create panel.
        miscPanel = createSectionPanel();

        // 2. Add label.
        miscPanel.add(createBoldLabel(AppConstants.localize(labels[8])));
        // A gap separates the heading from the date-type label.
        miscPanel.add(Box.createVerticalStrut(gap));

        // 3.1 Date type radios.
        miscPanel.addLabel(AppConstants.localize(labels[7]));
        // All three radios start unselected; refreshFields later selects the one matching the
        // stored date type.
        dateRadioA = miscPanel.addRadioButton(dateTypeA, false);
        dateRadioB = miscPanel.addRadioButton(dateTypeB, false);
        dateRadioC = miscPanel.addRadioButton(dateTypeC, false);

        // One listener instance is shared by all three date-type radios.
        DateFormatListener dateListener = new DateFormatListener(this);
        dateRadioA.addActionListener(dateListener);
        dateRadioB.addActionListener(dateListener);
        dateRadioC.addActionListener(dateListener);

        // Grouping makes the three date types mutually exclusive.
        dateTypeGroup = new ButtonGroup();
        dateTypeGroup.add(dateRadioA);
        dateTypeGroup.add(dateRadioB);
        dateTypeGroup.add(dateRadioC);

        // 3.2 Retrieve relevant data values for later selection.
        String dateValue =
                PreferenceStore.formatSetting().getValue();

        // These locals shadow the static fields of the same names, including the header constant
        // dateValue, so the fields keep their values.
        String separatorValue =
                PreferenceStore.separatorSetting().getValue();

        String dateType =
                PreferenceStore.dateTypeSetting().getValue();

        // 3.3 Acquire usable date formats and add matching options.
        Calendar now = Calendar.getInstance();
        // Format options are generated for the current date and the stored date type.
        Vector dateOptions = DateFormats.optionsFor(now.getTime(), dateType);

        // 3.4 Row A - Date Format.
        FormPanel rowA = new FormPanel(rowDim, BoxLayout.X_AXIS);
        // The combo is created with the options and preselects the stored format.
        dateOptionCombo = rowA.addComboBox(dateOptions, dateValue);

        // 3.5 Row B - Date Separators.
        FormPanel rowB = new FormPanel(rowDim, BoxLayout.X_AXIS);
        rowB.addLabel(labels[5]);
        // The separator choices come from AppConstants.localeChoices, and the stored separator is
        // preselected.
        dateCombo = rowB.addComboBox(AppConstants.localeChoices,
                                     separatorValue);

        // The listener is given the separator that was stored at build time.
        LocaleChangeListener localeListener =
                new LocaleChangeListener(this, separatorValue);

        // Registered as an item listener, so it also sees selection changes made in code.
        dateCombo.addItemListener(localeListener);
        // The separator row is added above the format row.
        miscPanel.add(rowB);
        miscPanel.add(rowA);
        // A gap separates the format rows from the enabled option.
        miscPanel.add(Box.createVerticalStrut(gap));

        // 3.6 Row C - Enabled setting
        FormPanel rowC = new FormPanel(rowDim, BoxLayout.X_AXIS);
        // Created inside rowC but added directly to miscPanel, which moves it there.
        enabledCheck = rowC.addCheckBox(labels[6], enabledValue);

        // 4. Add to panel and done.
        miscPanel.add(enabledCheck);
    }

    /**
     * Creates basic panels for major configuration sections.
     */
    private FormPanel createSectionPanel() {

        // 1. Create panel.
        FormPanel panel =
                new FormPanel(new Dimension(240, 200), BoxLayout.Y_AXIS);

        // 2. Add padding around edges.
        panel.setBorder(BorderFactory.createEmptyBorder(25,
                10,
                10,
                10));

        // 3. Ready for use.
        return panel;
    }

    /**
     * Creates and attaches listener to a specified button.
     */
    private JButton createButton(String text) {

        // 1. Configure button.
        JButton button = new JButton(text);

        // The action command equals the visible text, so actionPerformed compares against the same
        // constant that labels the button.
        button.setActionCommand(text);
        // All buttons report to this dialog's actionPerformed.
        button.addActionListener(this);

        // 2. Button ready for use.
        return button;
    }

    /**
     * Creates a label in bold font.
     */
    private JLabel createBoldLabel(String text) {

        // 1. Configure label.
        JLabel bldLabel = new JLabel(text);

        // Keeps the default font's name and size and changes only the style to bold.
        bldLabel.setFont(new Font(bldLabel.getFont().getName(),
                                  Font.BOLD,
                                  bldLabel.getFont().getSize()));
        // 2. Label ready for use.
        return bldLabel;
    }

    /**
     * Refills the date format options for the checked date type.
     */
    private static void refreshDateOptions() {

        // Read once; it changes both the type mapping and how many options are added.
        int value = Flags.value;

        // 1. Only once the combo box exists.
        if (null != dateOptionCombo) {
            // The combo is null during the first loadSettings, before any dialog exists. Because
            // buildMiscSection creates the radios before the combo, a non-null combo also means
            // the radios exist.
            String dateType;

            // 2. Which type is currently checked?
            if (dateRadioA.isSelected() && value == 0) {
                // Same mapping as saveSettings: the first type becomes labels[27] only with
                // Flags.value zero, the second becomes labels[28] (labels[26] when nonzero), and
                // anything else becomes labels[26].
                dateType = labels[27];
            } else if (dateRadioB.isSelected()) {
                dateType = labels[28];
                if (value != 0) {
                    dateType = labels[26];
                }
            } else {
                dateType = labels[26];
            }

            // 3. Remember current selection and clear the options.
            int index = dateOptionCombo.getSelectedIndex();
            // The old options are cleared before the list is rebuilt for the selected type.
            dateOptionCombo.removeAllItems();

            // 4. Acquire current date in usable form.
            Vector dateOptions = DateFormats.optionsFor(Calendar.getInstance().getTime(),
                                 dateType);

            // With Flags.value zero, every option is added and the previous row is restored by
            // position; for example, the third format stays selected after a type switch. With a
            // nonzero value, only the first option is added and the loop jumps to the fallback
            // below.
            restore: {
                Iterator i = dateOptions.iterator();
                while (i.hasNext()) {
                    String option = (String) i.next();
                    dateOptionCombo.addItem(option);
                    if (value != 0) {
                        break restore;
                    }
                }

                // 5. If possible, restore selection.
                if (index != -1) {
                    dateOptionCombo.setSelectedIndex(index);
                    if (value == 0) {
                        // The restored selection is kept, and the label-based fallback is skipped.
                        return;
                    }
                }
            }

            // 6. Fall back to default value.
            dateOptionCombo.setSelectedItem(DateFormats.labelFor(dateType));
        }
    }

    /**
     * Package-protected Mutator
     */
    static void updatePasswordRow() {
        // Lets other code in the package rebuild the password row after the show box changes.
        refreshPasswordRow();
    }

    /**
     * Package-protected Accessor
     */
    static int getLimitValue() {
        // Returns the cached value as last loaded or saved, not the spinner's current text.
        return limitValue;
    }

    static NumberField getCountField() {
        // The shared count spinner.
        return countField;
    }

    static int getCount() {
        // Cached first count, which is clamped to at least 1 on save.
        return countValue;
    }

    static JLabel getHeaderLabel() {
        // The display section's header label, whose text follows the chosen display option.
        return headerLabel;
    }

    static String getGroupValue() {
        return groupValue;
    }

    static String getHashValue() {
        return hashValue;
    }

    static String getDateValue() {
        return dateValue;
    }

    static void reloadDateOptions() {
        // Lets other code in the package refill the format combo after the date type changes.
        refreshDateOptions();
    }

    static JComboBox getDateCombo() {
        // The separator combo.
        return dateCombo;
    }

    static Dimension getPreferredFieldSize() {
        // Returns the shared static Dimension instance itself, so changes made through it are seen
        // by every caller.
        return fieldSize;
    }

    // First decoding step: arrays shorter than two chars get their
    // first char flipped.
    private static char[] decodeChars(String str) {
        char[] chars = str.toCharArray();
        int length;
        do {
            length = chars.length;
            // Arrays of two or more chars are returned unchanged.
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        // A single char has its bit of value 4 flipped; for example, 0x61 becomes 0x65.
        chars[0] ^= 4;
        return chars;
    }

    // Second decoding step: each char is XORed with a key cycling
    // over five values.
    private static String decodeString(char[] chars) {
        int length = chars.length;
        int index = 0;
        // skipCheck lets the first pass run before the index bound is tested when the array holds
        // at most one char.
        boolean skipCheck = length <= 1;
        while (skipCheck || index < length) {
            skipCheck = false;
            int key;

            // The key depends on the position modulo 5; for example, index 6 gives 6 % 5 = 1 and
            // uses 0xc, while index 10 starts the cycle again with 0x2b.
            switch (index % 5) {
            case 0:
                key = 0x2b;
                break;
            case 1:
                key = 0xc;
                break;
            case 2:
                key = 0x31;
                break;
            case 3:
                key = 0x3d;
                break;
            default:
                key = 0x4;
            }

            // XOR with the same key is its own inverse, so applying this step twice restores the
            // original chars.
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        // Interning returns one shared instance for equal strings; the comparisons above still use
        // equals, so they do not depend on it.
        return new String(chars).intern();
    }


}
