package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OpenAction extends AbstractAction {

    final CalculatorPanel owner;

    OpenAction( CalculatorPanel calculatorPanel, String name ) {
        super( name );
        this.owner = calculatorPanel;
    }

    @Override
    public void actionPerformed( ActionEvent event ) {
        MessageDialog.showDialog( MainFrame.instance );
    }
}
