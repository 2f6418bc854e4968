package com.brabeza.ui;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.Record;
import com.brabeza.TextEntry;
import com.brabeza.spv.subprojects.SubprojectEventListener;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;

/**
 * Told while a subproject is opened into the project and its tasks and resources are added (the
 * main program's {@link SubprojectEventListener}), under the names the 011 listing model
 * implements.
 */
public interface EntryListener extends SubprojectEventListener {

    void beginUpdate();

    void endUpdate();

    /** The tasks of the subproject opened below the given task. */
    void addEntries(Record entry, List<Record> dependents);

    /** The resources the subproject brought. */
    void removeEntries(List<TextEntry> entries);

    @Override
    default void subprojectOpening() {
        beginUpdate();
    }

    @Override
    default void subprojectOpened() {
        endUpdate();
    }

    @Override
    default void subprojectTasksAdded(SteelJTask parentTask, List<SteelJTask> projectTasks) {
        List<Record> dependents = new ArrayList<Record>();
        if (projectTasks != null) {
            for (SteelJTask task : projectTasks) {
                if (task instanceof Record) {
                    dependents.add((Record) task);
                }
            }
        }
        addEntries(parentTask instanceof Record ? (Record) parentTask : null, dependents);
    }

    @Override
    default void subprojectResourcesAdded(List<SteelJResource> resources) {
        List<TextEntry> entries = new ArrayList<TextEntry>();
        if (resources != null) {
            for (SteelJResource resource : resources) {
                entries.add(new TextEntry(resource));
            }
        }
        removeEntries(entries);
    }
}
