/*
 * Works out the running platform once, in the constructor, and keeps the result for getPlatform.
 * It tests a system property string for five substrings in a fixed order. With
 * Config.fastAppSettings unset, the first matching test returns its platform. With the flag set,
 * every test is passed over and the result is Unix.
 */
package com.brabeza.view;

public class OsDetector
{
    private Platform platform;

    public OsDetector()
    {
        platform = detectPlatform();
    }

    private Platform detectPlatform()
    {
        boolean FastAppSettings = Config.fastAppSettings;

        // System.getProperty returns null for an unset property, and the contains calls would then
        // throw NullPointerException.
        String OS = System.getProperty(strings[4]);
        boolean isWindows = OS.contains(strings[2]);
        boolean isWindowsVista = OS.contains(strings[1]);
        boolean isWindows10 = OS.contains(strings[5]);
        boolean isMac = OS.contains(strings[3]);
        boolean isLinux = OS.contains(strings[0]);

        // Order decides overlaps: with the flag unset, a name containing both strings[2] and
        // strings[5] yields WindowsVista, because this test runs first.
        if (isWindows)
        {
            Platform key = Platform.WindowsVista;
            if (!FastAppSettings)
            {
                return key;
            }
        }
        if (isWindowsVista)
        {
            Platform key = Platform.WindowsVista;
            if (!FastAppSettings)
            {
                return key;
            }
        }

        // Only this branch maps to Platform.Windows; the strings[2] match above maps to
        // WindowsVista.
        if (isWindows10)
        {
            Platform key = Platform.Windows;
            if (!FastAppSettings)
            {
                return key;
            }
        }

        if (isMac)
        {
            Platform key = Platform.Mac;
            if (!FastAppSettings)
            {
                return key;
            }
        }
        if (isLinux)
        {
            Platform key = Platform.Linux;
            if (!FastAppSettings)
            {
                return key;
            }
        }

        // Reached when no substring matched or when fastAppSettings is set.
        return Platform.Unix;
    }

    public Platform getPlatform()
    {
        return platform;
    }

    // Reverses the per-character XOR applied to the string table
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 11;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 68;
                    break;
                default:
                    key = 58;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static final String[] strings = {
        /* 0 */ decode(""),
        /* 1 */ decode(""),
        /* 2 */ decode(""),
        /* 3 */ decode(""),
        /* 4 */ decode(""),
        /* 5 */ decode(""),
    };
}
