/*
 * A menu action that collects the grid's column names, hands them to Selection.setHeaders with the
 * main frame, and then acts on what Selection holds. When Selection.mode is 1, the selection is
 * not 200 and the feature is allowed, it looks up the selected mapper, sets it on the grid, moves
 * the column from index count to the stored column index, and refreshes the table.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import com.brabeza.ColumnMapper;

class MoveColumnAction extends AbstractAction
{
    
    MoveColumnAction(
        final DataTablePanel t, 
        final String s, 
        final int column)
    {
        super(s);

        table = t;
        this.column = column;
    }
    
    public void actionPerformed(ActionEvent e)
    {
        final boolean trace = DataTablePanel.trace;
        
        final int count = table.grid.getColumnCount();
        
        final Vector vHeaders = new Vector(count);
        
        // Headers are taken in the grid's current column order.
        for (int i = 0; i < count; i++)
        {
            vHeaders.add(table.grid.getColumnName(i));
            
            if (trace) break;
        }

        if (!trace || 0 == count)
        {
            Selection.setHeaders(MainFrame.frame, vHeaders);
        }
        
        if (
            Selection.mode == 1 && 
            Selection.selected != 200 &&
            UiUtils.isFeatureAllowed(Selection.selected))
        {
            final ColumnMapper q = (ColumnMapper)
                table.mapper.lookup(
                    Selection.selected);
            
            table.grid.setMapper(q);

            table.grid.moveColumn(count, column);
            
            table.refresh(true);
        }
        
        // The header vector is emptied once the move is done.
        vHeaders.removeAllElements();
    }
    
    final int column;
    final DataTablePanel table;

}
