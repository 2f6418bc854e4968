package com.brabeza.picker;

import java.util.List;

import com.brabeza.spv.subprojects.SubprojectEventListener;
import com.brabeza.spv.subprojects.SubprojectEventManager;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;

/**
 * The filter bar's handler of subproject events (as the main program's FilterBar): when a
 * subproject adds resources, the bar's resource box lists them too.
 */
class ToolBarHandler implements SubprojectEventListener {

    final FilterToolBar bar;

    ToolBarHandler(FilterToolBar bar) {
        this.bar = bar;
        SubprojectEventManager.instance().addListener(this);
    }

    public void subprojectOpening() {
    }

    public void subprojectOpened() {
    }

    /** The bar has no task table of its own: its levels follow its owner's. */
    public void subprojectTasksAdded(SteelJTask parentTask, List<SteelJTask> projectTasks) {
    }

    /** Lists the resources again, with the levels the bar offers now. */
    public void subprojectResourcesAdded(List<SteelJResource> subprojectResources) {
        if (null == subprojectResources || subprojectResources.isEmpty()) {
            return;
        }
        bar.populateLevels(Math.max(0, bar.getLevelBox().getItemCount() - 2));
    }
}
