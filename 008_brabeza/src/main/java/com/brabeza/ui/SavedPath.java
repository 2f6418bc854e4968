/*
 * Pulls a two-part path out of a binary file by reading it byte by byte. It skips fixed-length
 * blocks and blocks whose length comes from a byte just read, and keeps two zero-terminated
 * strings as head and tail. getPath joins them; isValid checks the joined path; isDirectory2 asks
 * the file system about it. Each method samples Logger2.state once at its start, and a nonzero
 * value makes the loops stop early. Any part not reached keeps its null value.
 */
package com.brabeza.ui;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

// Reads a path stored in a binary file as a head and a tail part

public class SavedPath {
    // First part of the path
    private String head = null;

    // Last part of the path
    private String tail = null;


    /**
     * Gates the diagnostic prints in isValid; the static initializer sets it to false again.
     */
    private static boolean verbose = false;

    /**
     * Three entries: two diagnostic messages at indexes 0 and 2, and at index 1 the text that the
     * drive letter is searched in.
     */
    private static final String[] lookup;

    public void loadFromFile(String fileName) {
        int state = Logger2.state;
        BufferedInputStream bis = null;
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(fileName);
            bis = new BufferedInputStream(fis);
            int c = -1;
            // The bound is inclusive, so this reads 77 bytes, and the last one, at offset 76,
            // becomes the length of the next block.
            for (int i = 0; i <= 76; i++) {
                c = bis.read();
                if (state != 0) {
                    return;
                }
            }

            int numBytesNext = c;

            // read returns -1 at end of stream, so a file shorter than 77 bytes ends the load with
            // nothing set.
            if (c < 0) {
                return; // no valid file found
            }

            // The bound is inclusive, so a length byte of 4 skips 5 bytes.
            for (int i = 0; i <= numBytesNext; i++) {
                c = bis.read();
                if (state != 0) {
                    return;
                }
            }

            // Twenty-one more bytes are read; the last one starts the countdown of bytes left in
            // the following region.
            for (int i = 0; i <= 20; i++) {
                c = bis.read();
                if (state != 0) {
                    return;
                }
            }

            int numBytesNext2 = c;
            if (c < 0) {
                return; // no valid file found
            }

            // Each byte read from here on lowers that countdown; the eighth one gives the number
            // of bytes to drop before the head.
            for (int i = 0; i < 8; i++) {
                c = bis.read();
                numBytesNext2--;

                if (state != 0) {
                    return;
                }
            }

            int numBytesHead = c;

            if (c < 0) {
                return; // no valid file found
            }

            for (int i = 0; i < numBytesHead; i++) // drop all those bytes
            {
                c = bis.read();
                numBytesNext2--;

                if (state != 0) {
                    return;
                }
            }


            // read the zero-terminated head of the path
            byte[] buf = new byte[256];
            int len = 0;
            // The head starts with the last byte read so far; when numBytesHead is 0, that is the
            // length byte itself.
            buf[len++] = (byte) c;

            // At end of stream read returns -1, which is not zero, so bytes keep being stored
            // until the 256-byte buffer overflows; the exception is then logged by the catch below
            // and head stays null.
            while (true) {
                c = bis.read();
                if (c != 0) {
                    buf[len++] = (byte) c;
                    numBytesNext2--;
                    if (state != 0) {
                        break;
                    }

                } else {
                    // Decodes all 256 bytes with the platform default charset; the trailing zero
                    // bytes are at or below space, so trim removes them.
                    head = new String(buf);
                    // trim drops the zero padding
                    head = head.trim();
                    break;
                }

            }

            // Loading goes on to the tail only when the countdown has reached zero or below;
            // otherwise tail stays null.
            if (numBytesNext2 > 0) {
                return;
            }


            // skip the remaining bytes
            for (int i = 0; i < numBytesNext2; i++) {
                c = bis.read();
                if (state != 0) {
                    break;
                }
            }

            // skip the next zero-terminated string
            buf = new byte[256];
            len = 0;
            buf[len++] = (byte) c;

            while (true) {
                c = bis.read();
                if (c != 0) {
                    buf[len++] = (byte) c;
                    if (state != 0) {
                        break;
                    }
                } else {
                    // The byte after the terminator is read now and becomes the first byte of the
                    // tail in a fresh buffer.
                    c = bis.read();
                    buf = new byte[256];
                    len = 0;
                    break;
                }
            }

            // read the zero-terminated tail of the path
            buf[len++] = (byte) c;

            while (true) {
                c = bis.read();
                if (c != 0) {
                    buf[len++] = (byte) c;
                    if (state != 0) {
                        return;
                    }
                } else {
                    break;
                }
            }

            tail = new String(buf);

            tail = tail.trim();
        } // end try IOException
        catch (IOException ioe) {
            System.out.println(ioe);
            Logger2.log(ioe.getMessage());
        } catch (Exception e) {
            System.out.println(e);
            Logger2.log(e.getMessage());
        }
    }

    public String getPath() {
        // Concatenation turns a null part into the text null, so head "ab" with tail null gives
        // "abnull".
        return head + tail; // no checks yet
    }

	public boolean isValid() {
		int state = Logger2.state;
		String path = getPath();
		// The joined path is never null, so in practice the head check decides this case.
		if (path == null || head == null) {
			return false;
		}

		// An empty head makes substring throw here, and isValid does not catch it.
		String letter = head.substring(0, 1).toLowerCase();
        if (lookup[1].indexOf(letter) < 0) {
			if (verbose) {
                System.out.println(lookup[0]);
			}

			return false;
		}

		// this would be in the second slot of the path
		String colon = head.substring(1, 3);

		if (!(colon.equals("" + File.separator))) {
			if (verbose) {
                System.out.println(lookup[2]);
			}
			return false;
		}


        String[] invalidChars = new String[]{"", "", "", "", "", "", ""};


		for (int j = 0; j < invalidChars.length; j++) {
			if (state != 0) {
				break;
			}
			if (path.indexOf(invalidChars[j]) >= 0) {
				return false;
			}
		}

		// check for other invalid characters

		char[] pathChars = path.toCharArray();
		for (int j = 0; j < pathChars.length; j++) {
			char c = pathChars[j];
			if (state != 0) {
				// When the state is nonzero, the result is the lowest bit of the current char, so
				// 'a' (97) gives true and 'b' (98) gives false.
				return (c & 1) != 0;
			}

			// Only printable ASCII 32 to 126 passes; a tab (9) or a char such as 233 fails the
			// path.
			if (c < 32 || c > 126) // non printable ASCII characters
			{
				return false;
			}
		}

		return true;
	}

    static {
        String[] words = new String[3];
        String[] s2 = words;
        int n = 0;
        String currentWord = "";
        // The default branch fills index 0, case 0 fills index 1, and case 1 fills index 2, then
        // publishes the array and sets verbose.
        char c = 65535;

        outer:
        while (true) {
            String xorToString = xorToString(currentWord.toCharArray());
            switch (c) {
                case 0:
                    s2[n] = xorToString;
                    n = 2;
                    currentWord = "";

                    c = 1;
                    break;
                case 1:
                    s2[n] = xorToString;
                    lookup = words;
                    verbose = false;
                    break outer;
                default:
                    s2[n] = xorToString;
                    n = 1;
                    currentWord = "";

                    c = 0;
            }
        }
    }

    /**
     * Key cycle 110, 121, 124, 107, 74 over char positions mod 5; the result is interned.
     */
    private static String xorToString(char[] chars) {
        int i = 0,
                len = chars.length;

        int key;
        do {
            switch (i % 5) {
                case 0:
                    key = 110;
                    break;
                case 1:
                    key = 121;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 107;
                    break;
                default:
                    key = 74;
            }

            chars[i] ^= key;
            i++;
        } while (i < len);

        return new String(chars).intern();
    }

    public boolean isDirectory2() {
        // Reports false for a path that does not exist; a null head or tail becomes part of the
        // text tested.
        return (new File(getPath())).isDirectory();
    }

}
