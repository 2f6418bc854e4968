package com.brabeza.annotationui;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import com.brabeza.LocaleSource;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.steelj.SteelJTask;

/**
 * The rows of a {@link SearchPanel}: the tasks of the open file that pass the panel's filters and
 * whose name holds the text of its search field, with ID, name, start, finish and first
 * annotation. While inactive the model lets every task pass.
 */
public class TaskFilterModel extends AbstractTableModel {

    static final int COLUMN_ID = 0;
    static final int COLUMN_NAME = 1;
    static final int COLUMN_START = 2;
    static final int COLUMN_FINISH = 3;
    static final int COLUMN_ANNOTATION = 4;

    final SearchPanel panel;
    private final List<SteelJTask> rows = new LinkedList<SteelJTask>();
    private boolean active = true;

    TaskFilterModel(SearchPanel panel) {
        this.panel = panel;
    }

    /** Forgets the rows. */
    public void clear() {
        rows.clear();
        fireTableDataChanged();
    }

    /** Takes the tasks of the open file again. */
    public void update() {
        rows.clear();
        LocaleSource source = AppContext.getLocaleSource();
        if (null != source) {
            String text = panel.getFilterField().getText().trim().toLowerCase();
            for (SteelJTask task : source.getAllNonBlankTasks()) {
                if (!active || (passes(source, task) && matches(task, text))) {
                    rows.add(task);
                }
            }
        }
        fireTableDataChanged();
    }

    /** Takes the tasks again, from an empty list. */
    public void reset() {
        clear();
        update();
    }

    public void setActive(boolean isActive) {
        active = isActive;
    }

    public boolean isActive() {
        return active;
    }

    private boolean passes(LocaleSource source, SteelJTask task) {
        for (FilterCriteria criteria : panel.filters) {
            if (!source.evaluateTaskByFilterNameNoChildren(task, criteria.getDescription())) {
                return false;
            }
        }
        return true;
    }

    private static boolean matches(SteelJTask task, String text) {
        if (text.length() == 0) {
            return true;
        }
        Object name = task.get(1);
        return null != name && name.toString().toLowerCase().contains(text);
    }

    /** The task of the row. */
    public SteelJTask getTask(int row) {
        return rows.get(row);
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return 5;
    }

    public Object getValueAt(int row, int column) {
        SteelJTask task = rows.get(row);
        switch (column) {
            case COLUMN_ID:
                return task.getUniqueId();
            case COLUMN_NAME:
                return task.get(1);
            case COLUMN_START:
            case COLUMN_FINISH:
                Object date = task.get(column == COLUMN_START ? 2 : 3);
                return (date instanceof Date) ? DateFormats.formatDefault((Date) date) : "";
            case COLUMN_ANNOTATION:
                Annotation annotation = (null == task.getUniqueId()) ? null
                        : AnnotationsUtils.getFirstAnnotation(task.getUniqueId());
                return (null == annotation) ? "" : annotation.getText();
            default:
                return "";
        }
    }
}
