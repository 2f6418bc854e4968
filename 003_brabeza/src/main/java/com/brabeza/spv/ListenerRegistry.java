package com.brabeza.spv;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.Account;
import com.brabeza.ChartSelection;
import com.brabeza.Record;
import com.brabeza.spv.subprojects.SubprojectEventListener;
import com.brabeza.spv.subprojects.SubprojectEventManager;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;

/**
 * The listeners of the filter and of the project's tasks, told in the order they were added.
 */
public class ListenerRegistry {

    private static final ListenerRegistry instance = new ListenerRegistry();

    private final List<Object> listeners = new ArrayList<Object>();

    private ListenerRegistry() {
    }

    public static ListenerRegistry getInstance() {
        return instance;
    }

    /** Adds a {@link FilterChangeListener}, a {@link FilterRecordListener} or both. */
    public synchronized void addListener(Object listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Registers a listener of the 059 version (its task table): it is told through the main
     * program's SubprojectEventManager when a subproject opens and its tasks and resources are
     * added. Only tasks that are Accounts are handed on; none gives null.
     */
    public void register(final ViewListener listener) {
        SubprojectEventManager.instance().addListener(new SubprojectEventListener() {
            public void subprojectOpening() {
                listener.onStart();
            }

            public void subprojectOpened() {
                listener.onStop();
            }

            public void subprojectTasksAdded(SteelJTask parentTask, List<SteelJTask> projectTasks) {
                if (!(parentTask instanceof Account)) {
                    return;
                }
                List<Account> added = new ArrayList<Account>();
                if (null != projectTasks) {
                    for (SteelJTask task : projectTasks) {
                        if (task instanceof Account) {
                            added.add((Account) task);
                        }
                    }
                }
                listener.onItemsChanged((Account) parentTask, added.isEmpty() ? null : added);
            }

            public void subprojectResourcesAdded(List<SteelJResource> subprojectResources) {
                listener.onRecordsChanged(subprojectResources);
            }
        });
    }

    public synchronized void removeListener(Object listener) {
        listeners.remove(listener);
    }

    private synchronized List<Object> snapshot() {
        return new ArrayList<Object>(listeners);
    }

    public void fireFilterChanged() {
        for (Object listener : snapshot()) {
            if (listener instanceof FilterChangeListener) {
                ((FilterChangeListener) listener).onFilterChanged();
            }
        }
    }
}
