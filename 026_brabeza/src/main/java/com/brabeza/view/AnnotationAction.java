/*
 * Opens the annotation dialog for one account's task and applies the user's choice. Result 1
 * updates the annotation's icon and comment; result 3 deletes the annotation after a yes/no
 * confirmation. Each change goes through AnnotationsUtils, keyed by the task's unique ID. The
 * project data is then saved and the owner refreshed. The dialog's outcome is read from
 * AnnotationDialog's static state right after show returns.
 */
package com.brabeza.view;

import com.brabeza.Account;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.spv.data.shadowData.ShadowDataFileException;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AnnotationAction extends AbstractAction
{
	final Account shadowSource;
	final Annotation annotation;
	final AppFlags owner;

	AnnotationAction(
			final AppFlags owner,
                       String name,
                       Account shadowSource,
                       Annotation annotation
	) 
	{
		super(name);
		this.owner = owner;
		this.shadowSource = shadowSource;
		this.annotation = annotation;
	}

	@Override
	public void actionPerformed(final ActionEvent e) 
	{
		// A locked account makes the action a no-op, so the dialog never opens.
		if (shadowSource.isLocked()) 
		{
			return;
		}
		AnnotationDialog.show(shadowSource, annotation);
		// With AppFlags.altFlow set, control falls through to the delete check below instead of
		// returning after the update.
		if (AnnotationDialog.result == 1) 
		{
			// The ID comes from the dialog's state, not from the annotation field passed to the
			// constructor.
			final long annotationId = AnnotationDialog.getAnnotationId();
			AnnotationsUtils.updateAnnotation(
					AnnotationDialog.getSelectedIconName(),
					AnnotationDialog.getComment(),
					shadowSource.getTask().getUniqueID(),
					annotationId);
			try 
			{
				ShadowDataFileManager.getInstance().saveCurrentProjectData();
				AppFlags.refresh(owner);
			} 
			catch (ShadowDataFileException ex) 
			{
				Dialogs.error(strings[2] + ex.getMessage());
				ex.printStackTrace();
			}
			if (!AppFlags.altFlow) 
			{
				return;
			}
		}
		if (AnnotationDialog.result == 3) 
		{
			final String question = Localizer.getString(strings[1]);
			// The same localized text serves as both the message and the title of the
			// confirmation.
			if (FontUtil.confirmDialog(question, question)) 
			{
				final long annotationId = AnnotationDialog.getAnnotationId();
				AnnotationsUtils.deleteAnnotation(shadowSource.getTask().getUniqueID(), annotationId);

				try 
				{
					ShadowDataFileManager.getInstance().saveCurrentProjectData();
					AppFlags.refresh(owner);
				}
				catch (ShadowDataFileException ex) 
				{
					Dialogs.error(strings[0] + ex.getMessage());
					ex.printStackTrace();
				}
			}
		}
	}

	// Reverses the per-character XOR applied to the string table
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			// The key is picked by the index modulo 5, so index 7 uses the same key as index 2.
			switch (i % 5)
			{
				case 0:
					key = 4;
					break;
				case 1:
					key = 69;
					break;
				case 2:
					key = 87;
					break;
				case 3:
					key = 52;
					break;
				default:
					key = 98;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private static final String[] strings = {
		/* 0 */ decode(""),
		/* 1 */ decode(""),
		/* 2 */ decode(""),
	};
}
