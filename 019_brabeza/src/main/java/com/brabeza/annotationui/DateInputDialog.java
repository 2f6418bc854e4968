/*
 * Shows a modal date-entry dialog and keeps its outcome in static state that callers read after it
 * closes. showDialog lazily creates one shared instance, then rebuilds the date format from a
 * setting and refreshes the hint, question and field. It then shows the dialog, which blocks until
 * the dialog is hidden. actionPerformed sets result and hides the dialog, and callers then read
 * result and getDate.
 */
package com.brabeza.annotationui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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
 * Modal dialog asking the user for a date.
 */
public class DateInputDialog extends JDialog implements ActionListener {

  /**
   * Lazily created by showDialog and reused, so the components are built once and only their texts
   * change between uses.
   */
  private static DateInputDialog instance = null;

  private static final String cancelCommand = Strings.getLocalized(decodeString(toXorChars("")));
  private static final String okCommand = Strings.getLocalized(decodeString(toXorChars("")));
  // 1 when the dialog was confirmed with a valid date, 2 when it was cancelled
  public static int result = 2;
  private static final String errorMessage = Strings.getLocalized(decodeString(toXorChars("")));

  private JPanel mainPanel;

  /**
   * Static, with dateFormat, so getDate can read it without an instance; both stay null until the
   * first showDialog call.
   */
  private static JTextField dateField;
  private JLabel messageLabel;
  private JLabel hintLabel;
  private static SimpleDateFormat dateFormat;

  public DateInputDialog() throws HeadlessException {
    super(MainWindow.mainFrame);
    setModal(true);
    setResizable(false);
    initComponents();
    getContentPane().add(mainPanel, encodedStrings[3]);
    pack();
    // Pack gives the tightest fit; 25 extra pixels of width are added to it, while the height is
    // kept.
    setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
  }

  private void initComponents() {
    mainPanel = new JPanel();
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
    mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    messageLabel = new JLabel();
    messageLabel.setAlignmentX(LEFT_ALIGNMENT);
    mainPanel.add(messageLabel);

    mainPanel.add(Box.createVerticalStrut(5));

    dateField = new JTextField();
    mainPanel.add(dateField);
    dateField.setAlignmentX(LEFT_ALIGNMENT);

    mainPanel.add(Box.createVerticalStrut(5));

    // Starts with encodedStrings[6]; showDialog replaces this text through showFormatHint before
    // every display.
    hintLabel = new JLabel(encodedStrings[6]);
    Font font = hintLabel.getFont();
    final Font italicFont = new Font(font.getName(), Font.ITALIC, font.getSize());
    hintLabel.setFont(italicFont);
    mainPanel.add(hintLabel);

    mainPanel.add(Box.createVerticalStrut(15));

    final JButton cancelButton = OsCheck.createButton(cancelCommand, this);
    final JButton okButton = OsCheck.createButton(okCommand, this);

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(okButton);
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(cancelButton);

    Container contentPane = getContentPane();
    contentPane.add(mainPanel, encodedStrings[5]);
    contentPane.add(buttonPanel, encodedStrings[4]);
    // Pressing Enter in the text field triggers OK, which goes through the same validation in
    // actionPerformed.
    getRootPane().setDefaultButton(okButton);
  }

  /**
   * Returns null when the text does not parse with the current pattern, so the caller should check
   * result first. Needs a prior showDialog call, since dateField and dateFormat start out null.
   */
  public static Date getDate() {
    String dateStr = dateField.getText();
    Date result = null;
    if(dateStr != null) {
      try {
        result = dateFormat.parse(dateStr);
      }
      catch (ParseException ignored) {
      }
    }
    return result;
  }

  private void showFormatHint() {
    // Formats one fixed sample date with the active pattern, so the hint always matches the
    // configured format.
    final Calendar calendar = Calendar.getInstance();
    calendar.set(2007, Calendar.DECEMBER, 30);
    final String hint = Strings.getLocalized(encodedStrings[1]) + encodedStrings[2] + dateFormat.format(calendar.getTime());
    hintLabel.setText(hint);
  }

  public void actionPerformed(ActionEvent event) {
    final String cmd = event.getActionCommand();

    if (cmd.equals(cancelCommand)) {
      result = 2;
      // When ControlFlag.value is not 0, control falls through past the OK check to the final
      // setVisible(false), leaving result at 2.
      if(ControlFlag.value == 0) {
        setVisible(false);
        return;
      }
    }

    if(cmd.equals(okCommand)) {
      // An unparseable date keeps the dialog open after the message and leaves result unchanged.
      if (!isValidInput()) {
        JOptionPane.showMessageDialog(MainWindow.mainFrame, errorMessage);
        return;
      }
      result = 1;
    }
    setVisible(false);
  }

  private boolean isValidInput() {
    try {
      dateFormat.parse(dateField.getText());
      return true;
    }
    catch (Exception ignored) {
      return false;
    }
  }

  public static void showDialog(final Date date, final String question) {
    if (instance == null) {
      instance = new DateInputDialog();
    }
    // Rebuilt on each call so that a changed setting takes effect without recreating the dialog.
    dateFormat = new SimpleDateFormat(SettingsStore.getSetting(encodedStrings[0]));
    instance.showFormatHint();
    instance.messageLabel.setText(question);
    DateInputDialog dialog = instance;
    dateField.setText(date == null? "" : dateFormat.format(date));

    Frame frame = JOptionPane.getFrameForComponent(MainWindow.mainFrame);
    instance.setLocationRelativeTo(frame);
    // Reset before the modal setVisible blocks, so closing the window without a button still
    // reports 2.
    result = 2;
    instance.setVisible(true);
  }
  private static final String[] encodedStrings = {
    decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")),decodeString(toXorChars("")),
  };

  // Single-character strings get an extra XOR with 100; longer ones are left as they are.
  private static char[] toXorChars(String str) {
    // For one-character input the first char gets XOR 100 here, and decodeString then applies its
    // index-0 key of 63.
    char[] chars = str.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 100;
    }
    return chars;
  }

  // XORs each character with a repeating five-value key.
  private static String decodeString(char[] chars) {
    // The key repeats every five positions, so index 7 uses key index 2 and is XORed with 35.
    for (int n = 0; n < chars.length; n++) {
      switch(n % 5) {
        case 0: chars[n] ^= 63; break;
        case 1: chars[n] ^= 21; break;
        case 2: chars[n] ^= 35; break;
        case 3: chars[n] ^= 125; break;
        default: chars[n] ^= 100;
      }
    }
    // Interned so that equal results share one String instance.
    return new String(chars).intern();
  }

}
