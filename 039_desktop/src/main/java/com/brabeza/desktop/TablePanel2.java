/*
 * Builds a pane from a vertical Box that holds a white button bar with two buttons above a
 * borderless scroll pane around an ItemListPanel. load and addEntry hand each Query to that list,
 * and refreshTable asks it to refresh. Every field stays null until initLayout runs, so it must
 * come before getView, getTable, addEntry or refreshTable. getSortOrder reports 4.
 */
package com.brabeza.desktop;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.Query;

public class TablePanel2 implements Pane, Refreshable2 {
	ItemListPanel table = null;
	JScrollPane scrollPane = null;
	Box container = null;
	
	@Override
	public void initLayout() {
		container = Box.createVerticalBox();
		
		table = new ItemListPanel();
		// The list is set up before it is wrapped, so the scroll pane sees it already configured.
		table.setup();
		
		scrollPane = new JScrollPane(table);
		// The scroll pane and the button bar both use LEFT_ALIGNMENT, which makes the vertical
		// BoxLayout line up their left edges instead of offsetting them.
		scrollPane.setAlignmentX(JScrollPane.LEFT_ALIGNMENT);
		JPanel panel = createButtonPanel();
		
		container.add(panel);
		
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		container.add(scrollPane);
	}
	private JPanel createButtonPanel() {
		JPanel panel = new ButtonBarPanel(this);
		// The panel's own layout is replaced with a horizontal BoxLayout holding the button box.
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.setOpaque(true);
		panel.setBackground(Color.WHITE);
		
		Box box = Box.createHorizontalBox();
		box.add(Box.createHorizontalStrut(15));
		JButton btnFetch = new JButton(strings[1]);
		// Both listeners receive this pane, presumably to reach its table.
		btnFetch.addActionListener(new FetchListener(this));
		box.add(btnFetch);
		box.add(Box.createHorizontalStrut(15));
		
		JButton btnClear = new JButton(strings[0]);
		btnClear.addActionListener(new ClearListener(this));
		box.add(btnClear);
		// 15-pixel struts space the buttons, and the trailing glue takes the extra width so the
		// buttons stay at the left.
		box.add(Box.createHorizontalGlue());
		
		panel.add(box);
		panel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		return panel;
	}
	public void refreshTable() {
		table.refresh();
	}
	public void addEntry(Query query) {
		table.add(query);
	}
	@Override
	public JComponent getView() {
		return container;
	}

	@Override
	public int getSortOrder() {
		return 4;
	}
	public ItemListPanel getTable() {
		return table;
	}

	@Override
	public void load(Query query) throws OutOfMemoryError, Exception {
		addEntry(query);
	}

	/**
	 * The button labels pass through xorChars and then xorString, and the public texts also pass
	 * through StringDecoder.decode.
	 */
	private static final String[] strings = new String[] { xorString(xorChars("")), xorString(xorChars("")) };

	public static String[] texts = new String[] { StringDecoder.decode(xorString(xorChars(""))), StringDecoder.decode(xorString(xorChars(""))),
			StringDecoder.decode(xorString(xorChars(""))), StringDecoder.decode(xorString(xorChars(""))),
			StringDecoder.decode(xorString(xorChars(""))), StringDecoder.decode(xorString(xorChars(""))),
			StringDecoder.decode(xorString(xorChars(""))), StringDecoder.decode(xorString(xorChars(""))),
			StringDecoder.decode(xorString(xorChars(""))), StringDecoder.decode(xorString(xorChars(""))),
			StringDecoder.decode(xorString(xorChars(""))), StringDecoder.decode(xorString(xorChars(""))) };

	// only single-character strings get the extra mask on their first char
	private static char[] xorChars(String s) {
		// Only a one-char input gets the extra mask on its first char, and the array is returned
		// for xorString to mask again in place.
		char[] chars = s.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 0x30;
		return chars;
	}

	private static String xorString(char[] chars) {
		// Masks the given array in place by index modulo 5 before building and interning the
		// string.
		for (int i = 0; i < chars.length; i++)
			switch (i % 5) {
			case 0:
				chars[i] ^= 0x5c;
				break;
			case 1:
				chars[i] ^= 0x3f;
				break;
			case 2:
				chars[i] ^= 0x4e;
				break;
			case 3:
				chars[i] ^= 0x37;
				break;
			default:
				chars[i] ^= 0x30;
			}
		return new String(chars).intern();
	}
}
