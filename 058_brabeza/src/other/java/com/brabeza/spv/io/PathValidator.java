/*
 * Checks a path by splitting it on the platform separator and throwing IOException as soon as any
 * segment matches either the character pattern or the raw or percent-encoded traversal sequences.
 */
package com.brabeza.spv.io;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PathValidator
{
    public static void CheckPath(String Path) throws IOException
    {
	// Quoting keeps a backslash separator from being read as a regex escape.
	String seperator = Pattern.quote(System.getProperty("file.separator"));
	String[] pathArray = Path.split(seperator);
	String newPath = "";
	String whiteList = "[^\\w\\s\\W]";
	// Matching uses find, so ".." anywhere in a segment fails, for example "a..b".
	String blackList = "\\.\\.|\\.\\./|\\.\\.%255c|%00|%2e%2e|%252e%252e%255c|\\.%252e|%252e\\.";

	Pattern whiteListPattern = Pattern.compile(whiteList);
	Pattern blackListPattern = Pattern.compile(blackList);

	for(String segment: pathArray)
	{
	    Matcher whiteListMatcher = whiteListPattern.matcher(segment);
	    Matcher blackListMatcher = blackListPattern.matcher(segment);

	    if(whiteListMatcher.find() || blackListMatcher.find())
	    {
		throw new IOException("Invalid File Name");
	    }// end if
	}// end for each segment
    }
}
