/*
 * Public ActionListener that passes each action event and its stored PrintController to the static
 * PrintController.forwardPortrait.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.spv.PrintController;

public class PrintActionForwarder implements ActionListener {
    final PrintController target;

    public PrintActionForwarder(PrintController target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        PrintController.forwardPortrait(target, e);
    }
}
