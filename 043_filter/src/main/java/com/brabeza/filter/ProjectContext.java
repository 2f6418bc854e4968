/*
 * One instance, built when the class loads, holds a project created with it; with no setter, every
 * getInstance caller shares that project.
 */
package com.brabeza.filter;

import com.brabeza.Project;

/**
 * The project open in the filter version's window.
 */
public class ProjectContext {

    private static final ProjectContext instance = new ProjectContext();

    private Project project = new Project();

    private ProjectContext() {
    }

    public static ProjectContext getInstance() {
        return instance;
    }

    public Project getProject() {
        return project;
    }
}
