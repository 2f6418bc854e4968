/*
 * Builds a tab that places a data table beside a header table in a horizontal split pane, with
 * both sides scrolling vertically together. build must run first, because the other methods use
 * the tables and row header it creates. setData, loadData and reload then pass a document into the
 * table models. zoomIn and zoomOut keep zoomLevel between 0 and 4 and push it to the row header
 * panel and the header table. Copy and select-all go to whichever table has a selection; the data
 * table is checked first.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;

import com.brabeza.DataSource;
import com.brabeza.MainWindow;

public class TablePanel implements TabPanel, ZoomTarget, ClipboardTarget, DataListener
{
    /**
     * These component fields stay null until build runs.
     */
    private DataTable dataTable = null;
    private HeaderTable headerTable = null;
    private HeaderPanel rowHeader = null;
    private JSplitPane splitPane = null;
    /**
     * Only zoomIn, zoomOut and refresh push this value to the views, so setZoomLevel alone changes
     * nothing on screen.
     */
    private int zoomLevel = 0;
    private DataTableModel tableModel = null;
    private static final String[] strings = {
            decodeString(""),
            decodeString("")
    };

    public DataTable getDataTable()
    {
        return dataTable;
    }

    public HeaderTable getHeaderTable()
    {
        return headerTable;
    }

    public void build()
    {
        // Read before any component is created; when it is set, build ends by incrementing
        // SPVFrame.stateCounter.
        boolean flagged = DataTableModel.flag;
        // Load data table
        this.dataTable = new DataTable(this);
        tableModel = (DataTableModel) dataTable.getModel();
        JScrollPane scrollPane = new JScrollPane(dataTable);
        // The data side never shows its own vertical bar, because that bar is given to the header
        // side below, and one bar drives both.
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        JViewport cornerComponent = new JViewport();
        cornerComponent.setView(dataTable.getTableHeader());
        // The table header goes into a column-header viewport that is set up explicitly here.
        scrollPane.setColumnHeader(cornerComponent);
        // Load header table
        this.headerTable = new HeaderTable(this);
        JPanel firstHeaderPanel = new JPanel(new BorderLayout());
        firstHeaderPanel.add(headerTable, strings[1]);
        JScrollPane headerScrollPane = new JScrollPane(firstHeaderPanel);
        headerScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        // Removes the header table's own column header; the HeaderPanel set as the column header
        // below takes that place.
        headerTable.setTableHeader(null);
        JViewport verticalHeaderHolder = new JViewport();
        this.rowHeader = new HeaderPanel();
        verticalHeaderHolder.setView(rowHeader);
        headerScrollPane.setColumnHeader(verticalHeaderHolder);
        // Sharing one scroll bar keeps the rows of both tables vertically aligned.
        headerScrollPane.setVerticalScrollBar(scrollPane.getVerticalScrollBar());
        this.splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane, headerScrollPane);
        // A weight of 0.5 splits any extra width equally between the two sides, and the divider
        // starts 500 pixels from the left.
        splitPane.setResizeWeight(0.5);
        splitPane.setDividerLocation(500);
        // Tooltip appearance settings
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(dataTable);
        if (flagged)
        {
            SPVFrame.stateCounter++;
        }
    }

    public void setData(MainWindow td)
    {
        // Load data model of data table
        DataTableModel dataModel = (DataTableModel) dataTable.getModel();
        // dataTable is created only by build, so build must have run before this call.
        dataModel.setData(td, null);
        // Load data model of header table
        HeaderTableModel headerModel = (HeaderTableModel) headerTable.getModel();
        headerModel.setData(td);
    }

    public void refresh()
    {
        dataTable.revalidate();
        dataTable.repaint();
        // Reapplies the stored level, which picks up values set through setZoomLevel.
        rowHeader.setZoomLevel(zoomLevel);
        headerTable.setZoomLevel(zoomLevel);
    }

    public int getPanelType()
    {
        return 3;
    }

    public JComponent getComponent()
    {
        return splitPane;
    }

    public AbstractTableModel getTableModel()
    {
        return tableModel;
    }

    public void adjustZoom(boolean reset)
    {
        // With reset true the level steps down, then returns unless DataTableModel.flag is set; if
        // the flag is set it steps back up, so 2 becomes 1 and then 2 again, and 0 becomes 1. With
        // reset false it only steps up.
        if (reset)
        {
            this.zoomOut();
            if (!DataTableModel.flag)
            {
                return;
            }
        }
        this.zoomIn();
    }

    public void zoomOut()
    {
        // At 0 nothing changes, so the level never goes below zero.
        if (this.zoomLevel != 0)
        {
            zoomLevel--;
            rowHeader.setZoomLevel(zoomLevel);
            headerTable.setZoomLevel(zoomLevel);
        }
    }

    public void zoomIn()
    {
        // 4 is the cap: from 3, one call reaches 4 and a further call does nothing.
        if (zoomLevel != 4)
        {
            zoomLevel++;
            rowHeader.setZoomLevel(zoomLevel);
            headerTable.setZoomLevel(zoomLevel);
        }
    }

    public void copySelection()
    {
        // Kind 0 shows a message and copies nothing. Kind 1 copies from the data table, and also
        // from the header table only when DataTableModel.flag is set. Kind 2 copies from the
        // header table.
        int kind = getSelectionKind();
        if (0 == kind)
        {
            Dialogs.showMessage(20, strings[0]);
            return;
        }
        if (1 == kind)
        {
            dataTable.copySelection();
            if (!DataTableModel.flag)
            {
                return;
            }
        }
        headerTable.copySelection();
    }

    public void selectAll()
    {
        // Kind 2 selects all in the header table, and also in the data table only when the flag is
        // set; every other kind selects all in the data table.
        if (2 == getSelectionKind())
        {
            headerTable.selectAll();
            if (!DataTableModel.flag)
            {
                return;
            }
        }
        dataTable.selectAll();
    }

    // 1: data table selection, 2: header table selection, 0: nothing selected
    private int getSelectionKind()
    {
        boolean dataSelected = false;
        boolean headerSelected = false;
        int dataColCount = dataTable.getSelectedColumnCount();
        int dataRowCount = dataTable.getSelectedRowCount();
        int headerColCount = headerTable.getSelectedColumnCount();
        int headerRowCount = headerTable.getSelectedRowCount();
        // A table counts as selected only when it has at least one selected row and one selected
        // column; if both tables qualify, the data table wins.
        dataSelected = (dataColCount > 0) && (dataRowCount > 0);
        headerSelected = (headerColCount > 0) && (headerRowCount > 0);
        if (dataSelected)
        {
            return 1;
        }
        if (headerSelected)
        {
            return 2;
        }
        return 0;
    }

    public int getZoomLevel()
    {
        return zoomLevel;
    }

    public void setZoomLevel(int newZoomLevel)
    {
        // Stores the level without repainting; refresh applies it.
        this.zoomLevel = newZoomLevel;
    }

    public void refreshHeaderTable()
    {
        HeaderTableModel model = (HeaderTableModel) headerTable.getModel();
        // The model refreshes before revalidate and repaint, so layout and painting use the
        // updated data.
        model.refresh();
        headerTable.revalidate();
        headerTable.repaint();
    }

    public JPanel getRowHeader()
    {
        return rowHeader;
    }

    public void loadData(MainWindow data) throws OutOfMemoryError, Exception
    {
        setData(data);
    }

    /**
     * Does nothing when it receives an event.
     */
    public void handleEvent(DataSource entry)
    {
    }

    /** Loads the panel from a document the window opened (the window's DataListener call). */
    public void reload(DataSource document)
    {
        ((DataTableModel) dataTable.getModel()).setData(document, null);
        // Only the header table's zoom is reapplied after the data model takes the new document.
        headerTable.setZoomLevel(zoomLevel);
    }

    // Decodes an obfuscated string constant
    private static String decodeString(String value)
    {
        // XORs each char with one of five keys chosen by its index modulo 5, then interns the
        // result.
        char[] chars = value.toCharArray();
        int index = 0;
        do
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 18;
                    break;
                case 1:
                    key = 14;
                    break;
                case 2:
                    key = 20;
                    break;
                case 3:
                    key = 122;
                    break;
                default:
                    key = 8;
                    break;
            }
            chars[index] ^= key;
            index++;
        }
        while (index < chars.length);
        return new String(chars).intern();
    }
}
