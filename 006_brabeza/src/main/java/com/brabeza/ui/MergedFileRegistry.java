package com.brabeza.ui;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import com.brabeza.Account;
import com.brabeza.LogEntry;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;

/**
 * Keeps the subproject files merged into the open project (the tasks loaded below each
 * subproject task) and tells the listeners of the ToolBarRegistry about them once an update ends.
 */
public class MergedFileRegistry {

    private static final MergedFileRegistry instance = new MergedFileRegistry();

    private final HashMap<Account, LinkedList<Account>> files = new HashMap<Account, LinkedList<Account>>();
    private final LinkedList<Account> changedParents = new LinkedList<Account>();
    private LinkedList<LogEntry> changedEntries = null;
    private int updates = 0;

    private MergedFileRegistry() {
    }

    public static MergedFileRegistry getInstance() {
        return instance;
    }

    public void beginUpdate() {
        updates++;
    }

    /** Ends an update; when the outermost update ends the listeners are told of the changes. */
    public void endUpdate() {
        if (updates > 0) {
            updates--;
        }
        if (0 == updates) {
            for (Account parent : changedParents) {
                ToolBarRegistry.getInstance().fireChildrenInserted(parent, files.get(parent));
            }
            changedParents.clear();
            if (null != changedEntries) {
                ToolBarRegistry.getInstance().fireItemsChanged(changedEntries);
                changedEntries = null;
            }
        }
    }

    /** Records the tasks loaded below the given subproject task. */
    public void addFile(Account parent, List<SteelJTask> tasks) {
        LinkedList<Account> children = new LinkedList<Account>();
        if (null != tasks) {
            for (SteelJTask task : tasks) {
                if (task instanceof Account) {
                    children.add((Account) task);
                }
            }
        }
        files.put(parent, children);
        if (!changedParents.contains(parent)) {
            changedParents.add(parent);
        }
        if (0 == updates) {
            endUpdate();
        }
    }

    /** Records the resources of the project after a merge. */
    public void addData(List<SteelJResource> resources) {
        changedEntries = new LinkedList<LogEntry>();
        if (null != resources) {
            for (SteelJResource resource : resources) {
                if (resource instanceof LogEntry) {
                    changedEntries.add((LogEntry) resource);
                }
            }
        }
        if (0 == updates) {
            endUpdate();
        }
    }

    /** The tasks merged below the given subproject task, or null. */
    public LinkedList<Account> getFile(Account parent) {
        return files.get(parent);
    }

    public void clear() {
        files.clear();
        changedParents.clear();
        changedEntries = null;
    }
}
