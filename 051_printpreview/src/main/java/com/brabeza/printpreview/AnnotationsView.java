package com.brabeza.printpreview;

import javax.swing.JComponent;

/**
 * The view whose tasks the print preview version's annotation actions annotate: after an annotation
 * is added or removed the view and the Gantt chart are drawn again. The static state is the flow
 * switch of the actions (0 unless a debugging session sets it).
 */
public class AnnotationsView {

    public static int flowState = 0;

    final JComponent view;

    public AnnotationsView(JComponent view) {
        this.view = view;
    }

    /** Draws the view and the Gantt chart again with their annotations. */
    public static void refresh(AnnotationsView annotationsView) {
        com.brabeza.spv.SPVFrame.refreshGantt();
        if (null != annotationsView && null != annotationsView.view) {
            annotationsView.view.repaint();
        }
    }
}
