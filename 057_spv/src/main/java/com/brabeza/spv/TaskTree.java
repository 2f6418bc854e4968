package com.brabeza.spv;

import com.brabeza.spv.gui.ExpandCollapseManager;
import com.brabeza.spv.io.OutMan;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

import java.awt.Color;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

import org.jetbrains.annotations.NotNull;

/**
 * Holds tasks as a forest in file order. Top-level nodes are in first, and every node is also
 * indexed by task unique id. The pre-order position of each node is its row in the arrays from
 * getVisArray and getHighArray.
 */
public class TaskTree {

    ////////////////////////////////////////////////////////////////////////
    // attributes
    //
    private LinkedList<TaskTreeNode> first = null;
    /**
     * Counts every node added: tasks, blank rows and resource-assignment nodes. It sets the length
     * of the vis and vhigh arrays.
     */
    private int size = 0;
    /**
     * Hash table to hold TaskTreeNodes for quick lookup when adding child nodes.
     */
    private HashMap<Integer, TaskTreeNode> hashIdsToNode = null;

    // visibility array and index
    private boolean[] vis = null;
    private Color[] vhigh = null;
    private int visIndex = 0;

    /** Flag for whether or not we should create tasknodes for assignments. */
    private boolean returnAssignments = false;

    ////////////////////////////////////////////////////////////////////////
    // Visible Date Range
    //
    private Date _MinimumVisibleStartDate = null;
    private Date _MaximumVisibleFinishDate = null;

    ////////////////////////////////////////////////////////////////////////
    // constructors
    //
    public TaskTree() {
        this(false);
    }

    public TaskTree(boolean returnAssignments) {
        this.returnAssignments = returnAssignments;
    }


    ////////////////////////////////////////////////////////////////////////
    // methods
    //

    private boolean bSetTopLevel = true;
    /**
     * The last non-blank task added. Blank rows never update it, so consecutive blank rows are all
     * placed relative to the same task.
     */
    private TaskTreeNode lastNode = null;
    /** keep track of top level */
    private int topLevel = 0;

    /**
     * Blank rows skip the duplicate-id check and the outline-depth logic. Their place comes from
     * the previous task instead.
     */
    public boolean add(SteelJTask task) {
        if (task.isBlank()) {
            // special processing for blank lines
            //
            if (size == 0) {
                first = new LinkedList<TaskTreeNode>();
                hashIdsToNode = new HashMap<Integer, TaskTreeNode>();
                // A blank first row leaves topLevel unset, so the first real task decides which
                // depth counts as top level.
                bSetTopLevel = true;

                // create TaskTreeNode
                //
                TaskTreeNode node = new TaskTreeNode(task);
                first.add(node);
                hashIdsToNode.put(task.getUniqueId(), node);

            } else {
                // create the node
                TaskTreeNode node = new TaskTreeNode(task);
                hashIdsToNode.put(task.getUniqueId(), node);

                // add the task node to the parent's list of children
                // if the task does not have a parent, it is a child of
                // the last node added to the tree (previous task)
                if( lastNode != null ) {
                    TaskTreeNode parent = null;
                    SteelJTask p = task.getParentTask();

                    if (p == null) {
                        // get the number of children of the lastNode
                        int lastNodeTaskChildren = 0;
                        // An exception from the child lookup is treated as zero children, so the
                        // blank row becomes a sibling of the previous task.
                        try {
                            lastNodeTaskChildren = lastNode.getTask()
                                    .getChildTasks().size();
                        }
                        catch (Exception e)
                        {
                            // do nothing...
                        }

                        // determine parent of this blank row
                        if (lastNodeTaskChildren == 0) {
                            // assign the parent of the previous node as the parent of current node
                            parent = lastNode.getParent();
                        } else {
                            // put the blank row as a child of the previous node
                            parent = lastNode;
                        }

                    } else {
                        // get the uid of the parent
                        parent = hashIdsToNode.get(p.getUniqueId());
                    }

                    node.setParent(parent);

                    // crawl parent and all its parents and increment all 
                    // numChildren
                    TaskTreeNode parent_crawl = parent;
                    // numChildren counts all descendants, so every ancestor gains one, not just
                    // the direct parent.
                    while (null != parent_crawl )
                    {
                        parent_crawl.incrementNumChildren();
                        parent_crawl = parent_crawl.getParent();
                    }

                    if( null != parent )
                    {
                        // check if parent has any children
                        LinkedList<TaskTreeNode> children = parent.getChildren();

                        // if not, create new list
                        if( children == null ) {
                            children = new LinkedList<TaskTreeNode>();
                            parent.setChildren(children);
                        }

                        // in both cases, add node to children
                        children.add(node);
                    }
                    else
                    {
                        // no parent
                        first.add(node);
                    }

                } else {
                    // blank row at the beginning, so add to top level
                    //
                    first.add(node);
                }

                node.setExpanded(true);

            }

            size++;
            return true;
        }

        return add(task, false);
    }

    /**
     * Returns false, adding nothing, for a unique id already in the tree, or for a task below top
     * level that has no parent task.
     */
    public boolean add(SteelJTask task, boolean collapse ) {
        if (hashIdsToNode != null) {
            if (hashIdsToNode.containsKey(task.getUniqueId())) {
                return false;
            }
        }

        String oc = task.getPrefixedOutlineNumber();

        // hack - subtracting 2 chars should be ok for most cases
        if (oc.endsWith(".0")) {
            oc = oc.substring(0, oc.length() - 2);
        }

        int depth = getDepth(oc);


        if (this.size == 0) {
            this.first = new LinkedList<TaskTreeNode>();
            this.hashIdsToNode = new HashMap<Integer, TaskTreeNode>();
            //  depth usually 0....
            topLevel = depth;
        } else if (bSetTopLevel) {
            // first task after blank lines...
            topLevel = depth;   // this is not always 0!
        }
        // Only the first real task, whether the tree was empty or began with blank rows, sets
        // topLevel.
        bSetTopLevel = false;

        TaskTreeNode node;
        if ((depth) == topLevel) {
            //first top level task so far
            node = new TaskTreeNode(task);
            lastNode = node;

            this.first.add(node);

            hashIdsToNode.put(task.getUniqueId(), node);
        } else {
            SteelJTask parentOfChild = null;
            if ((parentOfChild = task.getParentTask()) == null  ) {
                // a nested task without a parent is skipped
                return false;
            }

            // crawl parent and all its parents and increment all numChildren
            TaskTreeNode parentNode = hashIdsToNode.get(parentOfChild.getUniqueId());
            TaskTreeNode parentNode_crawl = parentNode;
            while (null != parentNode_crawl )
            {
                parentNode_crawl.incrementNumChildren();
                parentNode_crawl = parentNode_crawl.getParent();
            }

            //create new treenode from task
            node = new TaskTreeNode(task);
            lastNode = node;

            node.setParent(parentNode);

            this.hashIdsToNode.put(task.getUniqueId(), node);

            if( null != parentNode ) {
                //add to children list of parent
                LinkedList<TaskTreeNode> children = parentNode.getChildren();
                if (children == null) {
                    children = new LinkedList<TaskTreeNode>();
                    parentNode.setChildren(children);
                }
                children.add(node);
            }
        }

        if (task.getSubproject() != null) {
            // Subproject tasks always start collapsed, whatever collapse says.
            node.setExpanded(false);
        } else {
            node.setExpanded(!collapse);
        }

        // process resource assignments
        // - a resource assignment is a "child" of a task
        // - this is only done if returnAssignments is set
        LinkedList resourceAssignments = task.getResourceAssignments();
        if (this.returnAssignments && null != resourceAssignments && resourceAssignments.size() > 0) {
            int assignmentCounter = 1;
            LinkedList<TaskTreeNode> resourceAssignmentsLinkedList = new LinkedList<TaskTreeNode>();
            Iterator<SteelJResourceAssignment> rai = resourceAssignments.iterator();
            SteelJResourceAssignment ra;
            TaskTreeNode raNode;
            while (rai.hasNext()) {
                ra = rai.next();
                // Assignments are numbered from 1, so a task's third assignment gets its outline
                // code plus ".3".
                raNode = new TaskTreeNode(ra, node, assignmentCounter++);
                resourceAssignmentsLinkedList.add(raNode);
            } // end of while()

            if (resourceAssignmentsLinkedList.size() > 0) {
                this.size += resourceAssignmentsLinkedList.size();
                // This replaces the children list. The node was created just above, so it has no
                // other children yet.
                node.setChildren(resourceAssignmentsLinkedList);

                // traverse the tree and increment numTotalChildren
                TaskTreeNode parentNode_crawl = node;
                while (null != parentNode_crawl) {
                    // Starts at the task node itself, so the task and all its ancestors count
                    // every assignment row. Example: 2 assignments add 2 to the task, its parent
                    // and so on up.
                    parentNode_crawl.incrementNumChildren(resourceAssignmentsLinkedList.size());
                    parentNode_crawl = parentNode_crawl.getParent();
                }
            }
        } // end of if() for resource assignment branch

        this.size++;

        return true;
    }

    /**
     * Depth is the number of dots. Example: "1.2.3" gives 2.
     */
    private int getDepth(String oc) {
        int depth = 0;
        char[] chars = oc.toCharArray();
        for (char ch: chars) {
            if (ch == '.') {
                depth++;
            }
        }
        return depth;
    }

    /**
     * An id not in the tree makes the lookup return null and the call throw a
     * NullPointerException. Making a node visible with evaluateDates also makes every ancestor
     * visible and widens the date range over them. Hiding a node never changes its ancestors.
     */
    public void setFilterVisible(Integer uniqueId, boolean v, boolean evaluateDates) {
        // get the node
        TaskTreeNode node = this.hashIdsToNode.get(uniqueId);

        // set the visibility
        node.setFilterVisible(v);

        // need to set all tasks above
        if (v && evaluateDates) {
            // evaluate for the minumum start date and maximum finish date
            this.evaluateAgainstVisibleDateRange(node.getTask());

            TaskTreeNode parent = node.getParent();
            while (parent != null) {
                parent.setFilterVisible(v);

                this.evaluateAgainstVisibleDateRange(parent.getTask());
                parent = parent.getParent();
            }
        }
    }

    public void setFilterHighlight(Integer uniqueId, Color high) {
        TaskTreeNode node = this.hashIdsToNode.get(uniqueId);
        node.setBackground(high);
    }

    private void evaluateAgainstVisibleDateRange(SteelJTask task) {
        Date start = task.getMpxjTask().getStart();
        Date finish = task.getMpxjTask().getFinish();
        // A task with no start date leaves both bounds unchanged, even if it has a finish date.
        if (start == null) {
            return;
        } else if (this._MinimumVisibleStartDate == null) {
            // this is first time through here with a task...
            this._MinimumVisibleStartDate = start;
        } else if (start.before(this._MinimumVisibleStartDate)) {
            this._MinimumVisibleStartDate = start;
        }

        if (finish == null) {
            return;
        } else if (this._MaximumVisibleFinishDate == null) {
            this._MaximumVisibleFinishDate = finish;
        } else if (finish.after(this._MaximumVisibleFinishDate)) {
            this._MaximumVisibleFinishDate = finish;
        }
    }

    public void expandCollapse(Integer uniqueId) {
        TaskTreeNode node = this.hashIdsToNode.get(uniqueId);
        node.setExpanded(!node.isExpanded());
    }

    public void expandCollapse(Integer uniqueId, boolean expand) {
        TaskTreeNode node = this.hashIdsToNode.get(uniqueId);
        node.setExpanded(expand);
    }

    public boolean doesNodeHaveChildren(Integer uniqueId) {
        TaskTreeNode node = this.hashIdsToNode.get(uniqueId);
        return (node.getNumChildren() > 0) ? true : false;
    }

    public void expandAll() {
        this.expandCollapseList(this.first, true);
    }

    public void collapseAll() {
        this.expandCollapseList(this.first, false);
    }

              
    /**
     * Only nodes that own a children list change their expanded flag. Leaves keep theirs. Stops at
     * the first element that is not a TaskTreeNode.
     */
    private void expandCollapseList( @NotNull LinkedList list, boolean expand) {

        int size = list.size(); //true even if we do hasNext() for O(n)
        Iterator t = list.iterator();

        ExpandCollapseManager.instance();

        for (int i = 0; i < size; i++) {
            Object o = t.next();

            if (!(o instanceof TaskTreeNode)) {
                //not a TaskTreeNode!! odd...just exit
                return;
            }

            TaskTreeNode node = (TaskTreeNode) o;

            if( node.hasChildren() ) {
                node.setExpanded(expand);
                this.expandCollapseList( node.getChildren(), expand );
            } else if( expand && node.getTask().isLinkedSubproject() ) {
            }

        }

    }

    public boolean isExpanded(Integer uniqueId) {
        try {
            return this.hashIdsToNode.get(uniqueId).isExpanded();
        } catch (java.lang.NullPointerException npe) {
            OutMan.severe("TaskTree.isExpanded(): " +
                    npe.getMessage() + "; uid = " + uniqueId);
            // An unknown id is logged and reported as expanded.
            return true;
        }
    }

    public LinkedList<TaskTreeNode> getAllNodes() {
        // Returns the live top-level list, not a copy.
        return this.first;
    }

    public boolean[] getVisArray() {
        // Rebuilt on every call. Slots of rows under a collapsed node keep the default false.
        this.vis = new boolean[this.size];
        this.visIndex = 0;
        this.genVisFromList(this.first);
        return this.vis;
    }

    public Color[] getHighArray() {
        // Shares visIndex with getVisArray. Slots under collapsed nodes stay null.
        this.vhigh = new Color[this.size];
        this.visIndex = 0;
        this.genHighFromList(this.first);
        return this.vhigh;
    }

    private void genVisFromList( @NotNull LinkedList<TaskTreeNode> list) {
    	
        for (TaskTreeNode node : list) {
            vis[ visIndex++ ] = node.isFilterVisible();
            
            if( node.hasChildren() && node.isExpanded() ) {
            	genVisFromList(node.getChildren());
            } else {
                // skip the slots of hidden descendants
                visIndex += node.getNumChildren();
            }
            
        }
        
    }

    private void genHighFromList( @NotNull LinkedList<TaskTreeNode> list) {

        for (TaskTreeNode node : list) {
            vhigh[ visIndex++ ] = node.getBackground();

            if (node.hasChildren() && node.isExpanded()) {
            	genHighFromList(node.getChildren());
            } else {
                visIndex += node.getNumChildren();
            }
        }
    }

    public void clear() {
        //TODO: actually clear()
        this.size = 0;
    }

    private String genToString(LinkedList<TaskTreeNode> list) {
        StringBuffer sb = new StringBuffer();
        ListIterator t = list.listIterator();
        while (t.hasNext()) {
            TaskTreeNode node = (TaskTreeNode) t.next();
            sb.append(node.toString()).append("\n");
            if (node.hasChildren()) {
                sb.append(this.genToString(node.getChildren()));
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        // The trailing marker ends the dump, so consecutive dumps can be told apart.
        return this.genToString(this.first) + "+++++=====+++++\n";
    }

    public void clearVisibleDateRange() {
        this._MinimumVisibleStartDate = null;
        this._MaximumVisibleFinishDate = null;
    }

    public Date getMinimumVisibleStartDate() {
        return this._MinimumVisibleStartDate;
    }

    public Date getMaximumVisibleFinishDate() {
        return this._MaximumVisibleFinishDate;
    }

    /** Forgets the visible date range (the 022 task table's name of {@link #clearVisibleDateRange}). */
    public void reset() {
        clearVisibleDateRange();
    }

    /** The earliest start of the shown tasks (the 022 task table's name of {@link #getMinimumVisibleStartDate}). */
    public Date getStartDate() {
        return getMinimumVisibleStartDate();
    }

    /** The latest finish of the shown tasks (the 022 task table's name of {@link #getMaximumVisibleFinishDate}). */
    public Date getEndDate() {
        return getMaximumVisibleFinishDate();
    }


}
