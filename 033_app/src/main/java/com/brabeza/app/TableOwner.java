package com.brabeza.app;

/**
 * The view a table model belongs to: told when the rows shown or the column layout change.
 */
public interface TableOwner {

    DocumentView getView();

    void setLayoutChanged(boolean changed);
}
