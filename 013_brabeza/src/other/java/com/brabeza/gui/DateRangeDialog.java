package com.brabeza.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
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

public class DateRangeDialog extends JDialog implements ActionListener {

	private static DateRangeDialog instance = null;

	private static JTextField startField, endField;
	private static SimpleDateFormat dateFormat;

	private static final String cancelLabel;

	private static final String okLabel;
	private static final String badDateMessage;
	private static final String badRangeMessage;
	private static int result;
	private static String[] texts;

	static {
		texts = new String[9];
		texts[0] = xorDecode(toXorChars(""));
		texts[1] = xorDecode(toXorChars(""));
		texts[2] = xorDecode(toXorChars(""));
		texts[3] = xorDecode(toXorChars(""));
		texts[4] = xorDecode(toXorChars(""));
		texts[5] = xorDecode(toXorChars(""));
		texts[6] = xorDecode(toXorChars(""));
		texts[7] = xorDecode(toXorChars(""));
		texts[8] = xorDecode(toXorChars(""));
		instance = null;
		cancelLabel = StringDecoder.decode(xorDecode(toXorChars("")));
		okLabel = StringDecoder.decode(xorDecode(toXorChars("")));
		badDateMessage = StringDecoder.decode(xorDecode(toXorChars("")));
		badRangeMessage = StringDecoder.decode(xorDecode(toXorChars("")));
		result = 2;
	}

	public DateRangeDialog(Frame owner) {
		super(owner, StringDecoder.decode(texts[0]), true);
		buildLayout();
	}

	/**
	 * Run a modal dialog to get the date range
	 */
	public static void showModal(Component parent) {
		Frame frame = JOptionPane.getFrameForComponent(parent);
		if (instance == null) {
			instance = new DateRangeDialog(frame);
		}
		instance.setLocationRelativeTo(frame);
		instance.setModal(true);
		result = JOptionPane.CANCEL_OPTION;
		instance.setVisible(true);
	}

	/*
	 * Create the buttons, the date fields and their labels
	 */
	public void buildLayout() {
		int ifHitCounter = DateFilterToolbar.guardFlag;
		JPanel buttons = new JPanel();
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.LINE_AXIS));
		buttons.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));

		buttons.add(Box.createHorizontalGlue());
		JButton okButton = createButton(okLabel);
		JButton cancelButton = createButton(cancelLabel);

		buttons.add(okButton);
		buttons.add(Box.createRigidArea(new Dimension(10, 0)));
		buttons.add(cancelButton);

		dateFormat = DateFormats.getDateFormat();
		String format = dateFormat.toPattern().toUpperCase();
		JLabel startLabel = new JLabel(StringDecoder.decode(texts[7]) + texts[2] + format + texts[5]);
		JLabel endLabel = new JLabel(StringDecoder.decode(texts[3]) + texts[2] + format + texts[5]);

		Font boldFont = new Font(startLabel.getFont().getName(), Font.PLAIN, startLabel
				.getFont().getSize() + 2);

		startLabel.setFont(boldFont);
		endLabel.setFont(boldFont);

		OptionPanel optionPanel = new OptionPanel(new Dimension(235, 60), 1, 5);

		OptionPanel topPanel = new OptionPanel(new Dimension(210, 20), 0);
		OptionPanel bottomPanel = new OptionPanel(new Dimension(210, 20), 0);

		startField = new JTextField(10);
		startField.setMaximumSize(new Dimension(60, 18));

		endField = new JTextField(10);
		endField.setMaximumSize(new Dimension(60, 18));

		topPanel.add(startLabel);
		topPanel.addItem(Box.createHorizontalGlue());
		topPanel.add(startField);

		bottomPanel.add(endLabel);

		bottomPanel.addItem(Box.createHorizontalGlue());
		bottomPanel.add(endField);

		optionPanel.addItem(topPanel);
		optionPanel.addItem(Box.createRigidArea(new Dimension(0, 10)));
		optionPanel.addItem(bottomPanel);

		getContentPane().add(optionPanel, texts[6]);
		getContentPane().add(buttons, texts[4]);

		setSize(240, 120);
		setResizable(false);
		getRootPane().setDefaultButton(okButton);
		if (MainWindow.guardFlag != 0) {
			ifHitCounter += 1;
			DateFilterToolbar.guardFlag = ifHitCounter;
		}
	}

	private JButton createButton(String label) {
		JButton button = new JButton(label);
		button.setActionCommand(label);
		button.addActionListener(this);
		return button;
	}

	public void actionPerformed(ActionEvent e) {
		String label = e.getActionCommand();

		if (label.equals(cancelLabel)) {
			result = JOptionPane.CANCEL_OPTION;
			setVisible(false);
			if (DateFilterToolbar.guardFlag == 0) {
				return;
			}
		}
		if (!(label.equals(okLabel)) || (!(isValidDate(startField.getText()))) || (!(isValidDate(endField.getText()))) || (!(isRangeValid(startField
				.getText(), endField.getText())))) {
			return;
		}
		result = 1;
		setVisible(false);
	}

	private boolean isValidDate(String dateString) {
		dateFormat.setLenient(false);
		try {
			Date date = dateFormat.parse(dateString);
			return true;
		} catch (ParseException pe) {
			Log.warn(badDateMessage);
			endField.setText("");
			startField.setText("");
		}
		return false;
	}

	public boolean isRangeValid(String start, String end) {
		try {
			Date startDate = dateFormat.parse(start);
			Date endDate = dateFormat.parse(end);
			if (startDate.compareTo(endDate) <= 0) {
				return true;
			}
			Log.warn(badRangeMessage);
			endField.setText("");
			startField.setText("");
		} catch (Exception pe) {
			return true;
		}
		return false;
	}
	/**
	 * Access to the end of the time range
	 * 
	 * @return Date
	 */
	public static Date getEndDate() {
		try {
			Date date = dateFormat.parse(endField.getText());
			return date;
		} catch (ParseException e) {
			e.printStackTrace();
			Log.error(texts[8]);
			return null;
		}
	}

	/**
	 * Access to the start of the time range
	 * 
	 * @return Date
	 */
	public static Date getStartDate() {
		try {
			Date date = dateFormat.parse(startField.getText());
			return date;
		} catch (ParseException e) {
			e.printStackTrace();
			Log.error(texts[1]);
			return null;
		}
	}

	/**
	 * Report back the input from the user.
	 */
	public static int getResult() {
		return result;
	}

	private static char[] toXorChars(String plainText) {
		char[] c = plainText.toCharArray();

		if (c.length == 1) {
			c[0] ^= 0x18;
		}
		return c;
	}

	private static String xorDecode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ "~]6\u0001\u0018".charAt(i % 5));
		}
		return new String(chars).intern();
	}
}
