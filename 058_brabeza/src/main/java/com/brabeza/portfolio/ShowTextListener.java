package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Referenced classes of package com.brabeza.spv:
//			Navigator

class ShowTextListener
	implements ActionListener
{

	/**
	 * Puts the navigator's show text into the text field.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Navigator.getTextField().setText(Navigator.getShowText());
	}

	ShowTextListener(Navigator navigator)
	{
		this.navigator = navigator;
	}

	final Navigator navigator;
}
