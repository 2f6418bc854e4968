package com.brabeza.spv;

import javax.swing.JComponent;

import com.brabeza.AppBootstrap;
import com.brabeza.CellMatcher;
import com.brabeza.spv.gui.timeline.TimelineView;
import com.brabeza.view.ButtonItem;
import com.brabeza.view.Listener;

/** The timeline page (view 11): the main program's timeline of the project, filled from the loaded file. */
public class SummaryPanel implements com.brabeza.view.Panel, Listener, ButtonItem {

    private TimelineView timeline;

    /** Builds the timeline. */
    public void init() {
        timeline = new TimelineView();
        timeline.initialize();
    }

    @Override
    public int getId() {
        return 11;
    }

    @Override
    public AppBootstrap getBootstrap() {
        return null;
    }

    @Override
    public JComponent getComponent() {
        return timeline.getView();
    }

    @Override
    public void load(CellMatcher document) throws Exception {
        timeline.fileLoaded(document);
    }

    /** Copies the timeline as a picture to the clipboard. */
    @Override
    public void copy() {
        timeline.copyActionPerformed();
    }

    @Override
    public void selectAll() {
        timeline.selectAll();
    }
}
