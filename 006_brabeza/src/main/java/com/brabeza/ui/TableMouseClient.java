package com.brabeza.ui;

import java.awt.event.MouseEvent;

import com.brabeza.Account;

/**
 * A view whose task tables report mouse events to it (see AccessPolicy).
 */
public interface TableMouseClient {

    DataTable getTable();

    TaskTableModel getModel2();

    boolean isClickable(MouseEvent event);

    boolean onMouseEnter(MouseEvent event);

    boolean onMouseMove(MouseEvent event);

    /** The user clicked the given task. */
    void onSelection(Account task);
}
