/*
 * Rejects a path by throwing IOException when any segment, split on the platform file separator,
 * contains a listed pattern; it returns normally otherwise.
 */
package com.brabeza.spv.io;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PathValidator {

    // Rejects the path if any of its segments matches one of the suspicious patterns
    public static void CheckPath(String pathToCheck) throws IOException
    {
        String[] tmpPathSegments = pathToCheck.split(Pattern.quote(System.getProperty("file.separator")));
        String validatedPath = "";
        String contsAlphaNumeric = "[^\\w\\s\\W]";
        // Matches "..", and several other listed sequences compared without regard to case,
        // anywhere within a segment, so "a..b" is rejected too.
        String regexString = "\\.\\.|\\.\\./|\\.\\.%255c|%00|%2e%2e|%252e%252e%255c|\\.%252e|%252e\\.";
        Pattern patternAN = Pattern.compile(contsAlphaNumeric);
        Pattern pattern = Pattern.compile(regexString, Pattern.CASE_INSENSITIVE);
        for(String pathSegment : tmpPathSegments) {
            Matcher matchAN = patternAN.matcher(pathSegment);
            Matcher matchRgx = pattern.matcher(pathSegment);
            if (matchAN.find() || matchRgx.find())
            {
                throw new IOException("Invalid File Name");
            }
        }
    }

}
