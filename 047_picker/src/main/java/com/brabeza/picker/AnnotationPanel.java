package com.brabeza.picker;

import com.brabeza.spv.gui.gantt.Gantt;
import com.brabeza.steelj.SteelJView;

/**
 * The task view whose annotation icons the annotation action changes: the main program's
 * {@link Gantt}.
 */
public class AnnotationPanel extends Gantt {

    public AnnotationPanel(SteelJView view) {
        super(view);
    }

    /** Draws the view's grid again, so it shows the annotations as they are now. */
    static void refresh(AnnotationPanel panel) {
        if (null != panel && null != panel.getGanttTable()) {
            panel.getGanttTable().repaint();
        }
    }
}
