/*
 * Builds a tree of outline nodes from project tasks, each indexed by task id, and can attach
 * resource nodes under a task. Tasks whose path has as many dots as the first added task become
 * roots; any other task is hung under its parent's node. A running count and per-node descendant
 * counts size the flat flag array that getRowFlags fills, depth first. Expanding a node also
 * widens a start/finish date range over it and its ancestors. addTask must run before the id-based
 * methods, because the map is created on the first add, and a parent must be added before its
 * children.
 */
package com.brabeza.options;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;

import com.brabeza.Project;
import com.brabeza.Resource2;

public class TaskOutline {
    private LinkedList<OutlineNode> nodes = null;
    private int count = 0;
    private HashMap<Integer,OutlineNode> nodeMap = null;
    private boolean[] flags = null;
    private int index = 0;
    private boolean includeResources = false;
    private Date earliestStart = null;
    private Date latestFinish = null;
    private int rootLevel = 0;

    public TaskOutline(){
        this(false);
    }

    public TaskOutline(boolean includeResources){
        this.includeResources = includeResources;
    }

    public boolean addTask(Project task)
    {
        return addTask(task, false);
    }

    public boolean addTask(Project task, boolean flagParentsOnly){
        // A task id already in the map is refused with false. On the first call the map is still
        // null, so this check is skipped.
        if(nodeMap != null && nodeMap.containsKey(task.getId())){
            return false;
        }

        String sectionNumber = task.getPath();
        // When the path ends with the pooled suffix, its last two characters are cut off before
        // the depth is measured.
        if(sectionNumber.endsWith(strings[0])){
            sectionNumber = sectionNumber.substring(0, sectionNumber.length()-2);
        }

        OutlineNode node = null;
        // Depth is the number of dots, so "1.2.3" gives 2.
        int level = levelOf(sectionNumber);

        // The first task fixes rootLevel, so the first task's depth decides which later tasks
        // count as roots.
        if (count==0) {
            nodes = new LinkedList<OutlineNode>();
            nodeMap = new HashMap<Integer, OutlineNode>();
            rootLevel = level;
        }

        if (level == rootLevel) {
            node = new OutlineNode(task);
            nodes.add(node);
            nodeMap.put(task.getId(), node);
        } else {
            Project parentTask = task.getParent();
            // A non-root task with no parent is refused and is not counted.
            if(parentTask == null){
                return false;
            }
            // If the parent was never added, prevNode is null. The node is then stored in the map
            // but stays outside the tree and the descendant counts.
            OutlineNode prevNode = nodeMap.get(parentTask.getId());
            // every ancestor gains one more descendant
            OutlineNode ancestor = prevNode;
            while (ancestor != null) {
                ancestor.incrementDescendantCount();
                ancestor = ancestor.getParent();
            }
            node = new OutlineNode(task);
            node.setParent(prevNode);
            nodeMap.put(task.getId(), node);
            if(null != prevNode){
                LinkedList<OutlineNode> neighbors = prevNode.getChildren();
                if (neighbors == null) {
                    neighbors = new LinkedList<OutlineNode>();
                    neighbors.add(node);
                    prevNode.setChildren(neighbors);
                } else {
                    neighbors.add(node);
                }
            }
        }

        // Summary tasks always start unchecked. Other tasks start checked unless flagParentsOnly
        // is set.
        if (task.getSummary() != null) {
            node.setChecked(false);
        } else {
            node.setChecked(!flagParentsOnly);
        }

        LinkedList<Resource2> arrResources = task.getResources();
        // Each resource becomes a child numbered from 1. With two resources, count rises by three
        // for this call, and the node and each ancestor gain two descendants.
        if (includeResources && null != arrResources && arrResources.size() > 0) {
            int iPos = 1;
            LinkedList<OutlineNode> ourResources = new LinkedList<OutlineNode>();
            for (Resource2 r : arrResources) {
                OutlineNode resNode = new OutlineNode(r, node, iPos++);
                ourResources.add(resNode);
            }
            if (ourResources.size() > 0) {
                this.count += ourResources.size();
                node.setChildren(ourResources);
                OutlineNode currNode = node;
                while (currNode != null) {
                    currNode.addDescendantCount(ourResources.size());
                    currNode = currNode.getParent();
                }
            }
        }
        this.count++;
        return true;
    }

    private int levelOf(String sNumber) {
        int iDepth = 0;
        for (char ch : sNumber.toCharArray()) {
            if (ch == '.') {
                iDepth++;
            }
        }
        return iDepth;
    }

    /**
     * An unknown id leaves node null, so the call throws a NullPointerException. Collapsing
     * changes only this node, while expanding also expands every ancestor and folds all their
     * dates into the range.
     */
    public void setExpanded(Integer id, boolean flagExpand) {
        OutlineNode node = nodeMap.get(id);
        node.setExpanded(flagExpand);
        if (flagExpand) {
            updateDateRange(node.getProject());
            OutlineNode parentNode = node.getParent();
            while (parentNode != null) {
                parentNode.setExpanded(flagExpand);
                updateDateRange(parentNode.getProject());
                parentNode = parentNode.getParent();
            }
        }
    }

    /**
     * A null start skips the whole task, so a finish is only used when its start is set. Starts of
     * 5 and 3 with finishes of 9 and 7 give a range of 3 to 9.
     */
    private void updateDateRange(Project task){
        Date start = task.getSchedule().getStart();
        Date finish = task.getSchedule().getFinish();

        if(start == null){
            return;
        }

        if(earliestStart == null){ earliestStart = start;}
        if(start.before(earliestStart)){
            earliestStart = start;
        }

        if(finish == null){
            return;
        }
        if(latestFinish == null){
            latestFinish = finish;
        }
        if(finish.after(latestFinish)){
            latestFinish = finish;
        }
    }

    /**
     * Flips the node's checked state, which decides whether getRowFlags descends into its
     * children.
     */
    public void toggleExpanded(Integer id) {
        OutlineNode node = nodeMap.get(id);
        node.setChecked(!node.isChecked());
    }

    public void setChecked(Integer id, boolean flag) {
        OutlineNode node = nodeMap.get(id);
        node.setChecked(flag);
    }

    public boolean hasChildren(Integer id) {
        OutlineNode node = nodeMap.get(id);
        return node.getChildCount() > 0;
    }

    public void expandAll() {
        applyExpansion(nodes, true);
    }

    public void collapseAll() {
        applyExpansion(nodes, false);
    }

    /**
     * Only nodes that have a child list are set and recursed into, so leaf nodes keep their state.
     */
    private void applyExpansion(@NotNull LinkedList<OutlineNode> children, boolean flag) {
        for (Object o : children) {
            if (o instanceof OutlineNode) {
                OutlineNode thisNode = (OutlineNode) o;
                if (thisNode.hasChildList()) {
                    thisNode.setChecked(flag);
                    applyExpansion(thisNode.getChildren(), flag);
                }
            } else {
                return;
            }
        }
    }

    /**
     * An unknown id causes a NullPointerException here. It is logged with the id and answered with
     * true.
     */
    public boolean isMarked(Integer id) {
        try {
            OutlineNode node = nodeMap.get(id);
            return node.isChecked();
        } catch (NullPointerException ex) {
            Log.warn(strings[3] + ex.getMessage() + strings[2] + id);
            return true;
        }
    }

    /**
     * A new array of count entries is built on each call, and the cursor is reset so repeated
     * calls give fresh results.
     */
    public boolean[] getRowFlags() {
        flags = new boolean[this.count];
        index = 0;
        collectFlags(nodes);
        return this.flags;
    }

    private void collectFlags(@NotNull LinkedList<OutlineNode> children) {
        for (OutlineNode node : children) {
            flags[index++] = node.getFlag();
            // Unchecked nodes leave their child slots at the array's default false. If such a node
            // sits at index 4 and its getChildCount is 2, its next sibling lands at index 7.
            if (node.hasChildList() && node.isChecked()) {
                collectFlags(node.getChildren());
            } else {
                index += node.getChildCount();
            }
        }
    }

    /**
     * Lists every node, checked or not, one per line in depth-first order, with each child under
     * its parent.
     */
    private String describe(LinkedList<OutlineNode> node) {
        StringBuffer sb = new StringBuffer();
        Iterator<OutlineNode> i = node.iterator();
        while (i.hasNext()) {
            OutlineNode nextNode = i.next();
            sb.append(nextNode.toString()).append("\n");
            if (nextNode.hasChildList()) {
                sb.append(describe(nextNode.getChildren()));
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return describe(nodes) + strings[1];
    }

    /**
     * Resets the range so that later expansions rebuild it from their own tasks only.
     */
    public void clearDateRange(){
        this.earliestStart = null;
        this.latestFinish = null;
    }

    public Date getEarliestStart(){
        return earliestStart;
    }

    public Date getLatestFinish(){
        return latestFinish;
    }

    //********** STRING POOL **********
    private final static String[] strings = {
        decode(""), decode(""), decode(""), decode("")
    };

    // strings are stored XOR-encoded with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Each character's key is chosen by its position, so index 7 uses the case for 7 % 5 =
            // 2, which is 88.
            switch (i % 5) {
                case 0:
                    key = 117;
                    break;
                case 1:
                    key = 15;
                    break;
                case 2:
                    key = 88;
                    break;
                case 3:
                    key = 66;
                    break;
                default:
                    key = 123;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning lets equal decoded strings share one instance.
        return new String(chars).intern();
    }
}
