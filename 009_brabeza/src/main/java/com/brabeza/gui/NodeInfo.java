package com.brabeza.gui;

import java.util.LinkedList;

import com.brabeza.Account;

/**
 * A task as a node of the network diagram ({@link TreeView}): its predecessors and successors,
 * its column (depth, the longest distance from a task without predecessors) and row (rank) in the
 * diagram, and whether it is shown (no collapsed summary task above it).
 */
class NodeInfo {

    final TreeView view;
    final Account account;
    final Integer id;
    final LinkedList<NodeInfo> relatedNodes = new LinkedList<NodeInfo>();
    final LinkedList<NodeInfo> childNodes = new LinkedList<NodeInfo>();
    int depth = -1;
    int rank = -1;
    boolean visible = true;

    NodeInfo(TreeView view, Account account) {
        this.view = view;
        this.account = account;
        this.id = account.getId();
        visible = !TreeView.isNodeVisibleIn(view, account.getParent());
    }

    /** Clears the place in the diagram and takes the visibility again (before a new layout). */
    void reset() {
        depth = -1;
        rank = -1;
        visible = !TreeView.isNodeVisibleIn(view, account.getParent());
    }
}
