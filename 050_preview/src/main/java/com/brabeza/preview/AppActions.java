package com.brabeza.preview;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.gui.taskdetail.TaskDetailView;

/**
 * The commands of the preview version's View › Detail menu, run by the main program: close the
 * detail pane, or switch the tables it shows.
 */
public class AppActions {

    private AppActions() {
    }

    /** Closes the detail pane of the main window. */
    public static void close() {
        SPVFrame.closeDetailView();
    }

    /** Shows the given tables in the task detail pane. */
    public static void perform(ActionType type) {
        TaskDetailView.switchActiveTables(type.getView());
    }
}
