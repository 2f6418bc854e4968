package com.brabeza.spv.prf;

import com.brabeza.spv.io.PathValidator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Keeps the named values in preferences.xml inside the given folder. The file is read once here
 * and written again after every change. When it cannot be read, getIsAvailable() is false, the
 * values live in memory only and the file is left as it is.
 */
public class XMLNamedValueStorageFile extends XMLNamedValueStorage
{
	public XMLNamedValueStorageFile(String folderPath)
	{
		file_ = new File(folderPath, "preferences.xml");
		
		try
		{
			PathValidator.CheckPath(file_.getCanonicalPath());
			
			if (file_.exists())
			{
				InputStream in = new FileInputStream(file_);
				try
				{
					values_.loadFromXML(in);
				}
				finally
				{
					in.close();
				}
			}
			isAvailable_ = true;
		}
		catch (Exception e)
		{
			exceptionMessage_ = e.getMessage();
		}
	}
	
	public boolean getIsAvailable()
	{
		return isAvailable_;
	}
	
	public String getExceptionMessage()
	{
		return exceptionMessage_;
	}
	
	@Override
	public String getString(String aValueName, String aDefaultValue)
	{
		return values_.getProperty(aValueName, aDefaultValue);
	}
	
	/**
	 * A null value removes the name, so a later read gives the default again.
	 */
	@Override
	public void setString(String aValueName, String aValue)
	{
		if (aValue == null)
		{
			values_.remove(aValueName);
		}
		else
		{
			values_.setProperty(aValueName, aValue);
		}
		save();
	}
	
	private void save()
	{
		if (!isAvailable_)
		{
			return;
		}
		
		try
		{
			OutputStream out = new FileOutputStream(file_);
			try
			{
				values_.storeToXML(out, null, "UTF-8");
			}
			finally
			{
				out.close();
			}
		}
		catch (Exception e)
		{
			exceptionMessage_ = e.getMessage();
		}
	}
	
	private File file_;
	private Properties values_ = new Properties();
	private boolean isAvailable_;
	private String exceptionMessage_;
}
