/*
 * Menu action whose caption comes from its constructor and which calls Application.refresh each
 * time it is performed.
 */
package com.brabeza.dateformat;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RefreshAction extends AbstractAction
{
    RefreshAction( String menuCaption )
    {
        super( menuCaption );
    }

    public void actionPerformed( ActionEvent e )
    {
        Application.refresh();
    }
}
