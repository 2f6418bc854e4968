/*
 * Swaps one panel between a mode menu and three entry forms, each built from the same static rows,
 * fields and buttons. showMode empties the panel and rows, runs the builder for the current mode,
 * then lets refreshButtons rebuild the bottom button bar. actionPerformed routes submit, back and
 * help commands: in mode 0 submit reads the chosen menu button and switches form, and in modes 1
 * to 3 it calls submitEntry. submitEntry reads the fields into an EntryBuilder, validates it
 * against the session and returns to the menu on success. All widgets are static and the
 * constructor stores itself in currentPanel, so one instance must be built before showMode, reset
 * or setSubmitLabel are called.
 */
package com.brabeza.chart;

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
import com.brabeza.ChartSelection;
import com.brabeza.Unit;

/**
 * Data entry panel with a mode menu and one form per entry mode.
 */
@SuppressWarnings("serial")

public class EntryModePanel extends FormPanel implements ActionListener
{
  public static int formStyle = 2;

  // Action commands and labels

  private static final String modeDateAction = StringDecoder.decode(fromXorChars(toXorChars("")));
  
  /**
   * actionPerformed compares the action command of the selected menu button with these constants
   * to decide which form to show.
   */
  private static final String modeAmountAction = StringDecoder.decode(fromXorChars(toXorChars(""))); 

  private static final String modeRangeAction = StringDecoder.decode(fromXorChars(toXorChars(""))); 

  private static final String backAction = StringDecoder.decode(fromXorChars(toXorChars(""))); 

  private static final String submitAction = StringDecoder.decode(fromXorChars(toXorChars(""))); 
 
  private static final String helpAction = StringDecoder.decode(fromXorChars(toXorChars(""))); 
  
  private static final String optionFirst = StringDecoder.decode(fromXorChars(toXorChars(""))); 

  private static final String optionDefault = StringDecoder.decode(fromXorChars(toXorChars(""))); 

  private static final String optionThird = StringDecoder.decode(fromXorChars(toXorChars(""))); 

  private static final String optionFourth = StringDecoder.decode(fromXorChars(toXorChars(""))); 

  private static final String optionFifth = StringDecoder.decode(fromXorChars(toXorChars(""))); 
 
  private static final String submitLabel = StringDecoder.decode(fromXorChars(toXorChars("")));

  private static final String submitLabelAlt = StringDecoder.decode(fromXorChars(toXorChars("")));

  /**
   * Order matters: the combo's selected index goes straight to Unit.getInstance, so moving an
   * option changes the unit that index maps to.
   */
  private static Vector<String> choices;
  /**
   * Static initializers run in textual order, so the option constants above are already set when
   * they are added here.
   */
  static
  {
    choices = new Vector<String>();
    choices.add(optionFirst);
    choices.add(optionDefault);
    choices.add(optionThird);
    choices.add(optionFourth);
    choices.add(optionFifth);
  }

  /**
   * Set by the constructor and read by every static builder; while it is null, showMode and the
   * builders cannot run.
   */
  private static EntryModePanel currentPanel = null;
  private static FormPanel controlsPanel = null;
  private static FormPanel fieldsPanelA = null;
  private static FormPanel fieldsPanelB = null;
  private static FormPanel fieldsPanelC = null;
  private static FormPanel buttonPanel = null; 
  private static ButtonGroup modeGroup = null;
  private static JButton actionButton = null; 
  private static JButton returnButton = null;
  private static JButton helpButton = null;
  private static JButton submitButton = null;
  private static ChartSelection session = null;

  /**
   * 0 is the menu; 1, 2 and 3 are the three forms. Read by showMode, submitEntry, actionPerformed
   * and refreshButtons.
   */
  private static int mode = 1;

  private static Dimension defaultSize = new Dimension(680, 22);
  private static FormPanel rowOne = null;
  private static FormPanel rowTwo = null;
  private static FormPanel rowThree = null;
  private static FormPanel rowFour = null;
  private static FormPanel buttonRow = null;
  private static FormPanel titleRow = null;
  private static InputField dateField = null;
  private static InputField secondDateField = null;
  private static NumberField amountField = null;
  private static NumberField valueField = null;
  /**
   * Starts as an empty combo, so clearFields skips the reset until a form has replaced it with a
   * filled one.
   */
  private static JComboBox unitCombo = new JComboBox();
  private static JLabel dateLabel = null;
  private static JLabel summaryLabel = null; 
  private static final Dimension labelSize = new Dimension((int)(UiSupport.scale(180.0F)), 22);
  private static final Dimension buttonSize = new Dimension((int)(UiSupport.scale(60.0F)), 22); 
  private static final Dimension spacerSize = new Dimension(0,3);
  
  

  /**
   * currentPanel is assigned before the input fields are made because they receive it, and before
   * buildComponents, whose builders add to it.
   */
  public EntryModePanel(Dimension size, int alignment, int insets)
  {
    super(size, alignment, insets);
    // The controls panel takes a fixed width of 1000 and only its height from the given size; the
    // three form panels share the given size.
    controlsPanel = new FormPanel(new Dimension(1000, (int)size.getHeight()), alignment, insets);
    fieldsPanelA = new FormPanel(size, alignment, insets);
    fieldsPanelB = new FormPanel(size, alignment, insets);
    fieldsPanelC = new FormPanel(size, alignment, insets);
    currentPanel = this;
    dateField = new InputField(currentPanel, null);
    secondDateField = new InputField(currentPanel, null);
   
    buildComponents();
  }

  private void buildComponents()
  {
    // build action panels
    rowOne = new FormPanel(defaultSize, 0);
    rowTwo = new FormPanel(defaultSize, 0);
    rowThree = new FormPanel(defaultSize, 0);
    rowFour = new FormPanel(defaultSize, 0);
    buttonRow = new FormPanel(defaultSize, 0);
    titleRow = new FormPanel(defaultSize, 0);
    // The shared action button and the help and return buttons report clicks to this panel through
    // their action commands.
    actionButton = UiSupport.createButton(submitAction, currentPanel);
    buttonPanel = new FormPanel(defaultSize, 0);
    
    
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
   
   
    // submitButton must exist before showCurrentMode below, because resetSubmitButton calls
    // setText on it.
    SubmitAction sa = new SubmitAction(currentPanel, submitLabel);
    submitButton = new JButton(sa);
    helpButton = UiSupport.createButton(helpAction, currentPanel);    
    returnButton = UiSupport.createButton(backAction, currentPanel);
   
    // Overrides the field's initial 1 so the first view is the menu.
    mode = 0;
    showCurrentMode(); 

    // refreshButtons has already filled buttonPanel with glue, help, gap and action. Adding
    // helpButton again moves it to the end, since a Swing component has one parent. The result is
    // glue, gap, action, gap, help.
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(helpButton);
  }
  
  private static String getDateHint()
  {
    SimpleDateFormat sdf = DateFormats.getDateFormat();
    String formatText = sdf.toPattern();
    // The pattern is lowercased before being wrapped in the two labels, so a pattern of dd/MM/yyyy
    // is shown as dd/mm/yyyy.
    return labels[1] + formatText.toLowerCase() + labels[0];
  }

  private static void showCurrentMode()
  {
    showMode(mode);
  }

  public static void showMode(int modeIndex)
  {
    // Read once so that every case below sees the same value for the whole rebuild.
    boolean test = suppressed;
    mode = modeIndex;
    // The panel is hidden while its children are replaced and made visible again at the end.
    currentPanel.setVisible(false);
    currentPanel.removeAll();
    SimpleDateFormat sdf = DateFormats.getDateFormat();
    String format = sdf.toPattern();
    // Both labels are rebuilt on every call with the same text that getDateHint gives, so they
    // follow a changed date format.
    dateLabel = new JLabel(labels[1] + format.toLowerCase() + labels[0]);
    summaryLabel = new JLabel(labels[1] + format.toLowerCase() + labels[0]);

    // restart the panels
    titleRow.removeAll();
    // The same row panels serve every layout. Without clearing them, the previous mode's widgets
    // would stay beside the new ones.
    rowOne.removeAll();
    rowTwo.removeAll();
    rowThree.removeAll();
    rowFour.removeAll();
    buttonRow.removeAll();
    // Each rebuild restores the normal submit label and empties the status log.
    resetSubmitButton(); 
    // when suppressed, each mode runs on into the next
    switch (mode)
    {
      // main menu
      case 0:
      {
        // With suppressed false only the current mode's builder runs. With it true, building
        // continues through every later case, so mode 1 builds forms 1, 2 and 3 into the same
        // rows. A mode outside 0 to 3 builds nothing.
        buildMenu();
        if (!test) {
          break;
        }
      }

      case 1:
      {
        buildFirstForm();
        if (!test) {
          break;
        }
      }

      case 2:
      {
        buildSecondForm();
        if (!test) {
          break;
        }
      }

      case 3:
      {
        buildThirdForm(); 
      }

      break;
    }
    // This must come after the builders: refreshButtons empties buttonPanel first. The return
    // button therefore appears only in modes 1 to 3, whatever the builders added or removed.
    refreshButtons();
    currentPanel.add(buttonPanel);
    currentPanel.setVisible(true);
  }

  /**
   * Parses a user entered date.
   * 
   * @param value
   *          the user entered date
   * @return the parsed date, or null if it is empty or invalid
   */

  private Date parseDate(String value)
  {
    // Empty or null text gets the same warning as unparsable text. Callers only see null and move
    // focus to the field.
    if ((null == value) || (value.length() == 0))
    {
      MessageDialogs.showWarning(StringDecoder.decode(labels[3]));
      return null;
    }

    SimpleDateFormat current = DateFormats.getDateFormat();
    // Strict parsing rejects out-of-range parts, such as month 13, instead of rolling them into
    // the next year.
    current.setLenient(false);
    try
    {
      return current.parse(value);
    }
    catch (ParseException pe)
    {
      MessageDialogs.showWarning(StringDecoder.decode(labels[3]));
      return null;
    }
  } 
  
  private static void resetSubmitButton()
  {
    submitButton.setText(submitLabel);
    StatusLog.setText(""); 
  }

  public static void checkSettings()
  {
    // Triggers when the settings report unset or hold an empty value; the user is alerted and
    // options page 3 is opened.
    if (Settings.getInstance().isUnset() || (Settings.getInstance().getValue().equals("")))
    {
      MessageDialogs.showAlert(20, labels[2]);
      OptionsDialog.showPage(SPVFrame.instance, 3);
    }
  }
  
  private static void buildMenu()
  {
    // controlsPanel is emptied first so that showing the menu again does not stack a second set of
    // rows.
    controlsPanel.removeAll();
    titleRow.addLabel(StringDecoder.decode(labels[17]));
    titleRow.addSeparator(); 
    Font baseFont = titleRow.getFont();
    Font titleFont = new Font(baseFont.getName(), Font.BOLD, baseFont.getSize()); 
    String logTitle = SPVFrame.getDocument().getTitle();
    StyledLabel titleLabel = new StyledLabel(logTitle, labelSize, titleFont);
    titleRow.addStyledLabel(titleLabel);
    Font descriptionFont = new Font(baseFont.getName(), Font.ITALIC, baseFont.getSize());
    StyledLabel instructions = new StyledLabel(StringDecoder.decode(labels[6]), labelSize, descriptionFont);
    rowOne.addStyledLabel(instructions);
    JRadioButton option1 = rowTwo.addRadioButton(modeDateAction, false);
    JRadioButton option2 = rowThree.addRadioButton(modeAmountAction, false);
    // The three choices share one ButtonGroup, so at most one is selected. If none is, submit in
    // mode 0 does nothing.
    JRadioButton option3 = rowFour.addRadioButton(modeRangeAction, false); 
    modeGroup = new ButtonGroup();
    modeGroup.add(option1);
    modeGroup.add(option2);
    modeGroup.add(option3);
    
    // BoxLayout along Y stacks the title, instruction and choice rows vertically.
    controlsPanel.setLayout(new BoxLayout(controlsPanel, BoxLayout.Y_AXIS)); 
    controlsPanel.add(titleRow);
    controlsPanel.add(rowOne);
    controlsPanel.add(rowTwo);
    controlsPanel.add(rowThree);
    controlsPanel.add(rowFour);
    actionButton.setText(StringDecoder.decode(labels[16]));
    buttonPanel.add(returnButton);
    currentPanel.add(controlsPanel);
  }
 
  private static void buildFirstForm()
  {
    FormPanel fieldsPanel = fieldsPanelA;

    rowOne.addLabel(StringDecoder.decode(labels[7]));
    rowOne.add(UiSupport.createHorizontalGap());
    rowOne.add(dateField);
    rowOne.add(UiSupport.createHorizontalGap());
    rowOne.addLabel(getDateHint());
    rowTwo.addLabel(StringDecoder.decode(labels[6]));
    JRadioButton option1 = rowThree.addRadioButton(StringDecoder.decode(labels[5]), false);
    rowThree.add(UiSupport.createHorizontalGap());
    // amountField and valueField are replaced on each build, so clearFields and submitEntry always
    // act on the widgets of the form built last. Here the amount accepts 0 to Short.MAX_VALUE
    // (32767).
    amountField = rowThree.addNumberField("", 0, Short.MAX_VALUE, 3);
    rowThree.add(UiSupport.createHorizontalGap());
    unitCombo = rowThree.addComboBox(choices, optionDefault);
    JRadioButton option2 = rowFour.addRadioButton(StringDecoder.decode(labels[4]), false);    
    valueField = new NumberField("", 6);
    rowFour.add(UiSupport.createHorizontalGap());
    rowFour.add(valueField);
    rowFour.add(UiSupport.createHorizontalGap());
    rowFour.add(summaryLabel); 
    // A new group per form means submitEntry reads only this form's pair of choices. Choosing
    // labels[5] selects the amount path and the other choice selects the value path.
    modeGroup = new ButtonGroup();
    modeGroup.add(option1);
    modeGroup.add(option2);
    buttonRow.add(submitButton);
    fieldsPanel.removeAll();
    fieldsPanel.add(rowOne);
    fieldsPanel.add(rowTwo);
    fieldsPanel.add(rowThree);
    fieldsPanel.add(rowFour);
    fieldsPanel.add(Box.createRigidArea(spacerSize));
    fieldsPanel.add(buttonRow);
    actionButton.setText(submitAction);
    // refreshButtons runs after this and rebuilds buttonPanel, so this removal does not decide the
    // final button bar.
    buttonPanel.remove(returnButton);
    currentPanel.add(fieldsPanel);
  }
 
  private static void buildSecondForm()
  {
    rowOne.addLabel(StringDecoder.decode(labels[10]));
    rowOne.add(UiSupport.createHorizontalGap());
    rowOne.add(dateField); 
    rowOne.add(UiSupport.createHorizontalGap());
    rowOne.add(dateLabel);
    rowTwo.addLabel(StringDecoder.decode(labels[6]));
    JRadioButton option1 = rowThree.addRadioButton(StringDecoder.decode(labels[13]), false);
    rowThree.add(UiSupport.createHorizontalGap());
    // In this form the amount row is limited to 0 to 100. submitEntry reads it as a whole day
    // count when labels[13] is chosen; otherwise it reads valueField with the unit.
    amountField = rowThree.addNumberField("", 0, 100, 10);
    rowThree.add(UiSupport.createHorizontalGap());
    rowThree.addLabel(StringDecoder.decode(labels[8]));
    JRadioButton option2 = rowFour.addRadioButton(StringDecoder.decode(labels[9]), false);
    rowFour.add(UiSupport.createHorizontalGap());
    valueField = rowFour.addNumberField("", 0, Short.MAX_VALUE, 10);
    rowFour.add(UiSupport.createHorizontalGap());
    rowFour.addLabel(StringDecoder.decode(labels[12]));
    rowFour.add(UiSupport.createHorizontalGap());
    unitCombo = rowFour.addComboBox(choices, optionDefault);
    rowFour.add(UiSupport.createHorizontalGap());
    rowFour.addLabel(StringDecoder.decode(labels[11])); 
    modeGroup = new ButtonGroup();
    modeGroup.add(option1);
    modeGroup.add(option2);
    buttonRow.add(submitButton); 
    fieldsPanelB.removeAll();
    fieldsPanelB.add(rowOne);
    fieldsPanelB.add(rowTwo);
    fieldsPanelB.add(rowThree);
    fieldsPanelB.add(rowFour);
    fieldsPanelB.add(Box.createRigidArea(spacerSize));
    fieldsPanelB.add(buttonRow);
    actionButton.setText(submitAction);
    buttonPanel.add(returnButton);
    currentPanel.add(fieldsPanelB);
  }

  private static void buildThirdForm()
  {
    rowOne.addLabel(StringDecoder.decode(labels[10]));
    rowOne.add(UiSupport.createHorizontalGap());
    rowOne.add(dateField);
    rowOne.add(UiSupport.createHorizontalGap()); 
    rowOne.add(dateLabel);
    rowTwo.addLabel(StringDecoder.decode(labels[6]));
    JRadioButton option1 = rowThree.addRadioButton(StringDecoder.decode(labels[15]), false);
    rowThree.add(UiSupport.createHorizontalGap());    
    // The second date field appears only in this form. submitEntry parses it as the end date when
    // labels[15] is chosen; otherwise it reads valueField with the unit.
    rowThree.add(secondDateField);
    rowThree.add(UiSupport.createHorizontalGap());
    rowThree.add(summaryLabel);
    JRadioButton option2 = rowFour.addRadioButton(StringDecoder.decode(labels[14]), false);
    rowFour.add(UiSupport.createHorizontalGap());
    valueField = rowFour.addNumberField("", 0, Short.MAX_VALUE, 10);
    rowFour.add(UiSupport.createHorizontalGap());
    unitCombo = rowFour.addComboBox(choices, optionDefault);
    modeGroup = new ButtonGroup();
    modeGroup.add(option1);
    modeGroup.add(option2);
    buttonRow.add(submitButton);
    fieldsPanelC.removeAll();
    fieldsPanelC.add(rowOne);
    fieldsPanelC.add(rowTwo);
    fieldsPanelC.add(rowThree);
    fieldsPanelC.add(rowFour);
    fieldsPanelC.add(Box.createRigidArea(spacerSize));
    fieldsPanelC.add(buttonRow);
    actionButton.setText(submitAction);
    buttonPanel.add(returnButton);
    currentPanel.add(fieldsPanelC);
  }

  /**
   * Called after a successful submit. It clears input before rebuilding, unlike the back button,
   * which calls showMode(0) and keeps the fields' text.
   */
  public static void reset()
  {
    mode = 0;
    clearFields(); 
    showCurrentMode();
  }
  
  public static void setSession(ChartSelection cs)
  {
    session = cs; 
  }

  private static void clearFields()
  {
    // Each field is checked for null because amountField and valueField stay null until a form has
    // been built.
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

    if (null != valueField)
    {
      valueField.setText("");
    }
    
    if ((null != unitCombo) && (unitCombo.getItemCount() > 0))
    {
      // Selects the first option, not optionDefault, which the forms select when they are built.
      unitCombo.setSelectedIndex(0);
    }
  }
 
  private boolean submitEntry()
  {
    // Read once so that every case in the switch below sees the same value.
    boolean test = suppressed;

    EntryBuilder entry = new EntryBuilder();
    // The session set through setSession is passed both here and to validate at the end; it may
    // still be null if setSession was never called.
    entry.setSelection(session); 

    // get entry date
    Date entryDate = parseDate(dateField.getText()); 
    ButtonModel model = modeGroup.getSelection();
    if (null == model)
    {
      MessageDialogs.showError(labels[20]);
      return false;
    }
    String option = model.getActionCommand();
    if (null == option)
    {
      // A selected button without an action command fails silently, with no message.
      return false;
    }

    if (null == entryDate)
    {
      dateField.requestFocusInWindow();
      return false;
    }

    entry.setNote(StatusLog.getText()); 
    // when suppressed, each mode runs on into the next
    switch (mode)
    {
      case 1:
      {       
        entry.setDate(entryDate);

        if (option.equals(StringDecoder.decode(labels[5])))
        {
          
          Unit unit = Unit.getInstance(unitCombo.getSelectedIndex());
          String amountValue = amountField.getText();
          if (amountValue.length() == 0)
          {
            MessageDialogs.showError(labels[23]);
            amountField.requestFocusInWindow();
            return false;
          }
          // The text must be a whole number. Integer.parseInt turns 12 into 12.0 here and throws
          // NumberFormatException for 2.5; the exception is not caught in this method.
          double amountAsDouble = Integer.parseInt(amountValue);
          entry.setAmount(new Amount(amountAsDouble, unit, SPVFrame.getDocument()));
          if (!test) {
            break;
          }
        }

        // For the other mode 1 choice, valueField is read as a second date, not as a number.
        entryDate = parseDate(valueField.getText());

        if (null == entryDate)
        {
          valueField.requestFocusInWindow();
          return false;
        }
        entry.setSecondDate(entryDate);
        if (!test) {
          break;
        }
      }

      case 2:
      {
        entry.setStartDate(entryDate);

        if (option.equals(StringDecoder.decode(labels[13])))
        {
          String daysSince = amountField.getText();
          if (daysSince.length() == 0)
          {
            MessageDialogs.showError(labels[21]);
            amountField.requestFocusInWindow();
            return false;
          }
          // The day count must be a whole number within int range, or parseInt throws; the field
          // itself allows 0 to 100.
          int daysSinceAsInt = Integer.parseInt(daysSince);
          entry.setDays(daysSinceAsInt);
          if (!test) {
            break;
          }
        }

        Unit unit = Unit.getInstance(unitCombo.getSelectedIndex());
        String amountValue = valueField.getText();

        if (amountValue.length() == 0)
        {
          MessageDialogs.showError(labels[23]);
          valueField.requestFocusInWindow();
          return false;
        }
        // Unlike mode 1, this path accepts decimals, for example 2.5.
        double amountAsDouble = Double.parseDouble(amountValue);
        entry.setMeasure(new Amount(amountAsDouble, unit, SPVFrame.getDocument()));
        if (!test) {
          break;
        }
      }

      case 3:
      {
        entry.setStartDate(entryDate); 

        if (option.equals(StringDecoder.decode(labels[15])))
        {
          entryDate = parseDate(secondDateField.getText());
          if (null == entryDate)
          {
            secondDateField.requestFocusInWindow();
            return false;
          }
          entry.setEndDate(entryDate);
          if (!test) {
            break;
          }
        }

        Unit unit = Unit.getInstance(unitCombo.getSelectedIndex());
        String amountValue = valueField.getText();

        if (amountValue.length() == 0)
        {
          MessageDialogs.showError(labels[19]);
          valueField.requestFocusInWindow();
          return false;
        }

        double amountAsDouble = Double.parseDouble(amountValue);
        entry.setValue(new Amount(amountAsDouble, unit, SPVFrame.getDocument())); 
        break;
      }
    }
    // The builder's validation decides acceptance. Only the first message in the returned list is
    // shown, and an empty list means the entry is accepted.
    ArrayList constraints = entry.validate(session);
    if (constraints.isEmpty())
    {
      MessageDialogs.showStatus(10, StringDecoder.decode(labels[22]) + " " + entry.getSummary());
      // On success the submit label is restored and the status log cleared; actionPerformed then
      // calls reset.
      resetSubmitButton();
      return true;
    }

    MessageDialogs.showStatus(10, (String) constraints.get(0));
    return false;
  }

  public void actionPerformed(ActionEvent e)
  {
    boolean test = suppressed;
    // Every return path below calls endBusy once. An exception thrown from submitEntry would leave
    // this method before endBusy.
    SPVFrame.beginBusy();

    String action = e.getActionCommand();

    // listen for submit action
    if (action.equals(submitAction))
    {
      switch (mode)
      {
        // mode selection
        case 0:
        {
          ButtonModel model = modeGroup.getSelection();
          if (null == model)
          {
            // The unlabeled break leaves the whole switch, so with nothing chosen the menu stays
            // as it is.
            break;
          }
          String option = model.getActionCommand();
          // The labeled block picks the new mode. With suppressed set, a match does not stop the
          // later checks. A command matching none of the three leaves the switch at the break
          // below without rebuilding.
          chosen:
          {
            if (option.equals(modeDateAction))
            {
              mode = 1;
              if (!test) {
                break chosen;
              }
            }
            if (option.equals(modeAmountAction))
            {
              mode = 2;
              if (!test) {
                break chosen;
              }
            }
            if (!option.equals(modeRangeAction))
            {
              break;
            }
            mode = 3;
          }
          // Rebuilds into the chosen form. With suppressed set, control continues into default and
          // submits the new form straight away.
          showCurrentMode();
          if (!test) {
            break;
          }
        } // case 0
        default:
        {
          // Modes 1 to 3 submit. On success the view returns to the menu with cleared fields; on
          // failure the form stays for correction.
          if (submitEntry())
          {
            reset();
          }
          break;
        }
      }
      // With suppressed set, control goes on to the back and help checks below instead of
      // returning here.
      if (!test)
      {
        
        SPVFrame.endBusy();
        return;
      }
    }

    if (action.equals(backAction))
    {
      showMode(0);
      if (!test)
      {
        SPVFrame.endBusy();
        return;
      }
    }

    if (action.equals(helpAction))
    {
      // The help target is the locale base URL joined with labels[18].
      UiSupport.validateSimple(UiSupport.getLocaleUrl() + labels[18]); 
    }
    SPVFrame.endBusy();
    return;
  }

  private static void refreshButtons()
  {
    buttonPanel.removeAll(); 
    // Glue comes first, so the buttons follow it in the row.
    buttonPanel.add(Box.createHorizontalGlue());
    switch (mode)
    {
      case 1:
      case 2:
      case 3:
      {
        buttonPanel.add(returnButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        break;
      }
    }
    buttonPanel.add(helpButton);
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(actionButton);
  }

  /**
   * The normal label comes back whenever resetSubmitButton runs, on each rebuild and after a
   * successful submit.
   */
  static void setSubmitLabel(boolean altLabel)
  {
    submitButton.setText(altLabel ? submitLabelAlt : submitLabel);
  }

  static Dimension getButtonSize()
  {
    return EntryModePanel.buttonSize;
  }

  /**
   * Entries are read by index throughout the class, so each must keep its position. Some uses pass
   * the entry through StringDecoder.decode and others use it directly. The array is set up after
   * the static block above, but only methods read it, so it is ready before any of them run.
   */
  private static final String[] labels = 
  {
    fromXorChars(toXorChars("")),//0
    fromXorChars(toXorChars("")),//1
    fromXorChars(toXorChars("")),//2
    fromXorChars(toXorChars("")),//3
    fromXorChars(toXorChars("")),//4
    fromXorChars(toXorChars("")),//5
    fromXorChars(toXorChars("")),//6
    fromXorChars(toXorChars("")),//7
    fromXorChars(toXorChars("")),//8
    fromXorChars(toXorChars("")),//9
    fromXorChars(toXorChars("")),//10
    fromXorChars(toXorChars("")),//11
    fromXorChars(toXorChars("")),//12
    fromXorChars(toXorChars("")),//13
    fromXorChars(toXorChars("")),//14
    fromXorChars(toXorChars("")),//15
    fromXorChars(toXorChars("")),//16
    fromXorChars(toXorChars("")),//17
    fromXorChars(toXorChars("")),//18
    fromXorChars(toXorChars("")),//19
    fromXorChars(toXorChars("")),//20
    fromXorChars(toXorChars("")),//21
    fromXorChars(toXorChars("")),//22
    fromXorChars(toXorChars("")),//23
  };

  /**
   * When true, the switches in showMode, submitEntry and actionPerformed run each case on into the
   * next instead of stopping at the current mode.
   */
  public static boolean suppressed = false;

  private static char[] toXorChars(String input)
  {
    // temp2 is the same array as temp1, so the in-place change below is in the returned array.
    char[] temp1 = input.toCharArray();
    char[] temp2 = temp1;
    // a one-character string gets a mask of its own
    if (temp1.length == 1)
    {
      // Only input of exactly one character is changed. Empty and longer strings come back as
      // their plain characters.
      temp1[0] ^= 0x60;
    }
    return temp2;
  }

  private static String fromXorChars(char[] input)
  {
    char[] temp1 = input;
    char[] temp2 = temp1;
    for (int i = 0; i < temp1.length; i++)
    {
      // Each character is XORed in place with one of five masks, chosen by its position modulo 5.
      // For example, index 7 gives 7 % 5 = 2 and the third mask, 0x2f. A one-character input from
      // toXorChars has already been XORed with 0x60 and now also gets 0x2e.
      temp1[i] ^= (i % 5 == 0? 0x2e : i % 5 == 1? 0x2c : i % 5 == 2? 0x2f : i % 5 == 3? 0x4f : 0x60);
    }
    // Interning makes equal results share a single String instance.
    return new String(temp2).intern();
  }
}
