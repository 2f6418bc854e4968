package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Referenced classes of package com.brabeza.spv:
//			Navigator

class ResetTextListener
	implements ActionListener
{

	/**
	 * Replaces the navigator text with its reset text.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Navigator.getTextField().setText(Navigator.getResetText());
	}

	ResetTextListener(Navigator navigator)
	{
		this.navigator = navigator;
	}

	final Navigator navigator;
}
