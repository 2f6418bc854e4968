/*
 * Shows a modal, four-page options dialog whose controls mirror a set of Settings entries, with
 * the page chosen from a list on the left and Reset, OK and Cancel buttons below. All state is
 * static: showAt loads every setting into the value fields through popupData, builds the single
 * dialog on first use, copies the values into the controls with render, and then blocks in
 * setVisible until the dialog is hidden. OK runs initializeHandle, which reads the controls back,
 * validates and clamps them, and writes them to Settings; Cancel only hides the dialog; Reset
 * resets Settings entries, reloads them and renders again. Many switches and labelled blocks stop
 * after one case when Config.flag is zero and fall through to the later cases when it is not.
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

import com.brabeza.DateFormatSetting;
import com.brabeza.ProjectWindow;

/**
 * The dialog is its own listener: actionPerformed receives the three buttons and the page-two
 * checkbox, and valueChanged receives selections in the page list.
 */
public class OptionsDialog extends JDialog implements ActionListener, ListSelectionListener {

    // 0 while the dialog is showing, 1 after OK, 2 otherwise
    public static int result = 2;
    /**
     * Button texts; createButton also uses each as the button's action command, so actionPerformed
     * tells the buttons apart by comparing the command with these constants.
     */
    private static final String CANCEL = StringDecoder.decode(xorDecode(toXorChars("")));
    private static final String OK = StringDecoder.decode(xorDecode(toXorChars("")));
    private static final String RESET = StringDecoder.decode(xorDecode(toXorChars("")));
    /**
     * Texts of the three date-style radio buttons on page three; initializeHandle compares the
     * selected button's action command with them to pick the stored style.
     */
    private static final String customOne = StringDecoder.decode(xorDecode(toXorChars("")));
    private static final String customTwo = StringDecoder.decode(xorDecode(toXorChars("")));
    private static final String customThree = StringDecoder.decode(xorDecode(toXorChars("")));
    /**
     * The page currently in the content pane; showPage removes it before adding the next one, so
     * only one page is shown at a time.
     */
    private static JPanel page = null;
    /**
     * The four pages, built once by buildPages and swapped in by showPage according to the list
     * index 0 to 3.
     */
    private static LayoutPanel pageGeneral = null;
    private static LayoutPanel pageDisplay = null;
    private static LayoutPanel pageDate = null;
    private static LayoutPanel pageCredentials = null;
    /**
     * Column panels of the credentials page, kept static so that updatePasswordVisibility can add
     * or remove the password row after the page is built.
     */
    private static LayoutPanel labelPanel = null;
    private static LayoutPanel controlPanel = null;
    private static LayoutPanel horizontalPanel = null;
    private static JList pageList;
    /**
     * Index of the shown page; Reset's No answer resets only this page.
     */
    private static int pageIndex = 0;
    private static NumberField numvertexField = null;
    private static JRadioButton rbfcb = null;
    private static JRadioButton rbascbc = null;
    private static NumberField minlocationIdField = null;
    private static JComboBox mincouponIdField = null;
    private static ButtonGroup minimumFields = null;
    private static JCheckBox minexceptioncodeField = null;
    private static JComboBox maxSessionDaysField = null;
    private static JCheckBox remainderField = null;
    private static JLabel img = null;
    private static JRadioButton remainderFieldOptOne = null;
    private static JRadioButton remainderFieldOptTwo = null;
    private static JRadioButton remainderFieldOptThree = null;
    private static JRadioButton remainderFieldOptFour = null;
    private static ButtonGroup remainderFieldOptGroup = null;
    private static JComboBox dateSeparatorField = null;
    private static JComboBox dateField = null;
    private static JRadioButton optSeven = null;
    private static JRadioButton optEight = null;
    private static JRadioButton optNine = null;
    private static ButtonGroup optGroup = null;
    private static JCheckBox localDateFormatField = null;
    private static JCheckBox useDateSeparatorField = null;
    private static JCheckBox saveDefaultDateField = null;
    private static InputField multiplexerField = null;
    private static InputField configField = null;
    private static InputField identiferField = null;
    private static JPasswordField providerField = null;
    private static JCheckBox rtsField = null;
    private static JLabel hold = null;
    /**
     * Returned unchanged by getDefaultSize; nothing in this class reassigns it.
     */
    private static Dimension lastExecutionDimension = new Dimension(180, 20);
    /**
     * Working copies of the settings: popupData and initializeHandle fill them, render copies them
     * into the controls, and initializeHandle writes them back to Settings.
     */
    private static String idString;
    private static int maxvertexValue;
    private static int gateValue;
    private static int routerOtherValue;
    private static boolean exceptionValue;
    private static boolean couponValue;
    private static String exceptionString;
    private static boolean messageValue;
    private static boolean locationIdValue;
    private static String commandValue;
    private static String routerValue;
    private static String dateSeparatorValue;
    private static boolean paramsValue;
    private static String ioserverValue;
    private static String timerValue;
    private static String portidValue;
    private static int thresholdValue;
    private static String passwordValue;
    /**
     * Texts for the icon label on page two, chosen in buildPageTwo by the current radio choice and
     * exposed through the getOptionValue accessors.
     */
    private static final String optOneIdString = StringDecoder.decode(xorDecode(toXorChars("")));
    private static final String optTwoIdString = StringDecoder.decode(xorDecode(toXorChars("")));
    private static final String optThreeIdString = StringDecoder.decode(xorDecode(toXorChars("")));
    /**
     * Table of encoded interface strings. Most are passed through StringDecoder.decode before
     * display, while some (such as entries 16, 18, 32, 33 and 35) are used as they are, as stored
     * setting values or as layout constraints.
     */
    private static final String[] labels = {
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars(""))
    };
    /**
     * True only while the dialog was opened at page 3; it turns on the credential check in
     * initializeHandle and is cleared by Cancel, OK, Reset, or when the dialog closes some other
     * way.
     */
    private static boolean ignoreChecked = false;

    /**
     * Opens the dialog at the first page.
     */
    public static boolean show(Frame parent) {
        return showAt(parent, 0);
    }

    /**
     * Returns true whenever the dialog was or is being shown, whether the user chose OK or Cancel;
     * callers read result to tell the two apart (1 after OK, 2 after Cancel).
     */
    public static boolean showAt(Frame parent, int pageIndex) {
        // result is 0 only while the modal dialog is up, so a nested request returns at once
        // instead of loading and showing again.
        if (OptionsDialog.result == 0)
            return true;
        if (popupData()) {
            OptionsDialog.result = 0;
            // On first use the constructor already calls render, so render runs again only when
            // Config.flag is nonzero; a reused dialog needs render to show the values popupData
            // has just reloaded.
            if (null == pid) {
                pid = new OptionsDialog(parent);
                if (0 != Config.flag)
                    render();
            } else {
                render();
            }
            // Opening straight at the credentials page turns on the server and port check that
            // initializeHandle runs on OK.
            if (pageIndex == 3)
                ignoreChecked = true;
            pid.showPage(pageIndex);
            pid.setLocationRelativeTo(parent);
            // setVisible blocks here because the dialog is modal; it returns after OK or Cancel
            // hides it, or after the window is closed.
            pid.setVisible(true);
            // Still 0 means neither OK nor Cancel ran, for example when the window was closed from
            // its frame, so the check flag is cleared and result goes back to 2 so that the next
            // showAt does not return early.
            if (OptionsDialog.result == 0) {
                ignoreChecked = false;
                OptionsDialog.result = 2;
            }
            return true;
        }
        OptionsDialog.result = 2;
        return false;
    }

    /**
     * Modal (third argument true) with its title from labels[15]; construct builds every page and
     * control and fills them from the value fields that popupData has already loaded.
     */
    private OptionsDialog(Frame parent) {
        super(parent, StringDecoder.decode(labels[15]), true);
        construct();
    }

    /**
     * The single dialog instance: showAt creates it when null and reuses it afterwards, since all
     * controls live in static fields.
     */
    private static OptionsDialog pid = null;

    /**
     * Copies every setting into the value fields. The date pattern, separator and style come from
     * the project window's DateFormatSetting when flag five is set and a project window exists;
     * otherwise they come from the stored logger, separator and boot settings. It always returns
     * true.
     */
    private static boolean popupData() {
        int globalSeed = Config.flag;

        idString = Settings.modeSetting().getText();
        maxvertexValue = Settings.countSetting().getValue();
        gateValue = Settings.firstSetting().getValue();
        routerOtherValue = Settings.secondSetting().getValue();
        routerValue = Settings.unitSetting().getText();
        exceptionValue = Settings.flagOneSetting().getValue();
        couponValue = Settings.flagTwoSetting().getValue();
        exceptionString = Settings.radioChoiceSetting().getText();
        messageValue = Settings.flagThreeSetting().getValue();
        locationIdValue = Settings.flagFourSetting().getValue();

        paramsValue = Settings.flagFiveSetting().getValue();
        ProjectWindow projectWindow = SPVFrame.getProjectWindow();
        if (paramsValue && null != projectWindow) {
            DateFormatSetting dateFormat = projectWindow.getDateFormatSetting();
            String dateStyleValue;
            // formatOrdinals maps the format's first-part ordinal to a case: 1 selects customOne
            // with labels[32], 2 selects customTwo with labels[33], and anything else selects
            // customThree with labels[35]. With Config.flag nonzero, cases 1 and 2 fall through,
            // so every path ends with customThree and labels[35].
            switch (FormatIndex.formatOrdinals[dateFormat.getFormatFirst().ordinal()]) {
                case 1 : dateStyleValue = customOne;
                    timerValue = labels[32];
                    if (globalSeed == 0)
                        break;
                case 2 : dateStyleValue = customTwo;
                    timerValue = labels[33];
                    if (globalSeed == 0)
                        break;
                default : dateStyleValue = customThree;
                    timerValue = labels[35];
                    break;
            }
            // Builds the pattern from the project's format value in the chosen style; with
            // Config.flag nonzero the next block replaces all three date values with the stored
            // settings.
            commandValue = DateFormats.getPattern(dateFormat.getValue(), dateStyleValue);
            dateSeparatorValue = dateFormat.getDateSeparator();
            if (globalSeed != 0) {
                commandValue = Settings.loggerSetting().getText();
                dateSeparatorValue = Settings.dateSeparatorSetting().getText();
                timerValue = Settings.bootSetting().getText();
            }
        } else {
            commandValue = Settings.loggerSetting().getText();
            dateSeparatorValue = Settings.dateSeparatorSetting().getText();
            timerValue = Settings.bootSetting().getText();
        }

        ioserverValue = Settings.eventSetting().getText();
        portidValue = Settings.configSetting().getText();
        thresholdValue = Settings.minimumSetting().getValue();
        passwordValue = Settings.hotSetting().getText();

        // Does nothing on the first showAt, because dateField is still null until the constructor
        // builds page three.
        refreshDateFormats();
        return true;
    }

    /**
     * Reads every control back into the value fields and writes them to Settings. It returns false
     * only when the credential check fails, which keeps the dialog open; otherwise it returns
     * true.
     */
    private static boolean initializeHandle() {
        int globalSeed = Config.flag;

        ioserverValue = multiplexerField.getText();
        portidValue = configField.getText();
        // A non-numeric or empty entry makes Integer.parseInt throw NumberFormatException, which
        // this method does not catch.
        thresholdValue = Integer.parseInt(identiferField.getText());

        // Runs only when the dialog was opened at page 3. The input is rejected if the server text
        // equals the stored event value, is shorter than 6 characters, or if the port text is
        // shorter than 3; for example "abcde" (5 characters) shows message labels[34] and returns
        // false.
        if (ignoreChecked && (ioserverValue.equals(Settings.eventSetting().getValue())
                        || ioserverValue.length() < 6
                        || portidValue.length() < 3)
        ) {
            MessageBox.show(20, labels[34]);
            return false;
        }

        // The typed password is taken only when its checkbox is ticked (and Config.flag is zero);
        // in every other case the stored value is kept.
        if (rtsField.isSelected()) {
            passwordValue = new String( providerField.getPassword());
            if (globalSeed != 0)
                passwordValue = Settings.hotSetting().getValue();
        } else {
            passwordValue = Settings.hotSetting().getValue();
        }

        // Action command of the selected radio in the first group, the fixed choice or the counted
        // choice.
        idString = minimumFields.getSelection().getActionCommand();

        // For the counted choice, the unit combo decides which value gets the number: the first
        // unit (labels[23]) sets gateValue and stores labels[16], and any other unit sets
        // routerOtherValue and stores labels[18]. An empty field counts as 1.
        if (idString.equals(StringDecoder.decode(labels[20]))) {
            String maxSessionValue = (String)maxSessionDaysField.getSelectedItem();
            String countValue = numvertexField.getText();
            if (maxSessionValue.equals(StringDecoder.decode(labels[23]))) {
                gateValue = countValue.length() > 0 ? Integer.parseInt(countValue) : 1;
                idString = labels[16];
                if (globalSeed != 0) {
                    routerOtherValue = countValue.length() > 0 ? Integer.parseInt(countValue) : 1;
                    idString = labels[18];
                }
            } else {
                routerOtherValue = countValue.length() > 0 ? Integer.parseInt(countValue) : 1;
                idString = labels[18];
            }
        }
        // Unlike the counted field, an empty entry here is not defaulted and makes parseInt throw.
        maxvertexValue = Integer.parseInt(OptionsDialog.minlocationIdField.getText());
        routerValue = (String)mincouponIdField.getSelectedItem();
        exceptionValue = remainderField.isSelected();
        couponValue = minexceptioncodeField.isSelected();

        exceptionString = remainderFieldOptGroup.getSelection().getActionCommand();
        messageValue = useDateSeparatorField.isSelected();
        locationIdValue = saveDefaultDateField.isSelected();

        // Maps the selected style to a stored type: customOne gives labels[32], customTwo gives
        // labels[33], and anything else gives labels[35]. With Config.flag nonzero every choice
        // maps to labels[35].
        timerValue = optGroup.getSelection().getActionCommand();
        String formatType;
        if (timerValue.equals(customOne) && globalSeed == 0) {
            formatType = labels[32];
        } else if (timerValue.equals(customTwo)) {
            formatType = labels[33];
            if (globalSeed != 0) {
                formatType = labels[35];
            }
        }
        else {
            formatType = labels[35];
        }
        // The boot setting is written here, before the rest, so it already holds the new style
        // that render later reads to select the style radio.
        Settings.bootSetting().setText(formatType);
        // The pattern comes from the index selected in the date combo, formatted in the chosen
        // style.
        commandValue = DateFormats
                .getPattern(dateField.getSelectedIndex(), formatType);
        dateSeparatorValue = (String)dateSeparatorField.getSelectedItem();
        paramsValue = localDateFormatField.isSelected();

        // Clamps the count to 1..100 (for example 0 becomes 1 and 250 becomes 100); the two
        // counted values get only a lower bound of 1.
        maxvertexValue = maxvertexValue < 1 ? 1 : maxvertexValue;
        maxvertexValue = maxvertexValue > 100 ? 100 : maxvertexValue;
        gateValue = gateValue < 1 ? 1 : gateValue;
        routerOtherValue = routerOtherValue < 1 ? 1 : routerOtherValue;

        // Every working value is written back, including fields that were not edited, so Settings
        // ends up matching the controls exactly.
        Settings.modeSetting().setText(idString);
        Settings.countSetting().setValue(maxvertexValue);
        Settings.firstSetting().setValue(gateValue);
        Settings.secondSetting().setValue(routerOtherValue);
        Settings.unitSetting().setText(routerValue);
        Settings.flagOneSetting().setValue(exceptionValue);
        Settings.flagTwoSetting().setValue(couponValue);
        Settings.radioChoiceSetting().setText(exceptionString);
        Settings.loggerSetting().setText(commandValue);
        Settings.dateSeparatorSetting().setText(dateSeparatorValue);
        Settings.dateSeparatorSetting().setText(dateSeparatorValue);
        Settings.flagFiveSetting().setValue(paramsValue);

        Settings.flagThreeSetting().setValue(messageValue);
        Settings.flagFourSetting().setValue(locationIdValue);

        Settings.eventSetting().setText(ioserverValue);
        Settings.configSetting().setText(portidValue);
        Settings.minimumSetting().setValue(thresholdValue);
        Settings.hotSetting().setText(passwordValue);
        return true;
    }

    /**
     * With Config.flag zero each matched branch returns; with it nonzero, execution goes on to
     * compare the command with the remaining actions.
     */
    public void actionPerformed(ActionEvent e) {
        int globalSeed = Config.flag;

        String action = e.getActionCommand();
        // Cancel hides the dialog without touching Settings; the working fields keep whatever
        // popupData loaded.
        if (action.equals(CANCEL)) {
            ignoreChecked = false;
            setVisible(false);
            OptionsDialog.result = 2;
            if (globalSeed == 0)
                return;
        }
        // A failed check leaves the dialog visible and result at 0, so the user can correct the
        // fields.
        if (action.equals(OK)) {
            if (!initializeHandle())
                return;
            ignoreChecked = false;
            setVisible(false);
            OptionsDialog.result = 1;
            if (globalSeed == 0)
                return;
        }
        // Yes resets all four pages, No resets only the shown page, and Cancel or closing the
        // prompt changes nothing. Each resetPage call reloads and renders everything, so the panel
        // only needs to be laid out and painted again.
        if (action.equals(RESET)) {
            ignoreChecked = false;
            int answer = JOptionPane.showConfirmDialog(this,
                    StringDecoder.decode(labels[49])
                            + StringDecoder.decode(labels[46])
                    , StringDecoder.decode(labels[47])
                    , JOptionPane.YES_NO_CANCEL_OPTION);
            switch(answer) {
                case JOptionPane.YES_OPTION:
                    resetPage(0);
                    resetPage(1);
                    resetPage(2);
                    resetPage(3);
                    page.revalidate();
                    page.repaint();
                    if (globalSeed != 0) {
                        resetPage(OptionsDialog.pageIndex);
                        page.revalidate();
                        page.repaint();
                    }
                    break;
                case JOptionPane.NO_OPTION:
                    resetPage(OptionsDialog.pageIndex);
                    page.revalidate();
                    page.repaint();
                    break;
                default:
                    break;
            }
            if (globalSeed == 0)
                return;
        }
        // Matches the page-two checkbox, whose action command defaults to its text because none is
        // set. Ticking it disables the four radios and shows message labels[48].
        if (action.equals(StringDecoder.decode(labels[13]))) {
            updateFormatSection();
            if (useDateSeparatorField.isSelected()) {
                MessageBox.show(10, labels[48]);
            }
        }
    }

    /**
     * The four page-two radios are enabled only while the checkbox is unticked.
     */
    private static void updateFormatSection() {
        boolean e = !useDateSeparatorField.isSelected();
        remainderFieldOptOne.setEnabled(e);
        remainderFieldOptTwo.setEnabled(e);
        remainderFieldOptThree.setEnabled(e);
        remainderFieldOptFour.setEnabled(e);
    }

    /**
     * Swaps the chosen page into the content pane and keeps the list selection in step. With
     * Config.flag nonzero the cases fall through, so the page always ends as pageCredentials; an
     * index outside 0 to 3 adds the previously shown page back again.
     */
    private void showPage(int index) {
        int globalSeed = Config.flag;

        if (null != page)
            getContentPane().remove(page);

        pageIndex = index;
        switch(pageIndex) {
            case 0: page = pageGeneral;
                if (globalSeed == 0)
                    break;
            case 1: page = pageDisplay;
                if (globalSeed == 0)
                    break;
            case 2  : page = pageDate;
                if (globalSeed == 0)
                    break;
            case 3 : page = pageCredentials;
                if (globalSeed == 0)
                    break;
        }
        // Uses the same constraint that construct gives the first page, so the new page takes the
        // removed page's place in the layout.
        getContentPane().add(page, labels[41]);
        // Selecting the index can call valueChanged and so showPage again, but that nested call
        // selects the same index, which fires no further change, so the recursion stops.
        pageList.setSelectedIndex(pageIndex);
        page.revalidate();
        page.repaint();
    }

    /**
     * A click in the page list shows the page with the same index, because the list entries are in
     * page order.
     */
    public void valueChanged(ListSelectionEvent e) {
        showPage(pageList.getSelectedIndex());
    }

    /**
     * Resets the Settings entries shown on one page; for some entries it only reads the text
     * instead of resetting. With Config.flag zero only the given page's case runs, and otherwise
     * the later pages are reset too. It then reloads the fields and renders all controls.
     */
    private void resetPage(int index) {
        int globalSeed = Config.flag;

        switch(index) {
            case 0:
                Settings.modeSetting().reset();
                Settings.countSetting().getText();
                Settings.firstSetting().getText();
                Settings.secondSetting().getText();
                Settings.unitSetting().reset();
                Settings.flagOneSetting().getText();
                Settings.flagTwoSetting().getText();
                if (globalSeed == 0)
                    break;
            case 1:
                Settings.radioChoiceSetting().reset();
                Settings.flagThreeSetting().getText();
                Settings.flagFourSetting().getText();
                if (globalSeed == 0)
                    break;
            case 2:
                Settings.loggerSetting().reset();
                Settings.flagFiveSetting().getText();
                if (globalSeed == 0)
                    break;
            case 3:
                Settings.eventSetting().reset();
                Settings.configSetting().reset();
                Settings.minimumSetting().getText();
                Settings.hotSetting().reset();
                break;
            default:
                break;
        }
        popupData();
        render();
    }

    /**
     * Pushes the working values into the controls, so popupData must run first and every page must
     * already be built, since it writes to the static controls directly.
     */
    private static void render() {
        int globalSeed = Config.flag;
        boolean optFirst = OptionsDialog.idString.equals(StringDecoder.decode(labels[31]));
        rbfcb.setSelected(optFirst);
        rbascbc.setSelected(!optFirst);
        minlocationIdField.setText(Integer.toString(OptionsDialog.maxvertexValue));
        // The count field shows routerOtherValue with unit labels[18] when that mode is stored,
        // and gateValue with labels[16] otherwise; with Config.flag nonzero it always shows the
        // latter.
        if (idString.equals(labels[18])) {
            numvertexField.setText(Integer.toString(OptionsDialog.routerOtherValue));
            maxSessionDaysField.setSelectedItem(labels[18]);
            if (globalSeed != 0) {
                numvertexField.setText(Integer.toString(OptionsDialog.gateValue));
                maxSessionDaysField.setSelectedItem(labels[16]);
            }
        } else {
            numvertexField.setText(Integer.toString(OptionsDialog.gateValue));
            maxSessionDaysField.setSelectedItem(labels[16]);
        }
        mincouponIdField.setSelectedItem(routerValue);
        remainderField.setSelected(exceptionValue);
        minexceptioncodeField.setSelected(couponValue);
        // Selects the page-two radio that matches the stored choice; with Config.flag zero the
        // first match leaves the block, and a value that matches none selects option one.
        selectOption: {
            if (exceptionString.equals(StringDecoder.decode(labels[9]))) {
                remainderFieldOptTwo.setSelected(true);
                if (globalSeed == 0)
                    break selectOption;
            }
            if (exceptionString.equals(
                    StringDecoder.decode(labels[10]))) {
                remainderFieldOptThree.setSelected(true);
                if (globalSeed == 0)
                    break selectOption;
            }
            if (exceptionString.equals(StringDecoder.decode(labels[14]))) {
                remainderFieldOptFour.setSelected(true);
                if (globalSeed != 0)
                    remainderFieldOptOne.setSelected(true);
            } else {
                remainderFieldOptOne.setSelected(true);
            }
        }
        // The style radios follow the boot setting, not timerValue, so they show the style last
        // saved rather than one taken from a project.
        String dateStyleValue = Settings.bootSetting().getText();
        optSeven.setSelected(dateStyleValue.equals(labels[32]));
        optEight.setSelected(dateStyleValue.equals(labels[33]));
        optNine.setSelected(dateStyleValue.equals(labels[35]));

        // currentFormatId returns -1 when nothing matches, and then the style's default pattern is
        // selected instead of an index.
        int selectedIndex = DateFormats.currentFormatId();
        if (selectedIndex != -1) {
            dateField.setSelectedIndex(selectedIndex);
            if (globalSeed != 0) {
                dateField
                        .setSelectedItem(DateFormats.defaultPattern(
                                Settings.bootSetting().getText()
                        ));
            }
        } else {
            dateField.setSelectedItem(DateFormats.defaultPattern(
                    Settings.bootSetting().getText()
            ));
        }

        String dateSeparatorValue = Settings.dateSeparatorSetting().getText();
        dateSeparatorField.setSelectedItem(dateSeparatorValue);
        useDateSeparatorField.setSelected(messageValue);
        updateFormatSection();
        saveDefaultDateField.setSelected(locationIdValue);

        multiplexerField.setText(ioserverValue);
        configField.setText(portidValue);
        identiferField.setText(Integer.toString(thresholdValue));
        // An empty stored password clears the working value; the checkbox is ticked exactly when a
        // password remains, and updatePasswordVisibility then shows or hides its row.
        if (Settings.hotSetting().isEmpty())
            passwordValue = "";
        rtsField.setSelected(!passwordValue.equals(""));
        providerField.setText(passwordValue);
        updatePasswordVisibility();
    }

    /**
     * Builds the dialog at a fixed scaled size: a list of the four page names in page-index order
     * on the left, the pages, and the buttons. buildPages must run before showPage(0) so that page
     * is set before it is added.
     */
    private void construct() {
        setResizable(false);
        setSize((int) SpvUtils.applyScale(430),
                (int) SpvUtils.applyScale(320));
        Vector<String> labelList = new Vector<String>();
        labelList.add(StringDecoder.decode(labels[38]));
        labelList.add(StringDecoder.decode(labels[42]));
        labelList.add(StringDecoder.decode(labels[40]));
        labelList.add(StringDecoder.decode(labels[0]));

        pageList = new JList( labelList);
        JScrollPane listPane = new JScrollPane(OptionsDialog.pageList);
        listPane.setPreferredSize(new Dimension(120, 40));
        listPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel listPanel = new JPanel();
        listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.PAGE_AXIS));
        JLabel listLabel = new JLabel(StringDecoder.decode(labels[37]));
        listLabel.setLabelFor(pageList);
        listPanel.add(listLabel);
        listPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        listPanel.add(listPane);
        listPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        buildPages();
        showPage(0);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        JButton resetButton = createButton(RESET);
        JButton cancelButton = createButton(CANCEL);
        JButton okButton = createButton(OK);
        buttonPanel.add(resetButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        Container c = getContentPane();
        // These labels serve as layout constraints on the content pane; page goes under
        // labels[41], the constraint showPage also uses.
        c.add(listPanel, labels[36]);
        c.add(page, labels[41]);
        c.add(buttonPanel, labels[39]);
        // The list listener is added after showPage(0) has selected index 0, so that first
        // selection does not call back into valueChanged.
        pageList.addListSelectionListener(this);
        // Enter presses OK.
        getRootPane().setDefaultButton(okButton);
        render();
    }

    /**
     * The control-row width is the scaled 220 times 1.3 for supported locales; if applyScale
     * returns 220, rows are 286 wide, with a height of 30.
     */
    private void buildPages() {
        double scale2 = 1;
        if (SpvUtils.isSupportedLocale()) {
            scale2 = 1.3;
        }

        Dimension pageDimension = new Dimension((int) (SpvUtils.applyScale(220) * scale2), 30);
        int verticalGap = 12;
        buildPageOne(pageDimension, verticalGap);
        buildPageTwo(pageDimension, verticalGap);
        buildPageThree(pageDimension, verticalGap);
        buildPageFour(pageDimension, verticalGap);
    }

    /**
     * Lays out three label and input rows in two column panels inside a horizontal panel, followed
     * by the password checkbox. The password label and field are created here but only added to
     * the columns by updatePasswordVisibility when the box is ticked.
     */
    private void buildPageFour(Dimension interactiveDimension, int verticalGap) {
        pageCredentials = createPage();
        int labelWidth = (int) SpvUtils.applyScale(65);
        int fieldWidth = (int) SpvUtils.applyScale(160);
        int rowHeight = (int) SpvUtils.applyScale(150);
        int gap = (int) SpvUtils.applyScale(15);
        labelPanel = new LayoutPanel(
                new Dimension(labelWidth, rowHeight), 1);
        controlPanel = new LayoutPanel(
                new Dimension(fieldWidth, rowHeight), 1);
        horizontalPanel = new LayoutPanel(
                new Dimension(
                (int)interactiveDimension.getWidth(), 200), 0);
        labelPanel.addComponent(SpvUtils.verticalStrut((int) SpvUtils.applyScale(4)));
        labelPanel.addLabel(StringDecoder.decode(labels[2]));
        labelPanel.addComponent(SpvUtils.verticalStrut(gap));
        multiplexerField = new InputField(this, null);
        controlPanel.addComponent(multiplexerField);
        controlPanel.addComponent(SpvUtils.scaledVerticalGap());
        labelPanel.addLabel(StringDecoder.decode(labels[5]));
        labelPanel.addComponent(SpvUtils.verticalStrut(gap));
        configField = new InputField(this, null);
        controlPanel.addComponent(configField);
        controlPanel.addComponent(SpvUtils.scaledVerticalGap());
        labelPanel.addLabel(StringDecoder.decode(labels[1]));
        labelPanel.addComponent(SpvUtils.verticalStrut(gap));
        identiferField = new InputField(this, null);
        controlPanel.addComponent(identiferField);
        controlPanel.addComponent(SpvUtils.scaledVerticalGap());
        providerField = new PasswordInputField(this, null);
        providerField.enableInputMethods(true);
        rtsField = new JCheckBox(StringDecoder.decode(labels[6]));
        rtsField.addActionListener(new
                PasswordToggleListener(this));
        hold = new JLabel(
                StringDecoder.decode(labels[4])
                        + labels[3]);
        horizontalPanel.addComponent(labelPanel);
        horizontalPanel.addComponent(controlPanel);
        pageCredentials.addComponents(new Component[] {
                createHeadingLabel(StringDecoder.decode(labels[0])),
                Box.createVerticalStrut(verticalGap),
                horizontalPanel,
                rtsField
        });
    }

    /**
     * Adds the password label and field to the end of the two columns when the box is ticked and
     * removes them otherwise. Adding a component that already has a parent first removes it from
     * that parent, so repeated ticks do not duplicate the row. With Config.flag nonzero the row is
     * added and removed again at once.
     */
    private static void updatePasswordVisibility() {
        if (rtsField.isSelected()) {
            labelPanel.addComponent(hold);
            controlPanel.addComponent(providerField);
            if (Config.flag != 0) {
                labelPanel.remove(hold);
                controlPanel.remove(providerField);
            }
        } else {
            labelPanel.remove(hold);
            controlPanel.remove(providerField);
        }
        labelPanel.revalidate();
        labelPanel.repaint();
        horizontalPanel.revalidate();
        horizontalPanel.repaint();
    }

    /**
     * Builds the first page from the working values that popupData has already loaded: a
     * fixed-count radio row, a counted radio row with a number field and a unit combo, a checkbox,
     * a labelled combo and a second checkbox.
     */
    private void buildPageOne(Dimension interactiveDimension, int verticalGap) {
        pageGeneral = createPage();
        LayoutPanel defaultPanel = new LayoutPanel(interactiveDimension, 0);
        LayoutPanel randomPanel = new LayoutPanel(interactiveDimension, 0);
        LayoutPanel incrementingPanel = new LayoutPanel(interactiveDimension, 0);
        LayoutPanel maxSlidePanel = new LayoutPanel(interactiveDimension, 0);
        LayoutPanel optimumPanel = new LayoutPanel(interactiveDimension, 0);
        rbfcb = defaultPanel.addRadioButton(StringDecoder.decode(labels[31]),
                idString.equals(StringDecoder.decode(labels[31])));
        StringBuffer buffer = new StringBuffer(rbfcb.getText());
        buffer.append(labels[3]);
        rbfcb.setText(buffer.toString());
        defaultPanel.addLabel(StringDecoder.decode(labels[26]));
        minlocationIdField = defaultPanel.addNumberField(Integer.toString(maxvertexValue),1, 100, 3);
        defaultPanel.addLabel(StringDecoder.decode(labels[19]));
        defaultPanel.setLayout(new BoxLayout(defaultPanel, BoxLayout.X_AXIS));
        // Values below 1 are shown as 0 here; initializeHandle raises them back to 1 when they are
        // saved.
        if (gateValue < 1) gateValue = 0;
        if (routerOtherValue < 1) routerOtherValue = 0;
        rbascbc = randomPanel.addRadioButton(StringDecoder.decode(labels[20]),
                idString.equals(labels[16]) || idString.equals(labels[18])
        );
        StringBuffer buffer2 = new StringBuffer(rbascbc.getText());
        buffer2.append(labels[3]);
        rbascbc.setText(buffer2.toString());
        randomPanel.addLabel(StringDecoder.decode(labels[29]));
        Vector<String> maxSessionDaysList = new Vector<String>();
        maxSessionDaysList.add(StringDecoder.decode(labels[23]));
        maxSessionDaysList.add(StringDecoder.decode(labels[21]));
        String maxSessionSelection, maxSpeedValue;
        // The number field shows the value belonging to the stored unit, and the combo starts on
        // the matching unit label.
        if (idString.equals(labels[18])) {
            maxSessionSelection = Integer.toString(routerOtherValue);
            maxSpeedValue = StringDecoder.decode(labels[21]);
            if (Config.flag != 0) {
                maxSessionSelection = Integer.toString(gateValue);
                maxSpeedValue = StringDecoder.decode(labels[23]);
            }
        } else {
            maxSessionSelection = Integer.toString(gateValue);
            maxSpeedValue = StringDecoder.decode(labels[23]);
        }
        numvertexField = randomPanel.addNumberField(maxSessionSelection,1, 100, 3);
        randomPanel.addLabel(" ");
        maxSessionDaysField = randomPanel.addComboBox(maxSessionDaysList, maxSpeedValue);
        unitSelectionListener unitSelectionListener = new unitSelectionListener(this);
        maxSessionDaysField.addItemListener(unitSelectionListener);
        // The radios are set again before the ButtonGroup exists, so the two rows start with
        // exactly one of them selected.
        boolean valueTwo = idString.equals(StringDecoder.decode(labels[31]));
        rbfcb.setSelected(valueTwo);
        rbascbc.setSelected(!valueTwo);
        minimumFields = new ButtonGroup();
        minimumFields.add(rbfcb);
        minimumFields.add(rbascbc);
        minexceptioncodeField = incrementingPanel.addCheckBox(StringDecoder.decode(labels[17]), couponValue);
        Vector<String> parametersList = new Vector<String>();
        parametersList.add(StringDecoder.decode(labels[22]));
        parametersList.add(StringDecoder.decode(labels[24]));
        maxSlidePanel.addLabel(StringDecoder.decode(labels[30]));
        mincouponIdField = maxSlidePanel.addComboBox(parametersList, routerValue);
        maxSlidePanel.addLabel(StringDecoder.decode(labels[28]));
        remainderField = optimumPanel.addCheckBox(StringDecoder.decode(labels[27]), exceptionValue);
        pageGeneral.addComponents(new Component[] {
                createHeadingLabel(StringDecoder.decode(labels[25])),
                Box.createVerticalStrut(verticalGap),
                defaultPanel,
                randomPanel,
                incrementingPanel,
                maxSlidePanel,
                optimumPanel
        });
    }

    /**
     * Builds the second page: an icon label whose text depends on the stored choice, four grouped
     * radios each with its own listener, and two checkboxes.
     */
    private void buildPageTwo(Dimension interactiveDimension, int verticalGap) {
        int globalSeed = Config.flag;

        pageDisplay = createPage();
        LayoutPanel iconPanel = new LayoutPanel(interactiveDimension, 0);

        String fivelabel = StringDecoder.decode(labels[7]);
        String stonelabel = StringDecoder.decode(labels[9]);
        String stonelabel2 = StringDecoder.decode(labels[10]);
        String stonelabel3 = StringDecoder.decode(labels[14]);
        String iconFile = "";
        // Picks the icon text for the stored choice; the first option gives the empty text, and a
        // value that matches none of the four also leaves it empty.
        selectIcon: {
            if (exceptionString.equals(fivelabel)) {
                iconFile = "";
                if (globalSeed == 0)
                    break selectIcon;
            }
            if (exceptionString.equals(stonelabel)) {
                iconFile = optOneIdString;
                if (globalSeed == 0)
                    break selectIcon;
            }
            if (exceptionString.equals(stonelabel2)) {
                iconFile = optTwoIdString;
                if (globalSeed == 0)
                    break selectIcon;
            }
            if (exceptionString.equals(stonelabel3))
                iconFile = optThreeIdString;
        }
        // The icon image is loaded from the data directory joined with labels[8].
        img = iconPanel.addIconLabel(iconFile,
                new ImageIcon(SpvUtils.getDataDirectory() + labels[8]));
        remainderFieldOptOne = iconPanel.addRadioButton(fivelabel,
                exceptionString.equals(fivelabel));
        remainderFieldOptTwo = iconPanel.addRadioButton(stonelabel,
                exceptionString.equals(stonelabel));
        remainderFieldOptThree = iconPanel.addRadioButton(stonelabel2,
                exceptionString.equals(stonelabel2));
        remainderFieldOptFour = iconPanel.addRadioButton(stonelabel3,
                exceptionString.equals(stonelabel3));
        remainderFieldOptGroup = new ButtonGroup();
        remainderFieldOptGroup.add(remainderFieldOptOne);
        remainderFieldOptGroup.add(remainderFieldOptTwo);
        remainderFieldOptGroup.add(remainderFieldOptThree);
        remainderFieldOptGroup.add(remainderFieldOptFour);
        remainderFieldOptOne.addActionListener(new optionListenerOne(this));
        remainderFieldOptTwo.addActionListener(new optionListenerTwo(this));
        remainderFieldOptThree.addActionListener(new optionListenerThree(this));
        remainderFieldOptFour.addActionListener(new optionListenerFour(this));
        LayoutPanel util3Panel = new LayoutPanel(interactiveDimension, 0);
        // Wired to actionPerformed, whose labels[13] branch updates the radios' enabled state.
        useDateSeparatorField = util3Panel.addCheckBox(StringDecoder.decode(labels[13]),messageValue);
        useDateSeparatorField.addActionListener(this);
        LayoutPanel titlePanel = new LayoutPanel(interactiveDimension, 0);
        saveDefaultDateField = titlePanel.addCheckBox(StringDecoder.decode(labels[12]), locationIdValue);
        pageDisplay.addComponents(new Component[]{
                createHeadingLabel(StringDecoder.decode(labels[11])),
                Box.createVerticalStrut(verticalGap),
                img,
                remainderFieldOptOne,
                remainderFieldOptTwo,
                remainderFieldOptThree,
                remainderFieldOptFour,
                util3Panel,
                titlePanel
        });
    }

    /**
     * Builds the third page: three style radios that share one formatListener and one ButtonGroup,
     * a separator combo and a date-pattern combo, and a checkbox. The radios start unselected, and
     * render selects the stored style.
     */
    private void buildPageThree(Dimension interactiveDimension, int verticalGap) {
        pageDate = createPage();
        JLabel title = createHeadingLabel(StringDecoder.decode(labels[40]));
        pageDate.add(title);
        pageDate.add(Box.createVerticalStrut(verticalGap));

        pageDate.addLabel(StringDecoder.decode(labels[44]));
        optSeven = pageDate.addRadioButton(customOne, false);
        optEight = pageDate.addRadioButton(customTwo, false);
        optNine = pageDate.addRadioButton(customThree, false);
        formatListener formatListener = new formatListener(this);
        optSeven.addActionListener(formatListener);
        optEight.addActionListener(formatListener);
        optNine.addActionListener(formatListener);
        optGroup = new ButtonGroup();
        optGroup.add(optSeven);
        optGroup.add(optEight);
        optGroup.add(optNine);

        String sampleDateString = Settings.loggerSetting().getText();
        String sample2DateString = Settings.dateSeparatorSetting().getText();
        // The pattern list shows each format applied to the current time in the stored style, and
        // the stored pattern is preselected.
        Vector<String> formatList = DateFormats.formatAll(Calendar.getInstance().getTime(), Settings.bootSetting().getText());

        LayoutPanel panel1 = new LayoutPanel(interactiveDimension, 0);
        dateField = panel1.addComboBox(formatList, sampleDateString);

        LayoutPanel panel2 = new LayoutPanel(interactiveDimension, 0);
        panel2.addLabel(labels[45]);
        dateSeparatorField = panel2.addComboBox(StringDecoder.separators, sample2DateString);
        dateSeparatorField.addItemListener(new separatorListener(this, sample2DateString));
        // The separator row is added above the pattern row, although it was built second.
        pageDate.add(panel2);
        pageDate.add(panel1);
        pageDate.add(Box.createVerticalStrut(verticalGap));

        panel1 = new LayoutPanel(interactiveDimension, 0);
        localDateFormatField = panel1.addCheckBox(labels[43], paramsValue);
        pageDate.add(localDateFormatField);

    }

    /**
     * Rebuilds the date combo for the selected style and keeps the previously selected index. It
     * does nothing until page three exists, because popupData calls it before the first dialog is
     * built.
     */
    private static void refreshDateFormats() {
        int globalSeed = Config.flag;

        if (null != dateField) {
            String type;
            // Same mapping as in initializeHandle: the first style gives labels[32], the second
            // gives labels[33], and anything else gives labels[35]; with Config.flag nonzero every
            // style maps to labels[35].
            if (optSeven.isSelected() && globalSeed == 0) {
                type = labels[32];
            } else if (optEight.isSelected()) {
                type = labels[33];
                if (globalSeed != 0)
                    type = labels[35];
            } else {
                type = labels[35];
            }
            // The index is read before removeAllItems clears the selection.
            int selection = dateField.getSelectedIndex();
            dateField.removeAllItems();
            Vector<String> formatList = DateFormats.formatAll(Calendar.getInstance().getTime(), type);
            Iterator<String> keys = formatList.iterator();
            // With Config.flag zero every format is added, the old index is restored, and the
            // method returns; for example, index 2 in a list of five is selected again. With no
            // previous selection (-1), or with Config.flag nonzero (which adds only the first
            // format), the style's default pattern is selected instead.
            while (true) {
                if (keys.hasNext()) {
                    String format = keys.next();
                    dateField.addItem(format);
                    if (globalSeed == 0)
                        continue;
                    break;
                }
                if (selection != -1) {
                    dateField.setSelectedIndex(selection);
                    if (globalSeed == 0)
                        return;
                }
                break;
            }
            dateField.setSelectedItem(DateFormats.defaultPattern(type));
        }
    }

    /**
     * Every page is a vertical LayoutPanel of 240 by 200 with padding, 25 at the top and 10 on the
     * other sides.
     */
    private LayoutPanel createPage() {
        LayoutPanel panel = new LayoutPanel(new Dimension(240, 200), 1);
        panel.setBorder(BorderFactory.createEmptyBorder(25, 10,10,10));
        return panel;
    }

    /**
     * The action command equals the label, which is what actionPerformed compares against.
     */
    private JButton createButton(String name) {
        JButton button = new JButton(name);
        button.setActionCommand(name);
        button.addActionListener(this);
        return button;
    }

    /**
     * Keeps the default font's family and size and only makes it bold.
     */
    private JLabel createHeadingLabel(String text) {
        JLabel label = new JLabel(text);
        label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));

        return label;
    }

    /**
     * Package-level access to the dialog's static state; each of these members either delegates to
     * a private method or returns a field as it is.
     */
    static void applyPasswordVisibility() {
        OptionsDialog.updatePasswordVisibility();
    }

    static int getSecondValue() {
        return routerOtherValue;
    }

    static NumberField getValueSpinner() {
        return numvertexField;
    }

    static int getFirstValue() {
        return gateValue;
    }

    static JLabel getIconLabel() {
        return img;
    }

    static String getOptionValueOne() {
        return optOneIdString;
    }

    static String getOptionValueTwo() {
        return optTwoIdString;
    }

    static String getOptionValueThree() {
        return optThreeIdString;
    }

    static void refreshDateList() {
        refreshDateFormats();
    }

    static JComboBox getDateSeparatorCombo() {
        return dateSeparatorField;
    }

    static Dimension getDefaultSize() {
        return lastExecutionDimension;
    }

    // First step of decoding the obfuscated string constants: a one-character
    // string gets its only character flipped.
    private static char[] toXorChars(String string) {
        char[] chars = string.toCharArray();
        int length;
        do {
            length = chars.length;
            // Arrays of two or more characters are returned as they are; a one-character array has
            // its character XORed with 0x44.
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x44;
        return chars;
    }

    // Second step: XOR every character with a key cycling over five values.
    private static String xorDecode(char[] chars) {
        // Each character is XORed with a key chosen by its position modulo 5 (keys 17, 113, 20, 28
        // and 68), so position 7 uses 7 % 5 = 2, which is key 20. Applying the same keys a second
        // time restores the input.
        int length = chars.length;
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 17;
                    break;
                case 1:
                    key = 113;
                    break;
                case 2:
                    key = 20;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 68;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < length);
        // The result is interned, so equal decoded strings share one instance.
        return (new String(chars)).intern();
    }
}
