/*
 * Shows a modal, single-instance dialog that reads one line of text, with paste, info, help, OK
 * and Cancel buttons. show() stores the warning and silent flags in static fields, builds the
 * dialog on first use, then blocks in setVisible until a button hides it. actionPerformed matches
 * the event's action command against the localized button labels: OK stores the trimmed text and
 * sets result to 1, and Cancel sets result to CANCEL_OPTION. The caller then reads getResult() and
 * result. All of this state is static and shared by every call.
 */
package com.brabeza.picker;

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
 * A dialog for capturing a line of string input from the user. When "ok" is pressed,
 * the data is stored inside this class,
 * which can be retrieved by calling "getResult()".
 */
public class TextInputDialog extends JDialog implements ActionListener {
	/**
	 * Created on the first show() and reused afterwards, so the components built in initComponents
	 * outlive each showing.
	 */
	private static TextInputDialog     instance  = null;
	/**
	 * Callers compare this against 1 for OK; it keeps its last value between showings.
	 */
	public static int                  result = JOptionPane.CANCEL_OPTION;
	private static final String[] encodedStrings = {
	    fromKeyedChars(toKeyedChars("")), fromKeyedChars(toKeyedChars("")), fromKeyedChars(toKeyedChars("")), fromKeyedChars(toKeyedChars("")), fromKeyedChars(toKeyedChars("")), fromKeyedChars(toKeyedChars("")), fromKeyedChars(toKeyedChars("")), fromKeyedChars(toKeyedChars("")), fromKeyedChars(toKeyedChars("")), fromKeyedChars(toKeyedChars("")), fromKeyedChars(toKeyedChars("")), fromKeyedChars(toKeyedChars(""))
	};

	/**
	 * Each label doubles as its button's action command, which is how actionPerformed tells the
	 * buttons apart.
	 */
	private static final String cancelCommand = Messages.getText(fromKeyedChars(toKeyedChars("")));
	private static final String okCommand     = Messages.getText(fromKeyedChars(toKeyedChars("")));
	private static final String pasteCommand  = Messages.getText(fromKeyedChars(toKeyedChars("")));
	private static final String helpCommand   = Messages.getText(fromKeyedChars(toKeyedChars("")));
	private static final String infoCommand   = Messages.getText(fromKeyedChars(toKeyedChars("")));
	
	private static JPanel      inputPanel   = null;
	private static JTextField inputField        = null;
	private static JLabel      warningLabel = null;
	/**
	 * Only OK overwrites this, so after Cancel getResult() still returns the text from an earlier
	 * OK, or "" if there was none.
	 */
	private static String      inputText         = "";
	/**
	 * initComponents reads this, so it must be assigned before the instance is first built.
	 */
	private static boolean     showWarning     = false; // set by show()
	private static boolean     silent          = false; // set by show()
	

	// Returns the text entered by the user.
	public static String getResult() {
		return inputText;
	}

 	// Create new dialog instance
	private TextInputDialog(Frame parent) {
		super(parent);
		initComponents();
		pack();
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}
	
	/*
	 *
	 * Shows the dialog centered over the frame of the given component.
	 *
	 */
	public static void show(Component comp, boolean showWarning, boolean silent) {
		int state = Flags.state;
		Frame parent = JOptionPane.getFrameForComponent(comp);
		TextInputDialog.showWarning = showWarning;
		TextInputDialog.silent = silent;
		// The dialog is built only once, so the warning label exists only if the first call passed
		// showWarning true.
		if(instance==null) instance = new TextInputDialog(parent);
		// Once removed, the label is never added back, so later calls with showWarning true show
		// no warning.
		if(warningLabel!=null && !showWarning) {
			inputPanel.remove(warningLabel);
			warningLabel = null;
			instance.pack();
		}
		instance.setLocationRelativeTo(parent);
		// The dialog is modal, so this call returns only after a button or the close box hides it.
		instance.setVisible(true);
		if(state != 0) AppContext.counter++;
	}

	private void initComponents() {

		// Modality is what makes show() wait for the user's answer.
		setModal(true);
		setResizable(false);

		// buttons
		JButton cancelButton = createButton(cancelCommand);
		JButton okButton  = createButton(okCommand);
		JButton pasteButton   = createButton(pasteCommand);
		JButton infoButton    = createButton(infoCommand);
		JButton helpButton    = createButton(helpCommand);

		inputField = new JTextField();

		// label
		JLabel label = new JLabel(Messages.getText(encodedStrings[2]));

		// the panel
		inputPanel = new JPanel();
		inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.Y_AXIS)); //BoxLayout
		inputPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

		inputPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// set warningLabel
		if (showWarning) {
			warningLabel = new JLabel(Messages.getText(encodedStrings[0]));
			inputPanel.add(warningLabel);
		}
		// add fields to inputPanel
		inputPanel.add(label);
		inputPanel.add(inputField);

		// buttons panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout( new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.setBorder( BorderFactory.createEmptyBorder( 0, 10, 10, 10));

		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(pasteButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(infoButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(helpButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(cancelButton);

		//fill the dialog
		Container container = getContentPane();
		container.add(inputPanel, encodedStrings[1]);
		container.add(buttonPanel, encodedStrings[4]);
		// Pressing Enter in the text field triggers OK.
		getRootPane().setDefaultButton(okButton);

		getContentPane().add(inputPanel, encodedStrings[1]);
		setTitle(Messages.getText(encodedStrings[3]));
	}

	private JButton createButton(String string) {
		JButton button = new JButton(string);
		button.setActionCommand(string);
		button.addActionListener(this);
		return button;
	}

	/*
	 *
	 * ActionListener methods
	 *
	 */

	public void actionPerformed(ActionEvent event) {
		int state = Flags.state;
		// User has pressed a button
		String command = event.getActionCommand();
		// When state is nonzero, a branch does not return and the checks go on, so a click on a
		// matched button also meets the later comparisons.
		if (command.equals(cancelCommand)) {
			if(!silent) {
				ErrorLog.log(20, encodedStrings[10]);
			}
			result = JOptionPane.CANCEL_OPTION;
			setVisible(false);
			if(state == 0) return;
		}

		if (command.equals(okCommand)) {
			// Surrounding whitespace is dropped before the text is stored.
			inputText = inputField.getText().trim();
			result    = 1;
			setVisible(false);
			if(state == 0) return;
		}

		if (command.equals(infoCommand)) {
			AppEnvironment.openInExternalBrowser(Messages.getText(encodedStrings[11]));
			if(state == 0) return;
		}

		if (command.equals(helpCommand)) {
			AppEnvironment.openInExternalBrowser(Messages.getText(encodedStrings[9]));
			if(state == 0) return;
		}

		if (command.equals(pasteCommand)) {
			pasteFromClipboard();
		}
	}

	// paste text into the inputField from the clipboard
	private void pasteFromClipboard() {
		try {
			// If the clipboard holds no string, getTransferData raises UnsupportedFlavorException;
			// other failures are caught by the general handler below.
			String data = (String) Toolkit.getDefaultToolkit()
					.getSystemClipboard().getContents(this)
					.getTransferData(DataFlavor.stringFlavor);
			if (null != data) {
				inputField.setText(data.trim());
				ErrorLog.write(encodedStrings[5] + data);
			}

		} catch (UnsupportedFlavorException ufe) {
			ErrorLog.log(20, encodedStrings[8]);
		} catch (IOException ioe) {
			ErrorLog.error(encodedStrings[6] + ioe.getMessage());
		} catch (Exception ex) {
			ErrorLog.error(encodedStrings[7] + ex.getMessage());
		}
	}

	// single-character strings get an extra mask on their only character
	private static char[] toKeyedChars(String str) {
		// Only one-character strings are changed: their character is XORed with 103 here and then
		// with 69 in fromKeyedChars, 34 in total.
		char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 103;
		}

		return chars;
		}

	private static String fromKeyedChars(char[] chars) {
		// The key cycles every five positions: index 6 gives 6 % 5 = 1, so that character is XORed
		// with 9.
		for (int i = 0, len = chars.length; i < len; i++)	{
			switch (i % 5)
				{
				case 0: {
					chars[i] ^= 69;
					break;
				}
				case 1: {
					chars[i] ^= 9;
					break;
				}
				case 2: {
					chars[i] ^= 109;
					break;
				}
				case 3: {
					chars[i] ^= 97;
					break;
				}
				default:
					chars[i] ^= 103;
				}
			}

		// Interning makes equal results share one String instance.
		return new String(chars).intern();
		}
}
