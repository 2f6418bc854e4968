package com.brabeza.settings;

import java.util.LinkedList;
import java.util.List;

import com.brabeza.Record;
import com.brabeza.Result;
import com.brabeza.spv.subprojects.SubprojectEventListener;
import com.brabeza.spv.subprojects.SubprojectEventManager;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;

/**
 * Tells the settings version's listeners about the loading of a subproject: its start, the tasks
 * and resources it adds and its end (the main program's {@link SubprojectEventManager}).
 */
public class ListenerRegistry {

    /** Passes the events of the main program's subprojects on to one listener. */
    private static class Relay implements SubprojectEventListener {

        final StatusListener listener;

        Relay(StatusListener listener) {
            this.listener = listener;
        }

        public void subprojectOpening() {
            listener.onStart();
        }

        public void subprojectOpened() {
            listener.onFinish();
        }

        public void subprojectTasksAdded(SteelJTask parentTask, List<SteelJTask> projectTasks) {
            List<Record> records = new LinkedList<Record>();
            for (SteelJTask task : projectTasks) {
                records.add(recordOf(task));
            }
            listener.onItemsUpdated(null == parentTask ? null : recordOf(parentTask), records);
        }

        public void subprojectResourcesAdded(List<SteelJResource> subprojectResources) {
            List<Result> resources = new LinkedList<Result>();
            for (SteelJResource resource : subprojectResources) {
                resources.add(new Result(resource));
            }
            listener.onResults(resources);
        }

        private static Record recordOf(SteelJTask task) {
            if (task instanceof Record) {
                return (Record) task;
            }
            return new Record(task.getMpxjTask(), task.getUniqueIdPrefix(), SPVFrame.getSteeljFile());
        }
    }

    private static final ListenerRegistry instance = new ListenerRegistry();

    private ListenerRegistry() {
    }

    public static ListenerRegistry getInstance() {
        return instance;
    }

    /** The listener is told of every subproject loaded from now on. */
    public void register(StatusListener listener) {
        SubprojectEventManager.instance().addListener(new Relay(listener));
    }
}
