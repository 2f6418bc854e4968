package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Referenced classes of package com.brabeza.spv:
//			Navigator

class ClearTextListener
	implements ActionListener
{

	/**
	 * Empties the navigator text field.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Navigator.getTextField().setText("");
	}

	ClearTextListener(Navigator navigator)
	{
		this.navigator = navigator;
	}

	final Navigator navigator;
}
