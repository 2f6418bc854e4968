/*
 * ActionListener that passes each action event, with the controller given at construction, to the
 * static ResourceController.handleAction and does nothing else.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes events to ResourceController
 */
class ResourceActionForwarder implements ActionListener {


    final ResourceController handler;

    ResourceActionForwarder(ResourceController resourcecontroller) {
        handler = resourcecontroller;

    }

    public void actionPerformed(ActionEvent actionevent) {
        ResourceController.handleAction(handler, actionevent);

    }


}
