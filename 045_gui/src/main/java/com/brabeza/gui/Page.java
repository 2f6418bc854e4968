package com.brabeza.gui;

import java.util.Vector;

import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.TaskData;

/**
 * The stored entries of one page (one task of the program's shadow data), by page id.
 */
public class Page extends TaskData {

    public Page() {
        super();
    }

    public int getId() {
        return getTaskId();
    }

    public void setId(int id) {
        setTaskId(id);
    }

    public Vector<Annotation> getFields() {
        return getAnnotations();
    }

    public void addField(PageField field) {
        addAnnotation(field);
    }
}
