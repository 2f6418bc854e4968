/*
 * Action listener that replaces the Navigator icon label's text with the string from
 * Navigator.getSecondOption on each action, whatever the event's source.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.spv.Navigator;

// Referenced classes of package com.brabeza.spv:
//			Navigator

public class ResetTextListener
	implements ActionListener
{

	public void actionPerformed(ActionEvent e)
	{
		Navigator.getIconLabel().setText(Navigator.getSecondOption());
	}

	public ResetTextListener(Navigator navigator)
	{
		this.navigator = navigator;
	}

	final Navigator navigator;
}
