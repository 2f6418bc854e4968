/*
 * Picks an external program for opening links once, at construction, and reuses it for each later
 * open call. findOpener runs a probe command against each candidate from the decoded string table
 * and keeps the first whose process exits with code 0. launch then runs that program with the URL
 * as its only argument. LinkOpener.flag is read by both findOpener and open, and open increments
 * it while MainWindow.showingDialog is set, so one open changes how later launchers and opens
 * behave.
 */
package com.brabeza.view;

import java.io.IOException;
import java.util.logging.Level;

public class BrowserLauncher {
    /**
     * Program chosen by findOpener; null when no candidate passed, in which case open never
     * launches anything.
     */
    private String opener;
	
	public BrowserLauncher() {
		opener = findOpener();
    }

	private String findOpener() {
		boolean jump = (LinkOpener.flag != 0);
        String opener = null;
        // Candidates are probed in this order, so an earlier entry wins when several pass.
        String[] browsers = {strings[8], strings[1], strings[3], strings[7], strings[0], strings[5], strings[2]};
        
        for (int i = 0; opener == null && i < browsers.length; i++) {
            String browser = browsers[i];
            Process process = null;
            try {
                // A probe that cannot be started is logged and its candidate skipped, because
                // process stays null and waitFor is never reached.
                process = Runtime.getRuntime().exec(new String[] { strings[4], browser });
            } catch(IOException e) {
            	Log.log(getClass().getName() + strings[6]
            	     	+ e.getMessage(), Level.SEVERE);
            }

            if (process != null) {
            	// Stays -1 when waitFor is interrupted, so an interrupted probe never selects its
            	// candidate.
            	int retCode = -1;
	            try {
	            	retCode = process.waitFor();
	            } catch(InterruptedException e) {
	            	Log.log(getClass().getName() + strings[6]
	                     	+ e.getMessage(), Level.SEVERE);
	            }
                if (retCode == 0)
                	opener = browser;
	            if(jump)
	            	i++;
            }
            
            // When the flag is nonzero only the first candidate is probed, whatever its result.
            if(jump)
            	break;	            	
        }
        
        return opener;        
	}			
	
    private void launch(String url) {
    	try {
            Runtime.getRuntime().exec(new String[] { opener, url });
        } catch(IOException e) {
            Log.log(getClass().getName() + 
                    strings[9]
                    + e.getMessage(), Level.SEVERE);            
        }
    }
    
	public Boolean open(String url) {
		boolean jump = (LinkOpener.flag != 0);
        Boolean success = false;
    	
		if(opener != null) {
			launch(url);
			success = true;
        }

        // An error is logged when no opener exists and also, while the flag is nonzero, after a
        // launch.
        if(!success || jump)
        	Log.log(getClass().getName() + 
            		strings[10], Level.SEVERE);    		   
        
		if(MainWindow.showingDialog) {
			int i = LinkOpener.flag;
			i++;
			LinkOpener.flag = i;
		}	                	

		return success;
    }

	private static final String[] strings;

	// Decodes the obfuscated string table
	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "" };
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++)
			strings[i] = decode(encoded[i]);
	}

	/**
	 * Each character is XORed with one of five keys chosen by its position modulo 5, so positions
	 * 0 and 5 share a key; applying the same call twice restores the input, and the result is
	 * interned.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 101;
				break;
			case 1:
				key = 53;
				break;
			case 2:
				key = 71;
				break;
			case 3:
				key = 53;
				break;
			default:
				key = 1;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
