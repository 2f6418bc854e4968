/*
 * Chooses and creates a per-user data folder. On Windows Vista or 7 it uses the directory from an
 * environment variable when that is set, and otherwise fixed subfolders of a base directory read
 * from a system property. Plain Windows and Mac use their own layouts under that base, and any
 * other platform uses one fixed subfolder. The constructor sets path and calls ensureDirectory,
 * whose outcome getCreated and getError report.
 */
package com.brabeza.gui;

import java.io.File;

public class UserDataDirectory
{


    private String path = null;
    private Boolean created = null;
    private String error = null;


    private static final String[] labels = new String[] { decode(""),
            decode(""), decode(""), decode(""), decode(""), decode("") };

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
                    key = 45;
                    break;
                case 1:
                    key = 84;
                    break;
                case 2:
                    key = 43;
                    break;
                case 3:
                    key = 6;
                    break;
                default:
                    key = 31;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public UserDataDirectory(String company, String appid)
    {

        // When BuildFlags.enabled is true, no platform branch returns, so each later assignment
        // overwrites path. Only the last one, a fixed folder under the base directory, is then
        // created.
        boolean skipval = BuildFlags.enabled;


        OsDetector osdet = new OsDetector();
        OsPlatform platform = osdet.getOs();

        String home = System.getProperty(labels[4]);
        String fs = File.separator;

        if(platform == OsPlatform.WindowsVista || platform == OsPlatform.Windows7)
        {
            String localdata = System.getenv(labels[1]);


            // Without the environment variable, the path is built from the base directory instead.
            if(localdata != null)
            {
                path = localdata + fs + company + fs + appid;

                if(skipval == false)
                {
                    created = ensureDirectory();
                    return;
                }

            }

            path = home + fs + labels[0] + fs + labels[2] + fs + company +
                   fs + appid;
            if(skipval == false)
            {
                created = ensureDirectory();
                return;
            }
        }

        if(platform == OsPlatform.Windows)
        {
            path = home + fs + labels[5] + fs + company + fs + appid;
            if(skipval == false)
            {
                created = ensureDirectory();
                return;
            }
        }


        if(platform == OsPlatform.Mac)
        {
            path = home + fs + company + fs + appid;
            if(skipval == false)
            {
                created = ensureDirectory();
                return;
            }
        }

        path = home + fs + labels[3];
        created = ensureDirectory();

    }

    /**
     * Validates path with PathGuard, resolves it to a canonical file and runs mkdirs when it is
     * missing. Any exception becomes false, and its message is saved in error.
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

    public String getPath()
    {
        return path;
    }

    public Boolean getCreated()
    {
        return created;
    }

    /**
     * Null unless ensureDirectory caught an exception, and even then it can be null, since
     * exception messages may be null.
     */
    public String getError()
    {
        return error;
    }


}
