package com.brabeza.ui;

/**
 * The search results of the 017 main frame (view 7): the 007 version's view of that number
 * ({@link TimelineView}), showing what a search of the open project found.
 */
public class ReportView extends TimelineView {

    public ReportView() {
        super();
    }

    /** Shows the results of a search. */
    public void showReport(ReportRequest request) {
        if (null == request || null == request.getResults()) {
            return;
        }
        searchPerformed(request);
    }
}
