/*
 * Backs a Swing table for the Gantt view. It keeps a flat list of tasks, whose indexes are the
 * model rows, and a TaskTree that decides which rows are shown and which are highlighted. It also
 * keeps an array of visible-row indexes that maps table rows to model rows. retrieveData must run
 * first to fill the list and build the tree. After that, visibility, highlight and expand/collapse
 * changes go through the tree and mark the row index stale, and the index is rebuilt lazily on the
 * next row count or cell read. Cell values come from mapping a column to its SteelJ field number
 * and formatting that field of the task. The model also tracks an active task for stepping through
 * rows, and it splices subproject tasks in after their parent when the subproject event manager
 * reports them.
 */
package com.brabeza.spv.gui.gantt;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.BrabezaDuration;
import com.brabeza.spv.TaskTree;
import com.brabeza.spv.gui.HasActiveTask;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.subprojects.SubprojectEventListener;
import com.brabeza.spv.subprojects.SubprojectEventManager;
import com.brabeza.steelj.SteelJColumn;
import com.brabeza.steelj.SteelJConstraintType;
import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJRelationList;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJTaskMode;
import com.brabeza.steelj.SteelJTaskType;
import com.brabeza.steelj.SteelJViewColumn;

import java.awt.Color;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;

public class GanttTableModel extends AbstractTableModel implements TableColumnModelListener,
        HasActiveTask, SubprojectEventListener
{
    /**
     * Localized labels returned for Boolean-valued fields in getValueFromColumnConstant.
     */
    static final String strYes = SPVStrings.getString("YES_LIKE_PROJECT");
    static final String strNo = SPVStrings.getString("NO_LIKE_PROJECT");
    private TaskTree taskTree = null;
    /**
     * Static, so every instance reads and writes the same task list; each constructor and each
     * non-empty retrieveData replaces it. Indexes into it are the model rows used throughout.
     */
    private static Vector<SteelJTask> allTasks = null;
    /**
     * Number of visible rows; updateRowCount keeps it equal to vrows.length.
     */
    private int visibleRowCount = 0;
    /**
     * True when the tree's visibility may have changed since vrows was built; getRowCount,
     * getValueAt and getModelRowFromVisibleRow rebuild when they see it.
     */
    private boolean vrowsIsDirty = false;
    private boolean[] vis;
    /**
     * Highlight colour per entry, taken from the tree's highlight array; null means no highlight.
     */
    private Color[] vhigh;
    /**
     * Model row for each visible row, in ascending order; for example, vis [true,false,true,true]
     * gives [0,2,3].
     */
    private int[] vrows;
    /**
     * Maps a task's unique id to its index in allTasks; rebuilt each time allTasks is replaced or
     * extended.
     */
    private HashMap<Integer, Integer> uniqueIdsToModelRows;
    private Vector<SteelJViewColumn> allColumns = null;
    /**
     * Model row of the active task; -1 until one is set.
     */
    private int activeTaskIndex = -1;
    /**
     * Largest outline level (task field 8) seen while loading or while adding subproject tasks.
     */
    private int maxOutlineLevel = 0;

    /**
     * Registering here means the model receives subproject events from construction onward; the
     * shared static task list is reset to empty for every new instance.
     */
    public GanttTableModel() {
        allTasks = new Vector<SteelJTask>();
        this.uniqueIdsToModelRows = new HashMap<>();
        loadAllColumns();
        SubprojectEventManager.instance().addListener(this);
    }

    /**
     * Builds 230 column descriptors, one for each SteelJ field number from 0 to 229, with a
     * default width of 60 and right alignment. Columns 0, 1 and 6, and the block 150 to 179 plus
     * 184, get their own widths; all of these except column 0 are left aligned.
     */
    public void loadAllColumns() {
        allColumns = new Vector<SteelJViewColumn>(230);
        for (int i = 0; i < 230; i++) {
            int colWidth = 60;
            SteelJViewColumn.Alignments colAlignment = SteelJViewColumn.Alignments.RIGHT;
            switch (i) {
                case 0:
                    colWidth = 25;
                    break;
                case 1:
                    colWidth = 280;
                    colAlignment = SteelJViewColumn.Alignments.LEFT;
                    break;
                case 6:
                    colWidth = 210;
                    colAlignment = SteelJViewColumn.Alignments.LEFT;
                    break;
                case 150:
                case 151:
                case 152:
                case 153:
                case 154:
                case 155:
                case 156:
                case 157:
                case 158:
                case 159:
                case 160:
                case 161:
                case 162:
                case 163:
                case 164:
                case 165:
                case 166:
                case 167:
                case 168:
                case 169:
                case 170:
                case 171:
                case 172:
                case 173:
                case 174:
                case 175:
                case 176:
                case 177:
                case 178:
                case 179:
                case 184:
                    colWidth = 150;
                    colAlignment = SteelJViewColumn.Alignments.LEFT;
                    break;
            }
            // Applied after the switch, so the special widths are scaled as well whenever the OS
            // detector reports 1.
            if (SPVUtils.osDetector() == 1) {
                colWidth = (int) SPVUtils.scaleDimension(colWidth);
            }
            // The loop index serves as the SteelJ id that getValueAt looks up, so list position
            // and field number stay equal.
            allColumns.add(new SteelJViewColumn(i, colAlignment, colWidth));
        }
    }

    /**
     * Replaces the visibility array directly without touching vrows or the dirty flag; the next
     * updateRowCount overwrites it from the tree.
     */
    public void setVis(boolean[] argVis) {
        vis = argVis;
    }

    public void setHigh(Color[] argColor) {
        vhigh = argColor;
    }

    /**
     * Rebuilds vrows from the tree: each true entry of vis adds its index, in order. For vis
     * [true,false,true,true], temp gets 0, 2 and 3, visibleRowCount becomes 3, and vrows is that
     * prefix. Needs a loaded taskTree.
     */
    public void updateRowCount() {
        vis = taskTree.getVisArray();
        vhigh = taskTree.getHighArray();
        int[] temp = new int[vis.length];
        int j = 0;
        for (int i = 0; i < vis.length; i++) {
            if (vis[i]) {
                temp[j++] = i;
            }
        }
        visibleRowCount = j;
        vrows = new int[visibleRowCount];
        System.arraycopy(temp, 0, vrows, 0, visibleRowCount);
        vrowsIsDirty = false;
    }

    /**
     * Rebuilding here keeps the row count the table sees in step with the latest filter or expand
     * state.
     */
    @Override
    public int getRowCount() {
        if (vrowsIsDirty) {
            updateRowCount();
        }
        return visibleRowCount;
    }

    @Override
    public int getColumnCount() {
        return allColumns.size();
    }

    @Override
    public String getColumnName(int column) {
        return getColumnAt(column).getTitle();
    }

    public SteelJViewColumn getColumnAt(int column) {
        return allColumns.elementAt(column);
    }

    @Override
    public boolean isCellEditable(int nRow, int nCol) {
        return false;
    }

    /**
     * Takes a visible row, maps it through vrows to a model row, and maps the column to its SteelJ
     * id before formatting. Rows or columns out of range give an empty string; any exception is
     * logged and yields null.
     */
    @Override
    public Object getValueAt(int row, int col) {
        Object value = null;
        try {
            if (vrowsIsDirty) {
                updateRowCount();
            }
            // Checked after the rebuild, so the bound is the current visible-row count.
            if (row < 0 || row >= vrows.length || col < 0 || col >= allColumns.size()) {
                return "";
            }
            int visibleRowIndex = vrows[row];
            SteelJViewColumn column = getColumnAt(col);
            int columnIndex = column.getSteelJId();
            value = getModelValueAt(visibleRowIndex, columnIndex);
        } catch (Exception e) {
            OutMan.severe(String.valueOf(e));
        }
        return value;
    }

    /**
     * Here the row is a model row; a row outside allTasks gives an empty string instead of an
     * exception.
     */
    public Object getModelValueAt(int row, int columnConstant) {
        if (row >= 0 && row < allTasks.size()) {
            Object value = null;
            SteelJTask task = allTasks.elementAt(row);
            if (task.isBlank()) {
                if (columnConstant == 0 || columnConstant == 181) {
                    value = getValueFromColumnConstant(columnConstant, allTasks.elementAt(row));
                } else {
                    // Blank tasks return null for all columns except 0 and 181
                    value = null;
                }
            } else {
                value = getValueFromColumnConstant(columnConstant, allTasks.elementAt(row));
            }
            return value;
        } else {
            return "";
        }
    }

    /**
     * Formats one field of a task for display. Field numbers of 230 and up are logged and shown as
     * empty. Duration-type fields are handled before the switch, so no case below ever receives
     * them.
     */
    private Object getValueFromColumnConstant(int colIndex, SteelJTask task) {
        if (colIndex >= 230) {
            OutMan.severe(SPVStrings.getString("TTM_NOT_VALID_COLUMN"));
            return "";
        }

        // Duration columns prefer the task's duration text when it is present
        if (SteelJColumn.getColumn(colIndex).getType() == SteelJColumn.Types.DURATION) {
            // When present, the same duration text is returned for every duration-type field of
            // the task; otherwise the raw SteelJDuration is wrapped in a BrabezaDuration.
            String durationText = task.getDurationText();
            if (durationText == null || durationText.isEmpty()) {
                return new BrabezaDuration((SteelJDuration) task.get(colIndex));
            } else {
                return durationText;
            }
        }

        switch (colIndex) {
            case 2: {
                // A non-empty start text overrides the stored start value; field 3 below does the
                // same with the finish text.
                String startText = task.getStartText();
                if (startText == null || startText.isEmpty()) {
                    return task.get(colIndex);
                } else {
                    return startText;
                }
            }
            case 3: {
                String finishText = task.getFinishText();
                if (finishText == null || finishText.isEmpty()) {
                    return task.get(colIndex);
                } else {
                    return finishText;
                }
            }
            // Fields 1 and 6 never come back null; a missing value becomes an empty string.
            case 1:
            case 6: {
                String name = (String) task.get(colIndex);
                if (name == null || name.isEmpty()) {
                    name = "";
                }
                return name;
            }

            // These fields must hold a Boolean, which is shown as the localized yes or no label.
            case 7:
            case 11:
            case 60:
            case 61:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
            case 94:
            case 95:
            case 96:
            case 139:
            case 189:
            case 191: {
                return ((Boolean) task.get(colIndex)).booleanValue() ? strYes : strNo;
            }
            // Joins field 0 of each predecessor task with commas. For predecessors with IDs 4 and
            // 7, the loop builds "4,7," and the trim below gives "4,7"; with no relation list the
            // result is empty.
            case 9: {
                SteelJRelationList relationList = (SteelJRelationList) task.get(9);
                String predecessors = "";
                if (null != relationList) {
                    for (SteelJRelation relation : relationList.getRelationList()) {
                        SteelJTask predTask = relation.getSteeljTask();
                        predecessors = predecessors + predTask.get(0); // ID of this task
                        predecessors = predecessors + ",";
                    }
                }
                // Drops the trailing comma; an empty string is left unchanged.
                if (predecessors.length() > 1) {
                    predecessors = predecessors.substring(0, predecessors.length() - 1);
                }
                return predecessors;
            }
            // Maps the constraint type to its localized label; a missing type, or one not listed,
            // gives an empty string.
            case 25: {
                SteelJConstraintType type = ((SteelJConstraintType) task.get(colIndex));
                if (null == type) {
                    return "";
                }
                switch (type) {
                    case AS_LATE_AS_POSSIBLE:
                        return SPVStrings.getString("AS_LATE_AS_POSSIBLE");
                    case AS_SOON_AS_POSSIBLE:
                        return SPVStrings.getString("AS_SOON_AS_POSSIBLE");
                    case FINISH_NO_EARLIER_THAN:
                        return SPVStrings.getString("FINISH_NO_EARLIER_THAN");
                    case FINISH_NO_LATER_THAN:
                        return SPVStrings.getString("FINISH_NO_LATER_THAN");
                    case MUST_FINISH_ON:
                        return SPVStrings.getString("MUST_FINISH_ON");
                    case MUST_START_ON:
                        return SPVStrings.getString("MUST_START_ON");
                    case START_NO_EARLIER_THAN:
                        return SPVStrings.getString("START_NO_EARLIER_THAN");
                    case START_NO_LATER_THAN:
                        return SPVStrings.getString("START_NO_LATER_THAN");
                    default:
                        return "";
                }
            }
            case 180: {
                SteelJTaskType steeljTaskType = (SteelJTaskType) task.get(colIndex);
                // Fixed units and fixed work have their own labels; any other type shows the fixed
                // duration label.
                switch (steeljTaskType) {
                    case FIXED_UNITS:
                        return SPVStrings.getString("FIXED_UNITS");
                    case FIXED_WORK:
                        return SPVStrings.getString("FIXED_WORK");
                    default:
                        return SPVStrings.getString("FIXED_DURATION");
                }
            }
            // If field 182 is null, the value falls back to field 10.
            case 182: {
                String wbs = (String) task.get(colIndex);
                if (null == wbs) {
                    wbs = (String) task.get(10);
                }
                return wbs;
            }
            case 185: {
                String hyperlink = (String) task.get(colIndex);
                if (null != hyperlink && hyperlink.length() > 0) {
                    if (hyperlink.equals("http://")) {
                        return null;
                    } else {
                        StringBuffer buf = new StringBuffer(hyperlink);
                        int index = buf.indexOf("http://");
                        if (index == 0) {
                            buf.delete(index, "http://".length());
                        }
                        if (hyperlink.endsWith("/")) {
                            buf.deleteCharAt(buf.length() - 1);
                        }

                        hyperlink = buf.toString();
                    }
                }

                return hyperlink;
            }
            // Returns the stored address unless it is empty or only the prefix. Next it tries
            // field 185 by the same test, and otherwise gives null. The fallback reads the raw
            // field through get, not the trimmed text that case 185 produces.
            case 186: {
                String hyperlinkAddress = (String) task.get(colIndex);
                if (null != hyperlinkAddress && hyperlinkAddress.length() >= 1 && !hyperlinkAddress.equals("http://")) {
                    return hyperlinkAddress;
                }
                // Fall back to the task's hyperlink field
                String hyperlinkFromTask = (String) this.get(task, 185);
                if (null != hyperlinkFromTask && hyperlinkFromTask.length() >= 1 && !hyperlinkFromTask.equals("http://")) {
                    return hyperlinkFromTask;
                }
                return null;
            }
            case 188: {
                // Successors are stored as unique ids, so each is resolved through the frame's
                // open file and shown by its field 0. Ids that resolve to no task are skipped, and
                // the list is comma-joined and trimmed as for predecessors.
                LinkedList<Integer> listSuccessors = task.getSuccessors();
                if (null != listSuccessors && listSuccessors.size() != 0) {
                    String successors = "";
                    for (Integer successorUniqueId : listSuccessors) {
                        SteelJTask successorTask = SPVFrame.getSteeljFile().getTaskByUniqueId(successorUniqueId);
                        if (successorTask != null) {
                            successors = successors + successorTask.get(0);    // ID from uniqueId
                            successors = successors + ",";
                        }
                    }
                    if (successors.length() > 1) {
                        successors = successors.substring(0, successors.length() - 1);
                    }
                    return successors;
                } else {
                    return "";
                }
            }
            // Field 190 is always shown as empty.
            case 190:
                return null;

            // Manually scheduled gets its own label; any other mode shows the auto-scheduled
            // label.
            case 226: {
                SteelJTaskMode steeljTaskMode = (SteelJTaskMode) task.get(colIndex);
                switch (steeljTaskMode) {
                    case MANUALLY_SCHEDULED:
                        return SPVStrings.getString("MANUALLY_SCHEDULED");
                    default:
                        return SPVStrings.getString("AUTO_SCHEDULED");
                }
            }
            // All other fields are returned unformatted for the table's renderers.
            default:
                return task.get(colIndex);
        }
    }

    /**
     * True only when the formatted value is a String that SPVStrings.convertStringToBoolean
     * accepts. A null value gives false, and a non-String value is logged and also gives false.
     * Boolean fields arrive here as the yes/no labels, so those labels are what gets converted.
     */
    public boolean getBooleanValueAt(int modelRow, int columnConstant) {
        String val = null;
        Object ob = null;
        try {
            ob = getModelValueAt(modelRow, columnConstant);
            if (ob != null) {
                val = (String) ob;
            }
        } catch (ClassCastException ex) {
            OutMan.severe("Tried to cast incorrectly to String: " + ob);
        }
        return (null != val && (SPVStrings.convertStringToBoolean(val)));
    }

    public String getTitle() {
        return "Brabeza Project Viewer";
    }


    /**
     * Loads without the detail-view flag and without notifying any listener.
     */
    public void retrieveData(SteelJFile mpp) throws OutOfMemoryError, Exception {
        retrieveData(mpp, false, null);
    }

    /**
     * Loads the file's tasks, skipping ID 0, and builds a fresh TaskTree after resetting
     * maxOutlineLevel. An empty task list returns early: the previous tasks, tree and arrays stay
     * in place and no listener is called. Exceptions are logged and then rethrown to the caller.
     */
    public void retrieveData(SteelJFile mpp, boolean fromDetailView, GanttTableModelLoadedListener listener) throws OutOfMemoryError, Exception {
        maxOutlineLevel = 0;
        try {
            LinkedList<SteelJTask> steeljTasks = mpp.getAllTasks();
            if (0 == steeljTasks.size()) {
                return;
            }
            // Replaced before the tree is built, so model rows and tree insertion order follow the
            // same sequence.
            allTasks = new Vector<>(steeljTasks.size());
            for (SteelJTask task : steeljTasks) {
                int id = ((Integer) task.get(0)).intValue();
                if (id == 0) {
                    continue;    // 0 is the null task
                }
                allTasks.add(task);
            }
            taskTree = new TaskTree();
            vis = new boolean[allTasks.size()];
            vrows = new int[allTasks.size()];
            vhigh = new Color[allTasks.size()];
            int highestId = 0;
            visibleRowCount = 0;
            for (SteelJTask task : allTasks) {
                // Only non-blank tasks carry the linked-subproject flag and count toward the
                // outline level; blank tasks are added without them.
                if (!task.isBlank()) {
                    taskTree.add(task, task.isLinkedSubproject());
                    Integer idv = (Integer) task.get(0);
                    highestId = Math.max(highestId, idv);

                    // A missing outline level counts as 0.
                    Integer level = (Integer) task.get(8);
                    if (level == null) {
                        level = 0;
                    }
                    maxOutlineLevel = Math.max(maxOutlineLevel, level);
                } else {
                    taskTree.add(task);
                }
                // Every task, blank or not, starts visible at its own index with no highlight, so
                // vrows is the identity mapping until a filter or collapse marks it dirty.
                vis[visibleRowCount] = true;
                vrows[visibleRowCount] = visibleRowCount;
                vhigh[visibleRowCount] = null;
                visibleRowCount++;
            }
            vrowsIsDirty = false;

            // Must follow the replacement of allTasks so that unique-id lookups point at the new
            // rows.
            genUniqueIdsToModelRows();
        } catch (Exception e) {
            OutMan.severe("Exception in GanttTableModel.retrieveData(): " + e.getMessage());
            e.printStackTrace();
            throw e;
        }

        // Called only after a successful, non-empty load, and never for detail-view loads.
        if (!fromDetailView && listener != null) {
            listener.ganttTableModelLoaded(maxOutlineLevel);
        }
    }

    /**
     * Rebuilds the unique-id-to-model-row map in allTasks order; if two tasks shared a unique id,
     * the later row would win.
     */
    private void genUniqueIdsToModelRows() {
        int modelRowCount = 0;
        uniqueIdsToModelRows.clear();
        for (SteelJTask task : allTasks) {
            uniqueIdsToModelRows.put(task.getUniqueId(), modelRowCount++);
        }
    }

    /* Sets filter visibility for the given task in the task tree. */
    public void setTaskVisibility(Integer id, boolean isVisible, boolean isVisibleParent) {
        taskTree.setFilterVisible(id, isVisible, isVisibleParent);
        setDirty();
    }

    /**
     * As with visibility, the change goes into the tree and shows up after the lazy rebuild.
     */
    public void setTaskHighlight(Integer id, Color color) {
        taskTree.setFilterHighlight(id, color);
        setDirty();
    }

    /**
     * True only when the unique id maps to a model row that lies within the visibility array and
     * whose flag is set.
     */
    public boolean uniqueIdIsVisible(Integer uniqueId) {
        int row = getModelRowFromUniqueId(uniqueId);
        return (row > -1 && row < vis.length && vis[row]);
    }

    /**
     * Scans in model-row order for the first non-blank task whose prefixed outline number equals
     * the code; returns null when none matches.
     */
    public SteelJTask getTaskFromOutlineCode(String outlineCode) {
        SteelJTask task;
        for (SteelJTask steeljTask : allTasks) {
            task = steeljTask;
            if (task.isBlank()) {
                continue;
            }
            if (outlineCode.equals(task.getPrefixedOutlineNumber())) {
                return task;
            }
        }
        return null;
    }

    /**
     * Reflects the map as last built by genUniqueIdsToModelRows, after a load or a subproject
     * insertion.
     */
    public int getModelRowFromUniqueId(Integer uniqueId) {
        return uniqueIdsToModelRows.get(uniqueId);
    }

    /**
     * Negative input is clamped to 0. An index past the end forces a rebuild in case rows were
     * added; if it is still out of range, 0 is returned.
     */
    public int getModelRowFromVisibleRow(int visRow) {
        if (visRow < 0) {
            visRow = 0;
        }
        if (visRow >= vrows.length) {
            vrowsIsDirty = true;
        }
        if (vrowsIsDirty) {
            updateRowCount();
        }
        try {
            return vrows[visRow];
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Reads the highlight array at the given index; null means no highlight, and any out-of-range
     * index also gives null.
     */
    public Color getRowBackground(int row) {
        try {
            return vhigh[row];
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Rows out of range are logged together with the list size and give null.
     */
    public SteelJTask getTaskFromModelRow(int modelRow) {
        try {
            SteelJTask task = allTasks.elementAt(modelRow);
            return (task != null ? task : null);
        } catch (IndexOutOfBoundsException e) {
            OutMan.severe("Accessing modelRow out of range: " + modelRow + "; Size of array: " + allTasks.size());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * getModelRowFromVisibleRow turns an unusable visible row into model row 0, so this returns
     * the first task in that case whenever any tasks exist.
     */
    public SteelJTask getTaskFromVisibleRow(int visRow) {
        final int modelRow = getModelRowFromVisibleRow(visRow);
        if (allTasks.size() > modelRow)
            return allTasks.elementAt(modelRow);
        else
            return null;
    }

    /**
     * Sets the dirty flag so the visible rows are rebuilt from the task tree on next access.
     */
    private void setDirty() {
        vrowsIsDirty = true;
    }

    /**
     * Does nothing before a load; otherwise the rows are rebuilt lazily.
     */
    public void expandAllTasks() {
        if (taskTree != null) {
            taskTree.expandAll();
            setDirty();
        }

    }

    public void collapseAllTasks() {
        if (taskTree != null) {
            taskTree.collapseAll();
            setDirty();
        }
    }

    /**
     * Toggles one task and leaves the rebuild to the next read; a null id still marks the rows
     * dirty.
     */
    public void expandCollapseTask(Integer id) {
        if (null != id) {
            taskTree.expandCollapse(id);
        }
        setDirty();
    }

    /**
     * Unlike the toggle, this rebuilds vrows at once, so visible-row lookups made right after the
     * call are already current.
     */
    public void expandCollapseTask(Integer id, boolean expand) {
        if (null != id) {
            taskTree.expandCollapse(id, expand);
        }
        setDirty();
        updateRowCount();
    }

    /**
     * A row with no task counts as not collapsed; otherwise the task is collapsed when the tree
     * does not report it as expanded.
     */
    public boolean isTaskCollapsed(int mrow) {
        SteelJTask task = getTaskFromModelRow(mrow);
        if (task == null) {
            return false;
        }
        return ! taskTree.isExpanded(task.getUniqueId());
    }

    public boolean isTaskCollapsed(SteelJTask steeljTask) {
        int modelRow = this.getModelRowFromUniqueId(steeljTask.getUniqueId());
        return isTaskCollapsed(modelRow);
    }
    
    /**
     * Expects a valid model row, because the task's unique id is read without a null check.
     */
    public boolean taskHasChildren(int mrow) {
        SteelJTask task = getTaskFromModelRow(mrow);
        return taskTree.doesNodeHaveChildren(task.getUniqueId());
    }

    public int getNumTasks() {
        return allTasks.size();
    }

    //TableColumnModelListener methods
    @Override
    public void columnMoved(TableColumnModelEvent e) {

    }

    /**
     * All five column listener methods are empty, so column changes in the view leave this model's
     * columns untouched.
     */
    @Override
    public void columnAdded(TableColumnModelEvent e) {
    }

    @Override
    public void columnRemoved(TableColumnModelEvent e) {
    }

    @Override
    public void columnMarginChanged(ChangeEvent e) {
    }

    @Override
    public void columnSelectionChanged(ListSelectionEvent e) {
    }


    /**
     * Returns field 9 of the task at that model row; the row must lie within allTasks.
     */
    public SteelJRelationList getPredecessorList(int modelRow) {
        SteelJTask task = (SteelJTask) allTasks.elementAt(modelRow);
        if (null != task) {
            return (SteelJRelationList) task.get(9);
        } else {
            return null;
        }
    }

    /**
     * Returns unique ids rather than display IDs; case 188 resolves them for display.
     */
    public LinkedList<Integer> getSuccessorList(int modelRow) {
        SteelJTask task = (SteelJTask) allTasks.elementAt(modelRow);
        return (null != task ? task.getSuccessors() : null);
    }

    /**
     * Only a SteelJTask found in allTasks moves the active row; any other object is ignored, and a
     * task not in the list is logged.
     */
    @Override
    public void setActiveTask(Object ob) {
        if (ob instanceof SteelJTask) {
            SteelJTask task = (SteelJTask) ob;
            int index = allTasks.indexOf(task);
            if (index > -1) {
                activeTaskIndex = index;
            } else {
                OutMan.info("Invalid Task passed in to setActiveTask");
            }
        }
    }

    /**
     * Negative rows are ignored, so this cannot clear the active task back to -1.
     */
    @Override
    public void setActiveTask(int modelRow) {
        if (modelRow > -1) activeTaskIndex = modelRow;
    }

    @Override
    public int activeTaskIndex() {
        return activeTaskIndex;
    }

    @Override
    public SteelJTask activeTask() {
        if (activeTaskIndex > -1)
            return allTasks.elementAt(activeTaskIndex);
        else {
            return null;
        }
    }

    @Override
    public SteelJTask nextActiveTask() {
        // A visible active task moves to the next visible row, staying put on the last row. A
        // hidden or unset one steps one model row forward, staying put on the last model row.
        int currentVisRow = getVisibleRowFromModelRow(activeTaskIndex);
        // With vrows [0,2,3] and active model row 2, visible row 1 becomes 2 and model row 3
        // becomes active; a second call stays on 3. With no active task (-1), the hidden branch
        // makes model row 0 active.
        if (currentVisRow != -1)  //Current row is visible
        {
            if (++currentVisRow < vrows.length)  //Set to next row
            {
                setActiveTask(this.getModelRowFromVisibleRow(currentVisRow));
            } else
                --currentVisRow;  // Cannot go next if it is last row; current row remains the same

            return allTasks.elementAt(vrows[currentVisRow]);
        } else  //Current row hidden, set active row increment by one
        {
            if (activeTaskIndex + 1 < allTasks.size())
                setActiveTask(++activeTaskIndex);
            return activeTask();
        }
    }


    /**
     * Mirrors nextActiveTask. A visible active task moves to the previous visible row and stays
     * put on the first one, so with vrows [0,2,3] active row 2 becomes 0. A hidden task steps one
     * model row back; at model row 0 it stays put, and with none set it stays at -1 and returns
     * null.
     */
    @Override
    public SteelJTask prevActiveTask() {
        int currentVisRow = getVisibleRowFromModelRow(activeTaskIndex);
        if (currentVisRow != -1) {
            if (--currentVisRow > -1) {
                setActiveTask(this.getModelRowFromVisibleRow(currentVisRow));
            } else  // Cannot go previous if it is first row; current row remains the same
                ++currentVisRow;

            return allTasks.elementAt(vrows[currentVisRow]);
        } else {
            if (activeTaskIndex > 0)
                setActiveTask(--activeTaskIndex);
            return activeTask();
        }
    }

    /**
     * Always reports the active-task view as visible.
     */
    @Override
    public boolean isActiveTaskViewVisible() {
        return true;
    }

    /**
     * @param modelRow Row number in table model
     * @return Row number in the visible model
     */
    public int getVisibleRowFromModelRow(int modelRow) {
        // Scans vrows as last built, without a dirty-flag rebuild; -1 means the row is hidden or
        // unknown.
        for (int i = 0; i < vrows.length; i++) {
            if (modelRow == vrows[i])
                return i;
        }
        return -1;
    }

    /**
     * The same scan applied to the active task's model row; -1 when it is hidden or none is set.
     */
    public int getVisibleRowFromActiveTask() {
        for (int i = 0; i < vrows.length; i++) {
            if (activeTaskIndex == vrows[i])
                return i;
        }
        return -1;
    }


    public Object get(SteelJTask task, int fieldNum) {
        return task.get(fieldNum);
    }

    /**
     * A task counts as a summary when it is a linked subproject or its child list is non-null,
     * even if that list is empty.
     */
    public boolean isSummaryRow(int modelRow) {
        SteelJTask task = getTaskFromModelRow(modelRow);
        if (null != task) {
            return (task.isLinkedSubproject() || task.getChildTasks() != null);
        } else {
            return false;
        }
    }

    /**
     * Returns the super.clone result typed as a GanttTableModel, or null if the result is some
     * other object.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        Object newObject = super.clone();
        GanttTableModel model = null;
        if (newObject instanceof GanttTableModel) {
            model = (GanttTableModel) newObject;
        }
        return model;
    }

    @Override
    public void subprojectOpening() {
        // no-op
    }

    @Override
    public void subprojectOpened() {
        // no-op
    }

    /**
     * Method for traversing the child task tree structure recursively and adding every child to the task tree
     *
     * @param parentTask task whose subtree is added
     */
    private void addAllChildTasks(SteelJTask parentTask) {
        taskTree.add(parentTask);
        // Blank tasks are added to the tree, but they have no level or children to follow.
        if (parentTask.isBlank()) {
            return;
        }
        // Same level rule as retrieveData: field 8, with a missing value counted as 0.
        Integer level = (Integer) parentTask.get(8);
        if (level == null) {
            level = 0;
        }
        maxOutlineLevel = Math.max(maxOutlineLevel, level);
        if (parentTask.getChildTasks() != null) {
            for (SteelJTask childTask : parentTask.getChildTasks()) {
                addAllChildTasks(childTask);
            }
        }
    }

    @Override
    public void subprojectTasksAdded(SteelJTask parent, List<SteelJTask> tasks) {
        // maxOutlineLevel keeps its value and grows to cover the subproject's subtree.
        if (taskTree != null) {
            // The parent and its whole subtree go into the tree first; without a loaded tree the
            // event is ignored entirely.
            addAllChildTasks(parent);

            if (tasks != null && tasks.size() > 0) {
                // The first task checks for a repeated event: if it is already in allTasks, the
                // list is not inserted again. Otherwise the tasks go right after the parent; a
                // parent missing from allTasks gives index -1 + 1, so they go to the front.
                SteelJTask zeroTask = tasks.get(0);
                if (
                    zeroTask != null && !allTasks.contains(zeroTask)) {
                    allTasks.addAll(allTasks.indexOf(parent) + 1, tasks);
                }
            }
            // The id map and the visible rows are rebuilt at once, so rows after the insertion
            // point resolve to their new positions.
            genUniqueIdsToModelRows();

            updateRowCount();
        }
    }

    @Override
    public void subprojectResourcesAdded(List<SteelJResource> resources) {
        // no-op
    }

    /**
     * Covers the last retrieveData plus any subproject subtrees added since then.
     */
    public int getMaxOutlineLevel() {
        return maxOutlineLevel;
    }

    public String getTaskTreeToString() {
        return taskTree.toString();
    }

    public TaskTree getTaskTree() {
        return taskTree;
    }

    /**
     * Debug text made of a header line followed by the tree's own string form.
     */
    public String dump() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Task Tree:\n");
        sb.append(getTaskTreeToString());
        return sb.toString();
    }

}
