package com.brabeza.spv.gui.taskusage;

import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.UsageChartColumnData;
import com.brabeza.spv.io.OutMan;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Task usage chart which displays a summation of the usage (work) the tasks are
 * using for the filled view, grouped by the current reporting scale.
 */
public class TaskUsageChart extends JTable implements MouseListener
{
    /** model which does most of the work and does data retrieving
     *
     */
    TaskUsageChartTableModel    tableModel       = null;
    /**
	 * grid model for this chart, primarily for retrieving tasks and assignments
	 */
    TaskUsageGridTableModel     gridModel        = null;
    /** columns to be seen by the user for displaying the usage amount */
    Vector<TableColumn>         tableColumns     = null;
    /** TaskUsageView parent of this table */
    TaskUsageView               parentView       = null;
    /**
	 * cell renderer this table uses to paint cells
	 */
    TaskUsageChartCellRenderer  cellRenderer     = null;
    
    /**
     * @param parent is the TaskUsageView which parents this Table model
     */
    public TaskUsageChart(TaskUsageView parent)
    {
        super();
        parentView = parent;
        // The cast assumes the parent view's grid model is a TaskUsageGridTableModel. It must be
        // set before initializeTable(), because the chart model is built from it.
        gridModel = (TaskUsageGridTableModel) parentView.getGridModel();
        tableColumns = new Vector<TableColumn>();
        initializeTable();
    }// end TaskUsageChart()
       
    /**
     * Create a new data model, components, and event listeners.
     */
    public void initializeTable()
    {
	tableModel = new TaskUsageChartTableModel(gridModel);
	// With auto-creation off, setModel() adds no columns. The only columns are the ones update()
	// builds for the current scale.
	setAutoCreateColumnsFromModel(false);
	setModel(tableModel);
	setRowHeight(19);
	setGridColor(SPVUtils.COLOR_TABLE_GRIDLINES);
	setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
	setAutoResizeMode(AUTO_RESIZE_OFF);
	setCellSelectionEnabled(true);
	setColumnSelectionAllowed(true);
	setRowSelectionAllowed(true);
	
	// Every column built in update() shares this one renderer. It holds the chart model so it can
	// look up scale and column dates while painting.
	cellRenderer = new TaskUsageChartCellRenderer(tableModel);
	
	addMouseListener(this);
    }// end initializeTable()
    
    /**
     * updates the scale of this table's display
     * 
     * @param scale is the new scale for this table
     */
    public void update(int scale)
    {
	// The model is rebuilt first so that getColumnCount() and getColumnAt() below reflect the new
	// scale.
	tableModel.update(scale);
	
	//remove existing columns
	for (int i=0; i<tableColumns.size(); i++)
	    removeColumn( getColumn( 
		    tableColumns.elementAt(i).getIdentifier()) );
	// The previous columns were removed above by identifier. Clearing the list afterwards keeps it
	// in step with the columns actually added to the table.
	tableColumns.removeAllElements();
	
	//create a new set of columns
	for (int i=0; i< tableModel.getColumnCount(); i++)
	{
	    UsageChartColumnData cd = (UsageChartColumnData) tableModel.getColumnAt(i);
	    // The model index comes from the column data, so getValueAt() receives model columns. Each
	    // chart column is 40 pixels wide.
	    TableColumn column = new TableColumn(cd.m_index, 
		    40, //width of columns for TaskUsageChart
		    cellRenderer, null);
	    
	    // The identifier is the column's start time in milliseconds as a string. The same string
	    // keys the per-row work maps.
	    column.setIdentifier(cd.identifier);
	    tableColumns.add(column);
	    addColumn(column);
	}// end for i
	
	revalidate();
	repaint();
    }// end update()
    
    public void copyActionPerformed()
    {
        StringBuffer sbf=new StringBuffer();
        //Check to ensure we have selected only a contiguous block of
        //cells
        int numcols=this.getSelectedColumnCount();
        int numrows=this.getSelectedRowCount();
        int[] rowsselected=this.getSelectedRows();
        int[] colsselected=this.getSelectedColumns();
        // The selection must be one block. For example, rows 3,4,5 give count 3 and a span of
        // 5-3=2, which passes; rows 3 and 5 give count 2 and a span of 2, which is rejected.
        // Columns get the same test.
        if (rowsselected.length==0 || colsselected.length==0 || !(numrows-1==rowsselected[rowsselected.length-1]-rowsselected[0] && numrows==rowsselected.length && (numcols-1==colsselected[colsselected.length-1]-colsselected[0] && numcols==colsselected.length)))
        {
            OutMan.reportToUser(20, "MSG_INVALID_COPY_SELECTION");
            return;
        }
        for (int i=0;i<numrows;i++)
        {
            for (int j=0;j<numcols;j++)
            {
		// The selection is in view columns, but the model is indexed by model column, so each one
		// is converted.
		int index = this.convertColumnIndexToModel( colsselected[j] );
                Object obj = tableModel.getValueAt(rowsselected[i],index);
                if (obj == null)
                {
                    // A null cell adds nothing, and a Date adds nothing either. In both cases the
                    // tab below still keeps later cells aligned.
                    sbf.append("");
                }else if(obj instanceof Date)
                {
                    // dates are not copied
                }else
                    sbf.append(obj);
                if(j<numcols-1)
                    sbf.append("\t");
            }// end for j
            sbf.append("\n");
        }//end for i

        java.awt.datatransfer.StringSelection stsel  = new java.awt.datatransfer.StringSelection(sbf.toString());
        // The StringSelection is passed as both the contents and the clipboard owner.
        java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel,stsel);
    }// end copyActionPerformed()

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
        // Releasing the mouse in the chart clears the grid's selection, so only one of the two
        // tables shows a selection.
        parentView.getGridTable().clearSelection();
    }
    
}// end class TaskUsageChart
