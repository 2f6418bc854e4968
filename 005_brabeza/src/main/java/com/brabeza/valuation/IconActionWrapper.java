/*
 * Swing action with a label and an icon. When fired, it reads App.currentView at that moment and
 * calls activate if the view is a PageAction; otherwise it does nothing.
 */
package com.brabeza.valuation;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class IconActionWrapper extends AbstractAction {
    final ToolbarPanel owner;

    IconActionWrapper(ToolbarPanel toolbarPanel, String label, Icon icon) {
        super(label, icon);
        owner = toolbarPanel;
    }

    public void actionPerformed(ActionEvent e) {
        Object handler = App.currentView;
        if (handler instanceof PageAction) ((PageAction) handler).activate();
    }


}  // End class IconActionWrapper
