/*
 * Asks the user for a date in a modal dialog and parses the text with the user's configured date
 * pattern. showDialog creates the single instance on first use, builds a new SimpleDateFormat from
 * Settings, fills in the hint, prompt and starting date, and then blocks in setVisible until the
 * dialog is hidden. After that, callers read the static result and call getDate. dateField and
 * dateFormat are static and are first set by the constructor and by showDialog, so getDate needs
 * showDialog to have run at least once.
 */
package com.brabeza.support;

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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DateInputDialog extends JDialog implements ActionListener {
	private static DateInputDialog instance = null;
	private static final String okCommand = Messages.get(decode(prepare("")));
	private static final String cancelCommand = Messages.get(decode(prepare("")));

	/**
	 * Public and static. showDialog resets it to 2 before every display; only the branch for the
	 * cancel command sets it to 1.
	 */
	public static int result = 2;
	private static final String errorMessage = Messages.get(decode(prepare("")));

	private JPanel contentPanel;
	private static JTextField dateField;
	private JLabel messageLabel;
	private JLabel hintLabel;
	private static SimpleDateFormat dateFormat;

	/**
	 * Index 0, 2 and 5 are used as layout constraints for the content pane, index 1 is the
	 * starting hint text, and index 3 and index 4 make up the hint prefix.
	 */
	private final static String labels[] = {decode(prepare("")), decode(prepare("")), decode(prepare("")),
		decode(prepare("")), decode(prepare("")), decode(prepare(""))};
		
	public DateInputDialog() throws HeadlessException {
		super(AppContext.mainFrame);
		setModal(true);
		setResizable(false);
		buildUi();
		// contentPanel was already added under labels[0] in buildUi. AWT removes a component from
		// its current parent before adding it again, so this constraint is the one that applies.
		this.getContentPane().add(contentPanel, labels[5]);
		pack();
		// pack sizes the dialog to its preferred size; 25 pixels are then added to the width only.
		setSize(25 + (int) getSize().getWidth(), (int) getSize().getHeight());
		// Hiding instead of disposing keeps the instance for reuse. Closing the window leaves
		// result at the value showDialog set.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	private void buildUi() {
		contentPanel = new JPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
		contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		messageLabel = new JLabel();
		messageLabel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		contentPanel.add(messageLabel);
		contentPanel.add(Box.createVerticalStrut(5));
		dateField = new JTextField();
		contentPanel.add(dateField);
		dateField.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		contentPanel.add(Box.createVerticalStrut(5));
		hintLabel = new JLabel(labels[1]);
		Font font = hintLabel.getFont();
		Font italic = new Font(font.getName(), Font.ITALIC, font.getSize());
		hintLabel.setFont(italic);
		contentPanel.add(hintLabel);
		contentPanel.add(Box.createVerticalStrut(15));

		JButton okButton = AppSupport.createButton(okCommand, this);
		JButton cancelButton = AppSupport.createButton(cancelCommand, this);

		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS));
		buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonsPanel.add(Box.createHorizontalGlue());
		buttonsPanel.add(cancelButton);
		buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonsPanel.add(okButton);

		Container contentpane = this.getContentPane();
		contentpane.add(contentPanel, labels[0]);
		contentpane.add(buttonsPanel, labels[2]);
		// Pressing Enter activates cancelButton, which runs the same path as clicking it.
		getRootPane().setDefaultButton(cancelButton);
	}


    /**
     * Returns null when the text cannot be parsed. DateFormat.parse reads from the start of the
     * text and may stop before the end, so extra text after a valid date is ignored.
     */
    public static Date getDate() {
		Date result = null;
		String tail = dateField.getText();

		if(tail != null) {
			try {
				result = dateFormat.parse(tail);
			} catch (ParseException e) {
				// do nothing
			}
		}

		return result;
	}

	private void updateHint() {
		Calendar calendar = Calendar.getInstance();
		// A fixed sample day is formatted with the current pattern, so the hint shows the expected
		// input layout as an example.
		calendar.set(2007, Calendar.DECEMBER, 30);
		hintLabel.setText(Messages.get(labels[4]) + labels[3] + dateFormat.format(calendar.getTime()));
	}


	/**
	 * For the ok command, result is set to 2, and when Preferences.flag is 0 the dialog hides at
	 * once. For the cancel command, the text must parse; otherwise an error is shown and the
	 * dialog stays open, and on success result is set to 1. Any path that reaches the end hides
	 * the dialog, which returns control from showDialog.
	 */
	public void actionPerformed(ActionEvent e) {
		String actionCommand = e.getActionCommand();
		if (actionCommand.equals(okCommand)) {
			result = 2;
			if(Preferences.flag == 0) {
				setVisible(false);
				return;
			}
		}

		if (actionCommand.equals(cancelCommand)) {
			if(!isValidInput()) {
				JOptionPane.showMessageDialog(AppContext.mainFrame, errorMessage);
				return;
			}
			result = 1;
		}
		setVisible(false);
	}

	private boolean isValidInput() {
		try {
			// Any exception counts as invalid input, not only ParseException.
			dateFormat.parse(dateField.getText());
		} catch(Exception ex) {
			return false;
		}
		return true;
	}

	public static void showDialog(Date date, String prompt) {
		if(instance == null) {
			instance = new DateInputDialog();
		}

		String dateFormatByPattern = Settings.getInstance().getDatePattern();
		// A new formatter is built each time, so a changed pattern in Settings takes effect.
		// SimpleDateFormat throws IllegalArgumentException for a pattern it cannot read.
		dateFormat = new SimpleDateFormat(dateFormatByPattern);
		instance.updateHint();

		instance.messageLabel.setText(prompt);

		dateField.setText(date == null ? "" : dateFormat.format(date));

		Frame parent = JOptionPane.getFrameForComponent(AppContext.mainFrame);
		instance.setLocationRelativeTo(parent);
		// Set before setVisible, because a modal setVisible(true) does not return until the dialog
		// is hidden.
		result = 2;
		instance.setVisible(true);
	}

	private static char[] prepare(String s) {
		char[] chars = s.toCharArray();
		// single-character strings get an extra mask on their only character
		if (chars.length < 2) {
			// With key 107 at index 0 in decode, a one-character input gets a combined mask of 10
			// ^ 107 = 97.
			chars[0] ^= 0xa;
		}
		return chars;
	}

	/**
	 * Each character is XORed with a key chosen by its index mod 5, cycling through 107, 109, 63,
	 * 29 and 10, and the result is interned.
	 */
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 107;
				break;
			case 1:
				key = 109;
				break;
			case 2:
				key = 63;
				break;
			case 3:
				key = 29;
				break;
			default:
				key = 10;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
