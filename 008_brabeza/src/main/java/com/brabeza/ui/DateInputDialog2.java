/*
 * Shows one shared modal dialog that asks for either a date or a number and keeps the answer in
 * static fields. show finds the owning frame, creates the dialog on first use, stores the mode and
 * calls buildContent, which rebuilds the content, resets the answer and makes the dialog visible.
 * Because the dialog is modal, setVisible blocks until actionPerformed hides it. Callers then read
 * getResult, getInput and getParsedDate. All state is static, so each call overwrites the previous
 * answer.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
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

public class DateInputDialog2 extends JDialog implements ActionListener {


	/**
	 * The single reused dialog, created lazily by show, so its owner is the frame found on the
	 * first call.
	 */
	private static DateInputDialog2 instance;

	/**
	 * Picks the prompt in buildContent and the branch in actionPerformed; show must set it before
	 * buildContent runs.
	 */
	private static FormatMode mode;

	private static JTextField textField;

	/**
	 * Text from the field when OK was pressed; buildContent does not clear it, so after a cancel
	 * it still holds the earlier answer.
	 */
	private static String input;

	private static SimpleDateFormat sdf;

	/**
	 * Null after a cancel, in NUMBER mode, or when the text could not be parsed.
	 */
	private static Date pval;

	private static final String cancelLabel;

	private static final String okLabel;

	/**
	 * 1 after OK, 2 otherwise; buildContent resets it to 2, so closing the window without a button
	 * reads as cancel.
	 */
	private static int result;

	private static final String[] strings;

	static {
		strings = new String[] {
				decode(unmask("")),
				decode(unmask("")),
				decode(unmask("")),
				decode(unmask("")),
				decode(unmask("")),
				decode(unmask("")),
				decode(unmask("")),
				decode(unmask(""))
		};
		instance = null;
		mode = FormatMode.DATE;
		input = "";
		pval = null;
		// The labels also serve as action commands, and actionPerformed tells the buttons apart by
		// comparing against these strings.
		cancelLabel = Localizer.getText(decode(unmask("")));
		okLabel = Localizer.getText(decode(unmask("")));
		result = 2;
	}


	public DateInputDialog2(Frame frame) {
		// The title is left empty here because buildContent sets it for each mode.
		super(frame, "", true);
	}

	public static void show(java.awt.Component parent, FormatMode formatMode) {

		// JOptionPane returns its shared default frame when parent is null.
		Frame frame = JOptionPane.getFrameForComponent(parent);

		if (instance == null) {
			instance = new DateInputDialog2(frame);
		}

		mode = formatMode;

		instance.setLocationRelativeTo(frame);

		buildContent();
	}

	public static void buildContent() {
		// Clearing old components lets the same dialog be rebuilt on every call without stacking
		// panels.
		instance.getContentPane().removeAll();
		instance.setModal(true);

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));

		buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
		buttonPane.add(Box.createHorizontalGlue());

		JButton okButton = createButton(okLabel);
		JButton cancelButton = createButton(cancelLabel);

		buttonPane.add(okButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(cancelButton);


		textField = new JTextField(10);
		textField.setMaximumSize(new Dimension(60, 18));

		// Clears the previous answer so a cancel this time is not read as an earlier OK.
		pval = null;
		result = 2;
		JLabel titleLabel = new JLabel();
		String value;
		switch (mode) {
			case DATE:
				instance.setTitle(Localizer.getText(strings[4]));

				// sdf is kept for parseDate, so the pattern shown to the user is the one used for
				// parsing; dd.MM.yyyy is shown as DD.MM.YYYY.
				sdf = DateFormats.createDateFormat();
				String pattern = sdf.toPattern().toUpperCase();

				value = Localizer.getText(strings[6]);
				titleLabel.setText(value + strings[5] + pattern + strings[3]);
				// When DataModel.flag is set, DATE falls through into the NUMBER setup, which
				// replaces the title and prompt.
				if (!DataModel.flag) break;
			case NUMBER:
				instance.setTitle(Localizer.getText(strings[2]));
				textField.setInputVerifier(new DateInputVerifier());
				// Takes the first character of 1.0 formatted with the configured number format;
				// sep stays empty when no format is set.
				NumberFormat nf = ((PrintContext.settings()).numberFormat());
				String sep = "";
				if (nf != null) {
					value = nf.format(1.0);
					sep = value.substring(0, 1);
				}

				value = Localizer.getText(strings[7]);
				titleLabel.setText(value + strings[5] + sep + strings[3]);
				break;
		}

		Font font = titleLabel.getFont();
		titleLabel.setFont(new Font(font.getName(), Font.PLAIN, font.getSize() + 2));

		FormPanel formPanel = new FormPanel(new Dimension(190, 30), 0, 5);
		formPanel.add(titleLabel);
		formPanel.addGlue(Box.createHorizontalGlue());
		formPanel.add(textField);

		instance.getContentPane().add(Box.createRigidArea(new Dimension(0, 30)));
		instance.getContentPane().add(formPanel, strings[1]);
		instance.getContentPane().add(buttonPane, strings[0]);

		instance.setSize(200, 100);
		instance.setResizable(false);
		// Makes Enter in the text field act as OK.
		instance.getRootPane().setDefaultButton(okButton);
		// Blocks here, because the dialog is modal, until actionPerformed hides it.
		instance.setVisible(true);
	}

	private static JButton createButton(String label) {
		JButton button = new JButton(label);
		button.setActionCommand(label);
		// Every button reports to the shared instance, so the labels are the only way to tell them
		// apart.
		button.addActionListener(instance);
		return button;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// When DataModel.flag is set, the early returns below are skipped and the DATE branch
		// falls through into the NUMBER branch.
		final boolean sdkint_enabled = !DataModel.flag;

		String command = e.getActionCommand();
		if (command.equals(cancelLabel)) {
			result = 2;
			setVisible(false);

			if (sdkint_enabled) return;
		}
		if (command.equals(okLabel)) {
			input = textField.getText();
			switch (mode) {
				case DATE:
					// Unparseable text still sets result to 1 but leaves pval null, so callers
					// must check getParsedDate.
					pval = parseDate(input);
					result = 1;
					setVisible(false);

					if (sdkint_enabled) return;
				case NUMBER:
					result = 1;
					setVisible(false);
					break;
			}
		}
	}


	private static Date parseDate(String input) {
		try {
			// parse reads from the start of the text and may ignore text after a valid date; a
			// ParseException yields null.
			return sdf.parse(input);
		} catch (ParseException e) {
			return null;
		}
	}


	public static int getResult() {
		return result;
	}

	public static String getInput() {
		return input;
	}

	public static Date getParsedDate() {
		return pval;
	}

	// First stage of unmasking a stored string: single characters get an extra xor.
	private static char[] unmask(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x66;
		}
		return chars;
	}

	// Second stage: xor every character with a five-step rolling key.
	private static String decode(char[] chars) {
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 70;
					break;
				case 1:
					key = 98;
					break;
				case 2:
					key = 7;
					break;
				case 3:
					key = 83;
					break;
				default:
					key = 102;
					break;
			}
			// The key cycles with index mod 5, so index 7 uses the same key as index 2.
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		// Interning makes equal decoded strings share one instance.
		return new String(chars).intern();
	}
}
