package com.brabeza.ui;

import com.brabeza.spv.gui.CopyCapable;

/**
 * A 067/070 view whose selected cells can be copied (the main program's {@link CopyCapable}).
 */
public interface ClipboardTarget extends CopyCapable {

    void copySelection();

    @Override
    default void copyActionPerformed() {
        copySelection();
    }
}
