/*
 * When fired, reads App.currentView at that moment and shows its page 0 if it is a PageViewer; any
 * other view is left unchanged.
 */
package com.brabeza.valuation;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ZeroPageAction extends AbstractAction {
    final ToolbarPanel owner;
    ZeroPageAction(ToolbarPanel toolbarPanel) { owner = toolbarPanel; }

    public void actionPerformed(ActionEvent e) {
        Object handler = App.currentView;
        if (handler instanceof PageViewer) ((PageViewer) handler).showPage(0);
    }


}  // End class ZeroPageAction
