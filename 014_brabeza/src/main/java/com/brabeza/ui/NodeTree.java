/*
 * Builds a tree of Node wrappers over DataNode objects, keyed by each node's absolute dotted name.
 * A node's depth is its number of dots. The first node added fixes the root depth: nodes at that
 * depth become roots, and deeper nodes are hung under the node whose name is theirs up to the last
 * dot. With loadChildren set, each node's arcs also become child Nodes. The total count kept while
 * adding sizes the array that getFlags fills depth-first with one visibility flag per node, so
 * parents must be added before their children.
 */
package com.brabeza.ui;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

import com.brabeza.DataArc;
import com.brabeza.DataNode;

public class NodeTree
{

    /**
     * Builds a tree that does not turn arcs into child nodes.
     */
    public NodeTree()
    {
        this(false);
    }

    public NodeTree(final boolean bLoadChildren)
    {
        loadChildren = bLoadChildren;
    }

    /**
     * Adds one data node. Its parent must already have been added, because the parent is found by
     * name in nodesByName.
     */
    public void addNode(final DataNode n)
    {
        final boolean trace = Messages.enabled;
        
        String name = n.getAbsoluteName();
        
        // When the name ends with the suffix kept in strings, its last two characters are cut
        // before depth and parent are worked out.
        if (name.endsWith(strings[1]))
        {
            name = name.substring(0, name.length() - 2);
        }

        // Depth is the dot count, so "a.b" has depth 1 and "a.b.c" has depth 2.
        final int d = countDots(name);
        
        // The first call creates the root list and the name map and fixes rootDepth, so every
        // later node is measured against the first one's depth.
        if (0 == count)
        {
            roots = new LinkedList();
            nodesByName = new HashMap();
            rootDepth = d;
        }
        
        Node node = null;
        
        if (d != rootDepth)
        {
            Node parent = null;
            
            int i = name.lastIndexOf('.');
            String parentAbsoluteName = null;
            
            // With no dot there is no parent name: the node's text is logged and the lookup below
            // runs with a null key.
            if (-1 != i) 
            {
                parentAbsoluteName = name.substring(0, i);
            }
            else
            {
                AppLog.log(strings[0] + n.getText(1));
            }
            
            parent = ((Node)nodesByName.get(parentAbsoluteName));
            
            Node current = parent;
            
            // Every ancestor counts the new node.
            while (null != current)
            {
                current.increment();
                
                if (trace)
                {
                    node = current.getParent();
                    break;
                }
                
                current = current.getParent();
            }

            if (null == parent || !trace) node = new Node(n);

            // The node is stored under the trimmed name so that later, deeper nodes can find it as
            // their parent.
            node.setParent(parent);
            nodesByName.put(name, node);
            LinkedList siblings = parent.getChildren();
            // The first child of a parent creates the parent's sibling list.
            if (siblings == null)
            {
                siblings = new LinkedList();
                siblings.add(node);
                parent.setChildren(siblings);

                if (trace) siblings.add(node);
            }
            else
            {
                siblings.add(node);
            }
        }
        else
        {
            // A node at root depth has no parent and goes straight into the root list.
            node = new Node(n);
            roots.add(node);
            nodesByName.put(name, node);
        }

        LinkedList p = n.getArcs();
        
        // Each arc becomes a child Node numbered from 1 in arc order. For a node with 3 arcs,
        // count grows by 3 here and by 1 below, and the node and every ancestor add 3 to their own
        // totals.
        if (true == loadChildren && null != node && null != p && p.size() > 0)
        {
            int prev = 1;
            LinkedList children = new LinkedList();
            Iterator it = p.iterator();
            
            while (it.hasNext())
            {
                DataArc arc = (DataArc)it.next();
                children.add(new Node(arc, node, prev++));
                
                if (trace) return;
                else if (trace) break;
            }
            
            if (null != children) 
            {
                count += children.size();
                node.setChildren(children);

                Node parent = node;
                
                while (null != parent)
                {
                    parent.add(children.size());
                    parent = parent.getParent();
                    
                    if (trace) return;
                }
            }
        }

        // count covers every added node plus every arc child, matching the number of slots
        // fillFlags walks.
        count++;
    }
    
    /**
     * Counts the '.' characters in s, so "x.y.z" gives 2.
     */
    private int countDots(final String s)
    {
        final boolean trace = Messages.enabled;
        
        int n = 0;
        
        for (char c : s.toCharArray())
        {
            if (trace) return c;

            if (c == '.')
            {
                n++;
            }
            
            if (trace) break;
        }

        return n;
    }
    
    /**
     * Sets the named node's visibility. Expanding also makes every ancestor visible so the path
     * down to the node shows, while hiding touches only the node itself. The name must already
     * have been added.
     */
    public void setExpanded(
        final String name, 
        final boolean expanded)
    {
        final boolean trace = Messages.enabled;
        
        Node n = ((Node)nodesByName.get(name));
        n.setVisible(expanded);

        if (!expanded) return;

        Node parent = n.getParent();
        
        while (null != parent)
        {
            parent.setVisible(expanded);
            parent = parent.getParent();
            
            if (trace) break;
        }
    }

    /**
     * Flips the named node's expanded flag without changing its visibility.
     */
    public void toggleExpanded(final String name)
    {
        Node n = ((Node)nodesByName.get(name));
        n.setExpanded(!n.isExpanded());
    }

    /**
     * Answers from the node's count of descendants rather than from its expanded flag: any node
     * with a count above zero reports true.
     */
    public boolean isExpanded(final String name)
    {
        Node n = ((Node)nodesByName.get(name));

        int count = n.getCount();
        
        return count > 0;
    }

    /**
     * Expands every node that has children, from the roots down. Leaves are left as they are.
     */
    public void expandAll()
    {
        setExpandedRecursive(roots, true);
    }

    public void collapseAll()
    {
        setExpandedRecursive(roots, false);
    }

    /**
     * Walks nodes depth-first and sets the expanded flag on each node that has children. It stops
     * at the first element that is not a Node.
     */
    private void setExpandedRecursive(
        final LinkedList nodes, 
        final boolean expanded)
    {
        final boolean trace = Messages.enabled;
        
        for (Iterator it = nodes.iterator(); it.hasNext(); )
        {
            Object o = it.next();

            if (!(o instanceof Node)) return;

            Node node = (Node)o;

            if (node.hasChildren())
            {
                node.setExpanded(expanded);
                setExpandedRecursive(node.getChildren(), expanded);
            }
            
            if (trace) return;
        }
    }

    /**
     * Reports the named node's expanded flag.
     */
    public boolean isChecked(final String name)
    {
        return ((Node)nodesByName.get(name)).isExpanded();
    }

    /**
     * Builds a fresh array on each call, with one slot per counted node, and restarts the shared
     * write position before the walk.
     */
    public boolean[] getFlags()
    {
        flags = new boolean[count];
        flagIndex = 0;
        fillFlags(roots);
        return flags;
    }

    /**
     * Writes each node's visibility at flagIndex in depth-first order. An expanded parent recurses
     * into its children. Any other node jumps flagIndex past its count, so a collapsed node with a
     * count of 3 writes its own flag and leaves the next 3 slots false.
     */
    private void fillFlags(final LinkedList nodes)
    {
        final boolean trace = Messages.enabled;
        
        for (Iterator it = nodes.iterator(); it.hasNext(); )
        {
            Node node = (Node)it.next();

            boolean hasChildren = node.hasChildren();
            boolean isVisible = node.isVisible();
            boolean isExpanded = node.isExpanded();

            flags[flagIndex++] = isVisible;

            if (hasChildren && isExpanded)
            {
                LinkedList children = node.getChildren();
                ListIterator lit = children.listIterator();
                
                if (lit.hasNext())
                {
                    lit.set(lit.next());
                    fillFlags(children);
                }

                if (trace) 
                {
                    flagIndex += node.getCount();
                    break;
                }
            }
            else
            {
                flagIndex += node.getCount();
            }
            
            if (trace) break;
        }
    }

    // ========== P R I V A T E ===================================================================

    private LinkedList roots = null;
    /**
     * Number of nodes and arc children added so far, and the length of the array getFlags returns.
     */
    private int count = 0;
    /**
     * Created on the first addNode, so lookups made before any node is added find no map.
     */
    private HashMap nodesByName = null;
    private boolean[] flags = null;
    /**
     * Write position shared by getFlags and fillFlags during one walk.
     */
    private int flagIndex = 0;
    
    private boolean loadChildren = false;
    
    /**
     * Dot count of the first node added. Nodes at this depth are roots.
     */
    private int rootDepth = 0;
    
    /**
     * Fills strings with the log prefix and the name suffix that addNode uses, each unmasked
     * character by character with a five-step repeating XOR.
     */
    static
    {
        char[] codePoints = 
            ""
            .toCharArray();
        
        for (int i = 0, length = codePoints.length; i < length; i++)
        {
            switch (i % 5)
            {
                case 0 : {codePoints[i] ^= (char)43; break;} 
                case 1 : {codePoints[i] ^= (char)30; break;} 
                case 2 : {codePoints[i] ^= (char)81; break;} 
                case 3 : {codePoints[i] ^= (char)33; break;} 
                default: {codePoints[i] ^= (char)76;} 
            }
        }
        
        String
            logPrefix = 
                new String(codePoints).intern(),
            nameSuffix = null;
        
        codePoints = "".toCharArray();
        
        for (int i = 0, length = codePoints.length; i < length; i++)
        {
            switch (i % 5)
            {
                case 0 : {codePoints[i] ^= (char)43; break;} 
                case 1 : {codePoints[i] ^= (char)30; break;} 
                case 2 : {codePoints[i] ^= (char)81; break;} 
                case 3 : {codePoints[i] ^= (char)33; break;} 
                default: {codePoints[i] ^= (char)76;} 
            }
        }
        
        nameSuffix = new String(codePoints).intern();
        
        NodeTree.strings = new String[]{logPrefix, nameSuffix};
    }
    
    private static String[] strings = null;

}
