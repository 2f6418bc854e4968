/*
 * Wraps one account as a node of a NodeGraph, with lists of children and parents and integer index
 * and lowLink fields that start at -1. The node is disabled when NodeGraph.isMarked reports on the
 * account's special flag, and reset() restores both fields to -1 and recomputes enabled the same
 * way.
 */
package com.brabeza.ui;

import java.util.LinkedList;

public class TreeNode {

    public Integer nodeId;
    public LinkedList<TreeNode> children;
    public LinkedList<TreeNode> parents;

    public int index;
    public int lowLink;
    public String label;
    public boolean enabled;
    public com.brabeza.Account entry;
    final NodeGraph graph;

    TreeNode(NodeGraph graph, com.brabeza.Account account) {
        // Defaults are written first and then mostly overwritten from the account below; only
        // index, lowLink and, for unmarked nodes, enabled keep their defaults.
        this.nodeId = null;
        this.children = null;
        this.parents = null;
        this.index = -1;
        this.lowLink = -1;
        this.label = "";
        this.enabled = true;
        this.entry = null;
        boolean isDebugMode = NodeGraph.toggle;
        this.graph = graph;

        this.nodeId = account.getId();
        this.children = new LinkedList<TreeNode>();
        this.parents = new LinkedList<TreeNode>();

        this.label = (String)account.getProperty(182);
        this.entry = account;

        if (NodeGraph.isMarked(graph, account.isSpecial()))
            this.enabled = false;

        if (MainFrame.devMode)
            NodeGraph.toggle = !isDebugMode;
    }

    public void reset() {
        this.index = -1;
        this.lowLink = -1;
        this.enabled = !NodeGraph.isMarked(graph, entry.isSpecial());
    }
}
