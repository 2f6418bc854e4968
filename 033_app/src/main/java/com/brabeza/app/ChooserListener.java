package com.brabeza.app;

/**
 * The approve button of the open dialog's file chooser: {@link OpenFileAction} under the name
 * the open task uses.
 */
class ChooserListener extends OpenFileAction {

    ChooserListener(FileOpenTask owner) {
        super(owner);
    }
}
