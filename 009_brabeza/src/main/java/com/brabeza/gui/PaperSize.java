package com.brabeza.gui;

import javax.print.attribute.standard.MediaSizeName;

/**
 * A paper size the print setup knows by name ({@link PrintSetupPanel}): the name the print service
 * gives it, the label shown in the paper size list, and its media size.
 */
class PaperSize {

    final PrintSetupPanel owner;
    private final String serviceName;
    private final String label;
    private final MediaSizeName mediaSizeName;
    private final String tray;

    PaperSize(PrintSetupPanel owner, String serviceName, String label, MediaSizeName mediaSizeName, String tray) {
        this.owner = owner;
        this.serviceName = serviceName;
        this.label = label;
        this.mediaSizeName = mediaSizeName;
        this.tray = tray;
    }

    String getLabel() {
        return label;
    }

    MediaSizeName getMediaSizeName() {
        return mediaSizeName;
    }
}
