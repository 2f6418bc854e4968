/*
 * Entry that pairs a code and a display label with a printing MediaSizeName and belongs to a print
 * settings dialog. Only the label and the media size have getters. Code outside the class builds
 * entries through the package-visible constructor, whose extra PaperSizeAccess argument is
 * ignored.
 */
package com.brabeza.portfolio;

import javax.print.attribute.standard.MediaSizeName;

// Referenced classes of package com.brabeza.spv:
//			PrintSettingsDialog

class PaperSizeEntry
{

	private PaperSizeEntry(PrintSettingsDialog dialog, String code, String label, MediaSizeName mediaSizeName)
	{
		owner = dialog;
		this.code = code;
		this.label = label;
		mediaSize = mediaSizeName;
	}

	public String getLabel()
	{
		return label;
	}

	public MediaSizeName getMediaSize()
	{
		return mediaSize;
	}

	private String code;
	private String label;
	private MediaSizeName mediaSize;
	final PrintSettingsDialog owner;

	PaperSizeEntry(PrintSettingsDialog dialog, String s, String s1, MediaSizeName mediasizename, PaperSizeAccess access)
	{
		this(dialog, s, s1, mediasizename);
	}
}
