package com.brabeza;

/**
 * The kind of file a ProjectLoader opened (steelj.SteelJFile.ProjectFileTypes under this
 * version's name).
 */
public enum FileFormat {
	NONE, SXLS, MPP, MSPDI, SPP;

	/** Only MS Project files (MPP, SPP) carry the settings of a task update mail. */
	public boolean canSendTaskUpdate() {
		return this == MPP || this == SPP;
	}

	/** Only MS Project files (MPP, SPP) hold views. */
	public boolean containsViewInformation() {
		return this == MPP || this == SPP;
	}
}
