package com.brabeza.ui;

import java.awt.Component;

import javax.print.attribute.standard.MediaSizeName;

/**
 * A paper size listed by a print setup panel: its print service name, the name shown for it and
 * its media size.
 */
public class PaperSizeEntry {

    private final String name;
    private final String displayName;
    private final MediaSizeName mediaSizeName;
    final Component owner;

    public PaperSizeEntry(Component owner, String name, String displayName,
            MediaSizeName mediaSizeName) {
        this.owner = owner;
        this.name = name;
        this.displayName = displayName;
        this.mediaSizeName = mediaSizeName;
    }

    /**
     * @param unused the callers pass null
     */
    public PaperSizeEntry(Component owner, String name, String displayName,
            MediaSizeName mediaSizeName, Object unused) {
        this(owner, name, displayName, mediaSizeName);
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLabel() {
        return displayName;
    }

    public MediaSizeName getMediaSizeName() {
        return mediaSizeName;
    }
}
