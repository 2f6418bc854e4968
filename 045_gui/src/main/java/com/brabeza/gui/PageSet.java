package com.brabeza.gui;

import java.util.Vector;

import com.brabeza.spv.data.shadowData.SPVProjectData;
import com.brabeza.spv.data.shadowData.TaskData;

/**
 * The pages with stored entries (the program's shadow project data, holding only Page entries).
 */
public class PageSet extends SPVProjectData {

    public PageSet() {
        super();
    }

    public Vector<TaskData> getPages() {
        return getTaskData();
    }

    public void addPage(Page page) {
        addTaskData(page);
    }

    /** The page with the given id, or null. */
    public Page getPage(int id) {
        return (Page) getTaskDataByTaskId(id);
    }
}
