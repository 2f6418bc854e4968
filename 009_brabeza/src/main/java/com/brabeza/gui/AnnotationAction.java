/*
 * Runs the annotation dialog for one owner's record and acts on its result. A result of 1 adds an
 * annotation built from the dialog's type, note and id, and a result of 3 deletes the annotation
 * with the dialog's id once the user confirms. After either change the shadow data is saved and
 * the panel's data table is refreshed; a save failure is logged with its message and the stack
 * trace is printed. Nothing happens while the owner is locked.
 */
package com.brabeza.gui;

import com.brabeza.spv.ProjectTab;

import com.brabeza.Account;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.spv.data.shadowData.ShadowDataFileException;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// Applies the result of the annotation dialog: adds a new annotation
// or deletes the existing one.
public class AnnotationAction extends AbstractAction {
    final Account owner;
    final Annotation annotation;
    final ProjectTab panel;

    /**
     * The given annotation is passed to the dialog each time the action fires, and text becomes
     * the action's name.
     */
    public AnnotationAction(final ProjectTab panel, final String text, final Account owner, final Annotation annotation) {
        super(text);
        this.panel = panel;
        this.owner = owner;
        this.annotation = annotation;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {

        // A locked owner never sees the dialog, so no annotation can be added or removed.
        if (owner.isLocked())
            return;

        // The outcome is read back from static members of AnnotationDialog once show returns.
        AnnotationDialog.show(owner, annotation);

        // Check to see if we have to add a new annotation
        if (AnnotationDialog.result == 1) {
            long annotationId = AnnotationDialog.getAnnotationId();
            // The record's unique id is passed here as an int, while removal below passes it as
            // returned by getUniqueID.
            AnnotationsUtils.addAnnotation(AnnotationDialog.getSelectedType(), AnnotationDialog.getNote(),
                    owner.getRecord().getUniqueID().intValue(), annotationId);
            try {
                // The refresh sits inside the try, so the table is refreshed only when the save
                // succeeds.
                ShadowDataFileManager.getInstance().save();
                DataTablePanel.refreshFrom(panel);
            } catch (ShadowDataFileException e1) {
                Log.logError(strings[0] + e1.getMessage());
                e1.printStackTrace();
            }
            // Any result other than 1 or 3 falls through both checks and changes nothing.
            return;
        }

        // Check to see if we have to delete this annotation
        if (AnnotationDialog.result == 3) {
            String message = ResourceUtil.getString(strings[1]);
            // The same resource text serves as both message and title; declining leaves the
            // annotation in place.
            if (AppEnvironment.confirmDialog(message, message)) {
                long annotationId = AnnotationDialog.getAnnotationId();
                AnnotationsUtils.removeAnnotation(owner.getRecord().getUniqueID(), annotationId);
                try {
                    ShadowDataFileManager.getInstance().save();
                    DataTablePanel.refreshFrom(panel);
                } catch (ShadowDataFileException e1) {
                    Log.logError(strings[2] + e1.getMessage());
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Log prefixes and the resource key used above, built once when the class loads.
     */
    private static final String strings[];
    static {
        String[] s = new String[3];
        String[] encoded = { "", "", "" };
        // Each char is XOR-ed with a key picked by its position modulo 5: position 7 gives 7 % 5 =
        // 2 and key 89, and position 4 falls to the default key 7.
        for (int j = 0; j < encoded.length; j++)
        {
            char ac[] = encoded[j].toCharArray();
            int l = ac.length;
            for(int k = 0; l > k;)
            {
                int i1 = ac[k];
                int j1;
                switch(k % 5)
                {
                default:
                    j1 = 7;
                    break;

                case 0:
                    j1 = 116;
                    break;

                case 1:
                    j1 = 76;
                    break;

                case 2:
                    j1 = 89;
                    break;

                case 3:
                    j1 = 98;
                    break;
                }
                ac[k++] = (char)(i1 ^ j1);
            }
            s[j] = (new String(ac)).intern();
        }
        strings = s;
    }
}
