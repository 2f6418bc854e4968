package com.brabeza.picker;

import com.brabeza.ui.AnnotationDialog;

/**
 * The annotation dialog of the picker version: the ui version's {@link AnnotationDialog} (the type,
 * text and time of an annotation of a task) under the names the annotation action calls.
 */
public class AnnotationEditor extends AnnotationDialog {

    /** The time that identifies the annotation. */
    public static long getTimeMillis() {
        return getSelectedId();
    }

    /** The type of the annotation chosen. */
    public static String getAnnotationTitle() {
        return getSelectedType();
    }

    /** The text of the annotation. */
    public static String getAnnotationText() {
        return getDescription();
    }
}
