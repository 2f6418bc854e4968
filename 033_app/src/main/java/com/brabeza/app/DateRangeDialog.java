/*
 * Shows a modal dialog that asks for a start date and an end date, typed in the pattern of
 * DateFormats.createDefaultFormatter, and keeps the outcome in static fields. show reuses one
 * dialog and blocks until the dialog is hidden. The OK button sets result to 1 only after both
 * texts parse strictly and the start is not after the end. Callers then read getResult and, on 1,
 * call getStartDate and getEndDate, which reparse the field texts with the same shared formatter.
 */
package com.brabeza.app;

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

public class DateRangeDialog extends JDialog implements ActionListener {

  /**
   * Built on the first show and reused afterwards, so the text fields keep whatever was typed
   * during the previous showing.
   */
  private static DateRangeDialog instance = null;
  private static JTextField startField;
  private static JTextField endField;
  /**
   * These three are assigned only in buildLayout, so the static getters need show to have run at
   * least once or they throw NullPointerException.
   */
  private static SimpleDateFormat dateFormat;

  private static final String cancelLabel = Messages.get(decodeString(decodeChars("")));
  private static final String okLabel = Messages.get(decodeString(decodeChars("")));
  private static final String invalidFormatMessage = Messages.get(decodeString(decodeChars("")));
  private static final String rangeErrorMessage = Messages.get(decodeString(decodeChars("")));

  /**
   * 1 means the range was accepted with OK; 2 means cancelled or not yet accepted.
   */
  private static int result = 2;

  private static final String[] texts = new String[]{
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars(""))
  };

  public DateRangeDialog(Frame frame) {
    super(frame, Messages.get(texts[2]), true);
    buildLayout();
  }

  public static void show(Component component) {
    Frame frame = JOptionPane.getFrameForComponent(component);
    if (instance == null) {
      instance = new DateRangeDialog(frame);
    }
    instance.setLocationRelativeTo(frame);
    instance.setModal(true);
    // Reset before the blocking setVisible call, so a dialog closed without a button press reports
    // 2 rather than the previous outcome.
    result = 2;
    instance.setVisible(true);
  }

  public void buildLayout() {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
    panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
    panel.add(Box.createHorizontalGlue());
    final JButton okButton = createButton(okLabel);
    JButton cancelButton = createButton(cancelLabel);
    panel.add(okButton);
    panel.add(Box.createRigidArea(new Dimension(10, 0)));
    panel.add(cancelButton);
    dateFormat = DateFormats.createDefaultFormatter();
    // Upper-cased only for the label hint, so a pattern such as dd/MM/yyyy is shown as DD/MM/YYYY;
    // parsing still uses dateFormat itself.
    String datePattern = dateFormat.toPattern().toUpperCase();
    JLabel startLabel = new JLabel(Messages.get(texts[8]) + texts[3] + datePattern + texts[7]);
    JLabel endLabel = new JLabel(Messages.get(texts[5]) + texts[3] + datePattern + texts[7]);
    Font font = new Font(startLabel.getFont().getName(), Font.PLAIN, startLabel.getFont().getSize() + 2);
    startLabel.setFont(font);
    endLabel.setFont(font);
    FormPanel centerPanel = new FormPanel(new Dimension(235, 60), 1, 5);
    FormPanel startPanel = new FormPanel(new Dimension(210, 20), 0);
    FormPanel endPanel = new FormPanel(new Dimension(210, 20), 0);
    startField = new JTextField(10);
    startField.setMaximumSize(new Dimension(60, 18));
    endField = new JTextField(10);
    endField.setMaximumSize(new Dimension(60, 18));
    startPanel.add(startLabel);
    startPanel.addComponent(Box.createHorizontalGlue());
    startPanel.add(startField);
    endPanel.add(endLabel);
    endPanel.addComponent(Box.createHorizontalGlue());
    endPanel.add(endField);
    centerPanel.addComponent(startPanel);
    centerPanel.addComponent(Box.createRigidArea(new Dimension(0, 10)));
    centerPanel.addComponent(endPanel);
    getContentPane().add(centerPanel, texts[4]);
    getContentPane().add(panel, texts[6]);
    setSize(240, 120);
    setResizable(false);
    // Pressing Enter in either field acts as pressing OK.
    getRootPane().setDefaultButton(okButton);
    if (MainWindow.flowCounter != 0) {
      FilterToolBar.disabledFlag++;
    }
  }

  private JButton createButton(String text) {
    JButton button = new JButton(text);
    // The label text doubles as the action command, which is how actionPerformed tells the two
    // buttons apart.
    button.setActionCommand(text);
    button.addActionListener(this);
    return button;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    String command = actionEvent.getActionCommand();
    if (command.equals(cancelLabel)) {
      result = 2;
      setVisible(false);
      if (FilterToolBar.disabledFlag == 0) {
        return;
      }
    }
    // The checks run left to right and stop at the first failure. Each failing check logs its
    // message and clears both fields, and the dialog stays open with result unchanged.
    if (command.equals(okLabel) && isValidDate(startField.getText()) && isValidDate(endField.getText()) && isRangeOrdered(startField.getText(), endField.getText())) {
      result = 1;
      setVisible(false);
    }
  }

  private boolean isValidDate(String dateText) {
    // Non-lenient parsing rejects out-of-range parts such as month 13 instead of rolling them into
    // a later date; the setting stays on the shared formatter for later parses.
    dateFormat.setLenient(false);
    try {
      dateFormat.parse(dateText);
      return true;
    } catch (ParseException e) {
      Logger.error(invalidFormatMessage);
      endField.setText("");
      startField.setText("");
      return false;
    }
  }

  /**
   * Equal dates count as ordered, so a one-day range is accepted. Any exception while parsing
   * returns true, leaving format errors to isValidDate.
   */
  public boolean isRangeOrdered(String startText, String endText) {
    try {
      Date startDate = dateFormat.parse(startText);
      Date endDate = dateFormat.parse(endText);
      if (startDate.compareTo(endDate) <= 0) {
        return true;
      }
      Logger.error(rangeErrorMessage);
      endField.setText("");
      startField.setText("");
      return false;
    } catch (Exception ignored) {
      return true;
    }
  }

  /**
   * Reparses the field rather than returning a stored Date; on a parse failure it prints the
   * trace, logs a warning and returns null.
   */
  public static Date getEndDate() {
    try {
      return dateFormat.parse(endField.getText());
    } catch (ParseException e) {
      e.printStackTrace();
      Logger.warning(texts[1]);
      return null;
    }
  }

  public static Date getStartDate() {
    try {
      return dateFormat.parse(startField.getText());
    } catch (ParseException e) {
      e.printStackTrace();
      Logger.warning(texts[0]);
      return null;
    }
  }

  public static int getResult() {
    return result;
  }


  // Strings shorter than two characters get an extra mask on their first character
  private static char[] decodeChars(String data) {
    char[] chars = data.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= '.';
    }
    return chars;
  }

  /**
   * Reverses a per-position XOR whose key cycles through five values by index mod 5, then interns
   * the result so equal texts share one String instance.
   */
  private static String decodeString(char chars[]) {
    for (int i = 0; i < chars.length; i++) {
      switch (i % 5) {
        case 0:
          chars[i] ^= 9;
          break;

        case 1:
          chars[i] ^= 'z';
          break;

        case 2:
          chars[i] ^= 61;
          break;

        case 3:
          chars[i] ^= 100;
          break;

        default:
          chars[i] ^= '.';
          break;
      }
    }

    return (new String(chars)).intern();
  }

}
