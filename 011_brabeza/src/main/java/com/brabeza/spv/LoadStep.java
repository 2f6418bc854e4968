package com.brabeza.spv;

import com.brabeza.DataSet;
import com.brabeza.spv.io.FileLoadListener;

/**
 * A part of the 011 main frame that takes its content from a project once it has been loaded
 * (the main program's FileLoadListener).
 */
public interface LoadStep {

    void load(DataSet project) throws Exception;

    /** The step of a main program part that is told of loaded files. */
    static LoadStep of(final FileLoadListener listener) {
        return new LoadStep() {
            @Override
            public void load(DataSet project) throws Exception {
                listener.fileLoaded(project);
            }
        };
    }
}
