/*
 * Opens a link or a file with the desktop's default handler through java.awt.Desktop. openPath
 * first parses and browses a string that starts with one stored prefix. If the prefix does not
 * match, parsing fails or browsing throws, it strips one of several prefixes, replaces a marker
 * with spaces and opens the rest as a local file. If that file does not exist, it retries relative
 * to the folder holding parentDir, climbing one folder per leading prefix. Failures are logged
 * through Logger2 and reported as false, and the shared static openCount changes how far the
 * fallback goes.
 */
package com.brabeza.ui;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;

public class DesktopOpener
{
    public static int openCount = 0;

    public DesktopOpener()
    {
    }

    /**
     * Returns null instead of throwing when the string is not a valid URI, and logs the syntax
     * error; openPath treats null as not a link.
     */
    private URI parseUri(String uri)
    {
        URI uri2 = null;
        try {
            uri2 = new URI(uri);
        }
        catch (URISyntaxException ex) {
            Logger2.log(getClass().getName()+strings[8]+ex.getMessage(), Level.SEVERE);}
        return uri2;
    }

    /**
     * Returns false and logs when the browser cannot be launched, so that openPath falls back to
     * file handling.
     */
    private boolean browseUri(URI uri)
    {
        boolean result = true;
        try {
            Desktop.getDesktop().browse(uri);
        }
        catch (IOException ex) {
            result = false;
            Logger2.log(getClass().getName()+strings[0]+ex.getMessage(), Level.SEVERE);
        }
        return result;
    }

    /**
     * Same pattern as browseUri; openPath ignores this result and only checks file.exists
     * beforehand.
     */
    private boolean openFile(File file)
    {
        boolean result = true;
        try {
            Desktop.getDesktop().open(file);
        }
        catch (IOException ex) {
            result = false;
            Logger2.log(getClass().getName()+strings[0]+ex.getMessage(), Level.SEVERE);
        }
        return result;
    }

    /**
     * result starts true and only a failed browse or a caught exception turns it false. A
     * successfully opened fallback file returns that same value, while a path that matches no file
     * returns false.
     */
    public boolean openPath(String uriOrFilePath, String parentDir)
    {
        // openCount is read once, at entry. When it is nonzero, finding a file does not return
        // early, and the climb up the folders stops after one step.
        int oc = openCount;
        boolean result = true;
        URI uri = null;
        if (uriOrFilePath.startsWith(strings[4])) {
            uri = parseUri(uriOrFilePath);
            if (uri != null) {
                result = browseUri(uri);}

        }
        // fall back to opening it as a local file
        if ((uri == null) || (!result))
        {
            try
            {
                // Strips a seven-character prefix here and an eight-character one below, so a
                // string can lose both if what remains after the first also matches.
                if (uriOrFilePath.startsWith(strings[2]) || uriOrFilePath.startsWith(strings[5]))
                {
                    uriOrFilePath = uriOrFilePath.substring(7);
                }
                if (uriOrFilePath.startsWith(strings[3]) || uriOrFilePath.startsWith(strings[7]))
                {
                    uriOrFilePath = uriOrFilePath.substring(8);
                }

                // Every occurrence of the stored marker becomes a space before the path reaches
                // File.
                uriOrFilePath = uriOrFilePath.replace(strings[6], " ");

                File file = new File(uriOrFilePath);
                if (file.exists())
                {
                    openFile(file);
                    if (oc == 0) {
                        return result;
                    }

                }

                // resolve the path relative to the directory containing parentDir
                parentDir = new File(parentDir).getParentFile().getAbsolutePath();

                // Each leading prefix removes three characters and moves parentDir up one folder;
                // a folder with no parent makes getParentFile return null, and the
                // NullPointerException is caught below, giving false.
                while (uriOrFilePath.startsWith(strings[1])) {
                    parentDir = new File(parentDir).getParentFile().getAbsolutePath();
                    uriOrFilePath = uriOrFilePath.substring(3);
                    if (oc != 0) {
                        break;
                    }

                }

                if (!parentDir.endsWith(""))
                {
                    parentDir = parentDir + "";
                }
                if (uriOrFilePath.startsWith(""))
                {
                    uriOrFilePath = uriOrFilePath.substring(1);
                }

                // Plain concatenation: no separator is added here, so parentDir and the path are
                // joined exactly as they stand after the two adjustments above.
                String parentDirWithFile = parentDir + uriOrFilePath;
                file = new File(parentDirWithFile);
                if (file.exists())
                {
                    openFile(file);
                    if (oc == 0)

                        return result;
                }
                // Reached when the relative file is missing, and also when openCount was nonzero
                // even though a file was opened.
                return false;
            }
            catch (Exception ex) {
                // Any runtime failure during path handling, such as a null parent folder, ends as
                // false and does not propagate to the caller.
                result = false;
            }
        }

        return result;
    }

    static
    {
        // Fills nine slots with the same XOR-and-store loop as ColumnFilter's label array; j steps
        // from -1 through 7, and each case stores into slot i and advances both, so slots 0 to 8
        // fill in order before case 7 breaks out.
        String[] ss = new String[9];
        int i = 0;
        String s = "";
        int j = -1;
        do
        {
            String s1 = s;
            char ac[] = s1.toCharArray();
            int k = ac.length;
            // each character is XOR-ed with a five-value rolling key
            for(int l = 0; k > l; l++)
            {
                char c = ac[l];
                int key;
                switch (l % 5)
                {
                case 0:
                    key = 120;
                    break;
                case 1:
                    key = 102;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 41;
                    break;
                default:
                    key = 51;
                    break;
                }
                ac[l] = (char)(c ^ key);
            }

            String s2 = (new String(ac)).intern();
            switch(j)
            {
            default:
                ss[i] = s2;
                i = 1;
                s = "";
                j = 0;
                continue;

            case 0:
                ss[i] = s2;
                i = 2;
                s = "";
                j = 1;
                continue;

            case 1:
                ss[i] = s2;
                i = 3;
                s = "";
                j = 2;
                continue;

            case 2:
                ss[i] = s2;
                i = 4;
                s = "";
                j = 3;
                continue;

            case 3:
                ss[i] = s2;
                i = 5;
                s = "";
                j = 4;
                continue;

            case 4:
                ss[i] = s2;
                i = 6;
                s = "";
                j = 5;
                continue;

            case 5:
                ss[i] = s2;
                i = 7;
                s = "";
                j = 6;
                continue;

            case 6:
                ss[i] = s2;
                i = 8;
                s = "";
                j = 7;
                continue;

            case 7:
                ss[i] = s2;
                break;
            }
            break;
        } while(true);
        strings = ss;
    }

    /**
     * Prefixes, markers and log texts read by openPath and the logging helpers, each at a fixed
     * index.
     */
    private static final String[] strings;
}
