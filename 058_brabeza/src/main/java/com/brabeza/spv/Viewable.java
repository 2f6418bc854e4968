package com.brabeza.spv;

import javax.swing.JComponent;

/**
 * A view of the variant frame's tabs (as gui.SPVView is of the main program's): its tab number
 * (the view numbers of SPVFrame: 5 task details, 10 network diagram ...) and its component.
 */
public interface Viewable {

    int getTabIndex();

    JComponent getComponent();
}
