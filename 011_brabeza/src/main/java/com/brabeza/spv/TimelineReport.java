package com.brabeza.spv;

import javax.swing.JToolBar;

import com.brabeza.DataSet;
import com.brabeza.ui.UiEvent;

/**
 * The timeline of the 011 main frame (view 11): the main program's timeline view. The frame
 * calls it its report view; the 008 version's spv.ReportView (a resource graph) holds that
 * name.
 */
public class TimelineReport extends com.brabeza.spv.gui.timeline.TimelineView implements UiEvent, LoadStep, ActionEventType, ToolBarView {

    public TimelineReport() {
        super();
    }

    /** The tool bars the frame shows above the timeline. */
    @Override
    public JToolBar[] getToolBars() {
        return getToolbars();
    }

    @Override
    public void load(DataSet project) throws Exception {
        fileLoaded(project);
    }
}
