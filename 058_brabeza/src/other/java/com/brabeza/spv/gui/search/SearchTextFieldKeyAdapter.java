/*
 * Turns an Enter press into a call of the given Action; other keys, or a null Action, do nothing.
 */
package com.brabeza.spv.gui.search;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Action;

public class SearchTextFieldKeyAdapter extends KeyAdapter
{
    private Action _actionListener = null;

    public SearchTextFieldKeyAdapter(Action actionListener)
    {
        _actionListener = actionListener;
    }

    @Override
    public void keyPressed(KeyEvent e)
    {
        if(e.getKeyCode() == KeyEvent.VK_ENTER && _actionListener != null)
        {
            // The event reuses the key event's source and id, with a null command.
            _actionListener.actionPerformed( new ActionEvent(e.getSource(), e.getID(), null));
        }
    }
}
