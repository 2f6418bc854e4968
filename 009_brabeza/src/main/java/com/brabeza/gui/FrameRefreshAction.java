/*
 * A Swing action with a name and an icon, bound to one SPVFrame; firing it makes that frame show
 * its page information.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class FrameRefreshAction extends AbstractAction
{
    final ActionHost owner;
    final SPVFrame frame;

    FrameRefreshAction(ActionHost host, String name, Icon icon, SPVFrame targetFrame)
    {
        super(name, icon);
        owner = host;
        frame = targetFrame;
    }

    @Override
    public void actionPerformed(ActionEvent ae)
    {
        frame.showPageInfo();
    }
}
