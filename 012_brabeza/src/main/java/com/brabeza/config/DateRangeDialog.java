/*
 * Asks the user for a start and end date in a modal dialog and exposes the parsed dates and the
 * outcome through static accessors. show creates one shared instance on first use, resets the
 * result to cancel and blocks while the dialog is visible. The OK button closes the dialog only
 * after both fields parse strictly with the default date format and the start is not after the
 * end. The text fields, format and result are static, so getStartDate, getEndDate and getResult
 * read whatever the most recent dialog left behind and belong after show returns. Display texts
 * are looked up through Strings from values built by the two char helpers during class
 * initialisation.
 */
package com.brabeza.config;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *  Dialog to enter a date range
 */
public class DateRangeDialog extends JDialog implements ActionListener {
  /**
   * Shared dialog built on the first call to show and reused on later calls, so buildLayout runs
   * once.
   */
  private static DateRangeDialog instance= null;
  /**
   * Static so the static getters can read the last entered text; assigned in buildLayout, so the
   * getters need show to have run at least once.
   */
  private static JTextField startField;
  private static JTextField endField;
  private static SimpleDateFormat dateFormat;

  private static final String cancelText;
  private static final String okText;
  private static final String invalidFormatText;
  private static final String invalidRangeText;
  /**
   * Outcome of the last dialog: JOptionPane.CANCEL_OPTION (2) on cancel or close, 1 after a valid
   * OK.
   */
  private static int result;

  /**
   * Texts for the title, label pieces, content-pane constraints and error reports, indexed by the
   * number in each trailing comment; each passes through toXorChars and then toXorString.
   */
  private static final String[] encodedTexts = {
      toXorString(toXorChars("")),        /* 0 */
      toXorString(toXorChars("")),        /* 1 */
      toXorString(toXorChars("")),        /* 2 */
      toXorString(toXorChars("")),        /* 3 */
      toXorString(toXorChars("")),        /* 4 */
      toXorString(toXorChars("")),        /* 5 */
      toXorString(toXorChars("")),        /* 6 */
      toXorString(toXorChars("")),        /* 7 */
      toXorString(toXorChars(""))         /* 8 */
  };

  static {
    // Button captions double as action commands, so actionPerformed compares commands against
    // these same strings.
    cancelText= Strings.lookup(toXorString(toXorChars("")));
    okText= Strings.lookup(toXorString(toXorChars("")));
    invalidFormatText= Strings.lookup(toXorString(toXorChars("")));
    invalidRangeText= Strings.lookup(toXorString(toXorChars("")));
    result= 2;
  }

  /**
   * Constructor that builds the UI layout.
   */
  public DateRangeDialog(Frame parent) {
    // Modal dialog owned by the parent frame, titled with the lookup of entry 7.
    super(parent, Strings.lookup(encodedTexts[7]), true);

    buildLayout();
  }

  public static void show(Component parent) {
    Frame parentFrame = JOptionPane.getFrameForComponent(parent);
    if (instance == null)
      instance = new DateRangeDialog(parentFrame);
    instance.setLocationRelativeTo(parentFrame);
    instance.setModal(true);
    // Reset before showing so that closing the window without a button still reports cancel;
    // setVisible then blocks until the modal dialog is hidden.
    result=JOptionPane.CANCEL_OPTION;
    instance.setVisible(true);
  }

  /**
   * Creates the layout.
   */
  public void buildLayout() {
    // Captured before building so that, when SPVFrame.flagToggle is set, the flag ends up inverted
    // relative to its value on entry.
    boolean originalDebugState = RuntimeFlags.debugFlag;

    JPanel panelButtons = new JPanel();
    panelButtons.setLayout(new BoxLayout(panelButtons, BoxLayout.LINE_AXIS));
    panelButtons.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
    panelButtons.add(Box.createHorizontalGlue());
    JButton buttonOk = createButton(okText);
    JButton buttonCancel = createButton(cancelText);
    panelButtons.add(buttonOk);
    panelButtons.add(Box.createRigidArea(new Dimension(10,0)));
    panelButtons.add(buttonCancel);

    dateFormat= DateFormats.defaultDateFormat();
    // The pattern is shown upper-cased in each label, e.g. a pattern dd/MM/yyyy appears as
    // DD/MM/YYYY.
    String dateFormatString = dateFormat.toPattern().toUpperCase();
    // Label text is the lookup of entry 1 (entry 5 for the end label), then entry 2, the pattern
    // and entry 0 appended unlooked-up.
    JLabel startLabel = new JLabel(Strings.lookup(encodedTexts[1]) + encodedTexts[2] + dateFormatString + encodedTexts[0]);
    JLabel endLabel = new JLabel(Strings.lookup(encodedTexts[5]) + encodedTexts[2] + dateFormatString + encodedTexts[0]);

    // Labels use the default label font two points larger.
    Font font= new Font(startLabel.getFont().getName(), Font.PLAIN, startLabel.getFont().getSize()+2);
    startLabel.setFont(font);
    endLabel.setFont(font);

    BoxRow boxRow= new BoxRow(new Dimension(235, 60), BoxLayout.Y_AXIS, 5);
    BoxRow startRow= new BoxRow(new Dimension(210, 20), BoxLayout.X_AXIS);
    BoxRow endRow= new BoxRow(new Dimension(210, 20), BoxLayout.X_AXIS);

    startField= new JTextField(10);
    // The maximum size caps each field so the horizontal glue pushes it to the right end of its
    // row.
    startField.setMaximumSize(new Dimension(60, 18));
    endField= new JTextField(10);
    endField.setMaximumSize(new Dimension(60, 18));

    startRow.add(startLabel);
    startRow.append(Box.createHorizontalGlue());
    startRow.add(startField);

    endRow.add(endLabel);
    endRow.append(Box.createHorizontalGlue());
    endRow.add(endField);

    boxRow.append(startRow);
    boxRow.append(Box.createRigidArea(new Dimension(0, 10)));
    boxRow.append(endRow);

    getContentPane().add(boxRow, encodedTexts[4]);
    getContentPane().add(panelButtons, encodedTexts[3]);
    setSize(240,140);
    setResizable(false);

    // Pressing Enter triggers OK.
    getRootPane().setDefaultButton(buttonOk);
    if (SPVFrame.flagToggle) {
      RuntimeFlags.debugFlag= !originalDebugState;
    }
  }

  private JButton createButton(String name) {
    JButton button = new JButton(name);
    // The caption is the action command, which is how actionPerformed tells the two buttons apart.
    button.setActionCommand(name);
    button.addActionListener(this);
    return button;
  }

  public void actionPerformed(ActionEvent e) {
    String command= e.getActionCommand();
    if (command.equals(cancelText)) {
      result=JOptionPane.CANCEL_OPTION; /* closed */
      setVisible(false);
      // With the debug flag set, the cancel branch does not return and execution continues to the
      // OK check below.
      if (!RuntimeFlags.debugFlag)
        return;
    }
    if (command.equals(okText)) {
      // Short-circuit order means isRangeValid runs only after both dates parse; on any failure
      // the dialog stays open, and the failing check has already warned the user and cleared both
      // fields.
      if (isValidDate(startField.getText()) && isValidDate(endField.getText()) &&
          isRangeValid(startField.getText(), endField.getText())) {
        result=1; /* OK option */
        setVisible(false);
      }
    }
  }

  private boolean isValidDate(String date) {
    // Set lenient to false to ensure strict date format validation
    dateFormat.setLenient(false);
    try {
      // Try to parse the date using the dateFormat
      dateFormat.parse(date);
      return true;
    } catch (ParseException e) {
      // If ParseException occurs, the date is invalid
      Messages.notifyUser(invalidFormatText);
      // Both fields are cleared on failure, so the whole range must be re-entered.
      endField.setText("");
      startField.setText("");
      return false;
    }
  }

  public boolean isRangeValid(String startDate, String endDate) {
    try {
      Date start = dateFormat.parse(startDate);
      Date end = dateFormat.parse(endDate);

      // Equal dates are accepted, so a range of a single day is valid.
      if (start.compareTo(end) <= 0) {
        return true;
      } else {
        Messages.notifyUser(invalidRangeText);
        endField.setText("");
        startField.setText("");
        return false;
      }
    } catch (Exception ex) {
      // Unparsable dates are not rejected here
      return true;
    }
  }

  /**
   * Parses the end field again on each call; if the text does not parse, entry 6 is reported and
   * null is returned.
   */
  public static Date getEndDate() {
    try {
      return dateFormat.parse(endField.getText());
    } catch (ParseException e) {
      e.printStackTrace();
      Messages.reportError(encodedTexts[6]);
    }
    return null;
  }

  public static Date getStartDate() {
    try {
      return dateFormat.parse(startField.getText());
    } catch (ParseException e) {
      e.printStackTrace();
      Messages.reportError(encodedTexts[8]);
    }
    return null;
  }

  /**
   * 1 after a valid OK, JOptionPane.CANCEL_OPTION otherwise.
   */
  public static int getResult () {
    return result;
  }
  /**
   * Strings of length 0 or of 2 and more come back unchanged; only a single-character string has
   * its char XORed with 'p'. toCharArray returns a new array, so the argument string is untouched.
   */
  private static char[] toXorChars(String a) {
    char[] b = a.toCharArray();

    if (b.length >= 2)
      return b;

    if (b.length == 0)
      return b;

    b[0] ^= 'p';
    return b;
  }

  /**
   * XORs each char in place with a key picked by its index modulo 5, cycling 'q', '8', 0x17, '~',
   * 'p'; index 7, for example, uses 7 % 5 = 2 and so 0x17. The result is interned so equal results
   * share one instance.
   */
  private static String toXorString(char[] b) {
    for (int i = 0; i < b.length; i++) {
      char c = b[i];
      switch (i % 5) {
        case 0:
          c ^= 'q';
          break;
        case 1:
          c ^= '8';
          break;
        case 2:
          c ^= 0x17;
          break;
        case 3:
          c ^= '~';
          break;
        default:
          c ^= 'p';
      }
      b[i] = c;
    }
    return new String(b).intern();
  }
}
