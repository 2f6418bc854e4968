package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Button of the main window's view column that shows the resource usage (view 2).
 */
public class ExportAction extends AbstractAction {

    final AppConfig frame;

    final BaseFrame baseFrame;

    public ExportAction(AppConfig frame, String text, Icon icon) {
        super(text, icon);
        this.frame = frame;
        this.baseFrame = null;
    }

    /** The same button of the 011 main frame's button bar. */
    public ExportAction(BaseFrame frame, String text, Icon icon) {
        super(text, icon);
        this.frame = null;
        this.baseFrame = frame;
    }

    /** The 022 main window, when the button is that window's. */
    private AppContext2 window;

    /** The same button of the 022 main window's button column: shows the resource usage (view 2). */
    public ExportAction(AppContext2 window, String text, Icon icon) {
        super(text, icon);
        this.frame = null;
        this.baseFrame = null;
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (window != null) {
            AppContext2.showView(2, null);
            return;
        }
        if (baseFrame != null) {
            BaseFrame.switchView(2, null);
            return;
        }
        AppConfig.switchView(2, null);
    }
}
