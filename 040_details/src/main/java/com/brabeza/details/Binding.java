package com.brabeza.details;

/**
 * Where the detail panel stands (as the main program's TaskDetailViewInfo): the table it follows
 * and the row of its task.
 */
public class Binding {

    /** Flow switch of the detail panel; off unless a debugging session turns it on. */
    public static boolean enabled = false;

    final RowSource source;
    final int index;

    public Binding(RowSource source, int index) {
        this.source = source;
        this.index = index;
    }
}
