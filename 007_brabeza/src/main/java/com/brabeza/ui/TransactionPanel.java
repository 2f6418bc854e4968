/*
 * A single Swing form for entering transactions: a chooser screen (mode 0) with three radio
 * buttons leads to one of three input layouts (modes 1–3). Almost all state is static and shared
 * through the one registered instance, so the constructor must run before any static method that
 * touches the rows, buttons or `instance`. `actionPerformed` routes button clicks either to
 * `switchMode`, which tears down and rebuilds the rows for `currentMode`, or to
 * `submitTransaction`, which reads the fields for that mode into a `TransactionBuilder`. On a
 * successful submit, `resetMode` clears the inputs and returns to the chooser.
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

import com.brabeza.Duration3;
import com.brabeza.Item;
import com.brabeza.PriceType;
import com.brabeza.spv.UiHelper;

/**
 * Input form for creating new transactions in one of several modes.
 */
public class TransactionPanel extends BasePanel2 implements ActionListener {
  public static int version = 2;

  /**
   * Each label is resolved through `Messages` once at class load; `actionPerformed` and the
   * chooser compare action commands against these exact strings with `equals`, so a command and
   * its button must come from the same constant.
   */
  private static final String buyCommand = Messages.getMessage(xorString(xorChars("")));
  private static final String secondCommand = Messages.getMessage(xorString(xorChars("")));
  private static final String thirdCommand = Messages.getMessage(xorString(xorChars("")));
  private static final String resetCommand = Messages.getMessage(xorString(xorChars("")));
  private static final String submitCommand = Messages.getMessage(xorString(xorChars("")));
  private static final String helpCommand = Messages.getMessage(xorString(xorChars("")));
  private static final String optionOne = Messages.getMessage(xorString(xorChars("")));
  private static final String optionTwo = Messages.getMessage(xorString(xorChars("")));
  private static final String optionThree = Messages.getMessage(xorString(xorChars("")));
  private static final String optionFour = Messages.getMessage(xorString(xorChars("")));
  private static final String optionFive = Messages.getMessage(xorString(xorChars("")));
  private static final String submitLabel = Messages.getMessage(xorString(xorChars("")));
  private static final String busyLabel = Messages.getMessage(xorString(xorChars("")));

  /**
   * The order of these five entries matters: `submitTransaction` passes the combo's selected index
   * straight to `PriceType.getInstance`, so position 0 maps to price type 0, position 1 to type 1,
   * and so on.
   */
  private static Vector<String> options = new Vector<>();
  static {
    options.add(optionOne);
    options.add(optionTwo);
    options.add(optionThree);
    options.add(optionFour);
    options.add(optionFive);
  }

  // panels
  private static TransactionPanel instance = null;
  /**
   * The three mode panels hold the alternative layouts; `mainPanel` holds the chooser and is built
   * 1000 pixels wide, independent of the width passed in.
   */
  private static BasePanel2 mainPanel = null;
  private static BasePanel2 mode2Panel = null;
  private static BasePanel2 mode1Panel = null;
  private static BasePanel2 mode3Panel = null;
  private static BasePanel2 buttonPanel = null;

  // choice buttons
  private static ButtonGroup modeGroup = null;
  private static JButton submitButton = null;
  private static JButton resetButton = null;
  private static JButton helpButton = null;
  private static JButton actionButton = null;

  // transaction form values
  private static Item item = null;
  /**
   * 0 is the chooser and 1–3 are the input forms; `switchMode`, `submitTransaction`,
   * `rebuildButtonPanel` and `actionPerformed` all branch on this value.
   */
  private static int currentMode = 1;

  // dimensions
  private static Dimension rowSize = new Dimension(680, 22);

  // containers for input
  private static BasePanel2 titleRow = null;
  private static BasePanel2 optionRow = null;
  private static BasePanel2 fieldRow = null;
  private static BasePanel2 detailRow = null;
  private static BasePanel2 buttonRow = null;
  private static BasePanel2 headerRow = null;

  // data inputs
  private static DateInputField dateField = null;
  private static DateInputField secondDateField = null;
  private static AmountInputField amountField = null;
  private static AmountInputField secondAmountField = null;
  /**
   * This starts as an empty combo, which is why `clearInputs` checks the item count; each mode
   * layout replaces it with a freshly filled combo.
   */
  private static JComboBox priceTypeCombo = new JComboBox();

  private static JLabel patternLabel = null;
  private static JLabel secondPatternLabel = null;

  /**
   * The label and button widths pass through `UiHelper.scaleValue`, so they follow the display
   * scaling, while the heights stay fixed at 22 pixels.
   */
  private static final Dimension labelSize = new Dimension((int) UiHelper
      .scaleValue(180.0F), 22);
  private static final Dimension buttonSize = new Dimension((int) UiHelper
      .scaleValue(60.0F), 22);
  private static final Dimension spacerSize = new Dimension(0, 3);

  /**
   * When this is 0, every switch in the class stops after the matching case; any other value lets
   * control fall through into the later cases.
   */
  public static int skipFlag = 0;

  /**
   * The panel must be registered in `instance` and the date fields created before
   * `initComponents`, because that call ends in `switchMode`, which uses both.
   */
  public TransactionPanel(Dimension size, int horizontalGap, int verticalGap) {
    super(size, horizontalGap, verticalGap);

    mainPanel = new BasePanel2(new Dimension(1000, (int) size.getHeight()),
        horizontalGap, verticalGap);
    mode1Panel = new BasePanel2(size, horizontalGap, verticalGap);
    mode2Panel = new BasePanel2(size, horizontalGap, verticalGap);
    mode3Panel = new BasePanel2(size, horizontalGap, verticalGap);

    // The static methods all work on this one reference, so constructing a second panel redirects
    // every later static call to the newer one.
    instance = this;
    dateField = new DateInputField(this, null);
    secondDateField = new DateInputField(this, null);
    initComponents();
  }

  /**
   * Every row panel and `actionButton` must exist before `refreshMode` runs, since `switchMode`
   * clears the rows and `resetSubmitLabel` sets the text on `actionButton`.
   */
  private void initComponents() {
    titleRow = new BasePanel2(rowSize, 0);
    optionRow = new BasePanel2(rowSize, 0);
    fieldRow = new BasePanel2(rowSize, 0);
    detailRow = new BasePanel2(rowSize, 0);
    buttonRow = new BasePanel2(rowSize, 0);
    headerRow = new BasePanel2(rowSize, 0);

    submitButton = UiHelper.createButton(submitCommand, this);
    buttonPanel = new BasePanel2(rowSize, 0);
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

    SubmitAction submitAction = new SubmitAction(this, submitLabel);
    actionButton = new JButton(submitAction);
    helpButton = UiHelper.createButton(helpCommand, this);
    resetButton = UiHelper.createButton(resetCommand, this);

    // build initial layout
    currentMode = 0;
    // `currentMode` was just set to 0, so this builds the chooser layout and its button bar.
    refreshMode();

    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(helpButton);
  }

  /**
   * This builds the date-format hint by wrapping the default pattern, lowercased, between two
   * table strings; `switchMode` builds `patternLabel` from the same pieces.
   */
  private static String getPatternText() {
    SimpleDateFormat sdf = DateFormats2.getDefaultFormat();
    return strings[21] + sdf.toPattern().toLowerCase() + strings[20];
  }

  /**
   * Redraw the panel based on the current mode.
   */
  private static void refreshMode() {
    switchMode(currentMode);
  }

  /**
   * Rebuilds the content area for a new transaction mode.
   */
  public static void switchMode(int newMode) {
    // The flag is copied once, so the whole fall-through decision for this rebuild uses a single
    // value.
    int skip = skipFlag;

    currentMode = newMode;
    // The panel is hidden while its children are removed and re-added, then shown again at the end
    // so the new layout is laid out in one pass.
    instance.setVisible(false);
    instance.removeAll();

    // rebuild date pattern labels
    SimpleDateFormat sdf = DateFormats2.getDefaultFormat();
    // The pattern labels are recreated on every rebuild, so a change to the default date format
    // appears the next time the mode changes.
    String pattern = sdf.toPattern();
    patternLabel = new JLabel(strings[21] + pattern.toLowerCase()
        + strings[20]);
    secondPatternLabel = new JLabel(strings[21] + pattern.toLowerCase()
        + strings[20]);

    // clear rows
    headerRow.removeAll();
    // The row panels are shared by all layouts, so they must be emptied here or the widgets from
    // the previous mode would remain next to the new ones.
    titleRow.removeAll();
    optionRow.removeAll();
    fieldRow.removeAll();
    detailRow.removeAll();
    buttonRow.removeAll();

    // Each rebuild restores the submit text on `actionButton` and clears the status line.
    resetSubmitLabel();

    // With `skipFlag` at 0, only the matching builder runs. Otherwise a call for mode 1 also runs
    // the builders for modes 2 and 3, each appending to the same shared rows. Any value outside
    // 0–3 builds nothing, leaving only the button bar.
    switch (newMode) {
    case 0:
      buildInitialLayout();
      if (skip == 0) {
        break;
      }
    case 1:
      buildMode1Layout();
      if (skip == 0) {
        break;
      }
    case 2:
      buildMode2Layout();
      if (skip == 0) {
        break;
      }
    case 3:
      buildMode3Layout();
      break;
    default:
      break;
    }

    // The button bar is rebuilt last and added after the content, so it always sits below the
    // current layout.
    rebuildButtonPanel();
    instance.add(buttonPanel);
    instance.setVisible(true);
  }

  /**
   * This returns null both for a blank field and for text that does not parse; in each case the
   * same warning is shown, and callers treat null as the signal to move focus back.
   */
  private Date parseDate(String value) {
    if (null == value || value.length() == 0) {
      Logger2.showWarning(Messages.getMessage(strings[22]));
      return null;
    }

    SimpleDateFormat df = DateFormats2.getDefaultFormat();
    // With strict parsing, text such as 02/30/2020 under a month/day/year pattern is rejected
    // instead of rolling over into March.
    df.setLenient(false);

    Date parsed = null;
    try {
      parsed = df.parse(value);
    } catch (ParseException e) {
      Logger2.showWarning(Messages.getMessage(strings[22]));
    }
    return parsed;
  }

  /**
   * `actionButton` shows `busyLabel` while `setBusy(true)` is in effect; this puts the normal
   * label back and blanks the status text.
   */
  private static void resetSubmitLabel() {
    actionButton.setText(submitLabel);
    TextStatus.setStatus("");
  }

  /**
   * The options dialog opens when the settings store reports itself unset or holds a blank value;
   * otherwise nothing happens.
   */
  public static void checkSetup() {
    if (SettingsStore2.getInstance().isUnset()
        || SettingsStore2.getInstance().getValue().equals("")) {
      Logger2.log(20,
          strings[23]);
      OptionsDialog.showDialog(MainWindow.instance, 3);
    }
  }

  /**
   * In the chooser layout the three choices are spread over the option, field and detail rows, one
   * radio button per row, stacked vertically under a header and a title.
   */
  private static void buildInitialLayout() {
    mainPanel.removeAll();

    // header
    headerRow.addLabel(Messages.getMessage(strings[11]));
    headerRow.addSeparator();

    Font headerFont = headerRow.getFont();
    Font boldFont = new Font(headerFont.getName(), Font.BOLD, headerFont
        .getSize());
    // The bold label shows the name of the document currently open in the main window.
    String companyName = MainWindow.getDocument().getName();
    LabelField companyLabel = new LabelField(companyName, labelSize, boldFont);
    headerRow.addLabelField(companyLabel);

    // title
    Font titleFont = new Font(headerFont.getName(), Font.ITALIC, headerFont
        .getSize());
    LabelField chooseLabel = new LabelField(Messages
        .getMessage(strings[2]), labelSize, titleFont);
    titleRow.addLabelField(chooseLabel);

    // options
    JRadioButton buyRadio = optionRow.addRadioButton(buyCommand, false);
    JRadioButton subscriptionRadio = fieldRow.addRadioButton(secondCommand, false);
    JRadioButton serviceRadio = detailRow.addRadioButton(thirdCommand, false);

    // A fresh group replaces any earlier one, so `actionPerformed` reads the selection only from
    // these three radios.
    modeGroup = new ButtonGroup();
    modeGroup.add(buyRadio);
    modeGroup.add(subscriptionRadio);
    modeGroup.add(serviceRadio);

    // layout
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
    mainPanel.add(headerRow);
    mainPanel.add(titleRow);
    mainPanel.add(optionRow);
    mainPanel.add(fieldRow);
    mainPanel.add(detailRow);

    // The submit button shows a different message on the chooser, but its action command is set by
    // `createButton`, so clicks still match `submitCommand` in `actionPerformed`.
    submitButton.setText(Messages.getMessage(strings[10]));
    buttonPanel.add(resetButton);

    instance.add(mainPanel);
  }

  /**
   * Mode 1 puts a date in the title row and two radio choices below it: the first with an amount
   * and a price-type combo, the second with its own text field and a date pattern hint.
   */
  private static void buildMode1Layout() {
    BasePanel2 one = mode1Panel;

    titleRow.addLabel(Messages.getMessage(strings[8]));
    titleRow.add(UiHelper.createDefaultHorizontalGap());
    titleRow.add(dateField);
    titleRow.add(UiHelper.createDefaultHorizontalGap());
    titleRow.addLabel(getPatternText());

    optionRow.addLabel(Messages.getMessage(strings[2]));
    JRadioButton onetimeRadio = fieldRow.addRadioButton(Messages
        .getMessage(strings[7]), false);
    fieldRow.add(UiHelper.createDefaultHorizontalGap());
    // The returned field replaces `amountField`, so `submitTransaction` always reads the field
    // from the layout built most recently.
    amountField = fieldRow.addAmountField("", 0, 32767, 3);
    fieldRow.add(UiHelper.createDefaultHorizontalGap());
    // The combo starts on `optionTwo`, so its default selection is index 1 until the user changes
    // it or `clearInputs` sets index 0.
    TransactionPanel.priceTypeCombo = fieldRow.addComboBox(options, optionTwo);
    JRadioButton maintenanceRadio = detailRow.addRadioButton(Messages
        .getMessage(strings[9]), false);
    // Unlike the other modes, this second field is created directly rather than through
    // `addAmountField`.
    secondAmountField = new AmountInputField("", 6);
    detailRow.add(UiHelper.createDefaultHorizontalGap());
    detailRow.add(secondAmountField);
    detailRow.add(UiHelper.createDefaultHorizontalGap());
    detailRow.add(secondPatternLabel);

    // Only these two radios are grouped, so in mode 1 the selected command is one of these two
    // labels.
    modeGroup = new ButtonGroup();
    modeGroup.add(onetimeRadio);
    modeGroup.add(maintenanceRadio);

    buttonRow.add(actionButton);
    one.removeAll();
    one.add(titleRow);
    one.add(optionRow);
    one.add(fieldRow);
    one.add(detailRow);
    one.add(Box.createRigidArea(spacerSize));
    one.add(buttonRow);

    submitButton.setText(submitCommand);
    // `rebuildButtonPanel` clears and refills the button bar after this builder returns, so this
    // removal does not change the final bar.
    buttonPanel.remove(resetButton);
    instance.add(one);
  }

  /**
   * Mode 2 offers a count-based choice and a choice priced per cycle, and both share the start
   * date in the title row.
   */
  private static void buildMode2Layout() {
    titleRow.addLabel(Messages.getMessage(strings[3]));
    titleRow.add(UiHelper.createDefaultHorizontalGap());
    titleRow.add(dateField);
    titleRow.add(UiHelper.createDefaultHorizontalGap());
    titleRow.add(TransactionPanel.patternLabel);

    optionRow.addLabel(Messages.getMessage(strings[2]));
    JRadioButton installmentRadio = fieldRow.addRadioButton(Messages
        .getMessage(strings[1]), false);
    fieldRow.add(UiHelper.createDefaultHorizontalGap());
    // This field feeds `setCount` in `submitTransaction` when the first radio is selected.
    amountField = fieldRow.addAmountField("", 0, 100, 10);
    fieldRow.add(UiHelper.createDefaultHorizontalGap());
    fieldRow.addLabel(Messages.getMessage(strings[6]));
    JRadioButton recurringRadio = detailRow.addRadioButton(Messages
        .getMessage(strings[4]), false);

    detailRow.add(UiHelper.createDefaultHorizontalGap());
    secondAmountField = detailRow.addAmountField("", 0, 32767, 10);
    detailRow.add(UiHelper.createDefaultHorizontalGap());
    detailRow.addLabel(Messages.getMessage(strings[5]));
    detailRow.add(UiHelper.createDefaultHorizontalGap());
    // In mode 2 the price-type combo sits on the detail row, next to the cycle amount it
    // qualifies.
    priceTypeCombo = detailRow.addComboBox(options, optionTwo);
    detailRow.add(UiHelper.createDefaultHorizontalGap());
    detailRow.addLabel(Messages.getMessage(strings[0]));

    // The two radios replace the previous group; `submitTransaction` tells them apart by comparing
    // the selected command with the first radio's message text.
    modeGroup = new ButtonGroup();
    modeGroup.add(installmentRadio);
    modeGroup.add(recurringRadio);

    buttonRow.add(actionButton);
    mode2Panel.removeAll();
    mode2Panel.add(titleRow);
    mode2Panel.add(optionRow);
    mode2Panel.add(fieldRow);
    mode2Panel.add(detailRow);
    mode2Panel.add(Box.createRigidArea(TransactionPanel.spacerSize));
    mode2Panel.add(buttonRow);

    submitButton.setText(submitCommand);
    buttonPanel.add(resetButton);
    instance.add(mode2Panel);
  }

  /**
   * Mode 3 offers two choices: a second date field for an end date, or a rate amount with a price
   * type. Both follow the start date in the title row.
   */
  private static void buildMode3Layout() {
    titleRow.addLabel(Messages.getMessage(strings[3]));
    titleRow.add(UiHelper.createDefaultHorizontalGap());
    titleRow.add(dateField);
    titleRow.add(UiHelper.createDefaultHorizontalGap());
    titleRow.add(TransactionPanel.patternLabel);

    optionRow.addLabel(Messages.getMessage(strings[2]));
    JRadioButton countedRadio = fieldRow.addRadioButton(Messages
        .getMessage(strings[13]), false);
    fieldRow.add(UiHelper.createDefaultHorizontalGap());
    // `secondDateField` appears only in this layout; `submitTransaction` reads it only when
    // `currentMode` is 3 and the first radio is selected.
    fieldRow.add(secondDateField);
    fieldRow.add(UiHelper.createDefaultHorizontalGap());
    fieldRow.add(secondPatternLabel);

    JRadioButton rateRadio = detailRow.addRadioButton(Messages
        .getMessage(strings[12]), false);
    detailRow.add(UiHelper.createDefaultHorizontalGap());
    secondAmountField = detailRow.addAmountField("", 0, 32767, 10);
    detailRow.add(UiHelper.createDefaultHorizontalGap());
    priceTypeCombo = detailRow.addComboBox(options, optionTwo);

    // The new group holds only the end-date and rate radios, so exactly one of the two commands
    // can come back from `getSelection`.
    modeGroup = new ButtonGroup();
    modeGroup.add(countedRadio);
    modeGroup.add(rateRadio);

    buttonRow.add(actionButton);
    mode3Panel.removeAll();
    mode3Panel.add(titleRow);
    mode3Panel.add(optionRow);
    mode3Panel.add(fieldRow);
    mode3Panel.add(detailRow);
    mode3Panel.add(Box.createRigidArea(TransactionPanel.spacerSize));
    mode3Panel.add(buttonRow);

    submitButton.setText(submitCommand);
    buttonPanel.add(resetButton);
    instance.add(mode3Panel);
  }

  /**
   * Returns the panel to the default state.
   */
  public static void resetMode() {
    // Inputs are cleared before the rebuild, so the fields are already empty when the chooser is
    // shown and when they are reused by the next layout.
    currentMode = 0;
    clearInputs();
    refreshMode();
  }

  /**
   * Assigns the item being edited for this transaction.
   */
  public static void setItem(Item theItem) {
    // The item is held statically and is passed both to the builder and to `validate` on every
    // submit, so it must be set before the first submit.
    item = theItem;
  }

  /** Assigns the task being edited (the 017 task details' name of {@link #setItem}). */
  public static void setAccount(com.brabeza.Account account) {
    setItem(account);
  }

  /** Rebuilds the content area for a mode (the 017 task details' name of {@link #switchMode}). */
  public static void showMode(int newMode) {
    switchMode(newMode);
  }

  /** The 017 task details' name of {@link #checkSetup}. */
  public static void checkSession() {
    checkSetup();
  }

  /** The 017 task details' name of {@link #resetMode}. */
  public static void reset() {
    resetMode();
  }

  /**
   * Each field may still be null if no layout has created it yet, hence the individual null
   * checks.
   */
  private static void clearInputs() {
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
    // `setSelectedIndex` on an empty combo would fail, so the reset runs only when at least one
    // option is present.
    if (null != priceTypeCombo && priceTypeCombo.getItemCount() > 0) {
      priceTypeCombo.setSelectedIndex(0);
    }
  }

  /**
   * Validate inputs and record the transaction.
   *
   * @return true if submitted successfully
   */
  private boolean submitTransaction() {
    // The result tells `actionPerformed` whether to reset the form. Every failure path returns
    // false after showing a message or moving focus to the field that needs fixing.
    int skip = skipFlag;

    TransactionBuilder transaction = new TransactionBuilder();
    transaction.setItem(item);

    // The date is parsed before the selection is checked, so a blank date shows its warning even
    // when no radio is chosen; the null check on the date comes later.
    Date sellDate = parseDate(dateField.getText());
    ButtonModel selection = modeGroup.getSelection();
    // No radio is selected when the user submits without choosing an option, and this is reported
    // as an error.
    if (null == selection) {
      Logger2.showError(strings[16]);
      return false;
    }
    String command = selection.getActionCommand();
    if (null == command) {
      return false;
    }

    if (null == sellDate) {
      dateField.requestFocusInWindow();
      return false;
    }

    // The status text is captured here, before `resetSubmitLabel` clears it on success.
    transaction.setStatus(TextStatus.getStatus());

    // In each case the first radio ends its branch when `skipFlag` is 0; otherwise, or when the
    // second radio is chosen, control continues to the code below within the same case and, with a
    // nonzero flag, into the next case.
    switch (currentMode) {
    case 1:
      transaction.setDate(sellDate);
      // The comparison uses the message the first mode-1 radio was labelled with.
      if (command.equals(Messages.getMessage(strings[7]))) {
        PriceType priceType = PriceType
            .getInstance(priceTypeCombo.getSelectedIndex());
        // load amount
        String amountText = amountField.getText();
        if (amountText.length() == 0) {
          Logger2.showError(strings[18]);
          amountField.requestFocusInWindow();
          return false;
        }
        // `parseInt` throws `NumberFormatException` for non-integer text such as 2.5; nothing in
        // this method catches it. The integer is then widened to a double for `Duration3`.
        double amount = Integer.parseInt(amountText);
        transaction.setDuration(new Duration3(amount, priceType,
            MainWindow.getDocument()));
        if (skip == 0) {
          break;
        }
      }

      // This path re-parses the second field as a date in the default pattern and stores it as the
      // end date.
      sellDate = parseDate(secondAmountField.getText());
      if (null == sellDate) {
        secondAmountField.requestFocusInWindow();
        return false;
      }
      transaction.setEndDate(sellDate);
      if (skip == 0) {
        break;
      }
    case 2:
      // When mode 1 falls through into here, `sellDate` holds the end date parsed just above, not
      // the date from the title row.
      transaction.setStartDate(sellDate);
      if (command.equals(Messages.getMessage(strings[1]))) {
        String amountText = amountField.getText();
        if (amountText.length() == 0) {
          Logger2.showError(strings[19]);
          amountField.requestFocusInWindow();
          return false;
        }
        transaction.setCount(Integer.parseInt(amountText));
        if (skip == 0) {
          break;
        }
      }

      // The cycle amount is parsed with `parseDouble`, so 12.5 is accepted here, unlike the
      // integer count above.
      PriceType priceType = PriceType
          .getInstance(priceTypeCombo.getSelectedIndex());
      String cyclePriceText = secondAmountField.getText();
      if (cyclePriceText.length() == 0) {
        Logger2.showError(strings[18]);
        secondAmountField.requestFocusInWindow();
        return false;
      }
      String amountText = cyclePriceText;
      double amount = Double.parseDouble(amountText);
      transaction.setCycle(new Duration3(amount, priceType, MainWindow.getDocument()));
      if (skip == 0) {
        break;
      }
    case 3:
      transaction.setStartDate(sellDate);
      if (command.equals(Messages.getMessage(strings[13]))) {
        Date sellEndDate = parseDate(secondDateField.getText());
        if (null == sellEndDate) {
          secondDateField.requestFocusInWindow();
          return false;
        }
        transaction.setLastDate(sellEndDate);
        if (skip == 0) {
          break;
        }
      }

      // This reuses the `priceType`, `amountText` and `amount` variables declared in the mode-2
      // case, because all the cases share one switch scope.
      priceType = PriceType.getInstance(priceTypeCombo.getSelectedIndex());
      String hourlyRateText = secondAmountField.getText();
      if (hourlyRateText.length() == 0) {
        Logger2.showError(strings[15]);
        secondAmountField.requestFocusInWindow();
        return false;
      }
      amountText = hourlyRateText;
      amount = Double.parseDouble(amountText);
      transaction.setRate(new Duration3(amount, priceType, MainWindow
          .getDocument()));
    default:
      break;
    }

    // check if transaction can be recorded
    ArrayList reasons = transaction.validate(item);
    // An empty reason list means the builder accepted the transaction; the success message appends
    // the builder's summary after a space.
    if (reasons.isEmpty()) {
      Logger2.report(10, Messages
          .getMessage(strings[17])
          + " " + transaction.getSummary());
      resetSubmitLabel();
      return true;
    }
    // Only the first reason is reported, so the user sees one problem per submit attempt.
    Logger2.report(10, (String) reasons.get(0));
    return false;
  }

  /**
   * Executes the appropriate action, enforcing business rules via the builder.
   */
  @Override
  public void actionPerformed(java.awt.event.ActionEvent e) {
    // The busy state begins here and each exit path below calls `endBusy` before returning.
    int skip = skipFlag;
    MainWindow.beginBusy();

    String command = e.getActionCommand();

    if (command.equals(submitCommand)) {
      switch (currentMode) {
      case 0:
        // get the buttons; change the panel state
        ButtonModel modelChecked = modeGroup.getSelection();
        // On the chooser, submitting with no radio selected leaves the mode unchanged and does
        // nothing more.
        if (null != modelChecked) {
          String selectedCommand = modelChecked.getActionCommand();
          // The labeled block lets a matched choice exit early when `skipFlag` is 0; with a
          // nonzero flag, a buy choice also tests the next two commands.
          selectMode: {
            if (selectedCommand.equals(buyCommand)) {
              currentMode = 1;
              if (skip == 0) {
                break selectMode;
              }
            }

            if (selectedCommand.equals(secondCommand)) {
              currentMode = 2;
              if (skip == 0) {
                break selectMode;
              }
            }

            if (selectedCommand.equals(thirdCommand)) {
              currentMode = 3;
            } else {
              // An unrecognised command breaks out of the enclosing switch, so `refreshMode` is
              // skipped and the mode stays at 0.
              break;
            }
          }

          // For example, choosing the second radio sets `currentMode` to 2 and rebuilds the form
          // in the mode-2 layout.
          refreshMode();
          if (skip == 0) {
            break;
          }
        } else {
          break;
        }
      // In modes 1–3 the submit button records the transaction, and only a successful submit sends
      // the panel back to the chooser.
      default:
        boolean submitted = submitTransaction();
        if (submitted) {
          resetMode();
        }
      }
      // With a nonzero `skipFlag`, control continues to the reset and help checks instead of
      // returning here.
      if (skip == 0) {
        MainWindow.endBusy();
        return;
      }
    }

    // reset button clicked: return to the default mode
    if (command.equals(resetCommand)) {
      // Reset rebuilds the chooser but does not clear the fields, unlike `resetMode`.
      switchMode(0);
      if (skip == 0) {
        MainWindow.endBusy();
        return;
      }
    }

    if (command.equals(helpCommand)) {
      // The file name is built from the locale-specific path and a table entry, then passed to
      // `UiHelper.validateDefault`.
      String base = UiHelper.buildLocalePath();
      String filename = base + strings[14];

      UiHelper.validateDefault(filename);
    }
    MainWindow.endBusy();
  }

  /**
   * Clearing first discards whatever the layout builders placed in `buttonPanel`, so the final bar
   * depends only on `currentMode`: glue, then reset for modes 1–3, then help and submit, separated
   * by 10-pixel gaps.
   */
  private static void rebuildButtonPanel() {
    buttonPanel.removeAll();
    buttonPanel.add(Box.createHorizontalGlue());
    // Mode 0 and any other value fall outside these cases, so the chooser bar has no reset button.
    switch (currentMode) {
    case 1:
    case 2:
    case 3:
      buttonPanel.add(resetButton);
      buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    }
    buttonPanel.add(helpButton);
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(submitButton);
  }

  static void setBusy(boolean busy) {
    // `resetSubmitLabel` also puts back the normal label, so a busy label cleared by a rebuild
    // does not return until `setBusy(true)` is called again.
    actionButton.setText(busy ? busyLabel : submitLabel);
  }

  static Dimension getButtonSize() {
    return buttonSize;
  }

  /**
   * Code reads the entries by index, from 0 to 23, so their positions must not change.
   */
  private static final String[] strings = {
      "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", ""
      };

  static {
    // decode the string table in place
    for (int index = 0; index < strings.length; index++) {
      // The loop replaces each entry with its decoded form, so every later lookup in `strings`
      // gets the decoded text.
      strings[index] = xorString(xorChars(strings[index]));
    }
  }

  /**
   * The array returned here is the one `xorString` then changes in place.
   */
  private static char[] xorChars(String s) {
    // single-character strings get an extra mask on their only character
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x39;
    }
    return chars;
  }

  /**
   * XOR with the same key is its own inverse, so running a string through this twice gives back
   * the original characters.
   */
  private static String xorString(char[] chars) {
    // each character is masked with a five-value repeating key
    int n = chars.length;
    for (int i = 0; i < n; i++) {
      int a = chars[i];
      // The key depends only on the position modulo 5; for example, index 7 gives 7 % 5 = 2 and is
      // masked with 45.
      switch (i % 5) {
      case 0:
        a ^= 55;
        break;
      case 1:
        a ^= 63;
        break;
      case 2:
        a ^= 45;
        break;
      case 3:
        a ^= 84;
        break;
      default:
        a ^= 57;
      }
      chars[i] = (char) a;
    }
    // The result is interned, so identical decoded strings resolve to one shared instance.
    return new String(chars).intern();
  }
}
