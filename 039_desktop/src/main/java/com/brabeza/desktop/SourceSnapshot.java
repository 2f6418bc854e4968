package com.brabeza.desktop;

/**
 * What the detail panel showed: the view whose task it showed and that task's index in the view.
 */
public class SourceSnapshot {

    final Refreshable source;
    final int state;

    public SourceSnapshot(Refreshable source, int state) {
        this.source = source;
        this.state = state;
    }
}
