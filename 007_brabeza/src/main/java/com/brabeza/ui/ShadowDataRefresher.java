package com.brabeza.ui;

import com.brabeza.Data;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

/**
 * Lets the annotations file (the main program's {@link ShadowDataFileManager}) load with the
 * views when the 007 main window opens a file.
 */
public class ShadowDataRefresher implements Refreshable, Listener {

    private final ShadowDataFileManager manager;

    public ShadowDataRefresher(ShadowDataFileManager manager) {
        this.manager = manager;
    }

    /** The 017 main frame has opened a file. */
    @Override
    public void load(com.brabeza.CriteriaHelper document) throws Exception {
        if (document != null && document.getFile() != null) {
            manager.fileLoaded(document.getFile());
        }
    }

    @Override
    public void refresh(Data data) throws Exception {
        if (data != null && data.getFile() != null) {
            manager.fileLoaded(data.getFile());
        }
    }
}
