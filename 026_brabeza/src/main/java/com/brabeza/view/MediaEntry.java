package com.brabeza.view;

import javax.print.attribute.standard.MediaSizeName;

/** A paper size of the print setup panel: the printer's name for it, the name shown in the list, and its size. */
class MediaEntry {

    final PrintSetupPanel owner;
    private final String name;
    private final String alias;
    private final MediaSizeName mediaSizeName;

    MediaEntry(PrintSetupPanel owner, String name, String alias, MediaSizeName mediaSizeName, Object unused) {
        this.owner = owner;
        this.name = name;
        this.alias = alias;
        this.mediaSizeName = mediaSizeName;
    }

    String getName() {
        return name;
    }

    String getAlias() {
        return alias;
    }

    MediaSizeName getMediaSizeName() {
        return mediaSizeName;
    }
}
