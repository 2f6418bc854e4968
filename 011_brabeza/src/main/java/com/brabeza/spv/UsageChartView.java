package com.brabeza.spv;

import com.brabeza.DataSet;
import com.brabeza.spv.gui.taskusage.TaskUsageView;
import com.brabeza.ui.UiEvent;

/**
 * The task usage of the 011 main frame (view 3): the main program's {@link TaskUsageView}. The
 * frame calls it its chart view; the 017 version's spv.ChartView (a date detail panel) holds
 * that name.
 */
public class UsageChartView extends TaskUsageView implements UiEvent, LoadStep, ActionEventType, ResizeEventType {

    public UsageChartView() {
        super();
    }

    /** Draws the view again. */
    public void refresh() {
        update();
    }

    @Override
    public void load(DataSet project) throws Exception {
        fileLoaded(project);
    }
}
