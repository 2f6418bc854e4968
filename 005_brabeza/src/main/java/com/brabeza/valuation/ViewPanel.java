package com.brabeza.valuation;

/**
 * A view of the valuation version's window that can build its content again from the document.
 */
public interface ViewPanel {

    void refresh();
}
