/*
 * Background thread that loads the trend with the given index through TrendLoader, passing the
 * shared main frame.
 */
package com.brabeza.portfolio;

class LoadThread extends Thread
{
   LoadThread(SPVFrame pFrame, int pTrendId)
   {
      owner = pFrame;
      index = pTrendId;
   }

   @Override
   public void run()
   {
      TrendLoader.load(SPVFrame.mainFrame, index);
   }

   final SPVFrame owner;
   final int index;
}
