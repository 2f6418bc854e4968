/*
 * Action that calls reset(0) on the chart when the application's active view is a ChartPanel; in
 * any other view it does nothing.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ChartResetAction
        extends AbstractAction
{
    final ItemModel owner;

    ChartResetAction(ItemModel model)
    {
        super();
        owner = model;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        if ((MainFrame3.currentState.getActiveView() instanceof ChartPanel)) {
            ((ChartPanel)MainFrame3.currentState.getActiveView()).reset(0);
        }
    }
}
