/*
 * Builds a Swing entry form with a summary page (mode 0) and three edit layouts (modes 1 to 3),
 * and turns what the user typed into a record through RecordBuilder. All state lives in static
 * fields that every method shares. The constructor sets `instance`, and `setMode` renders into it.
 * Each `setMode` call empties the shared rows, lays out the chosen mode, then rebuilds the button
 * panel. `actionPerformed` dispatches on the command: submit on the summary switches to the mode
 * picked by radio button, and submit elsewhere runs `saveEntry` and resets the form on success.
 * Cancel returns to the summary, and help opens a help page. The constructor must run before any
 * static method, because they dereference `instance`, the rows and the buttons.
 */
package com.brabeza.filter;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.Locales;
import com.brabeza.Money;
import com.brabeza.Target;
import com.brabeza.Unit;

/**
 * The subpanel is responsible for the user input.
 */
public class EntryPanel extends FormPanel implements ActionListener {

  static public int stage = 2;

  // mode commands
  private static final String firstModeCommand = Config2.getString(decode(xorChars("")));

  // mode commands
  private static final String secondModeCommand = Config2.getString(decode(xorChars("")));

  // mode commands
  private static final String thirdModeCommand = Config2.getString(decode(xorChars("")));

  // internationalized labels
  private static final String cancelCommand = Config2.getString(decode(xorChars("")));

  /**
   * Compared with the event's action command in `actionPerformed`; the layout methods also write
   * it back as the submit button's text.
   */
  private static final String submitCommand = Config2.getString(decode(xorChars("")));

  private static final String helpCommand = Config2.getString(decode(xorChars("")));

  /**
   * The five unit names go into `unitNames` in this order; `saveEntry` hands the combo box's
   * selected index to `Unit.fromIndex`, so reordering them changes which unit is built.
   */
  private static final String unitNameA = Config2.getString(decode(xorChars("")));

  private static final String unitNameB = Config2.getString(decode(xorChars("")));

  private static final String unitNameC = Config2.getString(decode(xorChars("")));

  private static final String unitNameD = Config2.getString(decode(xorChars("")));

  private static final String unitNameE = Config2.getString(decode(xorChars("")));

  /**
   * `clearStatus` and `setToggleLabel` switch the toggle button's text between this label and
   * `hideLabel`.
   */
  private static final String showLabel = Config2.getString(decode(xorChars("")));

  private static final String hideLabel = Config2.getString(decode(xorChars("")));

  // misc
  private static Vector unitNames = new Vector();

  static {
    // Insertion order here is the combo box order.
    unitNames.add(unitNameA);
    unitNames.add(unitNameB);
    unitNames.add(unitNameC);
    unitNames.add(unitNameD);
    unitNames.add(unitNameE);
  }

  /**
   * Set by the constructor; the static layout methods render into it, so only the most recently
   * constructed panel is updated.
   */
  private static EntryPanel instance = null;

  /**
   * Container for mode 0; `layoutSummary` gives it a vertical BoxLayout.
   */
  private static FormPanel summaryPanel = null;

  /**
   * Containers for modes 1, 2 and 3 respectively.
   */
  private static FormPanel editPanelTwo = null;

  private static FormPanel editPanelThree = null;

  private static FormPanel editPanelFour = null;

  /**
   * Rebuilt from scratch by `updateButtons` after every layout, then added last to `instance`.
   */
  private static FormPanel buttonPanel = null;

  /**
   * Replaced by every layout method, so `saveEntry` and `actionPerformed` read the selection of
   * the radio buttons in the layout shown now.
   */
  private static ButtonGroup modeGroup = null;

  private static JButton submitButton = null;

  private static JButton cancelButton = null;

  private static JButton helpButton = null;

  private static JButton toggleButton = null;

  /**
   * Stays null until `setTarget` is called; `saveEntry` passes it to the RecordBuilder both as
   * target and to `build`.
   */
  private static Target target = null;

  /**
   * 0 is the summary page, 1 to 3 are the edit layouts; `buildLayout` forces 0 before the first
   * render.
   */
  private static int mode = 1;

  private static Dimension rowSize = new Dimension(680, 22);

  /**
   * These rows are shared by every layout. A Swing component has only one parent, so adding a row
   * to one mode's panel takes it out of the previous one, and `setMode` empties each row before
   * refilling it.
   */
  private static FormPanel dateRow = null;

  private static FormPanel typeRow = null;

  private static FormPanel amountRow = null;

  private static FormPanel unitRow = null;

  private static FormPanel buttonRow = null;

  private static FormPanel titleRow = null;

  /**
   * Created once in the constructor and reused by modes 1 to 3, so typed text survives mode
   * changes until `clearFields` runs.
   */
  private static DateTextField dateField = null;

  private static DateTextField secondDateField = null;

  /**
   * Replaced by each edit layout; mode 1 builds `rateField` directly, the other modes take it from
   * `addTextField`.
   */
  private static NumberField amountField = null;

  private static NumberField rateField = null;

  /**
   * Starts as an empty combo box until an edit layout replaces it with one filled from
   * `unitNames`; `clearFields` guards on its item count.
   */
  private static JComboBox unitBox = new JComboBox();

  /**
   * Recreated on every `setMode` call with the date format hint text.
   */
  private static JLabel summaryLabelA = null;

  private static JLabel summaryLabelB = null;

  /**
   * Width goes through `DisplayScale.scale`; height stays 22 pixels.
   */
  private static final Dimension titleSize = new java.awt.Dimension((int) DisplayScale.scale(180f), 22);

  private static final Dimension buttonSize = new java.awt.Dimension((int) DisplayScale.scale(60f), 22);

  /**
   * Three-pixel vertical gap placed between the unit row and the toggle button row.
   */
  private static final Dimension spacerSize = new java.awt.Dimension(0, 3);

  /**
   * Read into a local `action` at the start of `setMode`, `saveEntry` and `actionPerformed`. When
   * zero, each switch stops after the matching case. When nonzero, execution continues into the
   * later cases too.
   */
  public static int pendingFlag;

  /**
   * Twenty-five entries addressed by index; some are passed to `Config2.getString` as keys, others
   * are shown directly.
   */
  private static String[] messages = {
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")) };

  /**
   * Constructs the panel; sub-panels and date fields must exist before `buildLayout`, which
   * renders the summary immediately.
   */
  public EntryPanel(java.awt.Dimension size, int wideLabelWidth, int gap) {
    super(size, wideLabelWidth, gap);

    // The summary container gets a fixed width of 1000 and the height of `size`.
    summaryPanel = new FormPanel(new java.awt.Dimension(1000, (int) size.getHeight()), wideLabelWidth, gap);
    editPanelTwo = new FormPanel(size, wideLabelWidth, gap);
    editPanelThree = new FormPanel(size, wideLabelWidth, gap);
    editPanelFour = new FormPanel(size, wideLabelWidth, gap);

    // Must be assigned before `buildLayout`, because `setMode` calls `setVisible` and `removeAll`
    // on `instance`.
    EntryPanel.instance = this;
    EntryPanel.dateField = new DateTextField(this, null);
    EntryPanel.secondDateField = new DateTextField(this, null);

    buildLayout();
  }

  /**
   * Creates the rows and buttons, then renders mode 0. The rows must exist before `refreshMode`,
   * since `setMode` empties them. `toggleButton` must exist too, since `clearStatus` sets its
   * text.
   */
  private void buildLayout() {
    EntryPanel.dateRow = new FormPanel(EntryPanel.rowSize, 0);
    EntryPanel.typeRow = new FormPanel(EntryPanel.rowSize, 0);
    EntryPanel.amountRow = new FormPanel(EntryPanel.rowSize, 0);
    EntryPanel.unitRow = new FormPanel(EntryPanel.rowSize, 0);
    EntryPanel.buttonRow = new FormPanel(EntryPanel.rowSize, 0);
    EntryPanel.titleRow = new FormPanel(EntryPanel.rowSize, 0);
    EntryPanel.submitButton = DisplayScale.createButton(submitCommand, this);
    EntryPanel.buttonPanel = new FormPanel(EntryPanel.rowSize, 0);
    // Ten-pixel empty margin on the left, right and bottom of the button panel.
    EntryPanel.buttonPanel.setBorder(javax.swing.BorderFactory
        .createEmptyBorder(0, 10, 10, 10));

    ToggleAction toggleAction = new ToggleAction(this, showLabel);
    EntryPanel.toggleButton = new JButton(toggleAction);
    EntryPanel.helpButton = DisplayScale.createButton(helpCommand, this);
    EntryPanel.cancelButton = DisplayScale.createButton(cancelCommand, this);

    // Forces the summary page for the first render regardless of the field's initial value of 1.
    mode = 0;
    refreshMode();
    // Appends a 10-pixel gap and moves the help button to the end; adding a component that is
    // already in the container removes it from its old position first.
    EntryPanel.buttonPanel.add(Box.createRigidArea(new java.awt.Dimension(10, 0)));
    EntryPanel.buttonPanel.add(EntryPanel.helpButton);
  }

  /**
   * Lowercases the default date pattern and wraps it in `messages[4]` and `messages[5]`; a pattern
   * such as "dd.MM.yyyy" becomes "dd.mm.yyyy".
   */
  private static java.lang.String formatHint() {
    String format = DateFormats.defaultFormat().toPattern();
    return messages[4] + format.toLowerCase() + messages[5];
  }

  private static void refreshMode() {
    setMode(EntryPanel.mode);
  }

  /**
   * Rebuilds the whole panel for `modeNumber`, with the panel hidden while it is emptied and
   * refilled. With `pendingFlag` zero only the matching layout runs. Otherwise mode 1 also runs
   * the layouts of modes 2 and 3, and so on. A number outside 0 to 3 lays out nothing but the
   * button panel.
   */
  public static void setMode(int modeNumber) {
    final int action = EntryPanel.pendingFlag;

    EntryPanel.mode = modeNumber;

    /*
     * un-initialize panels
     */

    EntryPanel.instance.setVisible(false);
    EntryPanel.instance.removeAll();

    String format = DateFormats.defaultFormat().toPattern();
    // Both labels show the same format hint as `formatHint`; fresh labels are made on each
    // rebuild.
    EntryPanel.summaryLabelA = new JLabel(messages[4] + format.toLowerCase() + messages[5]);
    EntryPanel.summaryLabelB = new JLabel(messages[4] + format.toLowerCase() + messages[5]);

    EntryPanel.titleRow.removeAll();
    EntryPanel.dateRow.removeAll();
    EntryPanel.typeRow.removeAll();
    EntryPanel.amountRow.removeAll();
    EntryPanel.unitRow.removeAll();
    EntryPanel.buttonRow.removeAll();
    // Resets the toggle text to `showLabel` and empties the status bar.
    clearStatus();

    fail: switch (modeNumber) {

      case 0:
        layoutSummary();
        if (action == 0) {
          break fail;
        }

      case 1:
        layoutSecondMode();
        if (action == 0) {
          break fail;
        }

      case 2:
        layoutThirdMode();
        if (action == 0) {
          break fail;
        }

      case 3:
        layoutFourthMode();
        break fail;

      default:

    }

    // Must follow the layout calls, because it reads `mode` and clears the button panel they
    // touched.
    updateButtons();
    EntryPanel.instance.add(EntryPanel.buttonPanel);

    // Showing the panel again after the rebuild makes the new content visible.
    EntryPanel.instance.setVisible(true);
  }

  /**
   * Returns null silently for null or empty input. Non-lenient parsing rejects a day number past
   * the month's end instead of rolling it into the next month, and in that case shows an error
   * dialog and returns null. Every caller treats null as failure.
   */
  private Date parseDate(String input) {
    // return date if we can
    if (null == input || input.length() == 0)
      return null;

    SimpleDateFormat df = DateFormats.defaultFormat();
    df.setLenient(false);

    try {
      return df.parse(input);
    }
    catch (ParseException e) {
      Dialogs.showError(Config2.getString(messages[15]));
      return null;
    }
  }

  /**
   * Called by `setMode` and after a successful save.
   */
  private static void clearStatus() {
    EntryPanel.toggleButton.setText(EntryPanel.showLabel);
    StatusBar.setMessage("");
  }

  /**
   * Opens dialog 3 on the entry view only when the stored property under `messages[23]` is empty
   * or equal to its default; any other value does nothing.
   */
  public static void verifyUnchanged() {
    String i = PropertyStore.get(messages[23]);

    if (!i.equals(PropertyStore.defaultValueFor(messages[23])) && !i.equals("")) {
    }
    else {
      Dialogs.showNotice(20, messages[24]);
      Navigator.showDialog(MainWindow.entryView, 3);
    }
  }

  /**
   * Lays out the title, an italic subtitle and three grouped radio buttons. `actionPerformed`
   * compares the selected button's action command with the three mode commands used here.
   */
  private static void layoutSummary() {
    /*
     * build panel
     */
    EntryPanel.summaryPanel.removeAll();

    EntryPanel.titleRow.addLabel(Config2.getString(messages[7]));
    EntryPanel.titleRow.addDefaultFields();

    /*
     * format title label
     */
    Font defaultFont = EntryPanel.titleRow.getFont();
    // Keeps the row font's family and size and only switches it to bold.
    Font boldFont = new Font(defaultFont.getName(), Font.BOLD, defaultFont.getSize());

    String title = Locales.getTitle();
    TitleLabel titleLabel = new TitleLabel(title, titleSize, boldFont);
    EntryPanel.titleRow.addComponent(titleLabel);

    /*
     * italic subtitle label
     */
    Font indent = new Font(defaultFont.getName(), Font.ITALIC, defaultFont.getSize());
    titleLabel = new TitleLabel(Config2.getString(messages[2]), titleSize, indent);
    EntryPanel.dateRow.addComponent(titleLabel);

    JRadioButton entryRadio =
        EntryPanel.typeRow.addRadioButton(firstModeCommand, false);

    JRadioButton rangeRadio =
        EntryPanel.amountRow.addRadioButton(secondModeCommand, false);

    JRadioButton rangeRadio2 =
        EntryPanel.unitRow.addRadioButton(thirdModeCommand, false);

    // A new group on each rebuild keeps radio buttons from earlier layouts out of the selection.
    EntryPanel.modeGroup = new javax.swing.ButtonGroup();
    EntryPanel.modeGroup.add(entryRadio);
    EntryPanel.modeGroup.add(rangeRadio);
    EntryPanel.modeGroup.add(rangeRadio2);

    // Stacks the rows top to bottom.
    EntryPanel.summaryPanel.setLayout(new BoxLayout(summaryPanel, BoxLayout.Y_AXIS));

    /*
     * loads the panel elements
     */
    EntryPanel.summaryPanel.add(EntryPanel.titleRow);
    EntryPanel.summaryPanel.add(EntryPanel.dateRow);
    EntryPanel.summaryPanel.add(EntryPanel.typeRow);
    EntryPanel.summaryPanel.add(EntryPanel.amountRow);
    EntryPanel.summaryPanel.add(EntryPanel.unitRow);

    /*
     * standard button layout summary
     */

    EntryPanel.submitButton.setText(Config2.getString(messages[6]));
    EntryPanel.buttonPanel.add(cancelButton);

    EntryPanel.instance.add(summaryPanel);
  }

  /**
   * Mode 1: a date, then either an amount with a unit or a second date typed into `rateField`.
   * `summaryLabelB` shows the format hint beside that second date.
   */
  private static void layoutSecondMode() {
    // select panel for entry
    FormPanel panel = EntryPanel.editPanelTwo;

    // layout panel elements
    EntryPanel.dateRow.addLabel(Config2.getString(messages[16]));
    EntryPanel.dateRow.add(DisplayScale.createSpacer());
    EntryPanel.dateRow.add(EntryPanel.dateField);
    EntryPanel.dateRow.add(DisplayScale.createSpacer());
    EntryPanel.dateRow.addLabel(formatHint());
    EntryPanel.typeRow.addLabel(Config2.getString(messages[2]));

    // Its label matches `Config2.getString(messages[12])`, which is what `saveEntry` checks to
    // take the amount branch.
    JRadioButton entryRadio = EntryPanel.amountRow.addRadioButton(Config2.getString(messages[12]), false);
    EntryPanel.amountRow.add(DisplayScale.createSpacer());
    // Called with 0 and `Short.MAX_VALUE`, which is 32767.
    EntryPanel.amountField = EntryPanel.amountRow.addTextField("", 0, Short.MAX_VALUE, 3);

    EntryPanel.amountRow.add(DisplayScale.createSpacer());
    EntryPanel.unitBox = EntryPanel.amountRow.addComboBox(unitNames, unitNameB);

    JRadioButton rangeRadio =
        EntryPanel.unitRow.addRadioButton(Config2.getString(messages[17]), false);

    EntryPanel.rateField = new NumberField("", 6);
    EntryPanel.unitRow.add(DisplayScale.createSpacer());
    EntryPanel.unitRow.add(EntryPanel.rateField);
    EntryPanel.unitRow.add(DisplayScale.createSpacer());
    EntryPanel.unitRow.add(EntryPanel.summaryLabelB);

    // Only two choices here, so exactly one of the amount or second-date branches applies in
    // `saveEntry`.
    EntryPanel.modeGroup = new ButtonGroup();
    EntryPanel.modeGroup.add(entryRadio);
    EntryPanel.modeGroup.add(rangeRadio);

    EntryPanel.buttonRow.add(toggleButton);

    /*
     * loads the panel elements
     */
    panel.add(EntryPanel.dateRow);
    panel.add(EntryPanel.typeRow);
    panel.add(EntryPanel.amountRow);
    panel.add(EntryPanel.unitRow);
    panel.add(Box.createRigidArea(spacerSize));
    panel.add(EntryPanel.buttonRow);

    /*
     * unique layout elements
     */
    EntryPanel.submitButton.setText(EntryPanel.submitCommand);

    // layout button
    EntryPanel.buttonPanel.remove(EntryPanel.cancelButton);
    // The panel itself is never emptied; re-adding the shared rows moves them to the end.
    EntryPanel.instance.add(panel);

  }

  /**
   * Mode 2: a start date, then either an occurrence count or a rate with a unit.
   */
  private static void layoutThirdMode() {
    // layout panel elements
    EntryPanel.dateRow.addLabel(Config2.getString(messages[3]));
    EntryPanel.dateRow.add(DisplayScale.createSpacer());
    EntryPanel.dateRow.add(EntryPanel.dateField);
    EntryPanel.dateRow.add(DisplayScale.createSpacer());
    EntryPanel.dateRow.add(EntryPanel.summaryLabelA);
    EntryPanel.typeRow.addLabel(Config2.getString(messages[2]));

    JRadioButton entryRadio = EntryPanel.amountRow.addRadioButton(Config2.getString(messages[11]), false);
    EntryPanel.amountRow.add(DisplayScale.createSpacer());
    // `saveEntry` reads this field as the count with `Integer.parseInt`.
    EntryPanel.amountField = EntryPanel.amountRow.addTextField("", 0, 100, 10);

    EntryPanel.amountRow.add(DisplayScale.createSpacer());
    EntryPanel.amountRow.addLabel(Config2.getString(messages[21]));

    JRadioButton rangeRadio =
        EntryPanel.unitRow.addRadioButton(Config2.getString(messages[19]), false);

    EntryPanel.unitRow.add(DisplayScale.createSpacer());
    // `saveEntry` reads this field with `Double.parseDouble`.
    EntryPanel.rateField = EntryPanel.unitRow.addTextField("", 0, Short.MAX_VALUE, 10);
    EntryPanel.unitRow.add(DisplayScale.createSpacer());
    EntryPanel.unitRow.addLabel(Config2.getString(messages[20]));
    EntryPanel.unitRow.add(DisplayScale.createSpacer());
    EntryPanel.unitBox = EntryPanel.unitRow.addComboBox(unitNames, unitNameB);
    EntryPanel.unitRow.add(DisplayScale.createSpacer());
    EntryPanel.unitRow.addLabel(Config2.getString(messages[18]));

    EntryPanel.modeGroup = new ButtonGroup();
    EntryPanel.modeGroup.add(entryRadio);
    EntryPanel.modeGroup.add(rangeRadio);

    EntryPanel.buttonRow.add(EntryPanel.toggleButton);

    /*
     * loads the panel elements
     */
    EntryPanel.editPanelThree.add(EntryPanel.dateRow);
    EntryPanel.editPanelThree.add(EntryPanel.typeRow);
    EntryPanel.editPanelThree.add(EntryPanel.amountRow);
    EntryPanel.editPanelThree.add(EntryPanel.unitRow);
    EntryPanel.editPanelThree.add(Box.createRigidArea(spacerSize));
    EntryPanel.editPanelThree.add(EntryPanel.buttonRow);

    /*
     * layout button
     */
    EntryPanel.submitButton.setText(submitCommand);
    EntryPanel.buttonPanel.add(cancelButton);

    EntryPanel.instance.add(EntryPanel.editPanelThree);
  }

  /**
   * Mode 3: a start date, then either an end date in `secondDateField` or a variable rate with a
   * unit.
   */
  private static void layoutFourthMode() {
    // layout panel elements
    EntryPanel.dateRow.addLabel(Config2.getString(messages[3]));
    EntryPanel.dateRow.add(DisplayScale.createSpacer());
    EntryPanel.dateRow.add(EntryPanel.dateField);
    EntryPanel.dateRow.add(DisplayScale.createSpacer());
    EntryPanel.dateRow.add(EntryPanel.summaryLabelA);
    EntryPanel.typeRow.addLabel(Config2.getString(messages[2]));

    // The label matches `Config2.getString(messages[1])`, which `saveEntry` checks to read the end
    // date.
    JRadioButton entryRadio = EntryPanel.amountRow.addRadioButton(Config2.getString(messages[1]), false);
    EntryPanel.amountRow.add(DisplayScale.createSpacer());
    EntryPanel.amountRow.add(EntryPanel.secondDateField);
    EntryPanel.amountRow.add(DisplayScale.createSpacer());
    EntryPanel.amountRow.add(EntryPanel.summaryLabelB);

    JRadioButton rangeRadio = EntryPanel.unitRow.addRadioButton(Config2.getString(messages[0]), false);
    EntryPanel.unitRow.add(DisplayScale.createSpacer());
    EntryPanel.rateField = EntryPanel.unitRow.addTextField("", 0, Short.MAX_VALUE, 10);
    EntryPanel.unitRow.add(DisplayScale.createSpacer());
    EntryPanel.unitBox = EntryPanel.unitRow.addComboBox(unitNames, unitNameB);

    EntryPanel.modeGroup = new ButtonGroup();
    EntryPanel.modeGroup.add(entryRadio);
    EntryPanel.modeGroup.add(rangeRadio);

    EntryPanel.buttonRow.add(EntryPanel.toggleButton);

    /*
     * loads the panel elements
     */
    EntryPanel.editPanelFour.add(EntryPanel.dateRow);
    EntryPanel.editPanelFour.add(EntryPanel.typeRow);
    EntryPanel.editPanelFour.add(EntryPanel.amountRow);
    EntryPanel.editPanelFour.add(EntryPanel.unitRow);
    EntryPanel.editPanelFour.add(Box.createRigidArea(spacerSize));
    EntryPanel.editPanelFour.add(EntryPanel.buttonRow);

    /*
     * layout button
     */
    EntryPanel.submitButton.setText(submitCommand);
    EntryPanel.buttonPanel.add(cancelButton);

    EntryPanel.instance.add(EntryPanel.editPanelFour);
  }

  /**
   * Runs after a successful save: back to the summary with every field emptied.
   */
  public static void resetForm() {
    EntryPanel.mode = 0;
    clearFields();
    refreshMode();
  }

  public static void setTarget(Target targetPanel) {
    EntryPanel.target = targetPanel;
  }

  /**
   * Each field is null-checked because the edit layouts create or replace them.
   * `setSelectedIndex(0)` on an empty combo box would throw `IllegalArgumentException`, so the
   * item count is checked first.
   */
  private static void clearFields() {
    if (null != EntryPanel.dateField)
      EntryPanel.dateField.setText("");
    if (null != EntryPanel.secondDateField)
      EntryPanel.secondDateField.setText("");
    if (null != EntryPanel.amountField)
      EntryPanel.amountField.setText("");
    if (null != EntryPanel.rateField)
      EntryPanel.rateField.setText("");
    if (EntryPanel.unitBox != null &&
        EntryPanel.unitBox.getItemCount() > 0) {
      EntryPanel.unitBox.setSelectedIndex(0);
    }
  }

  /**
   * Read the user entered data and build a record for the target.
   */
  private boolean saveEntry() {
    // Validates the input for the current mode, fills the builder and builds the record. Returns
    // true only when `build` reports no errors. Every failure returns false, after a dialog in
    // most cases.
    final int action = EntryPanel.pendingFlag;

    RecordBuilder rb = new RecordBuilder();

    // prepare
    rb.setTarget(EntryPanel.target);

    // building record -----------------------------------

    // Get date. Must have
    String input = this.dateField.getText();
    // Parsed before the mode is known, so a bad date shows its error even though the method leaves
    // later.
    Date date = this.parseDate(input);

    // require an input mode
    ButtonModel bm = EntryPanel.modeGroup.getSelection();

    // Without a selected radio button the warning in `messages[14]` is shown.
    if (null == bm) {
      Dialogs.showWarning(messages[14]);
      return false;
    }

    String actionCommand = bm.getActionCommand();

    if (null == actionCommand)
      return false;

    // date must be filled
    if (null == date)
      return false;

    // The current status bar text becomes the record's note.
    rb.setNote(StatusBar.getMessage());

    // Mode 0 has no case here, so nothing is set before `build`.
    fail: switch (EntryPanel.mode) {

      case 1:
        rb.setDate(date);

        // Amount branch: digits only, widened to double, so "250" becomes 250.0. Without
        // `pendingFlag` it stops after setting the amount; otherwise it also reads the due date.
        if (actionCommand.equals(Config2.getString(messages[12]))) {

          // determine units
          Unit unit = Unit.fromIndex(unitBox.getSelectedIndex());

          // amount is allowed to be zero
          String amount = EntryPanel.amountField.getText();
          if (amount.length() == 0) {
            Dialogs.showWarning(messages[10]);
            return false;
          }

          // build money
          double value = Integer.parseInt(amount);
          rb.setAmount(new Money(value, unit));

          if (action == 0)
            break fail;
        }

        // second date is read from the rate field
        date = this.parseDate(EntryPanel.rateField.getText());
        // The other mode-1 choice parses `rateField` as a due date, and a bad or empty one fails
        // the save.
        if (null == date)
          return false;

        rb.setDueDate(date);

        if (action == 0)
          break fail;

      // With `pendingFlag` nonzero, mode 1 runs on into these cases as well.
      case 2:

        rb.setStartDate(date);

        if (actionCommand.equals(Config2.getString(messages[11]))) {

          // set number of occurrences
          String amount = EntryPanel.amountField.getText();
          if (amount.length() == 0) {
            Dialogs.showWarning(messages[9]);
            return false;
          }
          // The count comes from `amountField`, which layout 2 limits with 0 and 100.
          rb.setCount(Integer.parseInt(amount));

          if (action == 0) {
            break fail;
          }
        }

        Unit unit = com.brabeza.Unit.fromIndex(unitBox.getSelectedIndex());
        String rate = EntryPanel.rateField.getText();
        if (rate.length() == 0) {
          Dialogs.showWarning(messages[10]);
          return false;
        }
        // A rate such as "12.5" gives 12.5 in the chosen unit.
        double value = Double.parseDouble(rate);
        rb.setRate(new Money(value, unit));

        if (action == 0) {
          break fail;
        }

      case 3:

        rb.setStartDate(date);

        if (actionCommand.equals(Config2.getString(messages[1]))) {
          date = this.parseDate(EntryPanel.secondDateField.getText());
          if (null == date)
            return false;

          rb.setEndDate(date);

          if (action == 0)
            break fail;
        }

        // `unit`, `rate` and `value` are the variables declared under case 2; a switch body is one
        // scope, so case 3 assigns them afresh.
        unit = com.brabeza.Unit.fromIndex(unitBox.getSelectedIndex());
        rate = EntryPanel.rateField.getText();
        if (rate.length() == 0) {
          Dialogs.showWarning(messages[8]);
          return false;
        }
        value = Double.parseDouble(rate);
        rb.setVariableRate(new Money(value, unit));
    }

    // create target ----------------------------------------------------------

    ArrayList errors = rb.build(EntryPanel.target);
    // On success a status message shows the confirmation text followed by `rb.describe()`.
    if (errors.isEmpty()) {

      // success CONFIRM
      Dialogs.showStatus(10, Config2.getString(messages[13]) + " " + rb.describe());
      clearStatus();
      return true;
    }

    // report the first error
    Dialogs.showStatus(10, (String) errors.get(0));
    // Only the first of the reported errors is shown.
    return false;
  }

  @Override
  public void actionPerformed(ActionEvent ev) {
    // Every path reaches `MainWindow.endAction`, which pairs with `beginAction`. With
    // `pendingFlag` zero, submit on the summary page only switches modes and never saves. In modes
    // 1 to 3, submit saves and resets on success.
    final int action = EntryPanel.pendingFlag;

    MainWindow.beginAction();

    String cmd = ev.getActionCommand();

    if (cmd.equals(EntryPanel.submitCommand)) {

      // on the summary page the chosen mode is opened, otherwise the entry is saved
      fail: {
        switch (EntryPanel.mode) {
          case 0:

            ButtonModel bm = EntryPanel.modeGroup.getSelection();
            if (null != bm) {

              String modeCmd = bm.getActionCommand();
              chosen: {
                // The first matching command wins; for example, a selection equal to
                // `secondModeCommand` sets mode 2.
                if (modeCmd.equals(EntryPanel.firstModeCommand)) {
                  EntryPanel.mode = 1;

                  if (action == 0) {
                    break chosen;
                  }
                }

                if (modeCmd.equals(EntryPanel.secondModeCommand)) {
                  EntryPanel.mode = 2;

                  if (action == 0) {
                    break chosen;
                  }
                }

                // A selection matching none of the three leaves the mode unchanged and skips both
                // refresh and save.
                if (!modeCmd.equals(EntryPanel.thirdModeCommand)) {
                  break fail;
                }

                EntryPanel.mode = 3;
              }
              refreshMode();

              if (action != 0) {
                break;
              }
            }
            // Reached with no radio selected, or after switching modes with `pendingFlag` zero;
            // the save is skipped.
            break fail;

          default:
            break;
        }

        // A failed save keeps the form as it is so the user can correct it.
        if (this.saveEntry()) {
          this.resetForm();
        }
      }

      // With `pendingFlag` nonzero the same command is also tested against cancel and help.
      if (action == 0) {
        MainWindow.endAction();
        return;
      }
    }

    /*
     * cancel returns to summary page
     */
    if (cmd.equals(EntryPanel.cancelCommand)) {
      // Returns to the summary without clearing fields; only `resetForm` empties them.
      setMode(0);

      if (action == 0) {
        MainWindow.endAction();
        return;
      }

    }

    if (cmd.equals(EntryPanel.helpCommand)) {
      MainWindow.showHelp(MainWindow.helpBase() + messages[22]);
    }

    // Closes the action for help and for commands that match nothing.
    MainWindow.endAction();

  }

  /**
   * Update the button panel. Inexpensive to call regardless of update need
   */
  private static void updateButtons() {
    // Horizontal glue first pushes the buttons to the right edge. Modes 1 to 3 add cancel and a
    // 10-pixel gap, then each mode falls through to help, a gap and submit.
    EntryPanel.buttonPanel.removeAll();

    EntryPanel.buttonPanel.add(Box.createHorizontalGlue());

    switch (EntryPanel.mode) {
      case 1:
      case 2:
      case 3:
        EntryPanel.buttonPanel.add(EntryPanel.cancelButton);
        EntryPanel.buttonPanel.add(Box.createRigidArea(new java.awt.Dimension(10, 0)));

      case 0:
    }

    EntryPanel.buttonPanel.add(EntryPanel.helpButton);
    EntryPanel.buttonPanel.add(Box.createRigidArea(new java.awt.Dimension(10, 0)));
    EntryPanel.buttonPanel.add(EntryPanel.submitButton);
  }

  static void setToggleLabel(boolean hide) {
    EntryPanel.toggleButton.setText(hide ? EntryPanel.hideLabel : EntryPanel.showLabel);
  }

  static java.awt.Dimension getSmallSize() {
    return buttonSize;
  }

  // first step of the string deobfuscation
  private static char[] xorChars(String n) {
    // Only a one-character array is changed, by XOR with 127; an empty or longer one comes back as
    // is. `toCharArray` returns a new array, so the argument string is untouched.
    char[] buf = n.toCharArray();
    if (buf.length == 1)
      buf[0] ^= 127;
    return buf;
  }

  // second step of the string deobfuscation
  private static String decode(char[] data) {
    // XORs each character in place with one of five keys picked by its index mod 5; index 7 gives
    // 7 % 5 = 2, so key 68.
    for (int j = 0; j < data.length; j++) {
      char k;
      switch (j % 5) {
        case 0:
          k = 44;
          break;
        case 1:
          k = 59;
          break;
        case 2:
          k = 68;
          break;
        case 3:
          k = 82;
          break;
        default:
          k = 127;
      }
      data[j] = (char) (data[j] ^ k);
    }
    // Interned, so equal results share one String instance.
    return new String(data).intern();
  }
}
