/*
 * Timer task that, unless its row is -1, schedules a selection change on the Swing event thread.
 * The change selects that row at the view column of model column 1.
 */
package com.brabeza.portfolio;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

class SelectRowTask extends TimerTask
{

  SelectRowTask(Config config1, int i)
  {
    config = config1;
    row = i;
  }

  @Override
  public void run() {
    if(row != -1)
    {
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          config.table.changeSelection(row, config.table.convertColumnIndexToView(1), false, false);
        }
      });
    }
  }

  final int row;
  final Config config;
}
