package com.brabeza.view;

import com.brabeza.spv.gui.CopyCapable;

/** A view whose selection can be copied to the clipboard and extended to all rows. */
public interface ButtonItem extends CopyCapable {

    void copy();

    @Override
    void selectAll();

    @Override
    default void copyActionPerformed() {
        copy();
    }
}
