package com.brabeza.details;

/**
 * The view that shows a usage table; it redraws when the rows of its table change.
 */
public interface OwnerPanel {

    void refreshView();
}
