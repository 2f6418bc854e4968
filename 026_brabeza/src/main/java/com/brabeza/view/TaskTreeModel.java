/*
 * Builds a tree of TaskRow objects from accounts and flattens it into per-row arrays of visibility
 * flags and colours. Accounts come in through addTask, which places linked tasks under their
 * parent row or next to the previous row, or through insertTask, which nests by the dot depth of
 * the outline number. Both index rows by id in rowsById, raise rowCount and raise the subtreeSize
 * of every ancestor, so the array builders can skip a collapsed row's descendants by index alone.
 * Showing rows through setExpandedWithChildren also widens a start and finish date range kept
 * until resetDateRange.
 */
package com.brabeza.view;

import java.awt.Color;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import com.brabeza.Account;
import com.brabeza.Subtask;
import org.jetbrains.annotations.NotNull;

public class TaskTreeModel {
    /**
     * Top-level rows in insertion order; null until the first task is added.
     */
    private LinkedList<TaskRow> rows = null;

    /**
     * Total rows including subtask rows; also the length of the arrays built by getVisibleFlags
     * and getColors.
     */
    private int rowCount = 0;
    private HashMap<Integer, TaskRow> rowsById = null;
    private boolean[] visibleFlags = null;
    private Color[] colors = null;
    /**
     * Shared write cursor for the recursive collectors, reset to 0 before each traversal.
     */
    private int index = 0;
    /**
     * When true, insertTask also adds a leaf row for each subtask of the task.
     */
    private boolean hierarchical = false;

    private Date start = null;
    private Date finish = null;
    /**
     * Set until insertTask has run once; that call then fixes rootLevel from its task's depth.
     */
    private boolean first = true;
    /**
     * Most recent row made by insertTask; addTask uses it to place a linked task that has no
     * parent.
     */
    private TaskRow lastRow = null;

    /**
     * Dot count of outline numbers that insertTask treats as top level.
     */
    private int rootLevel = 0;

    private static final String[] TEXTS = { decode(""), decode(""), decode(""), decode("") };

    // strings are stored XOR-masked and unmasked on class load
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 66;
                    break;
                case 2:
                    key = 101;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 111;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    public TaskTreeModel() {
        this(false);
    }

    public TaskTreeModel(boolean hierarchical) {
        this.hierarchical = hierarchical;
    }

    /**
     * Tasks without parent links go to insertTask with rows left expanded. The first linked task,
     * with no rows yet, starts fresh lists and a top-level row, and resets first so a later
     * insertTask call takes its own depth as the root level.
     */
    public boolean addTask(Account task) {
        if (!task.hasParentLinks()) return insertTask(task, false);
        if (rowCount==0) {
            rows = new LinkedList<TaskRow>();
            rowsById = new HashMap<Integer, TaskRow>();
            first = true;
            TaskRow newRow = new TaskRow(task);
            rows.add(newRow);
            rowsById.put(task.getId(), newRow);
            rowCount++;
            return true;
        }
        TaskRow newRow = new TaskRow(task);
        rowsById.put(task.getId(), newRow);
        // lastRow is only set by insertTask, so when it is null the row is simply added at the top
        // level.
        if (lastRow!=null) {
            Account parentTask = task.getParent();
            TaskRow parentRow;
            // With no parent task, the parent is guessed from the previous row: if that row's task
            // has child tasks the new row becomes its child, otherwise its sibling under the same
            // parent. A failure reading the child list counts as zero children.
            if (null==parentTask) {
                int size = 0;
                try {
                    size = lastRow.getTask().getChildTasks().size();
                } catch (Exception e) {
                    // ignore errors if no subtasks are found
                }
                if (size==0) {
                    parentRow = lastRow.getParent();
                } else {
                    parentRow = lastRow;
                }
            } else {
                // real parent task was defined
                parentRow = rowsById.get(parentTask.getId());
            }
            newRow.setParent(parentRow);

            // increment all parent's subtree sizes
            TaskRow stubTree = parentRow;
            // Example: a row added under a child of a top-level row adds 1 to that child's
            // subtreeSize and 1 to the top-level row's.
            while (stubTree != null) {
                stubTree.incrementSubtreeSize();
                stubTree = stubTree.getParent();
            }
            if (null==parentRow) rows.add(newRow);
            else  {
                LinkedList<TaskRow> children = parentRow.getChildren();
                if (null==children) {
                    children = new LinkedList<TaskRow>();
                    parentRow.setChildren(children);
                }
                children.add(newRow);
            }
        } else {
            rows.add(newRow);
        }
        newRow.setExpanded(true);
        rowCount++;
        return true;
    }
    
    /**
     * Returns false, with nothing changed, for an id already present or for a nested task whose
     * parent is null; otherwise adds the row and returns true.
     */
    public boolean insertTask(Account task, boolean collapse) {
        // prevent rows with same ids from entering
        if (null!=rowsById && rowsById.containsKey(task.getId())) return false;

        String title = task.getOutlineNumber();
        // Outline numbers ending with the TEXTS[3] suffix lose their last two characters before
        // the depth is counted.
        if (title.endsWith(TEXTS[3])) {
            title = title.substring(0, title.length() - 2);
        }
        // count number of dots in string
        int dots = countDots(title);

        // The first row fixes rootLevel from its depth. Example: if the first task is "2.1" (one
        // dot), later tasks with one dot are top level and "2.1.3" is nested.
        if (rowCount==0) {
            rows = new LinkedList<TaskRow>();
            rowsById = new HashMap<Integer, TaskRow>();
            rootLevel = dots;
        }
        if (first) rootLevel = dots;
        first = false;

        // first task is considered top level
        TaskRow newRow = null;
        // Depth equal to rootLevel makes a top-level row; any other depth, shallower or deeper, is
        // attached under the task's parent row.
        if (dots== rootLevel) {
            newRow = new TaskRow(task);
            lastRow = newRow;
            rows.add(newRow);
            rowsById.put(task.getId(), newRow);
        } else {
            Account parentTask = task.getParent();
            if (parentTask==null) return false;
            // If the parent is not in rowsById, no ancestor is counted and the new row is indexed
            // but not linked into the tree.
            TaskRow parentRow = rowsById.get(parentTask.getId());

            // increment all parent's subtree sizes
            TaskRow stubTree = parentRow;
            while (stubTree != null) {
                stubTree.incrementSubtreeSize();
                stubTree = stubTree.getParent();
            }

            // then create new row
            newRow = new TaskRow(task);
            lastRow = newRow;
            newRow.setParent(parentRow);
            rowsById.put(task.getId(), newRow);
            if (null!=parentRow) {
                LinkedList<TaskRow> children = parentRow.getChildren();
                if (null==children) {
                    children = new LinkedList<TaskRow>();
                    parentRow.setChildren(children);
                }
                children.add(newRow);
            }
        }
        // A collapse marker on the task always collapses the row; otherwise the collapse argument
        // decides.
        if (task.getCollapseMarker()!=null) {
            newRow.setExpanded(false);
        } else {
            newRow.setExpanded(!collapse);
        }
        // get all child task for this row
        LinkedList<Subtask> subtaskList = task.getSubtasks();
        // Subtask rows are leaves and are not put in rowsById, so methods taking a task id cannot
        // reach them.
        if (hierarchical&&null!=subtaskList&&subtaskList.size()>0) {
            int count = 1;
            // add subtasks and increment number of rows
            LinkedList<TaskRow> childList = new LinkedList<TaskRow>();
            for (Subtask child : subtaskList) {
                childList.add(new TaskRow(child, newRow, count++));
            }

            // only if childList contains entries, do we assign it and increment count
            if (childList.size()>0) {
                // rowCount grows by the subtask rows here and by one more for the task row below.
                // Example: three subtasks add 4 to rowCount, 3 to this row's subtreeSize and 3 to
                // each ancestor's.
                rowCount += childList.size();
                newRow.setChildren(childList);

                // increment all parent's subtree sizes
                TaskRow stubTree = newRow;
                while (stubTree != null) {
                    stubTree.addToSubtreeSize(childList.size());
                    stubTree = stubTree.getParent();
                }
            }
        }
        rowCount++;
        return true;
    }

    private int countDots(String source) {
        int count = 0;
        for (char aChar : source.toCharArray()) {
            if (aChar=='.') count++;
        }
        return count;
    }

    /**
     * Sets the row's visible flag, not its expanded state. When showing with all set, every
     * ancestor is shown too and each visited task widens the date range; hiding leaves ancestors
     * alone.
     */
    public void setExpandedWithChildren(Integer taskId, boolean expanded, boolean all) {
        TaskRow row = rowsById.get(taskId);
        row.setVisible(expanded);
        if (expanded && all) {
            updateDateRange(row.getTask());
            // this also makes all parent rows visible
            TaskRow parent = row.getParent();
            while (parent != null) {
                parent.setVisible(expanded);
                updateDateRange(parent.getTask());
                parent = parent.getParent();
            }
        }
    }

    public void setColor(Integer taskId, Color color) {
        rowsById.get(taskId).setColor(color);
    }

    /**
     * Start and finish widen independently; a task without a start date is ignored entirely, even
     * if it has a finish.
     */
    private void updateDateRange(Account task) {
        Date start = task.getSchedule().getStart();
        Date finish = task.getSchedule().getFinish();
        if (start==null) return;

        if (null== this.start) {
            this.start = start;
        } else {
            if (start.before(this.start)) this.start = start;
        }
        if (finish==null) return;

        if (null== this.finish) {
            this.finish = finish;
        } else {
            if (finish.after(this.finish)) this.finish = finish;
        }
    }

    public void toggleExpanded(Integer taskId) {
        TaskRow row = rowsById.get(taskId);
        row.setExpanded(!row.isExpanded());
    }

    public void setExpanded(Integer taskId, boolean expanded) {
        rowsById.get(taskId).setExpanded(expanded);
    }

    /**
     * True when any row, task or subtask, lies anywhere below this one.
     */
    public boolean hasSubRows(Integer taskId) {
        TaskRow row = rowsById.get(taskId);
        return row.getSubtreeSize()>0;
    }

    public void expandAll() {
        setSubtreeExpanded(rows, true);
    }

    public void collapseAll() {
        setSubtreeExpanded(rows, false);
    }

    /**
     * Only rows with children get the new state, so leaf rows keep theirs; the loop stops at the
     * first element that is not a TaskRow.
     */
    private void setSubtreeExpanded(@NotNull LinkedList tree, boolean expanded) {
        int size = tree.size();
        Iterator it = tree.iterator();
        for (int i = 0; i < size; i++) {
            Object node = it.next();
            if (!(node instanceof TaskRow)) break;
            TaskRow branch = (TaskRow) node;

            // if node has children, toggle their expanded state
            if (branch.hasChildren()) {
                branch.setExpanded(expanded);
                setSubtreeExpanded(branch.getChildren(), expanded);
            }
        }
    }

    /**
     * An id with no row raises a NullPointerException that is logged and answered with true.
     */
    public boolean isExpanded(Integer taskId) {
        try {
            return rowsById.get(taskId).isExpanded();
        } catch (NullPointerException e) {
            Dialogs.log(TEXTS[1] + e.getMessage() + TEXTS[0] + taskId);
            // unknown rows are treated as expanded
			return true;
        }
    }

    /**
     * Builds a new array on each call, with slots in depth-first order over the whole tree; slots
     * under a collapsed row are skipped and stay false, so positions match the full row list.
     */
    public boolean[] getVisibleFlags() {
        visibleFlags = new boolean[rowCount];
        index = 0;
        collectVisibility(rows);
        return visibleFlags;
    }

    public Color[] getColors() {
        colors = new Color[rowCount];
        index = 0;
        collectColors(rows);
        return colors;
    }

    // recursive traversal
    private void collectVisibility(@NotNull LinkedList<TaskRow> rows) {
        // Example: a collapsed row at index 0 with subtreeSize 2 fills slot 0 and moves the cursor
        // to 3.
        for (TaskRow row : rows) {
            visibleFlags[index++] = row.isVisible();
            // if current row is expanded, then recursively traverse subrows
            if (row.hasChildren() && row.isExpanded()) {
                collectVisibility(row.getChildren());
            } else {
                // skip examining all subrows
                index += row.getSubtreeSize();
            }
        }
    }

    /**
     * Same walk as collectVisibility; skipped slots stay null.
     */
    private void collectColors(@NotNull LinkedList<TaskRow> rows) {
        for (TaskRow row : rows) {
            colors[index++] = row.getColor();
            // if current row is expanded, then recursively traverse subrows
            if (row.hasChildren() && row.isExpanded()) {
                collectColors(row.getChildren());
            } else {
                // skip examining all subrows
                index += row.getSubtreeSize();
            }
        }
    }

    /**
     * Lists every row depth-first, one per line, whatever its expanded state.
     */
    private String describeRows(LinkedList<TaskRow> rows) {
        StringBuffer buffer = new StringBuffer();
        for (TaskRow row : rows) {
            buffer.append(row.toString()).append("\n");
            if (row.hasChildren()) buffer.append(describeRows(row.getChildren()));
        }
        return buffer.toString();
    }

    @Override
    public String toString() {
        return describeRows(rows)+ TEXTS[2];
    }

    /**
     * Clears the range so the next shown task starts it again from its own dates.
     */
    public void resetDateRange() {
        start = null;
        finish = null;
    }

    /**
     * Earliest start seen since the last reset, or null if none.
     */
    public Date getStart2() {
        return start;
    }

    /**
     * Latest finish seen since the last reset, or null if none.
     */
    public Date getFinish2() {
        return finish;
    }
}
