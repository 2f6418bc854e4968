/*
 * Decides once, in the constructor, which Platform the system runs on by testing an OS name for
 * substrings in a fixed order and falling back to Unix. The property name and the substrings come
 * from the strings table, filled through decode in the static block. BuildFlags.buildFlag governs
 * the branches: only when it is 0 does a match return at once.
 */
package com.brabeza.schedule;

public class PlatformDetector
{
    private Platform platform;

    /**
     * Indices 0 to 4 hold the substrings tested for Linux, Mac, the Vista variant, Vista and
     * Windows; index 5 names the system property read for the OS name.
     */
    private static final String[] strings;

    static
    {
        strings = new String[]
        {
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
        };
    }

    // Reverses the XOR masking applied to the string constants
    private static String decode(String text)
    {
        // Each character is XORed with a key picked by its index modulo 5 from five fixed values,
        // and the result is interned.
        char[] chars = text.toCharArray();

        for (int i = 0; i < chars.length; i++)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 54;
                    break;
                case 1:
                    key = 27;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 71;
                    break;
                default:
                    key = 84;
                    break;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    public PlatformDetector()
    {
        platform = detectPlatform();
    }

    private Platform detectPlatform()
    {
        Platform detectedPlatform;
        int mode = BuildFlags.buildFlag;
        // When strings[5] is empty no property is read and the OS name stays the empty string.
        String osname = strings[5].isEmpty() ? "" : System.getProperty(strings[5]);

        boolean isVista = osname.contains(strings[3]);
        boolean isVistaVariant = osname.contains(strings[2]);
        boolean isWindows = osname.contains(strings[4]);
        boolean isMac = osname.contains(strings[1]);
        boolean isLinux = osname.contains(strings[0]);

        // The order gives both Vista checks priority over the plain Windows one, so a name
        // matching both yields WindowsVista.
        if (isVista)
        {
            detectedPlatform = Platform.WindowsVista;
            if (mode == 0) return detectedPlatform;
        }

        if (isVistaVariant)
        {
            detectedPlatform = Platform.WindowsVista;
            if (mode == 0) return detectedPlatform;
        }

        if (isWindows)
        {
            detectedPlatform = Platform.Windows;
            if (mode == 0) return detectedPlatform;
        }

        if (isMac)
        {
            detectedPlatform = Platform.Mac;
            if (mode == 0) return detectedPlatform;
        }

        if (isLinux)
        {
            detectedPlatform = Platform.Linux;
            if (mode == 0) return detectedPlatform;
        }

        // Reached when nothing matched, and also whenever buildFlag is nonzero, since the branches
        // above return only for buildFlag 0.
        detectedPlatform = Platform.Unix;
        return detectedPlatform;
    }

    /**
     * Returns the value fixed at construction; the OS name is not read again.
     */
    public Platform getPlatform() { return platform; }
}
