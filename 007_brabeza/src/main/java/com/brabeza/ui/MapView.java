package com.brabeza.ui;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableColumn;

import com.brabeza.Column;
import com.brabeza.Data;
import com.brabeza.FontScheme;

/**
 * The task usage view of the 007 main window (view 3; the main program's TaskUsageView): the
 * grid of the tasks with their resource assignments ({@link TaskUsageModel}) beside the chart of
 * their work per period ({@link ResultTable}), scrolled together; zooming changes the chart's
 * periods.
 */
public class MapView implements Displayable, Refreshable, TabItem, GroupItem {

    private TaskUsageModel dataSource = null;
    /** The file last handed to {@link #refresh(Data)} (the 017 main frame's, which has no 007 document). */
    private Data loadedData = null;
    private JTable grid = null;
    private ResultTable chart = null;
    private JSplitPane splitPane = null;
    private JPanel headerPanel = null;
    private int level = 0;

    public MapView() {
    }

    /** Builds the grid and the chart and puts them side by side. */
    public void initialize() {
        dataSource = new TaskUsageModel(this);
        grid = new JTable(dataSource);
        grid.setAutoCreateColumnsFromModel(false);
        grid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        grid.setRowHeight(19);
        while (grid.getColumnModel().getColumnCount() > 0) {
            grid.removeColumn(grid.getColumnModel().getColumn(0));
        }
        for (int i = 0; i < dataSource.getColumnCount(); i++) {
            Column column = dataSource.getColumn(i);
            TableColumn tableColumn = new TableColumn(i, column.getWidth());
            tableColumn.setHeaderValue(column.getTitle());
            grid.addColumn(tableColumn);
        }
        JScrollPane gridPane = new JScrollPane(grid);
        gridPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        gridPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        chart = new ResultTable(this);
        JPanel chartPanel = new JPanel(new BorderLayout());
        chartPanel.add(chart, BorderLayout.WEST);
        JScrollPane chartPane = new JScrollPane(chartPanel);
        chartPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        headerPanel = new JPanel(new BorderLayout());
        headerPanel.add(chart.getTableHeader(), BorderLayout.CENTER);
        JViewport headerPort = new JViewport();
        headerPort.setView(headerPanel);
        chartPane.setColumnHeader(headerPort);
        chartPane.setVerticalScrollBar(gridPane.getVerticalScrollBar());

        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, gridPane, chartPane);
        splitPane.setResizeWeight(.5);
        splitPane.setDividerLocation(500);
    }

    /** The grid's rows: the tasks and their assignments. */
    public TaskUsageModel getDataSource() {
        return dataSource;
    }

    /** The grid, printed beside the chart. */
    public JTable getTable() {
        return grid;
    }

    /** The grid (a release of the mouse in the chart clears the grid's selection). */
    @Override
    public JTable getView() {
        return grid;
    }

    @Override
    public JComponent getRibbonComponent() {
        return splitPane;
    }

    /** The chart's period header. */
    public JPanel getHeaderView() {
        return headerPanel;
    }

    /** Loads the tasks of the open file again and draws the chart for them. */
    public void refresh() {
        Data document = MainWindow.getDocument();
        if (document == null) {
            document = loadedData;
        }
        if (document == null || dataSource == null) {
            return;
        }
        dataSource.refresh(document, null);
        dataSource.fireTableDataChanged();
        chart.rebuildColumns(level);
        refreshView();
    }

    @Override
    public void refresh(Data data) {
        loadedData = data;
        refresh();
    }

    /** Draws the grid and the chart again (after a row was expanded or collapsed). */
    public void refreshView() {
        if (grid != null) {
            grid.revalidate();
            grid.repaint();
        }
        if (chart != null) {
            chart.revalidate();
            chart.repaint();
        }
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public FontScheme getFontScheme() {
        return null;
    }

    @Override
    public JComponent getComponent() {
        return splitPane;
    }

    @Override
    public void selectAll() {
        chart.selectAll();
    }

    @Override
    public void copySelection() {
        chart.copySelection();
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = Math.max(0, Math.min(4, level));
        if (chart != null) {
            chart.rebuildColumns(this.level);
        }
    }

    /** Zooms the chart out (back) or in. */
    @Override
    public void navigate(boolean back) {
        setLevel(back ? level + 1 : level - 1);
    }
}
