package com.brabeza.app;

import com.brabeza.DateContext;

/**
 * A view that is filled from the project when it is opened (the main program's FileLoadListener).
 */
public interface DocumentLoader {

    void loadDocument(DateContext context) throws OutOfMemoryError, Exception;
}
