/*
 * A modal dialog asks for two dates in the shared date format's pattern, checks them, and records
 * whether the user accepted or cancelled. show keeps one static instance, so the fields, the
 * format and the result are static state shared across calls and read afterwards through the
 * static getters. Button clicks reach actionPerformed, which hides the dialog and sets result to 1
 * for a valid OK or 2 for cancel. Callers should read getResult and the date getters only after
 * show returns, because setVisible on the modal dialog blocks until it is hidden.
 */
package com.brabeza.ui;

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

public class ActivationDialog extends JDialog implements ActionListener {
    private static final String cancelLabel;
    private static final String okLabel;
    private static final String invalidDateMessage;
    private static final String rangeErrorMessage;

    private static JTextField startField;
    private static JTextField endField;
    private static SimpleDateFormat df;
    private static ActivationDialog instance = null;
    /**
     * Holds the value set by the last button action; the static initializer starts it at 2, and
     * the reused instance keeps it between calls.
     */
    private static int result;

	public ActivationDialog(Frame frame) {
        super(frame, Messages.getMessage(strings[0]), true);
		buildLayout();
	}


	public static void show(Component component) {
        final Frame frame = JOptionPane.getFrameForComponent(component);
        // The dialog is built once, for the frame of the first component passed in; later calls
        // only reposition the same instance over the new frame.
        if (instance == null) {
            instance = new ActivationDialog(frame);
        }

		instance.setLocationRelativeTo(frame);
		instance.setModal(true);
		// Because the dialog is modal, this call does not return until actionPerformed hides the
		// dialog.
		instance.setVisible(true);
	}
	

	public void buildLayout() {
		int guard = Messages.guardCounter;
		final JPanel outerPanel = new JPanel();
		outerPanel.setLayout(new BoxLayout(outerPanel, BoxLayout.LINE_AXIS));
		outerPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
		outerPanel.add(Box.createHorizontalGlue());

		final JButton okButton = createButton(okLabel);
		final JButton cancelButton = createButton(cancelLabel);

        outerPanel.add(okButton);
		outerPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		outerPanel.add(cancelButton);

		// df is static but only assigned here, so getStartDate and getEndDate need buildLayout to
		// have run at least once.
		df = DateFormats2.getDateFormat();

		// The labels show the pattern in upper case, so a pattern such as dd/MM/yyyy appears as
		// DD/MM/YYYY.
		final String dp = df.toPattern().toUpperCase();

		final JLabel endDateLabel = new JLabel(Messages
				.getMessage(strings[7])
				+ strings[3] + dp + strings[6]);
		final JLabel startDateLabel = new JLabel(Messages
				.getMessage(strings[5])
				+ strings[3] + dp + strings[6]);

		final Font labelFont = new Font(endDateLabel.getFont().getName(),
				Font.PLAIN, endDateLabel.getFont().getSize() + 2);

		endDateLabel.setFont(labelFont);
		startDateLabel.setFont(labelFont);
		

		final DialogPanel borderPanel = new DialogPanel(new Dimension(235, 60), 1, 5);
		final DialogPanel endDatePanel = new DialogPanel(new Dimension(210, 20), 0);
		final DialogPanel startDatePanel = new DialogPanel(new Dimension(210, 20), 0);
		
		endField = new JTextField(10);
		endField.setMaximumSize(new Dimension(60, 18));
		
		startField = new JTextField(10);
		startField.setMaximumSize(new Dimension(60, 18));
		
		endDatePanel.add(endDateLabel);
		endDatePanel.append(Box.createHorizontalGlue());
		endDatePanel.add(endField);
		

		startDatePanel.add(startDateLabel);
		startDatePanel.append(Box.createHorizontalGlue());
		startDatePanel.add(startField);
		
		
		borderPanel.append(endDatePanel);
		borderPanel.append(Box.createRigidArea(new Dimension(0, 10)));
		borderPanel.append(startDatePanel);
		
		
		getContentPane().add(borderPanel, strings[2]);
		getContentPane().add(outerPanel, strings[4]);

        setSize(240, 140);
		setResizable(false);

        // Pressing Enter in either text field fires the OK button.
        getRootPane().setDefaultButton(okButton);

		if (RuntimeFlags.flag != 0) {
			guard++;
			Messages.guardCounter = guard;
		}
	}

	private JButton createButton(String caption) {
        final JButton btn = new JButton(caption);
		// Each button's action command is its caption, which is how actionPerformed tells OK from
		// cancel by comparing with okLabel and cancelLabel.
		btn.setActionCommand(caption);
		btn.addActionListener(this);
		return btn;
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		final String command = e.getActionCommand();
		if (command.equals(cancelLabel)) {
            result = 2;
            setVisible(false);
			// A cancel returns here only while Messages.guardCounter is 0; otherwise it falls
			// through to the OK test, which does nothing more unless both labels are equal.
			if (Messages.guardCounter == 0) {
				return;
			}
		}

        // The checks short-circuit: the first one that fails shows its own warning and clears both
        // fields, so one click gives at most one warning.
        if (command.equals(okLabel) && isValidDate(endField.getText())
				&& isValidDate(startField.getText())
				&& isValidRange(endField.getText(), startField.getText())) {
            result = 1;
            setVisible(false);
		}
	}

	private boolean isValidDate(String event) {
		// Non-lenient parsing makes values such as month 13 throw ParseException instead of
		// rolling over; parse still accepts text that only begins with a valid date.
		df.setLenient(false); 
		
		try {
			df.parse(event);
			return true;
		} catch (ParseException e) {
			Log.showWarning(invalidDateMessage);
			startField.setText("");
			endField.setText("");
			return false;
		} 
	}

	public boolean isValidRange(String string, String string2) {
		try {
			// The end field's date must be on or before the start field's date; equal dates pass,
			// so getStartDate never returns a date later than getEndDate.
			if (df.parse(string).compareTo(df.parse(string2)) <= 0) {
				return true;
			}
			Log.showWarning(rangeErrorMessage);
			startField.setText("");
			endField.setText("");
			return false;
		} catch (Exception e) {
			return true;
		}
	}
	
	/**
	 * Returns the date parsed from startField's text, or null after logging when that text no
	 * longer parses.
	 */
	public static Date getEndDate() {
		Date d = null;
		try {
			d = df.parse(startField.getText());
		} catch (ParseException e) {
			e.printStackTrace();
			Log.error(strings[8]);
		}
		return d;
	}
	
	/**
	 * Returns the date parsed from endField's text, or null after logging when that text does not
	 * parse.
	 */
	public static Date getStartDate() {
		Date d = null;
		try {
			d = df.parse(endField.getText());
		} catch (ParseException e) {
			e.printStackTrace();
			Log.error(strings[1]);
		}
		return d;
	}

	public static int getResult() {
		return result;
	}
	

	/**
	 * Holds the title key at index 0, log messages at 1 and 8, content-pane positions at 2 and 4,
	 * label pieces at 3 and 6, and label message keys at 5 and 7.
	 */
	private static final String[] strings; 
	static {
		strings = new String[] {
				fromXorChars(toXorChars("")),
				fromXorChars(toXorChars("")),
				fromXorChars(toXorChars("")),
				fromXorChars(toXorChars("")),
				fromXorChars(toXorChars("")),
				fromXorChars(toXorChars("")),
				fromXorChars(toXorChars("")),
				fromXorChars(toXorChars("")),
				fromXorChars(toXorChars(""))
		};
		instance = null;

		cancelLabel = Messages.getMessage(fromXorChars(toXorChars("")));
		okLabel = Messages.getMessage(fromXorChars(toXorChars("")));
		invalidDateMessage = Messages.getMessage(fromXorChars(toXorChars("")));
		rangeErrorMessage = Messages.getMessage(fromXorChars(toXorChars("")));
		result = 2;
	}

	// A single-character string carries an extra mask on its first character.
	private static char[] toXorChars(String s) {
		final char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x1F;
		}
		return chars;
	}

	// Removes the XOR mask from an embedded string.
	private static String fromXorChars(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			// The mask repeats every five characters, so index 5 gets the same mask as index 0;
			// since XOR undoes itself, applying the same cycle twice restores the input.
			switch (i % 5) {
				case 0: chars[i] ^= 94; break;
				case 1: chars[i] ^= 41; break;
				case 2: chars[i] ^= 18; break;
				case 3: chars[i] ^= 53; break;
				default: chars[i] ^= 31; break;
			}
		}
		// The array passed in is changed in place, and every caller creates a fresh one.
		return new String(chars).intern();
	}
}
