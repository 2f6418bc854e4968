/*
 * Shows a modal options dialog with four pages (general, display, date, credentials) and writes
 * the user's choices back to AppSettings. openDialog calls loadSettings to copy each setting into
 * a static working field. On first use the constructor builds every page from those fields.
 * refreshControls pushes the fields into the controls, and the page list swaps the visible page
 * through showPage. OK runs saveSettings, which reads the controls, validates and clamps the
 * values, and stores them. All controls and values are static and shared by the single cached
 * instance, so loadSettings must run before the pages are built and before refreshControls, and
 * the controls must exist before refreshControls or saveSettings touch them.
 */
package com.brabeza.preview;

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

import com.brabeza.DateSettings;

/**
 * Serves as its own listener for the OK, Cancel and Reset buttons, the advanced check box and the
 * page list; helper listener classes reach the shared state through the package-level static
 * accessors further down.
 */
public class OptionsDialog extends JDialog implements ActionListener,
        ListSelectionListener
{
    /**
     * Fifty constants produced by decodeText and referred to by index everywhere below (index 49
     * is the dialog title). Some are passed through Localizer before use and others are compared
     * or stored raw, so an index must be used the same way wherever a value is both stored and
     * later compared.
     */
    private static final String[] labels = {
            decodeText(toKeyedChars("")), decodeText(toKeyedChars("")),
            decodeText(toKeyedChars("")), decodeText(toKeyedChars("")),
            decodeText(toKeyedChars("")), decodeText(toKeyedChars("")),
            decodeText(toKeyedChars("")), decodeText(toKeyedChars("")),
            decodeText(toKeyedChars("")), decodeText(toKeyedChars("")),
            decodeText(toKeyedChars("")), decodeText(toKeyedChars("")),
            decodeText(toKeyedChars("")), decodeText(toKeyedChars("")),
            decodeText(toKeyedChars("")), decodeText(toKeyedChars("")),
            decodeText(toKeyedChars("")), decodeText(toKeyedChars("")),
            decodeText(toKeyedChars("")), decodeText(toKeyedChars("")),
            decodeText(toKeyedChars("")), decodeText(toKeyedChars("")),
            decodeText(toKeyedChars("")), decodeText(toKeyedChars("")),
            decodeText(toKeyedChars("")), decodeText(toKeyedChars("")),
            decodeText(toKeyedChars("")), decodeText(toKeyedChars("")),
            decodeText(toKeyedChars("")), decodeText(toKeyedChars("")),
            decodeText(toKeyedChars("")), decodeText(toKeyedChars("")),
            decodeText(toKeyedChars("")), decodeText(toKeyedChars("")),
            decodeText(toKeyedChars("")), decodeText(toKeyedChars("")),
            decodeText(toKeyedChars("")), decodeText(toKeyedChars("")),
            decodeText(toKeyedChars("")), decodeText(toKeyedChars("")),
            decodeText(toKeyedChars("")), decodeText(toKeyedChars("")),
            decodeText(toKeyedChars("")), decodeText(toKeyedChars("")),
            decodeText(toKeyedChars("")), decodeText(toKeyedChars("")),
            decodeText(toKeyedChars("")), decodeText(toKeyedChars("")),
            decodeText(toKeyedChars("")), decodeText(toKeyedChars("")) };
    /**
     * Created lazily on the first openDialog call and reused afterwards, so the controls keep
     * their identity between openings.
     */
    private static OptionsDialog instance = null;
    private static JList pageList = null;
    /**
     * 0 while the dialog is showing, 1 after OK and 2 after Cancel, after a failed load or when
     * idle; openDialog uses 0 as a re-entry guard.
     */
    public static int dialogResult = 2;
    /**
     * Used both as button captions and as action commands (makeButton sets them the same), which
     * is what lets actionPerformed match a click by string equality.
     */
    private static final String cancelCommand = Localizer.localize(decodeText(toKeyedChars("")));
    private static final String okCommand = Localizer.localize(decodeText(toKeyedChars("")));
    private static final String resetCommand = Localizer.localize(decodeText(toKeyedChars("")));
    /**
     * Icon-label texts tied to three of the display options; buildDisplayPage picks one, and the
     * per-radio listeners read them through the getters.
     */
    private static final String optionValueD = Localizer.localize(decodeText(toKeyedChars("")));
    private static final String optionValueE = Localizer.localize(decodeText(toKeyedChars("")));
    private static final String optionValueF = Localizer.localize(decodeText(toKeyedChars("")));
    /**
     * The page currently added to the content pane; showPage removes it before adding the next
     * one.
     */
    private static JPanel pagePanel = null;
    private static FormPanel generalPage = null;
    private static FormPanel displayPage = null;
    private static FormPanel datePage = null;
    private static FormPanel passwordPage = null;
    /**
     * Kept static so updatePasswordRow can append or remove the password row after the page is
     * built.
     */
    private static FormPanel labelColumn = null;
    private static FormPanel fieldColumn = null;
    private static FormPanel columnRow = null;
    /**
     * Index of the visible page; Reset's NO answer resets only this page.
     */
    private static int pageIndex = 0;
    private static AmountField countField = null;
    private static JRadioButton typeRadioFirst = null;
    private static JRadioButton typeRadioSecond = null;
    private static AmountField secondaryField = null;
    private static JComboBox unitCombo = null;
    private static ButtonGroup typeGroup = null;
    private static JCheckBox enabledCheck = null;
    private static JComboBox choiceCombo = null;
    private static JCheckBox optionCheck = null;
    private static JLabel iconLabel = null;
    private static JRadioButton displayRadioA = null;
    private static JRadioButton displayRadioB = null;
    private static JRadioButton displayRadioC = null;
    private static JRadioButton displayRadioD = null;
    private static ButtonGroup displayGroup = null;
    private static JComboBox separatorCombo = null;
    private static JComboBox dateCombo = null;
    private static JRadioButton orderRadioA = null;
    private static JRadioButton orderRadioB = null;
    private static JRadioButton orderRadioC = null;
    private static ButtonGroup orderGroup = null;
    private static JCheckBox rememberCheck = null;
    private static JCheckBox advancedCheck = null;
    private static JCheckBox lockCheck = null;
    private static TextInputField nameField = null;
    private static TextInputField prefixField = null;
    private static TextInputField lengthField = null;
    private static JPasswordField passwordField = null;
    private static JCheckBox usePasswordCheck = null;
    private static JLabel passwordHintLabel = null;
    private static Dimension fieldSize = new Dimension(180, 20);
    /**
     * Working copies of the settings: loadSettings fills them, refreshControls and the page
     * builders read them, and saveSettings overwrites them from the controls before storing.
     */
    private static String selectedMode = null;
    private static int countValue = 0;
    private static int secondaryValue = 0;
    private static int primaryValue = 0;
    private static String choiceValue = null;
    private static boolean optionFlag = false;
    private static boolean enabledFlag = false;
    private static String displayValue = null;
    private static boolean advancedFlag = false;
    private static boolean lockFlag = false;
    private static String dateValue = null;
    private static String dateMode = null;
    private static String separatorValue = null;
    private static boolean rememberFlag = false;
    private static String userNameValue = null;
    private static String prefixValue = null;
    private static int lengthValue = 0;
    private static String passwordValue = null;
    /**
     * Set only when the dialog is opened on page 3; while set, saveSettings rejects short or
     * default credentials, and every close path clears it.
     */
    private static boolean validateOnSave = false;
    /**
     * These three strings are the captions of the date-order radios and are compared with
     * orderGroup's action command to map the choice back to a date-mode key.
     */
    private static final String formatCodeOne = Localizer
            .localize(decodeText(toKeyedChars("")));
    private static final String formatCodeTwo = Localizer
            .localize(decodeText(toKeyedChars("")));
    private static final String formatCodeThree = Localizer
            .localize(decodeText(toKeyedChars("")));

    /**
     * Opens on the first page (index 0).
     */
    public static boolean openDialog(Frame owner)
    {
        return openDialog(owner, 0);
    }

    /**
     * Returns true if the dialog is already open or once a modal session has finished, whether the
     * user pressed OK or Cancel; callers read dialogResult to tell which.
     */
    public static boolean openDialog(Frame owner, int pageToShow)
    {
        // A second call made while the dialog is up returns at once without reloading or showing
        // again.
        if (dialogResult == 0)
        {
            return true;
        }
        // loadSettings as shown always returns true; on false the dialog would be marked cancelled
        // and not shown.
        if (!loadSettings())
        {
            dialogResult = 2;
            return false;
        }
        // Marked open before building or showing, so a nested call made during construction or
        // display hits the guard above.
        dialogResult = 0;
        // buildLayout already ends with refreshControls, so a freshly built dialog only refreshes
        // again when the runtime flag is non-zero; a reused dialog must refresh to show the values
        // just loaded.
        if (instance == null)
        {
            instance = new OptionsDialog(owner);
            if (RuntimeFlags.ENABLE_BEHAVIOR_CHANGES != 0)
            {
                refreshControls();
            }
        } else
        {
            refreshControls();
        }
        // Opening straight on the credentials page turns on the save-time validation.
        if (pageToShow == 3)
        {
            validateOnSave = true;
        }
        instance.showPage(pageToShow);
        instance.setLocationRelativeTo(owner);
        // The dialog is modal, so this call blocks until a handler hides it.
        instance.setVisible(true);
        // Still 0 here means the window was closed without OK or Cancel, so the state is reset to
        // cancelled and the validation switched off.
        if (dialogResult == 0)
        {
            validateOnSave = false;
            dialogResult = 2;
        }
        return true;
    }

    /**
     * Modal dialog titled with the localized labels[49]; all pages and controls are built before
     * the constructor returns.
     */
    private OptionsDialog(Frame owner)
    {
        super(owner, Localizer.localize(labels[49]), true);
        buildLayout();
    }

    /**
     * Copies every setting into the static working fields and returns true; the date values come
     * either from the current project or from the stored settings.
     */
    private static boolean loadSettings()
    {
        int changesEnabled = RuntimeFlags.ENABLE_BEHAVIOR_CHANGES;
        selectedMode = AppSettings.modeSetting().getString();
        countValue = AppSettings.countSetting().getValue();
        secondaryValue = AppSettings.secondarySetting().getValue();
        primaryValue = AppSettings.primarySetting().getValue();
        choiceValue = AppSettings.choiceSetting().getString();
        optionFlag = AppSettings.optionSetting().getValue();
        enabledFlag = AppSettings.enabledSetting().getValue();
        displayValue = AppSettings.displaySetting().getString();
        advancedFlag = AppSettings.advancedSetting().getValue();
        lockFlag = AppSettings.lockSetting().getValue();
        rememberFlag = AppSettings.rememberSetting().getValue();
        com.brabeza.AppSettings project = MainWindow.getProject();
        // The project's date settings are used only when the remember flag is on and a project
        // with date settings exists; otherwise the stored date settings apply.
        if (rememberFlag && project != null && project.getDateSettings() != null)
        {
            DateSettings dateSettings = project.getDateSettings();
            String formatCode = null;
            // With the flag at zero each case breaks: DMY maps to formatCodeOne and key labels[0],
            // MDY to formatCodeTwo and labels[2], and anything else to formatCodeThree and
            // labels[1]. With a non-zero flag the DMY and MDY cases fall through, so the default
            // branch's values are the ones kept.
            switch (dateSettings.getFormatFirst()) {
                case DMY:
                    formatCode = formatCodeOne;
                    dateMode = labels[0];
                    if (changesEnabled == 0)
                    {
                        break;
                    }
                case MDY:
                    formatCode = formatCodeTwo;
                    dateMode = labels[2];
                    if (changesEnabled == 0)
                    {
                        break;
                    }
                default:
                    formatCode = formatCodeThree;
                    dateMode = labels[1];
            }
            // The project's date value is turned into a pattern string for the chosen format code.
            dateValue = DateFormats.getPattern(dateSettings.getValue(),
                    formatCode);
            separatorValue = dateSettings.getDateSeparator();
            // With a non-zero flag the stored settings replace the project-derived date values
            // just computed.
            if (changesEnabled != 0)
            {
                dateValue = AppSettings.dateSetting().getString();
                separatorValue = AppSettings.separatorSetting().getString();
                dateMode = AppSettings.dateModeSetting().getString();
            }
        } else
        {
            dateValue = AppSettings.dateSetting().getString();
            separatorValue = AppSettings.separatorSetting().getString();
            dateMode = AppSettings.dateModeSetting().getString();
        }
        userNameValue = AppSettings.userNameSetting().getString();
        prefixValue = AppSettings.prefixSetting().getString();
        lengthValue = AppSettings.lengthSetting().getValue();
        passwordValue = AppSettings.passwordSetting().getString();
        // On the first open the date combo box does not exist yet, so this call does nothing until
        // the dialog has been built.
        refreshDateFormats();
        return true;
    }

    /**
     * Reads the controls into the working fields, validates and clamps them, and writes every
     * setting; a false return keeps the dialog open with nothing saved.
     */
    private static boolean saveSettings()
    {
        int changesEnabled = RuntimeFlags.ENABLE_BEHAVIOR_CHANGES;
        userNameValue = nameField.getText();
        prefixValue = prefixField.getText();
        // Integer.parseInt throws NumberFormatException for empty or non-numeric text, and nothing
        // here catches it.
        int lengthInput = Integer.parseInt(lengthField.getText());
        lengthValue = lengthInput;
        // Only while validateOnSave is set: a user name equal to the preference default, shorter
        // than 6 characters, or a prefix shorter than 3 characters shows a message and aborts. For
        // example, a name of 5 characters is rejected even if the prefix is valid.
        if (validateOnSave
                && (userNameValue.equals(com.brabeza.spv.prf.Preferences.emailFromEmail().getDefaultValue())
                || userNameValue.length() < 6 || prefixValue.length() < 3))
        {
            MessageBox.show(20, labels[48]);
            return false;
        }
        // A checked box saves the typed password; an unchecked box saves the preference default
        // instead. With a non-zero flag the stored setting replaces the typed text.
        if (usePasswordCheck.isSelected() == true)
        {
            passwordValue = new String(passwordField.getPassword());
            if (changesEnabled != 0)
            {
                passwordValue = AppSettings.passwordSetting().getValue();
            }
        } else
        {
            passwordValue = com.brabeza.spv.prf.Preferences.emailFromPassword().getDefaultValue();
        }
        // The selected type radio's action command becomes the mode; for the second radio it is
        // replaced below by a raw key.
        selectedMode = typeGroup.getSelection().getActionCommand();
        // For the second type, the unit combo decides which counter gets the amount, and an empty
        // amount counts as 1. For example, amount "7" with the first unit gives secondaryValue 7
        // and mode labels[17]; with the other unit it gives primaryValue 7 and mode labels[15].
        if (selectedMode.equals(Localizer.localize((labels[18]))) == true)
        {
            String choice = (String) unitCombo.getSelectedItem();
            String amount = secondaryField.getText();
            if (choice.equals(Localizer.localize(labels[20])) == true)
            {
                secondaryValue = amount.length() > 0 ? Integer
                        .parseInt(amount) : 1;
                selectedMode = labels[17];
                if (changesEnabled != 0)
                {
                    primaryValue = amount.length() > 0 ? Integer
                            .parseInt(amount) : 1;
                    selectedMode = labels[15];
                }
            } else
            {
                primaryValue = amount.length() > 0 ? Integer.parseInt(amount)
                        : 1;
                selectedMode = labels[15];
            }
        }
        // Clamped to 1..100 further down, after all controls have been read.
        countValue = Integer.parseInt(countField.getText());
        choiceValue = (String) choiceCombo.getSelectedItem();
        optionFlag = optionCheck.isSelected();
        enabledFlag = enabledCheck.isSelected();
        displayValue = displayGroup.getSelection().getActionCommand();
        advancedFlag = advancedCheck.isSelected();
        lockFlag = lockCheck.isSelected();
        // The order radio's command is one of the three format codes and is mapped to the same
        // date-mode keys that loadSettings and refreshDateFormats use.
        dateMode = orderGroup.getSelection().getActionCommand();
        String dateModeCode;
        // With the flag at zero: formatCodeOne maps to labels[0], formatCodeTwo to labels[2], and
        // anything else to labels[1]. With a non-zero flag both the first and second codes map to
        // labels[1].
        if (dateMode.equals(formatCodeOne) == true && changesEnabled == 0)
        {
            dateModeCode = labels[0];
        } else if (dateMode.equals(formatCodeTwo) == true)
        {
            dateModeCode = labels[2];
            if (changesEnabled != 0)
            {
                dateModeCode = labels[1];
            }
        } else
        {
            dateModeCode = labels[1];
        }
        // The date-mode key is stored before the pattern is built from the selected combo index
        // and that key.
        AppSettings.dateModeSetting().setString(dateModeCode);
        dateValue = DateFormats.getPattern(dateCombo.getSelectedIndex(),
                dateModeCode);
        separatorValue = (String) separatorCombo.getSelectedItem();
        rememberFlag = rememberCheck.isSelected();
        // Keeps the count in 1..100; for example 0 becomes 1 and 250 becomes 100.
        if (countValue < 1)
        {
            countValue = 1;
        }
        if (countValue > 100)
        {
            countValue = 100;
        }
        // Both counters are floored at 1, so an entered 0 or a negative amount is saved as 1.
        secondaryValue = (secondaryValue < 1) ? 1 : secondaryValue;
        primaryValue = (primaryValue < 1) ? 1 : primaryValue;
        // All working values are written only after validation has passed, so a rejected save
        // changes no setting.
        AppSettings.modeSetting().setString(selectedMode);
        AppSettings.countSetting().setValue(countValue);
        AppSettings.secondarySetting().setValue(secondaryValue);
        AppSettings.primarySetting().setValue(primaryValue);
        AppSettings.choiceSetting().setString(choiceValue);
        AppSettings.optionSetting().setValue(optionFlag);
        AppSettings.enabledSetting().setValue(enabledFlag);
        AppSettings.displaySetting().setString(displayValue);
        AppSettings.dateSetting().setString(dateValue);
        AppSettings.separatorSetting().setString(separatorValue);
        AppSettings.separatorSetting().setString(separatorValue);
        AppSettings.rememberSetting().setValue(rememberFlag);
        AppSettings.advancedSetting().setValue(advancedFlag);
        AppSettings.lockSetting().setValue(lockFlag);
        AppSettings.userNameSetting().setString(userNameValue);
        AppSettings.prefixSetting().setString(prefixValue);
        AppSettings.lengthSetting().setValue(lengthValue);
        AppSettings.passwordSetting().setString(passwordValue);
        return true;
    }

    /**
     * Dispatches on the action command. With the flag at zero each matched branch returns; with a
     * non-zero flag the later comparisons still run after a match.
     */
    public void actionPerformed(ActionEvent e)
    {
        int changesEnabled = RuntimeFlags.ENABLE_BEHAVIOR_CHANGES;
        String command = e.getActionCommand();
        if (command.equals(cancelCommand) == true)
        {
            // Cancel discards control edits: the working fields keep their loaded values and
            // nothing is written.
            validateOnSave = false;
            setVisible(false);
            dialogResult = 2;
            if (changesEnabled == 0)
            {
                return;
            }
        }
        if (command.equals(okCommand) == true)
        {
            // A failed save leaves the dialog visible and dialogResult at 0, so the user can
            // correct the input.
            if (!saveSettings())
            {
                return;
            }
            validateOnSave = false;
            setVisible(false);
            dialogResult = 1;
            if (changesEnabled == 0)
            {
                return;
            }
        }
        if (command.equals(resetCommand) == true)
        {
            validateOnSave = false;
            // YES resets every page, NO resets only the visible page, and Cancel or closing the
            // prompt changes nothing.
            int response = JOptionPane.showConfirmDialog(this,
                    Localizer.localize(labels[40])
                            + Localizer.localize(labels[42]),
                    Localizer.localize(labels[39]), JOptionPane.YES_NO_CANCEL_OPTION);
            switch (response) {
                case JOptionPane.YES_OPTION:
                    // Each resetPage call restores its group of settings, then reloads the working
                    // fields and refreshes the controls, so the four calls reload four times.
                    resetPage(0);
                    resetPage(1);
                    resetPage(2);
                    resetPage(3);
                    pagePanel.revalidate();
                    pagePanel.repaint();
                    if (changesEnabled != 0)
                    {
                        resetPage(pageIndex);
                        pagePanel.revalidate();
                        pagePanel.repaint();
                    }
                    break;
                case JOptionPane.NO_OPTION:
                    resetPage(pageIndex);
                    pagePanel.revalidate();
                    pagePanel.repaint();
                    break;
                default:
            }
            if (changesEnabled == 0)
            {
                return;
            }
        }
        // Fired by the advanced check box, which has this dialog as its listener; it toggles the
        // display radios and shows a notice when the box is turned on.
        if (command.equals(Localizer.localize(labels[3])) == true)
        {
            updateRadioEnabled();
            if (advancedCheck.isSelected() == true)
            {
                MessageBox.show(10, labels[41]);
            }
        }
    }

    /**
     * The four display radios are enabled exactly when the advanced box is unchecked.
     */
    private static void updateRadioEnabled()
    {
        boolean enabled = !advancedCheck.isSelected();
        displayRadioA.setEnabled(enabled);
        displayRadioB.setEnabled(enabled);
        displayRadioC.setEnabled(enabled);
        displayRadioD.setEnabled(enabled);
    }

    /**
     * Swaps the visible page: removes the current panel, picks the panel for the index, adds it
     * under the labels[38] constraint, and syncs the list selection. With the flag at zero indexes
     * 0 to 3 each pick their own page; with a non-zero flag the cases fall through to the
     * credentials page. An index outside 0..3 keeps the previous panel.
     */
    private void showPage(int index)
    {
        int changesEnabled = RuntimeFlags.ENABLE_BEHAVIOR_CHANGES;
        // On the first call from buildLayout no page has been added yet.
        if (null != pagePanel)
        {
            getContentPane().remove(pagePanel);
        }
        pageIndex = index;
        switch (pageIndex) {
            case 0:
                pagePanel = generalPage;
                if (changesEnabled == 0)
                {
                    break;
                }
            case 1:
                pagePanel = displayPage;
                if (changesEnabled == 0)
                {
                    break;
                }
            case 2:
                pagePanel = datePage;
                if (changesEnabled == 0)
                {
                    break;
                }
            case 3:
                pagePanel = passwordPage;
                break;
            default:
        }
        getContentPane().add(pagePanel, labels[38]);
        // Changing the list selection fires valueChanged, which re-enters this method with the
        // same index; the nested call re-adds the same panel, and its own setSelectedIndex finds
        // the selection unchanged.
        pageList.setSelectedIndex(pageIndex);
        pagePanel.revalidate();
        pagePanel.repaint();
    }

    /**
     * Shows the page matching the clicked list entry; list positions 0 to 3 are the page indexes
     * used by showPage.
     */
    public void valueChanged(ListSelectionEvent e)
    {
        showPage(pageList.getSelectedIndex());
    }

    /**
     * Restores one page's settings (clear or resetToDefault on each), then reloads and refreshes.
     * With the flag at zero each case returns after its own group; with a non-zero flag a case
     * falls through and also resets every later page. Unknown page numbers only reload.
     */
    private void resetPage(int pageNo)
    {
        int changesEnabled = RuntimeFlags.ENABLE_BEHAVIOR_CHANGES;
        switch (pageNo) {
            case 0:
                AppSettings.modeSetting().clear();
                AppSettings.countSetting().resetToDefault();
                AppSettings.secondarySetting().resetToDefault();
                AppSettings.primarySetting().resetToDefault();
                AppSettings.choiceSetting().clear();
                AppSettings.optionSetting().resetToDefault();
                AppSettings.enabledSetting().resetToDefault();
                if (changesEnabled == 0)
                {
                    loadSettings();
                    refreshControls();
                    return;
                }
            case 1:
                AppSettings.displaySetting().clear();
                AppSettings.advancedSetting().resetToDefault();
                AppSettings.lockSetting().resetToDefault();
                if (changesEnabled == 0)
                {
                    loadSettings();
                    refreshControls();
                    return;
                }
            case 2:
                AppSettings.dateSetting().clear();
                AppSettings.rememberSetting().resetToDefault();
                if (changesEnabled == 0)
                {
                    loadSettings();
                    refreshControls();
                    return;
                }
            case 3:
                AppSettings.userNameSetting().clear();
                AppSettings.prefixSetting().clear();
                AppSettings.lengthSetting().resetToDefault();
                AppSettings.passwordSetting().clear();
                loadSettings();
                refreshControls();
                break;
            default:
                loadSettings();
                refreshControls();
        }
    }

    /**
     * Pushes the working fields into the controls; it must run only after buildLayout, because
     * every control it touches is null before then.
     */
    private static void refreshControls()
    {
        int changesEnabled = RuntimeFlags.ENABLE_BEHAVIOR_CHANGES;
        // The first type radio is chosen by comparing with the localized labels[16], while the
        // stored mode for the second type is one of the raw keys labels[15] or labels[17].
        boolean isSingle = selectedMode
                .equals(Localizer.localize(labels[16]));
        typeRadioFirst.setSelected(isSingle);
        typeRadioSecond.setSelected(!isSingle);
        countField.setText(Integer.toString(countValue));
        // Mode labels[15] shows primaryValue, and any other mode shows secondaryValue; with a
        // non-zero flag the labels[15] case also ends up showing secondaryValue.
        if (selectedMode.equals(labels[15]) == true)
        {
            secondaryField.setText(Integer.toString(primaryValue));
            unitCombo.setSelectedItem(labels[15]);
            if (changesEnabled != 0)
            {
                secondaryField.setText(Integer.toString(secondaryValue));
                unitCombo.setSelectedItem(labels[17]);
            }
        } else
        {
            secondaryField.setText(Integer.toString(secondaryValue));
            unitCombo.setSelectedItem(labels[17]);
        }
        choiceCombo.setSelectedItem(choiceValue);
        optionCheck.setSelected(optionFlag);
        enabledCheck.setSelected(enabledFlag);
        // Selects the display radio matching the stored value and falls back to radio A when none
        // match. With the flag at zero the first match ends the block; with a non-zero flag the
        // later checks still run, and a match on the last option also selects A.
        selectDisplay:
        {
            if (displayValue.equals(Localizer.localize(labels[4])) == true)
            {
                displayRadioB.setSelected(true);
                if (changesEnabled == 0)
                {
                    break selectDisplay;
                }
            }
            if (displayValue.equals(Localizer.localize(labels[9])) == true)
            {
                displayRadioC.setSelected(true);
                if (changesEnabled == 0)
                {
                    break selectDisplay;
                }
            }
            if (displayValue.equals(Localizer.localize(labels[8])) == true)
            {
                displayRadioD.setSelected(true);
                if (changesEnabled != 0)
                {
                    displayRadioA.setSelected(true);
                }
            } else
            {
                displayRadioA.setSelected(true);
            }
        }
        // The order radios follow the stored date-mode key, using the same key-per-radio mapping
        // that saveSettings applies in reverse.
        String dateOrder = AppSettings.dateModeSetting().getString();
        orderRadioA.setSelected(dateOrder.equals(labels[0]));
        orderRadioB.setSelected(dateOrder.equals(labels[2]));
        orderRadioC.setSelected(dateOrder.equals(labels[1]));
        // When DateFormats reports no selected key (-1), the default pattern for the stored mode
        // is selected instead.
        int index = DateFormats.getSelectedKey();
        if (index != -1)
        {
            dateCombo.setSelectedIndex(index);
            if (changesEnabled != 0)
            {
                dateCombo.setSelectedItem(DateFormats.getDefaultPattern(AppSettings.dateModeSetting().getString()));
            }
        } else
        {
            dateCombo.setSelectedItem(DateFormats.getDefaultPattern(AppSettings.dateModeSetting()
                    .getString()));
        }
        String separator = AppSettings.separatorSetting().getString();
        separatorCombo.setSelectedItem(separator);
        advancedCheck.setSelected(advancedFlag);
        updateRadioEnabled();
        lockCheck.setSelected(lockFlag);
        nameField.setText(userNameValue);
        prefixField.setText(prefixValue);
        lengthField.setText(Integer.toString(lengthValue));
        // An empty stored password shows as blank, which leaves the use-password box unchecked
        // below.
        if (AppSettings.passwordSetting().isEmpty())
        {
            passwordValue = "";
        }
        usePasswordCheck.setSelected(!passwordValue.equals(""));
        passwordField.setText(passwordValue);
        // Adds or removes the password row so the layout matches the check box just set.
        updatePasswordRow();
    }

    /**
     * Builds the fixed-size window: page list on one side, page area in the middle, and buttons
     * along the bottom. The four list entries are in the same order as the page indexes 0 to 3 in
     * showPage.
     */
    private void buildLayout()
    {
        setResizable(false);
        setSize((int) AppUi.scaled(430f), (int) AppUi.scaled(320f));
        Vector pageChoices = new Vector();
        pageChoices.add(Localizer.localize(labels[35]));
        pageChoices.add(Localizer.localize(labels[33]));
        pageChoices.add(Localizer.localize(labels[13]));
        pageChoices.add(Localizer.localize(labels[34]));
        pageList = new JList(pageChoices);
        JScrollPane pageScroll = new JScrollPane(pageList);
        pageScroll.setPreferredSize(new Dimension(120, 40));
        pageScroll.setAlignmentX(0);
        JPanel listPanel = new JPanel();
        listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.PAGE_AXIS));
        JLabel pagesLabel = new JLabel(Localizer.localize(labels[32]));
        pagesLabel.setLabelFor(pageList);
        listPanel.add(pagesLabel);
        listPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        listPanel.add(pageScroll);
        listPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // The pages must exist before showPage(0) installs the first one.
        buildPages();
        showPage(0);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        JButton resetButton = makeButton(resetCommand);
        JButton cancelButton = makeButton(cancelCommand);
        JButton okButton = makeButton(okCommand);
        buttonPanel.add(resetButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        Container mainPanel = getContentPane();
        // The three regions are placed with the labels[37], labels[38] and labels[36] constraints
        // of the content pane's layout.
        mainPanel.add(listPanel, labels[37]);
        mainPanel.add(pagePanel, labels[38]);
        mainPanel.add(buttonPanel, labels[36]);
        // Registered only after showPage(0) has set the initial selection, so building does not
        // trigger valueChanged.
        pageList.addListSelectionListener(this);
        // Pressing Enter anywhere in the dialog activates OK.
        getRootPane().setDefaultButton(okButton);
        refreshControls();
    }

    /**
     * Every page row gets the same width; for supported locales the width is 1.3 times the scaled
     * 220, for example 220 becomes 286 when the scale factor is 1.
     */
    private void buildPages()
    {
        double scale = 1.0D;
        if (AppUi.isSupportedLocale())
        {
            scale = 1.3D;
        }
        Dimension rowSize = new Dimension((int) (AppUi.scaled(220f) * scale),
                30);
        int verticalGap = 12;
        buildGeneralPage(rowSize, verticalGap);
        buildDisplayPage(rowSize, verticalGap);
        buildDatePage(rowSize, verticalGap);
        buildPasswordPage(rowSize, verticalGap);
    }

    /**
     * Lays out the credential fields as two parallel columns. Each label is followed by a strut of
     * the scaled 15 and each field by the default gap, so the rows line up side by side. The
     * password field and its hint label are added later by updatePasswordRow.
     */
    private void buildPasswordPage(Dimension rowSize, int verticalGap)
    {
        passwordPage = newPagePanel();
        int labelWidth = (int) AppUi.scaled(65f);
        int fieldWidth = (int) AppUi.scaled(160f);
        int columnHeight = (int) AppUi.scaled(150f);
        int gap = (int) AppUi.scaled(15f);
        labelColumn = new FormPanel(new Dimension(labelWidth, columnHeight), 1);
        fieldColumn = new FormPanel(new Dimension(fieldWidth, columnHeight), 1);
        columnRow = new FormPanel(
                new Dimension((int) rowSize.getWidth(), 200), 0);
        labelColumn.addComponent(AppUi.verticalStrut((int) AppUi.scaled(4f)));
        labelColumn.addLabel(Localizer.localize(labels[46]));
        labelColumn.addComponent(AppUi.verticalStrut(gap));
        nameField = new TextInputField(this);
        fieldColumn.addComponent(nameField);
        fieldColumn.addComponent(AppUi.defaultVerticalGap());
        labelColumn.addLabel(Localizer.localize(labels[45]));
        labelColumn.addComponent(AppUi.verticalStrut(gap));
        prefixField = new TextInputField(this);
        fieldColumn.addComponent(prefixField);
        fieldColumn.addComponent(AppUi.defaultVerticalGap());
        labelColumn.addLabel(Localizer.localize(labels[44]));
        labelColumn.addComponent(AppUi.verticalStrut(gap));
        lengthField = new TextInputField(this);
        fieldColumn.addComponent(lengthField);
        fieldColumn.addComponent(AppUi.defaultVerticalGap());
        passwordField = new SecureTextField(this);
        // Input methods are switched on for the password field.
        passwordField.enableInputMethods(true);
        usePasswordCheck = new JCheckBox(Localizer.localize(labels[47]));
        ToggleListener passwordToggle = new ToggleListener(this);
        usePasswordCheck.addActionListener(passwordToggle);
        passwordHintLabel = new JLabel(Localizer.localize(labels[43])
                + labels[31]);
        columnRow.addComponent(labelColumn);
        columnRow.addComponent(fieldColumn);
        Component[] pageComponents = {
                makeBoldLabel(Localizer.localize(labels[34])),
                Box.createVerticalStrut(verticalGap), columnRow,
                usePasswordCheck };
        passwordPage.addComponents(pageComponents);
    }

    /**
     * Appends the hint label and password field to the ends of their columns when the box is
     * checked, and removes them otherwise. Container.add moves an already-present component, so
     * repeated calls do not duplicate it. With a non-zero flag the pair is removed right after
     * being added.
     */
    private static void updatePasswordRow()
    {
        int changesEnabled = RuntimeFlags.ENABLE_BEHAVIOR_CHANGES;
        if (usePasswordCheck.isSelected() == true)
        {
            labelColumn.addComponent(passwordHintLabel);
            fieldColumn.addComponent(passwordField);
            if (changesEnabled != 0)
            {
                labelColumn.remove(passwordHintLabel);
                fieldColumn.remove(passwordField);
            }
        } else
        {
            labelColumn.remove(passwordHintLabel);
            fieldColumn.remove(passwordField);
        }
        labelColumn.revalidate();
        labelColumn.repaint();
        columnRow.revalidate();
        columnRow.repaint();
    }

    /**
     * Reads selectedMode and the counters, so loadSettings must have run; the two type radios
     * share typeGroup.
     */
    private void buildGeneralPage(Dimension rowSize, int verticalGap)
    {
        generalPage = newPagePanel();
        FormPanel countRow = new FormPanel(rowSize, 0);
        FormPanel modeRow = new FormPanel(rowSize, 0);
        FormPanel enabledRow = new FormPanel(rowSize, 0);
        FormPanel choiceRow = new FormPanel(rowSize, 0);
        FormPanel buttonRow = new FormPanel(rowSize, 0);
        typeRadioFirst = countRow.addRadioButton(
                Localizer.localize(labels[16]),
                selectedMode.equals(Localizer.localize(labels[16])));
        // Both type radios get the labels[31] suffix appended to their text.
        StringBuffer label = new StringBuffer(typeRadioFirst.getText());
        label.append(labels[31]);
        typeRadioFirst.setText(label.toString());
        countRow.addLabel(Localizer.localize(labels[29]));
        // The amount field below is created with the same trailing arguments (1, 100, 3).
        countField = countRow.addTextField(Integer.toString(countValue), 1,
                100, 3);
        countRow.addLabel(Localizer.localize(labels[23]));
        countRow.setLayout(new BoxLayout(countRow, BoxLayout.X_AXIS));
        // A counter below 1 is shown as 0 on the page, while saveSettings still floors it to 1.
        if (secondaryValue < 1)
        {
            secondaryValue = 0;
        }
        if (primaryValue < 1)
        {
            primaryValue = 0;
        }
        // The second radio starts selected for either raw key that saveSettings stores for the
        // second type.
        typeRadioSecond = modeRow.addRadioButton(
                Localizer.localize(labels[18]),
                selectedMode.equals(labels[17])
                        || selectedMode.equals(labels[15]));
        label = new StringBuffer(typeRadioSecond.getText());
        label.append(labels[31]);
        typeRadioSecond.setText(label.toString());
        modeRow.addLabel(Localizer.localize(labels[30]));
        Vector unitChoices = new Vector();
        unitChoices.add(Localizer.localize(labels[20]));
        unitChoices.add(Localizer.localize(labels[25]));
        String initialAmount;
        String initialUnit;
        // Mode labels[15] starts with primaryValue and the labels[25] unit, and any other mode
        // with secondaryValue and the labels[20] unit. This matches saveSettings, which routes the
        // labels[20] unit to secondaryValue.
        if (selectedMode.equals(labels[15]) == true)
        {
            initialAmount = Integer.toString(primaryValue);
            initialUnit = Localizer.localize(labels[25]);
            if (RuntimeFlags.ENABLE_BEHAVIOR_CHANGES != 0)
            {
                initialAmount = Integer.toString(secondaryValue);
                initialUnit = Localizer.localize(labels[20]);
            }
        } else
        {
            initialAmount = Integer.toString(secondaryValue);
            initialUnit = Localizer.localize(labels[20]);
        }
        secondaryField = modeRow.addTextField(initialAmount, 1, 100, 3);
        modeRow.addLabel(" ");
        unitCombo = modeRow.addComboBox(unitChoices, initialUnit);
        ComboListener unitToggle = new ComboListener(this);
        unitCombo.addItemListener(unitToggle);
        boolean singleChoice = selectedMode.equals(Localizer
                .localize(labels[16]));
        // Selection is applied again after the grouping so that exactly one type radio is on.
        typeRadioFirst.setSelected(singleChoice);
        typeRadioSecond.setSelected(!singleChoice);
        typeGroup = new ButtonGroup();
        typeGroup.add(typeRadioFirst);
        typeGroup.add(typeRadioSecond);
        enabledCheck = enabledRow.addCheckBox(Localizer.localize(labels[28]),
                enabledFlag);
        Vector defaultChoices = new Vector();
        defaultChoices.add(Localizer.localize(labels[22]));
        defaultChoices.add(Localizer.localize(labels[26]));
        choiceRow.addLabel(Localizer.localize(labels[27]));
        choiceCombo = choiceRow.addComboBox(defaultChoices, choiceValue);
        choiceRow.addLabel(Localizer.localize(labels[24]));
        optionCheck = buttonRow.addCheckBox(Localizer.localize(labels[21]),
                optionFlag);
        Component[] pageComponents = {
                makeBoldLabel(Localizer.localize(labels[19])),
                Box.createVerticalStrut(verticalGap), countRow, modeRow,
                enabledRow, choiceRow, buttonRow };
        generalPage.addComponents(pageComponents);
    }

    /**
     * Builds the display page: an icon label whose text depends on the stored display option, four
     * grouped radios with their own listeners, and the advanced and lock check boxes.
     */
    private void buildDisplayPage(Dimension rowSize, int verticalGap)
    {
        int changesEnabled = RuntimeFlags.ENABLE_BEHAVIOR_CHANGES;
        displayPage = newPagePanel();
        FormPanel iconRow = new FormPanel(rowSize, 0);
        String optionA = Localizer.localize(labels[10]);
        String optionB = Localizer.localize(labels[4]);
        String optionC = Localizer.localize(labels[9]);
        String optionD = Localizer.localize(labels[8]);
        // Stays empty when the stored value matches no option or matches option A. With the flag
        // at zero the first match wins; otherwise the last match wins.
        String iconText = "";
        chooseIconText:
        {
            if (displayValue.equals(optionA) == true)
            {
                iconText = "";
                if (changesEnabled == 0)
                {
                    break chooseIconText;
                }
            }
            if (displayValue.equals(optionB) == true)
            {
                iconText = optionValueD;
                if (changesEnabled == 0)
                {
                    break chooseIconText;
                }
            }
            if (displayValue.equals(optionC) == true)
            {
                iconText = optionValueE;
                if (changesEnabled == 0)
                {
                    break chooseIconText;
                }
            }
            if (displayValue.equals(optionD) == true)
            {
                iconText = optionValueF;
            }
        }
        // The icon image is loaded from the install directory joined with labels[7].
        iconLabel = iconRow.addIconLabel(iconText, new ImageIcon(
                AppUi.getInstallDir() + labels[7]));
        displayRadioA = iconRow.addRadioButton(optionA,
                displayValue.equals(optionA));
        displayRadioB = iconRow.addRadioButton(optionB,
                displayValue.equals(optionB));
        displayRadioC = iconRow.addRadioButton(optionC,
                displayValue.equals(optionC));
        displayRadioD = iconRow.addRadioButton(optionD,
                displayValue.equals(optionD));
        displayGroup = new ButtonGroup();
        displayGroup.add(displayRadioA);
        displayGroup.add(displayRadioB);
        displayGroup.add(displayRadioC);
        displayGroup.add(displayRadioD);
        displayRadioA.addActionListener(new DisplayRadioListenerA(this));
        displayRadioB.addActionListener(new DisplayRadioListenerB(this));
        displayRadioC.addActionListener(new DisplayRadioListenerC(this));
        displayRadioD.addActionListener(new DisplayRadioListenerD(this));
        FormPanel advancedRow = new FormPanel(rowSize, 0);
        advancedCheck = advancedRow.addCheckBox(
                Localizer.localize(labels[3]), advancedFlag);
        // Unlike the radios, the advanced box is handled by actionPerformed, which toggles the
        // radios.
        advancedCheck.addActionListener(this);
        FormPanel lockRow = new FormPanel(rowSize, 0);
        lockCheck = lockRow
                .addCheckBox(Localizer.localize(labels[6]), lockFlag);
        Component[] pageComponents = {
                makeBoldLabel(Localizer.localize(labels[5])),
                Box.createVerticalStrut(verticalGap), iconLabel, displayRadioA,
                displayRadioB, displayRadioC, displayRadioD, advancedRow,
                lockRow };
        displayPage.addComponents(pageComponents);
    }

    /**
     * The order radios start unselected, and refreshControls selects one from the stored mode. The
     * pattern list shows the current date in each format for the stored mode.
     */
    private void buildDatePage(Dimension rowSize, int verticalGap)
    {
        datePage = newPagePanel();
        datePage.add(makeBoldLabel(Localizer.localize(labels[13])));
        datePage.add(Box.createVerticalStrut(verticalGap));
        datePage.addLabel(Localizer.localize(labels[12]));
        orderRadioA = datePage.addRadioButton(formatCodeOne, false);
        orderRadioB = datePage.addRadioButton(formatCodeTwo, false);
        orderRadioC = datePage.addRadioButton(formatCodeThree, false);
        DateOrderListener orderListener = new DateOrderListener(this);
        orderRadioA.addActionListener(orderListener);
        orderRadioB.addActionListener(orderListener);
        orderRadioC.addActionListener(orderListener);
        orderGroup = new ButtonGroup();
        orderGroup.add(orderRadioA);
        orderGroup.add(orderRadioB);
        orderGroup.add(orderRadioC);
        String savedPattern = AppSettings.dateSetting().getString();
        String separator = AppSettings.separatorSetting().getString();
        Date now = Calendar.getInstance().getTime();
        Vector patternChoices = DateFormats.formatAll(now,
                AppSettings.dateModeSetting().getString());
        FormPanel patternRow = new FormPanel(rowSize, 0);
        // The combo box starts on the saved pattern string.
        dateCombo = patternRow.addComboBox(patternChoices, savedPattern);
        FormPanel separatorRow = new FormPanel(rowSize, 0);
        separatorRow.addLabel(labels[11]);
        separatorCombo = separatorRow.addComboBox(Localizer.separators,
                separator);
        // The listener is given the separator that was selected when the page was built.
        separatorCombo.addItemListener(new ComboSelectionListener(this,
                separator));
        datePage.add(separatorRow);
        datePage.add(patternRow);
        datePage.add(Box.createVerticalStrut(verticalGap));
        FormPanel rememberRow = new FormPanel(rowSize, 0);
        // The remember check box is added directly to the date page.
        rememberCheck = rememberRow
                .addCheckBox(labels[14], rememberFlag);
        datePage.add(rememberCheck);
    }

    /**
     * Every page shares this 240 by 200 size and its border.
     */
    private FormPanel newPagePanel()
    {
        FormPanel panel = new FormPanel(new Dimension(240, 200), 1);
        panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return panel;
    }

    /**
     * Uses the caption as the action command, so actionPerformed can compare commands with the
     * caption constants.
     */
    private JButton makeButton(String caption)
    {
        JButton button = new JButton(caption);
        button.setActionCommand(caption);
        button.addActionListener(this);
        return button;
    }

    /**
     * Keeps the default font's name and size and only switches to bold.
     */
    private JLabel makeBoldLabel(String text)
    {
        JLabel label = new JLabel(text);
        label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont()
                .getSize()));
        return label;
    }

    /**
     * Rebuilds the date-pattern list for the selected order and tries to keep the previous index.
     * With the flag at zero all patterns are added and the old index restored, and the default
     * pattern is selected only when nothing was selected before (-1). With a non-zero flag only
     * the first pattern is added before the default pattern is selected.
     */
    private static void refreshDateFormats()
    {
        int changesEnabled = RuntimeFlags.ENABLE_BEHAVIOR_CHANGES;
        if (null != dateCombo)
        {
            String dateModeCode;
            if (orderRadioA.isSelected() == true && changesEnabled == 0)
            {
                dateModeCode = labels[0];
            } else if (orderRadioB.isSelected() == true)
            {
                dateModeCode = labels[2];
                if (changesEnabled != 0)
                {
                    dateModeCode = labels[1];
                }
            } else
            {
                dateModeCode = labels[1];
            }
            int selectedIndex = dateCombo.getSelectedIndex();
            dateCombo.removeAllItems();
            Date now = Calendar.getInstance().getTime();
            Iterator iterator = DateFormats.formatAll(now, dateModeCode)
                    .iterator();
            while (true)
            {
                if (iterator.hasNext() == true)
                {
                    String pattern = (String) iterator.next();
                    dateCombo.addItem(pattern);
                    if (changesEnabled != 0)
                    {
                        break;
                    }
                    continue;
                }
                if (selectedIndex != -1)
                {
                    dateCombo.setSelectedIndex(selectedIndex);
                    if (changesEnabled == 0)
                    {
                        return;
                    }
                }
                break;
            }
            dateCombo.setSelectedItem(DateFormats.getDefaultPattern(dateModeCode));
        }
    }

    /**
     * Lets the package's listener classes re-sync the password row.
     */
    static void refreshPasswordRow()
    {
        updatePasswordRow();
    }

    static int getPrimaryValue()
    {
        return primaryValue;
    }

    static AmountField getSecondaryField()
    {
        return secondaryField;
    }

    static int getSecondaryValue()
    {
        return secondaryValue;
    }

    static JLabel getIconLabel()
    {
        return iconLabel;
    }

    static String getOptionValueD()
    {
        return optionValueD;
    }

    static String getOptionValueE()
    {
        return optionValueE;
    }

    static String getOptionValueF()
    {
        return optionValueF;
    }

    static void refreshDateFormatsNow()
    {
        refreshDateFormats();
    }

    /**
     * Returns the separator combo box.
     */
    static JComboBox getDateFormatCombo()
    {
        return separatorCombo;
    }

    static Dimension getFieldSize()
    {
        return fieldSize;
    }

    // First step of decoding the scrambled string constants.
    private static char[] toKeyedChars(String text)
    {
        // Flips a one-character string with 0x41 and leaves strings of any other length unchanged
        // before decodeText applies its key.
        char[] chars = text.toCharArray();
        if (chars.length == 1)
        {
            chars[0] ^= 0x41;
        }
        return chars;
    }

    // Second step: XOR each character with a five-value repeating key.
    private static String decodeText(char[] chars)
    {
        // The key cycles with the position modulo 5; for example, position 7 gives 7 % 5 = 2 and
        // key 90. The result is interned, so equal results share one String instance.
        for (int index = 0; index < chars.length; index++)
        {
            int key;
            switch (index % 5) {
                case 0:
                    key = 85;
                    break;
                case 1:
                    key = 78;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 94;
                    break;
                default:
                    key = 65;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
