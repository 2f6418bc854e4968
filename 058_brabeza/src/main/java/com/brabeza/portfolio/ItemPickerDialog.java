/*
 * Modal single-instance dialog for choosing one item by name from the fixed index range 0 to 225.
 * showPicker stores the source and exclusion list in static fields, builds the dialog on first
 * use, fills a sorted combo box and blocks in setVisible until a button or the window closes it.
 * Callers then read the static result and selectedIndex. All state is static, so only one pick can
 * be in progress at a time.
 */
package com.brabeza.portfolio;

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

import com.brabeza.DefaultSpecs;
import com.brabeza.ItemSpec;
import com.brabeza.SpecProvider;

// Modal dialog for picking one item from a drop-down list.
public class ItemPickerDialog extends JDialog implements ActionListener
{
	/**
	 * Created lazily by showPicker and reused for every later call.
	 */
	private static ItemPickerDialog instance = null;

	// Get result of dialog
	public static int result = 2;
	private static final String cancelCommand = Messages.getMessage(
			decryptToString(toKeyedChars("")));
	private static final String confirmCommand = Messages.getMessage(
			decryptToString(toKeyedChars("")));

	private static JPanel listPanel = null;
	private static JComboBox itemCombo = null;
	private static LinkedList<String> excludedNames = null;

	/**
	 * Reset value equals the loop bound in populateItems, so it lies outside every index the loop
	 * can map a name to.
	 */
	public static int selectedIndex = 226;

	/**
	 * Maps each listed name back to its index; filled by populateItems and read on confirm.
	 */
	private static HashMap<String, Integer> indexByName = new HashMap<String, Integer>();

	private static SpecProvider itemSource = null;

	private static final String[] encodedStrings = {
	   decryptToString(toKeyedChars("")),
	   decryptToString(toKeyedChars("")),
	   decryptToString(toKeyedChars("")),
	   decryptToString(toKeyedChars("")),
	   decryptToString(toKeyedChars(""))	
	 };

	ItemPickerDialog()
	{
		setModal(true);
		setResizable(false);
		buildUi();
		// buildUi already added listPanel; AWT removes a component from its current parent before
		// adding it, so this re-places it under constraint entry 0.
		getContentPane().add(listPanel, encodedStrings[0]); //$NON-NLS-1$
		pack();
		// Widens the packed size by 25 pixels and keeps the packed height.
		setSize((int)getSize().getWidth() + 25, 
				(int)getSize().getHeight());
		   
		// Closing from the title bar only hides the dialog, leaving result at the 2 set by
		// showPicker.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		setTitle(Messages.getMessage(encodedStrings[1])); //$NON-NLS-1$
	}

	public static void showPicker(SpecProvider itemSource,
			LinkedList<String> excludedNames)
	{
		ItemPickerDialog.itemSource = itemSource;
		ItemPickerDialog.excludedNames = excludedNames;

		if (instance == null)
			instance = new ItemPickerDialog();

		// Refills the list on every call, since the source and exclusions may differ between
		// calls.
		populateItems(ItemPickerDialog.itemSource);

		Frame parentFrame = JOptionPane.getFrameForComponent(SPVFrame.instance);
		instance.setLocationRelativeTo(parentFrame);
		// Reset before showing so a close without a button press still reads as not confirmed.
		selectedIndex = 226;
		result = 2;
		instance.setVisible(true);
	}

	/**
	 * Lists each allowed, non-excluded name once in sorted order; when DrawList.flag is nonzero
	 * each loop stops after its first pass.
	 */
	private static void populateItems(SpecProvider itemSource)
	{
		int i = DrawList.flag;
		itemCombo.removeAllItems();
		indexByName.clear();
		
		TreeSet<String> itemTree = new TreeSet<String>();

		
		for (int index = 0; index < 226; index++)
		{
			// A spec from the source overrides the default name for that index; a null spec keeps
			// the default.
			String itemName = DefaultSpecs.get(index).getName();
			ItemSpec spec = itemSource.getSpec(
					index);
			if (spec != null)
				itemName = spec.getName();
			// Exclude items that are already in the list
			if (!excludedNames.contains(itemName) &&
					UiFactory.isIndexAllowed(index))
			{
				itemTree.add(itemName);
				// With duplicate names the later index wins: if indices 3 and 7 share a name, it
				// is listed once and maps to 7.
				indexByName.put(itemName, index);
			}
			
			if (i != 0)
			{
				break;
			}			
		}
		
		for (String itemName: itemTree)
		{
			itemCombo.addItem(itemName);
			
			if (i != 0)
			{
				break;
			}
		}
	}

	/**
	 * Caption, combo and a 10 pixel gap stacked vertically; buttons pushed right by glue with a 10
	 * pixel gap between them.
	 */
	private void buildUi()
	{
		itemCombo = new JComboBox();
		JButton cancelButton = UiFactory.createButton(cancelCommand, this);
		JButton confirmButton = UiFactory.createButton(confirmCommand, this);

		listPanel = new JPanel();
		listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.Y_AXIS));
		listPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		JLabel listCaption = new JLabel(Messages.getMessage(encodedStrings[2])); 
		listCaption.setAlignmentX(Component.LEFT_ALIGNMENT);
		itemCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
		listPanel.add(listCaption);
		listPanel.add(Box.createVerticalStrut(5));
		listPanel.add(itemCombo);
		listPanel.add(Box.createVerticalStrut(10));

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(confirmButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(cancelButton);

		Container contentPane = getContentPane();
		contentPane.add(listPanel, encodedStrings[4]); //$NON-NLS-1$
		contentPane.add(buttonPanel, encodedStrings[3]); //$NON-NLS-1$

		// Pressing Enter triggers the confirm button.
		getRootPane().setDefaultButton(confirmButton);
	}

	/**
	 * Compares the action command with the same strings passed to UiFactory.createButton.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();

		if (command.equals(cancelCommand))
		{
			selectedIndex = 226;
			result = 2;
			// When DrawList.flag is nonzero the cancel path falls through to the confirm check and
			// the final hide.
			if (DrawList.flag == 0)
			{
				setVisible(false);
				return;
			}
		}

		if (command.equals(confirmCommand))
		{
			String selectedName = (String)itemCombo.getSelectedItem();
			// The selected name is looked up in the map built by populateItems to recover its
			// index.
			selectedIndex = indexByName.get(selectedName);
			result = 1;
		}

		setVisible(false);
	}
	
	// Flips the first character of a one-character input; longer inputs
	// pass unchanged and an empty input never leaves the loop
	private static char[] toKeyedChars(String input)
	{
		char[] temp = input.toCharArray();
		int length;
		do
		{
			length = temp.length;
			if (length >= 2)
			{
				return temp;
			}
		} while (length == 0);
		
		temp[0] ^= 0x23;
		return temp;
	}
	
	// XOR decrypts a character array, writing it back into itself and
	// returns an interned string object
	private static String decryptToString(char[] input)
	{
		
		int max = input.length;
		int i = 0;
		while (max > i)
		{			
			input[i] ^= getKey(i % 5);
			i++;
		}
		
		return new String(input).intern();
	}
	
	private static int getKey(int i)
	{
		switch (i)
		{
		case 0: return 123;
		case 1: return 73;
		case 2: return 79;
		case 3: return 28;
		default: return 35;
		}		
	}
}
