/*
 * Finds a program that can open documents and starts it with a given address. The constructor runs
 * a lookup command once for each candidate, in list order, and keeps the first candidate whose
 * probe exits with code zero. `launch` then starts that program with the address as its only
 * argument. If a process cannot be started or waited for, the error is logged and that candidate
 * counts as a miss. When no candidate is found, `launch` returns false and the static `openURL`
 * turns that into an `IOException` carrying the address.
 */
package com.brabeza.ui;

import java.io.IOException;
import java.util.logging.Level;

/**
 * Opens documents with the first program of a candidate list that the lookup
 * command reports as available.
 */
public class BrowserLauncher {
	/**
	 * Static initializers run in text order, so this table must come before `candidates` and
	 * `lookupCommand`, which index into it; declared after them, it would still be null when they
	 * read it.
	 */
	private static final String[] strings = BrowserLauncher.getStrings();
	/**
	 * Candidate programs, probed in this order.
	 */
	private static final String[] candidates = { strings[4], strings[1],
			strings[7], strings[2], strings[6], strings[8], strings[3] };
	/**
	 * Run as the first element of a two-element command with the candidate as its argument; an
	 * exit code of zero marks the candidate as present.
	 */
	private static final String lookupCommand = strings[0];
	/**
	 * Set once by the constructor; null means no candidate passed its probe, and `launch` then
	 * refuses to start anything.
	 */
	private String opener;

	/**
	 * Probes the candidates one at a time, blocking until each probe ends, and returns the first
	 * hit, or null after every candidate has missed.
	 */
	private String findOpener() {
		String opener = null;
		int i = 0;
		// The loop ends either on the first hit, because `opener` becomes non-null, or when `i`
		// runs past the end; `i` advances only on a miss.
		while ((opener == null)
				&& (i < candidates.length)) {
			String candidate = candidates[i];
			Process p = null;
			try {
				p = Runtime.getRuntime().exec(
						new String[] { lookupCommand, candidate });
			} catch (IOException e) {
				Logger2
						.log(getClass().getName() + strings[5]
								+ e.getMessage(), Level.SEVERE);
			}
			if (p != null) {
				// Starts at -1 so that an interrupted wait counts as a miss instead of a hit.
				int exitCode = -1;
				try {
					exitCode = p.waitFor(); // Waiting process end.
				} catch (InterruptedException e) {
					Logger2.log(getClass().getName() + strings[5]
							+ e.getMessage(), Level.SEVERE);
				}
				// For example, if `candidates[0]` exits with 1 and `candidates[1]` exits with 0,
				// the loop stops with `candidates[1]` and `i` stays at 1.
				if (exitCode == 0) {
					opener = candidate;
				} else {
					++i;
				}
			} else {
				// The probe process could not be started, so move on to the next candidate.
				++i;
			}
		}
		return opener;
	}

	/**
	 * Starts the chosen program without waiting for it; a start failure is only logged and never
	 * reaches the caller.
	 */
	private void openUrl(String string) {
		try {
			Runtime.getRuntime().exec(new String[] { opener, string });
		} catch (IOException e) {
			Logger2.log(getClass().getName() + strings[10]
					+ e.getMessage(), Level.SEVERE);
		}
	}

	public BrowserLauncher() {
		opener = findOpener();
	}

	/**
	 * Returns true once a start was requested, even if `exec` failed inside `openUrl`, because
	 * that failure is only logged there.
	 */
	public Boolean launch(String string) {
		Boolean ok = false;
		if (opener != null) {
			openUrl(string);
			ok = true;
		} else {
			Logger2.log(getClass().getName() + strings[9],
					Level.SEVERE);
		}
		return ok;
	}

	/**
	 * Opens the document or address with the program found; none found is
	 * reported as an IOException.
	 */
	public static void openURL(String url) throws IOException {
		// Creates a new launcher on every call, so each call repeats the full probe sequence
		// before opening anything.
		if (!new BrowserLauncher().launch(url)) {
			throw new IOException(url);
		}
	}

	/**
	 * Builds eleven entries in index order, each by XOR-ing its characters with a key that repeats
	 * every five positions, then interning the result.
	 */
	private static String[] getStrings() {
		String[] string = new String[11];
		int index = 0;
		char[] c = "".toCharArray();
		for (int i = 0; i < c.length; i++) {
			// The key position is `i % 5`, so characters 0, 5 and 10 use the first value and
			// characters 1, 6 and 11 use the second.
			switch (i % 5) {
				case 0: c[i] = (char) (c[i] ^ 28); break;
				case 1: c[i] = (char) (c[i] ^ 31); break;
				case 2: c[i] = (char) (c[i] ^ 37); break;
				case 3: c[i] = (char) (c[i] ^ 121); break;
				default: c[i] = (char) (c[i] ^ 50);
			}
		}
		string[index] = (new String(c)).intern();
		index = 1;
		c = "".toCharArray();
		for (int i = 0; i < c.length; i++) {
			switch (i % 5) {
				case 0: c[i] = (char) (c[i] ^ 28); break;
				case 1: c[i] = (char) (c[i] ^ 31); break;
				case 2: c[i] = (char) (c[i] ^ 37); break;
				case 3: c[i] = (char) (c[i] ^ 121); break;
				default: c[i] = (char) (c[i] ^ 50);
			}
		}
		string[index] = (new String(c)).intern();
		index = 2;
		c = "".toCharArray();
		for (int i = 0; i < c.length; i++) {
			switch (i % 5) {
				case 0: c[i] = (char) (c[i] ^ 28); break;
				case 1: c[i] = (char) (c[i] ^ 31); break;
				case 2: c[i] = (char) (c[i] ^ 37); break;
				case 3: c[i] = (char) (c[i] ^ 121); break;
				default: c[i] = (char) (c[i] ^ 50);
			}
		}
		string[index] = (new String(c)).intern();
		index = 3;
		c = "".toCharArray();
		for (int i = 0; i < c.length; i++) {
			switch (i % 5) {
				case 0: c[i] = (char) (c[i] ^ 28); break;
				case 1: c[i] = (char) (c[i] ^ 31); break;
				case 2: c[i] = (char) (c[i] ^ 37); break;
				case 3: c[i] = (char) (c[i] ^ 121); break;
				default: c[i] = (char) (c[i] ^ 50);
			}
		}
		string[index] = (new String(c)).intern();
		index = 4;
		c = "".toCharArray();
		for (int i = 0; i < c.length; i++) {
			switch (i % 5) {
				case 0: c[i] = (char) (c[i] ^ 28); break;
				case 1: c[i] = (char) (c[i] ^ 31); break;
				case 2: c[i] = (char) (c[i] ^ 37); break;
				case 3: c[i] = (char) (c[i] ^ 121); break;
				default: c[i] = (char) (c[i] ^ 50);
			}
		}
		string[index] = (new String(c)).intern();
		index = 5;
		c = "".toCharArray();
		for (int i = 0; i < c.length; i++) {
			switch (i % 5) {
				case 0: c[i] = (char) (c[i] ^ 28); break;
				case 1: c[i] = (char) (c[i] ^ 31); break;
				case 2: c[i] = (char) (c[i] ^ 37); break;
				case 3: c[i] = (char) (c[i] ^ 121); break;
				default: c[i] = (char) (c[i] ^ 50);
			}
		}
		string[index] = (new String(c)).intern();
		index = 6;
		c = "".toCharArray();
		for (int i = 0; i < c.length; i++) {
			switch (i % 5) {
				case 0: c[i] = (char) (c[i] ^ 28); break;
				case 1: c[i] = (char) (c[i] ^ 31); break;
				case 2: c[i] = (char) (c[i] ^ 37); break;
				case 3: c[i] = (char) (c[i] ^ 121); break;
				default: c[i] = (char) (c[i] ^ 50);
			}
		}
		string[index] = (new String(c)).intern();
		index = 7;
		c = "".toCharArray();
		for (int i = 0; i < c.length; i++) {
			switch (i % 5) {
				case 0: c[i] = (char) (c[i] ^ 28); break;
				case 1: c[i] = (char) (c[i] ^ 31); break;
				case 2: c[i] = (char) (c[i] ^ 37); break;
				case 3: c[i] = (char) (c[i] ^ 121); break;
				default: c[i] = (char) (c[i] ^ 50);
			}
		}
		string[index] = (new String(c)).intern();
		index = 8;
		c = "".toCharArray();
		for (int i = 0; i < c.length; i++) {
			switch (i % 5) {
				case 0: c[i] = (char) (c[i] ^ 28); break;
				case 1: c[i] = (char) (c[i] ^ 31); break;
				case 2: c[i] = (char) (c[i] ^ 37); break;
				case 3: c[i] = (char) (c[i] ^ 121); break;
				default: c[i] = (char) (c[i] ^ 50);
			}
		}
		string[index] = (new String(c)).intern();
		index = 9;
		c = "".toCharArray();
		for (int i = 0; i < c.length; i++) {
			switch (i % 5) {
				case 0: c[i] = (char) (c[i] ^ 28); break;
				case 1: c[i] = (char) (c[i] ^ 31); break;
				case 2: c[i] = (char) (c[i] ^ 37); break;
				case 3: c[i] = (char) (c[i] ^ 121); break;
				default: c[i] = (char) (c[i] ^ 50);
			}
		}
		string[index] = (new String(c)).intern();
		index = 10;
		c = "".toCharArray();
		for (int i = 0; i < c.length; i++) {
			switch (i % 5) {
				case 0: c[i] = (char) (c[i] ^ 28); break;
				case 1: c[i] = (char) (c[i] ^ 31); break;
				case 2: c[i] = (char) (c[i] ^ 37); break;
				case 3: c[i] = (char) (c[i] ^ 121); break;
				default: c[i] = (char) (c[i] ^ 50);
			}
		}
		string[index] = (new String(c)).intern();
		return string;
	}
}
