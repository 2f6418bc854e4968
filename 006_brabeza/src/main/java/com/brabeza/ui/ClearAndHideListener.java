/*
 * Button listener that empties the message held by MessageDialog, then hides the dialog returned
 * by MessageDialog.getInstance().
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearAndHideListener implements ActionListener {

    final MessageDialog owner;

    ClearAndHideListener( MessageDialog owner ) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed( ActionEvent event ) {
        MessageDialog.setMessage( "" );
        MessageDialog.getInstance().setVisible( false );
    }
}
