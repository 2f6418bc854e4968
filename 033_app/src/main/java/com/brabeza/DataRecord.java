package com.brabeza;

import net.sf.mpxj.Task;

import com.brabeza.steelj.SteelJFile;

/**
 * A task of the open project as the app version's grids hold it: a {@link Row} made from the
 * task's MPXJ data; also a row of the progress table ({@link TableRow}).
 */
public class DataRecord extends TableRow {

	public DataRecord(Task mpxjTask, int uniqueIdPrefix, SteelJFile steeljFile) {
		super(mpxjTask, uniqueIdPrefix, steeljFile);
	}
}
