/*
 * Window listener that calls closed() on its DetailFrame after the frame's window has been closed,
 * that is, once it has been disposed.
 */
package com.brabeza.details;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class FrameCloseListener
    extends WindowAdapter
{

    @Override
    public void windowClosed(WindowEvent windowevent)
    {
        frame1.closed();
    }

    public FrameCloseListener(DetailFrame frame)
    {
        super();
        frame1 = frame;
    }

    final DetailFrame frame1;
}
