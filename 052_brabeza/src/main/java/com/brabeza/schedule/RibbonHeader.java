package com.brabeza.schedule;

import java.awt.event.ActionEvent;

/**
 * The ribbon's header (title bar, quick buttons, search field and options bar) as its listeners
 * name it: a {@link RibbonBar}, whose handlers these entry points run.
 */
public class RibbonHeader extends RibbonBar {

    static void dispatchFileMenu(RibbonHeader header, ActionEvent event) {
        forwardFileMenu(header, event);
    }

    static void dispatchRibbonAction(RibbonHeader header, ActionEvent event) {
        forwardRibbonAction(header, event);
    }

    static void dispatchRecentFiles(RibbonHeader header, ActionEvent event) {
        forwardRecentFiles(header, event);
    }

    static void dispatchSearch(RibbonHeader header, ActionEvent event) {
        forwardSearch(header, event);
    }
}
