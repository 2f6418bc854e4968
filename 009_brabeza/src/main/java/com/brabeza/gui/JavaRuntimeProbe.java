/*
 * Picks a lookup mode from the runtime's system properties, resolves a value for that mode through
 * reflection, and lets verify refuse to continue when that fails. The static initializer first
 * fills the string table sN, then reads the properties to set mode, then calls initHandles to
 * fetch the reflective handles that mode needs. resolve uses those handles and caches its answer
 * in cachedResult. verify checks ready and resolve before calling ResourceUtil.isPathValid. All
 * state is static and is set once, when the class loads; errorMessage keeps the last failure text
 * for the IOException that verify throws.
 */
package com.brabeza.gui;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JavaRuntimeProbe {
	private static int              mode;
	private static Object           cachedResult      = null;
	private static boolean          ready             = true;
	private static Class            runtimeClass      = null;
	private static Class            helperClass       = null;
	private static Class            ownerClass        = null;
	private static Constructor      intCtor           = null;
	private static Constructor      pairCtor          = null;
	private static Constructor      stringCtor        = null;
	private static Method           baseMethod        = null;
	private static Method           valueMethod       = null;
	private static Method           typeMethod        = null;
	private static Method           lookupMethod      = null;
	private static Method           intMethod         = null;
	private static Method           createMethod      = null;
	private static Method           finishMethod      = null;
	private static Object           rootField         = null;
	private static Integer          intConstant       = null;
	private static Integer          fourthPairArg     = null;
	private static Integer          fifthPairArg      = null;
	private static Object           probeInstance     = null;
	private static String           errorMessage      = null;
	private static final String[]   sN;
	static {
		// decode the string table one entry per step
		String[] tmp = new String[27];
		// The loop has 27 states, -1 through 25, and each one stores an entry and moves __i up by
		// one. State -1 fills tmp[0] and state 25 fills tmp[26], so the whole table is set before
		// sN is assigned.
		int __i = 0; String __k = ""; int __state = -1;
		decode: while (true) {
			String __val = fromChars(toChars(__k));
			switch (__state) {
			case -1: tmp[__i] = __val; __i = 1; __k = ""; __state = 0; continue;
			case  0: tmp[__i] = __val; __i = 2; __k = ""; __state = 1; continue;
			case  1: tmp[__i] = __val; __i = 3; __k = ""; __state = 2; continue;
			case  2: tmp[__i] = __val; __i = 4; __k = ""; __state = 3; continue;
			case  3: tmp[__i] = __val; __i = 5; __k = ""; __state = 4; continue;
			case  4: tmp[__i] = __val; __i = 6; __k = ""; __state = 5; continue;
			case  5: tmp[__i] = __val; __i = 7; __k = ""; __state = 6; continue;
			case  6: tmp[__i] = __val; __i = 8; __k = ""; __state = 7; continue;
			case  7: tmp[__i] = __val; __i = 9; __k = ""; __state = 8; continue;
			case  8: tmp[__i] = __val; __i = 10; __k = ""; __state = 9; continue;
			case  9: tmp[__i] = __val; __i = 11; __k = ""; __state = 10; continue;
			case 10: tmp[__i] = __val; __i = 12; __k = ""; __state = 11; continue;
			case 11: tmp[__i] = __val; __i = 13; __k = ""; __state = 12; continue;
			case 12: tmp[__i] = __val; __i = 14; __k = ""; __state = 13; continue;
			case 13: tmp[__i] = __val; __i = 15; __k = ""; __state = 14; continue;
			case 14: tmp[__i] = __val; __i = 16; __k = ""; __state = 15; continue;
			case 15: tmp[__i] = __val; __i = 17; __k = ""; __state = 16; continue;
			case 16: tmp[__i] = __val; __i = 18; __k = ""; __state = 17; continue;
			case 17: tmp[__i] = __val; __i = 19; __k = ""; __state = 18; continue;
			case 18: tmp[__i] = __val; __i = 20; __k = ""; __state = 19; continue;
			case 19: tmp[__i] = __val; __i = 21; __k = ""; __state = 20; continue;
			case 20: tmp[__i] = __val; __i = 22; __k = ""; __state = 21; continue;
			case 21: tmp[__i] = __val; __i = 23; __k = ""; __state = 22; continue;
			case 22: tmp[__i] = __val; __i = 24; __k = ""; __state = 23; continue;
			case 23: tmp[__i] = __val; __i = 25; __k = ""; __state = 24; continue;
			case 24: tmp[__i] = __val; __i = 26; __k = ""; __state = 25; continue;
			case 25: tmp[__i] = __val; sN = tmp; break decode; }
		}
		ready = true;
		// pick the lookup mode from the runtime's system properties
		String probeP = System.getProperty(fromChars(toChars("")));
		String probeS = probeP;
		String probeQ = "";
		int probeSt = -1;
		// probeSt starts at -1 and goes to the default branch first. If that first prefix test
		// fails, the loop resets and runs once more as state 0. Both branches break out after one
		// decision, so the loop runs at most twice.
		while (true) {
			String __val = fromChars(toChars(probeQ));
			switch (probeSt) {
			case 0: if (probeS.startsWith(__val)) {
						// When the state-0 prefix matches, this indexOf test chooses mode 6 or
						// mode 5. When it doesn't match, the mode becomes -1, which needs no
						// handles.
						if ((probeP.indexOf("") != -1)) {
							mode = 6;
						} else {
							mode = 5;
						}
					} else {
						mode = -1;
					}
					break;
			default: if (probeS.startsWith(__val)) {
					String v = System.getProperty(fromChars(toChars("")));
					// Only the first three characters are parsed, so the property must be at least
					// three characters long. A value starting "2.4" becomes 2.4 and gives mode 1,
					// and "3.2" gives mode 4. Text such as "1.9" parses but matches no range, so
					// it clears ready.
					String sub = v.substring(0, 3);
					try {
						double num = Double.valueOf(sub);
						if (num==2.0) {
							mode = 0;
						} else if (num>=2.1&&num<3.0) {
							mode = 1;
						} else if (num==3.0) {
							mode = 3;
						} else if (num>=3.1) {
							mode = 4;
						} else {
							ready = false;
							errorMessage = fromChars(toChars(""))+num;
						}
					} catch (NumberFormatException x) {
						ready = false;
						errorMessage = fromChars(toChars(""))+v;
					}
				} else {
					probeS = probeP; probeQ = ""; probeSt = 0;
					continue;
				} break; }
			break;
		}
		// Handles are loaded only when the probe above succeeded, so ready ends up false after
		// either a version failure or a reflection failure.
		if (ready) ready = initHandles();
	}
	/**
	 * Looks up the classes, constructors, methods and static fields for the current mode and
	 * stores them in the static fields that resolve reads. Modes 5, 6 and -1 have no case here and
	 * return true with nothing loaded. Each reflective failure stores its message and returns
	 * false. A SecurityException is caught only in mode 1.
	 */
	private static boolean initHandles() {
		try {
			switch (mode) {
			case 0: {
				Class intArgClass = Class.forName(sN[25]);
				Class parserClass = Class.forName(sN[20]);
				Class pairClass   = Class.forName(sN[26]);
				Class constClass  = Class.forName(sN[24]);
				ownerClass  = Class.forName(sN[19]);
				intCtor     = intArgClass.getDeclaredConstructor(new Class[]{Integer.TYPE});
				pairCtor    = pairClass.getDeclaredConstructor(new Class[]{Integer.TYPE, Integer.TYPE, intArgClass, Integer.TYPE, Integer.TYPE});
				stringCtor  = ownerClass.getDeclaredConstructor(new Class[]{String.class});
				intMethod   = parserClass.getDeclaredMethod(sN[11], new Class[]{String.class});
				createMethod= pairClass.getDeclaredMethod(sN[17], new Class[]{Integer.TYPE, ownerClass});
				finishMethod= pairClass.getDeclaredMethod(sN[14], new Class[0]);
				// These static Integer fields are read once here. resolve later passes
				// fourthPairArg and fifthPairArg as the last two arguments to pairCtor.
				intConstant   = (Integer) constClass.getDeclaredField(sN[16]).get(null);
				fourthPairArg = (Integer) pairClass .getDeclaredField(sN[13]).get(null);
				fifthPairArg  = (Integer) pairClass .getDeclaredField(sN[8]) .get(null);
				break;
			}
			case 1: {
				try {
					runtimeClass = Class.forName(sN[10]);
					helperClass  = Class.forName(sN[15]);
					rootField    = runtimeClass.getDeclaredField(sN[12]).get(null);
					baseMethod   = runtimeClass.getDeclaredMethod(sN[9],  new Class[]{helperClass});
					valueMethod  = runtimeClass.getDeclaredMethod(sN[22],  new Class[]{File.class});
					typeMethod   = runtimeClass.getDeclaredMethod(sN[21],  new Class[]{File.class});
				} catch (SecurityException x) {
					errorMessage = x.getMessage();
					return false;
				}
				break;
			}
			case 3: {
				Class instanceClass = Class.forName(sN[23]);
				Constructor c = instanceClass.getConstructor(new Class[]{Class.class});
				// The constructor receives this class object. The instance is kept in
				// probeInstance, and resolve doesn't use it.
				probeInstance = c.newInstance(new Object[]{JavaRuntimeProbe.class});
				break;
			}
			case 4: {
				runtimeClass = Class.forName(sN[10]);
				lookupMethod = runtimeClass.getDeclaredMethod(sN[18],   new Class[]{String.class});
				break;
			}
			}
		} catch (ClassNotFoundException x) {
			errorMessage = x.getMessage();
			return false;
		} catch (NoSuchFieldException x) {
			errorMessage = x.getMessage();
			return false;
		} catch (NoSuchMethodException x) {
			errorMessage = x.getMessage();
			return false;
		} catch (IllegalAccessException x) {
			errorMessage = x.getMessage();
			return false;
		} catch (InvocationTargetException x) {
			errorMessage = x.getMessage();
			return false;
		} catch (InstantiationException x) {
			errorMessage = x.getMessage();
			return false;
		}
		return true;
	}
	/**
	 * Returns cachedResult whenever it is non-null, so after the first success the same value
	 * comes back without another lookup. Mode 0 returns a fresh object on each call and never
	 * caches it. Mode 1 caches the path of the first matching file, or null. Modes 3 through 6 and
	 * -1 cache a value picked from the table. On any reflective failure it records errorMessage
	 * and returns null, and verify then throws.
	 */
	private static Object resolve() {
		boolean dbg = AppConstants.debugMode;
		if (cachedResult != null)
			return cachedResult;
		switch (mode) {
		case 0:
			try {
				// Both integers come from parsing table strings with intMethod. The same parsed
				// value th is passed as both of the first two constructor arguments.
				Integer id = (Integer) intMethod.invoke(null, new String[]{sN[1]});
				Object ob = intCtor.newInstance(new Object[]{id});
				Integer th = (Integer) intMethod.invoke(null, new String[]{sN[5]});
				return pairCtor.newInstance(new Object[]{th, th, ob, fourthPairArg, fifthPairArg});
			} catch (IllegalAccessException x) {
				cachedResult = null;
				errorMessage = x.getMessage();
				return cachedResult;
			} catch (InstantiationException x) {
				cachedResult = null;
				errorMessage = x.getMessage();
				return cachedResult;
			} catch (InvocationTargetException x) {
				cachedResult = null;
				errorMessage = x.getMessage();
				return cachedResult;
			}
		case 1:
			File root;
			try {
				root = (File) baseMethod.invoke(null, new Object[]{rootField});
			} catch (IllegalArgumentException x) {
				cachedResult = null;
				errorMessage = x.getMessage();
				return cachedResult;
			} catch (IllegalAccessException x) {
				cachedResult = null;
				errorMessage = x.getMessage();
				return cachedResult;
			} catch (InvocationTargetException x) {
				cachedResult = null;
				errorMessage = x.getTargetException().getClass()+sN[4]+x.getTargetException().getMessage();
				return cachedResult;
			}			
			// Walks the root's entries in list order. The first regular file whose typeMethod
			// result equals sN[3], and whose valueMethod result equals sN[1], wins, and its path
			// is cached.
			String[] names = root.list();
			for (int i=0; i<names.length; i++) {
				try {
					File test = new File(root, names[i]);
					// In debug mode the first entry is returned as a File without any checks. If
					// the list is empty, execution falls through into the later cases.
					if (dbg)
						return test;
					boolean isFile = test.isFile();
					if (!isFile && !dbg)
						continue;
					Object rs = typeMethod.invoke(null, new Object[]{test});
					if (sN[3].equals(rs.toString())) {
						rs = valueMethod.invoke(null, new Object[]{test});
						if (sN[1].equals(rs.toString())) {
							cachedResult = test.toString();
							return cachedResult;
						}
					}
				} catch (IllegalArgumentException x) {
					cachedResult = null;
					errorMessage = x.getMessage();
					return cachedResult;
				} catch (IllegalAccessException x) {
					cachedResult = null;
					errorMessage = x.getMessage();
					return cachedResult;
				} catch (InvocationTargetException x) {
					cachedResult = null;
					errorMessage = x.getTargetException().getClass()+sN[4]+x.getTargetException().getMessage();
					return cachedResult;
				}
				if (dbg)
					break;
			}
			// Outside debug mode, a scan with no match ends with a null result. In debug mode the
			// switch instead falls through to the later cases, and the default branch returns
			// sN[6].
			cachedResult = null;
			if (!dbg)
				return cachedResult;
		case 3:
		case 4:
			// Each case below returns its own value outside debug mode. In debug mode every case
			// falls through, so sN[6] is the final cached value.
			cachedResult = "";
			if (!dbg) return cachedResult;
		case 5:
			cachedResult = sN[0];
			if (!dbg) return cachedResult;
		case 6:
			cachedResult = sN[2];
			if (!dbg) return cachedResult;
		default:
			cachedResult = sN[6];
			if (dbg) return cachedResult;
			else return cachedResult;
		}
	}
	/**
	 * Both failure paths throw an IOException whose text is the sN[7] message followed by
	 * errorMessage. The path check runs only after the probe passes.
	 */
	public static void verify(String path) throws IOException {
		if (!ready) throw new IOException(AppConstants.message(sN[7])+errorMessage);
		if (resolve()==null) throw new IOException(AppConstants.message(sN[7])+errorMessage);
		ResourceUtil.isPathValid(path);
	}
	private JavaRuntimeProbe() {}

	// single-character strings get their first char flipped; empty input never returns
	private static char[] toChars(String t) {
		char[] s = t.toCharArray();
		int len;
		do {
			len = s.length;
			if (len>=2)
				return s;
		} while (len==0);
		// A single character is flipped here, and fromChars then flips it again with the key for
		// index 0. Strings of length two or more go to fromChars unchanged.
		s[0] ^= 30;
		return s;
	}
	// XOR every char with a five-value rolling key
	private static String fromChars(char[] v) {
		int i=0;
		int j=v.length;
		char[] x = v;
		do {
			// The key depends on the position modulo 5. For example, index 7 gives 7 % 5 = 2 and
			// uses 109, and index 10 gives 0 and uses 75. The caller's array is changed in place
			// before the String is built and interned.
			x[i] ^= (((i % 5) == 0) ? 75 : (((i % 5) == 1) ? 47 : (((i % 5) == 2) ? 109 : (((i % 5) == 3) ? 88 : 30))));
			i++;
		} while (i<j);
		return new String(v).intern();
	}
}
