package com.brabeza.ui;

import javax.swing.JComboBox;

/**
 * Owner of the project choice: a combo box of the projects, whose listeners select the chosen one
 * through {@link #selectIndex} and refresh the owner through {@link #refresh}.
 */
public abstract class ProjectController {

    /** The combo box the projects are chosen in. */
    JComboBox comboBox = new JComboBox();

    /** Refreshes the controller after an action of its controls. */
    static void refresh(ProjectController controller) {
        controller.refresh();
    }

    static void handleAction(ProjectController controller) {
        controller.refresh();
    }

    /** Shows the project at the given index of the combo box. */
    protected abstract void selectIndex(int index);

    protected abstract void refresh();
}
