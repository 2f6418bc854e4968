/*
 * Contract for a ribbon: hit tests for mouse press, drag and release, a value setter, accessors
 * for its model and table, and selection by index.
 */
package com.brabeza.schedule;

import java.awt.event.MouseEvent;

import com.brabeza.DetailResultValue;

public interface RibbonController
{
    boolean hitTestPress(MouseEvent e);

    void setValue( DetailResultValue detailResultValue );

    EntryTableModel getModel();

    ItemTable getTable();

    boolean hitTestDrag(MouseEvent e);

    boolean hitTestRelease(MouseEvent e);

    void setSelected( Integer componentIndex, boolean isSelected );
}
