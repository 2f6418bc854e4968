/*
 * Column descriptor built on SPVDefaultColumnData that also keeps a static table of ten localized
 * column captions, each made by decoding a masked key and passing it through Messages.lookup when
 * the class loads. nameOf turns a caption index into the type that getType associates with that
 * caption, and the constructor calls putType(1, 4) when the multiplier is 1.
 */
package com.brabeza.gui;

import com.brabeza.spv.gui.SPVDefaultColumnData;

public class ColumnType extends SPVDefaultColumnData
{
    public static final String[] columnNames = {
            Messages.lookup(decode("")), //0
            Messages.lookup(decode("")), //1
            Messages.lookup(decode("")), //2
            Messages.lookup(decode("")), //3
            Messages.lookup(decode("")), //4
            Messages.lookup(decode("")), //5
            Messages.lookup(decode("")), //6
            Messages.lookup(decode("")), //7
            Messages.lookup(decode("")), //8
            Messages.lookup(decode("")) //9
        };
    public static int count;

    public ColumnType(String columnName, int position, int flags, int multipier)
    {
        super(columnName, position, flags, multipier);
        // Only a multiplier of 1 is handled; any other value adds no type mapping here.
        switch (multipier)
        {
            case 1:
                putType(multipier, 4);
                break;
        }
    }

    /**
     * index must lie from 0 to 9, the bounds of columnNames, or an ArrayIndexOutOfBoundsException
     * is thrown.
     */
    public static int nameOf(int index)
    {
        return getType(columnNames[index]);
    }

    // Decodes a masked string literal
    private static String decode(String masked)
    {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            chars[i] = (char) (chars[i] ^ mask(i));
        }
        return new String(chars).intern();
    }

    private static int mask(int index)
    {
        // The key repeats every five characters, so the character at position 7 is XORed with the
        // value for case 2.
        switch (index % 5)
        {
            case 0:
                return 35;
            case 1:
                return 74;
            case 2:
                return 47;
            case 3:
                return 22;
            default:
                return 40;
        }
    }
}
