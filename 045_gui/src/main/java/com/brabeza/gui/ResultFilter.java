package com.brabeza.gui;

import com.brabeza.spv.TaskTree;

/**
 * Which rows of the 045 gui version's task usage table are shown: the main program's
 * {@link TaskTree} of the tasks (and their assignments), whose summary tasks are expanded or
 * collapsed.
 */
public class ResultFilter extends TaskTree {

    public ResultFilter(boolean withAssignments) {
        super(withAssignments);
    }

    /** Expands every task. */
    public void apply() {
        expandAll();
    }

    /** For each row, true when it is shown. */
    public boolean[] getMatches() {
        return getVisArray();
    }

    /** Expands or collapses the task whose unique ID the text gives; other text is passed over. */
    public void setPattern(String uniqueId) {
        try {
            expandCollapse(Integer.valueOf(uniqueId.trim()));
        } catch (NumberFormatException e) {
            // not a task
        }
    }

    /** Whether the task of the unique ID is expanded. */
    public boolean isFound(Integer uniqueId) {
        return isExpanded(uniqueId);
    }
}
