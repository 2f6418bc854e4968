package com.brabeza;

import com.brabeza.spv.gui.SPVView;
import com.brabeza.spv.print.Report;

/**
 * The print preview of a view as the preview version names it: the main program's print
 * {@link Report} of that view.
 */
public class Preview extends Report {

	public Preview(SPVView activeView) {
		super(activeView);
	}
}
