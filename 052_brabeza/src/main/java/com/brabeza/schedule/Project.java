package com.brabeza.schedule;

import java.util.LinkedList;
import java.util.Vector;

import javax.swing.SwingConstants;

import net.sf.mpxj.ResourceAssignment;

import com.brabeza.Activity;
import com.brabeza.DetailResultValue;
import com.brabeza.Profile;
import com.brabeza.Resource2;
import com.brabeza.spv.gui.taskusage.TaskUsageGridColumnData;
import com.brabeza.steelj.SteelJResource;

/**
 * The grid of the task usage view (the main program's TaskUsageGridTableModel): each task of the
 * file followed by its resource assignments, with their ID, name, work, duration, start and
 * finish. Its rows are shared by every instance, as the period grid reads them by position.
 */
public class Project extends ScheduleRows {

    /** An opaque flag of the period grid; false unless set. */
    public static boolean disabled = false;

    private static Vector<Object> items = new Vector<Object>();
    private static int[] rowIndexes = new int[0];

    private static final int[] COLUMNS = {
        TaskUsageGridColumnData.TASK_ID, TaskUsageGridColumnData.TASK_NAME, TaskUsageGridColumnData.WORK,
        TaskUsageGridColumnData.DURATION, TaskUsageGridColumnData.START_DATE, TaskUsageGridColumnData.FINISH_DATE
    };

    private final Vector<ColumnInfo> columns = new Vector<ColumnInfo>();

    public Project() {
        for (int i = 0; i < COLUMNS.length; i++) {
            int width = (0 == i) ? 25 : (1 == i) ? 180 : 60;
            int alignment = (1 == i) ? SwingConstants.LEFT : SwingConstants.RIGHT;
            String title = TaskUsageGridColumnData.COLUMN_NAMES[COLUMNS[i]];
            columns.add(new ColumnInfo(title, width, alignment, i, title));
        }
    }

    /**
     * Reads the tasks of the file and their assignments; with a list of unique IDs, only the tasks
     * of the list.
     */
    public void loadProfile(Profile profile, Vector ids) {
        Vector<Object> rows = new Vector<Object>();
        for (DetailResultValue task : profile.getEntries()) {
            if (task.isHeader() || (null != ids && !ids.contains(task.getNode()))) {
                continue;
            }
            rows.add(task);
            LinkedList<ResourceAssignment> assignments = new LinkedList<ResourceAssignment>(
                    task.getTask().getMpxjTask().getResourceAssignments());
            for (ResourceAssignment assignment : assignments) {
                if (null == assignment.getResource() || null == assignment.getUnits()) {
                    continue;
                }
                Resource2 row = new Resource2(assignment, profile);
                row.setTask(task.getTask());
                row.setResource(profile.getResourceByUniqueId(assignment.getResource().getUniqueID()));
                rows.add(row);
            }
        }
        items = rows;
        rowIndexes = new int[rows.size()];
        for (int i = 0; i < rowIndexes.length; i++) {
            rowIndexes[i] = i;
        }
        fireTableDataChanged();
    }

    /** The rows: tasks and assignments. */
    public static Vector<Object> getItems() {
        return items;
    }

    /** The object of the row at this position of the rows. */
    public static Object getSource(int index) {
        return items.get(index);
    }

    /** The position in the rows of each row shown. */
    public static int[] getColumnIndexes() {
        return rowIndexes;
    }

    @Override
    public int getRowCount() {
        return rowIndexes.length;
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public String getColumnName(int column) {
        return columns.get(column).m_title;
    }

    @Override
    public ColumnInfo getColumn(int column) {
        return columns.get(column);
    }

    @Override
    public Object getRowObject(int row) {
        return items.get(rowIndexes[row]);
    }

    /**
     * True when the resource of this key is over-allocated: at the start of one of its
     * assignments, the units of its assignments running then add up to more than 100 %.
     */
    @Override
    public boolean hasWarning(Integer key) {
        Vector<Resource2> own = new Vector<Resource2>();
        for (Object item : items) {
            if (item instanceof Resource2) {
                SteelJResource resource = ((Resource2) item).getResource();
                if (null != resource && key.equals(Activity.of(resource).getKey())) {
                    own.add((Resource2) item);
                }
            }
        }
        for (Resource2 assignment : own) {
            if (null == assignment.getStart()) {
                continue;
            }
            double units = 0;
            for (Resource2 other : own) {
                if (null != other.getStart() && null != other.getFinish()
                        && !other.getStart().after(assignment.getStart())
                        && other.getFinish().after(assignment.getStart())) {
                    units += other.getUnitsValue();
                }
            }
            if (units > 100) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object item = getRowObject(row);
        if (item instanceof DetailResultValue) {
            DetailResultValue task = (DetailResultValue) item;
            switch (COLUMNS[column]) {
                case TaskUsageGridColumnData.TASK_ID:
                    return task.getValue(0);
                case TaskUsageGridColumnData.TASK_NAME:
                    return task.getName();
                case TaskUsageGridColumnData.WORK:
                    return task.getValue(183);
                case TaskUsageGridColumnData.DURATION:
                    return task.getValue(4);
                case TaskUsageGridColumnData.START_DATE:
                    return task.getValue(2);
                case TaskUsageGridColumnData.FINISH_DATE:
                    return task.getValue(3);
                default:
                    return "";
            }
        }
        if (item instanceof Resource2) {
            Resource2 assignment = (Resource2) item;
            switch (COLUMNS[column]) {
                case TaskUsageGridColumnData.TASK_NAME:
                    return (null == assignment.getResource()) ? "" : assignment.getResource().getName();
                case TaskUsageGridColumnData.WORK:
                    return assignment.getWork();
                case TaskUsageGridColumnData.START_DATE:
                    return assignment.getStart();
                case TaskUsageGridColumnData.FINISH_DATE:
                    return assignment.getFinish();
                default:
                    return "";
            }
        }
        return "";
    }
}
