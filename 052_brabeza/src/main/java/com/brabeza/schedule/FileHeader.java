/*
 * Reads a binary header from a file to pull out two NUL-terminated strings, a root part and a name
 * part, whose concatenation getPath returns, and checks that path for a plausible shape. readFile
 * walks the stream byte by byte: it skips fixed-length runs, uses bytes read at set points as
 * counts for further skips, then collects the two strings. Any exception is printed and logged and
 * ends the read. isValid and isDirectory2 work on whatever readFile managed to set.
 */
package com.brabeza.schedule;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileHeader {
    /**
     * Stays null until readFile reaches the first 0 byte; isValid returns false while it is null.
     */
    private String rootPart = null;
    private String namePart = null;
    /**
     * When true, isValid prints the matching message before returning false.
     */
    private static boolean verbose;

    /**
     * Decoded once at class load; the first entry holds the allowed leading characters of
     * rootPart, and the other two are printed by isValid on failure.
     */
    private static final String[] messages;

    static {
        String[] strings = new String[3];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        messages = strings;
        verbose = false;
    }

    /**
     * XORs each character with one of five masks picked by its index mod 5, so decoding the result
     * again gives back the input; the result is interned.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 36;
                    break;
                case 1:
                    mask = 79;
                    break;
                case 2:
                    mask = 113;
                    break;
                case 3:
                    mask = 35;
                    break;
                default:
                    mask = 97;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    public void readFile(String filename) {
        boolean debugMode = Logger2.debugMode;
        try {
            BufferedInputStream is = new BufferedInputStream(new FileInputStream(filename));
            int i;
            byte[] readBytes = null;
            int j = 0;

            // Reads 77 bytes (k runs 0 through 76), and the last one read becomes the count for
            // the next skip.
            i = -1;
            for (int k = 0; k <= 76 ; k++) {
                i = is.read();
                if (debugMode) {
                    return;
                }
            }
            int count = i;
            // A negative value means the stream ended, so nothing is parsed.
            if (i < 0) {
                return;
            }
            // The inclusive bound skips count+1 bytes; a count of 4 consumes 5 bytes.
            for (int k = 0; k <= count ; k++) {
                i = is.read();
                if (debugMode) {
                    break;
                }
            }

            // Reads 21 more bytes, and the last becomes j, the running budget that later reads
            // decrement.
            for (int k = 0; k <= 20 ; k++) {
                i = is.read();
                if (debugMode) {
                    return;
                }
            }
            j = i;
            if (i < 0) {
                return;
            }
            //then skip 8 bytes
            for (int k = 0; k < 8; k++) {
                i = is.read();
                --j;
                if (debugMode) {
                    return;
                }
            }
            // The eighth byte of the previous run gives cbFile; after that many more bytes, the
            // last byte read stays in i and starts the root string.
            int cbFile = i;

            if (i < 0) {
                return;
            }
            for (int k = 0; k < cbFile; k++) {
                i = is.read();
                --j;
                if (debugMode) {
                    return;
                }
            }

            //read pathname until null is reached, create string
            readBytes = new byte[256];
            int i1 = 0;
            // Seeds the buffer with the byte already held in i, so the root string begins with it.
            readBytes[i1++] = (byte) i;
            // Collects bytes up to a 0 byte; trim then strips the trailing NUL padding of the
            // 256-byte buffer. More than 255 bytes overflows the buffer and ends the read in the
            // generic catch.
            for(;;) {
                i = is.read();
                if (i == 0) {
                    rootPart = new String(readBytes);
                    rootPart = rootPart.trim();
                    break;
                }
                readBytes[i1++] = (byte) i;
                j--;
                if (debugMode) {
                    break;
                }
            }

            // Parsing continues only when the budget j is zero or negative, so the skip loop below
            // runs no iterations.
            if (j > 0) {
                return;
            }
            for (int k = 0; k < j; k++) {
                i = is.read();
                if (debugMode) {
                    break;
                }
            }

            // reset, read second string
            readBytes = new byte[256];
            int i2 = 0;
            // Starts the second buffer with the last byte read.
            readBytes[i2++] = (byte) i;
            //skip to the next null
            for (;;) {
                // Reads to the end of the current string, then reads the byte after its 0 and
                // empties the buffer so the name collects from there.
                i = is.read();
                if (i == 0) {
                    i = is.read();
                    readBytes = new byte[256];
                    i2 = 0;
                    break;
                }
                readBytes[i2++] = (byte) i;
                if (debugMode) {
                    break;
                }
            }
            // The byte read just after that 0 becomes the first character of the name part.
            readBytes[i2++] = (byte) i;
            //read second string until null
            for (;;) {
                // Collects the name until the next 0 byte.
                i = is.read();
                if (i == 0) {
                    break;
                }
                readBytes[i2++] = (byte) i;
                if (debugMode) {
                    return;
                }
            }
            // Set only once the second string is complete; trim removes the NUL padding.
            namePart = new String(readBytes);
            namePart = namePart.trim();
        } catch (IOException e) {
            // Returning here leaves rootPart set if the first string was already read.
            System.out.println(e);
            Logger2.logInfo(e.getMessage());
            return;
        } catch (Exception ee) {
            System.out.println(ee);
            Logger2.logInfo(ee.getMessage());
            return;
        }
    }

    public String getPath() {
        // String concatenation turns a null part into the text null, so this never returns null.
        return rootPart + namePart;
    }

    /**
     * Accepts only when the lowercased first character of rootPart occurs in messages[0],
     * characters 1 and 2 of rootPart equal the separator string, no token occurs in the path, and
     * every character is printable ASCII. A rootPart shorter than three characters makes substring
     * throw.
     */
    public boolean isValid() {
        boolean debugMode = Logger2.debugMode;

        String filename = getPath();
        if (filename == null || rootPart == null) {
            return false;
        }

        if (messages[0].indexOf(rootPart.substring(0, 1).
                toLowerCase()) < 0) {
            if (verbose) {
                System.out.println(messages[1]);
            }
            return false;
        }
        if (!rootPart.substring(1, 3).equals("" + File.separator)) {
            if (verbose) {
                System.out.println(messages[2]);
            }
            return false;
        }

        String[] UNC_SERVERTOKENS = new String[]{
                "",
                "",
                "",
                "",
                "",
                "",
                ""};
        // Any token found anywhere in the path rejects it.
        for (String p : UNC_SERVERTOKENS) {
            if (debugMode) {
                break;
            }
            if (getPath().indexOf(p) >= 0) {
                return false;
            }
        }
        String str = getPath();
        for (char c : str.toCharArray()) {
            if (debugMode) {
                return (c & 1) != 0;
            }
            // Rejects anything outside 32 to 126, such as a tab (9) or é (233).
            if (c < 32 || c > 126) {
                return false;
            }
            if (debugMode) {
                break;
            }
        }
        return true;
    }

    public boolean isDirectory2() {
        // File.isDirectory is false both for a plain file and for a path that does not exist.
        return new File(getPath()).isDirectory();
    }
}
