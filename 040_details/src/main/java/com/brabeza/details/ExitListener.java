/*
 * Window listener that calls closed() on its ViewDialog after the window has been closed;
 * windowClosed fires once the window is disposed, not when closing is requested.
 */
package com.brabeza.details;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ExitListener extends WindowAdapter
{

    @Override
    public void windowClosed(WindowEvent windowevent)
    {
        owner1.closed();
    }

    public ExitListener(ViewDialog dialog)
    {
        super();
        owner1 = dialog;
    }

    final ViewDialog owner1;
}
