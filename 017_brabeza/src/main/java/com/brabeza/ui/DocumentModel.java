package com.brabeza.ui;

/**
 * The printout of a view of the 017 main frame, which the print preview pages through: the 007
 * version's printout of a view ({@link TablePrinter}).
 */
public class DocumentModel extends TablePrinter {

    public DocumentModel(RibbonItem view) {
        super((Displayable) view);
    }
}
