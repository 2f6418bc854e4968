package com.brabeza.viewer;

import javax.print.attribute.standard.MediaSizeName;

/** A paper size of the {@link PageSetupPanel}: the name shown and the size (the printer's name is the key it is found by). */
public class PaperSizeEntry {

    private final String displayName;
    private final MediaSizeName mediaSizeName;

    PaperSizeEntry(PageSetupPanel panel, String displayName, String alias, MediaSizeName mediaSizeName,
            Object unused) {
        this.displayName = displayName;
        this.mediaSizeName = mediaSizeName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public MediaSizeName getMediaSizeName() {
        return mediaSizeName;
    }
}
