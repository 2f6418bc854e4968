/*
 * A text-only Swing action; every invocation ignores the event and calls
 * MainController.performDefaultAction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SimpleAction extends AbstractAction {
    
    SimpleAction(String label) {
        super(label);
    }
    
    public void actionPerformed(ActionEvent event) {
        MainController.performDefaultAction();
    }
    
}
