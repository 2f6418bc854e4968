/*
 * On any action, fetches localized text for a restored help key through Localizer.getText and
 * passes it to Messages.isValidKey, ignoring the result.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HelpAction extends AbstractAction {
	final ActionOwner owner;
	private static final String helpKey = decode("");

	HelpAction(ActionOwner owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Messages.isValidKey(Localizer.getText(helpKey));
	}

	// Restores a string constant stored in masked form.
	private static String decode(String s) {
		// The key cycles every five characters and is XORed into the array in place.
		char[] chars = s.toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
				case 0:
					key = 112;
					break;
				case 1:
					key = 122;
					break;
				case 2:
					key = 59;
					break;
				case 3:
					key = 77;
					break;
				default:
					key = 103;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
}
