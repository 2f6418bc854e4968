package com.brabeza.schedule;

/**
 * A filter of the project files the viewer reads, by their extensions: an {@link Option} that
 * also tells whether a path typed or handed over names such a file.
 */
public abstract class OptionBase extends Option {

    /** True when the path ends in one of the filter's extensions. */
    public boolean accepts(String path) {
        return null != path && isAcceptedName(path);
    }

    /** The extensions as the file dialogs list them ("*.mpp, *.xml"). */
    protected String listExtensions() {
        StringBuilder list = new StringBuilder();
        for (String extension : extensions) {
            if (list.length() > 0) {
                list.append(", ");
            }
            list.append('*').append(extension);
        }
        return list.toString();
    }
}
