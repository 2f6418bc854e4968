package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Referenced classes of package com.brabeza.spv:
//			Navigator

class RefreshActionListener
	implements ActionListener
{

	/**
	 * Reloads the navigator.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Navigator.refresh();
	}

	RefreshActionListener(Navigator navigator)
	{
		this.navigator = navigator;
	}

	final Navigator navigator;
}
