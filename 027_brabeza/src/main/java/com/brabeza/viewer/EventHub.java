package com.brabeza.viewer;

import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import com.brabeza.Account;
import com.brabeza.NamedRecord;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;

/**
 * Passes the events of the open document to the classes that follow them: the loading of a
 * subproject (its start, the tasks and resources it adds, its end) to the task tables and filter
 * bars (the program's SubprojectEventManager), and the expanding and collapsing of a task to the
 * views shown (the program's ExpandCollapseManager).
 */
public class EventHub {

    private static final EventHub instance = new EventHub();
    private final Vector<EntryNavigator> listeners = new Vector<EntryNavigator>();
    private final Vector<TabContent> views = new Vector<TabContent>();

    private EventHub() {
    }

    public static EventHub instance() {
        return instance;
    }

    public static EventHub getInstance() {
        return instance;
    }

    public void register(EntryNavigator listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(EntryNavigator listener) {
        listeners.remove(listener);
    }

    /** A subproject starts loading. */
    public void begin() {
        for (EntryNavigator listener : new Vector<EntryNavigator>(listeners)) {
            listener.onStart();
        }
    }

    /** The subproject has loaded. */
    public void end() {
        for (EntryNavigator listener : new Vector<EntryNavigator>(listeners)) {
            listener.onStop();
        }
    }

    /** The tasks a subproject adds under the task linking it. */
    public void addAccount(Account account, List<SteelJTask> tasks) {
        List<Account> children = new LinkedList<Account>();
        for (SteelJTask task : tasks) {
            if (task instanceof Account) {
                children.add((Account) task);
            }
        }
        for (EntryNavigator listener : new Vector<EntryNavigator>(listeners)) {
            listener.selectionChanged(account, children);
        }
    }

    /** The resources a subproject adds. */
    public void addData(List<SteelJResource> resources) {
        List<NamedRecord> records = new LinkedList<NamedRecord>();
        for (SteelJResource resource : resources) {
            if (resource instanceof NamedRecord) {
                records.add((NamedRecord) resource);
            }
        }
        for (EntryNavigator listener : new Vector<EntryNavigator>(listeners)) {
            listener.resourcesChanged(records);
        }
    }

    public void addView(TabContent view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    public void removeView(TabContent view) {
        views.remove(view);
    }

    /** A task has been expanded or collapsed. */
    public void fireExpandCollapse(Account account) {
        for (TabContent view : new Vector<TabContent>(views)) {
            view.handleEvent(account);
        }
    }
}
