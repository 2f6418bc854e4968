/*
 * A small white button showing whether one DataNode is in the owner's selectedNodes collection.
 * selectItem runs select, which looks the node up by id, toggles it, clears the selection and
 * flushes the store, persists the node when the owner is multi, then marks and repaints the tile
 * named like this button and repaints the shared state.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JComponent;

import com.brabeza.AppInfo;
import com.brabeza.DataNode;

class ToggleButton extends JButton
{
    DataNode selection = null;
    final SessionList owner;
    
    ToggleButton(SessionList owner, DataNode sel)
    {
        super();
        this.owner = owner;
        // A node already selected starts checked, except under Settings.singleSelect, where it
        // starts unchecked.
        if (SessionList.getState(owner).selectedNodes.contains(sel))
        {
            setIcon(Icons.checkedIcon);
            if (Settings.singleSelect)
            {
                setIcon(Icons.uncheckedIcon);
            }
        }
        else
        {
            setIcon(Icons.uncheckedIcon);
        }
        setPreferredSize(new Dimension(10, 10));
        setBackground(Color.WHITE);
        addMouseListener(new ToggleMouseListener(this, owner));
    }
    
    private void select(Integer id)
    {
        selection = AppInfo.lookup(id);
        toggle(selection);
        refresh();
        if (owner.multi)
        {
            SessionList.getState(owner).persist(selection);
        }
        // The tile is found by this button's name, so getName must match a key in the tiles map or
        // this line throws NullPointerException.
        SessionList.getTiles(owner).get(getName()).selected = true;
        ((JComponent) SessionList.getTiles(owner).get(getName())).repaint();
        SessionList.getState(owner).repaintAll();
    }
    
    private void toggle(DataNode selection)
    {
        // Without singleSelect a checked button turns unchecked and the node is removed; with it,
        // the node is removed and then added again, so the button ends checked. The contains check
        // keeps the node from being added twice.
        if (getIcon() == Icons.checkedIcon)
        {
            setIcon(Icons.uncheckedIcon);
            SessionList.getState(owner).selectedNodes.remove(selection);
            if (!Settings.singleSelect)
            {
                return;
            }
        }
        setIcon(Icons.checkedIcon);
        if (!SessionList.getState(owner).selectedNodes.contains(selection))
        {
            SessionList.getState(owner).selectedNodes.add(selection);
        }
    }
    
    private void refresh()
    {
        SessionList.getState(owner).clearSelection();
        SessionList.getState(owner).getStore().flush();
    }
    
    public boolean isChecked()
    {
        return getIcon() == Icons.checkedIcon;
    }
    
    static void selectItem(ToggleButton button, Integer id)
    {
        button.select(id);
    }
}
