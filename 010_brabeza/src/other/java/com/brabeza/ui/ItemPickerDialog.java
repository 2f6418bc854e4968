/*
 * Shows a modal, reused dialog that lets the user pick one item from a sorted combo box of item
 * names, and reports the pick through static fields. display stores the item source and excluded
 * names, builds the single instance on first use, refills the combo, resets the outcome, then
 * blocks in setVisible until a button hides the dialog. populateItems maps each listed name to its
 * item id, and actionPerformed uses that map to set selectedIndex and result. Every field is
 * static, so all callers share one dialog and one outcome.
 */
package com.brabeza.ui;

import java.awt.Component;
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import com.brabeza.ItemEntry;
import com.brabeza.ItemSource;
import com.brabeza.ItemTable;

public class ItemPickerDialog extends JDialog implements ActionListener
{
	/**
	 * Built at class load by decryptString; entries 0 and 2 are used as message keys, while 1, 3
	 * and 4 are passed as content-pane layout constraints.
	 */
	private static final String[] uiStrings = new String[]
	{
			decryptString(toXorChars("")),
			decryptString(toXorChars("")),
			decryptString(toXorChars("")),
			decryptString(toXorChars("")),
			decryptString(toXorChars(""))
	};

	private static ItemPickerDialog instance = null;

	/**
	 * Read by callers after display returns: CANCEL_OPTION after Cancel or a window close, 1 after
	 * OK.
	 */
	public static int result = JOptionPane.CANCEL_OPTION;

	/**
	 * These same strings serve as the buttons' action commands, and actionPerformed tells the
	 * buttons apart by comparing against them.
	 */
	private static final String cancelCommand = Messages.lookupMessage(decryptString(toXorChars("")));
	private static final String okCommand = Messages.lookupMessage(decryptString(toXorChars("")));

// ------------------------------ FIELDS ------------------------------

	private static JPanel mainPanel = null;
	private static JComboBox itemCombo = null;
	private static LinkedList<String> excludedNames = null;
	// 226 means that no item was picked
	public static int selectedIndex = 226;
	/**
	 * If two ids share a name, the TreeSet lists that name once and the later id overwrites the
	 * earlier one here.
	 */
	private static HashMap<String, Integer> indexByName = new HashMap<String, Integer>();
	private static ItemSource itemSource = null;

// --------------------------- CONSTRUCTORS ---------------------------

	ItemPickerDialog()
	{
		super();
		setModal(true);
		setResizable(false);
		buildUi();
		getContentPane().add(mainPanel, uiStrings[1]);
		pack();
		// Widens the packed size by 25 pixels; for example, a packed width of 200 becomes 225,
		// with the height unchanged.
		setSize((int)getSize().getWidth() + 25, (int)getSize().getHeight());
		// Hiding instead of disposing keeps the instance for reuse, and a window close leaves the
		// cancel values that display set.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setTitle(Messages.lookupMessage(uiStrings[0]));
	}


// -------------------------- OTHER METHODS --------------------------

	public static void display(ItemSource itemSource, LinkedList<String> excludedNames)
	{
		ItemPickerDialog.itemSource = itemSource;
		ItemPickerDialog.excludedNames = excludedNames;

		// Built once; later calls only repopulate the combo.
		if (instance == null)
		{
			instance = new ItemPickerDialog();
		}

		populateItems(ItemPickerDialog.itemSource);

		Frame frame = JOptionPane.getFrameForComponent(SPVFrame.instance);
		instance.setLocationRelativeTo(frame);
		// Reset before showing because the modal setVisible blocks until the dialog hides, and a
		// previous pick's values would otherwise survive.
		selectedIndex = 226;
		result = JOptionPane.CANCEL_OPTION;
		instance.setVisible(true);
	}

	private static void populateItems(ItemSource itemSource)
	{
		itemCombo.removeAllItems();
		indexByName.clear();
		final TreeSet<String> sortedNames = new TreeSet<String>();
		// Visits ids 0 to 225; a name from the item source replaces the default name whenever the
		// source has an entry for that id.
		for (int i = 0; i < 226; i++)
		{
			String itemName = ItemTable.getDefault(i).getName();
			ItemEntry itemEntry = itemSource.getEntry(i);
			if (itemEntry != null)
			{
				itemName = itemEntry.getName();
			}
			if (!excludedNames.contains(itemName) && AppEnvironment.isIdAllowed(i))
			{
				sortedNames.add(itemName);
				indexByName.put(itemName, Integer.valueOf(i));
			}
			// A set interrupt flag stops filling early and leaves a partial list.
			if (UiState.interruptFlag)
			{
				break;
			}
		}

		for (String name : sortedNames)
		{
			itemCombo.addItem(name);
			if (UiState.interruptFlag)
			{
				break;
			}
		}
	}

	private void buildUi()
	{
		itemCombo = new JComboBox();
		JButton cancelButton = AppEnvironment.createButton(cancelCommand, this);
		JButton okButton = AppEnvironment.createButton(okCommand, this);

		mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		JLabel label = new JLabel(Messages.lookupMessage(uiStrings[2]));
		label.setAlignmentX(Component.LEFT_ALIGNMENT);

		itemCombo.setAlignmentX(Component.LEFT_ALIGNMENT);

		mainPanel.add(label);
		mainPanel.add(Box.createVerticalStrut(5));
		mainPanel.add(itemCombo);
		mainPanel.add(Box.createVerticalStrut(10));

		JPanel tempPanel = new JPanel();
		tempPanel.setLayout(new BoxLayout(tempPanel, BoxLayout.LINE_AXIS));
		tempPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		tempPanel.add(Box.createHorizontalGlue());
		tempPanel.add(okButton);
		tempPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		tempPanel.add(cancelButton);

		Container cp = getContentPane();
		cp.add(mainPanel, uiStrings[4]);
		cp.add(tempPanel, uiStrings[3]);
		getRootPane().setDefaultButton(okButton);
	}

	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();
		// While the interrupt flag is set, Cancel does not return here; it fails the OK comparison
		// and still hides at the end, keeping the cancel values.
		if (command.equals(cancelCommand))
		{
			selectedIndex = 226;
			result = JOptionPane.CANCEL_OPTION;
			if (!UiState.interruptFlag)
			{
				setVisible(false);
				return;
			}
		}
		if (command.equals(okCommand))
		{
			String selectedItem = (String)itemCombo.getSelectedItem();
			// Turns the chosen name back into its item id through the map filled by populateItems.
			selectedIndex = indexByName.get(selectedItem).intValue();
			result = 1;
		}
		setVisible(false);
	}

	private static char[] toXorChars(String s)
	{
		// A one-character string gets an extra XOR with 0x58 before decryptString applies its
		// cycle.
		char[] chars = s.toCharArray();
		if (chars.length < 2)
		{
			// single-character strings are only masked with a fixed value
			chars[0] ^= 0x58;
		}
		return chars;
	}

	private static String decryptString(char[] chars)
	{
		// XORs each char in place with a key that cycles 19, 23, 62, 68, 88 by position; for
		// example, index 7 uses 62 because 7 % 5 is 2. The interned result lets equal strings
		// share one instance.
		int i = 0;
		do
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 19;
					break;
				case 1:
					key = 23;
					break;
				case 2:
					key = 62;
					break;
				case 3:
					key = 68;
					break;
				default:
					key = 88;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		while (i < chars.length);
		return new String(chars).intern();
	}
}
