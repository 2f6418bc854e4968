package com.brabeza.spv;

import com.brabeza.DataSource;

/**
 * Given the document each time one is opened, so it can rebuild what it shows from it (as
 * io.FileChangeListener).
 */
public interface DataListener {

    void setDocument(DataSource document);
}
