/*
 * Asks the user for a file to save through a JFileChooser and opens that file for writing.
 * chooseSaveFile picks a filter by type and refuses when the global mode flag is set. It starts in
 * the folder remembered in AppPreferences, stores the chosen path back and appends the filter's
 * extension when the name lacks it. Each failure is logged or shown and yields null, so callers
 * must check the result.
 */
package com.brabeza.gui;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import javax.swing.JFileChooser;

public class FileChooserHelper
{
    /**
     * The array is unmasked once, at class load. Both entries are keys passed to
     * Messages.getString, and index 0 prefixes the exception text.
     */
    private static final String[] strings = unmask(
            new String[] { "1{&|]}{hcy~~kM{hl]oysh",
                    "1{&T|auuQ}{|j{ysh'" });

    // Strings are stored XOR-masked with a five-character key.
    private static String[] unmask(String[] masked)
    {
        // Each char is XORed with key[j % 5], so the key repeats every five characters, and
        // applying it again restores the input.
        int[] key = { 117, 26, 5, 33, 15 };
        for (int i = 0; i < masked.length; i++)
        {
            char[] chars = masked[i].toCharArray();
            for (int j = 0; j < chars.length; j++)
                chars[j] = (char) (chars[j] ^ key[j % key.length]);
            masked[i] = new String(chars).intern();
        }
        return masked;
    }

    public static FileOutputStream chooseSaveFile(int file_type)
    {
        int flag = GlobalFlags.mode;
        FileOutputStream file = null;
        OptionBase filter;
        // Type 0 uses the document filter and type 1 the option filter. Any other type is logged
        // and returns null before any dialog opens.
        switch(file_type)
        {
            case 0:
                filter = new DocumentFileFilter();
                break;
            case 1:
                filter = new OptionDescriptor2();
                break;
            default:
                Log.logError(Messages.getString(strings[1]));
                return null;
        }

        // Any nonzero GlobalFlags.mode stops the save here, after a valid filter is chosen but
        // before the dialog appears.
        if (flag != 0)
        {
            Log.logError(Messages.getString(strings[1]));
            return null;
        }

        JFileChooser chooser = new JFileChooser();
        String currentDirStr = AppPreferences.getInstance().getLastFolder();

        // A null or empty remembered folder leaves the chooser at its default directory.
        if (currentDirStr != null && currentDirStr.length() > 0)
        {
            File currentDir = new File(currentDirStr);
            try
            {
                FileUtils.checkPath(currentDirStr);
                chooser.setCurrentDirectory(currentDir.getCanonicalFile());
            }
            catch (Exception e)
            {
                Log.logError(Messages.getString(strings[0]) + e.toString());
                // If the path check or canonicalisation fails, null sends the chooser to the
                // user's default directory.
                chooser.setCurrentDirectory(null);
            }
        }

        chooser.setFileFilter(filter);

        if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
        {
            String filename;
            try
            {
                // The selected path is checked and made canonical before use. On failure the user
                // is told through an info dialog and nothing is opened.
                currentDirStr = chooser.getSelectedFile().getPath();
                FileUtils.checkPath(currentDirStr);
                filename = new File(currentDirStr).getCanonicalPath();
            }
            catch (Exception e)
            {
                Log.showInfo(Messages.getString(strings[0]) + e.toString());
                return null;
            }

            // remember folder
            AppPreferences.getInstance().setLastFolder(
                    chooser.getSelectedFile().getPath());

            // make sure it has right extension
            if (!filter.hasExtension(filename))
            {
                // The extension from getExtension is appended directly with no separator added. A
                // name that already passes hasExtension is kept as it is.
                filename += filter.getExtension();
            }

            try
            {
                // The stream is returned open, so the caller owns it and must close it.
                return new FileOutputStream(filename);
            }
            catch (FileNotFoundException e)
            {
                Log.logError(Messages.getString(strings[0]) + e.toString());
            }
        }

        // This is reached when the dialog is cancelled or the file could not be opened, and file
        // is still null.
        return file;
    }
}
