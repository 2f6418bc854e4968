package com.brabeza.filter;

/**
 * A change of the filter of a project's view: the project's id and the filter now in force.
 */
public class FilterEvent {

    private final Integer projectId;
    private final ViewFilter filter;

    public FilterEvent(Integer projectId, ViewFilter filter) {
        this.projectId = projectId;
        this.filter = filter;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public ViewFilter getFilter() {
        return filter;
    }
}
