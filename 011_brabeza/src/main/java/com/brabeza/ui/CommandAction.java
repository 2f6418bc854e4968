/*
 * Fires a command by looking up a localized message through Messages and passing it to
 * UiSupport.isValid. The lookup key is unmasked once, when the class loads, by XOR-ing each
 * character with one of five values that repeat by index modulo 5.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CommandAction extends AbstractAction 
{
	final ActionOwner owner;
	private static final String commandKey;

	static {
		// Decoded once in the static initializer, so every action instance shares the same key.
		commandKey = decode("");
	}

	CommandAction(ActionOwner owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		UiSupport.isValid(Messages.localize(commandKey));
	}

	// strings are stored XOR-masked
	private static String decode(String s) {
		char ac[] = s.toCharArray();
		for (int k = 0; k < ac.length; k++)
		{
			int key;
			switch (k % 5)
			{
			case 0:
				key = 58;
				break;
			case 1:
				key = 96;
				break;
			case 2:
				key = 19;
				break;
			case 3:
				key = 50;
				break;
			default:
				key = 72;
				break;
			}
			ac[k] = (char)(ac[k] ^ key);
		}
		// Interning makes equal decoded strings share one instance.
		return (new String(ac)).intern();
	}
}
