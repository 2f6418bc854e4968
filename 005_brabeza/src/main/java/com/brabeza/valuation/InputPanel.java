/*
 * Builds a multi-page Swing entry form inside one static panel instance: page 0 offers three radio
 * choices, and confirming one switches to page 1, 2 or 3, each laying out a date field, number
 * fields, a unit combo box and a second radio group. All widgets, rows and the page number live in
 * static fields, so the constructor must run before showPage, resetForm or any page builder, since
 * they reach the panel through instance. showPage empties the shared row panels, lets one builder
 * refill them and then rebuilds the button bar. actionPerformed routes the confirm, restart and
 * help commands, and submitForm reads the fields for currentPage into a RecordBuilder that is
 * applied to the target account. Labels and messages come from string tables filled during class
 * initialization.
 */
package com.brabeza.valuation;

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
 * The panel is also the ActionListener for its own buttons; each construction overwrites the
 * static instance and section fields, so only the latest panel is driven by the static methods.
 */
public class InputPanel extends OptionPanel implements ActionListener {

   /**
    * Each constant passes through the two helpers and then FileUtils.getString; actionConfirm,
    * actionRestart and actionHelp are compared with the event's action command, and optionOne to
    * optionThree with the page 0 radio commands.
    */
   private static final String optionOne = FileUtils.getString(fromXorChars(toXorChars("")));
   private static final String optionTwo = FileUtils.getString(fromXorChars(toXorChars("")));
   private static final String optionThree = FileUtils.getString(fromXorChars(toXorChars("")));
   private static final String actionRestart = FileUtils.getString(fromXorChars(toXorChars("")));
   private static final String actionConfirm = FileUtils.getString(fromXorChars(toXorChars("")));
   private static final String actionHelp = FileUtils.getString(fromXorChars(toXorChars("")));
   private static final String unitDays = FileUtils.getString(fromXorChars(toXorChars("")));
   private static final String defaultUnit = FileUtils.getString(fromXorChars(toXorChars("")));
   private static final String unitWeeks = FileUtils.getString(fromXorChars(toXorChars("")));
   private static final String unitMonths = FileUtils.getString(fromXorChars(toXorChars("")));
   private static final String unitYears = FileUtils.getString(fromXorChars(toXorChars("")));
   private static final String labelDetails = FileUtils.getString(fromXorChars(toXorChars("")));
   private static final String labelHide = FileUtils.getString(fromXorChars(toXorChars("")));
   /**
    * Filled by the static initializer in a fixed order; submitForm passes the combo's selected
    * index to Unit.fromIndex, so this order decides which unit each index stands for.
    */
   private static Vector unitChoices = new Vector();
   /**
    * Set by the constructor; showPage calls instance.setVisible first, so a call before
    * construction fails with a NullPointerException.
    */
   private static InputPanel instance = null;
   private static OptionPanel firstSection = null;
   private static OptionPanel secondSection = null;
   private static OptionPanel thirdSection = null;
   private static OptionPanel fourthSection = null;
   private static OptionPanel buttonBar = null;
   /**
    * Replaced by every page builder, so submitForm and actionPerformed read the selection of the
    * group the last built page created.
    */
   private static ButtonGroup choiceGroup = null;
   private static JButton confirmButton = null;
   private static JButton restartButton = null;
   private static JButton helpButton = null;
   private static JButton detailsButton = null;
   /**
    * Null until setTarget runs; submitForm hands it both to the RecordBuilder and to applyTo.
    */
   private static com.brabeza.Account target = null;
   /**
    * 0 is the choice page and 1 to 3 are the entry pages; it selects the case in showPage,
    * layoutButtons, actionPerformed and submitForm.
    */
   private static int currentPage = 1;
   private static Dimension fieldSize = new Dimension(680, 22);
   private static OptionPanel dateRow = null;
   private static OptionPanel rateRow = null;
   private static OptionPanel amountRow = null;
   private static OptionPanel optionRow = null;
   private static OptionPanel buttonRow = null;
   private static OptionPanel titleRow = null;
   /**
    * Created once in the constructor and reused by pages 1 to 3, so text typed on one page
    * survives into the next until clearFields runs.
    */
   private static FixedSizeTextField dateField = null;
   private static FixedSizeTextField endDateField = null;
   /**
    * Replaced by addNumberField each time page 1 or 2 is built, so it always refers to the field
    * of the most recent page.
    */
   private static AmountField amountField = null;
   private static AmountField valueField = null;
   private static JComboBox unitCombo = new JComboBox();
   private static JLabel startDateLabel = null;
   private static JLabel endDateLabel = null;
   private static final Dimension labelWidth;
   private static final Dimension narrowFieldSize;
   private static final Dimension spacerSize;
   /**
    * When true, the switches in showPage and submitForm fall through into later cases, and a
    * confirm in actionPerformed also runs the restart and help checks.
    */
   public static boolean verbose;
   public static int maxPage;
   /**
    * Assigned in the static initializer; this class reads indices 0 through 24.
    */
   private static String[] messages;


   /**
    * The first section gets a fixed width of 1000 with the given height, while the other three
    * sections take the size as passed.
    */
   public InputPanel(Dimension size, int grid, int ix) {
      super(size, grid, ix);
      firstSection = new OptionPanel(new Dimension(1000, (int)size.getHeight()), grid, ix);
      secondSection = new OptionPanel(size, grid, ix);
      thirdSection = new OptionPanel(size, grid, ix);
      fourthSection = new OptionPanel(size, grid, ix);
      // Must precede initComponents, which reaches showPage and dereferences instance.
      instance = this;
      dateField = new FixedSizeTextField(this, null);
      endDateField = new FixedSizeTextField(this, null);
      this.initComponents();
   }

   /**
    * Creates the shared rows and buttons and shows page 0; the details button takes its action
    * from a FieldFactory bound to this panel and labelDetails.
    */
   private void initComponents() {
      dateRow = new OptionPanel(fieldSize, 0);
      rateRow = new OptionPanel(fieldSize, 0);
      amountRow = new OptionPanel(fieldSize, 0);
      optionRow = new OptionPanel(fieldSize, 0);
      buttonRow = new OptionPanel(fieldSize, 0);
      titleRow = new OptionPanel(fieldSize, 0);
      confirmButton = UiConfig.createButton(actionConfirm, this);
      buttonBar = new OptionPanel(fieldSize, 0);
      buttonBar.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
      FieldFactory buttonFactory = new FieldFactory(this, labelDetails);
      detailsButton = new JButton(buttonFactory);
      helpButton = UiConfig.createButton(actionHelp, this);
      restartButton = UiConfig.createButton(actionRestart, this);
      // refreshPage already rebuilds the button bar through layoutButtons; the two adds below then
      // run on that bar, and since AWT moves a component that is added again, the help button ends
      // up last with a spacer before it until the next showPage.
      currentPage = 0;
      refreshPage();
      buttonBar.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonBar.add(helpButton);
   }

   /**
    * The current date format pattern is lowercased and wrapped in messages[5] and messages[6]; a
    * pattern such as dd/MM/yyyy shows as dd/mm/yyyy.
    */
   private static String datePattern() {
      String pattern = DateFormats.getDateFormat().toPattern();
      return messages[5] + pattern.toLowerCase() + messages[6];
   }

   private static void refreshPage() {
      showPage(currentPage);
   }

   /**
    * The panel stays hidden while its children are removed and re-added, and every case path ends
    * by adding the button bar and showing it again.
    */
   public static void showPage(int pageNum) {
      boolean debugging = verbose;
      currentPage = pageNum;
      instance.setVisible(false);
      instance.removeAll();
      String pattern = DateFormats.getDateFormat().toPattern();
      // New labels are built on each call because a Swing component has only one parent; the start
      // label goes on pages 2 and 3, the end label on pages 1 and 3.
      startDateLabel = new JLabel(messages[5] + pattern.toLowerCase() + messages[6]);
      endDateLabel = new JLabel(messages[5] + pattern.toLowerCase() + messages[6]);
      // The rows are shared by all pages, so they are emptied before a builder appends; without
      // this, widgets of the previous page would remain beside the new ones.
      titleRow.removeAll();
      dateRow.removeAll();
      rateRow.removeAll();
      amountRow.removeAll();
      optionRow.removeAll();
      buttonRow.removeAll();
      clearDetails();
      // With the verbose flag set, each page also builds the pages after it.
      switch(pageNum) {
      case 0:
         buildFirstPage();
         if(!debugging) {
            layoutButtons();
            instance.add(buttonBar);
            instance.setVisible(true);
            return;
         }
      case 1:
         buildSecondPage();
         if(!debugging) {
            layoutButtons();
            instance.add(buttonBar);
            instance.setVisible(true);
            return;
         }
      case 2:
         buildThirdPage();
         if(!debugging) {
            layoutButtons();
            instance.add(buttonBar);
            instance.setVisible(true);
            return;
         }
      case 3:
         buildFourthPage();
      // A page number outside 0 to 3 builds no section, leaving only the button bar on the panel.
      default:
         layoutButtons();
         instance.add(buttonBar);
         instance.setVisible(true);
      }

   }

   /**
    * Non-lenient parsing rejects a day such as the 31st of February instead of rolling it into
    * March; empty, null and unparsable text all show messages[24] and return null, and callers
    * then move focus to the offending field.
    */
   private Date parseDate(String text) {
      if(null != text && text.length() != 0) {
         SimpleDateFormat sdf = DateFormats.getDateFormat();
         sdf.setLenient(false);

         try {
            return sdf.parse(text);
         } catch (ParseException ex) {
            Messages.error(FileUtils.getString(messages[24]));
            return null;
         }
      } else {
         Messages.error(FileUtils.getString(messages[24]));
         return null;
      }
   }

   /**
    * Resets the details button to its default label and empties the status bar, whose text
    * submitForm copies into the record notes.
    */
   private static void clearDetails() {
      detailsButton.setText(labelDetails);
      StatusBar.setText("");
   }

   /**
    * Reads the setting keyed by messages[10]; if it equals its default or is empty, the user is
    * told with messages[11] and the settings dialog opens.
    */
   public static void checkRegistration() {
      String registered = Preferences.getSetting(messages[10]);
      if(registered.equals(Preferences.defaultFor(messages[10])) || registered.equals("")) {
         Messages.show(20, messages[11]);
         SettingsDialog.show(App.mainWindow, 3);
      }

   }

   /**
    * Builds page 0: a title row with the project name in bold, an italic label, and three radio
    * buttons in separate rows that one group makes mutually exclusive; none starts selected, so
    * confirming without a choice stays on page 0.
    */
   private static void buildFirstPage() {
      OptionPanel page = firstSection;
      page.removeAll();
      titleRow.addText(FileUtils.getString(messages[12]));
      titleRow.addGlue();
      Font small = titleRow.getFont();
      Font ref = new Font(small.getName(), Font.BOLD, small.getSize());
      String accountName = App.getCurrent().getProjectName();
      TitledLabel ref1 = new TitledLabel(accountName, labelWidth, ref);
      titleRow.addTitledLabel(ref1);
      ref = new Font(small.getName(), Font.ITALIC, small.getSize());
      ref1 = new TitledLabel(FileUtils.getString(messages[1]), labelWidth, ref);
      dateRow.addTitledLabel(ref1);
      JRadioButton buttonA = rateRow.addRadioButton(optionOne, false);
      JRadioButton buttonB = amountRow.addRadioButton(optionTwo, false);
      JRadioButton buttonC = optionRow.addRadioButton(optionThree, false);
      choiceGroup = new ButtonGroup();
      choiceGroup.add(buttonA);
      choiceGroup.add(buttonB);
      choiceGroup.add(buttonC);
      // BoxLayout along the Y axis stacks the rows top to bottom in the order they are added
      // below.
      firstSection.setLayout(new BoxLayout(firstSection, BoxLayout.Y_AXIS));
      firstSection.add(titleRow);
      firstSection.add(dateRow);
      firstSection.add(rateRow);
      firstSection.add(amountRow);
      firstSection.add(optionRow);
      confirmButton.setText(FileUtils.getString(messages[13]));
      // Added here, but layoutButtons runs afterwards in showPage, clears the bar and re-adds
      // restart only on pages 1 to 3, so page 0 ends without it.
      buttonBar.add(restartButton);
      instance.add(firstSection);
   }

   /**
    * Builds page 1: the date field with its pattern hint, a radio for an integer count with a unit
    * combo, and a radio whose text field submitForm parses as a second date.
    */
   private static void buildSecondPage() {
      OptionPanel page = instance.secondSection;
      dateRow.addText(FileUtils.getString(messages[2]));
      dateRow.add(UiConfig.horizontalSpacer());
      dateRow.add(dateField);
      dateRow.add(UiConfig.horizontalSpacer());
      dateRow.addText(datePattern());
      rateRow.addText(FileUtils.getString(messages[1]));
      JRadioButton buttonA = amountRow.addRadioButton(FileUtils.getString(messages[0]), false);
      amountRow.add(UiConfig.horizontalSpacer());
      amountField = amountRow.addNumberField("", 0, 32767, 3);
      amountRow.add(UiConfig.horizontalSpacer());
      unitCombo = amountRow.addComboBox(unitChoices, defaultUnit);
      JRadioButton buttonB = optionRow.addRadioButton(FileUtils.getString(messages[3]), false);
      valueField = new AmountField("", 6);
      optionRow.add(UiConfig.horizontalSpacer());
      optionRow.add(valueField);
      optionRow.add(UiConfig.horizontalSpacer());
      optionRow.add(endDateLabel);
      // A new group holds only this page's two radios, replacing the page 0 group, so submitForm
      // cannot see the earlier choice.
      choiceGroup = new ButtonGroup();
      choiceGroup.add(buttonA);
      choiceGroup.add(buttonB);
      buttonRow.add(detailsButton);
      page.add(dateRow);
      page.add(rateRow);
      page.add(amountRow);
      page.add(optionRow);
      page.add(Box.createRigidArea(spacerSize));
      page.add(buttonRow);
      confirmButton.setText(actionConfirm);
      buttonBar.remove(restartButton);
      instance.add(page);
   }

   /**
    * Builds page 2: the date field as a start date, a radio for a count that submitForm passes to
    * setCount, and a radio for a value with a unit that becomes the interval.
    */
   private static void buildThirdPage() {
      OptionPanel page = thirdSection;
      dateRow.addText(FileUtils.getString(messages[8]));
      dateRow.add(UiConfig.horizontalSpacer());
      dateRow.add(dateField);
      dateRow.add(UiConfig.horizontalSpacer());
      dateRow.add(startDateLabel);
      rateRow.addText(FileUtils.getString(messages[1]));
      JRadioButton buttonA = amountRow.addRadioButton(FileUtils.getString(messages[18]), false);
      amountRow.add(UiConfig.horizontalSpacer());
      amountField = amountRow.addNumberField("", 0, 100, 10);
      amountRow.add(UiConfig.horizontalSpacer());
      amountRow.addText(FileUtils.getString(messages[16]));
      JRadioButton buttonB = optionRow.addRadioButton(FileUtils.getString(messages[15]), false);
      optionRow.add(UiConfig.horizontalSpacer());
      valueField = optionRow.addNumberField("", 0, 32767, 10);
      optionRow.add(UiConfig.horizontalSpacer());
      optionRow.addText(FileUtils.getString(messages[14]));
      optionRow.add(UiConfig.horizontalSpacer());
      unitCombo = optionRow.addComboBox(unitChoices, defaultUnit);
      optionRow.add(UiConfig.horizontalSpacer());
      optionRow.addText(FileUtils.getString(messages[17]));
      choiceGroup = new ButtonGroup();
      choiceGroup.add(buttonA);
      choiceGroup.add(buttonB);
      buttonRow.add(detailsButton);
      page.add(dateRow);
      page.add(rateRow);
      page.add(amountRow);
      page.add(optionRow);
      page.add(Box.createRigidArea(spacerSize));
      page.add(buttonRow);
      confirmButton.setText(actionConfirm);
      buttonBar.add(restartButton);
      instance.add(page);
   }

   /**
    * Builds page 3: the start date field, a radio that reads a last date from endDateField, and a
    * radio for a value with a unit that becomes the period.
    */
   private static void buildFourthPage() {
      OptionPanel page = fourthSection;
      dateRow.addText(FileUtils.getString(messages[8]));
      dateRow.add(UiConfig.horizontalSpacer());
      dateRow.add(dateField);
      dateRow.add(UiConfig.horizontalSpacer());
      dateRow.add(startDateLabel);
      rateRow.addText(FileUtils.getString(messages[1]));
      JRadioButton buttonA = amountRow.addRadioButton(FileUtils.getString(messages[7]), false);
      amountRow.add(UiConfig.horizontalSpacer());
      amountRow.add(endDateField);
      amountRow.add(UiConfig.horizontalSpacer());
      amountRow.add(endDateLabel);
      JRadioButton buttonB = optionRow.addRadioButton(FileUtils.getString(messages[9]), false);
      optionRow.add(UiConfig.horizontalSpacer());
      valueField = optionRow.addNumberField("", 0, 32767, 10);
      optionRow.add(UiConfig.horizontalSpacer());
      unitCombo = optionRow.addComboBox(unitChoices, defaultUnit);
      choiceGroup = new ButtonGroup();
      choiceGroup.add(buttonA);
      choiceGroup.add(buttonB);
      buttonRow.add(detailsButton);
      page.add(dateRow);
      page.add(rateRow);
      page.add(amountRow);
      page.add(optionRow);
      page.add(Box.createRigidArea(spacerSize));
      page.add(buttonRow);
      confirmButton.setText(actionConfirm);
      buttonBar.add(restartButton);
      instance.add(page);
   }

   /**
    * Called after a successful submit: the page returns to 0 with every field emptied.
    */
   public static void resetForm() {
      currentPage = 0;
      clearFields();
      refreshPage();
   }

   public static void setTarget(com.brabeza.Account account) {
      target = account;
   }

   /**
    * The null checks cover fields that exist only after some page builder has run, such as
    * amountField and valueField.
    */
   private static void clearFields() {
      if(null != dateField) {
         dateField.setText("");
      }

      if(null != endDateField) {
         endDateField.setText("");
      }

      if(null != amountField) {
         amountField.setText("");
      }

      if(null != valueField) {
         valueField.setText("");
      }

      // JComboBox rejects setSelectedIndex(0) when it has no items, so the count is checked first.
      if(null != unitCombo && unitCombo.getItemCount() > 0) {
         unitCombo.setSelectedIndex(0);
      }

   }

   /**
    * Returns true only when the record applies to the target with no reports; the date is parsed
    * before the radio check, so an empty date shows its error even when no radio is chosen.
    */
   private boolean submitForm() {
      boolean debug = verbose;
      RecordBuilder record = new RecordBuilder();
      record.setAccount(target);
      Date baseDate = this.parseDate(dateField.getText());
      ButtonModel button = choiceGroup.getSelection();
      if(null == button) {
         Messages.warning(messages[22]);
         return false;
      } else {
         String actionCommand = button.getActionCommand();
         if(null == actionCommand) {
            return false;
         } else if(null == baseDate) {
            dateField.requestFocusInWindow();
            return false;
         } else {
            // Whatever the status bar holds at confirm time becomes the record's notes.
            record.setNotes(StatusBar.getText());
            String text;
            double value;
            com.brabeza.Unit unit;
            com.brabeza.Amount amount;
            Date futureDate;
            // With the verbose flag set, each page also runs the steps of the pages after it.
            switch(currentPage) {
            // Page 1, first radio: the count text, for example 12, becomes 12.0 paired with the
            // unit at the combo's selected index.
            case 1:
               record.setDate(baseDate);
               if(actionCommand.equals(FileUtils.getString(messages[0]))) {
                  unit = com.brabeza.Unit.fromIndex(unitCombo.getSelectedIndex());
                  text = amountField.getText();
                  if(0 == text.length()) {
                     Messages.warning(messages[21]);
                     amountField.requestFocusInWindow();
                     return false;
                  }

                  value = (double)Integer.parseInt(text);
                  amount = new com.brabeza.Amount(value, unit, App.getCurrent());
                  record.setAmount(amount);
                  if(!debug) {
                     break;
                  }
               }

               // Page 1, second radio: the value field is parsed as a date and baseDate is reused,
               // so setEndDate receives this second date.
               baseDate = this.parseDate(valueField.getText());
               if(null == baseDate) {
                  valueField.requestFocusInWindow();
                  return false;
               }

               record.setEndDate(baseDate);
               if(!debug) {
                  break;
               }
            case 2:
               record.setStartDate(baseDate);
               if(actionCommand.equals(FileUtils.getString(messages[18]))) {
                  text = amountField.getText();
                  if(0 == text.length()) {
                     Messages.warning(messages[19]);
                     amountField.requestFocusInWindow();
                     return false;
                  }

                  record.setCount(Integer.parseInt(text));
                  if(!debug) {
                     break;
                  }
               }

               unit = com.brabeza.Unit.fromIndex(unitCombo.getSelectedIndex());
               text = valueField.getText();
               if(0 == text.length()) {
                  Messages.warning(messages[21]);
                  valueField.requestFocusInWindow();
                  return false;
               }

               // parseDouble accepts fractions such as 1.5, whereas the page 1 count goes through
               // parseInt.
               value = Double.parseDouble(text);
               amount = new com.brabeza.Amount(value, unit, App.getCurrent());
               record.setInterval(amount);
               if(!debug) {
                  break;
               }
            case 3:
               record.setStartDate(baseDate);
               if(actionCommand.equals(FileUtils.getString(messages[7]))) {
                  futureDate = this.parseDate(endDateField.getText());
                  if(null == futureDate) {
                     endDateField.requestFocusInWindow();
                     return false;
                  }

                  record.setLastDate(futureDate);
                  if(!debug) {
                     break;
                  }
               }

               unit = com.brabeza.Unit.fromIndex(unitCombo.getSelectedIndex());
               text = valueField.getText();
               if(0 == text.length()) {
                  Messages.warning(messages[23]);
                  valueField.requestFocusInWindow();
                  return false;
               }

               value = Double.parseDouble(text);
               amount = new com.brabeza.Amount(value, unit, App.getCurrent());
               record.setPeriod(amount);
               break;
            default:
               break;
            }

            // applyTo returns a list of problems; an empty list means success, otherwise only the
            // first entry is shown and the form keeps its input.
            ArrayList<String> reports = record.applyTo(target);
            if(reports.isEmpty()) {
               Messages.report(10, FileUtils.getString(messages[20]) + " " + record.getDescription());
               clearDetails();
               return true;
            } else {
               Messages.report(10, reports.get(0));
               return false;
            }
         }
      }
   }

   /**
    * beginBusy is matched by exactly one endBusy on every path that returns normally, whether
    * through an early return or at the end.
    */
   public void actionPerformed(ActionEvent e) {
      boolean debug = verbose;
      App.beginBusy();
      String actionCommand = e.getActionCommand();
      String selectedCommand;
      ButtonModel button;
      if(actionCommand.equals(actionConfirm)) {
         confirm: {
            // On page 0 the selected radio picks the next page (optionOne to 1, optionTwo to 2,
            // optionThree to 3), which is shown without submitting; no selection or an unmatched
            // command leaves the page unchanged. On pages 1 to 3 the default case falls through to
            // submitForm.
            switch(currentPage) {
            case 0:
               button = choiceGroup.getSelection();
               if(null != button) {
                  selectedCommand = button.getActionCommand();
                  selection: {
                     if(selectedCommand.equals(optionOne)) {
                        currentPage = 1;
                        if(!debug) {
                           break selection;
                        }
                     }

                     if(selectedCommand.equals(optionTwo)) {
                        currentPage = 2;
                        if(!debug) {
                           break selection;
                        }
                     }

                     if(!selectedCommand.equals(optionThree)) {
                        break confirm;
                     }

                     currentPage = 3;
                  }

                  // Trace: page 0 with optionTwo selected sets currentPage to 2, redraws, then
                  // break confirm skips submitForm.
                  refreshPage();
                  if(debug) {
                     break;
                  }
               }

               break confirm;
            default:
               break;
            }

            if(this.submitForm()) {
               resetForm();
            }
         }

         if(!debug) {
            App.endBusy();
            return;
         }
      }

      if(actionCommand.equals(actionRestart)) {
         showPage(0);
         if(!debug) {
            App.endBusy();
            return;
         }
      }

      if(actionCommand.equals(actionHelp)) {
         // Help opens the locale config path with messages[4] appended.
         UiConfig.openUrl(UiConfig.getLocaleConfigPath() + messages[4]);
      }

      App.endBusy();
   }

   /**
    * Glue first pushes the buttons to the right edge; restart appears only on pages 1 to 3,
    * followed by help and confirm with 10-pixel gaps.
    */
   private static void layoutButtons() {
      buttonBar.removeAll();
      buttonBar.add(Box.createHorizontalGlue());
      switch(currentPage) {
      case 1:
      case 2:
      case 3:
         buttonBar.add(restartButton);
         buttonBar.add(Box.createRigidArea(new Dimension(10, 0)));
         break;
      default:
         break;
      }

      buttonBar.add(helpButton);
      buttonBar.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonBar.add(confirmButton);
   }

   /**
    * Switches the details button between the hide and details labels.
    */
   static void setDetailsLabel(boolean active) {
      detailsButton.setText(active?labelHide:labelDetails);
   }

   /**
    * Returns the scaled narrow size (60 scaled units wide, 22 high), not the row size in
    * fieldSize.
    */
   static Dimension getFieldSize() {
      return narrowFieldSize;
   }

   // First step of decoding the string constants: a one-char string has its char xored.
   private static char[] toXorChars(String s) {
      char[] xorChars = s.toCharArray();
      int length;
      do {
         length = xorChars.length;
         if(length >= 2) {
            return xorChars;
         }
      } while(length == 0);

      // Reached only for a one-char array; arrays of two or more chars were returned unchanged
      // above.
      xorChars[0] = (char)(xorChars[0] ^ 87);
      return xorChars;
   }

   // Second step of decoding the string constants: each char is xored with a five-value key.
   private static String fromXorChars(char[] chars) {
      int length = chars.length;
      int index = 0;

      do {
         char xorChar = chars[index];
         int key;
         // The key repeats every five positions, so index 7 uses the same key as index 2.
         switch(index % 5) {
         case 0:
            key = 6;
            break;
         case 1:
            key = 120;
            break;
         case 2:
            key = 43;
            break;
         case 3:
            key = 89;
            break;
         default:
            key = 87;
         }

         chars[index] = (char)(xorChar ^ key);
         ++index;
      } while(index < length);

      // intern returns the pooled copy, so equal results share one String object.
      return (new String(chars)).intern();
   }

   static {
      // Insertion order fixes the combo index that Unit.fromIndex receives for each unit.
      unitChoices.add(unitDays);
      unitChoices.add(defaultUnit);
      unitChoices.add(unitWeeks);
      unitChoices.add(unitMonths);
      unitChoices.add(unitYears);
      // Widths scale through UiConfig.scaleValue while heights stay at 22; the spacer adds a
      // 3-pixel vertical gap between a page's rows and its details button row.
      labelWidth = new Dimension((int)UiConfig.scaleValue(180.0F), 22);
      narrowFieldSize = new Dimension((int)UiConfig.scaleValue(60.0F), 22);
      spacerSize = new Dimension(0, 3);
      maxPage = 2;
      messages = new String[]{fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars(""))};
   }
}
