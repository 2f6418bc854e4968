/*
 * Converts between a list of integers and comma-separated text; with BuildFlags.state at zero,
 * join turns [3, 17, 5] into "3,17,5" and parse turns it back.
 */
package com.brabeza.schedule;

import java.util.ArrayList;

public class IntListCodec
{
    public ArrayList<Integer> parse(String text)
    {
        int s = BuildFlags.state;
        ArrayList results = new ArrayList();
        String input = text;
        while (input.length() > 0) {
            // Code 44 is the comma; "3," yields [3] because the loop stops once the input is
            // empty, while ",3" or "a" makes parseInt throw NumberFormatException.
            int loc = input.indexOf(44);
            if (loc != -1)
            {
                results.add(Integer.valueOf(Integer.parseInt(input.substring(0, loc))));
                input = input.substring(loc + 1);
                if (s != 0) {
                    results.add(Integer.valueOf(Integer.parseInt(input)));
                    input = "";
                }
            }
            else
            {
                results.add(Integer.valueOf(Integer.parseInt(input)));
                input = "";
            }
            if (s != 0)
                break;
        }
        return results;
    }

    public String join(ArrayList<Integer> values)
    {
        int s = BuildFlags.state;
        String result = "";
        // An empty list leaves the result as the empty starting string.
        for (Integer item : values) {
            int n = item;
            if (s != 0)
                return result;
            // The first value is written without a leading separator
            if (result == "") {
                result = Integer.toString(n);
            }
            else
            {
                result = result + "," + Integer.toString(n);
            }
            if (s != 0)
                break;
        }
        return result;
    }
}
