/*
 * Shows a modal, single-instance dialog for picking one distinct value from a column of a
 * RecordSource, or typing a custom one. show stores the source and column in static fields, builds
 * the instance on first use, refills the combo and displays it. actionPerformed records the
 * outcome in the static fields result and selectedValue, which callers read after the blocking
 * show returns. Because every widget is static, one dialog's state is shared by all callers, and
 * RuntimeFlags.alternateFlow changes how several branches end.
 */
package com.brabeza.entry;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ValuePickerDialog extends JDialog implements ActionListener {


	/**
	 * Holds the prompt label text, the title and the content-pane layout constraints, each picked
	 * by index.
	 */
	private static final String[] strings = {
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars(""))};

	private static ValuePickerDialog instance = null;
	/**
	 * Holds 1 after an accepted OK and 2 after cancel or a blank OK. Closing the window through
	 * HIDE_ON_CLOSE does not touch it, so the value from the previous use remains.
	 */
	public static int result = 2;

	private static final String cancelLabel = StringDecoder.decode(decodeString(decodeChars("")));
	private static final String okLabel = StringDecoder.decode(decodeString(decodeChars("")));
	private static final String customLabel = StringDecoder.decode(decodeString(decodeChars("")));

	private static JPanel inputPanel = null;
	private static JComboBox valueCombo = null;
	private static JTextField customField = null;
	private static RecordSource source = null;
	private static String selectedValue = null;
	private static DialogController controller = null;
	/**
	 * show sets this, and populateCombo reads it as the column to list.
	 */
	public static int columnIndex = -1;



	/**
	 * buildUi must run before pack and before the controller is created, because pack sizes the
	 * widgets it adds. The width is then widened by 25 pixels beyond the packed size.
	 */
	ValuePickerDialog() {
		super(SPVFrame.mainFrame);
		boolean flag = RuntimeFlags.alternateFlow;
		setModal(true);
		setResizable(false);
		buildUi();
		getContentPane().add(inputPanel, strings[4]);
		pack();
		controller = new DialogController(this);
		setSize((int) getSize().getWidth()+25, (int) getSize().getHeight());
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		setTitle(StringDecoder.decode(strings[5]));
		if (SPVFrame.flowCounter != 0) {
			RuntimeFlags.alternateFlow = !flag;
		}
	}



	/**
	 * The combo is refilled on every call so it reflects the source's current rows. Because the
	 * dialog is modal, setVisible(true) blocks until the dialog is hidden.
	 */
	public static void show(RecordSource source, int column) {
		ValuePickerDialog.source = source;
		ValuePickerDialog.columnIndex = column;
		Frame owner = JOptionPane.getFrameForComponent(SPVFrame.mainFrame);
		if (instance == null) {
			instance = new ValuePickerDialog();
		}
		populateCombo();
		instance.setLocationRelativeTo(owner);
		instance.setVisible(true);
	}



	/**
	 * The combo listener is attached only while the dialog is showing. populateCombo runs before
	 * this and fires combo events while filling, and those must not reach actionPerformed. The
	 * custom field is cleared and disabled on each showing.
	 */
	@Override
	public void setVisible(boolean makeVisible) {
		if (makeVisible) {
			valueCombo.addActionListener(this);
			customField.setEditable(false);
			customField.setEnabled(false);
			customField.setText("");
			if (RuntimeFlags.alternateFlow) {
				valueCombo.removeActionListener(this);
			}
		} else {
			valueCombo.removeActionListener(this);
		}
		super.setVisible(makeVisible);
	}



	/**
	 * The list starts with a blank item and the custom entry, followed by distinct non-null values
	 * in first-seen order, deduplicated by their string form. For example, column values A, null,
	 * B, A give the items "", custom, A, B. Dates go through DateFormats unless the flag is set,
	 * in which case the loop also stops after the first row.
	 */
	private static void populateCombo() {
		boolean flag = RuntimeFlags.alternateFlow;
		TreeSet<String> filterCodesSet = new TreeSet<String>();
		valueCombo.removeAllItems();
		valueCombo.addItem("");
		valueCombo.addItem(customLabel);
		for (int i=0; i<source.getRowCount(); i++) {
			Object value = source.getValueAt(i, columnIndex);
			if ( null != value) {
				String valueString;
				if (value instanceof Date) {
					valueString = DateFormats.formatDate((Date)value);
					if (flag) {
						valueString = value.toString();
					}
				} else {
					valueString = value.toString();
				} 
				if (filterCodesSet.add(valueString)) {
					valueCombo.addItem(valueString);
				}
			}
			if (flag) {
				break;
			}
		}
	}



	private void enableCustomField() {
		customField.setEditable(true);
		customField.setEnabled(true);
	}



	private void disableCustomField() {
		customField.setEditable(false);
		customField.setEnabled(false);
	}



	/**
	 * Both buttons share this dialog as their listener and are told apart by action command. OK is
	 * the default button, so Enter triggers it.
	 */
	private void buildUi() {
		selectedValue = null;
		JButton cancelButton = createButton(cancelLabel);
		JButton okButton = createButton(okLabel);
		valueCombo = new JComboBox();
		inputPanel = new JPanel();
		customField = new JTextField();
		customField.setEditable(false);
		customField.setEnabled(false);
		inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.Y_AXIS));
		inputPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		StringBuilder message = new StringBuilder(StringDecoder.decode(strings[0]));
		message.append(strings[2]);
		JLabel label = new JLabel(message.toString());
		label.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		valueCombo.setAlignmentX(JComboBox.LEFT_ALIGNMENT);
		inputPanel.add(label);
		inputPanel.add(Box.createVerticalStrut(5));
		inputPanel.add(valueCombo);
		inputPanel.add(Box.createVerticalStrut(5));
		inputPanel.add(customField);
		inputPanel.add(Box.createVerticalStrut(10));
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel,
				BoxLayout.LINE_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(cancelButton);
		Container contentPane = getContentPane();
		contentPane.add(inputPanel, strings[1]);
		contentPane.add(buttonPanel, strings[3]);
		getRootPane().setDefaultButton(okButton);
	}



	/**
	 * The action command is the label, so actionPerformed identifies a button by comparing against
	 * cancelLabel and okLabel.
	 */
	private JButton createButton(String label) {
		JButton button = new JButton(label);
		button.setActionCommand(label);
		button.addActionListener(this);
		return button;
	}



	/**
	 * A combo event only toggles the custom field, enabling it for the custom entry and disabling
	 * it otherwise. Cancel sets result to 2. OK takes the combo item, or the field text when the
	 * custom entry is chosen, and sets result to 1 only if that text is non-blank; for example,
	 * custom with "  " trims to empty and gives 2. When the flag is set, the early returns are
	 * skipped and control falls through.
	 */
	public void actionPerformed(ActionEvent e) {
		boolean flag = RuntimeFlags.alternateFlow;
		String actionCommand = e.getActionCommand();
		if (e.getSource().equals(valueCombo)) {
			if (valueCombo.getSelectedItem().equals(customLabel)) {
				enableCustomField();
				if (!flag) {
					return;
				}
			}
			disableCustomField();
			if (!flag) {
				return;
			}
		}
		if (actionCommand.equals(cancelLabel)) {
			result = 2;
			if (!flag) {
				setVisible(false);
				return;
			}
		}
		if (actionCommand.equals(okLabel)) {
			selectedValue = (String) valueCombo.getSelectedItem();
			if (customLabel.equals(selectedValue)) {
				selectedValue = customField.getText();
			}
			if (selectedValue == null || "".equals(selectedValue.trim())) {
				result = 2;
				if (flag) {
					result = 1;
				}
			} else {
				result = 1;
			}
		}
		setVisible(false);
	}



	/**
	 * Returns true for 1 and for codes 150 to 179 inclusive, so 150 gives true and 180 gives
	 * false. As a side effect it builds the dialog if it does not exist yet.
	 */
	public static boolean isReservedCode(int code) {
		if (instance == null) {
			instance = new ValuePickerDialog();
		}
		return (code >= 150 && code <= 179) || code == 1;
	}



	public static String getSelectedValue() {
		return selectedValue;
	}



	/**
	 * controller is assigned only in the constructor, so the instance is built first.
	 */
	public static DialogController getController() {
		if (instance == null) {
			instance = new ValuePickerDialog();
		}
		return controller;
		
	}



	/**
	 * Returns true exactly when the custom-entry item is selected, not when the blank item is.
	 */
	public static boolean isEmptySelected() {
		return valueCombo.getSelectedItem().equals(customLabel);
	}



	// Undoes the extra mask that one-character strings carry.
	private static char[] decodeChars(String input) {
		char[] buf = input.toCharArray();
		if (buf.length >= 2) {
			return buf;
		}
		while (buf.length == 0) {
			// an empty input never gets past this point
		}
		// Only a one-character input reaches this XOR; longer inputs were returned unchanged
		// above.
		buf[0] ^= 0x71;
		return buf;
	}


	// Removes the repeating five-key XOR mask from the characters.
	private static String decodeString(char[] buf) {
		// The key cycles through five values by index mod 5, so index 6 uses the same key as index
		// 1, which is 6. The array is changed in place and the result is interned.
		for (int i = 0; i < buf.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 83;
					break;
				case 1:
					key = 6;
					break;
				case 2:
					key = 34;
					break;
				case 3:
					key = 45;
					break;
				default:
					key = 113;
					break;
			}
			buf[i] ^= key;
		}
		return new String(buf).intern();
	}


}
