/*
 * Swing action that, when fired, marks the frame's print button as selected, refreshes the shared
 * menu manager so the menus reflect that state, then switches the frame to view 11 with no
 * argument.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class CopyAction extends AbstractAction
{
    final SPVFrame frame;

    CopyAction(SPVFrame spvFrame, String name, Icon icon)
    {
        super(name, icon);
        frame = spvFrame;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        frame.printButton.setSelected(true);
        SPVFrame.menuManager.refresh();
        SPVFrame.switchView(11,
            null);
    }
}
