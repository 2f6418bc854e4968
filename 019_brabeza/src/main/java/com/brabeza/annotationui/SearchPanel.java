package com.brabeza.annotationui;

import java.awt.Component;
import java.util.LinkedList;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A task view of the annotationui window: the tasks of the open file that pass the view's
 * filters (those of its filter bar and of its columns), in a table with their first annotation.
 * A new view joins the window's views (the first one is the view the reset command resets).
 */
public class SearchPanel extends JScrollPane implements FilterHost {

    /** Flow flag of the annotation command (false in normal runs). */
    public static boolean guardFlag = false;

    final AppContext owner;
    final LinkedList<FilterCriteria> filters = new LinkedList<FilterCriteria>();
    private final TaskFilterModel model;
    private final SearchField field;
    private final JTable table;

    public SearchPanel(AppContext owner, String name) {
        this.owner = owner;
        setName(name);
        field = new SearchField(this);
        model = new TaskFilterModel(this);
        table = new JTable(model);
        table.setName(name);
        setViewportView(table);
        MainWindow.views.add(this);
        if (null == AppContext.view) {
            AppContext.view = this;
        }
    }

    /** The table of the view (named after the view). */
    static Component getTarget(SearchPanel panel) {
        return panel.table;
    }

    /** Shows the view's tasks again with its filters. */
    static void refresh(SearchPanel panel) {
        panel.reload();
    }

    /** Shows the annotations of the view's tasks again. */
    static void reloadAnnotations(SearchPanel panel) {
        panel.model.fireTableDataChanged();
    }

    public TaskFilterModel getFilterModel() {
        return model;
    }

    public TaskFilterModel getModel() {
        return model;
    }

    public SearchField getFilterField() {
        return field;
    }

    public JScrollPane getScrollPane() {
        return this;
    }

    /** Whether the view applies its filters. */
    public void setActive(boolean active) {
        model.setActive(active);
    }

    /** Takes the tasks again. */
    public void reload() {
        model.update();
        repaint();
    }

    /** Forgets the view's filters and search text and shows all its tasks from the top. */
    public void reset() {
        filters.clear();
        field.setText("");
        model.reset();
        setPosition(0);
    }

    /** Scrolls to the row. */
    public void setPosition(int row) {
        if (row >= 0 && row < table.getRowCount()) {
            table.scrollRectToVisible(table.getCellRect(row, 0, true));
        }
    }

    /** The filter bar's criteria become the view's filters (one per combo that has a filter). */
    public void filterChanged(boolean applyFilter, DateFilterToolBar bar) {
        filters.clear();
        for (String value : bar.getValues()) {
            filters.add(new FilterCriteria(value, value));
        }
        reload();
    }
}
