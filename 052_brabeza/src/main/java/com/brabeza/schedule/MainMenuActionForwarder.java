/*
 * ActionListener that passes each event, together with the panel it was built with, to
 * MainMenuPanel.invokeRunActionN.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainMenuActionForwarder
        implements ActionListener
{
    final MainMenuPanel target;

    MainMenuActionForwarder(MainMenuPanel panel)
    {
        target = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        MainMenuPanel.invokeRunActionN(target, event);
    }
}
