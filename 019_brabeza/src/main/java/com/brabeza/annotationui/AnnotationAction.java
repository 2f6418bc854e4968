/*
 * Opens the annotation editor for a task node and then updates or deletes that node's annotation,
 * depending on the action code the editor leaves behind. Code 1 updates the annotation with the
 * editor's text, author and date. Code 3 asks for confirmation and then deletes the annotation by
 * task ID and date. Both paths save through the ShadowDataFileManager singleton and then reload
 * the owning SearchPanel. A failed save is logged and the reload is skipped.
 */
package com.brabeza.annotationui;

import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.spv.data.shadowData.ShadowDataFileException;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AnnotationAction extends AbstractAction {

	final com.brabeza.TaskNode target;
	final Annotation annotation;
	final SearchPanel owner;

	AnnotationAction (SearchPanel panel, String label, com.brabeza.TaskNode target, Annotation annotation) {
		super(label);
		owner = panel;
		this.target = target;
		this.annotation = annotation;
	}

	public void actionPerformed(ActionEvent e) {

		// The branches below read AnnotationEditor's static action, date and ID values after this
		// call returns, so it must run before them.
		AnnotationEditor.edit(target, annotation);
		
		if (AnnotationEditor.action == 1) {
			
			long date = AnnotationEditor.getDate();
			
			String textId = AnnotationEditor.getTextId();
			String authorId = AnnotationEditor.getAuthorId();
			
			// The task's unique ID is the page key for the annotation; the delete branch uses the
			// same ID, so both operations address the same entry.
			int pageIndex = target.getTask().getUniqueID();
			
			AnnotationsUtils.updateAnnotation(textId, authorId, pageIndex, date);
			
			try {
				ShadowDataFileManager.getInstance().save();
				// The reload runs only after a successful save; if save throws, the panel keeps
				// showing its previous annotations.
				SearchPanel.reloadAnnotations(owner);
				
			} catch (ShadowDataFileException exc) {
				
				Logger.error(encodedStrings[2] + exc.getMessage());
				exc.printStackTrace();
			}

			if (!SearchPanel.guardFlag) return;
		} // end update

		if (AnnotationEditor.action == 3) {
			String confirmMsg = Strings.getLocalized(encodedStrings[0]);
			// The localized confirmation text is used both as the message and as the dialog title.
			String title = confirmMsg;
			
			boolean confirmed = OsCheck.confirmDialog(confirmMsg, title);
			if (confirmed) {
				long date = AnnotationEditor.getDate();
				
				Integer key = target.getTask().getUniqueID();
				// The task ID and the editor's date together select the annotation to remove.
				AnnotationsUtils.deleteAnnotation(key, date);

				try {
					ShadowDataFileManager.getInstance().save();
					SearchPanel.reloadAnnotations(owner);
					
				} catch (ShadowDataFileException exc) {
					
					Logger.error(encodedStrings[1] + exc.getMessage());
					exc.printStackTrace();
				}

			}
		} // end delete
	} // end actionPerformed

	private static final String[] encodedStrings = {
		xorDecode("".toCharArray()), 
		xorDecode("".toCharArray()), 
		xorDecode("".toCharArray()), 
		
	};

	/**
	 * Each char is XORed in place with a key that cycles through five values by index mod 5, and
	 * the result is interned; for example, index 7 uses the case for 7 % 5 = 2, which is 0x0a.
	 */
	private static String xorDecode(char[] chs) {
		 
        int i = 0; 

        do {
            int key;

            switch (i % 5) {
                case 0: key = 'K';
                	break;
                case 1: key = 0x09;
                    break;
                case 2: key = 0x0a;
                    break;
                case 3: key = 0x3f;
                    break;
                default: key = ':';
            }
            chs[i] = (char)(chs[i] ^ key);
            i++;
        } while (i < chs.length);

        return new String(chs).intern();
	}
}
