package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class ExportAction implements ActionListener {

    final MenuManager owner;

    ExportAction(MenuManager owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Vector selection = EventBus.getInstance().getSelection();
        SelectionDialog2 dialog = new SelectionDialog2();
        dialog.open(selection);
    }
}
