package com.brabeza.spv;

import java.util.List;

import com.brabeza.spv.subprojects.SubprojectEventManager;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;

/**
 * Tells the views of the 008 main window about a linked file merged into the document: the main
 * program's {@link SubprojectEventManager} under that window's names.
 */
public class MergeTracker {

    private static final MergeTracker instance = new MergeTracker();

    private MergeTracker() {
    }

    public static MergeTracker getInstance() {
        return instance;
    }

    /** A linked file starts loading. */
    public void begin() {
        SubprojectEventManager.instance().fireSubprojectOpening();
    }

    /** The linked file has been loaded. */
    public void end() {
        SubprojectEventManager.instance().fireSubprojectOpened();
    }

    /** The tasks of the linked file, placed under the given subproject task. */
    public void register(SteelJTask link, List<SteelJTask> tasks) {
        SubprojectEventManager.instance().fireSubprojectTasksAdded(link, tasks);
    }

    /** The resources of the linked file. */
    public void addItems(List<SteelJResource> resources) {
        SubprojectEventManager.instance().fireSubprojectResourcesAdded(resources);
    }
}
