/*
 * Shows the task usage view as a flat table in which each task row is followed by rows for its
 * resource assignments. loadProject rebuilds the rows from the project's file, and refresh only
 * redraws them from the same list. init builds the table and scroll pane and has to run before
 * getTable, getMainComponent or getHeaderPanel return anything usable.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Project;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJTimeUnit;

/**
 * The task usage view of the main window (view 3): each task with the resources assigned to it,
 * their work, start and finish.
 */
public class EditorPanel implements TableSource, FileManager, GroupedTablePanel {

    private JTable table = null;
    private JScrollPane scrollPane = null;
    /**
     * The model is created with the panel, so loadProject can fill it before or after init.
     */
    private final UsageModel model = new UsageModel();

    public void init() {
        table = new JTable(model);
        table.setRowHeight(19);
        table.setCellSelectionEnabled(true);
        scrollPane = new JScrollPane(table);
    }

    /** Reads the rows again. */
    public void refresh() {
        // Keeps the current rows; only loadProject reads the project again.
        model.fireTableDataChanged();
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public JComponent getMainComponent() {
        return scrollPane;
    }

    @Override
    public void loadProject(Project project) {
        model.load(project);
    }

    @Override
    public JTable getTable() {
        return table;
    }

    @Override
    public JPanel getHeaderPanel() {
        JPanel header = new JPanel();
        // A Swing component has one parent, so adding the header here takes it out of any
        // container that held it before.
        header.add(table.getTableHeader());
        return header;
    }

    @Override
    public JComponent getFooterComponent() {
        return null;
    }

    /** The rows of the view: a task followed by its assignments. */
    private static class UsageModel extends AbstractTableModel {

        private final List<Object> rows = new ArrayList<Object>();

        void load(Project project) {
            rows.clear();
            // A null project or file leaves the table empty after the clear.
            if (null != project && null != project.getFile()) {
                for (SteelJTask task : project.getFile().getAllNonBlankTasks()) {
                    rows.add(task);
                    // A task without an assignment list still gets its own row.
                    if (null != task.getResourceAssignments()) {
                        rows.addAll(task.getResourceAssignments());
                    }
                }
            }
            fireTableDataChanged();
        }

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            // The columns are name, work, start and finish, in the order of getColumnName.
            return 4;
        }

        @Override
        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return Messages.localize("NAME");
                case 1:
                    return Messages.localize("COL_NAME_WORK");
                case 2:
                    return Messages.localize("COL_NAME_START");
                default:
                    return Messages.localize("COL_NAME_FINISH");
            }
        }

        @Override
        public Object getValueAt(int row, int column) {
            Object item = rows.get(row);
            if (item instanceof SteelJTask) {
                SteelJTask task = (SteelJTask) item;
                switch (column) {
                    case 0:
                        return task.get(1);
                    case 1:
                        // Task rows leave work blank; only assignment rows show hours.
                        return "";
                    case 2:
                        return null == task.getStart() ? "" : DateFormats.formatDefault(task.getStart());
                    default:
                        return null == task.getFinish() ? "" : DateFormats.formatDefault(task.getFinish());
                }
            }
            // Every row that is not a task was added from an assignment list, so the cast holds
            // for rows filled by load.
            SteelJResourceAssignment assignment = (SteelJResourceAssignment) item;
            switch (column) {
                case 0:
                    // Four leading spaces set the resource under its task in the name column.
                    return null == assignment.getResource() ? "" : "    " + assignment.getResource().getName();
                case 1:
                    // Work is rounded to two decimals and given a unit: 7.456 hours gives
                    // round(745.6) = 746, which shows as 7.46h.
                    return null == assignment.getWork() ? ""
                            : Math.round(assignment.getWork().getDuration(SteelJTimeUnit.HOURS_VALUE) * 100) / 100.0 + "h";
                case 2:
                    return null == assignment.getStart() ? "" : DateFormats.formatDefault(assignment.getStart());
                default:
                    return null == assignment.getFinish() ? "" : DateFormats.formatDefault(assignment.getFinish());
            }
        }
    }
}
