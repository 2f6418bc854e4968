/*
 * Forwards each button action to the static ComboOwner.delete, passing the owner captured at
 * construction; the event itself is not passed on.
 */
package com.brabeza.preview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteActionListener implements ActionListener {
	final ComboOwner owner;

	DeleteActionListener(ComboOwner parComboOwner) {
		this.owner = parComboOwner;
	}
	
	public void actionPerformed(ActionEvent event) {
		ComboOwner.delete(owner);
	}

}
