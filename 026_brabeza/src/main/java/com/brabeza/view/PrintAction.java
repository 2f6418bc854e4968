package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.spv.AppConfig;

/** Button of the main window's view column that shows the resource sheet (view 1). */
public class PrintAction extends AbstractAction {

    final AppConfig frame;

    public PrintAction(AppConfig frame, String text, Icon icon) {
        super(text, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AppConfig.switchView(1, null);
    }
}
