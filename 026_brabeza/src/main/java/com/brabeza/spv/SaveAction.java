package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Button of the main window's view column that shows the timeline (view 11).
 */
public class SaveAction extends AbstractAction {

    final AppConfig frame;

    final BaseFrame baseFrame;

    public SaveAction(AppConfig frame, String text, Icon icon) {
        super(text, icon);
        this.frame = frame;
        this.baseFrame = null;
    }

    /** The same button of the 011 main frame's button bar. */
    public SaveAction(BaseFrame frame, String text, Icon icon) {
        super(text, icon);
        this.frame = null;
        this.baseFrame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (baseFrame != null) {
            BaseFrame.switchView(11, null);
            return;
        }
        AppConfig.switchView(11, null);
    }
}
