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

/**
 * A frontend to allow the user to enter a transaction into the application.
 *
 */
public class EntryPanel extends FormPanel implements ActionListener { //NOPMD too many methods

  public static int initialOption = 2;

  private static final String modeRadioOneCommand = Localizer.translate(decodeString(xorChars("")));
  private static final String modeRadioTwoCommand = Localizer.translate(decodeString(xorChars("")));
  private static final String modeRadioThreeCommand = Localizer.translate(decodeString(xorChars("")));
  private static final String backCommand = Localizer.translate(decodeString(xorChars("")));
  private static final String submitCommand = Localizer.translate(decodeString(xorChars("")));
  private static final String helpCommand = Localizer.translate(decodeString(xorChars("")));
  private static final String comboItemOne = Localizer.translate(decodeString(xorChars("")));
  private static final String comboItemTwo = Localizer.translate(decodeString(xorChars("")));
  private static final String comboItemThree = Localizer.translate(decodeString(xorChars("")));
  private static final String comboItemFour = Localizer.translate(decodeString(xorChars("")));
  private static final String comboItemFive = Localizer.translate(decodeString(xorChars("")));
  private static final String toggleShowText = Localizer.translate(decodeString(xorChars("")));
  private static final String toggleHideText = Localizer.translate(decodeString(xorChars("")));

  private static Vector comboItems = new Vector();
  static {
    comboItems.add(comboItemOne);
    comboItems.add(comboItemTwo);
    comboItems.add(comboItemThree);
    comboItems.add(comboItemFour);
    comboItems.add(comboItemFive);
  }

  private static EntryPanel instance = null;
  private static FormPanel layoutPanel = null;
  private static FormPanel optionOnePanel = null;
  private static FormPanel optionTwoPanel = null;
  private static FormPanel optionThreePanel = null;
  private static FormPanel buttonPanel = null;
  private static ButtonGroup modeGroup = null;
  private static JButton nextButton = null;
  private static JButton backButton = null;
  private static JButton helpButton = null;
  private static JButton toggleButton = null;
  private static com.brabeza.Investment sharedTarget = null;
  private static int mode = 1; // Use default mode

  private static Dimension standardSize = new Dimension(680, 22);

  // Main form components
  private static FormPanel dateRow = null;
  private static FormPanel modeRow = null;
  private static FormPanel valueRow = null;
  private static FormPanel unitRow = null;
  private static FormPanel actionRow = null;
  private static FormPanel headerRow = null;

  private static DateField dateField = null;
  private static DateField secondDateField = null;
  private static NumberField amountField = null;
  private static NumberField rateField = null;
  private static JComboBox unitCombo = new JComboBox();
  private static JLabel patternLabel = null;
  private static JLabel patternHintLabel = null;

  private static final Dimension wideSize = new Dimension((int) UiSupport.scaled(180.0f), 22);
  private static final Dimension narrowSize = new Dimension((int) UiSupport.scaled(60f), 22);
  private static final Dimension spacerSize = new Dimension(0, 3);



  public static int uiFlag = 0; // NOPMD not a constant

  private static String[] labels = { decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")) };

  //LCOV_EXCL_START BEGIN Initial setup of components ***/

  /**
   * Constructor for the panel.
   */
  public EntryPanel(final Dimension size, final int maxRows,
      final int maxColumns) {
    super(size, maxRows, maxColumns);

    layoutPanel = new FormPanel(new Dimension(1000, (int) size.getHeight()),
        maxRows, maxColumns);

    optionOnePanel = new FormPanel(size, maxRows, maxColumns);
    optionTwoPanel = new FormPanel(size, maxRows, maxColumns);
    optionThreePanel = new FormPanel(size, maxRows, maxColumns);

    instance = this;
    dateField = new DateField(this, null);
    secondDateField = new DateField(this, null);
    initComponents();
  }

  /**
   * Initialize each of the components in the window. This will only get run
   * once, then the specific options (mode), will be set.
   */
  private void initComponents() {
    dateRow = new FormPanel(standardSize, 0);
    modeRow = new FormPanel(standardSize, 0);
    valueRow = new FormPanel(standardSize, 0);
    unitRow = new FormPanel(standardSize, 0);
    actionRow = new FormPanel(standardSize, 0);
    headerRow = new FormPanel(standardSize, 0);

    nextButton = UiSupport.createButton(submitCommand, this);
    buttonPanel = new FormPanel(standardSize, 0);
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    ToggleAction groupToggleAction = new ToggleAction(this, toggleShowText);
    toggleButton = new JButton(groupToggleAction);
    helpButton = UiSupport.createButton(helpCommand, this);
    backButton = UiSupport.createButton(backCommand, this);

    mode = 0;
    refreshMode();

    // Set up the button panel at the bottom. This will get reset each
    // time the panel is redrawn with different fields.
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(helpButton);
  }

  //LCOV_EXCL_STOP END Initial component setup

  /**
   * Get the date format pattern to display on the panel.
   * 
   * @return The string representation of the date format.
   */
  private static String datePattern() {
    SimpleDateFormat sdf = DateFormats.dateFormat();
    String pattern = sdf.toPattern();
    return labels[14] + pattern.toLowerCase() + labels[13];
  }

  //LCOV_EXCL_START BEGIN GUI events and actions

  /**
   * Simple method to easily cause a refresh of the mode.
   */
  private static void refreshMode() {
    showMode(mode);
  }

  /**
   * Set the currently displayed group of Swing components.
   */
  public static void showMode(final int navFlag) { //NOPMD CC too high
    int util = uiFlag;
    mode = navFlag;

    instance.setVisible(false);
    instance.removeAll();
    /* Refresh the date pattern labels. */
    SimpleDateFormat sdf = DateFormats.dateFormat();
    String pattern = sdf.toPattern();
    patternLabel = new JLabel(labels[14] + pattern.toLowerCase() + labels[13]);
    patternHintLabel = new JLabel(labels[14] + pattern.toLowerCase() + labels[13]);

    headerRow.removeAll();
    dateRow.removeAll();
    modeRow.removeAll();
    valueRow.removeAll();
    unitRow.removeAll();
    actionRow.removeAll();
    resetToggle();

    switch (navFlag) {
    case 0:
      // Setup GUI as first opening alternative
      layoutOptionZero();
      if (0 == util) {
        break;
      }
    case 1:
      layoutOptionOne();
      if (0 == util) {
        break;
      }
    case 2:
      layoutOptionTwo();
      if (0 == util) {
        break;
      }
    case 3:
      layoutOptionThree();
      break;
    default:
      break;
    }

    rebuildButtons();
    // Add main panel to display and refresh the screen with it.
    instance.add(buttonPanel);
    instance.setVisible(true);
  } // End showMode

  /**
   * Parse a date from a given string and return it. Set to "non-lenient" mode
   * to ensure that the user enters the date in exactly the format listed.
   * 
   * @param dateStr
   *          The string representation of the date to be parsed.
   * @return A date object representing the recreated date.
   */
  private Date parseDate(final String dateStr) {
    if (dateStr == null || dateStr.length() == 0) {
      Logger.error(Localizer.translate(labels[17]));
      return null;
    }

    SimpleDateFormat sdf = DateFormats.dateFormat();
    sdf.setLenient(false);
    try {
      return sdf.parse(dateStr);
    } catch (ParseException pe) {
      Logger.error(Localizer.translate(labels[17]));
      return null;
    }

  }

  /**
   * Reset the toggle so it's in the show state.
   */
  private static void resetToggle() {
    toggleButton.setText(toggleShowText);
    NotesPanel.setNotes("");
  }

  /**
   * Check that the required setting has been entered, otherwise open the
   * settings dialog.
   * 
   */
  public static void verifyRegistration() {
    String value = SettingsStore.getSetting(labels[15]);

    if (value.equals(SettingsStore.getDefaultValue(labels[15])) || value.equals("")) {
      Logger.log(20, labels[16]);
      SettingsDialog.open(SPVFrame.instance, 3);
    }
  }

  //LCOV_EXCL_STOP END GUI events and actions

  /**
   * Layout the mode, or window 'zero'. This is what the user will be first show
   * when opening this window.
   */
  private static void layoutOptionZero() {
    layoutPanel.removeAll();

    headerRow.addText(Localizer.translate(labels[8]));
    headerRow.addSeparator();
    Font fixedFont = headerRow.getFont();
    Font boldHeaderFont = new Font(fixedFont.getName(), Font.BOLD, fixedFont
        .getSize());
    String displayUnitStr = AppContext.getDisplayUnit().getName();
    FixedLabel displayUnitLabel =
        new FixedLabel(displayUnitStr, wideSize, boldHeaderFont);
    headerRow.addLabel(displayUnitLabel);

    Font smallFixedFont = new Font(fixedFont.getName(), Font.ITALIC, fixedFont
        .getSize());
    FixedLabel dateLabel = new FixedLabel(Localizer.translate(labels[3]), wideSize,
        smallFixedFont);

    dateRow.addLabel(dateLabel);

    JRadioButton amountOption =
        modeRow.addRadioButton(modeRadioOneCommand, false);
    JRadioButton priceOption =
        valueRow.addRadioButton(modeRadioTwoCommand, false);
    JRadioButton daysOption =
        unitRow.addRadioButton(modeRadioThreeCommand, false);

    modeGroup = new ButtonGroup();
    modeGroup.add(amountOption);
    modeGroup.add(priceOption);
    modeGroup.add(daysOption);

    layoutPanel.setLayout(new BoxLayout(layoutPanel, BoxLayout.Y_AXIS));

    layoutPanel.add(headerRow);
    layoutPanel.add(dateRow);
    layoutPanel.add(modeRow);
    layoutPanel.add(valueRow);
    layoutPanel.add(unitRow);

    nextButton.setText(Localizer.translate(labels[7]));
    buttonPanel.add(backButton);
    instance.add(layoutPanel);
  }

  /**
   * Layout Option One of the entry panel and then show it.
   */
  private static void layoutOptionOne() {  //NOPMD no need to be split up
    FormPanel panel = optionOnePanel;

    dateRow.addText(Localizer.translate(labels[10]));
    dateRow.add(UiSupport.horizontalSpacer());
    dateRow.add(dateField);
    dateRow.add(UiSupport.horizontalSpacer());
    dateRow.addText(datePattern());

    modeRow.addText(Localizer.translate(labels[3]));

    JRadioButton unitCountOption =
        valueRow.addRadioButton(Localizer.translate(labels[12]), false);
    valueRow.add(UiSupport.horizontalSpacer());
    amountField = valueRow.addNumberField("", 0, Short.MAX_VALUE, 3);

    valueRow.add(UiSupport.horizontalSpacer());
    unitCombo = valueRow.addComboBox(comboItems, comboItemTwo);

    JRadioButton rateOption =
        unitRow.addRadioButton(Localizer.translate(labels[11]), false);
    rateField = new NumberField("", 6);

    unitRow.add(UiSupport.horizontalSpacer());
    unitRow.add(rateField);
    unitRow.add(UiSupport.horizontalSpacer());
    unitRow.add(patternHintLabel);

    modeGroup = new ButtonGroup();
    modeGroup.add(unitCountOption);
    modeGroup.add(rateOption);

    actionRow.add(toggleButton);

    panel.add(dateRow);
    panel.add(modeRow);
    panel.add(valueRow);
    panel.add(unitRow);

    panel.add(Box.createRigidArea(spacerSize));
    panel.add(actionRow);

    nextButton.setText(submitCommand);
    // Remove the back button.
    buttonPanel.remove(backButton);
    instance.add(panel);
  }

  /**
   * Layout Option Two of the entry panel and then show it. Construct all fields
   * and attributes, positioning them in the panel as needed.
   */
  private static void layoutOptionTwo() {
    dateRow.addText(Localizer.translate(labels[6]));
    dateRow.add(UiSupport.horizontalSpacer());
    dateRow.add(dateField);
    dateRow.add(UiSupport.horizontalSpacer());
    dateRow.add(patternLabel);

    modeRow.addText(Localizer.translate(labels[3]));

    JRadioButton pctOption =
        valueRow.addRadioButton(Localizer.translate(labels[0]), false);
    valueRow.add(UiSupport.horizontalSpacer());
    amountField = valueRow.addNumberField("", 0, 100, 10);
    valueRow.add(UiSupport.horizontalSpacer());
    valueRow.addText(Localizer.translate(labels[5]));

    JRadioButton priceOption =
        unitRow.addRadioButton(Localizer.translate(labels[4]), false);
    unitRow.add(UiSupport.horizontalSpacer());
    rateField = unitRow.addNumberField("", 0, Short.MAX_VALUE, 10);
    unitRow.add(UiSupport.horizontalSpacer());
    unitRow.addText(Localizer.translate(labels[2]));

    unitRow.add(UiSupport.horizontalSpacer());
    unitCombo = unitRow.addComboBox(comboItems, comboItemTwo);

    unitRow.add(UiSupport.horizontalSpacer());
    unitRow.addText(Localizer.translate(labels[1]));

    modeGroup = new ButtonGroup();
    modeGroup.add(pctOption);
    modeGroup.add(priceOption);

    actionRow.add(toggleButton);

    optionTwoPanel.add(dateRow);
    optionTwoPanel.add(modeRow);
    optionTwoPanel.add(valueRow);
    optionTwoPanel.add(unitRow);
    optionTwoPanel.add(Box.createRigidArea(spacerSize));
    optionTwoPanel.add(actionRow);

    nextButton.setText(submitCommand);
    buttonPanel.add(backButton);
    instance.add(optionTwoPanel);
  }

  /**
   * Layout Option Three of the entry panel and then show it. Construct all
   * fields and attributes, positioning them in the panel as needed.
   */
  private static void layoutOptionThree() {
    dateRow.addText(Localizer.translate(labels[6]));
    dateRow.add(UiSupport.horizontalSpacer());
    dateRow.add(dateField);
    dateRow.add(UiSupport.horizontalSpacer());
    dateRow.add(patternLabel);

    modeRow.addText(Localizer.translate(labels[3]));

    JRadioButton dateOption =
        valueRow.addRadioButton(Localizer.translate(labels[19]), false);
    valueRow.add(UiSupport.horizontalSpacer());
    valueRow.add(secondDateField);
    valueRow.add(UiSupport.horizontalSpacer());

    valueRow.add(patternHintLabel);

    JRadioButton priceOption =
        unitRow.addRadioButton(Localizer.translate(labels[18]), false);
    unitRow.add(UiSupport.horizontalSpacer());
    rateField = unitRow.addNumberField("", 0, Short.MAX_VALUE, 10);
    unitRow.add(UiSupport.horizontalSpacer());
    unitCombo = unitRow.addComboBox(comboItems, comboItemTwo);

    modeGroup = new ButtonGroup();
    modeGroup.add(dateOption);
    modeGroup.add(priceOption);

    actionRow.add(toggleButton);

    optionThreePanel.add(dateRow);
    optionThreePanel.add(modeRow);
    optionThreePanel.add(valueRow);
    optionThreePanel.add(unitRow);

    optionThreePanel.add(Box.createRigidArea(spacerSize));
    optionThreePanel.add(actionRow);

    nextButton.setText(submitCommand);
    buttonPanel.add(backButton);
    instance.add(optionThreePanel);
  }

  /**
   * Method to reset the window to a clean state.
   */
  public static void reset() {
    // Set this to the 'start' mode
    mode = 0;
    clearFields();
    refreshMode();
  }

  /**
   * Configure the EntryPanel with the shared target so any transactions can be
   * linked to that particular investment.
   * 
   * @param sharedTarget
   */
  public static void setSharedTarget(final com.brabeza.Investment sharedTarget) {
    EntryPanel.sharedTarget = sharedTarget;
  }

  /**
   * Reset all fields so they are blank.
   */
  private static void clearFields() {
    if (dateField != null) {
      dateField.setText("");
    }

    if (secondDateField != null) {
      secondDateField.setText("");
    }

    if (amountField != null) {
      amountField.setText("");
    }

    if (rateField != null) {
      rateField.setText("");
    }

    if (unitCombo != null && unitCombo.getItemCount() > 0) {
      unitCombo.setSelectedIndex(0);
    }
  }

  /**
   * Process the data on the form. Look at the current mode
   */
  private boolean submitForm() { //NOPMD CC
    int jugs = uiFlag;
    Transaction vEntry = new Transaction();
    vEntry.setInvestment(sharedTarget);
    Date entryDate = parseDate(dateField.getText());
    int unitIdx = 0;
    double fAmount = 0;
    String amountStr = "";
    Date rateDate = null;
    com.brabeza.Amount cost = null;
    ButtonModel selectedModel = modeGroup.getSelection();

    if (null == selectedModel) {
      Logger.warn(labels[24]);
      return false;
    }

    String selectedValue = selectedModel.getActionCommand();
    boolean isValueSelected = (null != selectedValue);

    if (!isValueSelected) {
      return false;
    }

    if (null == entryDate) {
      dateField.requestFocusInWindow();
      return false;
    }

    vEntry.setNotes(NotesPanel.getNotes());

    switch (mode) {
    case 1:
      vEntry.setDate(entryDate);
      if (selectedValue.equals(Localizer.translate(labels[12]))) {
        com.brabeza.AmountUnit unit = com.brabeza.AmountUnit
            .fromIndex(unitCombo.getSelectedIndex());
        amountStr = amountField.getText();

        if (amountStr.length() == 0) {
          Logger.warn(labels[23]);
          amountField.requestFocusInWindow();
          return false;
        }

        fAmount = Integer.parseInt(amountStr);
        vEntry.setAmount(new com.brabeza.Amount(fAmount, unit, AppContext.getDisplayUnit()));

        if (0 == jugs) {
          break;
        }
      }

      rateDate = parseDate(rateField.getText());

      if (rateDate == null) {
        rateField.requestFocusInWindow();
        return false;
      }

      vEntry.setEndDate(rateDate);

      if (0 == jugs) {
        break;
      }
    case 2:
      vEntry.setStartDate(entryDate);

      if (selectedValue.equals(Localizer.translate(labels[0]))) {
        amountStr = amountField.getText();

        if (amountStr.length() == 0) {
          Logger.warn(labels[22]);
          amountField.requestFocusInWindow();
          return false;
        }

        fAmount = Integer.parseInt(amountStr);
        vEntry.setPercent((int) fAmount);

        if (0 == jugs) {
          break;
        }
      }

      unitIdx = unitCombo.getSelectedIndex();
      com.brabeza.AmountUnit unit = com.brabeza.AmountUnit.fromIndex(unitIdx);
      amountStr = rateField.getText();

      if (amountStr.length() == 0) {
        Logger.warn(labels[23]);
        rateField.requestFocusInWindow();
        return false;
      }

      fAmount = Double.parseDouble(amountStr);
      cost = new com.brabeza.Amount(fAmount, unit, AppContext.getDisplayUnit());
      vEntry.setTargetAmount(cost);
      if (0 == jugs) {
        break;
      }
    case 3:
      vEntry.setStartDate(entryDate);
      if (selectedValue.equals(Localizer.translate(labels[19]))) {
        rateDate = parseDate(secondDateField.getText());

        if (rateDate == null) {
          secondDateField.requestFocusInWindow();
          return false;
        }

        vEntry.setTargetDate(rateDate);

        if (0 == jugs) {
          break;
        }
      }

      unitIdx = unitCombo.getSelectedIndex();
      unit = com.brabeza.AmountUnit.fromIndex(unitIdx);
      amountStr = rateField.getText();

      if (amountStr.length() == 0) {
        Logger.warn(labels[20]);
        rateField.requestFocusInWindow();
        return false;
      }
      fAmount = Double.parseDouble(amountStr);
      cost = new com.brabeza.Amount(fAmount, unit, AppContext.getDisplayUnit());
      vEntry.setLimitAmount(cost);
      break;
    default:
      break;
    }

    ArrayList errors = vEntry.validate(sharedTarget);

    if (errors.isEmpty()) {
      Logger.status(10, Localizer.translate(labels[21])
          + " " + vEntry.summary());

      resetToggle();
      return true;
    }

    // Errors
    Logger.status(10, (String) errors.get(0));
    return false;

  }

  //LCOV_EXCL_START
  /** ActionListener Implementation */

  /**
   * Detect which button was clicked and dispatch the action to it's
   * implementation.
   * 
   * @param actionEvent
   */
  public void actionPerformed(final ActionEvent actionEvent) { //NOPMD CC
    int k = uiFlag;
    AppContext.beginAction();

    String actionCmd = actionEvent.getActionCommand();

    if (actionCmd.equals(submitCommand)) {
      switch (mode) {
      case 0:
        ButtonModel selectedModel = modeGroup.getSelection();

        if (null == selectedModel) {
          break;
        }

        String selectedValue = selectedModel.getActionCommand();

        modeSelected: {
          if (selectedValue.equals(modeRadioOneCommand)) {
            mode = 1;
            if (0 == k) {
              break modeSelected;
            }
          }

          if (selectedValue.equals(modeRadioTwoCommand)) {
            mode = 2;
            if (0 == k) {
              break modeSelected;
            }
          }

          if (!selectedValue.equals(modeRadioThreeCommand)) {
            break;
          }
          mode = 3;
        }

        // Show the fields of the newly selected mode.
        refreshMode();
        if (0 == k) {
          break;
        }
      default:
        if (submitForm()) {
          reset();
        }
        break;
      }
      if (0 == k) {
        AppContext.endAction();
        return;
      }
    }

    if (actionCmd.equals(backCommand)) {
      showMode(0);
      if (0 == k) {
        AppContext.endAction();
        return;
      }
    }

    // Help
    if (actionCmd.equals(helpCommand)) {
      UiSupport.openInBrowser(UiSupport.getHelpPath() + labels[9]);
    }

    AppContext.endAction();
  } // end actionPerformed

  //LCOV_EXCL_STOP

  /**
   * Rebuild the button row, because it may vary from mode to mode.
   */
  private static void rebuildButtons() {
    buttonPanel.removeAll();
    buttonPanel.add(Box.createHorizontalGlue());
    switch (mode) {
    case 1:
    case 2:
    case 3:
      buttonPanel.add(backButton);
      buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    default:
      break;
    }

    // Help is always after the back button if it's there
    buttonPanel.add(helpButton);
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(nextButton);
  }

  /**
   * Set the text and flag for the toggle display button.
   */
  static void setToggleLabel(final boolean bool) {
    toggleButton.setText(bool ? toggleHideText : toggleShowText);
  }

  /**
   * Getter for a narrow size for the JComboBox.
   * 
   * @return The narrow size
   */
  static Dimension getNarrowSize() {
    return narrowSize;
  }

// First step of decoding the stored string constants.
private static char[] xorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
        chars[0] ^= 0x4b;
    }
    return chars;
}

// Second step of decoding: XOR with a repeating five-value key.
private static String decodeString(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
        int key;
        switch (i % 5) {
        case 0:
            key = 70;
            break;
        case 1:
            key = 69;
            break;
        case 2:
            key = 109;
            break;
        case 3:
            key = 83;
            break;
        default:
            key = 75;
            break;
        }
        chars[i] ^= key;
    }
    return new String(chars).intern();
}

} // end EntryPanel
