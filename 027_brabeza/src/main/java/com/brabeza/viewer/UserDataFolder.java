/*
 * Resolves and creates the per-user folder for a program's history data, choosing the layout from
 * the detected operating system, and keeps the detected OsType for getOsType. The constructor
 * assembles the path from the user-folder system property and calls ensureDirectory. That method
 * returns true when the folder exists or mkdirs succeeds, and records any SecurityException
 * message in error.
 */
package com.brabeza.viewer;

import com.brabeza.ui.OsType;
import java.io.File;

public class UserDataFolder
{
    private String path;
    private Boolean exists;
    private String error;
    private OsType osType;


    private static final String[] strings = {
            decode(""), decode(""), decode(""), decode("")
    };

    public UserDataFolder(String programFolderName, String historyFolderName)
    {
        boolean debug = DebugFlags.debug;

        OsDetector osDetector = new OsDetector();
        osType = osDetector.detectOsType();
        String userFolder = System.getProperty(strings[0]);

        String s = File.separator;
        // Newer Windows versions nest two fixed segments below the user folder, and older Windows
        // nests one. Each branch returns after creating the folder unless DebugFlags.debug is set,
        // in which case the final assignment below wins.
        if (osType == OsType.WindowsVista || osType == OsType.Windows7)
        {
            path = userFolder + s +
                    strings[2] + s +
                    strings[1] + s +
                    programFolderName + s +
                    historyFolderName;
            if (!debug)
            {
                exists = ensureDirectory();
                return;
            }
        }

        if (osType == OsType.Windows)
        {
            path = userFolder + s +
                    strings[3] + s +
                    programFolderName + s +
                    historyFolderName;
            if (!debug)
            {
                exists = ensureDirectory();
                return;
            }
        }

        // For any other OS, and always in debug mode, the path is the user folder, then
        // programFolderName, then historyFolderName.
        path = userFolder + s +
                programFolderName + s +
                historyFolderName;
        exists = ensureDirectory();
    }

    private boolean ensureDirectory()
    {
        boolean result = true;
        File folder = new File(path);

        try
        {
            // mkdirs also creates missing parent folders; a false result means creation failed
            // without an exception.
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

    public OsType getOsType()
    {
        return osType;
    }

    public String getPath()
    {
        return path;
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
                    key = 100;
                    break;
                case 1:
                    key = 37;
                    break;
                case 2:
                    key = 7;
                    break;
                case 3:
                    key = 100;
                    break;
                default:
                    key = 14;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
