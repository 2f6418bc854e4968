package com.brabeza.ui;

import com.brabeza.spv.gui.CopyCapable;

/**
 * A view of the 008 version whose selection can be copied: the main program's
 * {@link CopyCapable} under the names those views give.
 */
public interface ButtonElement extends CopyCapable {

    void copySelection();

    @Override
    default void copyActionPerformed() {
        copySelection();
    }
}
