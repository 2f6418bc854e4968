/*
 * A Swing form for recording transactions against a CalendarEntry, in two steps: a chooser with
 * three radio options, then one of three input forms. All widgets and state are static and bound
 * to the one instance the constructor stores, so the constructor must run before setMode, reset or
 * any other static method touches the panels. actionPerformed drives the flow: in mode 0 the
 * chosen radio sets the mode and refreshMode rebuilds the panel, and in modes 1–3 submitEntry
 * checks the fields and fills a TransactionBuilder that is applied to the document. On success,
 * reset returns the editor to the chooser.
 */
package com.brabeza.portfolio;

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

import com.brabeza.CalendarEntry;
import com.brabeza.Quantity;
import com.brabeza.TimeUnit2;
import com.brabeza.spv.DateField;
import com.brabeza.spv.Navigator;

/**
 * Every panel, field and the mode live in static fields, so a second construction rebinds instance
 * and replaces the shared panels that the first editor's static methods would otherwise use.
 */
public class TransactionEditor extends FormPanel implements ActionListener {
	
	public static int sizeLimit = 2;

    private static final String buyOptionLabel;

    private static final String sellOptionLabel;

    private static final String adjustOptionLabel;

    private static final String resetCommand;

    private static final String submitCommand;

    private static final String helpCommand;

    private static final String unitOptionFirst;

    private static final String unitOptionSecond;

    private static final String unitOptionThird;

    private static final String unitOptionFourth;

    private static final String unitOptionFifth;

    private static final String clearLabel;

    private static final String confirmLabel;

    private static Vector<String> unitOptions;

    private static TransactionEditor instance;

    private static FormPanel selectPanel;

    private static FormPanel buyPanel;

    private static FormPanel sellPanel;

    private static FormPanel adjustPanel;

    private static FormPanel buttonPanel;

    /**
     * Replaced on every panel build. In mode 0 it groups the three chooser radios, and in modes
     * 1–3 only the two radios of the visible form, so submitEntry always reads the form's own
     * choice.
     */
    private static ButtonGroup modeGroup;

    private static JButton submitButton;

    private static JButton resetButton;

    private static JButton helpButton;

    private static JButton clearButton;

    /**
     * Target entry given to the TransactionBuilder both through setEntry and apply. It stays null
     * until setDocument is called.
     */
    private static CalendarEntry document;

    /**
     * 0 shows the chooser, and 1, 2 and 3 select buildBuyPanel, buildSellPanel and
     * buildAdjustPanel. submitEntry and rebuildButtons branch on the same values.
     */
    private static int mode;

    private static Dimension rowSize;

    private static FormPanel dateRow;

    private static FormPanel typeRow;

    private static FormPanel amountRow;

    private static FormPanel priceRow;

    private static FormPanel clearRow;

    private static FormPanel titleRow;

    /**
     * Kept for the life of the editor and added to whichever form is built, so a date typed in one
     * form is still there in the next unless clearInputs empties it.
     */
    private static DateField dateField;

    /**
     * Used only in the form built by buildAdjustPanel, where it holds the target date read by
     * submitEntry mode 3.
     */
    private static DateField secondDateField;

    private static NumberField amountField;

    private static NumberField priceField;

    /**
     * Replaced by each form builder with a fresh combo over unitOptions. Its selected index is
     * what submitEntry passes to TimeUnit2.getInstance.
     */
    private static JComboBox unitCombo;

    /**
     * Rebuilt by setMode with the date-format hint, the same text datePatternText produces.
     */
    private static JLabel dateLabel;

    /**
     * Holds the same date-format hint as dateLabel. It is placed next to fields that are read back
     * as dates (priceField in the buy form, secondDateField in the adjust form).
     */
    private static JLabel priceLabel;

    private static final Dimension labelSize;

    private static final Dimension buttonSize;

    private static final Dimension spacerSize;
    
    /**
     * When true, the switches in setMode and submitEntry fall through into later cases, and
     * actionPerformed goes on to later command checks instead of returning after the first match.
     */
    public static boolean flag;

    /**
     * Looked up only by position (0 and 1 wrap the date pattern, 22 is the date error, 23 the help
     * path suffix), so inserting or reordering entries shifts every lookup after it.
     */
    private static final String[] strings = {
            decodeLabel(encodeToChars("")),
            decodeLabel(encodeToChars("")),
            decodeLabel(encodeToChars("")),
            decodeLabel(encodeToChars("")),
            decodeLabel(encodeToChars("")),
            decodeLabel(encodeToChars("")),
            decodeLabel(encodeToChars("")),
            decodeLabel(encodeToChars("")),
            decodeLabel(encodeToChars("")),
            decodeLabel(encodeToChars("")),
            decodeLabel(encodeToChars("")),
            decodeLabel(encodeToChars("")),
            decodeLabel(encodeToChars("")),
            decodeLabel(encodeToChars("")),
            decodeLabel(encodeToChars("")),
            decodeLabel(encodeToChars("")),
            decodeLabel(encodeToChars("")),
            decodeLabel(encodeToChars("")),
            decodeLabel(encodeToChars("")),
            decodeLabel(encodeToChars("")),
            decodeLabel(encodeToChars("")),
            decodeLabel(encodeToChars("")),
            decodeLabel(encodeToChars("")),
            decodeLabel(encodeToChars("")) };

    static {
        // Each label is resolved through Messages once at class load, and actionPerformed compares
        // incoming action commands against these exact strings.
        buyOptionLabel = Messages.getMessage(decodeLabel(encodeToChars("")));
        sellOptionLabel = Messages.getMessage(decodeLabel(encodeToChars("")));
        adjustOptionLabel = Messages.getMessage(decodeLabel(encodeToChars("")));
        resetCommand = Messages.getMessage(decodeLabel(encodeToChars("")));
        submitCommand = Messages.getMessage(decodeLabel(encodeToChars("")));
        helpCommand = Messages.getMessage(decodeLabel(encodeToChars("")));
        unitOptionFirst = Messages.getMessage(decodeLabel(encodeToChars("")));
        unitOptionSecond = Messages.getMessage(decodeLabel(encodeToChars("")));
        unitOptionThird = Messages.getMessage(decodeLabel(encodeToChars("")));
        unitOptionFourth = Messages.getMessage(decodeLabel(encodeToChars("")));
        unitOptionFifth = Messages.getMessage(decodeLabel(encodeToChars("")));
        clearLabel = Messages.getMessage(decodeLabel(encodeToChars("")));
        confirmLabel = Messages.getMessage(decodeLabel(encodeToChars("")));
        // The order of these adds defines the combo indices: index 0 is unitOptionFirst, and so on
        // through 4 for unitOptionFifth, which submitEntry maps straight to TimeUnit2.getInstance.
        unitOptions = new Vector<String>();
        unitOptions.add(unitOptionFirst);
        unitOptions.add(unitOptionSecond);
        unitOptions.add(unitOptionThird);
        unitOptions.add(unitOptionFourth);
        unitOptions.add(unitOptionFifth);
        instance = null;
        selectPanel = null;
        buyPanel = null;
        sellPanel = null;
        adjustPanel = null;
        buttonPanel = null;
        modeGroup = null;
        submitButton = null;
        resetButton = null;
        helpButton = null;
        clearButton = null;
        document = null;
        // Only a starting value: buildLayout sets mode to 0 before the first refreshMode, so the
        // editor always opens on the chooser.
        mode = 1;
        rowSize = new Dimension(680, 22);
        dateRow = null;
        typeRow = null;
        amountRow = null;
        priceRow = null;
        clearRow = null;
        titleRow = null;
        dateField = null;
        secondDateField = null;
        amountField = null;
        priceField = null;
        // A placeholder so clearInputs has a combo before any form exists. Each form build
        // replaces it.
        unitCombo = new JComboBox();
        dateLabel = null;
        priceLabel = null;
        // Widths go through UiFactory.scaleValue while heights stay at 22, so labels and buttons
        // widen with the display scale but rows keep a fixed height.
        labelSize = new Dimension((int) UiFactory.scaleValue(180.0F), 22);
        buttonSize = new Dimension((int) UiFactory.scaleValue(60.0F), 22);
        spacerSize = new Dimension(0, 3);
    }

    /**
     * i1 and i2 are handed unchanged to FormPanel for this panel and the three form panels. The
     * chooser panel instead takes a fixed width of 1000 with the given height.
     */
    public TransactionEditor(Dimension dimension, int i1, int i2) {
        super(dimension, i1, i2);
        selectPanel = new FormPanel(new Dimension(1000, (int) dimension.getHeight()), i1, i2);
        buyPanel = new FormPanel(dimension, i1, i2);
        sellPanel = new FormPanel(dimension, i1, i2);
        adjustPanel = new FormPanel(dimension, i1, i2);
        // Must be set before buildLayout, because buildLayout calls refreshMode, which reaches the
        // panel only through instance.
        instance = this;
        dateField = new DateField(this, null);
        secondDateField = new DateField(this, null);
        buildLayout();
    }

    /**
     * Creates the six reusable rows once. setMode empties and refills them on every mode change
     * instead of creating new rows.
     */
    private void buildLayout() {
        titleRow = new FormPanel(rowSize, 0);
        dateRow = new FormPanel(rowSize, 0);
        typeRow = new FormPanel(rowSize, 0);
        amountRow = new FormPanel(rowSize, 0);
        priceRow = new FormPanel(rowSize, 0);
        clearRow = new FormPanel(rowSize, 0);
        submitButton = UiFactory.createButton(submitCommand, this);
        buttonPanel = new FormPanel(rowSize, 0);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        ClearAction clearaction = new ClearAction(this, clearLabel);
        // clearButton and the other buttons must exist before refreshMode, since setMode calls
        // clearStatus, which sets clearButton's text, and rebuildButtons adds them to buttonPanel.
        clearButton = new JButton(clearaction);
        helpButton = UiFactory.createButton(helpCommand, this);
        resetButton = UiFactory.createButton(resetCommand, this);
        mode = 0;
        refreshMode();
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
    }

    /**
     * Wraps the lowercased short date pattern between strings[0] and strings[1]. For example, a
     * pattern of "MM/dd/yy" contributes "mm/dd/yy" to the label.
     */
    private static String datePatternText() {
        String s = DateFormats.shortDateFormat().toPattern();
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(strings[0]);
        stringbuilder.append(s.toLowerCase());
        stringbuilder.append(strings[1]);
        return stringbuilder.toString();
    }

    private static void refreshMode() {
        setMode(mode);
    }

    /**
     * Rebuilds the whole editor for mode i1 in a fixed order: hide, drop all children, recreate
     * the hint labels, empty the shared rows, clear the status, build the mode's panel, rebuild
     * the buttons, then show again. Values outside 0–3 match no case and leave only the button
     * panel.
     */
    public static void setMode(int i1) {
        boolean flag = TransactionEditor.flag;
        mode = i1;
        // Hiding during removeAll and the re-adds keeps the half-built panel from being painted.
        instance.setVisible(false);
        instance.removeAll();
        String s = DateFormats.shortDateFormat().toPattern();
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(strings[0]);
        stringbuilder.append(s.toLowerCase());
        stringbuilder.append(strings[1]);
        dateLabel = new JLabel(stringbuilder.toString());
        StringBuilder stringbuilder1 = new StringBuilder();
        stringbuilder1.append(strings[0]);
        stringbuilder1.append(s.toLowerCase());
        stringbuilder1.append(strings[1]);
        priceLabel = new JLabel(stringbuilder1.toString());
        // The rows are shared across modes and still hold the previous mode's widgets, so they
        // must be emptied before a builder adds to them again.
        titleRow.removeAll();
        dateRow.removeAll();
        typeRow.removeAll();
        amountRow.removeAll();
        priceRow.removeAll();
        clearRow.removeAll();
        clearStatus();
        // while the flag is set, every following panel is built as well
        switch (i1) {
            case 0: // '\0'
                buildSelectPanel();
                if (!flag) break;

            case 1: // '\001'
                buildBuyPanel();
                if (!flag) break;

            case 2: // '\002'
                buildSellPanel();
                if (!flag) break;

            case 3: // '\003'
                buildAdjustPanel();
                break;
        }
        // Runs after the panel builder, so buttonPanel is added last and sits below the form.
        rebuildButtons();
        instance.add(buttonPanel);
        instance.setVisible(true);
    }

    /**
     * Returns null rather than throwing, both for empty text and for text that does not parse. The
     * error is already shown, so callers only move focus and stop.
     */
    private Date parseDate(String s) {
        if (null == s || s.length() == 0) {
            Logger.showError(Messages.getMessage(strings[22]));
            return null;
        }
        SimpleDateFormat simpledateformat = DateFormats.shortDateFormat();
        // Strict parsing rejects out-of-range parts such as month 13 instead of rolling them into
        // a later date.
        simpledateformat.setLenient(false);
        Date date;
        try {
            date = simpledateformat.parse(s);
        } catch (ParseException parseexception) {
            date = null;
            Logger.showError(Messages.getMessage(strings[22]));
        }
        return date;
    }

    /**
     * Puts the clear button back from the confirm text that setConfirmMode may have set, and
     * empties the status line, which submitEntry reads as the transaction note.
     */
    private static void clearStatus() {
        clearButton.setText(clearLabel);
        StatusLine.setText("");
    }

    /**
     * When the setting is absent or holds an empty value, logs at level 20 and opens navigator
     * view 3 on the main frame. Otherwise it does nothing.
     */
    public static void checkPrerequisites() {
        if (AppSettings.getInstance().isEmpty() || AppSettings.getInstance().getValue().equals("")) {
            Logger.logMessage(20, strings[6]);
            Navigator.show(SPVFrame.frame, 3);
        }
    }

    /**
     * Fills the shared rows with a title showing the current model's name in bold, an italic line,
     * and the three option radios.
     */
    private static void buildSelectPanel() {
        selectPanel.removeAll();
        titleRow.addLabel(Messages.getMessage(strings[8]));
        titleRow.refreshContent();
        Font font = titleRow.getFont();
        Font font1 = new Font(font.getName(), Font.BOLD, font.getSize());
        String s = SPVFrame.getCurrentModel().getName();
        StyledLabel styledlabel1 = new StyledLabel(s, labelSize, font1);
        titleRow.addComponent(styledlabel1);
        Font font2 = new Font(font.getName(), Font.ITALIC, font.getSize());
        StyledLabel styledlabel2 = new StyledLabel(Messages.getMessage(strings[3]), labelSize, font2);
        dateRow.addComponent(styledlabel2);
        JRadioButton jradiobutton = typeRow.addRadioButton(buyOptionLabel, false);
        JRadioButton jradiobutton1 = amountRow.addRadioButton(sellOptionLabel, false);
        JRadioButton jradiobutton2 = priceRow.addRadioButton(adjustOptionLabel, false);
        // One group across the three radios, so at most one option is selected. actionPerformed
        // maps its selection to modes 1–3 by comparing against buyOptionLabel, sellOptionLabel and
        // adjustOptionLabel.
        modeGroup = new ButtonGroup();
        modeGroup.add(jradiobutton);
        modeGroup.add(jradiobutton1);
        modeGroup.add(jradiobutton2);
        selectPanel.setLayout(new BoxLayout(selectPanel, BoxLayout.Y_AXIS));
        selectPanel.add(titleRow);
        selectPanel.add(dateRow);
        selectPanel.add(typeRow);
        selectPanel.add(amountRow);
        selectPanel.add(priceRow);
        submitButton.setText(Messages.getMessage(strings[7]));
        buttonPanel.add(resetButton);
        instance.add(selectPanel);
    }

    /**
     * Mode 1 form: the date row, an amount with a time unit, and a second date typed into
     * priceField. The two radios pick which of the latter two submitEntry reads.
     */
    private static void buildBuyPanel() {
        FormPanel formpanel = buyPanel;
        dateRow.addLabel(Messages.getMessage(strings[2]));
        dateRow.add(UiFactory.horizontalGap());
        dateRow.add(dateField);
        dateRow.add(UiFactory.horizontalGap());
        dateRow.addLabel(datePatternText());
        typeRow.addLabel(Messages.getMessage(strings[3]));
        JRadioButton jradiobutton = amountRow.addRadioButton(Messages.getMessage(strings[5]), false);
        amountRow.add(UiFactory.horizontalGap());
        // A new field is created on each build, so amountField always refers to the current form's
        // field.
        amountField = amountRow.addTextField("", 0, 32767, 3);
        amountRow.add(UiFactory.horizontalGap());
        // Each new combo starts on unitOptionSecond, that is index 1.
        unitCombo = amountRow.addComboBox(unitOptions, unitOptionSecond);
        JRadioButton jradiobutton1 = priceRow.addRadioButton(Messages.getMessage(strings[4]), false);
        // Although named for a price, submitEntry mode 1 parses this field with parseDate, which
        // is why priceLabel's date hint sits beside it.
        priceField = new NumberField("", 6);
        priceRow.add(UiFactory.horizontalGap());
        priceRow.add(priceField);
        priceRow.add(UiFactory.horizontalGap());
        priceRow.add(priceLabel);
        modeGroup = new ButtonGroup();
        modeGroup.add(jradiobutton);
        modeGroup.add(jradiobutton1);
        clearRow.add(clearButton);
        formpanel.add(dateRow);
        formpanel.add(typeRow);
        formpanel.add(amountRow);
        formpanel.add(priceRow);
        formpanel.add(Box.createRigidArea(spacerSize));
        formpanel.add(clearRow);
        submitButton.setText(submitCommand);
        buttonPanel.remove(resetButton);
        instance.add(formpanel);
    }

    /**
     * Mode 2 form: the date row, an integer amount (field limits 0 and 100), or a decimal quantity
     * in priceField with a unit from the combo.
     */
    private static void buildSellPanel() {
        FormPanel formpanel = sellPanel;
        dateRow.addLabel(Messages.getMessage(strings[16]));
        dateRow.add(UiFactory.horizontalGap());
        dateRow.add(dateField);
        dateRow.add(UiFactory.horizontalGap());
        dateRow.add(dateLabel);
        typeRow.addLabel(Messages.getMessage(strings[3]));
        JRadioButton jradiobutton = amountRow.addRadioButton(Messages.getMessage(strings[11]), false);
        amountRow.add(UiFactory.horizontalGap());
        amountField = amountRow.addTextField("", 0, 100, 10);
        amountRow.add(UiFactory.horizontalGap());
        amountRow.addLabel(Messages.getMessage(strings[18]));
        JRadioButton jradiobutton1 = priceRow.addRadioButton(Messages.getMessage(strings[21]), false);
        priceRow.add(UiFactory.horizontalGap());
        priceField = priceRow.addTextField("", 0, 32767, 10);
        priceRow.add(UiFactory.horizontalGap());
        priceRow.addLabel(Messages.getMessage(strings[19]));
        priceRow.add(UiFactory.horizontalGap());
        unitCombo = priceRow.addComboBox(unitOptions, unitOptionSecond);
        priceRow.add(UiFactory.horizontalGap());
        priceRow.addLabel(Messages.getMessage(strings[20]));
        modeGroup = new ButtonGroup();
        modeGroup.add(jradiobutton);
        modeGroup.add(jradiobutton1);
        clearRow.add(clearButton);
        formpanel.add(dateRow);
        formpanel.add(typeRow);
        formpanel.add(amountRow);
        formpanel.add(priceRow);
        formpanel.add(Box.createRigidArea(spacerSize));
        formpanel.add(clearRow);
        submitButton.setText(submitCommand);
        buttonPanel.add(resetButton);
        instance.add(formpanel);
    }

    /**
     * Mode 3 form: the date row, a target date in secondDateField, or a decimal offset in
     * priceField with a unit.
     */
    private static void buildAdjustPanel() {
        FormPanel formpanel = adjustPanel;
        dateRow.addLabel(Messages.getMessage(strings[16]));
        dateRow.add(UiFactory.horizontalGap());
        dateRow.add(dateField);
        dateRow.add(UiFactory.horizontalGap());
        dateRow.add(dateLabel);
        typeRow.addLabel(Messages.getMessage(strings[3]));
        JRadioButton jradiobutton = amountRow.addRadioButton(Messages.getMessage(strings[14]), false);
        amountRow.add(UiFactory.horizontalGap());
        amountRow.add(secondDateField);
        amountRow.add(UiFactory.horizontalGap());
        amountRow.add(priceLabel);
        JRadioButton jradiobutton1 = priceRow.addRadioButton(Messages.getMessage(strings[17]), false);
        priceRow.add(UiFactory.horizontalGap());
        priceField = priceRow.addTextField("", 0, 32767, 10);
        priceRow.add(UiFactory.horizontalGap());
        unitCombo = priceRow.addComboBox(unitOptions, unitOptionSecond);
        modeGroup = new ButtonGroup();
        modeGroup.add(jradiobutton);
        modeGroup.add(jradiobutton1);
        clearRow.add(clearButton);
        formpanel.add(dateRow);
        formpanel.add(typeRow);
        formpanel.add(amountRow);
        formpanel.add(priceRow);
        formpanel.add(Box.createRigidArea(spacerSize));
        formpanel.add(clearRow);
        submitButton.setText(submitCommand);
        buttonPanel.add(resetButton);
        instance.add(formpanel);
    }

    /**
     * Unlike the reset command in actionPerformed, this also empties the inputs before returning
     * to the chooser. It is the path taken after a successful submit.
     */
    public static void reset() {
        mode = 0;
        clearInputs();
        refreshMode();
    }

    public static void setDocument(CalendarEntry calendarentry) {
        document = calendarentry;
    }

    /**
     * The null checks cover the period before any form has been built. dateField and
     * secondDateField outlive the rebuild, so clearing them here is what stops old dates
     * reappearing in the next form.
     */
    private static void clearInputs() {
        if (null != TransactionEditor.dateField)
            TransactionEditor.dateField.setText("");
        if (null != secondDateField)
            secondDateField.setText("");
        if (null != amountField)
            amountField.setText("");
        if (null != priceField)
            priceField.setText("");
        if (null != unitCombo && unitCombo.getItemCount() > 0)
            unitCombo.setSelectedIndex(0);
    }

    /**
     * Returns true only when the builder accepts the entry. Each failure shows a message or moves
     * focus to the field at fault and returns false without applying anything.
     */
    private boolean submitEntry() {
        boolean flag = TransactionEditor.flag;
        TransactionBuilder transactionbuilder = new TransactionBuilder();
        transactionbuilder.setEntry(document);
        // The date is parsed before the selection is checked, so a bad date with no radio chosen
        // shows both the date error and the selection warning.
        Date date = parseDate(dateField.getText());
        ButtonModel buttonmodel = modeGroup.getSelection();
        if (null == buttonmodel) {
            Logger.showWarning(strings[15]);
            return false;
        }
        String s = buttonmodel.getActionCommand();
        // A selection without an action command fails silently, with no message.
        if (null == s)
            return false;
        if (null == date) {
            dateField.requestFocusInWindow();
            return false;
        }
        // Whatever is in the status line becomes the note, so it must be read before clearStatus
        // empties it on success.
        transactionbuilder.setNote(StatusLine.getText());
        // while the flag is set, the following modes are applied as well
        switch (mode) {
            case 1: // '\001'
                transactionbuilder.setStartDate(date);
                // The amount branch is used when the amount radio is selected, and the end-date
                // branch otherwise. For example, "3" with unit index 1 gives a duration of 3.0 in
                // the unit TimeUnit2.getInstance(1) returns.
                if (s.equals(Messages.getMessage(strings[5]))) {
                    TimeUnit2 timeunit = TimeUnit2.getInstance(unitCombo.getSelectedIndex());
                    String s2 = amountField.getText();
                    if (s2.length() == 0) {
                        Logger.showWarning(strings[13]);
                        amountField.requestFocusInWindow();
                        return false;
                    }
                    double d;
                    try {
                        // Parsed as an integer, so "1.5" fails here and shows strings[13], while
                        // "3" is widened to 3.0 for the Quantity.
                        d = Integer.parseInt(s2);
                    } catch (NumberFormatException e) {
                        Logger.showWarning(strings[13]);
                        amountField.requestFocusInWindow();
                        return false;
                    }
                    transactionbuilder.setDuration(new Quantity(d, timeunit, SPVFrame.getCurrentModel()));
                    if (!flag) break;
                }
                // Without the flag this line runs only when the amount radio is not selected, and
                // priceField must then hold a date in the short format.
                date = parseDate(priceField.getText());
                if (null == date) {
                    priceField.requestFocusInWindow();
                    return false;
                }
                transactionbuilder.setEndDate(date);
                if (!flag) break;

            case 2: // '\002'
                transactionbuilder.setReferenceDate(date);
                // In mode 2 the amount radio leads to setAmount with an integer. Otherwise
                // priceField is read as a decimal interval, so "1.5" is accepted here but would be
                // rejected by the amount path.
                if (s.equals(Messages.getMessage(strings[11]))) {
                    String s1 = amountField.getText();
                    if (s1.length() == 0) {
                        Logger.showWarning(strings[12]);
                        amountField.requestFocusInWindow();
                        return false;
                    }
                    int i1;
                    try {
                        i1 = Integer.parseInt(s1);
                    } catch (NumberFormatException e) {
                        Logger.showWarning(strings[12]);
                        amountField.requestFocusInWindow();
                        return false;
                    }
                    transactionbuilder.setAmount(i1);
                    if (!flag) break;
                }
                TimeUnit2 timeunit2 = TimeUnit2.getInstance(unitCombo.getSelectedIndex());
                String s4 = priceField.getText();
                if (s4.length() == 0) {
                    Logger.showWarning(strings[13]);
                    priceField.requestFocusInWindow();
                    return false;
                }
                double d1;
                try {
                    d1 = Double.parseDouble(s4);
                } catch (NumberFormatException e) {
                    Logger.showWarning(strings[13]);
                    priceField.requestFocusInWindow();
                    return false;
                }
                transactionbuilder.setInterval(new Quantity(d1, timeunit2, SPVFrame.getCurrentModel()));
                if (!flag) break;

            case 3: // '\003'
                transactionbuilder.setReferenceDate(date);
                // The target-date radio reads secondDateField as a date. Otherwise priceField is
                // read as a decimal offset with the selected unit.
                if (s.equals(Messages.getMessage(strings[14]))) {
                    date = parseDate(secondDateField.getText());
                    if (null == date) {
                        secondDateField.requestFocusInWindow();
                        return false;
                    }
                    transactionbuilder.setTargetDate(date);
                    if (!flag) break;
                }
                TimeUnit2 timeunit3 = TimeUnit2.getInstance(unitCombo.getSelectedIndex());
                String s5 = priceField.getText();
                if (s5.length() == 0) {
                    Logger.showWarning(strings[10]);
                    priceField.requestFocusInWindow();
                    return false;
                }
                double d2;
                try {
                    d2 = Double.parseDouble(s5);
                } catch (NumberFormatException e) {
                    Logger.showWarning(strings[10]);
                    priceField.requestFocusInWindow();
                    return false;
                }
                transactionbuilder.setOffset(new Quantity(d2, timeunit3, SPVFrame.getCurrentModel()));
                break;
        }
        // apply returns a list of messages. Only the first one is shown, and a non-empty list
        // counts as failure.
        ArrayList arraylist = transactionbuilder.apply(document);
        if (!arraylist.isEmpty()) {
            Logger.showMessage(10, (String) arraylist.get(0));
            return false;
        }
        Logger.showMessage(10, Messages.getMessage(strings[9]) + " " + transactionbuilder.getSummary());
        clearStatus();
        return true;
    }

    /**
     * The submit button's label is submitCommand in modes 1–3, and buildSelectPanel relabels it
     * with strings[7] in mode 0. Each branch compares against submitCommand, resetCommand and
     * helpCommand.
     */
    public void actionPerformed(ActionEvent actionevent) {
        boolean flag = TransactionEditor.flag;
        // Every path below ends with SPVFrame.endAction, so the begin and end calls stay paired.
        SPVFrame.beginAction();
        String s = actionevent.getActionCommand();
        if (s.equals(submitCommand)) {
            label0: {
                switch (mode) {
                    case 0: // '\0'
                        // Example: with the sell radio selected, mode becomes 2 and refreshMode
                        // shows the sell form. Because the flag is false, control then leaves
                        // through label0 and does not submit. With no radio selected, nothing
                        // changes.
                        ButtonModel buttonmodel = modeGroup.getSelection();
                        if (null != buttonmodel) {
                            String s1 = buttonmodel.getActionCommand();
                            label1: {
                                if (s1.equals(buyOptionLabel)) {
                                    mode = 1;
                                    if (!flag)
                                        break label1;
                                }
                                if (s1.equals(sellOptionLabel)) {
                                    mode = 2;
                                    if (!flag)
                                        break label1;
                                }
                                if (!s1.equals(adjustOptionLabel))
                                    break label0;
                                mode = 3;
                            }
                            refreshMode();
                            if (flag)
                                break;
                        }
                        break label0;

                    default:
                        break;
                }
                // Reached for modes 1–3 through the default case. A successful submit clears the
                // inputs and returns to the chooser.
                if (submitEntry())
                    reset();
            }
            if (!flag) {
                SPVFrame.endAction();
                return;
            }
        }
        if (s.equals(resetCommand)) {
            // Goes back to the chooser but, unlike reset, leaves the persistent date fields
            // filled.
            setMode(0);
            if (!flag) {
                SPVFrame.endAction();
                return;
            }
        }
        if (s.equals(helpCommand)) {
            // The help target is the localized path from UiFactory with strings[23] appended.
            UiFactory.verifyKeyDefault((new StringBuilder()).append(UiFactory.getLocalizedPath()).append(strings[23]).toString());
        }
        SPVFrame.endAction();
    }

    /**
     * Horizontal glue at the start pushes the buttons to the right. The reset button appears only
     * in modes 1–3, followed by help and submit, each separated by a 10-pixel gap.
     */
    private static void rebuildButtons() {
        buttonPanel.removeAll();
        buttonPanel.add(Box.createHorizontalGlue());
        switch (mode) {
            case 0: // '\0'
                break;

            case 1: // '\001'
            case 2: // '\002'
            case 3: // '\003'
                buttonPanel.add(resetButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
                break;
        }
        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(submitButton);
    }

    /**
     * Switches the clear button between its confirm and normal text. clearStatus and each setMode
     * restore the normal text.
     */
    static void setConfirmMode(boolean flag) {
        clearButton.setText(flag ? confirmLabel : clearLabel);
    }

    public static Dimension getButtonSize() {
        return buttonSize;
    }

    private static char[] encodeToChars(String s) {
        char ac[] = s.toCharArray();
        // a single character gets an extra mask of its own
        if (ac.length < 2) {
            ac[0] = (char) (ac[0] ^ 0x4a);
        }
        return ac;
    }

    /**
     * XORs each character in place with one of five keys chosen by its index modulo 5. For
     * example, index 7 uses the key of case 2. The caller's array is overwritten, and the result
     * is interned so equal labels share one String.
     */
    private static String decodeLabel(char ac[]) {
        char ac1[] = ac;
        for (int i1 = 0; i1 < ac1.length; i1++) {
            int k1 = i1 % 5;
            char c1 = ac1[i1];
        int l1;
            switch (k1) {
                case 0: // '\0'
                    l1 = 90;
                    break;

                case 1: // '\001'
                    l1 = 84;
                    break;

                case 2: // '\002'
                    l1 = 30;
                    break;

                case 3: // '\003'
                    l1 = 43;
                    break;

                default:
                l1 = 74;
            }
            ac1[i1] = (char) (c1 ^ l1);
        }
        return (new String(ac1)).intern();
    }
    
}
