package com.brabeza.gui;

import javax.print.attribute.standard.MediaSizeName;

/**
 * A paper size of the print settings panel: the printer's name for it, the name shown in the
 * paper list, and its size.
 */
class MediaEntry {

    final SettingsPanel owner;
    private final String mediaName;
    private final String displayName;
    private final MediaSizeName mediaSizeName;

    MediaEntry(SettingsPanel owner, String mediaName, String displayName, MediaSizeName mediaSizeName,
            Object unused) {
        this.owner = owner;
        this.mediaName = mediaName;
        this.displayName = displayName;
        this.mediaSizeName = mediaSizeName;
    }

    String getMediaName() {
        return mediaName;
    }

    String getDisplayName() {
        return displayName;
    }

    MediaSizeName getMediaSizeName() {
        return mediaSizeName;
    }
}
