/*
 * A Swing action that looks up a message with a key built in the static block and passes the
 * message to AppSupport.verify when fired. It stores the MainWindow it was given in owner.
 */
package com.brabeza.support;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HelpAction extends AbstractAction {
	final MainWindow owner;
	private final static String command;

	static {
		// Each character is XORed with a key chosen by its index mod 5, cycling through 76, 80, 2,
		// 29 and 121, and the result is interned.
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 76;
				break;
			case 1:
				key = 80;
				break;
			case 2:
				key = 2;
				break;
			case 3:
				key = 29;
				break;
			default:
				key = 121;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		command = new String(chars).intern();
	}

	HelpAction(MainWindow owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent event) {
		AppSupport.verify(Messages.get(command));
	}
}
