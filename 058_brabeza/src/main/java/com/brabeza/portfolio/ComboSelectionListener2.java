/*
 * On any item state change, selects the separator combo's current item in the Registration
 * singleton and refreshes Navigator formats. It then selects the value fixed at construction
 * again.
 */
package com.brabeza.portfolio;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import com.brabeza.spv.Navigator;

// Referenced classes of package com.brabeza.spv:
//			Navigator, Registration

public class ComboSelectionListener2
	implements ItemListener
{

	public void itemStateChanged(ItemEvent e)
	{
		String s = (String)Navigator.getSeparatorCombo().getSelectedItem();
		Registration.getInstance().select(s);
		Navigator.refreshFormats();
		// Restoring the constructor's value means the combo choice is selected only while
		// refreshFormats runs.
		Registration.getInstance().select(value);
	}

	final String value;
	final Navigator navigator;

	public ComboSelectionListener2(Navigator navigator, String value)
	{
		this.navigator = navigator;
		this.value = value;
	}
}
