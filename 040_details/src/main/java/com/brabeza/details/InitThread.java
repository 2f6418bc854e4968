/*
 * Runs the viewer's initialize() off the Swing thread, then queues an InitCompletion on the event
 * dispatch thread, so completion starts only after initialize returns.
 */
package com.brabeza.details;

import javax.swing.SwingUtilities;

class InitThread extends Thread
{

    @Override
    public void run()
    {
        owner1.initialize();
        SwingUtilities.invokeLater(new InitCompletion(this));
    }

    InitThread(Viewer viewer)
    {
        super();
        owner1 = viewer;
    }

    final Viewer owner1;
}
