/*
 * Modal date-entry dialog built as one lazily created instance and reused on every call. Callers
 * use the static show(date, message), which rebuilds the SimpleDateFormat from the date-format
 * setting, fills the field and hint, resets result to 2 and blocks in setVisible(true). Afterwards
 * the caller reads the static result and calls getSelectedDate, which parses the field with that
 * same format. OK re-parses the text and keeps the dialog open when the text does not parse;
 * Cancel sets result to 2 and hides the dialog.
 */
package com.brabeza.desktop;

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
import javax.swing.WindowConstants;

public class DateInputDialog extends JDialog implements ActionListener
{
	private static DateInputDialog instance = null;
	private static final String cancelCommand = StringDecoder.getString(decode(unmask("")));
	private static final String okCommand = StringDecoder.getString(decode(unmask("")));
	/**
	 * 1 means OK was pressed with text that parses, and 2 means cancelled or closed. show resets
	 * it to 2, so closing the window from its title bar reads as a cancel.
	 */
	public static int result = 2;
	private static final String invalidDateMessage = StringDecoder.getString(decode(unmask("")));
	private JPanel panel;
	/**
	 * Static so that the static getSelectedDate can reach the field of the single instance.
	 */
	private static JTextField dateField;
	private JLabel messageLabel;
	private JLabel hintLabel;
	/**
	 * Replaced on each show call and shared by the hint, validation and getSelectedDate.
	 */
	private static SimpleDateFormat dateFormat;
	private static final String[] strings = {decode(unmask("")), decode(unmask("")), decode(unmask("")),
											decode(unmask("")), decode(unmask("")), decode(unmask(""))};


	@SuppressWarnings({"deprecation"})
	public DateInputDialog() throws HeadlessException
	{
		super(SPVFrame.mainFrame);
		setModal(true);
		setResizable(false);
		initComponents();

		getContentPane().add(panel, strings[2]);
		pack();
		// Widens the packed dialog by 25 pixels and keeps its packed height.
		setSize((int)getSize().getWidth() + 25, (int)getSize().getHeight());
		// Hiding rather than disposing keeps the instance for later show calls.
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
	}

	private void initComponents()
	{
        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        //add message
        messageLabel = new JLabel();
        messageLabel.setAlignmentX(LEFT_ALIGNMENT);
        panel.add(messageLabel);

        panel.add(Box.createVerticalStrut(5));

        //add date text field
        dateField = new JTextField();
        panel.add(dateField);
        dateField.setAlignmentX(LEFT_ALIGNMENT);

        //add hint
        panel.add(Box.createVerticalStrut(5));
		hintLabel = new JLabel(strings[5]);
        Font font = hintLabel.getFont();
        Font italicFont = new Font(font.getName(), Font.ITALIC, font.getSize());
        hintLabel.setFont(italicFont);
        panel.add(hintLabel);

        //buttons
        panel.add(Box.createVerticalStrut(15));
        JButton cancelButton = AppEnvironment.createButton(cancelCommand, this);
        JButton okButton = AppEnvironment.createButton(okCommand, this);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        Container contentPane = getContentPane();
        contentPane.add(panel, strings[4]);
        contentPane.add(buttonPanel, strings[3]);
        // Pressing Enter in the text field triggers OK.
        getRootPane().setDefaultButton(okButton);
	}

	/**
	 * Get Date object representing the date in the currently specified format.
	 * @return  date, or null if the text cannot be parsed
	 */
	public static Date getSelectedDate()
	{
		// Valid only after show has set dateFormat; returns null when the text does not parse.
		Date d = null;
		String text = dateField.getText();
		if (text != null)
		{
			try
			{
				d = dateFormat.parse(text);
			}
			catch (ParseException pe)
			{
			}
		}
		return d;
	}

	@SuppressWarnings({"deprecation"})
	private void updateHint()
	{
		Calendar g = Calendar.getInstance();
		// Formats a fixed sample date in the current pattern so the hint shows the expected input;
		// the pattern dd.MM.yyyy gives 30.12.2007.
		g.set(2007, Calendar.DECEMBER, 30);
		hintLabel.setText(StringDecoder.getString(strings[1]) + strings[0] + dateFormat.format(g.getTime()));
	}

	public void actionPerformed(ActionEvent actionEvent)
	{
		String command = actionEvent.getActionCommand();
		if (command.equals(cancelCommand))
		{
			result = 2;
			
			// When Config.mode is not 0, control still reaches setVisible(false) at the end, so
			// Cancel hides the dialog in both modes.
			if(Config.mode == 0)
			{
				setVisible(false);
				return;
			}
		}

		if (command.equals(okCommand))
		{
			if (!isValidDate())
			{
				JOptionPane.showMessageDialog(SPVFrame.mainFrame, invalidDateMessage);
				return;
			}
			result = 1;
		}

		setVisible(false);
	}

	/**
	 * DateFormat.parse(String) only needs a leading part of the text to match, so trailing
	 * characters do not fail this check.
	 */
	private boolean isValidDate()
	{
		try
		{
			dateFormat.parse(dateField.getText());
			return true;
		}
		catch (Exception ex)
		{}
		return false;
	}

	public static void show(Date currentDate, String message)
	{
		// Created on first use and reused afterwards.
		if (instance == null)
		{
			instance = new DateInputDialog();
		}

		// Rebuilt on every call so that a changed date-format setting takes effect the next time
		// the dialog opens.
		dateFormat = new SimpleDateFormat(AppSettings.getDateFormatSetting().getStringValue());
		instance.updateHint();


		instance.messageLabel.setText(message);
		// A null date leaves the field empty.
		dateField.setText(currentDate == null ? "" : dateFormat.format(currentDate));


		Frame frame = JOptionPane.getFrameForComponent(SPVFrame.mainFrame);
		instance.setLocationRelativeTo(frame);
		result = 2;
		instance.setVisible(true);
	}

	// a single-character string is additionally masked on its only character
	private static char[] unmask(String s)
	{
		char[] chars = s.toCharArray();
		int length;
		do
		{
			length = chars.length;
			if (length >= 2)
			{
				return chars;
			}
		}
		while (length == 0);
		// Reached only for a one-character array; longer arrays return unchanged above.
		chars[0] ^= 0x70;
		return chars;
	}

	// strings are stored XOR-masked
	private static String decode(char[] chars)
	{
		int i = 0;
		do
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 3;
					break;
				case 1:
					key = 114;
					break;
				case 2:
					key = 45;
					break;
				case 3:
					key = 86;
					break;
				default:
					key = 112;
					break;
			}
			// Each char is XORed in place with a key that repeats every five positions, and the
			// result is interned.
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		while (i < chars.length);
		return new String(chars).intern();
	}
}
