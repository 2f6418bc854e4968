package com.brabeza.spv;

import java.util.List;

import com.brabeza.Account;
import com.brabeza.spv.subprojects.SubprojectEventManager;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;

/**
 * Tells the views of a subproject opened into the file (the main program's
 * {@link SubprojectEventManager}): the opening, the tasks added under the subproject's task, the
 * resources added, and the end of the opening.
 */
public class DocumentRegistry {

    private static final DocumentRegistry instance = new DocumentRegistry();

    private DocumentRegistry() {
    }

    public static DocumentRegistry getInstance() {
        return instance;
    }

    public void beginUpdate() {
        SubprojectEventManager.instance().fireSubprojectOpening();
    }

    public void endUpdate() {
        SubprojectEventManager.instance().fireSubprojectOpened();
    }

    public void register(Account task, List<SteelJTask> tasks) {
        SubprojectEventManager.instance().fireSubprojectTasksAdded(task, tasks);
    }

    public void update(List<SteelJResource> resources) {
        SubprojectEventManager.instance().fireSubprojectResourcesAdded(resources);
    }
}
