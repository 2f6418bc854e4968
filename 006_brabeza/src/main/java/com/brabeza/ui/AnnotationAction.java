/*
 * Opens the annotation dialog for one account's record and applies its outcome. Result 1 updates
 * the annotation with the dialog's selected type, description and id, and result 3 asks for
 * confirmation and then deletes it. After either change the current project's shadow data is
 * saved, and the owning table, either a CellHandler's table or a TableView, is redrawn through
 * update(). A failed save is logged with the exception message and its stack trace, and the redraw
 * is then skipped.
 */
package com.brabeza.ui;

import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.spv.data.shadowData.ShadowDataFileException;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AnnotationAction extends AbstractAction {
    /**
     * Null when the action was built through the CellHandler constructor; update() then uses cells
     * instead.
     */
    final TableView owner;
    final com.brabeza.Account account;
    final Annotation annotation;

	/** The 022 view whose task table shows the note; null for a 006 table view. */
	private CellHandler cells = null;

	/** The note action of a task of a 022 view's task table. */
	AnnotationAction(CellHandler cells, String name, com.brabeza.Account account, Annotation annotation) {
		// Delegation sets the final fields and leaves cells null, so cells can only be assigned
		// afterwards.
		this((TableView) null, name, account, annotation);
		this.cells = cells;
	}

	/** Shows the rows of the table again once a note was added, changed or deleted. */
	private void update() {
		if (null != cells) {
			// A TableModelEvent built from the model alone tells the table that every row may have
			// changed, so all rows are repainted.
			cells.getTable().tableChanged(new javax.swing.event.TableModelEvent(cells.getModel()));
		} else {
			TableView.fireUpdate(owner);
		}
	}

	AnnotationAction(TableView owner, String name, com.brabeza.Account account, Annotation annotation) {
		super(name);
        this.owner = owner;
		this.account = account;
		this.annotation = annotation;
	}

	public void actionPerformed(ActionEvent e) {
        // The outcome is read from the dialog's static fields once show returns; results other
        // than 1 and 3 change nothing.
        AnnotationDialog.show(account, annotation);
        if (AnnotationDialog.result == 1) {
            long type = AnnotationDialog.getSelectedId();
            // Both update and delete key the annotation by the account record's unique ID together
            // with the selected id.
            AnnotationsUtils.updateAnnotation(AnnotationDialog.getSelectedType(), AnnotationDialog.getDescription(),
                    account.getRecord().getUniqueID(), type);

            try {
                // Saving comes before update(), so the table is redrawn only after the save
                // succeeded.
                ShadowDataFileManager.getInstance().saveCurrentProjectData();
                update();
		    } catch (ShadowDataFileException ex) {
                AppLog.error(strings[2] + ex.getMessage());
            ex.printStackTrace();
            }
        } else
        if (AnnotationDialog.result == 3) {
            String message = Messages.localize(strings[1]);
            // The same localized text is passed as both arguments of the confirmation.
            boolean confirm = UiHelper.confirm(message, message);
            if (confirm) {
                long type = AnnotationDialog.getSelectedId();
                AnnotationsUtils.deleteAnnotation(account.getRecord().getUniqueID(), type);

                try {
                    ShadowDataFileManager.getInstance().saveCurrentProjectData();
                    update();
                } catch (ShadowDataFileException ex) {
                    AppLog.error(strings[0] + ex.getMessage());
                    ex.printStackTrace();
                }
            }
        }
    }

    private static final String[] strings;

    static {
        strings = new String[] {decode(""), decode(""), decode("")};
    }

    // Reverses the XOR obfuscation of the string constants
    private static String decode(String s) {
        // XORs each character with a key picked by its position modulo 5; for example, index 6
        // gives 6 % 5 = 1 and so key 11.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 9;
                    break;
                case 1:
                    key = 11;
                    break;
                case 2:
                    key = 35;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 110;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
