package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * A Swing action that, each time it fires, calls setActive(true) on the ActionHost it was built
 * with; the name and icon go to AbstractAction.
 */
class OwnerAction extends AbstractAction 
{
    final ActionHost owner;

    OwnerAction(ActionHost owner,String name,Icon icon)
    {
        super(name,icon);
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent)
    {
        owner.setActive(true);
    }
}
