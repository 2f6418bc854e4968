package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.Amount;
import com.brabeza.EntryListener;
import com.brabeza.Unit;

/**
 * This singleton class implements the form upon
 * which the user enters data for an entry record.
 */
public class EntryPanel extends FormPanel
        implements ActionListener {
    public static int mode = 2;
    private static final String[] labels =
            {
                    fromXorChars(toXorChars("")), //  0
                    fromXorChars(toXorChars("")), //  1
                    fromXorChars(toXorChars("")), //  2
                    fromXorChars(toXorChars("")), //  3
                    fromXorChars(toXorChars("")), //  4
                    fromXorChars(toXorChars("")), //  5
                    fromXorChars(toXorChars("")), //  6
                    fromXorChars(toXorChars("")), //  7
                    fromXorChars(toXorChars("")), //  8
                    fromXorChars(toXorChars("")), //  9
                    fromXorChars(toXorChars("")), //  10
                    fromXorChars(toXorChars("")), //  11
                    fromXorChars(toXorChars("")), //  12
                    fromXorChars(toXorChars("")), //  13
                    fromXorChars(toXorChars("")), //  14
                    fromXorChars(toXorChars("")), //  15
                    fromXorChars(toXorChars("")), //  16
                    fromXorChars(toXorChars("")), //  17
                    fromXorChars(toXorChars("")), //  18
                    fromXorChars(toXorChars("")), //  19
                    fromXorChars(toXorChars("")), //  20
                    fromXorChars(toXorChars("")), //  21
                    fromXorChars(toXorChars("")), //  22
                    fromXorChars(toXorChars(""))  //  23
            };

    private static final String modeOneCommand =
            StringDecoder.decode(fromXorChars(toXorChars("")));
    private static final String modeTwoCommand =
            StringDecoder.decode(fromXorChars(toXorChars("")));
    private static final String modeThreeCommand =
            StringDecoder.decode(fromXorChars(toXorChars("")));
    private static final String resetCommand =
            StringDecoder.decode(fromXorChars(toXorChars("")));
    private static final String submitCommand =
            StringDecoder.decode(fromXorChars(toXorChars("")));
    private static final String helpCommand =
            StringDecoder.decode(fromXorChars(toXorChars("")));
    private static final String firstOption =
            StringDecoder.decode(fromXorChars(toXorChars("")));
    private static final String secondOption =
            StringDecoder.decode(fromXorChars(toXorChars("")));
    private static final String thirdOption =
            StringDecoder.decode(fromXorChars(toXorChars("")));
    private static final String fourthOption =
            StringDecoder.decode(fromXorChars(toXorChars("")));
    private static final String fifthOption =
            StringDecoder.decode(fromXorChars(toXorChars("")));
    private static final String inactiveLabel =
            StringDecoder.decode(fromXorChars(toXorChars("")));
    private static final String activeLabel =
            StringDecoder.decode(fromXorChars(toXorChars("")));

    private static Vector<String> optionList = new Vector<>();

    static {
        optionList.add(firstOption);       //  0
        optionList.add(secondOption);      //  1
        optionList.add(thirdOption);       //  2
        optionList.add(fourthOption);      //  3
        optionList.add(fifthOption);       //  4
    }

    //#########################################
    //  F i e l d   I n i t i a l i z a t i o n
    //#########################################
    private static EntryPanel instance = null;      //  singleton instance
    private static FormPanel modeZeroPanel = null;  //  mode selection panel
    private static FormPanel modeOnePanel = null;   //  mode 1 panel
    private static FormPanel modeTwoPanel = null;   //  mode 2 panel
    private static FormPanel modeThreePanel = null; //  mode 3 panel
    private static FormPanel buttonBar = null;      //  button panel
    private static ButtonGroup modeGroup = null;    //  radio button group of the current layout
    private static JButton submitButton = null;     //  submits the form
    private static JButton clearButton = null;      //  returns to the mode selection
    private static JButton helpButton = null;       //  show the help document
    private static JButton resetButton = null;      //  toggle button placed in the button row
    private static EntryListener listener = null;   //  passed to the entry builder
    private static int currentMode = 1;             //  current data entry mode

    //  dimensions
    private static Dimension fieldSize = new Dimension(680, 22);

    //  layout rows
    private static FormPanel dateRow = null;          //  enter date
    private static FormPanel typeRow = null;          //  select entry type
    private static FormPanel amountRow = null;        //  enter a quantity and units
    private static FormPanel optionRow = null;        //  enter another quantity and units
    private static FormPanel buttonRow = null;        //  holds the toggle button
    private static FormPanel titleRow = null;         //  display form title
    private static DateField dateField = null;        //  date of transaction
    private static DateField secondDateField = null;  //  second date
    private static NumberField amountField = null;    //  first amount
    private static NumberField secondAmountField = null;  //  second amount or end date
    private static JComboBox optionCombo = new JComboBox(); //  unit selection
    private static JLabel dateLabel = null;           //  required date format
    private static JLabel amountLabel = null;         //  required date format

    //  formatting details
    private static final Dimension headerSize = new Dimension(
            (int) Platform.applyScale(180.0F), 22);
    private static final Dimension buttonSize = new Dimension(
            (int) Platform.applyScale(60.0F), 22);
    private static final Dimension spacerSize = new Dimension(0, 3);

    public static boolean debugFlag = false;

    //##################
    //  C o n s t r u c t o r s
    //##################

    /**
     * Initializes this panel and its mode layouts.
     *
     * @param panelSize a Dimension with the width and height as the enclosing panel
     */
    public EntryPanel(Dimension panelSize, int rowPadding, int columnPadding) {
        super(panelSize, rowPadding, columnPadding);
        //  specialize the layouts
        modeZeroPanel = new FormPanel(new Dimension(1000, (int) panelSize.getHeight()), rowPadding, columnPadding);
        modeOnePanel = new FormPanel(panelSize, rowPadding, columnPadding);
        modeTwoPanel = new FormPanel(panelSize, rowPadding, columnPadding);
        modeThreePanel = new FormPanel(panelSize, rowPadding, columnPadding);
        //  register the instance
        instance = this;
        dateField = new DateField(this, null);
        secondDateField = new DateField(this, null);
        buildControls();
    }

    /**
     * Creates the rows and the buttons shared by all forms.
     *
     * <p>The submission and clearing buttons depend upon
     * the active layout; therefore, they will be
     * specified on a per mode basis.
     */
    private void buildControls() {
        //  create the form layouts
        titleRow = new FormPanel(fieldSize, 0);
        dateRow = new FormPanel(fieldSize, 0);
        typeRow = new FormPanel(fieldSize, 0);
        amountRow = new FormPanel(fieldSize, 0);
        optionRow = new FormPanel(fieldSize, 0);
        buttonRow = new FormPanel(fieldSize, 0);
        submitButton = Platform.createButton(submitCommand, this);
        //  create the button panel
        buttonBar = new FormPanel(fieldSize, 0);
        buttonBar.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        //  create the remaining buttons
        ResetAction resetAction = new ResetAction(this, inactiveLabel);
        resetButton = new JButton(resetAction);
        helpButton = Platform.createButton(helpCommand, this);
        clearButton = Platform.createButton(resetCommand, this);
        //  start with the mode selection
        currentMode = 0;
        refreshMode();
        //  display the buttons
        buttonBar.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonBar.add(helpButton);
    }

    private static String dateHint() {
        String pattern = DateFormats.currentFormat().toPattern();
        return labels[11] + pattern.toLowerCase() + labels[12];
    }

    /**
     * Reestablishes the form using the current mode.
     */
    private static void refreshMode() {
        setMode(currentMode);
    }

    /**
     * Selectively constructs the form depending on the
     * mode that has been selected.
     *
     * <p>The rows are cleared before configuration.
     * Mode 0 gives the buttons for setting the mode;
     * modes 1 to 3 give the respective entry layouts.
     * Any other mode leaves the form without rows.</p>
     *
     * @param mode the entry mode
     */
    public static void setMode(int mode) {
        boolean debug = debugFlag;
        //  track the current mode
        currentMode = mode;
        //  clean up the layout
        instance.setVisible(false);
        instance.removeAll();
        //  get the date label
        String datePattern = DateFormats.currentFormat().toPattern();
        dateLabel = new JLabel(labels[11] + datePattern.toLowerCase() + labels[12]);
        amountLabel = new JLabel(labels[11] + datePattern.toLowerCase() + labels[12]);
        //  clean up the rows
        titleRow.removeAll();
        dateRow.removeAll();
        typeRow.removeAll();
        amountRow.removeAll();
        optionRow.removeAll();
        buttonRow.removeAll();
        //  clear the status box
        clearStatus();
        //  build the layout for this mode
        switch (mode) {
            case 0:
                buildStartLayout();
                if (!debug) break;
            case 1:
                buildAmountLayout();
                if (!debug) break;
            case 2:
                buildRangeLayout();
                if (!debug) break;
            case 3:
                buildDoubleLayout();
                break;
            default:
                break;
        }
        rebuildButtons();
        //  display the form
        instance.add(buttonBar);
        instance.setVisible(true);
    }

    private Date parseDate(String dateString) {
        //  test the date
        if (null != dateString && dateString.length() != 0) {
            //  date provided
            SimpleDateFormat dateFormat = DateFormats.currentFormat();
            dateFormat.setLenient(false);
            Date date;
            try {
                date = dateFormat.parse(dateString);
            } catch (ParseException pe) {
                MessageDialogs.showError(StringDecoder.decode(labels[13]));
                return null;
            }
            return date;
        }
        //  date missing, present an error box
        MessageDialogs.showError(StringDecoder.decode(labels[13]));
        return null;
    }

    private static void clearStatus() {
        resetButton.setText(inactiveLabel);
        StatusBar.setMessage("");
    }

    /**
     * Warns the user and opens the main window when the
     * stored settings are missing or their key is empty.
     */
    public static void warnIfNoSession() {
        if (Preferences.getInstance().isMissing()
                || Preferences.getInstance().getKey().equals("")) {
            //  warn the user
            MessageDialogs.showMessage(20, labels[7]);
            //  display the main window
            MainWindow.openAt(App.mainFrame, 3);
        }
    }

    private static void buildStartLayout() {
        //  clear the selection panel
        modeZeroPanel.removeAll();
        //  build the title widgets
        titleRow.addLabel(StringDecoder.decode(labels[9]));
        titleRow.addLabel();
        //  configure a header font
        Font baseFont = titleRow.getFont();
        Font headerFont = new Font(baseFont.getName(),
                Font.BOLD, baseFont.getSize());
        String currency = App.getInstance().getCurrency();
        HeaderLabel currencyLabel = new HeaderLabel(currency, headerSize, headerFont);
        titleRow.addHeader(currencyLabel);
        //  configure a prompt font
        Font promptFont = new Font(baseFont.getName(),
                Font.ITALIC, baseFont.getSize());
        HeaderLabel promptLabel = new HeaderLabel(StringDecoder.decode(labels[1]), headerSize, promptFont);
        dateRow.addHeader(promptLabel);
        //  build buttons
        JRadioButton radioOne = typeRow.addRadio(
                modeOneCommand, false);
        JRadioButton radioTwo = amountRow.addRadio(
                modeTwoCommand, false);
        JRadioButton radioThree = optionRow.addRadio(
                modeThreeCommand, false);
        //  add the radio buttons to the group
        modeGroup = new ButtonGroup();
        modeGroup.add(radioOne);
        modeGroup.add(radioTwo);
        modeGroup.add(radioThree);
        //  set a vertical layout for the selection panel
        modeZeroPanel.setLayout(new BoxLayout(modeZeroPanel, BoxLayout.Y_AXIS));
        //  rebuild the layout
        modeZeroPanel.add(titleRow);
        modeZeroPanel.add(dateRow);
        modeZeroPanel.add(typeRow);
        modeZeroPanel.add(amountRow);
        modeZeroPanel.add(optionRow);
        submitButton.setText(StringDecoder.decode(labels[10]));
        buttonBar.add(clearButton);
        instance.add(modeZeroPanel);
    }

    private static void buildAmountLayout() {
        //  the mode 1 panel
        FormPanel panel = modeOnePanel;
        //  build layout rows
        dateRow.addLabel(StringDecoder.decode(labels[2]));
        dateRow.add(Platform.createDefaultHorizontalSpacer());
        dateRow.add(dateField);
        dateRow.add(Platform.createDefaultHorizontalSpacer());
        dateRow.addLabel(dateHint());
        typeRow.addLabel(StringDecoder.decode(labels[1]));
        JRadioButton radioOne = amountRow.addRadio(
                StringDecoder.decode(labels[0]), false);
        amountRow.add(Platform.createDefaultHorizontalSpacer());
        amountField = amountRow.addSpinner("", 0, 32767, 3);
        amountRow.add(Platform.createDefaultHorizontalSpacer());
        optionCombo = amountRow.addCombo(optionList, secondOption);
        JRadioButton radioTwo = optionRow.addRadio(
                StringDecoder.decode(labels[3]), false);
        secondAmountField = new NumberField("", 6);
        optionRow.add(Platform.createDefaultHorizontalSpacer());
        optionRow.add(secondAmountField);
        optionRow.add(Platform.createDefaultHorizontalSpacer());
        optionRow.add(amountLabel);
        //  add the radio buttons to the group
        modeGroup = new ButtonGroup();
        modeGroup.add(radioOne);
        modeGroup.add(radioTwo);
        //  rebuild the layout
        buttonRow.add(resetButton);
        panel.removeAll();
        panel.add(dateRow);
        panel.add(typeRow);
        panel.add(amountRow);
        panel.add(optionRow);
        panel.add(Box.createRigidArea(spacerSize));
        panel.add(buttonRow);
        submitButton.setText(submitCommand);
        //  place this panel on the screen
        buttonBar.remove(clearButton);
        instance.add(panel);
    }

    private static void buildRangeLayout() {
        //  build layout rows
        dateRow.addLabel(StringDecoder.decode(labels[6]));
        dateRow.add(Platform.createDefaultHorizontalSpacer());
        dateRow.add(dateField);
        dateRow.add(Platform.createDefaultHorizontalSpacer());
        dateRow.add(dateLabel);
        typeRow.addLabel(StringDecoder.decode(labels[1]));
        JRadioButton radioOne = amountRow.addRadio(
                StringDecoder.decode(labels[14]), false);
        amountRow.add(Platform.createDefaultHorizontalSpacer());
        amountField = amountRow.addSpinner("", 0, 100, 10);
        amountRow.add(Platform.createDefaultHorizontalSpacer());
        amountRow.addLabel(StringDecoder.decode(labels[16]));
        JRadioButton radioTwo = optionRow.addRadio(
                StringDecoder.decode(labels[17]), false);
        optionRow.add(Platform.createDefaultHorizontalSpacer());
        secondAmountField = optionRow.addSpinner("", 0, 32767, 10);
        optionRow.add(Platform.createDefaultHorizontalSpacer());
        optionRow.addLabel(StringDecoder.decode(labels[15]));
        optionRow.add(Platform.createDefaultHorizontalSpacer());
        optionCombo = optionRow.addCombo(optionList, secondOption);
        optionRow.add(Platform.createDefaultHorizontalSpacer());
        optionRow.addLabel(StringDecoder.decode(labels[18]));
        //  add the radio buttons to the group
        modeGroup = new ButtonGroup();
        modeGroup.add(radioOne);
        modeGroup.add(radioTwo);
        //  rebuild the layout
        buttonRow.add(resetButton);
        modeTwoPanel.removeAll();
        modeTwoPanel.add(dateRow);
        modeTwoPanel.add(typeRow);
        modeTwoPanel.add(amountRow);
        modeTwoPanel.add(optionRow);
        modeTwoPanel.add(Box.createRigidArea(spacerSize));
        modeTwoPanel.add(buttonRow);
        submitButton.setText(submitCommand);
        //  place this panel on the screen
        buttonBar.add(clearButton);
        instance.add(modeTwoPanel);
    }

    private static void buildDoubleLayout() {
        //  build layout rows
        dateRow.addLabel(StringDecoder.decode(labels[6]));
        dateRow.add(Platform.createDefaultHorizontalSpacer());
        dateRow.add(dateField);
        dateRow.add(Platform.createDefaultHorizontalSpacer());
        dateRow.add(dateLabel);
        typeRow.addLabel(StringDecoder.decode(labels[1]));
        JRadioButton radioOne = amountRow.addRadio(
                StringDecoder.decode(labels[5]), false);
        amountRow.add(Platform.createDefaultHorizontalSpacer());
        amountRow.add(secondDateField);
        amountRow.add(Platform.createDefaultHorizontalSpacer());
        amountRow.add(amountLabel);
        JRadioButton radioTwo = optionRow.addRadio(
                StringDecoder.decode(labels[4]), false);
        optionRow.add(Platform.createDefaultHorizontalSpacer());
        secondAmountField = optionRow.addSpinner("", 0, 32767, 10);
        optionRow.add(Platform.createDefaultHorizontalSpacer());
        optionCombo = optionRow.addCombo(optionList, secondOption);
        //  add the radio buttons to the group
        modeGroup = new ButtonGroup();
        modeGroup.add(radioOne);
        modeGroup.add(radioTwo);
        //  rebuild the layout
        buttonRow.add(resetButton);
        modeThreePanel.removeAll();
        modeThreePanel.add(dateRow);
        modeThreePanel.add(typeRow);
        modeThreePanel.add(amountRow);
        modeThreePanel.add(optionRow);
        modeThreePanel.add(Box.createRigidArea(spacerSize));
        modeThreePanel.add(buttonRow);
        submitButton.setText(submitCommand);
        //  place this panel on the screen
        buttonBar.add(clearButton);
        instance.add(modeThreePanel);
    }

    /**
     * Clears the form and restores the starting layout.
     */
    public static void resetForm() {
        //  clear the form data
        currentMode = 0;
        clearInputs();
        refreshMode();
    }

    /**
     * Assigns the given listener to this panel.
     *
     * @param panelListener an entry listener
     */
    public static void setEntryListener(EntryListener panelListener) {
        listener = panelListener;
    }

    private static void clearInputs() {
        //  set the values of the input controls
        if (null != dateField) {
            dateField.setText("");
        }
        if (null != secondDateField) {
            secondDateField.setText("");
        }
        if (null != amountField) {
            amountField.setText("");
        }
        if (null != secondAmountField) {
            secondAmountField.setText("");
        }
        if (null != optionCombo
                && optionCombo.getItemCount() > 0) {
            optionCombo.setSelectedIndex(0);
        }
    }

    private boolean submitEntry() {
        //  event flags
        boolean debug = debugFlag;
        //  create an entry object
        EntryBuilder entryBuilder = new EntryBuilder();
        entryBuilder.setListener(listener);
        //  get the date
        Date date = parseDate(dateField.getText());
        //  return if no option has been selected
        ButtonModel buttonModel = modeGroup.getSelection();
        if (null == buttonModel) {
            MessageDialogs.showWarning(labels[23]);
            return false;
        }
        //  get the command, to determine the option that was selected
        String command = buttonModel.getActionCommand();
        if (null == command) {
            return false;
        }
        //  see if the date was entered
        if (null == date) {
            dateField.requestFocusInWindow();
            return false;
        }
        //  attach the status message
        entryBuilder.setNote(StatusBar.getMessage());
        String message;
        double singleCost, dualCost;
        double quantity, count;
        Amount amount;
        String amountString;
        Unit amountUnit;
        switch (currentMode) {
            case 1:
                //  set the date
                entryBuilder.setStartDate(date);
                //  make sure an amount has been provided
                if (command.equals(StringDecoder.decode(labels[0]))) {
                    //  get the unit that was selected
                    amountUnit = Unit.getInstance(optionCombo.getSelectedIndex());
                    amountString = amountField.getText();
                    //  return if no amount was entered
                    if (amountString.length() == 0) {
                        MessageDialogs.showWarning(labels[21]);
                        amountField.requestFocusInWindow();
                        return false;
                    }
                    //  build and attach the amount
                    singleCost = (double) Integer.parseInt(amountString);
                    amount = new Amount(singleCost, amountUnit, App.getInstance());
                    entryBuilder.setAmount(amount);
                    if (!debug) break;
                }
                //  place the end date
                date = parseDate(secondAmountField.getText());
                if (null == date) {
                    secondAmountField.requestFocusInWindow();
                    return false;
                }
                entryBuilder.setEndDate(date);
                if (!debug) break;
            case 2:
                //  set the date
                entryBuilder.setDate(date);
                if (command.equals(StringDecoder.decode(labels[14]))) {
                    amountString = amountField.getText();
                    //  make sure a quantity has been entered
                    if (amountString.length() == 0) {
                        MessageDialogs.showWarning(labels[19]);
                        amountField.requestFocusInWindow();
                        return false;
                    }
                    quantity = (double) Integer.parseInt(amountString);
                    entryBuilder.setQuantity((int) quantity);
                    if (!debug) break;
                }
                //  get the unit that was selected
                amountUnit = Unit.getInstance(optionCombo.getSelectedIndex());
                amountString = secondAmountField.getText();
                //  make sure an amount has been entered
                if ((amountString.length() == 0)) {
                    MessageDialogs.showWarning(labels[21]);
                    secondAmountField.requestFocusInWindow();
                    return false;
                }
                dualCost = Double.parseDouble(amountString);
                amount = new Amount(dualCost, amountUnit, App.getInstance());
                //  place this amount
                entryBuilder.setSecondAmount(amount);
                if (!debug) break;
            case 3:
                //  place the entry date
                entryBuilder.setDate(date);
                if (command.equals(StringDecoder.decode(labels[5]))) {
                    //  place the second date
                    date = parseDate(secondDateField.getText());
                    if (null == date) {
                        secondDateField.requestFocusInWindow();
                        return false;
                    }
                    entryBuilder.setSecondAmountDate(date);
                    if (!debug) break;
                }
                //  get the unit that was selected
                amountUnit = Unit.getInstance(optionCombo.getSelectedIndex());
                amountString = secondAmountField.getText();
                //  make sure an amount has been entered
                if ((amountString.length() == 0)) {
                    MessageDialogs.showWarning(labels[20]);
                    secondAmountField.requestFocusInWindow();
                    return false;
                }
                count = Double.parseDouble(amountString);
                //  place this count
                amount = new Amount(count, amountUnit, App.getInstance());
                entryBuilder.setRange(amount);
                break;
            default:
                break;
        }
        //  create the entry
        ArrayList<String> problems = entryBuilder.validate(listener);
        //  display any advisory messages
        if (problems.isEmpty()) {
            message = StringDecoder.decode(labels[22])
                    + " " + entryBuilder.describe();
            MessageDialogs.showNotice(10,
                    message);
            clearStatus();
            return true;
        }
        MessageDialogs.showNotice(10,
                problems.get(0));
        return false;
    }

    /**
     * Performs the entry input task corresponding to the
     * selected button.
     *
     * @param event an ActionEvent
     */
    public void actionPerformed(ActionEvent event) {
        boolean debug = debugFlag;
        //  mark the application busy
        App.beginBusy();
        //  get the command
        String command = event.getActionCommand();
        //  choose the mode or place the entry
        if (command.equals(submitCommand)) {
            submit:
            {
                switch (currentMode) {
                    case 0: {
                        //  set the mode depending on
                        //  what option has been selected
                        ButtonModel buttonModel = modeGroup.getSelection();
                        if (null != buttonModel) {
                            String buttonCommand = buttonModel.getActionCommand();
                            selected:
                            {
                                if (buttonCommand.equals(modeOneCommand)) {
                                    currentMode = 1;
                                    if (!debug) break selected;
                                }
                                if (buttonCommand.equals(modeTwoCommand)) {
                                    currentMode = 2;
                                    if (!debug) break selected;
                                }
                                if (!buttonCommand.equals(modeThreeCommand)) {
                                    break submit;
                                }
                                currentMode = 3;
                            }
                            refreshMode();
                            if (debug) break;
                        }
                        break submit;
                    }
                    default:
                        break;
                }
                if (submitEntry()) {
                    resetForm();
                }
            }
            if (!debug) {
                App.endBusy();
                return;
            }
        }
        //  reset the form
        if (command.equals(resetCommand)) {
            setMode(0);
            if (!debug) {
                App.endBusy();
                return;
            }
        }
        //  show the help document
        if (command.equals(helpCommand)) {
            Platform.validate(Platform.buildLocalePath() + labels[8]);
        }
        //  clear the busy state
        App.endBusy();
    }

    private static void rebuildButtons() {
        //  rebuild the button bar
        buttonBar.removeAll();
        buttonBar.add(Box.createHorizontalGlue());
        switch (currentMode) {
            case 1:
            case 2:
            case 3:
                buttonBar.add(clearButton);
                buttonBar.add(Box.createRigidArea(new Dimension(10, 0)));
        }
        buttonBar.add(helpButton);
        buttonBar.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonBar.add(submitButton);
    }

    static void setActiveLabel(
            boolean newValue) {
        resetButton.setText((newValue) ? activeLabel : inactiveLabel);
    }

    static Dimension getButtonSize() {
        return buttonSize;
    }

    private static char[] toXorChars(String raw) {
        char[] dataChar = raw.toCharArray();
        int length;
        do {
            length = dataChar.length;
            if (length >= 2) {
                return dataChar;
            }
        } while (length == 0);

        //  a single character is masked on its own
        dataChar[0] ^= 95;
        return dataChar;
    }

    private static String fromXorChars(char[] dataChar) {
        for(int index = 0; index < dataChar.length; ++index) {
            dataChar[index] = (char)(dataChar[index] ^ (new char[]{
                    '#', 't', 'c', 'k', '_'})[index % 5]);
        }

        return (new String(dataChar)).intern();
    }
}
