package com.brabeza.ui;

import com.brabeza.spv.FileTypeFilter;

/**
 * File chooser filter of the 008 version's export and tool files: the filter base of that version
 * ({@link FileTypeFilter}) under the ui name its subclasses extend; each subclass sets its own
 * extensions and description.
 */
public abstract class OptionBase extends FileTypeFilter {

    @Override
    public abstract String getDescription();
}
