package com.brabeza.ui;

/**
 * What the 017 report view is asked to show: the title of the report and the entity it is about.
 */
public class ReportRequest {

    private final String title;
    private final Object subject;

    public ReportRequest(String title, Object subject) {
        this.title = title;
        this.subject = subject;
    }

    public String getTitle() {
        return title;
    }

    public Object getSubject() {
        return subject;
    }
}
