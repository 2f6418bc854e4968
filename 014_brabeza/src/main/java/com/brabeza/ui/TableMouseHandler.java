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

    public TableMouseHandler(final TableView view)
    {
        this.view = view;
    }
    
    public void mouseClicked(final MouseEvent e)
    {
        // 500 milliseconds
        long lMaxDoubleClickInterval = 500; 
        if (lastPopupTime + lMaxDoubleClickInterval > e.getWhen()) return;
        
        final boolean handled = handleIconClick(e);
        
        if (handled) return;
        
        final int rowIndex = view.getTable().rowAtPoint(e.getPoint());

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
        final boolean isContained = view.contains(e);
        
        if (!isContained)
        {
            MainFrame.setHandCursor(true);
        }
    }
    
    public void mouseMoved(MouseEvent e)
    {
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

    public void mousePressed(MouseEvent e)
    {
        selectOnPress(e);
    }

    public void mouseReleased(MouseEvent e)
    {
        selectOnPress(e);
    }
    
    private void selectOnPress(final MouseEvent e)
    {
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
        
        final boolean isOnIcon =
            p.x >= x &&
            p.x <= (x + w);
        
        return isOnIcon;
    }
    
    public void mouseDragged(MouseEvent e)
    {
    }

    TableView view = null;
    long lastPopupTime = 0;

}
