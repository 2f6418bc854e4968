package com.brabeza.entry;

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

import com.brabeza.DateSettings;
import com.brabeza.Preferences;

/**
 * Dialog displayed for SPV preferences
 */
public class SettingsDialog extends JDialog implements ActionListener, ListSelectionListener {


    /** Private instance of the dialog */
    private static SettingsDialog instance = null;
    /** Section list component field */
    private static JList sectionList = null;

    /** State of the dialog: 0 while open, 1 after OK, 2 after cancel or failure */
    public static int result = 2;

    /** Command name for Cancel command */
    private static final String CANCEL_COMMAND;
    /** Command name for OK command */
    private static final String OK_COMMAND;
    /** Command name for reset command */
    private static final String RESET_COMMAND;
    /** Preview text for the second format option */
    private static final String DATE_MODE_ONE;
    /** Preview text for the third format option */
    private static final String DATE_MODE_TWO;
    /** Preview text for the fourth format option */
    private static final String DATE_MODE_THREE;

    /** Current panel displayed by the dialog */
    private static JPanel currentPanel = null;
    /** General settings panel */
    private static FormPanel generalPanel = null;
    /** Display settings panel */
    private static FormPanel displayPanel = null;
    /** List settings panel */
    private static FormPanel listPanel = null;
    /** Advanced settings panel */
    private static FormPanel advancedPanel = null;

    /** Column one for the text boxes */
    private static FormPanel leftColumn = null;
    /** Column two for the text boxes */
    private static FormPanel rightColumn = null;
    /** Row holding both text box columns */
    private static FormPanel bottomRow = null;

    /** Index of the currently selected panel */
    private static int currentIndex = 0;

    /** Count field on the General page */
    private static NumberField countField = null;
    /** First unit radio button on the General page */
    private static JRadioButton unitRadioOne = null;
    /** Second unit radio button on the General page */
    private static JRadioButton unitRadioTwo = null;
    /** Page count field on the General page */
    private static NumberField pageField = null;
    /** Page unit combo box on the General page */
    private static JComboBox pageUnitCombo = null;

    /** ButtonGroup for the unit radio buttons on the General page */
    private static ButtonGroup unitGroup = null;
    /** Selection flag field on the General page */
    private static JCheckBox flagCheck = null;

    /** Theme combo box on The General page */
    private static JComboBox themeCombo = null;
    /** Autostart check box on the General page */
    private static JCheckBox autoStartCheck = null;

    /** Preview label on the Display page (image will change) */
    private static JLabel previewLabel = null;
    /** Format option one radio button on the Display page */
    private static JRadioButton formatRadioOne = null;
    /** Format option two radio button on the Display page */
    private static JRadioButton formatRadioTwo = null;
    /** Format option three radio button on the Display page */
    private static JRadioButton formatRadioThree = null;
    /** Format option four radio button on the Display page */
    private static JRadioButton formatRadioFour = null;
    /** ButtonGroup for the format radio buttons on the Display page */
    private static ButtonGroup formatGroup = null;

    /** Date separator combo box on the List page */
    private static JComboBox languageCombo = null;
    /** Date format combo box on the list page */
    private static JComboBox dateCombo = null;
    /** Date mode one on the list page */
    private static JRadioButton dateRadioOne = null;
    /** Date mode 2 on the list page */
    private static JRadioButton dateRadioTwo = null;
    /** Date mode 3 on the List page */
    private static JRadioButton dateRadioThree = null;
    /** ButtonGroup for the date selection */
    private static ButtonGroup dateGroup = null;
    /** Short name checkbox on the List page */
    private static JCheckBox shortNameCheck = null;

    /** Lock format checkbox on the Display page */
    private static JCheckBox lockFormatCheck = null;
    /** Show hidden checkbox on the Display page */
    private static JCheckBox showHiddenCheck = null;
    /** User text field on the Advanced page */
    private static InputField userField = null;
    /** Email text field on the Advanced page */
    private static InputField emailField = null;
    /** Limit text field on the Advanced page */
    private static InputField limitField = null;
    /** Password field on the Advanced page */
    private static JPasswordField passwordField = null;
    /** Password checkbox on the Advanced page */
    private static JCheckBox usePasswordCheck = null;
    /** Password label on the Advanced page */
    private static JLabel passwordLabel = null;

    /** Common size for line input fields */
    private static Dimension fieldSize = new Dimension(180, 20);

    /** Current Page Unit */
    private static String unitMode = null;
    /** Count value */
    private static int countValue;
    /** Page count for the first page unit */
    private static int pageValue = 0;
    /** Page count for the second page unit */
    private static int altPageValue = 0;
    /** Theme */
    private static String themeValue;
    /** Auto start */
    private static boolean autoStartValue;
    /** Flag values */
    private static boolean flagValue;
    /** Format option */
    private static String formatValue;
    /** Lock format */
    private static boolean lockFormatValue;
    /** Show hidden components */
    private static boolean showHiddenValue;
    /** Date format */
    private static String dateFormatValue;
    /** Date mode */
    private static String dateModeValue;
    /** Date separator */
    private static String languageValue;
    /** Short date form */
    private static boolean shortNameValue;
    /** User */
    private static String userValue;
    /** Email */
    private static String emailValue;
    /** Limit */
    private static int limitValue;
    /** Password */
    private static String passwordValue;

    /** Set when the dialog was opened on the advanced page */
    private static boolean fromAutoStart = false;


    /** Labels of the date mode radio buttons */
    private static final String dateOptionFirst;
    private static final String dateOptionSecond;
    private static final String dateOptionThird;

    static {
        CANCEL_COMMAND = StringDecoder.decode (
                decodeString(decodeChars("")));
        OK_COMMAND = StringDecoder.decode (
                decodeString(decodeChars("")));
        RESET_COMMAND = StringDecoder.decode (
                decodeString(decodeChars("")));
        DATE_MODE_ONE = StringDecoder.decode (
                decodeString(decodeChars("")));
        DATE_MODE_TWO = StringDecoder.decode (
                decodeString(decodeChars("")));
        DATE_MODE_THREE = StringDecoder.decode (
                decodeString(decodeChars("")));
        dateOptionFirst = StringDecoder.decode (
                decodeString(decodeChars("")));
        dateOptionSecond = StringDecoder.decode (
                decodeString(decodeChars("")));
        dateOptionThird = StringDecoder.decode (
                decodeString(decodeChars("")));
        strings = new String[] {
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
    }

    /**
     * Open and show the dialog on the first page
     * @param parent Parent frame on which dialog is centered, cannot be null
     * @return true when the dialog was shown or is already open, else false
     */
    public static boolean open(final Frame parent) {
        return open (parent, 0);
    }

    /**
     * Open and show the dialog on the specified page
     * @param parent Parent frame on which dialog is centered, cannot be null
     * @param page Initial page to show, must be valid.
     * @return true when the dialog was shown or is already open, else false
     */
    public static boolean open (final Frame parent, final int page) {
        boolean rt = true;
        // Nothing to do while the dialog is already open
        if (result != 0) {
            if (loadSettings()) {
                result = 0;
                if (instance == null) {
                    // First time
                    instance = new SettingsDialog (parent);
                    if (BuildFlags.enabled) {
                        refreshFields();
                    }
                } else {
                    refreshFields();
                }
                if (3 == page) {
                    fromAutoStart = true;
                }
                instance.setPage(page);
                instance.setLocationRelativeTo(parent);
                instance.setVisible (true);
                if (result == 0) {
                    fromAutoStart = false;
                    result = 2;
                }
            } else {
                rt = false;
                result = 2;
            }
        }
        return (rt);
    }

    /**
     * Create the UI
     * @param parent Parent frame or null for external
     */
    private SettingsDialog (final Frame parent) {
        super (parent, StringDecoder.decode(strings[35]), true);
        buildContent ();
    }

    /**
     * Set the initial settings from the configurator
     * @return Always true
     */
    private static boolean loadSettings () {
        boolean demoLicense = BuildFlags.enabled;
        // Retrieve all the values before showing the dialog
        unitMode = AppConfig.unitMode().text();
        countValue = AppConfig.countValue().value();
        pageValue = AppConfig.pageValue().value();
        altPageValue = AppConfig.altPageValue().value();
        themeValue = AppConfig.themeValue().text();
        autoStartValue = AppConfig.autoStartValue().value();
        flagValue = AppConfig.flagValue().value();
        formatValue = AppConfig.formatValue().text();
        lockFormatValue = AppConfig.lockFormatValue().value();
        showHiddenValue = AppConfig.showHiddenValue().value();
        shortNameValue = AppConfig.shortNameValue().value();

        // Retrieve the preferred format data
        Preferences preferences = SPVFrame.getPreferences();
        if (!shortNameValue || null == preferences || null == preferences.getDateSettings()){
            dateFormatValue = AppConfig.dateFormatValue().text();
            languageValue = AppConfig.languageValue().text();
            dateModeValue = AppConfig.dateModeValue().text();
        } else {
            // Convert...
            DateSettings dateSettings = preferences.getDateSettings();
            String selectedDateFormat;
            switch (dateSettings.getFormatFirst()) {
                case MDY:
                    selectedDateFormat = dateOptionFirst;
                    dateModeValue = strings[19];
                    if (!demoLicense) {
                        break;
                    }
                case DMY:
                    selectedDateFormat = dateOptionSecond;
                    dateModeValue = strings[18];
                    if (!demoLicense) {
                        break;
                    }
                default:
                    selectedDateFormat = dateOptionThird;
                    dateModeValue = strings[17];
                    break;
            }
            dateFormatValue = DateFormats.formatFor (dateSettings.getValue(), selectedDateFormat);
            // Can still use the date separator
            languageValue = dateSettings.getDateSeparator();

            if (demoLicense) {
                dateFormatValue = AppConfig.dateFormatValue().text();
                languageValue = AppConfig.languageValue().text();
                dateModeValue = AppConfig.dateModeValue().text();
            }
        }
        userValue = AppConfig.userValue().text();
        emailValue = AppConfig.emailValue().text();
        limitValue = AppConfig.limitValue().value();
        passwordValue = AppConfig.passwordValue().text();

        // Rebuild the date format list
        refreshDateList();
        // Return
        return (true);
    }

    /**
     * Save current input as the new configurator values.  Operation will halt if a
     * specific validation does not occur.
     * @return True if the settings were stored, else false when validation failed.
     */
    private static boolean saveSettings () {
        boolean demoLicense = BuildFlags.enabled;
        // Read the advanced fields
        userValue = userField.getText();
        emailValue = emailField.getText();
        limitValue = Integer.parseInt (limitField.getText());
        // Validate the minimum before continuing
        if (fromAutoStart && (userValue.equals(AppConfig.userValue().defaultText()) ||
                (userValue.length() < 6 || emailValue.length() < 3))) {
            // 1. User still the default value
            // OR
            // 2. User shorter than 6 characters
            // OR
            // 3. Email shorter than 3 characters
            ErrorLogger.log (20, strings[39]);
            return (false);
        }
        if (usePasswordCheck.isSelected()) {
            passwordValue = new String (passwordField.getPassword());
            if (demoLicense) {
                passwordValue = AppConfig.passwordValue().defaultText();
            }
        } else {
            passwordValue = AppConfig.passwordValue().defaultText();
        }
        // Initialize all the changes and then store
        unitMode = unitGroup.getSelection().getActionCommand();
        if (unitMode.equals (StringDecoder.decode(strings[1]))) {
            String pageUnit = (String)pageUnitCombo.getSelectedItem();
            String pageCount = pageField.getText();
            if (pageUnit.equals (StringDecoder.decode(strings[0]))) {
                pageValue = (pageCount.length() > 0 ? Integer.parseInt (pageCount) : 1);
                unitMode = strings[10];
                if (demoLicense) {
                    altPageValue = (pageCount.length() > 0 ? Integer.parseInt (pageCount) : 1);
                    unitMode = strings[14];
                }
            } else {
                altPageValue = (pageCount.length() > 0 ? Integer.parseInt (pageCount) : 1);
                unitMode = strings[14];
            }
        }
        countValue = Integer.parseInt (countField.getText());
        themeValue = (String)themeCombo.getSelectedItem();
        autoStartValue = autoStartCheck.isSelected();
        flagValue = flagCheck.isSelected();
        formatValue = formatGroup.getSelection().getActionCommand();
        lockFormatValue = lockFormatCheck.isSelected();
        showHiddenValue = showHiddenCheck.isSelected();
        dateModeValue = dateGroup.getSelection().getActionCommand();
        // Map the selected radio button to its date mode
        String mode;
        if (dateModeValue.equals (dateOptionFirst)) {
            mode = strings[19];
            if (demoLicense) {
                mode = strings[17];
            }
        } else if (dateModeValue.equals (dateOptionSecond)) {
            mode = strings[18];
            if (demoLicense) {
                mode = strings[17];
            }
        } else {
            mode = strings[17];
        }
        AppConfig.dateModeValue().reset(mode);
        dateFormatValue = DateFormats.formatFor (dateCombo.getSelectedIndex(), mode);
        languageValue = (String)languageCombo.getSelectedItem();
        shortNameValue = shortNameCheck.isSelected();

        // Validate
        if (countValue < 1) {
            countValue = 1;
        }
        if (countValue > 100) {
            countValue = 100;
        }
        pageValue = (pageValue < 1 ? 1 : pageValue);
        altPageValue = (altPageValue < 1 ? 1 : altPageValue);

        // Store all the settings
        AppConfig.unitMode().reset(unitMode);
        AppConfig.countValue().store(countValue);
        AppConfig.pageValue().store(pageValue);
        AppConfig.altPageValue().store(altPageValue);
        AppConfig.themeValue().reset(themeValue);
        AppConfig.autoStartValue().store(autoStartValue);
        AppConfig.flagValue().store(flagValue);
        AppConfig.formatValue().reset(formatValue);
        AppConfig.dateFormatValue().reset(dateFormatValue);
        AppConfig.languageValue().reset(languageValue);
        AppConfig.languageValue().reset(languageValue);
        AppConfig.shortNameValue().store(shortNameValue);
        AppConfig.lockFormatValue().store(lockFormatValue);
        AppConfig.showHiddenValue().store(showHiddenValue);
        AppConfig.userValue().reset(userValue);
        AppConfig.emailValue().reset(emailValue);
        AppConfig.limitValue().store(limitValue);
        AppConfig.passwordValue().reset(passwordValue);
        // Return
        return (true);
    }

    /**
     * Handle a button action event in this dialog
     * @param event Event to handle
     */
    public void actionPerformed (final ActionEvent event) {
        boolean demoLicense = BuildFlags.enabled;
        // Handle button, check box and field events
        String action = event.getActionCommand();
        if (action.equals(CANCEL_COMMAND)) {
            fromAutoStart = false;
            setVisible (false);
            result = 2;
            if (!demoLicense) {
                return;
            }
        }
        if (action.equals (OK_COMMAND)) {
            if (!saveSettings()) {
                return;
            }
            fromAutoStart = false;
            setVisible (false);
            result = 1;
            if (!demoLicense) {
                return;
            }
        }
        if (action.equals(RESET_COMMAND)) {
            fromAutoStart = false;
            int opt = JOptionPane.showConfirmDialog (this,
                StringDecoder.decode(strings[28]) + StringDecoder.decode(strings[27]),
                    StringDecoder.decode(strings[25]), JOptionPane.YES_NO_CANCEL_OPTION);
            switch (opt) {
                case JOptionPane.YES_OPTION: {
                    // When all, reset all values
                    resetGroup(0);
                    resetGroup(1);
                    resetGroup(2);
                    resetGroup(3);
                    // Update the panel
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    if (demoLicense) {
                        resetGroup(currentIndex);
                        currentPanel.revalidate();
                        currentPanel.repaint();
                    }
                    break;
                }
                case JOptionPane.NO_OPTION: {
                    // When panel, reset the panel currently shown
                    resetGroup(currentIndex);
                    // Update the panel
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    break;
                }
            }
            if (!demoLicense) {
                return;
            }
        }
        if (action.equals (
                StringDecoder.decode(strings[26]))) {
            updateFormatEnabled();
            if (lockFormatCheck.isSelected()) {
                // Locked, show a warning
                ErrorLogger.log (10, strings[24]);
            }
        }
    }

    /**
     * Update the format enablement
     */
    private static void updateFormatEnabled () {
        // Update the radio button enablement for the format options
        boolean lock = !lockFormatCheck.isSelected();
        formatRadioOne.setEnabled (lock);
        formatRadioTwo.setEnabled (lock);
        formatRadioThree.setEnabled (lock);
        formatRadioFour.setEnabled (lock);
    }

    /**
     * Set the current page
     * @param page Desired index
     */
    private void setPage(final int page) {
        boolean demoLicense = BuildFlags.enabled;
        // Switch page based on the index
        if (null != currentPanel) {
            // Getting a new panel
            getContentPane().remove (currentPanel);
        }
        currentIndex = page;
        switch (currentIndex) {
            case 0: {
                currentPanel = generalPanel;
                if (!demoLicense) {
                    break;
                }
            }
            case 1: {
                currentPanel = displayPanel;
                if (!demoLicense) {
                    break;
                }
            }
            case 2: {
                currentPanel = listPanel;
                if (!demoLicense) {
                    break;
                }
            }
            case 3: {
                currentPanel = advancedPanel;
                break;
            }
            default: {
                // Do nothing
                break;
            }
        }
        // Add the new panel
        getContentPane().add (currentPanel, strings[43]);
        sectionList.setSelectedIndex(currentIndex);
        // Update the panel
        currentPanel.revalidate();
        currentPanel.repaint();
    }

    /**
     * Handle changing of the page selection in the main list
     * @param e Related event for the selection change
     */
    public void valueChanged (final ListSelectionEvent e) {
        setPage (sectionList.getSelectedIndex());
    }

    /**
     * Reset all the preferences in the specified group to their defaults
     * @param group Group panel to reset
     */
    private void resetGroup(final int group) {
        boolean demoLicense = BuildFlags.enabled;
        // Switch on the group
        switch (group) {
            case 0: {
                // Reset the values
                AppConfig.unitMode().reset();
                AppConfig.countValue().reset();
                AppConfig.pageValue().reset();
                AppConfig.altPageValue().reset();
                AppConfig.themeValue().reset();
                AppConfig.autoStartValue().reset();
                AppConfig.flagValue().reset();
                if (!demoLicense) {
                    // Reload the stored values
                    loadSettings();
                    // Refresh the visible fields
                    refreshFields();
                    break;
                }
            }
            case 1: {
                // Reset the values
                AppConfig.formatValue().reset();
                AppConfig.lockFormatValue().reset();
                AppConfig.showHiddenValue().reset();
                if (!demoLicense) {
                    // Reload the stored values
                    loadSettings();
                    // Refresh the visible fields
                    refreshFields();
                    break;
                }
            }
            case 2: {
                // Reset the values
                AppConfig.dateFormatValue().reset();
                AppConfig.shortNameValue().reset();
                if (!demoLicense) {
                    // Reload the stored values
                    loadSettings();
                    // Refresh the visible fields
                    refreshFields();
                    break;
                }
            }
            case 3: {
                // Reset the values
                AppConfig.userValue().reset();
                AppConfig.emailValue().reset();
                AppConfig.limitValue().reset();
                AppConfig.passwordValue().reset();
                // Reload the stored values
                loadSettings();
                // Refresh the visible fields
                refreshFields();
                break;
            }
            default: {
                // Reload the stored values
                loadSettings();
                // Refresh the visible fields
                refreshFields();
            }
        }
    }

    /**
     * Refresh the field contents from values
     */
    private static void refreshFields() {
        boolean demoLicense = BuildFlags.enabled;
        boolean isUnit = unitMode.equals (StringDecoder.decode(strings[8]));
        unitRadioOne.setSelected(isUnit);
        unitRadioTwo.setSelected(!isUnit);
        countField.setText(Integer.toString(countValue));
        if (unitMode.equals (strings[14])) {
            pageField.setText (Integer.toString(altPageValue));
            pageUnitCombo.setSelectedItem (strings[14]);
            if (demoLicense) {
                pageField.setText (Integer.toString(pageValue));
                pageUnitCombo.setSelectedItem (strings[10]);
            }
        } else {
            pageField.setText (Integer.toString(pageValue));
            pageUnitCombo.setSelectedItem (strings[10]);
        }
        themeCombo.setSelectedItem(themeValue);
        autoStartCheck.setSelected (autoStartValue);
        flagCheck.setSelected (flagValue);
        selectFormat: {
            if (formatValue.equals (StringDecoder.decode(strings[37]))) {
                formatRadioTwo.setSelected (true);
                if (!demoLicense) {
                    break selectFormat;
                }
            }
            if (formatValue.equals (StringDecoder.decode(strings[38]))) {
                formatRadioThree.setSelected (true);
                if (!demoLicense) {
                    break selectFormat;
                }
            }
            if (formatValue.equals (StringDecoder.decode(strings[36]))) {
                formatRadioFour.setSelected (true);
                if (demoLicense) {
                    formatRadioOne.setSelected (true);
                }
            } else {
                formatRadioOne.setSelected (true);
            }
        }
        // Date mode and format
        String dateModeValue = AppConfig.dateModeValue().text();
        dateRadioOne.setSelected(dateModeValue.equals(strings[19]));
        dateRadioTwo.setSelected (dateModeValue.equals(strings[18]));
        dateRadioThree.setSelected (dateModeValue.equals(strings[17]));
        int dateSelection = DateFormats.savedIndex();
        if (dateSelection != -1) {
            dateCombo.setSelectedIndex(dateSelection);
            if (demoLicense) {
                dateCombo.setSelectedItem (
                        DateFormats.displayName (
                                AppConfig.dateModeValue().text()));
            }
        } else {
            dateCombo.setSelectedItem (
                    DateFormats.displayName (
                            AppConfig.dateModeValue().text()));
        }
        String dateSeparator = AppConfig.languageValue().text();
        languageCombo.setSelectedItem(dateSeparator);
        lockFormatCheck.setSelected(lockFormatValue);
        updateFormatEnabled();
        showHiddenCheck.setSelected(showHiddenValue);
        userField.setText(userValue);
        emailField.setText(emailValue);
        limitField.setText(Integer.toString(limitValue));
        if (AppConfig.passwordValue().isSet()) {
            passwordValue = "";
        }
        usePasswordCheck.setSelected(!passwordValue.equals(""));
        passwordField.setText (passwordValue);
        updatePasswordVisibility();
    }

    /**
     * Build the dialog content by adding all the parts
     */
    private void buildContent () {
        // Control
        setResizable (false);
        setSize ((int)AppSupport.scaleValue(430.0F), (int)AppSupport.scaleValue(320.0F));
        // Set up the container
        //Create the list of sections
        Vector sections = new Vector();
        sections.add(StringDecoder.decode(strings[42]));
        sections.add(StringDecoder.decode(strings[44]));
        sections.add(StringDecoder.decode(strings[20]));
        sections.add(StringDecoder.decode(strings[31]));
        //Add to the list box
        sectionList = new JList(sections);
        JScrollPane scrollPane = new JScrollPane(sectionList);
        scrollPane.setPreferredSize (new Dimension(120, 40));
        scrollPane.setAlignmentX(LEFT_ALIGNMENT);
        //Put the scroll area in a panel.
        JPanel listPanel = new JPanel();
        listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.PAGE_AXIS));
        JLabel labelFor = new JLabel (StringDecoder.decode(strings[45]));
        labelFor.setLabelFor (sectionList);
        listPanel.add (labelFor);
        listPanel.add (Box.createRigidArea(new Dimension (0,5)));
        listPanel.add(scrollPane);
        listPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Build all the panels within this component
        buildPanels();
        setPage (0);

        // Create the buttons
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout (new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        JButton resetButton = createButton (RESET_COMMAND);
        JButton cancelButton = createButton(CANCEL_COMMAND);
        JButton okButton = createButton (OK_COMMAND);
        buttonPanel.add (resetButton);
        buttonPanel.add (Box.createRigidArea(new Dimension (10, 0)));
        buttonPanel.add (okButton);
        buttonPanel.add (Box.createRigidArea(new Dimension (10, 0)));
        buttonPanel.add (cancelButton);

        // Finish
        Container contentPane = getContentPane();
        contentPane.add (listPanel, strings[41]);
        contentPane.add (currentPanel, strings[43]);
        contentPane.add (buttonPanel, strings[40]);
        // The default list selection
        sectionList.addListSelectionListener (this);
        // The default button - typically OK
        getRootPane().setDefaultButton (okButton);
        // Refresh and show
        refreshFields();
    }

    /**
     * Build all the panels in this dialog
     */
    private void buildPanels () {
        boolean sup = AppSupport.isSupportedLocale();
        double adjust = (sup ? 1.3 : 1.0);
        Dimension size = new Dimension((int)(AppSupport.scaleValue(220.0F) *
                adjust), 30);
        int padding = 12;
        // General page
        buildFirstPanel (size, padding);
        // Display page
        buildGeneralPanel (size, padding);
        // List page
        buildFormatPanel (size, padding);
        // Advanced page with the text boxes
        buildTextRows (size, padding);
    }

    /**
     * Build the text rows content
     * @param size Desired maximum size to share
     * @param padSize Desired padding size
     */
    private void buildTextRows (final Dimension size, final int padSize) {
        advancedPanel = newPanel();
        int leftWidthSize = (int) AppSupport.scaleValue(65.0F);
        int rightWidthSize = (int) AppSupport.scaleValue(160.0F);
        int pnlSize = (int) AppSupport.scaleValue(150.0F);
        int pad = (int) AppSupport.scaleValue(15.0F);
        leftColumn = new FormPanel(new Dimension(leftWidthSize, pnlSize),
                BoxLayout.Y_AXIS);
        rightColumn = new FormPanel(new Dimension(rightWidthSize, pnlSize),
                BoxLayout.Y_AXIS);
        bottomRow = new FormPanel(new Dimension((int)size.getWidth(), 200),
                BoxLayout.X_AXIS);
        // Text field rows
        leftColumn.addPart (AppSupport.createVerticalStrut((int)AppSupport.scaleValue(4.0F)));
        leftColumn.addLabel(StringDecoder.decode(strings[33]));
        leftColumn.addPart (AppSupport.createVerticalStrut(pad));
        userField = new InputField (this, null);
        rightColumn.addPart (userField);
        rightColumn.addPart (AppSupport.createVerticalGap());
        leftColumn.addLabel(StringDecoder.decode(strings[32]));
        leftColumn.addPart (AppSupport.createVerticalStrut(pad));
        emailField = new InputField (this, null);
        rightColumn.addPart (emailField);
        rightColumn.addPart (AppSupport.createVerticalGap());
        leftColumn.addLabel(StringDecoder.decode(strings[34]));
        leftColumn.addPart (AppSupport.createVerticalStrut(pad));
        limitField = new InputField (this, null);
        rightColumn.addPart (limitField);
        rightColumn.addPart (AppSupport.createVerticalGap());
        // Password
        passwordField = new PasswordInput (this, null);
        passwordField.enableInputMethods(true);
        usePasswordCheck = new JCheckBox(StringDecoder.decode(strings[29]));
        PasswordToggleListener passwordListener = new PasswordToggleListener(this);
        usePasswordCheck.addActionListener (passwordListener);
        passwordLabel = new JLabel(StringDecoder.decode(strings[30])
                + strings[4]);
        bottomRow.addPart (leftColumn);
        bottomRow.addPart (rightColumn);
        // Add from the top
        advancedPanel.addComponents(new Component[] {
            createBoldLabel(StringDecoder.decode(strings[31])),
                Box.createVerticalStrut(padSize),
            bottomRow,
            usePasswordCheck
        });
    }

    /**
     * Show or hide the password input based on the password checkbox
     */
    private static void updatePasswordVisibility() {
        if (usePasswordCheck.isSelected()) {
            leftColumn.addPart(passwordLabel);
            rightColumn.addPart(passwordField);
            if (BuildFlags.enabled) {
                leftColumn.remove(passwordLabel);
                rightColumn.remove(passwordField);
            }
        } else {
            leftColumn.remove(passwordLabel);
            rightColumn.remove(passwordField);
        }
        // Refresh
        leftColumn.revalidate();
        leftColumn.repaint();
        bottomRow.revalidate();
        bottomRow.repaint();
    }

    /**
     * Build the first panel content
     * @param size Desired maximum size to share
     * @param padSize Desired padding size
     */
    private void buildFirstPanel (final Dimension size, final int padSize) {
        generalPanel = newPanel();
        // Sections - 1
        FormPanel unitLine = new FormPanel (size,
                BoxLayout.X_AXIS);
        FormPanel unitLineTwo = new FormPanel (size,
                BoxLayout.X_AXIS);
        FormPanel selectionLine = new FormPanel (size,
                BoxLayout.X_AXIS);
        FormPanel themeLine = new FormPanel (size,
                BoxLayout.X_AXIS);
        FormPanel autoStartLine = new FormPanel (size,
                BoxLayout.X_AXIS);
        // Add the Page Unit
        unitRadioOne = unitLine.addRadioButton(StringDecoder.decode(strings[8]),
                unitMode.equals (StringDecoder.decode(strings[8])));
        StringBuffer str = new StringBuffer(unitRadioOne.getText());
        str.append(strings[4]);
        unitRadioOne.setText (str.toString());
        unitLine.addLabel (StringDecoder.decode(strings[13]));
        // Add unit
        countField = unitLine.addNumberField (
                Integer.toString(countValue), 1, 100, 3);
        unitLine.addLabel (StringDecoder.decode(strings[2]));
        unitLine.setLayout (new BoxLayout(unitLine, BoxLayout.X_AXIS));
        // Add the Page Count second line
        if (pageValue < 1) {
            pageValue = 0;
        }
        if (altPageValue < 1) {
            altPageValue = 0;
        }
        unitRadioTwo = unitLineTwo.addRadioButton (StringDecoder.decode(strings[1]),
                unitMode.equals (strings[10]) || unitMode.equals (strings[14]));
        StringBuffer str2 = new StringBuffer(unitRadioTwo.getText());
        str2.append(strings[4]);
        unitRadioTwo.setText (str2.toString());
        // Second line
        unitLineTwo.addLabel (StringDecoder.decode(strings[3]));
        Vector pageStrings = new Vector();
        pageStrings.add (StringDecoder.decode(strings[0]));
        pageStrings.add (StringDecoder.decode(strings[12]));
        String pageCountStr = "";
        String pageUnitStr = "";
        if (unitMode.equals(strings[14])) {
            pageCountStr = Integer.toString(altPageValue);
            pageUnitStr = StringDecoder.decode(strings[12]);
            if (BuildFlags.enabled) {
                pageCountStr = Integer.toString(pageValue);
                pageUnitStr = StringDecoder.decode(strings[0]);
            }
        } else {
            pageCountStr = Integer.toString(pageValue);
            pageUnitStr = StringDecoder.decode(strings[0]);
        }
        pageField = unitLineTwo.addNumberField (pageCountStr, 1, 100, 3);
        unitLineTwo.addLabel (" ");
        pageUnitCombo = unitLineTwo.addComboBox (pageStrings, pageUnitStr);
        UnitItemListener unitListener = new UnitItemListener(this);
        pageUnitCombo.addItemListener (unitListener);
        // Init both
        boolean isProduct = unitMode.equals (StringDecoder.decode(strings[8]));
        unitRadioOne.setSelected(isProduct);
        unitRadioTwo.setSelected(!isProduct);
        // Group the radio buttons
        unitGroup = new ButtonGroup();
        unitGroup.add (unitRadioOne);
        unitGroup.add (unitRadioTwo);
        // Selection flag
        flagCheck = selectionLine.addCheckBox(StringDecoder.decode(strings[16]), flagValue);
        // Theme
        Vector defaultStrings = new Vector();
        defaultStrings.add(StringDecoder.decode(strings[9]));
        defaultStrings.add(StringDecoder.decode(strings[5]));
        themeLine.addLabel(StringDecoder.decode(strings[15]));
        themeCombo = themeLine.addComboBox(defaultStrings, themeValue);
        themeLine.addLabel(StringDecoder.decode(strings[11]));
        // Auto start
        autoStartCheck = autoStartLine.addCheckBox(StringDecoder.decode(strings[7]), autoStartValue);
        // Add from the top
        generalPanel.addComponents(new Component[] {
            createBoldLabel(StringDecoder.decode(strings[6])),
            Box.createVerticalStrut(padSize),
            unitLine,
            unitLineTwo,
            selectionLine,
            themeLine,
            autoStartLine
        });
    }

    /**
     * Build the second panel content
     * @param size Desired maximum size to share
     * @param padSize Desired padding size
     */
    private void buildGeneralPanel (final Dimension size, final int padSize) {
        boolean demoLicense = BuildFlags.enabled;
        displayPanel = newPanel ();
        // Sections - 2
        FormPanel propertyLine = new FormPanel (size,
                BoxLayout.X_AXIS);
        // Format radio buttons and image
        String empty = StringDecoder.decode(strings[48]);
        String formatOne = StringDecoder.decode(strings[37]);
        String formatTwo = StringDecoder.decode(strings[38]);
        String formatThree = StringDecoder.decode(strings[36]);
        String pictureName = "";
        choosePreview: {
            if (formatValue.equals (empty)) {
                pictureName = "";
                if (!demoLicense) {
                    break choosePreview;
                }
            }
            if (formatValue.equals (formatOne)) {
                pictureName = DATE_MODE_ONE;
                if (!demoLicense) {
                    break choosePreview;
                }
            }
            if (formatValue.equals (formatTwo)) {
                pictureName = DATE_MODE_TWO;
                if (!demoLicense) {
                    break choosePreview;
                }
            }
            if (formatValue.equals(formatThree)) {
                pictureName = DATE_MODE_THREE;
            }
        }
        previewLabel = propertyLine.addImageLabel (
                pictureName, new ImageIcon (AppSupport.getDataDirectory() +
                    strings[46]));
        formatRadioOne = propertyLine.addRadioButton(empty,
                formatValue.equals(empty));
        formatRadioTwo = propertyLine.addRadioButton(formatOne,
                formatValue.equals(formatOne));
        formatRadioThree = propertyLine.addRadioButton(formatTwo,
                formatValue.equals(formatTwo));
        formatRadioFour = propertyLine.addRadioButton(formatThree,
                formatValue.equals(formatThree));
        // All of these in a button group
        formatGroup = new ButtonGroup();
        formatGroup.add (formatRadioOne);
        formatGroup.add (formatRadioTwo);
        formatGroup.add (formatRadioThree);
        formatGroup.add (formatRadioFour);
        // Connect the listeners
        formatRadioOne.addActionListener (new FormatOneListener(this));
        formatRadioTwo.addActionListener (new FormatTwoListener(this));
        formatRadioThree.addActionListener (new FormatThreeListener(this));
        formatRadioFour.addActionListener (new FormatFourListener(this));
        // Lock format
        FormPanel lockLine = new FormPanel(size,
                BoxLayout.X_AXIS);
        lockFormatCheck = lockLine.addCheckBox(StringDecoder.decode(strings[26]), lockFormatValue);
        lockFormatCheck.addActionListener (this);
        // Hide components
        FormPanel showHideLine = new FormPanel (size,
                BoxLayout.X_AXIS);
        showHiddenCheck = showHideLine.addCheckBox(StringDecoder.decode(strings[49]), showHiddenValue);
        // Format
        displayPanel.addComponents (new Component[] {
            createBoldLabel(StringDecoder.decode(strings[47])),
            Box.createVerticalStrut(padSize),
            previewLabel,
            formatRadioOne,
            formatRadioTwo,
            formatRadioThree,
            formatRadioFour,
            lockLine,
            showHideLine
        });
    }

    /**
     * Build the third panel content
     * @param size Desired maximum size to share
     * @param padSize Desired padding size
     */
    private void buildFormatPanel (final Dimension size, final int padSize) {
        //Row 3
        listPanel = newPanel ();
        listPanel.add (createBoldLabel (StringDecoder.decode(strings[20])));
        listPanel.add (Box.createVerticalStrut(padSize));
        // Date mode radio buttons
        listPanel.addLabel (StringDecoder.decode(strings[23]));
        dateRadioOne = listPanel.addRadioButton (dateOptionFirst, false);
        dateRadioTwo = listPanel.addRadioButton (dateOptionSecond, false);
        dateRadioThree = listPanel.addRadioButton (dateOptionThird, false);
        // Update the date format on change
        DateModeListener modeListener = new DateModeListener (this);
        dateRadioOne.addActionListener (modeListener);
        dateRadioTwo.addActionListener (modeListener);
        dateRadioThree.addActionListener (modeListener);
        dateGroup = new ButtonGroup();
        dateGroup.add (dateRadioOne);
        dateGroup.add (dateRadioTwo);
        dateGroup.add (dateRadioThree);
        // Date and separator
        String dateFormat = AppConfig.dateFormatValue().text();
        String separator = AppConfig.languageValue().text();
        // Date combo filled for the stored mode
        Vector dates = DateFormats.formatsFor (Calendar.getInstance().getTime(),
                AppConfig.dateModeValue().text());
        FormPanel dateLine = new FormPanel (size,
                BoxLayout.X_AXIS);
        dateCombo = dateLine.addComboBox(dates, dateFormat);
        // Separator
        FormPanel languageLine = new FormPanel (size,
                BoxLayout.X_AXIS);
        languageLine.addLabel(strings[21]);
        languageCombo = languageLine.addComboBox(StringDecoder.languages, separator);
        languageCombo.addItemListener (new DateFormatListener (this, separator));
        // Add from top
        listPanel.add (languageLine);
        listPanel.add (dateLine);
        listPanel.add (Box.createVerticalStrut(padSize));
        // Short name
        shortNameCheck = new FormPanel(size,
                BoxLayout.X_AXIS).addCheckBox(strings[22], shortNameValue);
        listPanel.add(shortNameCheck);
    }

    /**
     * Create a common new panel for this dialog
     * @return New panel
     */
    private FormPanel newPanel () {
        FormPanel rt = new FormPanel(new Dimension(240, 200),
                BoxLayout.Y_AXIS);
        rt.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return (rt);
    }

    /**
     * Create a button object with the specified title
     * @param title Title displayed on the button
     * @return New button
     */
    private JButton createButton (final String title) {
        JButton button = new JButton (title);
        button.setActionCommand (title);
        button.addActionListener (this);
        return (button);
    }

    /**
     * Create a bold label for the title on a panel with the specified text content
     * @param text Text content to display
     * @return New label
     */
    private JLabel createBoldLabel (final String text) {
        JLabel label = new JLabel (text);
        // Use bold for the visible label
        label.setFont (new Font(label.getFont().getName(), Font.BOLD,
                label.getFont().getSize()));
        return (label);
    }

    /**
     * Update the date format combo box on a change in mode
     */
    private static void refreshDateList () {
        boolean demoLicense = BuildFlags.enabled;
        if (null != dateCombo) {
            String opt;
            if (dateRadioOne.isSelected()) {
                opt = strings[19];
                if (demoLicense) {
                    opt = strings[17];
                }
            } else if (dateRadioTwo.isSelected()) {
                opt = strings[18];
                if (demoLicense) {
                    opt = strings[17];
                }
            } else {
                opt = strings[17];
            }
            // Keep the previous selection index
            int selection = dateCombo.getSelectedIndex();
            // Clear
            dateCombo.removeAllItems();
            // Populate
            Iterator iter = DateFormats.formatsFor(Calendar.getInstance().getTime(), opt).iterator();
            while (iter.hasNext()) {
                dateCombo.addItem((String) iter.next());
                if (demoLicense) {
                    dateCombo.setSelectedItem (
                            DateFormats.displayName(opt));
                    return;
                }
            }
            // Set the selection only when there is one
            if (selection != -1) {
                dateCombo.setSelectedIndex(selection);
                if (!demoLicense) {
                    return;
                }
            }
            dateCombo.setSelectedItem (
                    DateFormats.displayName(opt));
        }
    }

    /**
     * Refresh the password field visibility
     */
    static void refreshPassword() {
        updatePasswordVisibility();
    }

    /**
     * Alternate Count
     * @return Accessor
     */
    static int getAltPageValue() {
        return (altPageValue);
    }

    /**
     * Page Field
     * @return Accessor
     */
    static NumberField getPageField() {
        return (pageField);
    }

    /**
     * Page Count
     * @return Accessor
     */
    static int getPageValue() {
        return (pageValue);
    }

    /**
     * Preview Label
     * @return Accessor
     */
    static JLabel getPreviewLabel() {
        return (previewLabel);
    }

    /**
     * Preview text for the second format option
     * @return Accessor
     */
    static String getDateOptionSecond() {
        return (DATE_MODE_ONE);
    }

    /**
     * Preview text for the third format option
     * @return Accessor
     */
    static String getDateOptionThird() {
       return (DATE_MODE_TWO);
    }

    /**
     * Preview text for the fourth format option
     * @return Accessor
     */
    static String getDateModeThird() {
        return (DATE_MODE_THREE);
    }

    /**
     * Reload the date list
     */
    static void reloadDateList () {
        refreshDateList();
    }

    /**
     * Date separator combo box
     * @return Accessor
     */
    static JComboBox getLanguageCombo() {
        return (languageCombo);
    }

    /**
     * Field size
     * @return Accessor
     */
    static Dimension getFieldSize() {
        return (fieldSize);
    }

    /**
     * First decoding step: strings of two or more characters pass unchanged,
     * a single character is masked
     * @param s Encoded text
     * @return Characters for the second step
     */
    private static char[] decodeChars (final String s) {
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return (chars);
            }
        } while (length == 0);
        chars[0] ^= 0x21;
        return (chars);
    }

    /**
     * Second decoding step: XOR every character with a rotating five value key
     * @param chars Characters from the first step
     * @return Decoded, interned string
     */
    private static String decodeString (final char[] chars) {
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 124;
                    break;
                case 1:
                    key = 50;
                    break;
                case 2:
                    key = 66;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 33;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return (new String(chars).intern());
    }

    // Encoded strings
    private static final String[] strings;

}
