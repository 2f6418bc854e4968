package com.brabeza.ui;

/**
 * The filter bar's choices of a project as a message to the other viewers of a shared session:
 * the project's id and the choices.
 */
public class FilterStateMessage {

    private final Integer projectId;
    private final ValueNode state;

    public FilterStateMessage(Integer projectId, ValueNode state) {
        this.projectId = projectId;
        this.state = state;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public ValueNode getState() {
        return state;
    }
}
