package com.brabeza.schedule;

import javax.print.attribute.standard.MediaSizeName;

/**
 * A paper size of the page setup: its name, the label shown and the print service's media name.
 */
public class MediaSizeEntry {

    private final String name;
    private final String label;
    private final MediaSizeName mediaSizeName;

    public MediaSizeEntry(String name, String label, MediaSizeName mediaSizeName) {
        this.name = name;
        this.label = label;
        this.mediaSizeName = mediaSizeName;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public MediaSizeName getMediaSizeName() {
        return mediaSizeName;
    }
}
