package com.brabeza.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;

import com.brabeza.DataNode;

/**
 * A check list of tasks of the 014 version: each task has a check box ({@link ToggleButton})
 * and its name ({@link Tile}); the tasks ticked are kept in the list's state and stored in the
 * settings under the list's key.
 */
public class SessionList extends JPanel {

    private static final long serialVersionUID = 1L;

    /** Whether more than one task may be ticked. */
    final boolean multi;

    private final State state;
    private final HashMap<String, Tile> tiles = new HashMap<String, Tile>();

    public SessionList(String key, List<DataNode> nodes, List<DataNode> ticked, boolean multi) {
        super(new GridBagLayout());
        this.multi = multi;
        this.state = new State(this, key);
        if (ticked != null) {
            state.selectedNodes.addAll(ticked);
        }
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        int row = 0;
        for (DataNode node : nodes) {
            String name = String.valueOf(node.getKey());
            ToggleButton button = new ToggleButton(this, node);
            button.setName(name);
            Tile tile = new Tile(node.getName());
            tiles.put(name, tile);
            c.gridy = row++;
            c.gridx = 0;
            c.weightx = 0;
            add(button, c);
            c.gridx = 1;
            c.weightx = 1;
            add(tile, c);
        }
    }

    static State getState(SessionList list) {
        return list.state;
    }

    /** The name tiles of the list by the name of their check box. */
    static HashMap<String, Tile> getTiles(SessionList list) {
        return list.tiles;
    }

    /** The tasks ticked in a list, the one picked last, and where they are stored. */
    static class State {

        final LinkedList<DataNode> selectedNodes = new LinkedList<DataNode>();
        private final SessionList list;
        private final Store store;
        private DataNode last = null;

        State(SessionList list, String key) {
            this.list = list;
            this.store = new Store(this, key);
        }

        /** Keeps the task picked last (in a list where several may be ticked). */
        void persist(DataNode node) {
            last = node;
        }

        DataNode getLast() {
            return last;
        }

        /** Takes the highlight off every name tile. */
        void clearSelection() {
            for (Tile tile : list.tiles.values()) {
                tile.selected = false;
            }
        }

        Store getStore() {
            return store;
        }

        void repaintAll() {
            list.repaint();
        }
    }

    /** Stores the unique ids of the ticked tasks in the settings (comma separated). */
    static class Store {

        private final State state;
        private final String key;

        Store(State state, String key) {
            this.state = state;
            this.key = key;
        }

        void flush() {
            if (key == null) {
                return;
            }
            StringBuilder ids = new StringBuilder();
            for (DataNode node : state.selectedNodes) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(node.getKey());
            }
            Settings.setValue(key, ids.toString());
        }
    }
}
