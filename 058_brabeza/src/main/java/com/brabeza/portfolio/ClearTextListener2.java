/*
 * Action listener that sets the Navigator icon label's text to the string from
 * Navigator.getFourthOption each time an action fires, ignoring the event's contents.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.spv.Navigator;

// Referenced classes of package com.brabeza.spv:
//			Navigator

public class ClearTextListener2
	implements ActionListener
{

	public void actionPerformed(ActionEvent e)
	{
		Navigator.getIconLabel().setText(Navigator.getFourthOption());
	}

	public ClearTextListener2(Navigator navigator)
	{
		this.navigator = navigator;
	}

	final Navigator navigator;
}
