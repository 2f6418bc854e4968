/*
 * Opens a web address or local file through the desktop's default handler, but only after the
 * constructor has found one of a fixed list of browser names on the path by running "which" for
 * each in turn. The detected name serves only as a gate in surf, and the opening itself goes
 * through Desktop. browse records its outcome in the browsed_ field, which surf reads right after
 * each call.
 */
package com.brabeza.spv.hyperlinks;

import com.brabeza.spv.io.OutMan;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.logging.Level;

/**
 * Linux-specific hyperlink dealings.
 */
@SuppressWarnings("nls")
public class LinuxBrowser {
	private String browser_;
	/**
	 * Overwritten by every browse call, so it only holds a meaningful value directly after one.
	 */
	private boolean browsed_;
	
	public LinuxBrowser() {
		browser_ = detectBrowser();
	}

	private String detectBrowser() {
		String result = null;
		String[] browsers = { "firefox", "opera", "mozilla", "netscape", "konqueror", "epiphany", "rekonq" };
		int index = 0;
		// Stops at the first name whose lookup exits with 0; if none does, the result stays null
		// and surf refuses every target.
		while (null == result && index < browsers.length) {
			// Look the browser up on the path
			String browser = browsers[index];
			Process browserProcess = null;
			try {
				browserProcess = Runtime.getRuntime().exec(new String[] { "which", browser });
			} catch (IOException ioe) {
				OutMan.log(getClass().getName() + ".detectBrowser(): " + ioe.getMessage(), Level.SEVERE);
			}

			// Test result
			if (null != browserProcess) {
				// Stays -1 when the wait is interrupted, which counts as not found and moves on to
				// the next name.
				int exitCode = -1;

				try {
					exitCode = browserProcess.waitFor();
				} catch (InterruptedException ie) {
					OutMan.log(getClass().getName() + ".detectBrowser(): " + ie.getMessage(), Level.SEVERE);
				}
				browserProcess.destroy();

				if (0 == exitCode) {
					// Success
					result = browser;
				} else {
					index++;
				}
			} else {
				index++;
			}
		}

		return result;
	}

	private void browse(String url) {
		browsed_ = false;
		if (Desktop.isDesktopSupported()) {
			try {
				Desktop.getDesktop().browse(new URI(url));
				browsed_ = true;
			} catch (Exception theException) {
				OutMan.log(getClass().getName() + ".browse(): " + theException.getMessage(), Level.SEVERE);
			}
		}
	}

	/**
	 * True means a browser was detected and the desktop took the target without an error.
	 */
	public Boolean surf(String theURI) {
		Boolean result = false;
		if (null != browser_) {
			// A target starting with "http" is passed as given; anything else is taken as a file
			// path, made canonical and turned into a file URI, so "notes/a.txt" becomes a file URI
			// for its absolute path.
			if (theURI.startsWith("http")) {
				browse(theURI);
				result = browsed_;
			} else {
				try {
					browse(new File(theURI).getCanonicalFile().toURI().toString());
					result = browsed_;
				} catch (Exception theException) {
					OutMan.log(getClass().getName() + theException.getMessage(), Level.SEVERE);
				}
			}
		} else {
			OutMan.log(getClass().getName() + ".browse(): No browser available.", Level.SEVERE);
		}
		return result;
	}
}
