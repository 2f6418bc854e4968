package com.brabeza.config;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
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

/**
 * Modal dialog that asks the user for a text value, with buttons to paste from
 * the clipboard, open two help entries, confirm or cancel.
 *
 */
public class InputDialog extends JDialog implements ActionListener {

  private static InputDialog instance = null;
  public static int result = 2;

  private static final String cancelLabel = LabelText.get(decryptString(xorChars("")));
  private static final String okLabel = LabelText.get(decryptString(xorChars("")));
  private static final String pasteLabel = LabelText.get(decryptString(xorChars("")));
  private static final String helpLabel = LabelText.get(decryptString(xorChars("")));
  private static final String linkLabel = LabelText.get(decryptString(xorChars("")));
  private static JPanel fieldPanel = null;
  private static JTextField inputField = null;
  private static JLabel warningLabel = null;
  private static String enteredText = "";
  private static boolean showWarning = false;
  private static boolean suppressCancelWarning = false;

      ///////////////
     // ACCESSORS //
    ///////////////

  /**
   * Getter for entered text.<BR> <BR> Returns the entered text from the input
   * dialog.
   *
   * @return Entered text as String object.
   */
  public static String getEnteredText() {
    return enteredText;
  }

      //////////////////////
     // DIALOG RELATED   //
    //////////////////////

  /**
   * Creates the dialog and builds its contents.
   *
   * @param owner the Frame from which the dialog is displayed
   */
  private InputDialog(Frame owner) {
    super(owner);
    buildUi();
    pack();
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
  }

  /**
   * Show method.<BR> <BR> Shows the InputDialog.
   *
   * @param parentComponent Parent component on which this dialog is shown.
   * @param includeInputConfig boolean true/false to keep the additional
   * label shown above the input field.
   * @param logAlert Suppress log alert
   */
  public static void show(Component parentComponent, boolean includeInputConfig, boolean logAlert) {
    boolean stop = LicenseFileChecker.checkFlag;
    Frame frame = JOptionPane.getFrameForComponent(parentComponent);
    InputDialog.showWarning = includeInputConfig;
    InputDialog.suppressCancelWarning = logAlert;

    if (instance == null) {
      instance = new InputDialog(frame);
    }

    // The additional label is not wanted this time?
    // Then let's remove it if it exists already...
    if (warningLabel != null && !includeInputConfig) {
      fieldPanel.remove(warningLabel);
      warningLabel = null;
      instance.pack();
    }

    instance.setLocationRelativeTo(frame);
    instance.setVisible(true);
    if (SPVFrame.switchFlag) {
      LicenseFileChecker.checkFlag = !stop;
    }
  }

  /**
   * Constructs the GUI interface with the input field and buttons.
   *
   */
  private void buildUi() {
    setModal(true);
    setResizable(false);

    JButton cancel = createButton(cancelLabel);
    JButton ok = createButton(okLabel);
    JButton paste = createButton(pasteLabel);
    JButton index = createButton(linkLabel);
    JButton help = createButton(helpLabel);

    inputField = new JTextField();
    JLabel inputLabel = new JLabel(LabelText.get(encryptedStrings[4]));

    fieldPanel = new JPanel();
    fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.Y_AXIS));
    fieldPanel.setAlignmentX(0.0f);
    fieldPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    if (showWarning) {
      warningLabel = new JLabel(LabelText.get(encryptedStrings[6]));
      fieldPanel.add(warningLabel);
    }
    fieldPanel.add(inputLabel);
    fieldPanel.add(inputField);

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(paste);
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(index);
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(help);
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(ok);
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(cancel);

    Container contentPane = getContentPane();
    contentPane.add(fieldPanel, encryptedStrings[7]);
    contentPane.add(buttonPanel, encryptedStrings[5]);
    getRootPane().setDefaultButton(ok);

    getContentPane().add(fieldPanel, encryptedStrings[7]);
    setTitle(LabelText.get(encryptedStrings[3]));
  }

  /**
   * Creates a button with the specified caption label text.<BR> <BR> Use this
   * utility method to create and place a button on the dialog.
   *
   * @param labelText Text to place as caption on button.
   * @return Button created with given caption as JButton object.
   */
  private JButton createButton(String labelText) {
    JButton aButton = new JButton(labelText);
    aButton.setActionCommand(labelText);
    aButton.addActionListener(this);
    return aButton;
  }

  /**
   * Event handler.<BR> <BR> Interface handler for actions requested by button
   * clicks.
   *
   * @param event Event object.
   */
  public void actionPerformed(ActionEvent event) {
    boolean stop = LicenseFileChecker.checkFlag;
    String command = event.getActionCommand();

    if (command.equals(cancelLabel)) {
      // Suppress log alert?
      // Then don't put up message about
      // user pressing cancel...
      if (!suppressCancelWarning) {
        Logger.log(20, encryptedStrings[2]);
      }
      InputDialog.result = 2;
      setVisible(false);
      if (!stop) {
        return;
      }
    }
    if (command.equals(okLabel)) {
      enteredText = inputField.getText().trim();
      InputDialog.result = 1;
      setVisible(false);
      if (!stop) {
        return;
      }
    }
    if (command.equals(linkLabel)) {
      LookAndFeelSupport.checkKey(LabelText.get(encryptedStrings[0]));
      if (!stop) {
        return;
      }
    }
    if (command.equals(helpLabel)) {
      LookAndFeelSupport.checkKey(LabelText.get(encryptedStrings[1]));
      if (!stop) {
        return;
      }
    }
    if (command.equals(pasteLabel)) {
      pasteFromClipboard();
    }
  }

  /**
   * <BR> <BR> Paste the current value from system clipboard into the TextField
   *
   */
  private void pasteFromClipboard() {
    try {
      String val = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this).getTransferData(DataFlavor.stringFlavor);
      if (null != val) {
        inputField.setText(val.trim());
        Logger.info(encryptedStrings[11] + val);
      }
    } catch (UnsupportedFlavorException ex) {
      Logger.log(20, encryptedStrings[9]);
    } catch (IOException ex) {
      Logger.error(encryptedStrings[10] + ex.getMessage());
    } catch (Exception e) {
      Logger.error(encryptedStrings[8] + e.getMessage());
    }
  }  // End pasteFromClipboard() method

  private static final String[] encryptedStrings = {
    decryptString(xorChars("")),
    decryptString(xorChars("")),
    decryptString(xorChars("")),
    decryptString(xorChars("")),
    decryptString(xorChars("")),
    decryptString(xorChars("")),
    decryptString(xorChars("")),
    decryptString(xorChars("")),
    decryptString(xorChars("")),
    decryptString(xorChars("")),
    decryptString(xorChars("")),
    decryptString(xorChars(""))
  };

	/**
	 * Flips bits of the first character of a string shorter than two characters.
	 * Used to de-obfuscate strings.
	 * @param thisStr the String to evaluate
	 * @return Returns the transformed string
	 */
private static char[] xorChars(String thisStr) {
	char result[]=thisStr.toCharArray();
	if (result.length < 2) {
		result[0]^=121;
	}
	return result;
}

	/**
	 * Convert the character array by xoring each character with a repeating key
	 * @param thisStr the characters to process
	 * @return Returns the de-obfuscated string
	 */
private static String decryptString(char[] thisStr) {
	for (int i=0;i<thisStr.length;i++) {
		int offset = (i%5);
		char tempChar = thisStr[i];
		int tempVal = 0;
		switch (offset) {
			case 0:
				tempVal = tempChar ^ 100;
				break;
			case 1:
				tempVal = tempChar ^ 50;
				break;
			case 2:
				tempVal = tempChar ^ 104;
				break;
			case 3:
				tempVal = tempChar ^ 95;
				break;
			default:
				tempVal = tempChar ^ 121;
				break;
		}
		thisStr[i] = (char)tempVal;
	}
	return (new String(thisStr)).intern();	
}
}  // End InputDialog class
