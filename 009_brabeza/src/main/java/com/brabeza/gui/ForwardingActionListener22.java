/*
 * Routes each action event, together with its RibbonPanel, to the panel's static dispatchPopupG
 * method, which does the handling.
 */
package com.brabeza.gui;

class ForwardingActionListener22 implements java.awt.event.ActionListener {
    final RibbonPanel target;

    ForwardingActionListener22(RibbonPanel target) {
        this.target = target;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        RibbonPanel.dispatchPopupG(target, e);
    }
}
