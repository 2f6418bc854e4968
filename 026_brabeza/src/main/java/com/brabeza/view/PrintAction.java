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

    /** The 022 main window, when the button is that window's. */
    private com.brabeza.spv.AppContext2 window;

    /** The same button of the 022 main window's button column: shows the resource sheet (view 1). */
    public PrintAction(com.brabeza.spv.AppContext2 window, String text, Icon icon) {
        super(text, icon);
        this.frame = null;
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (window != null) {
            com.brabeza.spv.AppContext2.showView(1, null);
            return;
        }
        AppConfig.switchView(1, null);
    }
}
