package com.brabeza.spv.license;

import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.io.PathValidator;
import com.brabeza.spv.prf.Preferences;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LicenseKey 
{
	static final int MAX_LENGTH = 256;
	
	// License type values, stored in the last two digits of the properties part.
	public static final int PROP_OLD_OVERWRITE_NO    = 0;
	public static final int PROP_OLD_OVERWRITE_YES   = 1;

	public static final int PROP_NEW_EVAL			 = 2;
	public static final int PROP_NEW_EVAL_OVER	 	 = 3;
	public static final int PROP_NEW_FULL			 = 4;		
	public static final int PROP_NEW_UPGRADE	 	 = 5;
	
	// Product bit positions within the mask part
	public static final int SPV                = 0;
	public static final int SPA				   = 1;
	public static final int SPX				   = 9;
	public static final int SX2				   = 14;
	public static final int VUE				   = 15;
	public static final int VMS				   = 16;
	public static final int VP6				   = 17;
	public static final int SDA				   = 18;

	
	public static final int ALL_VIEWER = 229377;
	   
	private static ArrayList<String> arrayListProductsSupported = new ArrayList<String>();
	
	public static void main(String [] args) 
	{
		if (args.length < 4) 
		{
			System.err.println("You must supply at least 4 command line arguments.");
			System.err.println("  Company Name (no spaces or periods)");
			System.err.println("  Number of users (0 if unlimited");
			System.err.println("  Expiration Date: (0 if none)");
			System.err.println("  License Type: 0-5");
			System.exit(-1);
		} 
		else 
		{
			int props = Integer.parseInt(args[3]);
			
			String key = generateKey(args[0], args[1], args[2], props);
			System.out.println("Generated key: " + key);
	
			System.out.print("Validation: ");
			if(isValidLicense(key))
			{
				System.out.println("good.");
			} 
			else 
			{
				System.out.println("bad! (either a bad date or checksum)");
				System.exit(-1);
			}
	
			System.out.println("  Number of users (0=no limit): " + extractUsers(key));
			System.out.print("  Expiration Date: ");
			Date d = LicenseKey.extractExpireDate(key);
			if(neverExpires(key))
			{
				System.out.println("(never)");
			} 
			else 
			{
				System.out.println(d.toString());
				if(trialHasExpired(key)) { System.out.println("WARNING!  This trial license is already expired."); }
			}
	
			System.out.print("Properties: ");
			int result = getPropertiesPart(key);
			System.out.println(result);
		}
	}

	public static void writeKey(String key)
	{
		LicensePathMaker path = new LicensePathMaker(Preferences.getCompanyName(), Preferences.getApplicationName());
		
		String licenseFile = path.getPath() + File.separator + "license.dat";
		
		try
		{
			// Prevent directory traversal attack
			PathValidator.CheckPath(new File(licenseFile).getCanonicalPath());

			FileWriter out = new FileWriter(licenseFile);
			out.write(key);
			out.close();
		}
		catch(Exception e)
		{
			System.out.println("Unable to write to license.dat license file!");
		}
	}
	
	/**
	 * Determines if the specified file exists.
	 * 
	 * @param licenseFile The name of the file to check for existence.
	 * @return <code>true</code> if the file exists <code>false</code> if the
	 * file does not exist or cannot be accessed.
	 */
	public static boolean licenseFileExists(String licenseFile)
	{
		try { 
            if (licenseFile == null || licenseFile.trim().isEmpty())
            {
                return false;
            }

			// Prevent directory traversal attack
			PathValidator.CheckPath(new File(licenseFile).getCanonicalPath());

			@SuppressWarnings("unused")
			FileReader in = new FileReader(licenseFile); 
		} 
		catch (Exception ex) { return false; }

		return true;	
	}
	
	public static String readKey(String licenseFile)
	{
		char [] buf = new char[MAX_LENGTH];
		int nBytes = 0;
		
		try
		{
			// Prevent directory traversal attack
			PathValidator.CheckPath(new File(licenseFile).getCanonicalPath());

			FileReader in = new FileReader(licenseFile);
			nBytes = in.read(buf);
		}
		catch(Exception e)
		{
			return "";
		}
		
		// An empty file yields -1
		if (nBytes < 0)
		{
			return "";
		}
		
		return (new String(buf, 0, nBytes)).trim();
	}
	
	public static boolean neverExpires(String licenseKey)
	{
		Date expDate = extractExpireDate(licenseKey);
		if (expDate.getTime()==0)
			return true;
		else
			return false;
	}
	
	// Full and upgrade keys never count as expired trials
	public static boolean trialHasExpired(String licenseKey)
	{
		int type = getTypePart(licenseKey);
		if (type!=PROP_NEW_FULL && type!=PROP_NEW_UPGRADE)
		{
			Date expDate = extractExpireDate(licenseKey);
			Date curDate = new Date();
			if (neverExpires(licenseKey))
				return false;
			else if (expDate.before(curDate))
				return true;
		}
		return false;	
	}
	
	// Checks expiration of any key vs current date
	public static boolean keyHasExpired(String licenseKey)
	{
		Date expDate = extractExpireDate(licenseKey);
		Date curDate = new Date();
		if (neverExpires(licenseKey))
		{
			return false;
		}
		else
		if (expDate.before(curDate))
		{
			return true;
		}

		return false;
		
	}
	
	// Checks if the current version is newer than what the 
	// license key allows.
	// *Note - must coordinate the version numbering scheme 
	// the ReleaseManager class.
	public static boolean versionIsNewerThanKeyAllows(String licenseKey)
	{
		// Determine the date of the last release allowed
		Date expDate = extractExpireDate(licenseKey);
		Date curDate = new Date();
		
		if (expDate.getTime()==0)
		{
			// A zero date means the license key has no expiration.
			return false;
		}
		else
		if (expDate.after(curDate))
		{
			// The key has not expired yet, so the current release is allowed.
			return false;
		}
		else
		{
			// Pull the *last possible* MinorVersion allowed 
			// (b/c current release might not have one).
			String maxAllowedStr = ReleaseManager.lastVersionAllowed(expDate);
			String[] maxAllowedVer = maxAllowedStr.split("\\.");
			String maxAllowedMinor = maxAllowedVer[maxAllowedVer.length-1];
			
			// Pull the MinorVersion from the current release
			String[] curReleaseVer = "2020.11.94".split("\\.");
			String curReleaseMinor = curReleaseVer[curReleaseVer.length-1];
			
			// Now convert to integers and compare
			boolean allowedAndNew = false;
			try
			{
				int maxAllowedInt = Integer.parseInt(maxAllowedMinor);
				int curReleaseInt = Integer.parseInt(curReleaseMinor);

				if (curReleaseInt<=maxAllowedInt)
				{
					allowedAndNew = true;
				}
				else
				{
					allowedAndNew = false;
				}
			}
			catch(NumberFormatException ex)
			{
				// Not a number, so treat it as not allowed.
				allowedAndNew = false;
			}
			return !allowedAndNew;			
		}
	}
	
	// The rule these is that a user is allowed to install UpgradeKeys
	// only over "PROP_NEW_FULL" seats (or "PROP_OLD_OVERWRITE_YES").
	// *Note - it does not manually check if the key is unexpired.
	public static boolean allowedToInstallUpgradeKey(String currentKeyLocation)
	{
		if (!licenseFileExists(currentKeyLocation)) { return false; }
		
		String keyStr = readKey(currentKeyLocation);
		if (keyStr.length()>0)
		{
			int type = getTypePart(keyStr);
			switch(type)
			{
			  case PROP_NEW_FULL:
			  case PROP_NEW_UPGRADE:
			  case PROP_OLD_OVERWRITE_YES:
				  return true;
			}
		}
		
		// Not in the switch statement, so return false
		return false;
	}
	
	public static boolean keyIsDemo(String licenseKey)
	{
		boolean isDemo = false;
		
		int type = getTypePart(licenseKey);
		if (type==PROP_OLD_OVERWRITE_NO ||
		    type==PROP_NEW_EVAL ||
		    type==PROP_NEW_EVAL_OVER)
			isDemo = true;
		
		return isDemo;
	}
	
	public static boolean keyIsFull(String licenseKey)
	{
		boolean isFull = false;
		
		int type = getTypePart(licenseKey);
		if (type==PROP_OLD_OVERWRITE_YES ||
		    type==PROP_NEW_FULL)
			isFull = true;
		
		return isFull;
	}
	
	/**
	 * Subscription keys are not supported; always returns false.
	 */
	public static boolean keyIsSubscription(String licenseKey)
	{
		boolean isSubscripton = false;
		
		return isSubscripton;
	}
	
	public static boolean isUpgradeKey(String licenseKey)
	{
		boolean isUpgrade = false;
		
		int type = getTypePart(licenseKey);
		if (type==PROP_NEW_UPGRADE)
			isUpgrade = true;
		
		return isUpgrade;
	}
	
	public static boolean canOverwriteDemo(String licenseKey)
	{
		boolean canOverwrite = false;
		
		int type = getTypePart(licenseKey);
		if (type==PROP_OLD_OVERWRITE_NO ||
		    type==PROP_NEW_EVAL)
		{
			canOverwrite = false;
		}
		else
		{
			canOverwrite = true;
		}
		
		return canOverwrite;
	}

	public static boolean isValidLicense(String licenseKey)
	{
		// Reject known hacked keys
		if(isHackedKey(licenseKey))
			return false;
			
		if(!parseable(licenseKey))
			return false;

		String company  = getCompanyPart(licenseKey);
		String checksum = getChecksumPart(licenseKey);

		String n2    = getUsersPart(licenseKey);
		String n3    = getDatePart(licenseKey);
		int    n4    = getPropertiesPart(licenseKey);
		int	   n1    = getNumeric(company);

		StringBuffer ss = new StringBuffer(checksum);
		ss.reverse();
		int check;
		try 
		{
			check = Integer.parseInt(ss.toString(), 16);
		} 
		catch(Exception ex) 
		{
			// Parsing error, so the key must be invalid
			return false;
		}

		if(check != n1 + getNumeric(n2) + getNumeric(n3) + n4) 
		{
			return false;
		}

		// Now also verify that it's for the correct product
		if(!enabledForProduct(licenseKey))
		{ 
			return false; 
		}

		return true;	// if you got this far, it must be good.
	}
	
	private static boolean enabledForProduct(String inputKey)
	{
		boolean hasAccess = false;
		int propBits = getMaskPart(inputKey);
		if( (propBits & (1<<SPV)) !=0) 	{ hasAccess = true; } else
		if( (propBits & (1<<VUE))!=0) 	{ hasAccess = true; } else
		if( (propBits & (1<<VMS))!=0) 	{ hasAccess = true; } else
		if( (propBits & (1<<VP6))!=0) 	{ hasAccess = true; } else
		{ hasAccess = false; }
		
		return hasAccess;
	}

	public static int extractUsers(String inputKey)
	{
		if(inputKey==null || inputKey.length()==0) 
		{
			return -1;
		} 
		else 
		{
			return (int) unobfuscate(getNumeric(getCompanyPart(inputKey)), getUsersPart(inputKey));
		}
	}
	
	public static Date extractExpireDate(String inputKey)
	{ 
		long t = unobfuscate(getNumeric(getCompanyPart(inputKey)), getDatePart(inputKey)); 
		// get unobfuscated date, multiply by 1000 to get millisecs instead of secs.
		return new Date(t*1000); 
	}

	static boolean parseable(String licenseKey)
	{
		if(licenseKey==null)	   { return false; }
		int firstDot     = licenseKey.indexOf('.');
		if(firstDot<=0) 		   { return false; }
		int secondDot    = licenseKey.indexOf('.',  firstDot+1);
		if(secondDot<0||secondDot==firstDot+1)  { return false; }
		int thirdDot     = licenseKey.indexOf('.',  secondDot+1);
		if(thirdDot<0||thirdDot==secondDot+1) { return false; }
		int lastDot      = licenseKey.indexOf('.',  thirdDot+1);
		if(lastDot<0||lastDot ==thirdDot+1) { return false; }

		return true;
	}

	static String getCompanyPart(String licenseKey)
	{
		if(parseable(licenseKey))
			return licenseKey.substring(0, licenseKey.indexOf('.'));
		else
			return "";
	}

	static String getChecksumPart(String licenseKey)
	{
		if(parseable(licenseKey))
		{
			int firstDot     = licenseKey.indexOf('.');
			int secondDot    = licenseKey.indexOf('.', firstDot+1);
			return licenseKey.substring(firstDot+1, secondDot);
		}
		else
		{
			return "";
		}
	}

	static String getUsersPart(String licenseKey)
	{
		if(parseable(licenseKey))
		{
			int firstDot     = licenseKey.indexOf('.');
			int secondDot    = licenseKey.indexOf('.', firstDot+1);
			int thirdDot     = licenseKey.indexOf('.', secondDot+1);
			return licenseKey.substring(secondDot+1, thirdDot);
		}
		else
		{ 
			return "";
		}
	}

	static String getDatePart(String licenseKey)
	{
		if(parseable(licenseKey))
		{
			int firstDot     = licenseKey.indexOf('.');
			int secondDot    = licenseKey.indexOf('.',  firstDot+1);
			int thirdDot     = licenseKey.indexOf('.',  secondDot+1);
			return licenseKey.substring(thirdDot+1, licenseKey.lastIndexOf('.'));
		}
		else
		{ 
			return "";
		}
	}

	static int getPropertiesPart(String licenseKey)
	{
		if(parseable(licenseKey)) 
		{
			try 
			{
				return Integer.parseInt(licenseKey.substring(licenseKey.lastIndexOf('.') + 1));
			} 
			catch(NumberFormatException ex) 
			{
				return 0;
			}
		} 
		else 
		{
			return 0;
		}
	}
	
	// Gets the last 2 digits of the props part - the license type flag.
	static int getTypePart(String props) 
	{
		int total = getPropertiesPart(props);
		int overwriteonly = total % 100;

		return overwriteonly;
	}
	
	// Gets the props part above its last 2 digits - the product mask
	// (see: getTypePart(...) function). Defaults to 1 when empty.
	static int getMaskPart(String props) 
	{
		int total = getPropertiesPart(props);
		int noOverwrite = total - getTypePart(props);
		int result = noOverwrite/100;
		if(result == 0)
		{
			result = 1;
		}
		return result;
	}
	
	public static int addToMask(int mask, int product) 
	{
		return mask | (1 << product);
	}
	
	static String generateKey(String company, String users, String expireDate, int properties)
	{
		StringBuffer sb = new StringBuffer("");

		if(company.indexOf(' ') != -1 || company.indexOf('.') != -1) 
		{
			System.err.println("The company name may not contain spaces or periods");
			System.exit(-1);
		}

		// Get the numerical equivalent of the company name
		int n1 = getNumeric(company);
		System.out.println("n1 is : " + n1);

		// Add the number of users
		int useri = Integer.parseInt(users);
		String n2Obf = obfuscate(n1, useri);
		
		// Add the expire date
		long dateTime;
		if(expireDate.compareTo("0") == 0) 
			dateTime = 0;
		else 
		{	
			if(expireDate.length() != 8) 
			{
				System.err.println("Error: Invalid date. The date must be specified as 'mm/dd/yy'");
				System.exit(-1);
			}
			Date expDate = (new SimpleDateFormat("MM/dd/yy")).parse(expireDate, new ParsePosition(0));
			if(expDate == null)
			{
				System.err.println("Error: Invalid date. The date must be specified as 'mm/dd/yy'");
				System.exit(-1);
			}
			dateTime = expDate.getTime()/1000;
			System.out.println("lDate is: " + dateTime);
		}
		
		// Now add the obfuscated expire date
		String thisDateValue = obfuscate(n1, dateTime);
		
		// Combine everything for checksum
		int sum = n1 + getNumeric(n2Obf) + getNumeric(thisDateValue) + properties;
		StringBuffer check = new StringBuffer(Integer.toHexString(sum));
		check.reverse();
		
		String checkStr = check.toString();
		
		
		// Setup the License key final output
		sb.append(company + '.');
		sb.append(checkStr + '.');
		sb.append(n2Obf + '.');
		sb.append(thisDateValue + '.');
		sb.append(String.valueOf(properties));
		
		return sb.toString();
	}
	
	static String obfuscate(int n, int num) 
	{
		return obfuscate(n, (long) num);
	}
	
	static String obfuscate(int n, long num) 
	{
		String hex = Long.toHexString(num + n);
		
		StringBuffer sb = new StringBuffer(hex);
		sb.reverse();
		return sb.toString();
	}
	
	static long unobfuscate(int n, String s) 
	{
		StringBuffer sb = new StringBuffer(s);
		sb.reverse();
		return Long.parseLong(sb.toString(), 16) - n;
	}
	
	static int getNumeric(String in) 
	{
		char [] s = in.toCharArray();

		int sum = 0;
		for(int i = 0; i < s.length; i++) 
			sum += s[i];
		
		return sum;
	}
	
	private static boolean isHackedKey(String licenseKey)
	{
		ArrayList<String> hackedKeys = new ArrayList<String>();   
		hackedKeys.add("BrabezaFullKey.709.506.5d06def5.4");
		if(licenseKey!=null)
			for(String key : hackedKeys)
				if(key.equals(licenseKey))                     // Equal means it's a hacked key
					return true;

		return false;
	}

	public static String getLicenseKey()
	{
		return readKey(SPVUtils.getLicenseFile());
	}

}
