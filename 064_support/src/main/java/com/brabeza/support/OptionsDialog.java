/*
 * A modal settings dialog that copies a group of persisted settings into static fields, shows them
 * on four form pages chosen from a list on the left, and writes the edited values back. show()
 * runs loadSettings, then either builds the single instance (buildUi builds every page) or pushes
 * the reloaded values into the existing widgets with refreshFields, and then shows the dialog
 * modally. The OK, Cancel and reset buttons all reach actionPerformed, which calls saveSettings or
 * resetGroup. Every widget and cached value is static, so one dialog and its state are shared by
 * all calls, and result tracks whether the dialog is open, accepted or dismissed.
 */
package com.brabeza.support;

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

import com.brabeza.AppSettings;
import com.brabeza.DateFormatType;

/**
 * Handles the three buttons and the showErrors check box through actionPerformed, and page
 * switching through valueChanged on the section list.
 */
public class OptionsDialog extends JDialog implements ActionListener, ListSelectionListener {
    /**
     * Created lazily by show on the first call; the constructor is private, so no other instance
     * can exist.
     */
    private static OptionsDialog instance;
    private static JList sectionList;
    /**
     * 0 while the dialog is showing, 1 after OK, 2 after Cancel or when idle; show tests it to
     * refuse a second, nested opening.
     */
    public static int result = 2;

    /**
     * Each command string is both the button label and its action command (see createButton), so
     * actionPerformed can identify the pressed button by comparing strings.
     */
    private static final String cancelCommand = Strings.translate(xorString(xorChars("")));
    private static final String okCommand = Strings.translate(xorString(xorChars("")));
    private static final String resetCommand = Strings.translate(xorString(xorChars("")));
    /**
     * Texts for iconLabel, chosen in buildDisplayPanel from the selected quality and exposed
     * through the getModeValue getters.
     */
    private static final String modeValueA = Strings.translate(xorString(xorChars("")));
    private static final String modeValueB = Strings.translate(xorString(xorChars("")));
    private static final String modeValueC = Strings.translate(xorString(xorChars("")));

    /**
     * The page now in the content pane; selectPage removes it before adding the next one.
     */
    private static JPanel currentPanel = null;

    private static FormPanel generalPanel = null;
    private static FormPanel displayPanel = null;
    private static FormPanel datePanel = null;
    private static FormPanel dataFields = null;

    /**
     * dataFields2 is the label column and dataFields3 the input column of the account page;
     * refreshPasswordVisibility adds and removes the password row in both.
     */
    private static FormPanel dataFields2 = null;
    private static FormPanel dataFields3 = null;
    private static FormPanel dataFields4 = null;
    /**
     * Index of the page on show; the reset dialog's No choice resets only this page's group.
     */
    private static int selectedIndex = 0;

    private static TextBox threadsField = null;
    private static JRadioButton fixedSizeRadio = null;
    private static JRadioButton normalSizeRadio = null;
    private static TextBox sizeField = null;
    private static JComboBox sizeCombo = null;
    private static ButtonGroup sizeGroup = null;
    private static JCheckBox antiAliasingCheckBox = null;
    private static JComboBox lookCombo = null;
    private static JCheckBox gdiCheckBox = null;
    private static JLabel iconLabel = null;
    private static JRadioButton noneRadio = null;
    private static JRadioButton lightRadio = null;
    private static JRadioButton mediumRadio = null;
    private static JRadioButton heavyRadio = null;
    private static ButtonGroup qualityGroup = null;

    private static JComboBox dateSeparatorCombo = null;
    private static JComboBox dateFormatCombo = null;
    private static JRadioButton monthRadio = null;
    private static JRadioButton dayRadio = null;
    private static JRadioButton yearRadio = null;
    private static ButtonGroup monthGroup = null;
    private static JCheckBox autoAdjust = null;

    private static JCheckBox showErrors = null;
    private static JCheckBox deleteErrorLog = null;

    private static InputField userName = null;
    private static InputField userEmail = null;
    private static InputField server = null;
    private static JPasswordField password = null;
    private static JCheckBox showPassword = null;
    private static JLabel passwordLabel = null;

    /**
     * Returned by getDefaultSize.
     */
    private static Dimension defaultSize = new Dimension(180, 20);

    /**
     * Working copies of the settings: loadSettings fills them from Settings, refreshFields copies
     * them into the widgets, and saveSettings reads the widgets back into them before writing each
     * one to Settings.
     */
    private static String sizeMode;
    private static int threads;
    private static int sizeValue;
    private static int fixedSizeValue;
    private static String lookAndFeel;
    private static boolean gdi;
    private static boolean antiAliasing;
    private static String quality;
    private static boolean showErr;
    private static boolean errorLog;
    private static String dateFormat;
    private static String dateOrder;
    private static String dateSep;
    private static boolean autoDate;
    /**
     * Despite their names, fromAddress mirrors Settings.accountName and smtpServer mirrors
     * Settings.accountEmail.
     */
    private static String fromAddress;
    private static String smtpServer;
    private static int port;
    private static String smtpPassword;
    /**
     * Set when the dialog opens on page 3; while set, saveSettings enforces the account checks
     * before it accepts OK.
     */
    private static boolean start = false;

    /**
     * Labels of the three date-order radios; they also serve as the radios' action commands that
     * saveSettings compares, and loadSettings passes one of them to DateFormats.patternFor.
     */
    private static final String monthFirstLabel = Strings.translate(xorString(xorChars("")));
    private static final String dayFirstLabel = Strings.translate(xorString(xorChars("")));
    private static final String yearFirstLabel = Strings.translate(xorString(xorChars("")));

    /**
     * Opens on page 0.
     */
    public static boolean show(Frame mainWindow) {
        return show(mainWindow, 0);
    }

    public static boolean show(Frame mainWindow, int panel) {
        // A call made while the dialog is already showing returns at once instead of opening it
        // again.
        if (result == 0) return true;
        // loadSettings returns true whenever it completes, so the false branch below is reached
        // only through a different loadSettings.
        if (loadSettings()) {
            result = 0;
            if (instance == null) {
                instance = new OptionsDialog(mainWindow);
                // On the first build, buildUi already ends with refreshFields; an existing dialog
                // needs it to show the values just reloaded.
                if (DebugFlags.active) refreshFields();
            } else {
                refreshFields();
            }
            if (panel == 3) {
                start = true;
            }
            instance.selectPage(panel);
            instance.setLocationRelativeTo(mainWindow);
            // The dialog is modal, so this call blocks until actionPerformed or the window's close
            // control hides it.
            instance.setVisible(true);
            // Closing the window by its frame control leaves result at 0; resetting it to 2 and
            // clearing start lets the next show open the dialog again.
            if (result == 0) {
                start = false;
                result = 2;
            }
            // True means the dialog was shown, not that OK was pressed; callers read result for
            // that.
            return true;
        }
        result = 2;
        return false;
    }

    private OptionsDialog(Frame mainWindow) {
        // The third argument makes the dialog modal, which is what lets show block on setVisible.
        super(mainWindow, Strings.translate(encodedStrings[29]), true);
        buildUi();
    }

    /**
     * Reads every setting into the static fields; when autoDate is on and the application settings
     * supply a date format type, the order and pattern are taken from that type instead of the
     * stored values.
     */
    private static boolean loadSettings() {
        boolean debug = DebugFlags.active;
        sizeMode = Settings.sizeMode().get();
        threads = Settings.threads().get();
        sizeValue = Settings.sizeValue().get();
        fixedSizeValue = Settings.fixedSizeValue().get();
        lookAndFeel = Settings.lookAndFeel().get();
        gdi = Settings.gdi().get();
        antiAliasing = Settings.antiAliasing().get();
        quality = Settings.quality().get();
        showErr = Settings.showErrors().get();
        errorLog = Settings.errorLog().get();
        autoDate = Settings.autoDate().get();

        AppSettings aps = AppContext.currentSettings();
        if (autoDate && aps != null && aps.getDateFormatType() != null) {
            DateFormatType dateType = aps.getDateFormatType();
            String separatorType;
            // FormatMap.orderIndex turns the enum ordinal into a case: 1 gives the month-first
            // label and order string, 2 the day-first, and any other value the year-first. When
            // DebugFlags.active is true the cases fall through, so the year-first values win.
            switch (FormatMap.orderIndex[dateType.getFormatFirst().ordinal()]) {
                case 1:
                    separatorType = monthFirstLabel;
                    dateOrder = encodedStrings[34];
                    if (!debug) break;
                case 2:
                    separatorType = dayFirstLabel;
                    dateOrder = encodedStrings[36];
                    if (!debug) break;
                default:
                    separatorType = yearFirstLabel;
                    dateOrder = encodedStrings[35];
            }
            // The pattern is looked up from the format type's value and the order label picked
            // above, and the separator is taken straight from the format type.
            dateFormat = DateFormats.patternFor(dateType.getValue(), separatorType);
            dateSep = dateType.getDateSeparator();
            // With the debug flag set, the stored date values replace the derived ones.
            if (debug) {
                dateFormat = Settings.dateFormat().get();
                dateSep = Settings.dateSeparator().get();
                dateOrder = Settings.dateOrder().get();
            }
        } else {
            dateFormat = Settings.dateFormat().get();
            dateSep = Settings.dateSeparator().get();
            dateOrder = Settings.dateOrder().get();
        }
        fromAddress = Settings.accountName().get();
        smtpServer = Settings.accountEmail().get();
        port = Settings.accountPort().get();
        smtpPassword = Settings.accountPassword().get();

        // refreshDateList returns at once until buildDatePanel has created dateFormatCombo, so
        // loadSettings can run before the UI exists.
        refreshDateList();
        return true;
    }

    /**
     * Copies the widgets into the static fields and writes them to Settings. It returns false only
     * when the account check fails, which keeps the dialog open; non-numeric text in the port or
     * threads field makes Integer.parseInt throw NumberFormatException out of this method.
     */
    private static boolean saveSettings() {
        boolean debug = DebugFlags.active;
        fromAddress = userName.getText();
        smtpServer = userEmail.getText();
        port = Integer.parseInt(server.getText());
        // Only on a dialog opened at page 3: the name must differ from its default and have at
        // least 6 characters, and the email at least 3; for example a 5-character name is rejected
        // with a message and nothing is saved.
        if (start && (fromAddress.equals(Settings.accountName().getDefault()) || fromAddress.length() < 6 || smtpServer.length() < 3)) {
            Dialogs.show(20, encodedStrings[44]);
            return false;
        }

        // The typed password is kept only while showPassword is checked; otherwise the default
        // value is stored, which refreshFields later shows as an empty field.
        if (showPassword.isSelected()) {
            smtpPassword = new String(password.getPassword());
            if (debug) smtpPassword = Settings.accountPassword().getDefault();
        } else {
            smtpPassword = Settings.accountPassword().getDefault();
        }

        // The selected size radio's action command decides the mode; for the second radio the
        // combo choice decides whether the number goes to sizeValue or to fixedSizeValue and which
        // mode string is stored, and an empty field counts as 1.
        sizeMode = sizeGroup.getSelection().getActionCommand();
        if (sizeMode.equals(Strings.translate(encodedStrings[11]))) {
            String size = (String) sizeCombo.getSelectedItem();
            String value = sizeField.getText();
            if (size.equals(Strings.translate(encodedStrings[7]))) {
                sizeValue = (value.length() > 0) ? Integer.parseInt(value) : 1;
                sizeMode = encodedStrings[15];
                if (debug) {
                    fixedSizeValue = (value.length() > 0) ? Integer.parseInt(value) : 1;
                    sizeMode = encodedStrings[18];
                }
            } else {
                fixedSizeValue = (value.length() > 0) ? Integer.parseInt(value) : 1;
                sizeMode = encodedStrings[18];
            }
        }
        // Out-of-range thread counts are clamped further down, after the rest of the widgets are
        // read.
        threads = Integer.parseInt(threadsField.getText());
        lookAndFeel = (String) lookCombo.getSelectedItem();
        gdi = gdiCheckBox.isSelected();
        antiAliasing = antiAliasingCheckBox.isSelected();
        quality = qualityGroup.getSelection().getActionCommand();
        showErr = showErrors.isSelected();
        errorLog = deleteErrorLog.isSelected();
        // Maps the selected order radio's label to the stored order string: month-first gives
        // encodedStrings[34], day-first gives [36], and anything else gives [35].
        dateOrder = monthGroup.getSelection().getActionCommand();
        String df;
        selectOrder:
        {
            if (dateOrder.equals(monthFirstLabel)) {
                df = encodedStrings[34];
                if (!debug) break selectOrder;
            }
            if (dateOrder.equals(dayFirstLabel)) {
                df = encodedStrings[36];
                if (debug) df = encodedStrings[35];
            } else {
                df = encodedStrings[35];
            }
        }
        // The order is written at once, ahead of the other settings, and the same string is used
        // just below to build the date pattern from the combo's index.
        Settings.dateOrder().set(df);
        dateFormat = DateFormats.patternFor(dateFormatCombo.getSelectedIndex(), df);
        dateSep = (String) dateSeparatorCombo.getSelectedItem();
        autoDate = autoAdjust.isSelected();
        // Keeps threads within 1 to 100; for example 0 is saved as 1 and 250 as 100.
        if (threads < 1) {
            threads = 1;
        } else if (threads > 100) {
            threads = 100;
        }
        // buildGeneralPanel turns values below 1 into 0 for display; here any value below 1 is
        // saved as 1.
        sizeValue = ((sizeValue < 1) ? 1 : sizeValue);
        fixedSizeValue = ((fixedSizeValue < 1) ? 1 : fixedSizeValue);
        Settings.sizeMode().set(sizeMode);
        Settings.threads().set(threads);
        Settings.sizeValue().set(sizeValue);
        Settings.fixedSizeValue().set(fixedSizeValue);
        Settings.lookAndFeel().set(lookAndFeel);
        Settings.gdi().set(gdi);
        Settings.antiAliasing().set(antiAliasing);
        Settings.quality().set(quality);
        Settings.dateFormat().set(dateFormat);
        Settings.dateSeparator().set(dateSep);
        Settings.dateSeparator().set(dateSep);
        Settings.autoDate().set(autoDate);
        Settings.showErrors().set(showErr);
        Settings.errorLog().set(errorLog);
        Settings.accountName().set(fromAddress);
        Settings.accountEmail().set(smtpServer);
        Settings.accountPort().set(port);
        Settings.accountPassword().set(smtpPassword);

        return true;
    }

    /**
     * Cancel hides the dialog with result 2; OK saves and hides with result 1, or stays open when
     * saveSettings refuses; reset asks Yes, No or Cancel first. The showErrors check box also
     * arrives here, with the command that matches its label.
     */
    public void actionPerformed(ActionEvent e) {
        boolean debug = DebugFlags.active;
        final String ac = e.getActionCommand();
        if (ac.equals(cancelCommand)) {
            start = false;
            setVisible(false);
            result = 2;
            if (!debug) return;
        }
        if (ac.equals(okCommand)) {
            if (!saveSettings()) return;
            start = false;
            setVisible(false);
            result = 1;
            if (!debug) return;
        }
        if (ac.equals(resetCommand)) {
            start = false;
            // Yes resets all four groups, No resets only the group of the page on show, and Cancel
            // or closing the prompt changes nothing. The defaults are written to Settings at once,
            // not when OK is pressed.
            switch (JOptionPane.showConfirmDialog(this,
                    Strings.translate(encodedStrings[3]) +
                            Strings.translate(encodedStrings[0]), Strings.translate(encodedStrings[2]),
                    JOptionPane.YES_NO_CANCEL_OPTION)) {
                case JOptionPane.YES_OPTION:
                    // Each resetGroup call also reloads every setting and refreshes every widget,
                    // so this sequence reloads four times.
                    resetGroup(0);
                    resetGroup(1);
                    resetGroup(2);
                    resetGroup(3);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    if (debug) {
                        resetGroup(selectedIndex);
                        currentPanel.revalidate();
                        currentPanel.repaint();
                    }
                    break;
                case JOptionPane.NO_OPTION:
                    resetGroup(selectedIndex);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    break;
            }
            if (!debug) return;
        }
        if (ac.equals(Strings.translate(encodedStrings[4]))) {
            // Updates which quality radios are enabled, then shows a message while the check box
            // is checked.
            refreshAntialiasing();
            if (showErrors.isSelected())
                Dialogs.show(10, encodedStrings[1]);
        }
    }

    /**
     * Disables all four quality radios while showErrors is checked and enables them when it is
     * unchecked.
     */
    private static void refreshAntialiasing() {
        final boolean enabled = showErrors.isSelected() ? false : true;

        noneRadio.setEnabled(enabled);
        lightRadio.setEnabled(enabled);
        mediumRadio.setEnabled(enabled);
        heavyRadio.setEnabled(enabled);
    }

    /**
     * Swaps the shown page. When DebugFlags.active is false each case stops after its own
     * assignment. An index outside 0 to 3, such as the -1 reported when the list selection is
     * cleared, leaves currentPanel unchanged and adds it back.
     */
    private void selectPage(int i) {
        boolean debug = DebugFlags.active;
        if (null != currentPanel) {
            getContentPane().remove(currentPanel);
        }
        selectedIndex = i;

        switch (selectedIndex) {
            case 0:
                currentPanel = generalPanel;
                if (!debug) break;
            case 1:
                currentPanel = displayPanel;
                if (!debug) break;
            case 2:
                currentPanel = datePanel;
                if (!debug) break;
            case 3:
                currentPanel = dataFields;
        }
        getContentPane().add(currentPanel, encodedStrings[43]);
        // When the index differs from the list's selection, this fires valueChanged, which calls
        // selectPage again with the same index; that second call finds the selection unchanged, so
        // no further event fires and the recursion ends.
        sectionList.setSelectedIndex(selectedIndex);
        currentPanel.revalidate();
        currentPanel.repaint();
    }

    /**
     * Runs for every selection event from the list, adjusting ones included, and re-shows the page
     * each time.
     */
    public void valueChanged(ListSelectionEvent e) {
        selectPage(sectionList.getSelectedIndex());
    }

    /**
     * Restores the defaults of one page's settings: 0 covers size, threads, look and feel, gdi and
     * anti-aliasing; 1 covers quality and the two error options; 2 covers only the date format and
     * autoDate; 3 covers the account fields. When DebugFlags.active is true the cases fall through
     * into the later groups.
     */
    private void resetGroup(int i) {
        boolean debug = DebugFlags.active;
        switch (i) {
            case 0:
                Settings.sizeMode().reset();
                Settings.threads().reset();
                Settings.sizeValue().reset();
                Settings.fixedSizeValue().reset();
                Settings.lookAndFeel().reset();
                Settings.gdi().reset();
                Settings.antiAliasing().reset();
                if (!debug) break;
            case 1:
                Settings.quality().reset();
                Settings.showErrors().reset();
                Settings.errorLog().reset();
                if (!debug) break;
            case 2:
                Settings.dateFormat().reset();
                Settings.autoDate().reset();
                if (!debug) break;
            case 3:
                Settings.accountName().reset();
                Settings.accountEmail().reset();
                Settings.accountPort().reset();
                Settings.accountPassword().reset();
        }
        // The defaults were written to Settings above, so reloading and refreshing makes every
        // widget show them.
        loadSettings();
        refreshFields();
    }

    /**
     * Copies the static fields into the widgets; it reads the date order and separator directly
     * from Settings rather than from the cached fields.
     */
    private static void refreshFields() {
        boolean debug = DebugFlags.active;
        // The first size radio is selected only when sizeMode equals its translated label; the
        // other radio takes the opposite state.
        boolean selected = sizeMode.equals(Strings.translate(encodedStrings[10]));
        fixedSizeRadio.setSelected(selected);
        normalSizeRadio.setSelected(!selected);
        threadsField.setText(Integer.toString(threads));
        // In the fixed mode the field shows fixedSizeValue and the combo the fixed item; otherwise
        // it shows sizeValue and the other item.
        if (sizeMode.equals(encodedStrings[18])) {
            sizeField.setText(Integer.toString(fixedSizeValue));
            sizeCombo.setSelectedItem(encodedStrings[18]);
            if (debug) {
                sizeField.setText(Integer.toString(sizeValue));
                sizeCombo.setSelectedItem(encodedStrings[15]);
            }
        } else {
            sizeField.setText(Integer.toString(sizeValue));
            sizeCombo.setSelectedItem(encodedStrings[15]);
        }
        lookCombo.setSelectedItem(lookAndFeel);
        gdiCheckBox.setSelected(gdi);
        antiAliasingCheckBox.setSelected(antiAliasing);
        // Selects the quality radio whose translated label equals quality; with no match the none
        // radio is selected. The ButtonGroup leaves only one of them selected.
        selectQuality:
        {
            if (quality.equals(Strings.translate(encodedStrings[26]))) {
                lightRadio.setSelected(true);
                if (!debug) break selectQuality;
            }
            if (quality.equals(Strings.translate(encodedStrings[25]))) {
                mediumRadio.setSelected(true);
                if (!debug) break selectQuality;
            }
            if (quality.equals(Strings.translate(encodedStrings[24]))) {
                heavyRadio.setSelected(true);
                if (debug) noneRadio.setSelected(true);
            } else {
                noneRadio.setSelected(true);
            }
        }
        // Exactly one of the three order radios is selected when the stored order is one of the
        // three known strings, and none is selected otherwise.
        String df = Settings.dateOrder().get();
        monthRadio.setSelected(df.equals(encodedStrings[34]));
        dayRadio.setSelected(df.equals(encodedStrings[36]));
        yearRadio.setSelected(df.equals(encodedStrings[35]));
        // -1 means the current pattern matches no list entry, so the default pattern for the
        // stored order is selected instead.
        int fId = DateFormats.currentFormatId();
        if (fId != -1) {
            dateFormatCombo.setSelectedIndex(fId);
            if (debug) {
                dateFormatCombo.setSelectedItem(DateFormats.defaultPattern(Settings.dateOrder().get()));
            }
        } else {
            dateFormatCombo.setSelectedItem(DateFormats.defaultPattern(Settings.dateOrder().get()));
        }
        String sep = Settings.dateSeparator().get();
        dateSeparatorCombo.setSelectedItem(sep);
        showErrors.setSelected(showErr);
        refreshAntialiasing();
        deleteErrorLog.setSelected(errorLog);
        userName.setText(fromAddress);
        userEmail.setText(smtpServer);
        server.setText(Integer.toString(port));
        // A password still at its default is shown as an empty field with showPassword unchecked;
        // any other password checks it.
        if (Settings.accountPassword().isDefault()) smtpPassword = "";
        showPassword.setSelected(!smtpPassword.equals(""));
        password.setText(smtpPassword);
        // Adds or removes the password row so the account page matches the check box just set.
        refreshPasswordVisibility();
    }

    /**
     * Builds the dialog's layout. The order matters: the pages read the static setting fields, so
     * loadSettings must already have run; sectionList must exist before selectPage(0) calls
     * setSelectedIndex; and the listener is added last, so the first selection fires no
     * valueChanged.
     */
    private void buildUi() {
        setResizable(false);
        setSize((int) AppSupport.scaled(430.0F), (int) AppSupport.scaled(320.0F));
        Vector listItems = new Vector();
        listItems.add(Strings.translate(encodedStrings[48]));
        listItems.add(Strings.translate(encodedStrings[45]));
        listItems.add(Strings.translate(encodedStrings[30]));
        listItems.add(Strings.translate(encodedStrings[39]));
        // The item order must match the page indices used by selectPage and resetGroup.
        sectionList = new JList(listItems);
        final JScrollPane sectionScroll = new JScrollPane(sectionList);
        sectionScroll.setPreferredSize(new Dimension(120, 40));
        sectionScroll.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.PAGE_AXIS));
        JLabel sectionLabel = new JLabel(Strings.translate(encodedStrings[46]));
        sectionLabel.setLabelFor(sectionList);
        leftPanel.add(sectionLabel);
        leftPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        leftPanel.add(sectionScroll);
        leftPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        computeSizes();
        selectPage(0);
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
        Container cp = getContentPane();
        cp.add(leftPanel, encodedStrings[47]);
        cp.add(currentPanel, encodedStrings[43]);
        cp.add(bottomPanel, encodedStrings[49]);
        sectionList.addListSelectionListener(this);
        // Enter in any field activates OK.
        getRootPane().setDefaultButton(okButton);
        // Brings every widget into line with the loaded values, including the password row, which
        // the page builders do not add.
        refreshFields();
    }

    /**
     * The page width is 220 scaled units, times 1.3 when AppSupport.isSupportedLocale is true; if
     * scaled returns its argument, that gives 220 or 286 pixels, with a fixed row height of 30 and
     * a gap of 12 under each page title.
     */
    private void computeSizes() {
        double scaledSize = AppSupport.isSupportedLocale() ? 1.3 : 1;
        Dimension pref = new Dimension((int) (AppSupport.scaled(220.0F) * scaledSize), 30);
        buildGeneralPanel(pref, 12);
        buildDisplayPanel(pref, 12);
        buildDatePanel(pref, 12);
        buildFieldsPanel(pref, 12);
    }

    /**
     * Builds the account page as two side-by-side columns inside dataFields4: labels in
     * dataFields2 and input fields in dataFields3, each input followed by a spacer. The password
     * label and field are created here but placed later by refreshPasswordVisibility.
     */
    private void buildFieldsPanel(Dimension pref, int vgap) {
        dataFields = newPanel();
        int twidth = (int) AppSupport.scaled(65.0F);
        int swidth = (int) AppSupport.scaled(160.0F);
        int height = (int) AppSupport.scaled(150.0F);
        int vgaps = (int) AppSupport.scaled(15.0F);
        dataFields2 = new FormPanel(new Dimension(twidth, height), 1);
        dataFields3 = new FormPanel(new Dimension(swidth, height), 1);
        dataFields4 = new FormPanel(new Dimension((int) pref.getWidth(), 200), 0);
        dataFields2.addComponent(AppSupport.verticalGap((int) AppSupport.scaled(4.0F)));
        dataFields2.addLabel(Strings.translate(encodedStrings[41]));
        dataFields2.addComponent(AppSupport.verticalGap(vgaps));
        userName = new InputField(this, null);
        dataFields3.addComponent(userName);
        dataFields3.addComponent(AppSupport.verticalSpacer());
        dataFields2.addLabel(Strings.translate(encodedStrings[42]));
        dataFields2.addComponent(AppSupport.verticalGap(vgaps));
        userEmail = new InputField(this, null);
        dataFields3.addComponent(userEmail);
        dataFields3.addComponent(AppSupport.verticalSpacer());
        dataFields2.addLabel(Strings.translate(encodedStrings[38]));
        dataFields2.addComponent(AppSupport.verticalGap(vgaps));
        server = new InputField(this, null);
        dataFields3.addComponent(server);
        dataFields3.addComponent(AppSupport.verticalSpacer());
        // The password field and its check box get a listener built with this dialog, whose
        // methods are reached through the static accessors at the end of the class.
        password = new SecureField(this, null);
        password.enableInputMethods(true);
        showPassword = new JCheckBox(Strings.translate(encodedStrings[40]));
        PasswordToggleListener pal = new PasswordToggleListener(this);
        showPassword.addActionListener(pal);
        passwordLabel = new JLabel(Strings.translate(encodedStrings[37]) + encodedStrings[14]);
        dataFields4.addComponent(dataFields2);
        dataFields4.addComponent(dataFields3);
        Component[] components = new Component[]{createBoldLabel(Strings.translate(encodedStrings[39])),
                Box.createVerticalStrut(vgap),
                dataFields4,
                showPassword};
        dataFields.addComponents(components);
    }

    /**
     * Appends the password label and field to the ends of the two columns while showPassword is
     * checked, and removes them otherwise, then lays out both the column and the pair again so the
     * page resizes.
     */
    private static void refreshPasswordVisibility() {
        if (showPassword.isSelected()) {
            dataFields2.addComponent(passwordLabel);
            dataFields3.addComponent(password);
            if (DebugFlags.active) {
                dataFields2.remove(passwordLabel);
                dataFields3.remove(password);
            }
        } else {
            dataFields2.remove(passwordLabel);
            dataFields3.remove(password);
        }
        dataFields2.revalidate();
        dataFields2.repaint();
        dataFields4.revalidate();
        dataFields4.repaint();
    }

    /**
     * Builds the page for threads, the size mode and value, anti-aliasing, look and feel and gdi
     * from the values loadSettings cached; it must run after loadSettings, because sizeMode must
     * be non-null here.
     */
    private void buildGeneralPanel(Dimension pref, int vgap) {
        generalPanel = newPanel();
        FormPanel threadsPanel = new FormPanel(pref, 0);
        FormPanel sizePanel = new FormPanel(pref, 0);
        FormPanel checkBoxPanel = new FormPanel(pref, 0);
        FormPanel lookPanel = new FormPanel(pref, 0);
        FormPanel effectsPanel = new FormPanel(pref, 0);
        // The fixed-size radio sits on the same row as the threads label and field, and its text
        // gets the encodedStrings[14] suffix that the password label also uses.
        fixedSizeRadio = threadsPanel.addRadio(Strings.translate(encodedStrings[10]), sizeMode.equals(Strings.translate(encodedStrings[10])));
        StringBuffer sb = new StringBuffer(fixedSizeRadio.getText());
        sb.append(encodedStrings[14]);
        fixedSizeRadio.setText(sb.toString());
        threadsPanel.addLabel(Strings.translate(encodedStrings[9]));
        threadsField = threadsPanel.addNumberField(Integer.toString(threads), 1, 100, 3);
        threadsPanel.addLabel(Strings.translate(encodedStrings[13]));
        // The row is laid out horizontally only after its parts have been added.
        threadsPanel.setLayout(new BoxLayout(threadsPanel, BoxLayout.X_AXIS));
        // Values below 1 are displayed as 0; saveSettings raises them to 1 again.
        sizeValue = (sizeValue < 1) ? 0 : sizeValue;
        fixedSizeValue = (fixedSizeValue < 1) ? 0 : fixedSizeValue;
        // This first state is overwritten a few lines down, where the two radios are set from the
        // comparison with the fixed label.
        normalSizeRadio = sizePanel.addRadio(Strings.translate(encodedStrings[11]),
                sizeMode.equals(encodedStrings[15]) ||
                        sizeMode.equals(encodedStrings[18]));
        sb = new StringBuffer(normalSizeRadio.getText());
        sb.append(encodedStrings[14]);
        normalSizeRadio.setText(sb.toString());
        sizePanel.addLabel(Strings.translate(encodedStrings[17]));
        Vector sizeItems = new Vector();
        sizeItems.add(Strings.translate(encodedStrings[7]));
        sizeItems.add(Strings.translate(encodedStrings[20]));
        String value;
        String sizeItem;
        // The number field and combo start from the same choice that refreshFields makes: the
        // fixed mode shows fixedSizeValue, every other mode sizeValue.
        if (sizeMode.equals(encodedStrings[18])) {
            value = Integer.toString(fixedSizeValue);
            sizeItem = Strings.translate(encodedStrings[20]);
            if (DebugFlags.active) {
                value = Integer.toString(sizeValue);
                sizeItem = Strings.translate(encodedStrings[7]);
            }
        } else {
            value = Integer.toString(sizeValue);
            sizeItem = Strings.translate(encodedStrings[7]);
        }
        sizeField = sizePanel.addNumberField(value, 1, 100, 3);
        sizePanel.addLabel(" ");
        sizeCombo = sizePanel.addCombo(sizeItems, sizeItem);
        FixedSizeListener sl = new FixedSizeListener(this);
        sizeCombo.addItemListener(sl);
        boolean selected = sizeMode.equals(Strings.translate(encodedStrings[10]));
        fixedSizeRadio.setSelected(selected);
        normalSizeRadio.setSelected(!selected);
        // Grouping keeps the two size radios mutually exclusive.
        sizeGroup = new ButtonGroup();
        sizeGroup.add(fixedSizeRadio);
        sizeGroup.add(normalSizeRadio);
        antiAliasingCheckBox = checkBoxPanel.addCheckBox(Strings.translate(encodedStrings[16]), antiAliasing);
        Vector lookItems = new Vector();
        lookItems.add(Strings.translate(encodedStrings[6]));
        lookItems.add(Strings.translate(encodedStrings[8]));
        lookPanel.addLabel(Strings.translate(encodedStrings[12]));
        lookCombo = lookPanel.addCombo(lookItems, lookAndFeel);
        lookPanel.addLabel(Strings.translate(encodedStrings[19]));
        gdiCheckBox = effectsPanel.addCheckBox(Strings.translate(encodedStrings[5]), gdi);
        Component[] components = new Component[]{createBoldLabel(Strings.translate(encodedStrings[21])),
                Box.createVerticalStrut(vgap),
                threadsPanel,
                sizePanel,
                checkBoxPanel,
                lookPanel,
                effectsPanel};
        generalPanel.addComponents(components);
    }

    /**
     * Builds the quality radios, their caption icon and the two error options. The caption starts
     * empty and takes modeValueA, B or C when quality matches the light, medium or heavy label.
     */
    private void buildDisplayPanel(Dimension pref, int vgap) {
        boolean debug = DebugFlags.active;
        displayPanel = newPanel();
        FormPanel iconPanel = new FormPanel(pref, 0);
        String noneValue = Strings.translate(encodedStrings[28]);
        String lightValue = Strings.translate(encodedStrings[26]);
        String mediumValue = Strings.translate(encodedStrings[25]);
        String heavyValue = Strings.translate(encodedStrings[24]);
        String value = "";
        pickValue:
        {
            if (quality.equals(noneValue)) {
                value = "";
                if (!debug) break pickValue;
            }
            if (quality.equals(lightValue)) {
                value = modeValueA;
                if (!debug) break pickValue;
            }
            if (quality.equals(mediumValue)) {
                value = modeValueB;
                if (!debug) break pickValue;
            }
            if (quality.equals(heavyValue)) {
                value = modeValueC;
            }
        }
        // The icon is loaded from AppSupport.getDataPath() followed by encodedStrings[22].
        iconLabel = iconPanel.addIconLabel(value, new ImageIcon(AppSupport.getDataPath() + encodedStrings[22]));
        noneRadio = iconPanel.addRadio(noneValue, quality.equals(noneValue));
        lightRadio = iconPanel.addRadio(lightValue, quality.equals(lightValue));
        mediumRadio = iconPanel.addRadio(mediumValue, quality.equals(mediumValue));
        heavyRadio = iconPanel.addRadio(heavyValue, quality.equals(heavyValue));
        qualityGroup = new ButtonGroup();
        qualityGroup.add(noneRadio);
        qualityGroup.add(lightRadio);
        qualityGroup.add(mediumRadio);
        qualityGroup.add(heavyRadio);
        // Each quality radio gets its own listener object, built with this dialog.
        noneRadio.addActionListener(new ModeListenerA(this));
        lightRadio.addActionListener(new ModeListenerB(this));
        mediumRadio.addActionListener(new ModeListenerC(this));
        heavyRadio.addActionListener(new ModeListenerD(this));
        FormPanel errorsPanel = new FormPanel(pref, 0);
        showErrors = errorsPanel.addCheckBox(Strings.translate(encodedStrings[4]), showErr);
        // Routed to actionPerformed, which runs refreshAntialiasing and may show a message.
        showErrors.addActionListener(this);
        FormPanel deleteErrorsPanel = new FormPanel(pref, 0);
        deleteErrorLog = deleteErrorsPanel.addCheckBox(Strings.translate(encodedStrings[23]), errorLog);
        Component[] components = new Component[]{createBoldLabel(Strings.translate(encodedStrings[27])),
                Box.createVerticalStrut(vgap),
                iconLabel,
                noneRadio,
                lightRadio,
                mediumRadio,
                heavyRadio,
                errorsPanel,
                deleteErrorsPanel};
        displayPanel.addComponents(components);
    }

    /**
     * The order radios start unselected, and refreshFields selects the right one later. The format
     * combo lists the entries DateFormats.formatAll returns for the current time and the stored
     * order, starting on the stored pattern, and the separator listener is given the separator
     * stored at build time.
     */
    private void buildDatePanel(Dimension pref, int vgap) {
        datePanel = newPanel();
        datePanel.add(createBoldLabel(Strings.translate(encodedStrings[30])));
        datePanel.add(Box.createVerticalStrut(vgap));
        datePanel.addLabel(Strings.translate(encodedStrings[33]));
        monthRadio = datePanel.addRadio(monthFirstLabel, false);
        dayRadio = datePanel.addRadio(dayFirstLabel, false);
        yearRadio = datePanel.addRadio(yearFirstLabel, false);
        MonthListener monthListener = new MonthListener(this);
        monthRadio.addActionListener(monthListener);
        dayRadio.addActionListener(monthListener);
        yearRadio.addActionListener(monthListener);
        monthGroup = new ButtonGroup();
        monthGroup.add(monthRadio);
        monthGroup.add(dayRadio);
        monthGroup.add(yearRadio);
        String df = Settings.dateFormat().get();
        String dateSep = Settings.dateSeparator().get();
        Vector dfItems = DateFormats.formatAll(Calendar.getInstance().getTime(), Settings.dateOrder().get());
        FormPanel dateFormatPanel = new FormPanel(pref, 0);
        dateFormatCombo = dateFormatPanel.addCombo(dfItems, df);
        FormPanel separatorPanel = new FormPanel(pref, 0);
        separatorPanel.addLabel(encodedStrings[31]);
        dateSeparatorCombo = separatorPanel.addCombo(Strings.dateSeparators, dateSep);
        dateSeparatorCombo.addItemListener(new SeparatorActionListener(this, dateSep));
        datePanel.add(separatorPanel);
        datePanel.add(dateFormatPanel);
        datePanel.add(Box.createVerticalStrut(vgap));
        FormPanel autoAdjustPanel = new FormPanel(pref, 0);
        autoAdjust = autoAdjustPanel.addCheckBox(encodedStrings[32], autoDate);
        datePanel.add(autoAdjust);
    }

    /**
     * Every page shares this base size of 240 by 200 and its empty border.
     */
    private FormPanel newPanel() {
        FormPanel panel = new FormPanel(new Dimension(240, 200), 1);
        panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return panel;
    }

    /**
     * The label doubles as the action command, which lets actionPerformed match it against the
     * command constants.
     */
    private JButton createButton(String actionCommand) {
        JButton button = new JButton(actionCommand);
        button.setActionCommand(actionCommand);
        button.addActionListener(this);
        return button;
    }

    /**
     * Same font name and size as the label's default, only bold.
     */
    private JLabel createBoldLabel(String text) {
        JLabel l = new JLabel(text);
        l.setFont(new Font(l.getFont().getName(), Font.BOLD, l.getFont().getSize()));
        return l;
    }

    /**
     * Rebuilds the format combo for the order whose radio is selected, with month-first giving
     * encodedStrings[34], day-first [36] and otherwise [35], then restores the previous index;
     * with no previous selection it selects the default pattern for that order.
     */
    private static void refreshDateList() {
        boolean debug = DebugFlags.active;
        if (null == dateFormatCombo) return;
        String df;
        selectOrder:
        {
            if (monthRadio.isSelected()) {
                df = encodedStrings[34];
                if (!debug) break selectOrder;
            }
            if (dayRadio.isSelected()) {
                df = encodedStrings[36];
                if (debug) df = encodedStrings[35];
            } else {
                df = encodedStrings[35];
            }
        }
        // The index is saved before the items are cleared, because removeAllItems leaves no
        // selection.
        int selection = dateFormatCombo.getSelectedIndex();
        dateFormatCombo.removeAllItems();
        Iterator i = DateFormats.formatAll(
                Calendar.getInstance().getTime(),
                df
        ).iterator();
        refill:
        {
            while (i.hasNext()) {
                String next = (String) i.next();
                dateFormatCombo.addItem(next);
                if (debug) break refill;
            }
            if (selection != -1) {
                dateFormatCombo.setSelectedIndex(selection);
                if (!debug) return;
            }
        }
        dateFormatCombo.setSelectedItem(DateFormats.defaultPattern(df));
    }

    /**
     * Static wrapper that lets code holding no instance refresh the password row.
     */
    static void refreshPasswordVisibilityStatic() {
        refreshPasswordVisibility();
    }

    /**
     * Returns fixedSizeValue.
     */
    static int getThemeValue() {
        return fixedSizeValue;
    }

    static TextBox getSizeField() {
        return sizeField;
    }

    static int getSizeValue() {
        return sizeValue;
    }

    static JLabel getIconLabel() {
        return iconLabel;
    }

    static String getModeValueA() {
        return modeValueA;
    }

    static String getModeValueB() {
        return modeValueB;
    }

    static String getModeValueC() {
        return modeValueC;
    }

    /**
     * Static wrapper for rebuilding the date format list.
     */
    static void refreshDateListStatic() {
        refreshDateList();
    }

    static JComboBox getSeparatorCombo() {
        return dateSeparatorCombo;
    }

    static Dimension getDefaultSize() {
        return defaultSize;
    }

    /**
     * The string table indexed throughout the class; each entry goes through xorChars and then
     * xorString. Static initializers run in textual order, so this array is still null while the
     * command and label fields above it are set up, and none of those initializers may read it.
     */
    private static final String[] encodedStrings = new String[]{xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars(""))};

    // First decoding step: a single-character string gets its char flipped with 0x7a.
    private static char[] xorChars(String data) {
        // Strings of two or more characters come back as their unchanged char array, and xorString
        // then applies the full key to them.
        char[] w = data.toCharArray();
        if (w.length < 2) {
            w[0] ^= 0x7a;
        }
        return w;
    }

    // Second decoding step: each char is flipped with a five-value repeating key.
    private static String xorString(final char[] w) {
        // The key depends only on the position, i % 5; for example index 7 gives 7 % 5 = 2, which
        // selects 114.
        int length = w.length;
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 32;
                    break;
                case 1:
                    key = 115;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 9;
                    break;
                default:
                    key = 122;
                    break;
            }
            w[i] = (char) (w[i] ^ key);
            i++;
        } while (i < length);
        // Interning returns one shared instance for equal contents, although the comparisons in
        // this class use equals.
        return new String(w).intern();
    }

}
