package com.brabeza.portfolio;

import com.brabeza.spv.hyperlinks.LinuxBrowser;

/**
 * Opens a web page in the first browser found on the path (the main program's LinuxBrowser), for
 * a program started from a native launcher.
 */
class ExeKeyMatcher extends LinuxBrowser
{
   /** True when a browser was started with the address. */
   boolean matches(String address)
   {
      return Boolean.TRUE.equals(surf(address));
   }
}
