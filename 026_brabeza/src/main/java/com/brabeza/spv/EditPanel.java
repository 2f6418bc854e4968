package com.brabeza.spv;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;

import com.brabeza.AppBootstrap;
import com.brabeza.CellMatcher;
import com.brabeza.view.ButtonItem;
import com.brabeza.view.CellHighlighter;
import com.brabeza.view.CopyableTable;
import com.brabeza.view.DataTable2;
import com.brabeza.view.GalleryItem;
import com.brabeza.view.HeaderPanel;
import com.brabeza.view.Listener;
import com.brabeza.view.SelectionSource;
import com.brabeza.view.TableHost;

/**
 * The task usage page (view 3): each task with its resource assignments in a grid, and the hours
 * of work per period beside it, at one of five zoom levels.
 */
public class EditPanel implements com.brabeza.view.Panel, Listener, GalleryItem, ButtonItem {

    private static final int MAX_LEVEL = 4;

    private DataTable2 grid;
    private CopyableTable chart;
    private HeaderPanel header;
    private JSplitPane splitPane;
    private int level;

    /** The grid and the chart, as they reach each other. */
    private final TableHost host = new TableHost() {

        @Override
        public JTable getOwner() {
            return chart;
        }

        @Override
        public JTable getTable() {
            return grid;
        }

        @Override
        public Object getSource() {
            return grid.getModel();
        }

        @Override
        public void refresh() {
            grid.revalidate();
            grid.repaint();
            chart.revalidate();
            chart.repaint();
        }
    };

    /** Builds the grid, the chart and its time scale. */
    public void init() {
        grid = new DataTable2(host);
        chart = new CopyableTable(host);
        JScrollPane gridScroller = new JScrollPane(grid);
        gridScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        gridScroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        chart.setTableHeader(null);
        header = new HeaderPanel();
        JViewport headerViewport = new JViewport();
        headerViewport.setView(header);
        JScrollPane chartScroller = new JScrollPane(chart);
        chartScroller.setColumnHeader(headerViewport);
        chartScroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        chartScroller.setVerticalScrollBar(gridScroller.getVerticalScrollBar());
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, gridScroller, chartScroller);
        splitPane.setResizeWeight(0.5);
        splitPane.setDividerLocation(500);
    }

    /** Shows the periods of the current zoom level again (when the page is shown). */
    public void reload() {
        chart.rebuildColumns(level);
        header.showLevel(level);
        host.refresh();
    }

    @Override
    public void load(CellMatcher document) throws Exception {
        CellHighlighter.setMatcher(document);
        ((SelectionSource) grid.getModel()).load(document);
        reload();
    }

    @Override
    public int getId() {
        return 3;
    }

    @Override
    public AppBootstrap getBootstrap() {
        return null;
    }

    @Override
    public JComponent getComponent() {
        return splitPane;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = Math.max(0, Math.min(MAX_LEVEL, level));
        reload();
    }

    @Override
    public void navigate(boolean backward) {
        setLevel(level + (backward ? -1 : 1));
    }

    /** Copies the selected cells of the grid, or else of the chart. */
    @Override
    public void copy() {
        if (grid.getSelectedRowCount() > 0 && grid.getSelectedColumnCount() > 0) {
            grid.copySelection();
        } else {
            chart.copySelection();
        }
    }

    @Override
    public void selectAll() {
        grid.selectAll();
    }
}
