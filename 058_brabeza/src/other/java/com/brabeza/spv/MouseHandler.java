package com.brabeza.spv;

import java.awt.event.MouseEvent;

import com.brabeza.CalendarEntry;

public interface MouseHandler {
    public TrackTable getTable();

    public ResultTable getResultTable();

    public boolean handlePress(MouseEvent mouseevent);

    public boolean handleRelease(MouseEvent mouseevent);

    public boolean handleDrag(MouseEvent mouseevent);

    public void setTrackSelected(Integer integer, boolean flag);

    public void select(CalendarEntry trackroot);
}
