package com.brabeza.ui;

import java.awt.event.ActionEvent;

/**
 * Owner of a tool bar: its buttons' listeners hand each action event to it through
 * {@link #handleToolbarAction}, and the owner reacts in {@link #toolbarAction}.
 */
public abstract class ToolbarController {

    static void handleToolbarAction(ToolbarController controller, ActionEvent event) {
        controller.toolbarAction(event);
    }

    /** Reacts to a press of one of the tool bar's buttons. */
    protected abstract void toolbarAction(ActionEvent event);
}
