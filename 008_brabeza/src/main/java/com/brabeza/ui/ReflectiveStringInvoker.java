/*
 * Looks up a class by name through reflection, then looks up one of its declared methods that
 * takes a single String, and calls that method with a path on request. The constructor resolves
 * both once and stores the Method. A failed lookup is logged at SEVERE and leaves startMethod
 * null. invokeSafely returns true only when the call returns without throwing, and false
 * otherwise.
 */
package com.brabeza.ui;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;

public class ReflectiveStringInvoker {

	private Method startMethod;

	private final static String[] strings;

	static {
		strings = new String[] {
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode("")
		};
	}

	public ReflectiveStringInvoker() {

		Class launcherClass = loadTargetClass();

		if (launcherClass != null) {

			// Left null when the class is missing, which invokeSafely treats as a failure.
			startMethod = findTargetMethod(launcherClass, strings[2]);
		}
	}

	/**
	 * Loads the target class by name; null if it is not found.
	 */
	private Class loadTargetClass() {
		Class launcherClass = null;
		try {
			launcherClass = Class.forName(strings[1]);
		} catch (ClassNotFoundException e) {
			Logger2.log(getClass().getName() + strings[0] + e.getMessage(), Level.SEVERE);
			return launcherClass;
		}
		return launcherClass;
	}

	private Method findTargetMethod(Class launcherClass, String methodName) {
		Method startMethod = null;
		// The parameter list must be exactly one String; getDeclaredMethod finds methods of any
		// access but not inherited ones.
		Class params[] = new Class[1];
		params[0] = String.class;
		try {
			startMethod = launcherClass.getDeclaredMethod(methodName, params);
		} catch (NoSuchMethodException e) {
			Logger2.log(getClass().getName() + strings[5] + e.getMessage(), Level.SEVERE);
			return startMethod;
		}
		return startMethod;
	}


	public Boolean invokeSafely(String path) {

		// Read before the call so the failure handling below uses the count as it was at entry.
		final boolean reflective_invoke = (DesktopOpener.openCount != 0);
		Boolean retVal = false;

		if (startMethod != null) {
			try {
				// A null receiver means the target must be a static method.
				startMethod.invoke(null, path);
				return true;
			} catch (IllegalAccessException e) {
				Logger2.log(getClass().getName() + strings[4]
						+ e.getMessage(), Level.SEVERE);
				return retVal;
			} catch (InvocationTargetException e) {
				Logger2.log(getClass().getName() + strings[4]
						+ e.getMessage(), Level.SEVERE);

				// When DesktopOpener.openCount is nonzero, an exception thrown inside the target
				// flips PrintContext.startupDone, then reaches the final log and returns false.
				if (!reflective_invoke) return retVal;
				PrintContext.startupDone = (!PrintContext.startupDone);
			}
		}

		// Reached when no method was resolved, or after the toggle above.
		Logger2.log(getClass().getName() + strings[3], Level.SEVERE);
		return retVal;
	}

	// Unmasks a stored string by xor with a five-step rolling key.
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 32;
					break;
				case 1:
					key = 17;
					break;
				case 2:
					key = 96;
					break;
				case 3:
					key = 66;
					break;
				default:
					key = 124;
					break;
			}
			// Same index mod 5 cycling as elsewhere, with this class's own five keys.
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
}
