/*
 * Immutable pair: whether preference storage is active, and the exception message, if any,
 * explaining why not.
 */
package com.brabeza.spv.prf;

public class PreferencesModelState {
	
	private boolean isActive_;
	private String exceptionMessage_;
	
	public PreferencesModelState(boolean aIsActive, String aExceptionMessage) {
		isActive_ = aIsActive;
		exceptionMessage_ = aExceptionMessage;
	}
	
	public boolean getIsActive() {
		return isActive_;	
	}
	
	public String getExceptionMessage() {
		return exceptionMessage_;	
	}

}
