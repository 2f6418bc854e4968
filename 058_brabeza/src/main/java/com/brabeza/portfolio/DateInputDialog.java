/*
 * Modal date prompt built around one shared instance. The static showDialog reloads the date
 * pattern from the settings, fills in the prompt, hint and field, and then blocks until
 * actionPerformed hides the window. Callers then read result and call getDate, which parses the
 * field with the same format. The field and the format are static, which ties every reading to
 * that one instance.
 */
package com.brabeza.portfolio;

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

public class DateInputDialog extends JDialog implements ActionListener {

	// strings are stored masked and unmasked when the class loads
	private static final int[] XORMAP = new int[]{34, 5, 116, 3, 27};
	/**
	 * Entries 0 to 2 are layout constraints, entry 3 is the hint's first text, and entries 4 and 5
	 * build the sample line in updateInfo.
	 */
	private static final String[] strings = {toDecodedString(xorChars("")), toDecodedString(xorChars("")),
			toDecodedString(xorChars("")), toDecodedString(xorChars("")), toDecodedString(xorChars("")),
			toDecodedString(xorChars(""))};

	private static DateInputDialog instance;
    private static final String okCommand = Messages.getMessage(toDecodedString(xorChars("")));
    private static final String cancelCommand = Messages.getMessage(toDecodedString(xorChars("")));
    /**
     * Read by callers once showDialog returns; showDialog resets it to 2 before showing, and
     * actionPerformed sets 1 only after the field parses.
     */
    public static int result = 2;
    private static final String errorMessage = Messages.getMessage(toDecodedString(xorChars("")));


    private JPanel contentPanel;
    private static JTextField dateField;
    private JLabel messageLabel;
    private JLabel infoLabel;
    /**
     * Rebuilt on every showDialog, so updateInfo, isDateValid and getDate all use the pattern that
     * was set when the dialog was last opened.
     */
    private static SimpleDateFormat dateFormat;

	/**
	 * After pack the window is widened by 25 pixels, and hiding instead of disposing on close lets
	 * showDialog show the same instance again.
	 */
	public DateInputDialog() throws HeadlessException {
		super(SPVFrame.mainFrame);

		setModal(true);
		setResizable(false);

		initComponents();

		getContentPane().add(contentPanel, strings[0]);
		pack();

		setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}

	private void initComponents() {
		contentPanel = new JPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
		contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		messageLabel = new JLabel();
		messageLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		contentPanel.add(messageLabel);
		contentPanel.add(Box.createVerticalStrut(5));

		dateField = new JTextField();
		contentPanel.add(dateField);
		dateField.setAlignmentX(Component.LEFT_ALIGNMENT);
		contentPanel.add(Box.createVerticalStrut(5));

		infoLabel = new JLabel(strings[3]);
		Font font = infoLabel.getFont();
		Font f = new Font(font.getName(), Font.ITALIC, font.getSize());
		infoLabel.setFont(f);

		contentPanel.add(infoLabel);
		contentPanel.add(Box.createVerticalStrut(15));

		JButton okButton = UiHelper.createButton(okCommand, this);
		JButton cancelButton = UiHelper.createButton(cancelCommand, this);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS ));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(cancelButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(okButton);

		Container pane = getContentPane();
		pane.add(contentPanel, strings[1]);
		pane.add(buttonPanel, strings[2]);

		getRootPane().setDefaultButton(cancelButton);
	}

	/**
	 * Valid only after showDialog has set dateField and dateFormat; returns null when the text
	 * does not parse, and because parse(String) need not use the whole text, trailing characters
	 * are ignored.
	 */
	public static Date getDate() {
		Date date = null;
		String text = dateField.getText();
		if (text != null) {
			try {
				date = dateFormat.parse(text);
			} catch (ParseException e) {
				 // do nothing here, caller will know
			}
		}
		return date;
	}

	/**
	 * Formats a fixed sample day with the current pattern, so it must run after dateFormat is set.
	 */
	private void updateInfo() {
		// show a sample date in the current format
		Calendar cal = Calendar.getInstance();
		cal.set(2007, Calendar.DECEMBER, 30);
		infoLabel.setText(Messages.getMessage(strings[4]) + strings[5] + dateFormat.format(cal.getTime()));
	}

	/**
	 * On the command that validates, an unparsable date shows errorMessage and keeps the dialog
	 * open; every other path hides it, which returns control to showDialog's caller.
	 */
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if (command.equals(okCommand)) {
			result = 2;
		} else 
		if (command.equals(cancelCommand)) {
			if (!isDateValid()) {
				JOptionPane.showMessageDialog(SPVFrame.mainFrame, errorMessage);
				return;
			}
			result = 1;
		}

		setVisible(false);
	}

	private boolean isDateValid() {
		try {
			dateFormat.parse(dateField.getText());
		} catch (Exception er) {
			return false;
		}
		return true;
	}

	public static void showDialog(Date date, String label) {
		if (null == instance) {
			instance = new DateInputDialog();
		}
		
		// Read on each call, so a pattern changed in the settings applies the next time the dialog
		// opens.
		dateFormat = new SimpleDateFormat(AppSettings.getInstance().getDatePattern());
		instance.updateInfo();
		instance.messageLabel.setText(label);
		dateField.setText((null == date) ? "" : dateFormat.format(date));
		Frame frame = JOptionPane.getFrameForComponent(SPVFrame.mainFrame);
		instance.setLocationRelativeTo(frame);
		// Closing the window by its frame leaves this value in place, since only actionPerformed
		// changes it.
		result = 2;
		instance.setVisible(true);
	}

	/**
	 * Only a one-character string gets the extra 0x1b mask, so its character ends up XORed with
	 * both 0x1b and XORMAP[0].
	 */
	private static char[] xorChars(String s) {
		char[] chars = s.toCharArray();
		// a single character gets an extra mask
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 0x1b);
		}
		return chars;
	}

	/**
	 * Unmasks the array in place, XORing character i with XORMAP[i % 5], and returns the interned
	 * string.
	 */
	private static String toDecodedString(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ XORMAP[i % 5]);
		}
		return new String(chars).intern();
	}
}
