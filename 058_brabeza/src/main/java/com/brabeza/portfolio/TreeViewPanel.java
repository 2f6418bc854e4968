/*
 * Presents track entries in a scrolled PedigreePanel backed by a TrackTableModel, and lays the
 * entries out as a graph of TrackNodes with a depth and a layer per node. initView must run first,
 * since it creates the model, table, history counter and selection set that the other methods use.
 * rebuild drives the layout: buildGraph creates or resets nodes, assignDepth and assignLayer walk
 * peer links from the roots, computeMaxes records the largest values, and visible nodes are then
 * indexed by id. The static flag is shared by every instance, and while it is nonzero most loops
 * stop after their first pass.
 */
package com.brabeza.portfolio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.brabeza.CalendarEntry;
import com.brabeza.EntrySource;
import com.brabeza.PedigreeLink;
import com.brabeza.PedigreeSet;

public class TreeViewPanel implements Viewable,
        Zoomable, Loadable,
        Selectable, Refreshable {
    // ======================== Fields =================================

    private PedigreePanel table = null;
    protected JScrollPane scrollPane = null;
    protected TrackTableModel model = null;

    /**
     * Set by computeMaxes to the highest lastRow of any node, never below 0; depth holds the
     * highest firstRow the same way.
     */
    public int maxLayer = 0;
    private int depth = 0;

    /**
     * Holds only visible nodes keyed by entry id and is refilled on each rebuild, whereas
     * nodesById holds every node buildGraph created.
     */
    private Map<Integer, TrackNode> nodeMap = null;

    private HistoryCounter undoStack = null;
    public Set<CalendarEntry> selectedItems = null;

    /**
     * Static, so one value steers every panel. When nonzero, loops end early and isReachable
     * answers from the low bit of the id.
     */
    public static int flag;

    // ====================== Methods ===============================

    public JComponent getView() {
        return scrollPane;
    }


    @Override
    public int getIndent() {
        return 10;
    }

    public void initView() {
        model = new TrackTableModel();
        table = new PedigreePanel(this);
        scrollPane = new JScrollPane();
        scrollPane.add(getTable());
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        scrollPane.setViewportView(table);
        // Sized 4 to match applyState, which refuses to push once getHistorySize reports 4 and
        // refuses to pop at 0.
        undoStack = new HistoryCounter(4);
        selectedItems = new HashSet<>();
    }

    @Override
    public void loadData(EntrySource tracks)
            throws OutOfMemoryError, Exception {
        model.loadTracks(tracks);
    }

    public PedigreePanel getTable() {
        return table;
    }

    public JScrollPane getScrollPane() {
        return scrollPane;
    }

    public TrackTableModel getModel() {
        return model;
    }

    @Override
    public int getHistorySize() {
        return undoStack.get();
    }

    @Override
    public void setHistorySize(int size) {
        undoStack.set(size);
    }

    /**
     * With undoRedo true it pushes a state unless the size is already 4, then refreshes; with the
     * flag set it goes on to pop unless the size read at entry was 0. With undoRedo false it pops
     * unless the size is 0, then refreshes, so size 2 calls popState once.
     */
    @Override
    public void applyState(boolean undoRedo) {
        int size = getHistorySize();
        if (undoRedo) {
            if (size == 4) return;
            pushState();
            getTable().setCompact(true);
            if (flag == 0) {
                refresh();
                return;
            }
        }
        if (size == 0) return;
        popState();
        getTable().setCompact(true);
        refresh();
    }

    public void refresh() {
        SPVFrame.beginUpdate();
        this.table.refresh();
        SPVFrame.endUpdate(true);
    }

    protected void pushState() {
        undoStack.increment();
    }

    protected void popState() {
        undoStack.decrement();
    }

    // =================== Layout changes ========================

    public void rebuild(int retainState) {
        int flag = TreeViewPanel.flag;
        // nodeMap is created on the first call and cleared on later ones, so it only holds nodes
        // of the latest layout.
        if (nodeMap == null) {
            nodeMap = new HashMap<>();
            if (flag != 0)
                nodeMap.clear();
        } else
            nodeMap.clear();

        // Only a full rebuild (0) gathers checked rows before layout. Passing 1 reuses the graph,
        // so it needs an earlier rebuild(0), because allNodes and layerCounts are created only
        // there.
        if (retainState == 0) {
            collectSelected();
        }

        layout(retainState);
        for (TrackNode node : allNodes) {
            if (node.visible)
                nodeMap.put(node.id, node);
            if (flag != 0) break;
        }
    }

    /**
     * Adds the track of every row with text in column 7 to selectedItems; the set is never cleared
     * here, so entries accumulate across full rebuilds.
     */
    private void collectSelected() {
        int flag = TreeViewPanel.flag;
        for (int i = 0; i < model.getRowCount(); i++) {
            if (model.hasText(i, 7))
                selectedItems.add(model.trackAt(i));
            if (flag != 0) break;
        }

    }

    /**
     * Walks from the entry up through its parents and answers true at the first one not in
     * selectedItems; a null parent or an id of 0 gives false. A selected entry with an unselected
     * parent is reachable, while an entry whose whole chain is selected is not.
     */
    private boolean isReachable(CalendarEntry track) {
        int flag = TreeViewPanel.flag;
        while (track != null) {
            int bits = track.getId();
            if (flag != 0)
                return (bits & 1) != 0;
            else if (bits == 0) break;
            if (!selectedItems.contains(track))
                return true;
            track = track.getParent();
            if (flag != 0) break;
        }
        return (0 & 1) != 0;
    }

    public Map getNodeMap() {
        return nodeMap;
    }

    public int getDepth() {
        return depth;
    }

    public int getMaxLayer() {
        return maxLayer;
    }

    // ================================ Node creation ===========================

    HashMap<Integer, TrackNode> nodesById;
    ArrayList<TrackNode> allNodes;
    ArrayList<TrackNode> rootNodes;

    int[] layerCounts;
    int mode = 0;

    static boolean isVisibleFor(TreeViewPanel panel, CalendarEntry track) {
        return panel.isReachable(track);
    }

    @Override
    public void openItem(CalendarEntry file) {
        addItem(file);
        // Fires event 5 carrying the model's selected row after the entry is set as the selected
        // track.
        SPVFrame.fireEvent(5, new ItemActionEvent(this, getCount()));
    }

    @Override
    public void addItem(Object item) {
        model.setSelectedTrack(item);
        onChanged();
    }

    @Override
    public void removeItem(int i) {
        model.setSelectedRow(i);
        onChanged();
    }

    @Override
    public CalendarEntry getCurrent() {
        return model.getSelectedTrack();
    }

    @Override
    public int getCount() {
        return model.getSelectedRow();
    }

    @Override
    public CalendarEntry getPrevious() {
        return null;
    }

    @Override
    public CalendarEntry getNext() {
        return null;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    private void onChanged() {
    }

    @Override
    public void reload() {
        // Keeps the existing graph and only recomputes positions, whereas updateState rebuilds the
        // graph from the tracks.
        rebuild(1);
    }

    @Override
    public void load(EntrySource worklist)
            throws OutOfMemoryError, Exception {
        loadData(worklist);
    }

    public void handleItem(CalendarEntry entry) {
    }

    // ================ Layout computation =============================
    private void layout(int retainState) {
        Stopwatch timer1 = new Stopwatch();
        timer1.start();

        // First: build the graph of TrackNodes
        Stopwatch timer2 = new Stopwatch();
        timer2.start();
        buildGraph(retainState);
        timer2.stop();

        // Second: assign node depths; a shared node gets the deepest
        // depth at which it is reached
        Stopwatch timer3 = new Stopwatch();
        timer3.start();
        // Depth must be assigned before layers, since assignLayer indexes layerCounts by each
        // node's firstRow.
        assignDepth(null, -1);
        timer3.stop();
        // Third: assign vertical positions (layer) by level, avoiding overlaps
        Stopwatch timer4 = new Stopwatch();
        timer4.start();
        assignLayer(null, 0);
        timer4.stop();

        // Finally: compute depth and maxLayer
        computeMaxes();

        timer1.stop();

    }

// ------------------------------ Graph construction ------------------------

    private void buildGraph(int reload) {
        // With reload 1 the existing nodes are reset and layerCounts zeroed, keeping the graph.
        // Any other value replaces all node collections and rebuilds them from SPVFrame's track
        // list.
        int flag = TreeViewPanel.flag;
        if (reload == 1) {
            // Reset existing nodes for recomputation
            for (TrackNode node : allNodes) {
                node.reset();
                if (flag != 0) break;
            }
            // Reset layerCounts
            for (int i = 0; i < layerCounts.length; i++) {
                layerCounts[i] = 0;
                if (flag != 0) break;
            }

        } else { // otherwise: build the graph from all tracks
            nodesById = new HashMap<>();
            rootNodes = new ArrayList<>();
            allNodes = new ArrayList<>();
            LinkedList<CalendarEntry> tracks = SPVFrame.getTrackData().getTracks();

            // One slot per track, indexed by a node's firstRow in assignLayer.
            layerCounts = new int[tracks.size()];  // virtually enough space

            trackLoop:
            for (CalendarEntry track : tracks) {
                TrackNode node = getOrCreateNode(track);
                PedigreeSet peds = (PedigreeSet) track.getAttribute(9);

                pedigrees:
                {
                    // An entry without a pedigree set (attribute 9) becomes a root and, with the
                    // flag at 0, skips straight to its linked ids.
                    if (peds == null) {
                        rootNodes.add(node);
                        if (flag == 0) break pedigrees;
                    }

                    // Pedigree links: add an edge to each linked entry
                    for (PedigreeLink p : (LinkedList<PedigreeLink>) (LinkedList) peds.getEntries()) {
                        // Each pedigree link adds the linked entry's node to children; the depth
                        // and layer passes follow only peers, not children.
                        CalendarEntry parent = p.getEntry();
                        TrackNode p1 = getOrCreateNode(parent);
                        node.children.add(p1);
                        if (flag != 0) continue trackLoop;
                        if (flag != 0) break;
                    }
                }

                // Entries linked by id
                LinkedList<Integer> copies = track.getLinkedIds();
                // Each linked id adds that entry's node as a peer; peers are the edges that
                // assignDepth and assignLayer follow.
                if (null != copies) {
                    for (Integer origId : copies) {
                        CalendarEntry orig = SPVFrame.getTrackData().getTrack(origId);
                        TrackNode origNode = getOrCreateNode(orig);
                        node.peers.add(origNode);
                        if (flag != 0) continue trackLoop;
                    }
                }
                if (flag != 0) break;
            }
        }
    }


    /**
     * Deduplicates by entry id, so entries sharing an id share one node, which is added to
     * allNodes once.
     */
    private TrackNode getOrCreateNode(CalendarEntry track) {
        TrackNode node = findNode(track);
        if (node == null) {
            node = new TrackNode(this, track);
            nodesById.put(track.getId(), node);
            allNodes.add(node);
        }
        return node;
    }

// -------------------------------- Depth assignment -----------------------------

    private void assignDepth(TrackNode node, int depth) {
        // Sets firstRow to the longest peer path from a root. A node is revisited only when a
        // deeper path reaches it, and only then are its peers pushed down. A node reached at depth
        // 1 and later at depth 3 ends with firstRow 3, and its peers get at least 4.
        int flag = TreeViewPanel.flag;
        if (node == null) {  // null node: start from the roots
            for (TrackNode root : rootNodes) {
                assignDepth(root, -1);
                if (flag != 0) break;
            }
            return;
        }
        int newDepth = depth + 1;
        if (newDepth > node.firstRow) {
            node.firstRow = newDepth;
            if (flag != 0) return;

            for (TrackNode peer : node.peers) {
                assignDepth(peer, newDepth);
                if (flag != 0) break;
            }
        }
    }

// --------------------------------- Layer assignment -----------------------------------

    private void assignLayer(TrackNode node, int layer0) {
        // Gives each node a layer no lower than its caller's and no lower than the next free slot
        // in its row, then passes that layer to its peers as their minimum. With layerCounts[2] at
        // 3 and layer0 at 1, a row-2 node takes layer 3 and the slot becomes 4; with layer0 at 5
        // it takes 5 and the slot becomes 6.
        int flag = TreeViewPanel.flag;
        // Traverse from roots, assigning minimal available layer.
        if (node == null) {
            for (TrackNode root : rootNodes) {
                assignLayer(root, 0);
                if (flag != 0) break;
            }
            return;
        }
        // A lastRow of 0 or more marks the node as placed, so a shared node keeps the layer from
        // its first visit.
        if (node.lastRow >= 0) {
            // Node already assigned
            return;
        }
        int row = node.firstRow;
        // Retrieve next available layer at this row
        int available = layerCounts[row];
        if (available > layer0) {
            node.lastRow = available;
            if (flag != 0) node.lastRow = layer0;
        } else {
            node.lastRow = layer0;
        }
        int layer = node.lastRow;

        // Increment next available layer at this row
        layerCounts[row] = node.lastRow + 1;
        // Assign layers to the linked nodes
        for (TrackNode peer : node.peers) {
            assignLayer(peer, layer);
            if (flag != 0) break;
        }
    }

    // ================== Utilities ==============================

    private void computeMaxes() {
        // Both maxima start at 0, so an empty graph reports 0 for each.
        int flag = TreeViewPanel.flag;
        Iterator it = allNodes.iterator();
        depth = 0;
        maxLayer = 0;
        while (it.hasNext()) {
            TrackNode node = (TrackNode) it.next();
            if (node.firstRow > depth) {
                depth = node.firstRow;
            }
            if (node.lastRow > maxLayer) {
                maxLayer = node.lastRow;
            }
            if (flag != 0) break;
        }
    }

    TrackNode findNode(CalendarEntry track) {
        Integer tid = track.getId();
        return nodesById.get(tid);
    }

    // ================== Names the other classes use ==============================

    public void entryChanged(CalendarEntry entry) {
        handleItem(entry);
    }

    public int getViewType() {
        return getIndent();
    }

    public void setSelectedRow(int row) {
        removeItem(row);
    }

    public int getSelectedRow() {
        return getCount();
    }

    // A level is hidden when the view shows only the levels down to its mode (0 shows all).
    static boolean isHiddenLevel(TreeViewPanel panel, int level) {
        // With mode 2, levels 1 and 2 show and level 3 is hidden.
        return panel.mode > 0 && level > panel.mode;
    }

    public void updateState() {
        rebuild(0);
    }

    public void repaintAll() {
        table.repaint();
    }

    public void setCurrentEntry(CalendarEntry entry) {
        openItem(entry);
    }
}
