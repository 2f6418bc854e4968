/*
 * Copies the invert check box state into the owner's print settings, then calls update on the
 * frame's history store.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleActionListener
    implements ActionListener
{
    final PrintSetupPanel owner;

    ToggleActionListener(PrintSetupPanel panel) {
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent)
    {
        owner.settings.setInverted(owner.invertCheckBox.isSelected());
        SPVFrame.historyStore.update();
    }
}
