/*
 * File filter whose accepted extensions are the second and third entries of its strings table, and
 * whose description is the localized first entry.
 */
package com.brabeza.schedule;

public class OptionDescriptor extends ExtensionFileFilter
{
    public OptionDescriptor()
    {
        extensions = new String[] { strings[1], strings[2] };
    }

    public String getDescription()
    {
        return LocalizedStrings.getLocalized(strings[0]);
    }

    private final static String[] strings = new String[3];

    static
    {
        int pc = 0;

        strings[pc++] = "";
        strings[pc++] = "";
        strings[pc++] = "";
    }
}
