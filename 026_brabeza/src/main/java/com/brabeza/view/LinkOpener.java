/*
 * Opens a link taken from a document through the desktop. A link with a recognised prefix is
 * parsed as a URI and passed to the browser. Any other link, or a URI that fails, is treated as a
 * file path: first as given, then resolved against the document's folder, moving up one parent
 * folder for each leading relative prefix. The static flag decides whether finding a file ends the
 * search. Parse and I/O failures are logged and reported as false.
 */
package com.brabeza.view;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;

public class LinkOpener 
{    
    /**
     * Logs the error and returns null when the link is not valid URI syntax, which sends openLink
     * down the file path route.
     */
    private URI toUri(String link) 
    {
        URI uri = null;
        try {
                uri = new URI(link);
        } catch (URISyntaxException use) {
                Log.log(getClass().getName() + strings[7] + use.getMessage(), Level.SEVERE);
        } 
        return uri;
    }

    /**
     * Returns false when browsing throws IOException; other exceptions from Desktop are not caught
     * here.
     */
    private boolean openUri(URI uri) 
    {
        boolean flag = true;
        try {
                Desktop.getDesktop().browse(uri);
        } catch (IOException ioe) {
                flag = false;
                Log.log(getClass().getName() + strings[8] + ioe.getMessage(), Level.SEVERE);
        }
        return flag;
    }

    private boolean openFile(File file) 
    {
        boolean flag = true;
        try {
                Desktop.getDesktop().open(file);
        } catch (IOException ioe) {
                flag = false;
                Log.log(getClass().getName() + strings[8] + ioe.getMessage(), Level.SEVERE);
        }
        return flag;
    }

    public boolean openLink(String link, String documentPath)
    {
		int mode = LinkOpener.flag;
    	boolean linkOpened = true;
    	URI uri = null;
    	// Only links starting with strings[2] try the URI route; for all others uri stays null.
    	if (link.startsWith(strings[2])) {
			uri = toUri(link);
			if (uri != null)
				linkOpened = openUri(uri);
    	}
    	if (uri == null || !linkOpened) {
	        try {
				// strip the leading prefixes
				if(link.startsWith(strings[4]) || link.startsWith(strings[0])) {
					// Removes the first 7 characters when either prefix matches. The next check
					// removes 8, so both strips can apply one after the other.
					link = link.substring(7);
				}
				
				if(link.startsWith(strings[1]) || link.startsWith(strings[3])) {
					link = link.substring(8);
				}
				
				// Every occurrence of strings[6] becomes a space before the text is used as a
				// path.
				link = link.replace(strings[6], " ");
				
				// try to open the file if found
				File file = new File(link);
				// With mode 0, a file found here ends the call. Otherwise resolution carries on
				// against the document folder.
				if(file.exists()) {
					openFile(file);
					if(mode == 0)
						return linkOpened;
				}

				// set initially to the project path
				String additionalPath = (new File(documentPath)).getParentFile().getAbsolutePath();
				
				// move one folder up for each matching prefix
				while(link.startsWith(strings[5])) {
					// Each leading strings[5] drops three characters and moves up one folder; two
					// of them from /a/b/c/doc leave /a. At the root, getParentFile is null, and
					// the resulting exception makes the call return false.
					additionalPath = (new File(additionalPath)).getParentFile().getAbsolutePath();
					link = link.substring(3);
					if(mode != 0)
						break;
				}
				if(!additionalPath.endsWith("")) {
					additionalPath += "";
				}
				
				// modify by combining the project path and remaining file address
				if(link.startsWith("")) {
					link = link.substring(1);
				}
				String modifiedPath = additionalPath + link;
				
				// try to open the modified file
				File file2 = new File(modifiedPath);
				if(file2.exists()) {
					openFile(file2);
					if(mode == 0)
						return linkOpened;
				}
				// Reached when neither candidate was found, or when mode is non-zero.
				return false;
			} catch (Exception ex) {
				// An exception during path handling is reported as a false result instead of
				// propagating.
				linkOpened = false;
			}
    	}
    	return linkOpened;
    }

    /**
     * Indices 0 to 6 are matched against or replaced in the link; 7 and 8 are added to log
     * messages.
     */
    private static final String[] strings;

    // the strings are stored XOR-masked and unmasked once when the class loads
    static {
    	String[] masked = new String[] { "", "", "", "", "", "", "", "", "" };
    	strings = new String[masked.length];
    	for (int index = 0; index < masked.length; index++) {
    		char[] chars = masked[index].toCharArray();
    		int pos = 0;
    		do {
    			int mask;
    			// The position modulo 5 picks the key, so the same five values repeat along each
    			// string.
    			switch (pos % 5) {
    			case 0:
    				mask = 28;
    				break;
    			case 1:
    				mask = 51;
    				break;
    			case 2:
    				mask = 47;
    				break;
    			case 3:
    				mask = 55;
    				break;
    			default:
    				mask = 80;
    				break;
    			}
    			chars[pos] = (char) (chars[pos] ^ mask);
    			pos++;
    		} while (pos < chars.length);
    		strings[index] = new String(chars).intern();
    	}
    }
    
    /**
     * Read on every openLink call. 0 returns at the first file found; any other value keeps
     * searching and climbs at most one folder.
     */
    public static int flag = 0;
}
