package com.brabeza;

/**
 * Order of day, month and year in the dates of a project, as MPXJ's DateOrder and the main
 * program's SteelJDateOrder.
 */
public enum DateOrder {
	MDY, DMY, YMD
}
