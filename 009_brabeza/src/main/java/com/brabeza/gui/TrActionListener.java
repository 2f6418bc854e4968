/*
 * Forwards every action event to RibbonToolbar.dispatchAction together with the toolbar this
 * listener was built for.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TrActionListener implements ActionListener {
    final RibbonToolbar toolbar;

    TrActionListener(RibbonToolbar rgtoolbar) {
        super();
        toolbar = rgtoolbar;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        RibbonToolbar.dispatchAction(toolbar, actionevent);
    }
}
