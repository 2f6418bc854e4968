package com.brabeza.portfolio;

/**
 * A request to open a schedule file: its path and the title it is listed under.
 */
class OpenRequest
{
   private final String path;
   private final String title;

   OpenRequest(String path, String title)
   {
      this.path = path;
      this.title = title;
   }

   String getPath()
   {
      return path;
   }

   String getTitle()
   {
      return title;
   }
}
