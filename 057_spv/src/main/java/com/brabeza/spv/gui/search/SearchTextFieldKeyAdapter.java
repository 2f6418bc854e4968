/*
 * Turns an Enter key press into a call to the given Action; other keys, and a null action, do
 * nothing.
 */
package com.brabeza.spv.gui.search;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Action;

public class SearchTextFieldKeyAdapter extends KeyAdapter
{
	private Action _actionListener;

	public SearchTextFieldKeyAdapter(Action action)
	{
		_actionListener = action;
	}
    
	public void keyPressed(KeyEvent e)
	{
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
			if (_actionListener != null)
			{
				// The action event reuses the key event's source and id, with no command string.
				ActionEvent ae = new ActionEvent(e.getSource(), e.getID(), null);
				_actionListener.actionPerformed(ae);
			}
		}
    }
}
