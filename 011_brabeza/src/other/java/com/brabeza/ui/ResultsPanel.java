/*
 * Builds a results view: a vertical box holding a white button bar above a borderless scrolling
 * ResultTable. The bar has reload and clear buttons. Data arrives through load or setData and goes
 * straight to the table, and reload asks the table to refresh. init must run before getComponent,
 * getTable or any data call, because until then the box and table are null. Labels and button
 * captions are stored masked and are unmasked when the class loads.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.ActionModel;
import com.brabeza.DataSet;
import com.brabeza.Record;

public class ResultsPanel implements UiEvent, DataReceiver
{
	ResultTable table = null;

	JScrollPane scrollPane = null;
	Box mainBox = null;

	public static String[] labels = {
	Messages.localize(constructString("")),
	Messages.localize(constructString("")),
	Messages.localize(constructString("")),
	Messages.localize(constructString("")),
	Messages.localize(constructString("")),
	Messages.localize(constructString("")),
	Messages.localize(constructString("")),
	Messages.localize(constructString("")),
	Messages.localize(constructString("")),
	Messages.localize(constructString("")),
	Messages.localize(constructString("")),
	Messages.localize(constructString("")),
	};

	private static final String[] strings = {
	constructString(""),	//0
	constructString(""),	//1
	};

	public void init()
	{
		mainBox = Box.createVerticalBox();

		table = new ResultTable();
		table.initialize();

		scrollPane = new JScrollPane(table);
		// Both children of the vertical box are left-aligned, so BoxLayout keeps their left edges
		// together instead of shifting one against the other.
		scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);

		JPanel buttonBar = createButtonBar();

		mainBox.add(buttonBar);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		mainBox.add(scrollPane);
	}

	private JPanel createButtonBar()
	{
		JPanel buttonBar = new ButtonBarPanel(this);
		buttonBar.setLayout(new BoxLayout(buttonBar, BoxLayout.X_AXIS));
		buttonBar.setOpaque(true);
		buttonBar.setBackground(Color.WHITE);

		Box buttonBox = Box.createHorizontalBox();
		buttonBox.add(Box.createHorizontalStrut(15));

		// strings[1] captions the reload button and strings[0] the clear button, so the array
		// order is the reverse of the on-screen order.
		JButton button = new JButton(strings[1]);
		button.addActionListener(new ReloadAction(this));
		buttonBox.add(button);

		buttonBox.add(Box.createHorizontalStrut(15));
		button = new JButton(strings[0]);
		button.addActionListener(new ClearAction(this));
		buttonBox.add(button);
		buttonBox.add(Box.createHorizontalGlue());

		buttonBar.add(buttonBox);
		buttonBar.setAlignmentX(Component.LEFT_ALIGNMENT);

		return buttonBar;
	}

	public void reload()
	{
		table.refresh();
	}

	public void setData(DataSet data)
	{
		table.loadData(data);
	}

	@Override
	public JComponent getComponent()
	{
		return mainBox;
	}

	@Override
	public int getOrder()
	{
		return 4;
	}

	public ResultTable getTable()
	{
		return table;
	}

	@Override
	public ActionModel getActionModel()
	{
		return null;
	}

	@Override
	public void load(DataSet data) throws OutOfMemoryError, Exception
	{
		this.setData(data);
	}

	@Override
	public void setRecord(Record record)
	{

	}

	//unmasks a stored string with a rotating xor key
	private static String constructString(String s)
	{
		char[] chars = toChars(s);
		int i = 0;
		do
		{
			int key;
			// This uses the same five-position rotating XOR with its own keys, so position 6 uses
			// 6 % 5 = 1, which is key 1.
			switch(i % 5)
			{
				case 0:
					key = 60;
					break;
				case 1:
					key = 1;
					break;
				case 2:
					key = 115;
					break;
				case 3:
					key = 1;
					break;
				default:
					key = 110;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		while(i < chars.length);
		return new String(chars).intern();
	}

	//single-character strings carry an extra mask on their first char
	private static char[] toChars(String s)
	{
		char[] chars = s.toCharArray();
		int length;
		do
		{
			length = chars.length;
			// Strings of two or more characters pass through unchanged. A one-character string has
			// its char XORed with 0x6e here and then with 60 at index 0 in constructString, a
			// combined mask of 0x52.
			if(length >= 2)
			{
				return chars;
			}
		}
		while(length == 0);
		chars[0] ^= 0x6e;
		return chars;
	}
}
