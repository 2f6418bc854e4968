/*
 * Routes every preference read and write to one named-value store, chosen once in the constructor.
 * That is a file store in the folder PreferencesPathMaker prepares, or a null store when that
 * folder is unavailable. Both accessors are synchronized on the model, so concurrent callers take
 * turns.
 */
package com.brabeza.spv.prf;

public class PreferencesModel {
	
	private PreferencesModelState state_ = null;
	private XMLNamedValueStorage xml_ = null;
	
	public PreferencesModel(String aCompanyName, String aApplicationName) {
		
		PreferencesPathMaker pathMaker = new PreferencesPathMaker(aCompanyName, aApplicationName);
		
		if (pathMaker.getIsAvailable()) {
			XMLNamedValueStorageFile xml = new XMLNamedValueStorageFile(pathMaker.getPath());
			xml_ = xml;
			// In this branch the state reports the file store's own availability and message, not
			// the folder's.
			state_ = new PreferencesModelState(xml.getIsAvailable(), xml.getExceptionMessage());
		} else {
			xml_ = new XMLNamedValueStorageNull();
			state_ = new PreferencesModelState(pathMaker.getIsAvailable(), pathMaker.getExceptionMessage());	
		}
	}
	
	public PreferencesModelState getState() {
		return state_;
	}
	
	public synchronized String getValue(String aValueName, String aDefaultValue) {
		return xml_.getString(aValueName, aDefaultValue);
	}
	
	@SuppressWarnings("unused")
	public synchronized void setValue(String aValueName, String aValue, String aOldValue) {
		xml_.setString(aValueName, aValue);
	}

}
