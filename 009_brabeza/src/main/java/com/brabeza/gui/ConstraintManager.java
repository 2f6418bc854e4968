package com.brabeza.gui;

import javax.swing.event.TableModelListener;

import java.awt.Dimension;

/**
 * The task detail pane as the detail tables' models and the ribbon see it: it chooses the pair of
 * tables shown under the task, and it follows the changes of those tables.
 */
public abstract class ConstraintManager extends FormPanel implements TableModelListener {

    /** Tested by the table models' branches; 0 unless set. */
    public static int passCount = 0;

    protected ConstraintManager(Dimension size, int orientation) {
        super(size, orientation);
    }

    /** Shows the given pair of tables under the task. */
    public static void setPredecessorType(PredecessorType type) {
        TaskDetailPanel.setView(type.toViewMode());
    }
}
