package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.CellStyleSet;

/**
 * The window's command that shows a Gantt view defined in the project file, with the file's
 * filter of that view.
 */
public class StyleSetAction extends AbstractAction {

    private final SPVFrame frame;
    private final CellStyleSet styleSet;

    public StyleSetAction(SPVFrame frame, String name, Icon icon, CellStyleSet styleSet) {
        super(name, icon);
        this.frame = frame;
        this.styleSet = styleSet;
    }

    public void actionPerformed(ActionEvent event) {
        frame.toFront();
        SPVFrame.showView(0, new DialogRequest(styleSet.getName(), styleSet.getFilter()));
    }
}
