package com.brabeza.portfolio;

import com.brabeza.spv.hyperlinks.MacBrowser;

/**
 * Opens a web page through the Mac file manager (the main program's MacBrowser), for a program
 * started from an application bundle or disk image.
 */
class AppKeyMatcher extends MacBrowser
{
   /** True when the page was opened. */
   boolean matches(String address)
   {
      return Boolean.TRUE.equals(surf(address));
   }
}
