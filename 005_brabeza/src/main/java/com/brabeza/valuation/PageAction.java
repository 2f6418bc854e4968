package com.brabeza.valuation;

/**
 * A view of the valuation version with an action of its own that the toolbar's icon button runs.
 */
public interface PageAction {

    void activate();
}
