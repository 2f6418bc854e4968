package com.brabeza.filterbar;

import java.util.List;

/**
 * Told when the tasks of the task table are updated, reset or loaded again (as the main
 * program's GanttTableModelLoadedListener).
 */
public interface ViewListener {

    void onUpdate();

    void onReset();

    /** The tasks of the source were loaded; events are the tasks concerned. */
    void onSourceChanged(Callback source, List<Callback> events);
}
