package com.brabeza.view;

import java.util.List;

import com.brabeza.Account;
import com.brabeza.TextCell;
import com.brabeza.spv.subprojects.SubprojectEventListener;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;

/**
 * A filter bar told of the tasks and resources a subproject adds to the file (the main
 * program's SubprojectEventListener), to refill its level and resource lists.
 */
public interface FindingsObserver extends SubprojectEventListener {

    void onFindingsStart(Account parent, List<Account> tasks);

    void onFindingsEnd(List<TextCell> resources);

    @Override
    default void subprojectOpening() {
    }

    @Override
    default void subprojectOpened() {
    }

    @Override
    @SuppressWarnings("unchecked")
    default void subprojectTasksAdded(SteelJTask parentTask, List<SteelJTask> projectTasks) {
        onFindingsStart((parentTask instanceof Account) ? (Account) parentTask : null, (List) projectTasks);
    }

    @Override
    @SuppressWarnings("unchecked")
    default void subprojectResourcesAdded(List<SteelJResource> subprojectResources) {
        onFindingsEnd((List) subprojectResources);
    }
}
