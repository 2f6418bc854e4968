package com.brabeza.ui;

import java.awt.event.ActionEvent;

/**
 * Owner of the resource controls: its action listeners hand each action event to it through
 * {@link #handleAction}, and the owner reacts in {@link #actionPerformed}.
 */
public abstract class ResourceController {

    /** Hands the action event to the controller. */
    static void handleAction(ResourceController controller, ActionEvent event) {
        controller.actionPerformed(event);
    }

    /** Reacts to an action of one of the controls. */
    protected abstract void actionPerformed(ActionEvent event);
}
