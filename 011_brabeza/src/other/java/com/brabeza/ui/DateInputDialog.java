package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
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
 * This class is used to create a custom modal input dialog which allows input of Date or number values.
 */

public class DateInputDialog extends JDialog implements ActionListener {
  private static DateInputDialog dialog = null;
  private static InputDataType inputType = InputDataType.DATE;
  private static JTextField dateField = null;
  private static String enteredText = "";
  private static SimpleDateFormat dateFormat;
  private static Date selectedDate = null;

  private static final String cancelLabel = Messages.localize(decode("\u0005U\'\u00062\u000b\u0005\u001b|KK["));
  private static final String okLabel = Messages.localize(decode("\u0005U7\u0015F\u000f"));


  // 1 after OK, JOptionPane.CANCEL_OPTION after Cancel
  private static int result = JOptionPane.CANCEL_OPTION;

  private final static String[] texts = {
      decode("oQx\u007f\u001d\u00116\u00069\u001d\b"),
      decode("$"),
      decode("\u0001Y|\b\rt"),
      decode("&"),
      decode("\u0001Y|\b\u0015v"),
      decode("\u001f"),
      decode("\u0003"),
      decode("H")
  };

  public DateInputDialog(Frame owner)
  {
    super(owner, "", true);

  }

  /**
   * Display an input dialog.
   * @param parentComponent a Parent Component
   * @param dataType the kind of value to enter
   */
  public static void show(Component parentComponent, InputDataType dataType)
  {
    Frame owner =
        JOptionPane.getFrameForComponent(parentComponent);

    if (dialog == null) {
      dialog = new DateInputDialog(owner);
    }
    inputType = dataType;
    dialog.setLocationRelativeTo(owner);
    layoutAndShow();
  }

  /**
   * layout and show the dialog.
   */
  public static void layoutAndShow()
  {
    dialog.getContentPane().removeAll();
    dialog.setModal(true);
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
    buttonPanel.add(Box.createHorizontalGlue());

    JButton okButton = createButton(okLabel);
    JButton cancelButton = createButton(cancelLabel);

    buttonPanel.add(okButton);
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(cancelButton);

    dateField = new JTextField(10);
    dateField.setMaximumSize(new Dimension(60, 18));
    selectedDate = null;
    result = JOptionPane.CANCEL_OPTION;
    String msg = "";

    JLabel inputLabel = new JLabel();

    switch (inputType) {
      case DATE: {
        dialog.setTitle(Messages.localize(texts[3]));
        dateFormat = DateUtil.getDateFormat();
        msg = dateFormat.toPattern().toUpperCase();
        msg = Messages.localize(texts[1]) +
            texts[6] +
            msg + texts[2];
        inputLabel.setText(msg);

        if (FilterToolBar.guard == 0) break;
      }

      case DECIMAL: {
        dialog.setTitle(Messages.localize(texts[5]));

        dateField.setInputVerifier(new NumberInputVerifier());

        NumberFormat nf = MainFrame.getProject().getNumberFormat();
        String separator = "";
        if (nf!=null && !Character.isDigit(nf.format(1.0).charAt(0)))
        {
          String sample = nf.format(1.0);
          separator = sample.substring(0, 1);
        }

        msg = Messages.localize(texts[0]) +
            texts[6] +
            separator + texts[2];
        inputLabel.setText(msg);

        break;
      }
      default: break;
    }

    Font f = inputLabel.getFont();
    inputLabel.setFont(new Font(f.getName(), Font.PLAIN, f.getSize() + 2));
    BasePanel2 panel = new BasePanel2(new Dimension(190, 30), 0, 5);
    panel.add(inputLabel);
    panel.addSpacer(Box.createHorizontalGlue());
    panel.add(dateField);
    dialog.getContentPane().add(Box.createRigidArea(new Dimension(0, 30)));
    dialog.getContentPane().add(panel, texts[4]);
    dialog.getContentPane().add(buttonPanel, texts[7]);
    dialog.setSize(200, 100);
    dialog.setResizable(false);
    dialog.getRootPane().setDefaultButton(okButton);
    dialog.setVisible(true);

  }

  private static JButton createButton(String buttonText)
  {
    JButton button = new JButton(buttonText);
    button.setActionCommand(buttonText);
    button.addActionListener(dialog);
    return button;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    String command = e.getActionCommand();

    if (command.equals(cancelLabel)) {
      result = JOptionPane.CANCEL_OPTION;
      setVisible(false);
      if (FilterToolBar.guard == 0) return;
    }

    if (command.equals(okLabel)) {
      enteredText = dateField.getText();

      switch (inputType) {
        case DATE: {
          selectedDate = parseDate(enteredText);
          result = 1;
          setVisible(false);
          if (FilterToolBar.guard == 0) break;
        }

        case DECIMAL: {
          result = 1;
          setVisible(false);

          break;
        }

        default: break;
      }
    }
  }

  private static Date parseDate(String text)
  {
    Date result = null;
    try {
      result = dateFormat.parse(text);
    }
    catch (ParseException ignore) {
      // unparsable input leaves the date null
    }
    return result;
  }

/**
 * get the result: 1 when confirmed, JOptionPane.CANCEL_OPTION when cancelled.
 * @return options.
 */
  public static int getResult()
  {
    return result;
  }

  /**
   * Get the input value as a string.
   * @return text.
   */
  public static String getEnteredText()
  {
    return enteredText;
  }

  /**
   * get the selected date, if any.
   * @return date.
   */
  public static Date getSelectedDate()
  {
    return selectedDate;
  }

  // XOR-decodes an embedded string; single characters get an extra mask
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x65;
    }
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 111;
          break;
        case 1:
          key = 24;
          break;
        case 2:
          key = 41;
          break;
        case 3:
          key = 95;
          break;
        default:
          key = 101;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

}
