package com.brabeza.shadow;

import java.util.LinkedList;
import java.util.List;

import com.brabeza.LogEntry;
import com.brabeza.ShadowItem;
import com.brabeza.spv.subprojects.SubprojectEventListener;
import com.brabeza.spv.subprojects.SubprojectEventManager;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;

/**
 * Tells the shadow version's filter bars about the loading of a subproject: its start, the tasks
 * and resources it adds and its end (the main program's {@link SubprojectEventManager}).
 */
public class Registry {

    /** Passes the events of the main program's subprojects on to one filter bar. */
    private static class Relay implements SubprojectEventListener {

        final Lifecycle lifecycle;
        final FilterObserver observer;

        Relay(Lifecycle lifecycle, FilterObserver observer) {
            this.lifecycle = lifecycle;
            this.observer = observer;
        }

        public void subprojectOpening() {
            lifecycle.onStart();
        }

        public void subprojectOpened() {
            lifecycle.onStop();
        }

        public void subprojectTasksAdded(SteelJTask parentTask, List<SteelJTask> projectTasks) {
            List<ShadowItem> tasks = new LinkedList<ShadowItem>();
            for (SteelJTask task : projectTasks) {
                tasks.add(ShadowItem.of(task, SPVFrame.getSteeljFile()));
            }
            observer.onFilterChanged(null == parentTask ? null : ShadowItem.of(parentTask, SPVFrame.getSteeljFile()), tasks);
        }

        public void subprojectResourcesAdded(List<SteelJResource> subprojectResources) {
            List<LogEntry> resources = new LinkedList<LogEntry>();
            for (SteelJResource resource : subprojectResources) {
                if (resource instanceof LogEntry) {
                    resources.add((LogEntry) resource);
                } else if (null != resource.getMpxjResource()) {
                    resources.add(new LogEntry(resource.getMpxjResource(), SPVFrame.getSteeljFile()));
                }
            }
            observer.onEntriesLoaded(resources);
        }
    }

    private static final Registry instance = new Registry();

    private Registry() {
    }

    public static Registry getInstance() {
        return instance;
    }

    /** The filter bar is told of every subproject loaded from now on. */
    public void register(LogFilterToolBar toolBar) {
        SubprojectEventManager.instance().addListener(new Relay(toolBar, toolBar));
    }
}
