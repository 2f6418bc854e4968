/*
 * Builds a Swing panel that first asks the user to pick one of three entry modes with radio
 * buttons. For the chosen mode it then shows date, number and unit fields, checks them and turns
 * them into an entry on an account. All widgets and the current mode live in static fields, so the
 * one constructed instance is what every static method draws on, and the constructor must run
 * before setMode, reset or setActionLabel are called. Each screen change goes through setMode,
 * which empties the shared rows, calls one layout method and rebuilds the button bar. The next
 * button either moves from selection to an entry mode or calls saveEntry, which fills a
 * TransactionBuilder and returns to selection on success.
 */
package com.brabeza.entry;

import com.brabeza.valuation.StatusBar;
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

import com.brabeza.Account;
import com.brabeza.Amount;
import com.brabeza.Unit;

/**
 * Every field below is static and the constructor stores itself in instance, so building a second
 * panel would rebind the shared rows, fields and buttons to the newer one.
 */
public class RecordEntryPanel extends BasePanel implements ActionListener
{
    public static int defaultMode = 2;
    /**
     * These command strings are compared with action commands in actionPerformed and saveEntry, so
     * a button or radio button only triggers its branch when its command equals the constant
     * tested.
     */
    private final static String modeOneCommand = Strings.localize(decodeString(xorChars("")));
    private final static String modeTwoCommand = Strings.localize(decodeString(xorChars("")));
    private final static String modeThreeCommand = Strings.localize(decodeString(xorChars("")));
    private final static String resetCommand = Strings.localize(decodeString(xorChars("")));
    private final static String okCommand = Strings.localize(decodeString(xorChars("")));
    private final static String helpCommand = Strings.localize(decodeString(xorChars("")));
    private final static String firstChoice = Strings.localize(decodeString(xorChars("")));
    private final static String secondChoice = Strings.localize(decodeString(xorChars("")));
    private final static String thirdChoice = Strings.localize(decodeString(xorChars("")));
    private final static String fourthChoice = Strings.localize(decodeString(xorChars("")));
    private final static String fifthChoice = Strings.localize(decodeString(xorChars("")));
    private final static String addLabel = Strings.localize(decodeString(xorChars("")));
    private final static String editLabel = Strings.localize(decodeString(xorChars("")));
    /**
     * Supplies the items of every unit combo box; saveEntry passes the selected index to
     * Unit.fromIndex, so an item's position in this list, not its text, decides the unit.
     */
    private static Vector choices;

    static
    {
        choices = new Vector<>();
        choices.add(firstChoice);
        choices.add(secondChoice);
        choices.add(thirdChoice);
        choices.add(fourthChoice);
        choices.add(fifthChoice);
    }

    /**
     * Set by the constructor; setMode and the other static methods dereference it, so calling them
     * before a panel exists throws a NullPointerException.
     */
    private static RecordEntryPanel instance = null;
    private static BasePanel headerPanel = null;
    private static BasePanel modeOnePanel = null;
    private static BasePanel modeTwoPanel = null;
    private static BasePanel modeThreePanel = null;
    private static BasePanel buttonPanel = null;
    private static ButtonGroup modeGroup = null;
    private static JButton nextButton = null;
    private static JButton cancelButton = null;
    private static JButton backButton = null;
    private static JButton actionButton = null;  // toggles between the add and edit labels
    private static Account source = null;
    /**
     * Current screen: 0 is mode selection and 1 to 3 are the entry forms, read by setMode,
     * rebuildButtons, saveEntry and actionPerformed.
     */
    private static int mode = 1;
    private static Dimension fieldSize = new Dimension(680, 22);
    private static BasePanel row1 = null;
    private static BasePanel row2 = null;
    private static BasePanel row3 = null;
    private static BasePanel row4 = null;
    private static BasePanel row5 = null;
    /**
     * The six rows are reused by every layout; setMode empties them before each layout fills them
     * again.
     */
    private static BasePanel row0 = null;
    private static DateField dateField = null;
    private static DateField secondDateField = null;
    private static NumberField amountField = null;
    private static NumberField secondAmountField = null;
    /**
     * Replaced by the combo box each entry layout creates, so saveEntry reads the one currently
     * shown.
     */
    private static JComboBox unitBox = new JComboBox();
    private static JLabel dateLabel = null;
    private static JLabel secondDateLabel = null;
    /**
     * The width is scaled through AppEnvironment while the height stays at 22.
     */
    private final static Dimension labelSize = new Dimension((int) (AppEnvironment.scaled(180.0F)), 22);
    private static final Dimension buttonSize = new Dimension((int) (AppEnvironment.scaled(60.0F)), 22);
    private static final Dimension spacerSize = new Dimension(0, 3);

    public RecordEntryPanel(Dimension size, int hGap, int vGap)
    {
        super(size, hGap, vGap);
        // The header is 1000 wide but takes the height passed in.
        headerPanel = new BasePanel(new Dimension(1000, (int) size.getHeight()), hGap, vGap);

        modeOnePanel = new BasePanel(size, hGap, vGap);
        modeTwoPanel = new BasePanel(size, hGap, vGap);
        modeThreePanel = new BasePanel(size, hGap, vGap);
        // instance must be set before buildLayout, because its refresh goes through setMode, which
        // hides and refills instance.
        instance = this;

        // The two date fields are created once and moved between rows by the layouts, so their
        // text survives a mode change until clearFields runs.
        dateField = new DateField(this, null);
        secondDateField = new DateField(this, null);
        buildLayout();
    }

    // called once at construction time
    private void buildLayout()
    {
        // Rows, buttons and the action button must exist before refresh, since setMode empties the
        // rows and clearStatus sets the action button's text.
        row1 = new BasePanel(fieldSize, 0);
        row2 = new BasePanel(fieldSize, 0);
        row3 = new BasePanel(fieldSize, 0);
        row4 = new BasePanel(fieldSize, 0);
        row5 = new BasePanel(fieldSize, 0);
        row0 = new BasePanel(fieldSize, 0);
        nextButton = AppEnvironment.createButton(okCommand, this);
        buttonPanel = new BasePanel(fieldSize, 0);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        CommandAction caction = new CommandAction(this, addLabel);
        actionButton = new JButton(caction);
        backButton = AppEnvironment.createButton(helpCommand, this);
        cancelButton = AppEnvironment.createButton(resetCommand, this);
        mode = 0;
        refresh();

        // rebuildButtons clears buttonPanel on every setMode call, so these two additions last
        // only until the next mode change.
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(backButton);

    }

    private static String dateHint()
    {
        // Uses the same prefix and suffix labels as setMode; a pattern such as dd/MM/yyyy appears
        // as dd/mm/yyyy in the hint.
        String dateFormat = DateFormats.getDateFormat().toPattern();
        return labels[18] + dateFormat.toLowerCase() + labels[19];
    }

    private static void refresh()
    {
        // Redraws the current screen by passing the stored mode back to setMode.
        setMode(mode);
    }

    public static void setMode(int m)
    {
        // The panel is hidden while its children are replaced and shown again at the end, so
        // removal and rebuild appear as one change.
        mode = m;
        instance.setVisible(false);
        instance.removeAll();
        SimpleDateFormat sdf = DateFormats.getDateFormat();
        String dateFormat = sdf.toPattern();
        // New labels are built on each call, so a changed date format shows after the next mode
        // change.
        dateLabel = new JLabel(labels[18] + dateFormat.toLowerCase() + labels[19]);
        secondDateLabel = new JLabel(labels[18] + dateFormat.toLowerCase() + labels[19]);
        row0.removeAll();
        row1.removeAll();
        row2.removeAll();
        row3.removeAll();
        row4.removeAll();
        row5.removeAll();

        // Puts the action button back to the add label and empties the status bar, whose text
        // saveEntry later uses as the description.
        clearStatus();
        // Mode numbers sit one below the layout method names: 0 shows selection and 1 to 3 the
        // three entry forms; any other value leaves only the button bar.
        switch (m)
        {
        case 0:  // mode selection
            layoutModeOne();
            break;
        case 1:
            layoutModeTwo();
            break;
        case 2:
            layoutModeThree();
            break;
        case 3:
            layoutModeFour();
            break;
        default:
            break;
        }
        // Runs after the layout so the button set depends only on mode; buttonPanel is added last,
        // below the form.
        rebuildButtons();
        instance.add(buttonPanel);
        instance.setVisible(true);
    }

    /**
     * Returns null for null, empty or unparsable text after logging the same error, so callers
     * only need a null check before moving focus.
     */
    private Date parseDate(String input)
    {
        if ((null == input) || (input.length() == 0))
        {
            Logger.error(Strings.localize(labels[5]));
            return null;
        }

        SimpleDateFormat db = DateFormats.getDateFormat();
        // Strict parsing rejects a value such as the 31st of February, which a lenient format
        // would roll into March.
        db.setLenient(false);
        try
        {
            return (db.parse(input));
        }
        catch (ParseException pe)
        {
            Logger.error(Strings.localize(labels[5]));
        }

        return null;
    }

    private static void clearStatus()
    {
        actionButton.setText(addLabel);
        StatusBar.setText("");
    }

    /**
     * Opens page 3 of the export options dialog on the main window when the stored setting still
     * equals its default or is empty; otherwise nothing happens.
     */
    public static void checkRegistration()
    {
        String setting = Settings.getSetting(labels[16]);
        if (setting.equals(Settings.defaultValue(labels[16])) || setting.equals(""))
        {
            Logger.log(20, labels[17]);
            ExportOptionsDialog.showPage(AppContext.mainWindow, 3);
        }
    }

    /**
     * Selection screen: rows 0 to 4 are stacked vertically in headerPanel, and the three radio
     * buttons form the group that actionPerformed reads in mode 0.
     */
    private static void layoutModeOne()
    {
        headerPanel.removeAll();
        row0.addLabel(Strings.localize(labels[7]));
        row0.addSpacer();
        Font labelFont = row0.getFont();
        // The bold and italic fonts are derived from the row's own font, so they keep its family
        // and size.
        Font headerFont = new Font(labelFont.getName(), Font.BOLD, labelFont.getSize());
        String accountTitle = AppContext.getCurrent().getTitle();
        TextLabel headerLabel = new TextLabel(accountTitle, labelSize, headerFont);
        row0.addTextLabel(headerLabel);
        Font italicFont = new Font(labelFont.getName(), Font.ITALIC, labelFont.getSize());
        TextLabel nLabel = new TextLabel(Strings.localize(labels[2]), labelSize, italicFont);
        row1.addTextLabel(nLabel);
        JRadioButton allButton = row2.addRadioButton(modeOneCommand, false);
        JRadioButton afterDateButton = row3.addRadioButton(modeTwoCommand, false);
        JRadioButton intervalButton = row4.addRadioButton(modeThreeCommand, false);
        modeGroup = new ButtonGroup();
        modeGroup.add(allButton);
        modeGroup.add(afterDateButton);
        modeGroup.add(intervalButton);
        headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.Y_AXIS));
        headerPanel.add(row0);
        headerPanel.add(row1);
        headerPanel.add(row2);
        headerPanel.add(row3);
        headerPanel.add(row4);
        // The next button gets a different text on this screen; the entry layouts set it back to
        // okCommand.
        nextButton.setText(Strings.localize(labels[6]));
        // rebuildButtons runs after this and clears buttonPanel, so the buttons finally shown come
        // from there.
        buttonPanel.add(cancelButton);
        instance.add(headerPanel);
    }

    /**
     * Form for mode 1: an action date, then a choice between an amount with a unit and a value in
     * the second amount field that saveEntry parses as a date.
     */
    private static void layoutModeTwo() // layout for mode 1
    {
        BasePanel panel = RecordEntryPanel.modeOnePanel;
        row1.addLabel(Strings.localize(labels[8]));
        row1.add(AppEnvironment.horizontalSpacer());
        row1.add(dateField);
        row1.add(AppEnvironment.horizontalSpacer());
        row1.addLabel(dateHint());
        row2.addLabel(Strings.localize(labels[2]));
        // saveEntry compares the selected button's action command with this same localized text to
        // choose between its two branches.
        JRadioButton useRadioButton = row3.addRadioButton(Strings.localize(labels[9]), false);
        row3.add(AppEnvironment.horizontalSpacer());
        amountField = row3.addNumberField("", 0, 32767, 3);
        row3.add(AppEnvironment.horizontalSpacer());
        unitBox = row3.addComboBox(choices, secondChoice);

        JRadioButton addRadioButton = row4.addRadioButton(Strings.localize(labels[10]), false);
        secondAmountField = new NumberField("", 6);
        row4.add(AppEnvironment.horizontalSpacer());
        row4.add(secondAmountField);
        row4.add(AppEnvironment.horizontalSpacer());
        row4.add(secondDateLabel);
        // A fresh group per layout means no selection carries over from another screen; saveEntry
        // returns false until one of these buttons is picked.
        modeGroup = new ButtonGroup();
        modeGroup.add(useRadioButton);
        modeGroup.add(addRadioButton);
        row5.add(actionButton);
        panel.add(row1);
        panel.add(row2);
        panel.add(row3);
        panel.add(row4);
        panel.add(Box.createRigidArea(spacerSize));
        panel.add(row5);
        nextButton.setText(okCommand);
        // Once this layout returns, rebuildButtons adds the cancel button back for mode 1.
        buttonPanel.remove(cancelButton);
        instance.add(panel);
    }

    /**
     * Form for mode 2: a start date, then either a whole-number term in amountField or an amount
     * with a unit in secondAmountField.
     */
    private static void layoutModeThree()
    {
        row1.addLabel(Strings.localize(labels[4]));
        row1.add(AppEnvironment.horizontalSpacer());
        row1.add(dateField);
        row1.add(AppEnvironment.horizontalSpacer());
        row1.add(dateLabel);
        row2.addLabel(Strings.localize(labels[2]));
        JRadioButton noEndButton = row3.addRadioButton(Strings.localize(labels[12]), false);
        row3.add(AppEnvironment.horizontalSpacer());
        amountField = row3.addNumberField("", 0, 100, 10);
        row3.add(AppEnvironment.horizontalSpacer());
        row3.addLabel(Strings.localize(labels[14]));
        JRadioButton endButton = row4.addRadioButton(Strings.localize(labels[15]), false);
        row4.add(AppEnvironment.horizontalSpacer());
        secondAmountField = row4.addNumberField("", 0, 32767, 10);
        row4.add(AppEnvironment.horizontalSpacer());
        row4.addLabel(Strings.localize(labels[13]));
        row4.add(AppEnvironment.horizontalSpacer());
        unitBox = row4.addComboBox(choices, secondChoice);
        row4.add(AppEnvironment.horizontalSpacer());
        row4.addLabel(Strings.localize(labels[11]));
        // saveEntry's mode 2 branch tests for the first button's text; any other selection uses
        // the amount and unit.
        modeGroup = new ButtonGroup();
        modeGroup.add(noEndButton);
        modeGroup.add(endButton);
        row5.add(actionButton);
        modeTwoPanel.add(row1);
        modeTwoPanel.add(row2);
        modeTwoPanel.add(row3);
        modeTwoPanel.add(row4);
        modeTwoPanel.add(Box.createRigidArea(spacerSize));
        modeTwoPanel.add(row5);
        nextButton.setText(okCommand);
        buttonPanel.add(cancelButton);
        instance.add(modeTwoPanel);
    }

    /**
     * Form for mode 3: a start date, then either a through date in secondDateField or a length
     * given as amount and unit.
     */
    private static void layoutModeFour()
    {
        row1.addLabel(Strings.localize(labels[4]));
        row1.add(AppEnvironment.horizontalSpacer());
        row1.add(dateField);
        row1.add(AppEnvironment.horizontalSpacer());
        row1.add(dateLabel);
        row2.addLabel(Strings.localize(labels[2]));
        // saveEntry takes the through-date branch when the selected command equals this localized
        // text.
        JRadioButton dateButton = row3.addRadioButton(Strings.localize(labels[3]), false);
        row3.add(AppEnvironment.horizontalSpacer());
        row3.add(secondDateField);
        row3.add(AppEnvironment.horizontalSpacer());
        row3.add(secondDateLabel);
        JRadioButton intervalButton = row4.addRadioButton(Strings.localize(labels[1]), false);
        row4.add(AppEnvironment.horizontalSpacer());
        secondAmountField = row4.addNumberField("", 0, 32767, 10);
        row4.add(AppEnvironment.horizontalSpacer());
        unitBox = row4.addComboBox(choices, secondChoice);
        modeGroup = new ButtonGroup();
        modeGroup.add(dateButton);
        modeGroup.add(intervalButton);
        row5.add(actionButton);
        modeThreePanel.add(row1);
        modeThreePanel.add(row2);
        modeThreePanel.add(row3);
        modeThreePanel.add(row4);
        modeThreePanel.add(Box.createRigidArea(spacerSize));
        modeThreePanel.add(row5);
        nextButton.setText(okCommand);
        buttonPanel.add(cancelButton);
        instance.add(modeThreePanel);
    }

    /**
     * clearFields runs before refresh so the rebuilt selection screen and any later form start
     * with empty inputs.
     */
    public static void reset()
    {
        mode = 0;
        clearFields();
        refresh();
    }

    /**
     * The account stored here is given to the builder and passed to apply in saveEntry; it stays
     * null until this is called.
     */
    public static void setSource(Account a)
    {
        source = a;
    }

    private static void clearFields() // clear the input fields and select the first unit
    {
        // The number fields stay null until a layout creates them, hence a check on each field.
        if (null != dateField)
        {
            dateField.setText("");
        }
        if (null != secondDateField)
        {
            secondDateField.setText("");
        }
        if (null != amountField)
        {
            amountField.setText("");
        }

        if (null != secondAmountField)
        {
            secondAmountField.setText("");
        }
        // The item count check skips an empty box, where setSelectedIndex(0) would throw an
        // IllegalArgumentException.
        if ((null != unitBox) && (unitBox.getItemCount() > 0))
        {
            unitBox.setSelectedIndex(0);
        }
    }

    /**
     * Checks the current form and builds one entry; returns true only when apply reports no
     * messages. Every failed check returns false, and most move focus to the field at fault.
     */
    private boolean saveEntry()
    {
        TransactionBuilder tb = new TransactionBuilder();
        String amountString = null;
        Date d = null;
        double v = 0.0;
        Unit u = null;
        ArrayList al = null;
        tb.setAccount(source);

        // The date is parsed before the selection check, so an empty or bad date still logs its
        // error even when no radio button is chosen.
        Date actionDate = parseDate(dateField.getText());
        // modeGroup belongs to the layout now shown, so this is the choice made on the current
        // form.
        ButtonModel bm = modeGroup.getSelection();
        if (null == bm)
        {
            Logger.warn(labels[21]);
            return (false);
        }
        String buttonName = bm.getActionCommand();
        if (null == buttonName)
        {
            return (false);
        }
        if (null == actionDate)
        {
            dateField.requestFocusInWindow();
            return (false);
        }

        // The status bar text becomes the description; clearStatus empties it after a successful
        // save.
        tb.setDescription(StatusBar.getText());

        switch (mode)
        {
        case 1:
            tb.setDate(actionDate);

            if (buttonName.equals(Strings.localize(labels[9])))
            {
                u = Unit.fromIndex(unitBox.getSelectedIndex());
                amountString = amountField.getText();
                if (amountString.length() == 0)
                {
                    Logger.warn(labels[23]);
                    amountField.requestFocusInWindow();
                    return (false);
                }
                // Mode 1 takes a whole number: "12" gives 12.0, while "12.5" is not accepted by
                // Integer.parseInt.
                v = (double) Integer.parseInt(amountString);
                tb.setAmount(new Amount(v, u, AppContext.getCurrent()));
            }
            else  // otherwise the second field holds an end date
            {
                // get the end date
                d = parseDate(secondAmountField.getText());
                if (null == d)  // no end date
                {
                    secondAmountField.requestFocusInWindow();
                    return (false);
                }
                tb.setEndDate(d);
            }
            break;
        case 2:
            tb.setStartDate(actionDate);
            if (buttonName.equals(Strings.localize(labels[12])))
            {
                amountString = amountField.getText();
                if (amountString.length() == 0)
                {
                    Logger.warn(labels[20]);
                    amountField.requestFocusInWindow();
                    return (false);
                }
                // The term is a whole number passed on unchanged, so "36" sets a term of 36.
                int n = Integer.parseInt(amountString);
                tb.setTerm(n);
            }
            else  // an amount with a unit
            {
                u = Unit.fromIndex(unitBox.getSelectedIndex());
                amountString = secondAmountField.getText();
                if (amountString.length() == 0)
                {
                    Logger.warn(labels[23]);
                    secondAmountField.requestFocusInWindow();
                    return (false);
                }
                // Decimals are allowed here: "2.5" becomes an amount of 2.5 in the selected unit.
                v = Double.parseDouble(amountString);
                tb.setRecurringAmount(new Amount(v, u, AppContext.getCurrent()));
            }
            break;
        case 3:
            tb.setStartDate(actionDate);
            if (buttonName.equals(Strings.localize(labels[3])))
            {
                // get the end date
                d = parseDate(secondDateField.getText());
                if (null == d)  // no end date
                {
                    secondDateField.requestFocusInWindow();
                    return (false);
                }
                tb.setThroughDate(d);
            }
            else  // a length given as an amount with a unit
            {
                u = Unit.fromIndex(unitBox.getSelectedIndex());
                amountString = secondAmountField.getText();
                if (amountString.length() == 0)
                {
                    Logger.warn(labels[24]);
                    secondAmountField.requestFocusInWindow();
                    return (false);
                }
                v = Double.parseDouble(amountString);
                tb.setDuration(new Amount(v, u, AppContext.getCurrent()));
            }
            break;
        // actionPerformed calls saveEntry only when mode is not 0, so this case is not reached
        // from there.
        case 0:
        default:
            break;
        }
        // all input is valid; apply the entry to the account
        al = tb.apply(source);

        // apply returns a list of messages: an empty list means success and the builder's
        // description is reported, otherwise only the first message is reported.
        if (al.isEmpty())
        {
            Logger.report(10, Strings.localize(labels[22]) + " " + tb.describe());
            clearStatus();
            return true;
        }
        else
        {
            Logger.report(10, (String) al.get(0));
            return false;
        }
    }

    /**
     * Handles the next, cancel and help commands, compared in that order, between beginBusy and
     * endBusy calls.
     */
    public void actionPerformed(ActionEvent ae)
    {
        AppContext.beginBusy();

        String command = ae.getActionCommand();
        if (command.equals(okCommand))
        {
            switch (mode)
            {
            // On the selection screen the chosen radio button's command maps to mode 1, 2 or 3;
            // with nothing chosen the screen stays as it is.
            case 0:
                ButtonModel bm = modeGroup.getSelection();
                if (null == bm)  // happens if mode is not set
                {
                    break;
                }
                String desiredMode = bm.getActionCommand();
                if (desiredMode.equals(modeOneCommand))
                {
                    mode = 1;
                }
                else if (desiredMode.equals(modeTwoCommand))
                {
                    mode = 2;
                }
                else if (desiredMode.equals(modeThreeCommand))
                {
                    mode = 3;
                }
                else  // no mode was selected
                {
                    break;
                }
                refresh();
                break;
            default:
                if (saveEntry())
                {
                    // Only a successful save returns to selection with cleared inputs; a failed
                    // one keeps the form and what was typed.
                    reset();
                }
                break;
            }
        }
        else if (command.equals(resetCommand))  // the cancel button was pressed
        {
            // Cancel returns to selection without clearing the fields, unlike reset.
            setMode(0);
        }
        else if (command.equals(helpCommand))   // user asked for help
        {
            // The help page path is the localized path followed by labels[0].
            AppEnvironment.openBrowser(AppEnvironment.getLocalizedPath() + labels[0]);
        }
        AppContext.endBusy();
    }

    /**
     * Rebuilds the bar from scratch: glue first, then cancel and a gap in modes 1 to 3, then back,
     * a gap and next. In mode 2 the order is glue, cancel, gap, back, gap, next.
     */
    private static void rebuildButtons()
    {
        buttonPanel.removeAll();
        buttonPanel.add(Box.createHorizontalGlue());
        switch (mode)
        {
        case 1:  // the entry modes also show the cancel button
        case 2:
        case 3:
            buttonPanel.add(cancelButton);
            buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
            break;
        case 0:
        default:
            break;
        }
        buttonPanel.add(backButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(nextButton);
    }

    /**
     * true shows the edit label and false the add label; clearStatus sets it back to add on every
     * mode change.
     */
    static void setActionLabel(boolean b)
    {
        actionButton.setText(b ? editLabel : addLabel);
    }

    static Dimension getButtonSize()
    {
        return buttonSize;
    }

    /**
     * Static initializers run in source order, so this array is filled only after the fields above
     * it; none of them reads it during class setup, and the methods use indexes 0 through 24.
     */
    private static String[] labels = {
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars(""))
    };

    // first decoding step: a single character is xor-ed with a fixed key
    private static char[] xorChars(String clearString)
    {
        // Only an array of exactly one character is changed, by xor with 0x67; any other length is
        // returned as it was.
        char[] chars = clearString.toCharArray();
        if (chars.length == 1)
        {
            chars[0] ^= 0x67;
        }
        return (chars);
    }

    // second decoding step: every character is xor-ed with a five character key
    private static String decodeString(char[] encodedChars)
    {
        char[] decodedChars = new char[encodedChars.length];
        for (int i = 0; i < decodedChars.length; i++)
        {
            // Each character is xor-ed with one of five key characters chosen by its position
            // modulo 5, so the key repeats every five characters.
            decodedChars[i] = (char) (encodedChars[i] ^ ((i % 5 == 0) ? 'u' :
                                      (i % 5) == 1 ? '[' :
                                      ((i % 5) == 2) ? 'c' :
                                      ((i % 5) == 3) ? 'K' :
                                      'g'));
        }
        // intern returns the pooled instance, so equal results share one String object.
        return new String(decodedChars).intern();
    }

    public static int flag;
}
