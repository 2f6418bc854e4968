package com.brabeza.filterbar;

/**
 * The window whose open chooser lists the folders and project files.
 */
class ModelFolder {

    final AppContext source;

    ModelFolder(AppContext source) {
        this.source = source;
    }
}
