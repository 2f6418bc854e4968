package com.brabeza.ui;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;

import com.brabeza.ActionModel;
import com.brabeza.DataSet;
import com.brabeza.Record;

/**
 * Panel with a split table (left main table and right side table).
 */
public class SplitTablePanel implements ResultTab,  ResizeEventType, ActionEventType, DataReceiver
{
    private MainTable mainTable = null;

    private SideTable sideTable = null;

    /**
     * Header on the right (side) pane
     */
    private SideHeaderPanel headerPanel = null;

    private JSplitPane splitPane = null;

    /**
     * Current zoom level
     */
    private int zoomLevel = 0;

    private MainTableModel tableModel = null;

    private static final String[] strings;

    static
    {
        String[] decoded = new String[2];
        decoded[0] = decodeString("");
        decoded[1] = decodeString("");
        strings = decoded;
    }

    /**
     * Number of panes, 2 (main and side)
     */
    @Override
    public int getPaneCount()
    {
        return 2;
    }

    /**
     * Build up internal layout and all widgets
     */
    public void buildLayout()
    {
        // main table
        mainTable = new MainTable(this);
        tableModel = (MainTableModel)mainTable.getModel();
        JScrollPane pane1 = new JScrollPane(mainTable);
        pane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

        JViewport viewportPnl = new JViewport();
        viewportPnl.setView(mainTable.getTableHeader());
        pane1.setColumnHeader(viewportPnl);

        // side table
        sideTable = new SideTable(this);

        // a panel to put side table inside
        JPanel innerPanel = new JPanel(new BorderLayout());
        innerPanel.add(sideTable, strings[1]);

        JScrollPane pane2 = new JScrollPane(innerPanel);
        pane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        // always show horizontal scroll bar
        pane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        sideTable.setTableHeader(null); // table header is shown by the header panel

        // a header for side (right) pane
        JViewport viewportHdr2 = new JViewport();
        headerPanel = new SideHeaderPanel();
        viewportHdr2.setView(headerPanel);
        pane2.setColumnHeader(viewportHdr2);

        // right vertical scrollbar is controlled by left table
        pane2.setVerticalScrollBar(pane1.getVerticalScrollBar());

        // split pane of left table and right table
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, pane1, pane2);
        splitPane.setResizeWeight(0.5);
        splitPane.setDividerLocation(500);

        // keep tooltips visible longer
        ToolTipManager.sharedInstance().setDismissDelay(60000); // 1 min
        ToolTipManager.sharedInstance().registerComponent(mainTable);

    }

    public void loadData(DataSet dataSet)
    {
        DataSetChecks.check(dataSet);
        ((MainTableModel) mainTable.getModel()).loadData(dataSet, null);
        ((SideTableModel) sideTable.getModel()).loadData(dataSet);
    }

    /**
     * Refresh the side table
     */
    public void refresh()
    {
        ((SideTableModel) sideTable.getModel()).refresh();
        sideTable.revalidate();
        sideTable.repaint();
    }

    public JTable getMainTable()
    {
        return mainTable;
    }

    public SideTable getSideTable()
    {
        return sideTable;
    }

    public JSplitPane getSplitPane()
    {
        return splitPane;
    }

    public void zoomOut()
    {
        if (0 == zoomLevel) return;
        zoomLevel--;

        // resize header panel
        headerPanel.setZoomLevel(zoomLevel);

        // resize side table
        sideTable.setZoomLevel(zoomLevel);
    }

    public void zoomIn()
    {
        if (4 == zoomLevel) return; // max 4
        zoomLevel++;

        // resize header panel
        headerPanel.setZoomLevel(zoomLevel);

        // re-size side table
        sideTable.setZoomLevel(zoomLevel);
    }

    /**
     * Original data to be loaded into the table
     * @param graphNodes original data list
     */
    public void setRows(Vector graphNodes)
    {
        JTable table = mainTable;
    	((MainTableModel) table.getModel()).setRows(graphNodes);
        table.revalidate();
        table.repaint();

        headerPanel.setZoomLevel(zoomLevel);
        sideTable.setZoomLevel(zoomLevel);
    }

    /**
     * Empty all rows and columns
     */
    public void clearRows()
    {
        setRows(null);
    }

    public SideHeaderPanel getHeaderPanel()
    {
        return headerPanel;
    }

    /**
     * Select all rows and columns depending on what section is active
     */
    @Override
    public void selectAll() {
        final int selectedArea = getSelectionArea();

        if (2 == selectedArea)
        { // side pane selected
            sideTable.selectAll();
        }
        else
        { // main
            mainTable.selectAll();
        }
    }

    /**
     * Copy row/column selection into the clipboard, depending on what table currently selected
     */
    @Override
    public void copySelection()
    {
        final int SELECTED_NONE  = 0;
        final int SELECTED_MAIN  = 1;

        int selectedArea = getSelectionArea();

        if (SELECTED_NONE == selectedArea)
        { // nothing selected
            AppLog.showCodedDialog(20, strings[0]);
            return;
        }

        if (SELECTED_MAIN == selectedArea)
        { // left pane selected
            mainTable.copySelection();
        }
        else
        {
            sideTable.copySelection();
        }

    }

    /**
     * Returns what tables have selection
     *
     * @return 0 - none, 1 - main, 2 - side,
     */
    private int getSelectionArea()
    {
        int mainSelectedColumns = mainTable.getSelectedColumnCount();
        int mainSelectedRows = mainTable.getSelectedRowCount();

        int sideSelectedColumns = sideTable.getSelectedColumnCount();
        int sideSelectedRows = sideTable.getSelectedRowCount();

        boolean mainSelected = false;
        boolean sideSelected = false;

        if (mainSelectedColumns > 0 && mainSelectedRows > 0)
        { // main selected
            mainSelected = true;
        }
        if (sideSelectedColumns > 0 && sideSelectedRows > 0)
        {
            sideSelected = true;
        }

        if (mainSelected)
        {
            return 1;
        }
        else if (sideSelected)
        {
            return 2;
        }
        return 0;
    }

    public AbstractTableModel getTableModel() {
    	return tableModel;
    }
    /** @return current zoom level */
	@Override
	public int getZoomLevel() {
		return zoomLevel;
	}
	/**
     * Set zoom level and clear up rows
     */
	@Override
	public void setZoomLevel(final int zoomLevel) {
		this.zoomLevel = zoomLevel;
		clearRows();
	}

    /**
     * @return the split pane holding both tables
     */
    @Override
    public JComponent getComponent()
    {
        return splitPane;
    }

    @Override
    public void zoom(boolean in) {
        if (in) zoomOut();
        else zoomIn();
    }

    @Override
    public void onEvent(Record record) {

    }

    @Override
    public ActionModel getFooter() {
        return null;
    }

    @Override
    public void setData(DataSet data) throws OutOfMemoryError, Exception {
        loadData(data);
    }

    // XOR each character with a rotating five-value key
    private static String decodeString(String s)
    {
        char[] chars = s.toCharArray();
        int i = 0;
        do
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 27;
                    break;
                case 1:
                    key = 116;
                    break;
                case 2:
                    key = 13;
                    break;
                case 3:
                    key = 106;
                    break;
                default:
                    key = 104;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        while (i < chars.length);
        return new String(chars).intern();
    }
}
