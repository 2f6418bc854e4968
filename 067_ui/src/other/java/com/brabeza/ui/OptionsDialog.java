package com.brabeza.ui;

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

import com.brabeza.DateFormatInfo;
import com.brabeza.Profile;

/**
 * Display application preference options.
 */
public class OptionsDialog extends JDialog implements ActionListener, ListSelectionListener {

    /**
     * Preferences dialog singleton.
     */
    private static OptionsDialog _dialog;

    /**
     * JList to select application preference page.
     */
    private static JList _list;

    /**
     * Result while the dialog is showing.
     */
    private static final int RESULT_SHOWING = 0;

    /**
     * OK button result.
     */
    private static final int RESULT_OK = 1;

    /**
     * Default Cancel button result.
     */
    private static final int RESULT_CANCEL = 2;

    /**
     * User selection when exiting the preferences dialog.
     */
    public static int result = RESULT_CANCEL;

    /**
     * Dialog button commands.
     */
    private static final String COMMAND_CANCEL = LocaleStrings.getLocalized(xorString(xorChars("")));
    private static final String COMMAND_OK = LocaleStrings.getLocalized(xorString(xorChars("")));
    private static final String COMMAND_RESET = LocaleStrings.getLocalized(xorString(xorChars("")));

    /**
     * Descriptions shown for the interface styles.
     */
    private static final String SIMPLE_STYLE_INFO = LocaleStrings.getLocalized(xorString(xorChars("")));
    private static final String LIGHT_STYLE_INFO = LocaleStrings.getLocalized(xorString(xorChars("")));
    private static final String DARK_STYLE_INFO = LocaleStrings.getLocalized(xorString(xorChars("")));

    /**
     * Preferences dialog pages.
     */
    private static JPanel _contentPanel;
    private static SettingsPanel _generalPanel;
    private static SettingsPanel _displayPanel;
    private static SettingsPanel _formatPanel;
    private static SettingsPanel _userPanel;

    /**
     * Layout panels.
     */
    private static SettingsPanel _labelsPanel;
    private static SettingsPanel _inputPanel;
    private static SettingsPanel _xPanel;

    /**
     * Currently visible profile dialog page.
     */
    private static int _page = 0;

    /**
     * General page controls.
     */
    private static SpinnerField _timeField;
    private static JRadioButton _radioA;
    private static JRadioButton _radioB;
    private static SpinnerField _unitsField;
    private static JComboBox _timeCombo;
    private static ButtonGroup _radioGroup;
    private static JCheckBox _exitCheck;
    private static JComboBox _importCombo;
    private static JCheckBox _startCheck;
    private static JLabel _iconLabel;

    /**
     * Display page controls.
     */
    private static JRadioButton _elegantRadio;
    private static JRadioButton _simpleRadio;
    private static JRadioButton _lightRadio;
    private static JRadioButton _darkRadio;
    private static ButtonGroup _styleGroup;
    private static JComboBox _localeCombo;

    /**
     * Formatting page controls.
     */
    private static JComboBox _dateCombo;
    private static JRadioButton _radioA0;
    private static JRadioButton _radioB0;
    private static JRadioButton _radioC0;
    private static ButtonGroup _formatGroup;

    private static JCheckBox _enableCheck;
    private static JCheckBox _lockCheck;
    private static JCheckBox _reuseCheck;

    /**
     * Credentials page controls.
     */
    private static InputField _loginField;
    private static InputField _nodeField;
    private static InputField _portField;
    private static JPasswordField _pwField;
    private static JCheckBox _showCheck;
    private static JLabel _pwLabel;

    private static Dimension _fieldSize = new Dimension(180, 20);
    private static String _timeType;
    private static int _timeAmount;
    private static int _minutesAmount;
    private static int _hoursAmount;

    private static String _importPref;
    private static boolean _startFlag;
    private static boolean _exitFlag;

    /**
     * Display page values.
     */
    private static String _style;
    private static boolean _lockFlag;
    private static boolean _reuseFlag;

    /**
     * Format page values.
     */
    private static String _formatValue;
    private static String _formatDate;
    private static String _dateSeparator;
    private static boolean _enableFlag;

    private static String _username;
    private static String _server;
    private static int _port;
    private static String _password;
    private static boolean _loginMode = false;

    /**
     * Date format strings.
     */
    private static final String DATE_A = LocaleStrings.getLocalized(xorString(xorChars("")));
    private static final String DATE_B = LocaleStrings.getLocalized(xorString(xorChars("")));
    private static final String DATE_C = LocaleStrings.getLocalized(xorString(xorChars("")));

    /**
     * Dialog string table.
     */
    private static final String[] DIALOG_LIST = {
        xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
        xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
        xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
        xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
        xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
        xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
        xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
        xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
        xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
        xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
        xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
        xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
        xorString(xorChars("")), xorString(xorChars(""))
    };

    /**
    *    Displays dialog at page one.
    *    @param frame Owner frame.
    *    @return TRUE when the dialog was shown.
    */
    public static boolean showDialog(Frame frame) {
        return showDialogAt(frame, 0);
    }

    /**
    *    Shows options dialog.
    *    @param frame Owner frame.
    *    @param page Page number.
    *    @return TRUE when page loads.
    */
    public static boolean showDialogAt(Frame frame, int page) {

        // Exit if already showing.
        if (result == RESULT_SHOWING) {
            return true;
        }

        // Load settings from preferences.
        if (!loadSettings()) {
            result = RESULT_CANCEL;
            return false;
        }

        // Mark dialog as showing.
        result = RESULT_SHOWING;

        // Create instance if needed.
        if (_dialog == null) {

            // Create singleton dialog.
            _dialog = new OptionsDialog(frame);

            if (Config.blocksOn) {

                // Refresh dialog.
                refreshControls();
            }

        } else {

            // Refresh dialog.
            refreshControls();
        }

        // Set login mode.
        if (page == 3) {
            _loginMode = true;
        }

        // Set dialog page and display.
        _dialog.showPage(page);

        // Center dialog.
        _dialog.setLocationRelativeTo(frame);

        // Display dialog.
        _dialog.setVisible(true);

        // Closed from the title bar: the same as cancel.
        if (result == RESULT_SHOWING) {
            _loginMode = false;
            result = RESULT_CANCEL;
        }

        // Return status.
        return true;
    }

    /**
    *    Class constructor.
    *    @param frame Owner frame.
    */
    private OptionsDialog(Frame frame) {

        // Initialize base class.
        super(frame, LocaleStrings.getLocalized(DIALOG_LIST[28]), true);

        // Build content panes.
        buildLayout();
    }

    /**
    *    Load options from preferences.
    *    @return TRUE when load succeeded.
    */
    private static boolean loadSettings() {

        // Read global flag.
        boolean blocksOn = Config.blocksOn;

        // Time period settings.
        _timeType = Preferences.timeType().getValue();
        _timeAmount = Preferences.timeAmount().getValue();
        _minutesAmount = Preferences.minutesAmount().getValue();
        _hoursAmount = Preferences.hoursAmount().getValue();

        // Import preferences.
        _importPref = Preferences.importOption().getValue();

        // General flags.
        _startFlag = Preferences.startOption().getValue();
        _exitFlag = Preferences.exitOption().getValue();

        // Display settings.
        _style = Preferences.style().getValue();
        _lockFlag = Preferences.lockOption().getValue();
        _reuseFlag = Preferences.reuseOption().getValue();

        // Date auto-format flag.
        _enableFlag = Preferences.autoFormatOption().getValue();

        // Try getting current profile.
        Profile p = MainWindow.getCurrentProfile();

        // Check if date auto-format enabled.
        if (_enableFlag && p != null && p.getDateFormatInfo() != null) {

            // Date settings.
            DateFormatInfo dfInfo = p.getDateFormatInfo();
            String format;

            // Get profile date format order.
            switch (dfInfo.getFormatFirst()) {

                case MIDDLE:
                    format = DATE_A;
                    _formatDate = DIALOG_LIST[12];

                    if (!blocksOn) {
                        break;
                    }

                case LEFT:
                    format = DATE_B;
                    _formatDate = DIALOG_LIST[16];

                    if (!blocksOn) {
                        break;
                    }

                default:
                    format = DATE_C;
                    _formatDate = DIALOG_LIST[11];
                    break;
            }

            // Setup auto-formatting.
            _formatValue = DateFormats.getPattern(dfInfo.getValue(), format);
            _dateSeparator = dfInfo.getDateSeparator();

            if (blocksOn) {
                _formatValue = Preferences.formatValue().getValue();
                _dateSeparator = Preferences.dateSeparator().getValue();
                _formatDate = Preferences.formatId().getValue();
            }

        } else {

            // Date settings.
            _formatValue = Preferences.formatValue().getValue();
            _dateSeparator = Preferences.dateSeparator().getValue();
            _formatDate = Preferences.formatId().getValue();
        }

        // Credential settings.
        _username = Preferences.username().getValue();
        _server = Preferences.server().getValue();
        _port = Preferences.port().getValue();
        _password = Preferences.password().getValue();

        // Rebuild date format list.
        refreshDateOptions();

        // Operation completed.
        return true;
    }

    /**
    *    Save user options to preferences.
    *    @return TRUE when settings are saved.
    */
    private static boolean saveSettings() {

        // Read global flag.
        boolean blocksOn = Config.blocksOn;

        // Set aside credential data.
        _username = _loginField.getText();
        _server = _nodeField.getText();
        _port = Integer.parseInt(_portField.getText());

        // Validate at login.
        if (_loginMode && (_username.equals(Preferences.username().getDefaultValue()) || _username.length() < 6 || _server.length() < 3)) {

            // Show message.
            MessageBox.show(20, DIALOG_LIST[25]);

            // Operation stopped.
            return false;
        }

        // Keep typed password when selected.
        if (_showCheck.isSelected()) {

            // Set password.
            _password = new String(_pwField.getPassword());

            if (blocksOn) {
                _password = Preferences.password().getDefaultValue();
            }

        } else {

            // Use default password value.
            _password = Preferences.password().getDefaultValue();
        }

        // Set aside general page values.
        _timeType = _radioGroup.getSelection().getActionCommand();
        if (_timeType.equals(LocaleStrings.getLocalized(DIALOG_LIST[27]))) {

            // Get selected unit type.
            String units = (String) _timeCombo.getSelectedItem();

            // Get units amount string.
            String amount = _unitsField.getText();

            // Get minutes mode.
            if (units.equals(LocaleStrings.getLocalized(DIALOG_LIST[26]))) {

                // Assign to minutes.
                _minutesAmount = (amount.length() > 0 ? Integer.parseInt(amount) : 1);
                _timeType = DIALOG_LIST[9];

                if (blocksOn) {
                    _hoursAmount = (amount.length() > 0 ? Integer.parseInt(amount) : 1);
                    _timeType = DIALOG_LIST[13];
                }

            } else {

                // Assign to hours.
                _hoursAmount = (amount.length() > 0 ? Integer.parseInt(amount) : 1);
                _timeType = DIALOG_LIST[13];
            }
        }

        // Set notify times spinner value.
        _timeAmount = Integer.parseInt(_timeField.getText());

        _importPref = (String) _importCombo.getSelectedItem();

        // Set remaining general fields.
        _startFlag = _startCheck.isSelected();
        _exitFlag = _exitCheck.isSelected();

        // Record display values.
        _style = _styleGroup.getSelection().getActionCommand();
        _lockFlag = _lockCheck.isSelected();
        _reuseFlag = _reuseCheck.isSelected();

        // Date auto-format.
        _formatDate = _formatGroup.getSelection().getActionCommand();

        // Set date format id.
        String dateFormat;

        // Verify date format.
        checkFormat: {
            if (_formatDate.equals(DATE_A)) {

                // Select format a.
                dateFormat = DIALOG_LIST[12];

                if (!blocksOn) {
                    break checkFormat;
                }
            }

            if (_formatDate.equals(DATE_B)) {

                // Select format b.
                dateFormat = DIALOG_LIST[16];

                if (blocksOn)
                    dateFormat = DIALOG_LIST[11];

            } else
                dateFormat = DIALOG_LIST[11];
        }

        // Set date format.
        Preferences.formatId().setValue(dateFormat);

        // Set up date format.
        _formatValue = DateFormats.getPattern(_dateCombo.getSelectedIndex(), dateFormat);
        _dateSeparator = (String)_localeCombo.getSelectedItem();

        // Set automatic date formatting.
        _enableFlag = _enableCheck.isSelected();

        // Verify limits.
        checkLimits: {
            if (_timeAmount < 1) {

                // Set to minimum.
                _timeAmount = 1;

                if (!blocksOn) {
                    break checkLimits;
                }
            }

            if (_timeAmount > 100) {

                // Set to maximum.
                _timeAmount = 100;
            }
        }

        // Verify limits.
        _minutesAmount = (_minutesAmount < 1 ? 1 : _minutesAmount);
        _hoursAmount = (_hoursAmount < 1 ? 1 : _hoursAmount);

        // Save settings to preferences.
        Preferences.timeType().setValue(_timeType);
        Preferences.timeAmount().setValue(_timeAmount);
        Preferences.minutesAmount().setValue(_minutesAmount);
        Preferences.hoursAmount().setValue(_hoursAmount);

        Preferences.importOption().setValue(_importPref);
        Preferences.startOption().setValue(_startFlag);
        Preferences.exitOption().setValue(_exitFlag);
        Preferences.style().setValue(_style);

        Preferences.formatValue().setValue(_formatValue);
        Preferences.dateSeparator().setValue(_dateSeparator);
        Preferences.dateSeparator().setValue(_dateSeparator);

        Preferences.autoFormatOption().setValue(_enableFlag);
        Preferences.lockOption().setValue(_lockFlag);
        Preferences.reuseOption().setValue(_reuseFlag);

        // Save credential values.
        Preferences.username().setValue(_username);
        Preferences.server().setValue(_server);
        Preferences.port().setValue(_port);
        Preferences.password().setValue(_password);

        // Operation completed.
        return true;
    }

    /**
    *    Dialog action handler.
    *    @param e ActionEvent.
    */
    public void actionPerformed(ActionEvent e) {

        // Read global flag.
        boolean blocksOn = Config.blocksOn;

        // Get action command.
        String command = e.getActionCommand();

        // Process cancel command.
        if (command.equals(COMMAND_CANCEL)) {

            // Reset mode.
            _loginMode = false;

            // Set dialog result.
            setVisible(false);
            result = RESULT_CANCEL;

            if (!blocksOn) {

                // Return immediately.
                return;
            }
        }

        // Process ok command.
        if (command.equals(COMMAND_OK)) {

            // Save settings.
            if (!saveSettings()) {

                // Return immediately.
                return;
            }

            // Disable login mode.
            _loginMode = false;

            // Set dialog result.
            setVisible(false);
            result = RESULT_OK;

            if (!blocksOn) {

                // Return immediately.
                return;
            }
        }

        // Process reset command.
        if (command.equals(COMMAND_RESET)) {

            // Reset login mode.
            _loginMode = false;

            // Display reset prompt.
            int answer = JOptionPane.showConfirmDialog(this,
                LocaleStrings.getLocalized(DIALOG_LIST[4]) + LocaleStrings.getLocalized(DIALOG_LIST[2]),
                LocaleStrings.getLocalized(DIALOG_LIST[0]),
                JOptionPane.YES_NO_CANCEL_OPTION);

            // Reset all pages?
            switch (answer) {

                // Yes.
                case JOptionPane.YES_OPTION:

                    // Reset dialog settings pages.
                    resetSection(0);
                    resetSection(1);
                    resetSection(2);
                    resetSection(3);

                    // Update display.
                    _contentPanel.revalidate();
                    _contentPanel.repaint();

                    if (blocksOn) {

                    	// Update section.
                    	resetSection(_page);

                    	// Update display.
                    	_contentPanel.revalidate();
                    	_contentPanel.repaint();
                    }

                    break;

                // Reset current page.
                case JOptionPane.NO_OPTION:

                    // Reset current panel settings.
                    resetSection(_page);

                    // Update display.
                    _contentPanel.revalidate();
                    _contentPanel.repaint();
                    break;
            }

            if (!blocksOn) {

                // Return immediately.
                return;
            }
        }

        // Lock option toggled.
        if (command.equals(LocaleStrings.getLocalized(DIALOG_LIST[3]))) {

            // Update style radios.
            updateSecret();

            // Show notice when lock is enabled.
            if (_lockCheck.isSelected()) {
                MessageBox.show(10, DIALOG_LIST[1]);
            }
        }
    }

    /**
    *    Enable style radios only while the lock option is off.
    */
    private static void updateSecret() {

        boolean showFields = !_lockCheck.isSelected();
        _elegantRadio.setEnabled(showFields);
        _simpleRadio.setEnabled(showFields);
        _lightRadio.setEnabled(showFields);
        _darkRadio.setEnabled(showFields);
    }

    /**
    *    Show settings on panel number.
    *    @param page Panel number.
    */
    private void showPage(int page) {

        // Read global flag.
        boolean blocksOn = Config.blocksOn;

        // Clean page.
        if (null != _contentPanel) {
            getContentPane().remove(_contentPanel);
        }

        // Select page to display.
        _page = page;

        switch (_page) {

            // Show general page.
            case 0:
                _contentPanel = _generalPanel;

                if (!blocksOn) {
                    break;
                }

            // Show display page.
            case 1:
                _contentPanel = _displayPanel;

                if (!blocksOn) {
                    break;
                }

            // Show formatting page.
            case 2:
                _contentPanel = _formatPanel;

                if (!blocksOn) {
                    break;
                }

            // Show credentials page.
            case 3:
                _contentPanel = _userPanel;
                break;
        }

        // Display selected panel.
        getContentPane().add(_contentPanel, DIALOG_LIST[18]);

        // Update list.
        _list.setSelectedIndex(_page);

        // Update display.
        _contentPanel.revalidate();
        _contentPanel.repaint();
    }

    /**
    *    List page change handler.
    *    @param lse List selection event.
    */
    public void valueChanged(ListSelectionEvent lse) {

        // Show target page.
        showPage(_list.getSelectedIndex());
    }

    /**
    *    Reset section to default values.
    *    @param section Panel number.
    */
    private void resetSection(int section) {

        // Read global flag.
        boolean blocksOn = Config.blocksOn;

        // Determine section to reset.
        switch (section) {

            // Reset general preferences.
            case 0:
                Preferences.timeType().reset();
                Preferences.timeAmount().reset();
                Preferences.minutesAmount().reset();
                Preferences.hoursAmount().reset();
                Preferences.importOption().reset();
                Preferences.startOption().reset();
                Preferences.exitOption().reset();

                if (!blocksOn) {
                    break;
                }

            // Reset display prefs.
            case 1:
                Preferences.style().reset();
                Preferences.lockOption().reset();
                Preferences.reuseOption().reset();

                if (!blocksOn) {
                    break;
                }

            // Reset formatting prefs.
            case 2:
                Preferences.formatValue().reset();
                Preferences.autoFormatOption().reset();

                if (!blocksOn) {
                    break;
                }

            // Reset login prefs.
            case 3:
                Preferences.username().reset();
                Preferences.server().reset();
                Preferences.port().reset();
                Preferences.password().reset();
                break;
        }

        // Refresh dialog.
        loadSettings();
        refreshControls();
    }

    /**
    *    Refresh control values.
    */
    private static void refreshControls() {

        // Read global flag.
        boolean blocksOn = Config.blocksOn;

        // Set interval type.
        boolean periodicMode = _timeType.equals(LocaleStrings.getLocalized(DIALOG_LIST[17]));

        _radioA.setSelected(periodicMode);
        _radioB.setSelected(!periodicMode);

        // Set interval times.
        _timeField.setText(Integer.toString(_timeAmount));

        // Set units amount and combo.
        if (_timeType.equals(DIALOG_LIST[13])) {

            // Set to hours.
            _unitsField.setText(Integer.toString(_hoursAmount));
            _timeCombo.setSelectedItem(DIALOG_LIST[13]);

            if (blocksOn) {

                // Set units and combo.
                _unitsField.setText(Integer.toString(_minutesAmount));
                _timeCombo.setSelectedItem(DIALOG_LIST[9]);
            }

        } else {

            // Adjust unit and combo field.
            _unitsField.setText(Integer.toString(_minutesAmount));
            _timeCombo.setSelectedItem(DIALOG_LIST[9]);
        }

        _importCombo.setSelectedItem(_importPref);

        // Set remaining preferences.
        _startCheck.setSelected(_startFlag);
        _exitCheck.setSelected(_exitFlag);

        // Set display style.
        checkStyle: {
            if (_style.equals(LocaleStrings.getLocalized(DIALOG_LIST[10]))) {

                _simpleRadio.setSelected(true);

                if (!blocksOn) {
                    break checkStyle;
                }
            }

            if (_style.equals(LocaleStrings.getLocalized(DIALOG_LIST[15]))) {

                _lightRadio.setSelected(true);

                if (!blocksOn) {
                    break checkStyle;
                }
            }

            if (_style.equals(LocaleStrings.getLocalized(DIALOG_LIST[14]))) {

                _darkRadio.setSelected(true);

                if (blocksOn) {
                    _elegantRadio.setSelected(true);
                }

            } else {

                // Default display.
                _elegantRadio.setSelected(true);
            }
        }

        // Get format type.
        String formatId = Preferences.formatId().getValue();

        // Set date format.
        _radioA0.setSelected(formatId.equals(DIALOG_LIST[12]));
        _radioB0.setSelected(formatId.equals(DIALOG_LIST[16]));
        _radioC0.setSelected(formatId.equals(DIALOG_LIST[11]));

        // Select current date.
        int dateId = DateFormats.detectFormatId();

        // Select auto-format in combobox.
        if (dateId != -1) {
            _dateCombo.setSelectedIndex(dateId);

            if (blocksOn) {
                _dateCombo.setSelectedItem(DateFormats.getDefaultPattern(Preferences.formatId().getValue()));
            }

        } else {

            // Set date format value.
            _dateCombo.setSelectedItem(DateFormats.getDefaultPattern(Preferences.formatId().getValue()));
        }

        // Set date separator.
        String separator = Preferences.dateSeparator().getValue();
        _localeCombo.setSelectedItem(separator);

        // Set display option values.
        _lockCheck.setSelected(_lockFlag);
        updateSecret();
        _reuseCheck.setSelected(_reuseFlag);

        // Set credential fields.
        _loginField.setText(_username);
        _nodeField.setText(_server);
        _portField.setText(Integer.toString(_port));

        // Set password value.
        if (Preferences.password().isDefault()) {
            _password = "";
        }

        // Check if password should be displayed
        boolean showFields = !_password.equals("");

        // Show password checkbox.
        _showCheck.setSelected(showFields);

        // Show password field.
        _pwField.setText(_password);

        // Show or hide password controls.
        refreshSecret();
    }

    /**
    *    Build dialog layout and controls.
    */
    private void buildLayout() {

        // Set non-resizable dialog.
        setResizable(false);

        // Set dialog dimensions.
        setSize((int)AppUtils.scaleValue(430.0F), (int)AppUtils.scaleValue(320.0F));

        // Build list vector.
        Vector listStrings = new Vector();
        listStrings.add(LocaleStrings.getLocalized(DIALOG_LIST[20]));
        listStrings.add(LocaleStrings.getLocalized(DIALOG_LIST[23]));
        listStrings.add(LocaleStrings.getLocalized(DIALOG_LIST[8]));
        listStrings.add(LocaleStrings.getLocalized(DIALOG_LIST[24]));

        // Create page listing.
        _list = new JList(listStrings);

        // Create scrolling for list.
        JScrollPane listScroller = new JScrollPane(_list);
        listScroller.setPreferredSize(new Dimension(120, 40));
        listScroller.setAlignmentX(Component.LEFT_ALIGNMENT);

        // Create panel to hold list.
        JPanel listPane = new JPanel();
        listPane.setLayout(new BoxLayout(listPane, BoxLayout.PAGE_AXIS));

        // Build list label text.
        JLabel listLabel = new JLabel(LocaleStrings.getLocalized(DIALOG_LIST[22]));
        listLabel.setLabelFor(_list);

        // Add list to listing panel.
        listPane.add(listLabel);
        listPane.add(Box.createRigidArea(new Dimension(0, 5)));
        listPane.add(listScroller);
        listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Create dialog content panels.
        buildPages();

        // Display general page.
        showPage(0);

        // Create button panel.
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        // Add button spacer.
        buttonPane.add(Box.createHorizontalGlue());

        // Create buttons.
        JButton resetBtn = createButton(COMMAND_RESET);
        JButton cancelBtn = createButton(COMMAND_CANCEL);
        JButton okBtn = createButton(COMMAND_OK);

        // Add buttons to panel.
        buttonPane.add(resetBtn);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(okBtn);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(cancelBtn);

        // Get layout content pane reference.
        Container pane = getContentPane();

        // Add panels.
        pane.add(listPane, DIALOG_LIST[21]);
        pane.add(_contentPanel, DIALOG_LIST[18]);
        pane.add(buttonPane, DIALOG_LIST[19]);

        // List change events.
        _list.addListSelectionListener(this);

        // Set default dialog button.
        getRootPane().setDefaultButton(okBtn);

        // Refresh dialog controls.
        refreshControls();
    }

    /**
    *    Create dialog pages.
    */
    private void buildPages() {

        // Create panel layout sizes.
        double indent = (AppUtils.isLocaleSupported() ? 1.3 : 1.0);
        Dimension panelSize = new Dimension((int)(AppUtils.scaleValue(220.0F) * indent), 30);
        int vGap = 12;

        // Build general settings panel.
        buildGeneralPage(panelSize, 12);

        // Build application display panel.
        buildDisplayPage(panelSize, 12);

        // Build formatting settings panel.
        buildFormatPage(panelSize, 12);

        // Build credential settings panel.
        buildFieldsPage(panelSize, 12);
    }

    /**
    *    Build credentials page.
    *    @param panelSize Panel dimensions.
    *    @param vGap Panel row gap.
    */
    private void buildFieldsPage(Dimension panelSize, int vGap) {

        // Create credentials page.
        _userPanel = createPage();

        // Compute panel sizes.
        int labelWidth = (int)AppUtils.scaleValue(65.0F);
        int inputWidth = (int)AppUtils.scaleValue(160.0F);
        int panelHeight = (int)AppUtils.scaleValue(150.0F);
        int rowGap = (int)AppUtils.scaleValue(15.0F);

        // Create panels to display text.
        _labelsPanel = new SettingsPanel(new Dimension(labelWidth, panelHeight), BoxLayout.Y_AXIS);

        // Create inputs panel.
        _inputPanel = new SettingsPanel(new Dimension(inputWidth, panelHeight), BoxLayout.Y_AXIS);

        // Create horizontal layout panel.
        _xPanel = new SettingsPanel(new Dimension((int)panelSize.getWidth(), 200), BoxLayout.X_AXIS);

        // Add panel indent.
        _labelsPanel.addComponent(AppUtils.createGap((int)AppUtils.scaleValue(4.0F)));

        // Create first label.
        _labelsPanel.addLabel(LocaleStrings.getLocalized(DIALOG_LIST[49]));
        _labelsPanel.addComponent(AppUtils.createGap(rowGap));

        // Create login field.
        _loginField = new InputField(this, null);
        _inputPanel.addComponent(_loginField);
        _inputPanel.addComponent(AppUtils.defaultVerticalGap());

        // Create second label.
        _labelsPanel.addLabel(LocaleStrings.getLocalized(DIALOG_LIST[48]));
        _labelsPanel.addComponent(AppUtils.createGap(rowGap));

        // Create server field.
        _nodeField = new InputField(this, null);
        _inputPanel.addComponent(_nodeField);
        _inputPanel.addComponent(AppUtils.defaultVerticalGap());

        // Create third label.
        _labelsPanel.addLabel(LocaleStrings.getLocalized(DIALOG_LIST[47]));
        _labelsPanel.addComponent(AppUtils.createGap(rowGap));

        // Create port field.
        _portField = new InputField(this, null);
        _inputPanel.addComponent(_portField);
        _inputPanel.addComponent(AppUtils.defaultVerticalGap());

        // Create password text field.
        _pwField = new SecretField(this, null);
        _pwField.enableInputMethods(true);

        // Create password checkbox.
        _showCheck = new JCheckBox(LocaleStrings.getLocalized(DIALOG_LIST[46]));

        // Set password checkbox action listener.
        ToggleSecretListener toggleListener = new ToggleSecretListener(this);
        _showCheck.addActionListener(toggleListener);

        // Create password label.
        _pwLabel = new JLabel(LocaleStrings.getLocalized(DIALOG_LIST[45]) + DIALOG_LIST[37]);

        // Add panel components.
        _xPanel.addComponent(_labelsPanel);
        _xPanel.addComponent(_inputPanel);

        // Create page components.
        Component[] components = new Component[] {createLabel(LocaleStrings.getLocalized(DIALOG_LIST[24])),
            Box.createVerticalStrut(vGap), _xPanel, _showCheck};

        // Add components to panel.
        _userPanel.addComponents(components);
    }

    /**
    *    Display or hide password field.
    */
    private static void refreshSecret() {

        // Display password field.
        if (_showCheck.isSelected()) {

            // Show password components.
            _labelsPanel.addComponent(_pwLabel);
            _inputPanel.addComponent(_pwField);

            if (Config.blocksOn) {

                // Hide components.
                _labelsPanel.remove(_pwLabel);
                _inputPanel.remove(_pwField);
            }

        } else {

            // Hide password components.
            _labelsPanel.remove(_pwLabel);
            _inputPanel.remove(_pwField);
        }

        // Update display.
        _labelsPanel.revalidate();
        _labelsPanel.repaint();
        _xPanel.revalidate();
        _xPanel.repaint();
    }

    /**
    *    Build general options panel.
    *    @param panelSize Panel dimensions.
    *    @param indent Panel row gap.
    */
    private void buildGeneralPage(Dimension panelSize, int indent) {

        // Create main panel.
        _generalPanel = createPage();

        // Panel to hold time fields.
        SettingsPanel timePanel = new SettingsPanel(panelSize, BoxLayout.X_AXIS);

        // Create panel to hold units combobox.
        SettingsPanel timeMeasure = new SettingsPanel(panelSize, BoxLayout.X_AXIS);

        // Create panel to hold option elements.
        SettingsPanel optionsPanel = new SettingsPanel(panelSize, BoxLayout.X_AXIS);

        // Panel to hold import combobox.
        SettingsPanel iconPanel = new SettingsPanel(panelSize, BoxLayout.X_AXIS);

        // Panel to hold startup opt.
        SettingsPanel startupPanel = new SettingsPanel(panelSize, BoxLayout.X_AXIS);

        // Current notification radio button.
        StringBuffer buffer;

        // Get periodic timer radio.
        _radioA = timePanel.addRadioButton(LocaleStrings.getLocalized(DIALOG_LIST[17]),
            _timeType.equals(LocaleStrings.getLocalized(DIALOG_LIST[17])));

        // Build time frequency string.
        buffer = new StringBuffer(_radioA.getText());
        buffer.append(DIALOG_LIST[37]);

        // Set current frequency value.
        _radioA.setText(buffer.toString());

        timePanel.addLabel(LocaleStrings.getLocalized(DIALOG_LIST[30]));

        // Create spinner to select repeat times.
        _timeField = timePanel.addSpinner(Integer.toString(_timeAmount), 1, 100, 3);

        timePanel.addLabel(LocaleStrings.getLocalized(DIALOG_LIST[31]));

        // Set horizontal layout.
        timePanel.setLayout(new BoxLayout(timePanel, BoxLayout.X_AXIS));

        // Verify value
        if (_minutesAmount < 1) {

            // Reset value.
            _minutesAmount = 0;
        }

        // Check hours amount.
        if (_hoursAmount < 1) {

            // Reset value.
            _hoursAmount = 0;
        }

        // Get minimum notification option.
        _radioB = timeMeasure.addRadioButton(LocaleStrings.getLocalized(DIALOG_LIST[27]),
            _timeType.equals(DIALOG_LIST[9]) || _timeType.equals(DIALOG_LIST[13]));

        // Build indicator string.
        buffer = new StringBuffer(_radioB.getText());
        buffer.append(DIALOG_LIST[37]);

        // Reset label.
        _radioB.setText(buffer.toString());

        timeMeasure.addLabel(LocaleStrings.getLocalized(DIALOG_LIST[34]));

        // Create array to present check time units.
        Vector timeStrings = new Vector();
        timeStrings.add(LocaleStrings.getLocalized(DIALOG_LIST[26]));
        timeStrings.add(LocaleStrings.getLocalized(DIALOG_LIST[29]));

        // Default values.
        String amount;
        String units;

        // Retrieve current amount
        if (_timeType.equals(DIALOG_LIST[13])) {

            // Set hours value.
            amount = Integer.toString(_hoursAmount);
            units = LocaleStrings.getLocalized(DIALOG_LIST[29]);

            if (Config.blocksOn) {

                // Set minutes amount.
                amount = Integer.toString(_minutesAmount);
                units = LocaleStrings.getLocalized(DIALOG_LIST[26]);
            }

        } else {

            // Set minutes amount.
            amount = Integer.toString(_minutesAmount);
            units = LocaleStrings.getLocalized(DIALOG_LIST[26]);
        }

        // Add notification amount text field.
        _unitsField = timeMeasure.addSpinner(amount, 1, 100, 3);

        // Separate amount and units.
        timeMeasure.addLabel(" ");

        // Add units combobox.
        _timeCombo = timeMeasure.addComboBox(timeStrings, units);

        // Set combobox change item listener.
        ComboChangeListener ccl = new ComboChangeListener(this);
        _timeCombo.addItemListener(ccl);

        // Check periodic timer operation.
        boolean periodicMode = _timeType.equals(LocaleStrings.getLocalized(DIALOG_LIST[17]));
        _radioA.setSelected(periodicMode);
        _radioB.setSelected(!periodicMode);

        // Create group to hold radio buttons.
        _radioGroup = new ButtonGroup();

        // Add buttons to radio group.
        _radioGroup.add(_radioA);
        _radioGroup.add(_radioB);

        // Create option elements.
        _exitCheck = optionsPanel.addCheckBox(LocaleStrings.getLocalized(DIALOG_LIST[32]), _exitFlag);

        // Create combobox strings.
        Vector iconStrings = new Vector();
        iconStrings.add(LocaleStrings.getLocalized(DIALOG_LIST[36]));
        iconStrings.add(LocaleStrings.getLocalized(DIALOG_LIST[35]));

        // Setup import combobox.
        iconPanel.addLabel(LocaleStrings.getLocalized(DIALOG_LIST[33]));
        _importCombo = iconPanel.addComboBox(iconStrings, _importPref);
        iconPanel.addLabel(LocaleStrings.getLocalized(DIALOG_LIST[39]));

        // Set startup options.
        _startCheck = startupPanel.addCheckBox(LocaleStrings.getLocalized(DIALOG_LIST[38]), _startFlag);

        // Create component panels.
        Component[] components = new Component[] {createLabel(LocaleStrings.getLocalized(DIALOG_LIST[40])),
            Box.createVerticalStrut(indent), timePanel, timeMeasure, optionsPanel, iconPanel, startupPanel};

        // Add interface components.
        _generalPanel.addComponents(components);
    }

    /**
    *    Build application interface and style options.
    *    @param panelSize Panel dimensions.
    *    @param panelGap Panel row gap.
    */
    private void buildDisplayPage(Dimension panelSize, int panelGap) {

        // Read global flag.
        boolean blocksOn = Config.blocksOn;

        // Create content panel for application display settings.
        _displayPanel = createPage();

        // Create interface style settings.
        SettingsPanel stylePanel = new SettingsPanel(panelSize, BoxLayout.X_AXIS);

        // Get interface option values.
        String styleA = LocaleStrings.getLocalized(DIALOG_LIST[41]);
        String styleB = LocaleStrings.getLocalized(DIALOG_LIST[10]);
        String styleC = LocaleStrings.getLocalized(DIALOG_LIST[15]);
        String styleD = LocaleStrings.getLocalized(DIALOG_LIST[14]);

        // Set display string for style preferences.
        String iconString = "";

        checkStyle: {
            if (_style.equals(styleA)) {
                iconString = "";

                if (!blocksOn) {
                    break checkStyle;
                }
            }

            if (_style.equals(styleB)) {
                iconString = SIMPLE_STYLE_INFO;

                if (!blocksOn) {
                    break checkStyle;
                }
            }

            if (_style.equals(styleC)) {
                iconString = LIGHT_STYLE_INFO;

                if (!blocksOn) {
                    break checkStyle;
                }
            }

            if (_style.equals(styleD)) {
                iconString = DARK_STYLE_INFO;
            }
        }

        // Create icon string label.
        _iconLabel = stylePanel.addIconLabel(iconString, new ImageIcon(AppUtils.getBaseDir() + DIALOG_LIST[44]));

        // Create interface style radio buttons.
        _elegantRadio = stylePanel.addRadioButton(styleA, _style.equals(styleA));
        _simpleRadio = stylePanel.addRadioButton(styleB, _style.equals(styleB));
        _lightRadio = stylePanel.addRadioButton(styleC, _style.equals(styleC));
        _darkRadio = stylePanel.addRadioButton(styleD, _style.equals(styleD));

        // Add interface radios to group.
        _styleGroup = new ButtonGroup();
        _styleGroup.add(_elegantRadio);
        _styleGroup.add(_simpleRadio);
        _styleGroup.add(_lightRadio);
        _styleGroup.add(_darkRadio);

        // Set style action handlers.
        _elegantRadio.addActionListener(new StyleANotifier(this));
        _simpleRadio.addActionListener(new StyleBNotifier(this));
        _lightRadio.addActionListener(new StyleCNotifier(this));
        _darkRadio.addActionListener(new StyleDNotifier(this));

        // Add lock controls.
        SettingsPanel lockPanel = new SettingsPanel(panelSize, BoxLayout.X_AXIS);
        _lockCheck = lockPanel.addCheckBox(LocaleStrings.getLocalized(DIALOG_LIST[3]), _lockFlag);
        _lockCheck.addActionListener(this);

        // Add preference options.
        SettingsPanel reusePanel = new SettingsPanel(panelSize, BoxLayout.X_AXIS);
        _reuseCheck = reusePanel.addCheckBox(LocaleStrings.getLocalized(DIALOG_LIST[42]), _reuseFlag);

        // Create page components.
        Component[] components = new Component[] {createLabel(LocaleStrings.getLocalized(DIALOG_LIST[43])),
            Box.createVerticalStrut(panelGap), _iconLabel, _elegantRadio, _simpleRadio, _lightRadio, _darkRadio,
            lockPanel, reusePanel};

        // Add interface components.
        _displayPanel.addComponents(components);
    }

    /**
    *    Build formatting options.
    *    @param panelSize Panel dimensions.
    *    @param panelGap Panel row gap.
    */
    private void buildFormatPage(Dimension panelSize, int panelGap) {

        // Build formatting page.
        _formatPanel = createPage();

        // Add panel header.
        _formatPanel.add(createLabel(LocaleStrings.getLocalized(DIALOG_LIST[8])));
        _formatPanel.add(Box.createVerticalStrut(panelGap));

        // Add informational text.
        _formatPanel.addLabel(LocaleStrings.getLocalized(DIALOG_LIST[6]));

        // User controls.
        _radioA0 = _formatPanel.addRadioButton(DATE_A, false);
        _radioB0 = _formatPanel.addRadioButton(DATE_B, false);
        _radioC0 = _formatPanel.addRadioButton(DATE_C, false);

        // Set formatting listeners.
        FormatChangeListener fieldListener = new FormatChangeListener(this);
        _radioA0.addActionListener(fieldListener);
        _radioB0.addActionListener(fieldListener);
        _radioC0.addActionListener(fieldListener);

        // Create auto-format button group
        _formatGroup = new ButtonGroup();
        _formatGroup.add(_radioA0);
        _formatGroup.add(_radioB0);
        _formatGroup.add(_radioC0);

        // Get current date format
        String formatValue = Preferences.formatValue().getValue();

        // Current separator.
        String dateSeparator = Preferences.dateSeparator().getValue();

        // Load supported date formats.
        Date newDate = Calendar.getInstance().getTime();
        Vector formatList = DateFormats.formatAll(newDate, Preferences.formatId().getValue());

        // Create date format panel.
        SettingsPanel datePanel = new SettingsPanel(panelSize, BoxLayout.X_AXIS);

        // Create auto-format combobox.
        _dateCombo = datePanel.addComboBox(formatList, formatValue);

        // Create separator options.
        SettingsPanel separatorPanel = new SettingsPanel(panelSize, BoxLayout.X_AXIS);
        separatorPanel.addLabel(DIALOG_LIST[5]);

        // Create separator combobox.
        _localeCombo = separatorPanel.addComboBox(LocaleStrings.items, dateSeparator);

        // Add combobox listener.
        _localeCombo.addItemListener(new LocaleChangeListener(this, dateSeparator));

        // Add preference panels.
        _formatPanel.add(separatorPanel);
        _formatPanel.add(datePanel);

        // Add preference section gaps.
        _formatPanel.add(Box.createVerticalStrut(panelGap));

        // Enable formatting checkbox.
        _enableCheck = new SettingsPanel(panelSize, BoxLayout.X_AXIS).addCheckBox(DIALOG_LIST[7], _enableFlag);

        // Add checkbox.
        _formatPanel.add(_enableCheck);
    }

    /**
    *    Create options panel.
    *    @return Reference to new SettingsPanel.
    */
    private SettingsPanel createPage() {

        // Create content panel for profile settings.
        SettingsPanel simpleDialogPanel = new SettingsPanel(new Dimension(240, 200), BoxLayout.Y_AXIS);
        simpleDialogPanel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return simpleDialogPanel;
    }

    /**
    *    Create dialog button.
    *    @param command Action command string.
    *    @return Reference to new JButton.
    */
    private JButton createButton(String command) {

        // Create buttons.
        JButton button = new JButton(command);

        // Set button callback
        button.setActionCommand(command);
        button.addActionListener(this);

        // Return reference.
        return button;
    }

    /**
    *    Create text label for profile options.
    *    @param label Label text.
    *    @return Reference to new JLabel.
    */
    private JLabel createLabel(String label) {

        // Create message label.
        JLabel returnLabel = new JLabel(label);

        // Bold header.
        returnLabel.setFont(new Font(returnLabel.getFont().getName(), Font.BOLD, returnLabel.getFont().getSize()));
        return returnLabel;
    }

    /**
    *    Update auto-formatting options.
    */
    private static void refreshDateOptions() {

        // Read global flag.
        boolean blocksOn = Config.blocksOn;

        // Update date format list.
        if (null != _dateCombo) {

            // Set date format.
            String dateFormat;

            // Get selected date format.
            checkFormat: {
                if (_radioA0.isSelected()) {

                    // Select format a.
                    dateFormat = DIALOG_LIST[12];

                    if (!blocksOn) {
                        break checkFormat;
                    }
                }

                if (_radioB0.isSelected()) {

                    // Select format b.
                    dateFormat = DIALOG_LIST[16];

                    if (blocksOn)
                        dateFormat = DIALOG_LIST[11];

                } else
                    dateFormat = DIALOG_LIST[11];
            }

            // Save current date format.
            int selectedDate = _dateCombo.getSelectedIndex();

            // Empty date.
            _dateCombo.removeAllItems();

            // Get current date listing.
            Date currentDate = Calendar.getInstance().getTime();
            Iterator dateList = DateFormats.formatAll(currentDate, dateFormat).iterator();

            fillDates: {

                // Create new date listing.
                while (dateList.hasNext()) {

                    // Get next date and add to combobox.
                    String nextDate = (String)dateList.next();
                    _dateCombo.addItem(nextDate);

                    if (blocksOn) {
                        break fillDates;
                    }
                }

                // Reset current item index.
                if (selectedDate != -1) {

                    // Select date in combobox.
                    _dateCombo.setSelectedIndex(selectedDate);

                    if (!blocksOn) {
                        return;
                    }
                }
            }

            // Set default date format.
            _dateCombo.setSelectedItem(DateFormats.getDefaultPattern(dateFormat));
        }
    }

    /**
    *    Show or hide password controls.
    */
    static void refreshPasswordControls() {
        refreshSecret();
    }

    /**
    *    Return hours amount.
    *    @return Hours amount.
    */
    static int getLimitB() {
        return _hoursAmount;
    }

    /**
    *    Return units spinner control.
    *    @return Reference to units spinner.
    */
    static SpinnerField getAltSpinner() {

        // Return spinner reference.
        return _unitsField;
    }

    /**
    *    Return minutes amount.
    *    @return Minutes amount.
    */
    static int getLimitA() {
        return _minutesAmount;
    }

    /**
    *    Return style icon reference.
    *    @return Reference to JLabel.
    */
    static JLabel getIconLabel() {

        // Return label reference.
        return _iconLabel;
    }

    /**
    *    Return localized description of the simple interface style.
    *    @return Simple style description.
    */
    static String getValueOne() {
        return SIMPLE_STYLE_INFO;
    }

    /**
    *    Return localized description of the light interface style.
    *    @return Light style description.
    */
    static String getValueTwo() {
        return LIGHT_STYLE_INFO;
    }

    /**
    *    Return localized description of the dark interface style.
    *    @return Dark style description.
    */
    static String getValueThree() {
        return DARK_STYLE_INFO;
    }

    /**
    *    Rebuild date format list.
    */
    static void refreshDates() {
        refreshDateOptions();
    }

    /**
    *    Return date separator combobox.
    *    @return Separator combobox.
    */
    static JComboBox getLocaleCombo() {
        return _localeCombo;
    }

    /**
    *    Return standard textfield dimensions.
    *    @return Default field dimensions.
    */
    static Dimension getFieldSize() {

        // Return preset field dimensions.
        return _fieldSize;
    }

    /**
    *    First step of string decoding.
    *    @param s Encoded string.
    *    @return Characters of the string.
    */
    private static char[] xorChars(String s) {
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x46;
        return chars;
    }

    /**
    *    Second step of string decoding.
    *    @param chars Characters to decode.
    *    @return Decoded interned string.
    */
    private static String xorString(char[] chars) {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 42;
                    break;
                case 1:
                    key = 44;
                    break;
                case 2:
                    key = 58;
                    break;
                case 3:
                    key = 48;
                    break;
                default:
                    key = 70;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
