package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its close button to the panel that owns it: the file menu panel, whose close
 * button does nothing, or the print preview controls, which close the preview.
 */
class CloseButtonListener implements ActionListener {

    private ActionController actionController;
    private UpdateController updateController;

    CloseButtonListener(ActionController owner) {
        actionController = owner;
    }

    CloseButtonListener(UpdateController owner) {
        updateController = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (actionController != null) {
            ActionController.accessDoNothing(actionController, e);
        } else if (updateController != null) {
            UpdateController.close(updateController);
        }
    }
}
