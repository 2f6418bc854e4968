/*
 * Backs every preference with named string storage, chosen once at construction. If the per-user
 * folder is available it uses an XMLNamedValueStorageFile on that folder, and otherwise it uses an
 * XMLNamedValueStorageNull. The outcome is recorded in a PreferencesModelState.
 */
package com.brabeza.spv.prf;

public class PreferencesModel
{	
	public PreferencesModel(String companyName, String applicationName)
	{
		PreferencesPathMaker pathMaker = new PreferencesPathMaker(companyName, applicationName);
		
		if (pathMaker.getIsAvailable())
		{
			XMLNamedValueStorageFile storageFile = new XMLNamedValueStorageFile(pathMaker.getPath());
			xml_ = storageFile;
			// The state reflects the storage file's own availability, so a folder that exists but
			// whose storage file is unusable still reports the model as inactive.
			state_ = new PreferencesModelState(storageFile.getIsAvailable(), storageFile.getExceptionMessage());
		}
		else
		{
			xml_ = new XMLNamedValueStorageNull();
			// In this branch getIsAvailable() is known to be false, so the state is always
			// inactive and carries the path maker's message, which is null when mkdirs failed
			// without throwing.
			state_ = new PreferencesModelState(pathMaker.getIsAvailable(), pathMaker.getExceptionMessage());
		}
	}
			
	public PreferencesModelState getState()
	{
		return state_;
	}
	
	/**
	 * Both accessors synchronize on this model, so reads and writes from different threads do not
	 * interleave on the shared storage object.
	 */
	public synchronized String getValue(String key, String defaultValue)
	{
		return xml_.getString(key, defaultValue);
	}
	
	public synchronized void setValue(String key, String value, String defaultValue)
	{
		xml_.setString(key, value);
	}
	
	private PreferencesModelState state_;
	private XMLNamedValueStorage xml_;
}
