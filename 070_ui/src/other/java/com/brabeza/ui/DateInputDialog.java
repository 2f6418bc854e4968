/*
 * Shows a modal dialog that asks for a date in the pattern DateSettings supplies, and reports the
 * outcome through static state. show builds one shared dialog on first use, renews the date
 * format, fills the message, hint and text field, resets result to cancel and then blocks while
 * the dialog is visible. actionPerformed sets result and hides the dialog, and callers then read
 * result and getDate. The text field and the format are static, so getDate reads whatever the last
 * show left behind.
 */
package com.brabeza.ui;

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

public class DateInputDialog extends JDialog implements ActionListener {

	private JPanel mainPanel;
	/**
	 * Static so that the static getDate can read it; each new dialog replaces it, and show only
	 * ever builds one.
	 */
	private static JTextField dateField;
	private JLabel messageLabel;
	private JLabel hintLabel;

	private static DateInputDialog sharedInstance = null;

	// 1 when confirmed with a valid date, 2 when cancelled
	public static int result = JOptionPane.CANCEL_OPTION;

	/**
	 * Replaced on each show from DateSettings, so a changed pattern applies to the next dialog;
	 * getDate, isDateValid and updateHint all read it.
	 */
	private static SimpleDateFormat dateFormat;

	public DateInputDialog() throws HeadlessException {
		super(SPVFrame.instance);
		setModal(true);
		setResizable(false);

		buildLayout();
		getContentPane().add(mainPanel, encodedStrings[2]);
		// pack runs after the layout is built so the preferred size is known; the width is then
		// widened by 25 pixels and the height is kept.
		pack();
		setSize((int)getSize().getWidth() + 25, (int)getSize().getHeight());
		// Closing the window only hides it, so the shared instance stays reusable and result keeps
		// the cancel value that show set.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

	private void buildLayout () {
		mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

		messageLabel = new JLabel();
		messageLabel.setAlignmentX(0f);
        mainPanel.add(messageLabel);

        mainPanel.add(Box.createVerticalStrut(5));
        
        dateField = new JTextField();
        mainPanel.add(dateField);
        dateField.setAlignmentX(0f);

		mainPanel.add(Box.createVerticalStrut(5));

		hintLabel = new JLabel(encodedStrings[4]);
		Font font = this.hintLabel.getFont();
		Font italicFont = new Font(font.getName(), Font.ITALIC, font.getSize());
		hintLabel.setFont(italicFont);
		mainPanel.add(hintLabel);

		mainPanel.add(Box.createVerticalStrut(15)); // add spacer below hint label

		JButton cancelButton = AppUtils.createButton(cancelCommand, this);
		JButton okButton = AppUtils.createButton(okCommand, this);
		JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

		Container contentPane = getContentPane();
		contentPane.add(mainPanel, encodedStrings[3]);
		contentPane.add(buttonPanel, encodedStrings[5]);

		// Pressing Enter in the text field triggers OK, which runs the same validation as a click.
		this.getRootPane().setDefaultButton(okButton);
	}

	/**
	 * Returns null when the text does not parse with the current format, for example when the
	 * field is empty.
	 */
	public static Date getDate () {
		Date parsedDate = null;
		String dateStr = dateField.getText();
		if (null != dateStr) {
			try {
				parsedDate = dateFormat.parse(dateStr);
			} catch (ParseException e) { /* null will be returned */ }
		}
		return parsedDate;
	}

	/**
	 * Six table entries used as layout constraints and hint text, built once when the class loads.
	 */
	private final static String[] encodedStrings = {
		decryptString(xorChars("")),
		decryptString(xorChars("")),
		decryptString(xorChars("")),
		decryptString(xorChars("")),
		decryptString(xorChars("")),
		decryptString(xorChars("")),
	};

	private static final String cancelCommand = StringDecoder.decode(decryptString(xorChars("")));
    private static final String okCommand = StringDecoder.decode(decryptString(xorChars("")));

	private static final String invalidDateMessage = StringDecoder.decode(decryptString(xorChars("")));
	/**
	 * Cancel hides the dialog at once when RuntimeFlags.flag is 0, and otherwise falls through to
	 * the final hide. OK keeps the dialog open with an error message while the text fails to
	 * parse, so result becomes 1 only for a date the format accepts.
	 */
	public void actionPerformed(ActionEvent evt) {
		String command = evt.getActionCommand();
		// Handle each button.
		if (command.equals(DateInputDialog.cancelCommand)) {
			DateInputDialog.result = JOptionPane.CANCEL_OPTION;
			if(RuntimeFlags.flag == 0) {
				setVisible(false);
				return;
			}
		}
		if (command.equals(DateInputDialog.okCommand)) { // OK
			if(!isDateValid()) {
				JOptionPane.showMessageDialog(SPVFrame.instance, invalidDateMessage);
				return;
			}
			DateInputDialog.result = 1;
		}


		setVisible(false);
	}

	private void updateHint() {
		Calendar calendar = Calendar.getInstance();
		// A fixed day is formatted with the current pattern, so the hint shows a sample in the
		// same layout the user must type.
		calendar.set(2007, Calendar.DECEMBER, 30);
		hintLabel.setText(StringDecoder.decode(encodedStrings[0]) + encodedStrings[1] + dateFormat.format(calendar.getTime()));
	}

	private boolean isDateValid() {
		try {
			// DateFormat.parse(String) reads from the start and may stop before the end, so
			// trailing text after a valid date still passes; an empty field fails.
			dateFormat.parse(dateField.getText()); // throws exception
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static void show (Date currentDate, String message) {
		// Created lazily once and reused for every later call.
		if(sharedInstance == null)
			sharedInstance = new DateInputDialog();
		// Must be set before updateHint and the formatting below, because both use it.
		dateFormat = new SimpleDateFormat(DateSettings.getInstance().getDatePattern());
		sharedInstance.updateHint();
		sharedInstance.messageLabel.setText(message);
		String currentDateStr = (null == currentDate) ? "" : dateFormat.format(currentDate);
		DateInputDialog.dateField.setText(currentDateStr);
		Frame parentFrame = JOptionPane.getFrameForComponent(SPVFrame.instance);
        sharedInstance.setLocationRelativeTo(parentFrame);
		// Reset here so that closing through the window button reports cancel.
		DateInputDialog.result = JOptionPane.CANCEL_OPTION;
		// The dialog is modal, so this call returns only after actionPerformed or a window close
		// hides it.
		sharedInstance.setVisible(true);
	}

	// First pass of the string de-obfuscation: single-character strings get an extra XOR.
	private static char[] xorChars(String text) {
		char[] chars = text.toCharArray();
		// Runs before the repeating key, so the only char of a one-char string is XORed twice;
		// empty and longer strings pass through this step unchanged.
		if (chars.length == 1) chars[0] ^= 0xb;
		return chars;
	}

	// Second pass: XOR with a five-value repeating key.
	private static String decryptString(char[] chars) {
		// Each char is XORed with the key at its index modulo 5, so index 5 reuses the key of
		// index 0 and index 6 that of index 1; the array is changed in place.
		for (int xID = 0, len = chars.length; xID < len; xID++) {
			int key;
			switch (xID % 5) {
				case 0: key = 118; break;
				case 1: key = 114; break;
				case 2: key = 46; break;
				case 3: key = 4; break;
				default: key = 11; break;
			}
			chars[xID] ^= key;
		}
		// Interned, so equal results share one instance.
		return new String(chars).intern();
	}
}
