/*
 * ActionListener that ignores the event and forwards each action to MainFrame.handleMenuAction
 * with the frame it was built with.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrameActionForwarder
        implements ActionListener
{
    final MainFrame target;

    MainFrameActionForwarder(MainFrame frame)
    {
        target = frame;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        MainFrame.handleMenuAction(target);
    }
}
