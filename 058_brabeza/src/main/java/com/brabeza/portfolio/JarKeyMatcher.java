package com.brabeza.portfolio;

import com.brabeza.spv.hyperlinks.WindowsBrowser;

/**
 * Opens a web page or file through the desktop (the main program's WindowsBrowser), for a
 * program started from a jar or class folders.
 */
class JarKeyMatcher extends WindowsBrowser
{
   /** Opens the address; a file name is taken relative to the base path. True when it opened. */
   boolean matches(String address, String basePath)
   {
      return surf(address, basePath);
   }
}
