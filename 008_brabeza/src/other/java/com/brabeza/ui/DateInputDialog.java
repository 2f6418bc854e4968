/*
 * Shows a modal dialog that asks for a date typed in the pattern from Settings. The static show
 * method creates the single instance on first use, builds the shared formatter and fills the hint,
 * message and text field. It then resets choice and blocks in setVisible until a button or the
 * close box hides the dialog, after which the caller reads choice and getDate. The text field and
 * the formatter are static, so they belong to that one instance.
 */
package com.brabeza.ui;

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
	private static final String[] texts = new String[] {
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars(""))
	};
	private static DateInputDialog instance = null;
	private static final String okCommand = Localizer.getText(decode(toChars("")));
	private static final String cancelCommand = Localizer.getText(decode(toChars("")));
	/**
	 * Result code read by callers after show returns. show and the okCommand button set it to 2,
	 * and the cancelCommand button sets it to 1 only after the text parses.
	 */
	public static int choice = 2;
	private static final String errorMessage = Localizer.getText(decode(toChars("")));
	
	private JPanel panel;
	private static JTextField input;
	private JLabel messageLabel;
	private JLabel hintLabel;
	/**
	 * Created anew by show from the current setting; getDate, isInputValid and updateHint all need
	 * show to have run first.
	 */
	private static SimpleDateFormat format;

	public DateInputDialog() throws HeadlessException {
		super(PrintContext.instance);
		setModal(true);
		setResizable(false);
		buildUi();
		getContentPane().add(this.panel, texts[5]);
		pack();
		// Widens the packed size by 25 pixels and keeps the packed height.
		setSize((int)getSize().getWidth() + 25, (int)getSize().getHeight());
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}
	
	private void buildUi() {
		this.panel = new JPanel();
		this.panel.setLayout(new BoxLayout(this.panel, BoxLayout.Y_AXIS));
		this.panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.messageLabel = new JLabel();
		this.messageLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.panel.add(this.messageLabel);
		this.panel.add(Box.createVerticalStrut(5));
		input = new JTextField();
		this.panel.add(input);
		input.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.panel.add(Box.createVerticalStrut(5));
		this.hintLabel = new JLabel(texts[2]);
		// emphasis
		Font font = this.hintLabel.getFont();
		Font italicFont = new Font(font.getName(), Font.ITALIC, font.getSize());
		this.hintLabel.setFont(italicFont);
		this.panel.add(this.hintLabel);
		this.panel.add(Box.createVerticalStrut(15));
		// buttons
		JButton okButton = Messages.createButton(okCommand, this);
		JButton cancelButton = Messages.createButton(cancelCommand, this);
		// puting buttons in box
		JPanel buttonBox = new JPanel();
		buttonBox.setLayout(new BoxLayout(buttonBox, BoxLayout.LINE_AXIS));
		buttonBox.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonBox.add(Box.createHorizontalGlue());
		buttonBox.add(cancelButton);
		buttonBox.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonBox.add(okButton);
		
		Container cp = this.getContentPane();
		cp.add(this.panel, texts[0]);
		cp.add(buttonBox, texts[1]);
		
		// Pressing Enter therefore triggers the cancelCommand button and its parse check.
		this.getRootPane().setDefaultButton(cancelButton);
		
	}
	
	/**
	 * Returns null when the text fails to parse, because the ParseException is swallowed.
	 */
	public static Date getDate() {
		Date result = null;
		String value = input.getText();
		if (value != null) {
			try {
				result = format.parse(value);
			} catch (ParseException e) {
				// ignored
			}
		}
		
		return result;
	}
	
	private void updateHint() {
		Calendar hintDate = Calendar.getInstance();
		// Only the year, month and day are set, so the time of day stays at the current time. Day
		// 30 cannot be a month number, so in the sample the day and month fields cannot be
		// confused.
		hintDate.set(2007, Calendar.DECEMBER, 30);
		String text = Localizer.getText(texts[4]) + 
			texts[3] + format.format(hintDate.getTime());
		this.hintLabel.setText(text);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		// When ControlState.active is true, this branch does not return; it falls through to the
		// cancelCommand check below and then hides the dialog.
		if (command.equals(okCommand)) {
			choice = 2;
			
			if ( !ControlState.active ) {
				setVisible(false);
				return;
			}
		}
		if (command.equals(cancelCommand)) {
			// Invalid text shows the error message and returns without hiding, so the dialog stays
			// open for another try.
			if (isInputValid()) {
				choice = 1;
			} else {
				JOptionPane.showMessageDialog(PrintContext.instance, errorMessage);
				return;
			}
		}
		setVisible(false);
	}
	
	private boolean isInputValid() {
		try {
			// DateFormat.parse(String) may stop before the end of the text, so trailing characters
			// after a valid date still pass this check.
			format.parse(input.getText());
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}
	
	public static void show(Date init, String message) {
		if (instance == null) {
			instance = new DateInputDialog();
		}
		
		// Rebuilt on every call so that a pattern changed in Settings takes effect.
		format = new SimpleDateFormat(Settings.getInstance().getDatePattern());
		instance.updateHint();
		
		instance.messageLabel.setText(message);
		input.setText(init == null ? "" : format.format(init));
		Frame parent = JOptionPane.getFrameForComponent(PrintContext.instance);
		instance.setLocationRelativeTo(parent);
		// Reset before blocking, so closing the window with the close box leaves choice at 2.
		choice = 2;
		instance.setVisible(true);
	}

	// Unmasks the single character of a one-character constant.
	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x4e;
		}
		return chars;
	}

	// Restores a string constant stored in masked form.
	private static String decode(char[] chars) {
		int i = 0;
		do {
			int key;
			switch (i % 5) {
				case 0:
					key = 4;
					break;
				case 1:
					key = 77;
					break;
				case 2:
					key = 81;
					break;
				case 3:
					key = 54;
					break;
				default:
					key = 78;
					break;
			}
			// Keys cycle with the index; for example, index 6 gives 6 % 5 = 1 and uses 77.
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
}
