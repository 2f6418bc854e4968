/*
 * Callbacks a Gantt grid host gives GanttGridMouseAdapter: its table and model, the column popup,
 * task navigation, and first claim on mouse move and exit events.
 */
package com.brabeza.spv.gui.gantt;

import com.brabeza.steelj.SteelJTask;

import java.awt.event.MouseEvent;

public interface GanttGridMouseListener
{
  public boolean showColumnPopupMenu(MouseEvent e);
  public void navigationHit(SteelJTask task);
  public GanttTableModel getTaskTableModel();
  public GanttGrid getGanttTable();
  public boolean mouseMoved(MouseEvent e);
  public boolean mouseExited(MouseEvent e);
  public void goToTaskInChart(Integer uniqueId, boolean keepSelection);
}
