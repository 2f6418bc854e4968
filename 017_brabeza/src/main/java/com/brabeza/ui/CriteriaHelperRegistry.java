package com.brabeza.ui;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;

import com.brabeza.Account;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;

/**
 * The subprojects the 017 main frame has merged into the open project: the tasks each linking
 * task brought in and the resources they added. Changes are made between beginUpdate and
 * endUpdate.
 */
public class CriteriaHelperRegistry {

    private static final CriteriaHelperRegistry instance = new CriteriaHelperRegistry();

    private final HashMap<Account, LinkedList<SteelJTask>> tasksByEntry = new HashMap<Account, LinkedList<SteelJTask>>();
    private final LinkedHashSet<SteelJResource> resources = new LinkedHashSet<SteelJResource>();
    private int updating = 0;

    public static CriteriaHelperRegistry getInstance() {
        return instance;
    }

    public void beginUpdate() {
        updating++;
    }

    public void endUpdate() {
        if (updating > 0) {
            updating--;
        }
    }

    public boolean isUpdating() {
        return updating > 0;
    }

    /** Keeps the tasks a subproject brought in under the task that links it. */
    public void register(Account entry, LinkedList<SteelJTask> tasks) {
        if (null != entry) {
            tasksByEntry.put(entry, (null == tasks) ? new LinkedList<SteelJTask>() : tasks);
        }
    }

    /** Adds the resources a subproject brought in. */
    public void addFilters(LinkedList<SteelJResource> added) {
        if (null != added) {
            resources.addAll(added);
        }
    }

    public LinkedList<SteelJTask> getTasks(Account entry) {
        return tasksByEntry.get(entry);
    }

    public LinkedHashSet<SteelJResource> getResources() {
        return resources;
    }
}
