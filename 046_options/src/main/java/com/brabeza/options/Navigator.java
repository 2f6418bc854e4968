package com.brabeza.options;

import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.taskdetail.TaskDetailView;

/**
 * The task detail and help commands of the options version: the tables of the main program's
 * {@link TaskDetailView} and its help pages.
 */
class Navigator {

    private Navigator() {
    }

    /** Shows the pair of tables in the task detail view. */
    static void navigate(ViewType tables) {
        TaskDetailView.switchActiveTables(tables.toDetailView());
    }

    static void show(DependencyType tables) {
        TaskDetailView.switchActiveTables(tables.toDetailView());
    }

    /** Opens the first page of the help in the browser. */
    static void showHelp() {
        SPVUtils.openUrl(SPVUtils.getHelpDir() + "index.html");
    }
}
