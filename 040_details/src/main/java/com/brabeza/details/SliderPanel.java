package com.brabeza.details;

import javax.swing.JScrollBar;

import com.brabeza.spv.gui.resourcegraph.ResourceGraphView;

/**
 * The resource graph of the details version: the main program's {@link ResourceGraphView}, whose
 * scroll bar steps through the resources (slider).
 */
public class SliderPanel extends ResourceGraphView {

    /** Flow switch of the listeners; off unless a debugging session turns it on. */
    public static boolean flag = false;

    /** The scroll bar that steps through the resources; set when the view is made. */
    JScrollBar slider = null;

    @Override
    public void initialize() {
        super.initialize();
        slider = getLeftScrollBar();
    }
}
