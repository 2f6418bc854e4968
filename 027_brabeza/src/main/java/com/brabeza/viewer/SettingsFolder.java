/*
 * Works out and creates a per-user settings directory whose layout depends on the detected
 * operating system. The constructor builds a path from the user-folder system property, and on
 * newer Windows versions preferably from an environment variable. It then calls ensureDirectory,
 * which stores in exists whether the folder exists or could be created and stores any
 * SecurityException message in error; the getters return these results.
 */
package com.brabeza.viewer;

import com.brabeza.ui.OsType;
import java.io.File;

public class SettingsFolder
{
    private String path;
    private Boolean exists;
    private String error;

    private static final String[] strings = {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };


    public SettingsFolder(String programFolderName, String packageName)
    {
        boolean debug = DebugFlags.debug;

        OsDetector osDetector = new OsDetector();
        OsType osType = osDetector.detectOsType();

        String userFolder = System.getProperty(strings[4]);


        String s = File.separator;
        if (osType == OsType.WindowsVista || osType == OsType.Windows7)
        {
            // When this environment variable is unset, the path is built under the user folder
            // with two fixed segments instead.
            String homeFolder = System.getenv(strings[5]);
            environment:
            {
                if (homeFolder != null)
                {
                    path = homeFolder + s +
                            programFolderName + s +
                            packageName;
                    if (!debug)
                        break environment;
                }


                path = userFolder + s +
                       strings[3] + s +
                       strings[2] + s +
                       programFolderName + s +
                       packageName;
            }

            // Each OS branch creates the folder and returns at once unless DebugFlags.debug is
            // set. With debug on, control falls through to the later branches, and the final
            // fallback assignment decides path.
            if (!debug)
            {
                exists = ensureDirectory();
                return;

            }
        }

        if (osType == OsType.Windows)
        {
            path = userFolder + s +
                   strings[0] + s +
                   programFolderName + s +
                   packageName;
            if (!debug)
            {
                exists = ensureDirectory();
                return;
            }
        }

        if (osType == OsType.Mac)
        {
            path = userFolder + s +
                    programFolderName + s +
                    packageName;

            if (!debug)
            {
                exists = ensureDirectory();
                return;
            }
        }

        // This is the fallback for any other OS: only strings[1] is appended, without the program
        // or package names.
        path = userFolder + s +
               strings[1];

        exists = ensureDirectory();
    }

    private boolean ensureDirectory()
    {
        boolean result = true;
        File folder = new File(path);

        try
        {
            // An existing folder counts as success; otherwise the result is whether mkdirs created
            // the whole chain. Only a SecurityException fills error, so a plain mkdirs failure
            // gives false while error stays null.
            result = folder.exists();
            if (!result)
                result = folder.mkdirs();
        }
        catch(SecurityException e)
        {
            result = false;
            error = e.getMessage();
        }
        return result;
    }

    public String getPath()
    {
        return path;
    }

    public Boolean getExists()
    {
        return exists;
    }

    public String getError()
    {
        return error;
    }

    // reverses the XOR encoding of the string constants
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 101;
                    break;
                case 1:
                    key = 67;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 98;
                    break;
                default:
                    key = 25;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
