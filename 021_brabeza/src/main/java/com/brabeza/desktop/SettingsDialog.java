/*
 * Shows a modal settings dialog with four sections picked from a list on the left, built once and
 * then reused through static fields. showDialogTab copies stored preferences into static working
 * fields (loadSettings), builds the window on first use or pushes those values into the existing
 * controls (refreshControls), then blocks in setVisible until OK, Cancel or a window close. OK
 * runs saveSettings, which reads every control, validates and clamps the values, and writes them
 * back through PrintPreferences. Reset restores defaults for all sections or only the shown one
 * and then reloads the controls. The static result field both reports how the last showing ended
 * and blocks a second showing while one is open.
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

import com.brabeza.ActiveDocument;
import com.brabeza.DateStyle;

/**
 * Acts as its own listener: the three buttons and the feature checkbox arrive at actionPerformed,
 * and clicks in the section list arrive at valueChanged.
 */
public class SettingsDialog extends JDialog implements ActionListener, ListSelectionListener {
    /**
     * Single dialog created lazily by showDialogTab and kept for later showings, so control state
     * lives on between them.
     */
    private static SettingsDialog instance;
    /**
     * Section list whose index (0 to 3) matches the tab numbers used by showPanel and
     * resetSettings.
     */
    private static JList list;

    // 0 while the dialog is showing, 1 after OK, 2 after cancel
    public static int result = JOptionPane.CANCEL_OPTION;

    /**
     * Button captions double as their action commands (see createButton), so actionPerformed tells
     * the buttons apart by comparing with these strings.
     */
    private static final String cancelCommand = Messages.get(decodeString(decodeChars("")));
    private static final String okCommand = Messages.get(decodeString(decodeChars("")));
    private static final String resetCommand = Messages.get(decodeString(decodeChars("")));
    private static final String groupLabelA = Messages.get(decodeString(decodeChars("")));
    private static final String groupLabelB = Messages.get(decodeString(decodeChars("")));
    private static final String groupLabelC = Messages.get(decodeString(decodeChars("")));
    /**
     * Section panel currently placed in the content pane; showPanel removes it before adding the
     * next one.
     */
    private static JPanel currentPanel = null;

    private static FormPanel basicPanel = null;
    private static FormPanel optionsPanel = null;
    private static FormPanel advancedPanel = null;
    private static FormPanel credentialsPanel = null;
    /**
     * Credentials layout columns are kept static so updatePasswordVisibility can add and remove
     * the password row after the panel is built.
     */
    private static FormPanel labelColumn = null;
    private static FormPanel fieldColumn = null;
    private static FormPanel inputPanel = null;
    /**
     * Index of the shown section, used by a "No" answer in the reset prompt to reset only that
     * section.
     */
    private static int selectedTab = 0;

    private static RangeField countField = null;

    private static JRadioButton fixedRadio = null;
    private static JRadioButton variableRadio = null;
    private static RangeField limitField = null;
    private static JComboBox limitTypeCombo = null;
    private static ButtonGroup modeGroup = null;
    private static JCheckBox enabledCheck = null;
    private static JComboBox typeCombo = null;
    private static JCheckBox optionCheck = null;
    private static JLabel iconLabel = null;
    private static JRadioButton choiceRadioA = null;
    private static JRadioButton choiceRadioB = null;
    private static JRadioButton choiceRadioC = null;
    private static JRadioButton choiceRadioD = null;
    private static ButtonGroup choiceGroup = null;
    private static JComboBox separatorCombo = null;
    private static JComboBox formatCombo = null;
    private static JRadioButton formatRadioA = null;
    private static JRadioButton formatRadioB = null;
    private static JRadioButton formatRadioC = null;
    private static ButtonGroup formatGroup = null;
    private static JCheckBox flagCheck = null;
    private static JCheckBox featureCheck = null;
    private static JCheckBox secondaryCheck = null;
    private static InputField userField = null;
    private static InputField secretField = null;
    private static InputField portField = null;
    private static JPasswordField passwordField = null;
    private static JCheckBox usePasswordCheck = null;
    private static JLabel passwordLabel = null;


    /**
     * Only handed out by getFieldSize; nothing in this class sizes a control with it.
     */
    private static Dimension fieldSize = new Dimension(180, 20);

    /**
     * Working copy of the preferences: loadSettings fills these, refreshControls pushes them into
     * the controls, and saveSettings reads the controls back into them before storing.
     */
    private static String mode;
    private static int timeout;
    private static int fixedLimit;
    private static int variableLimit;
    private static String typeValue;
    private static boolean optionValue;
    private static boolean enabledValue;
    private static String choiceValue;
    private static boolean featureValue;
    private static boolean secondaryValue;
    private static String formatPattern;
    private static String formatChoice;
    private static String separatorChoice;
    private static boolean flagValue;
    private static String userValue;
    private static String secretValue;
    private static int portValue;
    private static String passwordValue;

    /**
     * Set when the dialog opens straight on the credentials section (tab 3); saveSettings then
     * refuses incomplete credentials, and every close path clears it.
     */
    private static boolean strictMode = false;

    /**
     * Captions of the three date-order radios; saveSettings compares the selected radio's action
     * command with them to choose the stored order key.
     */
    private static final String formatKeyA = Messages.get(decodeString(decodeChars("")));
    private static final String formatKeyB = Messages.get(decodeString(decodeChars("")));
    private static final String formatKeyC = Messages.get(decodeString(decodeChars("")));

    /**
     * Opens on the first section (tab 0).
     */
    public static boolean showDialog(Frame owner) {
        return showDialogTab(owner, 0);
    }

    public static boolean showDialogTab(Frame owner, int tab) {
        // While the dialog is open, result holds OK_OPTION, so a second call returns at once
        // instead of showing the modal dialog again.
        if (result == JOptionPane.OK_OPTION) {
            return true;
        }

        if (loadSettings()) {
            result = JOptionPane.OK_OPTION;
            if (null == instance) {
                instance = new SettingsDialog(owner);
                // On first creation buildUi already ends with refreshControls; on later showings
                // refreshControls copies the freshly loaded values into the existing controls.
                if (BuildFlags.debug) {
                    refreshControls();
                }
            } else {
                refreshControls();
            }
            // Tab 3 is the credentials section; reaching it this way switches on the strict checks
            // in saveSettings.
            if (tab == 3) {
                strictMode = true;
            }
            instance.showPanel(tab);
            instance.setLocationRelativeTo(owner);
            // The dialog is modal, so this call blocks until actionPerformed hides it or the
            // window is closed.
            instance.setVisible(true);
            // If result is still OK_OPTION, neither OK nor Cancel ran (the window was closed), so
            // this is treated as a cancel. After OK it stays 1 and after Cancel it stays
            // CANCEL_OPTION for the caller to read.
            if (result == JOptionPane.OK_OPTION) {
                strictMode = false;
                result = JOptionPane.CANCEL_OPTION;
            }
            return true;
        } else {
            result = JOptionPane.CANCEL_OPTION;
            return false;
        }
    }

    /**
     * Builds a modal dialog over the owner frame; the title comes from the label table through
     * Messages.
     */
    private SettingsDialog(Frame owner) {
        super(owner, Messages.get(labelTable[36]), true);

        buildUi();
    }

    /**
     * Reads every preference into the static working fields. The date-format trio comes from the
     * active document when the flag preference is on, and from stored preferences otherwise.
     */
    private static boolean loadSettings() {
        boolean debug = BuildFlags.debug;

        mode = PrintPreferences.mode().get();
        timeout = PrintPreferences.timeout().read();
        fixedLimit = PrintPreferences.fixedLimit().read();
        variableLimit = PrintPreferences.variableLimit().read();
        typeValue = PrintPreferences.type().get();
        optionValue = PrintPreferences.option().read();
        enabledValue = PrintPreferences.enabled().read();

        choiceValue = PrintPreferences.choice().get();
        featureValue = PrintPreferences.feature().read();
        secondaryValue = PrintPreferences.secondary().read();

        flagValue = PrintPreferences.flag().read();

        // The document's DateStyle is used only when the flag is on and SPVFrame reports a current
        // document; with no document open it falls back to the stored values.
        ActiveDocument doc = SPVFrame.current();
        if (true == flagValue && null != doc) {
            DateStyle style = doc.getDateStyle();
            String firstKey;
            // With BuildFlags.debug false each case stops after its own assignments: MDY gives
            // formatKeyA and labelTable[32], DMY gives formatKeyB and labelTable[33], and any
            // other order gives formatKeyC and labelTable[34].
            switch (style.getFormatFirst()) {
                case MDY:
                    firstKey = formatKeyA;
                    formatChoice = labelTable[32];
                    if (!debug) break;
                case DMY:
                    firstKey = formatKeyB;
                    formatChoice = labelTable[33];
                    if (!debug) break;
                default:
                    firstKey = formatKeyC;
                    formatChoice = labelTable[34];
            }
            // The pattern is looked up by the style's value under the chosen order key, so it
            // follows the document rather than the stored preference.
            formatPattern = DateFormats.formatAt(style.getValue(), firstKey);
            separatorChoice = style.getDateSeparator();
            if (debug) {
                formatPattern = PrintPreferences.formatPattern().get();
                separatorChoice = PrintPreferences.separator().get();
                formatChoice = PrintPreferences.formatChoice().get();
            }
        } else {
            formatPattern = PrintPreferences.formatPattern().get();
            separatorChoice = PrintPreferences.separator().get();
            formatChoice = PrintPreferences.formatChoice().get();
        }

        userValue = PrintPreferences.user().get();
        secretValue = PrintPreferences.secret().get();
        portValue = PrintPreferences.port().read();
        passwordValue = PrintPreferences.password().get();

        // On the first showing this runs before buildUi, while formatCombo is still null, so
        // refreshFormats does nothing then.
        refreshFormats();

        return true;
    }    

    /**
     * Returns false only when the strict credential check fails; the preference writes come after
     * that check, so a rejected save stores nothing.
     */
    private static boolean saveSettings() {
        boolean debug = BuildFlags.debug;

        userValue = userField.getText();
        secretValue = secretField.getText();
        // Integer.parseInt throws NumberFormatException on blank or non-numeric port text; the
        // exception leaves actionPerformed, so the dialog stays open and nothing is stored.
        portValue = Integer.parseInt(portField.getText());
        if (strictMode && (userValue.equals(com.brabeza.spv.prf.Preferences.emailFromEmail().getDefaultValue()) || userValue.length() < 6 || secretValue.length() < 3)) {
            Logger.log(20, labelTable[49]);
            return false;
        }

        // With the checkbox cleared, the stored password becomes the email-from password default
        // instead of whatever text is in the field.
        if (usePasswordCheck.isSelected()) {
            passwordValue = new String(passwordField.getPassword());
            if (debug) passwordValue = PrintPreferences.password().read();
        } else {
            passwordValue = com.brabeza.spv.prf.Preferences.emailFromPassword().getDefaultValue();
        }

        // The mode starts as the selected mode radio's action command and is replaced below when
        // the second radio is chosen.
        mode = modeGroup.getSelection().getActionCommand();
        if(mode.equals(Messages.get(labelTable[29]))) {
            String limitType = (String) limitTypeCombo.getSelectedItem();
            String limitString = limitField.getText();
            if (limitType.equals(Messages.get(labelTable[31]))) {
                // Blank limit text counts as 1, so "" gives 1 and "7" gives 7; text that is not a
                // number throws from parseInt.
                int limitValue = limitString.length() > 0 ? Integer.parseInt(limitString) : 1;
                fixedLimit = limitValue;
                mode = labelTable[27];
                if (debug) {
                    variableLimit = limitString.length() > 0 ? Integer.parseInt(limitString) : 1;
                    mode = labelTable[25];
                }
            } else {
                int limitValue = limitString.length() > 0 ? Integer.parseInt(limitString) : 1;
                variableLimit = limitValue;
                mode = labelTable[25];
            }
        }
        // The count text is parsed without a blank check, so an empty field throws
        // NumberFormatException here.
        String timeoutString = countField.getText();
        timeout = Integer.parseInt(timeoutString);
        typeValue = (String) typeCombo.getSelectedItem();
        optionValue = optionCheck.isSelected();
        enabledValue = enabledCheck.isSelected();

        choiceValue = choiceGroup.getSelection().getActionCommand();
        featureValue = featureCheck.isSelected();
        secondaryValue = secondaryCheck.isSelected();

        // With BuildFlags.debug false, radio A maps to labelTable[32], radio B to labelTable[33],
        // and any other command to labelTable[34].
        formatChoice = formatGroup.getSelection().getActionCommand();
        String firstKey;
        if (formatChoice.equals(formatKeyA)) {
            firstKey = labelTable[32];
            if (debug) {
                firstKey = labelTable[34];
            }
        } else if (formatChoice.equals(formatKeyB)) {
            firstKey = labelTable[33];
            if (debug) {
                firstKey = labelTable[34];
            }
        } else {
            firstKey = labelTable[34];
        }
        // The order key is stored here, ahead of the other writes, and refreshControls later reads
        // it back from preferences to select a radio.
        PrintPreferences.formatChoice().store(firstKey);
        // The pattern comes from the combo's index under the chosen key, not from the combo's
        // displayed text.
        formatPattern = DateFormats.formatAt(formatCombo.getSelectedIndex(), firstKey);
        separatorChoice = (String) separatorCombo.getSelectedItem();
        flagValue = flagCheck.isSelected();

        // Clamps the count to 1..100, so 0 becomes 1 and 250 becomes 100.
        if (timeout < 1) {
            timeout = 1;
        }
        if (timeout > 100) {
            timeout = 100;
        }

        // A limit below 1, including an unchanged 0 set by buildBasicPanel for display, is stored
        // as 1.
        if (fixedLimit < 1) fixedLimit = 1;
        if (variableLimit < 1) variableLimit = 1;

        // Everything read from the controls is written back, including fields from sections that
        // were never shown.
        PrintPreferences.mode().store(mode);
        PrintPreferences.timeout().write(timeout);
        PrintPreferences.fixedLimit().write(fixedLimit);
        PrintPreferences.variableLimit().write(variableLimit);
        PrintPreferences.type().store(typeValue);
        PrintPreferences.option().write(optionValue);
        PrintPreferences.enabled().write(enabledValue);

        PrintPreferences.choice().store(choiceValue);

        PrintPreferences.formatPattern().store(formatPattern);
        PrintPreferences.separator().store(separatorChoice);
        PrintPreferences.separator().store(separatorChoice);
        PrintPreferences.flag().write(flagValue);

        PrintPreferences.feature().write(featureValue);
        PrintPreferences.secondary().write(secondaryValue);
        PrintPreferences.user().store(userValue);
        PrintPreferences.secret().store(secretValue);
        PrintPreferences.port().write(portValue);
        PrintPreferences.password().store(passwordValue);

        return true;
    }

    /**
     * Dispatches on the action command. With BuildFlags.debug false each matched branch returns,
     * so one click runs one branch.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        boolean debug = BuildFlags.debug;
        String action = event.getActionCommand();
        // Hiding first and setting result afterwards still reaches showDialogTab, because the
        // modal wait in setVisible(true) resumes only after this handler returns.
        if (action.equals(cancelCommand)) {
            strictMode = false;
            setVisible(false);
            result = JOptionPane.CANCEL_OPTION;
            if (!debug) return;
        }

        if (action.equals(okCommand)) {
            // A failed save returns with the dialog open and result still OK_OPTION, so the user
            // can correct the credentials.
            if(!saveSettings()) {
                return;
            }
            strictMode = false;
            setVisible(false);
            // Leaves result at 1 so showDialogTab sees something other than OK_OPTION and keeps it
            // as the outcome.
            result = 1;
            if (!debug) return;
        }

        if (action.equals(resetCommand)) {
            strictMode = false;
            // "Yes" resets every section, "No" resets only the shown section, and Cancel or
            // closing the prompt changes nothing.
            int settingsResetChoice = JOptionPane.showConfirmDialog(this,
                    Messages.get(labelTable[11]) + Messages.get(labelTable[12]),
                    Messages.get(labelTable[15]),
                    JOptionPane.YES_NO_CANCEL_OPTION);
            switch (settingsResetChoice) {
                case JOptionPane.YES_OPTION:
                    // Each call restores one section's defaults and then reloads and refreshes all
                    // controls, so all four sections show defaults after these calls.
                    resetSettings(0);
                    resetSettings(1);
                    resetSettings(2);
                    resetSettings(3);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    if (debug) {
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
            if (!debug) return;
        }
        // Matches the feature checkbox, whose caption is this same message; toggling it enables or
        // disables the choice radios and logs when it becomes checked.
        if (action.equals(Messages.get(labelTable[14]))) {
            setChoicesEnabled();
            if (featureCheck.isSelected()) {
                Logger.log(10, labelTable[13]);
            }
        }
    }

    /**
     * A checked feature box disables all four choice radios without changing which one is
     * selected; unchecking enables them again.
     */
    private static void setChoicesEnabled() {
        boolean prevalent = featureCheck.isSelected();
        choiceRadioA.setEnabled(!prevalent);
        choiceRadioB.setEnabled(!prevalent);
        choiceRadioC.setEnabled(!prevalent);
        choiceRadioD.setEnabled(!prevalent);
    }

    /**
     * Swaps the section panel in the content pane and keeps the list selection in step with it.
     */
    private void showPanel(int tab) {
        boolean debug = BuildFlags.debug;

        if (null != currentPanel) {
            getContentPane().remove(currentPanel);
        }
        selectedTab = tab;
        // With BuildFlags.debug false each case picks its own panel; an index outside 0..3 keeps
        // the previous panel, which was just removed, and adds it back.
        switch (selectedTab) {
            case 0:
                currentPanel = basicPanel;
                if (!debug) break;

            case 1:
                currentPanel = optionsPanel;
                if (!debug) break;

            case 2:
                currentPanel = advancedPanel;
                if (!debug) break;

            case 3:
                currentPanel = credentialsPanel;
                break;

            default:
                break;
        }
        getContentPane().add(currentPanel, labelTable[35]);
        // When called from valueChanged the index is already selected, so no new selection event
        // fires; when called from showDialogTab with another tab, the event re-enters showPanel
        // once with the same index and then stops.
        list.setSelectedIndex(selectedTab);
        currentPanel.revalidate();
        currentPanel.repaint();
    }

    /**
     * The list offers four entries, so the index passed on is 0 to 3 while a row is selected.
     */
    public void valueChanged(ListSelectionEvent event) {
        showPanel(list.getSelectedIndex());
    }

    /**
     * Section 0 covers mode, count, limits, type, option and enabled; 1 covers choice, feature and
     * secondary; 2 covers format pattern and flag; 3 covers the credentials. Any other index
     * resets nothing but still reloads and refreshes.
     */
    private void resetSettings(int index) {
        boolean debug = BuildFlags.debug;
        switch (index) {
            default:
                break;
            case 0:
                PrintPreferences.mode().reset();
                PrintPreferences.timeout().restoreDefault();
                PrintPreferences.fixedLimit().restoreDefault();
                PrintPreferences.variableLimit().restoreDefault();
                PrintPreferences.type().reset();
                PrintPreferences.option().restoreDefault();
                PrintPreferences.enabled().restoreDefault();
                if (!debug) break;

            case 1:
                PrintPreferences.choice().reset();
                PrintPreferences.feature().restoreDefault();
                PrintPreferences.secondary().restoreDefault();
                if (!debug) break;

            case 2:
                PrintPreferences.formatPattern().reset();
                PrintPreferences.flag().restoreDefault();
                if (!debug) break;

            case 3:
                PrintPreferences.user().reset();
                PrintPreferences.secret().reset();
                PrintPreferences.port().restoreDefault();
                PrintPreferences.password().reset();
        }
        // Reloading copies the restored defaults into the static fields, and refreshControls then
        // shows them in every section's controls.
        loadSettings();
        refreshControls();
    }

    /**
     * Pushes the static working values into the built controls; it needs buildUi to have run
     * because every control is dereferenced without a null check.
     */
    private static void refreshControls() {
        boolean debug = BuildFlags.debug;
        boolean isFixed = mode.equals(Messages.get(labelTable[17]));
        fixedRadio.setSelected(isFixed);
        variableRadio.setSelected(!isFixed);

        countField.setText(Integer.toString(timeout));
        String limitValue = "";
        // A mode equal to labelTable[25] shows the variable limit and selects that combo item; any
        // other mode shows the fixed limit (with BuildFlags.debug false).
        if (mode.equals(labelTable[25])) {
            limitValue = Integer.toString(variableLimit);
            limitField.setText(limitValue);
            limitTypeCombo.setSelectedItem(labelTable[25]);
            if (debug) {
                limitValue = Integer.toString(fixedLimit);
                limitField.setText(limitValue);
                limitTypeCombo.setSelectedItem(labelTable[27]);
            }
        } else {
            limitValue = Integer.toString(fixedLimit);
            limitField.setText(limitValue);
            limitTypeCombo.setSelectedItem(labelTable[27]);
        }
        typeCombo.setSelectedItem(typeValue);
        optionCheck.setSelected(optionValue);
        enabledCheck.setSelected(enabledValue);

        // With BuildFlags.debug false, the first matching message selects radio B, C or D; a value
        // matching none of them selects radio A.
        String preferenceValue = choiceValue;
        choiceSelection:
        {
            if (preferenceValue.equals(Messages.get(labelTable[48]))) {
                choiceRadioB.setSelected(true);
                if (!debug) break choiceSelection;
            }
            if (preferenceValue.equals(Messages.get(labelTable[45]))) {
                choiceRadioC.setSelected(true);
                if (!debug) break choiceSelection;
            }
            if (preferenceValue.equals(Messages.get(labelTable[44]))) {
                choiceRadioD.setSelected(true);
                if (debug) {
                    choiceRadioA.setSelected(true);
                }
            } else {
                choiceRadioA.setSelected(true);
            }
        }

        // Each radio is set from its own comparison with the stored order key, so a key matching
        // none of the three leaves all of them unselected.
        String format = PrintPreferences.formatChoice().get();
        formatRadioA.setSelected(format.equals(labelTable[32]));
        formatRadioB.setSelected(format.equals(labelTable[33]));
        formatRadioC.setSelected(format.equals(labelTable[34]));
        // When DateFormats reports -1, the combo is selected by display name for the stored order
        // instead of by index.
        int indx = DateFormats.selectedFormatIndex();
        if (indx != -1) {
            formatCombo.setSelectedIndex(indx);
            if (debug) {
                formatCombo.setSelectedItem(DateFormats.displayName(PrintPreferences.formatChoice().get()));
            }
        } else {
            formatCombo.setSelectedItem(DateFormats.displayName(PrintPreferences.formatChoice().get()));
        }
        String separator = PrintPreferences.separator().get();
        separatorCombo.setSelectedItem(separator);
        flagCheck.setSelected(flagValue);

        featureCheck.setSelected(featureValue);
        setChoicesEnabled();
        secondaryCheck.setSelected(secondaryValue);
        userField.setText(userValue);
        secretField.setText(secretValue);
        portField.setText(Integer.toString(portValue));
        // A password still at its default is shown as blank, which also leaves the use-password
        // checkbox cleared.
        if (PrintPreferences.password().isDefault()) {
            passwordValue = "";
        }
        usePasswordCheck.setSelected(!passwordValue.equals(""));
        passwordField.setText(passwordValue);
        // Adds or removes the password row to match the checkbox just set.
        updatePasswordVisibility();
    }

    /**
     * Lays out the section list on one side, the current section in the middle and the buttons
     * along the bottom, all by BorderLayout-style string constraints taken from the label table.
     */
    private void buildUi() {
        setResizable(false);
        // Fixed size of 430 by 320 units, passed through AppEnvironment.scale.
        setSize((int)AppEnvironment.scale(430f), (int)AppEnvironment.scale(320f));

        Vector vaSections = new Vector();
        vaSections.add(Messages.get(labelTable[40]));
        vaSections.add(Messages.get(labelTable[37]));
        vaSections.add(Messages.get(labelTable[9]));
        vaSections.add(Messages.get(labelTable[5]));

        list = new JList(vaSections);

        JScrollPane scroll = new JScrollPane(list);
        scroll.setPreferredSize(new Dimension(120, 40));
        scroll.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel listPanel = new JPanel();
        listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.PAGE_AXIS));
        JLabel sectionsLabel = new JLabel(Messages.get(labelTable[41]));
        sectionsLabel.setLabelFor(list);
        listPanel.add(sectionsLabel);
        listPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        listPanel.add(scroll);
        listPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // buildPanels must run before showPanel(0), which reads basicPanel; showPanel also runs
        // before the selection listener is attached, so it raises no selection event.
        buildPanels();
        showPanel(0);

        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS));
        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonsPanel.add(Box.createHorizontalGlue());

        JButton resetButton = createButton(resetCommand);
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);

        buttonsPanel.add(resetButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonsPanel.add(okButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonsPanel.add(cancelButton);

        Container content = getContentPane();
        content.add(listPanel, labelTable[38]);
        content.add(currentPanel, labelTable[35]);
        content.add(buttonsPanel, labelTable[39]);

        list.addListSelectionListener(this);
        // Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(okButton);
        // Runs last because the controls exist only after buildPanels; it also adds the password
        // row when a password is set.
        refreshControls();
    }

    private void buildPanels() {
        // Row width is the scaled 220 times 1.3 for a supported locale; if scale returned 220,
        // rows would be 286 wide and 30 high.
        double adjustment = AppEnvironment.isSupportedLocale() ? 1.3 : 1.0;
        Dimension localeSizeAdjusted =
                new Dimension((int)(AppEnvironment.scale(220f)*adjustment), 30);
        buildBasicPanel(localeSizeAdjusted, 12);
        buildOptionsPanel(localeSizeAdjusted, 12);
        buildAdvancedPanel(localeSizeAdjusted, 12);
        buildCredentialsPanel(localeSizeAdjusted, 12);
    }

    /**
     * Builds the credentials section as a label column and a field column side by side inside
     * inputPanel, followed by the use-password checkbox.
     */
    private void buildCredentialsPanel(Dimension size, int gap) {
        credentialsPanel = createSectionPanel();

        int columnLabelWidth = (int) AppEnvironment.scale(65f);
        int columnEditWidth =  (int) AppEnvironment.scale(160f);
        int columnRowHeight = (int) AppEnvironment.scale(150f);
        int edgePadding = (int) AppEnvironment.scale(15f);
        labelColumn = new FormPanel(new Dimension(columnLabelWidth, columnRowHeight), 1);
        fieldColumn = new FormPanel(new Dimension(columnEditWidth, columnRowHeight), 1);
        inputPanel = new FormPanel(new Dimension((int)size.getWidth(), 200), 0);

        // The small top gap and the gap after each label keep the label column in line with the
        // fields, which are separated by vertical gaps.
        labelColumn.addComponent(AppEnvironment.createGap((int)AppEnvironment.scale(4f)));
        labelColumn.addLabel(Messages.get(labelTable[1]));
        labelColumn.addComponent(AppEnvironment.createGap(edgePadding));
        userField = new InputField(this, null);
        fieldColumn.addComponent(userField);
        fieldColumn.addComponent(AppEnvironment.createVerticalGap());

        labelColumn.addLabel(Messages.get(labelTable[4]));
        labelColumn.addComponent(AppEnvironment.createGap(edgePadding));
        secretField = new InputField(this, null);
        fieldColumn.addComponent(secretField);
        fieldColumn.addComponent(AppEnvironment.createVerticalGap());

        labelColumn.addLabel(Messages.get(labelTable[2]));
        labelColumn.addComponent(AppEnvironment.createGap(edgePadding));
        portField = new InputField(this, null);
        fieldColumn.addComponent(portField);
        fieldColumn.addComponent(AppEnvironment.createVerticalGap());

        // The password label and field are created here but not placed; updatePasswordVisibility
        // adds them to the columns when the checkbox is selected.
        passwordField = new PasswordInputField(this, null);
        passwordField.enableInputMethods(true);
        usePasswordCheck = new JCheckBox(Messages.get(labelTable[6]));
        PasswordCheckListener listener = new PasswordCheckListener(this);
        usePasswordCheck.addActionListener(listener);
        passwordLabel = new JLabel(Messages.get(labelTable[3]) + labelTable[0]);

        inputPanel.addComponent(labelColumn);
        inputPanel.addComponent(fieldColumn);
        credentialsPanel.addAll(new Component[]{createLabel(Messages.get(labelTable[5])),
                Box.createVerticalStrut(gap), inputPanel, usePasswordCheck});
    }

    /**
     * Package-level entry point that re-applies the password row to match the use-password
     * checkbox.
     */
    static void syncPasswordVisibility() {
        updatePasswordVisibility();
    }

    /**
     * Container.add moves a component that already has a parent, and remove ignores a component
     * that is not a child, so calling this repeatedly leaves at most one password row.
     */
    private static void updatePasswordVisibility() {
        if (usePasswordCheck.isSelected()) {
            labelColumn.addComponent(passwordLabel);
            fieldColumn.addComponent(passwordField);
            if (BuildFlags.debug) {
                labelColumn.remove(passwordLabel);
                fieldColumn.remove(passwordField);
            }
        } else {
            labelColumn.remove(passwordLabel);
            fieldColumn.remove(passwordField);
        }
        // Both containers are revalidated so the columns and the panel holding them lay out again
        // after the row changes.
        labelColumn.revalidate();
        labelColumn.repaint();
        inputPanel.revalidate();
        inputPanel.repaint();
    }

    /**
     * Reads mode, timeout, limits and the other static values, so loadSettings must have run
     * first, as showDialogTab ensures.
     */
    private void buildBasicPanel(Dimension size, int gap) {
        basicPanel = createSectionPanel();

        FormPanel timeoutRow = new FormPanel(size, 0);
        FormPanel limitTypeRow = new FormPanel(size, 0);
        FormPanel limitRow = new FormPanel(size, 0);
        FormPanel printerRow = new FormPanel(size, 0);
        FormPanel enableRow = new FormPanel(size, 0);

        // The radio is created with its message text and then gets labelTable[0] appended to its
        // caption.
        fixedRadio = timeoutRow.addRadio(Messages.get(labelTable[17]), mode.equals(Messages.get(labelTable[17])));
        StringBuffer buffer = new StringBuffer(fixedRadio.getText());
        buffer.append(labelTable[0]);
        fixedRadio.setText(buffer.toString());

        timeoutRow.addLabel(Messages.get(labelTable[28]));
        countField = timeoutRow.addSpinner(Integer.toString(timeout), 1, 100, 3);
        timeoutRow.addLabel(Messages.get(labelTable[30]));
        timeoutRow.setLayout(new BoxLayout(timeoutRow, BoxLayout.X_AXIS));
        // Limits below 1 are shown as 0 here; saveSettings raises them to 1 again when storing.
        if (fixedLimit < 1) fixedLimit = 0;
        if (variableLimit < 1) variableLimit = 0;
        variableRadio = limitTypeRow.addRadio(Messages.get(labelTable[29]), mode.equals(labelTable[27])
                || mode.equals(labelTable[25]));
        StringBuffer buffer2 = new StringBuffer(variableRadio.getText());
        buffer2.append(labelTable[0]);
        variableRadio.setText(buffer2.toString());
        limitTypeRow.addLabel(Messages.get(labelTable[26]));
        Vector va = new Vector();
        va.add(Messages.get(labelTable[31]));
        va.add(Messages.get(labelTable[22]));
        String limitValue = "";
        String limitType = "";
        // A mode equal to labelTable[25] starts the spinner at the variable limit with the second
        // combo item; otherwise it shows the fixed limit with the first item (with
        // BuildFlags.debug false).
        if (mode.equals(labelTable[25])) {
            limitValue = Integer.toString(variableLimit);
            limitType = Messages.get(labelTable[22]);
            if (BuildFlags.debug) {
                limitValue = Integer.toString(fixedLimit);
                limitType = Messages.get(labelTable[31]);
            }
        } else {
            limitValue = Integer.toString(fixedLimit);
            limitType = Messages.get(labelTable[31]);
        }
        limitField = limitTypeRow.addSpinner(limitValue, 1, 100, 3);
        limitTypeRow.addLabel(" ");
        limitTypeCombo = limitTypeRow.addCombo(va, limitType);
        LimitTypeListener limitListener = new LimitTypeListener(this);
        limitTypeCombo.addItemListener(limitListener);

        // The two mode radios join one ButtonGroup, so selecting one clears the other.
        boolean isFixed = mode.equals(Messages.get(labelTable[17]));
        fixedRadio.setSelected(isFixed);
        variableRadio.setSelected(!isFixed);
        modeGroup = new ButtonGroup();
        modeGroup.add(fixedRadio);
        modeGroup.add(variableRadio);

        enabledCheck = limitRow.addCheck(Messages.get(labelTable[21]), enabledValue);

        Vector vb = new Vector();
        vb.add(Messages.get(labelTable[16]));
        vb.add(Messages.get(labelTable[24]));
        printerRow.addLabel(Messages.get(labelTable[20]));
        typeCombo = printerRow.addCombo(vb, typeValue);

        printerRow.addLabel(Messages.get(labelTable[18]));
        optionCheck = enableRow.addCheck(Messages.get(labelTable[23]), optionValue);

        basicPanel.addAll(new Component[]{createLabel(Messages.get(labelTable[19])),
                Box.createVerticalStrut(gap), timeoutRow, limitTypeRow, limitRow, printerRow, enableRow});
    }

    /**
     * Builds the options section: an icon label whose text follows the current choice, four
     * grouped choice radios, then the feature and secondary checkboxes.
     */
    private void buildOptionsPanel(Dimension size, int gap) {
        boolean debug = BuildFlags.debug;

        optionsPanel = createSectionPanel();
        FormPanel choiceRow = new FormPanel(size, 0);

        String firstOption = Messages.get(labelTable[46]);
        String secondKey = Messages.get(labelTable[48]);
        String thirdKey = Messages.get(labelTable[45]);
        String fourthKey = Messages.get(labelTable[44]);

        String iconOption = "";
        // With BuildFlags.debug false the first match wins: the first option gives a blank icon
        // caption, the next three give groupLabelA, B or C, and no match leaves it blank.
        iconSelection:
        {
            if (choiceValue.equals(firstOption)) {
                iconOption = "";
                if (!debug) break iconSelection;
            }
            if (choiceValue.equals(secondKey)) {
                iconOption = groupLabelA;
                if (!debug) break iconSelection;
            }
            if (choiceValue.equals(thirdKey)) {
                iconOption = groupLabelB;
                if (!debug) break iconSelection;
            }
            if (choiceValue.equals(fourthKey)) {
                iconOption = groupLabelC;
            }
        }

        // The icon image is loaded from a file under the configuration path named by a label-table
        // entry.
        ImageIcon documentIcon = new ImageIcon(AppEnvironment.getConfigPath() + labelTable[43]);
        iconLabel = choiceRow.addIcon(iconOption, documentIcon);
        choiceRadioA = choiceRow.addRadio(firstOption, choiceValue.equals(firstOption));
        choiceRadioB = choiceRow.addRadio(secondKey, choiceValue.equals(secondKey));
        choiceRadioC = choiceRow.addRadio(thirdKey, choiceValue.equals(thirdKey));
        choiceRadioD = choiceRow.addRadio(fourthKey, choiceValue.equals(fourthKey));

        choiceGroup = new ButtonGroup();
        choiceGroup.add(choiceRadioA);
        choiceGroup.add(choiceRadioB);
        choiceGroup.add(choiceRadioC);
        choiceGroup.add(choiceRadioD);

        choiceRadioA.addActionListener(new ChoiceAListener(this));
        choiceRadioB.addActionListener(new ChoiceBListener(this));
        choiceRadioC.addActionListener(new ChoiceCListener(this));
        choiceRadioD.addActionListener(new ChoiceDListener(this));

        FormPanel fullDocRow = new FormPanel(size, 0);
        // The dialog listens to this checkbox itself; actionPerformed handles it by enabling or
        // disabling the choice radios.
        featureCheck = fullDocRow.addCheck(Messages.get(labelTable[14]), featureValue);
        featureCheck.addActionListener(this);

        FormPanel multipleOption = new FormPanel(size, 0);
        secondaryCheck = multipleOption.addCheck(Messages.get(labelTable[47]), secondaryValue);

        optionsPanel.addAll(new Component[]{createLabel(Messages.get(labelTable[42])),
                Box.createVerticalStrut(gap), iconLabel, choiceRadioA, choiceRadioB, choiceRadioC,
                choiceRadioD, fullDocRow, multipleOption});
    }

    /**
     * Builds the date section: three order radios sharing one FormatListener, a separator combo
     * and a pattern combo filled for the stored order, and the flag checkbox.
     */
    private void buildAdvancedPanel(Dimension size, int gap) {
        advancedPanel = createSectionPanel();

        advancedPanel.add(createLabel(Messages.get(labelTable[9])));
        advancedPanel.add(Box.createVerticalStrut(gap));

        advancedPanel.addLabel(Messages.get(labelTable[10]));
        // The radios start unselected; refreshControls selects one from the stored order key.
        formatRadioA = advancedPanel.addRadio(formatKeyA, false);
        formatRadioB = advancedPanel.addRadio(formatKeyB, false);
        formatRadioC = advancedPanel.addRadio(formatKeyC, false);

        FormatListener listener = new FormatListener(this);
        formatRadioA.addActionListener(listener);
        formatRadioB.addActionListener(listener);
        formatRadioC.addActionListener(listener);

        formatGroup = new ButtonGroup();
        formatGroup.add(formatRadioA);
        formatGroup.add(formatRadioB);
        formatGroup.add(formatRadioC);

        String first = PrintPreferences.formatPattern().get();
        String sep = PrintPreferences.separator().get();
        // The pattern list is built from the current time and the stored order key, and the stored
        // pattern is preselected.
        Vector patterns = DateFormats.formatList(Calendar.getInstance().getTime(),
                PrintPreferences.formatChoice().get());

        FormPanel formatRow = new FormPanel(size, 0);
        formatCombo = formatRow.addCombo(patterns, first);

        FormPanel sepRow = new FormPanel(size, 0);
        sepRow.addLabel(labelTable[7]);
        separatorCombo = sepRow.addCombo(Messages.separators, sep);
        // The listener is given the separator selected when the panel was built.
        separatorCombo.addItemListener(new SeparatorListener(this, sep));
        advancedPanel.add(sepRow);
        advancedPanel.add(formatRow);
        advancedPanel.add(Box.createVerticalStrut(gap));

        FormPanel flagRow = new FormPanel(size, 0);
        flagCheck = flagRow.addCheck(labelTable[8], flagValue);
        advancedPanel.add(flagCheck);
    }

    /**
     * Uses the caption as the action command, which is how actionPerformed recognises OK, Cancel
     * and Reset.
     */
    private JButton createButton(String caption) {
        JButton button = new JButton(caption);
        button.setActionCommand(caption);
        button.addActionListener(this);
        return button;
    }    

    /**
     * Same font name and size as the default label font, made bold.
     */
    private JLabel createLabel(String caption) {
        JLabel lab = new JLabel(caption);
        lab.setFont(new Font(lab.getFont().getName(), Font.BOLD, lab.getFont().getSize()));
        return lab;
    }

    /**
     * Every section panel has the same 240 by 200 size and a 25-unit top margin.
     */
    private FormPanel createSectionPanel() {
        FormPanel panel = new FormPanel(new Dimension(240, 200), 1);
        panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return panel;
    }

    /**
     * Refills the pattern combo for the selected order radio and keeps the previous index where
     * possible. It does nothing until formatCombo exists, which covers calls from loadSettings
     * before the first build.
     */
    private static void refreshFormats() {
        boolean debug = BuildFlags.debug;
        if (null != formatCombo) {
            String key;
            keySelection:
            {
                // With BuildFlags.debug false, radio A gives labelTable[32], radio B gives
                // labelTable[33], and otherwise labelTable[34].
                if (formatRadioA.isSelected()) {
                    key = labelTable[32];
                    if (!debug) break keySelection;
                }
                if (formatRadioB.isSelected()) {
                    key = labelTable[33];
                    if (debug) {
                        key = labelTable[34];
                    }
                } else {
                    key = labelTable[34];
                }
            }
            // The index is saved before removeAllItems clears the selection, so the same position
            // can be chosen in the new list.
            int selectedOldIndex = formatCombo.getSelectedIndex();

            formatCombo.removeAllItems();
            Iterator it = DateFormats.formatList(Calendar.getInstance().getTime(), key).iterator();
            fill:
            {
                while (it.hasNext()) {
                    String pattern = (String) it.next();
                    formatCombo.addItem(pattern);
                    if (debug) break fill;
                }
                // With BuildFlags.debug false, a saved index is restored and the method returns;
                // only when nothing was selected is the combo set by display name below.
                if (-1 != selectedOldIndex) {
                    formatCombo.setSelectedIndex(selectedOldIndex);
                    if (!debug) return;
                }
            }
            formatCombo.setSelectedItem(DateFormats.displayName(key));
        }
    }

    /**
     * Package-level accessors that expose the dialog's static values and controls to other classes
     * in this package.
     */
    static int getVariableLimit() {
        return variableLimit;
    }

    static RangeField getLimitField() {
        return limitField;
    }

    static int getFixedLimit() {
        return fixedLimit;
    }

    static JLabel getIconLabel() {
        return iconLabel;
    }

    static String getGroupLabelA() {
        return groupLabelA;
    }

    static String getGroupLabelB() {
        return groupLabelB;
    }

    static String getGroupLabelC() {
        return groupLabelC;
    }

    /**
     * Package-level entry point that rebuilds the pattern combo for the selected order radio.
     */
    static void reloadFormats() {
        refreshFormats();
    }

    static JComboBox getSeparatorCombo() {
        return separatorCombo;
    }

    static Dimension getFieldSize() {
        return fieldSize;
    }

    // A single-character string gets its character flipped here; longer strings pass through unchanged.
    private static char[] decodeChars(String data) {
        // toCharArray returns a new array, so the caller's string is never changed.
        char[] charData = data.toCharArray();
        if (charData.length == 1) {
            charData[0] ^= 0x27;
        }
        return charData;
    }

    // XORs each character with a repeating five-value key.
    private static String decodeString(char[] data) {
        // Changes the passed array in place and returns an interned String, so equal results share
        // one instance.
        for (int v = 0; v < data.length; ++v) {
            int key;
            switch (v % 5) {
                case 0:
                    key = 51;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 71;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 39;
            }
            data[v] = (char)(data[v] ^ key);
        }
        return new String(data).intern();
    }

    /**
     * Lookup table built once when the class loads; the rest of the class refers to entries by
     * position, sometimes directly and sometimes passed through Messages.get.
     */
    private static final String[] labelTable = {
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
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
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")) };
}
