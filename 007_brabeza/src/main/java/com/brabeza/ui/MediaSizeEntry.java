package com.brabeza.ui;

import javax.print.attribute.standard.MediaSizeName;

/**
 * A paper size the 007 print setup offers: its ID, the name shown, and the printing API's size.
 */
class MediaSizeEntry {

    final PrintSetupPanel owner;
    private final String id;
    private final String displayName;
    private final MediaSizeName sizeName;

    MediaSizeEntry(PrintSetupPanel owner, String id, String displayName, MediaSizeName sizeName, Object unused) {
        this.owner = owner;
        this.id = id;
        this.displayName = displayName;
        this.sizeName = sizeName;
    }

    String getId() {
        return id;
    }

    String getDisplayName() {
        return displayName;
    }

    MediaSizeName getSizeName() {
        return sizeName;
    }
}
