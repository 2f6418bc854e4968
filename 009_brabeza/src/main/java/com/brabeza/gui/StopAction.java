/*
 * Action that clears the rows of the page active in SPVFrame.currentView, whether that is a
 * ProjectTab, the secondary page or the tertiary page. With altFlow off, the first match returns.
 * With AppConstants.altFlow set, every later test is still checked, so a page matching several
 * cases is cleared more than once.
 */
package com.brabeza.gui;

import com.brabeza.spv.ProjectTab;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class StopAction extends AbstractAction
{
    StopAction(ActionHost actionhost, String s, Icon icon)
    {
        super(s, icon);
        host = actionhost;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        boolean altFlow = AppConstants.altFlow;
        if(SPVFrame.currentView.getActivePage() instanceof ProjectTab)
        {
            ((ProjectTab)SPVFrame.currentView.getActivePage()).clearRows();
            if(!altFlow)
            {
                return;
            }
        }
        if(SPVFrame.currentView.getActivePage() == SPVFrame.secondaryPage)
        {
            SPVFrame.secondaryPage.clearRows();
            if(!altFlow)
            {
                return;
            }
        }
        if(SPVFrame.currentView.getActivePage() == SPVFrame.tertiaryPage)
        {
            SPVFrame.tertiaryPage.clearRows();
        }
    }

    final ActionHost host;
}
