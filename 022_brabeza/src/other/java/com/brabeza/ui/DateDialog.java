/*
 * A modal dialog, created once and then reused, that asks the user to type a date. show() builds
 * the dialog on first use and rebuilds the shared SimpleDateFormat from the configured date
 * pattern. It then fills the text field with the given date and blocks while the dialog is
 * visible. actionPerformed hides the dialog and records the outcome in the static result field,
 * which callers read after show() returns before they call getDate() to parse the text. The
 * format, the text field and result are static, so getDate() relies on at least one earlier show()
 * call.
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

public class DateDialog extends JDialog implements ActionListener {
	/**
	 * Shared dialog, created by the first show() call and reused after that.
	 */
	private static DateDialog instance = null;
	private static final String okCommand;
	private static final String cancelCommand;
	/**
	 * Outcome of the most recent showing. show() resets it to 2 before displaying, and
	 * actionPerformed sets it to 1 only after isDateValid() succeeds.
	 */
	public static int result = 2;
	private static final String invalidMessage;

	private JPanel panel;
	/**
	 * Static so the static getDate() and show() can reach it; constructing another DateDialog
	 * replaces it.
	 */
	private static JTextField dateField;
	private JLabel messageLabel, hintLabel;
	/**
	 * Null until the first show(), which rebuilds it each time from the current settings;
	 * getDate(), isDateValid() and updateHint() all use the pattern that was active at the last
	 * show().
	 */
	private static SimpleDateFormat dateFormat = null;

	public DateDialog() throws HeadlessException {
		super(AppContext.instance);
		setModal(true);
		setResizable(false);
		buildPanel();
		getContentPane().add(panel, messages[3]);
		pack();
		// pack() sizes the dialog to its components first; the width is then increased by 25
		// pixels and the packed height is kept.
		setSize(new Dimension((int) getSize().getWidth() + 25, (int) getSize().getHeight()));
		// Hiding instead of disposing keeps the instance and its components alive, so later show()
		// calls can reuse them.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	/**
	 * Stacks the prompt label, the text field and an italic hint vertically, with the button row
	 * below, and adds both panels to the content pane using layout constraints taken from the
	 * messages table.
	 */
	private void buildPanel() {
		panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		messageLabel = new JLabel();
		// Alignment 0 lines the label, field and hint up on the left edge inside the vertical
		// BoxLayout.
		messageLabel.setAlignmentX((float) 0);
		panel.add(messageLabel);
		panel.add(Box.createVerticalStrut(5));
		dateField = new JTextField();
		panel.add(dateField);
		dateField.setAlignmentX((float) 0.0);
		panel.add(Box.createVerticalStrut(5));
		hintLabel = new JLabel(messages[2]);
		Font ot = hintLabel.getFont();
		// Keeps the face and size of the label's current font and changes only the style to
		// italic.
		Font nt = new Font(ot.getName(), Font.ITALIC, ot.getSize());
		hintLabel.setFont(nt);
		panel.add(hintLabel);
		panel.add(Box.createVerticalStrut(15));
		JButton ok, cancel;
		ok = Theme.createButton(okCommand, this);
		cancel = Theme.createButton(cancelCommand, this);
		JPanel bottom = new JPanel();
		bottom.setLayout(new BoxLayout(bottom, BoxLayout.X_AXIS));
		bottom.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		// The horizontal glue takes up the spare width, which pushes the two buttons to the right
		// edge with a 10-pixel gap between them.
		bottom.add(Box.createHorizontalGlue());
		bottom.add(cancel);
		bottom.add(Box.createRigidArea(new Dimension(10, 0)));
		bottom.add(ok);
		Container pane = getContentPane();
		pane.add(panel, messages[1]);
		pane.add(bottom, messages[0]);
		getRootPane().setDefaultButton(cancel);
	}

	/**
	 * Parses the current field text with the shared format. A ParseException is swallowed and the
	 * method returns null, so callers have to handle a null date.
	 */
	public static Date getDate() {
		Date selected = null;
		String date = dateField.getText();
		if (null != date) {
			try {
				selected = dateFormat.parse(date);
			} catch (ParseException pe) {
			}
		}
		return selected;
	}

	/**
	 * Formats a fixed sample day with the active pattern so the hint shows the expected layout;
	 * for example, the pattern dd/MM/yyyy yields 30/12/2007 after the hint prefix.
	 */
	private void updateHint() {
		Calendar sample = Calendar.getInstance();
		// Only the year, month and day are set, so the time of day stays at the moment of the
		// call; only patterns with time fields show it.
		sample.set(2007, Calendar.DECEMBER, 30);
		hintLabel.setText(Messages.getMessage(messages[5]) + messages[4] + dateFormat.format(sample.getTime()));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if (command.equals(okCommand)) {
			result = 2;
			if (!ActionList.STATUS_ONLY) {
				setVisible(false);
				return;
			}
		}
		if (command.equals(cancelCommand)) {
			if (!isDateValid()) {
				JOptionPane.showMessageDialog(AppContext.instance, invalidMessage);
				return;
			}
			result = 1;
		}
		setVisible(false);
	}

	/**
	 * Any exception from parsing counts as invalid, including the ParseException for text that
	 * does not match the pattern.
	 */
	private boolean isDateValid() {
		boolean valid = true;
		try {
			dateFormat.parse(dateField.getText());
		} catch (Exception e) {
			valid = false;
		}
		return valid;
	}

	/**
	 * Because the dialog is modal, setVisible(true) blocks until actionPerformed or the window's
	 * close button hides it, so result holds the outcome when this method returns.
	 */
	public static void show(Date selected, String message) {
		if (null == instance) {
			instance = new DateDialog();
		}
		// The format is rebuilt before updateHint() and before the field is filled, so both use
		// the current pattern setting.
		dateFormat = new SimpleDateFormat(Settings.getDateSettings().getDatePattern());
		instance.updateHint();
		instance.messageLabel.setText(message);
		// A null date leaves the field empty rather than showing a formatted value.
		dateField.setText(null == selected ? "" : dateFormat.format(selected));
		Frame frame = JOptionPane.getFrameForComponent(AppContext.instance);
		instance.setLocationRelativeTo(frame);
		// Resetting result here means that closing the window without a button leaves it at 2.
		result = 2;
		instance.setVisible(true);
	}

	private final static String[] messages;

	/**
	 * Class initialization fills the messages table and the command strings before any constructor
	 * runs, because buildPanel() and the constructor read them.
	 */
	static
	{
		messages = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };
		okCommand = Messages.getMessage(decode(""));
		cancelCommand = Messages.getMessage(decode(""));
		invalidMessage = Messages.getMessage(decode(""));
	}

	// XOR-decodes an obfuscated literal
	private static String decode(String text) {
		// Each character is XORed with a key chosen by its position modulo 5. A one-character
		// input is XORed with 0xf first, and the result is interned.
		char[] ca = text.toCharArray();
		if (ca.length == 1) {
			ca[0] ^= 0xf;
		}
		for (int i = 0; i < ca.length; i++) {
			int j;
			switch (i % 5) {
				case 0:
					j = 85;
					break;
				case 1:
					j = 3;
					break;
				case 2:
					j = 40;
					break;
				case 3:
					j = 13;
					break;
				default:
					j = 15;
					break;
			}
			ca[i] ^= j;
		}
		return new String(ca).intern();
	}

}
