package com.brabeza.ui;

/**
 * The printout of a view of the 017 main frame, which the print preview pages through: the 007
 * version's printout of a view ({@link TablePrinter}), with the names the 017 preview uses.
 */
public class DocumentModel extends TablePrinter {

    public DocumentModel(RibbonItem view) {
        super((Displayable) view);
    }

    public int getPageCount() {
        return getTotalPages();
    }

    /** The page shown. */
    public int getPageIndex() {
        return getDepth();
    }

    public int getCurrentPage() {
        return getDepth();
    }

    /** Lays the printout out again from the given page on. */
    public void setPageIndex(int pageIndex) {
        paginate(pageIndex);
    }

    /** Shows the given page. */
    public void goTo(int pageIndex) {
        setDepth(pageIndex);
    }

    /** Steps to the next page. */
    public void undo() {
        incrementDepth();
    }

    /** Steps to the previous page. */
    public void redo() {
        decrementDepth();
    }

    /** Closes the preview. */
    public void commit() {
        hidePreview();
    }

    /** Prints the printout. */
    public void apply() {
        executePrint();
    }
}
