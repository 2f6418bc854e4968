package com.brabeza.gui;

import com.brabeza.spv.data.shadowData.Annotation;

/**
 * One stored entry of a page: a field id and its value, found again by its key (the
 * annotation id of the program's shadow data).
 */
public class PageField extends Annotation {

    /** Counts the entries stored while the application's toggle is set. */
    public static int counter = 0;

    public PageField() {
        super();
    }

    public String getFieldId() {
        return getType();
    }

    public void setFieldId(String fieldId) {
        setType(fieldId);
    }

    public String getValue() {
        return getText();
    }

    public void setValue(String value) {
        setText(value);
    }

    public long getKey() {
        return getAnnotationId();
    }

    public void setKey(long key) {
        setAnnotationId(key);
    }
}
