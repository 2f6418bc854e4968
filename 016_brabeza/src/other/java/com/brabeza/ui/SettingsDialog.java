/*
 * Presents a modal, four-page settings dialog that copies values from SettingsStore into static
 * fields, shows them in Swing controls and writes the edited values back. show loads the values
 * with loadSettings, builds the one shared dialog on first use through buildUi and the page
 * builders (or pushes fresh values into existing controls with refreshControls), then blocks in
 * setVisible until a button or the window closes it. actionPerformed routes the OK, Cancel and
 * reset buttons to saveSettings, hiding or resetPage, and the page list drives showPage. All
 * controls and cached values are static, so the dialog instance and the package-visible accessors
 * at the end share them. Many branches read SettingsStore.flowState: when it is zero each switch
 * case and labeled block stops after its own branch, and when it is nonzero execution falls
 * through into the following branches.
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

import com.brabeza.DateFormatSettings;
import com.brabeza.Profile;

/**
 * Listens both to its own buttons and the checkD checkbox (ActionListener) and to the page list
 * (ListSelectionListener); the constructor is private, so instances come only from show.
 */
public class SettingsDialog extends JDialog implements ActionListener, ListSelectionListener
{
    /**
     * Built on the first successful show and reused afterwards; controls are created only then,
     * and later shows just refresh them.
     */
    private static SettingsDialog instance = null;
    private static JList pageList;
    /**
     * Outcome of the dialog and also a guard: show sets it to OK_OPTION while the modal dialog is
     * up, so a nested call to show in that time returns true at once without opening anything.
     * Cancel sets CANCEL_OPTION and OK sets 1.
     */
    public static int          result = JOptionPane.CANCEL_OPTION;
    /**
     * Button captions from Messages; createButton also uses them as action commands, which
     * actionPerformed compares against.
     */
    private static final String cancelCommand;
    private static final String okCommand;
    private static final String resetCommand;
    private static final String labelA;
    private static final String labelB;
    private static final String labelC;
    private static JPanel currentPanel = null;
    private static BasePanel pagePanelA = null;
    private static BasePanel pagePanelB = null;
    private static BasePanel pagePanelC = null;
    private static BasePanel pagePanelD = null;
    private static BasePanel labelColumn = null;
    private static BasePanel fieldColumn = null;
    private static BasePanel rowPanel = null;
    /**
     * Index 0 to 3 of the page on screen; the reset button's second choice resets only this page.
     */
    private static int currentPage = 0;
    private static AmountField repeatField       = null;
    private static JRadioButton modeRadioA       = null;
    private static JRadioButton modeRadioB       = null;
    private static AmountField lengthField       = null;
    private static JComboBox lengthUnitCombo = null;
    private static ButtonGroup modeGroup         = null;
    private static JCheckBox checkA             = null;
    private static JComboBox comboA             = null;
    private static JCheckBox checkB             = null;
    private static JLabel iconLabel          = null;
    private static JRadioButton styleRadioA      = null;
    private static JRadioButton styleRadioB      = null;
    private static JRadioButton styleRadioC      = null;
    private static JRadioButton styleRadioD      = null;
    private static ButtonGroup styleGroup        = null;
    private static JComboBox separatorCombo = null;
    private static JComboBox formatCombo = null;
    private static JRadioButton formatRadioA     = null;
    private static JRadioButton formatRadioB     = null;
    private static JRadioButton formatRadioC     = null;
    private static ButtonGroup formatGroup       = null;
    private static JCheckBox checkC             = null;
    private static JCheckBox checkD             = null;
    private static JCheckBox checkE             = null;
    private static SettingsTextField usernameField    = null;
    private static SettingsTextField serverField      = null;
    private static SettingsTextField labelField       = null;
    private static JPasswordField passwordField    = null;
    private static JCheckBox usePasswordCheck   = null;
    private static JLabel passwordHintLabel = null;
    /**
     * Handed out through getFieldSize; nothing in this class reads it directly.
     */
    private static Dimension fieldSize          = new Dimension(180, 20);
    /**
     * Stored mode key. When the second mode radio is chosen, saveSettings sets it to strings[38]
     * for a fixed length or strings[42] for a range length, and refreshControls and
     * buildLeftPanels read it to pick which length to show.
     */
    private static String mode                  = "";
    private static int repeatCount              = 0;
    private static int fixedLength              = 0;
    private static int rangeLength              = 0;
    private static String comboValue            = "";
    /**
     * checkValueA is shown by and saved from checkB, and checkValueB from checkA; buildLeftPanels,
     * refreshControls and saveSettings all keep this cross pairing, so changing it in one place
     * alone would mix the two settings.
     */
    private static boolean checkValueA          = false;
    private static boolean checkValueB          = false;
    private static String styleValue            = "";
    private static boolean checkValueC          = false;
    private static boolean checkValueD          = true;
    private static String dateFormat            = "";
    private static String formatValue           = "";
    private static String separatorValue        = "";
    private static boolean checkValueE          = true;
    private static String usernameValue         = "";
    private static String serverValue           = "";
    private static String labelValue            = "";
    /**
     * When no password is used, saveSettings stores the marker strings[39] here, and
     * refreshControls turns that marker back into an empty field.
     */
    private static String passwordValue         = "";
    /**
     * Set when show opens page 3; while set, saveSettings refuses to store anything unless the
     * username, server and label pass its length checks. OK, Cancel and reset clear it, and so
     * does show when the dialog closes with result still at OK_OPTION.
     */
    private static boolean startupFlag          = false;
    /**
     * Captions of the three format radios; saveSettings compares the selected radio's action
     * command with them, and loadSettings passes them to DateFormatter as keys.
     */
    private static final String formatKeyA;
    private static final String formatKeyB;
    private static final String formatKeyC;
    /**
     * Text table built once at class load, in the order written; each literal becomes a char array
     * in scrambleChars and then goes through the XOR pass in unscrambleString. Entries are reached
     * only by index, many as Messages keys or SettingsStore setting names, so reordering the list
     * shifts every index used below.
     */
    private static final String[] strings = {unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars(""))};

    /**
     * Static initializers run in textual order, so this block runs after the strings table exists;
     * it resolves the button captions, the icon-label texts and the format radio captions through
     * Messages.
     */
    static
    {
        cancelCommand = Messages.getString(unscrambleString(scrambleChars("")));
        okCommand = Messages.getString(unscrambleString(scrambleChars("")));
        resetCommand = Messages.getString(unscrambleString(scrambleChars("")));
        labelA = Messages.getString(unscrambleString(scrambleChars("")));
        labelB = Messages.getString(unscrambleString(scrambleChars("")));
        labelC = Messages.getString(unscrambleString(scrambleChars("")));
        formatKeyA = Messages.getString(unscrambleString(scrambleChars("")));
        formatKeyB = Messages.getString(unscrambleString(scrambleChars("")));
        formatKeyC = Messages.getString(unscrambleString(scrambleChars("")));
    }

    /**
     * Shows the Settings dialog if needed
     *
     * @param mainFrame the main frame to display the dialog relative to
     * @return true unless the settings could not be loaded
     */
    public static boolean show(Frame mainFrame)
    {
        // Opens on page 0.
        return show(mainFrame, 0);
    }

    /**
     * Shows the Settings dialog if needed
     *
     * @param mainFrame the main frame to display the dialog relative to
     * @param page the page to display; must be 0 - 3
     * @return true unless the settings could not be loaded
     */
    public static boolean show(Frame mainFrame, int page)
    {
        // A nested call while the dialog is up finds OK_OPTION and returns true without loading or
        // showing anything.
        if(result == JOptionPane.OK_OPTION)
        {
            return true;
        } else if(loadSettings())
        {
            // result must be OK_OPTION before the blocking setVisible so the guard above works. On
            // the first call loadSettings ran before any controls existed, so its refreshFormats
            // step returned early.
            result = JOptionPane.OK_OPTION;
            // A new instance fills its controls at the end of buildUi, so refreshControls is
            // needed here only for a reused dialog, or when flowState is nonzero.
            if(null == instance)
            {
                instance = new SettingsDialog(mainFrame);
                if(SettingsStore.flowState != 0)
                {
                    refreshControls();
                }
            } else
            {
                refreshControls();
            }
            // Page 3 holds the username, server, label and password fields; opening it directly
            // turns on the stricter check in saveSettings.
            if(page == 3)
            {
                startupFlag = true;
            }
            instance.showPage(page);
            instance.setLocationRelativeTo(mainFrame);
            // The dialog is modal, so this call blocks until a button handler hides it or the
            // window is closed.
            instance.setVisible(true);
            // Still OK_OPTION means neither OK nor Cancel ran, for example because the window was
            // closed; the flag and result are reset so the next show loads and opens normally.
            if(result == JOptionPane.OK_OPTION)
            {
                startupFlag = false;
                result = JOptionPane.CANCEL_OPTION;
            }
            return true;
        } else
        {
            // Reached when loadSettings reports failure; result goes back to CANCEL_OPTION and the
            // caller gets false.
            result = JOptionPane.CANCEL_OPTION;
            return false;
        }
    }

    /**
     * Constructs the Settings dialog.
     *
     * @param parent the dialog's owner frame
     */
    private SettingsDialog(Frame parent)
    {
        // The third argument makes the dialog modal, which lets show block in setVisible.
        super(parent, Messages.getString(strings[51]), true);

        buildUi();
    }

    /**
     * Loads current application settings
     */
    private static boolean loadSettings()
    {
        // Copies every setting from SettingsStore into the static fields. The three numeric
        // settings go through Integer.parseInt, so a stored non-numeric value throws
        // NumberFormatException instead of producing false.
        int flag = SettingsStore.flowState;
        mode = SettingsStore.getSetting(strings[25]);
        repeatCount = Integer.parseInt(SettingsStore.getSetting(strings[11]));
        fixedLength = Integer.parseInt(SettingsStore.getSetting(strings[18]));
        rangeLength = Integer.parseInt(SettingsStore.getSetting(strings[8]));
        comboValue = SettingsStore.getSetting(strings[19]);
        // Each boolean setting comes from comparing its stored text with a fixed string.
        checkValueA = SettingsStore.getSetting(strings[20]).equals("") ? true : false;
        checkValueB = SettingsStore.getSetting(strings[10]).equals("") ? true : false;
        styleValue = SettingsStore.getSetting(strings[17]);
        checkValueC = SettingsStore.getSetting(strings[13]).equals("") ? true : false;
        checkValueD = SettingsStore.getSetting(strings[22]).equals("") ? true : false;
        checkValueE = SettingsStore.getSetting(strings[28]).equals("") ? true : false;
        // When the checkValueE setting is on and a profile exists, the date pattern, the separator
        // and the format key come from the profile's DateFormatSettings instead of the store.
        Profile prof = AppContext.getProfile();
        if(checkValueE && null != prof)
        {
            DateFormatSettings settings = prof.getDateFormatSettings();
            String key;
            // FormatMapper.switchMap turns the ordinal of settings.getFormatFirst() into a case
            // number: 1 chooses formatKeyA and strings[9], 2 chooses formatKeyB and strings[27],
            // and any other value chooses formatKeyC and strings[15].
            switch(FormatMapper.switchMap[settings.getFormatFirst().ordinal()])
            {
            case 1: // '\001'
                key = formatKeyA;
                formatValue = strings[9];
                if(flag == 0)
                {
                    break;
                }

            case 2: // '\002'
                key = formatKeyB;
                formatValue = strings[27];
                if(flag == 0)
                {
                    break;
                }

            default:
                key = formatKeyC;
                formatValue = strings[15];
                break;
            }
            // The pattern is looked up from the profile's value under the chosen radio caption.
            dateFormat = DateFormatter.patternFor(settings.getValue(), key);
            separatorValue = settings.getDateSeparator();
            // With a nonzero flowState the stored values replace the ones just taken from the
            // profile.
            if(flag != 0)
            {
                dateFormat = SettingsStore.getSetting(strings[24]);
                separatorValue = SettingsStore.getSetting(strings[21]);
                formatValue = SettingsStore.getSetting(strings[26]);
            }
        } else
        {
            dateFormat = SettingsStore.getSetting(strings[24]);
            separatorValue = SettingsStore.getSetting(strings[21]);
            formatValue = SettingsStore.getSetting(strings[26]);
        }
        // The text fields and the password come from the store in every branch.
        usernameValue = SettingsStore.getSetting(strings[23]);
        serverValue = SettingsStore.getSetting(strings[14]);
        labelValue = SettingsStore.getSetting(strings[12]);
        passwordValue = SettingsStore.getSetting(strings[16]);
        // Rebuilds the format combo for the loaded key once the controls exist; before buildUi it
        // returns at once because formatCombo is null.
        refreshFormats();
        return true;
    }

    /**
     * Saves current application settings
     */
    private static boolean saveSettings()
    {
        // Reads the controls back into the static fields, checks and clamps them, and writes them
        // all to SettingsStore. It returns false only when the startup check fails, and
        // actionPerformed then leaves the dialog open.
        int flag = SettingsStore.flowState;
        usernameValue = usernameField.getText();
        serverValue = serverField.getText();
        labelValue = labelField.getText();
        // Only while startupFlag is set: the username must differ from its stored default and have
        // at least 6 characters, the server at least 3 and the label at least 1. A 5-character
        // username, for example, shows a message and returns before anything is stored.
        if(startupFlag && (usernameValue.equals(SettingsStore.getDefaultValue(strings[23])) || usernameValue.length() < 6 || serverValue.length() < 3 || labelValue.length() < 1))
        {
            Dialogs.showMessage(20, strings[41]);
            return false;
        }
        // With the checkbox off the stored password becomes the marker strings[39], which
        // refreshControls later reads as no password.
        if(usePasswordCheck.isSelected())
        {
            passwordValue = new String(passwordField.getPassword());
            if(flag != 0)
            {
                passwordValue = strings[39];
            }
        } else
        {
            passwordValue = strings[39];
        }
        // The length combo is consulted only when the selected radio's action command matches the
        // second mode radio's caption.
        mode = modeGroup.getSelection().getActionCommand();
        if(mode.equals(Messages.getString(strings[37])))
        {
            String s1 = (String)lengthUnitCombo.getSelectedItem();
            String value = lengthField.getText();
            // The first combo entry stores a fixed length and the other a range length. An empty
            // field counts as 1, so no text gives 1 and "12" gives 12; non-numeric text makes
            // parseInt throw.
            if(s1.equals(Messages.getString(strings[40])))
            {
                fixedLength = value.length() <= 0 ? 1 : Integer.parseInt(value);
                mode = strings[38];
                if(flag != 0)
                {
                    rangeLength = value.length() <= 0 ? 1 : Integer.parseInt(value);
                    mode = strings[42];
                }
            } else
            {
                rangeLength = value.length() <= 0 ? 1 : Integer.parseInt(value);
                mode = strings[42];
            }
        }
        // Parsed before any setSetting call, so a non-numeric repeat count throws before the store
        // is touched.
        repeatCount = Integer.parseInt(repeatField.getText());
        comboValue = (String)comboA.getSelectedItem();
        checkValueA = checkB.isSelected();
        checkValueB = checkA.isSelected();
        styleValue = styleGroup.getSelection().getActionCommand();
        checkValueC = checkD.isSelected();
        checkValueD = checkE.isSelected();
        formatValue = formatGroup.getSelection().getActionCommand();
        String key;
        // Same caption-to-key mapping as refreshFormats: formatKeyA gives strings[9], formatKeyB
        // gives strings[27], anything else gives strings[15].
        if(formatValue.equals(formatKeyA) && flag == 0)
        {
            key = strings[9];
        } else if(formatValue.equals(formatKeyB))
        {
            key = strings[27];
            if(flag != 0)
            {
                key = strings[15];
            }
        } else
        {
            key = strings[15];
        }
        // The key is stored at once, and the pattern written below is taken from the combo's
        // selected index under that same key.
        SettingsStore.setSetting(strings[26], key);
        dateFormat = DateFormatter.patternFor(formatCombo.getSelectedIndex(), key);
        separatorValue = (String)separatorCombo.getSelectedItem();
        checkValueE = checkC.isSelected();
        // Clamps the repeat count to 1 to 100: 0 becomes 1, 250 becomes 100 and 42 stays. The two
        // lengths get only a lower bound of 1.
        if(repeatCount < 1)
        {
            repeatCount = 1;
        } else if(repeatCount > 100)
        {
            repeatCount = 100;
        }
        fixedLength = fixedLength >= 1 ? fixedLength : 1;
        rangeLength = rangeLength >= 1 ? rangeLength : 1;
        // Every value is written back whether or not it changed; nothing here calls
        // SettingsStore.save, which only resetPage does in this class.
        SettingsStore.setSetting(strings[25], mode);
        SettingsStore.setSetting(strings[11], Integer.toString(repeatCount));
        SettingsStore.setSetting(strings[18], Integer.toString(fixedLength));
        SettingsStore.setSetting(strings[8], Integer.toString(rangeLength));
        SettingsStore.setSetting(strings[19], comboValue);
        SettingsStore.setSetting(strings[20], checkValueA ? "" : "");
        SettingsStore.setSetting(strings[10], checkValueB ? "" : "");
        SettingsStore.setSetting(strings[17], styleValue);
        SettingsStore.setSetting(strings[24], dateFormat);
        SettingsStore.setSetting(strings[21], separatorValue);
        SettingsStore.setSetting(strings[28], checkValueE ? "" : "");
        SettingsStore.setSetting(strings[13], checkValueC ? "" : "");
        SettingsStore.setSetting(strings[22], checkValueD ? "" : "");
        SettingsStore.setSetting(strings[23], usernameValue);
        SettingsStore.setSetting(strings[14], serverValue);
        SettingsStore.setSetting(strings[12], labelValue);
        SettingsStore.setSetting(strings[16], passwordValue);
        return true;
    }

    /**
     * Called from ActionListener interface.
     */
    public void actionPerformed(ActionEvent event)
    {
        // Buttons are matched by their action command, which createButton sets to the caption;
        // checkD's events reach the last branch through its label text. With flowState zero the
        // labeled block is left after the first matching command.
        int flag = SettingsStore.flowState;
        String action = event.getActionCommand();
        dispatch:
        {
            if(action.equals(cancelCommand))
            {
                startupFlag = false;
                setVisible(false);
                result = JOptionPane.CANCEL_OPTION;
                if(flag == 0)
                {
                    break dispatch;
                }
            }
            if(action.equals(okCommand))
            {
                // If the check fails, the dialog stays visible and result is left at OK_OPTION.
                if(!saveSettings())
                {
                    break dispatch;
                }
                startupFlag = false;
                setVisible(false);
                // 1 differs from OK_OPTION, so show skips its reset after the dialog closes and
                // result keeps 1 until the next show.
                result = 1;
                if(flag == 0)
                {
                    break dispatch;
                }
            }
            if(action.equals(resetCommand))
            {
                startupFlag = false;
                // The confirmation offers yes, no and cancel: yes (0) resets all four pages and no
                // (1) resets only currentPage, while cancel or closing the box matches no case and
                // changes nothing. Each resetPage saves and reloads, so yes does that four times.
                switch(JOptionPane.showConfirmDialog(this, Messages.getString(strings[48]) + Messages.getString(strings[50]), Messages.getString(strings[47]), JOptionPane.YES_NO_CANCEL_OPTION))
                {
                case 0: // '\0'
                    resetPage(0);
                    resetPage(1);
                    resetPage(2);
                    resetPage(3);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    if(flag != 0)
                    {
                        resetPage(currentPage);
                        currentPanel.revalidate();
                        currentPanel.repaint();
                    }
                    break;

                case 1: // '\001'
                    resetPage(currentPage);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    break;
                }
                if(flag == 0)
                {
                    break dispatch;
                }
            }
            // checkD was toggled: the style radios follow its state, and selecting it also shows
            // an information message.
            if(action.equals(Messages.getString(strings[0])))
            {
                updateStyleEnabled();
                if(checkD.isSelected())
                {
                    Dialogs.showMessage(10, strings[49]);
                }
            }
        }
        // While AppContext.flowEnabled is set, every event handled here, including a failed OK,
        // raises SettingsStore.flowState by one, and later flowState checks in this class then
        // take their nonzero branches.
        if(AppContext.flowEnabled)
        {
            flag++;
            SettingsStore.flowState = flag;
        }
    }

    /**
     * Updates styles enable
     */
    private static void updateStyleEnabled()
    {
        // The style radios are usable only while checkD is unchecked.
        boolean flag = !checkD.isSelected();
        styleRadioA.setEnabled(flag);
        styleRadioB.setEnabled(flag);
        styleRadioC.setEnabled(flag);
        styleRadioD.setEnabled(flag);
    }

    /**
     * Shows a specific page
     */
    private void showPage(int index)
    {
        // Removes the old page before adding the new one, so the page area holds one page. An
        // index outside 0 to 3, such as -1 from a cleared list selection, matches no case and
        // leaves currentPanel unchanged, so that same panel is put back.
        int flag = SettingsStore.flowState;
        if(null != currentPanel)
        {
            getContentPane().remove(currentPanel);
        }
        currentPage = index;
        switch(currentPage)
        {
        case 0: // '\0'
            currentPanel = pagePanelA;
            if(flag == 0)
            {
                break;
            }

        case 1: // '\001'
            currentPanel = pagePanelB;
            if(flag == 0)
            {
                break;
            }

        case 2: // '\002'
            currentPanel = pagePanelC;
            if(flag == 0)
            {
                break;
            }

        case 3: // '\003'
            currentPanel = pagePanelD;
            break;
        }
        // Uses the same layout constraint that buildUi uses for the page area.
        getContentPane().add(currentPanel, strings[36]);
        // This fires valueChanged only when the selection really changes; that calls showPage
        // again with the same index, and the inner call finds the entry already selected, so it
        // goes no deeper.
        pageList.setSelectedIndex(currentPage);
        currentPanel.revalidate();
        currentPanel.repaint();
    }

    /**
     * Called from ListSelectionListener interface.
     */
    public void valueChanged(ListSelectionEvent event)
    {
        // The user picked a page in the list.
        showPage(pageList.getSelectedIndex());
    }

    /**
     * Resets a specific page
     */
    private void resetPage(int index)
    {
        // Applies the stored defaults for one page's settings, then saves the store, reloads the
        // static fields and refreshes every control, so unsaved edits on the other pages are
        // replaced by the stored values as well.
        int flag = SettingsStore.flowState;
        switch(index)
        {
        // Page 0 settings: mode, repeat count, both lengths, the combo value and the two check
        // settings.
        case 0: // '\0'
            SettingsStore.applyDefault(strings[25]);
            SettingsStore.applyDefault(strings[11]);
            SettingsStore.applyDefault(strings[18]);
            SettingsStore.applyDefault(strings[8]);
            SettingsStore.applyDefault(strings[19]);
            SettingsStore.applyDefault(strings[20]);
            SettingsStore.applyDefault(strings[10]);
            if(flag == 0)
            {
                break;
            }

        case 1: // '\001'
            SettingsStore.applyDefault(strings[17]);
            SettingsStore.applyDefault(strings[13]);
            SettingsStore.applyDefault(strings[22]);
            if(flag == 0)
            {
                break;
            }

        case 2: // '\002'
            SettingsStore.applyDefault(strings[24]);
            SettingsStore.applyDefault(strings[13]);
            if(flag == 0)
            {
                break;
            }

        case 3: // '\003'
            // Page 3 settings: username, server, label and password.
            SettingsStore.applyDefault(strings[23]);
            SettingsStore.applyDefault(strings[14]);
            SettingsStore.applyDefault(strings[12]);
            SettingsStore.applyDefault(strings[16]);
            break;
        }
        SettingsStore.save();
        loadSettings();
        refreshControls();
    }

    /**
     * Refreshes the settings values in the dialog.
     */
    private static void refreshControls()
    {
        // Pushes the static fields into the controls and needs every control to exist; its callers
        // are the end of buildUi, show with an existing instance, and resetPage.
        int flag = SettingsStore.flowState;
        // The first mode radio is selected only when mode equals its caption; a stored fixed or
        // range key selects the second.
        boolean flag1 = mode.equals(Messages.getString(strings[43]));
        modeRadioA.setSelected(flag1);
        modeRadioB.setSelected(!flag1);
        repeatField.setText(Integer.toString(repeatCount));
        // The range key shows rangeLength; any other mode shows fixedLength.
        if(mode.equals(strings[42]))
        {
            lengthField.setText(Integer.toString(rangeLength));
            lengthUnitCombo.setSelectedItem(strings[42]);
            if(flag != 0)
            {
                lengthField.setText(Integer.toString(fixedLength));
                lengthUnitCombo.setSelectedItem(strings[38]);
            }
        } else
        {
            lengthField.setText(Integer.toString(fixedLength));
            lengthUnitCombo.setSelectedItem(strings[38]);
        }
        comboA.setSelectedItem(comboValue);
        checkB.setSelected(checkValueA);
        checkA.setSelected(checkValueB);
        styles:
        {
            // Order of checks: strings[7] selects the second style radio, strings[4] the third and
            // strings[5] the fourth, and any other stored style falls back to the first radio.
            if(styleValue.equals(Messages.getString(strings[7])))
            {
                styleRadioB.setSelected(true);
                if(flag == 0)
                {
                    break styles;
                }
            }
            if(styleValue.equals(Messages.getString(strings[4])))
            {
                styleRadioC.setSelected(true);
                if(flag == 0)
                {
                    break styles;
                }
            }
            if(styleValue.equals(Messages.getString(strings[5])))
            {
                styleRadioD.setSelected(true);
                if(flag != 0)
                {
                    styleRadioA.setSelected(true);
                }
            } else
            {
                styleRadioA.setSelected(true);
            }
        }
        // Each format radio is compared with the stored format key.
        String format = SettingsStore.getSetting(strings[26]);
        formatRadioA.setSelected(format.equals(strings[9]));
        formatRadioB.setSelected(format.equals(strings[27]));
        formatRadioC.setSelected(format.equals(strings[15]));
        // DateFormatter.selectedKey gives a combo index, where -1 means none; in that case the
        // default pattern for the stored key is selected instead.
        int index = DateFormatter.selectedKey();
        if(index != -1)
        {
            formatCombo.setSelectedIndex(index);
            if(flag != 0)
            {
                formatCombo.setSelectedItem(DateFormatter.defaultPattern(SettingsStore.getSetting(strings[26])));
            }
        } else
        {
            formatCombo.setSelectedItem(DateFormatter.defaultPattern(SettingsStore.getSetting(strings[26])));
        }
        String s2 = SettingsStore.getSetting(strings[21]);
        separatorCombo.setSelectedItem(s2);
        // checkD is set before updateStyleEnabled so that the style radios' enabled state matches
        // the restored check.
        checkD.setSelected(checkValueC);
        updateStyleEnabled();
        checkE.setSelected(checkValueD);
        usernameField.setText(usernameValue);
        serverField.setText(serverValue);
        labelField.setText(labelValue);
        // The no-password marker becomes an empty field and also clears the cached passwordValue;
        // the checkbox then shows whether any password remains, and updatePasswordRow shows or
        // hides the password row to match.
        if(passwordValue.equals(strings[39]))
        {
            passwordValue = "";
        }
        usePasswordCheck.setSelected(!passwordValue.equals(""));
        passwordField.setText(passwordValue);
        updatePasswordRow();
    }

    /**
     * Builds the Settings dialog's user interface layout.
     */
    private void buildUi()
    {
        // Fixed size from a 430 by 320 base scaled by UiUtils.scaleValue; the dialog cannot be
        // resized, so the layout depends on these sizes.
        setResizable(false);
        setSize((int)UiUtils.scaleValue(430F), (int)UiUtils.scaleValue(320F));
        // List entries in page order 0 to 3, matching the indexes used by showPage and resetPage.
        Vector vector = new Vector();
        vector.add(Messages.getString(strings[30]));
        vector.add(Messages.getString(strings[31]));
        vector.add(Messages.getString(strings[32]));
        vector.add(Messages.getString(strings[35]));
        pageList = new JList(vector);
        JScrollPane scrollpane = new JScrollPane(pageList);
        scrollpane.setPreferredSize(new Dimension(120, 40));
        scrollpane.setAlignmentX(0);
        JPanel leftPanel = new JPanel();
        // BoxLayout axis 3 is PAGE_AXIS, so the caption sits above the list; alignment 0
        // left-aligns the scroll pane.
        leftPanel.setLayout(new BoxLayout(leftPanel, 3));
        JLabel label = new JLabel(Messages.getString(strings[29]));
        label.setLabelFor(pageList);
        leftPanel.add(label);
        leftPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        leftPanel.add(scrollpane);
        leftPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // The pages must exist before showPage(0); that call also selects list entry 0 before the
        // listener is attached, so no valueChanged fires while the dialog is being built.
        buildPanels();
        showPage(0);
        JPanel panel1 = new JPanel();
        // Axis 2 is LINE_AXIS; the glue pushes the buttons to the right, in the order reset, OK,
        // Cancel.
        panel1.setLayout(new BoxLayout(panel1, 2));
        panel1.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        panel1.add(Box.createHorizontalGlue());
        JButton b1 = createButton(resetCommand);
        JButton b2 = createButton(cancelCommand);
        JButton b3 = createButton(okCommand);
        panel1.add(b1);
        panel1.add(Box.createRigidArea(new Dimension(10, 0)));
        panel1.add(b3);
        panel1.add(Box.createRigidArea(new Dimension(10, 0)));
        panel1.add(b2);
        Container container = getContentPane();
        container.add(leftPanel, strings[34]);
        container.add(currentPanel, strings[36]);
        container.add(panel1, strings[33]);
        // Attached only after the first page is selected.
        pageList.addListSelectionListener(this);
        // Enter triggers OK.
        getRootPane().setDefaultButton(b3);
        // Runs last, once every page and control exists.
        refreshControls();
    }

    /**
     * Builds setting pages
     */
    private void buildPanels()
    {
        // Row width is a scaled 220, widened by 30% when UiUtils.isSupportedLocale is true; a
        // scaled 220 becomes 286. The value 12 is the strut height between each page title and its
        // content.
        double d = 1.0D;
        if(UiUtils.isSupportedLocale())
        {
            d = 1.3D;
        }
        Dimension dimension = new Dimension((int)((double)UiUtils.scaleValue(220F) * d), 30);
        int i = 12;
        buildLeftPanels(dimension, i);
        buildMiddlePanels(dimension, i);
        buildFormatPanels(dimension, i);
        buildRightPanels(dimension, i);
    }

    /**
     * Builds the last setting page
     */
    private void buildRightPanels(Dimension dimension, int height)
    {
        // Two vertical columns sit side by side in rowPanel: labels on the left (scaled 65 wide)
        // and fields on the right (scaled 160), both a scaled 150 high. The password field and its
        // hint label are created but not added; updatePasswordRow attaches them to the ends of the
        // columns.
        pagePanelD = createPage();
        int i = (int)UiUtils.scaleValue(65F);
        int j = (int)UiUtils.scaleValue(160F);
        int k = (int)UiUtils.scaleValue(150F);
        int l = (int)UiUtils.scaleValue(15F);
        labelColumn = new BasePanel(new Dimension(i, k), 1);
        fieldColumn = new BasePanel(new Dimension(j, k), 1);
        rowPanel = new BasePanel(new Dimension((int)dimension.getWidth(), 200), 0);
        // A scaled 4-pixel strut comes before the first label and scaled 15-pixel struts separate
        // the labels.
        labelColumn.addComponent(UiUtils.createVerticalStrut((int)UiUtils.scaleValue(4F)));
        labelColumn.addLabel(Messages.getString(strings[64]));
        labelColumn.addComponent(UiUtils.createVerticalStrut(l));
        usernameField = new SettingsTextField(this, null);
        fieldColumn.addComponent(usernameField);
        fieldColumn.addComponent(UiUtils.createVerticalSpacer());
        labelColumn.addLabel(Messages.getString(strings[66]));
        labelColumn.addComponent(UiUtils.createVerticalStrut(l));
        serverField = new SettingsTextField(this, null);
        fieldColumn.addComponent(serverField);
        fieldColumn.addComponent(UiUtils.createVerticalSpacer());
        labelColumn.addLabel(Messages.getString(strings[67]));
        labelColumn.addComponent(UiUtils.createVerticalStrut(l));
        labelField = new SettingsTextField(this, null);
        fieldColumn.addComponent(labelField);
        fieldColumn.addComponent(UiUtils.createVerticalSpacer());
        passwordField = new PasswordInputField(this, null);
        // JPasswordField turns input methods off by default; this turns them back on.
        passwordField.enableInputMethods(true);
        usePasswordCheck = new JCheckBox(Messages.getString(strings[68]));
        usePasswordCheck.addActionListener(new PasswordToggleListener(this));
        passwordHintLabel = new JLabel(Messages.getString(strings[65]) + strings[58]);
        rowPanel.addComponent(labelColumn);
        rowPanel.addComponent(fieldColumn);
        pagePanelD.addComponents(new Component[] {
            createLabel(Messages.getString(strings[35])), Box.createVerticalStrut(height), rowPanel, usePasswordCheck
        });
    }

    /**
     * Shows or hides the password row depending on the password checkbox.
     */
    private static void updatePasswordRow()
    {
        // Container.add takes a component out of its old parent first, so repeated calls move the
        // password row rather than duplicate it, and removing a component that is not present does
        // nothing. Both columns' container is laid out again afterwards.
        int flag = SettingsStore.flowState;
        if(usePasswordCheck.isSelected())
        {
            labelColumn.addComponent(passwordHintLabel);
            fieldColumn.addComponent(passwordField);
            if(flag != 0)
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
        rowPanel.revalidate();
        rowPanel.repaint();
    }

    /**
     * Builds the first setting page
     */
    private void buildLeftPanels(Dimension dimension, int height)
    {
        // Five rows: first mode with repeat count, second mode with length and unit, then checkA,
        // the combo row and checkB.
        pagePanelA = createPage();
        BasePanel panel1 = new BasePanel(dimension, 0);
        BasePanel panel2 = new BasePanel(dimension, 0);
        BasePanel panel3 = new BasePanel(dimension, 0);
        BasePanel panel4 = new BasePanel(dimension, 0);
        BasePanel panel5 = new BasePanel(dimension, 0);
        modeRadioA = panel1.addRadioButton(Messages.getString(strings[43]), mode.equals(Messages.getString(strings[43])));
        // strings[58] is appended to each mode radio's caption after creation.
        StringBuffer stringbuffer = new StringBuffer(modeRadioA.getText());
        stringbuffer.append(strings[58]);
        modeRadioA.setText(stringbuffer.toString());
        panel1.addLabel(Messages.getString(strings[60]));
        repeatField = panel1.addAmountField(Integer.toString(repeatCount), 1, 100, 3);
        panel1.addLabel(Messages.getString(strings[62]));
        panel1.setLayout(new BoxLayout(panel1, 0));
        // Non-positive lengths are set to 0 here; saveSettings later raises any length below 1 to
        // 1.
        if(fixedLength < 1)
        {
            fixedLength = 0;
        }
        if(rangeLength < 1)
        {
            rangeLength = 0;
        }
        // This initial selection is replaced below by the same rule that refreshControls uses.
        modeRadioB = panel2.addRadioButton(Messages.getString(strings[37]), mode.equals(strings[38]) || mode.equals(strings[42]));
        stringbuffer = new StringBuffer(modeRadioB.getText());
        stringbuffer.append(strings[58]);
        modeRadioB.setText(stringbuffer.toString());
        panel2.addLabel(Messages.getString(strings[54]));
        Vector vector = new Vector();
        vector.add(Messages.getString(strings[40]));
        vector.add(Messages.getString(strings[57]));
        String s1;
        String s2;
        // Same choice of length and unit as in refreshControls.
        if(mode.equals(strings[42]))
        {
            s1 = Integer.toString(rangeLength);
            s2 = Messages.getString(strings[57]);
            if(SettingsStore.flowState != 0)
            {
                s1 = Integer.toString(fixedLength);
                s2 = Messages.getString(strings[40]);
            }
        } else
        {
            s1 = Integer.toString(fixedLength);
            s2 = Messages.getString(strings[40]);
        }
        lengthField = panel2.addAmountField(s1, 1, 100, 3);
        panel2.addLabel(" ");
        lengthUnitCombo = panel2.addComboBox(vector, s2);
        lengthUnitCombo.addItemListener(new LengthUnitListener(this));
        boolean flag = mode.equals(Messages.getString(strings[43]));
        modeRadioA.setSelected(flag);
        modeRadioB.setSelected(!flag);
        // The group makes the two mode radios exclusive and gives saveSettings its getSelection
        // call.
        modeGroup = new ButtonGroup();
        modeGroup.add(modeRadioA);
        modeGroup.add(modeRadioB);
        // checkA shows checkValueB and checkB shows checkValueA, the same cross pairing as in
        // saveSettings.
        checkA = panel3.addCheckBox(Messages.getString(strings[52]), checkValueB);
        Vector vector1 = new Vector();
        vector1.add(Messages.getString(strings[53]));
        vector1.add(Messages.getString(strings[56]));
        panel4.addLabel(Messages.getString(strings[61]));
        comboA = panel4.addComboBox(vector1, comboValue);
        panel4.addLabel(Messages.getString(strings[63]));
        checkB = panel5.addCheckBox(Messages.getString(strings[59]), checkValueA);
        pagePanelA.addComponents(new Component[] {
            createLabel(Messages.getString(strings[55])), Box.createVerticalStrut(height), panel1, panel2, panel3, panel4, panel5
        });
    }

    /**
     * Builds middle setting pages
     */
    private void buildMiddlePanels(Dimension dimension, int height)
    {
        // Chooses the icon label's text from the stored style: the second, third or fourth style
        // caption gives labelA, labelB or labelC, and the first keeps its starting text.
        int flag = SettingsStore.flowState;
        pagePanelB = createPage();
        BasePanel panel1 = new BasePanel(dimension, 0);
        String s1 = Messages.getString(strings[3]);
        String s2 = Messages.getString(strings[7]);
        String s3 = Messages.getString(strings[4]);
        String s4 = Messages.getString(strings[5]);
        String s5 = "";
        iconText:
        {
            if(styleValue.equals(s1))
            {
                s5 = "";
                if(flag == 0)
                {
                    break iconText;
                }
            }
            if(styleValue.equals(s2))
            {
                s5 = labelA;
                if(flag == 0)
                {
                    break iconText;
                }
            }
            if(styleValue.equals(s3))
            {
                s5 = labelB;
                if(flag == 0)
                {
                    break iconText;
                }
            }
            if(styleValue.equals(s4))
            {
                s5 = labelC;
            }
        }
        // The icon image is loaded from UiUtils.getBaseDir() plus a fixed path.
        iconLabel = panel1.addIconLabel(s5, new ImageIcon(UiUtils.getBaseDir() + strings[6]));
        styleRadioA = panel1.addRadioButton(s1, styleValue.equals(s1));
        styleRadioB = panel1.addRadioButton(s2, styleValue.equals(s2));
        styleRadioC = panel1.addRadioButton(s3, styleValue.equals(s3));
        styleRadioD = panel1.addRadioButton(s4, styleValue.equals(s4));
        // The group keeps the four style radios exclusive and gives saveSettings the selected
        // one's action command.
        styleGroup = new ButtonGroup();
        styleGroup.add(styleRadioA);
        styleGroup.add(styleRadioB);
        styleGroup.add(styleRadioC);
        styleGroup.add(styleRadioD);
        styleRadioA.addActionListener(new StyleListenerA(this));
        styleRadioB.addActionListener(new StyleListenerB(this));
        styleRadioC.addActionListener(new StyleListenerC(this));
        styleRadioD.addActionListener(new StyleListenerD(this));
        BasePanel panel2 = new BasePanel(dimension, 0);
        // checkD reports to this dialog and is handled in the last branch of actionPerformed.
        checkD = panel2.addCheckBox(Messages.getString(strings[0]), checkValueC);
        checkD.addActionListener(this);
        BasePanel panel3 = new BasePanel(dimension, 0);
        checkE = panel3.addCheckBox(Messages.getString(strings[1]), checkValueD);
        pagePanelB.addComponents(new Component[] {
            createLabel(Messages.getString(strings[2])), Box.createVerticalStrut(height), iconLabel, styleRadioA, styleRadioB, styleRadioC, styleRadioD, panel2, panel3
        });
    }

    /**
     * Builds format setting pages
     */
    private void buildFormatPanels(Dimension dimension, int height)
    {
        // The format radios start unselected, and refreshControls selects one later; all three
        // share one FormatListener.
        pagePanelC = createPage();
        pagePanelC.add(createLabel(Messages.getString(strings[32])));
        pagePanelC.add(Box.createVerticalStrut(height));
        pagePanelC.addLabel(Messages.getString(strings[46]));
        formatRadioA = pagePanelC.addRadioButton(formatKeyA, false);
        formatRadioB = pagePanelC.addRadioButton(formatKeyB, false);
        formatRadioC = pagePanelC.addRadioButton(formatKeyC, false);
        FormatListener formatlistener = new FormatListener(this);
        formatRadioA.addActionListener(formatlistener);
        formatRadioB.addActionListener(formatlistener);
        formatRadioC.addActionListener(formatlistener);
        formatGroup = new ButtonGroup();
        formatGroup.add(formatRadioA);
        formatGroup.add(formatRadioB);
        formatGroup.add(formatRadioC);
        // Read straight from the store rather than from the static fields, which loadSettings may
        // have filled from the profile.
        String s = SettingsStore.getSetting(strings[24]);
        String s1 = SettingsStore.getSetting(strings[21]);
        String s2 = SettingsStore.getSetting(strings[26]);
        // Items come from DateFormatter.formatAll for the current time and the stored key, and the
        // stored pattern is passed as the initial choice.
        Vector vector = DateFormatter.formatAll(Calendar.getInstance().getTime(), s2);
        BasePanel panel = new BasePanel(dimension, 0);
        formatCombo = panel.addComboBox(vector, s);
        BasePanel panel1 = new BasePanel(dimension, 0);
        panel1.addLabel(strings[45]);
        separatorCombo = panel1.addComboBox(Messages.dateSeparators, s1);
        // SeparatorListener receives the separator that was selected at build time.
        separatorCombo.addItemListener(new SeparatorListener(this, s1));
        // The separator row sits above the format row.
        pagePanelC.add(panel1);
        pagePanelC.add(panel);
        pagePanelC.add(Box.createVerticalStrut(height));
        BasePanel panel2 = new BasePanel(dimension, 0);
        checkC = panel2.addCheckBox(strings[44], checkValueE);
        pagePanelC.add(checkC);
    }

    /**
     * Creates a new settings page.
     */
    private BasePanel createPage()
    {
        // Fixed 240 by 200 page; the 25-pixel top border leaves space above the bold page title.
        BasePanel panel = new BasePanel(new Dimension(240, 200), 1);
        panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return panel;
    }

    /**
     * Creates a new button using the given text.
     *
     * @param text the text to be displayed on the button's face
     * @return a JButton
     */
    private JButton createButton(String text)
    {
        // The action command equals the caption, which is what actionPerformed compares.
        JButton button = new JButton(text);
        button.setActionCommand(text);
        button.addActionListener(this);
        return button;
    }

    /**
     * Creates a new bold label using the given text.
     *
     * @param text the text to be displayed on the label
     * @return a JLabel
     */
    private JLabel createLabel(String text)
    {
        JLabel label = new JLabel(text);
        // Keeps the default font family and size and changes only the style to bold.
        label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
        return label;
    }

    /**
     * Refreshes date formats options
     */
    private static void refreshFormats()
    {
        // Picks the key from the selected format radio with the same mapping as saveSettings,
        // refills the combo for the current date, then restores the earlier index if there was
        // one, or else the default pattern for the key. Because positions are restored by index,
        // index 2 chosen before a radio change is still index 2 afterwards.
        int flag = SettingsStore.flowState;
        // Null until buildPanels has run.
        if(null == formatCombo)
        {
            return;
        }
        String key;
        if(formatRadioA.isSelected() && flag == 0)
        {
            key = strings[9];
        } else if(formatRadioB.isSelected())
        {
            key = strings[27];
            if(flag != 0)
            {
                key = strings[15];
            }
        } else
        {
            key = strings[15];
        }
        // Read before removeAllItems, which clears the selection.
        int index = formatCombo.getSelectedIndex();
        formatCombo.removeAllItems();
        Vector vector = DateFormatter.formatAll(Calendar.getInstance().getTime(), key);
        for(Iterator iterator = vector.iterator(); iterator.hasNext();)
        {
            String value = (String)iterator.next();
            formatCombo.addItem(value);
            if(flag != 0)
            {
                formatCombo.setSelectedItem(DateFormatter.defaultPattern(key));
                return;
            }
        }

        if(index != -1)
        {
            formatCombo.setSelectedIndex(index);
            if(flag == 0)
            {
                return;
            }
        }
        formatCombo.setSelectedItem(DateFormatter.defaultPattern(key));
    }

    /**
     * Package-visible entry point to updatePasswordRow for other classes in this package.
     */
    static void applyPasswordVisibility()
    {
        updatePasswordRow();
    }

    /**
     * Package-visible accessors give other classes in this package the shared static state; the
     * control getters return the live components themselves.
     */
    static int getRangeLength()
    {
        return rangeLength;
    }

    static AmountField getLengthField()
    {
        return lengthField;
    }

    static int getFixedLength()
    {
        return fixedLength;
    }

    static JLabel getIconLabel()
    {
        return iconLabel;
    }

    static String getLabelA()
    {
        return labelA;
    }

    static String getLabelB()
    {
        return labelB;
    }

    static String getLabelC()
    {
        return labelC;
    }

    /**
     * Package-visible entry point to refreshFormats.
     */
    static void reloadFormats()
    {
        refreshFormats();
    }

    static JComboBox getSeparatorCombo()
    {
        return separatorCombo;
    }

    static Dimension getFieldSize()
    {
        return fieldSize;
    }

    /**
     * First decoding step for the embedded strings.
     */
    private static char[] scrambleChars(String original)
    {
        // Works on the array made by toCharArray; an array of two or more chars comes back
        // unchanged, and a one-char array has that char XORed with a fixed mask in place.
        char[] chars = original.toCharArray();
        char[] current = chars;
        int length;
        char[] output;
        do
        {
            length = current.length;
            output = chars;
            if(length >= 2)
            {
                return output;
            }
            chars = output;
            current = output;
        } while(length == 0);
        output = chars;
        current[0] ^= 0x68;
        return output;
    }

    /**
     * Second decoding step for the embedded strings: XORs each character with a rotating key.
     */
    private static String unscrambleString(char[] chars)
    {
        // For arrays of two or more chars, done starts at 1, so each outer pass first checks index
        // against limit and returns once every char has been handled. The inner loop XORs the char
        // at index with a key chosen by index % 5, advances index and sets done again. Char i
        // therefore gets key i mod 5, so index 7 uses the same key as index 2. A one-char array is
        // XORed once and then returned. The array is changed in place, and the result is interned
        // so equal texts share one String.
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int done;
        if(length <= 1)
        {
            done = 0;
        } else
        {
            done = 1;
        }
        while(true)
        {
            if(done != 0)
            {
                if(limit <= index)
                {
                    return new String(buffer).intern();
                }
                done = 0;
                continue;
            }
            char[] target = buffer;
            int position = index;
            while(true)
            {
                char ch = target[position];
                int key;
                // Five-entry key cycle indexed by the position modulo 5.
                switch(index % 5)
                {
                case 0: // '\0'
                    key = 117;
                    break;

                case 1: // '\001'
                    key = 15;
                    break;

                case 2: // '\002'
                    key = 11;
                    break;

                case 3: // '\003'
                    key = 29;
                    break;

                default:
                    key = 104;
                    break;
                }
                target[position] = (char)(ch ^ key);
                index++;
                // limit is the array length and is nonzero whenever a char was read, so each inner
                // pass handles exactly one char.
                if(limit != 0)
                {
                    done = 1;
                    break;
                }
                target = buffer;
                position = limit;
            }
        }
    }
}
