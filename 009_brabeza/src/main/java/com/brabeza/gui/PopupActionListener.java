/*
 * Forwards each action event unchanged to RibbonPanel.dispatchPopupI, together with the
 * RibbonPanel this listener was built for.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PopupActionListener implements ActionListener {
    final RibbonPanel owner;

    PopupActionListener(final RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        RibbonPanel.dispatchPopupI(this.owner, event);
    }
}
