package com.brabeza.gui;

/**
 * Holds the page set of the open document, created on first use.
 */
public class PageRegistry {

    private static PageRegistry instance = null;

    private PageSet pageSet = null;

    private PageRegistry() {
    }

    public static synchronized PageRegistry getInstance() {
        if (instance == null) {
            instance = new PageRegistry();
        }
        return instance;
    }

    public PageSet getPageSet() {
        return pageSet;
    }

    public void setPageSet(PageSet pageSet) {
        this.pageSet = pageSet;
    }
}
