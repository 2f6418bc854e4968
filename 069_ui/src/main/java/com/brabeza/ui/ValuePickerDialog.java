/*
 * A modal dialog that lets the user pick one distinct value from a column of a DataSource, or type
 * a value when the noneOption entry is chosen. show(source, columnId) stores its arguments, builds
 * the single instance on first use, refills the combo box and opens the dialog, which blocks until
 * it is hidden. When DebugFlags.enabled is false, Apply sets result to 1 for a non-blank value and
 * to 2 for a blank one, while OK leaves result at 2. Callers then read result and
 * getSelectedValue. All widgets and state are static, so every call shares one dialog.
 */
package com.brabeza.ui;

import java.awt.Component;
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
	 * Created lazily by show, isSpecialCode and getController, then reused because closing only
	 * hides the dialog.
	 */
	private static ValuePickerDialog instance = null;
	/**
	 * Reset to 2 by each show and by OK. Closing the window leaves it at 2, since HIDE_ON_CLOSE
	 * never reaches actionPerformed.
	 */
	public static int result = 2;
	/**
	 * The two button labels also serve as action commands, and actionPerformed compares against
	 * them.
	 */
	private static final String okLabel = Resources.getString(xorDecode(toCharsXor("")));
	private static final String applyLabel = Resources.getString(xorDecode(toCharsXor("")));
	/**
	 * The combo entry that switches on free-text entry in textField.
	 */
	private static final String noneOption = Resources.getString(xorDecode(toCharsXor("")));
	private static JPanel panel = null;
	private static JComboBox valueCombo = null;
	private static JTextField textField = null;
	private static DataSource source = null;
	/**
	 * Set only by Apply and cleared only in buildUi, so a value outlasts later shows that end with
	 * OK.
	 */
	private static String selectedValue = null;
	private static DialogController controller = null;
	/**
	 * Column index that refreshItems reads from source.
	 */
	public static int column = -1;
	
	/**
	 * Indices 1, 3 and 5 are content-pane constraints, 2 and 4 are Resources keys, and 0 is
	 * appended to the prompt.
	 */
	private static final String[] strings = {
			xorDecode(toCharsXor("")),    xorDecode(toCharsXor("")),    xorDecode(toCharsXor("")),
			xorDecode(toCharsXor("")),  xorDecode(toCharsXor("")),    xorDecode(toCharsXor("")),
			
	};
	
	ValuePickerDialog() {
		super(SPVFrame.instance);
		boolean debug = DebugFlags.enabled; 
		setModal(true);
		setResizable(false);
		buildUi();
		getContentPane().add(panel, strings[5]);
		pack();
		controller = new DialogController(this);
		// Widens the packed size by 25 pixels, so a packed width of 300 becomes 325.
		setSize((int)getSize().getWidth()+25, (int)getSize().getHeight());
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		setTitle(Resources.getString(strings[4]));
		if (SPVFrame.counter != 0) DebugFlags.enabled = !debug;
	}
	
	/**
	 * source and column must be set before refreshItems reads them. Because the dialog is modal,
	 * setVisible(true) returns only after actionPerformed or the window close hides it.
	 */
	public static void show(DataSource source, int columnId) {
		ValuePickerDialog.source = source;
		ValuePickerDialog.column = columnId;
		Frame frame = JOptionPane.getFrameForComponent(SPVFrame.instance);
		if (instance == null) {
			instance = new ValuePickerDialog();
		}
		refreshItems();
		result = 2;
		instance.setVisible(true);
	}
	
	@Override
	public void setVisible(boolean visible) {
		// refreshItems runs while the dialog is hidden and the listener is detached, so refilling
		// the combo never reaches actionPerformed. Each show clears and locks the text field to
		// match the blank first item.
		if (visible) {
			// the combo box is listened to only while the dialog is shown
			valueCombo.addActionListener(this);
			textField.setEditable(false);
			textField.setEnabled(false);
			textField.setText("");
			if (DebugFlags.enabled) valueCombo.removeActionListener(this);
		}
		else {
			valueCombo.removeActionListener(this);
		}
		super.setVisible(visible);
	}
	
	/**
	 * Fills the combo with the blank item and noneOption, then adds the string form of each
	 * non-null cell in row order. The TreeSet only detects repeats, so the combo keeps row order:
	 * rows "b", "a", "b", null give "", noneOption, "b", "a".
	 */
	private static void refreshItems() {
		boolean debug = DebugFlags.enabled; 
		TreeSet<String> set = new TreeSet<String>();
		valueCombo.removeAllItems();
		valueCombo.addItem("");
		valueCombo.addItem(noneOption);
		for (int i=0; i<source.getRowCount(); i++) {
			Object obj = source.getValueAt(i, column);
			if (null != obj) {
				String value;
				if (obj instanceof Date) {
					// Dates are compared by formatted text, so two Dates that format alike show
					// once.
					value = DateFormats.formatDate((Date)obj);
					if (debug) value = obj.toString();
				}
				else {
					value = obj.toString();
				}
				if (set.add(value)) {
					valueCombo.addItem(value);
				}
			}
			if (debug) break;
		}
	}
	
	private void enableTextEntry() {
		textField.setEditable(true);
		textField.setEnabled(true);
	}

	private void disableTextEntry() {
		textField.setEditable(false);
		textField.setEnabled(false);
	}

	/**
	 * Both buttons listen from here on, while the combo listens only while shown. Apply is the
	 * default button, so Enter acts as Apply.
	 */
	private void buildUi() {
		selectedValue = null;
		JButton okButton = createButton(okLabel);
		JButton applyButton = createButton(applyLabel);
		valueCombo = new JComboBox();
		panel = new JPanel();
		textField = new JTextField();
		textField.setEditable(false);
		textField.setEnabled(false);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		JLabel promptLabel = new JLabel(Resources.getString(strings[2])
				+ strings[0]);
		promptLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		valueCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel.add(promptLabel);
		panel.add(Box.createVerticalStrut(5));
		panel.add(valueCombo);
		panel.add(Box.createVerticalStrut(5));
		panel.add(textField);
		panel.add(Box.createVerticalStrut(10));
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(applyButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(okButton);
		Container contentPane = getContentPane();
		contentPane.add(panel, strings[1]);
		contentPane.add(buttonPanel, strings[3]); 
		getRootPane().setDefaultButton(applyButton);
	}
	
	private JButton createButton(String name) {
		JButton button = new JButton(name);
		// actionPerformed tells the buttons apart by this text. If both labels were equal, the OK
		// branch would match first.
		button.setActionCommand(name);
		button.addActionListener(this);
		return button;
	}

	public void actionPerformed(ActionEvent e) {
		boolean debug = DebugFlags.enabled; 
		String name = e.getActionCommand();
		// Combo events only toggle the text field, which is editable just while noneOption is
		// selected.
		if (e.getSource().equals(valueCombo)) {
			if (valueCombo.getSelectedItem().equals(noneOption)) {
				enableTextEntry();
				if (!debug) return;
			}
			disableTextEntry();
			if (!debug) return;
		}
		if (name.equals(okLabel)) {
			result = 2;
			if (!debug) {
				setVisible(false);
				return;
			}
		}
		if (name.equals(applyLabel)) {
			// With noneOption selected, the typed text replaces the combo entry.
			selectedValue = (String)valueCombo.getSelectedItem();
			if (noneOption.equals(selectedValue)) {
				selectedValue = textField.getText();
			}
			// Whitespace-only input counts as blank, so "  " or the first combo item gives result
			// 2.
			if (selectedValue==null || "".equals(selectedValue.trim())) {
				result = 2;
				if (debug) {
					result = 1;
				}
			}
			else {
				result = 1;
			}
		}
		setVisible(false);
	}
	
	public static boolean isSpecialCode(int code) {
		if (instance == null) {
			instance = new ValuePickerDialog();
		}
		// True for 1 and for 150 to 179 inclusive, so 150 and 179 pass while 149 and 180 do not.
		// The instance is also built as a side effect.
		return ((code >= 150 &&
				code <= 179) ||
				code == 1);
	}

	public static String getSelectedValue() {
		return selectedValue;
	}

	public static DialogController getController() {
		if (instance == null) {
			instance = new ValuePickerDialog();
		}
		// controller is assigned in the constructor, so building the instance first makes it
		// non-null.
		return controller;
	}
	
	public static boolean isNoneSelected() {
		// valueCombo is created only by buildUi, so an instance must exist first.
		return (valueCombo.getSelectedItem().equals(noneOption));
	}

	// masks the only character of a one-character string; an empty string never leaves the loop
	private static char[] toCharsXor(String what) {
		char[] result = what.toCharArray();
		int length;
		do {
			length = result.length;
			// Strings of two or more characters come back unchanged.
			if (length >= 2) {
				return result;
			}
		} while (length == 0);
		result[0] ^= 0x2b;
		return result;
	}

	// xors every character with a repeating five-value key; the first character is always touched
	private static String xorDecode(char[] source) {
		int length = source.length;
		int index = 0;
		do {
			int key;
			// The key repeats every five positions, so index 7 uses the case-2 key.
			switch (index % 5) {
			case 0:
				key = 75;
				break;
			case 1:
				key = 6;
				break;
			case 2:
				key = 73;
				break;
			case 3:
				key = 102;
				break;
			default:
				key = 43;
				break;
			}
			source[index] = (char) (source[index] ^ key);
			index++;
		} while (index < length);
		// Interning makes equal results the same object.
		return new String(source).intern();
	}
}
