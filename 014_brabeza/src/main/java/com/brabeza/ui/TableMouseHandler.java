/*
 * Handles mouse input for a table in one of two modes, chosen by the constructor: with a
 * TableView, or with a CellHandler when cells is set. Every listener method checks cells first and
 * sends cell-handler events to the cell* methods. Presses that open a popup record lastPopupTime,
 * and any click within 500 ms of that is ignored, so the release of a popup gesture does not also
 * select or open a row. In view mode a click first tries the sort icon, then selects the row, and
 * a plain click sorts.
 */
package com.brabeza.ui;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.table.TableColumn;

import com.brabeza.ColumnMapper;
import com.brabeza.Row;

public class TableMouseHandler extends MouseAdapter implements MouseMotionListener
{

    /**
     * View mode. cells stays null, so every event takes the TableView branch.
     */
    public TableMouseHandler(final TableView view)
    {
        this.view = view;
    }

    /**
     * The mouse handler of a 022 task table or date detail table (the main program's
     * GanttGridMouseAdapter): the view is told of popup clicks, moves and exits, a click brings
     * the task's row to the view and a double click opens the task.
     */
    public TableMouseHandler(final CellHandler cells)
    {
        this.cells = cells;
    }

    /** The file (or search) text a 022 task table passes on to its navigation clicks. */
    public void setFilterText(final String filterText)
    {
        this.filterText = filterText;
    }

    public String getFilterText()
    {
        return filterText;
    }

    /**
     * Ignores clicks within 500 ms of a popup: a popup at when=1000 blocks a click at 1300 but not
     * one at 1600. Listing tables go to openTask. Otherwise a hit on the summary toggle ends the
     * click, a blank task is ignored, and the task is scrolled to. A double click then hands the
     * task to the handler and consumes the event.
     */
    private void cellClicked(final MouseEvent e)
    {
        if (lastPopupTime + 500 > e.getWhen()) return;
        if (cells.getTable().getModel() instanceof ListingTableModel) { openTask(e); return; }
        final int row = cells.getTable().rowAtPoint(e.getPoint());
        if (row < 0) return;
        if (toggleSummary(row, e.getPoint())) return;
        final com.brabeza.Account task = cells.getModel().rowAtView(row);
        if (null == task || task.isBlank()) return;
        cells.scrollToItem(task.getUniqueId(), false);
        if (e.getClickCount() > 1)
        {
            cells.handle(task);
            e.consume();
        }
    }

    /**
     * A click on the open/close mark before the name of a summary task opens or closes its row
     * (the main program's expand/collapse hit); the view then shows its rows again.
     */
    private boolean toggleSummary(final int row, final Point p)
    {
        final javax.swing.JTable t = cells.getTable();
        final EntryTableModel m = cells.getModel();
        // Only the model column 1 carries the open/close mark.
        if (t.convertColumnIndexToModel(t.columnAtPoint(p)) != 1) return false;
        final int modelRow = m.modelToView(row);
        if (!m.isRowLocked(modelRow)) return false;
        // x becomes the left edge of model column 1, the sum of the widths of the columns shown
        // before it.
        int x = 0;
        for (int i = 0; i < t.getColumnCount(); i++)
        {
            final TableColumn tc = t.getColumnModel().getColumn(i);
            if (tc.getModelIndex() == 1) break;
            x += tc.getWidth();
        }
        final Object level = m.getCellText(modelRow, 8);
        // Each level from model column 8 indents the mark by 10 pixels, and a value that is not an
        // Integer counts as level 0. With 40 pixels of earlier columns and level 2, the mark
        // starts at x=60, and an icon 12 wide takes hits from 60 to 72.
        x += 10 * ((level instanceof Integer) ? ((Integer) level).intValue() : 0);
        final int w = com.brabeza.spv.gui.gantt.GanttCellRenderer.collapsedIcon.getIconWidth();
        if (p.x < x || p.x > x + w) return false;
        final com.brabeza.Account task = m.rowAt(modelRow);
        if (null == task) return false;
        m.setSelected(task.getUniqueId());
        if (cells instanceof ExportableView)
        {
            ((ExportableView) cells).selectEntry(task);
        }
        return true;
    }

    /**
     * A click on a task of a 011 table (the date detail view's): the view shows that task, and in
     * navigation mode a click on the task's name opens the task detail pane on it.
     */
    private void openTask(final MouseEvent e)
    {
        final javax.swing.JTable t = cells.getTable();
        final int row = t.rowAtPoint(e.getPoint());
        if (row < 0) return;
        final com.brabeza.Record task = cells.getModel2().getVisibleEntry(row);
        if (null == task || task.isBlank()) return;
        cells.onItemChanged(task.getUniqueId(), false);
        final int column = t.convertColumnIndexToModel(t.columnAtPoint(e.getPoint()));
        // A negative column means no column under the pointer, so no column definition and no
        // detail pane.
        final com.brabeza.ColumnDef def = (column < 0) ? null : com.brabeza.ColumnType.byIndex(column);
        if (BaseFrame.shouldSplit(e) && null != def && com.brabeza.ColumnKind.TASK == def.getKind())
        {
            cells.onUpdate(task);
            e.consume();
        }
    }

    /**
     * Popup trigger or Control press: records the time for the click guard, shows the menu,
     * selects the cell under the pointer when it lies inside the table, and consumes the event.
     */
    private void cellPressed(final MouseEvent e)
    {
        if ((e.isPopupTrigger() || e.isControlDown()) && null != e.getPoint())
        {
            lastPopupTime = e.getWhen();
            cells.showPopupMenu(e);
            final Point p = e.getPoint();
            final javax.swing.JTable t = cells.getTable();
            final int r = t.rowAtPoint(p);
            final int c = t.columnAtPoint(p);
            if (r >= 0 && c >= 0 && t.getRowCount() > r && t.getColumnCount() > c)
            {
                t.setRowSelectionInterval(r, r);
                t.setColumnSelectionInterval(c, c);
            }
            e.consume();
        }
    }
    
    public void mouseClicked(final MouseEvent e)
    {
        // A click that the sort icon handles does not go on to select or sort.
        if (null != cells) { cellClicked(e); return; }
        // 500 milliseconds
        long lMaxDoubleClickInterval = 500; 
        if (lastPopupTime + lMaxDoubleClickInterval > e.getWhen()) return;
        
        final boolean handled = handleIconClick(e);
        
        if (handled) return;
        
        final int rowIndex = view.getTable().rowAtPoint(e.getPoint());

        // The view row under the pointer is turned into the model's row key before selecting.
        final Integer key = view.getModel().getRowKey(rowIndex);
        
        view.selectRow(key, false);
        
        if (MainFrame.isPlainClick(e))
        {
            sortByClick(e);
            e.consume();
        }
    }
    
    public void mouseExited(MouseEvent e)
    {
        // In cell mode the cursor goes back to the default unless handleDoubleClick reports true.
        // In view mode, leaving the view sets the hand cursor.
        if (null != cells) { if (!cells.handleDoubleClick(e)) e.getComponent().setCursor(java.awt.Cursor.getDefaultCursor()); return; }
        final boolean isContained = view.contains(e);
        
        if (!isContained)
        {
            MainFrame.setHandCursor(true);
        }
    }
    
    public void mouseMoved(MouseEvent e)
    {
        // In view mode only plain moves over a visible column reach the hand cursor. When
        // Trace.level is 0, a hidden column shows the icon tip instead.
        if (null != cells) { cells.handleClick(e); return; }
        final boolean isFilterShowing = view.handlesEvent(e);
        
        if (isFilterShowing) return;
        
        final boolean isPlainClick = MainFrame.isPlainClick(e);
        
        if (!isPlainClick) return;
        
        final Point p = e.getPoint();
        final int vc = view.getTable().columnAtPoint(p);
        final int mc = 
            view.
                getTable().
                convertColumnIndexToModel(vc);
        
        if (mc < 0) return;
        
        if (Row.isHidden(ColumnMapper.keyOf(view.getModel().getColumn(mc).getId())))
        {
            MainFrame.showIconTip();
            
            if (Trace.level == 0) return;
        }
        
        MainFrame.setHandCursor(true);
    }

    /**
     * Press and release both go through selectOnPress because Swing reports the popup trigger on
     * one or the other depending on the platform.
     */
    public void mousePressed(MouseEvent e)
    {
        selectOnPress(e);
    }

    public void mouseReleased(MouseEvent e)
    {
        selectOnPress(e);
    }
    
    /**
     * The view-mode twin of cellPressed: the view is prepared for the popup instead of showing a
     * menu, the cell under the pointer is selected, and the event is consumed.
     */
    private void selectOnPress(final MouseEvent e)
    {
        if (null != cells) { cellPressed(e); return; }
        final boolean isTrigger = e.isPopupTrigger();
        
        if ((isTrigger || e.isControlDown()) && null != e.getPoint())
        {
            lastPopupTime = e.getWhen();
            
            view.prepare(e);
            
            final Point p = e.getPoint();
            final DataTable t = view.getTable();
            final int r = t.rowAtPoint(p);
            final int c = t.columnAtPoint(p);
            
            if (
                r >= 0 &&
                t.getRowCount() > 0 && 
                t.getRowCount() >= r && 
                t.getColumnCount() >= c
                )
            {
                t.setRowSelectionInterval(r, r);
                t.setColumnSelectionInterval(c, c);
            }
            
            e.consume();
        }
    }
    
    /**
     * Converts the view row and column under the pointer to model indices before SortHelper sorts
     * on them.
     */
    private void sortByClick(final MouseEvent e)
    {
        final Point p = e.getPoint();
        final TaskTableModel m = view.getModel();
        final int r = m.getModelRow(view.getTable().rowAtPoint(p));
        final int c = 
            view.getTable().
                convertColumnIndexToModel(view.getTable().columnAtPoint(p));

        SortHelper.sort(m, r, c, view);
    }

    /**
     * Returns true only when the pointer is on the sort icon of a sortable cell, after showing the
     * popup, so mouseClicked stops there. An empty model always returns false.
     */
    public boolean handleIconClick(final MouseEvent e)
    {
        final Point p = e.getPoint();
        final TaskTableModel m = view.getModel();
        
        if (m.getRowCount() <= 0) return false;

        final DataTable t = view.getTable();
        final int vr = t.rowAtPoint(p);
        final int vc = t.columnAtPoint(p);
        final int r = m.getModelRow(vr);
        
        if (isOnIcon(t, m, r, p) && SortHelper.isSortable(m, t, vr, vc))
        {
            view.showPopup(e);
            
            return true;
        }
        
        return false;
    }
    
    /**
     * The icon's left edge is the summed width of the columns before the one whose identifier
     * matches ColumnMapper.identifierOf(1), plus 10 pixels per level from model column 8, which
     * must hold an Integer. A hit lies from that edge to edge plus the icon width, both ends
     * included.
     */
    private boolean isOnIcon(
        final DataTable t, 
        final TaskTableModel m, 
        final int r, 
        final Point p)
    {
        final int trace = Trace.level;
        
        int x = 0;
        Object level = null;

        for (int i = 0; i < t.getColumnCount(); i++)
        {
            final TableColumn tc = t.getColumnModel().getColumn(i);
            final String h = (String) tc.getIdentifier();
            final Object id = ColumnMapper.identifierOf(1);

            if (trace != 0)
            {
                level = id;

                break;
            }

            // The offset stops at the left edge of the matching column.
            if (((String) id).compareTo(h) == 0)
            {
                break;
            }

            x += tc.getWidth();
        }
        
        if (null == level) level = m.getCellValue(r, 8);

        x += 10 * ((Integer) level).intValue();

        final int w = Icons.sortIcon.getIconWidth();
        
        return p.x >= x &&
            p.x <= (x + w);
    }
    
    public void mouseDragged(MouseEvent e)
    {
    }

    TableView view = null;
    /**
     * Time of the last popup press, read by both click paths for the 500 ms guard.
     */
    long lastPopupTime = 0;

    /** The 022 view this handler reports to; null when it serves a 014 table view. */
    CellHandler cells = null;
    private String filterText = null;

}
