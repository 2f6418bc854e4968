/*
 * Keeps the most recently used file paths, newest first, up to MAX_SIZE entries. A new path evicts
 * the oldest entry when the list is full and returns true; a known path moves to the front and
 * returns false.
 */
package com.brabeza.spv;

import java.util.LinkedList;

public class MRUCache {

	private static LinkedList mrulist = new LinkedList();
	public static int MAX_SIZE = 4;

	private MRUCache() {
	}

	public static boolean putFile(String mruPathName) {
		if (!mrulist.contains(mruPathName)) {
			synchronized (mrulist) {
				if (mrulist.size() >= MAX_SIZE) {
					mrulist.removeLast();
				}
				mrulist.addFirst(mruPathName);
			}
			return true; // added
		} else {
			// move to the top
			synchronized (mrulist) {
				mrulist.remove(mruPathName);
				mrulist.addFirst(mruPathName);
			}
			return false; // not added
		}
	}

	public static Object[] getFiles() {
		return mrulist.toArray();
	}
}
