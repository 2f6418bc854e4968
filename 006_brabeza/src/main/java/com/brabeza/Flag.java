package com.brabeza;

/**
 * The state marker of a task row in the com.brabeza.ui version's task table: none, a workspace
 * item or unread.
 */
public enum Flag {
	none, wksp, unread
}
