/*
 * Contract for components that take mouse press, release and drag events and select tracks in a
 * result table; each handle method returns a boolean.
 */
package com.brabeza.spv;

import java.awt.event.MouseEvent;

import com.brabeza.CalendarEntry;
import com.brabeza.portfolio.ResultTable;

public interface MouseHandler {
    public ResultTable getTable();

    public ResultTable getResultTable();

    public boolean handlePress(MouseEvent mouseevent);

    public boolean handleRelease(MouseEvent mouseevent);

    public boolean handleDrag(MouseEvent mouseevent);

    public void setTrackSelected(Integer integer, boolean flag);

    public void select(CalendarEntry trackroot);
}
