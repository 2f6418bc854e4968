/*
 * A single modal dialog, shared across calls, that asks for one date typed in the user's preferred
 * date format. showDialog builds the format from Preferences on each call, refreshes the example
 * label, prefills the field, resets the status and blocks until the dialog is hidden. OK closes
 * the dialog only when the text parses, and getDate then parses the same text again for the
 * caller. DATE_FORMAT is set only by showDialog, so getDate and dateIsValid rely on showDialog
 * having run first.
 */
package com.brabeza.spv.gui;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.prf.Preferences;

import java.awt.BorderLayout;
import java.awt.Component;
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

public class DateDialog extends JDialog implements ActionListener {

  private static DateDialog dialog = null;
  private JPanel componentPane;
  private JLabel dateDescription;
  private JLabel exampleLabel;
  /**
   * Replaced on every showDialog call, so a changed preference takes effect the next time the
   * dialog opens.
   */
  private static SimpleDateFormat DATE_FORMAT;
  private static final String ACTION_CANCEL = SPVStrings.getString("CANCEL_BUTTON");
  private static final String ACTION_OK = SPVStrings.getString("OK_BUTTON");
  public static final int STATUS_OK = 1;
  public static final int STATUS_CANCEL = 2;
  public static int DIALOG_STATUS = STATUS_CANCEL;
  private static final String DATE_INVALID_STR = SPVStrings.getString("DATE_INVALID");

  /**
   * Static so getDate can read the text after the modal dialog has been hidden.
   */
  private static JTextField dateInputField;

  public DateDialog() throws HeadlessException {
    super(SPVFrame.spvFrame);
    setModal(true);
    setResizable(false);

    initComponents();

    getContentPane().add(componentPane, BorderLayout.CENTER);
    pack();

    setSize((int) this.getSize().getWidth() + 25, (int) this.getSize().getHeight());
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
  }

  private void initComponents() {
    componentPane = new JPanel();
    componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
    componentPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    dateDescription = new JLabel();
    dateDescription.setAlignmentX(Component.LEFT_ALIGNMENT);
    componentPane.add(dateDescription);
    componentPane.add(Box.createVerticalStrut(5));

    dateInputField = new JTextField();
    componentPane.add(dateInputField);
    dateInputField.setAlignmentX(Component.LEFT_ALIGNMENT);
    componentPane.add(Box.createVerticalStrut(5));

    // The placeholder is replaced by setExampleText before the dialog is shown.
    exampleLabel = new JLabel("placeholder");
    Font font = exampleLabel.getFont();
    Font fontN = new Font(font.getName(), Font.ITALIC, font.getSize());
    exampleLabel.setFont(fontN);
    componentPane.add(exampleLabel);
    componentPane.add(Box.createVerticalStrut(15));

    JButton cancelButton = SPVUtils.createButton(ACTION_CANCEL, this);
    JButton okButton = SPVUtils.createButton(ACTION_OK, this);

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(okButton);
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(cancelButton);

    Container contentPane = getContentPane();
    contentPane.add(componentPane, BorderLayout.PAGE_START);
    contentPane.add(buttonPanel, BorderLayout.PAGE_END);

    getRootPane().setDefaultButton(okButton);
  }


  /**
   * Returns null when the text does not parse in the current format.
   */
  public static Date getDate() {
    Date date = null;
    String dateStr = dateInputField.getText();
    if (dateStr != null) {
      try {
        date = DATE_FORMAT.parse(dateStr);
      } catch (ParseException e) {
      }
    }
    return date;
  }

  private void setExampleText() {
    // produce a sample date in the current date format
    Calendar cal = Calendar.getInstance();
    // A fixed sample date keeps the example the same on every opening; only the year, month and
    // day are set.
    cal.set(2007, Calendar.DECEMBER, 30);
    exampleLabel.setText(SPVStrings.getString("EXAMPLE_DATE") + ": " + DATE_FORMAT.format(cal.getTime()));
  }

  public void actionPerformed(ActionEvent e) {
    String action = e.getActionCommand();
    if (action.equals(ACTION_CANCEL)) {
      DIALOG_STATUS = STATUS_CANCEL;

    } else if (action.equals(ACTION_OK)) {
      // An invalid date shows a message and returns before setVisible, so the dialog stays open
      // for correction.
      if (!dateIsValid()) {
        JOptionPane.showMessageDialog(SPVFrame.spvFrame, DATE_INVALID_STR);
        return;
      }
      DIALOG_STATUS = STATUS_OK;
    }
    setVisible(false);
  }


  /**
   * Uses the same format as getDate, so text that passes here also parses there.
   */
  private boolean dateIsValid() {
    boolean isValid = true;
    try {
      DATE_FORMAT.parse(dateInputField.getText());
    } catch (Exception e) {
      isValid = false;
    }
    return isValid;
  }


  public static void showDialog(Date initDate, String title) {
    if (dialog == null) {
      dialog = new DateDialog();
    }

    DATE_FORMAT = new SimpleDateFormat(Preferences.dateFormat().getValue());
    dialog.setExampleText();
    dialog.dateDescription.setText(title);
    // A null initial date leaves the field empty, and empty text fails dateIsValid, so OK needs a
    // typed date.
    dateInputField.setText(initDate == null ? "" : DATE_FORMAT.format(initDate));
    Frame parentFrame = JOptionPane.getFrameForComponent(SPVFrame.spvFrame);
    dialog.setLocationRelativeTo(parentFrame);
    DIALOG_STATUS = STATUS_CANCEL;
    dialog.setVisible(true);
  }
}
