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

/**********************************************************
 * This classes represents Network Diagram View
 **********************************************************/
public class NetworkDiagramView implements SPVView, Zoomable, NetworkDiagramMouseListener,
		HasActiveTask, FileLoadListener {


	private NetworkDiagramPane networkDiagramPane = null;
	protected JScrollPane networkScrollPane = null;
	protected GanttTableModel ganttTableModel = null;
	/**
	 * Holds the largest order (row index) found by recalcMax, not a row count.
	 */
	public int currentRow = 0;
	private int maxColumn = 0;
	private Map<Integer, Node> mapNodeRowColumn = null;

	private NetworkDiagramScale networkDiagramScale = null;


	/**
	 * Holds tasks whose Gantt row flag in column 7 is true. Tasks are only added, in DRAW mode;
	 * REDRAW reuses the set unchanged.
	 */
	public Set<SteelJTask> setExpandTasks = null;

	/**
	 * DRAW rebuilds the graph from the loaded file and rereads the expand flags. REDRAW keeps the
	 * graph and only resets rank, order and visibility, so DRAW must have run first.
	 */
	public static final int DRAW = 0;
	public static final int REDRAW = 1;



	public NetworkDiagramView() { }



	public int getViewNum() {
		return SPVFrame.VIEW_NETWORK_DIAGRAM;
	}


	public JComponent getView() {
		return networkScrollPane;
	}


	/**
	 * Must be called before any other method, since every other member dereferences the objects
	 * created here.
	 */
	public void initialize() {
		ganttTableModel = new GanttTableModel();
		networkDiagramPane = new NetworkDiagramPane(this);
		networkScrollPane = new JScrollPane();
		networkScrollPane.add(getNetworkDiagramPane());
		networkScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		networkScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		networkScrollPane.setViewportView(networkDiagramPane);
		// The scale starts at 4, the upper bound that zoomPressed allows.
		networkDiagramScale = new NetworkDiagramScale(4);

		setExpandTasks = new HashSet<SteelJTask>();
	}


	public void retrieveData(SteelJFile incoming) throws OutOfMemoryError, Exception {
		ganttTableModel.retrieveData(incoming);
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


	//BEGIN BOILERPLATE CODE FOR Zoomable:

	/********************************************************************
	 * Get the current scale of this network diagram,
	 ********************************************************************/
	public int getScale() {
		return networkDiagramScale.getScale();
	}


	/********************************************************************
	 * Set the scale of this network diagram,
	 ********************************************************************/
	public void setScale(int s) {
		networkDiagramScale.setScale(s);
	}

	/********************************************************************
	 * Handle zoom events from outside (toolbar)
	 ********************************************************************/
	public void zoomPressed(boolean zoomIn) {
		// The scale stays within 0..4. At a bound the call returns without marking the pane dirty
		// or updating.
		int scale = getScale();
		if (zoomIn) {
			if (scale == NetworkDiagramScale.SCALE_MAX) {
				return;
			}
			incrementScale();
			getNetworkDiagramPane().setDirty(true);
		} else {
			if (scale == NetworkDiagramScale.SCALE_MIN) {
				return;
			}
			decrementScale();
			getNetworkDiagramPane().setDirty(true);
		}
		update();
	}




	/********************************************************************
	 *  update the Network Diagram view
	 ********************************************************************/
	public void update() {
		SPVFrame.setWaitCursor();
		networkDiagramPane.update();
		SPVFrame.setDefaultCursor(true);
	}


	/********************************************************************
	 * Increment the scale
	 ********************************************************************/
	protected void incrementScale() {
		networkDiagramScale.incrementScale();
	}


	/********************************************************************
	 * Decrement the scale
	 ********************************************************************/
	protected void decrementScale() {
		networkDiagramScale.decrementScale();
	}

	// END BOILERPLATE CODE FOR Zoomable


	/**************************************************************
	 * Calculates the rank (column) and order (row) of the tasks and
	 * maps the visible nodes by task unique id
	 *************************************************************/

	public void taskRowColumnFind(final int mode) {
		// The same map is cleared rather than replaced, so a reference from getMapNodeRowColumn
		// sees the new contents.
		if (mapNodeRowColumn == null) {
			mapNodeRowColumn = new HashMap<Integer, Node>();
		} else {
			mapNodeRowColumn.clear();
		}

		if (mode == DRAW) {
			// collect the expanded tasks
			findExpandCollapseTask();
		}

		process(mode);
		// Only visible nodes are keyed by unique id. Hidden nodes stay in nodes with their rank
		// and order.
		for (Node node : nodes) {
			if (node.visible) {
				mapNodeRowColumn.put(node.uid, node);
			}
		}//for
	}



	/**************************************************************
	 * traverse through table looking for expanded tasks and put
	 * in a hashset for easy look up
	 *************************************************************/
	private void findExpandCollapseTask() {
		for (int i = 0; i < ganttTableModel.getRowCount(); i++) {
			boolean bExpandCollapse = ganttTableModel.getBooleanValueAt(i, 7);

			if (bExpandCollapse) {
				setExpandTasks.add(ganttTableModel.getTaskFromModelRow(i));
			}
		}
	}


	/**************************************************************
	 * Method to check if any parent task are collapsed
	 *************************************************************/
	private boolean isAnyParentTaskCollapsed(SteelJTask task) {
		// Walks up from the given task and stops at null or unique id 0. Any ancestor missing from
		// setExpandTasks counts as collapsed. Example: if C is under B under A, B is in the set
		// and A is not, then checking C's parent returns true.
		while (task != null && task.getUniqueId().intValue() != 0) {
			if (!setExpandTasks.contains(task)) {
				return true;
			}
			task = task.getParentTask();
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


	/**************************************************************************
	 * NetworkDiagramMouseListener handler; does nothing in this view
	 *************************************************************************/
	public void expandCollapse(MouseEvent e) {
	}


	public void expandCollapse(SteelJTask task) {

	}

	public boolean mouseExited(MouseEvent e) {
		return false;
	}


	public boolean mouseMoved(MouseEvent e) {
		return false;
	}


	/**************************************************************************
	 * NetworkDiagramMouseListener handler: makes the task active and
	 * navigates to its details
	 *************************************************************************/
	public void navigationHit(SteelJTask task) {

		// The task must be made active first so that activeTaskIndex() reports its index.
		setActiveTask(task);
		//show task details
		SPVFrame.navigate(SPVFrame.VIEW_TASK_DETAIL, new TaskDetailViewInfo(this, activeTaskIndex()));
	}


	/**************************************************************************
	 * Method to set active task in NetworkDiagramView
	 ****************************************************************************/
	public void setActiveTask(Object object) {
		ganttTableModel.setActiveTask(object);
		selectActiveTask();
	}


	/**************************************************************************
	 * Method to set active task in NetworkDiagramView
	 ****************************************************************************/
	public void setActiveTask(int rowNum) {
		ganttTableModel.setActiveTask(rowNum);
		selectActiveTask();
	}


	/**************************************************************************
	 * Method to get active task from NetworkDiagramView
	 ****************************************************************************/
	public SteelJTask activeTask() {
		return ganttTableModel.activeTask();
	}


	/**************************************************************************
	 * Method to get active task index from NetworkDiagramView
	 ****************************************************************************/
	public int activeTaskIndex() {
		return ganttTableModel.activeTaskIndex();
	}


	/**************************************************************************
	 * Method to get next active task in NetworkDiagramView
	 ****************************************************************************/
	public SteelJTask nextActiveTask() {
		return null;
	}


	/**************************************************************************
	 * Method to get previous active task in NetworkDiagramView
	 ****************************************************************************/
	public SteelJTask prevActiveTask() {
		return null;
	}


	/**************************************************************************
	 * Method to check if NetworkDiagramView component is visible
	 ****************************************************************************/
	public boolean isActiveTaskViewVisible() {
		return true;
	}


	/**************************************************************************
	 * Method to select task that is already set to activate task
	 ****************************************************************************/
	private void selectActiveTask() {
	}


	public SteelJView getSteelJView() {
		return null; // no SteelJView is associated with the network diagram
	}


	/*************************************************************************
	 * call taskRowColumnFind method to recalculate all tasks row and column#
	 *************************************************************************/
	public void recalculateRowColumn() {
		taskRowColumnFind(REDRAW);
	}

	public void fileLoaded(SteelJFile file) throws OutOfMemoryError, Exception {
		retrieveData(file);
	}

	/********************************************************************
	 * Graph node of a task, used for sorting the tasks of the Network Diagram.
	 *
	 * The algorithm assigns rank and order numbers. The rank numbers apply to
	 * the longest distance an activity is from a leaf activity (one without
	 * predecessors), and the order values are to disambiguate within each rank
	 * the ordering of the activity.
	 *******************************************************************/
	public class Node {
		public Integer uid = null;
		public LinkedList<Node> predecessors = null; // nodes pointing to this node
		public LinkedList<Node> successors = null; // nodes pointed to by this node
		public int rank = -1;
		public int order = -1;
		public String wbs = "";
		public boolean visible = true;
		public SteelJTask task = null;

		/**
		 * Visibility depends only on the ancestors, so a task is never hidden by its own collapsed
		 * state.
		 */
		Node(SteelJTask t) {
			uid = t.getUniqueId();
			predecessors = new LinkedList<Node>();
			successors = new LinkedList<Node>();
			wbs = (String) t.get(182);
			task = t;

			SteelJTask parent = t.getParentTask();
			if (isAnyParentTaskCollapsed(parent)) { // if any parent task is collapsed
				visible = false;
			}
		}

		/**
		 * Rank and order of -1 mark the node as unvisited for assignRanks and assignOrders.
		 * Visibility is recomputed from the current setExpandTasks.
		 */
		public void reset() {
			rank = -1;
			order = -1;

			SteelJTask parent = task.getParentTask();
			visible = !isAnyParentTaskCollapsed(parent);
		}
	}


	/********************************************************************
	 * Builds (or resets) the graph nodes, assigns ranks and orders, and
	 * recalculates the largest column and row.
	 *******************************************************************/
	private void process(int mode) {

		StopWatch watch = new StopWatch();
		watch.start();

		// construct graph nodes
		StopWatch watch1 = new StopWatch();
		watch1.start();
		buildNodes(mode);
		watch1.end();

		// assign ranks
		StopWatch watch2 = new StopWatch();
		watch2.start();
		// Ranks must come before orders, because assignOrders indexes nextOrder by rank. recalcMax
		// needs both.
		assignRanks(null, -1);
		watch2.end();

		// assign orders
		StopWatch watch3 = new StopWatch();
		watch3.start();
		assignOrders(null, 0);
		watch3.end();

		recalcMax();


		watch.end();
	}



	private void buildNodes(int mode) {
		if (mode == REDRAW) {
			for (Node node : nodes) {
				node.reset();
			}
			// Every rank's next free order starts again at 0.
			for (int i = 0; i < nextOrder.length; i++) {
				nextOrder[i] = 0;
			}

		} else {
			nodeMap = new HashMap<Integer, Node>();
			leaves = new ArrayList<Node>();
			nodes = new ArrayList<Node>();

			LinkedList allTasks = SPVFrame.getSteeljFile().getAllNonBlankTasks();

			// Holds one slot per task, indexed by rank.
			nextOrder = new int[allTasks.size()];
			for (Iterator itr = allTasks.iterator(); itr.hasNext();) {
				SteelJTask task = (SteelJTask) itr.next();
				Node node = ensureNodeIsInList(task);
				SteelJRelationList prevRelationList = (SteelJRelationList) task.get(9);
				// A task with a null or empty predecessor list becomes a leaf, a starting point
				// for both traversals.
				if (prevRelationList == null || 0 == prevRelationList.getRelationList().size()) {
					leaves.add(node); // no predecessors
				} else {
					Iterator preds = prevRelationList.getRelationList().iterator();
					while (preds.hasNext()) {
						SteelJRelation rel = (SteelJRelation) preds.next();
						SteelJTask predecessorTask = rel.getSteeljTask();
						Node predecessorNode = ensureNodeIsInList(predecessorTask);
						node.predecessors.add(predecessorNode);
					}
				}
				// Successor edges come from the successor id list, separately from the predecessor
				// relations. Ranks and orders follow only these successor edges.
				LinkedList successorsUIDList = task.getSuccessors();
				if (null != successorsUIDList) {
					Iterator scs = successorsUIDList.iterator();
					while (scs.hasNext()) {
						Integer uid = (Integer) scs.next();
						SteelJFile proj = SPVFrame.getSteeljFile();
						SteelJTask successorTask = proj.getTaskByUniqueId(uid);
						Node successorNode = ensureNodeIsInList(successorTask);
						node.successors.add(successorNode);
					}
				}
			}
		}
	}


	/**
	 * Keeps one node per unique id, so every reference to a task, whether as itself, a predecessor
	 * or a successor, shares a node.
	 */
	private Node ensureNodeIsInList(SteelJTask t) {
		Node n = getNode(t);
		if (n == null) {
			n = new Node(t);
			nodeMap.put(t.getUniqueId(), n);
			nodes.add(n);
		}
		return n;
	}


	int cycleInvoked = 0;


	/**********************************************************************
	 * The rank of a node is the longest distance, in hops, from a leaf node
	 * (a node without predecessors). Leaf nodes have a rank of zero.
	 *
	 * @param node Node to traverse and rank, or null to start from every leaf
	 * @param distance Rank of the node this one was reached from
	 */
	private void assignRanks(Node node, int distance) {
		// A node reached from no leaf keeps rank -1.
		if (node == null) {
			// no node given: start from every leaf
			for (Node leaf : leaves) {
				assignRanks(leaf, -1);
			}
		} else {
			// raise the rank if this path is longer
			int newDistance = distance + 1;
			// A node is revisited only when a longer path reaches it, so it ends up with the
			// longest distance. Example: with A→B, A→C and C→B, B first gets rank 1 via A, then
			// rank 2 via C.
			if (newDistance > node.rank) {
				node.rank = newDistance;
				for (Node successor : node.successors) {
					// A node listed as its own successor is skipped.
					if (successor.equals(node)) {
						continue;
					}
					assignRanks(successor, newDistance);
				}
			}
		}
	}


	/**********************************************************************
	 * Each node gets an order (row number). Within a rank the orders are
	 * unique, and a node's order is never lower than the order of the node
	 * it was reached from.
	 *
	 * @param node Node to order, or null to start from every leaf
	 * @param minOrderValue Lowest order the node may get
	 */
	private void assignOrders(Node node, int minOrderValue) {

		// if no node specified
		if (node == null) {
			for (Node leaf : leaves) {
				assignOrders(leaf, 0);
			}
		} else {
			// If this node already has an order, do not change it
			if (node.order >= 0) {
				return;
			}

			// next free order in this node's rank
			int rank = node.rank;
			// The order is max(nextOrder[rank], minOrderValue). Example: with nextOrder[2]=3 and
			// minOrderValue=5, the order is 5 and nextOrder[2] becomes 6, leaving rows 3 and 4
			// empty in that rank.
			int minOrder = nextOrder[rank];
			if (minOrder > minOrderValue) {
				node.order = minOrder;
			} else {
				node.order = minOrderValue;
			}
			minOrderValue = node.order;

			// the next node of this rank goes below this one
			nextOrder[rank] = node.order + 1;

			// Successors get this order as their minimum, so a chain stays on the same row or
			// moves down.
			for (Node successor : node.successors) {
				assignOrders(successor, minOrderValue);
			}
		}
	}


	/**
	 * Scans hidden nodes as well. With no nodes both values stay 0, and nodes still at -1 never
	 * raise them.
	 */
	private void recalcMax() {
		Iterator itr = nodes.iterator();

		maxColumn = 0;
		currentRow = 0;

		while (itr.hasNext()) {
			Node n = (Node) itr.next();
			if (n.rank > maxColumn) {
				maxColumn = n.rank;
			}
			if (n.order > currentRow) {
				currentRow = n.order;
			}
		}
	}

	/**
	 * nodeMap is keyed by task unique id. nextOrder[r] is the next free order in rank r.
	 */
	HashMap<Integer, Node> nodeMap;
	ArrayList<Node> nodes;
	ArrayList<Node> leaves;
	int[] nextOrder;


	/**
	 * Returns null when the task has no node yet. nodeMap must already exist, so this works only
	 * after a DRAW build has started.
	 */
	Node getNode(SteelJTask t) {
		Integer uid = t.getUniqueId();
		return nodeMap.get(uid);
	}
}
