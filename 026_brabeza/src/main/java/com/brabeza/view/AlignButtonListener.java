/*
 * Passes each action event unchanged to RibbonPanel's static forwardToolbarAction, together with
 * the ribbon panel this listener was built for.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the ribbon's zoom menu button.
 */
class AlignButtonListener implements ActionListener {

    final RibbonPanel owner;

    AlignButtonListener(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The forwarding method is static, so the owning panel must be passed along with the
        // event.
        RibbonPanel.forwardToolbarAction(owner, e);
    }
}
