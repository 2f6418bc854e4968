package com.brabeza.viewer;

import javax.print.attribute.standard.MediaSizeName;

/** A paper size of the {@link PageSetupPanel}: the name shown, the printer's name, the size. */
public class PaperSizeEntry {

    private final String displayName;
    private final String alias;
    private final MediaSizeName mediaSizeName;

    PaperSizeEntry(PageSetupPanel panel, String displayName, String alias, MediaSizeName mediaSizeName,
            Object unused) {
        this.displayName = displayName;
        this.alias = alias;
        this.mediaSizeName = mediaSizeName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAlias() {
        return alias;
    }

    public MediaSizeName getMediaSizeName() {
        return mediaSizeName;
    }
}
