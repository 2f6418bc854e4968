package com.brabeza.spv;

import javax.swing.JComponent;

import com.brabeza.spv.gui.SPVView;
import com.brabeza.steelj.SteelJView;

/**
 * A view of the 008 main window ({@link PrintContext}): the main program's {@link SPVView} and the
 * spv-package frames' {@link Panel} under the names that window calls. Each pair of names leads to
 * the other, so a view gives one name of each pair.
 */
public interface ProjectView extends Panel, SPVView {

    /** The view number the window switches views by. */
    @Override
    default int getViewNum() {
        return getViewType();
    }

    @Override
    default int getPanelOrder() {
        return getViewNum();
    }

    @Override
    default JComponent getComponent() {
        return getView();
    }

    @Override
    default JComponent getView() {
        return getComponent();
    }

    /** The view definition of the file the view shows, or null for a view without one. */
    default SteelJView getProperties() {
        return getSteelJView();
    }

    @Override
    default SteelJView getSteelJView() {
        return getProperties();
    }
}
