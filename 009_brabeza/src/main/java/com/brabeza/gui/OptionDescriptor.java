/*
 * An ExtensionFilter whose extensions come from a fixed static string table, with its description
 * looked up through AppConstants.
 */
package com.brabeza.gui;

/**
 * File filter with a fixed list of extensions.
 */
public class OptionDescriptor extends ExtensionFilter
{
    private static final String[] strings;

    static
    {
        String[] decodedStrings = new String[6];
        decodedStrings[3] = "";
        decodedStrings[4] = "";
        decodedStrings[0] = "";
        decodedStrings[1] = "";
        decodedStrings[2] = "";
        decodedStrings[5] = "";
        strings = decodedStrings;
    }

    public OptionDescriptor()
    {
        // The table has six entries; five become extensions and the sixth is the description key.
        extensions = new String[] {strings[3], strings[4], strings[0], strings[1], strings[2]};
    }

    @Override
    public String getDescription()
    {
        return AppConstants.getString(strings[5]);
    }
}
