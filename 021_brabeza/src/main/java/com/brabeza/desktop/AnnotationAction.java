/*
 * Swing action that opens the icon-and-note dialog for one item's task and applies the user's
 * choice to the stored annotation data. Result 1 adds an annotation keyed by the task's unique ID
 * and the dialog's drawing mode; result 3 asks for confirmation and then removes it. Both branches
 * then save through the ShadowDataFileManager singleton and refresh the owning controller, and
 * they show a failed save as an error message.
 */
package com.brabeza.desktop;

import com.brabeza.Item;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.spv.data.shadowData.ShadowDataFileException;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AnnotationAction extends AbstractAction
{
	final Item item;
	final Annotation annotation;
	final AnnotationController owner;
	/**
	 * Message prefixes built once at class load: index 0 heads the save error after adding, index
	 * 1 the save error after removing, and index 2 goes through StringDecoder for the removal
	 * confirmation.
	 */
	private static final String[] strings = {decode("".toCharArray()), decode("".toCharArray()), decode("".toCharArray())};


	AnnotationAction(AnnotationController owner, String caption, Item item, Annotation annotation)
	{
		super(caption);
		this.owner = owner;
		this.item = item;
		this.annotation = annotation;
	}

	public void actionPerformed(ActionEvent actionEvent)
	{
		// The static result and selections are read right after this call, so show must block
		// until the dialog closes.
		IconNoteDialog.show(item, annotation);

		if (IconNoteDialog.result == 1)
		{
			long iconDrawingMode = IconNoteDialog.getAnnotationId();
			AnnotationsUtils.addAnnotation(IconNoteDialog.getSelectedIcon(), IconNoteDialog.getNote(), item.getTask().getUniqueID().intValue(), iconDrawingMode);

			try
			{
				ShadowDataFileManager.getInstance().save();
				AnnotationController.refresh(owner);
			}
			catch (ShadowDataFileException ex)
			{
				Messages.showError(strings[0] + ex.getMessage());
				ex.printStackTrace();
			}

			if (!AnnotationController.keepOpen) return;
		}
		
		if (IconNoteDialog.result == 3)
		{
			// The same text is used as both the confirmation message and its title.
			String rem = StringDecoder.getString(strings[2]);
			String confirmMsg = rem;
			String title = rem;

			if (!AppEnvironment.confirm(confirmMsg, title))
			{
				// Declining leaves both the annotation data and the file untouched.
				return;
			}

			long drawingMode = IconNoteDialog.getAnnotationId();
			AnnotationsUtils.removeAnnotation(item.getTask().getUniqueID(), drawingMode);
			try
			{
				ShadowDataFileManager.getInstance().save();
				AnnotationController.refresh(owner);
			}
			catch (ShadowDataFileException ex)
			{
				Messages.showError(strings[1] + ex.getMessage());
				ex.printStackTrace();
			}
		}
	}

	// strings are stored XOR-masked
	private static String decode(char[] chars)
	{
		int i = 0;
		do
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 123;
					break;
				case 1:
					key = 3;
					break;
				case 2:
					key = 4;
					break;
				case 3:
					key = 46;
					break;
				default:
					key = 97;
					break;
			}
			// Each char is XORed in place with a key that repeats every five positions, so index 6
			// uses the remainder-1 key.
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		while (i < chars.length);
		return new String(chars).intern();
	}
}
