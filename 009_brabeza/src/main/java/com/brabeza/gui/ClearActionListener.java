/*
 * Passes every action event on to the ExportController's clear method, always with the argument 0.
 */
package com.brabeza.gui;

class ClearActionListener implements java.awt.event.ActionListener {
    final ExportController target;

    ClearActionListener(ExportController target) {
        this.target = target;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        target.clear(0);
    }
}
