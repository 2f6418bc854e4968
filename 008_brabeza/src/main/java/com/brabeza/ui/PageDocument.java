package com.brabeza.ui;

import com.brabeza.spv.PrintDocument;
import com.brabeza.spv.ProjectView;

/**
 * The printout of a view of the 008 main window as its preview toolbar ({@link NavigationPanel})
 * names it: {@link PrintDocument} (the main program's Report) with the page names that toolbar
 * calls.
 */
public class PageDocument extends PrintDocument {

    public PageDocument(ProjectView view) {
        super(view);
    }

    public int getPageCount() {
        return getTotalPages();
    }

    /** The page shown in the preview (0 for the first). */
    public int getPageIndex() {
        return getPreviewCurrentPage();
    }

    /** Lays the pages out again for the shown page. */
    public void setPageIndex(int index) {
        doPageCalculations(index);
    }

    public void showPage(int index) {
        setPreviewCurrentPage(index);
    }

    /** Shows the next page. */
    public void addPage() {
        incPreviewCurrentPage();
    }

    /** Shows the previous page. */
    public void deletePage() {
        decPreviewCurrentPage();
    }

    /** Closes the preview. */
    public void clear() {
        closePrintPreview();
    }

    /** Prints the document. */
    public void update() {
        launchPrint();
    }
}
