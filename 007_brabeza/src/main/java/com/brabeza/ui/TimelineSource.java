package com.brabeza.ui;

/**
 * What the search results view shows: the text searched for.
 */
public class TimelineSource {

    private final String query;

    public TimelineSource(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    @Override
    public String toString() {
        return query;
    }
}
