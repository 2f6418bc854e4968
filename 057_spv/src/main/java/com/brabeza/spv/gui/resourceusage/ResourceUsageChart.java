/*
 * Shows resource usage as a JTable whose columns are built by hand from a
 * ResourceUsageChartTableModel wrapping the parent view's grid model. The constructor sets up the
 * model and renderer but adds no columns. update(scale) must run to refresh the model and build
 * them. copyActionPerformed puts a rectangular selection on the system clipboard as tab-separated
 * text. Releasing the mouse on the chart clears the selection in the parent's grid table.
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

public class ResourceUsageChart extends JTable implements MouseListener {
    ResourceUsageChartTableModel tableModel = null;
    ResourceUsageChartCellRenderer cellRenderer = null;
    ResourceUsageGridTableModel gridTableModel = null;
    /**
     * Holds the columns added by the last update, so the next update removes exactly those before
     * adding the new set.
     */
    Vector<TableColumn> tableColumns = null;
    private ResourceUsageView parentView = null;

    public ResourceUsageChart(ResourceUsageView parentView) {
        this.parentView = parentView;
        this.gridTableModel = (ResourceUsageGridTableModel)parentView.getGridModel();
        initializeTable();
        tableColumns = new Vector<TableColumn>();
    }

    public void initializeTable() {
        tableModel = new ResourceUsageChartTableModel(gridTableModel);
        // Columns come only from update; otherwise setModel would also create default columns that
        // update never removes.
        setAutoCreateColumnsFromModel(false);
        setModel(tableModel);
        setRowHeight(19);
        setGridColor(SPVUtils.COLOR_TABLE_GRIDLINES);
        setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setCellSelectionEnabled(true);
        setColumnSelectionAllowed(true);
        setRowSelectionAllowed(true);

        // This one renderer instance is given to every column built in update.
        cellRenderer = new ResourceUsageChartCellRenderer(tableModel);
        addMouseListener(this);
    }

    public void update(int scale) {
        tableModel.update(scale);

        for (int i = 0; i < tableColumns.size(); i++) {
            // JTable.getColumn throws IllegalArgumentException when no column has the identifier,
            // so identifiers must stay unique and unchanged while shown.
            removeColumn(getColumn(tableColumns.elementAt(i).getIdentifier()));
        }
        tableColumns.removeAllElements();

        for (int columnId = 0; columnId < tableModel.getColumnCount(); columnId++) {
            UsageChartColumnData col = (UsageChartColumnData) tableModel.getColumnAt(columnId);
            // The model index comes from the column data, and no editor is set. The width of 40
            // equals ResourceUsageChartHeader.UNIT_WIDTH.
            TableColumn tc = new TableColumn(col.m_index, 40, cellRenderer, null);
            tc.setIdentifier(col.identifier);
            tableColumns.add(tc);
            addColumn(tc);
        }

        revalidate();
        repaint();
    }

    public void copyActionPerformed() {
        StringBuffer sbf = new StringBuffer();

        int numcols = getSelectedColumnCount();
        int numrows = getSelectedRowCount();
        int[] rowsselected = getSelectedRows();
        int[] colsselected = getSelectedColumns();
        // Copies only when both selections are non-empty and contiguous: last minus first must
        // equal count minus one. Rows {2,3,4} pass with 4-2 = 3-1. Rows {2,4} fail with 4-2 !=
        // 2-1, and the user is told instead.
        if (rowsselected.length == 0 || colsselected.length == 0 || !(numrows - 1 == rowsselected[rowsselected.length - 1] - rowsselected[0] && numrows == rowsselected.length && (numcols - 1 == colsselected[colsselected.length - 1] - colsselected[0] && numcols == colsselected.length))) {
            OutMan.reportToUser(20, "MSG_INVALID_COPY_SELECTION");
            return;
        }
        for (int i = 0; i < numrows; i++) {
            for (int j = 0; j < numcols; j++) {
                // Selected columns are view positions, so they are mapped to model indices; row
                // indices go to the model unchanged.
                int col = convertColumnIndexToModel(colsselected[j]);
                Object xval = tableModel.getValueAt(rowsselected[i], col);
                // Null and Date values both leave an empty field, so the tabs still line up.
                if (xval == null)
                    sbf.append("");
                else if (!(xval instanceof Date))
                    sbf.append(xval);
                if (j < numcols - 1)
                    sbf.append("\t");
            }
            sbf.append("\n");
        }
        StringSelection stsel = new StringSelection(sbf.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);
    }


    public void mouseClicked(MouseEvent event) {
    }

    public void mouseEntered(MouseEvent event) {
    }

    public void mouseExited(MouseEvent event) {
    }

    public void mousePressed(MouseEvent event) {
    }

    /**
     * After a click or drag in the chart, the grid table is left with no selection.
     */
    public void mouseReleased(MouseEvent event) {
        parentView.getGridTable().clearSelection();
    }
}
