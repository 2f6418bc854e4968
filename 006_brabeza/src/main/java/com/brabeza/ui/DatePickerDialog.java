/*
 * A modal, shared dialog that asks the user for a date as text. show() creates the single instance
 * on first use, rebuilds the SimpleDateFormat from a stored property pattern, refreshes the hint
 * and prefills the field before making the dialog visible. Callers then read the static result and
 * getSelectedDate(). The format and the text field are static, so getSelectedDate() only works
 * after show() has run at least once. The button handler checks the text against the current
 * format before it closes with result 1.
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

public class DatePickerDialog
    extends JDialog
    implements ActionListener {

	/**
	 * Created lazily by show() and reused, so labels and field text stay from the previous call
	 * until show() sets them again.
	 */
	private static DatePickerDialog instance = null;
	/**
	 * actionPerformed tells the buttons apart by comparing the event's action command with these
	 * localized strings.
	 */
	private static final String okCommand = Messages.localize(decode(""));
	private static final String cancelCommand = Messages.localize(decode(""));
	private JPanel panel;
	/**
	 * Static because the static getSelectedDate() reads it; each new instance replaces it.
	 */
	private static JTextField dateField;
	private JLabel messageLabel;
	private JLabel hintLabel;
	/**
	 * Rebuilt from a property on every show(), so a changed pattern takes effect at the next show;
	 * null until the first one.
	 */
	private static SimpleDateFormat format;
	/**
	 * show() resets this to 2 before opening; only the cancelCommand path with a parsable date
	 * sets 1.
	 */
	public static int result = 2;
	private static final String errorMessage = Messages.localize(decode(""));

	public DatePickerDialog()
			throws HeadlessException {
		super(MainFrame.instance);

		setModal(true);
		setResizable(false);

		buildUi();

		Container container = getContentPane();
		container.add(panel, strings[2]);
		pack();
		// Widens the packed size by 25 pixels and keeps the packed height.
		setSize((int)getSize().getWidth() + 25, (int)getSize().getHeight());
		// Hiding rather than disposing keeps the shared instance usable for the next show().
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}

	private void buildUi() {
		panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		messageLabel = new JLabel();
		messageLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		panel.add(messageLabel);
		panel.add(Box.createVerticalStrut(5));

		dateField = new JTextField();
		panel.add(dateField);
		dateField.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		panel.add(Box.createVerticalStrut(5));

		hintLabel = new JLabel(strings[5]);
		Font font = hintLabel.getFont();
		font = new Font(font.getName(), Font.ITALIC, font.getSize());
		hintLabel.setFont(font);
		panel.add(hintLabel);
		panel.add(Box.createVerticalStrut(15));

		// create the button panel at the bottom
		JButton ok = UiHelper.createButton(okCommand, this);
		JButton cancel = UiHelper.createButton(cancelCommand, this);

		JPanel buttons = new JPanel();
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.LINE_AXIS));
		buttons.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttons.add(Box.createHorizontalGlue());
		buttons.add(cancel);
		buttons.add(Box.createRigidArea(new Dimension(10, 0)));
		buttons.add(ok);

		Container container = getContentPane();
		container.add(panel, strings[4]);
		container.add(buttons, strings[6]);
		// Pressing Enter in the dialog fires the cancelCommand button.
		getRootPane().setDefaultButton(cancel);
	}

	/**
	 * Parses the field with the format of the last show() and returns null when the text does not
	 * parse. DateFormat.parse reads from the start and may ignore trailing text, so with a pattern
	 * such as dd.MM.yyyy the input 30.12.2007xyz is still accepted.
	 */
	public static Date getSelectedDate() {
		Date date = null;
		String text = dateField.getText();
		if (text != null) {
			try {
				date = format.parse(text);
			} catch (ParseException e) {
				// date is still null
			}
		}
		return date;
	}

	private void updateHint() {
		Calendar calendar = Calendar.getInstance();
		// A fixed sample day is formatted with the current pattern, so the hint shows what valid
		// input looks like.
		calendar.set(2007, Calendar.DECEMBER, 30);
		String example = Messages.localize(strings[1]);
		hintLabel.setText(example + strings[0] + format.format(calendar.getTime()));
	}

	/**
	 * Both outcomes of the okCommand branch hide the dialog with result 2; autoClose only decides
	 * whether the later checks run first.
	 */
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if (command.equals(okCommand)) {
			result = 2;
			if (!BaseOption.autoClose) {
				setVisible(false);
				return;
			}
		}
		if (command.equals(cancelCommand)) {
			// An unparsable entry keeps the dialog open behind an error box, so the user can
			// correct the text.
			if (!isValidDate()) {
				JOptionPane.showMessageDialog(MainFrame.instance, errorMessage);
				return;
			}
			result = 1;
		}
		setVisible(false);
	}

	/**
	 * Catches any Exception, so null field text, which makes parse throw NullPointerException,
	 * also counts as invalid.
	 */
	private boolean isValidDate() {
		boolean result = true;
		try {
			format.parse(dateField.getText());
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	public static void show(Date date, String message) {
		if (instance == null) {
			instance = new DatePickerDialog();
		}

		// Must come before updateHint and the field prefill, because both format with it.
		format = new SimpleDateFormat(PropertyStore.getProperty(strings[3]));
		instance.updateHint();
		instance.messageLabel.setText(message);
		// A null date leaves the field empty.
		dateField.setText(date == null ? "" : format.format(date));
		Frame owner = JOptionPane.getFrameForComponent(MainFrame.instance);
		instance.setLocationRelativeTo(owner);
		// Resetting before showing keeps an earlier outcome from carrying over; setVisible on a
		// modal dialog returns only once the dialog is hidden.
		result = 2;
		instance.setVisible(true);
	}

    private static final String[] strings;

    static {
        strings = new String[] {decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode("")};
    }

    // Reverses the XOR obfuscation of the string constants
    private static String decode(String s) {
        // A one-character string is XORed with 0x77 first, and the loop then XORs index 0 with 123
        // as well, so that character ends up XORed with both keys.
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x77;
        }
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 123;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 73;
                    break;
                default:
                    key = 119;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
