/*
 * Shows a modal print-options dialog and keeps its choices in the shared SettingsStore. A call to
 * showDialogPage runs loadSettings to copy stored values into static fields, then refreshControls
 * to push them into the Swing controls, then shows one of four pages. A list on the left switches
 * between the four pages through selectPage. OK runs saveSettings, which reads the controls back
 * into the fields, checks and clamps them, and writes them to the store. Reset reloads defaults
 * for one page or for all pages. The outcome is left in preflightStatus, and many branches change
 * course when SettingsStore.flags is nonzero.
 */
package com.brabeza.platform;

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

/**
 * There is only one dialog instance, and every control and value is static. The shared state
 * therefore lasts between shows, and the static helpers can reach it without an instance.
 */
public class PrintOptionsDialog extends JDialog implements ActionListener, ListSelectionListener
{
    /**
     * Created lazily by the first successful showDialogPage and reused after that. Later shows
     * only refresh the controls and do not rebuild the layout.
     */
    private static PrintOptionsDialog _printoptiondialog;

    private static JList _jlistSections;

    /**
     * Outcome flag. It starts at 2, is set to 0 while the dialog is open, becomes 1 after a
     * successful OK, and returns to 2 after Cancel or a failed load.
     */
    public static int preflightStatus = 2;

    /**
     * Table of setting keys and label texts, looked up by index everywhere in the class. The same
     * index always names the same key, so for example loadSettings, saveSettings and resetSettings
     * all use entry 12 for the copies count.
     */
    private static String[] encodedLabels = new String[] {
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars(""))
    };

    /**
     * actionPerformed identifies the buttons by these three texts, because createButton uses each
     * button's label as its action command.
     */
    private static final String _strCancel = Strings.text(decodeString(xorChars("")));
    private static final String _strOk = Strings.text(decodeString(xorChars("")));
    private static final String _strReset = Strings.text(decodeString(xorChars("")));

    private final static String _strPage4Item1 = Strings.text(decodeString(xorChars("")));
    private final static String _strPage4Item2 = Strings.text(decodeString(xorChars("")));
    private final static String _strPage4Item3 = Strings.text(decodeString(xorChars("")));

    /**
     * The page panel now shown in the centre slot of the content pane. selectPage removes it
     * before adding the next page, so only one page is attached at a time.
     */
    private static JPanel _currentPanel = null;
    private static OptionPanel _jpanel1 = null;
    private static OptionPanel _jpanel2 = null;
    private static OptionPanel _jpanel3 = null;
    private static OptionPanel _jpanel4 = null;

    /**
     * Index of the current page, 0 to 3, kept in step with the list selection and used by Reset's
     * "No" choice to reset only this page.
     */
    private static int _i = 0;

    private static NumberField _NumberFieldCopies = null;
    private static JRadioButton _jradio1 = null;
    private static JRadioButton _jradio2 = null;
    private static NumberField _numberfieldRangePagesTo = null;
    private static JComboBox _jcomboRangeSelect = null;
    private static ButtonGroup _buttonsRange;

    private static JCheckBox _jcheckMargin = null;

    private static JComboBox _jcomboPaper = null;

    private static JCheckBox _jcheckReverse = null;

    private static JLabel _jlabelImage = null;
    private static JRadioButton _jradio3 = null;
    private static JRadioButton _jradio4 = null;
    private static JRadioButton _jradio5 = null;
    private static JRadioButton _jradio6 = null;
    private static ButtonGroup _buttonsFontOptions;
    private static JComboBox _jcombobox;
    private static JComboBox _jdatecombobox;

    private static JRadioButton _jradio8 = null;
    private static JRadioButton _jradio9 = null;
    private static ButtonGroup _buttonsLabelOpts;

    private static JCheckBox _jcheckFour = null;
    private static JCheckBox _jcheckTwo = null;
    private static JCheckBox _jcheckThree = null;

    private static InputField _inputLabels = null;
    private static InputField _inputForm = null;
    private static InputField _inputSize = null;

    /**
     * Fixed 180 by 20 size that is handed out through getDefaultBoxSize. The dialog itself does
     * not read it.
     */
    private static Dimension _dimDefaultBoxSize = new Dimension(180, 20);

    /**
     * Working copies of the stored settings. loadSettings fills them from SettingsStore,
     * refreshControls copies them into the controls, and saveSettings reads them back from the
     * controls.
     */
    private static String _strPageSizeBox = "";
    private static int _intCopies = 0;
    private static int _intRangeStart = 0;
    private static int _intRangeEnd = 0;

    private static String _strPaperSelection = "";
    private static boolean _boolReverse = false;
    private static boolean _boolMargins = false;

    private static String _strFontOption = "";
    private static boolean _boolFontFour = false;
    private static boolean _boolFontThree = true;

    private static String _strDateWidget = "";
    private static String _strModeWidget = "";
    private static String _strComboWidget = "";
    private static boolean _boolEnabled = true;

    private static String _strInputLabelText = "";
    private static String _strInputFormText = "";
    private static String _strInputSizeText = "";

    /**
     * Set only when page 3 is opened directly. While it is set, saveSettings refuses OK until the
     * three text fields on that page pass the length checks.
     */
    private static boolean _boolPreflight = false;

    private static final String _strMILLS = Strings.text(decodeString(xorChars("")));
    private static final String _strTHOUS = Strings.text(decodeString(xorChars("")));

    /**
     * Opens the dialog on the first page. The result is that of showDialogPage.
     */
    public static boolean showDialog(Frame frame)
    {
        return showDialogPage(frame, 0);
    }

    /**
     * Returns true as soon as the dialog is shown. Because the dialog is modal, setVisible does
     * not return until a button hides it, so the choice the user made is read from preflightStatus
     * afterwards.
     */
    public static boolean showDialogPage(Frame frame, int i)
    {
        // A status of 0 means the dialog is already open, so a nested call returns at once without
        // opening a second copy.
        if(preflightStatus == 0)
            return true;

        // The settings are loaded before the dialog exists on the first call. This works because
        // updateDateList does nothing while the date combo is still null.
        if(loadSettings())
        {
            // The status is set to 0 before setVisible blocks, so a re-entrant call made during
            // the modal loop is caught by the check above.
            preflightStatus = 0;
            if(_printoptiondialog == null)
            {
                // The constructor builds the layout, and buildLayout already ends with
                // refreshControls. A second refresh happens here only when flags is nonzero.
                _printoptiondialog = new PrintOptionsDialog(frame);
                // When flags is zero, the controls were already filled by the constructor.
                if(SettingsStore.flags != 0)
                    refreshControls();
            } else
            {
                refreshControls();
            }
            // Opening page 3 arms the field validation that saveSettings performs.
            if(i == 3)
                _boolPreflight = true;
            _printoptiondialog.selectPage(i);
            _printoptiondialog.setLocationRelativeTo(frame);
            // The dialog is modal, so this call blocks until OK or Cancel hides it.
            _printoptiondialog.setVisible(true);
            return true;
        } else
        {
            preflightStatus = 2;
            return false;
        }
    }

    /**
     * The dialog is modal and uses entry 52 as its title. All controls are built once here through
     * buildLayout.
     */
    private PrintOptionsDialog(Frame frame)
    {
        super(frame, Strings.text(encodedLabels[52]), true);
        buildLayout();
    }

    /**
     * Copies each stored setting into its static field. Integer.parseInt throws
     * NumberFormatException if the stored copies, start or end value is not a number. The method
     * always ends by rebuilding the date list and returning true.
     */
    private static boolean loadSettings()
    {
        _strPageSizeBox = SettingsStore.getValue(encodedLabels[8]);
        _intCopies = Integer.parseInt(SettingsStore.getValue(encodedLabels[12]));
        _intRangeStart = Integer.parseInt(SettingsStore.getValue(encodedLabels[17]));
        _intRangeEnd = Integer.parseInt(SettingsStore.getValue(encodedLabels[7]));
        _strPaperSelection = SettingsStore.getValue(encodedLabels[4]);
        // Each boolean setting is stored as a string and turned into a boolean by a string
        // comparison.
        _boolReverse = SettingsStore.getValue(encodedLabels[9]).equals("");
        _boolMargins = SettingsStore.getValue(encodedLabels[13]).equals("");
        _strFontOption = SettingsStore.getValue(encodedLabels[6]);
        _boolFontFour = SettingsStore.getValue(encodedLabels[10]).equals("");
        _boolFontThree = SettingsStore.getValue(encodedLabels[15]).equals("");
        _boolEnabled = SettingsStore.getValue(encodedLabels[21]).equals("");
        // If the enabled setting is on and a document is open, the date, name and mode start from
        // the document's own info instead of the stored values.
        com.brabeza.Document document = AppContext.getDocument();
        if(_boolEnabled && document != null)
        {
            com.brabeza.DocumentInfo info = document.getInfo();
            boolean flag = !info.isNew();
            // The date is formatted from the document's date, and the flag depends on whether the
            // document is new.
            _strDateWidget = DateFormats.formatDate(info.getDate(), flag);
            _strComboWidget = info.getName();
            _strModeWidget = flag ? "" : "";
            // When flags is nonzero, the stored values overwrite the ones just taken from the
            // document.
            if(SettingsStore.flags != 0)
            {
                _strDateWidget = SettingsStore.getValue(encodedLabels[5]);
                _strComboWidget = SettingsStore.getValue(encodedLabels[19]);
                _strModeWidget = SettingsStore.getValue(encodedLabels[20]);
            }
        } else
        {
            _strDateWidget = SettingsStore.getValue(encodedLabels[5]);
            _strComboWidget = SettingsStore.getValue(encodedLabels[19]);
            _strModeWidget = SettingsStore.getValue(encodedLabels[20]);
        }
        _strInputLabelText = SettingsStore.getValue(encodedLabels[11]);
        _strInputFormText = SettingsStore.getValue(encodedLabels[14]);
        _strInputSizeText = SettingsStore.getValue(encodedLabels[16]);
        // The date list is rebuilt so its entries match the mode just loaded. Before the dialog is
        // built this call does nothing, because the combo is null.
        updateDateList();
        return true;
    }

    /**
     * Reads every control into the static fields, checks and clamps the values, and writes them
     * all back to SettingsStore. It returns false only when the page 3 validation fails, and in
     * that case the dialog stays open.
     */
    private static boolean saveSettings()
    {
        // SettingsStore.flags is read once here, and every branch below that changes course on it
        // uses this local copy.
        int i = SettingsStore.flags;
        _strInputLabelText = _inputLabels.getText();
        _strInputFormText = _inputForm.getText();
        _strInputSizeText = _inputSize.getText();
        // Applies only when page 3 was opened directly. The label text must differ from its
        // default and be at least 6 characters long, the form text at least 3, and the size text
        // at least 1. A 5-character label therefore shows message 20 and blocks OK.
        if(_boolPreflight && (_strInputLabelText.equals(SettingsStore.defaultValue(encodedLabels[11])) || _strInputLabelText.length() < 6 || _strInputFormText.length() < 3 || _strInputSizeText.length() < 1))
        {
            Messages.showMessage(20, encodedLabels[48]);
            return false;
        }
        // The action command of the selected radio button tells whether all pages or a range was
        // chosen. If the range radio is chosen, the combo box decides whether the number entered
        // is a start page or an end page.
        _strPageSizeBox = _buttonsRange.getSelection().getActionCommand();
        if(_strPageSizeBox.equals(Strings.text(encodedLabels[38])))
        {
            String s = (String)_jcomboRangeSelect.getSelectedItem();
            String s1 = _numberfieldRangePagesTo.getText();
            // The first combo item means the number is the start page, which gets mode key 24. An
            // empty field counts as 1. When flags is nonzero, the same number also becomes the end
            // page and the mode switches to key 29.
            if(s.equals(Strings.text(encodedLabels[23])))
            {
                _intRangeStart = s1.length() > 0 ? Integer.parseInt(s1) : 1;
                _strPageSizeBox = encodedLabels[24];
                if(i != 0)
                {
                    _intRangeEnd = s1.length() > 0 ? Integer.parseInt(s1) : 1;
                    _strPageSizeBox = encodedLabels[29];
                }
            } else
            {
                // Any other combo item treats the number as the end page and stores mode key 29.
                // The start page keeps its previous value.
                _intRangeEnd = s1.length() > 0 ? Integer.parseInt(s1) : 1;
                _strPageSizeBox = encodedLabels[29];
            }
        }
        // The copies field must hold digits. Integer.parseInt throws on an empty or non-numeric
        // field, and an exception here stops the save.
        _intCopies = Integer.parseInt(_NumberFieldCopies.getText());
        _strPaperSelection = (String)_jcomboPaper.getSelectedItem();
        _boolReverse = _jcheckReverse.isSelected();
        _boolMargins = _jcheckMargin.isSelected();
        _strFontOption = _buttonsFontOptions.getSelection().getActionCommand();
        _boolFontFour = _jcheckFour.isSelected();
        _boolFontThree = _jcheckThree.isSelected();
        _strModeWidget = _buttonsLabelOpts.getSelection().getActionCommand();
        // The date is stored as text formatted from the selected index, and the format depends on
        // which date-mode radio is chosen.
        _strDateWidget = DateFormats.formatDate(_jdatecombobox.getSelectedIndex(), _strModeWidget.equals(_strMILLS));
        _strComboWidget = (String)_jcombobox.getSelectedItem();
        _boolEnabled = _jcheckTwo.isSelected();
        label0:
        {
            // The copies value is clamped to the range 1 to 100. For example, 0 becomes 1 and 250
            // becomes 100. When flags is zero, the break after raising the value to 1 only skips
            // an upper check that 1 cannot fail.
            if(_intCopies < 1)
            {
                _intCopies = 1;
                if(i == 0)
                    break label0;
            }
            if(_intCopies > 100)
                _intCopies = 100;
        }
        // The range start and end are raised to at least 1, so an end of 0 or a negative start is
        // stored as 1.
        _intRangeStart = _intRangeStart >= 1 ? _intRangeStart : 1;
        _intRangeEnd = _intRangeEnd >= 1 ? _intRangeEnd : 1;
        // Each value is written back under the same key that loadSettings reads, so the next load
        // sees exactly what was saved here.
        SettingsStore.setValue(encodedLabels[8], _strPageSizeBox);
        SettingsStore.setValue(encodedLabels[12], Integer.toString(_intCopies));
        SettingsStore.setValue(encodedLabels[17], Integer.toString(_intRangeStart));
        SettingsStore.setValue(encodedLabels[7], Integer.toString(_intRangeEnd));
        SettingsStore.setValue(encodedLabels[4], _strPaperSelection);
        SettingsStore.setValue(encodedLabels[9], _boolReverse ? "" : "");
        SettingsStore.setValue(encodedLabels[13], _boolMargins ? "" : "");
        SettingsStore.setValue(encodedLabels[6], _strFontOption);
        SettingsStore.setValue(encodedLabels[5], _strDateWidget);
        SettingsStore.setValue(encodedLabels[19], _strComboWidget);
        SettingsStore.setValue(encodedLabels[21], _boolEnabled ? "" : "");
        String s2 = _strModeWidget.equals(_strMILLS) ? "" : "";
        SettingsStore.setValue(encodedLabels[20], s2);
        SettingsStore.setValue(encodedLabels[10], _boolFontFour ? "" : "");
        SettingsStore.setValue(encodedLabels[15], _boolFontThree ? "" : "");
        SettingsStore.setValue(encodedLabels[11], _strInputLabelText);
        SettingsStore.setValue(encodedLabels[14], _strInputFormText);
        SettingsStore.setValue(encodedLabels[16], _strInputSizeText);
        return true;
    }

    /**
     * Handles the three buttons by their action command. When flags is zero, each branch returns
     * as soon as it has run. When flags is nonzero, the control falls through to the later string
     * checks.
     */
    public void actionPerformed(ActionEvent actionevent)
    {
        int i = SettingsStore.flags;
        String s = actionevent.getActionCommand();
        // Cancel hides the dialog, clears the page 3 validation, and leaves status 2, without
        // writing anything to the store.
        if(s.equals(_strCancel))
        {
            _boolPreflight = false;
            setVisible(false);
            preflightStatus = 2;
            if(i == 0)
                return;
        }
        // If saveSettings fails, for example because the page 3 text is too short, the method
        // returns before hiding the dialog, so the user can correct the fields.
        if(s.equals(_strOk))
        {
            // The dialog is hidden and status 1 is set only after a successful save.
            if(!saveSettings())
                return;
            _boolPreflight = false;
            setVisible(false);
            preflightStatus = 1;
            if(i == 0)
                return;
        }
        // Reset asks a Yes/No/Cancel question. Yes resets all four pages, No resets only the page
        // now shown, and Cancel or closing the question changes nothing.
        if(s.equals(_strReset))
        {
            _boolPreflight = false;
            // The message is built from entries 51 and 49, and entry 50 is used as the title.
            int j = JOptionPane.showConfirmDialog(this, (new StringBuilder()).append(Strings.text(encodedLabels[51])).append(Strings.text(encodedLabels[49])).toString(), Strings.text(encodedLabels[50]), JOptionPane.YES_NO_CANCEL_OPTION);
            switch(j)
            {
                case JOptionPane.YES_OPTION:
                    // Each call saves the store and reloads both the fields and the controls, so
                    // the pages are reset in order from 0 to 3.
                    resetSettings(0);
                    resetSettings(1);
                    resetSettings(2);
                    resetSettings(3);
                    _currentPanel.revalidate();
                    _currentPanel.repaint();
                    if(i != 0)
                        break;
                    return;

                // "No" breaks out of the switch and falls to the single-page reset of _i below.
                case JOptionPane.NO_OPTION:
                    break;

                // Cancel, or closing the question without choosing, returns with no change.
                default:
                    return;
            }
            // Resets only the page whose index is in _i, then repaints it so the refreshed
            // controls show.
            resetSettings(_i);
            _currentPanel.revalidate();
            _currentPanel.repaint();
        }
    }

    /**
     * Swaps the page shown in the centre slot and moves the list selection to match. When flags is
     * zero, indexes 0 to 3 each pick their own panel. When flags is nonzero, the cases fall
     * through to the last panel. Any other index keeps the current panel.
     */
    private void selectPage(int i)
    {
        int j = SettingsStore.flags;
        // The old page is detached first so that two pages never share the centre slot.
        if(null != _currentPanel)
            getContentPane().remove(_currentPanel);
        _i = i;
        switch(_i)
        {
            case 0:
                _currentPanel = _jpanel1;
                if(j == 0)
                    break;
                // fall through

            case 1:
                _currentPanel = _jpanel2;
                if(j == 0)
                    break;
                // fall through

            case 2:
                _currentPanel = _jpanel3;
                if(j == 0)
                    break;
                // fall through

            case 3:
                _currentPanel = _jpanel4;
                break;

            default:
                break;
        }
        // The page is added under layout constraint entry 18, the same slot that buildLayout uses.
        getContentPane().add(_currentPanel, encodedLabels[18]);
        // Moving the selection can raise valueChanged, which calls selectPage again with the same
        // index. The second call selects an index that is already selected, so no further event
        // fires and the recursion stops.
        _jlistSections.setSelectedIndex(_i);
        _currentPanel.revalidate();
        _currentPanel.repaint();
    }

    /**
     * Runs whenever the user picks a section in the list and shows that page.
     */
    public void valueChanged(ListSelectionEvent listselectionevent)
    {
        selectPage(_jlistSections.getSelectedIndex());
    }

    /**
     * Restores the defaults for the keys of one page. Index 0 covers the general keys, 1 the style
     * keys, 2 the date key and key 10, and 3 the three text fields. It then saves, reloads and
     * refreshes.
     */
    private void resetSettings(int i)
    {
        int j = SettingsStore.flags;
        // When flags is zero, each case saves, reloads and returns on its own. When flags is
        // nonzero, the cases fall through, so resetting page 1, for example, also resets pages 2
        // and 3.
        switch(i)
        {
            case 0:
                SettingsStore.loadDefault(encodedLabels[8]);
                SettingsStore.loadDefault(encodedLabels[12]);
                SettingsStore.loadDefault(encodedLabels[17]);
                SettingsStore.loadDefault(encodedLabels[7]);
                SettingsStore.loadDefault(encodedLabels[4]);
                SettingsStore.loadDefault(encodedLabels[9]);
                SettingsStore.loadDefault(encodedLabels[13]);
                // The store is saved before loadSettings reads it back, so the fields and controls
                // pick up the defaults just set.
                if(j == 0)
                {
                    SettingsStore.save();
                    loadSettings();
                    refreshControls();
                    return;
                }
                // fall through

            case 1:
                SettingsStore.loadDefault(encodedLabels[6]);
                SettingsStore.loadDefault(encodedLabels[10]);
                SettingsStore.loadDefault(encodedLabels[15]);
                if(j == 0)
                {
                    SettingsStore.save();
                    loadSettings();
                    refreshControls();
                    return;
                }
                // fall through

            case 2:
                // Key 10 was also reset under page 1, so it is restored again here.
                SettingsStore.loadDefault(encodedLabels[5]);
                SettingsStore.loadDefault(encodedLabels[10]);
                if(j == 0)
                {
                    SettingsStore.save();
                    loadSettings();
                    refreshControls();
                    return;
                }
                // fall through

            case 3:
                SettingsStore.loadDefault(encodedLabels[11]);
                SettingsStore.loadDefault(encodedLabels[14]);
                SettingsStore.loadDefault(encodedLabels[16]);
                break;

            default:
                break;
        }
        // Reached by case 3, by an unknown index, or by fall-through when flags is nonzero. It
        // performs the one save, reload and refresh for those paths.
        SettingsStore.save();
        loadSettings();
        refreshControls();
    }

    /**
     * Copies the static fields into the controls. The controls must already exist, because they
     * stay null until buildLayout runs, and this is why the first refresh happens at the end of
     * buildLayout.
     */
    private static void refreshControls()
    {
        int i = SettingsStore.flags;
        // The first radio is selected only when the stored mode matches entry 35, and the range
        // radio is selected in every other case.
        boolean flag = _strPageSizeBox.equals(Strings.text(encodedLabels[35]));
        _jradio1.setSelected(flag);
        _jradio2.setSelected(!flag);
        _NumberFieldCopies.setText(Integer.toString(_intCopies));
        // Mode key 29 shows the end page with the matching combo item. Any other mode shows the
        // start page. When flags is nonzero, the start page is shown in both cases.
        if(_strPageSizeBox.equals(encodedLabels[29]))
        {
            _numberfieldRangePagesTo.setText(Integer.toString(_intRangeEnd));
            _jcomboRangeSelect.setSelectedItem(encodedLabels[29]);
            if(i != 0)
            {
                _numberfieldRangePagesTo.setText(Integer.toString(_intRangeStart));
                _jcomboRangeSelect.setSelectedItem(encodedLabels[24]);
            }
        } else
        {
            _numberfieldRangePagesTo.setText(Integer.toString(_intRangeStart));
            _jcomboRangeSelect.setSelectedItem(encodedLabels[24]);
        }
        _jcomboPaper.setSelectedItem(_strPaperSelection);
        _jcheckReverse.setSelected(_boolReverse);
        _jcheckMargin.setSelected(_boolMargins);
        label0:
        {
            // Selects the font radio that matches the stored option. An option matching entry 54
            // selects radio 6, and any value that matches none of the three selects radio 3 as the
            // fallback.
            if(_strFontOption.equals(Strings.text(encodedLabels[55])))
            {
                _jradio4.setSelected(true);
                if(i == 0)
                    break label0;
            }
            if(_strFontOption.equals(Strings.text(encodedLabels[53])))
            {
                _jradio5.setSelected(true);
                if(i == 0)
                    break label0;
            }
            if(_strFontOption.equals(Strings.text(encodedLabels[54])))
            {
                _jradio6.setSelected(true);
                if(i != 0)
                    _jradio3.setSelected(true);
            } else
            {
                _jradio3.setSelected(true);
            }
        }
        // The date-mode radios are set from the store, not from _strModeWidget, so they reflect
        // the last saved or reset value.
        boolean flag1 = SettingsStore.getValue(encodedLabels[20]).equals("");
        _jradio8.setSelected(flag1);
        _jradio9.setSelected(!flag1);
        // The stored date text is turned back into a list index. If it cannot be parsed, it
        // returns -1, and the default date for the current mode is selected instead.
        int j = DateFormats.parseDateIndex(SettingsStore.getValue(encodedLabels[5]));
        if(j != -1)
        {
            _jdatecombobox.setSelectedIndex(j);
            if(i != 0)
                _jdatecombobox.setSelectedItem(DateFormats.defaultDate(flag1));
        } else
        {
            _jdatecombobox.setSelectedItem(DateFormats.defaultDate(flag1));
        }
        String s = SettingsStore.getValue(encodedLabels[19]);
        _jcombobox.setSelectedItem(s);
        _jcheckFour.setSelected(_boolFontFour);
        _jcheckThree.setSelected(_boolFontThree);
        _inputLabels.setText(_strInputLabelText);
        _inputForm.setText(_strInputFormText);
        _inputSize.setText(_strInputSizeText);
    }

    /**
     * Builds the whole window: a section list on one side, the current page in the centre, and a
     * row of buttons. It then fills the controls from the static fields.
     */
    private void buildLayout()
    {
        setResizable(false);
        // The window size is scaled by the platform, starting from 430 by 260, and the dialog
        // cannot be resized.
        setSize((int)PlatformSupport.scaleSize(430F), (int)PlatformSupport.scaleSize(260F));
        Vector vector = new Vector();
        vector.add(Strings.text(encodedLabels[43]));
        vector.add(Strings.text(encodedLabels[44]));
        vector.add(Strings.text(encodedLabels[39]));
        vector.add(Strings.text(encodedLabels[1]));
        // The list has four entries, in the same order as the page indexes 0 to 3 that selectPage
        // uses.
        _jlistSections = new JList(vector);
        JScrollPane jscrollpane = new JScrollPane(_jlistSections);
        jscrollpane.setPreferredSize(new Dimension(120, 40));
        jscrollpane.setAlignmentX(0.0F);
        JPanel jpanel = new JPanel();
        jpanel.setLayout(new BoxLayout(jpanel, BoxLayout.PAGE_AXIS));
        JLabel jlabel = new JLabel(Strings.text(encodedLabels[45]));
        jlabel.setLabelFor(_jlistSections);
        jpanel.add(jlabel);
        jpanel.add(Box.createRigidArea(new Dimension(0, 5)));
        jpanel.add(jscrollpane);
        jpanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // The pages must be built before selectPage, because selectPage reads the panel fields
        // that buildPages fills.
        buildPages();
        // The list listener is not yet registered at this point, so selecting index 0 here raises
        // no valueChanged callback.
        selectPage(0);
        JPanel jpanel1 = new JPanel();
        jpanel1.setLayout(new BoxLayout(jpanel1, BoxLayout.LINE_AXIS));
        jpanel1.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        jpanel1.add(Box.createHorizontalGlue());
        // The buttons are created in one order but added as Reset, OK, Cancel.
        JButton jbutton = createButton(_strReset);
        JButton jbutton1 = createButton(_strCancel);
        JButton jbutton2 = createButton(_strOk);
        jpanel1.add(jbutton);
        jpanel1.add(Box.createRigidArea(new Dimension(10, 0)));
        jpanel1.add(jbutton2);
        jpanel1.add(Box.createRigidArea(new Dimension(10, 0)));
        jpanel1.add(jbutton1);
        Container container = getContentPane();
        container.add(jpanel, encodedLabels[47]);
        container.add(_currentPanel, encodedLabels[18]);
        container.add(jpanel1, encodedLabels[46]);
        // The listener is added after the first selectPage, so building the dialog does not
        // trigger a page switch.
        _jlistSections.addListSelectionListener(this);
        // OK is the default button, so pressing Enter runs the same save path as clicking OK.
        getRootPane().setDefaultButton(jbutton2);
        // The controls are filled only after every page has created them.
        refreshControls();
    }

    /**
     * Works out one shared row size and section gap, then builds all four pages with them.
     */
    private void buildPages()
    {
        double d = 1.0D;
        // Under a supported locale the rows are 1.3 times wider. For example, if scaleSize(220)
        // returns 220, the width is 286 there and 220 elsewhere, with a height of 30.
        if(PlatformSupport.isSupportedLocale())
            d = 1.3000000000000001D;
        // The row height stays a fixed 30 pixels and is not scaled.
        Dimension dimension = new Dimension((int)(PlatformSupport.scaleSize(220F) * d), 30);
        int i = 12;
        buildGeneralPage(dimension, i);
        buildStylePage(dimension, i);
        buildDatePage(dimension, i);
        buildMarginsPage(dimension, i);
    }

    /**
     * Builds page 3 as a column of three labels beside a column of three input fields, with gaps
     * between the rows.
     */
    private void buildMarginsPage(Dimension dimension, int i)
    {
        _jpanel4 = createPagePanel();
        int j = (int)PlatformSupport.scaleSize(40F);
        int k = (int)PlatformSupport.scaleSize(180F);
        int l = (int)PlatformSupport.scaleSize(150F);
        int i1 = (int)PlatformSupport.scaleSize(10F);
        // The label column is 40 wide and the field column 180 wide, both before scaling. Both
        // share a scaled height of 150.
        OptionPanel optionpanel = new OptionPanel(new Dimension(j, l), 1);
        OptionPanel optionpanel1 = new OptionPanel(new Dimension(k, l), 1);
        // This outer row holds the two columns side by side. It uses orientation argument 0, while
        // the columns use 1.
        OptionPanel optionpanel2 = new OptionPanel(new Dimension((int)dimension.getWidth(), 200), 0);
        optionpanel.addComponent(PlatformSupport.verticalGap((int)PlatformSupport.scaleSize(4F)));
        optionpanel.addLabel(Strings.text(encodedLabels[3]));
        optionpanel.addComponent(PlatformSupport.verticalGap(i1));
        // Each field is given this dialog and null. saveSettings reads the fields and
        // refreshControls writes them.
        _inputLabels = new InputField(this, null);
        optionpanel1.addComponent(_inputLabels);
        optionpanel1.addComponent(PlatformSupport.defaultGap());
        optionpanel.addLabel(Strings.text(encodedLabels[2]));
        optionpanel.addComponent(PlatformSupport.verticalGap(i1));
        _inputForm = new InputField(this, null);
        optionpanel1.addComponent(_inputForm);
        optionpanel1.addComponent(PlatformSupport.defaultGap());
        optionpanel.addLabel(Strings.text(encodedLabels[0]));
        _inputSize = new InputField(this, null);
        optionpanel1.addComponent(_inputSize);
        optionpanel2.addComponent(optionpanel);
        optionpanel2.addComponent(optionpanel1);
        _jpanel4.addComponents(new Component[] {
            createLabel(Strings.text(encodedLabels[1])), Box.createVerticalStrut(i), optionpanel2
        });
    }

    /**
     * Builds page 0. It has a copies row, a page-range row with a number field and a combo box,
     * and rows for the margin check, the paper combo and the reverse check.
     */
    private void buildGeneralPage(Dimension dimension, int i)
    {
        _jpanel1 = createPagePanel();
        OptionPanel optionpanel = new OptionPanel(dimension, 0);
        OptionPanel optionpanel1 = new OptionPanel(dimension, 0);
        OptionPanel optionpanel2 = new OptionPanel(dimension, 0);
        OptionPanel optionpanel3 = new OptionPanel(dimension, 0);
        OptionPanel optionpanel4 = new OptionPanel(dimension, 0);
        // Each radio is pre-selected from the stored mode. Entry 33 is then appended to its label
        // text.
        _jradio1 = optionpanel.addRadio(Strings.text(encodedLabels[35]), _strPageSizeBox.equals(Strings.text(encodedLabels[35])));
        StringBuffer stringbuffer = new StringBuffer(_jradio1.getText());
        stringbuffer.append(encodedLabels[33]);
        _jradio1.setText(stringbuffer.toString());
        optionpanel.addLabel(Strings.text(encodedLabels[28]));
        // The copies field is created with the arguments 1, 100 and 3, and its text comes from the
        // loaded copies count.
        _NumberFieldCopies = optionpanel.addNumberField(Integer.toString(_intCopies), 1, 100, 3);
        optionpanel.addLabel(Strings.text(encodedLabels[36]));
        optionpanel.setLayout(new BoxLayout(optionpanel, BoxLayout.X_AXIS));
        // A stored start or end below 1 is shown as 0 here. saveSettings later raises values below
        // 1 to 1.
        if(_intRangeStart < 1)
            _intRangeStart = 0;
        if(_intRangeEnd < 1)
            _intRangeEnd = 0;
        // The range radio counts as chosen when the stored mode is either of the two range keys,
        // 24 or 29.
        _jradio2 = optionpanel1.addRadio(Strings.text(encodedLabels[38]), _strPageSizeBox.equals(encodedLabels[24]) || _strPageSizeBox.equals(encodedLabels[29]));
        StringBuffer stringbuffer1 = new StringBuffer(_jradio2.getText());
        stringbuffer1.append(encodedLabels[33]);
        _jradio2.setText(stringbuffer1.toString());
        optionpanel1.addLabel(Strings.text(encodedLabels[27]));
        Vector vector = new Vector();
        vector.add(Strings.text(encodedLabels[23]));
        vector.add(Strings.text(encodedLabels[31]));
        String s;
        String s1;
        // The number field and the combo box start the same way refreshControls later sets them.
        // Mode key 29 shows the end page, and the other modes show the start page.
        if(_strPageSizeBox.equals(encodedLabels[29]))
        {
            s = Integer.toString(_intRangeEnd);
            s1 = Strings.text(encodedLabels[31]);
            if(SettingsStore.flags != 0)
            {
                s = Integer.toString(_intRangeStart);
                s1 = Strings.text(encodedLabels[23]);
            }
        } else
        {
            s = Integer.toString(_intRangeStart);
            s1 = Strings.text(encodedLabels[23]);
        }
        // The range number field is created with the same arguments 1, 100 and 3 as the copies
        // field.
        _numberfieldRangePagesTo = optionpanel1.addNumberField(s, 1, 100, 3);
        optionpanel1.addLabel(" ");
        _jcomboRangeSelect = optionpanel1.addCombo(vector, s1);
        // The listener receives this dialog. It can reach the range field and values through the
        // static accessors below.
        RangeComboListener rangecombolistener = new RangeComboListener(this);
        _jcomboRangeSelect.addItemListener(rangecombolistener);
        boolean flag = _strPageSizeBox.equals(Strings.text(encodedLabels[35]));
        _jradio1.setSelected(flag);
        _jradio2.setSelected(!flag);
        // Grouping the two radios makes them mutually exclusive. saveSettings reads the group's
        // selection for the range mode.
        _buttonsRange = new ButtonGroup();
        _buttonsRange.add(_jradio1);
        _buttonsRange.add(_jradio2);
        _jcheckMargin = optionpanel2.addCheck(Strings.text(encodedLabels[34]), _boolMargins);
        Vector vector1 = new Vector();
        vector1.add(Strings.text(encodedLabels[30]));
        vector1.add(Strings.text(encodedLabels[25]));
        optionpanel3.addLabel(Strings.text(encodedLabels[26]));
        _jcomboPaper = optionpanel3.addCombo(vector1, _strPaperSelection);
        optionpanel3.addLabel(Strings.text(encodedLabels[37]));
        _jcheckReverse = optionpanel4.addCheck(Strings.text(encodedLabels[32]), _boolReverse);
        _jpanel1.addComponents(new Component[] {
            createLabel(Strings.text(encodedLabels[22])), Box.createVerticalStrut(i), optionpanel, optionpanel1, optionpanel2, optionpanel3, optionpanel4
        });
    }

    /**
     * Builds page 1. It has a captioned image, four mutually exclusive font-option radios, each
     * with its own listener, and two check boxes.
     */
    private void buildStylePage(Dimension dimension, int i)
    {
        int j = SettingsStore.flags;
        _jpanel2 = createPagePanel();
        OptionPanel optionpanel = new OptionPanel(dimension, 0);
        String s = Strings.text(encodedLabels[58]);
        String s1 = Strings.text(encodedLabels[55]);
        String s2 = Strings.text(encodedLabels[53]);
        String s3 = Strings.text(encodedLabels[54]);
        String s4 = "";
        // Picks the image caption that matches the stored option. When flags is zero, the first
        // match ends the checks. The option texts differ, so at most one check matches either way.
        label0:
        {
            if(_strFontOption.equals(s))
            {
                s4 = "";
                if(j == 0)
                    break label0;
            }
            if(_strFontOption.equals(s1))
            {
                s4 = _strPage4Item1;
                if(j == 0)
                    break label0;
            }
            if(_strFontOption.equals(s2))
            {
                s4 = _strPage4Item2;
                if(j == 0)
                    break label0;
            }
            if(_strFontOption.equals(s3))
                s4 = _strPage4Item3;
        }
        // The image is loaded from a file path under the user data directory built with entry 57.
        // The caption comes from the check above.
        _jlabelImage = optionpanel.addIconLabel(s4, new ImageIcon((new StringBuilder()).append(PlatformSupport.getUserDataPath()).append(encodedLabels[57]).toString()));
        _jradio3 = optionpanel.addRadio(s, _strFontOption.equals(s));
        _jradio4 = optionpanel.addRadio(s1, _strFontOption.equals(s1));
        _jradio5 = optionpanel.addRadio(s2, _strFontOption.equals(s2));
        _jradio6 = optionpanel.addRadio(s3, _strFontOption.equals(s3));
        // The button group is what lets saveSettings read the chosen option through getSelection.
        _buttonsFontOptions = new ButtonGroup();
        _buttonsFontOptions.add(_jradio3);
        _buttonsFontOptions.add(_jradio4);
        _buttonsFontOptions.add(_jradio5);
        _buttonsFontOptions.add(_jradio6);
        // Each radio gets its own listener class, which is constructed with this dialog.
        _jradio3.addActionListener(new FirstStyleListener(this));
        _jradio4.addActionListener(new SecondStyleListener(this));
        _jradio5.addActionListener(new ThirdStyleListener(this));
        _jradio6.addActionListener(new FourthStyleListener(this));
        OptionPanel optionpanel1 = new OptionPanel(dimension, 0);
        _jcheckFour = optionpanel1.addCheck(Strings.text(encodedLabels[59]), _boolFontFour);
        OptionPanel optionpanel2 = new OptionPanel(dimension, 0);
        _jcheckThree = optionpanel2.addCheck(Strings.text(encodedLabels[60]), _boolFontThree);
        _jpanel2.addComponents(new Component[] {
            createLabel(Strings.text(encodedLabels[56])), Box.createVerticalStrut(i), _jlabelImage, _jradio3, _jradio4, _jradio5, _jradio6, optionpanel1, optionpanel2
        });
    }

    /**
     * Builds page 2. It has two date-mode radios, a name combo, a date combo, and the enabled
     * check box.
     */
    private void buildDatePage(Dimension dimension, int i)
    {
        _jpanel3 = createPagePanel();
        _jpanel3.add(createLabel(Strings.text(encodedLabels[39])));
        _jpanel3.add(Box.createVerticalStrut(i));
        _jpanel3.addLabel(Strings.text(encodedLabels[42]));
        // Both radios start unselected. refreshControls selects one of them later from the stored
        // mode.
        _jradio8 = _jpanel3.addRadio(_strMILLS, false);
        _jradio9 = _jpanel3.addRadio(_strTHOUS, false);
        ModeListener modelistener = new ModeListener(this);
        _jradio8.addActionListener(modelistener);
        _jradio9.addActionListener(modelistener);
        _buttonsLabelOpts = new ButtonGroup();
        _buttonsLabelOpts.add(_jradio8);
        _buttonsLabelOpts.add(_jradio9);
        String s = SettingsStore.getValue(encodedLabels[5]);
        String s1 = SettingsStore.getValue(encodedLabels[19]);
        // The date choices are built from the current time in the mode the store holds, so their
        // text changes from day to day.
        Vector vector = DateFormats.dateList(Calendar.getInstance().getTime(), SettingsStore.getValue(encodedLabels[20]).equals(""));
        OptionPanel optionpanel = new OptionPanel(dimension, 0);
        _jdatecombobox = optionpanel.addCombo(vector, s);
        OptionPanel optionpanel3 = new OptionPanel(dimension, 0);
        optionpanel3.addLabel(encodedLabels[41]);
        // The name combo lists Strings.listItems and is pre-selected with the stored name. Its
        // listener also receives that starting name.
        _jcombobox = optionpanel3.addCombo(Strings.listItems, s1);
        _jcombobox.addItemListener(new DateComboListener(this, s1));
        _jpanel3.add(optionpanel3);
        _jpanel3.add(optionpanel);
        _jpanel3.add(Box.createVerticalStrut(i));
        // The check box is created inside a temporary OptionPanel and then added to page 2. A
        // Swing component has only one parent, so adding it moves it out of the temporary panel.
        _jcheckTwo = new OptionPanel(dimension, 0).addCheck(encodedLabels[40], _boolEnabled);
        _jpanel3.add(_jcheckTwo);
    }

    /**
     * All four pages share this 240 by 200 vertical panel. The 25-pixel top border pushes each
     * page's title down from the window edge.
     */
    private OptionPanel createPagePanel()
    {
        OptionPanel optionpanel = new OptionPanel(new Dimension(240, 200), 1);
        optionpanel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return optionpanel;
    }

    /**
     * The label doubles as the action command, and actionPerformed compares that command with the
     * same strings.
     */
    private JButton createButton(String s)
    {
        JButton jbutton = new JButton(s);
        jbutton.setActionCommand(s);
        jbutton.addActionListener(this);
        return jbutton;
    }

    /**
     * Used for page titles. The label's own font is made bold and keeps its name and size.
     */
    private JLabel createLabel(String s)
    {
        JLabel jlabel = new JLabel(s);
        jlabel.setFont(new Font(jlabel.getFont().getName(), Font.BOLD, jlabel.getFont().getSize()));
        return jlabel;
    }

    /**
     * Rebuilds the date combo for the current mode and the current date, and tries to keep the
     * selected position. Before the dialog is built it does nothing.
     */
    private static void updateDateList()
    {
        int i = SettingsStore.flags;
        if(null != _jdatecombobox)
        {
            // The mode is read from radio 8 and the index before the items are cleared. Clearing
            // the combo resets its selection to -1.
            boolean flag = _jradio8.isSelected();
            int j = _jdatecombobox.getSelectedIndex();
            _jdatecombobox.removeAllItems();
            Iterator iterator = DateFormats.dateList(Calendar.getInstance().getTime(), flag).iterator();
            label0:
            {
                // When flags is zero, every entry is added and the old index is restored. When
                // flags is nonzero, the loop stops after the first entry and the default date is
                // selected.
                while(iterator.hasNext())
                {
                    String s = (String)iterator.next();
                    _jdatecombobox.addItem(s);
                    if(i != 0)
                        break label0;
                }
                // If no entry was selected before, j is -1 and the default date for the mode is
                // chosen.
                if(j != -1)
                {
                    _jdatecombobox.setSelectedIndex(j);
                    if(i == 0)
                        return;
                }
            }
            // Runs when nothing was selected before or when flags is nonzero.
            _jdatecombobox.setSelectedItem(DateFormats.defaultDate(flag));
        }
    }

    /**
     * These package-private accessors give other classes in the package, such as the listeners
     * built above, read access to the static controls and values.
     */
    static int getRangeEnd()
    {
        return _intRangeEnd;
    }

    static NumberField getRangePagesField()
    {
        return _numberfieldRangePagesTo;
    }

    static int getRangeStart()
    {
        return _intRangeStart;
    }

    static JLabel getImageLabel()
    {
        return _jlabelImage;
    }

    static String getPage4Item1()
    {
        return _strPage4Item1;
    }

    static String getPage4Item2()
    {
        return _strPage4Item2;
    }

    static String getPage4Item3()
    {
        return _strPage4Item3;
    }

    static void refreshDateList()
    {
        updateDateList();
    }

    static JComboBox getComboBox()
    {
        return _jcombobox;
    }

    /**
     * Returns the shared Dimension object itself, so any change a caller makes to it is seen by
     * every later caller.
     */
    static Dimension getDefaultBoxSize()
    {
        return _dimDefaultBoxSize;
    }

    // First step of decoding an obfuscated string literal: one-character strings get their character XOR-ed
    private static char[] xorChars(String string)
    {
        // Only a one-character array is changed below.
        char ac[] = string.toCharArray();
        int length;
        do
        {
            length = ac.length;
            // An array of two or more characters is returned unchanged.
            if(length >= 2)
                return ac;
        } while(length == 0);
        // XOR-ing 0xf into the one character and doing it again gives back the original character.
        ac[0] = (char)(ac[0] ^ 0xf);
        return ac;
    }

    // Second step: XOR each character with a repeating five-value key
    private static String decodeString(char ac[])
    {
        int length = ac.length;
        int index = 0;
        do
        {
            char key;
            // The key depends on the index modulo 5, so indexes 0 and 5 use the first key and
            // index 7 uses the third key.
            switch(index % 5)
            {
                case 0:
                    key = '\035';
                    break;

                case 1:
                    key = '\037';
                    break;

                case 2:
                    key = '~';
                    break;

                case 3:
                    key = '6';
                    break;

                default:
                    key = '\017';
                    break;
            }
            ac[index] = (char)(ac[index] ^ key);
            index++;
        } while(index < length);
        // The array is changed in place. The result is interned, so decoded strings with equal
        // text are the same String object.
        return new String(ac).intern();
    }

}
