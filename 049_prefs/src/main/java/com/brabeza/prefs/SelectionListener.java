package com.brabeza.prefs;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * An ItemListener for the format combo box: stores the selected item in the PropertyStore,
 * refreshes the dates and then stores the listener's value again.
 */
class SelectionListener implements ItemListener {
	final String key;
	final OptionsPanel panel;
	private static String formatKey;

	static {
		// decode the property key
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			switch (i % 5) {
			case 0:
				chars[i] = (char) (chars[i] ^ 22);
				break;
			case 1:
				chars[i] = (char) (chars[i] ^ 62);
				break;
			case 2:
				chars[i] = (char) (chars[i] ^ 40);
				break;
			case 3:
				chars[i] = (char) (chars[i] ^ 23);
				break;
			default:
				chars[i] = (char) (chars[i] ^ 44);
			}
		}
		formatKey = new String(chars).intern();
	}

	SelectionListener(OptionsPanel panel, String key) {
		this.panel = panel;
		this.key = key;
	}

	public void itemStateChanged(ItemEvent ev) {
		JComboBox combo = OptionsPanel.getFormatCombo();
		String format = (String) combo.getSelectedItem();
		PropertyStore.setValue(formatKey, format);
		OptionsPanel.refreshDates();
		PropertyStore.setValue(formatKey, key);
	}

}
