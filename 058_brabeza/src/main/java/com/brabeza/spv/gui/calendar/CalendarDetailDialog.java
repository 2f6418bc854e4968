/*
 * Shows a task list in a dialog whose table gets its rows from a CalendarDetailTableModel built
 * over that list. Selection is disabled, one shared renderer draws every column, and a close
 * button disposes the window.
 */
package com.brabeza.spv.gui.calendar;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.SortedTaskList;

import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class CalendarDetailDialog extends JDialog {
    /**
     * Kept only as a reference; the table model reads from the same list.
     */
    SortedTaskList taskList = null;
    Container cp = null;
    
    public CalendarDetailDialog( Frame owner, String title, boolean modal, SortedTaskList taskList) throws HeadlessException {
        super( owner, title, modal );
        
        this.taskList = taskList;
    	
        cp = this.getContentPane();
        
        CalendarDetailTableModel tableModel = new CalendarDetailTableModel( taskList );
        JTable table = new JTable( tableModel );
        
        // The constructor has already created the columns, so turning off auto-creation keeps them
        // when the model is set again, and the widths and renderer set below stay in place.
        table.setAutoCreateColumnsFromModel(false);
        table.setModel(tableModel);
        table.setRowHeight(19);
        table.setGridColor(SPVUtils.COLOR_TABLE_GRIDLINES);
        // With resizing off, the preferred widths from the model (300, 90, 100, 100) are kept as
        // given, and the scroll pane scrolls sideways when the dialog is narrower.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setCellSelectionEnabled(false);
        table.setColumnSelectionAllowed(false);
        table.setRowSelectionAllowed(false);
        
        CalendarDetailCellRenderer renderer = new CalendarDetailCellRenderer();
        
        TableColumn col;
        // Assumes view column i is model column i, which holds because no column is moved before
        // this loop.
        for (int i = 0 ; i < tableModel.getColumnCount() ; i++) {
        	col = table.getColumnModel().getColumn(i);
        	col.setPreferredWidth(tableModel.getColumnWidth(i));
        	col.setCellRenderer(renderer);
        }
        
        Box mainBox = Box.createVerticalBox();
        JScrollPane scroller = new JScrollPane( table );
        mainBox.add( scroller );        
        // The strut puts 15 pixels between the table and the close button, and the one below adds
        // 5 pixels under it.
        mainBox.add(Box.createVerticalStrut(15));
                
        String closeLabel = SPVStrings.getString("PREVIEW_CLOSE");
        JButton closeButton = new JButton( closeLabel );

        closeButton.addActionListener( new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                 closeDialog();
             }
         });
        
        Box buttonBox = Box.createHorizontalBox();
        buttonBox.add( closeButton );
        mainBox.add( buttonBox );
        mainBox.add(Box.createVerticalStrut(5));
        
        cp.add( mainBox );
    }
    
    /**
     * Disposing releases the window's native resources rather than just hiding it.
     */
    private void closeDialog() {
        dispose();
    }
}
