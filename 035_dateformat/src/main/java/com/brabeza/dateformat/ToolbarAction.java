/*
 * Toolbar action with a name and icon that, when performed, empties the shared AppState model and
 * switches the state to the resource sheet view, passing null.
 */
package com.brabeza.dateformat;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.spv.SPVFrame;

class ToolbarAction extends AbstractAction
{
    final AppState owner;
    ToolbarAction( AppState owner, String name, Icon icon )
    {
        super( name, icon );
        this.owner = owner;
    }

    public void actionPerformed( ActionEvent e )
    {
        // The model is cleared before setState, so anything setState triggers already sees it
        // empty.
        AppState.model.clear();
        AppState.setState(SPVFrame.VIEW_RESOURCE_SHEET, null);
    }

}
