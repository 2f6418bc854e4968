/*
 * Pulls two strings out of a binary file header and joins them into a key that can be checked and
 * tested as a directory path. load walks the header with fixed skips and with lengths taken from
 * header bytes. It stores the first text field in prefix and a later one in suffix. getKey
 * concatenates them, and isValid and isDirectory2 work on that key, so load must run first. Read
 * failures are printed and shown through Dialogs.info instead of being thrown.
 */
package com.brabeza.ui;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileInfo {

    /**
     * Stays null until load reaches the matching field; getKey renders a null part as "null".
     */
    private String prefix = null;
    private String suffix = null;

    /**
     * When true, isValid prints a message naming the rule that rejected the key.
     */
    private static boolean verbose=false;

    private static final String[] TEXT = { decode(""), decode(""), decode("") };

    // Reads two null-terminated strings from fixed offsets of the file header.
    public void load(String fname) {
        boolean f = Dialogs.verbose;
        try {
            BufferedInputStream r = new BufferedInputStream(
                    new FileInputStream(fname));
            int j = -1;

            // Reads 77 bytes (offsets 0 to 76). j ends as the byte at offset 76, which gives the
            // length of the block skipped next.
            int i = 0;
            while (i <= 76) {
                j = r.read();
                i++;
                if (f) {
                    return;
                }
                if (f) {
                    break;
                }
            }
            // read returns -1 at end of file, so a file shorter than 77 bytes leaves both strings
            // null.
            if (j < 0) {
                return;
            }
            i = 0;
            // The bound is inclusive, so this skips j + 1 bytes: a length byte of 3 skips 4 bytes.
            while (i <= j) {
                r.read();
                i++;
                if (f) {
                    break;
                }
                if (f) {
                    continue;
                }
            }
            i = 0;
            // Reads 21 more bytes. The last one becomes remaining, a count that each byte read on
            // the way to and through the prefix decrements.
            while (i <= 20) {
                j = r.read();
                i++;
                if (f) {
                    return;
                }
                if (f) {
                    break;
                }
            }
            if (j < 0) {
                return;
            }
            int remaining = j;
            i = 0;
            // Reads eight bytes; the eighth is the number of bytes to pass over before the prefix
            // text starts.
            while (i < 8) {
                j = r.read();
                remaining--;
                i++;
                if (f) {
                    return;
                }
                if (f) {
                    break;
                }
            }
            if (j < 0) {
                return;
            }
            int k = j;
            i = 0;
            while (i < k) {
                j = r.read();
                remaining--;
                i++;
                if (f) {
                    return;
                }
                if (f) {
                    break;
                }
            }
            // The last byte read above is the first character of the prefix, so it is stored
            // before the loop reads on to the zero terminator.
            byte buf[] = new byte[256];
            int l = 0;
            buf[l++] = (byte) j;
            while (true) {
                j = r.read();
                if (j == 0) {
                    break;
                }
                buf[l++] = (byte) j;
                remaining--;
            }
            // new String decodes all 256 bytes with the default charset; trim then strips the
            // unused trailing zero bytes along with any surrounding spaces.
            prefix = new String(buf);
            prefix = prefix.trim();
            // When the header count is not used up, load stops here and suffix stays null.
            if (remaining > 0) {
                return;
            }
            i = 0;
            while (i < remaining) {
                j = r.read();
                i++;
                if (f) {
                    break;
                }
                if (f) {
                    continue;
                }
            }
            // This string is read only to move past it; buf is replaced before anything uses it.
            buf = new byte[256];
            l = 0;
            buf[l++] = (byte) j;
            while (true) {
                j = r.read();
                if (j == 0) {
                    break;
                }
                buf[l++] = (byte) j;
                if (f) {
                    break;
                }
                if (f) {
                    continue;
                }
            }
            // The byte after that terminator starts the suffix, which is read the same way up to
            // its zero byte.
            j = r.read();
            buf = new byte[256];
            l = 0;
            buf[l++] = (byte) j;
            while (true) {
                j = r.read();
                if (j == 0) {
                    break;
                }
                buf[l++] = (byte) j;
                if (f) {
                    return;
                }
            }
            suffix = new String(buf);
            suffix = suffix.trim();
        } catch (IOException e) {
            System.out.println(e);
            Dialogs.info(e.getMessage());
        } catch (Exception e) {
            System.out.println(e);
            Dialogs.info(e.getMessage());
        }
    }

    public String getKey() {
        return prefix + suffix;
    }

    public boolean isValid() {
        boolean f = Dialogs.verbose;
        String s = getKey();
        // Without a loaded prefix the key cannot be valid.
        if (s == null || prefix == null) {
            return false;
        }
        if (TEXT[0]
                .indexOf(prefix.substring(0, 1).toLowerCase()) < 0) {
            if (verbose) {
                System.out.println(TEXT[2]);
            }
            return false;
        }
        String s1 = prefix.substring(1, 3);
        if (!s1.equals("" + File.separator)) {
            if (verbose) {
                System.out.println(TEXT[1]);
            }
            return false;
        }
        String invalidChars[] = { "", "", "", "", "", "", "" };
        for (String invalidChar : invalidChars) {
            s = getKey();
            if (f) {
                break;
            }
            int j = s.indexOf(invalidChar);
            if (j >= 0) {
                return false;
            }
        }

        // Final rule: every character of the key must be printable ASCII, space through tilde. For
        // example, a tab or a byte above 126 rejects the key.
        s = getKey();
        char t[] = s.toCharArray();
        for (char i : t) {
            char c = i;
            if (f) {
                return (c & 1) != 0;
            }
            if (c < ' ' || c > '~') {
                return false;
            }
        }
        return (1 & 1) != 0;
    }

    /**
     * True only when the key names an existing directory. A key with a null part contains the text
     * "null" and is tested as such.
     */
    public boolean isDirectory2() {
        File s = new File(getKey());
        return s.isDirectory();
    }

    // Deciphers an encoded string constant.
    private static String decode(String s) {
        // XORs each char with a key that cycles through five values by position and interns the
        // result.
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 2;
                    break;
                case 2:
                    key = 122;
                    break;
                case 3:
                    key = 114;
                    break;
                default:
                    key = 92;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        return new String(cs).intern();
    }
}
