package com.brabeza.gui;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

import com.brabeza.spv.ProjectTab;

/**
 * Selects a row of a task grid a moment after the grid has been rebuilt (the selection itself runs
 * on the event thread: {@link SelectRowTask}).
 */
public class RowSelection extends TimerTask {

    final ProjectTab view;
    final int row;

    public RowSelection(ProjectTab view, int row) {
        this.view = view;
        this.row = row;
    }

    @Override
    public void run() {
        SwingUtilities.invokeLater(new SelectRowTask(this));
    }
}
