package com.brabeza.portfolio;

/**
 * Where the window gets a schedule file from: the open dialog.
 */
class DocumentSource
{
   private DocumentSource()
   {
   }

   /** The open dialog of the window, to be run on the event dispatch thread. */
   static Runnable select()
   {
      return new FileOpenAction(SPVFrame.instance);
   }
}
