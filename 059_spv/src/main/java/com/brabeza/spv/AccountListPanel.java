package com.brabeza.spv;

import javax.swing.event.TableModelListener;

/**
 * The panel that lists the tasks linked to a task (the 059 version's name; the main program's
 * task detail view plays this part): it is told when the list's table model changes.
 */
public interface AccountListPanel extends TableModelListener {

    /** Flow flag of the 059 version's list model (false in normal runs). */
    boolean debug = false;
}
