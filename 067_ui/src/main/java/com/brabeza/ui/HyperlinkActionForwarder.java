/*
 * ActionListener that passes each action event, together with the controller given at
 * construction, to the static HyperlinkController.handleAction and does nothing else.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes events to HyperlinkController
 */
class HyperlinkActionForwarder implements ActionListener {


    final HyperlinkController handler;

    HyperlinkActionForwarder(HyperlinkController hyperlinkcontroller) {
        handler = hyperlinkcontroller;

    }

    public void actionPerformed(ActionEvent actionevent) {
        HyperlinkController.handleAction(handler, actionevent);

    }


}
