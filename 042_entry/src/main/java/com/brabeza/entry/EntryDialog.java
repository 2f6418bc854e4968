/*
 * Modal dialog that asks for one line of text, with buttons to paste it from the clipboard, open
 * two web pages, accept or cancel. All state is static: showDialog builds one instance on first
 * use, then on each call stores the warn and quiet flags and shows the dialog. Because the dialog
 * is modal, setVisible in showDialog blocks until a button hides it, after which result and
 * getInputText hold the outcome. actionPerformed tells the buttons apart by comparing the action
 * command with their labels.
 */
package com.brabeza.entry;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EntryDialog extends JDialog implements ActionListener
{
  private static EntryDialog instance = null;

  /**
   * Set to 1 by OK and 2 by Cancel; it is not reset before showing, so closing the window keeps
   * the value from before.
   */
  public static int result = 2;

  private static final String cancelLabel = Strings.get(fromXorChars(toXorChars("")));
  private static final String okLabel = Strings.get(fromXorChars(toXorChars("")));
  private static final String pasteLabel = Strings.get(fromXorChars(toXorChars("")));
  private static final String siteLabel = Strings.get(fromXorChars(toXorChars("")));
  private static final String supportLabel = Strings.get(fromXorChars(toXorChars("")));

  private static JPanel messagePanel = null;
  private static JTextField inputField = null;
  private static JLabel warningLabel = null;
  /**
   * Only OK changes this, storing the trimmed field text; Cancel leaves the previous text.
   */
  private static String inputText = "";
  private static boolean showWarning = false;
  private static boolean quiet = false;

  private static String[] parts = {
    fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
    fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
    fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars(""))
  };

  public static String getInputText()
  {
    return inputText;
  }

  private EntryDialog(Frame parent) {
    super(parent);
    buildLayout();
    pack();
    // 1 is HIDE_ON_CLOSE: closing hides the window without disposing it, so the single instance
    // can be shown again.
    setDefaultCloseOperation(1);
  }

  public static void showDialog(Component parentComp, boolean warn, boolean sQuiet) {
    int i = LicenseFile.counter;

    Frame frm = JOptionPane.getFrameForComponent(parentComp);

    showWarning = warn;
    quiet = sQuiet;

    // buildLayout runs only here, reading showWarning once, so the warning label exists only if
    // the first call passed warn true.
    if (instance == null) {
      instance = new EntryDialog(frm);
    }

    // A later call without warn removes the label; it is not built again, because buildLayout runs
    // only when the instance is created.
    if ((warningLabel != null) && (!warn)) {
      messagePanel.remove(warningLabel);
      warningLabel = null;
      // Repacking shrinks the dialog to fit what is left.
      instance.pack();
    }

    // Blocks here until a button hides the modal dialog.
    instance.setLocationRelativeTo(frm);
    instance.setVisible(true);
    if (i != 0) {
      AppFrame.flag = !AppFrame.flag;
    }
  }

  private void buildLayout()
  {
    setModal(true);
    setResizable(false);

    JButton cancelButton = createButton(cancelLabel);
    JButton okButton = createButton(okLabel);
    JButton pasteButton = createButton(pasteLabel);
    JButton supportButton = createButton(supportLabel);
    JButton siteButton = createButton(siteLabel);
    inputField = new JTextField();
    JLabel label = new JLabel(Strings.get(parts[7]));

    messagePanel = new JPanel();
    // 1 is BoxLayout.Y_AXIS, so the warning, label and field stack top to bottom.
    messagePanel.setLayout(new BoxLayout(messagePanel, 1));

    messagePanel.setAlignmentX(0.0F);
    messagePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    if (showWarning) {
      warningLabel = new JLabel(Strings.get(parts[4]));
      messagePanel.add(warningLabel);
    }

    messagePanel.add(label);
    messagePanel.add(inputField);

    JPanel buttonsPanel = new JPanel();
    // 2 is BoxLayout.LINE_AXIS, so the buttons sit in one row.
    buttonsPanel.setLayout(new BoxLayout(buttonsPanel, 2));

    buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

    // The leading glue pushes the buttons to the right edge, with 10-pixel gaps between them.
    buttonsPanel.add(Box.createHorizontalGlue());
    buttonsPanel.add(pasteButton);
    buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonsPanel.add(supportButton);
    buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonsPanel.add(siteButton);
    buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonsPanel.add(okButton);
    buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonsPanel.add(cancelButton);

    Container pane = getContentPane();

    pane.add(messagePanel, parts[6]);
    pane.add(buttonsPanel, parts[5]);

    // Pressing Enter in the text field fires OK.
    getRootPane().setDefaultButton(okButton);

    getContentPane().add(messagePanel, parts[6]);

    setTitle(Strings.get(parts[8]));
  }

  private JButton createButton(String text)
  {
    JButton b = new JButton(text);
    // The label is also the action command, so two buttons whose localized labels are equal could
    // not be told apart.
    b.setActionCommand(text);
    b.addActionListener(this);
    return b;
  }

  public void actionPerformed(ActionEvent e)
  {
    int i = LicenseFile.counter;

    String cmd = e.getActionCommand();

    handled: {
      // Cancel logs a message unless quiet was set, then hides the dialog, which lets showDialog
      // return.
      if (cmd.equals(cancelLabel)) {
        if (!quiet)
          Logger.log(20, parts[11]);
        result = 2;

        setVisible(false);
        if (i == 0) break handled;
      }
      if (cmd.equals(okLabel)) {
        inputText = inputField.getText().trim();
        result = 1;

        setVisible(false);
        if (i == 0) break handled;
      }
      if (cmd.equals(supportLabel)) {
        AppEnvironment.openBrowser(Strings.get(parts[10]));
        if (i == 0) break handled;
      }
      if (cmd.equals(siteLabel)) {
        AppEnvironment.openBrowser(Strings.get(parts[9]));
        if (i == 0) break handled;
      }
      if (cmd.equals(pasteLabel))
      {
        pasteFromClipboard();
      }
    }
    if (AppFrame.flag)
      LicenseFile.counter = ++i;
  }

  private void pasteFromClipboard()
  {
    try
    {
      Clipboard sysClip = Toolkit.getDefaultToolkit().getSystemClipboard();
      Transferable t = sysClip.getContents(this);
      // Non-text content raises UnsupportedFlavorException, and other exceptions, a null result
      // from getContents among them, are logged by the generic catch instead of leaving the
      // dialog.
      String s = (String)t.getTransferData(DataFlavor.stringFlavor);
      if (null != s) {
        inputField.setText(s.trim());
        Logger.info(parts[1] + s);
      }
    }
    catch (UnsupportedFlavorException e1)
    {
      Logger.log(20, parts[2]);
    } catch (IOException e2) {
      Logger.error(parts[0] + e2.getMessage());
    } catch (Exception e) {
      Logger.error(parts[3] + e.getMessage());
    }
  }

  /**
   * Returns a new character array each call; only one-character strings are altered before
   * fromXorChars reads them.
   */
  private static char[] toXorChars(String str) {
    char[] arr = str.toCharArray();

    // Single-character literals get an extra XOR on their only character.
    if (arr.length < 2 && arr.length != 0)
    {
      arr[0] = (char)(arr[0] ^ '!');
    }
    return arr;
  }

  // Decodes an obfuscated literal with a repeating five-value XOR key.
  private static String fromXorChars(char[] arr) {
    // Overwrites the given array in place, with the key chosen by position modulo 5, and returns
    // the interned string.
    for (int i = 0; i < arr.length; i++) {
      int j = 0;
      switch (i % 5) {
      case 0:
        j = 38;
        break;
      case 1:
        j = 23;
        break;
      case 2:
        j = 69;
        break;
      case 3:
        j = 56;
        break;
      default:
        j = 33;
      }

      arr[i] = (char)(arr[i] ^ j);
    }
    return new String(arr).intern();
  }
}
