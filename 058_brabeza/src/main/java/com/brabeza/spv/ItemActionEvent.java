package com.brabeza.spv;

/**
 * A view's request to show its current item in the task details (as
 * gui.taskdetail.TaskDetailViewInfo is in the main program): the view and the row of its item.
 */
public class ItemActionEvent {

    final Selectable source;
    final int selection;

    public ItemActionEvent(Selectable source, int selection) {
        this.source = source;
        this.selection = selection;
    }
}
