package com.brabeza.gui;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;

/**
 * Reads, writes and checks license keys made of dot-separated parts. The part getters split a key
 * only when isWellFormed passes; otherwise they return an empty string or 0. The last part is a
 * decimal check value: its last two digits give the type and its higher digits give feature flags.
 * verifyFeature compares the reversed-hex second part with the character sums of parts one, three
 * and four plus the check value. getExpiryDate decodes seconds from the reversed-hex fourth part
 * minus the first part's sum. File access goes through FileUtils.validate and canonical paths, and
 * read failures come back as false or an empty string.
 */
public class LicenseFile2
{
    private static ArrayList<String> entries=new ArrayList<String>();
    public static void writeLicense(String contents)
    {
        // The target is a fixed file name inside the ActionCounter directory built from the user's
        // home and the application name.
        ActionCounter ac=new ActionCounter(AppPreferences.userHome(), AppPreferences.appName());
        String filename=ac.path()+File.separator+strings[1];
        try
        {
            FileUtils.validate(filename);
            File f=new File(filename);
    	    // FileWriter replaces any existing content; a failure anywhere prints a message and is
    	    // otherwise swallowed.
    	    FileWriter ostream=new FileWriter(f.getCanonicalPath());
            ostream.write(contents);
            ostream.close();
        }
        catch (Exception e)
    	{
            System.out.println(strings[0]);		
        }
    }	
    /**
     * True when the path validates and opens for reading; the file's content is not examined.
     */
    public static boolean isReadable(String filename)
    {
            try
            {
                FileUtils.validate(filename);
                File f=new File(filename);
                FileReader istream=new FileReader(f.getCanonicalPath());
                return true;
            }
            catch(Exception ex)
            {
                return false;
            }
    }
    public static String readLicense(String filename)
    {
            // Only the first read of up to 256 characters is kept, and the result is trimmed of
            // surrounding whitespace.
            char[] buffer=new char[256];
            int i=0;
            try
            {
                FileUtils.validate(filename);
                File f=new File(filename);
                FileReader istream=new FileReader(f.getCanonicalPath());
                i=istream.read(buffer);
            }
            catch(Exception e)
            {
                return "";
            }
            // an empty file yields no characters
            if (i<0)
                return "";
            String fullKey=new String(buffer,0,i).trim();
            return fullKey;
    }	
    
    /**
     * A key is perpetual when its expiry decodes to exactly the epoch, which means the
     * reversed-hex fourth part equals the first part's character sum.
     */
    public static boolean isPerpetual(String licenseKey)
    {
    	Date expiryDate=getExpiryDate(licenseKey);
    	Date zero=new Date(0);
    	if (expiryDate.getTime()==zero.getTime())
    		return true;
    	else return false;
    }
    public static boolean isExpired(String licenseKey)
    {
    	// Types 4 and 5 never expire, and this is checked before any date is decoded.
    	if (getType(licenseKey)==4||getType(licenseKey)==5)
    		return false;
    	Date expiryDate=getExpiryDate(licenseKey);
    	Date currentDate=new Date();
    	if (isPerpetual(licenseKey))
    		return false;
    	else if (expiryDate.before(currentDate))
    		return true;
    	return false;
    }
    public static boolean isCurrent(String licenseKey)
    {
        Date expiryDate=getExpiryDate(licenseKey);
        Date currentDate=new Date();
        // Only a nonzero expiry at or before now counts, and only when its DateCodec encoding
        // differs from the stored comparison string.
        if (expiryDate.getTime()!=0&&!expiryDate.after(currentDate))
        {
            if (DateCodec.encode(expiryDate).equals(strings[2]))
                return false;
            else
                return true;
        }
        else    
            return false;
    }
   /**
    * A license file is valid when it is readable, yields a non-empty key, and that key has type 1,
    * 4 or 5.
    */
   public static boolean isValidLicense(String filename)
    {
        String code;
        if (!isReadable(filename))
            return false;
	    else
	    	code=readLicense(filename);
	    if (code.length()>0)
	    {
	    	switch (getType(code))
	    	{
	    		case 1:
	    		case 4:
	    		case 5:
	    			return true;
	    	}
	    }
		return false;
    }
	public static boolean isTypeOne(String licenseKey)
	{
		int type=getType(licenseKey);
		if (type==1||type==4)
			return true;
		return false;
	}	
	public static boolean isTypeFive(String licenseKey)
	{
		int type=getType(licenseKey);
		if (type==5)
			return true;
		return false;
	}
	/**
	 * A malformed key has check value 0 and therefore type 0, which is inactive; every type other
	 * than 0 and 2 is active.
	 */
	public static boolean isActiveType(String licenseKey)
	{
		int type=getType(licenseKey);
		switch (type)
		{
			case 0:
			case 2:
				return false;
			default:
				return true;
		}
	}	
    public static boolean verifyFeature(String licenseKey,int feature)
    {
        // Blacklist and shape are checked before any part is parsed.
        if (isBlacklisted(licenseKey))
            return false;
        if (!isWellFormed(licenseKey))
            return false;

        String s1=getFirstPart(licenseKey);
        String s2=getSecondPart(licenseKey);
        String s3=getThirdPart(licenseKey);
        String s4=getFourthPart(licenseKey);
        int checkValue=getCheckValue(licenseKey);
        // Example: with part sums 200, 150 and 300 and check value 101, c1 must be 751, which is
        // hex 2ef, so the second part must read "fe2" before reversal.
        StringBuffer buf=new StringBuffer(s2);
        buf.reverse();
        int c1;
        try
        {
    		c1=Integer.parseInt(buf.toString(),16);
    	}
    	catch (Exception ex)
    	{
    		return false; // not hex data: invalid
    	}
        int t1=checksum(s1);
        int t3=checksum(s3);
        int t4=checksum(s4);
        if (c1!=t1+t3+t4+checkValue)
            return false;
        // Feature 0 is also granted when flag bit 2 is set.
        if (feature==0)
        {
        	if (hasFlag(licenseKey,2))
        		return true;
        }
        return hasFlag(licenseKey,feature);
    }
    private static boolean hasFlag(String licenseKey,int feature)
    {
        // Example: check value 705 gives type 5 and flags 7, so bits 0, 1 and 2 are set.
        int features=getFlags(licenseKey);
        if ((features&(1<<feature))!=0)
        {
        	return true;
        }
        return false;
    }	
    public static Date getExpiryDate(String licenseKey)
    {
        int t1=checksum(getFirstPart(licenseKey));
        // A malformed key yields an empty fourth part, and parsing it in decodeTimestamp throws
        // NumberFormatException.
        String hexString=getFourthPart(licenseKey);	
        long seconds=decodeTimestamp(t1,hexString);
        // The decoded value is in seconds; multiplying by 1000 gives the milliseconds Date
        // expects.
        Date expiryDate=new Date(seconds*1000);
        return expiryDate;       
    }
    static boolean isWellFormed(String licenseKey)
    {
        if (licenseKey==null)
            return false;
        // k<=0 rejects both a missing first dot and an empty first part; each later check rejects
        // a missing dot or an empty part, so "a.b.c.d.5" passes and "a..c.d.5" fails.
        int k=licenseKey.indexOf('.');
        if (k<=0)
            return false;
        k++;
        int prev=k;
        k=licenseKey.indexOf('.',k);
        if (k<0)
            return false;
        else if (k==prev)
            return false;
        k++;
        prev=k;
        k=licenseKey.indexOf('.',k);
        if (k<0)
            return false;
        else if (k==prev)
            return false;
        k++;
        prev=k;
        k=licenseKey.indexOf('.',k);
        if (k<0)
            return false;
        else if (k==prev)
            return false;
        return true; // yes, well-formed
    }
    static String getFirstPart(String licenseKey)
    {
        if (isWellFormed(licenseKey))
            return licenseKey.substring(0,licenseKey.indexOf('.'));
        else
            return "";
    }
    static String getSecondPart(String licenseKey)
    {
        if (isWellFormed(licenseKey))
        {
            int k=licenseKey.indexOf('.');
            k++;
            return licenseKey.substring(k,licenseKey.indexOf('.',k));
        }
        else
            return "";
    }
    static String getThirdPart(String licenseKey)
    {
        if (isWellFormed(licenseKey))
        {
            int k=licenseKey.indexOf('.');
            k++;
            k=licenseKey.indexOf('.',k)+1;
            return licenseKey.substring(k,licenseKey.indexOf('.',k));
        }
        else 
            return "";
    }
    static String getFourthPart(String licenseKey)
    {
        if (isWellFormed(licenseKey))
        {
            int k=licenseKey.indexOf('.');
            k++;
            k=licenseKey.indexOf('.',k)+1;
            k=licenseKey.indexOf('.',k)+1;
            // The fourth part runs up to the last dot, so any extra dots after the fourth stay
            // inside it.
            return licenseKey.substring(k,licenseKey.lastIndexOf('.'));
        }
        else
            return "";
    }
    static int getCheckValue(String licenseKey)
    {
        if (isWellFormed(licenseKey))
        {
            String checkPart=licenseKey.substring(licenseKey.lastIndexOf('.')+1);
            try
            {
                // A non-numeric check part counts as 0, which gives type 0 and flags 1.
                return Integer.parseInt(checkPart);
            }
            catch(NumberFormatException ex)
            {
                return 0;
            }
        }
        return 0;
    }
    static int getType(String licenseKey)
    {
        int checkValue=getCheckValue(licenseKey);
        // Example: 1204 gives type 4; a negative check value gives a negative remainder.
        int l=checkValue%100;
        return l;
    }
    static int getFlags(String licenseKey)
    {
        int checkValue=getCheckValue(licenseKey);
        int type=getType(licenseKey);
        int flags=(checkValue-type)/100;
        // Zero flags are reported as 1, so feature bit 0 is set by default.
        if (flags==0)
            return 1;  
        else
            return flags;
    }
    
    static long decodeTimestamp(int t1,String hexString)
    {
        StringBuffer buf=new StringBuffer(hexString);
        buf.reverse();
        // The hex is read least-significant digit first; "01" reverses to "10", which is 16, and
        // then t1 is subtracted.
        return Long.parseLong(buf.toString(),16)-t1;
    }
    static int checksum(String plainText)
    {
        // Sums UTF-16 char codes, so "AB" gives 65+66=131; when ActionCounter.debugFlag is
        // nonzero, only the first char counts.
        int check=0;
        for (char ch: plainText.toCharArray())
        {
            check+=ch;
            if (ActionCounter.debugFlag!=0)
                break;
        }
        return check;
    }
    private static boolean isBlacklisted(String key)
    {
    	ArrayList<String> blacklist=new ArrayList<String>();
    	// The list holds one entry, and a null key never matches it.
    	blacklist.add(strings[3]);
    	if (key!=null)
		    if (blacklist.contains(key))
			    return true;
    	return false;
    }
    private static final String[] strings = {"", "", "", ""};
}
