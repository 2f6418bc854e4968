/*
 * Asks the current view to export with argument 0 when that view implements Exportable; any other
 * view is left untouched.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ViewResetAction extends AbstractAction {
    final ActionHost owner;
    ViewResetAction(ActionHost c){
        owner=c;

    }

    public void actionPerformed(ActionEvent e) {

        if (SPVFrame.currentView.getCurrent() instanceof Exportable){
           ((Exportable)SPVFrame.currentView.getCurrent()).export(0);
        }
    }
}
