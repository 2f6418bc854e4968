/*
 * Shows resource usage per time column in a Swing table that sits beside the grid table of a
 * ResourceUsageView and draws its data from that grid's model through a
 * ResourceUsageChartTableModel. Columns are managed by hand: update(scale) lets the model
 * recompute for the scale, then removes the columns it added last time and adds one 40-pixel
 * column per model column, all painted by one shared renderer. copyActionPerformed puts a
 * rectangular selection on the system clipboard as tab-separated text, and a mouse release clears
 * the grid table's selection.
 */
package com.brabeza.spv.gui.resourceusage;

import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.UsageChartColumnData;
import com.brabeza.spv.io.OutMan;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class ResourceUsageChart extends JTable implements MouseListener
{
    ResourceUsageChartTableModel tableModel = null;
    ResourceUsageChartCellRenderer cellRenderer = null;
    ResourceUsageGridTableModel gridTableModel = null;
    /**
     * Columns added by the last update, kept so the next update removes exactly those; it is empty
     * until the first update, which therefore removes nothing.
     */
    Vector<TableColumn> tableColumns = null;

    private ResourceUsageView parentView = null;

    public ResourceUsageChart(ResourceUsageView parentView)
    {
        this.parentView = parentView;
        // The view's grid model must be a ResourceUsageGridTableModel or this cast throws
        // ClassCastException; it is fetched before initializeTable because the chart model is
        // built from it.
        gridTableModel =
            (ResourceUsageGridTableModel) parentView.getGridModel();
        initializeTable();

        tableColumns = new Vector<TableColumn>();
    }

    public void initializeTable()
    {
        tableModel = new ResourceUsageChartTableModel(gridTableModel);
        // Off so that setModel creates no default columns; update adds the columns itself, with
        // the shared renderer and a fixed width.
        setAutoCreateColumnsFromModel(false);
        setModel(tableModel);
        setRowHeight(19);

        setGridColor(SPVUtils.COLOR_TABLE_GRIDLINES);
        setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));

        // Columns keep their width and the table grows wider than its viewport instead of
        // squeezing them.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        setCellSelectionEnabled(true);
        setColumnSelectionAllowed(true);
        setRowSelectionAllowed(true);

        cellRenderer = new ResourceUsageChartCellRenderer(tableModel);

        addMouseListener(this);
    }

    /**
     * @param scale
     */
    public void update(int scale)
    {
        // update table model
        tableModel.update(scale);

        // creating columns...
        // remove columns first
        for (int index = 0; index < tableColumns.size(); ++index)
        {
            Object id =
                tableColumns.elementAt(index).getIdentifier();
            // JTable.getColumn throws IllegalArgumentException when no column carries the
            // identifier, so every column recorded in tableColumns must still be in the table when
            // update runs.
            removeColumn(getColumn(id));
        }
        tableColumns.removeAllElements();

        for (int index = 0; index < tableModel.getColumnCount(); ++index)
        {
            UsageChartColumnData colDataUsage =
                (UsageChartColumnData) tableModel.getColumnAt(index);
            // The model index links this view column to its model column; the width of 40 equals
            // the header's UNIT_WIDTH, and the null editor gives the column no editor of its own.
            TableColumn column =
                new TableColumn(colDataUsage.m_index, 40,
                    cellRenderer,
                    null);
            // The identifier is what the next update looks up to remove the column, and the
            // renderer parses it as a time in milliseconds.
            column.setIdentifier(colDataUsage.identifier);
            tableColumns.add(column);
            addColumn(column);
        }

        revalidate();
        repaint();
    }

    public void copyActionPerformed()
    {
        StringBuffer sbf = new StringBuffer();
        // Check to ensure we have selected only a contiguous block of
        // cells
        int numcols = getSelectedColumnCount();
        int numrows = getSelectedRowCount();
        int[] rowsselected = getSelectedRows();
        int[] colsselected = getSelectedColumns();

        // A block is contiguous when the count equals the span plus one. Rows 2,3,4 give 3 == 4 -
        // 2 + 1, but rows 2,4 give 2 != 3. An empty selection is refused too.
        if (rowsselected.length == 0 || colsselected.length == 0 || !(numrows - 1 == rowsselected[rowsselected.length - 1] - rowsselected[0] &&
                numrows == rowsselected.length &&
                (numcols - 1 == colsselected[colsselected.length - 1] - colsselected[0] &&
                numcols == colsselected.length)))
        {
            // The message is reported by key and the method returns, leaving the clipboard
            // unchanged.
            OutMan.reportToUser(20,
                "MSG_INVALID_COPY_SELECTION");
            return;
        }

        for (int i = 0; i < numrows; i++)
        {
            for (int j = 0; j < numcols; j++)
            {
                // Selected columns are view positions; converting them reads the right model
                // column even after columns have been moved.
                int columnConstant =
                    this.convertColumnIndexToModel(colsselected[j]);
                Object ob =
                    tableModel.getValueAt(rowsselected[i],
                        columnConstant);
                // Null and Date values both leave an empty cell but still get their tab, so row
                // values 5, null, 8 copy as 5, tab, tab, 8 and a newline.
                if (ob == null)
                {
                    sbf.append("");
                } else if ((ob instanceof Date))
                {
                    // dates are not copied
                } else
                {
                    sbf.append(ob);
                }
                if (j < numcols - 1)
                {
                    sbf.append("\t");
                }
            }
            sbf.append("\n");
        }
        StringSelection stsel = new StringSelection(sbf.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel,
            stsel);
    }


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
        // after selection in this table clean up
        // any selections in the grid table to
        // avoid confusion
        parentView.getGridTable().clearSelection();
    }
}
