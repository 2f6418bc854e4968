package com.brabeza.preview;

import java.awt.event.ActionEvent;

/**
 * Owner of a tool bar: its buttons' listeners hand each action to it through
 * {@link #handleAction}, and a toggle button's through {@link #toggle}; the owner reacts in
 * {@link #toolbarAction} and {@link #toggleAction}.
 */
public abstract class ToolbarController {

    static void handleAction(ToolbarController controller, ActionEvent event) {
        controller.toolbarAction(event);
    }

    static void toggle(ToolbarController controller, ActionEvent event) {
        controller.toggleAction(event);
    }

    /** Reacts to a press of one of the tool bar's buttons. */
    protected abstract void toolbarAction(ActionEvent event);

    /** Reacts to a toggle button of the tool bar changing state. */
    protected abstract void toggleAction(ActionEvent event);
}
