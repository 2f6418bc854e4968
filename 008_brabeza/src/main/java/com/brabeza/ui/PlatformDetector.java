/*
 * Works out the host operating system from one system property, testing its value for substrings
 * held in a string table that the static block builds. Static initialization finishes before any
 * instance exists, so the os field initializer can call detectOs, and getOs then returns that
 * single result. The checks run in a fixed order, with Unix as the fallback when nothing matches.
 */
package com.brabeza.ui;

import com.brabeza.spv.prf.OperatingSystem;

public class PlatformDetector {

    private OperatingSystem os = detectOs();

    private static final String[] strings;

    private OperatingSystem detectOs() {

        // When this flag is false, each matching check returns at once. When it is true, no check
        // returns, each assignment is overwritten, and the method always ends at the final Unix
        // assignment.
        boolean flowFlag = Config.flowFlag;
        OperatingSystem ret;

        String s = System.getProperty(strings[1]);

        boolean vista = s.contains(strings[4]);
        boolean vistaAlt = s.contains(strings[2]);
        boolean windows = s.contains(strings[5]);
        boolean mac = s.contains(strings[3]);
        boolean linux = s.contains(strings[0]);

        // Order matters: both Vista tests come before the general Windows test, so a value
        // containing both substrings maps to WindowsVista, not Windows.
        if (vista) {
            ret=OperatingSystem.WindowsVista;
            if (!flowFlag) return ret;
        }

        if (vistaAlt) {
            ret=OperatingSystem.WindowsVista;
            if (!flowFlag) return ret;
        }


        if (windows) {
            ret=OperatingSystem.Windows;
            if (!flowFlag) return ret;
        }

        if (mac) {
            ret=OperatingSystem.Mac;
            if (!flowFlag) return ret;
        }

        if (linux) {
            ret=OperatingSystem.Linux;
            if (!flowFlag) return ret;
        }

        ret=OperatingSystem.Unix;
        return ret;
    }

    public OperatingSystem getOs() {
        return os;
    }

    static {
        String[] t = new String[6];
        decode(t, 0, "");
        strings = t;
    }

    // Fills the string table entry by entry, starting at the given position.
    private static void decode(String[] t, int pos, String s) {
        // Each case stores its slot and recurses with the next position and its input, so a call
        // at 0 fills slots 0 through 5 in order. A position outside 0..5 stores nothing.
        switch (pos) {
            case 0:
                t[pos] = unmask(s);
                decode(t, 1, "");
                break;
            case 1:
                t[pos] = unmask(s);
                decode(t, 2, "");
                break;
            case 2:
                t[pos] = unmask(s);
                decode(t, 3, "ySS");
                break;
            case 3:
                t[pos] = unmask(s);
                decode(t, 4, "");
                break;
            case 4:
                t[pos] = unmask(s);
                decode(t, 5, "");
                break;
            case 5:
                t[pos] = unmask(s);
                break;
        }
    }

    // XORs every character with a repeating five-value mask.
    private static String unmask(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        do {
            int mask;
            // The mask cycles with the index, so index 7 takes the same value as index 2 (7 % 5 =
            // 2).
            switch (i % 5) {
                case 0:
                    mask = 52;
                    break;
                case 1:
                    mask = 50;
                    break;
                case 2:
                    mask = 48;
                    break;
                case 3:
                    mask = 111;
                    break;
                default:
                    mask = 102;
                    break;
            }
            chars[i] ^= mask;
            i++;
        } while (i < length);
        return new String(chars).intern();
    }
}
