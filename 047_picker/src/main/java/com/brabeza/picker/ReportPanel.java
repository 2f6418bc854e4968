/*
 * Swaps a single panel between a mode-selection view (mode 0) and three entry views (modes 1 to
 * 3). setMode clears the shared panel and rows and calls one view builder. It then rebuilds the
 * button row. All widgets and the current mode live in static fields, so the constructor must run
 * first and set instance before any static method touches the GUI. actionPerformed handles the OK,
 * show and help commands; on OK in an entry view it calls submitEntry. submitEntry reads the
 * fields of the current view into an EntryBuilder, validates it and reports the result. Display
 * texts come from decode(unmask(...)), mostly looked up through Messages.getText.
 */
package com.brabeza.picker;

import com.brabeza.filterbar.StyledLabel;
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

import com.brabeza.Frequency;
import com.brabeza.Rate;
import com.brabeza.ViewSource;

/**
 * Entry panel with a mode selection view (mode 0) and three entry views (modes 1 to 3).
 * The selection view picks one of the entry views; the entry views validate
 * their inputs and submit the entry.
 */
public class ReportPanel extends LabelledRow implements ActionListener {

    /**
     * Public and static, so any code can read or change it; none of the methods here read it.
     */
    public static int defaultMode = 2;

    /** Radio button label and command that selects mode 1 */
    private static final String modeOneCommand =
            Messages.getText(decode(unmask("")));

    /** Radio button label and command that selects mode 2 */
    private static final String modeTwoCommand =
            Messages.getText(decode(unmask("")));

    /** Radio button label and command that selects mode 3 */
    private static final String modeThreeCommand =
            Messages.getText(decode(unmask("")));

    /** Returns to the mode selection view */
    private static final String showCommand =
            Messages.getText(decode(unmask("")));

    /** Ok command */
    private static final String okCommand =
            Messages.getText(decode(unmask("")));

    /** Help command */
    private static final String helpCommand =
            Messages.getText(decode(unmask("")));

    /** Item combo box options */
    private static final String patternOne =
            Messages.getText(decode(unmask("")));

    /**
     * These five texts become the item combo options in this order, so a combo index picks the
     * matching Frequency in submitEntry.
     */
    private static final String patternTwo =
            Messages.getText(decode(unmask("")));

    private static final String patternThree =
            Messages.getText(decode(unmask("")));

    private static final String patternFour =
            Messages.getText(decode(unmask("")));

    private static final String patternFive =
            Messages.getText(decode(unmask("")));

    /** The edit button */
    private static final String editLabel =
            Messages.getText(decode(unmask("")));

    /** Toggled text of the edit button */
    private static final String toggleLabel =
            Messages.getText(decode(unmask("")));

    /** Item combo box options */
    private static Vector<String> patternOptions = new Vector<String>();

    static {
        // Static initializers run in textual order, so the five pattern constants declared above
        // are already set when they are added here. Index 0 is patternOne, which clearInputs
        // reselects.
        patternOptions.add(patternOne);
        patternOptions.add(patternTwo);
        patternOptions.add(patternThree);
        patternOptions.add(patternFour);
        patternOptions.add(patternFive);
    }

    /** Texts of labels, messages and property keys */
    private static final String[] labels =
            {
                    decode(unmask("")), decode(unmask("")),
                    decode(unmask("")), decode(unmask("")), decode(unmask("")),
                    decode(unmask("")), decode(unmask("")), decode(unmask("")),
                    decode(unmask("")), decode(unmask("")),
                    decode(unmask("")), decode(unmask("")),
                    decode(unmask("")), decode(unmask("")),
                    decode(unmask("")), decode(unmask("")),
                    decode(unmask("")), decode(unmask("")), decode(unmask("")),
                    decode(unmask("")), decode(unmask("")), decode(unmask("")),
                    decode(unmask("")), decode(unmask("")),
                    decode(unmask("")),
            };

    /** Main container */
    private static ReportPanel instance = null;

    /** Mode 0 panel */
    private static LabelledRow firstPanel = null;

    /** Mode 1 panel */
    private static LabelledRow secondPanel = null;

    /** Mode 2 panel */
    private static LabelledRow thirdPanel = null;

    /** Mode 3 panel */
    private static LabelledRow fourthPanel = null;

    /** Button panel */
    private static LabelledRow buttonPanel = null;

    /** Radio button group */
    private static ButtonGroup modeGroup = null;

    /** Ok Button */
    private static JButton okButton = null;

    /** Show Button */
    private static JButton showButton = null;

    /** Help Button */
    private static JButton helpButton = null;

    /** Edit Button */
    private static JButton editButton = null;

    /** Source object */
    private static ViewSource source = null;

    /** Mode variable */
    private static int mode = 1;

    /** Component size */
    private static Dimension fieldSize = new Dimension(680, 22);

    /** Row objects */
    private static LabelledRow rowOne = null;
    /**
     * All views share these rows, and setMode empties each one before a builder refills it, so
     * components never pile up across mode switches.
     */
    private static LabelledRow rowTwo = null;
    private static LabelledRow rowThree = null;
    private static LabelledRow rowFour = null;
    private static LabelledRow rowButtons = null;
    private static LabelledRow rowTitle = null;

    /** Date Fields */
    private static DateInputField dateField = null;
    /**
     * Only the mode 3 view places this second date field; submitEntry reads it only for mode 3's
     * first option.
     */
    private static DateInputField dateField2 = null;

    /** Amount Fields */
    private static NumberField amountField = null;
    /**
     * Mode 1 creates countField with new NumberField, while modes 2 and 3 get it from
     * addNumberField, so this field points to whichever view was built last.
     */
    private static NumberField countField = null;

    /** Item Combo */
    private static JComboBox itemCombo = new JComboBox();

    /** Date Hints */
    private static JLabel dateHint = null;
    /**
     * The second hint label sits beside countField in mode 1 and beside dateField2 in mode 3.
     */
    private static JLabel dateHint2 = null;

    /** LabelledRow Component Sizes */
    private static final Dimension labelSize =
            new Dimension((int) AppEnvironment.scaleByFontScale(180.0f), 22);
    /**
     * getFieldSize returns this size, despite that method's name.
     */
    private static final Dimension buttonSize =
            new Dimension((int) AppEnvironment.scaleByFontScale(60.0f), 22);


    /** Component spacer for the entry views */
    private static final Dimension spacerSize = new Dimension(0, 3);

    /**
     * Constructor
     *
     */
    public ReportPanel(Dimension d, int gap, int alignment) {
        // The superclass must be set up before the child panels are made, because the mode panels
        // reuse the same size, gap and alignment.
        super(d, gap, alignment);
        // Only the selection view gets a fixed 1000-pixel width; its height still comes from d.
        firstPanel =
                new LabelledRow(
                        new Dimension(1000, (int) d.getHeight()),
                        gap,
                        alignment);
        // The three entry panels all reuse the size passed in.
        secondPanel = new LabelledRow(d, gap, alignment);
        thirdPanel = new LabelledRow(d, gap, alignment);
        fourthPanel = new LabelledRow(d, gap, alignment);
        // instance must be assigned before buildLayout, because setMode hides, empties and refills
        // instance.
        instance = this;
        // Both date fields are built once and reused in every view, so typed dates survive mode
        // switches until clearInputs runs.
        dateField = new DateInputField(this, null);
        dateField2 = new DateInputField(this, null);
        buildLayout();
    }

    /**
     * Build basic layout
     */
    private void buildLayout() {
        // All six rows use the shared 680x22 fieldSize and are rebuilt in place, never recreated.
        rowOne = new LabelledRow(fieldSize, 0);
        rowTwo = new LabelledRow(fieldSize, 0);
        rowThree = new LabelledRow(fieldSize, 0);
        rowFour = new LabelledRow(fieldSize, 0);
        rowButtons = new LabelledRow(fieldSize, 0);
        rowTitle = new LabelledRow(fieldSize, 0);
        // okButton is also built with okCommand, which actionPerformed matches; mode 0 later
        // changes only its visible text.
        okButton = AppEnvironment.createButton(okCommand, this);
        buttonPanel = new LabelledRow(fieldSize, 0);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        // The edit button runs EditAction. Its text is switched by setToggleText and restored by
        // resetEditButton.
        EditAction editAction = new EditAction(this, editLabel);
        editButton = new JButton(editAction);
        helpButton = AppEnvironment.createButton(helpCommand, this);
        showButton = AppEnvironment.createButton(showCommand, this);

        // Set mode to 0
        mode = 0;
        // refreshMode already fills buttonPanel through layoutButtons. Adding helpButton again
        // moves it to the end, because Swing first removes a component from its current parent.
        // The next setMode call rebuilds that order.
        refreshMode();
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
    }

    /**
     * Formats the pattern hint
     *
     * @return String formatted pattern hint
     */
    private static String formatPatternHint() {
        // Each call asks DateFormats for the current format, so the hint follows a changed date
        // format.
        java.text.SimpleDateFormat format =
                DateFormats.getDateFormat();
        String newPattern = format.toPattern();
        // Only the pattern is lowercased: a pattern of dd.MM.yyyy gives labels[0] + "dd.mm.yyyy" +
        // labels[1].
        return labels[0] + newPattern.toLowerCase() + labels[1];
    }

    /**
     * Refresh mode design
     */
    private static void refreshMode() {
        // This rebuilds the view for the mode already stored; callers set mode first when they
        // want a different view.
        setMode(mode);
    }

    /**
     * Sets mode and reloads current mode design
     *
     * @param newMode mode
     */
    public static void setMode(int newMode) {
        // The mode is stored before the rebuild because the builders, layoutButtons and later
        // submitEntry all read the static field.
        mode = newMode;

        // Build gui
        instance.setVisible(false);
        // The panel is hidden while all children are removed and re-added, then shown again at the
        // end.
        instance.removeAll();
        java.text.SimpleDateFormat format =
                DateFormats.getDateFormat();
        String newPattern = format.toPattern();
        // New hint labels are made on every rebuild with the same text as formatPatternHint, so
        // they pick up the current date pattern.
        dateHint = new JLabel(labels[0] + newPattern.toLowerCase() + labels[1]);
        dateHint2 = new JLabel(labels[0] + newPattern.toLowerCase() + labels[1]);
        // Each builder adds components to these shared rows, so they must be emptied first or one
        // view's widgets would stay in the next.
        rowTitle.removeAll();
        rowOne.removeAll();
        rowTwo.removeAll();
        rowThree.removeAll();
        rowFour.removeAll();
        rowButtons.removeAll();
        // Every mode switch drops a pending edit, because resetEditButton clears the session edit
        // id.
        resetEditButton();
        // Mode numbers sit one below the builder names: mode 1 builds buildModeTwoView, and so on.
        // An unknown mode builds no view, only the button row.
        switch (mode) {
            case 1:
                buildModeTwoView();
                break;
            case 2:
                buildModeThreeView();
                break;
            case 3:
                buildModeFourView();
                break;
            case 0:
                buildModeOneView();
                break;
        }
        // layoutButtons empties buttonPanel and adds it again, so the showButton adds and removes
        // inside the builders are replaced by this fixed layout.
        layoutButtons();
        instance.add(buttonPanel);
        instance.setVisible(true);
    }

    /**
     * Parses Date
     *
     * @param dateString Date String
     * @return Date object
     */
    private Date parseDate(String dateString) {
        // Must exist
        if (dateString == null || dateString.length() == 0) {
            // An empty or null string logs the localized labels[15] text, and null is returned;
            // every caller treats null as a reason to stop and focus the field.
            ErrorLog.error(Messages.getText(labels[15]));
            return null;
        }

        // Make parser
        SimpleDateFormat formatter =
                DateFormats.getDateFormat();
        // Strict parsing rejects out-of-range parts instead of rolling them over. With pattern
        // dd.MM.yyyy, "32.01.2020" fails rather than becoming 1 February. DateFormat.parse(String)
        // may stop before the end of the text.
        formatter.setLenient(false);

        try {
            return formatter.parse(dateString);
        } catch (ParseException e) {
            ErrorLog.error(Messages.getText(labels[15]));
        }

        return null;
    }

    /**
     * Reset edit button to default text
     */
    private static void resetEditButton() {
        // The button goes back to its default text, and the shared edit id is blanked, so the next
        // submit creates a new entry with no pending edit.
        editButton.setText(editLabel);
        SessionState.setEditId("");
    }

    /**
     * Warns and opens the dialog if the property is unset or still at its default
     */
    public static void warnIfUnregistered() {
        // The value under the key labels[17] is checked against both the store's default for that
        // key and the empty string.
        String authProp = PropertyStore.getValue(labels[17]);
        if (authProp.equals(PropertyStore.defaultFor(labels[17]))
                || authProp.equals("")) {
            // Here labels[16] is passed as it is, not through Messages.getText. The dialog then
            // opens on page 3.
            ErrorLog.alert(20, labels[16]);
            DateFormatDialog.openOnPage(
                    AppContext.mainFrame,
                    3);
        }
    }

    /**
     * Builds the mode selection view
     */
    private static void buildModeOneView() {
        // Create panels
        firstPanel.removeAll();

        // Create
        rowTitle.addLabel(
                Messages.getText(labels[7]));
        // The title row holds a label, a spacer and the active document's title.
        rowTitle.addSpacer();
        Font f = rowTitle.getFont();
        // A bold copy of the row's font with the same name and size marks the document title; an
        // italic copy follows for the detail line.
        Font f2 = new Font(f.getName(), Font.BOLD, f.getSize());
        String title = AppContext.getActiveDocument().getTitle();
        StyledLabel currentTitle =
                new StyledLabel(title, labelSize, f2);
        rowTitle.addStyledLabel(currentTitle);
        f2 = new Font(f.getName(), Font.ITALIC, f.getSize());
        StyledLabel currentDetail =
                new StyledLabel(Messages.getText(labels[5]), labelSize, f2);
        rowOne.addStyledLabel(currentDetail);
        // All three choices start unselected, so OK with nothing picked leaves the view unchanged.
        JRadioButton button = rowTwo.addRadioButton(modeOneCommand, false);
        JRadioButton button2 = rowThree.addRadioButton(modeTwoCommand, false);
        JRadioButton button3 = rowFour.addRadioButton(modeThreeCommand, false);

        // Add radio buttons to group
        modeGroup = new ButtonGroup();
        // The group makes the three choices exclusive, and actionPerformed reads its selection to
        // pick the next mode.
        modeGroup.add(button);
        modeGroup.add(button2);
        modeGroup.add(button3);

        // Set panel layout
        firstPanel.setLayout(new BoxLayout(firstPanel, BoxLayout.Y_AXIS));
        // The selection view stacks its rows vertically: title, detail, then the three choices.
        firstPanel.add(rowTitle);
        firstPanel.add(rowOne);
        firstPanel.add(rowTwo);
        firstPanel.add(rowThree);
        firstPanel.add(rowFour);

        // Add show current view button
        okButton.setText(
                Messages.getText(labels[6]));
        // The show button is added here, but layoutButtons runs right after and rebuilds
        // buttonPanel, leaving mode 0 without it.
        buttonPanel.add(showButton);
        instance.add(firstPanel);
    }

    /**
     * Builds the view of mode 1
     */
    private static void buildModeTwoView() {
        // Create panels
        LabelledRow p = secondPanel;

        // Create
        rowOne.addLabel(
                Messages.getText(labels[19]));
        // Row one holds the label, dateField and a hint. Here the hint is a fresh label from
        // formatPatternHint, not dateHint.
        rowOne.add(AppEnvironment.defaultHGap());
        rowOne.add(dateField);
        rowOne.add(AppEnvironment.defaultHGap());
        rowOne.addLabel(formatPatternHint());

        rowTwo.addLabel(Messages.getText(labels[5]));

        JRadioButton button = rowThree.addRadioButton(
                Messages.getText(labels[14]),
                false);

        rowThree.add(AppEnvironment.defaultHGap());
        // amountField accepts 0 to Short.MAX_VALUE and is read by the first option in submitEntry.
        amountField = rowThree.addNumberField("", 0, Short.MAX_VALUE, 3);
        rowThree.add(AppEnvironment.defaultHGap());
        // The combo's selected index becomes the Frequency for the amount in mode 1.
        itemCombo = rowThree.addComboBox(patternOptions, patternTwo);

        JRadioButton button2 = rowFour.addRadioButton(
                Messages.getText(labels[18]),
                false);

        // countField is built directly here; in mode 1 submitEntry parses its text as a date,
        // which is why dateHint2 follows it.
        countField = new NumberField("", 6);
        rowFour.add(AppEnvironment.defaultHGap());
        rowFour.add(countField);
        rowFour.add(AppEnvironment.defaultHGap());
        rowFour.add(dateHint2);

        // Add radio buttons to group
        modeGroup = new ButtonGroup();
        // A new group replaces the selection group from mode 0, so getSelection reports only these
        // two choices.
        modeGroup.add(button);
        modeGroup.add(button2);
        // The single edit button moves into whichever view is built, since adding a component
        // removes it from its earlier parent.
        rowButtons.add(editButton);

        // Add rows
        p.add(rowOne);
        // These rows go into secondPanel, a spacer of spacerSize separates the edit button row.
        p.add(rowTwo);
        p.add(rowThree);
        p.add(rowFour);
        p.add(Box.createRigidArea(spacerSize));
        p.add(rowButtons);

        // Remove show current view button
        okButton.setText(okCommand);
        // This removal is undone by layoutButtons, which adds the show button again for every
        // entry mode.
        buttonPanel.remove(showButton);
        instance.add(p);
    }

    /**
     * Builds the view of mode 2
     */
    private static void buildModeThreeView() {
        // Create
        rowOne.addLabel(
                Messages.getText(labels[4]));
        // Mode 2 shows the shared dateField with dateHint; submitEntry uses that date as the start
        // date.
        rowOne.add(AppEnvironment.defaultHGap());
        rowOne.add(dateField);
        rowOne.add(AppEnvironment.defaultHGap());
        rowOne.add(dateHint);

        rowTwo.addLabel(Messages.getText(labels[5]));

        JRadioButton button = rowThree.addRadioButton(
                Messages.getText(labels[12]),
                false);

        rowThree.add(AppEnvironment.defaultHGap());
        // The range here is 0 to 100, and submitEntry reads the value as a whole-number count.
        amountField = rowThree.addNumberField("", 0, 100, 10);
        rowThree.add(AppEnvironment.defaultHGap());
        rowThree.addLabel(
                Messages.getText(labels[22]));

        JRadioButton button2 = rowFour.addRadioButton(
                Messages.getText(labels[23]),
                false);

        rowFour.add(AppEnvironment.defaultHGap());
        // In mode 2 countField holds a number that submitEntry parses as a double period value.
        countField = rowFour.addNumberField("", 0, Short.MAX_VALUE, 10);
        rowFour.add(AppEnvironment.defaultHGap());
        rowFour.addLabel(
                Messages.getText(labels[21]));
        rowFour.add(AppEnvironment.defaultHGap());
        // The combo follows countField so the chosen Frequency pairs with that number in the Rate.
        itemCombo = rowFour.addComboBox(patternOptions, patternTwo);
        rowFour.add(AppEnvironment.defaultHGap());
        rowFour.addLabel(
                Messages.getText(labels[20]));

        // Add radio buttons to group
        modeGroup = new ButtonGroup();
        modeGroup.add(button);
        modeGroup.add(button2);
        rowButtons.add(editButton);

        // Add rows
        thirdPanel.add(rowOne);
        thirdPanel.add(rowTwo);
        thirdPanel.add(rowThree);
        thirdPanel.add(rowFour);
        thirdPanel.add(Box.createRigidArea(spacerSize));
        thirdPanel.add(rowButtons);

        // Add show current view button
        okButton.setText(okCommand);
        buttonPanel.add(showButton);
        instance.add(thirdPanel);
    }

    /**
     * Builds the view of mode 3
     */
    private static void buildModeFourView() {
        // Create
        rowOne.addLabel(
                Messages.getText(labels[4]));
        // Mode 3 also starts from the shared dateField, used as the start date.
        rowOne.add(AppEnvironment.defaultHGap());
        rowOne.add(dateField);
        rowOne.add(AppEnvironment.defaultHGap());
        rowOne.add(dateHint);

        rowTwo.addLabel(Messages.getText(labels[5]));

        JRadioButton button = rowThree.addRadioButton(
                Messages.getText(labels[3]),
                false);

        rowThree.add(AppEnvironment.defaultHGap());
        // The first option uses dateField2 as a last date, with its own pattern hint.
        rowThree.add(dateField2);
        rowThree.add(AppEnvironment.defaultHGap());
        rowThree.add(dateHint2);

        JRadioButton button2 = rowFour.addRadioButton(
                Messages.getText(labels[2]),
                false);

        rowFour.add(AppEnvironment.defaultHGap());
        // The second option pairs countField with the combo to form the interval Rate.
        countField = rowFour.addNumberField("", 0, Short.MAX_VALUE, 10);
        rowFour.add(AppEnvironment.defaultHGap());
        // The combo's index is read by submitEntry only when the second option is chosen.
        itemCombo = rowFour.addComboBox(patternOptions, patternTwo);

        // Add radio buttons to group
        modeGroup = new ButtonGroup();
        modeGroup.add(button);
        modeGroup.add(button2);
        rowButtons.add(editButton);

        // Add rows
        fourthPanel.add(rowOne);
        fourthPanel.add(rowTwo);
        fourthPanel.add(rowThree);
        fourthPanel.add(rowFour);
        fourthPanel.add(Box.createRigidArea(spacerSize));
        fourthPanel.add(rowButtons);

        // Add show current view button
        okButton.setText(okCommand);
        buttonPanel.add(showButton);
        instance.add(fourthPanel);
    }

    /**
     * Clears inputs and returns to the mode selection view
     */
    public static void resetToModeOne() {
        // Unlike the show command, this clears the typed values before rebuilding the selection
        // view.
        mode = 0;
        clearInputs();
        refreshMode();
    }

    /**
     * Sets source
     *
     * @param newSource source object
     */
    public static void setSource(ViewSource newSource) {
        // submitEntry hands this source to the builder and again to validate.
        source = newSource;
    }

    /**
     * Clears inputs
     */
    private static void clearInputs() {
        // Each field is checked for null because amountField and countField stay null until an
        // entry view has created them.
        if (null != dateField)
            dateField.setText("");

        if (null != dateField2)
            dateField2.setText("");

        if (null != amountField)
            amountField.setText("");

        if (null != countField)
            countField.setText("");

        // The item count is checked because setSelectedIndex(0) on an empty JComboBox throws
        // IllegalArgumentException, and the initial combo has no items.
        if (null != itemCombo && itemCombo.getItemCount() > 0)
            itemCombo.setSelectedIndex(0);

    }

    /**
     * Figures out what values are relevent depending on the current view
     * and tries to submit the entry.
     * If the entry passes validation, it is submitted.
     *
     * @return true if submit went ok, false otherwise
     */
    private boolean submitEntry() {
        // A new builder is made for each attempt, so a failed submit leaves nothing behind.
        EntryBuilder builder = new EntryBuilder();
        builder.setSource(source);
        Frequency f;
        // The date is parsed before the selection checks, so an empty date logs its error even
        // when a check below returns first.
        Date d = parseDate(dateField.getText());
        String result = "";
        String command1 = "";
        ButtonModel bModel = modeGroup.getSelection();
        // If no choice is selected, labels[8] is logged as a warning and nothing is submitted.
        if (null == bModel) {
            ErrorLog.warn(labels[8]);
            return false;
        }

        command1 = bModel.getActionCommand();
        if (null == command1)
            return false;

        // Every entry mode needs dateField, so a missing or invalid date returns focus there.
        if (null == d) {
            dateField.requestFocusInWindow();
            return false;
        }

        // The edit id set through the edit button is copied in. After resetEditButton it is blank.
        builder.setEditId(SessionState.getEditId());

        switch (mode) {
            case 1:
                // Figure single
                builder.setDate(d);

                // This matches when the selected choice's command equals the localized labels[14]
                // text, which is also that button's label.
                if (command1.equals(Messages.getText(labels[14]))) {
                    f = Frequency.getInstance(itemCombo.getSelectedIndex());
                    result = amountField.getText();
                    if (result.length() == 0) {
                        ErrorLog.warn(labels[10]);
                        amountField.requestFocusInWindow();
                        return false;
                    }

                    // A non-numeric amount throws NumberFormatException out of this method. "12"
                    // becomes 12.0 before it goes into the Rate.
                    double tc = Integer.parseInt(result);
                    builder.setRate(
                            new Rate(
                                    tc, f, AppContext.getActiveDocument()));
                    break;

                }

                // Figure out date interval
                d = parseDate(countField.getText());
                // The other mode 1 choice reads countField as an end date, and null from parseDate
                // stops with focus there.
                if (null == d) {
                    countField.requestFocusInWindow();
                    return false;
                }

                builder.setEndDate(d);
                break;

            case 2:
                // Figure interval
                builder.setStartDate(d);

                // The localized labels[12] text selects the count option, which reads amountField.
                if (command1.equals(Messages.getText(labels[12]))) {
                    result = amountField.getText();
                    if (result.length() == 0) {
                        ErrorLog.warn(labels[11]);
                        amountField.requestFocusInWindow();
                        return false;
                    }

                    // The count goes to the builder as an int; the break skips the period branch.
                    builder.setCount(Integer.parseInt(result));
                    break;

                }

                // Get frequency
                f = Frequency.getInstance(itemCombo.getSelectedIndex());
                // An empty period field warns with labels[10], the same warning as an empty amount
                // in mode 1.
                result = countField.getText();
                if (result.length() == 0) {
                    ErrorLog.warn(labels[10]);
                    countField.requestFocusInWindow();
                    return false;
                }

                // Decimals are accepted here: "2.5" with combo index 1 gives a Rate of 2.5 at
                // Frequency.getInstance(1).
                double p = Double.parseDouble(result);
                builder.setPeriod(
                        new Rate(
                                p, f, AppContext.getActiveDocument()));
                break;

            case 3:
                // Figure interval
                builder.setStartDate(d);

                // The localized labels[3] text selects the last-date option, which reads
                // dateField2.
                if (command1.equals(Messages.getText(labels[3]))) {
                    d = parseDate(dateField2.getText());
                    if (null == d) {
                        dateField2.requestFocusInWindow();
                        return false;
                    }

                    builder.setLastDate(d);
                    break;

                }

                // The interval option reads the combo and countField and warns with labels[13]
                // when the count is empty.
                f = Frequency.getInstance(itemCombo.getSelectedIndex());
                result = countField.getText();
                if (result.length() == 0) {
                    ErrorLog.warn(labels[13]);
                    countField.requestFocusInWindow();
                    return false;
                }

                // p was declared in the mode 2 branch; it is reused here as the interval amount.
                p = Double.parseDouble(result);
                builder.setInterval(
                        new Rate(
                                p, f, AppContext.getActiveDocument()));
                break;

            default:
                // Mode 0 sets nothing here, and actionPerformed calls submitEntry only outside
                // mode 0.
                break;
        }

        // Validation returns a list of messages; only the first is shown in the status line.
        ArrayList errors = builder.validate(source);
        if (errors.isEmpty()) {
            // On success the status shows the localized labels[9] text and the builder's summary,
            // and the edit state is cleared.
            ErrorLog.status(10, Messages.getText(labels[9]) + " " + builder.getSummary());
            resetEditButton();
            return true;
        } else {
            ErrorLog.status(10, (String) errors.get(0));
        }


        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        // Each normal return below is matched by an endBusy call.
        AppContext.startBusy();
        String command = e.getActionCommand();

        // OK does two things: in mode 0 it opens the chosen entry view, and in any other mode it
        // submits and returns to mode 0 on success.
        if (command.equals(okCommand)) {
            switch (mode) {
                case 0:
                    ButtonModel bModel = modeGroup.getSelection();
                    // With nothing selected the view stays as it is.
                    if (null == bModel)
                        break;

                    command = bModel.getActionCommand();

                    // The selected choice's command is matched against the three radio texts;
                    // anything else leaves the mode unchanged.
                    if (command.equals(modeOneCommand)) {
                        mode = 1;
                    } else if (command.equals(modeTwoCommand)) {
                        mode = 2;
                    } else if (command.equals(modeThreeCommand)) {
                        mode = 3;
                    } else {
                        break;
                    }
                    refreshMode();
                    break;

                default:
                    // Try to submit information
                    if (submitEntry())
                        resetToModeOne();
                    // A failed submit keeps the current view and its inputs, so the user can
                    // correct them.
                    break;
            }

            AppContext.endBusy();
            return;
        }

        // Show returns to mode 0 without clearing inputs, unlike resetToModeOne.
        if (command.equals(showCommand)) {
            setMode(0);
            AppContext.endBusy();
            return;
        }

        if (command.equals(helpCommand)) {
            // The help path is the locale store path joined with labels[24].
            AppEnvironment.openInExternalBrowser(
                    AppEnvironment.getLocaleStorePath()
                            + labels[24]);
        }

        AppContext.endBusy();
    }

    /**
     * Lay out buttons by mode setting
     */
    private static void layoutButtons() {
        // The row is rebuilt in a fixed order. Mode 2, for example, gives glue, show, a 10-pixel
        // gap, help, a 10-pixel gap, then OK.
        buttonPanel.removeAll();
        buttonPanel.add(Box.createHorizontalGlue());
        switch (mode) {
            case 0:
                break;
            case 1:
            case 2:
            case 3:
                buttonPanel.add(showButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
                break;
        }
        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
    }

    /**
     * Sets toggle text for edit button
     *
     * @param toggle toggle the text or not
     */
    static void setToggleText(boolean toggle) {
        // true shows toggleLabel and false restores editLabel; the session edit id is left alone.
        String newText = toggle ? toggleLabel : editLabel;
        editButton.setText(newText);
    }

    /**
     * Get the button size.
     *
     * @return Dimension button size
     */
    static Dimension getFieldSize() {
        // This returns buttonSize (a scaled width by 22), not the 680x22 fieldSize.
        return buttonSize;
    }

    /**
     * First step of undoing the string masking
     */
    private static char[] unmask(String text) {
        // Only a one-character string has its single character XORed with 0x24. Longer strings
        // pass through as a plain char array for decode.
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x24;
        }
        return chars;
    }

    /**
     * Second step of undoing the string masking
     */
    private static String decode(char[] chars) {
        // The array is changed in place, each char XORed with a key that repeats every five
        // positions. The result is then interned.
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 39;
                    break;
                case 1:
                    key = 21;
                    break;
                case 2:
                    key = 28;
                    break;
                case 3:
                    key = 25;
                    break;
                default:
                    key = 36;
                    break;
            }
            chars[index] ^= key;
        }
        return new String(chars).intern();
    }

}
