/*
 * Forwards every action event it receives, along with the ButtonHandler passed at construction, to
 * ButtonHandler's static date dropdown dispatcher.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonHandlerActionRelay implements ActionListener
{
    final ButtonHandler owner;
    ButtonHandlerActionRelay( ButtonHandler buttonHandler )
    {
        owner = buttonHandler;
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        ButtonHandler.dispatchDateDropdown( owner, e );
    }
}
