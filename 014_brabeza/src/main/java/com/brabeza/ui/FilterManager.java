package com.brabeza.ui;

import java.util.LinkedList;

import com.brabeza.Project;

/**
 * The filters of the 014 filter bar: each combo box's conditions are added to the open project's
 * filters under the box's name, and the table shown is filtered again.
 */
public class FilterManager {

    public void setConditions(String name, LinkedList conditions) {
        Project project = MainFrame.getCurrentDocument();
        if (project == null || project.getFile() == null || conditions == null) {
            return;
        }
        project.getFile().addTaskFilter(name, conditions);
        MainFrame.refreshView(true);
    }
}
