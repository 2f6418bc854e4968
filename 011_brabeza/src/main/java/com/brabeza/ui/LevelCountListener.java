package com.brabeza.ui;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.Record;
import com.brabeza.TextEntry;
import com.brabeza.spv.gui.gantt.GanttTableModelLoadedListener;
import com.brabeza.spv.subprojects.SubprojectEventListener;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;

/**
 * The 011 filter bar as it is told of the outline levels of its table and of subprojects opened
 * into the project (the main program's {@link SubprojectEventListener}): it fills its level and
 * resource boxes again.
 */
public interface LevelCountListener extends SubprojectEventListener, GanttTableModelLoadedListener {

    void setLevelCount(int levels);

    /** The filter values chosen in the bar (a task table keeps the rows every known value matches). */
    List<String> getValues();

    /** True when the bar's choice differs from showing everything. */
    boolean isFiltered();

    /** The table was loaded (the main program's GanttTableModelLoadedListener): the deepest outline level. */
    @Override
    default void ganttTableModelLoaded(int maxOutlineLevel) {
        setLevelCount(maxOutlineLevel);
    }

    void onOpen();

    void onClose();

    /** The tasks of the subproject opened below the given task. */
    void onSelectionChanged(Record parent, List<Record> added);

    /** The resources the subproject brought. */
    void onDataChanged(List<TextEntry> resources);

    @Override
    default void subprojectOpening() {
        onOpen();
    }

    @Override
    default void subprojectOpened() {
        onClose();
    }

    @Override
    default void subprojectTasksAdded(SteelJTask parentTask, List<SteelJTask> projectTasks) {
        List<Record> added = new ArrayList<Record>();
        if (projectTasks != null) {
            for (SteelJTask task : projectTasks) {
                if (task instanceof Record) {
                    added.add((Record) task);
                }
            }
        }
        onSelectionChanged(parentTask instanceof Record ? (Record) parentTask : null, added);
    }

    @Override
    default void subprojectResourcesAdded(List<SteelJResource> resources) {
        List<TextEntry> entries = new ArrayList<TextEntry>();
        if (resources != null) {
            for (SteelJResource resource : resources) {
                entries.add(new TextEntry(resource));
            }
        }
        onDataChanged(entries);
    }
}
