package com.brabeza.spv;

import com.brabeza.spv.gui.taskusage.TaskUsageView;

/**
 * The task usage of the 008 main window (view 3): the main program's {@link TaskUsageView} under
 * that window's names.
 */
public class Controller extends TaskUsageView implements ProjectView {

    public void refresh() {
        update();
    }
}
