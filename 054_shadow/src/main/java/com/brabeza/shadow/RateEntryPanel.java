/*
 * Shows a Swing form in which the user first picks one of three entry kinds with radio buttons,
 * then fills in a form for that kind (dates, a rate or percent, an amount and a currency) and
 * submits it as an EntryRecord to the current ShadowItem owner. All state is static: one instance,
 * shared row panels, input fields and buttons, and a mode number (0 is the chooser, 1 to 3 the
 * entry forms). The constructor must run before showMode or reset, because they dereference
 * instance and the rows. actionPerformed routes the submit, cancel and help commands: in mode 0
 * submit switches mode through showMode, and in modes 1 to 3 it calls submitEntry, which
 * validates, builds and submits the record and then resets on success.
 */
package com.brabeza.shadow;

import com.brabeza.datepicker.NumberField;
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

import com.brabeza.Quantity;
import com.brabeza.ShadowItem;
import com.brabeza.Unit;

public class RateEntryPanel extends FormPanel implements ActionListener {

   public static int counter = 2;
   /**
    * Mode 0 shows the chooser and 1 to 3 show the rate, date and amount forms; showMode,
    * submitEntry, rebuildButtons and actionPerformed all branch on it.
    */
   private static int mode = 1;
   /**
    * These command strings serve both as button text and as action commands, and actionPerformed
    * matches incoming commands against them with equals.
    */
   private static final String rateCommand = Messages.getText(decode(prepare("")));
   private static final String balanceCommand = Messages.getText(decode(prepare("")));
   private static final String repayCommand = Messages.getText(decode(prepare("")));
   private static final String cancelCommand = Messages.getText(decode(prepare("")));
   private static final String submitCommand = Messages.getText(decode(prepare("")));
   private static final String helpCommand = Messages.getText(decode(prepare("")));
   private static final String currencyCodeA = Messages.getText(decode(prepare("")));
   private static final String currencyCodeB = Messages.getText(decode(prepare("")));
   private static final String currencyCodeC = Messages.getText(decode(prepare("")));
   private static final String currencyCodeD = Messages.getText(decode(prepare("")));
   private static final String currencyCodeE = Messages.getText(decode(prepare("")));
   /**
    * Order matters: submitEntry turns the selected combo index into Unit.getInstance(index), so a
    * currency's position in this vector is its unit index.
    */
   private static Vector<String> currencyOptions = new Vector<String>();
   static {
      currencyOptions.add(currencyCodeA);
      currencyOptions.add(currencyCodeB);
      currencyOptions.add(currencyCodeC);
      currencyOptions.add(currencyCodeD);
      currencyOptions.add(currencyCodeE);
   }
   /**
    * Set by the constructor; static methods such as showMode use it as the panel to rebuild, so
    * they need a constructed panel first.
    */
   private static RateEntryPanel instance = null;
   private static FormPanel mainPanel = null;
   private static FormPanel rateModePanel = null;
   private static FormPanel balanceModePanel = null;
   private static FormPanel repayModePanel = null;
   private static FormPanel buttonPanel = null;
   private static ButtonGroup optionGroup = null;
   private static JButton submitButton = null;
   private static JButton backButton = null;
   private static JButton helpButton = null;
   private static JButton actionButton = null;
   private static ShadowItem owner = null;
   /**
    * The action button shows idleButtonText after every clearFields call and altButtonText only
    * while setActionText(true) is in effect.
    */
   private static final String idleButtonText = Messages.getText(decode(prepare("")));
   private static final String altButtonText = Messages.getText(decode(prepare("")));
   private static Dimension panelSize = new Dimension(680, 22);
   /**
    * The six rows are reused by every mode; showMode empties each one before a layout method fills
    * it again, so controls from the previous mode do not remain.
    */
   private static FormPanel dateRow = null;
   private static FormPanel optionRow = null;
   private static FormPanel rateRow = null;
   private static FormPanel amountRow = null;
   private static FormPanel actionRow = null;
   private static FormPanel headerRow = null;
   private static DateField dateField = null;
   private static DateField secondDateField = null;
   private static NumberField rateField = null;
   private static NumberField amountField = null;
   /**
    * Starts as an empty combo so clearInputs can check getItemCount before any entry layout
    * exists; each entry layout replaces it with a new combo.
    */
   private static JComboBox currencyBox = new JComboBox();
   private static JLabel dateLabel = null;
   private static JLabel amountLabel = null;
   /**
    * Callers index this array by fixed position (for example 10 and 11 wrap the date hint and 17
    * is the help file suffix), so reordering entries changes which text appears where.
    */
   private static final String[] labels = new String[]{decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare(""))};
   /**
    * The width is 180 passed through SpvUtils.scaleValue and then truncated to int; the height
    * stays at 22.
    */
   private static final Dimension labelSize = new Dimension((int)SpvUtils.scaleValue(180.0F), 22);
   private static final Dimension buttonSize = new Dimension((int)SpvUtils.scaleValue(60.0F), 22);
   private static final Dimension spacerSize = new Dimension(0, 3);
   /**
    * Each handler copies this once into useHeadless; when it is true, the early exits in showMode,
    * submitEntry and actionPerformed are not taken and control continues into the later branches.
    */
   public static boolean skipChecks = false;


   public RateEntryPanel(Dimension size, int hgap, int vgap) {
      super(size, hgap, vgap);
      // The outer chooser panel gets a fixed width of 1000 and only borrows the height, while the
      // three form panels take the given size.
      mainPanel = new FormPanel(new Dimension(1000, (int)size.getHeight()), hgap, vgap);
      rateModePanel = new FormPanel(size, hgap, vgap);
      balanceModePanel = new FormPanel(size, hgap, vgap);
      repayModePanel = new FormPanel(size, hgap, vgap);
      // instance must be assigned before buildUi, because buildUi reaches showMode, which hides,
      // empties and refills instance.
      instance = this;
      dateField = new DateField(this, null);
      secondDateField = new DateField(this, null);
      this.buildUi();
   }

   private void buildUi() {
      dateRow = new FormPanel(panelSize, 0);
      optionRow = new FormPanel(panelSize, 0);
      rateRow = new FormPanel(panelSize, 0);
      amountRow = new FormPanel(panelSize, 0);
      actionRow = new FormPanel(panelSize, 0);
      headerRow = new FormPanel(panelSize, 0);
      // Submit, help and cancel register this panel as their listener, so their commands arrive in
      // actionPerformed.
      submitButton = SpvUtils.createButton(submitCommand, this);
      buttonPanel = new FormPanel(panelSize, 0);
      buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
      // The action button is driven by EntryAction, not by actionPerformed, and starts with the
      // idle text.
      EntryAction action = new EntryAction(this, idleButtonText);
      actionButton = new JButton(action);
      helpButton = SpvUtils.createButton(helpCommand, this);
      backButton = SpvUtils.createButton(cancelCommand, this);
      // Forcing mode 0 before refreshMode makes the chooser the first screen.
      mode = 0;
      refreshMode();
      // Swing moves a component that is already in a container to the end when it is added again,
      // so after this the help button sits after the submit button until the next rebuildButtons
      // call.
      buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonPanel.add(helpButton);
   }

   /**
    * Builds the date hint from the current format pattern, lower-cased and wrapped by labels 11
    * and 10; a pattern dd.MM.yyyy gives dd.mm.yyyy between the two labels.
    */
   private static String datePattern() {
      String pattern = DateFormats.getDateFormat().toPattern();
      return labels[11] + pattern.toLowerCase() + labels[10];
   }

   private static void refreshMode() {
      showMode(mode);
   }

   /**
    * The panel is hidden and emptied, the rows are cleared, the layout for newMode is built, the
    * button panel is added last so it sits below the form, and only then is the panel shown again.
    * Any mode outside 0 to 3 shows only the buttons. With skipChecks set, case 0 to 2 fall
    * through, so every later layout is built as well.
    */
   public static void showMode(int newMode) {
      boolean useHeadless = skipChecks;

      mode = newMode;
      instance.setVisible(false);
      instance.removeAll();
      String pattern = DateFormats.getDateFormat().toPattern();
      // Both hint labels carry the same text but must be separate JLabels, since a Swing component
      // has one parent and they go into different rows.
      dateLabel = new JLabel(labels[11] + pattern.toLowerCase() + labels[10]);
      amountLabel = new JLabel(labels[11] + pattern.toLowerCase() + labels[10]);
      headerRow.removeAll();
      dateRow.removeAll();
      optionRow.removeAll();
      rateRow.removeAll();
      amountRow.removeAll();
      actionRow.removeAll();
      // Only the action text and note are reset here; the date, rate and amount inputs keep their
      // text until clearInputs runs.
      clearFields();
      switch(newMode) {
         case 0:
            buildIdleLayout();
            if(!useHeadless) {
               rebuildButtons();
               instance.add(buttonPanel);
               instance.setVisible(true);
               return;
            }
         case 1:
            buildRateLayout();
            if(!useHeadless) {
               rebuildButtons();
               instance.add(buttonPanel);
               instance.setVisible(true);
               return;
            }
         case 2:
            buildDateLayout();
            if(!useHeadless) {
               rebuildButtons();
               instance.add(buttonPanel);
               instance.setVisible(true);
               return;
            }
         case 3:
            buildAmountLayout();
            rebuildButtons();
            instance.add(buttonPanel);
            instance.setVisible(true);
            break;
         default:
            rebuildButtons();
            instance.add(buttonPanel);
            instance.setVisible(true);
      }

   }

   /**
    * A null or empty string and an unparseable one show the same error and return null; callers
    * treat null as the signal to refocus the field. DateFormat.parse(String) reads from the start
    * and ignores text after a valid date.
    */
   private Date parseDate(String dateString) {
      if(null != dateString && dateString.length() != 0) {
         SimpleDateFormat formatter = DateFormats.getDateFormat();
         // With leniency off, out-of-range parts such as day 32 are rejected instead of rolling
         // over into the next month.
         formatter.setLenient(false);

         try {
            return formatter.parse(dateString);
         } catch (ParseException ex) {
            ErrorReporter.showText(Messages.getText(labels[3]));
            return null;
         }
      } else {
         ErrorReporter.showText(Messages.getText(labels[3]));
         return null;
      }
   }

   private static void clearFields() {
      actionButton.setText(idleButtonText);
      NoteField.setText("");
   }

   /**
    * When the settings are still at their default or hold an empty value, an error is reported and
    * the options dialog opens on its tab at index 3.
    */
   public static void validateSetup() {
      if(AppSettings.getInstance().isDefault() || AppSettings.getInstance().getValue().equals("")) {
         ErrorReporter.reportKey(20, labels[18]);
         OptionsDialog.showWithTab(SPVFrame.frame, 3);
      }

   }

   /**
    * Builds the chooser: a header with a bold label, an italic line, and three radio buttons on
    * three rows in one group, so at most one can be selected.
    */
   private static void buildIdleLayout() {
      mainPanel.removeAll();
      headerRow.addText(Messages.getText(labels[1]));
      headerRow.addGap();
      Font baseFont = headerRow.getFont();
      Font boldFont = new Font(baseFont.getName(), Font.BOLD, baseFont.getSize());
      String selectedPerson = SPVFrame.getSteeljFile().getProjectUpdateEmail();
      SizedLabel personLabel = new SizedLabel(selectedPerson, labelSize, boldFont);
      headerRow.addLabel(personLabel);
      Font plainFont = new Font(baseFont.getName(), Font.ITALIC, baseFont.getSize());
      SizedLabel dateLabel = new SizedLabel(Messages.getText(labels[2]), labelSize, plainFont);
      dateRow.addLabel(dateLabel);
      // These radios carry the command strings that actionPerformed compares with rateCommand,
      // balanceCommand and repayCommand.
      JRadioButton rateMode = optionRow.addRadioButton(rateCommand, false);
      JRadioButton skipMode = rateRow.addRadioButton(balanceCommand, false);
      JRadioButton repayMode = amountRow.addRadioButton(repayCommand, false);
      optionGroup = new ButtonGroup();
      optionGroup.add(rateMode);
      optionGroup.add(skipMode);
      optionGroup.add(repayMode);
      mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
      mainPanel.add(headerRow);
      mainPanel.add(dateRow);
      mainPanel.add(optionRow);
      mainPanel.add(rateRow);
      mainPanel.add(amountRow);
      submitButton.setText(Messages.getText(labels[0]));
      buttonPanel.add(backButton);
      instance.add(mainPanel);
   }

   /**
    * Mode 1 form: a date, then either a rate with currency or a second date typed into
    * amountField; submitEntry parses that field as a date in mode 1, which is why the date hint
    * sits beside it.
    */
   private static void buildRateLayout() {
      FormPanel entryPanel = rateModePanel;
      dateRow.addText(Messages.getText(labels[14]));
      dateRow.add(SpvUtils.smallHorizontalSpace());
      dateRow.add(dateField);
      dateRow.add(SpvUtils.smallHorizontalSpace());
      dateRow.addText(datePattern());
      optionRow.addText(Messages.getText(labels[2]));
      JRadioButton purchaseMode = rateRow.addRadioButton(Messages.getText(labels[13]), false);
      rateRow.add(SpvUtils.smallHorizontalSpace());
      // The rate field takes whole numbers from 0 to 32767 and is three columns wide.
      rateField = rateRow.addNumberField("", 0, 32767, 3);
      rateRow.add(SpvUtils.smallHorizontalSpace());
      currencyBox = rateRow.addComboBox(currencyOptions, currencyCodeB);
      JRadioButton skipMode = amountRow.addRadioButton(Messages.getText(labels[12]), false);
      amountField = new NumberField("", 6);
      amountRow.add(SpvUtils.smallHorizontalSpace());
      amountRow.add(amountField);
      amountRow.add(SpvUtils.smallHorizontalSpace());
      amountRow.add(amountLabel);
      // A new group is needed on each build because the old radios were removed with the rows;
      // which radio is selected decides the branch submitEntry takes.
      optionGroup = new ButtonGroup();
      optionGroup.add(purchaseMode);
      optionGroup.add(skipMode);
      actionRow.add(actionButton);
      entryPanel.add(dateRow);
      entryPanel.add(optionRow);
      entryPanel.add(rateRow);
      entryPanel.add(amountRow);
      entryPanel.add(Box.createRigidArea(spacerSize));
      entryPanel.add(actionRow);
      submitButton.setText(submitCommand);
      buttonPanel.remove(backButton);
      instance.add(entryPanel);
   }

   /**
    * Mode 2 form: a start date, then either a percent from 0 to 100 or an amount from 0 to 32767
    * with a currency.
    */
   private static void buildDateLayout() {
      dateRow.addText(Messages.getText(labels[4]));
      dateRow.add(SpvUtils.smallHorizontalSpace());
      dateRow.add(dateField);
      dateRow.add(SpvUtils.smallHorizontalSpace());
      dateRow.add(dateLabel);
      optionRow.addText(Messages.getText(labels[2]));
      JRadioButton purchaseMode = rateRow.addRadioButton(Messages.getText(labels[6]), false);
      rateRow.add(SpvUtils.smallHorizontalSpace());
      rateField = rateRow.addNumberField("", 0, 100, 10);
      rateRow.add(SpvUtils.smallHorizontalSpace());
      rateRow.addText(Messages.getText(labels[9]));
      JRadioButton skipMode = amountRow.addRadioButton(Messages.getText(labels[7]), false);
      amountRow.add(SpvUtils.smallHorizontalSpace());
      amountField = amountRow.addNumberField("", 0, 32767, 10);
      amountRow.add(SpvUtils.smallHorizontalSpace());
      amountRow.addText(Messages.getText(labels[5]));
      amountRow.add(SpvUtils.smallHorizontalSpace());
      currencyBox = amountRow.addComboBox(currencyOptions, currencyCodeB);
      amountRow.add(SpvUtils.smallHorizontalSpace());
      amountRow.addText(Messages.getText(labels[8]));
      optionGroup = new ButtonGroup();
      optionGroup.add(purchaseMode);
      optionGroup.add(skipMode);
      actionRow.add(actionButton);
      balanceModePanel.add(dateRow);
      balanceModePanel.add(optionRow);
      balanceModePanel.add(rateRow);
      balanceModePanel.add(amountRow);
      balanceModePanel.add(Box.createRigidArea(spacerSize));
      balanceModePanel.add(actionRow);
      submitButton.setText(submitCommand);
      buttonPanel.add(backButton);
      instance.add(balanceModePanel);
   }

   /**
    * Mode 3 form: a start date, then either a second date or an amount with a currency.
    */
   private static void buildAmountLayout() {
      dateRow.addText(Messages.getText(labels[4]));
      dateRow.add(SpvUtils.smallHorizontalSpace());
      dateRow.add(dateField);
      dateRow.add(SpvUtils.smallHorizontalSpace());
      dateRow.add(dateLabel);
      optionRow.addText(Messages.getText(labels[2]));
      JRadioButton purchaseMode = rateRow.addRadioButton(Messages.getText(labels[16]), false);
      rateRow.add(SpvUtils.smallHorizontalSpace());
      rateRow.add(secondDateField);
      rateRow.add(SpvUtils.smallHorizontalSpace());
      rateRow.add(amountLabel);
      JRadioButton skipMode = amountRow.addRadioButton(Messages.getText(labels[15]), false);
      amountRow.add(SpvUtils.smallHorizontalSpace());
      amountField = amountRow.addNumberField("", 0, 32767, 10);
      amountRow.add(SpvUtils.smallHorizontalSpace());
      currencyBox = amountRow.addComboBox(currencyOptions, currencyCodeB);
      optionGroup = new ButtonGroup();
      optionGroup.add(purchaseMode);
      optionGroup.add(skipMode);
      actionRow.add(actionButton);
      repayModePanel.add(dateRow);
      repayModePanel.add(optionRow);
      repayModePanel.add(rateRow);
      repayModePanel.add(amountRow);
      repayModePanel.add(Box.createRigidArea(spacerSize));
      repayModePanel.add(actionRow);
      submitButton.setText(submitCommand);
      buttonPanel.add(backButton);
      instance.add(repayModePanel);
   }

   /**
    * Clears the inputs before rebuilding the chooser, so a later entry form starts empty.
    */
   public static void reset() {
      mode = 0;
      clearInputs();
      refreshMode();
   }

   public static void setContext(ShadowItem newContext) {
      owner = newContext;
   }

   /**
    * Each field is checked for null because the rate and amount fields exist only after the first
    * entry layout is built. Index 0 selects the first currency option, which maps to unit index 0.
    */
   private static void clearInputs() {
      if(null != dateField) {
         dateField.setText("");
      }

      if(null != secondDateField) {
         secondDateField.setText("");
      }

      if(null != rateField) {
         rateField.setText("");
      }

      if(null != amountField) {
         amountField.setText("");
      }

      if(null != currencyBox && currencyBox.getItemCount() > 0) {
         currencyBox.setSelectedIndex(0);
      }

   }

   /**
    * Returns true only when the owner accepted the entry. The date is parsed before the radio
    * check, so an empty date with no radio selected shows the date error and then the selection
    * error.
    */
   private boolean submitEntry() {
      boolean useHeadless = skipChecks;
      EntryRecord entry = new EntryRecord();
      entry.setOwner(owner);
      Date entryDate = this.parseDate(dateField.getText());
      ButtonModel selectedButton = optionGroup.getSelection();
      if(null == selectedButton) {
         ErrorReporter.showKey(labels[19]);
         return false;
      }

      String command = selectedButton.getActionCommand();
      if(null == command) {
         return false;
      }

      // parseDate has already shown the message, so only focus is moved here.
      if(null == entryDate) {
         dateField.requestFocusInWindow();
         return false;
      }

      entry.setNote(NoteField.getText());
      // break finish goes straight to submission, break repay jumps to the mode 3 section, and a
      // plain break leaves the switch into the mode 2 section.
      finish: {
         repay: {
            switch(mode) {
            case 1:
               entry.setDate(entryDate);
               if(command.equals(Messages.getText(labels[13]))) {
                  Unit curr = Unit.getInstance(currencyBox.getSelectedIndex());
                  String price = rateField.getText();
                  if(price.length() == 0) {
                     ErrorReporter.showKey(labels[21]);
                     rateField.requestFocusInWindow();
                     return false;
                  }

                  // The rate is read as a whole number and widened to double: "250" with currency
                  // index 1 gives Quantity(250.0, Unit.getInstance(1), file).
                  double rate = Integer.parseInt(price);
                  entry.setQuantity(new Quantity(rate, curr, SPVFrame.getSteeljFile()));
                  if(!useHeadless) {
                     break finish;
                  }
               }

               // In mode 1 the other radio stores a second date, read from amountField, as the end
               // date.
               entryDate = this.parseDate(amountField.getText());
               if(null == entryDate) {
                  amountField.requestFocusInWindow();
                  return false;
               }

               entry.setEndDate(entryDate);
               if(useHeadless) {
                  break;
               }
               break finish;
            case 2:
               break;
            case 3:
               break repay;
            default:
               // Any other mode submits the record with only its owner and note set.
               break finish;
            }

            entry.setStartDate(entryDate);
            if(command.equals(Messages.getText(labels[6]))) {
               String price = rateField.getText();
               if(price.length() == 0) {
                  ErrorReporter.showKey(labels[22]);
                  rateField.requestFocusInWindow();
                  return false;
               }

               // The percent is stored as an int; the field limits it to 0 to 100.
               entry.setPercent(Integer.parseInt(price));
               if(!useHeadless) {
                  break finish;
               }
            }

            Unit amount = Unit.getInstance(currencyBox.getSelectedIndex());
            String amountText = amountField.getText();
            if(amountText.length() == 0) {
               ErrorReporter.showKey(labels[21]);
               amountField.requestFocusInWindow();
               return false;
            }

            // The balance amount is parsed as a double, so a decimal such as "12.5" is kept.
            double price1 = Double.parseDouble(amountText);
            entry.setBalanceQuantity(new Quantity(price1, amount, SPVFrame.getSteeljFile()));
            if(!useHeadless) {
               break finish;
            }
         }

         entry.setStartDate(entryDate);
         if(command.equals(Messages.getText(labels[16]))) {
            Date secondDate = this.parseDate(secondDateField.getText());
            if(null == secondDate) {
               secondDateField.requestFocusInWindow();
               return false;
            }

            entry.setRepayDate(secondDate);
            if(!useHeadless) {
               break finish;
            }
         }

         Unit amount1 = Unit.getInstance(currencyBox.getSelectedIndex());
         String repayText = amountField.getText();
         if(repayText.length() == 0) {
            ErrorReporter.showKey(labels[20]);
            amountField.requestFocusInWindow();
            return false;
         }

         double amountValue = Double.parseDouble(repayText);
         entry.setRepayQuantity(new Quantity(amountValue, amount1, SPVFrame.getSteeljFile()));
      }

      // An empty message list means the entry was accepted; otherwise the first message is shown
      // and the inputs stay as they are so the user can correct them.
      ArrayList messages = entry.submitTo(owner);
      if(messages.isEmpty()) {
         ErrorReporter.report(10, Messages.getText(labels[23]) + " " + entry.describe());
         clearFields();
         return true;
      }

      ErrorReporter.report(10, (String)messages.get(0));
      return false;
   }

   /**
    * Every path through this handler ends with SPVFrame.endAction, pairing the beginAction call at
    * its start. Submit in mode 0 moves to the chosen form, submit in modes 1 to 3 submits and
    * resets on success, cancel returns to the chooser, and help opens the localized help file.
    */
   public void actionPerformed(ActionEvent e) {
      boolean useHeadless = skipChecks;
      SPVFrame.beginAction();
      String command = e.getActionCommand();
      if(command.equals(submitCommand)) {
         submit: {
            switch(mode) {
            case 0:
               ButtonModel selectedButton = optionGroup.getSelection();
               // With no radio selected nothing changes and the chooser stays on screen.
               if(null != selectedButton) {
                  String selectedCommand = selectedButton.getActionCommand();
                  chosen: {
                     // Example: if the balance radio is selected, mode becomes 2, refreshMode
                     // shows the date form, and break submit skips submitEntry for this click.
                     if(selectedCommand.equals(rateCommand)) {
                        mode = 1;
                        if(!useHeadless) {
                           break chosen;
                        }
                     }

                     if(selectedCommand.equals(balanceCommand)) {
                        mode = 2;
                        if(!useHeadless) {
                           break chosen;
                        }
                     }

                     // A command matching none of the three leaves mode unchanged and skips the
                     // refresh.
                     if(!selectedCommand.equals(repayCommand)) {
                        break submit;
                     }

                     mode = 3;
                  }

                  refreshMode();
                  if(useHeadless) {
                     break;
                  }
               }
               break submit;
            default:
               break;
            }

            if(this.submitEntry()) {
               reset();
            }
         }

         if(!useHeadless) {
            SPVFrame.endAction();
            return;
         }
      }

      if(command.equals(cancelCommand)) {
         // Cancel rebuilds the chooser without clearInputs, so typed values are still there when a
         // form is shown again.
         showMode(0);
         if(!useHeadless) {
            SPVFrame.endAction();
            return;
         }
      }

      if(command.equals(helpCommand)) {
         SpvUtils.loadFile(SpvUtils.getLocalizedHelpPath() + labels[17]);
      }

      SPVFrame.endAction();
   }

   /**
    * Resulting order: leading glue, then in modes 1 to 3 the back button and a 10-pixel gap, then
    * in every mode help, a gap and submit. Cases 1 to 3 fall through into default on purpose to
    * share the last three adds.
    */
   private static void rebuildButtons() {
      buttonPanel.removeAll();
      buttonPanel.add(Box.createHorizontalGlue());
      switch(mode) {
      case 1:
      case 2:
      case 3:
         buttonPanel.add(backButton);
         buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
      default:
         buttonPanel.add(helpButton);
         buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
         buttonPanel.add(submitButton);
      }
   }

   /**
    * Lets EntryAction switch the action button between its two texts; clearFields restores the
    * idle text.
    */
   static void setActionText(boolean flipped) {
      actionButton.setText(flipped?altButtonText:idleButtonText);
   }

   /**
    * Returns the shared button size, whose width is 60 scaled by SpvUtils.scaleValue.
    */
   static Dimension getButtonSize() {
      return buttonSize;
   }

   // Single-character strings get an extra mask on their only character.
   private static char[] prepare(String text) {
      char[] chars = text.toCharArray();
      if(chars.length < 2) {
         // decode then XORs this same character again with the key for position 0, so a single
         // character carries both masks.
         chars[0] ^= 0x5d;
      }
      return chars;
   }

   // Removes the repeating five-value XOR mask from a stored string.
   private static String decode(char[] chars) {
      // The array is changed in place, so the char array from prepare is consumed by this call.
      for(int index = 0; index < chars.length; index++) {
         int key;
         // The key depends only on index mod 5, so positions 0, 5 and 10 share one key, and so on.
         switch(index % 5) {
         case 0:
            key = 86;
            break;
         case 1:
            key = 108;
            break;
         case 2:
            key = 83;
            break;
         case 3:
            key = 122;
            break;
         default:
            key = 93;
            break;
         }
         chars[index] = (char)(chars[index] ^ key);
      }
      // Interning makes equal decoded values share one String instance, although this class still
      // compares them with equals.
      return new String(chars).intern();
   }

}
