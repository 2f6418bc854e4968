/*
 * Holds one shared registry of view toolbars and SelectionListener objects, and passes the loaded
 * project's life events on to the listeners. Each fire method walks a snapshot of the listener
 * list and calls one hook on every listener, in the order they were registered.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JToolBar;

import com.brabeza.Account;
import com.brabeza.LogEntry;

/**
 * Keeps the filter toolbars of the views and the listeners of the loaded project's life, and
 * tells the listeners when loading starts and stops, the project is reset or closed, subproject
 * tasks come in and the resources change.
 */
public class ToolBarRegistry {

    private static final ToolBarRegistry instance = new ToolBarRegistry();

    private final Vector<JToolBar> toolBars = new Vector<JToolBar>();
    private final Vector<SelectionListener> listeners = new Vector<SelectionListener>();

    protected ToolBarRegistry() {
    }

    public static ToolBarRegistry getInstance() {
        return instance;
    }

    public void register(JToolBar toolBar) {
        // A toolbar registered twice is kept only once; addListener treats listeners the same way.
        if (!toolBars.contains(toolBar)) {
            toolBars.add(toolBar);
        }
    }

    public JToolBar[] getToolBars() {
        // Returns a new array, so a caller that changes it does not change the registry.
        return toolBars.toArray(new JToolBar[toolBars.size()]);
    }

    public void addListener(SelectionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SelectionListener listener) {
        listeners.remove(listener);
    }

    /**
     * Iterating over a copy lets a listener add or remove listeners inside its own callback
     * without disturbing the loop; such changes take effect from the next event.
     */
    private List<SelectionListener> copy() {
        return new ArrayList<SelectionListener>(listeners);
    }

    public void fireStart() {
        for (SelectionListener listener : copy()) {
            listener.onStart();
        }
    }

    public void fireStop() {
        for (SelectionListener listener : copy()) {
            listener.onStop();
        }
    }

    public void fireReset() {
        for (SelectionListener listener : copy()) {
            listener.onReset();
        }
    }

    public void fireClose() {
        for (SelectionListener listener : copy()) {
            listener.onClose();
        }
    }

    /**
     * Every listener receives the same parent and the same children list object.
     */
    public void fireChildrenInserted(Account parent, List<Account> children) {
        for (SelectionListener listener : copy()) {
            listener.insertChildren(parent, children);
        }
    }

    public void fireItemsChanged(List<LogEntry> entries) {
        for (SelectionListener listener : copy()) {
            listener.onItemsChanged(entries);
        }
    }
}
