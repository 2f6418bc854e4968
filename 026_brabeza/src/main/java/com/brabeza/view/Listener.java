package com.brabeza.view;

import com.brabeza.CellMatcher;

/**
 * A view of package view that fills itself from a project file once it has been loaded: the
 * frame's {@link com.brabeza.spv.Listener}, whose update loads the view.
 */
public interface Listener extends com.brabeza.spv.Listener {

    void load(CellMatcher document) throws Exception;

    @Override
    default void update(CellMatcher document) throws Exception {
        load(document);
    }
}
