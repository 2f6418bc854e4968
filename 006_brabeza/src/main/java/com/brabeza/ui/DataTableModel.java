package com.brabeza.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import com.brabeza.LogEntry;
import com.brabeza.Project;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;

/**
 * The resource sheet: one row per resource of the project, with the columns of
 * ColumnDefinition (ID, name, initials, group, maximum units, rates, cost per use, accrual,
 * work).
 */
public class DataTableModel extends AbstractTableModel {

    private final List<SteelJResource> rows = new ArrayList<SteelJResource>();

    /** For the 007 task usage chart: the grid whose rows the chart follows, else null. */
    private TaskUsageModel chartSource = null;
    /** For the 007 task usage chart: the zoom of its time scale (0 days ... 4 months). */
    private int mode = 0;
    private final List<ColumnDescriptor> descriptors = new ArrayList<ColumnDescriptor>();

    public DataTableModel() {
    }

    /** Debugging switches of the 067/070 resource usage views; false in normal use. */
    public static boolean debug = false;
    public static boolean flag = false;
    /** Set, the 067 usage chart draws selected cells like the others. */
    public static boolean hideSelection = false;

    /**
     * For the left table of the 067/070 resource usage views: the same resources as a list the
     * period table beside it reads its rows from (HeaderTableModel), else null.
     */
    private HistoryTableModel resourceList = null;

    /**
     * The left table of a 067/070 resource usage view: the resources of the loaded file (the
     * resource sheet's columns), kept in step with the given list.
     */
    public DataTableModel(HistoryTableModel resourceList) {
        this.resourceList = resourceList;
    }

    /** The resources of a usage view's left table as the period table reads them. */
    public HistoryTableModel getResourceList() {
        return resourceList;
    }

    /** Reads the resources of the file and lists those with the given unique IDs (null: all). */
    public void load(SteelJFile file, Vector ids) {
        DataLoader.load(file);
        setRows(ids);
    }

    /** The 070 view's name of {@link #load(SteelJFile, Vector)}. */
    public void setData(SteelJFile file, Vector ids) {
        load(file, ids);
    }

    /** Lists only the loaded resources with the given unique IDs; null lists all. */
    public void setRows(Vector ids) {
        rows.clear();
        for (SteelJResource resource : DataLoader.getResources()) {
            if (null == ids || ids.contains(resource.getUniqueId())) {
                rows.add(resource);
            }
        }
        if (null != resourceList) {
            resourceList.setRows(ids);
        }
        fireTableDataChanged();
    }

    /**
     * The 007 task usage chart: one row per row of the grid (a task or an assignment), one column
     * per period of the time scale, each cell the work of the row in the period.
     */
    public DataTableModel(TaskUsageModel chartSource) {
        this.chartSource = chartSource;
    }

    /** Sets the zoom of the chart's time scale and builds its periods over the project's dates. */
    public void setMode(int mode) {
        this.mode = mode;
        descriptors.clear();
        com.brabeza.Data document = MainWindow.getDocument();
        java.util.Date start = document == null ? null : document.getStartDate();
        java.util.Date finish = document == null ? null : document.getEndDate();
        if (start != null && finish != null) {
            java.util.GregorianCalendar cal = new java.util.GregorianCalendar();
            cal.setTime(start);
            CalendarUtil.truncate(cal, mode >= 3);
            int index = 0;
            while (!cal.getTime().after(finish)) {
                String id = Long.toString(cal.getTimeInMillis());
                descriptors.add(new ColumnDescriptor(id, 60, SwingConstants.RIGHT, index++, id));
                switch (mode) {
                case 0:
                    cal.add(java.util.Calendar.DAY_OF_MONTH, 1);
                    break;
                case 1:
                    cal.add(java.util.Calendar.DAY_OF_MONTH, 3);
                    break;
                case 2:
                    cal.add(java.util.Calendar.DAY_OF_MONTH, 7);
                    break;
                default:
                    cal.add(java.util.Calendar.MONTH, 1);
                }
            }
        }
        fireTableStructureChanged();
    }

    public int getMode() {
        return mode;
    }

    /** The period of the chart's column. */
    public ColumnDescriptor getDescriptor(int column) {
        return descriptors.get(column);
    }

    /** The work of the chart's row (a task with its sub-tasks, or an assignment) in the period. */
    private Object chartValueAt(int row, int column) {
        int[] visible = TaskUsageModel.getVisibleRows();
        if (visible == null || row < 0 || row >= visible.length) {
            return "";
        }
        java.util.Date date = new java.util.Date(Long.parseLong(descriptors.get(column).identifier.toString()));
        Object rowObject = TaskUsageModel.getItemAt(visible[row]);
        Object work = null;
        if (rowObject instanceof com.brabeza.steelj.SteelJTask) {
            work = taskWork((com.brabeza.steelj.SteelJTask) rowObject, date);
        } else if (rowObject instanceof com.brabeza.Part) {
            com.brabeza.steelj.SteelJResourceAssignment assignment = ((com.brabeza.Part) rowObject).getAssignment().getSource();
            work = com.brabeza.spv.gui.ResourceAssignmentData.getWorkForResourceAssignment(assignment, date, mode);
        }
        return work == null ? "" : work;
    }

    private com.brabeza.spv.BrabezaDuration taskWork(com.brabeza.steelj.SteelJTask task, java.util.Date date) {
        com.brabeza.spv.BrabezaDuration own = com.brabeza.spv.gui.ResourceAssignmentData.calculateWork(task, date, mode);
        double children = 0;
        if (task.getChildTasks() != null) {
            for (com.brabeza.steelj.SteelJTask child : task.getChildTasks()) {
                com.brabeza.spv.BrabezaDuration work = taskWork(child, date);
                if (work != null) {
                    children += work.getValue();
                }
            }
        }
        if (children == 0) {
            return own;
        }
        return new com.brabeza.spv.BrabezaDuration(children + (own == null ? 0 : own.getValue()),
                com.brabeza.steelj.SteelJTimeUnit.HOURS);
    }

    /** Fills the rows from the resources of the project. */
    public void setData(Project project) {
        rows.clear();
        if (null != project && null != project.getFile()) {
            rows.addAll(project.getFile().getAllResources());
        }
        DataLoader.load(project);
        fireTableDataChanged();
    }

    public ColumnDefinition getColumnDefinition(int column) {
        return ColumnDefinition.forColumn(column);
    }

    /** The resource of the given row, when it is a LogEntry; else null. */
    public LogEntry getEntry(int row) {
        SteelJResource resource = (row >= 0 && row < rows.size()) ? rows.get(row) : null;
        return resource instanceof LogEntry ? (LogEntry) resource : null;
    }

    @Override
    public int getRowCount() {
        if (chartSource != null) {
            return chartSource.getRowCount();
        }
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        if (chartSource != null) {
            return descriptors.size();
        }
        return ColumnDefinition.columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        if (chartSource != null) {
            return descriptors.get(column).m_title;
        }
        return ColumnDefinition.columnNames[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        if (chartSource != null) {
            return chartValueAt(row, column);
        }
        SteelJResource resource = rows.get(row);
        switch (column) {
            case 0:
                return resource.getID();
            case 1:
                return resource.getName();
            case 2:
                return resource.getInitials();
            case 3:
                return resource.getGroup();
            case 4:
                return resource.getMaxUnits();
            case 5:
                return resource.getStandardRate();
            case 6:
                return resource.getOvertimeRate();
            case 7:
                return resource.getCostPerUse();
            case 8:
                return resource.getAccrueAt();
            default:
                return Math.round(DataLoader.totalWork(resource) * 100) / 100.0;
        }
    }
}
