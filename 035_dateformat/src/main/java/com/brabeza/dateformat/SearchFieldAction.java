/*
 * A Swing action that passes the owner's query field text to HelpWindow.search.
 */
package com.brabeza.dateformat;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SearchFieldAction extends AbstractAction
{
	final SearchPanel owner;
	SearchFieldAction(SearchPanel window) 
	{ 
		owner = window; 
	}
    public void actionPerformed(ActionEvent e) {
		HelpWindow.search(owner.queryField.getText());        
    }
}
