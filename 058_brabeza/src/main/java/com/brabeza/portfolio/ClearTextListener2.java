package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Referenced classes of package com.brabeza.spv:
//			Navigator

class ClearTextListener2
	implements ActionListener
{

	/**
	 * Fills the text field with the navigator's alternate text.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Navigator.getTextField().setText(Navigator.getAlternateText());
	}

	ClearTextListener2(Navigator navigator)
	{
		this.navigator = navigator;
	}

	final Navigator navigator;
}
