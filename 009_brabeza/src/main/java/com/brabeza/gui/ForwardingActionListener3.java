/*
 * Routes each action event, together with its ToolbarPanel, to the panel's static invokeForwardH
 * method, which does the handling.
 */
package com.brabeza.gui;

class ForwardingActionListener3 implements java.awt.event.ActionListener {
    final ToolbarPanel target;

    ForwardingActionListener3(ToolbarPanel target) {
        this.target = target;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        ToolbarPanel.invokeForwardH(target, e);
    }
}
