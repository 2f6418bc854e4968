/*
 * A modal dialog, kept as one lazily created instance with its state in static fields, for
 * choosing a value from one column of a TaskTableModel. show stores the model and column, creates
 * the dialog if needed and fills the combo box with an empty item, the blank-entry item and each
 * distinct cell text. It then blocks in setVisible until a button or the window closes the dialog.
 * Choosing the blank-entry item unlocks a text field for a typed value. Callers then read result
 * and getSelectedValue.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Set;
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

public class SelectionDialog extends JDialog implements ActionListener
{
	
	/**
	 * Created by the first call to show, isReservedCode or getHandler, then reused, since closing
	 * only hides it.
	 */
	private static SelectionDialog instance;
		
	/**
	 * 1 after OK with a non-empty value, 2 after cancel, closing, or OK with an empty value; show
	 * resets it to 2.
	 */
	public static int result;
	private static final String cancelLabel;
	private static final String okLabel;
	private static final String blankItemText;
	
	private static JPanel panel;
	private static JComboBox choices;
	private static JTextField inputField;
	
	private static TaskTableModel source;
	private static String selectedValue;
	private static ActionController handler;
	
	/**
	 * Column of source that populateChoices reads; -1 until show sets it.
	 */
	public static int column;

	
	private static final String[] strings;
	

	// Decodes the obfuscated string table and the localized button texts.
	static
	{
		// Fills slots 0 to 5 in order, state -1 writing slot 0 and state 4 writing slot 5; the
		// inner loop then localizes the cancel, OK and blank-entry labels in that order and clears
		// the other fields.
		String[] arg0 = strings = new String[6];
		int a = 0;
		String s1 = "";
		int i1 = -1;
		String cancelText = null;
		String okText = null;
		String blankText = null;
		while (true)
		{
			s1 = decodeString(xorChars(s1));
			switch (i1)
			{
			case 0:
				arg0[a] = s1;
				arg0 = strings;
				a = 2;
				i1 = 1;
				s1 = "";
				continue;
			case 1:
				arg0[a] = s1;
				arg0 = strings;
				a = 3;
				i1 = 2;
				s1 = "";
				continue;
			case 2:
				arg0[a] = s1;
				arg0 = strings;
				a = 4;
				i1 = 3;
				s1 = "";
				continue;
			case 3:
				arg0[a] = s1;
				arg0 = strings;
				a = 5;
				i1 = 4;
				s1 = "";
				continue;
			case 4:
				arg0[a] = s1;
				arg0 = strings;
				instance = null;
				SelectionDialog.result = 2;
				String s12 = "";
				int a0 = -1;
				while (true)
				{
					s12 = decodeString(xorChars(s12));
					switch (a0)
					{
					case 0:
						
						okText = Messages.localize(s12);
						s12 = "";
						a0 = 1;
						continue;
					case 1:
						
						blankText = Messages.localize(s12);
						panel = null;
						choices = null;
						inputField = null;
						source = null;
						selectedValue = null;
						handler = null;
						column = -1;
						break;
					default:
						
						cancelText = Messages.localize(s12);
						s12 = "";
						a0 = 0;
						continue;
					}			
					break;
				}			
				break;
			default:
				arg0[a] = s1;
				arg0 = strings;
				a = 1;
				i1 = 0;
				s1 = "";
				continue;
			}
			break;
		}
		cancelLabel = cancelText;
		okLabel = okText;
		blankItemText = blankText;
	}
	

	SelectionDialog()
	{
		// Owned by the main frame; buildLayout runs before pack so the packed size covers the
		// components, and the width is then widened by 25 pixels.
		super(MainFrame.instance);
		
		boolean debug = BaseOption.debug;
		
		setModal(true);
		setResizable(false);

		buildLayout();
		getContentPane().add(panel, strings[4]);
		
		pack();
		
		// handler exists only once a dialog is built, which is why getHandler creates an instance
		// first.
		handler = new ActionController(SelectionDialog.this);
		
		setSize((int)getSize().getWidth() + 25, (int)getSize().getHeight());
		// Hiding instead of disposing lets show reuse the same instance and its components.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setTitle(Messages.localize(strings[5]));
				
		if (MainFrame.devMode)
			BaseOption.debug = !debug;
	}
	
	
	public static void show(TaskTableModel properties, int column)
	{
		source = properties;
		// The parameter hides the static field, so the class name is needed to set it.
		SelectionDialog.column = column;
		
		Frame frame = JOptionPane.getFrameForComponent(MainFrame.instance);

		if (instance == null)
			instance = new SelectionDialog();

		// Runs before setVisible adds the combo listener, so refilling the box triggers no
		// selection handling.
		populateChoices();
		
		instance.setLocationRelativeTo(frame);
		// Reset before showing so closing the window without a button reads as cancel;
		// setVisible(true) blocks until the modal dialog hides.
		result = 2;
		instance.setVisible(true);
	}
	
	
	@Override
	public void setVisible(boolean bln)
	{
		boolean debug = BaseOption.debug;
		
		if (bln == true)
		{
			// Added on each show and removed on each hide so the listener is registered at most
			// once; each show also starts with the field empty and locked.
			choices.addActionListener(SelectionDialog.this);
			disableInput();
			inputField.setText("");
			
			if (debug)
				choices.removeActionListener(SelectionDialog.this);
		}
		else
			choices.removeActionListener(SelectionDialog.this);
		
		super.setVisible(bln);
	}


	private static void populateChoices()
	{
		boolean debug = BaseOption.debug;
		
		// The set only filters repeats, and items keep row order: cells "b", null, "a", "b" give
		// "", the blank-entry text, "b", "a".
		Set<String> treeSet = new TreeSet<String>();		
		
		choices.removeAllItems();
		choices.addItem("");
		choices.addItem(blankItemText);
		
		int index = 0;
		
		while (true)
		{
			Object obj;
			if (index >= source.totalRows())
				break;
			obj = source.getCellValue(index, column);
			if (null != obj)
			{
				String obs = null;
				
				if (obj instanceof Date)
				{
					// Dates count as equal when their default formatted texts match.
					obs = DateFormats.formatDefault((Date)obj);
					if (debug)
						obs = obj.toString();
				}
				else
					obs = obj.toString();
				
				if (treeSet.add(obs))
					choices.addItem(obs);
			}
			
			++index;
			if (debug)
				break;
		}
	}


	private void enableInput()
	{
		inputField.setEditable(true);
		inputField.setEnabled(true);
	}
	
	
	private void disableInput()
	{
		inputField.setEditable(false);
		inputField.setEnabled(false);
	}
	
	
	private void buildLayout()
	{
		selectedValue = null;
		
		JButton 
			btnCancel = createButton(cancelLabel),
			btnOK = createButton(okLabel);

	
		choices = new JComboBox();
		panel = new JPanel();
		inputField = new JTextField();
		
		disableInput();
		
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		String labelText = Messages.localize(strings[2]) + strings[1];
		JLabel labl = new JLabel(labelText);
		labl.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		choices.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		panel.add(labl);
		panel.add(Box.createVerticalStrut(5));
		panel.add(choices);
		panel.add(Box.createVerticalStrut(5));
		panel.add(inputField);
		
		panel.add(Box.createVerticalStrut(10));
		
		JPanel controls = new JPanel();
		controls.setLayout(new BoxLayout(controls, BoxLayout.LINE_AXIS));
		controls.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));		
	
		controls.add(Box.createHorizontalGlue());
	
		controls.add(btnOK);
		controls.add(Box.createRigidArea(new Dimension(10, 0)));
		controls.add(btnCancel);
	
		Container c = getContentPane();
		// Entries 3 and 0 are content-pane layout constraints for the field panel and the buttons;
		// the constructor adds the panel again with entry 4.
		c.add(panel, strings[3]);
		c.add(controls, strings[0]);
	
		// Pressing Enter in the dialog triggers OK.
		getRootPane().setDefaultButton(btnOK);
	}


	private JButton createButton(String label) 
	{
		JButton button = new JButton(label);
		// The command is the label itself, which actionPerformed compares with the cancel and OK
		// labels.
		button.setActionCommand(label);
		button.addActionListener(SelectionDialog.this);
		
		return button;
	}


	@Override
	public void actionPerformed(ActionEvent e) 
	{
		boolean debug = BaseOption.debug;
		
		String cmd = e.getActionCommand();
		
		// Combo events only lock or unlock the text field, which is unlocked when the blank-entry
		// item is chosen.
		if (e.getSource().equals(choices))
		{
			Object item = choices.getSelectedItem();
						
			if (item.equals(blankItemText))
			{
				enableInput();
				if (!debug)
					return;
			}
			
			disableInput();
			if (!debug)
				return;
		}
		
		if (cmd.equals(cancelLabel))
		{
			result = 2;
			if (!debug)
			{
				setVisible(false);
				return;
			}
		}
		
		if (cmd.equals(okLabel))
		{
			selectedValue = (String) choices.getSelectedItem();
			
			// With the blank-entry item chosen, the typed text is the value; typing only spaces
			// trims to empty, so result stays 2.
			if (blankItemText.equals(selectedValue))
				selectedValue = inputField.getText();
			
			if (selectedValue == null || 
				"".equals(selectedValue.trim()))
			{
				result = 2;
				if (debug)
					result = 1;
			}
			else
				result = 1;
		}

		setVisible(false);
	}
	
	
	public static boolean isReservedCode(int aCode)
	{
		if (instance == null)
			instance = new SelectionDialog();

		// True for 1 and for 150 through 179; 149 and 180 give false. An instance is built first,
		// though the test does not use it.
		return (aCode >= 150
			&& aCode <= 179)
			|| (aCode == 1);
	}
	
	
	public static String getSelectedValue()
	{
		return selectedValue;
	}
	
	
	public static ActionController getHandler()
	{
		if (instance == null)
			instance = new SelectionDialog();
		
		return handler;
	}
		

	public static boolean isBlankSelected()
	{
		// choices is set only by buildLayout, so an instance must exist before this is called.
		return choices.getSelectedItem().equals(blankItemText);
	}
	
	
	private static char[] xorChars(String s)
	{
		// Strings of two or more characters come back unchanged; a single character is XORed with
		// a constant.
		char[] arr = s.toCharArray();
		// an empty string never leaves this loop
		while (true)
		{
			if (arr.length >= 2)
				return arr;
			if (arr.length != 0)
				break;
		}
		
		arr[0] ^= 'N';
		
		return arr;
	}
	
	
	/**
	 * XORs each character in place with a key repeating every five positions, then returns the
	 * interned string.
	 */
	private static String decodeString(char[] arr)
	{
		int idx = 0;
		do
		{
			final char ch = arr[idx];
			char code;
			switch (idx % 5)
			{
			case 0:
				
				code = 7;
				break;
				
			case 1:
				
				code = 71;
				break;
				
			case 2:
				
				code = 14;
				break;
				
			case 3:
				
				code = 28;
				break;
				
			default:
				
				code = 78;
				break;
			}
			
			arr[idx] = (char)(ch ^ code);
			
			++idx;
		}
		while (idx < arr.length);
		
		return new String(arr).intern();
	}
	
}
