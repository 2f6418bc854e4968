package com.brabeza.ui;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.Change;
import com.brabeza.Item;
import com.brabeza.spv.subprojects.SubprojectEventListener;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;

/**
 * Told while a subproject is opened and its tasks and resources are added (the main program's
 * SubprojectEventListener), under the names the 007 version's task models implement.
 */
public interface TaskListener extends SubprojectEventListener {

    void onStart();

    void onStop();

    /** The tasks of the subproject opened below the given task. */
    void replaceWithChildren(Item task, List<Item> children);

    /** The resources the subproject added. */
    void onListChanged(List<Change> changes);

    @Override
    default void subprojectOpening() {
        onStart();
    }

    @Override
    default void subprojectOpened() {
        onStop();
    }

    @Override
    default void subprojectTasksAdded(SteelJTask parentTask, List<SteelJTask> projectTasks) {
        List<Item> children = new ArrayList<Item>();
        if (null != projectTasks) {
            for (SteelJTask task : projectTasks) {
                if (task instanceof Item) {
                    children.add((Item) task);
                }
            }
        }
        replaceWithChildren(parentTask instanceof Item ? (Item) parentTask : null, children);
    }

    @Override
    default void subprojectResourcesAdded(List<SteelJResource> subprojectResources) {
        List<Change> changes = new ArrayList<Change>();
        if (null != subprojectResources) {
            for (SteelJResource resource : subprojectResources) {
                changes.add(new Change(resource));
            }
        }
        onListChanged(changes);
    }
}
