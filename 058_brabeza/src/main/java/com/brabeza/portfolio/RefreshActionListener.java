/*
 * Action listener that calls the static Navigator.refreshFormats on every action event, whatever
 * the event's source or command.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.spv.Navigator;

// Referenced classes of package com.brabeza.spv:
//			Navigator

public class RefreshActionListener
	implements ActionListener
{

	public void actionPerformed(ActionEvent e)
	{
		Navigator.refreshFormats();
	}

	public RefreshActionListener(Navigator navigator)
	{
		this.navigator = navigator;
	}

	final Navigator navigator;
}
