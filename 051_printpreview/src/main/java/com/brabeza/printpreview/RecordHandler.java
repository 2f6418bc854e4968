package com.brabeza.printpreview;

import com.brabeza.FilterValues;

/**
 * Takes the project when a file is loaded (as the main program's FileLoadListener).
 */
public interface RecordHandler {

    void setRecord(FilterValues record) throws OutOfMemoryError, Exception;
}
