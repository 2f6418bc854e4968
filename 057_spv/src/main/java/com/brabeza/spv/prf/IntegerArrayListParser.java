/*
 * Converts between a comma-separated string of integers and an ArrayList, so that a list can be
 * kept as one preference string.
 */
package com.brabeza.spv.prf;

import java.util.ArrayList;

public class IntegerArrayListParser
{
    public
    ArrayList<Integer>
    stringToArrayList(String inString)
    {
        ArrayList<Integer> list = new ArrayList<Integer>();
        String remainingString = inString;

        // Splits off one number per pass. "3,1,2" gives [3, 1, 2], an empty string gives an empty
        // list, and a trailing comma is dropped because the remainder becomes empty. Empty fields
        // or spaces make parseInt throw NumberFormatException.
        while (remainingString.length() > 0)
        {
            int indexSeparator = remainingString.indexOf(',');
            if (indexSeparator != -1)
            {
                list.add(Integer.parseInt(remainingString.substring(0, indexSeparator)));
                remainingString = remainingString.substring(indexSeparator + 1);
            }
            else
            {
                list.add(Integer.parseInt(remainingString));
                remainingString = "";
            }
        }

        return list;
    }
    
    public
    String
    arrayListToString(ArrayList<Integer> inList)
    {
        String text = "";
        String nothing = "";
        
        for (int value : inList)
        {
            // Integer.toString never returns an empty string, so text is empty only before the
            // first value and no leading comma is written; [3, 1, 2] becomes "3,1,2".
            if (text.equals(nothing))
                text = Integer.toString(value);
            else 
                text += "," + Integer.toString(value);
        }
        
        return text;
    }
}
