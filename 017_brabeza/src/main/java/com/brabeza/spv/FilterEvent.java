package com.brabeza.spv;

import com.brabeza.ui.EntrySelectionListener;
import com.brabeza.ui.SelectionEvent;

/**
 * What the 017 task details pane is opened with (the main program's TaskDetailViewInfo): the view
 * whose current task it follows, and the row of that task. As a {@link SelectionEvent} it carries
 * that task to the main frame's task details view.
 */
public class FilterEvent extends SelectionEvent {

    public final EntrySelectionListener listener;
    public final int selection;

    public FilterEvent(EntrySelectionListener listener, int selection) {
        super(listener.getCurrent());
        this.listener = listener;
        this.selection = selection;
    }
}
