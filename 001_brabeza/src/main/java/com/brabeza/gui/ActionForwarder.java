/*
 * Action listener that passes each event, with the RibbonButtonPanel given at construction, to
 * RibbonButtonPanel.invokeThirdItem.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder implements ActionListener {
    final RibbonButtonPanel owner;

    ActionForwarder(RibbonButtonPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        RibbonButtonPanel.invokeThirdItem(owner, event);
    }
}
