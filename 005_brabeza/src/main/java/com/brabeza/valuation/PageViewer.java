package com.brabeza.valuation;

/**
 * A view of the valuation version that shows its content page by page.
 */
public interface PageViewer {

    void showPage(int page);
}
