/*
 * Switches border styles on a ToolbarOwner's two buttons. If the owner's shared toggleOption flag
 * is already set, the action returns at once. Otherwise it sets the flag, gives the secondary
 * button the plain border and the primary the bevel border, and ends by calling
 * MainFrame.setBusy(true).
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

class BorderToggleAction extends AbstractAction
{
    final  EmptyBorder plainBorder;
    final BevelBorder bevelBorder;
    final ToolbarOwner owner;

    BorderToggleAction(ToolbarOwner c, String title, Icon icon, EmptyBorder emptyborder, BevelBorder bevelborder)
    {
        super(title, icon);
        owner = c;
        plainBorder = emptyborder;
        bevelBorder = bevelborder;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        if(owner.toggleOption)
            return;
        owner.toggleOption = !owner.toggleOption;
        if(owner.toggleOption)
        {
            owner.secondaryButton.setBorder(plainBorder);
            owner.primaryButton.setBorder(bevelBorder);
            // A nonzero Messages.debugLevel reverses the pair just set, so the primary button ends
            // up plain and the secondary one bevelled.
            if(Messages.debugLevel != 0)
            {
                owner.primaryButton.setBorder(plainBorder);
                owner.secondaryButton.setBorder(bevelBorder);
            }
        } else
        {
            owner.primaryButton.setBorder(plainBorder);
            owner.secondaryButton.setBorder(bevelBorder);
        }
        MainFrame.setBusy(true);
    }
}
