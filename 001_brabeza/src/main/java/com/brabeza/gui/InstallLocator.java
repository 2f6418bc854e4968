/*
 * Finds the program's install location and version at construction time. It first looks for a
 * folder under a directory named by an environment variable, trying two alternative subfolder
 * names in turn. It then passes that folder's absolute path to RegistryKey.initialize, opens a key
 * under HKEY_LOCAL_MACHINE and reads two string values from it. All names and messages come from
 * the strings table built in the static block. Callers read the results through the two getters.
 */
package com.brabeza.gui;

import ca.beq.util.win32.registry.RegistryKey;
import ca.beq.util.win32.registry.RootKey;

import java.io.File;

public class InstallLocator
{
	private String installPath;
	private String version;

	/**
	 * Both fields stay null when the folder or the registry key is missing. They become an empty
	 * string only when the individual value read throws.
	 */
	public InstallLocator()
	{
		File installDir = findInstallDir();
		
		if (installDir != null)
		{
			RegistryKey registryKey = openRegistryKey(installDir.getAbsolutePath());

			if (registryKey != null)
			{
				installPath = readInstallPath(registryKey);
				version = readVersion(registryKey);
			}
		}
	}

	private File findInstallDir() 
	{
		String programDir = System.getenv(strings[9]);
		ErrorReporter.report(strings[8] + (programDir));
		File installDir = new File(programDir + strings[13] + strings[12]);
		
		// The second folder name is tried only when the first does not exist. If neither exists,
		// the method returns null and logs the class name with a message.
		if (!installDir.exists())
		{
			// try the alternative folder name
			installDir = new File(programDir + strings[11] + strings[12]);
		}

		if (!installDir.exists())
		{
			installDir = null;
			ErrorReporter.log(this.getClass().getName() + strings[10]);
		}
		
		return installDir;
	}

	private RegistryKey openRegistryKey(String installDir) 
	{
		// The registry library is initialised with the install folder before any RegistryKey is
		// created, so this call has to come first.
		RegistryKey.initialize(installDir);
		RegistryKey registryKey = new RegistryKey(RootKey.HKEY_LOCAL_MACHINE, strings[6]);

		if (!registryKey.exists())
		{
			registryKey = null;
			ErrorReporter.log(this.getClass().getName() + strings[7] + strings[3]+strings[1]);
		}
		
		return registryKey;
	}

	/**
	 * On any exception from the lookup, the failure is logged and the initial empty string is
	 * returned instead of the value.
	 */
	private String readInstallPath(RegistryKey registryKey) 
	{
		String installPath = "";
		
		try
		{
			installPath = registryKey.getValue(strings[5]).getStringValue();
			if (!installPath.endsWith(""))
			{
				installPath += "";
			}
		}
		catch (Exception e)
		{
			ErrorReporter.log(this.getClass().getName() + strings[4] + strings[3]+strings[1]);
		}
		return installPath;
	}
	
	/**
	 * This mirrors readInstallPath, but a failed read goes to ErrorReporter.report rather than
	 * log.
	 */
	private String readVersion(RegistryKey registryKey) 
	{
		String version = "";
		
		try
		{
			version = registryKey.getValue(strings[0]).getStringValue();	
			if (!version.endsWith(""))
			{
				version += "";
			}
		}
		catch (Exception e)
		{
			ErrorReporter.report(this.getClass().getName() + strings[2] + strings[3]+strings[1]);
		}
		return version;
	}

	public String getInstallPath()
	{
		return installPath;
	}

	public String getVersion()
	{
		return version;
	}
	/**
	 * Holds the names and messages used above, by index, filled once when the class loads.
	 */
	private static final String[] strings;


	// decodes the XOR-obfuscated string table
	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++)
		{
			char[] chars = encoded[index].toCharArray();
			int j = 0;
			do
			{
				char key;
				// The key repeats every five characters: position j uses the character picked by j
				// % 5, so positions 0, 5 and 10 share the same key.
				switch (j % 5)
				{
				case 0:
					key = 'a';
					break;
				case 1:
					key = '\020';
					break;
				case 2:
					key = 'S';
					break;
				case 3:
					key = 'T';
					break;
				default:
					key = 'g';
					break;
				}
				chars[j] = (char) (chars[j] ^ key);
				j++;
			}
			while (j < chars.length);
			decoded[index] = new String(chars).intern();
		}
		strings = decoded;
	}
}
