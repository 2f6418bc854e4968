/*
 * Rejects a path string by splitting it on the value of a system property, taken literally, and
 * testing each fragment against two regular expressions. Any match anywhere in a fragment throws
 * an IOException, and the first matching fragment stops the scan. Input with no separator is
 * tested as one fragment.
 */
package com.brabeza.ui;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PathValidator {

	private static final String[] strings = { decode(""), decode(""), decode(""), decode("") };

	// XOR-decodes an encoded string constant
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 91;
				break;
			case 1:
				key = 14;
				break;
			case 2:
				key = 66;
				break;
			case 3:
				key = 14;
				break;
			default:
				key = 7;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public static void validate(String testString) throws IOException {
		
	        // Pattern.quote makes the separator match as plain text, not as regex syntax.
	        String[] fragments = testString.split(Pattern.quote(
                System.getProperty(strings[3])));
	        
	        String reg1 = strings[1];
	        String reg2 = strings[2];
	        
	        
	        Pattern ch = Pattern.compile(reg1);
	        Pattern cha = Pattern.compile(reg2);
	        
	       
	        for (String fragment : fragments) {
	            Matcher m = ch.matcher(fragment);
	            Matcher ma = cha.matcher(fragment);
	            // find matches anywhere in the fragment, not the whole fragment, so one offending
	            // character is enough.
	            if (m.find() || ma.find()) {
	                throw new IOException(strings[0]);
	            }
	        }
		
		
	}

}
