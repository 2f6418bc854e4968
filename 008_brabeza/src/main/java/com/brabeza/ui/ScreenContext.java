package com.brabeza.ui;

import com.brabeza.spv.gui.networkdiagram.NetworkDiagramView;
import com.brabeza.spv.gui.networkdiagram.TaskInfo;

/**
 * The task a network diagram box of the 008 version shows: the main program's {@link TaskInfo}
 * under the name and member names those boxes use.
 */
public class ScreenContext extends TaskInfo {

    public ScreenContext(NetworkDiagramView view) {
        super(view);
    }

    /** Name of the task. */
    public String getTitle() {
        return getTaskName();
    }

    /** Start date of the task. */
    public String getFirstDetail() {
        return getStartDate();
    }

    public String getUpperLeftValue() {
        return getStartDate();
    }

    /** ID of the task. */
    public String getSecondDetail() {
        return getTaskId();
    }

    public String getUpperRightValue() {
        return getTaskId();
    }

    /** Finish date of the task. */
    public String getLowerLeftValue() {
        return getFinishDate();
    }

    /** Duration of the task. */
    public String getLowerRightValue() {
        return getDuration();
    }

    /** Percent complete of the task. */
    public int getPercentComplete() {
        return getPercentageCompleted();
    }

    public int getPercent() {
        return getPercentageCompleted();
    }

    /** Whether the task is on the critical path. */
    public boolean isHighlighted() {
        return getCritical();
    }

    /** Name of the task (the 010 version's boxes call it by this name). */
    public String getText() {
        return getTaskName();
    }

    /** Start date of the task (the 010 version's name). */
    public String getFirstValue() {
        return getStartDate();
    }

    /** ID of the task (the 010 version's name). */
    public String getSecondValue() {
        return getTaskId();
    }
}
