/*
 * Wraps the JDK default thread factory so each thread it creates keeps its generated name with a
 * fixed prefix in front, built once in a static initializer.
 */
package com.brabeza.schedule;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
* Change the thread name with prefix of our creation
*/
final class NamedThreadFactory implements ThreadFactory {
//-------------------------------------------------------------------------------------------------

	/**
	* Default thread factory
	*/
	final ThreadFactory delegate = Executors.defaultThreadFactory();

	private static final String prefix;
	static {
		final char[] custom = "".toCharArray();
		for(int i = 0; i < custom.length; i++) {
			final int xor;
			// The key repeats every five characters; for example, index 7 gives 7 % 5 = 2, so that
			// character is XORed with 32.
			switch(i % 5) {
				case 0: xor = 82; break;
				case 1: xor = 32; break;
				case 2: xor = 32; break;
				case 3: xor = 76; break;
				default: xor = 4; break;
			};
			custom[i] ^= xor;
		};
		// Interned once at class load, so every thread name is built from the same prefix string.
		prefix = new String(custom).intern();
	};

//-------------------------------------------------------------------------------------------------

	/**
	* Create a {@code Thread} of the given {@code Runnable}
	*/
	@Override
	public Thread newThread(Runnable runnable) {
		final Thread thread = delegate.newThread(runnable);
		// The prefix goes before the delegate's generated name, so that name's numbering stays at
		// the end.
		thread.setName(prefix + thread.getName());
		return thread;
	}

//-------------------------------------------------------------------------------------------------
}
