/*
 * Reads, stores and interprets license keys shaped as issuer.checksum.owner.timestamp.raw, split
 * at dots. The raw decimal code carries the license type in its last two digits and feature bits
 * above them. The timestamp is reversed hex of expiry seconds plus the issuer checksum. hasFeature
 * checks the key against a blacklist and the checksum field before testing a bit. The expiry
 * helpers decode the timestamp and compare it with the current time.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;

public class LicenseChecker {
    /**
     * Slots used below: [0] the blacklisted key, [1] text printed when saving fails, [2] the
     * license file name, [3] the expected date hash.
     */
    private static final String[] decoded = new String[]{decode(""), decode(""), decode(""), decode("")};
    private static ArrayList<String> knownEntries = new ArrayList<String>();

    public static void saveLicenseFile(String licenseKey)
    {
        ActivityTracker tracker = new ActivityTracker(Initializer.getAppDir(), Initializer.getUserName());
        // The license file lives in the tracker's directory under the fixed name decoded[2].
        String filename = tracker.getDirectory() + File.separator + decoded[2];

        try
        {
            // Overwrites any existing file with the key. Any failure prints decoded[1] and returns
            // quietly.
            FileWriter fw = new FileWriter(filename);
            fw.write(licenseKey);
            fw.close();
        }
        catch(Exception e)
        {
            java.lang.System.out.println(decoded[1]);
        }
    }

    /**
     * Opening a reader is the whole test; only FileNotFoundException maps to false.
     */
    public static boolean canReadFile(String filename)
    {
        try
        {
            FileReader rdr = new FileReader(filename);
            return true;
        }
        catch(FileNotFoundException e)
        {
            return false;
        }
    }

    public static String readLicenseFile(String filename)
    {
        int bytesRead = 0;
        char[] tmpBuffer = new char[256];

        try
        {
            FileReader rdr = new FileReader(filename);
            // A single read call takes at most 256 characters, so longer content is cut off before
            // trimming.
            bytesRead = rdr.read(tmpBuffer);
        }
        catch(Exception e)
        {
            return "";
        }

        // an empty file yields -1
        if(bytesRead < 0)
            return "";

        return new String(tmpBuffer, 0, bytesRead).trim();
    }

    public static boolean isNeverExpiring(String issueCode)
    {
        // Zero means the decoded seconds were exactly zero, that is, the reversed timestamp hex
        // equalled the issuer checksum.
        Date date = LicenseChecker.getExpiryDate(issueCode);
        if (date.getTime() == 0) {
            return true;
        }
        else return false;
    }

    public static boolean isExpired(String issueCode)
    {
        int licType = getLicenseType(issueCode);
        // Types 4 and 5 never expire, whatever their timestamp says.
        if (licType == 4 || licType == 5)
        {
            return false;
        }

        Date date =  LicenseChecker.getExpiryDate(issueCode);
        Date now = new Date();

        if (LicenseChecker.isNeverExpiring(issueCode)) {
            return false;
        }

        if(date.before(now))
        {
            return true;
        }
        return false;
    }

    public static boolean isDateHashMismatch(String issueCode)
    {
        Date date =  LicenseChecker.getExpiryDate(issueCode);
        Date now = new Date();

        // Only a past, nonzero expiry is hashed; a never-expiring or still-valid key reports no
        // mismatch.
        if (date.getTime() == 0 || date.after(now))
            return false;

        String hash = Bootstrap.hashDate(date);

        return !hash.equals(decoded[3]);
    }

    public static boolean isValidFile(String filename)
    {
        if(!canReadFile(filename))
        {
            return false;
        }
        else
        {
            String licenseKey = readLicenseFile(filename);

            // An empty or unreadable file gives an empty key and fails. Only types 1, 4 and 5
            // count as a valid file.
            if (licenseKey.length() > 0)
            {
                int licType = getLicenseType(licenseKey);
                switch (licType)
                {
                    case 1:
                    case 4:
                    case 5:
                        return true;
                }
            }

            return false;
        }
    }

    public static boolean isBasicLicense(String licStr)
    {
        int lt = getLicenseType(licStr);

        switch(lt)
        {
            case 1:
            case 4:
                return true;
        }

        return false;
    }
    public static boolean isEnterpriseLicense(String licStr)
    {
        int lt = getLicenseType(licStr);
        if(lt == 5)
            return true;

        return false;
    }
    public static boolean isPaidLicense(String licStr)
    {
        int lt = getLicenseType(licStr);

        // Every type other than 0 and 2 counts as paid, including unlisted values such as 99. A
        // malformed key gives raw 0, hence type 0, and is not paid.
        switch(lt)
        {
            case 2:
                return false;
            case 0:
                return false;
        }

        return true;
    }

    public static boolean hasFeature(String licKey, int feature)
    {
        if(isBlacklisted(licKey) || !isWellFormed(licKey))
        {
            return false;
        }

        String issuerCode = getIssuerCode(licKey);
        String checksumHex = getChecksumHex(licKey);
        String ownerCode = getOwnerCode(licKey);
        String timestampHex = getTimestampHex(licKey);
        int crc32 = getRawCode(licKey);

        // reverse!
        StringBuffer sb = new StringBuffer(checksumHex);
        // The checksum field is stored reversed; for example, 3a1 becomes 1a3, which parses to
        // 419.
        sb.reverse();

        int checksumCheck = 0;
        try
        {
            checksumCheck = Integer.parseInt(sb.toString(), 16);
        }
        catch(Exception e)
        {
            // Non-hex text or a value beyond int range rejects the key.
            return false;
        }

        // The sum is plain int arithmetic, so an overflow wraps before the comparison.
        int expectChecksum = LicenseChecker.checksumOf(issuerCode) + LicenseChecker.checksumOf(ownerCode) +
                             LicenseChecker.checksumOf(timestampHex) + crc32;

        if(checksumCheck != expectChecksum)
            return false;

        // feature 0 is also granted when bit 2 is set
        return ((feature == 0 && testFeatureBit(licKey, 2)) ||  testFeatureBit(licKey, feature));
    } // hasFeature()

    private static boolean testFeatureBit(String licKey, int feature)
    {
        int features = LicenseChecker.getFeatureFlags(licKey);

        // Java masks the shift count to five bits, so feature 33 tests the same bit as feature 1.
        if((features & (1 << feature)) == 0)
            return false;

        return true;

    } // testFeatureBit()

    public static java.util.Date getExpiryDate(String licKey)
    {
        String issuerCode = getIssuerCode(licKey);
        int offset = LicenseChecker.checksumOf(issuerCode);
        String timestampHex = LicenseChecker.getTimestampHex(licKey);

        // A timestamp field that is not hex, including the empty string a malformed key yields,
        // makes Long.parseLong throw NumberFormatException to the caller.
        long dataTime = decodeTimestamp(offset, timestampHex);

        // The decoded value is seconds, scaled to the milliseconds Date expects.
        long timestamp = (long)dataTime * 1000L;
        return new java.util.Date(timestamp);
    } // getExpiryDate()

    /*
      Checks that the license key has at least four dots and that
      the parts before the first four dots are not empty.
    */
    static boolean isWellFormed(String licenseKey)
    {
        if(licenseKey == null)
        {
            return false;
        }
        int index = licenseKey.indexOf('.');
        if(index <= 0)
        {
            return false;
        }

        int previous = index;
        index = licenseKey.indexOf('.', previous + 1);
        // An index one past the previous dot means two adjacent dots, that is, an empty segment;
        // a.b..c.d fails here.
        if(index < 0 || index == previous + 1)
        {
            return false;
        }

        previous = index;
        index = licenseKey.indexOf('.', previous + 1);
        if(index < 0 || index == previous + 1)
            return false;

        previous = index;
        index = licenseKey.indexOf('.', previous + 1);
        if(index < 0 || index == previous + 1)
            return false;

        return true;
    } // isWellFormed()

    static String getIssuerCode(String licKey)
    {
        if(!isWellFormed(licKey))
            return "";

        int dotPosition = licKey.indexOf('.');
        String issuerCode = licKey.substring(0, dotPosition);
        return issuerCode;
    } // getIssuerCode()

    static String getChecksumHex(String licKey)
    {
        if(!isWellFormed(licKey))
            return "";

        int dotPosition = licKey.indexOf('.');
        int dotPosition2 = licKey.indexOf('.', dotPosition + 1);
        String checksum = licKey.substring(dotPosition + 1, dotPosition2);
        return checksum;
    } // getChecksumHex()

    static String getOwnerCode(String licKey)
    {
        if(!isWellFormed(licKey))
            return "";

        int dotPosition3 = licKey.indexOf('.', 0);
        int dotPosition4 = licKey.indexOf('.', dotPosition3 + 1);
        int dotPosition5 = licKey.indexOf('.', dotPosition4 + 1);
        // The third segment, between the second and third dots.
        String ownerCode = licKey.substring(dotPosition4 + 1, dotPosition5);
        return ownerCode;
    } // getOwnerCode()

    static String getTimestampHex(String licKey)
    {
        if(!isWellFormed(licKey))
            return "";

        int dotPosition3 = licKey.indexOf('.', 0);
        int dotPosition4 = licKey.indexOf('.', dotPosition3 + 1);
        int dotPosition5 = licKey.indexOf('.', dotPosition4 + 1);
        int dotPosition6 = licKey.lastIndexOf('.');
        // Runs from the third dot to the last dot, so with more than four dots the extra dots stay
        // inside the timestamp text.
        String timestamp = licKey.substring(dotPosition5 + 1, dotPosition6);
        return timestamp;
    } // getTimestampHex()

    static int getRawCode(String licKey)
    {
        if(!isWellFormed(licKey))
            return 0;

        int dotPosition = licKey.lastIndexOf('.');
        String rawCodeStr = licKey.substring(dotPosition + 1);
        int raw = 0;

        try
        {
            // Parsed as decimal; anything unparsable becomes 0, which reads as type 0 with default
            // features.
            raw = Integer.parseInt(rawCodeStr);
        }
        catch(NumberFormatException e)
        {
            return 0;
        }

        return raw;
    } // getRawCode()

    // returns the license type stored in the last two digits of the raw code:   8641 => 41
    static int getLicenseType(String licKey)
    {
        int rawCode = getRawCode(licKey);
        return rawCode % 100;
    } // getLicenseType()


    // feature bits are stored in the raw code above the two license type digits
    static int getFeatureFlags(String licKey)
    {
        int rawCode = getRawCode(licKey);
        int rawWithoutLicType = rawCode - getLicenseType(licKey);
        // For example, raw 8641 gives 8641 - 41 = 8600, then 86, setting bits 1, 2, 4 and 6. Raw
        // 41 gives 0, which becomes 1.
        int flg = rawWithoutLicType / 100;

        // when no feature bits are set, default to bit 0
        if(flg == 0)
            flg = 1;

        return flg;
    } // getFeatureFlags()

    static long decodeTimestamp(int offset, String timestampHex)
    {
        // reverse!
        StringBuffer sb = new StringBuffer(timestampHex);
        sb.reverse();
        // For example, 01 reversed is 10, which is 16, and 16 minus the offset gives the seconds.
        long result = Long.parseLong(sb.toString(), 16);
        return result - offset;
    } // decodeTimestamp()

    // Returns sum of all chars in input string
    static int checksumOf(String str)
    {
        int checkFlag = ActivityTracker.checkFlag;
        int sum = 0;

        for(char character : str.toCharArray())
        {
            // For example, AB sums 65 + 66 = 131, or just 65 when checkFlag is nonzero. An empty
            // string gives 0.
            sum += character;
            // a set flag stops the sum after the first character
            if(checkFlag != 0)
                return sum;
        }

        return sum;
    } // checksumOf()

    private static boolean isBlacklisted(String licKey)
    {
        ArrayList<String> entries = new ArrayList<String>();
        entries.add(decoded[0]);

        // Only an exact, whole-key match against decoded[0] is rejected.
        if (licKey != null && entries.contains(licKey))
            return true;
        else
            return false;
    }      // isBlacklisted()

    // XORs each character with a repeating five-value mask
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 2;
                    break;
                case 1:
                    key = 19;
                    break;
                case 2:
                    key = 87;
                    break;
                case 3:
                    key = 93;
                    break;
                default:
                    key = 113;
                    break;
            }
            // For example, index 9 uses 9 % 5 = 4, so key 113.
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }


} // class LicenseChecker
