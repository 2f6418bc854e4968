/*
 * A Swing panel that first asks the user to choose one of three calculation kinds (mode 0), then
 * swaps in an input form for that kind (modes 1 to 3). The form collects a date, amounts, rates,
 * period units or a second date, builds a Calculation from them, validates it against a DataNode
 * and reports the result in the status line. All state is held in static fields and shared, so the
 * constructor must run before any static method such as showMode, resetAll or setToggleLabel.
 * actionPerformed drives the mode changes: in mode 0 the calculate button picks the next mode from
 * the radio group, and in modes 1 to 3 it submits the form. Every label text comes from tables
 * that toXorChars and fromXorChars transform at class load.
 */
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
import com.brabeza.AppInfo;
import com.brabeza.DataNode;
import com.brabeza.PeriodUnit;

/**
 * The panel is emptied and rebuilt in place on every mode change. It is passed as the listener to
 * the calculate, reset and help buttons, so actionPerformed receives their action commands.
 */
public class CalculatorPanel
extends RowPanel
implements ActionListener {

public static int mode = 2;
/**
 * These are the texts of the three choice radio buttons in mode 0. actionPerformed compares the
 * selected action command with entries 0, 1 and 2 in turn, which maps them to modes 1, 2 and 3.
 */
private static final String optionNames[] = {
  Strings.getText(fromXorChars(toXorChars(""))),
  Strings.getText(fromXorChars(toXorChars(""))),
  Strings.getText(fromXorChars(toXorChars("")))
};
/**
 * actionPerformed tells the buttons apart by these entries: index 0 is reset, index 1 is calculate
 * and index 2 is help.
 */
private static final String actionNames[] = {
    Strings.getText(fromXorChars(toXorChars(""))),
    Strings.getText(fromXorChars(toXorChars(""))),
    Strings.getText(fromXorChars(toXorChars("")))
};
/**
 * The period combos hand their selected index to PeriodUnit.fromIndex, so the order of these five
 * names is the index order that mapping receives.
 */
private static final String periodNames[] = {
    Strings.getText(fromXorChars(toXorChars(""))),
    Strings.getText(fromXorChars(toXorChars(""))),
    Strings.getText(fromXorChars(toXorChars(""))),
    Strings.getText(fromXorChars(toXorChars(""))),
    Strings.getText(fromXorChars(toXorChars("")))
};
/**
 * setToggleLabel switches between these two texts, and clearStatus always restores showLabel.
 */
private static final String showLabel = Strings.getText(fromXorChars(toXorChars("")));
private static final String hideLabel = Strings.getText(fromXorChars(toXorChars("")));
/**
 * One shared item list backs every period combo that the builders create. The static block below
 * fills it once, in periodNames order.
 */
private static Vector periodItems = new Vector();
static {
periodItems.add(periodNames[0]);
periodItems.add(periodNames[1]);
periodItems.add(periodNames[2]);
periodItems.add(periodNames[3]);
periodItems.add(periodNames[4]);
}
/**
 * The constructor sets this field. showMode and the builders dereference it, so none of them can
 * run before a panel exists.
 */
private static CalculatorPanel instance = null;
/**
 * Each mode has its own container: A for mode 0, B for mode 1, C for mode 2 and D for mode 3. Only
 * A gets a fixed width of 1000.
 */
private static RowPanel inputPanelA = null;
private static RowPanel inputPanelB = null;
private static RowPanel inputPanelC = null;
private static RowPanel inputPanelD = null;
private static RowPanel buttonPanel = null;
private static ButtonGroup modeGroup = null;
private static JButton calcButton = null;
private static JButton resetButton = null;
private static JButton backButton = null;
private static JButton toggleButton = null;
/**
 * This node is passed both to the Calculation and to its validate call. It stays null until
 * setSource is called.
 */
private static DataNode source = null;
/**
 * The value is 0 for the chooser and 1 to 3 for the forms. submitCalculation and layoutButtons
 * branch on it.
 */
private static int currentMode = 1;
private static Dimension fieldSize =
  new Dimension(680, 22);
/**
 * The same six row panels are reused by every mode. showMode empties them before a builder refills
 * them, so a row moves between inputPanelA to D as the mode changes.
 */
private static RowPanel rowDate = null;
private static RowPanel rowAmount = null;
private static RowPanel rowRate = null;
private static RowPanel rowPeriod = null;
private static RowPanel rowButtons = null;
private static RowPanel rowTitle = null;
/**
 * The two date fields are created once in the constructor and reused, so their text survives mode
 * switches until clearFields runs. The amount and rate fields are replaced by each builder.
 */
private static InputField dateField = null;
private static InputField secondDateField = null;
private static FixedWidthField amountField = null;
private static FixedWidthField rateField = null;
/**
 * This starts as an empty combo, and each form builder replaces it with one filled from
 * periodItems.
 */
private static JComboBox periodCombo = new JComboBox();
private static JLabel dateLabel = null;
private static JLabel rateLabel = null;
/**
 * The label width comes from the 180 passed through UiUtils.applyScale, and the height is fixed at
 * 22.
 */
private static final Dimension labelSize =
new Dimension((int)UiUtils.applyScale(180.0F), 22);
private static final Dimension buttonSize =
new Dimension((int)UiUtils.applyScale(60.0F), 22); // buttons
private static final Dimension spacerSize =
new Dimension(0, 3);
/**
 * When this is 0, every switch and labelled block in this class stops after its own case. Any
 * other value lets execution fall through into the following cases.
 */
public static int debugFlag = 0;
/**
 * This text table is indexed throughout the class. Index 0 is appended to the help path, 1 is the
 * setting key in checkAccess, 21 and 22 wrap the date pattern, 7 is the date warning, 16, 18, 19
 * and 20 are error messages, 17 prefixes a success, and the rest are labels.
 */
private static String[] strings = {
       fromXorChars(toXorChars("")),
       fromXorChars(toXorChars("")),
       fromXorChars(toXorChars("")),
       fromXorChars(toXorChars("")),
       fromXorChars(toXorChars("")),
       fromXorChars(toXorChars("")),
       fromXorChars(toXorChars("")),
       fromXorChars(toXorChars("")),
       fromXorChars(toXorChars("")),
       fromXorChars(toXorChars("")),
       fromXorChars(toXorChars("")),
       fromXorChars(toXorChars("")),
       fromXorChars(toXorChars("")),
       fromXorChars(toXorChars("")),
       fromXorChars(toXorChars("")),
       fromXorChars(toXorChars("")),
       fromXorChars(toXorChars("")),
       fromXorChars(toXorChars("")),
       fromXorChars(toXorChars("")),
       fromXorChars(toXorChars("")),
       fromXorChars(toXorChars("")),
       fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
       fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
       fromXorChars(toXorChars(""))
};

/**
 Creates the calculator panel and its input sub-panels.

 @param dim the Dimension to be set for this panel
 @param hGap the horizontal gap passed to the row panels
 @param vGap the vertical gap passed to the row panels
 */
  public CalculatorPanel(Dimension dim, int hGap, int vGap) {

    super(dim, hGap, vGap);
    // Only the mode 0 container is widened to 1000, and it keeps the height from dim.
    inputPanelA = new RowPanel(new Dimension(1000, dim.height), hGap, vGap);
    inputPanelB = new RowPanel(dim, hGap, vGap);
    inputPanelC = new RowPanel(dim, hGap, vGap);
    inputPanelD = new RowPanel(dim, hGap, vGap);
    // instance must be assigned before the InputFields and buildLayout use it, because refreshMode
    // and the builders add components to it.
    instance = this;
    dateField = new InputField(instance, null);
    secondDateField = new InputField(instance, null);
    buildLayout();
  }

  /**
   * Creates the shared rows and buttons once, then shows mode 0. The rows and toggleButton must
   * exist before refreshMode, because showMode and clearStatus touch them.
   */
  private void buildLayout() {

    // create the rows shared by all modes
    rowDate    = new RowPanel(fieldSize, 0);
    rowAmount  = new RowPanel(fieldSize, 0);
    rowRate    = new RowPanel(fieldSize, 0);
    rowPeriod  = new RowPanel(fieldSize, 0);
    rowButtons = new RowPanel(fieldSize, 0);
    rowTitle   = new RowPanel(fieldSize, 0);

    // add buttons to the right side of panel
    calcButton = UiUtils.createButton(actionNames[1], this);

    buttonPanel = new RowPanel(fieldSize, 0);
    // The empty border insets the button row by 10 pixels on the left, right and bottom.
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

    // toggle button, labelled show or hide
    ToggleAction toggleAction = new ToggleAction(instance, showLabel);
    toggleButton = new JButton(toggleAction);

    // opens the help page
    backButton = UiUtils.createButton(actionNames[2], this);

    resetButton = UiUtils.createButton(actionNames[0], this);

    // currentMode is forced to 0 before the first refresh so that the panel opens on the chooser.
    currentMode = 0;
    refreshMode();
    // layoutButtons has already filled buttonPanel, so adding backButton again moves it to the
    // end, after this 10 pixel strut.
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0))); // ensure inset from edge
    buttonPanel.add(backButton);
  }

  /**
   Gets a label showing the current date format pattern
   */
  private static String periodPatternLabel() {

    // Wraps the lowercased pattern between strings[21] and strings[22]. For example, the pattern
    // "dd/MM/yyyy" appears as "dd/mm/yyyy".
    SimpleDateFormat fmt = DateFormats.createFormat();
    String pattern = fmt.toPattern();
    return strings[21] + pattern.toLowerCase() + strings[22];
  }


  /**
   Re-draws the panel for the current mode
   */
  private static void refreshMode() {

    showMode(currentMode);
  }


  /**
   Sets the mode and rebuilds the panel for it
   @param mode the mode to show
   */
  public static void showMode(int mode) {

  // debugFlag is read once, so the fall-through below uses the same value throughout one rebuild.
  int debug = debugFlag;
    currentMode = mode;
    // The panel is hidden while its children are removed and rebuilt, then shown again at the end.
    instance.setVisible(false);
    instance.removeAll();
    SimpleDateFormat fmt = DateFormats.createFormat();
    String pattern = fmt.toPattern();
    // New label instances are made on every refresh, because modes 2 and 3 add dateLabel to
    // rowDate and modes 1 and 3 add rateLabel to other rows.
    dateLabel = new JLabel(strings[21] + pattern.toLowerCase() + strings[22]);
    rateLabel = new JLabel(strings[21] + pattern.toLowerCase() + strings[22]);

    // The builders only append components, so each row is emptied first to avoid duplicates left
    // from the previous mode.
    rowTitle.removeAll();
    rowDate.removeAll();
    rowAmount.removeAll();
    rowRate.removeAll();
    rowPeriod.removeAll();
    rowButtons.removeAll();
    // Switching mode resets the toggle text and empties the ValueHolder tag that submitCalculation
    // would otherwise copy.
    clearStatus();
    // With debugFlag 0, exactly one builder runs. Otherwise execution falls through; for example,
    // mode 1 runs buildModeTwo, buildModeThree and buildModeFour. An unknown mode builds only the
    // button row.
    switch (mode) {
      case 0: // choice of calculation
        buildModeOne();
        if (debug == 0) break;
      case 1:
        buildModeTwo();
        if (debug == 0) break;
      case 2:
        buildModeThree();
        if (debug == 0) break;
      case 3:
        buildModeFour();
        break;
      default:
        break;
    }
    // layoutButtons clears buttonPanel and refills it, so any reset button adds or removes inside
    // the builders are replaced here.
    layoutButtons();
    instance.add(buttonPanel);
    instance.setVisible(true);
  }


  /**
   Try to parse the user-supplied date in the text field
   against the default date format.  A blank or invalid date
   is reported as a warning.
   @param s the displayed field containing the string to be parsed
   @return valid date if string validates, otherwise null
   */
  private Date parseDate(String s) {

    // Returns null for null, empty or unparsable text, and logs the strings[7] warning in each of
    // those cases. Callers then move the focus to the field.
    Date dt = null;
    if (null == s || s.length() == 0) {
      AppLog.warn(Strings.getText(strings[7]));
      return null;
    }

    SimpleDateFormat fmt = DateFormats.createFormat();
    // With non-lenient parsing, out-of-range parts such as a day of 32 are rejected instead of
    // rolling into the next month.
    fmt.setLenient(false);
    try {
      dt = fmt.parse(s);
    } catch (ParseException pe) {
      AppLog.warn(Strings.getText(strings[7]));
      dt = null;
    }
    return dt;
  }


  /**
   Resets the toggle button label and clears the stored tag
   */
  private static void clearStatus() {

    // Needs toggleButton, which buildLayout creates before its first call to refreshMode.
    toggleButton.setText(showLabel);
    ValueHolder.set("");
  }

  public static void checkAccess() {

    // When the setting keyed by strings[1] is empty or equals its default, a notice with code 20
    // is shown and options page 3 opens.
    String value = ConfigStore.getSetting(strings[1]);
    if (value.equals(ConfigStore.defaultFor(strings[1])) || value.equals("")) {

      AppLog.notify(20, strings[2]);
      OptionsDialog.openPage(MainFrame.mainFrame, 3);
    }
  }

  /**
   Builds the panel for mode 0, where one of three calculations is chosen.
   */
  private static void buildModeOne() {

    // Rebuilds the chooser: a title row, an italic subtitle row and three radio buttons on
    // separate rows.
    inputPanelA.removeAll();
    rowTitle.addLabel(Strings.getText(strings[24]));
      rowTitle.build();
      Font f = rowTitle.getFont();
      // Bold and italic fonts are derived from the row font, keeping its name and size.
      Font boldf = new Font(f.getName(), Font.BOLD, f.getSize());
      String titleStr = AppInfo.getTitle();
      TitleLabel titleLabel = new TitleLabel(titleStr, labelSize, boldf);
      rowTitle.addTitle(titleLabel);
      boldf = new Font(f.getName(), Font.ITALIC, f.getSize());
      // This local dateLabel shadows the static field, so the static pattern label is left
      // unchanged.
      TitleLabel dateLabel = new TitleLabel(Strings.getText(strings[4]), labelSize, boldf);
      rowDate.addTitle(dateLabel);

      // No radio starts selected, so pressing calculate before choosing leaves the mode unchanged.
      JRadioButton amountButton = rowAmount.addRadio(optionNames[0], false);
      JRadioButton dateButton = rowRate.addRadio(optionNames[1], false);
      JRadioButton rateButton = rowPeriod.addRadio(optionNames[2], false);

      // A new group on every build drops any earlier selection.
      modeGroup = new ButtonGroup();
      modeGroup.add(amountButton);
      modeGroup.add(dateButton);
      modeGroup.add(rateButton);

      inputPanelA.setLayout(new BoxLayout(inputPanelA, BoxLayout.Y_AXIS));
      inputPanelA.add(rowTitle);
      inputPanelA.add(rowDate);
      inputPanelA.add(rowAmount);
      inputPanelA.add(rowRate);
      inputPanelA.add(rowPeriod);
      // In mode 0 the calculate button gets the strings[23] text; every other mode sets it to
      // actionNames[1].
      calcButton.setText(Strings.getText(strings[23]));
      buttonPanel.add(resetButton);

      instance.add(inputPanelA);
  }

  /**
   Builds the input panel for mode 1.
   */
  private static void buildModeTwo() {

    RowPanel rowdata = inputPanelB;

    // date row with input field and label to display the supported format
    rowDate.addLabel(Strings.getText(strings[14]));
    rowDate.add(UiUtils.horizontalGap());
    rowDate.add(dateField);
    rowDate.add(UiUtils.horizontalGap());
    rowDate.addLabel(periodPatternLabel());

    rowAmount.addLabel(Strings.getText(strings[4]));
    // submitCalculation compares the action command with strings[15], this button's text, to
    // choose the amount branch.
    JRadioButton amountButton =
      rowRate.addRadio(Strings.getText(strings[15]), false);

    rowRate.add(UiUtils.horizontalGap());
    amountField = rowRate.addField("", 0, 32767, 3);
    rowRate.add(UiUtils.horizontalGap());
    // periodNames[1] is preselected; clearFields later resets the selection to index 0.
    periodCombo = rowRate.addCombo(periodItems, periodNames[1]);

    JRadioButton rateButton =
      rowPeriod.addRadio(Strings.getText(strings[13]), false);

    // In mode 1 the rate field holds a date, the end date parsed by parseDate, so rateLabel beside
    // it shows the date pattern.
    rateField = new FixedWidthField("", 6);
    rowPeriod.add(UiUtils.horizontalGap());
    rowPeriod.add(rateField);
    rowPeriod.add(UiUtils.horizontalGap());
    rowPeriod.add(rateLabel);

    modeGroup = new ButtonGroup();
    modeGroup.add(amountButton);
    modeGroup.add(rateButton);

    rowButtons.add(toggleButton);
    rowdata.add(rowDate);
    rowdata.add(rowAmount);
    rowdata.add(rowRate);
    rowdata.add(rowPeriod);
    rowdata.add(Box.createRigidArea(spacerSize));
    rowdata.add(rowButtons);
    calcButton.setText(actionNames[1]);
    // Removing the reset button has no lasting effect, because layoutButtons rebuilds the row
    // afterwards.
    buttonPanel.remove(resetButton);

    instance.add(rowdata);
  }

  /**
   Builds the input panel for mode 2.
   */
  private static void buildModeThree() {

    RowPanel p = inputPanelC;
    rowDate.addLabel(Strings.getText(strings[3]));
    rowDate.add(UiUtils.horizontalGap());
    rowDate.add(dateField);
    rowDate.add(UiUtils.horizontalGap());
    rowDate.add(dateLabel);

    rowAmount.addLabel(Strings.getText(strings[4]));
    // The purchase option's text, strings[12], selects the count branch in submitCalculation.
    // Otherwise the rate field is read as a double rate.
    JRadioButton purchaseButton = rowRate.addRadio(Strings.getText(strings[12]), false);
    rowRate.add(UiUtils.horizontalGap());
    amountField = rowRate.addField("", 0, 100, 10);
    rowRate.add(UiUtils.horizontalGap());
    rowRate.addLabel(Strings.getText(strings[11]));

    JRadioButton rateButton = rowPeriod.addRadio(Strings.getText(strings[10]), false);
    rowPeriod.add(UiUtils.horizontalGap());
    rateField = rowPeriod.addField("", 0, 32767, 10);
    rowPeriod.add(UiUtils.horizontalGap());
    rowPeriod.addLabel(Strings.getText(strings[9]));
    rowPeriod.add(UiUtils.horizontalGap());
    // As in mode 1, periodNames[1] is preselected.
    periodCombo = rowPeriod.addCombo(periodItems, periodNames[1]);
    rowPeriod.add(UiUtils.horizontalGap());
    rowPeriod.addLabel(Strings.getText(strings[8]));

    modeGroup = new ButtonGroup();
    modeGroup.add(purchaseButton);
    modeGroup.add(rateButton);

    rowButtons.add(toggleButton);
    p.add(rowDate);
    p.add(rowAmount);
    p.add(rowRate);
    p.add(rowPeriod);
    p.add(Box.createRigidArea(spacerSize));
    p.add(rowButtons);
    calcButton.setText(actionNames[1]);
    buttonPanel.add(resetButton);

    instance.add(p);
  }

  /**
   Builds the input panel for mode 3.
   */
  private static void buildModeFour() {

    RowPanel p = inputPanelD;
    rowDate.addLabel(Strings.getText(strings[3]));
    rowDate.add(UiUtils.horizontalGap());
    rowDate.add(dateField);
    rowDate.add(UiUtils.horizontalGap());
    rowDate.add(dateLabel);

    rowAmount.addLabel(Strings.getText(strings[4]));
    // Choosing the strings[5] option reads secondDateField as a second date. Otherwise rateField
    // is read as a payment amount.
    JRadioButton purchaseButton = rowRate.addRadio(Strings.getText(strings[5]), false);
    rowRate.add(UiUtils.horizontalGap());
    rowRate.add(secondDateField);
    rowRate.add(UiUtils.horizontalGap());
    rowRate.add(rateLabel);

    JRadioButton rateButton = rowPeriod.addRadio(Strings.getText(strings[6]), false);
    rowPeriod.add(UiUtils.horizontalGap());
    rateField = rowPeriod.addField("", 0, 32767, 10);
    rowPeriod.add(UiUtils.horizontalGap());
    periodCombo = rowPeriod.addCombo(periodItems, periodNames[1]);

    modeGroup = new ButtonGroup();
    modeGroup.add(purchaseButton);
    modeGroup.add(rateButton);

    rowButtons.add(toggleButton);
    p.add(rowDate);
    p.add(rowAmount);
    p.add(rowRate);
    p.add(rowPeriod);
    p.add(Box.createRigidArea(spacerSize));
    p.add(rowButtons);
    calcButton.setText(actionNames[1]);
    buttonPanel.add(resetButton);

    instance.add(p);
  }


  /**
   Resets this panel to mode 0 and clears its inputs
   */
  public static void resetAll() {

    // Unlike the reset button, which only calls showMode(0), this also empties every input.
    currentMode = 0;
    clearFields();
    refreshMode();
  }


  /**
   Sets the data node used for the calculations.
   @param d the data node
   */
  public static void setSource(DataNode d) {

    source = d;
  }

  /**
   Clears all input fields
   */
  private static void clearFields() {

    // The date fields exist from construction onward, but the amount and rate fields exist only
    // after a form mode has been built, hence the null checks.
    if (null != dateField) {

      dateField.setText("");
    }
    if (null != secondDateField) {

      secondDateField.setText("");
    }
    if (null != amountField) {

      amountField.setText("");
    }
    if (null != rateField) {

      rateField.setText("");
    }
    // Item count is checked because the initial combo is empty until a form builder replaces it.
    if (null != periodCombo && periodCombo.getItemCount() > 0) {

      periodCombo.setSelectedIndex(0);
    }
  }

  /**
   Collects the inputs for the current mode and runs the calculation.
   @return true if the calculation was accepted
   */
  private boolean submitCalculation() {

    int debug = debugFlag;
    Calculation c = new Calculation();
    c.setSource(source);
    // The date is parsed before the selection checks, so a bad date logs its warning even when no
    // option is selected.
    Date d = parseDate(dateField.getText());

    // With no radio selected, strings[20] is logged as an error and nothing is submitted.
    ButtonModel bm = modeGroup.getSelection();
    if (null == bm) {

      AppLog.error(strings[20]);
      return false;
    }
    String act = bm.getActionCommand();
    if (null == act) return false;
    if (null == d) {

      dateField.requestFocusInWindow();
      return false;
    }
    // The tag is whatever ValueHolder holds now; showMode and clearStatus reset it to empty.
    c.setTag(ValueHolder.get());

    // With debugFlag 0 each mode runs only its own case. For example, in mode 2 with the purchase
    // option and "12" typed, the count becomes 12.
    switch (currentMode) {
      case 1:
        c.setDate(d);
        if (act.equals(Strings.getText(strings[15]))) {

          PeriodUnit u = PeriodUnit.fromIndex(periodCombo.getSelectedIndex());
          String s = amountField.getText();
          if (s.length() == 0) {

            AppLog.error(strings[18]);
            amountField.requestFocusInWindow();
            return false;
          }
          // Integer text is widened to a double; for example, "12" becomes 12.0. Text that is not
          // an integer makes parseInt throw NumberFormatException, which this method does not
          // catch.
          double purchase = Integer.parseInt(s);
          c.setAmount(new Amount(purchase, u));
          if (debug == 0) break;
        }
        // The other mode 1 option uses rateField as an end date.
        d = parseDate(rateField.getText());
        if (null == d) {

          rateField.requestFocusInWindow();
          return false;
        }
        c.setEndDate(d);
        if (debug == 0) break;
      case 2:
        c.setStartDate(d);
        if (act.equals(Strings.getText(strings[12]))) {

          String s = amountField.getText();
          if (s.length() == 0) {

            AppLog.error(strings[19]);
            amountField.requestFocusInWindow();
            return false;
          }
          int count = Integer.parseInt(s);
          c.setCount(count);
          if (debug == 0) break;
        }

        PeriodUnit u = PeriodUnit.fromIndex(periodCombo.getSelectedIndex());
        String s = rateField.getText();
        if (s.length() == 0) {

          AppLog.error(strings[18]);
          rateField.requestFocusInWindow();
          return false;
        }
        // Decimal text such as "4.5" becomes a rate of 4.5 in the chosen period unit.
        double rate = Double.parseDouble(s);
        c.setRate(new Amount(rate, u));
        if (debug == 0) break;
      case 3:
        c.setStartDate(d);
        if (act.equals(Strings.getText(strings[5]))) {

          d = parseDate(secondDateField.getText());
          if (null == d) {

            secondDateField.requestFocusInWindow();
            return false;
          }
          c.setSecondDate(d);
          if (debug == 0) break;
        }
        // This reuses the u, s and rate variables declared in the case 2 block, which are still in
        // scope.
        u = PeriodUnit.fromIndex(periodCombo.getSelectedIndex());
        s = rateField.getText();
        if (s.length() == 0) {

          AppLog.error(strings[16]);
          rateField.requestFocusInWindow();
          return false;
        }
        rate = Double.parseDouble(s);
        c.setPayment(new Amount(rate, u));
        break;
      default:
        break;
    }

    // Only the first validation message is shown, and a success also clears the toggle and tag.
    ArrayList<String> errors = c.validate(source);
    if (errors.isEmpty()) {

      AppLog.showStatus(10, Strings.getText(strings[17]) + " " + c.describe());
      clearStatus();
      return true;
    } else {

      AppLog.showStatus(10, errors.get(0));
      return false;
    }
  }

  //###############################  Listener Interface

  /**
   Handles the calculate, reset and help buttons
   @param event the button push
   */
  public void actionPerformed(ActionEvent event) {

    int debug = debugFlag;
    // beginAction and endAction bracket each path. With debugFlag 0, the calculate and reset
    // branches end the action and return early.
    MainFrame.beginAction();
    String act = event.getActionCommand();
    if (act.equals(actionNames[1])) {
      calculate: {
        switch(currentMode) {
          case 0:
            // For example, if the selected command equals optionNames[1], the mode becomes 2 and
            // the form is rebuilt. With no selection, nothing happens.
            ButtonModel bm = modeGroup.getSelection();
            if (null == bm) break calculate;

            String name = bm.getActionCommand(); // option label
            choose: {
              if (name.equals(optionNames[0])) {

                currentMode = 1;
                if (debug == 0) break choose;
              }
              if (name.equals(optionNames[1])) {

                currentMode = 2;
                if (debug == 0) break choose;
              }
              // A command matching no option leaves the mode unchanged and skips the refresh.
              if (!name.equals(optionNames[2])) break calculate;
              currentMode = 3;
            }
            refreshMode();
            if (debug == 0) break calculate;
          default: // case 1, 2, or 3
            // A successful submit calls resetAll, which clears the fields and returns to the
            // chooser.
            if (submitCalculation()) resetAll();
        }
      }
      if (debug == 0) {
        MainFrame.endAction();
        return;
      }
    }
    if (act.equals(actionNames[0])) {

      // Resetting only rebuilds mode 0 and keeps the field text, unlike resetAll.
      showMode(0);
      if (debug == 0) {
        MainFrame.endAction();
        return;
      }
    }
    if (act.equals(actionNames[2])) {

      // open the help page
      UiUtils.openUrl( UiUtils.getLocaleFilePath() + strings[0]);
    }
    MainFrame.endAction();
  }

  /**
   Lays out the bottom button row for the current mode.
   */
  private static void layoutButtons() {

    // Horizontal glue pushes the buttons right. The order is reset (modes 1 to 3 only), then help,
    // then calculate, with 10 pixel struts between them.
    buttonPanel.removeAll();
    buttonPanel.add(Box.createHorizontalGlue());
    switch (currentMode) {
    case 1:
    case 2:
    case 3:
      buttonPanel.add(resetButton);
      buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
      break;
    default:
      break;
    }
    buttonPanel.add(backButton);
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(calcButton);
  }


  /**
   Toggle button for display mode label.
   @param isOn if true, label shows "Hide"; otherwise "Show"
   */
  static void setToggleLabel(boolean isOn) {

    // toggleButton must already exist, so this may run only after a panel has been constructed.
    String changeLabel = (isOn ? hideLabel : showLabel);
    toggleButton.setText(changeLabel);
  }

  /**
   Returns the size of buttons created by this panel
   */
  static Dimension getButtonSize() {

    // The width is 60 passed through UiUtils.applyScale, and the height is fixed at 22.
    return buttonSize;
  }

  /**
   First step of decoding the string table: a single char is XOR'd with 7.
   */
  private static char[] toXorChars(String xferBuf) {

    // Arrays of two or more characters are returned unchanged, and a single character is changed
    // in place.
    char[] buf = xferBuf.toCharArray();
    int length;
    do {
      length = buf.length;
      if (length >= 2) return buf;
    } while (length == 0);
    buf[0] ^= 7;
    return buf;
  }

  /**
   Second step of decoding the string table: each char is XOR'd with a
   five-value repeating key.
   */
  private static String fromXorChars(char[] xferBuf) {

    // The passed array is changed in place, and the mask is picked by i % 5; for example, index 7
    // gives 7 % 5 = 2, so mask 0x45. The result is interned, so equal table entries share one
    // String.
    char[] buf = xferBuf;
    int i = 0;
    do {

      int mask = 0;
      switch (i % 5) {

        case 0:
          mask = 0x46;
          break;
        case 1:
          mask = 0x79;
          break;
        case 2:
          mask = 0x45;
          break;
        case 3:
          mask = 0x1e;
          break;
        default:
          mask = 0x07;
          break;
      }
      buf[i] ^= mask;
      i++;
    } while (i < buf.length);
    return (new String(buf).intern());
  }
}
