/*
 * Lays out a network diagram of the tasks in the loaded file and drives zoom, navigation and the
 * active task for its panel. taskRowColumnFind(DRAW) builds one Node per task, linked to its
 * predecessors and successors. assignRanks gives each node a column equal to its longest path from
 * a task with no predecessors, and assignOrders gives it a row within that column. The largest
 * column and row and a map of visible nodes by unique ID are kept for the pane. REDRAW reuses the
 * graph from the last DRAW and only recomputes columns, rows and visibility, so DRAW must run
 * first, and initialize must run before any other call. Zoom changes go through
 * NetworkDiagramScale and mark the pane dirty before it updates.
 */
package com.brabeza.spv.gui.networkdiagram;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.StopWatch;
import com.brabeza.spv.gui.HasActiveTask;
import com.brabeza.spv.gui.SPVView;
import com.brabeza.spv.gui.Zoomable;
import com.brabeza.spv.gui.gantt.GanttTableModel;
import com.brabeza.spv.gui.taskdetail.TaskDetailViewInfo;
import com.brabeza.spv.io.FileLoadListener;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJRelationList;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJView;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public class NetworkDiagramView implements SPVView
        , Zoomable, NetworkDiagramMouseListener, HasActiveTask, FileLoadListener {
    private NetworkDiagramPane networkDiagramPane = null;
    protected JScrollPane networkScrollPane = null;
    protected GanttTableModel ganttTableModel = null;
    /**
     * Largest row (node order) found by the last layout, set in recalcMax; it is not a count of
     * rows.
     */
    public int currentRow = 0;
    /**
     * Largest column (node rank) found by the last layout, set in recalcMax.
     */
    private int maxColumn = 0;
    /**
     * Unique ID to Node for visible nodes only, rebuilt on each taskRowColumnFind.
     */
    private Map<Integer, Node> mapNodeRowColumn = null;
    private NetworkDiagramScale networkDiagramScale = null;
    /**
     * Summary tasks counted as expanded; a node is hidden when any ancestor of its task is missing
     * from this set.
     */
    public Set<SteelJTask> setExpandTasks = null;
    /**
     * Operation codes for taskRowColumnFind: DRAW rebuilds the graph and marks every summary task
     * as expanded, while REDRAW keeps both.
     */
    public static final int DRAW = 0;
    public static final int REDRAW = 1;

    @Override
    public JComponent getView() {
        return networkScrollPane;
    }

    public int getViewNum() {
        return 10;
    }

    /**
     * Creates the table model, the pane and the scroll pane, sets the scale to SCALE_NORMAL and
     * starts with an empty expanded set.
     */
    @Override
    public void initialize() {
        ganttTableModel = new GanttTableModel();
        networkDiagramPane = new NetworkDiagramPane(this);
        networkScrollPane = new JScrollPane();
        networkScrollPane.add(getNetworkDiagramPane());
        networkScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        networkScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // The pane is made the viewport view so the scroll pane scrolls it, with both scroll bars
        // always shown.
        networkScrollPane.setViewportView(networkDiagramPane);
        networkDiagramScale = new NetworkDiagramScale(NetworkDiagramScale.SCALE_NORMAL);
        setExpandTasks = new HashSet<SteelJTask>();
    }

    public void retrieveData(SteelJFile mpp) throws OutOfMemoryError, Exception {
        ganttTableModel.retrieveData(mpp);
    }

    public NetworkDiagramPane getNetworkDiagramPane() {
        return networkDiagramPane;
    }

    public JScrollPane getNetworkScrollPane() {
        return networkScrollPane;
    }

    public GanttTableModel getTaskTableModel() {
        return ganttTableModel;
    }

    /** @return the value of the network scale */
    public int getScale() {
        return networkDiagramScale.getScale();
    }

    /** @param scale the new scale value */
    public void setScale(int scale) {
        networkDiagramScale.setScale(scale);
    }

    /**
     * At a bound the method returns before marking the pane dirty or calling update, so an extra
     * zoom at the limit costs no redraw.
     */
    @Override
    public void zoomPressed(boolean zoomIn) {
        int scale = getScale();
        if (zoomIn) {
            if (scale == NetworkDiagramScale.SCALE_MAX) {
                return;
            } else {
                incrementScale();
                getNetworkDiagramPane().setDirty(true);
            }
        } else {
            if (scale == NetworkDiagramScale.SCALE_MIN) {
                return;
            } else {
                decrementScale();
                getNetworkDiagramPane().setDirty(true);
            }
        }
        update();
    }

    /**
     * Shows the wait cursor while the pane updates, then puts the default cursor back.
     */
    public void update() {
        SPVFrame.setWaitCursor();
        networkDiagramPane.update();
        SPVFrame.setDefaultCursor(true);
    }

    protected void incrementScale() {
        networkDiagramScale.incrementScale();
    }

    protected void decrementScale() {
        networkDiagramScale.decrementScale();
    }


    /**
     * The map is cleared first so nodes hidden since the last call do not stay in it.
     */
    public void taskRowColumnFind(int operation) {
        if (mapNodeRowColumn == null) {
            mapNodeRowColumn = new HashMap<Integer, Node>();
        } else {
            mapNodeRowColumn.clear();
        }
        // Only a full draw marks all summary tasks as expanded; a redraw keeps whatever is in the
        // set.
        if (operation == DRAW) {
            findExpandCollapseTask();
        }
        process(operation);
        // Hidden nodes still get a rank and an order in process; they are only left out of the
        // map.
        for (Node node : nodes) {
            if (node.visible) {
                mapNodeRowColumn.put(node.uid, node);
            }
        }
    }

    /**
     * Adds every task whose summary flag is set to the expanded set; nothing is removed here.
     */
    private void findExpandCollapseTask() {
        for (int i = 0; i < ganttTableModel.getRowCount(); i++) {
            // column 7 holds the summary flag
            boolean summary = ganttTableModel.getBooleanValueAt(i, 7);
            if (summary) {
                setExpandTasks.add(ganttTableModel.getTaskFromModelRow(i));
            }
        }
    }


    /**
     * Walks up from the given task through its parents and returns true at the first one not in
     * the expanded set. For a task under expanded parent P whose own parent has unique ID 0, P is
     * checked, the walk stops at ID 0, and the result is false.
     */
    private boolean isAnyParentTaskCollapsed(SteelJTask parentTask) {
        // The walk stops at null or at a task with unique ID 0, which is never checked.
        while (parentTask != null && parentTask.getUniqueId() != 0) {
            if (setExpandTasks.contains(parentTask) == false) {
                return true;
            }
            parentTask = parentTask.getParentTask();
        }
        return false;
    }

    public Map getMapNodeRowColumn() {
        return mapNodeRowColumn;
    }


    public int getMaxColumn() {
        return maxColumn;
    }

    public int getCurrentRow() {
        return currentRow;
    }


    @Override
    public void expandCollapse(MouseEvent e) {

    }

    @Override
    public boolean mouseExited(MouseEvent e) {
        return false;
    }

    @Override
    public boolean mouseMoved(MouseEvent e) {
        return false;
    }

    /**
     * Makes the task active, then navigates to view number 5 with a detail info built from this
     * view and the active task's index.
     */
    @Override
    public void navigationHit(SteelJTask task) {
        setActiveTask(task);
        SPVFrame.navigate(5, new TaskDetailViewInfo(this, activeTaskIndex()));
    }

    @Override
    public void setActiveTask(Object ob) {
        ganttTableModel.setActiveTask(ob);
        selectActiveTask();
    }

    @Override
    public void setActiveTask(int taskIndex) {
        ganttTableModel.setActiveTask(taskIndex);
        selectActiveTask();
    }

    @Override
    public SteelJTask activeTask() {
        return ganttTableModel.activeTask();
    }

    @Override
    public int activeTaskIndex() {
        return ganttTableModel.activeTaskIndex();
    }

    @Override
    public SteelJTask nextActiveTask() {
        return null;
    }

    @Override
    public SteelJTask prevActiveTask() {
        return null;
    }

    @Override
    public boolean isActiveTaskViewVisible() {
        return true;
    }

    private void selectActiveTask() {

    }

    /**
     * Recomputes layout and visibility on the existing graph, for example after the expanded set
     * has changed.
     */
    public void recalculateRowColumn() {
        taskRowColumnFind(REDRAW);
    }

    //----------------- Implement Network Chart Algorithm ------------------------------------------
    public class Node {
        public Integer uid = null;
        public LinkedList<Node> predecessors = null;
        public LinkedList<Node> successors = null;
        /**
         * Column of the node, -1 until assignRanks reaches it; nodes never reached from a leaf
         * keep -1.
         */
        public int rank = -1;
        /**
         * Row within the node's column, -1 until assignOrders reaches it.
         */
        public int order = -1;
        public String wbs = "";
        /**
         * False when an ancestor of the task is collapsed; set at creation and again by reset.
         */
        public boolean visible = true;
        public SteelJTask task = null;

        Node(SteelJTask task) {
            this.uid = task.getUniqueId();
            this.predecessors = new LinkedList<Node>();
            this.successors = new LinkedList<Node>();
            this.wbs = (String) task.get(182);
            this.task = task;
            // Visibility is fixed from the expanded set at creation, so the set must be filled
            // before nodes are built.
            if (isAnyParentTaskCollapsed(task.getParentTask())) {
                visible = false;
            }
        }

        /**
         * Readies a node for REDRAW: it clears rank and order so ranking and ordering start over,
         * and recomputes visibility from the current expanded set.
         */
        public void reset() {
            this.rank = -1;
            this.order = -1;
            this.visible = !isAnyParentTaskCollapsed(task.getParentTask());
        }
    }

    @Override
    public void fileLoaded(SteelJFile steeljFile) throws OutOfMemoryError, Exception {
        retrieveData(steeljFile);
    }


    @Override
    public void expandCollapse(SteelJTask task) {

    }

    /**
     * The stages must run in this order: ranking needs the leaves and successor links from
     * buildNodes, ordering indexes nextOrder by rank, and recalcMax reads both results.
     */
    private void process(int operation) {
        StopWatch timer = new StopWatch();
        timer.start();

        StopWatch bn = new StopWatch();
        bn.start();
        buildNodes(operation);
        bn.end();

        StopWatch ar = new StopWatch();
        ar.start();
        assignRanks(null, -1);
        ar.end();

        StopWatch ao = new StopWatch();
        ao.start();
        assignOrders(null, 0);
        ao.end();

        recalcMax();

        timer.end();
    }

    private void buildNodes(int operation) {
        // REDRAW keeps nodes, links and leaves and only resets per-node results and the per-rank
        // row counters.
        if (operation == REDRAW) {
            for (Node node : nodes) {
                node.reset();
            }
            for (int i = 0; i < nextOrder.length; i++) {
                nextOrder[i] = 0;
            }
            return;
        }

        nodeMap = new HashMap<Integer, Node>();
        leaves = new ArrayList<Node>();
        nodes = new ArrayList<Node>();

        // Each non-blank task becomes a node; predecessor and successor tasks become nodes too
        // when they are met.
        LinkedList<SteelJTask> lstRootNodes = SPVFrame.getSteeljFile().getAllNonBlankTasks();
        // One next-free-row counter per possible rank, indexed by rank in assignOrders.
        nextOrder = new int[lstRootNodes.size()];
        for (SteelJTask task : lstRootNodes) {

            // set up the task, node
            Node node = ensureNodeIsInList(task);
            // field 9 holds the predecessor relations
            SteelJRelationList relationList = (SteelJRelationList) task.get(9);
            // A task is a leaf, and so a starting point for ranking and ordering, only when the
            // relation field is null, not when it holds an empty list.
            if (relationList == null) { /* no predecessor */
                leaves.add(node); // become a leaf
            } else {
                // process predecessors
                for (SteelJRelation sjRelation : relationList.getRelationList()) {
                    SteelJTask predTask = sjRelation.getSteeljTask();
                    node.predecessors.add(ensureNodeIsInList(predTask));
                }
            }
            // handle successors
            LinkedList<Integer> listSuccessors = task.getSuccessors();
            // Successor links come from the task's successor unique IDs looked up in the loaded
            // file, separately from the predecessor relations.
            if (null != listSuccessors) {
                for (Integer uniqueId : listSuccessors) {
                    SteelJTask succTask = SPVFrame.getSteeljFile().getTaskByUniqueId(uniqueId);
                    node.successors.add(ensureNodeIsInList(succTask));
                }
            }
        }
    }

    /**
     * Looks the task up by unique ID so each task has a single node, even when it is met first as
     * a predecessor or successor and later in the task list.
     */
    private Node ensureNodeIsInList(SteelJTask task) {
        Node node = getNode(task);

        if (node == null) {
            // create the node and add to nodes
            node = new Node(task);
            nodeMap.put(task.getUniqueId(), node);
            nodes.add(node);
        }
        return node;
    }

    int cycleInvoked = 0;

    /**
     * A null node starts the pass from each leaf with base -1, so leaves get rank 0. A node is
     * only raised, never lowered, and its successors are visited again whenever it rises, which
     * gives the longest path. For example, with A to B, A to C and B to C, C first gets rank 1
     * through A and is raised to 2 through B.
     */
    private void assignRanks(Node node, int baseRank) {
        if (node == null) {
            // initial invocation
            for (Node leafNode : leaves) {
                assignRanks(leafNode, -1);
            }
            return;
        }

        int rank = baseRank + 1;

        if (rank > node.rank) {
            node.rank = rank;

            for (Node succNode : node.successors) {
                // Skipping a task listed as its own successor keeps the recursion from calling
                // itself on the same node.
                if (succNode.equals(node))  // In rare cases, a task is own successor
                {
                    continue;
                }
                assignRanks(succNode, rank);
            }
        }
    }

    /**
     * Each node reached from a leaf gets a row that is no higher than its caller's row and not
     * already taken in its column. Only the first visit sets a node's order; later visits return
     * at once.
     */
    private void assignOrders(Node node, int baseOrder) {
        if (node == null) {
            // initial invocation
            for (Node leafNode : leaves) {
                assignOrders(leafNode, 0);
            }
            return;
        }

        if (node.order >= 0) {
            return;
        }

        int rank = node.rank;
        // fetch next available order for this rank
        int order = nextOrder[rank];

        // Takes the larger of the column's next free row and the caller's row. For example, leaf A
        // gets rank 0 and order 0; its first successor at rank 1 gets order 0, and a second
        // successor at rank 1 finds nextOrder[1] = 1 and gets order 1.
        if (order > baseOrder) {
            node.order = order;
        } else {
            node.order = baseOrder;
        }

        int orderToPass = node.order;

        // Rows in a column are given in visit order, so later nodes in the same column sit below
        // earlier ones.
        nextOrder[rank] = node.order + 1;
        for (Node succNode : node.successors) {
            assignOrders(succNode, orderToPass);
        }
    }

    /**
     * Scans all nodes, hidden ones included, for the largest rank and order; with no nodes both
     * stay 0.
     */
    private void recalcMax() {
        Iterator iter = nodes.iterator();
        maxColumn = 0;
        currentRow = 0;
        while (iter.hasNext()) {
            Node node = (Node) iter.next();
            if (node.rank > maxColumn) {
                maxColumn = node.rank;
            }
            if (node.order > currentRow) {
                currentRow = node.order;
            }
        }
    }

    /**
     * Graph state from the last DRAW: the node map by unique ID, all nodes in creation order, and
     * the nodes with no predecessors.
     */
    HashMap<Integer, Node> nodeMap;
    ArrayList<Node> nodes;
    ArrayList<Node> leaves;
    int[] nextOrder;

    // Returns the Node for the given task.
    Node getNode(SteelJTask task) {

        // Looks up by unique ID only, so it returns null for a task that has no node yet.
        Integer uid = task.getUniqueId();

        return nodeMap.get(uid);
    }

    @Override
    public SteelJView getSteelJView() {
        return null;
    }
}
