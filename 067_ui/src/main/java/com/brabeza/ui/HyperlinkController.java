package com.brabeza.ui;

import java.awt.event.ActionEvent;

/**
 * Owner of the 067 version's hyperlink controls: their action listeners hand each action event to
 * it through {@link #handleAction}, and it opens the link the event names (its action command)
 * with {@link LinkOpener}; a link that is no address is looked for as a file from the base folder.
 */
public class HyperlinkController {

    private final String basePath;

    public HyperlinkController(String basePath) {
        this.basePath = basePath;
    }

    /** Opens the link of the action event. */
    static void handleAction(HyperlinkController controller, ActionEvent event) {
        String link = event.getActionCommand();
        if (null != link && link.length() > 0) {
            new LinkOpener().open2(link, controller.basePath);
        }
    }
}
