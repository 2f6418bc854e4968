/*
 * Builds and drives a Swing form in which the user first picks one of three options and then fills
 * in a dated form for it, handing the values to a ReportBuilder to check. All widgets and the
 * current mode live in static fields, and the constructor records the new panel in current, so the
 * static methods rebuild that panel. setMode empties the shared rows and the panel, one of four
 * view builders refills them, and layoutButtons puts the button bar at the bottom. actionPerformed
 * moves from the chooser (mode 0) to a form (modes 1 to 3) on submit; a second submit runs
 * submitForm, which reads the fields by mode and selected option and returns to the chooser when
 * validation passes.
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

import com.brabeza.Account;
import com.brabeza.Measurement;
import com.brabeza.UnitType;

/**
 * Every widget and the mode are static, so the static methods act on whichever panel was
 * constructed last, held in current. Building a second panel rebinds all shared rows, fields and
 * buttons to it.
 */
public class ReportInputPanel extends FormPanel implements ActionListener {
   public static int level;
   /**
    * The three mode commands are handed to addRadioButton for the chooser's options.
    * actionPerformed compares the chosen button's action command against them to pick mode 1, 2 or
    * 3.
    */
   private static final String modeOneCommand;
   private static final String modeTwoCommand;
   private static final String modeThreeCommand;
   /**
    * These three commands are given to AppUtils.createButton with this panel as the listener, and
    * actionPerformed dispatches on them.
    */
   private static final String backCommand;
   private static final String submitCommand;
   private static final String helpCommand;
   /**
    * The five unit labels go into unitLabels in this order, and the combo index the user picks is
    * passed straight to UnitType.getInstance. Reordering them changes which unit a stored
    * measurement gets.
    */
   private static final String unitOne;
   private static final String unitTwo;
   private static final String unitThree;
   private static final String unitFour;
   private static final String unitFive;
   private static final String addLabel;
   private static final String saveLabel;
   private static Vector<String> unitLabels;
   /**
    * The panel that setMode empties and refills; it stays null until the constructor runs, so no
    * static view method may be called before that.
    */
   private static ReportInputPanel current;
   /**
    * modePanelA holds the chooser, and B, C and D hold the forms for modes 1, 2 and 3; the
    * builders add the shared rows to them.
    */
   private static FormPanel modePanelA;
   private static FormPanel modePanelB;
   private static FormPanel modePanelC;
   private static FormPanel modePanelD;
   /**
    * The bottom bar for help, back and submit, emptied and refilled by layoutButtons on each view
    * change.
    */
   private static FormPanel buttonPanel;
   /**
    * Replaced by every view builder: it holds the chooser's three radio buttons in mode 0 and the
    * form's two option buttons in modes 1 to 3. submitForm and actionPerformed read its selection.
    */
   private static ButtonGroup modeGroup;
   private static JButton submitButton;
   private static JButton backButton;
   private static JButton helpButton;
   private static JButton saveButton;
   /**
    * Set through setReportSource and passed both to the ReportBuilder and to its validate call.
    */
   private static Account reportSource;
   /**
    * 0 shows the chooser and 1 to 3 show a form. The static initializer sets 1, but buildUi sets 0
    * before the first view is built.
    */
   private static int mode;
   private static Dimension fieldSize;
   /**
    * The same six rows serve every view; setMode empties them before a builder adds new content.
    */
   private static FormPanel dateRow;
   private static FormPanel periodRow;
   private static FormPanel valueRow;
   private static FormPanel secondValueRow;
   private static FormPanel buttonRow;
   private static FormPanel titleRow;
   /**
    * The two date fields are created once in the constructor and survive view changes, so their
    * text persists until clearFields. valueField, secondValueField and unitCombo are replaced each
    * time a form view is built.
    */
   private static DateInputField dateField;
   private static DateInputField secondDateField;
   private static NumberField valueField;
   private static NumberField secondValueField;
   private static JComboBox unitCombo;
   private static JLabel startLabel;
   private static JLabel endLabel;
   private static final Dimension labelSize;
   private static final Dimension buttonWidth;
   private static final Dimension spacerSize;
   /**
    * Copied into a local at the start of setMode, submitForm and actionPerformed, where it decides
    * whether a switch case stops or runs on into the next one.
    */
   public static boolean strictMode;
   /**
    * Label texts are looked up by fixed index, 0 through 23, so entries must keep their positions.
    * Some are passed through StringDecoder.decode where they are used and some are used as they
    * are.
    */
   private static final String[] labels = new String[]{
    xorDecode(xorPrepare(""))
    ,xorDecode(xorPrepare(""))
    ,xorDecode(xorPrepare(""))
    ,xorDecode(xorPrepare(""))
    ,xorDecode(xorPrepare(""))
    ,xorDecode(xorPrepare(""))
    ,xorDecode(xorPrepare(""))
    ,xorDecode(xorPrepare(""))
    ,xorDecode(xorPrepare(""))
    ,xorDecode(xorPrepare(""))
    ,xorDecode(xorPrepare(""))
    ,xorDecode(xorPrepare(""))
    ,xorDecode(xorPrepare(""))
    ,xorDecode(xorPrepare(""))
    ,xorDecode(xorPrepare(""))
    ,xorDecode(xorPrepare(""))
    ,xorDecode(xorPrepare(""))
    ,xorDecode(xorPrepare(""))
    ,xorDecode(xorPrepare(""))
    ,xorDecode(xorPrepare(""))
    ,xorDecode(xorPrepare(""))
    ,xorDecode(xorPrepare(""))
    ,xorDecode(xorPrepare(""))
    ,xorDecode(xorPrepare(""))
   };

   static {
      level = 2;
      modeOneCommand = StringDecoder.decode(xorDecode(xorPrepare("")));
      modeTwoCommand = StringDecoder.decode(xorDecode(xorPrepare("")));
      modeThreeCommand = StringDecoder.decode(xorDecode(xorPrepare("")));
      backCommand = StringDecoder.decode(xorDecode(xorPrepare("")));
      submitCommand = StringDecoder.decode(xorDecode(xorPrepare("")));
      helpCommand = StringDecoder.decode(xorDecode(xorPrepare("")));
      unitOne = StringDecoder.decode(xorDecode(xorPrepare("")));
      unitTwo = StringDecoder.decode(xorDecode(xorPrepare("")));
      unitThree = StringDecoder.decode(xorDecode(xorPrepare("")));
      unitFour = StringDecoder.decode(xorDecode(xorPrepare("")));
      unitFive = StringDecoder.decode(xorDecode(xorPrepare("")));
      addLabel = StringDecoder.decode(xorDecode(xorPrepare("")));
      saveLabel = StringDecoder.decode(xorDecode(xorPrepare("")));
      // The unit strings are assigned above before being added here, so the list order matches
      // unitOne to unitFive.
      unitLabels = new Vector<>();
      unitLabels.add(unitOne);
      unitLabels.add(unitTwo);
      unitLabels.add(unitThree);
      unitLabels.add(unitFour);
      unitLabels.add(unitFive);
      current = null;
      modePanelA = null;
      modePanelB = null;
      modePanelC = null;
      modePanelD = null;
      buttonPanel = null;
      modeGroup = null;
      submitButton = null;
      backButton = null;
      helpButton = null;
      saveButton = null;
      reportSource = null;
      mode = 1;
      // The row size is fixed in pixels, while the widths of labelSize and buttonWidth below go
      // through AppUtils.scale.
      fieldSize = new Dimension(680, 22);
      dateRow = null;
      periodRow = null;
      valueRow = null;
      secondValueRow = null;
      buttonRow = null;
      titleRow = null;
      dateField = null;
      secondDateField = null;
      valueField = null;
      secondValueField = null;
      // Starts as an empty combo, so clearFields can reach it before any form view replaces it;
      // the item-count check there skips a combo with no items.
      unitCombo = new JComboBox<>();
      startLabel = null;
      endLabel = null;
      labelSize = new Dimension((int)AppUtils.scale(180.0F), 22);
      buttonWidth = new Dimension((int)AppUtils.scale(60.0F), 22);
      spacerSize = new Dimension(0, 3);
   }

   public ReportInputPanel(Dimension size, int horizontalGap, int verticalGap) {
      super(size, horizontalGap, verticalGap);
      // Only the chooser panel gets a fixed width of 1000 with the caller's height; the form
      // panels take the given size unchanged.
      modePanelA = new FormPanel(new Dimension(1000, (int)size.getHeight()), horizontalGap, verticalGap);
      modePanelB = new FormPanel(size, horizontalGap, verticalGap);
      modePanelC = new FormPanel(size, horizontalGap, verticalGap);
      modePanelD = new FormPanel(size, horizontalGap, verticalGap);
      // current must be set before buildUi, because buildUi ends in refresh, and setMode hides and
      // empties current.
      current = this;
      dateField = new DateInputField(this, null);
      secondDateField = new DateInputField(this, null);
      this.buildUi();
   }

   /**
    * Creates the shared rows, buttons and button bar, then shows the chooser. The rows and
    * saveButton have to exist before refresh, because setMode empties every row and clearStatus
    * sets the save button's text.
    */
   private void buildUi() {
      dateRow = new FormPanel(fieldSize, 0);
      periodRow = new FormPanel(fieldSize, 0);
      valueRow = new FormPanel(fieldSize, 0);
      secondValueRow = new FormPanel(fieldSize, 0);
      buttonRow = new FormPanel(fieldSize, 0);
      titleRow = new FormPanel(fieldSize, 0);
      submitButton = AppUtils.createButton(submitCommand, this);
      buttonPanel = new FormPanel(fieldSize, 0);
      buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
      // The save button takes its behaviour from a SubmitAction built with this panel and the add
      // label, not from actionPerformed.
      SubmitAction saveAction = new SubmitAction(this, addLabel);
      saveButton = new JButton(saveAction);
      helpButton = AppUtils.createButton(helpCommand, this);
      backButton = AppUtils.createButton(backCommand, this);
      mode = 0;
      refresh();
      buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonPanel.add(helpButton);
   }

   /**
    * Lower-cases the default date pattern and wraps it between labels[1] and labels[0]; a pattern
    * of dd.MM.yyyy, for example, is shown as dd.mm.yyyy.
    */
   private static String formatPattern() {
      String pattern = DateFormats.defaultDateFormat().toPattern();
      return labels[1] + pattern.toLowerCase() + labels[0];
   }

   /**
    * Rebuilds the view for the mode already stored, so callers set mode first and then call this.
    */
   private static void refresh() {
      setMode(mode);
   }

   public static void setMode(int newMode) {
      // The panel is hidden while its children are swapped and shown again at the end.
      boolean anomalyPrimary = strictMode;
      mode = newMode;
      current.setVisible(false);
      current.removeAll();
      String pattern = DateFormats.defaultDateFormat().toPattern();
      // New labels are made on each call, both showing the same pattern text that formatPattern
      // builds; the mode 2 and 3 forms place startLabel, and modes 1 and 3 place endLabel.
      startLabel = new JLabel(labels[1] + pattern.toLowerCase() + labels[0]);
      endLabel = new JLabel(labels[1] + pattern.toLowerCase() + labels[0]);
      // Every shared row is emptied before a builder refills it. Without this, each switch would
      // add another set of texts and buttons to rows that still hold the old ones.
      titleRow.removeAll();
      dateRow.removeAll();
      periodRow.removeAll();
      valueRow.removeAll();
      secondValueRow.removeAll();
      buttonRow.removeAll();
      clearStatus();
      // with the flag set, each view falls through into the next one
      switch(newMode) {
      case 0:
         buildInitialView();
         if (!anomalyPrimary) {
            layoutButtons();
            current.add(buttonPanel);
            break;
         }
      case 1:
         buildModeOneView();
         if (!anomalyPrimary) {
            layoutButtons();
            current.add(buttonPanel);
            break;
         }
      case 2:
         buildModeTwoView();
         if (!anomalyPrimary) {
            layoutButtons();
            current.add(buttonPanel);
            break;
         }
      case 3:
         buildModeThreeView();
         layoutButtons();
         current.add(buttonPanel);
         break;
      default:
         layoutButtons();
         current.add(buttonPanel);
      }

      current.setVisible(true);
   }

   /**
    * Turns field text into a Date with the default date format. Null, empty and unparsable text
    * all log labels[23] and give null, which the callers treat as a reason to refocus the field
    * and stop.
    */
   private Date parseDate(String input) {
      if (null != input && input.length() != 0) {
         SimpleDateFormat dateFormatter = DateFormats.defaultDateFormat();
         // With leniency off, an out-of-range part such as month 13 is rejected instead of rolling
         // into the next year. DateFormat.parse(String) reads from the start of the text and
         // ignores characters left after a complete date.
         dateFormatter.setLenient(false);

         try {
            return dateFormatter.parse(input);
         } catch (ParseException ex) {
            Logger.error(StringDecoder.decode(labels[23]));
            return null;
         }
      } else {
         Logger.error(StringDecoder.decode(labels[23]));
         return null;
      }
   }

   /**
    * Puts the save button back to its add text and empties the status bar. submitForm takes that
    * status text as the report note, so clearing it after a successful submit keeps the note from
    * carrying into the next report.
    */
   private static void clearStatus() {
      saveButton.setText(addLabel);
      StatusBar.setText("");
   }

   /**
    * When DateSettings has no value, or an empty one, logs labels[22] at level 20 and opens
    * OptionsDialog over the main frame with argument 3; otherwise it does nothing.
    */
   public static void checkRegistration() {
      if (DateSettings.getInstance().isUnset() || DateSettings.getInstance().getValue().equals("")) {
         Logger.log(20, labels[22]);
         OptionsDialog.showDialog(SPVFrame.instance, 3);
      }

   }

   /**
    * Fills the chooser: a title line with the project name, an italic line and three radio
    * buttons, one for each mode command. Only modePanelA is emptied here; the form builders add to
    * their panels without clearing them.
    */
   private static void buildInitialView() {
      modePanelA.removeAll();
      titleRow.addText(StringDecoder.decode(labels[21]));
      titleRow.addSeparator();
      // Bold and italic fonts are derived from the title row's own font, so they keep its face and
      // size.
      Font normal = titleRow.getFont();
      Font bold = new Font(normal.getName(), Font.BOLD, normal.getSize());
      String title = SPVFrame.getProject().getName();
      StyledLabel l1 = new StyledLabel(title, labelSize, bold);
      titleRow.addStyledLabel(l1);
      Font italic = new Font(normal.getName(), Font.ITALIC, normal.getSize());
      StyledLabel l2 = new StyledLabel(StringDecoder.decode(labels[3]), labelSize, italic);
      dateRow.addStyledLabel(l2);
      JRadioButton rb1 = periodRow.addRadioButton(modeOneCommand, false);
      JRadioButton rb2 = valueRow.addRadioButton(modeTwoCommand, false);
      JRadioButton rb3 = secondValueRow.addRadioButton(modeThreeCommand, false);
      // A new group drops the previous view's buttons. All three start unselected, so getSelection
      // stays null until the user picks one, which actionPerformed treats as no choice.
      modeGroup = new ButtonGroup();
      modeGroup.add(rb1);
      modeGroup.add(rb2);
      modeGroup.add(rb3);
      modePanelA.setLayout(new BoxLayout(modePanelA, BoxLayout.Y_AXIS));
      modePanelA.add(titleRow);
      modePanelA.add(dateRow);
      modePanelA.add(periodRow);
      modePanelA.add(valueRow);
      modePanelA.add(secondValueRow);
      submitButton.setText(StringDecoder.decode(labels[20]));
      buttonPanel.add(backButton);
      current.add(modePanelA);
   }

   /**
    * Builds the mode 1 form: a date with its pattern hint, then two options, a number with a unit
    * or a second field. submitForm checks the selected button's action command against labels[10]
    * to tell the options apart.
    */
   private static void buildModeOneView() {
      FormPanel targetPanel = modePanelB;
      dateRow.addText(StringDecoder.decode(labels[12]));
      dateRow.add(AppUtils.horizontalGap());
      dateRow.add(dateField);
      dateRow.add(AppUtils.horizontalGap());
      dateRow.addText(formatPattern());
      periodRow.addText(StringDecoder.decode(labels[3]));
      JRadioButton rb1 = valueRow.addRadioButton(StringDecoder.decode(labels[10]), false);
      valueRow.add(AppUtils.horizontalGap());
      valueField = valueRow.addNumberField("", 0, 32767, 3);
      valueRow.add(AppUtils.horizontalGap());
      unitCombo = valueRow.addComboBox(unitLabels, unitTwo);
      JRadioButton rb2 = secondValueRow.addRadioButton(StringDecoder.decode(labels[11]), false);
      // secondValueField is a NumberField, yet in mode 1 submitForm reads it with parseDate, so
      // this option expects text in the default date format, as endLabel beside it shows.
      secondValueField = new NumberField("", 6);
      secondValueRow.add(AppUtils.horizontalGap());
      secondValueRow.add(secondValueField);
      secondValueRow.add(AppUtils.horizontalGap());
      secondValueRow.add(endLabel);
      modeGroup = new ButtonGroup();
      modeGroup.add(rb1);
      modeGroup.add(rb2);
      buttonRow.add(saveButton);
      targetPanel.add(dateRow);
      targetPanel.add(periodRow);
      targetPanel.add(valueRow);
      targetPanel.add(secondValueRow);
      targetPanel.add(Box.createRigidArea(spacerSize));
      targetPanel.add(buttonRow);
      submitButton.setText(submitCommand);
      buttonPanel.remove(backButton);
      current.add(targetPanel);
   }

   /**
    * Mode 2 form: a start date and two options, a number in valueField that submitForm stores with
    * setPercent, or a number and unit that it stores with setMinimum.
    */
   private static void buildModeTwoView() {
      dateRow.addText(StringDecoder.decode(labels[9]));
      dateRow.add(AppUtils.horizontalGap());
      dateRow.add(dateField);
      dateRow.add(AppUtils.horizontalGap());
      dateRow.add(startLabel);
      periodRow.addText(StringDecoder.decode(labels[3]));
      JRadioButton rb = valueRow.addRadioButton(StringDecoder.decode(labels[5]), false);
      valueRow.add(AppUtils.horizontalGap());
      valueField = valueRow.addNumberField("", 0, 100, 10);
      valueRow.add(AppUtils.horizontalGap());
      valueRow.addText(StringDecoder.decode(labels[7]));
      JRadioButton rb2 = secondValueRow.addRadioButton(StringDecoder.decode(labels[8]), false);
      secondValueRow.add(AppUtils.horizontalGap());
      secondValueField = secondValueRow.addNumberField("", 0, 32767, 10);
      secondValueRow.add(AppUtils.horizontalGap());
      secondValueRow.addText(StringDecoder.decode(labels[4]));
      secondValueRow.add(AppUtils.horizontalGap());
      unitCombo = secondValueRow.addComboBox(unitLabels, unitTwo);
      secondValueRow.add(AppUtils.horizontalGap());
      secondValueRow.addText(StringDecoder.decode(labels[6]));
      modeGroup = new ButtonGroup();
      modeGroup.add(rb);
      modeGroup.add(rb2);
      buttonRow.add(saveButton);
      modePanelC.add(dateRow);
      modePanelC.add(periodRow);
      modePanelC.add(valueRow);
      modePanelC.add(secondValueRow);
      modePanelC.add(Box.createRigidArea(spacerSize));
      modePanelC.add(buttonRow);
      submitButton.setText(submitCommand);
      buttonPanel.add(backButton);
      current.add(modePanelC);
   }

   /**
    * Mode 3 form: a start date and two options, an end date in secondDateField or a number and
    * unit that submitForm stores with setFinalMeasurement. secondDateField is placed only by this
    * view.
    */
   private static void buildModeThreeView() {
      dateRow.addText(StringDecoder.decode(labels[9]));
      dateRow.add(AppUtils.horizontalGap());
      dateRow.add(dateField);
      dateRow.add(AppUtils.horizontalGap());
      dateRow.add(startLabel);
      periodRow.addText(StringDecoder.decode(labels[3]));
      JRadioButton rb = valueRow.addRadioButton(StringDecoder.decode(labels[16]), false);
      valueRow.add(AppUtils.horizontalGap());
      valueRow.add(secondDateField);
      valueRow.add(AppUtils.horizontalGap());
      valueRow.add(endLabel);
      JRadioButton rb2 = secondValueRow.addRadioButton(StringDecoder.decode(labels[19]), false);
      secondValueRow.add(AppUtils.horizontalGap());
      secondValueField = secondValueRow.addNumberField("", 0, 32767, 10);
      secondValueRow.add(AppUtils.horizontalGap());
      unitCombo = secondValueRow.addComboBox(unitLabels, unitTwo);
      modeGroup = new ButtonGroup();
      modeGroup.add(rb);
      modeGroup.add(rb2);
      buttonRow.add(saveButton);
      modePanelD.add(dateRow);
      modePanelD.add(periodRow);
      modePanelD.add(valueRow);
      modePanelD.add(secondValueRow);
      modePanelD.add(Box.createRigidArea(spacerSize));
      modePanelD.add(buttonRow);
      submitButton.setText(submitCommand);
      buttonPanel.add(backButton);
      current.add(modePanelD);
   }

   /**
    * Returns to the chooser with empty inputs; actionPerformed calls it after submitForm succeeds.
    * The fields are cleared before the rebuild.
    */
   public static void reset() {
      mode = 0;
      clearFields();
      refresh();
   }

   public static void setReportSource(Account dataSource) {
      reportSource = dataSource;
   }

   /**
    * valueField and secondValueField stay null until a form view first creates them, hence the
    * null checks. The combo goes back to index 0, the first unit label.
    */
   private static void clearFields() {
      if (null != dateField) {
         dateField.setText("");
      }

      if (null != secondDateField) {
         secondDateField.setText("");
      }

      if (null != valueField) {
         valueField.setText("");
      }

      if (null != secondValueField) {
         secondValueField.setText("");
      }

      if (null != unitCombo && unitCombo.getItemCount() > 0) {
         unitCombo.setSelectedIndex(0);
      }

   }

   private boolean submitForm() {
      boolean antiTamper = strictMode;
      ReportBuilder reportBuilder = new ReportBuilder();
      reportBuilder.setSource(reportSource);
      // The first date is parsed before the option is checked, so an empty date field logs the
      // parse message even when the method then stops for a missing option.
      Date fromDate = this.parseDate(dateField.getText());
      ButtonModel model = modeGroup.getSelection();
      // No option selected logs labels[18] as it is, without StringDecoder.decode, and gives
      // false.
      if (null == model) {
         Logger.warn(labels[18]);
         return false;
      } else {
         String valueType = model.getActionCommand();
         if (null == valueType) {
            return false;
         } else if (null == fromDate) {
            dateField.requestFocusInWindow();
            return false;
         } else {
            // The status bar text becomes the note before any mode-specific value is read.
            reportBuilder.setNote(StatusBar.getText());
            // with the flag set, each mode falls through into the next one
            switch(mode) {
            // With the flag clear, mode 1 stores the date, then either a whole-number value with
            // the chosen unit or, for the other option, a second date.
            case 1:
               reportBuilder.setDate(fromDate);
               if (valueType.equals(StringDecoder.decode(labels[10]))) {
                  UnitType primaryUnit = UnitType.getInstance(unitCombo.getSelectedIndex());
                  String valueText = valueField.getText();
                  if (valueText.length() == 0) {
                     Logger.warn(labels[15]);
                     valueField.requestFocusInWindow();
                     return false;
                  }

                  // The value must be a whole number: "12" gives 12.0, while "1.5" makes
                  // Integer.parseInt throw NumberFormatException.
                  double value = Integer.parseInt(valueText);
                  reportBuilder.setMeasurement(new Measurement(value, primaryUnit, SPVFrame.getProject()));
                  if (!antiTamper) {
                     break;
                  }
               }

               // For the other mode 1 option the second field is parsed as a date; failure
               // refocuses that field and stops.
               fromDate = this.parseDate(secondValueField.getText());
               if (null == fromDate) {
                  secondValueField.requestFocusInWindow();
                  return false;
               }

               reportBuilder.setSecondDate(fromDate);
               if (!antiTamper) {
                  break;
               }
            // Mode 2 stores the first date as the start date, then either a whole-number percent
            // or a minimum with a unit.
            case 2:
               reportBuilder.setStartDate(fromDate);
               if (valueType.equals(StringDecoder.decode(labels[5]))) {
                  String percentText = valueField.getText();
                  if (percentText.length() == 0) {
                     Logger.warn(labels[17]);
                     valueField.requestFocusInWindow();
                     return false;
                  }

                  reportBuilder.setPercent(Integer.parseInt(percentText));
                  if (!antiTamper) {
                     break;
                  }
               }

               UnitType minUnit = UnitType.getInstance(unitCombo.getSelectedIndex());
               String minPart = secondValueField.getText();
               if (minPart.length() == 0) {
                  Logger.warn(labels[15]);
                  secondValueField.requestFocusInWindow();
                  return false;
               }

               // The minimum accepts decimals through Double.parseDouble, so "2.5" gives 2.5 in
               // the unit picked in the combo.
               double partVal = Double.parseDouble(minPart);
               reportBuilder.setMinimum(new Measurement(partVal, minUnit, SPVFrame.getProject()));
               if (!antiTamper) {
                  break;
               }
            // Mode 3 stores the start date, then either an end date from secondDateField or a
            // final measurement with a unit.
            case 3:
               reportBuilder.setStartDate(fromDate);
               if (valueType.equals(StringDecoder.decode(labels[16]))) {
                  Date endDate = this.parseDate(secondDateField.getText());
                  if (null == endDate) {
                     secondDateField.requestFocusInWindow();
                     return false;
                  }

                  reportBuilder.setEndDate(endDate);
                  if (!antiTamper) {
                     break;
                  }
               }

               UnitType finalUnit = UnitType.getInstance(unitCombo.getSelectedIndex());
               String finalText = secondValueField.getText();
               if (finalText.length() == 0) {
                  Logger.warn(labels[14]);
                  secondValueField.requestFocusInWindow();
                  return false;
               }

               double finalValue = Double.parseDouble(finalText);
               reportBuilder.setFinalMeasurement(new Measurement(finalValue, finalUnit, SPVFrame.getProject()));
               break;
            default:
               break;
            }

            // Validation runs against reportSource. On success the summary is shown after
            // labels[13] and the status is cleared; otherwise the first error alone is shown and
            // the form stays as it is.
            ArrayList errors = reportBuilder.validate(reportSource);
            if (errors.isEmpty()) {
               Logger.show(10, StringDecoder.decode(labels[13]) + " " + reportBuilder.getSummary());
               clearStatus();
               return true;
            } else {
               Logger.show(10, (String)errors.get(0));
               return false;
            }
         }
      }
   }

   public void actionPerformed(ActionEvent event) {
      boolean bypassFlag = strictMode;
      // Each path brackets its work between beginBusy and endBusy. With the flag clear, each
      // handled command calls endBusy itself and returns; other commands reach the final call.
      SPVFrame.beginBusy();
      String command = event.getActionCommand();
      if (command.equals(submitCommand)) {
         submit: {
            switch(mode) {
            case 0:
               // From the chooser, submit only switches mode: the selected button's command picks
               // 1, 2 or 3 and refresh shows that form; nothing is submitted. With nothing
               // selected, or an unknown command, the view stays.
               ButtonModel model = modeGroup.getSelection();
               if (null != model) {
                  String action = model.getActionCommand();
                  chosen: {
                     if (action.equals(modeOneCommand)) {
                        mode = 1;
                        if (!bypassFlag) {
                           break chosen;
                        }
                     }

                     if (action.equals(modeTwoCommand)) {
                        mode = 2;
                        if (!bypassFlag) {
                           break chosen;
                        }
                     }

                     if (!action.equals(modeThreeCommand)) {
                        break submit;
                     }

                     mode = 3;
                  }

                  refresh();
                  if (bypassFlag) {
                     break;
                  }
               }

               break submit;
            default:
               break;
            }

            // In modes 1 to 3, submit runs submitForm, and only a true result resets to the
            // chooser; on false the form and its inputs remain for correction.
            if (this.submitForm()) {
               reset();
            }
         }

         if (!bypassFlag) {
            SPVFrame.endBusy();
            return;
         }
      }

      // Back returns to the chooser without clearing fields, so the two date fields still hold
      // their text when a form is built again.
      if (command.equals(backCommand)) {
         setMode(0);
         if (!bypassFlag) {
            SPVFrame.endBusy();
            return;
         }
      }

      if (command.equals(helpCommand)) {
         // Passes the locale document path joined with labels[2] to AppUtils.isValid, ignoring its
         // result.
         AppUtils.isValid(AppUtils.getLocaleDocPath() + labels[2]);
      }

      SPVFrame.endBusy();
   }

   /**
    * Refills the bar in this order: glue, then back and a 10 pixel gap in modes 1 to 3 only, then
    * help, another 10 pixel gap and submit. In mode 0 there is no back button.
    */
   private static void layoutButtons() {
      buttonPanel.removeAll();
      buttonPanel.add(Box.createHorizontalGlue());
      switch(mode) {
      case 1:
      case 2:
      case 3:
         buttonPanel.add(backButton);
         buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
         break;
      default:
         break;
      }

      buttonPanel.add(helpButton);
      buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonPanel.add(submitButton);
   }

   /**
    * Toggles the save button text between the save and add labels; clearStatus sets it back to the
    * add label.
    */
   static void setSaveMode(boolean saveMode) {
      saveButton.setText(saveMode ? saveLabel : addLabel);
   }

   /**
    * Width is the scaled 60, height a fixed 22.
    */
   static Dimension getButtonSize() {
      return buttonWidth;
   }

   // first stage of the string unmasking: a single character gets its own key
   private static char[] xorPrepare(String input) {
      // toCharArray gives a new array, which is changed in place and returned, so the literal
      // itself is left as it was.
      char[] data = input.toCharArray();
      // For two or more characters the loop body never runs; for exactly one, that character is
      // XORed with 99 and the loop ends.
      while (data.length < 2) {
         if (data.length != 0) {
            data[0] = (char)(data[0] ^ 99);
            break;
         }
      }

      return data;
   }

   // second stage: every character is masked with a key cycling over five values
   private static String xorDecode(char[] input) {
      // The key depends only on position: index i uses entry i % 5 of 124, 85, 7, 1, 99, so index
      // 7 gives 7 % 5 = 2 and key 7.
      int length = input.length;
      int i = 0;

      do {
         int key;
         switch(i % 5) {
         case 0:
            key = 124;
            break;
         case 1:
            key = 85;
            break;
         case 2:
            key = 7;
            break;
         case 3:
            key = 1;
            break;
         default:
            key = 99;
         }

         // XOR with a given key undoes itself, so the same index-based key applied twice restores
         // a character.
         input[i] = (char)(input[i] ^ key);
         ++i;
      } while (i < length);

      // intern returns the pooled instance, so equal label strings built here share one String
      // object.
      return (new String(input)).intern();
   }

}
