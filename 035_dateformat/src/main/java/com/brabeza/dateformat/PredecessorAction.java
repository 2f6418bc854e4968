/*
 * Swing action, labelled with a given command name, that asks Application to show the resource
 * predecessor view when it is performed.
 */
package com.brabeza.dateformat;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PredecessorAction extends AbstractAction
{
    final HelpWindow owner;
    PredecessorAction( HelpWindow owner, String commandName )
    {
        super( commandName );
        this.owner = owner;
    }

    public void actionPerformed( ActionEvent e )
    {
        Application.showView( ViewType.RESOURCE_PREDECESSOR );
    }
}
