/*
 * Shows one shared modal dialog that asks for a date and reports the outcome through static
 * fields. A caller runs show with a starting date and a caption. That call builds the dialog once,
 * reloads the date format from the settings, fills the field and blocks until the dialog hides.
 * The caller then reads result and calls getDate to parse the field. Captions, labels and the
 * error message are set up once in the static block before any instance exists. The button handler
 * decides whether the dialog may close.
 */
package com.brabeza.schedule;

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

public class DateInputDialog extends JDialog implements ActionListener
{
	/**
	 * Created by the first show call and reused afterwards, so the layout is built only once.
	 */
	private static DateInputDialog instance;

	private static final String okText;
	private static final String cancelText;
	/**
	 * Outcome of the last showing: show resets it to 2, and only the cancelText command with a
	 * parsable date sets it to 1.
	 */
	public static int result;

	private JPanel panel;
	/**
	 * Static although each constructor creates it, so getDate can read it without the instance; a
	 * second dialog would replace it.
	 */
	private static JTextField dateField;
	private JLabel label;
	private JLabel hintLabel;
	private static final String errorMessage;

	/**
	 * Rebuilt from the current settings pattern on every show call, so getDate and the hint follow
	 * format changes; null until the first show.
	 */
	private static SimpleDateFormat dateFormat;

	private static final String[] labels;

	public DateInputDialog() throws HeadlessException
	{
		super(BaseFrame.instance);

		setModal(true);
		setResizable(false);
		buildLayout();

		final Container contentPane = getContentPane();
		contentPane.add(panel, labels[0]);

		// Pack sizes the dialog to its content first; the width is then widened by 25 pixels and
		// the packed height is kept.
		pack();
		//noinspection NumericCastThatLosesPrecision
		setSize(((int)getSize().getWidth() + 25), ((int)getSize().getHeight()));

		// Closing the window only hides it, so the instance and its static field stay usable for
		// the next show, and result keeps the 2 set by show.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	/**
	 * Stacks the caption label, the date field and an italic hint vertically with 5-pixel gaps,
	 * then adds a right-aligned row holding the cancel and ok buttons.
	 */
	private void buildLayout()
	{
		panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		label = new JLabel();
		label.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		panel.add(label);
		panel.add(Box.createVerticalStrut(5));

		dateField = new JTextField();
		panel.add(dateField);
		dateField.setAlignmentX(JTextField.LEFT_ALIGNMENT);
		panel.add(Box.createVerticalStrut(5));

		hintLabel = new JLabel(labels[5]);
		final Font font = hintLabel.getFont();
		Font italic = new Font(font.getName(), Font.ITALIC, font.getSize());
		hintLabel.setFont(italic);
		panel.add(hintLabel);
		panel.add(Box.createVerticalStrut(15));

		// This dialog listens to both buttons; actionPerformed tells them apart by comparing the
		// action command with okText and cancelText.
		JButton okButton = AppUtils.createButton(okText, this);
		JButton cancelButton = AppUtils.createButton(cancelText, this);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(cancelButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(okButton);

		final Container contentPane = getContentPane();
		contentPane.add(panel, labels[3]);
		contentPane.add(buttonPanel, labels[4]);
		// Pressing Enter triggers the cancel button, which runs the date check in actionPerformed.
		getRootPane().setDefaultButton(cancelButton);
	}

	/**
	 * Parses the field with the format set by the last show and returns null when the text cannot
	 * be parsed; dateFormat is null until show has run once.
	 */
	public static Date getDate()
	{
		Date date = null;
		final String text = dateField.getText();
		if (text != null)
		{
			try
			{
				date = dateFormat.parse(text);
			}
			catch (ParseException pe)
			{
				// an unparsable entry yields no date
			}
		}
		return date;
	}

	/**
	 * Builds the hint from a localized prefix and a fixed sample date rendered in the current
	 * format, so the user sees the expected pattern.
	 */
	private void updateHint()
	{
		Calendar calendar = Calendar.getInstance();
		calendar.set(2007, Calendar.DECEMBER, 30);
		hintLabel.setText(Localizer.getLocalized(labels[1]) + labels[2] + dateFormat.format(calendar.getTime()));
	}

	/**
	 * The okText command sets result to 2 and hides at once when CodeRegistry.enabled is false;
	 * otherwise it reaches the final hide. The cancelText command closes only when isDateValid
	 * passes, and then sets result to 1; a bad entry shows the error message and leaves the dialog
	 * open.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		final String command = e.getActionCommand();
		if (command.equals(okText))
		{
			result = 2;
			if (!CodeRegistry.enabled)
			{
				setVisible(false);
				return;
			}
		}
		if (command.equals(cancelText))
		{
			if (isDateValid())
			{
				result = 1;
			}
			else
			{
				JOptionPane.showMessageDialog(BaseFrame.instance, errorMessage);
				return;
			}
		}
		setVisible(false);
	}

	/**
	 * Runs the same parse as getDate but reports only success; any exception counts as invalid.
	 */
	private boolean isDateValid()
	{
		try
		{
			dateFormat.parse(dateField.getText());
			return true;
		}
		catch (Exception pe)
		{
			return false;
		}
	}

	/**
	 * Blocks until the dialog hides because the dialog is modal. A null date leaves the field
	 * empty.
	 */
	public static void show(Date date, String caption)
	{
		if (instance == null)
		{
			instance = new DateInputDialog();
		}

		// Must come before updateHint and the field fill, because both format with it.
		dateFormat = new SimpleDateFormat(SettingsRegistry.getDateFormat().getPattern());
		instance.updateHint();

		instance.label.setText(caption);

		dateField.setText(date == null? "": dateFormat.format(date));

		Frame parent = JOptionPane.getFrameForComponent(BaseFrame.instance);
		instance.setLocationRelativeTo(parent);
		// Reset before showing, so a window close or the okText path leaves 2 as the outcome.
		result = 2;
		instance.setVisible(true);
	}

	// Decodes the masked string constants
	static
	{
		String[] values = new String[6];
		values[0] = decodeString(toXorChars(""));
		values[1] = decodeString(toXorChars(""));
		values[2] = decodeString(toXorChars(""));
		values[3] = decodeString(toXorChars(""));
		values[4] = decodeString(toXorChars(""));
		values[5] = decodeString(toXorChars(""));
		labels = values;
		instance = null;

		// Localized once at class load, so a later language change does not reach these captions.
		okText = Localizer.getLocalized(decodeString(toXorChars("")));
		cancelText = Localizer.getLocalized(decodeString(toXorChars("")));
		result = 2;
		errorMessage = Localizer.getLocalized(decodeString(toXorChars("")));
	}

	/**
	 * Combined with decodeString, a one-character input gets two keys: 0x34 here and 80 there at
	 * index 0.
	 */
	private static char[] toXorChars(String namePart)
	{
		char[] nameChars = namePart.toCharArray();
		// single-character strings carry an extra mask on their only character
		if (nameChars.length == 1)
		{
			nameChars[0] ^= 0x34;
		}
		return nameChars;
	}

	/**
	 * Picks each character's key by index modulo 5 and applies it in place; for example, index 7
	 * gives 7 % 5 = 2 and key 73. The result is interned, so equal texts share one instance.
	 */
	private static String decodeString(char[] chars)
	{
		for (int j = 0; j < chars.length; j++)
		{
			int k;
			switch (j % 5)
			{
				case 0:
					k = 80;
					break;
				case 1:
					k = 100;
					break;
				case 2:
					k = 73;
					break;
				case 3:
					k = 62;
					break;
				default:
					k = 52;
			}
			chars[j] ^= k;
		}
		return new String(chars).intern();
	}
}
