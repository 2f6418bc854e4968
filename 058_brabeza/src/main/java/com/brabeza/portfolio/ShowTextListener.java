/*
 * Action listener that sets the Navigator icon label's text to the string from
 * Navigator.getThirdOption on every action, whatever the event's source.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.spv.Navigator;

// Referenced classes of package com.brabeza.spv:
//			Navigator

public class ShowTextListener
	implements ActionListener
{

	public void actionPerformed(ActionEvent e)
	{
		Navigator.getIconLabel().setText(Navigator.getThirdOption());
	}

	public ShowTextListener(Navigator navigator)
	{
		this.navigator = navigator;
	}

	final Navigator navigator;
}
