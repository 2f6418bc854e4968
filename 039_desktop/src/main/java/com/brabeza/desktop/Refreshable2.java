package com.brabeza.desktop;

import com.brabeza.Query;

/**
 * A view that loads its data from a project when the project is opened.
 */
public interface Refreshable2 {

    void load(Query query) throws OutOfMemoryError, Exception;
}
