package com.brabeza.view;

import java.util.List;

import com.brabeza.Account;
import com.brabeza.TextCell;
import com.brabeza.spv.subprojects.SubprojectEventListener;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;

/**
 * A model told while a subproject is opened into the file (the main program's
 * SubprojectEventListener): reset before, released after, then given the tasks added under a
 * task and the resources added.
 */
public interface TaskListListener extends SubprojectEventListener {

    void reset();

    void release();

    void insertRows(Account parent, List<Account> rows);

    void setGroups(List<TextCell> groups);

    @Override
    default void subprojectOpening() {
        reset();
    }

    @Override
    default void subprojectOpened() {
        release();
    }

    @Override
    @SuppressWarnings("unchecked")
    default void subprojectTasksAdded(SteelJTask parentTask, List<SteelJTask> projectTasks) {
        insertRows((parentTask instanceof Account) ? (Account) parentTask : null, (List) projectTasks);
    }

    @Override
    @SuppressWarnings("unchecked")
    default void subprojectResourcesAdded(List<SteelJResource> subprojectResources) {
        setGroups((List) subprojectResources);
    }
}
