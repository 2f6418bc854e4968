/*
 * Opens a URL on macOS by calling, through reflection, the openURL(String) method of
 * com.apple.eio.FileManager. The constructor looks up the class and the method once. If either is
 * missing, the failure is logged and openURLMethod_ stays null. In that state getIsActive reports
 * false, and surf only logs and returns false.
 */
package com.brabeza.spv.hyperlinks;

import com.brabeza.spv.io.OutMan;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;

public class MacBrowser {
	/**
	 * Null when the lookup failed; surf and getIsActive both test it.
	 */
	private Method openURLMethod_;
	
	public MacBrowser() {
		Class<?> macFileManagerClass = getFileManager();
		if (null != macFileManagerClass) {
			openURLMethod_ = getMethod(macFileManagerClass, "openURL");
		}
	}

	private Class<?> getFileManager() {
		Class<?> fileManager = null;
		try {
			fileManager = Class.forName("com.apple.eio.FileManager");
		} catch (ClassNotFoundException theException) {
			OutMan.log(getClass().getName() + ".getFileManager(): " + theException.getMessage(), Level.SEVERE);
		}
		return fileManager;
	}

	private Method getMethod(Class<?> theFileManager, String name) {
		Method result = null;
		Class<?>[] parameterTypes = new Class[1];
		parameterTypes[0] = String.class;
		try {
			// Only finds a method declared directly on that class with exactly one String
			// parameter.
			result = theFileManager.getDeclaredMethod(name, parameterTypes);
		} catch (NoSuchMethodException theNoSuchMethodException) {
			OutMan.log(getClass().getName() + ".getMethod(): " + theNoSuchMethodException.getMessage(), Level.SEVERE);
		}
		return result;
	}

	public Boolean surf(String url) {
		Boolean success = false;
		if (null != openURLMethod_) {
			try {
				// Invoked with a null receiver, as for a static method; a failure thrown inside
				// openURL arrives as InvocationTargetException and leaves success false.
				openURLMethod_.invoke(null, url);
				success = true;
			} catch (IllegalAccessException theException) {
				OutMan.log(getClass().getName() + ".surf(): " + theException.getMessage(), Level.SEVERE);
			} catch (InvocationTargetException theException) {
				OutMan.log(getClass().getName() + ".surf(): " + theException.getMessage(), Level.SEVERE);
			}
		} else {
			OutMan.log(getClass().getName() + ".surf(): Cannot surf, MacBrowser could not retrieve the FileManager or the OpenURL method",
					Level.SEVERE);
		}
		return success;
	}

	public boolean getIsActive() {
		return null != openURLMethod_;
	}
}
