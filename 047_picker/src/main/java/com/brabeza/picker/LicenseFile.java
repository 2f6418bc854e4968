package com.brabeza.picker;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class LicenseFile {
	// directory part of filepath.
	private String            dirPart  = null;

	// filename part of filepath.
	private String            filePart = null;

	/** Enables diagnostic output */
	private static boolean    debug;

	private static final String[] encodedStrings = {
	    fromKeyedChars("".toCharArray()), fromKeyedChars("".toCharArray()), fromKeyedChars("".toCharArray())
	};

	static {
		debug = false;
	}

	// Reads the directory part and the file part of a path stored in the given file.
	public void readHeader(String filepath) {
	    boolean k = ErrorLog.flag;
		try {
			BufferedInputStream reader = new BufferedInputStream(new FileInputStream(filepath));
			int c = -1;
			int i;
			// skip the fixed-size header
			for (i = 0; i <= 76; i++) {
				c = reader.read();
				if ( ( k ) ) return;
			}

			if (c < 0)
				return;
			// skip a block whose length is the last header byte
			int skipLength = c;
			for (i = 0; i <= skipLength; i++) {
				c = reader.read();
				if ( ( k ) ) break;
			}

			for (i = 0; i <= 20; i++) {
				c = reader.read();
				if ( ( k ) ) return;
			}
			// number of bytes left in the record
			int colLengths = c;
			if (c < 0)
				return;

			for (i = 0; i < 8; i++) {
				c = reader.read();
				colLengths--;
				if ( ( k ) ) return;
			}
			int fieldLength = c;
			if (c < 0)
				return;

			for (i = 0; i < fieldLength; i++) {
				c = reader.read();
				colLengths--;
				if ( ( k ) ) return;
			}

			byte[] data = new byte[256]; // 0-255
			int j = 0;
			data[j++] = (byte) c;

			// the directory part ends with a zero byte
			while (((c = reader.read()) != 0)) {
				if (c < 0 || j >= data.length)
					return;
				data[j++] = (byte) c;
				colLengths--;
				if ( ( k ) ) break;
			}
			dirPart = new String(data);
			dirPart = dirPart.trim(); // strip (noise) chars

			if (colLengths > 0)
				return;
			for (i = 0; i < colLengths; i++) {
				c = reader.read();
				if ( ( k ) ) break;
			}
			data = new byte[256]; // 0-255
			j = 0;

			data[j++] = (byte) c;
			// skip the zero-terminated field before the file part
			while (((c = reader.read()) != 0)) {
				if (c < 0 || j >= data.length)
					return;
				data[j++] = (byte) c;
				if ( ( k ) ) break;
			}
			c = reader.read(); // store read value
			data = new byte[256]; // 0-255
			j = 0;

			data[j++] = (byte) c;
			// the file part ends with a zero byte
			while (((c = reader.read()) != 0)) {
				if (c < 0 || j >= data.length)
					return;
				data[j++] = (byte) c;
				if ( ( k ) ) return;
			}

			filePart = new String(data);
			filePart = filePart.trim(); // strip (noise) chars

		}
		catch (IOException ioe) {
			System.out.println(ioe);
			ErrorLog.write(ioe.getMessage());
		}
		catch (Exception ex) {
			System.out.println(ex);
			ErrorLog.write(ex.getMessage());
		}
	}

	/** Returns the full path from dirpart and filepart */
	public String getPath() {
		return (dirPart + filePart);
	}

	// Test for valid local path: quick & dirty:
	public boolean isValidPath() {
	    boolean k = ErrorLog.flag;
		if (getPath() == null || dirPart == null) {
			return false;
		}

		if (encodedStrings[2].indexOf(dirPart.substring(0, 1).toLowerCase()) < 0) {
			if (LicenseFile.debug)
				System.out.println(encodedStrings[1]);
			return false;
		}

		if (!dirPart.substring(1, 3).equals("" + File.separator)) {
			if (LicenseFile.debug)
				System.out.println(encodedStrings[0]);
			return false;
		}

		String paths[] = { "", "", "", "", "", "", "" };
		for (String val : paths) {
			if ( ( k ) ) break;
			if (getPath().indexOf(val) >= 0)
				return false;
		}
		// only printable ASCII characters are accepted
		for (char c_1 : getPath().toCharArray()) {
			if (k) return ( (c_1 & 1) != 0);
			if (c_1 < ' ' || c_1 > '~')
				return false;
		}
		return true;
	}

	// Test directory status of this filepath.
	public boolean isDirectory2() {
		return (new File(getPath()).isDirectory());
	}

	private static String fromKeyedChars(char[] chars) {
		for (int i = 0, len = chars.length; i < len; i++)	{
			switch (i % 5)
				{
				case 0: {
					chars[i] ^= 69;
					break;
				}
				case 1: {
					chars[i] ^= 96;
					break;
				}
				case 2: {
					chars[i] ^= 51;
					break;
				}
				case 3: {
					chars[i] ^= 17;
					break;
				}
				default:
					chars[i] ^= 98;
				}
			}

		return new String(chars).intern();
		}
}
