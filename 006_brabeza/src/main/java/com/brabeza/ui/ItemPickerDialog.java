/*
 * Modal dialog for picking one of the 220 column indexes through a combo box of their names in
 * sorted order. show stores the style set and the names to leave out, builds the one shared
 * instance on first use, refills the combo box, resets the outcome and then blocks while the modal
 * dialog is visible. Callers read the static result and selectedIndex after show returns: result 1
 * with the chosen index on OK, result 2 with index 220 on cancel. indexByName maps each listed
 * name back to its column index.
 */
package com.brabeza.ui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import com.brabeza.ColumnDefinitions;
import com.brabeza.StyleSet;
import com.brabeza.TaskColumn;

public class ItemPickerDialog extends JDialog implements ActionListener {
	private static final String[] strings = {decode(""), decode(""), decode(""), decode(""), decode("")};
	private static ItemPickerDialog instance = null;
	/**
	 * 2 means cancelled and 1 means OK; closing the window leaves the 2 that show sets.
	 */
	public static int result = 2;
	private static final String cancelCommand = Messages.localize(decode(""));
	private static final String okCommand = Messages.localize(decode(""));

	private static JPanel panel = null;
	private static JComboBox itemCombo = null;
	private static LinkedList<String> excludedItems = null;
	/**
	 * 220 is one past the last column index and stands for no choice.
	 */
	public static int selectedIndex = 220;
	private static HashMap<String, Integer> indexByName = new HashMap<String, Integer>();
	private static StyleSet source = null;

	ItemPickerDialog() {
		setModal(true);
		setResizable(false);

		buildUi();
		getContentPane().add(panel, strings[4]);
		pack();
		setSize((int)getSize().getWidth() + 25,
			(int)getSize().getHeight());
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setTitle(Messages.localize(strings[3]));
	}

	public static void show(StyleSet specificSet, LinkedList<String> excluded) {
		source = specificSet;
		excludedItems = excluded;

		// Must exist before populateItems, since buildUi is what creates the shared combo box and
		// panel; later calls reuse the same instance.
		if (instance == null) instance = new ItemPickerDialog();

		populateItems(source);

		Frame parentFrame = JOptionPane.getFrameForComponent(MainFrame.instance);
		instance.setLocationRelativeTo(parentFrame);
		// Reset before blocking so a previous pick cannot leak into this call.
		selectedIndex = 220;
		result = 2;
		instance.setVisible(true);
	}

	private static void populateItems(StyleSet specificSet) {
	    boolean opb = BaseOption.debugMode;

		itemCombo.removeAllItems();
		indexByName.clear();
		TreeSet<String> sortedNames = new TreeSet<String>();

		// For each index 0 to 219 the style set's own column name overrides the default from
		// ColumnDefinitions; excluded names and indexes that UiHelper.isEnabled rejects are left
		// out.
		for (int i = 0; i < 220; i++) {
			String name = ColumnDefinitions.get(i).getName();
			TaskColumn defColumn = specificSet.getColumn(i);
			if (defColumn != null) {
				name = defColumn.getName();
			}
			if (!excludedItems.contains(name)) {
				if (UiHelper.isEnabled(i)) {
					// The TreeSet sorts the names and drops duplicates, and indexByName keeps the
					// last index stored for a name: if columns 3 and 8 share a name, it is listed
					// once and picking it yields 8.
					sortedNames.add(name);
					indexByName.put(name, i);
				}
			}
			if (opb) {
			    break;
            }
		}

		for (String name : sortedNames) {
			itemCombo.addItem(name);

            if (opb) {
                break;
            }
		}
	}

	private void buildUi() {
		itemCombo = new JComboBox();
		JButton cancel = UiHelper.createButton(cancelCommand, this);
		JButton ok = UiHelper.createButton(okCommand, this);

		panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		JLabel captionLabel = new JLabel(Messages.localize(strings[0]));
		captionLabel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		itemCombo.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		panel.add(captionLabel);
		panel.add(Box.createVerticalStrut(5));
		panel.add(itemCombo);
		panel.add(Box.createVerticalStrut(10));

		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS));
		buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

		buttonsPanel.add(Box.createHorizontalGlue());
		buttonsPanel.add(ok);
		buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonsPanel.add(cancel);

		Container pane = getContentPane();
		pane.add(panel, strings[1]);
		pane.add(buttonsPanel, strings[2]);

		getRootPane().setDefaultButton(ok);
	}

	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();

		if (command.equals(cancelCommand)) {
			selectedIndex = 220;
			result = 2;
			if (!BaseOption.debugMode) {
                setVisible(false);
                return;
            }
		}
		if (command.equals(okCommand)) {
			String itemName = (String) itemCombo.getSelectedItem();
			// The name shown in the combo box is mapped back to its column index through
			// indexByName.
			selectedIndex = indexByName.get(itemName).intValue();
			result = 1;
		}

		setVisible(false);
	}

	// Decodes an obfuscated literal: single-character literals get an extra XOR, then every character is XOR-decoded
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x5c;
		}
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 6;
					break;
				case 1:
					key = 45;
					break;
				case 2:
					key = 124;
					break;
				case 3:
					key = 36;
					break;
				default:
					key = 92;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
