/*
 * A modal settings dialog with four pages (general, style, date and advanced), picked from a list
 * on the left, edits a set of static working fields that mirror values kept in Preferences. openAt
 * first runs loadSettings to copy the preferences into those fields, then builds the single shared
 * dialog on first use or refreshes its controls, shows the requested page and blocks until a
 * button hides the dialog. OK runs saveSettings, which reads every control back into the fields,
 * checks and clamps them, then writes them to Preferences; Cancel only hides; Reset restores
 * defaults for all pages or the current page and reloads. Building the controls reads the working
 * fields, so loadSettings must run before the dialog is first built, and refreshControls needs
 * every control to exist. Many steps branch on DataSource.flag, which changes fall-through and
 * override order as noted below.
 */
package com.brabeza.spv;

import com.brabeza.ActiveDocument;
import com.brabeza.DateConfig;
import com.brabeza.ui.DateFormats;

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

/**
 * The dialog is its own listener for the three buttons, the lock check box and the section list.
 * Its controls and values are static, so the static helpers and the listener classes that receive
 * this dialog reach them without holding an instance.
 */
public class MainWindow extends JDialog implements ActionListener, ListSelectionListener {

    /**
     * Created once by openAt and reused, so the controls are built only once per run.
     */
    private static MainWindow sharedInstance;
    private static JList sectionList;
    /**
     * Holds 0 while the dialog is showing, 1 after OK saved, and 2 after Cancel, after a failed
     * load, or before the first open; openAt treats 0 as already open.
     */
    public static int result = 2;

    /**
     * Button action commands: createButton uses each string as both label and command, so
     * actionPerformed tells the buttons apart by string equality.
     */
    private static final String cancelCommand =
            StringDecoder.decode(unscrambleToString(prepareChars("")));
    private static final String okCommand =
            StringDecoder.decode(unscrambleToString(prepareChars("")));
    private static final String resetCommand =
            StringDecoder.decode(unscrambleToString(prepareChars("")));

    /**
     * Preview texts that buildStylePanel picks by style key; the getters below hand them to the
     * style radio listeners.
     */
    private static final String labelStyleOne =
            StringDecoder.decode(unscrambleToString(prepareChars("")));
    private static final String labelStyleTwo =
            StringDecoder.decode(unscrambleToString(prepareChars("")));
    private static final String labelStyleThree =
            StringDecoder.decode(unscrambleToString(prepareChars("")));

    /**
     * Entries are addressed only by position, some through StringDecoder.decode and some as they
     * are, including the content pane layout constraints at 3, 7 and 10; reordering or inserting
     * an entry shifts every index used below.
     */
    private static final String[] stringTable = {
            unscrambleToString(prepareChars("")), unscrambleToString(prepareChars("")),
            unscrambleToString(prepareChars("")), unscrambleToString(prepareChars("")),
            unscrambleToString(prepareChars("")), unscrambleToString(prepareChars("")),
            unscrambleToString(prepareChars("")), unscrambleToString(prepareChars("")),
            unscrambleToString(prepareChars("")), unscrambleToString(prepareChars("")),
            unscrambleToString(prepareChars("")), unscrambleToString(prepareChars("")),
            unscrambleToString(prepareChars("")), unscrambleToString(prepareChars("")),
            unscrambleToString(prepareChars("")), unscrambleToString(prepareChars("")),
            unscrambleToString(prepareChars("")), unscrambleToString(prepareChars("")),
            unscrambleToString(prepareChars("")), unscrambleToString(prepareChars("")),
            unscrambleToString(prepareChars("")), unscrambleToString(prepareChars("")),
            unscrambleToString(prepareChars("")), unscrambleToString(prepareChars("")),
            unscrambleToString(prepareChars("")), unscrambleToString(prepareChars("")),
            unscrambleToString(prepareChars("")), unscrambleToString(prepareChars("")),
            unscrambleToString(prepareChars("")), unscrambleToString(prepareChars("")),
            unscrambleToString(prepareChars("")), unscrambleToString(prepareChars("")),
            unscrambleToString(prepareChars("")), unscrambleToString(prepareChars("")),
            unscrambleToString(prepareChars("")), unscrambleToString(prepareChars("")),
            unscrambleToString(prepareChars("")), unscrambleToString(prepareChars("")),
            unscrambleToString(prepareChars("")), unscrambleToString(prepareChars("")),
            unscrambleToString(prepareChars("")), unscrambleToString(prepareChars("")),
            unscrambleToString(prepareChars("")), unscrambleToString(prepareChars("")),
            unscrambleToString(prepareChars("")), unscrambleToString(prepareChars("")),
            unscrambleToString(prepareChars("")), unscrambleToString(prepareChars("")),
            unscrambleToString(prepareChars("")), unscrambleToString(prepareChars(""))
    };

    /**
     * The page now in the content pane; showPage removes it before adding the next one.
     */
    private static JPanel currentPanel = null;
    private static FormPanel generalPanel = null;
    private static FormPanel stylePanel = null;
    private static FormPanel datePanel = null;
    private static FormPanel advancedPanel = null;
    /**
     * Columns of the advanced page, kept static so updateCustomFields can add or remove the secret
     * widgets after the page is built.
     */
    private static FormPanel leftColumn = null;
    private static FormPanel rightColumn = null;
    private static FormPanel fieldColumn = null;

    /**
     * Index of the page on show, used by Reset's No choice to reset only that page.
     */
    private static int pageIndex = 0;

    /**
     * Controls of the general page; all of these control fields are null until buildUi runs, and
     * refreshControls and saveSettings assume they are set.
     */
    private static NumberField limitField = null;
    private static JRadioButton modeRadioFirst = null;
    private static JRadioButton modeRadioSecond = null;
    private static NumberField rangeField = null;
    private static JComboBox rangeUnitCombo = null;
    private static ButtonGroup modeGroup = null;
    private static JCheckBox trackCheck = null;
    private static JComboBox styleCombo = null;
    private static JCheckBox flagCheck = null;

    private static JLabel previewLabel = null;
    private static JRadioButton styleRadioOne = null;
    private static JRadioButton styleRadioTwo = null;
    private static JRadioButton styleRadioThree = null;
    private static JRadioButton styleRadioFour = null;
    private static ButtonGroup styleGroup = null;

    private static JComboBox dateSeparatorCombo = null;
    private static JComboBox dateFormatCombo = null;
    private static JRadioButton formatRadioFirst = null;
    private static JRadioButton formatRadioSecond = null;
    private static JRadioButton formatRadioThird = null;
    private static ButtonGroup formatGroup = null;
    private static JCheckBox dateEnabledCheck = null;

    private static JCheckBox lockStylesCheck = null;
    private static JCheckBox secondaryCheck = null;

    private static TextInputField usernameField = null;
    private static TextInputField passwordField = null;
    private static TextInputField limitInput = null;
    private static JPasswordField secretField = null;
    private static JCheckBox showSecretCheck = null;
    private static JLabel secretWarningLabel = null;

    /**
     * Exposed only through getDefaultSize for other classes.
     */
    private static Dimension defaultSize = new Dimension(180, 20);

    /**
     * Working copies of the settings: loadSettings fills them from Preferences, refreshControls
     * pushes them into the controls, saveSettings reads them back from the controls and stores
     * them.
     */
    private static String modeValue;
    private static int limitValue;
    private static int primaryLimit;
    private static int secondaryLimit;
    private static String styleValue;
    private static boolean flagValue;
    private static boolean trackValue;
    private static String styleKey;
    private static boolean lockValue;
    private static boolean secondaryValue;

    private static String dateValue;
    private static String dateFormatKey;
    private static String dateSeparatorValue;
    private static boolean enableDate;

    private static String userName;
    private static String password;
    private static int numberLimit;
    private static String secretValue;
    /**
     * Set when the dialog opens on the advanced page and cleared by every button, so the name and
     * password checks apply only to a session started there.
     */
    private static boolean validateOnSave = false;

    /**
     * Commands of the three date-format radio buttons; saveSettings compares the selected one with
     * them to choose a pattern.
     */
    private static final String formatKeyFirst =
            StringDecoder.decode(unscrambleToString(prepareChars("")));
    private static final String formatKeySecond =
            StringDecoder.decode(unscrambleToString(prepareChars("")));
    private static final String formatKeyThird =
            StringDecoder.decode(unscrambleToString(prepareChars("")));

    /**
     * Opens on page 0.
     */
    public static boolean open(Frame parent) {
        return openAt(parent, 0);
    }

    /**
     * Returns true when the dialog was shown, or when it is already showing (result 0), in which
     * case nothing else happens. Because the dialog is modal, setVisible(true) below blocks until
     * a button hides it, so on return result holds the outcome.
     */
    public static boolean openAt(Frame parent, int section) {
        if (result == 0) {
            return true;
        }
        // A false return leaves result at 2 and shows nothing.
        if (!loadSettings()) {
            result = 2;
            return false;
        }
        // Marking the dialog open before showing it makes a nested call return at once instead of
        // opening a second session.
        result = 0;

        // On the first call the constructor builds the controls from the fields just loaded, and
        // buildUi already ends with refreshControls, so the extra call under the flag repeats it;
        // later calls reuse the controls and only refresh them from the reloaded values.
        if (sharedInstance == null) {
            sharedInstance = new MainWindow(parent);

            if (DataSource.flag) {
                refreshControls();
            }
        } else {
            refreshControls();
        }

        // Page 3 is the advanced page; opening there turns on the user name and password checks in
        // saveSettings.
        if (section == 3) {
            validateOnSave = true;
        }

        // A section outside 0 to 3 matches no page in showPage, so the previous panel is shown
        // again.
        sharedInstance.showPage(section);

        // Centered over the parent before showing; this call does not return until the modal
        // dialog is hidden.
        sharedInstance.setLocationRelativeTo(parent);
        sharedInstance.setVisible(true);
        return true;
    }

    /**
     * Modal dialog titled from stringTable[11]. buildUi reads the static working fields, so
     * loadSettings must have run first, as openAt does.
     */
    private MainWindow(Frame parent) {
        super(parent, StringDecoder.decode(stringTable[11]), true);
        buildUi();
    }

    /**
     * Copies each preference into its working field. The date fields come from the active
     * document's DateConfig when dates are enabled and the document has one, and from Preferences
     * otherwise. Returns true; nothing here reports failure.
     */
    private static boolean loadSettings() {
        boolean flag = DataSource.flag;

        modeValue = Preferences.modeSetting().getValue();
        limitValue = Preferences.limitSetting().getValue();
        primaryLimit = Preferences.primaryLimitSetting().getValue();
        secondaryLimit = Preferences.secondaryLimitSetting().getValue();
        styleValue = Preferences.styleSetting().getValue();
        flagValue = Preferences.flagSetting().getValue();
        trackValue = Preferences.trackSetting().getValue();
        styleKey = Preferences.styleKeySetting().getValue();
        lockValue = Preferences.lockStylesSetting().getValue();
        secondaryValue = Preferences.secondarySetting().getValue();

        enableDate = Preferences.enableDateSetting().getValue();

        ActiveDocument doc = DocumentManager.getActiveDocument();

        if (enableDate && doc != null && doc.getDateConfig() != null) {
            DateConfig config = doc.getDateConfig();
            String formatType;

            // FormatIndex.formatOrdinals maps the config's enum ordinal to a case number: 1
            // selects the first key and stringTable[2], 2 selects the second key and
            // stringTable[1], and anything else selects the third key and stringTable[0]. With the
            // flag set each case falls into the next, so the third choice wins; for example, a
            // mapped value of 1 then ends with formatKeyThird.
            switch (FormatIndex.formatOrdinals[config.getFormatFirst().ordinal()]) {
                case 1:
                    formatType = formatKeyFirst;
                    dateFormatKey = stringTable[2];
                    if (!flag) {
                        break;
                    }
                case 2:
                    formatType = formatKeySecond;
                    dateFormatKey = stringTable[1];
                    if (!flag) {
                        break;
                    }
                default:
                    formatType = formatKeyThird;
                    dateFormatKey = stringTable[0];
                    break;
            }

            // The document's configured value is formatted with the chosen key; refreshControls
            // later reads the format key from Preferences, not from dateFormatKey.
            dateValue = DateFormats.formatPattern(config.getValue(), formatType);
            dateSeparatorValue = config.getDateSeparator();

            // With the flag set the stored preferences replace the document-derived date values
            // just computed.
            if (flag) {
                dateValue     = Preferences.dateSetting().getValue();
                dateSeparatorValue  = Preferences.dateSeparatorSetting().getValue();
                dateFormatKey = Preferences.dateFormatKeySetting().getValue();
            }
        } else {
            dateValue     = Preferences.dateSetting().getValue();
            dateSeparatorValue  = Preferences.dateSeparatorSetting().getValue();
            dateFormatKey = Preferences.dateFormatKeySetting().getValue();
        }

        userName = Preferences.userNameSetting().getValue();
        password = Preferences.passwordSetting().getValue();
        numberLimit = Preferences.numberLimitSetting().getValue();
        secretValue = Preferences.secretSetting().getValue();

        // On the first load the date combo does not exist yet, so refreshDateList returns without
        // doing anything.
        refreshDateList();
        return true;
    }

    /**
     * Reads every control into the working fields, validates, clamps, then writes all of them to
     * Preferences. Returns false only when the advanced-page check fails; no preference is written
     * then, though userName, password and numberLimit already hold the typed values.
     */
    private static boolean saveSettings() {
        boolean flag = DataSource.flag;

        userName = usernameField.getText();
        password = passwordField.getText();
        // Integer.parseInt throws NumberFormatException for empty or non-numeric text, and nothing
        // in this method catches it.
        numberLimit = Integer.parseInt(limitInput.getText());

        // Rejects the default user name, a name under six characters or a password under three;
        // for example, a five-letter name with a long password still fails. The check runs only
        // when validateOnSave is set.
        if (validateOnSave &&
                (userName.equals(Preferences.userNameSetting().getDefaultValue()) ||
                        userName.length() < 6 ||
                        password.length() < 3)
                ) {
            MessageDialogs.show(20, stringTable[49]);
            return false;
        }

        // The typed secret is kept only while the reveal box is ticked; otherwise, or when the
        // flag is set, the preference's default is stored instead.
        if (showSecretCheck.isSelected()) {
            secretValue = new String(secretField.getPassword());
            if (flag) {
                secretValue = Preferences.secretSetting().getDefaultValue();
            }
        } else {
            secretValue = Preferences.secretSetting().getDefaultValue();
        }

        // Uses the selected radio's command, so one mode radio must be selected; refreshControls
        // and buildGeneralPanel select one.
        modeValue = modeGroup.getSelection().getActionCommand();

        // In the range mode the number goes to primaryLimit or secondaryLimit according to the
        // unit combo, and the stored mode becomes stringTable[17] or stringTable[28]. Empty text
        // counts as 1: with the first unit and text "5", primaryLimit becomes 5 and modeValue
        // stringTable[17]; with the flag set that same input also sets secondaryLimit and ends on
        // stringTable[28].
        if (modeValue.equals(StringDecoder.decode(stringTable[24]))) {
            String unit = (String) rangeUnitCombo.getSelectedItem();
            String rangeText = rangeField.getText();

            if (unit.equals(StringDecoder.decode(stringTable[26]))) {
                primaryLimit = rangeText.length() > 0
                        ? Integer.parseInt(rangeText) : 1;
                modeValue = stringTable[17];
                if (flag) {
                    secondaryLimit = rangeText.length() > 0
                            ? Integer.parseInt(rangeText) : 1;
                    modeValue = stringTable[28];
                }
            } else {
                secondaryLimit = rangeText.length() > 0
                        ? Integer.parseInt(rangeText) : 1;
                modeValue = stringTable[28];
            }
        }

        limitValue = Integer.parseInt(MainWindow.limitField.getText());
        styleValue = (String) styleCombo.getSelectedItem();
        flagValue = flagCheck.isSelected();
        trackValue = trackCheck.isSelected();

        styleKey = styleGroup.getSelection().getActionCommand();

        lockValue = lockStylesCheck.isSelected();
        secondaryValue = secondaryCheck.isSelected();

        // The selected format radio picks the pattern entry: the first maps to stringTable[2], the
        // second to stringTable[1], the rest to stringTable[0], and with the flag set every choice
        // maps to stringTable[0]. The key is written to Preferences here, before any other
        // setting.
        dateFormatKey = formatGroup.getSelection().getActionCommand();

        String formatPattern;
        if (dateFormatKey.equals(formatKeyFirst)) {
            formatPattern = stringTable[2];
            if (flag) {
                formatPattern = stringTable[0];
            }
        } else if (dateFormatKey.equals(formatKeySecond)) {
            formatPattern = stringTable[1];
            if (flag) {
                formatPattern = stringTable[0];
            }
        } else {
            formatPattern = stringTable[0];
        }

        Preferences.dateFormatKeySetting().setValue(formatPattern);

        // The date value comes from the combo's selected index, which is -1 when nothing is
        // selected, rendered with the chosen pattern.
        dateValue = DateFormats.formatPattern(
                dateFormatCombo.getSelectedIndex(), formatPattern);

        dateSeparatorValue = (String) dateSeparatorCombo.getSelectedItem();
        enableDate = dateEnabledCheck.isSelected();

        // Clamps the limit to 1..100, so 0 becomes 1 and 250 becomes 100; the two range limits
        // below only get a floor of 1, with no upper bound here.
        if (limitValue < 1) {
            limitValue = 1;
        }
        if (limitValue > 100) {
            limitValue = 100;
        }

        primaryLimit = primaryLimit < 1 ? 1 : primaryLimit;

        secondaryLimit = secondaryLimit < 1 ? 1 : secondaryLimit;

        // Every setting on every page is written, whichever page was on show.
        Preferences.modeSetting().setValue(modeValue);
        Preferences.limitSetting().setValue(limitValue);
        Preferences.primaryLimitSetting().setValue(primaryLimit);
        Preferences.secondaryLimitSetting().setValue(secondaryLimit);
        Preferences.styleSetting().setValue(styleValue);
        Preferences.flagSetting().setValue(flagValue);
        Preferences.trackSetting().setValue(trackValue);
        Preferences.styleKeySetting().setValue(styleKey);

        Preferences.dateSetting().setValue(dateValue);
        Preferences.dateSeparatorSetting().setValue(dateSeparatorValue);
        Preferences.dateSeparatorSetting().setValue(dateSeparatorValue);
        Preferences.enableDateSetting().setValue(enableDate);
        Preferences.lockStylesSetting().setValue(lockValue);
        Preferences.secondarySetting().setValue(secondaryValue);

        Preferences.userNameSetting().setValue(userName);
        Preferences.passwordSetting().setValue(password);
        Preferences.numberLimitSetting().setValue(numberLimit);

        Preferences.secretSetting().setValue(secretValue);

        return true;
    }

    /**
     * Dispatches on the action command. With the flag clear each matching branch returns after
     * handling; with it set, the later comparisons still run, but each acts only if the command
     * equals that string as well.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        boolean flag = DataSource.flag;
        String command = e.getActionCommand();

        // Cancel hides the dialog without saving; the working fields keep their loaded values
        // until the next loadSettings.
        if (command.equals(cancelCommand)) {
            validateOnSave = false;
            setVisible(false);
            result = 2;
            if (!flag) {
                return;
            }
        }

        // When saving is refused the dialog stays open and validateOnSave stays set, so the next
        // OK repeats the check.
        if (command.equals(okCommand)) {
            if (!saveSettings()) {
                return;
            }
            validateOnSave = false;
            setVisible(false);
            result = 1;
            if (!flag) {
                return;
            }
        }

        // Reset asks first: Yes resets all four pages, No resets only the page on show, and Cancel
        // or closing the prompt changes nothing. Each resetSection call also reloads the fields
        // and refreshes the controls.
        if (command.equals(resetCommand)) {
            validateOnSave = false;

            String message =
                    StringDecoder.decode(stringTable[39])
                            + StringDecoder.decode(stringTable[38]);

            int choice = JOptionPane.showConfirmDialog(
                    this,
                    message,
                    StringDecoder.decode(stringTable[37]),
                    JOptionPane.YES_NO_CANCEL_OPTION);

            switch (choice) {
                case JOptionPane.YES_OPTION:
                    resetSection(0);
                    resetSection(1);
                    resetSection(2);
                    resetSection(3);
                    currentPanel.revalidate();
                    currentPanel.repaint();

                    if (flag) {
                        resetSection(pageIndex);
                        currentPanel.revalidate();
                        currentPanel.repaint();
                    }
                    break;

                case JOptionPane.NO_OPTION:
                    resetSection(pageIndex);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    break;

                default:
                    break;
            }

            if (!flag) {
                return;
            }
        }

        // Matches the lock check box, whose label is the same decoded stringTable[33]; the command
        // equals it when the box's action command is its text. After enabling or disabling the
        // style radios, a notice is shown when locking is turned on.
        if (command.equals(StringDecoder.decode(stringTable[33]))) {
            setStyleControlsEnabled();
            if (lockStylesCheck.isSelected()) {
                MessageDialogs.show(10, stringTable[40]);
            }
        }
    }

    /**
     * While styles are locked the four style radios are disabled; their selection is kept.
     */
    private static void setStyleControlsEnabled() {
        boolean enabled = !lockStylesCheck.isSelected();
        styleRadioOne.setEnabled(enabled);
        styleRadioTwo.setEnabled(enabled);
        styleRadioThree.setEnabled(enabled);
        styleRadioFour.setEnabled(enabled);
    }

    /**
     * Swaps the page panel in the center slot and syncs the list. During buildUi the list listener
     * is not attached yet, so that call fires nothing; when openAt picks a new index,
     * setSelectedIndex fires valueChanged, which calls showPage again with the same index, and
     * that nested call fires nothing more because the selection no longer changes.
     */
    private void showPage(int section) {
        boolean flag = DataSource.flag;
        if (null != currentPanel) {
            getContentPane().remove(currentPanel);
        }

        pageIndex = section;

        // Cases fall through to the next page only while the flag is set.
        switch (pageIndex) {
            // For example, with the flag set, section 0 passes through every case and ends on
            // advancedPanel. An index that matches no case keeps the old panel, which is added
            // back.
            case 0:
                currentPanel = generalPanel;
                if (!flag) {
                    break;
                }
            case 1:
                currentPanel = stylePanel;
                if (!flag) {
                    break;
                }
            case 2:
                currentPanel = datePanel;
                if (!flag) {
                    break;
                }
            case 3:
                currentPanel = advancedPanel;
                break;
        }

        getContentPane().add(currentPanel, stringTable[3]);
        sectionList.setSelectedIndex(pageIndex);
        currentPanel.revalidate();
        currentPanel.repaint();
    }

    /**
     * Every selection change reloads the page; a cleared selection gives -1, which keeps the
     * current panel.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        showPage(sectionList.getSelectedIndex());
    }

    /**
     * Resets one page's preferences to their defaults, then reloads the working fields and the
     * controls. With the flag set the cases fall through, so resetting page 0 also resets pages 1
     * to 3. The date page resets only the date value and the enable flag, not the separator or the
     * format key. Any other value only reloads.
     */
    private void resetSection(int section) {
        boolean flag = DataSource.flag;
        switch (section) {
            case 0:
                Preferences.modeSetting().reset();
                Preferences.limitSetting().reset();
                Preferences.primaryLimitSetting().reset();
                Preferences.secondaryLimitSetting().reset();
                Preferences.styleSetting().reset();
                Preferences.flagSetting().reset();
                Preferences.trackSetting().reset();
                if (!flag) {
                    loadSettings();
                    refreshControls();
                    break;
                }

            case 1:
                Preferences.styleKeySetting().reset();
                Preferences.lockStylesSetting().reset();
                Preferences.secondarySetting().reset();
                if (!flag) {
                    loadSettings();
                    refreshControls();
                    break;
                }

            case 2:
                Preferences.dateSetting().reset();
                Preferences.enableDateSetting().reset();
                if (!flag) {
                    loadSettings();
                    refreshControls();
                    break;
                }

            case 3:
                Preferences.userNameSetting().reset();
                Preferences.passwordSetting().reset();
                Preferences.numberLimitSetting().reset();
                Preferences.secretSetting().reset();
                loadSettings();
                refreshControls();
                break;

            default:
                loadSettings();
                refreshControls();
                break;
        }
    }

    /**
     * Pushes the working fields into the controls. The format key, the separator and the secret's
     * unset state are read from Preferences directly. Every control must already exist, which is
     * why openAt calls this only once the instance is built.
     */
    private static void refreshControls() {
        boolean flag = DataSource.flag;

        boolean isPrimaryMode = modeValue.equals(StringDecoder.decode(stringTable[16]));
        modeRadioFirst.setSelected(isPrimaryMode);
        modeRadioSecond.setSelected(!isPrimaryMode);

        MainWindow.limitField.setText(Integer.toString(limitValue));

        // The range field shows secondaryLimit when the mode is stringTable[28] and primaryLimit
        // otherwise; with the flag set it shows primaryLimit in both cases.
        if (modeValue.equals(stringTable[28])) {
            rangeField.setText(Integer.toString(secondaryLimit));
            rangeUnitCombo.setSelectedItem(stringTable[28]);
            if (flag) {
                rangeField.setText(Integer.toString(primaryLimit));
                rangeUnitCombo.setSelectedItem(stringTable[17]);
            }
        } else {
            rangeField.setText(Integer.toString(primaryLimit));
            rangeUnitCombo.setSelectedItem(stringTable[17]);
        }

        styleCombo.setSelectedItem(styleValue);
        flagCheck.setSelected(flagValue);
        trackCheck.setSelected(trackValue);

        // Selects one style radio from the key, falling back to the first radio. For example, a
        // key equal to the decoded stringTable[30] with the flag clear selects the third radio and
        // leaves the block. With the flag set the later tests still run, and the ButtonGroup keeps
        // only the last radio selected.
        selectStyle: {
            if (styleKey.equals(StringDecoder.decode(stringTable[29]))) {
                styleRadioTwo.setSelected(true);
                if (!flag) {
                    break selectStyle;
                }
            }
            if (styleKey.equals(StringDecoder.decode(stringTable[30]))) {
                styleRadioThree.setSelected(true);
                if (!flag) {
                    break selectStyle;
                }
            }
            if (styleKey.equals(StringDecoder.decode(stringTable[31]))) {
                styleRadioFour.setSelected(true);
                if (flag) {
                    styleRadioOne.setSelected(true);
                }
            } else {
                styleRadioOne.setSelected(true);
            }
        }

        // Selects the format radio whose pattern matches the stored key. Inside a ButtonGroup,
        // setSelected(false) is ignored, so if no pattern matches, the previous selection stays.
        String formatValue = Preferences.dateFormatKeySetting().getValue();
        formatRadioFirst.setSelected(formatValue.equals(stringTable[2]));
        formatRadioSecond.setSelected(formatValue.equals(stringTable[1]));
        formatRadioThird.setSelected(formatValue.equals(stringTable[0]));

        // A result of -1 means no order code was found, so the item is chosen by the stored key's
        // default pattern; otherwise the code is used as the combo index.
        int dateOrder = DateFormats.detectDateOrderCode();
        if (dateOrder != -1) {
            dateFormatCombo.setSelectedIndex(dateOrder);
            if (flag) {
                dateFormatCombo.setSelectedItem(
                        DateFormats.defaultPattern(Preferences.dateFormatKeySetting().getValue()));
            }
        } else {
            dateFormatCombo.setSelectedItem(
                    DateFormats.defaultPattern(Preferences.dateFormatKeySetting().getValue()));
        }

        String separatorValue = Preferences.dateSeparatorSetting().getValue();
        dateSeparatorCombo.setSelectedItem(separatorValue);
        lockStylesCheck.setSelected(lockValue);
        setStyleControlsEnabled();
        secondaryCheck.setSelected(secondaryValue);

        usernameField.setText(userName);
        passwordField.setText(password);
        limitInput.setText(Integer.toString(numberLimit));

        // An unset secret is treated as empty, the reveal box is ticked only for a non-empty
        // secret, and updateCustomFields then shows or hides the secret widgets to match.
        if (Preferences.secretSetting().isUnset()) {
            secretValue = "";
        }
        showSecretCheck.setSelected(!secretValue.equals(""));
        secretField.setText(secretValue);

        updateCustomFields();
    }

    /**
     * Builds the window once: a fixed, scaled size, the section list on the left, the page in the
     * center and the buttons at the bottom. The list entries must stay in the same order as the
     * page indices in showPage, 0 to 3.
     */
    private void buildUi() {
        setResizable(false);
        setSize((int) Platform.applyScale(430.0F),
                (int) Platform.applyScale(320.0F));

        Vector<String> sections = new Vector<>();
        sections.add(StringDecoder.decode(stringTable[6]));
        sections.add(StringDecoder.decode(stringTable[5]));
        sections.add(StringDecoder.decode(stringTable[4]));
        sections.add(StringDecoder.decode(stringTable[9]));

        sectionList = new JList(sections);
        JScrollPane scrollPane = new JScrollPane(sectionList);
        scrollPane.setPreferredSize(new Dimension(120, 40));
        scrollPane.setAlignmentX(LEFT_ALIGNMENT);

        JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.PAGE_AXIS));

        JLabel sectionLabel = new JLabel(StringDecoder.decode(stringTable[8]));
        sectionLabel.setLabelFor(sectionList);
        leftPanel.add(sectionLabel);
        leftPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        leftPanel.add(scrollPane);
        leftPanel.setBorder(
                BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // The panels must exist before showPage(0) places the first one.
        buildPanels();
        showPage(0);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(
                BorderFactory.createEmptyBorder(0, 10, 10, 10));

        buttonPanel.add(Box.createHorizontalGlue());
        JButton resetButton = createButton(resetCommand);
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);
        buttonPanel.add(resetButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        Container contentPane = getContentPane();
        // The center slot already holds the page from showPage(0); adding the same component again
        // keeps a single copy.
        contentPane.add(leftPanel, stringTable[7]);
        contentPane.add(currentPanel, stringTable[3]);
        contentPane.add(buttonPanel, stringTable[10]);
        // The list listener is attached only after the initial page is shown, and OK becomes the
        // default button, so Enter saves.
        sectionList.addListSelectionListener(this);
        getRootPane().setDefaultButton(okButton);
        refreshControls();
    }

    /**
     * Row width is 220 scaled, times 1.3 for locales Platform reports as supported; if applyScale
     * left 220 unchanged, that gives 286. The builders read the working fields loaded earlier.
     */
    private void buildPanels() {
        double scale = Platform.isSupportedLocale() ? 1.3 : 1.0;
        Dimension field = new Dimension(
                (int) (Platform.applyScale(220.0F) * scale), 30);
        int spacing = 12;

        buildGeneralPanel(field, spacing);
        buildStylePanel(field, spacing);
        buildDatePanel(field, spacing);
        buildAdvancedPanel(field, spacing);
    }

    /**
     * Lays out a label column and an input column side by side inside fieldColumn, with the reveal
     * check box below. The secret field and its warning label are created here but not placed;
     * updateCustomFields adds them when the box is ticked.
     */
    private void buildAdvancedPanel(Dimension field, int spacing) {
        advancedPanel = createPagePanel();

        int labelWidth = (int) Platform.applyScale(65.0F);
        int fieldWidth = (int) Platform.applyScale(160.0F);
        int columnHeight = (int) Platform.applyScale(150.0F);
        int gap = (int) Platform.applyScale(15.0F);

        leftColumn = new FormPanel(
                new Dimension(labelWidth, columnHeight), BoxLayout.Y_AXIS);
        rightColumn = new FormPanel(
                new Dimension(fieldWidth, columnHeight), BoxLayout.Y_AXIS);
        fieldColumn = new FormPanel(
                new Dimension((int) field.getWidth(), 200), BoxLayout.X_AXIS);

        leftColumn.addComponent(Platform.createVerticalSpacer((int) Platform.applyScale(4.0F)));
        leftColumn.addLabel(StringDecoder.decode(stringTable[48]));
        leftColumn.addComponent(Platform.createVerticalSpacer(gap));

        usernameField = new TextInputField(this, null);
        rightColumn.addComponent(usernameField);
        rightColumn.addComponent(Platform.createDefaultVerticalSpacer());

        leftColumn.addLabel(StringDecoder.decode(stringTable[46]));
        leftColumn.addComponent(Platform.createVerticalSpacer(gap));

        passwordField = new TextInputField(this, null);
        rightColumn.addComponent(passwordField);
        rightColumn.addComponent(Platform.createDefaultVerticalSpacer());

        leftColumn.addLabel(StringDecoder.decode(stringTable[47]));
        leftColumn.addComponent(Platform.createVerticalSpacer(gap));

        limitInput = new TextInputField(this, null);
        rightColumn.addComponent(limitInput);
        rightColumn.addComponent(Platform.createDefaultVerticalSpacer());

        // Assigned to a JPasswordField field, so SecretInputField has to be one.
        secretField = new SecretInputField(this, null);
        secretField.enableInputMethods(true);

        showSecretCheck = new JCheckBox(StringDecoder.decode(stringTable[44]));
        SecretToggleListener secretListener = new SecretToggleListener(this);
        showSecretCheck.addActionListener(secretListener);

        secretWarningLabel = new JLabel(
                StringDecoder.decode(stringTable[45]) + stringTable[13]);

        fieldColumn.addComponent(leftColumn);
        fieldColumn.addComponent(rightColumn);

        advancedPanel.addComponents(new Component[]{
                createBoldLabel(StringDecoder.decode(stringTable[9])),
                Box.createVerticalStrut(spacing),
                fieldColumn,
                showSecretCheck
        });
    }

    /**
     * Adds the warning label and secret field to the two columns while the reveal box is ticked
     * and removes them otherwise; with the flag set they are removed again straight after being
     * added. Revalidating fieldColumn lays out rightColumn along with it.
     */
    private static void updateCustomFields() {
        if (showSecretCheck.isSelected()) {
            leftColumn.addComponent(secretWarningLabel);
            rightColumn.addComponent(secretField);
            if (DataSource.flag) {
                leftColumn.remove(secretWarningLabel);
                rightColumn.remove(secretField);
            }
        } else {
            leftColumn.remove(secretWarningLabel);
            rightColumn.remove(secretField);
        }
        leftColumn.revalidate();
        leftColumn.repaint();
        fieldColumn.revalidate();
        fieldColumn.repaint();
    }

    /**
     * Builds five rows: the first mode with its limit, the range mode with its number and unit,
     * the track box, the style combo and the flag box. The mode radios are grouped so that exactly
     * one is selected.
     */
    private void buildGeneralPanel(Dimension field, int spacing) {
        generalPanel = createPagePanel();
        FormPanel limitForm = new FormPanel(field, BoxLayout.X_AXIS);
        FormPanel rangeForm = new FormPanel(field, BoxLayout.X_AXIS);
        FormPanel flagForm = new FormPanel(field, BoxLayout.X_AXIS);
        FormPanel labelForm = new FormPanel(field, BoxLayout.X_AXIS);
        FormPanel numberForm = new FormPanel(field, BoxLayout.X_AXIS);

        modeRadioFirst = limitForm.addRadioButton(
                StringDecoder.decode(stringTable[16]),
                modeValue.equals(StringDecoder.decode(stringTable[16])));

        // stringTable[13] is appended to the radio's visible text after the button is created.
        StringBuffer labelBuilder = new StringBuffer(modeRadioFirst.getText());
        labelBuilder.append(stringTable[13]);
        modeRadioFirst.setText(labelBuilder.toString());
        limitForm.addLabel(StringDecoder.decode(stringTable[14]));

        limitField = limitForm.addNumberField(
                Integer.toString(limitValue), 1, 100, 3);

        limitForm.addLabel(StringDecoder.decode(stringTable[23]));
        limitForm.setLayout(new BoxLayout(limitForm, BoxLayout.X_AXIS));

        // Limits below 1 are shown as 0 here; saveSettings later lifts any value under 1 to 1, so
        // a stored -3 is shown as 0 and saved back as 1.
        if (primaryLimit < 1) {
            primaryLimit = 0;
        }

        if (secondaryLimit < 1) {
            secondaryLimit = 0;
        }

        // The range radio is on when the stored mode is either of the two range modes, [17] or
        // [28].
        modeRadioSecond = rangeForm.addRadioButton(
                StringDecoder.decode(stringTable[24]),
                modeValue.equals(stringTable[17])
                        || modeValue.equals(stringTable[28]));

        StringBuffer rangeBufferLabel = new StringBuffer(modeRadioSecond.getText());
        rangeBufferLabel.append(stringTable[13]);
        modeRadioSecond.setText(rangeBufferLabel.toString());

        rangeForm.addLabel(StringDecoder.decode(stringTable[21]));

        Vector<String> units = new Vector<>();
        units.add(StringDecoder.decode(stringTable[26]));
        units.add(StringDecoder.decode(stringTable[12]));

        String rangeValue;
        String unitChoice;

        // Same choice as in refreshControls: secondaryLimit with the second unit for mode [28],
        // otherwise primaryLimit with the first unit, and with the flag set always the latter.
        if (modeValue.equals(stringTable[28])) {
            rangeValue = Integer.toString(secondaryLimit);
            unitChoice = StringDecoder.decode(stringTable[12]);
            if (DataSource.flag) {
                rangeValue = Integer.toString(primaryLimit);
                unitChoice = StringDecoder.decode(stringTable[26]);
            }
        } else {
            rangeValue = Integer.toString(primaryLimit);
            unitChoice = StringDecoder.decode(stringTable[26]);
        }

        rangeField = rangeForm.addNumberField(rangeValue, 1, 100, 3);
        rangeForm.addLabel(" ");

        rangeUnitCombo = rangeForm.addComboBox(units, unitChoice);
        ComboItemListener rangeListener = new ComboItemListener(this);
        rangeUnitCombo.addItemListener(rangeListener);

        // Both radios are set explicitly before grouping, so exactly one ends selected.
        boolean isPrimary = modeValue.equals(StringDecoder.decode(stringTable[16]));
        modeRadioFirst.setSelected(isPrimary);
        modeRadioSecond.setSelected(!isPrimary);

        modeGroup = new ButtonGroup();
        modeGroup.add(modeRadioFirst);
        modeGroup.add(modeRadioSecond);

        trackCheck = flagForm.addCheckBox(StringDecoder.decode(stringTable[22]), trackValue);

        Vector<String> styles = new Vector<>();
        styles.add(StringDecoder.decode(stringTable[20]));
        styles.add(StringDecoder.decode(stringTable[15]));

        labelForm.addLabel(StringDecoder.decode(stringTable[27]));
        styleCombo = labelForm.addComboBox(styles, styleValue);
        labelForm.addLabel(StringDecoder.decode(stringTable[19]));
        flagCheck = numberForm.addCheckBox(StringDecoder.decode(stringTable[25]), flagValue);

        generalPanel.addComponents(new Component[]{
                createBoldLabel(StringDecoder.decode(stringTable[18])),
                Box.createVerticalStrut(spacing),
                limitForm,
                rangeForm,
                flagForm,
                labelForm,
                numberForm
        });
    }

    /**
     * Chooses the preview text from the current style key, with the first style showing an empty
     * preview. With the flag clear the labeled block stops at the first match; for example, a key
     * equal to thirdStyle gives labelStyleTwo. Each of the four radios gets its own listener
     * class.
     */
    private void buildStylePanel(Dimension field, int spacing) {
        boolean flag = DataSource.flag;
        stylePanel = createPagePanel();

        FormPanel previewForm = new FormPanel(field, BoxLayout.X_AXIS);

        String firstStyle = StringDecoder.decode(stringTable[34]);
        String secondStyle = StringDecoder.decode(stringTable[29]);
        String thirdStyle = StringDecoder.decode(stringTable[30]);
        String fourthStyle = StringDecoder.decode(stringTable[31]);

        String previewText = "";

        selectPreview: {
            if (styleKey.equals(firstStyle)) {
                previewText = "";
                if (!flag) {
                    break selectPreview;
                }
            }
            if (styleKey.equals(secondStyle)) {
                previewText = labelStyleOne;
                if (!flag) {
                    break selectPreview;
                }
            }
            if (styleKey.equals(thirdStyle)) {
                previewText = labelStyleTwo;
                if (!flag) {
                    break selectPreview;
                }
            }
            if (styleKey.equals(fourthStyle)) {
                previewText = labelStyleThree;
            }
        }

        // The icon is loaded from the platform images path followed by stringTable[36].
        previewLabel = previewForm.addIconLabel(previewText,
                new ImageIcon(Platform.getImagesPath() + stringTable[36]));

        styleRadioOne = previewForm.addRadioButton(
                firstStyle, styleKey.equals(firstStyle));
        styleRadioTwo = previewForm.addRadioButton(
                secondStyle, styleKey.equals(secondStyle));
        styleRadioThree = previewForm.addRadioButton(
                thirdStyle, styleKey.equals(thirdStyle));
        styleRadioFour = previewForm.addRadioButton(
                fourthStyle, styleKey.equals(fourthStyle));

        styleGroup = new ButtonGroup();
        styleGroup.add(styleRadioOne);
        styleGroup.add(styleRadioTwo);
        styleGroup.add(styleRadioThree);
        styleGroup.add(styleRadioFour);
        styleRadioOne.addActionListener(new StyleRadioListenerOne(this));
        styleRadioTwo.addActionListener(new StyleRadioListenerTwo(this));
        styleRadioThree.addActionListener(new StyleRadioListenerThree(this));
        styleRadioFour.addActionListener(new StyleRadioListenerFour(this));

        FormPanel lockForm = new FormPanel(field, BoxLayout.X_AXIS);
        lockStylesCheck = lockForm.addCheckBox(StringDecoder.decode(stringTable[33]), lockValue);
        // The lock box reports to this dialog's actionPerformed, unlike the style radios.
        lockStylesCheck.addActionListener(this);

        FormPanel secondaryForm = new FormPanel(field, BoxLayout.X_AXIS);
        secondaryCheck = secondaryForm.addCheckBox(
                StringDecoder.decode(stringTable[32]), secondaryValue);

        stylePanel.addComponents(new Component[]{
                createBoldLabel(StringDecoder.decode(stringTable[35])),
                Box.createVerticalStrut(spacing),
                previewLabel,
                styleRadioOne, styleRadioTwo, styleRadioThree, styleRadioFour,
                lockForm,
                secondaryForm
        });
    }

    /**
     * Builds the date page. The three format radios start unselected, and refreshControls later
     * selects one from the stored key. The format combo lists today's date rendered in each
     * pattern for the stored key, and the separator combo gets a listener created with the current
     * separator.
     */
    private void buildDatePanel(Dimension field, int spacing) {
        datePanel = createPagePanel();

        JLabel header = createBoldLabel(StringDecoder.decode(stringTable[4]));
        datePanel.add(header);
        datePanel.add(Box.createVerticalStrut(spacing));
        datePanel.addLabel(StringDecoder.decode(stringTable[41]));

        formatRadioFirst = datePanel.addRadioButton(formatKeyFirst, false);
        formatRadioSecond = datePanel.addRadioButton(formatKeySecond, false);
        formatRadioThird = datePanel.addRadioButton(formatKeyThird, false);

        DateFormatListener formatListener = new DateFormatListener(this);
        formatRadioFirst.addActionListener(formatListener);
        formatRadioSecond.addActionListener(formatListener);
        formatRadioThird.addActionListener(formatListener);

        formatGroup = new ButtonGroup();
        formatGroup.add(formatRadioFirst);
        formatGroup.add(formatRadioSecond);
        formatGroup.add(formatRadioThird);

        String currentFormat = Preferences.dateSetting().getValue();
        String currentSeparator = Preferences.dateSeparatorSetting().getValue();

        Vector<String> dateOptions = DateFormats.formatAllPatterns(
                Calendar.getInstance().getTime(),
                Preferences.dateFormatKeySetting().getValue());

        FormPanel formatForm = new FormPanel(field, BoxLayout.X_AXIS);
        dateFormatCombo = formatForm.addComboBox(dateOptions, currentFormat);

        FormPanel separatorForm = new FormPanel(field, BoxLayout.X_AXIS);
        separatorForm.addLabel(stringTable[43]);
        dateSeparatorCombo = separatorForm.addComboBox(
                StringDecoder.dateSeparators, currentSeparator);

        DateSeparatorListener separatorListener =
                new DateSeparatorListener(this, currentSeparator);
        dateSeparatorCombo.addItemListener(separatorListener);

        datePanel.add(separatorForm);
        datePanel.add(formatForm);
        datePanel.add(Box.createVerticalStrut(spacing));

        // Only the returned check box is placed on the page; the FormPanel that built it is not
        // kept.
        dateEnabledCheck = new FormPanel(field, BoxLayout.X_AXIS)
                .addCheckBox(stringTable[42], enableDate);
        datePanel.add(dateEnabledCheck);
    }

    /**
     * Every page uses the same 240 by 200 vertical panel with a 25-pixel top margin.
     */
    private FormPanel createPagePanel() {
        FormPanel panel = new FormPanel(
                new Dimension(240, 200), BoxLayout.Y_AXIS);
        panel.setBorder(
                BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return panel;
    }

    /**
     * The label doubles as the action command, which is what actionPerformed compares.
     */
    private JButton createButton(String label) {
        JButton button = new JButton(label);
        button.setActionCommand(label);
        button.addActionListener(this);
        return button;
    }

    /**
     * Keeps the default font family and size and only switches to bold.
     */
    private JLabel createBoldLabel(String text) {
        JLabel label = new JLabel(text);
        label.setFont(new Font(label.getFont().getName(), Font.BOLD,
                label.getFont().getSize()));
        return label;
    }

    /**
     * Rebuilds the date combo for the format radio now selected and tries to keep the previous
     * index. It returns at once before the combo exists. With the flag clear, all patterns are
     * added and then the old index is restored, or the default pattern is chosen if nothing was
     * selected; setSelectedIndex throws when the old index is not below the new item count. With
     * the flag set it stops after the first item and selects the default pattern.
     */
    private static void refreshDateList() {
        boolean flag = DataSource.flag;
        if (null == dateFormatCombo) {
            return;
        }

        String formatType;
        if (formatRadioFirst.isSelected()) {
            formatType = stringTable[2];
            if (flag) {
                formatType = stringTable[0];
            }
        } else if (formatRadioSecond.isSelected()) {
            formatType = stringTable[1];
            if (flag) {
                formatType = stringTable[0];
            }
        } else {
            formatType = stringTable[0];
        }

        int selectedIndex = dateFormatCombo.getSelectedIndex();
        dateFormatCombo.removeAllItems();

        java.util.List<String> patterns = DateFormats.formatAllPatterns(
                Calendar.getInstance().getTime(), formatType);

        Iterator<String> iter = patterns.iterator();
        while (iter.hasNext()) {
            String pattern = iter.next();
            dateFormatCombo.addItem(pattern);
            if (flag) {
                dateFormatCombo.setSelectedItem(DateFormats.defaultPattern(formatType));
                return;
            }
        }

        if (selectedIndex != -1) {
            dateFormatCombo.setSelectedIndex(selectedIndex);
            if (!flag) {
                return;
            }
        }

        dateFormatCombo.setSelectedItem(DateFormats.defaultPattern(formatType));
    }

    /**
     * Package-level hooks through which the separate listener classes reach this dialog's static
     * state.
     */
    static void refreshCustomFields() {
        updateCustomFields();
    }

    static int getSecondaryLimit() {
        return secondaryLimit;
    }

    static NumberField getRangeField() {
        return rangeField;
    }

    static int getPrimaryLimit() {
        return primaryLimit;
    }

    static JLabel getPreviewLabel() {
        return previewLabel;
    }

    static String getLabelStyleOne() {
        return labelStyleOne;
    }

    static String getLabelStyleTwo() {
        return labelStyleTwo;
    }

    static String getLabelStyleThree() {
        return labelStyleThree;
    }

    /**
     * Lets listeners rebuild the date list, for example after a format radio changes.
     */
    static void refreshDates() {
        refreshDateList();
    }

    static JComboBox getDateSeparatorCombo() {
        return dateSeparatorCombo;
    }

    static Dimension getDefaultSize() {
        return defaultSize;
    }

    // Entries shorter than two characters get their first character flipped.
    private static char[] prepareChars(String value) {
        // For a one-character value, XOR with 1 flips the lowest bit of that character and the
        // loop exits at once; values of two or more characters skip the loop and come back
        // unchanged. The result is a fresh array from toCharArray, so the caller may change it in
        // place.
        char[] buffer = value.toCharArray();
        while (buffer.length < 2) {
            if (buffer.length != 0) {
                buffer[0] ^= 1;
                break;
            }
        }
        return buffer;
    }

    // XOR-decodes a string table entry with a repeating five-value key.
    private static String unscrambleToString(char[] buffer) {
        // Each character is XORed in place with the key for its position, cycling every five
        // characters, so index 7 takes the key for 7 % 5 = 2, which is 102. The do-while handles
        // index 0 before it checks the length. The result is interned, so equal results share one
        // String instance.
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 121;
                    break;
                case 1:
                    key = 97;
                    break;
                case 2:
                    key = 102;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 1;
                    break;
            }
            buffer[index] = (char) (buffer[index] ^ key);
            index++;
        } while (index < buffer.length);
        String stringValue = new String(buffer);
        return stringValue.intern();
    }
}
