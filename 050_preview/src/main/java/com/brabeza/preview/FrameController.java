package com.brabeza.preview;

import java.awt.event.ActionEvent;

/**
 * Owner of a frame's controls: their listeners hand each action to it through
 * {@link #handleAction}, and the owner reacts in {@link #frameAction}.
 */
public abstract class FrameController {

    static void handleAction(FrameController controller, ActionEvent event) {
        controller.frameAction(event);
    }

    /** Reacts to an action of one of the frame's controls. */
    protected abstract void frameAction(ActionEvent event);
}
