package com.brabeza.preview;

import com.brabeza.spv.ExtensionFilter;

/**
 * A file chooser filter of the preview version: folders and the files with one of its extensions
 * (its aliases, the first one appended to a name that has none); the subclass gives the
 * description.
 */
public abstract class PluginBase extends ExtensionFilter {

    /** The extensions of the filter, with their dot, in lower case. */
    protected String[] aliases = new String[0];

    @Override
    public boolean hasValidExtension(String fileName) {
        String name = fileName.toLowerCase();
        for (String alias : aliases) {
            if (name.endsWith(alias)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String normalExtension() {
        return aliases.length > 0 ? aliases[0] : "";
    }
}
