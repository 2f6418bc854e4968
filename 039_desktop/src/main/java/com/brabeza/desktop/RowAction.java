/*
 * Swing action bound to one row index. When fired, it selects that index on its target first, so
 * the selection read next is current. It then builds a new filter from that selection and the
 * table's existing filter, and refreshes the panel and the window controls.
 */
package com.brabeza.desktop;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RowAction extends AbstractAction {
    final ActionTarget command;
    final int index;
    final MainWindow frame;

    RowAction(MainWindow frame, String text, ActionTarget command, int rowIndex) {
        super(text);
        this.frame = frame;
        this.command = command;
        index = rowIndex;
    }

    public void actionPerformed(ActionEvent evt) {
        command.select(index);
        FilterCriteria filter = new FilterCriteria(MainWindow.getFilterSource(frame).getSelection(),
                frame.table.getFilter());
        frame.table.setFilter(filter);
        frame.panel.refresh(false, frame.table);
        MainWindow.updateControls(frame);
    }
}
