package com.brabeza.portfolio;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.CodeSource;

/**
 * How the program was started: from a jar, from class folders, from a Mac application bundle,
 * from a mounted disk image or from a native launcher. It decides how a web page is opened.
 */
class LaunchDetector
{
   enum LaunchType
   {
      CASE_JAR, CASE_CLASS, CASE_EXE, CASE_DMG, CASE_APP
   }

   LaunchType getLaunchType()
   {
      String path = "";
      CodeSource source = LaunchDetector.class.getProtectionDomain().getCodeSource();
      if (source != null)
      {
         URL location = source.getLocation();
         if (location != null)
         {
            try
            {
               path = new File(location.toURI()).getPath();
            }
            catch (URISyntaxException | IllegalArgumentException e)
            {
               path = location.getPath();
            }
         }
      }
      if (path.contains(".app/Contents/"))
         return LaunchType.CASE_APP;
      if (path.startsWith("/Volumes/"))
         return LaunchType.CASE_DMG;
      if (System.getProperty("jpackage.app-path") != null)
         return LaunchType.CASE_EXE;
      if (path.endsWith(".jar"))
         return LaunchType.CASE_JAR;
      if (new File(path).isDirectory())
         return LaunchType.CASE_CLASS;
      return LaunchType.CASE_EXE;
   }
}
