package com.brabeza.portfolio;

import java.io.File;

/**
 * The portfolio window's session: the schedule file open in it.
 */
class Session
{
   private static final Session instance = new Session();

   private Session()
   {
   }

   static Session getInstance()
   {
      return instance;
   }

   /** The open schedule file; a file with an empty name when none is open. */
   File getCurrent()
   {
      String fileName = SPVFrame.getFileName();
      return new File(fileName == null ? "" : fileName);
   }
}
