package com.brabeza.spv;

import java.util.TimerTask;

/**
  * Task executed by a timer to show
  * the file progress dialog.
  *
  *
  */
public class DisplayFileProgressTask extends TimerTask
{

    /**
      * Type of dialog to display.
      */
    private int dialogType = 0;
    
    /**
      * Creates a new instance of DisplayFileProgressTask.
      *
      * @param dialogType type of dialog to display
      */    
    public DisplayFileProgressTask(int dialogType)
    {	this.dialogType = dialogType;
    }

    /**
     * Runs on the java.util.Timer background thread, not the Swing event thread. dialogType is
     * passed on unchanged.
     */
    @Override
    public void run()
    {                
        SPVFrame.spvFrame.displayFileProgressDlg(dialogType);
    }

}
