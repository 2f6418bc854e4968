/*
 * Opens AnnotationEditor for one annotation of a document, then reads that editor's static result
 * code and fields right after show returns, so the link between the two classes is shared static
 * state. Result 1 writes the edited title, text and time back through AnnotationsUtils. Result 3
 * asks for confirmation and removes the annotation. After either change the shadow data singleton
 * is saved and the panel is refreshed, and a failed save is logged instead.
 */
package com.brabeza.picker;

import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.spv.data.shadowData.ShadowDataFileException;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AnnotationAction extends AbstractAction {
    /**
     * Supplies the item whose unique ID identifies the annotation in both the update and the
     * remove calls.
     */
    final com.brabeza.Account document;
    /**
     * Passed only to the editor; the update and the removal use the editor's values, not this
     * object's fields.
     */
    final Annotation annotation;
    final AnnotationPanel panel;
    
  AnnotationAction(AnnotationPanel _panel, String actionName, com.brabeza.Account document,
                   Annotation annotation) {
      super(actionName);
    this.panel = _panel;
    this.document = document;
    this.annotation = annotation;
  }

  public void actionPerformed(ActionEvent e) {

    AnnotationEditor.show(this.document, this.annotation);
    
    // The update path uses the editor's current title, text and time, keyed by the item ID as an
    // int.
    if (AnnotationEditor.result == 1) {
      long annotationMS = AnnotationEditor.getTimeMillis();
      AnnotationsUtils.updateAnnotation(AnnotationEditor.getAnnotationTitle(), AnnotationEditor.getAnnotationText(),
          this.document.getItem().getUniqueID().intValue(), annotationMS);

      // write the shadow data
      try {
        ShadowDataFileManager.getInstance().save();
        // The panel is refreshed only when the save succeeds; on failure it keeps showing its old
        // content.
        AnnotationPanel.refresh(this.panel);
      } catch (ShadowDataFileException ex) {
        ErrorLog.log(strings[2] + ex.getMessage());
          ex.printStackTrace();
      }
      
    } 
    
    // Checked separately from result 1, but the result holds one value, so at most one branch
    // runs.
    if (AnnotationEditor.result == 3) {
      String deleteText = Messages.getText(strings[1]);      
      // The same localized text serves as both the message and the title of the confirmation.
      boolean deleteAnnotationYes = AppEnvironment.confirmDialog(deleteText, deleteText);
       
      if (deleteAnnotationYes) {
        long annotationMS = AnnotationEditor.getTimeMillis();
        // The removal matches the annotation by item ID and by the time the editor reports.
        AnnotationsUtils.removeAnnotation(this.document.getItem().getUniqueID(), annotationMS);

        // write the shadow data
        try {
          ShadowDataFileManager.getInstance().save();
          AnnotationPanel.refresh(this.panel);
        } catch (ShadowDataFileException ex) {
          ErrorLog.log(strings[0] + ex.getMessage());
            ex.printStackTrace();
        }
      }
    }
  }
    
    /**
     * Entry 0 prefixes delete-save errors, entry 1 is the message key for the delete confirmation,
     * and entry 2 prefixes update-save errors.
     */
    private static final String[] strings;
    
    static {
        strings = new String[3];
        AnnotationAction.strings[0] = xorToString("".toCharArray());
        AnnotationAction.strings[1] = xorToString("".toCharArray());
        AnnotationAction.strings[2] = xorToString("".toCharArray());
    }

    // decodes a string literal: xor with a repeating five-value key
    private static String xorToString(char[] sCharArray) {
        for (int i = 0; i < sCharArray.length; ++i) {
            int xor = 0;
            switch (i % 5) {
                case 0:
                    xor = 0x5C;
                    break;
                case 1:
                    xor = 0x6E;
                    break;
                case 2:
                    xor = 0x09;
                    break;
                case 3:
                    xor = 0x57;
                    break;
                default:
                    xor = 0x0B;
            }
            // Each character is changed in place, so the array passed in is altered as well as
            // returned.
            sCharArray[i] = (char) (sCharArray[i] ^ xor);
        }
        return new String(sCharArray).intern();
    }
}
