package com.brabeza.ui;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.Item;
import com.brabeza.spv.subprojects.SubprojectEventListener;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;

/**
 * Told while a subproject is opened and its tasks and resources are added (the main program's
 * SubprojectEventListener), under the names the 007 filter bar implements.
 */
public interface DocumentChangeListener extends SubprojectEventListener {

    void onRefreshStarted();

    void onRefreshFinished();

    /** The tasks added below the given task. */
    void onSelectionChanged(Item item, List<Item> selection);

    /** The resources added. */
    void onDataChanged(List<SteelJResource> selection);

    @Override
    default void subprojectOpening() {
        onRefreshStarted();
    }

    @Override
    default void subprojectOpened() {
        onRefreshFinished();
    }

    @Override
    default void subprojectTasksAdded(SteelJTask parentTask, List<SteelJTask> projectTasks) {
        List<Item> items = new ArrayList<Item>();
        if (null != projectTasks) {
            for (SteelJTask task : projectTasks) {
                if (task instanceof Item) {
                    items.add((Item) task);
                }
            }
        }
        onSelectionChanged(parentTask instanceof Item ? (Item) parentTask : null, items);
    }

    @Override
    default void subprojectResourcesAdded(List<SteelJResource> subprojectResources) {
        onDataChanged(subprojectResources);
    }
}
