/*
 * Builds a Swing entry form that first offers three radio choices and, once one is submitted,
 * swaps in a matching input layout whose fields feed a TransactionBuilder that is validated
 * against the current account. State is static and shared: the constructor records itself as
 * current, buildLayout creates the reused rows and buttons, and showMode rebuilds the rows for
 * mode 0 to 3. actionPerformed drives the flow, moving from mode 0 to the chosen mode, then
 * calling submitEntry and, on success, resetForm. The constructor must run before any static
 * method that touches current or the rows.
 */
package com.brabeza.datepicker;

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
import com.brabeza.Currency;
import com.brabeza.Money;

public class EntryFormPanel extends BasePanel implements ActionListener
{
  public static int layoutVersion = 2;
  /**
   * actionPerformed compares the selected radio button's action command with these three option
   * strings to choose mode 1, 2 or 3 respectively, so they must stay distinct.
   */
  private static final String amountOption = Strings.lookup(decodeToString(decodeToChars("")));
  private static final String rateOption = Strings.lookup(decodeToString(decodeToChars("")));
  private static final String dateOption = Strings.lookup(decodeToString(decodeToChars("")));
  /**
   * The three command strings are passed to UiUtil.createButton and matched against
   * e.getActionCommand() in actionPerformed; submitCommand is also set back as the submit button's
   * text in modes 1 to 3.
   */
  private static final String resetCommand = Strings.lookup(decodeToString(decodeToChars("")));
  private static final String submitCommand = Strings.lookup(decodeToString(decodeToChars("")));
  private static final String helpCommand = Strings.lookup(decodeToString(decodeToChars("")));
  private static final String currencyItem1 = Strings.lookup(decodeToString(decodeToChars("")));
  private static final String currencyItem2 = Strings.lookup(decodeToString(decodeToChars("")));
  private static final String currencyItem3 = Strings.lookup(decodeToString(decodeToChars("")));
  private static final String currencyItem4 = Strings.lookup(decodeToString(decodeToChars("")));
  private static final String currencyItem5 = Strings.lookup(decodeToString(decodeToChars("")));
  /**
   * defaultLabel is the calendar button's text after every clearEntry; setAlternateLabel switches
   * between it and alternateLabel.
   */
  private static final String defaultLabel = Strings.lookup(decodeToString(decodeToChars("")));
  private static final String alternateLabel = Strings.lookup(decodeToString(decodeToChars("")));

  /**
   * Order matters: submitEntry passes the combo box's selected index to Currency.getInstance, so
   * each item's position is its currency index, and the layouts pass currencyItem2, at index 1,
   * when creating the box.
   */
  private static Vector< String > currencyItems = new Vector< String >();

  static
  {
    currencyItems.add(currencyItem1);
    currencyItems.add(currencyItem2);
    currencyItems.add(currencyItem3);
    currencyItems.add(currencyItem4);
    currencyItems.add(currencyItem5);
  }

  /**
   * Every widget below is static, so constructing a second EntryFormPanel replaces current and all
   * shared rows and fields, and the static methods then act only on the latest instance.
   */
  private static EntryFormPanel current = null;

  private static BasePanel headerPanel = null;
  private static BasePanel amountPanel = null;
  private static BasePanel datePanel = null;
  private static BasePanel ratePanel = null;

  private static BasePanel buttonPanel = null;

  private static ButtonGroup modeGroup = null;

  private static JButton submitButton = null;
  private static JButton resetButton = null;
  private static JButton helpButton = null;

  private static JButton calendarButton = null;

  /**
   * Set from outside through setAccount and passed both to TransactionBuilder.setAccount and to
   * validate in submitEntry; it stays null until setAccount is called.
   */
  private static Account account = null;
  /**
   * Mode 0 is the chooser and 1 to 3 are the entry forms; buildLayout sets 0 before the first
   * refresh, so this initial 1 is replaced during construction.
   */
  private static int mode = 1;
  private static Dimension fieldSize = new Dimension(680, 22);

  /**
   * These six rows are reused by every layout: showMode empties them on each call and each build
   * method fills them and stacks them into its own container.
   */
  private static BasePanel dateRow = null;
  private static BasePanel headingRow = null;
  private static BasePanel amountRow = null;
  private static BasePanel noteRow = null;
  private static BasePanel buttonRow = null;
  private static BasePanel titleRow = null;

  /**
   * dateField holds the main date in every entry layout and secondDateField appears only in mode
   * 3; amountField and rateField are reassigned by the layouts that create them, and in mode 1
   * rateField holds a date.
   */
  private static DateField dateField = null;
  private static DateField secondDateField = null;
  private static NumberField amountField = null;
  private static NumberField rateField = null;
  private static JComboBox currencyBox = new JComboBox();
  private static JLabel dateLabel = null;
  private static JLabel noteLabel = null;

  /**
   * Widths go through UiUtil.scaleSize before the cast to int, so 180 and 60 are unscaled base
   * widths; heights stay fixed at 22.
   */
  private static final Dimension labelSize = new Dimension((int) UiUtil.scaleSize(180.0F), 22);
  private static final Dimension buttonSize = new Dimension((int) UiUtil.scaleSize(60.0F), 22);
  /**
   * Vertical 3-pixel spacer placed above buttonRow in each entry layout.
   */
  private static final Dimension gapSize = new Dimension(0, 3);

  /**
   * Copied into a local at the start of showMode, submitEntry and actionPerformed; when false,
   * each of those stops after the case it matched.
   */
  public static boolean verbose;

  /**
   * headerPanel is 1000 wide with the given height, while the three entry panels take the given
   * size. current must be set before buildLayout, because buildLayout calls refresh, which works
   * on current.
   */
  public EntryFormPanel(Dimension size, int orientation, int alignment)
  {
    super(size, orientation, alignment);

    headerPanel = new BasePanel(new Dimension(1000, (int) size.getHeight()), orientation, alignment);
    amountPanel = new BasePanel(size, orientation, alignment);
    datePanel = new BasePanel(size, orientation, alignment);
    ratePanel = new BasePanel(size, orientation, alignment);

    current = this;

    // Both date fields are created once and reused by every layout; clearInputs empties their text
    // rather than replacing them.
    dateField = new DateField(this, null);
    secondDateField = new DateField(this, null);

    buildLayout();
  }

  private void buildLayout()
  {
    dateRow = new BasePanel(fieldSize, BoxLayout.X_AXIS);
    headingRow = new BasePanel(fieldSize, BoxLayout.X_AXIS);
    amountRow = new BasePanel(fieldSize, BoxLayout.X_AXIS);
    noteRow = new BasePanel(fieldSize, BoxLayout.X_AXIS);
    buttonRow = new BasePanel(fieldSize, BoxLayout.X_AXIS);
    titleRow = new BasePanel(fieldSize, BoxLayout.X_AXIS);

    // Buttons created with this as listener route their clicks to actionPerformed.
    submitButton = UiUtil.createButton(submitCommand, this);

    buttonPanel = new BasePanel(fieldSize, BoxLayout.X_AXIS);
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

    CalendarAction calendarAction = new CalendarAction(this, defaultLabel);
    calendarButton = new JButton(calendarAction);

    helpButton = UiUtil.createButton(helpCommand, this);
    resetButton = UiUtil.createButton(resetCommand, this);

    // Mode 0 must be set before refresh, because showMode builds whichever layout mode names.
    mode = 0;
    refresh();

    // These run after refresh has filled buttonPanel; Swing's add moves a component that is
    // already in the container, so helpButton ends up after this gap rather than appearing twice.
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(helpButton);
  }

  /**
   * Returns the current date format pattern in lower case wrapped between messages 13 and 14;
   * showMode builds dateLabel and noteLabel from the same pieces.
   */
  private static String formatPattern()
  {
    SimpleDateFormat df = DateFormats.createDateFormat();
    return messages[ 13 ] + df.toPattern().toLowerCase() + messages[ 14 ];
  }

  private static void refresh()
  {
    showMode(mode);
  }

  /**
   * Hides the panel while its children are removed and re-added, and shows it again at the end of
   * whichever branch runs.
   */
  public static void showMode(int newMode)
  {
    final boolean T = verbose;

    mode = newMode;

    current.setVisible(false);
    current.removeAll();

    // Labels are rebuilt on each call so they reflect the date format in effect at that moment.
    SimpleDateFormat df = DateFormats.createDateFormat();
    String pattern = df.toPattern();
    dateLabel = new JLabel(messages[ 13 ] + pattern.toLowerCase() + messages[ 14 ]);
    noteLabel = new JLabel(messages[ 13 ] + pattern.toLowerCase() + messages[ 14 ]);

    // Rows must be emptied before the build methods append to them; otherwise controls from the
    // previous layout would remain.
    titleRow.removeAll();
    dateRow.removeAll();
    headingRow.removeAll();
    amountRow.removeAll();
    noteRow.removeAll();
    buttonRow.removeAll();

    // Each mode change also resets the calendar button text and the note held in ActionLog.
    clearEntry();

    // With the verbose flag set, each layout falls through into the following ones.
    switch (newMode)
    {
      // Without verbose, each case builds one layout, lays out the buttons and returns. A mode
      // outside 0 to 3 reaches default and shows only the button row; showMode(7), for example,
      // gives just help and submit.
      case 0:

        buildIdleLayout();

        if(!T)
        {
          layoutButtons();

          current.add(buttonPanel);

          current.setVisible(true);

          return;
        }

      case 1:

        buildAmountLayout();

        if(!T)
        {
          layoutButtons();

          current.add(buttonPanel);

          current.setVisible(true);

          return;
        }

      case 2:

        buildDateLayout();

        if(!T)
        {
          layoutButtons();

          current.add(buttonPanel);

          current.setVisible(true);

          return;
        }

      case 3:

        buildRateLayout();

      default:

        layoutButtons();

        current.add(buttonPanel);

        current.setVisible(true);

        break;
    }
  }

  /**
   * Parsing is strict because of setLenient(false), so a 13th month is rejected instead of rolling
   * into the next year. Null, empty and unparsable input all log the same warning and return null,
   * which callers use as the signal to refocus that field.
   */
  private Date parseDate(String value)
  {
    if ((value != null) && (value.length() != 0))
    {
      SimpleDateFormat df = DateFormats.createDateFormat();
      df.setLenient(false);

      try
      {
        return df.parse(value);
      }
      catch (ParseException e)
      {
        Log.warn(Strings.lookup(messages[ 15 ]));
        return null;
      }
    }
    Log.warn(Strings.lookup(messages[ 15 ]));
    return null;
  }

  /**
   * Restores the calendar button to defaultLabel and empties the note that submitEntry reads
   * through ActionLog.getEntry.
   */
  private static void clearEntry()
  {
    calendarButton.setText(defaultLabel);
    ActionLog.setEntry("");
  }

  /**
   * Writes messages[23] to Log and opens the options dialog when the shared Settings are still
   * default or hold an empty value.
   */
  public static void checkSession()
  {
    if ((Settings.getInstance().isDefault()) || (Settings.getInstance().getValue().equals("")))
    {
      Log.write(20, messages[ 23 ]);
      OptionsDialog.show(App.mainFrame, 3);
    }
  }

  /**
   * Builds the mode 0 chooser: a title with the context's name in bold, an italic hint, and three
   * radio buttons in one group so that only one option can be selected. The rows are stacked
   * vertically in headerPanel.
   */
  private static void buildIdleLayout()
  {
    headerPanel.removeAll();

    titleRow.addLabel(Strings.lookup(messages[ 5 ]));
    titleRow.addGlue();

    // The bold and italic fonts are derived from titleRow's font and keep its face and size.
    Font labelFont = titleRow.getFont();
    Font headingFont = new Font(labelFont.getName(), Font.BOLD, labelFont.getSize());

    String accountName = App.getContext().getName();
    CaptionLabel mainAccountLabel = new CaptionLabel(accountName, labelSize, headingFont);
    titleRow.addCaption(mainAccountLabel);

    Font captionFont = new Font(labelFont.getName(), Font.ITALIC, labelFont.getSize());
    CaptionLabel hintLabel = new CaptionLabel(Strings.lookup(messages[ 2 ]), labelSize, captionFont);
    dateRow.addCaption(hintLabel);

    JRadioButton rb1 = headingRow.addRadioButton(amountOption, false);
    JRadioButton rb2 = amountRow.addRadioButton(rateOption, false);
    JRadioButton rb3 = noteRow.addRadioButton(dateOption, false);

    // A new group is made on each call because the radio buttons are new; the previous group is
    // dropped.
    modeGroup = new ButtonGroup();
    modeGroup.add(rb1);
    modeGroup.add(rb2);
    modeGroup.add(rb3);

    headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.Y_AXIS));
    headerPanel.add(titleRow);
    headerPanel.add(dateRow);
    headerPanel.add(headingRow);
    headerPanel.add(amountRow);
    headerPanel.add(noteRow);

    submitButton.setText(Strings.lookup(messages[ 4 ]));
    buttonPanel.add(resetButton);

    current.add(headerPanel);
  }

  /**
   * Builds the mode 1 form: a date, then either an amount with a currency or a second date typed
   * into rateField, whose expected pattern noteLabel shows.
   */
  private static void buildAmountLayout()
  {
    BasePanel alayout = amountPanel;

    dateRow.addLabel(Strings.lookup(messages[ 1 ]));
    dateRow.add(UiUtil.horizontalGap());
    dateRow.add(dateField);
    dateRow.add(UiUtil.horizontalGap());
    dateRow.addLabel(formatPattern());

    headingRow.addLabel(Strings.lookup(messages[ 2 ]));

    JRadioButton rb1 = amountRow.addRadioButton(Strings.lookup(messages[ 3 ]), false);
    amountRow.add(UiUtil.horizontalGap());
    amountField = amountRow.addNumberField("", 0, 32767, 3);
    amountRow.add(UiUtil.horizontalGap());
    currencyBox = amountRow.addComboBox(currencyItems, currencyItem2);

    JRadioButton rb2 = noteRow.addRadioButton(Strings.lookup(messages[ 0 ]), false);
    rateField = new NumberField("", 6);
    noteRow.add(UiUtil.horizontalGap());
    noteRow.add(rateField);
    noteRow.add(UiUtil.horizontalGap());
    noteRow.add(noteLabel);

    // Grouping makes the two choices exclusive; submitEntry reads the selected button's action
    // command to decide which field it uses.
    modeGroup = new ButtonGroup();
    modeGroup.add(rb1);
    modeGroup.add(rb2);

    buttonRow.add(calendarButton);

    alayout.removeAll();
    alayout.add(dateRow);
    alayout.add(headingRow);
    alayout.add(amountRow);
    alayout.add(noteRow);
    alayout.add(Box.createRigidArea(gapSize));
    alayout.add(buttonRow);

    submitButton.setText(submitCommand);

    buttonPanel.remove(resetButton);

    current.add(alayout);
  }

  /**
   * Builds the mode 2 form: a start date, then either a whole-number percentage in amountField or
   * a limit amount with a currency in rateField.
   */
  private static void buildDateLayout()
  {
    dateRow.addLabel(Strings.lookup(messages[ 17 ]));
    dateRow.add(UiUtil.horizontalGap());
    dateRow.add(dateField);
    dateRow.add(UiUtil.horizontalGap());
    dateRow.add(dateLabel);

    headingRow.addLabel(Strings.lookup(messages[ 2 ]));

    JRadioButton rb1 = amountRow.addRadioButton(Strings.lookup(messages[ 10 ]), false);
    amountRow.add(UiUtil.horizontalGap());
    amountField = amountRow.addNumberField("", 0, 100, 10);
    amountRow.add(UiUtil.horizontalGap());
    amountRow.addLabel(Strings.lookup(messages[ 19 ]));

    JRadioButton rb2 = noteRow.addRadioButton(Strings.lookup(messages[ 20 ]), false);
    noteRow.add(UiUtil.horizontalGap());
    rateField = noteRow.addNumberField("", 0, 32767, 10);
    noteRow.add(UiUtil.horizontalGap());
    noteRow.addLabel(Strings.lookup(messages[ 21 ]));
    noteRow.add(UiUtil.horizontalGap());
    currencyBox = noteRow.addComboBox(currencyItems, currencyItem2);
    noteRow.add(UiUtil.horizontalGap());
    noteRow.addLabel(Strings.lookup(messages[ 22 ]));

    modeGroup = new ButtonGroup();
    modeGroup.add(rb1);
    modeGroup.add(rb2);

    buttonRow.add(calendarButton);

    datePanel.removeAll();
    datePanel.add(dateRow);
    datePanel.add(headingRow);
    datePanel.add(amountRow);
    datePanel.add(noteRow);
    datePanel.add(Box.createRigidArea(gapSize));
    datePanel.add(buttonRow);

    submitButton.setText(submitCommand);

    buttonPanel.add(resetButton);

    current.add(datePanel);
  }

  /**
   * Builds the mode 3 form: a start date, then either a base date in secondDateField or a target
   * amount with a currency in rateField.
   */
  private static void buildRateLayout()
  {
    dateRow.addLabel(Strings.lookup(messages[ 17 ]));
    dateRow.add(UiUtil.horizontalGap());
    dateRow.add(dateField);
    dateRow.add(UiUtil.horizontalGap());
    dateRow.add(dateLabel);

    headingRow.addLabel(Strings.lookup(messages[ 2 ]));

    JRadioButton rb1 = amountRow.addRadioButton(Strings.lookup(messages[ 12 ]), false);
    amountRow.add(UiUtil.horizontalGap());
    amountRow.add(secondDateField);
    amountRow.add(UiUtil.horizontalGap());
    amountRow.add(noteLabel);

    JRadioButton rb2 = noteRow.addRadioButton(Strings.lookup(messages[ 16 ]), false);
    noteRow.add(UiUtil.horizontalGap());
    rateField = noteRow.addNumberField("", 0, 32767, 10);
    noteRow.add(UiUtil.horizontalGap());
    currencyBox = noteRow.addComboBox(currencyItems, currencyItem2);

    modeGroup = new ButtonGroup();
    modeGroup.add(rb1);
    modeGroup.add(rb2);

    buttonRow.add(calendarButton);

    ratePanel.removeAll();
    ratePanel.add(dateRow);
    ratePanel.add(headingRow);
    ratePanel.add(amountRow);
    ratePanel.add(noteRow);
    ratePanel.add(Box.createRigidArea(gapSize));
    ratePanel.add(buttonRow);

    submitButton.setText(submitCommand);

    buttonPanel.add(resetButton);

    current.add(ratePanel);
  }

  /**
   * Returns to the chooser with all inputs emptied; actionPerformed calls it after a successful
   * submit.
   */
  public static void resetForm()
  {
    mode = 0;
    clearInputs();
    refresh();
  }

  public static void setAccount(Account account)
  {
    EntryFormPanel.account = account;
  }

  /**
   * The null checks cover fields that no layout has created yet; the currency selection is reset
   * to the first item only when the box has items.
   */
  private static void clearInputs()
  {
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
    if (null != rateField)
    {
      rateField.setText("");
    }
    if ((null != currencyBox) && (currencyBox.getItemCount() > 0))
    {
      currencyBox.setSelectedIndex(0);
    }
  }

  /**
   * Collects the active layout's inputs into a TransactionBuilder and returns true only when
   * validate finds no errors. The checks run in order: selected option, main date, then the field
   * for the chosen option; each failure logs where it applies, focuses the field and returns
   * false.
   */
  private boolean submitEntry()
  {
    final boolean T = verbose;

    TransactionBuilder t = new TransactionBuilder();

    t.setAccount(account);
    String s;

    // A bad date is logged here, but the early return for it comes only after the selection
    // checks.
    Date date = parseDate(dateField.getText());
    ButtonModel bm = modeGroup.getSelection();
    if (null == bm)
    {
      Log.error(messages[ 11 ]);
      return false;
    }

    String modeName = bm.getActionCommand();
    if (null == modeName)
    {
      return false;
    }

    if (null == date)
    {
      dateField.requestFocusInWindow();
      return false;
    }
    // The note kept in ActionLog is attached in every mode.
    t.setNote(ActionLog.getEntry());

    // Keyed on the layout's mode rather than the chosen option; mode 0 matches no case and goes
    // straight to validation.
    switch (mode)
    {
      case 1:

        t.setDate(date);

        // Amount branch: the selected currency index picks the Currency, and the text is parsed as
        // an int and then widened, so "250" becomes 250.0.
        if (modeName.equals(Strings.lookup(messages[ 3 ])))
        {
          Currency cc = Currency.getInstance(currencyBox.getSelectedIndex());
          s = amountField.getText();
          if (s.length() == 0)
          {
            Log.error(messages[ 6 ]);
            amountField.requestFocusInWindow();
            return false;
          }
          double a = Integer.parseInt(s);
          t.setAmount(new Money(a, cc, App.getContext()));

          // Without verbose, choosing the amount option skips the end-date step; choosing the
          // other option skips the amount block and reads rateField as the end date.
          if(!T) break;
        }
        date = parseDate(rateField.getText());
        if (null == date)
        {
          rateField.requestFocusInWindow();
          return false;
        }
        t.setEndDate(date);

        if(!T) break;

      case 2:

        t.setStartDate(date);

        // Percentage branch stores an int taken from amountField. Otherwise rateField is read as a
        // decimal limit, so "12.5" with currency index 1 gives a Money of 12.5 in that currency.
        if (modeName.equals(Strings.lookup(messages[ 10 ])))
        {
          s = amountField.getText();
          if (s.length() == 0)
          {
            Log.error(messages[ 9 ]);
            amountField.requestFocusInWindow();
            return false;
          }
          int n = Integer.parseInt(s);
          t.setPercentage(n);

          if(!T) break;
        }
        Currency cc = Currency.getInstance(currencyBox.getSelectedIndex());
        s = rateField.getText();
        if (s.length() == 0)
        {
          Log.error(messages[ 6 ]);
          rateField.requestFocusInWindow();
          return false;
        }
        double r = Double.parseDouble(s);
        t.setLimit(new Money(r, cc, App.getContext()));

        if(!T) break;

      case 3:

        t.setStartDate(date);

        // Base-date branch parses secondDateField as strictly as the main date; the other branch
        // reads a decimal target amount from rateField.
        if (modeName.equals(Strings.lookup(messages[ 12 ])))
        {
          Date baseDate = parseDate(secondDateField.getText());
          if (null == baseDate)
          {
            secondDateField.requestFocusInWindow();
            return false;
          }
          t.setBaseDate(baseDate);

          if(!T) break;
        }
        cc = Currency.getInstance(currencyBox.getSelectedIndex());
        s = rateField.getText();
        if (s.length() == 0)
        {
          Log.error(messages[ 7 ]);
          rateField.requestFocusInWindow();
          return false;
        }
        r = Double.parseDouble(s);
        t.setTargetAmount(new Money(r, cc, App.getContext()));
    }

    // Only the first validation error is reported. On success the description is logged and the
    // note is cleared, and the caller then resets the form.
    ArrayList< String > errors = t.validate(account);

    if (errors.isEmpty())
    {
      Log.report(10, Strings.lookup(messages[ 8 ]) +
                " " +
                t.getDescription());
      clearEntry();

      return(true);
    }
    else
    {
      String msg = errors.get(0);
      Log.report(10, msg);
    }

    return(false);
  }

  /**
   * Handles the submit, reset and help commands between App.beginWait and App.endWait; without
   * verbose, each handled command ends the wait once and returns.
   */
  public void actionPerformed(ActionEvent e)
  {
    final boolean T = verbose;
    
    App.beginWait();
    
    String cmd = e.getActionCommand();

    if (cmd.equals(submitCommand))
    {
      // In mode 0, submit means choose: the selected option sets mode 1, 2 or 3 and refresh shows
      // that form. With no selection or an unmatched command, the mode is left unchanged and
      // nothing is rebuilt.
      switch (mode)
      {
        case 0:

          ButtonModel radio = modeGroup.getSelection();
          if (null == radio)
          {
            break;
          }
          String modeName = radio.getActionCommand();
          chosen:
          {
            if (modeName.equals(amountOption))
            {
              mode = 1;

              if(!T) break chosen;
            }
            if (modeName.equals(rateOption))
            {
              mode = 2;

              if(!T) break chosen;
            }
            if (!modeName.equals(dateOption))
            {
              break;
            }
            mode = 3;
          }
          refresh();

          if(!T) break;

        // In modes 1 to 3, submit tries the entry, and only a successful entry returns to the
        // chooser, so a failed entry keeps its inputs for correction.
        default:

          if (submitEntry())
          {
            resetForm();
          }
      }

      if(!T)
      {
        App.endWait();
        return;
      }
    }
    // Reset shows the chooser without clearing the field texts, unlike resetForm.
    if (cmd.equals(resetCommand))
    {
      showMode(0);

      if(!T)
      {
        App.endWait();
        return;
      }
    }
    // Help joins the help directory with messages[18] and passes the resulting path to
    // UiUtil.verifyPath.
    if (cmd.equals(helpCommand))
    {
      String page = UiUtil.getHelpPath() +
                    messages[ 18 ];
      UiUtil.verifyPath(page);
    }

    App.endWait();
  }

  /**
   * Rebuilds buttonPanel from scratch: glue pushes the buttons to the right, reset appears only in
   * modes 1 to 3, and help and submit always follow, 10 pixels apart.
   */
  private static void layoutButtons()
  {
    buttonPanel.removeAll();

    buttonPanel.add(Box.createHorizontalGlue());
    switch (mode)
    {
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

  /**
   * Switches the calendar button's text; clearEntry restores defaultLabel on every mode change.
   */
  static void setAlternateLabel(boolean isAlternate)
  {
    calendarButton.setText(isAlternate ? alternateLabel : defaultLabel);
  }

  static Dimension getButtonSize()
  {
    return(buttonSize);
  }

  // First step of decoding an obfuscated string literal.
  private static char[] decodeToChars(String s)
  {
    // Inputs of two or more characters come back as their char array unchanged; shorter ones have
    // their first char XORed with 0x6c.
    char[] chars = s.toCharArray();
    if (chars.length < 2)
    {
      chars[ 0 ] ^= 0x6c;
    }
    return chars;
  }

  // Second step of decoding an obfuscated string literal.
  private static String decodeToString(char[] chars)
  {
    // Each char is XORed with a key chosen by its index modulo 5, so the keys repeat every five
    // chars; index 7, for example, uses the position 2 key, 121.
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 48;
          break;
        case 1:
          key = 127;
          break;
        case 2:
          key = 121;
          break;
        case 3:
          key = 5;
          break;
        default:
          key = 108;
          break;
      }
      chars[ i ] = (char) (chars[ i ] ^ key);
    }
    // intern() returns the canonical String, so equal results from different calls are one shared
    // object.
    return new String(chars).intern();
  }

  /**
   * Callers throughout the class index this array by position, for example 13 and 14 around the
   * date pattern and 23 for the session message, so inserting or reordering entries changes what
   * each caller shows. It is declared last and initialized after the fields above, and it is read
   * only inside methods.
   */
  private static final String messages[] = { decodeToString(decodeToChars("")),
                                             decodeToString(decodeToChars("")),
                                             decodeToString(decodeToChars("")),
                                             decodeToString(decodeToChars("")),
                                             decodeToString(decodeToChars("")),
                                             decodeToString(decodeToChars("")),
                                             decodeToString(decodeToChars("")),
                                             decodeToString(decodeToChars("")),
                                             decodeToString(decodeToChars("")),
                                             decodeToString(decodeToChars("")),
                                             decodeToString(decodeToChars("")),
                                             decodeToString(decodeToChars("")),
                                             decodeToString(decodeToChars("")),
                                             decodeToString(decodeToChars("")),
                                             decodeToString(decodeToChars("")),
                                             decodeToString(decodeToChars("")),
                                             decodeToString(decodeToChars("")),
                                             decodeToString(decodeToChars("")),
                                             decodeToString(decodeToChars("")),
                                             decodeToString(decodeToChars("")),
                                             decodeToString(decodeToChars("")),
                                             decodeToString(decodeToChars("")),
                                             decodeToString(decodeToChars("")),
                                             decodeToString(decodeToChars("")) };
}
