package com.brabeza.desktop;

import javax.swing.JComponent;

/**
 * The view whose tasks the 021 version's annotation actions annotate: after an annotation is
 * added or removed the view and the Gantt chart are drawn again. The static flags are the flow
 * switches of the actions (off unless a debugging session turns them on).
 */
public class AnnotationController {

    public static boolean enabled = false;
    public static boolean keepOpen = false;

    final JComponent view;

    public AnnotationController(JComponent view) {
        this.view = view;
    }

    /** Draws the view and the Gantt chart again with their annotations. */
    public static void refresh(AnnotationController controller) {
        com.brabeza.spv.SPVFrame.refreshGantt();
        if (null != controller && null != controller.view) {
            controller.view.repaint();
        }
    }
}
