package com.brabeza.spv;

import com.brabeza.spv.gui.ActiveTaskChangeListener;

/**
 * A pane of the 011 main frame that follows the active task of the view above it (the main
 * program's {@link ActiveTaskChangeListener}).
 */
public interface UpdateListener extends ActiveTaskChangeListener {

    default void update(UpdateEvent view) {
        activeTaskChanged(view);
    }
}
