package com.brabeza;

import com.brabeza.spv.gui.SPVDefaultColumnData;

/**
 * A column of the details version's usage grid: its title, width, alignment and model index
 * (the main program's {@link SPVDefaultColumnData}).
 */
public class BaseColumnInfo extends SPVDefaultColumnData {

	public BaseColumnInfo(String title, int width, int alignment, int index) {
		super(title, width, alignment, index);
	}
}
