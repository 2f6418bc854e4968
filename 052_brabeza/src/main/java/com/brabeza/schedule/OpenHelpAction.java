/*
 * An action that passes a fixed text, localized on every firing, to AppUtils.openHelp, so the text
 * follows the current language.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OpenHelpAction extends AbstractAction
{
	final ToolbarOwner menu;
	private static final String text;

	OpenHelpAction(ToolbarOwner menu)
	{
		this.menu = menu;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		AppUtils.openHelp(Localizer.getLocalized(text));
	}

	// Reverses the XOR masking of the string constant
	static
	{
		// Picks each character's key by index modulo 5; for example, index 6 gives 6 % 5 = 1 and
		// key 19.
		char[] ca = "".toCharArray();
		for (int i = 0; i < ca.length; i++)
		{
			int m;
			switch (i % 5)
			{
				case 0:
					m = 1;
					break;
				case 1:
					m = 19;
					break;
				case 2:
					m = 105;
					break;
				case 3:
					m = 10;
					break;
				default:
					m = 119;
			}
			ca[i] ^= m;
		}
		text = new String(ca).intern();
	}
}
