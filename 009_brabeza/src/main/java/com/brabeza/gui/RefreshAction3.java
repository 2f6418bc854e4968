/*
 * Refreshes whichever page is selected in the frame's current view: a ProjectTab, the secondary
 * page or the tertiary page.
 */
package com.brabeza.gui;

import com.brabeza.spv.ProjectTab;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RefreshAction3
    extends AbstractAction
{
    final ActionHost owner;

    RefreshAction3(ActionHost host, String s, Icon icon)
    {
        super(s, icon);
        owner = host;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent)
    {

        if( SPVFrame.currentView.getSelected() instanceof ProjectTab)
            ((ProjectTab)SPVFrame.currentView.getSelected()).refresh();

        // Unless AppConstants.breakLoops is set, refreshing the secondary page ends the action,
        // and the tertiary check is skipped.
        if(SPVFrame.currentView.getSelected() == SPVFrame.secondaryPage)
        {
            SPVFrame.secondaryPage.refresh();
            if(!AppConstants.breakLoops)
                return;
        }
        if(SPVFrame.currentView.getSelected() == SPVFrame.tertiaryPage)
            SPVFrame.tertiaryPage.refresh();
    }
}
