package com.brabeza.spv;

import com.brabeza.spv.print.Report;

/**
 * The printout of a view of the 008 main window, shown in the print preview: the main program's
 * {@link Report}.
 */
public class PrintDocument extends Report {

    public PrintDocument(ProjectView view) {
        super(view);
    }
}
