/*
 * A named action with an icon that switches empty and bevel borders between the two panels of its
 * ItemModel, based on the model's shared toggled flag. It then calls BaseFrame.decrementBusy.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

class ToggleBorderAction extends AbstractAction
{
    final EmptyBorder emptyBorder;
    final BevelBorder bevelBorder;
    final ItemModel owner;

    ToggleBorderAction(ItemModel itemModel, String borderName, Icon borderIcon, EmptyBorder emptyBorder, BevelBorder bevelBorder )
    {
        super(borderName, borderIcon);
        owner = itemModel;
        this.emptyBorder = emptyBorder;
        this.bevelBorder = bevelBorder;
    }

    @Override
    public void actionPerformed(ActionEvent ignore)
    {
        // When toggled is false, the action does nothing. When it is true, the flag becomes false,
        // the else branch gives firstPanel the bevel border and secondPanel the empty border, and
        // decrementBusy(true) runs.
        if( owner.toggled  )
        {
            owner.toggled = !owner.toggled;
            if( owner.toggled )
            {
                owner.firstPanel.setBorder(emptyBorder);
                owner.secondPanel.setBorder(bevelBorder);
                // A nonzero LocalizedStrings.stateCode reverses the two border assignments made
                // just above.
                if( LocalizedStrings.stateCode != 0 )
                {
                    owner.secondPanel.setBorder(emptyBorder);
                    owner.firstPanel.setBorder(bevelBorder);
                }

            }
            else
            {
                owner.secondPanel.setBorder(emptyBorder);
                owner.firstPanel.setBorder(bevelBorder);
            }

            BaseFrame.decrementBusy( true );
        }
    }
}
