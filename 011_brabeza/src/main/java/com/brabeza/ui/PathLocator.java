/*
 * Reads a root name and a folder name from fixed offsets in a binary file and checks their
 * concatenation as a path. loadFromFile reads byte by byte: it skips a 77-byte header, skips a run
 * whose length is the last byte read, then reads zero-terminated strings into the root and folder
 * fields. getPath, isValidPath and isExistingDirectory all read those fields, so loadFromFile must
 * run first.
 */
package com.brabeza.ui;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import com.brabeza.spv.AppLog;

public class PathLocator {
	private String root = null;
	private String folder = null;

	private static boolean verbose;

	private static final String messages[];

	static {
		messages = new String[] { decode(""), decode(""), decode("") };
		verbose = false;
	}

	public void loadFromFile(String pathName) 
	{
		// When AppLog.flag is nonzero, the header loop returns after its first byte, leaving both
		// fields null.
		boolean flag = AppLog.flag != 0;
		try
		{
			BufferedInputStream  input
			= new BufferedInputStream(new FileInputStream(pathName));
			// skip uninteresting values...
			int i = -1;
			int k = 0;
			// Runs for k from 0 to 76, so 77 bytes are read and i keeps the last one.
			while (k <= 76) {
				i = input.read();
				k++;
				if (flag) {
					return;
				}
			}
			// read path length
			int pathLen = i;
			// A read of -1 means end of stream, so the method stops and root and folder keep their
			// old values.
			if (i < 0) {
				return;
			}
			int l = 0;
			// The bound is inclusive, so pathLen + 1 bytes are consumed; for example, 10 consumes
			// 11.
			while (l <= pathLen) {
				i = input.read();
				l++;
			}

			// skip
			l = 0;
			while (l <= 20) {
				i = input.read();
				l++;
			}
			int remaining = i;
			if (i < 0) {
				return;
			}
			// skip
			for (int m = 0; m < 8; m++) {
				i = input.read();
				remaining--;
			}
			// get root name length
			int rootLen = i;
			if (i < 0) {
				return;
			}
			// The last skipped byte stays in i and becomes the first character of root.
			for (int m = 0; m < rootLen; m++) {
				i = input.read();
				remaining--;
			}
			byte inputBytes[] = new byte[256];
			int count = 0;
			inputBytes[count++] = (byte)i;
			int read;
			while ((read = input.read()) != 0) {
				inputBytes[count++] = (byte)read;
				remaining--;
			}

			// The buffer is zero-padded, and trim strips those NUL characters along with spaces.
			root = new String(inputBytes);
			root = root.trim();

			// skip
			if (remaining > 0) {
				// Only a zero or negative count gets past here, so the skip loop below reads
				// nothing.
				return;
			}
			for (int m = 0; m < remaining; m++) {
				read = input.read();
			}
			inputBytes = new byte[256];
			count = 0;
			inputBytes[count++] = (byte)read;
			// Reads a zero-terminated string and discards it.
			while ((read = input.read()) != 0) {
				inputBytes[count++] = (byte)read;
			}

			// get folder name
			read = input.read();
			inputBytes = new byte[256];
			count = 0;
			inputBytes[count++] = (byte)read;
			while ((read = input.read()) != 0) {
				inputBytes[count++] = (byte)read;
			}

			folder = new String(inputBytes);
			folder = folder.trim();
		}
		catch (IOException e) 
		{
			// Both handlers print and log the error. A field already set keeps its value.
			System.out.println(e);
			AppLog.logInfo(e.getMessage());
		} 
		catch (Exception e) 
		{
			System.out.println(e);
			AppLog.logInfo(e.getMessage());
		}
	}
	public String getPath() {
		// A null field is concatenated as the text "null".
		return root + folder; 
	}
	public boolean isValidPath() 
	{
		boolean flag = AppLog.flag != 0;
		if ((getPath()) == null || root == null)
			return false;
		// The first character of root, lowercased, must occur in messages[2].
		if (messages[2].indexOf(
				root.substring(0, 1).toLowerCase()) < 0)
		{
			if (verbose)
				System.out.println(messages[1]);
			return false;
		}
		// If root is shorter than three characters, substring throws here.
		if (!root.substring(1, 3).equals("" + File.separator))
		{
			if (verbose)
				System.out.println(messages[0]);
			return false;
		}

		String strs[] = {"", "", "", "", "", "", ""};
		String s = getPath();
		// If any entry of strs occurs anywhere in the path, the path is rejected.
		for (int l = 0; l < strs.length; l++)
		{
			s = getPath();
			if (flag)
				break;
			if (s.indexOf(strs[l]) >= 0)
			{
				return false;
			}
		}

		// only printable ASCII characters are accepted
		char ac1[] = s.toCharArray();
		for (int i1 = 0; i1 < ac1.length; i1++)
		{
			char c = ac1[i1];
			if (flag)
				return (c & 1) != 0;
			// Rejects anything outside 0x20 to 0x7E, such as a tab or an accented letter.
			if (c < ' ' || c > '~')
				return false;
		}
		return true;
	}
	public boolean isExistingDirectory() {
		// isDirectory returns false when the path is missing or is a plain file.
		return (new File(getPath())).isDirectory();
	}

	// strings are stored XOR-masked
	private static String decode(String s) {
		char ac[] = s.toCharArray();
		for (int k = 0; k < ac.length; k++)
		{
			int key;
			switch (k % 5)
			{
			case 0:
				key = 52;
				break;
			case 1:
				key = 104;
				break;
			case 2:
				key = 99;
				break;
			case 3:
				key = 36;
				break;
			default:
				key = 48;
				break;
			}
			ac[k] = (char)(ac[k] ^ key);
		}
		return (new String(ac)).intern();
	}
}
