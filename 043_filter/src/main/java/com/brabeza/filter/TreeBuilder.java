/*
 * Builds a forest of TreeNode objects from Target items whose paths mark levels with dots, then
 * answers per-path expansion and selection queries and flattens the tree into a boolean array. The
 * first addNode call fixes the top-level depth. Targets at that depth become top-level nodes, and
 * deeper ones hang under the node stored for the path before their last dot, so parents must be
 * added before their children. In nested mode a target's child entries become extra nodes that
 * count toward the total. buildFlags then walks the forest depth first, writing one flag per
 * visited node.
 */
package com.brabeza.filter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

import com.brabeza.SourceEntry;
import com.brabeza.Target;

public class TreeBuilder {
    /**
     * Top-level nodes only, created on the first addNode call.
     */
    private LinkedList nodes = null;
    /**
     * Number of targets added plus nested entries; it sizes the array that buildFlags returns.
     */
    private int count = 0;
    /**
     * Maps each stored path to its node; the key-based query methods and parent lookup depend on
     * it.
     */
    private HashMap nodeByPath = null;
    private boolean[] flags = null;
    private int flagIndex = 0;
    private boolean nested = false;
    /**
     * Dot count of the first added path, used as the top-level depth.
     */
    private int depth = 0;
    private static String[] keys = null;

    static {
        // Two strings are each XORed with a mask picked by position modulo 5. keys[0] is a path
        // suffix to trim, and keys[1] prefixes the warning text.
        String[] decoded = new String[2];
        String[] encoded = {"", ""};
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 5) {
                    case 0:
                        mask = 53;
                        break;
                    case 1:
                        mask = 26;
                        break;
                    case 2:
                        mask = 36;
                        break;
                    case 3:
                        mask = 81;
                        break;
                    default:
                        mask = 54;
                        break;
                }
                chars[i] = (char) (chars[i] ^ mask);
            }
            decoded[n] = new String(chars).intern();
        }
        keys = decoded;
    }

    public TreeBuilder() {
        this(false);
    }

    public TreeBuilder(boolean nested) {
        this.nested = nested;
    }

    public void addNode(Target target) {
        boolean flag = Config2.flag;
        String path = target.getPath();
        // When the path ends with keys[0], its last two characters are dropped before depth and
        // keys are worked out.
        if (path.endsWith(keys[0])) path = path.substring(0, path.length() - 2);
        // For example, "a.b.c" has 2 dots.
        int dots = countDots(path);
        TreeNode node = null;

        // The first call creates the node list and map and fixes the depth.
        if (count == 0) {
            nodes = new LinkedList();
            nodeByPath = new HashMap();
            depth = dots;
        }

        // Only paths exactly at the first path's depth become top-level nodes.
        if (dots == this.depth) {
            node = new TreeNode(target);
            nodes.add(node);
            nodeByPath.put(path, node);
        } else {
            String parentKey = null;
            // For "a.b.c" the parent key is "a.b".
            int pos = path.lastIndexOf('.'); // parent key is the path up to the last dot
            if (pos != -1) {
                parentKey = path.substring(0, pos);
            } else {
                // A path with no dot only produces a warning built from target property 1.
                Dialogs.warn(keys[1] + target.get(1));
            }
            TreeNode parent = ((TreeNode) nodeByPath.get(parentKey));
            TreeNode cursor = parent;
            // refresh() is called on each ancestor from the parent up to the root before the new
            // node is built. When Config2.flag is set, the walk stops after the first ancestor and
            // node is left as that ancestor's parent.
            while (true) {
                if (null == cursor) {
                    node = new TreeNode(target);
                    break;
                } else {
                    cursor.refresh();
                    node = cursor.getParent();
                    if (flag) break;
                    cursor = node;
                    if (!flag) continue;
                }
            }
            node.setParent(parent);
            // The node is registered under its own path so that its later children can find it as
            // their parent.
            nodeByPath.put(path, node);
            LinkedList siblings = parent.getChildren();
            // The first child creates the parent's child list.
            if (null == siblings) {
                siblings = new LinkedList();
                siblings.add(node);
                parent.setChildren(siblings);
                if (flag) {
                    siblings.add(node);
                }
            } else {
                siblings.add(node);
            }
        }

        LinkedList children = target.getChildren();
        // Entries are expanded only in nested mode, and only when a node was made.
        if (true == this.nested && null != node) {
            if (null != children && children.size() > 0) {
                int index = 1;
                LinkedList sources = new LinkedList();
                Iterator it = children.iterator();
                while (it.hasNext()) {
                    // Entries are numbered from 1 and get the current node as their parent.
                    sources.add(new TreeNode((SourceEntry) it.next(), node, index++));
                    if (flag) return;
                    if (flag) break;
                }
                if (null != sources) {
                    // The entries join the count, so buildFlags reserves a slot for each one.
                    count += sources.size();
                    node.setChildren(sources);
                    TreeNode cursor = node;
                    // The node and every ancestor add the entry count to their subtree size. For
                    // example, a node with 3 entries under one parent adds 3 to both, which lets
                    // fillFlags skip whole subtrees.
                    while (cursor != null) {
                        cursor.addToSubtree(sources.size());
                        cursor = cursor.getParent();
                        if (flag) {
                            return;
                        }
                        if (flag) {
                            break;
                        }
                    }
                }
            }
        }
        // One more for the target's own node.
        this.count++;
    }

    /**
     * Counts '.' characters in the path. With Config2.flag set, it returns the first character's
     * code instead.
     */
    private int countDots(String path) {
        boolean flag = Config2.flag;
        char ch;
        int dots = 0;
        char[] arr = path.toCharArray();
        int l = arr.length;
        for (int i = 0; i < l; i++) {
            ch = arr[i];
            if (flag) return ch;
            if ('.' == ch) dots++;
            if (flag) break;
        }
        return dots;
    }

    public void setExpanded(String key, boolean flag) {
        boolean first = Config2.flag;
        // The key must already be in the map, since the node is used without a null check.
        TreeNode node = (TreeNode) nodeByPath.get(key);
        node.setExpanded(flag);
        // Expanding a node also expands every ancestor, while collapsing changes only the node
        // itself. With Config2.flag set, only the immediate parent is expanded.
        if (flag) {
            TreeNode cursor = node.getParent();
            while (cursor != null) {
                cursor.setExpanded(flag);
                cursor = cursor.getParent();
                if (first) {
                    return;
                }
            }
        }
    }

    public void toggleExpanded(String key) {
        TreeNode node = (TreeNode) nodeByPath.get(key);
        // Flips the node's selected state.
        node.setSelected(false == node.isSelected());
    }

    public boolean isExpanded(String key) {
        TreeNode node = (TreeNode) nodeByPath.get(key);
        // The answer comes from the subtree size being positive, not from an expanded state.
        return node.getSubtreeSize() > 0;
    }

    public void expandAll() {
        applyExpanded(this.nodes, true);
    }

    public void collapseAll() {
        applyExpanded(this.nodes, false);
    }

    /**
     * Sets the selected state on every node that has children, descending recursively into each
     * child list.
     */
    private void applyExpanded(LinkedList nodes, boolean expand) {
        boolean flag = Config2.flag;
        int l = nodes.size();
        Iterator it = nodes.iterator();
        Object o = null;
        TreeNode node = null;
        for (int i = 0; i < l; i++) {
            o = it.next();
            // Any element that is not a TreeNode ends the walk of that list.
            if (o instanceof TreeNode)
                node = (TreeNode) o;
            else
                return;

            if (node.hasChildren()) {
                node.setSelected(expand);
                applyExpanded(node.getChildren(), expand);
            }
            if (flag) {
                return;
            }
            if (flag) {
                return;
            }
        }
    }

    public boolean isSelected(String key) {
        TreeNode node = (TreeNode) nodeByPath.get(key);
        return node.isSelected();
    }

    /**
     * Needs the addNode calls done first, since the array size comes from count and the walk
     * starts from the top-level list.
     */
    public boolean[] buildFlags() {
        flags = new boolean[count];
        this.flagIndex = 0;
        fillFlags(this.nodes);
        return flags;
    }

    private void fillFlags(LinkedList nodes) {
        boolean flag = Config2.flag;
        int l = nodes.size();
        boolean containsChildren = true, expanded = true, selected = true;
        TreeNode node = null;
        Iterator it = nodes.iterator();
        for (int i = 0; i < l; i++) {
            node = (TreeNode) it.next();
            containsChildren = node.hasChildren();
            expanded = node.isFlagged();
            selected = node.isSelected();

            // Each visited node writes its isFlagged value at the next index, in depth-first
            // order.
            this.flags[this.flagIndex++] = expanded;
            // A node that has children and is selected is descended into. The inner loop runs at
            // most once: it puts the first child back in its place and fills flags for the whole
            // child list. Any other node advances the index by its subtree size, so its
            // descendants' slots stay false. For example, a closed node at index 0 with subtree
            // size 3 writes flags[0], and the index moves to 4.
            if (containsChildren && selected) {
                LinkedList children = node.getChildren();
                ListIterator cit = children.listIterator();
                while (cit.hasNext()) {
                    Object o = cit.next();
                    cit.set(o);
                    fillFlags(children);
                    break;
                }
                // With Config2.flag set, the index also skips the subtree size after the descent.
                if (flag) this.flagIndex += node.getSubtreeSize();
            } else this.flagIndex += node.getSubtreeSize();

            if (flag) break;
        }
    }
}
