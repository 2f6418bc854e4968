package com.brabeza.ui;

/**
 * Prints a view of the 007 main window: the printout of the view, which opens its preview.
 */
public class ViewPrinter {

    private final TablePrinter printer;

    public ViewPrinter(RibbonItem view) {
        printer = new TablePrinter((Displayable) view);
    }

    public TablePrinter getPrinter() {
        return printer;
    }
}
