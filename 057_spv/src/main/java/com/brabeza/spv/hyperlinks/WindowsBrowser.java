package com.brabeza.spv.hyperlinks;

import com.brabeza.spv.io.OutMan;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;

/**
 * Windows-specific hyperlink dealings.
 */
@SuppressWarnings("nls")
public class WindowsBrowser {
	private URI getURI(String theURL) {
		URI result = null;
		try {
			result = new URI(theURL);
		} catch (URISyntaxException theUriSyntaxException) {
			OutMan.log(getClass().getName() + ".getURI(): " + theUriSyntaxException.getMessage(), Level.SEVERE);
		}
		return result;
	}

	private boolean browse(URI url) {
		boolean result = true;
		try {
			Desktop.getDesktop().browse(url);
		} catch (IOException theException) {
			result = false;
			OutMan.log(getClass().getName() + ".browse(): " + theException.getMessage(), Level.SEVERE);
		}
		return result;
	}

	private boolean open(File path) {
		boolean result = true;
		try {
			Desktop.getDesktop().open(path);
		} catch (IOException theException) {
			result = false;
			OutMan.log(getClass().getName() + ".browse(): " + theException.getMessage(), Level.SEVERE);
		}
		return result;
	}

	public boolean surf(String theURI, String theCurrentFilePath) {
		boolean result = true;
		URI surfTarget = null;

		// Check for an http(s) source
		if (theURI.startsWith("http")) {
			surfTarget = getURI(theURI);
			if (null != surfTarget) {
				result = browse(surfTarget);
			}
		}

		// Only handle it as a file source if the http(s) target could not be browsed
		if (null == surfTarget || !result) {
			try {
				String target = theURI;
				if (target.startsWith("file:///") || target.startsWith("FILE:///")) {
					target = target.substring(8);
				}
				if (target.startsWith("file://") || target.startsWith("FILE://")) {
					target = target.substring(7);
				}

				// Decode escaped spaces in file names
				target = target.replace("%20", " ");

				File testedTarget = new File(target).getCanonicalFile();
				if (testedTarget.exists()) {
					try {
						result = open(testedTarget);
					} catch (Exception theHyperException) {
						result = false;
					}
				} else {
					// Resolve the target relative to the current file's folder
					String reconstTarget = null;
					File refFile = new File(theCurrentFilePath);
					reconstTarget = refFile.getParentFile().getCanonicalPath();
					// Example: target "..\..\doc.txt" with current file C:\x\y\z\cur.spv starts
					// from C:\x\y\z, climbs to C:\x after two passes, and yields C:\x\doc.txt.
					while (target.startsWith("..\\")) {
						target = target.substring(3);
						reconstTarget = new File(reconstTarget).getParentFile().getCanonicalPath();
					}

					if (!reconstTarget.endsWith("\\")) {
						reconstTarget += "\\";
					}
					if (target.startsWith("\\")) {
						target = target.substring(1);
					}

					reconstTarget += target;
					File file = new File(reconstTarget).getCanonicalFile();

					if (file.exists()) {
						result = open(file);
					} else {
						result = false;
					}
				}
			} catch (Exception theHyperException) {
				result = false;
			}
		}
		return result;
	}
}
