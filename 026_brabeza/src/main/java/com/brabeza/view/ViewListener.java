package com.brabeza.view;

import com.brabeza.spv.SelectionListener;
import com.brabeza.spv.ViewMessage;

/**
 * A pane told when the active task of a view changes: the frame's {@link SelectionListener},
 * given the view as a {@link Project}.
 */
public interface ViewListener extends SelectionListener {

    void onProjectChanged(Project project);

    @Override
    default void handle(ViewMessage message) {
        if (message instanceof Project) {
            onProjectChanged((Project) message);
        }
    }
}
