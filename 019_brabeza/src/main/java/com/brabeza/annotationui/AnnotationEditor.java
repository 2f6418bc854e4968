package com.brabeza.annotationui;

import com.brabeza.TaskNode;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.gui.AnnotationDialog;

/**
 * The dialog that edits an annotation of a task: the main program's {@link AnnotationDialog}
 * under the names the annotation command calls. After {@link #edit} the action is 1 (OK), 2
 * (cancel) or 3 (delete).
 */
public class AnnotationEditor extends AnnotationDialog {

    public static int action = STATUS_CANCEL;

    public AnnotationEditor() {
        super();
    }

    /** Shows the dialog for the annotation of the task (null to add one); blocks until it is closed. */
    public static void edit(TaskNode target, Annotation annotation) {
        DIALOG_STATUS = STATUS_CANCEL;
        showDialog(target, annotation);
        action = DIALOG_STATUS;
    }

    /** The id (time) of the annotation edited, 0 for a new one. */
    public static long getDate() {
        return getAnnotationId();
    }

    /** The type chosen (the name of its icon). */
    public static String getTextId() {
        return getAnnotationType();
    }

    /** The text entered. */
    public static String getAuthorId() {
        return getAnnotationText();
    }
}
