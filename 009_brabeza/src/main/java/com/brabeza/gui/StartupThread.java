/*
 * Thread whose run shows ProgressDialog over SPVFrame.instance with the index given at
 * construction.
 */
package com.brabeza.gui;

class StartupThread extends Thread
{
    StartupThread(SPVFrame spvframe, int i)
    {
        super();
        frame = spvframe;
        index = i;
    }

    @Override
    public void run()
    {
        ProgressDialog.showDialog(SPVFrame.instance, index);
    }

    final SPVFrame frame;
    final int index;
}
