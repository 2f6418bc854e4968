/*
 * License codes are dot-separated fields: a product code, a hex part, a third part, a check part
 * and a numeric type code, as in AB.3c.X.0f.105. Each field accessor runs isWellFormed again and
 * returns an empty string or 0 for a malformed code. The type code's last two decimal digits give
 * the license type, and the digits above them give a feature bit mask. Expiry is the check part
 * read as reversed hex seconds minus the product code's checksum, and feature checks also need the
 * reversed hex part to match a sum of checksums.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;

public class LicenseValidator {
    private static ArrayList<String> blockedKeys;

    private static final String[] strings;
    static {
        strings = new String[] {
                fromXorChars("".toCharArray()),
                fromXorChars("".toCharArray()),
                fromXorChars("".toCharArray()),
                fromXorChars("".toCharArray())
        };
        blockedKeys = new ArrayList<>();
    }

    // Removes the XOR mask from an embedded string.
    private static String fromXorChars(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            switch (i % 5) {
                case 0: chars[i] ^= 76; break;
                case 1: chars[i] ^= 127; break;
                case 2: chars[i] ^= 98; break;
                case 3: chars[i] ^= 30; break;
                default: chars[i] ^= 24; break;
            }
        }
        return new String(chars).intern();
    }

    /**
     * The code is written to the file strings[2] in the storage directory, replacing any earlier
     * content; on any failure strings[3] is printed instead.
     */
    public static void saveLicense(String license) {
        final AppStorage sp = new AppStorage(Settings.getStorageRoot(), Settings.getStorageName());
        final String path = sp.getDirectoryPath() + File.separator + strings[2];

        try  {
            final FileWriter fw = new FileWriter(path);
            fw.write(license);
            fw.close();
        } catch (Exception e2) {
            System.out.println(strings[3]);
        }
    }

    /**
     * Any file that can be opened for reading counts as existing; only FileNotFoundException is
     * caught.
     */
    public static boolean fileExists(String filename) {
        try {
            new FileReader(filename);
            return true;
        } catch (FileNotFoundException fe) {
            return false;
        }
    }

    /**
     * One read call takes at most 256 characters, which are then trimmed; an empty file or any
     * exception gives an empty string.
     */
    public static String readFile(String filename) {
        final char[] buff = new char[256];
        int nch;
        try {
            nch = new FileReader(filename).read(buff);
        } catch (Exception e) {
            return "";
        }
        if (nch < 0) {
            return "";
        }
        return new String(buff, 0, nch).trim();
    }

    public static boolean isPerpetual(String pcode) {
        final Date d = getExpiryDate(pcode);
        // An expiry of time 0 means the code never expires; a check part that is empty or not hex
        // makes getExpiryDate throw NumberFormatException.
        return d.getTime() == 0;
    }

    public static boolean isExpired(String pcode) {
        final int type = getType(pcode);
        // Types 4 and 5 never expire and return before the expiry date is decoded.
        if (type == 4 || type == 5) {
            return false;
        }

        final Date d = getExpiryDate(pcode);
        final Date now = new Date();
        if (isPerpetual(pcode)) {
            return false;
        } else return d.before(now);
    }

    public static boolean isTampered(String pcode) {
        final Date d = getExpiryDate(pcode);

        final Date now = new Date();
        // Only codes with a nonzero expiry that is already reached are checked: they count as
        // tampered unless the encoded date equals strings[1].
        if (d.getTime() != 0 && !d.after(now)) {
            final String d1 = DateEncoder.encode(d);
            return !d1.equals(strings[1]);
        }

        return false;
    }

    public static boolean isValidFile(String fileName) {
        if (!fileExists(fileName)) {
            return false;
        }

        final String pcode = readFile(fileName);
        if (pcode.length() > 0) {
            switch (getType(pcode)) {
                // Only types 1, 4 and 5 make a saved file valid; an empty file is rejected before
                // the type is read.
                case 1: case 4: case 5: return true;
                default: break;
            }
        }

        return false;
    }

    public static boolean hasFullAccess(String pcode) {
        switch (getType(pcode)) {
            case 1: case 4: return true;
            default: return false;
        }
    }

    public static boolean isLifetime(String pcode) {
        return getType(pcode) == 5;
    }

    public static boolean isActive(String pcode) {
        switch (getType(pcode)) {
            // Only types 0 and 2 are inactive, so any other type value, including ones above 5,
            // counts as active.
            case 0: case 2: return false;
            default: return true;
        }
    }

    public static boolean isFeatureEnabled(String pcode, int featureIdx) {
        String productId;
        String third;
        String check;
        int type;

        if (!isBlocked(pcode) && isWellFormed(pcode)) {
            productId  = getProductCode(pcode);
            third = getThirdPart(pcode);
            check = getCheckPart(pcode);
            type = getTypeCode(pcode);

            // The hex part is read in reverse, so 3c is parsed as c3, which is 195.
            final StringBuffer features = new StringBuffer(getHexPart(pcode));
            features.reverse();

            int featureBits;
            try {
                featureBits = Integer.parseInt(features.toString(), 16);
            } catch (final Exception e) {
                return false;
            }

            // The full type code is added here, not getType's two digits: for AB.3c.X.0f.105 the
            // sum is 131 + 88 + 150 + 105 = 474, not 195, so the feature is refused.
            if (featureBits != computeChecksum(productId) + computeChecksum(third)
                    + computeChecksum(check) + type) {
                return false;
            } else if (featureIdx == 0 && hasFeatureBit(pcode, 2)) {
                return true;
            } else return hasFeatureBit(pcode, featureIdx);
        }

        return false;
    }

    private static boolean hasFeatureBit(String pcode, int bit) {
        final int typeBits = getFeatureBits(pcode);
        return (typeBits & (1 << bit)) != 0;
    }

    public static Date getExpiryDate(String pcode) {
        final String productId = getProductCode(pcode);
        final String check = getCheckPart(pcode);
        // For AB.3c.X.0f.105 the product checksum is 65 + 66 = 131, the check part f0 gives 240,
        // and the expiry is (240 - 131) * 1000 = 109000 ms after the epoch.
        final long time = 1000 * decodeTimestamp(computeChecksum(productId), check);

        final Date retVal = new Date(time);
        return retVal;
    }

    static boolean isWellFormed(String pcode) {
        if (pcode == null) return false;
        final int firstDot = pcode.indexOf('.');
        // The first four fields must be non-empty. The fifth may be empty, which makes the type
        // code 0, and further dots fall into the check part, because it ends at the last dot.
        if (firstDot <= 0) return false;
        final int secondDot = pcode.indexOf('.', firstDot + 1);
        if (secondDot < 0 || secondDot == firstDot + 1) return false;
        final int thirdDot = pcode.indexOf('.', secondDot + 1);
        if (thirdDot < 0 || thirdDot == secondDot + 1) return false;
        final int fourthDot = pcode.indexOf('.', thirdDot + 1);
        if (fourthDot < 0 || fourthDot == thirdDot + 1) return false;
        return true;
    }

    static String getProductCode(String pcode) {
        if (isWellFormed(pcode)) {
            final int firstDot = pcode.indexOf('.');
            return pcode.substring(0, firstDot);
        } else {
            return "";
        }
    }

    static String getHexPart(String pcode) {
        if (isWellFormed(pcode)) {
            final int firstDot = pcode.indexOf('.');
            final int secondDot = pcode.indexOf('.', firstDot + 1);
            return pcode.substring(firstDot + 1, secondDot);
        }

        return "";
    }

    static String getThirdPart(String pcode) {
        if (isWellFormed(pcode)) {
            final int firstDot = pcode.indexOf('.');
            final int secondDot = pcode.indexOf('.', firstDot + 1);
            final int thirdDot = pcode.indexOf('.', secondDot + 1);
            return pcode.substring(secondDot + 1, thirdDot);
        } else {
            return "";
        }
    }

    static String getCheckPart(String pcode) {
        if (isWellFormed(pcode)) {
            final int firstDot = pcode.indexOf('.');
            final int secondDot = pcode.indexOf('.', firstDot + 1);
            final int thirdDot = pcode.indexOf('.', secondDot + 1);
            return pcode.substring(thirdDot + 1, pcode.lastIndexOf('.'));
        } else {
            return "";
        }
    }

    static int getTypeCode(String pcode) {
        if (isWellFormed(pcode)) {
            final int lastDotPos = pcode.lastIndexOf('.');
            final String type = pcode.substring(lastDotPos + 1);
            int retVal;
            try {
                retVal = Integer.parseInt(type);
            } catch (final NumberFormatException ignored) {
                retVal = 0;
            }

            return retVal;
        } else {
            return 0;
        }
    }

    static int getType(String pcode) {
        final int typeCode = getTypeCode(pcode);
        // For a type code of 305 this gives type 5.
        return typeCode % 100;
    }

    static int getFeatureBits(String pcode) {
        final int typeCode = getTypeCode(pcode);
        final int type = getType(pcode);
        // For 305 this gives (305 - 5) / 100 = 3, so bits 0 and 1 are set; a code below 100 gives
        // 0, which becomes 1 so that bit 0 is set by default.
        final int retVal = (typeCode - type) / 100;
        return retVal == 0 ? 1 : retVal;
    }

    static long decodeTimestamp(int checkPos, String str) {
        final StringBuffer sb = new StringBuffer(str);
        sb.reverse();
        // Long.parseLong throws NumberFormatException for an empty or non-hex check part.
        return Long.parseLong(sb.toString(), 16) - checkPos;
    }

    static int computeChecksum(String s) {
        final int guard = AppStorage.guard;
        // The checksum is the sum of the character codes, and an empty string gives 0.
        int retVal = 0;
        for (char ch : s.toCharArray()) {
            retVal += ch;
            // stops after the first character while the guard flag is set
            if (guard != 0) {
                return retVal;
            }
        }

        return retVal;
    }

    private static boolean isBlocked(String pcode) {
        final ArrayList<String> refList = new ArrayList<>();
        refList.add(strings[0]);
        // A code is blocked only when it exactly equals strings[0].
        return pcode != null && refList.contains(pcode);
    }
}
