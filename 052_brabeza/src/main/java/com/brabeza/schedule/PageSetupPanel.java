package com.brabeza.schedule;

/**
 * The print options of the print preview (printer, copies, paper, margins, scale) as the
 * preview window and the options' verifiers name them: an {@link OptionsPanel}.
 */
public class PageSetupPanel extends OptionsPanel {

    public PageSetupPanel(TablePrinter host) {
        super(host);
    }

    static void applyCopiesFromUi(PageSetupPanel panel) {
        applyCopies(panel);
    }

    static void applyMarginsFromUi(PageSetupPanel panel) {
        applyMargins(panel);
    }

    static void applyScaleFromUi(PageSetupPanel panel) {
        applyScale(panel);
    }

    static void selectMediaByName(PageSetupPanel panel, String mediaName) {
        selectMedia(panel, mediaName);
    }
}
