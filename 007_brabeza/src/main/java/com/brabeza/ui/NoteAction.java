/*
 * Runs the annotation dialog for one task and acts on the button that closed it: result 1 saves
 * the entered type and text as the note, and result 3 deletes the note once the user confirms.
 * Either change is written to the file's shadow data, and then the table's cells are loaded again.
 * The dialog's outcome is read from AnnotationDialog's static fields after show returns.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import com.brabeza.Account;
import com.brabeza.Item;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

/**
 * The table menu's entry that adds a note to the clicked task, or edits or deletes its note
 * (the annotation dialog); the notes are saved with the file's shadow data.
 */
class NoteAction extends AbstractAction {

    private final ResultTablePanel owner;
    private final Item task;
    /**
     * The task's existing note. It is handed to the dialog and may be null when a note is to be
     * added.
     */
    private final Annotation note;

    NoteAction(ResultTablePanel owner, String name, Item task, Annotation note) {
        super(name);
        this.owner = owner;
        this.task = task;
        this.note = note;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only single tasks that carry a project task can hold notes; groups and other rows do
        // nothing.
        if (!(task instanceof Account) || task.isGroup()) {
            return;
        }
        // Read before the dialog opens; the update and the delete both use this ID for the task.
        int taskId = ((Account) task).getMpxjTask().getUniqueID().intValue();
        AnnotationDialog.show((Account) task, note);
        try {
            if (AnnotationDialog.result == 1) {
                AnnotationsUtils.updateAnnotation(AnnotationDialog.getSelectedType(), AnnotationDialog.getDescription(),
                        taskId, AnnotationDialog.getSelectedId());
                ShadowDataFileManager.getInstance().saveCurrentProjectData();
            } else if (AnnotationDialog.result == 3) {
                String title = (String) getValue(NAME);
                if (JOptionPane.showConfirmDialog(MainWindow.instance, title, title,
                        JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                    // Answering no leaves the note as it is and skips the reload.
                    return;
                }
                AnnotationsUtils.deleteAnnotation(taskId, AnnotationDialog.getSelectedId());
                ShadowDataFileManager.getInstance().saveCurrentProjectData();
            } else {
                // Any other result, such as a cancelled dialog, changes nothing.
                return;
            }
        } catch (Exception ex) {
            // A failed update or save is only logged, and the table is not reloaded.
            Logger2.error(ex.getMessage());
            return;
        }
        owner.reloadCells();
    }
}
