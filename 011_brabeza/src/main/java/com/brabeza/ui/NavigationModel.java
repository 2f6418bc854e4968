package com.brabeza.ui;

import javax.print.PrintService;

import com.brabeza.spv.gui.SPVView;
import com.brabeza.spv.print.Report;

/**
 * The printout of a view of the 011 main frame: the main program's {@link Report} of the view
 * (it lays the view out on pages and opens the print preview), under the names of the 011 page
 * settings panel.
 */
public class NavigationModel extends Report {

    public NavigationModel(UiEvent view) {
        super((SPVView) view);
    }

    public int getPageCount() {
        return getTotalPages();
    }

    /** How many pages the printout is tall. */
    public int getRowCount() {
        return getVertPages();
    }

    /** How many pages the printout is wide. */
    public int getColumnCount() {
        return getHorizPages();
    }

    public void setPrintService(PrintService service) {
        setActiveService(service);
    }
}
