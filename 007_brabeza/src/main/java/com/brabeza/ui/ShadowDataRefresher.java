package com.brabeza.ui;

import com.brabeza.Data;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

/**
 * Lets the annotations file (the main program's {@link ShadowDataFileManager}) load with the
 * views when the 007 main window opens a file.
 */
public class ShadowDataRefresher implements Refreshable {

    private final ShadowDataFileManager manager;

    public ShadowDataRefresher(ShadowDataFileManager manager) {
        this.manager = manager;
    }

    @Override
    public void refresh(Data data) throws Exception {
        if (data != null && data.getFile() != null) {
            manager.fileLoaded(data.getFile());
        }
    }
}
