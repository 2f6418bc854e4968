package com.brabeza.portfolio;

import java.awt.event.MouseEvent;

/**
 * The task table view the table mouse handler works for.
 */
interface MouseHandler
{
   ResultTable getTable();

   TrackTableModel getModel();

   /** Whether the event lies on the table's cells. */
   boolean containsEvent(MouseEvent event);

   /** Whether the event lies on a control of a row (the expand icon). */
   boolean isOverControl(MouseEvent event);

   void selectTrack(Integer trackId, boolean selected);

   void showPopup(MouseEvent event);
}
