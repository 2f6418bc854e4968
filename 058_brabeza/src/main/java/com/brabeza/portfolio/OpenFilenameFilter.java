package com.brabeza.portfolio;

import java.io.File;
import java.io.FilenameFilter;

import com.brabeza.spv.SPVFileFilter;

/**
 * File name filter of the native open dialog: the schedule files the licence lets the window
 * open.
 */
class OpenFilenameFilter implements FilenameFilter
{
   OpenFilenameFilter(FileOpenAction action)
   {
      owner = action;
   }

   public boolean accept(File dir, String name)
   {
      SPVFileFilter filter = SPVFrame.usePrimaryFilter() ? new PrimaryFileFilter() : new SecondaryFileFilter();
      return filter.hasValidExtension(name);
   }

   final FileOpenAction owner;
}
