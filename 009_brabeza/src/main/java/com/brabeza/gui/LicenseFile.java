/*
 * Reads a path out of a binary file by walking fixed-size and length-prefixed byte blocks, and
 * keeps it as two parts, head and tail; isValid then tests the joined path against several rules.
 * load has to run before isValid, getFullPath or isDirectory2 can give a useful answer, because
 * head and tail start out null. A static block fills the three-entry strings table that holds the
 * marker set and the debug messages. The static methods only pass their arguments through to
 * LicenseFile2.
 */
package com.brabeza.gui;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class LicenseFile {
    /**
     * When true, isValid prints the strings entry for the rule that failed; the static block also
     * leaves it false.
     */
    private static boolean debug = false;
    /**
     * First part of the path as read by load; it stays null until a load gets that far, and
     * isValid treats that case as invalid.
     */
    private String head = null;
    /**
     * Last part of the path; getFullPath appends it to head with no separator in between.
     */
    private String tail = null;
    /**
     * Entry 0 holds the characters allowed as the first character of head; entries 1 and 2 are the
     * messages isValid prints under debug.
     */
    private static final String[] strings;
    static {
        String[] da = new String[3];
        {
            // Each entry is built by XOR-ing every character with a key chosen by its position mod
            // 5, so positions 0 and 5 share a key, and the result is interned.
            int idx = 0;
            String str = "";
            // The state runs -1, 0, 1: each pass stores one entry, and the pass in state 1 ends
            // the loop, so exactly three entries fill da.
            int state = -1;
            do {
                char[] carr = str.toCharArray();
                int ii = 0, ee = carr.length;
                boolean loop;
                // A false loop flag only delays the work by one turn: any non-empty string still
                // reaches the XOR pass, and each character is changed exactly once.
                if (carr.length <= 1) {
                    loop = false;
                } else {
                    loop= true;
                }
                for (;;) {
                    if (loop) {
                        for (int dd = ii;; ) {
                            int ff;
                            switch (ii % 5) {
                                case 0:
                                    ff = 70;
                                    break;
                                case 1:
                                    ff = 8;
                                    break;
                                case 2:
                                    ff = 92;
                                    break;
                                case 3:
                                    ff = 19;
                                    break;
                                default:
                                    ff = 92;
                                    break;
                            }
                            carr[dd] = (char) (carr[dd] ^ ff);
                            if (++ii == ee)
                                break;
                            dd = ii;
                        }
                        // Setting ee to ii makes the bound check on the next turn leave the loop.
                        ee = ii;
                        loop = false;
                        continue;
                    }
                    if (ee <= ii)
                        break;
                    loop = true;
                }
                String interned = new String(carr).intern();
                switch (state) {
                    case 0:
                        da[idx] = interned;
                        ++idx;
                        str = "";
                        state = 1;
                        break;
                    case 1:
                        da[idx] = interned;
                        debug = false;
                        state = -1;
                        break;
                    default:
                        da[idx] = interned;
                        ++idx;
                        str = "";
                        state = 0;
                        break;
                }
            } while (state >= 0);
            strings = da;
        }
    }
    // Reads two zero-terminated strings whose concatenation is the full path
    public void load(String path) {
        // dialogCount is read once; when it is nonzero, the first reading loop returns after a
        // single read, and head and tail keep the values they had.
        int code = AppLogger.dialogCount;
        try {
            // If PathGuard.checkPath throws, one of the catch blocks prints and logs the exception
            // and load returns before the file is opened.
            PathGuard.checkPath(path);
            File file = (new File(path)).getCanonicalFile();
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
            int count = -1;
            // total counts the reads, so the loop below consumes exactly 77 bytes and count holds
            // the 77th. Past end of file read gives -1, and the test after the loop returns on
            // that value.
            int total = 0;
            // Skip the fixed header; its last byte is the length of the next block
            while (total <= 76) {
                count = bis.read();
                total++;
                if (code != 0)
                    return;
                if (code != 0)
                    break;
            }
            // mask is a byte value from 0 to 255, and the next loop reads mask + 1 bytes, so 3
            // skips 4 bytes. The loop then resets skipped to 0 for the following block.
            int mask = count;
            if (count < 0)
                return;
            int skipped = 0;
            while (true) {
                if (skipped <= mask) {
                    count = bis.read();
                    skipped++;
                    if (code != 0)
                        break;
                    if (code == 0)
                        continue;
                }
                skipped = 0;
                break;
            }
            // This skips 21 more bytes. The 21st becomes remaining, a budget that the 8-byte
            // block, the size block and the head's characters all draw down.
            while (skipped <= 20) {
                count = bis.read();
                skipped++;
                if (code != 0)
                    return;
                if (code != 0)
                    break;
            }
            int remaining = count;
            if (count < 0)
                return;
            int step = 0;
            // Reads 8 bytes; the 8th is size, the length of the block that follows.
            while (step < 8) {
                count = bis.read();
                remaining--;
                step++;
                if (code != 0)
                    return;
                if (code != 0)
                    break;
            }
            int size = count;
            if (count < 0)
                return;
            int n = 0;
            // Skips size bytes, and the last byte read becomes head's first character. With size 0
            // that character is the size byte itself, 0, which trim later removes.
            while (n < size) {
                count = bis.read();
                remaining--;
                n++;
                if (code != 0)
                    return;
                if (code != 0)
                    break;
            }
            // The unused part of the 256-byte buffer stays 0, and trim strips those zero bytes. A
            // string longer than 255 bytes overruns the buffer, and the exception it raises is
            // caught and logged.
            byte[] buffer = new byte[256];
            int pos = 0;
            buffer[pos++] = (byte) count;
            int value;
            while (true) {
                // Bytes are appended up to the first zero byte, and each appended byte lowers
                // remaining by one.
                if ((value = bis.read()) != 0) {
                    buffer[pos++] = (byte) value;
                    remaining--;
                    if (code != 0)
                        break;
                    if (code == 0)
                        continue;
                }
                this.head = new String(buffer);
                this.head = this.head.trim();
                break;
            }
            // Worked budget: with 20 from the 21-byte block, 8 for the fixed block, size 5 and an
            // 8-character head, of which 7 bytes are counted after the first, 20 - 8 - 5 - 7 = 0,
            // so reading goes on. Any positive leftover makes load return with tail unchanged.
            if (remaining > 0)
                return;
            // remaining is at most 0 here, so this loop reads nothing and only starts a fresh
            // buffer.
            int k = 0;
            while (true) {
                if (k < remaining) {
                    value = bis.read();
                    k++;
                    if (code != 0)
                        break;
                    if (code == 0)
                        continue;
                }
                buffer = new byte[256];
                pos = 0;
                break;
            }
            // value still holds the zero that ended head, so this second string starts with a 0
            // byte.
            buffer[pos++] = (byte) value;
            int next;
            while (true) {
                if ((next = bis.read()) != 0) {
                    buffer[pos++] = (byte) next;
                    if (code != 0)
                        break;
                    if (code == 0)
                        continue;
                }
                // After the second zero the buffer is replaced, so the string read between the
                // first and second terminators is dropped. The byte after that zero opens tail.
                next = bis.read();
                buffer = new byte[256];
                pos = 0;
                break;
            }
            buffer[pos++] = (byte) next;
            int last;
            // tail runs up to the third zero byte, and trim below removes the padding zeros.
            while ((last = bis.read()) != 0) {
                buffer[pos++] = (byte) last;
                if (code != 0)
                    return;
                if (code != 0)
                    break;
            }
            this.tail = new String(buffer);
            this.tail = this.tail.trim();
            return;
        } catch (IOException ie) {
            System.out.println(ie);
            AppLogger.logError(ie.getMessage());
            return;
        } catch (Exception ex) {
            System.out.println(ex);
            AppLogger.logError(ex.getMessage());
            return;
        }
    }
    /**
     * Applies its rules in order: a head is present, head's first character is in strings[0],
     * characters 1 to 2 of head match the separator string, no keyword occurs in the full path,
     * and every character is printable ASCII. The first rule that fails returns false.
     */
    public boolean isValid() {
        int dc = AppLogger.dialogCount;
        String path = getFullPath();
        if (path == null || head == null)
            return false;
        String markers = strings[0];
        // The first character is lower-cased, so an upper-case letter passes whenever its
        // lower-case form is in strings[0].
        String startChar = this.head.substring(0, 1).toLowerCase();
        if (markers.indexOf(startChar) < 0) {
            if (debug)
                System.out.println(strings[2]);
            return false;
        }
        String drivePart = this.head.substring(1, 3);
        String expected = "" + File.separator;
        if (!drivePart.equals(expected)) {
            if (debug)
                System.out.println(strings[1]);
            return false;
        }
        boolean found = false;
        String[] keywords = { "", "", "", "", "", "", "" };
        path = getFullPath();
        for (String kw : keywords) {
            if (dc != 0) {
                path = getFullPath();
                if (dc != 0)
                    break;
            }
            int idx = path.indexOf(kw);
            if (idx >= 0) {
                found = true;
                if (dc != 0)
                    break;
            }
        }
        // A keyword found anywhere in the joined path rejects the whole path.
        if (found)
            return false;
        // Only characters from space (0x20) to tilde (0x7E) pass; a tab, a newline or any
        // non-ASCII character makes the path invalid.
        char[] chars = getFullPath().toCharArray();
        for (char c : chars) {
            if (dc != 0)
                return ((c & 0x1) != 0);
            if (c < ' ' || c > '~') {
                return false;
            }
        }
        return true;
    }
    /**
     * Joins the parts with +, so before load sets them, a missing part shows up as the text null.
     */
    public String getFullPath() {
        return this.head + this.tail;
    }
    /**
     * Asks the file system whether the joined path names an existing directory; a missing path or
     * a plain file gives false.
     */
    public boolean isDirectory2() {
        String path = getFullPath();
        File f = new File(path);
        return f.isDirectory();
    }

    // The licence key checks under the names the 045 version's startup check (AppConfig) uses:
    // the key checks of LicenseFile2.

    /** True when the licence file at the path can be read. */
    public static boolean isValidFormat(String licenseFile) {
        return LicenseFile2.isReadable(licenseFile);
    }

    /** The key stored in the licence file, or "" when there is none. */
    public static String readContents(String licenseFile) {
        return LicenseFile2.readLicense(licenseFile);
    }

    /** True when the key passes the checks and carries the product (0 the viewer). */
    public static boolean checkProduct(String licenseKey, int product) {
        return LicenseFile2.verifyFeature(licenseKey, product);
    }

    /**
     * Forwards the key unchanged to LicenseFile2.isExpired.
     */
    public static boolean isExpired(String licenseKey) {
        return LicenseFile2.isExpired(licenseKey);
    }

    /** True when the key is a time-limited one whose end date has come (as LicenseFile2.isCurrent). */
    public static boolean isTrial(String licenseKey) {
        return LicenseFile2.isCurrent(licenseKey);
    }
}
