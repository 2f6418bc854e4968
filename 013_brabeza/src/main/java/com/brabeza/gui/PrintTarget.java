/*
 * Declares what a print source supplies: setters for a selection and a page index, preview, header
 * and footer rows, a page count and a readiness check.
 */
package com.brabeza.gui;

import com.brabeza.DataRow;

public interface PrintTarget {

    public void setSelection(Object selection);

    public void setPageIndex(int pageIndex);

    public DataRow getPreviewArea();

    public int getPageCount();

    public DataRow getHeader();

    public DataRow getFooter();

    public boolean isReady();

}
