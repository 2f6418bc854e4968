/*
 * Passes every action of the highlight check box, with its event, to the static
 * RibbonPanel.forwardEnableAction together with the panel that owns the box.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the ribbon's highlight check box.
 */
class EnableCheckListener implements ActionListener {

    final RibbonPanel owner;

    EnableCheckListener(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.forwardEnableAction(owner, e);
    }
}
