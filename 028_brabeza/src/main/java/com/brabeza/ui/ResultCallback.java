package com.brabeza.ui;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.Account;
import com.brabeza.LogRecord;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.subprojects.SubprojectEventListener;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;

/**
 * Told while a subproject is opened and its tasks and resources are added (the main program's
 * SubprojectEventListener), under the names the 028 version's task table and filter bar implement.
 */
public interface ResultCallback extends SubprojectEventListener {
    public void start();
    
    public void stop();
    
    public void onItemsChanged(Account item, List<Account> remaining);
    
    public void onRecordsLoaded(List<LogRecord> records);

    @Override
    default void subprojectOpening() {
        start();
    }

    @Override
    default void subprojectOpened() {
        stop();
    }

    /** The tasks of the subproject opened below the parent task, as rows of the 028 tables. */
    @Override
    default void subprojectTasksAdded(SteelJTask parentTask, List<SteelJTask> projectTasks) {
        List<Account> items = new ArrayList<Account>();
        if (null != projectTasks) {
            for (SteelJTask task : projectTasks) {
                items.add(toAccount(task));
            }
        }
        onItemsChanged(null == parentTask ? null : toAccount(parentTask), items);
    }

    /** The resources the subproject brought, as the 028 filter bar lists them. */
    @Override
    default void subprojectResourcesAdded(List<SteelJResource> subprojectResources) {
        List<LogRecord> records = new ArrayList<LogRecord>();
        if (null != subprojectResources) {
            for (SteelJResource resource : subprojectResources) {
                if (resource instanceof LogRecord) {
                    records.add((LogRecord) resource);
                } else if (null != resource.getMpxjResource()) {
                    records.add(new LogRecord(resource.getMpxjResource(), SPVFrame.getSteeljFile()));
                }
            }
        }
        onRecordsLoaded(records);
    }

    /** The task as a row of the 028 tables. */
    private static Account toAccount(SteelJTask task) {
        if (task instanceof Account) {
            return (Account) task;
        }
        return new Account(task.getMpxjTask(), task.getUniqueIdPrefix(), SPVFrame.getSteeljFile());
    }
}
