/*
 * ActionListener that passes each event, with the controller given at construction, to the static
 * TaskController.handleAction and does nothing else.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes events to TaskController
 */
class TaskActionForwarder implements ActionListener {


    final TaskController handler;

    TaskActionForwarder(TaskController taskcontroller) {
        handler = taskcontroller;

    }

    public void actionPerformed(ActionEvent actionevent) {
        TaskController.handleAction(handler, actionevent);

    }


}
