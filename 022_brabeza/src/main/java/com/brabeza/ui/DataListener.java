package com.brabeza.ui;

import com.brabeza.DataSource;

/**
 * A view of the 022 window that loads what it shows from each document opened (the main
 * program's FileLoadListener); the window hands the document over as a
 * {@link com.brabeza.spv.DataListener}.
 */
public interface DataListener extends com.brabeza.spv.DataListener {

    void reload(DataSource document) throws OutOfMemoryError, Exception;

    @Override
    default void setDocument(DataSource document) {
        try {
            reload(document);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
