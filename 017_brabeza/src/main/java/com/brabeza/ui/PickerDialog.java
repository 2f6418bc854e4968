/*
 * A modal dialog, created once and reused, that lists field names in a combo box. show() records
 * the container and the names to skip, refills the combo, resets the results and blocks until the
 * dialog is hidden. Each id from 0 to 229 is named by the container's field when one exists, and
 * otherwise by FieldInfo.forId. A name is kept unless it is in the skip list or FileIO.isIdAllowed
 * rejects its id. Names are shown sorted and mapped back to ids. Confirm stores the chosen id in
 * selectedIndex and sets resultCode to 1. Cancel, or closing the window, leaves 230 and 2.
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

import com.brabeza.FieldContainer;
import com.brabeza.FieldInfo;
import com.brabeza.FieldType;

/**
 * This dialog is used to select an object from the specified container.
 * The selection results are written to the "selectedIndex" field upon completion.
 */
public class PickerDialog extends JDialog implements ActionListener
{
	/**
	 * Reads 1 after a confirm and 2 otherwise. show resets it before the dialog opens.
	 */
	public static int resultCode = 2;

	private static PickerDialog instance = null;
	/**
	 * Besides being the button labels, these values are compared with each event's action command
	 * in actionPerformed.
	 */
	private static final String cancelCommand = Messages.getMessage(xorToString(prepareChars("")));
	private static final String confirmCommand = Messages.getMessage(xorToString(prepareChars("")));

	private static JPanel contentPanel = null;
	private static JComboBox itemCombo = null;

	private static LinkedList<String> pfNames;
	/**
	 * 230 is one past the last id scanned, so it means that no item was chosen.
	 */
	public static int selectedIndex = 230;

	PickerDialog()
	{
		super();
		setModal(true);
		setResizable(false);
		buildLayout();
		// buildLayout has already added contentPanel. Adding it again moves it to this constraint.
		getContentPane().add(contentPanel, strings[1]);
		pack();
		// Widens the packed size by 25 pixels and keeps the packed height.
		setSize((int)getSize().getWidth() + 25, (int)getSize().getHeight());
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setTitle(Messages.getMessage(strings[0]));
	}

	public static void show(FieldContainer source, LinkedList<String> pfInfoNamesToSkip)
	{
		source1 = source;
		pfNames = pfInfoNamesToSkip;

		if (instance == null)
			instance = new PickerDialog();
		populateCombo(source1);
		Frame mainFrame = JOptionPane.getFrameForComponent(SPVFrame.instance);
		instance.setLocationRelativeTo(mainFrame);
		// The results are reset before setVisible, which blocks on this modal dialog. Callers read
		// selectedIndex and resultCode after show returns.
		selectedIndex = 230;
		resultCode = 2;
        instance.setVisible(true);
	}

	private static HashMap<String, Integer> pfIndexByName = new HashMap<String, Integer>();
	private static void populateCombo(FieldContainer source)
	{
		boolean catchBugs = DebugFlags.enabled;
		itemCombo.removeAllItems();
		pfIndexByName.clear();
		// The TreeSet sorts the names and drops duplicates. If ids 4 and 9 share a name, only one
		// entry is shown, and the map keeps 9, the later put.
		TreeSet<String> sortedByName = new TreeSet<String>();
		for (int i = 0; i < 230; i++)
		{
			FieldInfo nameSource = FieldInfo.forId(i);
			String name = nameSource.getName();
			FieldInfo pf = source.getField(i);
			if (pf != null)
			{
				name = pf.getName();
			}
			if (!pfNames.contains(name) && FileIO.isIdAllowed(i))
			{
				sortedByName.add(name);
				pfIndexByName.put(name, i);
			}
			if (catchBugs) break;
		}
		for (String name: sortedByName)
		{
			itemCombo.addItem(name);
			if (catchBugs) break;
		}
	}

	private void buildLayout()
	{
		itemCombo = new JComboBox();
		JButton buttonNo = FileIO.createButton(cancelCommand, this);
        JButton buttonYes = FileIO.createButton(confirmCommand, this);

		contentPanel = new JPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
		contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		JLabel label = new JLabel(Messages.getMessage(strings[3]));
		label.setAlignmentX(Component.LEFT_ALIGNMENT);
		itemCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
		contentPanel.add(label);
		contentPanel.add(Box.createVerticalStrut(5));
		contentPanel.add(itemCombo);
		contentPanel.add(Box.createVerticalStrut(10));

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10 ,10));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(buttonYes);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(buttonNo);

		Container cp = this.getContentPane();
		cp.add(contentPanel, strings[2]);
		cp.add(buttonPanel, strings[4]);

		// Pressing Enter triggers the confirm button.
		this.getRootPane().setDefaultButton(buttonYes);
	}


	@Override
	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();
		if (command.equals(cancelCommand))
		{
			selectedIndex = 230;
			resultCode = 2;
			if (!DebugFlags.enabled)
			{
				this.setVisible(false);
				return;
			}
		}
		if (command.equals(confirmCommand))
		{
			String pfName = (String)itemCombo.getSelectedItem();
			// Maps the displayed name back to the id recorded by populateCombo.
			selectedIndex = pfIndexByName.get(pfName);
			resultCode = 1;
		}
		this.setVisible(false);
	}

	private static FieldContainer source1 = null;

	private static final String[] strings = {
		xorToString(prepareChars("")),
		xorToString(prepareChars("")),
		xorToString(prepareChars("")),
		xorToString(prepareChars("")),
		xorToString(prepareChars(""))
	};

	/**
	 * Only a single-character string is changed here: its character is XORed with 78. xorToString
	 * then XORs position 0 with 65, so the net key is 78^65 = 15. Empty and longer strings pass
	 * through unchanged.
	 */
	private static char[] prepareChars(String s)
	{
		char[] a = s.toCharArray();
		if (a.length < 2) {
			if (a.length == 0) return a;
			a[0] = (char)(s.toCharArray()[0] ^ 78);
		}
		return a;
	}

	// each character is xored with a repeating five-value sequence
	private static String xorToString(char[] a)
	{
		for (int i = 0; i < a.length; i++) {
			switch (i % 5)
			{
			case 0: a[i] = (char)(a[i] ^ 65); break;
			case 1: a[i] = (char)(a[i] ^ 31); break;
			case 2: a[i] = (char)(a[i] ^ 53); break;
			case 3: a[i] = (char)(a[i] ^ 52); break;
			default: a[i] = (char)(a[i] ^ 78); break;
			}
		}
		return new String(a).intern();
	}
}
