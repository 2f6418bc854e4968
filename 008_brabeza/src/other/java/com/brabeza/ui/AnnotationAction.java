/*
 * Swing action that lets the user edit or delete one annotation on the account's current item
 * through the AnnotationState dialog, whose static result field reports the choice. A result of 1
 * updates the annotation; a result of 3 asks for confirmation and then deletes it. After either
 * change the shadow data file is saved and the view refreshed. A save failure is logged and
 * printed but not rethrown, and the refresh is then skipped.
 */
package com.brabeza.ui;

import com.brabeza.Account;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.spv.data.shadowData.ShadowDataFileException;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AnnotationAction extends AbstractAction {

    final AnnotationView view;
    final Account account;
    final Annotation annotation;

    AnnotationAction(AnnotationView view, String s, Account account, Annotation annotation) {
        super(s);
        this.view = view;
        this.account = account;
        this.annotation = annotation;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Checked before the dialog opens, so a locked account never reaches the update or delete
        // calls.
        if (account.isLocked())
            return;

        AnnotationState.display(account, annotation);

        if (AnnotationState.result == 1) {

            long id = AnnotationState.getAnnotationId();
            // The update takes the item id as an int via intValue, while the delete below passes
            // the id object as returned.
            AnnotationsUtils.updateAnnotation(AnnotationState.getSelectedItemText(), AnnotationState.getNoteText(), account.getCurrentItem().getUniqueID().intValue(), id);

            try {
                ShadowDataFileManager.getInstance().save();
                AnnotationView.refresh(view);
            } catch (ShadowDataFileException e1) {
                Logger2.error(strings[0]+e1.getMessage());
                e1.printStackTrace();
            }

            // When AnnotationView.flowFlag is true, control falls through to the delete check
            // instead of returning.
            if (!AnnotationView.flowFlag) return;
        }
        if (AnnotationState.result == 3) {

            String s = Localizer.getText(strings[1]);
            // The same localized text serves as both the title and the message of the
            // confirmation. Declining leaves the annotation untouched.
            if (Messages.showConfirm(s, s)) {

                long id = AnnotationState.getAnnotationId();
                AnnotationsUtils.deleteAnnotation(account.getCurrentItem().getUniqueID(), id);
                try {
                    ShadowDataFileManager.getInstance().save();
                    AnnotationView.refresh(view);
                } catch (ShadowDataFileException e1) {
                    Logger2.error(strings[2]+e1.getMessage());
                    e1.printStackTrace();
                }
            }
        }

    }

    /**
     * Declared after actionPerformed but filled by the static block below during class loading,
     * before any action can run.
     */
    private static final String[] strings = new String[3];

    static {
        decode(strings, 0, "");
    }

    // Fills the string table entry by entry, starting at the given position.
    private static void decode(String[] t, int pos, String s) {
        // Each case stores its slot and recurses into the next, so starting at 0 fills slots 0 to
        // 2. Case 2 ends the chain.
        switch (pos) {
            case 0:
                t[pos] = unmask(s);
                decode(t, 1, "");
                break;
            case 1:
                t[pos] = unmask(s);
                decode(t, 2, "");
                break;
            case 2:
                t[pos] = unmask(s);
                break;
        }
    }

    // XORs every character with a repeating five-value mask.
    private static String unmask(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        do {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 53;
                    break;
                case 1:
                    mask = 26;
                    break;
                case 2:
                    mask = 93;
                    break;
                case 3:
                    mask = 61;
                    break;
                default:
                    mask = 54;
                    break;
            }
            chars[i] ^= mask;
            i++;
        } while (i < length);
        return new String(chars).intern();
    }
}
