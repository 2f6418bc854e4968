/*
 * Swing form for entering an account record in two steps: a chooser screen (mode 0) picks one of
 * three entry kinds, then a form for that kind (modes 1–3) collects dates, amounts and a unit and
 * passes them to a TransactionBuilder. All state lives in static fields shared with the one panel
 * that the constructor registers as instance, so setMode, reset and the layout helpers work only
 * after construction. setMode clears every row and rebuilds it for the current mode. Submitting on
 * the chooser moves to the chosen mode. Submitting on a form commits the entry, and a commit that
 * passes validation resets the panel to the chooser.
 */
package com.brabeza.gui;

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
import com.brabeza.PriceUnit;
import com.brabeza.UnitValue;

/**
 * The panel receives its own button events through actionPerformed. Because its state is static, a
 * second instance would take over instance and every shared row and field.
 */
public class EntryPanel extends FormPanel implements ActionListener
{

    public static int formatVersion = 2;

    /**
     * Texts are picked by array position (indexes 0 to 23), so inserting or reordering an entry
     * changes which message, label or command string each use shows.
     */
    private static final String[] labels = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
    };
    /**
     * Each command string is both a button's action command and the value actionPerformed or
     * commitEntry compares against with equals, so the button and the comparison must share the
     * same constant.
     */
    private static final String modeOneCommand = AppConstants.resolve(decode(""));
    private static final String modeTwoCommand = AppConstants.resolve(decode(""));
    private static final String modeThreeCommand = AppConstants.resolve(decode(""));
    private static final String resetCommand = AppConstants.resolve(decode(""));
    private static final String submitCommand = AppConstants.resolve(decode(""));
    private static final String helpCommand = AppConstants.resolve(decode(""));
    private static final String unitLabelOne = AppConstants.resolve(decode(""));
    private static final String defaultUnitIndex = AppConstants.resolve(decode(""));
    private static final String unitLabelThree = AppConstants.resolve(decode(""));
    private static final String unitLabelFour = AppConstants.resolve(decode(""));
    private static final String unitLabelFive = AppConstants.resolve(decode(""));
    private static final String clearLabel = AppConstants.resolve(decode(""));
    private static final String stopLabel = AppConstants.resolve(decode(""));
    /**
     * The order here fixes the combo index that commitEntry passes to PriceUnit.getInstance. Index
     * 0 is unitLabelOne and index 4 is unitLabelFive, so reordering changes which unit an entry is
     * saved with.
     */
    private static Vector<String> unitLabels = new Vector<>();

    static
    {
        unitLabels.add(unitLabelOne);
        unitLabels.add(defaultUnitIndex);
        unitLabels.add(unitLabelThree);
        unitLabels.add(unitLabelFour);
        unitLabels.add(unitLabelFive);
    }

    /**
     * Set by the constructor. setMode dereferences it, so calling setMode or reset before any
     * EntryPanel exists throws NullPointerException.
     */
    private static EntryPanel instance = null;
    private static FormPanel rootPanel = null;
    private static FormPanel secondModePanel = null;
    private static FormPanel thirdModePanel = null;
    private static FormPanel fourthModePanel = null;
    private static FormPanel buttonPanel = null;
    private static ButtonGroup modeGroup = null;
    private static JButton submitButton = null;
    private static JButton cancelButton = null;
    private static JButton helpButton = null;
    private static JButton clearButton = null;
    private static Account owner = null;
    /**
     * 0 is the chooser, and 1, 2 and 3 are the three entry forms. The initial 1 never shows,
     * because buildLayout sets 0 before the first refresh.
     */
    private static int mode = 1;
    private static Dimension rowSize = new Dimension(680, 22);
    private static FormPanel dateRow = null;
    private static FormPanel typeRow = null;
    private static FormPanel amountRow = null;
    private static FormPanel optionRow = null;
    private static FormPanel buttonRow = null;
    private static FormPanel titleRow = null;
    private static FixedSizeTextField2 dateField = null;
    private static FixedSizeTextField2 secondDateField = null;
    private static FixedWidthTextField amountField = null;
    private static FixedWidthTextField secondAmountField = null;
    /**
     * Starts with no items. Each form layout replaces it with the combo that addComboBox returns,
     * which is why clearFields checks the item count.
     */
    private static JComboBox unitCombo = new JComboBox();
    private static JLabel dateLabel = null;
    private static JLabel secondDateLabel = null;
    /**
     * The scaled width is truncated by the int cast, so a scaled 180.7 becomes 180.
     */
    private static final Dimension labelSize = new Dimension((int) ResourceUtil.scale(180.0f), 22);
    private static final Dimension buttonSize = new Dimension((int) ResourceUtil.scale(60.0f), 22);
    private static final Dimension spacerSize = new Dimension(0, 3);
    public static boolean debugMode = false;

    /**
     * The static fields are filled in order: mode panels, instance, then date fields, with
     * buildLayout last. buildLayout ends in setMode, which needs instance and the rows.
     */
    public EntryPanel(Dimension size, int hgap, int vgap)
    {

        super(size, hgap, vgap);
        // The root panel is always 1000 wide, whatever width the caller passes, and only its
        // height follows size.
        EntryPanel.rootPanel = new FormPanel(new Dimension(1000, (int) size.getHeight()), hgap, vgap);
        EntryPanel.secondModePanel = new FormPanel(size, hgap, vgap);
        EntryPanel.thirdModePanel = new FormPanel(size, hgap, vgap);
        EntryPanel.fourthModePanel = new FormPanel(size, hgap, vgap);
        EntryPanel.instance = this;
        EntryPanel.dateField = new FixedSizeTextField2(this, null);
        EntryPanel.secondDateField = new FixedSizeTextField2(this, null);

        this.buildLayout();
    }

    /**
     * Creates the shared rows and buttons, then shows mode 0. The rows and buttons must exist
     * first, because refresh reaches setMode, which empties every row and calls clearInputs on
     * clearButton.
     */
    private void buildLayout()
    {

        EntryPanel.dateRow = new FormPanel(EntryPanel.rowSize, 0);
        EntryPanel.typeRow = new FormPanel(EntryPanel.rowSize, 0);
        EntryPanel.amountRow = new FormPanel(EntryPanel.rowSize, 0);
        EntryPanel.optionRow = new FormPanel(EntryPanel.rowSize, 0);
        EntryPanel.buttonRow = new FormPanel(EntryPanel.rowSize, 0);
        EntryPanel.titleRow = new FormPanel(EntryPanel.rowSize, 0);

        EntryPanel.submitButton = ResourceUtil.createButton(EntryPanel.submitCommand, this);
        buttonPanel = new FormPanel(EntryPanel.rowSize, 0);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        // The clear button runs a ClearAction instead of this panel's actionPerformed, so its
        // clicks never reach the command checks below.
        ClearAction clearActn = new ClearAction(this, clearLabel);
        EntryPanel.clearButton = new JButton(clearActn);
        EntryPanel.helpButton = ResourceUtil.createButton(EntryPanel.helpCommand, this);
        cancelButton = ResourceUtil.createButton(EntryPanel.resetCommand, this);
        // Forces the chooser screen, whatever mode held before construction.
        mode = 0;
        refresh();
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(EntryPanel.helpButton);
    }

    /**
     * Lowercases the shared date pattern and places it between labels[8] and labels[7]. A pattern
     * of "MM/dd/yyyy", for example, appears as "mm/dd/yyyy".
     */
    private static String dateFormatLabel()
    {

        SimpleDateFormat formatter = DateFormats.getDateFormat();
        String handle = formatter.toPattern();
        handle = handle.toLowerCase();
        return EntryPanel.labels[8] + handle + EntryPanel.labels[7];
    }

    /**
     * Rebuilds the panel for the current mode without changing it.
     */
    private static void refresh()
    {

        setMode(EntryPanel.mode);
    }

    /**
     * Stores mode and rebuilds the whole panel from empty rows. The panel is hidden while
     * components are removed and added, and shown again at the end.
     */
    public static void setMode(int mode)
    {

        boolean test = debugMode;
        EntryPanel.mode = mode;
        EntryPanel.instance.setVisible(false);
        EntryPanel.instance.removeAll();
        SimpleDateFormat formatter = DateFormats.getDateFormat();
        String handle = formatter.toPattern();
        handle = handle.toLowerCase();
        // New date hint labels are made on every call, so a changed date format shows after the
        // next mode switch.
        dateLabel = new JLabel(EntryPanel.labels[8] + handle + EntryPanel.labels[7]);
        secondDateLabel = new JLabel(EntryPanel.labels[8] + handle + EntryPanel.labels[7]);
        titleRow.removeAll();
        dateRow.removeAll();
        typeRow.removeAll();
        amountRow.removeAll();
        optionRow.removeAll();
        buttonRow.removeAll();
        // Also restores the clear button text and empties the InputDialog2 entry on every mode
        // change.
        clearInputs();

        // Mode values map to layouts offset by one: 0 uses layoutFirstMode, 1 layoutSecondMode, 2
        // layoutThirdMode and 3 layoutFourthMode. With debugMode off, each case lays out, rebuilds
        // the buttons, re-adds buttonPanel and returns.
        switch (mode)
        {
            case 0:
                layoutFirstMode();

                if (!test)
                {
                    rebuildButtons();
                    EntryPanel.instance.add(buttonPanel);
                    EntryPanel.instance.setVisible(true);
                    return;
                }
            case 1:

                layoutSecondMode();

                if (!test)
                {
                    rebuildButtons();
                    EntryPanel.instance.add(buttonPanel);
                    EntryPanel.instance.setVisible(true);
                    return;
                }
            case 2:

                layoutThirdMode();

                if (!test)
                {
                    rebuildButtons();
                    EntryPanel.instance.add(buttonPanel);
                    EntryPanel.instance.setVisible(true);
                    return;
                }
            case 3:

                layoutFourthMode();
                rebuildButtons();
                EntryPanel.instance.add(buttonPanel);
                EntryPanel.instance.setVisible(true);
                return;
            // Any other mode value gets no form rows, only the button panel.
            default:

                rebuildButtons();
                EntryPanel.instance.add(buttonPanel);
                EntryPanel.instance.setVisible(true);
        }
    }

    /**
     * Returns null after showing the labels[6] warning when the input is null, empty or
     * unparsable. Callers treat null as failure and only move focus.
     */
    private Date parseDate(String input)
    {

        if (null == input || input.length() == 0)
        {
            AppLogger.showWarning(AppConstants.resolve(EntryPanel.labels[6]));
            return null;
        }

        SimpleDateFormat formatter = DateFormats.getDateFormat();
        // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
        // into the next year.
        formatter.setLenient(false);

        try
        {
            return formatter.parse(input);
        }
        catch (ParseException p)
        {
        }

        AppLogger.showWarning(AppConstants.resolve(EntryPanel.labels[6]));
        return null;
    }

    /**
     * setAltLabel may have switched the clear button to stopLabel, and this puts clearLabel back.
     */
    private static void clearInputs()
    {

        clearButton.setText(clearLabel);
        InputDialog2.setEntry("");
    }

    /**
     * Shows coded alert 20 and opens the preferences dialog when the environment reports no
     * registration or an empty key.
     */
    public static void checkRegistration()
    {

        if (SystemEnvironment.getInstance().isUnregistered() || SystemEnvironment.getInstance().getRegistrationKey().equals(""))
        {
            AppLogger.showCodedAlert(20, EntryPanel.labels[10]);
            PreferencesDialog.showDialog(SPVFrame.instance, 3);
        }
    }

    /**
     * Builds the chooser: a title row with the document title in bold, an italic hint and three
     * radio buttons. rootPanel is cleared first because, unlike the rows, setMode does not empty
     * it.
     */
    private static void layoutFirstMode()
    {

        rootPanel.removeAll();
        FormPanel pnl = titleRow;
        String text = AppConstants.resolve(EntryPanel.labels[1]);
        titleRow.addLabel(text);
        titleRow.addDefaults();
        Font labelFont = pnl.getFont();
        Font boldFont = new Font(labelFont.getName(),
                Font.BOLD, labelFont.getSize());
        String docName = SPVFrame.getDocument().getTitle();
        FixedSizeLabel nameLabel = new FixedSizeLabel(docName, labelSize, boldFont);
        titleRow.addComponent(nameLabel);
        Font ital = new Font(labelFont.getName(),
                Font.ITALIC, labelFont.getSize());
        FixedSizeLabel helpLabel = new FixedSizeLabel(
                AppConstants.resolve(EntryPanel.labels[0]), labelSize, ital);
        dateRow.addComponent(helpLabel);
        JRadioButton modeOneRadio = typeRow.addRadioButton(EntryPanel.modeOneCommand, false);
        JRadioButton modeTwoRadio = amountRow.addRadioButton(EntryPanel.modeTwoCommand, false);
        JRadioButton modeThreeRadio = optionRow.addRadioButton(EntryPanel.modeThreeCommand, false);
        // A new group is made on every layout because the old radio buttons were removed with
        // their rows. commitEntry and actionPerformed read the selection from this field.
        modeGroup = new ButtonGroup();
        modeGroup.add(modeOneRadio);
        modeGroup.add(modeTwoRadio);
        modeGroup.add(modeThreeRadio);
        rootPanel.setLayout(new BoxLayout(rootPanel, BoxLayout.Y_AXIS));
        rootPanel.add(titleRow);
        rootPanel.add(dateRow);
        rootPanel.add(typeRow);
        rootPanel.add(amountRow);
        rootPanel.add(optionRow);
        // layoutFirstMode adds cancelButton to buttonPanel, but setMode calls rebuildButtons right
        // after, which empties buttonPanel and leaves mode 0 without cancel.
        submitButton.setText(AppConstants.resolve(EntryPanel.labels[2]));
        buttonPanel.add(cancelButton);
        EntryPanel.instance.add(rootPanel);
    }

    /**
     * Form for mode 1. The first radio takes a whole-number amount and a unit from amountRow. The
     * second takes a date typed into secondAmountField, with the secondDateLabel format hint
     * beside it.
     */
    private static void layoutSecondMode()
    {

        FormPanel pnl = secondModePanel;
        FormPanel labelRow = dateRow;
        String text = AppConstants.resolve(EntryPanel.labels[22]);
        labelRow.addLabel(text);
        dateRow.add(ResourceUtil.horizontalSpacer());
        dateRow.add(dateField);
        dateRow.add(ResourceUtil.horizontalSpacer());
        text = dateFormatLabel();
        dateRow.addLabel(text);
        typeRow.addLabel(AppConstants.resolve(EntryPanel.labels[0]));
        JRadioButton modeTwoRadio = amountRow.addRadioButton(AppConstants.resolve(EntryPanel.labels[17]), false);
        amountRow.add(ResourceUtil.horizontalSpacer());
        amountField = amountRow.addTextField("", 0, Short.MAX_VALUE, 3);
        amountRow.add(ResourceUtil.horizontalSpacer());
        unitCombo = amountRow.addComboBox(EntryPanel.unitLabels, defaultUnitIndex);
        JRadioButton modeThreeRadio = optionRow.addRadioButton(AppConstants.resolve(EntryPanel.labels[23]), false);
        secondAmountField = new FixedWidthTextField("", 6);
        optionRow.add(ResourceUtil.horizontalSpacer());
        optionRow.add(secondAmountField);
        optionRow.add(ResourceUtil.horizontalSpacer());
        optionRow.add(secondDateLabel);
        // Only the two radios of this form are grouped, so a selection from the chooser does not
        // carry over.
        modeGroup = new ButtonGroup();
        modeGroup.add(modeTwoRadio);
        modeGroup.add(modeThreeRadio);
        buttonRow.add(clearButton);
        pnl.removeAll();
        pnl.add(dateRow);
        pnl.add(typeRow);
        pnl.add(amountRow);
        pnl.add(optionRow);
        pnl.add(Box.createRigidArea(EntryPanel.spacerSize));
        pnl.add(buttonRow);
        submitButton.setText(EntryPanel.submitCommand);
        // setMode calls rebuildButtons after this layout, so cancel still appears in mode 1.
        buttonPanel.remove(cancelButton);
        EntryPanel.instance.add(pnl);
    }

    /**
     * Form for mode 2. The first radio takes an integer count in amountField. The second takes a
     * decimal threshold in secondAmountField with a unit from the combo.
     */
    private static void layoutThirdMode()
    {

        FormPanel labelRow = dateRow;
        String text = AppConstants.resolve(EntryPanel.labels[4]);
        labelRow.addLabel(text);
        dateRow.add(ResourceUtil.horizontalSpacer());
        dateRow.add(dateField);
        dateRow.add(ResourceUtil.horizontalSpacer());
        dateRow.add(dateLabel);
        typeRow.addLabel(AppConstants.resolve(EntryPanel.labels[0]));
        JRadioButton unitRadio = amountRow.addRadioButton(AppConstants.resolve(EntryPanel.labels[15]), false);
        amountRow.add(ResourceUtil.horizontalSpacer());
        // In this form amountField holds a count, not a money amount, and commitEntry parses it
        // with Integer.parseInt.
        amountField = amountRow.addTextField("", 0, 100, 10);
        amountRow.add(ResourceUtil.horizontalSpacer());
        text = AppConstants.resolve(EntryPanel.labels[21]);
        amountRow.addLabel(text);
        JRadioButton optionRadio = optionRow.addRadioButton(AppConstants.resolve(EntryPanel.labels[19]), false);
        optionRow.add(ResourceUtil.horizontalSpacer());
        secondAmountField = optionRow.addTextField("", 0, Short.MAX_VALUE, 10);
        optionRow.add(ResourceUtil.horizontalSpacer());
        text = AppConstants.resolve(EntryPanel.labels[20]);
        optionRow.addLabel(text);
        optionRow.add(ResourceUtil.horizontalSpacer());
        unitCombo = optionRow.addComboBox(EntryPanel.unitLabels, defaultUnitIndex);
        optionRow.add(ResourceUtil.horizontalSpacer());
        text = AppConstants.resolve(EntryPanel.labels[18]);
        optionRow.addLabel(text);
        modeGroup = new ButtonGroup();
        modeGroup.add(unitRadio);
        modeGroup.add(optionRadio);
        buttonRow.add(clearButton);
        thirdModePanel.removeAll();
        thirdModePanel.add(dateRow);
        thirdModePanel.add(typeRow);
        thirdModePanel.add(amountRow);
        thirdModePanel.add(optionRow);
        thirdModePanel.add(Box.createRigidArea(EntryPanel.spacerSize));
        thirdModePanel.add(buttonRow);
        submitButton.setText(EntryPanel.submitCommand);
        buttonPanel.add(cancelButton);
        EntryPanel.instance.add(thirdModePanel);
    }

    /**
     * Form for mode 3. The first radio takes a second date in secondDateField. The second takes a
     * decimal target amount with a unit.
     */
    private static void layoutFourthMode()
    {

        FormPanel labelRow = dateRow;
        String text = AppConstants.resolve(EntryPanel.labels[4]);
        labelRow.addLabel(text);
        dateRow.add(ResourceUtil.horizontalSpacer());
        dateRow.add(dateField);
        dateRow.add(ResourceUtil.horizontalSpacer());
        dateRow.add(dateLabel);
        typeRow.addLabel(AppConstants.resolve(EntryPanel.labels[0]));
        JRadioButton durationRadio = amountRow.addRadioButton(AppConstants.resolve(EntryPanel.labels[3]), false);
        amountRow.add(ResourceUtil.horizontalSpacer());
        amountRow.add(secondDateField);
        amountRow.add(ResourceUtil.horizontalSpacer());
        amountRow.add(secondDateLabel);
        JRadioButton optionRadio = optionRow.addRadioButton(AppConstants.resolve(EntryPanel.labels[5]), false);
        optionRow.add(ResourceUtil.horizontalSpacer());
        secondAmountField = optionRow.addTextField("", 0, Short.MAX_VALUE, 10);
        optionRow.add(ResourceUtil.horizontalSpacer());
        unitCombo = optionRow.addComboBox(EntryPanel.unitLabels, defaultUnitIndex);
        modeGroup = new ButtonGroup();
        modeGroup.add(durationRadio);
        modeGroup.add(optionRadio);
        buttonRow.add(clearButton);
        fourthModePanel.removeAll();
        fourthModePanel.add(dateRow);
        fourthModePanel.add(typeRow);
        fourthModePanel.add(amountRow);
        fourthModePanel.add(optionRow);
        fourthModePanel.add(Box.createRigidArea(EntryPanel.spacerSize));
        fourthModePanel.add(buttonRow);
        submitButton.setText(EntryPanel.submitCommand);
        buttonPanel.add(cancelButton);
        EntryPanel.instance.add(fourthModePanel);
    }

    /**
     * Returns to the chooser and empties every input field. setMode alone does not clear the
     * fields.
     */
    public static void reset()
    {

        mode = 0;
        clearFields();
        refresh();
    }

    /**
     * The account given here is attached to every built entry and passed to validate, and it stays
     * set across resets.
     */
    public static void setOwner(Account a)
    {

        owner = a;
    }

    /**
     * Each field is null-checked because amountField and secondAmountField are assigned only once
     * a form layout has run.
     */
    private static void clearFields()
    {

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

        // JComboBox.setSelectedIndex(0) on an empty combo throws IllegalArgumentException, so the
        // item count is checked first.
        if (null != unitCombo && unitCombo.getItemCount() > 0)
        {
            unitCombo.setSelectedIndex(0);
        }
    }

    /**
     * Validates the current form and, when a check passes, fills a TransactionBuilder. It returns
     * true only when the builder reports no errors. Each failed check shows a message and focuses
     * the field at fault, and some return without a message.
     */
    private boolean commitEntry()
    {

        boolean test = debugMode;
        TransactionBuilder builder = new TransactionBuilder();
        builder.setAccount(owner);
        String text = dateField.getText();
        // The date is parsed before the selection check, so a bad or empty date shows its warning
        // even when no option has been chosen.
        Date inputDate = parseDate(text);
        ButtonModel selection = modeGroup.getSelection();

        if (null == selection)
        {
            AppLogger.showAlert(EntryPanel.labels[16]);
            return false;
        }

        String command = selection.getActionCommand();

        // A null command fails without any message.
        if (null == command)
        {
            return false;
        }

        if (null == inputDate)
        {
            dateField.requestFocusInWindow();
            return false;
        }

        builder.setEntry(InputDialog2.getEntry());

        // Mode 0 has no case here, so in that mode the builder reaches validate with only the
        // account and entry set.
        switch (mode)
        {
            case 1:
                builder.setStartDate(inputDate);

                // The first radio needs a whole number: "12" becomes 12.0, while "12.5" raises
                // NumberFormatException and shows the labels[12] alert.
                if (command.equals(AppConstants.resolve(EntryPanel.labels[17])))
                {
                    PriceUnit u = PriceUnit.getInstance(unitCombo.getSelectedIndex());
                    text = amountField.getText();

                    if (text.length() == 0)
                    {
                        AppLogger.showAlert(EntryPanel.labels[12]);
                        amountField.requestFocusInWindow();
                        return false;
                    }

                    double a;

                    try
                    {
                        a = (double) Integer.parseInt(text);
                    }
                    catch (NumberFormatException e)
                    {
                        AppLogger.showAlert(EntryPanel.labels[12]);
                        amountField.requestFocusInWindow();
                        return false;
                    }

                    UnitValue uv = new UnitValue(a, u, SPVFrame.getDocument());
                    builder.setAmount(uv);

                    if (!test)
                    {
                        break;
                    }
                }

                // The other radio of mode 1 reads an end date from secondAmountField, the text
                // field this form places beside the date hint.
                inputDate = parseDate(secondAmountField.getText());

                if (null == inputDate)
                {
                    secondAmountField.requestFocusInWindow();
                    return false;
                }

                builder.setEndDate(inputDate);

                if (!test)
                {
                    break;
                }
            case 2:
            {
                // The first date becomes the effective date. The count radio (labels[15]) then
                // needs an integer in amountField.
                builder.setEffectiveDate(inputDate);

                if (command.equals(AppConstants.resolve(EntryPanel.labels[15])))
                {
                    text = amountField.getText();

                    if (text.length() == 0)
                    {
                        AppLogger.showAlert(EntryPanel.labels[14]);
                        amountField.requestFocusInWindow();
                        return false;
                    }

                    try
                    {
                        builder.setCount(Integer.parseInt(text));
                    }
                    catch (NumberFormatException e)
                    {
                        AppLogger.showAlert(EntryPanel.labels[14]);
                        amountField.requestFocusInWindow();
                        return false;
                    }

                    if (!test)
                    {
                        break;
                    }
                }

                // For the threshold option, the combo index picks the unit and secondAmountField
                // must hold a decimal, so "2.5" is read as 2.5.
                PriceUnit u = PriceUnit.getInstance(unitCombo.getSelectedIndex());
                text = secondAmountField.getText();

                if (text.length() == 0)
                {
                    AppLogger.showAlert(EntryPanel.labels[12]);
                    secondAmountField.requestFocusInWindow();
                    return false;
                }

                double d2;

                try
                {
                    d2 = Double.parseDouble(text);
                }
                catch (NumberFormatException e)
                {
                    AppLogger.showAlert(EntryPanel.labels[12]);
                    secondAmountField.requestFocusInWindow();
                    return false;
                }

                UnitValue v = new UnitValue(d2, u, SPVFrame.getDocument());
                builder.setThreshold(v);

                if (!test)
                {
                    break;
                }
            }
            case 3:
            {
                builder.setEffectiveDate(inputDate);

                // The labels[3] radio needs a valid second date, which becomes the target date.
                // Any other selection reads a decimal target amount with a unit.
                if (command.equals(AppConstants.resolve(EntryPanel.labels[3])))
                {
                    inputDate = parseDate(secondDateField.getText());

                    if (null == inputDate)
                    {
                        secondDateField.requestFocusInWindow();
                        return false;
                    }

                    builder.setTargetDate(inputDate);

                    if (!test)
                    {
                        break;
                    }
                }

                PriceUnit u = PriceUnit.getInstance(unitCombo.getSelectedIndex());
                text = secondAmountField.getText();

                if (text.length() == 0)
                {
                    AppLogger.showAlert(EntryPanel.labels[13]);
                    secondAmountField.requestFocusInWindow();
                    return false;
                }

                double d2;

                try
                {
                    d2 = Double.parseDouble(text);
                }
                catch (NumberFormatException e)
                {
                    AppLogger.showAlert(EntryPanel.labels[13]);
                    secondAmountField.requestFocusInWindow();
                    return false;
                }

                UnitValue v = new UnitValue(d2, u, SPVFrame.getDocument());
                builder.setTargetAmount(v);
            }
        }

        // The builder does the domain checks against the owner account.
        ArrayList<String> errors = builder.validate(owner);

        if (errors.isEmpty())
        {
            // On success the dialog shows labels[11] followed by the builder's description, and
            // the entry text is cleared.
            AppLogger.showDialog(10, AppConstants.resolve(EntryPanel.labels[11]) + " " + builder.getDescription());
            clearInputs();
            return true;
        } else
        {
            // Only the first error is shown, even when validate returns several.
            AppLogger.showDialog(10, errors.get(0));
            return false;
        }
    }

    /**
     * Every click is wrapped in SPVFrame.beginBusy and endBusy. With debugMode off, each handled
     * command returns right after endBusy.
     */
    @Override
    public void actionPerformed(ActionEvent evt)
    {

        boolean test = debugMode;
        SPVFrame.beginBusy();
        String command = evt.getActionCommand();

        if (command.equals(EntryPanel.submitCommand))
        {
            switch (mode)
            {
                case 0:
                    // On the chooser, Submit only changes mode. No selection means nothing
                    // happens, and the matching command picks mode 1, 2 or 3 before refresh
                    // redraws the form.
                    ButtonModel selection = modeGroup.getSelection();

                    if (null == selection)
                    {
                        break;
                    }

                    String selectionCommand = selection.getActionCommand();

                    if (selectionCommand.equals(EntryPanel.modeOneCommand))
                    {
                        mode = 1;

                        if (!test)
                        {
                            refresh();
                            break;
                        }
                    }

                    if (selectionCommand.equals(EntryPanel.modeTwoCommand))
                    {
                        mode = 2;

                        if (!test)
                        {
                            refresh();
                            break;
                        }
                    }

                    if (!selectionCommand.equals(EntryPanel.modeThreeCommand))
                    {
                        break;
                    }

                    mode = 3;
                    refresh();

                    if (!test)
                    {
                        break;
                    }

                // In the entry forms (modes 1–3), Submit commits, and a successful commit returns
                // to an empty chooser through reset.
                default:
                    if (commitEntry())
                    {
                        reset();
                    }
            }

            if (!test)
            {
                SPVFrame.endBusy();
                return;
            }
        }

        // Cancel returns to the chooser through setMode(0), which keeps typed text in the fields,
        // unlike reset.
        if (command.equals(EntryPanel.resetCommand))
        {
            setMode(0);

            if (!test)
            {
                SPVFrame.endBusy();
                return;
            }
        }

        // Help builds a resource path from the locale override path plus labels[9].
        if (command.equals(EntryPanel.helpCommand))
        {
            String path = EntryPanel.labels[9];
            String resourceLocation = ResourceUtil.getLocaleOverridePath() + path;
            ResourceUtil.isPathValid(resourceLocation);
        }

        SPVFrame.endBusy();
    }

    /**
     * Sets the final contents of buttonPanel after each layout: help and submit always, with
     * cancel placed before them only in modes 1 to 3.
     */
    private static void rebuildButtons()
    {

        buttonPanel.removeAll();
        // The glue takes up spare width ahead of the buttons.
        buttonPanel.add(Box.createHorizontalGlue());

        switch (mode)
        {
            case 1:
            case 2:
            case 3:
                buttonPanel.add(cancelButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        }

        buttonPanel.add(EntryPanel.helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(submitButton);
    }

    /**
     * true shows stopLabel on the clear button and false shows clearLabel. clearInputs also
     * restores clearLabel on each mode change.
     */
    static void setAltLabel(boolean flag)
    {

        clearButton.setText(flag ? stopLabel : clearLabel);
    }

    /**
     * Width is the scaled 60 truncated to an int, and height is fixed at 22.
     */
    static Dimension getButtonSize()
    {

        return buttonSize;
    }

    // Decodes the obfuscated string constants of this class.
    private static String decode(String encoded)
    {

        // Works on a copy of the characters. A null argument would throw NullPointerException
        // here.
        char[] chars = encoded.toCharArray();

        // A one-character input gets an extra XOR with 0x64 before the loop's own XOR.
        if (chars.length == 1)
        {
            chars[0] ^= 0x64;
        }

        // Each character is XORed with a key that repeats every five positions (65, 69, 113, 119,
        // 100). Index 5 uses 65 again and index 6 uses 69, and an empty input returns an empty
        // string.
        for (int index = 0; index < chars.length; index++)
        {
            int key;

            switch (index % 5)
            {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 69;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 119;
                    break;
                default:
                    key = 100;
                    break;
            }

            chars[index] = (char) (chars[index] ^ key);
        }

        // intern makes equal results share one String instance.
        return new String(chars).intern();
    }
}
