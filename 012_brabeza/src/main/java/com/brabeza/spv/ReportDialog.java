package com.brabeza.spv;

/**
 * The news that the filter of the 012 version's filter bar changed: where the change comes from
 * and the new filter ({@link FilterChangeEvent} under the name the bar uses).
 */
public class ReportDialog extends FilterChangeEvent {

    private static final long serialVersionUID = 1L;

    public ReportDialog(Object source, FilterCriteria filter) {
        super(source, filter, filter.getText());
    }
}
