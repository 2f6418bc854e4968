package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class OpenAction extends AbstractAction {

    final CalculatorPanel owner;
    /** The 017 main frame, when the button stands in its view bar. */
    final SPVFrame frame;

    OpenAction( CalculatorPanel calculatorPanel, String name ) {
        super( name );
        this.owner = calculatorPanel;
        this.frame = null;
    }

    /** The button of the 017 main frame's view bar for the timeline (view 11). */
    OpenAction( SPVFrame frame, String name, Icon icon ) {
        super( name, icon );
        this.owner = null;
        this.frame = frame;
    }

    @Override
    public void actionPerformed( ActionEvent event ) {
        if ( null != frame ) {
            SPVFrame.switchView( 11, null );
            return;
        }
        MessageDialog.showDialog( MainFrame.instance );
    }
}
