/*
 * Builds and checks dotted license keys of the form company.checksum.users.date.properties, and
 * reads and writes them as a license.dat file. generateKey encodes the user count and the expiry
 * seconds by adding the company's character sum, writing the result as hex and reversing it, then
 * adds a reversed-hex checksum. The get*Part methods split the key on its dots, and isValidLicense
 * recomputes that checksum and tests the product bit held in the properties. The extract and key*
 * predicates decode those parts, so they expect a key that parseable accepts. The only shared
 * state is the list that getProducts reuses.
 */
package com.brabeza.spv.license;

import com.brabeza.spv.io.PathValidator;
import com.brabeza.spv.prf.Preferences;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * This class generates the license key.  The arguments are:
 * LicenseKey companyName numUsers date licenseType
 * numUsers : The number of users allowed (0 if unlimited)
 * date : date the license expires. Set to 0 for an unlimited license
 * licenseType : numeric flag to distinguish different license types. Types:
 * PROP_OLD_OVERWRITE_NO = 0 (evaluation)
 * PROP_NEW_FULL = 4 (full)
 * PROP_NEW_UPGRADE = 5 (upgrade)
 */

public class LicenseKey {
    /**
     * readKey reads at most this many characters, so any text after that in the file is cut off.
     */
    static final int MAX_LENGTH = 256;
    /**
     * Type codes are kept in the last two decimal digits of the properties field, and getTypePart
     * extracts them.
     */
    public static final int PROP_OLD_OVERWRITE_NO = 0;
    public static final int PROP_OLD_OVERWRITE_YES = 1;
    public static final int PROP_NEW_EVAL = 2;
    public static final int PROP_NEW_EVAL_OVER = 3;
    public static final int PROP_NEW_FULL = 4;
    public static final int PROP_NEW_UPGRADE = 5;
    /**
     * Product numbers are bit positions in the mask held above the last two digits of the
     * properties field; for example, SPP=2 tests bit value 4.
     */
    public static final int SPV = 0;
    public static final int SPA = 1;
    public static final int SPP = 2;
    public static final int STT = 3;
    public static final int SPU = 4;
    public static final int THIS_PRODUCT = 0;

    /**
     * getProducts clears and refills this list on every call, so a list returned earlier changes
     * on the next call.
     */
    private static ArrayList<String> arrayListProductsSupported = new ArrayList<String>();

    @SuppressWarnings("deprecation")
	public static void main(String[] args) {
        // Expects companyName, numUsers, date and type. With fewer arguments it prints usage and
        // exits with -1; otherwise it validates the new key against product 0 and prints its
        // decoded fields.
        if (args.length < 4) {
            System.err.println("You must supply at least 4 command line arguments.");
            System.err.println("  Company Name (no spaces or periods)");
            System.err.println("  Number of users (0 if unlimited");
            System.err.println("  Expiration Date: (0 if none)");
            System.err.println("  License Type: 0-5");
            System.exit(-1);
        } else {
            // A non-numeric type throws NumberFormatException here and ends the program.
            int type = Integer.parseInt(args[3]);
            String key = generateKey(args[0], args[1], args[2],type);
            System.out.println("Generated key: " + key);
            System.out.print("Validation: ");
            if (isValidLicense(key, THIS_PRODUCT)) {
                System.out.println("good.");
            } else {
                System.out.println("bad! (either a bad date or checksum)");
                System.exit(-1);
            }
            System.out.println("  Number of users (0=no limit): " + extractUsers(key));
            System.out.print("  Expiration Date: ");
            Date d = extractExpireDate(key);
            if (neverExpires(key)) {
                System.out.println("(never)");
            } else {
                System.out.println(d.toString());
                if (trialHasExpired(key)) {
                    System.out.println("WARNING!  This trial license is already expired.");
                }
            }
            System.out.print("Properties: ");
            int props = getPropertiesPart(key);
            System.out.println(props);
        }
    }

    public static void writeKey(String key) {
        // The folder comes from LicensePathMaker, which may choose an install or data folder that
        // already holds license.dat instead of the preferences folder.
        LicensePathMaker pathMaker = new LicensePathMaker(Preferences.getCompanyName(),Preferences.getApplicationName());
        String licenseFileName = pathMaker.getPath() + File.separator + "license.dat";
        try {
            // Any failure, in the path check or the write, is caught and only a console message is
            // printed, so callers get no signal that the key was not saved.
            PathValidator.CheckPath(new File(licenseFileName).getCanonicalPath());
            FileWriter fw = new FileWriter(licenseFileName);
            fw.write(key);
            fw.close();
        }catch(Exception e) {
            System.out.println("Unable to write to license.dat license file!");
        }
    }

    /**
     * Returns true only when the name is not blank, passes PathValidator and the file opens for
     * reading; any exception gives false.
     */
    public static boolean licenseFileExists(String licenseFileName) {
        try {
            if(licenseFileName==null || licenseFileName.trim().isEmpty()) {
                return false;
            }
            PathValidator.CheckPath(new File(licenseFileName).getCanonicalPath());
            FileReader fr = new FileReader(licenseFileName);
            return true;
        }catch(Exception ex) {
            return false;
        }
    }

    public static String readKey(String fileName) {
        // A single read call fills at most MAX_LENGTH chars. A failure or an empty file gives an
        // empty string; otherwise the text is trimmed so trailing newlines don't end up in the
        // properties part.
        char[] buf = new char[MAX_LENGTH];
        int numRead;
        try {
            PathValidator.CheckPath(new File(fileName).getCanonicalPath());
            FileReader fr = new FileReader(fileName);
            numRead = fr.read(buf);
        }catch(Exception e){
            return "";
        }
        if (numRead < 0) {
            return "";
        }
        String s = new String(buf,0,numRead);
        s = s.trim();
        return s;
    }

    /**
     * An encoded date of 0 seconds decodes to epoch time 0, which is the value generateKey writes
     * for a key with no expiry.
     */
    public static boolean neverExpires(String key) {
        Date d = extractExpireDate(key);
        if (d.getTime() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike keyHasExpired, this reports full and upgrade types as unexpired whatever their date.
     */
    public static boolean trialHasExpired(String key) {
        int type;
        type = getTypePart(key);
        if(type==LicenseKey.PROP_NEW_FULL || type==LicenseKey.PROP_NEW_UPGRADE) {
            return false;       //full keys don't expire!
        }
        Date d = extractExpireDate(key);
        Date now = new Date();
        if (neverExpires(key)) {
            return false;
        }
        if (d.before(now)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean keyHasExpired(String key) {
        Date d = extractExpireDate(key);
        Date now = new Date();
        if (neverExpires(key)) {
            return false;
        }
        if (d.before(now)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Applies only to dated keys whose date is now or past. The date goes to
     * ReleaseManager.lastVersionAllowed, and any answer other than the fixed version string counts
     * as too new; keys with no date or a future date return false.
     */
    public static boolean versionIsNewerThanKeyAllows(String key) {
        Date licDate = LicenseKey.extractExpireDate(key);
        Date today = new Date();
        if (licDate.getTime() != 0 && !licDate.after(today)) {
            String lastVersionAllowed = ReleaseManager.lastVersionAllowed(licDate);
            return !lastVersionAllowed.equals("5.2.32.42");
        } else {
            return false;
        }
    }

    /**
     * Looks only at the key already stored in the file. A missing file or an empty key gives
     * false, and the type values 4, 5 and SPA's value 1 give true.
     */
    public static boolean allowedToInstallUpgradeKey(String licenseFileName) {
        if(!licenseFileExists(licenseFileName)) {
            return false;
        }
        String currentKey = readKey(licenseFileName);
        int type;   //determine the type of license in the system
        if (currentKey.length() > 0) {
            type = LicenseKey.getTypePart(currentKey);
            switch(type) {
                case PROP_NEW_FULL:
                case SPA:
                case PROP_NEW_UPGRADE:
                    return true;
            }
        }
        return false;
    }

    public static boolean keyIsDemo(String key) {
        int type;
        type=LicenseKey.getTypePart(key);
        // Types 0, 2 and 3 count as demo keys.
        if(type==LicenseKey.PROP_OLD_OVERWRITE_NO || type==LicenseKey.PROP_NEW_EVAL || type==LicenseKey.PROP_NEW_EVAL_OVER) {
            return true;
        }
        return false;
    }

    public static boolean keyIsFull(String key) {
        int type;
        type=LicenseKey.getTypePart(key);
        // Type values 1 (SPA) and 4 count as full keys.
        if(type==LicenseKey.SPA || type==LicenseKey.PROP_NEW_FULL) {
            return true;
        }
        return false;
    }

    public static boolean keyIsSubscription(String key) {
        return false;
    }

    public static boolean isUpgradeKey(String key) {
        int type;
        type=LicenseKey.getTypePart(key);
        if(type==LicenseKey.PROP_NEW_UPGRADE) {
            return true;
        }
        return false;
    }

    public static boolean canOverwriteDemo(String key) {
        int type = LicenseKey.getTypePart(key);
        // Only types 0 and 2 return false; every other code, including unknown ones, returns true.
        switch(type) {
            case LicenseKey.PROP_OLD_OVERWRITE_NO:
            case LicenseKey.PROP_NEW_EVAL:
                return false;
            default:
                return true;
        }
    }

    /**
     * Rejects a key on the exclusion list or one that parseable refuses. It then reverses the
     * checksum part, reads it as hex and compares it with the sum of the company, users and date
     * character codes plus the properties number. For example, in "AB.e81.d8.38.4" the sum is
     * 131+156+107+4=398, which is 0x18e, stored reversed as "e81". The product bit is tested only
     * after that match.
     */
    public static boolean isValidLicense(String key, int product) {
        if (isHackedKey(key)) {
            return false;
        }
        if (key == null || !parseable(key)) {
            return false;
        }
        String companyPart = getCompanyPart(key);
        String checksumPart = getChecksumPart(key);
        String usersPart = getUsersPart(key);
        String datePart = getDatePart(key);
        int propertiesPart = getPropertiesPart(key);
        StringBuffer sb = new StringBuffer(checksumPart);
        sb.reverse();
        int sum;
        try {
            // A checksum that isn't valid hex makes the key invalid instead of throwing.
            sum = Integer.parseInt(sb.toString(), 16);
        } catch (Exception e) {
            return false;
        }
        int computed = getNumeric(companyPart) +
                getNumeric(usersPart) +
                getNumeric(datePart) +
                propertiesPart;
        if (sum != computed) {
            return false;
        }
        //a key enabled for SPP is also valid for product 0 (SPV).
        //otherwise the product must match.
        if (product == 0 && enabledForProduct(key, 2)) {
            return true;
        }
        return enabledForProduct(key, product);
    }

    private static boolean enabledForProduct(String key, int product) {
        int mask = LicenseKey.getMaskPart(key);
        // Product n is bit 1<<n of the mask; for example, mask 5 enables products 0 and 2.
        int thisBitPos = 1 << product;
        if ((mask & thisBitPos) == 0) {
            return false;
        }
        return true;
    }

    public static int extractUsers(String key) {
        if (key == null || key.length() == 0) {
            return -1;
        }
        // The company's character sum was added as an offset when the key was made, so it is
        // subtracted back here. A null or empty key gives -1.
        int seed = getNumeric(getCompanyPart(key));
        String usersPart = getUsersPart(key);
        long numUsers = unobfuscate(seed, usersPart);
        return (int) numUsers;
    }

    public static Date extractExpireDate(String key) {
        int seed = getNumeric(getCompanyPart(key));
        String datePart = getDatePart(key);
        long dateval = unobfuscate(seed, datePart);
        // The stored value is seconds since the epoch, so it is scaled to milliseconds.
        return new Date(dateval * 1000);
    }

    /**
     * Requires at least four dots, a non-empty company and non-empty checksum, users and date
     * parts. The properties part after the fourth dot may be empty, and extra dots are not
     * rejected.
     */
    static boolean parseable(String key) {
        if (key == null) {
            return false;
        }
        int pos1 = key.indexOf('.');
        if (pos1 <= 0) {
            return false;
        }
        int pos2 = key.indexOf('.', pos1 + 1);
        if (pos2 < 0 || pos2 == pos1 + 1) {
            return false;
        }
        int pos3 = key.indexOf('.', pos2 + 1);
        if (pos3 < 0 || pos3 == pos2 + 1) {
            return false;
        }
        int pos4 = key.indexOf('.', pos3 + 1);
        if (pos4 < 0 || pos4 == pos3 + 1) {
            return false;
        }
        return true;
    }

    static String getCompanyPart(String key) {
        if (parseable(key)) {
            return key.substring(0, key.indexOf('.'));
        } else {
            return "";
        }
    }

    static String getChecksumPart(String key) {
        if (parseable(key)) {
            int pos1 = key.indexOf('.');
            return key.substring(pos1 + 1, key.indexOf('.', pos1 + 1));
        } else {
            return "";
        }
    }

    static String getUsersPart(String key) {
        if (parseable(key)) {
            int pos1 = key.indexOf('.');
            int pos2 = key.indexOf('.', pos1 + 1);
            return key.substring(pos2 + 1, key.indexOf('.', pos2 + 1));
        } else {
            return "";
        }
    }

    static String getDatePart(String key) {
        if (parseable(key)) {
            int pos1 = key.indexOf('.');
            int pos2 = key.indexOf('.', pos1 + 1);
            int pos3 = key.indexOf('.', pos2 + 1);
            // Ends at the last dot, so any extra dots fall inside the date part, and the
            // properties are always the text after the final dot.
            return key.substring(pos3 + 1, key.lastIndexOf('.'));
        } else {
            return "";
        }
    }

    static int getPropertiesPart(String key) {
        if (parseable(key)) {
            int pos1 = key.lastIndexOf('.');
            String sProp = key.substring(pos1 + 1);
            try {
                // Properties that aren't a number read as 0, which means the evaluation type with
                // product mask 1.
                return Integer.parseInt(sProp);
            } catch (NumberFormatException ex) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    static int getTypePart(String key) {
        int props = getPropertiesPart(key);
        return props % 100;
    }

    /**
     * Properties hold mask*100+type; for example, 504 gives type 4 and mask 5 (products 0 and 2).
     */
    static int getMaskPart(String key) {
        int props = getPropertiesPart(key);
        int type = getTypePart(key);
        int mask = (props - type) / 100;
        //keys with properties<100 carry no mask; treat them as product 0
        if (mask == 0) {
            mask = 1;
        }
        return mask;
    }

    static ArrayList<String> getProducts(String key) {
        // Clears the shared list first, so each call returns the same list object holding only
        // this key's products.
        arrayListProductsSupported.clear();
        if(enabledForProduct(key,LicenseKey.SPV)) {
            arrayListProductsSupported.add("SPV");
        }
        if(enabledForProduct(key,LicenseKey.SPA)) {
            arrayListProductsSupported.add("SPV");
        }
        if(enabledForProduct(key,LicenseKey.SPP)) {
            arrayListProductsSupported.add("SPP");
        }
        if(enabledForProduct(key,LicenseKey.STT)) {
            arrayListProductsSupported.add("STT");
        }
        if(enabledForProduct(key,LicenseKey.SPU)) {
            arrayListProductsSupported.add("SPU");
        }
        return arrayListProductsSupported;
    }

    /**
     * Sets bit prodNum; for example, prodNum 2 on mask 1 gives 5. Multiplying the mask by 100 and
     * adding a type gives the properties value that getMaskPart reads back.
     */
    public static int addToMask(int mask, int prodNum) {
        mask = mask | (1 << prodNum);
        return mask;
    }

    /**
     * Generate the text of the key.
     */
    static String generateKey(String companyName, String sNumUsers, String sExpireDate, int properties) {
        StringBuffer key = new StringBuffer("");
        // A space or a period would break the dotted key layout, so either one ends the program.
        if (companyName.indexOf(' ') != -1 || companyName.indexOf('.') != -1) {
            System.err.println("The company name may not contain spaces or periods");
            System.exit(-1);
        }
        int iCompanyName = getNumeric(companyName);
        System.out.println("n1 is : "+iCompanyName);
        int numUsers = Integer.parseInt(sNumUsers);
        String usersKey = obfuscate(iCompanyName, numUsers);
        long lDate;
        // An expiry of "0" is stored as 0 seconds, which neverExpires recognises. Any other value
        // must be an eight-character mm/dd/yy date, parsed in the default time zone and stored as
        // whole seconds.
        if (sExpireDate.compareTo("0")==0) {
            lDate = 0;
        } else {
            if (sExpireDate.length() != 8) {
                System.err.println("Error: Invalid date. The date must be specified as 'mm/dd/yy'");
                System.exit(-1);
            }
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
            ParsePosition pos = new ParsePosition(0);
            Date d = sdf.parse(sExpireDate, pos);
            if (d == null) {
                System.err.println("Error: Invalid date. The date must be specified as 'mm/dd/yy'");
                System.exit(-1);
            }
            lDate = d.getTime() / 1000;
            System.out.println("lDate is: "+lDate);
        }
        String dateKey = obfuscate(iCompanyName, lDate);
        // The checksum adds the character codes of the encoded users and date text, not their
        // numeric values, plus the raw properties, the same way isValidLicense recomputes it.
        int checksum = iCompanyName + getNumeric(usersKey) + getNumeric(dateKey) + properties;
        StringBuffer csbuf = new StringBuffer(Integer.toHexString(checksum));
        csbuf.reverse();
        String csKey = csbuf.toString();
        key.append(companyName).append('.');
        key.append(csKey).append('.');
        key.append(usersKey).append('.');
        key.append(dateKey).append('.');
        key.append(String.valueOf(properties));

        return key.toString();
    }

    static String obfuscate(int seed, int value) {
        return obfuscate(seed, (long) value);
    }

    /**
     * Adds the seed and writes the sum as reversed lowercase hex; for example, seed 131 and value
     * 10 give 141 = 0x8d, so the result is "d8".
     */
    static String obfuscate(int seed, long value) {
        value += seed;
        StringBuffer valHex = new StringBuffer(Long.toHexString(value));
        valHex.reverse();
        return valHex.toString();
    }

    static long unobfuscate(int seed, String key) {
        StringBuffer buf = new StringBuffer(key);
        buf.reverse();
        long value = Long.parseLong(buf.toString(), 16);
        return value - seed;
    }

    /**
     * Adds up the UTF-16 code units, so order doesn't matter: "AB" and "BA" both give 131, and an
     * empty string gives 0.
     */
    static int getNumeric(String s) {
        char[] chars = s.toCharArray();
        int len = chars.length;
        int sum = 0;
        for (int i = 0; i < len; i++) {
            sum += (int) chars[i];
        }
        return sum;
    }

    private static boolean isHackedKey(String key) {
        // Keys on this fixed list are refused before any checksum test, even if their checksum
        // matches.
        ArrayList<String> hackedKeys = new ArrayList<String>();
        hackedKeys.add("BrabezaFullKey.709.506.5d06def5.4");
        if(key!=null && hackedKeys.contains(key)) {
            return true;
        }
        return false;
    }
}
