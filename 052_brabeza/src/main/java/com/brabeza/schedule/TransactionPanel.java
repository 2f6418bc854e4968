/*
 * Builds a Swing panel that first asks the user to pick one of three entry modes with radio
 * buttons, then swaps in a matching form of date, amount and time-unit inputs, and turns a
 * confirmed form into a Transaction that is validated against the current owner value. Nearly all
 * widgets and state are static and shared: the constructor creates the sub-panels and date fields,
 * buildLayout creates the buttons, and showMode empties and rebuilds the visible form from the
 * shared row panels each time the mode changes. Button clicks arrive in actionPerformed, which
 * moves from the selection form (mode 0) to an entry form (modes 1 to 3), submits an entry form
 * through submit, or returns to the selection form. Fixed UI text comes from a string table filled
 * once in the static initializer and from LocalizedStrings.
 */
package com.brabeza.schedule;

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

import com.brabeza.DetailResultValue;
import com.brabeza.TimeUnit2;
import com.brabeza.TimedAmount;

/**
 * Because the widgets and the mode live in static fields, only one panel's state exists at a time:
 * constructing another instance replaces the sub-panels, fields and buttons that every static
 * method works on. The static methods that touch widgets, such as showMode and resetForm, need a
 * constructed instance first, since ownerPanel, the rows and the buttons stay null until then.
 */
public class TransactionPanel extends AlignedPanel implements ActionListener
{
    /** Label and action command of the first entry mode option. */
    private static final String modeOneCommand;

    /** Label and action command of the second entry mode option. */
    private static final String modeTwoCommand;

    /** Label and action command of the third entry mode option. */
    private static final String modeThreeCommand;

    /** UI label for the cancel command. */
    private static final String cancelCommand;

    /** UI label for the ok command. */
    private static final String okCommand;

    /** UI label for the help command. */
    private static final String helpCommand;

    /** UI label for the daily time unit. */
    private static final String unitDaily;

    /** UI label for the weekly time unit. */
    private static final String unitWeekly;

    /** UI label for the monthly time unit. */
    private static final String unitMonthly;

    /** UI label for the quarterly time unit. */
    private static final String unitQuarterly;

    /** UI label for the yearly time unit. */
    private static final String unitYearly;

    /** UI label of the action button in its cancel state. */
    private static final String cancelLabel;

    /** UI label of the action button in its close state. */
    private static final String closeLabel;

    /** The list of time units. */
    private static Vector<String> periodUnits;

    /** Set to 2 during class initialization. */
    static public int stepCount;

    /** This panel. */
    private static TransactionPanel ownerPanel;

    /** The panel which lets the user select an entry mode. */
    private static AlignedPanel topPanel;

    /** The panel of the first entry mode. */
    private static AlignedPanel modePanelA;

    /** The panel of the second entry mode. */
    private static AlignedPanel modePanelB;

    /** The panel of the third entry mode. */
    private static AlignedPanel modePanelC;

    /** The panel containing the dialog buttons. */
    private static AlignedPanel buttonPanel;

    /** A group of radio buttons to select an entry mode. */
    private static ButtonGroup modeGroup;

    /** The button that confirms the current form. */
    private static JButton okButton;

    /** The button that returns to the mode selection. */
    private static JButton backButton;

    /** A button used to open the help file. */
    private static JButton helpButton;

    /** The button used to cancel the dialog. */
    private static JButton actionButton;

    /** The value the entries are created for. */
    private static DetailResultValue owner;

    /** The active mode. */
    private static int mode;

    /** The dimensions of the rows. */
    private static Dimension buttonSize;

    /** The row one container. */
    private static AlignedPanel rowOne;

    /** The row two container. */
    private static AlignedPanel rowTwo;

    /** The row three container. */
    private static AlignedPanel rowThree;

    /** The row four container. */
    private static AlignedPanel rowFour;

    /** The row five container. */
    private static AlignedPanel rowFive;

    /** The row six container. */
    private static AlignedPanel rowSix;

    /** The input for a start date. */
    private static FixedWidthField dateField;

    /** The input for a second date. */
    private static FixedWidthField dateFieldTwo;

    /** The input for the primary amount. */
    private static FixedWidthTextField amountField;

    /** The input for the secondary amount. */
    private static FixedWidthTextField amountFieldTwo;

    /** The selection of the time unit. */
    private static JComboBox unitCombo;

    /** The label showing the date pattern. */
    private static JLabel dateLabel;

    /** The second label showing the date pattern. */
    private static JLabel dateHintLabel;

    /** The dimensions of fixed size labels. */
    private static final Dimension labelSize;

    /** The dimensions returned by getButtonSize. */
    private static final Dimension actionSize;

    /** The dimensions of a spacer component. */
    private static final Dimension spacerSize;

    /** Control flag read by several methods. */
    public static int flags;

    /** String constants stored obfuscated at rest. */
    private static final String[] decodedStrings;

    /**
     * Runs once when the class loads: it fills the 24-slot string table, resolves the fixed labels
     * through LocalizedStrings, lists the five time units and sets the shared sizes. Widget fields
     * stay null until the constructor and buildLayout create them, except unitCombo, which starts
     * as an empty combo box.
     */
    static
    {
        decodedStrings = new String[24];

        // The loop below is a small state machine in which step decides which slot receives the
        // value just computed and what comes next. Trace: step -1 hits default and writes slot 0,
        // step 0 writes slot 1, and so on until step 21 writes slot 22 and sets step 22; the next
        // pass computes one more value and leaves at case 22, and the store after the loop puts it
        // in slot 23.
        int step = -1;
        String encoded = "";
        String decoded;
        String[] target = decodedStrings;
        int offset = 0;
        possibleCaseBlockLabel: while (true)
        {
            // Each pass runs the current text through both character transforms before the switch
            // decides where the result goes.
            decoded = fromXorChars(toXorChars(encoded));
            switch (step)
            {
                case 0: target[offset] = decoded;
                    target = decodedStrings;
                    offset = 2;
                    encoded = "";
                    step = 1;
                    break;
                case 1: target[offset] = decoded;
                    target = decodedStrings;
                    offset = 3;
                    encoded = "";
                    step = 2;
                    break;
                case 2: target[offset] = decoded;
                    target = decodedStrings;
                    offset = 4;
                    encoded = "";
                    step = 3;
                    break;
                case 3: target[offset] = decoded;
                    target = decodedStrings;
                    offset = 5;
                    encoded = "";
                    step = 4;
                    break;
                case 4: target[offset] = decoded;
                    target = decodedStrings;
                    offset = 6;
                    encoded = "";
                    step = 5;
                    break;
                case 5: target[offset] = decoded;
                    target = decodedStrings;
                    offset = 7;
                    encoded = "";
                    step = 6;
                    break;
                case 6: target[offset] = decoded;
                    target = decodedStrings;
                    offset = 8;
                    encoded = "";
                    step = 7;
                    break;
                case 7: target[offset] = decoded;
                    target = decodedStrings;
                    offset = 9;
                    encoded = "";
                    step = 8;
                    break;
                case 8: target[offset] = decoded;
                    target = decodedStrings;
                    offset = 10;
                    encoded = "";
                    step = 9;
                    break;
                case 9: target[offset] = decoded;
                    target = decodedStrings;
                    offset = 11;
                    encoded = "";
                    step = 10;
                    break;
                case 10: target[offset] = decoded;
                    target = decodedStrings;
                    offset = 12;
                    encoded = "";
                    step = 11;
                    break;
                case 11: target[offset] = decoded;
                    target = decodedStrings;
                    offset = 13;
                    encoded = "";
                    step = 12;
                    break;
                case 12: target[offset] = decoded;
                    target = decodedStrings;
                    offset = 14;
                    encoded = "";
                    step = 13;
                    break;
                case 13: target[offset] = decoded;
                    target = decodedStrings;
                    offset = 15;
                    encoded = "";
                    step = 14;
                    break;
                case 14: target[offset] = decoded;
                    target = decodedStrings;
                    offset = 16;
                    encoded = "";
                    step = 15;
                    break;
                case 15: target[offset] = decoded;
                    target = decodedStrings;
                    offset = 17;
                    encoded = "";
                    step = 16;
                    break;
                case 16: target[offset] = decoded;
                    target = decodedStrings;
                    offset = 18;
                    encoded = "";
                    step = 17;
                    break;
                case 17: target[offset] = decoded;
                    target = decodedStrings;
                    offset = 19;
                    encoded = "";
                    step = 18;
                    break;
                case 18: target[offset] = decoded;
                    target = decodedStrings;
                    offset = 20;
                    encoded = "";
                    step = 19;
                    break;
                case 19: target[offset] = decoded;
                    target = decodedStrings;
                    offset = 21;
                    encoded = "";
                    step = 20;
                    break;
                case 20: target[offset] = decoded;
                    target = decodedStrings;
                    offset = 22;
                    encoded = "";
                    step = 21;
                    break;
                case 21: target[offset] = decoded;
                    target = decodedStrings;
                    offset = 23;
                    encoded = "";
                    step = 22;
                    break;
                case 22:
                {
                    // Leaves the labeled loop without storing; the value computed on this pass is
                    // written to the last slot after the loop.
                    break possibleCaseBlockLabel;
                }
                // Reached only on the first pass, because step starts at -1; it writes slot 0 and
                // hands over to case 0.
                default: target[offset] = decoded;
                    target = decodedStrings;
                    offset = 1;
                    encoded = "";
                    step = 0;
            }
        }

        // offset is 23 at this point, so this fills the last of the 24 slots; without it slot 23
        // would stay null.
        target[offset] = decoded;

        stepCount = 2;

        // Each label passes through the same transforms and then LocalizedStrings. The resulting
        // text also serves as the command that actionPerformed and submit compare against, so the
        // three mode labels and the ok, cancel and help labels must differ from one another for
        // each command to reach only its own branch.
        modeOneCommand = LocalizedStrings.getLocalized(fromXorChars(toXorChars("")));
        modeTwoCommand = LocalizedStrings.getLocalized(fromXorChars(toXorChars("")));
        modeThreeCommand = LocalizedStrings.getLocalized(fromXorChars(toXorChars("")));
        cancelCommand = LocalizedStrings.getLocalized(fromXorChars(toXorChars("")));
        okCommand = LocalizedStrings.getLocalized(fromXorChars(toXorChars("")));
        helpCommand = LocalizedStrings.getLocalized(fromXorChars(toXorChars("")));
        unitDaily = LocalizedStrings.getLocalized(fromXorChars(toXorChars("")));
        unitWeekly = LocalizedStrings.getLocalized(fromXorChars(toXorChars("")));
        unitMonthly = LocalizedStrings.getLocalized(fromXorChars(toXorChars("")));
        unitQuarterly = LocalizedStrings.getLocalized(fromXorChars(toXorChars("")));
        unitYearly = LocalizedStrings.getLocalized(fromXorChars(toXorChars("")));
        cancelLabel = LocalizedStrings.getLocalized(fromXorChars(toXorChars("")));
        closeLabel = LocalizedStrings.getLocalized(fromXorChars(toXorChars("")));

        // The insertion order fixes each unit's combo index (daily 0, weekly 1, monthly 2,
        // quarterly 3, yearly 4), and submit passes that index to TimeUnit2.getInstance, so
        // reordering these lines changes which unit an entry gets.
        periodUnits = new Vector<String>();
        periodUnits.add(TransactionPanel.unitDaily);
        periodUnits.add(TransactionPanel.unitWeekly);
        periodUnits.add(TransactionPanel.unitMonthly);
        periodUnits.add(TransactionPanel.unitQuarterly);
        periodUnits.add(TransactionPanel.unitYearly);

        ownerPanel = null;
        topPanel = null;
        modePanelA = null;
        modePanelB = null;
        modePanelC = null;
        buttonPanel = null;
        modeGroup = null;
        okButton = null;
        backButton = null;
        helpButton = null;
        actionButton = null;
        owner = null;
        // mode starts at 1 here, but buildLayout sets it to 0 before the first display, so a newly
        // constructed panel opens on the selection form.
        mode = 1;

        // Shared size of every row and of the button panel: 680 wide and 22 high, not passed
        // through AppUtils.scale.
        buttonSize = new Dimension(680, 22);

        rowOne = null;
        rowTwo = null;
        rowThree = null;
        rowFour = null;
        rowFive = null;
        rowSix = null;

        dateField = null;
        dateFieldTwo = null;

        amountField = null;
        amountFieldTwo = null;

        // Starts as an empty box so clearFields can run before any form has built the real combo;
        // its item-count check then skips the reset.
        unitCombo = new JComboBox();
        dateLabel = null;

        dateHintLabel = null;

        // The label and action widths pass through AppUtils.scale while their heights stay at 22;
        // the spacer is a fixed gap of 3 in height and 0 in width.
        labelSize = new Dimension((int) AppUtils.scale(180), 22);
        actionSize = new Dimension((int) AppUtils.scale(60), 22);
        spacerSize = new Dimension(0, 3);
    }


    /**
     * Constructs the layouted panel.
     *
     * @param panelSize       The panel size.
     * @param horizontalAlign The horizontal alignment.
     * @param verticalAlign   The vertical alignment.
     */
    public TransactionPanel(Dimension panelSize, int horizontalAlign, int verticalAlign)
    {
        super(panelSize, horizontalAlign, verticalAlign);

        // The selection panel gets a fixed width of 1000 and the caller's height, while the three
        // form panels take the caller's full size.
        topPanel = new AlignedPanel(new Dimension(1000, (int) panelSize.getHeight()), horizontalAlign, verticalAlign);
        modePanelA = new AlignedPanel(panelSize, horizontalAlign, verticalAlign);
        modePanelB = new AlignedPanel(panelSize, horizontalAlign, verticalAlign);
        modePanelC = new AlignedPanel(panelSize, horizontalAlign, verticalAlign);

        // ownerPanel must be set before buildLayout, because the buttons register it as their
        // listener and showMode adds the forms to it.
        ownerPanel = this;

        // Both date fields are created once here and reused by every entry form, so text typed in
        // one form is still there in the next until clearFields runs.
        dateField = new FixedWidthField(this, null);
        dateFieldTwo = new FixedWidthField(this, null);

        buildLayout();
    }

    /**
     * Configures the UI elements.
     */
    private void buildLayout()
    {
        // All six rows are shared by every form; showMode empties them before each build, so each
        // builder starts from empty rows and only appends.
        rowOne = new AlignedPanel(buttonSize, 0);
        rowTwo = new AlignedPanel(buttonSize, 0);
        rowThree = new AlignedPanel(buttonSize, 0);
        rowFour = new AlignedPanel(buttonSize, 0);
        rowFive = new AlignedPanel(buttonSize, 0);
        rowSix = new AlignedPanel(buttonSize, 0);

        // okButton, actionButton, helpButton and backButton must all exist before refresh runs,
        // because showMode, resetAction and layoutButtons use them without null checks.
        okButton = AppUtils.createButton(okCommand, ownerPanel);
        buttonPanel = new AlignedPanel(buttonSize, 0);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        // The action button is driven by a CloseAction tied to this panel and starts with the
        // cancel label; setActionText and resetAction later swap its text.
        CloseAction closeAction = new CloseAction(ownerPanel, cancelLabel);
        actionButton = new JButton(closeAction);

        helpButton = AppUtils.createButton(helpCommand, ownerPanel);

        backButton = AppUtils.createButton(cancelCommand, ownerPanel);
        // mode 0 selects the mode selection form for the first display.
        mode = 0;
        refresh();

        // These additions come after refresh has filled the button panel; Swing moves a component
        // that is added again, so helpButton ends up after this spacer at the end of the panel.
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
    }

    /**
     * Obtains the pattern of the current date format.
     *
     * @return A parenthesized date pattern which can be appended to a label.
     */
    static private String getDatePattern()
    {
        // Reads the formatter's pattern on each call and lowercases it, so a pattern such as
        // dd.MM.yyyy appears as dd.mm.yyyy between table slots 1 and 0.
        SimpleDateFormat dateFormat = DateFormatFactory.createFormatter();
        String currentPattern = dateFormat.toPattern();
        return decodedStrings[1] + currentPattern.toLowerCase() + decodedStrings[0];
    }

    /**
     * Updates the form display.
     */
    static private void refresh()
    {
        // Redraws whatever mode is stored; callers set mode first, as resetForm and
        // actionPerformed do.
        showMode(mode);
    }

    /**
     * Displays a specific mode in the entry form.
     *
     * @param newMode The new mode to display.
     */
    static public void showMode(int newMode)
    {
        // flags is copied once per call; when it is 0 each case below stops after its own builder,
        // while any other value lets control run into every later case down to buildModeFour.
        int flags = TransactionPanel.flags;
        mode = newMode;

        // Hiding the panel while it is emptied and refilled keeps a half-built form from showing;
        // it is made visible again at the end.
        ownerPanel.setVisible(false);
        ownerPanel.removeAll();

        SimpleDateFormat dateFormat = DateFormatFactory.createFormatter();
        String currentPattern = dateFormat.toPattern();

        // New labels are made on every call, each reading the formatter's pattern at that moment.
        // Two separate labels are needed because buildModeFour places dateLabel in rowOne and
        // dateHintLabel in rowThree, and a Swing component can have only one parent.
        dateLabel = new JLabel(decodedStrings[1] + currentPattern.toLowerCase() + decodedStrings[0]);
        dateHintLabel = new JLabel(decodedStrings[1] + currentPattern.toLowerCase() + decodedStrings[0]);

        // Rows must be emptied before building, since each builder only appends to them.
        rowSix.removeAll();
        rowOne.removeAll();
        rowTwo.removeAll();
        rowThree.removeAll();
        rowFour.removeAll();
        rowFive.removeAll();

        // Every mode change restores the cancel label and clears the output text that submit later
        // stores as the transaction notes.
        resetAction();

        // Mode 0 is the selection form; modes 1, 2 and 3 map to buildModeTwo, buildModeThree and
        // buildModeFour. Any other value builds no form, but the buttons are still laid out.
        switch (newMode)
        {
            case 0:
                buildModeOne();
                if (0 == flags)
                {
                    break;
                }
            case 1:
                buildModeTwo();
                if (0 == flags)
                {
                    break;
                }
            case 2:
                buildModeThree();
                if (0 == flags)
                {
                    break;
                }
            case 3:
                buildModeFour();
        }

        // layoutButtons empties buttonPanel first, so its own choice of buttons replaces any
        // back-button additions or removals made by the builders; the panel is then added to
        // ownerPanel after the form.
        layoutButtons();
        ownerPanel.add(buttonPanel);
        ownerPanel.setVisible(true);
    }

    /**
     * Attempts to parse a date string according to the current locale.
     *
     * @param dateString The date string to parse.
     * @return The date object if the string conforms to the current locale, otherwise an
     *         error is logged and <i>null</i> is returned.
     */
    private Date parseDate(String dateString)
    {
        // Null or empty input shows the same localized error as unparsable text and returns null;
        // callers treat null as rejection and only move focus to the offending field.
        if (null == dateString || 0 == dateString.length())
        {
            Log.showError(LocalizedStrings.getLocalized(decodedStrings[6]));
            return null;
        }

        SimpleDateFormat dateFormat = DateFormatFactory.createFormatter();
        // Non-lenient parsing rejects out-of-range parts, such as day 31 in a 30-day month,
        // instead of rolling them into the next month. DateFormat.parse(String) needs only a
        // parsable beginning, so trailing characters after a valid date are ignored.
        dateFormat.setLenient(false);

        try
        {
            return dateFormat.parse(dateString);
        } catch (ParseException error)
        {
            Log.showError(LocalizedStrings.getLocalized(decodedStrings[6]));
            return null;
        }
    }

    /**
     * Resets the dialog state.
     */
    static private void resetAction()
    {
        // Called from showMode and after a successful submit, so the action button reads cancel
        // and the output text is empty whenever a form is redrawn or an entry is accepted.
        actionButton.setText(cancelLabel);
        OutputDialog.setOutputText("");
    }

    /**
     * Checks if a valid product key has been entered.
     */
    static public void checkLicense()
    {
        // Either an expired setting or an empty stored key shows the message from slot 2 and opens
        // OptionsDialog on BaseFrame.instance with the value 3; otherwise nothing happens.
        if (SettingsRegistry.getCurrent().isExpired() || SettingsRegistry.getCurrent().getLicenseKey().equals(""))
        {
            Log.showDialog(20, decodedStrings[2]);
            OptionsDialog.showDialog(BaseFrame.instance, 3);
        }
    }

    /**
     * Creates the form which lets the user select an entry mode.
     */
    static private void buildModeOne()
    {
        // topPanel is emptied because this form is rebuilt on every return to mode 0 and its rows
        // are added again each time.
        topPanel.removeAll();

        rowSix.addLabel(LocalizedStrings.getLocalized(decodedStrings[3]));
        rowSix.addBlankRow();

        // Both fonts copy the row font's name and size and change only the style: bold for the
        // document name, italic for the hint.
        Font displayFont = rowSix.getFont();
        Font sourceFont = new Font(displayFont.getName(), Font.BOLD, displayFont.getSize());

        // The name comes from BaseFrame's current document at build time, so it follows whichever
        // document is open when the form is shown.
        String productName = BaseFrame.getDocument().getDisplayName();
        FixedSizeLabel nameLabel = new FixedSizeLabel(productName, labelSize, sourceFont);
        rowSix.addFixedLabel(nameLabel);

        Font smallFont = new Font(displayFont.getName(), Font.ITALIC, displayFont.getSize());

        FixedSizeLabel hintLabel = new FixedSizeLabel(LocalizedStrings.getLocalized(decodedStrings[5]), labelSize, smallFont);
        rowOne.addFixedLabel(hintLabel);

        JRadioButton radioOne = rowTwo.addRadioButton(modeOneCommand, false);
        JRadioButton radioTwo = rowThree.addRadioButton(modeTwoCommand, false);
        JRadioButton radioThree = rowFour.addRadioButton(modeThreeCommand, false);

        // A new group makes the three choices mutually exclusive; actionPerformed reads its
        // selection when OK is pressed in mode 0, and with nothing selected OK leaves the form
        // unchanged.
        modeGroup = new ButtonGroup();
        modeGroup.add(radioOne);
        modeGroup.add(radioTwo);
        modeGroup.add(radioThree);

        // Stacks the rows vertically with rowSix first, so the heading and name sit above the hint
        // and the three choices.
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));

        topPanel.add(rowSix);
        topPanel.add(rowOne);
        topPanel.add(rowTwo);
        topPanel.add(rowThree);
        topPanel.add(rowFour);

        // Only the visible text changes here; the entry forms set it back to okCommand.
        okButton.setText(LocalizedStrings.getLocalized(decodedStrings[4]));
        buttonPanel.add(backButton);

        ownerPanel.add(topPanel);
    }

    /**
     * Creates the form of the first entry mode.
     */
    static private void buildModeTwo()
    {
        // The first entry form on modePanelA: rowOne holds the start date with its pattern,
        // rowThree a whole-number amount per time unit and rowFour an end date.
        AlignedPanel mainPanel = modePanelA;

        rowOne.addLabel(LocalizedStrings.getLocalized(decodedStrings[22]));
        rowOne.add(AppUtils.createSpacer());
        rowOne.add(dateField);
        rowOne.add(AppUtils.createSpacer());
        rowOne.addLabel(getDatePattern());

        rowTwo.addLabel(LocalizedStrings.getLocalized(decodedStrings[5]));

        JRadioButton radioOne = rowThree.addRadioButton(LocalizedStrings.getLocalized(decodedStrings[19]), false);
        rowThree.add(AppUtils.createSpacer());
        // submit parses this field with Integer.parseInt in mode 1, so only whole numbers are
        // accepted.
        amountField = rowThree.addTextField("", 0, Short.MAX_VALUE, 3);
        rowThree.add(AppUtils.createSpacer());
        unitCombo = rowThree.addComboBox(periodUnits, unitWeekly);

        JRadioButton radioTwo = rowFour.addRadioButton(LocalizedStrings.getLocalized(decodedStrings[21]), false);
        // In this form amountFieldTwo holds an end date, not an amount: submit parses it with
        // parseDate in mode 1, and dateHintLabel beside it shows the expected pattern. A new field
        // replaces the one from any earlier form on each build.
        amountFieldTwo = new FixedWidthTextField("", 6);
        rowFour.add(AppUtils.createSpacer());
        rowFour.add(amountFieldTwo);
        rowFour.add(AppUtils.createSpacer());
        rowFour.add(dateHintLabel);

        // Replaces the previous form's group; submit reads the chosen radio's action command and
        // compares it with the slot 19 label to choose the amount branch.
        modeGroup = new ButtonGroup();
        modeGroup.add(radioOne);
        modeGroup.add(radioTwo);

        // rowFive holds only the action button, set apart from the inputs by the fixed spacer.
        rowFive.add(actionButton);

        // Emptied before refilling because this panel persists across mode changes.
        mainPanel.removeAll();

        mainPanel.add(rowOne);
        mainPanel.add(rowTwo);
        mainPanel.add(rowThree);
        mainPanel.add(rowFour);

        mainPanel.add(Box.createRigidArea(spacerSize));
        mainPanel.add(rowFive);

        okButton.setText(okCommand);
        // layoutButtons, which showMode calls after this builder, rebuilds buttonPanel and adds
        // the back button again for modes 1 to 3.
        buttonPanel.remove(backButton);

        ownerPanel.add(mainPanel);
    }

    /**
     * Creates the form of the second entry mode.
     */
    static private void buildModeThree()
    {
        // Second entry form on modePanelB with the same row scheme; its two choices are a
        // whole-number amount in amountField or a decimal amount per time unit in amountFieldTwo
        // with unitCombo, both read by submit in mode 2.
        rowOne.addLabel(LocalizedStrings.getLocalized(decodedStrings[9]));
        rowOne.add(AppUtils.createSpacer());
        rowOne.add(dateField);
        rowOne.add(AppUtils.createSpacer());
        rowOne.add(dateLabel);

        rowTwo.addLabel(LocalizedStrings.getLocalized(decodedStrings[5]));

        JRadioButton radioOne = rowThree.addRadioButton(LocalizedStrings.getLocalized(decodedStrings[11]), false);
        rowThree.add(AppUtils.createSpacer());
        // submit parses this with Integer.parseInt in mode 2, so a decimal such as 2.5 is not
        // accepted here.
        amountField = rowThree.addTextField("", 0, 100, 10);
        rowThree.add(AppUtils.createSpacer());
        rowThree.addLabel(LocalizedStrings.getLocalized(decodedStrings[8]));

        JRadioButton radioTwo = rowFour.addRadioButton(LocalizedStrings.getLocalized(decodedStrings[12]), false);
        rowFour.add(AppUtils.createSpacer());
        // submit parses this one with Double.parseDouble, so decimals such as 2.5 are kept as 2.5.
        amountFieldTwo = rowFour.addTextField("", 0, Short.MAX_VALUE, 10);
        rowFour.add(AppUtils.createSpacer());
        rowFour.addLabel(LocalizedStrings.getLocalized(decodedStrings[10]));
        rowFour.add(AppUtils.createSpacer());
        unitCombo = rowFour.addComboBox(periodUnits, unitWeekly);
        rowFour.add(AppUtils.createSpacer());
        rowFour.addLabel(LocalizedStrings.getLocalized(decodedStrings[7]));

        modeGroup = new ButtonGroup();
        modeGroup.add(radioOne);
        modeGroup.add(radioTwo);

        rowFive.add(actionButton);

        modePanelB.removeAll();

        modePanelB.add(rowOne);
        modePanelB.add(rowTwo);
        modePanelB.add(rowThree);
        modePanelB.add(rowFour);

        modePanelB.add(Box.createRigidArea(spacerSize));
        modePanelB.add(rowFive);

        okButton.setText(okCommand);
        buttonPanel.add(backButton);

        ownerPanel.add(modePanelB);
    }

    /**
     * Creates the form of the third entry mode.
     */
    static private void buildModeFour()
    {
        // Third entry form on modePanelC: rowThree offers a second date with its own pattern label
        // and rowFour an amount per time unit, so both date fields and both pattern labels appear
        // at once.
        rowOne.addLabel(LocalizedStrings.getLocalized(decodedStrings[9]));
        rowOne.add(AppUtils.createSpacer());
        rowOne.add(dateField);
        rowOne.add(AppUtils.createSpacer());
        rowOne.add(dateLabel);

        rowTwo.addLabel(LocalizedStrings.getLocalized(decodedStrings[5]));

        JRadioButton radioOne = rowThree.addRadioButton(LocalizedStrings.getLocalized(decodedStrings[20]), false);
        rowThree.add(AppUtils.createSpacer());
        rowThree.add(dateFieldTwo);
        rowThree.add(AppUtils.createSpacer());
        rowThree.add(dateHintLabel);

        JRadioButton radioTwo = rowFour.addRadioButton(LocalizedStrings.getLocalized(decodedStrings[23]), false);
        rowFour.add(AppUtils.createSpacer());
        // submit reads this as a decimal total in mode 3, paired with the unit chosen beside it.
        amountFieldTwo = rowFour.addTextField("", 0, Short.MAX_VALUE, 10);
        rowFour.add(AppUtils.createSpacer());
        unitCombo = rowFour.addComboBox(periodUnits, unitWeekly);

        modeGroup = new ButtonGroup();
        modeGroup.add(radioOne);
        modeGroup.add(radioTwo);

        rowFive.add(actionButton);

        modePanelC.removeAll();

        modePanelC.add(rowOne);
        modePanelC.add(rowTwo);
        modePanelC.add(rowThree);
        modePanelC.add(rowFour);

        modePanelC.add(Box.createRigidArea(spacerSize));
        modePanelC.add(rowFive);

        okButton.setText(okCommand);
        buttonPanel.add(backButton);

        ownerPanel.add(modePanelC);
    }

    /**
     * Resets the form and places it back in the default mode.
     */
    static public void resetForm()
    {
        // Unlike the cancel button, which only calls showMode(0), this also empties the inputs;
        // actionPerformed calls it after an accepted entry.
        mode = 0;
        clearFields();
        refresh();
    }

    /**
     * Sets the value the entries are created for.
     *
     * @param newOwner The value to set.
     */
    static public void setOwner(DetailResultValue newOwner)
    {
        // The owner is handed to each new Transaction and to its validate call in submit;
        // resetForm and clearFields leave it as it is.
        owner = newOwner;
    }

    /**
     * Clears all input fields but does not touch the owner.
     */
    static private void clearFields()
    {
        // The null checks let this run before any form has created the fields; the amount fields
        // stay null until an entry form is built.
        if (null != dateField)
        {
            dateField.setText("");
        }
        if (null != dateFieldTwo)
        {
            dateFieldTwo.setText("");
        }
        if (null != amountField)
        {
            amountField.setText("");
        }
        if (null != amountFieldTwo)
        {
            amountFieldTwo.setText("");
        }

        // Resets the unit to index 0, the first entry of periodUnits, whenever the combo has
        // items.
        if (null != unitCombo && unitCombo.getItemCount() > 0)
        {
            unitCombo.setSelectedIndex(0);
        }
    }

    /**
     * Checks the input and attempts to create an entry.
     *
     * @return <i>true</i> is the input was accepted, otherwise the dialog stays open.
     */
    private boolean submit()
    {
        // Builds the entry in a fixed order: parse the start date, check the radio choice, fill
        // the fields of the current mode, then validate.
        int flags = TransactionPanel.flags;
        Transaction transaction = new Transaction();
        transaction.setOwner(owner);

        // The start date is parsed before the choice is checked, so an invalid date reports its
        // error even when no choice was made.
        Date date = parseDate(dateField.getText());

        ButtonModel bm = modeGroup.getSelection();

        // No radio selected: the slot 17 warning is shown and the dialog stays open.
        if (null == bm)
        {
            Log.showWarning(decodedStrings[17]);
            return false;
        }

        String choice = bm.getActionCommand();

        if (null == choice)
        {
            return false;
        }

        // parseDate has already reported the problem, so only focus is moved here.
        if (null == date)
        {
            dateField.requestFocusInWindow();
            return false;
        }

        // The output dialog's text becomes the notes; resetAction clears it after a successful
        // entry.
        transaction.setNotes(OutputDialog.getOutputText());

        // mode picks the branch: 1 sets start and end dates or a per-unit amount, 2 a whole amount
        // or a decimal per-unit amount, 3 a second date or a total per unit. With flags 0 each
        // case breaks after its own branch.
        switch (mode)
        {
            case 1:
            {
                String amountText;
                TimeUnit2 tu;
                transaction.setStartDate(date);

                // A match with the slot 19 label selects the per-unit amount; any other choice
                // goes to the end-date branch below.
                if (choice.equals(LocalizedStrings.getLocalized(decodedStrings[19])))
                {
                    // The combo index maps through the periodUnits order, so weekly gives index 1.
                    tu = TimeUnit2.getInstance(unitCombo.getSelectedIndex());

                    amountText = amountField.getText();

                    if (amountText.length() == 0)
                    {
                        Log.showWarning(decodedStrings[15]);
                        amountField.requestFocusInWindow();
                        return false;
                    }

                    // Integer.parseInt takes whole numbers only: 12 becomes 12.0, while 2.5 or
                    // letters throw NumberFormatException, which this method does not catch.
                    double amount = Integer.parseInt(amountText);

                    transaction.setPrimaryAmount(new TimedAmount(amount, tu, BaseFrame.getDocument()));
                    if (0 == flags)
                    {
                        break;
                    }
                }

                // Reached for the other choice: in this form amountFieldTwo carries the end date.
                date = parseDate(amountFieldTwo.getText());

                if (null == date)
                {
                    amountFieldTwo.requestFocusInWindow();
                    return false;
                }

                transaction.setEndDate(date);

                if (0 == flags)
                {
                    break;
                }
            }
            case 2:
            {
                // Mode 2 stores the start date through setDate rather than setStartDate.
                transaction.setDate(date);

                if (choice.equals(LocalizedStrings.getLocalized(decodedStrings[11])))
                {
                    String amountText = amountField.getText();

                    if (amountText.length() == 0)
                    {
                        Log.showWarning(decodedStrings[18]);
                        amountField.requestFocusInWindow();
                        return false;
                    }

                    // Same whole-number rule as in mode 1: text such as 2.5 throws
                    // NumberFormatException here.
                    transaction.setAmount(Integer.parseInt(amountText));
                    if (0 == flags)
                    {
                        break;
                    }
                }

                TimeUnit2 tu = TimeUnit2.getInstance(unitCombo.getSelectedIndex());
                String amountText = amountFieldTwo.getText();

                if (amountText.length() == 0)
                {
                    Log.showWarning(decodedStrings[15]);
                    amountFieldTwo.requestFocusInWindow();
                    return false;
                }

                // Double.parseDouble accepts decimals, so 2.5 stays 2.5; unparsable text throws
                // NumberFormatException.
                double amount = Double.parseDouble(amountText);
                transaction.setSecondaryAmount(new TimedAmount(amount, tu, BaseFrame.getDocument()));
                if (0 == flags)
                {
                    break;
                }
            }
            case 3:
            {
                transaction.setDate(date);

                if (choice.equals(LocalizedStrings.getLocalized(decodedStrings[20])))
                {
                    // The second date goes through the same non-lenient parsing; on failure focus
                    // moves to that field.
                    Date endDate = parseDate(dateFieldTwo.getText());

                    if (null == endDate)
                    {
                        dateFieldTwo.requestFocusInWindow();
                        return false;
                    }

                    transaction.setSecondDate(endDate);

                    if (0 == flags)
                    {
                        break;
                    }
                }

                TimeUnit2 tu = TimeUnit2.getInstance(unitCombo.getSelectedIndex());
                String amountText = amountFieldTwo.getText();

                if (amountText.length() == 0)
                {
                    // An empty total shows the slot 14 warning, separate from the slot 15 warning
                    // used by the other amount checks.
                    Log.showWarning(decodedStrings[14]);
                    amountFieldTwo.requestFocusInWindow();
                    return false;
                }

                double amount = Double.parseDouble(amountText);
                transaction.setTotalAmount(new TimedAmount(amount, tu, BaseFrame.getDocument()));
            }
        }
        // Validation runs against the same owner set on the transaction; an empty list means the
        // entry is accepted.
        ArrayList problemList = transaction.validate(owner);

        if (problemList.isEmpty())
        {
            // On success the dialog joins the slot 16 text, a space and the transaction's
            // description, then resetAction restores the action label and clears the notes text.
            Log.showDialogWithOptions(10, LocalizedStrings.getLocalized(decodedStrings[16]) + " " + transaction.describe());
            resetAction();
            return true;
        } else
        {
            // Only the first problem is shown, and the form keeps its input for correction.
            Log.showDialogWithOptions(10, (String) problemList.get(0));
            return false;
        }
    }

    /**
     * Handles actions for this dialog.
     *
     * @param e The action to handle.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // flags is copied into prolog; when it is 0 each handled command returns after its own
        // work, otherwise the later command checks also run.
        int prolog = flags;
        // beginBusy is matched by endBusy on each return path below, so any new exit must also
        // call endBusy.
        BaseFrame.beginBusy();
        String command = e.getActionCommand();

        if (command.equals(okCommand))
        {
            switch (mode)
            {
                case 0:
                {
                    // With no choice selected the switch is left at once and the selection form
                    // stays.
                    ButtonModel bm = modeGroup.getSelection();

                    if (null == bm)
                    {
                        break;
                    }

                    String choice = bm.getActionCommand();

                    // The labeled block maps the chosen label to mode 1, 2 or 3. An unmatched
                    // label reaches the plain break, which leaves the whole switch, so mode stays
                    // 0 and no redraw happens.
                    selectMode:
                    {
                        if (choice.equals(modeOneCommand))
                        {
                            mode = 1;
                            if (0 == prolog)
                            {
                                break selectMode;
                            }
                        }
                        if (choice.equals(modeTwoCommand))
                        {
                            mode = 2;
                            if (0 == prolog)
                            {
                                break selectMode;
                            }
                        }
                        if (!choice.equals(modeThreeCommand))
                        {
                            break;
                        }
                        mode = 3;
                    }

                    // Shows the entry form for the new mode; the user fills it and presses OK
                    // again to submit.
                    refresh();

                    if (0 == prolog)
                    {
                        break;
                    }
                }
                default:
                {
                    // For modes 1 to 3 an accepted entry clears the fields and returns to the
                    // selection form; a rejected one leaves the form as it was.
                    if (submit())
                    {
                        resetForm();
                    }
                }
            }

            if (0 == prolog)
            {
                BaseFrame.endBusy();
                return;
            }
        }

        if (command.equals(cancelCommand))
        {
            // Returns to the selection form without clearing the fields, so the reused date fields
            // keep their text if an entry form is chosen again.
            showMode(0);
            if (0 == prolog)
            {
                BaseFrame.endBusy();
                return;
            }
        }

        if (command.equals(helpCommand))
        {
            // The help address is AppUtils.getHelpUrl with slot 13 appended.
            AppUtils.openUrl(AppUtils.getHelpUrl() + decodedStrings[13]);
        }

        BaseFrame.endBusy();
    }

    /**
     * Lays out the buttons for the current mode.
     */
    static private void layoutButtons()
    {
        // Rebuilt from scratch on every showMode: glue first, then the back button and a gap for
        // modes 1 to 3 only, then help, a 10-wide gap and OK last.
        buttonPanel.removeAll();

        buttonPanel.add(Box.createHorizontalGlue());

        switch (mode)
        {
            case 3:
            case 1:
            case 2:
                // The three entry modes share this body; mode 0 gets no back button because cancel
                // already leads to it.
                buttonPanel.add(backButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        }

        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
    }

    /**
     * Updates the text of the action button.
     *
     * @param closeStatus <i>true</i> to show the close label, <i>false</i> for the
     *                    cancel label.
     */
    static void setActionText(boolean closeStatus)
    {
        // true shows closeLabel and false cancelLabel; resetAction also forces the cancel label.
        actionButton.setText(closeStatus ? closeLabel : cancelLabel);
    }

    /**
     * Obtains the dimensions scaled from a width of 60.
     *
     * @return A dimension object, never null.
     */
    static Dimension getButtonSize()
    {
        // Returns the same Dimension on every call, and since Dimension is mutable, a caller that
        // changes it changes it for all later callers.
        return actionSize;
    }

    /**
     * Undoes the single-character XOR applied to one-character strings.
     */
    private static char[] toXorChars(String s)
    {
        // Changes at most one character: the condition allows a single pass and only when the text
        // is exactly one character long, which is then XOR-ed with 37; empty or longer text comes
        // back unchanged. toCharArray gives a new array, so the string passed in is untouched.
        char[] chars = s.toCharArray();
        char[] result = chars;
        for (int i = 0, length = result.length; i < 1 && (length < 2 && length != 0); ++i)
        {
            result[i] ^= 37;
        }
        return result;
    }


    /**
     * Decodes characters XOR-ed with a repeating five-value key.
     */
    private static String fromXorChars(final char[] data)
    {
        // XORs each character in place with a key chosen by its index modulo 5 (73, 59, 20, 21,
        // 37), so index 7 uses 20 and index 10 starts the cycle again with 73.
        for (int xorIndex = 0; xorIndex < data.length; xorIndex++)
            data[xorIndex] ^=
                    ((xorIndex % 5 == 0) ? 73
                            : (xorIndex % 5 == 1) ? 59
                            : (xorIndex % 5 == 2) ? 20
                            : (xorIndex % 5 == 3) ? 21
                            : 37);
        // intern returns the pooled instance, so equal results share one String object.
        return new String(data).intern();
    }}
