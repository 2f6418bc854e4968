/*
 * Identifies the host operating system by testing the value of a system property against a fixed
 * sequence of substrings. Each detector does this once at construction and keeps the answer for
 * getOs. The first matching test wins. The two leading tests give WindowsVista, then come Windows,
 * Mac and Linux, and no match gives Unix.
 */
package com.brabeza.gui;

public class OsDetector {

    public OsPlatform getOs() {
        return os;
    }

    /**
     * Computed once during construction; the property is never read again for this instance.
     */
    private OsPlatform os = detectOs();

    private OsPlatform detectOs()
    {
    	// With BuildFlags.enabled set, no match returns early, so every path falls through and the
    	// method yields Unix.
    	final boolean flag = BuildFlags.enabled;
    	OsPlatform osPlatform;
		// strings[3] names the property; the remaining slots are the substrings tested in order,
		// so reordering tests changes the answer for values containing several of them.
		String os = System.getProperty(strings[3]);
		if (os.contains(strings[0]))
		{
			osPlatform = OsPlatform.WindowsVista;
			if (!flag)
			{
				return osPlatform;
			}
		}

		if (os.contains(strings[4]))
		{
			osPlatform = OsPlatform.WindowsVista;
			if (!flag)
			{
				return osPlatform;
			}
		}

		if (os.contains(strings[2]))
		{
			osPlatform = OsPlatform.Windows;
			if (!flag)
			{
				return osPlatform;
			}
		}

		if (os.contains(strings[5]))
		{
			osPlatform = OsPlatform.Mac;
			if (!flag)
			{
				return osPlatform;
			}
		}

		if (os.contains(strings[1]))
		{
			osPlatform = OsPlatform.Linux;
			if (!flag)
			{
				return osPlatform;
			}
		}

		osPlatform = OsPlatform.Unix;
		return osPlatform;
    }

    /**
     * Six fixed strings filled once by the static initializer below, in index order.
     */
    private static final String[] strings;

    static {
    	final String[] strs = new String[6];
    	String[] strarr = strs;
    	int eos = 0;
    	String input = "";
    	int state = -1;
    	strings_init:
    	for (;;)
    	{
    		char[] charArray = input.toCharArray();
    		int len = charArray.length;
    		int i = 0;
    		char[] rep = charArray;
    		int off = ((len <= 1) ? 0 : 1);
    		while (true)
    		{
    			if (off == 0)
    			{
    				char c = rep[i];
    				int t;
    				switch (i % 5)
    				{
    					case 0: t = 22;
    						break;
    					case 1: t = 65;
    						break;
    					case 2: t = 16;
    						break;
    					case 3: t = 72;
    						break;
    					default: t = 7;
    				}
    				rep[i] = (char)(c ^ t);
    				i++;
    				off = 1;
    				continue;
    			}
    			if (len > i) off = 1;
    			else
    			{
    				input = new String(charArray).intern();
    				switch(state)
    				{
    					case 0:
    						strarr[eos] = input;
    						strarr = strs;
    						eos = 2;
    						input = "";
    						state = 1;
    						continue strings_init;
    					case 1:
    						strarr[eos] = input;
    						strarr = strs;
    						eos = 3;
    						input = "";
    						state = 2;
    						continue strings_init;
    					case 2:
    						strarr[eos] = input;
    						strarr = strs;
    						eos = 4;
    						input = "";
    						state = 3;
    						continue strings_init;
    					case 3:
    						strarr[eos] = input;
    						strarr = strs;
    						eos = 5;
    						input = "";
    						state = 4;
    						continue strings_init;
    					case 4:
    						strarr[eos] = input;
    						break strings_init;
    				}
    				strarr[eos] = input;
    				strarr = strs;
    				eos = 1;
    				input = "";
    				state = 0;
    				continue strings_init;
    			}
    			off = 0;
    		}
    	}
    	strings = strs;
    }
}
