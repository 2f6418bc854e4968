package com.brabeza.viewer;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import com.brabeza.Account;
import com.brabeza.ActiveDocument;
import com.brabeza.CellStyleSet;
import com.brabeza.spv.data.shadowData.SPVProjectData;

/**
 * A Gantt view of the window (the program's Gantt): the task table of a view of the project
 * file beside its bar chart, with the filter bar above; it can zoom its chart, copy its
 * selection, export its table and expand or collapse its tasks.
 */
public class TimelineModel implements TabContent, FilterHost, DocumentHandler, Selectable, ViewListener,
        ButtonItem {

    /** Switch the task table reads; off unless a debugging session sets it. */
    public static int flag = 0;

    private final CellStyleSet styleSet;
    private final ResultTable table;
    private final ChartView chart;
    private final TimelinePanel header;
    private final FilterToolBar filterBar;
    private final JSplitPane splitPane;
    private SPVProjectData projectData = null;

    public TimelineModel(CellStyleSet styleSet) {
        this.styleSet = styleSet;
        table = new ResultTable();
        chart = new ChartView(table);
        header = new TimelinePanel(chart);
        JScrollPane tableScroll = new JScrollPane(table);
        JScrollPane chartScroll = new JScrollPane(chart);
        chartScroll.setColumnHeaderView(header);
        chartScroll.getVerticalScrollBar().setModel(tableScroll.getVerticalScrollBar().getModel());
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tableScroll, chartScroll);
        splitPane.setDividerLocation(500);
        filterBar = new FilterToolBar(styleSet.getName(), this, false);
        RecordTableModel model = table.getRecordModel();
        for (int column = 0; column < 11; column++) {
            table.addResultColumn(model.getColumn(column));
        }
    }

    public String getName() {
        return styleSet.getName();
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public JComponent getComponent() {
        return splitPane;
    }

    @Override
    public CellStyleSet getStyleSet() {
        return styleSet;
    }

    /** Shows the task's subtasks when it is expanded, hides them when it is collapsed. */
    @Override
    public void handleEvent(Account account) {
        refresh(false);
    }

    public TimelineModel getModel() {
        return this;
    }

    /** The names of the task table's columns. */
    public AccountTable getTableModel() {
        return table.getRecordModel();
    }

    public Component getFocusComponent() {
        return table;
    }

    public FilterToolBar getFilterToolBar() {
        return filterBar;
    }

    /** Applies the filter of the bar to the task table (true first shows every task again). */
    public void applyFilter(boolean removeAll, FilterToolBar bar) {
        table.refresh(removeAll, bar);
        chart.repaint();
    }

    /** Shows every task again, then those the filter bar lets through. */
    public void refresh(boolean removeAll) {
        applyFilter(removeAll, filterBar);
    }

    /** The shadow data of the document (annotations of its tasks). */
    public void setProjectData(SPVProjectData projectData) {
        this.projectData = projectData;
    }

    public SPVProjectData getProjectData() {
        return projectData;
    }

    /** Forgets the tasks shown (before the view is filled again). */
    public void reset() {
        table.getRecordModel().clearSelection();
    }

    public boolean contains(Account account) {
        return table.getRecordModel().indexOf(account.getId()) >= 0;
    }

    /** Expands or collapses the task of the id. */
    public void setExpanded(Integer id, boolean expanded) {
        RecordTableModel model = table.getRecordModel();
        model.setSelected(id, expanded);
        table.revalidate();
        table.repaint();
        chart.repaint();
    }

    /** Expands (true) or collapses every task. */
    public void setAllExpanded(boolean expanded) {
        RecordTableModel model = table.getRecordModel();
        if (expanded) {
            model.selectAll();
        } else {
            model.clearSelection();
        }
        applyFilter(false, filterBar);
    }

    /** Shows the tasks down to the outline level of the view of the file. */
    public void applyLevels() {
        filterBar.applyDefaults();
        applyFilter(true, filterBar);
    }

    /** Whether a click selects cells (true) or navigates. */
    public void setSelectionMode(boolean selecting) {
        table.setCellSelectionEnabled(selecting);
        table.setRowSelectionAllowed(true);
    }

    @Override
    public void handleDocument(ActiveDocument document) throws OutOfMemoryError, Exception {
        table.getRecordModel().load(document, false, filterBar::onDepthChanged);
        table.getRecordModel().fireTableStructureChanged();
        applyFilter(true, filterBar);
    }

    @Override
    public int getLevel() {
        return chart.getMode();
    }

    @Override
    public void setLevel(int level) {
        chart.setMode(level);
        header.refresh();
    }

    /** Zooms the chart out (true) or in. */
    @Override
    public void zoom(boolean out) {
        int level = getLevel() + (out ? 1 : -1);
        if (level >= 0 && level <= 4) {
            setLevel(level);
        }
    }

    @Override
    public void copySelection() {
        ViewTables.copy(table);
    }

    @Override
    public void selectAll() {
        table.selectAll();
    }

    /** Writes the task table to a CSV or HTML file the user chooses. */
    @Override
    public void export(int format) {
        ViewTables.export(table, format);
    }
}
