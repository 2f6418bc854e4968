/*
 * Forwards each action event to the static SearchPanel.save, together with the SearchPanel given
 * at construction.
 */
package com.brabeza.preview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {
	final SearchPanel owner;

	SaveActionListener(SearchPanel parSearchPanel) {
		this.owner = parSearchPanel;
	}
	
	public void actionPerformed(ActionEvent event) {
		SearchPanel.save(owner, event);
	}

}
