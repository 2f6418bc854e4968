/*
 * Works out and creates an application folder from a base directory read from a system property,
 * followed by the company and the application id. Windows Vista and 7 insert two fixed folder
 * names between the base and the company, plain Windows inserts one, and any other platform puts
 * company and appid directly under the base. The constructor picks the path and calls
 * ensureDirectory, and getPath and getPlatform expose the result.
 */
package com.brabeza.gui;

import java.io.File;

public class AppDirectory
{
    /** How often the licence dialog has been moved (the dialog counts its moves here). */
    static int counter = 0;

    private String path = null;
    private Boolean created = null;
    private String error = null;
    private OsPlatform platform = null;
    private static final String[] labels = new String[] { decode(""),
            decode(""), decode(""), decode("") };

    // Reverses the XOR masking applied to the string literals.
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 73;
                    break;
                case 1:
                    key = 58;
                    break;
                case 2:
                    key = 121;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 17;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public AppDirectory(String company, String appid)
    {
        // When BuildFlags.enabled is true, the Windows branches set path without returning.
        // Control then reaches the last assignment, so the folder is built from home, company and
        // appid alone.
        boolean skipval = BuildFlags.enabled;

        OsDetector osdet = new OsDetector();
        platform = osdet.getOs();

        String home = System.getProperty(labels[1]);
        String fs = File.separator;

        if(platform == OsPlatform.WindowsVista || platform == OsPlatform.Windows7)
        {

            path = home + fs + labels[2] + fs + labels[0] +
                   fs + company + fs + appid;
            if(skipval == false)
            {
                created = ensureDirectory();
                return;
            }
        }

        if(platform == OsPlatform.Windows)
        {
            path = home + fs + labels[3] + fs + company + fs + appid;
            if(skipval == false)
            {
                created = ensureDirectory();
                return;
            }
        }

        path = home + fs + company + fs + appid;
        created = ensureDirectory();

    }

    /**
     * Validates path with PathGuard, resolves it to a canonical file and creates any missing
     * parent folders. A directory that already exists counts as success. Any exception yields
     * false, and its message is kept in error.
     */
    private boolean ensureDirectory()
    {
        boolean result = false;
        try
        {
            PathGuard.validate(path);

            File subdir = (new File(path)).getCanonicalFile();

            if(!subdir.exists())
            {
                result = subdir.mkdirs();
            }
            else
            {
                result = true;
            }
        }
        catch(Exception e)
        {
            result = false;
            error = e.getMessage();
        }
        return result;
    }

    public OsPlatform getPlatform()
    {
        return platform;
    }

    public String getPath()
    {
        return path;
    }

}
