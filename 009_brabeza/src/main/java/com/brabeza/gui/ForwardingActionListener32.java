/*
 * Routes each action event, together with its RibbonToolbar, to the toolbar's static
 * dispatchFileMenu method, which does the handling.
 */
package com.brabeza.gui;

class ForwardingActionListener32 implements java.awt.event.ActionListener {
    final RibbonToolbar target;

    ForwardingActionListener32(RibbonToolbar target) {
        this.target = target;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        RibbonToolbar.dispatchFileMenu(target, e);
    }
}
