/*
 * Lets the user pick one column by name in a modal dialog whose single instance and widgets are
 * held in static fields. show fills the combo box, then blocks in setVisible(true) until
 * actionPerformed or the close box hides the dialog. The caller then reads the public static
 * result and selectedIndex: 1 means OK and a real column index, while 2 with 230 means no choice
 * was made. populate fills indexByName, which turns the chosen name back into an index.
 */
package com.brabeza.viewer;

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
import javax.swing.WindowConstants;

import com.brabeza.CellStyleSet;
import com.brabeza.ColumnInfo;
import com.brabeza.ColumnInfo2;

public class ColumnPickerDialog extends JDialog implements ActionListener
{

	private static ColumnPickerDialog instance;
	public static int result;
	private static final String cancelCommand;
	private static final String okCommand;
	private static JPanel contentPanel;
	private static JComboBox columnBox;
	private static LinkedList<String> excludedNames;
	public static int selectedIndex;
	private static HashMap<String, Integer> indexByName;
	private static CellStyleSet source;

	public static void show(CellStyleSet styles, LinkedList<String> excluded)
	{
		source = styles;
		excludedNames = excluded;
		// The dialog is built once and reused; the constructor's buildUi creates columnBox, which
		// populate needs, so construction has to come first.
		if (instance == null)
			instance = new ColumnPickerDialog();
		populate(source);
		Frame frame = JOptionPane.getFrameForComponent(SPVFrame.instance);
		instance.setLocationRelativeTo(frame);
		// These are reset before showing, so a dialog closed by its close box reports the same
		// values as Cancel. 230 is one past the highest index populate scans, so it never names a
		// real column.
		selectedIndex = 230;
		result = 2;
		instance.setVisible(true);
	}

	ColumnPickerDialog()
	{
		setModal(true);
		setResizable(false);
		buildUi();
		getContentPane().add(contentPanel, strings[3]);
		pack();
		// Adds 25 pixels to the packed width and keeps the packed height.
		setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		setTitle(Messages.getText(strings[4]));
	}

	private static void populate(CellStyleSet styles)
	{
		boolean flag = Settings.flowFlag;
		// The box and the map are both emptied first, so names from an earlier call with other
		// exclusions do not linger.
		columnBox.removeAllItems();
		indexByName.clear();
		TreeSet<String> names = new TreeSet<String>();
		int i = 0;
		do
		{
			String name = ColumnInfo.forIndex(i).getName();
			// A column found in the style set replaces the default name for the same index.
			ColumnInfo2 override = styles.findColumn(i);
			if (override != null)
				name = override.getName();
			if (!excludedNames.contains(name) && AppEnvironment.isNotExcluded(i))
			{
				// The TreeSet sorts names alphabetically and keeps one copy of a duplicate, while
				// put overwrites, so if indices 3 and 9 share a name that name maps to 9.
				names.add(name);
				indexByName.put(name, Integer.valueOf(i));
			}
			i++;
			if (flag)
				break;
			// Indices 0 to 229 are examined.
			if (i >= 230)
				break;
		} while (true);
		for (String name : names)
		{
			columnBox.addItem(name);
			if (flag)
				break;
		}

	}

	private void buildUi()
	{
		columnBox = new JComboBox();
		JButton cancelButton = AppEnvironment.createButton(cancelCommand, this);
		JButton okButton = AppEnvironment.createButton(okCommand, this);
		contentPanel = new JPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
		contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		JLabel label = new JLabel(Messages.getText(strings[2]));
		label.setAlignmentX(0.0F);
		columnBox.setAlignmentX(0.0F);
		contentPanel.add(label);
		contentPanel.add(Box.createVerticalStrut(5));
		contentPanel.add(columnBox);
		contentPanel.add(Box.createVerticalStrut(10));
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(cancelButton);
		Container container = getContentPane();
		container.add(contentPanel, strings[0]);
		container.add(buttonPanel, strings[1]);
		getRootPane().setDefaultButton(okButton);
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		String command = event.getActionCommand();
		// Cancel stores the same no-choice values that show sets before opening.
		if (command.equals(cancelCommand))
		{
			selectedIndex = 230;
			result = 2;
			if (!Settings.flowFlag)
			{
				setVisible(false);
				return;
			}
		}
		if (command.equals(okCommand))
		{
			String name = (String) columnBox.getSelectedItem();
			// The selected name is mapped back through indexByName, which populate filled with the
			// same names it placed in the box.
			selectedIndex = indexByName.get(name).intValue();
			result = 1;
		}
		setVisible(false);
	}

	// removes the five-character XOR mask from a stored string
	private static String decodeChars(char chars[])
	{
		int i = 0;
		do
		{
			// Position i uses key character i mod 5, so position 7 uses the third key character.
			chars[i] = (char) (chars[i] ^ "h\r=F!".charAt(i % 5));
			i++;
		}
		while (i < chars.length);
		return new String(chars).intern();
	}

	// single-character strings carry an extra mask on their only character
	private static char[] scrambleChars(String s)
	{
		char chars[] = s.toCharArray();
		if (chars.length < 2)
		{
			// an empty string never leaves this loop
			if (chars.length == 0)
			{
				return chars; // an empty (blanked) string is returned as given
			}
			chars[0] = (char) (chars[0] ^ 0x21);
		}
		return chars;
	}

	private static final String[] strings;

	static
	{
		// strings[0], strings[1] and strings[3] serve as content-pane layout constraints, and
		// strings[2] and strings[4] as message keys for the label and the title.
		strings = new String[] {
			decodeChars(scrambleChars("")),
			decodeChars(scrambleChars("")),
			decodeChars(scrambleChars("")),
			decodeChars(scrambleChars("")),
			decodeChars(scrambleChars(""))
		};
		instance = null;
		result = 2;
		// actionPerformed tells the two buttons apart by comparing the event's action command with
		// these looked-up texts.
		cancelCommand = Messages.getText(decodeChars(scrambleChars("")));
		okCommand = Messages.getText(decodeChars(scrambleChars("")));
		contentPanel = null;
		columnBox = null;
		excludedNames = null;
		selectedIndex = 230;
		indexByName = new HashMap<String, Integer>();
		source = null;
	}
}
