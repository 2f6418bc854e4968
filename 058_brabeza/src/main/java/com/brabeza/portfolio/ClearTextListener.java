/*
 * Action listener that clears the text of the icon label obtained statically from Navigator
 * whenever an action event fires, whatever its source.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.spv.Navigator;

// Referenced classes of package com.brabeza.spv:
//			Navigator

public class ClearTextListener
	implements ActionListener
{

	public void actionPerformed(ActionEvent e)
	{
		Navigator.getIconLabel().setText("");
	}

	public ClearTextListener(Navigator navigator)
	{
		this.navigator = navigator;
	}

	final Navigator navigator;
}
