package com.brabeza.spv;

import com.brabeza.spv.gui.HasActiveTask;

/**
 * A view of the 011 main frame whose active task changed (the main program's
 * {@link HasActiveTask}); the frame hands it to the panes that follow the active task.
 */
public interface UpdateEvent extends HasActiveTask {
}
