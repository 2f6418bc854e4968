/*
 * A Swing form for entering one transaction in steps: mode 0 offers three options, and submitting
 * moves to mode 1, 2 or 3, each laying out a date row, two radio-choice rows with spinners or a
 * second date, a period combo box and an add button. Nearly all state is static: the constructor
 * registers the instance as currentPanel, and showMode empties and refills that panel from shared
 * row panels and fields whenever the mode changes. In modes 1 to 3, submit runs submitEntry, which
 * reads the fields into an EntryBuilder for the record given to setRecord and validates it;
 * success shows a confirmation and returns the form to mode 0. A panel must be constructed before
 * any static rebuild method runs, since the panels and buttons start out null.
 */
package com.brabeza.settings;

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
import com.brabeza.Period;
import com.brabeza.Record;

/**
 * Serves as the ActionListener for the submit, help and reset buttons made in buildLayout;
 * actionPerformed tells them apart by the event's action command.
 */
public class TransactionPanel extends FormPanel implements ActionListener {
    public static int maxMode;
    /**
     * Action commands of the three mode-0 radio buttons; actionPerformed compares the selected
     * button's command against these to choose mode 1, 2 or 3.
     */
    private static final String optionOneCommand;
    private static final String optionTwoCommand;
    private static final String optionThreeCommand;
    /**
     * Used both as the texts passed to UiScale.createButton and as the strings actionPerformed
     * matches the event's action command against.
     */
    private static final String resetCommand;
    private static final String submitCommand;
    private static final String helpCommand;
    /**
     * Labels of the period combo box; the order they are added to periodChoices is the index order
     * that submitEntry passes to Period.getInstance.
     */
    private static final String monthlyLabel;
    private static final String quarterlyLabel;
    private static final String halfYearlyLabel;
    private static final String yearlyLabel;
    private static final String customLabel;
    /**
     * Texts for the add button: setSaveMode switches between these two and resetAddButton restores
     * addLabel.
     */
    private static final String addLabel;
    private static final String saveLabel;

    /**
     * One shared item list for every period combo box the mode builders create; filled once in the
     * static block with five labels.
     */
    private static Vector<String> periodChoices;

    /**
     * The instance that showMode clears and refills; assigned in the constructor.
     */
    private static TransactionPanel currentPanel;
    /**
     * One container per mode; the constructor gives firstModePanel a fixed width of 1000 and the
     * others the requested size.
     */
    private static FormPanel firstModePanel;
    private static FormPanel secondModePanel;
    private static FormPanel thirdModePanel;
    private static FormPanel fourthModePanel;
    private static FormPanel buttonPanel;
    /**
     * Replaced on every rebuild so it holds only the radio buttons of the mode on screen;
     * submitEntry and actionPerformed read its selection.
     */
    private static ButtonGroup optionGroup;
    private static JButton submitButton;
    private static JButton resetButton;
    private static JButton helpButton;
    private static JButton addButton;

    /**
     * Record the entry is built for; submitEntry passes it both to the EntryBuilder and to
     * validate.
     */
    private static Record      currentRecord;
    /**
     * 0 is the option chooser and 1 to 3 are entry forms; the static block sets 1 but buildLayout
     * sets 0 before the first rebuild.
     */
    private static int mode;
    private static  Dimension fieldSize;
    private static FormPanel   titlePanel;
    /**
     * Reused across every mode: showMode empties each one before a builder fills it, so nothing
     * from the previous mode stays behind.
     */
    private static FormPanel   firstRowPanel;
    private static FormPanel   secondRowPanel;
    private static FormPanel   thirdRowPanel;
    private static FormPanel   actionRowPanel;
    private static FormPanel   nameRowPanel;
    /**
     * Created only in the constructor and re-added by the builders of modes 1 to 3; clearInputs
     * empties the text but a rebuild keeps it.
     */
    private static DateInputField dateField;
    private static DateInputField secondDateField;
    /**
     * Reassigned by each builder to the spinner it just made, so after a rebuild these refer to
     * the fields of the mode shown.
     */
    private static  SpinnerField amountField;
    private static SpinnerField quantityField;
    private static JComboBox<String> periodCombo;
    /**
     * Date-pattern hint labels rebuilt by showMode on every call, so they follow the current date
     * format.
     */
    private static JLabel       leftUnitLabel;
    private static JLabel       rightUnitLabel;

    private static final Dimension captionSize;
    /**
     * Scaled width of 60 and height 22, exposed only through getButtonSize.
     */
    private static final Dimension buttonSize;
    private static final Dimension spacerSize;

    /**
     * Read at the start of showMode, submitEntry and actionPerformed: when false each switch case
     * or labelled block stops after its own branch, when true control falls through into the later
     * ones.
     */
    public static boolean flag;

    /**
     * Texts indexed by number throughout the class, built by decodeString(decodeChars(...)) as the
     * class loads; some are passed through Strings.lookup before display, others are shown as they
     * are. Indices used below must stay below its 24 entries.
     */
    private static final String[] messages = {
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

    static {
        maxMode = 2;
        // Each command and label is a decoded key resolved through Strings.lookup; because this
        // block follows the messages initializer, the decode helpers have already run by the time
        // these lines execute.
        optionOneCommand = Strings.lookup(decodeString(decodeChars("")));
        optionTwoCommand = Strings.lookup(decodeString(decodeChars("")));
        optionThreeCommand = Strings.lookup(decodeString(decodeChars("")));
        resetCommand = Strings.lookup(decodeString(decodeChars("")));
        submitCommand = Strings.lookup(decodeString(decodeChars("")));
        helpCommand = Strings.lookup(decodeString(decodeChars("")));
        monthlyLabel = Strings.lookup(decodeString(decodeChars("")));
        quarterlyLabel = Strings.lookup(decodeString(decodeChars("")));
        halfYearlyLabel = Strings.lookup(decodeString(decodeChars("")));
        yearlyLabel = Strings.lookup(decodeString(decodeChars("")));
        customLabel = Strings.lookup(decodeString(decodeChars("")));
        addLabel = Strings.lookup(decodeString(decodeChars("")));
        saveLabel = Strings.lookup(decodeString(decodeChars("")));

        // The add order fixes the combo indices: monthly 0, quarterly 1, half-yearly 2, yearly 3,
        // custom 4.
        periodChoices = new Vector();
        periodChoices.add(monthlyLabel);
        periodChoices.add(quarterlyLabel);
        periodChoices.add(halfYearlyLabel);
        periodChoices.add(yearlyLabel);
        periodChoices.add(customLabel);

        currentPanel = null;
        firstModePanel = null;
        secondModePanel = null;
        thirdModePanel = null;
        fourthModePanel = null;
        buttonPanel = null;
        optionGroup = null;

        submitButton = null;
        resetButton = null;
        helpButton = null;
        addButton = null;
        currentRecord = null;
        mode = 1;
        fieldSize = new Dimension(680, 22);

        titlePanel = null;
        firstRowPanel = null;
        secondRowPanel = null;
        thirdRowPanel = null;
        actionRowPanel = null;
        nameRowPanel = null;
        dateField = null;
        secondDateField = null;
        amountField = null;
        quantityField = null;
        // The only widget given a real object here, so clearInputs can reset it before any mode
        // has built its own combo box.
        periodCombo = new JComboBox();
        leftUnitLabel = null;
        rightUnitLabel = null;

        // The scaled float is cast to int, which truncates: a scaled value of 225.6 gives a width
        // of 225.
        captionSize = new Dimension((int)UiScale.scaled(180.0f), 22);
        buttonSize = new Dimension((int)UiScale.scaled(60.0f), 22);
        spacerSize = new Dimension(0, 3);
    }

    /**
     * Builds the four mode containers, registers itself as currentPanel and creates both date
     * fields before buildLayout, whose closing rebuild draws into currentPanel and whose later
     * modes reuse these date fields.
     */
    public TransactionPanel(Dimension requestedSize, int gap1, int gap2) {
        super(requestedSize, gap1, gap2);
        // The first mode's container keeps the requested height but takes a fixed width of 1000.
        TransactionPanel.firstModePanel = new FormPanel(
                new Dimension(1000, (int) requestedSize.getHeight()), gap1, gap2);
        TransactionPanel.secondModePanel = new FormPanel(requestedSize, gap1, gap2);
        TransactionPanel.thirdModePanel = new FormPanel(requestedSize, gap1, gap2);
        TransactionPanel.fourthModePanel = new FormPanel(requestedSize, gap1, gap2);

        // Must come before buildLayout: showMode works on currentPanel, which would otherwise
        // still be null.
        TransactionPanel.currentPanel = this;
        TransactionPanel.dateField = new DateInputField(this, null);
        TransactionPanel.secondDateField = new DateInputField(this, null);

        this.buildLayout();
    }

    // Initialize the main panel and all its sub-panels
    private void buildLayout() {

        // The row panels must exist before refreshMode, because showMode empties every one of them
        // before any builder runs.
        TransactionPanel.titlePanel = new FormPanel(TransactionPanel.fieldSize, 0);
        TransactionPanel.firstRowPanel = new FormPanel(TransactionPanel.fieldSize, 0);
        TransactionPanel.secondRowPanel = new FormPanel(TransactionPanel.fieldSize, 0);
        TransactionPanel.thirdRowPanel = new FormPanel(TransactionPanel.fieldSize, 0);
        TransactionPanel.actionRowPanel = new FormPanel(TransactionPanel.fieldSize, 0);
        TransactionPanel.nameRowPanel = new FormPanel(TransactionPanel.fieldSize, 0);

        // Submit, help and reset route to actionPerformed through this panel; the add button
        // instead runs an AddAction bound to this panel.
        TransactionPanel.submitButton = UiScale.createButton(TransactionPanel.submitCommand, this);
        TransactionPanel.buttonPanel = new FormPanel(TransactionPanel.fieldSize, 0);
        TransactionPanel.buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        AddAction addAction = new AddAction(this, TransactionPanel.addLabel);
        TransactionPanel.addButton = new JButton(addAction);
        TransactionPanel.helpButton = UiScale.createButton(TransactionPanel.helpCommand, this);
        TransactionPanel.resetButton = UiScale.createButton(TransactionPanel.resetCommand, this);

        // Start at the option chooser; refreshMode then builds the mode-0 layout and the button
        // bar.
        TransactionPanel.mode = 0;
        refreshMode();

        // rebuildButtonBar has already placed helpButton; adding it again moves it to the end of
        // buttonPanel, after this spacer, since a Swing component sits in only one place in its
        // container.
        TransactionPanel.buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        TransactionPanel.buttonPanel.add(TransactionPanel.helpButton);
    }

    // Returns the current date pattern in lower case, wrapped in its hint text
    private static String formatPattern() {
        // A pattern such as dd/MM/yyyy is shown as dd/mm/yyyy between messages 14 and 15.
        return TransactionPanel.messages[14] + DateFormats.dateFormat()
                .toPattern().toLowerCase() + TransactionPanel.messages[15];
    }

    // Rebuilds the panel based on the currently selected mode
    private static void refreshMode() {
        // Rebuilds for the mode already stored, so callers assign mode before calling this.
        TransactionPanel.showMode(TransactionPanel.mode);
    }

    /**
     * Rebuilds the panel for the given mode.
     */
    public static void showMode(int mode) {
        // The static mode is stored first because rebuildButtonBar reads it rather than the
        // parameter.
        boolean b = TransactionPanel.flag;
        TransactionPanel.mode = mode;
        // Hidden while it is emptied and refilled, then made visible again at the end.
        TransactionPanel.currentPanel.setVisible(false);
        TransactionPanel.currentPanel.removeAll();

        String datePattern = DateFormats.dateFormat().toPattern();
        // Two separate labels are needed because a Swing component can sit in only one container,
        // and mode 3 shows both at once.
        TransactionPanel.leftUnitLabel = new JLabel(  TransactionPanel.messages[14]
                                                            + datePattern.toLowerCase()
                                                            + TransactionPanel.messages[15] );

        TransactionPanel.rightUnitLabel = new JLabel ( TransactionPanel.messages[14]
                                                            + datePattern.toLowerCase()
                                                            + TransactionPanel.messages[15] );

        // Every shared row is emptied here, so the builders below only add components.
        TransactionPanel.nameRowPanel.removeAll();
        TransactionPanel.titlePanel.removeAll();
        TransactionPanel.firstRowPanel.removeAll();
        TransactionPanel.secondRowPanel.removeAll();
        TransactionPanel.thirdRowPanel.removeAll();
        TransactionPanel.actionRowPanel.removeAll();
        // Each rebuild restores the add label and clears the OverLapping status.
        resetAddButton();
        // With flag false only the builder for this mode runs; with flag true control falls
        // through, so for example mode 1 also runs the builders of modes 2 and 3 into the same
        // shared rows. A mode outside 0 to 3 builds no content but still gets the button bar.
        switch (mode) {
            case 0: {
                buildFirstMode();
                if (!b) {
                    break;
                }
            }
            case 1: {
                buildSecondMode();
                if (!b) {
                    break;
                }
            }
            case 2: {
                buildThirdMode();
                if (!b) {
                    break;
                }
            }
            case 3: {
                buildFourthMode();
                break;
            }
        }
        // The button bar is rebuilt for the stored mode and added last, so it sits below the
        // mode's content.
        rebuildButtonBar();
        TransactionPanel.currentPanel.add(TransactionPanel.buttonPanel);
        TransactionPanel.currentPanel.setVisible(true);
    }

    /**
     * Parses with the format from DateFormats.dateFormat() set to strict, so text not matching the
     * pattern, such as month 13, fails. Null, empty or unparsable text shows the messages[9] error
     * and returns null, leaving focus handling to the caller.
     */
    private Date parseDate(String dateText) {
        if (null != dateText && 0 != dateText.length()) {
            SimpleDateFormat sdf = DateFormats.dateFormat();
            sdf.setLenient(false);
            try {
                return sdf.parse(dateText);
            } catch (ParseException pe) {
                MessageBox.showError(Strings.lookup(TransactionPanel.messages[9]));
                return null;
            }
        }
        else {
            MessageBox.showError(Strings.lookup(TransactionPanel.messages[9]));
            return null;
        }
    }

    /**
     * Restores the add label and clears the OverLapping status, which submitEntry otherwise copies
     * into the next entry.
     */
    private static void resetAddButton() {
        TransactionPanel.addButton.setText(TransactionPanel.addLabel);
        OverLapping.setStatus("");
    }

    /**
     * When the settings are missing or have an empty directory, shows prompt messages[13] and then
     * opens the settings dialog over the main frame, passing 3.
     */
    public static void checkAccess() {
        if (Settings.getInstance().isMissing() ||
                Settings.getInstance().getDirectory().equals("")) {
            MessageBox.showPrompt(20, TransactionPanel.messages[13]);
            SettingsDialog.showDialog(SPVFrame.mainFrame, 3);
        }
    }

    /**
     * Lays out the mode-0 chooser: a name row with the current model's project update address in
     * bold, an italic caption from messages[2], and three radio buttons in one group whose action
     * commands actionPerformed matches.
     */
    private static void buildFirstMode() {
        // Only this builder empties its own container; firstModePanel also alone gets a vertical
        // BoxLayout below.
        TransactionPanel.firstModePanel.removeAll();

        TransactionPanel.nameRowPanel.addLabel(
                Strings.lookup(TransactionPanel.messages[0]));
        TransactionPanel.nameRowPanel.addEmptyLabel();
        Font previousFont = TransactionPanel.nameRowPanel.getFont();
        // The bold and italic fonts keep the row panel's font face and size.
        Font boldFont = new Font(previousFont.getName(),Font.BOLD, previousFont.getSize());
        String userName = SPVFrame.getCurrentModel().getProjectUpdateEmail();
        CaptionLabel nameLabel = new CaptionLabel(userName, TransactionPanel.captionSize, boldFont);
        TransactionPanel.nameRowPanel.addCaption(nameLabel);

        Font italicFont = new Font(previousFont.getName(),Font.ITALIC, previousFont.getSize());
        CaptionLabel whatDoYouWantLabel =
                new CaptionLabel(Strings.lookup(TransactionPanel.messages[2]),
                        TransactionPanel.captionSize, italicFont);
        TransactionPanel.titlePanel.addCaption(whatDoYouWantLabel);

        JRadioButton firstPeriod =
                TransactionPanel.firstRowPanel.addRadioButton(TransactionPanel.optionOneCommand, false);
        JRadioButton amountOption =
                TransactionPanel.secondRowPanel.addRadioButton(TransactionPanel.optionTwoCommand, false);
        JRadioButton quantityOption =
                TransactionPanel.thirdRowPanel.addRadioButton(TransactionPanel.optionThreeCommand, false);
        // A fresh group each rebuild, so buttons from earlier layouts take no part in the
        // selection.
        TransactionPanel.optionGroup = new ButtonGroup();
        TransactionPanel.optionGroup.add(firstPeriod);
        TransactionPanel.optionGroup.add(amountOption);
        TransactionPanel.optionGroup.add(quantityOption);

        TransactionPanel.firstModePanel.setLayout(new BoxLayout(TransactionPanel.firstModePanel, BoxLayout.Y_AXIS));

        TransactionPanel.firstModePanel.add(TransactionPanel.nameRowPanel);
        TransactionPanel.firstModePanel.add(TransactionPanel.titlePanel);

        TransactionPanel.firstModePanel.add(TransactionPanel.firstRowPanel);
        TransactionPanel.firstModePanel.add(TransactionPanel.secondRowPanel);
        TransactionPanel.firstModePanel.add(TransactionPanel.thirdRowPanel);

        // In mode 0 the submit button shows messages[1]; the other builders set its text back to
        // submitCommand.
        TransactionPanel.submitButton.setText(Strings.lookup(TransactionPanel.messages[1]));
        TransactionPanel.buttonPanel.add(TransactionPanel.resetButton);
        TransactionPanel.currentPanel.add(TransactionPanel.firstModePanel);
    }

    /**
     * Mode 1 form: a date row with the pattern hint, an amount choice (messages[12]) with a
     * spinner and the period combo, and a second choice (messages[11]) with a spinner field
     * followed by the date hint. submitEntry parses quantityField as a date in this mode.
     */
    private static void buildSecondMode() {
        FormPanel container = TransactionPanel.secondModePanel;

        TransactionPanel.titlePanel.addLabel( Strings.lookup(TransactionPanel.messages[10]));
        TransactionPanel.titlePanel.add(UiScale.createDefaultHorizontalGap());
        TransactionPanel.titlePanel.add(TransactionPanel.dateField);
        TransactionPanel.titlePanel.add(UiScale.createDefaultHorizontalGap());
        TransactionPanel.titlePanel.addLabel(TransactionPanel.formatPattern());

        TransactionPanel.firstRowPanel.addLabel( Strings.lookup(TransactionPanel.messages[2]));

        JRadioButton amountChoice = TransactionPanel.secondRowPanel.addRadioButton(
                Strings.lookup(TransactionPanel.messages[12]), false);
        TransactionPanel.secondRowPanel.add(UiScale.createDefaultHorizontalGap());
        TransactionPanel.amountField = TransactionPanel.secondRowPanel.addSpinnerField("", 0, 32767, 3);
        TransactionPanel.secondRowPanel.add(UiScale.createDefaultHorizontalGap());
        TransactionPanel.periodCombo = TransactionPanel.secondRowPanel.addComboBox(
                TransactionPanel.periodChoices, quarterlyLabel);

        JRadioButton quantityChoice = TransactionPanel.thirdRowPanel.addRadioButton(
                Strings.lookup(TransactionPanel.messages[11]), false);
        TransactionPanel.quantityField = new SpinnerField("", 6);
        TransactionPanel.thirdRowPanel.add(UiScale.createDefaultHorizontalGap());
        TransactionPanel.thirdRowPanel.add(TransactionPanel.quantityField);
        TransactionPanel.thirdRowPanel.add(UiScale.createDefaultHorizontalGap());
        TransactionPanel.thirdRowPanel.add(TransactionPanel.rightUnitLabel);
        // submitEntry compares the selected command against messages[12] to tell the amount choice
        // from the other one.
        TransactionPanel.optionGroup = new ButtonGroup();
        TransactionPanel.optionGroup.add(amountChoice);
        TransactionPanel.optionGroup.add(quantityChoice);

        // The add button sits on its own row, below a small spacer, in each entry form.
        TransactionPanel.actionRowPanel.add(TransactionPanel.addButton);

        container.add(TransactionPanel.titlePanel);
        container.add(TransactionPanel.firstRowPanel);
        container.add(TransactionPanel.secondRowPanel);
        container.add(TransactionPanel.thirdRowPanel);
        container.add(Box.createRigidArea(TransactionPanel.spacerSize));
        container.add(TransactionPanel.actionRowPanel);
        TransactionPanel.submitButton.setText(TransactionPanel.submitCommand);
        TransactionPanel.buttonPanel.remove(TransactionPanel.resetButton);

        TransactionPanel.currentPanel.add(container);
    }

    /**
     * Mode 2 form: a date row, a choice (messages[8]) with a 0 to 100 spinner and messages[7], and
     * a choice (messages[5]) with a 0 to 32767 spinner, the period combo and labels on either
     * side. submitEntry checks for messages[8] to pick the first choice.
     */
    private static void buildThirdMode() {

        TransactionPanel.titlePanel.addLabel(Strings.lookup(TransactionPanel.messages[6]));
        TransactionPanel.titlePanel.add(UiScale.createDefaultHorizontalGap());
        TransactionPanel.titlePanel.add(TransactionPanel.dateField);
        TransactionPanel.titlePanel.add(UiScale.createDefaultHorizontalGap());
        TransactionPanel.titlePanel.add(TransactionPanel.leftUnitLabel);

        TransactionPanel.firstRowPanel.addLabel(Strings.lookup(TransactionPanel.messages[2]));

        JRadioButton totalChoice = TransactionPanel.secondRowPanel
                .addRadioButton(Strings.lookup(TransactionPanel.messages[8]), false);
        TransactionPanel.secondRowPanel.add(UiScale.createDefaultHorizontalGap());
        TransactionPanel.amountField = TransactionPanel.secondRowPanel.addSpinnerField("", 0, 100, 10);
        TransactionPanel.secondRowPanel.add(UiScale.createDefaultHorizontalGap());
        TransactionPanel.secondRowPanel.addLabel(Strings.lookup(TransactionPanel.messages[7]));

        JRadioButton quantityChoice = TransactionPanel.thirdRowPanel.addRadioButton(
                Strings.lookup(TransactionPanel.messages[5]), false);
        TransactionPanel.thirdRowPanel.add(UiScale.createDefaultHorizontalGap());
        TransactionPanel.quantityField = TransactionPanel.thirdRowPanel.addSpinnerField("", 0, 32767, 10);
        TransactionPanel.thirdRowPanel.add(UiScale.createDefaultHorizontalGap());
        TransactionPanel.thirdRowPanel.addLabel(Strings.lookup(TransactionPanel.messages[4]));
        TransactionPanel.thirdRowPanel.add(UiScale.createDefaultHorizontalGap());
        TransactionPanel.periodCombo = TransactionPanel.thirdRowPanel
                .addComboBox(TransactionPanel.periodChoices, quarterlyLabel);
        TransactionPanel.thirdRowPanel.add(UiScale.createDefaultHorizontalGap());
        TransactionPanel.thirdRowPanel.addLabel(Strings.lookup(TransactionPanel.messages[3]));
        TransactionPanel.optionGroup = new ButtonGroup();
        TransactionPanel.optionGroup.add(totalChoice);
        TransactionPanel.optionGroup.add(quantityChoice);

        TransactionPanel.actionRowPanel.add(TransactionPanel.addButton);

        TransactionPanel.thirdModePanel.add(TransactionPanel.titlePanel);
        TransactionPanel.thirdModePanel.add(TransactionPanel.firstRowPanel);
        TransactionPanel.thirdModePanel.add(TransactionPanel.secondRowPanel);
        TransactionPanel.thirdModePanel.add(TransactionPanel.thirdRowPanel);
        TransactionPanel.thirdModePanel.add(Box.createRigidArea(TransactionPanel.spacerSize));
        TransactionPanel.thirdModePanel.add(TransactionPanel.actionRowPanel);

        TransactionPanel.submitButton.setText(TransactionPanel.submitCommand);
        TransactionPanel.buttonPanel.add(TransactionPanel.resetButton);
        TransactionPanel.currentPanel.add(TransactionPanel.thirdModePanel);
    }

    /**
     * Mode 3 form: a date row, a choice (messages[18]) whose row holds secondDateField with its
     * pattern hint, and a choice (messages[17]) with a spinner and the period combo. submitEntry
     * reads secondDateField for the messages[18] choice, otherwise the spinner and period.
     */
    private static void buildFourthMode() {

        TransactionPanel.titlePanel.addLabel( Strings.lookup(TransactionPanel.messages[6]));

        TransactionPanel.titlePanel.add(UiScale.createDefaultHorizontalGap());
        TransactionPanel.titlePanel.add(TransactionPanel.dateField);
        TransactionPanel.titlePanel.add(UiScale.createDefaultHorizontalGap());
        TransactionPanel.titlePanel.add(TransactionPanel.leftUnitLabel);

        TransactionPanel.firstRowPanel.addLabel(Strings.lookup(TransactionPanel.messages[2]));

        JRadioButton dateOption = TransactionPanel.secondRowPanel
                .addRadioButton(Strings.lookup(TransactionPanel.messages[18]), false);
        TransactionPanel.secondRowPanel.add(UiScale.createDefaultHorizontalGap());
        TransactionPanel.secondRowPanel.add(TransactionPanel.secondDateField);
        TransactionPanel.secondRowPanel.add(UiScale.createDefaultHorizontalGap());
        TransactionPanel.secondRowPanel.add(TransactionPanel.rightUnitLabel);

        JRadioButton durationOption = TransactionPanel.thirdRowPanel
                .addRadioButton(Strings.lookup(TransactionPanel.messages[17]), false);
        TransactionPanel.thirdRowPanel.add(UiScale.createDefaultHorizontalGap());
        TransactionPanel.quantityField = TransactionPanel.thirdRowPanel.addSpinnerField("", 0, 32767, 10);
        TransactionPanel.thirdRowPanel.add(UiScale.createDefaultHorizontalGap());
        TransactionPanel.periodCombo = TransactionPanel.thirdRowPanel
                .addComboBox(TransactionPanel.periodChoices, quarterlyLabel);
        TransactionPanel.optionGroup = new ButtonGroup();
        TransactionPanel.optionGroup.add(dateOption);
        TransactionPanel.optionGroup.add(durationOption);

        TransactionPanel.actionRowPanel.add(TransactionPanel.addButton);

        TransactionPanel.fourthModePanel.add(TransactionPanel.titlePanel);
        TransactionPanel.fourthModePanel.add(TransactionPanel.firstRowPanel);
        TransactionPanel.fourthModePanel.add(TransactionPanel.secondRowPanel);
        TransactionPanel.fourthModePanel.add(TransactionPanel.thirdRowPanel);
        TransactionPanel.fourthModePanel.add(Box.createRigidArea(TransactionPanel.spacerSize));
        TransactionPanel.fourthModePanel.add(TransactionPanel.actionRowPanel);

        TransactionPanel.submitButton.setText(TransactionPanel.submitCommand);
        TransactionPanel.buttonPanel.add(TransactionPanel.resetButton);
        TransactionPanel.currentPanel.add(TransactionPanel.fourthModePanel);
    }

    /**
     * mode is set to 0 before clearInputs and refreshMode, so the rebuild shows the chooser with
     * emptied fields.
     */
    public static void resetForm() {
        TransactionPanel.mode = 0;
        clearInputs();
        refreshMode();
    }

    /**
     * Only stores the record; it is used at the next submitEntry, both for building and for
     * validation.
     */
    public static void setRecord(Record record) {
        TransactionPanel.currentRecord = record;
    }

    // Clears all the input fields and selects the first combobox item
    private static void clearInputs() {
        // Spinners and fields stay null until a mode has created them, so each is checked before
        // clearing.
        if (null != TransactionPanel.dateField) {
            TransactionPanel.dateField.setText("");
        }
        if (null != TransactionPanel.secondDateField) {
            TransactionPanel.secondDateField.setText("");
        }
        if (null != TransactionPanel.amountField) {
            TransactionPanel.amountField.setText("");
        }
        if (null != TransactionPanel.quantityField) {
            TransactionPanel.quantityField.setText("");
        }
        if (null != TransactionPanel.periodCombo) {
            // JComboBox.setSelectedIndex(0) throws on an empty combo box, hence the item count
            // check.
            if (TransactionPanel.periodCombo.getItemCount() > 0) {
                TransactionPanel.periodCombo.setSelectedIndex(0);
            }
        }
    }

    /**
     * Builds one entry from the current mode's fields and returns true only when
     * EntryBuilder.validate reports no errors. On any failed check it warns, puts focus on the
     * offending field where one applies, and returns false.
     */
    private boolean submitEntry() {
        boolean b = TransactionPanel.flag;
        EntryBuilder entryBuilder = new EntryBuilder();
        entryBuilder.setRecord(TransactionPanel.currentRecord);
        // Parsed before the selection check, so an invalid date shows its error even when no
        // option is chosen.
        Date parsedDate = parseDate(TransactionPanel.dateField.getText());
        ButtonModel selectedButton = TransactionPanel.optionGroup.getSelection();
        if (null == selectedButton) {
            MessageBox.showWarning(TransactionPanel.messages[19]);
            return false;
        }
        String command = selectedButton.getActionCommand();
        if (null == command) {
            return false;
        }
        if (null == parsedDate) {
            TransactionPanel.dateField.requestFocusInWindow();
            return false;
        }
        // Copies the status held in OverLapping; resetAddButton clears it after a successful
        // entry.
        entryBuilder.setStatus(OverLapping.getStatus());
        // Mode 1 with the messages[12] choice stores the date and an amount; its other choice
        // parses quantityField as a second date. With flag true each case runs on into the next
        // one's steps.
        switch (TransactionPanel.mode) {
            case 1: {
                entryBuilder.setDate(parsedDate);
                if (command.equals(Strings.lookup(TransactionPanel.messages[12]))) {
                    Period period = Period.getInstance(TransactionPanel.periodCombo.getSelectedIndex());
                    String amountText = TransactionPanel.amountField.getText();
                    if (0 == amountText.length()) {
                        MessageBox.showWarning(TransactionPanel.messages[22]);
                        TransactionPanel.amountField.requestFocusInWindow();
                        return false;
                    }

                    // The text is read as an int and widened: "250" becomes 250.0 for the Amount.
                    double amountVal = Integer.parseInt(amountText);
                    entryBuilder.setAmount(new Amount(amountVal, period, SPVFrame.getCurrentModel()));
                    if (!b) {
                        break;
                    }
                }
                // Reached for the other mode-1 choice: the quantity field's text goes through the
                // same strict date parsing.
                parsedDate = this.parseDate(TransactionPanel.quantityField.getText());
                if (null == parsedDate) {
                    TransactionPanel.quantityField.requestFocusInWindow();
                    return false;
                }
                entryBuilder.setSecondDate(parsedDate);
                if (!b) {
                    break;
                }
            }
            case 2: {
                // Mode 2 stores dateField's date as the third date; the messages[8] choice stores
                // a whole-number quantity from amountField, the other an amount from quantityField
                // and the period combo.
                entryBuilder.setThirdDate(parsedDate);
                if (command.equals(Strings.lookup(TransactionPanel.messages[8]))) {
                    String countText = TransactionPanel.amountField.getText();
                    if (0 == countText.length()) {
                        MessageBox.showWarning(TransactionPanel.messages[23]);
                        TransactionPanel.amountField.requestFocusInWindow();
                        return false;
                    }

                    // Text "42" becomes a quantity of 42.
                    int count = Integer.parseInt(countText);
                    entryBuilder.setQuantity(count);
                    if (!b) {
                        break;
                    }
                }
                Period period = Period.getInstance(TransactionPanel.periodCombo.getSelectedIndex());
                String amountText = TransactionPanel.quantityField.getText();
                if (amountText.length() == 0) {
                    MessageBox.showWarning(TransactionPanel.messages[22]);
                    TransactionPanel.quantityField.requestFocusInWindow();
                    return false;
                }

                // Read as a double: "7.5" with the combo at index 0 becomes an Amount of 7.5 for
                // Period.getInstance(0).
                double amountValue = Double.parseDouble(amountText);
                entryBuilder.addAmount(new Amount(amountValue, period, SPVFrame.getCurrentModel()));
                if (!b) {
                    break;
                }
            }
            case 3: {
                // Mode 3 also stores dateField's date as the third date, then either a last date
                // from secondDateField or a final amount.
                entryBuilder.setThirdDate(parsedDate);
                if (command.equals(Strings.lookup(TransactionPanel.messages[18]))) {
                    Date secondChosenDate = this.parseDate(TransactionPanel.secondDateField.getText());
                    if (null == secondChosenDate) {
                        TransactionPanel.secondDateField.requestFocusInWindow();
                        return false;
                    }
                    entryBuilder.setLastDate(secondChosenDate);
                    if (!b) {
                        break;
                    }
                }
                Period period = Period.getInstance(TransactionPanel.periodCombo.getSelectedIndex());
                String amountText = TransactionPanel.quantityField.getText();
                if (0 == amountText.length()) {
                    // Mode 3 warns with messages[21] for an empty quantity, where mode 2 uses
                    // messages[22].
                    MessageBox.showWarning(TransactionPanel.messages[21]);
                    TransactionPanel.quantityField.requestFocusInWindow();
                    return false;
                }

                double amountValue = Double.parseDouble(amountText);
                entryBuilder.addFinalAmount(new Amount(amountValue, period, SPVFrame.getCurrentModel()));
                break;
            }
            default:
                break;
        }
        // Only the first error is shown; on success the confirmation joins messages[20] with the
        // builder's description.
        ArrayList<String> errors = entryBuilder.validate(TransactionPanel.currentRecord);
        if (errors.isEmpty()) {
            MessageBox.showMessage(10,
                    Strings.lookup(TransactionPanel.messages[20]) +
                    " " + entryBuilder.describe());
            resetAddButton();
            return true;
        }
        MessageBox.showMessage(10, errors.get(0));
        return false;
    }

    /**
     * Every path runs between SPVFrame.beginAction and endAction. With flag false, the submit and
     * reset branches each end the action and return; with flag true, checking continues into the
     * later commands.
     */
    public void actionPerformed(ActionEvent event) {
        boolean b = TransactionPanel.flag;
        SPVFrame.beginAction();
        String command = event.getActionCommand();
        if (command.equals(TransactionPanel.submitCommand)) {
            // In mode 0 the submit button only moves on to the chosen mode
            submitDone:
            {
                // Any mode other than 0 goes past this switch to submitEntry below.
                switch (TransactionPanel.mode) {
                    case 0: {
                        ButtonModel selectedButton = TransactionPanel.optionGroup.getSelection();
                        if (null != selectedButton) {
                            String selectedCommand = selectedButton.getActionCommand();
                            modeChosen:
                            {
                                // optionOne leads to mode 1, optionTwo to mode 2, optionThree to
                                // mode 3; a command matching none leaves submitDone without a
                                // rebuild.
                                if (selectedCommand.equals(TransactionPanel.optionOneCommand)) {
                                    TransactionPanel.mode = 1;
                                    if (!b) {
                                        break modeChosen;
                                    }
                                }
                                if (selectedCommand.equals(TransactionPanel.optionTwoCommand)) {
                                    TransactionPanel.mode = 2;
                                    if (!b) {
                                        break modeChosen;
                                    }
                                }
                                if (!selectedCommand.equals(TransactionPanel.optionThreeCommand)) {
                                    break submitDone;
                                }
                                TransactionPanel.mode = 3;
                            }
                            refreshMode();
                            if (b) {
                                break;
                            }
                        }
                        // In mode 0 submitEntry never runs; with nothing selected, submit does
                        // nothing but end the action.
                        break submitDone;
                    }
                    default:
                        break;
                }
                // A successful entry returns the form to the chooser with cleared fields.
                boolean submitted = submitEntry();
                if (submitted) {
                    resetForm();
                }
            }
            if (!b) {
                SPVFrame.endAction();
                return;
            }
        }
        // Reset goes straight to mode 0 without calling clearInputs, so field texts are kept,
        // unlike resetForm.
        if (command.equals(TransactionPanel.resetCommand)) {
            TransactionPanel.showMode(0);
            if (!b) {
                SPVFrame.endAction();
                return;
            }
        }
        if (command.equals(TransactionPanel.helpCommand)) {
            // The help path is the locale-specific base from UiScale followed by messages[16].
            UiScale.validate(
                    UiScale.buildLocaleSpecPath() +
                            TransactionPanel.messages[16]);
        }
        SPVFrame.endAction();
    }

    /**
     * Leading glue right-aligns the bar: mode 0 shows help and submit, while modes 1 to 3 put
     * reset and a 10-pixel gap in front of them.
     */
    private static void rebuildButtonBar() {
        TransactionPanel.buttonPanel.removeAll();
        TransactionPanel.buttonPanel.add(Box.createHorizontalGlue());
        switch (TransactionPanel.mode) {
            case 0: {
                break;
            }
            case 1:
            case 2:
            case 3: {
                TransactionPanel.buttonPanel.add(TransactionPanel.resetButton);
                TransactionPanel.buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
                break;
            }
        }
        TransactionPanel.buttonPanel.add(TransactionPanel.helpButton);
        TransactionPanel.buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        TransactionPanel.buttonPanel.add(TransactionPanel.submitButton);
    }

    /**
     * true shows saveLabel, false addLabel; the next rebuild or successful submit restores
     * addLabel through resetAddButton.
     */
    static void setSaveMode(boolean saveMode) {
        TransactionPanel.addButton.setText(saveMode ?
                                TransactionPanel.saveLabel :
                                TransactionPanel.addLabel);
    }

    static Dimension getButtonSize() {
        return TransactionPanel.buttonSize;
    }

    /**
     * Arrays of two or more chars are returned as they are; a one-char array has its lowest bit
     * flipped by XOR with 1, so code 0x41 becomes 0x40.
     */
    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 1;
        return chars;
    }

    /**
     * XORs each char in place with a key chosen by its index modulo 5 from the cycle 41, 35, 4,
     * 80, 1; index 7 gives 7 % 5 = 2 and key 4.
     */
    private static String decodeString(char[] chars) {
        int length = chars.length;
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0: {
                    key = 41;
                    break;
                }
                case 1: {
                    key = 35;
                    break;
                }
                case 2: {
                    key = 4;
                    break;
                }
                case 3: {
                    key = 80;
                    break;
                }
                default: {
                    key = 1;
                    break;
                }
            }
            // Changes the array it is given; decodeChars hands over arrays made by toCharArray,
            // which are fresh copies.
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < length);
        // Interned, so equal results share one String instance.
        return new String(chars).intern();
    }
}
