/*
 * When fired, the action fetches a message by a fixed key and hands its text to
 * Theme.validateInput. The key is set once in the static block, with each character XOR-ed with a
 * value that cycles every five positions.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HelpAction extends AbstractAction {

	final ActionHost owner;

	HelpAction(ActionHost owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Theme.validateInput(Messages.getMessage(messageKey));
	}

	private final static String messageKey;
	static
	{
		char[] ca = "".toCharArray();
		for (int i = 0; i < ca.length; i++) {
			int j = 19;
			switch (i % 5) {
				case 0:
					j = 118;
					break;
				case 1:
					j = 34;
					break;
				case 2:
					j = 63;
					break;
				case 3:
					j = 1;
					break;
				case 4:
					j = 113;
					break;
			}
			ca[i] ^= j;
		}
		messageKey = new String(ca).intern();
	}

}
