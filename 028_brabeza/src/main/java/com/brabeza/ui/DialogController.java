package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Controller of a dialog's buttons: their listeners hand each action event to it through
 * {@link #handleAction}, and it passes the event on to the dialog.
 */
public class DialogController {

    private final ActionListener dialog;

    public DialogController(ActionListener dialog) {
        this.dialog = dialog;
    }

    static void handleAction(DialogController controller, ActionEvent event) {
        controller.dialog.actionPerformed(event);
    }
}
