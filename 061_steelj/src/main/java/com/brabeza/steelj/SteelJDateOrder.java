package com.brabeza.steelj;

/**
 * Order of day, month and year in the dates of a project, as MPXJ's DateOrder.
 */
public enum SteelJDateOrder {
	MDY, DMY, YMD
}
